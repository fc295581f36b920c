package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeFactory;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoIPackage.GenericParameterValueNodeInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.CUGAgreementI;
import com.welroro.Resource.bscs_core.external.CUGStateI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupTypeI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * ContractedProductElement of a Network Service
 */

public class ContractedProductElement extends AbstractDomainObject implements ContractedProductElementI,
		ContractedElement, ExtendedReadWriteParameterizable {
    
    protected ContractedCompositePricingElement _contractedCompositePricingElement;
    protected transient SimpleProductI _simpleProduct;
    protected transient ContractedSimpleProduct _contractedSimpleProduct;
    protected transient Vector<ContractedDNPropertiesI> _currentContractedDNProperties;
    protected transient Vector<ContractedPortPropertiesI> _currentContractedPortProperties;
    protected transient boolean _historyOfParameterValueNodesInitialized;
   

    /**
     * @see ContractedResource#createContractedDNProperties(ResourceI)
     */
    public ContractedDNProperties createContractedDNProperties(
            ResourceI pResource) throws ComponentException, ValidationException {
        
        ContractedDNProperties vConProperties = (ContractedDNProperties)AbstractFactory.createObject(ContractedDNProperties.class);
        vConProperties.setContractedProductElement(this);
        vConProperties.setResourceI(pResource);
        
        // IDI is set by hand as the next free number after the existing DN properties
        Vector<ContractedDNProperties> vList = getContractedDNProperties();
        Iterator<ContractedDNProperties> vIter = vList.iterator();
        long vMax = 0;
        while (vIter.hasNext()) {
            AbstractDomainObjectI vProperties = vIter.next();
            long vIDI = vProperties.getIDI();
            if (vIDI > vMax) {
                vMax = vIDI;
            }
        }
        // The new object is not in the list yet, so it never counts itself. An empty list gives 1,
        // and existing IDIs 2 and 5 give 6. Gaps left by removed entries are not reused.
        vMax = vMax + 1;
        vConProperties.setIDI(vMax);
        
        addContractedDNProperties(vConProperties);
        return vConProperties;
    }
    
    /**
     * @see ContractedResource#createContractedPortProperties(ResourceI)
     */
    public ContractedPortProperties createContractedPortProperties(ResourceI pResource) throws ComponentException, ValidationException {

        Vector<ContractedPortPropertiesI> vContractedPortPropertiesList = getContractedPortPropertiesI();
        if (!vContractedPortPropertiesList.isEmpty()) {
        	// all ports on an contracted service must have the same advise parameters
        	ContractedPortPropertiesI vPropertiesI = vContractedPortPropertiesList.firstElement();
        	PortI vPort = vPropertiesI.getPortI();
        	Vector<ParameterValueNodeI> vCurrentPortParameterNodes = vPort.getCurrentParameterValueNodesI();
        	
        	// pResource must be a PortI once a port is contracted, otherwise this cast fails.
        	PortI vNewPort = (PortI) pResource;
        	Vector<ParameterValueNodeI> vNewPortParameterNodes = vNewPort.getCurrentParameterValueNodesI();
        	
        	// Only the first existing port is compared. This is enough because every port already
        	// contracted had to pass the same check against it.
        	if (!comparePortParameters(vCurrentPortParameterNodes, vNewPortParameterNodes))
        		throw new ValidationException("Contract.PortParametersNotCompatibleWithExistingContractedPortProperties");
        }
        
        ContractedPortProperties vConProperties = (ContractedPortProperties)AbstractFactory.createObject(ContractedPortProperties.class);
        vConProperties.setResourceI(pResource);
        vConProperties.setContractedProductElement(this);
        addContractedPortProperties(vConProperties);
        
        return vConProperties;
    }

    /**
     * If there is more than one SIM linked to a multi-SIM contracted service composition,
     * the deactivation is stopped.
     * @param pStatus
     * @return
     * @throws ComponentException
     * @throws ValidationException
     */
    protected boolean checkNotMultiSIMDeactivated(int pStatus) throws ComponentException, ValidationException
    {
		NetworkServiceI networkService = getNetworkService();
		if (networkService == null) {
			return false;
		}
		// only multi-SIM network services need the check
		if (networkService.getSubtypeI() == 'X'){
	    	List<ContractedResourcesPropertiesI> coResProps = getContractedSimpleProduct().getContractedCompositeProductParentI().getContractedResourcesPropertiesI();
	    	Iterator<ContractedResourcesPropertiesI> coResPropsIter = coResProps.iterator();
	    	int count = 0;
	    	// Count the linked SIMs
	    	while (coResPropsIter.hasNext()){
				ContractedResourcesProperties coResProp = (ContractedResourcesProperties)coResPropsIter.next(); 
				// A SIM id of -1 is not counted as a linked SIM.
				if (coResProp.getSimID() != -1){
					count ++;
				}
    		}	
	    	if (count > 1){
                // no stop if a port deletion action already exists
	    		if (pStatus == 4 && count == 2) {
	    			ActionDetailsI smDeletionActionDetails = this.getCustomerContract().getContractTaskHandler().getActionDetails(ContractSettings.PRODUCTELEMENT_PORT_DELETION);
					if (smDeletionActionDetails != null) {
						return false;
					}
	    		}	
	    		return true;
	    	}
	    	return false;
    	}
		// Services whose subtype is not 'X' return true. Without a network service the result is
		// false.
		return true;    	    	
    }

	protected boolean checkFUPChange() throws ComponentException, ValidationException {

		if (isNew()) {
			return false;
		}

		if (!isFreeUnitType()) {
			throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "checkFUPChange" });
		}

		Vector<ParameterValueNodeI> parameterListI = getCurrentParameterValueNodesI();
		// An empty parameter list counts as a change. A non-empty list with no single-entry node
		// ends in the exception below.
		if (!parameterListI.isEmpty()) {
			Iterator<ParameterValueNodeI> paramIterI = parameterListI.iterator();
			while (paramIterI.hasNext()) {
				ParameterValueNodeI paramNodeI = (ParameterValueNodeI)paramIterI.next();
				if (paramNodeI.getParameterI().getParameterValueNodeTypeI().equals(ParameterValueNodeTypeI.SingleEntryType)) {
					ParameterValueNodeFactory vFactory = ParameterValueNodeFactory.getInstance();
					// Only the first single-entry node decides the result: true when it is a new
					// version that has predecessors. Any later nodes are not looked at.
					if (vFactory.isNewVersionI(paramNodeI)
                            && !paramNodeI.getPredecessorsI().isEmpty()) {
                        return true;
                    }
                    return false;
				}
			}
		} else {
			return true;
		}
		throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPChange"});
	}

	public boolean checkFUPForCustomerGroup() throws ComponentException {

		if (!isFreeUnitType()) {
			throw new ComponentException("CommonDomain.Method.NotSupported", new Object[] { "checkFUPForCustomerGroup" });
		}

		Vector<ParameterValueNodeI> parameterListI = getCurrentParameterValueNodesI();
		if (parameterListI.isEmpty()) {
			throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPForCustomerGroup"});
		}
		Iterator<ParameterValueNodeI> paramIterI = parameterListI.iterator();
		// Only the first current parameter node is read. Its numeric value is used as the free
		// unit package id.
		ParameterValueNodeI paramNodeI = paramIterI.next();
		if (paramNodeI.getParameterI().getParameterValueNodeTypeI() != ParameterValueNodeTypeI.SingleEntryType) {
			throw new ComponentException("Contract.InvalidParameterList", new Object[]{"checkFUPForCustomerGroup"});
		}
		ParameterValueNode paramNode = (ParameterValueNode) paramNodeI;
		double paramValue = paramNode.getNumericValue();

		// The cast truncates the value, so 17.0 gives 17.
		long fupID = (long)paramValue;
		ValueReadQuery vQuery = new ValueReadQuery();
		vQuery.setSQLString("SELECT 1 FROM MPULKNXG WHERE FU_PACK_ID = #FU_PACK_ID AND PRGCODE IS NOT NULL");
		vQuery.addArgument("FU_PACK_ID");

		ArrayList<Long> vParameters = new ArrayList<Long>(1);
		vParameters.add(fupID);
		
		Number result = (Number)TransactionContext.getCurrent().getSessionForQuery().executeQuery(vQuery, vParameters);
		// The query returns 1 for any matching row and null when there is none, so a null result
		// means false.
		boolean resultBoolean = result != null;
		
		return resultBoolean;
	}
	
	
    /**
     * @see AbstractDomainObject#cleanTransientReferences()
     */
    protected void cleanTransientReferences() {
        _contractedSimpleProduct = null;
        _currentContractedDNProperties = null;
        _currentContractedPortProperties = null;
        _simpleProduct = null;
        
        // Predecessors are dropped only when the history was marked as loaded. The flag is cleared
        // before the loop, so the node history is marked as not loaded again.
        if (_historyOfParameterValueNodesInitialized) {
	        	_historyOfParameterValueNodesInitialized = false;
	        	
	        	Vector<ParameterValueNode> vParamValueNodes = getParameterValueNodes();
	        	int lSize = vParamValueNodes.size();
	        	for (int i = 0; i < lSize; i++) {
	        		ParameterValueNode lParameterValueNode = vParamValueNodes.get(i);
	        		lParameterValueNode.setPredecessors(null);
	        	}
        }
        
    }

    
    protected boolean comparePortParameters(Vector<ParameterValueNodeI> pNodes1, Vector<ParameterValueNodeI> pNodes2) throws ComponentException, ValidationException {
    	// The size check also ensures the second iterator never runs out while the first one is
    	// still being walked.
    	if (pNodes1.size() != pNodes2.size())
    		return false;
    		
    	ArrayList<ParameterI> parameters1 = new ArrayList<ParameterI>();
    	ArrayList<ParameterI> parameters2 = new ArrayList<ParameterI>();
    	
    	ArrayList<String> values1 = new ArrayList<String>();
    	ArrayList<String> values2 = new ArrayList<String>();
    	
    	Iterator<ParameterValueNodeI> nodesIterator1 = pNodes1.iterator();
    	Iterator<ParameterValueNodeI> nodesIterator2 = pNodes2.iterator();
    	while (nodesIterator1.hasNext()) {
    		ParameterValueNodeI node1 = (ParameterValueNodeI)nodesIterator1.next();
    		GenericParameterValueNodeInfoI genericNode1 = node1.getParameterValueNodeInfoI().valueNode;
    		
    		ParameterValueNodeI node2 = (ParameterValueNodeI)nodesIterator2.next();
    		GenericParameterValueNodeInfoI genericNode2 = node2.getParameterValueNodeInfoI().valueNode;
    		
    		
    		// A node that is not a single string entry throws rather than returning false, so an
    		// incompatible structure is reported differently from differing values.
    		if (!genericNode1.discriminator().equals(ParameterValueNodeTypeI.SingleEntryType) || !genericNode2.discriminator().equals(ParameterValueNodeTypeI.SingleEntryType) )
    			throw new ComponentException("Contract.InvalidPortParameterHierarchie");
    		
    		if(!genericNode1.singleEntry().typedValue.discriminator().equals(ParameterValueTypeI.StringValueType) || !genericNode2.singleEntry().typedValue.discriminator().equals(ParameterValueTypeI.StringValueType) )
    			throw new ComponentException("Contract.InvalidPortParameterHierarchie");
    		
    		parameters1.add(node1.getParameterI());
    		parameters2.add(node2.getParameterI());
    		
    		 values1.add(genericNode1.singleEntry().typedValue.stringValue());
    		 values2.add(genericNode2.singleEntry().typedValue.stringValue());
    	}
    	
    	// for every parameter check if values match
    	int index = -1;
    	String value1;
    	String value2;
    	
    	int lSize = parameters1.size();
    	for (int i = 0; i <lSize; i++) {
    		// Matching is by parameter, not by position, so {A=x, B=y} and {B=y, A=x} compare
    		// equal. indexOf relies on ParameterI.equals and takes the first match, so a parameter
    		// repeated in pNodes2 is only compared against its first value.
    		index = parameters2.indexOf(parameters1.get(i));

    		// if parameter does not exist on other node return false
    		if (index < 0)
    			return false;
    		
    		
    		value1 = (String)values1.get(i);
    		value2 = (String)values2.get(index);
    		
    		if (!value1.equals(value2))
    			return false;
    	}
    	
    	
    	return true;
    }
    
    /**
     * @see com.welroro.CommonDomain.bscs_core.external.AggregatedDomainObject#createAggregatedObjects()
     */
    public void createAggregatedObjects() throws ComponentException, ValidationException {
        // The superclass aggregates are created before this element's own pricing element.
        super.createAggregatedObjects();

        _contractedCompositePricingElement = (ContractedCompositePricingElement)AbstractFactory.createAggregatedObject(this, ContractedCompositePricingElement.class);
        
    }

    /**
     * @see com.welroro.CommonDomain.bscs_core.external.AggregatedDomainObjectI#initAggregationRelationship()
     */
    public void initAggregationRelationship() {
        // This requires _contractedCompositePricingElement to be set first, for example by
        // createAggregatedObjects.
        _contractedCompositePricingElement.setAggregatingParent(this);        
    }

    /**
     * Creates contracted BSG properties for all assignable basic service groups of the given CUG properties.
     */
    protected void createContractedBSGProperties(ContractedCUGPropertiesI pProperties)  throws ComponentException, ValidationException {
        Vector<ContractedBSGProperties> vBSGs = getContractedBSGProperties();
        Vector<BasicServiceGroupI> assignableBSGs = pProperties.getAssignableBasicServiceGroupsI();
        Iterator<BasicServiceGroupI> iter = assignableBSGs.iterator();
        while (iter.hasNext()) {
            BasicServiceGroupI vBSG = iter.next();
            ContractedBSGProperties vContractedBSG = (ContractedBSGProperties)AbstractFactory.createObject(ContractedBSGProperties.class);
            vContractedBSG.setBasicServiceGroup(vBSG);
            vContractedBSG.setContractedProductElement(this);
            ContractI custContrI = getCustomerContract();
            vContractedBSG.setCustomerContract(custContrI);
            vBSGs.add(vContractedBSG);
        }
        // New entries are appended to the existing list without a duplicate check. The list is
        // written back even when nothing was assignable.
        setContractedBSGProperties(vBSGs);
    }
    
    /**
     * @see com.welroro.Contract.bscs_core.external.ContractedProductElementI#createContractedCUGProperties(com.welroro.Resource.bscs_core.external.ResourceI)
     */
    public ContractedCUGProperties createContractedCUGProperties(ResourceI pResource) throws ValidationException, ComponentException {

        // Check if CUG is in active state
        ClosedUserGroupI vCUG = (ClosedUserGroupI)pResource;
        CUGAgreementI vAgreement = vCUG.getCugAgreementI();
        // The agreement state is checked first, so an inactive CUG is rejected before the dealer
        // or duplicate checks run.
        if (CUGStateI.cug_active != vAgreement.getStateI()) {
            throw new ValidationException("Contract.CUGMembershipNotAllowedIfCUGIsNotInActiveState");
        }

	    // Determine if check has to be performed
     	ResourceAdministrator resAdmin = ResourceAdministrator.getInstance();
     	if (resAdmin.isCheckDealerRestrictionRequired()) {
        	// Verify dealer restriction
     		long lDealerId = CMSUser.getCMSUser().getCurrentDealer();
     		// Long.MIN_VALUE for the current dealer skips the check. Otherwise the CUG must belong
     		// to the user's dealer.
     		if (lDealerId != Long.MIN_VALUE && lDealerId != vCUG.getDealerI().getIDI()) {
                OrgNodeI usersDealer = (OrgNodeI)AbstractFactory.getObjectFromID(OrgNode.class, new Serializable[]{lDealerId});
     			throw new ValidationException("CMS.Resource.WrongDealer", 
     				new Object[]{vCUG.getInterlockCodeI(), 
						Long.valueOf(vCUG.getIDI()), vCUG.getDealerI().getPublicKeyI(), 
						Long.valueOf(vCUG.getDealerI().getIDI()), 
						usersDealer.getPublicKeyI(), 
						Long.valueOf(lDealerId)
				});
     		}
     	}

        // Check if CUG is already assigned to current obj
        Iterator<ContractedCUGPropertiesI> vContractedCUGs = getContractedCUGPropertiesI().iterator();
        while (vContractedCUGs.hasNext()) {
            ContractedCUGPropertiesI vContractedCUG = (ContractedCUGPropertiesI)vContractedCUGs.next();
            // Duplicates are found with equals on the closed user group, so the same CUG cannot be
            // contracted twice on this element.
            if (vContractedCUG.getClosedUserGroupI().equals(vCUG))
                throw new ValidationException("Contract.CUGAlreadyAssigned");
        }
        
        // check type for non-shared CUG
        if (vAgreement.getTypeI() == ClosedUserGroupTypeI.cug_private) {
            OrgNodeI vContractHolder = getCustomerContract().getContractHolderI();
            
            // Get payment responsible
            OrgNodeI vPaymentResponsible = vAgreement.getPaymentResponsibleOwnerI();
            
            // Traverse org nodes
            boolean found = false;
            // The contract holder itself counts. The payment responsible owner must be the holder
            // or one of its ancestors.
            for (OrgNodeI parent = vContractHolder; parent != null; parent=parent.getParentI()) {
                if (parent.equals(vPaymentResponsible)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new ValidationException("Contract.OnlyContractBelowPaymentResponsibleCanBeMemberOfPrivateCUG");
            }
        } else if (vAgreement.getTypeI() == ClosedUserGroupTypeI.cug_shared) {
            // Check if contract and CUG belong to the same market
            TechnologyI vTech = getContractedSimpleProductI().getTechnologyI();
            // Shared CUGs require the same technology as the contracted simple product. Types
            // other than private and shared get no check here.
            if (!vTech.equals(vCUG.getTechnologyI()))
                throw new ValidationException("Contract.ContractMarketNotCompatibleWithCUGMarket");
        }
        

        ContractedCUGProperties vConProperties = (ContractedCUGProperties)AbstractFactory.createObject(ContractedCUGProperties.class);

        vConProperties.setContractedProductElement(this);

        vConProperties.generateCUGIndex(); // if necessary assign a new index

        vConProperties.setResourceI(pResource);
        
        addContractedCUGProperties(vConProperties);

        return vConProperties;
        

    } 

    /**
     * Creates the contracted properties matching the type of the given resource,
     * or null for other resource types.
     */
    protected ContractedResource createContractedResourcesProperties(ResourceI pResource) throws ComponentException, ValidationException {
        // Directory numbers are tested before ports and CUGs. Any other resource type returns
        // null, which callers must handle.
        if (isDirectoryNumberType(pResource)) {
            return createContractedDNProperties(pResource);
        }
        if (pResource.getResourceTypeI() == ResourceTypeI.port) {
            return createContractedPortProperties(pResource);
        }
        if (pResource.getResourceTypeI() == ResourceTypeI.cug) {
            return createContractedCUGProperties(pResource);
        }
        return null;
    }

	protected void createNewSPEntry() throws ComponentException, ValidationException {
		Vector<SPHistory> vList = getSPHistory();
		SPHistory vNewSPEntry = (SPHistory)AbstractFactory.createObject(SPHistory.class, new Object[] {
			Long.valueOf(getContractId()), 
			Long.valueOf(getProfileId()), 
			Long.valueOf(getProductElementID())
		});

		vNewSPEntry.setSPCode(getContractedSimpleProductI().getSimpleProductI().getIDI());
		
		// An existing element that needs provisioning gets a valid-from date only when its
		// original copy was marked for deletion. Otherwise the date stays unset and the entry is
		// handed to the provisionable children. New elements, and elements without provisioning,
		// are valid from now.
		if (isNew() == false && isProvisioningRequired() == true) {
		    boolean lobIsMarkedForDeletion = false;
		    
		    AbstractDomainObject locObj = getOriginalObject();
		    if (null != locObj) {
		        ContractedProductElement locProdElemOiginal = (ContractedProductElement)locObj;
		        lobIsMarkedForDeletion = locProdElemOiginal.isMarkedForDeletionI();
		    }
		    if (lobIsMarkedForDeletion) {
		        vNewSPEntry.setValidFromDate(ServerTime.getCurrentTimeAsLong());
		    }
			getProvisionableChildrenList().add(vNewSPEntry);			
		} else {
		    vNewSPEntry.setValidFromDate(ServerTime.getCurrentTimeAsLong());
		}
		
		vNewSPEntry.setTransactionNoI(retrieveTransactionNo());
		
		// The element's SP history number points at the entry just created.
		setSPHistNo(vNewSPEntry.getHistNoI());
		vList.add(vNewSPEntry);
	}
	
	protected CPEStatusHistoryI createNewStatusEntry() throws ComponentException, ValidationException{
		
		Vector<CPEStatusHistory> vList = getStatusHistory();
		CPEStatusHistory vNewStatusEntry = (CPEStatusHistory)AbstractFactory.createObject(CPEStatusHistory.class,  new Object[] {
			Long.valueOf(getContractId()),
			Long.valueOf(getProfileId()),
			Long.valueOf(getProductElementID())
		});

		vNewStatusEntry.setTransactionNoI(retrieveTransactionNo());
		// A new status entry always starts with state 1 and reason 1.
		vNewStatusEntry.setStateI(1);
		vNewStatusEntry.setReasonI(1);
		vNewStatusEntry.setValidFromDate(ServerTime.getCurrentTimeAsLong());

		
		// The element's status history number points at the newly created entry.
		setStatusHistNo(vNewStatusEntry.getHistNoI());
		vList.add(vNewStatusEntry);
		
		return vNewStatusEntry;
	}
	
    protected CPEStatusHistoryI createNewStatusEntry(Timestamp pEffectiveDate) throws ComponentException {
        CPEStatusHistory vNewStatusEntry = (CPEStatusHistory)createNewStatusEntry();
        // A null effective date keeps the current server time set by the other overload.
        if (NullConversion.isNull(pEffectiveDate) == false) {
            vNewStatusEntry.setValidFromDate(pEffectiveDate.getTime());
        }
        return vNewStatusEntry;
    }
	
	public long createNewTransactionNo() throws ComponentException {

		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		long transactionNo = pFactory.getNewPKeyValue(getPKKeyWithoutSequences());

		Contract vCustomerContract = getCustomerContract();
		ContractTaskHandler vTaskHandler = vCustomerContract.getContractTaskHandler();
		// The new number is stored on the contract's task handler as well as returned to the
		// caller.
		vTaskHandler.setTransactionNo(transactionNo);

		return transactionNo;
	}


	/**
	 * @see com.welroro.Contract.bscs_core.external.ContractedProductElementI#createResourceReplacementEventMessage(com.welroro.Resource.bscs_core.external.ResourceI, com.welroro.Resource.bscs_core.external.ResourceI)
	 */
	public void createResourceReplacementEventMessage(ResourceI pOldResource, ResourceI pNewResource) throws ComponentException, ValidationException {

    	// Get resource type
        ResourceTypeI vType = pNewResource.getResourceTypeI();
        
        // The type is taken from the new resource only. Other resource types produce no event
        // message, and both resources must be ContractResourceI for the casts below.
        if (vType == ResourceTypeI.directory_number 
 	        || vType == ResourceTypeI.port) {
            
            // Create system event message definition
            SystemEventMessageDefinitionI definition = new SystemEventMessageDefinitionI();
		
            // Contract
            definition.Contract = getContractI();
            
            // Set org node
            definition.OrgNode = definition.Contract.getContractHolderI();

            definition.Status = "NOTE";
            definition.Priority = 4;
            
            ContractResourceI oldContrResource = (ContractResourceI)pOldResource;
            ContractResourceI newContrResource = (ContractResourceI)pNewResource;

            // Fill in definition data for given resource
            fillResourceDefinition(oldContrResource, newContrResource, definition);

            // Create system event message
            ContractAdministrator.getInstance().getBpemAdministrator().createSystemEventMessageI(definition);
            
        }
    }
	
	/**
	 * Creates a new successor of a service point, valid from the current server time.
	 * @param pSP successor service point to be created
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected void createSPSuccessor(SimpleProductI pSP) throws ComponentException, ValidationException {
		// Uses the current server time and passes false as the flag.
		createSPSuccessor(pSP, ServerTime.getCurrentTimeAsLong(), false);
	}

}
