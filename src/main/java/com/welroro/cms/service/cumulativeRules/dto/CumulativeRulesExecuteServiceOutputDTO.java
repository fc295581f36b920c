/*
 * Per-service result entry that repeats serviceCode and serviceShortDescription and adds a
 * statusChangeIndicator. No field is checked by validate(), so callers must handle nulls in any of
 * them.
 */
package com.welroro.cms.service.cumulativeRules.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * The CumulativeRulesExecuteServiceOutputDTO.
 *
 *
 */
@DTO
public class CumulativeRulesExecuteServiceOutputDTO implements ValidateableDTO {

    /**
     * A Character flag whose values this class does not limit; null means it was never set.
     */
    protected Character statusChangeIndicator;

    protected Long serviceCode;

    protected String serviceShortDescription;

    public Character getStatusChangeIndicator() {
        return statusChangeIndicator;
    }

    public void setStatusChangeIndicator(Character statusChangeIndicator) {
        this.statusChangeIndicator = statusChangeIndicator;
    }

    public Long getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(Long serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceShortDescription() {
        return serviceShortDescription;
    }

    public void setServiceShortDescription(String serviceShortDescription) {
        this.serviceShortDescription = serviceShortDescription;
    }

    @Override
    public void validate() {
    }

}
