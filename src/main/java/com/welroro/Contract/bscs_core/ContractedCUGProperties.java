package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeComparator;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeFactory;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeHistoryInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodesBase;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoIPackage.GenericParameterValueNodeInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourceRoleI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Contract.bscs_core.persistence.PContractedCUGProperties;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;

/**
 * Contracted CUG
 */
public class ContractedCUGProperties
		extends AbstractDomainObject
		implements ContractedCUGPropertiesI, ContractedResource, ExtendedReadWriteParameterizable {

	@Override
	public ClosedUserGroupI getClosedUserGroupI() {
		return (ClosedUserGroupI) getResourceI();
	}

	/**
	 * @return Returns the BSG list sequence number used as CUG index.
	 */
	public long getCUGIndex() {
		return _BSGListSequenceNo;
	}

	@Override
	public List<BasicServiceGroupI> getPendingBasicServiceGroupsI() throws ComponentException, ValidationException {
		List<ContractedBSGPropertiesI> vConBSGs = getPendingContractedBasicServiceGroupsI();
		ArrayList<BasicServiceGroupI> vBasicServiceGroups = new ArrayList<BasicServiceGroupI>(vConBSGs.size());
		Iterator<ContractedBSGPropertiesI> vIter = vConBSGs.iterator();
		while (vIter.hasNext()) {
			ContractedBSGPropertiesI vConBSG = vIter.next();
			// These entries come from getPendingContractedBasicServiceGroupsI, so null BSG
			// properties are already filtered out.
			vBasicServiceGroups.add(vConBSG.getBasicServiceGroupI());
		}
		return vBasicServiceGroups;
	}

	@Override
	public List<ContractedBSGPropertiesI> getPendingContractedBasicServiceGroupsI() throws ComponentException, ValidationException {
		// <p>•Holt das ContractedCUGBSGProperties[] „contractedCUGBSGPropertiesPending“</p>
		Vector<ContractedCUGBSGPropertiesI> vCUGBSGListI = (Vector<ContractedCUGBSGPropertiesI>) _contractedCUGBSGPropertiesPending.getValue();
		ArrayList<ContractedBSGPropertiesI> vBSGListI = new ArrayList<ContractedBSGPropertiesI>(vCUGBSGListI.size());

		// <p>•Iteriere über alle ContractedCUGBSGProperties des Arrays</p>
		Iterator<ContractedCUGBSGPropertiesI> iterI = vCUGBSGListI.iterator();
		while (iterI.hasNext()) {
			ContractedCUGBSGPropertiesI contrCugBsgPropsI = iterI.next();
			ContractedBSGPropertiesI contrBsgPropsI = contrCugBsgPropsI.getContractedBSGPropertiesI();
			// CUG-BSG entries without a BSG property are left out of the result.
			if (contrBsgPropsI != null) {
				vBSGListI.add(contrBsgPropsI);
			}
		} // while

		return vBSGListI;
	}

	/**
	 * @return Returns the pending BSG list sequence number used as pending CUG index.
	 */
	public long getPendingCUGIndex() {
		return _pendingBSGListSequenceNo;
	}

	/**
	 * This method belongs to the ContractedResource interface.
	 *
	 * @return null as a ContractedCUGProperties object has no predecessor.
	 */
	@Override
	public ContractedResourceI getPredecessorI() {
		return null;
	}

	/**
	 * Returns the default retention type of product element ports.
	 *
	 * @return
	 */
	@Override
	public ResourceRetentionTypeI getResourceRetentionTypeI() {
		return ContractSettings.DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE;
	}

	/**
	 * <p>
	 * This method belongs to the ContractedResourceI.
	 * </p>
	 *
	 * @return NoRole.
	 */
	@Override
	public ContractedResourceRoleI getResourceRoleI() {
		return ContractedResourceRoleI.NoRole;
	}

	/**
	 * This method belongs to the ExtendedReadWriteParameterizable interface.
	 *
	 * @param pChangedNode
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void registerParameterChange(ParameterValueNode pChangedNode) throws ComponentException, ValidationException {
		// This overload always throws. Callers must use the variant with instance, effective date
		// and request code.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method belongs to the ExtendedReadWriteParameterizable interface.
	 *
	 * @param pValueNode
	 * @param pInstance
	 * @param pEffectiveDate
	 * @param pRequestCode
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void registerParameterChange(ParameterValueNode pValueNode, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
			throws ComponentException, ValidationException {
		// Open requests on the contract block any parameter change.
		if (getCustomerContract().hasPendingRequests()) {
			throw new ValidationException("Contract.PendingRequests",
					new Object[]{getCustomerContract().getIDI(), getCustomerContract().getPublicKey()});
		} // if

		ContractedProductElementI vConProductElement = getContractedProductElementI();
		int vCurrentState = vConProductElement.getStateI();
		// A task is registered only when the element has state 2 and requested state 0. In any
		// other state the change is accepted without a task.
		if (vCurrentState == ContractedProductElementI.Active && vConProductElement.getRequestedStateI() == ContractedProductElementI.Undefined) {
			ContractTaskHandler vTaskHandler = getCustomerContract().getContractTaskHandler();
			// Only one task per transaction is added. When one already exists, this change relies
			// on it.
			if (vTaskHandler.areTaskRegistered()) {
				return;
			}

			String provisioningFlag = "Y";
			// <p>•if (rating relevant && parameter value type type simple)</p>
			String ratingFlag = "N";
			// Rating is flagged only for rating-relevant simple nodes. Provisioning is always
			// flagged.
			if (pValueNode.getParameterI().isRatingRelevantI() && pValueNode.isSimpleParameterValueNode()) {
				ratingFlag = "Y";
			} // if
			long vCurrentTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
			vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_CHANGE,
					this, vCurrentTime, vPriority, TaskTypeI.Provisioning, provisioningFlag, ratingFlag, pValueNode, pInstance, pEffectiveDate, pRequestCode);
		} // if
	}

	/**
	 * @param pIndex
	 *          The CUG index to set.
	 */
	public void setCUGIndex(long pIndex) {
		// Setting either index also overwrites _id, so _id follows whichever index was set last.
		_id = pIndex;
		_BSGListSequenceNo = pIndex;
	}

	/**
	 * @param pIndex
	 *          The pending CUG index to set.
	 */
	public void setPendingCUGIndex(long pIndex) {
		// The pending index shares _id with the current index, as in setCUGIndex.
		_id = pIndex;
		_pendingBSGListSequenceNo = pIndex;
	}

	/**
	 * Does nothing. This method belongs to the ContractedResourceI interface.
	 * 
	 * @param pConResource
	 */
	@Override
	public void setPredecessor(ContractedResourceI pConResource) {
	}

	/**
	 * <p>
	 * Does nothing.
	 * </p>
	 * 
	 * @param pRole
	 */
	@Override
	public void setRoleI(ContractedResourceRoleI pRole) {

	}

	/**
	 * @return Returns the _id.
	 */
	@Override
	public long getIDI() {
		return _id;
	} // method: getIDI()

	/**
	 * Persistent identifier
	 */
	protected long _id;

	/**
	 * <p>
	 * Property &quot;ProfileI&quot;
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public ProfileI getProfileI() {
		return (ProfileI) FWValueHolder.getValue(_profile);
	} // method: getProfileI()

	/**
	 * <p>
	 * The profile of the container <code>Contract</code>. This member is a copy
	 * of the profile used by the contained <code>ProductElement</code>
	 * objects.
	 * </p>
	 */
	protected ValueHolderInterface _profile;

	public ContractedCUGProperties() {
		super();

		// Long.MIN_VALUE marks every unset id and index. A new CUG starts NOT_ACTIVE with empty
		// BSG vectors.
		_id = Long.MIN_VALUE;
		_cugStatus = NOT_ACTIVE;
		_BSGListSequenceNo = Long.MIN_VALUE;
		_pendingBSGListSequenceNo = Long.MIN_VALUE;
		_profile = new ValueHolder();

		_contractedCUGBSGProperties = new ValueHolder(new Vector(5));
		_contractedCUGBSGPropertiesPending = new ValueHolder(new Vector(5));

		_task = new ValueHolder();
		_vRemovedBSGCUGProperies = new Vector<ContractedBSGPropertiesI>(0);

		_recordVersion = INIT_REC_VERSION;
		_activationDate = NullConversion.TIMESTAMP_NULL_VALUE;
		_deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;
		_cug = new ValueHolder();
		_contractedProductElement = new ValueHolder();
		_contract = new ValueHolder();
		_parameterValueNodes = new ValueHolder(new Vector());
		_parameterValueId = Long.MIN_VALUE;
		_productElementId = Long.MIN_VALUE;
	}

	protected long _BSGListSequenceNo;

	protected long _pendingBSGListSequenceNo;

	protected static final Integer NOT_ACTIVE = 0x0001;

	protected static final Integer ACTIVE = 0x0002;

	protected static final Integer DEACTIVE = 0x0004;

	/**
	 * The state of this <code>ContractedCUGProperties</code>.
	 */
	protected Integer _cugStatus;

	/**
	 * <p>
	 * Property &quot;ContractedCUGBSGProperties&quot;
	 * </p>
	 * <p>
	 * The ContractedCUGBSGProperties of the extended ContractedCUGProperties.
	 * </p>
	 * 
	 * @return The ContractedCUGBSGProperties of this ContractedCUGProperties.
	 */
	public Vector<ContractedCUGBSGProperties> getContractedCUGBSGproperties() {
		return (Vector<ContractedCUGBSGProperties>) FWValueHolder.getValue(_contractedCUGBSGProperties);
	} // method: getContractedCUGBSGproperties()

	/**
	 * <p>
	 * Property &quot;ContractedCUGBSGPropertiesPending&quot;
	 * </p>
	 * <p>
	 * The ContractedCUGBSGPropertiesPending of the extended ContractedCUGProperties.
	 * </p>
	 * 
	 * @return The ContractedCUGBSGPropertiesPending of this ContractedCUGProperties.
	 */
	public Vector<ContractedCUGBSGProperties> getContractedCUGBSGpropertiesPending() {
		return (Vector<ContractedCUGBSGProperties>) FWValueHolder.getValue(_contractedCUGBSGPropertiesPending);
	} // method: getContractedCUGBSGpropertiesPending()

	/**
	 * <p>
	 * The ContractedCUGBSGProperties of this ContractedCUGProperties.
	 * </p>
	 */
	protected ValueHolderInterface _contractedCUGBSGProperties;

	/**
	 * <p>
	 * The ContractedCUGBSGPropertiesPending of this ContractedCUGProperties. It 
	 * contains the desired BasicServiceGroup assignments, e.g. after 
	 * calling the methods addBasicServiceGroup() or removeBasicServiceGroupI().
	 * </p>
	 */
	protected ValueHolderInterface _contractedCUGBSGPropertiesPending;

	/**
	 * <p>
	 * Property &quot;ContractedProductElement&quot;
	 * </p>
	 * 
	 * @return
	 */
	public ContractedProductElement getContractedProductElementI() throws ComponentException, ValidationException {
		ContractedProductElement vConProductElement = (ContractedProductElement) FWValueHolder.getValue(_contractedProductElement);
		// Most methods reach the contract and element through this getter, so a missing element
		// raises a ValidationException rather than a NullPointerException.
		if (vConProductElement == null) {
			throw new ValidationException("Contract.MissingContractedProductElement");
		} // if

		return vConProductElement;
	} // method: getContractedProductElementI()

	/**
	 * <p>
	 * The <code>ContractedProductElement</code> this CUG property belongs to.
	 * </p>
	 */
	protected ValueHolderInterface _contractedProductElement;

	/**
	 * <p>
	 * Property &quot;CUG&quot;
	 * </p>
	 * <p>
	 * The closed user group property to which this composition of a group membership contract and group membership belongs to.
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public ResourceI getResourceI() {
		return (ResourceI) FWValueHolder.getValue(_cug);
	} // method: getResourceI()

	/** 
	 * <p>The {@link ValueHolderInterface value holder} to get the closed 
	 * user group property to this ContractedCUGProperties object.</p>
	 */
	protected ValueHolderInterface _cug;

	/**
	 * <p>
	 * Property &quot;Contract&quot;
	 * </p>
	 * 
	 * @return
	 * @throws ValidationException
	 */
	@Override
	public ContractI getCustomerContractI() throws ComponentException, ValidationException {
		Object vContract = FWValueHolder.getValue(_contract);
		// A missing contract raises a ValidationException.
		if (vContract == null) {
			throw new ValidationException("Contract.MissingContract");
		} // if

		return (ContractI) vContract;
	} // method: getCustomerContractI()

	/**
	 * <p>
	 * Returns the customer contract containing this CUG property.
	 * </p>
	 * 
	 * @return
	 */
	protected Contract getCustomerContract() throws ComponentException, ValidationException {
		return (Contract) getCustomerContractI();
	} // method: getCustomerContract()

	/**
	 * <p>
	 * The contract being the parent of this object.
	 * </p>
	 */
	protected ValueHolderInterface _contract;

	/**
	 * <p>
	 * Property &quot;hasPendingRequest&quot;
	 * </p>
	 * <p>
	 * Pending request is true if at least one unfinished request exists on this
	 * CUG.
	 * </p>
	 * 
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean hasPendingRequest() throws ComponentException, ValidationException {
		// Is there a pending parameter change request: PendingParameterValueNode
		// != null?
		if (!isNew()) {
			// For a persisted CUG, a pending node on any current parameter settles the answer at
			// once.
			if (hasPendingParameterValueNode()) {
				return true;
			} // if

			// While a pending index exists and the element is either not in state 1 or has a
			// pending status entry, the answer is decided here and the task check below is never
			// reached. It is true only when the first pending entry is already persisted and the
			// element is not in state 1.
			if (!NullConversion.isNull(getPendingCUGIndex())) {
				CPEStatusHistoryI currStatus = getContractedProductElementI().getCurrentStatusEntry();
				CPEStatusHistoryI pendingStatus = getContractedProductElementI().getPendingStatusEntryI();
				if (currStatus.getStateI() != ContractedProductElementI.Onhold || pendingStatus != null) {
					Vector<ContractedCUGBSGProperties> vcontractedCUGBSGProps = (Vector<ContractedCUGBSGProperties>) _contractedCUGBSGPropertiesPending
							.getValue();
					if (!vcontractedCUGBSGProps.isEmpty()) {
						ContractedCUGBSGProperties pendingBSGprops = vcontractedCUGBSGProps.get(0);
						if (!pendingBSGprops.isNew() && currStatus.getStateI() != ContractedProductElementI.Onhold) {
							return true;
						} // if
						return false;
					} // if
					return false;
				} // if

			} // if

		} // if

		// Is there an unfinished activation, preactivation or deactivation
		// request: Task != null?
		TaskI taskI = getTaskI();
		// The remaining checks look at the registered task. The activation or deactivation actions
		// of a contract and the addition or deletion actions of a product element each count only
		// while the matching pending status has state 2 or 4.
		if (taskI != null) {
			int actionId = taskI.getActionIDI();
			if (actionId == TaskManagementSettings.CONTRACT_ACTIVATION || actionId == TaskManagementSettings.CONTRACT_DEACTIVATION) {
				ContractStatusI pendingStatus = getCustomerContractI().getPendingStatusI();
				if (pendingStatus != null && (pendingStatus.getStateI() == ContractStatusI.Active || pendingStatus.getStateI() == ContractStatusI.Deactive)) {
					return true;
				} // if

			} else if (actionId == TaskManagementSettings.PRODUCTELEMENT_ADDITION || actionId == TaskManagementSettings.PRODUCTELEMENT_DELETION) {
				CPEStatusHistoryI pendingPEStatus = getContractedProductElementI().getPendingStatusEntryI();
				if (pendingPEStatus != null && (pendingPEStatus.getStateI() == ContractedProductElementI.Active || pendingPEStatus.getStateI() == ContractedProductElementI.Deactive)) {
					return true;
				} // if

			} else if (actionId == TaskManagementSettings.GROUP_MEMBERSHIP_DELETION) {
				// For action id 22 the request stays open until a deactivation date is set.
				if (NullConversion.isNull(getDeactivationDateI())) {
					return true;
				} // if

			} // if

		} // if

		return false;
	} // method: hasPendingRequest()

	/**
	 * <p>
	 * Property &quot;PendingRemoval&quot;
	 * </p>
	 * <p>
	 * Is there an unfinished deactivation request: Task != null &&
	 * DeactivationDate == null ?
	 * </p>
	 * 
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean hasPendingRemoval() throws ComponentException, ValidationException {
		// The answer is true only with an unset deactivation date and a registered task whose
		// action id is 22.
		if (NullConversion.isNull(getDeactivationDateI())) {
			TaskI taskI = getTaskI();
			if (taskI != null) {
				int actionId = taskI.getActionIDI();
				if (actionId == TaskManagementSettings.GROUP_MEMBERSHIP_DELETION) {
					return true;
				} // if

			} // if

		} // if

		return false;
	} // method: hasPendingRemoval()

	/**
	 * <p>
	 * Property &quot;HasPendingParameterValueNode&quot;
	 * </p>
	 * <p>
	 * Returns true if currently the parameter value nodes are in request.
	 * </p>
	 * 
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean hasPendingParameterValueNode() throws ComponentException, ValidationException {
		// Is there a pending parameter change request: PendingParameterValueNode
		// != null?
		boolean hasPendingParamNodes = false;
		List<ParameterValueNodeI> paramNodesList = getCurrentParameterValueNodesI();
		if (paramNodesList.size() > 0) {
			ParameterValueNodeI paramNodeI;
			Iterator<ParameterValueNodeI> iter = paramNodesList.iterator();
			while (iter.hasNext()) {
				paramNodeI = iter.next();
				// The loop stops at the first node with a pending request.
				if (paramNodeI.isRequestPendingI()) {
					hasPendingParamNodes = true;
					break;
				} // if

			} // while

		} // if

		return hasPendingParamNodes;
	} // method: hasPendingParameterValueNode()

	/**
	 * <p>
	 * Property &quot;ActivationDateI&quot;
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public long getActivationDateI() {
		return CAASTimeConverter.toCAASTime(_activationDate);
	} // method: getActivationDateI()

	/**
	 * Sets the activation date.
	 * 
	 * @param pDate activation date as CAAS time
	 */
	@Override
	public void setActivationDate(long pDate) {
		_activationDate = CAASTimeConverter.toTimestamp(pDate);
	} // method: setActivationDate()

	/**
	 * Activation date of <code>ContractedCUGProperties</code>.
	 */
	protected Timestamp _activationDate;

	/**
	 * <p>
	 * Property &quot;AllFollowStatesI&quot;
	 * </p>
	 *
	 * @return All states this <code>ContractedCUGProperties</code> May go
	 *         to.
	 */
	@Override
	public int[] getAllFollowStatesI() {
		int vCurrent = getCurrentStateI();

		int[] vResult = null;

		// These follow states must match isFollowState: 1 goes to 2, and 2 goes to 4. Any other
		// value has no successor.
		switch (vCurrent) {
			case ContractedCUGPropertiesI.NotActive:
				vResult = new int[]{ContractedCUGPropertiesI.Active};
				break;

			case ContractedCUGPropertiesI.Active:
				vResult = new int[]{ContractedCUGPropertiesI.Deactive};
				break;

			default:
				vResult = new int[0]; // Last state reached.
		} // switch

		return vResult;
	} // method: getAllFollowStatesI()

	/**
	 * <p>
	 * Property &quot;AllStatesI&quot;
	 * </p>
	 *
	 * @return All states this <code>ContractedCUGProperties</code> can be in.
	 */
	@Override
	public int[] getAllStatesI() {
		return _states;
	} // method: getAllStatesI()

	/**
	 * All states, the <code>ContractedCUGProperties</code> can occupy.
	 */
	protected static int[] _states = new int[]{ContractedCUGPropertiesI.NotActive, ContractedCUGPropertiesI.Active, ContractedCUGPropertiesI.Deactive};

	/**
	 * <p>
	 * Property &quot;AssignableBasicServiceGroupsI&quot;
	 * </p>
	 *
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public Vector<BasicServiceGroupI> getAssignableBasicServiceGroupsI() throws ComponentException, ValidationException {
		Contract vContract = getCustomerContract();
		ContractedCompositeProductI vConCompositeProduct = vContract.getContractedCompositeProductI();
		TelecomTechnologyI vTechnology = (TelecomTechnologyI) vConCompositeProduct.getTechnologyI();
		Vector<BasicServiceGroupI> vBSGForCUG = new Vector<BasicServiceGroupI>();

		Iterator<BasicServiceGroupI> vBSGs = vTechnology.getBasicServiceGroupsI().iterator();
		while (vBSGs.hasNext()) {
			BasicServiceGroupI vBSG = vBSGs.next();
			// Only BSGs of the contract's telecom technology that are flagged assignable to a CUG
			// are returned.
			if (vBSG.isAssignableToCUGI()) {
				vBSGForCUG.add(vBSG);
			} // if
		} // while

		return vBSGForCUG;
	} // method: getAssignableBasicServiceGroupsI()

	/**
	 * <p>
	 * Property &quot;BasicServiceGroupsI&quot;
	 * </p>
	 * <p>
	 * The <code>BasicServiceGroupI</code>s of that <code>ContractedCUGProperties</code>.
	 * </p>
	 * 
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public List<BasicServiceGroupI> getBasicServiceGroupsI() throws ComponentException, ValidationException {
		// <p>•Holt die Vektor der ContractedBSGPropertiesI</p>
		Vector<ContractedBSGPropertiesI> vConBSGs = getContractedBasicServiceGroupsI();

		// <p>•Transformiere die Klassen</p>
		ArrayList<BasicServiceGroupI> vBasicServiceGroups = new ArrayList<BasicServiceGroupI>(vConBSGs.size());
		Iterator<ContractedBSGPropertiesI> vIter = vConBSGs.iterator();
		while (vIter.hasNext()) {
			ContractedBSGPropertiesI vConBSG = vIter.next();
			vBasicServiceGroups.add(vConBSG.getBasicServiceGroupI());
		}

		return vBasicServiceGroups;
	} // method: getBasicServiceGroupsI()

	/**
	 * <p>
	 * Property &quot;ContractedBasicServiceGroupsI&quot;
	 * </p>
	 * <p>
	 * The account relevant <code>ContractedBSGPropertiesI</code>s of that
	 * <code>ContractedCUGProperties</code>.
	 * </p>
	 * 
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public Vector<ContractedBSGPropertiesI> getContractedBasicServiceGroupsI() throws ComponentException, ValidationException {
		// <p>•Holt das ContractedCUGBSGProperties[] „contractedCUGBSGProperties“</p>
		Vector<ContractedCUGBSGPropertiesI> vCUGBSGListI = (Vector<ContractedCUGBSGPropertiesI>) _contractedCUGBSGProperties.getValue();
		Vector<ContractedBSGPropertiesI> vBSGListI = new Vector<ContractedBSGPropertiesI>(vCUGBSGListI.size());
		// <p>•Iteriere über alle ContractedCUGBSGProperties des Arrays</p>
		int lSize = vCUGBSGListI.size();
		for (int i = 0; i < lSize; i++) {
			ContractedCUGBSGPropertiesI contrCugBsgPropsI = vCUGBSGListI.get(i);
			ContractedBSGPropertiesI contrBsgPropsI = contrCugBsgPropsI.getContractedBSGPropertiesI();
			// The same null filter applies to the current list.
			if (contrBsgPropsI != null) {
				vBSGListI.add(contrBsgPropsI);
			}
		} // for

		return vBSGListI;
	} // method: getContractedBasicServiceGroupsI()

	/**
	 * <p>
	 * Property &quot;ContractedElementI&quot;
	 * </p>
	 * <p>
	 * Contracted Product Element
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public ContractedElementI getContractedElementI() throws ComponentException, ValidationException {
		return getContractedProductElementI();
	} // method: getContractedElementI()

	/**
	 * <p>
	 * Property &quot;CurrentParamterValueNodesI&quot;
	 * </p>
	 * <p>
	 * Returns the <code>List</code> of top level (= still valid)
	 * parameter value nodes used by this CUG; this can be a sub-set of all
	 * parameter value nodes related to the CUG.
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public Vector<ParameterValueNode> getCurrentParameterValueNodes() throws ComponentException, ValidationException {
		// <p>•Überprüfe, ob parameterValueNodeId null ist</p>
		if (NullConversion.isNull(getParameterValueNodeId())) {
			// The holder is never read while the id is unset. Callers get an empty vector instead.
			return new Vector<ParameterValueNode>(0);
		} // if
		// <p>else</p>
		Vector<ParameterValueNode> vNodes = (Vector<ParameterValueNode>) FWValueHolder.getValue(_parameterValueNodes);
		Vector<ParameterValueNode> vParameterValueNodes = vNodes;
		Iterator<ParameterValueNode> vIter = vParameterValueNodes.iterator();
		ParameterValueNode vNode = null;
		while (vIter.hasNext()) {
			vNode = vIter.next();
			// Every returned node is bound back to this object.
			vNode.setParameterizable(this);
		}

		return vParameterValueNodes;
	} // method: getCurrentParameterValueNodes()

	/**
	 * <p>
	 * Property &quot;CurrentParameterValueNodesI&quot;
	 * </p>
	 * <p>
	 * Returns the <code>List</code> of top level (= still valid)
	 * parameter value nodes used by this CUG; this can be a sub-set of all
	 * parameter value nodes related to the CUG.
	 * </p>
	 * 
	 * @return
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public Vector<ParameterValueNodeI> getCurrentParameterValueNodesI() throws ComponentException, ValidationException {
		// <p>•Überprüfe, ob parameterValueNodeId null ist</p>
		if (NullConversion.isNull(getParameterValueNodeId())) {
			return new Vector<ParameterValueNodeI>(0);
		} // if
		// <p>else</p>
		Vector<ParameterValueNodeI> vParameterValueNodesI = (Vector<ParameterValueNodeI>) FWValueHolder.getValue(_parameterValueNodes);
		int vSize = vParameterValueNodesI.size();

		ParameterValueNode vNode = null;

		// Every call binds each node to this object and marks it current, including the entries
		// removed below.
		for (int i = 0; i < vSize; i++) {
			vNode = (ParameterValueNode) vParameterValueNodesI.get(i);
			vNode.setParameterizable(this);
			vNode.setIsCurrent(true);
			// Only the first entry of a multiple entry node is kept
			if (vNode.isMultipleEntryParameterValueNode() && vNode.getValueSequenceNumber() > 1) {
				// The entry is removed from the vector held by _parameterValueNodes itself, so
				// every later reader sees the trimmed list. vSize and i step back so the element
				// that shifts into slot i is not skipped. Example: a multiple-entry node stored
				// with sequence numbers 1, 2 and 3 keeps only its entry with 1.
				vParameterValueNodesI.remove(vNode);
				vSize--;
				i--;
			} // if
		} // for

		return vParameterValueNodesI;
	} // method: getCurrentParameterValueNodesI()

	/**
	 * <p>
	 * The currently used parameter value nodes or the virtual node to
	 * store this information.
	 * </p>
	 */
	protected ValueHolderInterface _parameterValueNodes;

	/**
	 * <p>
	 * Property &quot;CurrentParamterValueNodesSorted&quot;
	 * </p>
	 * <p>Returns the <code>List</code> of top level (= still valid) 
	 * parameter value nodes used by this CUG; this can be a sub-set of all 
	 * parameter value nodes related to the CUG</p>
	 *
	 * @return
	 */
	public Vector<ParameterValueNodeI> getCurrentParameterValueNodesSorted() {
		// <p>•Überprüfe, ob parameterValueNodeId null ist</p>
		if (NullConversion.isNull(getParameterValueNodeId())) {
			return new Vector<ParameterValueNodeI>(0);
		} // if
		// <p>else</p>
		Vector<ParameterValueNodeI> vParameterValueNodes = (Vector<ParameterValueNodeI>) _parameterValueNodes.getValue();
		int lSize = vParameterValueNodes.size();
		for (int i = 0; i < lSize; i++) {
			ParameterValueNode vNode = (ParameterValueNode) vParameterValueNodes.get(i);
			vNode.setParameterizable(this);
		}
		// Collections.sort reorders the held vector in place, so the sorted order persists for the
		// other getters.
		Collections.sort(vParameterValueNodes, ParameterValueNodeComparator.getInstance());
		return vParameterValueNodes;
	} // method: getCurrentParameterValueNodesSorted()

	/**
	 * <p>
	 * Property &quot;CurrentStateI&quot;
	 * </p>
	 *
	 * @return The current <code>ContractedCUGProperties</code> state.
	 */
	@Override
	public int getCurrentStateI() {
		// The constructor sets NOT_ACTIVE, so the status starts non-null for unboxing.
		return _cugStatus.intValue();
	} // method: getCurrentStateI()

	/**
	 * <p>
	 * Property &quot;CurrentSupportedActionI&quot;
	 * </p>
	 * <p>
	 * Tells the actions, that can be executed on this resource (add, remove or
	 * changeParameter).
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public PreDefinedActionI getCurrentSupportedAction() {
		return PreDefinedActionI.IntraCUGAssignment;
	} // method: getCurrentSupportedAction()

	/**
	 * <p>
	 * Property &quot;DeactivationDateI&quot;
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public long getDeactivationDateI() {
		return CAASTimeConverter.toCAASTime(_deactivationDate);
	} // method: getDeactivationDateI()

	/**
	 * Sets the deactivation date.
	 * 
	 * @param pDate deactivation date as CAAS time
	 */
	@Override
	public void setDeactivationDate(long pDate) {
		_deactivationDate = CAASTimeConverter.toTimestamp(pDate);
	} // method: setDeactivationDate()

	/**
	 * Deactivation date of <code>ContractedCUGProperties</code>.
	 */
	protected Timestamp _deactivationDate;

	/**
	 * <p>
	 * Property &quot;NetworkService&quot;
	 * </p>
	 * <p>
	 * Network service.
	 * </p>
	 * 
	 * @return
	 * @throws ValidationException
	 */
	@Override
	public NetworkServiceI getNetworkService() throws ComponentException, ValidationException {
		return getContractedProductElementI().getNetworkService();
	} // method: getNetworkService()

	/**
	 * <p>
	 * Property &quot;ParameterValueNodeFactoryI&quot;
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public ParameterValueNodeFactoryI getParameterValueNodeFactoryI() throws ComponentException {
		return ContractAdministrator.getInstance().getParameterValueNodeFactory();
	} // method: getParameterValueNodeFactoryI()

	/**
	 * <p>
	 * Property &quot;ParameterValueNodeFactory&quot;
	 * </p>
	 * <p>
	 * Parameter value node factory.
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public ParameterValueNodeFactory getParameterValueNodeFactory() throws ComponentException {
		return (ParameterValueNodeFactory) getParameterValueNodeFactoryI();
	} // method: getParameterValueNodeFactory()

	/**
	 * <p>
	 * Property &quot;ParameterValueNodeID&quot;
	 * </p>
	 * <p>
	 * Returns always the id of the first <code>ParameterValueNode</code>.
	 * The id is the same for all versions and instances of such a node.
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public long getParameterValueNodeId() {
		return _parameterValueId;
	} // method: getParameterValueNodeId()

	/**
	 * @param pParameterValueId
	 * @throws ValidationException
	 */
	@Override
	public void setParameterValueNodeId(long pParameterValueId) throws ValidationException, ComponentException {
		// <p>•Überprüfe, ob die neue pParameterValueId NULL ist und die
		// interne _parameterValueId != NULL ist</p>
		if (NullConversion.isNull(pParameterValueId) && !NullConversion.isNull(_parameterValueId)) {
			// <p>•Hole das gespeicherte ParameterValueNodesBase Objekt aus der
			// Datenbank</p>
			ParameterValueNodesBase vADOI = (ParameterValueNodesBase) AbstractFactory.getObjectFromID(ParameterValueNodesBase.class,
					new Serializable[]{
				_parameterValueId
					});
			// <p>•Hole eine editierbare Version</p>
			vADOI = (ParameterValueNodesBase) vADOI.getInstanceForUpdate();

			// <p>•Lösche dieses Objekt</p>
			vADOI.delete();
		} // if
		// Clearing an existing id deletes the stored ParameterValueNodesBase first. Setting a
		// non-null id over an existing one only overwrites it and deletes nothing.
		_parameterValueId = pParameterValueId;
	} // method: setParameterValueNodeId()

	/**
	 * ParameterValue id delegating to this <code>ContractedCUGProperties</code>.
	 * Such <code>ParameterValue</code>s are usually stored via parameterizable
	 * <code>AdministratedDomainObject</code> object attached to the
	 * <code>ParameterValueNode</code> object.
	 */
	protected long _parameterValueId;

	/**
	 * <p>
	 * Property &quot;ProductElementIDI&quot;
	 * </p>
	 * 
	 * @return
	 */
	private long getProductElementId() {
		// <p>•return the productElementId</p>
		return _productElementId;
	} // method: getProductElementId()

	/**
	 * 
	 * @param pProductElementId
	 */
	private void setProductElementId(long pProductElementId) {
		// <p>•Set the parameter productElementId to the member variable productElemenId</p>
		_productElementId = pProductElementId;
	} // method: setProductElementId()

	/**
	 * The ProductElementId delegating to this <code>ContractedCUGProperties</code>.
	 * Such <code>ParameterValue</code>s are usually stored via parametrizable
	 * <code>AdministratedDomainObject</code> object attached to the ParameterValueNode object.
	 */
	protected long _productElementId;

	/**
	 * <p>
	 * Property &quot;ProvisionableChildrenI&quot;
	 * </p>
	 * <p>
	 * Returns a <code>ProvisionableElementI</code>s vector of the
	 * provisionable children of that <code>ContractedResourceI</code> or
	 * null.
	 * </p>
	 * 
	 * @return <code>null</code>.
	 */
	@Override
	public Vector<ProvisionableElementI> getProvisionableChildrenI() {
		return null;
	} // method: getProvisionableChildrenI()

	/**
	 * <p>
	 * Property &quot;Task&quot;
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public TaskI getTaskI() {
		return (TaskI) FWValueHolder.getValue(_task);
	} // method: getTaskI()

	/**
	 * <p>
	 * Sets the task. The task is only set if the contracted product element is
	 * not in the initial state or has a pending status entry.
	 * </p>
	 * 
	 * @param pTask
	 */
	@Override
	public void setTaskI(TaskI pTask) throws ComponentException {
		ContractedProductElementI vConProductElement = getContractedProductElementI();
		// The task is dropped silently when the element is in state 1 and has no pending status
		// entry.
		if (vConProductElement.getStateI() != ContractedProductElementI.Onhold || vConProductElement.getPendingStatusEntryI() != null) {
			FWValueHolder.setValue(_task, pTask, this);
		} // if
	} // method: setTaskI()

	/**
	 * <p>
	 * Task registered for this CUG property.
	 * </p>
	 */
	protected ValueHolderInterface _task;

	/**
	 * <p>
	 * Property &quot;Technology&quot;
	 * </p>
	 * <p>
	 * Returns the Technology object on which the main network service of the contained
	 * {@link ContractedProductElement} can be found.
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public TechnologyI getTechnology() throws ComponentException, ValidationException {
		ContractI custContrI = getCustomerContractI();
		return custContrI.getContractedCompositeProductI().getTechnologyI();
	} // method: getTechnology()

	/**
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void initDeepLevelParameterValueNodes() throws ComponentException, ValidationException {
		ParameterValueNodeInitializer vInitializer = new ParameterValueNodeInitializer(this);
		Vector<ParameterValueNodeI> vTopLevelParameterValueNodes = getCurrentParameterValueNodesSorted();
		int lSize = vTopLevelParameterValueNodes.size();

		Vector<ParameterValueNode> vParameterValueNodes = null;
		for (int i = 0; i < lSize; i++) {
			ParameterValueNode lNode = (ParameterValueNode) vTopLevelParameterValueNodes.get(i);
			// The sub-nodes are read at most once, on the first composite node, and the iterator
			// is handed to the initializer then. Nodes sorted before that visit the initializer
			// without an iterator.
			if (lNode.isCompositeParameterValueNode() && vParameterValueNodes == null) {
				ArrayList<Long> vParam = new ArrayList<Long>(1);
				vParam.add(getParameterValueNodeId());
				vParameterValueNodes = AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readAllSubParameterValueNodes",
						vParam);
				// <p>•Iterator setzen</p>
				vInitializer.setIterator(vParameterValueNodes.iterator());
			} // if
			lNode.accept(vInitializer);
		}

		// Incomplete initialization is only logged at FINE level and raises no error.
		if (!vInitializer.isDone()) {
			if (_log.isLoggable(Level.FINE)) {
				_log.fine("There were problems during initialization of versioned nodes!");
			}
		}
	} // method: initDeepLevelParameterValueNodes()

	/**
	 * <p>
	 * Property &quot;PredecessorParameterValueNodesInitializedI&quot;
	 * </p>
	 * <p>
	 * Used to lazy initialize the predecessor nodes. They are of specific
	 * use if the getPredecessor() function is called.
	 * </p>
	 * 
	 * @return
	 */
	@Override
	public boolean arePredecessorParameterValueNodesInitialized() {
		return _historyOfParameterValueNodesInitialized;
	} // method: arePredecessorParameterValueNodesInitialized()

	/**
	 * <p>
	 * ChangeStateI call introduced by interface ProductElementI. State
	 * transition event.
	 * </p>
	 * 
	 * @param pState
	 *          the new requested state
	 * @param pInstance
	 *          the instance
	 * @param pEffectiveDate
	 *          the effective date
	 * @param pRequestCode
	 *          the request code
	 */
	public void changeStateI(int pState, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode) throws ComponentException, ValidationException {
		// <p>•Check if isFollowState(pState)</p>
		if (!isFollowState(pState)) {
			// Only a valid follow state reaches setState, and the state-4 rules there still apply.
			throw new ValidationException("Contract.InvalidState");
		} // if
		// <p>•call setState(pState, pInstance, pEffectiveDate, pRequestCode):
		// technical change</p>
		setState(pState, pInstance, pEffectiveDate, pRequestCode);
	} // method: changeStateI()

	/**
	 * <p>
	 * ChangeStateI call introduced by interface ProductElementI. State transition event.
	 * </p>
	 * 	
	 * @param pState the new requested state
	 */
	public void changeStateI(int pState) throws ComponentException, ValidationException {
		// <p>call changeStateI(pState, null, NullConversion.TIMESTAMP_NULL_VALUE, "")</p>
		changeStateI(pState, null, NullConversion.TIMESTAMP_NULL_VALUE, "");
	}

	/**
	 * This method belongs to the ContractedResource interface. Provides a
	 * technical state transition.
	 * 
	 * @param pState
	 */
	public void setState(int pState) {
		switch (pState) {
			case ContractedCUGPropertiesI.Active:

				_cugStatus = ACTIVE;
				break;

			case ContractedCUGPropertiesI.Deactive:
				_cugStatus = DEACTIVE;
				break;

			case ContractedCUGPropertiesI.NotActive:

				_cugStatus = NOT_ACTIVE;
				break;

			default:
				// Values other than the three known states are stored as they are.
				_cugStatus = pState;
		}
	}

	/** 
	 * Changing the state during activation of a contract.
	 *
	 * @param pState Requested state.
	 * @throws ValidationException
	 */
	public void changeState(int pState) throws ValidationException {
		// <p>•Check if (isFollowState(pState) returns true)</p>
		if (!isFollowState(pState)) {
			// Unlike changeStateI, this path stores the state directly and registers no task.
			throw new ValidationException("ContractedCUGProperties.InvalidState");
		} // if

		// <p>•Set the state target value</p>
		setState(pState);
	} // method: changeState(int)

	/**
	 * Checks if the given state is a valid follow state of the current state.
	 *
	 * @param pState Requested state.
	 * @return true if the transition from the current state to pState is allowed.
	 */
	public boolean isFollowState(int pState) {
		int vCurrent = getCurrentStateI();

		boolean vResult = false;

		// A state stored through the default branch of setState can never change through
		// changeState or changeStateI.
		switch (vCurrent) {
			case ContractedCUGPropertiesI.NotActive:
				vResult = (pState == ContractedCUGPropertiesI.Active);
				break;

			case ContractedCUGPropertiesI.Active:
				vResult = (pState == ContractedCUGPropertiesI.Deactive);
				break;

			default:
				vResult = false; // Last state reached.
		} // switch

		return vResult;
	} // method: isFollowState()

	/**
	 * Returns the descriptor of that module.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PContractedCUGProperties.class);
	} // method: descriptor()

	/**
	 * <p>
	 * Generates a unique index to access the ContractedCUGProperties in the contracted CUG property list.
	 * </p>
	 * 
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	protected void generateCUGIndex() throws ComponentException, ValidationException {
		ContractedProductElementI cpeI = getContractedProductElementI();
		Vector<ContractedCUGPropertiesI> vActiveCUGProperties = cpeI.getContractedCUGPropertiesI();
		long vCUGCount = vActiveCUGProperties.size();

		// Deactive CUG properties are counted only for an element that already exists. They are
		// also appended to the vector obtained above, so their indices take part in the maximum.
		if (!cpeI.isNew()) {
			// <p>•Hole die Anzahl der deaktiven CUGProperties</p>
			Vector<ContractedCUGPropertiesI> vDeactivedCUGProperties = cpeI.getDeactiveContractedCUGPropertiesI();
			vCUGCount += vDeactivedCUGProperties.size();
			vActiveCUGProperties.addAll(vDeactivedCUGProperties);
		} // if
		// _id becomes one more than the number of CUG properties of the element, and the new
		// sequence number becomes one more than the highest CUG index among them. Example: two
		// active CUGs with indices 1 and 3 and one deactive CUG with index 2 give _id 4 and a new
		// sequence number of 4. Unset indices (Long.MIN_VALUE) never beat the start value of 0, so
		// with no CUGs the number is 1.
		_id = vCUGCount + 1;
		long maxBSGSeqNo = 0;
		for (int i = 0; i < vActiveCUGProperties.size(); i++) {
			ContractedCUGProperties cug = (ContractedCUGProperties) vActiveCUGProperties.get(i);
			if (maxBSGSeqNo < cug.getCUGIndex()) {
				maxBSGSeqNo = cug.getCUGIndex();
			}
		} // for

		// <p>if statement: cpeI.getStateI() == deactive</p>
		if (cpeI.getStateI() == ContractedProductElementI.Deactive) {
			// For an element in state 4 the number becomes the current index at once. The CUG is
			// set ACTIVE and given today's activation date. In every other state it only becomes
			// the pending index.
			_BSGListSequenceNo = maxBSGSeqNo + 1;

			setStateI(ContractedCUGProperties.ACTIVE);

			// <p>•Set the activation date.</p>
			setActivationDate(ServerTime.getCurrentTimeAsLong());
		} // if
		else {
			_pendingBSGListSequenceNo = maxBSGSeqNo + 1;
		} // if
	} // method: generateCUGIndex()

	/**
	 * <p>
	 * Removes a BasicServiceGroup from this CUG.
	 * </p>
	 * 
	 * @param pBasicServiceGroup
	 * @param pInstance
	 * @param pEffectiveDate
	 * @param pRequestCode
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void removeBasicServiceGroupI(BasicServiceGroupI pBasicServiceGroup, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
			throws ComponentException, ValidationException {
		boolean vFound = false;
		ContractedBSGPropertiesI contrBSGpropsI = null;
		ContractedProductElementI vContractedProductElementI = getContractedProductElementI();
		Vector<ContractedBSGPropertiesI> vList = vContractedProductElementI.getContractedBSGPropertiesI();
		Iterator<ContractedBSGPropertiesI> iterI = vList.iterator();

		while (iterI.hasNext()) {
			contrBSGpropsI = iterI.next();
			// The BSG is looked up among the element's BSG properties, not only among this CUG's.
			// A BSG the element doesn't carry is rejected before anything changes.
			if (pBasicServiceGroup.equals(contrBSGpropsI.getBasicServiceGroupI())) {
				vFound = true;
				break;
			} // if
		} // while

		if (!vFound) {
			throw new ValidationException("Contract.BasicServiceGroupNotAssigned");
		} // if

		// <p>•Entfernt die gefundenen ContractedBSGProperties aus dieser CUG</p>
		removeContractedBasicServiceGroupProperties(contrBSGpropsI);

		// The removal above has already changed the pending list. The state check and the
		// pending-request check come after it.
		int vState = getContractedProductElementI().getStateI();

		if (vState != ContractedProductElementI.Onhold) {
			if (getCustomerContract().hasPendingRequests()) {
				throw new ValidationException("Contract.PendingRequests",
						new Object[]{getCustomerContract().getIDI(), getCustomerContract().getPublicKey()});
			} // if

			// <p>•Hole das ContractTaskHandler Objekt vom BSC</p>
			ContractTaskHandler vTaskHandler = getCustomerContract().getContractTaskHandler();
			final long vTime = ServerTime.getCurrentTimeAsLong();
			final short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);
			// Time and priority are computed before this check. When a task is already registered,
			// no second task is added.
			if (vTaskHandler.areTaskRegistered()) {
				return;
			} // if

			String provFlag = "Y";
			String ratingFlag = "Y";
			vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_CHANGE,
					new AbstractDomainObjectI[]{
						getCustomerContract(), this
					}, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance, pEffectiveDate, pRequestCode);
		} // if

	} // method: removeBasicServiceGroupI()

	/**
	 * <p>
	 * Entfernt die übergebenen ContractedBSGProperties aus den zugewiesenen BSGs dieser CUG
	 * und registriert die verbleibenden BSGs als Pending.
	 * </p>
	 * 
	 * @param pContractedBSG
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void removeContractedBasicServiceGroupProperties(ContractedBSGPropertiesI pContractedBSG) throws ComponentException, ValidationException {
		boolean removed = false;
		ContractedBSGPropertiesI contrBSGpropsI = null;
		List<ContractedBSGPropertiesI> assignedBSGListI = getContractedBasicServiceGroupsI();
		// When no current BSGs exist, the pending ones are searched instead, so a BSG that was
		// only requested can still be withdrawn.
		if (assignedBSGListI.isEmpty()) {
			assignedBSGListI = getPendingContractedBasicServiceGroupsI();
		} // if

		// A lone BSG with no pending replacement can't be removed, because at least one BSG must
		// stay on the CUG.
		if (assignedBSGListI.size() == 1 && getPendingContractedBasicServiceGroupsI().isEmpty()) {
			// At least one BSG of the ContractedCUGProperties must be kept.
			throw new ValidationException("Contract.BasicServiceGroupNotDeassignable");
		} // if

		if (!assignedBSGListI.isEmpty()) {
			Iterator<ContractedBSGPropertiesI> iterI = assignedBSGListI.iterator();
			while (iterI.hasNext()) {
				contrBSGpropsI = iterI.next();
				if (contrBSGpropsI.equals(pContractedBSG)) {
					// The removed BSG is remembered in the transient list, so later calls on this
					// object don't register it as pending again. Its pending entry, if any, is
					// taken out of the held vector and deleted.
					removed = true;
					// <p>•Add the contract BSGProperties to the vRemovedBSGProperties vector</p>
					_vRemovedBSGCUGProperies.add(pContractedBSG);
					// <p>•Delete the corresponding ContractedCUGBSGProperties in the pending list</p>
					Vector<ContractedCUGBSGProperties> vPendingCUGBSGs = getContractedCUGBSGpropertiesPending();
					for (int i = 0; i < vPendingCUGBSGs.size(); i++) {
						ContractedCUGBSGProperties contrCUGBSGprops = vPendingCUGBSGs.get(i);
						ContractedBSGProperties contractedBSGProp = (ContractedBSGProperties) contrCUGBSGprops.getContractedBSGPropertiesI();
						if (contractedBSGProp.equals(pContractedBSG)) {
							Vector<ContractedCUGBSGProperties> vCUGBSGs = (Vector<ContractedCUGBSGProperties>) _contractedCUGBSGPropertiesPending.getValue();
							vCUGBSGs.remove(contrCUGBSGprops);
							FWValueHolder.setDirectValue(_contractedCUGBSGPropertiesPending, vCUGBSGs, this);
							contrCUGBSGprops.delete();
							break;
						} // if
					} // for
				} // if
				else {
					// <p>•Only if a ContractedCUGBSGProperties don't exist in pending vector, a pending is registered</p>
					boolean foundBSGProps = false;
					Vector<ContractedCUGBSGProperties> vPendingVUGBSGs = getContractedCUGBSGpropertiesPending();
					for (int i = 0; i < vPendingVUGBSGs.size(); i++) {
						ContractedCUGBSGProperties contrCUGBSGprops = vPendingVUGBSGs.get(i);
						ContractedBSGProperties contractedBSGProp = (ContractedBSGProperties) contrCUGBSGprops.getContractedBSGPropertiesI();
						if (contractedBSGProp.equals(contrBSGpropsI)) {
							foundBSGProps = true;
							break;
						} // if
					} // for

					// <p>if !_vRemovedBSGCUGProperies.contains(contrBSGpropsI)</p>
					if (!foundBSGProps && !_vRemovedBSGCUGProperies.contains(contrBSGpropsI)) {
						// Each remaining BSG is added as pending only once. The pending list
						// therefore ends up as the current BSGs minus those removed.
						addPendingContractedBSGProperties(contrBSGpropsI);
					} // if
				} // else
			} // while
		} // if

		// This check runs after the loop. Pending entries for the other BSGs have already been
		// added when it throws.
		if (!removed) {
			throw new ValidationException("Contract.BasicServiceGroupNotAssigned");
		} // if

	} // method: removeContractedBasicServiceGroupProperties()

	/**
	 * Adds a pending ContractedCUGBSGProperties for the given ContractedBSGProperties.
	 *
	 * @param pContractedBSG
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void addPendingContractedBSGProperties(ContractedBSGPropertiesI pContractedBSG) throws ComponentException, ValidationException {
		// <p>•Erzeuge ein neues ContractedCUGBSGProperties</p>
		ContractedCUGBSGPropertiesI contrCUGBSGpropsI = (ContractedCUGBSGPropertiesI) AbstractFactory.createObject(ContractedCUGBSGProperties.class);

		// <p>•if (pendingBSGListSequence == null)</p>
		if (_pendingBSGListSequenceNo == Long.MIN_VALUE) {
			// Pending entries follow the current list, for example current sequence 3 gives
			// pending sequence 4. The number is fixed by the first pending entry, so every later
			// pending entry of this CUG shares it.
			_pendingBSGListSequenceNo = _BSGListSequenceNo + 1;
		} // if

		// <p>•Set contractIDI, productElementIDI, cugIDI, cugBsgListSeqNo, bsgIDI, and Profile</p>
		contrCUGBSGpropsI.setContractIDI(getCustomerContractI().getIDI());
		contrCUGBSGpropsI.setProductElementIDI(getProductElementId());
		contrCUGBSGpropsI.setCUGIDI(getResourceI().getIDI());
		contrCUGBSGpropsI.setBSGListSeqNoI(_pendingBSGListSequenceNo);
		contrCUGBSGpropsI.setBSGIDI(pContractedBSG.getBasicServiceGroupI().getIDI());
		contrCUGBSGpropsI.setContractedCUGPropertiesI(this);
		contrCUGBSGpropsI.setContractedBSGPropertiesI(pContractedBSG);
		ContractedCUGBSGProperties contrCUGBSGprops = (ContractedCUGBSGProperties) contrCUGBSGpropsI;
		contrCUGBSGprops.setProfileI(getProfileI());

		// <p>•Fügt ContractedCUGBSGProperties dem ContractedCUGBSGProperties[] „contractedCUGBSGPropertiesPending“ hinzu</p>
		Vector vCUGBSGs = (Vector) _contractedCUGBSGPropertiesPending.getValue();
		vCUGBSGs.add(contrCUGBSGpropsI);
		FWValueHolder.setDirectValue(_contractedCUGBSGPropertiesPending, vCUGBSGs, this);
	} // method: addPendingContractedBSGProperties()

	/**
	 * Adds a ContractedCUGBSGProperties for the given ContractedBSGProperties.
	 *
	 * @param pContractedBSG
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void addContractedBSGProperties(ContractedBSGPropertiesI pContractedBSG) throws ComponentException, ValidationException {
		// <p>•Erzeuge ein neues ContractedCUGBSGProperties</p>
		ContractedCUGBSGPropertiesI contrCUGBSGpropsI = (ContractedCUGBSGPropertiesI) AbstractFactory.createObject(ContractedCUGBSGProperties.class);

		// <p>•if (bsgListSequenceno == null)</p>
		if (_BSGListSequenceNo == Long.MIN_VALUE) {
			// The first current entry gets sequence number 1 when none was set. Later entries
			// reuse the existing number.
			_BSGListSequenceNo = 1L;
		} // if

		// <p>•Setzt den ContractID, ProductElementIDI, ProfileI, CUGIDI, CUGListSeqNo, BSGIDI</p>
		contrCUGBSGpropsI.setContractIDI(getCustomerContractI().getIDI());
		contrCUGBSGpropsI.setProductElementIDI(getProductElementId());
		// The profile is taken from the contracted product element here. Pending entries take this
		// object's own profile, which setContractedProductElement copied from the same element.
		contrCUGBSGpropsI.setProfileI(getContractedProductElementI().getProfileI());
		contrCUGBSGpropsI.setCUGIDI(getResourceI().getIDI());
		contrCUGBSGpropsI.setBSGListSeqNoI(_BSGListSequenceNo);
		contrCUGBSGpropsI.setBSGIDI(pContractedBSG.getBasicServiceGroupI().getIDI());
		contrCUGBSGpropsI.setContractedCUGPropertiesI(this);
		contrCUGBSGpropsI.setContractedBSGPropertiesI(pContractedBSG);

		// <p>•Hole den Vektor contractedCUGBSGProperties aus diesem Objekt</p>
		List<ContractedCUGBSGPropertiesI> vCUGBSGs = (List<ContractedCUGBSGPropertiesI>) _contractedCUGBSGProperties.getValue();

		// <p>•Füge das erzeugte ContractedCUGBSGProperties dem Vektor hinzu</p>
		vCUGBSGs.add(contrCUGBSGpropsI);

		FWValueHolder.setDirectValue(_contractedCUGBSGProperties, vCUGBSGs, this);
	} // method: addContractedBSGProperties()

	/**
	 * <p>Adds a BasicServiceGroup to the CUG.</p>
	 *
	 * @param pBasicServiceGroup
	 * @param pExecutionDate
	 * @param pInstance
	 * @param pEffectiveDate
	 * @param pRequestCode
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void addBasicServiceGroupI(BasicServiceGroupI pBasicServiceGroup, int pExecutionDate, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
			throws ComponentException, ValidationException {
		// <p>•Überprüfe, ob pBasicServiceGroup != null ist</p>
		if (pBasicServiceGroup == null) {
			throw new ValidationException("Contract.BasicServiceGroupRequired");
		} // if

		// <p>•Ermittele das aktuelle Datum, falls pExecutionDate == null</p>
		int vCurrentDate = ServerTime.getCurrentDateAsInt();
		// An unset execution date means today, and a date before today is rejected. Today itself
		// is allowed.
		if (NullConversion.isNull(pExecutionDate)) {
			pExecutionDate = vCurrentDate;
		} // if
		else if (pExecutionDate < vCurrentDate) {
			throw new ValidationException("Contract.InvalidDate",
					new Object[]{CAASDateConverter.toDate(pExecutionDate)});
		} // if

		// <p>•Hole liste aller zuweisbaren BSGs assignableBSGIList</p>
		List<BasicServiceGroupI> vList = getAssignableBasicServiceGroupsI();

		// <p>•Wird diese BSG nicht gefunden, so wurde diese BSG für diese
		// Technologie nicht freigeschaltet</p>
		if (!vList.contains(pBasicServiceGroup)) {
			// The BSG must be enabled for the contract's telecom technology and must fit a main
			// network service definition of one of the contract's product elements.
			throw new ValidationException("Contract.BasicServiceGroupNotAssigned");
		} // if

		// <p>•Hole den CustomerContract</p>
		Contract contractI = getCustomerContract();
		ContractedCompositeProduct ccpI = (ContractedCompositeProduct) contractI.getContractedCompositeProductI();
		// <p>•Hole die zum Vertrag gehörenden Product Elements contractedPEs</p>
		List<ContractedProductElement> vContainedCPE = ccpI.getContractedProductElements();

		// <p>•Überprüfe die Zuweisung der BSG zum PE</p>
		checkBasicServiceGroupAssignment(pBasicServiceGroup, vContainedCPE);

		// <p>•Hole liste der aktuellen BSGs currentBSGList</p>
		vList = getBasicServiceGroupsI();

		// <p>•if contains(currentBSGList, basicServiceGrouop)</p>
		if (vList.contains(pBasicServiceGroup)) {
			throw new ValidationException("Contract.BasicServiceGroupAlreadyAssigned");
		} // if
		List<BasicServiceGroupI> vPendingBSGs = getPendingBasicServiceGroupsI();
		// <p>if (vPendingBSGs.contains(pBasicServiceGroup))</p>
		if (vPendingBSGs.contains(pBasicServiceGroup)) {
			// A BSG already current or already pending on this CUG is refused, so the same BSG
			// never gets two entries.
			throw new ValidationException("Contract.BasicServiceGroupAlreadyAssigned");
		} // if

		// <p>•Hole das Contracted Product Element von dem diese CUG ein Teil ist</p>
		ContractedProductElementI vContractedProductElementI = getContractedProductElementI();
		// <p>•Hole den Vector aller zugewiesenen ContractedBSGProperties von diesem ContractedProductElement</p>
		Vector<ContractedBSGPropertiesI> lContractedBSGPropertiesList = vContractedProductElementI.getContractedBSGPropertiesI();
		// <p>•Iterator von lContractedBSGPropertiesList</p>
		Iterator<ContractedBSGPropertiesI> vIter = lContractedBSGPropertiesList.iterator();
		// <p>•vFound gibt an, ob pBasicServiceGroup gefunden wurde</p>
		boolean vFound = false;
		// <p>•vContractedBSG enthält nach der Schleife das ContractedBSGProperty, das pBasicServiceGroup entspricht</p>
		ContractedBSGPropertiesI vContractedBSG = null;

		// <p>•Durchlaufe so lange wie vFound == false und vIter.hasNext()</p>
		while (vIter.hasNext()) {
			vContractedBSG = vIter.next();
			// The matching contracted BSG of the product element is kept in vContractedBSG for the
			// pending entry added below.
			if (pBasicServiceGroup.equals(vContractedBSG.getBasicServiceGroupI())) {
				vFound = true;
				break;
			} // if
		} // while

		// <p>if (vFound == false)</p>
		if (!vFound) {
			throw new ValidationException("Contract.BasicServiceGroupNotAssigned");
		} // if

		int vState = ((ContractedProductElementI) getContractedProductElementI()).getStateI();

		// <p>•if (vState == deactive)</p>
		if (vState == ContractedProductElementI.Deactive) {
			// <p>•Füge das Bsg hinzu und weise es zum CUG zu</p>
			addContractedBSGProperties(vContractedBSG);
			// An element in state 4 gets the BSG as a current entry at once, without a task and
			// without the pending-request check.
			return;

			// <p>if (vState == ContractedCUGProperties.NOT_ACTIVE)</p>
		} // if
		else if (vState == ContractedCUGProperties.NOT_ACTIVE) {
			// In state 1 the current BSGs are mirrored into the pending list, and a BSG already
			// there is skipped. The new BSG is then added, so the pending list describes the
			// complete desired set.
			ContractedBSGPropertiesI contrBSGpropsI = null;
			// <p>•Hole alle ContractedBasicServiceGroups und füge sie den PendingBasicServiceGroups hinzu</p>
			Vector<ContractedBSGPropertiesI> vList1 = getContractedBasicServiceGroupsI();
			vIter = vList1.iterator();
			while (vIter.hasNext()) {
				contrBSGpropsI = vIter.next();
				// <p>•Only if a ContractedCUGBSGProperties don't exist in pending vector, a pending is registered</p>
				boolean foundBSGProps = false;
				Vector<ContractedCUGBSGProperties> vPendingVUGBSGs = (Vector<ContractedCUGBSGProperties>) _contractedCUGBSGPropertiesPending.getValue();
				int lSize = vPendingVUGBSGs.size();
				for (int i = 0; i < lSize; i++) {
					ContractedCUGBSGProperties contrCUGBSGprops = vPendingVUGBSGs.get(i);
					ContractedBSGPropertiesI contractedBSGProp = contrCUGBSGprops.getContractedBSGPropertiesI();
					if (contractedBSGProp.equals(contrBSGpropsI)) {
						foundBSGProps = true;
						break;
					} // if
				} // for
				if (!foundBSGProps) {
					addPendingContractedBSGProperties(contrBSGpropsI);
				} // if
			} // while

			// <p>•Füge die neu zuweisende BasicServiceGroup als Pending hinzu</p>
			addPendingContractedBSGProperties(vContractedBSG);
		} // if
		else {
			// <p>•Hole alle ContractedBasicServiceGroups und füge sie den PendingBasicServiceGroups hinzu</p>
			lContractedBSGPropertiesList = getContractedBasicServiceGroupsI();
			// In other states every current BSG is added as pending without checking for an
			// existing pending entry.
			vIter = lContractedBSGPropertiesList.iterator();
			while (vIter.hasNext()) {
				ContractedBSGPropertiesI contrBSGpropsI = vIter.next();
				if (contrBSGpropsI != null) {
					addPendingContractedBSGProperties(contrBSGpropsI);
				}
			} // while

			// <p>•Füge die neu zuweisende BasicServiceGroup als Pending hinzu</p>
			addPendingContractedBSGProperties(vContractedBSG);
		} // else

		// <p>•Prüfe den Vertrag auf offene Requests</p>
		if (contractI.hasPendingRequests()) {
			// The pending entries above are already in place when this exception is raised.
			throw new ValidationException("Contract.PendingRequests",
					new Object[]{contractI.getIDI(), contractI.getPublicKey()});
		} // if

		// set flags
		String provFlag = "Y";
		String ratingFlag = "Y";

		// <p>•Hole das ContractTaskHandler Objekt vom BSC</p>
		ContractTaskHandler vTaskHandler = contractI.getContractTaskHandler();
		// The execution date, for example today's date, is turned into CAAS time for the task.
		long vTime = CAASTimeConverter.toCAASTime(CAASDateConverter.toDate(pExecutionDate));
		short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

		// A new CUG registers GROUP_MEMBERSHIP_REGISTER only if no task is registered yet. An
		// existing CUG always registers GROUP_MEMBERSHIP_CHANGE.
		if (isNew()) {
			// <b>Creates a task to register the event after the transaction.</b>
			// <p>if (getTaskHandler().areTaskRegistered())</p>
			if (!vTaskHandler.areTaskRegistered()) {
				// <p>•Füge den Task zum ContractTaskHandler hinzu: Provisioning/Rating</p>
				vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_REGISTER,
						new AbstractDomainObjectI[]{
							contractI, this
						}, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance, pEffectiveDate, pRequestCode);
			} // if
		} // if
		else {
			// Creates a task to register the event after the transaction.
			vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_CHANGE,
					new AbstractDomainObjectI[]{
						contractI, this
					}, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance, pEffectiveDate, pRequestCode);
		}

	} // method: addBasicServiceGroupI()

	/**
	 * Checks BasicServiceGroup assignments.
	 *
	 * @param pBasicServiceGroup BasicServiceGroup
	 * @param vContainedCPE All ContractedProductElements to check assignability of ProductElement and BasicServiceGroup.
	 * @throws ValidationException
	 */
	protected void checkBasicServiceGroupAssignment(BasicServiceGroupI pBasicServiceGroup, List<ContractedProductElement> vContainedCPE) {
		boolean vSucceed = false;
		Vector<NetworkServiceDefinitionI> vAllowedPEListI = pBasicServiceGroup.getNetworkServiceDefinitionsI();

		int vSize = vContainedCPE.size();
		for (int i = 0; i < vSize; i++) {
			ContractedProductElement cpeI = vContainedCPE.get(i);
			NetworkServiceI netServiceI = cpeI.getNetworkService();
			if (netServiceI != null) {
				NetworkServiceDefinitionI netServDefI = netServiceI.getMainNetworkServiceDefinitionI();
				if (netServDefI != null) {
					// Insensitive main definitions are skipped. One fitting element is enough, and
					// an empty element list always fails.
					if (!netServDefI.isInsensitiveI()) {
						// check if the CPE has a fitting ProductElement to the
						// ProductElement the BasicServiceGroup can be assigned
						if (vAllowedPEListI.contains(netServDefI)) {
							// if one ProductElement fits to the BasicServiceGroup than it
							// can be assigned
							vSucceed = true;
							break;
						} // if
					} // if
				} // if
			} // if
		} // for

		// ValidationException and ComponentException are unchecked here, since this method
		// declares neither.
		if (!vSucceed) {
			throw new ValidationException("CMS.Contract.BasicServiceGroupNotAssignable",
					new Object[]{getCustomerContract().getIDI(), getCustomerContract().getPublicKey(), pBasicServiceGroup.getIDI(), pBasicServiceGroup.getNameI(),
						pBasicServiceGroup.getDescriptionI()});
		} // if
	} // method: checkBasicServiceGroupAssignment()

	/**
	 * Adds a BasicServiceGroup to the CUG. The assignment takes effect at the beginning of the given date.
	 *
	 * @param pBasicServiceGroup The new BasicServiceGroup.
	 * @param pExecutionDate The date, the assignment should take place. If null the assignment takes place immediately.
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 */
	public void addBasicServiceGroup(BasicServiceGroupI pBasicServiceGroup, int pExecutionDate) throws ComponentException, ValidationException {
		// <p>if (pBasicServiceGroup == null)</p>
		if (pBasicServiceGroup == null) {
			throw new ValidationException("Contract.BasicServiceGroupRequired");
		} // if

		// <p>•Get the current date, if pExecutionDate == null</p>
		int vCurrentDate = ServerTime.getCurrentDateAsInt();
		if (NullConversion.isNull(pExecutionDate)) {
			pExecutionDate = vCurrentDate;
		} // if
		else if (pExecutionDate < vCurrentDate) {
			throw new ValidationException("Contract.InvalidDate", new Object[]{CAASDateConverter.toDate(pExecutionDate)});
		} // else if

		// <p>•Get a list of all assignable BasicServiceGroups</p>
		List<BasicServiceGroupI> vList = getAssignableBasicServiceGroupsI();

		// <p>•If the BasicServiceGroup is not found, then it wasn't enabled for
		// this technology</p>
		if (!vList.contains(pBasicServiceGroup)) {
			throw new ValidationException("Contract.BasicServiceGroupNotAssigned");
		} // if
		vList = getBasicServiceGroupsI();

		if (vList.contains(pBasicServiceGroup)) {
			throw new ValidationException("Contract.BasicServiceGroupAlreadyAssigned");
		} // if
		List<BasicServiceGroupI> vPendingBSGs = getPendingBasicServiceGroupsI();

		if (vPendingBSGs.contains(pBasicServiceGroup)) {
			throw new ValidationException("Contract.BasicServiceGroupAlreadyAssigned");
		} // if

		// <p>•Get the Contracted Product Element which contains this CugProperties</p>
		ContractedProductElementI vContractedProductElementI = getContractedProductElementI();
		// <p>•Get the vector of all assigned ContractedBSGProperties of this contracted ProductElement</p>
		Vector<ContractedBSGPropertiesI> lContractedBSGPropertiesList = vContractedProductElementI.getContractedBSGPropertiesI();
		// <p>•Getting iterator from list</p>
		Iterator<ContractedBSGPropertiesI> vIter = lContractedBSGPropertiesList.iterator();
		// <p>•vFound is true, if pBasicServiceGroup was found</p>
		boolean vFound = false;
		// <p>•After the loop vContractedBSG contains the ContractedBSGProperty of pBasicServiceGroup</p>
		ContractedBSGPropertiesI vContractedBSG = null;

		// <p>•While vFound == false && vIter.hasNext()</p>
		while (vIter.hasNext()) {
			vContractedBSG = vIter.next();
			if (pBasicServiceGroup.equals(vContractedBSG.getBasicServiceGroupI())) {
				vFound = true;
				break;
			} // if
		} // while

		if (!vFound) {
			// the pBasicServiceGroup is not found in any product element of the
			// contract
			throw new ValidationException("Contract.BasicServiceGroupNotAssigned");
		} // if
		// In state 1 only a pending entry is added and no task is created. Unlike
		// addBasicServiceGroupI, this method does not check the network service definitions of the
		// product elements.
		int vState = getContractedProductElementI().getStateI();

		// <p>•If the contracted Product Element is not active, don't generate any tasks and only register a pending ContractedBSGProperties</p>
		if (vState == ContractedProductElementI.Onhold) {
			// <p>•add the bsg</p>
			addPendingContractedBSGProperties(vContractedBSG);
			return;
		} // if
		// <p>else</p>
		else {
			// <p>•Hole alle ContractedBasicServiceGroups und füge sie den PendingBasicServiceGroups hinzu</p>
			lContractedBSGPropertiesList = getContractedBasicServiceGroupsI();
			vIter = lContractedBSGPropertiesList.iterator();
			while (vIter.hasNext()) {
				// <p>•add a pending ContractedBSGProperties to the pending vector</p>
				ContractedBSGPropertiesI contrBSGpropsI = vIter.next();
				// Each current BSG is added as pending without a duplicate check, followed by the
				// new BSG.
				addPendingContractedBSGProperties(contrBSGpropsI);
			} // while

			// <p>•add a pending ContractedBSGProperties for the new BSG</p>
			addPendingContractedBSGProperties(vContractedBSG);
		} // else

		// <p>•Hole den Vertrag</p>
		Contract cContract = getCustomerContract();
		if (cContract.hasPendingRequests()) {
			throw new ValidationException("Contract.PendingRequests",
					new Object[]{cContract.getIDI(), cContract.getPublicKey()});
		} // if

		// <p>•Get the ContractTaskHandler of the BSC</p>
		ContractTaskHandler vTaskHandler = cContract.getContractTaskHandler();
		long vTime = CAASTimeConverter.toCAASTime(CAASDateConverter.toDate(pExecutionDate));
		short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

		// <p>•Creates a task to register the event after the transaction</p>
		String provFlag = "Y";
		String ratingFlag = "Y";
		// The tasks registered here carry no instance, effective date or request code.
		if (isNew()) {
			// <p>•if (getTaskHandler().areTaskRegistered())</p>
			if (vTaskHandler.areTaskRegistered()) {
				return;
			} // if
			vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_REGISTER,
					new AbstractDomainObjectI[]{
						cContract, this
					}, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag);
		} // if
		else {
			vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_CHANGE,
					new AbstractDomainObjectI[]{
						cContract, this
					}, vTime, vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag);
		}

	} // method: addBasicServiceGroup(BasicServiceGroupI, int)

	/**
	 * <p>Removes this CUG as preferred CUG from the BSG properties of the contracted product element and deletes it.</p>
	 *
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 */
	public void deleteCUGAssignment() throws ComponentException, ValidationException {
		Vector<ContractedBSGPropertiesI> contrBSGpropertiesListI = getContractedProductElementI().getContractedBSGPropertiesI();
		Iterator<ContractedBSGPropertiesI> iterI = contrBSGpropertiesListI.iterator();
		while (iterI.hasNext()) {
			ContractedBSGPropertiesI contrBSGpropsI = iterI.next();
			// The CUG is matched by its pending preferred index against _id. Only the preference
			// is cleared, then this object and its parameter nodes are deleted.
			if (contrBSGpropsI.getPendingPreferredCUGIndexI() == getIDI()) {
				contrBSGpropsI.setPreferredContractedCUGPropertiesI(null);
			} // if
		} // while
		delete();
	} // method: deleteCUGAssignment()

	/**
	 * <p>Deletes the ContractedCUGBSGProperties of this CUG, or the pending ones if there are none.</p>
	 *
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 */
	public void deleteBSGAssignments() throws ComponentException {
		// Either the current entries are deleted or, when there are none, the pending ones. The
		// two lists are never deleted together.
		Vector<ContractedCUGBSGProperties> cugbsgListI = getContractedCUGBSGproperties();
		// <p>•if (contractedCUGBSGProperties.length == 0)</p>
		if (cugbsgListI.isEmpty()) {
			cugbsgListI = getContractedCUGBSGpropertiesPending();

		} // if
		Iterator<ContractedCUGBSGProperties> iterI = cugbsgListI.iterator();
		while (iterI.hasNext()) {
			ContractedCUGBSGProperties contrCUGBSGpropsI = iterI.next();
			contrCUGBSGpropsI.delete();
		}
	} // method: deleteBSGAssignments()

	/**
	 * Validates ContractedCUGProperties.
	 *
	 * @throws ValidationException
	 */
	public boolean validateBasicServiceGroups() throws ComponentException, ValidationException {
		// <p>•Change the already available BasicServiceGroups</p>
		if (getModified()) {
			// Unmodified objects pass without checks. A modified CUG needs at least one current or
			// pending BSG.
			List<ContractedBSGPropertiesI> vBSGs = getContractedBasicServiceGroupsI();
			List<ContractedBSGPropertiesI> vPendingBSG = null;

			if (vBSGs.isEmpty()) {
				vPendingBSG = getPendingContractedBasicServiceGroupsI();
				if (vPendingBSG.isEmpty()) {
					// At least one BasicServiceGroup has to be part of this CUG.
					throw new ValidationException("Contract.AtLeastOneBasicServiceGroupMustBeAssignedInContractedCUGProperties");
				} // if
			} // if

			// Only new CUGs get every current and pending BSG checked against the contract's
			// product elements.
			if (isNew()) {
				// <p>•Fetching CPEs included in the ContractedCompositeProduct</p>
				Contract contractI = getCustomerContract();
				ContractedCompositeProduct ccpI = (ContractedCompositeProduct) contractI.getContractedCompositeProductI();
				List<ContractedProductElement> vContainedCPE = ccpI.getContractedProductElements();

				checkBasicServiceGroupAssignments(vBSGs, vContainedCPE);
				if (vPendingBSG == null) {
					vPendingBSG = getPendingContractedBasicServiceGroupsI();
				} // if
				checkBasicServiceGroupAssignments(vPendingBSG, vContainedCPE);
			} // if
		} // if

		return true;
	} // method: validateBasicServiceGroups()

	/**
	 * Check each ContractedBSGProperties 
	 *
	 * @param vBSGs BasicServiceGroups to be checked.
	 * @param vContainedCPE Given ContractedProductElement for the checks.
	 * @throws ValidationException
	 */
	protected void checkBasicServiceGroupAssignments(List<ContractedBSGPropertiesI> vBSGs, List<ContractedProductElement> vContainedCPE) {
		int vSize = vBSGs.size();
		for (int i = 0; i < vSize; i++) {
			ContractedBSGPropertiesI vBSG = vBSGs.get(i);
			checkBasicServiceGroupAssignment(vBSG.getBasicServiceGroupI(), vContainedCPE);
		} // for
	} // method: checkBasicServiceGroupAssignments()

	/**
	 * Validates the cug parameters.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void validateCUGParameters() throws ComponentException, ValidationException {
		validateOCBParameters(getCurrentParameterValueNodesI());
		validateParameterValueNodesI();
	}

	/**
	 * Check shortly if OCB is assigned to a preferred CUG. This is not allowed.
	 */
	protected void validateOCBParameters(Vector<ParameterValueNodeI> nodes) throws ComponentException, ValidationException {
		// <p>If (isOCB(pCurrentParametervalueNodes))</p>
		if (isOCB(nodes)) {
			// <p>•Iterates over all assigned BasicServiceGroups</p>
			Iterator<ContractedBSGPropertiesI> bsgs = getContractedBasicServiceGroupsI().iterator();

			ContractedCUGPropertiesI thisCUG = this;

			// <p>Do while bsgs.hasNext()</p>
			while (bsgs.hasNext()) {
				// <p>Get the ContractedBasicServiceGroup</p>
				ContractedBSGPropertiesI bsg = bsgs.next();

				// Only the current BSGs are checked against the preferred CUG, not the pending
				// ones.
				if (bsg.getPreferredContractedCUGPropertiesI() != null && bsg.getPreferredContractedCUGPropertiesI().equals(thisCUG)) {
					throw new ValidationException("Contract.CUG.OCBIsNotAllowedForPreferredCUG");
				}
			}
		}
	}

	/**
	 * Check if the parameter set contains a ParameterValueNode
	 * indicating Outside caller blocking (OCB).
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected boolean isOCB() throws ComponentException, ValidationException {
		return isOCB(getCurrentParameterValueNodesI());
	}

	/**
	 * Check if the parameter set contains a ParameterValueNode
	 * indicating Outside caller blocking (OCB).
	 */
	protected boolean isOCB(Vector<ParameterValueNodeI> nodes) throws ComponentException, ValidationException {
		Iterator<ParameterValueNodeI> nodesIterator = nodes.iterator();

		boolean isOCB = false;
		while (nodesIterator.hasNext()) {
			ParameterValueNodeI node = nodesIterator.next();

			ParameterValueNodeInfoI nodeInfo = node.getParameterValueNodeInfoI();
			GenericParameterValueNodeInfoI genericNode = nodeInfo.valueNode;
			// Every node examined must be a single-entry string node, or a ComponentException is
			// thrown. The loop stops at the first OCB value, so nodes after it are not examined.
			if (genericNode.discriminator() != ParameterValueNodeTypeI.SingleEntryType) {
				throw new ComponentException("Contract.CUG.InvalidCUGParameterHierarchie");
			}
			ParameterValueInfoI info = genericNode.singleEntry();
			if (info.typedValue.discriminator() != ParameterValueTypeI.StringValueType) {
				throw new ComponentException("Contract.CUG.InvalidCUGParameterHierarchie");
			}
			if ("OCB".equals(info.typedValue.stringValue())) {
				isOCB = true;
				break;
			} /* if */
		} /* while */

		return isOCB;
	}

	/**
	 * <p>
	 * Validates all parameter value nodes of this CUG property.
	 * </p>
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public void validateParameterValueNodesI() throws ComponentException, ValidationException {
		// <p>•Validate all ParameterValueNodes belonging to this Group Membership</p>
		getParameterValueNodeFactory().getParameterValueNodeValidator().validateParameterValueNodes(this);
	} // method: validateParameterValueNodesI()

	/**
	 * Variable is used to save the current record version of a generation.
	 */
	public BigDecimal _recordVersion;

	@Override
	public void setLinkedResourceI(ResourceI pLinkedNumber) {
	}

	@Override
	public void setVPNI(VirtualPrivateNetworkI pVPN) {
	}

	/**
	 * <p>
	 * Property &quot;StateI&quot;
	 * </p>
	 * <p>
	 * ChangeStateI to a requested state.
	 * </p>
	 * 
	 * @param pState
	 *          the new requested state
	 */
	public void setStateI(int pState) throws ComponentException, ValidationException {
		// <p>•Call setState(pState, null, NullConversion.TIMESTAMP_NULL_VALUE, "")</p>
		setState(pState, null, NullConversion.TIMESTAMP_NULL_VALUE, "");
	} // method: setStateI()

	/**
	 * <p>Change state to the desired state and do follow up actions.</p>
	 *
	 * @param pState Desired state
	 * @throws ComponentException
	 * @throws ValidationException 
	 */
	protected void setState(int pState, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode) throws ComponentException, ValidationException {
		// Only state 4 takes this path. All other values are stored directly without touching the
		// product element.
		if (pState == ContractedCUGPropertiesI.Deactive) {
			ContractedProductElementI cpeI = getContractedProductElementI();
			int cpeState = cpeI.getStateI();

			Vector<ContractedBSGPropertiesI> contrBSGpropertiesListI = cpeI.getContractedBSGPropertiesI();
			Iterator<ContractedBSGPropertiesI> iterI = contrBSGpropertiesListI.iterator();
			while (iterI.hasNext()) {
				ContractedBSGPropertiesI contrBSGpropsI = iterI.next();
				// A CUG that is still the preferred CUG of one of the element's BSGs cannot be
				// ended. The index is compared with _id.
				if (contrBSGpropsI.getPreferredCUGIndexI() == getIDI()) {
					throw new ValidationException("CMS.Resource.CUGMembershipCanNotBeDeleted");
				}
			}

			// <p>•Check, if the contracted product element is deactive</p>
			if (cpeState == ContractedProductElementI.Deactive) {
				// terminate group membership: set deactivation date belongs to PE
				_cugStatus = DEACTIVE;
				// When the element is already deactive, the CUG ends at once with the current
				// server time. No task is created in that case.
				_deactivationDate = ServerTime.getCurrentTime();

				// Refresh the contracted product element
				ContractedProductElement cpe = (ContractedProductElement) cpeI;
				// The element is refreshed in the parent unit of work, and its original as well
				// when it is an update clone, so both show the ended membership.
				TransactionContext.getCurrent().getUnitOfWork().getParent().refreshObject(cpe);

				if (cpe.isCloneForUpdate()) {
					ContractedProductElement cpeOrig = (ContractedProductElement) cpe.getOriginalObject();
					TransactionContext.getCurrent().getUnitOfWork().getParent().refreshObject(cpeOrig);
				}

			} // if
			else if (cpeState != ContractedProductElementI.Onhold) {
				// <p>•Hole den ContractTaskhandler vom Contract</p>
				ContractTaskHandler vTaskHandler = getCustomerContract().getContractTaskHandler();
				// When the element is in neither state 4 nor state 1, a deletion task is
				// registered, and _cugStatus stays as it is until that task runs. In state 1 this
				// method changes nothing.
				if (vTaskHandler.areTaskRegistered()) {
					return;
				} // if

				// The task time comes from the local clock via Calendar, not from ServerTime.
				long time = CAASTimeConverter.toCAASTime(Calendar.getInstance().getTime());
				// create task to delete the group membership
				final short priority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);

				String provFlag = "Y";
				String ratingFlag = "Y";
				vTaskHandler.registerAction(ContractSettings.GROUP_MEMBERSHIP_DELETION,
						new AbstractDomainObjectI[]{
							getCustomerContract(), this
						}, time, priority, TaskTypeI.Provisioning, provFlag, ratingFlag, pInstance, pEffectiveDate, pRequestCode);
			} // else if

		}
		else {
			// <p>•switch(pState)</p>
			switch (pState) {
				case ContractedCUGPropertiesI.NotActive:

					_cugStatus = NOT_ACTIVE;
					break;

				case ContractedCUGPropertiesI.Active:

					_cugStatus = ACTIVE;
					break;
				case ContractedCUGPropertiesI.Deactive:
					_cugStatus = DEACTIVE;
					break;
				default:
					_cugStatus = pState;
			}
		}
	} // method: setState()

	/**
	 * <p>Copies all parameter value nodes of this CUG property to the target CUG property.
	 * Parameter value nodes already registered at the target are deleted first.
	 * If the contracted product element is not active, the parameter value nodes of
	 * this object are deleted afterwards.</p>
	 *
	 * @param pTargetCugProp destination ContractedCUGProperties Object
	 */
	public void copyParameterValueNodes(ContractedCUGProperties pTargetCugProp) throws ComponentException, ValidationException {
		// <p>•Hole die ParameterValueNodes-ID von diesem Objekt</p>
		long lParameterValueId = getParameterValueNodeId();

		// <p>•if (lParameterValueId != Long.MIN_VALUE)</p>
		if (!NullConversion.isNull(lParameterValueId)) {
			// <p>•Holt die ParameterValueNodes von dieser Instanz</p>
			Vector<ParameterValueNodeI> lParameterValueNodes = getCurrentParameterValueNodesI();
			// <p>•Hole das ProductElement</p>
			ContractedProductElement cpe = getContractedProductElementI();

			// The nodes were read above while the id was still set. Clearing the id first would
			// make getCurrentParameterValueNodesI return an empty vector and nothing would be
			// copied. For an element in state 1 the id is cleared here, which also deletes the
			// stored ParameterValueNodesBase of this object.
			if (cpe.getStateI() == ContractedProductElementI.Onhold) {
				// <p>•Setze die ParameterValueNode-ID auf NULL</p>
				setParameterValueNodeId(Long.MIN_VALUE);
			}

			// <p>•Hole die ParameterNode-ID des neuen Profils</p>
			long lParameterValueIdNewProfile = pTargetCugProp.getParameterValueNodeId();

			// <p>•if (lParameterValueIdNewProfile != Long.MIN_VALUE)</p>
			if (!NullConversion.isNull(lParameterValueIdNewProfile)) {
				// <p>•Löschen der entsprechenden Parameternodes und dem Baum</p>
				Vector<ParameterValueNodeI> lParamValueNodes = pTargetCugProp.getCurrentParameterValueNodesI();
				// <p>•Setze die ParameterNode-ID auf NULL</p>
				pTargetCugProp.setParameterValueNodeId(Long.MIN_VALUE);
				getParameterValueNodeFactory().deleteParameterValueNodes(lParamValueNodes, pTargetCugProp);
				// <p>•Sollte sich noch ein Parameterknoten und ein Baum am Ziel befinden, so wird dieser gelöscht</p>
				getParameterValueNodeFactory().deleteParameterValueNodes(lParameterValueIdNewProfile, pTargetCugProp);
			} // if

			// <p>•Kopiere die Knoten und Baum</p>
			ReadWriteParameterizableI lContrCugPropI = pTargetCugProp;
			// The copy goes to the target after any tree of its own was removed, so the target
			// ends up holding only the nodes read from this object.
			getParameterValueNodeFactory().copyCurrentParameterValueNodesI(false, lContrCugPropI, lParameterValueNodes);

			if (cpe.getStateI() == ContractedProductElementI.Onhold) {
				// getOriginalObject tells whether the stored object had parameters. The extra
				// delete by id runs only when it did, and the node deletion runs in both branches.
				if (NullConversion.isNull(((ContractedCUGProperties) getOriginalObject()).getParameterValueNodeId())) {
					// there are no parameters to this product element
					getParameterValueNodeFactory().deleteParameterValueNodes(lParameterValueNodes, this);
				} // if
				else {
					getParameterValueNodeFactory().deleteParameterValueNodes(lParameterValueNodes, this);
					getParameterValueNodeFactory().deleteParameterValueNodes(lParameterValueId, this);
				} // else

			}
		}
	}

	/**
	* set contractIDI, ProductElementIDI and profile
	* 
	* @param pParameterValueNode
	* @throws ComponentException
	* @throws ValidationException
	*/
	@Override
	public void initialize(ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException {
		// <p>•Hole das ContractedProductElementI und Profile</p>
		ContractedProductElement lContractedProductElement = getContractedProductElementI();
		// <p>•Set profile</p>
		pParameterValueNode.setProfileId(lContractedProductElement.getProfileId());
		// <p>•Set productElementIDI</p>
		pParameterValueNode.setProductElementId(lContractedProductElement.getProductElementID());
		// <p>•Set contractIDI</p>
		pParameterValueNode.setContractId(lContractedProductElement.getContractId());
	} // method: initialize()

	@Override
	public boolean isParameterChangeAllowed() {
		// Parameters can change only on an update clone.
		return isCloneForUpdate();
	}

	@Override
	public boolean isParameterRequestRequired() {
		return true;
	}

	/**
	* @return false
	*/
	@Override
	public boolean isParameterTemplateSupported() {
		// <p>•return false</p>
		return false;
	} // method: isParameterTemplateSupported()

	/**
	* <p>
	* Property &quot;ParameterAssignableI&quot;
	* </p>
	*	
	* @return a boolean if a Parameter can be added.
	*/
	@Override
	public boolean isParameterAssignable() throws ComponentException {
		NetworkServiceI networkService = getNetworkService();
		return networkService != null;
	} // method: isParameterAssignable()

	@Override
	public long getParameterIndexI(ParameterI pParameter) throws ComponentException {
		// <p>•Check ob networkService != null ist</p>
		NetworkServiceI networkService = getNetworkService();
		if (networkService != null) {
			return networkService.getMainNetworkServiceDefinitionI().getParameterIndexI(pParameter);
		} // if
		// Without a network service, Long.MIN_VALUE stands for no index.
		return Long.MIN_VALUE;
	} // method: getParameterIndexI()

	/**
	 * <p>
	 * Property &quot;NameI&quot;
	 * </p>
	 * 
	 * @return the name of the parameterizable
	 */
	@Override
	public String getNameI() throws ComponentException {
		// <p>•Get the name of the contracted product element</p>
		return getContractedProductElementI().getNameI();
	} // method: getNameI()

	/**
	 * <p>
	 * Property &quot;IdI&quot;
	 * </p>
	 * <p>
	 * Get the id of the parameterizable (Contracted Product Element).
	 * </p>
	 * 
	 */
	@Override
	public long getIdI() {
		// <p>•Hole den Identifier</p>
		return getProductElementId();
	} // method: getIdI()

	/**
	* set the id
	* 
	* @param pId
	*/
	public void setId(long pId) {
		_id = pId;
	}

	/**
	 * @return null
	 */
	@Override
	public ParameterTemplateI getStandardParameterTemplateI() {
		return null;
	} // method: getStandardParameterTemplateI

	/**
	 * <p>
	 * <b>Parameternodes are also deleted if this CUG property is
	 * deleted.</b>
	 * </p>
	 * 
	 * @throws ComponentException
	 */
	@Override
	public void delete() throws ComponentException {
		// <p>•Löscht alle Parameternodes, die zu diesem Objekt gehören.</p>
		getParameterValueNodeFactory().deleteParameterValueNodes(getCurrentParameterValueNodes(), this);
		// <p>•Löscht dieses Objekt</p>
		super.delete();
	} // method: delete()

	/**
	 * <p><b>Indicates whether the history of ParameterValueNodes for this resource is initialized.</b></p>
	 */
	protected transient boolean _historyOfParameterValueNodesInitialized;

	/**
	 * <p>
	 * Used to lazy initialize the predecessor nodes. They are of specific
	 * use if the getPredecessor() function is called.
	 * </p>
	 */
	protected void setPredecessorParameterValueNodesInitialized(boolean pInitialized) {
		_historyOfParameterValueNodesInitialized = pInitialized;
	} // method: setPredecessorParameterValueNodesInitialized()

	/**
	 * Initializes all predecessor parameter value nodes, if there are any,
	 * using a <code>ParameterValueNodeHistoryInitializer</code>.
	 */
	@Override
	public void initPredecessorParameterValueNodes() throws ComponentException, ValidationException {
		// <p>•set ParameterValueNodeId</p>
		ArrayList<Long> vParam = new ArrayList<Long>(1);
		vParam.add(getParameterValueNodeId());
		// <p>•read old parameter value nodes</p>
		Vector<ParameterValueNode> vParameterValueNodes = AbstractFactory.readObjectsByQueryI(ParameterValueNode.class,
				"readAllOldParameterValueNodes", vParam);

		// <p>•create a ParameterValueNodeHistoryInitializer</p>
		ParameterValueNodeHistoryInitializer vInitializer = new ParameterValueNodeHistoryInitializer(vParameterValueNodes, this);

		// <p>•getCurrentParameterValueNodes</p>
		Vector<ParameterValueNodeI> vTopLevelParameterValueNodes = getCurrentParameterValueNodesI();

		// <p>•Iteriere über jede ParameterValueNodeI und lasse sie initialisieren</p>
		Iterator<ParameterValueNodeI> vIter = vTopLevelParameterValueNodes.iterator();
		while (vIter.hasNext()) {
			ParameterValueNode vNode = (ParameterValueNode) vIter.next();
			vNode.accept(vInitializer);
		}

		// <p>•if (!vInitializer.isDone())</p>
		if (!vInitializer.isDone()) {
			_log.warning("There were problems during initialization of versioned nodes!");
		} // if

		// The flag is set even when the initializer reports problems, so the history is not read
		// again.
		setPredecessorParameterValueNodesInitialized(true);
	} // method: initPredecessorParameterValueNodes()

	/**
	 * This method belongs to the ContractedResourceI interface. Sets the closed user group.
	 * 
	 * @param pResource
	 */
	@Override
	public void setResourceI(ResourceI pResource) throws ComponentException, ValidationException {
		// <p>•Überprüfe, ob für diese CUG schon eine closed User Group gesetzt ist</p>
		if (getResourceI() != null) {
			// The group can be set only once. Setting it again throws, even with the same group.
			throw new ValidationException("Contract.CUGAlreadyAssigned");
		} // if
		// <p>•Setzt die ClosedUserGroup</p>
		FWValueHolder.setValue(_cug, pResource, this);
	} // method: setResourceI()

	/**
	 * Sets the customer contract.
	 * 
	 * @param pContract The <code>ContractI</code> to be set.
	 */
	protected void setCustomerContract(ContractI pContract) throws ComponentException {
		FWValueHolder.setValue(_contract, pContract, this);
	} //method: setCustomerContract()

	/**
	 * Sets the contracted product element and takes over its contract, product element id and profile.
	 *
	 * @param pElement
	 */
	public void setContractedProductElement(ContractedProductElement pElement) throws ComponentException, ValidationException {
		// Contract, product element id and profile are copied from the element.
		// addContractedBSGProperties and addPendingContractedBSGProperties read them, so this must
		// run before them.
		FWValueHolder.setValue(_contractedProductElement, pElement, this);
		setCustomerContract(pElement.getContractI());
		setProductElementId(pElement.getProductElementID());
		setProfileI(pElement.getProfileI());
	} //method: setContractedProductElement()

	/**
	 * Sets the profile.
	 * @param pProfile
	 */
	public void setProfileI(ProfileI pProfile) throws ComponentException, ValidationException {
		FWValueHolder.setValue(_profile, pProfile, this);
	} // Method: setProfileI()

	/**
	 * Adds a parameter value node to the current parameter value nodes.
	 *
	 * @param pParameterValueNode
	 */
	@Override
	public void addParameterValueNode(ParameterValueNodeI pParameterValueNode) throws ComponentException, ValidationException {
		Vector<ParameterValueNode> vNodes = getCurrentParameterValueNodes();
		long vParameterValueNodeId = getParameterValueNodeId();
		ParameterValueNode vNode = (ParameterValueNode) pParameterValueNode;

		// <p>•The node has to belong to the same virtual root</p>
		if (NullConversion.isNull(vParameterValueNodeId)) {
			// The first node fixes the collection id to its virtual root. Every later node must
			// have the same virtual root id.
			setParameterValueNodeId(vNode.getVirtualRootId());
		} // if
		else if (vParameterValueNodeId != vNode.getVirtualRootId()) {
			throw new ValidationException("Contract.ParameterValueIdIsNotValid");
		} // else if

		vNodes.add(vNode);

		// getCurrentParameterValueNodes returns a fresh vector without reading the holder while
		// the id is unset. A persisted object's holder is therefore flagged as instantiated, so
		// the vector set below is taken as its value.
		if (!_parameterValueNodes.isInstantiated() && !isNew()) {
			((DatabaseValueHolder) _parameterValueNodes).setInstantiated();
		} // if

		FWValueHolder.setDirectValue(_parameterValueNodes, vNodes, this);
	} // method: addParameterValueNode()

	/**
	 * Removes a parameter value node from the current parameter value nodes.
	 *
	 * @param pParameterValueNode
	 */
	@Override
	public void removeParameterValueNode(ParameterValueNodeI pParameterValueNode) throws ComponentException, ValidationException {
		Vector<ParameterValueNodeI> vCurrentList = getCurrentParameterValueNodesI();
		if (!vCurrentList.contains(pParameterValueNode)) {
			throw new ValidationException("Contract.ParameterValueIsNotInTheCurrentParameterValueList");
		} // if

		// <p>•The last node removes the whole collection</p>
		if (vCurrentList.size() == 1) {
			// Removing the last node goes through replaceParameterValueNodes(null), which sets the
			// id back to Long.MIN_VALUE. It does not delete the stored base object.
			replaceParameterValueNodes(null);
		} // if
		else {
			vCurrentList.remove(pParameterValueNode);
			FWValueHolder.setDirectValue(_parameterValueNodes, vCurrentList, this);
		} // else
	} // method: removeParameterValueNode()

	/**
	 * Replaces an old parameter value node by its new version.
	 *
	 * @param pOldParameterValueNodeI
	 * @param pNewParameterValueNodeI
	 */
	@Override
	public void replaceParameterValueNodeByNewVersion(ParameterValueNodeI pOldParameterValueNodeI, ParameterValueNodeI pNewParameterValueNodeI)
			throws ComponentException, ValidationException {
		// Removing before adding matters: if the old node was the only one, the id is cleared, and
		// the add then takes the id from the new node's virtual root instead of rejecting it.
		removeParameterValueNode(pOldParameterValueNodeI);
		addParameterValueNode(pNewParameterValueNodeI);
	} // method: replaceParameterValueNodeByNewVersion()

	/**
	 * Replaces the current parameter value nodes.
	 * 
	 * @param pParameterValueNodes
	 */
	@Override
	public void replaceParameterValueNodes(Vector<ParameterValueNodeI> pParameterValueNodes) throws ComponentException, ValidationException {
		// <p>•Check if (getParameterValueNodeId() == null)</p>
		if (NullConversion.isNull(getParameterValueNodeId())) {
			// Replacing requires an already initialized collection, whereas setParameterValueNodes
			// requires an uninitialized one.
			throw new ValidationException("Contract.ParameterNotInitialized");
		} // if

		// The OCB check is skipped for null. The new id is the first node's own id, not its
		// virtual root id as in setParameterValueNodes and addParameterValueNode.
		if (pParameterValueNodes != null) {
			validateOCBParameters(pParameterValueNodes);
		} // if

		// <p>•Setze ParameterValueNodes</p>
		FWValueHolder.setValue(_parameterValueNodes, pParameterValueNodes, this);

		// <p>•if (pParameterValueNodes != null && pParameterValueNodes.size() > 0)</p>
		if (pParameterValueNodes != null && pParameterValueNodes.size() > 0) {
			// <p>•Setze den Identifier der ParameterValueNodes-Sammlung</p>
			replaceParameterValueNodeId((pParameterValueNodes.get(0)).getIDI());
		}
		else {
			replaceParameterValueNodeId(Long.MIN_VALUE);
		} // else
	} // method: replaceParameterValueNodes

	/**
	 * 
	 * @param pParameterValueId
	 */
	public void replaceParameterValueNodeId(long pParameterValueId) {
		_parameterValueId = pParameterValueId;
	}

	/** 
	 * @param pParameterValueNodes The parameter value nodes to set.
	 */
	@Override
	public void setParameterValueNodes(Vector<ParameterValueNodeI> pParameterValueNodes) throws ComponentException, ValidationException {
		// <p>•If the parameter value nodes are already initialized, new parameters should not be
		// set.</p>
		if (!NullConversion.isNull(getParameterValueNodeId())) {
			// Parameters can be set only once, while the id is unset. Later changes go through
			// replace, add or remove.
			ContractedProductElementI element = getContractedProductElementI();
			throw new ValidationException("Contract.ParameterAlreadyInitialized",
					new Object[]{element.getContractI().getIDI(), element.getProductElementI().getIDI()});

		} // if

		validateOCBParameters(pParameterValueNodes);

		FWValueHolder.setValue(_parameterValueNodes, pParameterValueNodes, this);

		if ((pParameterValueNodes != null) && (pParameterValueNodes.size() > 0)) {
			ParameterValueNode paramValueNode = (ParameterValueNode) pParameterValueNodes.get(0);
			if (paramValueNode != null) {
				// The id is taken from the first node's virtual root. A null first element or an
				// empty vector leaves the id unset.
				setParameterValueNodeId(paramValueNode.getVirtualRootId());
			} // if
			else {
				setParameterValueNodeId(Long.MIN_VALUE);
			} // else
		} // if
		else {
			setParameterValueNodeId(Long.MIN_VALUE);
		} // else
	} // method: setParameterValueNodes()

	protected Vector<ParameterValueNode> getParameterValueNodes() {
		// The nodes are returned as stored: unsorted, unbound and without trimming multiple
		// entries.
		if (NullConversion.isNull(getParameterValueNodeId())) {
			return new Vector<ParameterValueNode>(0);
		} // if
		return (Vector<ParameterValueNode>) _parameterValueNodes.getValue();
	} // method: getParameterValueNodes()

	private transient Vector<ContractedBSGPropertiesI> _vRemovedBSGCUGProperies = new Vector<ContractedBSGPropertiesI>(0);

	/**
	 * <p>Nullifiziere unnötige Referenzen.</p> 
	 */
	@Override
	public void postRefresh() {
		cleanTransientReferences();
	}

	/**
	 * <p>Nullifiziere unnötige Referenzen.</p> 
	 */
	protected void cleanTransientReferences() {
		// Predecessor links are dropped only when the history was loaded. The flag is reset, so
		// the next call to initPredecessorParameterValueNodes reads it again.
		if (_historyOfParameterValueNodesInitialized) {
			_historyOfParameterValueNodesInitialized = false;
			Vector<ParameterValueNode> vParamValueNodes = getParameterValueNodes();
			ParameterValueNode lParameterValueNode;

			for (ParameterValueNode vParamValueNode : vParamValueNodes) {
				lParameterValueNode = vParamValueNode;
				lParameterValueNode.setPredecessors(null);
			}
		}
	} // method: cleanTransientReferences()

	/**
	 * <p>Nullifiziere unnötige Referenzen.</p> 
	 */
	@Override
	public void postMerge() throws ComponentException, ValidationException {
		// <p>•Call the super class postMerge methode</p>
		super.postMerge();

		// <p>•If the current object is not for update, then nullify unnecessary
		// references</p>
		if (!isCloneForUpdate()) {
			// Update clones keep their predecessor links while they are being edited.
			cleanTransientReferences();
		} // if
	} // postMerge()

} // class: ContractedCUGProperties
