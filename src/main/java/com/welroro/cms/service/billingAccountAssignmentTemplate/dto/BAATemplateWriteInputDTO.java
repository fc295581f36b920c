/*
 * Carries an update to an existing BAAT template: the id that selects it, plus code, description,
 * start date, business-unit restrictions and rule entries. validate() hands off to
 * checkMandatoryPatameters(), which requires only id. Description and the other fields may be null
 * here, while the create DTO makes description its one mandatory field. A missing id raises an
 * error through DTOExceptionBuilder that names attribute "id" and this DTO.
 */
package com.welroro.cms.service.billingAccountAssignmentTemplate.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;
import com.welroro.cms.billing.service.dto.BAATemplateBusUnitDTO;
import com.welroro.cms.service.common.dto.BAATemplateRulesDTO;

import java.util.Date;
import java.util.List;

@DTO
public class BAATemplateWriteInputDTO implements ValidateableDTO {
    
    /**
     * Identifies the template to update; the only value validate() requires.
     */
    @NotNull
    protected Long id;  

    protected String baatCode;

    /**
     * Not checked here, so a write request may carry a null description.
     */
    protected String description;  

    protected Date validFrom;  

    protected List<BAATemplateBusUnitDTO> restrictedBusinessUnits;  // Reference to service.common

    protected List<BAATemplateRulesDTO> rules;  // Reference to service.common
    public BAATemplateWriteInputDTO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBaatCode() {
        return baatCode;
    }

    public void setBaatCode(String baatCode) {
        this.baatCode = baatCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public List<BAATemplateBusUnitDTO> getRestrictedBusinessUnits() {
        return restrictedBusinessUnits;
    }

    /**
     * Stores the caller's list object as given, with no copy and no null check.
     */
    public void setRestrictedBusinessUnits(List<BAATemplateBusUnitDTO> restrictedBusinessUnits) {
        this.restrictedBusinessUnits = restrictedBusinessUnits;
    }

    public List<BAATemplateRulesDTO> getRules() {
        return rules;
    }

    public void setRules(List<BAATemplateRulesDTO> rules) {
        this.rules = rules;
    }

    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {

    // Throws when id is null. Otherwise it returns, and the remaining fields are accepted without
    // any check.
    if (SVLNullConversion.isNull((Object) id)) {
        new DTOExceptionBuilder(
            "FUNC_FRMWK_CMN.id0216",
            "BAA_TEMPL_ID")
            .setApplicationName( "CMS" )
            .setAttributeName( "id" )
            .setDtoName( "BAATemplateWriteInputDTO" )
            .setErrorMessageSuffix( "mandatoryParameterMissing" )
            .throwException();
    }
}

}
