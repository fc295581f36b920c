package com.welroro.cma.contract.service.dto.input;

import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * Class used to hold information for input required for API
 * modifyServiceParameters.
 * 
 * @lhs.apiName ModifyServiceParametersInput
 * @lhs.objectType DTO
 * @lhs.external Y
 */

public class ModifyServiceParametersInputDTO
{
	/**
	 * Contract for which service parameters would be added, updated or deleted.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _contract;

	/**
	 * Profile id of selected service, used for identifying the previously
	 * associated parameter values.
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Long _profileId;
	/**
	 * Service for which parameter values would be added, updated or deleted.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _service;
	/**
	 * List of existing parameter values which would be updated or deleted and
	 * new values which would be added.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private List<ModifyServiceParameterValueNodeDTO> _parameterValues;

	/**
	 * @return Returns the contract.
	 */
	public ReferenceDTO getContract()
	{
		return _contract;
	}

	/**
	 * @param contract The contract to set.
	 */
	public void setContract(final ReferenceDTO contract)
	{
		_contract = contract;
	}

	/**
	 * @return Returns the id.
	 */
	public Long getProfileId()
	{
		// Null means no profile id was given. 0 is a distinct value and is passed on as is.
		return _profileId;
	}

	/**
	 * @param id The id to set.
	 */
	public void setProfileId(final Long id)
	{
		_profileId = id;
	}

	/**
	 * @return Returns the service.
	 */
	public ReferenceDTO getService()
	{
		return _service;
	}

	/**
	 * @param pService The service to set.
	 */
	public void setService(final ReferenceDTO pService)
	{
		_service = pService;
	}

	/**
	 * @return Returns the parameterValues.
	 */
	public List<ModifyServiceParameterValueNodeDTO> getParameterValues()
	{
		// The live list is returned. Each node's own getParameterValues reads only its first
		// target.
		return _parameterValues;
	}

	/**
	 * @param values The parameterValues to set.
	 */
	public void setParameterValues(final List<ModifyServiceParameterValueNodeDTO> values)
	{
		// Stored by reference. There is no null check, although the field is not tagged nullable.
		_parameterValues = values;
	}
}
