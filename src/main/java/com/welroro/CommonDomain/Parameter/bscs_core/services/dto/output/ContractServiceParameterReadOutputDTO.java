package com.welroro.CommonDomain.Parameter.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * Service contract service parameter read output.
 */
@DTO
public class ContractServiceParameterReadOutputDTO {
	
	private ReferenceDTO _contract;		// (OB) The reference to the contract
	
	private ReferenceDTO _service;   // (OB) The service, the parameters are assigned to
    
	/**
	 * No value is assigned by default, so the service package can be null when it is not filled.
	 */
	private ReferenceDTO _servicePackage; // (OP) The service package
    
    private Long _profileId;  // (OB) The profile identifier of this settings
    
    /**
     * For a complex external service, readers must walk both this list and internalServices,
     * because parameters of internal services appear only there.
     */
    private List<ContractServiceParameterDTO> _parameters; // (OB) The parameters of the external service, for internal services the parameters are in the list 'InternalServices'
    
    private List<ContractInternalServiceDTO> _internalServices; // (OP) The internal services. Is used for complex external services, containing parameters assigned to internal services.
    
    /**
     * Returns the stored reference. It is null until setService is called.
     */
    public ReferenceDTO getService() {
		return _service;
	}
	public void setService(ReferenceDTO service) {
		_service = service;
	}
	/**
	 * Gets the {@link #_servicePackage}
	 * @return the servicePackage
	 */
	public ReferenceDTO getServicePackage() {
		return _servicePackage;
	}
	/**
	 * Sets the {@link #_servicePackage}.
	 * @param servicePackage the servicePackage to set
	 */
	public void setServicePackage(ReferenceDTO servicePackage) {
		_servicePackage = servicePackage;
	}
	public List<ContractServiceParameterDTO> getParameters() {
		return _parameters;
	}
	public void setParameters(List<ContractServiceParameterDTO> parameters) {
		// Stored by reference, without a copy.
		_parameters = parameters;
	}
	/**
	 * Gets the {@link #_contract}
	 * @return the contract
	 */
	public ReferenceDTO getContract() {
		return _contract;
	}
	/**
	 * Sets the {@link #_contract}.
	 * @param contract the contract to set
	 */
	public void setContract(ReferenceDTO contract) {
		_contract = contract;
	}
	/**
	 * Gets the {@link #_profileId}
	 * @return the profileId
	 */
	public Long getProfileId() {
		// The profile id uses the Long wrapper, so an unset profile reads as null rather than 0.
		return _profileId;
	}
	/**
	 * Sets the {@link #_profileId}.
	 * @param profileId the profileId to set
	 */
	public void setProfileId(Long profileId) {
		_profileId = profileId;
	}
	/**
	 * Gets the {@link #_internalServices}
	 * @return the internalServices
	 */
	public List<ContractInternalServiceDTO> getInternalServices() {
		return _internalServices;
	}
	/**
	 * Sets the {@link #_internalServices}.
	 * @param internalServices the internalServices to set
	 */
	public void setInternalServices(
			List<ContractInternalServiceDTO> internalServices) {
		// Stored by reference, without a copy.
		_internalServices = internalServices;
	}
}
