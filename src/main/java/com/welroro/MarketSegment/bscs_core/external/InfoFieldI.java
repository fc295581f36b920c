package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Common base of the text, combo and check InfoFields. Both name and label getters declare both
 * checked exceptions.
 */
public interface InfoFieldI extends AbstractDomainObjectI
{

	/**
	 * Hidden by the WHAT_ID that each sub-interface declares itself.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/InfoFieldI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Read name of InfoField.
	 * 
	 * @return name of InfoField
	 */
	public String getInfoFieldNameI()
		throws ComponentException, ValidationException;

	/**
	 * Read label of InfoField.
	 * 
	 * @return label of InfoField
	 */
	public String getLabelI()
		throws ComponentException, ValidationException;

}
