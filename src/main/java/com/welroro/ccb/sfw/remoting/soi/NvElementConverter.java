package com.welroro.ccb.sfw.remoting.soi;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soiimpl.NvElement;
import com.welroro.ccb.common.soiimpl.NvElementFactory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.remoting.dto.CurrencyDTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.beans.TypeMismatchException;
import org.springframework.core.CollectionFactory;
import org.springframework.core.ResolvableType;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Converts between {@link SVLObject} trees and the DTOs ({@link com.welroro.ccb.sfw.remoting.annotations.DTO})
 * the annotated services take and return.
 * <p>
 * A bean is an object with one attribute per bean property, named like the property. Scalars map
 * to the SVL scalars, dates to date-times ({@link java.sql.Date}s to dates),
 * {@link MonetaryValueDTO}s to amounts, nested beans to nested objects (a nested bean without
 * object is an empty bean, like a bean parameter without attribute), collections and arrays to
 * lists; a list of scalars holds objects with the single attribute {@link #VALUE}.
 * <p>
 * The input of a command method with a single bean parameter is that bean; otherwise each
 * parameter is the attribute named like the parameter, a bean parameter without attribute an empty
 * bean. A bean returned is the output; any other result (a collection, a scalar) is the output
 * attribute {@link #RESULT}, next to the bean
 * properties of a collection class of the project (e.g.
 * {@link com.welroro.ccb.sfw.remoting.dto.SearchResultListDTO#getIsResultComplete()}).
 */
@Component("nvElementConverter")
public class NvElementConverter {

    /** Output attribute of results that are not beans. */
    public static final String RESULT = "RESULT";

    /** Attribute holding a scalar as list entry. */
    public static final String VALUE = "VALUE";

    /** Error code: arguments are the command name and version. */
    public static final String RC_NOT_ANNOTATED = "FUNC_FRMWK_SRV.CommandNotAnnotated";

    private static final ExchangeFormatFactory XFACTORY = ExchangeFormatFactory.instance();

    /**
     * Converts the output of a command to the result type of an annotated command.
     *
     * @param pCommandName the annotated command whose result type is wanted
     * @param pCommandVersion its version
     * @param pElements the output as name/value list
     * @return the result
     * @throws ComponentException {@link #RC_NOT_ANNOTATED} if the command is not an annotated one
     */
    public Object createOutputBeanFromNvElements(String pCommandName, String pCommandVersion, NvElement[] pElements) {
        DomainServiceAdapter lImplementation = ImplementationRegistry.lookupImplementation(pCommandName, pCommandVersion);
        if (!(lImplementation instanceof SOICommandImplementation)) {
            throw new ComponentException(RC_NOT_ANNOTATED, new Object[] { pCommandName, pCommandVersion });
        }
        Type lType = ((SOICommandImplementation) lImplementation).getMethod().getGenericReturnType();
        return toResult(NvElementFactory.instance().toSVLObject(pElements), lType);
    }

    /**
     * @param pMethod a command method
     * @param pParameterNames the names of its parameters
     * @param pInput the input of the command
     * @return the arguments to call the method with
     */
    public Object[] createArguments(Method pMethod, String[] pParameterNames, SVLObject pInput) {
        Type[] lTypes = pMethod.getGenericParameterTypes();
        Object[] lArguments = new Object[lTypes.length];
        if (lTypes.length == 1 && isBean(raw(lTypes[0]))) {
            lArguments[0] = toBean(pInput, raw(lTypes[0]));
            return lArguments;
        }
        for (int i = 0; i < lTypes.length; i++) {
            Class<?> lRaw = raw(lTypes[i]);
            Object lValue = pInput.isAttributeSet(pParameterNames[i]) ? fromSVLValue(pInput.get(pParameterNames[i]), lTypes[i])
                    : isBean(lRaw) ? BeanUtils.instantiateClass(lRaw) : null;
            lArguments[i] = lValue == null && lRaw.isPrimitive() ? Array.get(Array.newInstance(lRaw, 1), 0) : lValue;
        }
        return lArguments;
    }

    /**
     * Puts the result of a command method into the output.
     *
     * @param pResult the result, may be <code>null</code>
     * @param pOutput the output
     */
    public void fillOutput(Object pResult, SVLObject pOutput) {
        if (pResult == null) {
            return;
        }
        if (pResult instanceof Collection || pResult.getClass().isArray() || !isBean(pResult.getClass())) {
            pOutput.setValue(RESULT, toSVLValue(pResult));
        }
        if (isBean(pResult.getClass()) || pResult instanceof Collection) {
            copyProperties(pResult, pOutput);
        }
    }

    /**
     * Converts an output back to the result of a command method (the inverse of {@link #fillOutput}).
     *
     * @param pOutput the output
     * @param pType the result type
     * @return the result
     */
    public Object toResult(SVLObject pOutput, Type pType) {
        Class<?> lRaw = raw(pType);
        if (lRaw == void.class || lRaw == Void.class) {
            return null;
        }
        if (Collection.class.isAssignableFrom(lRaw) && isBean(lRaw)) {
            @SuppressWarnings("unchecked")
            Collection<Object> lResult = (Collection<Object>) toBean(pOutput, lRaw);
            Collection<?> lEntries = (Collection<?>) fromSVLValue(pOutput.get(RESULT), pType);
            if (lEntries != null) {
                lResult.addAll(lEntries);
            }
            return lResult;
        }
        if (isBean(lRaw)) {
            return toBean(pOutput, lRaw);
        }
        return fromSVLValue(pOutput.get(RESULT), pType);
    }

    /**
     * @param <T> the bean type
     * @param pObject the object
     * @param pClass the bean class, with a constructor without arguments
     * @return a new bean with the properties set that the object holds attributes for, a nested bean
     *         without attribute an empty bean
     */
    public <T> T toBean(SVLObject pObject, Class<T> pClass) {
        T lBean = BeanUtils.instantiateClass(pClass);
        for (PropertyDescriptor lProperty : BeanUtils.getPropertyDescriptors(pClass)) {
            Method lSetter = lProperty.getWriteMethod();
            if (lSetter != null && pObject.isAttributeSet(lProperty.getName())) {
                Object lValue = fromSVLValue(pObject.get(lProperty.getName()), lSetter.getGenericParameterTypes()[0]);
                if (lValue != null || !lSetter.getParameterTypes()[0].isPrimitive()) {
                    invoke(lSetter, lBean, lValue);
                }
            } else if (lSetter != null && isBean(lSetter.getParameterTypes()[0])) {
                invoke(lSetter, lBean, BeanUtils.instantiateClass(lSetter.getParameterTypes()[0]));
            }
        }
        return lBean;
    }

    /**
     * @param pBean a bean
     * @return an object with an attribute for each property of the bean that is not null
     */
    public SVLObject toSVLObject(Object pBean) {
        SVLObject lObject = XFACTORY.createSVLObject();
        copyProperties(pBean, lObject);
        return lObject;
    }

    private void copyProperties(Object pBean, SVLObject pObject) {
        for (PropertyDescriptor lProperty : BeanUtils.getPropertyDescriptors(pBean.getClass())) {
            Method lGetter = lProperty.getReadMethod();
            if (lGetter != null && !lGetter.getDeclaringClass().getName().startsWith("java.")) {
                Object lValue = invoke(lGetter, pBean);
                if (lValue != null) {
                    pObject.setValue(lProperty.getName(), toSVLValue(lValue));
                }
            }
        }
    }

    private Object toSVLValue(Object pValue) {
        if (pValue instanceof Short || pValue instanceof Byte) {
            return ((Number) pValue).intValue();
        }
        if (pValue instanceof Float || pValue instanceof BigDecimal) {
            return ((Number) pValue).doubleValue();
        }
        if (pValue instanceof BigInteger) {
            return ((BigInteger) pValue).longValue();
        }
        if (pValue instanceof Enum) {
            return ((Enum<?>) pValue).name();
        }
        if (pValue instanceof java.sql.Date) {
            return XFACTORY.createSVLDate((Date) pValue);
        }
        if (pValue instanceof Date) {
            return XFACTORY.createSVLDateTime((Date) pValue);
        }
        if (pValue instanceof Calendar) {
            return XFACTORY.createSVLDateTime(((Calendar) pValue).getTime());
        }
        if (pValue instanceof MonetaryValueDTO) {
            MonetaryValueDTO lMoney = (MonetaryValueDTO) pValue;
            return XFACTORY.createSVLMoney(lMoney.getAmount() == null ? SVLNullConversion.DOUBLE_NULL_VALUE : lMoney.getAmount().doubleValue(),
                    lMoney.getCurrency() == null ? null : lMoney.getCurrency().getCode());
        }
        if (pValue instanceof Collection || (pValue.getClass().isArray() && !(pValue instanceof byte[]))) {
            Collection<?> lEntries = pValue instanceof Collection ? (Collection<?>) pValue : toList(pValue);
            SVLObjectList lList = XFACTORY.createSVLObjectList(lEntries.size());
            for (Object lEntry : lEntries) {
                if (lEntry != null && isBean(lEntry.getClass())) {
                    lList.add(toSVLObject(lEntry));
                } else {
                    SVLObject lScalar = XFACTORY.createSVLObject(1);
                    lScalar.setValue(VALUE, lEntry == null ? null : toSVLValue(lEntry));
                    lList.add(lScalar);
                }
            }
            return lList;
        }
        if (pValue instanceof Map) {
            SVLObject lObject = XFACTORY.createSVLObject();
            for (Map.Entry<?, ?> lEntry : ((Map<?, ?>) pValue).entrySet()) {
                lObject.setValue(String.valueOf(lEntry.getKey()), lEntry.getValue() == null ? null : toSVLValue(lEntry.getValue()));
            }
            return lObject;
        }
        if (isBean(pValue.getClass())) {
            return toSVLObject(pValue);
        }
        return pValue;
    }

    private Object fromSVLValue(Object pValue, Type pType) {
        Class<?> lRaw = raw(pType);
        if (SVLNullConversion.isNull(pValue)) {
            return null;
        }
        if (lRaw == Object.class) {
            return pValue;
        }
        if (Collection.class.isAssignableFrom(lRaw) || lRaw.isArray() && lRaw != byte[].class) {
            if (!(pValue instanceof SVLObjectList)) {
                throw new InvalidParameterTypeException(String.valueOf(pValue), lRaw.getName());
            }
            Class<?> lEntryType = lRaw.isArray() ? lRaw.getComponentType()
                    : ResolvableType.forType(pType).asCollection().getGeneric(0).resolve(Object.class);
            List<Object> lEntries = new ArrayList<Object>();
            for (SVLObject lEntry : (SVLObjectList) pValue) {
                lEntries.add(isBean(lEntryType) ? toBean(lEntry, lEntryType) : fromSVLValue(lEntry.get(VALUE), lEntryType));
            }
            if (lRaw.isArray()) {
                Object lArray = Array.newInstance(lRaw.getComponentType(), lEntries.size());
                for (int i = 0; i < lEntries.size(); i++) {
                    Array.set(lArray, i, lEntries.get(i));
                }
                return lArray;
            }
            Collection<Object> lCollection = newCollection(lRaw);
            lCollection.addAll(lEntries);
            return lCollection;
        }
        if (pValue instanceof SVLObject) {
            if (Map.class.isAssignableFrom(lRaw)) {
                ResolvableType lMapType = ResolvableType.forType(pType).asMap();
                String[] lNames = ((SVLObject) pValue).getAttributeNames();
                Map<Object, Object> lMap = CollectionFactory.createMap(lRaw, lNames.length);
                for (String lName : lNames) {
                    lMap.put(convert(lName, lMapType.getGeneric(0).resolve(Object.class)),
                            fromSVLValue(((SVLObject) pValue).get(lName), lMapType.getGeneric(1).getType()));
                }
                return lMap;
            }
            if (!isBean(lRaw)) {
                throw new InvalidParameterTypeException(String.valueOf(pValue), lRaw.getName());
            }
            return toBean((SVLObject) pValue, lRaw);
        }
        if (pValue instanceof SVLMoney) {
            SVLMoney lMoney = (SVLMoney) pValue;
            BigDecimal lAmount = Double.valueOf(lMoney.getAmount()).equals(SVLNullConversion.DOUBLE_NULL_VALUE) ? null
                    : BigDecimal.valueOf(lMoney.getAmount());
            if (lRaw == MonetaryValueDTO.class) {
                MonetaryValueDTO lDTO = new MonetaryValueDTO();
                lDTO.setAmount(lAmount);
                if (lMoney.getCurrencyCode() != null) {
                    CurrencyDTO lCurrency = new CurrencyDTO();
                    lCurrency.setCode(lMoney.getCurrencyCode());
                    lDTO.setCurrency(lCurrency);
                }
                return lDTO;
            }
            return lAmount == null ? null : convert(lAmount, lRaw);
        }
        if (pValue instanceof SVLDate || pValue instanceof SVLDateTime) {
            long lTime = pValue instanceof SVLDate ? ((SVLDate) pValue).getTime() : ((SVLDateTime) pValue).getTime();
            if (lRaw == Timestamp.class) {
                return new Timestamp(lTime);
            }
            if (lRaw == java.sql.Date.class) {
                return new java.sql.Date(lTime);
            }
            if (Date.class.isAssignableFrom(lRaw)) {
                return new Date(lTime);
            }
            if (Calendar.class.isAssignableFrom(lRaw)) {
                Calendar lCalendar = Calendar.getInstance();
                lCalendar.setTimeInMillis(lTime);
                return lCalendar;
            }
            return convert(lTime, lRaw);
        }
        return convert(pValue, lRaw);
    }

    private static Object convert(Object pValue, Class<?> pClass) {
        try {
            return new SimpleTypeConverter().convertIfNecessary(pValue, pClass);
        } catch (TypeMismatchException e) {
            throw new InvalidParameterTypeException(String.valueOf(pValue), pClass.getName());
        }
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> pClass) {
        if (!pClass.isInterface() && !java.lang.reflect.Modifier.isAbstract(pClass.getModifiers())) {
            return (Collection<Object>) BeanUtils.instantiateClass(pClass);
        }
        return Set.class.isAssignableFrom(pClass) ? new LinkedHashSet<Object>() : new ArrayList<Object>();
    }

    private static List<Object> toList(Object pArray) {
        List<Object> lList = new ArrayList<Object>();
        for (int i = 0; i < Array.getLength(pArray); i++) {
            lList.add(Array.get(pArray, i));
        }
        return lList;
    }

    /**
     * Tells whether a class is converted property by property: all classes but the scalars, dates,
     * amounts, collections, maps and arrays, and collection classes of the project.
     */
    static boolean isBean(Class<?> pClass) {
        if (Collection.class.isAssignableFrom(pClass)) {
            return !pClass.getName().startsWith("java.");
        }
        return !(ClassUtils.isPrimitiveOrWrapper(pClass) || pClass == String.class || pClass == Object.class
                || Number.class.isAssignableFrom(pClass) || Date.class.isAssignableFrom(pClass)
                || Calendar.class.isAssignableFrom(pClass) || pClass.isEnum() || pClass.isArray()
                || Map.class.isAssignableFrom(pClass) || pClass == MonetaryValueDTO.class || pClass.isInterface());
    }

    private static Class<?> raw(Type pType) {
        return ResolvableType.forType(pType).resolve(Object.class);
    }

    private static Object invoke(Method pMethod, Object pTarget, Object... pArguments) {
        try {
            return pMethod.invoke(pTarget, pArguments);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
