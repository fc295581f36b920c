package com.welroro.ccb.sfw.domain;

import java.util.Map;

/**
 * Properties taken from a map.
 */
public class MapPropertyProvider implements PropertyProvider {

    private final Map<String, ?> _values;

    /**
     * @param pValues the values by property name
     */
    public MapPropertyProvider(Map<String, ?> pValues) {
        _values = pValues;
    }

    @Override
    public Object getPropertyValue(String pName) {
        return _values == null ? null : _values.get(pName);
    }
}
