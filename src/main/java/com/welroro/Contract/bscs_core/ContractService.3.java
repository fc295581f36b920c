package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.contract.domain.CPEIndividualChargeHistory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ContractService extends DomainService implements Singleton {

    /* ******************************************************************************************
     * protected methods
     * ****************************************************************************************** */
    protected ResourceRegulation getResourceRegulation(SVLObject pIn) {
        // Returns null when NPCODE is not set. Otherwise the regulation is looked up by that id,
        // with CMS.RC6709 passed as the error code.
        return (!pIn.isAttributeSet("NPCODE")) ? null : getAbstractDomainObjectIByID(ResourceRegulation.class, getLongValue("NPCODE", pIn), "CMS.RC6709");
    }

    /********************************************************************************************
     * changes the profile of a contracted product element
     */
    public void changeProfile(String pVersion, SVLObject pInput, SVLObject pOutput, ContractI pCustomerContract) throws ComponentException {
        try {
            // Prepaid contract templates are rejected before any lookup.
            if (pCustomerContract.isPrepaidContractTemplateI()) {
                throw new ComponentException("CMS.RC6600");
            }

            long contractId = pCustomerContract.getIDI();
            // Both profile ids are mandatory. The old profile id is only used as part of each
            // per-service lookup key.
            long oldProfileId = getMandatoryLongValue("OLD_PROFILE_ID", pInput);
            long newProfileId = getMandatoryLongValue("NEW_PROFILE_ID", pInput);

            // get all necessary objects
            ProfileI newProfile = getAbstractDomainObjectIByID(Profile.class, newProfileId, "CMS.RC6608-001");

            // A missing or empty services list changes nothing, and null entries in the list are
            // skipped.
            if (pInput.isAttributeSet("services")) {
                SVLObjectList inputServices = getSVLObjectList("services", pInput);

                if (!inputServices.isEmpty()) {
                    SVLObject inputService = null;
                    for (int i = 0; i < inputServices.size(); i++) {
                        inputService = inputServices.get(i);
                        if (inputService != null) {
                            // look up a clone of the contracted product element by
                            // contract id, service code and old profile id
                            Serializable[] value = new Serializable[]{
                                    Long.valueOf(contractId),
                                    Long.valueOf(getLongValue("SNCODE", inputService)),
                                    Long.valueOf(oldProfileId)
                            };
                            ContractedProductElement cpe =
                                    getClonedAbstractDomainObjectI(ContractedProductElement.class,
                                            value, "CMS.RC6608-003");
                            // now change the profile
                            ChangeProfileVisitor visitor = new ChangeProfileVisitor(newProfile);
                            // The visitor is applied to each looked-up element separately. An
                            // element that cannot be found for a service raises CMS.RC6608-003.
                            cpe.accept(visitor);
                        }
                    }
                }
            }
        } catch (ComponentException valExc) {
            // Every ComponentException from this method is rethrown through getDomainException.
            throw getDomainException(valExc);
        }
    }

    /********************************************************************************************
     * fill given SVLObject with contract service specific values
     */
    private SVLObject fillSVLObjectWithContractService(String pVersion,
                                                       ContractedProductElement pCPE) throws ComponentException {
        // Builds the output record for one contracted product element. The fields that follow are
        // written only when the CPE, its product element or an active license provides them.
        SVLObject contractServiceSVLObject = xfactory.createSVLObject();
        contractServiceSVLObject.setValue("PROFILE_ID", pCPE.getProfileId());

        SimpleProductI lSimpleProductI = pCPE.getSimpleProduct();

        contractServiceSVLObject.setValue("SPCODE", lSimpleProductI.getIDI());
        contractServiceSVLObject.setValue("SPCODE_PUB", lSimpleProductI.getShortNameI());

        ProductElementI lProductElementI = pCPE.getProductElementI();

        contractServiceSVLObject.setValue("SNCODE", lProductElementI.getIDI());
        contractServiceSVLObject.setValue("SNCODE_PUB", lProductElementI.getShortNameI());

        boolean lHasParameters = !pCPE.getCurrentParameterValueNodes().isEmpty();

        // PARAMS_IND is written only when true, so its absence means the CPE has no current
        // parameter values.
        if (lHasParameters) {
            contractServiceSVLObject.setValue("PARAMS_IND", lHasParameters);
        }

        char periodType = ((ProductElement) lProductElementI).getOvwPeriodType();
        int periodLength = ((ProductElement) lProductElementI).getOvwPeriodLength();
        // The initial charge period flag is reported only when both the overwrite period type and
        // the overwrite period length are set.
        if (!NullConversion.isNull(periodType) && !NullConversion.isNull(periodLength)) {
            boolean isInitialChargePeriod = pCPE.isWithinChargeOverwritePeriod();
            contractServiceSVLObject.setValue("IS_INITIAL_CHARGE_PERIOD", isInitialChargePeriod);
        }

        fillAccessFee(pCPE, contractServiceSVLObject);
        fillSubscriptionFee(pCPE, contractServiceSVLObject);
        fillAdvancedAccessFee(pCPE, contractServiceSVLObject);

        CPEStatusHistoryI lCurrentStatusEntry = pCPE.getCurrentStatusEntry();

        // This state is reused further down to choose between pending and current BSG assignments.
        int lStateI = lCurrentStatusEntry.getStateI();

        contractServiceSVLObject.setValue("COS_STATUS", lStateI);

        long lTime = lCurrentStatusEntry.getValidFromDateTimeI();

        // Each optional value is written only when NullConversion does not flag it as null, so
        // missing dates and reasons are absent rather than empty.
        if (!NullConversion.isNull(lTime)) {
            SVLDateTime svlTime = xfactory.createSVLDateTime(lTime);
            contractServiceSVLObject.setValue("COS_STATUS_DATE", svlTime);
        }

        if (!NullConversion.isNull(lCurrentStatusEntry.getUserReason())) {
            contractServiceSVLObject.setValue("USER_REASON", lCurrentStatusEntry.getUserReason());
        }

        lTime = pCPE.getLastActivationDateTimeI();

        if (!NullConversion.isNull(lTime)) {
            SVLDateTime svlTime = xfactory.createSVLDateTime(lTime);
            contractServiceSVLObject.setValue("COS_LAST_ACT_DATE", svlTime);
        }

        CPEStatusHistoryI pendingStatus = pCPE.getPendingStatusEntryI();
        if (pendingStatus != null) {
            if (!NullConversion.isNull(pendingStatus.getUserReason())) {
                contractServiceSVLObject.setValue("PENDING_USER_REASON", pendingStatus.getUserReason());
            }
            contractServiceSVLObject.setValue("COS_PENDING_STATUS", pendingStatus.getStateI());
            contractServiceSVLObject.setValue("REASON", pendingStatus.getReasonI());
            TaskI task = pendingStatus.getTaskI();
            // The pending request id and pending status date come from the task. Without a task,
            // only the pending state, reason and user reason are reported.
            if (task != null) {
                contractServiceSVLObject.setValue("CO_REQ_PENDING", task.getIDI());
                SVLDate lodtSvlDate = xfactory.createSVLDate(task.getActionDateI());
                contractServiceSVLObject.setValue("COS_PENDING_STATUS_DATE", lodtSvlDate);
            }
        }

        ContractedSellingDataI lContractedSellingDataI = pCPE.getContractedSellingDataI();

        if (lContractedSellingDataI != null) {
            contractServiceSVLObject.setValue("COS_QUANTITY", lContractedSellingDataI.getQuantityI());
        }

        int lDate = pCPE.getTrialPeriodEndDateI();

        if (!NullConversion.isNull(lDate)) {
            setCAASDateValue("COS_TRIAL_END_DATE", contractServiceSVLObject, lDate);
        }

        CurrencyI theCurrency = pCPE.getCurrencyI();
        if (theCurrency != null) {
            contractServiceSVLObject.setValue("COS_CURRENCY", theCurrency.getIDI());
            contractServiceSVLObject.setValue("COS_CURRENCY_PUB", theCurrency.getLetterCodeI());
        }

        lDate = pCPE.getLastBillingDateI();

        if (!NullConversion.isNull(lDate)) {
            // The last billing date is a CAAS date and must be converted to milliseconds before
            // building a date-time. The trial end date above is written as a CAAS date directly.
            SVLDateTime svlTime = xfactory.createSVLDateTime(CAASDateConverter.toMilliSeconds(lDate));
            contractServiceSVLObject.setValue("COS_DATE_BILLED", svlTime);
        }

        ProductElement lProdElement = (ProductElement) lProductElementI;
        // Usage payment condition is reported only when the default payment condition is not 3.
        // The value is 2 for a prepaid CPE and 1 otherwise. The time package fields appear only
        // for prepaid CPEs that have one.
        if (lProdElement.getUSGDefaultPaymentCondition() != 3) {
            boolean isPrepaidCpe = pCPE.isPrepaidI();
            if (isPrepaidCpe) {
                contractServiceSVLObject.setValue("CS_PAYMENT_CONDITION_USG_IND",
                        2);
                PrepaidTimePackageI pTimePack = pCPE.getPrepaidTimePackageI();
                if (pTimePack != null) {
                    contractServiceSVLObject.setValue("CS_PREPAID_TP_ID", pTimePack.getIDI());
                    contractServiceSVLObject.setValue("CS_PREPAID_TP_ID_PUB", pTimePack.getPublicKey());
                }
            } else {
                contractServiceSVLObject.setValue("CS_PAYMENT_CONDITION_USG_IND",
                        1);
            }
        }

        // Individual charge fields depend on the individual charging license. Without it they are
        // never written.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())) {
            fillIndividualCharge(contractServiceSVLObject, pCPE);
        }

        // payment condition of one-time and recurring charges
        boolean createsOneTimeAndRecCharges = pCPE.isBillingRelevant();
        // One-time and recurring payment condition and the charging schedule are reported only for
        // billing-relevant CPEs with a current attribute entry. The condition is 2 when that entry
        // is prepaid and 1 otherwise.
        if (createsOneTimeAndRecCharges) {
            CPEAttrHistoryNoNetProvisioning attrEntry = pCPE.getCurrentAttrEntryNNP();
            if (attrEntry != null) {
                if (attrEntry.isPrepaidFlag()) {
                    contractServiceSVLObject.setValue("CS_PAYMENT_CONDITION_ONETIME_REC",
                            2);
                } else {
                    contractServiceSVLObject.setValue("CS_PAYMENT_CONDITION_ONETIME_REC",
                            1);
                }
                contractServiceSVLObject.setValue("CHARGING_SCHEDULE",
                        attrEntry.getChargingSchedule());
            }
        }

        // Directory numbers, ports, CUG memberships and BSG configuration are reported only for
        // CPEs that have a network service.
        NetworkServiceI netServiceI = pCPE.getNetworkService();

        if (netServiceI != null) {
            List<ContractedDNPropertiesI> contractedPropertiesList =
                    pCPE.getContractedDNPropertiesI();
            if (!contractedPropertiesList.isEmpty()) {
                SVLObjectList dnSVLObjectList =
                        xfactory.createSVLObjectList(contractedPropertiesList.size());
                contractServiceSVLObject.setValue("directory numbers", dnSVLObjectList);

                int lSize = contractedPropertiesList.size();

                for (int i = 0; i < lSize; i++) {
                    ContractedDNPropertiesI contractedProperties =
                            contractedPropertiesList.get(i);

                    SVLObject contractedPropertiesSVLObject =
                            getSvlObject(contractedProperties);

                    dnSVLObjectList.add(contractedPropertiesSVLObject);
                }
            }

            List<ContractedPortPropertiesI> contractedPortPropertiesList = pCPE.getContractedPortPropertiesI();

            if (!contractedPortPropertiesList.isEmpty()) {
                SVLObjectList portSVLObjectList =
                        xfactory.createSVLObjectList(contractedPortPropertiesList.size());

                contractServiceSVLObject.setValue("ports", portSVLObjectList);

                Iterator<ContractedPortPropertiesI> iter = contractedPortPropertiesList.iterator();
                ContractedPortPropertiesI contractedPortProperties;

                while (iter.hasNext()) {
                    contractedPortProperties = iter.next();

                    SVLObject contractedPortPropertiesSVLObject = xfactory.createSVLObject();

                    // Ports in state 6 are left out. The list is already attached to the output,
                    // so it can appear empty when every port is in state 6.
                    if (contractedPortProperties.getStateI() != 6) {
                        PortI lPortI = contractedPortProperties.getPortI();
                        contractedPortPropertiesSVLObject.setValue("COSP_PORTNUM", lPortI.getPortNumberI());
                        contractedPortPropertiesSVLObject.setValue("COSP_STATUS", contractedPortProperties.getStateI());
                        contractedPortPropertiesSVLObject.setValue("COSP_PORT_NP", lPortI.getResourceRegulationI().getIDI());
                        contractedPortPropertiesSVLObject.setValue("COSP_PORT_NP_PUB",
                                lPortI.getResourceRegulationI().getShortDescriptionI());
                        contractedPortPropertiesSVLObject.setValue("PORT_ID", lPortI.getIDI());
                        portSVLObjectList.add(contractedPortPropertiesSVLObject);
                    }

                }
            }

            if (netServiceI.isCUGServiceI()) {
                HashMap<Long, ClosedUserGroupI> vCugIndexToClosedUserGroup = new HashMap<Long, ClosedUserGroupI>();

                List<ContractedCUGPropertiesI> cugMembershipsListI;
                long lContrDeactValidFrom = 0;
                // When the contract's current status is 4, the deactivated CUG memberships are
                // listed instead of the active ones. The contract status valid-from date is kept
                // so the filter below matches members deactivated together with the contract.
                if (pCPE.getContractI().getCurrentStatusI().getStateI() != 4) {
                    cugMembershipsListI = pCPE.getContractedCUGPropertiesI();
                } else {
                    cugMembershipsListI = pCPE.getDeactiveContractedCUGPropertiesI();
                    lContrDeactValidFrom = pCPE.getContractI().getCurrentStatusI().getValidFromDateI();
                }
                if (!cugMembershipsListI.isEmpty()) {
                    SVLObjectList cugMembershipsSVLObjectList = xfactory.createSVLObjectList();

                    contractServiceSVLObject.setValue("CUG_memberships", cugMembershipsSVLObjectList);

                    Iterator<ContractedCUGPropertiesI> iter1I = cugMembershipsListI.iterator();

                    ContractedCUGPropertiesI cugMemberI;
                    while (iter1I.hasNext()) {
                        cugMemberI = iter1I.next();

                        // A member in state 4 is skipped unless its deactivation date equals
                        // lContrDeactValidFrom. When the contract is not in state 4 that value
                        // stays 0, so a state-4 member is kept only if its deactivation date is 0.
                        if ((cugMemberI.getCurrentStateI() == 4)
                                && (cugMemberI.getDeactivationDateI() != lContrDeactValidFrom)) {
                            continue;
                        } else {
                            SVLObject cugMembershipSVLObject = getSvlObject(cugMemberI);

                            cugMembershipsSVLObjectList.add(cugMembershipSVLObject);

                            // The map is keyed by the membership's own id. It resolves the
                            // preferred CUG indexes in the BSG configuration below. Only kept
                            // members are put in, so an index pointing at a skipped member
                            // resolves to nothing.
                            vCugIndexToClosedUserGroup.put(
                                    Long.valueOf(cugMemberI.getIDI())
                                    , cugMemberI.getClosedUserGroupI());

                            List<ContractedBSGPropertiesI> assignedBSGsListI;
                            // The pending BSG assignments are shown when the service status is 5
                            // or 1, or the membership itself is in state 1. Otherwise the current
                            // ones are shown.
                            if ((lStateI == 5)
                                    || (lStateI == 1)
                                    || (cugMemberI.getCurrentStateI() == 1)) {
                                assignedBSGsListI = cugMemberI.getPendingContractedBasicServiceGroupsI();
                            } else {
                                assignedBSGsListI = cugMemberI.getContractedBasicServiceGroupsI();
                            }

                            if (!assignedBSGsListI.isEmpty()) {
                                SVLObjectList bsgAssignmentSVLObjectList = xfactory.createSVLObjectList();

                                cugMembershipSVLObject.setValue("basicServiceGroupAssigments",
                                        bsgAssignmentSVLObjectList);

                                Iterator<ContractedBSGPropertiesI> iter2I = assignedBSGsListI.iterator();

                                ContractedBSGPropertiesI assignedBSGI;

                                while (iter2I.hasNext()) {
                                    assignedBSGI = iter2I.next();

                                    SVLObject bsgAssignmentSVLObject =
                                            xfactory.createSVLObject();
                                    bsgAssignmentSVLObject.setValue("BSG_ID",
                                            assignedBSGI.getBasicServiceGroupI().getIDI());
                                    bsgAssignmentSVLObject.setValue("BSG_DES",
                                            assignedBSGI.getBasicServiceGroupI().getDescriptionI());

                                    bsgAssignmentSVLObjectList.add(bsgAssignmentSVLObject);
                                }
                            }
                        }
                    }
                }
                // The BSG configuration is listed even when there are no CUG memberships. The map
                // is then empty, so every entry gets -1L and an empty name.
                List<ContractedBSGPropertiesI> bsgConfigurationListI =
                        pCPE.getContractedBSGPropertiesI();

                if (!bsgConfigurationListI.isEmpty()) {
                    SVLObjectList bsgConfigsSVLObjectList = xfactory.createSVLObjectList();

                    contractServiceSVLObject.setValue("BSG_configuration",
                            bsgConfigsSVLObjectList);

                    Iterator<ContractedBSGPropertiesI> lIterBsgs =
                            bsgConfigurationListI.iterator();

                    ContractedBSGPropertiesI configuredBSGI;

                    while (lIterBsgs.hasNext()) {
                        configuredBSGI = lIterBsgs.next();

                        SVLObject bsgConfigSVLObject = xfactory.createSVLObject();

                        bsgConfigsSVLObjectList.add(bsgConfigSVLObject);

                        bsgConfigSVLObject.setValue("BSG_ID",
                                configuredBSGI.getBasicServiceGroupI().getIDI());
                        bsgConfigSVLObject.setValue("BSG_DES",
                                configuredBSGI.getBasicServiceGroupI().getDescriptionI());
                        long prefCUGId;
                        String prefCUGName;
                        // The pending preferred index wins over the current one. -1L means no
                        // preference, and an index missing from the map counts the same. If
                        // neither index resolves, the output is -1L with an empty name.
                        if ((configuredBSGI.getPendingPreferredCUGIndexI() != -1L)
                                && (vCugIndexToClosedUserGroup
                                .get(configuredBSGI.getPendingPreferredCUGIndexI())
                                != null)) {
                            prefCUGId = vCugIndexToClosedUserGroup
                                    .get(configuredBSGI.getPendingPreferredCUGIndexI()).getIDI();
                            prefCUGName = vCugIndexToClosedUserGroup
                                    .get(configuredBSGI.getPendingPreferredCUGIndexI())
                                    .getCugAgreementI().getNameI();
                        } else if ((configuredBSGI.getPreferredCUGIndexI() != -1L)
                                && (vCugIndexToClosedUserGroup
                                .get(configuredBSGI.getPreferredCUGIndexI())
                                != null)) {
                            prefCUGId = vCugIndexToClosedUserGroup
                                    .get(configuredBSGI.getPreferredCUGIndexI()).getIDI();
                            prefCUGName = vCugIndexToClosedUserGroup
                                    .get(configuredBSGI.getPreferredCUGIndexI())
                                    .getCugAgreementI().getNameI();
                        } else {
                            prefCUGId = -1L;
                            prefCUGName = "";
                        }
                        bsgConfigSVLObject.setValue("PREFERED_CUG_ID", prefCUGId);
                        bsgConfigSVLObject.setValue("PREFERED_CUG_NAME", prefCUGName);
                    }
                }
            }


        }
        return contractServiceSVLObject;
    }

    private void fillIndividualCharge(SVLObject contractServiceSVLObject, ContractedProductElement pCPE) {
        // Fill if charge overwrite is allowed only.
        if (((ProductElement) pCPE.getProductElementI()).isCustomizableCharging()) {
            CPEIndividualChargeHistory curIndCharge = pCPE.getCurrentIndividualChargeHistory();
            if (curIndCharge != null) {
                contractServiceSVLObject.setValue("IND_CHARGING", curIndCharge.getChargeFlag());
                contractServiceSVLObject.setValue("CHARGE_INTERVAL_LENGTH", curIndCharge.getChargePeriod());
                // Without the non-monthly recurring charges license the wait period is reported.
                // With it, the initial billing date and deactivation option are reported instead.
                if (!LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES})) {
                    contractServiceSVLObject.setValue("WAIT_PERIOD_LENGTH", curIndCharge.getWaitPeriod());
                } else {
                    contractServiceSVLObject.setValue("INITIAL_BILLING_DATE", xfactory.createSVLDateTime(curIndCharge.getInitialBillingDate()));
                    contractServiceSVLObject.setValue("DEACTIVATION_OPTION", curIndCharge.getDeactivationOption());
                }
                SVLDateTime lDateTime = xfactory.createSVLDateTime(curIndCharge.getValidToDate());
                contractServiceSVLObject.setValue("IND_CHARGING_VALID_TO", lDateTime);

            }
        }
    }

    /**
     * Divides the bill period by the charge period using integer division, e.g. 12 and 3 give 4,
     * and 7 and 2 give 3. If either value is 0 or negative, the bill period is returned unchanged,
     * e.g. 6 and 0 give 6.
     */
    private int calculatePeriod(int pBillPeriod, int pChargePeriod) {
        int adjustedPeriod = pBillPeriod;
        if (pBillPeriod > 0 && pChargePeriod > 0) {
            adjustedPeriod = pBillPeriod / pChargePeriod;
        }
        return adjustedPeriod;
    }

    /********************************************************************************************
     * fills access / subscription fee defaults
     */
    protected void fillAccessFee(ContractedProductElement pCPE, SVLObject contractServiceSVLObject) {
        ContractedAccessPricingElement lContractedAccessPricingElement =
                (ContractedAccessPricingElement) pCPE.getContractedCompositePricingElement().getContractedAccessPricingElement();
        PricingElementI lPricingElement = lContractedAccessPricingElement.getPricingElement();

        // Without a pricing element no access fee field is written at all, not even ORIG_ACC or
        // CALC_ACC.
        if (lPricingElement == null) {
            return; // fine, access fee not available
        }
        contractServiceSVLObject.setValue("ORIG_ACC", lContractedAccessPricingElement.getPredefinedAmount());
        contractServiceSVLObject.setValue("CALC_ACC", lContractedAccessPricingElement.getCalculatedAmountI());

        double value = lContractedAccessPricingElement.getCalculatedPredefinedOverwrittenAmount();

        if (!NullConversion.isNull(value)) {
            contractServiceSVLObject.setValue("ORIG_ACC_OVW", value);
        }

        double lValue = lContractedAccessPricingElement.getAmount();

        if (!NullConversion.isNull(lValue)) {
            // A non-absolute amount is scaled by 100 before output, e.g. 0.25 becomes 25.0.
            // Absolute amounts pass through as they are.
            if (!lContractedAccessPricingElement.isAbsolutAmountI()) {
                lValue *= 100;
            }
            contractServiceSVLObject.setValue("COS_ACCFEE_OVW", lValue);
        }

        String amountFlag = lContractedAccessPricingElement.getAmountFlagI();
        // The override type and period are written only when an amount flag is set, so they appear
        // together or not at all.
        if (!NullConversion.isNull(amountFlag)) {
            int period = lContractedAccessPricingElement.getPeriodI();
            if (LicenseUtilsFacade.
                    checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())
                    && !NullConversion.isNull(pCPE.getCurrentIndividualChargeHistory())) {
                // The period is rescaled only when individual charging is licensed and the CPE has
                // a current individual charge history. Otherwise the pricing element's own period
                // is reported.
                period = calculatePeriod(lContractedAccessPricingElement.getPeriodI(),
                        pCPE.getCurrentIndividualChargeHistory().getChargePeriod());
            }
            contractServiceSVLObject.setValue("COS_ACCFEE_OVW_TYPE", amountFlag);
            contractServiceSVLObject.setValue("COS_ACCFEE_OVW_PRD", period);
        }
    }

}
