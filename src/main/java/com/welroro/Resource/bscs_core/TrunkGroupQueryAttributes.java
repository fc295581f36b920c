/*
 * Holds the single query-attribute set used for trunk groups, created eagerly and returned by
 * getInstance; it adds nothing to the inherited directory-number attributes.
 */
package com.welroro.Resource.bscs_core;

public class TrunkGroupQueryAttributes extends DirectoryNumberQueryAttributes {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/TrunkGroupQueryAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	private static TrunkGroupQueryAttributes _trunkGroupAttributes = new TrunkGroupQueryAttributes();

	public static QueryAttributes getInstance() {
		return _trunkGroupAttributes;
	}
}
