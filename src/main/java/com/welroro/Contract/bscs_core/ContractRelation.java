/*
 * Persistent link between a related contract and a main contract, mapped through the
 * PContractRelation descriptor. Each side is kept both as a raw id and as a lazy value holder. The
 * id constructor and setRelatedContractId fill only the ids, while the contract setters fill only
 * the holders. Dates are stored as Timestamps and returned in CAAS form: the activation date as an
 * integer date, and the entry and deactivation dates as long times.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.persistence.PContractRelation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

@SuppressWarnings("serial")
public class ContractRelation
		extends AbstractDomainObject {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractRelation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _relCoId = Long.MIN_VALUE;

	protected long _mainCoId = Long.MIN_VALUE;

	protected ValueHolderInterface _alContract = new ValueHolder();

	protected ValueHolderInterface _mainContract = new ValueHolder();

	protected Timestamp _activationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected Timestamp _deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	/**
	 * Leaves both ids at Long.MIN_VALUE, the unset marker.
	 */
	public ContractRelation() { }

	/**
	 * The Long arguments are unboxed on assignment, so passing null throws a NullPointerException.
	 */
	public ContractRelation(Long relContractId, Long mainContractId) {
		_relCoId = relContractId;
		_mainCoId = mainContractId;
	}


	public static RelationalDescriptor descriptor()
			throws ComponentException {
		return lookupDescriptor(PContractRelation.class);
	}

	public ContractI getMainContract() {
		return (ContractI) FWValueHolder.getValue(_mainContract);
	}

	public ContractI getRelatedContractI() {
		return (ContractI) FWValueHolder.getValue(_alContract);
	}

	public long getEntryDate() {
		return CAASTimeConverter.toCAASTime(_entryDate);
	}

	public int getActivationDate() {
		return CAASDateConverter.toCAASDate(_activationDate);
	}

	public long getDeactivationDate() {
		// Returned as a long CAAS time, while setDeactivationDate takes an integer CAAS date and
		// turns it into a Timestamp.
		return CAASTimeConverter.toCAASTime(_deactivationDate);
	}

	public void setMainContract(ContractI pContract)
			throws ComponentException, ValidationException {
		FWValueHolder.setValue(_mainContract, pContract, this);
	}

	public void setRelatedContract(ContractI pContract)
			throws ComponentException, ValidationException {
		FWValueHolder.setValue(_alContract, pContract, this);
	}

	protected void setActivationDate(int pDate) {
		// Turns the integer CAAS date into a Timestamp for storage; getActivationDate converts it
		// back.
		_activationDate = CAASDateConverter.toTimestamp(pDate);
	}

	protected void setRelatedContractId(long pCoId) {
		_relCoId = pCoId;
	}

	protected void setDeactivationDate(int pDate) {
		_deactivationDate = CAASDateConverter.toTimestamp(pDate);
	}

	protected void setEntryDate(long pDate) {
		// Takes a long CAAS time, the same form that getEntryDate returns.
		_entryDate = CAASTimeConverter.toTimestamp(pDate);
	}

}
