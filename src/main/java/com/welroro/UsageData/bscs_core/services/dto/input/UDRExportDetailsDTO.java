package com.welroro.UsageData.bscs_core.services.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

/** 
 * contract: Contract of the UDR to be exported.
 * entryDate: Entry date of the UDR.
 * summaryRecord: Determines wether this UDR is a summary UDR.
 * summaryUDRId: Summary UDR ID.
 * cdrId: CDR ID. Mandatory for non summary UDR.
 * cdrSubId: CDRSub-ID. Mandatory for non summary UDR.
 * rerateSeqno: Rerate-Sequence-Number. Mandatory for non summary UDR.
 */
@DTO
public class UDRExportDetailsDTO
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/dto/input/UDRExportDetailsDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Contract */
	private ReferenceDTO _contract;

	/** entry date */
	private Date _entryDate;

	/** summary (indicator) */
	private Boolean _summaryRecord;

	/** summary UDR ID */
	private Long _summaryUDRId;

	/** CDR ID */
	private Long _cdrId;

	/** CDR sub ID */
	private Long _cdrSubId;

	/** rerate sequence number */
	private Integer _rerateSeqno;

    /**
     * Get property contract.
     * 
     * @return the _contract
     */
    public ReferenceDTO getContract()
    {
        return _contract;
    }

    /**
     * Set property contract.
     * 
     * @param pContract the _contract to set
     */
    public void setContract( ReferenceDTO pContract )
    {
        // The reference is stored as given, not copied. The export service calls getPrivateKey()
        // on it for every processed entry, so it must be set there.
        _contract = pContract;
    }

    /**
     * Get property entryDate.
     * 
     * @return the _entryDate
     */
    public Date getEntryDate()
    {
        return _entryDate;
    }

    /**
     * Set property entryDate.
     * 
     * @param pEntryDate the _entryDate to set
     */
    public void setEntryDate( Date pEntryDate )
    {
        // Stored by reference, so later changes to the caller's Date show here. The export service
        // rejects a null date with ENTRY_DATE.
        _entryDate = pEntryDate;
    }

    /**
     * Get property summaryRecord.
     * 
     * @return the _summaryRecord
     */
    public Boolean getSummaryRecord()
    {
        // Null is not read as false: the export service rejects it with SUMMARY_IND before it
        // looks at any other field.
        return _summaryRecord;
    }

    /**
     * Set property summaryRecord.
     * 
     * @param pSummaryRecord the _summaryRecord to set
     */
    public void setSummaryRecord( Boolean pSummaryRecord )
    {
        _summaryRecord = pSummaryRecord;
    }

    /**
     * Get property summaryUDRId.
     * 
     * @return the _summaryUDRId
     */
    public Long getSummaryUDRId()
    {
        return _summaryUDRId;
    }

    /**
     * Set property summaryUDRId.
     * 
     * @param pSummaryUDRId the _summaryUDRId to set
     */
    public void setSummaryUDRId( Long pSummaryUDRId )
    {
        // Used only when summaryRecord is true; then a null value is rejected with SUMMARY_ID.
        _summaryUDRId = pSummaryUDRId;
    }

    /**
     * Get property cdrId.
     * 
     * @return the _cdrId
     */
    public Long getCdrId()
    {
        return _cdrId;
    }

    /**
     * Set property cdrId.
     * 
     * @param pCdrId the _cdrId to set
     */
    public void setCdrId( Long pCdrId )
    {
        _cdrId = pCdrId;
    }

    /**
     * Get property cdrSubId.
     * 
     * @return the _cdrSubId
     */
    public Long getCdrSubId()
    {
        return _cdrSubId;
    }

    /**
     * Set property cdrSubId.
     * 
     * @param pCdrSubId the _cdrSubId to set
     */
    public void setCdrSubId( Long pCdrSubId )
    {
        // Also gates summary records: the export service skips a summary entry whose sub ID is
        // null, without an error.
        _cdrSubId = pCdrSubId;
    }

    /**
     * Get property rerateSeqno.
     * 
     * @return the _rerateSeqno
     */
    public Integer getRerateSeqno()
    {
        return _rerateSeqno;
    }

    /**
     * Set property rerateSeqno.
     * 
     * @param pRerateSeqno the _rerateSeqno to set
     */
    public void setRerateSeqno( Integer pRerateSeqno )
    {
        // Needed only for non-summary entries, together with cdrId and cdrSubId.
        _rerateSeqno = pRerateSeqno;
    }

}
