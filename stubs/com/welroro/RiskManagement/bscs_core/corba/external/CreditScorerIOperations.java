/* Stand-in for the external credit scoring system: the operations of its CORBA CreditScorerI
 * interface. */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Operations of an external credit scorer, reached through the naming service under the name in
 * registry entry "/CMS Settings/ExternalCreditScorerName".
 */
public interface CreditScorerIOperations {

  /**
   * Returns the last score computed for a customer.
   *
   * @param pCustomerId the customer id
   * @param pOutput receives the score
   * @throws CreditScoreExceptionI no score is known for the customer
   */
  void getCreditScoreResultI(long pCustomerId, CreditScoreOutputIHolder pOutput) throws CreditScoreExceptionI;

  /**
   * Scores a customer and returns the result at once.
   *
   * @param pInput the customer data
   * @param pOutput receives the score
   * @throws CreditScoreExceptionI the customer cannot be scored
   */
  void performCreditScoreI(CreditScoreInputI pInput, CreditScoreOutputIHolder pOutput) throws CreditScoreExceptionI;

  /**
   * Scores a customer; the result is fetched later with {@link #getCreditScoreResultI}.
   *
   * @param pInput the customer data
   * @throws CreditScoreExceptionI the customer cannot be scored
   */
  void requestCreditScoreI(CreditScoreInputI pInput) throws CreditScoreExceptionI;
}
