package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.HistoryI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.Record;

/** 
 * Defines an abstract history object.
 * Histories record an entity's intermediate actions or events rather than just its final state.
 *
 */
public abstract class History extends AbstractDomainObject implements HistoryI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/History.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	protected long _contractId = Long.MIN_VALUE;
	protected long _snCode = Long.MIN_VALUE;
	/**
	 * Stays Long.MIN_VALUE until createHistoryNumber runs. postBuild calls it only for new
	 * objects.
	 */
	protected long _histNo = Long.MIN_VALUE;
	/**
	 * Holds the task behind this history. getTaskID treats it differently when it is a
	 * DatabaseValueHolder.
	 */
	protected ValueHolderInterface _provisioningRequest = new ValueHolder();
	protected long _transactionNo = Long.MIN_VALUE;
	
	protected BigDecimal _recordVersion = INIT_REC_VERSION;
		
	public History()
	{
		super();
	}
	
	/** Create a unique history number for this history.
	 * 
	 * @throws ComponentException
	 */
	public void createHistoryNumber() throws ComponentException
	{
		// Each call draws a fresh key from the sequence named by getSequenceName. Calling it again
		// replaces the previous number.
		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		_histNo = pFactory.getNewPKeyValue( getSequenceName());
	}
    
    /** Get the contract that this is a history for
     * 
     * @return  Reference to a contract
     * @throws ComponentException
     * @throws ValidationException
     */
	@Override
	public abstract ContractI getContractI() throws ComponentException, ValidationException;
    
    /** Get the history number
     * 
     * @return Long value
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
	public long getHistNoI() throws ComponentException, ValidationException
    {
        return _histNo;
    }
	
	/**
	 * Returns null rather than an empty vector, so callers must check for null.
	 */
	@Override
	public Vector<ProvisionableElementI> getProvisionableChildrenI() throws ComponentException, ValidationException
	{
		return null;
	}

	/** Return the name of the Sequence used to create the key for this object.
	 * 
	 * @return Sequence name
	 */
	public abstract String getSequenceName();
    
    /** Get the SN Code
     * 
     * @return Long value
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
	public long getSNCodeI() throws ComponentException, ValidationException
    {
        return _snCode;
    }
    
	/** Returns the task which is the root cause of the development of this history.
	 * 
	 * @return the task which is the root cause of the development of this history.
	 */
	@Override
	public TaskI getTaskI( )
	{
    	return (TaskI)FWValueHolder.getValue( _provisioningRequest );
	}
    /**
     * return the task id w/o instantiate the linked task
     * @return the task id, or Long.MIN_VALUE if there is none
     * @throws ComponentException 
     */
	public long getTaskID( ) throws ComponentException
	{
		// Reads REQUEST_ID from the holder's raw row, so the linked task is not loaded.
		if( _provisioningRequest instanceof DatabaseValueHolder )
		{
			Record lRow = ((DatabaseValueHolder)_provisioningRequest).getRow();
			if( null != lRow )
			{
				Number lTaskID = (Number)lRow.get( "REQUEST_ID" );
				return lTaskID.longValue();
			}
			else
			{
				// A database holder with no row means there is no task.
				return Long.MIN_VALUE;
			}
		}
		else
		{
			// For any other holder the task itself must be fetched to get its ID.
			TaskI lTask = getTaskI();
			if( null != lTask )
			{
				return lTask.getIDI();
			}
			else
			{
				return Long.MIN_VALUE;
			}
		}
	}
	
	/** Gets the transaction number
	 */
	@Override
	public long getTransactionNoI( ) 
	{
		return _transactionNo;
	}

	@Override
	public void postBuild() throws ComponentException, ValidationException
	{
		super.postBuild();
		// Only new histories get a number here. Histories that already exist keep the one they
		// have.
		if ( isNew() )
		{
			createHistoryNumber();
		}
	}	

	/** Sets the task which is the root cause of the development of this history.
	 * 
	 * @param pTask
	 */
	@Override
	public void setTaskI( TaskI pTask ) throws ComponentException, ValidationException
	{
		// For a history that already exists, the database holder is marked as loaded before the
		// task is replaced. This avoids first reading the old task from the database only to
		// overwrite it.
		if( !isNew() && ( null != _provisioningRequest ) )
		{
			if( _provisioningRequest instanceof DatabaseValueHolder )
			{
				((DatabaseValueHolder)_provisioningRequest).setInstantiated();
			}
		}
		FWValueHolder.setValue( _provisioningRequest, pTask, this );
	}
	
	@Override
	public void setTransactionNoI( long pTransactionNo ) throws ComponentException, ValidationException
	{
		_transactionNo = pTransactionNo;
	}
}
