/*
 * Header booking that exposes open, total and discount amounts as doubles. Invoice casts its
 * header booking to this type to answer its own amount getters.
 */
package com.welroro.Accounting.bscs_core.external;

public interface HeaderOrderBookingI
extends HeaderBookingI
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/external/HeaderOrderBookingI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	double getHeaderBookingOpenAmountDocI();
	double getHeaderBookingTotalAmountDocI();
	double getHeaderBookingDiscountAmountDocI();

//	 End interface HeaderOrderBookingI.
}
