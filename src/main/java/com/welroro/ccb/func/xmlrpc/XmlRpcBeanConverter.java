/*
 * Converts values in both directions between Java objects and XML-RPC value types. toXmlRpc
 * recurses through toArray for collections and arrays, and through putMember for map entries and
 * for bean properties read with the JavaBeans Introspector. fromXmlRpc hands off to convert, which
 * recurses through convertArray for arrays and through convertStruct, which builds a bean with its
 * no-argument constructor and calls its setters. The class holds no instance state, and failures
 * of reflection or conversion surface as XMLRPCException with NO_FAULT.
 */
package com.welroro.ccb.func.xmlrpc;

import com.welroro.ccb.sfw.utilities.NullConversion;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converts between Java beans and XML-RPC values.
 * <p>
 * To XML-RPC: a bean becomes a struct with one member per readable property (named like the
 * property; null values and NullConversion null dates are left out); collections and arrays become
 * arrays; Long, Short and Byte become int (a long outside the int range becomes a string), Float
 * becomes double, BigDecimal, BigInteger and Character become strings, enums their names.
 * <p>
 * From XML-RPC: a struct is set into the bean properties of the same name (unknown members are
 * ignored), values are converted to the property types, arrays to lists or arrays of the declared
 * element type.
 */
public class XmlRpcBeanConverter {

    /** Date sent to clear a start date: 1970-01-01 00:00:00 UTC. */
    public static final Date DATE_BEGINING_OF_TIME = new Date(0L);

    /** Date sent for "no end": 9999-12-31 12:00:00 UTC. */
    public static final Date INFINITE_DATE = new Date(253402300800000L - 12L * 3600000L);

    /** Latest date taken as a real date, 9999-12-31 00:00:00 UTC; later dates mean "no end". */
    public static final Date THRESHOLD_FOR_MAX_DATE = new Date(253402300800000L - 24L * 3600000L);

    /** The null date; dates equal to it are left out of structs. */
    public static final Date DATE_NULL_VALUE = NullConversion.DATE_NULL_VALUE;

    /**
     * Returns a date, or {@link #THRESHOLD_FOR_MAX_DATE} if it is later.
     *
     * @param pDate the date
     * @return the date, at most the threshold
     */
    public Date ensureMaxDateThreshold(Date pDate) {
        // Clamps a date to the threshold: INFINITE_DATE (9999-12-31 12:00 UTC) comes back as
        // 9999-12-31 00:00 UTC, while the threshold itself and earlier dates come back unchanged;
        // a null date throws NullPointerException.
        return pDate.after(THRESHOLD_FOR_MAX_DATE) ? THRESHOLD_FOR_MAX_DATE : pDate;
    }

    /**
     * Converts a Java value to an XML-RPC value.
     *
     * @param pValue the value
     * @return the XML-RPC value; null for null
     */
    public Object toXmlRpc(Object pValue) {
        // Values already of an XML-RPC type pass through unchanged, including null. byte[] is
        // tested here so that the array branch below does not take it apart.
        if (pValue == null || pValue instanceof String || pValue instanceof Integer || pValue instanceof Boolean
            || pValue instanceof Double || pValue instanceof byte[]) {
            return pValue;
        }
        if (pValue instanceof Date) {
            // Sends a new Date with the same time, so later changes to the caller's Date object do
            // not alter the value being sent.
            return new Date(((Date) pValue).getTime());
        }
        if (pValue instanceof Calendar) {
            return ((Calendar) pValue).getTime();
        }
        if (pValue instanceof Long) {
            long lLong = ((Long) pValue).longValue();
            // A long is narrowed only when it fits an int: 42L becomes Integer 42, while
            // 3000000000L, which is above 2147483647, becomes the string "3000000000".
            return lLong >= Integer.MIN_VALUE && lLong <= Integer.MAX_VALUE ? (Object) Integer.valueOf((int) lLong)
                                                                           : pValue.toString();
        }
        if (pValue instanceof Short || pValue instanceof Byte) {
            return Integer.valueOf(((Number) pValue).intValue());
        }
        if (pValue instanceof Float) {
            return Double.valueOf(((Float) pValue).doubleValue());
        }
        if (pValue instanceof BigDecimal) {
            // toPlainString avoids exponent notation; for example, new BigDecimal("1E+3") is sent
            // as "1000".
            return ((BigDecimal) pValue).toPlainString();
        }
        if (pValue instanceof BigInteger || pValue instanceof Character) {
            return pValue.toString();
        }
        if (pValue instanceof Enum) {
            return ((Enum<?>) pValue).name();
        }
        if (pValue instanceof Collection) {
            return toArray(((Collection<?>) pValue).toArray());
        }
        // Reached for arrays other than byte[], including other primitive arrays. Array.get boxes
        // each element, so int[]{1, 2} becomes two Integers before toArray converts them.
        if (pValue.getClass().isArray()) {
            Object[] lElements = new Object[Array.getLength(pValue)];
            for (int i = 0; i < lElements.length; i++) {
                lElements[i] = Array.get(pValue, i);
            }
            return toArray(lElements);
        }
        Map<String, Object> lStruct = new HashMap<String, Object>();
        // Map keys of any type become member names through String.valueOf, so a null key becomes
        // "null". Two keys with the same text overwrite each other.
        if (pValue instanceof Map) {
            for (Map.Entry<?, ?> lEntry : ((Map<?, ?>) pValue).entrySet()) {
                putMember(lStruct, String.valueOf(lEntry.getKey()), lEntry.getValue());
            }
            return lStruct;
        }
        for (PropertyDescriptor lProperty : properties(pValue.getClass())) {
            Method lGetter = lProperty.getReadMethod();
            // The "class" property, which comes from getClass(), is skipped. Write-only properties
            // have no getter and are skipped too.
            if (lGetter != null && !"class".equals(lProperty.getName())) {
                try {
                    putMember(lStruct, lProperty.getName(), lGetter.invoke(pValue));
                } catch (ReflectiveOperationException e) {
                    throw new XMLRPCException("Cannot read property " + lProperty.getName() + " of "
                                              + pValue.getClass().getName(), XMLRPCException.NO_FAULT, e);
                }
            }
        }
        return lStruct;
    }

    /**
     * Converts an XML-RPC value to a Java type.
     *
     * @param pValue the XML-RPC value
     * @param pType the target type
     * @return the converted value
     * @throws XMLRPCException if the value cannot be converted
     */
    @SuppressWarnings("unchecked")
    public <T> T fromXmlRpc(Object pValue, Class<T> pType) {
        return (T) convert(pValue, pType);
    }

    private Object[] toArray(Object[] pElements) {
        List<Object> lArray = new ArrayList<Object>(pElements.length);
        for (Object lElement : pElements) {
            // Null elements are dropped rather than sent: {"a", null, "b"} becomes a two-element
            // array, so the indexes after a null shift.
            if (lElement != null) {
                lArray.add(toXmlRpc(lElement));
            }
        }
        return lArray.toArray();
    }

    private void putMember(Map<String, Object> pStruct, String pName, Object pValue) {
        // A member whose value is null or the NullConversion null date is left out of the struct
        // entirely.
        if (pValue == null || (pValue instanceof Date && NullConversion.isNull((Date) pValue))) {
            return;
        }
        pStruct.put(pName, toXmlRpc(pValue));
    }

    private Object convert(Object pValue, Type pType) {
        // rawClass turns a generic type such as List<Foo> into List. A null value stays null for
        // any target type.
        Class<?> lClass = rawClass(pType);
        if (pValue == null) {
            return null;
        }
        if (lClass.isPrimitive()) {
            lClass = boxed(lClass);
        }
        // A value that is already of the target class is returned as it is, without converting its
        // contents; for example, a Map for a Map target keeps its raw member values.
        if (lClass == Object.class || lClass.isInstance(pValue)) {
            return pValue;
        }
        // Array elements are converted one by one, either to the component type of an array target
        // or to the declared element type of a collection target.
        if (pValue instanceof Object[]) {
            return convertArray((Object[]) pValue, pType, lClass);
        }
        if (lClass == String.class) {
            return pValue.toString();
        }
        if (Number.class.isAssignableFrom(lClass) && (pValue instanceof Number || pValue instanceof String)) {
            return convertNumber(pValue, lClass);
        }
        // Boolean.valueOf gives true only for "true" in any letter case; any other string, such as
        // "1", gives false.
        if (lClass == Boolean.class && pValue instanceof String) {
            return Boolean.valueOf((String) pValue);
        }
        // Only a one-character string converts; "ab" falls through to the exception at the end.
        if (lClass == Character.class && pValue instanceof String && ((String) pValue).length() == 1) {
            return Character.valueOf(((String) pValue).charAt(0));
        }
        if (lClass.isEnum() && pValue instanceof String) {
            // Enum.valueOf matches the constant name exactly and throws IllegalArgumentException
            // for an unknown name.
            return enumValue(lClass, (String) pValue);
        }
        if (pValue instanceof Map) {
            return convertStruct((Map<?, ?>) pValue, lClass);
        }
        throw new XMLRPCException("Cannot convert " + pValue.getClass().getName() + " to " + lClass.getName(),
                                  XMLRPCException.NO_FAULT, null);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object enumValue(Class<?> pClass, String pName) {
        return Enum.valueOf((Class) pClass, pName);
    }

    private Object convertArray(Object[] pElements, Type pType, Class<?> pClass) {
        if (pClass.isArray()) {
            Object lArray = Array.newInstance(pClass.getComponentType(), pElements.length);
            for (int i = 0; i < pElements.length; i++) {
                Array.set(lArray, i, convert(pElements[i], pClass.getComponentType()));
            }
            return lArray;
        }
        // A raw or non-generic collection type yields Object as the element type, so its elements
        // are kept as received.
        Type lElementType = pType instanceof ParameterizedType
                            ? ((ParameterizedType) pType).getActualTypeArguments()[0] : Object.class;
        // Set types get a HashSet; any other collection type gets an ArrayList.
        Collection<Object> lCollection = Set.class.isAssignableFrom(pClass) ? new HashSet<Object>()
                                                                             : new ArrayList<Object>();
        for (Object lElement : pElements) {
            lCollection.add(convert(lElement, lElementType));
        }
        return lCollection;
    }

    private static Object convertNumber(Object pValue, Class<?> pClass) {
        // Both routes go through BigDecimal, which keeps the exact decimal value: Double 1.5
        // becomes 1.5, and the string " 42 " becomes 42 after trimming. A string that is not a
        // number throws NumberFormatException.
        BigDecimal lNumber = pValue instanceof String ? new BigDecimal(((String) pValue).trim())
                                                      : new BigDecimal(pValue.toString());
        if (pClass == Integer.class) {
            // The exact methods throw ArithmeticException instead of truncating: "2.5" or
            // 3000000000 fails for Integer, while 2.0 gives 2.
            return Integer.valueOf(lNumber.intValueExact());
        }
        if (pClass == Long.class) {
            return Long.valueOf(lNumber.longValueExact());
        }
        if (pClass == Short.class) {
            return Short.valueOf(lNumber.shortValueExact());
        }
        if (pClass == Byte.class) {
            return Byte.valueOf(lNumber.byteValueExact());
        }
        if (pClass == Double.class) {
            return Double.valueOf(lNumber.doubleValue());
        }
        if (pClass == Float.class) {
            return Float.valueOf(lNumber.floatValue());
        }
        if (pClass == BigInteger.class) {
            return lNumber.toBigIntegerExact();
        }
        return lNumber;
    }

    private Object convertStruct(Map<?, ?> pStruct, Class<?> pClass) {
        Object lBean;
        try {
            // The target class needs an accessible no-argument constructor; without one, the
            // conversion fails here.
            lBean = pClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new XMLRPCException("Cannot create " + pClass.getName(), XMLRPCException.NO_FAULT, e);
        }
        for (PropertyDescriptor lProperty : properties(pClass)) {
            Method lSetter = lProperty.getWriteMethod();
            // Members are looked up by property name. Members with no matching property are
            // ignored, and properties with no member or a null value keep the constructor's value.
            Object lValue = pStruct.get(lProperty.getName());
            if (lSetter != null && lValue != null) {
                try {
                    // The generic parameter type is passed so that a List<Foo> setter gets its
                    // elements converted to Foo.
                    lSetter.invoke(lBean, convert(lValue, lSetter.getGenericParameterTypes()[0]));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new XMLRPCException("Cannot set member " + lProperty.getName() + " into "
                                              + pClass.getName(), XMLRPCException.NO_FAULT, e);
                }
            }
        }
        return lBean;
    }

    private static PropertyDescriptor[] properties(Class<?> pClass) {
        try {
            return Introspector.getBeanInfo(pClass).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new XMLRPCException("Cannot inspect " + pClass.getName(), XMLRPCException.NO_FAULT, e);
        }
    }

    private static Class<?> rawClass(Type pType) {
        if (pType instanceof Class) {
            return (Class<?>) pType;
        }
        if (pType instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) pType).getRawType();
        }
        // Type variables, wildcards and generic array types map to Object, so values for them pass
        // through convert unchanged.
        return Object.class;
    }

    private static Class<?> boxed(Class<?> pPrimitive) {
        if (pPrimitive == int.class) {
            return Integer.class;
        }
        if (pPrimitive == long.class) {
            return Long.class;
        }
        if (pPrimitive == boolean.class) {
            return Boolean.class;
        }
        if (pPrimitive == double.class) {
            return Double.class;
        }
        if (pPrimitive == float.class) {
            return Float.class;
        }
        if (pPrimitive == short.class) {
            return Short.class;
        }
        if (pPrimitive == byte.class) {
            return Byte.class;
        }
        // char is the one primitive type besides void not tested above, so it falls through to
        // Character.
        return Character.class;
    }
}
