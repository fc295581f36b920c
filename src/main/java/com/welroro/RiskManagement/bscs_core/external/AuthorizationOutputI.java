/*
 * AuthorizationOutputI is a mutable result record for a payment authorization. Its public fields
 * hold a success flag, a date as a long, a code, a credit limit, a phone number and a remark.
 */
package com.welroro.RiskManagement.bscs_core.external;

public final class AuthorizationOutputI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/AuthorizationOutputI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public boolean AuthorizationOk = false;

	public long AuthorizationDate = 0;

	public String AuthorizationCode;

	public double CreditLimit = 0.0;

	public String AuthorizationPhoneNumber;

	public String Remark;

	public AuthorizationOutputI()
	{
	}

	/**
	 * Copies each argument into the field of the same name. The no-argument constructor instead
	 * leaves the flag false, the date and limit at zero, and the strings null.
	 */
	public AuthorizationOutputI(final boolean _AuthorizationOk, final long _AuthorizationDate, final String _AuthorizationCode, final double _CreditLimit, final String _AuthorizationPhoneNumber, final String _Remark)
	{
		AuthorizationOk = _AuthorizationOk;
		AuthorizationDate = _AuthorizationDate;
		AuthorizationCode = _AuthorizationCode;
		CreditLimit = _CreditLimit;
		AuthorizationPhoneNumber = _AuthorizationPhoneNumber;
		Remark = _Remark;
	}
}
