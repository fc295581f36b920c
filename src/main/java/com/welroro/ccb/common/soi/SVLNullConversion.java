package com.welroro.ccb.common.soi;

import java.util.Date;

/**
 * The values that stand for "no value" in the service layer, and the tests for them. Primitive
 * getters of {@link SVLObject} return these values for attributes that are unset or set to null.
 */
public final class SVLNullConversion {

    /** No character. */
    public static final char CHAR_NULL_VALUE = '\u0000';

    /** No character, boxed. */
    public static final Character CHAR_NULL_OBJECT = Character.valueOf(CHAR_NULL_VALUE);

    /** No integer. */
    public static final int INTEGER_NULL_VALUE = Integer.MIN_VALUE;

    /** No long. */
    public static final long LONG_NULL_VALUE = Long.MIN_VALUE;

    /** No floating point number. */
    public static final double DOUBLE_NULL_VALUE = -Double.MAX_VALUE;

    /**
     * The milliseconds of an empty {@link SVLDate} or {@link SVLDateTime}; the domain services
     * treat exactly this value as a missing date.
     */
    public static final long TIMESTAMP_LONG_NULL_VALUE = -62198931600000L;

    private SVLNullConversion() {
    }

    /**
     * @param pType an SVL type
     * @return a new value of the type that stands for no value; <code>null</code> for the types
     *         without such value (string, boolean and the structured types)
     */
    public static Object getNullObject(SVLType pType) {
        switch (pType) {
        case SVL_CHAR:
            return CHAR_NULL_OBJECT;
        case SVL_INTEGER:
            return Integer.valueOf(INTEGER_NULL_VALUE);
        case SVL_LONG:
            return Long.valueOf(LONG_NULL_VALUE);
        case SVL_FLOAT:
            return Double.valueOf(DOUBLE_NULL_VALUE);
        case SVL_DATE:
            return new SVLDate(TIMESTAMP_LONG_NULL_VALUE);
        case SVL_DATETIME:
            return new SVLDateTime(TIMESTAMP_LONG_NULL_VALUE);
        case SVL_MONEY:
            return new SVLMoney(DOUBLE_NULL_VALUE, null);
        default:
            return null;
        }
    }

    /**
     * @param pValue a long
     * @return <code>true</code> if it is {@link #LONG_NULL_VALUE}
     */
    public static boolean isNull(long pValue) {
        return pValue == LONG_NULL_VALUE;
    }

    /**
     * @param pValue an int
     * @return <code>true</code> if it is {@link #INTEGER_NULL_VALUE}
     */
    public static boolean isNull(int pValue) {
        return pValue == INTEGER_NULL_VALUE;
    }

    /**
     * @param pValue a double
     * @return <code>true</code> if it is {@link #DOUBLE_NULL_VALUE}
     */
    public static boolean isNull(double pValue) {
        return pValue == DOUBLE_NULL_VALUE;
    }

    /**
     * @param pValue a char
     * @return <code>true</code> if it is {@link #CHAR_NULL_VALUE} or {@link Character#MAX_VALUE},
     *         the domain's no character that the commands hand on
     */
    public static boolean isNull(char pValue) {
        return pValue == CHAR_NULL_VALUE || pValue == Character.MAX_VALUE;
    }

    /**
     * Tests any value: <code>null</code>, an empty string, an empty date and the boxed null values
     * of the primitive types count as null.
     *
     * @param pValue any value
     * @return <code>true</code> if it stands for no value
     */
    public static boolean isNull(Object pValue) {
        if (pValue == null) {
            return true;
        } else if (pValue instanceof String) {
            return ((String) pValue).isEmpty();
        } else if (pValue instanceof Long) {
            return isNull(((Long) pValue).longValue());
        } else if (pValue instanceof Integer) {
            return isNull(((Integer) pValue).intValue());
        } else if (pValue instanceof Double) {
            return isNull(((Double) pValue).doubleValue());
        } else if (pValue instanceof Character) {
            return isNull(((Character) pValue).charValue());
        } else if (pValue instanceof SVLDate) {
            return ((SVLDate) pValue).isNull();
        } else if (pValue instanceof SVLDateTime) {
            return ((SVLDateTime) pValue).isNull();
        } else if (pValue instanceof SVLMoney) {
            return isNull(((SVLMoney) pValue).getAmount());
        } else if (pValue instanceof Date) {
            return ((Date) pValue).getTime() == TIMESTAMP_LONG_NULL_VALUE;
        }
        return false;
    }
}
