/*
 * Names one free unit package in a cumulative rules request by freeUnitPackageId or
 * freeUnitPackageShortName, with a serviceCode beside it. validate() is empty, so both identifiers
 * may be null, or may disagree, without being rejected here.
 */
package com.welroro.cms.service.cumulativeRules.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * The CumulativeRulesExecuteFUPInputDTO.
 *
 *
 */
@DTO
public class CumulativeRulesExecuteFUPInputDTO implements ValidateableDTO {

    protected Long freeUnitPackageId;

    protected String freeUnitPackageShortName;

    /**
     * Carried with the package; this class does not tie it to the package fields.
     */
    protected Long serviceCode;

    public Long getFreeUnitPackageId() {
        return freeUnitPackageId;
    }

    public void setFreeUnitPackageId(Long freeUnitPackageId) {
        this.freeUnitPackageId = freeUnitPackageId;
    }

    public String getFreeUnitPackageShortName() {
        return freeUnitPackageShortName;
    }

    public void setFreeUnitPackageShortName(String freeUnitPackageShortName) {
        this.freeUnitPackageShortName = freeUnitPackageShortName;
    }

    public Long getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(Long serviceCode) {
        this.serviceCode = serviceCode;
    }

    @Override
    public void validate() {

    }

}
