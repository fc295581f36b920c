/*
 * Links a lifecycle action of a transaction to a task management request and fills that link in
 * while contract tasks are generated. A caller sets the transient request action, status and
 * action date, then calls registerAsRequestGenListener, which registers this object through
 * CMSFacade only while no request id is known. After generation, afterTaskGeneration either adopts
 * the id of the first matching takeover task and pushes the stored status and date onto it, or,
 * when a request id already exists, puts the first deactivation task on hold. The persistent
 * fields mirror the history record, and the id is copied from the transaction base.
 */
package com.welroro.Lifecycle;

import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractTaskGenerationListener;
import com.welroro.Lifecycle.persistence.PLifecycleTransactionActionRequests;
import com.welroro.TaskManagement.bscs_core.Request;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class LifecycleTransactionActionRequests extends AbstractDomainObject implements ContractTaskGenerationListener {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleTransactionActionRequests.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _id = Long.MIN_VALUE;
	protected ValueHolderInterface _lifecycleTransactionBase = new ValueHolder();
	protected ValueHolderInterface _lifecycleAction = new ValueHolder();
	/**
	 * Long.MIN_VALUE means no request is linked yet; this value chooses the create or update
	 * branch in afterTaskGeneration.
	 */
	protected long _requestId = Long.MIN_VALUE;
	/**
	 * Character.MAX_VALUE marks an unset request type.
	 */
	protected char _requestType = Character.MAX_VALUE;
	protected long _concurrentRequestId = Long.MIN_VALUE;
	/**
	 * These transient inputs are used only by registration and the create branch; _requestStatus
	 * stays Integer.MIN_VALUE and _requestActionDate stays Long.MIN_VALUE if their setters are not
	 * called.
	 */
	protected transient ActionDetailsI _requestAction=null;
	protected transient int _requestStatus=Integer.MIN_VALUE;
	protected transient long _requestActionDate = Long.MIN_VALUE;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PLifecycleTransactionActionRequests.class); 
	}

	@Override
	public long getId() {
		return _id;
	}

	public LifecycleTransactionBase getLifecycleTransactionBase() {
		return (LifecycleTransactionBase) _lifecycleTransactionBase.getValue();
	}

	public void setLifecycleTransactionBase(LifecycleTransactionBase pLifecycleTransactionBase) {
		// Holder first, then id, so a null base is stored before getId throws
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

	public long getRequestId() {
		return _requestId;
	}

	public void setRequestId(long pRequestId) {
		_requestId = pRequestId;
	}

	public long getConcurrentRequestId() {
		return _concurrentRequestId;
	}

	public void setConcurrentRequestId(long pConcurrentRequestId) {
		_concurrentRequestId = pConcurrentRequestId;
	}


	public char getRequestType() {
		return _requestType;
	}

	public void setRequestType(char pRequestType) {
		_requestType = pRequestType;
	}
	public void setRequestAction(ActionDetailsI pAction) {
	    _requestAction=pAction;
	}
	public void setRequestStatus(int pStatus) {
	   _requestStatus = pStatus;
	}
	
	public void setRequestActionDate(long pTimestamp) {
        _requestActionDate =pTimestamp;
    }
	/**
	 * Registers only for creation, when no request id exists and an action is set; otherwise the
	 * call does nothing, so the setters must run before it.
	 */
	public void registerAsRequestGenListener() {
		if(_requestId==Long.MIN_VALUE && _requestAction != null)  //Add a registry for the request if its for Task creation
			CMSFacade.registerTaskGenerationListener( this,_requestAction );  
	}
    @Override
    public void beforeTaskGeneration(List<ActionDetailsI> pActionList) {
    	
    }
    @Override
    public void	afterTaskGeneration(List<ActionDetailsI> pActionList) {
		// Stops both loops at the first match, so later matching actions are left untouched.
		boolean isDone=false;
    	if(Long.MIN_VALUE == _requestId){//Create operation
    	
	    	for(int i=0;i<pActionList.size() && !isDone;i++) {
				ActionDetailsI crtAction = pActionList.get(i);
				// Only takeover activation or takeover deactivation actions are taken; actions
				// with a null NewTask are skipped, and the search continues with the next one.
				if (TaskManagementSettings.CONTRACT_TAKEOVER_ACTIVATION==crtAction.ActionId 
					|| TaskManagementSettings.CONTRACT_TAKEOVER_DEACTIVATION==crtAction.ActionId) {
					Request newTask = (Request) crtAction.NewTask;
					if(null != newTask) {
				    	// Once the request id is set, a later call takes the update branch
				    	// instead. For example, if the second action in the list is a takeover
				    	// activation with a task, that task's id becomes the request id and the
				    	// loop ends.
				    	this.setRequestId(newTask.getIDI());
				    	newTask.setStatus(_requestStatus);
				    	newTask.setActionDate(_requestActionDate);
						isDone=true;
					}
				}
	    	}
    	}
    	else{
    		    //Update operation for deactivation
				for(int i=0;i<pActionList.size() && !isDone;i++) {
					ActionDetailsI crtAction = pActionList.get(i);
					// In the update branch only CONTRACT_DEACTIVATION counts; the stored status
					// and action date are not applied here.
					if (crtAction.ActionId == ContractSettings.CONTRACT_DEACTIVATION){
						Request newTask = (Request) crtAction.NewTask;
						if (newTask != null){
							// The task is forced to REQUEST_STATUS_ONHOLD, whatever _requestStatus
							// holds.
							newTask.setStatus(LifecycleManager.REQUEST_STATUS_ONHOLD);
							isDone=true;
						}
					}
				}
    	}
    }
	/**
	 * Left empty: this listener acts only in afterTaskGeneration.
	 */
	@Override
	public void	afterPostTaskGeneration(List<ActionDetailsI> pActionList) {
		
    }

	

}
