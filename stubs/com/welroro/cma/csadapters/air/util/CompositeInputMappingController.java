/* Stand-in for the charging system's AIR adapter: maps several source beans into one adapter input. */
package com.welroro.cma.csadapters.air.util;

import com.welroro.cma.csadapters.air.service.dto.input.UpdateFaFListInput;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.core.ResolvableType;

/**
 * Builds an adapter input from several sources, e.g. an orchestration request and an AIR answer.
 * Each writable property of the target takes the value of the first source, in the given order,
 * that has a non-null readable property of the same name, or else of the name without the
 * target's "New"/"Absolute" suffix, or with "Current" instead ("serviceClassNew" takes
 * "serviceClassCurrent", "accumulatorValueAbsolute" takes "accumulatorValue"); "subscriberNumber"
 * also takes "msisdn". Lists whose element types differ are mapped element by element the same
 * way. An FaF update built from FaF numbers adds them.
 */
public final class CompositeInputMappingController {

   /**
    * Not instantiated.
    */
   private CompositeInputMappingController() {
   }

   /**
    * Builds the target bean.
    *
    * @param pTargetClass the target class (with a public no-argument constructor)
    * @param pSources the sources, first wins
    * @return the target
    */
   public static Object mapAdapterBean(final Class<?> pTargetClass, final Object[] pSources) {
      Object target = BeanUtils.instantiateClass(pTargetClass);
      for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(pTargetClass)) {
         Method setter = property.getWriteMethod();
         if (setter == null) {
            continue;
         }
         Object value = null;
         for (int i = 0; i < pSources.length && value == null; i++) {
            value = read(pSources[i], property.getName());
         }
         if (value != null) {
            invoke(setter, target, convert(value, ResolvableType.forMethodParameter(setter, 0)));
         }
      }
      if (target instanceof UpdateFaFListInput && ((UpdateFaFListInput) target).getFafInformationList() != null
            && !((UpdateFaFListInput) target).getFafInformationList().isEmpty()) {
         ((UpdateFaFListInput) target).setFafAction("ADD");
      }
      return target;
   }

   /**
    * @param pSource a source, may be null
    * @param pName a target property name
    * @return the source's value for it, or null
    */
   private static Object read(final Object pSource, final String pName) {
      if (pSource == null) {
         return null;
      }
      List<String> names = new ArrayList<String>();
      names.add(pName);
      for (String suffix : new String[] {"New", "Absolute"}) {
         if (pName.endsWith(suffix)) {
            String base = pName.substring(0, pName.length() - suffix.length());
            names.add(base);
            names.add(base + "Current");
         }
      }
      if ("subscriberNumber".equals(pName)) {
         names.add("msisdn");
      }
      for (String name : names) {
         PropertyDescriptor property = BeanUtils.getPropertyDescriptor(pSource.getClass(), name);
         if (property != null && property.getReadMethod() != null && !"class".equals(name)) {
            Object value = invoke(property.getReadMethod(), pSource);
            if (value != null) {
               return value;
            }
         }
      }
      return null;
   }

   /**
    * @param pValue a source value
    * @param pType the target property type
    * @return the value as the target needs it, or null if it does not fit
    */
   private static Object convert(final Object pValue, final ResolvableType pType) {
      Class<?> raw = pType.resolve(Object.class);
      if (pValue instanceof List && List.class.isAssignableFrom(raw)) {
         Class<?> element = pType.getGeneric(0).resolve(Object.class);
         List<Object> result = new ArrayList<Object>();
         for (Object item : (List<?>) pValue) {
            result.add(item == null || element.isInstance(item) ? item : mapAdapterBean(element, new Object[] {item}));
         }
         return result;
      }
      return org.springframework.util.ClassUtils.isAssignableValue(raw, pValue) ? pValue : null;
   }

   /**
    * @param pMethod a bean accessor
    * @param pTarget the bean
    * @param pArguments the arguments
    * @return the result
    */
   private static Object invoke(final Method pMethod, final Object pTarget, final Object... pArguments) {
      try {
         return pMethod.invoke(pTarget, pArguments);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(pMethod.toString(), e);
      }
   }
}
