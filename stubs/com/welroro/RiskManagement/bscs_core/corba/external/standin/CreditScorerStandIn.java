/* Stand-in for the external credit scoring system: a plain in-process credit scorer peer that
 * computes a score from the customer data it is given and keeps its results in its own table
 * CREDIT_SCORER_RESULT of the database, so that a later run of the program pulls them. */
package com.welroro.RiskManagement.bscs_core.corba.external.standin;

import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreExceptionI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreOutputIHolder;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScorerI;
import com.welroro.ccb.sfw.utilities.NullConversion;

import com.welroro.ccb.sfw.application.AbstractFactory;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.eclipse.persistence.queries.DataModifyQuery;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.omg.CORBA.LocalObject;

/**
 * Credit scorer peer. The score (0 to 100) adds points for the data that make a customer
 * reachable and solvent: name 10, complete address 15, telephone 5, bank account 20, company
 * registration or tax number 15, employee 20, and for persons an age of 25 or more 15 (18 to 24:
 * 5). Persons under 18 are rejected. The status is GOOD from 60, MEDIUM from 30, else POOR; credit
 * and deposit amounts follow from it. No thresholds are proposed (the thresholds are ids of the
 * operator's thresholds, unknown here: Long.MIN_VALUE). The last result per customer is kept in
 * the table CREDIT_SCORER_RESULT (written outside the caller's transaction, as the outside system
 * would) for {@link #getCreditScoreResultI}.
 * <p>Register it in the naming context under {@link #NAME} and set registry entry
 * "/CMS Settings/ExternalCreditScorerName" to that name to use it.</p>
 */
public class CreditScorerStandIn extends LocalObject implements CreditScorerI {

  private static final long serialVersionUID = 1L;

  /** Name under which this peer is meant to be bound. */
  public static final String NAME = "CreditScorer";

  /**
   * Returns the last score computed for the customer.
   */
  @Override
  public void getCreditScoreResultI(long pCustomerId, CreditScoreOutputIHolder pOutput) throws CreditScoreExceptionI {
    DataReadQuery lQuery = new DataReadQuery("SELECT CREDIT_SCORE, CREDIT_STATUS, CREDIT_AMOUNT, DEPOSIT_AMOUNT,"
        + " PAYMENT_MODE, SCORE_DATE, REMARK FROM CREDIT_SCORER_RESULT WHERE CUSTOMER_ID = #CUSTOMER_ID");
    lQuery.addArgument("CUSTOMER_ID");
    @SuppressWarnings("unchecked")
    List<DatabaseRecord> lRows = (List<DatabaseRecord>) AbstractFactory.getSession().executeQuery(lQuery,
        Collections.singletonList(pCustomerId));
    if (lRows.isEmpty()) {
      throw new CreditScoreExceptionI("NO_RESULT", "No credit score known for customer " + pCustomerId);
    }
    DatabaseRecord lRow = lRows.get(0);
    CreditScoreOutputI lResult = new CreditScoreOutputI();
    lResult.CreditScore = (String) lRow.get("CREDIT_SCORE");
    lResult.CreditStatus = (String) lRow.get("CREDIT_STATUS");
    lResult.CreditAmount = ((Number) lRow.get("CREDIT_AMOUNT")).doubleValue();
    lResult.DepositAmount = ((Number) lRow.get("DEPOSIT_AMOUNT")).doubleValue();
    lResult.PaymentMode = ((Number) lRow.get("PAYMENT_MODE")).longValue();
    lResult.CreditScoreDate = ((Number) lRow.get("SCORE_DATE")).longValue();
    lResult.Remark = (String) lRow.get("REMARK");
    lResult.Threshold1 = Long.MIN_VALUE;
    lResult.Threshold2 = Long.MIN_VALUE;
    lResult.Threshold3 = Long.MIN_VALUE;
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
    keep(pInput.CustomerId, lOut);
    return lOut;
  }

  /**
   * Replaces the kept result of the customer.
   */
  private static void keep(long pCustomerId, CreditScoreOutputI pResult) {
    DataModifyQuery lDelete = new DataModifyQuery("DELETE FROM CREDIT_SCORER_RESULT WHERE CUSTOMER_ID = #CUSTOMER_ID");
    lDelete.addArgument("CUSTOMER_ID");
    AbstractFactory.getSession().executeQuery(lDelete, Collections.singletonList(pCustomerId));
    DataModifyQuery lInsert = new DataModifyQuery("INSERT INTO CREDIT_SCORER_RESULT (CUSTOMER_ID, CREDIT_SCORE, CREDIT_STATUS,"
        + " CREDIT_AMOUNT, DEPOSIT_AMOUNT, PAYMENT_MODE, SCORE_DATE, REMARK) VALUES (#CUSTOMER_ID, #CREDIT_SCORE,"
        + " #CREDIT_STATUS, #CREDIT_AMOUNT, #DEPOSIT_AMOUNT, #PAYMENT_MODE, #SCORE_DATE, #REMARK)");
    for (String lName : new String[] {"CUSTOMER_ID", "CREDIT_SCORE", "CREDIT_STATUS", "CREDIT_AMOUNT", "DEPOSIT_AMOUNT",
        "PAYMENT_MODE", "SCORE_DATE", "REMARK"}) {
      lInsert.addArgument(lName);
    }
    AbstractFactory.getSession().executeQuery(lInsert, Arrays.<Object>asList(pCustomerId, pResult.CreditScore,
        pResult.CreditStatus, pResult.CreditAmount, pResult.DepositAmount, pResult.PaymentMode,
        pResult.CreditScoreDate, pResult.Remark));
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
