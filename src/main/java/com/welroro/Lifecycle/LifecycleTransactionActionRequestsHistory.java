/*
 * Holds one history record that ties a lifecycle action of a transaction to a request: transaction
 * base, lifecycle action, request id, request type and concurrent request id. It has the same
 * fields as the live request link but no task generation behaviour, and only getters and setters.
 * The id is copied from the base when it is linked.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleTransactionActionRequestsHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class LifecycleTransactionActionRequestsHistory extends AbstractDomainObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleTransactionActionRequestsHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Long.MIN_VALUE until setLifecycleTransactionBase copies the base's id.
	 */
	public long _id = Long.MIN_VALUE;
	public ValueHolderInterface _lifecycleTransactionBase = new ValueHolder();
	public ValueHolderInterface _lifecycleAction = new ValueHolder();
	/**
	 * Long.MIN_VALUE and Character.MAX_VALUE act as unset markers for the request id and type.
	 */
	public long _requestId = Long.MIN_VALUE;
	public char _requestType = Character.MAX_VALUE;
	/**
	 * Protected, unlike the public fields above, so outside the package it is reached only through
	 * its getter and setter.
	 */
	protected long _concurrentRequestId = Long.MIN_VALUE;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PLifecycleTransactionActionRequestsHistory.class); 
	}

	@Override
	public long getId() {
		return _id;
	}

	public LifecycleTransactionBase getLifecycleTransactionBase() {
		return (LifecycleTransactionBase) _lifecycleTransactionBase.getValue();
	}

	public void setLifecycleTransactionBase(LifecycleTransactionBase pLifecycleTransactionBase) {
		// The holder is written before getId, so a null base is stored and then
		// NullPointerException is thrown with _id unchanged.
		FWValueHolder.setValue(_lifecycleTransactionBase, pLifecycleTransactionBase, this);
		_id = pLifecycleTransactionBase.getId();
	}

	public LifecycleAction getLifecycleAction() {
		return (LifecycleAction) _lifecycleAction.getValue();
	}

	public void setLifecycleAction(LifecycleAction pLifecycleAction) {
		FWValueHolder.setValue(_lifecycleAction, pLifecycleAction, this);
	}

	public long getRequestId() {
		return _requestId;
	}

	public long getConcurrentRequestId() {
		return _concurrentRequestId;
	}

	public void setConcurrentRequestId(long pConcurrentRequestId) {
		_concurrentRequestId = pConcurrentRequestId;
	}


	public void setRequestId(long pRequestId) {
		_requestId = pRequestId;
	}

	public char getRequestType() {
		return _requestType;
	}

	public void setRequestType(char pRequestType) {
		_requestType = pRequestType;
	}
}
