package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/** 
 * This interface is to be implemented by business logic classes that link
 * a rule element to a rule model.
 */ 
public interface RuleEntryI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/RuleEntryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * This entry joins a rule model and a rule element, and both ends can only be read through
	 * this interface.
	 */
	public RuleModelI getRuleModelI() throws ComponentException, ValidationException ;
	
	public RuleElementI getRuleElementI() throws ComponentException, ValidationException ;
	
	/** 
	 * According to which the rule elements are getting applied
	 */ 
	public long getPriorityNumberI() throws ComponentException, ValidationException ;
}
