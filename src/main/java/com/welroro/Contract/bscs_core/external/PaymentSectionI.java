/*
 * Declares the payment part of a contract as a contract section. It covers a credit check switch,
 * a home-network invoicing flag, int start date, end date and period, and credit limits for daily
 * and periodical checks. Each limit exists twice, as an int count in clicks and as a double flat
 * amount. Periodic and daily thresholds are stored per int index, and the section also carries an
 * input currency and a fraud detection object.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface PaymentSectionI extends ContractSectionI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/PaymentSectionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public boolean isCreditCheckEnabledI() throws ComponentException, ValidationException;
    /**
     * Read-only through this interface; unlike the credit check flag it has no setter.
     */
    public boolean isInvoicedByHomeNetworkI() throws ComponentException, ValidationException;
    
    public void setCreditCheckEnabledI(boolean i_bCheckEnabled) throws ComponentException, ValidationException;
    
    public int getStartDateI() throws ComponentException, ValidationException;
    public void setStartDateI(int i_iStartDate) throws ComponentException, ValidationException;
    public int getEndDateI() throws ComponentException, ValidationException;
    public void setEndDateI(int i_iEndDate) throws ComponentException, ValidationException;
    /**
     * The click limits are ints, while the flat-amount limits below are doubles, so the two forms
     * are set separately.
     */
    public int getCreditLimitForPeriodicalCheckInClicksI() throws ComponentException, ValidationException;
    public void setCreditLimitForPeriodicalCheckInClicksI(int i_iCreditLimitForPeriodicalCheckInClicks) throws ComponentException, ValidationException;
    public int getCreditLimitForDailyCheckInClicksI() throws ComponentException, ValidationException;
    public void setCreditLimitForDailyCheckInClicksI(int iCreditLimitForDailyCheckInClicks) throws ComponentException, ValidationException;
    public int getPeriodI() throws ComponentException, ValidationException;
    public void setPeriodI(int i_iPeriod) throws ComponentException, ValidationException;
    public double getCreditLimitForPeriodicalCheckAsFlatAmountI() throws ComponentException, ValidationException;
    public void setCreditLimitForPeriodicalCheckAsFlatAmountI( double iCreditLimitForPeriodicalCheckAsFlatAmountI) throws ComponentException, ValidationException;
    public double getCreditLimitForDailyCheckAsFlatAmountI() throws ComponentException, ValidationException;
    public void setCreditLimitForDailyCheckAsFlatAmountI( double idbCreditLimitForDailyCheckAsFlatAmountI) throws ComponentException, ValidationException;

    public ThresholdI getPeriodicThresholdI(int i_iIdx) throws ComponentException, ValidationException;
    /**
     * Takes the threshold first and the index second; getPeriodicThresholdI takes only the index,
     * so the same int addresses a slot for both.
     */
    public void setPeriodicThresholdI( ThresholdI i_iPeriodicThreshold, int i_iIdx) throws ComponentException, ValidationException;
    public ThresholdI getDailyThresholdI(int i_iIdx) throws ComponentException, ValidationException;
    /**
     * Daily thresholds use the same argument order and indexing as the periodic ones.
     */
    public void setDailyThresholdI( ThresholdI i_iDailyThreshold, int i_iIdx) throws ComponentException, ValidationException;

    public CurrencyI getInputCurrencyI() throws ComponentException, ValidationException;
    public void setInputCurrencyI(CurrencyI i_iInputCurrencyI) throws ComponentException, ValidationException;

    /**
     * Getter only: the fraud detection object is reached through the section but cannot be
     * replaced through it.
     */
    public FraudDetectionI getFraudDetectionI() throws ComponentException, ValidationException;


}
