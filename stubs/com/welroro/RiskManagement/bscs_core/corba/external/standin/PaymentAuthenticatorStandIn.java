/* Stand-in for the external payment authentication system: a plain in-process payment
 * authenticator peer that checks the bank account and credit card data it is given and keeps the
 * transactions it authorized in memory. */
package com.welroro.RiskManagement.bscs_core.corba.external.standin;

import com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputI;
import com.welroro.RiskManagement.bscs_core.corba.external.AuthorizationOutputIHolder;
import com.welroro.RiskManagement.bscs_core.corba.external.BankAccountDataI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditCardDataI;
import com.welroro.RiskManagement.bscs_core.corba.external.PaymentAuthenticatorExceptionI;
import com.welroro.RiskManagement.bscs_core.corba.external.PaymentAuthenticatorI;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.LongHolder;

/**
 * Payment authenticator peer. A bank account is valid with an owner and an account number of 4 to
 * 34 letters and digits (blanks ignored); an IBAN-shaped number must also pass the ISO 7064
 * mod-97 check. A credit card is valid with an owner, a card number of 12 to 19 digits (blanks
 * and hyphens ignored) passing the Luhn check, and a validity "MMYY" not before the current month.
 * A transaction is authorized for a valid account or card and a positive amount; it stays open
 * until committed or reversed.
 * <p>Register it in the naming context under {@link #NAME} and set registry entry
 * "/CMS Settings/ExternalPaymentAuthenticatorName" to that name to use it.</p>
 */
public class PaymentAuthenticatorStandIn extends LocalObject implements PaymentAuthenticatorI {

  private static final long serialVersionUID = 1L;

  /** Name under which this peer is meant to be bound. */
  public static final String NAME = "PaymentAuthenticator";

  /** States of an authorized transaction. */
  private enum State { OPEN, COMMITTED, REVERSED }

  /** An authorized transaction. */
  private static final class Transaction {
    private final boolean _bankAccount;
    private State _state = State.OPEN;

    private Transaction(boolean pBankAccount) {
      _bankAccount = pBankAccount;
    }
  }

  /** Authorized transactions by number. */
  private final Map<Long, Transaction> _transactions = new ConcurrentHashMap<Long, Transaction>();

  /** Source of transaction numbers and authorization codes. */
  private final AtomicLong _sequence = new AtomicLong();

  @Override
  public void authorizeBankAccountExistenceI(BankAccountDataI pAccount, AuthorizationOutputIHolder pOutput) {
    pOutput.value = answer(checkBankAccount(pAccount));
  }

  @Override
  public void authorizeBankAccountTransactionI(BankAccountDataI pAccount, double pAmount,
      AuthorizationOutputIHolder pOutput, LongHolder pTransactionNumber) {
    pTransactionNumber.value = authorize(checkBankAccount(pAccount), pAmount, true, pOutput);
  }

  @Override
  public void authorizeCreditCardExistenceI(CreditCardDataI pCard, AuthorizationOutputIHolder pOutput) {
    pOutput.value = answer(checkCreditCard(pCard));
  }

  @Override
  public void authorizeCreditCardTransactionI(CreditCardDataI pCard, double pAmount,
      AuthorizationOutputIHolder pOutput, LongHolder pTransactionNumber) {
    pTransactionNumber.value = authorize(checkCreditCard(pCard), pAmount, false, pOutput);
  }

  @Override
  public void commitBankAccountTransactionI(long pTransactionNumber) throws PaymentAuthenticatorExceptionI {
    close(pTransactionNumber, true, State.COMMITTED);
  }

  @Override
  public void commitCreditCardTransactionI(long pTransactionNumber) throws PaymentAuthenticatorExceptionI {
    close(pTransactionNumber, false, State.COMMITTED);
  }

  @Override
  public void reverseBankAccountTransactionI(long pTransactionNumber) throws PaymentAuthenticatorExceptionI {
    close(pTransactionNumber, true, State.REVERSED);
  }

  @Override
  public void reverseCreditCardTransactionI(long pTransactionNumber) throws PaymentAuthenticatorExceptionI {
    close(pTransactionNumber, false, State.REVERSED);
  }

  @Override
  public boolean isValidBankAccountI(BankAccountDataI pAccount) {
    return checkBankAccount(pAccount) == null;
  }

  @Override
  public boolean isValidCreditCardI(CreditCardDataI pCard) {
    return checkCreditCard(pCard) == null;
  }

  /**
   * Authorizes a transaction when the data is valid and the amount positive.
   *
   * @return the transaction number, 0 when not authorized
   */
  private long authorize(String pReason, double pAmount, boolean pBankAccount, AuthorizationOutputIHolder pOutput) {
    String lReason = pReason == null && !(pAmount > 0) ? "The amount must be positive" : pReason;
    pOutput.value = answer(lReason);
    if (lReason != null) {
      return 0;
    }
    long lNumber = _sequence.incrementAndGet();
    _transactions.put(lNumber, new Transaction(pBankAccount));
    return lNumber;
  }

  private void close(long pNumber, boolean pBankAccount, State pState) throws PaymentAuthenticatorExceptionI {
    Transaction lTransaction = _transactions.get(pNumber);
    if (lTransaction == null || lTransaction._bankAccount != pBankAccount) {
      throw new PaymentAuthenticatorExceptionI("UNKNOWN_TRANSACTION", "Transaction " + pNumber + " is unknown");
    }
    synchronized (lTransaction) {
      if (lTransaction._state != State.OPEN) {
        throw new PaymentAuthenticatorExceptionI("TRANSACTION_CLOSED",
            "Transaction " + pNumber + " is already " + lTransaction._state);
      }
      lTransaction._state = pState;
    }
  }

  /**
   * Builds the answer: authorized with a new code when no reason is given, refused otherwise.
   */
  private AuthorizationOutputI answer(String pReason) {
    AuthorizationOutputI lOut = new AuthorizationOutputI();
    lOut.AuthorizationOk = pReason == null;
    lOut.AuthorizationDate = System.currentTimeMillis();
    lOut.AuthorizationCode = pReason == null ? String.format("A%07d", _sequence.incrementAndGet()) : "";
    lOut.Remark = pReason == null ? "" : pReason;
    return lOut;
  }

  /**
   * @return null for a valid bank account, the reason otherwise
   */
  private static String checkBankAccount(BankAccountDataI pAccount) {
    String lNumber = pAccount.AccountNumber == null ? "" : pAccount.AccountNumber.replace(" ", "").toUpperCase();
    if (isBlank(pAccount.AccountOwner)) {
      return "The account owner is missing";
    }
    if (!lNumber.matches("[A-Z0-9]{4,34}")) {
      return "The account number must have 4 to 34 letters and digits";
    }
    if (lNumber.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]+") && !isValidIban(lNumber)) {
      return "The IBAN check digits are wrong";
    }
    return null;
  }

  /**
   * @return null for a valid credit card, the reason otherwise
   */
  private static String checkCreditCard(CreditCardDataI pCard) {
    String lNumber = pCard.AccountNumber == null ? "" : pCard.AccountNumber.replaceAll("[ \\-]", "");
    if (isBlank(pCard.AccountOwner)) {
      return "The card owner is missing";
    }
    if (!lNumber.matches("[0-9]{12,19}") || !isLuhnValid(lNumber)) {
      return "The card number is not valid";
    }
    String lValidThru = pCard.ValidThru == null ? "" : pCard.ValidThru.trim();
    if (!lValidThru.matches("(0[1-9]|1[0-2])[0-9]{2}")) {
      return "The validity must be given as MMYY";
    }
    Calendar lNow = Calendar.getInstance();
    int lExpiry = (2000 + Integer.parseInt(lValidThru.substring(2))) * 12
        + Integer.parseInt(lValidThru.substring(0, 2));
    if (lExpiry < lNow.get(Calendar.YEAR) * 12 + lNow.get(Calendar.MONTH) + 1) {
      return "The card has expired";
    }
    return null;
  }

  private static boolean isValidIban(String pIban) {
    StringBuilder lDigits = new StringBuilder();
    for (char lChar : (pIban.substring(4) + pIban.substring(0, 4)).toCharArray()) {
      lDigits.append(Character.digit(lChar, 36));
    }
    return new BigInteger(lDigits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
  }

  private static boolean isLuhnValid(String pNumber) {
    int lSum = 0;
    for (int i = 0; i < pNumber.length(); i++) {
      int lDigit = pNumber.charAt(pNumber.length() - 1 - i) - '0';
      if (i % 2 == 1) {
        lDigit = lDigit * 2 > 9 ? lDigit * 2 - 9 : lDigit * 2;
      }
      lSum += lDigit;
    }
    return lSum % 10 == 0;
  }

  private static boolean isBlank(String pValue) {
    return pValue == null || pValue.trim().isEmpty();
  }
}
