/*
 * Carries a write request for a contract life-cycle event: the event id, a reference to the
 * contract and up to four expiry dates. validate runs checkMandatoryPatameters, which requires
 * only eventId. The contract and every date may be null and still pass, and nothing here orders
 * the four dates against each other or requires the contract.
 */
package com.welroro.cms.service.lifeCycleEvent.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;

@DTO
public class LifeCycleEventWriteInputDTO implements ValidateableDTO {

    protected ReferenceDTO contract;

    @NotNull
    protected Long eventId;

    /**
     * Each Date setter stores the caller's instance as given, and each getter returns that same
     * instance, so changing that Date afterwards also changes this DTO.
     */
    protected Date activeExpiryDate;

    protected Date passiveExpiryDate;

    protected Date inactiveExpiryDate;

    protected Date clearanceExpiryDate;

    public ReferenceDTO getContract() {
        return contract;
    }

    public void setContract(ReferenceDTO contract) {
        this.contract = contract;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(final Long eventId) {
        this.eventId = eventId;
    }

    public Date getActiveExpiryDate() {
        return activeExpiryDate;
    }

    public void setActiveExpiryDate(Date activeExpiryDate) {
        this.activeExpiryDate = activeExpiryDate;
    }

    public Date getPassiveExpiryDate() {
        return passiveExpiryDate;
    }

    public void setPassiveExpiryDate(Date passiveExpiryDate) {
        this.passiveExpiryDate = passiveExpiryDate;
    }

    public Date getInactiveExpiryDate() {
        return inactiveExpiryDate;
    }

    public void setInactiveExpiryDate(Date inactiveExpiryDate) {
        this.inactiveExpiryDate = inactiveExpiryDate;
    }

    public Date getClearanceExpiryDate() {
        return clearanceExpiryDate;
    }

    public void setClearanceExpiryDate(Date clearanceExpiryDate) {
        this.clearanceExpiryDate = clearanceExpiryDate;
    }

    @Override
    public void validate() {
        checkMandatoryPatameters();
    }

    /**
     * checks presence of all mandatory parameters
     */
    public void checkMandatoryPatameters() {
        // Fails with code EVENT_ID under the shared mandatory-parameter key FUNC_FRMWK_CMN.id0216,
        // naming eventId as the missing attribute.
        if (SVLNullConversion.isNull((Object) this.eventId))
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "EVENT_ID").setApplicationName("CMS").setAttributeName("eventId").setDtoName("LifeCycleEventWriteInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();

    }

}
