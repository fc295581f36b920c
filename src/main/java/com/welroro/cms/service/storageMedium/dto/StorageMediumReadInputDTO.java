/*
 * Carries the id of the storage medium to read; validate rejects a request whose id is missing.
 */
package com.welroro.cms.service.storageMedium.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class StorageMediumReadInputDTO implements ValidateableDTO {
	
	/**
	 * Required both by the annotation and by checkMandatoryPatameters.
	 */
	@NotNull
	protected Long id;
	
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	
	public void validate() {
		this.checkMandatoryPatameters();
	}
	
	public void checkMandatoryPatameters() {
		if (SVLNullConversion.isNull((Object) id)) {
			// The error names the SM_ID key, the id attribute and this DTO, with the
			// mandatoryParameterMissing suffix.
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","SM_ID")
					.setApplicationName("CMS")
					.setAttributeName("id")
					.setDtoName("StorageMediumReadInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
	}

}
