package com.welroro.Accounting.BookingRequest.bscs_core.external;

/**
 * A debit request for a service is created by activating a service assignment (via a suspense or otherwise)
 */
public interface DebitRequestForServiceI extends DebitRequestI
{
	/**
	 * Marker type that createDebitRequestForServiceI on the administrator returns.
	 */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/DebitRequestForServiceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
