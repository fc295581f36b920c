package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.contract.service.dto.ParameterValueDTO;

import java.util.List;

/*
 * DTO to hold the set id value of parameters contained in parameter values.
 * @lhs.objectType DTO
 * @lhs.external Y
 */
@DTO
public class TargetParameterValueDTO
{
	/**
	 * List of parameter values. If the service parameter does not have rate
	 * value type, this element contains only one value. If the service
	 * parameter is of rate value type, this element can contain more than one
	 * value. An example is Minimum Message Count (Messages).
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	List<ParameterValueDTO> _parameterValues;
	/**
	 * The set id value of parameters contained in parameter values
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	Integer _setId;

	/**
	 * @return the _parameterValues
	 */
	public List<ParameterValueDTO> getParameterValues()
	{
		// The fields are package-private, so classes in this package can read or change them
		// without these accessors. The live list is returned and may be null.
		return _parameterValues;
	}

	/**
	 * @param values the _parameterValues to set
	 */
	public void setParameterValues(final List<ParameterValueDTO> values)
	{
		_parameterValues = values;
	}
	/**
	 * @return the _setId
	 */
	public Integer getSetId()
	{
		return _setId;
	}
	/**
	 * @param id the _setId to set
	 */
	public void setSetId(final Integer id)
	{
		// Null means no set id was given. The value is stored as is.
		_setId = id;
	}

}
