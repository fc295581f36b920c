/*
 * Describes a call detail statement request: a billing period, a bill cycle, acknowledgement,
 * display-only and stop flags, a mode string and a status character. When postBuild runs on a new
 * instance, createRequestId draws the next key from FWPrimaryKeyFactory and then registers primary
 * key values. The request id has no setter, so it stays Long.MIN_VALUE until that happens. The
 * mode strings passed to getGsrPurpose and isRestartable are resolved through RequestMode.
 */
package com.welroro.cms.billing.domain;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.service.GsrPurpose;
import com.welroro.cms.billing.service.RequestMode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CallDetailStatementRequest extends AbstractRequestStatus {
    /**
     * Long.MIN_VALUE marks an id that has not been assigned yet. getRequestId returns it until
     * postBuild has run on a new object.
     */
    private long _requestId = Long.MIN_VALUE;
    private Date _periodStartDate = NullConversion.DATE_NULL_VALUE;
    private Date _periodEndDate = NullConversion.DATE_NULL_VALUE;
    private boolean _acknowledgement = false;
    private boolean _displayOnly = false;
    private String _requestMode = "";
    /**
     * Character.MAX_VALUE is the sentinel for no status, so getStatus returns it until setStatus
     * is called.
     */
    private char _status = Character.MAX_VALUE;
    private boolean _stop = false;
    private Date _entryDate = NullConversion.DATE_NULL_VALUE;
    private ValueHolderInterface _billCycle = new ValueHolder();

    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    public long getRequestId() {
        return _requestId;
    }

    public Date getPeriodStartDate() {
        return _periodStartDate;
    }

    public void setPeriodStartDate(Date pPeriodStartDate) {
        _periodStartDate = pPeriodStartDate;
    }

    public Date getPeriodEndDate() {
        return _periodEndDate;
    }

    public void setPeriodEndDate(Date pPeriodEndDate) {
        _periodEndDate = pPeriodEndDate;
    }

    public boolean isAcknowledgement() {
        return _acknowledgement;
    }

    public void setAcknowledgement(boolean pAcknowledgement) {
        _acknowledgement = pAcknowledgement;
    }

    public BillCycle getBillCycle() {
        return (BillCycle)_billCycle.getValue();
    }

    public void setBillCycle(BillCycle pBillCycle) {
        _billCycle.setValue(pBillCycle);
    }

    public boolean isDisplayOnly() {
        return _displayOnly;
    }

    public void setDisplayOnly(boolean pDisplayOnly) {
        _displayOnly = pDisplayOnly;
    }

    public String getRequestMode() {
        return _requestMode;
    }

    public void setRequestMode(String pRequestMode) {
        _requestMode = pRequestMode;
    }

    public char getStatus() {
        return _status;
    }

    public void setStatus(char pStatus) {
        _status = pStatus;
    }

    public boolean isStop() {
        return _stop;
    }

    public void setStop(boolean pStop) {
        _stop = pStop;
    }

    public Date getEntryDate() {
        return _entryDate;
    }

    public void setEntryDate(Date pEntryDate) {
        _entryDate = pEntryDate;
    }
    
    public void postBuild(){
        if(isNew()){
            createRequestId();
        }
    }

    private void createRequestId() {
        // The id is assigned before registerPrimaryKeyValues runs, and that call receives an empty
        // array rather than the id itself.
        _requestId  = FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_CDS_REQUEST_ID");
        registerPrimaryKeyValues(new Serializable[0]); 
    }

    @Override
    public GsrPurpose getGsrPurpose(String pMode) { 
        // A mode that RequestMode.get does not recognise passes null on to
        // GsrPurpose.getGsrPurpose, and the result in that case is decided there.
        return GsrPurpose.getGsrPurpose(RequestMode.get(pMode));
    }

    @Override
    public boolean isRestartable(String pMode) { 
        // True exactly when RequestMode.get returns a mode for the argument. The argument is
        // independent of this request's own _requestMode field.
        return RequestMode.get(pMode) != null;
    }
}
