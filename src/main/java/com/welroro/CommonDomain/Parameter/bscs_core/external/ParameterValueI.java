/*
 * Single parameter value. It gives its content as a ParameterValueInfoI holder and a plain
 * description string.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ParameterValueI extends AbstractDomainObjectI 
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * The returned holder carries the typed value and description in public fields that callers
	 * can change.
	 */
	public ParameterValueInfoI getParameterValueInfoI()
	throws ComponentException, 
         ValidationException;
		 
	public String getDescriptionI();
}
