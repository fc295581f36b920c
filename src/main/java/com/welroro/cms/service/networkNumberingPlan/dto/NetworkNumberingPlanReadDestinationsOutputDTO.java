package com.welroro.cms.service.networkNumberingPlan.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Validate checks nothing, so nationalDestinationCodeI and primaryNDCI may both be null.
 */
@DTO
/**
 * Descrizione numeri raggiungibili nel Piano Numerazione Plmn.
 *
 */
public class NetworkNumberingPlanReadDestinationsOutputDTO implements ValidateableDTO {

    /**
     * 
     * Prefisso identificativo del gruppo di numeri raggiungibili.
     */
    protected String nationalDestinationCodeI;

    /**
     * 
     * Indica se il numero è quello primario dell'operatore.
     */
    protected Boolean primaryNDCI;

    public String getNationalDestinationCodeI() {
        return nationalDestinationCodeI;
    }

    public void setNationalDestinationCodeI(String nationalDestinationCodeI) {
        this.nationalDestinationCodeI = nationalDestinationCodeI;
    }

    public Boolean getPrimaryNDCI() {
        return primaryNDCI;
    }

    /**
     * Returns the same Boolean as getPrimaryNDCI, null included. Unboxing it into a boolean throws
     * NullPointerException when the flag is unset.
     */
    public Boolean isPrimaryNDCI() {
        return primaryNDCI;
    }

    public void setPrimaryNDCI(Boolean primaryNDCI) {
        this.primaryNDCI = primaryNDCI;
    }

    @Override
    public void validate() {

    }

}
