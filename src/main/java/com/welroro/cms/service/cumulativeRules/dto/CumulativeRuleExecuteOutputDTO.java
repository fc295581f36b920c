/*
 * Result of a cumulative rules execution, grouping per-item outputs into three lists: services,
 * individual micro cells and free unit packages. Each element type carries a statusChangeIndicator
 * next to the item's identifying fields. validate() is empty, so null or empty lists pass.
 */
package com.welroro.cms.service.cumulativeRules.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * The CumulativeRuleExecuteOutputDTO.
 *
 *
 */
@DTO
public class CumulativeRuleExecuteOutputDTO implements ValidateableDTO {

    /**
     * All three lists are kept by reference: what the getters return is the list passed to the
     * setters, and an absent group can be null rather than empty.
     */
    protected List<CumulativeRulesExecuteServiceOutputDTO> services;

    protected List<CumulativeRulesExecuteIMCOutputDTO> individualMicroCells;

    protected List<CumulativeRulesExecuteFUPOutputDTO> freeUnitPackages;

    public List<CumulativeRulesExecuteServiceOutputDTO> getServices() {
        return services;
    }
    public void setServices(List<CumulativeRulesExecuteServiceOutputDTO> services) {
        this.services = services;
    }
    public List<CumulativeRulesExecuteIMCOutputDTO> getIndividualMicroCells() {
        return individualMicroCells;
    }
    public void setIndividualMicroCells(List<CumulativeRulesExecuteIMCOutputDTO> individualMicroCells) {
        this.individualMicroCells = individualMicroCells;
    }
    public List<CumulativeRulesExecuteFUPOutputDTO> getFreeUnitPackages() {
        return freeUnitPackages;
    }
    public void setFreeUnitPackages(List<CumulativeRulesExecuteFUPOutputDTO> freeUnitPackages) {
        this.freeUnitPackages = freeUnitPackages;
    }

    @Override
    public void validate() {
    }

}
