package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

public abstract class Task extends AbstractDomainObject
implements TaskI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/"
			+ "Task.java, , 4.31.37, 4.31.37, @@4.31.37, "
			+ "17-Jun-2021";


	/** Action date. */
	public Timestamp _actionDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/** Priority. */
	public long _priority = Long.MIN_VALUE;

	/** Request action type. */
	public int _actionId = 0;

	/** Request id. */
	public long _requestId = Long.MIN_VALUE;


	/**
	 * Returns action date.
	 * @see com.welroro.TaskManagement.bscs_core.external.TaskI#getActionDateI()
	 */
	@Override
	public long getActionDateI()
	{
		// The stored timestamp is returned as CAAS time. setActionDate converts in the opposite
		// direction, so the two must use the same converter.
		return CAASTimeConverter.toCAASTime( _actionDate );
	}

	/**
	 * Returns action id.
	 * @see com.welroro.TaskManagement.bscs_core.external.TaskI#getActionIDI()
	 */
	@Override
	public int getActionIDI()
	{
		return _actionId;
	}

	/**
	 * Returns request id.
	 * @see com.welroro.TaskManagement.bscs_core.external.TaskI#getIDI()
	 */
	@Override
	public long getIDI()
	{
		// Returns the request id. This class keeps no separate task id.
		return _requestId;
	}

	/**
	 * Returns priority.
	 * @see com.welroro.TaskManagement.bscs_core.external.TaskI#getPriorityI()
	 */
	@Override
	public short getPriorityI()
	{
		// The value is narrowed to short, so values outside the short range wrap. The unset value
		// Long.MIN_VALUE reads as 0.
		return (short) _priority;
	}

	/**
	 * Initializes action id.
	 */
	public void initialize( AbstractDomainObjectI pADO, int pActionId )
	throws ComponentException
	{
		// Only the action id is stored here. Subclasses such as Request use pADO.
		_actionId = pActionId;
	}

	public void setActionDate( long pDate )
	{
		_actionDate = CAASTimeConverter.toTimestamp( pDate );
	}

	public void setActionID( int pActionId )
	{
		_actionId = pActionId;
	}

	public void setPriority( short pPriority )
	throws ComponentException, ValidationException
	{
		if ( pPriority < 0 || pPriority > 10 )
		{ // valid range 0..10?
			throw new ValidationException( "CommonDomain.Parameter.OutOfRange" );
		}
		_priority = pPriority;
	}

	public void setId( long pId )
	{
		// This is the value getIDI returns.
		_requestId = pId;
	}

	/**
	 * Cancels a request.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public abstract void cancel() throws ComponentException, ValidationException;

	/**
	 * Checks whether the request can be cancelled.
	 * @return true if the request can be cancelled
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public abstract boolean checkCancelFeasibility() throws ComponentException, ValidationException;	
}
