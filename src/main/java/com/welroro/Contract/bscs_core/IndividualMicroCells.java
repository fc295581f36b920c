/*
 * Keeps one individual microcell: a list of origin/destination member pairs plus a scale factor, a
 * closure character and a category (1 customer level, 2 contract level, 3 normal). Adding a member
 * first checks for duplicates in this cell and in the related cells of the same customer or
 * contract, then creates the member and queues a rating request through each affected contract's
 * task handler. Deleting members and changing parameters also queue rating requests. The member
 * list sits in a value holder, while _noOfMembers and _unspecificOrigin cache facts about it that
 * getMembersI refreshes. The persistence callbacks assign the ID and public key, cascade deletes
 * and check members before a write.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventManagementAdministratorI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellMembersI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Contract.bscs_core.persistence.PIndividualMicroCells;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class IndividualMicroCells extends AbstractDomainObject implements IndividualMicroCellsI
{
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/IndividualMicroCells.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Serves as both the object ID (getIDI) and the FF code; createUniqueID fills it, and
	 * createMemberI copies it into each new member's ID.
	 */
	protected long _ffCode;
	
	/**
	 * Read and written through FWValueHolder. Customer-level cells are resolved through
	 * _customerID instead, in checkDuplicatesInOtherIMCs and generateRatingRequest.
	 */
	protected ValueHolderInterface _contract = new ValueHolder();
	protected String _des = "";
	protected String _shDes = "";
	protected String _pubKey = "";
	/**
	 * The default comes from ContractSettings and is not range-checked; only setScaleFactorI
	 * validates a new value.
	 */
	protected double _scaleFactor = ContractSettings.INDIVIDUALMICROCELLDEFAULTSCALINGFACTOR;
	/**
	 * True once any member reports an unspecific origin. addMemberI only raises it, while
	 * getMembersI and calculateUnspecificOriginI recompute it from scratch.
	 */
	protected Boolean _unspecificOrigin = Boolean.FALSE;
	/**
	 * Starts as the first allowed closure character; setClosureI accepts only characters found in
	 * that same settings string.
	 */
	protected char _closure = ContractSettings.INDIVIDUALMICROCELLCLOSURE.charAt(0);
	/**
	 * Begins as an empty vector, so getMembers returns a usable list on a new object before any
	 * member is added.
	 */
	protected ValueHolderInterface _individualMicroCellMembers = new ValueHolder(new Vector(1));
	/**
	 * A value of -1 means the members have not been counted yet; isNewMemberAllowedI calls
	 * getMembersI to fill it before comparing it with a limit. Being transient, it is not
	 * persisted.
	 */
	protected transient int _noOfMembers = -1;
	protected long _customerID;
	/**
	 * 1 means customer level, 2 contract level and 3 normal. Any other value gives
	 * isNewMemberAllowedI a threshold of 0, so no member can be added.
	 */
	protected int _bNumberCategory;
	/**
	 * 'R' marks rounding. That type is allowed only for normal cells, and it skips scale factor
	 * range validation.
	 */
	protected char _scaleFactorType;
    protected BigDecimal _recVersion = INIT_REC_VERSION;
    /**
     * Holds "X" while a request is pending and the empty string otherwise; see setIsPendingI.
     */
    protected String _pending = "";
    
    /**
     * Adds a new member after checking for duplicates in this and in other IMCs.
     * @param pOrigin
     * @param pDestination
     * @param pResourceRegulationOrigin
     * @param pResourceRegulationDestination
     * @return the new member
     * @throws ComponentException
     * @throws ValidationException
     */
    public IndividualMicroCellMembersI addMemberI(String pOrigin, 
    			String pDestination, 
				ResourceRegulationI pResourceRegulationOrigin,
				ResourceRegulationI pResourceRegulationDestination)
	throws ComponentException, ValidationException
    {
    	IndividualMicroCellMembersI vNewMemberI;
		// Both duplicate checks run before createMemberI, so a ValidationException from either
		// leaves the member list and the count untouched. createMemberI itself throws when the
		// category's member limit is reached.
		checkDuplicatesI(pOrigin, pDestination, pResourceRegulationOrigin, pResourceRegulationDestination);

        checkDuplicatesInOtherIMCs(pOrigin, pDestination, pResourceRegulationOrigin, pResourceRegulationDestination);
			
		vNewMemberI = createMemberI();
		if (null != vNewMemberI)
		{
			vNewMemberI.setOriginResourceRegulationI(pResourceRegulationOrigin);
			vNewMemberI.setDestResourceRegulationI(pResourceRegulationDestination);
			vNewMemberI.setOriginI(pOrigin);
			vNewMemberI.setDestinationI(pDestination);
			
			// The flag is only raised here. Clearing it after a delete is done by recomputing in
			// deleteMemberI through calculateUnspecificOriginI.
			if (_unspecificOrigin.equals(Boolean.FALSE))
			{
				if (vNewMemberI.getUnspecificOriginI())
				{
					_unspecificOrigin = Boolean.TRUE;
				}
			}
			
			// The rating request is a number change. For a cell that is still new, the
			// two-argument overload does nothing, so new cells are synchronised by the no-argument
			// generateRatingRequest instead.
			generateRatingRequest(ContractSettings.MICROCELL_CHANGE_NUMBERS);
		}
		
		return vNewMemberI;
    }

    /**
     * Recalculates whether any member has an unspecific origin.
     * @return true, if a member has an unspecific origin
     * @throws ComponentException
     * @throws ValidationException
     */
    @Deprecated
    public boolean calculateUnspecificOriginI()
		throws ComponentException, ValidationException
    {
    	Vector<IndividualMicroCellMembersI> vMemberList = this.getMembersI();
		Iterator<IndividualMicroCellMembersI> vIterator = vMemberList.iterator(); 
		IndividualMicroCellMembersI vCurrentMember;
		
		// getMembersI has already recomputed the flag over all members; this loop resets it and
		// stops at the first member that reports an unspecific origin. The Boolean is unboxed on
		// return.
		_unspecificOrigin = Boolean.FALSE;
		while(vIterator.hasNext())
		{
			vCurrentMember = vIterator.next();
			if(vCurrentMember.calculateUnspecificOriginI())
			{
				_unspecificOrigin = Boolean.TRUE;
				break;
			}
		}
		
		return _unspecificOrigin;
    }

    /**
     * Checks in this IMC if a B-number combination already exists. If so a ValidationException is thrown. 
     * @param pOrigin
     * @param pDestination
     * @param pRROrigin
     * @param pRRDestination
     * @throws ComponentException
     * @throws ValidationException
     */
	public void checkDuplicatesI(String pOrigin, String pDestination, ResourceRegulationI pRROrigin, ResourceRegulationI pRRDestination)
    throws ComponentException, ValidationException
    {
		// The list is taken through getMembersI, which also refreshes _noOfMembers and
		// _unspecificOrigin as a side effect.
		Vector<IndividualMicroCellMembersI> IMCMemberList = this.getMembersI();

		checkInMemberList(pOrigin, pDestination, pRROrigin, pRRDestination, IMCMemberList);
    }

    /**
	 * Checks if a B-number combination already exist in any other IMC.
	 * @param pOrigin
	 * @param pDestination
	 * @param pRROrigin
	 * @param pRRDestination
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	private void checkDuplicatesInOtherIMCs(String pOrigin, String pDestination,
			ResourceRegulationI pRROrigin,
			ResourceRegulationI pRRDestination) throws ComponentException,
			ValidationException {

		// Collects the cells to compare against according to this cell's category. A
		// contract-level cell collects all cells the administrator returns for its contract plus
		// the customer-level cell. A customer-level cell collects, for every contract of the
		// customer, that contract's cells and its contract-level cell. A normal cell collects the
		// customer-level and contract-level cells.
		IndividualMicroCellAdministrator iMCAdmin = IndividualMicroCellAdministrator
				.getInstance();
		ContractI vContract = null;
		// A customer-level cell leaves vContract null, so its customer is loaded by _customerID
		// rather than taken from a contract holder.
		if(!(isCustomerLevelIMCI())){
			vContract = getContractI();
		}
		CustomerOrgNodeI vCust;
		
		if (vContract != null) {
			vCust = (CustomerOrgNodeI) vContract.getContractHolderI();
		} else {
			vCust = (CustomerOrgNodeI) AbstractFactory.getObjectFromID(
					CustomerOrgNode.class,
					new Serializable[] { new Long(getCustomerIDI()) });
		}
		
		ArrayList<IndividualMicroCellsI> vIMCList = new ArrayList<IndividualMicroCellsI>();
		if (isContractLevelIMCI()) {
			vIMCList.addAll(iMCAdmin.getIndividualMicroCellsI(getContractI()));
			IndividualMicroCellsI custLevel = iMCAdmin
					.getCustomerLevelIMCI(vCust);
			if (custLevel != null) {
				vIMCList.add(custLevel);
			}
		}

		// Customer Level Contract
		if (isCustomerLevelIMCI()) {
			Vector<ContractI> listOfContracts = vCust.getContractsI();
			Iterator<ContractI> vContractIterator = listOfContracts.iterator();
			ContractI contract;
			while (vContractIterator.hasNext()) {
				contract = vContractIterator.next();
				// individual
				vIMCList.addAll(iMCAdmin.getIndividualMicroCellsI(contract));
				// contract level
				IndividualMicroCellsI contractIMC = iMCAdmin
						.getContractLevelIMCI(contract);
				if (contractIMC != null) {
					vIMCList.add(contractIMC);
				}
			}
		}

		if (isNormalIMCI()) {
			IndividualMicroCellsI custLevel = iMCAdmin
					.getCustomerLevelIMCI(vCust);
			if (custLevel != null) {
				vIMCList.add(iMCAdmin.getCustomerLevelIMCI(vCust));
			}
			IndividualMicroCellsI contractIMC = iMCAdmin
					.getContractLevelIMCI(vContract);
			if (contractIMC != null) {
				vIMCList.add(contractIMC);
			}
		}

		Iterator<IndividualMicroCellsI> vIter = vIMCList.iterator();
		while (vIter.hasNext()) {
			IndividualMicroCellsI vIMC = vIter.next();
			try {
				checkInMemberList(pOrigin, pDestination, pRROrigin,
						pRRDestination, vIMC.getMembersI());
			} catch (ValidationException e) {
				// Only the in-cell duplicate code is translated to Contract.DuplicateBNumber, with
				// the original as cause. For origin "123" and destination "456", the argument is
				// "123,456". Every other ValidationException is rethrown unchanged.
				if ("CMS.Contract.IndividualMicroCells.DuplicatedMemberInIMC"
						.equals(e.getErrorCode())) {
					throw new ValidationException("Contract.DuplicateBNumber",
							e, new Object[] { pOrigin + ',' + pDestination });
				} else {
					throw e;
				}
			}
		}
	}
    
	/**
	 * Throws a ValidationException if the combination matches a member of the list,
	 * also when the member has a wildcard origin or a wildcard destination.
	 * @param pOrigin
	 * @param pDestination
	 * @param pRROrigin
	 * @param pRRDestination
	 * @param IMCMemberList
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	private void checkInMemberList(String pOrigin, String pDestination,
			ResourceRegulationI pRROrigin, ResourceRegulationI pRRDestination,
			List<IndividualMicroCellMembersI> IMCMemberList)
			throws ComponentException, ValidationException {
		// Three rules apply, and each requires equal origin and destination resource regulation
		// IDs. The rules are an exact origin and destination match, an existing origin of "*" with
		// an equal destination, or an equal origin with an existing destination of "*". For
		// example, an existing member "*"/"456" rejects a new "123"/"456". Only the existing
		// member's "*" acts as a wildcard; a new origin of "*" matches only an existing origin
		// that is exactly "*".
		if (!IMCMemberList.isEmpty()) {
			IndividualMicroCellMembersI iMCMember;
			Iterator<IndividualMicroCellMembersI> iterator = IMCMemberList
					.iterator();

			while (iterator.hasNext()) {
				iMCMember = iterator.next();
				// Rule one: the same pair with the same resource regulations already exists.
				if (iMCMember.getOriginI().equals(pOrigin)
						&& iMCMember.getOriginResourceRegulationI().getIDI() == pRROrigin
								.getIDI()
						&& iMCMember.getDestinationI().equals(pDestination)
						&& iMCMember.getDestResourceRegulationI().getIDI() == pRRDestination
								.getIDI()) {
					throw new ValidationException(
							"CMS.Contract.IndividualMicroCells.DuplicatedMemberInIMC",
							new Object[] { pOrigin, pDestination });

				}
				// Rule two: the existing member covers every origin towards this destination.
				if (("*".equals(iMCMember.getOriginI()))
						&& iMCMember.getOriginResourceRegulationI().getIDI() == pRROrigin
								.getIDI()
						&& iMCMember.getDestinationI().equals(pDestination)
						&& iMCMember.getDestResourceRegulationI().getIDI() == pRRDestination
								.getIDI()) {
					throw new ValidationException(
							"CMS.Contract.IndividualMicroCells.DuplicatedMemberInIMC",
							new Object[] { pOrigin, pDestination });
				}

				// Rule three: the existing member covers every destination from this origin.
				if ((iMCMember.getOriginI().equals(pOrigin))
						&& iMCMember.getOriginResourceRegulationI().getIDI() == pRROrigin
								.getIDI()
						&& "*".equals(iMCMember.getDestinationI())
						&& iMCMember.getDestResourceRegulationI().getIDI() == pRRDestination
								.getIDI()) {
					throw new ValidationException(
							"CMS.Contract.IndividualMicroCells.DuplicatedMemberInIMC",
							new Object[] { pOrigin, pDestination });
				}
			}
		}
	}

    /**
     * @return the new member
     * @throws ComponentException
     * @throws ValidationException
     */
    public IndividualMicroCellMembersI createMemberI()
	throws ComponentException, ValidationException
    {
    	// The limit check must come first; isNewMemberAllowedI also fills _noOfMembers when it is
    	// -1. The sequence number is computed before the new member is added, so it does not count
    	// itself. For example, members with sequence numbers 0 and 2 give the new member 3. The
    	// updated list is written back through FWValueHolder.setValue.
    	IndividualMicroCellMembers vNewMember;
    	
    	if (isNewMemberAllowedI())
    	{
	    	vNewMember = (IndividualMicroCellMembers)AbstractFactory.createObject(IndividualMicroCellMembers.class);
	    	vNewMember.setIndividualMicroCellsI(this);
	    	vNewMember.setIDI(_ffCode);
	    	vNewMember.setSequenceNumberI(this.getNextSequenceNumber());
	    	Vector <IndividualMicroCellMembers> vIndividualMicroCellMemberList = getMembers(); 
	    	vIndividualMicroCellMemberList.add(vNewMember);
	    	FWValueHolder.setValue(_individualMicroCellMembers, vIndividualMicroCellMemberList, this);
	    	// After isNewMemberAllowedI the count is normally already set; the -1 branch starts
	    	// the count at 1.
	    	if (_noOfMembers != -1)
	    	{
	    		_noOfMembers++;
	    	}
	    	else
	    	{
	    		_noOfMembers = 1;
	    	}
    	}
    	else
    	{
    		throw new ValidationException("Contract.MaximumNumberOfMembersPerIndividualMicroCellExceeded");
    	}
    	
    	return vNewMember;
    }

    /**
     * @throws ComponentException
     */
    public void createUniqueID()
		throws ComponentException
	{
		// Draws the next key value for the MAX_MICROCELL key name. postBuild calls this only for
		// new objects.
		FWPrimaryKeyFactory factory = FWPrimaryKeyFactory.instance();
		_ffCode = factory.getNewPKeyValue(this.getPKKeyWithoutSequences());
	}
	
    /**
     * @param pOrigin
     * @param pDestination
     * @return true, if a member was deleted
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean deleteMemberI(String pOrigin, String pDestination)
	throws ComponentException, ValidationException
    {
		// Matches on origin and destination strings only, ignoring resource regulations, and acts
		// on the first match. If the member is not yet an update clone, a clone is taken and
		// deleted, while the original is removed from the list. It returns false, and queues no
		// rating request, when nothing matches.
		Vector<IndividualMicroCellMembers> vMemberList = this.getMembers();
		IndividualMicroCellMembers vCurrentMember, vCurrentMemberClone; 
		int lSize = vMemberList.size();
		
		for(int i = 0; i < lSize; i++)
		{
			vCurrentMember = vMemberList.get(i);
			if ( vCurrentMember.getOriginI().equals(pOrigin) && 
					vCurrentMember.getDestinationI().equals(pDestination) )
			{
				if (vCurrentMember.isCloneForUpdate() == false)
				{
					vCurrentMemberClone = (IndividualMicroCellMembers)vCurrentMember.getInstanceForUpdate();
					vCurrentMemberClone.delete();
				}
				else
				{
					vCurrentMember.delete();
				}
				// The method returns right after this removal, so shifting indexes never affect
				// the loop.
				vMemberList.remove(vCurrentMember);
				_noOfMembers--;
				// The flag is recomputed over the remaining members only when both the cell and
				// the removed member were marked unspecific; otherwise the flag cannot change.
				if(_unspecificOrigin==Boolean.TRUE && 
					vCurrentMember.getUnspecificOriginI()==true)
				{			
					calculateUnspecificOriginI();	
				}
				
				generateRatingRequest(ContractSettings.MICROCELL_CHANGE_NUMBERS);
				return true;
			}
		}
		
		return false;
    }
    
    /**
     * Returns the Toplink descriptor for this object
     * @return
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		// The persistence descriptor is looked up by the PIndividualMicroCells mapping class, not
		// by this class.
		return lookupDescriptor(PIndividualMicroCells.class);
	}
    
    /**
     * Generates rating request for synchronizing changes to individual microcells.
     * @param pActionID
     * @throws ComponentException
     */
    protected void generateRatingRequest(int pActionID)
    	throws ComponentException, ValidationException
    {
    	// The priority is the user's priority for the ChangeMobileSubscription action, whatever
    	// pActionID is.
    	short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
		generateRatingRequest(pActionID, vPriority);
    }

    /**
     * Generates rating request for synchronizing changes to individual microcells.
     * @param actionID
     * @param pPriority
     * @throws ComponentException
     */
    protected void generateRatingRequest(int actionID, short pPriority)
		throws ComponentException, ValidationException
    {
    	// A new object queues nothing here; the no-argument generateRatingRequest handles new
    	// cells.
    	if (!this.isNew())
    	{
	        String ratingFlag = "Y";
	        String provFlag = "N";
	        
	        //If the IMC has no members, it is not synced, apart from the MICROCELL_CHANGE_NUMBERS case
	        Vector<IndividualMicroCellMembers> vMembersList = getMembers();
	        // An empty cell is skipped unless the action is a number change, so deleting the last
	        // member is still synchronised.
	        if (vMembersList.size()==0 && actionID != ContractSettings.MICROCELL_CHANGE_NUMBERS){
	        	return;
	        }
	        
	        long vTime = ServerTime.getCurrentTimeAsLong();
	        
	        // Contract-level and normal cells register one action, with this cell and its contract
	        // as the objects.
	        if (this.isContractLevelIMCI() || this.isNormalIMCI())
	        {
		        ContractI vCustContract = getContractI();
		        ContractTaskHandler vCTH = ((Contract)vCustContract).getContractTaskHandler();
		        vCTH.registerAction(actionID, 
		        					new AbstractDomainObjectI[] {vCustContract, this},  
		        					vTime,
		        					pPriority,
		        					TaskTypeI.Provisioning,
									provFlag,
									ratingFlag);
	        }

	        if (this.isCustomerLevelIMCI())
	        {
		        // A customer-level cell loads its customer by _customerID and switches to an
		        // update clone before reading the contracts. Charging-system contracts are
		        // skipped. The first eligible contract registers a parent action if the iterator
		        // has more contracts, and a plain action with actionID if it has none. Later
		        // contracts register child actions tied to the parent's PreallocatedRequestId. For
		        // contracts A, B and C, where A is a charging contract, B gets the parent action
		        // and C a child. Parent and child use MICROCELL_ADDITION and vPriority.
		        CustomerOrgNodeI vCust = (CustomerOrgNodeI)AbstractFactory.getObjectFromID(
		        				CustomerOrgNode.class,
		        				new Serializable[] { new Long(this.getCustomerIDI()) });
		        
		        if(!vCust.isCloneForUpdate())
		        	vCust = (CustomerOrgNodeI)vCust.getInstanceForUpdate();
		        
		        Vector<ContractI> contractList = vCust.getContractsI();
		
				Iterator<ContractI> iterator = contractList.iterator();
				Contract contract;
				ContractTaskHandler vContractTaskHandler;
				short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
				ActionDetailsI parentAction = null;
				
				while (iterator.hasNext()) {
					contract = (Contract)iterator.next();
					//charging system contracts are skipped
					if(contract.isChargingSystemContract()){
						continue;
					}
					
					vContractTaskHandler = contract.getContractTaskHandler();
					//if we have a parent action, then create a child one
					if(parentAction != null){
						vContractTaskHandler.registerChildrenAction(ContractSettings.MICROCELL_ADDITION, new AbstractDomainObjectI[] { contract, this }, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, parentAction.PreallocatedRequestId);
					} else {
						if(iterator.hasNext()){
							//there are more actions, then create a parent one
							parentAction = vContractTaskHandler.registerParentAction(ContractSettings.MICROCELL_ADDITION, new AbstractDomainObjectI[] { contract, this }, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag);
						} else {
							vContractTaskHandler.registerAction(actionID, new AbstractDomainObjectI[] { contract, this }, vTime, pPriority, TaskTypeI.Provisioning, provFlag, ratingFlag);
						}
					}
				}
	        }
    	}
    }

    /**
	 * @return int
	 */
	public int getBNumberCategoryI()
	{
		return _bNumberCategory;
	}

	/**
	 * @return char
	 */
	public char getClosureI()
	{
		return _closure;
	}

    public ContractI getContractI()
    {
		// The value holder's content is cast to ContractI.
		return (ContractI) FWValueHolder.getValue(_contract);
    }

    public long getCustomerIDI()
    {
		return _customerID;
    }

	/**
	 * @return the description
	 */
	public String getDescriptionI()
	{
		return _des;
	}

	/**
	 * @return long
	 */
	public long getFFCodeI()
	{
		return _ffCode;
	}
	
    public long getIDI()
    {
    	// Returns the same field as getFFCodeI.
    	return _ffCode;
    }

    /**
     * Gets the membersI attribute of the IndividualMicroCells object.
     *
     * @return   The membersI value
     */
    public Vector<IndividualMicroCellMembersI> getMembersI()
    throws ComponentException, ValidationException
    {
		// Besides returning the list, this refreshes _noOfMembers to the list size and recomputes
		// _unspecificOrigin. Unlike calculateUnspecificOriginI, it asks every member, without
		// stopping early. The returned vector is the same object getMembers returns.
		Vector vIndividualMicroCellMemberList = this.getMembers();
		IndividualMicroCellMembersI vCurrentMember;
		_noOfMembers = vIndividualMicroCellMemberList.size();
		Iterator vIterator = vIndividualMicroCellMemberList.iterator();
		_unspecificOrigin = Boolean.FALSE;
	
		while(vIterator.hasNext())
		{
			vCurrentMember = (IndividualMicroCellMembersI) vIterator.next();
			if(vCurrentMember.calculateUnspecificOriginI())
			{
				_unspecificOrigin = Boolean.TRUE;
			}
		};
		
		return vIndividualMicroCellMemberList;
    }

   /**
     * Gets the members attribute of the IndividualMicroCells object
     *
     * @return   The members value
     */
    public Vector<IndividualMicroCellMembers> getMembers()
    {
        // The value is cast raw; unlike getMembersI, this touches neither the count nor the flag.
        return (Vector)_individualMicroCellMembers.getValue();
    }		
	
	/**
	 * @return long
	 */
	public long getNextSequenceNumber()
	{
		// Compute max existing Sequence-Num
		Vector<IndividualMicroCellMembers> vMemberList = this.getMembers();
		// An empty list yields 0; otherwise the result is the highest sequence number plus one.
		// For example, sequence numbers 0 and 1 give 2. Because the running maximum starts at 0,
		// negative numbers never lower it.
		if (vMemberList.size() > 0)
		{
			int lSize = vMemberList.size();
			long vLastSeqNo = 0;
			long vSeqNo;
			IndividualMicroCellMembers vCurrentMember;
			for(int i = 0; i < lSize; i++)
			{
				vCurrentMember = vMemberList.get(i);
				vSeqNo = vCurrentMember.getSequenceNumberI();
				if (vSeqNo > vLastSeqNo)
				{
					vLastSeqNo = vSeqNo;
				}
			}
			return (vLastSeqNo+1);
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * @return java.lang.String
	 */
	public static String getPKKeyWithoutSequences()
	{
		// The key name passed to FWPrimaryKeyFactory in createUniqueID.
		return "MAX_MICROCELL";
	}
	
	public double getScaleFactorI()
	{
		return _scaleFactor;
	}
	
    /**
     * Returns the scale factor type; 'R' stands for rounding.
     */
    public char getScaleFactorTypeI() 
    {
    	return _scaleFactorType;
    }
 
    /**
     * @return the short description
     */
	public String getShortDescriptionI()
	{
		return _shDes;
	}
	
	/**
	 * @return boolean
	 */
	public boolean isContractLevelIMCI()
	{
		if (this._bNumberCategory == 2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * @return boolean
	 */
	public boolean isCustomerLevelIMCI()
	{
		if (this._bNumberCategory == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * @return boolean
	 */
	public boolean isNewMemberAllowedI()
	throws ComponentException, ValidationException
	{
		// The threshold stays 0 for unknown categories, so the comparison below is false. For
		// category 3, when the count equals MAXINDIVIDUALMICROCELLMEMBERS the result is false and
		// createMemberI throws.
		int vThreshold = 0;

		if (this._noOfMembers == -1)
		{
			this.getMembersI();
		}
		
		switch (_bNumberCategory)
		{
		case 1 :
			vThreshold = ContractSettings.MAXCUSTOMERLEVELBNUMBERS;
			break;
		case 2 :
			vThreshold = ContractSettings.MAXCONTRACTLEVELBNUMBERS;
			break;
		case 3 :
			vThreshold = ContractSettings.MAXINDIVIDUALMICROCELLMEMBERS;
			break;
		default:
			break;
		}
	
		return (this._noOfMembers < vThreshold);
	}
	
	/**
	 * @return boolean
	 */
	public boolean isNormalIMCI()
	{
		return this._bNumberCategory == 3;
	}	
	
	/**
	 * @return boolean
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean isUnspecificOriginI() 
		throws ComponentException, ValidationException
	{
		// Recomputed on every call through calculateUnspecificOriginI, rather than read from the
		// cached field.
		return this.calculateUnspecificOriginI();
	}

	/**
	 * @param pResourceRegulation
	 * @param pDestination
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean isValidDestination(ResourceRegulationI pResourceRegulation, String pDestination)
		throws ComponentException, ValidationException
	{
		// When destination checking is switched off in ContractSettings, every destination is
		// accepted without calling the resource administrator.
		if(ContractSettings.INDIVIDUALMICROCELLCHECKDESTINATION)
		{
			return this.isValidResource(pResourceRegulation, pDestination, false);
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * @param pResourceRegulation
	 * @param pOrigin
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean isValidOrigin(ResourceRegulationI pResourceRegulation, String pOrigin)
		throws ComponentException, ValidationException
	{
		// Origin checking has its own switch in ContractSettings; when it is off, every origin
		// passes.
		if(ContractSettings.INDIVIDUALMICROCELLCHECKORIGIN)
		{
			return this.isValidResource(pResourceRegulation, pOrigin, true);
		}
		else
		{
			return true;
		}
		
	}
	
	/**
	 * @param pResourceRegulation
	 * @param pResource
	 * @param pobOrigin
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean isValidResource(ResourceRegulationI pResourceRegulation, String pResource,
		boolean pobOrigin)
		throws ComponentException, ValidationException
	{
		ResourceAdministrator locResAdmin = ResourceAdministrator.getInstance(); 
		// The pobOrigin flag tells the resource administrator whether pResource is an origin or a
		// destination. This method returns true once that call returns.
		locResAdmin.isValidOriginOrDestination(pResourceRegulation, pResource, pobOrigin);
		return true;
	}
	
	public void postBuild() throws ComponentException, ValidationException
	{
		super.postBuild();
		// Only newly built objects draw a key; objects built from persisted data keep their stored
		// ID.
		if (isNew())
		{
			createUniqueID();
		}
	}
    
	public void preInsert() throws ComponentException, ValidationException
	{
		// Passing null keeps an existing public key and draws a new one only when none is set yet.
		// It runs before the superclass insert logic.
		setPublicKey(null);
		super.preInsert();
	}

    /**
     * Delete all references/aggregations
     * @throws ComponentException
     * @throws ValidationException
     */
    public void preDelete()
	throws ComponentException, ValidationException
    {
    	// Each member is deleted along with the cell; the list itself is not emptied here.
    	super.preDelete();
    	
    	Vector<IndividualMicroCellMembers> vIndividualMicroCellMemberList = this.getMembers();
    	IndividualMicroCellMembers vCurrentMember;
        int lSize = vIndividualMicroCellMemberList.size();
        for(int i = 0; i < lSize; i++)
        {
            vCurrentMember = vIndividualMicroCellMemberList.get(i);
            vCurrentMember.delete();
        }
    }

	public void preWrite() throws ComponentException, ValidationException 
	{
		super.preWrite();
	
		// A deleted cell is reverted in the current unit of work instead of being checked.
		// Otherwise each member is checked in turn: an empty origin throws, then isValidOrigin
		// runs, then an empty destination throws. The origin and destination fields are read
		// directly.
		if(isDeleted())
		{
			TransactionContext.getCurrent().getUnitOfWork().revertObject(this);
		}
		else
		{		
			Vector<IndividualMicroCellMembers> vMemberList = getMembers();
			if( vMemberList.size()>0 )
			{
				IndividualMicroCellMembers vCurrentMember;
				String vOrigin, vDestination;
				ResourceRegulationI vResourceRegulationOrigin;
				
				int lSize = vMemberList.size();
				for(int i = 0; i < lSize; i++)
				{
					vCurrentMember = vMemberList.get(i);
					vOrigin = vCurrentMember._origin;
					vResourceRegulationOrigin = vCurrentMember.getOriginResourceRegulationI();
					if(vOrigin.length() == 0)
					{
						throw new ValidationException("Contract.IndividualMicroCellMember.InvalidOrigin",
														new Object[] { vOrigin });
					}
					if(!this.isValidOrigin(vResourceRegulationOrigin, vOrigin))
					{
					}
					
					vDestination = vCurrentMember._destination;
					if(vDestination.length() == 0)
					{
						throw new ValidationException("Contract.IndividualMicroCellMember.InvalidDestination",
														new Object[] { vDestination });
					}
				}
			}
		}

	}
	
	public void setBNumberCategoryI(int pBNumberCat)
		throws ComponentException, ValidationException
	{
		// The new category is stored first, so the rating request follows the new category's
		// branch.
		this._bNumberCategory = pBNumberCat;
		generateRatingRequest(ContractSettings.MICROCELL_CHANGE_PARAMETERS);
	}
	
	/**
	 * @param pClosure char
	 */
	public void setClosureI(char pClosure)
		throws ComponentException, ValidationException
	{
		String vPossibleValues = ContractSettings.INDIVIDUALMICROCELLCLOSURE;
		// A character not in the allowed string is rejected with that string as the message
		// argument, and _closure keeps its old value.
		if (-1 == vPossibleValues.indexOf(pClosure))
	 	{
			throw new ValidationException("CommonDomain.Parameter.OutOfRange",
										  new Object[] { ContractSettings.INDIVIDUALMICROCELLCLOSURE });
		}
		
		_closure = pClosure;
		generateRatingRequest(ContractSettings.MICROCELL_CHANGE_PARAMETERS);
	}

	public void setContractI(ContractI pContract) throws ComponentException
    {
        // The value is stored through FWValueHolder with this object as owner; no rating request
        // is queued.
        FWValueHolder.setValue(_contract, pContract, this);
    }

	public void setCustomerIDI(long pCustomerID)
	{
		// Customer-level cells use this ID to load their customer in checkDuplicatesInOtherIMCs
		// and generateRatingRequest.
		_customerID = pCustomerID;
	}

	/**
	 * @param pDescription
	 *          The description value.
	 */
	public void setDescriptionI(String pDescription)
	{
		_des = pDescription;
	}

	/**
	 * @param pNewID
	 *          long
	 */
	public void setFFCodeI(long pNewID) 
	{
		_ffCode = pNewID;
	}

    /**
     * Sets the idI attribute of the IndividualMicroCells object
     *
     * @param  pNewID  The new idI value
     */
    public void setIDI(long pNewID)
    {
        _ffCode = pNewID;
    }

	/**
	 * @param pScaleFactor double
	 */
	public void setScaleFactorI(double pScaleFactor)
		throws ComponentException, ValidationException
	{
		// Validates the Scale factor only when we're not rounding it because 
		// for this special case pulsing is -1.797693e+308d
		if(_scaleFactorType != 'R')
		{
			if(!this.validateScaleFactor(pScaleFactor))
			{
				throw new ValidationException("CMS.Contract.IndividualMicroCell.ScaleFactorOutOfRange",
											  new Object[] { new Long(getIDI()),
											  				this.getShortDescriptionI(),
											  				new Double(0.00),
											  				new Double(ContractSettings.INDIVIDUALMICROCELLCHECKSCALINGFACTOR)});
			}
		}
		// The value is stored, and a parameter-change rating request queued, only after validation
		// passes or is skipped for rounding.
		_scaleFactor = pScaleFactor;
		generateRatingRequest(ContractSettings.MICROCELL_CHANGE_PARAMETERS);
	}

	public void setScaleFactorTypeI(char pScaleFactorType)
		throws ComponentException, ValidationException
	{
		// The type is assigned before setScaleFactorI is called, so that call sees 'R' and skips
		// range validation for -Double.MAX_VALUE. A maximum that is negative would otherwise fail
		// the 0-to-maximum check.
		_scaleFactorType = pScaleFactorType;
		// Rounding is refused for customer-level and contract-level cells; only normal cells may
		// use it.
		if(pScaleFactorType == 'R' && (this.isContractLevelIMCI() || this.isCustomerLevelIMCI()))
		{
			throw new ValidationException("Contract.ScaleFactorTypeNotAllowed",
										  new Object[] { Character.valueOf(pScaleFactorType) });
		}
		if(pScaleFactorType == 'R')
		{
			this.setScaleFactorI(-Double.MAX_VALUE);
		}
	}

	/**
	 * @param pShortDescription
	 *          The short description value.
	 */
	public void setShortDescriptionI(String pShortDescription)
	{
		this._shDes = pShortDescription;
	}
	
	/**
	 * @return false, if the scale factor is out of the configured range
	 */
	public boolean validateScaleFactor(double pScaleFactor)
	{
		// A configured maximum of 0 switches the check off. Otherwise the valid range is 0 to the
		// maximum, inclusive. With a maximum of 10, the value 10 passes while 10.5 and -1 fail.
		if((ContractSettings.INDIVIDUALMICROCELLCHECKSCALINGFACTOR != 0) &&
			(pScaleFactor < 0.00 ||	pScaleFactor > ContractSettings.INDIVIDUALMICROCELLCHECKSCALINGFACTOR))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * @param pReason
	 * @param pUser
	 * @throws ComponentException
	 */
	public void writeSystemTicklerI(int pReason, UserI pUser)
		throws ComponentException, ValidationException
	{
		String vShortDescription = null;
		// Reason 1 means created and 2 means updated; any other value is reported as deleted.
		switch (pReason)
		{
			case 1 :
			{
				vShortDescription = "Friends and Family created";
				break;
			}
			case 2 :
			{
				vShortDescription = "Friends and Family updated";
				break;
			}
			default :
			{
				vShortDescription = "Friends and Family deleted";			
			}
		}
		BusinessPartnerEventManagementAdministratorI vBPEMAdmin =  
		BusinessPartnerEventManagementAdministrator.getInstance();
		SystemEventMessageDefinitionI vBPEMDefinition =	new SystemEventMessageDefinitionI();
		ContractI vContract = this.getContractI();
		// The organisation node is taken from the contract holder, so this needs getContractI to
		// return a contract.
		OrgNodeI vCustomer = vContract.getContractHolderI();
		
		vBPEMDefinition.OrgNode = vCustomer;
		vBPEMDefinition.Contract = vContract;
		vBPEMDefinition.Priority = 3;
		vBPEMDefinition.Status = "Initial";
		vBPEMDefinition.ShortDescription = vShortDescription;
		// For example, a scale factor of 1.5 and closure 'X' give "Friends and Family created,
		// ScaleFactor :1.5 X!".
		vBPEMDefinition.LongDescription = 
				vShortDescription + ", " +
				"ScaleFactor :" + _scaleFactor + 
				" " +
				_closure + "!";
		vBPEMDefinition.FollowUpUser = pUser.getName();
		
		vBPEMAdmin.createSystemEventMessageI(vBPEMDefinition);
	}

	public String getPublicKey(){
		return _pubKey;
	}
	
	public void setPublicKey(String pPubKey) throws ComponentException{
		// A key is set only while none exists, so once stored it is never replaced. A null-like
		// argument draws a new value for the MAX_FF_PCODE key name.
		if (NullConversion.isNull(_pubKey))
		{
			if (!NullConversion.isNull(pPubKey)){
				_pubKey =  pPubKey;
			}
			else{
				_pubKey = FWPrimaryKeyFactory.instance().getNewPKeyValueAsString("MAX_FF_PCODE");
			}
		}
	}

	/**
	 * check, if a request is pending
	 * @return
	 */
	public boolean isPendingI() {
		// Pending is stored as the marker "X"; any other content, including the default empty
		// string, reads as not pending.
		return "X".equals(_pending);

	}

	/**
	 * set pending status
	 * @param pValue
	 */
	public void setIsPendingI(boolean pValue) {
		if (pValue)
			_pending = "X";
		else
			_pending = "";

	}
	
	/**
	 * 
	 * @return true, if it has a pending request
	 * @throws ComponentException 
	 */
	public boolean hasPendingRequest() throws ComponentException{

		// An update clone consults its original object. Only when the original says pending is it
		// refreshed and the clone reverted to match, so the answer reflects the refreshed state.
		// If the original is not pending, the method returns false without any refresh.
		IndividualMicroCells origObj = null;
		if (isCloneForUpdate()) {
			origObj = (IndividualMicroCells) getOriginalObject();
		} else {
			origObj = this;
		}		
		if (origObj.isPendingI()) {
			origObj.refreshObject();
			
			if (isCloneForUpdate()) {
				// synch clone from _original
				TransactionContext.getCurrent().getUnitOfWork().revertObject(
						this);
			}
			return isPendingI();
		} else {
			return false;
		}		
	}
	
	/*
	 * Generates rating request for a new individual microcell.
	 */
	public void generateRatingRequest() throws ComponentException, ValidationException {
		//If the Imc is new, we need to send the rating request
		if (isNew()){
			Vector<IndividualMicroCellMembers> vImcMembers = getMembers();
			if(vImcMembers.size() > 0){
				// Customer level: each of the customer's non-charging contracts gets an action,
				// using the same parent and child scheme as the two-argument overload.
				if(getBNumberCategoryI() == 1){ //clvl numbers

					CustomerOrgNode customer = (CustomerOrgNode) AbstractFactory.getObjectFromID(CustomerOrgNode.class, new Serializable[]{new Long((getCustomerIDI()))});

					if (! (customer.isCloneForUpdate())){
						customer = (CustomerOrgNode) customer.getInstanceForUpdate();
					}
					Vector<ContractI> listOfContracts = customer.getContractsI();

					Iterator<ContractI> iterator = listOfContracts.iterator();
					Contract contract;
					ContractTaskHandler vContractTaskHandler;
					String provFlag = "N";
					String ratingFlag = "Y";
					long vTime = ServerTime.getCurrentTimeAsLong();
					short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
					ActionDetailsI parentAction = null;

					while (iterator.hasNext()) {
						contract = (Contract)iterator.next();
						//charging system contracts are skipped
						if(contract.isChargingSystemContract()){
							continue;
						}

						vContractTaskHandler = contract.getContractTaskHandler();
						//if we have a parent action, then create a child one
						if(parentAction != null){
							vContractTaskHandler.registerChildrenAction(ContractSettings.MICROCELL_ADDITION, new AbstractDomainObjectI[] { contract, this }, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, parentAction.PreallocatedRequestId);
						} else {
							if(iterator.hasNext()){
								//there are more actions, then create a parent one
								parentAction = vContractTaskHandler.registerParentAction(ContractSettings.MICROCELL_ADDITION, new AbstractDomainObjectI[] { contract, this }, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag);
							} else {
								vContractTaskHandler.registerAction(ContractSettings.MICROCELL_ADDITION, new AbstractDomainObjectI[] { contract, this }, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag);
							}
						}
					}
				}
				else if(getBNumberCategoryI() == 2){
					// Contract level: one action on this cell's own contract, with the same N
					// provisioning and Y rating flags as above.
					Contract contract = (Contract)getContractI(); 										
					ContractTaskHandler vContractTaskHandler = contract.getContractTaskHandler();
					long vTime = ServerTime.getCurrentTimeAsLong();
					short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
					vContractTaskHandler.registerAction(ContractSettings.MICROCELL_ADDITION, new AbstractDomainObjectI[] { contract, this }, vTime, vPriority, TaskTypeI.Provisioning, "N", "Y");
				}
				else if(getBNumberCategoryI() == 3){
					// Normal cells are handled the same way as contract-level cells: one action on
					// their own contract. Any other category queues nothing.
					Contract contract = (Contract)getContractI(); 										
					ContractTaskHandler vContractTaskHandler = contract.getContractTaskHandler();
					long vTime = ServerTime.getCurrentTimeAsLong();
					short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
					vContractTaskHandler.registerAction(ContractSettings.MICROCELL_ADDITION, new AbstractDomainObjectI[] { contract, this }, vTime, vPriority, TaskTypeI.Provisioning, "N", "Y");
				}
			}	
		}
	}

}
