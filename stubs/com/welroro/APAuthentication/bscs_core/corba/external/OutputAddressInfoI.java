/* Stand-in for the external address authentication system: its CORBA struct OutputAddressInfoI
 * (a validated or found address). */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Address returned by an external address authenticator.
 */
public final class OutputAddressInfoI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Street number. */
  public String streetNo = "";
  /** Lowest street number of the street section. */
  public String lowerStrNum = "";
  /** Highest street number of the street section. */
  public String upperStrNum = "";
  /** Street name. */
  public String street = "";
  /** Postal code. */
  public String zip = "";
  /** City. */
  public String city = "";
  /** District. */
  public String district = "";
  /** State. */
  public String state = "";
  /** Country code. */
  public String countryCode = "";
  /** Sort criteria of the address. */
  public String sortCriteria = "";
  /** Tax geocode of the address. */
  public String taxGeocode = "";
  /** Incorporated city code. */
  public String incCityCode = "";
  /** Time of the validation in milliseconds. */
  public long lastValidationTimestamp = 0;
}
