/*
 * CreditCardDataI is a plain data record for a credit card: the card company, account number,
 * owner, a validity string and a user name. Every field starts null.
 */
package com.welroro.RiskManagement.bscs_core.external;

public final class CreditCardDataI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/CreditCardDataI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public String CreditCardCompany;

	public String AccountNumber;

	public String AccountOwner;

	public String ValidThru;

	public String Username;

	public CreditCardDataI()
	{
	}

	/**
	 * Assigns each argument to the field of the same name, in declaration order.
	 */
	public CreditCardDataI(final String _CreditCardCompany, final String _AccountNumber, final String _AccountOwner, final String _ValidThru, final String _Username)
	{
		CreditCardCompany = _CreditCardCompany;
		AccountNumber = _AccountNumber;
		AccountOwner = _AccountOwner;
		ValidThru = _ValidThru;
		Username = _Username;
	}
}
