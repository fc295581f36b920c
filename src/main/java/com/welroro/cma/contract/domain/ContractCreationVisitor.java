package com.welroro.cma.contract.domain;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.ChargingSystemSettings;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.CPEStatusHistory;
import com.welroro.Contract.bscs_core.ChangeContractStatusVisitor;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractCopyVisitor;
import com.welroro.Contract.bscs_core.ContractInterOperatorTariffHistory;
import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.ContractedSimpleProduct;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestService;
import com.welroro.Topology.bscs_core.TechnologyResourceConfiguration;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 *	Creates a new contracted composite product with all
 * <br>related simple products, product elements and resources.
 */

public abstract class ContractCreationVisitor extends ContractCopyVisitor {

        /**
         * Null by default, meaning no MSISDN was given; null has its own meaning in
         * getDirectoryNumber and getLogicalHlr.
         */
        private String      _msisdn;
        private String      _sim                   = "";
        private String      _imsi                  = "";

        // the PUK of the sim card given. Not null if value has been set
        // by calling setPuk()
        private String      _puk;
        private String      _puk2;

        /**
         * Long.MIN_VALUE marks "not set". The setters map a null argument to it, and
         * copyProductSection then keeps the old sdpId or leaves the transaction id untouched.
         */
        private long        _sdpId                 = Long.MIN_VALUE;
        private long        _transactionId         = Long.MIN_VALUE;

        private boolean     _provisioning;
        private boolean     _preactivatedResources;

        // masks for assignment methods of main directory number
        private static final int            ASSIGNMENT_METHOD_2    = 2;
        private static final int            ASSIGNMENT_METHOD_4    = 4;
        /**
         * Bit mask combining assignment methods 2 and 4, which is 6. Any MSISDN assignment method
         * sharing a bit with it marks the CS directory number as the main directory number.
         */
        protected static final int          MAIN_DIRNUMBER_ASS_METHODS = ASSIGNMENT_METHOD_2 | ASSIGNMENT_METHOD_4;

        // Request on which basis the contract is to be created
        private PortingRequest             _portingRequest;

        // flag, if new contract gets activated -------------------------------------------------
        private boolean _automaticallyActivated = true;

        /**
         * Constructor; sets the copy flags
         */
        protected ContractCreationVisitor() {
                // Starts with no copy flags and then enables subscriber billing.
                super(0);
                setFlagBillSubscriber(true);
        }

        /* (non-Javadoc)
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#copyCompositeProductFields()
         */
        @Override
        protected void copyCompositeProductFields() throws ComponentException, ValidationException {
                super.copyCompositeProductFields();
                // The pending tariff options entry is dated today only for automatic activation
                // outside provisioning. In provisioning mode its date is left as copied.
                if (!isProvisioning() && isAutomaticallyActivated()) {
                        ContractInterOperatorTariffHistory lPendingTariffOptionsEntry
                                = _contrNewCompProduct.getPendingTariffOptionsEntry();
                        if(lPendingTariffOptionsEntry != null) {
                                lPendingTariffOptionsEntry.setValidFromDate(getCurDate());

                                // Do not call setCurrent() on the inter-operator tariff!
                        }
                }
        }

        /**
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#visitContract(com.welroro.Contract.bscs_core.Contract)
         */
        @Override
        public void visitContract(Contract pContract) throws ComponentException {

                // The superclass may already have created the contract; only then is a fresh one
                // built here, so an existing instance is never replaced.
                if(getNewContract() == null) {
                        // contract has not yet been created by super class
                        setNewContract((Contract)AbstractFactory.createObject(Contract.class));
                }

                // The holder is assigned before the superclass copy runs.
                getNewContract().setContractHolder(getNewContractHolder());

                super.visitContract(pContract);

                // The signing date uses the date, the activation date uses the date time.
                getNewContract().setSigningDateI(getCurDate());

                if(isAutomaticallyActivated()) {
                        getNewContract().setActivationDateI(getCurDateTime());
                        if(!isProvisioning()) {
                                // In provisioning mode the state is left to postVisit, which
                                // changes it through changeStatusI with an activation reason.
                                getNewContract().setState(ContractStatusI.Active);
                        }
                }
        }

        /**
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#visitContractedCompositeProduct(com.welroro.Contract.bscs_core.ContractedCompositeProduct)
         */
        @Override
        public void visitContractedCompositeProduct(ContractedCompositeProduct pContrCompositeProduct)
                throws ComponentException, ValidationException {

                super.visitContractedCompositeProduct(pContrCompositeProduct);

                // A composite product history entry is written only for automatically activated
                // contracts.
                if (isAutomaticallyActivated()) {
                        getNewContractedCompositeProduct().addToHistory(
                                pContrCompositeProduct.getCompositeProductI(),
                                getCurDateTimestamp()
                        );
                }

                // The installation date is set only if the contract type uses that product
                // subsection.
                if(getNewContract().getContractType().isSectionSubsectionUsed(
                                "Product Section",
                                "Contracted composite product")) {


                        getNewContractedCompositeProduct().setInstallationDateI(
                                getCurDateTime()
                        );
                }

        }

        /**
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#initContractType()
         */
        @Override
        protected ContractType initContractType() {

                // The contract type is always "NOCS". It is set on the new contract as well as
                // returned.
                final ContractType lContractType = ContractType.getContractTypeByName("NOCS");
                getNewContract().setContractType(lContractType);
                return lContractType;
        }

        /**
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#postVisit()
         */
        @Override
        public void postVisit() throws ComponentException, ValidationException {
                // relevant business logic in regard to contract status.
                // sets status to 'A' unless activation flag is unset.
                if(!isAutomaticallyActivated()) {
                        // Without automatic activation the contract keeps its onhold status and
                        // none of the activation steps below run.
                        return;
                }

                // In provisioning mode only the status change is done here. PAM class setup, the
                // task handler reset and prepaid activation run only outside provisioning.
                if(isProvisioning()) {

                        // Obtain reason for activation.
                        Reason reasonForActivation = getDefaultActivationReason();

                        getNewContract().changeStatusI(
                                ContractStatusI.Active, reasonForActivation,
                                Long.MIN_VALUE, KeyValueI.EMPTY_ARRAY_KEY_VALUEI, null,
                                null, null
                        );

                } else {
                        //
                        // Initalize and configure pamClass.
                        //
                        getNewContract().configurePamClass(
                                        null,
                                        NullConversion.TIMESTAMP_NULL_VALUE,
                                        "",
                                        getCompositeProduct(),
                                        false,
                                        false
                        );

                        //
                        // Reset task handler
                        //
                        getNewContract().getContractTaskHandler()
                                .reset();


                        if(getNewContract().isINContract()) {
                                //
                                // Activate prepaid contract (if it is one)
                                //
                                AbstractDomainObjectI[] pkObjects = new AbstractDomainObjectI[1];
                                // The bulk activation takes an array, so the single new contract
                                // is wrapped in a one-element array.
                                pkObjects[0] = getNewContract();
                        PrepaidContractAdministrator.getInstance().handleBulkContractActivation(Calendar.getInstance().getTimeInMillis(), pkObjects);

                                // The prepaid profile is read for the element left in the array
                                // after the bulk call, not for getNewContract().
                                Contract newContract = (Contract)pkObjects[0];

                                PrepaidContractAdministrator lPcAdmin
                                        = PrepaidContractAdministrator.getInstance();
                                ContractedPrepaidProfile lCpp
                                        = lPcAdmin.getContractedPrepaidProfile(
                                                newContract
                                        );
                                // Only an existing pending life cycle entry is dated; without one
                                // nothing is changed.
                                if(lCpp.getPendingPrepaidLCAttrHistoryEntry() != null) {
                                        lCpp.getPendingPrepaidLCAttrHistoryEntry()
                                                .setValidFromDate(ServerTime.getCurrentTime());
                                        //Do not call setCurrent() on the prepaid life cycle data!
                                }

                        }
                }
        }

        /**
         * Function to read the default reason for activation from the database.
         *
         * @return the default activation reason, or null if none is found
         */
        private Reason getDefaultActivationReason() {

                List<Reason> possibleReasons = Reason.readAllReasonsForTargetStateByScope(null, 'a');

                Reason reasonForActivation = null;

                // Two rules pick the reason. A reason whose short description equals the
                // configured default is remembered, but the loop goes on. The first reason flagged
                // as default replaces it and ends the loop. If neither rule matches, null is
                // returned, and that null is passed on to changeStatusI in postVisit.
                for (final Iterator<Reason> tIter = possibleReasons.iterator(); tIter.hasNext(); ) {
                        final Reason reason = tIter.next();

                        if(ChargingSystemSettings.DEFAULT_CONTRACT_ACTIVATION_REASON
                                .equals(reason.getShortDescriptionI())) {
                                reasonForActivation = reason;
                        }

                        if(reason.isDefault()) {
                                reasonForActivation = reason;
                                break;
                        }
                }

                return reasonForActivation;
        }

        /**
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#copyContractStatusHistory()
         */
        @Override
        protected void copyContractStatusHistory() throws ComponentException, ValidationException {

                // The current status of the new contract is used as the onhold status.

                ContractStatus lOnholdStatus =
                        (ContractStatus) getNewContract().getCurrentStatusI();
                // The new contract's current status is reused as the onhold entry and redated to
                // now, whether or not the contract is activated.
                lOnholdStatus.setValidFromDate(
                        getCurDateTime()
                );
                lOnholdStatus.setReason(getOnholdReason());

                if (isAutomaticallyActivated()) {
                        //
                        // Create contract status entry for active state
                        //
                        ContractStatus lActiveStatus =
                         (ContractStatus) AbstractFactory.createObject(ContractStatus.class);

                        lActiveStatus.setContract(getNewContract());
                        lActiveStatus.setID(2L);
                        lActiveStatus.setState(ContractStatusI.Active);
                        lActiveStatus.setValidFromDate(
                                getCurDateTime()
                        );

                        // Unlike the provisioning path in postVisit, this takes the first reason
                        // for target state 'a' without any default selection, and fails if none
                        // exists.
                        List<Reason> lReadAllReasonsForTargetState =
                                Reason.readAllReasonsForTargetState('a');
                        if(lReadAllReasonsForTargetState.isEmpty()) {
                                _log.warning(
                                        "No reason codes setup for status 'a'. Please check setup of table REASONSTATUS_ALL."
                                );
                                throw new ComponentException("CMS.RC2017");
                        }

                        lActiveStatus.setReason(lReadAllReasonsForTargetState.get(0));

                        // Order matters: the onhold status comes first and the status with state 2
                        // second. Both get the same valid-from date time.
                        ArrayList<ContractStatus> lStati = new ArrayList<ContractStatus>(2);
                        lStati.add(lOnholdStatus);
                        lStati.add(lActiveStatus);
                        getNewContract().setContractStati(lStati);
                }
        }

        /**
         * Retrieves the reason to be used to set the contract in status onhold.
         *
         * @return the onhold reason
         */
        protected abstract ReasonI getOnholdReason();

        /**
         * Copies the product section.
         *
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#copyProductSection()
         */
        @Override
        protected void copyProductSection() throws ComponentException, ValidationException {

                // Only charging-system contracts or CS contract types get a product section. A
                // charging-system contract of another type still gets sdpId and transaction id,
                // but no directory number.
                if(!getNewContract().isChargingSystemContract()
                        && !getNewContract().getContractType().isCSContractType()) {
                        return;
                }

                // An explicitly set sdpId overrides the old one; otherwise the old composite
                // product's sdpId is carried over.
                if(!NullConversion.isNull(getSdpId())) {
                        // set new sdpId if needed
                        getNewContractedCompositeProduct().setSdpId(getSdpId());
                } else {
                        // keep old sdpId
                        getNewContractedCompositeProduct().setSdpId(getOldContractedCompositeProduct().getSdpId());
                }

                if(!NullConversion.isNull(getTransactionId())) {
                        // set new transaction id if needed
                        getNewContract().setTransactionId(getTransactionId());
                }

                if(getNewContract().getContractType().isCSContractType()) {
                        CompositeProductI lRateplan = getCompositeProduct();
                        List<SimpleProductI> lServicePackages = lRateplan.getSimpleProductsI();

                        // A CS contract needs a rateplan with exactly one service package, since
                        // the directory number service is searched only in that package.
                        if(lServicePackages.size() != 1) {
                                _log.warning(
                                        "The special rateplan for assigning the directory number to a CS contract "
                                        + "must have exactly one service package! The used rateplan TMCODE="
                                        + lRateplan.getIDI() + " has " + lServicePackages.size()
                                        + " service packages."
                                );
                                throw new ComponentException("CMS.RC2017");
                        }

                        Vector<ProductElementI> lProductElementsI = lServicePackages.get(0).getProductElementsI();

                        // Only the first product element that can take a directory number is
                        // contracted; the method returns right after it. Reaching the end of the
                        // loop means none qualified.
                        for (final ProductElementI lProductElementI : lProductElementsI) {


                                if(lProductElementI.isResourceAssignableI(
                                                ResourceTypeI.directory_number
                                )) {
                                        // Create a contracted service package object
                                        ContractedSimpleProduct lContractedSimpleProduct = getNewContractedCompositeProduct()
                                                .createAndAddContractedSimpleProduct(lServicePackages.get(0));

                                        final ProfileI lDefault = TopologyAdministrator.getInstance().getDefaultProfileI();
                                        ContractedProductElement lContractedService
                                                = (ContractedProductElement) lContractedSimpleProduct.addProductElement(
                                                        lProductElementI,
                                                        lDefault
                                        );

                                        // A porting request takes precedence over any set MSISDN
                                        // when the directory number is resolved.
                                        DirectoryNumberI lDirectoryNumber = getDirectoryNumber(lProductElementI);

                                        ContractedDNProperties lContractedResource
                                                = (ContractedDNProperties)lContractedService.addResourceI(
                                                                lDirectoryNumber,
                                                                null,
                                                                NullConversion.TIMESTAMP_NULL_VALUE,
                                                                ""
                                                        );
                                        lContractedResource.setActivationDate(getCurDateTime());

                                        // directory number of CS contract is main directory number
                                        int lAssignmentMethod = lDirectoryNumber.getHLRI().getMSISDNAssignmentMethodI(
                                                lDirectoryNumber.getResourceRegulationI()
                                        );
                                        // The assignment method is tested as a bit mask against 6
                                        // (2 | 4), so any method with bit 2 or bit 4 set makes the
                                        // number the main one. For example 4 & 6 = 4 and 3 & 6 = 2
                                        // both mark it, while 1 & 6 = 0 and 8 & 6 = 0 leave it
                                        // unmarked.
                                        if((lAssignmentMethod & MAIN_DIRNUMBER_ASS_METHODS) != 0) {
                                                lContractedResource.setMainDirectoryNumber(true);
                                        }

                                        // Puts the new service into state 2, dated today, with no
                                        // parameters and no request id.
                                        lContractedService.accept(
                                                new ChangeContractStatusVisitor (
                                                        getNewContract(),
                                                        ContractStatusI.Active,
                                                        getCurDate(),
                                                        KeyValueI.EMPTY_ARRAY_KEY_VALUEI,
                                                        Long.MIN_VALUE
                                                )
                                        );

                                        // The status change leaves a pending entry. It is dated
                                        // today both as effective and as valid-from date, and its
                                        // history number is stored on the service.
                                        CPEStatusHistory lPendingStatusEntry
                                                = (CPEStatusHistory) lContractedService.getPendingStatusEntryI();

                                        if(lPendingStatusEntry != null) {
                                                lPendingStatusEntry.setEffValidFromDate(
                                                        getCurDate()
                                                );
                                                lPendingStatusEntry.setValidFromDate(
                                                        getCurDate()
                                                );

                                                lContractedService.setStatusHistNo(
                                                        lPendingStatusEntry.getHistNoI()
                                                );
                                        }

                                        // Porting is processed after the directory number is
                                        // attached and the service status is set.
                                        if(getPortingRequest() != null) {
                                                ContractAdministrator.getInstance().processPortingRequest(
                                                        lContractedService, lDirectoryNumber,
                                                        getPortingRequest()
                                                );
                                        }
                                        return;
                                }
                        }

                        // No service of the rateplan can take a directory number
                        _log.warning("Special CS rateplan must have a telephony service!");
                        throw new ComponentException("CMS.RC2017");
                }
        }

        /**
         * Provides a MSISDN, depending on the given product element and the
         * existing contracted composite product. The product element template must
         * be a NetworkServiceI object.
         *
         * <br>The results are dependent on setted values.
         *
         * <br>If a portingRequest was provided, that objects directory number will be
         * returned.
         *
         * <br>If no MSISDN was provided, a MSISDN is derived from the submarket.
         *
         * <br>Otherwise it tries to find an existing number by the give setted 'msisdns' as number
         * and provides that.
         *
         * @param pProductElementI  the product element, whose template is used for looking up the network
         * services number numbering plan
         * @return the MSISDN
         */
        protected DirectoryNumberI getDirectoryNumber(ProductElementI pProductElementI) {

                if (getPortingRequest() != null) {
                        return getPortingRequest().getDirectoryNumberI();
                }

                NetworkServiceI lNetworkService
                        = (NetworkServiceI)pProductElementI.getProductElementTemplateI();
                ResourceRegulationI lNumberingPlan = lNetworkService.getDirectoryNumberNumberingPlanI();
                TelecomTechnologyFlavourI lSubmarket
                        = (TelecomTechnologyFlavourI) getOldContract().getContractedCompositeProductI().getTechnologyFlavourI();

                // The field starts as null, so this branch is reached when no MSISDN was set.
                // Then a number must be system determined, or
                // the method gives up: it returns null without automatic activation and throws
                // otherwise.
                if (getMsisdn() == null
                        && !lSubmarket.isSystemDeterminedI(ResourceTypeI.directory_number, lNumberingPlan)) {

                        if (!isAutomaticallyActivated()) {
                                return null;
                        } else {
                                throw new ComponentException("CMS.RC2000",
                                                     new Object[] {
                                                        "DIRNUM",
                                                     } );
                        }
                }

                // get resource structure of resource type directory number
                ResourceStructureI resStruct
                        = DirectoryNumberTemplate.getDefault(
                                lNetworkService.getTelecomTechnologyI(),
                                lNumberingPlan
                        ).getResourceStructureI();

                ResourceAdministrator lAdministrator = ResourceAdministrator.getInstance();

                List <ResourceI> lResources;

                HashMap<String,Object> lAttributes = new HashMap<String,Object>();

                lAttributes.put(
                        "ResourceStructureId",
                        resStruct.getIDI()
                );

                lAttributes.put(
                        "ResourceRegulationId",
                        lNumberingPlan.getIDI()
                );

                HLRI lHLR = getHLRI();

                if (lHLR != null) {
                        lAttributes.put("HLRId", lHLR.getIDI());
                        lAttributes.put("NetworkId", lHLR.getNetworkI().getIDI());
                }

                // take into account the view of the dealer for resource stock
                if (CMSUser.getCMSUser().isAssignedToDealer()) {
                        lAttributes.put(
                                "DealerId",
                                CMSUser.getCMSUser().checkHasCurrentDealer()
                        );
                }

                // externally managed directory numbers are created, others are looked up
                if (lSubmarket.isExternalI(ResourceTypeI.directory_number,
                                lNetworkService.getDirectoryNumberNumberingPlanI())) {

                        int minTotalLength = 0;

                        int minLocalPrefixLength = 0;
                        int maxLocalPrefixLength = 0;
                        int startIndexLogHlr = 0;
                        int minStartPosLogHlr = 0;
                        int maxStartPosLogHlr = 0;
                        int minLogHlrLength = 0;
                        int maxLogHlrLength = 0;

                        // Sums the minimum lengths of all parts into the shortest valid MSISDN,
                        // and the local-prefix parts into the prefix length. For example, parts
                        // with minimums 3 (local prefix), 2 ("LogHLR") and 6 give minTotalLength
                        // 11 and minLocalPrefixLength 3. If several parts carry the "LogHLR"
                        // prefix, the last one seen wins.
                        List<ResourceStructurePartI> parts = resStruct.getPartsI();
                        for (final ResourceStructurePartI part : parts) {
                                minTotalLength += part.getMinimumLengthI();

                                if (part.isLocalDirectoryNumberPrefixI()) {
                                        // Caution: We check isLocalDirectoryNumberPrefixI() and NOT isPrefixI() to
                                        // find the local prefix.
                                        minLocalPrefixLength += part.getMinimumLengthI();
                                        maxLocalPrefixLength += part.getMaximumLengthI();
                                }

                                if("LogHLR".equals(part.getPrefixI())) {
                                        minLogHlrLength = (int)part.getMinimumLengthI();
                                        maxLogHlrLength = (int)part.getMaximumLengthI();
                                        startIndexLogHlr = (int)part.getPartIdI();
                                }
                        }

                        // The logical HLR part starts after every part whose id is lower than its
                        // own. In the example above, if the prefix part has a lower id, the
                        // logical HLR part starts at position 3 and has length 2. With no "LogHLR"
                        // part, the start stays at 0 unless some part id is negative, and the
                        // length stays 0.
                        for (final ResourceStructurePartI part : parts) {
                                if(part.getPartIdI() < startIndexLogHlr) {
                                        minStartPosLogHlr += part.getMinimumLengthI();
                                        maxStartPosLogHlr += part.getMaximumLengthI();
                                }
                        }

                        // The three checks below only log. Processing goes on with the minimum
                        // values, so the prefix split and the logical HLR position rely on min and
                        // max being equal.
                        if (minLocalPrefixLength != maxLocalPrefixLength) {
                                _log.warning(
                                        "Minimum and maximum length of local prefix (MSISDN) are different. "
                                        + "Please configure them so that they are equal in order to have a "
                                        + "unique local prefix length."
                                );
                        }

                        if(minLogHlrLength != maxLogHlrLength) {
                                _log.warning(
                                        "Minimum and maximum length of logical HLR part (MSISDN) are different. "
                                        + "Please configure them so that they are equal in order to have a "
                                        + "unique local prefix length."
                                );
                        }

                        if(minStartPosLogHlr != maxStartPosLogHlr) {
                                _log.warning(
                                        "Minimum and maximum start position of  logical HLR part (MSISDN) "
                                        + "are different. "
                                        + "Please configure them so that they are equal in order to have a "
                                        + "unique local prefix length."
                                );
                        }

                        if (getMsisdn() != null) {
                                // This check also protects the substring calls below. The local
                                // prefix minimum is part of minTotalLength, so an MSISDN at least
                                // that long can always be cut at minLocalPrefixLength.
                                if (getMsisdn().length() < minTotalLength) {
                                        throw new ComponentException(
                                                "CMS.Resource.ResourceTooShort",
                                                new Object[] {
                                                        Integer.valueOf(getMsisdn().length()),
                                                        getMsisdn(),
                                                        Integer.valueOf(minTotalLength)
                                                }
                                        );
                                }

                                // Splits the MSISDN at the local prefix length. For example,
                                // "12345678901" with a prefix length of 3 gives LocalPrefix "123"
                                // and Number "45678901".
                                lAttributes.put(
                                        "LocalPrefix",
                                        getMsisdn().substring(0,minLocalPrefixLength)
                                );
                                lAttributes.put(
                                        "Number",
                                        getMsisdn().substring(minLocalPrefixLength)
                                );
                        }

                        LogicalHLRI lLogicalHlr
                                = getLogicalHlr(
                                        lNetworkService,
                                        lHLR,
                                        minStartPosLogHlr,
                                        minLogHlrLength
                                );

                        if(lLogicalHlr != null) {
                                lAttributes.put(
                                        "LogHLRId",
                                        lLogicalHlr.getIDI()
                                );
                        }

                        lResources = lAdministrator.createResourcesI(ResourceTypeI.directory_number,
                                                                     lSubmarket.getIDI(),
                                                                     lAttributes,
                                                                     false);
                } else {
                        // For stock lookup the full MSISDN is used as the number, without
                        // splitting off a prefix.
                        lAttributes.put("Number", getMsisdn());

                        if (isPreactivatedResources()) {
                                lAttributes.put("RA_PREACTIVATED_RESOURCES", Boolean.TRUE);
                        }

                        lResources = lAdministrator.getResources(ResourceTypeI.directory_number,
                                                                 QueryModeI.qm_normal,
                                                                 lSubmarket.getIDI(),
                                                                 lAttributes,
                                                                 false,
                                                                 1,
                                                                 false);
                }

                // Neither creation nor lookup may come back empty; the MSISDN is reported, which
                // may be null.
                if (lResources.isEmpty()) {
                        throw new ComponentException("CMS.Resource.ResourceNotFound",
                                                new Object[] {
                                                        getMsisdn()
                                                });
                }

                DirectoryNumber lDirectoryNumber = (DirectoryNumber)lResources.get(0);

                // Changes must be made on an update instance, so one is obtained unless the
                // resource already is one.
                if(!lDirectoryNumber.isCloneForUpdate()) {
                        lDirectoryNumber = (DirectoryNumber) lDirectoryNumber.getInstanceForUpdate();
                }

                // Only an ordered number is reserved; numbers in other states are returned
                // unchanged.
                if (lDirectoryNumber.getStateI() == ResourceStateI.rs_ordered) {
                        lDirectoryNumber.setStateI(ResourceStateI.rs_reserved);
                }

                return lDirectoryNumber;
        }

        /**
         * Finds the logical HLR of the given HLR whose id matches the given part of the MSISDN
         * and whose numbering plan is the one of the network service.
         *
         * @param pNetworkService the network service
         * @param pHLR the HLR
         * @param pStart start position of the logical HLR part in the MSISDN
         * @param pLength length of the logical HLR part
         * @return the matching logical HLR or null
         */
        protected LogicalHLRI getLogicalHlr(NetworkServiceI pNetworkService, HLRI pHLR, int pStart, int pLength) {
                // without MSISDN or HLR no logical HLR can be determined
                if (getMsisdn() == null || pHLR == null) {
                        return null;
                }

                // Takes pLength characters starting at pStart. With start 3 and length 2,
                // "12345678901" yields "45". Called from getDirectoryNumber only after the MSISDN
                // passed the minimum total length check.
                final String lLogicalHlrPart = getMsisdn().substring(pStart, pStart + pLength);

                Vector<LogicalHLRI> lLogicalHLRsI = pHLR.getLogicalHLRsI();
                for (final Object lObject : lLogicalHLRsI) {
                        LogicalHLRI lLogicalHlr = (LogicalHLRI)lObject;

                        // Both the logical HLR id and its numbering plan must match; an id match
                        // under another numbering plan is skipped.
                        if(lLogicalHlr.getLogicalHLRIdI().equals(lLogicalHlrPart)
                                && lLogicalHlr.getResourceRegulationI().equals(
                                        pNetworkService.getDirectoryNumberNumberingPlanI()
                                )) {
                                return lLogicalHlr;
                        }
                }

                return null;
        }


        /**
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#visitContractedProductElement(com.welroro.Contract.bscs_core.ContractedProductElement)
         */
        @Override
        public void visitContractedProductElement(ContractedProductElement pConProductElement)
                throws ComponentException, ValidationException {

                // For CS contracts old product elements are not copied; the directory number
                // service is built in copyProductSection instead. Other contract types use the
                // superclass copy.
                if(getNewContract().getContractType().isCSContractType()) {

        // our "target" resource is not copied.
                        return;
                }
                super.visitContractedProductElement(pConProductElement);
        }

        /**
         * Stores the current old simple product, required for the resolution of the msisdn.
         *
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#visitContractedSimpleProduct(com.welroro.Contract.bscs_core.ContractedSimpleProduct)
         */
        @Override
        public void visitContractedSimpleProduct(ContractedSimpleProduct pContrSimpleProduct) {
                // Only remembers the old simple product; the superclass is not called, so simple
                // products are not copied here.
                _contrCurOldSP = pContrSimpleProduct;
        }

        /**
         * Handles creation of storage medium. In case that the technology of the submarket
         * has no resources assignable to the product, nothing is done.
         *
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#copyContractedResourcesProperties()
         */
        @Override
        protected void copyContractedResourcesProperties()
                throws ComponentException, ValidationException {

                HLRI lHLR = getHLRI();
                // target submarket
                TelecomTechnologyFlavourI lSubmarket
                        = (TelecomTechnologyFlavourI)getOldContract()
                                .getContractedCompositeProductI()
                                .getTechnologyFlavourI();

                // A submarket technology with no resources assignable to products gets no storage
                // medium at all.
                if(((TelecomTechnologyI)lSubmarket.getTechnologyI())
                        .getAssignableResourcesToProductI().length == 0) {
                        return;
                }

                StorageMediumTemplateI lStorageMediumTemplate =
                        getStorageMediumTemplate();

                StorageMediumI lStorageMedium =
                        getStorageMedium(
                                lSubmarket,
                                lHLR,
                                lStorageMediumTemplate
                        );

                // A null storage medium is only possible without automatic activation, so the
                // contract is then created without one.
                if(lStorageMedium != null) {
                        ContractedResourceI lAddResourceI =
                                getNewContract().getContractedCompositeProduct().addResourceI(
                                        lStorageMedium
                                );

                        if(isAutomaticallyActivated()) {
                                ContractedResourcesProperties lNewResProp =
                                        (ContractedResourcesProperties) lAddResourceI;
                                lNewResProp.setActivationDate(getCurDateTime());
                                // In provisioning mode only the activation date is set; valid-from
                                // stays unset.
                                if(!isProvisioning()) {
                                        lNewResProp.setValidFromDateI(getCurDateTime());
                                }
                        }
                }
        }



        /**
         * If null is returned, no template is used when looking up the storage medium.
         * @return StorageMediumTemplateI or null
         */
        protected abstract StorageMediumTemplateI getStorageMediumTemplate();

        /**
         * Determines the HLR for the new contract.
         * @return the HLR or null
         */
        protected abstract HLRI getHLRI();


        /**
         * Looks up or creates the storage medium for the set SIM and IMSI and reserves it.
         *
         * @param lSubmarket the submarket
         * @param lHLR the HLR, may be null
         * @param pStorageMediumTemplate the storage medium template, may be null
         * @return the storage medium, or null if none is given and the contract is not activated automatically
         */
        protected StorageMediumI getStorageMedium(
                TelecomTechnologyFlavourI lSubmarket,
                HLRI lHLR,
                StorageMediumTemplateI pStorageMediumTemplate
        ) {

                ResourceAdministrator lAdministrator = ResourceAdministrator.getInstance();

                List <ResourceI> lResources;

                HashMap<String,Object> lAttributes = new HashMap<String,Object>();
                // Without SIM and IMSI the storage medium must be system determined. Otherwise the
                // method returns null when not activating automatically and throws a missing
                // SM_SERIALNUM error when activating.
                if(NullConversion.isNull(getSim()) && NullConversion.isNull(getImsi())
                        && !lSubmarket.isSystemDeterminedI(ResourceTypeI.storage_medium, null)) {

                        if (!isAutomaticallyActivated()) {
                                return null;
                        } else {
                                throw new ComponentException("CMS.RC2000",
                                                     new Object[] {
                                                        "SM_SERIALNUM",
                                                     } );
                        }
                }

                lAttributes.put("SerialNumber", getSim());
                if(!NullConversion.isNull(getImsi())) {
                        lAttributes.put("Number", getImsi());
                }
                // Without an HLR, the network of the old composite product, if any, restricts the
                // lookup instead.
                if (lHLR != null) {
                        lAttributes.put("HLRId", lHLR.getIDI());
                        lAttributes.put("NetworkId", lHLR.getNetworkI().getIDI());
                } else {
                        NetworkI lNetwork = getOldContract().getContractedCompositeProduct().getNetworkI();
                        if (lNetwork != null) {
                                lAttributes.put("NetworkId", lNetwork.getIDI());
                        }
                }

                if (pStorageMediumTemplate != null) {
                        lAttributes.put("TemplateId", pStorageMediumTemplate.getIDI());
                }

                // take into account the view of the dealer for resource stock
                if (CMSUser.getCMSUser().isAssignedToDealer()) {
                        lAttributes.put(
                                "DealerId",
                                CMSUser.getCMSUser().checkHasCurrentDealer()
                        );
                }

                // For storage media the preactivated flag is sent to both creation and lookup. For
                // directory numbers it is sent only to the lookup.
                if (isPreactivatedResources()) {
                        lAttributes.put("RA_PREACTIVATED_RESOURCES", Boolean.TRUE);
                }

                // Externally managed storage media are created from the attributes; all others are
                // looked up in stock.
                if(lSubmarket.isExternalI(ResourceTypeI.storage_medium, null)) {
                        lResources = lAdministrator.createResourcesI(ResourceTypeI.storage_medium,
                                                                     lSubmarket.getIDI(),
                                                                     lAttributes,
                                                                     false);
                } else {
                        lResources = lAdministrator.getResources(ResourceTypeI.storage_medium,
                                                                 QueryModeI.qm_normal,
                                                                 lSubmarket.getIDI(),
                                                                 lAttributes,
                                                                 false,
                                                                 1,
                                                                 false);
                }

                if (lResources.isEmpty()) {
                        throw new ComponentException("CMS.Resource.ResourceNotFound",
                                                     new Object[] {
                                                        getSim()
                                                     });
                }

                StorageMedium lStorageMedium = (StorageMedium)lResources.get(0);
                // The port is read before the medium is switched to its update instance.
                PortI lPort = lStorageMedium.getPortI();

                if(!lStorageMedium.isCloneForUpdate()) {
                        lStorageMedium = (StorageMedium) lStorageMedium.getInstanceForUpdate();
                }

                // A SIM without a port fails. Without an IMSI the missing port number is reported;
                // with an IMSI the IMSI is reported as not found.
                if (lPort == null) {

                        if (NullConversion.isNull(getImsi())) {
                                // Imsi not set, manual assignment of port to sim card...
                                throw new ComponentException("CMS.RC2000",
                                        new Object[] {
                                                "PORT_NUM"
                                        }
                                );
                        } else {
                                // sim card port must exist
                                throw new ComponentException("CMS.Resource.ResourceNotFound",
                                                             new Object[] {
                                                                getImsi()
                                                             } );
                        }
                }

                // A port that already carries a different IMSI means the SIM is linked elsewhere,
                // and creation fails.
                if ((!NullConversion.isNull(getImsi()))
                        && !lPort.getPortNumberI().equals(getImsi())) {
                        throw new ComponentException("CMA.SimAlreadyLinked",
                                                     new Object[] {
                                                             lStorageMedium.getSerialNumberForDisplayI(),
                                                             lPort.getPortNumberI(),
                                                             getImsi()
                                                     });
                }

                // Ordered or preactivated SIMs and ports are reserved; other states are left as
                // found.
                if(lStorageMedium.getStateI() == ResourceStateI.rs_ordered
                         || lStorageMedium.getStateI() == ResourceStateI.rs_preactivate) {
                        lStorageMedium.setStateI(ResourceStateI.rs_reserved);
                }

                if (lPort.getStateI() == ResourceStateI.rs_ordered
                    || lPort.getStateI() == ResourceStateI.rs_preactivate) {
                        lPort.setStateI(ResourceStateI.rs_reserved);
                }

                // The PUKs stay null unless set, so an unset PUK never overwrites the value on the
                // storage medium.
                if(getPuk() != null) {
                        lStorageMedium.setPukI(getPuk());
                }

                if(getPuk2() != null) {
                        lStorageMedium.setPuk2I(getPuk2());
                }

                return lStorageMedium;
        }

        /**
         * Get the port for the currently set imsi
         * @param lSubmarket the submarket
         * @param lAdministrator the resource administrator
         * @param pAttributes the attributes used to create the port
         * @return the port
         */
        protected PortI getPort(TelecomTechnologyFlavourI lSubmarket, ResourceAdministrator lAdministrator, HashMap<String,Object> pAttributes)
        {
                // The port's numbering plan comes from the default resource regulation for ports
                // in the submarket technology's resource configuration.
                TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration)
                        ((TelecomTechnologyI)lSubmarket.getTechnologyI()).getResourceConfigurationI();

                // no resource assigned => use resource regularization to create port ...
                ResourceRegulationI lPortNP = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);

                // create port based on technology and resource regulation ...
                pAttributes.put(
                        "ResourceRegulationId",
                        lPortNP.getIDI()
                 );

                // Mutates the caller's attribute map. It overwrites ResourceRegulationId and uses
                // the SIM serial number as the port number, so the map should not be reused for
                // other lookups afterwards.
                pAttributes.put("Number", pAttributes.get("SerialNumber"));
                List <ResourceI> lPorts = lAdministrator.createResourcesI(ResourceTypeI.port,
                                                                          lSubmarket.getIDI(),
                                                                          pAttributes,
                                                                          true);

                if (lPorts.isEmpty()) {
                        throw new ComponentException("CMS.Resource.ResourceNotFound",
                                                     new Object[] {
                                                        getImsi()
                                                     });
                }

                PortI lPort = (PortI)lPorts.get(0);
                if(!lPort.isCloneForUpdate()) {
                        lPort = (PortI) lPort.getInstanceForUpdate();
                }

                return lPort;
        }

        /**
         * Sets the mobile directory number, to be used together with the contract creation visitor
         */
        public void setMsisdn(String msisdn) {
                _msisdn = msisdn;
        }

        /**
         * Gets the mobile directory number to be used together with the contract creation visitor
         */
        public String getMsisdn() {
                return _msisdn;
        }

        /**
         * Sets the ICCID, to be used together with the contract creation visitor.
         */
        public void setSim(String sim) {
                _sim = sim;
        }

        /**
         * Gets the ICCID.
         */
        public String getSim() {
                return _sim;
        }

        /**
         * Sets the IMSI, to be used together with the contract creation visitor.
         */
        public void setImsi(String imsi) {
                _imsi = imsi;
        }

        /**
         * Gets the IMSI.
         */
        public String getImsi() {
                return _imsi;
        }


        /**
         * Gets the PUK.
         */
        protected String getPuk() {
                return _puk;
        }

        /**
         * Sets the PUK.
         *
         *  @param pPuk the PUK, be used together with the contract creation procedure.
         */
        public void setPuk(String pPuk) {
                this._puk = pPuk;
        }

        /**
         * Gets the PUK2.
         */
        protected String getPuk2() {
                return _puk2;
        }

        /**
         * Sets the PUK2.
         *
         *  @param pPuk2 the PUK2, be used together with the contract creation procedure.
         */
        public void setPuk2(String pPuk2) {
                this._puk2 = pPuk2;
        }


        /**
         * Gets the value for sdpId that has been set through use of the
         * <code>setSdpId()<code>-function. If no value was set Long.MIN_VALUE
         * is returned and this will mean that the "old" sdp-id will be used.
         *
         * @return the sdpId
         */
        protected long getSdpId() {
                return _sdpId;
        }

        /**
         * Sets the sdpId to be used together with the contract creation procedure.
         *
         * @param pSdpId the sdpId to set
         */
        public void setSdpId(Long pSdpId) {
                // Null maps to the Long.MIN_VALUE marker, so the old sdpId is kept.
                if(pSdpId == null) {
                        _sdpId = Long.MIN_VALUE;
                } else {
                        _sdpId = pSdpId.longValue();
                }
        }

        /**
         * Gets the value for transactionId that has been set through use of the
         * <code>setTransactionId()<code>-function. If no value was set Long.MIN_VALUE
         * is returned and the transaction id of the new contract is not set.
         *
         * @return the transactionId
         */
        protected long getTransactionId() {
                return _transactionId;
        }

        /**
         * Sets the transactionId to be used together with the contract creation procedure.
         *
         * @param pTransactionId the transactionId to set
         */
        public void setTransactionId(Long pTransactionId) {
                // Null maps to the Long.MIN_VALUE marker, so the transaction id is not set on the
                // new contract.
                if(pTransactionId == null) {
                        _transactionId = Long.MIN_VALUE;
                } else {
                        _transactionId = pTransactionId.longValue();
                }
        }


        /**
         * Sets the porting request to be used for porting a directory number.
         *
         * @param pPortingRequestId the id of the porting request
         */
        public void setPortingRequestId(Long pPortingRequestId) {
                // A null id leaves any earlier porting request in place. Otherwise a cloned
                // request is stored.
                if(pPortingRequestId != null) {
                        _portingRequest =
                                PortingRequestService.getInstance()
                                .getClonedPortingRequest(pPortingRequestId);
                }
        }

        /**
         * Returns the porting request assigned to this visitor
         *
         */
        public PortingRequest getPortingRequest() {
                return _portingRequest;
        }

        /**
         * @see com.welroro.Contract.bscs_core.ContractCopyVisitor#copyALInformation()
         */
        @Override
        protected void copyALInformation() throws ComponentException, ValidationException {
        }

        public void setProvisioning(boolean pProvisioning) {
                this._provisioning = pProvisioning;
        }

        public boolean isProvisioning() {
                return _provisioning;
        }

        public void setPreactivatedResources(boolean pPreactivatedResources) {
                this._preactivatedResources = pPreactivatedResources;
        }

        public boolean isPreactivatedResources() {
                return _preactivatedResources;
        }

        /**
         * Flag, if contract is automatically activated after creation.
         * Defaults to true.
         * Set to false, if contract is to be put states other than ACTIVE on creation.
         *
         * @return the _automaticallyActivated
         */
        public boolean isAutomaticallyActivated() {
                return _automaticallyActivated;
        }

        /**
         * Sets whether the contract is automatically activated after creation.
         *
         * <p>
         * If this is set to false, the contract is NOT set to active state on creation.
         * The state has to be changed manually later on, if validity is desired.
         *
         * @param activateAutomatically the _automaticallyActivated to set
         */
        public void setAutomaticallyActivated(boolean activateAutomatically) {
                this._automaticallyActivated = activateAutomatically;
        }


}
