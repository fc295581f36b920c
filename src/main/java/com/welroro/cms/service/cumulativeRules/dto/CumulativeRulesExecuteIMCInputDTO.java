/*
 * Names one individual micro cell in a cumulative rules request by imcTemplateId or
 * imcTemplateShortDes. validate() is empty, so neither is required.
 */
package com.welroro.cms.service.cumulativeRules.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * The CumulativeRulesExecuteIMCInputDTO.
 *
 *
 */
@DTO
public class CumulativeRulesExecuteIMCInputDTO implements ValidateableDTO {

    protected Long imcTemplateId;

    protected String imcTemplateShortDes;

    public Long getImcTemplateId() {
        return imcTemplateId;
    }

    public void setImcTemplateId(Long imcTemplateId) {
        this.imcTemplateId = imcTemplateId;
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
