/*
 * Carries the data for creating a BAAT template: an optional code, a required description, a start
 * date, business-unit restrictions and rule entries. validate() runs checkMandatoryPatameters(),
 * which tests only description. A null description makes DTOExceptionBuilder raise an error with
 * attribute name "description" and DTO name "BAATemplateNewInputDTO". Every other field, including
 * null or empty lists, passes unchecked. The setters store the given values as they are.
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
public class BAATemplateNewInputDTO implements ValidateableDTO {
    

    protected String baatCode;

    /**
     * The only mandatory field; validate() rejects the DTO when this is null.
     */
    @NotNull
    protected String description;  

    protected Date validFrom;  

    protected List<BAATemplateBusUnitDTO> restrictedBusinessUnits;  // Reference to service.common

    protected List<BAATemplateRulesDTO> rules;  // Reference to service.common

    // Getter/setter methods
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
     * Keeps the caller's list object itself, so later changes to that list show through
     * getRestrictedBusinessUnits().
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
    // The attribute and DTO names passed to the builder identify the failing field in the raised
    // error, and throwException() ends the call.
    if (SVLNullConversion.isNull((Object) description)) {
        new DTOExceptionBuilder(
            "FUNC_FRMWK_CMN.id0216",
            "BAA_NAME")
            .setApplicationName( "CMS" )
            .setAttributeName( "description" )
            .setDtoName( "BAATemplateNewInputDTO" )
            .setErrorMessageSuffix( "mandatoryParameterMissing" )
            .throwException();
    }
}
}
