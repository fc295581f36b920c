/*
 * Carries the criteria for a generic entity search (code, description, a result cap and the
 * searcher) and checks them through validate, which hands off to checkMandatoryPatameters. Only
 * searcher is mandatory, so the other three fields may stay null and still pass validation.
 */
package com.welroro.cms.service.genericEntity.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Search on Generic Entity
 */
@DTO
public class GenericEntitySearchInputDTO implements ValidateableDTO {
    
    protected String code;
    protected String description;
    protected Integer maxSearchResult;
    @NotNull
    protected String searcher;
    
    public String getCode() {
        return this.code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    
    public Integer getMaxSearchResult() {
        return this.maxSearchResult;
    }
    
    public void setMaxSearchResult(Integer maxSearchResult) {
        this.maxSearchResult = maxSearchResult;
    }
    
    
    public String getSearcher() {
        return this.searcher;
    }
    
    public void setSearcher(String searcher) {
        this.searcher = searcher;
    }
    

/* Validation methods */   
    public void validate() {
        // The mandatory check is the only validation step, so no format or range rule applies to
        // code, description or maxSearchResult.
        checkMandatoryPatameters();
    }
    
    public void checkMandatoryPatameters() {
        // A null searcher is reported with the generic missing-parameter code under the label
        // SEARCHER, and throwException ends the call, so validate returns normally only when
        // searcher is set.
        if (SVLNullConversion.isNull((Object) this.searcher)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","SEARCHER")
            .setApplicationName("CMS")
            .setAttributeName("searcher")
            .setDtoName("GenericEntitySearchInputDTO")
            .setErrorMessageSuffix("mandatoryParameterMissing")
            .throwException();
        }
    }

}
