/*
 * Parameter value taken from a domain of allowed values. It adds only a test of whether this value
 * is the domain's default.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface DomainValueI extends ParameterValueI 
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/DomainValueI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public boolean isDefaultValueI()
	throws ComponentException, 
         ValidationException;
}
