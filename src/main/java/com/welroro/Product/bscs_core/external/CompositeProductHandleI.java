package com.welroro.Product.bscs_core.external;

/**
 * A handle object provides access to all versions of a VersionedObject.
 * A handle can be seen as a wrapper for a list of versions.
 */
public interface CompositeProductHandleI
		extends
			VersionedObjectHandleI<CompositeProductI> {

	/**
	 * Identification string only; all behaviour comes from
	 * VersionedObjectHandleI<CompositeProductI>.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/CompositeProductHandleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
