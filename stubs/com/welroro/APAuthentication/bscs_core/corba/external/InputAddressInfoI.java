/* Stand-in for the external address authentication system: its CORBA struct InputAddressInfoI
 * (the address to validate or search). */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Address handed to an external address authenticator.
 */
public final class InputAddressInfoI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** Street number. */
  public String streetNo = "";
  /** Street name. */
  public String street = "";
  /** Postal code. */
  public String zip = "";
  /** City. */
  public String city = "";
  /** State. */
  public String state = "";
  /** Country code. */
  public String countryCode = "";
}
