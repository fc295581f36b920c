/*
 * CreditScoreTypeI is an enum-like class with exactly three instances, Synchronous (0),
 * Asynchronous (1) and MixedMode (2). Each instance registers itself in a static array under its
 * int code. value returns that code and from_int maps it back.
 */
package com.welroro.RiskManagement.bscs_core.external;

public class CreditScoreTypeI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/CreditScoreTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public int value()
	{
		return __value;
	}

	public static CreditScoreTypeI from_int(final int value)
	{
		// Plain array indexing. A code outside 0 to 2 throws ArrayIndexOutOfBoundsException; for
		// example, from_int(3) fails.
		return __array[value];
	}

	/**
	 * Registers the new instance at its code; a second instance with the same code would replace
	 * the first.
	 */
	protected CreditScoreTypeI(final int value)
	{
		__value = value;
		__array[__value] = this;
	}

	private int __value;

	/**
	 * __size and __array must stay declared above the constants. Static initializers run in
	 * textual order, so the array must exist before the constructor stores into it.
	 */
	private static int __size = 3;

	private static CreditScoreTypeI[] __array = new CreditScoreTypeI[__size];

	public static final int _Synchronous = 0;

	public static final CreditScoreTypeI Synchronous = new CreditScoreTypeI(_Synchronous);

	public static final int _Asynchronous = 1;

	public static final CreditScoreTypeI Asynchronous = new CreditScoreTypeI(_Asynchronous);

	public static final int _MixedMode = 2;

	public static final CreditScoreTypeI MixedMode = new CreditScoreTypeI(_MixedMode);
}
