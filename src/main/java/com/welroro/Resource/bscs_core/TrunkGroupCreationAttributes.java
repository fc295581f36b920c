/*
 * Holds one eagerly built, shared creation-attributes object for trunk groups, returned by both
 * accessors under different static return types.
 */
package com.welroro.Resource.bscs_core;

public class TrunkGroupCreationAttributes extends DirectoryNumberCreationAttributes {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/TrunkGroupCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Created when the class is initialized, so both accessors return this same object.
	 */
	private static TrunkGroupCreationAttributes _trunkGroupCreationAttributes = new TrunkGroupCreationAttributes();

	static public CreationAttributes getInstance() {
		return instance();
	}

	static public DirectoryNumberCreationAttributes instance() {
		return _trunkGroupCreationAttributes;
	}

}
