package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedCustomerProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Pricing.bscs_core.PricingScheme;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Contracted composite product of a contract. It owns the contracted product elements, groups them
 * under lazily built contracted simple products and caches the current contracted resources
 * properties in transient fields.
 */
public class ContractedCompositeProduct
extends ContractedCustomerProduct
implements ContractedCompositeProductI
	{
	protected ValueHolderInterface _compositeProduct = new ValueHolder();
	protected ValueHolderInterface _deletedContractedProductElements = new ValueHolder(new Vector<ContractedProductElement>(1));
	/**
	 * Long.MIN_VALUE marks "no alternative pricing scheme", as tested through
	 * NullConversion.isNull in getPricingSchemeI.
	 */
	protected long _alternativePricingScheme = Long.MIN_VALUE;
	/**
	 * Transient caches that are not persisted. They are rebuilt from the product elements by
	 * initializeHierarchy.
	 */
	protected transient HashMap<Long, ContractedSimpleProduct> _contractedSimpleProducts;
	protected transient boolean _hierarchyInitialized;
	/**
	 * Starts at Integer.MIN_VALUE so getNextMaxSequenceForContractedResourceProperties finds it
	 * null through NullConversion.isNull and scans the stored properties once.
	 */
	protected transient int _maxSeqNo = Integer.MIN_VALUE;
	protected transient HashMap<ProfileI, HashMap<Long, ContractedProductElement>> _contractedProductElementsHandles;
	protected ValueHolderInterface _requestedPreferredLongDistanceCarrier = new ValueHolder();
	protected ValueHolderInterface _requestedLocalExchangeCarrier = new ValueHolder();
	protected ValueHolderInterface _contractedResourcesProperties = new ValueHolder(new Vector<ContractedResourcesProperties>(5));
	/**
	 * Transient cache filled by retrieveCurrentContractedResourcesProperties. Null means not
	 * loaded yet.
	 */
	protected transient Vector<ContractedResourcesPropertiesI> _currentContractedResourcesProperties;
	protected transient Vector<ContractedResourcesPropertiesI> _currentContractResourcesPropertiesWithDeactivated;
	protected ValueHolderInterface _installationContacts = new ValueHolder(new Vector<PartyI>(3));
	protected String _equipmentStatus = "";
	protected Timestamp _installationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected String _equipmentType = "";
	protected Timestamp _validFromDateOfPricingScheme = NullConversion.TIMESTAMP_NULL_VALUE;
	protected ValueHolderInterface _technology = new ValueHolder();
	protected ValueHolderInterface _technologyFlavour = new ValueHolder();
	protected ValueHolderInterface _network = new ValueHolder();
	protected DirectorySettings _directorySettings;

	public Vector<ContractedProductElement> getDeletedContractedProductElements()
		{
		return (Vector<ContractedProductElement>) _deletedContractedProductElements.getValue();
		}

	@Override
	public Vector<ContractedResourceI> getContractedResourcesI() throws ComponentException, ValidationException
		{
		// Returns the same cached vector under a wider element type, not a copy. Changes made
		// through either view affect both.
		return (Vector<ContractedResourceI>) (Vector<?>) this.getContractedResourcesPropertiesI();
		}

	@Override
	public Vector<ContractedResourcesPropertiesI> getContractedResourcesPropertiesI() throws ComponentException,
		ValidationException
		{
		// Loaded once, then served from the transient cache. Failing to load throws with the
		// contract ID as parameter.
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
		// Unlike the other getters, this retrieves again on every call instead of only when the
		// cache is empty.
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
		// A null number returns null without loading the resources properties.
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
		ContractedSimpleProduct csp = getCorrespondingContractedSimpleProduct(pSimpleProduct);
		if (csp != null && csp.getSimpleProductI().equals(pSimpleProduct))
			{
			return csp;
			}
		else if (csp != null)
			{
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
				// The flag has to be cleared first, otherwise initializeHierarchy returns at once
				// and keeps the stale grouping.
				_hierarchyInitialized = false;
				initializeHierarchy();
				return getCorrespondingContractedSimpleProduct(lSimpleProduct);
				}
			else
				{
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
		return csp;
		}

	public HashMap<Long, ContractedSimpleProduct> getContractedSimpleProductsMap()
		{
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
			// Returns the first child whose simple product has the same ID, or null if none
			// matches.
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

		// The first cached entry is taken. An empty list yields null, while a missing list throws.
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

	@Override
	public int getIndexI(ContractedCustomerProductI pNode) throws ComponentException, ValidationException
		{

		Vector<ContractedSimpleProductI> vList = getChildrenI();
		int vSize = vList.size();

		for (int i = 0; i < vSize; i++)
			{
			ContractedSimpleProductI vConSimpleProduct = vList.get(i);

			// Matched by equals. Returns -1 when the node is not a child.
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

		// Pre-increment, so the cached maximum moves with each call. For stored sequence numbers
		// 1, 3, 2 the first call returns 4 and the next returns 5 without rescanning. An empty
		// list gives 1. Properties added without this method are not seen once the maximum is
		// cached.
		return ++_maxSeqNo;
		}

	public ContractedResourcesProperties getPendingContrResProperties()
		{
		List<ContractedResourcesProperties> propertiesList = getContractedResourcesProperties();
		if (!propertiesList.isEmpty())
			{
			ContractedResourcesProperties crpI = null;
			int lSize = propertiesList.size();
			for (int i = 0; i < lSize; i++)
				{
				crpI = propertiesList.get(i);
				// Returns the first entry whose requested state is 2. Returns null when the list
				// is empty or no entry matches.
				if (crpI.getRequestedStateI() == 2)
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
		// The PricingScheme role comes from the composite product. Every other role uses the
		// alternative pricing scheme.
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

			// Queried only when an alternative scheme is set. The query matches its ID as parent
			// with child ID 0, and the first hit is taken. The result is null when unset or when
			// nothing matches.
			if (!NullConversion.isNull(_alternativePricingScheme))
				{
				// Build the expression
				ExpressionBuilder expBu = new ExpressionBuilder();
				// ---- PricingScheme handles
				Expression expr1 = expBu.get("_parentID").equal(_alternativePricingScheme).and(
					expBu.get("_childID").equal(0));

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
		// Resolves through the stored handle to its current released product. A missing handle
		// throws CMS.RC2017, whereas getProductI goes through getCompositeProductI and throws a
		// different key.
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

		// The hierarchy has to exist before the elements are read here.
		if (!_hierarchyInitialized)
			initializeHierarchy();

		Vector<ProvisionableElementI> vProvisionableElements = new Vector<ProvisionableElementI>();

		Vector<ContractedProductElement> vConProducts = getContractedProductElements();

		Iterator<ContractedProductElement> vIter = vConProducts.iterator();
		while (vIter.hasNext())
			{
			ContractedProductElementI vConProductElementI = vIter.next();

			if (vConProductElementI.getProductElementI().isProvisioningRequiredI())
				vProvisionableElements.add(vConProductElementI);
			}

		// Resources are appended after the provisioning-relevant product elements, so elements
		// always come first.
		Vector<ContractedResourceI> vConResources = getContractedResourcesI();
		vProvisionableElements.addAll(vConResources);

		return vProvisionableElements;
		}

	@Override
	public ContractI getRequestedCarrierI(CarrierRoleI pRole)
		{
		ContractI carrier;
		// Any role other than LongDistanceCarrier yields the local exchange carrier. A null role
		// throws NullPointerException.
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
		if (_currentContractedResourcesProperties == null)
			{
			retrieveCurrentContractedResourcesProperties();
			if (_currentContractedResourcesProperties == null)
				{
				// Unlike getContractedResourcesPropertiesI, a missing list throws
				// ComponentException here.
				throw new ComponentException("Contract.MissingContractedResources");
				}
			}
			
		Iterator<ContractedResourcesPropertiesI> iterator = _currentContractedResourcesProperties.iterator();
		Vector<ResourceI> resourcesList = new Vector<ResourceI>(_currentContractedResourcesProperties.size());
		while (iterator.hasNext())
			{
			ContractedResourcesPropertiesI contractedResourcesProperties = iterator.next();
			ResourceI resource = retrieveResourceFromContractedResourcesProperties(contractedResourcesProperties, pType);
			// Duplicates are dropped by equals, keeping order of first appearance.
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

		Iterator<ContractedResourcesPropertiesI> iterator = _currentContractedResourcesProperties.iterator();
		Vector<ResourceI> resourcesList = new Vector<ResourceI>(_currentContractedResourcesProperties.size());

		while (iterator.hasNext())
			{
			ContractedResourcesPropertiesI contractedResourcesProperties = iterator.next();
			// For each properties entry the port, equipment and storage medium are collected in
			// that order, each added only once across the whole result.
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

		ContractStatusI vStatus = getContractI().getPendingStatusI();
		TaskI lTask = null;
		// Null when the contract has no pending status.
		if (vStatus != null)
			lTask = vStatus.getTaskI();
		return lTask;
		}

	@Override
	public int getValidFromDateOfPricingSchemeI()
		{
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
	 * Builds the per-profile element map and links each element to a contracted simple product.
	 */
	protected void initializeHierarchy() throws ComponentException, ValidationException
		{
		// Double-checked under the instance lock so the hierarchy is built once per object.
		// Callers that need it rebuilt clear _hierarchyInitialized first.
		if (!_hierarchyInitialized)
			{
			synchronized (this)
				{
				if (!_hierarchyInitialized)
					{
					HashMap<ProfileI, HashMap<Long, ContractedProductElement>> vMap = _contractedProductElementsHandles;
					HashMap<Long, ContractedProductElement> innerMap = null;
					if (vMap != null)
						{
						// Smart references are refreshed only when a previous map exists, that is,
						// on a rebuild.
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
						// Rebuilt from scratch on every initialization, so elements removed since
						// the last build drop out of the map.
						vMap = new HashMap<ProfileI, HashMap<Long, ContractedProductElement>>(lSize * 2);
						for (int i = 0; i < lSize; i++)
							{
							contractedProductElement = elementList.get(i);
							simpleProduct = contractedProductElement.getSimpleProduct();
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
							// Keyed by profile, then by product element ID. A later element with
							// the same profile and ID replaces the earlier entry. The stored value
							// is whatever addContractedProductElement returns.
							innerMap.put(contractedProductElement.getProductElementID(),
								contractedSimpleProduct.addContractedProductElement(contractedProductElement));
							vMap.put(contractedProductElement.getProfileI(), innerMap);
							}
						_contractedProductElementsHandles = vMap;
						}
					else
						{
						// An empty element list still yields empty, non-null maps, so readers need
						// no null check after initialization.
						_contractedSimpleProducts = new HashMap<Long, ContractedSimpleProduct>();
						_contractedProductElementsHandles = new HashMap<ProfileI, HashMap<Long, ContractedProductElement>>();
						}
					// Set on both branches, so an empty contract is not rebuilt on every call.
					_hierarchyInitialized = true;
					}
				}
			}
		}

	@Override
	public boolean isCallsAnonymizationEnabledI()
		{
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


}
