/*
 * Holds optional lookup values for reading BAAT templates: id, code, version and a validity date.
 * Every field may be null, and validate() has an empty body, so any combination passes validation,
 * including all four fields left unset.
 */
package com.welroro.cms.service.billingAccountAssignmentTemplates.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * BAATemplatesReadInputDTO
 */
@DTO
public class BAATemplatesReadInputDTO implements ValidateableDTO {
    
    protected Long id;

    protected String baatCode;

    protected Long version;

    protected Date validFrom;

    public BAATemplatesReadInputDTO() {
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

    public Long getVersion() {
        return version;
    }   

    public void setVersion(Long version) {
        this.version = version;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * Accepts any state, including all four fields null; none of them is mandatory.
     */
    public void validate() {

    }
}
