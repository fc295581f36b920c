/*
 * Describes one complex condition within a billing account's unbilled result: its id, its
 * description and the amount assigned to it. All three fields are required. validate() runs
 * checkMandatoryPatameters(), which tests id, then description, then unbilledAmount, and throws
 * through DTOExceptionBuilder at the first null it finds. A DTO missing both id and description
 * therefore reports only id. CustomerBillingAccountDTO holds a list of these, but its empty
 * validate() does not call theirs.
 */
package com.welroro.cms.service.billingAccountUnbilledAmount.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * ComplexConditionUnbilledDTO
 */
@DTO
public class ComplexConditionUnbilledDTO implements ValidateableDTO {
    @NotNull
    protected Long id;

    @NotNull
    protected String description;

    /**
     * The amount for this one condition; a null value fails validation.
     */
    @NotNull
    protected MonetaryValueDTO unbilledAmount;

    public ComplexConditionUnbilledDTO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MonetaryValueDTO getUnbilledAmount() {
        return unbilledAmount;
    }

    public void setUnbilledAmount(MonetaryValueDTO unbilledAmount) {
        this.unbilledAmount = unbilledAmount;
    }

    public void validate() {
        checkMandatoryPatameters();

    }

    public void checkMandatoryPatameters() {
        // Each check passes its own second key and attribute name to the builder, so the raised
        // error names the exact field that is missing.
        if (SVLNullConversion.isNull((Object) id)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "COMPLEX_COND_ID")
                    .setApplicationName("CMS")
                    .setAttributeName("id")
                    .setDtoName("ComplexConditionUnbilledDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
        if (SVLNullConversion.isNull((Object) description)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "COMPLEX_COND_DESC")
                    .setApplicationName("CMS")
                    .setAttributeName("description")
                    .setDtoName("ComplexConditionUnbilledDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
        // The last check, reached only when id and description are both non-null.
        if (SVLNullConversion.isNull(unbilledAmount)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "UNBILLED_AMOUNT")
                    .setApplicationName("CMS")
                    .setAttributeName("unbilledAmount")
                    .setDtoName("ComplexConditionUnbilledDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }

}
