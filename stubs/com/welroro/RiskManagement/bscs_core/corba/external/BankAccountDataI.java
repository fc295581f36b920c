/* Stand-in for the external risk management systems: the CORBA struct BankAccountDataI (the bank
 * account handed to an external payment authenticator). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Holds the bank account handed to an external payment authenticator.
 */
public final class BankAccountDataI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Bank id. */
  public long BankId = 0;
  /** Bank code. */
  public String BankCode = "";
  /** Bank name. */
  public String BankName = "";
  /** Bank postal code. */
  public String BankZip = "";
  /** Bank city. */
  public String BankCity = "";
  /** Bank street. */
  public String BankStreet = "";
  /** Bank street number. */
  public String BankStreetNumber = "";
  /** Bank state. */
  public String BankState = "";
  /** Bank county. */
  public String BankCounty = "";
  /** Bank country. */
  public String BankCountry = "";
  /** SWIFT code of the bank. */
  public String BankSwiftCode = "";
  /** Account number. */
  public String AccountNumber = "";
  /** Sub account number. */
  public String SubAccountNumber = "";
  /** Account owner. */
  public String AccountOwner = "";
  /** Validity of the account. */
  public String ValidThru = "";
  /** User requesting the check. */
  public String Username = "";
}
