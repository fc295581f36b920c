/*
 * Per-contract record of a PAM class and schedule, persisted through the PContractPamScheme
 * descriptor. It holds a current and a pending pair, plus a current and a pending usage counter.
 * The contract, classes, schedules and request task sit in lazy value holders that are read and
 * written through FWValueHolder. The counters decide isUsed, isChanged and willDelete, while
 * isPamClassChanged and isPamScheduleChanged compare the ids of the current and pending objects.
 * setTaskI keeps the request holder and the cached request id in step, and getTaskID can read the
 * id straight from the database row.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Contract.bscs_core.persistence.PContractPamScheme;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.internal.indirection.UnitOfWorkValueHolder;
import org.eclipse.persistence.sessions.Record;

@SuppressWarnings("serial")
public class ContractPamScheme
		extends AbstractDomainObject
		implements ProvisionableElementI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractPamScheme.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected ValueHolderInterface _contract = new ValueHolder();

	protected long _pamServiceId = Long.MIN_VALUE;

	protected ValueHolderInterface _pamClass = new ValueHolder();

	protected ValueHolderInterface _pamClassPending = new ValueHolder();

	protected ValueHolderInterface _pamSchedule = new ValueHolder();

	protected ValueHolderInterface _pamSchedulePending = new ValueHolder();

	/**
	 * Integer.MIN_VALUE marks the counter as unset; being negative, it counts as "zero or less" in
	 * isUsed and isChanged.
	 */
	protected int _counter = Integer.MIN_VALUE;

	/**
	 * Also starts at Integer.MIN_VALUE. isPending treats any value of zero or more as pending, so
	 * the unset value alone does not make the scheme pending.
	 */
	protected int _counterPending = Integer.MIN_VALUE;

	protected long _requestId = Long.MIN_VALUE;

	protected ValueHolderInterface _request = new ValueHolder();

	/**
	 * Set to the server time in postBuild, and only for new objects.
	 */
	protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	public static RelationalDescriptor descriptor()
			throws ComponentException {

		return lookupDescriptor(PContractPamScheme.class);
	}

	public Contract getContract() {
		return (Contract) FWValueHolder.getValue(_contract);
	}

	public long getPamServiceId() {
		return _pamServiceId;
	}

	public PamClass getPamClass() {
		return (PamClass) FWValueHolder.getValue(_pamClass);
	}

	public PamSchedule getPamSchedule() {
		return (PamSchedule) FWValueHolder.getValue(_pamSchedule);
	}

	public PamClass getPamClassPending() {
		return (PamClass) FWValueHolder.getValue(_pamClassPending);
	}

	public PamSchedule getPamSchedulePending() {
		return (PamSchedule) FWValueHolder.getValue(_pamSchedulePending);
	}

	public int getCounter() {
		return _counter;
	}

	public int getCounterPending() {
		return _counterPending;
	}

	public long getRequestId() {
		return _requestId;
	}

	public void setRequestId(long pId) {
		_requestId = pId;
	}

	public void setContract(Contract pContract) {
		FWValueHolder.setValue(_contract, pContract, this);
	}

	public void setPamServiceId(long pId) {
		_pamServiceId = pId;
	}

	public void setPamClass(PamClass pPamClass) {
		FWValueHolder.setValue(_pamClass, pPamClass, this);
	}

	public void setPamClassPending(PamClass pPamClass) {
		FWValueHolder.setValue(_pamClassPending, pPamClass, this);
	}

	public void setPamSchedule(PamSchedule pPamSchedule) {
		FWValueHolder.setValue(_pamSchedule, pPamSchedule, this);
	}

	public void setPamSchedulePending(PamSchedule pPamSchedule) {
		FWValueHolder.setValue(_pamSchedulePending, pPamSchedule, this);
	}

	public void setCounter(int pCounter) {
		_counter = pCounter;
	}

	public void setCounterPending(int pCounter) {
		_counterPending = pCounter;
	}

	@Override
	public TaskI getTaskI()
			throws ComponentException, ValidationException {
		return (TaskI) FWValueHolder.getValue(_request);
	}

	@Override
	public void setTaskI(TaskI pTask)
			throws ComponentException, ValidationException {
		// For an object that is already persisted, the holder is cast to UnitOfWorkValueHolder and
		// marked as instantiated before its value is replaced.
		if (!isNew()) {
			((UnitOfWorkValueHolder) _request).setInstantiated();
		}
		FWValueHolder.setValue(_request, pTask, this);
		// The cached id follows the task: Long.MIN_VALUE when the task is cleared, otherwise the
		// task's id.
		if (pTask == null) {
			_requestId = Long.MIN_VALUE;
		} else {
			_requestId = pTask.getIDI();
		}
	}

	public long getTaskID()
			throws ComponentException {

		// read the id from the database row without instantiating the task
		if (_request instanceof DatabaseValueHolder) {
			Record lRow = ((DatabaseValueHolder) _request).getRow();

			if (lRow != null) {
				// The cast assumes the REQUEST_ID column holds a Number. A null column gives
				// Long.MIN_VALUE, the same unset marker the field uses.
				Number lTaskID = (Number) lRow.get("REQUEST_ID");
				if (lTaskID == null) {
					return Long.MIN_VALUE;
				}
				return lTaskID.longValue();
			}

			// A database holder without a row also gives Long.MIN_VALUE, and the task is not
			// loaded.
			return Long.MIN_VALUE;
		}
		// For any other holder the task is fetched through getTaskI. Its id is returned, or
		// Long.MIN_VALUE if no task is set.
		TaskI lTask = getTaskI();
		if (lTask != null) {
			return lTask.getIDI();
		}

		return Long.MIN_VALUE;
	}

	public Timestamp getEntryDate() {
		return _entryDate;
	}

	@Override
	public void postBuild()
			throws ComponentException, ValidationException {
		super.postBuild();
		if (isNew()) {
			_entryDate = ServerTime.getCurrentTime();
		}
	}

	public boolean isUsed() {
		return (_counter > 0 || _counterPending > 0);
	}

	public boolean isPending() {
		// Pending when the pending counter is zero or more, or when either pending object is set.
		// Example: a pending counter of 0 with no pending class still counts as pending.
		return (_counterPending >= 0
				|| getPamClassPending() != null
				|| getPamSchedulePending() != null);
	}
	@Override
	public Vector<ProvisionableElementI> getProvisionableChildrenI()
			throws ComponentException, ValidationException {
		return new Vector<ProvisionableElementI>();
	}

	public boolean isPamClassChanged() {
		// True when exactly one of the two classes is set, or when both are set with different
		// ids. Two nulls or equal ids give false. Example: current id 5 and pending id 7 gives
		// true.
		return ((getPamClass() != null || getPamClassPending() != null)
				&& (getPamClass() == null || getPamClassPending() == null
				|| getPamClass().getIDI() != getPamClassPending().getIDI()));
	}

	public boolean isPamScheduleChanged() {
		// Applies the same rule as isPamClassChanged to the current and pending schedules.
		return ((getPamSchedule() != null || getPamSchedulePending() != null)
				&& (getPamSchedule() == null
				|| getPamSchedulePending() == null
				|| getPamSchedule().getIDI() != getPamSchedulePending().getIDI()));
	}

	public boolean isChanged() {
		// Changed when the scheme becomes used (current count zero or less, pending count above
		// zero), or stays used with a different class or schedule. Example: counter 0 and pending
		// 1 gives true; counter 2, pending 2 and equal ids gives false.
		return ((_counter <= 0 && _counterPending > 0)
				|| (_counterPending > 0 && (isPamClassChanged() || isPamScheduleChanged())));
	}

	public boolean willDelete() {
		// Requires the pending count to be exactly zero, so an unset pending counter
		// (Integer.MIN_VALUE) never marks the scheme for deletion.
		return (_counter > 0 && _counterPending == 0);
	}
}
