/*
 * Input of a service parameter charges read, holding three ReferenceDTO values for rate plan,
 * service pack and service. They are filled either by the three-argument constructor or by the
 * setters, and any value that is not set stays null.
 */
package com.welroro.Product.bscs_core.services.impl.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

@DTO("ServiceParameterChargesReadInputDTO")
public class ServiceParameterChargesReadInputDTO {
    private ReferenceDTO _ratePlan;
    private ReferenceDTO _servicePack;
    private ReferenceDTO _service;

    /**
     * Declaring the three-argument constructor removes Java's implicit default one, so this keeps
     * a no-argument way to create the object and then use the setters.
     */
    public ServiceParameterChargesReadInputDTO() {
    }

    public ServiceParameterChargesReadInputDTO(ReferenceDTO pRatePlan, ReferenceDTO pServicePack, ReferenceDTO pService) {
        _ratePlan = pRatePlan;
        _servicePack = pServicePack;
        _service = pService;
    }

    public ReferenceDTO getRatePlan() {
        return _ratePlan;
    }

    public void setRatePlan(ReferenceDTO pRatePlan) {
        _ratePlan = pRatePlan;
    }

    public ReferenceDTO getServicePack() {
        return _servicePack;
    }

    public void setServicePack(ReferenceDTO pServicePack) {
        _servicePack = pServicePack;
    }

    public ReferenceDTO getService() {
        return _service;
    }

    public void setService(ReferenceDTO pService) {
        _service = pService;
    }
}
