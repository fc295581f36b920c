/* Stand-in for the external risk management systems: the IDL-generated helper of CreditScorerI
 * (only narrow, as the callers use it). */
package com.welroro.RiskManagement.bscs_core.corba.external;

import org.omg.CORBA.BAD_PARAM;

/**
 * Helper for {@link CreditScorerI} references.
 */
public abstract class CreditScorerIHelper {

  /**
   * Narrows a CORBA object reference to a credit scorer.
   *
   * @param pObject the reference found in the naming service, may be null
   * @return the narrowed reference, or null for a null reference
   * @throws BAD_PARAM the object does not implement CreditScorerI
   */
  public static CreditScorerI narrow(org.omg.CORBA.Object pObject) {
    if (pObject == null || pObject instanceof CreditScorerI) {
      return (CreditScorerI) pObject;
    }
    throw new BAD_PARAM("Not a CreditScorerI: " + pObject.getClass().getName());
  }
}
