package com.welroro.cms.service.imsiBusinessPartnerAgreement.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Search IMSI Business Partner Agreements. Every criterion is optional.
 */
@DTO
public class ImsiBusinessPartnerAgreementSearchInputDTO implements ValidateableDTO {

    /** Contract ID */
    protected Long contract;

    /** Contract Code */
    protected String coCode;

    /** Port Number (IMSI) */
    protected String portNumber;

    /** Valid From Date */
    protected Date validFromDate;

    /** Valid To Date */
    protected Date validToDate;

    /** Retrieves Contract ID */
    public Long getContract() {
        return this.contract;
    }

    /** Sets Contract ID */
    public void setContract(Long contract) {
        this.contract = contract;
    }

    /** Retrieves Contract Code */
    public String getCoCode() {
        return this.coCode;
    }

    /** Sets Contract Code */
    public void setCoCode(String coCode) {
        this.coCode = coCode;
    }

    /** Retrieves Port Number (IMSI) */
    public String getPortNumber() {
        return this.portNumber;
    }

    /** Sets Port Number (IMSI) */
    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    /** Retrieves Valid From Date */
    public Date getValidFromDate() {
        return this.validFromDate;
    }

    /** Sets Valid From Date */
    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }

    /** Retrieves Valid To Date */
    public Date getValidToDate() {
        return this.validToDate;
    }

    /** Sets Valid To Date */
    public void setValidToDate(Date validToDate) {
        this.validToDate = validToDate;
    }

    /**
     * Nothing to check.
     */
    @Override
    public void validate() {
    }
}
