/*
 * BankAccountDataI is a plain data record for a bank account. Its public fields hold the bank's
 * identity and address, the account and sub-account numbers, the owner, a validity string and a
 * user name. The authenticator methods take it as input.
 */
package com.welroro.RiskManagement.bscs_core.external;

public final class BankAccountDataI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/BankAccountDataI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Defaults to zero. All string fields start null when the no-argument constructor is used.
	 */
	public long BankId = 0;

	public String BankCode;

	public String BankName;

	public String BankZip;

	public String BankCity;

	public String BankStreet;

	public String BankStreetNumber;

	public String BankState;

	public String BankCounty;

	public String BankCountry;

	public String BankSwiftCode;

	public String AccountNumber;

	public String SubAccountNumber;

	public String AccountOwner;

	/**
	 * Kept as a string, so this record does not check or parse its format.
	 */
	public String ValidThru;

	public String Username;

	public BankAccountDataI()
	{
	}

	/**
	 * Assigns each argument to the matching field in declaration order. Swapping two string
	 * arguments compiles without error, so callers must keep this order.
	 */
	public BankAccountDataI(final long _BankId, final String _BankCode, final String _BankName, final String _BankZip, final String _BankCity, final String _BankStreet, final String _BankStreetNumber, final String _BankState, final String _BankCounty, final String _BankCountry, final String _BankSwiftCode, final String _AccountNumber, final String _SubAccountNumber, final String _AccountOwner, final String _ValidThru, final String _Username)
	{
		BankId = _BankId;
		BankCode = _BankCode;
		BankName = _BankName;
		BankZip = _BankZip;
		BankCity = _BankCity;
		BankStreet = _BankStreet;
		BankStreetNumber = _BankStreetNumber;
		BankState = _BankState;
		BankCounty = _BankCounty;
		BankCountry = _BankCountry;
		BankSwiftCode = _BankSwiftCode;
		AccountNumber = _AccountNumber;
		SubAccountNumber = _SubAccountNumber;
		AccountOwner = _AccountOwner;
		ValidThru = _ValidThru;
		Username = _Username;
	}
}
