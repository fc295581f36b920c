/*
 * Returns one invoice type with its internal id, its public id string and its description, as a
 * plain holder with an empty validate method.
 */
package com.welroro.cms.service.invoiceTypes.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Read Invoice Types by ShortDescription/ID (SERVICE)
 */
@DTO
public class InvoiceTypeReadOutputDTO implements ValidateableDTO {
    
    protected Long invoiceTypeId;
    /**
     * The String public id is kept alongside the Long invoiceTypeId, and each is set on its own,
     * so nothing here keeps the two consistent.
     */
    protected String invoiceTypeIdPub;
    protected String description;
    
    public Long getInvoiceTypeId() {
        return this.invoiceTypeId;
    }
    
    public void setInvoiceTypeId(Long invoiceTypeId) {
        this.invoiceTypeId = invoiceTypeId;
    }
    
    
    public String getInvoiceTypeIdPub() {
        return this.invoiceTypeIdPub;
    }
    
    public void setInvoiceTypeIdPub(String invoiceTypeIdPub) {
        this.invoiceTypeIdPub = invoiceTypeIdPub;
    }
    
    
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    

/* Validation methods */   
    public void validate() {
    }

}
