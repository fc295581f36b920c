package com.welroro.cms.service.customerPaymentPlan.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOLicenseValidator;
import com.welroro.ccb.sfw.utilities.NullConversion;

/**
 * Search criteria for payment plans. Every field is optional and validate() checks nothing. The
 * billing account field is named billingAccountId here but billingAccount in the create DTO, while
 * both use BILLING_ACCOUNT_ID for the license check.
 */
@DTO
public class CustomerPaymentPlanSearchInputDTO implements ValidateableDTO {

	/** Identifier of a Customer. */
	protected Long customerId;

	/** BSCS Customer code */
	protected String customerIdPub;

	/** Billing Account */
	protected Long billingAccountId;

	/** Billing Account Co Code */
	protected String billingAccountCode;

	/** Collectible type */
	protected Character collectibleType;

	/** External system to manage this collectible type */
	protected String refExtValue;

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
	 * Gets the billingAccountId attribute value.
	 * Billing Account
	 * @return The billingAccountId attribute value.
	 */
	public Long getBillingAccountId() {
		return billingAccountId;
	}

	/**
	 * Sets the billingAccountId attribute value.
	 * Billing Account
	 * @param billingAccountId The billingAccountId attribute value.
	 */
	public void setBillingAccountId(Long billingAccountId) {
		// The license is checked when a non-null id is set, so it applies even though validate()
		// is empty. Null skips the check and clears the criterion.
		if (!NullConversion.isNull(billingAccountId)) {
			DTOLicenseValidator.validateRequiredLicenses(
			new String[]{"LHS_BSCS_PC17152"}, "BILLING_ACCOUNT_ID");
		}
		this.billingAccountId = billingAccountId;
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
		// Same license rule as setBillingAccountId, reported under BILLING_ACCOUNT_CODE.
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
	 * No checks are made, so a search with all criteria null passes validation.
	 */
	public void validate(){ 
		
	}
}
