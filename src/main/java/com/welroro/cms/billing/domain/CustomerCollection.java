/*
 * Persistent per-customer record with request mode and purpose strings and with period end,
 * reference, entry and age-out dates. The customer id has no setter, so the public constructor
 * fixes it. postBuild registers an empty primary key array for new objects and generates no key
 * itself.
 */
package com.welroro.cms.billing.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CustomerCollection extends AbstractDomainObject {

    /**
     * Stays Long.MIN_VALUE only for objects created through the protected no-argument constructor.
     */
    private long _customerId = Long.MIN_VALUE;
    private String _requestMode = "";
    private String _requestPurpose = "";
    /**
     * All four dates start at the NullConversion timestamp sentinel instead of null.
     */
    private Date _periodEndDate = NullConversion.TIMESTAMP_NULL_VALUE; 
    private Date _referenceDate = NullConversion.TIMESTAMP_NULL_VALUE; 
    private Date _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
    private Date _ageOutDate = NullConversion.TIMESTAMP_NULL_VALUE; 
    private BigDecimal _recordVersion = INIT_REC_VERSION;
 
    protected CustomerCollection() {}

    /**
     * The Long argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public CustomerCollection(Long pCustomerId) {
        _customerId = pCustomerId;
    }

    public long getCustomerId() {
        return _customerId;
    }

    public String getRequestMode() {
        return _requestMode;
    }

    public void setRequestMode(String pRequestMode) {
        _requestMode = pRequestMode;
    }

    public String getRequestPurpose() {
        return _requestPurpose;
    }

    public void setRequestPurpose(String pRequestPurpose) {
        _requestPurpose = pRequestPurpose;
    }

    public Date getPeriodEndDate() {
        return _periodEndDate;
    }

    public void setPeriodEndDate(Date pPeriodEndDate) {
        _periodEndDate = pPeriodEndDate;
    }

    public Date getReferenceDate() {
        return _referenceDate;
    }

    public void setReferenceDate(Date pReferenceDate) {
        _referenceDate = pReferenceDate;
    }

    public Date getEntryDate() {
        return _entryDate;
    }

    public void setEntryDate(Date pEntryDate) {
        _entryDate = pEntryDate;
    }

    public Date getAgeOutDate() {
        return _ageOutDate;
    }

    public void setAgeOutDate(Date pAgeOutDate) {
        _ageOutDate = pAgeOutDate;
    }
    
    /**
     * Has three constants. The mode and purpose fields are plain strings, and nothing in this
     * class converts between them and this enum.
     */
    public enum CustomerCollectionPurposeMode {
        REG,
        INF,
        SIM
    };

    @Override
    public void postBuild() {
        if (isNew()) {
            registerPrimaryKeyValues(new Serializable[0]);
        }
    }

}
