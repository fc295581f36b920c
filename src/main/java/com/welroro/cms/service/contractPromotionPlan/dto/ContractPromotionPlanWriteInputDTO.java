/*
 * Carries the input for writing one contract promotion plan revision: the contract and promotion
 * plan references, the revision id, an action code and the validity dates. validate hands off to
 * checkMandatoryPatameters, which rejects the object only when the action is missing. Every other
 * field may be null as far as this class is concerned.
 */
package com.welroro.cms.service.contractPromotionPlan.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

/**
 * {@link ContractPromotionPlanWriteInputDTO} represents the details of the Contract Promotion Plan revision.
 */
@DTO
public class ContractPromotionPlanWriteInputDTO implements ValidateableDTO {

    protected ReferenceDTO contract;
    protected Long id;
    /**
     * The one mandatory field here, covered both by the annotation and by the explicit check in
     * checkMandatoryPatameters.
     */
    @NotNull
    protected Character action;
    protected ReferenceDTO promotionPlan;
    protected Date validFromDate;
    protected Date validToDate;

    /**
     * Default Constructor.
     */
    public ContractPromotionPlanWriteInputDTO() {

    }

    public ReferenceDTO getContract() {
        return contract;
    }

    public void setContract(ReferenceDTO contract) {
        this.contract = contract;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Character getAction() {
        return action;
    }

    public void setAction(Character action) {
        this.action = action;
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

    @Override
    public void validate() {
        // Validation consists only of the mandatory-field check, so the dates and references are
        // accepted whatever their values.
        this.checkMandatoryPatameters();
    }

    /**
     * Validates the mandatory parameters.
     */
    public void checkMandatoryPatameters() {

        // An action that SVLNullConversion.isNull reports as missing leads to the exception built
        // below. Any non-missing character passes, since no set of allowed codes is checked here.
        if (SVLNullConversion.isNull((Object) this.action)) {
            // The builder gets a message key and the label ACTION, then the application, attribute
            // and DTO names and the mandatoryParameterMissing suffix. The resulting error
            // therefore names both the DTO and the attribute that failed.
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ACTION")
                    .setApplicationName("CMS").setAttributeName("action")
                    .setDtoName("ContractPromotionPlanWriteInputDTO").setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }

}
