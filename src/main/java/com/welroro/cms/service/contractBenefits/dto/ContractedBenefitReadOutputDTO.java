package com.welroro.cms.service.contractBenefits.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * One contracted benefit of a contract. The properties carry the names of the contracted
 * benefit's own, so that they are copied from it by name.
 */
@DTO
public class ContractedBenefitReadOutputDTO implements ValidateableDTO {

    /** Contract-Benefits identifier */
    protected Long IDI;

    /** Benefit Offering */
    protected ReferenceDTO benefitOffering;

    /** Start Date */
    protected Date startDate;

    /** End Date */
    protected Date endDate;

    /** Status (A active, D deactivated) */
    protected Character status;

    /** Retrieves Contract-Benefits identifier */
    public Long getIDI() {
        return this.IDI;
    }

    /** Sets Contract-Benefits identifier */
    public void setIDI(Long IDI) {
        this.IDI = IDI;
    }

    /** Retrieves Benefit Offering */
    public ReferenceDTO getBenefitOffering() {
        return this.benefitOffering;
    }

    /** Sets Benefit Offering */
    public void setBenefitOffering(ReferenceDTO benefitOffering) {
        this.benefitOffering = benefitOffering;
    }

    /** Retrieves Start Date */
    public Date getStartDate() {
        return this.startDate;
    }

    /** Sets Start Date */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /** Retrieves End Date */
    public Date getEndDate() {
        return this.endDate;
    }

    /** Sets End Date */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /** Retrieves Status (A active, D deactivated) */
    public Character getStatus() {
        return this.status;
    }

    /** Sets Status (A active, D deactivated) */
    public void setStatus(Character status) {
        this.status = status;
    }

    /**
     * Nothing to check.
     */
    @Override
    public void validate() {
    }
}
