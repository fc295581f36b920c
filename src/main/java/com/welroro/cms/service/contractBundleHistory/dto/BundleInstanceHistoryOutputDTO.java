package com.welroro.cms.service.contractBundleHistory.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Output row of a bundle instance history. All fields are optional and validate checks nothing, so
 * any date, status or ID may be null.
 */
@DTO
public class BundleInstanceHistoryOutputDTO implements ValidateableDTO {

    /** History Sequence Number */
    protected Long historySeqNo;

    /** Purchased Date */
    protected Date purchasedDate;

    /** Valid From Date */
    protected Date validFromDate;

    /** Valid To Date */
    protected Date validToDate;

    /** Entry Date */
    protected Date entryDate;

    /** Bundle Instance Status */
    protected Character status;

    /** Bundle Purchase Id */
    protected String bundlePurchaseId;

    /** Retrieves History Sequence Number value */
    public Long getHistorySeqNo() {
        return this.historySeqNo;
    }

    /** Sets History Sequence Number value */
    public void setHistorySeqNo(Long historySeqNo) {
        this.historySeqNo = historySeqNo;
    }

    /** Retrieves Purchased Date value */
    public Date getPurchasedDate() {
        return this.purchasedDate;
    }

    /** Sets Purchased Date value */
    public void setPurchasedDate(Date purchasedDate) {
        // Dates are stored by reference, not copied, so if a caller later changes a Date it passed
        // in, this DTO changes too.
        this.purchasedDate = purchasedDate;
    }

    /** Retrieves Valid From Date value */
    public Date getValidFromDate() {
        return this.validFromDate;
    }

    /** Sets Valid From Date value */
    public void setValidFromDate(Date validFromDate) {
        // Nothing here requires validFromDate to fall on or before validToDate; the setters store
        // whatever they receive.
        this.validFromDate = validFromDate;
    }

    /** Retrieves Valid To Date value */
    public Date getValidToDate() {
        return this.validToDate;
    }

    /** Sets Valid To Date value */
    public void setValidToDate(Date validToDate) {
        this.validToDate = validToDate;
    }

    /** Retrieves Entry Date value */
    public Date getEntryDate() {
        return this.entryDate;
    }

    /** Sets Entry Date value */
    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    /** Retrieves Bundle Instance Status value */
    public Character getStatus() {
        return this.status;
    }

    /** Sets Bundle Instance Status value */
    public void setStatus(Character status) {
        this.status = status;
    }

    /** Retrieves Bundle Purchase Id value */
    public String getBundlePurchaseId() {
        return this.bundlePurchaseId;
    }

    /** Sets Bundle Purchase Id value */
    public void setBundlePurchaseId(String bundlePurchaseId) {
        this.bundlePurchaseId = bundlePurchaseId;
    }

    /**
     * Performs no checks.
     */
    public void validate() {

    }

}
