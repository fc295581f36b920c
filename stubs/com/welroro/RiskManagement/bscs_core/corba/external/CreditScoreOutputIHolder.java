/* Stand-in for the external risk management systems: the IDL-generated holder of
 * CreditScoreOutputI (an out parameter). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Out parameter holding one {@link CreditScoreOutputI}.
 */
public final class CreditScoreOutputIHolder {

  /** The held value, null until set. */
  public CreditScoreOutputI value = null;

  /** Creates an empty holder. */
  public CreditScoreOutputIHolder() {
  }

  /**
   * Creates a holder with the given value.
   *
   * @param pValue the value to hold
   */
  public CreditScoreOutputIHolder(CreditScoreOutputI pValue) {
    value = pValue;
  }
}
