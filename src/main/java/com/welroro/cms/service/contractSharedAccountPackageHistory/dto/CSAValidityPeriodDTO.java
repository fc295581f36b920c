package com.welroro.cms.service.contractSharedAccountPackageHistory.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * One validity period history entry: a from/to range, plus who entered it and when.
 */
@DTO
public class CSAValidityPeriodDTO implements ValidateableDTO {
    protected Date enteredDateTime;
    protected String enteredBy;
    protected Date validFromDateTime;
    /**
     * Neither bound is required. validate() does not check that validToDateTime falls after
     * validFromDateTime, and a null bound stays null.
     */
    protected Date validToDateTime;

    /**
     * Gets the value of the enteredDateTime property.
     * 
     * @return
     *         possible object is
     *         {@link Date }
     * 
     */
    public Date getEnteredDateTime() {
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
     * Gets the value of the validFromDateTime property.
     * 
     * @return
     *         possible object is
     *         {@link Date }
     * 
     */
    public Date getValidFromDateTime() {
        // Returns the stored Date, not a copy, so mutating the result changes this entry.
        return validFromDateTime;
    }

    /**
     * Sets the value of the validFromDateTime property.
     * 
     * @param value
     *            allowed object is
     *            {@link Date }
     * 
     */
    public void setValidFromDateTime(Date value) {
        // Stores the caller's Date reference as is.
        this.validFromDateTime = value;
    }

    /**
     * Gets the value of the validToDateTime property.
     * 
     * @return
     *         possible object is
     *         {@link Date }
     * 
     */
    public Date getValidToDateTime() {
        return validToDateTime;
    }

    /**
     * Sets the value of the validToDateTime property.
     * 
     * @param value
     *            allowed object is
     *            {@link Date }
     * 
     */
    public void setValidToDateTime(Date value) {
        this.validToDateTime = value;
    }

    /**
     * Empty, so any combination of fields passes, nulls included.
     */
    @Override
    public void validate() {
    }
}
