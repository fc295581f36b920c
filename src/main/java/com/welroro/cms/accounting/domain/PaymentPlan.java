package com.welroro.cms.accounting.domain;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <p>
 * Object to keep the payment plan field.
 * 
 * 
 */
public class PaymentPlan extends AbstractDomainObject
{
  // Attributes of primary key
  private static final String PAYMENT_PLAN_BSCS_ID_SEQ = "PAYMENT_PLAN_BSCS_ID";

  /**
   * The allowed codes are compared with Character.equals, so case matters: 'b' is rejected while
   * 'B' passes.
   */
  private static final List<Character> VALID_COLLECTIBLE_TYPES = Collections.unmodifiableList(Arrays.asList('C', 'I', 'B'));
  private static final List<Character> VALID_PAYMENT_PLAN_STATUS = Collections.unmodifiableList(Arrays.asList('A','O'));

  public static final String RC_BILLIN_ACCOUNT_MISSING = "CMS.Customer.PaymentPlan.BillingAccountMissing";
  
  /** Primary Key */
  protected long _paymentPlanBscsId;
  protected long _customerId;
  /**
   * Starts as an empty ValueHolder that the one-to-one mapping fills; the getter and setter reach
   * it through FWValueHolder.
   */
  protected ValueHolderInterface _billingAccount = new ValueHolder();
  protected Character _collectibleType;
  protected String _refExtValue = "";
  protected long _paymentPlanId;
  protected String _paymentPlanDes;
  protected Character _paymentPlanStatus;
  protected Date _paymentPlanModDate;
  
  /**
   * Mapped to REC_VERSION and used as the optimistic-lock version; it starts at the inherited
   * INIT_REC_VERSION.
   */
  public BigDecimal _recordVersion = INIT_REC_VERSION;
  
  /*Add Primary Key*/
  public void createUniqueId() throws ComponentException {
      // Each call draws the next value of the PAYMENT_PLAN_BSCS_ID sequence and registers it as
      // the single key value.
      _paymentPlanBscsId = FWPrimaryKeyFactory.instance().getNewPKeyValue(PAYMENT_PLAN_BSCS_ID_SEQ);
      registerPrimaryKeyValues(new Serializable[] { this._paymentPlanBscsId });
	  }
  
  @Override
  public void postValidate() throws ValidationException, ComponentException
	{
	 // Only new objects get an id, so validating a stored plan again never changes its key.
	 if (this.isNew())
		 setPaymentPlanBscsId();
	}
  
  public long getPaymentPlanBscsId() {
	    return this._paymentPlanBscsId;
	  }
  
  public void setPaymentPlanBscsId() {
	  	createUniqueId();
	  }
  
  public long getCustomerId() {
	    return _customerId;
	  }

  public void setBillingAccount(BillingAccount pBillingAccount) {
    // Checks the collectible billing-account license feature before the account is stored, passing
    // a message key and the feature name as arguments.
    LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_COLLECTIBLE_BA_TYPE.getName(), "FUNC_FRMWK_SRV.id1104", new Object[] {LicenseInitializer.LicenseFeature.LHS_BSCS_COLLECTIBLE_BA_TYPE.getName()});
    FWValueHolder.<BillingAccount>setValue(_billingAccount, pBillingAccount, this);
  }

  public BillingAccount getBillingAccount() {
    // Without the license feature, the account is hidden and null is returned even if one is set.
    if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_COLLECTIBLE_BA_TYPE.getName())) {
      return (BillingAccount) FWValueHolder.<BillingAccount>getValue(_billingAccount);
    } else {
      return null;
    }
  }
  
  public void setCustomerId(long pCustomerId) {
	    this._customerId = pCustomerId;
	  }
  
  public Character getCollectibleType() {
	    return _collectibleType;
	  }
  
  public void setCollectibleType(Character pCollectibleType) {
	    _collectibleType = pCollectibleType;
	  }
  
  public String getRefExtValue() {
	    return _refExtValue;
	  }

  public void setRefExtValue(String pRefExtValue) {
	  _refExtValue = pRefExtValue;
	  }
  
  public long getPaymentPlanId() {
	    return _paymentPlanId;
	  }

  public void setPaymentPlanId(long pPaymentPlanId) {
	  _paymentPlanId = pPaymentPlanId;
	  }
  
  public String getPaymentPlanDes() {
	    return _paymentPlanDes;
	  }

  public void setPaymentPlanDes(String pPaymentPlanDes) {
	  _paymentPlanDes = pPaymentPlanDes;
	  }
  
  public Character getPaymentPlanStatus() {
	    return _paymentPlanStatus;
	  }

  public void setPaymentPlanStatus(Character pPaymentPlanStatus) {
	  _paymentPlanStatus = pPaymentPlanStatus;
	  }
  
  public Date getPaymentPlanModDate() {
	    return _paymentPlanModDate;
	  }

  public void setPaymentPlanModDate(Date pPaymentPlanModDate) {
	  _paymentPlanModDate = pPaymentPlanModDate;
	  }
  
  public BigDecimal getRecordVersion()
  {
    return _recordVersion;
  }

  public void setRecordVersion(BigDecimal pRecordVersion)
  {
    this._recordVersion = pRecordVersion;
  }
  
  @Override
  public boolean validateI() throws ValidationException, ComponentException
	{
	    // Existing plans skip every check and always return true; only new ones are checked.
	    if (isNew())
	    {
	      checkMandatoryField(_customerId, "CUSTOMER_ID");
		  checkMandatoryField(_collectibleType, "COLLECTIBLE_TYPE");
	      // Runs after the mandatory check, so a null type reports CMS.RC2000, while a present but
	      // unknown type such as 'X' reports CMS.RC6616.
	      checkFieldValueInList(_collectibleType, VALID_COLLECTIBLE_TYPES, "COLLECTIBLE_TYPE");
	      checkMandatoryField(_paymentPlanId, "PAYMENT_PLAN_ID");
	      checkMandatoryField(_paymentPlanDes, "PAYMENT_PLAN_DES");
	      checkMandatoryField(_paymentPlanStatus, "PAYMENT_PLAN_STATUS");
	      checkFieldValueInList(_paymentPlanStatus, VALID_PAYMENT_PLAN_STATUS, "PAYMENT_PLAN_STATUS");
 
	      // Putting the constant on the left keeps the test null-safe. The holder is read
	      // directly, so this check does not go through the license gate in getBillingAccount.
	      if (Character.valueOf('B').equals(_collectibleType) && (NullConversion.isNull(_billingAccount.getValue())))
	      {
	        throw new ValidationException(RC_BILLIN_ACCOUNT_MISSING);
	      }
	    }

	    return true;
	}
  
  /**
   * Checks whether a mandatory field has a value that is not null.
   * 
   * @param pValue the value to check
   * @param psAttributeName the name of the codetable's field
   * @throws ValidationException
   */
  protected void checkMandatoryField(Object pValue, String psAttributeName) throws ValidationException
  {
    if (NullConversion.isNull(pValue))
    {
      // The attribute name is passed as the message argument, so the error names the missing
      // column.
      throw new ValidationException("CMS.RC2000", new Object[] { psAttributeName });
    }
  }

  /**
   * Checks whether the provided value matches one of the values provided by the list for the allowed value set.
   * 
   * @param pValue the value to check
   * @param pAllowedValues the list with allowed values
   * @param psAttributeName the name of the codetable's field
   * @throws ValidationException
   */
  protected void checkFieldValueInList(Object pValue, List<Character> pAllowedValues, String psAttributeName)
      throws ValidationException
  {
    // List.contains uses equals, so null or a value of another type, such as the String "B", is
    // never found and throws.
    if (!pAllowedValues.contains(pValue))
    {
      throw new ValidationException("CMS.RC6616", new Object[] { psAttributeName });
    }
  }
 

}
