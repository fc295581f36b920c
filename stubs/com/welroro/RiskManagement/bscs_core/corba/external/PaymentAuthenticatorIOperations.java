/* Stand-in for the external payment authentication system: the operations of its CORBA
 * PaymentAuthenticatorI interface. */
package com.welroro.RiskManagement.bscs_core.corba.external;

import org.omg.CORBA.LongHolder;

/**
 * Operations of an external payment authenticator, reached through the naming service under the
 * name in registry entry "/CMS Settings/ExternalPaymentAuthenticatorName". A transaction is
 * authorized first and then either committed or reversed.
 */
public interface PaymentAuthenticatorIOperations {

  /**
   * Checks that a bank account exists.
   *
   * @param pAccount the bank account
   * @param pOutput receives the answer
   * @throws PaymentAuthenticatorExceptionI the request cannot be processed
   */
  void authorizeBankAccountExistenceI(BankAccountDataI pAccount, AuthorizationOutputIHolder pOutput)
      throws PaymentAuthenticatorExceptionI;

  /**
   * Authorizes a payment from a bank account.
   *
   * @param pAccount the bank account
   * @param pAmount the amount
   * @param pOutput receives the answer
   * @param pTransactionNumber receives the number of the authorized transaction
   * @throws PaymentAuthenticatorExceptionI the request cannot be processed
   */
  void authorizeBankAccountTransactionI(BankAccountDataI pAccount, double pAmount, AuthorizationOutputIHolder pOutput,
      LongHolder pTransactionNumber) throws PaymentAuthenticatorExceptionI;

  /**
   * Checks that a credit card exists.
   *
   * @param pCard the credit card
   * @param pOutput receives the answer
   * @throws PaymentAuthenticatorExceptionI the request cannot be processed
   */
  void authorizeCreditCardExistenceI(CreditCardDataI pCard, AuthorizationOutputIHolder pOutput)
      throws PaymentAuthenticatorExceptionI;

  /**
   * Authorizes a payment by credit card.
   *
   * @param pCard the credit card
   * @param pAmount the amount
   * @param pOutput receives the answer
   * @param pTransactionNumber receives the number of the authorized transaction
   * @throws PaymentAuthenticatorExceptionI the request cannot be processed
   */
  void authorizeCreditCardTransactionI(CreditCardDataI pCard, double pAmount, AuthorizationOutputIHolder pOutput,
      LongHolder pTransactionNumber) throws PaymentAuthenticatorExceptionI;

  /**
   * Commits an authorized bank account transaction.
   *
   * @param pTransactionNumber the transaction number
   * @throws PaymentAuthenticatorExceptionI the transaction is unknown or not open
   */
  void commitBankAccountTransactionI(long pTransactionNumber) throws PaymentAuthenticatorExceptionI;

  /**
   * Commits an authorized credit card transaction.
   *
   * @param pTransactionNumber the transaction number
   * @throws PaymentAuthenticatorExceptionI the transaction is unknown or not open
   */
  void commitCreditCardTransactionI(long pTransactionNumber) throws PaymentAuthenticatorExceptionI;

  /**
   * Reverses an authorized bank account transaction.
   *
   * @param pTransactionNumber the transaction number
   * @throws PaymentAuthenticatorExceptionI the transaction is unknown or not open
   */
  void reverseBankAccountTransactionI(long pTransactionNumber) throws PaymentAuthenticatorExceptionI;

  /**
   * Reverses an authorized credit card transaction.
   *
   * @param pTransactionNumber the transaction number
   * @throws PaymentAuthenticatorExceptionI the transaction is unknown or not open
   */
  void reverseCreditCardTransactionI(long pTransactionNumber) throws PaymentAuthenticatorExceptionI;

  /**
   * Checks the data of a bank account.
   *
   * @param pAccount the bank account
   * @return whether the data is valid
   * @throws PaymentAuthenticatorExceptionI the request cannot be processed
   */
  boolean isValidBankAccountI(BankAccountDataI pAccount) throws PaymentAuthenticatorExceptionI;

  /**
   * Checks the data of a credit card.
   *
   * @param pCard the credit card
   * @return whether the data is valid
   * @throws PaymentAuthenticatorExceptionI the request cannot be processed
   */
  boolean isValidCreditCardI(CreditCardDataI pCard) throws PaymentAuthenticatorExceptionI;
}
