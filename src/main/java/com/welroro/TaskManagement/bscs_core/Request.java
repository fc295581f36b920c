/*
 * Abstract request task that links a contract, an org node and a parent RequestBase through lazily
 * loaded value holders, and keeps a numeric status and a transaction id. initialize first lets
 * Task store the action id, then treats the passed domain object as the contract. setRequest both
 * stores the parent base and registers that base's id as this object's primary key, so a request
 * is keyed by its parent.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.TaskManagement.bscs_core.external.RequestI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.io.Serializable;
import java.math.BigDecimal;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public abstract class Request extends Task
implements RequestI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/"
			+ "TaskManagement/bscs_core/Request.java, , 4.31.37, "
			+ "4.31.37, @@4.31.37, 17-Jun-2021";


	/** Status. */
	protected int _status = Integer.MIN_VALUE;

	/**
	 * Contract and org node are read and written through FWValueHolder, which is handed this
	 * object when a value is set.
	 */
	protected ValueHolderInterface _orgNode = new ValueHolder();
	protected ValueHolderInterface _contract = new ValueHolder();

	/** Version. */
	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	/**
	 * Parent request base and request action. getRequest and setRequest use the holder's own
	 * getValue and setValue directly.
	 */
	protected ValueHolderInterface _request = new ValueHolder();
	protected ValueHolderInterface _requestAction = new ValueHolder();

	/**
	 * Transaction id.
	 */
	protected long _transactionId = Long.MIN_VALUE;


	/**
	 * Returns the contract.
	 * @see com.welroro.TaskManagement.bscs_core.external.RequestI#getContractI()
	 */
	@Override
	public ContractI getContractI() throws ComponentException, ValidationException
	{
		return (ContractI) FWValueHolder.getValue( _contract );
	}

	/**
	 * Returns org node.
	 * @see com.welroro.TaskManagement.bscs_core.external.RequestI#getOrgNodeI()
	 */
	@Override
	public OrgNodeI getOrgNodeI()
	throws ComponentException, ValidationException
	{
		return (OrgNodeI) FWValueHolder.getValue( _orgNode );
	}

	/**
	 * Returns status.
	 * @see com.welroro.TaskManagement.bscs_core.external.RequestI#getStatusI()
	 */
	@Override
	public int getStatusI()
	{
		return _status;
	}

	/**
	 * Super initializes the action id, then the contract is set.
	 * @see com.welroro.TaskManagement.bscs_core.Task#initialize(com.welroro.ccb.sfw.domain.AbstractDomainObjectI, int)
	 */
	@Override
	public void initialize( AbstractDomainObjectI pADO, int pActionId )
	throws ComponentException, ValidationException
	{
		super.initialize( pADO, pActionId );

		// The cast assumes the object given to Task.initialize is a contract; any other domain
		// object throws ClassCastException here, after the action id is already stored.
		setContract( (ContractI) pADO );

	}

	/**
	 * Sets the contract.
	 */
	public void setContract( ContractI pContract ) throws ComponentException, ValidationException
	{
		FWValueHolder.setValue( _contract, pContract, this );
	}

	public void setOrgNode( OrgNodeI pOrgNode ) throws ComponentException, ValidationException
	{
		FWValueHolder.setValue( _orgNode, pOrgNode, this );
	}

	public void setStatus(int pStatus)
	{
		_status = pStatus;
	}
	
	public RequestBase getRequest()
	{
		return (RequestBase) _request.getValue();
	}
	
	public void setRequest( RequestBase pRequestBase )
	{
		_request.setValue( pRequestBase );
		// The key registered is the parent's id, so pRequestBase must not be null, and the request
		// ends up sharing its primary key with its base.
		registerPrimaryKeyValues( new Serializable[] { pRequestBase.getIDI() } );
	}
	
	public long getTransactionId()
	{
		return _transactionId;
	}
	
	public void setTransactionId( long pTransactionId )
	{
		_transactionId = pTransactionId;
	}	
}
