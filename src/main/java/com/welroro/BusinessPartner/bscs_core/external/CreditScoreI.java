package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.io.Serializable;
import java.util.Map;

/**
 * Manager for CreditScore, augmented with constants to query the return value.
 */
public interface CreditScoreI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/CreditScoreI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * the credit score
     */
    public static final String CREDIT_SCORE = "CreditScore";
    
    /**
     * the status  (GREEN, YELLOW, RED)
     */
    public static final String CREDIT_STATUS = "CreditStatus";
    
    /**
     * the credit amount if any
     */
    public static final String CREDIT_AMOUNT = "CreditAmount";
    
    /**
     * the deposit amount if any
     */
    public static final String DEPOSIT_AMOUNT = "DepositAmount";
    
    /**
     * the payment mode
     */
    public static final String PAYMENT_MODE = "PaymentMode";
    
    /**
     * some remark
     */
    public static final String REMARK = "Remark";
    
    /**
     * the threshold 1
     */
    public static final String THRESHOLD1 = "Threshold1";
    
    /**
     * the threshold 2
     */
    public static final String THRESHOLD2 = "Threshold2";
    
    /**
     * the threshold 3
     */
    public static final String THRESHOLD3 = "Threshold3";
    
    /**
     * the score date
     */
    public static final String CREDIT_SCORE_DATE = "CreditScoreDate";
    
    /**
     * the mode of a possible dunning
     */
    public static final String DUNNING_MODE = "DunningMode";
    
    
    
    
    /**
     * Map keys are the String constants above. Values are typed only as Serializable, so callers
     * must cast. The amount entries are documented as "if any".
     */
    public Map<String, Serializable> getScoreDetailsI() 
    	throws ComponentException, ValidationException;
    
    
    public void saveI()
    	throws ComponentException, ValidationException;
}
