/*
 * Declares one version of a promotion reward, with a version number and date, a working state, the
 * date that state was set and a resulting check code. PromotionRewardI lists these versions, and
 * each version lists its details through getPromotionRewardDetailsI.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface PromotionRewardVersionI extends AbstractDomainObjectI{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionRewardVersionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public long getVersionI() throws ComponentException, ValidationException ;
	
	public int getVersionDateI() throws ComponentException, ValidationException ;
	
	public String getWorkingStateI() throws ComponentException, ValidationException ;
	
	public int getDateSettingThisStateI() throws ComponentException, ValidationException ;
	
	public long getResultingCheckCodeI() throws ComponentException, ValidationException ;
	
	public Vector getPromotionRewardDetailsI() throws ComponentException, ValidationException ;
	
}
