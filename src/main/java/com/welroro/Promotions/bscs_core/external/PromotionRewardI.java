package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * This interface is to be implemented by concrete classes which specify the 
 * functional behavior in terms of rewards that can be granted, in terms of
 * mechanisms that are accepted by the rewards.
 */
public interface PromotionRewardI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionRewardI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Versions and mechanisms come back as typed Vectors. PromotionMechanismI.getPromotionRewardsI
	 * gives the reverse direction from mechanism to reward.
	 */
	public Vector<PromotionRewardVersionI> getPromotionRewardVersionsI() throws ComponentException, ValidationException ;

	public Vector<PromotionMechanismI> getPromotionMechanismsI() throws ComponentException, ValidationException ;

	public String getDetailedDescriptionI() throws ComponentException, ValidationException ;
	
	public String getShortDescriptionI() throws ComponentException, ValidationException ;	
	
}
