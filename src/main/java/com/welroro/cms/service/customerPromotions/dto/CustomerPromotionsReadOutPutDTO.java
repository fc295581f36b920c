/*
 * Carries one promotion-pack assignment of a customer as a read result: the pack reference, the
 * assignment sequence, the assigned and delete dates, the list of assignment states and any
 * restricted contracts. validate delegates to checkMandatoryPatameters, which tests
 * assignedSequence, assignedDate and deleteDate in that order. For a null field it builds a CMS
 * error with the shared id FUNC_FRMWK_CMN.id0216, a field code and the suffix
 * mandatoryParameterMissing.
 */
package com.welroro.cms.service.customerPromotions.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;
import java.util.List;

@DTO
public class CustomerPromotionsReadOutPutDTO implements ValidateableDTO {

	/**
	 * Optional reference to the promotion pack; neither validate nor checkMandatoryPatameters
	 * reads it, so null passes.
	 */
	protected ReferenceDTO promoPack;
	/**
	 * The three NotNull fields here are exactly the three that checkMandatoryPatameters tests by
	 * hand, so adding a NotNull field also needs a matching check below.
	 */
	@NotNull
	protected Long assignedSequence;
	@NotNull
	protected Date assignedDate;
	@NotNull
	protected Date deleteDate;
	/**
	 * Each entry is a PromotionAssignmentStateDTO with its own mandatory fields, but validate in
	 * this class does not call validate on the entries, so they have to be validated on their own.
	 */
	protected List<PromotionAssignmentStateDTO> promotionAssignmentState;
	/**
	 * Optional list of contract references with no check here; null and an empty list are both
	 * accepted.
	 */
	protected List<ReferenceDTO> restrictedContracts;

	/**
	 * @return the promoPack
	 */
	public ReferenceDTO getPromoPack() {
		return promoPack;
	}

	/**
	 * @param promoPack
	 *            the promoPack to set
	 */
	public void setPromoPack(ReferenceDTO promoPack) {
		this.promoPack = promoPack;
	}

	/**
	 * @return the assignedSequence
	 */
	public Long getAssignedSequence() {
		return assignedSequence;
	}

	/**
	 * @param assignedSequence
	 *            the assignedSequence to set
	 */
	public void setAssignedSequence(Long assignedSequence) {
		this.assignedSequence = assignedSequence;
	}

	/**
	 * @return the assignedDate
	 */
	public Date getAssignedDate() {
		return assignedDate;
	}

	/**
	 * @param assignedDate
	 *            the assignedDate to set
	 */
	public void setAssignedDate(Date assignedDate) {
		this.assignedDate = assignedDate;
	}

	/**
	 * @return the deleteDate
	 */
	public Date getDeleteDate() {
		return deleteDate;
	}

	/**
	 * @param deleteDate
	 *            the deleteDate to set
	 */
	public void setDeleteDate(Date deleteDate) {
		this.deleteDate = deleteDate;
	}

	/**
	 * @return the promotionAssignmentState
	 */
	public List<PromotionAssignmentStateDTO> getPromotionAssignmentState() {
		return promotionAssignmentState;
	}

	/**
	 * @param promotionAssignmentState
	 *            the promotionAssignmentState to set
	 */
	public void setPromotionAssignmentState(List<PromotionAssignmentStateDTO> promotionAssignmentState) {
		this.promotionAssignmentState = promotionAssignmentState;
	}

	/**
	 * @return the restrictedContracts
	 */
	public List<ReferenceDTO> getRestrictedContracts() {
		return restrictedContracts;
	}

	/**
	 * @param restrictedContracts
	 *            the restrictedContracts to set
	 */
	public void setRestrictedContracts(List<ReferenceDTO> restrictedContracts) {
		this.restrictedContracts = restrictedContracts;
	}

	@Override
	public void validate() {
		// validate only delegates here, so the rules live in checkMandatoryPatameters, which is
		// public and can also be called directly.
		checkMandatoryPatameters();
	}

	public void checkMandatoryPatameters() {
		// Field codes use the PP_ prefix while the attribute and DTO names are passed as string
		// literals, so renaming a field or this class means updating these literals by hand.
		if (SVLNullConversion.isNull((Object) assignedSequence)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PP_ASSIGN_SEQ").setApplicationName("CMS")
					.setAttributeName("assignedSequence").setDtoName("CustomerPromotionsReadOutPutDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
		if (SVLNullConversion.isNull((Object) assignedDate)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PP_ASSIGN_DATE").setApplicationName("CMS")
					.setAttributeName("assignedDate").setDtoName("CustomerPromotionsReadOutPutDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
		if (SVLNullConversion.isNull((Object) deleteDate)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PP_DELETE_DATE").setApplicationName("CMS")
					.setAttributeName("deleteDate").setDtoName("CustomerPromotionsReadOutPutDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
	}

}
