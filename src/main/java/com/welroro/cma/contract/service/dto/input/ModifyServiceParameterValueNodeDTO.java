package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.contract.service.dto.ParameterValueDTO;
import com.welroro.cma.contract.service.dto.ParameterValueNodeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO to hold information for service parameter value node.
 * 
 * It is used to pass the information from caller to API modifyServiceParameters.
 * 
 * @lhs.apiName ModifyServiceParameterValueNode
 * @lhs.objectType DTO
 * @lhs.external Y
 */
@DTO
public class ModifyServiceParameterValueNodeDTO extends ParameterValueNodeDTO
{
	/**
	 * Targeted parameter values of the service
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private List<TargetParameterValueDTO> _targetParameterValues;
	/**
	 * Action. ACTION_NEW (N), ACTION_UPDATE (U), ACTION_DELETE (D). 
	 * 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Character _action;

	/**
	 * @return the _targetParameterValues
	 */
	public List<TargetParameterValueDTO> getTargetParameterValues()
	{
		return _targetParameterValues;
	}

	/**
	 * @param parameterValues
	 *            the _targetParameterValues to set
	 */
	public void setTargetParameterValues(final List<TargetParameterValueDTO> parameterValues)
	{
		this._targetParameterValues = parameterValues;
	}

	/**
	 * @return the _action
	 */
	public Character getAction()
	{
		return _action;
	}

	/**
	 * @param _action the _action to set
	 */
	public void setAction(final Character _action)
	{
		this._action = _action;
	}

	/**
	 * Returns the parameter values of the first target, or an empty list if
	 * there is no target.
	 */
	@Override
	public List<ParameterValueDTO> getParameterValues()
	{
		// Only the first target is used. Parameter values of any further targets are not returned
		// by this override.
		if (_targetParameterValues != null && !_targetParameterValues.isEmpty())
		{
			// The first target's list is returned live. It may be null, since that field is
			// nullable.
			return _targetParameterValues.get(0).getParameterValues();
		}
		// A fresh empty list is built on each call, so entries added to it are not stored in this
		// node.
		return new ArrayList<>(0);
	}
}
