/*
 * Persistent collection report request with a start and end date, a contract type and a business
 * unit, the last two held in EclipseLink value holders. The entry date is stamped from ServerTime
 * when the object is constructed and has no setter. When postBuild runs on a new instance, it
 * draws a request id from FWPrimaryKeyFactory and then registers primary key values. The id also
 * has no setter and stays 0 until then.
 */
package com.welroro.cms.billing.domain;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CollectionReportRequest extends AbstractDomainObject {

    private BigDecimal _recordVersion = INIT_REC_VERSION;

    private long _requestId;
    /**
     * Taken at construction time, so an object built well before it is saved keeps that earlier
     * time.
     */
    private Date _entryDate = ServerTime.getCurrentTime();
    /**
     * Start and end dates hold the NullConversion timestamp sentinel, not null, until their
     * setters replace them.
     */
    private Date _startDate = NullConversion.TIMESTAMP_NULL_VALUE;
    private Date _endDate = NullConversion.TIMESTAMP_NULL_VALUE;
    private ValueHolderInterface _contractType = new ValueHolder();
    private ValueHolderInterface _businessUnit = new ValueHolder();

    public long getRequestId() {
        return _requestId;
    }

    public Date getEntryDate() {
        return _entryDate;
    }

    public Date getStartDate() {
        return _startDate;
    }

    public void setStartDate(Date pStartDate) {
        _startDate = pStartDate;
    }

    public Date getEndDate() {
        return _endDate;
    }

    public void setEndDate(Date pEndDate) {
        _endDate = pEndDate;
    }

    public ContractType getContractType() {
        return (ContractType)_contractType.getValue();
    }

    public void setContractType(ContractType pContractType) {
        _contractType.setValue(pContractType);
    }

    public BusinessUnit getBusinessUnit() {
        return (BusinessUnit)_businessUnit.getValue();
    }

    public void setBusinessUnit(BusinessUnit pBusinessUnit) {
        _businessUnit.setValue(pBusinessUnit);
    }

    private void createNewRequestId() {
        // Each call draws a fresh key and replaces any earlier id, so postBuild calls it only for
        // new objects.
        _requestId = FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_CRP_REQUEST_ID");
    }

    @Override
    public void postBuild() {
        if (isNew()) {
            createNewRequestId();
            registerPrimaryKeyValues(new Serializable[0]);
        }
    }
}
