/*
 * Carries the id of the IMSI business partner agreement to delete, and validate only requires that
 * this id is present.
 */
package com.welroro.cms.service.imsiBusinessPartnerAgreement.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Delete IMSI Business Partner Agreement
 */
@DTO
public class ImsiBusinessPartnerAgreementDeleteInputDTO implements ValidateableDTO {
    
    @NotNull
    protected Long id;
    
    public Long getId() {
        return this.id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    

/* Validation methods */   
    public void validate() {
        checkMandatoryPatameters();
    }
    
    public void checkMandatoryPatameters() {
        // A null id is reported with the generic missing-parameter code under the label SEQNO. No
        // range check applies, so zero or negative ids pass validation.
        if (SVLNullConversion.isNull((Object) this.id)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","SEQNO")
            .setApplicationName("CMS")
            .setAttributeName("id")
            .setDtoName("ImsiBusinessPartnerAgreementDeleteInputDTO")
            .setErrorMessageSuffix("mandatoryParameterMissing")
            .throwException();
        }
    }

}
