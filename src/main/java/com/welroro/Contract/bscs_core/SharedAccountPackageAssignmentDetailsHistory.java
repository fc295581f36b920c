/*
 * Keeps a snapshot of one shared account package assignment detail so that changes can be stored
 * as history rows. The one-argument constructor copies the values of a live
 * SharedAccountPackageAssignmentDetails. That class's createHistory passes itself to
 * AbstractFactory.createObject as the single argument. SharedAccountPackageAssignmentHistory.init
 * adds such snapshots only for details that are not flagged for deletion and whose threshold value
 * or assignSeq changed. Before insertion, preInsert gives the row its own sequence number and
 * stamps the modifying user and time.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PSharedAccountPackageAssignmentDetailsHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Domain model object for the history of assignment details of shared account packages.
 */
public class SharedAccountPackageAssignmentDetailsHistory extends AbstractDomainObject
{

	/** Holds the main account id*/
	private long _accountId = Long.MIN_VALUE;
	
	/**
	 * Minimum values mark numeric fields as unset, the same markers the master object starts with,
	 * so an unset master value copies across unchanged.
	 */
	private int _thresholdId = Integer.MIN_VALUE;
	private double _thresholdValue = -Double.MAX_VALUE;
	private long _gmdRequest = Long.MIN_VALUE;

	private long _assignSeq = Long.MIN_VALUE;

	private long _seqNo = Long.MIN_VALUE;

	private long _coId = Long.MIN_VALUE;
	
	private long _sharedAccountPackageId = Long.MIN_VALUE;
	
	//Fields only for history
	private Date 							_modDate;
	private String 							_modUser;
	 
	
	public Date getModDate()
	{
		return _modDate;
	}

	
	public String getModUser()
	{
		return _modUser;
	}
	
	/**
	 * Default constructor.
	 */

	public SharedAccountPackageAssignmentDetailsHistory()
	{
	} 
	
	/**
	 * Initializes new instance with assignment details information
	 * @param pMaster original assignment details
	 */
	public SharedAccountPackageAssignmentDetailsHistory(SharedAccountPackageAssignmentDetails pMaster)
	{
		this._accountId = pMaster.getAccountId();
		this._thresholdId = pMaster.getThresholdId();
		this._thresholdValue = pMaster.getThresholdValue();
		this._gmdRequest = pMaster.getGmdRequest();
		_assignSeq = pMaster.getAssignSeq();
		// This is set to the unset marker instead of being copied, because the history row gets
		// its own sequence number in preInsert.
		_seqNo = Long.MIN_VALUE;
		_coId = pMaster.getCoId();
		_sharedAccountPackageId = pMaster.getSharedAccountPackageId();
	}

	/**
	 * @return the accountId
	 */
	public long getAccountId()
	{
		return _accountId;
	}


	/**
	 * @return the thresholdId
	 */
	public int getThresholdId()
	{
		return _thresholdId;
	}

	
	/**
	 * @return the thresholdValue
	 */
	public double getThresholdValue()
	{
		return _thresholdValue;
	}
	
	/**
	 * @return the gmdRequest
	 */
	public long getGmdRequest()
	{
		return _gmdRequest;
	}

	/**
	 * @return the assignSeq
	 */
	public long getAssignSeq()
	{
		return _assignSeq;
	}
	
	
	public long getSeqNo()
	{
		return _seqNo;
	}

	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#preInsert()
	 */
	@Override
	public void preInsert() throws ComponentException, ValidationException
	{
		// A new sequence number is fetched only when NullConversion judges the current one null,
		// so a value that is already set is kept.
		if (NullConversion.isNull(getSeqNo()))
		{
			_seqNo = PSharedAccountPackageAssignmentDetailsHistory.getNextMaxSequenceNumber(this);
		}
		// The modification user and time are taken at insert from the current ServiceContext user,
		// not from the master's modUser and modDate.
		_modUser = ServiceContext.getCurrent().getUser().getUsername();
		_modDate = new Date();
		super.preInsert();
	}	
	
	/**
	 * @return Descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PSharedAccountPackageAssignmentDetailsHistory.class);
	}




	public long getCoId()
	{
		return _coId;
	}


	
	/**
	 * @return the sharedAccountPackageId
	 */
	public long getSharedAccountPackageId()
	{
		return _sharedAccountPackageId;
	}

}
