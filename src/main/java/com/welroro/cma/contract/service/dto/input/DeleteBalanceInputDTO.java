/*
 * Input that pairs a contract reference with a list of service references for a balance deletion
 * request. Both values are stored and returned as given, with no validation.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

@DTO
public class DeleteBalanceInputDTO {
    private ReferenceDTO _contract;
    private List<ReferenceDTO> _services;

    public void setContract(ReferenceDTO pContract) {
        _contract = pContract;
    }

    public ReferenceDTO getContract() {
        return _contract;
    }

    public void setServices(List<ReferenceDTO> services) {
        _services = services;
    }

    /**
     * Returns the same list object that was set, or null if setServices was never called.
     */
    public List<ReferenceDTO> getServices() {
        return _services;
    }
}
