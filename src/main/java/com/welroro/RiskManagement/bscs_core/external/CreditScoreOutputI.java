/*
 * CreditScoreOutputI is the result record of a credit score. Its defaults act as "not set"
 * markers: null for objects, -Double.MAX_VALUE for the amounts, and Long.MIN_VALUE for the payment
 * mode and score date.
 */
package com.welroro.RiskManagement.bscs_core.external;

public final class CreditScoreOutputI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/CreditScoreOutputI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public String CreditScore = null;

	public String CreditStatus = null;

	/**
	 * -Double.MAX_VALUE marks an amount as not set, so a real 0.0 stays distinct from no value.
	 */
	public double CreditAmount = -Double.MAX_VALUE;

	public double DepositAmount = -Double.MAX_VALUE;

	public long PaymentMode = Long.MIN_VALUE;

	public String Remark = null;

	/**
	 * The three thresholds are boxed Longs, so null can mean absent. Only the no-argument
	 * constructor leaves them null.
	 */
	public Long Threshold1 = null;

	public Long Threshold2 = null;

	public Long Threshold3 = null;

	public long CreditScoreDate = Long.MIN_VALUE;

	public String DunningMode = null;

	public String CreditScoreProvider = null;

	/**
	 * A boxed Boolean, so null means unknown, apart from true and false.
	 */
	public Boolean ManuallyDefined = null;

	public String CreditScoreUser = null;

	public String CreditScoreProcess = null;

	public String CreditScoreSchemeType = null;

	public CreditScoreOutputI()
	{
	}

	/**
	 * The thresholds arrive as primitive longs and are autoboxed, so this constructor always sets
	 * all three non-null. A missing threshold cannot be expressed here. ManuallyDefined, which is
	 * passed as a Boolean, can still be null.
	 */
	public CreditScoreOutputI(final String _CreditScore, final String _CreditStatus, final double _CreditAmount, final double _DepositAmount, final long _PaymentMode, final String _Remark, final long _Threshold1, final long _Threshold2, final long _Threshold3, final long _CreditScoreDate, final String _DunningMode, final String _CreditScoreProvider, final Boolean _ManuallyDefined, final String _CreditScoreUser, final String _CreditScoreProcess, final String _CreditScoreSchemeType)
	{
		CreditScore = _CreditScore;
		CreditStatus = _CreditStatus;
		CreditAmount = _CreditAmount;
		DepositAmount = _DepositAmount;
		PaymentMode = _PaymentMode;
		Remark = _Remark;
		Threshold1 = _Threshold1;
		Threshold2 = _Threshold2;
		Threshold3 = _Threshold3;
		CreditScoreDate = _CreditScoreDate;
		DunningMode = _DunningMode;
		CreditScoreProvider = _CreditScoreProvider;
		ManuallyDefined = _ManuallyDefined;
		CreditScoreUser = _CreditScoreUser;
		CreditScoreProcess = _CreditScoreProcess;
		CreditScoreSchemeType = _CreditScoreSchemeType;
	}
}
