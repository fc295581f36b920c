/*
 * Copies data between EMA service and parameter DTOs and CAI3G JavaBeans, matching DTO names to
 * bean property names through JavaBeans introspection and calling getters and setters by
 * reflection. convertEmaDTOToCai3GBean walks a DTO tree into a target bean and creates nested
 * beans as it goes. convertCai3GBeanToEmaDTO goes the other way: it hands each top-level property
 * to convertCai3GBeanPropertyToEmaDTO, which calls convertCai3GServiceToEmaDTO for complex values,
 * and those two call each other for nested groups. Values cross as strings through
 * getStringRerpresentation and getValue. No state is kept between calls, and reflection failures
 * surface as ComponentException with key "EMA.Mapper.OtherError".
 */
package com.welroro.cma.ema.mapping.impl;

import com.ericsson.schemas.ema.userprovisioning.gsmhlr.AMSISDNType;
import com.ericsson.schemas.ema.userprovisioning.gsmhlr.CamelTriggerDetectionPointType;
import com.ericsson.schemas.ema.userprovisioning.gsmhlr.Octdp2GUIType2;
import com.ericsson.schemas.ema.userprovisioning.gsmhlr.Tctdp12GUIType2;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.ema.dto.common.EmaServiceDTO;
import com.welroro.cma.ema.dto.common.EmaServiceEntity;
import com.welroro.cma.ema.dto.common.EmaServiceParameterDTO;
import com.welroro.cma.ema.mapping.EmaBeanConverter;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

/**
 * Registered with Spring under the name "emaBeanConverter"; the only field is the static logger,
 * so every call works solely on its arguments.
 */
@Component("emaBeanConverter")
public class EmaBeanConverterImpl implements EmaBeanConverter {
    
    /**
     * Only used to warn about names that match no property; those names are skipped rather than
     * failing the call.
     */
    private static final Logger LOG = Logger.getLogger("SystemLog");
   
    /**
     * Puts one DTO into pTarget: a list service adds an element, a valued entity sets a scalar
     * property, and a valueless service installs a fresh nested bean and fills it by recursing
     * over its parameters and basic groups.
     */
    @Override
    public void convertEmaDTOToCai3GBean(EmaServiceEntity pEmaEntity, Object pTarget) {

        try {

            // Introspected from the runtime class on every call, so a recursive call into a nested
            // bean sees that bean's own properties.
            Map<String, PropertyDescriptor> propertiesMap = buildPropertiesMap(pTarget.getClass());
            String name = pEmaEntity.getName();
            // TODO Remove property postfix to handle IMS
            PropertyDescriptor property = propertiesMap.get(name);

            // The name is not on the target, so the direct properties are searched for a type that
            // has it. A name two or more levels deeper is not found here and ends at the warning
            // below.
            if (property == null) {

                PropertyDescriptor innerProperty = serviceExistsInComplexType(pTarget, name);

                if (innerProperty != null) {

                    // Reads the existing holder first so values already written into it by earlier
                    // DTOs are kept.
                    Object innerBean = innerProperty.getReadMethod().invoke(pTarget);

                    if (innerBean == null) {

                        // A missing holder is built with its no-arg constructor and set on the
                        // target before recursing, so whatever the recursion writes stays
                        // attached.
                        innerBean = innerProperty.getPropertyType().newInstance();
                        innerProperty.getWriteMethod().invoke(pTarget, innerBean);
                    }

                    // Inside the holder the name is now a direct property, so this call takes one
                    // of the branches below.
                    convertEmaDTOToCai3GBean(pEmaEntity, innerBean);

                    return;
                }

                // TODO Throw internal exception here
                LOG.warning(name + " is not a valid service/parameter of entity " + pTarget.getClass().getName());

                // Unknown names return quietly after the warning; the rest of the DTO tree still
                // maps.
                return;
            }

            Class<?> propertyType = property.getPropertyType();

            // Only an entity whose class is exactly EmaServiceDTO takes this branch, and only when
            // a List can be assigned to the property's type.
            if (propertyType.isAssignableFrom(List.class) && pEmaEntity.getClass().equals(EmaServiceDTO.class)) { // If list service

                // Element class comes from the fixed name table in mapServiceNameToBean, e.g.
                // "amsisdn" gives AMSISDNType.
                Class<?> generic = mapServiceNameToBean(name);

                // get the list object
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) property.getReadMethod().invoke(pTarget);

             // Here we have arrived at service group, and the only value_ in this stuff is the list of sub-services
                EmaServiceDTO emaService = (EmaServiceDTO) pEmaEntity;

                // Each list-service DTO adds exactly one element, so three "ctdp" DTOs yield three
                // list entries. The element goes into the list the getter returned; no setter is
                // called.
                if (emaService.getServiceParameters() != null) {

                    List<EmaServiceParameterDTO> serviceParameters = emaService.getServiceParameters();

                    Iterator<EmaServiceParameterDTO> serviceParameter = serviceParameters.iterator();

                    Object obj = generic.newInstance();
                    list.add(obj);

                    while (serviceParameter.hasNext()) {

                        EmaServiceParameterDTO complexServiceParameter = serviceParameter.next();
                        // Every parameter of this DTO is written onto the same new element by
                        // recursion.
                        convertEmaDTOToCai3GBean(complexServiceParameter, obj);
                    }
                }
            }
            else if (pEmaEntity.getValue() != null) { // If parameter

                // Converts the string to the property type, e.g. "5" for an Integer property gives
                // 5. A type getValue does not list gives null, and that null is what the setter
                // receives.
                Object value = getValue(propertyType, pEmaEntity.getValue());
                property.getWriteMethod().invoke(pTarget, value);

                //Hack to address IMS name mapping
                BeanWrapperImpl beanWrapper = new BeanWrapperImpl(pTarget);
                // If a mirror property named name plus "Attribute" exists, it gets the same value,
                // e.g. setting "msisdn" also sets "msisdnAttribute". The reverse converters skip
                // those mirrors.
                if (beanWrapper.getPropertyType(name + "Attribute") != null) {
                    beanWrapper.setPropertyValue(name + "Attribute", value);

                }
            }
            else if (pEmaEntity instanceof EmaServiceDTO) { // This is service group

                // A valueless service is treated as a group: a new instance replaces any bean
                // already on the property, so a later DTO with the same name discards the earlier
                // one.
                EmaServiceDTO emaService = (EmaServiceDTO) pEmaEntity;

                Object obj = propertyType.newInstance();
                property.getWriteMethod().invoke(pTarget, obj);

                // States are copied only when the group type declares the matching property;
                // otherwise they are dropped without notice.
                if (emaService.getActivationState() != null) {

                    Map<String, PropertyDescriptor> innerPropertiesMap = buildPropertiesMap(propertyType);

                    PropertyDescriptor innerProperty = innerPropertiesMap.get("activationState");

                    if (innerProperty != null) {

                        innerProperty.getWriteMethod().invoke(obj, emaService.getActivationState());
                    }
                }

                if (emaService.getProvisionState() != null) {

                    Map<String, PropertyDescriptor> innerPropertiesMap = buildPropertiesMap(propertyType);

                    PropertyDescriptor innerProperty = innerPropertiesMap.get("provisionState");

                    if (innerProperty != null) {

                        innerProperty.getWriteMethod().invoke(obj, emaService.getProvisionState());
                    }
                }

                // Parameters are mapped with the new group object as target, so their names must
                // be properties of that type or of one of its direct children.
                if (emaService.getServiceParameters() != null) { // This is only part of service group

                    List<EmaServiceParameterDTO> serviceParameterList = emaService.getServiceParameters();

                    Iterator<EmaServiceParameterDTO> serviceParameterIter = serviceParameterList.iterator();

                    while (serviceParameterIter.hasNext()) {

                        EmaServiceParameterDTO serviceParameter = serviceParameterIter.next();
                        convertEmaDTOToCai3GBean(serviceParameter, obj);
                    }
                }

                // Basic groups recurse the same way, so the DTO tree can nest to any depth as long
                // as the bean types follow it.
                if (emaService.getBasicServiceGroups() != null) {

                    List<EmaServiceDTO> basicGroupServiceList = emaService.getBasicServiceGroups();

                    Iterator<EmaServiceDTO> basicGroupServiceIter = basicGroupServiceList.iterator();

                    while (basicGroupServiceIter.hasNext()) {

                        EmaServiceDTO serviceGroup = basicGroupServiceIter.next();
                        convertEmaDTOToCai3GBean(serviceGroup, obj);
                    }
                }
            }

        }
        catch (IntrospectionException e) {
            // Each reflection or introspection failure is rethrown under the same key with the
            // original as cause; InvocationTargetException carries whatever a getter or setter
            // threw.
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }
        catch (InstantiationException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }
        catch (IllegalAccessException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }
        catch (IllegalArgumentException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }
        catch (InvocationTargetException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }

    }

    /**
     * Returns null when the name is unknown, when its holder bean is null or when the property has
     * no getter. A list property gives one DTO per element, and any other property gives a
     * one-element list.
     */
    @Override
    public List<EmaServiceDTO> convertCai3GBeanPropertyToEmaDTO(Object pSource, String pServiceName) {

        try {

            Map<String, PropertyDescriptor> propertiesMap = buildPropertiesMap(pSource.getClass());
            PropertyDescriptor property = propertiesMap.get(pServiceName);

            if (property == null) {

                // Same one-level search as the write side; when found, the holder's value is
                // inspected under the same name.
                PropertyDescriptor innerProperty = serviceExistsInComplexType(pSource, pServiceName);

                if (innerProperty != null) {

                    Object innerBean = innerProperty.getReadMethod().invoke(pSource);

                    if (innerBean != null) {

                        return convertCai3GBeanPropertyToEmaDTO(innerBean, pServiceName);
                    }

                    // A null holder means nothing to report, and the caller skips a null result.
                    return null;
                }

                LOG.warning(pServiceName + " is not a valid service/parameter of entity " + pSource.getClass().getName());

                return null;
            }

            Class<?> propertyType = property.getPropertyType();

            // Write-only properties cannot be read, so they produce no DTO.
            if (property.getReadMethod() == null) {
                return null;
            }
            Object entity = property.getReadMethod().invoke(pSource);
            
            EmaServiceDTO emaService = null;

            // Elements are converted one by one and renamed to the property name. An empty list
            // gives an empty result, and states are not defaulted here.
            if ((entity != null) && propertyType.isAssignableFrom(List.class)) {

                List<Object> list = (List<Object>) entity;

                List<EmaServiceDTO> emaServices = new ArrayList<EmaServiceDTO>(list.size());

                for (int i = 0; i < list.size(); i++) {

                    EmaServiceDTO listedService = convertCai3GServiceToEmaDTO(list.get(i));
                    listedService.setName(pServiceName);
                    emaServices.add(listedService);
                }

                return emaServices;
            }
            else if ((entity != null) && !isPrimitive(propertyType)) {

                // A complex value becomes a full service DTO. Missing states default to 0, so the
                // caller always sees numbers there.
                emaService = convertCai3GServiceToEmaDTO(entity);

                if (emaService.getActivationState() == null) {

                    emaService.setActivationState((short) 0);
                }

                if (emaService.getProvisionState() == null) {

                    emaService.setProvisionState((short) 0);
                }

                emaService.setName(pServiceName);
            }
            else if (entity != null){

                // A simple value becomes a DTO holding only name and string value; types
                // getStringRerpresentation does not list end up with a null value.
                emaService = new EmaServiceDTO();
                emaService.setName(pServiceName);
                emaService.setValue(getStringRerpresentation(entity, propertyType));
            }

            // When the property was null, emaService is still null here and is swapped for a
            // placeholder, so a null property still yields one DTO rather than nothing.
            emaService = transformToBusinessLogicValues(emaService, pServiceName);

            // The non-list path always returns exactly one DTO.
            LinkedList<EmaServiceDTO> emaServices = new LinkedList<EmaServiceDTO>();
            emaServices.add(emaService);

            return emaServices;

        }
        catch (IntrospectionException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }
        catch (IllegalAccessException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }
        catch (IllegalArgumentException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }
        catch (InvocationTargetException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }
    }

    /**
     * Builds one service DTO from a bean. The activation and provision state properties go to the
     * DTO fields, non-null simple values become parameters, and other non-null properties become
     * basic groups through convertCai3GBeanPropertyToEmaDTO. Both lists are always set, possibly
     * empty, and their order follows HashMap iteration rather than declaration order.
     */
    protected EmaServiceDTO convertCai3GServiceToEmaDTO(Object pSource) throws IntrospectionException,
    IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        Map<String, PropertyDescriptor> innerPropertiesMap = buildPropertiesMap(pSource.getClass());
        EmaServiceDTO emaService = new EmaServiceDTO();
        List<EmaServiceParameterDTO> serviceParameters = new LinkedList<EmaServiceParameterDTO>();
        List<EmaServiceDTO> basicGroups = new LinkedList<EmaServiceDTO>();

        emaService.setBasicServiceGroups(basicGroups);
        emaService.setServiceParameters(serviceParameters);

        for (Map.Entry<String, PropertyDescriptor> entry : innerPropertiesMap.entrySet()) {

            PropertyDescriptor innerProperty = entry.getValue();
            String lPropertyName = innerProperty.getName();

            // TODO Remove attribute property ending to handle IMS
            if ("class".equals(lPropertyName) || lPropertyName.endsWith("Attribute")) {
                // The class property and the name plus "Attribute" mirrors written by the forward
                // mapping are not reported as data.
                continue;
            }
            else if ("activationState".equals(lPropertyName)) {

                // The getter result is cast to Short, and a null state stays null here; only
                // callers that default it fill in 0.
                emaService.setActivationState((Short) innerProperty.getReadMethod().invoke(pSource));
            }
            else if ("provisionState".equals(lPropertyName)) {

                emaService.setProvisionState((Short) innerProperty.getReadMethod().invoke(pSource));
            }
            else if (isPrimitive(innerProperty.getPropertyType())) {

                // Simple-typed properties without a getter, or with a null value, add no
                // parameter.
                Method readMethod = innerProperty.getReadMethod();

                if (readMethod != null) {

                    Object value = readMethod.invoke(pSource);

                    if (value != null) {

                        EmaServiceParameterDTO serviceParameter = new EmaServiceParameterDTO();
                        serviceParameters.add(serviceParameter);
                        serviceParameter.setName(lPropertyName);
                        serviceParameter.setValue(getStringRerpresentation(value, innerProperty.getPropertyType()));
                    }
                }
            }
            else if (innerProperty.getReadMethod().invoke(pSource) != null) {

                // Recursion back into the property converter; a list property gives one group per
                // element, a single bean gives one group.
                List<EmaServiceDTO> serviceGroups = convertCai3GBeanPropertyToEmaDTO(pSource, lPropertyName);

                for (EmaServiceDTO serviceGroup : serviceGroups) {

                    basicGroups.add(serviceGroup);
                    // Renaming keeps every group named after its property, including list
                    // elements.
                    serviceGroup.setName(lPropertyName);
                }
            }
        }

        return emaService;
    }

    /**
     * Returns the first direct property whose type has a property named pServiceName, or null.
     * Iteration is over a HashMap, so when several children match, which one wins is not fixed.
     */
    protected PropertyDescriptor serviceExistsInComplexType(Object pSource, String pServiceName) throws IntrospectionException {

        Map<String, PropertyDescriptor> propertiesMap = buildPropertiesMap(pSource.getClass());

        for (Map.Entry<String, PropertyDescriptor> entry : propertiesMap.entrySet()) {

            if ("class".equals(entry.getKey())) {
                continue;
            }

            PropertyDescriptor property = entry.getValue();

            // Every direct property type is introspected, including simple types such as String.
            Map<String, PropertyDescriptor> innerPropertiesMap = buildPropertiesMap(property.getPropertyType());

            if (innerPropertiesMap.get(pServiceName) != null) {

                return property;
            }
        }

        return null;
    }

    /**
     * Substitutes a placeholder for a missing value: states 0, value "0", name kept, e.g. a null
     * "foo" becomes name "foo", value "0". Non-null DTOs pass through unchanged.
     */
    private EmaServiceDTO transformToBusinessLogicValues(EmaServiceDTO pEmaService, String pServiceName) {

        if (pEmaService == null) {

            EmaServiceDTO emaService = new EmaServiceDTO();
            emaService.setActivationState((short) 0);
            emaService.setProvisionState((short) 0);
            emaService.setValue("0");
            emaService.setName(pServiceName);

            return emaService;
        }

        return pEmaService;
    }

    /**
     * Flattens a bean into one DTO whose parameters are its readable properties, in introspector
     * order. Unlike convertCai3GServiceToEmaDTO it keeps null values and never builds nested
     * groups.
     */
    protected EmaServiceDTO convertListPropertyToEmaDTO(Object pSource) throws IllegalArgumentException,
    IllegalAccessException, InvocationTargetException {

        EmaServiceDTO emaService = new EmaServiceDTO();
        BeanInfo beanInfo;

        try {
            // Introspection failure is wrapped here, so this method only declares the reflection
            // exceptions.
            beanInfo = Introspector.getBeanInfo(pSource.getClass());
        }
        catch (IntrospectionException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }

        PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
        List<EmaServiceParameterDTO> serviceParameterList = new ArrayList<EmaServiceParameterDTO>(props.length);

        emaService.setServiceParameters(serviceParameterList);

        // Loop properties in the object and map them to EMA dto
        for (int i = 0; i < props.length; i++) {
            // TODO implement proper filter for property names
            String propertyName = props[i].getName();

            // Same filter as convertCai3GBeanToEmaDTO: the class property, the mirror properties
            // and the imsi and msisdn identity fields are left out.
            if ("class".equals(propertyName) || propertyName.endsWith("Attribute") || "imsi".equals(propertyName)
                    || "msisdn".equals(propertyName)) {
                continue;
            }

            Class<?> propertyType = props[i].getPropertyType();

            if (props[i].getReadMethod() != null) {
                Object entity = props[i].getReadMethod().invoke(pSource);
                EmaServiceParameterDTO serviceParameter = new EmaServiceParameterDTO();
                serviceParameter.setName(propertyName);
                // Non-simple property values get a null string value rather than nested
                // parameters.
                serviceParameter.setValue(getStringRerpresentation(entity, propertyType));
                serviceParameterList.add(serviceParameter);
            }

        }
        return emaService;
    }

    /**
     * Turns a whole bean into a flat list of top-level services. List properties add one DTO per
     * element, and other properties add whatever convertCai3GBeanPropertyToEmaDTO returns.
     */
    @Override
    public List<EmaServiceDTO> convertCai3GBeanToEmaDTO(Object pSource) {

        BeanInfo beanInfo;

        try {
            beanInfo = Introspector.getBeanInfo(pSource.getClass());
        }
        catch (IntrospectionException e) {
            throw new ComponentException("EMA.Mapper.OtherError", e);
        }

        PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
        List<EmaServiceDTO> emaServiceList = new LinkedList<EmaServiceDTO>();

        for (PropertyDescriptor property : props) {

                String propertyName = property.getName();

                // Identity fields and mirror properties never appear among the returned services.
                if ("class".equals(propertyName) || propertyName.endsWith("Attribute") || "imsi".equals(propertyName)
                        || "msisdn".equals(propertyName)) {
                    continue;
                }

            Class<?> propertyType = property.getPropertyType();

            // Covers List-typed properties; a null list adds nothing, unlike null scalars, which
            // add a placeholder.
            if (propertyType.isAssignableFrom(List.class)) {

                if (property.getReadMethod() != null) {
                    // This try is separate because the conversion below declares checked
                    // exceptions that this method does not; each one is wrapped under the shared
                    // key.
                    try {

                        Object listObject = property.getReadMethod().invoke(pSource);

                        if (listObject != null) {

                            for (int i = 0; i < ((List<?>) listObject).size(); i++) {

                                EmaServiceDTO service = convertCai3GServiceToEmaDTO(((List<?>) listObject).get(i));
                                service.setName(propertyName);
                                emaServiceList.add(service);
                            }
                        }

                    }
                    catch (IllegalArgumentException e) {
                        throw new ComponentException("EMA.Mapper.OtherError", e);
                    }
                    catch (IllegalAccessException e) {
                        throw new ComponentException("EMA.Mapper.OtherError", e);
                    }
                    catch (InvocationTargetException e) {
                        throw new ComponentException("EMA.Mapper.OtherError", e);
                    }
                    catch (IntrospectionException e) {
                        throw new ComponentException("EMA.Mapper.OtherError", e);
                    }
                }
            }
            else {

                // Any direct property with a getter returns a non-empty list here, so even null
                // properties contribute a placeholder DTO; only write-only properties return null
                // and are skipped.
                List<EmaServiceDTO> emaServices = convertCai3GBeanPropertyToEmaDTO(pSource, propertyName);

                if (emaServices != null && !emaServices.isEmpty()) {

                    emaServiceList.addAll(emaServices);
                }
            }
        }

        return emaServiceList;
    }

    /**
     * Null in gives null out. Unlisted types, Long and primitives aside, also give null. Dates become epoch
     * milliseconds, e.g. new Date(1000) gives "1000", which getValue parses back.
     */
    private String getStringRerpresentation(Object pValue, Class<?> pPropertyType) {

        if (pValue == null) {

            return null;
        }

        String value = null;

        // Types are compared exactly, so a subclass of a listed type, such as a Date subclass,
        // falls through to the final null.
        if (pPropertyType.equals(Integer.class)) {

            value = String.valueOf(pValue);
        }
        else if (pPropertyType.equals(Double.class)) {

            value = String.valueOf(pValue);
        }
        else if (pPropertyType.equals(Short.class)) {

            value = String.valueOf(pValue);
        }
        else if (pPropertyType.equals(Boolean.class)) {

            value = String.valueOf(pValue);
        }
        else if (pPropertyType.equals(String.class)) {

            value = (String) pValue;
        }
        else if (pPropertyType.equals(Long.class)) {

            value = String.valueOf(pValue);
        }
        else if (pPropertyType.equals(Date.class)) {

            value = String.valueOf(((Date) pValue).getTime());
        }
        else if (pPropertyType.isPrimitive()) {

            value = String.valueOf(pValue);
        }

        return value;
    }

    /**
     * The check reads pClass.isAssignableFrom(X), so supertypes such as Object, Number or
     * Serializable also count. Long and primitive classes such as int.class count as well.
     */
    private boolean isPrimitive(Class<?> pClass) {

        if (pClass.isPrimitive() || pClass.isAssignableFrom(Long.class)
                || pClass.isAssignableFrom(Short.class) || pClass.isAssignableFrom(String.class)
                || pClass.isAssignableFrom(Boolean.class) || pClass.isAssignableFrom(Integer.class)
                || pClass.isAssignableFrom(Double.class) || pClass.isAssignableFrom(Date.class)) {
            return true;
        }

        return false;
    }

    /**
     * Fixed table from the four supported list-service names to their element classes; any other
     * name returns null.
     */
    private Class<?> mapServiceNameToBean(String pName){

        if ("ctdp".equals(pName)) {

            return CamelTriggerDetectionPointType.class;
        }
        else if ("octdp2GUI".equals(pName)) {

            return Octdp2GUIType2.class;
        }
        else if("tctdp12GUI".equals(pName)){
            return Tctdp12GUIType2.class;
        }
        else if ("amsisdn".equals(pName)) {

            return AMSISDNType.class;
        }

        return null;
    }

    /**
     * Maps each bean property name to its descriptor. It includes the class property inherited
     * from Object, which callers skip by name.
     */
    private static Map<String, PropertyDescriptor> buildPropertiesMap(Class<?> type) throws IntrospectionException {
        BeanInfo info = Introspector.getBeanInfo(type);

        PropertyDescriptor[] props = info.getPropertyDescriptors();

        Map<String, PropertyDescriptor> map = new HashMap<String, PropertyDescriptor>();

        for (PropertyDescriptor property : props) {

            map.put(property.getName(), property);
        }

        return map;
    }

    /**
     * Inverse of getStringRerpresentation: accepts wrapper and primitive numeric and boolean
     * types, String and Date as epoch milliseconds, e.g. "1000" gives new Date(1000). Malformed
     * numbers throw NumberFormatException, an IllegalArgumentException that the forward mapping
     * wraps in ComponentException. Boolean.valueOf never throws and gives false for anything but
     * "true" in any case, and unlisted types give null.
     */
    private Object getValue(Class<?> pPropertyType, String pValue) {

        Object value = null;

        if (pPropertyType.equals(Integer.class) || pPropertyType.equals(int.class)) {

            value = Integer.valueOf(pValue);
        }
        else if (pPropertyType.equals(Double.class) || pPropertyType.equals(double.class)) {

            value = Double.valueOf(pValue);
        }
        else if (pPropertyType.equals(Short.class) || pPropertyType.equals(short.class)) {

            value = Short.valueOf(pValue);
        }
        else if (pPropertyType.equals(Boolean.class) || pPropertyType.equals(boolean.class)) {

            value = Boolean.valueOf(pValue);
        }
        else if (pPropertyType.equals(Long.class) || pPropertyType.equals(long.class)) {

            value = Long.valueOf(pValue);
        }
        else if (pPropertyType.equals(String.class)) {

            value =  pValue;
        }
        else if (pPropertyType.equals(Date.class)) {

            long date = Long.parseLong(pValue);
            value = new Date(date);
        }

        return value;
    }
}
