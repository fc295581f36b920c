/*
 * Describes one service as read back: a name and value (through EmaServiceEntity), a numeric
 * sncode, activation and provisioning states, its parameters, and nested basic service groups. The
 * nested groups are EmaServiceDTO themselves, so the data forms a tree. Every field is null until
 * set, and the accessors store and return references without copying or validation.
 */
package com.welroro.cma.ema.dto.common;

import java.util.List;

public class EmaServiceDTO implements EmaServiceEntity
{
    private String _name;
    private Long _sncode;
    /**
     * Boxed Short, so null means the state was never set, which is different from 0; callers that
     * unbox it must check for null first.
     */
    private Short _activationState;
    private Short _provisionState;
    private String _value;
    private List<EmaServiceParameterDTO> _serviceParameters;
    /**
     * Recursive: each group may hold its own parameters and groups, and nothing here limits the
     * depth, so code walking the tree should stop on null or empty lists.
     */
    private List<EmaServiceDTO> _basicServiceGroups;
    
    @Override
    public String getName() {
        return this._name;
    }
    
    @Override
    public void setName(final String pName) {
        this._name = pName;
    }
    
    public Short getActivationState() {
        return this._activationState;
    }
    
    public void setActivationState(final Short pActivationState) {
        this._activationState = pActivationState;
    }
    
    public Short getProvisionState() {
        return this._provisionState;
    }
    
    public void setProvisionState(final Short pProvisionState) {
        this._provisionState = pProvisionState;
    }
    
    @Override
    public String getValue() {
        return this._value;
    }
    
    @Override
    public void setValue(final String pValue) {
        this._value = pValue;
    }
    
    public List<EmaServiceParameterDTO> getServiceParameters() {
        return this._serviceParameters;
    }
    
    public void setServiceParameters(final List<EmaServiceParameterDTO> pServiceParameters) {
        this._serviceParameters = pServiceParameters;
    }
    
    public Long getSncode() {
        return this._sncode;
    }
    
    public void setSncode(final Long pSncode) {
        this._sncode = pSncode;
    }
    
    public List<EmaServiceDTO> getBasicServiceGroups() {
        return this._basicServiceGroups;
    }
    
    public void setBasicServiceGroups(final List<EmaServiceDTO> pBasicServiceGroups) {
        this._basicServiceGroups = pBasicServiceGroups;
    }
}
