package com.welroro.UsageData.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface of a BSCS TariffTime object.
 *
 */
public interface TariffTimesI extends AbstractDomainObjectI
{
	/** ClearCase ID string. */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/external/TariffTimesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Get the name of the tariff time.
	 * 
	 * @return the name.
	 * @throws ComponentException when the object instance is not valid.
	 * @throws ValidationException when the object instance is not valid.
	 */
	String getNameI() throws ComponentException, ValidationException;

	/**
	 * Get the short name of the tariff time.
	 * 
	 * @return the short name.
	 * @throws ComponentException when the object instance is not valid.
	 * @throws ValidationException when the object instance is not valid.
	 */
	String getShortNameI() throws ComponentException, ValidationException;

	/**
	 * Get the code of the tariff time.
	 * 
	 * @return the code.
	 * @throws ComponentException when the object instance is not valid.
	 * @throws ValidationException when the object instance is not valid.
	 */
	long getTTCodeI() throws ComponentException, ValidationException;
}
