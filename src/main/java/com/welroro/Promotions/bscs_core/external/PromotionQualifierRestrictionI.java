/*
 * Declares a restriction that links a mechanism set to a customer and a customer contract, and
 * records whether the promotion package is included or excluded for them. The include and exclude
 * calls and their two checks declare no checked exceptions, while the reference accessors declare
 * both ComponentException and ValidationException.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface PromotionQualifierRestrictionI extends AbstractDomainObjectI{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionQualifierRestrictionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Two customer references are declared, an assigned customer and a customer, each with its own
	 * setter; they are separate properties and nothing here requires them to match.
	 */
	public OrgNodeI getAssignedCustomerI() throws ComponentException, ValidationException ;
	
	public void setAssignedCustomerI( OrgNodeI customer ) throws ComponentException, ValidationException ; 

	public PromotionMechanismSetI getPromotionMechanismSetI() throws ComponentException, ValidationException ;
	
	public void setPromotionMechanismSetI( PromotionMechanismSetI mechanismSet ) throws ComponentException, ValidationException ;
	
	public long getSequenceI() throws ComponentException, ValidationException ;

	public OrgNodeI getCustomer() throws ComponentException, ValidationException ;
	
	public void setCustomerI( OrgNodeI customer ) throws ComponentException, ValidationException ;
	
	public ContractI getCustomerContractI() throws ComponentException, ValidationException ;
	
	public void setCustomerContractI( ContractI customerContract ) throws ComponentException, ValidationException ;
	
	public void includePromotionPackageI() ;
	
	public void excludePromotionPackageI() ;
	
	public boolean isPromotionPackageIncludedI() ;
	
	public boolean isPromotionPackageExcludedI() ;
}
