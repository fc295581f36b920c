package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventMessage;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.ProductSectionI;
import com.welroro.FrameworkExtension.bscs_core.PluginAdministrator;
import com.welroro.FrameworkExtension.bscs_core.PluginEvent;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.HistoricalPortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class Contract extends AbstractDomainObject implements ContractI {
    protected CompositeContractSection _compositeContractSection;
    protected transient ContractTaskHandler _contractTaskHandler;
    /**
     * Agreement contracts return null from the getters for these fields instead of the stored
     * value.
     */
    protected String _externalContractReferenceNo = "";
    protected String _nameOfContractRepresentative = "";
    protected String _idOfContractRepresentative = "";
    protected transient ContractStatus _currentStatus;
    protected transient ContractStatus _pendingStatus;
    /**
     * Both flags count as set only when they hold "X". The default "" means not set.
     */
    protected String _confirmationGenerated = "";
    protected String _notValidated = "";

    /**
     * A new contract starts with an empty status vector already held, so reading its stati needs
     * no database access.
     */
    protected ValueHolderInterface _contractStati = new ValueHolder(new Vector(6));

    /**
     * "R" marks a related or child contract and "M" a main contract. The default "" is neither.
     */
    protected String _relationType = "";

    protected boolean isRelatedContract() {
        return "R".equals(_relationType);
    }

    /**
     * Throws ValidationException if the contract and holder states are incompatible, or if no
     * technology is set.
     */
    protected void checkAgreementConsistency() throws ComponentException, ValidationException {
        // check compatibility of states of contract and contract holder
        int vState = getCurrentStatusI().getStateI();
        int vCustomerState = getContractHolderI().getStatusI().getStateI();
        // The check fails only when both values differ from what is expected. A contract in state
        // 4 passes whatever the holder's state is, and a holder in state 2 passes with any
        // contract state.
        if (vState != 4 && vCustomerState != 2) {
            throw new ValidationException(
                    "CMS.Contract.ConsistencyCheckFailed.StatesOfContractHolderAndContractNotCompatible");
        }

        // check incompleteness of agreement contract
        TechnologyI vTechnology = getContractedCompositeProductI().getTechnologyI();
        if (vTechnology == null) {
            throw new ValidationException("Contract.MissingTechnology");
        }
    }

    protected void cleanTransientReferences() {
        // clean up frequently accessed contract elements
        _currentStatus = null;
        _pendingStatus = null;

        // delegate
        getContractedCompositeProduct().cleanTransientReferences();
    }

    @Override
    public void createAggregatedObjects() throws ComponentException, ValidationException {
        // The superclass aggregates are created before the composite contract section.
        super.createAggregatedObjects();

        _compositeContractSection = createCompositeContractSection();
    }

    /**
     * The section must exist, either created by createAggregatedObjects or loaded, before the
     * parent link can be set.
     */
    public void initAggregationRelationship() {
        _compositeContractSection.setAggregatingParent(this);
    }

    protected CompositeContractSection createCompositeContractSection() throws ComponentException {
        return (CompositeContractSection) AbstractFactory.createAggregatedObject(this, CompositeContractSection.class);
    }

    protected void delete(KeyValueI... pProperties) throws ComponentException, ValidationException {
        // delete contracted composite product
        ContractedCompositeProduct vConProduct = getContractedCompositeProduct();
        // The contracted composite product is deleted first, then each contract section, then both
        // PAM scheme lists.
        vConProduct.delete(pProperties);

        // invokes delete of subordinated classes
        CompositeContractSection compContrSection = getCompositeContractSection();

        // delete subordinated classes
        compContrSection.getGeneralContractSection().delete(pProperties);
        compContrSection.getProductSection().delete(pProperties);
        compContrSection.getInvoiceSection().delete(pProperties);
        compContrSection.getDataExchangeSection().delete(pProperties);
        compContrSection.getPaymentSection().delete(pProperties);
        compContrSection.getCustomizationSection().delete(pProperties);

        //delete contractPamSchemes
        List<ContractPamScheme> pamSchemes = getPamSchemes();
        for (ContractPamScheme scheme : pamSchemes) {
            scheme.delete();
        }
        List<ContractPamScheme> pamSchemesFree = getPamSchemesFree();
        for (ContractPamScheme scheme : pamSchemesFree) {
            scheme.delete();
        }

        // register contract deletion event
        long timestamp = ServerTime.getCurrentTimeAsLong();
        AbstractDomainObjectI[] objects = new AbstractDomainObjectI[]{this};
        // The deletion event carries type 1011, the server time and this contract as its only
        // object. It is registered before the status, messages, relation and locks are removed.
        PluginEvent cmsEvent = new PluginEvent(1011, timestamp, objects);
        PluginAdministrator.getInstance().registerCMSEvent(cmsEvent);

        // delete current status
        getCurrentStatusI().delete();

        // delete business partner event messages
        Vector<BusinessPartnerEventMessageI> vTicklers = getBusinessPartnerEventMessages();
        Iterator<BusinessPartnerEventMessageI> vIter = vTicklers.iterator();
        AbstractDomainObjectI vADO = null;
        while (vIter.hasNext()) {
            vADO = (AbstractDomainObjectI) vIter.next();
            // Messages read by query are deleted through their update instance, not the queried
            // object.
            vADO.getInstanceForUpdate().delete();
        }

        // delete contract relation
        if (getContractType().isSectionSubsectionUsed(
                "General Contract Section", "Contract relation")) {
            GeneralContractSection generalContractSection =
                    getCompositeContractSection().getGeneralContractSection();
            ContractRelation cRel = generalContractSection.getMainContractRelation();
            if (cRel != null) {
                ContractI mainContractI = cRel.getMainContract();
                Contract mainContract = (Contract) mainContractI;
                // The related contract is removed from the main contract's list before the
                // relation itself is deleted.
                mainContract.getCompositeContractSection()
                        .getGeneralContractSection().removeRelatedContract(this);
                // The relation may already be an update clone. Only a plain instance is swapped
                // for its update instance before deleting.
                if (!cRel.isCloneForUpdate()) {
                    vADO = (AbstractDomainObjectI) cRel.getInstanceForUpdate();
                } else {
                    vADO = (AbstractDomainObjectI) cRel;
                }
                vADO.delete();
            }
        }

        // remove reference to this contract from its ported requests
        // keep ported requests for later reference
        Vector<PortingRequest> requests = getPortingRequests();
        Iterator<PortingRequest> iterator = requests.iterator();
        PortingRequest portingRequest = null;
        while (iterator.hasNext()) {
            portingRequest = (PortingRequest) iterator.next();
            if (!portingRequest.isCloneForUpdate()) {
                portingRequest = (PortingRequest) portingRequest.getInstanceForUpdate();
            }
            portingRequest.setContract(null);
            // remove reference to this contract from its ported requests history
            // keep porting request histories for later reference
            HistoricalPortingRequest portingRequestHistory = null;
            List<HistoricalPortingRequest> historyList = portingRequest.getHistoricalPortingRequests();
            int lSize;
            if (!historyList.isEmpty()) {
                lSize = historyList.size();
                for (int i = 0; i < lSize; i++) {
                    portingRequestHistory = (HistoricalPortingRequest) historyList.get(i);
                    if (!portingRequestHistory.isCloneForUpdate()) {
                        portingRequestHistory = (HistoricalPortingRequest) portingRequestHistory.getInstanceForUpdate();
                    }
                    // Porting request histories are kept. Long.MIN_VALUE is written in place of
                    // this contract's id so the history no longer points at the deleted contract.
                    portingRequestHistory.setContractIdI(Long.MIN_VALUE);
                }
            }
        }

        removeLocks();

        // The current status was deleted above. The cached status fields are cleared last so that
        // later access does not return the deleted objects.
        cleanTransientReferences();
    }

    /**
     * Either lock may be absent. Null means there is nothing to delete.
     */
    protected void removeLocks() {
        // delete billing lock
        BillingContractLock billingLock = getBillingLock();
        if (billingLock != null) {
            billingLock.delete();
        }
        // delete rerating lock
        ReratingContractLock reratingLock = getReratingLock();
        if (reratingLock != null) {
            reratingLock.delete();
        }
    }

    public Vector<BusinessPartnerEventMessageI> getBusinessPartnerEventMessages() throws ComponentException {
        ExpressionBuilder vExpressionBuilder = new ExpressionBuilder();
        // Messages are read fresh by the ContractID attribute on every call, so the result
        // reflects the database rather than a cached list.
        Expression vExpression = vExpressionBuilder.get("ContractID").equal(getIDI());
        return AbstractFactory.readQueryObjects(BusinessPartnerEventMessage.class, vExpression);
    }

    /**
     * CMS API
     *
     * @return The ContractedCompositeProduct assigned to the contract.
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public ContractedCompositeProductI getContractedCompositeProductI() throws ComponentException, ValidationException {
        ProductSectionI vProductSection = getProductSectionI();
        ProductSection lProductSection = (ProductSection) vProductSection;
        return lProductSection.getContractedCompositeProduct();
    }

    /**
     * @return The ContractedCompositeProduct assigned to the contract.
     * @throws ComponentException ValidationException
     */
    public ContractedCompositeProduct getContractedCompositeProduct()
            throws ComponentException, ValidationException {
        ProductSectionI vProductSection = getProductSectionI();
        ProductSection lProductSection = (ProductSection) vProductSection;
        return lProductSection.getContractedCompositeProduct();
    }

    /**
     * Returns all contract states.
     */
    public Vector<ContractStatus> getContractStati() {
        //-begin-DO NOT CHANGE THIS IN CASE YOU WANT VALUEHOLDER!!!
        return (Vector) FWValueHolder.getValue(_contractStati);
        //-end-DO NOT CHANGE THIS IN CASE YOU WANT VALUEHOLDER!!!
    }

    /**
     * CMS API
     * This method returns the current status of the contract.
     *
     * @return A contract status object.
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public ContractStatusI getCurrentStatusI() throws ComponentException, ValidationException {
        // if the current status contains no state, then
        // retrieve the current and the pending status
        if (_currentStatus == null) {
            // The current and pending status are filled together by one retrieval and cached in
            // transient fields. cleanTransientReferences resets both, so the next access reads
            // them again.
            retrieveCurrentAndPendingStatus();
        }
        return _currentStatus;
    }

    @Override
    public String getExternalContractReferenceNoI() {
        // Agreement contracts have no external reference number and always get null.
        if (isAgreementContract())
            return null;
        return _externalContractReferenceNo;
    }

    @Override
    public Vector getHistoryI() {
        // Always returns null. The status history is available through getHistoryOfI.
        return null;
    }

    public final ContractTaskHandler getContractTaskHandler()
            throws ComponentException, ValidationException {
        // The handler is transient and is never set by this class. Calling this before it has been
        // assigned throws ComponentException.
        if (_contractTaskHandler == null) {
            throw new ComponentException("Contract.MissingContractTaskHandler");
        }
        return _contractTaskHandler;
    }

    @Override
    public <T extends AbstractDomainObjectI> List<T> getHistoryOfI(Class<T> pClassname)
            throws ComponentException {
        // Only ContractStatus history is supported. Any other class, including null, throws
        // ComponentException.
        if (!ContractStatus.class.equals(pClassname)) {
            throw new ComponentException("CommonDomain.Parameter.IsNull",
                    new Object[]{"Invalid classname"});
        }
        // The status vector is returned through an unchecked cast.
        return (List<T>) (List) getContractStati();
    }

    @Override
    public String getIdOfContractRepresentativeI() {
        if (isAgreementContract()) return null;
        return _idOfContractRepresentative;
    }

    @Override
    public String getNameOfContractRepresentativeI() {
        if (isAgreementContract()) return null;
        return _nameOfContractRepresentative;
    }

    /**
     * @return A contract status object if a pending status exists. Otherwise null is returned.
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public ContractStatusI getPendingStatusI() throws ComponentException, ValidationException {
        // if neither the current nor the pending status contain a state, then
        // retrieve the current and the pending status
        if (_pendingStatus == null && _currentStatus == null) {
            retrieveCurrentAndPendingStatus();
        }
        return _pendingStatus;
    }

    @Override
    public Vector<VirtualPrivateNetworkI> getVPNMembershipsI()
            throws ComponentException, ValidationException {
        // Agreement contracts get null here, not an empty vector.
        if (isAgreementContract()) return null;

        ContractedCompositeProduct ccp = getContractedCompositeProduct();
        // list of VPNs to return
        Vector<VirtualPrivateNetworkI> vResult = new Vector<VirtualPrivateNetworkI>(3);

        // ContractedProductElement element (subscribed NS or RS)
        ContractedProductElement contractedPE;
        // observed Network Service
        NetworkServiceI vNetworkService;
        Vector<ParameterValueNodeI> parameterValues;

        // to retrieve company admin numbers
        Iterator<ParameterValueNodeI> paramIterI;        // iterator over param values
        ParameterValueNodeI paramNodeI;
        ParameterValueNode paramNode;
        ProductAdministratorI vPAdmin;
        String VPNNumberString;
        ContractAdministrator vCoAdmin;
        VirtualPrivateNetworkI vVPN;
        VPNNumberI vVPNNumber;

        // to retrieve VPN membership instances associated with Dialnumbers
        ContractedDNPropertiesI pCDNProp; // VPN Contract Parameters with Dialnumber
        Iterator<ContractedDNPropertiesI> iter;
        Vector<ContractedDNPropertiesI> pCDNPList;


        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();
        Iterator<ContractedProductElement> iterPEs;

        if (!listPEs.isEmpty()) {
            iterPEs = listPEs.iterator();   // iterator over contr. PEs
            while (iterPEs.hasNext()) {
                contractedPE = (ContractedProductElement) iterPEs.next();
                vNetworkService = contractedPE.getNetworkService();
                if (vNetworkService == null) {
                    continue;
                }
                // check VPN with the company administration
                if (vNetworkService.isVPNInternalAccessServiceI()) {
                    parameterValues = contractedPE.getCurrentParameterValueNodesI();

                    if (parameterValues.isEmpty())
                        throw new ComponentException("Contract.InvalidParameterList", new Object[]{"VPN Number"});

                    paramIterI = parameterValues.iterator();
                    vPAdmin = ContractAdministrator.getInstance().getProductAdministrator();
                    VPNNumberString = null;
                    while (paramIterI.hasNext()) {
                        // get contracted parameter value
                        paramNodeI = (ParameterValueNodeI) paramIterI.next();
                        // The contracted parameter with index 2 of the network service is taken as
                        // the VPN number. If the parameter list is empty or has no such parameter,
                        // an exception is thrown.
                        if ((vPAdmin.getParameterIndexI(vNetworkService, paramNodeI.getParameterI())) == 2) {
                            paramNode = (ParameterValueNode) paramNodeI;
                            VPNNumberString = paramNode.getStringValue();
                            break;
                        }
                    }
                    if (VPNNumberString == null)
                        throw new ComponentException("Contract.InvalidParameterList", new Object[]{"VPN Number"});

                    vCoAdmin = ContractAdministrator.getInstance();
                    long lResourceRegulationId =
                            ((ResourceAdministrator) vCoAdmin.getResourceAdministrator())
                                    .getVpnOwnerNumberResourceRegulation();
                    HashMap<String, Object> attr = new HashMap<String, Object>();
                    attr.put("ResourceRegulationId", Long.valueOf(lResourceRegulationId));
                    attr.put("Number", VPNNumberString);
                    // The VPN number is looked up under the VPN owner number resource regulation
                    // for this contract's technology flavour. Only the first hit is used, and no
                    // hit throws CMS.RC2018.
                    Vector<ResourceI> vList =
                            vCoAdmin.getResourceAdministrator().queryResourcesI(ResourceTypeI.vpn_number,
                                    QueryModeI.qm_vpn_user_contract,
                                    getContractedCompositeProductI().getTechnologyFlavourI().getIDI(),
                                    attr);
                    if (!vList.isEmpty()) {
                        vVPNNumber = (VPNNumberI) vList.firstElement();
                        vResult.add(vVPNNumber.getVirtualPrivateNetworkI());
                    } else {
                        throw new ComponentException("CMS.RC2018",
                                new Object[]{"VPN Number"});
                    }
                    // check VPN with public extenally public accessable network service
                } else if (vNetworkService.isVPNExternalAccessServiceI()) {
                    // For external access services only the first DN property's VPN is added. An
                    // empty DN property list adds nothing and does not fail.
                    pCDNPList = contractedPE.getContractedDNPropertiesI();
                    if (!pCDNPList.isEmpty()) {
                        iter = pCDNPList.iterator();
                        pCDNProp = (ContractedDNPropertiesI) iter.next();
                        vVPN = pCDNProp.getVPNI();
                        vResult.add(vVPN);
                    }
                }
            }
        }
        return vResult;
    }

    @Override
    public VirtualPrivateNetworkI getVPNOwnershipI()
            throws ComponentException, ValidationException {
        if (isAgreementContract()) return null;

        VirtualPrivateNetworkI ret = null;

        ContractedCompositeProduct ccp = getContractedCompositeProduct();
        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();
        ContractedProductElement contractedPEI;
        Iterator<ContractedDNPropertiesI> iter;
        Vector<ContractedDNPropertiesI> pCDNPList; // VPN Contract Parameters with Dialnumber
        ContractedDNPropertiesI pCDNProp;
        Iterator<ContractedProductElement> iterPEs;
        NetworkServiceI vNetworkService;

        // A contract without product elements cannot be checked for VPN ownership and fails
        // validation.
        if (listPEs.isEmpty()) {
            throw new ValidationException("Contract.InvalidVPNSubscriberContract",
                    new Object[]{Long.valueOf(getIDI()), getPublicKey()});
        } else {
            iterPEs = listPEs.iterator();   // iterator over contr. PEs
            while (iterPEs.hasNext()) {
                // Next Product Element
                contractedPEI = (ContractedProductElement) iterPEs.next();
                vNetworkService = (NetworkServiceI) contractedPEI.getNetworkService();

                if (vNetworkService == null || !vNetworkService.isVPNAdministratorI()) continue;

                // The first VPN administrator element decides the result. It must carry at least
                // one DN property, since next() on an empty iterator throws
                // NoSuchElementException.
                pCDNPList = contractedPEI.getContractedDNPropertiesI();
                iter = pCDNPList.iterator();
                pCDNProp = (ContractedDNPropertiesI) iter.next();
                ret = pCDNProp.getVPNI();
                break;
            }
        }
        return ret;
    }


    @Override
    public VPNNumberI getVPNOwnershipVPNNumberI(VirtualPrivateNetworkI pVPN)
            throws ComponentException, ValidationException {
        if (isAgreementContract()) return null;

        ContractedCompositeProduct ccp = getContractedCompositeProduct();       // CCP
        // ContractedProductElement element (subscribed NS or RS)
        ContractedProductElement contractedPEI;

        Vector<ContractedDNPropertiesI> pCDNPList;
        ContractedDNPropertiesI pCDNProp; // VPN Contract Parameters with Dialnumber

        Vector<ContractedProductElement> listPEs = ccp.getContractedProductElements();
        Iterator<ContractedProductElement> iterPEs;
        NetworkServiceI vNetworkService;

        if (listPEs.isEmpty()) {
            throw new ValidationException("Contract.InvalidVPNSubscriberContract",
                    new Object[]{Long.valueOf(getIDI()), getPublicKey()});
        } else {
            iterPEs = listPEs.iterator();   // iterator over contr. PEs
            VPNNumberI ret = null;
            while (iterPEs.hasNext()) {
                contractedPEI = (ContractedProductElement) iterPEs.next();
                vNetworkService = (NetworkServiceI) contractedPEI.getNetworkService();
                if (vNetworkService == null || !vNetworkService.isVPNAdministratorI()) continue;

                pCDNPList = contractedPEI.getContractedDNPropertiesI();
                // firstElement() throws on an empty vector, so every VPN administrator element
                // must have a DN property.
                pCDNProp = (ContractedDNPropertiesI) pCDNPList.firstElement();

                //	select contracted VPN number based on given VPN instance
                if (pCDNProp.getVPNI().getIDI() == pVPN.getIDI()) {
                    ret = (VPNNumberI) pCDNProp.getDirectoryNumberI();
                    break;
                }
            }
            return ret;
        }
    }

    public boolean hasPendingContractRequests()
            throws ComponentException, ValidationException {
        ContractStatusI status = getCurrentStatusI();
        int state = status.getStateI();
        if (state == 4) {
            return false;
        }
        // States 4 and 1 and new contracts never count as pending, even if a pending status
        // exists.
        if (state == 1 || isNew()) {
            return false;
        }
        // pending state present (changes such as barring/unbarring of contracts)
        if (status.isPendingI() || getPendingStatusI() != null) {
            return true;
        } else if (isCustomerContract()) {
            ContractedCompositeProduct compositeProduct = getContractedCompositeProduct();

            // pending composite product change
            if (compositeProduct.getPendingCompositeProductI() != null) {
                return true;
            }

            // change of LEC
            if (compositeProduct.getRequestedCarrierI(CarrierRoleI.LocalExchangeCarrier) != null) {
                return true;
            }

            // change of LDC
            if (compositeProduct.getRequestedCarrierI(CarrierRoleI.LongDistanceCarrier) != null) {
                return true;
            }

            // check for pending requests on any remaining resoruce
            Vector<ContractedResourcesPropertiesI> contrResPropListI = compositeProduct.getContractedResourcesPropertiesI();
            Iterator<ContractedResourcesPropertiesI> iterI = contrResPropListI.iterator();
            ContractedResourcesPropertiesI crpI;
            while (iterI.hasNext()) {
                crpI = (ContractedResourcesPropertiesI) iterI.next();
                // A requested state other than 0 counts as a pending request. Null entries are
                // skipped.
                if (crpI != null && crpI.getRequestedStateI() != 0) {
                    return true;
                }
            }

            // check for pending tariff options entry
            if (compositeProduct.hasPendingTariffOptionsEntry()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * This method checks if the current contract or any of the active contractedProductElements
     * of any contractedCompositeProduct has a pending status.
     *
     * @return
     * @throws ComponentException
     * @throws ValidationException
     */
    public boolean hasPendingRequests()
            throws ComponentException, ValidationException {
        ContractStatusI status = getCurrentStatusI();
        int state = status.getStateI();
        if (state == 4) {
            return false;
        }
        // pending state present (changes such as barring/unbarring of contracts)
        if (status.isPendingI() || getPendingStatusI() != null) {
            // The level check keeps the message string from being built when FINE logging is off.
            if (_log.isLoggable(Level.FINE)) {
                _log.fine("Pending contract (status change) for CO_ID=" + getIDI());
            }
            return true;
        }
        // Unlike hasPendingContractRequests, state 1 is tested only after the pending status. A
        // state-1 contract with a pending status reports true here, and new contracts are not
        // excluded.
        if (state == 1) {
            return false;
        }
        if (isCustomerContract()) {
            // check if the contracted composite product has a pending status
            ContractedCompositeProduct compProduct = getContractedCompositeProduct();
            if (compProduct.hasPendingRequests()) {
                return true;
            }
            // check if any of the rating option versions has a pending status
            ProductSection prodSection = (ProductSection) getProductSectionI();
            List<ContractedRatingOptionVersion> contrRatingOptVersions = prodSection.getContractedRatingOptionVersions();
            for (ContractedRatingOptionVersion contrRatingOptVersion : contrRatingOptVersions) {
                if (contrRatingOptVersion.isPending()) {
                    return true;
                }
            }
            GeneralContractSection generalContractSection = getCompositeContractSection().getGeneralContractSection();
            if (generalContractSection.hasPendingRequest()) {
                return true;
            }
            if (hasPendingPamScheme()) {
                return true;
            }
        }
        return false;
    }

    /**
     * re-establish the relationships to the subsidiary contract sections
     */
    protected void initialize() throws ComponentException {
        // A missing composite section is only logged. Initialization then returns without an
        // exception, and the product section is not initialized.
        if (_compositeContractSection != null) {
            ProductSection productSection =
                    _compositeContractSection.getProductSection();
            if (productSection != null)
                productSection.initialize();
        } else {
            _log.severe("Contract package internal error during contract initialization: Contract structure corrupted.");
        }
    }

    /**
     * Returns whether the contract is a child contract.
     * Agreement contracts never are.
     */
    @Override
    public boolean isALContractI() {
        // This uses the same "R" test as isChildContract, but agreement contracts always answer
        // false.
        if (isAgreementContract()) return false;
        return isChildContract();
    }

    /**
     * Tests whether the given contract is a child contract.
     */
    public boolean isChildContract() {
        return "R".equals(_relationType);
    }

    @Override
    public String getRelationType() {
        return _relationType;
    }

    @Override
    public boolean isConfirmationGeneratedI() {
        if (isAgreementContract()) return false;
        return "X".equals(_confirmationGenerated);
    }

    @Override
    public boolean isMainContractI() {
        return "M".equals(_relationType);
    }

    @Override
    public boolean isNotValidatedI() {
        return "X".equals(_notValidated);
    }

    @Override
    public boolean isOnTrialI() throws ComponentException {
        // The comparison is inclusive, so the contract is still on trial on the trial period's end
        // date itself.
        return getCompositeContractSection().
                getProductSection().getTrialPeriodEndDate() >= ServerTime.getCurrentDateAsInt();
    }

    /**
     * If BSCS runs in storage medium driven mode, it is checked
     * whether the storage medium resource is connected to a
     * prepaid profile. If yes, the check returns
     * true, otherwise false.
     *
     * @return true if storage medium mode is used and if
     * a storage medium is connected to a prepaid profile,
     * false otherwise
     */
    public boolean isPreactivatedContract()
            throws ComponentException, ValidationException {
        boolean retValue = false;
        ContractedCompositeProductI ccpI = getContractedCompositeProductI();
        ContractedCompositeProduct ccp = (ContractedCompositeProduct) ccpI;
        TelecomTechnologyI vTechnology =
                (TelecomTechnologyI) getContractedCompositeProductI().getTechnologyI();

        // Only storage medium driven technologies are checked. Of their storage media only the
        // first is looked at, and an empty list yields false.
        if (vTechnology != null && vTechnology.isStorageMediumDrivenI()) {
            Vector<ResourceI> storageMediumList = ccp.getResourcesByTypeI(ResourceTypeI.storage_medium);
            // use always first storage medium
            if (!storageMediumList.isEmpty()) {
                StorageMediumI stMed = (StorageMediumI) storageMediumList.firstElement();
                PrepaidProfileI prepaidProfile = stMed.getPrepaidProfileI();

                if (prepaidProfile != null) retValue = true;
            }
        }
        return retValue;
    }
}
