/*
 * Carries the fields for writing a storage medium and, on validate, runs a license check for each
 * of the two licensed attributes the caller has set. Each check parses a SpEL expression calling
 * LicenseUtilsFacade.checkLicense and reads the result: a Boolean that is not true leads to an
 * invalidParameterValue error, and a non-blank String is thrown as a ValidationException. Unset
 * (null) attributes skip their check, so only requests that use them depend on the license result.
 */
package com.welroro.cms.service.storageMedium.dto;

import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

@DTO
public class StorageMediumWriteInputDTO implements ValidateableDTO {
	
	protected Long smId;
	protected String smNum;
	protected Long plCode;
	protected String _plNetId;
	
	/**
	 * The same expression text appears in checkValidationExpressions, which is where validate
	 * evaluates it, so both copies must be edited together.
	 */
	@Value("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15293',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'EXTERNAL_STATE', 'LHS_BSCS_PC15293')")
	protected Character externalState;
	
	@Value("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15204',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'UNLOCK_RESOURCE', 'LHS_BSCS_PC15204')")
	protected Boolean resourceUnlock;
	
	
	public Long getSmId() {
		return smId;
	}
	
	public void setSmId(Long smId) {
		this.smId = smId;
	}
	
	public String getSmNum() {
		return smNum;
	}
	
	public void setSmNum(String smNum) {
		this.smNum = smNum;
	}
	
	public Long getPlCode() {
		return plCode;
	}
	
	public void setPlCode(Long plCode) {
		this.plCode = plCode;
	}
	
	/**
	 * The accessors keep the leading underscore of the field in their names.
	 */
	public String get_plNetId() {
		return _plNetId;
	}
	
	public void set_plNetId(String _plNetId) {
		this._plNetId = _plNetId;
	}
	
	public Character getExternalState() {
		return externalState;
	}
	
	public void setExternalState(Character externalState) {
		this.externalState = externalState;
	}
	
	public Boolean getResourceUnlock() {
		return resourceUnlock;
	}
	
	/**
	 * Returns the same field as getResourceUnlock, so a null value comes back as null, not false.
	 */
	public Boolean isResourceUnlock() {
		return resourceUnlock;
	}
	
	public void setResourceUnlock(Boolean resourceUnlock) {
		this.resourceUnlock = resourceUnlock;
	}
	
	
	public void validate() {
		this.checkValidationExpressions();
	}
	
	/**
	 * Evaluates the license expression for each set attribute; a false result or a
	 * non-blank message string rejects the attribute.
	 */
	public void checkValidationExpressions() {
		// The context is rooted at this DTO, but both expressions reach only static types through
		// T(), so the result does not depend on field values.
		StandardEvaluationContext context = new StandardEvaluationContext(this);
		ExpressionParser parser = new SpelExpressionParser();
		if (externalState != null) {
			Object value = parser.parseExpression("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15293',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'EXTERNAL_STATE', 'LHS_BSCS_PC15293')").getValue(context);
			// A Boolean.FALSE result lands here; null or any non-Boolean result passes this test.
			// For example, externalState 'X' with checkLicense returning false is reported under
			// EXTERNAL_STATE with the value 'X'.
			if (value instanceof Boolean && !Boolean.TRUE.equals(value)) {
				new DTOExceptionBuilder("FUNC_FRMWK_CMN.Service.invalidParameterValue", "EXTERNAL_STATE")
						.setApplicationName("CMS")
						.setAttributeName("externalState")
						.setAttributeValue(externalState)
						.setDtoName("StorageMediumWriteInputDTO")
						.setErrorMessageSuffix("validationError").throwException();
			}
			// A String result becomes the exception's message, with the attribute key as its
			// argument; blank or empty strings are ignored.
			if (value instanceof String && StringUtils.isNotBlank((String) value)) {
				throw new ValidationException((String) value, new Object[]{ "EXTERNAL_STATE" });
			}
		}
		// Runs after the externalState check and follows the same outcomes, under the
		// UNLOCK_RESOURCE key.
		if (resourceUnlock != null) {
			Object value = parser.parseExpression("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15204',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'UNLOCK_RESOURCE', 'LHS_BSCS_PC15204')").getValue(context);
			if (value instanceof Boolean && !Boolean.TRUE.equals(value)) {
				new DTOExceptionBuilder("FUNC_FRMWK_CMN.Service.invalidParameterValue", "UNLOCK_RESOURCE")
						.setApplicationName("CMS")
						.setAttributeName("resourceUnlock")
						.setAttributeValue(resourceUnlock)
						.setDtoName("StorageMediumWriteInputDTO")
						.setErrorMessageSuffix("validationError").throwException();
			}
			if (value instanceof String && StringUtils.isNotBlank((String) value)) {
				throw new ValidationException((String) value, new Object[]{ "UNLOCK_RESOURCE" });
			}
		}
	}

}
