package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.WrapperLong;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.CPEAttrHistoryNoNetProvisioning;
import com.welroro.Contract.bscs_core.CPEStatusHistory;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractConsistencyVisitor;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractTaskHandler;
import com.welroro.Contract.bscs_core.ContractedCUGProperties;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedSimpleProduct;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.VisitorFactory;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestHandler;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationListenerAdapter;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.scheduler.CumulativeRulesJobScheduler;
import com.welroro.udr.UDR;
import com.welroro.udr.parts.generated.RdRecordPart;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;

/**
 * Input accessors such as getLongValue, getMandatoryIntValue and getSVLObjectList are not declared
 * here and come from the superclass, as do the xfactory used to build output objects and the _log
 * used for warnings.
 */
public class ContractServicesWrite extends CMSManagementService implements DomainServiceAdapter {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractServicesWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The shared instance is built when the class is loaded; because the constructor calls
     * initialize, building it is also what registers this object as the command implementation.
     */
    private static ContractServicesWrite _instance = new ContractServicesWrite();

    public static final String COMMAND_NAME = "CONTRACT_SERVICES.WRITE";

    // fields within the input and output services
    protected static final String CDF_INSTANCE_ID = "INSTANCE_ID";
    protected static final String CDF_REQUEST_ID_PUB = "REQUEST_ID_PUB";
    protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";

    // fields within the services and CUG_membership entries
    protected static final String CDF_COS_PENDING_STATUS = "COS_PENDING_STATUS";
    protected static final String CDF_CUG_ACTION = "CUG_ACTION";
    protected static final String CDF_BSG_ID = "BSG_ID";

    // Return codes
    protected static final String RC_DEACTIVATION_PAM_INFO_NOT_ALLOWED = "CMS.Contract.NoManualDeactivationForPAMInfoService";

    protected static final String CDF_SNCODE = "SNCODE"; // Service Number
    protected static final String CDF_SPCODE = "SPCODE"; // Contracted Service Package Type Code

    private static final String SUCCESS_NOTIFICATION = "Success";
    private static final String TARGET_SEPARATOR = "_";

    /**
     * Every use of the contract service in this class goes through getContractServiceImpl rather
     * than this field, so a subclass can supply a different implementation by overriding the
     * getter.
     */
    protected ContractService _contractServiceImpl = ContractService.getInstance();

    /**
     * Shared immutable empty list used as a sentinel: execute compares against it by identity to
     * learn whether a real list has been created yet, and replaces it before the first add, since
     * adding to Collections.emptyList throws UnsupportedOperationException.
     */
    List<ContractedProductElement> EMPTY_LIST_INITIALIZER = Collections.emptyList();

    /**
     * Same sentinel scheme as the list above, for the set of atomic service packages whose
     * elements must be removed after the main loop; it stays this shared empty set until the first
     * such package is found.
     */
    private static final Set<ContractedSimpleProduct> EMPTY_SET_INITIALIZER = Collections.emptySet();

    public ContractServicesWrite() {
        initialize();
    }

    /**
     * The same object is registered under three command versions; execute never inspects
     * pCommandName or pCommandVersion, so all three versions run identical code.
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
    }

    public static ContractServicesWrite getInstance() {
        return _instance;
    }

    protected ContractService getContractServiceImpl() {
        return _contractServiceImpl;
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException,
            ComponentException {

        // Works on a clone of the contract rather than the stored instance, and sets it as the
        // context's domain object before any change is made, so the whole request operates on that
        // one object.
        ContractI contractI = getCustomerContractClone(pContext, pInput);
        pContext.setADO((AbstractDomainObject) contractI);
        SVLObject inputService = null;
        ActionDetailsI actionParent = null;
        List<ActionDetailsI> actionListOriginal = null;
        // Starts false and only ever turns true during the call; once set, later elements are no
        // longer asked. It decides at the end whether the success notification is sent.
        boolean isGMDRequestRequired = false;

        try {
            CommonDomainAdministratorI cdAdmin = AdministratorFactory.getInstance().getCommonDomainAdministrator();

            ContractTaskHandler contrHandler = null;
            // RECORD_ID and RECORD_SUB_ID form a pair: either both are given or neither is. Giving
            // only one fails validation before anything on the contract is touched.
            if (pInput.isAttributeSet("RECORD_ID") || pInput.isAttributeSet("RECORD_SUB_ID")){
                if (!pInput.isAttributeSet("RECORD_ID") || !pInput.isAttributeSet("RECORD_SUB_ID")){
                    throw new ValidationException("CMS.Contract.InvalidRecordIdSub");
                }
                
                long recordId = pInput.getLongValue("RECORD_ID");
                long recordIdSub = pInput.getLongValue("RECORD_SUB_ID");
                
                contrHandler = ((Contract)contractI).getContractTaskHandler();
                // Snapshot of the handler's action list taken before any change, copied into a new
                // ArrayList so that actions added during this call do not appear in it;
                // linkRequests compares it against the final list to find the new actions.
                actionListOriginal = new ArrayList<ActionDetailsI>(contrHandler.getActionList());
                
                AbstractDomainObject[] recordIDs = {new WrapperLong(recordId), new WrapperLong(recordIdSub)};
                
                // Registers the charging-request parent action, keyed by the record ID pair and
                // stamped with the current time, using the user priority configured for changing a
                // mobile subscription, as a provisioning task.
                actionParent = contrHandler.registerParentAction(TaskManagementSettings.CHARGING_REQUEST, recordIDs, System.currentTimeMillis(),
                    cdAdmin.getUserPriorityI(GMDActionI.ChangeMobileSubscription), TaskTypeI.Provisioning, "", "");
            }
            
            if (pInput.isAttributeSet("services")) {

                // These two variables live outside the per-entry loop, so their values carry from
                // one entry to the next; the internal-service branch resets externalServiceId so
                // an SNCODE entry never reuses a previous entry's external pricing lookup.
                long externalServiceId = Long.MIN_VALUE;
                ProductMapping prodMapping = null;
                // The attribute may be present yet resolve to no list, which is reported as a
                // missing SNCODE; a present but empty list is accepted and simply changes nothing.
                SVLObjectList inputServices = getSVLObjectList("services", pInput);
                if (inputServices == null) {
                    throw new ComponentException("CMS.RC2000", new Object[] { "SNCODE" });
                }
                // Candidate internal service codes for the current entry: filled from the product
                // mapping for external entries and holding exactly the entry's SNCODE for internal
                // ones.
                ArrayList<Long> internalServices = new ArrayList();

                if (!inputServices.isEmpty()) { //the field may be there but empty. This is semantically equivalent to not being there at all.
                    long sncode = Long.MIN_VALUE;
                    long rpcode = Long.MIN_VALUE;
                    // Both collections start as the shared empty sentinels and are only replaced
                    // by real collections when the first item needs to be added, so no collection
                    // is allocated for a request that expands no package.
                    List<ContractedProductElement> lAutoModifiedServices = EMPTY_LIST_INITIALIZER;
                    Set<ContractedSimpleProduct> lDeactivatedAtomicServicePackage = EMPTY_SET_INITIALIZER;
                    boolean isExternal = false;
                    // inputServices.size() is re-evaluated on each pass on purpose:
                    // addServiceFromServicePackage appends cloned entries to this same list, and
                    // those entries are then processed by later passes of this loop.
                    for (int i = 0; i < inputServices.size(); i++) {
                        inputService = inputServices.get(i);
                        // A null slot in the list is rejected outright instead of being skipped.
                        if (inputService == null) {
                            throw new ComponentException("CMS.RC6211");
                        }

                        // Fetched anew for every entry, because earlier entries may have changed
                        // the contract's contracted composite product.
                        ContractedCompositeProduct ccp = (ContractedCompositeProduct) contractI.getContractedCompositeProductI();
                        if (inputService.isAttributeSet("EXT_SERVICE_ID")
                                || inputService.isAttributeSet("EXT_SERVICE_ID_PUB")) {
                            ProductService.checkAttributeSetForExternal(inputService);
                            // An external service can only be addressed when the contract's
                            // product section carries an external product; with no external
                            // product ID, the contract ID and public key are reported.
                            long externalProductId = ((ProductSection) contractI.getProductSectionI()).getExternalProductId();
                            if (externalProductId == Long.MIN_VALUE) {
                                throw new ComponentException("CMS.RC8004", new Object[] { Long.valueOf(contractI.getIDI()),
                                        contractI.getPublicKeyI() });
                            }

                            // If both EXT_SERVICE_ID and EXT_SERVICE_ID_PUB are set, the public
                            // key is read second and its translated internal key wins.
                            if (inputService.isAttributeSet("EXT_SERVICE_ID")) {
                                externalServiceId = getLongValue("EXT_SERVICE_ID", inputService);
                            }
                            prodMapping = ProductMapping.getInstance();

                            if (inputService.isAttributeSet("EXT_SERVICE_ID_PUB")) {
                                String servicePub = getStringValue("EXT_SERVICE_ID_PUB", inputService);
                                externalServiceId = prodMapping.getPublicToInternalKeyExtService(servicePub);

                            }

                            // The external service must be one of the services mapped to the
                            // contract's external product; for example service 12 against a
                            // product whose mapped services are 10 and 11 fails with RC8003,
                            // naming both IDs.
                            ArrayList<Long> extServiceIds = prodMapping.getExternalServicesForProduct(externalProductId);
                            if (!extServiceIds.contains(externalServiceId)) {
                                throw new ComponentException("CMS.RC8003", new Object[] { Long.valueOf(externalServiceId),
                                        Long.valueOf(externalProductId) });
                            }

                            // Element 0 of the mapping result is the internal rate plan code,
                            // checked further down against the contract's composite product
                            // template; the external service may map to several internal service
                            // codes, collected in internalServices.
                            long[] internalRPAndSP = prodMapping.getInternalRPAndSP(externalProductId);
                            rpcode = internalRPAndSP[0];
                            internalServices = prodMapping.getInternalServices(externalServiceId);
                            isExternal = true;
                        } else {
                            // For an entry addressed by SNCODE, the external state from any
                            // earlier entry is cleared, so the rate plan check and the external
                            // pricing lookup do not apply to it.
                            isExternal = false;
                            rpcode = Long.MIN_VALUE;
                            externalServiceId = Long.MIN_VALUE;
                            sncode = getLongValue(CDF_SNCODE, inputService);
                            long spcode = getLongValue(CDF_SPCODE, inputService);
                            // An entry with only SPCODE stands for every already contracted
                            // element of that service package: the entry is expanded into cloned
                            // SNCODE entries appended to the input list, and the package entry
                            // itself is not processed further.
                            if (NullConversion.isNull(sncode)) {
                                if (NullConversion.isNull(spcode)) { //SNCODE and SPCODE are both optional, but at least one has to be specified
                                    throw new ComponentException("CMS.RC2000", new Object[] { CDF_SNCODE });
                                }
                                //at this point we know that spcode is not null
                                SimpleProductI sp = getContractServiceImpl().getSimpleProduct(ccp.getCompositeProductI(), spcode);
                                // The real list is created on first use, replacing the immutable
                                // sentinel, so the expansion can record the elements it adds.
                                if (lAutoModifiedServices == EMPTY_LIST_INITIALIZER) {
                                    lAutoModifiedServices = new ArrayList();
                                }
                                addServiceFromServicePackage(inputServices, inputService, ccp, sp, lAutoModifiedServices);
                                continue;
                            }
                        }

                        // After this step an internal entry has exactly one candidate code. A list
                        // that already holds codes, from an earlier entry, is replaced by a new
                        // list instead of being cleared, and the new code is added to it.
                        if (!isExternal) {
                            if (internalServices.isEmpty()) {
                                internalServices.add(Long.valueOf(sncode));
                            } else {
                                internalServices = new ArrayList<Long>();
                                internalServices.add(Long.valueOf(sncode));
                            }
                        }

                        // Only external entries carry a rate plan code, and it must equal the ID
                        // of the contract's composite product template; for example a mapped rate
                        // plan 7 on a contract whose template ID is 5 fails with RC2017.
                        long tmcode = ccp.getCompositeProductI().getCompositeProductTemplateI().getIDI();
                        if (!NullConversion.isNull(rpcode) && (rpcode != tmcode)) {
                            throw new ComponentException("CMS.RC2017");
                        }

                        // While a composite product change is pending, the contract's pending
                        // requests are checked before the current product is changed.
                        if (ccp.getPendingCompositeProductI() != null) {
                            // A product is pending. So the current product cannot be changed!
                            ContractAdministrator.getInstance().checkContractPendingRequests((Contract) contractI);
                        }
                        // An absent PROFILE_ID means profile 0, and the element is looked up under
                        // that profile.
                        long profileId = getLongValue("PROFILE_ID", inputService);
                        if (NullConversion.isNull(profileId)) {
                            profileId = 0;
                        }
                        Vector<ContractedSimpleProductI> contractedSimpleProductList = ccp.getChildrenI();
                        ContractedProductElement cpe = null;
                        // When the composite product has no contracted simple products, no element
                        // can match, and the entry passes through without any change or error.
                        if (!contractedSimpleProductList.isEmpty()) {

                            // The first candidate code that has a contracted element in the
                            // requested profile is used; sncode keeps that code, or the last code
                            // tried when none matches, and that value appears in the error texts
                            // below.
                            for (int z = 0; z < internalServices.size(); z++) {
                                sncode = internalServices.get(z).longValue();
                                cpe = ccp.getContractedProductElement(sncode, profileId);
                                if (cpe != null) {
                                    break;
                                }

                            }

                            // A request to terminate a service that is not contracted is ignored
                            // instead of failing; any other request for an uncontracted service
                            // fails with RC6608-004 if the product does not contain the service at
                            // all, and with RC6608-003 otherwise.
                            if (cpe == null) {
                                // if the COS_PENDING_STATUS of the missing service is only 
                                // set to TERMINATED, then ignore it
                                if (inputService.isAttributeSet(CDF_COS_PENDING_STATUS)) {
                                    int newState = getMandatoryIntValue(CDF_COS_PENDING_STATUS, inputService);
                                    if (newState == ContractedProductElementI.Deactive) {
                                        continue;
                                    }
                                }
                                //this check is also performed by ContractedCompositeProduct.getContractedProductElement
                                //but we need the SNCODE in the extra text
                                if (!ccp.hasProductElement(sncode, null)) {
                                    throw new ComponentException("CMS.RC6608-004", new Object[] { Long.valueOf(sncode),
                                            Long.valueOf(contractI.getIDI()), Long.valueOf(profileId) });
                                } else {
                                    throw new ComponentException("CMS.RC6608-003", new Object[] { Long.valueOf(contractI.getIDI()),
                                            Long.valueOf(sncode), Long.valueOf(profileId) });
                                }
                            }
                            
                            // The effective date, MVNO instance and request code default to null
                            // values and are only filled when the input names any of the three;
                            // they are then passed to every state change, network command and CUG
                            // change below.
                            Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
                            Instance mobileVitualNetworkOperator = null;
                            String requestCode = "";
                            // Get the Effective Date and Instance 
                            if(pInput.isAttributeSet(CDF_EFFECTIVE_DATE) || pInput.isAttributeSet(CDF_INSTANCE_ID) || pInput.isAttributeSet(CDF_REQUEST_ID_PUB)) {
                            	ContractService.checkInstanceAttributes(pInput);
                            	effectiveDate = new Timestamp(getDateTimeValue(CDF_EFFECTIVE_DATE, pInput).getTime());
                            	long id = getLongValue(CDF_INSTANCE_ID, pInput);
                            	mobileVitualNetworkOperator = getAbstractDomainObjectIByID(Instance.class, id, "CMS.Contract.InstanceNotFound");
                            	requestCode = getStringValue(CDF_REQUEST_ID_PUB, pInput);
                            	if(inputService.isAttributeSet(CDF_COS_PENDING_STATUS)) {
                            		int newState = getIntValue(CDF_COS_PENDING_STATUS, inputService);  
                            		// For an on-hold to active change with an effective date, the
                            		// valid-from of the current status entry is moved back to the
                            		// effective date. The entry is switched to its update instance
                            		// first unless it already is one.
                            		if(cpe.getStateI() == ContractedProductElementI.Onhold && newState == ContractedProductElementI.Active) {
                            			CPEStatusHistory currentStatus = (CPEStatusHistory) cpe.getCurrentStatusEntry();
                            			currentStatus = currentStatus.isCloneForUpdate() ? currentStatus : (CPEStatusHistory) currentStatus.getInstanceForUpdate();
                            			currentStatus.setValidFromDate(effectiveDate.getTime());
                            		}
                            	}
                            }
                            Contract contract = (Contract) contractI;
                            // Status change block: MVNO date checks first, then reactivation
                            // consistency, the mandatory-service rules and removal of on-hold
                            // services, and finally the change itself.
                            if (inputService.isAttributeSet(CDF_COS_PENDING_STATUS)) {
                                // function to check consistency for mobile vitual instance
                                checkConsistencyForMVNOInstance(inputService, cpe, effectiveDate);
                                
                                int newState = getMandatoryIntValue(CDF_COS_PENDING_STATUS, inputService);
                                int vCurrentState = cpe.getStateI();

                                // Reactivating a deactivated element runs the consistency visitor
                                // over the whole contract, and then over the element with its
                                // reactivation flag set, so the element is checked under
                                // reactivation rules.
                                if (newState == ContractedProductElementI.Active && cpe.getStateI() == ContractedProductElementI.Deactive) {
                                    ContractConsistencyVisitor contractConsistencyVisitor = VisitorFactory.getInstance().createContractConsistencyVisitor();
                                    contractConsistencyVisitor.visitContract(contract);
                                    
                                    // set flag for the reactivation consistency check of the reactivated CPE
                                    cpe.setReactivationConsistencyCheck(true);

                                    cpe.accept(contractConsistencyVisitor);
                                }

                                // check if a mandatory service may be terminated
                                ProductElementI vCurrentProductElement = cpe.getProductElementI();
                                
                                // A mandatory element may only be deactivated when it is not
                                // already deactivated and the user has authority for the element;
                                // a PAM-info service may not be deactivated manually, and that
                                // case fails before authority is checked.
                                if (vCurrentProductElement.isMandatoryI()
                                        && (vCurrentState != ContractedProductElementI.Deactive)
                                        && (newState == ContractedProductElementI.Deactive)) {
                                    
                                    if (cpe.getServiceSubtypeI() == NetworkServiceI.PAM_INFO_SERVICE_SUBTYPE){
                                        throw new ComponentException(RC_DEACTIVATION_PAM_INFO_NOT_ALLOWED, new Object[] {
                                            cpe.getProductElementI().getShortNameI(),
                                            Long.valueOf(cpe.getProductElementID()),
                                            cpe.getContractI().getPublicKeyI(),
                                            Long.valueOf(cpe.getContractId())
                                        });
                                    } else if (!vCurrentProductElement.hasUserAuthorityI()){
                                        throw new ComponentException("CMS.RC3033");
                                    }
                                }
                                // Going from on-hold straight to deactivated removes the element
                                // from its simple product instead of recording a state change.
                                // When the package is atomic it is remembered so its remaining
                                // elements can be removed after the loop; continue then skips all
                                // further handling of this entry.
                                if (vCurrentState == ContractedProductElementI.Onhold && newState == ContractedProductElementI.Deactive) {
                                    //from FRESH to TERMINATED means a removal of service
                                    if (cpe.getContractedSimpleProduct().getSimpleProductI().isAtomicServicePackage()) {
                                        if (lDeactivatedAtomicServicePackage == EMPTY_SET_INITIALIZER) {
                                            lDeactivatedAtomicServicePackage = new HashSet<ContractedSimpleProduct>();
                                        }
                                        lDeactivatedAtomicServicePackage.add(cpe.getContractedSimpleProduct());
                                    }
                                    cpe.getContractedSimpleProduct().removeContractedProductElementI(cpe, KeyValueI.EMPTY_ARRAY_KEY_VALUEI);
                                    continue;
                                }

                                // Yields Long.MIN_VALUE when no USER_REASON is given; a given
                                // reason that is not allowed for the new state fails here, before
                                // any state is changed.
                                long userReasonCode = checkAndGetReasonCode(inputService, cdAdmin, contract, newState);

                                // no execution date means immediate change
                                SVLDate executionDate = getDateValue("COS_PENDING_STATUS_DATE", inputService);

                                // Task-management branch: the concurrent request handler is asked
                                // whether it handles the transition for this contract type and
                                // element template, and if so it makes the change instead of the
                                // element.
                                ProductElementTemplate prodElemTempl = (ProductElementTemplate) cpe.getProductElementI().getProductElementTemplateI();
                                boolean isConcurrentRequestHandling = false;
                                if (TaskManagementSettings.isConcurrentRequestHandlingEnabled()) {
                                    // Works out the old state the handler should see. If a pending
                                    // entry already targets the new state, the current state is
                                    // used. If no pending entry exists and the new state equals
                                    // the current one, the state before the latest history entry
                                    // is used; for example a history of on-hold then active with a
                                    // new state of active gives on-hold.
                                    int tmpOldState = vCurrentState;
                                    if (cpe.getPendingStatusEntryI() != null && cpe.getPendingStatusEntryI().getStateI() == newState) {
                                        tmpOldState = cpe.getStateI();
                                    } else if (cpe.getPendingStatusEntryI() == null && newState == vCurrentState) {
                                        List<CPEStatusHistory> statusList = cpe.getStatusHistory();
                                        if (statusList.size() > 1) {
                                            tmpOldState = statusList.get(statusList.size() - 2).getStateI();
                                        }
                                    }
                                    // When the handler claims the transition, the request carries
                                    // initial activation as reason for on-hold to active and an
                                    // internal reason otherwise; a given execution date is
                                    // converted through the CAAS date format to a Timestamp, and
                                    // an absent one is passed as the null timestamp.
                                    if (contract.getConcurrentRequestHandler().isHandled(contract.getContractType(), tmpOldState, newState, prodElemTempl, null)) {
                                        isConcurrentRequestHandling = true;
                                        int reason = Integer.MIN_VALUE;
                                        if (cpe.getStateI() == ContractedProductElementI.Onhold && newState == ContractedProductElementI.Active) {
                                            reason = ContractedProductElementI.Reason_InitialActivation;
                                        } else {
                                            reason = ContractedProductElementI.Reason_Internal;
                                        }

                                        contract.getConcurrentRequestHandler().createAndProcess(tmpOldState, newState, reason, userReasonCode, prodElemTempl,
                                                cpe.getProfileI(), "NONE", null, executionDate == null ? NullConversion.TIMESTAMP_NULL_VALUE : CAASDateConverter
                                                        .toTimestamp(CAASDateConverter.toCAASDate(executionDate.getDate())), mobileVitualNetworkOperator,
                                                effectiveDate, requestCode);
                                    }
                                }
                                // Direct path when the handler did not claim the change. Without
                                // an execution date, Integer.MIN_VALUE, the null value, is passed
                                // as the date and the change is immediate. In both cases on-hold
                                // to active uses the initial activation reason and every other
                                // change an internal reason.
                                if (!isConcurrentRequestHandling) {
                                    if (executionDate == null) {
                                        // immediate changes
                                        //Check if the state is to be changed to activated and if the current state of service is fresh
                                        if (cpe.getStateI() == ContractedProductElementI.Onhold && newState == ContractedProductElementI.Active) {
                                            //activation reason
                                            cpe.changeStateI(newState, Integer.MIN_VALUE, ContractedProductElementI.Reason_InitialActivation, userReasonCode, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                        } else {
                                            //state change reason
                                        	cpe.changeStateI(newState, Integer.MIN_VALUE, ContractedProductElementI.Reason_Internal, userReasonCode, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                        }
                                    } else { //delayed, pending status
                                        // With an execution date, the change is only recorded as
                                        // pending for that date, converted to the CAAS date
                                        // format.
                                        if (cpe.getStateI() == ContractedProductElementI.Onhold && newState == ContractedProductElementI.Active) {
                                            cpe.changeStateI(newState, CAASDateConverter.toCAASDate(executionDate.getDate()),
                                                    ContractedProductElementI.Reason_InitialActivation, userReasonCode, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                        } else {
                                            cpe.changeStateI(newState, CAASDateConverter.toCAASDate(executionDate.getDate()),
                                                    ContractedProductElementI.Reason_Internal, userReasonCode, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                        }
                                    }
                                }
                                // Asked after the state change has been applied, so the element
                                // answers for its new state. An element that is on hold with
                                // deactivation requested is not asked.
                                if (!isGMDRequestRequired) {
                                    if ((cpe.getStateI() != ContractedProductElementI.Onhold) || newState != ContractedProductElementI.Deactive) {
                                        isGMDRequestRequired = cpe.isGMDRequestRequired();
                                    }
                                }
                            }

                            if (inputService.isAttributeSet("OP_ASSISTED_ACTION")) {
                                //Check for consistency for mobile vitual instace
                                checkConsistencyForMVNOInstance(inputService, cpe, effectiveDate);
                                
                                String opAssistedAction = getMandatoryStringValue("OP_ASSISTED_ACTION", inputService);

                                if ((opAssistedAction.compareToIgnoreCase("a") != 0) && (opAssistedAction.compareToIgnoreCase("d") != 0)
                                        && (opAssistedAction.compareToIgnoreCase("i") != 0)) {
                                    throw new ComponentException("CMS.RC2018", new Object[] { "OP_ASSISTED_ACTION" });
                                }

                                boolean isConcurrentRequestHandling = false;
                                ProductElementTemplateI prodElemTempl = cpe.getProductElementI().getProductElementTemplateI();
                                // Command name passed to the concurrent request handler: ACTIVATED
                                // for A, DEACTIVATED for D, and NONE for I. The states are passed
                                // as Integer.MIN_VALUE because a network command does not change
                                // the state.
                                String cmd = "NONE";
                                if ("a".equalsIgnoreCase(opAssistedAction)) {
                                    cmd = "ACTIVATED";
                                } else if ("d".equalsIgnoreCase(opAssistedAction)) {
                                    cmd = "DEACTIVATED";
                                }
                                // When the handler claims the command, it is built with the
                                // current server time and processed at once; the element's network
                                // command is then left untouched.
                                if (TaskManagementSettings.isConcurrentRequestHandlingEnabled()) {
                                    if (contract.getConcurrentRequestHandler().isHandled(contract.getContractType(), Integer.MIN_VALUE, Integer.MIN_VALUE, prodElemTempl,
                                            cmd)) {
                                        isConcurrentRequestHandling = true;
                                        ConcurrentRequestHandler handler = contract.getConcurrentRequestHandler();
                                        ConcurrentRequest req = handler.createConcurrentRequest(Integer.MIN_VALUE, Integer.MIN_VALUE, Long.MIN_VALUE, Long.MIN_VALUE,
                                                prodElemTempl, cpe.getProfileI(), cmd, null, ServerTime.getCurrentTime(), mobileVitualNetworkOperator, effectiveDate,
                                                requestCode);
                                        handler.process(req);
                                    }
                                }
                                if (!isConcurrentRequestHandling) {
                                    if ("a".equalsIgnoreCase(opAssistedAction)) {
                                        cpe.setNetworkCommandI(NetworkCommandI.SwitchOn, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                    } else if ("d".equalsIgnoreCase(opAssistedAction)) {
                                        cpe.setNetworkCommandI(NetworkCommandI.SwitchOff, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                    } else if ("i".equalsIgnoreCase(opAssistedAction)) {
                                        cpe.setNetworkCommandI(NetworkCommandI.Interrogate, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                    }
                                }
                            }

                            // These run for every entry that resolved to an element, whether or
                            // not it also changed state; each handler acts only on its own input
                            // attributes, apart from the licence-controlled overwrite charges in
                            // handlePricingChanges.
                            handlePricingChanges(inputService, externalServiceId, prodMapping, sncode, cpe);
                            handleQuantity(inputService, cpe);
                            handleTrialPeriod(inputService, cpe);

                            // Working values start from the element's current prepaid flag, time
                            // package and control type, so attributes missing from the input keep
                            // their current values when setCpeAttributes is called.
                            boolean cosPrepaidFlagSet = false;
                            boolean cosPrepaidTimepackSet = false;

                            boolean cosPrepaidFlag = cpe.isPrepaidI();
                            PrepaidTimePackageI thePrepaidTimePackI = cpe.getPrepaidTimePackageI();
                            int cosTypeOfControl = Integer.MIN_VALUE;
                            boolean cosTypeControl = false;

                            ProductElement thePe = (ProductElement) cpe.getProductElementI();

                            // Whether the usage payment condition may differ from the element's
                            // default; when it may not, the only accepted input value is the
                            // default itself.
                            boolean paymentCondChangeableUsg = thePe.getUSGPaymentConditionChangableFlag();
                            int defPaymentCondUsg = thePe.getUSGDefaultPaymentCondition();

                            int paymentCondInd = Integer.MIN_VALUE;
                            NetworkServiceI netServI = cpe.getNetworkService();
                            // Payment condition, prepaid time package and type of control are only
                            // handled for elements that have a network service; for other elements
                            // these input attributes have no effect.
                            if (netServI != null) {

                                if (inputService.isAttributeSet("CS_PAYMENT_CONDITION_USG_IND")) {
                                    if (paymentCondChangeableUsg == false) {
                                        if (defPaymentCondUsg != inputService.getIntValue("CS_PAYMENT_CONDITION_USG_IND")) {
                                            throw new ComponentException("CMS.RC6798-001", new Object[] { Long.valueOf(thePe.getIDI()),
                                                    thePe.getProductElementTemplateI().getShortNameI() });
                                        }
                                    }

                                    // Marks the payment condition as given even when its value is
                                    // null; in that case the current prepaid flag is kept but
                                    // still written with the other attributes.
                                    cosPrepaidFlagSet = true;
                                    paymentCondInd = inputService.getIntValue("CS_PAYMENT_CONDITION_USG_IND");

                                    // Only the postpaid and prepaid constants are accepted, and
                                    // choosing prepaid requires a network service that supports
                                    // prepaid.
                                    if (!NullConversion.isNull(paymentCondInd)) {

                                        if (paymentCondInd != ProductElement.DEF_PAYMENT_COND_POSTPAID && paymentCondInd != ProductElement.DEF_PAYMENT_COND_PREPAID) {
                                            throw new ComponentException("CMS.RC2002-001", new Object[] { Integer.valueOf(paymentCondInd),
                                                    "1,2" });
                                        }
                                        //now check whether service is prepaid or postpaid
                                        if (paymentCondInd == ProductElement.DEF_PAYMENT_COND_PREPAID) {
                                            //service is prepaid
                                            //check whether service supports prepaid
                                            NetworkService netServ = (NetworkService) netServI;
                                            if (!netServ.isPrepaidSupported()) {
                                                throw new ComponentException("CMS.RC6798-001", new Object[] { Long.valueOf(thePe.getIDI()),
                                                        thePe.getProductElementTemplateI().getShortNameI() });
                                            }
                                            cosPrepaidFlag = true;
                                        } else {
                                            //service is postpaid
                                            cosPrepaidFlag = false;
                                        }

                                    }
                                }

                                // CS_PREPAID_TP_ID:
                                // validate prepaid TP
                                // we can set prepaid TP even if prepaid flag is false
                                if (inputService.isAttributeSet("CS_PREPAID_TP_ID")) {
                                    // The time package may be set whatever the prepaid flag is; a
                                    // null ID yields no package, which is then written as such.
                                    cosPrepaidTimepackSet = true;
                                    thePrepaidTimePackI = checkAndGetPrepaidTimePackage(inputService);
                                }

                                // Type of control is online or offline. Offline is refused for a
                                // prepaid element when the service supports prepaid or a time
                                // package was given in this entry. changeControl marks a switch
                                // from online to offline, and cosTypeControl marks a request for
                                // online.
                                boolean changeControl = false;
                                if (inputService.isAttributeSet("CS_TYPE_OF_CONTROL")) {
                                    cosTypeOfControl = inputService.getIntValue("CS_TYPE_OF_CONTROL");
                                    if (!NullConversion.isNull(cosTypeOfControl)) {

                                        if ((cosTypeOfControl != ProductElement.DEF_OFFLINE_CONTROL_TYPE) && (cosTypeOfControl != ProductElement.DEF_ONLINE_CONTROL_TYPE)) {
                                            throw new ComponentException("CMS.RC2002-001", new Object[] { Integer.valueOf(cosTypeOfControl),
                                                    "2,1" });
                                        }

                                        NetworkService netServ = (NetworkService) netServI;
                                        if ((netServ.isPrepaidSupported() || cosPrepaidTimepackSet) && (cosTypeOfControl == ProductElement.DEF_OFFLINE_CONTROL_TYPE)
                                                && cosPrepaidFlag) {
                                            throw new ComponentException("CMS.RC2018", new Object[] { "Offline " + "is not allowed for the prepaid service." });
                                        }

                                        int vTypeOfControl = cpe.getTypeOfControl();
                                        if ((cosTypeOfControl == ProductElement.DEF_OFFLINE_CONTROL_TYPE) && (vTypeOfControl == ProductElement.DEF_ONLINE_CONTROL_TYPE)) {
                                            changeControl = true;
                                        }
                                        if (cosTypeOfControl == ProductElement.DEF_ONLINE_CONTROL_TYPE) {
                                            cosTypeControl = true;
                                        }
                                    }
                                }

                                // Attributes are written only when something was requested; for
                                // example an offline request on an element that is already offline
                                // sets neither control flag and, on its own, writes nothing.
                                if (cosPrepaidFlagSet || cosPrepaidTimepackSet || cosTypeControl || changeControl) {
                                    cpe.setCpeAttributes(cosPrepaidFlag, cosTypeOfControl, thePrepaidTimePackI);
                                }
                            }

                            //handle no net provisioning services
                            if (inputService.isAttributeSet("CS_PAYMENT_CONDITION_ONETIME_REC")
                                    || inputService.isAttributeSet("CHARGING_SCHEDULE")) {

                                // No-net-provisioning attributes: one-time and recurring payment
                                // option and charging schedule, each allowed only on
                                // billing-relevant elements.
                                boolean isPaymentOptionSet = false;
                                boolean isPrepaidPaymOpt = false;
                                int paymentOption = Integer.MIN_VALUE;

                                if (inputService.isAttributeSet("CS_PAYMENT_CONDITION_ONETIME_REC")) {
                                    if (!cpe.isBillingRelevant()) {
                                        throw new ComponentException("CMS.Contract.NotAllowedToSetPaymOptOneTimeRecForService", new Object[] {
                                                Long.valueOf(thePe.getIDI()), thePe.getProductElementTemplateI().getShortNameI() });
                                    }
                                    // The option must be the postpaid or prepaid constant;
                                    // isPrepaidPaymOpt records which one was chosen.
                                    paymentOption = inputService.getIntValue("CS_PAYMENT_CONDITION_ONETIME_REC");
                                    if (paymentOption != ProductElement.DEF_PAYMENT_COND_POSTPAID && paymentOption != ProductElement.DEF_PAYMENT_COND_PREPAID) {
                                        throw new ComponentException("CMS.RC2002-001", new Object[] { Integer.valueOf(paymentOption),
                                                "1, 2" });
                                    }
                                    isPaymentOptionSet = true;
                                    isPrepaidPaymOpt = (paymentOption == ProductElement.DEF_PAYMENT_COND_PREPAID);
                                }

                                boolean isChargingScheduleSet = false;
                                // Character.MAX_VALUE marks the schedule as not supplied until
                                // CHARGING_SCHEDULE is read; only the billing and cut-off
                                // schedules are accepted.
                                char chargingSchedule = Character.MAX_VALUE;
                                if (inputService.isAttributeSet("CHARGING_SCHEDULE")) {
                                    if (!cpe.isBillingRelevant()) {
                                        throw new ComponentException("CMS.Contract.NotAllowedToSetChargingScheduleForService",
                                                new Object[] { Long.valueOf(thePe.getIDI()), thePe.getProductElementTemplateI().getShortNameI() });
                                    }
                                    chargingSchedule = inputService.getCharValue("CHARGING_SCHEDULE");
                                    if (chargingSchedule != ProductElement.CHARGING_SCHEDULE_BILLING
                                            && chargingSchedule != ProductElement.CHARGING_SCHEDULE_CUT_OFF) {
                                        throw new ComponentException("CMS.RC2002-001", new Object[] {
                                                Character.valueOf(chargingSchedule), "B, C" });
                                    }
                                    isChargingScheduleSet = true;
                                }

                                if (isPaymentOptionSet || isChargingScheduleSet) {
                                    // A prepaid payment option requires the cut-off schedule: a
                                    // supplied billing schedule fails, and a missing schedule is
                                    // forced to cut-off.
                                    if (isPaymentOptionSet && isPrepaidPaymOpt) {
                                        if (isChargingScheduleSet) {
                                            if (chargingSchedule != ProductElement.CHARGING_SCHEDULE_CUT_OFF) {
                                                throw new ComponentException("CMS.Contract.ChargingScheduleCutOffRequired");
                                            }
                                        }
                                        // override charging schedule because it must be CUT OFF
                                        chargingSchedule = ProductElement.CHARGING_SCHEDULE_CUT_OFF;
                                    }

                                    // Values not supplied are taken from the current
                                    // no-net-provisioning attribute entry, or from the element's
                                    // defaults when there is no such entry, so both attributes are
                                    // always written together.
                                    CPEAttrHistoryNoNetProvisioning attrEntry = cpe.getCurrentAttrEntryNNP();

                                    if (NullConversion.isNull(paymentOption)) {
                                        if (attrEntry != null) {
                                            isPrepaidPaymOpt = attrEntry.isPrepaidFlag();
                                        } else {
                                            isPrepaidPaymOpt = (thePe.getDefPaymentCondOneTimeRec() == ProductElement.DEF_PAYMENT_COND_PREPAID);
                                        }
                                    }

                                    if (NullConversion.isNull(chargingSchedule)) {
                                        if (attrEntry != null) {
                                            chargingSchedule = attrEntry.getChargingSchedule();
                                        } else {
                                            chargingSchedule = thePe.getChargingSchedule();
                                        }
                                    }
                                    cpe.setCpeAttributesNNP(isPrepaidPaymOpt, chargingSchedule);

                                }
                            }

                            // CUG changes apply only to network services flagged as CUG services,
                            // and use the same effective date, instance and request code as the
                            // status change.
                            if (netServI != null && netServI.isCUGServiceI()) { //we handle only Network Services
                                changeCugs(inputService, cpe, effectiveDate, mobileVitualNetworkOperator, requestCode);
                            }
                        }
                    }

                    // Every element still present in a package that lost an on-hold element is
                    // removed as well, because an atomic package is removed as a whole; elements
                    // that were not on hold may require a GMD request, and the removed elements
                    // are reported in the output.
                    if (!lDeactivatedAtomicServicePackage.isEmpty()) {
                        for (ContractedSimpleProduct lContractedSimpleProduct : lDeactivatedAtomicServicePackage) {
                            List<ContractedProductElementI> lContractedProductElements = lContractedSimpleProduct.getContractedProductElementsI();
                            for (ContractedProductElementI lContractedProductElement : lContractedProductElements) {
                                if (!isGMDRequestRequired && (lContractedProductElement.getStateI() != ContractedProductElementI.Onhold)) {
                                    isGMDRequestRequired = ((ContractedProductElement) lContractedProductElement).isGMDRequestRequired();
                                }
                                lContractedSimpleProduct.removeContractedProductElementI(lContractedProductElement, KeyValueI.EMPTY_ARRAY_KEY_VALUEI);
                            }
                            fillAutoModifiedServiceList(pOutput, lContractedProductElements);
                        }
                    }
                    // Elements added by SPCODE expansion are reported under AutoChangedServices so
                    // the caller sees which services the package entry stood for.
                    if (!lAutoModifiedServices.isEmpty()) {
                        fillAutoModifiedServiceList(pOutput, lAutoModifiedServices);
                    }
                }          
            }
            // Runs after all entries, so every action created during the call is linked to the
            // parent action; it does nothing when no record ID pair was given.
            linkRequests(actionParent, actionListOriginal, contrHandler);
            
            // Scheduled for every successful call, whether or not the input contained services.
            scheduleCumulativeRulesJob(contractI);
            
            // The success notification is only prepared when no GMD request is pending and the
            // factory context carries a PROCESS value.
            if (!isGMDRequestRequired) {
                Map<Object, Object> eventMap = ServiceContext.getFactoryContext().getMap();
                if (eventMap.containsKey("PROCESS")) {
                    generateSuccessRDR((String) eventMap.get("PROCESS"));
                }
            }
        } catch (ComponentException valExc) {
            // Invalid date and invalid state errors are rethrown with the SNCODE and the requested
            // date or state of the entry being processed when the error occurred; every other
            // component error is converted to a domain exception unchanged.
            Object[] param;
            if ("Contract.InvalidDate".equals(valExc.getErrorCode())) {
                param = new Object[] { inputService.getValue(CDF_SNCODE), inputService.getValue("COS_PENDING_STATUS_DATE") };
            } else if ("Contract.InvalidState".equals(valExc.getErrorCode())) {
                param = new Object[] { inputService.getValue(CDF_SNCODE), inputService.getValue(CDF_COS_PENDING_STATUS) };
            } else {
                throw getContractServiceImpl().getDomainException(valExc);
            }
            throw getContractServiceImpl().getDomainException(param, valExc);
        }
    }
    
    /**
     * Schedules the cumulative rules job for the contract.
     * 
     * @param pContractI
     */
    private void scheduleCumulativeRulesJob(ContractI pContractI) {
        
        // The scheduler is fetched from the Spring application context on each call instead of
        // being held in a field.
        CumulativeRulesJobScheduler scheduler = ApplicationContextHolder.getApplicationContext()
            .getBean(CumulativeRulesJobScheduler.class);

        scheduler.scheduleJob(pContractI);
    }

    /**
     * Resolves CS_PREPAID_TP_ID to a prepaid time package: a null ID yields null, an unknown ID
     * fails with RC6797, and a package that is not prepaid or not in production fails with RC2018
     * naming the attribute.
     */
    protected PrepaidTimePackageI checkAndGetPrepaidTimePackage(SVLObject inputService) {
        PrepaidTimePackageI thePrepaidTimePackI;
        long cosPrepaidTimepackId = inputService.getLongValue("CS_PREPAID_TP_ID");
        if (!NullConversion.isNull(cosPrepaidTimepackId)) {
            thePrepaidTimePackI = getAbstractDomainObjectIByID(PrepaidTimePackage.class, cosPrepaidTimepackId,
                    "CMS.RC6797");
            PrepaidTimePackage thePrepaidTimePack = (PrepaidTimePackage) thePrepaidTimePackI;

            if (!thePrepaidTimePack.isPrepaidI() || !thePrepaidTimePack.isInProduction()) {
                throw new ComponentException("CMS.RC2018", new Object[] { "CS_PREPAID_TP_ID" });
            }
        } else {
            thePrepaidTimePackI = null;
        }
        return thePrepaidTimePackI;
    }

    /**
     * Writes pricing overrides only when at least one pricing attribute is present and the element
     * has contracted pricing elements.
     */
    protected void handlePricingChanges(SVLObject inputService, long externalServiceId, ProductMapping prodMapping, long sncode, ContractedProductElement cpe) {
        if (inputService.isAttributeSet("COS_SUBFEE_OVW_TYPE")
                || inputService.isAttributeSet("COS_SUBFEE_OVW") || inputService.isAttributeSet("COS_SUBPAYER")
                || inputService.isAttributeSet("COS_ACCFEE_OVW_TYPE") || inputService.isAttributeSet("COS_ACCFEE_OVW")
                || inputService.isAttributeSet("COS_ACCPAYER") || inputService.isAttributeSet("COS_ACCFEE_OVW_PRD")
                || inputService.isAttributeSet("COS_USGPAYER") || inputService.isAttributeSet("ADVANCE_ACCESS_OVW_TYPE")
                || inputService.isAttributeSet("ADVANCE_ACCESS_OVW") || inputService.isAttributeSet("ADVANCE_ACCESS_OVW_PRD")) {
            //some pricing data is sent in the input stream

            Vector<ContractedPricingElementI> contractedPricingElementList = cpe.getContractedPricingElementsI();
            if (!contractedPricingElementList.isEmpty()) {
                // Elements with a PAM recurring-charge configuration refuse any change to the
                // access fee or advance access fields, naming the element template ID and name;
                // subscription and usage payer fields are still accepted.
                if ((((ProductElement) cpe.getProductElementI()).getPamConfigRecCharge() != null)
                        && (inputService.isAttributeSet("ADVANCE_ACCESS_OVW_TYPE")
                                || inputService.isAttributeSet("ADVANCE_ACCESS_OVW") || inputService.isAttributeSet("ADVANCE_ACCESS_OVW_PRD")
                                || inputService.isAttributeSet("COS_ACCFEE_OVW_TYPE") || inputService.isAttributeSet("COS_ACCFEE_OVW") || inputService
                                    .isAttributeSet("COS_ACCFEE_OVW_PRD"))) {
                    throw new ComponentException("CMS.Contract.RecurringCharge.ModificationNotAllowed.PamRecurringCharge", new Object[] {
                            Long.valueOf(cpe.getProductElementI().getProductElementTemplateI().getIDI()),
                            cpe.getProductElementI().getProductElementTemplateI().getNameI() });
                }
                double[] pricingInformation = null;
                // Pricing figures from the product mapping are only looked up for external
                // entries; for SNCODE entries null is passed and only the input values are used.
                if (externalServiceId != Long.MIN_VALUE) {
                    pricingInformation = prodMapping.getPricingInformation(externalServiceId, sncode);
                }
                getContractServiceImpl().writeContractedPricingElement(contractedPricingElementList, inputService, pricingInformation);
            }
        }

        // Overwrite charges are written whenever the individual charging licence feature is
        // active, independent of the pricing attributes checked above.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())) {
            getContractServiceImpl().writeContractedOverwriteCharges(cpe, inputService, false);
        }
    }

    /**
     * A trial end date, when given, must be a valid CAAS date and is set on the element as its
     * trial period end.
     */
    protected void handleTrialPeriod(SVLObject inputService, ContractedProductElement cpe) {
        if (inputService.isAttributeSet("COS_TRIAL_END_DATE")) {
            cpe.setTrialPeriodEndDateI(getMandatoryCAASDateValue("COS_TRIAL_END_DATE", inputService));
        }
    }

    /**
     * A free-unit element only accepts a quantity of 1; for other elements the quantity is stored
     * with the current server time, and only when the element has contracted selling data.
     */
    protected void handleQuantity(SVLObject inputService, ContractedProductElement cpe) {
        if (inputService.isAttributeSet("COS_QUANTITY")) {
            int vQuantity = getIntValue("COS_QUANTITY", inputService);
            if (cpe.isFreeUnitType() && (vQuantity != 1)) {
                throw new ComponentException("CMS.RC6258");
            }
            ContractedSellingDataI csd = cpe.getContractedSellingDataI();
            if (csd != null) {
                cpe.setSoldProductElementQuantityI(vQuantity, ServerTime.getCurrentTime());
            }
        }
    }

    /**
     * Each action created during this call is relinked to the parent: for example a new action
     * with ParentRequest 42 under a parent whose ParentRequest is 10 ends with
     * PreallocatedRequestId -42 and ParentRequest -10. actionParent is set whenever contrHandler
     * is, because both come from the record ID block of execute.
     */
    protected void linkRequests(ActionDetailsI actionParent, List<ActionDetailsI> actionListOriginal, ContractTaskHandler contrHandler) {
        if (contrHandler != null) {
            List<ActionDetailsI> actionListNew = contrHandler.getActionList();
            List<ActionDetailsI> actionListDiff = getContractServiceImpl().buildActionListDiff(actionListOriginal, actionListNew, actionParent);
            if (!actionListDiff.isEmpty()) {
                for (int i = 0; i < actionListDiff.size(); i++) {
                    ActionDetailsI diffAction = actionListDiff.get(i);
                    diffAction.PreallocatedRequestId = -1L * diffAction.ParentRequest;
                    diffAction.ParentRequest = -1L * actionParent.ParentRequest;
                }
            }
        }
    }

    /**
     * Builds a list sized to the element count, sets it on the output under AutoChangedServices
     * and then fills it with one entry per element.
     */
    protected void fillAutoModifiedServiceList(SVLObject pOutput, List<? extends ContractedProductElementI> pAutoAssignedServices) {
        SVLObjectList autoAddedServicesSVLObjectList = xfactory.createSVLObjectList(pAutoAssignedServices.size());
        pOutput.setValue("AutoChangedServices", autoAddedServicesSVLObjectList);
        for (ContractedProductElementI cpe : pAutoAssignedServices) {
            autoAddedServicesSVLObjectList.add(getSvlObject((ContractedProductElement) cpe));
        }
    }

    /**
     * Both the numeric and public codes of package and service are written, so a caller sees them
     * even when the request named only one of them.
     */
    protected SVLObject getSvlObject(ContractedProductElement pProductElement) {
        SVLObject cpeSVLObject = xfactory.createSVLObject();
        //assure to have values for both fields in case only one has been set as input
        cpeSVLObject.setValue(CDF_SPCODE, pProductElement.getContractedSimpleProductI().getSimpleProductI().getIDI());
        cpeSVLObject.setValue("SPCODE_PUB", pProductElement.getContractedSimpleProductI().getSimpleProductI().getShortNameI());
        cpeSVLObject.setValue(CDF_SNCODE, pProductElement.getProductElementID());
        cpeSVLObject.setValue("SNCODE_PUB", pProductElement.getProductElementI().getShortNameI());

        // A defined requested state is reported as is; otherwise a service that is no longer part
        // of its package is reported as deactivated, and any other service gets no status field.
        int lRequestedStateI = pProductElement.getRequestedStateI();
        if (lRequestedStateI != ContractedProductElementI.Undefined) {
            cpeSVLObject.setValue(CDF_COS_PENDING_STATUS, lRequestedStateI);
        } else {
            //if the service is no longer part of the service package it is reported as TERMINATED
            if (!pProductElement.getContractedSimpleProduct().hasProductElement(pProductElement.getProductElementI())) {
                cpeSVLObject.setValue(CDF_COS_PENDING_STATUS, ContractedProductElementI.Deactive);
            }
        }
        return cpeSVLObject;
    }

    /**
     * Returns the user reason code of the input service and checks it against the new state.
     *
     * @param inputService
     * @param cdAdmin
     * @param contract
     * @param newState
     * @return the user reason code or the null value if not set
     * @throws ValidationException
     */
    protected long checkAndGetReasonCode(SVLObject inputService, CommonDomainAdministratorI cdAdmin, Contract contract, int newState) throws ValidationException {
        //user supplied reason code or null value
        long userReasonCode = Long.MIN_VALUE;
        // The reason is validated against the target state through
        // ContractService.checkReasonForState; on failure, the error shows the state description
        // from the contract type's status manager and the reason's description, fetched by the
        // code narrowed to int.
        if (inputService.isAttributeSet("USER_REASON")) {
            userReasonCode = getLongValue("USER_REASON", inputService);
            if (!ContractService.checkReasonForState(newState, userReasonCode)) {
                StatusManagerI cStatusManager = contract.getContractType().getStatusManager();
                ReasonI cReason = cdAdmin.getReason((int) userReasonCode);
                throw new ValidationException("Contract.StateChangeForReasonNotValid", new Object[] { "", cStatusManager.getStateDescriptionI(newState), "",
                        cReason.getDescriptionI() });
            }
        }
        return userReasonCode;
    }

    // Handle CUG changes
    private void changeCugs(SVLObject inputService, ContractedProductElement cpe, Timestamp effectiveDate, Instance mobileVitualNetworkOperator, String requestCode) {
        // Applies CUG_ACTION (A add, D delete, M modify) to every membership entry with a CUG_ID,
        // then applies the BSG_configuration list. Both CUG_memberships and BSG_configuration must
        // be present as attributes, but each may be empty.
        if (inputService.isAttributeSet(CDF_CUG_ACTION)) { //a CUG changes is set
        	
            // Check MVNO consistency
            checkConsistencyForMVNOInstance(inputService, cpe, effectiveDate);
            
            String cugAction = getMandatoryStringValue(CDF_CUG_ACTION, inputService);
            ContractedCUGProperties contrCUGprops = null;
            ContractedCUGPropertiesI contrCUGpropsI = null;
            if (!inputService.isAttributeSet("CUG_memberships")) {
                throw new ComponentException("CMS.RC2000", new Object[] { "CUG_memberships" });
            }
            SVLObjectList inputCUGmemberships = getSVLObjectList("CUG_memberships", inputService);
            SVLObject inputCUGmembership;
            SVLObject inputBSGconfiguration;
            SVLObject inputBSGassignment;
            SVLObjectList inputBSGassignments;
            SVLObjectList inputBSGconfigurationList;
            String bsgAction;
            long bsgId;

            if ((inputCUGmemberships != null) && !inputCUGmemberships.isEmpty()) { //else allowed since not mandatory
                for (int j = 0; j < inputCUGmemberships.size(); j++) {
                    inputCUGmembership = inputCUGmemberships.get(j);

                    // Membership entries without CUG_ID are skipped. The CUG is fetched and
                    // switched to its update instance before any of the actions uses it.
                    if (inputCUGmembership.isAttributeSet("CUG_ID")) {
                        long cugId_long = getMandatoryLongValue("CUG_ID", inputCUGmembership);
                        ClosedUserGroupI closedUserGroupI = getContractServiceImpl().getClosedUserGroup(cugId_long);
                        ClosedUserGroupI closedUserGroupCloneI = (ClosedUserGroupI) closedUserGroupI.getInstanceForUpdate();

                        // Adding creates new contracted CUG properties for the CUG and then
                        // applies each BSG assignment, A to add with the current date as start or
                        // D to remove; an assignment list that is present must not be empty.
                        if ("a".equalsIgnoreCase(cugAction)) {
                            contrCUGprops = cpe.createContractedCUGProperties(closedUserGroupCloneI);
                            //read basicServiceGroupAssigments 
                            if (inputCUGmembership.isAttributeSet("basicServiceGroupAssigments")) {
                                inputBSGassignments = getSVLObjectList("basicServiceGroupAssigments", inputCUGmembership);
                                if ((inputBSGassignments == null) || inputBSGassignments.isEmpty()) {
                                    throw new ComponentException("CMS.RC2000", new Object[] { "empty basicServiceGroupAssigments" });
                                }
                                for (int k = 0; k < inputBSGassignments.size(); k++) {
                                    inputBSGassignment = inputBSGassignments.get(k);
                                    bsgAction = getMandatoryStringValue("BSG_ACTION", inputBSGassignment);
                                    bsgId = getMandatoryLongValue(CDF_BSG_ID, inputBSGassignment);
                                    BasicServiceGroupI basicServiceGroupI = getContractServiceImpl().getBasicServiceGroup(bsgId);
                                    if ("a".equalsIgnoreCase(bsgAction)) {
                                        contrCUGprops.addBasicServiceGroupI(basicServiceGroupI, CAASDateConverter.toCAASDate(ServerTime.getCurrentDate()),
                                                mobileVitualNetworkOperator, effectiveDate, requestCode);
                                    } else if ("d".equalsIgnoreCase(bsgAction)) {
                                        contrCUGprops.removeBasicServiceGroupI(basicServiceGroupI, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                    } else {
                                        throw new ComponentException("CMS.RC2002-001", new Object[] { bsgAction, "A, D" });
                                    }
                                }
                            }
                        } else if ("d".equalsIgnoreCase(cugAction)) {
                            //find the avpropsv for the cug
                            Vector<ContractedCUGPropertiesI> contrCUGpropsListI = cpe.getContractedCUGPropertiesI();
                            // A CUG cannot be removed when it is the only one on an active or
                            // suspended service; the error names the CUG ID and its interlock
                            // code.
                            if ((contrCUGpropsListI.size() == 1)
                                    && ((cpe.getStateI() == ContractedProductElementI.Active) || (cpe.getStateI() == ContractedProductElementI.Suspended))) {
                                throw new ComponentException("CMS.RC6772-013", new Object[] { cugId_long, closedUserGroupI.getInterlockCodeI() });
                            }
                            boolean foundCUG = false;
                            // The CUG is matched by the resource ID of the contracted properties,
                            // among properties that have a closed user group; an unmatched CUG
                            // fails with RC6772-002.
                            for (Iterator<ContractedCUGPropertiesI> iterI = contrCUGpropsListI.iterator(); iterI.hasNext();) {
                                contrCUGpropsI = iterI.next();
                                if ((contrCUGpropsI.getClosedUserGroupI() != null) && contrCUGpropsI.getResourceI().getIDI() == cugId_long) {
                                    foundCUG = true;
                                    break;
                                }
                            }
                            if (!foundCUG) {
                                throw new ComponentException("CMS.RC6772-002", new Object[] { cugId_long });
                            }
                            contrCUGprops = (ContractedCUGProperties) contrCUGpropsI;

                            // For a service in state 2 or 3, the CUG properties are moved to state
                            // 4. Otherwise, for example in state 1, they are removed outright.
                            if (cpe.getStateI() == ContractedProductElementI.Active || cpe.getStateI() == ContractedProductElementI.Suspended) {
                                contrCUGprops.changeStateI(ContractedCUGPropertiesI.Deactive, mobileVitualNetworkOperator, effectiveDate, requestCode);
                            } else {
                                cpe.removeContractedCUGProperties(contrCUGpropsI);
                            }

                        }
                        else if ("m".equalsIgnoreCase(cugAction)) {
                            // Modifying needs existing properties for the CUG, found the same way
                            // as for deletion, and then applies the BSG assignments to them;
                            // unlike the add branch, empty assignment entries are skipped here.
                            Vector<ContractedCUGPropertiesI> contrCUGpropsListI = cpe.getContractedCUGPropertiesI();
                            boolean foundCUG = false;
                            for (Iterator<ContractedCUGPropertiesI> iterI = contrCUGpropsListI.iterator(); iterI.hasNext();) {
                                contrCUGpropsI = iterI.next();
                                if ((contrCUGpropsI.getClosedUserGroupI() != null) && contrCUGpropsI.getResourceI().getIDI() == cugId_long) {
                                    foundCUG = true;
                                    break;
                                }
                            }
                            if (!foundCUG) {
                                throw new ComponentException("CMS.RC6772-002", new Object[] { cugId_long });
                            }
                            //read basicServiceGroupAssigments
                            if (inputCUGmembership.isAttributeSet("basicServiceGroupAssigments")) {
                                inputBSGassignments = getSVLObjectList("basicServiceGroupAssigments", inputCUGmembership);
                                if ((inputBSGassignments == null) || inputBSGassignments.isEmpty()) {
                                    throw new ComponentException("CMS.RC2000", new Object[] { "empty basicServiceGroupAssigments" });
                                }

                                for (int k = 0; k < inputBSGassignments.size(); k++) {
                                    inputBSGassignment = inputBSGassignments.get(k);
                                    if (inputBSGassignment.isEmpty()) {
                                        continue;
                                    }
                                    bsgAction = getMandatoryStringValue("BSG_ACTION", inputBSGassignment); //this field is mandatory
                                    bsgId = getMandatoryLongValue(CDF_BSG_ID, inputBSGassignment); //this field is mandatory
                                    BasicServiceGroupI basicServiceGroupI = getContractServiceImpl().getBasicServiceGroup(bsgId);
                                    if ("a".equalsIgnoreCase(bsgAction)) {
                                        contrCUGpropsI.addBasicServiceGroupI(basicServiceGroupI,
                                                CAASDateConverter.toCAASDate(ServerTime.getCurrentDate()),
                                                mobileVitualNetworkOperator, effectiveDate, requestCode);
                                    } else if ("d".equalsIgnoreCase(bsgAction)) {
                                        contrCUGpropsI.removeBasicServiceGroupI(basicServiceGroupI, mobileVitualNetworkOperator, effectiveDate, requestCode);
                                    } else {
                                        throw new ComponentException("CMS.RC2002-001", new Object[] { bsgAction, "A, D" });
                                    }
                                }

                            }
                        }
                        else {
                            throw new ComponentException("CMS.RC2002-001", new Object[] { cugAction, "A, D, M" });
                        }
                    }
                } //end for loop
            }

            //BSG_configuration handling
            if (!inputService.isAttributeSet("BSG_configuration")) {
                throw new ComponentException("CMS.RC2000", new Object[] { "BSG_configuration" });
            }
            inputBSGconfigurationList = getSVLObjectList("BSG_configuration", inputService);
            if ((inputBSGconfigurationList != null) && !inputBSGconfigurationList.isEmpty()) { //else allowed since not mandatory
                for (int k = 0; k < inputBSGconfigurationList.size(); k++) {
                    inputBSGconfiguration = inputBSGconfigurationList.get(k);
                    // Empty configuration entries are skipped; each other entry needs both BSG_ID
                    // and PREFERED_CUG_ID.
                    if (inputBSGconfiguration.isEmpty()) {
                        continue;
                    }
                    //find the avpropsv for the cug through the bsg
                    Vector<ContractedBSGPropertiesI> contrBSGpropsListI = cpe.getContractedBSGPropertiesI();
                    Iterator<ContractedBSGPropertiesI> iterI = contrBSGpropsListI.iterator();
                    long bsg_id = getMandatoryLongValue(CDF_BSG_ID, inputBSGconfiguration);
                    long preferedCugId = getMandatoryLongValue("PREFERED_CUG_ID", inputBSGconfiguration);
                    ContractedBSGPropertiesI contrBSGpropsI = null;
                    boolean foundBSG = false;

                    //a preferred cug change is only allowed when no preferred cug change is pending
                    Iterator<ContractedBSGPropertiesI> iterIPcug = contrBSGpropsListI.iterator();
                    // The whole request fails if any BSG on the element still has a pending
                    // preferred CUG index; the error names that BSG's description.
                    while (iterIPcug.hasNext()) {
                        contrBSGpropsI = iterIPcug.next();
                        if (!NullConversion.isNull(contrBSGpropsI.getPendingPreferredCUGIndexI())) {
                            throw new ComponentException("CMS.Contract.Service.PreferredCUGPending", new Object[] { contrBSGpropsI.getBasicServiceGroupI()
                                    .getDescriptionI() });
                        }
                    }

                    // The BSG must already be part of the element's BSG properties, otherwise
                    // RC6772-008 names it.
                    while (iterI.hasNext()) {
                        contrBSGpropsI = iterI.next();
                        if (contrBSGpropsI.getBasicServiceGroupI().getIDI() == bsg_id) {
                            foundBSG = true;
                            break;
                        }
                    }
                    if (!foundBSG) {
                        throw new ComponentException("CMS.RC6772-008", new Object[] { bsg_id });
                    }

                    // A preferred CUG ID of -1 clears the preferred CUG by passing null; any other
                    // ID must match one of the element's CUG properties, here matched by closed
                    // user group ID.
                    if (preferedCugId != -1L) { //set to -1 if preferred cug shall be removed

                        Vector<ContractedCUGPropertiesI> contrCUGpropsListI = cpe.getContractedCUGPropertiesI();
                        boolean foundCUG = false;
                        for (Iterator<ContractedCUGPropertiesI> lCugIter = contrCUGpropsListI.iterator(); lCugIter.hasNext();) {
                            contrCUGpropsI = lCugIter.next();
                            if ((contrCUGpropsI.getClosedUserGroupI() != null) && (contrCUGpropsI.getClosedUserGroupI().getIDI() == preferedCugId)) {
                                foundCUG = true;
                                break;
                            }
                        }
                        if (!foundCUG) {
                            throw new ComponentException("CMS.RC6772-002", new Object[] { "PREFERED_CUG_ID :" + preferedCugId });
                        }
                    } else {
                        contrCUGpropsI = null;
                    }

                    contrBSGpropsI.setPreferredContractedCUGPropertiesI(contrCUGpropsI, mobileVitualNetworkOperator, effectiveDate, requestCode);

                }
            }
        }
    }

    /**
     * MVNO date checks, which only apply when the current system instance is an MVNO enabler and
     * an effective date was given. They reject an effective date earlier than the relevant
     * valid-from or activation dates, for example an effective date of 1000 ms against a service
     * valid-from of 2000 ms.
     */
    protected void checkConsistencyForMVNOInstance(SVLObject pInput, ContractedProductElement pService, Timestamp pEffectiveDate) throws ComponentException {
        if (SystemConfiguration.getCurrentInstance() == null || SystemConfiguration.getCurrentInstance().isMobileVirtualNetworkEnabler() == false) {
            return;
        }

        if (NullConversion.isNull(pEffectiveDate)) {
            return;
        }
        
        long effectiveDate = pEffectiveDate.getTime();
        
        // Validation for service is deactivated or not..
        int newState = getIntValue(CDF_COS_PENDING_STATUS, pInput);
        // Removing an on-hold service is compared only with the valid-from of the contract's
        // current status; when that passes, the service, resource, parameter and CUG checks below
        // are skipped.
        if ((pService.getStateI() == ContractedProductElementI.Onhold) && (newState == ContractedProductElementI.Deactive)) { // if current state is FRESH and new state is TERMINATED
            long validFrom =  pService.getCustomerContract().getCurrentStatusI().getValidFromDateI();
            if (validFrom > effectiveDate) {
                throw new ComponentException("CMS.Contract.MVNO.StatusChangeDateIsGreater", new Object[] { new Date(validFrom), pEffectiveDate });
            } else { // otherwise the following validation is skipped
                return;
            }
        }
        
        // For every other change, the service's current status entry must already be valid at the
        // effective date.
        long validFrom = pService.getCurrentStatusEntry().getValidFromDateTimeI();
        if (validFrom > effectiveDate) {
            ProductElementI pet = pService.getProductElementI();
            throw new ComponentException("CMS.Contract.MVNO.ServiceValidFromDateIsGreater", new Object[] { 
                Long.valueOf(pet.getIDI()), pet.getShortNameI(), pet.getNameI(), new Date(validFrom), pEffectiveDate });
        }
        
        // With a status change, every contracted resource must be activated and every current
        // parameter value valid by the effective date; only when no status is given are the CUG
        // checks for add or delete done instead.
        if (pInput.isAttributeSet(CDF_COS_PENDING_STATUS)) { // validate service resources and parameter values
            List<ContractedResourceI> resources =  pService.getContractedResourcesI();
            for (ContractedResourceI resoure : resources) {
                if (resoure.getActivationDateI() > effectiveDate) {
                    ProductElementI pet = pService.getProductElementI();
                    ResourceI resourceI = resoure.getResourceI();
                    throw new ComponentException("CMS.Contract.MVNO.ServiceResourceValidFromDateIsGreater", new Object[] {
                        Long.valueOf(pet.getIDI()), pet.getShortNameI(), pet.getNameI(), 
                        Long.valueOf(resourceI.getIDI()),resourceI.getDescriptionI(), 
                        new Date(resoure.getActivationDateI()), pEffectiveDate });
                }
            }
              List<ParameterValueNode> params =  pService.getCurrentParameterValueNodes();
            for (ParameterValueNode param : params) {
                if (param.getValidFromDateI() > effectiveDate) {
                    ProductElementI pet = pService.getProductElementI();
                    ParameterI parameter = param.getParameterI();
                    throw new ComponentException("CMS.Contract.MVNO.ServiceParamValueValidFromDateIsGreater", new Object[] {
                        Long.valueOf(pet.getIDI()), pet.getShortNameI(), pet.getNameI(),
                        Long.valueOf(parameter.getIDI()),parameter.getParameterDescriptionI(), 
                        new Date(param.getValidFromDateI()), pEffectiveDate });
                }
            }
        } else if(pInput.isAttributeSet(CDF_CUG_ACTION)) { // validate CUGs
            String cugAction = getStringValue(CDF_CUG_ACTION, pInput);
            // CUG checks apply to add and delete actions on CUG network services and require each
            // existing contracted CUG to be activated by the effective date.
            if (("a".equalsIgnoreCase(cugAction) || ("d".equalsIgnoreCase(cugAction))) && (pService.getNetworkService() != null) && (pService.getNetworkService().isCUGServiceI())) {
                List<ContractedCUGPropertiesI> cugs = pService.getContractedCUGPropertiesI();
                for (ContractedCUGPropertiesI cug : cugs) {
                    long activeDate = cug.getActivationDateI();
                    if (activeDate > effectiveDate) {
                        ProductElementI pet = pService.getProductElementI();
                        throw new ComponentException("CMS.Contract.MVNO.CUGValidFromDateIsGreater", new Object[] {
                            Long.valueOf(pet.getIDI()), pet.getShortNameI(), pet.getNameI(),
                            new Date(activeDate), pEffectiveDate });
                    }
                }
            }
        }
    }
    
    /**
     * Expands a package entry into one cloned input entry per element already contracted in that
     * package, each with its own SNCODE, appended to the input list and recorded as auto-assigned.
     * When nothing from the package is contracted, the entry expands to nothing.
     */
    protected void addServiceFromServicePackage(SVLObjectList pInputServices, SVLObject pInputService, ContractedCompositeProduct pCcp, SimpleProductI pSp, List<ContractedProductElement> pAutoAssignedServices) {
        ContractedSimpleProductI lContractedSimpleProductI = pCcp.getContractedSimpleProductI(pSp);
        if (lContractedSimpleProductI == null) { //no service from this service package activated yet
            return;
        }

        List<ContractedProductElementI> lProductElementsI = lContractedSimpleProductI.getContractedProductElementsI();
        for (ContractedProductElementI lProductElement : lProductElementsI) {
            try {
                // Cloning keeps all other attributes of the package entry, such as the requested
                // status and dates, so each expanded element gets the same change; an element
                // whose entry cannot be cloned is logged and left out.
                SVLObject lClonedInputService = (SVLObject) pInputService.clone();
                lClonedInputService.setValue(CDF_SNCODE, Long.valueOf(lProductElement.getProductElementI().getIDI()));
                pInputServices.add(lClonedInputService);
                pAutoAssignedServices.add((ContractedProductElement) lProductElement);
            } catch (CloneNotSupportedException e) {
                _log.warning("Not possible to assign service " + lProductElement.getIDI() + ":" + e.getMessage());
            }
        }
    }
    
    /**
     * Sends a success RDR for the given process once the transaction is committed.
     *
     */
    private void generateSuccessRDR(final String pProcess) {
        // PROCESS is split at the first underscore, so for example ABC_DEF_G gives target ABC and
        // subtarget DEF_G; the notification is only registered when both parts are non-null by
        // NullConversion.
        final String target = StringUtils.substringBefore(pProcess, TARGET_SEPARATOR);
        final String subTarget = StringUtils.substringAfter(pProcess, TARGET_SEPARATOR);
        if (!NullConversion.isNull(target) && !NullConversion.isNull(subTarget)) {
            // The listener only sends after the transaction commits, so a rolled-back request
            // produces no success notification.
            TransactionContext.getCurrent().addTransactionSynchronizationListener(new TransactionSynchronizationListenerAdapter() {
                public void transactionCommitted(final TransactionSynchronizationEvent pEvent) {
                    try {
                        // The record carries the routing target, the notification subtarget and
                        // the Success event, and is sent as a UDR through the cmsJmsTemplate bean;
                        // a JMS failure is rethrown as CMS.NotificationFailed with target,
                        // subtarget and the event.
                        RdRecordPart lRdRecordPart = new RdRecordPart();
                        lRdRecordPart.setRdRoutingInfoTarget(target);
                        lRdRecordPart.setRdNotificationInfoSubTarget(subTarget);
                        lRdRecordPart.setRdNotificationInfoTargetEvent(SUCCESS_NOTIFICATION);
                        UDR udr = new UDR(lRdRecordPart);

                        ((JmsTemplate) ApplicationContextHolder.getApplicationContext().getBean("cmsJmsTemplate")).convertAndSend(udr);
                    } catch (JmsException e) {
                        throw new ComponentException("CMS.NotificationFailed", e, new Object[] { target, subTarget, pEvent });
                    }
                }
            });
        }
    }
}
