/*
 * CreditScoreOutputIHolder is an out-parameter wrapper. A scorer stores its CreditScoreOutputI in
 * value, which starts null unless the caller passes one in.
 */
package com.welroro.RiskManagement.bscs_core.external;

public final class CreditScoreOutputIHolder
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/CreditScoreOutputIHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public CreditScoreOutputI value = null;

	public CreditScoreOutputIHolder()
	{
	}

	public CreditScoreOutputIHolder(final CreditScoreOutputI initialValue)
	{
		value = initialValue;
	}
}
