/*
 * Declares one detail row of a mechanism set, linking that set to a promotion package and to a
 * rule model. The set, the package and the rule model each have a getter and a setter, while the
 * sequence is read-only. PromotionMechanismSetI collects these rows through
 * getPromotionMechanismSetDetailsI and takes new ones through addPromotionMechanismSetDetailI.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface PromotionMechanismSetDetailI extends AbstractDomainObjectI{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionMechanismSetDetailI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public PromotionMechanismSetI getPromotionMechanismSetI() throws ComponentException, ValidationException ;
	
	public void setPromotionMechanismSetI( PromotionMechanismSetI mechanismSet ) throws ComponentException, ValidationException ;

	public long getSequenceI() throws ComponentException, ValidationException ;
	
	public PromotionPackageI getPromotionPackageI() throws ComponentException, ValidationException ;
	
	public void setPromotionPackageI( PromotionPackageI promotionPackage ) throws ComponentException, ValidationException ;

	public RuleModelI getRuleModelI() throws ComponentException, ValidationException ;
	
	public void setRuleModelI( RuleModelI ruleModel ) throws ComponentException, ValidationException ;

}
