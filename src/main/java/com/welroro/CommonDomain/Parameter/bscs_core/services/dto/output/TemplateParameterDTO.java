package com.welroro.CommonDomain.Parameter.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * Describes one parameter which is assigned to the template and its general properties.
 * 
 * @see ServiceParameterTemplateDTO
 */
@DTO
public class TemplateParameterDTO {
	/**
	 * Same layout as ContractServiceParameterDTO, except that isMandatory is added and requestId
	 * and templateId are absent. Mapping code must account for this.
	 */
	private Long _topLevelOrderNumber;   // (OB) The number which defines the order
                                                 // of the settings in one logical group on the
                                                 // top level
    
    private ReferenceDTO _parameter; // (OB) The parameter

    private String _parameterDescription; // Parameter description
    
    private String _type; // (OB) The type of the parameter.
    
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
    
    private List<TemplateParameterValueDTO> _values; // (OB) The possible parameter values

    /**
     * Boolean wrapper, so null differs from false. Unboxing a null value throws a
     * NullPointerException.
     */
    private Boolean _isMandatory; // (OB) The parameter is mandatory to set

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
		// setting requests a subtree, its children use its set id as their parent set id.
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
		// Top-level settings carry -1 here. Pair this value with getSetId to rebuild the tree.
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
	public List<TemplateParameterValueDTO> getValues() {
		return _values;
	}

	/**
	 * Sets the {@link #_values}.
	 *
	 * @param values The values.
	 */
	public void setValues(List<TemplateParameterValueDTO> values) {
		// The list is stored by reference, not copied.
		_values = values;
	}

	/**
	 * Gets the {@link #_isMandatory}
	 * @return the isMandatory
	 */
	public Boolean getIsMandatory() {
		// Because the field is the Boolean wrapper, JavaBeans introspection uses this get
		// accessor, which exposes the property as isMandatory.
		return _isMandatory;
	}

	/**
	 * Sets the {@link #_isMandatory}.
	 * @param isMandatory the isMandatory to set
	 */
	public void setIsMandatory(Boolean isMandatory) {
		_isMandatory = isMandatory;
	}

    
}
