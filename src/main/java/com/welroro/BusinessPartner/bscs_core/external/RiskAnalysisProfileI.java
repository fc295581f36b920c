/*
 * Declares a party's credit-risk profile: prepayment requirement, a deposit switch with deposit
 * amount and due and paid dates, trade reference, credit score and limit with a limit-exceeded
 * flag, status, remark, last check date, dunning permission and mode, consent to external checks,
 * and fields recording where a credit score came from. Every method declares ComponentException
 * and ValidationException. PartyI.getRiskAnalysisProfileI returns it, and nothing here links back
 * to the party.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface RiskAnalysisProfileI extends AbstractDomainObjectI
{
    static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/RiskAnalysisProfileI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    boolean isPrepaymentRequiredI() throws ComponentException, ValidationException;
    boolean isDepositCalculationEnabledI()throws ComponentException, ValidationException;
    /**
     * Deposit due and paid dates are int while getLastCheckDateI returns long, so these two kinds
     * of date are not interchangeable.
     */
    int getDepositDueDateI()throws ComponentException, ValidationException;
    int getDepositPaidDateI()throws ComponentException, ValidationException;
    /**
     * Deposit and credit limit are doubles and carry floating-point rounding.
     */
    double getDepositI()throws ComponentException, ValidationException;
    String getTradeReferenceI() throws ComponentException, ValidationException;
    String getCreditScoreI() throws ComponentException, ValidationException;
    boolean isLimitExceededI() throws ComponentException, ValidationException;
    double getCreditLimitI() throws ComponentException, ValidationException;
    String getRemarkI() throws ComponentException, ValidationException;
    long getLastCheckDateI() throws ComponentException, ValidationException;
    String getStatusI() throws ComponentException, ValidationException;
    void setPrepaymentRequiredI(boolean value) throws ComponentException, ValidationException;
    void setDepositCalculationEnabledI(boolean value) throws ComponentException, ValidationException;
    void setDepositDueDateI(int value) throws ComponentException, ValidationException;
    void setDepositPaidDateI(int value) throws ComponentException, ValidationException;
    void setDepositI(double value) throws ComponentException, ValidationException;
    void setTradeReferenceI(String value) throws ComponentException, ValidationException;
    void setCreditScoreI(String value) throws ComponentException, ValidationException;
    void setLimitExceededI(boolean value)throws ComponentException, ValidationException;
    void setCreditLimitI(double value)throws ComponentException, ValidationException;
    void setRemarkI(String str) throws ComponentException, ValidationException;
    void setLastCheckDateI(long dd) throws ComponentException, ValidationException;
    void setStatusI(String str) throws ComponentException, ValidationException;
    /**
     * The getter is named for dunning being allowed while the setter and its parameter are named
     * for dunning not being allowed; confirm in the implementation what a true argument stores
     * before pairing the two.
     */
    boolean isDunningAllowedI() throws ComponentException, ValidationException;
    void setIsNoDunningAllowedI(boolean isNoDunningAllowed) throws ComponentException, ValidationException;
    boolean isExternalCheckAgreedI() throws ComponentException, ValidationException;
    void setExternalCheckAgreedI(boolean agreed) throws ComponentException, ValidationException;
    String getDunningModeI() throws ComponentException, ValidationException;
    void setDunningModeI(String dunningMode) throws ComponentException, ValidationException;
    
    public String getCreditScoreProvider() throws ComponentException, ValidationException;
    public void setCreditScoreProvider(String creditScoreProvider) throws ComponentException, ValidationException;
    /**
     * Returns a Boolean object, which the type allows to be null; unboxing it into a boolean
     * without a null check throws NullPointerException, and getCreditScoreSupported has the same
     * shape.
     */
    public Boolean getManuallyDefined() throws ComponentException, ValidationException;
    public void setManuallyDefined(Boolean manuallyDefined) throws ComponentException, ValidationException;
    public String getCreditScoreUser() throws ComponentException, ValidationException;
    public void setCreditScoreUser(String creditScoreUser) throws ComponentException, ValidationException;
    public String getCreditScoreProcess() throws ComponentException, ValidationException;
    public void setCreditScoreProcess(String creditScoreProcess) throws ComponentException, ValidationException;
    public Boolean getCreditScoreSupported() throws ComponentException, ValidationException;
    public void setCreditScoreSupported(Boolean creditScoreSupported) throws ComponentException, ValidationException;

}
