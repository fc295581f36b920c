package com.welroro.cms.service.contractSharedAccountPackageHistory.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;
import java.util.List;

/**
 * Result of a history read: a status, the created, expired and removed dates, and three separate
 * histories for validity periods, owner participation and threshold values. validate() checks
 * nothing.
 */
@DTO
public class ContractSharedAccountPackageHistoryReadOutputDTO implements ValidateableDTO {
    /**
     * Character wrapper that is null when not set. No fixed set of values is defined here.
     */
    protected Character status;
    protected Date createdDateTime;
    protected Date expiredDateTime;
    /**
     * Each date is null until set. Nothing here keeps createdDateTime, expiredDateTime and
     * removedDateTime in order.
     */
    protected Date removedDateTime;
    /**
     * The three lists start as null, not empty, and their getters return null until a setter runs,
     * so check for null before iterating.
     */
    protected List<CSAValidityPeriodDTO> validityPeriodHistory;
    protected List<CSAOwnerParticipationDTO> ownerParticipationHistory;
    protected List<CSAThresholdValueDTO> thresholdValueHistory;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *         possible object is
     *         {@link Character }
     * 
     */
    public Character getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *            allowed object is
     *            {@link Character }
     * 
     */
    public void setStatus(Character value) {
        this.status = value;
    }

    /**
     * Gets the value of the createdDateTime property.
     * 
     * @return
     *         possible object is
     *         {@link Date }
     * 
     */
    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    /**
     * Sets the value of the createdDateTime property.
     * 
     * @param value
     *            allowed object is
     *            {@link Date }
     * 
     */
    public void setCreatedDateTime(Date value) {
        this.createdDateTime = value;
    }

    /**
     * Gets the value of the expiredDateTime property.
     * 
     * @return
     *         possible object is
     *         {@link Date }
     * 
     */
    public Date getExpiredDateTime() {
        return expiredDateTime;
    }

    /**
     * Sets the value of the expiredDateTime property.
     * 
     * @param value
     *            allowed object is
     *            {@link Date }
     * 
     */
    public void setExpiredDateTime(Date value) {
        this.expiredDateTime = value;
    }

    /**
     * Gets the value of the removedDateTime property.
     * 
     * @return
     *         possible object is
     *         {@link Date }
     * 
     */
    public Date getRemovedDateTime() {
        return removedDateTime;
    }

    /**
     * Sets the value of the removedDateTime property.
     * 
     * @param value
     *            allowed object is
     *            {@link Date }
     * 
     */
    public void setRemovedDateTime(Date value) {
        this.removedDateTime = value;
    }

    /**
     * Gets the value of the validityPeriodHistory property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CSAValidityPeriodDTO }
     * 
     * 
     */
    public List<CSAValidityPeriodDTO> getValidityPeriodHistory() {
        return validityPeriodHistory;
    }

    /**
     * Stores the given list itself, not a copy. Later changes made by the caller are visible
     * through the getter, and a null argument clears the history.
     */
    public void setValidityPeriodHistory(final List<CSAValidityPeriodDTO> value) {
        this.validityPeriodHistory = value;
    }

    /**
     * Gets the value of the ownerParticipationHistory property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CSAOwnerParticipationDTO }
     * 
     * 
     */
    public List<CSAOwnerParticipationDTO> getOwnerParticipationHistory() {
        return ownerParticipationHistory;
    }

    /**
     * Same reference semantics as setValidityPeriodHistory.
     */
    public void setOwnerParticipationHistory(final List<CSAOwnerParticipationDTO> value) {
        this.ownerParticipationHistory = value;
    }

    /**
     * Gets the value of the thresholdValueHistory property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CSAThresholdValueDTO }
     * 
     * 
     */
    public List<CSAThresholdValueDTO> getThresholdValueHistory() {
        return thresholdValueHistory;
    }

    /**
     * Same reference semantics. The list may also hold null elements, since nothing here filters
     * them.
     */
    public void setThresholdValueHistory(final List<CSAThresholdValueDTO> value) {
        this.thresholdValueHistory = value;
    }

    @Override
    public void validate() {

    }

}
