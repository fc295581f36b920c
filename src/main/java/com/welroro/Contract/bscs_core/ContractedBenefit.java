/*
 * Holds one benefit offering granted to a contract, with start and end timestamps and a
 * one-character status. The offering and the contract are kept in value holders and are set
 * through FWValueHolder with this object as owner. When the framework calls postBuild on a new
 * object, createUniqueId draws a primary key from the key factory under a named counter and
 * registers it.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Promotions.bscs_core.BenefitOffering;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.sql.Timestamp;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedBenefit extends AbstractDomainObject {

	/**
	 * Stays at Long.MIN_VALUE until createUniqueId assigns a key from the factory.
	 */
	private long _id = Long.MIN_VALUE;

	private ValueHolderInterface _benefitOffering = new ValueHolder();

	private Timestamp _startDate = NullConversion.TIMESTAMP_NULL_VALUE;

	private Timestamp _endDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Starts at Character.MAX_VALUE until setStatus is called.
	 */
	private char _status = Character.MAX_VALUE;

	private ValueHolderInterface _contract = new ValueHolder();

	/**
	 * Counter name passed to the primary key factory when a new id is drawn.
	 */
	private static final String MAX_CO_BENEFIT_ID = "MAX_CO_BENEFIT_ID";

	public long getIDI() {
		return _id;
	}

	public BenefitOffering getBenefitOffering() {
		return (BenefitOffering) _benefitOffering.getValue();
	}

	public void setBenefitOffering(BenefitOffering pBenefitOffering) {
		FWValueHolder.setValue(_benefitOffering, pBenefitOffering, this);
	}

	public Timestamp getStartDate() {
		return _startDate;
	}

	public void setStartDate(Timestamp pStartDate) {
		_startDate = pStartDate;
	}

	public Timestamp getEndDate() {
		return _endDate;
	}

	public void setEndDate(Timestamp pEndDate) {
		_endDate = pEndDate;
	}

	public char getStatus() {
		return _status;
	}

	public void setStatus(char pStatus) {
		_status = pStatus;
	}

	public Contract getContract() {
		return (Contract) _contract.getValue();
	}

	public void setContract(Contract pContract) {
		FWValueHolder.setValue(_contract, pContract, this);
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.DomainObject#postBuild()
	 */
	public void postBuild() {
		super.postBuild();
		// prevents to execute code when not inserting
		if (isNew()) {
			createUniqueId();
		}
	}

	/**
	 * Assigns a new primary key to this contracted benefit.
	 */
	public void createUniqueId() throws ComponentException {
		// The factory result is boxed and then unboxed into the primitive field.
		_id = Long.valueOf(FWPrimaryKeyFactory.instance().getNewPKeyValue(MAX_CO_BENEFIT_ID));
		// Runs after the id is assigned, so the framework registers the new key rather than the
		// Long.MIN_VALUE initial value.
		registerPrimaryKeyValues(new Serializable[] { _id });
	}	

}
