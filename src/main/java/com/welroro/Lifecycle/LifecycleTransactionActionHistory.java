/*
 * Holds one history record of a lifecycle transaction action, with the same shape as the live
 * action: shared transaction base, lifecycle action, sequence number, modification date, status,
 * and a vector of request history records. Relationships are held in ValueHolders and the base
 * link is written through FWValueHolder.setValue with this as owner. The id is copied from the
 * base when it is linked. The request history list can be read through its getter, but this class
 * offers no method to add to it.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleTransactionActionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class LifecycleTransactionActionHistory extends AbstractDomainObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleTransactionActionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Long.MIN_VALUE until a base is linked and its id copied.
	 */
	public long _id = Long.MIN_VALUE;
	public ValueHolderInterface _lifecycleTransactionBase = new ValueHolder();
	public ValueHolderInterface _lifecycleAction = new ValueHolder();
	public long _seqno = Long.MIN_VALUE;
	public Timestamp _lastmodDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public long _actionStatus = Long.MIN_VALUE;
	/**
	 * Starts as an empty Vector of capacity 5, so the getter returns an empty list rather than
	 * null on a new record.
	 */
	public ValueHolderInterface _lifecycleTransactionActionsRequestsHistory = new ValueHolder(new Vector(5));

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PLifecycleTransactionActionHistory.class); 
	}

	@Override
	public long getId() {
		return _id;
	}

	public LifecycleTransactionBase getLifecycleTransactionBase() {
		return (LifecycleTransactionBase) _lifecycleTransactionBase.getValue();
	}

	public void setLifecycleTransactionBase(LifecycleTransactionBase pLifecycleTransactionBase) {
		// A null base is stored in the holder before getId throws NullPointerException, so _id
		// keeps its old value.
		FWValueHolder.setValue(_lifecycleTransactionBase, pLifecycleTransactionBase, this);
		_id = pLifecycleTransactionBase.getId();
	}

	public LifecycleAction getLifecycleAction() {
		return (LifecycleAction) _lifecycleAction.getValue();
	}

	public void setLifecycleAction(LifecycleAction pLifecycleAction) {
		FWValueHolder.setValue(_lifecycleAction, pLifecycleAction, this);
	}


	public long getSeqNo() {
		return _seqno;
	}

	public void setSeqNo(long pSeqNo) {
		_seqno = pSeqNo;
	}

	public long getLastmodDate() {
		return CAASTimeConverter.toCAASTime(_lastmodDate);
	}

	/**
	 * Always uses ServerTime, so the history date reflects the server clock at the moment of the
	 * call.
	 */
	public void setLastmodDate() {
	    	Timestamp lToday = ServerTime.getCurrentTime();	    	
	    	_lastmodDate = lToday;
	}

	public long getActionStatus() {
		return _actionStatus;
	}

	public void setActionStatus(long pActionStatus) {
		_actionStatus = pActionStatus;
	}

	/**
	 * Unchecked cast of whatever the holder currently holds; nothing here adds elements, so on a
	 * new record the list stays empty.
	 */
	public Vector<LifecycleTransactionActionRequestsHistory> getAllLifecycleTransactionActionRequestsHistory() {
		return (Vector<LifecycleTransactionActionRequestsHistory>) _lifecycleTransactionActionsRequestsHistory.getValue();
	}
}
