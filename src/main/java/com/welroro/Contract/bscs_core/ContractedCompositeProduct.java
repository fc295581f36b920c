package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedCustomerProductI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.PortGeneration;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Contract.bscs_core.persistence.PContractedCompositeProduct;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import java.util.logging.Level;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Pricing.bscs_core.PricingScheme;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import java.util.Date;
import org.eclipse.persistence.queries.DataModifyQuery;
import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.cms.AdministratorFactory;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.Technology;
import java.io.Serializable;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.Product.bscs_core.external.ValueAddedServiceI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Contract.bscs_core.external.CPEAttrHistoryI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductHistoryI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import java.util.Collection;

/**
 * Root of the contracted product tree: its children are ContractedSimpleProduct objects built from
 * the product element list, and setParent always refuses, so a composite product never has a
 * parent of its own.
 */
public class ContractedCompositeProduct extends ContractedCustomerProduct implements ContractedCompositeProductI {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedCompositeProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Template resource properties of this product, read through
	 * getContractTemplateResourceProperties; delete removes them only when the contract type is a
	 * customer contract template.
	 */
	protected ValueHolderInterface _contractTemplateResProp = new ValueHolder();

	//ValueHolder for Contracted service 
	protected ValueHolderInterface _contractedServiceProperties = new ValueHolder(new Vector(0));
	/**
	 * Holds a CompositeProductHandleI rather than the product; getCompositeProductI and getProduct
	 * resolve the handle's current released version on each call instead of caching a product
	 * object.
	 */
	protected ValueHolderInterface _compositeProduct = new ValueHolder();
    /**
     * Persistent master list of all contracted product elements. The per-profile map and the
     * simple-product grouping are derived from it, so addContractedProductElement and
     * removeContractedProductElement change list and map together to keep them in step.
     */
    protected ValueHolderInterface _contractedProductElements = new ValueHolder(new Vector());
	/**
	 * Elements moved out by addDeletedContractedProductElement; an element placed here is removed
	 * from the master list and from its profile bucket in the same call.
	 */
	protected ValueHolderInterface _deletedContractedProductElements = new ValueHolder(new Vector(1));
	/**
	 * ID of the alternate pricing scheme, Long.MIN_VALUE while none is set. setPricingScheme fires
	 * charging events only on the transition between unset and set, never when one alternate ID
	 * replaces another.
	 */
	protected long _alternativePricingScheme = Long.MIN_VALUE;
	/**
	 * Transient cache of contracted simple products keyed by simple product ID. It stays null
	 * until createAndAddContractedSimpleProduct or initializeHierarchy creates it, and
	 * refreshTransientSmartRefs empties it in place before refilling it.
	 */
	protected transient HashMap<Long, ContractedSimpleProduct> _contractedSimpleProducts;
    /**
     * Guards initializeHierarchy. It is cleared wherever the element list or the rate plan changes
     * (replaceProduct, getContractedSimpleProductI, cleanTransientReferences) so the next read
     * rebuilds both maps.
     */
    protected transient boolean _hierarchyInitialized;
	/**
	 * Cached highest sequence number of the contracted resources properties. Integer.MIN_VALUE
	 * makes getNextMaxSequenceForContractedResourceProperties rescan the history on its next call.
	 */
	protected transient int _maxSeqNo = Integer.MIN_VALUE;
	/**
	 * Transient index profile -> (product element ID -> contracted element), built from
	 * _contractedProductElements. getContractedProductElement, hasProductElement and
	 * isServiceConsistent all look up through it.
	 */
	protected transient HashMap<ProfileI, HashMap<Long, ContractedProductElement>> _contractedProductElementsHandles;
	/**
	 * Counter that hands out IDs to newly created ContractedSimpleProduct objects. It is
	 * incremented per creation and reset to 0 by cleanTransientReferences and delete, so numbering
	 * restarts from 0 after each reset.
	 */
	private transient int _maxConSimpleProduct = 0;
	/**
	 * Current carriers per role. The requested fields beside them hold a change that has been
	 * asked for; while either requested field is set, hasPendingCarrier reports a pending request.
	 */
	protected ValueHolderInterface _preferredLongDistanceCarrier = new ValueHolder();
	protected ValueHolderInterface _requestedPreferredLongDistanceCarrier = new ValueHolder();
	protected ValueHolderInterface _localExchangeCarrier = new ValueHolder();
	protected ValueHolderInterface _requestedLocalExchangeCarrier = new ValueHolder();
	/**
	 * Full history of contracted resources properties, including entries that only become valid in
	 * the future and deactivated ones. The current views are derived from this list, and
	 * getHistoryOfI hands it out as is.
	 */
	protected ValueHolderInterface _contractedResourcesProperties = new ValueHolder(new Vector(5));

    /**
     * Transient view of the entries valid now and not deactivated. Null means stale and makes the
     * next reader call retrieveCurrentContractedResourcesProperties.
     */
    protected transient Vector<ContractedResourcesPropertiesI> _currentContractedResourcesProperties;
    /**
     * The same current view, but still containing deactivated entries; it is always filled
     * together with the field above.
     */
    protected transient Vector<ContractedResourcesPropertiesI> _currentContractResourcesPropertiesWithDeactivated; //lazy load
	/**
	 * Plain value with no checks on get or set, Long.MIN_VALUE until set.
	 */
	protected long _externalProductId = Long.MIN_VALUE;
	protected ValueHolderInterface _installationContacts = new ValueHolder(new Vector(3));
    /*
     * SDP ID from composite product screen
     */
    private long _sdpId = Long.MIN_VALUE;
	/**
	 * Free-text equipment status and type, empty by default and set without any validation.
	 */
	protected String _equipmentStatus = "";
	/**
	 * Stored as a Timestamp but exchanged as a long through CAASTimeConverter; preValidate fills
	 * it with the server time for new objects while it is unset.
	 */
	protected Timestamp _installationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected String _equipmentType = "";
	/**
	 * Version date of the main pricing scheme. setPricingScheme records it for the main role and
	 * resets it to the null timestamp when the scheme is null.
	 */
	protected Timestamp _validFromDateOfPricingScheme = NullConversion.TIMESTAMP_NULL_VALUE;

	protected static final String RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE_NOR_SUSPENDED = "CMS.RC6020-008";

	protected static final String RC_DEALER_NOT_COMPATIBLE_TO_RATEPLAN = "CMS.RC6003-004";

    /**
     * Five NLS keys, one for each %s placeholder that createProductReplacementEventMessage writes
     * into the long description, used in the same order.
     */
    protected static final String[] NLS_RATEPLAN_CHANGE_KEYS = new String[]
            {"nlsContractNumber", "nlsCompositeProduct",
             "nlsExchanged", "nlsReplacement", "nlsCompositeProduct"};
	

	/**
	 * Keys and short descriptions for device assignment and removal notes;
	 * createResourceEventMessage picks the NLS key from the short description it is given.
	 */
	private static final String NLS_DEVICE_REMOTION = "nlsRemotion";
	private static final String NLS_DEVICE_ASSIGNMENT = "nlsAssignment";
	
	private static final String TICKLER_DEVICE_REMOVED = "CC DEVICE REMOVED";
	private static final String TICKLER_DEVICE_ASSIGNED = "CC DEVICE ASSIGNED";
	
	public ContractedCompositeProduct() {
		_id = 1;
	}

	/**
	 * Visits this product first, then each current contracted resources property, then each
	 * contracted simple product. isDone is checked only once, after this product is visited; the
	 * children are walked completely, or skipped completely.
	 */
	public void accept(ContractVisitor pVisitor) throws ComponentException,
			ValidationException {
		pVisitor.visitContractedCompositeProduct(this);
		if (!pVisitor.isDone()) {
			// Reads the current view of resources properties, so future-dated and deactivated
			// entries are not visited; the read recomputes the cache if it was dropped.
			Vector vConResourceProperties = getContractedResourcesPropertiesI();
			Iterator vIter = vConResourceProperties.iterator();
			while (vIter.hasNext()) {
				ContractedResourcesProperties vConProperty = (ContractedResourcesProperties) vIter
						.next();
				vConProperty.accept(pVisitor);
			}
			// getChildrenI builds the hierarchy on first use, so the visitor always sees children
			// created from the element list.
			Vector vChildren = getChildrenI();
			for (Object lContractedSimpleProductI : vChildren) {
				ContractedSimpleProduct vContractedSimpleProduct = (ContractedSimpleProduct) lContractedSimpleProductI;
				vContractedSimpleProduct.accept(pVisitor);
			}
		}
	}

	/**
	 * add a contracted product element to the existing contracted product
	 * elements of the product
	 * 
	 * @returns the added contracted product element
	 */
	public ContractedProductElement addContractedProductElement(
			ContractedProductElement pConProductElement)
			throws ComponentException, ValidationException {

		// Adds to the persistent list first and writes the same vector back through setDirectValue
		// so the change is tracked. The element is then filed under its profile and product
		// element ID; a second element with the same profile and ID replaces the first in the map
		// while both remain in the list.
		Vector<ContractedProductElement> elementList = getContractedProductElements();		
		elementList.add(pConProductElement);
		// set the new value holded in the old value holder
		FWValueHolder.setDirectValue(_contractedProductElements,
				elementList, this);
		// getContractedProductElementMap runs initializeHierarchy. On first use it builds the map
		// from the list that already contains the new element, and the put below stores the same
		// element again.
		Map<ProfileI, HashMap<Long, ContractedProductElement>> _productElementsHandles = getContractedProductElementMap();
		
		HashMap<Long, ContractedProductElement> profileElements = 
				_productElementsHandles.get(pConProductElement.getProfileI());
		
		// No bucket exists yet for this profile, so a new one is started; the put further down
		// stores the bucket back in either case.
		if (profileElements == null){
			profileElements = new HashMap<Long, ContractedProductElement>();
		}
		
		// Keyed by product element ID inside the profile bucket, so lookups need both the profile
		// and the ID.
		profileElements.put(pConProductElement.getProductElementID(), pConProductElement);
		_productElementsHandles.put(pConProductElement.getProfileI(), profileElements);
		
		
		
		return pConProductElement;
	}

	public ContractedProductElement addDeletedContractedProductElement(
			ContractedProductElement pConProductElement)
			throws ComponentException, ValidationException {

		// Reads the holder's value directly, appends the element and writes the same vector back
		// so the persistence layer tracks it. The element then leaves the live list and profile
		// bucket.
		Vector<ContractedProductElement> elementList = ((Vector<ContractedProductElement>) _deletedContractedProductElements.getValue());
		elementList.add(pConProductElement);
		// set the new value holded in the old value holder
		FWValueHolder.setDirectValue(
				_deletedContractedProductElements, elementList, this);

		// On template contracts the removal also deletes the element's template service properties
		// (see removeContractedProductElement).
		removeContractedProductElement(pConProductElement);
		
		return pConProductElement;
	}

	/**
	 * Adds the given properties to _contractedResourcesProperties and resets
	 * the cached current properties.
	 * 
	 * @param pProperties
	 * @throws ComponentException
	 */
	public void addContractedResourcesProperties(
			ContractedResourcesProperties pProperties)
			throws ComponentException {
		// Appends to the full history through the setter. Only the view without deactivated
		// entries is nulled; that is enough because retrieveCurrentContractedResourcesProperties
		// recomputes both views when either one is null.
		Vector<ContractedResourcesProperties> vProperties = getContractedResourcesProperties();
		vProperties.add(pProperties);
		setContractedResourcesProperties(vProperties);
		_currentContractedResourcesProperties = null;
	}
	
	
	
	/**
	 * Create installation address as a Party object by copying the contacts in
	 * UserAddressRole from the contract holder.
	 */
	public void initializeInstallationAddress() throws ComponentException {

		// Works only with the contract holder's user-address party; if there is none, nothing
		// happens. The copy is registered on the holder before addInstallationContactI runs its
		// technology check.
		OrgNodeI vOrgNode = getContract().getContractHolderI();
		PartyI vParty = vOrgNode.getPartyI(AddressRoleI.UserAddressRole);

		// The copy is made by ContractAdministrator from the holder's party, so the product gets
		// its own installation contact instead of sharing the holder's object.
		if (vParty != null) { // party exists
			PartyI newInstallationContact = ContractAdministrator
					.getInstance().copyInstallationContact(vParty, vOrgNode);
			// Add to user addresses
			vOrgNode.addUserInstallationAddressI(newInstallationContact);
			addInstallationContactI(newInstallationContact);
		}
	}

	/**
	 * Add a Party object to the list of party objects representing the
	 * installation address of this service.
	 */
	public void addInstallationContact(PartyI pParty) throws ComponentException {
		// No technology check here; addInstallationContactI calls this after its check. The vector
		// is taken from the holder, extended and written back with setDirectValue.
		Vector<PartyI> vContacts = (Vector<PartyI>) _installationContacts.getValue();
		vContacts.add(pParty);
		FWValueHolder.setDirectValue(_installationContacts, vContacts,
				this);

	}

	/**
	 * Similar to addInstallationContact(PartyI pParty), but with a check on the
	 * technology of this product: if the product is not new and the technology
	 * does not allow changing the installation address, an exception is thrown.
	 */
	public void addInstallationContactI(PartyI pParty)
			throws ComponentException, ValidationException {
		// The cast assumes a telecom technology is assigned. New products may always add a
		// contact; existing ones only when the technology reports the installation address as
		// changeable.
		TelecomTechnologyI vTechnology = (TelecomTechnologyI) getTechnologyI();
		if (isNew() || vTechnology.isInstallationAddressChangeableI()) {
			addInstallationContact(pParty);
		} else {
			throw new ValidationException(
					"Contract.AddressChangeNotSupportedByTechnology");
		}
	}

	
	
	/**
	 * Adds the given product, which has to be part of the assigned composite product
	 * @param pProduct
	 * @returns the contracted simple product
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public ContractedCustomerProductI addProductI(ProductI pProduct) throws ComponentException,
	ValidationException
	{
		ContractedSimpleProduct contractedSimpleProduct = null;
		// The hierarchy is built first so that the simple-product map exists before
		// createAndAddContractedSimpleProduct looks into it.
		if (!_hierarchyInitialized){
			initializeHierarchy();
		}		
		CompositeProductI assignedProduct = (CompositeProductI) getProductI();				
		// A content-type composite product cannot take any product; its ID and short name go into
		// the error.
		if (assignedProduct.isContentTypeI()) {
			throw new ComponentException("CMS.Product.RatePlanNotAssignable",
					new Object[] { Long.valueOf(assignedProduct.getIDI()),
			assignedProduct.getShortNameI() });
		}
		// check if pProduct is part of assignedProduct
		if (assignedProduct.getIndexI(pProduct) >= 0) {
			// only simple products are supported
			if (pProduct instanceof SimpleProductI) {
				// Only after getIndexI confirmed membership. The result is the existing contracted
				// simple product for this simple product ID if one is cached, otherwise a new one.
				// Non-simple members of the composite fail with NotSupported.
				contractedSimpleProduct = createAndAddContractedSimpleProduct((SimpleProductI) pProduct);
				return contractedSimpleProduct;
			}
			else {
				throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] {"Not supported in the current version"});
			}
		}
		
		//else throw an exception
		throw new ValidationException("Contract.PassedProductNotPartOfProduct",
				new Object[] { assignedProduct.getIDI(),
				pProduct.getIDI() });
	}
	
	
	
	/**
	 * Assigns a port or storage medium to this product's contract. It runs state, technology,
	 * network and count checks, creates the contracted resources properties, updates the multi-SIM
	 * element and writes a device-assigned note. Without the multi-SIM license the contract must
	 * be in state 1 with no pending status; with it, state 1 or 2 is enough. Other resource types,
	 * or types the product cannot take for its technology, are rejected.
	 */
	public ContractedResourceI addResourceI(ResourceI pResource)	throws ComponentException, ValidationException {
		/*
		 * check if contract's status is onhold
		 */
		if (!isMultiSimLicenseAvaliable()) {
			// Without the license the check rejects anything but state 1, and also rejects state 1
			// while a pending status exists; state 1 with no pending status passes.
			if ((getContract().getCurrentStatusI().getStateI() != 1)
					|| (getContract().getCurrentStatusI().getStateI() == 1 && getContract().getPendingStatusI() != null)) {
				throw new ValidationException("Contract.ContractStatusOnholdRequired");
			}
		} else {
			// With the license both state 1 and state 2 contracts may receive further resources;
			// any other state raises a component error carrying contract ID and public key.
			if ((getContract().getCurrentStatusI().getStateI() != 1)
					&& (getContract().getCurrentStatusI().getStateI() != 2)) {
				throw new ComponentException("CMS.MultiSIM.OperationNotAllowedForNonActiveContract",
						new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey() });
			}
		}
		
		
		// A technology must be assigned before any resource, because assignability to the product
		// is checked against it below.
		TechnologyI vTechnology = getTechnologyI();
		if (vTechnology == null) {
			throw new ValidationException("Contract.MissingTechnology");
		}
		
		ResourceTypeI vResourceType = pResource.getResourceTypeI();
		boolean isAMPSExternlPostsplit = false;
		
		//MultiSIM
		List<ContractedResourcesPropertiesI> contrResPropsList = getAllActivatedContractedResourcesProperties();
		Iterator<ContractedResourcesPropertiesI> contrResPropsIter = contrResPropsList.iterator();
		Port port = null;
		int maxRunningNr = Integer.MIN_VALUE;
		while (contrResPropsIter.hasNext()) {
			ContractedResourcesPropertiesI contrResProps = contrResPropsIter.next();
			port = (Port) contrResProps.getPortI();
			// Example: SIM numbers 1 and 3 give maxRunningNr 3, so the new resource later becomes
			// SIM 4. An entry whose SIM number is Integer.MIN_VALUE never raises the maximum
			// because the comparison is strict.
			if ((contrResProps.getSimID() != -1) && (contrResProps.getSimID() > maxRunningNr)){
				maxRunningNr = contrResProps.getSimID();
			}
		}
		
		// An existing SIM card is assumed only when the last active numbered entry had a port.
		// With no such entries, or a last entry without a port, the resource is treated as the
		// first card.
		boolean hasAlreadySIMCard = (port != null);
		
		if (hasAlreadySIMCard) {		    
			// Existing cards but no usable SIM numbers: counting starts at 0 so the new card
			// becomes SIM 1.
			if (maxRunningNr == Integer.MIN_VALUE) {
				maxRunningNr = 0;	
			}	
			
			CompositeProductI compProd = getCompositeProductI();			
			// A further card needs the assigned rate plan to offer the multi-SIM product element.
			if (!compProd.hasMultiSIMProductElement()) {
				throw new ComponentException("CMS.MultiSIM.ServiceMissing",
						new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey() });
			}
			
			// Counts the active numbered entries before the new one is added, so with a limit of N
			// the call fails once N entries already exist.
			if (contrResPropsList.size() >= ContractSettings.MAX_SIM_CARDS) {
				throw new ComponentException("CMS.MultiSIM.MaxExceeded",
						new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey(), Integer.valueOf(ContractSettings.MAX_SIM_CARDS) });

			}
		}
			// a passed port replaces the one taken from the contract's resource properties
			if(port == null && pResource instanceof Port) {
			   port = (Port)pResource; 
			}else if(port != null && pResource instanceof Port) {
				if(!isMultiSimLicenseAvaliable()) {
			      throw new ValidationException("Contract.TooManyResources");
				}else {
				   port = (Port)pResource;
				}
			} 

		// The port generation decides the isAMPSExternlPostsplit case: network-owned port,
		// external generation and not system-determined. That case bypasses the assignability
		// check and loosens the count limit below; without a matching generation it stays false.
		if (port != null) {
		    PortGeneration portGen = getPortGeneration(port);
		    if (portGen != null) {
		        isAMPSExternlPostsplit = (port.getHLRI().getPortOwnerI() == HLRI.NetworkOwnsPort)
	                && portGen.isExternal() && ! portGen.isSystemDetermined();	        
		    }
		}
		
		// Only ports and storage media can be added here, and only when the product allows that
		// type for the technology or the isAMPSExternlPostsplit case applies.
		if ((vResourceType == ResourceTypeI.port || vResourceType == ResourceTypeI.storage_medium) &&
			(isAMPSExternlPostsplit || getProductI().isAssignableResourceI(vTechnology, vResourceType))) {
			
			// check network
			ContractResourceI vResource = (ContractResourceI) pResource;
			NetworkI vNetwork = getNetworkI();
			// Once a network is set on this product, the resource must belong to the same network;
			// with no network set, any network is accepted.
			if (vNetwork != null
					&& !vResource.getNetworkI().equals(vNetwork)) {
				throw new ValidationException("Contract.NetworkOfResourceNotCompatible");
			}
			
			if (!isMultiSimLicenseAvaliable()) {
				Vector<ContractedResourcesPropertiesI> vResources = getContractedResourcesPropertiesI();
				// Without the license, an ordinary product accepts the resource only when it has
				// no current entry. In the isAMPSExternlPostsplit case it is accepted while at
				// most two current entries exist: sizes 0, 1 and 2 pass and 3 fails.
				if ((vResources.size() > 2 || (!isAMPSExternlPostsplit && vResources.size() > 0))
					&& (pResource.getResourceTypeI() == ResourceTypeI.port
								|| pResource.getResourceTypeI() == ResourceTypeI.storage_medium)) {
					throw new ValidationException("Contract.TooManyResources");	
				}
			} else {
				// With the license, adding is refused while any contract request is pending.
				if (getContract().hasPendingRequests()) {
					throw new ComponentException("CMS.MultiSIM.PendingRequest",
							new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey()} );
				}
				
				// If an active directory number exists, a new storage medium's port is moved to
				// the directory number's HLR when the two HLR references differ, so both resources
				// share one HLR.
				DirectoryNumberI alreadyAssignedDirectoryNumber = getFirstDirectoryNumber();
				if (alreadyAssignedDirectoryNumber != null && pResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
					
					StorageMedium storageMedium = (StorageMedium)pResource;
					PortI storagePort = storageMedium.getPortI();
					HLRI dirNumHLR = alreadyAssignedDirectoryNumber.getHLRI();
					
					if (dirNumHLR != storagePort.getHLRI()) {
						storagePort.setHLRI(dirNumHLR);
					}
				}
			}
			
			ContractI custContract = getContractI();
			
			
			/*
			 * assign resource
			 */
			if (vResource.assignToContractI(custContract.getIDI())) {
			    // create ContractedResource and add it to the collection
				ContractedResource vConResource = createContractedResource(pResource);
				if (vConResource != null) {
					// MultiSIM
					updateMultiSIMProductElement(vConResource, hasAlreadySIMCard, maxRunningNr);
					
					createResourceEventMessage(pResource, TICKLER_DEVICE_ASSIGNED);
					return vConResource;
				} else {
					throw new ValidationException("Contract.ContractedResourceFailedToCreate");
				}
			} else {
				throw new ValidationException("Contract.ResourceCouldNotBeAssigned",
						new Object[] { vResource.getPublicKey(),
						vResource.getResourceTypeI()	});
			}
		} else {
			throw new ValidationException("Contract.ResourceNotAssignableToProduct",
					new Object[] { Long.valueOf(pResource.getIDI()) });
		}
	}

	
	/**
	 * protected method which activates the multi-SIM product element and registers
	 * the port addition when a further SIM card is added
	 */
	protected void updateMultiSIMProductElement(ContractedResource pConResource, boolean pAlreadySIMCard, int pMaxRunningNr) throws ValidationException, ComponentException {
	    // The cast holds because createContractedResource builds ContractedResourcesProperties
	    // objects for every type it accepts.
	    ContractedResourcesProperties coResProps = (ContractedResourcesProperties)pConResource;
        CompositeProductI compProd = (CompositeProductI)getProduct();
        // Rate plans without the multi-SIM element mark the entry with Integer.MIN_VALUE as its
        // SIM number, which keeps it from raising maxRunningNr in later calls.
        if (compProd.hasMultiSIMProductElement()) {
            // For the first card nothing is numbered, registered or activated here; only a further
            // card triggers the multi-SIM handling.
            if (pAlreadySIMCard){            	
            	ContractTaskHandler contractTaskHandler = getContract().getContractTaskHandler();
                // If the multi-SIM element is not contracted yet, it is added under the default
                // profile and activated now with the initial-activation reason. If it exists but
                // is not active, it is reactivated as of today. In both cases the task handler is
                // flagged to activate the service.
                if (!hasMultiSIMProductElement()) {
                	contractTaskHandler.setActivateMultiSIMService(true);
                	ContractedProductElement cpe = addProductElement(compProd.getMultiSIMProductElement(), TopologyAdministrator.getInstance().getDefaultProfileI(), ServerTime.getCurrentTime());
                	cpe.changeStateI(ContractedProductElementI.Active, Integer.MIN_VALUE, ContractedProductElementI.Reason_InitialActivation, null, ServerTime.getCurrentTime(), "");
                } else {          
	            	// get activating product element
	            	ContractedProductElement pContractedProductElement = getMultiSIMProductElement();	            	
	            	int currentState = pContractedProductElement.getStateI();
	            	if (currentState != ContractedProductElementI.Active) {
	            		contractTaskHandler.setActivateMultiSIMService(true);
	            		pContractedProductElement.changeStateI(ContractedProductElementI.Active, ServerTime.getCurrentDateAsInt(), ContractedProductElementI.Reason_Internal);
	            	}
                }
                
                coResProps.setRequestedState(ContractedResourcesPropertiesI.Active);
                // Next SIM number after the highest active one; for example, pMaxRunningNr 2 gives
                // SIM 3.
                coResProps.setSimID(pMaxRunningNr+1);
                
                long validFromDate = ServerTime.getCurrentTimeAsLong();
				// The task priority is the user's service-control priority; the provisioning and
				// rating flags are both Y.
				short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);
				String provFlag = "Y";
				String ratingFlag = "Y";
				
				// activate new SIM access share
				int actionID = ContractSettings.PRODUCTELEMENT_PORT_ADDITION;
				

				// If a product element addition is already registered on this task handler, the
				// port addition is registered as its child under the same parent request.
				// Otherwise it is registered as a standalone action.
				ActionDetailsI actionServiceToActivate = contractTaskHandler.getActionDetails(
						ContractSettings.PRODUCTELEMENT_ADDITION);
				
				if (actionServiceToActivate != null) {
					
					contractTaskHandler.registerChildrenAction(actionID, new AbstractDomainObjectI[] {getContract(), coResProps}, validFromDate,
							vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag, actionServiceToActivate.ParentRequest);
					
				}
				else 
				{
					
					contractTaskHandler.registerAction(actionID, new AbstractDomainObjectI[] {getContract(), coResProps}, validFromDate,
							vPriority, TaskTypeI.Provisioning, provFlag, ratingFlag);
				}
				
				// update parameter
                updateMultiSIMCompositeProductParam();
            }
        } else {
            // no multi-SIM product element: the resource gets no SIM number
            coResProps.setSimID(Integer.MIN_VALUE);    
        }
    }
	
	
	/**
	 * protected method which updates the MultiSIM parameter accordingly to the assigned SIMs
	 */
	protected void updateMultiSIMCompositeProductParam() throws ValidationException, ComponentException {
		// MultiSIM parameter if applicable
	    if (((CompositeProductI)getProduct()).hasMultiSIMProductElement()) {
	        // Keeps the multi-SIM element's first parameter value equal to the number of entries
	        // that have a SIM number and are not requested for deactivation. When the element has
	        // no parameter values yet, defaults are assigned first.
	        ContractedProductElement multiSIMProductElement = getMultiSIMProductElement();
	        if (multiSIMProductElement != null) {
        		Vector<ParameterValueNodeI> params = multiSIMProductElement.getCurrentParameterValueNodesI();
        		if (params.isEmpty()) {
        			ParameterService.getInstance().assignDefaultParameterValues(multiSIMProductElement, null); 
        		}        		            	    		
	    		// The node list is read again because assigning defaults fills it. Index 0
	    		// requires at least one node afterwards.
	    		ParameterValueNode node = (ParameterValueNode)multiSIMProductElement.getCurrentParameterValueNodesI().get(0);
	    		// Example: a parameter value of 2 while three SIM entries are counted writes "3"
	    		// through ParameterValueNodeModifier; equal values write nothing.
	    		int numericValue = (int)node.getNumericValue();
	            int numberOfSIMs = getAllActivatedNonPendingDeactivatedContractedResourcesProperties().size();
	            if (numberOfSIMs != numericValue) {
	                ParameterValueNodeModifier pvModifier = new ParameterValueNodeModifier(multiSIMProductElement);
	                pvModifier.changeSingleEntry(Long.valueOf(1), Long.valueOf(
	                        1), Long.valueOf(1), Long.valueOf(
	                        1), Long.valueOf(1), String.valueOf(numberOfSIMs), null, null);
	            }
	        }
	    }
	}
	
	/**
	 * retrieves all CRPs with a SIM number that are not requested for deactivation
	 */
	public List<ContractedResourcesPropertiesI> getAllActivatedNonPendingDeactivatedContractedResourcesProperties() throws ComponentException, ValidationException {
	    // Uses the full history, not the current view, so entries valid only in the future are
	    // counted too. Excluded are entries without a SIM number (-1) and those whose requested
	    // state is deactivation.
	    List<ContractedResourcesProperties> allProps = getContractedResourcesProperties();
	    List<ContractedResourcesPropertiesI> allActProps = new ArrayList<>();
	    Iterator<ContractedResourcesProperties> allPropsIter = allProps.iterator();
	    while (allPropsIter.hasNext()) {
	        ContractedResourcesProperties prop = allPropsIter.next();
	        if (prop.getSimID() != -1 && prop.getRequestedStateI() != ContractedResourcesPropertiesI.Deactive) {
	            allActProps.add(prop);
	        }
	    }
	    return allActProps;
	}
	
	/**
	 * retrieves all CRPs with a SIM number
	 */
	public List<ContractedResourcesPropertiesI> getAllNumberedContractedResourcesProperties() throws ComponentException, ValidationException {
	    // Full history including deactivated and future-dated entries, filtered only on having a
	    // SIM number.
	    List<ContractedResourcesProperties> allProps = getContractedResourcesProperties();
	    List<ContractedResourcesPropertiesI> allNumProps = new ArrayList<>();
	    Iterator<ContractedResourcesProperties> allPropsIter = allProps.iterator();
	    while (allPropsIter.hasNext()) {
	        ContractedResourcesProperties prop = allPropsIter.next();
	        if (prop.getSimID() != -1) {
	            allNumProps.add(prop);
	        }
	    }
	    return allNumProps;
	}

    /* Persistent Arrtibutes */
    protected DirectorySettings _directorySettings ;

    
	/**
	 * Entries from the full history with a SIM number and no deactivation date. Requested states
	 * are ignored, so an entry already requested for deactivation still counts until its
	 * deactivation date is set.
	 */
	public List<ContractedResourcesPropertiesI> getAllActivatedContractedResourcesProperties() throws ComponentException, ValidationException {
	
		List<ContractedResourcesProperties> allProps = this.getContractedResourcesProperties();
		List<ContractedResourcesPropertiesI> allActProps = new ArrayList<ContractedResourcesPropertiesI>();
		Iterator<ContractedResourcesProperties> allPropsIter = allProps.iterator();
		while (allPropsIter.hasNext()) {
			ContractedResourcesProperties prop = allPropsIter.next();
			if (prop.getSimID()!= -1) {
				if (NullConversion.isNull(prop.getDeactivationDateI())) {
					allActProps.add(prop);
				}
			}
		}
		return allActProps;
	}

	/*
     * multiSim feature is supported by the installed license
     */
    protected boolean isMultiSimLicenseAvaliable(){
        // Asks the license facade for the multi-SIM feature on every call; the result is not
        // cached.
        return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_SIM_SUPPORT.getName());
    }

    

	/**
     * Looks through the active directory numbers of the contracted product elements.
     *
     * @return
     * -- the main directory number, if there is one
     * -- otherwise a directory number associated to a teleservice
     * -- otherwise the directory number with the earliest last state modification
     */
    protected DirectoryNumberI getFirstDirectoryNumber() throws ComponentException {

        // Walks each element's directory-number properties that have no deactivation date and are
        // of the directory-number type. A main number returns at once. A number whose element's
        // main network service definition is a teleservice becomes the teleservice candidate and
        // ends the scan of that element only, so a later element's teleservice number replaces it.
        // All other numbers compete by earliest last state modification date.
        DirectoryNumberI firstDirectoryNumber = null;
        DirectoryNumberI teleServiceDN = null;

        Vector contractedProductElements = getContractedProductElements();
        int size = contractedProductElements.size();
        for (int i = 0; i < size; i++) {
            ContractedProductElement contractedProductElement = (ContractedProductElement)contractedProductElements.get(i);
            Vector contractedDNProperties = contractedProductElement.getContractedDNPropertiesI();
            int contractedDNPropertiesSize = contractedDNProperties.size();
            for (int j = 0; j < contractedDNPropertiesSize; j++) {
            	ContractedDNProperties contrDNProperty = (ContractedDNProperties)contractedDNProperties.get(j);
            	if (NullConversion.isNull(contrDNProperty.getDeactivationDateI())){
	                DirectoryNumberI dirNum = contrDNProperty.getDirectoryNumberI();
		            if (dirNum.getResourceTypeI() == ResourceTypeI.directory_number) {
		            	if (contrDNProperty.isMainDirectoryNumberI()) {
		            		return dirNum;
		            	}
		            	// Requires each element that has an active directory number to have a
		            	// network service; a null main definition just skips the teleservice case.
		            	NetworkServiceI networkService = contractedProductElement.getNetworkService();
		            	NetworkServiceDefinitionI teleService = networkService.getMainNetworkServiceDefinitionI();
		                if (teleService != null && teleService.isTeleServiceI())
		                {
		                    teleServiceDN = dirNum;
		                    break;
		                } else {
		                	DirectoryNumberI dn = dirNum;
		                    if (firstDirectoryNumber == null) {
		                    	firstDirectoryNumber = dn;
		                    } else {
		                        // Example: modification dates 30, then 10 leave the number with
		                        // 10; a tie keeps the number found first.
		                        if (dn.getLastStateModificationDateI() < firstDirectoryNumber.getLastStateModificationDateI()) {
		                            firstDirectoryNumber = dn;
		                        }
		                    }
		                }
		            }
            	}
            }
        }
        // A teleservice number wins over the earliest other number; the result is null when no
        // active directory number exists.
        return (teleServiceDN != null) ? teleServiceDN : firstDirectoryNumber ;
    }

    /**
     * resets the transient state of this contracted composite product
     *
     */
    protected void cleanTransientReferences(){
        // Resets the flag, counters and one current view. The profile map and simple-product map
        // stay as they are until the next initializeHierarchy replaces them. Both resource views
        // are recomputed, because the retrieval runs when either one is null.
        _hierarchyInitialized = false;
        _maxSeqNo = Integer.MIN_VALUE;
        _maxConSimpleProduct = 0;
        _currentContractedResourcesProperties = null;
    }

    //***********************************************************************
    //*** AbstractDomainObject related methods 
    @Override
    public void createAggregatedObjects() throws ComponentException, ValidationException {
        // DirectorySettings is created after the parent's aggregates. The directory and
        // anonymization getters and setters dereference it without a null check, so this must have
        // run first.
        super.createAggregatedObjects();

        _directorySettings = (DirectorySettings) AbstractFactory.createAggregatedObject(this, DirectorySettings.class);
    }

    //***********************************************************************
    //*** ContractedCompositeProductI related methods 

	public ContractedSimpleProduct createAndAddContractedSimpleProduct(SimpleProductI pSimpleProduct) throws ComponentException, ValidationException {
        // Returns the contracted simple product cached for the simple product's ID. A new one is
        // created, numbered and linked only when none exists. A newly created map is stored in
        // _contractedSimpleProducts only together with its first new entry.
        ContractedSimpleProduct contractedSimpleProduct = null;
        HashMap<Long, ContractedSimpleProduct> allContractedSimpleProducts = getContractedSimpleProductsMap();
        if (allContractedSimpleProducts == null)
        {
            allContractedSimpleProducts = new HashMap<Long, ContractedSimpleProduct>();
        }

        Long lSimpleProductKey = pSimpleProduct.getIDI();
        contractedSimpleProduct = allContractedSimpleProducts.get(lSimpleProductKey);
       
        if (contractedSimpleProduct == null)
        {
            contractedSimpleProduct = (ContractedSimpleProduct)AbstractFactory.createObject(ContractedSimpleProduct.class);
            // IDs come from _maxConSimpleProduct; for example, the third product created since the
            // last reset gets ID 2.
            contractedSimpleProduct.setID(_maxConSimpleProduct);
            _maxConSimpleProduct ++;
            contractedSimpleProduct.setProduct(pSimpleProduct);
            contractedSimpleProduct.setParent(this);
            // The new child is linked to this product as parent and to the same contract object
            // this product uses.
            contractedSimpleProduct.setContract(_contract);
            allContractedSimpleProducts.put(lSimpleProductKey, contractedSimpleProduct);
            _contractedSimpleProducts = allContractedSimpleProducts;
        }

        return contractedSimpleProduct;
    }

    protected ContractedResource createContractedResource(ResourceI pResource) 
    throws ComponentException, ValidationException
    {  
        // Every resource type except CUG gets a contracted resources properties entry; a CUG
        // resource yields null and nothing is added.
        if (pResource.getResourceTypeI() != ResourceTypeI.cug) {
            return createContractedResourcesProperties (pResource);
        } 
        return null;
    }

    protected ContractedResource createContractedResourcesProperties(ResourceI pResource) throws ComponentException, ValidationException
    {
        // Builds the entry, gives it the next sequence number, sets the resource and appends it to
        // the history, which drops the current view. Only on state-Onhold contracts is its
        // valid-from time set to now here.
        ContractedResourcesProperties vConResource = (ContractedResourcesProperties)AbstractFactory.createObject(ContractedResourcesProperties.class);
        vConResource.setContract(_contract);
        // The sequence comes from the cached maximum; for example, existing sequences 1 and 2 give
        // 3.
        vConResource.setSeqNo(getNextMaxSequenceForContractedResourceProperties());
        vConResource.setResource(pResource);
        addContractedResourcesProperties(vConResource);
        if (getContract().getCurrentStatusI().getStateI() == ContractStatusI.Onhold ) {
           vConResource.setValidFromDate(ServerTime.getCurrentTimeAsLong());
        }
        return vConResource;
    }

    public void createProductReplacementEventMessage(CompositeProductI pOldProduct, CompositeProductI pNewProduct) throws ComponentException, ValidationException {

        // Get the contract holder from the contract
        ContractI contract = getContractI();
        OrgNodeI orgNode = contract.getContractHolderI();

        // Builds a NOTE event of priority 4 on the contract holder. The long description has five
        // %s placeholders that the receiver fills from NLS_RATEPLAN_CHANGE_KEYS in order. For
        // contract key C1 it reads "%s C1   %s->Old %s. %s %s->New".
        StringBuilder buffer = new StringBuilder();
        NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();

        definition.ShortDescription = "CC RATEPLAN CHANGED";
        definition.OrgNode = orgNode;
        definition.Status = "NOTE";
        definition.Priority = 4;
        definition.Contract = contract;

        buffer.append("%s ");
        buffer.append(contract.getPublicKeyI());
        buffer.append("   %s->");
        buffer.append(pOldProduct.getNameI());
        buffer.append(" %s. %s %s->");
        buffer.append(pNewProduct.getNameI());

        definition.LongDescription = buffer.toString();

        definition.NLSKeys = NLS_RATEPLAN_CHANGE_KEYS;

        BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);

    }

    public void createResourceReplacementEventMessage(ResourceI pOldResource, ResourceI pNewResource) throws ComponentException, ValidationException {

        // The new resource's type decides whether a note is written; only storage media and ports
        // produce a device-replaced note. Its text and keys come from fillResourceDefinition.
        ResourceTypeI type = pNewResource.getResourceTypeI();
        NLSSystemEventMessageDefinitionI definition;

        // Only process Resource if this is of type StorageMedium or Port
        if (type == ResourceTypeI.storage_medium || type == ResourceTypeI.port) {
            definition = new NLSSystemEventMessageDefinitionI();

            definition.ShortDescription = "CC DEVICE REPLACED";
            definition.Contract = getContractI();
            definition.OrgNode = definition.Contract.getContractHolderI();
            definition.Status = "NOTE";
            definition.Priority = 4;

            ContractResourceI oldResource = (ContractResourceI)pOldResource;
            ContractResourceI newResource = (ContractResourceI)pNewResource;

            fillResourceDefinition(oldResource, newResource, definition);

            ContractAdministrator.getInstance().getBpemAdministrator().createNLSSystemEventMessageI(definition);
        }
    }

    /**
     * Tears down everything hanging off this product, in this order: retention and deletion of
     * each resources properties entry, installation contacts, IMCs, inter-operator tariff and
     * carry-over history, child simple products, the element list, carriers, network and
     * technology, counters and caches, template properties, and invoice agencies.
     */
    public void delete(KeyValueI... pProperties) throws ComponentException, ValidationException {
        ContractedResourcesPropertiesI vConProperty;
        ContractResourceI vResource;
        ContractI custContract = getContractI();

        Vector<ContractedResourcesProperties> vConProperties = this.getContractedResourcesProperties();
        Iterator<ContractedResourcesProperties> vIter = vConProperties.iterator();
        while (vIter.hasNext()) {

            vConProperty = vIter.next();
            vResource = (ContractResourceI)vConProperty.getResourceI();
            if (vResource != null) {
                // A retention type from the passed properties has priority, and the entry's own
                // type is the fallback. A failed retention is only logged at severe level;
                // deletion carries on.
                ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().
                getProductRetentionTypeI(vResource.getResourceTypeI(),pProperties);

                if (vRetentionType == null) {
                    vRetentionType = vConProperty.getResourceRetentionTypeI();
                }

                if (!vResource.removeFromContractI(custContract.getIDI(), vRetentionType,false)) {
                	_log.severe("Could not perform resource retention for resource with id " + vResource.getIDI());
                }
            }

            // ResourceRetention for the associated port, depending on the port owner of the HLR
            if ((vConProperty.getHLRI() != null) && (vConProperty.getHLRI().getPortOwnerI() == HLRI.NetworkOwnsPort)) {

                // When the network owns the port, the entry's port is released from the contract
                // separately, with the same retention rules as the main resource.
                vResource = vConProperty.getPortI();

                if (vResource != null) {
                    ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().
                    getProductRetentionTypeI(vResource.getResourceTypeI(),pProperties);

                    if (vRetentionType == null) {
                        vRetentionType = vConProperty.getResourceRetentionTypeI();
                    }

                    if (!vResource.removeFromContractI(custContract.getIDI(), vRetentionType,false)) {
                    	_log.severe("Could not perform resource retention for resource with id " + vResource.getIDI());
                    }
                }
            }

            vConProperty.delete();
        }
        // The iterated vector is emptied and written back, so the empty history is what gets
        // persisted.
        vConProperties.clear();
        setContractedResourcesProperties(vConProperties);

        // Each contact goes through removeInstallationContact, which also removes it from the
        // contract holder's user installation addresses.
        Vector<PartyI> vContacts = getInstallationContactsI();
        if (vContacts != null) {
            for ( PartyI lPartyI : vContacts ) {
                removeInstallationContact(lPartyI);
            }
        }

        Vector<IndividualMicroCellsI> vIndividualMicroCells = getIMCsI();
        Iterator<IndividualMicroCellsI> lListIterator = vIndividualMicroCells.iterator();
        while (lListIterator.hasNext()) {
            IndividualMicroCellsI lIndividualMicroCellsI = lListIterator.next();
            lIndividualMicroCellsI.delete();
        }

        {
            Vector<ContractInterOperatorTariffHistory> vInterOperatorTariffs = getContractInterOperatorTariffs();
            Iterator<ContractInterOperatorTariffHistory> lInterOperatorTariffIterator = vInterOperatorTariffs.iterator();
            while (lInterOperatorTariffIterator.hasNext()) {
                ContractInterOperatorTariffHistory lContractInterOperatorTariffHistory = lInterOperatorTariffIterator.next();
                lContractInterOperatorTariffHistory.delete();
            }
        }

        {
            Vector<FUCarryOverHistory> vCarryOverHistory = getFUCarryOverHistory();
            Iterator<FUCarryOverHistory> lCarryOverIterator = vCarryOverHistory.iterator();
            while (lCarryOverIterator.hasNext()) {
                FUCarryOverHistory lCarryOverHistory = lCarryOverIterator.next();
                lCarryOverHistory.delete();
            }
        }

        // Children are deleted through the contracted simple products with the same retention
        // properties; the element list is then replaced by a fresh empty vector.
        Vector<ContractedSimpleProductI> vChildren = getChildrenI();
        Iterator<ContractedSimpleProductI> vIterator = vChildren.iterator();
        while (vIterator.hasNext()) {
            ContractedSimpleProductI lContractedSimpleProductI = vIterator.next();
            ((ContractedSimpleProduct)lContractedSimpleProductI).delete(pProperties);
        }

        Vector<ContractedProductElement> vList = new Vector<ContractedProductElement>(0);
        FWValueHolder.setDirectValue(_contractedProductElements,vList,this);

        // Carriers, network, technology and flavour are cleared through the plain setters, which
        // skip the checks of the ...I variants.
        setCarrier(null,CarrierRoleI.LocalExchangeCarrier);
        setCarrier(null,CarrierRoleI.LongDistanceCarrier);

        setNetwork(null);
        setTechnology(null);
        setTechnologyFlavour(null);

        // The counters are reset here and again by cleanTransientReferences, which also drops the
        // flag and the current view.
        _maxConSimpleProduct = 0;
        _maxSeqNo = Integer.MIN_VALUE;

        cleanTransientReferences();

        // Template resource properties exist only for customer contract template types.
        if (getContract().getContractType().isCustomerContractTemplateType())
        {
            AbstractDomainObject lProperties = this.getContractTemplateResourceProperties();
            if (lProperties != null)
            {
                lProperties.delete();
            }
        }

        {
            Vector<TemplateContractedServiceProperties> lConServiceProperties = this.getContractedServiceProperties();
            int lSize = lConServiceProperties.size();
            for (int i=0; i<lSize; i++)
            {
                AbstractDomainObject lObject = lConServiceProperties.get(i);
                lObject.delete();
            }

            lConServiceProperties.clear();
            setContractedServiceProperties(lConServiceProperties);
        }
        
        // Invoice agency entries are deleted one by one and the list is then emptied in place,
        // without a setDirectValue call.
        List<ContractedInvoiceAgency> contrInvoiceAgencies = getInvoiceAgencyHistory();
        for (ContractedInvoiceAgency agency : contrInvoiceAgencies) {
        	agency.delete();
        }
        contrInvoiceAgencies.clear();

    }

    //***********************************************************************
    //*** Persistence related methods 
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // The descriptor is looked up for the persistence class PContractedCompositeProduct rather
        // than for this class.
        return lookupDescriptor(PContractedCompositeProduct.class);
    }

    //***********************************************************************
    //*** AbstractContract related methods 
    @Override
    public ContractI getCarrierI(CarrierRoleI pRole)
    {
        ContractI carrier;
        // Any role other than long distance reads the local exchange carrier.
        if (pRole.equals(CarrierRoleI.LongDistanceCarrier)) {
            carrier = (ContractI)FWValueHolder.getValue(_preferredLongDistanceCarrier);
        } else {
            carrier = (ContractI)FWValueHolder.getValue(_localExchangeCarrier);
        }
        return carrier;
    }

    //***********************************************************************
    //*** ContractedCustomerProductI related methods 
    @Override
    public ContractedCustomerProductI getChildAtI(int pIndex) throws ComponentException, ValidationException
    {
        // The index follows the iteration order of the simple-product HashMap, not insertion
        // order. getIndexI uses the same order, so the two agree while the map is unchanged.
        Vector<ContractedSimpleProductI> vList = getChildrenI();
        return vList.get(pIndex);
    }

    @Override
    public int getChildCountI() throws ComponentException, ValidationException
    {
        return getChildrenI().size();
    }

    @Override
    public Vector<ContractedSimpleProductI> getChildrenI() throws ComponentException, ValidationException
    {
        // Builds the hierarchy on first use and returns a new vector on each call, so changing the
        // returned vector leaves the map untouched.
        if (!_hierarchyInitialized) {
            initializeHierarchy();
        }

        HashMap<Long, ContractedSimpleProduct> vConSimpleProducts =  getContractedSimpleProductsMap();
        return new Vector<ContractedSimpleProductI>(vConSimpleProducts.values());
    }

    @Override
    public CompositeProductI getCompositeProductI() 
    throws ComponentException, ValidationException 
    {
        // A missing handle is a validation error; otherwise the handle's current released version
        // is returned.
        CompositeProductHandleI cph = (CompositeProductHandleI)FWValueHolder.getValue(_compositeProduct);
        if (cph == null)
        {
            throw new ValidationException( "Contract.MissingCompositeProductTemplate" );
        }
        return cph.getCurrentReleasedI();
    }

	@Override
	public AnonymizationPackageHandleI getContractAnonymizationPackageHandleI() throws ComponentException, ValidationException {
        // Relies on _directorySettings created by createAggregatedObjects.
        return _directorySettings.getContractAnonymizationPackageHandle();
	}

    public Map<ProfileI, HashMap<Long, ContractedProductElement>> getContractedProductElementMap()
    throws ComponentException, ValidationException
    {
    	// initializeHierarchy returns at once once built, so later calls are a field read. The
    	// live map is returned, and callers such as addContractedProductElement change it
    	// directly.
    	initializeHierarchy();
        return _contractedProductElementsHandles;
    }


    /**
     * Only customer contracts are checked. The checks run in turn: a pending rate plan, requested
     * carriers, device requests, a pending tariff-options entry, pending element status and, for
     * charging-system contracts, pending FAF elements. The first hit returns true.
     */
    public boolean hasPendingRequests() throws ComponentException, ValidationException {
        if (getContract().isCustomerContract()) {
            if (getPendingCompositeProductI() != null) {
            	if (_log.isLoggable(Level.FINE)) {
            		_log.fine("Pending contract (product change) for CO_ID=" + getContract().getIDI());
            	}
                return true;
            }

            if (hasPendingCarrier()) {
               return true;
            }

            if (hasPendingDevice()) {
               return true;
            }

            if (hasPendingTariffOptionsEntry()) {
            	if (_log.isLoggable(Level.FINE)) {
            		_log.fine("Pending contract (tariff options) for CO_ID=" + getContract().getIDI());
            	}
                return true;
            }

            Vector<ContractedProductElement> listPEs = getContractedProductElements();
            int lSize = listPEs.size();
            for(int i=0; i<lSize; i++) {
                ContractedProductElement contractedPE  = listPEs.get(i);
                if (contractedPE.hasPendingStatus()) {
                    return true;
                }
            }

            //Check if FAFs in Status Pending, do this only if the contract is held by charging system
            if (_contract.isChargingSystemContract())
            {
                List<FafElement> listFAFs = this.getFafElements();
                for (FafElement lFafElement : listFAFs )
                {
                    if (lFafElement.isPendingFlag())
                    {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    
    /**
     * Any requested carrier, local or long distance, counts as a pending change.
     */
    protected boolean hasPendingCarrier() {
        if ( getRequestedCarrierI(CarrierRoleI.LocalExchangeCarrier) != null ) {
        	if (_log.isLoggable(Level.FINE)) {
        		_log.fine("Pending contract (local exchange carrier change) for CO_ID=" + getContract().getIDI());
        	}
            return true;
        }
        if ( getRequestedCarrierI(CarrierRoleI.LongDistanceCarrier) != null ) {
        	if (_log.isLoggable(Level.FINE)) {
        		_log.fine("Pending contract (long distance carrier change) for CO_ID=" + getContract().getIDI());
        	}
            return true;
        }
        return false;
    }

    protected boolean hasPendingDevice() {
    	// Any current entry whose requested state is not Undefined counts as pending; deactivated
    	// entries are not part of this view.
    	Vector<ContractedResourcesPropertiesI> contrResPropListI = getContractedResourcesPropertiesI();
    	int lSize = contrResPropListI.size();
    	for(int i=0; i<lSize; i++) {
    		ContractedResourcesPropertiesI crpI = contrResPropListI.get(i);
            if (crpI.getRequestedStateI() != ContractedResourcesPropertiesI.Undefined)
            {
            	if (_log.isLoggable(Level.FINE)) {
            		_log.fine("Pending contract (pending device) for CO_ID=" + getContract().getIDI());
            	}
                return true;
            }
    	}
    	return false;
    }

    
    public boolean hasPendingSPchangeRequest() throws ComponentException, ValidationException {
        // Stops at the first element reporting a pending or new service-package change.
        boolean isSPchangePending = false; 
        List<ContractedProductElement> cpeList = getContractedProductElements();
        ContractedProductElement cpe;
        if (cpeList.size() > 0) {
            Iterator<ContractedProductElement> iter = cpeList.iterator();
            while (iter.hasNext()) {
                cpe = iter.next();
                if (cpe.hasSPChangePendingOrNewRequest()) {
                    isSPchangePending = true;
                    break;
                }
            }
        }
        return isSPchangePending;
    }



    public Vector<ContractedProductElement> getContractedProductElements(){
        // Returns the live list. Additions must be written back through
        // FWValueHolder.setDirectValue, as the add and remove methods do, for the change to be
        // tracked.
        return (Vector<ContractedProductElement>) _contractedProductElements.getValue() ;
    }

    @Override
    public Vector<ContractedProductElementI> getContractedProductElementsI() {
        return (Vector<ContractedProductElementI>) FWValueHolder.getValue(_contractedProductElements);
    }


    public boolean hasContractedProductElements(){
        Vector<ContractedProductElement> lConProductElements = getContractedProductElements();
        return lConProductElements.size() > 0;
    }



	public PortGeneration getPortGeneration(Port pPort) {
        // Takes the technology flavour from the contract's product section rather than this
        // object's own flavour field. It returns the first port generation whose resource
        // regulation equals the port's, or null when none matches.
        TelecomTechnologyFlavour submarket = (TelecomTechnologyFlavour)getContract().getProductSectionI()
	    .getContractedProductI().getTechnologyFlavourI();
	    List<PortGeneration> portGensList = submarket.getPortGenerations();
	    Iterator<PortGeneration> portGensIter = portGensList.iterator();
	    PortGeneration portGen = null;
	    while (portGensIter.hasNext()) {
	        PortGeneration lPortGen = portGensIter.next();
	        if (((Object) lPortGen.getResourceRegulation()).equals(pPort.getResourceRegulationI())) {
	            portGen = lPortGen;
	            break;
	        }
	    }
	    return portGen;
	}

	/**
	 * Technology of product of this contracted composite product
	 */
	protected ValueHolderInterface _technology = new ValueHolder();

	/**
	 * Related technology flavour
	 */
	protected ValueHolderInterface _technologyFlavour = new ValueHolder();

	/**
	 * Related Network of this contracted composite product
	 */
	protected ValueHolderInterface _network = new ValueHolder();

	public Vector<ContractedProductElement> getDeletedContractedProductElements()
		{
		return (Vector<ContractedProductElement>) _deletedContractedProductElements.getValue();
		}

	@Override
	public Vector<ContractedResourceI> getContractedResourcesI() throws ComponentException, ValidationException
		{
		// The same vector seen through the wider element type; no copy is made.
		return (Vector<ContractedResourceI>) (Vector<?>) this.getContractedResourcesPropertiesI();
		}

	@Override
	public Vector<ContractedResourcesPropertiesI> getContractedResourcesPropertiesI() throws ComponentException,
		ValidationException
		{
		// Recomputes the view when it is stale. It holds history entries valid now, one per ID
		// (per ID and SIM number with the license), that have no deactivation date.
		if (_currentContractedResourcesProperties == null)
			{
			retrieveCurrentContractedResourcesProperties();
			if (_currentContractedResourcesProperties == null)
				{
				throw new ValidationException("Contract.ConsistencyCheckFailed.ContractedResourcesPropertiesRequired",
					new Object[]
						{ this.getContractI().getIDI() });
				}
			}
		return _currentContractedResourcesProperties;
		}

	public Vector<ContractedResourcesPropertiesI> getContractedResourcesPropertiesWithDeactivated()
	{
		// Calls the retrieval on every read, but the retrieval recomputes only when one of the
		// caches is null. The returned view keeps deactivated entries.
		retrieveCurrentContractedResourcesProperties();
		if (_currentContractResourcesPropertiesWithDeactivated == null) {
			throw new ValidationException("Contract.ConsistencyCheckFailed.ContractedResourcesPropertiesRequired",
					new Object[] { this.getContractI().getIDI() });
		}
		return _currentContractResourcesPropertiesWithDeactivated;
	}

	@Override
	public ContractedResourcesPropertiesI getContractedResourcesPropertiesBySIM(String pResNumber)
		throws ComponentException, ValidationException
		{
		// Matches the storage medium number against the current view only; null input or no match
		// gives null. The ResourceI-based lookup passes a storage medium's description here.
		if (pResNumber != null)
			{
			for (ContractedResourcesPropertiesI crpi : getContractedResourcesPropertiesI())
				{
				if (pResNumber.equals(crpi.getStorageMediumNoI()))
					{
					return crpi;
					}
				}
			}
		return null;
		}

	public Vector<ContractedResourcesProperties> getContractedResourcesProperties()
		{
		return (Vector<ContractedResourcesProperties>) _contractedResourcesProperties.getValue();
		}

	@Override
	public ContractedSimpleProductI getContractedSimpleProductI(SimpleProductI pSimpleProduct)
		throws ComponentException, ValidationException
		{
		// Finds the child by simple product ID. If the child's simple product equals the given
		// one, the child is returned. If only the ID matched, the current rate plan's simple
		// product for the child's template decides what happens.
		ContractedSimpleProduct csp = getCorrespondingContractedSimpleProduct(pSimpleProduct);
		if (csp != null && csp.getSimpleProductI().equals(pSimpleProduct))
			{
			return csp;
			}
		else if (csp != null)
			{
			// getCurrentCompositeProduct prefers the pending rate plan, so the comparison is
			// against the plan that is about to apply.
			SimpleProductI lSimpleProduct = this.getCurrentCompositeProduct().getSimpleProductFromTemplateI(
					csp.getSimpleProductI().getSimpleProductTemplateI());
			// the current rateplan references a different service package for the same template
			if (!lSimpleProduct.equals(csp.getSimpleProductI()))
				{
				if (_log.isLoggable(Level.FINE))
					{
					_log.fine("ContractedSimpleProduct found for service package SPCODE=" + pSimpleProduct.getIDI()
						+ " for rateplan " + csp.getSimpleProductI().getParentI().getIDI()
						+ " but contract has current rateplan " + lSimpleProduct.getParentI() + this.getIDI());
					}
				// reset the simple product of the affected product elements and rebuild the hierarchy
				Vector<ContractedProductElement> lContractedProductElements = getContractedProductElements();
				final int lSize = lContractedProductElements.size();
				for (int i = 0; i < lSize; i++)
					{
					ContractedProductElement ipce = lContractedProductElements.get(i);
					if (ipce.getSimpleProduct().equals(pSimpleProduct))
						{
						ipce.setSimpleProduct(null);
						}
					}
				// Elements that point at the passed simple product have their simple product
				// cleared. The hierarchy is then rebuilt from scratch, and the child is looked up
				// again under the current plan's simple product.
				_hierarchyInitialized = false;
				initializeHierarchy();
				return getCorrespondingContractedSimpleProduct(lSimpleProduct);
				}
			else
				{
				// Same clearing, but each element's simple product is read again right after
				// clearing. If that value differs from the child's simple product, null is
				// returned instead of the child.
				Vector<ContractedProductElement> lContractedProductElements = getContractedProductElements();
				final int lSize = lContractedProductElements.size();
				for (int i = 0; i < lSize; i++)
					{
					ContractedProductElement ipce = lContractedProductElements.get(i);
					if (ipce.getSimpleProduct().equals(pSimpleProduct))
						{
						ipce.setSimpleProduct(null);
						lSimpleProduct = ipce.getSimpleProduct();
						if (!lSimpleProduct.equals(csp.getSimpleProductI()))
							{
							if (_log.isLoggable(Level.FINE))
								{
								_log.fine("ContractedSimpleProduct found for service package SPCODE="
									+ pSimpleProduct.getIDI() + " for rateplan "
									+ csp.getSimpleProductI().getParentI().getIDI()
									+ " but contracted service references service package from rateplan "
									+ pSimpleProduct.getParentI() + this.getIDI());
								}
							return null;
							}
						}
					}
				}
			}
		else
			{
			if (_log.isLoggable(Level.FINE))
				{
				_log.fine("ContractedSimpleProduct not found for simple product SPCODE=" + pSimpleProduct.getIDI());
				}
			}
		// Reached when no child matched (null), or when every element re-read in the branch above
		// still matched the child's simple product.
		return csp;
		}

	public HashMap<Long, ContractedSimpleProduct> getContractedSimpleProductsMap()
		{
		// May be null before the hierarchy is built or the first child is created; callers receive
		// the live map.
		return _contractedSimpleProducts;
		}

	/**
	 * Get the ContractedSimpleProduct corresponding to the specified SimpleProduct.
	 *
	 * @param pSimpleProduct
	 * 		The SimpleProduct for which the ContractedSimpleProduct has to be returned
	 * @return The corresponding ContractedSimpleProduct, or null if not existant
	 */
	public ContractedSimpleProduct getCorrespondingContractedSimpleProduct(SimpleProductI pSimpleProduct)
		throws ComponentException, ValidationException
		{
		// Loop over children of composite product and get corresponding
		// ContractedSimpleProduct
		Vector<ContractedSimpleProductI> vList = getChildrenI();
		Iterator<ContractedSimpleProductI> vIter = vList.iterator();
		while (vIter.hasNext())
			{
			ContractedSimpleProductI vConSimpleProduct = vIter.next();
			ContractedSimpleProduct contractedSimpleProduct = (ContractedSimpleProduct) vConSimpleProduct;
			// Matches by ID, not by equals, so a child whose simple product is another version
			// with the same ID is found.
			if (contractedSimpleProduct.getSimpleProductI().getIDI() == pSimpleProduct.getIDI())
				{
				return contractedSimpleProduct;
				}
			}
		// Product not found
		return null;
		}

	public ContractedResourcesProperties getCurrentContractedResourcesProperties() throws ComponentException,
		ValidationException
		{

		// Returns the first entry of the current view in history order, or null when the view is
		// empty. The exception is raised only if the view could not be built.
		if (_currentContractedResourcesProperties == null)
			{
			retrieveCurrentContractedResourcesProperties();
			if (_currentContractedResourcesProperties == null)
				{
				throw new ValidationException("Contract.MissingContractedResources");
				}
			}

		Vector<ContractedResourcesPropertiesI> vList = _currentContractedResourcesProperties;
		ContractedResourcesProperties vProperties = null;

		if (vList.size() > 0)
			{
			vProperties = (ContractedResourcesProperties) _currentContractedResourcesProperties.get(0);
			}

		return vProperties;
		}

	@Override
	public String getEquipmentStatusI()
		{
		return _equipmentStatus;
		}

	@Override
	public String getEquipmentTypeI()
		{
		return _equipmentType;
		}

	/**
	 * Position in the same order getChildrenI produces, decided by equals on each child; -1 when
	 * the node is not a child.
	 */
	@Override
	public int getIndexI(ContractedCustomerProductI pNode) throws ComponentException, ValidationException
		{

		Vector<ContractedSimpleProductI> vList = getChildrenI();
		int vSize = vList.size();

		for (int i = 0; i < vSize; i++)
			{
			ContractedSimpleProductI vConSimpleProduct = vList.get(i);

			if (vConSimpleProduct.equals(pNode))
				return i;
			}

		return -1;
		}

	@Override
	public Vector<PartyI> getInstallationContactsI()
		{
		return (Vector<PartyI>) FWValueHolder.getValue(_installationContacts);
		}

	@Override
	public long getInstallationDateI()
		{
		// Converts the stored Timestamp back to the long time format used by the ...I API.
		return CAASTimeConverter.toCAASTime(_installationDate);
		}

	@Override
	public String getNameOfProductI() throws ComponentException, ValidationException
		{
		return getProductI().getNameI();
		}

	@Override
	public NetworkI getNetworkI()
		{
		return (NetworkI) FWValueHolder.getValue(_network);
		}

	/**
	 * This method returns a new sequence number, which is the highest one of the existing contracted resources
	 * properties incremented by one
	 *
	 * @return the incremented sequence number
	 */
	public int getNextMaxSequenceForContractedResourceProperties()
		{
		// The first call after a reset scans the full history for the largest sequence, which is
		// at least 0; later calls only increment the cache. Example: sequences 1, 4 and 2 give 5,
		// then 6 on the next call. Entries added without this method are seen only after the next
		// reset.
		if (NullConversion.isNull(_maxSeqNo))
			{
			Vector<ContractedResourcesProperties> vList = this.getContractedResourcesProperties();
			Iterator<ContractedResourcesProperties> vIter = vList.iterator();
			int vMaxSeqNo = 0;
			int vSeqNo;
			ContractedResourcesProperties vProperties;
			while (vIter.hasNext())
				{
				vProperties = vIter.next();
				vSeqNo = vProperties.getSeqNo();
				if (vSeqNo > vMaxSeqNo)
					{
					vMaxSeqNo = vSeqNo;
					}
				}
			_maxSeqNo = vMaxSeqNo;
			}

		return ++_maxSeqNo;
		}

	public ContractedResourcesProperties getPendingContrResProperties()
		{
		// Returns the first entry in full-history order whose requested state is Active, or null
		// when there is none.
		List<ContractedResourcesProperties> propertiesList = getContractedResourcesProperties();
		if (!propertiesList.isEmpty())
			{
			ContractedResourcesProperties crpI = null;
			int lSize = propertiesList.size();
			for (int i = 0; i < lSize; i++)
				{
				crpI = propertiesList.get(i);
				if (crpI.getRequestedStateI() == ContractedResourcesPropertiesI.Active)
					{
					return crpI;
					}
				}
			}
		return null;
		}

	@Override
	public PricingSchemeI getPricingSchemeI(PricingSchemeRoleI pRole) throws ComponentException, ValidationException
		{
		// The main role reads the composite product's pricing scheme. Any other role looks up the
		// alternate scheme through its stored ID.
		if (pRole == PricingSchemeRoleI.PricingScheme)
			{
			PricingSchemeI vPricing = null;

			CompositeProductI vCP = getCompositeProductI();
			if (vCP != null)
				{
				vPricing = vCP.getPricingSchemeI();
				}
			return vPricing;
			}
		else
			{
			Object vPricingScheme = null;

			if (!NullConversion.isNull(_alternativePricingScheme))
				{
				// Build the expression
				ExpressionBuilder expBu = new ExpressionBuilder();
				// ---- PricingScheme handles
				Expression expr1 = expBu.get("_parentID").equal(_alternativePricingScheme).and(
					expBu.get("_childID").equal(0));

				// The query matches the pricing scheme whose _parentID is the stored alternate ID
				// and whose _childID is 0, and the first match is returned. No match, or no stored
				// ID, gives null.
				Vector<PricingScheme> list = AbstractFactory.readQueryObjects(PricingScheme.class, expr1);

				if (!list.isEmpty())
					{
					vPricingScheme = list.firstElement();
					}

				}

			return (PricingSchemeI) vPricingScheme;
			}
		}

	public ProductI getProduct() throws ComponentException, ValidationException
		{
		// Same resolution as getCompositeProductI, but with a different error code when the handle
		// is missing.
		CompositeProductHandleI cph = (CompositeProductHandleI) FWValueHolder.getValue(_compositeProduct);
		if (cph == null)
			{
			throw new ValidationException("CMS.RC2017");
			}
		return cph.getCurrentReleasedI();
		}

	@Override
	public ProductI getProductI() throws ComponentException, ValidationException
		{
		// getCompositeProductI already throws when the handle is missing, so this null check
		// triggers only if the handle resolves to null.
		ProductI vProduct = this.getCompositeProductI();
		if (vProduct == null)
			throw new ValidationException("Contract.MissingContractedCompositeProduct");
		else
			return vProduct;
		}

	@Override
	public Vector<ProvisionableElementI> getProvisionableChildrenI() throws ComponentException, ValidationException
		{
		// Only products using the technology subsection have provisionable children
		if (!getContract().getContractType().isSectionSubsectionUsed("Product Section", "Technology"))
			{
			return new Vector<ProvisionableElementI>(0);
			}

		if (!_hierarchyInitialized)
			initializeHierarchy();

		// Collects the elements whose product element requires provisioning, then appends every
		// current contracted resource. The result is empty when the contract type does not use the
		// technology subsection.
		Vector<ProvisionableElementI> vProvisionableElements = new Vector<ProvisionableElementI>();

		Vector<ContractedProductElement> vConProducts = getContractedProductElements();

		Iterator<ContractedProductElement> vIter = vConProducts.iterator();
		while (vIter.hasNext())
			{
			ContractedProductElementI vConProductElementI = vIter.next();

			if (vConProductElementI.getProductElementI().isProvisioningRequiredI())
				vProvisionableElements.add(vConProductElementI);
			}

		// Current resources only: valid now and not deactivated.
		Vector<ContractedResourceI> vConResources = getContractedResourcesI();
		vProvisionableElements.addAll(vConResources);

		return vProvisionableElements;
		}

	@Override
	public ContractI getRequestedCarrierI(CarrierRoleI pRole)
		{
		ContractI carrier;
		// Any role other than long distance reads the requested local exchange carrier.
		if (pRole.equals(CarrierRoleI.LongDistanceCarrier))
			{
			carrier = (ContractI) FWValueHolder.getValue(_requestedPreferredLongDistanceCarrier);
			}
		else
			{
			carrier = (ContractI) FWValueHolder.getValue(_requestedLocalExchangeCarrier);
			}
		return carrier;
		}

	@Override
	public Vector<ResourceI> getResourcesByTypeI(ResourceTypeI pType) throws ComponentException, ValidationException
		{
		// Each current entry yields at most one resource of the requested type. Repeats across
		// entries are dropped by contains, which compares with equals.
		if (_currentContractedResourcesProperties == null)
			{
			retrieveCurrentContractedResourcesProperties();
			if (_currentContractedResourcesProperties == null)
				{
				throw new ComponentException("Contract.MissingContractedResources");
				}
			}
			
		Iterator<ContractedResourcesPropertiesI> iterator = _currentContractedResourcesProperties.iterator();
		Vector<ResourceI> resourcesList = new Vector<ResourceI>(_currentContractedResourcesProperties.size());
		while (iterator.hasNext())
			{
			ContractedResourcesPropertiesI contractedResourcesProperties = iterator.next();
			ResourceI resource = retrieveResourceFromContractedResourcesProperties(contractedResourcesProperties, pType);
			if (resource != null && !resourcesList.contains(resource))
				{
				resourcesList.add(resource);
				}
			}
		return resourcesList;
		}

	@Override
	public Vector<ResourceI> getResourcesI() throws ComponentException, ValidationException
		{
		if (_currentContractedResourcesProperties == null)
			{
			retrieveCurrentContractedResourcesProperties();
			if (_currentContractedResourcesProperties == null)
				{
				throw new ComponentException("Contract.MissingContractedResources");
				}
			}

		// Collects each current entry's port, equipment and storage medium in that order, skipping
		// nulls and repeats. For example, two entries sharing a port list that port once.
		Iterator<ContractedResourcesPropertiesI> iterator = _currentContractedResourcesProperties.iterator();
		Vector<ResourceI> resourcesList = new Vector<ResourceI>(_currentContractedResourcesProperties.size());

		while (iterator.hasNext())
			{
			ContractedResourcesPropertiesI contractedResourcesProperties = iterator.next();
			ResourceI resource = retrieveResourceFromContractedResourcesProperties(contractedResourcesProperties,
				ResourceTypeI.port);
			if (resource != null && !resourcesList.contains(resource))
				{
				resourcesList.add(resource);
				}
			resource = retrieveResourceFromContractedResourcesProperties(contractedResourcesProperties,
				ResourceTypeI.equipment);
			if (resource != null && !resourcesList.contains(resource))
				{
				resourcesList.add(resource);
				}
			resource = retrieveResourceFromContractedResourcesProperties(contractedResourcesProperties,
				ResourceTypeI.storage_medium);
			if (resource != null && !resourcesList.contains(resource))
				{
				resourcesList.add(resource);
				}

			}
		return resourcesList;
		}

	@Override
	public TaskI getTaskI() throws ComponentException, ValidationException
		{

		// The task belongs to the contract's pending status, so no pending status means null;
		// setTaskI writes to the same place.
		ContractStatusI vStatus = getContractI().getPendingStatusI();
		TaskI lTask = null;
		if (vStatus != null)
			lTask = vStatus.getTaskI();
		return lTask;
		}

	@Override
	public int getValidFromDateOfPricingSchemeI()
		{
		// CAASDateConverter turns the stored timestamp into the integer date format used by the
		// API.
		return CAASDateConverter.toCAASDate(_validFromDateOfPricingScheme);
		}

	@Override
	public TechnologyFlavourI getTechnologyFlavourI()
		{
		return (TechnologyFlavourI) FWValueHolder.getValue(_technologyFlavour);
		}

	@Override
	public TechnologyI getTechnologyI()
		{
		return (TechnologyI) FWValueHolder.getValue(_technology);
		}

	/**
	 * Initialize newly created object.
	 */
	@Override
	protected void initialize()
		{
		super.initialize();
		}

	/**
	 * Builds, once, the per-profile element map and the simple-product grouping from the
	 * persistent element list. Each element is linked to the contracted simple product of its
	 * simple product and filed under its profile and product element ID. The flag is checked again
	 * under a lock on this object, so concurrent callers build the maps once.
	 */
	protected void initializeHierarchy() throws ComponentException, ValidationException
		{
		if (!_hierarchyInitialized)
			{
			synchronized (this)
				{
				if (!_hierarchyInitialized)
					{
					HashMap<ProfileI, HashMap<Long, ContractedProductElement>> vMap = _contractedProductElementsHandles;
					HashMap<Long, ContractedProductElement> innerMap = null;
					// A map from an earlier build means elements may point at another rate plan's
					// simple products. refreshTransientSmartRefs refreshes those elements first;
					// the loop below then rebuilds both maps again from the list.
					if (vMap != null)
						{
						refreshTransientSmartRefs();
						vMap = _contractedProductElementsHandles;
						}

					Vector<ContractedProductElement> elementList = getContractedProductElements();
					ContractedSimpleProduct contractedSimpleProduct = null;
					if (!elementList.isEmpty())
						{
						ContractedProductElement contractedProductElement = null;
						SimpleProductI simpleProduct = null;
						int lSize = elementList.size();
						// Sized at twice the element count. The new map replaces the old one
						// wholesale, so earlier buckets are not kept.
						vMap = new HashMap<ProfileI, HashMap<Long, ContractedProductElement>>(lSize * 2);
						for (int i = 0; i < lSize; i++)
							{
							contractedProductElement = elementList.get(i);
							simpleProduct = contractedProductElement.getSimpleProduct();
							// The same simple product ID returns the same child, so all elements
							// of one service package share one contracted simple product.
							contractedSimpleProduct = createAndAddContractedSimpleProduct(simpleProduct);
							contractedProductElement.setContractedSimpleProduct(contractedSimpleProduct);
							if (vMap.containsKey(contractedProductElement.getProfileI()))
								{
								innerMap = vMap.get(contractedProductElement.getProfileI());
								}
							else
								{
								innerMap = new HashMap<Long, ContractedProductElement>();
								}
							// The stored value is whatever the child's addContractedProductElement
							// returns for the element.
							innerMap.put(contractedProductElement.getProductElementID(),
								contractedSimpleProduct.addContractedProductElement(contractedProductElement));
							vMap.put(contractedProductElement.getProfileI(), innerMap);
							}
						_contractedProductElementsHandles = vMap;
						}
					else
						{
						// With an empty list both caches become empty maps, which drops any
						// children created earlier.
						_contractedSimpleProducts = new HashMap<Long, ContractedSimpleProduct>();
						_contractedProductElementsHandles = new HashMap<ProfileI, HashMap<Long, ContractedProductElement>>();
						}
					// The flag is set inside the lock after both maps are assigned.
					_hierarchyInitialized = true;
					}
				}
			}
		}

	@Override
	public boolean isCallsAnonymizationEnabledI()
		{
		// All four directory flags are read from the aggregated DirectorySettings, which must
		// exist.
		return _directorySettings.isCallsAnonymizationEnabled();
		}

	@Override
	public boolean isDirectoryAddressOfResponsibleSelectedI()
		{
		return _directorySettings.isDirectoryAddressOfResponsibleSelected();
		}

	@Override
	public boolean isListedOnOperatorDirectoryI()
		{
		return _directorySettings.isListedOnOperatorDirectory();
		}

	@Override
	public boolean isListedOnPSTNDirectoryI()
		{
		return _directorySettings.isListedOnPSTNDirectory();
		}

  /**
   * Sets defaults of a new contracted composite product before validation.
   */
  @Override
  public void preValidate() throws ComponentException, ValidationException {
    // Defaults apply only to new objects: installation time now when unset; carry-over disabled
    // when no carry-over entry exists and the contract type uses that subsection; pre-rated TAP
    // off for non-reseller holders when no inter-operator tariff exists. Both setters create a
    // first history entry, and the tariff setter also registers a task.
    if (isNew()) {
      if (NullConversion.isNull(getInstallationDateI())) {
        setInstallationDateI(ServerTime.getCurrentTimeAsLong());
      }

      if ((getCurrentFUCarryOver() == null)
          && getContract().getContractType().isSectionSubsectionUsed("Product Section",
              "Carry-over")) {
        setAllowFUCarryOverI(false);
      }

      // no inter-operator tariffs and not a reseller: do not use pre-rated TAP by default
      if (getContractInterOperatorTariffs().isEmpty()) {
        CustomerOrgNodeI vOrgNode = (CustomerOrgNodeI) getContract().getContractHolderI();
        if (!vOrgNode.isResellerI()) {
          setUsePreRatedTapRPI(false);
        }
      }
    }
  }

  /**
   * Refreshes all contracted product elements and clears the transient references.
   */
  @Override
  public void refreshObject() throws ComponentException {
    // Refreshes elements in list order, passing the mask each call returns on to the next, then
    // drops the transient caches so the hierarchy is rebuilt on next use.
    Vector<ContractedProductElement> lContractedProductElementsList = getContractedProductElements();
    int lSize = lContractedProductElementsList.size();
    int lRefreshedMask = ContractedProductElement.REFRESH_ALL;

    for (int i = 0; i < lSize; i++) {
      ContractedProductElement lConProductElement = lContractedProductElementsList.get(i);
      lRefreshedMask = lConProductElement.refreshObject(lRefreshedMask);
    }
    cleanTransientReferences();
  }

  protected void refreshTransientSmartRefs() throws ComponentException, ValidationException {
    Vector<ContractedProductElement> vList = getContractedProductElements();
    // Rebuilds the profile map from the list and relinks elements to children. Requires
    // _contractedProductElementsHandles to be non-null; initializeHierarchy checks this before
    // calling.
    HashMap<ProfileI, HashMap<Long,ContractedProductElement>> vNewMap = new HashMap<>(_contractedProductElementsHandles.size() * 2);
    // The children map is cleared in place, so anyone holding it sees it empty until the loop
    // refills it.
    if (_contractedSimpleProducts != null)
      _contractedSimpleProducts.clear();

    ContractedProductElement contractedProductElement;
    SimpleProductI simpleProduct;
    HashMap<Long, ContractedProductElement> innerMap;
    CompositeProductI lRateplan = getCurrentCompositeProduct();
    SimpleProductI lLastUsedServicePackage = null;
    ContractedSimpleProduct contractedSimpleProduct = null;

    int lSize = vList.size();
    for (int i = 0; i < lSize; i++) {
      contractedProductElement = vList.get(i);
      innerMap = vNewMap.get(contractedProductElement.getProfileI());
      if (innerMap == null) {
        innerMap = new HashMap<Long, ContractedProductElement>();
        vNewMap.put(contractedProductElement.getProfileI(), innerMap);
      }

      // connected up to the contracted product
      simpleProduct = contractedProductElement.getSimpleProduct();
      // Consecutive elements holding the same simple product object reuse the last child without
      // another lookup. A different object triggers the parent check and a lookup.
      if (lLastUsedServicePackage != simpleProduct) { // reference compare
        // An element whose simple product belongs to a plan other than the current one (pending
        // first) is refreshed, and its refreshed simple product is used from then on.
        if (!simpleProduct.getParentI().equals(lRateplan)) {
          // the parent of the simple product is not the current composite product: refresh the element
          contractedProductElement.refreshProductElement();
          simpleProduct = contractedProductElement.getSimpleProduct();
        }

        lLastUsedServicePackage = simpleProduct;
        contractedSimpleProduct = createAndAddContractedSimpleProduct(simpleProduct);
      }
      contractedProductElement.setContractedSimpleProduct(contractedSimpleProduct);
      assert contractedSimpleProduct != null;
      // This path uses addContractedProductElementHandle, while initializeHierarchy uses
      // addContractedProductElement.
      contractedSimpleProduct.addContractedProductElementHandle(contractedProductElement);

      // connected up to the profile
      innerMap.put(contractedProductElement.getProductElementID(), contractedProductElement);
    }
    _contractedProductElementsHandles = vNewMap;
  }

  /**
   * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#removeCarrierI(CarrierRoleI pRole)
   */
  @Override
  public void removeCarrierI(CarrierRoleI pRole) throws ComponentException, ValidationException {
    // Refused when the original object already has a requested carrier for this role. Otherwise
    // the requested carrier is cleared and the contract's registered carrier-change action is
    // withdrawn.
    if (((ContractedCompositeProduct) getOriginalObject()).getRequestedCarrierI(pRole) != null) {
      throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "requested carrier is already set -> replacement is not supported in that case!" });
    }
    setRequestedCarrier(null, pRole);

    Contract vCustomerContract = getContract();
    ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
    vTaskHandler.removeAction(ContractSettings.CARRIER_CHANGE, vCustomerContract);
  }

  public void removeContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException, ValidationException {
    // Removes the element from the list by equals and from its profile bucket by product element
    // ID. On template contracts the matching template service properties are deleted as well.
    Vector<?> elementList = getContractedProductElements();
    elementList.remove(pConProductElement);
    FWValueHolder.setDirectValue(_contractedProductElements, elementList, this);

    HashMap<Long, ContractedProductElement> innerMap = getContractedProductElementMap().get(pConProductElement.getProfileI());
    if (innerMap != null) {
      innerMap.remove(Long.valueOf(pConProductElement.getProductElementID()));
    }

    // when removing a ContractedProductElement also delete its
    // associated TemplateContractedServiceProperties object if ContractType is template.
    if (getContract().getContractType().isCustomerContractTemplateType()) {
      TemplateContractedServiceProperties lProperties = getContractedServiceProperties(pConProductElement.getProductElementID(), pConProductElement.getProfileId());
      if (lProperties != null) {
        lProperties.delete();
      }
    }
  }

  /**
   * Removes the given element from the deleted contracted product elements.
   */
  protected void removeDeletedContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException, ValidationException {
    // Same read-modify-write on the deleted list as addDeletedContractedProductElement, in
    // reverse.
    Vector<ContractedProductElement> elementList = getDeletedContractedProductElements();
    elementList.remove(pConProductElement);
    FWValueHolder.setDirectValue(_deletedContractedProductElements, elementList, this);
  }

  public void removeContractedSimpleProduct(ProductI pProduct, KeyValueI... pProperties) throws ComponentException, ValidationException {
    ContractedSimpleProduct vConProduct;
    Vector<ContractedSimpleProductI> vConProducts = getChildrenI();
    // The first child whose product equals the given one is dropped from the map by simple product
    // ID and deleted with the retention properties; the loop then stops.
    for (Iterator vIter = vConProducts.iterator(); vIter.hasNext();) {
      vConProduct = (ContractedSimpleProduct) vIter.next();
      if (vConProduct.getProductI().equals(pProduct)) {
        HashMap<Long, ContractedSimpleProduct> vContractedSimpleProducts = getContractedSimpleProductsMap();
        vContractedSimpleProducts.remove(Long.valueOf(vConProduct.getSimpleProductI().getIDI()));
        vConProduct.delete(pProperties);
        break;
      }
    }
  }

  
  @Override
  public void preDelete() throws ComponentException, ValidationException {
    super.preDelete();
    // After the parent's pre-delete, deletes all CONTRACT_CONTACT rows of this contract with a
    // statement whose CO_ID is bound as an argument, run in the current unit of work.
    DataModifyQuery _deleteContractContactQuery = new DataModifyQuery();
    String sqlQuery = "DELETE FROM CONTRACT_CONTACT WHERE CO_ID = #CO_ID"; // NOSONAR
    _deleteContractContactQuery.addArgument("CO_ID");
    _deleteContractContactQuery.setSQLString(sqlQuery);

    List<Long> lParams = new ArrayList<Long>(1);
    lParams.add(Long.valueOf(getContract().getIDI()));
    TransactionContext.getCurrent().getUnitOfWork().executeQuery(_deleteContractContactQuery, lParams);
  }

  
  @Override
  public void removenstallationContactI(PartyI pParty) throws ComponentException, ValidationException {
    // Refused whenever the technology does not allow address changes, even for new products.
    // Unlike removeInstallationContact it leaves the contract holder's addresses alone.
    TelecomTechnologyI vTechnology = (TelecomTechnologyI) getTechnologyI();

    if (!vTechnology.isInstallationAddressChangeableI()) {
      throw new ValidationException("Contract.AddressChangeNotSupportedByTechnology");
    }
    Vector<PartyI> vContacts = ((Vector<PartyI>) _installationContacts.getValue());
    vContacts.remove(pParty);
    FWValueHolder.setDirectValue(_installationContacts, vContacts, this);
  }

  
  public void removeInstallationContact(PartyI pParty)  throws ComponentException, ValidationException {
    // No technology check. The party is also removed from the contract holder's user installation
    // addresses.
    Vector<PartyI> vContacts = ((Vector<PartyI>) _installationContacts.getValue());
    vContacts.remove(pParty);
    FWValueHolder.setDirectValue(_installationContacts, vContacts, this);

    // also remove the address from the contract holder
    OrgNode lOrgNode = (OrgNode) getContract().getContractHolderI();
    lOrgNode.removeUserInstallationAddressI(pParty);
    
  }

  @Override
  public void removeProductI(ProductI pProduct, KeyValueI[] pProperties) throws ComponentException, ValidationException {
    removeContractedSimpleProduct(pProduct, pProperties);
  }

  @Override
  public void replaceCarrierI(ContractI pCarrier, CarrierRoleI pRole) throws ComponentException, ValidationException {
    // Refused when the original object already has a requested carrier for this role. Otherwise
    // the requested carrier is stored and a carrier-change provisioning action is registered with
    // flags Y and N and parent request 0.
    if (((ContractedCompositeProduct) getOriginalObject()).getRequestedCarrierI(pRole) != null) {
      throw new ComponentException("Contract.CarrierAlreadyRequested");
    }

    setRequestedCarrier(pCarrier, pRole);
    Contract vCustomerContract = getContract();
    ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
    long vTime = ServerTime.getCurrentTimeAsLong();
    short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
    vTaskHandler.registerAction(ContractSettings.CARRIER_CHANGE, new AbstractDomainObjectI[] { vCustomerContract, this }, vTime, vPriority, TaskTypeI.Provisioning, "Y", "N", 0L);
  }

  /**
   * Switches the contract to another composite product. It checks type, content type, contract
   * state, availability period, that the product really changes, contract consistency and product
   * validity. It then runs a ChangeCompositeProductVisitor over this product and its children,
   * first check-only when pCheck is set, then for real. Afterwards the hierarchy is rebuilt and a
   * rate-plan-changed note is written.
   */
  public ChangeCompositeProductVisitor replaceProduct(ProductI pProduct, Map<ProductElementI, SimpleProductI> pSimpleProductMap, boolean pCheck) throws ComponentException, ValidationException {

    if (!(pProduct instanceof CompositeProductI)) {
      throw new IllegalArgumentException("product change: Parameter must be of type CompositeProductI.");
    }

    CompositeProductI vProduct = (CompositeProductI) pProduct;
    int vCurrentState;

    ((CompositeProduct) vProduct).getCompositeProductTemplate();

    // Content-type products cannot become a contract's rate plan.
    if (vProduct.isContentTypeI()) {
      throw new ComponentException("CMS.Product.RatePlanNotAssignable", new Object[] { Long.valueOf(vProduct.getIDI()), vProduct.getShortNameI() });
    }

    vCurrentState = getContract().getCurrentStatusI().getStateI();

    ContractStatusI vPendingStatus = getContract().getPendingStatusI();

    // Deactivated contracts cannot change plan; the state checked is the current status, not a
    // pending one.
    if (vCurrentState == ContractStatusI.Deactive) {
      throw new ValidationException("Contract.ContractStatusNotDeactiveRequired");
    }

    // the availability period of the new product is not checked in state 1
    if (vCurrentState != ContractStatusI.Onhold) {
      ContractAdministrator administrator = ContractAdministrator.getInstance();
      int vDate = Integer.MIN_VALUE;
      // The reference date for the availability period is today or, with the setting enabled, the
      // contract activation date.
      boolean checkAgainstContrActivationDate = ContractSettings.RATEPLAN_AVAIL_PERIOD_CHECK_AGAINST_CONTR_ACTIV_DATE;
      if (!checkAgainstContrActivationDate) {
        vDate = ServerTime.getCurrentDateAsInt(); // use current date
      } else {
        vDate = CAASDateConverter.toCAASDate(getContractI().getActivationDateI()); // use customer contract activation date
      }

      CompositeProductAvailabilityPeriodI period = administrator.getProductAdministrator().getCurrentCompositeProductAvailabilityPeriodI(vProduct);
      // Integer.MIN_VALUE bounds are open. Example: a period from 100 to 200 with reference date
      // 250 fails on the upper bound; a period from 100 with an open end passes every date from
      // 100 on.
      if ((period != null) && ((period.getAvailableFromI() != Integer.MIN_VALUE && period.getAvailableFromI() > vDate) || (period.getAvailableToI() != Integer.MIN_VALUE && period.getAvailableToI() < vDate))) {
        long cpId = vProduct.getIDI();
        Date availDateFrom = CAASDateConverter.toDate(period.getAvailableFromI());
        Date availDateTo = CAASDateConverter.toDate(period.getAvailableToI());
        Date compareDate = CAASDateConverter.toDate(vDate);
        // Build a valid period range
        String sAvailDateTo = availDateTo.toString();
        String sCompareDate = compareDate.toString();
        throw new ValidationException("Contract.ActivationValidFromDateDoesNotMatchWithAvailabilityOfCompositeProduct",
            new Object[] {availDateFrom + "->" + sAvailDateTo, Long.valueOf(cpId), sCompareDate});
      }
    }

    // only states 1, 2 and 3 without a pending status allow the change
    if ((vCurrentState != ContractStatusI.Onhold) && (vCurrentState != ContractStatusI.Active) && (vCurrentState != ContractStatusI.Suspended) || (vPendingStatus != null)) {
      // Apart from states Onhold, Active and Suspended, any pending status also blocks the change.
      throw new ValidationException("Contract.InvalidState");
    }

    CompositeProductI vOldProduct = getCompositeProductI();
    // Assigning the product already in use is not a change and is rejected with contract and
    // product IDs.
    if (vProduct.equals(vOldProduct)) {
      throw new ValidationException("Contract.InvalidNewCompositeProduct",
          new Object[] { Long.valueOf(getContractI().getIDI()), getContractI().getPublicKeyI(),
          Long.valueOf(vProduct.getIDI()), vProduct.getShortNameI() });
    }

    Contract vContract = getContract();
    vContract.checkConsistencyI();

    checkCompositeProduct(vProduct);

    ChangeCompositeProductVisitor vVisitor = VisitorFactory.getInstance().createChangeCompositeProductVisitor(getContract(), vOldProduct, vProduct, pSimpleProductMap, false);

    // The check-only pass lets the visitor reject before any change is made; the real pass always
    // follows.
    if (pCheck) {
      vVisitor.setCheckOnly(true);
      accept(vVisitor);
    }

    vVisitor.setCheckOnly(false);
    accept(vVisitor);

    // postVisit runs after the real pass and before the hierarchy is rebuilt.
    vVisitor.postVisit();

    // forces the transient hierarchy to be rebuilt
    _hierarchyInitialized = false;

    // initialize the new transient hierarchy
    initializeHierarchy();

    // The note uses the old and new plan names captured before the change.
    createProductReplacementEventMessage(vOldProduct, vProduct);

    return vVisitor;

  }

  protected void checkCompositeProduct(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {
    // The product must be valid for the holder's customer group, this product's network and
    // flavour, and the contract's business unit; isValidForI receives all four at once.
    ArrayList<AbstractDomainObjectI> list = new ArrayList<AbstractDomainObjectI>(4);
    list.add(getContract().getContractHolderI().getCustomerGroupI());
    list.add(getNetworkI());
    list.add(getTechnologyFlavourI());
    list.add(BusinessUnit.getBusinessUnitById(getContract().getBusinessUnitId()));

    if (!pCompositeProduct.isValidForI(list)) {
      throw new ValidationException("Contract.CompositeProductInvalid");
    }
  }

  @Override
  public void replaceProductI(ProductI pProduct, Map<ProductElementI, SimpleProductI> pSimpleProductMap) throws ComponentException, ValidationException {
    // The public entry point always runs the check-only pass first.
    replaceProduct(pProduct, pSimpleProductMap, true);
  }

    /**
     * Replaces an assigned port, storage medium or other resource. It picks the action from the
     * old resource type, writes a replacement note, and lets replaceResource swap the properties
     * entries. It then charges the replacement, copies SIM number, port, HLR and storage medium
     * number where needed, sets resource or requested states, adjusts the action for HLR port
     * ownership and registers the provisioning action.
     */
    @Override
    public void replaceResourceI(ResourceI pOldResource, ResourceI pNewResource, KeyValueI[] pProperties, long pValidFromDate, ReasonI pReason, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
            throws ComponentException, ValidationException {

        int vActionID;
        ContractedResourcesProperties vNewConResources = null;

        //Get old properties
        ContractedResourcesProperties vOldConResources = getCurrentContractedResourcesProperties(pOldResource);

        // Storage media are found by description among the current entries; other resources give
        // the first current entry. The old storage medium number is kept for later copying.
        String oldStorageMediumNo = vOldConResources.getStorageMediumNoI();

        long vTime = pValidFromDate;
        // An unset valid-from date falls back to the server time for the task.
        if (NullConversion.isNull(vTime)) {
            //Set Effective date to system date.
            vTime = ServerTime.getCurrentTimeAsLong();
        }

        short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
                .getUserPriorityI(GMDActionI.ChangeMobileSubscription);
        vActionID = Integer.MIN_VALUE;
        boolean vProvSM = true;

        HLRI vHLR = vOldConResources.getHLRI();
        if (vHLR == null) {
            throw new ComponentException("Contract.ConsistencyCheckFailed.HLRRequired");
        }
        // no provisioning when the HLR port owner is 0 or 1 and a storage medium is replaced
        if (((vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) || (vHLR.getPortOwnerI() == HLRI.NetworkOwnsPort))
                && pNewResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
            // With directory-number or network port ownership and a new storage medium, vProvSM
            // stays false for the rest of the method: no copying and no task.
            vProvSM = false;
        }

        //Get old resource and look if action id is port change or
        //storage medium change
        if (pOldResource.getResourceTypeI() == ResourceTypeI.port) {
            // Port -> port change, storage medium -> storage medium change, anything else ->
            // directory number change.
            vActionID = ContractSettings.PRODUCT_PORT_CHANGE;
        } else if (pOldResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
            vActionID = ContractSettings.PRODUCT_SM_CHANGE;
        } else {
            vActionID = ContractSettings.PRODUCT_DN_CHANGE;
        }

        createResourceReplacementEventMessage(pOldResource, pNewResource);

        if ((pOldResource.getResourceTypeI() == ResourceTypeI.storage_medium)
                && (pNewResource.getResourceTypeI() == ResourceTypeI.storage_medium)) {
            // A storage medium swap also needs the new medium's template among the contract's
            // valid storage medium templates.
            checkStorageMediumSupportAllClassFunctionalities(this.getContract(), (StorageMediumI) pNewResource);
        }

        // Passes the original valid-from date, not the defaulted one; replaceResource applies its
        // own default.
        vNewConResources = replaceResource(pOldResource, pNewResource, pProperties,
                pValidFromDate, pReason, vActionID);

        // Activates the replacement charge event and keeps the debit request for the provisioning
        // action.
        DebitRequestForServiceI debitRequest = EventHandler.getInstance().activateEvent(getContract(), "Replacement of a resource");

        //Transfer SIM ID, whenever storage medium is used.
        TelecomTechnology market = (TelecomTechnology) getTechnologyI();
        // Storage-medium-driven technologies carry the old SIM number over to the new entry and
        // record the old medium's port as the original port.
        if (market.isStorageMediumDrivenI() && (pOldResource.getResourceTypeI() == ResourceTypeI.storage_medium)) {
            StorageMedium oldStorageMedium = (StorageMedium) pOldResource;
            if (!NullConversion.isNull(vOldConResources.getSimID())) {
                vNewConResources.setSimID(vOldConResources.getSimID());
            }

            //We have to set the port for the old SM for recycling.
            vNewConResources.setOriginalPort(oldStorageMedium.getPortI());
        }

        if (vProvSM) {
            //Set the old HLR to the new contracted resource (if no new one is set)
            if (vNewConResources.getHLRI() == null) {
                // With provisioning, a missing HLR, port or storage medium number on the new entry
                // is taken from the old entry.
                vNewConResources.setHLR(vOldConResources.getHLRI());
            }

            if (vNewConResources.getPortI() == null) {
                //This is important in port switch action to keep the old port.
                vNewConResources.setPortI(vOldConResources.getPortI());
            }

            if (NullConversion.isNull(vNewConResources.getStorageMediumNoI()) && !NullConversion.isNull(oldStorageMediumNo)) {
                vNewConResources.setStorageMediumNoI(oldStorageMediumNo);
            }
        }


        int lCurrentState = getContract().getCurrentStatusI().getStateI();
        // unless the contract is in state 1, either switch the storage media directly
        // or request the new states of the new and old resources
        if (lCurrentState != ContractStatusI.Onhold) {
            // Outside state Onhold: with directory-number or network port ownership and a known
            // old storage medium number, the old and new media are switched directly to deactive
            // and active. Otherwise both entries get requested states for the action.
            if (((vHLR.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) || (vHLR.getPortOwnerI() == HLRI.NetworkOwnsPort))
                    && !NullConversion.isNull(oldStorageMediumNo)) {
                StorageMediumI oldStorageMedium = vOldConResources.getStorageMediumI();
                StorageMediumI newStorageMedium = vNewConResources.getStorageMediumI();
                oldStorageMedium.setStateI(ResourceStateI.rs_deactive);
                newStorageMedium.setStateI(ResourceStateI.rs_active);
            } else {
                vNewConResources.setRequestedState(ContractedResourcesPropertiesI.Active, pProperties, vActionID);
                vOldConResources.setRequestedState(ContractedResourcesPropertiesI.Deactive, pProperties, vActionID);
            }
        }

        // A changed HLR turns the action into a port switch when provisioning applies.
        if (!vOldConResources.getHLRI().equals(vNewConResources.getHLRI()) && vProvSM) {
            vActionID = ContractSettings.PORT_SWITCH_CHANGE;
        }

        // By setting the old port as well, we can deactivate old port by the replacement process.
        if (vHLR.getPortOwnerI() == HLRI.StorageMediumOwnsPort) {

            // With storage-medium-owned ports, a storage medium change becomes a port change while
            // a port switch stays as it is. The old and new resources handed to the task become
            // the corresponding ports.
            if (vActionID == ContractSettings.PRODUCT_SM_CHANGE
                    || vActionID == ContractSettings.PORT_SWITCH_CHANGE) {
                //The SM belongs to the port, so the change is handled as a port change.
                if (vActionID != ContractSettings.PORT_SWITCH_CHANGE) {
                    vActionID = ContractSettings.PRODUCT_PORT_CHANGE;
                }

                //For new port resource must be set to the new resource!
                //If replace resource has already changed the resource, we use
                //the retrieved new resource for port.
                pNewResource = vNewConResources.getPortI();

                if (pOldResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
                    StorageMediumI vSM = (StorageMediumI) pOldResource;
                    pOldResource = vSM.getPortI();
                }
            }
        }

        if (vProvSM) {
            ContractTaskHandler vTaskHandler = getContract().getContractTaskHandler();
            // Directory-number or network ownership registers with provisioning flag N and an
            // empty rating flag; other owners register with Y and Y. Nothing is registered when
            // vProvSM is false.
            if ((vHLR.getPortOwnerI() != HLRI.DirectoryNumberOwnsPort) && (vHLR.getPortOwnerI() != HLRI.NetworkOwnsPort)) {
                vTaskHandler.registerAction(vActionID,
                        new AbstractDomainObjectI[]{this.getContract(), vNewConResources, pOldResource, pNewResource, debitRequest},
                        vTime, vPriority, TaskTypeI.Provisioning, "Y", "Y", 0L,
                        pInstance, pEffectiveDate, pRequestCode);
            } else {
                vTaskHandler.registerAction(vActionID,
                        new AbstractDomainObjectI[]{this.getContract(), vNewConResources, pOldResource, pNewResource, debitRequest},
                        vTime, vPriority, TaskTypeI.Provisioning, "N", "", 0L,
                        pInstance, pEffectiveDate, pRequestCode);
            }
        }
    }

    /**
     * Determine and set the current contracted resource properties.
     *
     * Note: With a multi SIM license the ContractedResourcesProperties are
     * consolidated by ID and SIM ID, otherwise by ID only.
     *
     * @throws com.welroro.ccb.func.ect.ComponentException when properties are not accessible.
     */
    private void retrieveCurrentContractedResourcesProperties() throws ComponentException, ValidationException {
        // Recomputes both views when either is null. For each history entry valid now, it keeps
        // only the latest per ID, or per ID and SIM number with the multi-SIM license. Entries
        // valid only in the future are never kept.
        if ((_currentContractedResourcesProperties == null) ||
                (_currentContractResourcesPropertiesWithDeactivated == null)) {
            ContractedResourcesProperties contractedResourcesProperties;
            ContractedResourcesPropertiesI currentContractedResourcesProperties = null;
            long validFromDate;
            boolean hasToBeAdded;
            boolean hasMultiSimLicense;
            long systemDate = ServerTime.getCurrentTimeAsLong();

            Vector<ContractedResourcesProperties> propertiesList = this.getContractedResourcesProperties();
            Vector<ContractedResourcesPropertiesI> currentPropertiesList = new Vector<>();

            if (!propertiesList.isEmpty()) {
                Iterator<ContractedResourcesProperties> propertiesIterator = propertiesList.iterator();
                hasMultiSimLicense = isMultiSimLicenseAvaliable();
                while (propertiesIterator.hasNext()) {
                    contractedResourcesProperties = propertiesIterator.next();
                    validFromDate = contractedResourcesProperties.getValidFromDateI();
                    hasToBeAdded = true;

                    for (int i = 0; i < currentPropertiesList.size(); i++) {
                        currentContractedResourcesProperties = currentPropertiesList.get(i);

                        if ((contractedResourcesProperties.getIDI() == currentContractedResourcesProperties.getIDI())
                                && ( // Must we check SimID?
                                !hasMultiSimLicense
                                        || (
                                        contractedResourcesProperties.getSimID() == currentContractedResourcesProperties.getSimID())
                        )
                        ) {
                            // Example with the same ID: kept entry valid from 10 and new one from
                            // 20, both not after now, so the kept one is removed and the new one
                            // added. A new entry from 10 or 5 is dropped; a future one is dropped
                            // too.
                            if (validFromDate <= systemDate) {
                                if (validFromDate > currentContractedResourcesProperties.getValidFromDateI()) {
                                    currentPropertiesList.remove(currentContractedResourcesProperties);
                                } else {
                                    hasToBeAdded = false;
                                }
                            } else {
                                hasToBeAdded = false;
                            }
                        }
                    }

                    // Save property only if
                    //  -effective at system date
                    //  -not already in list
                    if ((validFromDate <= systemDate) && hasToBeAdded) {
                        currentPropertiesList.add(contractedResourcesProperties);
                    }
                }
            }
            // This view keeps deactivated entries; the loop below copies the same list without
            // entries that have a deactivation date.
            _currentContractResourcesPropertiesWithDeactivated = currentPropertiesList;

            //we have to remove here deactivate resources
            Vector<ContractedResourcesPropertiesI> currentPropertiesListWithoutDeactivated
                    = new Vector<>();
            for (ContractedResourcesPropertiesI crp : currentPropertiesList) {
                if (NullConversion.isNull(crp.getDeactivationDateI())) {
                    currentPropertiesListWithoutDeactivated.add(crp);
                }
            }
            _currentContractedResourcesProperties = currentPropertiesListWithoutDeactivated;
        }
    }

    public void setAlternateRateplan(CompositeProductI pAlternateRateplan)
            throws ComponentException, ValidationException {

        // A non-null plan needs the alternate-tariff subsection, a template assigned to the
        // current business unit, and membership in the alternate plans of the current rate plan
        // (pending first). Its pricing scheme is then set in the alternate role, which registers a
        // parameter-set task. Null clears the alternate scheme directly, without a task.
        if (pAlternateRateplan != null) {

            Contract contract = this.getContract();
            contract.getContractType().checkSectionSubsectionUsed("Product Section", "Alternate tariff");

            // The business unit ID returned here is used only in the error arguments.
            long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

            //Get the template of the traffic rate plan and compare it to the current
            //templates assigned to business units.
            if (!((CompositeProductTemplate) pAlternateRateplan.getCompositeProductTemplateI()).isAssignedToBusinessUnit()) {
                throw new ValidationException("CMS.Contract.WrongBuUnit", new Object[]{"ALT_RPCODE", Long.valueOf(pAlternateRateplan.getIDI()), Long.valueOf(lBusinessUnitId)});
            }

            CompositeProductI lCurrentCompositeProduct = getCurrentCompositeProduct();

            List<CompositeProductI> alternateCompositeProductList = AdministratorFactory.getInstance().getProductAdministrator().getAlternateCompositeProductsI(lCurrentCompositeProduct);

            if (alternateCompositeProductList.isEmpty()) {
                throw new ValidationException("Contract.NoAlternateRateplanFound", new Object[]{Long.valueOf(lCurrentCompositeProduct.getIDI())});
            }

            int lSize = alternateCompositeProductList.size();

            for (int i = 0; i < lSize; i++) {
                CompositeProductI _curRp = alternateCompositeProductList.get(i);

                // Matched by ID, and the plan must also pass checkCompositeProduct before its
                // pricing scheme is applied.
                if (_curRp.getIDI() == pAlternateRateplan.getIDI()) {
                    checkCompositeProduct(pAlternateRateplan);
                    setPricingSchemeI(pAlternateRateplan.getPricingSchemeI(),
                            PricingSchemeRoleI.AlternativPricingScheme);
                    return;
                }
            }
            throw new ValidationException("Contract.NoAlternateRateplan",
                    new Object[]{Long.valueOf(pAlternateRateplan.getIDI()),
                            Long.valueOf(lCurrentCompositeProduct.getIDI())});

        } else {
            setPricingScheme(null,
                    PricingSchemeRoleI.AlternativPricingScheme);
        }
    }

    public CompositeProductI getCurrentCompositeProduct()
            throws ComponentException {
        // The pending plan comes first, then the assigned one; with neither, getCompositeProductI
        // throws.
        CompositeProductI lCompositeProduct = getPendingCompositeProductI();
        if (lCompositeProduct == null) {
            lCompositeProduct = getCompositeProductI();
        }

        return (lCompositeProduct);
    }

    public void setCarrier(ContractI pCarrier, CarrierRoleI pRole)
            throws ComponentException, ValidationException {

        // Plain setter without checks or tasks, used by delete to clear carriers; any role other
        // than long distance writes the local exchange carrier.
        if (pRole.equals(CarrierRoleI.LongDistanceCarrier)) {
            FWValueHolder.setValue(_preferredLongDistanceCarrier, pCarrier, this);
        } else {
            FWValueHolder.setValue(_localExchangeCarrier, pCarrier, this);
        }
    }

    @Override
    public void setCarrierI(ContractI pCarrier, CarrierRoleI pRole)
            throws ComponentException, ValidationException {

        // The refusal rule differs by role: long distance is refused only when both a current and
        // a requested carrier exist, local exchange when either one exists. The value is stored as
        // a requested carrier, and a carrier-change action is registered.
        if (pRole.equals(CarrierRoleI.LongDistanceCarrier)) {
            // A set long distance carrier may be changed or removed (ContractRatingInvoiceWrite)
            // unless a change is already requested.
            if ((FWValueHolder.getValue(_preferredLongDistanceCarrier) != null)
                    && (FWValueHolder.getValue(_requestedPreferredLongDistanceCarrier) != null)) {

                throw new ComponentException("CommonDomain.Method.NotSupported", new Object[]{"SetCarrier"});
            }
        } else {
            if ((FWValueHolder.getValue(_localExchangeCarrier) != null)
                    || (FWValueHolder.getValue(_requestedLocalExchangeCarrier) != null)) {
                throw new ComponentException("CommonDomain.Method.NotSupported", new Object[]{"SetCarrier"});
            }
        }

        this.setRequestedCarrier(pCarrier, pRole);
        Contract vCustomerContract = getContract();
        ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
        long vTime = ServerTime.getCurrentTimeAsLong();
        short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
                .getUserPriorityI(GMDActionI.ChangeMobileSubscription);
        vTaskHandler.registerAction(ContractSettings.CARRIER_CHANGE,
                new AbstractDomainObjectI[]{vCustomerContract, this}, vTime, vPriority,
                TaskTypeI.Provisioning, "Y", "N");
    }

    /**
     * Sets the contracted resources properties.
     * If existing old values will be overwritten.
     *
     * @param pContractedResourcesProperties the new contracted resources properties
     */
    public void setContractedResourcesProperties(Vector<ContractedResourcesProperties> pContractedResourcesProperties)
            throws ComponentException {

        // Uses setValue rather than setDirectValue and does not touch the current-view cache;
        // callers such as addContractedResourcesProperties reset it themselves.
        FWValueHolder.setValue(_contractedResourcesProperties, pContractedResourcesProperties, this);
    }

    @Override
    public void setEquipmentTypeI(String pEquipmentType) {
        _equipmentType = pEquipmentType;
    }

    public void setEquipmentStatus(String pEquipmentStatus) {
        _equipmentStatus = pEquipmentStatus;
    }

    @Override
    public void setInstallationDateI(long pDate) {
        _installationDate = CAASTimeConverter.toTimestamp(pDate);
    }

    @Override
    public void setInstallationContactsI(Vector<PartyI> pContacts) throws ComponentException, ValidationException {
        TelecomTechnologyI technology = (TelecomTechnologyI) getTechnologyI();

        // Replaces the whole contact list, but only when the technology supports installation
        // addresses at all.
        if (!technology.isInstallationAddressSupportedI()) {
            throw new ComponentException("CMS.Contract.InstallationAddress.NotSupported");
        }

        FWValueHolder.setValue(_installationContacts, pContacts, this);
    }

    @Override
    public void setParent(ContractedCompositeProductI pParent) throws ComponentException, ValidationException {
        // A composite product is a root, so setting a parent always fails.
        throw new ComponentException("Contract.ParentForContractedCustomerProductNotAllowed");
    }

    /**
     * Sets the pricing scheme to be used.
     *
     * @param pPricingScheme rate plan to be set
     * @param pRole          role of pricing scheme
     * @throws com.welroro.ccb.func.ect.ComponentException    general component error
     * @throws com.welroro.ccb.func.ect.ValidationException  validation error
     */
    public void setPricingScheme(PricingSchemeI pPricingScheme, PricingSchemeRoleI pRole) throws ComponentException, ValidationException {
        // The main role only records the scheme's version date. The alternate role stores the ID
        // and charges: from none to a scheme activates the invocation and usage events; from a
        // scheme to none deactivates usage; one scheme replacing another changes the ID with no
        // events.
        if (pRole == PricingSchemeRoleI.PricingScheme) {
            if (pPricingScheme != null) {
                this._validFromDateOfPricingScheme = CAASDateConverter.toTimestamp(pPricingScheme.getVersionDateI());
            } else {
                this._validFromDateOfPricingScheme = NullConversion.TIMESTAMP_NULL_VALUE;
            }
        } else if (pPricingScheme == null) {
            boolean vResetChargeCustomer = !NullConversion.isNull(_alternativePricingScheme);
            _alternativePricingScheme = Long.MIN_VALUE;
            if (vResetChargeCustomer) {
                EventHandler.getInstance().deactivateEvent(getContract(), "Usage of alternate rateplan");
            }
        } else {
            boolean vChargeCustomer = NullConversion.isNull(_alternativePricingScheme);
            _alternativePricingScheme = pPricingScheme.getIDI();
            if (vChargeCustomer) {
                EventHandler.getInstance().activateEvent(getContract(), "Invocation of alternate rateplan");
                EventHandler.getInstance().activateEvent(getContract(), "Usage of alternate rateplan");
            }
        }
    }

    @Override
    public void setPricingSchemeI(PricingSchemeI pPricingScheme, PricingSchemeRoleI pRole) throws ComponentException, ValidationException {
        if (pRole == PricingSchemeRoleI.PricingScheme) {
            // The main role must be assignable to the product. The alternate role registers a
            // contract-parameter-set task before storing. Any other role is stored without checks.
            if (!ContractAdministrator.getInstance().getProductAdministrator().isAssignablePricingSchemeI(getProductI(), pPricingScheme)) {
                String errText
                        = "Contract.PricingSchemeNotAssignableToContract";
                throw new ValidationException(errText);
            }
        } else if (pRole == PricingSchemeRoleI.AlternativPricingScheme) {
            Contract vContract = this.getContract();
            ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
            long vTime = ServerTime.getCurrentTimeAsLong();
            short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
                    .getUserPriorityI(GMDActionI.ServiceControl);
            vContractTaskHandler.registerAction(ContractSettings.CONTRACT_PARAMETERS_SET,
                    new AbstractDomainObjectI[]{vContract}, vTime, vPriority, TaskTypeI.Provisioning,
                    "N", "Y");
        }

        setPricingScheme(pPricingScheme, pRole);
    }

    public void setProduct(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {
        // Stores the product's handle, not the product, so later reads resolve the handle's
        // current released version.
        FWValueHolder.setValue(_compositeProduct, pCompositeProduct.getCompositeProductHandleI(), this);
    }

    public void setProductI(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {

        // Passes on first assignment, or when the product's equals accepts the stored handle;
        // otherwise the change is refused.
        Object object = FWValueHolder.getValue(_compositeProduct);

        if ((object != null) && (!pCompositeProduct.equals(object))) {
            throw new ValidationException("Contract.CompositeProductCannotBeAdded");
        }
        setProduct(pCompositeProduct);
    }

    protected void setRequestedCarrier(ContractI pCarrier, CarrierRoleI pRole) throws ComponentException {
        if (pRole.equals(CarrierRoleI.LongDistanceCarrier)) {
            FWValueHolder.setValue(_requestedPreferredLongDistanceCarrier, pCarrier, this);
        } else {
            FWValueHolder.setValue(_requestedLocalExchangeCarrier, pCarrier, this);
        }

    }

    @Override
    public void setTaskI(TaskI pTask) throws ComponentException, ValidationException {
        // With no pending status the task is not stored anywhere.
        ContractStatusI vStatus = this.getContractI().getPendingStatusI();
        if (vStatus != null) {
            vStatus.setTaskI(pTask);
        }
    }

  public void setTechnologyI(TechnologyI pTechnology)
    throws ComponentException, ValidationException
  {
    // Changing an existing technology is refused while product elements or resources exist.
    // isMVNOAgreementContract contracts need a service-driven telecom technology, every technology
    // must be assigned to the business unit, and level contracts need a service-driven one.
    TechnologyI technology = (TechnologyI)FWValueHolder.getValue(this._technology);
    if ((technology != null) && (!technology.equals(pTechnology))) {
      if (hasContractedProductElements()) {
        throw new ValidationException("Contract.TechnologyAlreadyAssigned");
      }

      Vector<ResourceI> vList = getResourcesI();
      if (!vList.isEmpty())
      {
        throw new ValidationException("Contract.ResourceAlreadyAssigned");
      }
    }if (getContract().isMVNOAgreementContract())
    {
      if ((!(pTechnology instanceof TelecomTechnology)) || (!((TelecomTechnology)pTechnology).isServiceDrivenI()))
      {
        throw new ComponentException("CMS.Contract.MVNO.OnlyServiceDrivenMarket", new Object[] { ((Technology)pTechnology).getPrefixI(), Long.valueOf(pTechnology.getIDI()) });
      }
    }
    if (!((TelecomTechnology)pTechnology).isAssignedToBusinessUnit()) {
      long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

      throw new ValidationException("CMS.Contract.WrongBuUnit", new Object[] { "SCCODE", Long.valueOf(pTechnology.getIDI()), Long.valueOf(lBusinessUnitId) });
    }
    
    // level contracts only accept a service-driven technology
    if (getContract().isLevelContractI()) {
        TelecomTechnologyI vTechnology = (TelecomTechnologyI)pTechnology;
        if (!vTechnology.isServiceDrivenI()) {
          throw new ValidationException("Contract.LevelContracttechnology");
        }
      }
    // Technologies that assign no resources to products still get one resources properties entry.
    // The first item of getResourcesI is reused, or a new entry is created. It is numbered, valid
    // from now, requested active when the pending status is Active, and appended.
    ResourceTypeI[] vTypes = ((TelecomTechnologyI)pTechnology).getAssignableResourcesToProductI();
    if (vTypes.length == 0)
    {
      Vector <ResourceI>vList =this.getResourcesI();
      ContractedResourcesProperties vConResources;
      if (vList.isEmpty())
      {
        vConResources = (ContractedResourcesProperties)AbstractFactory.createObject(ContractedResourcesProperties.class);
      }
      else
        vConResources = (ContractedResourcesProperties)vList.firstElement();
      vConResources.setContract(this._contract);
      vConResources.setSeqNo(this.getNextMaxSequenceForContractedResourceProperties());
      vConResources.setValidFromDate(ServerTime.getCurrentTimeAsLong());
      ContractStatusI vStatus = this._contract.getPendingStatusI();
      if ((vStatus != null) && 
        (vStatus.getStateI() == ContractStatusI.Active)) {
        vConResources.setRequestedState(ContractedResourcesPropertiesI.Active, null, 0);
      }

      addContractedResourcesProperties(vConResources);
    }

    // The technology is stored only after all checks and the resource entry have succeeded.
    FWValueHolder.setValue(this._technology, pTechnology, this);
  }

  public void setTechnology(TechnologyI pTechnology)
    throws ComponentException, ValidationException
  {
    FWValueHolder.setValue(this._technology, pTechnology, this);
  }

  public void setTechnologyFlavour(TechnologyFlavourI pTechnologyFlavour) throws ComponentException, ValidationException
  {
    FWValueHolder.setValue(this._technologyFlavour, pTechnologyFlavour, this);
  }

  public void setTechnologyFlavourI(TechnologyFlavourI pTechnologyFlavour)
    throws ComponentException, ValidationException
  {
    // Once a flavour is set, it cannot be replaced by a different one; setting the same one again
    // passes.
    TechnologyFlavourI technologyFlavour = (TechnologyFlavourI)FWValueHolder.getValue(this._technologyFlavour);
    if ((technologyFlavour != null) && (!technologyFlavour.equals(pTechnologyFlavour))) {
      throw new ValidationException("Contract.TechnologyFlavourAlreadyAssigned");
    }
    setTechnologyFlavour(pTechnologyFlavour);
  }

  public boolean validateNetwork()
    throws ComponentException, ValidationException
  {
    // Only contracts using the technology subsection are checked, and only for update clones. A
    // network must exist and, unless the contract is marked not validated, must belong to this
    // product's technology.
    if (!getContract().getContractType().isSectionSubsectionUsed("Product Section", "Technology"))
    {
      return true;
    }if (isCloneForUpdate()) {
      NetworkI vNetwork = getNetworkI();
      if (vNetwork == null) {
        throw new ValidationException("Contract.MissingNetwork");
      }

      if ((!getContract().isNotValidatedI()) && 
        (!vNetwork.getTelecomTechnologyI().equals(getTechnologyI()))) {
        throw new ValidationException("Contract.ConsistencyCheckFailed.NetworkNotCompatibleWithTechnology");
      }

    }

    return true;
  }

  public boolean validateCompositeProduct() throws ComponentException, ValidationException {
    // Runs only when the object is modified and a dealer exists. The dealer compatibility check
    // runs only when product or dealer differ by ID from the original objects, or when either
    // original is missing.
    if (getModified()) {
      OrgNodeI lDealer = getContract().getDealer();
      if (lDealer != null) {
        CompositeProductI lProduct = getCompositeProductI();

        if (lProduct != null) {
          OrgNodeI lOldDealer = ((Contract)getContract().getOriginalObject()).getDealer();
          CompositeProductI lOldProduct = ((ContractedCompositeProduct)getOriginalObject()).getCompositeProductI();
          if ((lOldProduct == null) || (lOldDealer == null) || (lOldProduct.getIDI() != lProduct.getIDI()) || (lOldDealer.getIDI() != lDealer.getIDI()))
          {
            ArrayList<AbstractDomainObjectI> list = new ArrayList<AbstractDomainObjectI>(1);
            list.add(lDealer);
            if (!lProduct.isValidForI(list)) {
              throw new ValidationException("CMS.RC6003-004", new Object[] { Long.valueOf(lProduct.getIDI()), lProduct.getShortNameI(), lDealer.getCustCodeI() });
            }
          }
        }
      }
    }
    return true;
  }

  public boolean validateTechnology()
    throws ComponentException, ValidationException
  {
    // Same gating as validateNetwork; a technology must exist, and level contracts need it to be
    // service-driven.
    if (!getContract().getContractType().isSectionSubsectionUsed("Product Section", "Technology"))
    {
      return true;
    }if (isCloneForUpdate()) {
      TechnologyI vTechnology = getTechnologyI();
      if (vTechnology == null) {
        throw new ValidationException("Contract.ConsistencyCheckFailed.MissingTechnology");
      }
      
      if (getContract().isLevelContractI()) {
        TelecomTechnologyI telecomTechnology=(TelecomTechnologyI)getTechnologyI();
        if (!telecomTechnology.isServiceDrivenI()) {
         throw new ValidationException("Contract.LevelContractTechnology");
        }
      }
    }

    return true;
  }

  public boolean validateTechnologyFlavour()
    throws ComponentException, ValidationException
  {
    // Same gating; the flavour must exist and belong to the assigned technology.
    if (!getContract().getContractType().isSectionSubsectionUsed("Product Section", "Technology"))
    {
      return true;
    }if (isCloneForUpdate()) {
      TechnologyFlavourI vTechnologyFlavour = getTechnologyFlavourI();
      if (vTechnologyFlavour == null) {
        throw new ValidationException("Contract.ConsistencyCheckFailed.MissingTechnologyFlavour");
      }

      if (!vTechnologyFlavour.getTechnologyI().equals(getTechnologyI())) {
        throw new ValidationException("Contract.ConsistencyCheckFailed.TechnologyFlavourNotCompatibleWithTechnology");
      }

    }

    return true;
  }

	/**
	 * IMC of contracted product element associated with this contracted composite product.
	 */
	public ValueHolderInterface _contractIMC = new ValueHolder();

	/**
	 * Free units carry over history of this contracted composite product
	 */
	public ValueHolderInterface _fUCarryOverHistory = new ValueHolder(new Vector(1));

	/** 
	 * IMCs other than the above IMC associated with the contracted product elements of this contracted
	 * composite product.
	 */
	public ValueHolderInterface _IMCs = new ValueHolder(new Vector(5));

	/**
	 * Attribute representing the inter operator tariff history of this contracted composite product
	 */
	public ValueHolderInterface _interOperatorTariffHistory = new ValueHolder(new Vector(1));

  /**
   * Invoice agency history; each entry has a valid-from date, and getInvoiceAgencyByDate picks the
   * one in effect.
   */
  public ValueHolderInterface _invoiceAgencyHistory = new ValueHolder(new Vector(1));

	/**
	 * The composite product that is pending (selected as new product but not yet accepted by the customer)
	 */
	public ValueHolderInterface _pendingCompositeProduct = new ValueHolder();

  /**
   * Schedules a new invoice agency entry. The date must not be in the past, a billing agency must
   * be the local exchange carrier (requested first, else current), and the carrier must differ
   * from the one in effect at that date. The entry gets the highest existing ID plus one as its
   * sequence, and a parameter-set task is registered.
   */
  public void addInvoiceAgencyI(ContractI pCarrier, int pValidFromDate, boolean pBillingAgency)
    throws ComponentException, ValidationException
  {
    Contract invAgencyCarrier = null;
    ContractI validCIACarrier = null;
    ContractI lec = null;

    int today = ServerTime.getCurrentDateAsInt();
    ContractI lecI = getRequestedCarrierI(CarrierRoleI.LocalExchangeCarrier);
    if (lecI == null) {
      lecI = getCarrierI(CarrierRoleI.LocalExchangeCarrier);
    }
    if (lecI != null) {
      lec = lecI;
    }
    invAgencyCarrier = (Contract)pCarrier;
    if (pValidFromDate < today) {
      Date lValidFrom = CAASDateConverter.toDate(pValidFromDate);
      throw new ValidationException("Contract.ValidFromNotInFuture", new Object[] { "VALID_FROM", lValidFrom });
    }
    // Example: with local exchange carrier 7, carrier 9 flagged as billing agency fails and
    // carrier 7 passes; with no local exchange carrier, any billing agency fails.
    if ((invAgencyCarrier != null) && (pBillingAgency) && ((lec == null) || (invAgencyCarrier.getIDI() != lec.getIDI())))
    {
      throw new ValidationException("Contract.InvalidBillingAgency");
    }
    ContractedInvoiceAgency validCIA = getInvoiceAgencyByDate(pValidFromDate);
    // A home-network entry counts as having no carrier.
    if ((validCIA != null) && (!validCIA.isHomeNetworkI()))
    {
      validCIACarrier = validCIA.getLocalExchangeCarrierI();
    }

    // A request is refused as no change when both the new and the effective carrier are absent, or
    // both have the same ID.
    if (((invAgencyCarrier == null) && (validCIACarrier == null)) || ((invAgencyCarrier != null) && (validCIACarrier != null) && (invAgencyCarrier.getIDI() == validCIACarrier.getIDI())))
    {
      throw new ValidationException("Contract.NoChangeToBillingAgency");
    }

    Vector invoiceAgencyList = getInvoiceAgencyHistory();

    // Sequence taken from the IDs; for example, IDs 1 and 2 give 3.
    long maxSeqNo = 0L;
    int lSize = invoiceAgencyList.size();
    for (int i = 0; i < lSize; i++) {
      ContractedInvoiceAgency vCIA = (ContractedInvoiceAgency)invoiceAgencyList.get(i);
      long seqNo = vCIA.getIDI();
      if (seqNo > maxSeqNo) {
        maxSeqNo = seqNo;
      }
    }
    ContractedInvoiceAgency newCIA = (ContractedInvoiceAgency)AbstractFactory.createObject(ContractedInvoiceAgency.class);
    newCIA.setContract(this._contract);
    newCIA.setCarrier(pCarrier);
    newCIA.setSeqNo(maxSeqNo + 1L);
    newCIA.setValidFromDate(pValidFromDate);
    newCIA.setBillingAgency(pBillingAgency);

    invoiceAgencyList.add(newCIA);

    FWValueHolder.setDirectValue(this._invoiceAgencyHistory, invoiceAgencyList, this);

    Contract vContract = getContract();
    ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
    long vTime = ServerTime.getCurrentTimeAsLong();
    short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);

    vContractTaskHandler.registerAction(ContractSettings.CONTRACT_PARAMETERS_SET, new AbstractDomainObjectI[] { vContract }, vTime, vPriority, TaskTypeI.Provisioning, "N", "Y");
  }

  /**
   * A null profile means the default profile. The element is created through the contracted simple
   * product of its simple product and then initialized with the given valid-from date.
   */
  public ContractedProductElement addProductElement(ProductElementI pProductElement, ProfileI pProfile, Timestamp pValueAddedServiceValidFromDate) throws ComponentException, ValidationException
  {
    ProfileI lProfile = pProfile;
    if (lProfile == null) {
      lProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
    }

    ContractedSimpleProduct lContractedSimpleProduct = createAndAddContractedSimpleProduct(pProductElement.getSimpleProductI());

    ContractedProductElement vConProductElement = (ContractedProductElement)lContractedSimpleProduct.addProductElementI(pProductElement, lProfile, NullConversion.TIMESTAMP_NULL_VALUE);

    vConProductElement.initializeContractedProductElement(pValueAddedServiceValidFromDate);

    return vConProductElement;
  }

  protected void checkStorageMediumSupportAllClassFunctionalities(ContractI pContract, StorageMediumI pStorageMedium)
    throws ComponentException, ValidationException
  {
    // A null template list means no restriction and an empty list rejects every medium; otherwise
    // the medium's template ID must appear in the list.
    List validSMTList = ContractAdministrator.getInstance().getStorageMediumTemplatesI(pContract);
    if (validSMTList == null)
    {
      return;
    }if (validSMTList.isEmpty())
    {
      throw new ValidationException("Contract.NoFoundStorageMedium");
    }for (Iterator iterator = validSMTList.iterator(); iterator.hasNext(); ) { StorageMediumTemplateI SMT = (StorageMediumTemplateI)iterator.next();

      if (SMT.getIDI() == pStorageMedium.getResourceTemplateI().getIDI()) {
        return;
      }
    }
    throw new ValidationException("Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates");
  }

  public void createChangeFUCarryOverEventMessage(boolean pOldValue, boolean pNewValue)
    throws ComponentException, ValidationException
  {
    // Five placeholders matched by five NLS keys in order, with old and new flags written as Y or
    // N. For contract key K, true to false gives "%s %s %s K %s Y %s N".
    ContractI contract = getContractI();
    OrgNodeI orgNode = contract.getContractHolderI();
    StringBuilder buffer = new StringBuilder();

    NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
    definition.ShortDescription = "CO FU Carry Over";

    definition.OrgNode = orgNode;
    definition.Status = "NOTE";
    definition.Priority = 4;
    definition.Contract = contract;

    buffer.append("%s %s %s ");
    buffer.append(contract.getPublicKeyI());
    buffer.append(" %s ");
    if (pOldValue)
    {
      buffer.append('Y');
    }
    else
    {
      buffer.append('N');
    }

    buffer.append(" %s ");
    if (pNewValue)
    {
      buffer.append('Y');
    }
    else
    {
      buffer.append('N');
    }
    definition.LongDescription = buffer.toString();
    definition.NLSKeys = new String[] { "nlsFUCarryOverFlag", "nlsChanged", "nlsContractNumber", "nlsFrom", "nlsTo" };

    ContractAdministrator.getInstance().getBpemAdministrator().createNLSSystemEventMessageI(definition);
  }

  public boolean existNonDummyAssignmentI()
    throws ComponentException, ValidationException
  {
    // True when any profile key in the element map differs by ID from the default profile; a key
    // with an empty bucket still counts because only keys are checked.
    ProfileI dummyProfile = TopologyAdministrator.getInstance().getDefaultProfileI();

    Iterator iter = getContractedProductElementMap().keySet().iterator();
    while (iter.hasNext()) {
      ProfileI profile = (ProfileI)iter.next();
      if (profile.getIDI() != dummyProfile.getIDI()) {
        return true;
      }
    }
    return false;
  }

  public void fillResourceDefinition(ContractResourceI pOldResource, ContractResourceI pNewResource, NLSSystemEventMessageDefinitionI pDefinition)
    throws ComponentException, ValidationException
  {
    String oldIMSInumber;
    String newIMSInumber;
    // Builds the long description and NLS key list of a replacement note: label and old --> new
    // number, a SIM line when the multi-SIM license supplies a number, and, for storage media
    // whose port changed, a port label with old --> new port numbers. The key list grows with each
    // optional section.
    TelecomTechnologyI technology = pNewResource.getNetworkI().getTelecomTechnologyI();
    String label = getResourceDisplayLabel(technology, pNewResource, pNewResource.getResourceTypeI());
    String imsiLabel = "";

    ResourceTypeI type = pNewResource.getResourceTypeI();
    String oldNumber = "";
    String newNumber = "";
    oldIMSInumber = "";
    newIMSInumber = "";
    // Integer.MIN_VALUE marks no SIM number; only storage media under the multi-SIM license
    // replace it.
    int simID = Integer.MIN_VALUE;
    List nlsFields = new ArrayList();
    if (type == ResourceTypeI.port) {
      PortI oldPort = (PortI)pOldResource;
      PortI newPort = (PortI)pNewResource;
      oldNumber = oldPort.getPortNumberI();
      newNumber = newPort.getPortNumberI();
    }
    else if (type == ResourceTypeI.storage_medium)
    {
      StorageMediumI oldStorageMedium = (StorageMediumI)pOldResource;

      StorageMediumI newStorageMedium = (StorageMediumI)pNewResource;
      oldNumber = oldStorageMedium.getSerialNumberI();
      newNumber = newStorageMedium.getSerialNumberI();

      PortI oldPort = oldStorageMedium.getPortI();
      PortI newPort = newStorageMedium.getPortI();
      // Port lines are added only when both ports exist and are different objects.
      if ((oldPort != null) && (newPort != null) && (oldPort != newPort))
      {
        oldIMSInumber = oldPort.getPortNumberI();
        newIMSInumber = newPort.getPortNumberI();
        imsiLabel = getResourceDisplayLabel(technology, newPort, newPort.getResourceTypeI());
      }

      // Looked up by the old medium's description among the current entries.
      ContractedResourcesProperties vOldConResources = getCurrentContractedResourcesProperties(pOldResource);
      if (isMultiSimLicenseAvaliable()) {
        simID = vOldConResources.getSimID();
      }

    }

    StringBuilder buffer = new StringBuilder();
    buffer.append(label);
    buffer.append(" %s\r\n");
    nlsFields.add("nlsReplacement");

    if (!NullConversion.isNull(simID)) {
      buffer.append("%s: ");
      buffer.append(simID);
      buffer.append("\r\n");
      nlsFields.add("nlsSimID");
    }
    buffer.append("%s\r\n");
    buffer.append(oldNumber);

    buffer.append(" --> ");
    buffer.append(newNumber);
    if ((!NullConversion.isNull(oldIMSInumber)) && (!NullConversion.isNull(newIMSInumber)))
    {
      buffer.append("\r\n");
      buffer.append(imsiLabel);
      buffer.append(" %s\r\n%s\r\n");
      buffer.append(oldIMSInumber);

      buffer.append(" --> ");
      buffer.append(newIMSInumber);

      nlsFields.add("nlsOldToNew");
      nlsFields.add("nlsReplacement");
    }

    nlsFields.add("nlsOldToNew");

    pDefinition.NLSKeys = ((String[])nlsFields.toArray(new String[nlsFields.size()]));
    pDefinition.LongDescription = buffer.toString();
  }

  public ContractedProductElement getContractedProductElement(long pSNCode, long pProfileId)
    throws ComponentException, ValidationException
  {
    ProfileI profile;
  // Profile ID 0 selects the default profile; any other ID is read from persistence.
  if (pProfileId == 0L) {
        profile = TopologyAdministrator.getInstance().getDefaultProfileI();
    }
    else
      profile = (ProfileI)AbstractFactory.getObjectFromID(Profile.class, new Serializable[]{pProfileId});
    return getContractedProductElement(pSNCode, profile);
  }

    public ContractedProductElement getContractedProductElement(long pSNCode, ProfileI pProfile) throws ComponentException, ValidationException
    {
        HashMap<Long, ContractedProductElement> resMap;
        ContractedProductElement vConProductElement = null;
        // Looks up through the element map; null when the profile or the product element is
        // unknown.
        Map<ProfileI, HashMap<Long, ContractedProductElement>> vMap = this.getContractedProductElementMap();
        resMap = vMap.get(pProfile);
        if (resMap != null) {
            vConProductElement = resMap.get(pSNCode);
        }
        return vConProductElement;
    }

  public Vector<ContractedProductElement> getContractedProductElements(long pSNCode) throws ComponentException, ValidationException {
    // One entry per profile bucket that contains the product element ID, in map iteration order.
    Vector resList = new Vector();
    Map vMap =getContractedProductElementMap();
    Iterator iter = vMap.values().iterator();

    while (iter.hasNext()) {
      HashMap resMap = (HashMap)iter.next();
      ContractedProductElement vConProductElementHandle = (ContractedProductElement)resMap.get(Long.valueOf(pSNCode));
      if (vConProductElementHandle != null) {
        resList.add(vConProductElementHandle);
      }
    }
    return resList;
  }

  public IndividualMicroCellsI getContractIMCI()
  {
    return (IndividualMicroCellsI)FWValueHolder.getValue(this._contractIMC);
  }

  public Vector<ContractInterOperatorTariffHistory> getContractInterOperatorTariffs()
  {
    return (Vector)this._interOperatorTariffHistory.getValue();
  }

//   FUNCTION  	:  get non explicit service payment type
//   Parameter  :  none
//   Return     :  payment type of the latest inter-operator tariff entry, "D" if there is none
//   Description:  retrieves the current payment type for non explicit services
    public  String  getNonexplServPaymentType ()
    {
      Vector<ContractInterOperatorTariffHistory> vList = getContractInterOperatorTariffs();
      if (!vList.isEmpty())
      {
        ContractInterOperatorTariffHistory vEntry = vList.lastElement();
        return vEntry.getNonexplicitServPaymentType();
      }
      else
      {
        return "D";
      }
    }

	  private FUCarryOverHistory getCurrentFUCarryOver()
	  {
	    // The last entry in list order counts as current; null for an empty history.
	    Vector<FUCarryOverHistory> elementList = getFUCarryOverHistory();

	    // The carry-over history may be empty
	    if (!elementList.isEmpty())
	    {
	      return elementList.lastElement();
	    }

	    return null;
	  }

  public ContractedInvoiceAgencyI getCurrentInvoiceAgencyI()
  {
    int today = ServerTime.getCurrentDateAsInt();
    return getInvoiceAgencyByDate (today);
  }

  @SuppressWarnings("unchecked")
  protected Vector<FUCarryOverHistory> getFUCarryOverHistory()
  {
    return ((Vector<FUCarryOverHistory>) FWValueHolder.getValue(_fUCarryOverHistory));
  }

  public <T extends AbstractDomainObjectI> List<T> getHistoryOfI (Class<T> pClassname) throws ComponentException
  {
    // Only the resources properties history is supported; every other class raises an out-of-range
    // error.
    if (pClassname.equals(ContractedResourcesProperties.class))
    {
      return (List<T>) FWValueHolder.getValue(_contractedResourcesProperties);
    }
    else
    {
      throw new ComponentException("CommonDomain.Parameter.OutOfRange", new Object[]{"Invalid classname!"});
    }
  }

  public Vector<IndividualMicroCellsI> getIMCsI()
  {
    return ((Vector<IndividualMicroCellsI>) FWValueHolder.getValue(_IMCs));
  }

  public ContractedInvoiceAgency getInvoiceAgencyByDate (int pQuestionedDate)
  {
    // Picks the entry with the latest valid-from date not after the given date. Example: entries
    // from 100, 200 and 300 with date 250 give the 200 entry; date 50 gives null. With equal dates
    // the first in list order wins.
    ContractedInvoiceAgency retCIA = null;
    int retCIAValidFrom = 0;

    Vector<ContractedInvoiceAgency> invoiceAgencyHist = getInvoiceAgencyHistory();
    Iterator<ContractedInvoiceAgency> iter = invoiceAgencyHist.iterator();

    while (iter.hasNext())
    {
      ContractedInvoiceAgency nextCIA = iter.next();
      int nextCIAValidFrom = nextCIA.getValidFromDateI();
      if (nextCIAValidFrom <= pQuestionedDate)
      {
        if (retCIA == null)
        {
          retCIA = nextCIA;
          retCIAValidFrom = nextCIAValidFrom;
        }
        else if (nextCIAValidFrom > retCIAValidFrom)
        {
          retCIA = nextCIA;
          retCIAValidFrom = nextCIAValidFrom;
        }
      }
    }
    return retCIA;
  }

	public Vector<ContractedInvoiceAgencyI> getInvoiceAgencyHistoryI()
  {
    return ((Vector<ContractedInvoiceAgencyI>) FWValueHolder.getValue(_invoiceAgencyHistory));
  }

  @SuppressWarnings("unchecked")
  public Vector<ContractedInvoiceAgency> getInvoiceAgencyHistory()
  {
    return ((Vector<ContractedInvoiceAgency>) _invoiceAgencyHistory.getValue());
  }

  public CompositeProductI getPendingCompositeProductI() throws ComponentException, ValidationException
  {
    CompositeProductI cp = null;
    // Resolves the pending handle to its current released version; null when no plan is pending.
    Object object = FWValueHolder.getValue(_pendingCompositeProduct);
    
    if (object != null)
    {
      CompositeProductHandleI cph = (CompositeProductHandleI) object;
      cp = cph.getCurrentReleasedI();
    }
    return cp;
  }

  
  public boolean hasProductElement (ProductElementI pProductElement, ProfileI pProfile) throws ComponentException, ValidationException
  {
    return hasProductElement(pProductElement.getIDI(), pProfile);
  }

	public boolean hasProductElement (long pSncode, ProfileI pProfile) throws ComponentException, ValidationException
  {
    Map<ProfileI, HashMap<Long, ContractedProductElement>> vHashTable = getContractedProductElementMap();
    if (vHashTable != null)
    {
      // Boxes the code for the Long-keyed buckets; with a null profile every bucket is searched.
      Long lSncode = (Long) pSncode;
      if (pProfile != null)
      {
        HashMap<Long, ContractedProductElement> vHashMap = vHashTable.get(pProfile);
        if (vHashMap != null)
        {
          Object vObject = vHashMap.get(lSncode);
          if (vObject != null)
          {
            return true;
          }
        }
      }
      else
      {
        for (HashMap<Long, ContractedProductElement> vHashMap : vHashTable.values())
        {
          ContractedProductElement vCPEH = vHashMap.get(lSncode);
          if (vCPEH != null)
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  public boolean isAllowedFUCarryOverI()
  {
    // Reads the last carry-over entry; no history means not allowed.
    FUCarryOverHistory currentCarryOver = getCurrentFUCarryOver();
    return (currentCarryOver != null) && currentCarryOver.isAllowedFUCarryOver();
  }

  public boolean isHierachyInitialized()
  {
    return _hierarchyInitialized;
  }

	public boolean isServiceConsistent (ProductElementI pProductElement, ProfileI pProfile) throws ComponentException, ValidationException
  {
    // Keeps a product element from being active under the default profile and another profile at
    // the same time. Adding under the default profile fails if another profile has it active or
    // requested active; adding under another profile fails if the default profile has it. Buckets
    // are looked up by the element template's ID.
    ProfileI dummyProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
    Map<ProfileI, HashMap<Long, ContractedProductElement>> hashMap = getContractedProductElementMap();

    if (pProfile.equals(dummyProfile))
    {
      Iterator<HashMap<Long, ContractedProductElement>> iter = hashMap.values().iterator();

      while (iter.hasNext())
      {
        HashMap<Long, ContractedProductElement> innerMap = iter.next();
        ContractedProductElement vCPEH = innerMap.get(pProductElement.getProductElementTemplateI().getIDI());
        if (vCPEH != null && !vCPEH.getProfileI().equals(dummyProfile))
        {
          if (vCPEH.getRequestedStateI() == ContractedProductElementI.Active || vCPEH.getStateI() == ContractedProductElementI.Active)
          {
            // product element used by another profile
            return false;
          }
        }
      }
    }
    else
    {
      HashMap<Long, ContractedProductElement> innerMap = hashMap.get(dummyProfile);
      if (innerMap != null)
      {
        ContractedProductElement vCPEH = innerMap.get(pProductElement.getProductElementTemplateI().getIDI());
        if (vCPEH != null)
        {
          if (vCPEH.getRequestedStateI() == ContractedProductElementI.Active || vCPEH.getStateI() == ContractedProductElementI.Active)
          {
            // product element used by dummy profile
            return false;
          }
        }
      }
    }
    return true;
  }

	public boolean isServiceConsistent (ProductElementI pProductElement, ProfileI pProfile, ProfileI oldProfile)
    throws ComponentException, ValidationException
  {
    // Same rule, but an entry under oldProfile is ignored, so moving an element away from
    // oldProfile does not conflict with itself. A null oldProfile behaves like the two-argument
    // version.
    ProfileI dummyProfile = TopologyAdministrator.getInstance().getDefaultProfileI();
    Map<ProfileI, HashMap<Long, ContractedProductElement>> hashMap = getContractedProductElementMap();
    ContractedProductElement vCPEH = null;

    if (pProfile.equals(dummyProfile))
    {
      Iterator<HashMap<Long, ContractedProductElement>> iter = hashMap.values().iterator();

      while (iter.hasNext())
      {
        HashMap<Long, ContractedProductElement> innerMap = iter.next();

        vCPEH = innerMap.get(pProductElement.getProductElementTemplateI().getIDI());

        if (vCPEH == null)
        {
          continue;
        }

        if (!vCPEH.getProfileI().equals(dummyProfile) &&
             (oldProfile != null && !vCPEH.getProfileI().equals(oldProfile) || oldProfile == null))
        {
          if (vCPEH.getRequestedStateI() == ContractedProductElementI.Active || vCPEH.getStateI() == ContractedProductElementI.Active)
          {
            // product element used by another profile
            return false;
          }
        }
      }
    }
    else
    {
      HashMap<Long, ContractedProductElement> innerMap = hashMap.get(dummyProfile);
      if (innerMap != null)
      {
        vCPEH = innerMap.get(pProductElement.getProductElementTemplateI().getIDI());
        if (vCPEH != null)
        {
          if ((oldProfile != null && !vCPEH.getProfileI().equals(oldProfile) || oldProfile == null) &&
              (vCPEH.getRequestedStateI() == ContractedProductElementI.Active || vCPEH.getStateI() == ContractedProductElementI.Active))
          {
            // product element used by dummy profile
            return false;
          }
        }
      }
    }
    return true;
  }

  public boolean isVASOnlyI() throws ComponentException, ValidationException
  {
    // False for a technology that is not service-driven; a missing technology skips that check. If
    // the contracted composite product subsection is used, true only when there is at least one
    // element and none needs provisioning and each is a value-added service by flag or by template
    // type.
    TelecomTechnologyI telecomTechnology = (TelecomTechnologyI) getTechnologyI();
    if (telecomTechnology != null && ! telecomTechnology.isServiceDrivenI())
    {
      return false;
    }
    else if (getContract().getContractType().isSectionSubsectionUsed("Product Section", "Contracted composite product"))
    {
      Vector<ContractedProductElement> vContractedProductElements = getContractedProductElements();
      if (vContractedProductElements.isEmpty())
      {
        return false;
      }
      int lSize = vContractedProductElements.size();
      for (int i = 0 ; i < lSize ; i++)
      {
        ContractedProductElement vContractedProductElement = vContractedProductElements.get(i);
        if (vContractedProductElement.isProvisioningRequired() ||
            ! (vContractedProductElement.isValueAddedServiceI() ||
               vContractedProductElement.getProductElementI().getProductElementTemplateI() instanceof ValueAddedServiceI
              )
           )
        {
          return false;
        }
      }
      return true;
    }
    else
    {
      return false;
    }
  }

  public void removeContractedSimpleProductWithoutPropagation (ProductI pProduct) throws ComponentException, ValidationException
  {
    // Drops the first matching child from the map only; unlike removeContractedSimpleProduct, the
    // child is not deleted.
    Vector<ContractedSimpleProductI> vConProducts = getChildrenI();
    Iterator<ContractedSimpleProductI> vIter = vConProducts.iterator();
    ContractedSimpleProductI vConProduct;
    while (vIter.hasNext())
    {
      vConProduct = vIter.next();
      if (vConProduct.getProductI().equals(pProduct))
      {
        HashMap<Long, ContractedSimpleProduct> vContractedSimpleProducts = getContractedSimpleProductsMap();
        vContractedSimpleProducts.remove (vConProduct.getSimpleProductI().getIDI());
        break;
      }
    }
  }

	// FUNCTION	: removenvoiceAgencyI
  // PARAMETER	: ContractedInvoiceAgencyI
  // DESCRIPTION: removes an invoice agency that is not yet valid
  public void removenvoiceAgencyI (ContractedInvoiceAgencyI pInvoiceAgency) throws ComponentException, ValidationException
	{
    // Only future entries can be removed; a valid-from of today or earlier is refused. The entry
    // must be in the history. It is deleted, the list is written back and a parameter-set task is
    // registered.
    int today = ServerTime.getCurrentDateAsInt();
    if (pInvoiceAgency.getValidFromDateI() <= today)
		{
      throw new ValidationException("Contract.ValidFromNotInFuture");
    }
		Vector<ContractedInvoiceAgency> agencyList = getInvoiceAgencyHistory();
		if (!agencyList.remove(pInvoiceAgency))
		{
      throw new ComponentException("Contract.InvoiceAgencyNotInHistory");
    }
    pInvoiceAgency.delete();

		FWValueHolder.setDirectValue(_invoiceAgencyHistory, agencyList, this);

    // Set changes to contract level
		Contract vContract = getContract();
		ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
    long vTime = ServerTime.getCurrentTimeAsLong();
		short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
    vContractTaskHandler.registerAction (ContractSettings.CONTRACT_PARAMETERS_SET,
											 new AbstractDomainObjectI[] {vContract}, vTime, vPriority,
											 TaskTypeI.Provisioning, "N", "Y");
	}

  /**
   * Swaps one assigned resource for another of the same type and returns the properties entry now
   * holding the new resource. Covers checks, assignment of the new resource, retention of the old
   * one, and states or dates on both entries depending on contract state, HLR port ownership and
   * provisioning.
   */
  public ContractedResourcesProperties replaceResource (ResourceI pOldResource, ResourceI pNewResource, KeyValueI[] pProperties, long pValidFromDate, ReasonI pReason, int pActionId) throws ComponentException, ValidationException
  {
    if (pOldResource == null || pNewResource == null)
    {
      throw new ValidationException("Contract.ResourceNotRemovableFromContract");
    }

    ResourceTypeI vResourceType = pOldResource.getResourceTypeI();
    if (vResourceType != pNewResource.getResourceTypeI())
    {
      throw new ValidationException("Contract.ResourceNotRemovableFromContract");
    }

    //check contract content, states
    Contract vContract = getContract();
    ContractStatusI vCurrentStatus = vContract.getCurrentStatusI();
    int currentState = vCurrentStatus.getStateI();
    // Only states Onhold, Active and Suspended allow a replacement.
    if (currentState != ContractStatusI.Onhold && currentState != ContractStatusI.Active && currentState != ContractStatusI.Suspended)
    {
      throw new ValidationException("CMS.RC6020-008");
    }

    // check if port replacements are allowed (on basis of technology)
    TelecomTechnologyFlavourI techFlavour = (TelecomTechnologyFlavourI)getTechnologyFlavourI();
    // A port replacement must be supported by the technology flavour when one is set.
    if ( techFlavour != null && ResourceTypeI.port == pNewResource.getResourceTypeI() )
    {
      if ( !techFlavour.isPortReplacementSupportedI() )
      {
        throw new ValidationException("CMS.RC6088");
      }
    }

    // Double check if anything else is pending on contract
    ContractAdministrator.getInstance().checkContractPendingRequests(vContract);

    //check resource if assigned to contract as correct resource
    Vector<ContractedResourcesPropertiesI> vConResourcesList = getContractedResourcesPropertiesI();
    Iterator<ContractedResourcesPropertiesI> vIter = vConResourcesList.iterator();
    ContractedResourcesProperties vConResourcesProperties = null;
    ContractedResourcesProperties lConResourcesProperties = null;
    // The old resource must be found among the current entries by its type, and that entry must
    // have no requested state.
    while (vIter.hasNext())
    {
      lConResourcesProperties = (ContractedResourcesProperties) vIter.next();
      if (pOldResource.equals(lConResourcesProperties.getResourceByType(vResourceType)))
      {
        vConResourcesProperties = lConResourcesProperties;
        break;
      }
    }
    if (vConResourcesProperties == null)
    {
      throw new ValidationException("Contract.ResourceNotAssignedToContract");
    }
    else if (vConResourcesProperties.getRequestedState() != ContractedResourcesPropertiesI.Undefined)
    {
      throw new ValidationException ("Contract.PendingContractStatusNotAllowed", new Object[]{Long.valueOf(vContract.getIDI()), vContract.getPublicKey()});
    }

    //check network of new resource
    ContractResourceI vNewResource = (ContractResourceI)pNewResource;
    ContractResourceI vOldResource = (ContractResourceI)pOldResource;

    NetworkI vNetwork = getNetworkI();
    if (vNetwork != null && ! vNewResource.getNetworkI().equals(vNetwork))
    {
      throw new ValidationException("Contract.NetworkOfResourceNotCompatible");
    }

    // Provisioning applies only to active contracts whose contract type reports GMD support.
    boolean vProvisioning = currentState == ContractStatusI.Active
                            && vContract.getContractType().isGmdSupported();
    boolean vProvSM = true; // indicates that new resource should be set to default medium

    HLRI vHLR = vConResourcesProperties.getHLRI();
    if (vHLR == null)
    {
      throw new ComponentException("Contract.ConsistencyCheckFailed.HLRRequired");
    }

    int vHLRPortOwnerI = vHLR.getPortOwnerI();

    if (vHLRPortOwnerI == HLRI.DirectoryNumberOwnsPort || vHLRPortOwnerI == HLRI.NetworkOwnsPort)
    {
      if (pNewResource.getResourceTypeI() == ResourceTypeI.storage_medium)
      {
        // default medium needs not to be set to active for new storage medium
        vProvSM = false;
      }
    }

    boolean lSkipAssignToContract = false;

    // a new port must have the same port ownership as the old one when provisioning
    if (pNewResource.getResourceTypeI() == ResourceTypeI.port)
    {
      // For ports with provisioning, old and new ports must share HLR port ownership. A new port
      // owned by the directory number is not assigned to the contract.
      PortI vNewPort = (PortI)pNewResource;
      if (vProvisioning)
      {
        PortI vOldPort = (PortI)pOldResource;
        if (vOldPort.getHLRI().getPortOwnerI() != vNewPort.getHLRI().getPortOwnerI())
        {
          throw new ValidationException("Contract.HLRsHaveDifferentPortOwnership");
        }
      }

      if (vNewPort.getHLRI().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort)
      {
        // such a port is not assigned to the contract
        lSkipAssignToContract = true;
      }
    }

    if (!lSkipAssignToContract && ! vNewResource.assignToContractI(vContract.getIDI()))
    {
      throw new ValidationException("Contract.ResourceCouldNotBeAssigned", new Object[]{vNewResource.getPublicKey(), vNewResource.getResourceTypeI()});
    }

    // With no storage medium provisioning, the old resource is released without provisioning.
    if (!vProvSM)
    {
      vProvisioning = vProvSM;
    }
    // The retention type from the properties comes first, else the entry's own. A failed release
    // is reported as a wrong resource type.
    ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().getProductRetentionTypeI(pOldResource.getResourceTypeI(), pProperties);
    if (vRetentionType == null)
    {
      vRetentionType = vConResourcesProperties.getResourceRetentionTypeI();
    }
    if (! vOldResource.removeFromContractI(vContract.getIDI(), vRetentionType, vProvisioning))
    {
      throw new ValidationException ("Contract.WrongResourceType");
    }

    long validFrom = pValidFromDate;
    if (NullConversion.isNull(validFrom))
    {
      validFrom = ServerTime.getCurrentTimeAsLong();
    }

    // Looked up again: storage media by description, other types as the first current entry.
    ContractedResourcesProperties vOldConResources = getCurrentContractedResourcesProperties(pOldResource);
    ContractedResourcesProperties vNewConResources;
    // Onhold contracts and the storage medium case without provisioning reuse the old entry and
    // only exchange its resource. Otherwise a new entry with the next sequence is created.
    if (currentState == ContractStatusI.Onhold || !vProvSM)
    {
      // re-use the current entry and only exchange its resource
      vNewConResources = vOldConResources;
      vNewConResources.setResource(pNewResource);
    }
    else
    {
      vNewConResources = (ContractedResourcesProperties) createContractedResource(pNewResource);
    }

    // keep the storage medium number when the replaced resource is not a storage medium
    if (vResourceType != ResourceTypeI.storage_medium &&
        (vHLRPortOwnerI == HLRI.DirectoryNumberOwnsPort || vHLRPortOwnerI == HLRI.NetworkOwnsPort))
    {
      // When the replaced resource is not a storage medium and the port belongs to the directory
      // number or network, the new entry keeps the storage medium number of the matched entry.
      vNewConResources.setStorageMediumNoI(vConResourcesProperties.getStorageMediumNoI());
    }

    // With provisioning, or for isALContractI contracts, both entries get requested states.
    // Otherwise dates are set directly: outside Onhold the matched entry is deactivated and the
    // new one activated at the valid-from time, and the new entry is valid from then.
    if (vProvisioning && vProvSM || vContract.isALContractI())
    {
      vOldConResources.setRequestedState(ContractedResourcesPropertiesI.Deactive, pProperties, pActionId);
      vNewConResources.setRequestedState(ContractedResourcesPropertiesI.Active, pProperties, pActionId);
    }
    else
    {
      if (currentState != ContractStatusI.Onhold && vProvSM)
      {
        vConResourcesProperties.setDeactivationDate(validFrom);
        vNewConResources.setActivationDate(validFrom);
      }

      vNewConResources.setValidFromDate(validFrom);
    }

    // The old entry's status becomes Original if it held the original resource, else Replaced; a
    // newly created entry is marked Replaced as well.
    if (vOldConResources.isOriginalResourceI())
    {
      vOldConResources.changeStatus(ContractedResourcesPropertiesI.Original, pReason);
    }
    else
    {
      vOldConResources.changeStatus(ContractedResourcesPropertiesI.Replaced, pReason);
    }

    if (vNewConResources.isNew())
    {
      vNewConResources.changeStatus(ContractedResourcesPropertiesI.Replaced, null);
    }

    // Drops the current view so the changed entries are evaluated again, then activates the
    // replacement charge event.
    _currentContractedResourcesProperties = null;

    EventHandler.getInstance().activateEvent(vContract, "Replacement of a resource");
    return vNewConResources;
  }

  // a storage medium is looked up by its description, any other resource yields the current contracted resources
  private ContractedResourcesProperties getCurrentContractedResourcesProperties (ResourceI pOldResource)
  {
    // Storage media are found by description used as storage medium number, giving null when none
    // matches; other resources give the first current entry.
    if (pOldResource instanceof StorageMedium)
    {
      return (ContractedResourcesProperties) getContractedResourcesPropertiesBySIM(pOldResource.getDescriptionI());
    }
    else
    {
      return getCurrentContractedResourcesProperties();
    }
  }


	/**
	 * Sets the carry-over indicator 'Allow Free Unit Carry-Over' on this contracted composite product.
	 * @param pIsAllowed Indicates if the free units carry over is to be allowed for this
	 * contracted composite product.
	 */
	@Override
	public void setAllowFUCarryOverI(boolean pIsAllowed) throws ComponentException, ValidationException
	{
		//1. Check permitted
		getContract().getContractType().checkSectionSubsectionUsed("Product Section", "Carry-over");

		//2. Update setting
		FUCarryOverHistory current = getCurrentFUCarryOver();
		// Changes to an existing product start at today's integer date plus one, new products
		// today. An entry already starting on that date is updated in place; otherwise a new entry
		// with the next sequence is appended. Example: today 20, existing product, current entry
		// from 21 is updated; an entry from 15 leads to a new entry from 21.
		int vIntCurrentDate = ServerTime.getCurrentDateAsInt();
		if (!isNew()){ //period moving when change
			vIntCurrentDate++;
		}
		if (current != null && (isNew()
							|| CAASDateConverter.toCAASDate(current.getValidFromDate()) == vIntCurrentDate)){
			current.setAllowFUCarryOver(pIsAllowed);
		}
		else{
			FUCarryOverHistory vFUCarryOver = (FUCarryOverHistory)AbstractFactory.createObject(FUCarryOverHistory.class);
			vFUCarryOver.setContract(getContractI());
			long seqNo = 1;
			if (current != null) seqNo = current.getSeqNo()+1;
			vFUCarryOver.setSeqNo(seqNo);
			vFUCarryOver.setValidFromDate(CAASDateConverter.toDate(vIntCurrentDate));
			Vector<FUCarryOverHistory> vHistory = (Vector<FUCarryOverHistory>)_fUCarryOverHistory.getValue();
			vHistory.add(vFUCarryOver);
			FWValueHolder.setDirectValue(_fUCarryOverHistory, vHistory, this);
			vFUCarryOver.setAllowFUCarryOver(pIsAllowed);
		}

		//3. Make Events & task
		if (current != null && !isNew()){
			createChangeFUCarryOverEventMessage(current.isAllowedFUCarryOver(), pIsAllowed);
			Contract contr = getContract();
			//make task
			ContractTaskHandler taskHandler = contr.getContractTaskHandler();
			long timeStamp = ServerTime.getCurrentTimeAsLong();
			short priority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);
			taskHandler.registerAction(TaskManagementSettings.CONTRACT_CARRY_OVER_CHANGE, new AbstractDomainObjectI[] {contr, this}, timeStamp, priority, TaskTypeI.Provisioning, null, null);
		}
	}

	
	/**
	 * Sets the contracted IMC of this contracted composite product
	 * @param pIMC IMC Which is associated to the contract of this contracted composite product
	 * @throws ComponentException Thrown in case method cannot determine the data to access / manipulate
	 * @throws ValidationException Thrown if an ettempt is made to reassign the IMC 
	 * of the contract to another IMC 
	 */
	@Override
	public void setContractIMCI(IndividualMicroCellsI pIMC) throws ComponentException, ValidationException{
		// A different IMC cannot replace an assigned one; setting null or the same IMC always
		// passes.
		if (FWValueHolder.getValue(_contractIMC) != null 
			&& pIMC != null
			&& !pIMC.equals( getContractIMCI())){
			throw new ValidationException("Contract.IndividualMicroCell.AlreadyAssigned", new Object[]{
				getContractIMCI().getDescriptionI(), Long.valueOf(getContract().getIDI())});
		}
		FWValueHolder.setValue(_contractIMC, pIMC, this);
	}

   /**
 	* Sets the given list of <code>ContractInterOperatorTariffHistory</code> objects
 	* @param pList <code>ContractInterOperatorTariffHistory</code> objects
    * @throws ComponentException Thrown in case method cannot determine the data to access / manipulate.
    */
	protected void 
	setContractInterOperatorTariffs(Vector<ContractInterOperatorTariffHistory> pList) 
					throws ComponentException
	{
		FWValueHolder.setDirectValue(_interOperatorTariffHistory, pList, this);
	}

	/**
	 * Sets the other IMCs of this contracted composite product
	 * @param pIMCs List of IMCs associated to the contracted product elements of this contracted composite product
	 * @throws ComponentException Thrown in case method cannot determine the data to access / manipulate
	 */
	@Override
	public void setIMCsI(Vector<IndividualMicroCellsI> pIMCs) throws ComponentException{
		FWValueHolder.setValue(_IMCs, pIMCs, this); //Setter method has no checks
	}

	/**
	 * Sets the pending composite product
	 * @param pCompositeProduct Composite product
	 */
	public void setPendingCompositeProduct(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException{
		FWValueHolder.setValue(_pendingCompositeProduct, pCompositeProduct.getCompositeProductHandleI(), this);
	}

    /*
     * (non-Javadoc)
     * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#setUsePreRatedTapRPI(boolean)
     */
    @Override
	public void setUsePreRatedTapRPI(boolean pPreRatedTapRP) throws ComponentException, ValidationException{
		//0. Check for deactive contract (state 4)
		if (getContract().getCurrentStatusI().getStateI() == ContractStatusI.Deactive){
			// Deactivated contracts cannot change. Enabling needs pre-rated rate plans on the
			// network and roaming allowed by the technology.
			throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.ModificationOfDeactiveContractNotAllowed");
		}

		//1. Roaming not allowed in the selected technology?
		if (pPreRatedTapRP){
			NetworkI vNetwork = getNetworkI();
			if (vNetwork.getPreRatedRatePlansI().isEmpty()){
				throw new ValidationException("CMS.Contract.IOTNotSupportedByAnyRateplan"
								,new Object[] {Long.valueOf(getContract().getIDI())});
			}
			TelecomTechnologyI vTechnology = (TelecomTechnologyI)getTechnologyI();
			if (!vTechnology.isRoamingAllowedI()){
				throw new ValidationException("CMS.Contract.RoamingNotSupportedByTechnology");
			}
		}

		//2. Get last inter operator tariff entry (if any)
		ContractInterOperatorTariffHistory vNewEntry = null;
		var vList = getContractInterOperatorTariffs();
		// For Onhold contracts, or when the last entry is not yet persisted, the flag is
		// overwritten in place and no task is registered. Otherwise a new entry carrying only the
		// flag is appended with sequence ID+1. With no history the first entry gets sequence 1. A
		// task is registered only for a new entry.
		if (!vList.isEmpty()){
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			//check if can be overwritten (state 1: pre-active)
			if (   ( getContract().getCurrentStatusI().getStateI()
								== ContractStatusI.Onhold )
				|| vEntry.isNew()){
				//Set accepted globalRep for preactive contracts
				vEntry.setPreRatedTapRP(pPreRatedTapRP);
			}
			else{
				//create new history element, with existing values (from last element)
				vNewEntry =(ContractInterOperatorTariffHistory)AbstractFactory.createObject(ContractInterOperatorTariffHistory.class);
				vNewEntry.setContract(getContractI());
				vNewEntry.setSeqNo(vEntry.getIDI() + 1);
				vNewEntry.setPreRatedTapRP(pPreRatedTapRP);
				vList.add(vNewEntry);
				setContractInterOperatorTariffs(vList);
			}
		}
		else{
			//create first List element
			vNewEntry =(ContractInterOperatorTariffHistory)AbstractFactory.createObject(ContractInterOperatorTariffHistory.class);
			vNewEntry.setContract(getContractI());
			vNewEntry.setSeqNo(1);
			vNewEntry.setPreRatedTapRP(pPreRatedTapRP);
			vList.add(vNewEntry);
			setContractInterOperatorTariffs(vList);
		}

		//3. Create the task
		//Task contract lev. (GIT addition)
		if (vNewEntry != null){
			Contract vContract = getContract();
			ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
			long vTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().
								getUserPriorityI(GMDActionI.ServiceControl);
			vContractTaskHandler.registerAction( ContractSettings.GLOBAL_IOT_ADDITION,
												 new AbstractDomainObjectI[] { vContract, vNewEntry},
												 vTime, vPriority,
												 TaskTypeI.Provisioning, "N", "Y");
		}
	}


	/**
	 * Sets the network of this composite product without any checks.
	 *
	 * @param pNetwork Network assigned to this composite product
	 * @throws ComponentException Thrown in case method cannot determine the data to access / manipulate
	 */
	public void setNetwork(NetworkI pNetwork) throws ComponentException, ValidationException {
		FWValueHolder.setValue(_network, pNetwork, this);
	}

	
	/**
	 * Assigns the network to this composite product.
	 *
	 * @param pNetwork Network assigned to this composite product
	 * @throws ValidationException Thrown if a network is already assigned and it differs from
	 * the given one or is not the home network.
	 */
    @Override
	public void setNetworkI(NetworkI pNetwork) throws ComponentException, ValidationException {
		NetworkI network = (NetworkI)FWValueHolder.getValue(_network);
		if (network != null){
			if (!network.equals(pNetwork)) {
				throw new ValidationException("Contract.NetworkAlreadyAssigned");				
			}
			else if (!network.isHomePMNI()) {
				String publicKeyNetwork = network.getShortDescriptionI();
				throw new ValidationException("Contract.InvalidVisitorNetwork",
						new Object[] { Long.valueOf(network.getIDI()),
									publicKeyNetwork});
			}
		}
		setNetwork(pNetwork);
	}

	/**
	 * Sets the payment type of non-explicit services.
	 * 
	 * @param pPaymentType "R" - prepaid, "O" - postpaid, "D" - default
	 * @throws ValidationException 
	 * @throws ComponentException 
	 */
	public void setNonexplServPaymType(String pPaymentType) throws ComponentException, ValidationException{
		// Refused while contract requests are pending. In state Onhold the last entry is updated
		// in place without a task. Otherwise a new entry is added only when the type changes,
		// copying the pre-rated flag and using the last ID plus one. With no history, a first
		// entry with sequence 1 is created.
		if (getContract().hasPendingContractRequests())
			throw new ValidationException("Contract.PendingRequests", new Object[] {
				getContract().getIDI(), getContract().getPublicKey() });
		
		boolean newEntryNeeded = false;
		boolean isFirstEntry = false;
		boolean newUseIOT = false;
		long newSeqNo = Long.MIN_VALUE;

		var vList = getContractInterOperatorTariffs();
		if (!vList.isEmpty()){
			//check if need of a new history entry
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			if (getContract().getCurrentStatusI().getStateI() == ContractStatusI.Onhold){
				//set automatically for pre-active contracts
				if ("R".equals(pPaymentType))
					vEntry.setNonexplicitServPrepaid();
				else if ("O".equals(pPaymentType))
					vEntry.setNonexplicitServPostpaid();
				else if ("D".equals(pPaymentType))
					vEntry.setNonexplicitServDefault();
				
			}
			else if (!pPaymentType.equals(vEntry.getNonexplicitServPaymentType())){
					//Add new entry only if it has changed
					newEntryNeeded = true;
					newUseIOT = vEntry.isPreRatedTapRP();
					newSeqNo = vEntry.getIDI() + 1;
			}
		}
		else{
			isFirstEntry = true;
			newEntryNeeded = true;
			newUseIOT = false;
			newSeqNo = 1;
		}
		if (newEntryNeeded == true){

			ContractInterOperatorTariffHistory vNewEntry =
					   			createNewContractTariffOptionsEntry(newUseIOT, pPaymentType, newSeqNo);

			//add history entry
			vList.add(vNewEntry);
			setContractInterOperatorTariffs(vList);

			//Create the tasks
			//Task contract lev. (GIT addition)
			Contract vContract = getContract();
			ContractTaskHandler vContractTaskHandler = vContract.getContractTaskHandler();
			long vTime = ServerTime.getCurrentTimeAsLong();
			short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().
								getUserPriorityI(GMDActionI.ServiceControl);

			//If has only postpaid cpes and *not* (first entry with "O" or "D for postpaid composite products)
			//=> pending , else no
			boolean isPostpaid = "O".equals(pPaymentType) ||
					( "D".equals(pPaymentType) &&
												getCompositeProductI().getCompositeProductTemplateI().getPaymentMethod() == CompositeProductTemplate.PAYMENT_OPTION_POSTPAID);
			// If all relevant elements are postpaid, the new entry is marked pending and
			// registered with provisioning Y and a trigger; the exception is a first entry that is
			// itself postpaid ("O", or "D" on a postpaid plan). Otherwise it is registered with N
			// and no trigger. The trigger is S for a first entry, U for "O", S otherwise.
			if (hasOnlyPostpaidCPEs() && !(isFirstEntry && isPostpaid))
			{
				//enter triggers, set more params
				String inTrigger = "";
				if (isFirstEntry)
					inTrigger = "S";
				else if ("O".equals(pPaymentType))
					inTrigger = "U";
				else inTrigger = "S"; //option "D"

				vNewEntry.setAsPending(); //pending status for contract request
				vContractTaskHandler.registerAction(ContractSettings.GLOBAL_IOT_ADDITION,
						new AbstractDomainObjectI[] { vContract, vNewEntry},
						vTime, vPriority,
						TaskTypeI.Provisioning, "Y", "Y", inTrigger);
			}
			else{
				vContractTaskHandler.registerAction(ContractSettings.GLOBAL_IOT_ADDITION,
						new AbstractDomainObjectI[] { vContract, vNewEntry},
						vTime, vPriority,
						TaskTypeI.Provisioning, "N", "Y");
			}
		}
	}

	/**
	 *  Creates a contract inter operator entry, based on the given values
	 */
	public ContractInterOperatorTariffHistory createNewContractTariffOptionsEntry(
								boolean pUsePreratedTapRP, String pPaymType,
								long pSeqNo) throws ComponentException, ValidationException {
		ContractInterOperatorTariffHistory vNewEntry =
							 (ContractInterOperatorTariffHistory)AbstractFactory.createObject(ContractInterOperatorTariffHistory.class);
		// Payment type codes other than D, R and O leave the payment fields as the factory created
		// them.
		vNewEntry.setPreRatedTapRP(pUsePreratedTapRP);

		//set policy elts
		if ("D".equals(pPaymType))
			vNewEntry.setNonexplicitServDefault();
		else if ("R".equals(pPaymType))
			vNewEntry.setNonexplicitServPrepaid();
		else if ("O".equals(pPaymType))
			vNewEntry.setNonexplicitServPostpaid();
		
		vNewEntry.setContract(getContractI());
		vNewEntry.setSeqNo(pSeqNo);

		return vNewEntry;

	}

	/**
	 * Only the last entry is checked for pending state.
	 */
	public boolean hasPendingTariffOptionsEntry(){
		boolean hasPending = false;
		var vList = getContractInterOperatorTariffs();
		if (!vList.isEmpty()){
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			hasPending = vEntry.isPending();
		}
		return hasPending;
	}

	public ContractInterOperatorTariffHistory getPendingTariffOptionsEntry()
	{
		var vList = getContractInterOperatorTariffs();
		if (!vList.isEmpty()){
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			if (vEntry.isPending())
				return vEntry;
		}
		return null;
	}

	public boolean hasOnlyPostpaidCPEs() throws ComponentException, ValidationException
	{
		//Checks if the contract has only CPEs that are on POSTPAID (ONLY POSTPAID, every CPE)

		boolean onlyPostpaidCPEs = true;

		// Skips elements in state Onhold without a pending status, deactivated ones, and those
		// pending deactivation. Any other element makes the result false when it is prepaid
		// without a pending attribute change, postpaid with one, or prepaid with one while its
		// current attribute entry has no valid-from time.
		var cpeList = getContractedProductElements();
		int lSize = cpeList.size();
		for (int i=0; i<lSize && onlyPostpaidCPEs; i++){
			ContractedProductElement cpe = cpeList.get(i);
			int crtState = cpe.getStateI();
			CPEStatusHistoryI pendingStatus = cpe.getPendingStatusEntryI();
			// state 1: pre-active, state 4: deactive
			if ((crtState == ContractedProductElementI.Onhold && pendingStatus == null)
				|| (crtState == ContractedProductElementI.Deactive)
				|| (pendingStatus != null && pendingStatus.getStateI() == ContractedProductElementI.Deactive)){
				continue; //pre-active CPEs without pending status and deactive CPEs don't matter
			}
			CPEAttrHistoryI pendingAttrHist = cpe.getPendingAttrHistoryEntryI();
			boolean lIsPrepaid = cpe.isPrepaidI();
			if ( (lIsPrepaid && pendingAttrHist == null)
			    || (!lIsPrepaid && pendingAttrHist != null
					|| cpe.getCurrentAttrEntry() != null
						&& (((CPEAttrHistory)cpe.getCurrentAttrEntry()).getValidFromDateTime() == Long.MIN_VALUE)
					&& lIsPrepaid && pendingAttrHist != null)){
				onlyPostpaidCPEs = false;
				break;
			}
		}
		return onlyPostpaidCPEs;
	}

	/**
	 * Contains the history entries of a contracted composite product
	 */
	protected ValueHolderInterface _history = new ValueHolder(new Vector(3));



	/**
	 * Adds an entry to the history of contracted composite product.
	 * @param pProduct Product of the entry
	 * @param pValidFromDate ValidFrom Date of the entry
	 */
	public void addToHistory(CompositeProductI pProduct, Timestamp pValidFromDate)
		throws ComponentException, ValidationException
	{
		// A new object whose history was never loaded starts a fresh list with sequence 1.
		// Otherwise the sequence is the first entry's ID plus one, or 1 for an empty list. The
		// transaction number is shared through the contract's task handler: the first entry of a
		// transaction draws a new key and stores it for the rest.
		long vMaxSeq;
		Vector<ContractedCompositeProductHistoryI> vList;
		if (this.isNew() && !_history.isInstantiated())
		{
			//new object with a not instantiated history: start with a fresh list
			vMaxSeq = 1l;
			vList = new Vector<ContractedCompositeProductHistoryI>(1);
		}
		else
		{
			vList = (Vector)getHistoryI();
			if (vList.isEmpty())
				{vMaxSeq = 1l;}
			else
			{
				ContractedCompositeProductHistoryI vEntry = vList.get(0);
					vMaxSeq = vEntry.getIDI() + 1;
			}
		}
		ContractedCompositeProductHistory vHistoryEntry = (ContractedCompositeProductHistory)
				AbstractFactory.createObject(ContractedCompositeProductHistory.class);
		vHistoryEntry.setCompositeProduct(pProduct);
		vHistoryEntry.setContractI(this.getContractI());
		vHistoryEntry.setSeqNo(vMaxSeq);

		long lTransactionNo = getContract().getContractTaskHandler().getTransactionNo();

		if (NullConversion.isNull(lTransactionNo))
		{
			FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
			lTransactionNo = pFactory.getNewPKeyValue(ContractedProductElement.getPKKeyWithoutSequences());
			getContract().getContractTaskHandler().setTransactionNo(lTransactionNo);
		}

		vHistoryEntry.setTransactionNoI(lTransactionNo);

		vHistoryEntry.setValidFromDate(pValidFromDate);

		vList.add(vHistoryEntry);
		FWValueHolder.setDirectValue(_history, vList, this);
	}




	/**
	 * Method used to fetch the Invoice Agency candidate list for this contracted product. The list
	 * contains the local exchange carrier contract, if one is assigned.
	 *
	 * @return Vector of candidate Local Exchange Carrier connector contracts for change.
	 */
    @Override
	public Vector<ContractI> getAssignableInvoiceAgenciesI(){
		Vector<ContractI> retList = new Vector<ContractI>(1);
		ContractI carrier = getCarrierI(CarrierRoleI.LocalExchangeCarrier);
		if (carrier != null){
			retList.add(carrier);
		}
		return retList;
	}

	/**
	 * Fetches the list of history entries of this contracted composite product
	 * @return List of history entries of this customer contracted composite product.
	 */
    @Override
	public Vector<ContractedCompositeProductHistoryI> getHistoryI(){
		return (Vector<ContractedCompositeProductHistoryI>)FWValueHolder.getValue(_history);
	}

	public String getResourceDisplayLabel(TelecomTechnologyI tech, ContractResourceI pResource, ResourceTypeI pType) throws ComponentException, ValidationException{
		// The port label comes from the port's template, the storage medium label from the
		// technology's resource configuration. Any other type, or a null port, gives an empty
		// string.
		if (pType == ResourceTypeI.port && pResource!=null){
			PortTemplateI portTemplate = (PortTemplateI)pResource.getResourceTemplateI();
			return portTemplate.getLabelI();
		}
		else if (pType == ResourceTypeI.storage_medium){
			return tech.getResourceConfigurationI().getDisplayLabelI(pType);
		}
		else {
			return "";
		}
	}

	@Override
	public boolean isGPRSOnlyI() throws ComponentException, ValidationException{
		// Elements without a network service are ignored, so a product with no network services at
		// all returns true.
		var vContractedProductElements = getContractedProductElements();
		for (var vIterator= vContractedProductElements.iterator(); vIterator.hasNext();){
			ContractedProductElement vContractProductElement = vIterator.next();
			NetworkServiceI vNetworkService = vContractProductElement.getNetworkService();
			if (vNetworkService != null){
				if(!vNetworkService.isGPRSServiceI())
					return false;
			}
		}
		return true;
	}

    /*
     * (non-Javadoc)
     * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#isPreRatedTapRPUsedI()
     */
    @Override
	public boolean isPreRatedTapRPUsedI() {

		// The last entry decides; no history means false.
		var vList = getContractInterOperatorTariffs();
		if (!vList.isEmpty()){
			ContractInterOperatorTariffHistory vEntry = vList.lastElement();
			return vEntry.isPreRatedTapRP();
		}
		return false;
	}

	/**
	 * Method used to check whether Invoice Agency can be changed for this contracted composite product.
	 * It depends only on the Local Exchange Carrier.
	 * 
	 * @return boolean Whether the invoice agency can be changed or not
	 */
    @Override
	public boolean isInvoiceAgencyChangeEnabledI(){
		ContractI lec = getCarrierI(CarrierRoleI.LocalExchangeCarrier);
		if (lec != null){
			return true;
		}
		return false;
	}

	/**
	 * Checks that the requested carriers are supported by the technology of this product.
	 * 
	 * @throws ValidationException Thrown if a requested carrier is not supported by the technology.
	 */
	public boolean validateCarrier() throws ComponentException, ValidationException
	{
		// Runs only for update clones. Both roles check the same technology flag and raise the
		// same error code; contracts marked not validated skip the check. Returns true whenever no
		// exception is thrown.
		boolean isValid = true;

		if(this.isCloneForUpdate()){
			ContractI vCarrier;
			vCarrier = getRequestedCarrierI(CarrierRoleI.LocalExchangeCarrier);
			if(vCarrier != null){

				TelecomTechnologyI vTechnology = (TelecomTechnologyI)getTechnologyI();
				if (!vTechnology.isInterexchangeCarrierSupportedI() &&
									   				 !getContract().isNotValidatedI()){
					throw new ValidationException("Contract.LongDistanceCarrierNotSupportedByTechnology");
				}
			}

			vCarrier = getRequestedCarrierI(CarrierRoleI.LongDistanceCarrier);
			if(vCarrier != null){

				TelecomTechnologyI vTechnology = (TelecomTechnologyI)getTechnologyI();
				if (!vTechnology.isInterexchangeCarrierSupportedI() &&
											 				 !getContract().isNotValidatedI()){
					throw new ValidationException("Contract.LongDistanceCarrierNotSupportedByTechnology");
				}
			}
		}


		return isValid;
	}

	

	public long getExternalProductId() {
		return _externalProductId;
	}

	public void setExternalProductId(long pExternalProduct) {
		_externalProductId = pExternalProduct;
	}

	
	public Vector<TemplateContractedServiceProperties> getContractedServiceProperties() {
		return (Vector)_contractedServiceProperties.getValue();
	}

	public void setContractedServiceProperties(Vector<TemplateContractedServiceProperties> pContractedServiceProperties) throws ComponentException{
		FWValueHolder.setValue(_contractedServiceProperties, pContractedServiceProperties, this);
	}

	public TemplateContractedResourcesProperties getContractTemplateResourceProperties() {
		return (TemplateContractedResourcesProperties)_contractTemplateResProp.getValue();
	}

	public void setContractTemplateResourceProperties(TemplateContractedResourcesProperties pContractTemplateResProp) throws ComponentException{
		FWValueHolder.setValue(_contractTemplateResProp, pContractTemplateResProp, this);
	}

	/**
	 * Returns the first entry matching both product element ID and profile ID, or null.
	 */
	public TemplateContractedServiceProperties getContractedServiceProperties(long pSncode, long pProfileId) throws ComponentException{
		Vector<TemplateContractedServiceProperties> lProperties = getContractedServiceProperties();
		int lSize = lProperties.size();
		for(int i=0;i<lSize;i++){
			TemplateContractedServiceProperties lConServProperties = lProperties.get(i);
			if(lConServProperties.getProductElementId() == pSncode &&
					lConServProperties.getProfileI().getIDI() == pProfileId){
				return lConServProperties;
			}
		}

		return null;
	}

    /**
     * Adds the given service properties to the contracted service properties.
     */
    public void addContractedServiceProperties(TemplateContractedServiceProperties pConServiceProperties)
    	throws ComponentException{
    	Vector<TemplateContractedServiceProperties> lProperties = getContractedServiceProperties();
		lProperties.add(pConServiceProperties);
		setContractedServiceProperties(lProperties);
	}

    
    @Override
    public Vector<AbstractDomainObject> getAggregatedObjects() {
    	// Adds DirectorySettings to the parent's list, creating a new list when the parent
    	// returned null.
    	Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
    	if (_directorySettings != null) {
    		if (vector == null) {
    			vector = new Vector<AbstractDomainObject>(1);
    		}
    		vector.add(_directorySettings);
    	}
    	return vector;
    }

    
    public DirectorySettings getDirectorySettings() {
    	return _directorySettings;
    }

    
	/**
	 * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#setContractAnonymizationPackageHandleI(com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI)
	 */
	@Override
	public void setContractAnonymizationPackageHandleI(AnonymizationPackageHandleI pAnonymizationPackageHandle) throws ComponentException, ValidationException {
		// A non-null package needs the anonymous-numbers subsection; null clears it without that
		// check. Every call, including clearing, registers a parameter-set task.
		if (pAnonymizationPackageHandle != null) {
			getContract().getContractType().checkSectionSubsectionUsed("Rating and Invoicing Section", 
							"Anonymous numbers");
		}
		_directorySettings.setContractAnonymizationPackageHandle(pAnonymizationPackageHandle);
		// create a new Task for CCB
		final ContractTaskHandler vContractTaskHandler = getContract().getContractTaskHandler();
		final long vTime = ServerTime.getCurrentTimeAsLong();
		final short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
		vContractTaskHandler.registerAction(ContractSettings.CONTRACT_PARAMETERS_SET,
			new AbstractDomainObjectI[]{_contract},vTime,vPriority,TaskTypeI.Provisioning,"N","Y");
	}

	/**
	 * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#setDirectoryAddressOfResponsibleSelectedI(boolean)
	 */
	@Override
	public void setDirectoryAddressOfResponsibleSelectedI(boolean pValue) {
		_directorySettings.setDirectoryAddressOfResponsibleSelected(pValue);
	}

	/**
	 * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#setListedOnOperatorDirectoryI(boolean)
	 */
	@Override
	public void setListedOnOperatorDirectoryI(boolean pValue) {
		_directorySettings.setListedOnOperatorDirectory(pValue);
	}

	/**
	 * @see com.welroro.Contract.bscs_core.external.ContractedCompositeProductI#setListedOnPSTNDirectoryI(boolean)
	 */
	@Override
	public void setListedOnPSTNDirectoryI(boolean pValue) {
		_directorySettings.setListedOnPSTNDirectory(pValue);
	}

	/**
	 * Returns the active main directory number properties of the services of the given profile,
	 * or null if there are none.
	 */
	@Override
	public ContractedDNPropertiesI getMainDNPropertiesByProfileI(ProfileI pProfile) throws ComponentException, ValidationException {
		ContractedDNPropertiesI vConProperty;
		// Returns the first active main directory number entry found among the profile's elements,
		// in map iteration order.
		Map<Long,ContractedProductElement> lServiceMap = getContractedProductElementMap().get(pProfile);
		if (lServiceMap == null || lServiceMap.isEmpty()) {
			return null;
		} 
		
		Collection<ContractedProductElement> lServices = lServiceMap.values();
		
		Iterator<ContractedProductElement> lIter = lServices.iterator();
		while (lIter.hasNext()) {
			ContractedProductElementI contractedPEI = lIter.next();
			Vector<ContractedDNPropertiesI> vConProperties = contractedPEI.getContractedDNPropertiesI();
			Iterator<ContractedDNPropertiesI> vIter = vConProperties.iterator();
			while(vIter.hasNext()) {
			 vConProperty = vIter.next();
				if (vConProperty.isMainDirectoryNumberI() && NullConversion.isNull(vConProperty.getDeactivationDateI())) {
					return vConProperty;
				}
			}
		}
		return null;
	}

	
	/**
	 *  This method returns the number of supplementary GPRS services assigned to the contract
	 *  that are active or requested to be active.
	 * 
	 * @return number of GPRS services
	 * @throws ComponentException
	 */
	public int getNumberOfGPRSServices() throws ComponentException {
		ContractedProductElement vContractProductElement;
		NetworkServiceI vNetworkService;
		// Example: supplementary GPRS services that are active, requested active and deactive give
		// a count of 2.
		int vNumberOfGPRSServices = 0;
		
		Vector<ContractedProductElement> vContractedProductElements = getContractedProductElements();
		Iterator<ContractedProductElement> vIterator = vContractedProductElements.iterator();		
		while (vIterator.hasNext()) {
			vContractProductElement = vIterator.next();
			// get the network service from the product element
			vNetworkService = vContractProductElement.getNetworkService();
			
			if (vNetworkService != null) {
				if (vNetworkService.isGPRSServiceI() && vNetworkService.isSupplementaryI() // supplementary is mandatory
						&& // this service is active (state is ACTIVE or Requested state is ACTIVE)
						(vContractProductElement.getStateI() == ContractedProductElementI.Active 
								|| vContractProductElement.getRequestedStateI() == ContractedProductElementI.Active)
						) {
					vNumberOfGPRSServices++;
				}
			}
		} // end while

		return vNumberOfGPRSServices;
	}    

	
    /**
     * Returns whether the TMCODE section of the contract has selected the option
     * Agreement alt_billing_tmcode. Returns false if an invoice history record does not exist for this contract. 
     */
	@Override
	public boolean isAgreementTmcode() {
		// The entry in effect today decides; no entry means false.
		ContractedInvoiceAgency agency = getInvoiceAgencyByDate(ServerTime.getCurrentDateAsInt());
		if (agency == null) {
			return false;
		}
		return agency.isAgreementTmcode();
	}

	
	/**
	 * Sets the value of the Invoicing detail option "Agreement alt_billing_tmcode" and
	 * adjusts the history as needed. 
	 * 
	 * @param agreementTmcode new alt_billing_tmcode
	 * @param validFrom date from which the history record is valid. 
	 *                  Must be after today if any history record exists.
	 */
	@Override
	public void setAgreementTmcode(boolean agreementTmcode, Date validFrom)
	 throws ComponentException {
		
		// history up to today may not be changed
		if (!validFrom.after(ServerTime.getCurrentDate())) {
			// A date not after now is allowed only while the history is still empty.
			Vector<ContractedInvoiceAgency> invoiceAgencyHist = getInvoiceAgencyHistory();
			if (invoiceAgencyHist.size() != 0) {
				throw new ValidationException("Contract.ValidFromMustBeAfterToday");
			}
		}

		// If no entry starts exactly on the date, a carrier-less, non-billing entry from that date
		// is appended (sequence = highest ID + 1) and receives the flag. If one starts there and
		// already has the value, it is removed when its predecessor (the latest earlier start) has
		// the same value, or when there is no predecessor.
		int date = CAASDateConverter.toCAASDate(validFrom);
		ContractedInvoiceAgency agency = getInvoiceAgencyByDate(date);
		if (agency == null || date != agency.getValidFromDateI()) {
			Vector<ContractedInvoiceAgency> invoiceAgencyList = getInvoiceAgencyHistory();
			long maxSeqNo = 0;
			for (ContractedInvoiceAgency agencyIter : invoiceAgencyList) {
				long seqNo = agencyIter.getIDI();
				if (seqNo > maxSeqNo) {
					maxSeqNo = seqNo;
				}
			}
			ContractedInvoiceAgency newCIA = (ContractedInvoiceAgency)AbstractFactory.createObject(ContractedInvoiceAgency.class);
			newCIA.setContract(_contract);
			newCIA.setCarrier(null);
			newCIA.setSeqNo(maxSeqNo +1);
			newCIA.setValidFromDate(date);
			newCIA.setBillingAgency(false);
			invoiceAgencyList.add(newCIA);
			FWValueHolder.setDirectValue(_invoiceAgencyHistory, invoiceAgencyList, this);
			agency = newCIA;
		}
		else if (agency.isAgreementTmcode() == agreementTmcode) {
			// remove the record if its predecessor already carries the same value
			Vector<ContractedInvoiceAgency> invoiceAgencyHist = getInvoiceAgencyHistory();
			int lSize = invoiceAgencyHist.size();
			int lLimitDate = date;
			int lPredecessorDate = Integer.MIN_VALUE;
			ContractedInvoiceAgency lPredecessor = null;
			for (int i=0;i<lSize;i++) {
				ContractedInvoiceAgency lAgency = invoiceAgencyHist.get(i);
				int lAgencyValidFromDate = lAgency.getValidFromDateI();
				// Example: entries from 100 (true) and 200 (true); setting true at 200 finds
				// predecessor 100 with true, so the entry from 200 is deleted.
				if (lAgencyValidFromDate < lLimitDate && lAgencyValidFromDate > lPredecessorDate) {
					lPredecessorDate = lAgencyValidFromDate;
					lPredecessor = lAgency;
				}
			}
			if (agency != lPredecessor && (lPredecessor==null || lPredecessor.isAgreementTmcode() == agreementTmcode)) {
				agency.delete();
				getInvoiceAgencyHistory().remove(agency);
			}
		}
		agency.setAgreementTmcode(agreementTmcode);
	}

	/**
	 * Returns true if the contract has only postpaid services.
	 * <ul>
	 * <li>For contract state 4, only services whose current status task is the contract status task are checked
	 * <li>Otherwise the result of {@link #hasOnlyPostpaidCPEs()} is returned
	 * </ul>
	 */
	public boolean hasOnlyPostpaidCPEsForMNP() throws ComponentException, ValidationException {

		// For deactivated contracts, only elements whose current status task equals the contract
		// status task are checked, and a prepaid one makes the result false. With no contract task
		// every element is skipped and the result is true.
		ContractStatusI coStatus = getContract().getCurrentStatusI();
		if (coStatus.getStateI() == ContractStatusI.Deactive) {
			boolean onlyPostpaidCPEs = true;
			Vector<ContractedProductElement> cpeList = getContractedProductElements();
			int lSize = cpeList.size();
			for (int i = 0; i < lSize && onlyPostpaidCPEs; i++) {
				ContractedProductElement cpe = cpeList.get(i);
	
				if (coStatus.getTaskI() != null && coStatus.getTaskI().equals(cpe.getCurrentStatusEntry().getTaskI())) {
					// service must have the same status task id with Contract
					// status task id
					boolean lIsPrepaid = cpe.isPrepaidI();
					if (lIsPrepaid) {
						onlyPostpaidCPEs = false;
					}
				}
			}
			return onlyPostpaidCPEs;
		} 
		else {
			return hasOnlyPostpaidCPEs();
		}
	}

	
	/**
	 * Returns the activated money wallets of the contract.
	 */
	public List<NetworkService> getActivatedMoneyWallets() throws ValidationException, ComponentException {
    	
		// Network services whose cost control package is a money wallet, taken from elements that
		// are active without a pending status; a service is listed once per such element.
		List<NetworkService> activatedMoneyWallets = new ArrayList<NetworkService>(2);
		
		for (ContractedProductElement contrProdElem : getContractedProductElements()) {
			ProductElementTemplateI prodElemTempl = contrProdElem.getProductElementI().getProductElementTemplateI();
			if (prodElemTempl instanceof NetworkService) {
				NetworkService networkService = (NetworkService)prodElemTempl;
				if ((networkService.getCostControlPackageI() != null) && (networkService.getCostControlPackageI().isMoneyWalletI())
						&& (contrProdElem.getPendingStatusEntryI() == null) && (contrProdElem.getStateI() == ContractedProductElementI.Active)) {
					activatedMoneyWallets.add(networkService);
				}
			}
		}
		return activatedMoneyWallets;
    }

    /**
     * Sets the SDP ID for the composite subscription
     *
     * @param sdpId the SDP ID
     * @throws com.welroro.ccb.func.ect.ComponentException
     *          Thrown if the SDP ID is the BSCS default ID and the contract is a charging system contract,
     *          or if it is another ID and an existing contract is not on hold without pending status
     */
    public void setSdpId(long sdpId) {
        // An unset value is stored without checks. A value other than the default ID needs the CS
        // Data subsection and, for an existing contract, state Onhold with no pending status. The
        // default ID is refused for charging-system contracts.
        if(!NullConversion.isNull(sdpId)) {
        	Contract contract = getContract();
            long bscsDefaultSdpId = TopologyAdministrator.getInstance().getBscsDefaultSdpId();
            if(sdpId != bscsDefaultSdpId) {
                contract.getContractType().checkSectionSubsectionUsed("Product Section", "CS Data");
                if(!contract.isNew() && (contract.getState() != ContractStatusI.Onhold || contract.getPendingStatusI() != null)) {
                  throw new ComponentException("Contract.ContractStatusOnholdRequired", new Object[]{ contract.getIDI(), contract.getPublicKey() });
                }

            } else {
              if(contract.isChargingSystemContract()) {
                  throw new ComponentException("CMS.Contract.CannotAssignBSCSDefaultSdpIDToCSContract", new Object[]{ contract.getIDI(), contract.getPublicKey() });
              }
            }
        }
        _sdpId = sdpId;
    }

    /**
     * Provides the SDP ID for the composite subscription
     *
     * @return long
     */
    public long getSdpId() {
        // The stored value and this object go to the strategy from the factory, and the strategy
        // decides the returned ID.
        SDPIdResolverStrategy resolverStrategy = SDPResolverStrategyFactory.getStrategy();
        return resolverStrategy.getSdpId(this, _sdpId);
    }

	
	public ValueHolderInterface _fafElements = new ValueHolder(new Vector());

	
	public Vector<FafElement> getFafElements(){
		return (Vector<FafElement>)FWValueHolder.getValue(_fafElements);
	}

	public void setFafElements(Vector<FafElement> pFafElements) throws ComponentException{
		FWValueHolder.setValue(_fafElements, pFafElements, this);
	}

	/**
	 * Verifies if the ContractedCompositeProduct is getting a resource operation in any of your services
	 *
	 * @return boolean
	 */
	protected boolean hasPendingResource() {
		// Checks device requests, then per-element resource requests, then requested carriers; the
		// first hit returns true.
		if (hasPendingDevice()) {
			return true;
		}
		ContractedProductElement contractedPE;
		Vector<ContractedProductElement> listPEs = getContractedProductElements();
		if (!listPEs.isEmpty()) {
			for (Iterator<ContractedProductElement> iterPEs = listPEs.iterator(); iterPEs.hasNext();) {
				contractedPE = iterPEs.next();
				if (contractedPE.hasResourcePendingRequest()) {
					if (_log.isLoggable(Level.FINE)) {
						_log.fine("Pending resource on service SNCODE="+contractedPE.getProductElementID()+" for CO_ID="+getIDI());
					}
					return true;
				}
			}
		}
		return hasPendingCarrier();
	}

	
	/**
	 * The method returns whether and only if the contract has a multi SIM product element
	 */
	@Override
	public boolean hasMultiSIMProductElement(){
		return getMultiSIMProductElement()!=null;
	}

	
	/**
	 * The method returns the multi SIM product element of the contract
	 */
	@Override
	public ContractedProductElement getMultiSIMProductElement(){
		// get ProductElementI
		ProductElementI productElement = getCompositeProductI().getMultiSIMProductElement();		
		// A rate plan without a multi-SIM element gives null. Otherwise the first contracted
		// element with that product element ID across all profiles is returned.
		if(productElement == null){
			return null;
		}

		// get ContractedProductElements from the provided product element
		List<ContractedProductElement> contractedMultiSIMProductElements =  
				getContractedProductElements(productElement.getIDI());
		
		// return the first one 
		if(!contractedMultiSIMProductElements.isEmpty()){
			return contractedMultiSIMProductElements.get(0);
		}
		return null;
	}

	/**
	 * Returns the contracted properties related to the respective resource, which must be considering only the active (non pending)
	 * @param pResource the entry resource 
	 * @return ContractedResourcesProperties related to the resource informed
	 * @throws ComponentException in case of error to get the resource on activated contracts
	 */
	public ContractedResourcesProperties getContractedResourceProperties(ResourceI pResource)
	throws ComponentException {
		// Searches only active numbered entries (with a SIM number and no deactivation date). No
		// match raises an error instead of returning null.
		for(Iterator<ContractedResourcesPropertiesI> iter = getAllActivatedContractedResourcesProperties().iterator(); iter.hasNext();) {
			ContractedResourcesProperties conResourcesProperties = (ContractedResourcesProperties)iter.next();
			if(pResource.equals(conResourcesProperties.getResource())) {
				return conResourcesProperties;
			}
		}
		throw new ComponentException("CMS.RC3026");
	}

	/**
	 * Removal of specified contracted resource (storage medium).
	 *  
	 * @param pStorageMedium removal resource
	 * @param pRetention resource related retention mode
	 * @throws ComponentException in case of error to get resources etc
	 */
	public void deleteContractedResource(StorageMediumI pStorageMedium, String pRetention)
	throws ComponentException {
		// Removes a storage medium from a multi-SIM contract. The retention mode comes from the
		// argument (validated) or from the entry. Pending requests are refused, as are an entry
		// already in state D, a deactivated or suspended contract, and removing the last active
		// SIM. Active contracts get a removal note, state D, requested deactivation and a port
		// deletion task.
		Contract contract = getContract();
		ContractedResourcesProperties resourcePropToRemove = getContractedResourceProperties(pStorageMedium);
		
		KeyValueI[] retention = null;
		if (pRetention != null) {
			retention = new KeyValueI[] { new KeyValueI("PRODUCT_STORAGEMEDIUM_RETENTION_MODE", pRetention) };
			ContractService.getInstance().validateRetentionMode(Integer.valueOf(pRetention));
		} else {
			retention = new KeyValueI[] { new KeyValueI("PRODUCT_STORAGEMEDIUM_RETENTION_MODE", String.valueOf(resourcePropToRemove.getResourceRetentionTypeI().value())) };
		}
		
		
		if(getContract().hasPendingRequests()) {
			throw new ComponentException("CMS.MultiSIM.PendingRequest",
					new Object[]{getContract().getIDI(), getContract().getPublicKey()});
		}
		
		int actionId = ContractSettings.PRODUCTELEMENT_PORT_DELETION;			
		if("D".equals(resourcePropToRemove.getState())) {
			throw new ComponentException("CMS.Contract.ResourceNotAssignedToContract", 
				new Object[]{pStorageMedium.getSerialNumberI(),contract.getPublicKey()});
		}
		final int state = contract.getCurrentStatusI().getStateI();
		if (state == ContractStatusI.Deactive) {
			throw new ValidationException("CMS.Contract.CannotModifyDeactivatedContract");
		} else if(state == ContractStatusI.Suspended) {
			throw new ValidationException("CMS.Contract.CannotModifySuspendedContract");
		} 
		if(contract.hasPendingRequests()) {
			throw new ComponentException("CMS.RC5008-002",
					new Object[]{ contract.getIDI(), contract.getPublicKey() });
		}
		if (state == ContractStatusI.Active || state == ContractStatusI.Suspended) {
			List<ContractedResourcesPropertiesI> allCurrentlyAssignedResourceProps = getAllActivatedContractedResourcesProperties();
			if (allCurrentlyAssignedResourceProps.size() == 1) {
				throw new ComponentException("CMS.Contract.RemovalOfLastStorageMediumNotAllowed");
			}
		}
		
		if(state == ContractStatusI.Active) {
			createResourceEventMessage(pStorageMedium, "CC DEVICE REMOVED");
			resourcePropToRemove.setState("D");
			resourcePropToRemove.setRequestedState(ContractedResourcesPropertiesI.Deactive, retention, actionId);
			long time = ServerTime.getCurrentTimeAsLong();
			short priority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
			// The negated new request ID serves as the task's parent request.
			long parent_request = -1L * TaskManagementAdministrator.getInstance().getNewRequestIdI();
			
			ContractTaskHandler taskHandler = getContract().getContractTaskHandler();
			taskHandler.registerAction(actionId,
					new AbstractDomainObjectI[] { getContract(), resourcePropToRemove },
					time,
					priority,
					TaskTypeI.Provisioning,
					"Y",
					"Y",
					parent_request
			);
		}
		// Recomputes the SIM count parameter after the entry is requested for deactivation, so
		// that entry is no longer counted.
		updateMultiSIMCompositeProductParam();

		// Example: two SIMs with one removed leaves one counted, so the multi-SIM service is
		// deactivated when licensed and contracted.
		List<ContractedResourcesPropertiesI> activatedContractedResourcesProperties = getAllActivatedNonPendingDeactivatedContractedResourcesProperties();
		if (activatedContractedResourcesProperties.size()==1 && isMultiSimLicenseAvaliable() && hasMultiSIMProductElement()){
			deactivateMultipleSIMService(getMultiSIMProductElement());
		}
	}

	private void deactivateMultipleSIMService(ContractedProductElement pContractedProductElement) throws ValidationException, ComponentException {
		// Flags the task handler and deactivates the element as of today with an internal reason;
		// a missing element is an error.
		if(pContractedProductElement==null){
			throw new ComponentException("CMS.MultiSIM.ServiceMissing", new Object[] { getContract().getIDI(), getContract().getPublicKey()});
		}
		getContract().getContractTaskHandler().setDeactivateMultiSIMService(true);
		pContractedProductElement.changeStateI(ContractedProductElementI.Deactive, ServerTime.getCurrentDateAsInt(), ContractedProductElementI.Reason_Internal);
	}

	private void createResourceEventMessage(ResourceI pNewResource, String shortDescription) throws ComponentException, ValidationException {
		ResourceTypeI type = pNewResource.getResourceTypeI();
		// Only ports and storage media get a note; the short description picks the assignment or
		// removal key.
		if(type == ResourceTypeI.storage_medium || type == ResourceTypeI.port) {
			NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
			definition.ShortDescription = shortDescription;
			definition.Contract = getContractI();
			definition.OrgNode = definition.Contract.getContractHolderI();
			definition.Status = "NOTE";
			definition.Priority = 4;
			ContractResourceI newResource = (ContractResourceI)pNewResource;
			if(shortDescription.equals("CC DEVICE ASSIGNED")) {
				fillResourceDefinition(newResource, definition, "nlsAssignment");
			}
			else if(shortDescription.equals("CC DEVICE REMOVED")) {
				fillResourceDefinition(newResource, definition, "nlsRemotion");
			}
			ContractAdministrator.getInstance().getBpemAdministrator().createNLSSystemEventMessageI(definition);
		}
	}


	private void fillResourceDefinition(ContractResourceI pResource, NLSSystemEventMessageDefinitionI pDefinition, String pNslKey) {
		// get type
		TelecomTechnologyI technology = pResource.getNetworkI().getTelecomTechnologyI();
		String label = getResourceDisplayLabel(technology, pResource, pResource.getResourceTypeI());
		
		String imsiLabel = "";
		ResourceTypeI type =  pResource.getResourceTypeI();
		String newNumber = "";
		String newIMSInumber = "";
		int simID = Integer.MIN_VALUE;
		List<String> nlsFields = new ArrayList<String>();
		if (type == ResourceTypeI.port) {
			PortI newPort = (PortI)pResource;
			newNumber = newPort.getPortNumberI();
		} 
		else if (type == ResourceTypeI.storage_medium) {
			StorageMediumI newStorageMedium = (StorageMediumI)pResource;
			newNumber = newStorageMedium.getSerialNumberI();
			PortI newPort = newStorageMedium.getPortI();
			if (newPort!=null) {
				newIMSInumber = newPort.getPortNumberI();
				imsiLabel = getResourceDisplayLabel(technology, newPort, newPort.getResourceTypeI());
			}
			// A description that matches no current entry gives null; it is checked through
			// NullConversion.isNull before the SIM number is read, so the SIM number stays
			// Integer.MIN_VALUE then.
			ContractedResourcesProperties vNewConResources = getCurrentContractedResourcesProperties(pResource);
			if(!NullConversion.isNull(vNewConResources)){
				  simID = vNewConResources.getSimID();
				}
		} 
		
		StringBuilder buffer = new StringBuilder();
		buffer.append(label);
		buffer.append(" %s\r\n");
		nlsFields.add(pNslKey);
		// The SIM line and its key appear only when a SIM number was found.
		if(simID != Integer.MIN_VALUE){
			buffer.append("%s: ");
			buffer.append(simID);
			buffer.append("\r\n");
			nlsFields.add("nlsSimID");
		}
		buffer.append(newNumber);
		if(!NullConversion.isNull(newIMSInumber)){
			buffer.append("\r\n");
			buffer.append(imsiLabel);
			buffer.append("\r\n");
			buffer.append(newIMSInumber);
		}
		pDefinition.NLSKeys = nlsFields.toArray(new String[nlsFields.size()]); 
		pDefinition.LongDescription = buffer.toString();
	}
}
