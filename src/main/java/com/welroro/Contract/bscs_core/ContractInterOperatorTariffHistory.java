/*
 * Persistent record of a contract's inter-operator tariff settings, mapped through the
 * PContractInterOperatorTariffHistory descriptor. A record is pending while its valid-from date
 * equals the null-date sentinel. setAsPending puts the sentinel back, and setValidFromDate
 * replaces it with a converted CAAS date. A task can be attached only while the record is pending,
 * and it is held in a lazy value holder. The payment type for non-explicit services starts at the
 * contract default and is switched among the three one-letter codes by dedicated setters.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Contract.bscs_core.persistence.PContractInterOperatorTariffHistory;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

@SuppressWarnings("serial")
public class ContractInterOperatorTariffHistory
		extends AbstractDomainObject implements
		ProvisionableElementI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractInterOperatorTariffHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	/**
	 * Holds the sequence number given to setSeqNo; Long.MIN_VALUE marks it as not yet assigned.
	 */
	protected long _id = Long.MIN_VALUE;

	protected long _coId = Long.MIN_VALUE;

	/**
	 * Starts at the null-date sentinel, so a new record counts as pending until setValidFromDate
	 * is called.
	 */
	protected Date _validFromDate = NullConversion.DATE_NULL_VALUE;

	protected Boolean _preRatedTapRp = Boolean.FALSE;

	protected String _nonexplSrvPaymType = ContractSettings.DEFAULT_IMPL_SERV_PAYM_TYPE;

	protected ValueHolderInterface _task = new ValueHolder();

	public static final String PAYMENT_TYPE_PREPAID = "R";

	public static final String PAYMENT_TYPE_POSTPAID = "O";

	public static final String PAYMENT_TYPE_DEF = "D";


	public static RelationalDescriptor descriptor()
			throws ComponentException {

		return lookupDescriptor(PContractInterOperatorTariffHistory.class);
	}

	@Override
	public long getIDI() {
		return _id;
	}

	public int getValidFromDate() {
		// Turns the stored Date into the integer CAAS date form; setValidFromDate does the reverse
		// conversion.
		return CAASDateConverter.toCAASDate(_validFromDate);
	}

	public void setValidFromDate(int pDate) {
		_validFromDate = CAASDateConverter.toDate(pDate);
	}

	public void setAsPending() {
		_validFromDate = NullConversion.DATE_NULL_VALUE;
	}

	public boolean isPreRatedTapRP() {
		// Unboxes the stored Boolean; setPreRatedTapRP only stores the two Boolean constants.
		return _preRatedTapRp;
	}

	public void setContract(ContractI pContract)
			throws ComponentException {
		// Keeps only the contract's id, not a reference to the contract itself.
		_coId = pContract.getIDI();
	}

	public void setPreRatedTapRP(boolean pPreRatedTapRP) {
		if (pPreRatedTapRP) {
			_preRatedTapRp = Boolean.TRUE;
		} else {
			_preRatedTapRp = Boolean.FALSE;
		}
	}

	public void setSeqNo(long pSeqNo) {
		_id = pSeqNo;
	}

	public boolean isPending() {
		// Compares with equals, so any Date equal in value to the sentinel counts as pending, not
		// only the sentinel object itself.
		return _validFromDate.equals(NullConversion.DATE_NULL_VALUE);
	}

	@Override
	public void setTaskI(TaskI pTask)
			throws ComponentException, ValidationException {
		// Once a valid-from date has been set, attaching a task fails with a validation error.
		if (!isPending()) {
			throw new ValidationException("Contract.PendingStatusRequired");
		}
		FWValueHolder.setValue(_task, pTask, this);
	}

	@Override
	public TaskI getTaskI()
			throws ComponentException {
		return (TaskI) FWValueHolder.getValue(_task);
	}

	public String getNonexplicitServPaymentType() {
		return _nonexplSrvPaymType;
	}

	public void setNonexplicitServPrepaid() {
		_nonexplSrvPaymType = PAYMENT_TYPE_PREPAID;
	}

	public void setNonexplicitServPostpaid() {
		_nonexplSrvPaymType = PAYMENT_TYPE_POSTPAID;
	}

	public void setNonexplicitServDefault() {
		_nonexplSrvPaymType = PAYMENT_TYPE_DEF;
	}

	@Override
	public Vector<ProvisionableElementI> getProvisionableChildrenI() {
		// Returns null rather than an empty Vector, so callers walking provisionable children must
		// check for null.
		return null;
	}
}
