package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * This interface is to be implemented by concrete classes which specify the 
 * functional behavior in terms of mechanisms that have been requested to 
 * implement a reward.
 */
public interface PromotionMechanismI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionMechanismI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * The interval configuration is returned as a plain String that this interface does not
	 * interpret.
	 */
	public String getIntervalConfigurationI() throws ComponentException, ValidationException ;

	/**
	 * Start and end dates are int values, and the interface enforces no ordering between them.
	 */
	public int getStartDateI() throws ComponentException, ValidationException ;
	
	public int getEndDateI() throws ComponentException, ValidationException ;

	public Vector<PromotionRewardI> getPromotionRewardsI() throws ComponentException, ValidationException ;

	/**
	 * RuleMechanismElementI.getPromotionMechanismI leads back from each element to a mechanism.
	 */
	public Vector<RuleMechanismElementI> getRuleMechanismElementsI() throws ComponentException, ValidationException ;
	
}
