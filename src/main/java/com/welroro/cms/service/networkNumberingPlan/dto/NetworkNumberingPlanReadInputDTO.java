/*
 * Carries the key for reading one numbering plan: the internal networkId, which is required, its
 * public form, and an optional resource regulation reference in internal and public form. validate
 * delegates to checkMandatoryPatameters, which checks only networkId, so a request that gives just
 * networkIdPub is rejected.
 */
package com.welroro.cms.service.networkNumberingPlan.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
/**
 * Restituisce il Piano Numerazione dell'operatore.
 *
 */
public class NetworkNumberingPlanReadInputDTO implements ValidateableDTO {

    /**
     * Riferimento interno al Piano Numerazione.
     */
    @NotNull
    protected Long networkId;

    /**
     * Riferimento pubblico al Piano Numerazione.
     */
    protected String networkIdPub;

    /**
     * Riferimento interno al Resource Regulation.
     */
    protected Long resourceRegulationId;

    /**
     * Riferimento pubblico al Resource Regulation.
     */
    protected String resourceRegulationIdPub;

    /**
     * No accessor converts between networkId and networkIdPub; each is returned exactly as set, so
     * a caller that fills only one sees null for the other.
     */
    public Long getNetworkId() {
        return networkId;
    }

    public void setNetworkId(Long networkId) {
        this.networkId = networkId;
    }

    public String getNetworkIdPub() {
        return networkIdPub;
    }

    public void setNetworkIdPub(String networkIdPub) {
        this.networkIdPub = networkIdPub;
    }

    public Long getResourceRegulationId() {
        return resourceRegulationId;
    }

    public void setResourceRegulationId(Long resourceRegulationId) {
        this.resourceRegulationId = resourceRegulationId;
    }

    public String getResourceRegulationIdPub() {
        return resourceRegulationIdPub;
    }

    public void setResourceRegulationIdPub(String resourceRegulationIdPub) {
        this.resourceRegulationIdPub = resourceRegulationIdPub;
    }

    @Override
    public void validate() {
        checkMandatoryPatameters();

    }

    /**
     * Verifica presenza campi obbligatori
     */
    public void checkMandatoryPatameters() {
        // Rejects a missing networkId with code PLCODE under the shared key FUNC_FRMWK_CMN.id0216.
        // resourceRegulationId and both public ids are never checked, so their absence passes.
        if (SVLNullConversion.isNull((Object) this.networkId))
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PLCODE").setApplicationName("CMS").setAttributeName("networkId").setDtoName("NetworkNumberingPlanReadInputDTO")
                    .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
    }

}
