/* Stand-in for the external risk management systems: the CORBA struct CreditScoreInputI (the
 * customer data handed to an external credit scorer). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Holds the customer data handed to an external credit scorer.
 */
public final class CreditScoreInputI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Mode of the scoring. */
  public String Mode = "";
  /** User requesting the score. */
  public String Username = "";
  /** Whether the score is done externally. */
  public boolean ExternalCreditScoring = false;
  /** Customer id. */
  public long CustomerId = 0;
  /** Customer code. */
  public String CustomerCode = "";
  /** Customer type. */
  public String CustomerType = "";
  /** Whether the customer pays. */
  public boolean PaymentResponsible = false;
  /** Whether the customer is taxable. */
  public boolean Taxable = false;
  /** Whether dunning is enabled. */
  public boolean DunningEnabled = false;
  /** Whether the customer is an employee. */
  public boolean Employee = false;
  /** Collector. */
  public String Collector = "";
  /** Dealer id. */
  public long DealerId = 0;
  /** Cost center code. */
  public String CostCenterCode = "";
  /** Payment mode. */
  public long PaymentMode = 0;
  /** Payment terms id. */
  public long PaymentTermsId = 0;
  /** Bank account number. */
  public String BankAccountNumber = "";
  /** Bank account owner. */
  public String BankAccountOwner = "";
  /** Bank account validity. */
  public String BankAccountValidThru = "";
  /** Bank sub account number. */
  public String BankSubAccountNumber = "";
  /** Bank name. */
  public String BankName = "";
  /** Bank street. */
  public String BankStreet = "";
  /** Bank city. */
  public String BankCity = "";
  /** Bank state. */
  public String BankState = "";
  /** Bank postal code. */
  public String BankZip = "";
  /** Bank id. */
  public long BankId = 0;
  /** Name. */
  public String Name = "";
  /** First name. */
  public String FirstName = "";
  /** Last name. */
  public String LastName = "";
  /** Street. */
  public String Street = "";
  /** Street number. */
  public String StreetNumber = "";
  /** Postal code. */
  public String Zip = "";
  /** City. */
  public String City = "";
  /** State. */
  public String State = "";
  /** First telephone number. */
  public String TelephoneNumber = "";
  /** Second telephone number. */
  public String TelephoneNumber2 = "";
  /** Date since the customer lives at the address. */
  public int AddressSince = 0;
  /** Job description. */
  public String JobDescription = "";
  /** Marital status. */
  public String MaritalStatus = "";
  /** Birth date in milliseconds. */
  public long Birthdate = 0;
  /** Sex. */
  public String Sex = "";
  /** Nationality. */
  public String Nationality = "";
  /** Social security number. */
  public String SocialSecurityNumber = "";
  /** Driver's license number. */
  public String DriversLicenseNumber = "";
  /** Company registration number. */
  public String CompanyRegistrationNumber = "";
  /** Company tax number. */
  public String CompanyTaxNumber = "";
  /** Trade. */
  public String Trade = "";
  /** First remark. */
  public String Remark1 = "";
  /** Second remark. */
  public String Remark2 = "";
}
