/* Stand-in for the external risk management systems: the CORBA struct
 * ExternalBlackListEntryInputI (the search criteria handed to an external blacklist searcher). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Holds the search criteria handed to an external blacklist searcher.
 */
public final class ExternalBlackListEntryInputI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Tax registration number. */
  public String taxRegNo = "";
  /** Name. */
  public String name = "";
  /** Postal code. */
  public String zip = "";
  /** City. */
  public String city = "";
  /** Street. */
  public String street = "";
  /** Identity number. */
  public String idNo = "";
  /** Bank account number. */
  public String bankAccountNo = "";
}
