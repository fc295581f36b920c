/*
 * Holds request input with two mandatory Long ids, ownerCoId and sharedAccountPackageId, and two
 * optional public-id strings. validate delegates to checkMandatoryPatameters, which raises a
 * framework error through DTOExceptionBuilder for each missing mandatory id, checked in field
 * order.
 */
package com.welroro.cms.service.contractSharedAccountParticipants.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class ContractSharedAccountParticipantsCountInputDTO implements ValidateableDTO {
	@NotNull
	protected Long ownerCoId;
	protected String contractIdPub;
	@NotNull
	protected Long sharedAccountPackageId;
	protected String sharedAccountPackageIdPub;

	public Long getOwnerCoId() {
		return ownerCoId;
	}

	public void setOwnerCoId(Long ownerCoId) {
		this.ownerCoId = ownerCoId;
	}

	public String getContractIdPub() {
		return contractIdPub;
	}

	public void setContractIdPub(String contractIdPub) {
		this.contractIdPub = contractIdPub;
	}

	public Long getSharedAccountPackageId() {
		return sharedAccountPackageId;
	}

	public void setSharedAccountPackageId(Long sharedAccountPackageId) {
		this.sharedAccountPackageId = sharedAccountPackageId;
	}

	public String getSharedAccountPackageIdPub() {
		return sharedAccountPackageIdPub;
	}

	public void setSharedAccountPackageIdPub(String sharedAccountPackageIdPub) {
		this.sharedAccountPackageIdPub = sharedAccountPackageIdPub;
	}

	/**
	 * Only the two mandatory ids are checked here, so contractIdPub and sharedAccountPackageIdPub
	 * may be null or empty and still pass validation.
	 */
	@Override
	public void validate() {
		checkMandatoryPatameters();
	}

	public void checkMandatoryPatameters() {
		if (SVLNullConversion.isNull((Object) ownerCoId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "OWNER_CO_ID")
					.setApplicationName("CMS").setAttributeName("ownerCoId")
					.setDtoName("ContractSharedAccountParticipantsCountInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
		if (SVLNullConversion.isNull((Object) sharedAccountPackageId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "SHARED_ACCOUNT_PACKAGE_ID")
					.setApplicationName("CMS").setAttributeName("sharedAccountPackageId")
					.setDtoName("ContractSharedAccountParticipantsCountInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
	}
}
