package com.welroro.Product.bscs_core.external;

/**
 * Versioned Handle to the "Free Unit Package"
 */
public interface FreeUnitPackageHandleI extends VersionedObjectHandleI< FreeUnitPackageI >
{	
	 /** unique id of this component */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/FreeUnitPackageHandleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
