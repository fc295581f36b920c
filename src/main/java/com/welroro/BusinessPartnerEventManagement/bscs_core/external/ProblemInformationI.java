/*
 * Read-only view of a problem entry with a code, a short description and a long description; it
 * declares no setters, and each getter may throw ComponentException or ValidationException.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ProblemInformationI
	extends 
	AbstractDomainObjectI {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/external/ProblemInformationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public String getCodeI()
			throws ComponentException, ValidationException;
	
	public String getShortDescriptionI()
			throws ComponentException, ValidationException;	
	
	public String getLongDescriptionI()
			throws ComponentException, ValidationException;
}
