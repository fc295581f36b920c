package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.persistence.PSharedAccountPackageAssignmentHistory;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Domain model object for the history of shared account packages related to particular contract.
 */

public class SharedAccountPackageAssignmentHistory extends AbstractDomainObject
{

	/** Holds the shared account package*/
	private ValueHolderInterface _sharedAccountPackage = new ValueHolder();

	/** Holds the assignment details*/
	private ValueHolderInterface _details = new ValueHolder(new Vector<SharedAccountPackageAssignmentDetailsHistory>());

	
	/** Holds the assignment contract*/
	private ValueHolderInterface _contract = new ValueHolder();
	
	/** Holds the owner contract*/
	private ValueHolderInterface _owner = new ValueHolder();
	
	/** Holds the validity date from*/
	private Date _validFrom;

	/** Holds the validity date to*/
	private Date _validTo;

	/** Holds the gmd request of the last assignment*/
	private long _gmdRequest = Long.MIN_VALUE;

	
	/** Holds the assignment sequence*/
	private long _assignSeq = Long.MIN_VALUE;

	private long _seqNo = Long.MIN_VALUE;

	private Boolean _selfParticipating;

	//Fields only for history
	private Date 							_modDate;
	private String 							_modUser;
	/**
	 * The change type copied from the master decides in init whether detail history is recorded
	 * and whether validTo is closed.
	 */
	private SharedAccountPackageAssignment.ChangeType	_modType;

	/**
	 * @return the modType
	 */
	public SharedAccountPackageAssignment.ChangeType getModType()
	{
		return _modType;
	}


	/**
	 * @return the modDate
	 */
	public Date getModDate()
	{
		return _modDate;
	}


	
	/**
	 * @return the modUser
	 */
	public String getModUser()
	{
		return _modUser;
	}
	
	/**
	 * Initializes current instance with <code>SharedAccountPackageAssignment</code>
	 * @param pMaster object
	 */
	public void init(SharedAccountPackageAssignment pMaster)
	{
		
		setSharedAccountPackage(pMaster.getSharedAccountPackage());
		setContract(pMaster.getContract());
		setOwner(pMaster.getOwner());
		_validFrom = pMaster.getValidFrom();
		_validTo = pMaster.getValidTo();
		_gmdRequest = pMaster.getGmdRequest();
		// The sequence number is reset so that preInsert draws the next number instead of reusing
		// an earlier one.
		_seqNo = Long.MIN_VALUE;	
		_assignSeq = pMaster.getAssignSeq();
		_selfParticipating = pMaster.getSelfParticipating();
		_modType = pMaster.getChangeType();
	
		// Detail history is only built for ASSIGNMENT and DELETION; any other change type leaves
		// the detail list unchanged.
		if(SharedAccountPackageAssignment.ChangeType.ASSIGNMENT.equals(_modType) || SharedAccountPackageAssignment.ChangeType.DELETION.equals(_modType))
		{
			// New entries are appended to the list already held, not a fresh one. Calling init
			// twice on the same object would add the same details twice.
			List<SharedAccountPackageAssignmentDetailsHistory> details = getDetails();
			
			for (SharedAccountPackageAssignmentDetails masterDetails : pMaster.getDetails())
			{
				// Details flagged for deletion are skipped. So are details whose threshold value
				// and assignSeq are unchanged. Only new or changed details get a history row.
				if(!masterDetails.getDeleteIfNotReused() && masterDetails.isThresholdChanged())
				{
					SharedAccountPackageAssignmentDetailsHistory detailsHistory = masterDetails.createHistory();
					details.add(detailsHistory);
				}			
			}
			
			// The extended list is written back through the value holder.
			setDetails(details);
		}
		
		// This runs after validTo was copied from the master, so for a deletion the copied value
		// is replaced by the current time.
		if(SharedAccountPackageAssignment.ChangeType.DELETION.equals(_modType))
		{
			_validTo = new Date();
		}		
	}
	
	/**
	 * @return the details
	 */
	public List<SharedAccountPackageAssignmentDetailsHistory> getDetails()
	{
		// This is an unchecked cast. The holder is created with a Vector of detail history
		// objects.
		return (List<SharedAccountPackageAssignmentDetailsHistory>) FWValueHolder.getValue(_details);
	}

	/**
	 * @param pDetails the details to set
	 */
	private void setDetails(List<SharedAccountPackageAssignmentDetailsHistory> pDetails)
	{
		FWValueHolder.setValue(_details, pDetails, this);		
	}

	/**
	 * @return the validFrom
	 */
	public Date getValidFrom()
	{
		return _validFrom;
	}


	/**
	 * @param pValidFrom the validFrom to set
	 */
	public void setValidFrom(Date pValidFrom)
	{
		this._validFrom = pValidFrom;
	}


	/**
	 * @return the validTo
	 */
	public Date getValidTo()
	{
		return _validTo;
	}


	/**
	 * @param pValidTo the validTo to set
	 */
	public void setValidTo(Date pValidTo)
	{
		this._validTo = pValidTo;
	}


	/**
	 * @return the gmdRequest
	 */
	public long getGmdRequest()
	{
		return _gmdRequest;
	}


	/**
	 * @param pGmdRequest the gmdRequest to set
	 */
	public void setGmdRequest(long pGmdRequest)
	{
		this._gmdRequest = pGmdRequest;
	}

	/**
	 * @return the _assignSeq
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
	 * @return the self participating flag
	 */
	public Boolean getSelfParticipating()
	{
		return _selfParticipating;
	}

	/**
	 * @return the sharedAccountPackage
	 */
	public SharedAccountPackage getSharedAccountPackage()
	{
		return (SharedAccountPackage) FWValueHolder.getValue(_sharedAccountPackage);	
	}


	
	/**
	 * @param pSharedAccountPackage the sharedAccountPackage to set
	 */
	public void setSharedAccountPackage(SharedAccountPackage pSharedAccountPackage)
	{
		FWValueHolder.setValue(_sharedAccountPackage, pSharedAccountPackage, this);
	}


	public ContractI getContract()
	{
		return (ContractI) FWValueHolder.getValue(_contract);	
	}

	public void setContract(ContractI pContract)
	{
		FWValueHolder.setValue(_contract, pContract, this);
	}

	
	public ContractI getOwner()
	{
		return (ContractI) FWValueHolder.getValue(_owner);	
	}

	
	public void setOwner(ContractI pOwner)
	{
		FWValueHolder.setValue(_owner, pOwner, this);
	}
	
	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#preInsert()
	 */
	@Override
	public void preInsert() throws ComponentException, ValidationException
	{
		// A new sequence number is drawn only when none is set, so a preset value is kept.
		if (NullConversion.isNull(getSeqNo()))
		{
			_seqNo = PSharedAccountPackageAssignmentHistory.getNextMaxSequenceNumber(this);
		}
		
		_modUser = ServiceContext.getCurrent().getUser().getUsername();
		_modDate = new Date();
		
		// The superclass hook runs last, after the sequence number and modification data are set.
		super.preInsert();
	}	
	
	/**
	 * @return Descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PSharedAccountPackageAssignmentHistory.class);
	}
	
	
}
