/*
 * Holds a billing document with a request id, a reference number, an integer status, modification
 * and age-out dates, and lazily held customer and contract references. Only accessors are defined
 * here, and the persistence hooks come from AbstractBillingDocument.
 */
package com.welroro.cms.billing.domain;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CallDetailStatementDocument extends AbstractBillingDocument {
    private String _docRefNum;
    private int _status;
    private Date _modifyDate;
    /**
     * Starts at 0 and changes only through setRequestId, unlike CallDetailStatementRequest, whose
     * request id starts at Long.MIN_VALUE.
     */
    private long _requestId;
    /**
     * The age-out date starts as the NullConversion date sentinel, while the modify date stays
     * null until it is set.
     */
    private Date _ageOutDate = NullConversion.DATE_NULL_VALUE;

    /**
     * EclipseLink value holders allow the customer and contract to be loaded on the first
     * getValue. The getters cast whatever object the holder contains.
     */
    private ValueHolderInterface _customer = new ValueHolder();
    private ValueHolderInterface _contract = new ValueHolder();

    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    public long getRequestId() {
        return _requestId;
    }

    public void setRequestId(long pRequestId) {
        _requestId = pRequestId;
    }

    public String getDocRefNum() {
        return _docRefNum;
    }

    public void setDocRefNum(String pDocRefNum) {
        _docRefNum = pDocRefNum;
    }

    public int getStatus() {
        return _status;
    }

    public void setStatus(int pStatus) {
        _status = pStatus;
    }

    public Date getModifyDate() {
        return _modifyDate;
    }

    public void setModifyDate(Date pModifyDate) {
        _modifyDate = pModifyDate;
    }

    public Date getAgeOutDate() {
        return _ageOutDate;
    }

    public void setAgeOutDate(Date pAgeOutDate) {
        _ageOutDate = pAgeOutDate;
    }

    public Contract getContract() {
        return (Contract)_contract.getValue();
    }

    public OrgNode getCustomer() {
        return (OrgNode)_customer.getValue();
    }

    public void setContract(Contract pContract) {
        _contract.setValue(pContract);
    }

    public void setCustomer(OrgNode pCustomer) {
        _customer.setValue(pCustomer);
    }

}
