package com.welroro.UsageData.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface of the BSCS unit of measure object.
 *
 */
public interface UnitOfMeasureI extends AbstractDomainObjectI
{
	/** ClearCase ID string. */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/external/UnitOfMeasureI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Returns the description of the unit of measure.
	 *
	 * @return the description.
	 * @throws ValidationException when the object instance is not valid.
	 * @throws ComponentException when the object instance is not valid.
	 */
	String getDescriptionI() throws ComponentException, ValidationException;

	/**
	 * Returns the short description of the unit of measure.
	 *
	 * @return the short description.
	 * @throws ValidationException when the object instance is not valid.
	 * @throws ComponentException when the object instance is not valid.
	 */
	String getShortDescriptionI() throws ComponentException, ValidationException;

	/**
	 * Returns the indicator, if the unit of measure is defined for
	 * technical purpose (e.g. no conversion possible).
	 *
	 * @return {@code true} when the unit of measure is technical, otherwise {@code false}.
	 * @throws ValidationException when the object instance is not valid.
	 * @throws ComponentException when the object instance is not valid.
	 */
	boolean isTechnicalUoMI() throws ComponentException, ValidationException;

	/**
	 * Returns the converted value of the given value.
	 *
	 * @param pValue the value to convert.
	 * @return the converted value.
	 * @throws ComponentException when the unit of measure object is not valid.
	 */
	double getConvertedValueI(double pValue) throws ComponentException;

	/**
	 * Returns the converted value of the given value. Please be aware, that the returned
	 * value is for display purpose only and not for any further calculation because of
	 * possible rounding errors.
	 *
	 * @param pValue the value to convert.
	 * @return the converted value.
	 */
	double getConvertedValueForDisplayI(double pValue);

	/**
	 * Returns an indicator, if the unit of measure is the internal unit of measure.
	 *
	 * @return {@code true} when it is the internal unit of measure, otherwise {@code false}.
	 */
	boolean isInternalUoMI();
}
