package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedCustomerProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Contract.bscs_core.persistence.PContractedCompositeProduct;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.PortGeneration;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedCompositeProduct
extends    ContractedCustomerProduct
implements ContractedCompositeProductI

{
    /* Persistent Arrtibutes */
	protected ValueHolderInterface _compositeProduct = new ValueHolder();
    /**
     * Starting with an empty vector means a new object returns an empty list instead of null.
     */
    protected ValueHolderInterface _contractedProductElements = new ValueHolder(new Vector());

    /* Transient Arrtibutes */
    protected transient HashMap<Long, ContractedSimpleProduct> _contractedSimpleProducts;
    /**
     * These transient fields are not persisted. cleanTransientReferences and delete set the flag
     * and counters back to these start values.
     */
    protected transient boolean _hierarchyInitialized;
    protected transient int _maxSeqNo =  Integer.MIN_VALUE;
    protected transient HashMap<ProfileI, HashMap<Long, ContractedProductElement>> _contractedProductElementsHandles;
    private transient int _maxConSimpleProduct = 0;

    /* Persistent Arrtibutes */
    protected ValueHolderInterface _preferredLongDistanceCarrier = new ValueHolder();

    /* Persistent Arrtibutes */
    protected ValueHolderInterface _localExchangeCarrier = new ValueHolder();

    protected transient Vector<ContractedResourcesPropertiesI> _currentContractedResourcesProperties;

    /**
     * Each entry fills one %s of the rate plan change text, in order. nlsCompositeProduct appears
     * twice because both the old and the new product name are labelled with it. Changing the order
     * or count breaks the message.
     */
    protected static final String[] NLS_RATEPLAN_CHANGE_KEYS = new String[]
            {"nlsContractNumber", "nlsCompositeProduct",
             "nlsExchanged", "nlsReplacement", "nlsCompositeProduct"};

    /* Persistent Arrtibutes */
    protected DirectorySettings _directorySettings ;
    
	public List<ContractedResourcesPropertiesI> getAllActivatedContractedResourcesProperties() throws ComponentException, ValidationException {
	
		List<ContractedResourcesProperties> allProps = this.getContractedResourcesProperties();
		List<ContractedResourcesPropertiesI> allActProps = new ArrayList<ContractedResourcesPropertiesI>();
		Iterator<ContractedResourcesProperties> allPropsIter = allProps.iterator();
		while (allPropsIter.hasNext()) {
			ContractedResourcesProperties prop = (ContractedResourcesProperties) allPropsIter.next();
			// Entries with SIM ID -1 are left out, and so are entries that have a deactivation
			// date.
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
            	// Deactivated directory numbers are ignored. Only resources of type
            	// directory_number are candidates.
            	if (NullConversion.isNull(contrDNProperty.getDeactivationDateI())){
	                DirectoryNumberI dirNum = contrDNProperty.getDirectoryNumberI();
		            if (dirNum.getResourceTypeI() == ResourceTypeI.directory_number) {
		            	if (contrDNProperty.isMainDirectoryNumberI()) {
		            		return dirNum;
		            	}
		            	NetworkServiceI networkService = contractedProductElement.getNetworkService();
		            	NetworkServiceDefinitionI teleService = networkService.getMainNetworkServiceDefinitionI();
		                if (teleService != null && teleService.isTeleServiceI())
		                {
		                    teleServiceDN = dirNum;
		                    // This break only leaves this element's directory number list. Later
		                    // elements are still scanned, so a main directory number there still
		                    // returns at once, and a later teleservice number replaces this one.
		                    break;
		                } else {
		                	DirectoryNumberI dn = dirNum;
		                    if (firstDirectoryNumber == null) {
		                    	firstDirectoryNumber = dn;
		                    } else {
		                        // The comparison is strict, so on equal modification dates the
		                        // number seen first is kept.
		                        if (dn.getLastStateModificationDateI() < firstDirectoryNumber.getLastStateModificationDateI()) {
		                            firstDirectoryNumber = dn;
		                        }
		                    }
		                }
		            }
            	}
            }
        }
        // A teleservice number wins over the earliest-modified one. If no active directory number
        // exists, null is returned.
        return (teleServiceDN != null) ? teleServiceDN : firstDirectoryNumber ;
    }

    /**
     * resets the transient state of this contracted composite product
     *
     */
    protected void cleanTransientReferences(){
        // _contractedSimpleProducts and _contractedProductElementsHandles are not cleared here.
        // Only the flag, the counters and the current resource properties are reset.
        _hierarchyInitialized = false;
        _maxSeqNo = Integer.MIN_VALUE;
        _maxConSimpleProduct = 0;
        _currentContractedResourcesProperties = null;
    }

    //***********************************************************************
    //*** AbstractDomainObject related methods 
    @Override
    public void createAggregatedObjects() throws ComponentException, ValidationException {
        super.createAggregatedObjects();

        // _directorySettings is assigned only here in this class.
        // getContractAnonymizationPackageHandleI dereferences it without a null check.
        _directorySettings = (DirectorySettings) AbstractFactory.createAggregatedObject(this, DirectorySettings.class);
    }
    //***********************************************************************
    //*** ContractedCompositeProductI related methods 

	public ContractedSimpleProduct createAndAddContractedSimpleProduct(SimpleProductI pSimpleProduct) throws ComponentException, ValidationException {
        ContractedSimpleProduct contractedSimpleProduct = null;
        HashMap<Long, ContractedSimpleProduct> allContractedSimpleProducts = getContractedSimpleProductsMap();
        if (allContractedSimpleProducts == null)
        {
            allContractedSimpleProducts = new HashMap<Long, ContractedSimpleProduct>();
        }

        Long lSimpleProductKey = pSimpleProduct.getIDI();
        // Simple products are keyed by the simple product ID. A second call for the same product
        // returns the existing entry and does not consume an ID.
        contractedSimpleProduct = allContractedSimpleProducts.get(lSimpleProductKey);
       
        if (contractedSimpleProduct == null)
        {
            contractedSimpleProduct = (ContractedSimpleProduct)AbstractFactory.createObject(ContractedSimpleProduct.class);
            // IDs are handed out per instance as 0, 1, 2, ... in creation order, e.g. three new
            // simple products get 0, 1 and 2. The counter is reset to 0 by delete and
            // cleanTransientReferences.
            contractedSimpleProduct.setID(_maxConSimpleProduct);
            _maxConSimpleProduct ++;
            contractedSimpleProduct.setProduct(pSimpleProduct);
            contractedSimpleProduct.setParent(this);
            contractedSimpleProduct.setContract(_contract);
            allContractedSimpleProducts.put(lSimpleProductKey, contractedSimpleProduct);
            // The local map is stored back only when an entry is added, so a map created above for
            // a null cache is kept only in that case.
            _contractedSimpleProducts = allContractedSimpleProducts;
        }

        return contractedSimpleProduct;
    }

    protected ContractedResource createContractedResource(ResourceI pResource) 
    throws ComponentException, ValidationException
    {  
        if (pResource.getResourceTypeI() != ResourceTypeI.cug) {
            // CUG resources get no contracted resource, so this method returns null for them and
            // callers must allow for that.
            return createContractedResourcesProperties (pResource);
        } 
        return null;
    }

    protected ContractedResource createContractedResourcesProperties(ResourceI pResource) throws ComponentException, ValidationException
    {
        ContractedResourcesProperties vConResource = (ContractedResourcesProperties)AbstractFactory.createObject(ContractedResourcesProperties.class);
        vConResource.setContract(_contract);
        // The sequence number is taken before the entry is added to the list.
        vConResource.setSeqNo(getNextMaxSequenceForContractedResourceProperties());
        vConResource.setResource(pResource);
        addContractedResourcesProperties(vConResource);
        // Valid-from is set to the current server time only when the contract state is 1.
        // Otherwise it is left unset here.
        if (getContract().getCurrentStatusI().getStateI() == 1 ) {
           vConResource.setValidFromDate(ServerTime.getCurrentTimeAsLong());
        }
        return vConResource;
    }

    public void createProductReplacementEventMessage(CompositeProductI pOldProduct, CompositeProductI pNewProduct) throws ComponentException, ValidationException {

        // Get the contract holder from the contract
        ContractI contract = getContractI();
        OrgNodeI orgNode = contract.getContractHolderI();

        StringBuilder buffer = new StringBuilder();
        NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();

        definition.ShortDescription = "CC RATEPLAN CHANGED";
        definition.OrgNode = orgNode;
        definition.Status = "NOTE";
        definition.Priority = 4;
        definition.Contract = contract;

        // The five %s placeholders are filled in order from NLS_RATEPLAN_CHANGE_KEYS, so they must
        // stay in step with that array. For contract key K, old product "A" and new product "B"
        // the text is "%s K   %s->A %s. %s %s->B".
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

        // The type test uses only the new resource, and both resources are then cast to
        // ContractResourceI. Any other type produces no event at all.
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
                // The retention type comes first from the administrator for this resource type and
                // the given properties. The entry's own retention type is used only when that
                // yields null.
                ResourceRetentionTypeI vRetentionType = ContractAdministrator.getInstance().
                getProductRetentionTypeI(vResource.getResourceTypeI(),pProperties);

                if (vRetentionType == null) {
                    vRetentionType = vConProperty.getResourceRetentionTypeI();
                }

                // A failed removal is only logged at severe level. Deletion of this entry and of
                // the rest carries on.
                if (!vResource.removeFromContractI(custContract.getIDI(), vRetentionType,false)) {
                	_log.severe("Could not perform resource retention for resource with id " + vResource.getIDI());
                }
            }

            // ResourceRetention for the associated port, depending on the port owner of the HLR
            if ((vConProperty.getHLRI() != null) && (vConProperty.getHLRI().getPortOwnerI() == 1)) {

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
        // The emptied vector is set back so that the contracted resource properties stay empty
        // after delete.
        vConProperties.clear();
        setContractedResourcesProperties(vConProperties);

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

        Vector<ContractedSimpleProductI> vChildren = getChildrenI();
        Iterator<ContractedSimpleProductI> vIterator = vChildren.iterator();
        while (vIterator.hasNext()) {
            ContractedSimpleProductI lContractedSimpleProductI = vIterator.next();
            ((ContractedSimpleProduct)lContractedSimpleProductI).delete(pProperties);
        }

        Vector<ContractedProductElement> vList = new Vector<ContractedProductElement>(0);
        // The product elements are replaced by an empty vector instead of deleting each element
        // here.
        FWValueHolder.setDirectValue(_contractedProductElements,vList,this);

        setCarrier(null,CarrierRoleI.LocalExchangeCarrier);
        setCarrier(null,CarrierRoleI.LongDistanceCarrier);

        setNetwork(null);
        setTechnology(null);
        setTechnologyFlavour(null);

        _maxConSimpleProduct = 0;
        _maxSeqNo = Integer.MIN_VALUE;

        cleanTransientReferences();

        // Template resource properties exist to be deleted only for customer contract template
        // types.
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
                AbstractDomainObject lObject = (AbstractDomainObject)lConServiceProperties.get(i);
                lObject.delete();
            }

            // Cleared and set back so that no deleted service property remains referenced.
            lConServiceProperties.clear();
            setContractedServiceProperties(lConServiceProperties);
        }
        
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
        return lookupDescriptor(PContractedCompositeProduct.class);
    }

    //***********************************************************************
    //*** AbstractContract related methods 
    @Override
    public ContractI getCarrierI(CarrierRoleI pRole)
    {
        ContractI carrier;
        // Any role other than LongDistanceCarrier reads the local exchange carrier, including null
        // if the holder is empty.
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
        Vector<ContractedSimpleProductI> vList = getChildrenI();
        // pIndex must lie between 0 and getChildCountI() - 1. The order follows HashMap iteration,
        // not creation order, so an index is not a stable handle once children are added.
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
        if (!_hierarchyInitialized) {
            initializeHierarchy();
        }

        HashMap<Long, ContractedSimpleProduct> vConSimpleProducts =  getContractedSimpleProductsMap();
        // A new vector is built on every call. Changes to it do not reach the internal map.
        return new Vector<ContractedSimpleProductI>(vConSimpleProducts.values());
    }

    @Override
    public CompositeProductI getCompositeProductI() 
    throws ComponentException, ValidationException 
    {
        CompositeProductHandleI cph = (CompositeProductHandleI)FWValueHolder.getValue(_compositeProduct);
        // A missing template handle is reported as a validation error, never as a null result.
        if (cph == null)
        {
            throw new ValidationException( "Contract.MissingCompositeProductTemplate" );
        }
        // The result is resolved through the handle to its current released product.
        return cph.getCurrentReleasedI();
    }

	@Override
	public AnonymizationPackageHandleI getContractAnonymizationPackageHandleI() throws ComponentException, ValidationException {
        return _directorySettings.getContractAnonymizationPackageHandle();
	}

    public Map<ProfileI, HashMap<Long, ContractedProductElement>> getContractedProductElementMap()
    throws ComponentException, ValidationException
    {
    	// initializeHierarchy runs on every call here, whether or not _hierarchyInitialized is
    	// already set.
    	initializeHierarchy();
        return _contractedProductElementsHandles;
    }


    public boolean hasPendingRequests() throws ComponentException, ValidationException {
        // Only customer contracts can have pending requests. For any other contract this always
        // returns false.
        if (getContract().isCustomerContract()) {
            // The checks run in this order and stop at the first pending item: product change,
            // carrier, device, tariff options, product elements, then FAF elements.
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
    
    protected boolean hasPendingCarrier() {
        // The local exchange carrier is checked before the long distance carrier. Either pending
        // request makes the contract pending.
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
    	Vector<ContractedResourcesPropertiesI> contrResPropListI = getContractedResourcesPropertiesI();
    	int lSize = contrResPropListI.size();
    	for(int i=0; i<lSize; i++) {
    		ContractedResourcesPropertiesI crpI = contrResPropListI.get(i);
            // Any requested state other than 0 counts as a pending device.
            if (crpI.getRequestedStateI() != 0)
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
        boolean isSPchangePending = false; 
        List<ContractedProductElement> cpeList = getContractedProductElements();
        ContractedProductElement cpe;
        // The scan stops at the first element with a pending or new SP change request.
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
        return (Vector<ContractedProductElement>) _contractedProductElements.getValue() ;
    }

    @Override
    public Vector<ContractedProductElementI> getContractedProductElementsI() {
        return (Vector<ContractedProductElementI>) FWValueHolder.getValue(_contractedProductElements);
    }


    public boolean hasContractedProductElements(){
        // An empty list gives false. A freshly created object starts with an empty vector.
        Vector<ContractedProductElement> lConProductElements = getContractedProductElements();
        return lConProductElements.size() > 0;
    }



	public PortGeneration getPortGeneration(Port pPort) {
        TelecomTechnologyFlavour submarket = (TelecomTechnologyFlavour)getContract().getProductSectionI()
	    .getContractedProductI().getTechnologyFlavourI();
	    List<PortGeneration> portGensList = submarket.getPortGenerations();
	    Iterator<PortGeneration> portGensIter = portGensList.iterator();
	    PortGeneration portGen = null;
	    while (portGensIter.hasNext()) {
	        portGen = portGensIter.next();
	        if (((Object) portGen.getResourceRegulation()).equals(pPort.getResourceRegulationI())) {
	            break;
	        }
	    }
	    return portGen;
	}
}
