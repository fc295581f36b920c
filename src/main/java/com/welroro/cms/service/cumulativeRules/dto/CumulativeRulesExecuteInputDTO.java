/*
 * Request for a cumulative rules execution on one contract, given by contractId or
 * contractShortDescription, with optional lists of services, individual micro cells and free unit
 * packages. Only simulation is mandatory: validate() calls checkMandatoryPatameters(), which hands
 * an error built with DTOExceptionBuilder to throwException when simulation is null. The contract
 * fields, the lists and their elements are not checked, so a request naming no contract passes
 * validation.
 */
package com.welroro.cms.service.cumulativeRules.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.List;

/**
 * The CumulativeRulesExecuteInputDTO.
 *
 *
 */
@DTO
public class CumulativeRulesExecuteInputDTO implements ValidateableDTO {

    protected Long contractId;

    protected String contractShortDescription;

    /**
     * Marked with the NotNull annotation and also checked by hand in checkMandatoryPatameters(),
     * so a framework that calls only validate() still reports a missing value.
     */
    @NotNull
    protected Boolean simulation;

    protected List<CumulativeRulesExecuteServiceInputDTO> services;

    protected List<CumulativeRulesExecuteIMCInputDTO> individualMicroCells;

    protected List<CumulativeRulesExecuteFUPInputDTO> freeUnitPackages;

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public String getContractShortDescription() {
        return contractShortDescription;
    }

    public void setContractShortDescription(String contractShortDescription) {
        this.contractShortDescription = contractShortDescription;
    }

    public Boolean getSimulation() {
        return simulation;
    }

    /**
     * Same field as getSimulation; it returns the Boolean wrapper, so it can be null before
     * validate() has run.
     */
    public Boolean isSimulation() {
        return simulation;
    }

    public void setSimulation(Boolean simulation) {
        this.simulation = simulation;
    }

    public List<CumulativeRulesExecuteServiceInputDTO> getServices() {
        return services;
    }

    public void setServices(List<CumulativeRulesExecuteServiceInputDTO> services) {
        this.services = services;
    }

    public List<CumulativeRulesExecuteIMCInputDTO> getIndividualMicroCells() {
        return individualMicroCells;
    }

    public void setIndividualMicroCells(List<CumulativeRulesExecuteIMCInputDTO> individualMicroCells) {
        this.individualMicroCells = individualMicroCells;
    }

    public List<CumulativeRulesExecuteFUPInputDTO> getFreeUnitPackages() {
        return freeUnitPackages;
    }

    public void setFreeUnitPackages(List<CumulativeRulesExecuteFUPInputDTO> freeUnitPackages) {
        this.freeUnitPackages = freeUnitPackages;
    }

    @Override
    public void validate() {
        // Validation is only this one mandatory check; adding a new required field means extending
        // checkMandatoryPatameters or adding a call here.
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {
        // When simulation is null, the builder receives an error code, an argument "SIMULATION",
        // and the application, attribute and DTO names along with the mandatoryParameterMissing
        // suffix, so the error points at this field of this DTO.
        if (SVLNullConversion.isNull(simulation)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "SIMULATION")
                    .setApplicationName("CMS")
                    .setAttributeName("simulation")
                    .setDtoName("CumulativeRulesExecuteInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing")
                    .throwException();
        }
    }
}
