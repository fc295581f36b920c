/*
 * Per-package result entry that repeats the package's id, short name and serviceCode and adds a
 * statusChangeIndicator. validate() checks nothing, so any field may be null.
 */
package com.welroro.cms.service.cumulativeRules.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * The CumulativeRulesExecuteFUPOutputDTO.
 *
 *
 */
@DTO
public class CumulativeRulesExecuteFUPOutputDTO implements ValidateableDTO {

    /**
     * A single Character whose values are not restricted in this class; null means no indicator
     * was set.
     */
    protected Character statusChangeIndicator;

    protected Long freeUnitPackageId;

    protected String freeUnitPackageShortName;

    protected Long serviceCode;

    public Character getStatusChangeIndicator() {
        return statusChangeIndicator;
    }

    public void setStatusChangeIndicator(Character statusChangeIndicator) {
        this.statusChangeIndicator = statusChangeIndicator;
    }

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
