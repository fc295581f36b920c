/*
 * Implements the PRODUCT.CHANGE command. It either moves a contract to a new rate plan or swaps
 * one service package inside its current rate plan, and it reports the services that were added
 * and dropped. execute loads a contract that can be updated, then checks its status, its pending
 * requests and the reseller dealer rules. It then resolves the target rate plan from a rate plan
 * code, a service class or an external product mapping, and replaces either the contracted
 * composite product or one contracted simple product. Each path reports its changes through the
 * visitor that replaceProduct returns, which addContractedProductElements turns into output
 * entries. Constructing an instance registers it for two command versions, and getInstance offers
 * a lazily created shared instance.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.ChangeCompositeProductVisitor;
import com.welroro.Contract.bscs_core.ChangeSimpleProductVisitor;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedSimpleProduct;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.product.domain.ServiceClass;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.ReferenceDataAdministrator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.stereotype.Service;

/**
 * Service class in order to execute domain function ProductChange
 */
@Service
public class ProductChange extends CMSManagementService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ProductChange.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    /**
     * Shared instance used by getInstance; volatile is needed so the double-checked locking there
     * never hands another thread a partly constructed object.
     */
    protected static volatile ProductChange _instance = null;
    
    /**
     * Command name registered in initialize for both supported interface versions.
     */
    protected static final String COMMAND_NAME = "PRODUCT.CHANGE";
    
    /**
     * Error code raised by execute when the contract is not active, on hold or suspended.
     */
    protected static final String RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE_NOR_SUSPENDED = "RC6020-008";
    protected static final String RC_PENDING_REQUESTS = "RC5008-002";
    protected static final String RC_SERVICEPKG_NOT_FOUND_IN_CONTRACT = "RC6704-003";
    protected static final String RC_PARAMETER_MISSING = "RC2013";

    /**
     * Keys and command names for reading and deactivating contract benefits after a rate plan
     * change; CONTRACTED_BENEFITS names the list in the read result.
     */
    private static final String CONTRACTED_BENEFITS = "CONTRACTED_BENEFITS";
    private static final String CMD_CONTRACT_BENEFITS_READ = "CONTRACT_BENEFITS.READ";
    private static final String CMD_CONTRACT_BENEFITS_WRITE = "CONTRACT_BENEFITS.WRITE";
    private static final String CDF_CONTRACTED_BENEFIT_ID = "CONTRACTED_BENEFIT_ID";
    private static final String CDF_CONTRACT_BENEFIT_ID = "CONTRACT_BENEFIT_ID";
    private static final String CDF_STATUS = "STATUS";
    private static final String CDF_ACTION = "ACTION";
    private static final Character ACTIVE_STATUS = 'A';
    private static final char DEACTIVE_STATUS = 'D';

    public ProductChange() {
        initialize();
    }

    /**
     * Executes the service call
     * @param      pContext          The service call context.
     * @param      pCommandName      The command name.
     * @param      pServiceLayerVersion The service interface version.
     * @param      pInput            Input parameters (the request SVL object).
     * @param      pOutput           Returned parameters (the response SVL object).
     * @exception  ComponentException  Command execution failed.
     */
    @Override
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pServiceLayerVersion,
                        SVLObject pInput,
                        SVLObject pOutput) throws ComponentException {
        Contract contract;
        // With DIRNUM the contract is looked up by that number and switched to its update instance
        // unless it already is a clone for update; without DIRNUM the customer contract clone is
        // resolved from the other input attributes.
        if (pInput.isAttributeSet("DIRNUM")) {
            String msisdn = pInput.getStringValue("DIRNUM");
            contract = getContract(pContext, msisdn);
            if (!contract.isCloneForUpdate()) {
                contract = (Contract) contract.getInstanceForUpdate();
            }
        } else {
            contract = (Contract) getCustomerContractClone(pContext, pInput);
        }
        // Only active, on-hold and suspended contracts may change product; this check and the
        // pending-request check run before any output is written.
        int lCurrentState = contract.getCurrentStatusI().getStateI();
        if (lCurrentState != ContractStatusI.Active
                && lCurrentState != ContractStatusI.Onhold
                && lCurrentState != ContractStatusI.Suspended) {
            throw new ComponentException(RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE_NOR_SUSPENDED);
        }
        ContractAdministrator.getInstance().checkContractPendingRequests(contract);

        // Both result lists are attached to the output up front, so every successful call returns
        // them, even an early return or a call with no changes, where they stay empty.
        SVLObjectList addedServicesSVLObjectList = xfactory.createSVLObjectList();
        SVLObjectList droppedServicesSVLObjectList = xfactory.createSVLObjectList();
        pOutput.setValue("Services added", addedServicesSVLObjectList);
        pOutput.setValue("Services dropped", droppedServicesSVLObjectList);
        try {
            List<ContractI> lServerProviderAgreementsI = null;
            CustomerOrgNodeI orgNodeI = (CustomerOrgNodeI) contract.getContractHolderI();
            // Dealer checks apply only to reseller holders on contracts whose type short name is
            // not NOSP. A user assigned to dealers but not to this customer is rejected with the
            // user name, customer ID and public key as parameters.
            if (!"NOSP".equals(contract.getContractType().getShortName()) && orgNodeI.isResellerI()) {
                CMSUserI lUser = CMSUser.getCMSUser();
                if (lUser.isAssignedToDealer() && !lUser.isAssignedToDealer(orgNodeI.getCustomerIdI())) {
                    throw new ComponentException("CMS.RC0096-004",
                                                 new Object[] { lUser.getName(), orgNodeI.getCustomerIdI(), orgNodeI.getPublicKeyI() });
                }
                // Service provider agreements are loaded only when the setting is on and the
                // holder is a dealer node; otherwise the list stays null and
                // checkServiceProviderAgreement does nothing.
                if (ContractSettings.SPCHECKPRODUCT && (orgNodeI instanceof DealerOrgNodeI)) {
                    DealerOrgNodeI serviceProv = (DealerOrgNodeI) orgNodeI;
                    lServerProviderAgreementsI = serviceProv.getServerProviderAgreementsI();
                }
            }
            
            // The rate plan is read from NEW_RPCODE whenever NEW_RPCODE or NEW_SPCODE is set, or
            // when no service class is given. Only a lone NEW_SERVICE_CLASS_ID is resolved through
            // the service class. Example: a service class whose rate plan ID is 12 gives tmcode
            // 12, and a service class without a rate plan leaves Long.MIN_VALUE.
            long tmcode = Long.MIN_VALUE;             
            if (pInput.isAttributeSet("NEW_RPCODE") || pInput.isAttributeSet("NEW_SPCODE") || 
                    !pInput.isAttributeSet("NEW_SERVICE_CLASS_ID")) {
                 tmcode = pInput.getLongValue("NEW_RPCODE");               
            } else { // only NEW_SERVICE_CLASS_ID given
                // Get rate plan from service class
                long serviceClassId = pInput.getLongValue("NEW_SERVICE_CLASS_ID");
                ServiceClass serviceClass = getAbstractDomainObjectIByID(ServiceClass.class, serviceClassId,
                        "CMS.ServiceClassNotFound");
                if (serviceClass.getRateplan() == null) {
                    tmcode = Long.MIN_VALUE;
                } else {
                    tmcode = serviceClass.getRateplan().getIDI();
                }          
            }
            long externalProductId = Long.MIN_VALUE;
            long newSpcode = Long.MIN_VALUE;
            long oldSpcode = Long.MIN_VALUE;
            Map<ProductElementI, SimpleProductI> inputSequenceOfServicesAndSPackage = null;
            // An external product overrides any rate plan found above. The ID comes from
            // EXT_PRODUCT_ID, or from the public key in EXT_PRODUCT_ID_PUB when that is set, and
            // the mapping returns the pair rate plan and service package. Example: a mapping of
            // {12, 40} gives tmcode 12 and newSpcode 40.
            if (pInput.isAttributeSet("EXT_PRODUCT_ID") || pInput.isAttributeSet("EXT_PRODUCT_ID_PUB")) {
                ProductService.checkAttributeSetForExternal(pInput);
                externalProductId = pInput.getLongValue("EXT_PRODUCT_ID");

                ProductMapping prodMapping = ProductMapping.getInstance();                
                if (pInput.isAttributeSet("EXT_PRODUCT_ID_PUB")) {
                    String prodPub = pInput.getStringValue("EXT_PRODUCT_ID_PUB");
                    externalProductId = prodMapping.getPublicToInternalKeyExtProduct(prodPub);                
                }
               
                long[] internalRPAndSP = prodMapping.getInternalRPAndSP(externalProductId);
                tmcode = internalRPAndSP[0];
                newSpcode = internalRPAndSP[1];
                
                // nothing to do if the old product already has the new rate plan
                long oldExternalProductId = ((ProductSection) contract.getProductSectionI()).getExternalProductId();
                long[] oldInternalRPAndSP = prodMapping.getInternalRPAndSP(oldExternalProductId);
                long oldTmcode = oldInternalRPAndSP[0];
                oldSpcode = oldInternalRPAndSP[1];
                // Returning here leaves both output lists empty and skips validateBOP and setADO.
                if (tmcode == oldTmcode) {
                    return;
                }
                // resolve services
                inputSequenceOfServicesAndSPackage = ContractService.getInstance()
                        .getConflictingExternalServiceResolutionMap(contract, externalProductId, prodMapping);
                
                prodMapping.refresh();
            } 
            // Chooses between a rate plan change and a service package swap. The swap branch can
            // still use service package codes taken from the external product mapping above.
            if (!NullConversion.isNull(tmcode)) {
                // Runs before any change to the contract, so a reseller contract can only move to
                // the rate plan of its matching service provider agreement.
                checkServiceProviderAgreement(contract, lServerProviderAgreementsI, tmcode);

                SVLObjectList spAndPeSVLObjectList = null;
                // The optional request list of services and packages is used below only when no
                // external product was given.
                if (pInput.isAttributeSet("Sequence of services and service packages")) {
                    spAndPeSVLObjectList = getMandatorySVLObjectList("Sequence of services and service packages", pInput);
                }
                CompositeProductI newRatePlan = ContractService.getInstance()
                        .getCompositeProduct(tmcode);
                ContractedCompositeProductI oldCCP = contract.getContractedCompositeProductI();

                if (newRatePlan == null) {
                    throw new ComponentException("CMS.Contract.NewRateplanNotValid", new Object[]{tmcode});
                }
                // With the multi-SIM license, a multi-SIM element that is active or suspended on
                // the old plan blocks a move to a plan without one.
                if (isMultiSimLicenseAvaliable()) {
                    ContractedProductElementI multiSIMProductElement = oldCCP.getMultiSIMProductElement();
                    if (multiSIMProductElement != null && (multiSIMProductElement.getStateI() == ContractedProductElementI.Active || multiSIMProductElement.getStateI() == ContractedProductElementI.Suspended)
                            && !newRatePlan.hasMultiSIMProductElement()) {
                        throw new ComponentException("CMS.Contract.NewRateplanWithoutMultiSIM", new Object[]{tmcode});
                    }
                }
                // a changed rate plan must be allowed for the contract's shared accounts

                if (!newRatePlan.equals(oldCCP.getCompositeProductI())
                        && ContractAdministrator.getInstance().getRateplansFilteredBySharedAccounts(Collections.singletonList(newRatePlan), contract).isEmpty()) {
                    throw new ComponentException("CMS.Contract.NewRateplanNotAllowed", new Object[]{tmcode, newRatePlan.getShortNameI()});
                }

                // Switching between a BSCS rate plan and a charging system rate plan is rejected
                // in either direction.
                if ((newRatePlan.isBSCSTypeI() && oldCCP.getCompositeProductI().isChargingSystemTypeI())
                        || (newRatePlan.isChargingSystemTypeI() && oldCCP.getCompositeProductI().isBSCSTypeI())) {
                    throw new ComponentException("CMS.Contract.DifferentRateplanType");
                }

                // If the old plan has prepaid profiles, the new plan must be valid for the prepaid
                // profile criterion. For a charging system plan, the first prepaid profile of the
                // new plan is set on the contract's cloned prepaid profile, or a new one is
                // created with the default IVR language.
                List<PrepaidProfile> lPrepaidProfiles = ReferenceDataAdministrator.getInstance()
                        .getPrepaidProfiles(oldCCP.getCompositeProductI());
                if (lPrepaidProfiles.size() > 0) {
                    ArrayList<AbstractDomainObjectI> vCriteria = new ArrayList<AbstractDomainObjectI>();
                    vCriteria.add(new PrepaidProfile());
                    if (!newRatePlan.isValidForI(vCriteria) ) {
                        throw new ComponentException("Contract.RateplanMustHavePrepaidProfile", new Object[]{tmcode});
                    } else if (newRatePlan.isChargingSystemTypeI()){
                        Vector<PrepaidProfileI> lNewPrepaidProfiles = ((CompositeProduct) newRatePlan).getPrepaidProfiles();
                        if (!lNewPrepaidProfiles.isEmpty()) {
                            PrepaidProfile lPp = (PrepaidProfile) lNewPrepaidProfiles.get(0);
                            ContractedPrepaidProfile lContractedPrepaidProfile = PrepaidContractAdministrator.getInstance()
                                    .getClonedContractedPrepaidProfile(contract);
                            if (null != lContractedPrepaidProfile) {
                                lContractedPrepaidProfile.setPrepaidProfile(lPp);
                            }
                            else {
                                PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator.getInstance();
                                lPcAdmin.createContractedPrepaidProfile(contract, lPp, lPcAdmin.getDefaultIvrLanguage());
                            }
                        }
                    }
                }

                // Without an external product, services in conflict are resolved against the new
                // rate plan and the optional request list rather than against the product mapping.
                if (externalProductId == Long.MIN_VALUE) {
                    inputSequenceOfServicesAndSPackage = ContractService.getInstance()
                            .getConflictingServiceResolutionMap(contract, newRatePlan, spAndPeSVLObjectList);
                }

                ContractedCompositeProduct rateplan = (ContractedCompositeProduct) oldCCP;
                // The alternate rate plan is cleared before the replacement. The returned visitor
                // holds the services that were added and removed.
                rateplan.setAlternateRateplan(null);
                ChangeCompositeProductVisitor lChangeProductVisitor = rateplan.replaceProduct(newRatePlan, inputSequenceOfServicesAndSPackage, true);

                // The external product ID is stored on the rate plan only when the external
                // product path supplied one.
                if (!NullConversion.isNull(externalProductId)) {
                    rateplan.setExternalProductId(externalProductId);
                }

                addContractedProductElements(addedServicesSVLObjectList, lChangeProductVisitor.getAdditionalServicesList());
                addContractedProductElements(droppedServicesSVLObjectList, lChangeProductVisitor.getRemovedServices());

                // Benefits are looked up and deactivated only after a rate plan change. A null
                // list, meaning the promotions license is absent, skips this step.
                SVLObjectList contractBenefits = getContractBenefits(pContext, contract);
                if (!NullConversion.isNull(contractBenefits)) {
                    deactivateContractBenefits(pContext, contractBenefits);
                }
            } else {
                // no rate plan given: replace a service package
                if (pInput.isAttributeSet("OLD_SPCODE")) {
                    // OLD_SPCODE and NEW_SPCODE from the input replace any codes taken from the
                    // mapping, and NEW_SPCODE is then required.
                    oldSpcode = this.getLongValue("OLD_SPCODE", pInput);
                    newSpcode = this.getLongValue("NEW_SPCODE", pInput);
                    if (NullConversion.isNull(newSpcode)) {
                        throw new ComponentException(RC_PARAMETER_MISSING, new Object[] { "NEW_SPCODE" });
                    }
                }
                
                // Without a rate plan, an old service package code is required from either the
                // input or the external product mapping.
                if (NullConversion.isNull(oldSpcode)) {
                    throw new ComponentException(RC_PARAMETER_MISSING, new Object[] { "OLD_SPCODE" });
                }                 

                ContractedSimpleProductI csp = null;
                ContractedCompositeProductI ccp = contract.getContractedCompositeProductI();
                boolean found = false;
                Vector<ContractedSimpleProductI> contractedSimpleProductList = ccp.getChildrenI();
                // A rate plan with no contracted simple products makes the swap a no-op, with no
                // error and empty result lists.
                if (!contractedSimpleProductList.isEmpty()) {
                    Iterator<ContractedSimpleProductI> iter = contractedSimpleProductList.iterator();
                    // Takes the first contracted simple product whose product ID equals oldSpcode;
                    // the break keeps csp on that match.
                    while (iter.hasNext()) {
                        csp = iter.next();
                        if (oldSpcode == csp.getSimpleProductI().getIDI()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        throw new ComponentException(RC_SERVICEPKG_NOT_FOUND_IN_CONTRACT, new Object[] { oldSpcode, contract.getIDI(), contract.getPublicKey() });
                    }
                    // The new package is looked up within the contract's current rate plan and
                    // replaces the matched one with no key-value parameters.
                    SimpleProductI newSimpleProduct = ContractService.getInstance().getSimpleProduct(ccp.getCompositeProductI(), newSpcode);

                    ContractedSimpleProduct cspImpl = (ContractedSimpleProduct) csp;
                    ChangeSimpleProductVisitor vVisitor = cspImpl.replaceProduct(newSimpleProduct, KeyValueI.EMPTY_ARRAY_KEY_VALUEI);
                    addContractedProductElements(addedServicesSVLObjectList, vVisitor.getAddedContractedProductElements());
                    addContractedProductElements(droppedServicesSVLObjectList, vVisitor.getDroppedContractedProductElements());                    
                }                
            }

            // Both branches end with contract validation. The early return above skips it.
            contract.validateBOP();
        } catch (ComponentException valExc) {
            // Two error codes get the input service package codes as message parameters. Every
            // other error, including those raised earlier in this block, is passed on through
            // getDomainException without them.
            Object[] param;
            if ("Contract.ProductNotPartOfProduct".equals(valExc.getErrorCode())) {
                param = new Object[]{getLongValue("NEW_SPCODE", pInput)};
            } else if ("Contract.ContractedProductElementNotPartOfSimpleProduct".equals(valExc.getErrorCode())) {
                param = new Object[]{getLongValue("NEW_SPCODE", pInput), getLongValue("OLD_SPCODE", pInput)};
            } else {
                throw ContractService.getInstance().getDomainException(valExc);
            }
            throw ContractService.getInstance().getDomainException(param, valExc);
        }
        // The contract is attached to the context only after every step has succeeded.
        pContext.setADO(contract);
    }

    /**
     * Sends a write with the deactivate action for each benefit in status A. One input object is
     * reused, and its two fields are overwritten before each call.
     */
    private void deactivateContractBenefits(ServiceContext pContext, SVLObjectList pContractBenefits) {
        SVLObject svlInput = xfactory.createSVLObject();
        for (SVLObject contractBenefit : pContractBenefits) {
            if (ACTIVE_STATUS.equals(contractBenefit.getCharValue(CDF_STATUS))) {
                svlInput.setValue(CDF_CONTRACT_BENEFIT_ID, contractBenefit.getLongValue(CDF_CONTRACTED_BENEFIT_ID));
                svlInput.setValue(CDF_ACTION, DEACTIVE_STATUS);
                pContext.getServiceAccessor().execute(CMD_CONTRACT_BENEFITS_WRITE, svlInput);
            }
        }
    }

    /**
     * Returns null without the promotions license. Otherwise it reads the contract's benefits by
     * contract ID and returns the CONTRACTED_BENEFITS list from the result.
     */
    private SVLObjectList getContractBenefits(ServiceContext pContext, Contract pContract) {
        if (!LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_PROMOTIONS_LOGIC})) {
            return null;
        }

        SVLObject svlInput = xfactory.createSVLObject();
        svlInput.setValue("CO_ID", pContract.getIDI());
        SVLObject svlOutput = pContext.getServiceAccessor().execute(CMD_CONTRACT_BENEFITS_READ, svlInput);
        return svlOutput.getSVLObjectList(CONTRACTED_BENEFITS);
    }

    /**
     * Only the first agreement on the contract's network with state 2 decides. The rate plan must
     * equal the rate plan ID of that agreement's contracted composite product. If no agreement matches, CMS.RC6100
     * is raised.
     */
    protected void checkServiceProviderAgreement(Contract contract, List<ContractI> lServerProviderAgreementsI, long tmcode) {
        // A null agreement list skips the check. With a list, the first active agreement on the
        // contract's network decides, and its rate plan ID must equal tmcode.
        if (lServerProviderAgreementsI != null) {
            Iterator<ContractI> iterator = lServerProviderAgreementsI.iterator();       
            NetworkI network = contract.getContractedCompositeProductI().getNetworkI();
            while (iterator.hasNext()) {
                ContractI spAgreement = iterator.next();
                NetworkI netw = spAgreement.getContractedCompositeProductI().getNetworkI();
                if (netw.equals(network) && (spAgreement.getCurrentStatusI().getStateI() == ContractStatusI.Active)) { // found
                    long agreementTmcode = spAgreement.getContractedCompositeProductI().getCompositeProductI().getIDI();
                    if (tmcode != agreementTmcode) {
                        throw new ComponentException("CMS.Contract.SPProductChangeNotAllowed");
                    }
                    return;
                }
            }            
            // Reached when no agreement in the list is both on the contract's network and active,
            // including an empty list.
            throw new ComponentException("CMS.RC6100");
        }
    }

    /**
     *
     * @param pProductElementSVLObjects The list the SVL objects are added to
     * @param pContractedProductElements The collection of {@link ContractedProductElementI ContractedProductElements}
     */
    public void addContractedProductElements(SVLObjectList pProductElementSVLObjects, List<? extends ContractedProductElementI> pContractedProductElements) {
        // Appends one SVL object per element, in list order. Each element is cast to
        // ContractedProductElement, so lists of any other implementation fail here.
        if (!pContractedProductElements.isEmpty()) {
            int sizeList = pContractedProductElements.size();
            for (int i = 0; i < sizeList; i++) {
                ContractedProductElement vConProductElement = (ContractedProductElement) pContractedProductElements.get(i);
                SVLObject droppedProductElementSVLObject = getSvlObject(vConProductElement);
                pProductElementSVLObjects.add(droppedProductElementSVLObject);
            }
        }
    }

    /**
     * Builds a result entry holding the service package ID, the service ID and the requested
     * pending state of the contracted element.
     */
    protected SVLObject getSvlObject(ContractedProductElement pConProductElement) {
        SVLObject productElementSVLObject = xfactory.createSVLObject();
        productElementSVLObject.setValue("SPCODE", pConProductElement.getSimpleProduct().getIDI());
        productElementSVLObject.setValue("SNCODE", pConProductElement.getProductElementI().getIDI());
        productElementSVLObject.setValue("COS_PENDING_STATUS", pConProductElement.getRequestedStateI());
        return productElementSVLObject;
    }

    /**
     * Registers this instance as the handler of PRODUCT.CHANGE for interface versions CMD_2_0 and
     * CMD_3_0. The constructor calls it, so each new instance registers itself.
     */
    public void initialize() {
    	registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
    	registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }
    
    /**
     * Decides whether execute applies the multi-SIM rule to the new rate plan.
     */
    protected boolean isMultiSimLicenseAvaliable() {
        return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_SIM_SUPPORT.getName());
    }
    
    /**
     * Lazily creates the shared instance with double-checked locking on the class. The public
     * constructor can still create further instances.
     */
    public static ProductChange getInstance() {
        if (_instance == null) {
            synchronized (ProductChange.class) {
                if (_instance == null) {
                    _instance = new ProductChange();
                }
            }
        }
        return _instance;
    }
}
