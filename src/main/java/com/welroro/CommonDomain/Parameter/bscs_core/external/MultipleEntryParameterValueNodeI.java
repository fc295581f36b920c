/*
 * Single value node that holds a list of values instead of one. Callers read the list, append a
 * value, or remove one either by the value object or by a long index.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

public interface MultipleEntryParameterValueNodeI extends SimpleParameterValueNodeI 
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/MultipleEntryParameterValueNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public Vector<ParameterValueI> getParameterValuesI()
		throws ComponentException, 
    		   ValidationException;
	/**
	 * Returns a long, and deleteParameterValueByIndexI also takes a long index.
	 */
	public long addParameterValueI(ParameterValueI parameterValueI)
		throws ComponentException, 
	    	   ValidationException;
	public void deleteParameterValueI(ParameterValueI parameterValueI)
		throws ComponentException, 
	    	   ValidationException;
	/**
	 * Alternative to deleteParameterValueI for when the caller holds an index rather than the
	 * value object.
	 */
	public void deleteParameterValueByIndexI(long parameterValueIndexI)
		throws ComponentException, 
	    	   ValidationException;
}
