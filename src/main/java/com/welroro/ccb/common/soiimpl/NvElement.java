package com.welroro.ccb.common.soiimpl;

import java.io.Serializable;

/**
 * One element of a name/value list, the form in which an {@link com.welroro.ccb.common.soi.SVLObject}
 * is handed to a client: a name and a value, which is a scalar SVL value, an
 * <code>NvElement[]</code> (a nested object) or an <code>NvElement[][]</code> (a list of objects).
 */
public final class NvElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String _name;

    private final Object _value;

    /**
     * @param pName the name
     * @param pValue the value
     */
    public NvElement(String pName, Object pValue) {
        _name = pName;
        _value = pValue;
    }

    /**
     * @return the name
     */
    public String getName() {
        return _name;
    }

    /**
     * @return the value
     */
    public Object getValue() {
        return _value;
    }

    @Override
    public String toString() {
        return _name + "=" + (_value instanceof Object[] ? java.util.Arrays.deepToString((Object[]) _value) : _value);
    }
}
