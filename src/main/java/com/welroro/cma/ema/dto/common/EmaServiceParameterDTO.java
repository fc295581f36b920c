/*
 * Holds one service parameter as a plain name and value pair, the simplest EmaServiceEntity. Both
 * strings are stored exactly as given and stay null until set.
 */
package com.welroro.cma.ema.dto.common;

public class EmaServiceParameterDTO implements EmaServiceEntity
{
    private String _name;
    private String _value;
    
    @Override
    public String getName() {
        return this._name;
    }
    
    @Override
    public void setName(final String pName) {
        this._name = pName;
    }
    
    @Override
    public String getValue() {
        return this._value;
    }
    
    @Override
    public void setValue(final String pValue) {
        this._value = pValue;
    }
}
