package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillingAccountVersionI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CorporateAccountManagerI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.NodeTypeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.LogicalI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ResourceAdministratorI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.eclipse.persistence.queries.DataModifyQuery;
import org.eclipse.persistence.queries.StoredProcedureCall;

public class CorporateAccountManager extends AbstractDomainObject implements CorporateAccountManagerI, TransientObject,
		Singleton {
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CorporateAccountManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private final static String KEEP_BILLING_ACCOUNT_ASSIGNMENTS = "KEEP_BILLING_ACCOUNT_ASSIGNMENTS";

	private static CorporateAccountManager _instance;
	private static StatusManagerI statusMgr;

	/*
	 * Protected default constructor, needed by Singleton pattern.
	 */
	protected CorporateAccountManager() {
	}

	/**
	 * This method turns two OrgNodes into a parent child-relation.<br/>
	 * <br/>
	 * For further information please look at class description.
	 * 
	 * 
	 * @param pParent The OrgNode to be promoted as the new parent object. It can also be null for creation of root
	 *            OrgNodes.
	 * @param pChild The OrgNode to be promoted as the new child object.
	 * @exception ComponentException Thrown to indicate a System error.
	 * @exception ValidationException Thrown to indicate a user (or application) error. See error code for details.
	 */
	@Override
	public void addNodeI(OrgNodeI pParent, OrgNodeI pChild, boolean pUseLastBillDate, Timestamp pLastBillingDate)
			throws ComponentException, ValidationException {

		/*
		 * do we have a child-parameter at all? Otherwise validation exception
		 */
		if (pChild == null) {
			throw new ValidationException("BusinessPartner.Parameter.IsNull", new Object[] { "OrgNode pChild" });
		}

		/*
		 * only check for the hierarchy flag of the parent, if we have a parent at all (otherwise it's ok)
		 */
		if (pParent != null && !pParent.isHierarchySupported()) {
			throw new ValidationException("BusinessPartner.Hierarchy.IsNotSupported", new Object[] { "OrgNode pParent" });
		}

		OrgNode orgNode = (OrgNode) pChild;

		// A business partner in state 4 can never be attached, whatever the parent.
		if (orgNode.isBusinessPartner() && ((orgNode.getStatusI().getStateI() == OrgNodeStatusI.Deactive))) {
			throw new ValidationException("CMS.BusinessPartner.OperationNotAllowedForDeactivatedDealer", new Object[] {
					orgNode.getPublicKey(), Long.valueOf(orgNode.getIDI()) });
		}

		// if pChild's parent is the same as pParent, just ignore the add
		// because the nodes are already properly located in the hierarchy as
		// requested.
		OrgNodeI vOrigParent = pChild.getParentI();
		// Compared by identity, not equals. Another instance of the same parent is not treated as
		// already placed and goes through the full attach.
		if (((vOrigParent != null) && (vOrigParent == pParent))) {
			return;
		}

		if (pParent != null) {
			// attach the child to the parent
			verifyAddChild(pParent, pChild);
			pParent.addChildI(pChild);

		} else {
			// A null parent detaches the child and makes it a root node. A child that already has
			// no parent is left as it is.
			if (pChild.getParentI() != null) {
				pChild.removeFromParentI();
			}
		}

		OrgNode child = (OrgNode) pChild;
		AddNodeVisitor visitor = (AddNodeVisitor) AbstractFactory.createObject(AddNodeVisitor.class);
		// The visitor starts at the new parent, or at the child itself when it becomes a root.
		if (pParent != null) {
			visitor.init(pParent);
			// the moved node takes over the customer set of its new parent
			child.setCustomerSet(((OrgNode) pParent).getCustomerSet());

		} else {
			visitor.init(child);

		}

		Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
		// Business partner nodes get no history effective date and, below, no structure-change
		// action. Their effective date stays the null value.
		if (!child.isBusinessPartner()) {
			effectiveDate = getEffectiveDate(child, pUseLastBillDate, pLastBillingDate);
			visitor.setHistoryEffectiveDate(effectiveDate);
		}
		// promote internal State of new customer
		child.acceptI(visitor, 2);

		// register a large account structure change for existing customer nodes
		if (!child.isNew() && !child.isBusinessPartner()) {
			this.registerActionForLargeAccountStructureChange(child, effectiveDate);
		}
	}

	private void registerActionForLargeAccountStructureChange(OrgNode pOrgNode, Timestamp pEffectiveDate) {

		AbstractDomainObjectI[] pkObjArr = new AbstractDomainObjectI[] { pOrgNode };
		short priority = AdministratorFactory.getInstance()
				.getCommonDomainAdministrator()
				.getUserPriorityI(GMDActionI.ServiceControl);

		CustomerTaskHandler custTaskHandler = pOrgNode.getCustomerTaskHandler();
		// The action is stamped with the current server time and scheduled for the effective date.
		// That date is the null value unless the last bill date is used.
		custTaskHandler.registerCustomerAction(TaskManagementSettings.CUSTOMER_LA_STRUCTURE_CHANGE,
				pkObjArr,
				ServerTime.getCurrentTimeAsLong(),
				pEffectiveDate,
				priority,
				TaskTypeI.Provisioning,
				false,
				null,
				null);

	}

	/**
	 * Returns the null value when pUseLastBillDate is false. Otherwise an explicit
	 * pLastBillingDate wins, or else the account's last bill cycle date is used. A customer never
	 * billed raises CMS.BusinessPartner.NotBilled.
	 */
	private Timestamp getEffectiveDate(OrgNode pOrgNode, boolean pUseLastBillDate, Timestamp pLastBillingDate) {
		Timestamp lbcDate = NullConversion.TIMESTAMP_NULL_VALUE;

		if (pUseLastBillDate) {
			if (NullConversion.isNull(pLastBillingDate)) {
				lbcDate = CAASTimeConverter.toTimestamp(pOrgNode.getCustomerAccount()
						.getBillSpecificationI()
						.getLastBillCycleDateI());
				// check if customer has never been billed
				if (lbcDate == NullConversion.TIMESTAMP_NULL_VALUE) {
					throw new ComponentException("CMS.BusinessPartner.NotBilled",
							new Object[] { Long.valueOf(pOrgNode.getIDI()), pOrgNode.getPublicKeyI() });

				}
			} else {
				lbcDate = pLastBillingDate;
			}
		}

		return lbcDate;
	}

	/**
	 * This method turns two OrgNodes into a parent child-relation.<br/>
	 * <br/>
	 * For further information please look at class description.
	 * 
	 * 
	 * @param pParent The OrgNode to be promoted as the new parent object. It can also be null for creation of root
	 *            OrgNodes.
	 * @param pChild The OrgNode to be promoted as the new child object.
	 * @exception ComponentException Thrown to indicate a System error.
	 * @exception ValidationException Thrown to indicate a user (or application) error. See error code for details.
	 */
	@Override
	public void addNodeI(OrgNodeI pParent, OrgNodeI pChild) throws ComponentException, ValidationException {
		// Same as attaching without a last bill date, so no history effective date from billing is
		// set.
		this.addNodeI(pParent, pChild, false, null);
	}

	/**
	 * This operation turns a number of OrgNodes into new child OrgNodes of the same parent. If a null-parent is set here
	 * all existing parents will be deleted and so all children will be new-root-nodes.<br/>
	 * <br/>
	 * For further information please look at class description.
	 * 
	 * @param pParent The OrgNode to be promoted as the new parent object. It can also be null for creation of root
	 *            OrgNodes.
	 * @param pChildren An ordered array of new child elements.
	 * @exception ComponentException Thrown to indicate a System error.
	 * @exception ValidationException Thrown to indicate a user (or application) error. See error code for details.
	 */
	@Override
	public void addNodesI(OrgNodeI pParent, OrgNodeI[] pChildren) throws ComponentException, ValidationException {

		// Children are attached one by one in array order, all to the same parent. A null array
		// throws NullPointerException.
		for (int i = 0; i < pChildren.length; i++) {
			addNodeI(pParent, pChildren[i], false, null);
		}
	}

	/**
	 * Changes the status of the whole corporate account using the given reason.
	 * 
	 * @param pOrgNode an arbitrary nodeI of the tree where a status shall be changed
	 * @param pTargetState the targeted new state
	 * @param pReason the reason why the status shall be changed
	 */
	@Override
	public void changeCorporateAccountStatusI(OrgNodeI pOrgNode, int pTargetState, ReasonI pReason)
			throws ComponentException, ValidationException {
		// Only the given node's own state is compared. If it already has the target state, its
		// descendants stay unchanged even when their states differ.
		if (pOrgNode.getStatusI().getStateI() == pTargetState) {
			return;
		}

		// Every node is validated before the first one is changed, so a validation failure leaves
		// all states untouched.
		this.verifyCAStatusChange(pOrgNode, pTargetState, pReason);

		// Preorder changes each parent before its children.
		Iterator<OrgNodeI> caIter = pOrgNode.traverseInPreorderI();
		while (caIter.hasNext()) {
			OrgNode caNode = (OrgNode) caIter.next();
			caNode._status.changeStateI(pReason, pTargetState);
		}
	}

	public void convertNodeI(OrgNodeI pToBeConverted, boolean pUseLastBillDate, boolean pKeepBillingAccountAssignments) {

		if (pToBeConverted == null) {
			throw new ValidationException("BusinessPartner.Parameter.IsNull", new Object[] { "OrgNode" });
		}

		// The current user must be permitted for this party type before anything is changed.
		CMSUser.getCMSUser().checkPartyType(((OrgNode) pToBeConverted).getPartyType());

		// a dealer node is converted by removing its dealer role
		if (pToBeConverted.isBusinessPartner()) {
			// A business partner in state 4 is rejected before its role is touched.
			if ((pToBeConverted.getStatusI().getStateI() == OrgNodeStatusI.Deactive)) {
				OrgNode orgNode = (OrgNode) pToBeConverted;
				throw new ValidationException("CMS.BusinessPartner.OperationNotAllowedForDeactivatedDealer",
						new Object[] { orgNode.getPublicKey(), Long.valueOf(orgNode.getIDI()) });
			}
			// A business partner without the dealer role cannot be converted at all.
			if (pToBeConverted.hasRole("Dealer")) {
				((OrgNode) pToBeConverted).removePartyRole(PartyRole.DEALER_ROLE);
			} else {
				throw new ComponentException("BusinessPartner.WrongType", new Object[] {
						"Node to be converted is not an instance of CustomerOrgNode" });
			}
			return;
		}

		// get level of node that is to be converted
		OrgNode theNode = (OrgNode) pToBeConverted;
		long orgNodeLevel = theNode.getLevelI();
		if (NullConversion.isNull(orgNodeLevel)) {
			throw new ValidationException("BusinessPartner.Attribute.IsNull", new Object[] { "OrgNodeLevel" });
		}

		// remember the payment responsibility before the conversion
		boolean oldPaymentResponsibility = theNode.isPaymentResponsibleI();
		// if old node was not payment responsible, the booking requests may have to be transferred back
		OrgNodeI oldPaymentResponsible = theNode.getPaymentResponsibleI();

		// Only a leaf that belongs to a corporate account can be converted, and only if it is not
		// a member, administrator or payer of any private CUG.
		if (theNode.hasChildrenI()) {
			throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] { "Customer to be converted has children." });
		}

		if (!theNode.isHierarchyMember()) {
			throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] {
					"Customer to be converted is not a member of a Corporate Account." });
		}

		ResourceAdministratorI vResourceAdmin = this.getResourceAdministrator();
		if (vResourceAdmin.isMemberOfPrivateCugI(theNode)) {
			List<ClosedUserGroupI> vCugs = vResourceAdmin.getPrivateCugsForMemberI(theNode);
			throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] {
					"Node is a CUG-Member of CUG(s) " + cugListToString(vCugs) });
		}

		if (vResourceAdmin.isAdminOwnerOfPrivateCugI(theNode)) {
			List<ClosedUserGroupI> vCugs = vResourceAdmin.getPrivateCugsForAdminOwnerI(theNode);
			throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] {
					"Node is a CUG-Administartor of CUG(s) " + cugListToString(vCugs) });
		}

		if (vResourceAdmin.isPaymentResponsibleForPrivateCugI(theNode)) {
			List<ClosedUserGroupI> vCugs = vResourceAdmin.getPrivateCugsForPROwnerI(theNode);
			throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] {
					"Node is payment responsible for CUG(s) " + cugListToString(vCugs) });
		}

		if (isWpofuSplitBillingAvaliable()) {
			checkWpofuIsActive(theNode);
		}

		if (!theNode.isPaymentResponsibleI()) {
			checkBillCycleRunDate(theNode,  ServerTime.getCurrentTimeAsLong());

		}
		// When assignments are kept, the billing pre-move step is skipped. The flag means the same
		// in moveNodeI.
		if (!pKeepBillingAccountAssignments) {
			this.getBillingAdministrator().preMoveCustomerBranch(theNode);
		}

		// create a tickler for the old parent
		theNode.createTicklerForLaMemberConvert();

		theNode.setCustCodeToDirtyI();

		// Detaching comes after the tickler for the old parent is created, while the parent link
		// still exists.
		if (theNode.hasParentI()) {
			theNode.removeFromParentI();
		}

		// From here the node is a stand-alone subscriber: it sits at flat level, pays for itself
		// and holds its own contracts.
		theNode.setLevelI(BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL);
		// These flags overwrite the payment responsibility read before the checks, so the old
		// values stored earlier are the only record of the former payer.
		theNode.setIsPaymentResponsibleI(true);
		theNode.setContractResponsibleI(true);
		theNode.getCustomerAccountI().getRiskAnalysisProfileI().setCreditScoreSupported(true);
		// No explicit date is passed. With pUseLastBillDate the account's last bill cycle date is
		// used, and a customer never billed is rejected.
		Timestamp effectiveDate = getEffectiveDate(theNode, pUseLastBillDate, null);

		// Only a node in state 2 gets the default primary billing account check, the fee transfer
		// and the structure-change action.
		if (theNode.getStatusI().getStateI() == OrgNodeStatusI.Active) {
			this.getBillingAdministrator().checkCreateDefaultPrimaryBillingAccount(theNode, "");

			// Fees are moved back only if another node paid for this one before and the setting
			// enables it. The booking requests taken are this customer's requests on the former
			// payer's primary billing account.
			if (!oldPaymentResponsibility) {
				AdministratorFactory lAdministratorFactory = AdministratorFactory.getInstance();

				BillingAccount paymRespPrimBillAccount = lAdministratorFactory.getBillingAdministrator()
						.getOwnedPrimaryBillingAccount(oldPaymentResponsible);

				if (BusinessPartnerSettings.isTransferFeesBackOnPaymResp()) {
					List<BookingRequestI> vBookingRequests = lAdministratorFactory.getBookingRequestAdministrator()
							.getBookingRequestsFromCustomerAndBillingAccountI(theNode, paymRespPrimBillAccount);
					lAdministratorFactory.getBookingRequestAdministrator().transferBookingRequestsI(vBookingRequests, theNode);
				}
			}

			this.registerActionForLargeAccountStructureChange(theNode, effectiveDate);
		}

		BillingAccount lOwnedPrimaryBillingAccount = this.getBillingAdministrator().getOwnedPrimaryBillingAccount(theNode);

		// Without an owned primary billing account the effective date stays as computed, which may
		// be the null value, and the history is saved with it.
		if (lOwnedPrimaryBillingAccount != null) {
			lOwnedPrimaryBillingAccount.setGLAccount(null);
			// This may replace a null effective date with the current server time, and the
			// returned date is the one written to the history below.
			effectiveDate = updateBillingAccountVersionDate(effectiveDate, lOwnedPrimaryBillingAccount);
		}

		theNode.saveOrgNodeHistory(effectiveDate);
	}

	public Timestamp updateBillingAccountVersionDate(Timestamp pEffectiveDate, BillingAccount pOwnedPrimaryBillingAccount) {
		// A null date becomes the current server time, so the version never gets a null valid-from
		// date.
		if (NullConversion.isNull(pEffectiveDate)) {
			pEffectiveDate = ServerTime.getCurrentTime();
		}

		// Only the last entry of the version list is re-dated, and earlier versions keep their
		// dates.
		BillingAccountVersionI billingAccountVersion = pOwnedPrimaryBillingAccount.getVersions()
				.get(pOwnedPrimaryBillingAccount.getVersions().size() - 1);
		billingAccountVersion.setValidFromDateI(pEffectiveDate);

		return pEffectiveDate;
	}

	/**
	 * This factory method creates a node that represents a root of a hierarchy. The returned object may already be
	 * bound into an existing structure.
	 * 
	 * @return an instance containing the created OrgNode
	 */
	@Override
	public OrgNodeI createCorporateAccountI() throws ComponentException, ValidationException {
		// create root & payment resposibility node
		CustomerOrgNodeI rootI = (CustomerOrgNodeI) getBusinessPartnerAdministrator().createBusinessPartnerI(
				CustomerOrgNode.class.getName(), Party.class.getName());
		rootI.setLevelI(BusinessPartnerSettings.ROOT_LEVEL);
		rootI.setIsPaymentResponsibleI(true);
		rootI.setContractResponsibleI(true);

		CustomerAccountI theAccount = rootI.getCustomerAccountI();

		BillCycleI lNotCloned = this.getBillingAdministrator().getProposedBillCycleI(theAccount);

		// Cloning the default BC for updating it
		BillCycleI defaultBC = (BillCycleI) lNotCloned.getInstanceForUpdate();

		// The proposed bill cycle is assigned through its update instance, not the instance
		// returned by the proposal.
		theAccount.getBillSpecificationI().setBillCycleI(defaultBC, "INIT_ASSIGN", null);

		return rootI;
	}

	/**
	 * This factory method creates a node that represents a partner in an hierarchy.
	 * 
	 * @param pParent the parent node of the created node
	 * @param pPartySubclassName the name of the Party subclass to create
	 * @param pLevel the level of the new partner
	 * @return the created node which may already be bound into an existing structure.
	 */

	@Override
	public OrgNodeI createNodeI(OrgNodeI pParent, String pPartySubclassName, long pLevel) throws ComponentException, ValidationException {
		CustomerOrgNodeI vNewNode = (CustomerOrgNodeI) getBusinessPartnerAdministrator().createBusinessPartnerI(
				CustomerOrgNode.class.getName(), pPartySubclassName);

		vNewNode.setLevelI(pLevel);
		// The flag is set after attaching, so the new node ends up not payment responsible
		// whatever the attach step set. A null parent creates a root node.
		this.addNodeI(pParent, vNewNode, false, null);
		vNewNode.setIsPaymentResponsibleI(false);
		return vNewNode;
	}

	private static final String cugListToString(List<ClosedUserGroupI> pList) {
		// Builds "A, B, C" from the CUG codes, and an empty list gives an empty string.
		StringBuilder vText = new StringBuilder();
		Iterator<ClosedUserGroupI> vIter = pList.iterator();
		while (vIter.hasNext()) {
			ClosedUserGroupI vCug = vIter.next();
			vText.append(vCug.getCodeI());
			if (vIter.hasNext()) {
				vText.append(", ");
			}
		}
		return vText.toString();
	}

	protected static BillingAdministratorI getBillingAdministrator() {
		return AdministratorFactory.getInstance().getBillingAdministrator();
	}

	protected static BusinessPartnerAdministratorI getBusinessPartnerAdministrator() throws ComponentException,
			ValidationException {
		return AdministratorFactory.getInstance().getBusinessPartnerAdministrator();
	}

	public static CorporateAccountManager getInstance() {
		// This fast path takes no lock. newInstance rechecks under the class lock, so it creates
		// only one instance.
		if (_instance == null) {
			CorporateAccountManager.newInstance();
		}
		return _instance;
	}

	protected static ResourceAdministratorI getResourceAdministrator() throws ComponentException {
		return ResourceAdministrator.getInstance();
	}

	protected static StatusManagerI getStatusManager() throws ComponentException, ValidationException {

		// The static field is reloaded on every call and always holds the manager returned last.
		statusMgr = BusinessPartnerAdministrator.getOrgNodeStatusManager();

		return statusMgr;
	}

	/**
	 * Looks up if the specified OrgNode is member of a corporate account.
	 * 
	 * @param pNode Specifies the node which shall be looked up for a C/A.
	 * @return Whether or not node is member of an hierarchy.
	 * @exception ComponentException Thrown to indicate a system error.
	 * @exception ValidationException Thrown to indicate wrong parameters. See error code for details.
	 */
	@Override
	public LogicalI isCorporateAccountMemberI(OrgNodeI pNode) throws ComponentException, ValidationException {
		// Roots and nodes with a parent are members. A parentless node with a pending custcode
		// change gives Unknown rather than False.
		if ((pNode.getNodeTypeI() == NodeTypeI.RootI) || pNode.hasParentI()) {
			return LogicalI._True;

		}
		final OrgNode vNode = (OrgNode) pNode;
		return (vNode.isCustCodeDirty() ? LogicalI._Unknown : LogicalI._False);

	}

	/**
	 * Merges two nodes in one corporate account.<br/>
	 * <br/>
	 * All children of the loser node are moved to the winner node. The loser node can remain active or will be
	 * deactivated.
	 * 
	 * @param pVictim this node is completely absorbed by pSurvivor
	 * @param pSurvivor the receiver of the entire contents of this pVictim
	 * @exception ComponentException generally thrown to not-expected system errors
	 * @exception ValidationException thrown to indicate application errors. see error codes for details
	 */
	@Override
	public void mergeNodesI(OrgNodeI pVictim, OrgNodeI pSurvivor, boolean pUseLastBillDate, Timestamp pLastBillingDate,
			ReasonI pReason, boolean pKeepSourceCustomerActive, boolean pKeepBillAccAss) throws ComponentException,
			ValidationException {
		if (pVictim.equals(pSurvivor)) {
			throw new ComponentException("CommonDomain.Parameter.Invalid", new Object[] { "CS_ID_HIGH" });
		}

		// The count is read once before the loop because every move shrinks the victim's child
		// list. With 4 children, re-reading the count in the condition would stop after 2 moves,
		// when the index is 2 and the count is 2.
		int vLength = pVictim.getChildCountI();

		if (vLength == 0) {
			throw new ComponentException("CMS.MergeNotAllowedInLeafNode");

		}

		for (int idx = 0; idx < vLength; idx++) {
			// each move detaches the first child, so the next one is at index 0 again
			this.moveNodeI(pSurvivor, pVictim.getChildAtI(0), pUseLastBillDate, pLastBillingDate, pKeepBillAccAss);
		}

		// deactivate source node if necessary
		if (!pKeepSourceCustomerActive) {
			int newState = OrgNodeStatusI.Deactive;
			ReasonI myReason = pReason;
			if (myReason == null) {
				// no reason specified: try to use default reason, i.e. first one from list of allowed reasons
				List<ReasonI> pReasons = pVictim.getStatusI().getStatusManagerI()
						.getReasonsForTransitionI(pVictim.getStatusI().getStateI(), newState);
				// The first allowed reason for the transition to state 4 is used. If the status
				// manager lists none, get(0) throws IndexOutOfBoundsException, and by then all
				// children have already been moved.
				myReason = pReasons.get(0);
			}

			((OrgNode) pVictim).changeStatus(newState, myReason, "Tickler text from CorporateAccountManager::mergeNodesI",
					pLastBillingDate);
		}

	}

	/**
	 * This operation moves a sub-tree to a target location where the target becomes the new parent of the sub-tree
	 * which will be reattached.
	 * 
	 * @param pTarget the sub tree where we move the node to
	 * @param pChild the sub tree to be moved, must have a new parent
	 * @exception ComponentException generally thrown to not-expected system errors
	 * @exception ValidationException thrown to indicate application errors. see error codes for details
	 */
	@Override
	public void moveNodeI(OrgNodeI pTarget, OrgNodeI pChild, boolean pUseLastBillDate, Timestamp pLastBillingDate,
			boolean pKeepBillAccAss) throws ComponentException, ValidationException {

		// Dealer nodes and customer nodes are validated by different rules before anything
		// changes.
		if (pChild.isBusinessPartner()) {
			verifyMoveDealerNode(pTarget, pChild);
		} else {
			verifyMoveNode(pTarget, pChild);
		}

		if (!pKeepBillAccAss) {
			this.getBillingAdministrator().preMoveCustomerBranch(pChild);
		}

		// run over all children of pChild and create tickler for old parent
		Iterator<OrgNodeI> iter = pChild.traverseInPreorderI();
		// Every node of the moved subtree, pChild included, gets a custcode-change tickler before
		// it is re-attached.
		while (iter.hasNext()) {
			OrgNodeI vCustObj = iter.next();
			vCustObj.createTicklerForCustCodeChange(pTarget);
		}

		this.addNodeI(pTarget, pChild, pUseLastBillDate, pLastBillingDate);
	}

	/**
	 * Internal creation method for singleton instance.
	 */
	private static synchronized void newInstance() {
		if (_instance != null) {
			return;
		}

		_instance = ((CorporateAccountManager) AbstractFactory.createSingleton(CorporateAccountManager.class.getName(),
				CorporateAccountManager.class));

		// Falls back to the plain constructor when the factory yields no singleton.
		if (_instance == null) {
			_instance = new CorporateAccountManager();
		}
	}

	/**
	 * Test here if the addition of pChild as a new child of pParent is allowed.
	 * 
	 */
	public void verifyAddChild(OrgNodeI pParent, OrgNodeI pChild) throws ComponentException, ValidationException {
		// check if instances of parent and child are of the same class
		if ((pChild.getClass() != pParent.getClass())) {
			// Exact class equality applies, so a subclass instance is not accepted alongside an
			// instance of its superclass.
			throw new ComponentException("BusinessPartner.WrongType", new Object[] {
					"Parent and child are not of the same type" });
		}

		// Parent and child must share a business unit. Both short descriptions are looked up only
		// to build the message.
		if (pChild.getBusinessUnitId() != pParent.getBusinessUnitId()) {
			String sChildBuUnit = BusinessUnit.getBusinessUnitById(pChild.getBusinessUnitId()).getShortDescription();
			String sParentBuUnit = BusinessUnit.getBusinessUnitById(pParent.getBusinessUnitId()).getShortDescription();

			throw new ComponentException("CMS.BusinessPartner.WrongBuUnitinHierarchy", new Object[] {
					Long.valueOf(pChild.getBusinessUnitId()), sChildBuUnit, Long.valueOf(pParent.getBusinessUnitId()),
					sParentBuUnit });
		}

		// check if parent has a suitable state.
		this.verifyChildState(pParent.getStatusI().getStateI(), pChild.getStatusI().getStateI());

		// check for cycles in the hierarchy
		boolean isValid = !isTargetNodeBeneathReferenceNode(pParent, pChild);

		// The proposed parent must be neither the child nor inside the child's subtree, or the
		// child would become its own ancestor.
		if (!isValid) {
			throw new ValidationException("CMS.BusinessPartner.Parameter.Invalid");
		}
	}

	protected BillCycleI checkBillCycleRunDate(OrgNodeI pParent, long pTargetActivationDate) {

		CustomerAccountI targetCustomerAccountI = pParent.getCustomerAccountI();
		BillSpecificationI targetBillSpecificationI = targetCustomerAccountI.getBillSpecificationI();
		return targetBillSpecificationI.getBillCycleI();
	}

	/*
	 * Verifies if statuses of OrgNodes and Contracts belonging to corporate account will be valid after status change.
	 * 
	 * @param pOrgNode the node to be changed
	 * 
	 * @param pTargetState the new state for the node
	 */
	protected void verifyCAStatusChange(OrgNodeI pOrgNode, int pTargetState, ReasonI pReason) throws ComponentException,
			ValidationException {

		if (pOrgNode.hasParentI()) {
			OrgNodeI parentNode = pOrgNode.getParentI();
			this.verifyChildState(parentNode.getStatusI().getStateI(), pTargetState);
		}

		if (pOrgNode.getChildCountI() > 0) {
			// Parent and child state are the same value here, and every state from 1 to 4 passes
			// the table that way. So this call only rejects a target state outside that range.
			this.verifyChildState(pTargetState, pTargetState);
		}

		// traverse all nodes
		Iterator<OrgNodeI> caIter = pOrgNode.traverseInPreorderI();
		while (caIter.hasNext()) {
			OrgNodeI caNode = caIter.next();

			try {
				this.getStatusManager().checkTransitionI(caNode.getStatusI().getStateI(), pReason, pTargetState);
			} catch (ValidationException e) {
				// Only these two error codes are translated. Any other ValidationException from
				// the transition check is dropped and the node passes.
				if ("CommonDomain.InvalidStateTransition".equals(e.getErrorCode())) {
					throw new ValidationException("BusinessPartner.StateInconsistent", e, new Object[] {
							this.getStatusManager().getStateDescriptionI(pTargetState), pOrgNode.getStatusI().getStateDescriptionI() });
				} else if ("CommonDomain.InvalidReasonForStateTransition".equals(e.getErrorCode())) {
					String vReasonDescription = "null";
					if (pReason != null) {
						vReasonDescription = pReason.getDescriptionI();
					}
					throw new ValidationException("BusinessPartner.StateInconsistent", e, new Object[] { vReasonDescription,
							this.getStatusManager().getStateDescriptionI(pTargetState),
							pOrgNode.getStatusI().getStateDescriptionI() });
				}

				// other validation errors are ignored

			}

			// Checking customer's contracts
			if (!caNode.areContractsAllowedI()) {
				continue;
			}

			Vector<ContractI> contracts = caNode.getContractsI();

			// An empty contract list passes. For target state 1 any contract at all is rejected,
			// and for other states each contract is checked against verifyContractState.
			if (contracts.isEmpty()) {
				continue;
			}

			// no contracts may be attached for target state 1
			if (pTargetState == OrgNodeStatusI.Interested) {
				throw new ValidationException("CMS.BusinessPartner.Status.NoContractsAllowed", new Object[] { this
						.getStatusManager().getStateDescriptionI(pTargetState) });
			}

			// for all other states do the validation
			Iterator<ContractI> contractIterator = contracts.iterator();
			while (contractIterator.hasNext()) {
				ContractI aContract = contractIterator.next();
				this.verifyContractState(pTargetState, aContract);
			}

		}
	}

	/*
	 * Checks if target state change is valid. The check includes node status and validation of state transition and if
	 * there are any contracts attached that may be belonged to node or one of its children.
	 * 
	 * @param pOrgNode the node to be changed
	 * 
	 * @param pTargetState the new state for the node
	 */
	protected void verifyChangeNodeStatus(OrgNodeI pOrgNode, int pTargetState, ReasonI pReason)
			throws ComponentException, ValidationException {

		if (pOrgNode == null) {
			throw new ValidationException("BusinessPartner.Parameter.IsNull", new Object[] { "OrgNode" });
		}

		if (!(pOrgNode instanceof CustomerOrgNodeI)) {
			throw new ComponentException("BusinessPartner.WrongType", new Object[] {
					"OrgNode to be changed is not an instance of CustomerOrgNode" });
		}

		CustomerOrgNodeI vNode = (CustomerOrgNodeI) pOrgNode;

		// check if requested status is allowed for specified status
		try {
			this.getStatusManager().checkTransitionI(vNode.getStatusI().getStateI(), pReason, pTargetState);
		} catch (ValidationException e) {
			if ("CommonDomain.InvalidStateTransition".equals(e.getErrorCode())) {
				throw new ValidationException("BusinessPartner.StateInconsistent", e, new Object[] {
						this.getStatusManager().getStateDescriptionI(pTargetState), pOrgNode.getStatusI().getStateDescriptionI() });
			} else if ("CommonDomain.InvalidReasonForStateTransition".equals(e.getErrorCode())) {
				String vReasonDescription = "null";
				if (pReason != null) {
					vReasonDescription = pReason.getDescriptionI();
				}
				throw new ValidationException("BusinessPartner.StateInconsistent", e, new Object[] { vReasonDescription,
						this.getStatusManager().getStateDescriptionI(pTargetState),
						pOrgNode.getStatusI().getStateDescriptionI() });
			}

			// other validation errors are ignored

		}

		// check if requested state matches state of parents
		if (vNode.hasParentI()) {
			OrgNodeI parentNode = vNode.getParentI();
			this.verifyChildState(parentNode.getStatusI().getStateI(), pTargetState);
		}

		// check if requested state is allowed for children
		Vector<OrgNodeI> vList = vNode.getChildNodesI();
		if (vList != null) {
			Iterator<OrgNodeI> vIter = vList.iterator();
			while (vIter.hasNext()) {

				OrgNodeI tmpOrgNode = vIter.next();
				this.verifyChildState(pTargetState, tmpOrgNode.getStatusI().getStateI());
			}
		}

		// Checking subscriber's contracts
		if (!vNode.areContractsAllowedI()) {
			return;
		}

		Vector<ContractI> lContracts = vNode.getContractsI();

		if (lContracts.isEmpty()) {
			return;
		}

		// no contracts may be attached for target state 1
		if (pTargetState == OrgNodeStatusI.Interested) {
			throw new ValidationException("CMS.BusinessPartner.Status.NoContractsAllowed", new Object[] { this
					.getStatusManager().getStateDescriptionI(pTargetState) });
		}

		Iterator<ContractI> vIter = lContracts.iterator();
		while (vIter.hasNext()) {
			ContractI tmpContract = vIter.next();
			this.verifyContractState(pTargetState, tmpContract);
		}

	}

	/*
	 * Checks if the specified state of a child node is allowed based on the parent's and child's state.
	 * 
	 * @param pParentState The parent state.
	 * 
	 * @param pChildState The state of the child that shall be checked.
	 */
	protected void verifyChildState(int pParentState, int pChildState) throws ComponentException, ValidationException {
		// the valid combinations are determined first; if none matches, an exception is thrown

		boolean isValid = false;

		// Allowed child states per parent state: 1 allows 1 and 4, 2 allows any, 3 allows 3 and 4,
		// and 4 allows only 4. Any other parent state is a parameter error.
		switch (pParentState) {
		case OrgNodeStatusI.Interested:
			if ((pChildState == OrgNodeStatusI.Interested) || (pChildState == OrgNodeStatusI.Deactive)) {
				isValid = true;
			}
			break;
		case OrgNodeStatusI.Active:
			isValid = true;
			break;
		case OrgNodeStatusI.Suspended:
			if ((pChildState == OrgNodeStatusI.Suspended) || (pChildState == OrgNodeStatusI.Deactive)) {
				isValid = true;
			}
			break;
		case OrgNodeStatusI.Deactive:
			if (pChildState == OrgNodeStatusI.Deactive) {
				isValid = true;
			}
			break;
		default:
			throw new ValidationException("BusinessPartner.Parameter.Invalid", new Object[] { "Parent State" });
		}

		if (!isValid) {
			throw new ValidationException("BusinessPartner.InvalidParentState", new Object[] {
					this.getStatusManager().getStateDescriptionI(pParentState),
					this.getStatusManager().getStateDescriptionI(pChildState) });
		}
	}

	/*
	 * Checks if the specified state of a contract is allowed based on the subscriber's state.
	 * 
	 * @param pNodeState The state of the node that will hold the contract
	 * 
	 * @param pContract The contract that shall be checked.
	 */
	protected void verifyContractState(int pNodeState, ContractI pContract) throws ComponentException, ValidationException {
		// the valid combinations are determined first; if none matches, an exception is thrown

		boolean isValid = false;
		int pContractState = pContract.getCurrentStatusI().getStateI();
		// Allowed contract states per node state: 1 allows 1, 2 allows any, 3 allows 3 and 4, and
		// 4 allows only 4.
		switch (pNodeState) {
		case OrgNodeStatusI.Interested:
			if (pContractState == ContractStatusI.Onhold) {
				isValid = true;
			}
			break;
		case OrgNodeStatusI.Active:
			isValid = true;
			break;
		case OrgNodeStatusI.Suspended:
			if ((pContractState == ContractStatusI.Suspended) || (pContractState == ContractStatusI.Deactive)) {
				isValid = true;
			}
			break;
		case OrgNodeStatusI.Deactive:
			if (pContractState == ContractStatusI.Deactive) {
				isValid = true;
			}
			break;
		default:
			throw new ValidationException("BusinessPartner.Parameter.Invalid", new Object[] { "Parent State" });
		}

		if (!isValid) {

			// check in the original contract object
			if ((pContract.isCloneForUpdate()) && (pContract.getPendingStatusI() != null)
					&& (!pContract.getPendingStatusI().isNew())) {
				// Only a clone for update whose pending status is already persisted gets a second
				// check. The original is reloaded and checked instead, then the clone is reverted
				// in the unit of work, dropping its pending changes. If the original fails too,
				// its exception propagates and the revert is not reached.
				pContract.getOriginalObject().refreshObject();
				this.verifyContractState(pNodeState, (ContractI) pContract.getOriginalObject());
				TransactionContext.getCurrent().getUnitOfWork().revertObject(pContract);
				return;
			}

			throw new ValidationException("BusinessPartner.InvalidContractStatus", new Object[] {
					this.getStatusManager().getStateDescriptionI(pNodeState),
					((Contract) pContract).getContractType().getStatusManager().getStateDescriptionI(pContractState) });
		}
	}

	/**
	 * Test here if the move of pChild to parent pParent is allowed.
	 * 
	 * @param pTarget the new parent of pChild
	 * @param pChild the sub tree to be moved, must have a new parent
	 */
	public void verifyMoveNode(OrgNodeI pTarget, OrgNodeI pChild) throws ComponentException, ValidationException {

		if (pChild == null) {
			throw new ValidationException("BusinessPartner.Parameter.IsNull", new Object[] { "Child OrgNode" });
		}

		if (isWpofuSplitBillingAvaliable()) {
			checkWpofuIsActive(pChild);
		}
		
		// A null target is allowed and moves the child to root level. The type and business unit
		// checks on the target are then skipped.
		if (pTarget != null) {
			if (!(pTarget instanceof CustomerOrgNodeI)) {
				throw new ComponentException("BusinessPartner.WrongType", new Object[] {
						"Parent OrgNode is not an instance of CustomerOrgNode" });
			}

			if (pChild.getBusinessUnitId() != pTarget.getBusinessUnitId()) {

				CustomerOrgNodeI vTarget = (CustomerOrgNodeI) pTarget;
				String sChildBuUnit = BusinessUnit.getBusinessUnitById(pChild.getBusinessUnitId()).getShortDescription();
				String sParentBuUnit = BusinessUnit.getBusinessUnitById(vTarget.getBusinessUnitId()).getShortDescription();

				throw new ComponentException("CMS.BusinessPartner.WrongBuUnitinHierarchy", new Object[] {
						Long.valueOf(pChild.getBusinessUnitId()), sChildBuUnit, Long.valueOf(vTarget.getBusinessUnitId()),
						sParentBuUnit });
			}

		}

		if (!(pChild instanceof CustomerOrgNodeI)) {
			throw new ComponentException("BusinessPartner.WrongType", new Object[] {
					"Child OrgNode is not an instance of CustomerOrgNode" });
		}

		ResourceAdministratorI vResourceAdmin = this.getResourceAdministrator();
		CustomerOrgNodeI lChildNode = (CustomerOrgNodeI) pChild;
		if (vResourceAdmin.isPaymentResponsibleForPrivateCugI(lChildNode)) {
			List<ClosedUserGroupI> vCugs = vResourceAdmin.getPrivateCugsForPROwnerI(lChildNode);
			throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] {
					"The affected node " + lChildNode.getCustCodeI()
							+ " is payment responsible for the private CUG(s) " + cugListToString(vCugs) });

		}
		if (vResourceAdmin.isAdminOwnerOfPrivateCugI(lChildNode)) {
			List<ClosedUserGroupI> vCugs = vResourceAdmin.getPrivateCugsForAdminOwnerI(lChildNode);
			throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] {
					"The affected node " + lChildNode.getCustCodeI()
							+ " is a CUG-administrator of the private CUG(s) " + cugListToString(vCugs) });

		}
		if (vResourceAdmin.isMemberOfPrivateCugI(lChildNode)) {
			List<ClosedUserGroupI> vCugs = vResourceAdmin.getPrivateCugsForMemberI(lChildNode);
			if (!vCugs.isEmpty()) {
				Iterator<ClosedUserGroupI> cugsIterator = vCugs.iterator();
				while (cugsIterator.hasNext()) {
					ClosedUserGroupI lCurrentOne = cugsIterator.next();
					OrgNodeI paymentResponsibleCugOwner = lCurrentOne.getCugAgreementI().getPaymentResponsibleOwnerI();
					// The payment-responsible owner of each of the member's private CUGs must be
					// the target or above it. A null target never qualifies, so a CUG member
					// cannot be moved to root level.
					if (!(isTargetNodeBeneathReferenceNode(pTarget, paymentResponsibleCugOwner))) {
						throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] {
								"The affected node " + lChildNode.getCustCodeI()
										+ " is a CUG-member of the private CUG(s) " + cugListToString(vCugs) });
					}
				}
			}
		}

	}

	public void verifyMoveDealerNode(OrgNodeI pTarget, OrgNodeI pChild) throws ComponentException, ValidationException {

		if (pChild == null) {
			throw new ValidationException("BusinessPartner.Parameter.IsNull", new Object[] { "Child OrgNode" });
		}

		if ((pChild.getStatusI().getStateI() == OrgNodeStatusI.Deactive)) {
			OrgNode orgNode = (OrgNode) pChild;
			throw new ValidationException("CMS.BusinessPartner.OperationNotAllowedForDeactivatedDealer", new Object[] {
					orgNode.getPublicKey(), Long.valueOf(orgNode.getIDI()) });
		}

		if (!pChild.isBusinessPartner() || !pChild.hasRole("Dealer"))
			throw new ComponentException("BusinessPartner.WrongType", new Object[] { "Child node is not a dealer" });

		if (pTarget != null) {

			if (!pTarget.isBusinessPartner() || !pTarget.hasRole("Dealer"))
				throw new ComponentException("CMS.BusinessPartner.WrongType", new Object[] { "Parent node is not a dealer" });

			if (pChild.getBusinessUnitId() != pTarget.getBusinessUnitId()) {

				String sChildBuUnit = BusinessUnit.getBusinessUnitById(pChild.getBusinessUnitId()).getShortDescription();
				String sParentBuUnit = BusinessUnit.getBusinessUnitById(pTarget.getBusinessUnitId()).getShortDescription();

				throw new ComponentException("CMS.BusinessPartner.WrongBuUnitinHierarchy", new Object[] {
						Long.valueOf(pChild.getBusinessUnitId()), sChildBuUnit, Long.valueOf(pTarget.getBusinessUnitId()),
						sParentBuUnit });
			}

			boolean levelIsValid = false;
			// A dealer cannot be moved under itself or under one of its own descendants.
			levelIsValid = !isTargetNodeBeneathReferenceNode(pTarget, pChild);

			if (!levelIsValid) {

				// the target lies within the sub tree of the moved dealer
				throw new ComponentException("CMS.BusinessPartner.IllegalSublevel", new Object[] {
						Long.valueOf(pChild.getLevelI()), Long.valueOf(pTarget.getLevelI()) });
			}
		}

	}

	/**
	 * Compares to OrgNode and return true if both nodes belong to the same Large Account.
	 * 
	 * @param pParent the parent org node
	 * @param pChild the child org node
	 * @return true if both nodes belong to the same Large Account otherwise false
	 * @exception ValidationException thrown to indicate application errors. see error codes for details
	 * @exception ComponentException generally thrown to not-expected system errors
	 */
	public boolean checkSameLA(OrgNodeI pParent, OrgNodeI pChild) throws ValidationException, ComponentException {

		// without a parent the nodes cannot belong to the same Large Account
		if (pParent == null) {
			return false;
		}

		// get first part of pParent's and pChild's CUSTCODE up to the first dot
		// and compare it
		StringTokenizer code1Tokenizer = new StringTokenizer(pParent.getCustCodeI(), ".");
		StringTokenizer code2Tokenizer = new StringTokenizer(pChild.getCustCodeI(), ".");

		String code1 = code1Tokenizer.nextToken();
		String code2 = code2Tokenizer.nextToken();

		if (!code1.equals(code2)) {
			return false;
		}

		// get second part of pParent's and pChild's CUSTCODE
		code1 = code1Tokenizer.nextToken();
		code2 = code2Tokenizer.nextToken();

		if (!code1.equals(code2)) {
			return false;
		}

		return true;
	}

	/**
	 * Verifies if the targetNode is beneath the reference node.
	 * 
	 * @param pTargetNode the targetNode to be checked
	 * @param pReferenceNode the reference node
	 * @return true if the targetNode is beneath the reference node otherwise false
	 * @exception ValidationException thrown to indicate application errors. see error codes for details
	 * @exception ComponentException generally thrown to not-expected system errors
	 */
	public boolean isTargetNodeBeneathReferenceNode(OrgNodeI pTargetNode, OrgNodeI pReferenceNode)
			throws ValidationException, ComponentException {
		// without a target node nothing can be beneath the reference node
		if (pTargetNode == null) {
			return false;
		}

		// the target node is the reference node itself
		if (pTargetNode.getIDI() == pReferenceNode.getIDI()) {
			return true;
		}

		// Walks up one ancestor at a time, comparing the parent's ID, so the result is true when
		// the reference is the target itself or any ancestor of it. For a chain A > B > C, target
		// C with reference A gives true, and target A with reference C gives false.
		while (pTargetNode.hasParentI()) {
			if (pTargetNode.getParentId() == pReferenceNode.getIDI()) {
				return true;
			}

			pTargetNode = pTargetNode.getParentI();
		}
		return false;
	}

	/**
	 * Only descendants are updated, and the root member's own account currency is not set here.
	 * Recursion goes as deep as the tree.
	 */
	public void propagateCustomerCurrencyToLAChildMembers(OrgNodeI pRootMember, CurrencyI pNewCurrency) {
		List<OrgNodeI> childNodes = pRootMember.getChildNodesI();
		for (OrgNodeI child : childNodes) {
			propagateCurrency(child, pNewCurrency);
		}
	}

	private void propagateCurrency(OrgNodeI pChildOrgNode, CurrencyI pCurrency) {
		pChildOrgNode.getCustomerAccount().setCurrency(pCurrency);
		List<OrgNodeI> childNodes = pChildOrgNode.getChildNodesI();
		for (OrgNodeI child : childNodes) {
			propagateCurrency(child, pCurrency);
		}
	}

	public void checkWpofuIsActive(OrgNodeI pOrgNodeI) {

		// The procedure gets the node's ID as its only argument and runs in the current
		// transaction's unit of work. A rejection arrives as a DatabaseException.
		StoredProcedureCall call = new StoredProcedureCall();
		call.setProcedureName("freeunitlib.validatewpofumove");
		call.addNamedArgument("piCustomerId");
		DataModifyQuery lQuery = new DataModifyQuery();
		lQuery.setCall(call);
		lQuery.addArgument("piCustomerId");

		ArrayList<Long> params = new ArrayList<Long>(1);
		params.add(Long.valueOf(pOrgNodeI.getIDI()));
		TransactionContext transactionContext = TransactionContext.getCurrent();

		try {
			transactionContext.getUnitOfWork().executeQuery(lQuery, params);
		} catch (DatabaseException de) {
			if (de.getDatabaseErrorCode() == 20001) {
				// the database rejects the move because of an active wpofu
				throw new ValidationException("CMS.Contract.Wpofu.ActiveWpofuMoving");
			} else {
				// Any other database error is rethrown with its message only, and the
				// DatabaseException is not passed on as cause.
				throw new ComponentException(de.getMessage());
			}
		}
	}

	protected boolean isWpofuSplitBillingAvaliable() {
		// The wpofu check runs only when the split billing license feature is present.
		return LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] { LicenseInitializer.LicenseFeature.LHS_BSCS_WPOFU_SPLIT_BILLING });
	}

}
