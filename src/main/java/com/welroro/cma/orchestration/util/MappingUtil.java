package com.welroro.cma.orchestration.util;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.orchestration.service.OLResponseCode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * This class provides utility methods for mapping using {@link BeanUtils#copyProperties(Object, Object, String[])}
 * and can handle {@link List}.
 * 
 */
public class MappingUtil
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/util/MappingUtil.java, , 4.31.37, 4.31.37, "
			+ "@@4.31.37, 17-Jun-2021";

	/**
	 * Copies all bean properties except for {@code pIgnoreProperties} from {@code pSource} to {@code pTarget} using {@link BeanUtils#copyProperties}. In
	 * addition uses {@code pMethodMapping} to map a source method to a target method, that are not covered by
	 * {@link BeanUtils#copyProperties}. We add mapping for source methods via {@code pMethodMapping} as pairs of getter of source and setter of target.
	 * Example pair: [ "getServiceClass", "setServiceClassInfo" ]
	 * 
	 * @param <T> The generic type for the target
	 * @param pSource The source from where values should be read.
	 * @param pTarget The target to where values should be set.
	 * @param pIgnoreProperties the properties that should be ignored.
	 * @param pMethodMapping will map a source method to a target method, that are not covered by {@link BeanUtils#copyProperties}. We add mapping for source
	 *            methods via {@code pMethodMapping} as pairs of getter of source and setter of target. Example pair:
	 *            [ "getServiceClass", "setServiceClassInfo" ]
	 * @return the target
	 */
	public static <T> T copyProperties(Object pSource, T pTarget, String[] pIgnoreProperties, String[][] pMethodMapping)
	{
		// A null source returns null rather than the untouched target, so callers must not rely on
		// getting pTarget back.
		if (pSource == null)
		{
			return null;
		}
		// Properties are copied before the method pairs run, so a mapped setter overwrites any
		// same-named property copied here.
		BeanUtils.copyProperties (pSource, pTarget, pIgnoreProperties);

		if (pMethodMapping != null)
		{
			// Each pair needs a getter at index 0 and a setter at index 1; a shorter pair throws
			// ArrayIndexOutOfBoundsException outside the wrapping try.
			for (String[] mlPair : pMethodMapping)
			{
				MappingUtil.mapSimpleBeanValue (pSource, mlPair[0], pTarget, mlPair[1]);
			}
		}
		return pTarget;
	}

	/**
	 * Copies all bean properties (with same name) from {@code pSource} to {@code pTarget} using {@link BeanUtils#copyProperties}.
	 * 
	 * @param <T> The generic type for the target
	 * @param pSource The source from where values should be read.
	 * @param pTarget The target to where values should be set.
	 * @return the target
	 */
	public static <T> T copyProperties(Object pSource, T pTarget)
	{
		if (pSource == null)
		{
			return null;
		}
		MappingUtil.copyProperties (pSource, pTarget, null, null);
		return pTarget;
	}

	/**
	 * Returns the constant of {@code pTargetClass} that has the same name as the source Enum, or {@code null} if there is none or the source is
	 * {@code null}.
	 * 
	 * @param pSource the source object.
	 * @param pTargetClass the target category of the target Enum. It is a Java ENUM class.
	 * @param <T> The target category of the target Enum.
	 * @return target Enum.
	 */
	public static <T extends Enum<?>> T getEnumCopyByName(Enum<?> pSource, Class<T> pTargetClass)
	{
		if (pSource == null)
		{
			return null;
		}
		else
		{
			// Matching uses the constant name only, so ordinals and declaration order may differ
			// between the two enums.
			for (T e : pTargetClass.getEnumConstants ())
			{
				if (pSource.name ().equals (e.name ()))
				{
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * Maps a simple bean value using the return value of a given source method and assigns it to a target method. This can be used if the value is not
	 * copied by {@link BeanUtils#copyProperties(Object, Object)}.
	 * <p>
	 * Allowed bean values are simple or single values like
	 * {@link java.lang.String}, {@link java.lang.Number}, {@link java.util.Date} or {@link Boolean}.
	 * </p>
	 * <p>
	 * More <i>advanced</i> or beans should be handled {@link BeanUtils#copyProperties(Object, Object)} or manually.
	 * </p>
	 * 
	 * @param pSource the source object.
	 * @param pSourceMethodName the source method name without braces, e.g. <code>getServiceClass</code>.
	 * @param pTarget the target object.
	 * @param pTargetMethodName the target method name without braces, e.g. <code>setServiceClassInfo</code>.
	 */
	public static void mapSimpleBeanValue(Object pSource, String pSourceMethodName, Object pTarget, String pTargetMethodName)
	{
		try
		{
			Method sourceNr = pSource.getClass ().getMethod (pSourceMethodName);
			// The setter must take exactly the getter's return type, so a setter declared with a
			// supertype or a primitive type is not found. Both methods must be public because
			// getMethod is used.
			Method targetNr = pTarget.getClass ().getMethod (pTargetMethodName, sourceNr.getReturnType ());
			if (sourceNr != null && targetNr != null)
			{
				Object sourceObject = sourceNr.invoke (pSource);
				targetNr.invoke (pTarget, sourceObject);
			}
		}
		// NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
		catch (Exception e)
		{
			// Every failure is reported as MisconfiguredMapping. This covers a missing method, a
			// null source or target, and an exception thrown inside the getter or setter.
			throw new ComponentException (OLResponseCode.MisconfiguredMapping.getErrorKey (), e);
		}
	}

	/**
	 * Creates a new {@link List} using {@link BeanUtils#copyProperties} and {@link Class#newInstance()} to create a correct copy of lists.
	 * 
	 * @param <K> the new type of the element
	 * @param pSourceList the source list
	 * @param pValueType the type parameter of the target list
	 * @return a new {@link List}
	 */
	public static <K> List<K> copyListProperties(List<?> pSourceList, Class<K> pValueType)
	{
		return MappingUtil.copyListProperties (pSourceList, pValueType, null);
	}

	/**
	 * Creates a new {@link List} using {@link BeanUtils#copyProperties} and {@link Class#newInstance()} to create a correct copy of lists.
	 * 
	 * @param <K> the new type of the element
	 * @param pSourceList the source list
	 * @param pValueType the type parameter of the target list
	 * @param pIgnoreProperties the property names that should be ignored
	 * @return a new {@link List}
	 */
	public static <K> List<K> copyListProperties(List<?> pSourceList, Class<K> pValueType, String[] pIgnoreProperties)
	{
		if (pSourceList == null)
		{
			return null;
		}
		// A null element in the source yields a null entry at the same position, because
		// copyProperties returns null for it.
		List<K> newList = new ArrayList<K> (pSourceList.size ());
		for (Object sourceItem : pSourceList)
		{
			K targetItem;
			try
			{
				// pValueType needs an accessible no-argument constructor, and a fresh target is
				// created for each element.
				targetItem = pValueType.newInstance ();
			}
			catch (Exception e)
			{
				throw new ComponentException (OLResponseCode.MisconfiguredMapping.getErrorKey (), e);
			}
			newList.add (MappingUtil.copyProperties (sourceItem, targetItem, pIgnoreProperties, null));
		}
		return newList;
	}

}
