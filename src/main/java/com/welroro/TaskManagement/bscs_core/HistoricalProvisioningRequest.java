/*
 * Persistent domain object that keeps a copy of a provisioning request. Calling initialize with a
 * ProvisioningRequest copies that request's scalar fields and its instance into this object. For
 * network, technology, contract and contract holder it stores only the numeric ids, and it sets
 * the status to a fixed value. The getters then serve these copies, turning stored timestamps into
 * CAAS time values through CAASTimeConverter. The request action is the one link resolved on
 * demand: if its holder is empty, it is read by query.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class HistoricalProvisioningRequest extends AbstractDomainObject implements HistoricalProvisioningRequestI{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/HistoricalProvisioningRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Long.MIN_VALUE and Integer.MIN_VALUE defaults mark values that were never assigned;
	 * initialize leaves the network, technology, contract and customer ids at this sentinel when
	 * the matching object on the source request is null.
	 */
	protected int _status = Integer.MIN_VALUE;
	protected java.sql.Timestamp _lastModificationDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;
	protected long _network = Long.MIN_VALUE;
	protected int _noOfVMDRetries = 0;
	protected int _noOfGMDRetries = 0;
	protected long _technology = Long.MIN_VALUE;
	protected java.sql.Timestamp _creationDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;
	protected String _notifiedStoredProcedure = "";
	protected long _workerProcessId;
	protected java.sql.Timestamp _actionDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;
	protected int _actionId = 0;
	protected long _contractID = Long.MIN_VALUE;
	protected long _customerID = Long.MIN_VALUE;
	
	protected String _data1;
	protected String _data2;
	protected String _data3;
	protected String _networkElementId = "";
	protected long _priority = Long.MIN_VALUE;
	protected String _userID = "";
	protected String _provisioningFlag = "";
	protected String _ratingFlag = "";
	protected String _target = "";
	protected String _subTarget = "";
	/**
	 * initialize does not fill these holders; the contract and holder ids are kept separately in
	 * _contractID and _customerID. getContractI and getOrgNodeI return whatever these holders
	 * contain.
	 */
	protected ValueHolderInterface _contract = new ValueHolder();
	protected ValueHolderInterface _orgNode = new ValueHolder();
	
	
	   
	private java.sql.Timestamp _effectiveDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;
	/**
	 * initialize sets _instance from the source request, but nothing in this class sets _request,
	 * so getRequest returns only what the holder already contains.
	 */
	private ValueHolderInterface _instance = new ValueHolder();
	private ValueHolderInterface _request = new ValueHolder();


	/**
	 * Returns the relational mapping registered for PHistoricalProvisioningRequest, which persists
	 * this object.
	 */
	public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(com.welroro.TaskManagement.bscs_core.persistence.PHistoricalProvisioningRequest.class);
	}
	
	/**
	 * The cast throws ClassCastException for any Task that is not a ProvisioningRequest. Protected
	 * fields of the request are read directly, which works because both classes share a package.
	 */
	public void initialize(Task pTask) throws ComponentException, ValidationException {
        ProvisioningRequest request = (ProvisioningRequest) pTask;

        _requestId = request.getRequestIdI();
        _target = request.getTarget();
        _subTarget = request.getSubTarget();
        _actionDate = CAASTimeConverter.toTimestamp(request.getActionDateI());
        NetworkI lNetwork = request.getNetworkI();
        if (lNetwork != null) {
            _network = lNetwork.getIDI();
        }
        // The copy's status is always set to GMD_REQUEST_CANCELED, whatever status the source
        // request had.
        _status = TaskManagementSettings.GMD_REQUEST_CANCELED;
        _lastModificationDate = request._lastModificationDate;
        _userID = request.getUserNameI();
        ContractI contract = request.getContractI();
        if (contract != null) {
            _contractID = request.getContractI().getIDI();
            OrgNodeI customer = contract.getContractHolderI();
            if (customer != null) {
                _customerID = customer.getIDI();
            }
        }

        _noOfVMDRetries = request._noOfVMDRetries;
        _noOfGMDRetries = request._noOfGMDRetries;
        _creationDate = request._creationDate;

        _notifiedStoredProcedure = request._notifiedStoredProcedure;
        _priority = request.getPriorityI();
        _actionDate = request._actionDate;
        _networkElementId = request._networkElementId;
        TechnologyI lTechnology = request.getTechnologyI();
        if (lTechnology != null) {
            _technology = lTechnology.getIDI();
        }
        // Goes through the protected setter rather than assigning the field directly.
        setWorkerProcessId(request.getWorkerProcessId());
        _actionId = request._actionId;
        _data1 = request._data1;
        _data2 = request._data2;
        _data3 = request._data3;
        _parentRequest = request._parentRequest;
        // Stores the request's instance object itself in the holder, not an id; getInstance later
        // casts it back to Instance.
        _instance.setValue(request.getInstance());
        _effectiveDate = request.getEffectiveDate();
    }

	
	

	/**
	 * Stays Long.MIN_VALUE unless initialize copies a value; getParentRequestI maps any
	 * non-positive value to this sentinel.
	 */
	protected long _parentRequest = Long.MIN_VALUE;

	protected ValueHolderInterface _requestAction = new ValueHolder();

	protected long _requestId = Long.MIN_VALUE;



	/***********************************************************************************
	*  property accessors
	***********************************************************************************/

    /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getActionDateI()
     * {@inheritDoc}
     */
	
	public long getActionDateI() {
		 // Converts the stored java.sql.Timestamp into the CAAS long representation on every call;
		 // nothing is cached.
		 return CAASTimeConverter.toCAASTime(_actionDate);
	}
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getActionIDI()
     * {@inheritDoc}
     */
	
	public int getActionIDI() {
		return _actionId;
	}
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getContractI()
     * {@inheritDoc}
     */

	public ContractI getContractI() {
		return (ContractI) _contract.getValue();
	}
	
	public long getContractId() {
		return _contractID;
	}
	

	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getCreationDateI()
     * {@inheritDoc}
     */		

	public long getCreationDateI() {
		 return CAASTimeConverter.toCAASTime(_creationDate);
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getLastModificationDateI()
     * {@inheritDoc}
     */
	

	public long getLastModificationDateI() {
		 return CAASTimeConverter.toCAASTime(_lastModificationDate);
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getNetworkElementI()
     * {@inheritDoc}
     */
	
	public String getNetworkElementI() {
		return _networkElementId;
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getNetworkI()
     * {@inheritDoc}
     */
	
	public long getNetworkI() {
		return _network;
	}

	public int getNoOfGMDRetriesI() {
		return _noOfGMDRetries;
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getNoOfVMDRetriesI()
     * {@inheritDoc}
     */

	public int getNoOfVMDRetriesI() {
		return _noOfVMDRetries;
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getNotifiedStoredProcedureI()
     * {@inheritDoc}
     */

	public String getNotifiedStoredProcedureI() {
		return _notifiedStoredProcedure;
	}
	

	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getOrgNodeI()
     * {@inheritDoc}
     */
	public OrgNodeI getOrgNodeI() {
		return (OrgNodeI) _orgNode.getValue();
	}
	
	

	public long getOrgNodeId() {
		return _customerID;
	}

	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getParentRequestI()
     * {@inheritDoc}
     */

	public long getParentRequestI() {
		// Zero and negatives are reported as "no parent": a stored 0 or -5 returns Long.MIN_VALUE,
		// while 42 returns 42.
		if(_parentRequest > 0){
			return _parentRequest;
		}else{
			return Long.MIN_VALUE;
		}
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getPriorityI()
     * {@inheritDoc}
     */
	

	public  short getPriorityI(){
		// Narrowing keeps only the low 16 bits. For example, 70000 becomes 4464 (70000 - 65536),
		// and the Long.MIN_VALUE default becomes 0, because its low 16 bits are zero.
		return (short) _priority;
	}

	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getRequestActionI()
     * {@inheritDoc}
     */

	public com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestActionI getRequestActionI() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
		// If the holder yields null, the action is read by a query matching the action's _id to
		// _actionId. That result is returned but not stored back into _requestAction, so each
		// later call with an empty holder runs the query again.
		Object obj = com.welroro.ccb.sfw.persistence.FWValueHolder.getValue(_requestAction);
		if (obj == null) {
			int actionId = this.getActionIDI();
			org.eclipse.persistence.expressions.ExpressionBuilder exprBuilder = new org.eclipse.persistence.expressions.ExpressionBuilder();
			org.eclipse.persistence.expressions.Expression expression = exprBuilder.get("_id").equal(actionId);
			obj = com.welroro.ccb.sfw.application.AbstractFactory.readQueryObject(com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction.class, expression);
			return (com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestActionI) obj;
		} else {
			return (com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestActionI) obj;
		}
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getRequestI()
     * {@inheritDoc}
     */

	public long getRequestI() {
		return _requestId;
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getStatusI()
     * {@inheritDoc}
     */

	
	public int getStatusI() {
		return _status;
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getTechnologyI()
     * {@inheritDoc}
     */		

	public long getTechnologyI() {
		return _technology;
	}
	
	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#getUserNameI()
     * {@inheritDoc}
     */

	public String getUserNameI() {
		return _userID;
	}


	 /**
     * @see com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI#isAlternateLineI()
     * {@inheritDoc}
     */	
	
	public boolean isAlternateLineI() {
		// True only when _data3, after trimming, equals "AL" ignoring case; for example " al "
		// gives true, and null or "ALT" give false.
		if (_data3 != null && "AL".equalsIgnoreCase(_data3.trim())) {
			return true;
		} 
		return false;
	}

    /**
     * initialize does not copy the provisioning or rating flag, so on a copied request both keep
     * their empty-string default.
     */
    public String getProvisioningFlag() {
        return _provisioningFlag;
    }

    public String getRatingFlag() {
        return _ratingFlag;
    }
    
    /**
     * Copied from the source request in initialize; it stays TIMESTAMP_NULL_VALUE if initialize
     * was never called.
     */
    public java.sql.Timestamp getEffectiveDate() {
        return _effectiveDate;
    }

    public Instance getInstance() {
        return (Instance) _instance.getValue();
    }

    public ProvisioningRequestBase getRequest() {
        return (ProvisioningRequestBase) _request.getValue();
    }
    
    public String getData1() {
        return _data1;
    }

    public String getData2() {
        return _data2;
    }

    public String getData3() {
        return _data3;
    }
    
    /**
     * Protected, so only this class, subclasses and the package can change the worker process id;
     * initialize uses it to copy the value from the source request.
     */
    protected void setWorkerProcessId(long workerProcessId) {
        this._workerProcessId = workerProcessId;
    }

    public long getWorkerProcessId() {
        return _workerProcessId;
    }
}
