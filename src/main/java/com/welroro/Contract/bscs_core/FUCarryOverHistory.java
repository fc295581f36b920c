/*
 * Records whether free-unit carry over is enabled for a contract from a valid-from date, under a
 * sequence number, as a persisted domain object whose mapping comes from the PFUCarryOverHistory
 * descriptor. The enablement flag is stored as a "Y"/"N" string behind boolean accessors, and
 * linking a contract also copies its ID into a separate field.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.persistence.PFUCarryOverHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Class FUCarryOverHistory maintains the change history of the enablement of
 * the carry over for a contract.
 */
public class FUCarryOverHistory extends AbstractDomainObject {

	public static final String WHAT_ID = 
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/FUCarryOverHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** contract identifier */
	protected long _contractId;
	/** sequence number */
	protected long _seqNo;
	/** contract */
	protected ValueHolderInterface _contract;
	/** flag indication if carry over is enabled */
	protected String _isCarryOverEnabled;
	/** valid from date */
	protected Date _validFrom;

	/**
	 * Fields start at the framework's null markers (MIN_VALUE, empty string, null date) so unset
	 * values are recognizable before persistence.
	 */
	public FUCarryOverHistory() {
		_contractId = Long.MIN_VALUE;
		_seqNo = Long.MIN_VALUE;
		_contract = new ValueHolder();
		_isCarryOverEnabled = "";
		_validFrom = NullConversion.DATE_NULL_VALUE;
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PFUCarryOverHistory.class);
	}

	public long getSeqNo() {
		return _seqNo;
	}

	public Date getValidFromDate() {
		return _validFrom;
	}

	/**
	 * Only an exact "Y" counts as enabled; the initial empty string and "N" both read as false.
	 */
	public boolean isAllowedFUCarryOver() {
		return "Y".equals(_isCarryOverEnabled);
	}

	public void setAllowFUCarryOver(boolean pIsAllowed) {
		if (pIsAllowed) {
			_isCarryOverEnabled = "Y";
		} else {
			_isCarryOverEnabled = "N";
		}
	}

	/**
	 * The holder and _contractId are set together so the stored ID matches the linked contract;
	 * getIDI is called on the argument, so null cannot be passed.
	 */
	public void setContract(ContractI pCustomerContract) throws ComponentException, ValidationException {
		FWValueHolder.setValue(_contract, pCustomerContract, this);
		_contractId = pCustomerContract.getIDI();
	}

	public void setSeqNo(long pSeqNo) {
		_seqNo = pSeqNo;
	}

	public void setValidFromDate(Date pValidFrom) {
		_validFrom = pValidFrom;
	}

}
