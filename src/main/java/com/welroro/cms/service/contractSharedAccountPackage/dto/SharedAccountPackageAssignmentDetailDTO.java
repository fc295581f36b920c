/*
 * Carries one assignment detail: an account id, a threshold id and a threshold value, all three
 * required. validate calls checkMandatoryPatameters, which tests them in field order and builds
 * the mandatory-parameter error for the first one missing. Instances appear as entries of
 * ContractAssignmentDTO's details list, whose own validate does not call this one.
 */
package com.welroro.cms.service.contractSharedAccountPackage.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * {@link SharedAccountPackageAssignmentDetailDTO} The detail assignments for 'one' user
 * for 'one' contract and 'one' Shared Account Package. 
 * 
 */
@DTO
public class SharedAccountPackageAssignmentDetailDTO implements ValidateableDTO {

    /**
     * The NotNull annotations mark the same three fields that checkMandatoryPatameters checks by
     * hand.
     */
    @NotNull
    protected Long accountId;
    @NotNull
    protected Integer thresholdId;
    @NotNull
    protected Double thresholdValue;

    /**
     * Default Constructor.
     */
    public SharedAccountPackageAssignmentDetailDTO() {

    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Integer getThresholdId() {
        return thresholdId;
    }

    public void setThresholdId(Integer thresholdId) {
        this.thresholdId = thresholdId;
    }

    public Double getThresholdValue() {
        return thresholdValue;
    }

    public void setThresholdValue(Double thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    @Override
    public void validate() {
        this.checkMandatoryPatameters();
    }

    /**
     * Validates the mandatory parameters.
     */
    public void checkMandatoryPatameters() {

        // Example: with accountId set and thresholdId null, this check passes and the THRESHOLD_ID
        // error below is built instead.
        if (SVLNullConversion.isNull((Object) this.accountId)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ACCOUNT_ID")
                    .setApplicationName("CMS").setAttributeName("accountId")
                    .setDtoName("SharedAccountPackageAssignmentDetailDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
        // Only presence is tested. No range check or lookup of valid threshold ids happens in this
        // class.
        if (SVLNullConversion.isNull(this.thresholdId)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "THRESHOLD_ID")
                    .setApplicationName("CMS").setAttributeName("thresholdId")
                    .setDtoName("SharedAccountPackageAssignmentDetailDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
        // Only presence is tested, so the value's range or sign is not checked here. The failure
        // is reported under the label THRESHOLD_VALUE.
        if (SVLNullConversion.isNull(this.thresholdValue)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "THRESHOLD_VALUE")
            .setApplicationName("CMS").setAttributeName("thresholdValue")
            .setDtoName("SharedAccountPackageAssignmentDetailDTO")
            .setErrorMessageSuffix("mandatoryParameterMissing")
            .throwException();
        }
    }
}
