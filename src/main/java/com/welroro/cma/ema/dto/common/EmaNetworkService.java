/*
 * Holds a product-layer NetworkService together with the parameter value nodes of its basic
 * service groups, so the modify-input DTOs can carry both as one object. Both fields start null,
 * and the accessors store and return the caller's references unchanged.
 */
package com.welroro.cma.ema.dto.common;

import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.cma.contract.service.dto.input.ModifyServiceParameterValueNodeDTO;

import java.util.List;

public class EmaNetworkService
{
    private NetworkService _service;
    private List<ModifyServiceParameterValueNodeDTO> _basicServiceGroups;
    
    public NetworkService getService() {
        return _service;
    }
    
    public void setService(final NetworkService pService) {
        this._service = pService;
    }
    
    public List<ModifyServiceParameterValueNodeDTO> getBasicServiceGroups() {
        return this._basicServiceGroups;
    }
    
    public void setBasicServiceGroups(final List<ModifyServiceParameterValueNodeDTO> pBasicServiceGroups) {
        this._basicServiceGroups = pBasicServiceGroups;
    }
}
