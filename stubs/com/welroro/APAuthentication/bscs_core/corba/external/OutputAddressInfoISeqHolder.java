/* Stand-in for the external address authentication system: the IDL-generated holder of the
 * sequence OutputAddressInfoISeq (an out parameter). */
package com.welroro.APAuthentication.bscs_core.corba.external;

/**
 * Out parameter holding a sequence of {@link OutputAddressInfoI}.
 */
public final class OutputAddressInfoISeqHolder {

  /** The held addresses, null until set. */
  public OutputAddressInfoI[] value = null;

  /** Creates an empty holder. */
  public OutputAddressInfoISeqHolder() {
  }

  /**
   * Creates a holder with the given addresses.
   *
   * @param pValue the addresses to hold
   */
  public OutputAddressInfoISeqHolder(OutputAddressInfoI[] pValue) {
    value = pValue;
  }
}
