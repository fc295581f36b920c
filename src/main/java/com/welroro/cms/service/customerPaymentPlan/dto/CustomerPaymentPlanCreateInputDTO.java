package com.welroro.cms.service.customerPaymentPlan.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;
import com.welroro.ccb.sfw.utilities.DTOLicenseValidator;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

/**
 * Input for creating a customer payment plan. customerId, collectibleType, paymentPlanId,
 * paymentPlanDes and paymentPlanStatus are required by validate(). The billing account fields are
 * also checked against a license as soon as they are set.
 */
@DTO
public class CustomerPaymentPlanCreateInputDTO implements ValidateableDTO {

	/** Identifier of a Customer. */
	@NotNull
	protected Long customerId;

	/** BSCS Customer code */
	protected String customerIdPub;

	/** Billing Account */
	protected Long billingAccount;

	/** Billing Account Co Code */
	protected String billingAccountCode;

	/** Collectible type */
	@NotNull
	protected Character collectibleType;

	/** External system to manage this collectible type */
	protected String refExtValue;

	/** Payment Plan ID (BSCS) */
	@NotNull
	protected Long paymentPlanId;

	/** Payment Plan name */
	@NotNull
	protected String paymentPlanDes;

	/**
	 * Status of payment plan on BSCS 0 – Valid 1 – Invalid
	 */
	@NotNull
	protected Character paymentPlanStatus;

	/** Payment Plan - Last modification date */
	protected Date paymentPlanModDate;

	/**
	 * Gets the customerId attribute value.
	 * Identifier of a Customer.
	 * @return The customerId attribute value.
	 */
	public Long getCustomerId() {
		return customerId;
	}

	/**
	 * Sets the customerId attribute value.
	 * Identifier of a Customer.
	 * @param customerId The customerId attribute value.
	 */
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * Gets the customerIdPub attribute value.
	 * BSCS Customer code
	 * @return The customerIdPub attribute value.
	 */
	public String getCustomerIdPub() {
		return customerIdPub;
	}

	/**
	 * Sets the customerIdPub attribute value.
	 * BSCS Customer code
	 * @param customerIdPub The customerIdPub attribute value.
	 */
	public void setCustomerIdPub(String customerIdPub) {
		this.customerIdPub = customerIdPub;
	}

	/**
	 * Gets the billingAccount attribute value.
	 * Billing Account
	 * @return The billingAccount attribute value.
	 */
	public Long getBillingAccount() {
		return billingAccount;
	}

	/**
	 * Sets the billingAccount attribute value.
	 * Billing Account
	 * @param billingAccount The billingAccount attribute value.
	 */
	public void setBillingAccount(Long billingAccount) {
		// The license check runs in the setter rather than in validate(), and only for a non-null
		// value. Passing null never needs the license, and a failed check leaves the field holding
		// its previous value because the assignment comes after it.
		if (!NullConversion.isNull(billingAccount)) {
			DTOLicenseValidator.validateRequiredLicenses(
			new String[]{"LHS_BSCS_PC17152"}, "BILLING_ACCOUNT_ID");
		}
		// This is reached only when the value is null or the license check did not throw.
		this.billingAccount = billingAccount;
	}

	/**
	 * Gets the billingAccountCode attribute value.
	 * Billing Account Co Code
	 * @return The billingAccountCode attribute value.
	 */
	public String getBillingAccountCode() {
		return billingAccountCode;
	}

	/**
	 * Sets the billingAccountCode attribute value.
	 * Billing Account Co Code
	 * @param billingAccountCode The billingAccountCode attribute value.
	 */
	public void setBillingAccountCode(String billingAccountCode) {
		// Same rule as setBillingAccount, reported under BILLING_ACCOUNT_CODE. Null skips the
		// check.
		if (!NullConversion.isNull(billingAccountCode)) {
			DTOLicenseValidator.validateRequiredLicenses(
			new String[]{"LHS_BSCS_PC17152"}, "BILLING_ACCOUNT_CODE");
		}
		this.billingAccountCode = billingAccountCode;
	}

	/**
	 * Gets the collectibleType attribute value.
	 * Collectible type
	 * @return The collectibleType attribute value.
	 */
	public Character getCollectibleType() {
		return collectibleType;
	}

	/**
	 * Sets the collectibleType attribute value.
	 * Collectible type
	 * @param collectibleType The collectibleType attribute value.
	 */
	public void setCollectibleType(Character collectibleType) {
		this.collectibleType = collectibleType;
	}

	/**
	 * Gets the refExtValue attribute value.
	 * External system to manage this collectible type
	 * @return The refExtValue attribute value.
	 */
	public String getRefExtValue() {
		return refExtValue;
	}

	/**
	 * Sets the refExtValue attribute value.
	 * External system to manage this collectible type
	 * @param refExtValue The refExtValue attribute value.
	 */
	public void setRefExtValue(String refExtValue) {
		this.refExtValue = refExtValue;
	}

	/**
	 * Gets the paymentPlanId attribute value.
	 * Payment Plan ID (BSCS)
	 * @return The paymentPlanId attribute value.
	 */
	public Long getPaymentPlanId() {
		return paymentPlanId;
	}

	/**
	 * Sets the paymentPlanId attribute value.
	 * Payment Plan ID (BSCS)
	 * @param paymentPlanId The paymentPlanId attribute value.
	 */
	public void setPaymentPlanId(Long paymentPlanId) {
		this.paymentPlanId = paymentPlanId;
	}

	/**
	 * Gets the paymentPlanDes attribute value.
	 * Payment Plan name
	 * @return The paymentPlanDes attribute value.
	 */
	public String getPaymentPlanDes() {
		return paymentPlanDes;
	}

	/**
	 * Sets the paymentPlanDes attribute value.
	 * Payment Plan name
	 * @param paymentPlanDes The paymentPlanDes attribute value.
	 */
	public void setPaymentPlanDes(String paymentPlanDes) {
		this.paymentPlanDes = paymentPlanDes;
	}

	/**
	 * Gets the paymentPlanStatus attribute value.
	 * Status of payment plan on BSCS 0 – Valid 1 – Invalid
	 * @return The paymentPlanStatus attribute value.
	 */
	public Character getPaymentPlanStatus() {
		return paymentPlanStatus;
	}

	/**
	 * Sets the paymentPlanStatus attribute value.
	 * Status of payment plan on BSCS 0 – Valid 1 – Invalid
	 * @param paymentPlanStatus The paymentPlanStatus attribute value.
	 */
	public void setPaymentPlanStatus(Character paymentPlanStatus) {
		this.paymentPlanStatus = paymentPlanStatus;
	}

	/**
	 * Gets the paymentPlanModDate attribute value.
	 * Payment Plan - Last modification date
	 * @return The paymentPlanModDate attribute value.
	 */
	public Date getPaymentPlanModDate() {
		return paymentPlanModDate;
	}

	/**
	 * Sets the paymentPlanModDate attribute value.
	 * Payment Plan - Last modification date
	 * @param paymentPlanModDate The paymentPlanModDate attribute value.
	 */
	public void setPaymentPlanModDate(Date paymentPlanModDate) {
		this.paymentPlanModDate = paymentPlanModDate;
	}

	public void validate() {
		checkMandatoryPatameters();
	}
	/**
	 * Throws an exception for the first missing mandatory attribute.
	 */
	public void checkMandatoryPatameters() {
		// Checks run in a fixed order and the first missing attribute throws. If both customerId
		// and paymentPlanId are null, only CUSTOMER_ID is reported, so reordering the checks
		// changes which error callers receive.
		String dtoName = "CustomerPaymentPlanCreateInputDTO";
		String applicationName = "CMS";
		String errorMessageSuffix = "mandatoryParameterMissing";
		if (SVLNullConversion.isNull((Object) customerId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CUSTOMER_ID").setApplicationName(applicationName)
					.setAttributeName("customerId").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
		if (SVLNullConversion.isNull((Object) collectibleType)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "COLLECTIBLE_TYPE").setApplicationName(applicationName)
					.setAttributeName("collectibleType").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
		if (SVLNullConversion.isNull((Object) paymentPlanId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PAYMENT_PLAN_ID").setApplicationName(applicationName)
					.setAttributeName("paymentPlanId").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
		if (SVLNullConversion.isNull((Object) paymentPlanDes)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PAYMENT_PLAN_DES").setApplicationName(applicationName)
					.setAttributeName("paymentPlanDes").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
		// Only presence is checked here. Any non-null character passes, not just the 0 and 1 named
		// in the field comment.
		if (SVLNullConversion.isNull((Object) paymentPlanStatus)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PAYMENT_PLAN_STATUS").setApplicationName(applicationName)
					.setAttributeName("paymentPlanStatus").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
	}
}
