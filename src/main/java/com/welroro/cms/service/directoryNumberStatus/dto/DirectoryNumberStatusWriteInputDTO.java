package com.welroro.cms.service.directoryNumberStatus.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * A DTO object representing input parameters for <code>cms:directoryNumberStatusWriteService</code>
 */
@DTO
public class DirectoryNumberStatusWriteInputDTO implements ValidateableDTO {
	/**
	 * Business Interaction key. The read service returns the plCode of the business interaction that will
	 * abandon the Directory Number. The key of that business interaction must be provided to abandon the
	 * Directory Number.
	 */
	@NotNull
	protected Long plcode;
	
	/**
	 * Placeholder. Not used.
	 */
	protected String plnetId;
	
	/**
	 * Directory Number. The number must corresponds to a Directory Number in the CMS, of a record in the
	 * ordered status, in the pending attach status, or in the denied status indicator.
	 */
	@NotNull
	protected String dnNum;
	
	/**
	 * The status indicator.
	 * <ul>
	 * <li>5: Ordered (Not used)</li>
	 * <li>6: Permanent</li>
	 * <li>7: Released</li>
	 * <li>9: Denied</li>
	 * <li>A: Reserved</li>
	 * <li>C: Charged (Not used)</li>
	 * <li>D: Not Denied (Not used)</li>
	 * <li>E: Existing (Not used)</li>
	 * <li>H: Charged Reserved (Not used)</li>
	 * <li>K: Authorized (Not used)</li>
	 * <li>L: Retired (Not used)</li>
	 * <li>N: Unused (Not used)</li>
	 * <li>O: Order Hold (Not used)</li>
	 * <li>R: Reverse Charged (Not used)</li>
	 * <li>V: Released Reserved (Not used)</li>
	 * </ul>
	 */
	protected Character status;

	/**
	 * @return the plcode
	 */
	public Long getPlcode() {
		return plcode;
	}

	/**
	 * @param plcode
	 *            the plcode to set
	 */
	public void setPlcode(Long plcode) {
		this.plcode = plcode;
	}

	/**
	 * @return the plnetId
	 */
	public String getPlnetId() {
		return plnetId;
	}

	/**
	 * @param plnetId
	 *            the plnetId to set
	 */
	public void setPlnetId(String plnetId) {
		this.plnetId = plnetId;
	}

	/**
	 * @return the dnNum
	 */
	public String getDnNum() {
		return dnNum;
	}

	/**
	 * @param dnNum
	 *            the dnNum to set
	 */
	public void setDnNum(String dnNum) {
		this.dnNum = dnNum;
	}

	/**
	 * @return the status
	 */
	public Character getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Character status) {
		this.status = status;
	}

	/**
	 * Only plcode and dnNum are checked here, so status and plnetId may still be null after
	 * validation.
	 */
	@Override
	public void validate() {
		// check mandatory parameters
		checkMandatoryPatameters();
	}


	/**
	 * Validates that all mandatory parameters are provided.
	 */
	public void checkMandatoryPatameters() {
		// This repeats the @NotNull on plcode. It tests through SVLNullConversion.isNull rather
		// than == null, so whatever that helper treats as null is rejected as missing.
		if (SVLNullConversion.isNull((Object) plcode)) {
				// The second argument is the parameter name in upper case for the message, while
				// setAttributeName takes the Java field name. The builder is created only to raise
				// the error and is not kept.
				new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PLCODE")
					.setApplicationName("CMS")
					.setAttributeName("plcode")
					.setDtoName("DirectoryNumberStatusWriteInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
		
		
		// This is checked after plcode, so when both are missing the plcode error is raised first.
		if (SVLNullConversion.isNull((Object) dnNum)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "DN_NUM")
				.setApplicationName("CMS")
				.setAttributeName("dnNum")
				.setDtoName("DirectoryNumberStatusWriteInputDTO")
				.setErrorMessageSuffix("mandatoryParameterMissing")
				.throwException();
		}
		
		
		
	}
}
