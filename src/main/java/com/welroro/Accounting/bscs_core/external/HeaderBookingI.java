/*
 * Marker interface with no methods beyond its version constant; HeaderOrderBookingI extends it
 * with amount getters.
 */
package com.welroro.Accounting.bscs_core.external;

public interface HeaderBookingI
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/external/HeaderBookingI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
//	 End interface HeaderBookingI.
}
