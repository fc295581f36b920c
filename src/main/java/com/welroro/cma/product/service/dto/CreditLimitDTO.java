package com.welroro.cma.product.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.Date;

/**
 * DTO class representing a credit limit entry.
 */
@DTO
public class CreditLimitDTO {

    /** Start date. */
    private Date _startDate;

    /** End date. */
    private Date _endDate;

    /** Periodic credit limit *check* amount. */
    private Double _periodicCreditLimitCheckAmount;

    /** Daily credit limit *check* amount. */
    private Double _dailyCreditLimitCheckAmount;

    /** Credit limit validity [days]. */
    private Integer _creditLimitDays;

    /** Modifiable. */
    private Boolean _modifiable;

    /**
     * Returns the start date.
     * @return Start date.
     */
    public Date getStartDate() {
        // Returns the stored Date itself, not a copy, so changes made by the caller alter this
        // DTO.
        return _startDate;
    }

    /**
     * Sets the start date.
     * @param pStartDate New start date.
     */
    public void setStartDate(Date pStartDate) {
        // Keeps the caller's Date instance, so later changes to it show here.
        _startDate = pStartDate;
    }

    /**
     * Returns the end date.
     * @return End date.
     */
    public Date getEndDate() {
        return _endDate;
    }

    /**
     * Sets the end date.
     * @param pEndDate New end date.
     */
    public void setEndDate(Date pEndDate) {
        _endDate = pEndDate;
    }

    /**
     * Returns the periodic credit limit *check* amount.
     * @return Periodic credit limit *check* amount.
     */
    public Double getPeriodicCreditLimitCheckAmount() {
        // Null when never set. The field is a Double wrapper, so check for null before unboxing.
        return _periodicCreditLimitCheckAmount;
    }

    /**
     * Sets the periodic credit limit *check* amount.
     * @param pPeriodicCreditLimitCheckAmount New periodic credit limit *check* amount.
     */
    public void setPeriodicCreditLimitCheckAmount(Double pPeriodicCreditLimitCheckAmount) {
        _periodicCreditLimitCheckAmount = pPeriodicCreditLimitCheckAmount;
    }

    /**
     * Returns the daily credit limit *check* amount.
     * @return Daily credit limit *check* amount.
     */
    public Double getDailyCreditLimitCheckAmount() {
        // Null when never set, like the periodic amount; unboxing null throws
        // NullPointerException.
        return _dailyCreditLimitCheckAmount;
    }

    /**
     * Sets the daily credit limit *check* amount.
     * @param pDailyCreditLimitCheckAmount New daily credit limit *check* amount.
     */
    public void setDailyCreditLimitCheckAmount(Double pDailyCreditLimitCheckAmount) {
        _dailyCreditLimitCheckAmount = pDailyCreditLimitCheckAmount;
    }

    /**
     * Returns the credit limit days.
     * @return Credit limit days.
     */
    public Integer getCreditLimitDays() {
        // The value is a number of days. Null means unset, and unboxing it throws
        // NullPointerException.
        return _creditLimitDays;
    }

    /**
     * Sets the credit limit days.
     * @param pCreditLimitDays New credit limit days.
     */
    public void setCreditLimitDays(Integer pCreditLimitDays) {
        _creditLimitDays = pCreditLimitDays;
    }

    /**
     * Returns the modifiable attribute.
     * @return Modifiable attribute.
     */
    public Boolean getModifiable() {
        // Three states: null, meaning unset, is distinct from false.
        return _modifiable;
    }

    /**
     * Sets the modifiable attribute.
     * @param pModifiable New modifiable attribute.
     */
    public void setModifiable(Boolean pModifiable) {
        _modifiable = pModifiable;
    }

}
