/*
 * CreditScoreInputI is the input record for a credit score. It carries a mode and user, customer
 * account settings, bank details, personal and address data, and company data as public fields.
 * The record does no validation. Every string field starts null, every number zero, and every flag
 * false, so a scorer cannot tell an unset value from a real zero or false.
 */
package com.welroro.RiskManagement.bscs_core.external;

public final class CreditScoreInputI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/CreditScoreInputI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Kept as a free string; no values are enforced here.
	 */
	public String Mode = null;

	public String Username = null;

	public boolean ExternalCreditScoring = false;

	/**
	 * Customer settings follow: ids, codes, flags, collector, dealer, cost center, payment mode
	 * and payment terms.
	 */
	public long CustomerId = 0;

	public String CustomerCode = null;

	public String CustomerType = null;

	public boolean PaymentResponsible = false;

	public boolean Taxable = false;

	public boolean DunningEnabled = false;

	public boolean Employee = false;

	public String Collector = null;

	public long DealerId = 0;

	public String CostCenterCode = null;

	/**
	 * Kept as a long code, unlike the string fields around it.
	 */
	public long PaymentMode = 0;

	public long PaymentTermsId = 0;

	/**
	 * Bank details follow. They are held flat here instead of in a BankAccountDataI, and they have
	 * no bank code, country or swift fields.
	 */
	public String BankAccountNumber = null;

	public String BankAccountOwner = null;

	public String BankAccountValidThru = null;

	public String BankSubAccountNumber = null;

	public String BankName = null;

	public String BankStreet = null;

	public String BankCity = null;

	public String BankState = null;

	public String BankZip = null;

	/**
	 * Zero means not set.
	 */
	public long BankId = 0;

	/**
	 * Personal data follows. Name appears alongside separate first and last names, and this record
	 * does not keep them consistent.
	 */
	public String Name = null;

	public String FirstName = null;

	public String LastName = null;

	public String Street = null;

	public String StreetNumber = null;

	public String Zip = null;

	public String City = null;

	public String State = null;

	public String TelephoneNumber = null;

	public String TelephoneNumber2 = null;

	/**
	 * An int with no unit fixed here; zero is the default.
	 */
	public int AddressSince = 0;

	public String JobDescription = null;

	public String MaritalStatus = null;

	/**
	 * Stored as an int whose encoding this record does not define; zero means not set.
	 */
	public int Birthdate = 0;

	public String Sex = null;

	public String Nationality = null;

	public String SocialSecurityNumber = null;

	public String DriversLicenseNumber = null;

	/**
	 * Company data follows, then two free remark fields.
	 */
	public String CompanyRegistrationNumber = null;

	public String CompanyTaxNumber = null;

	public String Trade = null;

	public String Remark1 = null;

	public String Remark2 = null;

	public CreditScoreInputI()
	{
	}

	/**
	 * Takes all forty-eight fields in declaration order and assigns each one to its namesake. Many
	 * neighbouring arguments share a type, so a swapped pair still compiles; callers must match
	 * this order exactly.
	 */
	public CreditScoreInputI(final String _Mode, final String _Username, final boolean _ExternalCreditScoring, final long _CustomerId, final String _CustomerCode, final String _CustomerType, final boolean _PaymentResponsible, final boolean _Taxable, final boolean _DunningEnabled, final boolean _Employee, final String _Collector, final long _DealerId, final String _CostCenterCode, final long _PaymentMode, final long _PaymentTermsId, final String _BankAccountNumber, final String _BankAccountOwner, final String _BankAccountValidThru, final String _BankSubAccountNumber, final String _BankName, final String _BankStreet, final String _BankCity, final String _BankState, final String _BankZip, final long _BankId, final String _Name, final String _FirstName, final String _LastName, final String _Street, final String _StreetNumber, final String _Zip, final String _City, final String _State, final String _TelephoneNumber, final String _TelephoneNumber2, final int _AddressSince, final String _JobDescription, final String _MaritalStatus, final int _Birthdate, final String _Sex, final String _Nationality, final String _SocialSecurityNumber, final String _DriversLicenseNumber, final String _CompanyRegistrationNumber, final String _CompanyTaxNumber, final String _Trade, final String _Remark1, final String _Remark2)
	{
		Mode = _Mode;
		Username = _Username;
		ExternalCreditScoring = _ExternalCreditScoring;
		CustomerId = _CustomerId;
		CustomerCode = _CustomerCode;
		CustomerType = _CustomerType;
		PaymentResponsible = _PaymentResponsible;
		Taxable = _Taxable;
		DunningEnabled = _DunningEnabled;
		Employee = _Employee;
		Collector = _Collector;
		DealerId = _DealerId;
		CostCenterCode = _CostCenterCode;
		PaymentMode = _PaymentMode;
		PaymentTermsId = _PaymentTermsId;
		BankAccountNumber = _BankAccountNumber;
		BankAccountOwner = _BankAccountOwner;
		BankAccountValidThru = _BankAccountValidThru;
		BankSubAccountNumber = _BankSubAccountNumber;
		BankName = _BankName;
		BankStreet = _BankStreet;
		BankCity = _BankCity;
		BankState = _BankState;
		BankZip = _BankZip;
		BankId = _BankId;
		Name = _Name;
		FirstName = _FirstName;
		LastName = _LastName;
		Street = _Street;
		StreetNumber = _StreetNumber;
		Zip = _Zip;
		City = _City;
		State = _State;
		TelephoneNumber = _TelephoneNumber;
		TelephoneNumber2 = _TelephoneNumber2;
		AddressSince = _AddressSince;
		JobDescription = _JobDescription;
		MaritalStatus = _MaritalStatus;
		Birthdate = _Birthdate;
		Sex = _Sex;
		Nationality = _Nationality;
		SocialSecurityNumber = _SocialSecurityNumber;
		DriversLicenseNumber = _DriversLicenseNumber;
		CompanyRegistrationNumber = _CompanyRegistrationNumber;
		CompanyTaxNumber = _CompanyTaxNumber;
		Trade = _Trade;
		Remark1 = _Remark1;
		Remark2 = _Remark2;
	}
}
