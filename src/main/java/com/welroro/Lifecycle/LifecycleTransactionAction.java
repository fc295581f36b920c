/*
 * Holds one persisted action inside a lifecycle transaction: the shared transaction base, the
 * lifecycle action performed, a sequence number, a modification date, an action status, and a
 * vector of the requests the action produced. Relationships sit in ValueHolders written through
 * FWValueHolder.setValue with this object as owner. The id is copied from the base when it is
 * linked, so actions of one transaction share the base's id and are told apart by sequence number
 * and action.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleTransactionAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class LifecycleTransactionAction extends AbstractDomainObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleTransactionAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Stays Long.MIN_VALUE until setLifecycleTransactionBase copies the base's id.
	 */
	public long _id = Long.MIN_VALUE;
	public ValueHolderInterface _lifecycleTransactionBase = new ValueHolder();
	public ValueHolderInterface _lifecycleAction = new ValueHolder();
	/**
	 * Long.MIN_VALUE means no sequence number has been assigned; nothing here checks order or
	 * uniqueness.
	 */
	public long _seqno = Long.MIN_VALUE;
	public Timestamp _lastmodDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public long _actionStatus = Long.MIN_VALUE;
	/**
	 * Begins as an empty Vector of capacity 5 so requests can be added before anything is loaded.
	 */
	public ValueHolderInterface _lifecycleTransactionActionsRequests = new ValueHolder(new Vector(5));

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PLifecycleTransactionAction.class); 
	}

	@Override
	public long getId() {
		return _id;
	}

	public LifecycleTransactionBase getLifecycleTransactionBase() {
		return (LifecycleTransactionBase) _lifecycleTransactionBase.getValue();
	}

	public void setLifecycleTransactionBase(LifecycleTransactionBase pLifecycleTransactionBase) {
		// The holder is set before the id is read, so a null base is stored and then getId throws
		// NullPointerException.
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
	 * Stamps the server's current time; callers cannot supply their own date.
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

	public Vector<LifecycleTransactionActionRequests> getAllLifecycleTransactionActionRequests() {
		return (Vector<LifecycleTransactionActionRequests>) _lifecycleTransactionActionsRequests.getValue();
	}

	public void addLifecycleTransactionActionRequest(LifecycleTransactionActionRequests pLifecycleTransactionActionRequest) {
		// Read, append and write back through FWValueHolder so the owner sees the updated list;
		// the same request can be added twice.
		Vector<LifecycleTransactionActionRequests> lifecycleTransactionActionRequests = (Vector<LifecycleTransactionActionRequests>)FWValueHolder.getValue(_lifecycleTransactionActionsRequests);
		lifecycleTransactionActionRequests.add(pLifecycleTransactionActionRequest); 
		FWValueHolder.setValue(_lifecycleTransactionActionsRequests, lifecycleTransactionActionRequests, this);
	}
}
