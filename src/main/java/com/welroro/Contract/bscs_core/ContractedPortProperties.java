/*
 * Represents a port held under a contracted product element, tracking its lifecycle state,
 * activation and deactivation times, sequence number, predecessor link and provisioning task.
 * Related objects (product element, contract, port, profile, predecessor, task) sit in value
 * holders that are read and written through FWValueHolder, and the persistence descriptor comes
 * from PContractedPortProperties. State moves are checked by isFollowState. Both changeStateI and
 * setState raise the selling data quantity by one on activation and lower it by one on
 * deactivation. changeStateI also registers a provisioning action with the customer contract's
 * task handler, while setContractedProductElement stores the element's contract alongside the
 * element.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedElementI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourceRoleI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.persistence.PContractedPortProperties;
import com.welroro.Resource.bscs_core.ResourceSettings;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedPortProperties extends AbstractDomainObject implements
		ContractedPortPropertiesI, ContractedResource {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedPortProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// states appropriate to PortProperties
	private static final int[] _states = { ContractedPortPropertiesI.NotActive, ContractedPortPropertiesI.Active, ContractedPortPropertiesI.Deactive, ContractedPortPropertiesI.Removed };

	/**
	 * Record version starts at the inherited initial value.
	 */
	protected BigDecimal _recordVersion = INIT_REC_VERSION;
	/**
	 * Both dates start at the NullConversion timestamp sentinel until set. The getters convert
	 * them to CAAS time and the setters convert back.
	 */
	public Timestamp _activationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	public Timestamp _deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Boxed state, read by getStateI through intValue. It starts as NotActive, so isFollowState
	 * first accepts only Active or Removed.
	 */
	public Integer _contractedProductElementStatus = ContractedPortPropertiesI.NotActive;

	/**
	 * Long.MIN_VALUE marks an unset sequence number. getPredecessorI treats an unset predecessor
	 * number as having no predecessor.
	 */
	public long _id = Long.MIN_VALUE;
	public long _predecessorSeqNo = Long.MIN_VALUE;

	/**
	 * Holds the provisioning task, read and written by getTaskI and setTaskI.
	 */
	public ValueHolderInterface _task = new ValueHolder();

	public ContractedPortProperties() {
		super();
	}

	/**
	 * Validates the move and adjusts the quantity, then registers a task. It does not write
	 * _contractedProductElementStatus itself.
	 */
	@Override
	public void changeStateI(int pState) throws ComponentException,
			ValidationException {

		/**
		 * Step 1: reject when the contracted product element has state 1
		 */
		if (getContractedProductElementI().getStateI() == ContractedProductElementI.Onhold) {
			throw new ValidationException("Contract.InvalidState");
		}

		/**
		 * Step 2: determine allowed states
		 */
		if (!isFollowState(pState)) {
			throw new ValidationException("Contract.InvalidState");
		}

		/**
		 * Step 3: adjust quantity and register task for state change
		 */

		ContractedProductElement vCPE = (ContractedProductElement) getContractedProductElementI();
		// The cast to the concrete ContractedProductElement is needed to reach the customer
		// contract and its task handler, which the interface does not expose.
		Contract vCustomerContract = vCPE.getCustomerContract();
		ContractTaskHandler vTaskHandler = vCustomerContract
				.getContractTaskHandler();
		// The action becomes valid from the current server time.
		long vValidFromDate = ServerTime.getCurrentTimeAsLong();

		// Priority comes from the user priority configured for the ServiceControl action.
		short vPriority = ContractAdministrator.getInstance()
				.getCommonDomainAdministrator().getUserPriorityI(
						GMDActionI.ServiceControl);

		String provFlag = "Y";
		String ratingFlag = "Y";
		int vActionID = Integer.MIN_VALUE;

		ContractedSellingDataI sellingData = getContractedProductElementI()
				.getContractedSellingDataI();

		// Without selling data the quantity stays 0 and no quantity update is made.
		int vQuantity = 0;
		if (sellingData != null) {
			vQuantity = sellingData.getQuantityI();
		}

		// Activation records a port addition. For example, a quantity of 3 becomes 4.
		if (pState == ContractedPortPropertiesI.Active) {
			vActionID = ContractSettings.PRODUCTELEMENT_PORT_ADDITION;
			if (sellingData != null) {
				sellingData.setQuantityI(vQuantity + 1);
			}
		}

		// Deactivation records a port deletion, so 3 becomes 2. For Removed, neither branch runs:
		// the action ID stays Integer.MIN_VALUE and the quantity is unchanged.
		if (pState == ContractedPortPropertiesI.Deactive) {
			vActionID = ContractSettings.PRODUCTELEMENT_PORT_DELETION;
			if (sellingData != null) {
				sellingData.setQuantityI(vQuantity - 1);
			}
		}

		// The action is tied to both the contract and this port properties object, as a
		// provisioning task with both flags set to Y.
		vTaskHandler.registerAction(vActionID, new AbstractDomainObjectI[] {
				vCPE.getContractI(), this }, vValidFromDate,
				vPriority,
				TaskTypeI.Provisioning, provFlag, ratingFlag);
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PContractedPortProperties.class);
	}

	@Override
	public long getActivationDateI() {
		return CAASTimeConverter.toCAASTime(_activationDate);
	}

	/**
	 * Lists the moves reported to callers: NotActive to Active, Active to Deactive, and Deactive
	 * to Active or Removed. Removed and any unknown state yield an empty array.
	 */
	@Override
	public int[] getAllFollowStatesI() {
		switch (getStateI()) {
		case ContractedPortPropertiesI.NotActive:
			return new int[] { ContractedPortPropertiesI.Active };
		case ContractedPortPropertiesI.Active:
			return new int[] { ContractedPortPropertiesI.Deactive };
		case ContractedPortPropertiesI.Deactive:
			return new int[] { ContractedPortPropertiesI.Active, ContractedPortPropertiesI.Removed };
		default:
			return new int[0];
		}
	}

	@Override
	public int[] getAllStatesI() {
		return _states;
	}

	@Override
	public ContractedElementI getContractedElementI()
			throws ComponentException, ValidationException {
		return getContractedProductElementI();
	}

	@Override
	public ContractedProductElementI getContractedProductElementI() {

		return (ContractedProductElementI) FWValueHolder
				.getValue(_contractedProductElement);
	}

	@Override
	public long getDeactivationDateI() {
		return CAASTimeConverter.toCAASTime(_deactivationDate);
	}

	@Override
	public long getIDI() {
		return _id;
	}

	/**
	 * Throws instead of returning null when no port is linked, so getResourceI never returns null.
	 */
	@Override
	public PortI getPortI() throws ComponentException, ValidationException {
		Object object = FWValueHolder.getValue(_port);
		if (object == null) {
			throw new ValidationException("Contract.MissingPort");
		}
		return (PortI) object;
	}

	/**
	 * A sequence number of 1 is treated as the first in a chain, so no predecessor is looked up.
	 */
	@Override
	public ContractedResourceI getPredecessorI() throws ComponentException,
			ValidationException {
		if (getIDI() == 1) {
			return null;
		}

		if (_predecessorSeqNo == Long.MIN_VALUE) {
			return null;
		}

		return (ContractedResourceI) FWValueHolder
				.getValue(_predecessorPortProperties);
	}

	@Override
	public long getPredecessorSeqNoI() {
		return _predecessorSeqNo;
	}

	@Override
	public ProfileI getProfileI() throws ComponentException,
			ValidationException {
		return (ProfileI) FWValueHolder.getValue(_profile);
	}

	@Override
	public Vector getProvisionableChildrenI() throws ComponentException,
			ValidationException {
		return null;
	}

	@Override
	public ResourceI getResourceI() throws ComponentException,
			ValidationException {
		return getPortI();
	}

	/**
	 * The contract's default port retention mode applies only when individual resource retention
	 * is supported; otherwise no retention.
	 */
	@Override
	public ResourceRetentionTypeI getResourceRetentionTypeI() {
		if (ResourceSettings.isIndividualResourceRetentionSupported()) {
			return ContractSettings.DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE;
		} else {
			return ResourceRetentionTypeI.NoRetention;
		}
	}

	@Override
	public ContractedResourceRoleI getResourceRoleI()
			throws ComponentException, ValidationException {
		return ContractedResourceRoleI.NoRole;
	}

	@Override
	public int getStateI() {
		return _contractedProductElementStatus.intValue();
	}

	@Override
	public TaskI getTaskI() throws ComponentException, ValidationException {
		return (TaskI) FWValueHolder.getValue(_task);
	}

	/**
	 * NotActive and Deactive share one branch that accepts Active or Removed, while Active accepts
	 * only Deactive. Any other current state, including Removed, rejects every move. For example,
	 * Active asked for Removed returns false.
	 */
	public boolean isFollowState(int pState) {
		switch (getStateI()) {
		case ContractedPortPropertiesI.NotActive:
		case ContractedPortPropertiesI.Deactive:
			if (pState == ContractedPortPropertiesI.Active || pState == ContractedPortPropertiesI.Removed)
				return true;
			break;
		case ContractedPortPropertiesI.Active:
			if (pState == ContractedPortPropertiesI.Deactive)
				return true;
			break;
		}
		return false;
	}

	@Override
	public void setActivationDate(long pDate) {
		_activationDate = CAASTimeConverter.toTimestamp(pDate);
	}

	/**
	 * The element's contract is stored as well, so the contract link always matches the element
	 * set here.
	 */
	public void setContractedProductElement(ContractedProductElement pElement)
			throws ComponentException, ValidationException {
		FWValueHolder.setValue(_contractedProductElement, pElement, this);
		// set contract too
		setCustomerContract(pElement.getContractI());
	}

	private void setCustomerContract(ContractI pContract)
			throws ComponentException, ValidationException {
		FWValueHolder.setValue(_contract, pContract, this);
	}

	@Override
	public void setDeactivationDate(long pDate) {
		_deactivationDate = CAASTimeConverter.toTimestamp(pDate);
	}

	@Override
	public void setLinkedResourceI(ResourceI pLinkedNumber) {
		// no linked resource needed
	}

	public void setPort(ResourceI pPort) throws ComponentException,
			ValidationException {
		FWValueHolder.setValue(_port, pPort, this);
	}

	/**
	 * Stores the predecessor's ID together with the holder, so the unset check in getPredecessorI
	 * passes afterwards.
	 */
	@Override
	public void setPredecessor(ContractedResourceI pConResource)
			throws ComponentException, ValidationException {
		FWValueHolder.setValue(_predecessorPortProperties, pConResource, this);
		_predecessorSeqNo = pConResource.getIDI();
	}

	public void setPredecessorSeqNo(long pSeqNo) {
		_predecessorSeqNo = pSeqNo;
	}

	@Override
	public void setResourceI(ResourceI pResource) throws ComponentException,
			ValidationException {
		setPort(pResource);
	}

	@Override
	public void setRoleI(ContractedResourceRoleI pRole)
			throws ComponentException, ValidationException {
		// no role needed
	}

	public void setSeqNo(long pSeqNo) {
		_id = pSeqNo;
	}

	/**
	 * Unlike changeStateI, stores the new state and registers no task, and it does not check
	 * whether the element is on hold. Moving to Active or Deactive requires the product element to
	 * have selling data, since the quantity is read from it without a null check.
	 */
	public void setState(int pState) throws ComponentException,
			ValidationException {
		if (isFollowState(pState)) {
			_contractedProductElementStatus = pState;
			if (pState == ContractedPortPropertiesI.Active) {
				int vQuantity = getContractedProductElementI()
						.getContractedSellingDataI().getQuantityI();
				getContractedProductElementI().getContractedSellingDataI()
						.setQuantityI(vQuantity + 1);
			} else if (pState == ContractedPortPropertiesI.Deactive) {
				int vQuantity = getContractedProductElementI()
						.getContractedSellingDataI().getQuantityI();
				getContractedProductElementI().getContractedSellingDataI()
						.setQuantityI(vQuantity - 1);
			}
		} else
			throw new ValidationException("Contract.InvalidState");
	}

	@Override
	public void setTaskI(TaskI pTask) throws ComponentException,
			ValidationException {
		FWValueHolder.setValue(_task, pTask, this);
	}

	@Override
	public void setVPNI(VirtualPrivateNetworkI pVPN) {
		// No VPN
	}

	/**
	 * Value holders for the related objects. They are accessed only through FWValueHolder so that
	 * reads and writes go through the same wrapper.
	 */
	public ValueHolderInterface _contractedProductElement = new ValueHolder();

	public ValueHolderInterface _contract = new ValueHolder();

	public ValueHolderInterface _port = new ValueHolder();

	public ValueHolderInterface _profile = new ValueHolder();

	public ValueHolderInterface _predecessorPortProperties = new ValueHolder();

}
