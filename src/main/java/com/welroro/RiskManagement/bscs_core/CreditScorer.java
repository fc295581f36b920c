/*
 * Placeholder credit scorer. Both result methods build the same fixed CreditScoreOutputI and
 * return it through the holder, and the request method does nothing. The output uses empty strings
 * and minimum numeric values to mean "no value", carries a fixed remark, and stamps the current
 * server time as the scoring date. Callers must read those markers as absent data, not as real
 * amounts, modes or thresholds.
 */
package com.welroro.RiskManagement.bscs_core;

import com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputIHolder;
import com.welroro.RiskManagement.bscs_core.external.CreditScorerI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.ServerTime;

public class CreditScorer
  extends AbstractDomainObject
  implements TransientObject, CreditScorerI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/CreditScorer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * pCustomerId is never read. Every call yields a new output object whose values are identical
   * apart from the timestamp.
   */
  @Override
  public void getCreditScoreResultI( long pCustomerId, CreditScoreOutputIHolder pCreditScoreOut )
    throws ComponentException, ValidationException
  {
    // dummy credit scoring
    CreditScoreOutputI output = new CreditScoreOutputI();
    output.CreditScore = "";
    output.CreditStatus = "";
    // -Double.MAX_VALUE stands for no amount, and Long.MIN_VALUE below stands for no payment mode
    // and no threshold.
    output.CreditAmount = -Double.MAX_VALUE;
    output.DepositAmount = -Double.MAX_VALUE;
    output.PaymentMode = Long.MIN_VALUE;
    output.Remark = "No scoring implemented";
    output.Threshold1 = Long.MIN_VALUE;
    output.Threshold2 = Long.MIN_VALUE;
    output.Threshold3 = Long.MIN_VALUE;
    // The scoring date is the only field that differs between calls.
    output.CreditScoreDate = ServerTime.getCurrentTimeAsLong();
    output.DunningMode = "";
    pCreditScoreOut.value = output;
  }
  
  
  /**
   * pCreditScoreIn is not read, and the output matches getCreditScoreResultI field for field.
   */
  @Override
  public void performCreditScoreI( CreditScoreInputI pCreditScoreIn, CreditScoreOutputIHolder pCreditScoreOut )
    throws ComponentException, ValidationException
  {
    // dummy credit scoring
    CreditScoreOutputI output = new CreditScoreOutputI();
    output.CreditScore = "";
    output.CreditStatus = "";
    output.CreditAmount = -Double.MAX_VALUE;
    output.DepositAmount = -Double.MAX_VALUE;
    output.PaymentMode = Long.MIN_VALUE;
    output.Remark = "No scoring implemented";
    output.Threshold1 = Long.MIN_VALUE;
    output.Threshold2 = Long.MIN_VALUE;
    output.Threshold3 = Long.MIN_VALUE;
    output.CreditScoreDate = ServerTime.getCurrentTimeAsLong();
    output.DunningMode = "";
    pCreditScoreOut.value = output;
  }
  
  
  /**
   * Accepts the request and returns without storing or forwarding the input.
   */
  @Override
  public void requestCreditScoreI( CreditScoreInputI pCreditScoreIn )
    throws ComponentException, ValidationException
  {
    // dummy credit scoring
  }
  
}
