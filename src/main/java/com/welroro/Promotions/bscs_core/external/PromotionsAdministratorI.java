/*
 * Declares the service entry points for promotion packages: listing packages assignable on a date
 * or already assigned to a customer, listing a customer's assignments and the subscription fee
 * reductions, and moving an assignment through creation, activation, deactivation and removal.
 * Creation returns the assignment, activation and deactivation return a PromotionAssignmentStateI,
 * and removal returns nothing.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/** 
 * This interface is to be implemented by concrete classes where tasks related
 * to promotion packages should be processed.
 */
public interface PromotionsAdministratorI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionsAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public Vector<PromotionPackageI> getAllAssignablePromotionPackagesI( 
			int assignmentDate )  throws ComponentException, ValidationException ;

	public Vector<PromotionPackageI> getPromotionPackagesAssignedByCustomerI( 
			OrgNodeI customer ) throws ComponentException, ValidationException ;
	
	public Vector  <PromotionAssignmentI> getAllPromotionAssignmentsByCustomerI( 
			OrgNodeI customer ) throws ComponentException, ValidationException ;

	public Vector  <SubscriptionFeeReductionI> getSubscriptionFeeReductionsI() 
			throws ComponentException, ValidationException ;

	/**
	 * Takes the customer, a Vector of ContractI, the package, the assignment date and the method
	 * as a String, and returns the PromotionAssignmentI that the activate, deactivate and remove
	 * calls then take as input.
	 */
	public PromotionAssignmentI createPromotionAssignmentI( 
			OrgNodeI customer, 
			Vector<ContractI> contracts,
			PromotionPackageI promotionPackage,
			int assignmentDate, 
			String method ) throws ComponentException, ValidationException ;

	public PromotionAssignmentStateI activatePromotionAssignmentI( 
			OrgNodeI customer, 
			PromotionAssignmentI assignment, 
			int activationDate) throws ComponentException, ValidationException ;

	public PromotionAssignmentStateI deactivatePromotionAssignmentI( 
			OrgNodeI customer, 
			PromotionAssignmentI assignment, 
			int deactivationDate ) throws ComponentException, ValidationException ;

	public void removePromotionAssignmentI( PromotionAssignmentI assignment )
			throws ComponentException, ValidationException ;
	
}
