/*
 * Template-side contract for a composite node whose children are arranged in numbered sets.
 * Callers read the set count from getNumberOfSetsI, then fetch the children of each set.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

public interface CompositeParameterTemplateNodeI extends ParameterTemplateNodeI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/CompositeParameterTemplateNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Set numbers are int here, while the value-node counterpart CompositeParameterValueNodeI
	 * indexes its sets by long.
	 */
	public Vector<ParameterTemplateNodeI> getChildrenOfSetI(int setNumberI)
		throws ComponentException, 
	    	   ValidationException;
	public int getNumberOfSetsI()
		throws ComponentException, 
	    	   ValidationException;
}
