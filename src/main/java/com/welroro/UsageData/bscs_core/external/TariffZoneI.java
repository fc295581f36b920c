package com.welroro.UsageData.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface of a BSCS TariffZone object.
 *
 */
public interface TariffZoneI extends AbstractDomainObjectI
{
	/** ClearCase ID string. */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/external/TariffZoneI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Get the name of the tariff zone.
	 * 
	 * @return the name.
	 * @throws ComponentException when the object instance is not valid.
	 * @throws ValidationException when the object instance is not valid.
	 */
	String getNameI() throws ComponentException, ValidationException;

	/**
	 * Get the short name of the tariff zone.
	 * 
	 * @return the short name.
	 * @throws ComponentException when the object instance is not valid.
	 * @throws ValidationException when the object instance is not valid.
	 */
	String getShortNameI() throws ComponentException, ValidationException;
}
