/*
 * Carries the input for linking a contract to a dealer. The contract is given by numeric id or
 * code, and the dealer by id plus a customer number. validate runs checkMandatoryPatameters, which
 * requires only dealerId. Both contract fields may be null, since this class does not require
 * either of them.
 */
package com.welroro.cms.service.contractResourcesDealer.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class ContractResourcesDealerWriteInputDTO implements ValidateableDTO {
	
	protected Long coId;		// contract.id
	protected String coCode;	// contract.co_code
	/**
	 * Required. The annotation and the manual check in checkMandatoryPatameters cover the same
	 * field.
	 */
	@NotNull
	protected Long dealerId;	// dealer ID
	protected String dealerCustnum;

	/**
	 * Default Constructor.
	 */
	public ContractResourcesDealerWriteInputDTO() {

	}

	public Long getCoId() {
		return coId;
	}

	public void setCoId(Long coId) {
		this.coId = coId;
	}

	public String getCoCode() {
		return coCode;
	}

	public void setCoCode(String coCode) {
		this.coCode = coCode;
	}

	public Long getDealerId() {
		return dealerId;
	}

	public void setDealerId(Long dealerId) {
		this.dealerId = dealerId;
	}

	public String getDealerCustnum() {
		return dealerCustnum;
	}

	public void setDealerCustnum(String dealerCustnum) {
		this.dealerCustnum = dealerCustnum;
	}

	@Override
	public void validate() {
		this.checkMandatoryPatameters();
	}


	/**
	 * Validates the mandatory parameters.
	 */
	public void checkMandatoryPatameters() {

		// A missing dealerId raises the mandatory-parameter error with label DEALER_ID and
		// attribute name dealerId. dealerCustnum is not accepted in its place, and no other field
		// is checked.
		if (SVLNullConversion.isNull((Object) this.dealerId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "DEALER_ID")
			.setApplicationName("CMS").setAttributeName("dealerId")
			.setDtoName("ContractResourcesDealerWriteInputDTO").setErrorMessageSuffix("mandatoryParameterMissing")
			.throwException();
		}
	}
}
