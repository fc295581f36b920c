/*
 * Implements a fixed set of six fee classes as shared singleton instances, each bound to an int
 * code from 0 to 5. Each constructor call stores its instance in a static array at the index of
 * its code. from_int later reads that array back, so a code maps to the same object each time.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.external;

public class FeeClassI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/FeeClassI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public int value()
	{
		return __value;
	}
	/**
	 * Returns the instance registered for the code. For example, from_int(2) returns
	 * credit_request_callrecord. A code below 0 or above 5 throws ArrayIndexOutOfBoundsException.
	 */
	public static FeeClassI from_int(int value)
	{
		return __array[value];
	}
	protected FeeClassI (int value)
	{
		__value = value;
		// Registers the instance in the lookup table. A later construction with the same code
		// overwrites the slot, and from_int then returns the newer object.
		__array[__value] = this;
	}
	private final int __value;
	/**
	 * These two fields must stay above the constants. Static initializers run in text order, so
	 * __array must already exist when the constant constructors write into it.
	 */
	private static int __size = 6;
	private static FeeClassI[] __array = new FeeClassI [__size];
	/**
	 * Codes 0 through 5 fill all six slots of __array. Adding a seventh code would also require
	 * raising __size.
	 */
	public static final int _Null = 0;
	public static final FeeClassI Null = new FeeClassI(_Null);
	public static final int _credit_request_invoice = 1;
	public static final FeeClassI credit_request_invoice = new FeeClassI(_credit_request_invoice);
	public static final int _credit_request_callrecord = 2;
	public static final FeeClassI credit_request_callrecord = new FeeClassI(_credit_request_callrecord);
	public static final int _debit_request_service_user = 3;
	public static final FeeClassI debit_request_service_user = new FeeClassI(_debit_request_service_user);
	public static final int _debit_request_service_internal = 4;
	public static final FeeClassI debit_request_service_internal = new FeeClassI(_debit_request_service_internal);
	public static final int _booking_request_fu = 5;
	public static final FeeClassI booking_request_fu = new FeeClassI(_booking_request_fu);
}
