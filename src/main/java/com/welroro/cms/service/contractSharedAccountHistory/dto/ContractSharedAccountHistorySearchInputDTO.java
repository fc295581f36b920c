/*
 * Carries the search criteria for a shared account history query. The criteria are the subscriber
 * contract (by id, code or dnNum), the shared account owner, name fields, a modification date
 * window, a customer code, a package id, an assignment sequence, an owner fetch flag and a result
 * limit. Only ownerCoId and sapId are required, and validate calls checkMandatoryPatameters to
 * test them in that order. Every other criterion is optional and held exactly as set, so how empty
 * criteria combine is decided by the code that consumes this DTO.
 */
package com.welroro.cms.service.contractSharedAccountHistory.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

@DTO
public class ContractSharedAccountHistorySearchInputDTO implements ValidateableDTO {
    protected Long coId;                        // Contract.id
    protected String contractCode;              // Contract.co_code
    /**
     * Required and reported under the label OWNER_CO_ID. Setting only ownerCoIdPub does not
     * satisfy the check, which looks at this field alone.
     */
    @NotNull
    protected Long ownerCoId;                   // Shared Account Owner Id (Contract.id)
    protected String ownerCoIdPub;              // Shared Account Owner Id (Contract.co_code)
	/**
	 * Name criteria are stored as given, with no trimming, case handling or wildcard processing in
	 * this class.
	 */
	protected String lastName;
	protected String firstName;
	protected String name;
    protected String dnNum;                     // Contract.dn_num
    /**
     * Together with modifiedBefore this bounds the modification time. Neither is required, and the
     * class places no ordering constraint between them.
     */
    protected Date modifiedAfter;
    protected Date modifiedBefore;
    protected String custCode;                  // Subscriber customer code
    /**
     * The second required field. Its check runs after the ownerCoId check.
     */
    @NotNull
    protected Long sapId;                       // Shared Account Package Id
    /**
     * Optional and not validated here.
     */
    protected Long assignSeq;
    /**
     * Boxed, so it can be null besides true and false. getOwnerFetchAll and isOwnerFetchAll both
     * read it.
     */
    protected Boolean ownerFetchAll;
    protected Long searchCount;                 // Max. number of DTOs to be returned

    /**
     * Default Constructor.
     */
    public ContractSharedAccountHistorySearchInputDTO() {

    }

    public Long getCoId() {
        return coId;
    }

    public void setCoId(Long coId) {
        this.coId = coId;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public Long getOwnerCoId() {
        return ownerCoId;
    }

    public void setOwnerCoId(Long ownerCoId) {
        this.ownerCoId = ownerCoId;
    }

    public String getOwnerCoIdPub() {
        return ownerCoIdPub;
    }

    public void setOwnerCoIdPub(String ownerCoIdPub) {
        this.ownerCoIdPub = ownerCoIdPub;
    }

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDnNum() {
        return dnNum;
    }

    public void setDnNum(String dnNum) {
        this.dnNum = dnNum;
    }

    public Date getModifiedAfter() {
        return modifiedAfter;
    }

    public void setModifiedAfter(Date modifiedAfter) {
        this.modifiedAfter = modifiedAfter;
    }

    public Date getModifiedBefore() {
        return modifiedBefore;
    }

    public void setModifiedBefore(Date modifiedBefore) {
        this.modifiedBefore = modifiedBefore;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public Long getSapId() {
        return sapId;
    }

    public void setSapId(Long sapId) {
        this.sapId = sapId;
    }

    public Long getAssignSeq() {
        return assignSeq;
    }

    public void setAssignSeq(Long assignSeq) {
        this.assignSeq = assignSeq;
    }

    public Boolean getOwnerFetchAll() {
        return ownerFetchAll;
    }

    /**
     * Reads the same field as getOwnerFetchAll.
     */
    public Boolean isOwnerFetchAll() {
        return ownerFetchAll;
    }

    public void setOwnerFetchAll(Boolean ownerFetchAll) {
        this.ownerFetchAll = ownerFetchAll;
    }

    public Long getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(Long searchCount) {
        this.searchCount = searchCount;
    }

    @Override
    public void validate() {
        this.checkMandatoryPatameters();
    }

    /**
     * Validates the mandatory parameters.
     */
    public void checkMandatoryPatameters() {

        // Checked first. When ownerCoId and sapId are both missing, the OWNER_CO_ID error is the
        // one built first.
        if (SVLNullConversion.isNull((Object) this.ownerCoId)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "OWNER_CO_ID").setApplicationName("CMS")
                    .setAttributeName("ownerCoId").setDtoName("ContractSharedAccountHistorySearchInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
        // A missing sapId is reported under the label SHARED_ACCOUNT_PACKAGE_ID with attribute
        // name sapId.
        if (SVLNullConversion.isNull((Object) this.sapId)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "SHARED_ACCOUNT_PACKAGE_ID").setApplicationName("CMS")
                    .setAttributeName("sapId").setDtoName("ContractSharedAccountHistorySearchInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
