package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.Billing.bscs_core.BillCycleChangeReason;
import com.welroro.Billing.bscs_core.UnbilledAmount;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.NodeTypeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.persistence.PBillSpecification;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.eclipse.persistence.sessions.Record;
import org.eclipse.persistence.sessions.Session;

/**
 * <code>BillSpecification</code> includes all bill-cycle-related information of the org node to which it points.
 */
public class BillSpecification extends AbstractDomainObject implements BillSpecificationI
{
	/**
	 * What string stating the version of this class
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BillSpecification.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * the bill cycle assignment for this entity
	 *
	 * @see com.welroro.Billing.bscs_core.BillCycleAssignmentHistory
	 */
	protected ValueHolderInterface _currentBillCycleAssignment = new ValueHolder();

	/**
	 * all bill cycle assignments for this org node
	 * <code>List - <I>bill cycle assignments</I></code>
	 *
	 * @see com.welroro.Billing.bscs_core.BillCycleAssignmentHistory
	 */
	protected ValueHolderInterface _billCycleAssignmentHistory = new ValueHolder(new Vector(3));

	/**
	 * Last bill cycle date.
	 */
	protected java.sql.Timestamp _lastBillCycleDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Bill information flag: "X" if set, empty otherwise.
	 */
	protected String _billInformation = "";

	/**
	 * Number of maximum allowed bill cycle changes.  This is a configurable value.
	 */
	private static transient int CONFIGURED_BILL_CYCLE_CHANGE_NO = Integer.MIN_VALUE;
	protected static transient volatile Map<Long, Integer> _numberOfAllowedBillCycleChangesMap;
	/**
	 * For persistence
	 */
	protected transient CustomerAccount _aggregateOwner;

	/**
	 * Loaded once per process and kept in a static map, so later edits to the MAX_BC_CHANGES rows
	 * are not seen until restart. Every row needs a numeric BUSINESS_UNIT_ID and an integer string
	 * in ULCFF1, otherwise the cast or Integer.valueOf throws, the field stays null and the next
	 * call queries again. If two rows share a business unit, the later row wins.
	 */
	private Map<Long, Integer> getConfiguredBillCycleChangeNoMap()
	{
		if (_numberOfAllowedBillCycleChangesMap == null)
		{
			Map<Long, Integer> lNumberOfAllowedBillCycleChangesMap = new HashMap<>();
			DataReadQuery lQuery = new DataReadQuery();
			lQuery.setSQLString("SELECT ULCFF1, BUSINESS_UNIT_ID FROM USERLBL WHERE ULTAG = 'MAX_BC_CHANGES'");
			List<DatabaseRecord> result = (List<DatabaseRecord>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);

			for (DatabaseRecord record : result)
			{
				Long   businessUnitId = ( (Number) record.get("BUSINESS_UNIT_ID")).longValue();
				Integer maxBcChanges   = Integer.valueOf((String) record.get("ULCFF1"));
				lNumberOfAllowedBillCycleChangesMap.put(businessUnitId, maxBcChanges);
			}

			// Published only after it is fully built, so a reader of the volatile field never sees
			// a half-filled map.
			_numberOfAllowedBillCycleChangesMap = lNumberOfAllowedBillCycleChangesMap;
		}

		return _numberOfAllowedBillCycleChangesMap;
	}

	/**
	 * The default persistence descriptor for BillSpecification
	 *
	 * @return RelationalDescriptor The default persistence descriptor for BillSpecification
	 * @exception ComponentException If a requested descriptor could not be found.
	 */
	public static RelationalDescriptor descriptor() throws com.welroro.ccb.func.ect.ComponentException
	{
		return lookupDescriptor(PBillSpecification.class);
	}
	
	/**
	 * Get the <CODE>BillCycleI</CODE> interface to the currently assigned bill cycle history record for this bill specification.
	 *
	 * @return BillCycleI <CODE>BillCycleI</CODE> interface to the current bill cycle assignment.
	 */
	@Override
	public BillCycleI getBillCycleI()
	{
		BillCycleI billCycle = null;
		BillCycleAssignmentHistory currentBillCycleAssignment = getCurrentBillCycleAssignment();
		if ( currentBillCycleAssignment != null )
		{
			// Null when no assignment is current, for example before the first setBillCycle.
			billCycle = currentBillCycleAssignment.getBillCycle();
		}
		return billCycle;
	}	

	/**
	* Get the current bill cycle assignment.
	* 
	* @return BillCycleAssignmentHistory
	*/
	public BillCycleAssignmentHistory getCurrentBillCycleAssignment()
	{
		return (BillCycleAssignmentHistory) FWValueHolder.getValue(_currentBillCycleAssignment);
	}

	/**
	 * Set the current bill cycle assignment.
	 * @param pHistory 
	 * @exception ComponentException
	 */
	public void setCurrentBillCycleAssignment(BillCycleAssignmentHistory pHistory)
	throws ComponentException
	{
		FWValueHolder.setValue(_currentBillCycleAssignment, pHistory, this);
	}

	/**
	 * Get a string representing the value of the information storage field
	 * for a bill cycle
	 * @return java.lang.String value of the information storage field
	 */
	@Override
	public String getBillInformationI()
	{
		return _billInformation;
	}
	
	/**
	 * Get the org node which owns this bill specification.
	 * @return OrgNodeI
	 */
	public OrgNodeI getOrgNodeI()
	{
		// setAggregatingParent must have been called first; _aggregateOwner is transient and is
		// null until then.
		return _aggregateOwner.getCustomerOrgNodeI();
	}
	
	/**
	 * The unique persistent ID for BillSpecification
	 * @return long - The unique persistent ID for BillSpecification
	 */
	@Override
	public long getIDI() throws ComponentException
	{
		// A bill specification has no ID of its own; it shares the owning org node's ID.
		return getOrgNodeI().getIDI();
	}

	/**
	 * @return long <CODE>long CAASTime</CODE> of the moment the org node was last billed.
	 */
	@Override
	public long getLastBillCycleDateI()
	{
		// isBillCycleChangeAllowed treats Long.MIN_VALUE from this method as never billed.
		return CAASTimeConverter.toCAASTime(_lastBillCycleDate);
	}

	/**
	 * Get last bill cycle date as Timestamp.
	 * 
	 * @return java.sql.Timestamp the last bill cycle date.
	 */
	@Override
	public java.sql.Timestamp getLastBillCycleDate()
	{
		return _lastBillCycleDate;
	}

	/**
	 * Return an ordered collection of Records containing Billing Dates and corresponding Bill Cycles.
	 * Order is from newest (first) to oldest. The records retrieved belong to the payment responsible org node
	 * of this org node. The first element of the returned Vector will be the date of the most recent billing.
	 * @return java.util.Vector Collection of dates - from newest to oldest - when the account has been billed.
	 * @exception com.welroro.ccb.func.ect.ComponentException Component type exception raised by the GMD Component framework.
	 * @exception com.welroro.ccb.func.ect.ValidationException Component type exception raised by the GMD Component framework.
	 */
	@Override
	public Vector<Record> getOrderedBillingDatesByValueI()
	throws ComponentException, ValidationException
	{
		OrgNodeI vPaymentResponsibleOrgNode;

		// Billing dates belong to the payment responsible node, not necessarily this one. With
		// none, an empty unmodifiable vector is returned instead of querying.
		vPaymentResponsibleOrgNode = getOrgNodeI().getPaymentResponsibleI();
		if ( vPaymentResponsibleOrgNode == null )
		{
			return UnmodifiableVector.emptyVector();
		}

		DataReadQuery lQuery = new DataReadQuery();
		// DESC order puts the most recent billing first.
		lQuery.setSQLString("select LBC_DATE, BILLCYCLE from LBC_DATE_HIST where CUSTOMER_ID=#CS_ID order by LBC_DATE DESC" );
		lQuery.addArgument("CS_ID");

		ArrayList lArguments = new ArrayList(1);
		lArguments.add(Long.valueOf(vPaymentResponsibleOrgNode.getIDI()));

		return (Vector<Record>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lArguments);
	}

	/**
	 * Retrieves the unbilled amount for the org node owned by this bill specification.
	 * @return double - Unbilled amount
	 */
	@Override
	public double getUnbilledAmountI() throws ComponentException, ValidationException
	{
		UnbilledAmount unbilledAmount;
		double ret;
		// Get the customer for this
		OrgNode orgNode = (OrgNode) getOrgNodeI();
		// A new org node has no unbilled amount yet
		if (orgNode.isNew())
		{
			ret = 0.0;
		}
		else if (orgNode.isCloneForUpdate())
		{
			// A clone for update is read by its primary key.
			unbilledAmount = (UnbilledAmount) AbstractFactory.getObjectFromID(UnbilledAmount.class, new Serializable[] {orgNode.getIDI()});
			ret = unbilledAmount.getUnbilledAmountI();
		}
		else
		{
			ExpressionBuilder expressionBuilder = new ExpressionBuilder();
			Expression expression = expressionBuilder.getField("CUSTOMER_ID").equal(orgNode.getIDI());
			unbilledAmount = (UnbilledAmount) AbstractFactory.readQueryObject(UnbilledAmount.class, expression, true);
			// A stored node without an unbilled amount row counts as 0.0.
			if (unbilledAmount == null)
			{
				ret = 0.0;
			}
			else
			{
				ret = unbilledAmount.getUnbilledAmountI();
			}
		}
		return ret;
	}

	/**
	 * Set the billcycle id associated with this billspecification.
	 * @param pBillCycle - the bill cycle 
	 * @param pReason - the reason to change the bill cycle assignment 
	 * @param pComment - some extra info, the users comment
	 * @exception com.welroro.ccb.func.ect.ComponentException Component type exception raised by the GMD Component framework.
	 * @exception com.welroro.ccb.func.ect.ValidationException Component type exception raised by the GMD Component framework.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public void setBillCycle(BillCycleI pBillCycle, String pReason, String pComment)
	throws ComponentException, ValidationException
	{
 		// get old bill cycle
		BillCycleI oldBillCycle = getBillCycleI();
		// An unchanged cycle returns before the old cycle's subscriber count is decremented, so
		// the counts stay as they were.
		if (oldBillCycle != null)
		{
			// if old is the same, exit (nothing to do)
			if (pBillCycle != null && pBillCycle.equals(oldBillCycle))
			{
				return;
			}

			// If old billcycle were present, decrement number of subscribers
			oldBillCycle.decrementNumberOfSubscribersI();
		}

		OrgNodeI custOrgNodeI = getOrgNodeI();
		OrgNode custOrgNode = (OrgNode) custOrgNodeI;
		
		if (pBillCycle != null)	// If new billcycle were present
		{
			// Defaulting to null so it is clear after the following if block whether we still have to add a new bill cycle assignment below. 
			BillCycleAssignmentHistory newHistoryEntry = null;
			// try to obtain current bill cycle assignment
			BillCycleAssignmentHistory lCurrent = getCurrentBillCycleAssignment();
			
			// A current assignment that is still new is reused instead of generating another transient history line.
			if (lCurrent != null)
			{	
				//if the current BC history record is not new (and not cloned), introduce a new history entry
				if (lCurrent.isNew())
				{
					newHistoryEntry = lCurrent;
					// register new billcycle as used for the reused assignment
					pBillCycle.incrementNumberOfSubscribersI();
				}
			}

			if (newHistoryEntry == null)
 		// if there is no current bill cycle assignment, we introduce a new bill cycle history entry ...
			{  				
				// if not, and bill cycle change is not allowed - throw an exception
				if ( !isBillCycleChangeAllowed() )
				{
					throw new ValidationException("CMS.BusinessPartner.BillCycleChangeNotAllowed",
						new Object [] {Integer.valueOf(getConfiguredNumberOfBillCycleChanges())});
				}

				// register new billcycle as used, connection with the entity starts from here
				pBillCycle.incrementNumberOfSubscribersI();

				// we need to create new bill cycle assignment record
				newHistoryEntry = (BillCycleAssignmentHistory) AbstractFactory.createObject(BillCycleAssignmentHistory.class);
				addBillCycleAssignment(newHistoryEntry);
			}

			// from now on, we are sure there is some bill cycle assignment record, either new or old

			BillCycleChangeReason reason = (BillCycleChangeReason) AbstractFactory.getObjectFromPublicKey(BillCycleChangeReason.class, pReason);

			// An unknown reason public key is logged and rejected with CMS.RC2017.
			if (reason == null)
			{
				_log.warning("No entry found in table BILLCYCLE_CHANGE_REASON with SHDES=" + pReason);
				throw new com.welroro.ccb.func.ect.ComponentException("CMS.RC2017");
			}

			// populate the bill cycle assignment record
			newHistoryEntry.setBillCycle((BillCycle) pBillCycle);
			newHistoryEntry.setComments(pComment);
			newHistoryEntry.setBillCycleChangeReason(reason);
			newHistoryEntry.setCustomerId(custOrgNode.getIDI());

			// make it the current one
			setCurrentBillCycleAssignment(newHistoryEntry);
			// If OrgNode is still a new entity, set the sequence number for History entry to 1 and VALID_FROM_DATE to activation date
			if (custOrgNode.isNew())
			{
				// The first assignment of a node that is not yet stored always gets sequence
				// number 1. Its valid-from date is left as it is until the node has an activation
				// date.
				newHistoryEntry.setSeqNo(1);
				Timestamp activationDate = CAASTimeConverter.toTimestamp( ( (OrgNodeStatus) ( (OrgNodeI) custOrgNode).getStatusI()).getActivationDateI());
				// Do not set this value, if the activation date is not set yet.
				if (!NullConversion.isNull(activationDate))
					newHistoryEntry.setValidFromDate(activationDate);
			}
		}
		// Now we are done with new bill cycle assignment or setting of the old one, register following actions - only if we have any subsequent
		// actions to trigger - oldBillcycle is present means a change of one billcycle to other billcycle
		// and the org node must not be new
		if ( oldBillCycle != null && pBillCycle != null && !custOrgNode.isNew())
		{
			// Register a customer data change action
			AbstractDomainObjectI[] pkObjArr = new AbstractDomainObjectI[] {custOrgNodeI, pBillCycle};

			// Tasks are registered only for a real change from one cycle to another on a stored
			// node. A first assignment, or any change on a new node, registers nothing.
			CustomerTaskHandler custTaskHandler = custOrgNode.getCustomerTaskHandler();
			short priority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

			// The data change action is keyed by node and new cycle. The bill cycle change action
			// below also carries the old cycle.
			custTaskHandler.registerCustomerAction(BusinessPartnerSettings.CUSTOMER_DATA_CHANGE, pkObjArr, ServerTime.getCurrentTimeAsLong(), priority, TaskTypeI.Provisioning, false, "Y", "Y" );
			
			// Register a customer bill cycle change action
			pkObjArr = new AbstractDomainObjectI[] {custOrgNodeI, pBillCycle, oldBillCycle};
			
			custTaskHandler.registerCustomerAction(TaskManagementSettings.CUSTOMER_BILLCYCLE_CHANGE, pkObjArr, ServerTime.getCurrentTimeAsLong(), priority, TaskTypeI.Provisioning, false, null, null );
				
			// Process bill cycle change
			processBillCycleChange(oldBillCycle.getIDI(), pBillCycle.getIDI(), custOrgNode);
		}
	}
	
	/**
	 * Sets given billcycle to this node. In case the org node is the top of a hierarchy,
	 * the new billcycle is assigned to all nodes within it.
	 * @param pBillCycle - the bill cycle to be assigned to all nodes connected to this one
	 * @param pReasonPublicKey String E.g. "PC2142"
	 * @param pComment String Free text
	 * @exception com.welroro.ccb.func.ect.ComponentException Component type exception raised by the GMD Component framework.
	 * @exception com.welroro.ccb.func.ect.ValidationException Component type exception raised by the GMD Component framework.
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @see com.welroro.TaskManagement.bscs_core.TaskManagementSettings
	 */
	@Override
	public void setBillCycleI(BillCycleI pBillCycle, String pReasonPublicKey, String pComment)
	throws ComponentException, ValidationException
	{
		if(pBillCycle == null)
		{
			// Unlike setBillCycle, a null cycle is rejected here, so the public interface can
			// never clear an assignment.
			throw new ValidationException("BusinessPartner.Parameter.IsNull", new Object[] { "BillCycle" });
		}
		
		BillCycleI vOldBillCycle = getBillCycleI();
		if ( vOldBillCycle != null && vOldBillCycle.equals(pBillCycle))
		{
			return;
		}
		
		OrgNodeI vNode = getOrgNodeI();
		                        
		switch (vNode.getNodeTypeI().value()) 
		{
			case NodeTypeI._RootI :
			{
				// set new bill cycle in the hierarchy.
				Iterator<OrgNodeI> vIter = vNode.traverseInPreorderI();	// traverse recursively through the whole OrgNode hierarchy

				while (vIter.hasNext())	// perform set bill cycle for each subnode within the hierarchy
				{
					OrgNodeI vNodeToSetBC = vIter.next();
					BillSpecificationI vBillSpecI = ((CustomerOrgNodeI) vNodeToSetBC).getCustomerAccountI().getBillSpecificationI();
					((BillSpecification)vBillSpecI).setBillCycle(pBillCycle, pReasonPublicKey, pComment);
				}
			}
			break;

			case NodeTypeI._NodeI :
				throw new ValidationException("BusinessPartner.BillCycleChangeNotPermitted");

			case NodeTypeI._LeafI :
			{	// This is flat bill scenario and can be handled like above mentioned hierarchy approach.
				// Only a node without a parent may change; only this node is updated, not its
				// children.
				if (vNode.hasParentI())	// But first make sure, it really is the highest node of this tree
				{
					throw new ValidationException("BusinessPartner.BillCycleChangeNotPermitted");
				}
				setBillCycle(pBillCycle, pReasonPublicKey, pComment);
			}
			break;

			default :
			{
				throw new SystemException("BusinessPartner.InternalError", new Object[] {"Unexpected NodeType"});
			}
		}
	}
	
	/**
	 * Sets the value of the information storage field for a billcycle
	 * @param pValue
	 */
	@Override
	public void setBillInformationI(boolean pValue)
	{
		if (pValue)
		{
			// "X" means set and the empty string means not set, the same convention
			// getBillInformationI returns.
			_billInformation = "X";
		}
		else
		{
			_billInformation = "";
		}
	}

	/**
	 * Get all bill cycle assignment records for this bill specification.
	 * @return List - <I>bill cycle assignments</I>	 
	 */
	public List<BillCycleAssignmentHistory> getAllBillCycleAssignments()
	{
		return (List<BillCycleAssignmentHistory>) _billCycleAssignmentHistory.getValue();
	}

	/**
	 * Add a bill cycle assignment record to the list.
	 * @param pHistoryEntry 
	 * @throws ComponentException
	 */
	public void addBillCycleAssignment(BillCycleAssignmentHistory pHistoryEntry)
	throws ComponentException
	{
		// The held list is changed in place and then set again, so callers already holding it from
		// getAllBillCycleAssignments see the new entry.
		List<BillCycleAssignmentHistory> allAssignments = getAllBillCycleAssignments();
		allAssignments.add(pHistoryEntry);
		FWValueHolder.setValue(_billCycleAssignmentHistory, allAssignments, this);
	}

	/**
	 * Gets the maximum number of allowed bill cycle changes
	 * @return int The maximum number of allowed bill cycle changes
	 */
	public int getConfiguredNumberOfBillCycleChanges()
	{
		// With business units licensed, the limit is looked up per unit and falls back to the
		// default unit. The default unit must have a row, because a null here fails when unboxed
		// to int on return.
		if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_APPLY_BUSINESS_UNIT.getName()))
		{
			Long businessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

			Integer maxBcChanges = getConfiguredBillCycleChangeNoMap().get(businessUnitId);

			if (NullConversion.isNull(maxBcChanges))
			{
				businessUnitId = BusinessUnit.getDefaultBusinessUnit().getId();
				maxBcChanges = getConfiguredBillCycleChangeNoMap().get(businessUnitId);
			}

			return maxBcChanges;
		}
		else
		{
			// the CONFIGURED_BILL_CYCLE_CHANGE_NO has the default value Integer.MIN_VALUE. This means that the database had
			// not yet been queried to find the maximum number of bill cycle changes.			
			if ( CONFIGURED_BILL_CYCLE_CHANGE_NO == Integer.MIN_VALUE )
			{			
				ValueReadQuery lQuery = new ValueReadQuery();
				lQuery.setSQLString("SELECT ULCFF1 FROM USERLBL WHERE ULTAG = 'MAX_BC_CHANGES'");
				String result = (String) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);
				CONFIGURED_BILL_CYCLE_CHANGE_NO = Integer.parseInt(result);
			}
			
			return CONFIGURED_BILL_CYCLE_CHANGE_NO;
		}
	}

	/**
	 * check if bill cycle change is allowed for this bill spec.
	 * This is the case when the maximum number of allowed bill cycle changes after last bill cycle control date does not exceed.
	 * @return boolean
	 * @throws ComponentException
	 */
	public boolean isBillCycleChangeAllowed()
	throws ComponentException
	{
		long date = Long.MIN_VALUE;
		
		long lastBillingDate=getLastBillCycleDateI();
		// if last billing date is Long.MIN_VALUE (not set), use activation date of connected orgnode
		if ( lastBillingDate == Long.MIN_VALUE )
		{
			OrgNodeStatus customerStatus = (OrgNodeStatus)getOrgNodeI().getStatusI();
			date = customerStatus.getActivationDateI();
		}
		else
		{
			date = lastBillingDate;
		}
				
		boolean isAllowed = false;
		
		// if there was no bill cycle assignment, bill cycle change is allowed
		List<BillCycleAssignmentHistory> assignments = getBillCycleAssignments(CAASTimeConverter.toTimestamp(date));
		
		// A change is allowed while the entries counted so far stay below the limit; the entry
		// about to be created is not yet in the list. Example: limit 2, two entries valid after
		// the last bill date gives 2 < 2, which is false, so only PermBillCycleChangeUnlimited
		// lets it through. A limit of 0 never allows a change without that permission.
		if( assignments.size() < getConfiguredNumberOfBillCycleChanges())
		{	
			// in this case the number of allowed bill cycle changes per period has not been reached.
			isAllowed = true;
		}
		else
		{
			// if the number of possible changes has already been reached, and permission
			// for unlimited bill cycle changes is set, allow the change anyway.
			UserI theUser = ServiceContext.getCurrent().getUser(); 		
			if(theUser.hasPermission("PermBillCycleChangeUnlimited"))
			{
				isAllowed = true;
			}
		}
		
		return isAllowed;
	}

	/**
	 * Get all bill cycle assignment records after pattern datetime.
	 * @param pDateTime pattern datetime.
	 * @return List of com.welroro.Billing.bscs_core.BillCycleAssignmentHistory bill cycle assignments
	 */
	public List<BillCycleAssignmentHistory> getBillCycleAssignments(Timestamp pDateTime)
	{
		ArrayList<BillCycleAssignmentHistory> assignments = new ArrayList<>(3);

		List<BillCycleAssignmentHistory> allBillCycleAssignments = getAllBillCycleAssignments();
		
		for (int i=0; i < allBillCycleAssignments.size(); i++)
		{
			BillCycleAssignmentHistory history = allBillCycleAssignments.get(i);
			Timestamp					validFrom = history.getValidFromDate();
			// Every entry needs a valid-from date here, because after() is called on it directly.
			if (validFrom.after(pDateTime))
				assignments.add(history);
		}
		return assignments;
	}


	/**
	 * Get bill cycle assignment record for given date time.
	 * The bill cycle history record whose valid from date is before or at (and latest)
	 * the given date time is returned.
	 * @param pDateTime
	 * @return com.welroro.Billing.bscs_core.BillCycleAssignmentHistory
	 */
	protected BillCycleAssignmentHistory getBillCycleAssignment(Timestamp pDateTime)
	{
		// A null date yields null without looking at the history. Null is also returned when every
		// entry starts after the given date.
		if (NullConversion.isNull(pDateTime)) 
			return null;

		BillCycleAssignmentHistory assignment = null;

		for (BillCycleAssignmentHistory bca : getAllBillCycleAssignments())
		{
			Timestamp validFrom = bca.getValidFromDate();
			if (validFrom.after(pDateTime)) continue;

			if (assignment == null || validFrom.after(assignment.getValidFromDate()))
				assignment = bca;
		}

		return assignment;
	}

	/**
	 * Gets interface for the bill cycle assigned to the given entity on the given date time
	 * @param pDateTime java.sql.Timestamp the date/time for which the billcycle is wanted
	 */
	@Override
	public BillCycleI getBillCycleI(Timestamp pDateTime)
	{
		BillCycleAssignmentHistory bca = getBillCycleAssignment(pDateTime);
		return bca == null ? null : (BillCycleI) bca.getBillCycle();
	}

	/**
	 * Check if any scheduling is required after bill cycle change of a top level org node.
	 * @throws com.welroro.ccb.func.ect.ComponentException Component type exception raised by the GMD Component framework.
	 */
	private void processBillCycleChange(long pOldBC, long pNewBC, OrgNode pParentOrgNode)
	throws ComponentException
	{
		// IDs are compared here; setBillCycle already ruled out equal objects, so this only skips
		// distinct objects that carry the same ID.
		if ( pOldBC == pNewBC )
			return;	// No bill cycle changed, return without any further processing.
			

		// Collect all contracts of this org node
		List<ContractI> contracts = pParentOrgNode.getContracts();

		// Process bill cycle changes for contract of this org node..
		processBillCycleChangeForContracts(contracts);
	}

	/**
	 * @param pContracts
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 */
	private void processBillCycleChangeForContracts(List<ContractI> pContracts)
	throws ComponentException
	{
		for (ContractI contract : pContracts)
		{
			// Bill cycle change is relevant only for a charging system contract
			if (contract.isChargingSystemContract())
			{
				if (((Contract)contract).hasPendingRequests())
				{
					// The pending-request check comes before the state check, so any charging
					// system contract with pending requests blocks the change, whatever its state.
					throw new com.welroro.ccb.func.ect.ComponentException("CMS.CustomerContractWithPendingRequest");
				}
				if (contract.getCurrentStatusI().getStateI() == ContractStatusI.Active)
				{
					((Contract)contract).configurePamScheduleForBillCycleChange(false, false, (Contract)contract);
				}
			}
		}
	}

	/**
	 * Relationship setter
	 * @param pAggregatingParent
	 */
	@Override
	public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
		// The parent must be a CustomerAccount, otherwise this cast throws ClassCastException.
		_aggregateOwner = (CustomerAccount) pAggregatingParent;
	}
	 
	private double getSumOfUnbilledAmount(long pCustomerID) throws ComponentException {
		
		// Walks down from the given customer through CUSTOMER_ID_HIGH. Children that are
		// themselves payment responsible, together with everything below them, are left out of the
		// sum; the start row is always included.
		final String _getSumUnbilledAmountSQL = 
				"SELECT SUM(UNBILLED_AMOUNT) " +
				"FROM CUST_UNBILLED_AMOUNT " +
				"WHERE CUSTOMER_ID IN " +
				"( " + 
				"SELECT CUSTOMER_ID" +
				" FROM CUSTOMER_ALL" +
				" START WITH  CUSTOMER_ID = #PARENT_CUSTOMER_ID " +
				" CONNECT BY PRIOR CUSTOMER_ID = CUSTOMER_ID_HIGH " +
				" AND CUSTOMER_ID_HIGH IS NOT NULL" +
				" AND PAYMNTRESP IS NULL" +
				")";
		ValueReadQuery lSumUnbilledAmountQuery = new ValueReadQuery(_getSumUnbilledAmountSQL);
        ArrayList<String> args = new ArrayList<String>(1);
        args.add("PARENT_CUSTOMER_ID");
        lSumUnbilledAmountQuery.setArguments(args);

        ArrayList<Long> lParams = new ArrayList<Long>(1);
        lParams.add(pCustomerID);

		Session session = TransactionContext.getCurrent().getSessionForQuery();
        Number lQueryResult = (Number) session.executeQuery(lSumUnbilledAmountQuery, lParams);
        return lQueryResult == null ? 0.0 : lQueryResult.doubleValue();
	}
 

	/**
	 * Retrieves the unbilled amount for the org node owned by this bill specification.
	 * Gets the sum of all unbilled amounts for all subnodes, if customer is payment responsible.
	 * @param pReturnSumUnbilledAmount boolean - if true, return sum value of unbilled amounts
	 * True: return total value of unbilled amounts for the node and its subnodes
	 * False: return unbilled amounts for the node only.  
	 * @return double - Unbilled amount
	 * @exception com.welroro.ccb.func.ect.ComponentException Component type exception raised by the GMD Component framework.
	 * @exception com.welroro.ccb.func.ect.ValidationException Component type exception raised by the GMD Component framework.
	 */
	@Override
	public double getUnbilledAmountI(boolean pReturnSumUnbilledAmount) throws ComponentException, ValidationException
	{
		OrgNode orgNode = (OrgNode) getOrgNodeI();
		if (orgNode.isNew())
			return 0.0;
		
		// Retrieve the total unbilled amount for the CustomerAccount and all its subordinate customers/subscribers over all services.
        if (pReturnSumUnbilledAmount
        		// Status quo behaviour also for flat subscriber level
        		// -> Return own unbilled amount, not total unbilled amount.
		 	 && orgNode.getLevelI() != BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL 
			 && orgNode.isPaymentResponsibleI())
        {
			return getSumOfUnbilledAmount(orgNode.getIDI());
        }			

        // Get the unbilled amount only for the current org node.
		return getUnbilledAmountI();
    }

	/**
	 * Returns the previous bill cycle assignment history entry
	 */
	public BillCycleAssignmentHistory getPreviousBillCycleAssignmentHistoryEntry()
	{
		// Requires a current assignment and consecutive sequence numbers. Example: current seqNo 3
		// returns the entry with seqNo 2. Null is returned for seqNo 1 or when there is a gap.
		int currentHistorySeqNo = getCurrentBillCycleAssignment().getSeqNo();

		for (BillCycleAssignmentHistory entry : getAllBillCycleAssignments())
		{
			if (currentHistorySeqNo - 1 == entry.getSeqNo())
				return entry;
		}

		return null;
	}
}
