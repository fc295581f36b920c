/*
 * Domain object that restricts a promotion mechanism set to particular customers or contracts. Its
 * links to an assigned customer, a customer, a contract and the mechanism set are each held in a
 * value holder, alongside a sequence. A one-letter identifier flag records whether the promotion
 * package is included or excluded. includePromotionPackageI and excludePromotionPackageI write
 * that flag, and the two is...I queries compare it against the constants. Setters go through
 * FWValueHolder.setValue with this as owner, and getters unwrap and cast the holder contents.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Promotions.bscs_core.external.PromotionMechanismSetI;
import com.welroro.Promotions.bscs_core.external.PromotionQualifierRestrictionI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionQualifierRestriction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PromotionQualifierRestriction extends AbstractDomainObject implements PromotionQualifierRestrictionI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionQualifierRestriction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * 
	 * @return descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		return lookupDescriptor(PPromotionQualifierRestriction.class);
	}

	/**
	 * Flag values stored in _identifierFlag. Include and exclude overwrite each other, so only the
	 * last call counts.
	 */
	protected static final String INCLUDED = "I";
	protected static final String EXCLUDED = "E";

	protected ValueHolderInterface _assignedCustomer = new ValueHolder();
	protected ValueHolderInterface _customer = new ValueHolder();
	protected ValueHolderInterface _promotionMechanismSet = new ValueHolder();
	protected long _sequence = Long.MIN_VALUE;
	protected ValueHolderInterface _contract = new ValueHolder();
	/**
	 * Starts as an empty string, so before include or exclude is called, both
	 * isPromotionPackageIncludedI and isPromotionPackageExcludedI return false.
	 */
	protected String  _identifierFlag = "";
	protected BigDecimal _recordVersion = PromotionQualifierRestriction.INIT_REC_VERSION;

	/**
	 * @return Returns the assignedCustomer.
	 */
	@Override
	public OrgNodeI getAssignedCustomerI() {
		// The holder content must be a CustomerOrgNodeI; any other OrgNodeI stored there fails
		// this cast with a ClassCastException.
		return (CustomerOrgNodeI)FWValueHolder.getValue(this._assignedCustomer);
	}
	/**
	 * @return Returns the customer.
	 */
	@Override
	public OrgNodeI getCustomer() {
		
		return (OrgNodeI)FWValueHolder.getValue(this._customer);
	}
	/**
	 * @return Returns the customerContract.
	 */
	@Override
	public ContractI getCustomerContractI() {

		return (ContractI)FWValueHolder.getValue(this._contract);
	}
	/**
	 * @return Returns the IdentifierFlag.
	 */
	protected String getIdentifierFlag() {
		return this._identifierFlag;
	}
	@Override
	public PromotionMechanismSetI getPromotionMechanismSetI() {

		return (PromotionMechanismSetI)FWValueHolder.getValue(this._promotionMechanismSet);
	}

	/**
	 * @return Returns the sequence.
	 */
	@Override
	public long getSequenceI() {
		return this._sequence;
	}

	/**
	 * @param pCustomer The assignedCustomer to set.
	 * @throws ComponentException 
	 * @throws ValidationException 
	 */
	@Override
	public void setAssignedCustomerI(OrgNodeI pCustomer) throws ComponentException, ValidationException {

		// Accepts any OrgNodeI and stores it through the framework setter with this restriction as
		// owner.
		FWValueHolder.setValue(this._assignedCustomer, pCustomer, this);
	}

	/**
	 * @param pContract the contract to set.
	 * @throws ComponentException 
	 * @throws ValidationException 
	 */
	@Override
	public void setCustomerContractI(ContractI pContract) throws ComponentException, ValidationException {

		FWValueHolder.setValue(this._contract, pContract, this);
	}

	/**
	 * @param pCustomer The customer to set.
	 * @throws ComponentException 
	 * @throws ValidationException 
	 */
	@Override
	public void setCustomerI(OrgNodeI pCustomer) throws ComponentException, ValidationException {

		FWValueHolder.setValue(this._customer, pCustomer, this);
	}

	/**
	 * Stores any string, but only the INCLUDED and EXCLUDED values are recognized by the is...I
	 * queries.
	 */
	protected void setIdentifierFlag(String pFlag) {
		this._identifierFlag = pFlag;
	}
	
	@Override
	public void setPromotionMechanismSetI(PromotionMechanismSetI pSet) throws ComponentException, ValidationException {

		FWValueHolder.setValue(this._promotionMechanismSet, pSet, this);
	}
	
	public void setSequence(long pSequence) {
		// A plain assignment with no sentinel check, so passing Long.MIN_VALUE resets the sequence
		// to the unset marker.
		this._sequence = pSequence;
	}

	@Override
	public void includePromotionPackageI() {
		setIdentifierFlag(PromotionQualifierRestriction.INCLUDED);
	}

	@Override
	public void excludePromotionPackageI() {
		setIdentifierFlag(PromotionQualifierRestriction.EXCLUDED);
	}

	@Override
	public boolean isPromotionPackageIncludedI() {
		
		// Putting the constant first in equals returns false instead of throwing when the flag is
		// null, for example after setIdentifierFlag(null).
		return PromotionQualifierRestriction.INCLUDED.equals(getIdentifierFlag());
	}

	@Override
	public boolean isPromotionPackageExcludedI() {
		
		// Uses the same constant-first comparison, so a null or unknown flag reports neither
		// included nor excluded.
		return PromotionQualifierRestriction.EXCLUDED.equals(getIdentifierFlag());
	}
}
