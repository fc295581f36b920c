/*
 * Common name and value view of a service or a parameter, accepted by EmaBeanConverter.
 */
package com.welroro.cma.ema.dto.common;

public interface EmaServiceEntity
{
    String getName();
    
    void setName(final String pName);
    
    String getValue();
    
    void setValue(final String pValue);
}
