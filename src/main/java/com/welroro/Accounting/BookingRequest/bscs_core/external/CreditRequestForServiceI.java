package com.welroro.Accounting.BookingRequest.bscs_core.external;

/**
 *  a Credit request for a service is created by deactivating a service assignment (via a suspense or otherwise)
 *
 */
public interface CreditRequestForServiceI extends CreditRequestI
{
	/**
	 * Marker type that adds no members beyond those of CreditRequestI.
	 */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/CreditRequestForServiceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
