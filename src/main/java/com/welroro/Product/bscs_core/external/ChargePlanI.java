package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

/**
 * All NetworkService instances having the same activation fee and recurring fee
 * belong to the same ChargePlan. A ChargePlan is considered as a catalog which
 * can be assigned to a NetworkService.
 * 
 */
public interface ChargePlanI extends AbstractDomainObjectI,
		PublicIdentifierI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ChargePlanI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the description of this ChargePlan.
	 */
	public String getDescription();

}
