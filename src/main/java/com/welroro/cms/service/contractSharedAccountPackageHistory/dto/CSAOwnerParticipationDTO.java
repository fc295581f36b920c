package com.welroro.cms.service.contractSharedAccountPackageHistory.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * One owner participation history entry, with who entered it and when. validate() checks nothing,
 * so every field may be null.
 */
@DTO
public class CSAOwnerParticipationDTO implements ValidateableDTO {
    protected Date enteredDateTime;
    protected String enteredBy;
    /**
     * Boolean rather than boolean, so an unset flag stays null instead of defaulting to false.
     */
    protected Boolean participant;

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
     * Gets the value of the participant property.
     * 
     * @return
     *         possible object is
     *         {@link Boolean }
     * 
     */
    public Boolean getParticipant() {
        return participant;
    }

    /**
     * Gets the value of the participant property.
     * 
     * @return
     *         possible object is
     *         {@link Boolean }
     * 
     */
    public Boolean isParticipant() {
        // Returns the same field as getParticipant. Because the return type is Boolean, a null
        // value is returned unchanged rather than turned into false.
        return participant;
    }

    /**
     * Sole setter for the field read by both getParticipant and isParticipant.
     */
    public void setParticipant(Boolean value) {
        this.participant = value;
    }

    @Override
    public void validate() {

    }

}
