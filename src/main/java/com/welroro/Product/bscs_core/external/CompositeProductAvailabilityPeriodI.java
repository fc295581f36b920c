package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * CompositeProductAvailabilityPeriod belongs to CompositeProduct. It is used to
 * restrict the availability of a CompositeProduct to a certain time frame.
 */

public interface CompositeProductAvailabilityPeriodI
		extends
			AbstractDomainObjectI {

	/**
	 * Identification string only. getAvailableFromI and getAvailableToI bound the days on which
	 * new instances of the composite product can be configured. The entry date and user name
	 * record when, and by whom, the period was entered.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/CompositeProductAvailabilityPeriodI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** 
	 * start date of the CompositeProduct's availability (from the Configuration point
	 * of view this means that new instances of the CompositeProduct can be configured 
	 * from this day on)
	 */
	public int getAvailableFromI() throws ComponentException,
			ValidationException;

	/**
	 * end date of the CompositeProduct's availability (from the Configuration point
	 * of view this means that new instances of the CompositeProduct can be configured 
	 * until this day)
	 */
	public int getAvailableToI() throws ComponentException,
			ValidationException;

	/** 
	 * free-text description
	 */
	public String getDescriptionI() throws ComponentException,
			ValidationException;

	/** 
	 * date of entering this entry
	 */
	public int getEntryDateI() throws ComponentException,
			ValidationException;

	/** 
	 * name of the person entering this entry
	 */
	public String getUserNameI() throws ComponentException,
			ValidationException;

}
