/* Stand-in for the external risk management systems: the IDL-generated helper of
 * PaymentAuthenticatorI (only narrow, as the callers use it). */
package com.welroro.RiskManagement.bscs_core.corba.external;

import org.omg.CORBA.BAD_PARAM;

/**
 * Helper for {@link PaymentAuthenticatorI} references.
 */
public abstract class PaymentAuthenticatorIHelper {

  /**
   * Narrows a CORBA object reference to a payment authenticator.
   *
   * @param pObject the reference found in the naming service, may be null
   * @return the narrowed reference, or null for a null reference
   * @throws BAD_PARAM the object does not implement PaymentAuthenticatorI
   */
  public static PaymentAuthenticatorI narrow(org.omg.CORBA.Object pObject) {
    if (pObject == null || pObject instanceof PaymentAuthenticatorI) {
      return (PaymentAuthenticatorI) pObject;
    }
    throw new BAD_PARAM("Not a PaymentAuthenticatorI: " + pObject.getClass().getName());
  }
}
