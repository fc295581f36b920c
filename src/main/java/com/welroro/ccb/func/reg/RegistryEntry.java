package com.welroro.ccb.func.reg;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * A named string value of the settings tree, with typed views of the value.
 */
public class RegistryEntry {

    /** Error code of a value that is not a number. */
    public static final String RC_INVALID_NUMBER = "Registry.InvalidNumber";

    private final String _key;
    private final String _value;
    private final String _path;

    /**
     * Creates an entry.
     *
     * @param pKey the entry's name
     * @param pValue the value
     * @param pPath the entry's full path, for messages
     */
    public RegistryEntry(String pKey, String pValue, String pPath) {
        _key = pKey;
        _value = pValue;
        _path = pPath;
    }

    /** Returns the entry's name. */
    public String getKey() {
        return _key;
    }

    /** Returns the value as stored. */
    public String getValue() {
        return _value;
    }

    /** Returns true if the value is "true" (case ignored, surrounding blanks ignored). */
    public boolean booleanValue() {
        return Boolean.parseBoolean(_value.trim());
    }

    /**
     * Returns the value as int.
     *
     * @throws ComponentException if the value is not an int (code {@value #RC_INVALID_NUMBER},
     *         arguments: path, value)
     */
    public int intValue() {
        try {
            return Integer.parseInt(_value.trim());
        } catch (NumberFormatException e) {
            throw new ComponentException(RC_INVALID_NUMBER, e, _path, _value);
        }
    }

    /**
     * Returns the value as float.
     *
     * @throws ComponentException if the value is not a number (code {@value #RC_INVALID_NUMBER},
     *         arguments: path, value)
     */
    public float floatValue() {
        try {
            return Float.parseFloat(_value.trim());
        } catch (NumberFormatException e) {
            throw new ComponentException(RC_INVALID_NUMBER, e, _path, _value);
        }
    }

    @Override
    public String toString() {
        return _path + "=" + _value;
    }
}
