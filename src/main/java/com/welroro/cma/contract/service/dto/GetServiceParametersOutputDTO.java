/*
 * Returns the parameter data for one service of a contract. It holds references to the contract,
 * service and service package, a profile id, a list of ParameterValueNodeDTO nodes that in turn
 * carry their ParameterValueDTO values, and a list of internal ServiceDTO entries. All members are
 * set and read independently, and both lists are held by reference rather than copied.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

public class GetServiceParametersOutputDTO
{
    private ReferenceDTO _contract;
    
    private ReferenceDTO _service;
    
    private ReferenceDTO _servicePackage;
    
    private Long _profileId;
    
    /**
     * A flat list. Any tree shape among the nodes comes only from the position fields on each
     * ParameterValueNodeDTO, because this class keeps no parent links.
     */
    private List<ParameterValueNodeDTO> _parameterValueNodes;
    
    /**
     * Kept separate from _parameterValueNodes. Nothing here ties a node to an entry in this list.
     */
    private List<ServiceDTO> _internalServices;

    public ReferenceDTO getContract()
    {
        return _contract;
    }

    public void setContract(ReferenceDTO pContract)
    {
        this._contract = pContract;
    }

    public ReferenceDTO getService()
    {
        return _service;
    }

    public void setService(ReferenceDTO pService)
    {
        this._service = pService;
    }

    public ReferenceDTO getServicePackage()
    {
        return _servicePackage;
    }

    public void setServicePackage(ReferenceDTO pServicePackage)
    {
        this._servicePackage = pServicePackage;
    }

    public Long getProfileId()
    {
        return _profileId;
    }

    public void setProfileId(Long pProfileId)
    {
        this._profileId = pProfileId;
    }

    public List<ParameterValueNodeDTO> getParameterValueNodes()
    {
        return _parameterValueNodes;
    }

    public List<ServiceDTO> getInternalServices()
    {
        return _internalServices;
    }

    public void setInternalServices(List<ServiceDTO> pInternalServices)
    {
        this._internalServices = pInternalServices;
    }

    public void setParameterValueNodes(List<ParameterValueNodeDTO> pParameterValueNodes)
    {
        this._parameterValueNodes = pParameterValueNodes;
    }
}
