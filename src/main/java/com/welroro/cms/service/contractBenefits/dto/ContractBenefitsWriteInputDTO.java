/*
 * Carries a benefit ID and an action character as input for a write on contract benefits. Calling
 * validate runs the mandatory-parameter check, which reports an error when action is unset;
 * contractBenefitId is never checked and may stay null.
 */
package com.welroro.cms.service.contractBenefits.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class ContractBenefitsWriteInputDTO implements ValidateableDTO {

    /** Contract Benefits ID */
    protected Long contractBenefitId;

    /** Action */
    @NotNull
    protected Character action;

    /** Retrieves Contract Benefits ID value */
    public Long getContractBenefitId() {
        return this.contractBenefitId;
    }

    /** Sets Contract Benefits ID value */
    public void setContractBenefitId(Long contractBenefitId) {
        this.contractBenefitId = contractBenefitId;
    }

    /** Retrieves Action value */
    public Character getAction() {
        return this.action;
    }

    /** Sets Action value */
    public void setAction(Character action) {
        this.action = action;
    }

    /**
     * Only the mandatory-parameter check runs here, so any non-null action passes, whatever
     * character it holds.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        // The report names the missing field two ways: ACTION as the key given with the message
        // code, and action as the attribute name. It also carries CMS as the application and this
        // DTO's name, and mandatoryParameterMissing as the message suffix.
        if (SVLNullConversion.isNull((Object) this.action)) {
            (new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ACTION")).setApplicationName("CMS")
                    .setAttributeName("action").setDtoName("ContractBenefitsWriteInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
