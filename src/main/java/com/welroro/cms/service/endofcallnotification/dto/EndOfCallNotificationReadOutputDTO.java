package com.welroro.cms.service.endofcallnotification.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * One end of call notification: its reference (id and short description) and description.
 */
@DTO
public class EndOfCallNotificationReadOutputDTO implements ValidateableDTO {

    /** End of Call Notification */
    protected ReferenceDTO eocNotification;

    /** Description */
    protected String description;

    /** Retrieves End of Call Notification */
    public ReferenceDTO getEocNotification() {
        return this.eocNotification;
    }

    /** Sets End of Call Notification */
    public void setEocNotification(ReferenceDTO eocNotification) {
        this.eocNotification = eocNotification;
    }

    /** Retrieves Description */
    public String getDescription() {
        return this.description;
    }

    /** Sets Description */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Nothing to check.
     */
    @Override
    public void validate() {
    }
}
