package com.welroro.ccb.common.soi;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The name/value tree the service commands take as input and fill as output. Each attribute holds
 * one value of an {@link SVLType}: a scalar, a date, an amount, a nested SVLObject or an
 * {@link SVLObjectList}. An attribute may also be set to <code>null</code>; it then counts as set
 * ({@link #isAttributeSet(String)}) but without value ({@link #hasValue(String)}).
 * <p>
 * The primitive getters return the null values of {@link SVLNullConversion} for attributes that
 * are unset or null, the object getters return <code>null</code>. A getter that does not match the
 * type of the stored value throws {@link InvalidParameterTypeException}; numbers are widened where
 * no information is lost, and {@link #getStringValue(String)} also renders scalars.
 */
public class SVLObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private final LinkedHashMap<String, Object> _attributes;

    /**
     * Creates an empty object; use {@link ExchangeFormatFactory#createSVLObject()}.
     */
    protected SVLObject() {
        _attributes = new LinkedHashMap<String, Object>();
    }

    /**
     * @param pCapacity expected number of attributes
     */
    protected SVLObject(int pCapacity) {
        _attributes = new LinkedHashMap<String, Object>(Math.max(pCapacity, 1) * 4 / 3 + 1);
    }

    // ------------------------------------------------------------------ structure

    /**
     * @param pName attribute name
     * @return <code>true</code> if the attribute is set, even to <code>null</code>
     */
    public boolean isAttributeSet(String pName) {
        return _attributes.containsKey(pName);
    }

    /**
     * Same as {@link #isAttributeSet(String)}.
     *
     * @param pName attribute name
     * @return <code>true</code> if the attribute is set
     */
    public boolean containsKey(String pName) {
        return _attributes.containsKey(pName);
    }

    /**
     * @param pName attribute name
     * @return <code>true</code> if the attribute is set to a value that is not a null value of
     *         {@link SVLNullConversion}
     */
    public boolean hasValue(String pName) {
        return !SVLNullConversion.isNull(_attributes.get(pName));
    }

    /**
     * @return the names of the set attributes, in the order they were first set
     */
    public String[] getAttributeNames() {
        return _attributes.keySet().toArray(new String[_attributes.size()]);
    }

    /**
     * @return the number of set attributes
     */
    public int size() {
        return _attributes.size();
    }

    /**
     * @return <code>true</code> if no attribute is set
     */
    public boolean isEmpty() {
        return _attributes.isEmpty();
    }

    /**
     * Unsets an attribute.
     *
     * @param pName attribute name
     * @return the value it held, or <code>null</code>
     */
    public Object remove(String pName) {
        return _attributes.remove(pName);
    }

    /**
     * Same as {@link #remove(String)}.
     *
     * @param pName attribute name
     * @return the value it held, or <code>null</code>
     */
    public Object removeAttribute(String pName) {
        return _attributes.remove(pName);
    }

    /**
     * @param pName attribute name
     * @return the stored value as it is, or <code>null</code>
     */
    public Object get(String pName) {
        return _attributes.get(pName);
    }

    /**
     * Same as {@link #get(String)}.
     *
     * @param pName attribute name
     * @return the stored value as it is, or <code>null</code>
     */
    public Object getValue(String pName) {
        return _attributes.get(pName);
    }

    /**
     * Same as {@link #setValue(String, Object)}.
     *
     * @param pName attribute name
     * @param pValue the value
     * @return the value the attribute held before, or <code>null</code>
     */
    public Object put(String pName, Object pValue) {
        return _attributes.put(pName, toSVLValue(pValue));
    }

    // ------------------------------------------------------------------ setters

    /**
     * Sets an attribute to any value of an SVL type, or to a Java value that converts to one:
     * other integral numbers become int or long, other numbers float, {@link Date}s date-times
     * ({@link java.sql.Date}s dates) and collections of SVLObjects lists.
     *
     * @param pName attribute name
     * @param pValue the value, may be <code>null</code>
     * @throws InvalidParameterTypeException if the value has no SVL type
     */
    public void setValue(String pName, Object pValue) {
        _attributes.put(pName, toSVLValue(pValue));
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, String pValue) {
        _attributes.put(pName, pValue);
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, long pValue) {
        _attributes.put(pName, Long.valueOf(pValue));
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, int pValue) {
        _attributes.put(pName, Integer.valueOf(pValue));
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, double pValue) {
        _attributes.put(pName, Double.valueOf(pValue));
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, boolean pValue) {
        _attributes.put(pName, Boolean.valueOf(pValue));
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, char pValue) {
        _attributes.put(pName, Character.valueOf(pValue));
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, SVLDate pValue) {
        _attributes.put(pName, pValue);
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, SVLDateTime pValue) {
        _attributes.put(pName, pValue);
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, SVLMoney pValue) {
        _attributes.put(pName, pValue);
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, SVLObject pValue) {
        _attributes.put(pName, pValue);
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, SVLObjectList pValue) {
        _attributes.put(pName, pValue);
    }

    /**
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValue(String pName, byte[] pValue) {
        _attributes.put(pName, pValue);
    }

    /**
     * Sets the attribute only if the value is not {@link SVLNullConversion#LONG_NULL_VALUE}.
     *
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValueIfNotNull(String pName, long pValue) {
        if (!SVLNullConversion.isNull(pValue)) {
            setValue(pName, pValue);
        }
    }

    /**
     * Sets the attribute only if the value is not {@link SVLNullConversion#INTEGER_NULL_VALUE}.
     *
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValueIfNotNull(String pName, int pValue) {
        if (!SVLNullConversion.isNull(pValue)) {
            setValue(pName, pValue);
        }
    }

    /**
     * Sets the attribute only if the value is not {@link SVLNullConversion#DOUBLE_NULL_VALUE}.
     *
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValueIfNotNull(String pName, double pValue) {
        if (!SVLNullConversion.isNull(pValue)) {
            setValue(pName, pValue);
        }
    }

    /**
     * Sets the attribute only if the value is not {@link SVLNullConversion#CHAR_NULL_VALUE}.
     *
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValueIfNotNull(String pName, char pValue) {
        if (!SVLNullConversion.isNull(pValue)) {
            setValue(pName, pValue);
        }
    }

    /**
     * Sets the attribute only if the value is not null in the sense of
     * {@link SVLNullConversion#isNull(Object)}.
     *
     * @param pName attribute name
     * @param pValue the value
     */
    public void setValueIfNotNull(String pName, Object pValue) {
        if (!SVLNullConversion.isNull(pValue)) {
            setValue(pName, pValue);
        }
    }

    // ------------------------------------------------------------------ getters

    /**
     * @param pName attribute name
     * @return the string, a scalar rendered as string, or <code>null</code>
     */
    public String getStringValue(String pName) {
        Object lValue = _attributes.get(pName);
        if (lValue == null || lValue instanceof String) {
            return (String) lValue;
        }
        if (lValue instanceof Number || lValue instanceof Character || lValue instanceof Boolean) {
            return String.valueOf(lValue);
        }
        throw typeError(pName, SVLType.SVL_STRING);
    }

    /**
     * @param pName attribute name
     * @return the long or int value, or {@link SVLNullConversion#LONG_NULL_VALUE}
     */
    public long getLongValue(String pName) {
        Object lValue = _attributes.get(pName);
        if (lValue == null) {
            return SVLNullConversion.LONG_NULL_VALUE;
        }
        if (lValue instanceof Integer) {
            int lInt = ((Integer) lValue).intValue();
            return SVLNullConversion.isNull(lInt) ? SVLNullConversion.LONG_NULL_VALUE : lInt;
        }
        if (lValue instanceof Long) {
            return ((Long) lValue).longValue();
        }
        throw typeError(pName, SVLType.SVL_LONG);
    }

    /**
     * @param pName attribute name
     * @return the int value (or a long within the int range), or {@link SVLNullConversion#INTEGER_NULL_VALUE}
     */
    public int getIntValue(String pName) {
        Object lValue = _attributes.get(pName);
        if (lValue == null) {
            return SVLNullConversion.INTEGER_NULL_VALUE;
        }
        if (lValue instanceof Integer) {
            return ((Integer) lValue).intValue();
        }
        if (lValue instanceof Long) {
            long lLong = ((Long) lValue).longValue();
            if (SVLNullConversion.isNull(lLong)) {
                return SVLNullConversion.INTEGER_NULL_VALUE;
            }
            if (lLong == (int) lLong) {
                return (int) lLong;
            }
        }
        throw typeError(pName, SVLType.SVL_INTEGER);
    }

    /**
     * @param pName attribute name
     * @return the numeric value, or {@link SVLNullConversion#DOUBLE_NULL_VALUE}
     */
    public double getFloatValue(String pName) {
        Object lValue = _attributes.get(pName);
        if (lValue == null || SVLNullConversion.isNull(lValue)) {
            return SVLNullConversion.DOUBLE_NULL_VALUE;
        }
        if (lValue instanceof Number) {
            return ((Number) lValue).doubleValue();
        }
        throw typeError(pName, SVLType.SVL_FLOAT);
    }

    /**
     * @param pName attribute name
     * @return the boolean value, <code>false</code> if unset or null
     */
    public boolean getBooleanValue(String pName) {
        Object lValue = _attributes.get(pName);
        if (lValue == null) {
            return false;
        }
        if (lValue instanceof Boolean) {
            return ((Boolean) lValue).booleanValue();
        }
        throw typeError(pName, SVLType.SVL_BOOLEAN);
    }

    /**
     * @param pName attribute name
     * @return the character, or {@link SVLNullConversion#CHAR_NULL_VALUE}
     */
    public char getCharValue(String pName) {
        Object lValue = _attributes.get(pName);
        if (lValue == null) {
            return SVLNullConversion.CHAR_NULL_VALUE;
        }
        if (lValue instanceof Character) {
            return ((Character) lValue).charValue();
        }
        throw typeError(pName, SVLType.SVL_CHAR);
    }

    /**
     * @param pName attribute name
     * @return the date (a date-time is cut to its point in time), or <code>null</code>
     */
    public SVLDate getDateValue(String pName) {
        Object lValue = _attributes.get(pName);
        if (lValue == null || lValue instanceof SVLDate) {
            return (SVLDate) lValue;
        }
        if (lValue instanceof SVLDateTime) {
            return new SVLDate(((SVLDateTime) lValue).getTime());
        }
        throw typeError(pName, SVLType.SVL_DATE);
    }

    /**
     * @param pName attribute name
     * @return the date-time (a date is taken at its point in time), or <code>null</code>
     */
    public SVLDateTime getDateTimeValue(String pName) {
        Object lValue = _attributes.get(pName);
        if (lValue == null || lValue instanceof SVLDateTime) {
            return (SVLDateTime) lValue;
        }
        if (lValue instanceof SVLDate) {
            return new SVLDateTime(((SVLDate) lValue).getTime());
        }
        throw typeError(pName, SVLType.SVL_DATETIME);
    }

    /**
     * @param pName attribute name
     * @return the amount, or <code>null</code>
     */
    public SVLMoney getMoneyValue(String pName) {
        return get(pName, SVLMoney.class, SVLType.SVL_MONEY);
    }

    /**
     * @param pName attribute name
     * @return the nested object, or <code>null</code>
     */
    public SVLObject getSVLObject(String pName) {
        return get(pName, SVLObject.class, SVLType.SVL_OBJECT);
    }

    /**
     * @param pName attribute name
     * @return the list, or <code>null</code>
     */
    public SVLObjectList getSVLObjectList(String pName) {
        return get(pName, SVLObjectList.class, SVLType.SVL_LIST);
    }

    /**
     * @param pName attribute name
     * @return the bytes, or <code>null</code>
     */
    public byte[] getBinaryValue(String pName) {
        return get(pName, byte[].class, SVLType.SVL_BINARY);
    }

    // ------------------------------------------------------------------ object

    /**
     * Copies the object: the copy has its own attributes with the same values, so setting an
     * attribute on one leaves the other unchanged; nested objects and lists are shared.
     *
     * @return the copy
     * @throws CloneNotSupportedException never; declared for callers written against
     *         {@link Object#clone()}
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        SVLObject lCopy = new SVLObject(_attributes.size());
        lCopy._attributes.putAll(_attributes);
        return lCopy;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof SVLObject) || ((SVLObject) pOther)._attributes.size() != _attributes.size()) {
            return false;
        }
        Map<String, Object> lOther = ((SVLObject) pOther)._attributes;
        for (Map.Entry<String, Object> lEntry : _attributes.entrySet()) {
            if (!lOther.containsKey(lEntry.getKey()) || !Objects.deepEquals(lEntry.getValue(), lOther.get(lEntry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int lHash = 0;
        for (Map.Entry<String, Object> lEntry : _attributes.entrySet()) {
            Object lValue = lEntry.getValue();
            lHash += Objects.hashCode(lEntry.getKey())
                    ^ (lValue instanceof byte[] ? Arrays.hashCode((byte[]) lValue) : Objects.hashCode(lValue));
        }
        return lHash;
    }

    @Override
    public String toString() {
        StringBuilder lText = new StringBuilder("{");
        for (Map.Entry<String, Object> lEntry : _attributes.entrySet()) {
            if (lText.length() > 1) {
                lText.append(", ");
            }
            lText.append(lEntry.getKey()).append('=');
            lText.append(lEntry.getValue() instanceof byte[] ? ((byte[]) lEntry.getValue()).length + " bytes" : lEntry.getValue());
        }
        return lText.append('}').toString();
    }

    private <T> T get(String pName, Class<T> pClass, SVLType pType) {
        Object lValue = _attributes.get(pName);
        if (lValue == null || pClass.isInstance(lValue)) {
            return pClass.cast(lValue);
        }
        throw typeError(pName, pType);
    }

    private static InvalidParameterTypeException typeError(String pName, SVLType pType) {
        return new InvalidParameterTypeException(pName, pType.name());
    }

    /**
     * Turns a Java value into the value stored for an SVL type.
     */
    private static Object toSVLValue(Object pValue) {
        if (pValue == null || pValue instanceof String || pValue instanceof Long || pValue instanceof Integer
                || pValue instanceof Double || pValue instanceof Boolean || pValue instanceof Character
                || pValue instanceof SVLDate || pValue instanceof SVLDateTime || pValue instanceof SVLMoney
                || pValue instanceof SVLObject || pValue instanceof SVLObjectList || pValue instanceof byte[]) {
            return pValue;
        }
        if (pValue instanceof Short || pValue instanceof Byte) {
            return Integer.valueOf(((Number) pValue).intValue());
        }
        if (pValue instanceof BigInteger) {
            return Long.valueOf(((BigInteger) pValue).longValueExact());
        }
        if (pValue instanceof BigDecimal) {
            BigDecimal lDecimal = ((BigDecimal) pValue).stripTrailingZeros();
            return lDecimal.scale() <= 0 ? (Object) Long.valueOf(lDecimal.longValueExact()) : (Object) Double.valueOf(lDecimal.doubleValue());
        }
        if (pValue instanceof Number) {
            return Double.valueOf(((Number) pValue).doubleValue());
        }
        if (pValue instanceof java.sql.Date) {
            return new SVLDate(((Date) pValue).getTime());
        }
        if (pValue instanceof Date) {
            return new SVLDateTime(((Date) pValue).getTime());
        }
        if (pValue instanceof Collection) {
            SVLObjectList lList = new SVLObjectList(((Collection<?>) pValue).size());
            for (Object lElement : (Collection<?>) pValue) {
                if (!(lElement instanceof SVLObject)) {
                    throw new InvalidParameterTypeException(String.valueOf(lElement), SVLType.SVL_OBJECT.name());
                }
                lList.add((SVLObject) lElement);
            }
            return lList;
        }
        throw new InvalidParameterTypeException(pValue.getClass().getName(), "SVL value");
    }
}
