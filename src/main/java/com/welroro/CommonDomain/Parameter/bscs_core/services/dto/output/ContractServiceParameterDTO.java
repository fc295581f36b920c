package com.welroro.CommonDomain.Parameter.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * Holds information about one parameter.
 * 
 * @see ContractServiceParameterReadOutputDTO
 */
@DTO
public class ContractServiceParameterDTO {

    /**
     * Every numeric field uses the Long wrapper and has no default, so each can be null. Check
     * before unboxing to avoid a NullPointerException.
     */
    private Long _topLevelOrderNumber;   // (OB) The number which defines the order
                                         // of the settings in one logical group on the
                                         // top level
    
    private ReferenceDTO _parameter; // (OB) The parameter

    private String _parameterDescription; // The description of the parameter
    
    private String _type; // (OB) The type of the parameter.
    
    /**
     * Orders settings inside one parameter group. The top level order number orders settings on
     * the top level of a logical group.
     */
    private Long _preorderSequenceNumber; // (OB) The position of this parameter setting
                                          // in the UI in the parameter group
    
    private Long _hierarchyLevel; // (OB) The hierarchy level starting from 0. 
                                                           // For level != 0, the token list has only one
                                                           // element, the parameter setting with the level -1 requesting
                                                           // this settings
    
    private Long _setId; // (OB) The ID of a setting set - a number generated while the
                                                           // parameter setting request ist generated. If during generation of the request
                                                           // the SVL structure is flat, the SetIDs starts with 1 and are incremented
                                                           // by one. Otherwise, a setting with missing sub values gets the SetID = 0,
                                                           // the follow-up settings are incremented be one. In the result list, the level of 0 is 
                                                           // skipped.
    
    private Long _parentSetId; // (OB) The parent setID for sub-settings. For top level settings
                                                           // the setID = -1, for a setting requesting a subtree, the setID
                                                           // of the child settings equals the ID of this setting

    

    private String _dataType; // (OB) The data type of the parameter. For identification of the value field.
    
    /**
     * The request id and template id exist only in the contract variant. TemplateParameterDTO has
     * neither, so conversions between the two must fill or drop them.
     */
    private Long _requestId; // (OB) The requestId of the service parameter
    
    private List<ContractServiceParameterValueDTO> _values; // (OB) The possible parameter values
    
    private Long _templateId; // (OB) The template id which of the service parameter is taken over from.
    /**
	 * Gets the {@link #_topLevelOrderNumber}
	 *
	 * @return The top level order number.
	 */
	public Long getTopLevelOrderNumber() {
		return _topLevelOrderNumber;
	}
	/**
	 * Sets the {@link #_topLevelOrderNumber}.
	 *
	 * @param topLevelOrderNumber The top level order number.
	 */
	public void setTopLevelOrderNumber(Long topLevelOrderNumber) {
		_topLevelOrderNumber = topLevelOrderNumber;
	}
	/**
	 * Gets the {@link #_parameter}
	 *
	 * @return The parameter.
	 */
	public ReferenceDTO getParameter() {
		return _parameter;
	}
	/**
	 * Sets the {@link #_parameter}.
	 *
	 * @param parameter The parameter.
	 */
	public void setParameter(ReferenceDTO parameter) {
		_parameter = parameter;
	}
	/**
	 * Gets the {@link #_parameterDescription}
	 *
	 * @return The parameter description.
	 */
	public String getParameterDescription() {
		return _parameterDescription;
	}
	/**
	 * Sets the {@link #_parameterDescription}.
	 *
	 * @param parameterDescription The parameter description.
	 */
	public void setParameterDescription(String parameterDescription) {
		_parameterDescription = parameterDescription;
	}
	/**
	 * Gets the {@link #_type}
	 *
	 * @return The type.
	 */
	public String getType() {
		return _type;
	}
	/**
	 * Sets the {@link #_type}.
	 *
	 * @param type The type.
	 */
	public void setType(String type) {
		_type = type;
	}
	/**
	 * Gets the {@link #_preorderSequenceNumber}
	 *
	 * @return The preorder sequence number.
	 */
	public Long getPreorderSequenceNumber() {
		return _preorderSequenceNumber;
	}
	/**
	 * Sets the {@link #_preorderSequenceNumber}.
	 *
	 * @param preorderSequenceNumber The preorder sequence number.
	 */
	public void setPreorderSequenceNumber(Long preorderSequenceNumber) {
		_preorderSequenceNumber = preorderSequenceNumber;
	}
	/**
	 * Gets the {@link #_hierarchyLevel}
	 *
	 * @return The hierarchy level.
	 */
	public Long getHierarchyLevel() {
		// Level 0 is the top. A setting on level 1 points back to the single level-0 setting that
		// requested it.
		return _hierarchyLevel;
	}
	/**
	 * Sets the {@link #_hierarchyLevel}.
	 *
	 * @param hierarchyLevel The hierarchy level.
	 */
	public void setHierarchyLevel(Long hierarchyLevel) {
		_hierarchyLevel = hierarchyLevel;
	}
	/**
	 * Gets the {@link #_setId}
	 *
	 * @return The set id.
	 */
	public Long getSetId() {
		// Example: a flat request with three settings gives set ids 1, 2 and 3. If the second
		// setting requests a subtree, its children get the second setting's set id as their parent
		// set id.
		return _setId;
	}
	/**
	 * Sets the {@link #_setId}.
	 *
	 * @param setId The set id.
	 */
	public void setSetId(Long setId) {
		_setId = setId;
	}
	/**
	 * Gets the {@link #_parentSetId}
	 *
	 * @return The parent set id.
	 */
	public Long getParentSetId() {
		// Top-level settings carry -1 here. Pair this value with getSetId to rebuild the tree,
		// since list order alone does not encode nesting.
		return _parentSetId;
	}
	/**
	 * Sets the {@link #_parentSetId}.
	 *
	 * @param parentSetId The parent set id.
	 */
	public void setParentSetId(Long parentSetId) {
		_parentSetId = parentSetId;
	}
	/**
	 * Gets the {@link #_dataType}
	 *
	 * @return The data type.
	 */
	public String getDataType() {
		// Read the data type first. It tells which value field holds the value, so values cannot
		// be interpreted without it.
		return _dataType;
	}
	/**
	 * Sets the {@link #_dataType}.
	 *
	 * @param dataType The data type.
	 */
	public void setDataType(String dataType) {
		_dataType = dataType;
	}
	/**
	 * Gets the {@link #_values}
	 *
	 * @return The values.
	 */
	public List<ContractServiceParameterValueDTO> getValues() {
		return _values;
	}
	/**
	 * Sets the {@link #_values}.
	 *
	 * @param values The values.
	 */
	public void setValues(List<ContractServiceParameterValueDTO> values) {
		// The list is stored by reference, not copied.
		_values = values;
	}
	/**
	 * @return the {@link #_requestId}
	 */
	public Long getRequestId() {
		return _requestId;
	}
	/**
	 * Sets the {@link #_requestId}.
	 *
	 * @param requestId The requestId.
	 */
	public void setRequestId(Long requestId) {
		_requestId = requestId;
	}
	/**
	 * @return the {@link #_templateId}
	 */
	public Long getTemplateId() {
		return _templateId;
	}
	/**
	 * Sets the {@link #_templateId}.
	 *
	 * @param id The templateId.
	 */
	public void setTemplateId(Long id) {
		_templateId = id;
	}
	
}
