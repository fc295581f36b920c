/*
 * Carries the mandatory customer reference plus optional filters; the reader replaces each null
 * filter with a default before checking assignments.
 */
package com.welroro.cms.promotions.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.io.Serializable;
import java.util.Date;

@DTO
public class CustomerPromotionsReadInputDTO implements Serializable {

    //mandatory
    private ReferenceDTO _customer;

     //optional
    private Date _dateFrom;
    /**
     * With the from date, bounds the assignment date inclusively, so an assignment dated exactly
     * on a bound is kept.
     */
    private Date _dateTo;
    /**
     * Compared with the package purpose code; null becomes Long.MIN_VALUE in the reader.
     */
    private Long _ppPurpose;
    /**
     * Null means true; false drops states when the administrator's contract-level check returns
     * true.
     */
    private Boolean _all;
    /**
     * Null means false; it widens the contract search only for hierarchy members.
     */
    private Boolean _includeSubnodes;

    public ReferenceDTO getCustomer() {
        return _customer;
    }

    public void setCustomer(ReferenceDTO pValue) {
        _customer = pValue;
    }

    public Date getDateFrom() {
        return _dateFrom;
    }

    public void setDateFrom(Date pValue) {
        _dateFrom = pValue;
    }

    public Date getDateTo() {
        return _dateTo;
    }

    public void setDateTo(Date pValue) {
        _dateTo = pValue;
    }

    public Long getPpPurpose() {
        return _ppPurpose;
    }

    public void setPpPurpose(Long pValue) {
        _ppPurpose = pValue;
    }

    public Boolean getAll() {
        return _all;
    }

    public void setAll(Boolean pValue) {
        _all = pValue;
    }

    public Boolean getIncludeSubnodes() {
        return _includeSubnodes;
    }

    public void setIncludeSubnodes(Boolean pValue) {
        _includeSubnodes = pValue;
    }

}
