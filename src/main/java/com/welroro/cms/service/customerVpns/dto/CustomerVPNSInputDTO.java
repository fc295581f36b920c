/*
 * Carries the input of a customer VPN query: the customer id, a customer number and a flag for
 * including sub-nodes. Only customerId is required; validate, through checkMandatoryPatameters,
 * raises the shared CMS mandatory-parameter error with code CS_ID when it is null.
 */
package com.welroro.cms.service.customerVpns.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class CustomerVPNSInputDTO implements ValidateableDTO {

	@NotNull
	protected Long customerId;
	/**
	 * custNum and includeSubNodes are optional and go unchecked, so null reaches whatever reads
	 * them; includeSubNodes is a Boolean that can hold null besides true and false.
	 */
	protected String custNum;
	protected Boolean includeSubNodes;

	/**
	 * @return the customerId
	 */
	public Long getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId
	 *            the customerId to set
	 */
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the custNum
	 */
	public String getCustNum() {
		return custNum;
	}

	/**
	 * @param custNum
	 *            the custNum to set
	 */
	public void setCustNum(String custNum) {
		this.custNum = custNum;
	}

	/**
	 * @return the includeSubNodes
	 */
	public Boolean getIncludeSubNodes() {
		return includeSubNodes;
	}

	/**
	 * @return the includeSubNodes
	 */
	public Boolean isIncludeSubNodes() {
		return includeSubNodes;
	}

	/**
	 * @param includeSubNodes
	 *            the includeSubNodes to set
	 */
	public void setIncludeSubNodes(Boolean includeSubNodes) {
		this.includeSubNodes = includeSubNodes;
	}

	@Override
	public void validate() {
		checkMandatoryPatameters();
	}

	public void checkMandatoryPatameters() {
		if (SVLNullConversion.isNull((Object) customerId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CS_ID").setApplicationName("CMS")
					.setAttributeName("customerId").setDtoName("CustomerVPNSInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
	}

}
