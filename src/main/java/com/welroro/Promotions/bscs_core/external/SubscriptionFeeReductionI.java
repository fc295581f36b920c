/*
 * Declares a read-only subscription fee reduction with a numeric identifier and short and detailed
 * descriptions; PromotionsAdministratorI returns these from getSubscriptionFeeReductionsI, which
 * takes no arguments, so that list does not depend on a customer or a date.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface SubscriptionFeeReductionI extends AbstractDomainObjectI{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/SubscriptionFeeReductionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public long getSubscriptionFeeReductionIdentifierI() throws ComponentException, ValidationException ;

	public String getSubscriptionFeeReductionShortDescriptionI() throws ComponentException, ValidationException ;

	public String getSubscriptionFeeReductionDetailedDescriptionI() throws ComponentException, ValidationException ;
	
}
