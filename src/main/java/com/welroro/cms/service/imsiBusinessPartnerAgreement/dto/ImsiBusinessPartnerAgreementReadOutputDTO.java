/*
 * Returns one IMSI business partner agreement as read by id: its id, contractIDI, port number and
 * validity dates. It is a plain value holder whose validate method does nothing, so every field,
 * null included, is accepted.
 */
package com.welroro.cms.service.imsiBusinessPartnerAgreement.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Read IMSI Business Partner Agreement by Id
 */
@DTO
public class ImsiBusinessPartnerAgreementReadOutputDTO implements ValidateableDTO {
    
    protected Long id;
    /**
     * This property name differs from contract in the create input, so copying by property name
     * between the two DTOs would leave it unset.
     */
    protected Long contractIDI;
    protected String portNumber;
    protected Date validFromDate;
    protected Date validToDate;
    
    public Long getId() {
        return this.id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    
    public Long getContractIDI() {
        return this.contractIDI;
    }
    
    public void setContractIDI(Long contractIDI) {
        this.contractIDI = contractIDI;
    }
    
    
    public String getPortNumber() {
        return this.portNumber;
    }
    
    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }
    
    
    public Date getValidFromDate() {
        return this.validFromDate;
    }
    
    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }
    
    
    public Date getValidToDate() {
        return this.validToDate;
    }
    
    public void setValidToDate(Date validToDate) {
        this.validToDate = validToDate;
    }
    

/* Validation methods */   
    public void validate() {
    }

}
