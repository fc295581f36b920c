/*
 * Carries the input for a resource status request on a contract: references to the contract and
 * the service, plus a single-character status. validate runs checkMandatoryPatameters, which
 * requires only that status is present. The contract and service references may be null as far as
 * this class checks.
 */
package com.welroro.cms.service.contractResourcesStatusRequ.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class ContractResourcesStatusRequWriteInputDTO implements ValidateableDTO {
	
	protected ReferenceDTO contract;
	protected ReferenceDTO service;
	/**
	 * Required. Only presence is checked, not whether the character is a known status value.
	 */
	@NotNull
	protected Character status;

	/**
	 * Default Constructor.
	 */
	public ContractResourcesStatusRequWriteInputDTO() {

	}


	public ReferenceDTO getContract() {
		return contract;
	}

	public void setContract(ReferenceDTO contract) {
		this.contract = contract;
	}

	public ReferenceDTO getService() {
		return service;
	}

	public void setService(ReferenceDTO service) {
		this.service = service;
	}

	public Character getStatus() {
		return status;
	}

	public void setStatus(Character status) {
		this.status = status;
	}

	@Override
	public void validate() {
		this.checkMandatoryPatameters();
	}


	/**
	 * Validates the mandatory parameters.
	 */
	public void checkMandatoryPatameters() {

		// The error label is RES_STATUS_REQU while the attribute name is status, so anything that
		// matches on the label must use that exact string.
		if (SVLNullConversion.isNull((Object) this.status)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "RES_STATUS_REQU")
			.setApplicationName("CMS").setAttributeName("status")
			.setDtoName("ContractResourcesStatusRequWriteInputDTO").setErrorMessageSuffix("mandatoryParameterMissing")
			.throwException();
		}
	}
}
