package com.welroro.cms.service.customerPaymentPlan.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input for updating the status of a payment plan, identified by paymentPlanBscsId. Both fields
 * are required by validate().
 */
@DTO
public class CustomerPaymentPlanWriteInputDTO implements ValidateableDTO {

	/** Payment Plan ID code (BSCS) */
	@NotNull
	protected Long paymentPlanBscsId;

	/**
	 * Status of payment plan on BSCS 0 – Valid 1 – Invalid
	 */
	@NotNull
	protected Character paymentPlanStatus;

	/**
	 * Gets the paymentPlanBscsId attribute value.
	 * Payment Plan ID code (BSCS)
	 * @return The paymentPlanBscsId attribute value.
	 */
	public Long getPaymentPlanBscsId() {
		return paymentPlanBscsId;
	}

	/**
	 * Sets the paymentPlanBscsId attribute value.
	 * Payment Plan ID code (BSCS)
	 * @param paymentPlanBscsId The paymentPlanBscsId attribute value.
	 */
	public void setPaymentPlanBscsId(Long paymentPlanBscsId) {
		this.paymentPlanBscsId = paymentPlanBscsId;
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

	public void validate() {
		checkMandatoryPatameters();
	}
	/**
	 * Throws an exception for the first missing mandatory attribute.
	 */
	public void checkMandatoryPatameters() {
		// paymentPlanBscsId is checked before paymentPlanStatus. When both are missing, only
		// PAYMENT_PLAN_BSCS_ID is reported.
		String dtoName = "CustomerPaymentPlanWriteInputDTO";
		String applicationName = "CMS";
		String errorMessageSuffix = "mandatoryParameterMissing";
		// The key PAYMENT_PLAN_BSCS_ID differs from the PAYMENT_PLAN_ID used by the create DTO, so
		// callers matching on error keys must handle both.
		if (SVLNullConversion.isNull((Object) paymentPlanBscsId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PAYMENT_PLAN_BSCS_ID").setApplicationName(applicationName)
					.setAttributeName("paymentPlanBscsId").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
		// Only presence is checked. Any non-null character is accepted as a status.
		if (SVLNullConversion.isNull((Object) paymentPlanStatus)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PAYMENT_PLAN_STATUS").setApplicationName(applicationName)
					.setAttributeName("paymentPlanStatus").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
	}
}
