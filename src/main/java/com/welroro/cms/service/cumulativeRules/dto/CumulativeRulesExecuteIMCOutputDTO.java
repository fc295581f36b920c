/*
 * Per-micro-cell result entry holding a statusChangeIndicator and imcTemplateShortDes. Unlike the
 * matching input, it has no imcTemplateId field, so the short description is the only link back to
 * the request entry.
 */
package com.welroro.cms.service.cumulativeRules.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * The CumulativeRulesExecuteIMCOutputDTO.
 *
 *
 */
@DTO
public class CumulativeRulesExecuteIMCOutputDTO implements ValidateableDTO {

    protected Character statusChangeIndicator;

    protected String imcTemplateShortDes;

    public Character getStatusChangeIndicator() {
        return statusChangeIndicator;
    }

    public void setStatusChangeIndicator(Character statusChangeIndicator) {
        this.statusChangeIndicator = statusChangeIndicator;
    }

    public String getImcTemplateShortDes() {
        return imcTemplateShortDes;
    }

    public void setImcTemplateShortDes(String imcTemplateShortDes) {
        this.imcTemplateShortDes = imcTemplateShortDes;
    }

    @Override
    public void validate() {
    }

}
