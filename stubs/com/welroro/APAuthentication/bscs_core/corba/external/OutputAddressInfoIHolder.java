/* Stand-in for the external address authentication system: the IDL-generated holder of
 * OutputAddressInfoI (an out parameter). */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Out parameter holding one {@link OutputAddressInfoI}.
 */
public final class OutputAddressInfoIHolder {

  /** The held address, null until set. */
  public OutputAddressInfoI value = null;

  /** Creates an empty holder. */
  public OutputAddressInfoIHolder() {
  }

  /**
   * Creates a holder with the given address.
   *
   * @param pValue the address to hold
   */
  public OutputAddressInfoIHolder(OutputAddressInfoI pValue) {
    value = pValue;
  }
}
