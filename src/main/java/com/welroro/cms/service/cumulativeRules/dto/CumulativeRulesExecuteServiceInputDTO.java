/*
 * Names one service in a cumulative rules request by serviceCode or serviceShortDescription.
 * validate() is empty, so an entry with both null passes.
 */
package com.welroro.cms.service.cumulativeRules.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * The CumulativeRulesExecuteServiceInputDTO.
 *
 *
 */
@DTO
public class CumulativeRulesExecuteServiceInputDTO implements ValidateableDTO {

    protected Long serviceCode;

    protected String serviceShortDescription;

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
