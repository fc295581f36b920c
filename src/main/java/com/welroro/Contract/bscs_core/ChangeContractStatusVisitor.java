/*
 * Applies one requested contract state change to the parts of a contract as a visitor walks them,
 * using the state read from the contract at construction as the old state. visitContract sets the
 * atomic-service-package flag, which is only ever set there, so visitContractedSimpleProduct adds
 * missing package elements only if the contract was visited first. visitContractedProductElement
 * decides per element whether to skip, then creates a status successor, marks directory numbers
 * pending and, on deactivation, requests port states. visitContractedResourcesProperties requests
 * the new state with per-SIM retention properties from the nested ResourceRetentionTypeProvider.
 * Elements added along the way are collected for the caller.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ChangeContractStatusVisitor extends AbstractContractVisitor {


	/**
	 * Identification
	 */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ChangeContractStatusVisitor.java," +
			" , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Server time taken once at construction, so every element added by this visitor gets the same
	 * timestamp.
	 */
	private final Timestamp _curDateTime;
	/**
	 * Holds the caller's pValidFrom rather than today's date; it becomes the valid-from date of
	 * every status successor and of the cost control check.
	 */
	private final int _curDate;
	protected final Contract _contract;
	/**
	 * Filled only by initializeContractedProductElement; the initial capacity of 3 is only a
	 * sizing hint.
	 */
	private List<ContractedProductElementI> _addedContractedProductElements;
	private final int _newContractState;
	/**
	 * Snapshot taken at construction, so later changes to the contract's status during the visit
	 * do not change the old-versus-new comparisons.
	 */
	private final int _oldContractState;

	/**
	 * Passed on to a status successor only in the licensed mixed-proration case in
	 * visitContractedProductElement; every other successor gets Long.MIN_VALUE.
	 */
	private final long _userReason;

	/**
	 * Set to true only by visitContract and never reset, so one visitor instance keeps it for the
	 * rest of its visit.
	 */
	protected boolean _supportsAtomicServicePackage;


	private final ResourceRetentionTypeProvider _resourceRetentionTypeProvider;

	public ChangeContractStatusVisitor(
			final Contract pContract, final int pNewState,
			final int pValidFrom,
			final KeyValueI[] pRetentionProperties,
			final long pUserReason)
			throws ComponentException, ValidationException {

		_newContractState = pNewState;
		_curDate = pValidFrom;
		_resourceRetentionTypeProvider = new ResourceRetentionTypeProvider(pRetentionProperties);
		_curDateTime = ServerTime.getCurrentTime();
		_contract = pContract;
		_oldContractState = pContract.getState();

		_addedContractedProductElements = new ArrayList<>(3);

		_userReason = pUserReason;
	}

	public List<ContractedProductElementI> getAddedContractedProductElements()
			throws ComponentException, ValidationException {
		// Returns the internal list itself, so a caller holding it sees elements added by later
		// visits.
		return _addedContractedProductElements;
	}

	protected int getCurrentDate() {
		return _curDate;
	}

	protected Timestamp getCurrentTime() {
		return _curDateTime;
	}

	/**
	 * @see
	 * com.welroro.Contract.bscs_core.AbstractContractVisitor#visitContract(com.welroro.Contract.bscs_core.Contract)
	 */
	@Override
	public void visitContract(final Contract pContract)
			throws ComponentException, ValidationException {

		// activate customer contract, or MVNO Agreement contract
		if (pContract.isCustomerContract() || pContract.isMVNOAgreementContract()) {
			// Only the on-hold to active transition, that is the first activation, lets missing
			// atomic-service-package elements be added.
			if ((getNewContractState() == ContractStatusI.Active) && (getOldContractState() == ContractStatusI.Onhold)) {
				_supportsAtomicServicePackage = true;
			}
		}
	}

	/**
	 * Change the state of a contracted resources properties
	 * {@inheritDoc}
	 */
	@Override
	public void visitContractedResourcesProperties(
			final ContractedResourcesProperties pConResourcesProperties)
			throws ComponentException, ValidationException {

		// On deactivation the port is released first when the HLR says the directory number or the
		// network owns it, then the new state is requested.
		if (getNewContractState() == ContractStatusI.Deactive) {

			HLRI vHLRI = pConResourcesProperties.getHLRI();
			if ((vHLRI != null) &&
				((vHLRI.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) ||
					(vHLRI.getPortOwnerI() == HLRI.NetworkOwnsPort))) {

				PortI vPort = pConResourcesProperties.getPortI();
				if (vPort != null) {
					// A retention type found in the request's retention properties wins; the one
					// stored on the resource properties is the fallback when the lookup gives
					// null.
					ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().
						getProductRetentionTypeI(vPort.getResourceTypeI(), getRetentionProperties());

					if (vRetentionType == null) {
						vRetentionType = pConResourcesProperties.getResourceRetentionTypeI();
					}

					// A failed retention is only logged; the state request below still runs.
					if (!vPort.removeFromContractI(getContract().getIDI(), vRetentionType, true)) {
						_log.warning("Could not perform resource retention for port with id " + vPort.getIDI());
					}
				}
			}
			// The retention properties are narrowed to this SIM's retention mode before being
			// passed on, so each device of a multi-device contract can keep its own mode.
			pConResourcesProperties.setRequestedState(getNewContractState(),
				_resourceRetentionTypeProvider
					.getMultiDeviceResourceRetentionProperties(pConResourcesProperties.getSimID()),
				0);
		}
		else if ((getNewContractState() == ContractStatusI.Active) && (getOldContractState() == ContractStatusI.Onhold)) {
			// First activation requests the state the same way but releases no port; other
			// transitions leave the resource properties untouched.
			pConResourcesProperties.setRequestedState(getNewContractState(),
				_resourceRetentionTypeProvider
					.getMultiDeviceResourceRetentionProperties(pConResourcesProperties.getSimID()),
				0);
		}
	}

	/**
	 * @see
	 * com.welroro.Contract.bscs_core.AbstractContractVisitor#visitContractedProductElement(com.welroro.Contract.bscs_core.ContractedProductElement)
	 */
	@Override
	public void visitContractedProductElement(
			final ContractedProductElement pConProductElement)
			throws ComponentException, ValidationException {

		int vCurState = pConProductElement.getStateI();
		int lNewState = getNewContractState();

		// Reactivate a previously suspended contract - skip services in state 4
		if ((lNewState == ContractStatusI.Active) && (vCurState == ContractedProductElementI.Deactive) && (getOldContractState() == ContractStatusI.Suspended)) {
			return;
		}
		// service already has the requested state
		if (vCurState == lNewState) {

			// the assigned directory numbers must be removed from contract
			if ((vCurState == ContractedProductElementI.Deactive) && (getOldContractState() == ContractStatusI.Active)
					&& (getContract().isTakeoverContract() == false)) {

				Vector<ContractedDNPropertiesI> vList = pConProductElement.getContractedDNPropertiesI();
				Iterator<ContractedDNPropertiesI> vIter = vList.iterator();
				// Whether the contract type supports GMD decides the provisioning flag for every
				// directory number removal below.
				boolean lProvisioning = getContract().getContractType().isGmdSupported();

				while (vIter.hasNext()) {
					ContractedDNPropertiesI vProperties = vIter.next();

					ContractResourceI vResource = vProperties.getDirectoryNumberI();
					// Retention from the request's properties overrides the type stored on each
					// directory number's properties.
					ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance()
							.getProductElementRetentionTypeI(vResource.getResourceTypeI(), getRetentionProperties());

					if (vRetentionType == null) {
						vRetentionType = vProperties.getResourceRetentionTypeI();
					}

					vResource.removeFromContractI(getContract().getIDI(), vRetentionType, lProvisioning);
				}
			}
			// An element already in the requested state never gets a new status successor, even
			// after its directory numbers were removed.
			return;
		}
		// services still in state 1 are not changed for these transitions
		if (vCurState == ContractedProductElementI.Onhold) {
			// This reads the contract's live current status, not the snapshot in
			// _oldContractState.
			if ((lNewState == ContractStatusI.Active) && (getContract().getCurrentStatusI().getStateI() == ContractStatusI.Suspended))
			{
				return;
			}
			else if (lNewState == ContractStatusI.Deactive) {
				return;
			}
			else if (lNewState == ContractStatusI.Suspended) {
				return;
			}
		}
		// check if the new state has been already set - if yes,
		// let`s exit here nicely
		if ((lNewState == ContractStatusI.Suspended) || (lNewState == ContractStatusI.Deactive)) {
			/* if productelment is not provisioning required, then
			 * check the next status directly
			 */
			if (pConProductElement.isProvisioningRequired()) {
				// do not process an already terminated product
				if (vCurState == ContractedProductElementI.Deactive) {
					return;
				}
			} else {

				/* in case that provisioning is not required and
				 * status already exist, check, what is the valid status in history
				 */
				Vector<CPEStatusHistory> history = pConProductElement.getStatusHistory();
				// Needs a non-empty history, since Vector.lastElement throws
				// NoSuchElementException on an empty vector.
				CPEStatusHistory statusHist = history.lastElement();
				final int validFromDate = statusHist.getValidFromDateI();
				// The latest entry has no date or a future date, so the history is scanned for the
				// first entry that is not yet valid.
				if ( (validFromDate == Integer.MIN_VALUE) || (validFromDate > ServerTime.getCurrentDateAsInt()) )
				{
					// Entries already valid are skipped; at the first pending entry, a state other
					// than deactive or on hold breaks out and processing goes on, while deactive
					// or on hold ends the visit. For example, with history [Active valid
					// yesterday, Deactive valid tomorrow], the Deactive entry is pending, so
					// nothing is re-requested.
					Iterator<CPEStatusHistory> iter = history.iterator();
					while (iter.hasNext()) {
						statusHist = iter.next();
						final int validFromDateHist = statusHist.getValidFromDateI();
						if ( (validFromDateHist != Integer.MIN_VALUE) && (validFromDateHist <= ServerTime.getCurrentDateAsInt()) ) {
							continue;
						}
						if ((statusHist.getStateI() != ContractedProductElementI.Deactive) && (statusHist.getStateI() != ContractedProductElementI.Onhold)) {
							break;
						}
						return;
					}
				}
				else
				{
					// The latest entry is already in force, so only an element already deactivated
					// is skipped.
					if  (statusHist.getStateI() == ContractedProductElementI.Deactive)
						return;
				}
			}
		}

		// The reason is always overwritten below; Integer.MIN_VALUE never reaches a successor.
		int reason = Integer.MIN_VALUE;

		ProductElementI lProductElement = pConProductElement.getProductElementI();

		if ((lNewState == ContractStatusI.Active) && (getOldContractState() == ContractStatusI.Onhold)) {
			reason = ContractedProductElementI.Reason_InitialActivation;
			if (lProductElement.getProductElementTemplateI().isCostControlServiceI()) {
				// Cost control is checked against the requested validity date, not the server
				// date.
				pConProductElement.checkCostControlService(this.getCurrentDate());
			}
		}
		else
		{
			if (lNewState == ContractStatusI.Suspended)
				reason = ContractedProductElementI.Reason_ContractSuspension;
			else
				reason = ContractedProductElementI.Reason_Internal;
		}

		// On any activation, a duplicate or inconsistent service in the composite product throws
		// before a status successor is created.
		if (lNewState == ContractStatusI.Active) {
			ContractedCompositeProduct ccp = (ContractedCompositeProduct) getContract().getContractedCompositeProductI();
			if (ccp.isServiceConsistent(lProductElement, pConProductElement.getProfileI()) == false)
				throw new ValidationException("Contract.ProductElementDuplicate");
			pConProductElement.checkCustomerGroup();
		}
			// Resuming from suspension restores the state held before the suspension, read from
			// the second-to-last history entry. For example, history [Onhold, Suspended] gives
			// Onhold. A previous state of Active, or a history of fewer than two entries, gives
			// the new state.
			if ((getOldContractState() == ContractStatusI.Suspended) && (lNewState == ContractStatusI.Active)) {
				int previousState = Integer.MIN_VALUE;
				Vector<CPEStatusHistory> statusHistList = pConProductElement.getStatusHistory();
				if ( statusHistList.isEmpty() ) {
					//do nothing; default value already set
				} else {
					int statusHistSize = statusHistList.size();
					CPEStatusHistory statHistEntry = null;
					//previous status should always be the last element - 1
					if ( statusHistSize > 1 ) {
						statHistEntry = statusHistList.get(statusHistSize - 2);
						if (statHistEntry != null) {
							previousState = statHistEntry.getStateI();
						}
					}
				}
				if (previousState != Integer.MIN_VALUE) {
					if (previousState != ContractedProductElementI.Active) {
						pConProductElement.createStatusSuccessor(previousState, reason, this.getCurrentDate(), Long.MIN_VALUE);
					} else {
						pConProductElement.createStatusSuccessor(lNewState, reason, this.getCurrentDate(), Long.MIN_VALUE);
					}
				} else {
					pConProductElement.createStatusSuccessor(lNewState, reason, this.getCurrentDate(), Long.MIN_VALUE);
				}
			} else if (LicenseUtilsFacade.checkLicense(
					LicenseInitializer.LicenseFeature.LHS_BSCS_PRORATION_TYPE_MIXED)
					&& (lNewState == 4) &&
					(!(NullConversion.isNull(getUserReason())))) {
				// The user reason is recorded only when the mixed-proration license is present,
				// the new state is the literal value 4 and a user reason was supplied.
				pConProductElement.createStatusSuccessor(lNewState, reason, this.getCurrentDate(), getUserReason());
			} else {
				pConProductElement.createStatusSuccessor(lNewState, reason, this.getCurrentDate(), Long.MIN_VALUE);
			}


		// go through properties and reserve/free objects if necessary
		Vector<ContractedDNPropertiesI> vList = pConProductElement.getContractedDNPropertiesI();
		// Each directory number is marked pending for the new state, using the request's retention
		// properties; the cast expects the ContractedDNProperties implementation.
		if (!vList.isEmpty()) {
			Iterator<ContractedDNPropertiesI> vIter = vList.iterator();
			while (vIter.hasNext()) {
				ContractedDNProperties vProperties = (ContractedDNProperties) vIter.next();
				vProperties.setPending(lNewState, getRetentionProperties());
			}
		}
		// request the port state according to the retention type
		if ( (lNewState == ContractStatusI.Deactive) &&
				lProductElement.isResourceAssignableI(ResourceTypeI.port) ) {
			// Only deactivation of an element that can hold ports requests port states.
			Vector<ContractedPortPropertiesI> vPortProperties =
				pConProductElement.getContractedPortPropertiesI();
			if (vPortProperties.size() > 0) {
				Iterator<ContractedPortPropertiesI> lPortIter = vPortProperties.iterator();
				while ( lPortIter.hasNext() ) {
					ContractedPortPropertiesI cpp = lPortIter.next();
					PortI port = cpp.getPortI();

						// The lookup depends only on the port resource type and the request's
						// properties, so it gives the same answer for each port; the port
						// properties' own type is the fallback.
						ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().
							getProductElementRetentionTypeI(
								ResourceTypeI.port, getRetentionProperties() );

						if (vRetentionType == null) {
							vRetentionType = cpp.getResourceRetentionTypeI();
						}

						ResourceStateI resState;

						// Retention maps to a requested port state: ReturnToDifferentDealer to
						// free, ReturnToSameDealer to reserved, Withhold to deactive, anything
						// else to unknown.
						if ( vRetentionType ==
								ResourceRetentionTypeI.ReturnToDifferentDealer) {
							resState = ResourceStateI.rs_free;
						} else
							if ( vRetentionType ==
									ResourceRetentionTypeI.ReturnToSameDealer ) {
								resState = ResourceStateI.rs_reserved;
							} else if ( vRetentionType ==
									ResourceRetentionTypeI.Withhold ) {
								resState = ResourceStateI.rs_deactive;
							} else {
								resState = ResourceStateI.rs_unknown;
							}
						// For the unknown state, no request is made and the port keeps its current
						// state.
						if ( resState != ResourceStateI.rs_unknown ) {
							port.setRequestedStateI(resState);
						}
					}
				}
			}

	}

	/**
	 * Any missing product elements of an atomic service package will be added to the Simple Product
	 * when the contract is activated.
	 * @see ProductElementI#isEventServiceI()
	 */
	@Override
	public void visitContractedSimpleProduct(final ContractedSimpleProduct pContrSimpleProduct) throws
		ComponentException, ValidationException {

		// Package elements are completed only on first activation of a customer or MVNO agreement
		// contract, and only for atomic service packages.
		if (isSupportsAtomicServicePackage() && pContrSimpleProduct.getSimpleProductI().isAtomicServicePackage()) {

			final List<ProductElementI> lProductElements = pContrSimpleProduct.getSimpleProductI().getProductElementsI();
			ProfileI lProfile = null;
			// New elements reuse the profile of the first existing element, or get none when the
			// simple product has no children yet.
			if (pContrSimpleProduct.getChildCountI() > 0) {
				lProfile = pContrSimpleProduct.getContractedProductElements()
						.get(0)
						.getProfileI();
			}

			ProductAdministratorI lProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();

			// check for each product element if there is an equivalent counterpart in the actual simple product
			final TechnologyFlavourI lSubmarket = getContract().getContractedCompositeProductI().getTechnologyFlavourI();
			final NetworkI lNetwork = getContract().getContractedCompositeProductI().getNetworkI();
			// The submarket and network of the composite product form the criteria list used to
			// check each template's validity.
			final ArrayList<AbstractDomainObjectI> lCriterias = new ArrayList<>(2);
			lCriterias.add(lSubmarket);
			lCriterias.add(lNetwork);

			for (ProductElementI lProductElement : lProductElements) {
				// An element is added only if the simple product lacks it, its template is valid
				// for this submarket and network, it is not an event service, and its template may
				// be assigned to a contract.
				if ( !(pContrSimpleProduct.hasProductElement(lProductElement)) &&
						(lProductAdministrator.isValidServiceTemplate(lProductElement
								.getProductElementTemplateI(),lSubmarket, lNetwork, lCriterias))
						&& !(lProductElement.isEventServiceI())
						&& (lProductElement.getProductElementTemplateI().isAssignableToContractI()) ) {

					// The profile is checked for consistency while the element is added, stamped
					// with the visitor's construction time.
					final ContractedProductElement lAddProductElementI = (ContractedProductElement) pContrSimpleProduct.
							addProductElementCheckingProfileConsistency(
									lProductElement, lProfile, null, getCurrentTime());
					initializeContractedProductElement(lAddProductElementI);
				}
			}
		}
	}

	/**
	 * Initialize nw {@link ContractedProductElement}.
	 *
	 * @param pNewContractedProductElement
	 */
	protected void initializeContractedProductElement(
			ContractedProductElement pNewContractedProductElement) {

		// Each new element is initialized with the construction timestamp before it is recorded,
		// so every element the caller gets back is already initialized.
		pNewContractedProductElement.initializeContractedProductElement(getCurrentTime());
		_addedContractedProductElements.add(pNewContractedProductElement);
	}

	/**
	 * Getter of {@link #_contract}.
	 * @return Returns the {@link #_contract}.
	 */
	protected Contract getContract() {
		return _contract;
	}

	/**
	 * Getter of {@link #_newContractState}.
	 * @return Returns the requested new contract state.
	 */
	public int getNewContractState() {
		return _newContractState;
	}

	/**
	 * Getter of {@link #_oldContractState}.
	 * @return Returns the contract state at construction time.
	 */
	public int getOldContractState() {
		return _oldContractState;
	}

	/**
	 * Getter of the retention properties of {@link #_resourceRetentionTypeProvider}.
	 * @return Returns the retention properties.
	 */
	public KeyValueI[] getRetentionProperties() {
		// Never null, because the provider's constructor replaces a null array with
		// KeyValueI.EMPTY_ARRAY_KEY_VALUEI.
		return _resourceRetentionTypeProvider.getRetentionProperties();
	}

	/**
	 * Getter of {@link #_supportsAtomicServicePackage}.
	 * @return Returns the {@link #_supportsAtomicServicePackage}.
	 */
	protected boolean isSupportsAtomicServicePackage() {
		return _supportsAtomicServicePackage;

	}


	public long getUserReason() {
		return _userReason;
	}

	/**
	 * The {@link ResourceRetentionTypeProvider} provides support to return the
	 * resource retention properties by the passed sim id. It lazy initializes the
	 * arrays to prevent the String parsing on each call.
	 * <p>
	 * String consists of entries simId,retentiontype separated by ';'
	 * <p>
	 * Example: <br>
	 * null,1;2,4;3,2 <br>
	 * simId 'null', 2, 3 <br>
	 * retentiontype=1, 4, 2
	 *
	 */
	protected static class ResourceRetentionTypeProvider {

			/**
			 * Error code thrown, with the key and the whole setting text, for any malformed entry.
			 */
			private static final String INVALIDRETENTIONMODE = "CMS.RC6242";

			/*
			 * Sim index text that does not denote a specific SIM.
			 */
			private static String SIM_INDEX_NULL = "null";

			/**
			 * Always the array handed to the constructor, or the empty array; it is never modified
			 * here, and narrowed copies come from KeyValueI.setOrReplaceKeyValueI.
			 */
			private final KeyValueI[] _retentionProperties;

			/**
			 * Parallel to _retentionType index by index; both stay null until the first
			 * getMultiDeviceResourceRetentionProperties call parses the setting.
			 */
			private int[] _simIds;

			private String[] _retentionType;

			public ResourceRetentionTypeProvider(KeyValueI[] pRetentionProperties) {
				_retentionProperties =
					pRetentionProperties != null ? pRetentionProperties : KeyValueI.EMPTY_ARRAY_KEY_VALUEI;
			}

			/**
			 * Getter of {@link #_retentionProperties}.
			 * @return Returns the {@link #_retentionProperties}.
			 */
			public KeyValueI[] getRetentionProperties() {
				return _retentionProperties;
			}

			/**
			 * Get the retention properties by the passed sim id
			 * @param pSimId
			 * @return
			 */
			public KeyValueI[] getMultiDeviceResourceRetentionProperties(
					int pSimId) {

				if (_simIds == null) {
					initialize();
				}

				// With no SIM id (Integer.MIN_VALUE) or no parsed entries, the properties are
				// returned unchanged.
				if (_simIds.length > 0 && pSimId != Integer.MIN_VALUE) {
					for ( int i = 0; i < _simIds.length; i++ ) {
						// A matching SIM gets the key set to its own retention type. With
						// "null,1;2,4;3,2" and SIM id 2, the value becomes "4".
						if (pSimId == _simIds[i]) {
							return KeyValueI.setOrReplaceKeyValueI(
									"PRODUCT_STORAGEMEDIUMS_RETENTION_MODES",
									_retentionType[i], _retentionProperties);
						}
					}

					// A SIM with no entry gets the key set to an empty string.
					return KeyValueI.setOrReplaceKeyValueI(
							"PRODUCT_STORAGEMEDIUMS_RETENTION_MODES",
							"", _retentionProperties);
				}

				return _retentionProperties;
			}

			/**
			 * Parses the storage medium retention modes setting.
			 */
			private void initialize() {
				// The setting is read once, on the first lookup; the parsed arrays are kept for
				// later calls.
				final String storageMediumsRetentionText =
						KeyValueI.getValue(
								"PRODUCT_STORAGEMEDIUMS_RETENTION_MODES",
								getRetentionProperties());
				// if not set use default value
				if (NullConversion.isNull(storageMediumsRetentionText)) {
					_simIds = new int[] {Integer.MIN_VALUE};
					_retentionType =
							new String[] {String.valueOf(ContractSettings.DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE
									.value())};
				} else {
					// Entries are split on ';' and then on ','. "null,1;2,4;3,2" gives sim ids
					// [Integer.MIN_VALUE, 2, 3] and types ["1", "4", "2"]. An entry without
					// exactly two parts throws.
					final String[] retentions = storageMediumsRetentionText.split(";");
					_simIds = new int[retentions.length];
					_retentionType = new String[retentions.length];
					for ( int i = 0; i < retentions.length; i++ ) {
						final String[] parameters = retentions[i].split(",");
						if (parameters.length != 2) {
							throw new ComponentException(INVALIDRETENTIONMODE, new Object[] {
									"PRODUCT_STORAGEMEDIUMS_RETENTION_MODES",
									storageMediumsRetentionText});
						} else {
							int deviceIndex;

							// Any first part that contains "null" counts as no specific SIM, not
							// only the exact text.
							if (parameters[0].contains(SIM_INDEX_NULL)) {
								deviceIndex = Integer.MIN_VALUE;
							} else {
								try {
									// Integer.parseInt does not trim, so " 2" fails and is
									// reported as an invalid retention mode.
									deviceIndex = Integer.parseInt(parameters[0]);
								} catch (NumberFormatException e) {
									throw new ComponentException(INVALIDRETENTIONMODE, new Object[] {
											"PRODUCT_STORAGEMEDIUMS_RETENTION_MODES",
											storageMediumsRetentionText});
								}
							}

							_simIds[i] = deviceIndex;
							_retentionType[i] = parameters[1];
						}
					}
				}
			}
		}
}
