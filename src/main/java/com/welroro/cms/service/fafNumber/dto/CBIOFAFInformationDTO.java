package com.welroro.cms.service.fafNumber.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * A DTO object representing a FAF Number in the input parameters of <code>cms:cbioFafNumberWriteService</code>.
 */
@DTO
public class CBIOFAFInformationDTO implements ValidateableDTO {
	
	/**
	 * Reference of the FAF Element to link to the FAF Number, provided either using the key, or the identifier of the FAF Element
	 */
	protected ReferenceDTO fafElement;
	
	/**
	 * The FAF Number
	 */
	@NotNull
	protected String fafNumber;
	
	/**
	 * Reference of the numbering plan used for the FAF Element. Required only when no FAF Element reference is provided.
	 */
	protected ReferenceDTO numberingPlan;
	
	/**
	 * The FAF description.
	 */
	protected String description;
	
	/**
	 * The FAF indicator.
	 */
	protected Long fafIndicator;
	
	/**
	 * The FAF indicator external key.
	 */
	protected Long fafIndicatorExtKey;
	
	/**
	 * The action to realize to the FAF Number. Accepted values:
	 * <ul>
	 * <li>C: Also Contract FAF. Create/modify the FAF Number and relates it to the input Contract</li>
	 * <li>D: Remove Also Contract FAF. Remove the input Also Contract FAF Number.</li>
	 * </ul>
	 */
	@NotNull
	protected String fafAction;

	/**
	 * @return the fafElement
	 */
	public ReferenceDTO getFafElement() {
		return fafElement;
	}

	/**
	 * @param fafElement
	 *            the fafElement to set
	 */
	public void setFafElement(ReferenceDTO fafElement) {
		this.fafElement = fafElement;
	}

	/**
	 * @return the fafNumber
	 */
	public String getFafNumber() {
		return fafNumber;
	}

	/**
	 * @param fafNumber
	 *            the fafNumber to set
	 */
	public void setFafNumber(String fafNumber) {
		this.fafNumber = fafNumber;
	}

	/**
	 * @return the numberingPlan
	 */
	public ReferenceDTO getNumberingPlan() {
		return numberingPlan;
	}

	/**
	 * @param numberingPlan
	 *            the numberingPlan to set
	 */
	public void setNumberingPlan(ReferenceDTO numberingPlan) {
		this.numberingPlan = numberingPlan;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the fafIndicator
	 */
	public Long getFafIndicator() {
		return fafIndicator;
	}

	/**
	 * @param fafIndicator
	 *            the fafIndicator to set
	 */
	public void setFafIndicator(Long fafIndicator) {
		this.fafIndicator = fafIndicator;
	}

	/**
	 * @return the fafIndicatorExtKey
	 */
	public Long getFafIndicatorExtKey() {
		return fafIndicatorExtKey;
	}

	/**
	 * @param fafIndicatorExtKey
	 *            the fafIndicatorExtKey to set
	 */
	public void setFafIndicatorExtKey(Long fafIndicatorExtKey) {
		this.fafIndicatorExtKey = fafIndicatorExtKey;
	}

	/**
	 * @return the fafAction
	 */
	public String getFafAction() {
		return fafAction;
	}

	/**
	 * @param fafAction
	 *            the fafAction to set
	 */
	public void setFafAction(String fafAction) {
		this.fafAction = fafAction;
	}

	/**
	 * Only fafNumber and fafAction are mandatory. The rule that numberingPlan is needed when no
	 * fafElement is given is not checked here, and fafAction is not limited to C or D here either.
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
		// This repeats the @NotNull on fafNumber, using SVLNullConversion.isNull so that helper's
		// notion of null applies.
		if (SVLNullConversion.isNull((Object) fafNumber)) {
				// FAF_NUMBER is the message argument, while the attribute and DTO names let the
				// error point at this field of this DTO.
				new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "FAF_NUMBER")
					.setApplicationName("CMS")
					.setAttributeName("fafNumber")
					.setDtoName("CBIOFAFInformationDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
		
		
		// Any non-null fafAction passes, whatever its value. It is checked after fafNumber, so a
		// missing fafNumber is reported first.
		if (SVLNullConversion.isNull((Object) fafAction)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "FAF_ACTION")
				.setApplicationName("CMS")
				.setAttributeName("fafAction")
				.setDtoName("CBIOFAFInformationDTO")
				.setErrorMessageSuffix("mandatoryParameterMissing")
				.throwException();
		}
		
		
		
	}
}
