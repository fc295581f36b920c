package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Lets the user define areas within which classes are valid. 
 */
public interface AreaI extends AbstractDomainObjectI {

    /**
     * All three accessors declare ComponentException and ValidationException, so callers must
     * handle both, even for the description. Dates come back as long values, not as Timestamp.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/AreaI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Returns the creation date of the area.
	 *
	 * @return the date as a long.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public long getCreationDateI() 
		throws ComponentException, ValidationException;

	/**
	 * Returns the date when this area was modified.
	 *
	 * @return the date as a long
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public long getModificationDateI() 
		throws ComponentException, ValidationException;

	/**
	 * Gets the description of an area.
	 * 
	 * @throws ComponentException
	 * @return the description of an area
	 */
	public String getDescriptionI() 
		throws ComponentException, ValidationException;

} //end of interface
