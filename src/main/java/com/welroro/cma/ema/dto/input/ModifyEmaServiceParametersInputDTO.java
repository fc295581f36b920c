/*
 * Input for changing the parameters of one network service for one subscriber. It holds the
 * subscriber as CommonEMAInput, the target EmaNetworkService, a flag to also activate the service,
 * and the new parameter value nodes. A consumer can receive two lists of
 * ModifyServiceParameterValueNodeDTO: this one and the basic service groups inside the
 * EmaNetworkService. Nothing here merges them.
 */
package com.welroro.cma.ema.dto.input;

import com.welroro.cma.contract.service.dto.input.ModifyServiceParameterValueNodeDTO;
import com.welroro.cma.csadapters.ema.service.dto.input.CommonEMAInput;
import com.welroro.cma.ema.dto.common.EmaNetworkService;

import java.util.List;

public class ModifyEmaServiceParametersInputDTO
{
    private CommonEMAInput _subscriber;
    private EmaNetworkService _emaService;
    /**
     * Primitive boolean, so it defaults to false; unless it is set, the input does not ask for
     * activation.
     */
    private boolean _activateService;
    private List<ModifyServiceParameterValueNodeDTO> _serviceParameters;
    
    public boolean isActivateService() {
        return _activateService;
    }

    public void setActivateService(boolean pActivateService) {
        this._activateService = pActivateService;
    }
    
    public CommonEMAInput getSubscriber() {
        return this._subscriber;
    }
    
    public void setSubscriber(final CommonEMAInput pSubscriber) {
        this._subscriber = pSubscriber;
    }
    
    public EmaNetworkService getEmaService() {
        return this._emaService;
    }
    
    public void setEmaService(final EmaNetworkService pEmaService) {
        this._emaService = pEmaService;
    }
    
    public List<ModifyServiceParameterValueNodeDTO> getServiceParameters() {
        return this._serviceParameters;
    }
    
    public void setServiceParameters(final List<ModifyServiceParameterValueNodeDTO> pServiceParameters) {
        this._serviceParameters = pServiceParameters;
    }
}
