/*
 * Checks whether assigning prepaid promotions to an end-user customer leaves prepaid credit
 * packages uncovered, and reports each such package. execute resolves the customer, an optional
 * contract list, an optional promotion package and a list of excluded services. It then asks
 * PrepaidPromotionAdministrator which credit package versions are not covered, either for the
 * given prepaid package or for every active assigned package. It returns early without output when
 * the contract setting disables the check, when the customer is a business partner or home
 * operator, when the given package is not prepaid, or when the contract has no active balance
 * services. Results go under "Failed credit packages", each with descriptions, a PP_ID and its
 * uncovered balance services.
 */
package com.welroro.Promotions.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Promotions.bscs_core.PrepaidCreditPackage;
import com.welroro.Promotions.bscs_core.PrepaidCreditPackageVersion;
import com.welroro.Promotions.bscs_core.PrepaidPromotionAdministrator;
import com.welroro.Promotions.bscs_core.PromotionPackage;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PrepaidPromotionAssignmentCheck extends CMSManagementService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/services/PrepaidPromotionAssignmentCheck.java, "
            + ", 4.31.37" + ", 4.31.37" + ", @@4.31.37" + ", 17-Jun-2021 \"";

    /**
     * Shared instance, created lazily by getInstance and returned on every later call.
     */
    protected static volatile PrepaidPromotionAssignmentCheck _instance = null;

    protected final static String COMMAND_NAME = "PREPAID_PROMOTION_ASSIGNMENT.CHECK";

    /**
     * Public, so instances can also be created directly; each construction registers the command
     * again through initialize.
     */
    public PrepaidPromotionAssignmentCheck() {
        super();
        initialize();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#initialize()
     */
    public void initialize() {
        // Binds the command name and version CMD_1_0 to this object so that the framework
        // dispatches execute to it.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext ,
     *      String , String , com.welroro.ccb.common.soi.SVLObject , com.welroro.ccb.common.soi.SVLObject )
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput,
            SVLObject pOutput) throws ComponentException {

        // Global switch: when it is off, the command finishes without setting any output
        // attribute.
        if (!ContractSettings.PREPAIDPROMOCHECKENABLE) {
            return;
        }

        // assignPromoAction becomes true only when a prepaid package is given, and it selects the
        // single-package check below. packId stays Long.MIN_VALUE unless PP_ID is given.
        boolean assignPromoAction = false;
        long packId = Long.MIN_VALUE;

        PrepaidPromotionAdministrator prepaidPromoAdmin = PrepaidPromotionAdministrator.getInstance();

        // The customer comes from the base-class lookup on the input and is cast to OrgNode for
        // the partner and operator tests.
        OrgNode customer = (OrgNode) getCustomer(pContext, pInput);

        // Run this check only if the customer is an end user customer,
        // not for business partners or the home operator
        if (customer.isBusinessPartner() || customer.isHomeOperator()) {
            return;
        }

        SVLObjectList svlContractList = pInput.getSVLObjectList("Contracts");
        // After the loop this holds the last contract resolved, which is used as the single
        // contract only when the list has exactly one entry.
        Contract restrictedContract = null;
        List<Contract> restrictedContracts;
        if (svlContractList != null) {
            int lSize = svlContractList.size();
            restrictedContracts = new ArrayList<Contract>(lSize);

            for (int i = 0; i < lSize; i++) {
                SVLObject svlContract = svlContractList.get(i);
                // An unset CO_ID reads as Long.MIN_VALUE, which makes the loop fall back to the
                // CO_ID_PUB public key.
                long coId = svlContract.getLongValue("CO_ID");
                // we can work with the contract ID or the contract PubKey
                if (coId != Long.MIN_VALUE) {
                    restrictedContract = getAbstractDomainObjectIByID(Contract.class, coId, "CMS.RC6700");
                } else {
                    String coIdPub = svlContract.getStringValue("CO_ID_PUB");
                    restrictedContract = (Contract) AbstractFactory.getObjectFromPublicKey(Contract.class, coIdPub);
                }

                restrictedContracts.add(restrictedContract);
            }
        } else {
            // An absent contract list becomes an empty list, so the size checks below still work.
            restrictedContracts = Collections.emptyList();
        }

        PromotionPackage promPack = null;
        // Assignment of concrete promotion package. Check is the promotion package is
        // prepaid one.
        if (pInput.isAttributeSet("PP_ID")) {
            // PP_ID wins when both PP_ID and PP_ID_PUB are set. Only this branch fills packId,
            // which later decides how each output PP_ID is obtained.
            packId = getLongValue("PP_ID", pInput);
            promPack = getAbstractDomainObjectIByID(PromotionPackage.class, packId, "CMS.RC2018");
        } else if (pInput.isAttributeSet("PP_ID_PUB")) {
            String ppIdPub = getStringValue("PP_ID_PUB", pInput);
            promPack = (PromotionPackage) AbstractFactory.getObjectFromPublicKey(PromotionPackage.class, ppIdPub);
        }

        // With a package, a non-prepaid one ends the check with no output. Without a package,
        // exactly one contract is required; for example, two contracts and no PP_ID throw
        // CMS.Promotion.WrongContractList.
        if (promPack != null) {
            if (!prepaidPromoAdmin.isPrepaid(promPack)) {
                return;
            } else {
                assignPromoAction = true;
            }
        } else {
            if (restrictedContracts.isEmpty() || restrictedContracts.size() > 1) {
                // Exactly one contract needs to be provided
                throw new ComponentException("CMS.Promotion.WrongContractList");
            }
        }

        // contract stays null when zero or several contracts were given, which can only happen
        // when a prepaid package was supplied.
        Contract contract = null;
        if (restrictedContracts.size() == 1) {
            contract = restrictedContract;
        }

        SVLObjectList svlExcludedServices = pInput.getSVLObjectList("Excluded services");
        List<ContractedProductElement> excludedServices = new ArrayList<ContractedProductElement>();
        ContractedProductElement service = null;
        if (svlExcludedServices != null && !svlExcludedServices.isEmpty()) {
            // the excluded services are looked up on the first given contract
            long coId = restrictedContracts.get(0).getIDI();
            long sncode = Long.MIN_VALUE;

            for (int i = 0; i < svlExcludedServices.size(); i++) {

                SVLObject svlService = svlExcludedServices.get(i);

                // SNCODE_PUB takes precedence; its template ID becomes the service code.
                if (svlService.isAttributeSet("SNCODE_PUB")) {

                    String shDesc = svlService.getStringValue("SNCODE_PUB");
                    ProductElementTemplate serviceTemplate = (ProductElementTemplate) AbstractFactory.getObjectFromPublicKey(ProductElementTemplate.class,
                            shDesc);
                    sncode = serviceTemplate.getIDI();

                } else {
                    sncode = svlService.getLongValue("SNCODE");
                }

                long profileId = svlService.getLongValue("PROFILE_ID");
                // A missing profile defaults to 0, completing the key of contract ID, service code
                // and profile ID used to load the contracted service.
                if (profileId == Long.MIN_VALUE) {
                    profileId = 0;
                }
                if (sncode != Long.MIN_VALUE) {
                    service = (ContractedProductElement) AbstractFactory.getObjectFromID(ContractedProductElement.class,
                            new Serializable[] { Long.valueOf(coId), Long.valueOf(sncode), Long.valueOf(profileId) });
                }
                excludedServices.add(service);
            }
        } else {
            // With no excluded services given and no package, the contract's active balance
            // services become the exclusion list; if there are none, nothing can be uncovered and
            // the command returns.
            if (promPack == null) {
                List<ContractedProductElement> activeContractedBalanceServices = prepaidPromoAdmin
                        .getActiveContractedBalanceServices(contract);
                if (activeContractedBalanceServices.isEmpty()) {
                    return;
                } else {
                    excludedServices = activeContractedBalanceServices;
                }

            }
        }

        List<PrepaidCreditPackageVersion> creditPackagesList;

        // only Promotion package assignment is covered
        if (assignPromoAction) {
            creditPackagesList = prepaidPromoAdmin.isPrepaidPromotionActionCovered(customer, promPack, excludedServices,
                    restrictedContracts);
        } else {
            creditPackagesList = new ArrayList<PrepaidCreditPackageVersion>();
            List<PromotionPackage> promoPacks = prepaidPromoAdmin.getActiveAssignedPromotionPackages(customer,
                    contract);
            Iterator<PromotionPackage> promoPacksIter = promoPacks.iterator();
            while (promoPacksIter.hasNext()) {
                PromotionPackage promoPack = promoPacksIter.next();
                List<PrepaidCreditPackageVersion> creditPackages = prepaidPromoAdmin.isPrepaidPromotionActionCovered(
                        customer, promoPack, excludedServices, restrictedContracts);
                creditPackagesList.addAll(creditPackages);
            }
        }

        // The output list is attached only when at least one credit package is uncovered;
        // otherwise "Failed credit packages" stays unset.
        if (!creditPackagesList.isEmpty()) {
            SVLObjectList svlObjectList = xfactory.createSVLObjectList();
            pOutput.setValue("Failed credit packages", svlObjectList);

            Iterator<PrepaidCreditPackageVersion> iter = creditPackagesList.iterator();
            while (iter.hasNext()) {
                SVLObject svlObject = xfactory.createSVLObject();
                PrepaidCreditPackageVersion prepaidCreditPackageVersion = iter.next();
                PrepaidCreditPackage prepaidCreditPackage = prepaidCreditPackageVersion.getPrepaidCreditPackage();
                svlObjectList.add(svlObject);
                svlObject.setValue("CREDIT_PACK_DES", prepaidCreditPackage.getDescription());
                svlObject.setValue("CREDIT_PACK_SHDES", prepaidCreditPackage.getShortDescription());
                // When the package came from PP_ID, that ID is reported for every entry.
                // Otherwise, including the PP_ID_PUB case and the per-package loop, the package is
                // looked up from the customer, the contract and the credit package.
                if (packId != Long.MIN_VALUE) {
                    svlObject.setValue("PP_ID", packId);
                } else {
                    PromotionPackage promoPack = prepaidPromoAdmin.getPromotionPackage(customer, contract,
                            prepaidCreditPackage);
                    svlObject.setValue("PP_ID", promoPack.getIDI());
                }
                List<ProductElementTemplate> uncoveredBalanceServices = prepaidCreditPackageVersion
                        .getBalanceServices();

                // The nested "Balance services" list is added only when the version lists balance
                // services, each reported by ID and short name.
                if (!uncoveredBalanceServices.isEmpty()) {
                    SVLObjectList svlBalancesList = xfactory.createSVLObjectList();
                    svlObject.setValue("Balance services", svlBalancesList);
                    Iterator<ProductElementTemplate> iterBal = uncoveredBalanceServices.iterator();
                    while (iterBal.hasNext()) {
                        SVLObject svlEntry = xfactory.createSVLObject();
                        svlBalancesList.add(svlEntry);
                        ProductElementTemplate productElementTemplate = iterBal.next();
                        svlEntry.setValue("SNCODE", productElementTemplate.getIDI());
                        svlEntry.setValue("SNCODE_PUB", productElementTemplate.getShortNameI());
                    }
                }
            }
        }
    }

    /**
     * Implementation of the singleton pattern. All requests to create a new
     * instance are actually dispatched to this method.
     * 
     * @return the single instance of this class
     */
    public static PrepaidPromotionAssignmentCheck getInstance() {
        // Creates the instance on the first call and returns the same object on later calls.
        if (_instance == null) {
            _instance = new PrepaidPromotionAssignmentCheck();
        }

        return _instance;
    }

}
