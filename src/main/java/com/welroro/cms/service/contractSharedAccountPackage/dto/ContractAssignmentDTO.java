/*
 * Carries the header of a contract assignment: a contract reference, a validity window, a role and
 * a list of per-account detail entries. validate calls checkMandatoryPatameters, which requires
 * only role. This validate does not call validate on the SharedAccountPackageAssignmentDetailDTO
 * entries in details, so their required fields are not checked from here.
 */
package com.welroro.cms.service.contractSharedAccountPackage.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;
import java.util.List;

/**
 * {@link ContractAssignmentDTO} Contract Assignment header details.
 *
 */
@DTO
public class ContractAssignmentDTO implements ValidateableDTO {

	protected ReferenceDTO contract;
	protected Date validFrom;
	protected Date validTo;
	/**
	 * Required. The same field is marked by the annotation and checked by hand in
	 * checkMandatoryPatameters.
	 */
	@NotNull
	protected String role;
	/**
	 * May be null or empty. The getter returns the stored list itself rather than a copy, so
	 * changes made through it alter this DTO.
	 */
	protected List<SharedAccountPackageAssignmentDetailDTO> details;

	/**
	 * Default Constructor.
	 */
	public ContractAssignmentDTO() {
	}

	public ReferenceDTO getContract() {
		return contract;
	}

	public void setContract(ReferenceDTO contract) {
		this.contract = contract;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public List<SharedAccountPackageAssignmentDetailDTO> getDetails() {
		return details;
	}

	public void setDetails(List<SharedAccountPackageAssignmentDetailDTO> details) {
		this.details = details;
	}

	@Override
	public void validate() {
		this.checkMandatoryPatameters();
	}

	/**
	 * Validates the mandatory parameters.
	 */
	public void checkMandatoryPatameters() {

		// A role that SVLNullConversion.isNull reports as missing raises the error with label
		// ROLE. Whether an empty string counts as missing is decided by that helper.
		if (SVLNullConversion.isNull((Object) this.role)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ROLE").setApplicationName("CMS").setAttributeName("role")
					.setDtoName("ContractAssignmentDTO").setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
	}
}
