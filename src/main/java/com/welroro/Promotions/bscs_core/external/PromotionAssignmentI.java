/*
 * Declares the contract for a record that ties one promotion package to one OrgNodeI customer,
 * with an assigned date, a delete date, a sequence number and a list of state entries. Every
 * accessor may throw ComponentException or ValidationException, so callers must handle both on
 * reads as well as on writes. The sequence has a getter but no setter, so this contract gives
 * callers no way to change it.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * This interface is to be implemented by classes that represent  assignment of
 * promotion package to a customer
 */
public interface PromotionAssignmentI extends AbstractDomainObjectI {
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionAssignmentI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public OrgNodeI getAssignedCustomerI() throws ComponentException, ValidationException ;
	
	public void setAssignedCustomerI( OrgNodeI customer ) throws ComponentException, ValidationException ; 
	
	public PromotionPackageI getPromotionPackageI() throws ComponentException, ValidationException ;
	
	public void setPromotionPackageI( PromotionPackageI promotionPackage ) throws ComponentException, ValidationException ;
	
	public long getAssignedSequenceI() throws ComponentException, ValidationException;
		
	public int getAssignedDateI() throws ComponentException, ValidationException ;
	
	public void setAssignedDateI( int assignedDate ) throws ComponentException, ValidationException ;
	
	public int getDeleteDateI() throws ComponentException, ValidationException ;
	
	public void setDeleteDateI( int deleteDate ) throws ComponentException, ValidationException ;	
	
	/**
	 * Each returned state carries its own assignment date, sequence and deleted, active and
	 * inactive checks, as declared in PromotionAssignmentStateI.
	 */
	public Vector<PromotionAssignmentStateI> getPromotionAssignmentStateI() throws ComponentException, ValidationException ;
}
