package com.welroro.cms.service.customerLevels.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * One entry of CustomerLevelsReadOutPutDTO.listOfSublevels. It holds only a code and a name, with
 * no nested list, so each result describes the tree only one level down.
 */
@DTO
public class ListOfSublevelsDTO implements ValidateableDTO {

	/** Customer Level Code Number 1, Number 2, … */
	@NotNull
	protected String csLevelCode;

	/** Customer Level name */
	protected String csLevelDes;

	/**
	 * Gets the csLevelCode attribute value.
	 * @return The csLevelCode attribute value.
	 */
	public String getCsLevelCode() {
		return csLevelCode;
	}

	/**
	 * Sets the csLevelCode attribute value.
	 * @param csLevelCode The csLevelCode attribute value.
	 */
	public void setCsLevelCode(String csLevelCode) {
		this.csLevelCode = csLevelCode;
	}

	/**
	 * Gets the csLevelDes attribute value.
	 * @return The csLevelDes attribute value.
	 */
	public String getCsLevelDes() {
		return csLevelDes;
	}

	/**
	 * Sets the csLevelDes attribute value.
	 * @param csLevelDes The csLevelDes attribute value.
	 */
	public void setCsLevelDes(String csLevelDes) {
		this.csLevelDes = csLevelDes;
	}

	public void validate() {
		checkMandatoryPatameters();
	}
	/**
	 * Throws an exception if a mandatory attribute is missing.
	 */
	public void checkMandatoryPatameters() {
		String dtoName = "ListOfSublevelsDTO";
		String applicationName = "CMS";
		String errorMessageSuffix = "mandatoryParameterMissing";
		// This uses the same key and attribute name as the parent DTO, so dtoName
		// ListOfSublevelsDTO is what marks the error as coming from a sub-level.
		if (SVLNullConversion.isNull((Object) csLevelCode)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CS_LEVEL_CODE").setApplicationName(applicationName)
					.setAttributeName("csLevelCode").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
	}

}
