/*
 * Binds the generic versioned-object handle to AnonymizationPackageI; it adds only a version
 * identifier string.
 */
package com.welroro.Product.bscs_core.external;

public interface AnonymizationPackageHandleI
		extends
			VersionedObjectHandleI<AnonymizationPackageI> {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/AnonymizationPackageHandleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
