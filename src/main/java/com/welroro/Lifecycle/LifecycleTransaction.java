/*
 * Holds one persisted lifecycle transaction: links to a shared transaction base and a state
 * transition definition, modification and action dates, user name, status, and a growing vector of
 * transaction actions. Each relationship lives in a ValueHolder and is written through
 * FWValueHolder.setValue with this object as owner. The id is not generated here but copied from
 * the base when it is linked, so setLifecycleTransactionBase must run before getId or getIDI give
 * a real value. One shared dummy instance, marked successful, is told apart from real transactions
 * by object identity.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleTransaction;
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

public class LifecycleTransaction extends AbstractDomainObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleTransaction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Long.MIN_VALUE marks an id that has not been copied from a base yet.
	 */
	public long _id = Long.MIN_VALUE;
	public ValueHolderInterface _lifecycleTransactionBase = new ValueHolder();
	public ValueHolderInterface _lifecycleStateTransitionDefinition = new ValueHolder();
	public Timestamp _lastmodDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public Timestamp _actionDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public String _userName = "";
	public long _transactionStatus = Long.MIN_VALUE;
	/**
	 * Starts as an empty Vector with initial capacity 5, so addLifecycleTransactionAction can
	 * append on a fresh object without a null check.
	 */
	public ValueHolderInterface _lifecycleTransactionActions = new ValueHolder(new Vector(5));

    public static final LifecycleTransaction DUMMY_LIFECYLCE_TRANSACTION;	
	
	/**
	 * Resolves the mapping through the persistence class PLifecycleTransaction, not through this
	 * class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PLifecycleTransaction.class); 
	}

	static{
		// Built once when the class loads; it is never linked to a base, so its id stays
		// Long.MIN_VALUE.
		DUMMY_LIFECYLCE_TRANSACTION = new LifecycleTransaction();    	
		DUMMY_LIFECYLCE_TRANSACTION.setTransactionStatus(LifecycleManager.TRANSACTION_STATUS_SUCCESSFULL);
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	public long getIDI() throws ComponentException {
		return _id;
	}
   
	public LifecycleTransactionBase getLifecycleTransactionBase() {
		return (LifecycleTransactionBase) _lifecycleTransactionBase.getValue();
	}

	public void setLifecycleTransactionBase(LifecycleTransactionBase pLifecycleTransactionBase) {
		// The holder is updated first, so a null argument stores null and then throws
		// NullPointerException on getId, leaving _id unchanged.
		FWValueHolder.setValue(_lifecycleTransactionBase, pLifecycleTransactionBase, this);
		_id = pLifecycleTransactionBase.getId();
	}

	public LifecycleStateTransitionDefinition getLifecycleStateTransitionDefinition() {
		return (LifecycleStateTransitionDefinition) _lifecycleStateTransitionDefinition.getValue();
	}

	public void setLifecycleStateTransitionDefinition(LifecycleStateTransitionDefinition pLifecycleStateTransitionDefinition) {
		FWValueHolder.setValue(_lifecycleStateTransitionDefinition, pLifecycleStateTransitionDefinition, this);
	}

	public long getLastmodDate() {
		return CAASTimeConverter.toCAASTime(_lastmodDate);
	}

	/**
	 * Takes no argument: the stamp always comes from ServerTime, never from the caller.
	 */
	public void setLastmodDate() {
        Timestamp lToday = ServerTime.getCurrentTime();	    	
		_lastmodDate = lToday;
	}

	public long getActionDate() {
		return CAASTimeConverter.toCAASTime(_actionDate);
	}

	/**
	 * Inverse of getActionDate: the CAAS long is turned back into a Timestamp for storage.
	 */
	public void setActionDate(long pActionDate) {
		_actionDate = CAASTimeConverter.toTimestamp(pActionDate);
	}

	public String getUserName() {
		return _userName;
	}

	public void setUserName(String pUserName) {
		_userName = pUserName;
	}

	public long getTransactionStatus() {
		return _transactionStatus;
	}

	public void setTransactionStatus(long pTransactionStatus) {
		_transactionStatus = pTransactionStatus;
	}

	public Vector<LifecycleTransactionAction> getAllLifecycleTransactionActions() {
		return (Vector<LifecycleTransactionAction>) _lifecycleTransactionActions.getValue();
	}

	public void addLifecycleTransactionAction(LifecycleTransactionAction pLifecycleTransactionAction) {
		// The vector is read, appended to and written back through FWValueHolder.setValue with
		// this as owner, so the change goes through the framework rather than only mutating the
		// list; duplicates are not checked.
		Vector<LifecycleTransactionAction> lifecycleTransactionActions = (Vector<LifecycleTransactionAction>)FWValueHolder.getValue(_lifecycleTransactionActions);
		lifecycleTransactionActions.add(pLifecycleTransactionAction); 
		FWValueHolder.setValue(_lifecycleTransactionActions, lifecycleTransactionActions, this);
	}
    
	public boolean isDummyLifecycleTransaction(){
    	// Compares references, so a new transaction that happens to have the successful status is
    	// still not the dummy.
    	return (this == DUMMY_LIFECYLCE_TRANSACTION);
    }
}
