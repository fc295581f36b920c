/*
 * Persistent detail row of an export request. It records a parent request ID and sequence number,
 * a contract ID, a UDR entry date, CDR ID and sub ID, rerate sequence number, a summary flag and a
 * summary ID. It is a plain holder of getters and setters, and ICPExportRequest.addChildRequest
 * sets its request ID.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PICPExportRequestDetails;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ICPExportRequestDetails extends AbstractDomainObject {

    //SCCS-Info 
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/ICPExportRequestDetails.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Numeric fields default to MIN_VALUE sentinels and the timestamp to NullConversion's null
     * value, so an unset value is distinguishable from zero.
     */
    protected long _requestId = Long.MIN_VALUE;
    protected int _seqNo = Integer.MIN_VALUE;
    protected long _contractId = Long.MIN_VALUE;
    protected Timestamp _udrEntryDate = NullConversion.TIMESTAMP_NULL_VALUE;
    protected boolean _isSummaryRecord = false;
    protected long _summaryId = Long.MIN_VALUE;
    protected long _cdrId = Long.MIN_VALUE;
    protected long _cdrSubId = Long.MIN_VALUE;
    protected int _rerateSeqNo = Integer.MIN_VALUE;

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PICPExportRequestDetails.class);
    }
    
    public long getRequestId() {
        return _requestId;
    }
    
    /**
     * Called by ICPExportRequest.addChildRequest with the parent's ID.
     */
    public void setRequestId(long pId) {
        _requestId = pId;
    }

    public long getContractId() {
        return _contractId;
    }
    
    public void setContractId(long pId) {
        _contractId = pId;
    }
    
    public Timestamp getUdrEntryDate() {
        return _udrEntryDate;
    }

    public void setUdrEntryDate(Timestamp pUdrEntryDate) {
        _udrEntryDate = pUdrEntryDate;
    }
    
    public boolean isSummaryRecord() {
        return _isSummaryRecord;
    }
    
    public void setIsSummaryRecord(boolean pFlag) {
        _isSummaryRecord = pFlag;
    }
    
    public long getSummaryId() {
        return _summaryId;
    }
    
    public void setSummaryId(long pId) {
        _summaryId = pId;
    }
    
    public long getCdrId() {
        return _cdrId;
    }
    
    public void setCdrId(long pId) {
        _cdrId = pId;
    }
    
    public long getCdrSubId() {
        return _cdrSubId;
    }
    
    public void setCdrSubId(long pId) {
        _cdrSubId = pId;
    }
    
    public int getRerateSeqNo() {
        return _rerateSeqNo;
    }

    public void setRerateSeqNo(int pRerateSeqNo) {
        _rerateSeqNo = pRerateSeqNo;
    }
    
    /**
     * The int sequence number is widened to long on return, so an unset value reads as
     * Integer.MIN_VALUE, not Long.MIN_VALUE.
     */
    public long getSeqNo() {
        return _seqNo;
    }
    
    public void setSeqNo(int pSeqNo){
        _seqNo = pSeqNo;
    }

}
