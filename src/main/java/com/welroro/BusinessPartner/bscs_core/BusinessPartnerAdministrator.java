package com.welroro.BusinessPartner.bscs_core;

import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.Billing.bscs_core.BilledAmount;
import com.welroro.Billing.bscs_core.OpenAmountLimit;
import com.welroro.Billing.bscs_core.RatedAmount;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.AreaI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.TaxExemptionI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.external.TradeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.StatusManager;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractTaskHandler;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.MarketSegment.bscs_core.CustomerCheckFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerComboFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerTextFieldValues;
import com.welroro.Promotions.bscs_core.PromotionsAdministrator;
import com.welroro.Promotions.bscs_core.external.PromotionsAdministratorI;
import com.welroro.Resource.bscs_core.Equipment;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.sessions.Record;

/**
 * This class is the main access point to the Business Partner component. It
 * executes all administrative operations for the following business objects:
 * <ul>
 * <li>OrgNode</li>
 * <li>Party</li>
 * </ul>
 * <p>
 * The administrator is realised by using the Singleton pattern.
 */
public class BusinessPartnerAdministrator extends AbstractDomainObject implements BusinessPartnerAdministratorI,
		TransientObject, Singleton {

	/** What-id. For internal purpose only. */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BusinessPartnerAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Used when type array is requested but nothing could be found. */
	public final static long[] EMPTY_ARRAY = new long[0];

	/** The object itself. Interface Singleton. */
	protected static BusinessPartnerAdministrator _instance;

	/** Class for initialising a party. */
	private PartyExtender _partyInitializer;

	/** Class for initialising a customer. */
	private OrgNodeDefaultInitializer _orgNodeInitializer;

	/** Class for checking duplicate entries. */
	private PartyExtender _partyDuplicateChecker;

	/** Object for requesting the allowed transitions. */
	private static volatile StatusManagerI _orgNodeStatusManager;

	/** The interface to event management administrator. */
	private static BusinessPartnerEventManagementAdministrator _eventMgmtAdmin;

	/** The interface to promotions management administrator. */
	private static PromotionsAdministratorI _promotionMgmtAdmin;

	/** The LicenseUtils */
	private volatile LicenseUtils _licenseUtils;

	/** The home operator id of the Business Partner Organisation Node **/
	protected Long _homeOperatorId;

	// #region Private singleton handling
	/**
	 * Returns the object itself. If not already created, the object will be
	 * instantiated. This implementation returns the singleton instance for the
	 * resource <code>BusinessPartnerAdministrator</code>. If the singleton
	 * object for this resource could not be created, a plain instance of this
	 * administrator will be created.
	 *
	 * @return BusinessPartnerAdministrator
	 */
	private static BusinessPartnerAdministrator getInstance() {
		// Once the instance exists, calls return it without locking. Creation is done in the
		// synchronized newInstance, which checks for null again.
		if ( _instance == null ) {
			_instance = newInstance();
		}

		return _instance;
	} //--------------------------------------------------------------------------------

	/**
	 * Creates a new Instance.
	 *
	 * @return the singleton instance
	 */
	private synchronized static BusinessPartnerAdministrator newInstance()
	throws ComponentException {
		if ( _instance == null ) {
			// The factory may supply a configured subclass as the singleton. If it returns null, a
			// plain instance of this class is used instead.
			_instance = (BusinessPartnerAdministrator)AbstractFactory.createSingleton(
					BusinessPartnerAdministrator.class.getName(),
					BusinessPartnerAdministrator.class);

			if ( _instance == null ) {
				_instance = new BusinessPartnerAdministrator();
			}
		}
		return _instance;
	}

	/** Creates a new instance of this class. */
	protected BusinessPartnerAdministrator() {
	}// ---------------------------------------------------------------------------------

	/**
	 * Checks if the assignment of Organisation Nodes <code>pOrgNodes</code> to the Family
	 * <code>pFamily</code> is allowed considering the Family Assignments of the Organisation Node
	 * itself as well as the Organisation Node's Party Type and the related Family Group.
	 * 
	 * @param pOrgNodes        List of instances of OrgNode
	 * @param pFamily          instances of Family
	 * @param pOldFamily       instances of old Family
	 * @throws ComponentException
	 */
	public void checkFamilyAssignment(List pOrgNodes, Family pFamily, Family pOldFamily)
	throws ComponentException {
		// nothing to check if there are no Organisation Nodes to be assigned
		if ( pOrgNodes.isEmpty() ) {
			// An empty list returns before pFamily is touched, so the family is not validated at
			// all in that case.
			return;
		}

		// Check that target family is not flagged as deleted
		if ( pFamily.getIsDeleted() ) { throw new ComponentException(
				"CMS.CostControl.TargetFamilyDeleted", new Object[] {
						new Long(pFamily.getId()), pFamily.getName() }); }

		// Check if the Organisation Node belonging to pOldFamily doesn't have any
		// pending assignments.
		if ( pOldFamily != null && !pOldFamily.isDefaultFamily() ) {
			// A pending assignment of any customer in the old family blocks the move for every
			// node in the list. A default old family is not scanned here.
			Vector<FamilyAssignment> currAssignment = pOldFamily.getCurrentAssignments();
			FamilyAssignment famAssignment;
			for ( int i = 0; i < currAssignment.size(); ++i ) {
				famAssignment = currAssignment.get(i);
				if ( famAssignment.isPending() ) {
					OrgNode customer = famAssignment.getCustomer();
					throw new ComponentException(
							"CMS.BusinessPartner.WrongFamilyAssignCustomerWithPendingAssignment",
							new Object[] { new Long(customer.getIDI()), customer.getPublicKey() });
				}
			}
		}

		// the party type check is only done if the family group defines a party type
		// (not Long.MIN_VALUE)
		long familyGroupPartyType = pFamily.getFamilyGroup().getPartyTypeId();

		// The rules differ by list size. With several nodes, the default family is rejected as
		// target, and pending assignments block a node in any state. With a single node, the
		// pending check is skipped in state 1.
		if ( pOrgNodes.size() > 1 ) {
			// Assigning the same Family instance to several Organisation Nodes is
			// not allowed for the DefaultFamily
			if ( pFamily.isDefaultFamily() ) { throw new ComponentException(
					"DefaultFamilyCannotBeAssignedToSeveralCustomer", new Object[] { new Long(
							pFamily.getId()) }); }

			// The first node that breaks a rule ends the check with its own id and public key in
			// the error. Later nodes are not examined.
			Iterator iter = pOrgNodes.iterator();
			OrgNode orgNode;

			while ( iter.hasNext() ) {
				orgNode = (OrgNode)iter.next();

				if ( orgNode.hasPendingAssignment() ) { throw new ComponentException(
						"CMS.BusinessPartner.WrongFamilyAssignCustomerWithPendingAssignment",
						new Object[] { new Long(orgNode.getIDI()), orgNode.getPublicKey() }); }

				// checking the restriction on the Organisation Node's Party Type and related Family Group
				if ( familyGroupPartyType != Long.MIN_VALUE
						&& orgNode.getPartyTypeId() != familyGroupPartyType ) { throw new ComponentException(
						"CMS.BusinessPartner.WrongPartyTypeForFamilyAssignment", new Object[] {
								new Long(pFamily.getId()), new Long(pFamily.getFamilyGroup().getId()),
								new Long(orgNode.getIDI()), orgNode.getPublicKey(),
								PartyType.getIndicatorForId(orgNode.getPartyTypeId()) }); }
			}

			// Check if pOldFamily is the default family
			if ( pOldFamily != null && pOldFamily.isDefaultFamily() ) { throw new ComponentException(
					"CustomersBelongToDefaultFamily", new Object[] { new Long(pFamily.getId()) }); }
		} else {
			// get the Organisation Node
			OrgNode orgNode = (OrgNode)pOrgNodes.get(0);

			// pending assignments are only checked if the Organisation Node is not in state 1
			if ( orgNode.getStatusI().getStateI() != OrgNodeStatusI.Interested
					&& orgNode.hasPendingAssignment() ) { throw new ComponentException(
					"CMS.BusinessPartner.WrongFamilyAssignCustomerWithPendingAssignment",
					new Object[] { new Long(orgNode.getIDI()), orgNode.getPublicKey() }); }

			// check for the family group party type over here as well
			if ( familyGroupPartyType != Long.MIN_VALUE
					&& orgNode.getPartyTypeId() != familyGroupPartyType ) { throw new ComponentException(
					"CMS.BusinessPartner.WrongPartyTypeForFamilyAssignment", new Object[] {
							new Long(pFamily.getId()), new Long(pFamily.getFamilyGroup().getId()),
							new Long(orgNode.getIDI()), orgNode.getPublicKey(),
							PartyType.getIndicatorForId(orgNode.getPartyTypeId()) }); }
		}
	} // --------------------------------------------------------------------------------

	/**
	 * Assigns a family to an organisation node. Depending on the parameter the logic
	 * will involve the Production System or not.
	 * 
	 * @param pOrgNodes        to be assigned to the new Family
	 * @param pFamily          the new Family
	 * @param pOldFamily       the old Family
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void assignToFamily(Vector pOrgNodes, Family pFamily, Family pOldFamily)
	throws ComponentException, ValidationException {
		assignToFamily(pOrgNodes, pFamily, pOldFamily, true);
	} // --------------------------------------------------------------------------------

	/**
	 * Assigns a family to an organisation node. Depending on the parameter the logic will involve the Production
	 * System or not.
	 * 
	 * @param pOrgNodes        to be assigned to the new Family
	 * @param pFamily          the new Family
	 * @param pOldFamily       the old Family
	 * @param pProvisioningFlag set it 'true' if the Production System must be involved using the Provisioning Logic
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void assignToFamily(Vector pOrgNodes, Family pFamily, Family pOldFamily,
			boolean pProvisioningFlag) throws ComponentException, ValidationException {
		// check the assignment restrictions
		checkFamilyAssignment(pOrgNodes, pFamily, pOldFamily);

		// get the Family instance for update
		if ( !pFamily.isCloneForUpdate() ) pFamily = (Family)pFamily.getInstanceForUpdate();

		// resolve the cost control relations for all Organisation Nodes
		ContractAdministrator contractAdmin = ContractAdministrator.getInstance();
		// Cost control relations are resolved once for all organisation nodes, before any node is
		// moved to the new family.
		Set<ParameterValueNode> collParamValNodes = contractAdmin.resolveCostControlRelations(pOrgNodes);

		CustomerTaskHandler custTaskHandler = null;

		if ( pOrgNodes != null ) {
			Iterator iter = pOrgNodes.iterator();
			OrgNode orgNode = null;
			OrgNode clonedOrgNode;

			while ( iter.hasNext() ) {
				orgNode = (OrgNode)iter.next();

				// Organisation Nodes in state 4 are skipped
				if ( orgNode.getStatusI().getStateI() == OrgNodeStatusI.Deactive ) continue;

				clonedOrgNode = null;

				// A node that is already an update clone is used as is. Any other node is first
				// fetched for update, so the change is made on a clone.
				if ( orgNode.isCloneForUpdate() ) clonedOrgNode = orgNode;
				else {
					clonedOrgNode = (OrgNode)orgNode.getInstanceForUpdate();
				}

				// The old assignment must be read before assignToFamily replaces it. After that
				// call, getCurrentFamilyAssignment returns the new one.
				FamilyAssignment oldAssignment = clonedOrgNode.getCurrentFamilyAssignment();
				clonedOrgNode.assignToFamily(pFamily, pProvisioningFlag);

				// Create a task for Family Assignment only if the Organisation Node being assigned is not
				// in state 1
				if ( clonedOrgNode.getStatusI().getStateI() != OrgNodeStatusI.Interested) {
					// The handler is taken from the first node that needs a task and is then
					// reused for all later nodes in this call.
					if ( custTaskHandler == null ) custTaskHandler = clonedOrgNode.getCustomerTaskHandler();

					AbstractDomainObjectI[] pkObjArr;

					// The task's key objects are the node and its new assignment. The previous
					// assignment is included in between only when one existed.
					if ( oldAssignment == null ) pkObjArr = new AbstractDomainObjectI[] {
							clonedOrgNode, clonedOrgNode.getCurrentFamilyAssignment() };
					else pkObjArr = new AbstractDomainObjectI[] { clonedOrgNode, oldAssignment,
							clonedOrgNode.getCurrentFamilyAssignment() };

					// The priority is the current user's priority for the service control action
					// and is looked up again for each node that needs a task.
					short priority = AdministratorFactory.getInstance()
							.getCommonDomainAdministrator()
							.getUserPriorityI(GMDActionI.ServiceControl);
					ActionDetailsI familyAssignment;

					// With no cost control parameter nodes there is nothing to chain, so the
					// family assignment task is registered as a standalone customer action.
					if ( !collParamValNodes.isEmpty() ) {
						List<ActionDetailsI> actionDetails = new ArrayList<ActionDetailsI>();
						ActionDetailsI serviceDeactivation;
						ActionDetailsI serviceActivation;
						ActionDetailsI paramChange;
						// Long.MIN_VALUE is the null marker tested by NullConversion.isNull. It
						// means no parent request has been chosen yet for this organisation node.
						long parentRequestId = Long.MIN_VALUE;

						// The parameter value nodes were resolved for all given organisation nodes
						// together. Only those whose contract id matches one of this node's
						// contracts produce actions here.
						for ( ParameterValueNode pvn : collParamValNodes ) {
							long contractId = pvn.getContractId();
							List<ContractI> contracts = clonedOrgNode.getContracts();

							for ( ContractI contract : contracts ) {
								if ( contract.getIDI() == contractId ) {
									Contract tmpContract = (Contract)contract;
									ContractTaskHandler contractTaskHandler = tmpContract
											.getContractTaskHandler();

									if ( ContractSettings.PROVISION_CHANGE_SERVICE_PARAMETERS ) {
										serviceDeactivation = contractTaskHandler
												.getActionDetails(ContractSettings.PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE);
										serviceActivation = contractTaskHandler
												.getActionDetails(ContractSettings.PRODUCTELEMENT_ADDITION);

										// Both actions must exist and neither may have been
										// collected yet. Several parameter value nodes can point
										// to the same contract, and this keeps that contract's
										// delete/add pair from being queued twice.
										if ( serviceDeactivation != null && serviceActivation != null
												&& !actionDetails.contains(serviceDeactivation)
												&& !actionDetails.contains(serviceActivation) ) {
											// The first collected action whose ParentRequest is 0
											// becomes the parent of the whole group. It gets a
											// preallocated request id, and that id is remembered
											// in parentRequestId. If that action already has a
											// parent, parentRequestId keeps its null marker and
											// the next action is tried as the parent instead.
											if ( NullConversion.isNull(parentRequestId) ) {
												if ( serviceDeactivation.ParentRequest == 0L ) {
													serviceDeactivation.PreallocatedRequestId = TaskManagementAdministrator
															.getInstance().getNewRequestIdI();
													parentRequestId = serviceDeactivation.PreallocatedRequestId;
												}
											} else {
												// Once a parent exists, every later deactivation is
												// made its child and still gets its own preallocated
												// id. For example, with parent 500, the next
												// deactivation gets ParentRequest 500 and a new id
												// such as 501.
												serviceDeactivation.ParentRequest = parentRequestId;
												serviceDeactivation.PreallocatedRequestId = TaskManagementAdministrator
														.getInstance().getNewRequestIdI();
											}
											// The activation always takes whatever parent has been
											// established so far, including one just set from its
											// own deactivation above.
											serviceActivation.ParentRequest = parentRequestId;
											serviceActivation.PreallocatedRequestId = TaskManagementAdministrator
													.getInstance().getNewRequestIdI();

											actionDetails.add(serviceDeactivation);
											actionDetails.add(serviceActivation);
										}
									} else {
										paramChange = contractTaskHandler
												.getActionDetails(ContractSettings.PRODUCTELEMENT_PARAMETER_CHANGE);

										if ( paramChange != null && !actionDetails.contains(paramChange) ) {
											// This is the same parent-chaining rule as for the
											// delete/add pair, but here it applies to a single
											// parameter-change action per contract.
											if ( NullConversion.isNull(parentRequestId) ) {
												if ( paramChange.ParentRequest == 0L ) {
													paramChange.PreallocatedRequestId = TaskManagementAdministrator
															.getInstance().getNewRequestIdI();
													parentRequestId = paramChange.PreallocatedRequestId;
												}
											} else {
												paramChange.ParentRequest = parentRequestId;
												paramChange.PreallocatedRequestId = TaskManagementAdministrator
														.getInstance().getNewRequestIdI();
											}
											actionDetails.add(paramChange);
										}
									}
								}
							}
						}

						// If no action could act as parent, the family assignment is registered on
						// its own. Otherwise it becomes a child of the same parent request as the
						// service-parameter actions, so it is processed as part of that group.
						if ( NullConversion.isNull(parentRequestId) ) {
							familyAssignment = custTaskHandler.registerCustomerAction(
									TaskManagementSettings.FAMILY_ASSIGNMENT, pkObjArr,
									ServerTime.getCurrentTimeAsLong(), priority,
									TaskTypeI.Provisioning, false, "Y", "Y");
						} else {
							familyAssignment = custTaskHandler.registerChildrenCustomerAction(
									TaskManagementSettings.FAMILY_ASSIGNMENT, pkObjArr,
									ServerTime.getCurrentTimeAsLong(), priority,
									TaskTypeI.Provisioning, false, "Y", "Y", parentRequestId);

							familyAssignment.PreallocatedRequestId = TaskManagementAdministrator.getInstance()
									.getNewRequestIdI();
						}
						actionDetails.add(familyAssignment);
					} else custTaskHandler.registerCustomerAction(
							TaskManagementSettings.FAMILY_ASSIGNMENT, pkObjArr,
							ServerTime.getCurrentTimeAsLong(), priority, TaskTypeI.Provisioning, false,
							"Y", "Y");
				}
			}
		}
	} // ---------------------------------------------------------------------------------- 

	/** Creates an empty business partner OrgNode together with its party.
	 * @param  pSubscriberClassName The name of the class (derivating from
	 *         BusinessPartnerOrgNode) to be instantiated for usage by API users
	 * @param  pPartyClassName The name of the class (derivating from Party) to be
	 *         instantiated for usage by API users
	 * @return the OrgNodeI
	 */
	@Override
	public OrgNodeI createBusinessPartnerI(String pSubscriberClassName,
			String pPartyClassName) throws ComponentException,
	ValidationException {
		OrgNodeI vNode = (OrgNodeI)AbstractFactory.createObject(pSubscriberClassName);
		PartyI vParty = (PartyI)AbstractFactory.createObject(pPartyClassName);
		initializeOrgNode(vNode);
		initializeParty(vParty);

		// address with the BillAddressRole and TemporaryBillAddressRole
		// must be created
		AddressRoleI[] addrRoles = { AddressRoleI.BillAddressRole,
				AddressRoleI.TemporaryBillAddressRole };
		// The party is linked with both the bill address role and the temporary bill address role,
		// so a new business partner starts with both roles filled.
		vNode.addPartyI(vParty, addrRoles);

		// default settings for subscriber
		vNode.setLevelI(BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL);
		vNode.setContractResponsibleI(true);

		// Set BusinessPartnerOrgNode specific attributes
		BusinessPartnerOrgNode vCON = (BusinessPartnerOrgNode)vNode;

		// if  the organisation node is not a dealer -> set the responsibilities
		if ( !vCON.getPartyRoles().contains(PartyRole.DEALER_ROLE) ) {
			// Dealers keep their default payment responsibility. Every other organisation node
			// becomes payment responsible.
			vCON.setIsPaymentResponsibleI(true);
		}

		// set the password, if needed and activated
		if (BusinessPartnerSettings.isDefaultPasswordNeeded()) {
			APAuthenticationAdministratorI authentificationAdmin;
			authentificationAdmin =
					AdministratorFactory.getInstance().getAPAuthenticationAdministrator();
			vCON.setPasswordI(authentificationAdmin.generatePasswordI());
		}

		// the Status is automatically initialised by new instances
		// it is only necessary to cast to its own objects and
		// call the preset Status method to set the start Status correctly
		// and to ensure, that the time consuming status management
		// is not used in this case
		OrgNodeStatusI status = (OrgNodeStatusI)vNode.getStatusI();
		// The cast to the implementation class gives access to initialize(), which sets the start
		// status without going through the status manager's transition rules.
		OrgNodeStatus statusObj = (OrgNodeStatus)status;
		statusObj.initialize();

		return vNode;

	} // ---------------------------------------------------------------------------------

	/** Creates an empty OrgNode of the given party type.
	 * @param  pPartyType The PartyType indicator of the new OrgNode. A B type is
	 *         always allowed; other types are only allowed if the currently
	 *         logged in user isn't a service provider user.
	 * @return the OrgNodeI
	 */
	@Override
	public OrgNodeI createOrgNode(String pPartyType) throws ComponentException,
	ValidationException {

		// Only indicator "B" may be created by a service provider user. Any other indicator is
		// rejected whenever isCurrentServiceProvider returns a non-null value.
		if ( !"B".equals(pPartyType)
				&& !NullConversion.isNull(CMSUser.getCMSUser().isCurrentServiceProvider()) ) { throw new ComponentException(
				"BusinessPartner.ServiceProviderCanNotCreateCustomer"); }

		long partyTypeId = PartyType.getIdForIndicator(pPartyType);
		OrgNodeI vNode = (OrgNodeI)AbstractFactory.createObject(PartyType
				.getClassByID(partyTypeId));
		initializeOrgNode(vNode);

		// Only customers get the flat subscriber level. Contract and payment responsibility below
		// are set for every party type.
		if ( vNode.isCustomer() ) {
			// default settings for subscriber
			vNode.setLevelI(BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL);

		}

		vNode.setContractResponsibleI(true);
		// Set OrgNode specific attributes
		OrgNode vCON = (OrgNode)vNode;
		vCON.setIsPaymentResponsibleI(true);

		// set the password, if needed and activated
		if (BusinessPartnerSettings.isDefaultPasswordNeeded()) {
			APAuthenticationAdministratorI authentificationAdmin;
			authentificationAdmin =
					AdministratorFactory.getInstance().getAPAuthenticationAdministrator();
			vCON.setPasswordI(authentificationAdmin.generatePasswordI());
		}

		// the Status is automatically initialised by new instances
		// it is only necessary to cast to its own objects and
		// call the preset Status method to set the start Status correctly
		// and to ensure, that the time consuming status management
		// is not used in this case
		OrgNodeStatus statusObj = (OrgNodeStatus)vNode.getStatusI();
		statusObj.initialize();

		return vNode;
	} // ---------------------------------------------------------------------------------

	/**
	 * Executes the default duplicate check for a party.
	 * 
	 * @param pParty
	 * @return a list of possible duplicate candidates as record objects. If the
   *           list is empty there were no duplicate candidates found.
	 * @see PartyExtender
	 * @see PartyDefaultDuplicateChecker
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Record> executeDuplicateCheck(PartyI pParty)
	throws ComponentException, ValidationException {
		if ( _partyDuplicateChecker == null )
			_partyDuplicateChecker = (PartyExtender)AbstractFactory
					.createObject(PartyDefaultDuplicateChecker.class);

		PartyExtender duplicateCheckExecuter = _partyDuplicateChecker;

		// The checker is shared only if it says it can serve multiple requests. Otherwise each
		// call runs on a fresh instance created from the cached prototype.
		if ( !_partyDuplicateChecker.servesMultipleRequests() )
			duplicateCheckExecuter = _partyDuplicateChecker.newInstance();

		Object result = duplicateCheckExecuter.execute(pParty);
		// The result is cast without checking, so execute must return a List of Record objects,
		// possibly empty.
		return (List<Record>) result;
	} // ---------------------------------------------------------------------------------

	/** Returns the default address role.
	 * @return The default address role.
	 */
	@Override
	public final AddressRoleI getDefaultAddressRoleI()
	{
		return BusinessPartnerSettings.getDefaultAddressRole();
	} // ---------------------------------------------------------------------------------

	
	/** Returns the default area.
	 * @return area The default area.
	 */
	@Override
	public AreaI getDefaultAreaI() throws ComponentException, ValidationException
	{
		return Area.getDefault();
	} // ---------------------------------------------------------------------------------



	/** Returns the default country
	 * @return country The default country.
	 */
	@Override
	public CountryI getDefaultCountryI() throws ComponentException, ValidationException
	{
		return Country.getDefault();
	} // ---------------------------------------------------------------------------------


	/** Returns the default customer group
	 * @return The default customer group.
	 */
	@Override
	public CustomerGroupI getDefaultCustomerGroupI()
			throws ComponentException, ValidationException
			{
		return CustomerGroup.getDefault();
	} // ---------------------------------------------------------------------------------


	/** Returns the default idDocumentType
	 * @return The default idDocumentType.
	 */
	@Override
	public IDDocumentTypeI getDefaultIDDocumentTypeI()
			throws ComponentException, ValidationException
			{
		return IDDocumentType.getDefault();
	} // ---------------------------------------------------------------------------------


	/** Returns the default language
	 * @return The default language.
	 */
	@Override
	public LanguageI getDefaultLanguageI() throws ComponentException, ValidationException
	{
		return Language.getDefault();
	} // ---------------------------------------------------------------------------------


	/** Returns the default MaritalStatus
	 *  @return The default maritalStatus.
	 */
	@Override
	public MaritalStatusI getDefaultMaritalStatusI()
			throws ComponentException, ValidationException
			{
		return MaritalStatus.getDefault();
	} // ---------------------------------------------------------------------------------


	/** Returns the default title
	 *  @return The default title.
	 */
	@Override
	public TitleI getDefaultTitleI() throws ComponentException, ValidationException
	{
		return Title.getDefault();
	} // ---------------------------------------------------------------------------------



	/** Returns the default trade
	 * @return The default trade.
	 */
	@Override
	public TradeI getDefaultTradeI() throws ComponentException, ValidationException
	{
		return Trade.getDefault();
	} // ---------------------------------------------------------------------------------


	/**
	 * Returns the EventManagementAdministrator for registering events related to
	 * BusinessPartnerModule.
	 * 
	 * @return the EventManagementAdministrator for registering events
	 */
	@Override
	public BusinessPartnerEventManagementAdministrator getEventMgmtAdministrator()
	{
		// The administrator is cached in a static field, so every instance of this class shares
		// the same one.
		if ( _eventMgmtAdmin == null ) _eventMgmtAdmin = BusinessPartnerEventManagementAdministrator
				.getInstance();

		return _eventMgmtAdmin;
	} // --------------------------------------------------------------------------------

	/**
	 * Reset the StatusManager
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public static void resetStatusManager() throws ComponentException,
	ValidationException {
		if ( _orgNodeStatusManager != null ) {
			synchronized ( BusinessPartnerAdministrator.class ) {
				if ( _orgNodeStatusManager != null ) {
					_orgNodeStatusManager = null;
					_orgNodeStatusManager = getOrgNodeStatusManager();
				}
			}
		}
	} // ---------------------------------------------------------------------------------

	/**
	 * Returns the StatusManager for OrgNodes.
	 * 
	 * @return the StatusManager, not null
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public static StatusManagerI getOrgNodeStatusManager() throws ComponentException,
	ValidationException {
		// The manager is built once per class. Callers that see it non-null skip the lock, and the
		// null test is repeated inside the lock so only one thread builds it.
		if ( _orgNodeStatusManager != null ) return _orgNodeStatusManager;
		else {
			synchronized ( BusinessPartnerAdministrator.class ) {
				if ( _orgNodeStatusManager == null ) {
					StatusManager statusMgr = (StatusManager)AdministratorFactory.getInstance()
							.getCommonDomainAdministrator().createStatusManager();

					// Reasons are reset before any transition reads them, so a rebuilt manager
					// picks up the current reason data.
					Reason.resetReasons();

					// reasons for the transition from state 3 back to state 2
					char reActivating = 'r';

					List<Integer> lSupportedCustomerStates = BusinessPartnerSettings
							.getSupportedCustomerStates();

					// State 1 is always registered, even when the supported-state list does not
					// contain it.
					statusMgr.registerStateI(OrgNodeStatusI.Interested, OrgNodeStatus.getNLSKeyForState(OrgNodeStatusI.Interested));

					int lSize = lSupportedCustomerStates.size();
					for ( int i = 0; i < lSize; ++i ) {
						Integer lState = lSupportedCustomerStates.get(i);
						statusMgr.registerStateI(lState.intValue(), OrgNodeStatus
								.getNLSKeyForState(lState.intValue()));
					}

					// The transition from 1 to 2 is registered regardless of the supported states.
					// The helper calls below register a pair only when both states are supported.
					statusMgr.registerTransition(OrgNodeStatusI.Interested,
							Reason.readAllReasonsForTargetState(OrgNodeStatus.stateToChar(OrgNodeStatusI.Active)), OrgNodeStatusI.Active);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Interested, OrgNodeStatusI.Interested);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Interested, OrgNodeStatusI.Active);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Interested, OrgNodeStatusI.Deactive);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Active, OrgNodeStatusI.Active);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Active, OrgNodeStatusI.Suspended);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Active, OrgNodeStatusI.Deactive);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Active, OrgNodeStatusI.Interested);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Suspended, OrgNodeStatusI.Suspended);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Suspended, OrgNodeStatusI.Deactive);

					registerTransition(statusMgr, lSupportedCustomerStates, OrgNodeStatusI.Deactive, OrgNodeStatusI.Deactive);

					// The transition from 3 back to 2 is registered without checking the supported
					// states. It uses the reasons filed under target 'r' rather than those for
					// state 2.
					statusMgr.registerTransition(OrgNodeStatusI.Suspended,
							Reason.readAllReasonsForTargetState(reActivating), OrgNodeStatusI.Active);

					statusMgr
					.setInitialStateI(BusinessPartnerSettings.getInitialCustomerState());
					// The first reason configured for the initial state becomes the initial
					// reason. get(0) throws if no reason exists for that state.
					statusMgr
					.setInitialReasonI((ReasonI)Reason
							.readAllReasonsForTargetState(
									OrgNodeStatus.stateToChar(BusinessPartnerSettings
											.getInitialCustomerState())).get(0));

					// The field is assigned only after every state, transition and initial value
					// is in place, so threads that skip the lock never see a half-built manager.
					_orgNodeStatusManager = statusMgr;

					return statusMgr;
				} else return _orgNodeStatusManager;
			}
		}
	} // --------------------------------------------------------------------------------

	/**
	 * Registers a transition between two states in the StatusManager if both states
	 * are supported.
	 * 
	 * @param statusMgr
	 * @param lSupportedCustomerStates
	 * @param lSourceState
	 * @param lTargetState
	 */
	protected static void registerTransition(StatusManager statusMgr,
			List<Integer> lSupportedCustomerStates, int lSourceState, int lTargetState) {
		// Both states must be in the supported list. The boxed Integer is needed so contains
		// compares by value in the List<Integer>.
		if ( lSupportedCustomerStates.contains(new Integer(lSourceState))
				&& lSupportedCustomerStates.contains(new Integer(lTargetState)) )
			statusMgr.registerTransition(lSourceState, Reason
					.readAllReasonsForTargetState(OrgNodeStatus.stateToChar(lTargetState)),
					lTargetState);
	} // ---------------------------------------------------------------------------------

	/**
	 * Returns the interface to promotion management administrator.
	 * 
	 * @return the interface to promotion management administrator
	 */
	@Override
	public PromotionsAdministratorI getPromotionsAdministrator() throws ComponentException,
	ValidationException {
		// The administrator is cached in a static field and fetched from PromotionsAdministrator
		// only on first use.
		if ( _promotionMgmtAdmin == null ) _promotionMgmtAdmin = PromotionsAdministrator
				.getInstance();

		return _promotionMgmtAdmin;
	} // --------------------------------------------------------------------------------

	/**
	 * Executes the default initialisation for an OrgNode object.
	 *
	 * @param pOrgNode
	 *           the OrgNode to be initialised
	 * @see OrgNodeDefaultInitializer
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void initializeOrgNode(OrgNodeI pOrgNode) throws ComponentException,
	ValidationException {
		// The initializer is created on first use and then reused for every organisation node
		// initialised through this administrator.
		if ( _orgNodeInitializer == null )
			_orgNodeInitializer = (OrgNodeDefaultInitializer)AbstractFactory
					.createObject(OrgNodeDefaultInitializer.class);

		_orgNodeInitializer.execute(pOrgNode);
	} // --------------------------------------------------------------------------------

	/**
	 * Initializes a party that is linked to an organisation node.
	 *
	 * @param pParty
	 *           to be initialized
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void initializeParty(PartyI pParty) throws ComponentException,
	ValidationException {
		// The party initializer is created once and shared by all calls, without the per-request
		// copy used for the duplicate checker.
		if ( _partyInitializer == null )
			_partyInitializer = (PartyExtender)AbstractFactory
					.createObject(PartyDefaultInitializer.class);

		_partyInitializer.execute(pParty);
	} // --------------------------------------------------------------------------------

	/**
	 * Returns the home operator customer, i.e. the organisation node with the
	 * CUSTCODE 0.00000000. Its id is cached after the first lookup.
	 *
	 * @return the home operator organisation node.
	 */
	@Override
	public OperatorOrgNode getHomeOperator() throws ComponentException {
		ExpressionBuilder builder = new ExpressionBuilder();
		Expression expression;

		OperatorOrgNode operator = null;

		// Only the id is cached. The first lookup finds the operator by its customer code, later
		// lookups go by primary key, and the object itself is read again on every call.
		if ( _homeOperatorId == null ) {
			expression = builder.getField("CUSTCODE").equal("0.00000000");
			operator = (OperatorOrgNode)AbstractFactory.readQueryObject(OrgNode.class,
					expression);

			if ( operator != null ) {
				// The id is cached only after a successful lookup, so a failed first search is
				// retried on the next call.
				_homeOperatorId = Long.valueOf(operator.getIDI());
			}

			if ( operator == null ) {
				_log.severe("No operator found in the database. Please make sure, that the operator can be found with the CUSTCODE=0.00000000 in the database.");

				throw new ComponentException("BusinessPartner.OperatorNotFound");
			}

		} else {
			expression = builder.get("_id").equal(_homeOperatorId);
			operator = (OperatorOrgNode)AbstractFactory.readQueryObject(OrgNode.class,
					expression);

			if ( operator == null ) {
				_log.severe("No operator with CUSTOMER_ID=" + _homeOperatorId
						+ "found in the database.");

				throw new ComponentException("BusinessPartner.OperatorNotFound");
			}

		}

		return operator;
	}

	/**
	 * Get all Equipment belonging to the customer
	 * 
	 * @param pOrgNode
	 * @return the equipments of the customer
	 */
	protected Vector<Equipment> getEquipments(OrgNodeI pOrgNode) {
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = eb.get("_customer").equal(pOrgNode);

		Vector<Equipment> equipmentList = AbstractFactory.readQueryObjects(Equipment.class,
				expression);

		return equipmentList;
	}

	/**
	 * Cancels an organisation node. During cancellation all dependent data of the
	 * OrgNode are deleted - but NOT the related dependent objects (Contract,
	 * Service Def. Collection, Products, etc)
	 *
	 * @param pOrgNode to be cancelled
	 */
	@Override
	public void cancelOrgNode(OrgNodeI pOrgNode) {
		// only organisation nodes in state 1 can be cancelled
		if ( pOrgNode.getStatusI().getStateI() != OrgNodeStatusI.Interested ) {
			// Cancellation is allowed only in state 1. Any other state ends the call before
			// anything is read or deleted.
			throw new ComponentException("CMS.BusinessPartner.CancelOrgNode.WrongStatus");

		}

		OrgNode orgNode;
		orgNode = (OrgNode)pOrgNode;

		// All dependent data is collected through orgNode and its customer account before
		// base.delete and orgNode.delete run below.
		CustomerBase base = orgNode.getCustomerBase();

		CustomerAccount custAcc = orgNode.getCustomerAccount();

		List<PaymentArrangementI> paymArrangements = custAcc.getPaymentArrangements();
		List<IndividualTaxationI> indivTaxations = custAcc.getAllIndividualTaxations();
		List<TaxExemptionI> taxExemptions = custAcc.getTaxExemptions();

		List<PartyI> parties = orgNode.getParties();

		List<Equipment> equipments = getEquipments(pOrgNode);

		// Customer_Info fields
		CustomerCheckFieldValues checkFields = orgNode.getCustomerInfoFieldCheck();
		CustomerComboFieldValues comboFields = orgNode.getCustomerInfoFieldCombo();
		CustomerTextFieldValues textFields = orgNode.getCustomerInfoFieldText();

		List<FamilyAssignment> familyAssignments = orgNode.getFamilyAssignments();

		List<OCCProductHistoryEntry> occProdHistoryEntries = orgNode.getOCCProductHistory();

		// read custEvent messages
		BusinessPartnerEventManagementAdministrator bpEventMgmntAdmin = BusinessPartnerEventManagementAdministrator
				.getInstance();
		List<BusinessPartnerEventMessageI> messages;

		try {
			messages = bpEventMgmntAdmin.getEventMessagesI(orgNode.getCustCodeI(), "",
					Long.MIN_VALUE, Long.MIN_VALUE,
					Integer.MIN_VALUE, "", "", "", "", "", false);
		} catch ( ComponentException e ) {
			// No search result just means the node has no event messages. Any other error aborts
			// the cancellation before anything is deleted.
			if ( "CommonDomain.Search.NoResult".equals(e.getErrorCode()) ) {
				messages = new ArrayList<BusinessPartnerEventMessageI>(0);
			} else throw e;
		}

		// BusinessUnitHistory
		List<BusinessUnitHistoryEntry> buHistEntries = orgNode.getBusinessUnitHistoryEntries();

		// These entities share the organisation node's id, so each is looked up by that id and
		// deleted if present.
		deleteCustomerOwnedEntity(pOrgNode, RatedAmount.class);
		deleteCustomerOwnedEntity(pOrgNode, BilledAmount.class);
		deleteCustomerOwnedEntity(pOrgNode, OpenAmountLimit.class);

		BillSpecification billSpec = (BillSpecification)custAcc.getBillSpecificationI();
		// The bill cycle history is read from the bill specification before the node is deleted
		// and is removed near the end.
		List<BillCycleAssignmentHistory> baHistoryEntries = billSpec.getAllBillCycleAssignments();

		base.delete();

		orgNode.delete();

		// Now delete all PaymentArrangements and their CustomerPaymentArrangements
		for ( Iterator<PaymentArrangementI> paymIt = paymArrangements.iterator(); paymIt.hasNext(); ) {
			PaymentArrangement paymArr = (PaymentArrangement)paymIt.next();
			// The customer payment arrangements are copied into a new list, so the loop that
			// deletes them does not iterate the arrangement's own collection.
			ArrayList<CustomerPaymentArrangement> custPaymArrangements = new ArrayList<CustomerPaymentArrangement>(
					paymArr.getCustomerPaymentArrangement());

			for ( Iterator<CustomerPaymentArrangement> cpaIt = custPaymArrangements.iterator(); cpaIt
					.hasNext(); ) {
				CustomerPaymentArrangement custPaymArrangment = cpaIt
						.next();
				// Each customer payment arrangement is force-deleted before the payment
				// arrangement that holds it is deleted.
				custPaymArrangment.deleteForced();
			}

			paymArr.delete();
		}

		deleteAbstractDomainObjects(indivTaxations);
		deleteAbstractDomainObjects(taxExemptions);

		deleteAbstractDomainObjects(parties);
		deleteAbstractDomainObjects(familyAssignments);
		deleteAbstractDomainObjects(occProdHistoryEntries);

		// delete BusinessUnitHistory entries
		deleteAbstractDomainObjects(buHistEntries);

		// Customer_Info fields
		if ( checkFields != null ) checkFields.delete();

		if ( comboFields != null ) comboFields.delete();

		if ( textFields != null ) textFields.delete();

		// delete all Equipment
		for ( Equipment equipment : equipments ) {
			// Equipment and event messages are fetched for update, and the delete is called on
			// that instance.
			AbstractDomainObject ado = equipment.getInstanceForUpdate();

			ado.delete();
		}

		// delete custEvent messages
		for ( BusinessPartnerEventMessageI message : messages ) {
			AbstractDomainObject ado = (AbstractDomainObject)message.getInstanceForUpdate();

			ado.delete();
		}

		deleteAbstractDomainObjects(baHistoryEntries);

		// delete the entries from organisation node structure history
		List<OrgNodeStructureHistory> structureHistory = orgNode.getStructureHistory();
		deleteAbstractDomainObjects(structureHistory);
	} // --------------------------------------------------------------------------------

	/**
	 * Marks all given Abstract Domain Objects as deleted.
	 * 
	 * @param pAdos
	 *           objects to be deleted
	 */
	protected void deleteAbstractDomainObjects(List<? extends AbstractDomainObjectI> pAdos) {
		// Each object is deleted in list order. An empty list does nothing.
		for ( AbstractDomainObjectI lAdo : pAdos ) {
			lAdo.delete();
		}
	}

	/**
	 * Deletes an owned entity that uses the same object id as the owning parent. It
	 * resolves this entity by the parent id and the given class, and then calls
	 * delete() on it.
	 * 
	 * @param pOrgNode
	 * @param pClass
	 */
	protected void deleteCustomerOwnedEntity(OrgNodeI pOrgNode,
			Class<? extends AbstractDomainObject> pClass) {
		// The entity is looked up with the organisation node's id as its whole key. If none exists
		// nothing happens, and a clone for update is fetched only when needed.
		AbstractDomainObject lCustomerOwnedEntity = AbstractFactory.getObjectFromID(pClass,
				new Serializable[] { pOrgNode.getIDI() });

		if ( lCustomerOwnedEntity != null ) {
			if ( !lCustomerOwnedEntity.isCloneForUpdate() )
				lCustomerOwnedEntity = lCustomerOwnedEntity
				.getInstanceForUpdate();

			lCustomerOwnedEntity.delete();
		}
	}

	/**
	 * Return the license utils to determine if a module is licensed or not.
	 * 
	 * @return the license utils.
	 */
	public LicenseUtils getLicenseUtils() {
		// The facade is asked only while the field is still null. After that, the same utils
		// object is returned to every caller.
		if (_licenseUtils == null) {
			_licenseUtils = LicenseUtilsFacade.getLicenseUtils();
		}

		return _licenseUtils;
	}

}
