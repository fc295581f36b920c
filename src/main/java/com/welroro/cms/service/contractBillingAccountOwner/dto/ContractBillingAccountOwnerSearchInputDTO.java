package com.welroro.cms.service.contractBillingAccountOwner.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Search criteria for a contract's billing account owner. Every field is optional, so validate
 * accepts an instance whose fields are all null.
 */
@DTO
public class ContractBillingAccountOwnerSearchInputDTO implements ValidateableDTO {

    /** Contract Internal Id */
    protected Long contractId;

    /** Contract Public Id */
    protected String contractIdPub;

    /** DN No */
    protected String dnNum;

    /** Flag whether to ignore the business unit */
    protected Boolean ignoreBusinessUnit;

    /** Search count */
    protected Long searchCount;

    /** Retrieves Contract Internal Id value */
    public Long getContractId() {
        return this.contractId;
    }

    /** Sets Contract Internal Id value */
    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    /** Retrieves Contract Public Id value */
    public String getContractIdPub() {
        return this.contractIdPub;
    }

    /** Sets Contract Public Id value */
    public void setContractIdPub(String contractIdPub) {
        this.contractIdPub = contractIdPub;
    }

    /** Retrieves DN No value */
    public String getDnNum() {
        return this.dnNum;
    }

    /** Sets DN No value */
    public void setDnNum(String dnNum) {
        this.dnNum = dnNum;
    }

    /** Retrieves flag whether to ignore the business unit */
    public Boolean getIgnoreBusinessUnit() {
        return this.ignoreBusinessUnit;
    }

    /** Retrieves flag whether to ignore the business unit */
    public Boolean isIgnoreBusinessUnit() {
        // Returns the same Boolean as getIgnoreBusinessUnit. It is null when never set, and
        // unboxing it to boolean then throws NullPointerException.
        return this.ignoreBusinessUnit;
    }

    /** Sets flag whether to ignore the business unit */
    public void setIgnoreBusinessUnit(Boolean ignoreBusinessUnit) {
        this.ignoreBusinessUnit = ignoreBusinessUnit;
    }

    /** Retrieves search count value */
    public Long getSearchCount() {
        return this.searchCount;
    }

    /** Sets search count value */
    public void setSearchCount(Long searchCount) {
        this.searchCount = searchCount;
    }

    /**
     * Performs no checks, so callers must handle any combination of null criteria.
     */
    public void validate() {

    }

}
