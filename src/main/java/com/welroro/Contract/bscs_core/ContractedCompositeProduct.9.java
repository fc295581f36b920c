package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A ContractedCompositeProduct relates a CompositeProduct to
 * a CustomerProduct from the customer base.
 *
 */
public class ContractedCompositeProduct extends ContractedCustomerProduct implements
		ContractedCompositeProductI {
    /*
     * SDP ID from composite product screen
     */
    private long _sdpId = Long.MIN_VALUE;

    public ValueHolderInterface _invoiceAgencyHistory = new ValueHolder(new Vector(1));
    
    protected DirectorySettings _directorySettings;

    /**
     * Adds the given service properties to the contracted service properties.
     */
    public void addContractedServiceProperties(TemplateContractedServiceProperties pConServiceProperties)
    	throws ComponentException{
    	// The updated vector is passed back through the setter rather than only changed in place.
    	Vector<TemplateContractedServiceProperties> lProperties = getContractedServiceProperties();
		lProperties.add(pConServiceProperties);
		setContractedServiceProperties(lProperties);
	}
    
    @Override
    public Vector<AbstractDomainObject> getAggregatedObjects() {
    	// The directory settings are aggregated alongside the inherited objects, and the vector is
    	// created if the superclass returns none.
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
		// The contract type check applies only when a handle is given, so clearing the handle with
		// null is not checked.
		if (pAnonymizationPackageHandle != null) {
			getContract().getContractType().checkSectionSubsectionUsed("Rating and Invoicing Section", 
							"Anonymous numbers");
		}
		// Requires _directorySettings to be set. getAggregatedObjects allows null, but these
		// setters dereference it directly.
		_directorySettings.setContractAnonymizationPackageHandle(pAnonymizationPackageHandle);
		// create a new Task for CCB
		final ContractTaskHandler vContractTaskHandler = getContract().getContractTaskHandler();
		final long vTime = ServerTime.getCurrentTimeAsLong();
		final short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
		// The provisioning action is registered on every call, including when the handle is
		// cleared.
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
		// The outer map is keyed by profile; a profile with no services yields null.
		Map<Long,ContractedProductElement> lServiceMap = (Map<Long,ContractedProductElement>)getContractedProductElementMap().get(pProfile);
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
				// Returns the first active main number in iteration order; if several exist, the
				// others are ignored.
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
		int vNumberOfGPRSServices = 0;
		
		Vector<ContractedProductElement> vContractedProductElements = getContractedProductElements();
		Iterator<ContractedProductElement> vIterator = vContractedProductElements.iterator();		
		while (vIterator.hasNext()) {
			vContractProductElement = vIterator.next();
			// get the network service from the product element
			vNetworkService = vContractProductElement.getNetworkService();
			
			if (vNetworkService != null) {
				// Counts a service only if it is both GPRS and supplementary and either its
				// current or its requested state is 2.
				if (vNetworkService.isGPRSServiceI() && vNetworkService.isSupplementaryI() // supplementary is mandatory
						&& // this service is active (state is ACTIVE or Requested state is ACTIVE)
						(vContractProductElement.getStateI() == 2 
								|| vContractProductElement.getRequestedStateI() == 2)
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
		// Uses the record in effect today, so records that start in the future do not affect the
		// result.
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
			// A date of today or earlier is allowed only while the history is empty, so the first
			// record may be backdated.
			Vector<ContractedInvoiceAgency> invoiceAgencyHist = getInvoiceAgencyHistory();
			if (invoiceAgencyHist.size() != 0) {
				throw new ValidationException("Contract.ValidFromMustBeAfterToday");
			}
		}

		int date = CAASDateConverter.toCAASDate(validFrom);
		ContractedInvoiceAgency agency = getInvoiceAgencyByDate(date);
		// A new record is created only if no record is in effect on that date or the record in
		// effect starts on an earlier date. A record starting exactly on that date is changed in
		// place.
		if (agency == null || date != agency.getValidFromDateI()) {
			Vector<ContractedInvoiceAgency> invoiceAgencyList = getInvoiceAgencyHistory();
			// The new sequence number is the highest existing ID plus one. IDs 3 and 7 give 8, and
			// an empty history gives 1.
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
			// Writes the extended list back into the value holder so the added record is tracked
			// with this object.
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
			// Finds the latest record starting strictly before the requested date. For example,
			// with records from days 50, 100 and 200 and a requested date of 200, the predecessor
			// is the day 100 record.
			for (int i=0;i<lSize;i++) {
				ContractedInvoiceAgency lAgency = invoiceAgencyHist.get(i);
				int lAgencyValidFromDate = lAgency.getValidFromDateI();
				if (lAgencyValidFromDate < lLimitDate && lAgencyValidFromDate > lPredecessorDate) {
					lPredecessorDate = lAgencyValidFromDate;
					lPredecessor = lAgency;
				}
			}
			// The record is deleted only when it is not its own predecessor and either no earlier
			// record exists or the earlier one already has the requested value. For example, with
			// records from day 100 (true) and day 200 (true), setting true for day 200 removes the
			// day 200 record, and day 100 stays in effect.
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

		ContractStatusI coStatus = getContract().getCurrentStatusI();
		if (coStatus.getStateI() == 4) {
			boolean onlyPostpaidCPEs = true;
			Vector<ContractedProductElement> cpeList = getContractedProductElements();
			int lSize = cpeList.size();
			// Stops at the first prepaid service found.
			for (int i = 0; i < lSize && onlyPostpaidCPEs; i++) {
				ContractedProductElement cpe = cpeList.get(i);
	
				// Only services whose current status task equals the contract's status task are
				// checked. If the contract has no status task, no service is checked and the
				// result is true.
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
    	
		List<NetworkService> activatedMoneyWallets = new ArrayList<NetworkService>(2);
		
		for (ContractedProductElement contrProdElem : getContractedProductElements()) {
			ProductElementTemplateI prodElemTempl = contrProdElem.getProductElementI().getProductElementTemplateI();
			if (prodElemTempl instanceof NetworkService) {
				NetworkService networkService = (NetworkService)prodElemTempl;
				// Counts only wallets whose element has no pending status entry and is in state 2.
				if ((networkService.getCostControlPackageI() != null) && (networkService.getCostControlPackageI().isMoneyWalletI())
						&& (contrProdElem.getPendingStatusEntryI() == null) && (contrProdElem.getStateI() == 2)) {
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
        // A value that NullConversion treats as null is stored without any checks.
        if(!NullConversion.isNull(sdpId)) {
        	Contract contract = getContract();
            long bscsDefaultSdpId = TopologyAdministrator.getInstance().getBscsDefaultSdpId();
            // Any ID other than the default requires the "CS Data" subsection. An existing
            // contract also needs state 1 and no pending status, while a new contract skips that
            // check.
            if(sdpId != bscsDefaultSdpId) {
                contract.getContractType().checkSectionSubsectionUsed("Product Section", "CS Data");
                if(!contract.isNew() && (contract.getState() != 1 || contract.getPendingStatusI() != null)) {
                  throw new ComponentException("Contract.ContractStatusOnholdRequired", new Object[]{ contract.getIDI(), contract.getPublicKey() });
                }

            } else {
              // The default ID may not be given to a charging system contract.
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
        SDPIdResolverStrategy resolverStrategy = SDPResolverStrategyFactory.getStrategy();
        // The stored value is passed through the resolver strategy, so the result may differ from
        // what setSdpId stored.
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
		// Checks devices, then services, then carriers, and returns true at the first pending one
		// found.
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
		if(productElement == null){
			return null;
		}

		// get ContractedProductElements from the provided product element
		List<ContractedProductElement> contractedMultiSIMProductElements =  
				getContractedProductElements(productElement.getIDI());
		
		// return the first one 
		if(!contractedMultiSIMProductElements.isEmpty()){
			// When several contracted elements match, the first in the list is returned.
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
		for(Iterator<ContractedResourcesPropertiesI> iter = getAllActivatedContractedResourcesProperties().iterator(); iter.hasNext();) {
			ContractedResourcesProperties conResourcesProperties = (ContractedResourcesProperties)iter.next();
			if(pResource.equals(conResourcesProperties.getResource())) {
				return conResourcesProperties;
			}
		}
		// Throws instead of returning null when no activated property matches the resource.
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
		Contract contract = getContract();
		ContractedResourcesProperties resourcePropToRemove = getContractedResourceProperties(pStorageMedium);
		
		KeyValueI[] retention = null;
		if (pRetention != null) {
			retention = new KeyValueI[] { new KeyValueI("PRODUCT_STORAGEMEDIUM_RETENTION_MODE", pRetention) };
			// A retention given by the caller must parse as an integer, or Integer.valueOf throws.
			// Without it, the mode stored on the existing property is used.
			ContractService.getInstance().validateRetentionMode(Integer.valueOf(pRetention));
		} else {
			retention = new KeyValueI[] { new KeyValueI("PRODUCT_STORAGEMEDIUM_RETENTION_MODE", String.valueOf(resourcePropToRemove.getResourceRetentionTypeI().value())) };
		}
		
		
		if(getContract().hasPendingRequests()) {
			throw new ComponentException("CMS.MultiSIM.PendingRequest",
					new Object[]{getContract().getIDI(), getContract().getPublicKey()});
		}
		
		int actionId = ContractSettings.PRODUCTELEMENT_PORT_DELETION;			
		// A property already in state "D" means the medium is no longer assigned.
		if("D".equals(resourcePropToRemove.getState())) {
			throw new ComponentException("CMS.Contract.ResourceNotAssignedToContract", 
				new Object[]{pStorageMedium.getSerialNumberI(),contract.getPublicKey()});
		}
		final int state = contract.getCurrentStatusI().getStateI();
		if (state == 4) {
			throw new ValidationException("CMS.Contract.CannotModifyDeactivatedContract");
		} else if(state == 3) {
			throw new ValidationException("CMS.Contract.CannotModifySuspendedContract");
		} 
		if(contract.hasPendingRequests()) {
			throw new ComponentException("CMS.RC5008-002",
					new Object[]{ contract.getIDI(), contract.getPublicKey() });
		}
		if (state == 2 || state == 3) {
			List<ContractedResourcesPropertiesI> allCurrentlyAssignedResourceProps = getAllActivatedContractedResourcesProperties();
			// Removing the last activated storage medium is refused.
			if (allCurrentlyAssignedResourceProps.size() == 1) {
				throw new ComponentException("CMS.Contract.RemovalOfLastStorageMediumNotAllowed");
			}
		}
		
		// Only in state 2 are an event message and a provisioning request created. The multi-SIM
		// parameter is updated in every state that gets this far.
		if(state == 2) {
			createResourceEventMessage(pStorageMedium, "CC DEVICE REMOVED");
			resourcePropToRemove.setState("D");
			resourcePropToRemove.setRequestedState(4, retention, actionId);
			long time = ServerTime.getCurrentTimeAsLong();
			short priority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
			// The parent request ID is the negative of a newly drawn request ID.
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
		updateMultiSIMCompositeProductParam();

		// After the removal, if exactly one activated, non-pending resource is left and multi-SIM
		// is licensed and contracted, the multi-SIM service is deactivated.
		List<ContractedResourcesPropertiesI> activatedContractedResourcesProperties = getAllActivatedNonPendingDeactivatedContractedResourcesProperties();
		if (activatedContractedResourcesProperties.size()==1 && isMultiSimLicenseAvaliable() && hasMultiSIMProductElement()){
			deactivateMultipleSIMService(getMultiSIMProductElement());
		}
	}

	private void deactivateMultipleSIMService(ContractedProductElement pContractedProductElement) throws ValidationException, ComponentException {
		// A missing multi-SIM service is an error, not a silent no-op.
		if(pContractedProductElement==null){
			throw new ComponentException("CMS.MultiSIM.ServiceMissing", new Object[] { getContract().getIDI(), getContract().getPublicKey()});
		}
		getContract().getContractTaskHandler().setDeactivateMultiSIMService(true);
		// Requests state 4 with today as the date.
		pContractedProductElement.changeStateI(4, ServerTime.getCurrentDateAsInt(), 1);
	}

	private void createResourceEventMessage(ResourceI pNewResource, String shortDescription) throws ComponentException, ValidationException {
		ResourceTypeI type = pNewResource.getResourceTypeI();
		// Only storage media and ports produce an event message; other resource types produce
		// nothing.
		if(type == ResourceTypeI.storage_medium || type == ResourceTypeI.port) {
			NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
			definition.ShortDescription = shortDescription;
			definition.Contract = getContractI();
			definition.OrgNode = definition.Contract.getContractHolderI();
			definition.Status = "NOTE";
			definition.Priority = 4;
			ContractResourceI newResource = (ContractResourceI)pNewResource;
			// Any other short description sends the message without NLS keys or a long
			// description.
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
		// Integer.MIN_VALUE means no SIM ID was found, and in that case the SIM ID line and its
		// key are left out.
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
			ContractedResourcesProperties vNewConResources = getCurrentContractedResourcesProperties(pResource);
			if(!NullConversion.isNull(vNewConResources)){
				  simID = vNewConResources.getSimID();
				}
		} 
		
		StringBuilder buffer = new StringBuilder();
		buffer.append(label);
		// Each %s placeholder is filled from the NLS keys in the order they are added, so keys and
		// placeholders must be appended together. With a SIM ID of 5 the text is label " %s\r\n%s:
		// 5\r\n" plus the number, and the keys are pNslKey followed by "nlsSimID".
		buffer.append(" %s\r\n");
		nlsFields.add(pNslKey);
		if(simID != Integer.MIN_VALUE){
			buffer.append("%s: ");
			buffer.append(simID);
			buffer.append("\r\n");
			nlsFields.add("nlsSimID");
		}
		buffer.append(newNumber);
		// The second number and its label are added only when the storage medium has a port.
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
