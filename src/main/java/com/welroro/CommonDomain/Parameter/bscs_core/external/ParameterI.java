/*
 * Central read-only contract for a parameter definition. It gives the parameter's kind and
 * value-node type, description, value-count bounds, and flags such as chargeable, contract,
 * rating-relevant, VAS, unique and mandatory. It also links to actions, technology and consistency
 * rules. Sub-interfaces such as CompositeParameterI extend it. getParameterValueNodeTypeI returns
 * a ParameterValueNodeTypeI constant that tells whether values sit in composite, single-entry or
 * multiple-entry nodes. Most getters declare ComponentException and ValidationException. The
 * boolean flag getters, getActionsI, getConsistencyRulesI and the string description getters
 * declare none.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface ParameterI extends AbstractDomainObjectI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Seven distinct kind codes, 1 through 7, each implicitly public static final. None of them is
	 * 0, so a zero int matches no kind.
	 */
	final int CompositeParameterType = 1;
	final int ResponseParameterType = 2;
	final int RangeParameterType = 3;
	final int BooleanParameterType = 4;
	final int DynamicDomainParameterType = 5;
	final int StaticDomainParameterType = 6;
	final int PoolManagedDomainParameterType = 7;
	
	public int getParameterTypeI()
	throws ComponentException, 
         ValidationException;
	public ParameterValueNodeTypeI getParameterValueNodeTypeI()
	throws ComponentException, 
         ValidationException;
	/**
	 * Declares no checked exceptions, unlike the description and type getters around it.
	 */
	public boolean isReplaceableByCSRI();
	public String getParameterDescriptionI()
	throws ComponentException, 
         ValidationException;
	public int getParameterTypeCodeI()
	throws ComponentException, 
         ValidationException;
	public String getParameterTypeDescriptionI()
	throws ComponentException, 
         ValidationException;
	public boolean isMultiValueI();
	/**
	 * Bounds on the number of values; ConsistencyRuleI declares getters with the same names.
	 */
	public int getMinNumberOfParamValuesI()
	throws ComponentException, 
         ValidationException;
	public int getMaxNumberOfParamValuesI()
	throws ComponentException, 
         ValidationException;
	public boolean isChargeableParamI();
	public boolean isContractParamI();		 
	public boolean isRatingRelevantI();				
	public boolean isVasParamI();
	/**
	 * Answers for one ResourceTypeI at a time, so checking several resource types takes one call
	 * per type.
	 */
	public boolean isResourceParamI(ResourceTypeI resourceTypeI)
		throws ComponentException, 
	    	   ValidationException;
	public Vector<ActionI> getActionsI();
	public TechnologyI getTechnologyI()
		throws ComponentException, 
	    	   ValidationException;
	public Vector<ConsistencyRuleI> getConsistencyRulesI();
	/**
	 * The result depends on the NetworkServiceI passed, so one parameter can yield different
	 * indexes for different network services.
	 */
	public long getParameterIndexI(NetworkServiceI networkServiceI)
	throws ComponentException, 
         ValidationException;
	public char getPurposeI();
	public boolean isUniqueValueI();
	/**
	 * Two overloads: this one checks a specific PreDefinedActionI, and the no-argument one below
	 * takes none. ActionI.isOfPredefinedActionTypeI offers the matching test from the action side.
	 */
	public boolean isActionSupportedI(PreDefinedActionI actionI);
	public boolean isActionSupportedI();
    public boolean hasDefaultTemplateValueI();
	public String getParameterValueTypeDescI();
	public String getDataEntityNameI() ;
	public String getParameterTypeCodeDescI();
	public boolean isMandatoryI();
}
