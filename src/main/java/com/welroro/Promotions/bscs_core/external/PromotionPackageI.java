/*
 * Declares a read-only view of a promotion package: its id, scope, level, descriptions, validity
 * window, assignment period, purpose code, work state and assignment method. No setters are
 * declared, so callers of this contract cannot change a package; assigning it to a customer goes
 * through PromotionsAdministratorI and yields a PromotionAssignmentI.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This interface is to be implemented by concrete classes which define a
 * promotion package
 */
public interface PromotionPackageI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionPackageI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public long getPromotionPackageIdI() throws ComponentException, ValidationException ;

	public int getAssignedDateI() throws ComponentException, ValidationException ;

	public String getScopeI() throws ComponentException, ValidationException ;

	public String getLevelI() throws ComponentException, ValidationException ;
	
	public String getDetailedDescriptionI() throws ComponentException, ValidationException ;
	
	public String getShortDescriptionI() throws ComponentException, ValidationException ;
	
	/**
	 * The validation and invalidation dates are plain ints, like the other dates in these
	 * interfaces, and the contract does not fix how they are encoded.
	 */
	public int getValidationDateI() throws ComponentException, ValidationException ;
	
	public int getInvalidationDateI() throws ComponentException, ValidationException ;

	public long getAssignmentPeriodI() throws ComponentException, ValidationException ;

	public long getPurposeCodeI() throws ComponentException, ValidationException ;
	
	public String getWorkStateI()throws ComponentException, ValidationException ;

	public PromotionAssignmentMethodI getAssignedMethodI()throws ComponentException, ValidationException ;

}
