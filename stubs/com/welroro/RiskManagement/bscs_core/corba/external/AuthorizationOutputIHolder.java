/* Stand-in for the external risk management systems: the IDL-generated holder of
 * AuthorizationOutputI (an out parameter). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Out parameter holding one {@link AuthorizationOutputI}.
 */
public final class AuthorizationOutputIHolder {

  /** The held value, null until set. */
  public AuthorizationOutputI value = null;

  /** Creates an empty holder. */
  public AuthorizationOutputIHolder() {
  }

  /**
   * Creates a holder with the given value.
   *
   * @param pValue the value to hold
   */
  public AuthorizationOutputIHolder(AuthorizationOutputI pValue) {
    value = pValue;
  }
}
