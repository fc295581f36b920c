/*
 * Holds request input for a participant search: the same two mandatory Long ids as the count
 * input, plus optional string filters (customer code, names, company, contract code, msisdn), a
 * date range given by lowerBoundary and upperBoundary, an assignmentValidity string and a
 * searchCount. validate delegates to checkMandatoryPatameters, which raises a framework error
 * through DTOExceptionBuilder for each missing mandatory id. Every other field is left unchecked,
 * so any of them may be null.
 */
package com.welroro.cms.service.contractSharedAccountParticipants.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

@DTO
public class ContractSharedAccountParticipantsSearchInputDTO implements ValidateableDTO {
	@NotNull
	protected Long ownerCoId;
	protected String contractIdPub;
	@NotNull
	protected Long sharedAccountPackageId;
	protected String shdes;
	protected String customerCode;
	protected String firstName;
	protected String lastName;
	protected String companyName;
	protected String contractCode;
	protected String msisdn;
	/**
	 * validate places no constraint on the two boundaries, so either may be null, and
	 * lowerBoundary is not required to be before upperBoundary.
	 */
	protected Date lowerBoundary;
	protected Date upperBoundary;
	protected String assignmentValidity;
	/**
	 * searchCount has no range check in validate, so null, zero or negative values pass through
	 * unchanged to whatever reads this DTO.
	 */
	protected Long searchCount;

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

	public String getShdes() {
		return shdes;
	}

	public void setShdes(String shdes) {
		this.shdes = shdes;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getContractCode() {
		return contractCode;
	}

	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public Date getLowerBoundary() {
		return lowerBoundary;
	}

	public void setLowerBoundary(Date lowerBoundary) {
		this.lowerBoundary = lowerBoundary;
	}

	public Date getUpperBoundary() {
		return upperBoundary;
	}

	public void setUpperBoundary(Date upperBoundary) {
		this.upperBoundary = upperBoundary;
	}

	public String getAssignmentValidity() {
		return assignmentValidity;
	}

	public void setAssignmentValidity(String assignmentValidity) {
		this.assignmentValidity = assignmentValidity;
	}

	public Long getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(Long searchCount) {
		this.searchCount = searchCount;
	}

	@Override
	public void validate() {
		checkMandatoryPatameters();
	}

	/**
	 * Checks run in field order, ownerCoId then sharedAccountPackageId. Each failure reports its
	 * upper-case key, its attribute name and this DTO's name, so a copied block must have all
	 * three names updated.
	 */
	public void checkMandatoryPatameters() {
		if (SVLNullConversion.isNull((Object) ownerCoId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "OWNER_CO_ID")
					.setApplicationName("CMS").setAttributeName("ownerCoId")
					.setDtoName("ContractSharedAccountParticipantsSearchInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
		if (SVLNullConversion.isNull((Object) sharedAccountPackageId)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "SHARED_ACCOUNT_PACKAGE_ID")
					.setApplicationName("CMS").setAttributeName("sharedAccountPackageId")
					.setDtoName("ContractSharedAccountParticipantsSearchInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
	}
}
