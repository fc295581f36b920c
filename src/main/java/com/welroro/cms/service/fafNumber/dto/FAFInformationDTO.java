package com.welroro.cms.service.fafNumber.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * A DTO object representing a FAF Number of the associated Contract.
 */
@DTO
public class FAFInformationDTO implements ValidateableDTO {
	/**
	 * The key of the FAF Element related to the Number Code, if has.
	 */
	protected ReferenceDTO fafElement;
	
	/**
	 * The key of the Customer related to the Number Code, if has.
	 */
	protected ReferenceDTO customer;
	
	/**
	 * The Number Code
	 */
	@NotNull
	protected String fafNumber;
	
	/**
	 * The key of the numbering plan of the Search Environment Group Element 
	 */
	protected ReferenceDTO numberingPlan;
	
	/**
	 * The NC description.
	 */
	protected String description;
	
	/**
	 * The NC indicator.
	 */
	protected Long fafIndicator;
	
	/**
	 * The external key of the NC indicator.
	 */
	protected Long fafIndicatorExtKey;
	
	/**
	 * The pending flag.
	 */
	protected Boolean pendingFlag;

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
	 * @return the customer
	 */
	public ReferenceDTO getCustomer() {
		return customer;
	}

	/**
	 * @param customer
	 *            the customer to set
	 */
	public void setCustomer(ReferenceDTO customer) {
		this.customer = customer;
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
	 * @return the pendingFlag
	 */
	public Boolean getPendingFlag() {
		return pendingFlag;
	}

	/**
	 * @return the pendingFlag
	 */
	public Boolean isPendingFlag() {
		// This returns the same field as getPendingFlag under the is-prefix. Because it returns
		// Boolean rather than boolean, it can yield null.
		return pendingFlag;
	}

	/**
	 * @param pendingFlag
	 *            the pendingFlag to set
	 */
	public void setPendingFlag(Boolean pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	/**
	 * Only fafNumber is mandatory; fafElement, customer, numberingPlan and pendingFlag may all be
	 * null.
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
				// This uses the same message key and suffix as the fafNumber check in
				// CBIOFAFInformationDTO, and only the DTO name differs, so a missing fafNumber is
				// reported the same way in both.
				new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "FAF_NUMBER")
					.setApplicationName("CMS")
					.setAttributeName("fafNumber")
					.setDtoName("FAFInformationDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
		
		
		
	}
}
