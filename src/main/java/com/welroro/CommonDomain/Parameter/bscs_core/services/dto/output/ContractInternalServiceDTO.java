package com.welroro.CommonDomain.Parameter.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * Holds information about internal services connected to contract external service.
 * 
 * @see ContractServiceParameterReadOutputDTO
 */
@DTO
public class ContractInternalServiceDTO {

    /**
     * One entry per internal service of a complex external service. Parameters of the external
     * service itself are kept in ContractServiceParameterReadOutputDTO instead.
     */
    private ReferenceDTO _service;      // (OB) The internal service

    private List<ContractServiceParameterDTO> _parameters; // (OB) List of parameters which are assigned to ths service

	/**
	 * Gets the {@link #_service}
	 *
	 * @return The service.
	 */
	public ReferenceDTO getService() {
		return _service;
	}
	/**
	 * Sets the {@link #_service}.
	 *
	 * @param service The service.
	 */
	public void setService(ReferenceDTO service) {
		_service = service;
	}
	/**
	 * Gets the {@link #_parameters}
	 *
	 * @return The parameters.
	 */
	public List<ContractServiceParameterDTO> getParameters() {
		return _parameters;
	}
	/**
	 * Sets the {@link #_parameters}.
	 *
	 * @param parameters The parameters.
	 */
	public void setParameters(List<ContractServiceParameterDTO> parameters) {
		// The list is stored as given without a copy, so the caller and this object share later
		// changes.
		_parameters = parameters;
	}
    
}
