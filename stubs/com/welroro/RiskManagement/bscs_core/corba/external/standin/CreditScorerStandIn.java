/* Stand-in for the external credit scoring system: a plain in-process credit scorer peer that
 * computes a score from the customer data it is given. */
package com.welroro.RiskManagement.bscs_core.corba.external.standin;

import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreExceptionI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputIHolder;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScorerI;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.omg.CORBA.LocalObject;

/**
 * Credit scorer peer. The score (0 to 100) adds points for the data that make a customer
 * reachable and solvent: name 10, complete address 15, telephone 5, bank account 20, company
 * registration or tax number 15, employee 20, and for persons an age of 25 or more 15 (18 to 24:
 * 5). Persons under 18 are rejected. The status is GOOD from 60, MEDIUM from 30, else POOR; credit
 * and deposit amounts follow from it. No thresholds are proposed (the thresholds are ids of the
 * operator's thresholds, unknown here: Long.MIN_VALUE). The last result per customer is kept for
 * {@link #getCreditScoreResultI}.
 * <p>Register it in the naming context under {@link #NAME} and set registry entry
 * "/CMS Settings/ExternalCreditScorerName" to that name to use it.</p>
 */
public class CreditScorerStandIn extends LocalObject implements CreditScorerI {

  private static final long serialVersionUID = 1L;

  /** Name under which this peer is meant to be bound. */
  public static final String NAME = "CreditScorer";

  /** Last result per customer id. */
  private final Map<Long, CreditScoreOutputI> _results = new ConcurrentHashMap<Long, CreditScoreOutputI>();

  /**
   * Returns the last score computed for the customer.
   */
  @Override
  public void getCreditScoreResultI(long pCustomerId, CreditScoreOutputIHolder pOutput) throws CreditScoreExceptionI {
    CreditScoreOutputI lResult = _results.get(pCustomerId);
    if (lResult == null) {
      throw new CreditScoreExceptionI("NO_RESULT", "No credit score known for customer " + pCustomerId);
    }
    pOutput.value = lResult;
  }

  /**
   * Scores the customer, keeps and returns the result.
   */
  @Override
  public void performCreditScoreI(CreditScoreInputI pInput, CreditScoreOutputIHolder pOutput)
      throws CreditScoreExceptionI {
    pOutput.value = score(pInput);
  }

  /**
   * Scores the customer and keeps the result.
   */
  @Override
  public void requestCreditScoreI(CreditScoreInputI pInput) throws CreditScoreExceptionI {
    score(pInput);
  }

  private CreditScoreOutputI score(CreditScoreInputI pInput) throws CreditScoreExceptionI {
    if (pInput.CustomerId <= 0) {
      throw new CreditScoreExceptionI("NO_CUSTOMER", "The customer id is missing");
    }
    int lPoints = 0;
    lPoints += given(pInput.LastName) || given(pInput.Name) ? 10 : 0;
    lPoints += given(pInput.Street) && given(pInput.Zip) && given(pInput.City) ? 15 : 0;
    lPoints += given(pInput.TelephoneNumber) ? 5 : 0;
    lPoints += given(pInput.BankAccountNumber) ? 20 : 0;
    lPoints += given(pInput.CompanyRegistrationNumber) || given(pInput.CompanyTaxNumber) ? 15 : 0;
    lPoints += pInput.Employee ? 20 : 0;
    int lAge = age(pInput.Birthdate);
    lPoints += lAge >= 25 ? 15 : lAge >= 18 ? 5 : 0;
    int lScore = Math.min(lPoints, 100);

    CreditScoreOutputI lOut = new CreditScoreOutputI();
    lOut.CreditScore = String.valueOf(lScore);
    if (lAge >= 0 && lAge < 18) {
      lOut.CreditStatus = "REJECTED";
      lOut.CreditAmount = 0.0;
      lOut.DepositAmount = 1000.0;
    } else if (lScore >= 60) {
      lOut.CreditStatus = "GOOD";
      lOut.CreditAmount = 2000.0 + 50.0 * (lScore - 60);
      lOut.DepositAmount = 0.0;
    } else if (lScore >= 30) {
      lOut.CreditStatus = "MEDIUM";
      lOut.CreditAmount = 500.0 + 25.0 * (lScore - 30);
      lOut.DepositAmount = 100.0;
    } else {
      lOut.CreditStatus = "POOR";
      lOut.CreditAmount = 0.0;
      lOut.DepositAmount = 500.0;
    }
    lOut.PaymentMode = pInput.PaymentMode;
    lOut.Threshold1 = Long.MIN_VALUE;
    lOut.Threshold2 = Long.MIN_VALUE;
    lOut.Threshold3 = Long.MIN_VALUE;
    lOut.CreditScoreDate = System.currentTimeMillis();
    lOut.Remark = "Score " + lScore + " of 100";
    _results.put(pInput.CustomerId, lOut);
    return lOut;
  }

  private static boolean given(String pValue) {
    return pValue != null && !pValue.trim().isEmpty();
  }

  /**
   * Age in full years at the birth date given in milliseconds, or -1 when no birth date is given
   * (0, Long.MIN_VALUE, or the server's null date {@link NullConversion#NULL_DATE_MILLIS}).
   */
  private static int age(long pBirthdate) {
    if (pBirthdate == 0 || pBirthdate == Long.MIN_VALUE || pBirthdate == NullConversion.NULL_DATE_MILLIS) {
      return -1;
    }
    Calendar lBirth = Calendar.getInstance();
    lBirth.setTimeInMillis(pBirthdate);
    Calendar lNow = Calendar.getInstance();
    int lAge = lNow.get(Calendar.YEAR) - lBirth.get(Calendar.YEAR);
    if (lNow.get(Calendar.DAY_OF_YEAR) < lBirth.get(Calendar.DAY_OF_YEAR)) {
      lAge--;
    }
    return Math.max(lAge, 0);
  }
}
