/* Stand-in for the external address authentication system: the IDL-generated helper of
 * AddressAuthenticatorI (only narrow, as the callers use it). */
package com.welroro.APAuthentication.bscs_core.corba.external;

import org.omg.CORBA.BAD_PARAM;

/**
 * Helper for {@link AddressAuthenticatorI} references.
 */
public abstract class AddressAuthenticatorIHelper {

  /**
   * Narrows a CORBA object reference to an address authenticator.
   *
   * @param pObject the reference found in the naming service, may be null
   * @return the authenticator, or null for a null reference
   * @throws BAD_PARAM the object is no address authenticator
   */
  public static AddressAuthenticatorI narrow(org.omg.CORBA.Object pObject) {
    if (pObject == null || pObject instanceof AddressAuthenticatorI) {
      return (AddressAuthenticatorI) pObject;
    }
    throw new BAD_PARAM("Not an AddressAuthenticatorI: " + pObject.getClass().getName());
  }
}
