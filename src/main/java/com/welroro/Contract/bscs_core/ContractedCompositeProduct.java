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

public class ContractedCompositeProduct extends ContractedCustomerProduct implements ContractedCompositeProductI {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedCompositeProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	protected ValueHolderInterface _contractTemplateResProp = new ValueHolder();
	protected ValueHolderInterface _contractedServiceProperties = new ValueHolder(new Vector(0));
	protected ValueHolderInterface _compositeProduct = new ValueHolder();
	protected ValueHolderInterface _contractedProductElements = new ValueHolder(new Vector());
	protected ValueHolderInterface _deletedContractedProductElements = new ValueHolder(new Vector(1));
	protected long _alternativePricingScheme = Long.MIN_VALUE;
	protected transient HashMap<Long, ContractedSimpleProduct> _contractedSimpleProducts;
	protected transient boolean _hierarchyInitialized;
	protected transient int _maxSeqNo = Integer.MIN_VALUE;
	protected transient HashMap<ProfileI, HashMap<Long, ContractedProductElement>> _contractedProductElementsHandles;
	private transient int _maxConSimpleProduct = 0;
	protected ValueHolderInterface _preferredLongDistanceCarrier = new ValueHolder();
	protected ValueHolderInterface _requestedPreferredLongDistanceCarrier = new ValueHolder();
	protected ValueHolderInterface _localExchangeCarrier = new ValueHolder();
	protected ValueHolderInterface _requestedLocalExchangeCarrier = new ValueHolder();
	protected ValueHolderInterface _contractedResourcesProperties = new ValueHolder(new Vector(5));
	protected transient Vector<ContractedResourcesPropertiesI> _currentContractedResourcesProperties;
	protected transient Vector<ContractedResourcesPropertiesI> _currentContractResourcesPropertiesWithDeactivated;
	protected long _externalProductId = Long.MIN_VALUE;
	protected ValueHolderInterface _installationContacts = new ValueHolder(new Vector(3));
	private long _sdpId = Long.MIN_VALUE;
	protected String _equipmentStatus = "";
	protected Timestamp _installationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected String _equipmentType = "";
	protected Timestamp _validFromDateOfPricingScheme = NullConversion.TIMESTAMP_NULL_VALUE;

	protected static final String RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE_NOR_SUSPENDED = "CMS.RC6020-008";

	protected static final String RC_DEALER_NOT_COMPATIBLE_TO_RATEPLAN = "CMS.RC6003-004";

	protected final static String[] NLS_RATEPLAN_CHANGE_KEYS = { "nlsContractNumber",
			"nlsCompositeProduct", "nlsExchanged", "nlsReplacement",
			"nlsCompositeProduct" };
	

	private static final String NLS_DEVICE_REMOTION = "nlsRemotion";
	private static final String NLS_DEVICE_ASSIGNMENT = "nlsAssignment";
	
	private static final String TICKLER_DEVICE_REMOVED = "CC DEVICE REMOVED";
	private static final String TICKLER_DEVICE_ASSIGNED = "CC DEVICE ASSIGNED";
	
	public ContractedCompositeProduct() {
		_id = 1;
	}

	public void accept(ContractVisitor pVisitor) throws ComponentException,
			ValidationException {
		pVisitor.visitContractedCompositeProduct(this);
		// The visitor sees this product first, then its resource properties, then its simple
		// products. isDone is checked only once, before descending.
		if (!pVisitor.isDone()) {
			Vector vConResourceProperties = getContractedResourcesPropertiesI();
			Iterator vIter = vConResourceProperties.iterator();
			while (vIter.hasNext()) {
				ContractedResourcesProperties vConProperty = (ContractedResourcesProperties) vIter
						.next();
				vConProperty.accept(pVisitor);
			}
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

		Vector<ContractedProductElement> elementList = getContractedProductElements();		
		elementList.add(pConProductElement);
		// set the new value holded in the old value holder
		FWValueHolder.setDirectValue(_contractedProductElements,
				elementList, this);
		// Elements are also indexed by profile and then by product element ID. An element with the
		// same profile and ID replaces the earlier one in the index, while both stay in the
		// vector.
		Map<ProfileI, HashMap<Long, ContractedProductElement>> _productElementsHandles = getContractedProductElementMap();
		
		HashMap<Long, ContractedProductElement> profileElements = 
				_productElementsHandles.get(pConProductElement.getProfileI());
		
		// The first element of a profile creates the inner map, which is stored back into the
		// outer map below.
		if (profileElements == null){
			profileElements = new HashMap<Long, ContractedProductElement>();
		}
		
		profileElements.put(pConProductElement.getProductElementID(), pConProductElement);
		_productElementsHandles.put(pConProductElement.getProfileI(), profileElements);
		
		
		
		return pConProductElement;
	}

	public ContractedProductElement addDeletedContractedProductElement(
			ContractedProductElement pConProductElement)
			throws ComponentException, ValidationException {

		Vector<ContractedProductElement> elementList = ((Vector<ContractedProductElement>) _deletedContractedProductElements.getValue());
		elementList.add(pConProductElement);
		// set the new value holded in the old value holder
		FWValueHolder.setDirectValue(
				_deletedContractedProductElements, elementList, this);

		// The element is recorded as deleted before it is removed from the active elements.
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
		Vector<ContractedResourcesProperties> vProperties = getContractedResourcesProperties();
		vProperties.add(pProperties);
		setContractedResourcesProperties(vProperties);
		// Clears the cached current list so that the next read rebuilds it from the full vector.
		_currentContractedResourcesProperties = null;
	}
	
	
	
	/**
	 * Create installation address as a Party object by copying the contacts in
	 * UserAddressRole from the contract holder.
	 */
	public void initializeInstallationAddress() throws ComponentException {

		OrgNodeI vOrgNode = getContract().getContractHolderI();
		PartyI vParty = vOrgNode.getPartyI(AddressRoleI.UserAddressRole);

		// Without a user address party on the contract holder, no installation contact is created.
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
		TelecomTechnologyI vTechnology = (TelecomTechnologyI) getTechnologyI();
		// New products skip the technology check. For existing ones, a technology that forbids
		// address changes rejects the contact.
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
		// The hierarchy is built lazily before any simple product is added.
		if (!_hierarchyInitialized){
			initializeHierarchy();
		}		
		CompositeProductI assignedProduct = (CompositeProductI) getProductI();				
		if (assignedProduct.isContentTypeI()) {
			throw new ComponentException("CMS.Product.RatePlanNotAssignable",
					new Object[] { Long.valueOf(assignedProduct.getIDI()),
			assignedProduct.getShortNameI() });
		}
		// check if pProduct is part of assignedProduct
		if (assignedProduct.getIndexI(pProduct) >= 0) {
			// only simple products are supported
			if (pProduct instanceof SimpleProductI) {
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
	
	
	
	public ContractedResourceI addResourceI(ResourceI pResource)	throws ComponentException, ValidationException {
		/*
		 * check if contract's status is onhold
		 */
		if (!isMultiSimLicenseAvaliable()) {
			// Without the multi-SIM license, the contract must be in state 1 with no pending
			// status change. With it, state 1 or 2 is accepted, and a pending status is not
			// checked here.
			if ((getContract().getCurrentStatusI().getStateI() != 1)
					|| (getContract().getCurrentStatusI().getStateI() == 1 && getContract().getPendingStatusI() != null)) {
				throw new ValidationException("Contract.ContractStatusOnholdRequired");
			}
		} else {
			if ((getContract().getCurrentStatusI().getStateI() != 1)
					&& (getContract().getCurrentStatusI().getStateI() != 2)) {
				throw new ComponentException("CMS.MultiSIM.OperationNotAllowedForNonActiveContract",
						new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey() });
			}
		}
		
		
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
		// Starts below any real SIM number, so after the loop it still holds Integer.MIN_VALUE
		// only if no activated entry carries a SIM number other than -1.
		int maxRunningNr = Integer.MIN_VALUE;
		while (contrResPropsIter.hasNext()) {
			ContractedResourcesPropertiesI contrResProps = contrResPropsIter.next();
			// Each pass overwrites port, so after the loop it is the port of the last activated
			// entry, or null when there is none. That null decides whether this is a further SIM.
			port = (Port) contrResProps.getPortI();
			if ((contrResProps.getSimID() != -1) && (contrResProps.getSimID() > maxRunningNr)){
				maxRunningNr = contrResProps.getSimID();
			}
		}
		
		boolean hasAlreadySIMCard = (port != null);
		
		if (hasAlreadySIMCard) {		    
			// A contract whose existing ports carry no SIM number counts from 0, so the new SIM
			// gets number 1. For example, existing SIM numbers 1 and 3 give maxRunningNr 3 and the
			// new SIM gets 4.
			if (maxRunningNr == Integer.MIN_VALUE) {
				maxRunningNr = 0;	
			}	
			
			CompositeProductI compProd = getCompositeProductI();			
			if (!compProd.hasMultiSIMProductElement()) {
				throw new ComponentException("CMS.MultiSIM.ServiceMissing",
						new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey() });
			}
			
			// The limit counts activated entries that already exist, so the resource being added
			// is the one that would exceed it. For example, with MAX_SIM_CARDS at 4, a fifth SIM
			// is rejected.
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

		if (port != null) {
		    PortGeneration portGen = getPortGeneration(port);
		    if (portGen != null) {
		        // The external post-split case needs an HLR port owner of 1 and an external port
		        // generation that is not system-determined. It lets the resource through even when
		        // the product does not list the resource type as assignable.
		        isAMPSExternlPostsplit = (port.getHLRI().getPortOwnerI() == 1)
	                && portGen.isExternal() && ! portGen.isSystemDetermined();	        
		    }
		}
		
		if ((vResourceType == ResourceTypeI.port || vResourceType == ResourceTypeI.storage_medium) &&
			(isAMPSExternlPostsplit || getProductI().isAssignableResourceI(vTechnology, vResourceType))) {
			
			// check network
			ContractResourceI vResource = (ContractResourceI) pResource;
			NetworkI vNetwork = getNetworkI();
			if (vNetwork != null
					&& !vResource.getNetworkI().equals(vNetwork)) {
				throw new ValidationException("Contract.NetworkOfResourceNotCompatible");
			}
			
			if (!isMultiSimLicenseAvaliable()) {
				Vector<ContractedResourcesPropertiesI> vResources = getContractedResourcesPropertiesI();
				// Without the multi-SIM license, only one port or storage medium may be present,
				// unless the external post-split case applies. In that case up to three entries
				// are allowed and a fourth is rejected, since the check fails at size 3.
				if ((vResources.size() > 2 || (!isAMPSExternlPostsplit && vResources.size() > 0))
					&& (pResource.getResourceTypeI() == ResourceTypeI.port
								|| pResource.getResourceTypeI() == ResourceTypeI.storage_medium)) {
					throw new ValidationException("Contract.TooManyResources");	
				}
			} else {
				if (getContract().hasPendingRequests()) {
					throw new ComponentException("CMS.MultiSIM.PendingRequest",
							new Object[] { Long.valueOf(getContract().getIDI()), getContract().getPublicKey()} );
				}
				
				DirectoryNumberI alreadyAssignedDirectoryNumber = getFirstDirectoryNumber();
				if (alreadyAssignedDirectoryNumber != null && pResource.getResourceTypeI() == ResourceTypeI.storage_medium) {
					
					StorageMedium storageMedium = (StorageMedium)pResource;
					PortI storagePort = storageMedium.getPortI();
					HLRI dirNumHLR = alreadyAssignedDirectoryNumber.getHLRI();
					
					// Compares by reference. The storage medium's port is moved onto the HLR of
					// the first directory number so that all SIMs of the contract share it.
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
	    ContractedResourcesProperties coResProps = (ContractedResourcesProperties)pConResource;
        CompositeProductI compProd = (CompositeProductI)getProduct();
        if (compProd.hasMultiSIMProductElement()) {
            // Only a further SIM triggers the multi-SIM service, the port-addition action and the
            // parameter update. The first SIM on a product with the multi-SIM element is left
            // unchanged here.
            if (pAlreadySIMCard){            	
            	ContractTaskHandler contractTaskHandler = getContract().getContractTaskHandler();
                if (!hasMultiSIMProductElement()) {
                	contractTaskHandler.setActivateMultiSIMService(true);
                	// First further SIM: the multi-SIM element is added on the default profile and
                	// moved to state 2 at once.
                	ContractedProductElement cpe = addProductElement(compProd.getMultiSIMProductElement(), TopologyAdministrator.getInstance().getDefaultProfileI(), ServerTime.getCurrentTime());
                	cpe.changeStateI(2, Integer.MIN_VALUE, 0, null, ServerTime.getCurrentTime(), "");
                } else {          
	            	// get activating product element
	            	ContractedProductElement pContractedProductElement = getMultiSIMProductElement();	            	
	            	int currentState = pContractedProductElement.getStateI();
	            	// An element already in state 2 is left alone, so no second activation request
	            	// is raised.
	            	if (currentState != 2) {
	            		contractTaskHandler.setActivateMultiSIMService(true);
	            		pContractedProductElement.changeStateI(2, ServerTime.getCurrentDateAsInt(), 1);
	            	}
                }
                
                coResProps.setRequestedState(2);
                // Numbers follow the highest existing number, not the count of SIMs. Gaps left by
                // removed SIMs are never reused: with numbers 1 and 3 in use, the next SIM is 4.
                coResProps.setSimID(pMaxRunningNr+1);
                
                long validFromDate = ServerTime.getCurrentTimeAsLong();
				short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ServiceControl);
				String provFlag = "Y";
				String ratingFlag = "Y";
				
				// activate new SIM access share
				int actionID = ContractSettings.PRODUCTELEMENT_PORT_ADDITION;
				

				ActionDetailsI actionServiceToActivate = contractTaskHandler.getActionDetails(
						ContractSettings.PRODUCTELEMENT_ADDITION);
				
				// If a product element addition is already registered for this contract, the port
				// addition is attached to its parent request. Otherwise it is registered as an
				// action of its own.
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
	        ContractedProductElement multiSIMProductElement = getMultiSIMProductElement();
	        if (multiSIMProductElement != null) {
        		Vector<ParameterValueNodeI> params = multiSIMProductElement.getCurrentParameterValueNodesI();
        		// Default values are assigned only when none exist, and the list is read again
        		// afterwards. The first node's numeric value is taken as the current SIM count.
        		if (params.isEmpty()) {
        			ParameterService.getInstance().assignDefaultParameterValues(multiSIMProductElement, null); 
        		}        		            	    		
	    		ParameterValueNode node = (ParameterValueNode)multiSIMProductElement.getCurrentParameterValueNodesI().get(0);
	    		int numericValue = (int)node.getNumericValue();
	            // Entries requested for deactivation are excluded, so the parameter reflects the
	            // SIMs that remain. It is rewritten only when the count differs.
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
	    List<ContractedResourcesProperties> allProps = getContractedResourcesProperties();
	    List<ContractedResourcesPropertiesI> allActProps = new ArrayList<>();
	    Iterator<ContractedResourcesProperties> allPropsIter = allProps.iterator();
	    while (allPropsIter.hasNext()) {
	        ContractedResourcesProperties prop = allPropsIter.next();
	        // SIM number -1 marks an entry without a SIM, and requested state 4 excludes entries
	        // about to be deactivated.
	        if (prop.getSimID() != -1 && prop.getRequestedStateI() != 4) {
	            allActProps.add(prop);
	        }
	    }
	    return allActProps;
	}
	
	/**
	 * retrieves all CRPs with a SIM number
	 */
	public List<ContractedResourcesPropertiesI> getAllNumberedContractedResourcesProperties() throws ComponentException, ValidationException {
	    List<ContractedResourcesProperties> allProps = getContractedResourcesProperties();
	    List<ContractedResourcesPropertiesI> allNumProps = new ArrayList<>();
	    Iterator<ContractedResourcesProperties> allPropsIter = allProps.iterator();
	    while (allPropsIter.hasNext()) {
	        ContractedResourcesProperties prop = allPropsIter.next();
	        // Unlike the activated variant, this also keeps entries requested for deactivation.
	        if (prop.getSimID() != -1) {
	            allNumProps.add(prop);
	        }
	    }
	    return allNumProps;
	}
}
