/*
 * Keeps one lazily created shared instance of the instance identifier creation attributes, which
 * both static accessors return.
 */
package com.welroro.Resource.bscs_core;

/**
 * creation attributes for instance identifier assignments
 * 
 * @see DirectoryNumberAssignment
 * @see DirectoryNumberCreationAttributes
 * @see InstanceIdentifierI
 */
public class InstanceIdentifierCreationAttributes extends
		DirectoryNumberCreationAttributes {
	/** RCS version string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
			+ "com/welroro/Resource/bscs_core/"
			+ "InstanceIdentifierCreationAttributes.java, , 4.31.37, 4.31.37,"
			+ " @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Stays null until the first call to instance(), which creates it; later calls reuse it.
	 */
	private static InstanceIdentifierCreationAttributes _instanceIdentifierCreationAttributes = null;

	/**
	 * Delegates to instance(), so both accessors return the same object, typed here as the more
	 * general CreationAttributes.
	 */
	public static CreationAttributes getInstance() {
		return instance();
	}

	public static DirectoryNumberCreationAttributes instance() {
		if (_instanceIdentifierCreationAttributes == null) {
			_instanceIdentifierCreationAttributes = new com.welroro.Resource.bscs_core.InstanceIdentifierCreationAttributes();
		}
		return _instanceIdentifierCreationAttributes;
	}
}
