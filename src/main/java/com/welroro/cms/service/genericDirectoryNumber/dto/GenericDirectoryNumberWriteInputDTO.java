package com.welroro.cms.service.genericDirectoryNumber.dto;

import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * A DTO object representing input parameters for <code>cms:genericDirectoryNumberWriteService</code>
 */
@DTO
public class GenericDirectoryNumberWriteInputDTO implements ValidateableDTO {
	
	/**
	 * The hlCode key of the Directory Number to update.
	 */
	protected Long hlCode;
	
	/**
	 * The hlCodePub: used to identify the Directory Number using the values of the external key from BSCS.
	 */
	protected String hlCodePub;
	
	/**
	 * The hmCode key of the Directory Number to update.
	 */
	protected Long hmCode;
	
	/**
	 * The hmCodePub: used to identify the Directory Number using the values of the external key from BSCS.
	 */
	protected String hmCodePub;
	
	/**
	 * The dnId key of the Directory Number to update.
	 */
	protected Long dnId;
	
	/**
	 * The dnNum key of the Directory Number to update.
	 */
	protected String dnNum;
	
	/**
	 * The new Directory Number identifier.
	 */
	protected String ndCode;
	
	/**
	 * The vanity VPN identifier.
	 */
	protected Long vpnId;
	
	/**
	 * The npCode: The new numbering plan identifier.
	 */
	protected Long npCode;
	
	/**
	 * The npCodePub: used to identify the numbering plan using the values of the external key from BSCS.
	 */
	protected String npCodePub;
	
	/**
	 * Optional. The external state code.
	 */
	@Value("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15293',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'EXTERNAL_STATE', 'LHS_BSCS_PC15293')")
	protected Character externalState;
	
	/**
	 * Optional. Flag to unlock the resource.
	 */
	@Value("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15204',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'UNLOCK_RESOURCE', 'LHS_BSCS_PC15204')")
	protected Boolean resourceUnlock;

	/**
	 * @return the hlCode
	 */
	public Long getHlCode() {
		return hlCode;
	}

	/**
	 * @param hlCode
	 *            the hlCode to set
	 */
	public void setHlCode(Long hlCode) {
		this.hlCode = hlCode;
	}

	/**
	 * @return the hlCodePub
	 */
	public String getHlCodePub() {
		return hlCodePub;
	}

	/**
	 * @param hlCodePub
	 *            the hlCodePub to set
	 */
	public void setHlCodePub(String hlCodePub) {
		this.hlCodePub = hlCodePub;
	}

	/**
	 * @return the hmCode
	 */
	public Long getHmCode() {
		return hmCode;
	}

	/**
	 * @param hmCode
	 *            the hmCode to set
	 */
	public void setHmCode(Long hmCode) {
		this.hmCode = hmCode;
	}

	/**
	 * @return the hmCodePub
	 */
	public String getHmCodePub() {
		return hmCodePub;
	}

	/**
	 * @param hmCodePub
	 *            the hmCodePub to set
	 */
	public void setHmCodePub(String hmCodePub) {
		this.hmCodePub = hmCodePub;
	}

	/**
	 * @return the dnId
	 */
	public Long getDnId() {
		return dnId;
	}

	/**
	 * @param dnId
	 *            the dnId to set
	 */
	public void setDnId(Long dnId) {
		this.dnId = dnId;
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
	 * @return the ndCode
	 */
	public String getNdCode() {
		return ndCode;
	}

	/**
	 * @param ndCode
	 *            the ndCode to set
	 */
	public void setNdCode(String ndCode) {
		this.ndCode = ndCode;
	}

	/**
	 * @return the vpnId
	 */
	public Long getVpnId() {
		return vpnId;
	}

	/**
	 * @param vpnId
	 *            the vpnId to set
	 */
	public void setVpnId(Long vpnId) {
		this.vpnId = vpnId;
	}

	/**
	 * @return the npCode
	 */
	public Long getNpCode() {
		return npCode;
	}

	/**
	 * @param npCode
	 *            the npCode to set
	 */
	public void setNpCode(Long npCode) {
		this.npCode = npCode;
	}

	/**
	 * @return the npCodePub
	 */
	public String getNpCodePub() {
		return npCodePub;
	}

	/**
	 * @param npCodePub
	 *            the npCodePub to set
	 */
	public void setNpCodePub(String npCodePub) {
		this.npCodePub = npCodePub;
	}

	/**
	 * @return the externalState
	 */
	public Character getExternalState() {
		return externalState;
	}

	/**
	 * @param externalState
	 *            the externalState to set
	 */
	public void setExternalState(Character externalState) {
		this.externalState = externalState;
	}

	/**
	 * @return the resourceUnlock
	 */
	public Boolean getResourceUnlock() {
		return resourceUnlock;
	}

	/**
	 * @return the resourceUnlock
	 */
	public Boolean isResourceUnlock() {
		// This returns the same field as getResourceUnlock. Because it is a Boolean, it can return
		// null.
		return resourceUnlock;
	}

	/**
	 * @param resourceUnlock
	 *            the resourceUnlock to set
	 */
	public void setResourceUnlock(Boolean resourceUnlock) {
		this.resourceUnlock = resourceUnlock;
	}

	/**
	 * Only the two license-dependent fields are checked. None of hlCode, hmCode, dnId or dnNum is
	 * required by this method.
	 */
	@Override
	public void validate() {
		// check validation expressions
		checkValidationExpressions();
	}
	

	/**
	 * Validates the license-dependent parameters that are set.
	 */
	public void checkValidationExpressions() {
		// The DTO is the evaluation root, though both expressions use only type references and
		// read no field of it.
		StandardEvaluationContext ctx = new StandardEvaluationContext(this);
		ExpressionParser parser = new SpelExpressionParser();
		// An unset optional field needs no license, so the check runs only when externalState is
		// given.
		if (externalState != null) {
			// This is the same text as the @Value on externalState, so both must be changed
			// together or the annotation and this runtime check will disagree.
			final Object tmpObj = parser.parseExpression("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15293',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'EXTERNAL_STATE', 'LHS_BSCS_PC15293')")
					.getValue(ctx);
			// A Boolean false from the license check rejects the value. True, null and non-Boolean
			// results skip this branch.
			if (tmpObj instanceof Boolean && !Boolean.TRUE.equals(tmpObj)) {
				new DTOExceptionBuilder("FUNC_FRMWK_CMN.Service.invalidParameterValue", "EXTERNAL_STATE")
				.setApplicationName("CMS")
				.setAttributeName("externalState")
				.setAttributeValue(externalState)
				.setDtoName("GenericDirectoryNumberWriteInputDTO")
				.setErrorMessageSuffix("validationError")
				.throwException();
			}
			// A non-blank String result becomes the message key of the ValidationException, with
			// the parameter name as its argument. A blank string passes.
			if (tmpObj instanceof String && StringUtils.isNotBlank((String) tmpObj)) {
				throw new ValidationException((String) tmpObj, new Object[] {"EXTERNAL_STATE"});
			}
		}
		
		
		// This follows the same pattern as externalState with its own expression. A value of false
		// is still checked, since only null skips the license check.
		if (resourceUnlock != null) {
			final Object tmpObj = parser.parseExpression("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15204',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'UNLOCK_RESOURCE', 'LHS_BSCS_PC15204')")
					.getValue(ctx);
			if (tmpObj instanceof Boolean && !Boolean.TRUE.equals(tmpObj)) {
				// resourceUnlock is passed as the attribute value so the error carries what was
				// sent.
				new DTOExceptionBuilder("FUNC_FRMWK_CMN.Service.invalidParameterValue", "UNLOCK_RESOURCE")
				.setApplicationName("CMS")
				.setAttributeName("resourceUnlock")
				.setAttributeValue(resourceUnlock)
				.setDtoName("GenericDirectoryNumberWriteInputDTO")
				.setErrorMessageSuffix("validationError")
				.throwException();
			}
			if (tmpObj instanceof String && StringUtils.isNotBlank((String) tmpObj)) {
				throw new ValidationException((String) tmpObj, new Object[] {"UNLOCK_RESOURCE"});
			}
		}
		
		
	}
}
