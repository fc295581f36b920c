/*
 * Carries a contract ID and an optional short description as input for reading contracted
 * benefits. Calling validate runs the mandatory-parameter check, which reports an error through
 * DTOExceptionBuilder when contractId is unset. contractShortDescription is never checked, so
 * callers may leave it null.
 */
package com.welroro.cms.service.contractBenefits.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class ContractedBenefitReadInputDTO implements ValidateableDTO {

    /** Contract ID */
    @NotNull
    protected Long contractId;

    /** Contract Short Description */
    protected String contractShortDescription;

    /** Retrieves Contract ID value */
    public Long getContractId() {
        return this.contractId;
    }

    /** Sets Contract ID value */
    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    /** Retrieves Contract Short Description value */
    public String getContractShortDescription() {
        // May return null, since no check covers this field.
        return this.contractShortDescription;
    }

    /** Sets Contract Short Description value */
    public void setContractShortDescription(String contractShortDescription) {
        this.contractShortDescription = contractShortDescription;
    }

    /**
     * Delegates to the mandatory-parameter check, so the only rule this DTO enforces is that
     * contractId is present.
     */
    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        // The report uses CO_ID as the key given with the message code and contractId as the
        // attribute name, with CMS and this DTO's name added.
        if (SVLNullConversion.isNull((Object) this.contractId)) {
            (new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "CO_ID")).setApplicationName("CMS")
                    .setAttributeName("contractId").setDtoName("ContractedBenefitReadInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
