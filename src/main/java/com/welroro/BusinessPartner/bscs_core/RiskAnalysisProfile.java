package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.BusinessPartner.bscs_core.persistence.PRiskAnalysisProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * <b>DESCRIPTION</b><br>
 * This class holds the historized credit information of an business partner.
 * It contains all credit relevant data that is maintained through credit checks.
 */
public class RiskAnalysisProfile extends AbstractDomainObject
  implements RiskAnalysisProfileI {

  /* CVS-Header */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/RiskAnalysisProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Flag fields hold "X" for true and "" for false. The getters test for exactly "X", so any other
   * stored string reads as false.
   */
  protected String _depositCalculationEnabled = "";
  protected String _prepaymentRequired = "";
  /**
   * Dates are kept as Timestamps but exposed as int CAAS dates or long CAAS times through the
   * converters.
   */
  protected Timestamp _depositDueDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected Timestamp _depositPaidDate = NullConversion.TIMESTAMP_NULL_VALUE;
  /**
   * -1.7976931348623157E308 is -Double.MAX_VALUE, the most negative finite double. It is the
   * starting value for both amounts.
   */
  protected double _deposit = -Double.MAX_VALUE;
  protected String _tradeReference = "";
  protected String _creditScore = "";
  protected String _limitExceeded = "";
  protected double _creditLimit = -Double.MAX_VALUE;
  protected String _remark = "";
  protected Timestamp _lastCheckDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected String _status = "";
  /**
   * This flag is inverted. "X" means dunning is not allowed, so the default "" reads as allowed in
   * isDunningAllowedI.
   */
  protected String _isNoDunningAllowed = "";
  protected String _externalCheckAgreed = "";
  protected String _dunningMode = "";
  protected String _creditScoreProvider = "";
  /**
   * Stored as the Character 'Y' or 'N'. The constants below are static, so they are initialized
   * before this instance field reads them.
   */
  protected Character _manuallyDefined = MANUALLY_DEFINED_NO;
  protected String _creditScoreProcess = "";
  /**
   * setCreditScoreSupported can store null, and the getter then returns null.
   */
  protected Boolean _creditScoreSupported = Boolean.FALSE;
  protected String _creditScoreUser = "";
 
  private static final Character MANUALLY_DEFINED_YES = 'Y';
  private static final Character MANUALLY_DEFINED_NO = 'N';

 
  public static RelationalDescriptor descriptor() throws ComponentException {
    return AbstractDomainObject.lookupDescriptor(PRiskAnalysisProfile.class);
  }

  /**
   * Returns the credit limit of this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public double getCreditLimitI() {
    return _creditLimit;
  }

  /**
   * Returns the credit score of this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public String getCreditScoreI() {
    return _creditScore;
  }

  /**
   * Returns the due date of the deposit of this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public int getDepositDueDateI() {
   // The int CAAS date comes from CAASDateConverter. setDepositDueDateI converts back, so the
   // field always goes through both converters.
   return CAASDateConverter.toCAASDate(_depositDueDate);
  }

  /**
   * Returns the amount of deposit of this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public double getDepositI() {
    return _deposit;
  }

  /**
   * Tells when the deposit was paid. Values are set by the system. Users can only read this value.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public int getDepositPaidDateI() {
    return CAASDateConverter.toCAASDate(_depositPaidDate);
  }

  /**
   * Returns the dunning mode.
   * Dunning modes can be used to provide a method flow of Dunning processes.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public String getDunningModeI() {
    return _dunningMode;
  }

  /**
   * Returns the date when the credit score was last checked for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public long getLastCheckDateI() {
    // Unlike the deposit dates, the last check date uses CAASTimeConverter and a long value.
    return CAASTimeConverter.toCAASTime(_lastCheckDate);
  }

  /**
   * Returns the remark for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public String getRemarkI() {
    return _remark;
  }

  /**
   * Returns the status of the credit check of this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public String getStatusI() {
    return _status;
  }

  /**
   * Returns the trade reference of this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public String getTradeReferenceI() {
    return _tradeReference;
  }

  /**
   * Tells if the deposit is calculated for this <code>RiskAnalysisProfile</code>.
   * If true, then the billing is able to calculate the amount of a deposit automatically
   * and compare this value to the actual deposit value during invoicing.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public boolean isDepositCalculationEnabledI() {
    return "X".equals(_depositCalculationEnabled);
  }

  /**
   * Tells whether dunning is allowed (read only value).
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public boolean isDunningAllowedI() {
    // The negation makes every value except exactly "X" mean dunning is allowed.
    return !"X".equals(_isNoDunningAllowed);
  }

  /**
   * Tells if the check of an external credit score is agreed for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public boolean isExternalCheckAgreedI() {
    return "X".equals(_externalCheckAgreed);
  }

  /**
   * Tells if an amount that is defined for the credit limit of this <code>RiskAnalysisProfile</code> was exceeded.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public boolean isLimitExceededI() {
    return "X".equals(_limitExceeded);
  }

  /**
   * Tells if prepayment is required for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public boolean isPrepaymentRequiredI() {
    return "X".equals(_prepaymentRequired);
  }

  /**
   * Changes the credit limit of this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setCreditLimitI(double pCreditLimit) throws ValidationException {
    // the null value is negative too, so only real negative amounts are rejected
    if (pCreditLimit < 0.0 && !NullConversion.isNull(pCreditLimit)) {
      // For example, -0.01 throws here, while 0.0 and any value NullConversion.isNull accepts are
      // stored.
      throw new ValidationException("CMS.BusinessPartner.InvalidCreditLimitAmount");
    }
    _creditLimit = pCreditLimit;
  }

  /**
   * Changes the credit score of this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setCreditScoreI(String pCreditScore) {
    _creditScore = pCreditScore;
  }

  /**
   * Defines whether a deposit is calculated for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setDepositCalculationEnabledI(boolean pValue) {
    // Only "X" and "" are ever written, which keeps isDepositCalculationEnabledI consistent with
    // this setter.
    if (pValue) {
      _depositCalculationEnabled = "X";
    }
    else {
      _depositCalculationEnabled = "";
    }
  }

  /**
   * Changes the date when the deposit for this <code>RiskAnalysisProfile</code> is due.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setDepositDueDateI(int pDate) {
    // The int CAAS date is stored as a Timestamp through CAASDateConverter.
    _depositDueDate = CAASDateConverter.toTimestamp(pDate);
  }

  /**
   * Changes the amount of deposit for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setDepositI(double pDeposit) throws ValidationException {
    // Same rule as the credit limit: -5.0 throws, while 0.0 and values NullConversion.isNull
    // accepts are stored.
    if (pDeposit < 0.0 && !NullConversion.isNull(pDeposit)) {
		throw new ValidationException("CMS.BusinessPartner.InvalidDepositAmount");
    }
    _deposit = pDeposit;
  }

  /**
   * Tells when the deposit was paid. Values are set by the system. Users can only read this value.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setDepositPaidDateI(int pDate) {
    _depositPaidDate = CAASDateConverter.toTimestamp(pDate);
  }

  /**
   * Changes the dunning mode of this <code>RiskAnalysisProfile</code>.
   * Dunning modes can be used to provide a method flow of Dunning processes.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setDunningModeI(String pDunningMode) {
    _dunningMode = pDunningMode;
  }

  /**
   * Defines whether an external credit check is agreed for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setExternalCheckAgreedI(boolean pValue) {
    if (pValue) {
      _externalCheckAgreed = "X";
    }
    else {
      _externalCheckAgreed = "";
    }
  }

  /**
   * Tells whether dunning is allowed or not for this credit profile. If yes, then the overdue
   * balance of this partner and their contracts is considered for dunning.
   *
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setIsNoDunningAllowedI(boolean pNoDunningAllowed) {
    // true stores "X", which makes isDunningAllowedI return false.
    if (pNoDunningAllowed) {
      _isNoDunningAllowed = "X";
    }
    else {
      _isNoDunningAllowed = "";
    }
  }

  /**
   * Changes the date when the credit score for this <code>RiskAnalysisProfile</code> was last checked.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setLastCheckDateI(long pDate) {
    // The long CAAS time is stored as a Timestamp through CAASTimeConverter.
    _lastCheckDate = CAASTimeConverter.toTimestamp(pDate);
  }

  /**
   * Defines whether an amount that is defined for the credit limit of this <code>RiskAnalysisProfile</code> was exceeded.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setLimitExceededI(boolean pValue) {
    if (pValue) {
      _limitExceeded = "X";
    }
    else {
      _limitExceeded = "";
    }
  }

  /**
   * Defines whether prepayment is required for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setPrepaymentRequiredI(boolean pValue) {
    if (pValue) {
        _prepaymentRequired = "X";
    }
    else {
      _prepaymentRequired = "";
    }
  }

  /**
   * Defines the remark for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setRemarkI(String pRemark) {
    _remark = pRemark;
  }

  /**
   * Defines the status of the credit check for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setStatusI(String pStatus) {
    _status = pStatus;
  }

  /**
   * Defines the trade reference of the credit check for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public void setTradeReferenceI(String pTradeReference) {
    _tradeReference = pTradeReference;
  }

  /**
   * Returns the name of Credit Score Provider for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public String getCreditScoreProvider() {
    return _creditScoreProvider;
  }

  /**
   * Sets the name of Credit Score Provider for this <code>RiskAnalysisProfileI</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @param pCreditScoreProvider the name of the Credit Score Provider.
   * @see RiskAnalysisProfileI
   */
  public void setCreditScoreProvider(String pCreditScoreProvider) {
    // A value that NullConversion.isNull accepts is replaced by "B", so this setter never stores
    // that value.
    if (NullConversion.isNull(pCreditScoreProvider)) {
      _creditScoreProvider = "B";
     }
    else {
      _creditScoreProvider = pCreditScoreProvider;
    }
  }

  /**
   * Returns information whether Credit Score for this <code>RiskAnalysisProfile</code> is externally defined
   * or it has been manually set by the User.
   * It has 2 values:
   *  - true for Manually Defined
   *  - false for System Defined values
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @return the value which determines where the Credit Score has been set (whether System or User).
   * @see RiskAnalysisProfileI
   */
  public Boolean getManuallyDefined() {
    // Always returns a non-null Boolean. Anything other than 'Y' reads as false.
    return MANUALLY_DEFINED_YES.equals(_manuallyDefined);
  }

  /**
   * Sets information whether Credit Score for this <code>RiskAnalysisProfile</code> is externally defined
   * or it has been manually set by the User.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @param pManuallyDefined the value which determines whether Credit Score has been manually set.
   * @see RiskAnalysisProfileI
   */
  public void setManuallyDefined(Boolean pManuallyDefined) {
    // A null argument throws NullPointerException on unboxing. true stores 'Y', and false stores
    // 'N'.
    _manuallyDefined = pManuallyDefined.booleanValue()? MANUALLY_DEFINED_YES : MANUALLY_DEFINED_NO;
  }

  /**
   * Returns the name of Credit Score Service for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public String getCreditScoreProcess() {
    return _creditScoreProcess;
  }

  /**
   * Sets the name of Credit Score Service for this <code>RiskAnalysisProfileI</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @param pCreditScoreProcess the name of the Credit Score Service.
   * @see RiskAnalysisProfileI
   */
  public void setCreditScoreProcess(String pCreditScoreProcess) {
    _creditScoreProcess = pCreditScoreProcess;
  }

  /**
   * Returns the information whether Credit Score is supported by the application
   * for this <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public Boolean getCreditScoreSupported() {
    return _creditScoreSupported;
  }

  /**
   * Sets information whether Credit Score is supported by the application
   * for this <code>RiskAnalysisProfileI</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @param pCreditScoreSupported the flag which determines whether Credit Score
   * is supported.
   * @see RiskAnalysisProfileI
   */
  public void setCreditScoreSupported(Boolean pCreditScoreSupported) {
    // No null check, so getCreditScoreSupported may return null after this call.
    _creditScoreSupported = pCreditScoreSupported;
  }

  /**
   * Returns the name of the user who was the last to change Credit Score for this
   * <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @see RiskAnalysisProfileI
   */
  public String getCreditScoreUser() {
    return _creditScoreUser;
  }

  /**
   * Sets the name of the user who was the last to change Credit Score for this
   * <code>RiskAnalysisProfile</code>.
   * Implements the external interface <code>RiskAnalysisProfileI</code>.
   * @param pCreditScoreUser the name of the user who was the last to modify Credit Score.
   * @see RiskAnalysisProfileI
   */
  public void setCreditScoreUser(String pCreditScoreUser) {
    _creditScoreUser = pCreditScoreUser;
  }

}
