package com.welroro.cms.service.balanceAdjustment.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

/**
 * Input for changing a contract balance. Only profileId and purpose are required, and validate()
 * checks only those two; every other field may be left null.
 */
@DTO
public class ModifyContractBalanceInputDTO  implements ValidateableDTO{
	
	@NotNull
	protected Long profileId;
	protected ReferenceDTO service;
	protected Double value;
	protected ReferenceDTO currency;
	/**
	 * This is required in the same two places as profileId.
	 */
	@NotNull
	protected Character purpose;
	protected Date startDate;
	protected ReferenceDTO contract;
	protected ReferenceDTO transactionCode;
	protected Date expiryDate;
	/**
	 * The date and period fields come in pairs (expiry, supervision expiry, service fee expiry).
	 * Nothing here relates the two values of a pair, so both, one or neither may be set.
	 */
	protected Integer expiryPeriod;
	protected Date supervisionExpiryDate;
	protected Integer supervisionExpiryPeriod;
	protected Date serviceFeeExpiryDate;
	protected Integer serviceFeeExpiryPeriod;
	protected Integer creditClearancePeriod;
	protected Integer serviceRemovalPeriod;
	protected Long productID;
	/**
	 * @return the profileId
	 */
	public Long getProfileId() {
		return profileId;
	}
	/**
	 * @param profileId the profileId to set
	 */
	public void setProfileId(Long profileId) {
		this.profileId = profileId;
	}
	/**
	 * @return the service
	 */
	public ReferenceDTO getService() {
		return service;
	}
	/**
	 * @param service the service to set
	 */
	public void setService(ReferenceDTO service) {
		this.service = service;
	}
	/**
	 * @return the value
	 */
	public Double getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(Double value) {
		this.value = value;
	}
	/**
	 * @return the currency
	 */
	public ReferenceDTO getCurrency() {
		return currency;
	}
	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(ReferenceDTO currency) {
		this.currency = currency;
	}
	/**
	 * @return the purpose
	 */
	public Character getPurpose() {
		return purpose;
	}
	/**
	 * @param purpose the purpose to set
	 */
	public void setPurpose(Character purpose) {
		this.purpose = purpose;
	}
	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return the contract
	 */
	public ReferenceDTO getContract() {
		return contract;
	}
	/**
	 * @param contract the contract to set
	 */
	public void setContract(ReferenceDTO contract) {
		this.contract = contract;
	}
	/**
	 * @return the transactionCode
	 */
	public ReferenceDTO getTransactionCode() {
		return transactionCode;
	}
	/**
	 * @param transactionCode the transactionCode to set
	 */
	public void setTransactionCode(ReferenceDTO transactionCode) {
		this.transactionCode = transactionCode;
	}
	/**
	 * @return the expiryDate
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}
	/**
	 * @param expiryDate the expiryDate to set
	 */
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	/**
	 * @return the expiryPeriod
	 */
	public Integer getExpiryPeriod() {
		return expiryPeriod;
	}
	/**
	 * @param expiryPeriod the expiryPeriod to set
	 */
	public void setExpiryPeriod(Integer expiryPeriod) {
		this.expiryPeriod = expiryPeriod;
	}
	/**
	 * @return the supervisionExpiryDate
	 */
	public Date getSupervisionExpiryDate() {
		return supervisionExpiryDate;
	}
	/**
	 * @param supervisionExpiryDate the supervisionExpiryDate to set
	 */
	public void setSupervisionExpiryDate(Date supervisionExpiryDate) {
		this.supervisionExpiryDate = supervisionExpiryDate;
	}
	/**
	 * @return the supervisionExpiryPeriod
	 */
	public Integer getSupervisionExpiryPeriod() {
		return supervisionExpiryPeriod;
	}
	/**
	 * @param supervisionExpiryPeriod the supervisionExpiryPeriod to set
	 */
	public void setSupervisionExpiryPeriod(Integer supervisionExpiryPeriod) {
		this.supervisionExpiryPeriod = supervisionExpiryPeriod;
	}
	/**
	 * @return the serviceFeeExpiryDate
	 */
	public Date getServiceFeeExpiryDate() {
		return serviceFeeExpiryDate;
	}
	/**
	 * @param serviceFeeExpiryDate the serviceFeeExpiryDate to set
	 */
	public void setServiceFeeExpiryDate(Date serviceFeeExpiryDate) {
		this.serviceFeeExpiryDate = serviceFeeExpiryDate;
	}
	/**
	 * @return the serviceFeeExpiryPeriod
	 */
	public Integer getServiceFeeExpiryPeriod() {
		return serviceFeeExpiryPeriod;
	}
	/**
	 * @param serviceFeeExpiryPeriod the serviceFeeExpiryPeriod to set
	 */
	public void setServiceFeeExpiryPeriod(Integer serviceFeeExpiryPeriod) {
		this.serviceFeeExpiryPeriod = serviceFeeExpiryPeriod;
	}
	/**
	 * @return the creditClearancePeriod
	 */
	public Integer getCreditClearancePeriod() {
		return creditClearancePeriod;
	}
	/**
	 * @param creditClearancePeriod the creditClearancePeriod to set
	 */
	public void setCreditClearancePeriod(Integer creditClearancePeriod) {
		this.creditClearancePeriod = creditClearancePeriod;
	}
	/**
	 * @return the serviceRemovalPeriod
	 */
	public Integer getServiceRemovalPeriod() {
		return serviceRemovalPeriod;
	}
	/**
	 * @param serviceRemovalPeriod the serviceRemovalPeriod to set
	 */
	public void setServiceRemovalPeriod(Integer serviceRemovalPeriod) {
		this.serviceRemovalPeriod = serviceRemovalPeriod;
	}
	
	/**
	 * @return the productID
	 */
	public Long getProductID() {
		return productID;
	}
	/**
	 * @param productID the productID to set
	 */
	public void setProductID(Long productID) {
		this.productID = productID;
	}
	/*
	 * (non-Javadoc)
	 * @see com.welroro.ccb.sfw.service.support.ValidateableDTO#validate()
	 */
	public void validate() {
		// The only check is for missing mandatory fields. Values and ranges are not checked.
		checkMandatoryPatameters();		
	}
	/**
	 * Check mandatory parameters
	 * 
	 */
	public void checkMandatoryPatameters() {
		// profileId is checked before purpose. If throwException ends the call, a request missing
		// both fields reports only profileId.
		if (SVLNullConversion.isNull((Object) profileId)) {
			// The attribute name and DTO name strings repeat the field and class names. Renaming
			// either one means updating these literals.
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PROFILE_ID").setApplicationName("CMS")//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					.setAttributeName("profileId").setDtoName("ModifyContractBalanceInputDTO")//$NON-NLS-1$//$NON-NLS-2$
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();//$NON-NLS-1$
		}

		// This is the same error key and suffix as profileId. Only the attribute name differs.
		if (SVLNullConversion.isNull((Object) purpose)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PURPOSE").setApplicationName("CMS")//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					.setAttributeName("purpose").setDtoName("ModifyContractBalanceInputDTO")//$NON-NLS-1$//$NON-NLS-2$
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();//$NON-NLS-1$
		}
	}
}
