/*
 * Marks the check-box kind of info field; it adds no methods to the name and label reads inherited
 * from InfoFieldI.
 */
package com.welroro.MarketSegment.bscs_core.external;

public interface InfoFieldCheckI extends InfoFieldI
{

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/InfoFieldCheckI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
