/*
 * Read-only contract for a consistency rule applied to parameters. It exposes a code and a
 * description, minimum and maximum value-count bounds, flags for simple and multi-value
 * parameters, the parameters the rule covers and its rule relationships.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface ConsistencyRuleI extends
	AbstractDomainObjectI 
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ConsistencyRuleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public String getDescriptionI()
	throws ComponentException, 
         ValidationException;
	public String getCodeI()
	throws ComponentException, 
         ValidationException;
	/**
	 * Same pair of count getters as ParameterI declares, here read from the rule rather than from
	 * the parameter.
	 */
	public int getMinNumberOfParamValuesI()
	throws ComponentException, 
         ValidationException;
	public int getMaxNumberOfParamValuesI()
	throws ComponentException, 
         ValidationException;
	public boolean isApppliedToSimpleParamI()
	throws ComponentException, 
         ValidationException;
	public boolean isApppliedToMultipleValuesParamI()
	throws ComponentException, 
         ValidationException;
	/**
	 * Typed as Vector<ParameterI>. CompositeParameterI.getRelatedParametersToI takes a rule of
	 * this type to narrow a composite's children.
	 */
	public Vector<ParameterI> getParametersI()
		throws ComponentException, 
	    	   ValidationException;
	/**
	 * Raw Vector with no declared element type, so callers must cast each element themselves.
	 */
	public Vector getRuleRelationshipsI()
		throws ComponentException, 
	     ValidationException;
}
