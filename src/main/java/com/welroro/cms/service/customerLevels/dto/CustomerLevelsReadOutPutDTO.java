package com.welroro.cms.service.customerLevels.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.List;

/**
 * One customer level and its direct sub-levels. Only csLevelCode is checked by validate(); every
 * other field may be null.
 */
@DTO
public class CustomerLevelsReadOutPutDTO implements ValidateableDTO {

	/** Customer Level BSCS id */
	@NotNull
	protected String csLevelCode;

	/** Customer Level name */
	protected String csLevelDes;

	/**
	 * List Of child level of this Level
	 */
	protected List<ListOfSublevelsDTO> listOfSublevels;

	/** Node Type is a unique attribute at each service level. */
	protected String nodeType;

	/** Structure Type Identifier */
	protected String structureType;

	/** Alowed Contract  */
	protected Boolean contractAllowed;
	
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

	/**
	 * List Of child level of this Level
	 * @return The listOfSublevels attribute value.
	 */
	public List<ListOfSublevelsDTO> getListOfSublevels() {
		// Returns the held list itself, not a copy, so changes made through it by the caller show
		// up in this DTO.
		return listOfSublevels;
	}

	/**
	 * List Of child level of this Level
	 * @param listOfSublevels The listOfSublevels attribute value.
	 */
	public void setListOfSublevels(List<ListOfSublevelsDTO> listOfSublevels) {
		// Stores the given reference as is, and null is accepted. validate() does not check the
		// entries of this list, so a sub-level without csLevelCode is not reported here.
		this.listOfSublevels = listOfSublevels;
	}

	/**
	 * Gets the nodeType attribute value.
	 * Node Type is a unique attribute at each service level.
	 * @return The nodeType attribute value.
	 */
	public String getNodeType() {
		return nodeType;
	}

	/**
	 * Sets the nodeType attribute value.
	 * Node Type is a unique attribute at each service level.
	 * @param nodeType The nodeType attribute value.
	 */
	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	/**
	 * Gets the structureType attribute value.
	 * @return The structureType attribute value.
	 */
	public String getStructureType() {
		return structureType;
	}

	/**
	 * Sets the structureType attribute value.
	 * @param structureType The structureType attribute value.
	 */
	public void setStructureType(String structureType) {
		this.structureType = structureType;
	}

	/**
	 * Gets the contractAllowed attribute value.
	 * Alowed Contract 
	 * @return The contractAllowed attribute value.
	 */
	public Boolean getContractAllowed() {
		return contractAllowed;
	}

	/**
	 * Gets the contractAllowed attribute value.
	 * Alowed Contract 
	 * @return The contractAllowed attribute value.
	 */
	public Boolean isContractAllowed() {
		// Reads the same field as getContractAllowed(). The type is Boolean, so callers must
		// expect null when the flag was never set.
		return this.contractAllowed;
	}

	/**
	 * Sets the contractAllowed attribute value.
	 * Alowed Contract 
	 * @param contractAllowed The contractAllowed attribute value.
	 */
	public void setContractAllowed(Boolean contractAllowed) {
		this.contractAllowed = contractAllowed;
	}

	/**
	 * Validation of this DTO covers only the presence of csLevelCode.
	 */
	public void validate() {
		checkMandatoryPatameters();
	}
	/**
	 * Throws an exception if a mandatory attribute is missing.
	 */
	public void checkMandatoryPatameters() {
		String dtoName = "CustomerLevelsReadOutPutDTO";
		String applicationName = "CMS";
		String errorMessageSuffix = "mandatoryParameterMissing";
		// A missing code is reported under the key CS_LEVEL_CODE with attribute csLevelCode and
		// dtoName CustomerLevelsReadOutPutDTO. The dtoName is the only part that tells this error
		// apart from the same check in ListOfSublevelsDTO.
		if (SVLNullConversion.isNull((Object) csLevelCode)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CS_LEVEL_CODE").setApplicationName(applicationName)
					.setAttributeName("csLevelCode").setDtoName(dtoName)
					.setErrorMessageSuffix(errorMessageSuffix)
					.throwException();
		}
	}
}
