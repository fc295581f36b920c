/*
 * Output of a service parameter charges read. It holds the same rate plan, service pack and
 * service references as the input, plus a market reference and a list of ServiceParameterChargeDTO
 * charges. Every field starts null and is filled only through setters.
 */
package com.welroro.Product.bscs_core.services.impl.dto.output;

import com.welroro.Product.bscs_core.services.impl.dto.ServiceParameterChargeDTO;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

@DTO("ServiceParameterChargesReadOutputDTO")
public class ServiceParameterChargesReadOutputDTO {
    private ReferenceDTO _ratePlan;
    private ReferenceDTO _servicePack;
    private ReferenceDTO _service;
    private ReferenceDTO _market;
    /**
     * setCharges stores the caller's list reference as given, and getCharges returns that same
     * reference. Changes made through either side therefore show in both, and the list stays null
     * until it is set.
     */
    private List<ServiceParameterChargeDTO> _charges;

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

    public ReferenceDTO getMarket() {
        return _market;
    }

    public void setMarket(ReferenceDTO pMarket) {
        _market = pMarket;
    }

    public List<ServiceParameterChargeDTO> getCharges() {
        return _charges;
    }

    public void setCharges(List<ServiceParameterChargeDTO> pCharges) {
        _charges = pCharges;
    }
}
