package com.welroro.ccb.sfw.service.support;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationSupport;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.beans.TypeMismatchException;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;

/**
 * Base of the Spring services: access to the domain objects of the current transaction and the
 * conversion of domain objects to DTOs.
 */
public class ServiceSupport {

    /** Runs work once the current transaction is committed. */
    protected TransactionSynchronizationSupport _transactionSynchronizationSupport = new TransactionSynchronizationSupport();

    /**
     * @param <T> the domain class
     * @param pClass the domain class
     * @param pKeys the primary key values
     * @return the object, or <code>null</code> if there is none
     */
    @SuppressWarnings("unchecked")
    public <T> T getById(Class<T> pClass, Serializable... pKeys) {
        return (T) AbstractFactory.getObjectFromID(pClass, pKeys);
    }

    /**
     * @param <T> the domain class
     * @param pClass the domain class
     * @param pErrorCode the error code thrown if there is no such object
     * @param pKeys the primary key values
     * @return the object
     * @throws ComponentException pErrorCode, with the key values as arguments, if there is none
     */
    public <T> T getById(Class<T> pClass, String pErrorCode, Serializable... pKeys) {
        T lObject = getById(pClass, pKeys);
        if (lObject == null) {
            throw new ComponentException(pErrorCode, (Object[]) pKeys);
        }
        return lObject;
    }

    /**
     * Same as {@link #getById(Class, String, Serializable...)}, returning the instance of the object
     * that can be changed in the current transaction.
     *
     * @param <T> the domain class
     * @param pClass the domain class
     * @param pErrorCode the error code thrown if there is no such object
     * @param pKeys the primary key values
     * @return the object for update
     */
    @SuppressWarnings("unchecked")
    public <T> T getByIdForUpdate(Class<T> pClass, String pErrorCode, Serializable... pKeys) {
        return (T) ((AbstractDomainObject) getById(pClass, pErrorCode, pKeys)).getInstanceForUpdate();
    }

    /**
     * @param <T> the domain class
     * @param pClass the domain class
     * @param pPublicKey the public key
     * @return the object, or <code>null</code> if there is none
     */
    @SuppressWarnings("unchecked")
    public <T> T getByPublicKey(Class<T> pClass, Object pPublicKey) {
        return (T) AbstractFactory.getObjectFromPublicKey(pClass, pPublicKey);
    }

    /**
     * @param <T> the domain class
     * @param pClass the domain class
     * @return all objects of the class
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAll(Class<T> pClass) {
        return (List<T>) AbstractFactory.readAllObjects(pClass);
    }

    /**
     * @param <T> the domain class
     * @param pClass the domain class
     * @return a new object, registered in the current transaction
     */
    @SuppressWarnings("unchecked")
    public <T> T createObject(Class<T> pClass) {
        return (T) AbstractFactory.createObject(pClass);
    }

    /**
     * @param <T> the domain class
     * @param pClass the domain class
     * @param pArguments the constructor arguments
     * @return a new object, registered in the current transaction
     */
    @SuppressWarnings("unchecked")
    public <T> T createObject(Class<T> pClass, Object... pArguments) {
        return (T) AbstractFactory.createObject(pClass, pArguments);
    }

    /**
     * Converts domain objects to DTOs: each writable DTO property gets the value of the readable
     * property of the domain object with the same (or the mapped) name, converted to the DTO
     * property's type; nested DTOs and collections of DTOs are converted the same way. Null values
     * and values that do not convert are left out.
     *
     * @param <D> the DTO class
     * @param pObjects the domain objects
     * @param pPropertyNames names of the domain object properties by DTO property name, for the
     *        properties whose names differ; may be <code>null</code>
     * @param pClass the DTO class
     * @return the DTOs, in the order of the objects
     */
    public <D> List<D> processOutputProperty(Collection<?> pObjects, Map<String, String> pPropertyNames, Class<D> pClass) {
        List<D> lResult = new ArrayList<D>(pObjects.size());
        for (Object lObject : pObjects) {
            lResult.add(toDTO(lObject, pPropertyNames, pClass));
        }
        return lResult;
    }

    /**
     * Copies the properties of a domain object to a DTO as {@link #processOutputProperty} does.
     *
     * @param pObject the domain object
     * @param pDTO the DTO
     */
    public void copyProperties(Object pObject, Object pDTO) {
        copy(pObject, null, pDTO);
    }

    private static <D> D toDTO(Object pObject, Map<String, String> pPropertyNames, Class<D> pClass) {
        D lDTO = BeanUtils.instantiateClass(pClass);
        copy(pObject, pPropertyNames, lDTO);
        return lDTO;
    }

    private static void copy(Object pObject, Map<String, String> pPropertyNames, Object pDTO) {
        BeanWrapper lSource = new BeanWrapperImpl(pObject);
        BeanWrapper lTarget = new BeanWrapperImpl(pDTO);
        Map<String, String> lNames = pPropertyNames == null ? Collections.<String, String>emptyMap() : pPropertyNames;
        for (PropertyDescriptor lProperty : BeanUtils.getPropertyDescriptors(pDTO.getClass())) {
            Method lSetter = lProperty.getWriteMethod();
            String lSourceName = lNames.getOrDefault(lProperty.getName(), lProperty.getName());
            if (lSetter != null && lSource.isReadableProperty(lSourceName)) {
                Object lValue = convert(lSource.getPropertyValue(lSourceName), ResolvableType.forMethodParameter(lSetter, 0));
                if (lValue != null) {
                    lTarget.setPropertyValue(lProperty.getName(), lValue);
                }
            }
        }
    }

    private static Object convert(Object pValue, ResolvableType pType) {
        Class<?> lClass = pType.resolve(Object.class);
        if (SVLNullConversion.isNull(pValue) || pValue instanceof Number && isNullNumber((Number) pValue)) {
            return null;
        }
        if (Collection.class.isAssignableFrom(lClass)) {
            Collection<?> lEntries = pValue instanceof Map ? ((Map<?, ?>) pValue).values()
                    : pValue instanceof Collection ? (Collection<?>) pValue : pValue.getClass().isArray() ? toList(pValue) : null;
            if (lEntries == null) {
                return null;
            }
            ResolvableType lEntryType = pType.asCollection().getGeneric(0);
            Collection<Object> lCollection = Set.class.isAssignableFrom(lClass) ? new LinkedHashSet<Object>() : new ArrayList<Object>();
            for (Object lEntry : lEntries) {
                Object lConverted = convert(lEntry, lEntryType);
                if (lConverted != null) {
                    lCollection.add(lConverted);
                }
            }
            return lCollection;
        }
        if (lClass.isInstance(pValue)) {
            return pValue;
        }
        if (!isScalar(lClass) && !isScalar(pValue.getClass())) {
            return toDTO(pValue, null, lClass);
        }
        try {
            return new SimpleTypeConverter().convertIfNecessary(pValue, lClass);
        } catch (TypeMismatchException e) {
            return null;
        }
    }

    private static boolean isNullNumber(Number pValue) {
        return pValue instanceof Long && SVLNullConversion.isNull(pValue.longValue())
                || pValue instanceof Integer && SVLNullConversion.isNull(pValue.intValue())
                || pValue instanceof Double && SVLNullConversion.isNull(pValue.doubleValue());
    }

    private static boolean isScalar(Class<?> pClass) {
        return ClassUtils.isPrimitiveOrWrapper(pClass) || pClass == String.class || Number.class.isAssignableFrom(pClass)
                || java.util.Date.class.isAssignableFrom(pClass) || pClass.isEnum() || pClass.isInterface()
                || pClass.isArray() || pClass == Object.class || pClass.getName().startsWith("java.");
    }

    private static List<Object> toList(Object pArray) {
        List<Object> lList = new ArrayList<Object>();
        for (int i = 0; i < Array.getLength(pArray); i++) {
            lList.add(Array.get(pArray, i));
        }
        return lList;
    }
}
