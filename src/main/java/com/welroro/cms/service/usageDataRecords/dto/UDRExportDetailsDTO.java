/*
 * Carries the details needed to export one usage data record: an optional contract reference, an
 * entry date, a summary flag and record identifiers. validate delegates to
 * checkMandatoryPatameters. That method hands a DTOExceptionBuilder error to throwException when
 * entryDate or summaryRecord is null; the other fields are not checked.
 */
package com.welroro.cms.service.usageDataRecords.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

@DTO
public class UDRExportDetailsDTO implements ValidateableDTO 
{
	protected ReferenceDTO contract;
	@NotNull
	protected Date entryDate;
	@NotNull
	protected Boolean summaryRecord;
	/**
	 * summaryUDRId, cdrId, cdrSubId and rerateSeqno are optional and no check covers them.
	 */
	protected Long summaryUDRId;
	protected Long cdrId;
	protected Long cdrSubId;
	protected Integer rerateSeqno;
	
	public ReferenceDTO getContract() {
		return contract;
	}
	public void setContract(ReferenceDTO contract) {
		this.contract = contract;
	}
	public Date getEntryDate() {
		return entryDate;
	}
	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}
	public Boolean getSummaryRecord() {
		return summaryRecord;
	}
	/**
	 * Same value as getSummaryRecord, and may be null until set.
	 */
	public Boolean isSummaryRecord() {
		return summaryRecord;
	}
	
	public void setSummaryRecord(Boolean summaryRecord) {
		this.summaryRecord = summaryRecord;
	}
	public Long getSummaryUDRId() {
		return summaryUDRId;
	}
	public void setSummaryUDRId(Long summaryUDRId) {
		this.summaryUDRId = summaryUDRId;
	}
	public Long getCdrId() {
		return cdrId;
	}
	public void setCdrId(Long cdrId) {
		this.cdrId = cdrId;
	}
	public Long getCdrSubId() {
		return cdrSubId;
	}
	public void setCdrSubId(Long cdrSubId) {
		this.cdrSubId = cdrSubId;
	}
	public Integer getRerateSeqno() {
		return rerateSeqno;
	}
	public void setRerateSeqno(Integer rerateSeqno) {
		this.rerateSeqno = rerateSeqno;
	}
	
	public void validate() {
		checkMandatoryPatameters();
	}
	
	/**
	 * entryDate is checked before summaryRecord, and each missing value is reported with the same
	 * message key, its column name and its attribute name.
	 */
	public void checkMandatoryPatameters() {
		if (SVLNullConversion.isNull((Object) entryDate)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ENTRY_DATE")
					.setApplicationName("CMS")
					.setAttributeName("entryDate")
					.setDtoName("UDRExportDetailsDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}

		// Only null is rejected here; both true and false are accepted.
		if (SVLNullConversion.isNull(summaryRecord)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "SUMMARY_IND")
					.setApplicationName("CMS")
					.setAttributeName("summaryRecord")
					.setDtoName("UDRExportDetailsDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}	
	}
}
