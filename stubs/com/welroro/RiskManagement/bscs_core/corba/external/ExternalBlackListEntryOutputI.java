/* Stand-in for the external risk management systems: the CORBA struct
 * ExternalBlackListEntryOutputI (one entry found by an external blacklist searcher). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Holds one entry found by an external blacklist searcher.
 */
public final class ExternalBlackListEntryOutputI implements org.omg.CORBA.portable.IDLEntity {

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
  /** Media. */
  public String media = "";
  /** Number of lines. */
  public long noOfLines = 0;
  /** Start date in milliseconds. */
  public long startDate = 0;
  /** Stop date in milliseconds. */
  public long stopDate = 0;
  /** Status. */
  public String status = "";
  /** Type. */
  public String type = "";
  /** Id of the user who entered it. */
  public long userId = 0;
}
