/*
 * Carries the lookup keys for reading invoice types, an id and a short description. Neither is
 * required because validate is empty, so both may be null.
 */
package com.welroro.cms.service.invoiceTypes.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Read Invoice Types by ShortDescription/ID (SERVICE)
 */
@DTO
public class InvoiceTypeReadInputDTO implements ValidateableDTO {
    
    protected Long invoiceTypeId;
    protected String shortDes;
    
    public Long getInvoiceTypeId() {
        return this.invoiceTypeId;
    }
    
    public void setInvoiceTypeId(Long invoiceTypeId) {
        this.invoiceTypeId = invoiceTypeId;
    }
    
    
    public String getShortDes() {
        return this.shortDes;
    }
    
    public void setShortDes(String shortDes) {
        this.shortDes = shortDes;
    }
    

/* Validation methods */   
    public void validate() {
    }

}
