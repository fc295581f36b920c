package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterTemplate;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedCUGProperties;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedSimpleProduct;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Country Schema Object Type: COMPONENT Processor Object Name : ContractServicesAdd
 */
public class ContractServicesAdd extends CMSManagementService
		implements DomainServiceAdapter {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractServicesAdd.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/* BEGIN-NOSCAN Singleton-Konstruktor benötigt! */
	private static ContractServicesAdd _instance = new ContractServicesAdd();

	/**
	 * Command name under which the singleton registers itself for each supported version in
	 * initialize.
	 */
	public static final String COMMAND_NAME = "CONTRACT_SERVICES.ADD";

	// custom defined attributes
	protected static final String CDF_INSTANCE_ID = "INSTANCE_ID";
	/**
	 * Read from the top-level input, not from a service entry, so when it is set it applies to
	 * every service added in the request; it is read together with INSTANCE_ID and EFFECTIVE_DATE.
	 */
	protected static final String CDF_REQUEST_ID_PUB = "REQUEST_ID_PUB";

	/**
	 * If any one of EFFECTIVE_DATE, INSTANCE_ID or REQUEST_ID_PUB is present, all three are
	 * validated and read for each added service, and the effective date drives the MVNO
	 * consistency check and the status change.
	 */
	protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";

	protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
	/**
	 * Per-service activation date; when present, updateStatus activates the service at this date
	 * instead of using the instance effective date.
	 */
	protected static final String CDF_COS_ACTIVATION_DATE = "COS_ACTIVATION_DATE";
	/**
	 * Per-service status reason code; when neither date is given it only annotates the current
	 * status entry, after checkReasonForState accepts it for the current state.
	 */
	protected static final String CDF_USER_REASON = "USER_REASON";
	
	/**
	 * Every lookup of products, resources, pricing and CUGs goes through getContractServiceImpl
	 * rather than this field directly, so a subclass can supply another implementation by
	 * overriding that getter.
	 */
	protected ContractService  _contractServiceImpl = ContractService.getInstance();
    /**
     * Mandatory on direct entries (those without external ids), and also the key written into each
     * AutoAssignedServices output record.
     */
    protected static final String CDF_SPCODE = "SPCODE";
    
    /**
     * Shared immutable empty list, compared by identity in execute to tell whether a real list has
     * been allocated yet; adding to it directly would throw UnsupportedOperationException, so
     * execute replaces it first.
     */
    List<ProductElementI> EMPTY_LIST_INITIALIZER = Collections.emptyList();

    /**
     * A further version key; it is registered to this same handler, and execute never branches on
     * the version except to pass it on to resource allocation.
     */
    protected static final String CMD_2_0_WAT_1 = "CMD_2_0_WAT_1";

	
	/**
	 * Every construction registers the new object for all versions; the static singleton is built
	 * when the class loads, so registration happens at that point.
	 */
	public ContractServicesAdd() {
		super();
		initialize();
	}

	/**
	 * Maps five versions of COMMAND_NAME to this one object, so the same execute logic serves all
	 * of them.
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_5_0", this);
        registerCommandImplementation(COMMAND_NAME, CMD_2_0_WAT_1, this);
	}

	/**
	 * Returns the instance created during class initialisation; no lazy creation happens here.
	 */
	public static ContractServicesAdd getInstance() {
		return _instance;
	}
	
	/**
	 * Overridable access point for the contract service helper used by every step below.
	 */
	protected ContractService getContractServiceImpl() {
		return _contractServiceImpl;
	}

	/**
	 * Processes the whole request in one pass over the services list and throws on the first
	 * failing entry. Services already added to the contract object by earlier entries are not
	 * undone here. Auto-assigned services are reported in pOutput only when at least one package
	 * expansion happened.
	 */
	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws CommandVersionNotSupportedException, ComponentException {
        // The contract returned here is attached to the context as its domain object before any
        // validation runs, and every change below is made on this object.
        ContractI contract = getCustomerContractClone(pContext, pInput);
        pContext.setADO( (AbstractDomainObject) contract);
        try
		{
		    // Fails early if a rate plan change is pending or if a prepaid contract template is
		    // edited without permission; it returns the same object cast to Contract.
		    Contract contr = checkContractPrecondition(contract);
	
	        // sncode and rpcode are declared outside the service loop. rpcode is reset for
	        // each entry, so a value set for one entry does not carry over to later entries.
	        // Long.MIN_VALUE means "not set".
	        long sncode = Long.MIN_VALUE;  
            long rpcode = Long.MIN_VALUE;
	
	        // Set only by entries that use external ids and never reset to null inside this call,
	        // so after one external entry it stays non-null for later entries; the per-entry reset
	        // of the DN and port lists keeps it from being used for resource-type mapping on those
	        // entries.
	        ProductMapping prodMapping = null;
	
	        // Check mandatory attributes and read primary key. 
	        if (pInput.isAttributeSet("services")) {
	            // the ADD COMMAND has attribute SERVICES = list of services (provisionable or not)
	            SVLObjectList inputServices = getSVLObjectList("services", pInput);
	            // externalServiceId is reset for each loop entry. Later code treats any value
	            // other than Long.MIN_VALUE as "this is a mapped external service" when it filters
	            // resources and reads pricing.
	            long externalServiceId = Long.MIN_VALUE;
	            // An empty list adds nothing and produces no AutoAssignedServices output.
	            if (!inputServices.isEmpty()) {
	                // Starts as the shared empty list and is swapped for a fresh ArrayList the
	                // first time a package expansion needs to record services.
	                List<ProductElementI> lAutoAssignedServices = EMPTY_LIST_INITIALIZER;	                    
	
	                // The composite product, rate plan, service provider agreement and contract
	                // type are read once, before the loop, so every entry is added to the same
	                // contracted composite product and checked against the same agreement.
	                ContractedCompositeProduct ccp = contr.getContractedCompositeProduct();
					final CompositeProductI cp = ccp.getCompositeProductI();
					// This call can throw CMS.RC6100 before any entry is processed, when the
					// contract holder is a reseller without a matching active agreement and the
					// agreement check is enabled.
					final ContractI spa = getServiceProviderAgreement(contr);
	                ContractType lContractType = contr.getContractType();
	
	                // The size is re-read on each pass because package expansion appends cloned
	                // entries to this list while it is being walked. Example: input [SPCODE 10
	                // without SNCODE], where package 10 has unassigned services 100 and 101. Pass
	                // 0 appends two clones, the size grows to 3, and passes 1 and 2 add SNCODE 100
	                // and 101.
	                for (int i = 0; i < inputServices.size(); i++) {
	                    // Per-entry state: the map from internal service to resource types, and
	                    // the DN and port lists, are only filled by external entries that carry
	                    // resources; null tells later code to skip resource-type filtering.
	                    HashMap<Long, ArrayList<Serializable>> internalServicesWithResourceTypesMap =  null;
	                    SVLObjectList inpDirnums = null;
	                    SVLObjectList inpPorts = null;
	                    SVLObject inputService = inputServices.get(i);
	                    // Stays empty for direct entries; for external entries it is replaced with
	                    // every internal SNCODE mapped to the external service.
	                    ArrayList<Long> internalServices = new ArrayList<Long>();
	                    // Reset so a rate plan taken from the mapping for one external entry does
	                    // not make a later direct entry load that rate plan.
	                    rpcode = Long.MIN_VALUE;
	                    externalServiceId = Long.MIN_VALUE;
	                    // Null entries in the list are skipped without error.
	                    if (inputService != null) {
		                    // Get primary key of product element from PRODUCTS (via mapping or SPCODE and SNCODE).
		                    long spcode;
		                    // Either external attribute switches the entry to the mapping path;
		                    // SNCODE and SPCODE on the same entry are then ignored.
		                    if (inputService.isAttributeSet("EXT_SERVICE_ID")
		                            || inputService.isAttributeSet("EXT_SERVICE_ID_PUB")) {
		                        ProductService.checkAttributeSetForExternal(inputService);
		                        // The contract must carry an external product id (Long.MIN_VALUE
		                        // means none), otherwise the entry is rejected with CMS.RC8004.
		                        long externalProductId = ((ProductSection) contract.getProductSectionI()).getExternalProductId();
		                        if (externalProductId == Long.MIN_VALUE) {
									throw new ComponentException("CMS.RC8004", 
		                                    new Object[] { Long.valueOf(contract.getIDI()), contract.getPublicKeyI()});
		                        }
		                        prodMapping = ProductMapping.getInstance();
	                            // When both EXT_SERVICE_ID and EXT_SERVICE_ID_PUB are set, the
	                            // public key is read second and its translated id overwrites the
	                            // numeric one.
	                            if (inputService.isAttributeSet("EXT_SERVICE_ID")) {
	                                 externalServiceId = getMandatoryLongValue("EXT_SERVICE_ID", inputService);
	                            }
	
	                            if (inputService.isAttributeSet("EXT_SERVICE_ID_PUB")) {
                                     String servicePub = getStringValue("EXT_SERVICE_ID_PUB", inputService);
	                                 externalServiceId = prodMapping.getPublicToInternalKeyExtService(servicePub);
	                            }
	                            // The external service must be listed in the mapping for the
	                            // contract's external product, otherwise CMS.RC8003 is thrown.
	                            ArrayList<Long> services = prodMapping.getExternalServicesForProduct(externalProductId);
	                            if (!(services.contains(Long.valueOf(externalServiceId)))) { /* must be defined in the table product_mapping */
	                                throw new ComponentException("CMS.RC8003", 
	                                   new Object[] { String.valueOf(externalServiceId), String.valueOf(externalProductId)});
	                            }
	                            inpDirnums = getSVLObjectList("directory numbers", inputService);
	                            inpPorts = getSVLObjectList("ports", inputService);
	                            // Only entries that bring directory numbers or ports need the
	                            // per-internal-service resource types. Each internal service named
	                            // in that map must also be an internal service of the external
	                            // one, otherwise CMS.RC2017 is thrown.
	                            if ((inpDirnums != null  && !inpDirnums.isEmpty()) || (inpPorts != null && !inpPorts.isEmpty()))
	                            {
	                                internalServicesWithResourceTypesMap = prodMapping.getInternalServicesWithResourceTypesMap(externalServiceId);
	                                services = prodMapping.getKeyListFromMap(internalServicesWithResourceTypesMap);
	                                ArrayList<Long> allInternalServices = prodMapping.getInternalServices(externalServiceId);
	                                if (!allInternalServices.containsAll(services))
	                                    throw new ComponentException(
	                                        "CMS.RC2017",
	                                        new Object[] { String.valueOf(externalServiceId)});	                                
	                            }	                                
	                            // The mapping gives the internal rate plan at index 0 and the
	                            // service package at index 1; a set rpcode later makes the package
	                            // load from that rate plan's released version.
	                            long[] internalRPAndSP = prodMapping.getInternalRPAndSP(externalProductId);
	                            rpcode = internalRPAndSP[0];
	                            spcode = internalRPAndSP[1];
	                            // All internal SNCODEs behind the external service; each of them
	                            // is added with the same entry attributes in the inner loop below.
	                            internalServices = prodMapping.getInternalServices(externalServiceId);
	                        } else {
	                            // Direct path: SPCODE is mandatory, while SNCODE may be absent,
	                            // which marks the entry for package expansion.
	                            sncode = getLongValue("SNCODE", inputService);
	                            spcode = getMandatoryLongValue(CDF_SPCODE, inputService);
	                            
	                            // The entry with no SNCODE is not added itself. Its package's
	                            // assignable, not yet contracted services are appended as clones
	                            // carrying their own SNCODE, and continue skips the rest of this
	                            // pass.
	                            if (NullConversion.isNull(sncode)) {
	                                // add all SNCODEs for this SPCODE, here services is a multiassigned service
	                                SimpleProductI sp = getContractServiceImpl().getSimpleProduct(cp, spcode);
	                                // Identity check against the shared empty list: the first
	                                // expansion in a request allocates the list that collects
	                                // auto-assigned services.
	                                if (lAutoAssignedServices == EMPTY_LIST_INITIALIZER){
	                                    lAutoAssignedServices = new ArrayList<ProductElementI>();
	                                }
	                                addServiceFromServicePackage(inputServices, inputService, ccp, sp, lAutoAssignedServices);
	                                
	                                continue;
	                            } 
	                        }
	                        
	                        // The package is first resolved against the contract's own composite
	                        // product; for mapped entries it is replaced below by the package of
	                        // the mapped rate plan.
	                        SimpleProductI sp = getContractServiceImpl().getSimpleProduct(cp, spcode);
		                    //Check Service Package against product element.
		                    if (spa != null && (ContractSettings.SPCHECKPRODUCT == true)) {
								final ContractedCompositeProductI product = spa.getContractedCompositeProductI();
								final ContractedSimpleProductI lServicePackage = product.getContractedSimpleProductI(sp);
		                        if (lServicePackage == null) {
		                            throw new ComponentException("CMS.RC6800-001", new Object[] {String.valueOf(spcode)});
		                        }		                        
		                    }
		
		                    // Load and check service package to be added. Use rpcode from internal mapping if set,
					        // reading CompositeProduct from CompositeProductHandle.
		                    if (rpcode != Long.MIN_VALUE) {
		                        // The mapped rate plan must exist (CMS.RC6705), must have a
		                        // currently released version (also CMS.RC6705), and that version
		                        // must contain the mapped package (CMS.RC6704-002, reported with
		                        // the version code of the contract's own product).
		                        CompositeProductHandleI vCompositeProductHandle = getAbstractDomainObjectIByID(
										CompositeProductHandle.class, rpcode, "CMS.RC6705");
		                        CompositeProductI vCompositeProduct = vCompositeProductHandle.getCurrentReleasedI();
		                        if (vCompositeProduct == null) {
		                            throw new ComponentException("CMS.RC6705", new Object[] { Long.valueOf(rpcode)});
		                        }
		                        sp = vCompositeProduct.getSimpleProductFromIDI(spcode);
		                        if (sp == null) {
		                            throw new ComponentException("CMS.RC6704-002", 
								      new Object[]{Long.valueOf(spcode), Long.valueOf(rpcode), Long.valueOf(cp.getVersionCodeI())});
		                        }
		                    }
	
		                    // The contract's technology flavour, used later to check whether new
		                    // directory numbers and ports may be determined by the system.
		                    TelecomTechnologyFlavourI techFlav = (TelecomTechnologyFlavourI)ccp.getTechnologyFlavourI();
	
		                    // For direct entries the list is empty at this point, so the SNCODE
		                    // read from the entry becomes its only element and the inner loop runs
		                    // once.
		                    if (internalServices.isEmpty()) //old workflow for non-external service
		                        internalServices.add(sncode);
							// Each internal service runs the full add-and-update chain below with
							// the same input entry, so values such as quantity or payment
							// condition apply to every internal service of an external entry.
							for (int z = 0; z < internalServices.size(); z++) {//iteration over all of internal services
				        		// Overwrites the method-wide sncode, which therefore holds the
				        		// last processed SNCODE when the loop ends.
				        		sncode = internalServices.get(z);
				        		ArrayList<Serializable> mappedResourceTypes = null;
				        		// Resource types are looked up only for entries that carry DNs or
				        		// ports; null here tells updateDirectoryNumbers and updatePorts to
				        		// accept resources without type filtering on direct entries.
				        		if (prodMapping != null && ((inpDirnums != null  && !inpDirnums.isEmpty()) || (inpPorts != null && !inpPorts.isEmpty()))){
		                            // The raw casts only bridge the declared generic types; no
		                            // conversion happens, so the elements keep whatever types the
		                            // mapping stored, and the resource methods test them both as
		                            // Long values and as code strings.
		                            mappedResourceTypes = (ArrayList<Serializable>) (ArrayList) prodMapping.getValueListFromMap(
		                                (Map<Long, ArrayList<Long>>) (Map) internalServicesWithResourceTypesMap, sncode);
		                        }
		
		                      // Get primary key of product element from PRODUCTS. CompositeProduct/ SimpleProduct fetched above is
		                        // current released or current released/derived
		                        ProductElementI pe = getContractServiceImpl().getProductElement(cp, sp, sncode);
		
		                        // Both checks run before anything is added: multi-SIM services are
		                        // always rejected, and agreement-type contracts reject pooled free
		                        // unit, CUG and some cost control services.
		                        checkMultiSIMService(pe);
		                        checkContractAgreementType(contract, lContractType, pe);
		
		                        
		                        // Defaults used when no instance data is given: the null timestamp
		                        // value, no MVNO instance and an empty request code; updateStatus
		                        // treats the null timestamp as "no date supplied".
		                        Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
		                        Instance mobileVirtualNetworkOperator = null;
		                        String requestCode = "";
		                        
		                        // These attributes belong to the request, not to the entry, so
		                        // they are checked and read again for each internal service of
		                        // each entry, with the same result every time.
		                        if(pInput.isAttributeSet(CDF_EFFECTIVE_DATE)
		                                || pInput.isAttributeSet(CDF_INSTANCE_ID)
		                                || pInput.isAttributeSet(CDF_REQUEST_ID_PUB)) {
		                            // Check attributes
		                            ContractService.checkInstanceAttributes(pInput);
		                        
		                            // The date-time value is converted to a Timestamp because the
		                            // status and resource methods take one.
		                            effectiveDate =  new Timestamp(getDateTimeValue(CDF_EFFECTIVE_DATE, pInput).getTime());
		                            long id = getLongValue(CDF_INSTANCE_ID, pInput);
		                            mobileVirtualNetworkOperator = getAbstractDomainObjectIByID(
													Instance.class, id, "CMS.Contract.InstanceNotFound");
		                            requestCode = getStringValue(CDF_REQUEST_ID_PUB, pInput);
		                
		                            // Check consistency of status change date and minimum valid from date at Contract
		                            checkConsistencyForMVNOInstance(contract, effectiveDate);
		                        }                    
		
		                        // The package is obtained from the contracted composite product
		                        // for sp, and the product element is added under it with the
		                        // profile and effective date, with a consistency check against
		                        // that profile.
		                        ContractedSimpleProductI csp = (ContractedSimpleProductI) ccp.addProductI(sp);
		                        // Uses PROFILE_ID from the entry when given, otherwise the
		                        // topology's default profile.
		                        ProfileI profile = getProfile(inputService);
		
		                        ContractedProductElement cpe = (ContractedProductElement) ((ContractedSimpleProduct)csp).addProductElementCheckingProfileConsistency(pe, profile, null, effectiveDate);
		
		                        // The remaining steps all work on the new contracted element, in
		                        // this order: template parameters, status, trial, pricing, payment
		                        // conditions, resources, quantity and CUGs.
		                        updateParameterFromTemplate(inputService, cpe);
		
		                        updateStatus(inputService, effectiveDate, mobileVirtualNetworkOperator, requestCode, cpe);
		
		                        // set OnTrialInfo
		                        updateOnTrial(contract, inputService, cpe);
		
		                        // set PLSRecurringCharge
		                        updatePricing(inputService, cpe, sncode, prodMapping, externalServiceId);
		
		                        // May be null for elements without a network service; both the
		                        // payment condition and the CUG steps test for null before using
		                        // it.
		                        NetworkServiceI netServI = cpe.getNetworkService();
		
		                        updatePaymentCondition(inputService, netServI, pe, cpe);
		
		                        // Read again from the entry here; updateDirectoryNumbers decides
		                        // per DN whether it belongs to the current internal service.
		                        SVLObjectList inputDNs = getSVLObjectList("directory numbers", inputService);
		
		                        if ( inputDNs != null && !inputDNs.isEmpty() )
		                            updateDirectoryNumbers(pCommandVersion, contract, cpe, externalServiceId, mappedResourceTypes, 
		                            effectiveDate, mobileVirtualNetworkOperator, requestCode, techFlav, inputDNs);
		                        
		                        // Tested only for presence; updatePorts itself skips a null or
		                        // empty list.
		                        if ( inputService.isAttributeSet("ports") )
		                            updatePorts(
		                                pCommandVersion,
		                                contract,
		                                inputService,
		                                cpe,
		                                externalServiceId,
		                                mappedResourceTypes,
		                                effectiveDate,
		                                mobileVirtualNetworkOperator,
		                                requestCode,
		                                techFlav);
		
		                        updateQuantity(inputService, cpe);
		
		                        updateClosedUserGroup(contract, inputService, cpe, netServI);	                    
		                    }
		                }
		            }   
	                // Output is written only if at least one entry was expanded from its package;
	                // an identity test is not needed here because the shared empty list is always
	                // empty.
	                if (!lAutoAssignedServices.isEmpty()){
	                    fillAutoAssignedServiceList(pOutput, lAutoAssignedServices);
	                }
	            }
	        }
        }
        catch (ComponentException valExc)
		{
            // Any ComponentException from the steps above is converted by the contract service
            // into the exception thrown to the caller; other exceptions pass through unchanged.
            throw getContractServiceImpl().getDomainException(valExc);
        }
	}

    /**
     * The list is attached to pOutput under "AutoAssignedServices" first and filled afterwards,
     * one record per auto-assigned product element in the order the elements were found.
     */
    private void fillAutoAssignedServiceList(SVLObject pOutput, List<ProductElementI> pcpe) {
        // Created through the inherited factory so the list has the same SVL type as the rest of
        // the command output.
        SVLObjectList autoAddedServicesSVLObjectList = xfactory.createSVLObjectList();
        pOutput.setValue("AutoAssignedServices", autoAddedServicesSVLObjectList);
        for (ProductElementI cpe : pcpe) {
            autoAddedServicesSVLObjectList.add(getSvlObject(cpe));
        }        
    }

    /**
     * Each record holds the package id and short name (SPCODE, SPCODE_PUB) and the service id and
     * short name (SNCODE, SNCODE_PUB) of the element.
     */
    private SVLObject getSvlObject(ProductElementI pProductElement) {
        // create db sql object and set some value
        SVLObject cpeSVLObject = xfactory.createSVLObject();
        cpeSVLObject.setValue(CDF_SPCODE, pProductElement.getSimpleProductI().getIDI());
        cpeSVLObject.setValue("SPCODE_PUB", pProductElement.getSimpleProductI().getShortNameI());
        cpeSVLObject.setValue("SNCODE", pProductElement.getIDI());
        cpeSVLObject.setValue("SNCODE_PUB", pProductElement.getShortNameI());
        return cpeSVLObject;
    }

    /**
     * This method will read all active assignable services from the service package and add them to the service list (pInputServices).
     * @param pInputServices The objectlist with the CDF_CONTRACT_SERVICES
     * @param pInputService The service that needs to be added (reference to the first service) 
     * @param pCcp contractedcompositeproduct  
     * @param pSp simpleproduct 
     */
    protected void addServiceFromServicePackage(SVLObjectList pInputServices,
            SVLObject pInputService, ContractedCompositeProduct pCcp, SimpleProductI pSp,
            List<ProductElementI> pAutoAssignedServices) {
        // pAutoAssignedServices receives every product element whose clone was appended, so
        // execute can report them. The submarket and network of the contracted product are used
        // both as direct arguments and as the criteria list for the template validity check.
        ProductAdministratorI lProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();
        TechnologyFlavourI lSubmarket = pCcp.getTechnologyFlavourI();
        NetworkI lNetwork = pCcp.getNetworkI();
        ArrayList<AbstractDomainObjectI> lCriterias = new ArrayList<AbstractDomainObjectI>(2);
        lCriterias.add(lSubmarket);
        lCriterias.add(lNetwork);

        
        List<ProductElementI> lProductElementsI = pSp.getProductElementsI();
        for (ProductElementI lProductElement : lProductElementsI) {
            // Only elements with no contracted element of the same id on this composite product
            // are candidates, so services already on the contract, including ones added earlier in
            // this request, are not cloned again.
            if (pCcp.getContractedProductElements(lProductElement.getIDI()).isEmpty()) {
                //We only want the active auto-register assignable services
                if (lProductAdministrator.isValidServiceTemplate(lProductElement.getProductElementTemplateI(), lSubmarket, lNetwork, lCriterias)
                    && !lProductElement.isEventServiceI()
                    && lProductElement.getProductElementTemplateI().isAssignableToContractI()) {
                    try {
                        // Cloning keeps every other attribute of the original entry, such as
                        // SPCODE, status and pricing fields, and only SNCODE is replaced. The
                        // clone is appended to the list that execute is walking.
                        final SVLObject lClonedInputService = (SVLObject) pInputService.clone();
                        lClonedInputService.setValue("SNCODE", Long.valueOf(lProductElement.getIDI()));
                        pInputServices.add(lClonedInputService);
                        pAutoAssignedServices.add(lProductElement);
                    } catch (CloneNotSupportedException e) {
                        _log.warning("Not possible to assign service " 
                            + lProductElement.getIDI()
                            + ":"
                            + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Sets the new element's status. If an activation date or an effective date exists, the
     * element is switched to Active with reason 0 unless USER_REASON gives one. If there is no
     * date but a reason is given, the reason is only checked against the current state and stored
     * on the current status entry. With neither date nor reason nothing changes. The long reason
     * is narrowed to int by the casts.
     */
    protected void updateStatus(SVLObject inputService, Timestamp effectiveDate, Instance mobileVirtualNetworkOperator,
            String requestCode, ContractedProductElement cpe) {
        // read the state reason code
        long statusReason = Long.MIN_VALUE;
        if (inputService.isAttributeSet(CDF_USER_REASON)) {
            statusReason = inputService.getLongValue(CDF_USER_REASON);
        }
        if ( inputService.isAttributeSet(CDF_COS_ACTIVATION_DATE) || !NullConversion.isNull(effectiveDate)) { //At least one date information is available
            if (NullConversion.isNull(statusReason)){
                statusReason = 0;
            }
            // if null then state 2 (active) is set
            // change the state
            if (inputService.isAttributeSet("COS_ACTIVATION_DATE")) {
                // The explicit activation date takes precedence over instance data: the MVNO
                // instance, effective date and request code are not passed on this branch.
                cpe.changeStateI(ContractedProductElementI.Active, getCAASDateValue("COS_ACTIVATION_DATE", inputService), (int)statusReason);
            } else {
                // Integer.MIN_VALUE stands for "no explicit date", and the activation is tied to
                // the MVNO instance, effective date and request code instead.
                cpe.changeStateI(ContractedProductElementI.Active, Integer.MIN_VALUE, (int)statusReason, mobileVirtualNetworkOperator, effectiveDate, requestCode);
            }
        } else {
            if (!NullConversion.isNull(statusReason)) { // Only invalid state change is to predefined state!
                // Example: no date given, USER_REASON 5; if checkReasonForState rejects reason 5
                // for the current state, the state and reason descriptions are loaded only to
                // build the ValidationException message.
                if (!ContractService.checkReasonForState(cpe.getCurrentStatusEntry().getStateI(), statusReason)) {
                    StatusManagerI cStatusManager = cpe.getContract().getContractType().getStatusManager();
                    // Only load ReasonI on error case.
                    CommonDomainAdministratorI cdAdmin = AdministratorFactory.getInstance().getCommonDomainAdministrator();
                    ReasonI cReason = cdAdmin.getReason((int)statusReason);
                    throw new ValidationException("Contract.StateChangeForReasonNotValid", new Object[] { "",
                            cStatusManager.getStateDescriptionI(cpe.getCurrentStatusEntry().getStateI()), "",
                            cReason.getDescriptionI()});
                }
                // Reaching this point means the reason is valid for the current state, so it is
                // recorded without changing the state.
                cpe.getCurrentStatusEntry().setReasonI((int)statusReason);
            }
        }
    }

    /**
     * Looks up PROFILE_ID through the inherited loader with error key CMS.RC6608-001; without that
     * attribute the default profile from the topology administrator is returned.
     */
    protected ProfileI getProfile(SVLObject inputService) {
        ProfileI profile;
        if (inputService.isAttributeSet("PROFILE_ID")) {
            profile = getAbstractDomainObjectIByID(Profile.class,
                                                                  getLongValue("PROFILE_ID", inputService),
                                                                  "CMS.RC6608-001");
        } else {
            profile = ContractAdministrator.getInstance().getTopologyAdministrator().getDefaultProfileI();
        }
        return profile;
    }

    protected void updateParameterFromTemplate(SVLObject inputService, ContractedProductElement cpe) {
        // Uses hasValue rather than isAttributeSet, so an attribute that is present but empty does
        // not trigger a template lookup.
        if (inputService.hasValue("COS_TEMPL_ID")) {
            // the ADD COMMAND has attribute COS_TEMPLATE_ID = ID of a parameter template
            ParameterTemplateI parTempl = getAbstractDomainObjectIByID(
                                                                                                   ParameterTemplate.class,
                                                                                                   getLongValue("COS_TEMPL_ID", inputService),
                                                                                                   "CMS.RC6083");
            // the parameter template may not be found
            if (parTempl != null) {
                // The factory creates the parameter values of the element from the template; which
                // of its two methods runs depends on the element's original object as tested
                // below.
                ParameterValueNodeFactoryI paramFactory = ContractAdministrator.getInstance()
                    .getParameterValueNodeFactory();
                // If there is an ancestor and this ancestor is marked for deletion, then create a new version instead
                // of an initial version
                // Please see ParameterValueNodeFactory
                ContractedProductElement origObj = (ContractedProductElement) cpe.getOriginalObject();
                if (origObj != null && origObj.isMarkedForDeletionI()) {
                    paramFactory.createNewVersionFromTemplateI(cpe, parTempl);
                } else {
                    paramFactory.createInitialVersionFromTemplateI(cpe, parTempl);
                }
            }
        }
    }

    /**
     * The first block sets prepaid flag, control type and prepaid time package, only for network
     * services that need provisioning and have no cost control package. The second block runs for
     * every service and always ends in setCpeAttributesNNP with the one-time and recurring payment
     * option and charging schedule, taken from input or from product element defaults.
     */
    protected void updatePaymentCondition(SVLObject inputService, NetworkServiceI netServI,
            ProductElementI pe, ContractedProductElement cpe) {
        // The implementation class is needed to read defaults such as the usage payment condition,
        // default time package, control type and charging schedule.
        ProductElement thePe = (ProductElement) pe;
        // Only relevant for services to be provisioned without a cost control package
        if (netServI != null 
            && netServI.isProvisioningRequiredI() 
            && netServI.getCostControlPackageI() == null ) {
       
            // store csPrepaidFlag so that it is always known from cServiceProduction.csPrepaidFlag whether a
            // service is prepaid
            boolean cosPrepaidFlagSet = false;
            // cosPrepaidFlag holds the resulting prepaid flag, while cosPrepaidFlagSet records
            // whether it came from input or a prepaid default, which decides whether attributes
            // are written at the end.
            boolean cosPrepaidFlag = false; // default;
            // Integer.MIN_VALUE means no usage payment condition came from input; that lets the
            // product element's default decide below.
            int paymentCondInd = Integer.MIN_VALUE;
            
            int defPaymentCondUsg = thePe.getUSGDefaultPaymentCondition();
            NetworkService netServ = (NetworkService) netServI;
            // If the element does not allow the usage payment condition to change, the input must
            // equal the default, otherwise CMS.RC6798-001 is thrown; a matching value is still
            // accepted.
            if (inputService.isAttributeSet("CS_PAYMENT_CONDITION_USG_IND")){
                if (!thePe.getUSGPaymentConditionChangableFlag() 
                    && defPaymentCondUsg != inputService.getIntValue("CS_PAYMENT_CONDITION_USG_IND"))
                    throw new ComponentException("CMS.RC6798-001",
                        new Object[] { Long.valueOf(pe.getIDI()), pe.getShortNameI()});
                cosPrepaidFlagSet = true;
                paymentCondInd = inputService.getIntValue("CS_PAYMENT_CONDITION_USG_IND");
                 // A present but null value leaves the prepaid flag false and marks it as set; a
                 // non-null value must be one of the postpaid or prepaid constants, otherwise
                 // CMS.RC2002-001 is thrown.
                 if (!NullConversion.isNull(paymentCondInd)) {
                    if (paymentCondInd != ProductElement.DEF_PAYMENT_COND_POSTPAID
                        && paymentCondInd != ProductElement.DEF_PAYMENT_COND_PREPAID) {
                        throw new ComponentException("CMS.RC2002-001", 
                                                     new Object[]{ Integer.valueOf(paymentCondInd), "1,2"});
                    }
                    // Prepaid is only accepted when the network service supports prepaid;
                    // otherwise the same error as an unchangeable condition is raised.
                    if (paymentCondInd == ProductElement.DEF_PAYMENT_COND_PREPAID) {
                        if (!netServ.isPrepaidSupported()) {
                            throw new ComponentException("CMS.RC6798-001",
                                new Object[] { Long.valueOf(pe.getIDI()), pe.getShortNameI()});                    
                        } else {
                            cosPrepaidFlag = true;
                        }
                    } else {
                        cosPrepaidFlag = false;
                    }
                }
            }
            
            boolean cosPrepaidTimepackSet = false;
            PrepaidTimePackageI thePrepaidTimePackI = null;
            // A present CS_PREPAID_TP_ID counts as set even when its value is null. A non-null id
            // must name a time package that is prepaid and in production, otherwise CMS.RC2018 is
            // thrown.
            if (inputService.isAttributeSet("CS_PREPAID_TP_ID")){
                cosPrepaidTimepackSet = true;
                long cosPrepaidTimepackId = inputService.getLongValue("CS_PREPAID_TP_ID");
                if (!NullConversion.isNull(cosPrepaidTimepackId)) {
                    thePrepaidTimePackI = getAbstractDomainObjectIByID(
                                                                                                    PrepaidTimePackage.class,
                                                                                                    cosPrepaidTimepackId, 
                                                                                                    "CMS.RC6702");
                    PrepaidTimePackage thePrepaidTimePack = (PrepaidTimePackage) thePrepaidTimePackI;
                    if (!(thePrepaidTimePackI.isPrepaidI() && thePrepaidTimePack.isInProduction())) { 
                        throw new ComponentException("CMS.RC2018",new Object[]{ "Time package : " + thePrepaidTimePackI.getIDI() + "- Prepaid time package in production required!"});
                    }
                }
            }   
            
            boolean defaultPrepaidCondRetrieved = false;
            // The default is consulted only when no usage condition and no time package came from
            // input and the service supports prepaid. A prepaid default turns the flag on as if it
            // had been given.
            if(NullConversion.isNull(paymentCondInd) && (thePrepaidTimePackI == null) && netServ.isPrepaidSupported()) {
                if (defPaymentCondUsg == ProductElement.DEF_PAYMENT_COND_PREPAID){
                    cosPrepaidFlagSet = true;
                    cosPrepaidFlag = true;
                }
                defaultPrepaidCondRetrieved = true;
            }
            
            // Example: no input, default condition prepaid, prepaid supported. The flag becomes
            // true, the element's default time package is loaded, checked for prepaid and in
            // production, and marked as set.
            if ((thePrepaidTimePackI == null) && defaultPrepaidCondRetrieved && cosPrepaidFlag && netServ.isPrepaidSupported()){
                thePrepaidTimePackI = thePe.getDefaultPrepaidTimePackage();
                if (thePrepaidTimePackI!= null && cosPrepaidFlag){
                    PrepaidTimePackage thePrepaidTimePack = (PrepaidTimePackage) thePrepaidTimePackI;
                    if (!(thePrepaidTimePackI.isPrepaidI() && thePrepaidTimePack.isInProduction())) { 
                        throw new ComponentException("CMS.RC2018",new Object[]{ "Time package : " + thePrepaidTimePackI.getIDI() + " " + "Prepaid time package in production required!"});
                    }                    
                    cosPrepaidTimepackSet = true;
                }
            }   
            
            // An absent or null control type falls back to the product element's default; a given
            // value must be the offline or online constant, otherwise CMS.RC2002-001 is thrown.
            int cosTypeOfControl = inputService.getIntValue("CS_TYPE_OF_CONTROL");
            if (!NullConversion.isNull(cosTypeOfControl)) {
                if (cosTypeOfControl != ProductElement.DEF_OFFLINE_CONTROL_TYPE
                     && cosTypeOfControl != ProductElement.DEF_ONLINE_CONTROL_TYPE) {
                    throw new ComponentException("CMS.RC2002-001",
                        new Object[]{ Integer.valueOf(cosTypeOfControl), "2,1"});
                }            
                // Offline control is rejected for a prepaid service when the network service
                // supports prepaid.
                if (netServ.isPrepaidSupported() && cosTypeOfControl == ProductElement.DEF_OFFLINE_CONTROL_TYPE && cosPrepaidFlag) {
                    throw new ComponentException("CMS.RC2018",new Object[]{ "Offline is not allowed for the prepaid service."});                
                }
            } else {
                cosTypeOfControl = thePe.getTypeOfControl(); // default value from the product element
            }   
            
            // A time package cannot be combined with a non-prepaid result. Example: usage
            // condition postpaid together with a valid CS_PREPAID_TP_ID throws CMS.RC2018.
            if (!cosPrepaidFlag && cosPrepaidTimepackSet && thePrepaidTimePackI != null) {
                throw new ComponentException("CMS.RC2018",new Object[]{ "Time package : " + thePrepaidTimePackI.getIDI() + " cannot be assigned with a non prepaid payment condition!"});                            
            }
            
            // Attributes are written only when something was set or resolved from a prepaid
            // default, or when the control type is online; otherwise the element keeps its state
            // unchanged.
            if (cosPrepaidFlagSet || cosPrepaidTimepackSet || cosTypeOfControl == ProductElement.DEF_ONLINE_CONTROL_TYPE) { // if attributes set
                cpe.setCpeAttributes(cosPrepaidFlag, cosTypeOfControl, thePrepaidTimePackI);
            }
        }
        // Workflow for services not provisonable
        boolean isPaymentOptionSet = false;
        // Payment option for one-time and recurring charges; Integer.MIN_VALUE means it was not
        // given.
        boolean isPrepaidPaymOpt = false;
        int paymentOption = Integer.MIN_VALUE;
        // Both this option and the charging schedule may only be given for billing-relevant
        // elements; each has its own error key when given for any other element.
        if (inputService.isAttributeSet("CS_PAYMENT_CONDITION_ONETIME_REC")) {
            if (!cpe.isBillingRelevant()) {
                throw new ComponentException("CMS.Contract.NotAllowedToSetPaymOptOneTimeRecForService",
                    new Object[] { Long.valueOf(pe.getIDI()), pe.getShortNameI()});
            }
            paymentOption = inputService.getIntValue("CS_PAYMENT_CONDITION_ONETIME_REC");
            // Only the postpaid and prepaid constants are accepted, otherwise CMS.RC2002-001 is
            // thrown.
            if (paymentOption != ProductElement.DEF_PAYMENT_COND_POSTPAID
                && paymentOption != ProductElement.DEF_PAYMENT_COND_PREPAID) {
                throw new ComponentException("CMS.RC2002-001",
                    new Object[] { Integer.valueOf(paymentOption), "1, 2"});
            }
            isPaymentOptionSet = true;
            isPrepaidPaymOpt = (paymentOption == ProductElement.DEF_PAYMENT_COND_PREPAID);
        }
        boolean isChargingScheduleSet = false;
        // Character.MAX_VALUE marks "no schedule from input" until one is read or defaulted.
        char chargingSchedule = Character.MAX_VALUE;
        if (inputService.isAttributeSet("CHARGING_SCHEDULE")) {
            if (!cpe.isBillingRelevant()) {
                throw new ComponentException("CMS.Contract.NotAllowedToSetChargingScheduleForService",
                    new Object[] { Long.valueOf(pe.getIDI()), pe.getShortNameI()});
            }
            chargingSchedule = inputService.getCharValue("CHARGING_SCHEDULE");
            // Only the billing and cut-off schedule constants are accepted, otherwise
            // CMS.RC2002-001 is thrown.
            if (chargingSchedule != ProductElement.CHARGING_SCHEDULE_BILLING
                && chargingSchedule != ProductElement.CHARGING_SCHEDULE_CUT_OFF) {
                throw new ComponentException("CMS.RC2002-001",
                    new Object[] { Character.valueOf(chargingSchedule), "B, C"});
            }
            isChargingScheduleSet = true;
        }
        // If chargingSchedule was not set, the default value must be set
        if (isPaymentOptionSet && isPrepaidPaymOpt) {
            // must always be cut off
            if (isChargingScheduleSet && chargingSchedule != ProductElement.CHARGING_SCHEDULE_CUT_OFF) {
                // An explicit prepaid payment option cannot be paired with a billing schedule; if
                // no schedule was given, cut-off is forced on the next lines.
                throw new ComponentException("CMS.Contract.ChargingScheduleCutOffRequired");
            }
            chargingSchedule = ProductElement.CHARGING_SCHEDULE_CUT_OFF;
            isChargingScheduleSet = true;
        }
        // Without an explicit option, prepaid comes from the element's default one-time and
        // recurring condition; that default does not force the cut-off schedule, which then comes
        // from input or the element.
        if (!isPaymentOptionSet) {
            // in case payment option is not set explicitly we take the payment option from the
            // default payment option. if this is set we know that we have a prepaid case
            isPrepaidPaymOpt = (thePe.getDefPaymentCondOneTimeRec() == ProductElement.DEF_PAYMENT_COND_PREPAID);
        }
        // The schedule is taken from the product element only when it was neither given nor forced
        // to cut-off.
        if (!isChargingScheduleSet) {
            // must be taken from product_elements
            chargingSchedule = thePe.getChargingSchedule();
        }
        // Written for every service that gets this far, whether values came from input or
        // defaults.
        cpe.setCpeAttributesNNP(isPrepaidPaymOpt, chargingSchedule);
    
    }


    /**
     * Rejects contracts with a pending product change request
     * (CMS.Contract.PendingRateplanChange). For prepaid contract templates the current user must
     * also hold PermContractTemplates (CMS.RC6601). It returns the same object cast to Contract.
     */
    protected Contract checkContractPrecondition(ContractI contract){
        Contract contr = (Contract) contract;
        
        if (contr.hasProductChangeRequest()) {
            throw new ComponentException ("CMS.Contract.PendingRateplanChange", 
                new Object[] { Long.valueOf(contract.getIDI()), contract.getPublicKeyI()} );
        }
	
	    if (contract.isPrepaidContractTemplateI()) {
	        // check for contract template permission
	        UserI theUser = ServiceContext.getCurrent().getUser();
	        if (!theUser.hasPermission("PermContractTemplates")) {
	            throw new ComponentException("CMS.RC6601");
	        }
	    }
        return contr;
    }
    
    /**
     * Assigns the input directory numbers to the element. Each DN is either newly allocated, which
     * needs NPCODE and a resource type the technology flavour determines itself, or loaded as a
     * clone by DN_ID. It is then added as a VPN pair, a block or a plain resource, and its
     * contracted properties and any porting request are processed. A null result skips the DN
     * without error.
     */
    protected void updateDirectoryNumbers(String pCommandVersion, ContractI contract,
            ContractedProductElement cpe,
            long externalServiceId, 
            ArrayList<Serializable> mappedResourceTypes, 
            Timestamp effectiveDate, Instance mobileVirtualNetworkOperator, String requestCode, 
            TelecomTechnologyFlavourI techFlav, SVLObjectList inputDNs) {
        SVLObject inputDN;
        for (int j = 0; j < inputDNs.size(); j++) {
            // On mapped entries, DNs are handled only when the mapped resource types for this
            // internal service contain 0L. The test does not depend on the DN, so it keeps or
            // skips all DNs of the entry alike; direct entries (MIN_VALUE id and null types)
            // always pass.
            if ((externalServiceId != Long.MIN_VALUE
                || mappedResourceTypes != null)
                && (mappedResourceTypes == null
                || !mappedResourceTypes.contains(0L))) {
                continue;
            }
            String lExternalResTypeCode = null;
            if (inputDNs.get(j).isAttributeSet(
                "EXT_RESOURCE_TYPE_CODE")) {
                    lExternalResTypeCode = getStringValue(
                        "EXT_RESOURCE_TYPE_CODE", inputDNs.get(j));
            }
            // On mapped entries each DN must also carry EXT_RESOURCE_TYPE_CODE, and that code must
            // be in the mapped list. Example: a list holding 0L and code "A" accepts a DN with
            // code "A" and skips one with no code.
            if ((externalServiceId != Long.MIN_VALUE
                    || mappedResourceTypes != null)
                    && (lExternalResTypeCode == null
                    || mappedResourceTypes == null
                    || !mappedResourceTypes.contains(lExternalResTypeCode))) {
                continue;
            }
            inputDN = inputDNs.get(j);
            ResourceI dn = null;
            // if DN_ID is not set, nothing is cloned from db
            if (!inputDN.isAttributeSet("DN_ID")) {
                // the resource type from product element is used:
                // a VPN number type if supported, otherwise directory number
                ResourceTypeI vResType = ResourceTypeI.directory_number;
                // The first VPN number type found among the element's assignable resource types
                // replaces the directory number default; the array order decides between private
                // and public VPN numbers.
                ResourceTypeI [] vResTypes =
                    (cpe.getProductElementI()).getAssignableResourcesI();
                for (int k = 0; k < vResTypes.length; k++) {
                    if (vResTypes[k] == ResourceTypeI.vpn_private_number ||
                        vResTypes[k] == ResourceTypeI.vpn_number) {
                        vResType = vResTypes[k];
                        break;
                    }
                }
                // A DIRNUM without DN_ID is rejected with CMS.RC6633, since a new number is
                // allocated in that case.
                if (inputDN.isAttributeSet("DIRNUM")) {
                    throw new ComponentException("CMS.RC6633");
                }
                ResourceRegulationI resReg =
                getAbstractDomainObjectIByID(ResourceRegulation.class,
                    getLongValue("NPCODE", inputDN), "CMS.RC6709"); 
                
                // New numbers can only be requested when the technology flavour determines this
                // resource type for the given number regulation, otherwise CMS.RC6249 is thrown.
                if (!techFlav.isSystemDeterminedI(vResType, resReg)) {
                   throw new ComponentException ("CMS.RC6249",new Object[]
                       { String.valueOf(techFlav.getIDI()), 
                         techFlav.getShortDescriptionI(), vResType.toString() });
                }
                // try to get a new number from directory number
                dn = getContractServiceImpl()
                    .getNewResource(inputDN, contract, vResType, pCommandVersion);
            } else {
                // With DN_ID, an existing number is loaded as a clone, and CMS.RC4002-002 is used
                // when it is not found.
                dn = getClonedAbstractDomainObjectIByID(DirectoryNumber.class,
                    getLongValue("DN_ID", inputDN),"CMS.RC4002-002");
            }
            if (dn != null) {
                // LINKED_PUBLIC_DN_ID pairs the number with a public number loaded as a clone, and
                // the pair is added as a VPN resource; the block handling below is skipped on this
                // branch.
                if (inputDN.isAttributeSet("LINKED_PUBLIC_DN_ID")){
                    DirectoryNumberI vPublicDN = null;
                    vPublicDN = getClonedAbstractDomainObjectIByID(DirectoryNumber.class,
                        getLongValue("LINKED_PUBLIC_DN_ID", inputDN),"CMS.RC4002-002");
                    cpe.addVPNResourceI(dn, vPublicDN, mobileVirtualNetworkOperator, effectiveDate, requestCode);
                } else {
                    // For BlockDirectoryNumber there are 2 additional attributes required
                    if ((((DirectoryNumberI)dn).isBlockDirectoryNumberI())){
                        if (!inputDN.hasValue("LOWER_EXT")){
                            throw new ComponentException("CMS.RC2000", new Object[]{"LOWER_EXT"});
                        }
                        if (!inputDN.hasValue("UPPER_EXT")){
                            throw new ComponentException("CMS.RC2000", new Object[]{"UPPER_EXT"});
                        }
                    dn = getContractServiceImpl().getBlock((DirectoryNumberI)dn, getStringValue("LOWER_EXT",inputDN),
                            getStringValue("UPPER_EXT",inputDN),false);
                    }
                    cpe.addResourceI(dn, mobileVirtualNetworkOperator, effectiveDate, requestCode);
                }
                // update the contracted properties of the resource and process a porting request
                getContractServiceImpl().updateContractedProperties(inputDN, cpe, dn);
                getContractServiceImpl().processPortingRequest(inputDN, dn, cpe);
            }
        }
    }

    
    /**
     * Assigns the ports of the input service to the contracted service.
     */
    protected void updatePorts (
        String pCommandVersion,
        ContractI contract,
        SVLObject inputService,
        ContractedProductElement cpe,
        long externalServiceId, 
        ArrayList<Serializable> mappedResourceTypes, 
        Timestamp effectiveDate, Instance mobileVirtualNetworkOperator,
        String requestCode, TelecomTechnologyFlavourI techFlav) {
        
        // Same filtering idea as for directory numbers but with type 1L: direct entries accept
        // every port, while mapped entries need 1L in the mapped types and a matching
        // EXT_RESOURCE_TYPE_CODE on each port. A null or empty list does nothing.
        SVLObjectList inputPorts = getSVLObjectList("ports", inputService);
        if (inputPorts != null && !inputPorts.isEmpty()) {
            for (int j = 0; j < inputPorts.size(); j++) {
                if ((externalServiceId == Long.MIN_VALUE
                    && mappedResourceTypes == null)
                    || (mappedResourceTypes != null
                    && mappedResourceTypes.contains(1L))) {
                    String lExternalResTypeCode = null;
                    if (inputPorts.get(j).isAttributeSet(
                        "EXT_RESOURCE_TYPE_CODE")) {
                            lExternalResTypeCode = getStringValue(
                                "EXT_RESOURCE_TYPE_CODE", inputPorts.get(j));
                    }
                    if ((externalServiceId != Long.MIN_VALUE
                            || mappedResourceTypes != null)
                            && (lExternalResTypeCode == null
                            || mappedResourceTypes == null
                            || !mappedResourceTypes.contains(lExternalResTypeCode))) {
                        continue;
                    }
                    SVLObject inputPort = inputPorts.get(j);
                    PortI port;
                    // PORT_ID loads an existing port as a clone (CMS.RC4015-002). Otherwise NPCODE
                    // is required, the technology flavour must determine ports for that regulation
                    // (CMS.RC6249), and a new port is allocated.
                    if (inputPort.isAttributeSet("PORT_ID")) {
                        port = getClonedAbstractDomainObjectIByID(
                            Port.class, getLongValue("PORT_ID", inputPort), "CMS.RC4015-002");
                    }  else {
                        ResourceRegulationI resReg =
                            getAbstractDomainObjectIByID(ResourceRegulation.class,
                                getLongValue("NPCODE", inputPort), "CMS.RC6709"); 
                            
                        if (!techFlav.isSystemDeterminedI(ResourceTypeI.port, resReg)) {
                           throw new ComponentException ("CMS.RC6249",new Object[]
                               { String.valueOf(techFlav.getIDI()), 
                                 techFlav.getShortDescriptionI(), ResourceTypeI.port.toString() });
                        }
                        // try to get a new port
                        port = (PortI)getContractServiceImpl().getNewResource(
                            inputPort, contract, ResourceTypeI.port, pCommandVersion);
                    }
                    // A null port is skipped without error.
                    if (port != null) {
                        cpe.addResourceI(port, mobileVirtualNetworkOperator, effectiveDate, requestCode);
                    }
                }
            }
        }
        
    }

        
    /**
     * Runs only for CUG network services on contracts whose type is not "T", and then
     * CUG_memberships is mandatory (CMS.RC2000). Each membership creates contracted CUG properties
     * with optional basic service groups. BSG_configuration then sets the preferred CUG per basic
     * service group, referring only to CUGs assigned in this same call.
     */
    protected void updateClosedUserGroup (ContractI contract, SVLObject inputService, ContractedProductElement cpe, NetworkServiceI netServI) {

        if (netServI != null && netServI.isCUGServiceI() &&  !"T".equals(cpe.getContractI().getTypeI()) ) {
             
            // check CUG assignment
            SVLObjectList inputCUGmemberships = getSVLObjectList("CUG_memberships", inputService);
            if (inputCUGmemberships == null) {
                throw new ComponentException("CMS.RC2000", new Object[]{"CUG_memberships"});
            }
            List<Long> assignedCUGs = new ArrayList<Long>(5); // For checking if CUG is affected more than one time.
            HashMap<Long, ContractedCUGPropertiesI> assignedCUGsHolder = new HashMap<Long, ContractedCUGPropertiesI>();
            for (int j = 0; j < inputCUGmemberships.size(); j++) {
                SVLObject inputCUGmembership = inputCUGmemberships.get(j);
                // CUG_ID is mandatory per membership. The group is loaded once for checks, and its
                // instance for update is the object attached to the element.
                long cugId = getMandatoryLongValue("CUG_ID", inputCUGmembership);
            
                ClosedUserGroupI closedUserGroupI = getContractServiceImpl().getClosedUserGroup(cugId);
                ClosedUserGroupI closedUserGroupCloneI = (ClosedUserGroupI)closedUserGroupI.getInstanceForUpdate();
                // Please ensure that the assigned CUG is of the same technology as the main contract.
                if (closedUserGroupI.getTechnologyI().getIDI() != contract.getContractedCompositeProductI().getTechnologyI().getIDI()) {
                    throw new ComponentException ("CMS.RC6772-010", new Object[] { Long.valueOf(cugId) , closedUserGroupI.getInterlockCodeI(),
                                                  Long.valueOf(contract.getIDI()), contract.getPublicKeyI()});
                }
                // Checked after the technology check, so a CUG listed twice fails on its second
                // occurrence with CMS.RC6772-009.
                if (assignedCUGs.contains(Long.valueOf(cugId))) {   // Check whether CUGs are assigned more than one time.
                    throw new ComponentException ("CMS.RC6772-009", new Object[] {Long.valueOf(cugId) , closedUserGroupI.getInterlockCodeI()});
                }
            
                
                ContractedCUGProperties contrCUGprops = cpe.createContractedCUGProperties(closedUserGroupCloneI);
                assignedCUGs.add(Long.valueOf(cugId));    // Save the assigned CUGs
                // The map keeps the created properties by CUG id so BSG_configuration can resolve
                // PREFERED_CUG_ID to them.
                assignedCUGsHolder.put(Long.valueOf(cugId), contrCUGprops);

                // Basic Service Group processing
                if (inputCUGmembership.isAttributeSet("basicServiceGroupAssigments")) {
                    SVLObjectList inputBSGassignments = getSVLObjectList("basicServiceGroupAssigments", inputCUGmembership);
                    if (inputBSGassignments != null) {
                        int lSize = inputBSGassignments.size();
                        for(int k=0;k<lSize;k++){
                            SVLObject inputBSGassignment = inputBSGassignments.get(k);
                            // BSG_ID is mandatory for each assignment, and each group is added
                            // with the current date as an int.
                            long bsgId = getMandatoryLongValue("BSG_ID", inputBSGassignment);
                            BasicServiceGroupI basicServiceGroupI = getContractServiceImpl().getBasicServiceGroup(bsgId);
                            contrCUGprops.addBasicServiceGroup(basicServiceGroupI, ServerTime.getCurrentDateAsInt());
                        }
                    }
                }                                
                
            }
            
            // BSG_configuration -> for defining the preferred CUG
            if (inputService.isAttributeSet("BSG_configuration")) {
                SVLObjectList inputBSGconfigurationList = getSVLObjectList("BSG_configuration", inputService);
                if (inputBSGconfigurationList != null && !inputBSGconfigurationList.isEmpty()) {
                
                    for (int k = 0; k < inputBSGconfigurationList.size(); k++) {
                        SVLObject inputBSGconfiguration = inputBSGconfigurationList.get(k);
                        long bsgId = getMandatoryLongValue("BSG_ID", inputBSGconfiguration);
                        // Both ids are mandatory; a PREFERED_CUG_ID of -1 means no preferred CUG,
                        // and the configuration entry is then skipped.
                        long cugId = getMandatoryLongValue("PREFERED_CUG_ID", inputBSGconfiguration);
                        
                        if (cugId != -1) {
                            
                            // The basic service group must already be among the element's
                            // contracted BSG properties, for example from a membership above,
                            // otherwise CMS.RC6772-008 is thrown.
                            Vector<ContractedBSGPropertiesI> contrBSGpropsListI = cpe.getContractedBSGPropertiesI();
                            Iterator<ContractedBSGPropertiesI> iterI = contrBSGpropsListI.iterator();
                            ContractedBSGPropertiesI contrBSGpropsI = null;
                            boolean bsgFound = false;
                                
                            while (iterI.hasNext()) {
                                contrBSGpropsI = iterI.next();
                                if (contrBSGpropsI.getBasicServiceGroupI().getIDI() == bsgId) {
                                    bsgFound = true;
                                    break;
                                }
                            }
                            
                            if (bsgFound == false) {
                                throw new ComponentException ("CMS.RC6772-008", new Object[] {Long.valueOf(bsgId)});
                            } 
                            
                            // Example: memberships assign CUG 7 with BSG 3. Configuration BSG 3
                            // with CUG 7 succeeds, while BSG 3 with CUG 8 fails with
                            // CMS.RC6772-002 because CUG 8 was not assigned in this call.
                            ContractedCUGPropertiesI cCUGprops = assignedCUGsHolder.get(Long.valueOf(cugId));
                            if (cCUGprops == null) {
                                throw new ComponentException ("CMS.RC6772-002", new Object[]  {"PREFERED_CUG_ID :" + cugId});
                            }
                            
                            contrBSGpropsI.setPreferredContractedCUGPropertiesI(cCUGprops);
                            
                        }
                    }
                }
            }
        }            
    }

    /**
     * COS_QUANTITY sets the sold quantity; free-unit elements accept only 1 (CMS.RC6257). It goes
     * into the contracted selling data when present, otherwise onto the element with the current
     * time. Without the attribute, value-added services get quantity 1 and other elements are left
     * unchanged.
     */
    protected void updateQuantity(SVLObject inputService, ContractedProductElement cpe) {
        if (inputService.isAttributeSet("COS_QUANTITY")) {
            int vQuantity = getIntValue("COS_QUANTITY", inputService);
            if (cpe.isFreeUnitType() && vQuantity != 1) {
                throw new ComponentException("CMS.RC6257");
            }
            ContractedSellingDataI csd = cpe.getContractedSellingDataI();
            if (csd != null) {
                csd.setQuantityI(vQuantity);
            } else {
                cpe.setSoldProductElementQuantityI(vQuantity, ServerTime.getCurrentTime());
            }
        } else if ( cpe.isValueAddedServiceI() ) {
            // set default value
            cpe.setSoldProductElementQuantityI(1, ServerTime.getCurrentTime());
        }
    }

    // preissetzungen auf EIGENE SNCODE
    protected void updatePricing(SVLObject inputService, ContractedProductElement cpe,
                long sncode, ProductMapping prodMapping, long externalServiceId) {
        
        // Pricing is written only when the element has contracted pricing elements. Elements with
        // a PAM recurring charge configuration reject all six advance and access fee overwrite
        // attributes.
        Vector<ContractedPricingElementI> contractedPricingElementList = cpe.getContractedPricingElementsI();
        if (!contractedPricingElementList.isEmpty() ) {
            if (((ProductElement)cpe.getProductElementI()).getPamConfigRecCharge() != null &&
                (inputService.isAttributeSet("ADVANCE_ACCESS_OVW_TYPE") ||
                inputService.isAttributeSet("ADVANCE_ACCESS_OVW") ||
                inputService.isAttributeSet("ADVANCE_ACCESS_OVW_PRD") ||
                inputService.isAttributeSet("COS_ACCFEE_OVW_TYPE") ||
                inputService.isAttributeSet("COS_ACCFEE_OVW") ||
                inputService.isAttributeSet("COS_ACCFEE_OVW_PRD"))) {
                throw new ComponentException ("CMS.Contract.RecurringCharge.ModificationNotAllowed.PamRecurringCharge",
                    new Object[] { Long.valueOf(cpe.getProductElementI().getProductElementTemplateI().getIDI()),
                    cpe.getProductElementI().getProductElementTemplateI().getNameI()});
            }
            double[] pricingInfo = null;
            // Only mapped services pass pricing from the mapping; prodMapping is non-null whenever
            // externalServiceId is set, because execute assigns it on that path. Direct services
            // pass null.
            if (externalServiceId != Long.MIN_VALUE) { //it means external service after mapping
                pricingInfo = prodMapping.getPricingInformation(externalServiceId, sncode);
            }
            getContractServiceImpl().writeContractedPricingElement(contractedPricingElementList, inputService, pricingInfo);
        }
        
        // Overwrite charges are written independently of the pricing elements above, but only when
        // the individual charging license is present.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())) {    // overwrite charges require the individual charging license
            getContractServiceImpl().writeContractedOverwriteCharges(cpe, inputService, true);
        }
    }


    /**
     * An explicit COS_TRIAL_END_DATE always wins. Otherwise the product section's trial end date
     * is copied only when it is set and strictly after today; a trial ending today is not copied.
     */
    protected void updateOnTrial(ContractI pContract, SVLObject pInput, ContractedProductElement pCpe) {

        if (pInput.isAttributeSet("COS_TRIAL_END_DATE")) {
            pCpe.setTrialPeriodEndDateI(getCAASDateValue("COS_TRIAL_END_DATE", pInput));
        } else {
            int trialPeriodEndDate = ((Contract) pContract).getCompositeContractSection().getProductSection().getTrialPeriodEndDate();
            boolean isOnTrial =  (!NullConversion.isNull(trialPeriodEndDate) && (trialPeriodEndDate > ServerTime.getCurrentDateAsInt()));
            if (isOnTrial){
                pCpe.setTrialPeriodEndDateI(trialPeriodEndDate);
            }
        }   
    }

    /**
     * Applies only to agreement-type contracts and only to network service templates. Pooled free
     * unit and CUG services are always rejected. Cost control services are rejected when their
     * package is a simple discount, unless the contract type is NORPOTAP, carrier or interconnect
     * partner.
     */
    protected void checkContractAgreementType(ContractI contract,
            ContractType lContractType, ProductElementI pe) {
        if (lContractType.isContractAgreementType()) {
            ProductElementTemplateI lProdElemTemplate = pe.getProductElementTemplateI();
            if (lProdElemTemplate instanceof NetworkServiceI) {
                NetworkServiceI ns = (NetworkServiceI) lProdElemTemplate;
                if (ns.getSubtypeI() == NetworkServiceI.FREE_UNIT_TYPE_POFU
                 || ns.getSubtypeI() == NetworkServiceI.FREE_UNIT_TYPE_POFUL){
                    throw new ComponentException("CMS.Contract.Service.PooledFreeUnitServiceNotAllowed", 
                    new Object[] {contract.getPublicKeyI(), Long.valueOf(contract.getIDI()) }); 
                } else if (ns.isCUGServiceI()) { 
                    throw new ComponentException("CMS.Contract.Service.CUGServiceNotAllowed",
                    new Object[] {contract.getPublicKeyI(), Long.valueOf(contract.getIDI()) }); 
                } else if (ns.isCostControlServiceI()
                   && !lContractType.getShortName().equals("NORPOTAP")
                   && !lContractType.isCarrierType()
                   && !lContractType.isInterconnectPartnerType()) {
                    CostControlPackage ccPack = (CostControlPackage) ns.getCostControlPackageI();
                    if (ccPack.isSimpleDiscount()){
                        throw new ComponentException("CMS.Contract.Service.SimpleDiscountServiceNotAllowed",
                        new Object[] {contract.getPublicKeyI(), Long.valueOf(contract.getIDI()) }); 
                    }
                }
            }
        }
    }


    /**
     * Returns the active service provider agreement of the contract holder for the network of the contract.
     * @param contr the contract
     * @return the ContractI object for the service provider agreement
     */
    protected ContractI getServiceProviderAgreement(Contract contr) {
        // Returns null unless the contract is a customer contract, the agreement check is enabled
        // and the holder is a reseller. In that case the first active agreement on the contract's
        // network is returned, and CMS.RC6100 is thrown when none matches or when the holder is
        // not a dealer node.
        ContractI spa = null;
        // check that a service provider agreement exists with the service provider that is itself a reseller
        // if the service provider check is skipped then this is not checked
        if (contr.getContractType().isCustomerContractType() == true) {
            OrgNodeI orgNode = contr.getContractHolderI();
            if ((ContractSettings.SPCHECKPRODUCT == true) && orgNode.isResellerI()) {
                if (orgNode instanceof DealerOrgNodeI) {         
                    NetworkI lNetwork = contr.getContractedCompositeProductI().getNetworkI();
                    DealerOrgNodeI serviceProv = (DealerOrgNodeI)orgNode;
                    List<ContractI> agreements = serviceProv.getServerProviderAgreementsI();
                    for (Iterator<ContractI> iter1 = agreements.iterator(); iter1.hasNext(); ) {
                        ContractI spContr = iter1.next();
                        // An agreement must be active and share the contract's network; the first
                        // one in list order that meets both conditions is used.
                        if (spContr.getCurrentStatusI().getStateI() == ContractStatusI.Active) {
                            if (spContr.getContractedCompositeProductI().getNetworkI().equals(lNetwork)) {
                                return spContr;
                            }
                        }  
                    }
                }
                throw new ComponentException("CMS.RC6100");
            }
        }
        return spa;
    }
    
    /**
     * Applies only when a system configuration exists and has the mobile virtual network enabler
     * turned on; otherwise it returns without any check.
     */
    protected void  checkConsistencyForMVNOInstance(ContractI pContract, Timestamp pEffectiveDate) throws ComponentException  {
        if (SystemConfiguration.getCurrentInstance() == null 
            || !(SystemConfiguration.getCurrentInstance().isMobileVirtualNetworkEnabler())) {
            return;
        }
        
        // The valid-from value is treated as epoch milliseconds, as both the comparison and the
        // Date built for the message show; an effective date equal to it is accepted, and only a
        // later status date fails.
        long validFrom = pContract.getCurrentStatusI().getValidFromDateI();
        if (validFrom > pEffectiveDate.getTime()) {
            throw new ComponentException ("CMS.Contract.MVNO.StatusChangeDateIsGreater", 
                new Object[]{ new Date(validFrom), pEffectiveDate });
        }   
        
    }

    
    protected void checkMultiSIMService(ProductElementI pProductElementI) {
        // Rejects elements whose template is a network service with the multi-SIM subtype; other
        // templates pass without a check.
        ProductElementTemplateI lTemplate = pProductElementI.getProductElementTemplateI();
        if (lTemplate instanceof NetworkService) {
            NetworkService networkService = (NetworkService) lTemplate;
            if (networkService.getSubtypeI() == NetworkServiceI.MULTI_SIM_SERVICE_SUBTYPE) {
                throw new ComponentException("CMS.Contract.Service.MultiSIMNotAllowed");    
            }
        }
    }
}
