package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * One value of a combo InfoField, carrying the field name and an int sequence number.
 * InfoFieldComboI.getValueI takes an int of the same kind.
 */
public interface InfoComboValueI extends AbstractDomainObjectI
{

	/**
	 * Identification string with the @(#) marker.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/InfoComboValueI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Read name of the InfoField, this combo value belongs to.
	 * 
	 * @return name of InfoField
	 */
	public String getInfoFieldNameI()
		throws ComponentException, ValidationException;

	/**
	 * Read sequence number of combo value.
	 *
	 * @return sequence number
	 */
	public int getSeqNumberI()
		throws ComponentException, ValidationException;

	/**
	 * Read combo value.
	 * 
	 * @return combo value
	 */
	public String getValueI()
		throws ComponentException, ValidationException;

}
