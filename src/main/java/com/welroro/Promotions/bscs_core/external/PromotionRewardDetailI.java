/*
 * Declares one read-only detail of a reward version, giving its reward entity type and reward
 * action type as numeric codes plus the free unit package returned by getOldFreeUnitPackageI. It
 * points back to its PromotionRewardVersionI.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface PromotionRewardDetailI extends AbstractDomainObjectI{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionRewardDetailI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public PromotionRewardVersionI getPromotionRewardVersionI() throws ComponentException, ValidationException ;
	
	public long getRewardEntityTypeI() throws ComponentException, ValidationException ;
	
	public long getRewardActionTypeI() throws ComponentException, ValidationException ;
	
	public FreeUnitPackageI getOldFreeUnitPackageI() throws ComponentException, ValidationException ;
	
}
