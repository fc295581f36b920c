package com.welroro.ccb.sfw.utilities;

import com.welroro.ccb.common.soi.SVLNullConversion;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Null objects of the domain layer. Primitive attributes cannot hold null, so an unset or NULL
 * value is represented by a marker value of its type; the persistence descriptors read a database
 * NULL as that marker and write the marker back as NULL.
 * <ul>
 * <li>long: {@link Long#MIN_VALUE}, int: {@link Integer#MIN_VALUE}, short: {@link Short#MIN_VALUE}</li>
 * <li>double: -{@link Double#MAX_VALUE}, float: -{@link Float#MAX_VALUE}</li>
 * <li>char: {@link Character#MAX_VALUE} (0xffff)</li>
 * <li>String: "" (empty string)</li>
 * <li>Boolean: {@link Boolean#FALSE}</li>
 * <li>Date and Timestamp: {@link #DATE_NULL_VALUE} and {@link #TIMESTAMP_NULL_VALUE}, the instant
 * {@value #NULL_DATE_MILLIS} ms (a date before year 1)</li>
 * </ul>
 * The isNull methods answer whether a value is Java null or the marker of its type.
 */
public final class NullConversion {

    /** Milliseconds of the null date, the instant of {@link #DATE_NULL_VALUE}. */
    public static final long NULL_DATE_MILLIS = -62198931600000L;

    /** The null object of long values. */
    public static final Long OBJECT_LONG_NULL_VALUE = Long.valueOf(Long.MIN_VALUE);

    /** The null object of int values. */
    public static final Integer OBJECT_INT_NULL_VALUE = Integer.valueOf(Integer.MIN_VALUE);

    /** The null object of short values. */
    public static final Short OBJECT_SHORT_NULL_VALUE = Short.valueOf(Short.MIN_VALUE);

    /** The null object of double values. */
    public static final Double OBJECT_DOUBLE_NULL_VALUE = Double.valueOf(-Double.MAX_VALUE);

    /** The null object of float values. */
    public static final Float OBJECT_FLOAT_NULL_VALUE = Float.valueOf(-Float.MAX_VALUE);

    /** The null object of char values. */
    public static final Character OBJECT_CHAR_NULL_VALUE = Character.valueOf(Character.MAX_VALUE);

    /** The null object of String values. */
    public static final String STRING_NULL_VALUE = "";

    /** The null object of Boolean values. */
    public static final Boolean BOOLEAN_NULL_VALUE = Boolean.FALSE;

    /**
     * The null object of java.util.Date values. It is a {@link Timestamp}, so it can also be set
     * into Timestamp attributes, and it equals every Date or Timestamp of the same instant.
     */
    public static final Date DATE_NULL_VALUE = new NullDate();

    /** The null object of Timestamp values; it equals every Date of the same instant. */
    public static final Timestamp TIMESTAMP_NULL_VALUE = new NullDate();

    private NullConversion() {
    }

    /**
     * Returns the null object of a type: the marker value for the wrapper types, String, Boolean,
     * Date and Timestamp; null for any other type.
     *
     * @param pClass the type
     * @return the null object
     */
    @SuppressWarnings("unchecked")
    public static <T> T getNullObject(Class<T> pClass) {
        Object lNull;
        if (pClass == String.class) {
            lNull = STRING_NULL_VALUE;
        } else if (pClass == Long.class || pClass == long.class) {
            lNull = OBJECT_LONG_NULL_VALUE;
        } else if (pClass == Integer.class || pClass == int.class) {
            lNull = OBJECT_INT_NULL_VALUE;
        } else if (pClass == Short.class || pClass == short.class) {
            lNull = OBJECT_SHORT_NULL_VALUE;
        } else if (pClass == Double.class || pClass == double.class) {
            lNull = OBJECT_DOUBLE_NULL_VALUE;
        } else if (pClass == Float.class || pClass == float.class) {
            lNull = OBJECT_FLOAT_NULL_VALUE;
        } else if (pClass == Character.class || pClass == char.class) {
            lNull = OBJECT_CHAR_NULL_VALUE;
        } else if (pClass == Boolean.class || pClass == boolean.class) {
            lNull = BOOLEAN_NULL_VALUE;
        } else if (pClass == Timestamp.class) {
            lNull = TIMESTAMP_NULL_VALUE;
        } else if (pClass == Date.class) {
            lNull = DATE_NULL_VALUE;
        } else {
            lNull = null;
        }
        return (T) lNull;
    }

    /** Returns true for {@link Long#MIN_VALUE}. */
    public static boolean isNull(long pValue) {
        return pValue == Long.MIN_VALUE;
    }

    /** Returns true for {@link Integer#MIN_VALUE}. */
    public static boolean isNull(int pValue) {
        return pValue == Integer.MIN_VALUE;
    }

    /** Returns true for {@link Short#MIN_VALUE}. */
    public static boolean isNull(short pValue) {
        return pValue == Short.MIN_VALUE;
    }

    /** Returns true for -{@link Double#MAX_VALUE}. */
    public static boolean isNull(double pValue) {
        return pValue == -Double.MAX_VALUE;
    }

    /** Returns true for -{@link Float#MAX_VALUE}. */
    public static boolean isNull(float pValue) {
        return pValue == -Float.MAX_VALUE;
    }

    /**
     * Returns true for {@link Character#MAX_VALUE} and for the service layer's no-character value
     * {@link SVLNullConversion#CHAR_NULL_VALUE}, which the services test with this method too.
     */
    public static boolean isNull(char pValue) {
        return pValue == Character.MAX_VALUE || pValue == SVLNullConversion.CHAR_NULL_VALUE;
    }

    /** Returns true for null and the empty string. */
    public static boolean isNull(String pValue) {
        return pValue == null || pValue.length() == 0;
    }

    /** Returns true for null and {@link #NULL_DATE_MILLIS}; covers Timestamps too. */
    public static boolean isNull(Date pValue) {
        return pValue == null || pValue.getTime() == NULL_DATE_MILLIS;
    }

    /** Returns true for null and the marker of the number's type (Long, Integer, Short, Double, Float). */
    public static boolean isNull(Number pValue) {
        if (pValue == null) {
            return true;
        }
        if (pValue instanceof Long) {
            return isNull(pValue.longValue());
        }
        if (pValue instanceof Integer) {
            return isNull(pValue.intValue());
        }
        if (pValue instanceof Short) {
            return isNull(pValue.shortValue());
        }
        if (pValue instanceof Double) {
            return isNull(pValue.doubleValue());
        }
        if (pValue instanceof Float) {
            return isNull(pValue.floatValue());
        }
        return false;
    }

    /** Returns true for null and {@link Character#MAX_VALUE}. */
    public static boolean isNull(Character pValue) {
        return pValue == null || isNull(pValue.charValue());
    }

    /** Returns true for null only: false is a value, not a missing one. */
    public static boolean isNull(Boolean pValue) {
        return pValue == null;
    }

    /**
     * Returns true for null and for a String, Number, Character or Date holding its type's marker;
     * any other object is not null.
     */
    public static boolean isNull(Object pValue) {
        if (pValue instanceof String) {
            return isNull((String) pValue);
        }
        if (pValue instanceof Number) {
            return isNull((Number) pValue);
        }
        if (pValue instanceof Character) {
            return isNull((Character) pValue);
        }
        if (pValue instanceof Date) {
            return isNull((Date) pValue);
        }
        return pValue == null;
    }

    /**
     * The null date: a Timestamp at {@link #NULL_DATE_MILLIS} that is equal to every Date or
     * Timestamp of the same instant, so that it matches both kinds of attribute.
     */
    private static final class NullDate extends Timestamp {

        private static final long serialVersionUID = 1L;

        NullDate() {
            super(NULL_DATE_MILLIS);
        }

        @Override
        public boolean equals(Object pOther) {
            return pOther instanceof Date && ((Date) pOther).getTime() == getTime();
        }

        @Override
        public boolean equals(Timestamp pOther) {
            return pOther != null && pOther.getTime() == getTime();
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
