/*
 * Read contract for a job cost, giving its code, type and name as strings. JobCost implements it
 * with plain field getters that throw none of the declared exceptions. getIDI, which JobCost also
 * overrides, is not declared in this interface.
 */
package com.welroro.Accounting.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface JobCostI
extends AbstractDomainObjectI
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/external/JobCostI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	String getCodeI() throws ComponentException, ValidationException;
	String getTypeI() throws ComponentException, ValidationException;
	String getNameI() throws ComponentException, ValidationException;

//	 End interface JobCostI.
}
