/*
 * Parameter contract for a parameter that groups others. It hands out its child parameters and the
 * subset of them tied to a given consistency rule.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.List;
import java.util.Vector;

public interface CompositeParameterI extends ParameterI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/CompositeParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public Vector<ParameterI> getChildrenI()
		throws ComponentException, 
    		   ValidationException;
	/**
	 * Returns a List, not the Vector that getChildrenI uses, so callers should code against List
	 * methods here.
	 */
	public List<ParameterI> getRelatedParametersToI(ConsistencyRuleI consistencyRuleI)
		throws ComponentException, 
	    	   ValidationException;
}
