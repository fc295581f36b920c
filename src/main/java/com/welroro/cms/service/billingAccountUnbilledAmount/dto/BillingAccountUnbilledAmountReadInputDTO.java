/*
 * Names the customer and the currency for an unbilled-amount query, each as a ReferenceDTO.
 * validate() does nothing, so either reference may still be null when the DTO is passed on.
 */
package com.welroro.cms.service.billingAccountUnbilledAmount.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * BillingAccountUnbilledAmountReadInputDTO
 */
@DTO
public class BillingAccountUnbilledAmountReadInputDTO implements ValidateableDTO {
    protected ReferenceDTO customer;
    protected ReferenceDTO currency;

    public BillingAccountUnbilledAmountReadInputDTO() {
    }

    // Getter/setter methods
    public ReferenceDTO getCustomer() {
        return customer;
    }

    public void setCustomer(ReferenceDTO customer) {
        this.customer = customer;
    }

    public ReferenceDTO getCurrency() {
        return currency;
    }

    public void setCurrency(ReferenceDTO currency) {
        this.currency = currency;
    }

    /**
     * Runs no checks: customer and currency are both optional as far as this DTO is concerned.
     */
    public void validate() {

    }
    
}
