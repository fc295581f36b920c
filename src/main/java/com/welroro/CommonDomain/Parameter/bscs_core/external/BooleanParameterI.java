/*
 * Simple-parameter contract that turns a plain Java boolean into a ParameterValueI. The conversion
 * may fail with a ComponentException or a ValidationException, so callers must handle both.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface BooleanParameterI extends SimpleParameterI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/BooleanParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public ParameterValueI getBooleanParameterValueI(boolean typedValueI)
		throws ComponentException, 
	    	  ValidationException;
}
