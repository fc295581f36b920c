package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PSharedAccountPackageAssignmentDetails;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Domain model object for assignment details of shared account packages.
 */
public class SharedAccountPackageAssignmentDetails extends AbstractDomainObject
{

	/**
	 * Identifier fields start at the minimum value of their type. The history classes test this
	 * same marker with NullConversion.isNull to mean "not set".
	 */
	private long _accountId = Long.MIN_VALUE;

	private long _assignSeq = Long.MIN_VALUE;
	
	private int _thresholdId = Integer.MIN_VALUE;
	private double _thresholdValue = -Double.MAX_VALUE;
	private long _gmdRequest = Long.MIN_VALUE;
	private long _coId = Long.MIN_VALUE;
	private long _sharedAccountPackageId = Long.MIN_VALUE;
	protected BigDecimal _recordVersion = INIT_REC_VERSION;
	
	//Fields not in persistence
	private transient boolean _deleteIfNotReused;
	
	
	//Fields only for history
	private Date 							_modDate;
	private String 							_modUser;
	 
	
	public long getAccountId()
	{
		return _accountId;
	}

	/**
	 * @return the assignSeq
	 */
	public long getAssignSeq()
	{
		return _assignSeq;
	}
	
	/**
	 * @param pAssignSeq the assignSeq to set
	 */
	public void setAssignSeq(long pAssignSeq)
	{
		this._assignSeq = pAssignSeq;
	}

	/**
	 * @param pAccountId the accountId to set
	 */
	public void setAccountId(long pAccountId)
	{
		_accountId = pAccountId;
	}

	public int getThresholdId()
	{
		return _thresholdId;
	}

	public void setThresholdId(int pThresholdId)
	{
		_thresholdId = pThresholdId;
	}

	public double getThresholdValue()
	{
		return _thresholdValue;
	}

	public void setThresholdValue(double pThresholdValue)
	{
		_thresholdValue = pThresholdValue;
	}
	public long getGmdRequest()
	{
		return _gmdRequest;
	}

	/**
	 * @param pGmdRequest the gmdRequest to set
	 */
	public void setGmdRequest(long pGmdRequest)
	{
		_gmdRequest = pGmdRequest;
	}

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PSharedAccountPackageAssignmentDetails.class);
	}

	public long getCoId()
	{
		return _coId;
	}

	public void setCoId(long pCoID)
	{
		_coId = pCoID;
	}

	
	public long getSharedAccountPackageId()
	{
		return _sharedAccountPackageId;
	}

	
	public void setSharedAccountPackageId(long pSharedAccountPackageId)
	{
		_sharedAccountPackageId = pSharedAccountPackageId;
	}
	
	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#preInsert()
	 */
	@Override
	public void preInsert() throws ComponentException, ValidationException
	{
		setModificationData();
	}	
	
	/**
	 * @return Returns the _modDate.
	 */
	public Date getModDate()
	{
		return _modDate;
	}	
	/**
	 * @return Returns the _modUser.
	 */
	public String getModUser()
	{
		return _modUser;
	}
	
	@Override
	public void preUpdate()
	{
		// Modification data is stamped only when the object has actually changed, so an untouched
		// update clone keeps its earlier user and date.
		if ( getModified() )
		{
			setModificationData();	
		}
		
	} 
	/**
	 * Sets the modification data.
	 */
	private void setModificationData()
	{
		// A ServiceContext with a current user must exist at insert and at any update that changes
		// the object.
		_modUser = ServiceContext.getCurrent().getUser().getUsername();
		_modDate = new Date();
	}
	
	/**
	 * Sets the delete flag for the current object
	 * 
	 */
	public void setDeleteIfNotReused( boolean newFlagValue )
	{
		_deleteIfNotReused = newFlagValue;
	}

	/**
	 * returns the value of the deleteFlag for the current object
	 * 		<true>	current object can b deleted 
	 * 		<false>	current object should not be deleted
	 */
	public boolean getDeleteIfNotReused()
	{
		return _deleteIfNotReused;
	}
	
	/**
	 * Checks if the flag <code>_deleteIfNotReused</code> is <code>true</code>. If it is, the current 
	 * entity is deleted.
	 * <code>false</code> is only returned when the current entity is used and should not be deleted.  
	 * 
	 * @return	{@link #getDeleteIfNotReused()} value 
	 * 			<br><true>	current object is delete
	 * 			<br><false>	current object is still in use 
	 * 
	 */
	public boolean removeIfUnused()
	{
		// This returns true only after delete() has been called. A false result leaves the object
		// as it is.
		if ( getDeleteIfNotReused() )
		{
			delete();
			return true;
		}
		return false;
	}
	
	public SharedAccountPackageAssignmentDetailsHistory createHistory()
	{
		// The factory passes this object to the history constructor, so the history copies the
		// current values, not the original ones.
		return (SharedAccountPackageAssignmentDetailsHistory)AbstractFactory.createObject(SharedAccountPackageAssignmentDetailsHistory.class, new Object[]{this} );	
	}

	public boolean isThresholdChanged()
	{
		// isNew() is tested first, so getOriginalObject() is only consulted for persisted objects.
		// Only threshold value and assignSeq count as changes; thresholdId, coId and others do
		// not. The doubles are compared exactly.
		return isNew() || getThresholdValue() != ((SharedAccountPackageAssignmentDetails)getOriginalObject()).getThresholdValue() || _assignSeq != ((SharedAccountPackageAssignmentDetails)getOriginalObject()).getAssignSeq();
	}
}
