package com.welroro.ccb.common.soi;

/**
 * The types an attribute of an {@link SVLObject} can hold. {@link #value()} is the index the
 * attribute mappings of the domain layer use to pick their converters (0 to 8); the structured
 * types follow them.
 */
public enum SVLType {

    /** A single character. */
    SVL_CHAR(0, "char"),
    /** A string. */
    SVL_STRING(1, "string"),
    /** A 32 bit integer. */
    SVL_INTEGER(2, "int"),
    /** A 64 bit integer. */
    SVL_LONG(3, "long"),
    /** A date ({@link SVLDate}). */
    SVL_DATE(4, "date"),
    /** A date and time ({@link SVLDateTime}). */
    SVL_DATETIME(5, "datetime"),
    /** An amount with its currency ({@link SVLMoney}). */
    SVL_MONEY(6, "money"),
    /** A boolean. */
    SVL_BOOLEAN(7, "boolean"),
    /** A floating point number. */
    SVL_FLOAT(8, "float"),
    /** A nested {@link SVLObject}. */
    SVL_OBJECT(9, "object"),
    /** A list of {@link SVLObject}s ({@link SVLObjectList}). */
    SVL_LIST(10, "list"),
    /** A byte array. */
    SVL_BINARY(11, "binary");

    private final int _value;

    private final String _tag;

    SVLType(int pValue, String pTag) {
        _value = pValue;
        _tag = pTag;
    }

    /**
     * @return the numeric value of this type
     */
    public int value() {
        return _value;
    }

    /**
     * @return the short name of this type, as used in the XML command format
     */
    public String getTag() {
        return _tag;
    }

    /**
     * Returns the type with the given short name.
     *
     * @param pTag short name as returned by {@link #getTag()}
     * @return the type, or <code>null</code> if the name is unknown
     */
    public static SVLType forTag(String pTag) {
        for (SVLType lType : values()) {
            if (lType._tag.equals(pTag)) {
                return lType;
            }
        }
        return null;
    }

    /**
     * Returns the type of a value as stored in an {@link SVLObject}.
     *
     * @param pValue the stored value, not <code>null</code>
     * @return its type
     * @throws InvalidParameterTypeException if the value is of no SVL type
     */
    public static SVLType of(Object pValue) {
        if (pValue instanceof String) {
            return SVL_STRING;
        } else if (pValue instanceof Long) {
            return SVL_LONG;
        } else if (pValue instanceof Integer) {
            return SVL_INTEGER;
        } else if (pValue instanceof Double) {
            return SVL_FLOAT;
        } else if (pValue instanceof Boolean) {
            return SVL_BOOLEAN;
        } else if (pValue instanceof Character) {
            return SVL_CHAR;
        } else if (pValue instanceof SVLDate) {
            return SVL_DATE;
        } else if (pValue instanceof SVLDateTime) {
            return SVL_DATETIME;
        } else if (pValue instanceof SVLMoney) {
            return SVL_MONEY;
        } else if (pValue instanceof SVLObject) {
            return SVL_OBJECT;
        } else if (pValue instanceof SVLObjectList) {
            return SVL_LIST;
        } else if (pValue instanceof byte[]) {
            return SVL_BINARY;
        }
        throw new InvalidParameterTypeException(pValue.getClass().getName(), "SVL value");
    }
}
