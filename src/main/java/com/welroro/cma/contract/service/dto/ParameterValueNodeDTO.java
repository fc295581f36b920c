/*
 * Describes one parameter node: which parameter it is, its description, its type and data type,
 * its position fields and the list of ParameterValueDTO values it carries. The position fields
 * (preorder sequence number, hierarchy level, set id and parent set id) are plain Longs. The class
 * neither checks nor links them, so any hierarchy across nodes exists only as far as the code
 * filling them keeps these numbers consistent.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

public class ParameterValueNodeDTO
{
    
    private Long _parameterSequenceNo;
    
    private ReferenceDTO _parameter;
    
    private String _parameterDescription;
    
    private String _parameterType;
    
    /**
     * _preorderSequenceNumber, _hierarchyLevel, _setId and _parentSetId are independent boxed
     * values, and each may be null. Setting one never updates another.
     */
    private Long _preorderSequenceNumber;
    
    private Long _hierarchyLevel;
    
    private Long _setId;
    
    /**
     * Holds a number only, not a reference to another node. A _parentSetId that matches no node's
     * _setId is accepted.
     */
    private Long _parentSetId;
    
    private Long _provisioningRequest;
    
    /**
     * _dataType and _parameterType are separate strings. Neither is checked against the String
     * values held in _parameterValues.
     */
    private String _dataType;
    
    /**
     * Stored by reference and may be null or empty. The getter returns the same list object that
     * was passed to the setter.
     */
    private List<ParameterValueDTO> _parameterValues;

    public Long getParameterSequenceNo()
    {
        return _parameterSequenceNo;
    }

    public void setParameterSequenceNo(Long pParameterSequenceNo)
    {
        this._parameterSequenceNo = pParameterSequenceNo;
    }

    public ReferenceDTO getParameter()
    {
        return _parameter;
    }

    public void setParameter(ReferenceDTO pParameter)
    {
        this._parameter = pParameter;
    }

    public String getParameterDescription()
    {
        return _parameterDescription;
    }

    public void setParameterDescription(String pParameterDescription)
    {
        this._parameterDescription = pParameterDescription;
    }

    public String getParameterType()
    {
        return _parameterType;
    }

    public void setParameterType(String pParameterType)
    {
        this._parameterType = pParameterType;
    }

    public Long getPreorderSequenceNumber()
    {
        return _preorderSequenceNumber;
    }

    public void setPreorderSequenceNumber(Long pPreorderSequenceNumber)
    {
        this._preorderSequenceNumber = pPreorderSequenceNumber;
    }

    public Long getHierarchyLevel()
    {
        return _hierarchyLevel;
    }

    public void setHierarchyLevel(Long pHierarchyLevel)
    {
        this._hierarchyLevel = pHierarchyLevel;
    }

    public Long getSetId()
    {
        return _setId;
    }

    public void setSetId(Long pSetId)
    {
        this._setId = pSetId;
    }

    public Long getParentSetId()
    {
        return _parentSetId;
    }

    public void setParentSetId(Long pParentSetId)
    {
        this._parentSetId = pParentSetId;
    }

    public Long getProvisioningRequest()
    {
        return _provisioningRequest;
    }

    public void setProvisioningRequest(Long pProvisioningRequest)
    {
        this._provisioningRequest = pProvisioningRequest;
    }

    public String getDataType()
    {
        return _dataType;
    }

    public void setDataType(String pDataType)
    {
        this._dataType = pDataType;
    }

    public List<ParameterValueDTO> getParameterValues()
    {
        return _parameterValues;
    }

    public void setParameterValues(List<ParameterValueDTO> pParameterValues)
    {
        this._parameterValues = pParameterValues;
    }
}
