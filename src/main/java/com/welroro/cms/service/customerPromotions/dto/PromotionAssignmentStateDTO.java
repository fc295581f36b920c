/*
 * Holds one state entry of a promotion assignment: the assignment sequence, a work state string
 * and the date tied to that state. validate runs checkMandatoryPatameters, which tests all three
 * fields in order and, for a null one, raises the shared CMS mandatory-parameter error carrying a
 * PS_ field code.
 */
package com.welroro.cms.service.customerPromotions.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

@DTO
public class PromotionAssignmentStateDTO implements ValidateableDTO {

	/**
	 * All three fields are NotNull and each has a hand-written check in checkMandatoryPatameters,
	 * so the annotations and the checks have to be kept in step.
	 */
	@NotNull
	protected Long assignSeq;
	@NotNull
	protected String workState;
	@NotNull
	protected Date assignedDate;

	/**
	 * @return the assignSeq
	 */
	public Long getAssignSeq() {
		return assignSeq;
	}

	/**
	 * @param assignSeq
	 *            the assignSeq to set
	 */
	public void setAssignSeq(Long assignSeq) {
		this.assignSeq = assignSeq;
	}

	/**
	 * @return the workState
	 */
	public String getWorkState() {
		return workState;
	}

	/**
	 * @param workState
	 *            the workState to set
	 */
	public void setWorkState(String workState) {
		this.workState = workState;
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

	@Override
	public void validate() {
		checkMandatoryPatameters();
	}

	public void checkMandatoryPatameters() {
		// The codes do not follow the field names: workState reports PS_STATUS and assignedDate
		// reports PS_VALID_DATE, so error consumers see those codes, while the Java names travel
		// separately through setAttributeName.
		if (SVLNullConversion.isNull((Object) assignSeq)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PS_ASSIGN_SEQ").setApplicationName("CMS")
					.setAttributeName("assignSeq").setDtoName("PromotionAssignmentStateDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
		if (SVLNullConversion.isNull((Object) workState)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PS_STATUS").setApplicationName("CMS")
					.setAttributeName("workState").setDtoName("PromotionAssignmentStateDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
		if (SVLNullConversion.isNull((Object) assignedDate)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PS_VALID_DATE").setApplicationName("CMS")
					.setAttributeName("assignedDate").setDtoName("PromotionAssignmentStateDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
	}

}
