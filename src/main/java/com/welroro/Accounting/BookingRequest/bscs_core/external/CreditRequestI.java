package com.welroro.Accounting.BookingRequest.bscs_core.external;

/**
 * a Credit Request is (internally) used to add a credit to an accumulator
 */
public interface CreditRequestI extends BookingRequestI
{
	/**
	 * Marker type that adds no members beyond BookingRequestI.
	 */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/CreditRequestI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
