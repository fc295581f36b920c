/*
 * Holds an unbilled-amount result: one overall MonetaryValueDTO and a list of
 * CustomerBillingAccountDTO entries, each with its own amount and complex conditions. The class
 * only stores these values and does no arithmetic, so nothing here ties the total to the sum of
 * the entries.
 */
package com.welroro.cms.service.billingAccountUnbilledAmount.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * BillingAccountUnbilledAmountReadOutputDTO
 */
@DTO
public class BillingAccountUnbilledAmountReadOutputDTO implements ValidateableDTO {
    protected MonetaryValueDTO unbilledAmount;
    protected List<CustomerBillingAccountDTO> billingAccounts;

    public BillingAccountUnbilledAmountReadOutputDTO() {
    }

    public MonetaryValueDTO getUnbilledAmount() {
        return unbilledAmount;
    }

    public void setUnbilledAmount(MonetaryValueDTO unbilledAmount) {
        this.unbilledAmount = unbilledAmount;
    }

    public List<CustomerBillingAccountDTO> getBillingAccounts() {
        return billingAccounts;
    }

    public void setBillingAccounts(List<CustomerBillingAccountDTO> billingAccounts) {
        this.billingAccounts = billingAccounts;
    }

    /**
     * Runs no checks, so a null total or a null list passes.
     */
    public void validate() {
    
    }

}
