package com.welroro.cms.service.contractSharedAccountPackage.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;
import java.util.List;

/**
 * One shared account package assignment of a contract, current, future or no longer valid.
 * The modification type is given only for entries from the history, the threshold details only
 * for owner assignments.
 */
@DTO
public class ContractSharedAccountReadOutputDTO implements ValidateableDTO {

    /** Shared Account Package ID */
    protected Long sharedAccountPackageId;

    /** Contract ID of the owner */
    protected Long ownerCoId;

    /** Owner participates in his own package */
    protected Boolean selfParticipationFlag;

    /** Valid From */
    protected Date validFrom;

    /** Valid To */
    protected Date validTo;

    /** Assignment Sequence */
    protected Long assignSeq;

    /** Modification Type */
    protected String modType;

    /** Modification Date */
    protected Date modDate;

    /** Modification User */
    protected String modUser;

    /** GMD Request ID */
    protected Long gmdRequestId;

    /** Threshold details of the owner */
    protected List<SharedAccountPackageAssignmentDetailDTO> details;

    /** Retrieves Shared Account Package ID */
    public Long getSharedAccountPackageId() {
        return this.sharedAccountPackageId;
    }

    /** Sets Shared Account Package ID */
    public void setSharedAccountPackageId(Long sharedAccountPackageId) {
        this.sharedAccountPackageId = sharedAccountPackageId;
    }

    /** Retrieves Contract ID of the owner */
    public Long getOwnerCoId() {
        return this.ownerCoId;
    }

    /** Sets Contract ID of the owner */
    public void setOwnerCoId(Long ownerCoId) {
        this.ownerCoId = ownerCoId;
    }

    /** Retrieves Owner participates in his own package */
    public Boolean getSelfParticipationFlag() {
        return this.selfParticipationFlag;
    }

    /** Sets Owner participates in his own package */
    public void setSelfParticipationFlag(Boolean selfParticipationFlag) {
        this.selfParticipationFlag = selfParticipationFlag;
    }

    /** Retrieves Valid From */
    public Date getValidFrom() {
        return this.validFrom;
    }

    /** Sets Valid From */
    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    /** Retrieves Valid To */
    public Date getValidTo() {
        return this.validTo;
    }

    /** Sets Valid To */
    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    /** Retrieves Assignment Sequence */
    public Long getAssignSeq() {
        return this.assignSeq;
    }

    /** Sets Assignment Sequence */
    public void setAssignSeq(Long assignSeq) {
        this.assignSeq = assignSeq;
    }

    /** Retrieves Modification Type */
    public String getModType() {
        return this.modType;
    }

    /** Sets Modification Type */
    public void setModType(String modType) {
        this.modType = modType;
    }

    /** Retrieves Modification Date */
    public Date getModDate() {
        return this.modDate;
    }

    /** Sets Modification Date */
    public void setModDate(Date modDate) {
        this.modDate = modDate;
    }

    /** Retrieves Modification User */
    public String getModUser() {
        return this.modUser;
    }

    /** Sets Modification User */
    public void setModUser(String modUser) {
        this.modUser = modUser;
    }

    /** Retrieves GMD Request ID */
    public Long getGmdRequestId() {
        return this.gmdRequestId;
    }

    /** Sets GMD Request ID */
    public void setGmdRequestId(Long gmdRequestId) {
        this.gmdRequestId = gmdRequestId;
    }

    /** Retrieves Threshold details of the owner */
    public List<SharedAccountPackageAssignmentDetailDTO> getDetails() {
        return this.details;
    }

    /** Sets Threshold details of the owner */
    public void setDetails(List<SharedAccountPackageAssignmentDetailDTO> details) {
        this.details = details;
    }

    /**
     * Nothing to check.
     */
    @Override
    public void validate() {
    }
}
