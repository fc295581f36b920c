/*
 * Carries one contract promotion plan record back to a caller. It holds the record id, a reference
 * to the promotion plan, a validity window given as two dates, and a flag for an ongoing
 * assignment. Every field is a plain nullable property with a getter and setter, and none is
 * required.
 */
package com.welroro.cms.service.contractPromotionPlan.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

@DTO
public class ContractPromotionPlanReadOutputDTO implements ValidateableDTO {

    protected Long id;
    protected ReferenceDTO promotionPlan;
    protected Date validFromDate;
    protected Date validToDate;
    /**
     * Boxed Boolean, so it can be null as well as true or false, and unboxing a null value in
     * caller code would throw.
     */
    protected Boolean isAssignmentOnGoing;

    /**
     * Default Constructor.
     */
    public ContractPromotionPlanReadOutputDTO() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ReferenceDTO getPromotionPlan() {
        return promotionPlan;
    }

    public void setPromotionPlan(ReferenceDTO promotionPlan) {
        this.promotionPlan = promotionPlan;
    }

    public Date getValidFromDate() {
        return validFromDate;
    }

    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }

    public Date getValidToDate() {
        return validToDate;
    }

    public void setValidToDate(Date validToDate) {
        this.validToDate = validToDate;
    }

    public Boolean getIsAssignmentOnGoing() {
        return isAssignmentOnGoing;
    }

    /**
     * Reads the same field as getIsAssignmentOnGoing, so a value set through the setter shows up
     * in both accessors.
     */
    public Boolean isIsAssignmentOnGoing() {
        return isAssignmentOnGoing;
    }

    public void setIsAssignmentOnGoing(Boolean isAssignmentOnGoing) {
        this.isAssignmentOnGoing = isAssignmentOnGoing;
    }

    /**
     * Performs no checks, so validation accepts this object in any state, including one with every
     * field null.
     */
    @Override
    public void validate() {
    }


}
