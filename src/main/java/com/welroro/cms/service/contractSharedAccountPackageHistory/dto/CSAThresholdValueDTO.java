package com.welroro.cms.service.contractSharedAccountPackageHistory.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.CurrencyDTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * One threshold history entry: the value set for a named usage counter, with its unit of measure
 * and currency, and who entered it and when. validate() checks nothing, so every field, including
 * value, may be null.
 */
@DTO
public class CSAThresholdValueDTO implements ValidateableDTO {
    protected Date enteredDateTime;
    protected String enteredBy;
    protected String usageCounterName;
    /**
     * Double wrapper, so an absent threshold is null rather than 0.0. Callers that unbox it must
     * check for null first.
     */
    protected Double value;
    /**
     * unitOfMeasure and currency are held independently. Nothing here requires either one to be
     * set alongside value.
     */
    protected ReferenceDTO unitOfMeasure;
    protected CurrencyDTO currency;

    /**
     * Gets the value of the enteredDateTime property.
     * 
     * @return
     *         possible object is
     *         {@link Date }
     * 
     */
    public Date getEnteredDateTime() {
        // Returns the stored Date itself, not a copy, so changing the result changes this entry.
        return enteredDateTime;
    }

    /**
     * Sets the value of the enteredDateTime property.
     * 
     * @param value
     *            allowed object is
     *            {@link Date }
     * 
     */
    public void setEnteredDateTime(Date value) {
        // Keeps the caller's Date reference, so later changes by the caller show up here.
        this.enteredDateTime = value;
    }

    /**
     * Gets the value of the enteredBy property.
     * 
     * @return
     *         possible object is
     *         {@link String }
     * 
     */
    public String getEnteredBy() {
        return enteredBy;
    }

    /**
     * Sets the value of the enteredBy property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setEnteredBy(String value) {
        this.enteredBy = value;
    }

    /**
     * Gets the value of the usageCounterName property.
     * 
     * @return
     *         possible object is
     *         {@link String }
     * 
     */
    public String getUsageCounterName() {
        return usageCounterName;
    }

    /**
     * Sets the value of the usageCounterName property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setUsageCounterName(String value) {
        this.usageCounterName = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *         possible object is
     *         {@link Double }
     * 
     */
    public Double getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is
     *            {@link Double }
     * 
     */
    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * Gets the value of the unitOfMeasure property.
     * 
     * @return
     *         possible object is
     *         {@link ReferenceDTO }
     * 
     */
    public ReferenceDTO getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Sets the value of the unitOfMeasure property.
     * 
     * @param value
     *            allowed object is
     *            {@link ReferenceDTO }
     * 
     */
    public void setUnitOfMeasure(ReferenceDTO value) {
        this.unitOfMeasure = value;
    }

    /**
     * Gets the value of the currency property.
     * 
     * @return
     *         possible object is
     *         {@link CurrencyDTO }
     * 
     */
    public CurrencyDTO getCurrency() {
        return currency;
    }

    /**
     * Sets the value of the currency property.
     * 
     * @param value
     *            allowed object is
     *            {@link CurrencyDTO }
     * 
     */
    public void setCurrency(CurrencyDTO value) {
        this.currency = value;
    }

    @Override
    public void validate() {

    }

}
