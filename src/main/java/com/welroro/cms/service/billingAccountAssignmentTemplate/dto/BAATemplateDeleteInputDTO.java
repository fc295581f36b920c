/*
 * Carries the id of a BAAT template to delete, plus an optional code, and rejects the request when
 * the id is absent. validate() hands off to checkMandatoryPatameters(), which raises an error
 * through DTOExceptionBuilder on a null id; baatCode is never checked.
 */
package com.welroro.cms.service.billingAccountAssignmentTemplate.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class BAATemplateDeleteInputDTO implements ValidateableDTO {

    /**
     * Required: validate() throws when this is null.
     */
    @NotNull
    protected Long id;  

    protected String baatCode;  

    // Default constructor
    public BAATemplateDeleteInputDTO() {
    }

    // Getter/setter methods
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
    
    public void validate() {
        checkMandatoryPatameters();
    }

    public void checkMandatoryPatameters() {

    // throwException() ends the call when id is null; with any non-null id the method returns
    // without side effects.
    if (SVLNullConversion.isNull((Object) id)) {
        new DTOExceptionBuilder(
            "FUNC_FRMWK_CMN.id0216",
            "BAA_TEMPL_ID")
            .setApplicationName( "CMS" )
            .setAttributeName( "id" )
            .setDtoName( "BAATemplateDeleteInputDTO" )
            .setErrorMessageSuffix( "mandatoryParameterMissing" )
            .throwException();
    }
}
}
