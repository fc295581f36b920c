/* Stand-in for the external ISO postal address generator: its CORBA struct
 * OutputIsoPostalAddressInfoI (the six formatted address lines). */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * The six lines of a formatted postal address.
 */
public final class OutputIsoPostalAddressInfoI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** First line. */
  public String ccline1 = "";
  /** Second line. */
  public String ccline2 = "";
  /** Third line. */
  public String ccline3 = "";
  /** Fourth line. */
  public String ccline4 = "";
  /** Fifth line. */
  public String ccline5 = "";
  /** Sixth line. */
  public String ccline6 = "";
}
