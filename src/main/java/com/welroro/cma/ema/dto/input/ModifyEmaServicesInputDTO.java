/*
 * Input for changing several network services of one subscriber in one call: a CommonEMAInput plus
 * a list of EmaNetworkService. The list is kept as given, so null, empty or duplicate entries
 * reach the consumer unchanged.
 */
package com.welroro.cma.ema.dto.input;

import com.welroro.cma.csadapters.ema.service.dto.input.CommonEMAInput;
import com.welroro.cma.ema.dto.common.EmaNetworkService;

import java.util.List;

public class ModifyEmaServicesInputDTO
{
    private CommonEMAInput _subscriber;
    private List<EmaNetworkService> _services;
    
    public CommonEMAInput getSubscriber() {
        return this._subscriber;
    }
    
    public void setSubscriber(final CommonEMAInput pSubscriber) {
        this._subscriber = pSubscriber;
    }
    
    public List<EmaNetworkService> getServices() {
        return this._services;
    }
    
    public void setServices(final List<EmaNetworkService> pServices) {
        this._services = pServices;
    }
}
