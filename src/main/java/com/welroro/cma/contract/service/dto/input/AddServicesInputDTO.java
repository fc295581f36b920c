/*
 * Input that names a contract by reference and lists the services, each with its directory
 * numbers, to add to it. Both values are stored as given, with no checks.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.dto.ServiceAndDirectoryNumbersDTO;

import java.util.List;

public class AddServicesInputDTO {
    private ReferenceDTO _contract;

    private List<ServiceAndDirectoryNumbersDTO> _services;

    public ReferenceDTO getContract() {
        return _contract;
    }

    public void setContract(ReferenceDTO contract) {
        this._contract = contract;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by this object
     * too.
     */
    public List<ServiceAndDirectoryNumbersDTO> getServices() {
        return _services;
    }

    public void setServices(List<ServiceAndDirectoryNumbersDTO> services) {
        this._services = services;
    }
}
