package com.welroro.cms.service.customerHierarchy.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Input DTO of the customer hierarchy search which contains search arguments
 */
@DTO
public class CustomerHierarchySearchInputDTO implements ValidateableDTO {

    /**
     * Level
     * Indicates subnodes levels to search, 1 means direct child nodes and 0 infinite subnodes
     */
    protected Long level;

    /**
     * Unique reference to customer in billing system (SERVICE_QUERY_SPN_CUSTOMER)
     * which is initial reference of hierarchy search .
     */
    protected Long csId;

    /**
     * Hierarchy CSID range for subnodes
     */
    protected Long csIdHigh;

    /**
     * Filter by customer code (can be a wildcard, use % or * for wildcard)
     */
    protected String custCode;

    /**
     * Customer status.
     *  A ( active), D (inactive)
     */
    protected String csStatus;

    /**
     * Filter by subaddresses dirnum only (no related serviceDN, no related contracts)
     */
    protected String dnNum;

    /**
     * Switch for payment responsibility
     */
    protected Boolean paymentResp;

    /**
     * Switch for contract responsibility
     */
    protected Boolean contractResp;

    /**
     *  Filter by contract status : A ( active), D (inactive)
     */
    protected String coStatus;

    /**
     * Tmcode
     * Filter by Rateplan code
     */
    protected Long tmCode;

    /**
     * Disable the default limitation of search result
     */
    protected Boolean disableResultLimit;

    /**
     * 1 limits the search to direct children and 0 removes the depth limit. Other values are
     * passed on unchanged, since no range check happens here.
     */
    public Long getLevel() {
        return this.level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public Long getCsId() {
        return this.csId;
    }

    public void setCsId(Long csId) {
        this.csId = csId;
    }

    /**
     * csIdHigh and csId are independent setters; no ordering between them is checked here.
     */
    public Long getCsIdHigh() {
        return this.csIdHigh;
    }

    public void setCsIdHigh(Long csIdHigh) {
        this.csIdHigh = csIdHigh;
    }

    /**
     * The wildcard characters % and * stay in the string as given; this DTO does no translation.
     */
    public String getCustCode() {
        return this.custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    /**
     * This is free text, so values other than A and D are not rejected here. Output DTOs carry
     * status as a Character, not a String.
     */
    public String getCsStatus() {
        return this.csStatus;
    }

    public void setCsStatus(String csStatus) {
        this.csStatus = csStatus;
    }

    public String getDnNum() {
        return this.dnNum;
    }

    public void setDnNum(String dnNum) {
        this.dnNum = dnNum;
    }

    /**
     * paymentResp and contractResp are Boolean wrappers, so null stands apart from false.
     */
    public Boolean getPaymentResp() {
        return this.paymentResp;
    }

    public Boolean isPaymentResp() {
        return this.paymentResp;
    }

    public void setPaymentResp(Boolean paymentResp) {
        this.paymentResp = paymentResp;
    }

    public Boolean getContractResp() {
        return this.contractResp;
    }

    public Boolean isContractResp() {
        return this.contractResp;
    }

    public void setContractResp(Boolean contractResp) {
        this.contractResp = contractResp;
    }

    /**
     * Like csStatus, the contract status is an unchecked String filter.
     */
    public String getCoStatus() {
        return this.coStatus;
    }

    public void setCoStatus(String coStatus) {
        this.coStatus = coStatus;
    }

    public Long getTmCode() {
        return this.tmCode;
    }

    public void setTmCode(Long tmCode) {
        this.tmCode = tmCode;
    }

    /**
     * This and isDisableResultLimit read the same wrapper. TRUE, FALSE and null are three distinct
     * states, and unboxing null throws NullPointerException.
     */
    public Boolean getDisableResultLimit() {
        return this.disableResultLimit;
    }

    public Boolean isDisableResultLimit() {
        return this.disableResultLimit;
    }

    public void setDisableResultLimit(Boolean disableResultLimit) {
        this.disableResultLimit = disableResultLimit;
    }


    /**
     * No checks are made; every filter, csId included, may be null.
     */
    public void validate() {
    }

}
