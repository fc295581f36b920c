/*
 * Checks a contract for consistency while being walked over its parts, and throws
 * ValidationException or ComponentException when a rule fails. visitContract sets the status bits
 * of _mode from the current and pending contract status. visitContractedCompositeProduct adds the
 * resources the technology requires and creates the main-number map. Each visited product element,
 * resource property set and section then checks its own rules and records flags, the HLR,
 * directory numbers and the identifying service. finishConsistencyCheck compares the required
 * flags with the recorded ones. Call order matters: visitContract must come first because it
 * overwrites _mode, the composite product must be visited before any product element because it
 * creates _mainDirNumbers, and finishConsistencyCheck runs last.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateConsistencyRuleI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Rulez.bscs_core.ruletab.SVLCode;
import com.welroro.Rulez.bscs_core.ruletab.SVLCodeExpr;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Holds the findings of one walk in its fields. Only _mode (assigned in visitContract) and
 * _mainDirNumbers (recreated per composite product) are reset by this class; _resources is only
 * ever appended to, so a reused instance keeps numbers from earlier walks.
 */
public class ContractConsistencyVisitor extends AbstractContractVisitor {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/"
            + "Contract/bscs_core/ContractConsistencyVisitor.java, "
            + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Message keys for the exceptions thrown below. Most contract-level keys are raised with the
     * contract ID and public key as parameters; the service keys carry template IDs and names
     * instead.
     */
    protected static final String MISSINGSTORAGEMEDIUM = "CMS.Contract.MissingStorageMedium";
    protected static final String CHECKFAILED_MANDATORYPORT =
            "CMS.Contract.ConsistencyCheckFailed.MandatoryPort";
    protected static final String CHECKFAILED_MANDATORYMSISDN =
            "CMS.Contract.ConsistencyCheckFailed.MandatoryMSISDN";
    protected static final String CHECKFAILED_MAINMSISDNUNIQUENESS =
            "CMS.Contract.ConsistencyCheckFailed.MainMSISDNUniqueness";
    protected static final String CHECKFAILED_MAINMSISDNREQUIRED =
            "CMS.Contract.ConsistencyCheckFailed.MainMSISDNRequired";
    protected static final String CHECKFAILED_MSISDNASSIGNMENTMETHOD_3 =
            "CMS.Contract.ConsistencyCheckFailed.MSISDNAssignmentMethod3";
    protected static final String CHECKFAILED_HLRUNIQUENESS =
            "CMS.Contract.ConsistencyCheckFailed.HLRUniqueness";
    protected static final String CHECKFAILED_MSISDNASSIGNMENTMETHOD_4 =
            "CMS.Contract.ConsistencyCheckFailed.MSISDNAssignmentMethod4";
    protected static final String CHECKFAILED_MSISDNASSIGNMENTMETHOD_2 =
            "CMS.Contract.ConsistencyCheckFailed.MSISDNAssignmentMethod2";
    protected static final String CHECKFAILED_CONTRACTHASBASICSERVICE =
            "CMS.Contract.ConsistencyCheckFailed.ContractHasBasicService";
    protected static final String CHECKFAILED_ACTIVECONTRACTHASACTIVENETWORKSERVICE =
            "CMS.Contract.ConsistencyCheckFailed.ActiveContractHasActiveNetworkService";
    protected static final String CHECKFAILED_HLRREQUIRED =
            "CMS.Contract.ConsistencyCheckFailed.HLRRequired";
    protected static final String CHECKFAILED_MISSINGRESOURCE =
            "CMS.Contract.ConsistencyCheckFailed.MissingResource";
    protected static final String CHECKFAILED_PORT_REQUIRED = "CMS.Contract.PortRequired";
    protected static final String CHECKFAILED_DIRECTORY_NUMBER_REQUIRED =
            "CMS.Contract.DirectoryNumberRequired";
    protected static final String CHECKFAILED_SERVICE_REQUIRED =
            "CMS.Contract.ConsistencyCheckFailed.ServiceRequired";
    protected static final String CHECKFAILED_SERVICE_PROHIBITED =
            "CMS.Contract.ConsistencyCheckFailed.ServiceProhibited";
    protected static final String CHECKFAILED_SERVICECONSISTENCY =
            "CMS.Contract.ConsistencyCheckFailed.ServiceInconsistent";
    protected static final String CHECKFAILED_MONEYWALLET_SERVICE =
            "CMS.Contract.ConsistencyCheckFailed.MoneyWalletServiceRequired";

    /**
     * Set by the first DN property that has a public HLR, and replaced by
     * visitContractedResourcesProperties with the HLR of the resource properties.
     * finishConsistencyCheck treats null as "no HLR found".
     */
    protected HLRI _currentHLR; // HLR carried by resources
    /**
     * Maps each profile to the numbering plans of the main directory numbers accepted in it. It is
     * filled only for considered resources and used to enforce main-number uniqueness across
     * profiles and the MSISDN assignment methods 2 and 4.
     */
    protected HashMap<ProfileI, ArrayList<ResourceRegulationI>> _mainDirNumbers;

    /**
     * Stored by visitContract and read through getContract by every later check, so visitContract
     * has to run before them.
     */
    protected Contract _contract;
    /**
     * Resources of the valid state
     */
    protected ArrayList<DirectoryNumberI> _resources = new ArrayList<>(3);


    /**
     * Contract is on hold with no pending status.
     */
    protected static final int ONHOLD_MODE = 1;

    /**
     * Activation of the contract is pending.
     */
    protected static final int ACTIVATION_MODE = 2;

    /**
     * Contract is active.
     */
    protected static final int ACTIVE_MODE = 4;

    /**
     * Deactivation of the contract is pending.
     */
    protected static final int DEACTIVATION_MODE = 8;

    /**
     * Contract is deactive.
     */
    protected static final int DEACTIVE_MODE = 16;

    /**
     * MSISDN is mandatory.
     */
    protected static final int MSISDN_REQUIRED = 256;

    /**
     * Port is mandatory.
     */
    protected static final int PORT_REQUIRED = 512;

    /**
     * Device is mandatory.
     */
    protected static final int DEVICE_REQUIRED = 0x800;

    /**
     * Service which has to constraint wallet money is mandatory.
     */
    protected static final int MONEY_WALLET_SERVICE_REQUIRED = 0x1000;

    /**
     * Validation specific - contract status.
     */
    protected static final int STATUS_MODE = ONHOLD_MODE | ACTIVATION_MODE | ACTIVE_MODE |
            DEACTIVATION_MODE | DEACTIVE_MODE;

    /**
     * Determines whether contract puts some basic service.
     */
    protected static final int HAS_BASIC_SERVICE = 0x2000;

    /**
     * Set when a service carries non-deactive directory number properties; finishConsistencyCheck
     * reads it together with HAS_BASIC_SERVICE.
     */
    protected static final int HAS_DIRECTORY_NUMBER = 0x4000;
    /**
     * Set only when a service has contracted ports and the technology requires a port
     * (PORT_REQUIRED).
     */
    protected static final int HAS_PORT = 0x8000;
    /**
     * Set by visitContractedResourcesProperties when a non-service-driven technology has a port,
     * and for storage-medium-driven technologies also a storage medium.
     */
    protected static final int HAS_DEVICE = 0x10000;

    /**
     * Set once an active cost control service with self-monitoring or contract balance is found.
     * Together with MONEY_WALLET_SERVICE_REQUIRED it decides the money-wallet failure in
     * finishConsistencyCheck.
     */
    protected static final int HAS_MONEY_WALLET_SERVICE = 0x20000;

    /**
     * Saves information about current contract state.
     */
    protected int _mode = ONHOLD_MODE;

    /**
     * The contracted service that identifies the contract for the current status mode. Null means
     * none has qualified yet. It is also set briefly and cleared again when a service that only
     * supplies a basic service is found.
     */
    protected ContractedProductElement _modeAccomplished;


    /**
     * Maps contract status to exactly one status bit, replacing any flags already in _mode.
     * Examples: Onhold with any pending status gives ACTIVATION_MODE. Active with a pending
     * Suspended gives ACTIVE_MODE, and with any other pending status DEACTIVATION_MODE. Suspended
     * with a pending Active gives ACTIVATION_MODE.
     */
    @Override
    public void visitContract(Contract pContract) throws ComponentException, ValidationException {
        _contract = pContract;
        int lCurrentState = pContract.getCurrentStatusI().getStateI();
        ContractStatusI lPendingStatus = pContract.getPendingStatusI();

        // The Deactive state ignores the pending status entirely. A suspended contract without a
        // pending status counts as ACTIVE_MODE, so later checks treat it like an active one.
        switch (lCurrentState) {
            case ContractStatusI.Onhold:
                if (lPendingStatus == null) {
                    _mode = ONHOLD_MODE;
                } else {
                    _mode = ACTIVATION_MODE;
                }
                break;

            case ContractStatusI.Active:
                if (lPendingStatus == null) {
                    _mode = ACTIVE_MODE;
                } else if (lPendingStatus.getStateI() == ContractStatusI.Suspended) {
                    _mode = ACTIVE_MODE;
                } else {
                    _mode = DEACTIVATION_MODE;
                }
                break;

            case ContractStatusI.Suspended:
                if (lPendingStatus == null) {
                    _mode = ACTIVE_MODE;
                } else if (lPendingStatus.getStateI() == ContractStatusI.Active) {
                    _mode = ACTIVATION_MODE;
                } else {
                    _mode = DEACTIVATION_MODE;
                }
                break;

            case ContractStatusI.Deactive:
                _mode = DEACTIVE_MODE;
                break;

            // An unknown state only logs the warning; _mode keeps its previous value, which is
            // ONHOLD_MODE on a fresh instance.
            default:
                _log.warning(
                        "Inconsistent contract, invalid state found. CO_ID=" + _contract.getIDI());
                break;
        }
    }


    /**
     * Adds the resource requirement flags from the composite product's technology and its payment
     * type, and creates _mainDirNumbers. It must run after visitContract, because that method
     * overwrites _mode.
     */
    @Override
    public void visitContractedCompositeProduct(ContractedCompositeProduct pConCompositeProduct)
            throws ComponentException, ValidationException {
        Map<ProfileI, HashMap<Long, ContractedProductElement>> lProfilesToServices =
                pConCompositeProduct.getContractedProductElementMap();
        int lSize = lProfilesToServices.size();
        // The map is only created here, sized by the number of profiles. Product element visits
        // read it, so they need this visit first.
        _mainDirNumbers = new HashMap<>(lSize);

        TelecomTechnologyI lTechnology = (TelecomTechnologyI) pConCompositeProduct.getTechnologyI();
        ResourceTypeI[] lType = lTechnology.getAssignableResourcesToProductElementI();
        // An empty array adds no requirement. With exactly one type, a port type sets
        // PORT_REQUIRED and any other type sets MSISDN_REQUIRED. With several types, only a
        // directory_number entry counts; a port among several sets nothing.
        if (lType.length > 0) {
            if (lType.length == 1) {
                ResourceTypeI lResourceType = lType[0];
                if (lResourceType == ResourceTypeI.port) {
                    _mode |= PORT_REQUIRED;
                } else {
                    _mode |= MSISDN_REQUIRED;
                }
            } else {
                // Runs i from 1 to length and reads lType[i - 1], so every element from index 0 to
                // length - 1 is checked. The loop stops at the first directory_number.
                for (int i = 1; i <= lType.length; i++) {
                    if (lType[i - 1] == ResourceTypeI.directory_number) {
                        _mode |= MSISDN_REQUIRED;
                        break;
                    }
                }
            }
        }

        // Wird ein Gerät benötigt?
        lType = lTechnology.getAssignableResourcesToProductI();
        // Any resource assignable at product level makes a device mandatory.
        // finishConsistencyCheck fails when HAS_DEVICE is not also set.
        if (lType.length > 0) {
            _mode |= DEVICE_REQUIRED;
        }

        // Comparing the literal first keeps a null payment type from throwing. The result only
        // sets MONEY_WALLET_SERVICE_REQUIRED.
        String nonExplPaymType = pConCompositeProduct.getNonexplServPaymentType();
        if ("R".equals(nonExplPaymType)) {
            _mode |= MONEY_WALLET_SERVICE_REQUIRED;
        }
    }


    /**
     * Applies to atomic service packages in activation or active mode. It throws when the package
     * definition has an element that the contracted package lacks while a contracted element of
     * the package is active or requested active.
     */
    @Override
    public void visitContractedSimpleProduct(ContractedSimpleProduct pContrSimpleProduct) throws
            ComponentException, ValidationException {
        // Masking with ACTIVATION_MODE | ACTIVE_MODE (value 6) is nonzero only in those two modes.
        // For example, _mode 4 | 256 = 260 gives 260 & 6 = 4.
        if ((_mode & (ACTIVATION_MODE | ACTIVE_MODE)) > 0 && pContrSimpleProduct.getSimpleProductI()
                .isAtomicServicePackage()) {
            List<ProductElementI> lProductElements =
                    pContrSimpleProduct.getSimpleProductI().getProductElementsI();
            Iterator<ProductElementI> lIterator1 = lProductElements.iterator();
            while (lIterator1.hasNext()) {
                ProductElementI lProductElement = lIterator1.next();
                // Only elements of the package definition that are missing from the contracted
                // package are examined.
                if (!pContrSimpleProduct.hasProductElement(lProductElement)) {
                    ProductElementTemplateI pet =
                            lProductElement.getProductElementTemplateI();
                    // Event services and templates not assignable to contracts are ignored.
                    // Network service templates count only when their technology equals the
                    // technology of the contract's composite product; templates of any other kind
                    // always count.
                    if (!lProductElement.isEventServiceI() && pet.isAssignableToContractI() && (!(pet instanceof NetworkServiceI) ||
                            ((NetworkServiceI) pet).getTelecomTechnologyI().
                                    equals(getContract().
                                            getContractedCompositeProduct().getTechnologyI()))) {
                        List<ContractedProductElement> lContractedProductElements =
                                pContrSimpleProduct.getContractedProductElements();
                        // The return leaves the whole visit, so the remaining definition elements
                        // are not examined once a missing element meets an empty contracted list.
                        if (lContractedProductElements.isEmpty()) {
                            return;
                        } else {
                            Iterator<ContractedProductElement> lIterString =
                                    lContractedProductElements.iterator();
                            while (lIterString.hasNext()) {
                                ContractedProductElement lContractedProductElement =
                                        lIterString.next();
                                // The first contracted element that is active, or requested to
                                // become active, raises AtomicSPServiceMissing. The parameters
                                // name the missing definition element and the contracted package.
                                if ((lContractedProductElement.getStateI() == ContractedProductElementI.Active) ||
                                        (lContractedProductElement.getRequestedStateI() == ContractedProductElementI.Active)) {
                                    throw new ComponentException(
                                            "CMS.Contract.AtomicSPServiceMissing",
                                            new Object[] {lProductElement.getIDI(),
                                                    lProductElement.getShortNameI(),
                                                    lProductElement.getNameI(),
                                                    pContrSimpleProduct.getIDI(),
                                                    pContrSimpleProduct.getSimpleProductI()
                                                            .getShortNameI(),
                                                    pContrSimpleProduct.getNameOfProductI()});
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Validates one contracted product element. Network services go through dependency,
     * money-wallet, directory number, HLR, main-number, identification and port checks; events
     * only get template consistency rules. The method feeds _mode flags, _currentHLR, _resources,
     * _mainDirNumbers and _modeAccomplished for finishConsistencyCheck.
     */
    @Override
    public void visitContractedProductElement(ContractedProductElement pConProductElement) throws
            ComponentException, ValidationException {
        // Defaults to true, so every state other than Deactive and Onhold, for example Active or
        // Suspended, is validated as active.
        boolean lIsActive = true;
        int vState = pConProductElement.getStateI();
        int lRequestedState = pConProductElement.getRequestedStateI();

        // A deactive element is validated only when reactivation is requested or a reactivation
        // check is flagged. Otherwise the method returns before any check, so such an element
        // contributes no flags, numbers or HLR.
        if (vState == ContractedProductElementI.Deactive) {
            if (((lRequestedState == ContractedProductElementI.Active) ||
                    pConProductElement.isReactivationConsistencyCheck())) {
                // Tariffmodell wird validert.
                lIsActive = true;
            } else {
                // Tariffmodell wird nicht validert.
                return;
            }
        } else if (vState == ContractedProductElementI.Onhold) {
            // An on-hold element is still examined for resources and ports below. Only the
            // active-only steps (dependencies, money wallet, mandatory MSISDN, identification
            // without DN) are skipped when no activation is requested.
            if (lRequestedState == ContractedProductElementI.Active) {
                // Tariffmodell wird validert.
                lIsActive = true;
            } else {
                // Tariffmodell wird nicht validert.
                lIsActive = false;
            }
        }

        // A null network service marks the element as an event and sends it to the final else
        // branch.
        NetworkServiceI lNetworkService = pConProductElement.getNetworkService();
        if (lNetworkService != null) { // ProductElement ist ein Service
            ProfileI lProfile = pConProductElement.getProfileI();
            // SVL and template dependencies are checked only for elements treated as active.
            if (lIsActive) { // service ist aktiv
                checkServiceDependencies(pConProductElement);

                // Money-wallet accounting is skipped only when the service is requested to be
                // deactivated while the contract itself is in deactivation mode.
                if (lRequestedState != ContractedProductElementI.Deactive ||
                        (_mode & DEACTIVATION_MODE) == 0) {
                    if (pConProductElement.isPrepaidI()) {
                        _mode |= MONEY_WALLET_SERVICE_REQUIRED;
                    }
                    // Once HAS_MONEY_WALLET_SERVICE is set, later services skip the cost control
                    // lookup. The cast to CostControlPackage assumes the package object is of that
                    // class.
                    if ((_mode & HAS_MONEY_WALLET_SERVICE) == 0) {
                        if (lNetworkService.isCostControlServiceI()) {
                            CostControlPackage ccPack =
                                    (CostControlPackage) lNetworkService.getCostControlPackageI();
                            if (ccPack.isSelfMonitoringBalance() ||
                                    ccPack.isContractBalanceI()) {
                                _mode |= HAS_MONEY_WALLET_SERVICE;
                            }
                        }
                    }
                }
            }

            // Only directory number properties that are not deactive are returned. A non-empty
            // result marks the service as DN-assigned; an empty one leads to the else branch for
            // services that supply a resource on activation.
            Vector<ContractedDNPropertiesI> lConDNProperties =
                    pConProductElement.getContractedDNPropertiesNoDeactive();
            // if service is a dn assigned service
            int lSize = lConDNProperties.size();
            // Identification is tried before the HLR loop, and the considered flag is computed
            // once for all of the service's numbers.
            if (lSize > 0) {
                checkIdentification(pConProductElement, vState, lRequestedState, lNetworkService);
                _mode |= HAS_DIRECTORY_NUMBER;
                boolean lIsConsidered =
                        isResourceConsidered(pConProductElement, vState, lRequestedState);

                for (int i = 0; i < lSize; i++) {
                    ContractedDNProperties lConDNProperty =
                            (ContractedDNProperties) lConDNProperties.get(i);
                    HLRI lHLR = lConDNProperty.getPublicHLR();
                    // The branch is taken when the DN has no HLR or one different from
                    // _currentHLR. The first non-null HLR is adopted. A different non-null HLR
                    // fails unless the number is a PhoneNumber reserved for porting. A null HLR
                    // ends the loop. A DN with the same HLR skips the branch.
                    if (_currentHLR != lHLR || lHLR == null) { // an HLR is assigned to that DN
                        if (_currentHLR == null) {
                            // assign this hlr to validate the other services
                            _currentHLR = lHLR;
                        } else if (lHLR != null) {
                            // no DNs may have different HLRs
                            if (lConDNProperty.getResourceI() instanceof PhoneNumber) {
                                // A porting-reserved number with a foreign HLR leaves _currentHLR
                                // unchanged. Its own HLR is still used below for the assignment
                                // method.
                                if (((PhoneNumber) lConDNProperty.getResourceI())
                                        .isReservedForPorting()) {
                                    // numbers reserved for porting may have a different HLR
                                } else {
                                    throw new ValidationException(CHECKFAILED_HLRUNIQUENESS,
                                            new Object[] {getContract().getIDI(),
                                                    getContract().getPublicKey(),
                                                    pConProductElement.getProductElementID(),
                                                    pConProductElement.getNameOfProductElementI()});
                                }
                            } else {
                                throw new ValidationException(CHECKFAILED_HLRUNIQUENESS,
                                        new Object[] {getContract().getIDI(),
                                                getContract().getPublicKey(),
                                                pConProductElement.getProductElementID(),
                                                pConProductElement.getNameOfProductElementI()});
                            }
                        }
                        // Past this point lHLR is never null, because a null HLR always leaves the
                        // loop here. This is why the assignment method can be read from lHLR
                        // below.
                        if (lHLR == null) {
                            // no HLR assigned to this DN, check is at an end
                            break;
                        }
                    }

                    // Only considered numbers are collected; finishConsistencyCheck checks their
                    // assignment methods against _currentHLR.
                    if (lIsConsidered) {
                        // all resources are put into a list
                        DirectoryNumberI lDNNumber = lConDNProperty.getDirectoryNumberI();
                        _resources.add(lDNNumber);
                    }

                    // the assignment method is checked
                    int lAssignmentMethod = lHLR.getMSISDNAssignmentMethodI(
                            getMSISDNNumberingPlanFromService(lNetworkService));
                    // The method is looked up on this DN's HLR for the service's MSISDN numbering
                    // plan. Method 3 allows a single DN per service: the first property (i == 0)
                    // passes and any later one throws.
                    if (lAssignmentMethod == 3) { // is MSISDN Assignment methode 3?
                        if (i > 0) {
                            throw new ValidationException(CHECKFAILED_MSISDNASSIGNMENTMETHOD_3,
                                    new Object[] {pConProductElement.getProductElementID(),
                                            pConProductElement.getProductElementI()
                                                    .getShortNameI()});
                        }
                    } else if (lAssignmentMethod == 0 &&
                            !lNetworkService.isStandardForHLRM0I()) {
                        // for HLRMode 0, a standard service is necessary
                        TelecomTechnologyI vTechnology =
                                lNetworkService.getTelecomTechnologyI();
                        // Method 0 requires the service to be the standard one for HLR mode 0. A
                        // service that is not standard fails when it has no technology.
                        if (vTechnology == null) {
                            throw new ValidationException(
                                    "Contract.StandardNetworkServiceRequired");
                        }
                        // The service also fails when a standard service exists for its
                        // technology. When none is configured (null result), the service is
                        // accepted.
                        if (ContractAdministrator.getInstance()
                                .getNetworkServiceAdministrator().
                                        getStandardForHLRM0I(vTechnology) != null) {
                            throw new ValidationException(
                                    "Contract.StandardNetworkServiceRequired");
                        }
                    }

                    // Main numbers are tracked per profile by numbering plan. A plan may be the
                    // main plan of only one profile, unless the assignment method is 4.
                    if (lConDNProperty.isMainDirectoryNumberI()) {
                        // the DN is a main MSISDN - is it unique?
                        ResourceRegulationI lNumberingPlan =
                                getMSISDNNumberingPlanFromService(lNetworkService);
                        // all main MSISDN for a profile is retrieved
                        ArrayList<ResourceRegulationI> lProfileNumberingPlans =
                                _mainDirNumbers.get(lProfile);
                        // This is the profile's first main number. It is accepted for method 4,
                        // when no profile has a main number yet, or when no other profile uses the
                        // plan. It is recorded only if considered; otherwise nothing is stored and
                        // the loop continues.
                        if (lProfileNumberingPlans == null) {
                            if (lAssignmentMethod == 4 || _mainDirNumbers.size() < 1 ||
                                    !isUsedInDifferentProfile(lProfile, lNumberingPlan)) {
                                // any profile has main number assigned yet or a number has been
                                // used in other profiles with mthod 4 or all numbers are new
                                if (lIsConsidered) {
                                    lProfileNumberingPlans = new ArrayList<>(2);
                                    lProfileNumberingPlans.add(lNumberingPlan);
                                    _mainDirNumbers.put(lProfile, lProfileNumberingPlans);
                                }
                            } else {
                                // the numbering plan is already used for a main DN of another
                                // profile
                                throw new ValidationException(
                                        CHECKFAILED_MAINMSISDNUNIQUENESS,
                                        new Object[] {pConProductElement.getProductElementID(),
                                                pConProductElement.getProductElementI()
                                                        .getShortNameI()});
                            }
                        } else {
                            // Example: profile A holds [NP1]. A second main DN of A on NP1 is a
                            // duplicate and throws. A main DN on NP2, while profile B already has
                            // NP2 and the method is not 4, also throws. Otherwise NP2 is added. A
                            // map size of at most 1 can only be profile A itself, so no other
                            // profile can use the plan. After either outcome the break below ends
                            // the loop.
                            if (!lProfileNumberingPlans.contains(lNumberingPlan)) {
                                if (lIsConsidered) {
                                    // Unconsidered numbers are neither checked further nor added,
                                    // but the loop still ends with the break that follows.
                                    if (lAssignmentMethod == 4 ||
                                            _mainDirNumbers.size() <= 1 ||
                                            !isUsedInDifferentProfile(lProfile, lNumberingPlan)) {
                                        // service has main number in same profile
                                        lProfileNumberingPlans.add(
                                                lNumberingPlan);
                                    } else {
                                        // already a number of this profile assigned to main DN
                                        // and the number has been used in other profiles
                                        throw new ValidationException(
                                                CHECKFAILED_MAINMSISDNUNIQUENESS,
                                                new Object[] {pConProductElement.getProductElementID(),
                                                        pConProductElement.getProductElementI()
                                                                .getShortNameI()});
                                    }
                                }
                            } else {
                                // already a service with same number as main number in same
                                // profile
                                throw new ValidationException(CHECKFAILED_MAINMSISDNUNIQUENESS,
                                        new Object[] {pConProductElement.getProductElementID(),
                                                pConProductElement.getProductElementI()
                                                        .getShortNameI()});
                            }
                            // profile already had main numbers, no further DNs are checked
                            break;
                        }
                    }
                }
            } else {
                // it is a service which puts a resource (DN or Port) at the moment the service is activated.

                if (lIsActive) {
                    // if the service is active, it is a consistency check for the format of
                    // the MSISDN supported by the service.
                    checkMandatoryMSISDN(lNetworkService);

                    // is any resource already identified?
                    if ((_mode & (MSISDN_REQUIRED | PORT_REQUIRED)) == 0) {
                        // When the technology requires neither a MSISDN nor a port, a service
                        // without resources may itself identify the contract.
                        checkIdentification(pConProductElement, vState, lRequestedState,
                                lNetworkService);
                    } else if (_modeAccomplished == null) {
                        // is there a resource required but the mode not accomplished?
                        checkIdentification(pConProductElement, vState, lRequestedState,
                                lNetworkService);

                        // A newly set _modeAccomplished here only proves that a basic service
                        // exists. It is recorded as HAS_BASIC_SERVICE and cleared, so a DN or port
                        // service can still identify. Example: in activation mode with
                        // MSISDN_REQUIRED and no DN service, finishConsistencyCheck throws
                        // DirectoryNumberRequired.
                        if (_modeAccomplished != null) {
                            _mode |= HAS_BASIC_SERVICE;
                            _modeAccomplished = null;
                        }
                    }
                }
            }
            // PORT-----------------------
            ResourceRegulationI lPortNP = getPortNumberingPlanFromService(lNetworkService);
            // The port part runs for every network service, whether or not it carries DNs and
            // whatever lIsActive is. Services without a port numbering plan skip it.
            if (lPortNP != null) { // if the service supports a port numbering plan
                Vector<ContractedPortPropertiesI> lContractedPorts =
                        pConProductElement.getContractedPortPropertiesI();
                // Ports count as identification only when the technology requires a port.
                // Otherwise they are present but set no flag.
                if (lContractedPorts.size() > 0) { // service is a port assigned service
                    // A port service may identify even if another service already set
                    // HAS_DIRECTORY_NUMBER; checkIdentification returns at once if something has
                    // already identified the contract.
                    if ((_mode & PORT_REQUIRED) != 0) {
                        // a port is assigned
                        _mode |= HAS_PORT;

                        checkIdentification(pConProductElement, vState, lRequestedState,
                                lNetworkService);
                    }
                } else {
                    // a service which puts a port resource (port) at the moment the service is activated.
                    checkMandatoryPort(lNetworkService);
                }
            }
        } else { // ProductElement ist ein Event
            // Events get only the template consistency rules; SVL expressions are evaluated for
            // network services only.
            if (lIsActive) {
                checkServiceDependency(pConProductElement);
            }
        }


    }


    /**
     * Returns true when any other profile already has pNumberingPlan among its main plans. For
     * example, with {A:[NP1], B:[NP2]}, profile A asking for NP2 gives true and profile B asking
     * for NP2 gives false.
     */
    protected boolean isUsedInDifferentProfile(
            ProfileI pProfile,
            ResourceRegulationI pNumberingPlan) {
        // checks whether another profile already uses the numbering plan for a main number
        Iterator<Map.Entry<ProfileI, ArrayList<ResourceRegulationI>>> lIterator =
                _mainDirNumbers.entrySet().iterator();

        while (lIterator.hasNext()) {
            Map.Entry<ProfileI, ArrayList<ResourceRegulationI>> lNext = lIterator.next();
            // The profile's own entry is skipped, so reusing a plan within one profile is not
            // reported here.
            if (!lNext.getKey().equals(pProfile) && lNext.getValue().contains(pNumberingPlan)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Looks only at the main plans recorded for the TopologyAdministrator default profile. False
     * when that profile has no entry.
     */
    protected boolean isContainedInDummyProfile(ResourceRegulationI pResourceRegulation) {
        ArrayList<ResourceRegulationI> lArrayList =
                _mainDirNumbers.get(TopologyAdministrator.getInstance().getDefaultProfileI());
        return lArrayList != null && lArrayList.contains(pResourceRegulation);
    }


    /**
     * Validates if the given service is an identifying one for the given mode.
     *
     * @param pConProductElement contracted service to check
     * @param vState             current state of ProductElement
     * @param vRequestedState    requested state of ProductElement
     * @param lNetworkService    current service
     */
    protected void checkIdentification(
            ContractedProductElement pConProductElement,
            int vState, int vRequestedState,
            NetworkServiceI lNetworkService) throws ComponentException {
        // The first non-supplementary service that qualifies wins, and later calls return at once.
        // Supplementary services never identify.
        if (_modeAccomplished != null || lNetworkService.isSupplementaryI()) {
            // already something identified, or a supplementary service which cannot identify
            return;
        }

        // Masking with STATUS_MODE (value 31) leaves exactly the one status bit that visitContract
        // assigned, whatever requirement or has-flags are set.
        switch (_mode & STATUS_MODE) {
            case ONHOLD_MODE:
            case DEACTIVE_MODE:
                // no check for identification necessary
                break;
            // During activation, any service with a requested state (not Undefined) identifies.
            case ACTIVATION_MODE:
                if (vRequestedState != ContractedProductElementI.Undefined) {
                    _modeAccomplished = pConProductElement;
                }
                break;
            // In active mode, a service identifies when it is active or suspended without a
            // request, is requested to be suspended, or is requested active because of initial
            // activation or a profile change. The last two cases read the pending status entry.
            case ACTIVE_MODE:
                if (((vRequestedState == ContractedProductElementI.Undefined) &&
                        ((vState == ContractedProductElementI.Active) || (vState == ContractedProductElementI.Suspended))) ||
                        (vRequestedState == ContractedProductElementI.Suspended) ||
                        ((vRequestedState == ContractedProductElementI.Active) &&
                                (pConProductElement.getPendingStatusEntryI().getReasonI() == ContractedProductElementI.Reason_InitialActivation)) ||
                        ((vRequestedState == ContractedProductElementI.Active) &&
                                (pConProductElement.getPendingStatusEntryI().getReasonI() == ContractedProductElementI.Reason_ProfileChange))) {
                    _modeAccomplished = pConProductElement;
                }
                break;
            // During deactivation, only services still active or suspended identify, whatever is
            // requested.
            case DEACTIVATION_MODE:
                if (vState == ContractedProductElementI.Active || vState == ContractedProductElementI.Suspended) {
                    _modeAccomplished = pConProductElement;
                }
                break;
            default:
                _log.severe("Invalid validation mode found: " + _mode);
                break;
        }
    }


    /**
     * Validates that a service without assigned directory number does not require one.
     *
     * @param pNetworkService network service to check
     */
    protected void checkMandatoryMSISDN(NetworkServiceI pNetworkService) throws ComponentException,
            ValidationException {
        ResourceRegulationI lNumberingPlan =
                getMSISDNNumberingPlanFromService(pNetworkService);
        // The check applies only when the service has a MSISDN numbering plan and the contract
        // type allows resource assignment. It uses the same message key as
        // CHECKFAILED_MANDATORYMSISDN.
        if (lNumberingPlan != null && ((NetworkService) pNetworkService)
                .isResourceAssignmentAllowed(getContract().getContractType())) {
            // Fails when the service itself makes a directory number mandatory. Otherwise it fails
            // when the HLR found so far makes one mandatory for this plan; with no HLR yet, this
            // second test is skipped.
            if (pNetworkService.isResourceMandatoryI(ResourceTypeI.directory_number)) {
                throw new ValidationException(
                        "CMS.Contract.ConsistencyCheckFailed.MandatoryMSISDN",
                        new Object[] {pNetworkService.getIDI(),
                                pNetworkService.getNameI()});
            } else if (_currentHLR != null && _currentHLR.isDirectoryNumberMandatoryI(
                    lNumberingPlan)) {
                throw new ValidationException(
                        "CMS.Contract.ConsistencyCheckFailed.MandatoryMSISDN",
                        new Object[] {pNetworkService.getIDI(),
                                pNetworkService.getNameI()});
            }
        }
    }


    /**
     * Checks the port and storage medium of the contract's resource properties, sets HAS_DEVICE,
     * and finally replaces _currentHLR with the HLR of these properties.
     */
    @Override
    public void visitContractedResourcesProperties(ContractedResourcesProperties
                                                           pConResourcesProperties) throws
            ComponentException, ValidationException {
        ContractedCompositeProductI vContrCompProdI =
                getContract().getContractedCompositeProductI();
        // The cast is done before the null test; casting null yields null, and contrRes is only
        // used after vPort is known to be non-null.
        ResourceI vPort = pConResourcesProperties.getPortI();
        ContractResourceI contrRes = (ContractResourceI) vPort;
        // When a port with a known requested state exists and the composite product holds
        // different pending resource properties, those are validated instead and this call ends.
        // The recursion stops once the pending properties are the ones being visited.
        if (vPort != null &&
                contrRes.getRequestedStateI() != ResourceStateI.rs_unknown) {
            ContractedResourcesProperties vNewConResourcesProperties = null;
            ContractedCompositeProduct vContrCompProd =
                    (ContractedCompositeProduct) vContrCompProdI;
            vNewConResourcesProperties = vContrCompProd.getPendingContrResProperties();
            if (vNewConResourcesProperties != null &&
                    vNewConResourcesProperties != pConResourcesProperties) {
                this.visitContractedResourcesProperties(vNewConResourcesProperties);
                return;
            }
        }

        // All modes except ONHOLD_MODE, including DEACTIVE_MODE, require the port check.
        if ((_mode & STATUS_MODE) != ONHOLD_MODE) {
            // port has to be put, that is identification
            TelecomTechnologyI lTechnology =
                    (TelecomTechnologyI) vContrCompProdI.getTechnologyI();

            // Service-driven technologies skip port and device checks, so HAS_DEVICE stays unset
            // for them.
            if (!lTechnology.isServiceDrivenI()) {
                if (vPort == null) {
                    throw new ValidationException(CHECKFAILED_MANDATORYPORT,
                            new Object[] {getContract().getIDI(),
                                    getContract().getPublicKey()});
                }

                // Storage-medium-driven technologies also need a storage medium number;
                // NullConversion decides what counts as null.
                if (lTechnology.isStorageMediumDrivenI()) {
                    if ((NullConversion.isNull(pConResourcesProperties.getStorageMediumNoI()))) {
                        throw new ValidationException(MISSINGSTORAGEMEDIUM,
                                new Object[] {getContract().getIDI(),
                                        getContract().getPublicKey()});
                    }
                }
                _mode |= HAS_DEVICE;
            }
        }

        // Runs on every call that does not redirect to pending properties, so this HLR wins over
        // one taken from DN properties visited before.
        _currentHLR = pConResourcesProperties.getHLRI();
    }


    /**
     * Validates that a service without assigned port does not require one.
     *
     * @param pNetworkService network service to check
     */

    protected void checkMandatoryPort(NetworkServiceI pNetworkService) throws ComponentException {
        // Called for services without contracted ports. It fails only when the service has a port
        // numbering plan and declares the port mandatory.
        ResourceRegulationI lNumberingPlan = getPortNumberingPlanFromService(pNetworkService);
        if (lNumberingPlan != null &&
                pNetworkService.isResourceMandatoryI(ResourceTypeI.port)) {
            throw new ValidationException(CHECKFAILED_MANDATORYPORT,
                    new Object[] {getContract().getIDI(),
                            getContract().getPublicKey()});
        }
    }


    /**
     * Single place for reading a service's MSISDN numbering plan, so subclasses can override how
     * it is found.
     */
    protected ResourceRegulationI getMSISDNNumberingPlanFromService(NetworkServiceI
                                                                            pNetworkService)
            throws ValidationException, ComponentException {
        // implemented into network service
        return pNetworkService.getDirectoryNumberNumberingPlanI();
    }


    /**
     * Port counterpart of getMSISDNNumberingPlanFromService, likewise overridable.
     */
    protected ResourceRegulationI getPortNumberingPlanFromService(
            NetworkServiceI pNetworkService)
            throws ValidationException, ComponentException {
        // implemented into network service
        return pNetworkService.getPortNumberingPlanI();
    }


    /**
     * Final checks after all visits, comparing required flags with the found flags, the HLR, the
     * identifying service and the collected numbers. It throws on the first failure.
     */
    public void finishConsistencyCheck() throws ComponentException {
        // On-hold and deactive contracts skip every final check.
        if ((_mode & (ACTIVATION_MODE | ACTIVE_MODE | DEACTIVATION_MODE)) != 0) {
            ContractedCompositeProduct lConCompositeProduct =
                    (ContractedCompositeProduct) getContract().getContractedCompositeProductI();
            // A required but missing money-wallet service fails unless the contract is both a
            // charging-system contract and an IN contract.
            if ((_mode & MONEY_WALLET_SERVICE_REQUIRED) != 0 &&
                    (_mode & HAS_MONEY_WALLET_SERVICE) == 0) {
                // the money wallet service is required but no money wallet service is flagged
                if (!_contract.isChargingSystemContract() || !_contract.isINContract()) {
                    throw new ValidationException(CHECKFAILED_MONEYWALLET_SERVICE,
                            new Object[] {getContract().getIDI(), getContract().getPublicKey()});
                }
            }

            // VAS-only composite products and contract types without resources need no HLR,
            // identification, device or MSISDN checks.
            if (!lConCompositeProduct.isVASOnlyI() &&
                    getContract().getContractType().hasResource()) {
                // With no HLR, an empty _resources means no considered number was found at all.
                // Otherwise numbers exist but none supplied an HLR.
                if (_currentHLR == null) {
                    // no HLR found but HLR required without resource assigned because of
                    // service which puts a resource
                    if (_resources.isEmpty()) {
                        throw new ValidationException(CHECKFAILED_MISSINGRESOURCE,
                                new Object[] {getContract().getIDI(),
                                        getContract().getPublicKey()});
                    } else {
                        throw new ValidationException(CHECKFAILED_HLRREQUIRED,
                                new Object[] {getContract().getIDI(),
                                        getContract().getPublicKey()});
                    }
                } else if (_modeAccomplished == null) {
                    // An active contract without an identifying service fails here first, before
                    // the basic service and resource analysis.
                    if ((_mode & ACTIVE_MODE) != 0) {
                        throw new ValidationException(
                                CHECKFAILED_ACTIVECONTRACTHASACTIVENETWORKSERVICE,
                                new Object[] {getContract().getIDI(),
                                        getContract().getPublicKey()});
                    } else if ((_mode & HAS_BASIC_SERVICE) != 0 &&
                            (_mode & (HAS_DIRECTORY_NUMBER | HAS_PORT)) == 0) {
                        // contract puts a service which puts a resource and has already a basic service
                        if ((_mode & MSISDN_REQUIRED) != 0) {
                            throw new ValidationException(
                                    CHECKFAILED_DIRECTORY_NUMBER_REQUIRED,
                                    new Object[] {getContract().getIDI(),
                                            getContract().getPublicKey()});
                        } else if ((_mode & PORT_REQUIRED) != 0) {
                            throw new ValidationException(
                                    CHECKFAILED_PORT_REQUIRED,
                                    new Object[] {getContract().getIDI(),
                                            getContract().getPublicKey()});
                        }
                    }
                    // Reached when the resource-specific errors do not apply: no basic service, a
                    // DN or port present, or neither requirement flag set.
                    throw new ValidationException(CHECKFAILED_CONTRACTHASBASICSERVICE,
                            new Object[] {getContract().getIDI(), getContract().getPublicKey()});
                } else if ((_mode & (HAS_DEVICE | DEVICE_REQUIRED)) == DEVICE_REQUIRED) {
                    // Masking both bits gives exactly DEVICE_REQUIRED only when the device is
                    // required but missing. Example: 0x800 set and 0x10000 unset gives 0x800,
                    // which throws.
                    throw new ValidationException(CHECKFAILED_MISSINGRESOURCE,
                            new Object[] {getContract().getIDI(), getContract().getPublicKey()});
                } else if ((_mode & MSISDN_REQUIRED) != 0) {
                    // a MSISDN is required
                    for (int i = 0; i < _resources.size(); i++) {
                        // Each considered directory number is checked against the assignment
                        // method that the current HLR defines for its numbering plan.
                        DirectoryNumberI lMSISDN = _resources.get(i);
                        ResourceRegulationI lResourceRegulation =
                                lMSISDN.getResourceRegulationI();

                        // for method 2, a main MSISDN (normal or local) has to be carried
                        // Methode 2 - MSISDN ist eine Hauptrufnummer (nur eine einzige, oder in der einzigen Profile)
                        int lAssignmentMethod =
                                _currentHLR.getMSISDNAssignmentMethodI(lResourceRegulation);
                        // Method 2 needs at least one main number in the contract.
                        if (lAssignmentMethod == 2) { // MA 2 → single MSISDN
                            if (_mainDirNumbers.isEmpty()) // no main MSISDN assigned
                            {
                                throw new ValidationException(
                                        CHECKFAILED_MSISDNASSIGNMENTMETHOD_2,
                                        new Object[] {getContract().getIDI(),
                                                getContract().getPublicKey()});
                            }
                            // With main numbers in more than one profile, a plan recorded as the
                            // default profile's main plan fails for method 2 and method 4 alike.
                            if (_mainDirNumbers
                                    .size() > 1) { // mehr als eine Hauptnummer im contract
                                if (isContainedInDummyProfile(lResourceRegulation)) {
                                    throw new ValidationException(
                                            CHECKFAILED_MSISDNASSIGNMENTMETHOD_2,
                                            new Object[] {getContract().getIDI(),
                                                    getContract().getPublicKey()});
                                }
                            }
                        } else if (lAssignmentMethod ==
                                4) { // a resourced is put on all services

                            // Method 4 needs main numbers and is then checked per profile of the
                            // composite product.
                            if (_mainDirNumbers.isEmpty()) {
                                throw new ValidationException(
                                        CHECKFAILED_MSISDNASSIGNMENTMETHOD_4,
                                        new Object[] {getContract().getIDI(),
                                                getContract().getPublicKey()});
                            }
                            if (_mainDirNumbers.size() > 1) {
                                if (isContainedInDummyProfile(lResourceRegulation)) {
                                    throw new ValidationException(
                                            CHECKFAILED_MSISDNASSIGNMENTMETHOD_4,
                                            new Object[] {getContract().getIDI(),
                                                    getContract().getPublicKey()});
                                }
                            }
                            Map<ProfileI, HashMap<Long, ContractedProductElement>>
                                    lContractedProductElementMap =
                                    lConCompositeProduct.getContractedProductElementMap();
                            Iterator<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>>
                                    lIterator =
                                    lContractedProductElementMap.entrySet().iterator();
                            // Every profile of the composite product must either have this plan
                            // among its main plans or have no main numbers. A profile without main
                            // numbers fails unless its ID is 0.
                            while (lIterator.hasNext()) {
                                Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>
                                        lNext = lIterator.next();
                                // The size test always passes here, because an empty map already
                                // threw above; profiles with ID 0 are skipped.
                                if (_mainDirNumbers.get(lNext.getKey()) == null) {
                                    if (_mainDirNumbers.size() > 0) {
                                        if (lNext.getKey().
                                                getIDI() != 0L) { // real profil for vas existing
                                            throw new ValidationException(
                                                    CHECKFAILED_MSISDNASSIGNMENTMETHOD_4,
                                                    new Object[] {getContract().getIDI(),
                                                            getContract().getPublicKey()});
                                        }
                                    }
                                    continue;
                                }
                                // A profile with main numbers but without this plan fails method
                                // 4.
                                if (!_mainDirNumbers.get(lNext.getKey())
                                        .contains(lResourceRegulation)) {
                                    throw new ValidationException(
                                            CHECKFAILED_MSISDNASSIGNMENTMETHOD_4,
                                            new Object[] {getContract().getIDI(),
                                                    getContract().getPublicKey()});
                                }
                            }
                        }
                    }
                    // Runs after the loop for any MSISDN-required contract: charging-system
                    // contracts need at least one main number.
                    if (getContract().isChargingSystemContract() &&
                            _mainDirNumbers.isEmpty()) {
                        throw new ValidationException(
                                CHECKFAILED_MAINMSISDNREQUIRED,
                                new Object[] {getContract().getIDI(),
                                        getContract().getPublicKey()});
                    }
                }
            }
        }
    }


    /**
     * Validates if all resources of the state are considered for the given mode.
     *
     * @param pConProductElement contracted service to check
     * @param vState             current state of ProductElement
     * @param vRequestedState    requested state of ProductElement
     * @return whether the resources of the service are considered
     */
    protected boolean isResourceConsidered(
            ContractedProductElement pConProductElement, int vState, int vRequestedState)
            throws ComponentException {
        // Uses the same conditions as checkIdentification, except that on-hold contracts consider
        // all resources and deactive ones none. It does not look at _modeAccomplished or at
        // supplementary services.
        switch (_mode & STATUS_MODE) {
            // For an on-hold contract every number is collected and every main number recorded.
            case ONHOLD_MODE:
                return true;
            case ACTIVATION_MODE:
                // During activation, only services with a requested state have their numbers
                // considered.
                if (vRequestedState != ContractedProductElementI.Undefined) {
                    return true;
                }
                break;
            case ACTIVE_MODE:
                // Same active-mode condition as in checkIdentification; it reads the pending
                // status entry when activation is requested.
                if (((vRequestedState == ContractedProductElementI.Undefined) &&
                        ((vState == ContractedProductElementI.Active) ||
                                (vState == ContractedProductElementI.Suspended))) ||
                        (vRequestedState == ContractedProductElementI.Suspended) ||
                        ((vRequestedState == ContractedProductElementI.Active) &&
                                (pConProductElement.getPendingStatusEntryI().getReasonI() == ContractedProductElementI.Reason_InitialActivation)) ||
                        ((vRequestedState == ContractedProductElementI.Active) &&
                                (pConProductElement.getPendingStatusEntryI().getReasonI() == ContractedProductElementI.Reason_ProfileChange))) {
                    return true;
                }
                break;
            case DEACTIVATION_MODE:
                if (vState == ContractedProductElementI.Active ||
                        vState == ContractedProductElementI.Suspended) {
                    return true;
                }
                break;
            case DEACTIVE_MODE:
                break;
            default:
                _log.severe("Invalid validation mode found: " + _mode);
                break;
        }
        return false;
    }


    /**
     * Evaluates the service's SVL rule, if any, against all contracted services and then applies
     * the template consistency rules. Callers invoke it only for network services treated as
     * active.
     */
    protected void checkServiceDependencies(ContractedProductElement pCPE)
            throws ValidationException, ComponentException {
        NetworkService lService = (NetworkService) pCPE.getNetworkService();
        if (lService != null) {
            ProfileI lProfileI = pCPE.getProfileI();

            // servicelevel validation
            int lDependentRequestedState = pCPE.getRequestedStateI(); // pCPE is dependent service
            // Without an SVL code or rule, only the template rules are checked.
            SVLCode lSVLCode = lService.getSVLCode();
            if (lSVLCode != null) {
                SVLCodeExpr lRule = lSVLCode.getRule();
                if (lRule != null) {
                    Map<ProfileI, HashMap<Long, ContractedProductElement>> lServiceMap =
                            ((ContractedCompositeProduct) getContract().getContractedCompositeProductI())
                                    .getContractedProductElementMap();
                    // The dependent service's requested state and pending status entry let a
                    // referenced service pass when it gets the same new request.
                    if (!checkExpression(lRule, lProfileI, lServiceMap,
                            lDependentRequestedState, pCPE.getPendingStatusEntryI())) {
                        // The SVL error text is taken in the language of the current service
                        // context's locale.
                        String lErrorMessage = lSVLCode.getErrorMessage(ServiceContext.getCurrent().
                                getLocale().getLanguage());
                        throw new ValidationException(CHECKFAILED_SERVICECONSISTENCY,
                                new Object[] {getContract().getIDI(),
                                        getContract().getPublicKey(),
                                        lErrorMessage});
                    }
                }
            }
            checkServiceDependency(pCPE);
        }
    }


    /**
     * Applies each prohibited or required rule of the element's template. The referenced service
     * is looked up by its Long key first in the dependent's profile, then in the default profile,
     * or across all non-zero profiles when the dependent is in profile 0.
     */
    protected void checkServiceDependency(ContractedProductElement pDependentCPE) throws
            ValidationException, ComponentException {
        ProductElementTemplateI lPetI =
                pDependentCPE.getProductElementI().getProductElementTemplateI();
        Vector<ProductElementTemplateConsistencyRuleI> lConsistencyRules =
                lPetI.getProductElementTemplateConsistencyRulesI();
        ProfileI lProfileI = pDependentCPE.getProfileI();
        // Templates without rules need no service lookups.
        if (!lConsistencyRules.isEmpty()) {
            ContractedCompositeProduct lConCompositeProduct =
                    (ContractedCompositeProduct) getContract().getContractedCompositeProductI();

            Map<ProfileI, HashMap<Long, ContractedProductElement>> lServiceMap =
                    lConCompositeProduct.getContractedProductElementMap();
            // The dependent's own profile is searched first; an entry found there is never
            // replaced by another profile's entry.
            Map<Long, ContractedProductElement> lProfileServiceMap = lServiceMap.get(lProfileI);
            int lSize = lConsistencyRules.size();
            for (int i = 0; i < lSize; i++) {
                ProductElementTemplateConsistencyRuleI lRule = lConsistencyRules.get(i);

                // getDependsOn gives the key of the referenced service within a profile's service
                // map.
                Long lSNCODE = lRule.getDependsOn();
                ContractedProductElement lConProductElement = lProfileServiceMap.get(lSNCODE);
                // Prohibited: a referenced service fails when its state is neither on hold nor
                // deactive, or when it has any request. An on-hold or deactive service without a
                // request passes.
                if (lRule.getDependencyType() == ProductElementTemplateConsistencyRuleI.PROHIBITED) {
                    // fehler, wenn abhängigkeit vorhanden ist und dieses nicht weggefallen ist (aktiv oder reserved)

                    if (lConProductElement == null) { // prüfen ob der Service schon belegt ist
                        // A dependent in a non-zero profile also inherits services from the
                        // default profile. If the default profile also lacks the service, nothing
                        // is checked.
                        if (lProfileI.getIDI() != 0) { // reguläre Tarifmodell und Service in Profil
                            Map<Long, ContractedProductElement> lDefaultServiceMap =
                                    lServiceMap.get(TopologyAdministrator.getInstance().getDefaultProfileI());
                            lConProductElement = lDefaultServiceMap.get(lSNCODE);
                        } else if (lServiceMap.size() == 1) { // komplettes Vas-Tarifmodell
                            // only the VAS profile exists, nothing to check
                        } else { // gemischer Fall
                            // A profile-0 dependent in a contract with more profiles is checked
                            // against every non-zero profile. The first one holding the service in
                            // use or with a request throws.
                            Set<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>>
                                    lSet = lServiceMap.entrySet();
                            Iterator<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>>
                                    lIter = lSet.iterator();
                            while (lIter.hasNext()) {
                                Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>> lEntry =
                                        lIter.next();
                                ProfileI lProfile = lEntry.getKey();
                                if (lProfile.getIDI() == 0) { // vas profil
                                    // skipped
                                } else {
                                    lProfileServiceMap = lEntry.getValue();
                                    lConProductElement = lProfileServiceMap.get(lSNCODE);
                                    if (lConProductElement != null) {
                                        int lState = lConProductElement.getStateI();
                                        int lRequestedState =
                                                lConProductElement.getRequestedStateI();
                                        if ((lState != ContractedProductElementI.Onhold && lState != ContractedProductElementI.Deactive) ||
                                                lRequestedState != ContractedProductElementI.Undefined) {
                                            // prohibited service is in use or has a pending request
                                            throw new ValidationException(
                                                    CHECKFAILED_SERVICE_PROHIBITED,
                                                    new Object[] {lPetI.getIDI(),
                                                            lSNCODE, lPetI.getNameI(),
                                                            lRule
                                                                    .getDependentProductElemenTemplate()
                                                                    .getNameI()});
                                        }
                                    }
                                    // This continue moves to the next profile in the while loop.
                                    continue;
                                }
                            }
                            // This continue skips the shared check below and moves to the next
                            // rule, because every profile has been handled in the loop.
                            continue;
                        }
                    }
                    // Null here means the service was found neither in the dependent's profile nor
                    // in the default profile, or the contract has only profile 0.
                    if (lConProductElement != null) {
                        int lState = lConProductElement.getStateI();
                        int lRequestedState = lConProductElement.getRequestedStateI();
                        if ((lState != ContractedProductElementI.Onhold && lState != ContractedProductElementI.Deactive) ||
                                lRequestedState != ContractedProductElementI.Undefined) {
                            // prohibited service is in use or has a pending request
                            throw new ValidationException(
                                    CHECKFAILED_SERVICE_PROHIBITED,
                                    new Object[] {lPetI.getIDI(),
                                            lSNCODE, lPetI.getNameI(),
                                            lRule.getDependentProductElemenTemplate()
                                                    .getNameI()});
                        }
                    }
                } else { // required Service
                    // Required: a missing service fails. A present one fails in three cases: it is
                    // being deactivated while the dependent stays active; it is deactive while the
                    // dependent is requested active; or both are on hold and only the dependent is
                    // requested active.
                    if (lConProductElement == null) { // prüfen ob der Service schon belegt ist
                        // A dependent in a non-zero profile falls back to the default profile's
                        // service. If it is missing there too, the null check below throws.
                        if (lProfileI.getIDI() != 0) { // reguläre Tarifmodell und Service in Profil
                            Map<Long, ContractedProductElement> lDefaultServiceMap =
                                    lServiceMap.get(TopologyAdministrator.getInstance().getDefaultProfileI());
                            lConProductElement = lDefaultServiceMap.get(lSNCODE);
                        } else if (lServiceMap.size() == 1) { // komplettes Vas-Tarifmodell
                            // only the VAS profile exists, the missing service is reported below
                        } else {
                            Set<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>>
                                    lSet = lServiceMap.entrySet();
                            Iterator<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>>
                                    lIter = lSet.iterator();
                            while (lIter.hasNext()) {
                                Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>> lEntry =
                                        lIter.next();
                                ProfileI lProfile = lEntry.getKey();
                                if (lProfile.getIDI() == 0) { // vas profil
                                    // skipped
                                } else {
                                    lProfileServiceMap = lEntry.getValue();
                                    lConProductElement = lProfileServiceMap.get(lSNCODE);
                                    if (lConProductElement != null) {
                                        int lState = lConProductElement.getStateI();
                                        int lRequestedState =
                                                lConProductElement.getRequestedStateI();
                                        int lStateDepCPE = pDependentCPE.getStateI();
                                        int lRequestedStateDepCPE =
                                                pDependentCPE.getRequestedStateI();
                                        // Across profiles only the first two conflicts are
                                        // checked, not the on-hold case. Example: referenced
                                        // Active requested Deactive, dependent Active with no
                                        // request, throws.
                                        if (lState == ContractedProductElementI.Active &&
                                                lRequestedState == ContractedProductElementI.Deactive &&
                                                lStateDepCPE == ContractedProductElementI.Active &&
                                                lRequestedStateDepCPE == ContractedProductElementI.Undefined) {
                                            // required service is to be deactivated while the
                                            // dependent service stays

                                            throw new ValidationException(
                                                    CHECKFAILED_SERVICE_REQUIRED,
                                                    new Object[] {lPetI.getIDI(), lSNCODE,
                                                            lPetI.getNameI(),
                                                            lRule.getDependentProductElemenTemplate()
                                                                    .getNameI()});
                                        } else
                                        if (lState == ContractedProductElementI.Deactive &&
                                                lRequestedState == ContractedProductElementI.Undefined &&
                                                lRequestedStateDepCPE == ContractedProductElementI.Active) {
                                            // required service is deactivated while the dependent
                                            // service is to be activated
                                            throw new ValidationException(
                                                    CHECKFAILED_SERVICE_REQUIRED,
                                                    new Object[] {lPetI.getIDI(), lSNCODE,
                                                            lPetI.getNameI(),
                                                            lRule.getDependentProductElemenTemplate()
                                                                    .getNameI()});
                                        }
                                    } else {
                                        // In the mixed case every non-zero profile must contain
                                        // the required service; the first one lacking it throws.
                                        throw new ValidationException(
                                                CHECKFAILED_SERVICE_REQUIRED,
                                                new Object[] {lPetI.getIDI(), lSNCODE,
                                                        lPetI.getNameI(),
                                                        lRule.getDependentProductElemenTemplate()
                                                                .getNameI()});
                                    }
                                    // Moves to the next profile; after the loop, the continue
                                    // below skips the shared check.
                                    continue;
                                }
                            }
                            continue;
                        }
                    }
                    // Also reached when only profile 0 exists and the service is missing there.
                    if (lConProductElement == null) {
                        throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
                                new Object[] {lPetI.getIDI(), lSNCODE, lPetI.getNameI(),
                                        lRule.getDependentProductElemenTemplate().getNameI()});
                    } else {
                        int lState = lConProductElement.getStateI();
                        int lRequestedState = lConProductElement.getRequestedStateI();
                        int lStateDepCPE = pDependentCPE.getStateI();
                        int lRequestedStateDepCPE = pDependentCPE.getRequestedStateI();

                        // Example for the third case: both services on hold, the dependent
                        // requested Active and the required service without a request. The
                        // required service would stay on hold, so the check throws.
                        if (lState == ContractedProductElementI.Active &&
                                lRequestedState == ContractedProductElementI.Deactive &&
                                lStateDepCPE == ContractedProductElementI.Active &&
                                lRequestedStateDepCPE == ContractedProductElementI.Undefined) {
                            // required service is to be deactivated while the dependent service stays
                            throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
                                    new Object[] {lPetI.getIDI(), lSNCODE, lPetI.getNameI(),
                                            lRule.getDependentProductElemenTemplate()
                                                    .getNameI()});
                        } else if (lState == ContractedProductElementI.Deactive &&
                                lRequestedState == ContractedProductElementI.Undefined &&
                                lRequestedStateDepCPE == ContractedProductElementI.Active) {
                            // required service is deactivated while the dependent service is to be
                            // activated
                            throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
                                    new Object[] {lPetI.getIDI(), lSNCODE, lPetI.getNameI(),
                                            lRule.getDependentProductElemenTemplate()
                                                    .getNameI()});
                        } else if (lState == ContractedProductElementI.Onhold &&
                                lRequestedState == ContractedProductElementI.Undefined &&
                                lStateDepCPE == ContractedProductElementI.Onhold &&
                                lRequestedStateDepCPE == ContractedProductElementI.Active) {
                            // required service has no request while the dependent service is to
                            // be activated
                            throw new ValidationException(CHECKFAILED_SERVICE_REQUIRED,
                                    new Object[] {lPetI.getIDI(), lSNCODE, lPetI.getNameI(),
                                            lRule.getDependentProductElemenTemplate()
                                                    .getNameI()});
                        }
                    }
                }
            }
        }
    }


    /**
     * Checks the correctness of the SVL-ProductElementTemplateExpression recursively.
     *
     * @param pRule                          rule to evaluate
     * @param pProfile                       profile of the dependent service
     * @param pServiceMap                    all services of the contract in all profiles
     * @param pDependentRequestedState       requested state of the dependent service
     * @param pDependentPendingStatusHistory pending status history of the dependent service
     * @return whether the rule is fulfilled
     */

    protected boolean checkExpression(SVLCodeExpr pRule, ProfileI pProfile,
                                      Map<ProfileI, HashMap<Long, ContractedProductElement>> pServiceMap,
                                      int pDependentRequestedState,
                                      CPEStatusHistoryI pDependentPendingStatusHistory)
            throws ValidationException, ComponentException {
        // Evaluates the tree recursively. AND and OR short-circuit, NOT negates, and ATOMIC tests
        // one referenced service. UNKNOWN_KIND and GROUP count as fulfilled, and any other kind as
        // not fulfilled.
        int lRuleType = pRule.getKind();
        switch (lRuleType) {
            // A false left operand breaks out of the switch to the final return false, so the
            // right operand is not evaluated.
            case SVLCodeExpr.AND_OP: // logical and
                boolean lLeft =
                        checkExpression(pRule.getFirstOperand(), pProfile, pServiceMap,
                                pDependentRequestedState, pDependentPendingStatusHistory);

                if (!lLeft) {
                    break;
                }
                return checkExpression(pRule.getSecondOperand(), pProfile,
                        pServiceMap,
                        pDependentRequestedState, pDependentPendingStatusHistory);
            // A true left operand returns at once; otherwise the result is the right operand.
            case SVLCodeExpr.OR_OP: // logical or
                lLeft =
                        checkExpression(pRule.getFirstOperand(), pProfile, pServiceMap,
                                pDependentRequestedState, pDependentPendingStatusHistory);
                if (lLeft) {
                    return true;
                }
                return checkExpression(pRule.getSecondOperand(), pProfile, pServiceMap,
                        pDependentRequestedState, pDependentPendingStatusHistory);
            case SVLCodeExpr.NOT_OP: // logical not
                boolean lFirstOperationDone =
                        checkExpression(pRule.getFirstOperand(), pProfile, pServiceMap,
                                pDependentRequestedState, pDependentPendingStatusHistory);
                return !lFirstOperationDone;
            // Looks up the referenced service by its key in the dependent's profile. If missing,
            // the search falls back to the default profile, or to every regular profile when the
            // dependent is in profile 0.
            case SVLCodeExpr.ATOMIC: // service reference
                Map<Long, ContractedProductElement> lProfileServiceMap =
                        pServiceMap.get(pProfile);

                SVLCode lRefered = pRule.getSVLCode();
                Long lSNCODE = lRefered.getSncode();
                // The profile's service map must exist; the lookup is made on it directly.
                ContractedProductElement lConProductElement = lProfileServiceMap.get(lSNCODE);

                // Default-base profile services check
                if (lConProductElement == null) {
                    // for a non-default profile, the services get inherited from the default profile
                    if (pProfile.getIDI() == 0) { // profile for VAS-only
                        // With only profile 0, a service absent from it makes the reference false.
                        if (pServiceMap.size() == 1) { // standardtariffmodell
                            return false;
                        } else { // dynamic Tariffmodell with VAS and non-VAS

                            Set<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>>
                                    lSet = pServiceMap.entrySet();
                            Iterator<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>>
                                    lIter = lSet.iterator();
                            // Every regular profile must contain the service, and each entry must
                            // either be in use (not on hold or deactive) with no request, or have
                            // a requested state equal to the dependent's. Any other entry returns
                            // false.
                            while (lIter.hasNext()) {
                                Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>
                                        lEntry = lIter.next();
                                ProfileI lProfile = lEntry.getKey();
                                if (lProfile.getIDI() == 0) { // VAS profile
                                    // skipped
                                } else { // regular profile
                                    lProfileServiceMap = lEntry.getValue();
                                    lConProductElement = lProfileServiceMap.get(lSNCODE);
                                    if (lConProductElement == null) {
                                        return false; // if service does not exist
                                    } else {
                                        int lState = lConProductElement.getStateI();
                                        int lRequestedState =
                                                lConProductElement.getRequestedStateI();
                                        // Example: dependent requested Active, referenced Onhold
                                        // requested Active, passes because the requested states
                                        // match. Unlike the check further below, this path does
                                        // not test whether the pending entries are new.
                                        if (!(lState != ContractedProductElementI.Onhold && lState != ContractedProductElementI.Deactive &&
                                                lRequestedState == ContractedProductElementI.Undefined)
                                                &&
                                                lRequestedState != pDependentRequestedState) {
                                            return false;
                                        }
                                    }
                                }
                            }
                            // all regular profiles contain the service
                            return true;
                        }
                    } else { // contract to be controlled has a real profile
                        // A dependent in a regular profile inherits from the default profile. A
                        // null lookup there leads to false below.
                        lProfileServiceMap = pServiceMap.get(
                                TopologyAdministrator.getInstance().getDefaultProfileI());
                        lConProductElement = lProfileServiceMap.get(lSNCODE);
                    }
                }

                if (lConProductElement != null) {

                    int lState = lConProductElement.getStateI();
                    int lRequestedState = lConProductElement.getRequestedStateI();

                    CPEStatusHistory lPendingStatusHist =
                            (CPEStatusHistory) lConProductElement.getPendingStatusEntryI();
                    CPEStatusHistory lDependentPendingStatusHistory =
                            (CPEStatusHistory) pDependentPendingStatusHistory;

                    // The reference holds if the service is in use with no request, or if it has
                    // the same requested state as the dependent and both pending status entries
                    // exist and report isNew. Example: both requested Active with new pending
                    // entries gives true.
                    if ((lState != ContractedProductElementI.Onhold && lState != ContractedProductElementI.Deactive && lRequestedState == ContractedProductElementI.Undefined) ||
                            (lRequestedState == pDependentRequestedState &&
                                    lPendingStatusHist != null && lPendingStatusHist.isNew() &&
                                    lDependentPendingStatusHistory != null &&
                                    lDependentPendingStatusHistory.isNew())) {
                        // referenced service is in use without request, or gets the same new
                        // request as the dependent service
                        return true;
                    }
                }
                // A missing or non-matching service breaks out of the switch to the final return
                // false.
                break;
            // These kinds make no statement about services and always count as fulfilled.
            case SVLCodeExpr.UNKNOWN_KIND:
            case SVLCodeExpr.GROUP:
                return true;
            default:
                break;
        }
        return false;
    }


    /**
     * General sections validate their own children; this visitor adds no state.
     */
    @Override
    public void visitContractSection(GeneralContractSection pSection)
            throws ComponentException, ValidationException {
        pSection.validateChildren();
    }


    /**
     * Product sections check subsections, then uniqueness, then the trial period; the first
     * failure throws and stops the rest.
     */
    @Override
    public void visitContractSection(
            ProductSection pSection) throws ComponentException, ValidationException {
        pSection.validateSubsections();
        pSection.validateUniqueness();
        pSection.validateTrialPeriod();
    }


    /**
     * Payment sections check the credit limit before the input currency.
     */
    @Override
    public void visitContractSection(PaymentSection pSection)
            throws ComponentException, ValidationException {
        pSection.validateCreditLimit();
        pSection.validateInputCurrency();
    }


    /**
     * Returns the contract stored by visitContract; null before that call.
     */
    protected Contract getContract() {
        return this._contract;
    }


    /**
     * Exposes the HLR that counts last, either from the DN properties or from the resource
     * properties.
     */
    protected HLRI getCurrentHLR() {
        return this._currentHLR;
    }


    /**
     * Returns the list field itself, so changes made by the caller change the numbers that
     * finishConsistencyCheck examines.
     */
    protected ArrayList<DirectoryNumberI> getResources() {
        return this._resources;
    }

}
