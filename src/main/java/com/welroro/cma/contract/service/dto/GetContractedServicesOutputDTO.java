/*
 * Pairs a contract reference with the list of its ServiceDTO entries as one result object.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

public class GetContractedServicesOutputDTO
{
    /**
     * These fields have package access, so any class in this package can read or assign them
     * directly without going through the accessors.
     */
    ReferenceDTO _contract;
    
    List<ServiceDTO> _contractedServices;

    public ReferenceDTO getContract()
    {
        return _contract;
    }

    public void setContract(ReferenceDTO pContract)
    {
        this._contract = pContract;
    }

    public List<ServiceDTO> getContractedServices()
    {
        return _contractedServices;
    }

    public void setContractedServices(List<ServiceDTO> pContractedServices)
    {
        this._contractedServices = pContractedServices;
    }
}
