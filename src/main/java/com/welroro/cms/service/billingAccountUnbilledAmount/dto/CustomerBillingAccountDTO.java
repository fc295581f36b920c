/*
 * Represents one billing account in an unbilled-amount result: its code, its unbilled amount and
 * its complex conditions as ComplexConditionUnbilledDTO entries. No field is required, and
 * validate() is empty. It neither checks its own fields nor runs validate() on the listed
 * conditions, whose mandatory fields are enforced only if validate() is called on each entry
 * separately.
 */
package com.welroro.cms.service.billingAccountUnbilledAmount.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * CustomerBillingAccountDTO
 */
@DTO
public class CustomerBillingAccountDTO implements ValidateableDTO {
    protected String code;
    protected MonetaryValueDTO unbilledAmount;
    protected List<ComplexConditionUnbilledDTO> complexConditions;

    public CustomerBillingAccountDTO() {
        
       
    }

    public String getCode() { 
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MonetaryValueDTO getUnbilledAmount() {
        return unbilledAmount;
    }

    public void setUnbilledAmount(MonetaryValueDTO unbilledAmount) {
        this.unbilledAmount = unbilledAmount;
    }

    public List<ComplexConditionUnbilledDTO> getComplexConditions() {
        return complexConditions;
    }
 
    public void setComplexConditions(List<ComplexConditionUnbilledDTO> complexConditions) {
        this.complexConditions = complexConditions;
    }

    public void validate() {
        
    }

   
}
