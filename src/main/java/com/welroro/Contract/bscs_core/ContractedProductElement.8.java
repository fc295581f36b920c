package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeHistoryInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI,
		ContractedElement, ExtendedReadWriteParameterizable {

	protected String _valueAddedService = "";
	protected Timestamp _subscriptionDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected transient ProductElementI _productElement;

	/**
	 * Cached properties.
	 */
	protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;
	protected transient Vector<ContractedPortPropertiesI> _currentContractedPortProperties;

	protected String _deleteFlag = "";

	protected boolean hasResourcePendingRequest() throws ComponentException, ValidationException {
		Vector<ContractedResourceI> resProperties = getContractedResourcesI();
		int lSize = resProperties.size();
		for (int i=0; i<lSize; i++) {
			ContractedResourceI res = resProperties.get(i);
			// A resource counts as pending when it has no activation date but a task, or is still
			// active and either its contract resource has a requested state other than unknown or
			// its DN properties carry requested element properties.
			if (NullConversion.isNull(res.getActivationDateI()) && res.getTaskI() != null) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (resource change) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				return true;
			}
			if (NullConversion.isNull(res.getDeactivationDateI())) {
				ResourceI lResource = res.getResourceI();
				if (lResource instanceof ContractResourceI &&
						((ContractResourceI)lResource).getRequestedStateI() != ResourceStateI.rs_unknown) {
					if (_log.isLoggable(Level.FINE)) {
						_log.fine("Pending service (resource change) for CO_ID=" + getContractId()
								+ " SNCODE=" + getProductElementID()
								+ " PROFILE_ID=" + getProfileId()
								+ ": resource requested state : " + ((ContractResourceI)lResource).getRequestedStateI());
					}
					return true;
				} else if (res instanceof ContractedDNProperties &&
						!NullConversion.isNull(((ContractedDNProperties) res).getRequestedProductElementPropertiesI())) {
					if (_log.isLoggable(Level.FINE)) {
						_log.fine("Pending service (bearer capabilities change) for CO_ID=" + getContractId()
								+ " SNCODE=" + getProductElementID()
								+ " PROFILE_ID=" + getProfileId());
					}
					return true;
				}
			}
		}
		return false;
	}

	protected boolean hasSPChangePendingRequest() throws ComponentException, ValidationException {
		Vector<SPHistory> history = getSPHistory();
		int lSize = history.size();
		for (int i=0; i<lSize; i++) {
			SPHistory spEntry = history.get(i);
			if (NullConversion.isNull(spEntry.getValidFromDate()) && spEntry.getTaskI() != null) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (service package change) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				return true;
			}
		}
		return false;
	}

	protected boolean hasSPChangePendingOrNewRequest() throws ComponentException, ValidationException {
		Vector<SPHistory> history = getSPHistory();
		int lSize = history.size();
		for (int i=0; i<lSize; i++) {
			SPHistory spEntry = history.get(i);
			// Unlike hasSPChangePendingRequest, an entry with no valid-from date also counts for a
			// new element without a task.
			if (NullConversion.isNull(spEntry.getValidFromDate()) && (isNew() || spEntry.getTaskI() != null)) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (service package change) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				return true;
			}
		}
		return false;
	}

	protected boolean hasStatusPendingRequest() {
		Vector<CPEStatusHistory> history = getStatusHistory();
		int lSize = history.size();
		for (int i=0; i<lSize; i++) {
			CPEStatusHistory cpeStatusEntry = history.get(i);
			if (NullConversion.isNull(cpeStatusEntry.getValidFromDate()) && cpeStatusEntry.getTaskI() != null
					&& cpeStatusEntry.getStateI() != 1) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (erase/registration) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike hasStatusPendingRequest, an entry created in this transaction counts even without a
	 * task, and a hit throws instead of returning. Entries in state 1 are ignored.
	 */
	protected void checkStatusPendingInTransaction() {
		Vector<CPEStatusHistory> history = getStatusHistory();
		int lSize = history.size();
		for (int i=0; i<lSize; i++) {
			CPEStatusHistory cpeStatusEntry = history.get(i);
			if (NullConversion.isNull(cpeStatusEntry.getValidFromDate()) &&
					(cpeStatusEntry.isNew() || cpeStatusEntry.getTaskI() != null)
					&& cpeStatusEntry.getStateI() != 1) {
				if (_log.isLoggable(Level.FINE)) {
					_log.fine("Pending service (erase/registration) for CO_ID=" + getContractId()
							+ " SNCODE=" + getProductElementID()
							+ " PROFILE_ID=" + getProfileId());
				}
				throw new ValidationException("Contract.PendingRequests",
						new Object[]{
							Long.valueOf(getCustomerContract().getIDI()),
							getCustomerContract().getPublicKey()});
			}
		}
	}

	@Override
	public void initDeepLevelParameterValueNodes() throws ComponentException, ValidationException {
		// Sub-nodes are read once, on the first composite node, and all later nodes share that one
		// iterator, so the nodes must be visited in sorted order.
		ParameterValueNodeInitializer vInitializer = new ParameterValueNodeInitializer(this);
		Vector<ParameterValueNode> vTopLevelParameterValueNodes = getCurrentParameterValueNodesSorted();
		int lSize = vTopLevelParameterValueNodes.size();
		Vector<ParameterValueNode> vParameterValueNodes = null;
		for (int i=0; i<lSize; i++) {
			ParameterValueNode lNode = vTopLevelParameterValueNodes.get(i);
			// A node that is new in a clone whose original is marked for deletion does not trigger
			// the sub-node read.
			if (lNode.isCompositeParameterValueNode() && vParameterValueNodes == null &&
					!(isCloneForUpdate() && lNode.isNew() &&
							((ContractedProductElement)getOriginalObject()).isMarkedForDeletionI())) {
				ArrayList<Long> vParam = new ArrayList<Long>(1);
				vParam.add(Long.valueOf(getParameterValueNodeId()));
				vParameterValueNodes = AbstractFactory.readObjectsByQueryI(
						ParameterValueNode.class, "readAllSubParameterValueNodes", vParam);
				vInitializer.setIterator(vParameterValueNodes.iterator());
			}
			lNode.accept(vInitializer);
		}
		if ((!vInitializer.isDone()) && _log.isLoggable(Level.FINE))
			_log.fine("There were problems during initialization of versioned nodes!");
	}

	@Override
	public void initPredecessorParameterValueNodes() throws ComponentException, ValidationException {
		Vector<ParameterValueNode> vParameterValueNodes;
		// A new element has no stored predecessors, so an empty list is used instead of a query.
		if (isNew()) {
			vParameterValueNodes = new Vector<ParameterValueNode>(0);
		} else {
			ArrayList<Long> vParam = new ArrayList<Long>(1);
			vParam.add(Long.valueOf(getParameterValueNodeId()));
			vParameterValueNodes = AbstractFactory.readObjectsByQueryI(
					ParameterValueNode.class, "readAllOldParameterValueNodes", vParam);
		}

		ParameterValueNodeHistoryInitializer vInitializer
				= new ParameterValueNodeHistoryInitializer(vParameterValueNodes, this);
		Vector<ParameterValueNodeI> vTopLevelParameterValueNodes = getCurrentParameterValueNodesI();
		Iterator<ParameterValueNodeI> vIter = vTopLevelParameterValueNodes.iterator();
		while (vIter.hasNext()) {
			ParameterValueNode vNode = (ParameterValueNode)vIter.next();
			vNode.accept(vInitializer);
		}
		if ((!vInitializer.isDone()) && _log.isLoggable(Level.FINE))
			_log.fine("There were problems during initialization of versioned nodes!");

		// Set even when the initializer reports it is not done; that case is only logged.
		setPredecessorParameterValueNodesInitialized(true);
	}

	protected boolean isDirectoryNumberType(ResourceI pResource) {
		// Type codes 0 and 7 to 13 count as directory number types.
		switch (pResource.getResourceTypeI().value()) {
		case 0:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			return true;

		default:
			return false;
		}
	}

	public boolean isMarkedForDeletionI() {
	    // Both "D" and "X" read as marked, but the setter only ever writes "X"; clearing writes
	    // "".
	    return "D".equals(_deleteFlag)|| "X".equals(_deleteFlag);
	}

	public void setMarkedForDeletionI(boolean pFlag) {
        if (pFlag) {
        	_deleteFlag = "X";
        } else {
        	_deleteFlag = "";
        }
	}

	public boolean isNetworkService() throws ComponentException, ValidationException {
		return (getNetworkService() != null);
	}

	@Override
	public boolean isOnTrialI() {
		// The comparison is inclusive, so a trial ending today still counts as on trial.
		return (getTrialPeriodEndDateI() >= ServerTime.getCurrentDateAsInt());
	}

	@Override
	public boolean isParameterChangeAllowed() throws ComponentException, ValidationException {
		// The checks below run in order: new, marked for deletion or no pending status on the
		// original; then a pending requested state; then the current state.
		if (!isCloneForUpdate()) return false; // nothing is allowed if clone isn't checked out

		int vCurrentState = getStateI();
		ContractedProductElement vOriginal = (ContractedProductElement)getOriginalObject();
		if (isNew() || vOriginal.isMarkedForDeletionI() || (!vOriginal.hasPendingStatus())) {
			if (null != getPendingStatusEntryI()) { // pending requested state
				// Even with a pending request, moving from state 2 to requested state 3 blocks
				// changes, as does requested state 2 on a takeover contract whose task handler
				// would not create an activation request.
				if (isNew() || (!vOriginal.isMarkedForDeletionI() && (!vOriginal.hasPendingStatus()))) {
					int lRequestedStateI = getRequestedStateI();
					if ((vCurrentState == 2) &&
							(lRequestedStateI == 3)) return false;
					if ((lRequestedStateI == 2) &&
							getContract().isTakeoverContract() &&
							!getContract().getContractTaskHandler().isActivationRequestTobeCreated(this)) return false;
				}
				return true;
			} else if (vCurrentState == 1) {
				return true;
			} else if (vCurrentState == 2) {
				// With the setting on, a pending resource anywhere in the contract's composite
				// product blocks changes in state 2.
				if (ContractSettings.CHECK_FOR_PARAMETER_CHANGE) {
					return !getCustomerContract().getContractedCompositeProduct().hasPendingResource();
				}
					return true;
			} else if (vCurrentState == 4 &&
					isRelatedToServiceOfferingAtParameterLevel()) {
				return true;
			} else if (!isNetworkService() && vCurrentState == 4
				&& vCurrentState != vOriginal.getStateI()) { // state changed in this clone
				return true;
			}
		}
		return false;
	}

	public boolean isProvisioningRequired() throws ComponentException, ValidationException {
		return getProductElementI().isProvisioningRequiredI();
	}

	protected boolean isPublicDirectoryNumberType(ResourceI pResource) {
		// Only directory_number and dn_block resources pass.
		if (pResource.getResourceTypeI() != ResourceTypeI.directory_number &&
				pResource.getResourceTypeI() != ResourceTypeI.dn_block) {
			return false;
		}

		return true;
	}

	protected boolean isResourceAssignedToContract(ResourceI pResource) throws ComponentException, ValidationException {
		Contract vContract = getCustomerContract();
		ContractedCompositeProduct compositeProduct =
			(ContractedCompositeProduct) vContract.getContractedCompositeProductI();
		Vector<ContractedProductElement> productElements = compositeProduct.getContractedProductElements();

		// Every element of the contract is searched, this one included, and only its
		// directory_number resources; resources are matched by ID.
		for (Iterator<ContractedProductElement> iter = productElements.iterator(); iter.hasNext();) {
			ContractedProductElement cpe = iter.next();
			Vector<ResourceI> resources = cpe.getResourcesByTypeI(ResourceTypeI.directory_number);

			for (Iterator<ResourceI> iter2 = resources.iterator(); iter2.hasNext();) {
				ResourceI dirNum = iter2.next();

				if (pResource.getIDI() == dirNum.getIDI()) return true;
			}
		}

		return false;
	}

	public boolean isValidReason(int pReason) {
		switch (pReason) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 9:
			return true;
		default:
			return false;
		}
	}

	public boolean isValidStateForReason(int pNewState, int pReason) throws ComponentException, ValidationException {
		// Only target states 2, 3, 4 and 5 are checked; any other target is rejected. Each old
		// state allows its own pairs of target and reason, e.g. old 1 to 2 only for reasons 0, 4
		// or 2.
		if ((pNewState == 2)	||
		    (pNewState == 4)	||
		    (pNewState == 3)	||
		    (pNewState == 5)) {
			int vOldState = getStateI();
			switch (vOldState) {
				case 1:
					if ((pNewState == 2) &&
						((pReason == 0)	||
						(pReason == 4)	||
						(pReason == 2))) {
						return true;
					}
					break;
				case 2:
					if (((pNewState == 4) && (pReason == 1))	||
						((pNewState == 4) && (pReason == 4))	||
						((pNewState == 4) && (pReason == 6))	||
						((pNewState == 4) && (pReason == 2))	||
						((pNewState == 4) && (pReason == 3))	||
						((pNewState == 5) && (pReason == 9))	||
						((pNewState == 3) && (pReason == 5))) {
						return true;
					}
					break;
				case 3:
					if (((pNewState == 2) && (pReason == 1))	||
						((pNewState == 4) && (pReason == 5))) {
						return true;
					}
					break;
				case 4:
					if (((pNewState == 2) && (pReason == 1))	||
						((pNewState == 2) && (pReason == 4))	||
						((pNewState == 2) && (pReason == 2))	||
						((pNewState == 2) && (pReason == 3))	||
						((pNewState == 5) && (pReason == 9))) {
						return true;
					}
					break;
				case 5:
					if ((pNewState == 2) &&
						(pReason == 1)) {
						return true;
					}
					break;
				default:
					break;
			}
		}

		return false;
	}

	@Override
	public boolean isValueAddedServiceI() {
		return ("V".equals(_valueAddedService));
	}

	@Override
	public void postMerge() throws ComponentException, ValidationException {
		super.postMerge();
		// Transient references are kept on a clone for update and dropped otherwise.
		if (!isCloneForUpdate()) {
			cleanTransientReferences();
		}
	}

	@Override
	public void preValidate() throws ComponentException, ValidationException {
		super.preValidate();
	}

	@Override
	public void postValidate() throws ComponentException, ValidationException {
		super.postValidate();

		// Only a new element gets a default subscription date of now, and only if none was set; an
		// existing element locks the contract's elements instead.
		if (isNew()) {
			if (NullConversion.isNull(_subscriptionDate)) {
				setSubscriptionDateI(ServerTime.getCurrentTimeAsLong());
			}
		} else {
			getCustomerContract().createContractedProductElementsLock();
		}
		// A changed free unit package raises a contract event after validation.
		if (isFreeUnitType() && checkFUPChange()) {
			EventHandler.getInstance().activateEvent(getCustomerContract(), "Change of free unit package");
		}
	}

	protected void checkCustomerGroup() throws ValidationException {
		OrgNodeI lCustOrgNode = getContract().getContractHolderI();
		CustomerGroupI lOrgNodeCustGroup = lCustOrgNode.getCustomerGroupI();
		// No check runs when the contract holder has no customer group or the template lists no
		// business categories.
		if (lOrgNodeCustGroup != null) {
			ProductElementTemplateI lPetI = getProductElementI().getProductElementTemplateI();
			Vector<BusinessCategoryI> lPriceGroups = lPetI.getBusinessCategoriesI();
			if (!lPriceGroups.isEmpty()) {
				if (!lPriceGroups.contains(lOrgNodeCustGroup)) {
					throw new ValidationException(
							"CMS.Contract.ServiceNotAllowedForPriceGroup",
							new Object[]{
								Long.valueOf(getProductElementID()),
								getProductElementI().getShortNameI(),
								lOrgNodeCustGroup.getNameI()});
				}
			}
		}
	}

	@Override
	public void refreshObject() throws ComponentException {
		refreshObject(0);
	}

	/**
	 * Refreshes cached histories and returns the mask of reloads already done. Bit 4 marks the
	 * attribute history and bit 2 the service package history as reloaded; both queries are keyed
	 * by contract ID, so a caller can pass the returned mask to the next element of the same
	 * contract to skip repeat reads. Bit 1 is always set on return.
	 */
	public int refreshObject(int pRefreshedMask) throws ComponentException {
		try {
			if ((pRefreshedMask & 1) == 0) {
				pRefreshedMask |= 1;
			}

			if (((pRefreshedMask & 4) == 0) && hasPendingAttrEntry()) {
				CPEAttrHistory pendingCPEattrHistEntry = (CPEAttrHistory)getPendingAttrHistoryEntryI();
				CPEAttrHistory currentCPEattrHistEntry = (CPEAttrHistory)getCurrentAttrEntry();
				// A pending entry with a lower history number than the current one needs the whole
				// history reloaded; otherwise reloading the current entries is enough.
				if (pendingCPEattrHistEntry.getHistNoI() < currentCPEattrHistEntry.getHistNoI()) {
					ArrayList<Long> lParams = new ArrayList<Long>(1);
					lParams.add(Long.valueOf(getContractId()));
					AbstractFactory.readObjectsByQueryI(CPEAttrHistory.class, "readWholeCPEAttribHistory", lParams);
					pRefreshedMask |= 4;
				} else {
					ArrayList<Long> lParams = new ArrayList<Long>(1);
					lParams.add(Long.valueOf(getContractId()));
					AbstractFactory.readObjectsByQueryI(CPEAttrHistory.class, "readCurrentCPEAttribHistory", lParams);
					pRefreshedMask |= 4;
				}
			}

			// The status reload has no mask bit, so it runs on every call that finds a pending
			// status request.
			if (hasStatusPendingRequest()) {
				CPEStatusHistory pendingCPEStatusHistEntry = (CPEStatusHistory)getPendingStatusEntryI();
				CPEStatusHistory currentCPEStatusHistEntry = (CPEStatusHistory)getCurrentStatusEntry();
				ArrayList<Long> lParams = new ArrayList<Long>(1);
				lParams.add(Long.valueOf(getContractId()));
				if (pendingCPEStatusHistEntry.getHistNoI() < currentCPEStatusHistEntry.getHistNoI()) {
					AbstractFactory.readObjectsByQueryI(CPEStatusHistory.class, "readWholeCPEStatusHistory", lParams);
				} else {
					AbstractFactory.readObjectsByQueryI(CPEStatusHistory.class, "readCurrentCPEStatusHistory", lParams);
				}
			}

			if (hasParameterPendingRequest()) {
				ArrayList<Long> lParams = new ArrayList<Long>(1);
				lParams.add(Long.valueOf(getParameterValueNodeId()));
				AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readFirstLevelParameterValueNodes", lParams);
			}

			if (getProductElementI().isResourceAssignableI(ResourceTypeI.port)) {
				ArrayList<Long> lParams = new ArrayList<Long>(3);
				lParams.add(Long.valueOf(getContractId()));
				lParams.add(Long.valueOf(getProductElementID()));
				lParams.add(Long.valueOf(getProfileId()));
				// Port history is keyed by contract, element and profile, so it is not shared
				// between elements.
				AbstractFactory.readObjectsByQueryI(ContractedPortProperties.class, "readCPPHistory", lParams);
			}


			if (((pRefreshedMask & 2) == 0) && hasSPChangePendingRequest()) {
				ArrayList<Long> lParams = new ArrayList<Long>(1);
				lParams.add(Long.valueOf(getContractId()));
				AbstractFactory.readObjectsByQueryI(SPHistory.class, "readCurrentSPHistory", lParams);

				pRefreshedMask |= 2;
			}

			Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = getContractedDNPropertiesI();
			for (ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI) {
				dnProperty.refreshObject();
			}

			if (hasCUGPendingRequest() || hasBSGPendingRequest()) {
				Vector<Long> lContractParams = new Vector<Long>(2);
				lContractParams.add(Long.valueOf(getContractId()));
				lContractParams.add(Long.valueOf(getProductElementID()));
				AbstractFactory.readObjectsByQueryI(ContractedCUGProperties.class, "readCUGProps", lContractParams);
				List<ContractedCUGPropertiesI> cugPropsList = getContractedCUGPropertiesI();
				Iterator<ContractedCUGPropertiesI> iter = cugPropsList.iterator();
				// One parameter list is reused for every node query, so it is cleared before each
				// use.
				ArrayList<Long> lParams = new ArrayList<Long>(1);
				while (iter.hasNext()) {
					ContractedCUGProperties cugProps = (ContractedCUGProperties) iter.next();
					if (cugProps.hasPendingParameterValueNode()) {
						lParams.clear();
						lParams.add(Long.valueOf(cugProps.getParameterValueNodeId()));
						AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readFirstLevelParameterValueNodes", lParams);
					}
				}
				AbstractFactory.readObjectsByQueryI(ContractedBSGProperties.class, "readBSGProps", lContractParams);
				List<ContractedBSGProperties> bsgPropsList = getContractedBSGProperties();
				Iterator<ContractedBSGProperties> lIter = bsgPropsList.iterator();
				while (lIter.hasNext()) {
					ContractedBSGProperties bsgProps = lIter.next();
					if (bsgProps.hasPendingParameterValueNode()) {
						lParams.clear();
						lParams.add(Long.valueOf(bsgProps.getParameterValueNodeId()));
						AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readFirstLevelParameterValueNodes", lParams);
					}
				}
			}
		} catch (ValidationException e) {
			_log.log(Level.WARNING, "Error refreshing contracted service CO_ID" + getContractId()
					+ " SNCODE=" + getProductElementID(), e);
		}
		// The cached properties are dropped after every refresh so they are rebuilt from the
		// reloaded data.
		_currentContractedPortProperties = null;
		_currentContractedDNProperties = null;
		ContractI contr = getContractI();
		ContractedCompositeProductI ccp = contr.getContractedCompositeProductI();
		// The product element is dropped only while a composite product change is pending.
		if (ccp.getPendingCompositeProductI() != null) {
			_productElement = null;
		}
		return pRefreshedMask;
	}

}
