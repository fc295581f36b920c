/*
 * Carries the input for reading the shared account assignments of a contract: a contract
 * reference, a role string, and an optional FilterDTO selecting which validity periods to return.
 * validate requires role through checkMandatoryPatameters. It does not touch the nested filter,
 * whose own validate performs no checks either.
 */
package com.welroro.cms.service.contractSharedAccountPackage.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * {@link ContractSharedAccountReadInputDTO} represents the details of the Contract Shared Account.
 */
@DTO
public class ContractSharedAccountReadInputDTO implements ValidateableDTO {

    protected ReferenceDTO contract;
    /**
     * Required. It is the only field this class rejects when missing.
     */
    @NotNull
    protected String role;
    /**
     * Optional, and a null filter is not rejected by this class.
     */
    protected FilterDTO filter;

    /**
     * Default Constructor.
     */
    public ContractSharedAccountReadInputDTO() {

    }

    public ReferenceDTO getContract() {
        return contract;
    }

    public void setContract(ReferenceDTO contract) {
        this.contract = contract;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public FilterDTO getFilter() {
        return filter;
    }

    public void setFilter(FilterDTO filter) {
        this.filter = filter;
    }

    @Override
    public void validate() {
        this.checkMandatoryPatameters();
    }

    /**
     * Validates the mandatory parameters.
     */
    public void checkMandatoryPatameters() {

        // Applies the same mandatory-role rule and ROLE label as ContractAssignmentDTO, differing
        // only in the DTO name reported.
        if (SVLNullConversion.isNull((Object) this.role)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ROLE")
                    .setApplicationName("CMS").setAttributeName("role")
                    .setDtoName("ContractSharedAccountReadInputDTO").setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }
}
