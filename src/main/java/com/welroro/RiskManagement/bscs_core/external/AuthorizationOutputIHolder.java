/*
 * AuthorizationOutputIHolder is an out-parameter wrapper. A callee stores an AuthorizationOutputI
 * in value, which stays null unless the caller passes one to the constructor.
 */
package com.welroro.RiskManagement.bscs_core.external;

public final class AuthorizationOutputIHolder
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/AuthorizationOutputIHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public AuthorizationOutputI value = null;

	public AuthorizationOutputIHolder()
	{
	}

	public AuthorizationOutputIHolder(final AuthorizationOutputI initialValue)
	{
		value = initialValue;
	}
}
