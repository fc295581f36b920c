/* Stand-in for the external risk management systems: the CORBA struct CreditCardDataI (the credit
 * card handed to an external payment authenticator). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Holds the credit card handed to an external payment authenticator.
 */
public final class CreditCardDataI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Credit card company. */
  public String CreditCardCompany = "";
  /** Card number. */
  public String AccountNumber = "";
  /** Card owner. */
  public String AccountOwner = "";
  /** Validity as MMYY. */
  public String ValidThru = "";
  /** User requesting the check. */
  public String Username = "";
}
