/*
 * Carries the key for reading one shared account package, plus an optional shdes value; validate
 * rejects a request whose id is missing by running checkMandatoryPatameters, and shdes is not
 * checked.
 */
package com.welroro.cms.service.sharedAccountPackage.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class SharedAccountPackageReadInputDTO implements ValidateableDTO {
	
	/**
	 * The annotation marks the id as required, and checkMandatoryPatameters applies the same rule
	 * in code when validate runs.
	 */
	@NotNull
	protected Long sharedAccountPackageId;
	protected String shdes;
	
	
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
	
	
	public void validate() {
		this.checkMandatoryPatameters();
	}
	
	public void checkMandatoryPatameters() {
		if (SVLNullConversion.isNull((Object) sharedAccountPackageId)) {
			// Reports the missing id under the SHARED_ACCOUNT_PACKAGE_ID key with the
			// mandatoryParameterMissing suffix, naming this DTO and the attribute.
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","SHARED_ACCOUNT_PACKAGE_ID")
					.setApplicationName("CMS")
					.setAttributeName("sharedAccountPackageId")
					.setDtoName("SharedAccountPackageReadInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
	}

}
