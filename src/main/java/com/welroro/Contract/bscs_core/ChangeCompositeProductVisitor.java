package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Visitor that moves a contract from an old composite product to a new one. In check mode
 * (setCheckOnly(true)) the visit methods only validate and throw. Otherwise they re-link
 * contracted simple products and product elements, and collect services to remove. postVisit then
 * applies the collected changes.
 */
public class ChangeCompositeProductVisitor extends ChangeProductVisitor {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ChangeCompositeProductVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	protected Contract _customerContract;
	private final CompositeProductI _oldCompositeProduct;
	private final CompositeProductI _newCompositeProduct;
	private SimpleProductI _newSimpleProduct;
	private final Map<ProductElementI, SimpleProductI> _productElementToSimpleProductMap;
	/**
	 * Captured once, so every date and action of one change uses the same time.
	 */
	private final Timestamp _curDateTime = ServerTime.getCurrentTime();
	private final HashSet<ContractedSimpleProduct> _contractedSimpleProductsToRemove = new HashSet<ContractedSimpleProduct>();
	private static final int HOLDERGROUP_UNKNOWN = 0;
	private static final int HOLDERGROUP_EQUALS = 1;
	private static final int HOLDERGROUP_DIFFERS = 2;
	/**
	 * Stays UNKNOWN until setNewContractHolder is called. isHolderGroupDifferent is false while it
	 * is unknown.
	 */
	private int _contractHolderGroupFlag = HOLDERGROUP_UNKNOWN;
	private boolean _copyNeeded;
	private boolean _check;
	private final boolean _checkFUPForMove;
	// services to be activated after the rate plan change
	protected List<ContractedProductElement> _cpeActivationList = new ArrayList<ContractedProductElement>(5);
	/**
	 * Starts as Long.MIN_VALUE and is tested with NullConversion.isNull to decide whether a parent
	 * request must be created first.
	 */
	protected long _parentRequestId = Long.MIN_VALUE;
	private boolean _provisionOnholdServices;
	protected List<ContractedProductElement> _removedServices = new ArrayList<ContractedProductElement>();
	/**
	 * Starts as an immutable empty list, which addAddtionalService replaces on the first add.
	 */
	private List<ContractedProductElementI> _additionalServicesList = Collections.emptyList();
	/**
	 * Replaced by a mutable list on the first add, and again whenever it is empty at the time of
	 * an add.
	 */
	private List<ContractedProductElement> _markForDeletionCandidates = Collections.emptyList();
	/**
	 * Static, so a single modifier is shared by all instances.
	 */
	private static ContractPamSchemeModifier _contractPamSchemeModifier = new ContractPamSchemeModifier();

	public ChangeCompositeProductVisitor(Contract contract, CompositeProductI oldCompositeProduct,
			CompositeProductI newCompositeProduct, Map<ProductElementI, SimpleProductI> mapping,
			boolean checkFUPForMove) throws ComponentException, ValidationException {
		_oldCompositeProduct = oldCompositeProduct;
		_newCompositeProduct = newCompositeProduct;
		_productElementToSimpleProductMap = mapping;
		_customerContract = contract;
		// A copy is needed whenever the contract state is not 1. This gates both provisioning
		// steps and the checks on elements in state 1 and on billing.
		if (_customerContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) {
			setCopyNeeded(true);
		}
		_checkFUPForMove = checkFUPForMove;
	}

	/**
	 * Checks whether the current contract can be moved to the new composite product. Before the earliest contract
	 * end date only the target composite products of the old composite product are allowed, if any are defined.
	 * 
	 * @param contract
	 *            the contract
	 * @exception ComponentException <br>
	 *                Contract.RateplanChangeIsNotAllowed: if the new composite product is not a permitted target
	 */
	@Override
	public void visitContract(Contract contract) throws ComponentException, ValidationException {
		// The target check applies only in check mode and only before the earliest contract end
		// date. An empty target list allows any new composite product.
		if (isCheck() && (getContract().getEarliestContractEndDate().getTime() > getCurrentTimeInMillis())) {
			// The contract isn't out of it's term, check if customer is
			// allowed to change the rate plan (up/downgrade)
			CompositeProduct compositeProduct = (CompositeProduct) getOldCompositeProduct();
			List<CompositeProduct> rpList = compositeProduct.getTargetCompositeProducts();
			if (!rpList.isEmpty()) {
				boolean found = false;
				// search the new composite product among the targets
				Iterator<CompositeProduct> iter = rpList.iterator();
				while (iter.hasNext()) {
					CompositeProduct targetRp = iter.next();
					// Targets are matched by ID, not by object identity.
					if (targetRp.getIDI() == getNewCompositeProduct().getIDI()) {
						found = true;
						break;
					}
				}
				if (!found) {
					throw new ComponentException("Contract.RateplanChangeIsNotAllowed",
							new Object[] { new Long(getNewCompositeProduct().getIDI()) });
				}
			}
		}
	}

	protected ContractedCompositeProduct getContractedCompositeProduct() throws ComponentException, ValidationException {
		return getContract().getContractedCompositeProduct();
	}

	/** Helper method. */
	protected Contract getContract() {
		return _customerContract;
	}

	/**
	 * Returns a ProductElement of the new CompositeProduct which is a successor of the specified ProductElement of the old CompositeProduct.
	 *
	 * <br>
	 * <br>
	 * (1) - if the product element is included in the mapping of product elements to simple products and the mapped simple product contains a product element of the same template, take this product element <br>
	 *
	 * (2) - otherwise look in the current new simple product and in the successor of the old simple product <br>
	 *
	 * (3) - otherwise take the only product element of the same template in the new CompositeProduct. If there is more than one, no successor is returned or, with conflict resolution, an exception is thrown.
	 *
	 * @return ProductElementI the successor of the given ProductElement, or null if no successor was found.
	 * @throws ComponentException
	 *                 if the service package of the successor is ambiguous
	 * @throws ValidationException
	 */
	private ProductElementI getCorrespondingProductElement(ProductElementI pProductElement,
			boolean pConsiderConflictResolution) throws ComponentException, ValidationException {

		// check the one to one mapping
		ProductElementI newProductElement = getCorrespondingProductElementFromOneToOneArray(pProductElement);
		if (newProductElement != null) {
			return newProductElement;
		}

		if (getNewSimpleProduct() != null) {
			newProductElement = getCorrespondingProductElement(pProductElement, getNewSimpleProduct());
			if (newProductElement != null) {
				// Step (2) continues only when the old element's simple product is not the current
				// new simple product. Otherwise the same template lookup would simply be repeated
				// on the successor.
				return newProductElement;
			} else if (pProductElement.getSimpleProductI().getIDI() != getNewSimpleProduct().getIDI()) {
				// look up the successor of the old simple product in the new composite product
				SimpleProductI newSimpleProduct = getSimpleProductForNewCompositeProduct(
						pProductElement.getSimpleProductI());
				if (newSimpleProduct != null) {
					newProductElement = getCorrespondingProductElement(pProductElement, newSimpleProduct);
					if (newProductElement != null) {
						return newProductElement;
					}
				}
			}
		}

		return getCorrespondingFallbackProductElement(pProductElement, pConsiderConflictResolution);
	}

	private ProductElementI getCorrespondingProductElement(ProductElementI pProductElement,
			SimpleProductI pSimpleProduct) throws ComponentException, ValidationException {

		ProductElementTemplateI template = pProductElement.getProductElementTemplateI();
		List<ProductElementI> productElements = pSimpleProduct.getProductElementsFromTemplateI(template);
		if (!productElements.isEmpty()) {
			// Only the first element of the template is taken, and any others are ignored.
			return productElements.get(0);
		}
		return null;
	}

	private ProductElementI getCorrespondingFallbackProductElement(ProductElementI pProductElement,
			boolean pConsiderConflictResolution) throws ComponentException, ValidationException {

		List<ProductElementI> lServices = getNewCompositeProduct()
				.getProductElementsFromTemplateI(pProductElement.getProductElementTemplateI());
		// Only a single match counts. With no match, null is returned even under conflict
		// resolution. With several matches, an exception is thrown only when
		// pConsiderConflictResolution is true.
		if (lServices.size() == 1) {
			return lServices.get(0);
		} else {
			if (_log.isLoggable(Level.FINE)) {
				if (lServices.isEmpty()) {
					_log.fine("The service SNCODE=" + pProductElement.getIDI()
							+ " is not contained in the new rateplan TMCODE=" + getNewCompositeProduct().getIDI());
				} else {
					_log.fine("The service SNCODE=" + pProductElement.getIDI()
							+ " is contained in more than one service package in the new rateplan TMCODE="
							+ getNewCompositeProduct().getIDI() + " but no mapping to the requested service package was passed.");
				}
			}
			if (pConsiderConflictResolution && !lServices.isEmpty()) {
				/*
				 * The service package for the new service is ambiguous.
				 */
				throw new ComponentException("CMS.Contract.InvalidListOfServicePackages", new Object[] {
						new Long(pProductElement.getIDI()), pProductElement.getShortNameI(),
						pProductElement.getNameI(), new Long(pProductElement.getSimpleProductI().getIDI()),
						pProductElement.getSimpleProductI().getShortNameI(), pProductElement.getSimpleProductI().getNameI() });
			}
		}
		return null;
	}

	protected ProductElementI getCorrespondingProductElementFromOneToOneArray(ProductElementI pProductElement) {
		// The map is keyed by the old product element. A mapped simple product without the
		// template falls through to the other lookups.
		SimpleProductI newSimpleProduct = _productElementToSimpleProductMap.get(pProductElement);
		if (newSimpleProduct != null) {
			ProductElementI newProductElement = getCorrespondingProductElement(pProductElement, newSimpleProduct);
			if (newProductElement != null) {
				return newProductElement;
			}
		}

		return null;
	}

	protected CompositeProductI getNewCompositeProduct() {
		return _newCompositeProduct;
	}

	private SimpleProductI getNewSimpleProduct() {
		return _newSimpleProduct;
	}

	protected CompositeProductI getOldCompositeProduct() {
		return _oldCompositeProduct;
	}

	protected ProductElementI getProductElementForNewCompositeProduct(ProductElementI pProductElement)
			throws ComponentException, ValidationException {
		return getNewCompositeProduct().getFirstProductElementFromTemplateI(pProductElement.getProductElementTemplateI());
	}

	private SimpleProductI getSimpleProductForNewCompositeProduct(SimpleProductI pSimpleProduct)
			throws ComponentException, ValidationException {
		return getNewCompositeProduct().getSimpleProductFromTemplateI(pSimpleProduct.getSimpleProductTemplateI());
	}

	/**
	 * Obtain the _check
	 * 
	 * @return the current _check
	 **/
	private boolean isCheck() {
		return _check;
	}

	/**
	 * Obtain the _copyNeeded
	 * 
	 * @return the current _copyNeeded
	 **/
	protected boolean isCopyNeeded() {
		return _copyNeeded;
	}

	/**
	 * Runs the rate plan change in a fixed order. The service class change comes first because it
	 * sets _parentRequestId, which the later steps register under. Services are deactivated before
	 * new ones are assigned. The rate plan change is provisioned before activation, so activation
	 * actions get the parent id. markForDeletion runs after the atomic service package step, which
	 * may take candidates off the list. PAM scheme actions come last, under the final parent id.
	 */
	public void postVisit() throws ComponentException, ValidationException {

		boolean lIsCSRatePlanChange = getContract().isChargingSystemContract();

		if (lIsCSRatePlanChange) {
			provisionServiceClassChange();
		}

		/*
		 * GMD requests shall be forced if this is a batch rate plan change and
		 * it's a charging system one.
		 */
		int forceInitiator = Integer.MIN_VALUE;
		Object initiator = ServiceContext.getFactoryContext().getMap().get("INITIATOR");
		// The INITIATOR value is cast to Integer, so any other type there throws
		// ClassCastException. The value 2 marks a batch user.
		boolean isBatchUser = (initiator != null && ((Integer) initiator).intValue() == 2);

		if (lIsCSRatePlanChange && isBatchUser) {
			// In all other cases forceInitiator stays Integer.MIN_VALUE.
			forceInitiator = 1; // this is a batch charging system rate plan
								// change. Force GMD request
		}

		deactivateOldCoreServices(forceInitiator);

		/*
		 * For charging system rate plan changes we always assign new core
		 * services. For non charging system rate plan changes assigning new
		 * core services will be performed only if
		 * ContractSettings.RPCHANGE_ASSIGN_NEWCORESERVICES is set.
		 */
		if (lIsCSRatePlanChange || ContractSettings.RPCHANGE_ASSIGN_NEWCORESERVICES) {
			/*
			 * The following method collects newly assigned product elements
			 * for activation if the parameter configuration is valid.
			 */
			assignNewCoreServices();
		}

		addNewServicesForAtomicSP();

		provisionRateplanChange();

		/*
		 * Activation would activate the service respecting it's parameters and
		 * resources.
		 */
		activateNewCoreServices(forceInitiator);

		// empty the markForDeletionCandidates
		markForDeletion();

		updatePaymentCondition(forceInitiator);

		if (lIsCSRatePlanChange) {
			// pam scheme change
			registerPamSchemeChanges();
		}
	}

	private void registerPamSchemeChanges() {
		List<ContractPamScheme> pamSchemes = getContract().getPamSchemes();
		for (ContractPamScheme pamScheme : pamSchemes) {
			if (pamScheme.willDelete()) {
				registerChildActionForPamScheme(TaskManagementSettings.PRODUCTELEMENT_DELETION);
			} else if (pamScheme.isChanged()) {
				registerChildActionForPamScheme(TaskManagementSettings.PAM_SCHEME_CHANGE);
			}
		}
	}

	protected void markForDeletion() {
		List<ContractedProductElement> lMarkForDeletionCandidates = getMarkForDeletionCandidates();
		if (!lMarkForDeletionCandidates.isEmpty()) {
			for (ContractedProductElement lContractedProductElement : lMarkForDeletionCandidates) {
				lContractedProductElement.getContractedSimpleProduct()
						.removeContractedProductElement(lContractedProductElement);
			}
		}
	}

	/**
	 * Assigns the missing product elements of the atomic service packages of the contract which are also part of
	 * the new composite product. Product elements of a package with an active service are queued for activation
	 * on an active contract.
	 *
	 * @throws ComponentException
	 *                 if a product element is already assigned to a different service package
	 */
	protected void addNewServicesForAtomicSP() {
		ProfileI lDefaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
		// atomic service packages, flagged if at least one of their services is active
		Map<SimpleProductI, Boolean> atomicSP = new HashMap<SimpleProductI, Boolean>();
		// Only atomic packages that also belong to the new composite product are considered. The
		// flag becomes true as soon as any element of the package is in state 2.
		for (ContractedProductElement cpe : getContractedCompositeProduct().getContractedProductElements()) {
			if (cpe.getSimpleProduct().isAtomicServicePackage()
					&& getNewCompositeProduct().getIndexI(cpe.getSimpleProduct()) >= 0) {
				if (atomicSP.containsKey(cpe.getSimpleProduct())) {
					if (cpe.getStateI() == ContractedProductElementI.Active && !atomicSP.get(cpe.getSimpleProduct()).booleanValue()) {
						atomicSP.put(cpe.getSimpleProduct(), Boolean.TRUE);
					}
				} else {
					atomicSP.put(cpe.getSimpleProduct(), Boolean.valueOf(cpe.getStateI() == ContractedProductElementI.Active));
				}
			}
		}

		if (!atomicSP.isEmpty()) {
			for (SimpleProductI sp : atomicSP.keySet()) {
				for (ProductElementI pe : sp.getProductElementsI()) {
					ContractedProductElement contractedProductElement = getContractedCompositeProduct()
							.getContractedProductElement(pe.getIDI(), lDefaultProfile);
					if (null == contractedProductElement) {
						ProductElementTemplateI pet = pe.getProductElementTemplateI();
						// only assignable services matching the technology of the contract
						if (!pe.isEventServiceI() && pet.isAssignableToContractI() && (!(pet instanceof NetworkServiceI)
								|| ((NetworkServiceI) pet).getTelecomTechnologyI()
										.equals(getContractedCompositeProduct().getTechnologyI()))) {
							contractedProductElement = addService(pe);
							// Queued only when the contract is in state 2 and the package already
							// holds an element in state 2. The contains check keeps the same
							// element from being activated twice.
							if (ContractStatusI.Active == getContract().getCurrentStatusI().getStateI() && atomicSP.get(sp).booleanValue()
									&& !_cpeActivationList.contains(contractedProductElement)) {
								_cpeActivationList.add(contractedProductElement);
							}
						}
					} else {
						SimpleProductI lAlreadyAssigned = contractedProductElement.getSimpleProduct();
						if (lAlreadyAssigned.getIDI() != sp.getIDI()) {
							// An element already in a different package is moved only when it is a
							// deletion candidate. Any other placement is a conflict and is
							// rejected.
							if (getMarkForDeletionCandidates().contains(contractedProductElement)) {
								// move the deactivated service into the atomic service package
								contractedProductElement.createSPSuccessor(sp, getCurrentTimeInMillis(),
										isProvisionOnholdServices());
								ContractedSimpleProduct lContractedSimpleProduct = getContractedCompositeProduct()
										.createAndAddContractedSimpleProduct(sp);
								contractedProductElement.setContractedSimpleProduct(lContractedSimpleProduct);
								lContractedSimpleProduct.addContractedProductElement(contractedProductElement);
								contractedProductElement.setProductElement(pe);
								// In this branch the element is queued whenever the contract is in
								// state 2, whatever the package's active flag.
								if (ContractStatusI.Active == getContract().getCurrentStatusI().getStateI()) {
									_cpeActivationList.add(contractedProductElement);
								}
								// Removing it from the candidates keeps markForDeletion from
								// removing the element it has just moved.
								removeMarkForDeletionCandidate(contractedProductElement);
							} else {
								throw new ComponentException(
										"CMS.Contract.AtomicSPAutoAssignOfServices.ProductElementAlreadyAssigned",
										new Object[] { new Long(pe.getIDI()), pe.getShortNameI(), pe.getNameI(),
												new Long(sp.getIDI()), sp.getShortNameI(), sp.getNameI(),
												new Long(lAlreadyAssigned.getIDI()), lAlreadyAssigned.getShortNameI(),
												lAlreadyAssigned.getNameI() });
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Updates the payment condition of the new contracted product elements.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected void updatePaymentCondition(int pForceInitiator) throws ValidationException, ComponentException {
		Contract lContract = getContract();

		// Set the new rate plan, either directly or as the pending one.
		if (lContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold
				&& lContract.getPendingStatusI() == null) {
			getContractedCompositeProduct().setProduct(getNewCompositeProduct());
		} else {
			getContractedCompositeProduct().setPendingCompositeProduct(getNewCompositeProduct());
		}

		List<ContractedProductElement> coProdElemsList = getContractedCompositeProduct().getContractedProductElements();
		Iterator<ContractedProductElement> coProdElemsIter = coProdElemsList.iterator();
		String inTrigger = "";
		boolean isPaymCondChng = false;
		boolean wasINContract = lContract.isINContract();
		// update the payment condition
		while (coProdElemsIter.hasNext()) {
			ContractedProductElement coProdElem = coProdElemsIter.next();
			coProdElem.refreshProductElement();
			coProdElem.updatePaymentConditions();
			if (coProdElem.getPendingAttrHistoryEntryI() != null) {
				isPaymCondChng = true;
			}
		}
		// Comparing the IN flag before and after the update gives the trigger: "U" when it is
		// lost, "S" when it is gained, and empty when unchanged.
		boolean isINContract = lContract.isINContract();
		if (wasINContract && !isINContract) {
			inTrigger = "U";
		} else if (!wasINContract && isINContract) {
			inTrigger = "S";
		}

		// The attribute change is registered only when some element has a pending history entry
		// and a parent request already exists.
		if (isPaymCondChng && !NullConversion.isNull(_parentRequestId)) {
			// creating request to register the payment condition change on the
			// network for the rate plan change
			ContractTaskHandler vContractTaskHandler = lContract.getContractTaskHandler();
			short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
					.getUserPriorityI(GMDActionI.ChangeMobileSubscription);
			vContractTaskHandler.registerChildrenAction(ContractSettings.PRODUCTELEMENT_ATTR_SET,
					new AbstractDomainObjectI[] { lContract, null }, getCurrentTimeInMillis(), vPriority,
					TaskTypeI.Provisioning, null, null, _parentRequestId, inTrigger, null, null, null, pForceInitiator);
		}
	}

	protected void provisionRateplanChange() throws ValidationException, ComponentException {
		// Without a copy nothing is registered, and _parentRequestId keeps whatever value it had.
		if (!isCopyNeeded()) {
			return;
		}
		Contract lContract = getContract();
		ContractTaskHandler vContractTaskHandler = lContract.getContractTaskHandler();
		short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
				.getUserPriorityI(GMDActionI.ChangeMobileSubscription);
		long vTime = getCurrentTimeInMillis();

		AbstractDomainObjectI[] reqObjects = new AbstractDomainObjectI[] { lContract, getContractedCompositeProduct(),
				getOldCompositeProduct(), getNewCompositeProduct() };
		// "Y" when either the old or the new composite product is used for prepayment.
		String netProvFlag = (getNewCompositeProduct().isUsedForPrepaymentI() || getOldCompositeProduct().isUsedForPrepaymentI()) ? "Y"
				: "N";

		// With no parent yet, the rate plan change becomes the parent action. Otherwise it is
		// registered as a child, and a fresh request id is allocated for it. That id then becomes
		// _parentRequestId, so everything registered later hangs under the rate plan change.
		if (NullConversion.isNull(_parentRequestId)) {
			ActionDetailsI rpChangeAction = vContractTaskHandler
					.registerParentAction(ContractSettings.RATE_PLAN_CHANGE, reqObjects, vTime, vPriority,
							TaskTypeI.Provisioning, netProvFlag, "Y");
			if (rpChangeAction != null) {
				_parentRequestId = rpChangeAction.PreallocatedRequestId;
			}
		} else {
			ActionDetailsI rpChangeAction = vContractTaskHandler.registerChildrenAction(ContractSettings.RATE_PLAN_CHANGE,
					reqObjects, vTime, vPriority, TaskTypeI.Provisioning, netProvFlag, "Y", _parentRequestId);

			rpChangeAction.PreallocatedRequestId = TaskManagementAdministrator.getInstance()
					.getNewRequestIdI();
			_parentRequestId = rpChangeAction.PreallocatedRequestId;
		}
	}

	public void setCheckOnly(boolean pCheck) {
		_check = pCheck;
	}

	private final void setCopyNeeded(boolean pCopy) {
		_copyNeeded = pCopy;
	}

	/**
	 * Compares the customer group of the new contract holder with the one of the current contract holder. If they
	 * differ, the free unit packages are checked for the customer group when the contract is moved.
	 *
	 * @param pNewContractHolder
	 *                 the new contract holder
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public void setNewContractHolder(OrgNodeI pNewContractHolder) throws ComponentException, ValidationException {
		if ((getContract().getContractHolderI().getCustomerGroupI())
				.equals(pNewContractHolder.getCustomerGroupI())) {
			setContractHolderGroupFlag(HOLDERGROUP_EQUALS);
		} else {
			setContractHolderGroupFlag(HOLDERGROUP_DIFFERS);
		}
	}

	/**
	 * Sets the new SimpleProduct which is used to find the successors of the following contracted product
	 * elements.
	 *
	 * @param vSimpleProduct
	 *                 the new simple product
	 */
	public void setNewSimpleProduct(SimpleProductI vSimpleProduct) {
		_newSimpleProduct = vSimpleProduct;
	}

	/**
	 * Copy the corresponding ProductElement from the new CompositeProduct to the ContractedProductElement.
	 * 
	 * @param pConProductElement
	 *            the contracted product element
	 * @exception ValidationException
	 *                     CMS.Contract.RegisteredServiceRequired if a registered service is found on the new composite product
	 * @throws ComponentException
	 *
	 */
	@Override
	public void visitContractedProductElement(ContractedProductElement pConProductElement)
			throws ComponentException, ValidationException {

		int lStateI = pConProductElement.getStateI();

		if (isCheck()) {
			// Conflict resolution is off for elements in state 4. A deactivated element therefore
			// never fails the check because its service package is ambiguous.
			ProductElementI lNewProductElement = getCorrespondingProductElement(pConProductElement.getProductElementI(),
					lStateI != ContractedProductElementI.Deactive);

			if (isCopyNeeded()) {
				// Check for registered services
				if ((lStateI == ContractedProductElementI.Onhold) && (lNewProductElement != null)) {
					throw new ValidationException("CMS.Contract.RegisteredServiceRequired",
							new Object[] { new Long(getContract().getIDI()),
									new Long(pConProductElement.getProductElementID()),
									new Long(pConProductElement.getProfileId()),
									pConProductElement.getProductElementI().getShortNameI(),
									pConProductElement.getNameI() });
				}
				// When CHECKFORFIRSTBCHRUN is set, any non-event service with no last billing date
				// blocks the change.
				if (ContractSettings.CHECKFORFIRSTBCHRUN) {
					// the service has not been billed yet
					if (NullConversion.isNull(pConProductElement.getLastBillingDateI())) {
						// allowed for event services only
						ProductElementI vProductElement = pConProductElement.getProductElementI();
						if (!vProductElement.isEventServiceI()) {
							throw new ComponentException("Contract.FirstBCHRunForProductChangeRequired");
						}
					}
				}
			}

			if (lStateI != ContractedProductElementI.Deactive) {
				// An element without a successor will be removed, so none of its resources may
				// still be open.
				if (lNewProductElement == null) {
					checkAssignedResources(pConProductElement);
				} else if (!isProvisionOnholdServices() && lStateI != ContractedProductElementI.Onhold
						&& pConProductElement.isGMDRequestRequired()) {
					// the service change has to be provisioned on the network
					setProvisionOnholdServices(true);
				}

				if (isCheckFUPForMove() && pConProductElement.isFreeUnitType()) {
					char serviceSubtype = pConProductElement.getServiceSubtypeI();
					// With the FUP check on, a free unit element of subtype 'P' always blocks the
					// move. Other free unit elements block it only when the holder's customer
					// group differs and checkFUPForCustomerGroup returns true.
					if (serviceSubtype == NetworkServiceI.FREE_UNIT_TYPE_POFU && lStateI != ContractedProductElementI.Deactive) {
						throw new ComponentException("Contract.FreeUnitPOFUUniqueness");
					} else if (isHolderGroupDifferent() && pConProductElement.checkFUPForCustomerGroup()) {
						throw new ComponentException("Contract.FUPNotMatchingCustomerGroup");
					}
				}
			}
		} else {
			if (lStateI == ContractedProductElementI.Deactive) {
				// deactivated service:
				// mark for deletion if the successor of its simple product does not
				// contain a product element of the same template
				SimpleProductI lSpOldI = pConProductElement.getSimpleProduct();
				SimpleProductI lSpNewI = getSimpleProductForNewCompositeProduct(lSpOldI);
				if (lSpNewI == null
						|| !lSpNewI.hasProductElementI(pConProductElement.getProductElementI().getProductElementTemplateI())) {
					addMarkForDeletionCandidate(pConProductElement);
				}
			} else {
				ProductElementI oldProductElement = pConProductElement.getProductElementI();
				ProductElementI newProductElement = getCorrespondingProductElement(oldProductElement, true);

				// An element with no successor is left untouched here. It is collected once for
				// deactivateOldCoreServices.
				if (newProductElement == null) {
					if (!_removedServices.contains(pConProductElement)) {
						_removedServices.add(pConProductElement);
					}
					return;
				}
				SimpleProductI simpleProduct = newProductElement.getSimpleProductI();
				// The successor can come from the caller's mapping, so it is checked to belong to
				// the new composite product.
				if (!simpleProduct.getParentI().equals(getNewCompositeProduct())) {
					// the successor has to belong to the new composite product
					throw new ValidationException("CMS.Contract.InvalidListOfServicePackages",
							new Object[] { new Long(newProductElement.getIDI()),
									newProductElement.getShortNameI(),
									newProductElement.getNameI(), new Long(simpleProduct.getIDI()),
									simpleProduct.getShortNameI(), simpleProduct.getNameI() });
				}

				// attach to the new object
				if (simpleProduct.getIDI() != oldProductElement.getSimpleProductI().getIDI()) {
					pConProductElement.createSPSuccessor(simpleProduct, getCurrentTimeInMillis(),
							isProvisionOnholdServices());
					ContractedSimpleProduct lContractedSimpleProduct = getContractedCompositeProduct()
							.createAndAddContractedSimpleProduct(simpleProduct);
					pConProductElement.setContractedSimpleProduct(lContractedSimpleProduct);
					lContractedSimpleProduct.addContractedProductElement(pConProductElement);
				} else {
					pConProductElement.setSimpleProduct(simpleProduct);
				}
				pConProductElement.setProductElement(newProductElement);
				resetOverwrittenCharges(pConProductElement, true);

				// The successor's simple product becomes the reference for the following elements,
				// which is step (2) of the successor lookup.
				setNewSimpleProduct(simpleProduct);

				_contractPamSchemeModifier.changePamScheme(getContract(), pConProductElement,
						oldProductElement, newProductElement);
			}

		}
	}

	protected boolean isCheckFUPForMove() {
		return _checkFUPForMove;
	}

	protected boolean isHolderGroupDifferent() {
		return getContractHolderGroupFlag() == HOLDERGROUP_DIFFERS;
	}

	protected void checkAssignedResources(ContractedProductElement pConProductElement) {
		// A product element with resources, when removed from contract shall not leave a
		// non-terminated resource
		List<ContractedResourceI> contractedResourcesI = pConProductElement.getContractedResourcesI();
		for (ContractedResourceI resource : contractedResourcesI) {
			// A deactivation date of Long.MIN_VALUE counts as not deactivated, and any such
			// resource blocks removal.
			if (resource.getDeactivationDateI() == Long.MIN_VALUE) {
				throw new ComponentException("CMS.Contract.ServiceWithResDeactivationNotPossible");
			}
		}
	}

	/**
	 * Modifies the product index on existing contracted simple products. If the contracted simple product does not have a successor, it is collected for removal.
	 *
	 * @param pContrSimpleProduct
	 */
	@Override
	public void visitContractedSimpleProduct(ContractedSimpleProduct pContrSimpleProduct)
			throws ComponentException, ValidationException {

		SimpleProductI oldSimpleProduct = pContrSimpleProduct.getSimpleProductI();
		SimpleProductI newSimpleProduct = getSimpleProductForNewCompositeProduct(oldSimpleProduct);

		// A package with no successor is only collected here. In check mode the existing ones are
		// left unchanged.
		if (newSimpleProduct == null) {
			_contractedSimpleProductsToRemove.add(pContrSimpleProduct);
		} else if (!isCheck()) {
			pContrSimpleProduct.setProduct(newSimpleProduct);
		}

		// This is set even when it is null. A null value skips step (2) of the successor lookup
		// for the elements visited next.
		setNewSimpleProduct(newSimpleProduct);
	}

	/**
	 * Check if all mandatory parameters are set.
	 * 
	 * @param pParameterValueNodes
	 * @return true if all mandatory parameters are set
	 */
	protected boolean checkParameterValueSet(Vector<ParameterValueNodeI> pParameterValueNodes)
			throws ValidationException, ComponentException {

		boolean lResult = true;

		int lSize = pParameterValueNodes.size();

		for (int i = 0; i < lSize; i++) {
			ParameterValueNode lParameterValueNode = (ParameterValueNode) pParameterValueNodes.get(i);

			if (lParameterValueNode.isCompositeParameterValueNode()) {
				int vNumberOfSets = lParameterValueNode.getNumberOfSetsI();
				// Composite nodes are checked recursively, set by set. Sets are numbered from 1.
				for (int j = 1; j <= vNumberOfSets; j++) {
					Vector<ParameterValueNodeI> vChildrenList = lParameterValueNode.getChildrenOfSetI(j);
					lResult = checkParameterValueSet(vChildrenList);
					if (!lResult) {
						return false;
					}
				}
			} else if (!lParameterValueNode.hasParameterValue()) {

				// a missing value matters only if the parameter supports the
				// current action of the parameterizable
				PreDefinedActionI cpeAction = ((ReadWriteParameterizable) lParameterValueNode
						.getParameterizable()).getCurrentSupportedAction();

				// A missing value matters only when the parameter supports the current action.
				if (lParameterValueNode.getParameterI().isActionSupportedI(cpeAction)) {
					if (_log.isLoggable(Level.FINEST)) {
						_log.finest("Rate plan change: service  " + lParameterValueNode.getProductElementId()
								+ " on contract " + lParameterValueNode.getContractId()
								+ " needs a parameter value for parameter "
								+ lParameterValueNode.getParameterI().getParameterDescriptionI() + " (PARAM_ID="
								+ lParameterValueNode.getParameterI().getIDI()
								+ ") therefore is not activated automatically.");
					}
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Assigns the mandatory product elements of the mandatory simple products of the new CompositeProduct which
	 * are not yet on the contract.
	 *
	 * <br>
	 * <br>
	 * On an active contract the new services are collected for activation unless a resource is mandatory or a
	 * required parameter value is missing.
	 *
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	protected void assignNewCoreServices() throws ValidationException, ComponentException {

		ProfileI lDefaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
		Vector<SimpleProductI> lMandatorySimpleProducts = getNewCompositeProduct().getMandatoryChildrenI();
		int lSize = lMandatorySimpleProducts.size();
		// for all simple products of the new rateplan
		for (int j = 0; j < lSize; j++) {
			SimpleProductI lSimpleProductI = lMandatorySimpleProducts.get(j);
			// search for mandatory product elements
			List<ProductElementI> corePEs = lSimpleProductI
					.getMandatoryProductElementsI(getContractedCompositeProduct().getTechnologyI());
			for (ProductElementI productElement : corePEs) {
				ContractedProductElement contractedProductElement = getContractedCompositeProduct()
						.getContractedProductElement(productElement.getIDI(), lDefaultProfile);

				if (null == contractedProductElement) {
					contractedProductElement = addService(productElement);

					// if the contract is active, collect the service for activation
					if ((ContractStatusI.Active == getContract().getCurrentStatusI().getStateI())) {
						// services with mandatory resources are not activated
						// automatically
						ResourceTypeI[] lResourceTypes = productElement.getAssignableResourcesI();
						boolean assignResource = true;
						// Any mandatory resource type is enough to block automatic activation.
						for (int i = 0; i < lResourceTypes.length; i++) {
							if (productElement.isResourceMandatoryI(lResourceTypes[i])) {
								if (_log.isLoggable(Level.FINEST)) {
									_log.finest("Rate plan change: service  " + productElement.getIDI()
											+ " on contract " + contractedProductElement.getContractId()
											+ " needs a resource of type (" + lResourceTypes[i]
											+ ") and therefore is not activated automatically.");
								}
								assignResource = false;
								break;
							}
						}
						if (assignResource) {
							if ((productElement.getParametersI().isEmpty())) {
								if (!_cpeActivationList.contains(contractedProductElement)) {
									_cpeActivationList.add(contractedProductElement);
								}
								// no parameters => service can be activated
							} else {
								// services with parameters are activated only if all
								// required parameter values are set
								Vector<ParameterValueNodeI> lContractedParameters = contractedProductElement
										.getCurrentParameterValueNodesI();
								// Subtype 'I' is queued without checking its parameter values.
								if (contractedProductElement.getServiceSubtypeI() == NetworkServiceI.PAM_INFO_SERVICE_SUBTYPE
										|| checkParameterValueSet(lContractedParameters)) {
									if (!_cpeActivationList.contains(contractedProductElement)) {
										_cpeActivationList.add(contractedProductElement);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Records the element as an additional service and takes it off the deletion candidates.
	 */
	protected ContractedProductElement addService(ProductElementI productElement) {
		ContractedProductElement vConProductElement = getContractedCompositeProduct()
				.addProductElement(productElement, null, getCurrentTime());
		addAddtionalService(vConProductElement);
		return vConProductElement;
	}

	/**
	 * Activates the services collected for activation during the rate plan change.
	 *
	 * @throws ValidationException
	 * @throws ComponentException
	 *
	 * @see #assignNewCoreServices()
	 */
	protected void activateNewCoreServices(int pForceInitiator) throws ValidationException, ComponentException {

		if (!_cpeActivationList.isEmpty()) {
			int lReason;
			int lActivationDate = CAASDateConverter.toCAASDate(getCurrentTimeInMillis());
			// Reason Code for Service Activation:
			// 0 : if Service in Status Registered
			// 1 : otherwise
			for (Iterator iter = _cpeActivationList.iterator(); iter.hasNext();) {
				ContractedProductElement crtCpe = (ContractedProductElement) iter.next();
				// Reason 0 applies to an element in state 1, and reason 1 to all others.
				lReason = crtCpe.getStateI() == ContractedProductElementI.Onhold ? ContractedProductElementI.Reason_InitialActivation : ContractedProductElementI.Reason_Internal;
				crtCpe.changeStateI(ContractedProductElementI.Active, lActivationDate, lReason, pForceInitiator);
				// The action created by the state change is linked to the current parent request.
				ActionDetailsI action = getContract().getContractTaskHandler()
						.getActionDetails(ContractSettings.PRODUCTELEMENT_ADDITION);
				if (action != null) {
					action.ParentRequest = _parentRequestId;
				}
			}
		}
	}

	public long getCurrentTimeInMillis() {
		return _curDateTime.getTime();
	}

	public Timestamp getCurrentTime() {
		return _curDateTime;
	}

	public List<ContractedProductElement> getRemovedServices() {
		return _removedServices;
	}

	/**
	 * Deactivates or removes all services which have no successor on the new rate plan.
	 * 
	 * @throws ValidationException
	 * @throws ComponentException:
	 *                <br>
	 *                RC3033 if a ProductElementI is mandatory and the user has no authority to remove it
	 * @see ProductElementI#isMandatoryI()
	 */
	protected void deactivateOldCoreServices(int pForceInitiator) throws ValidationException, ComponentException {

		// This local is the _removedServices list itself, not a copy.
		List<ContractedProductElement> _cpeDeactivationList = getRemovedServices();

		if (_cpeDeactivationList.size() > 0) {
			ActionDetailsI lFirstProductDeletionRequest = null;
			for (Iterator iter = _cpeDeactivationList.iterator(); iter.hasNext();) {
				ContractedProductElement crtCpe = (ContractedProductElement) iter.next();
				ContractedSimpleProduct csp = crtCpe.getContractedSimpleProduct();
				ProductElementI vCurrentProductElement = crtCpe.getProductElementI();
				// The exception is thrown before this element changes state, but elements earlier
				// in the list have already been changed.
				if (vCurrentProductElement.isMandatoryI() && !vCurrentProductElement.hasUserAuthorityI()) {
					throw new ComponentException("RC3033");
				}

				int lStateI = crtCpe.getStateI();

				// Registered and deactivated services do not need deactivation
				if (ContractedProductElementI.Onhold != lStateI && ContractedProductElementI.Deactive != lStateI) {
					int reason = ContractedProductElementI.Reason_Internal; // Default reason code for Service Deactivation
					// State 3 uses reason 5 instead of the default 1.
					if (ContractedProductElementI.Suspended == lStateI) {
						reason = ContractedProductElementI.Reason_ContractSuspension;
					}
					crtCpe.changeStateI(ContractedProductElementI.Deactive,
							CAASDateConverter.toCAASDate(getCurrentTimeInMillis()), reason, pForceInitiator);
					ActionDetailsI details = getContract().getContractTaskHandler()
							.getActionDetails(ContractSettings.PRODUCTELEMENT_DELETION);
					// Request chaining: the first deletion action in this loop gets its own
					// request id and becomes the parent. Later deletions copy that action's
					// preallocated id and parent, so all removals go out under one request. If the
					// handler hands back the same details object, it is the action just registered
					// and is left alone.
					if (null != details) {
						if (NullConversion.isNull(_parentRequestId)) {
							lFirstProductDeletionRequest = createNextParentRequest(details);
						} else {
							if (lFirstProductDeletionRequest == null) {
								details.ParentRequest = _parentRequestId;
								lFirstProductDeletionRequest = createNextParentRequest(details);
							} else if (lFirstProductDeletionRequest != details) {
								details.PreallocatedRequestId = lFirstProductDeletionRequest.PreallocatedRequestId;
								details.ParentRequest = lFirstProductDeletionRequest.ParentRequest;
							} // else the details is the last registered action
						}
					}
					csp.removeContractedProductElement(crtCpe);
				}

				// An element in state 1 is removed only after its resources pass the check. An
				// element in state 4 is removed without changing its state.
				if (ContractedProductElementI.Onhold == lStateI) {
					// A product element with resources, when not yet activated,
					// shall not leave a non-terminated resource
					checkAssignedResources(crtCpe);
					csp.removeContractedProductElementI(crtCpe, null);
				}
				if (ContractedProductElementI.Deactive == lStateI) {
					csp.removeContractedProductElement(crtCpe);
				}
			}
		}
	}

	/**
	 * Allocates the request id of the given action and makes it the new parent request.
	 * 
	 * @param pDetails
	 * @return the given action details
	 */
	protected ActionDetailsI createNextParentRequest(ActionDetailsI pDetails) {
		// A negative ParentRequest is read as an already allocated request id stored negated, so
		// -42 becomes a parent request id of 42 and is reused as this action's id. Any other
		// value, including the null marker, draws a fresh request id instead.
		if (!NullConversion.isNull(pDetails.ParentRequest) && pDetails.ParentRequest < 0) {
			_parentRequestId = -1 * pDetails.ParentRequest;
			pDetails.PreallocatedRequestId = _parentRequestId;
		} else {
			_parentRequestId = TaskManagementAdministrator.getInstance().getNewRequestIdI();
			pDetails.PreallocatedRequestId = _parentRequestId;
		}
		return pDetails;
	}

	protected void provisionServiceClassChange() throws ValidationException, ComponentException {
		if (!isCopyNeeded()) {
			return;
		}

		Contract lContract = getContract();
		ContractTaskHandler vContractTaskHandler = lContract.getContractTaskHandler();
		long vTime = getCurrentTimeInMillis();
		short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
				.getUserPriorityI(GMDActionI.ChangeMobileSubscription);

		ActionDetailsI rpChangeAction = vContractTaskHandler
				.registerParentAction(TaskManagementSettings.SERVICE_CLASS_CHANGE,
						new AbstractDomainObjectI[] { lContract, getContractedCompositeProduct(),
								getOldCompositeProduct(), getNewCompositeProduct() },
						vTime, vPriority, TaskTypeI.Provisioning, null, null);
		// The parent action's ParentRequest is negated the same way as in createNextParentRequest,
		// so -42 gives 42. That id becomes the parent of every later action registered in
		// postVisit.
		_parentRequestId = -1L * rpChangeAction.ParentRequest;
	}

	protected void checkMoneyWalletService() {
		// check whether this rate plan contains "Money Wallet" service
		List<ContractedProductElement> monitoringBalances = getContractedCompositeProduct().getContract()
				.getMonitoringBalances(true, true, Contract.GETBAL_ALL);
		if (monitoringBalances.isEmpty()) {
			throw new ComponentException("CMS.RobustRatePlan.NoMoneyWalletServiceAssigned");
		}
	}

	/**
	 * @param pContractHolderGroupFlag
	 *                 the _contractHolderGroupFlag to set
	 */
	protected void setContractHolderGroupFlag(int pContractHolderGroupFlag) {
		_contractHolderGroupFlag = pContractHolderGroupFlag;
	}

	/**
	 * @return the _contractHolderGroupFlag
	 */
	protected int getContractHolderGroupFlag() {
		return _contractHolderGroupFlag;
	}

	/**
	 * @param pProvisionOnholdServices
	 *                 the _provisionOnholdServices to set
	 */
	protected void setProvisionOnholdServices(boolean pProvisionOnholdServices) {
		_provisionOnholdServices = pProvisionOnholdServices;
	}

	/**
	 * @return the _provisionOnholdServices
	 */
	protected boolean isProvisionOnholdServices() {
		return _provisionOnholdServices;
	}

	public List<ContractedProductElementI> getAdditionalServicesList() {
		return _additionalServicesList;
	}

	protected void addMarkForDeletionCandidate(ContractedProductElement pContractedProductElement) {
		if (getMarkForDeletionCandidates().isEmpty()) {
			_markForDeletionCandidates = new ArrayList<ContractedProductElement>(3);
		}
		getMarkForDeletionCandidates().add(pContractedProductElement);
	}

	protected void removeMarkForDeletionCandidate(ContractedProductElement pContractedProductElement) {
		// An empty list can be the immutable initial one, so remove is not attempted on it.
		if (getMarkForDeletionCandidates().isEmpty()) {
			return;
		}
		getMarkForDeletionCandidates().remove(pContractedProductElement);
	}

	protected void addAddtionalService(ContractedProductElement pContractedProductElement) {
		if (_additionalServicesList.isEmpty()) {
			// replace the immutable empty list
			_additionalServicesList = new ArrayList<ContractedProductElementI>(3);
		}
		_additionalServicesList.add(pContractedProductElement);
		removeMarkForDeletionCandidate(pContractedProductElement);
	}

	protected List<ContractedProductElement> getMarkForDeletionCandidates() {
		return _markForDeletionCandidates;
	}

	/**
	 * Registers a PAM scheme action as child of the current parent request.
	 * 
	 * @param pActionID
	 *                 the action to register
	 */
	protected void registerChildActionForPamScheme(int pActionID) {
		long vTime = getCurrentTimeInMillis();
		short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
				.getUserPriorityI(GMDActionI.ChangeMobileSubscription);

		// Registered under the current _parentRequestId, so it must run after the parent request
		// is set.
		getContract().getContractTaskHandler().registerAction(pActionID,
				new AbstractDomainObjectI[] { getContract(), getNewCompositeProduct() }, vTime, vPriority,
				TaskTypeI.Provisioning, "Y", null, _parentRequestId);
	}

}
