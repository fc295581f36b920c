/* Stand-in for the external ISO postal address generator: its CORBA struct
 * InputIsoPostalAddressInfoI (the parts of an address to format). */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Address parts handed to an external ISO postal address generator.
 */
public final class InputIsoPostalAddressInfoI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Title. */
  public String title = "";
  /** Name (company name or full name). */
  public String name = "";
  /** Street number. */
  public String streetNumber = "";
  /** Street. */
  public String street = "";
  /** City. */
  public String city = "";
  /** State. */
  public String state = "";
  /** Postal code. */
  public String zip = "";
  /** County. */
  public String county = "";
  /** Country name. */
  public String country = "";
  /** ISO code of the country. */
  public String countryISOCode = "";
  /** Job description. */
  public String jobDescription = "";
  /** First address add-on. */
  public String addOn1 = "";
  /** Second address add-on. */
  public String addOn2 = "";
  /** Third address add-on. */
  public String addOn3 = "";
  /** Area code of the first phone number. */
  public String phoneNumberArea1 = "";
  /** First phone number. */
  public String phoneNumber1 = "";
  /** Area code of the second phone number. */
  public String phoneNumberArea2 = "";
  /** Second phone number. */
  public String phoneNumber2 = "";
  /** Area code of the fax number. */
  public String faxNumberArea = "";
  /** Fax number. */
  public String faxNumber = "";
  /** First name. */
  public String firstname = "";
  /** Last name. */
  public String lastname = "";
}
