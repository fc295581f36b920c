package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.FUAccountHistI;
import com.welroro.Contract.bscs_core.external.FUAccountI;
import com.welroro.Contract.bscs_core.external.FraudDetectionI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ContractService
        extends DomainService
        implements Singleton {

    public void readContractedDevice(final String pVersion,
                                     final SVLObject pInput,
                                     final SVLObject pOutput,
                                     final ContractI pCustomerContract) throws ComponentException {

        pOutput.setValue("CO_ID", pCustomerContract.getIDI());
        pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());

        final NetworkI network = pCustomerContract.getContractedCompositeProductI().getNetworkI();
        // The network is mandatory. CO_ID has already been written when this throws.
        if (network == null) {
            throw new ComponentException("CMS.RC6711", new Object[]{"PLCODE"});
        }

        pOutput.setValue("PLCODE", network.getIDI());
        pOutput.setValue("PLCODE_PUB", network.getPublicKey());


        ContractedCompositeProduct coCompProd = (ContractedCompositeProduct) pCustomerContract.getContractedCompositeProductI();
        List<ContractedResourcesPropertiesI> props;
        // contract state 4 reads the numbered resources, all others the activated ones
        if (pCustomerContract.getCurrentStatusI().getStateI() == 4) {
            props = coCompProd.getAllNumberedContractedResourcesProperties();
        } else {
            props = coCompProd.getAllActivatedContractedResourcesProperties();
        }

        // Exit if nothing is found.
        if (props.isEmpty()) {
            return;
        }

        // All numbered contracted resources have the same HLR (contraint)
        final ContractedResourcesProperties firstProp = (ContractedResourcesProperties) props.get(0);

        final HLRI hlr = firstProp.getHLRI();

        // the HLR is mandatory
        if (hlr == null) {
            throw new ComponentException("CMS.RC6712", new Object[]{"HLCODE"});
        }

        pOutput.setValue("HLCODE", hlr.getIDI());
        pOutput.setValue("HLCODE_PUB", hlr.getPublicKeyI());


        // the first device is also written to the top level of the output
        fillDeviceData(firstProp, pOutput);

        SVLObjectList devices = xfactory.createSVLObjectList();
        pOutput.setValue("devices", devices);

        // The first entry is written to the list as well, so it appears both at top level and as
        // devices[0].
        Iterator<ContractedResourcesPropertiesI> propsIter = props.iterator();
        while (propsIter.hasNext()) {
            final ContractedResourcesProperties prop = (ContractedResourcesProperties) propsIter.next();
            SVLObject device = xfactory.createSVLObject();
            devices.add(device);
            device.setValue("CD_ID", prop.getSimID());

            fillDeviceData(prop, device);
        }
    }

    private void fillDeviceData(ContractedResourcesProperties prop, SVLObject out) {
        ResourceI res = prop.getStorageMediumI();
        // Storage medium fields are written only when a storage medium is attached. Port fields
        // follow the same rule independently.
        if (res != null) {
            StorageMediumI sm = (StorageMediumI) res;
            fillSvlObject(out, prop, sm);
        }

        ResourceI resPort = prop.getPortI();
        if (resPort != null) {
            PortI port = (PortI) resPort;

            SVLObject outPortObject = xfactory.createSVLObject();
            outPortObject.setValue("PORT_NUM", port.getDescriptionI());
            outPortObject.setValue("PORT_NPCODE", port.getResourceRegulationI().getIDI());
            outPortObject.setValue("PORT_NPCODE_PUB", port.getResourceRegulationI().getShortDescriptionI());

            // the port is output as an array
            SVLObjectList portObject = xfactory.createSVLObjectList();
            out.setValue("ports", portObject);
            portObject.add(outPortObject);
        }

    }

    protected void fillSvlObject(final SVLObject out,
                                 final ContractedResourcesProperties prop,
                                 final StorageMediumI sm) {
        /*
         * Fill the output object with SM being associated with the ContractedResourceProperties
         */

        out.setValue("CO_STMEDNO", sm.getSerialNumberI());

        // only value the dealerID when necessary
        OrgNodeI lDealer = sm.getDealerI();
        if (lDealer != null) {
            out.setValue("CO_STMED_DEALER_ID", lDealer.getCustomerIdI());
            out.setValue("CO_STMED_DEALER_ID_PUB", lDealer.getPublicKeyI());
        }

        // only value the smcID when necessary
        AbstractDomainObjectI lADO = sm.getResourceTemplateI();
        if (lADO != null) {
            out.setValue("SMC_ID", lADO.getIDI());
        }
        // only value the electricalPers when necessary
        lADO = sm.getElectricalPersonalizationI();
        if (lADO != null) {
            out.setValue("ID_E", lADO.getIDI());
            // The description is read again from the storage medium rather than from lADO, which
            // holds the same personalization.
            out.setValue("DESC_E", sm.getElectricalPersonalizationI().getDescriptionI());
        }

        // only value the grapphicsPers when necessary
        lADO = sm.getGraphicalPersonalizationI();
        if (lADO != null) {
            out.setValue("ID_G", lADO.getIDI());
            out.setValue("DESC_G", sm.getGraphicalPersonalizationI().getDescriptionI());
        }

        out.setValue("PUK", sm.getPukI());
        out.setValue("PUK_2", sm.getPuk2I());
        out.setValue("PIN", sm.getPinI());
        out.setValue("PIN_2", sm.getPin2I());
        out.setValue("SIS", sm.getSubscriberIDSecurityNumberI());

        long date = sm.getLastModificationDateI();
        // The modification date is written unconditionally; only the user below is checked for
        // null.
        setCAASTimeValue("SM_MODDATE", out, date);

        // only value the SM_LAST_MOD_USER when available
        String losUser = sm.getLastModificationUserI();
        if (null != losUser) {
            out.setValue("SM_LAST_MOD_USER", losUser);
        }

        // DEVICE_STATUS is set for every device that has a storage medium, after all optional
        // fields.
        out.setValue("DEVICE_STATUS", prop.getState());
    }

    public void readContractedRatePlanHistory(final String pVersion,
                                              final SVLObject pInput,
                                              final SVLObject pOutput,
                                              final ContractI pCustomerContract) throws ComponentException {

        pOutput.setValue("CO_ID", pCustomerContract.getIDI());
        pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());

        List<?> history = pCustomerContract.getContractedCompositeProductI().getHistoryI();

        // only value a contracted composite product history when necessary
        if (!history.isEmpty()) {
            SVLObjectList historyObject = xfactory.createSVLObjectList();

            Iterator<?> iter = history.iterator();
            while (iter.hasNext()) {
                final ContractedCompositeProductHistory historyEntry = (ContractedCompositeProductHistory) iter.next();
                SVLObject outObject = getSvlObject(historyEntry);

                historyObject.add(outObject);
            }

            pOutput.setValue("contracted composite product history", historyObject);
        }
    }

    protected SVLObject getSvlObject(final ContractedCompositeProductHistory historyEntry) {
        /*
         * create an SVLObject which contains a ContractedCompositeProductHIstory entry
         */
        SVLObject outObject = xfactory.createSVLObject();
        outObject.setValue("RP_SEQNO", historyEntry.getIDI());
        outObject.setValue("RPCODE", historyEntry.getCompositeProductI().getIDI());
        outObject.setValue("RPCODE_PUB", historyEntry.getCompositeProductI().getShortNameI());
        outObject.setValue("RP_USERLASTMOD", historyEntry.getUserOfLastModificationI());
        // The same valid-from value is written twice, once as a date and once as a date-time.
        outObject.setValue("RP_VALID_FROM", xfactory.createSVLDate(historyEntry.getValidFromDateOfCompositeProductI()));
        outObject.setValue("RP_VALID_FROM_TIME", xfactory.createSVLDateTime(historyEntry.getValidFromDateOfCompositeProductI()));
        return outObject;
    }

    public void readCreditLimit(final String pVersion,
                                final SVLObject pInput,
                                final SVLObject pOutput,
                                final ContractI pCustomerContract) throws ComponentException {

        pOutput.setValue("CO_ID", pCustomerContract.getIDI());
        pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());

        PaymentSectionI paymentSection = pCustomerContract.getPaymentSectionI();
        pOutput.setValue("ENABLED", paymentSection.isCreditCheckEnabledI());

        int startDate = paymentSection.getStartDateI();
        // Dates are written only when NullConversion reports a value. Otherwise the key stays
        // absent.
        if (!NullConversion.isNull(startDate)) {
            setCAASDateValue("START_DATE", pOutput, startDate);
        }

        int endDate = paymentSection.getEndDateI();
        if (!NullConversion.isNull(endDate)) {
            setCAASDateValue("END_DATE", pOutput, endDate);
        }

        pOutput.setValue("DAILY_CH_AMOUNT", paymentSection.getCreditLimitForDailyCheckAsFlatAmountI());

        // set the thresholds per day for the daily check
        ThresholdI lFstDailyThresholdI = paymentSection.getDailyThresholdI(1);
        if (lFstDailyThresholdI != null) {
            pOutput.setValue("DAILY_THRESHOLD1", lFstDailyThresholdI.getIDI());
            pOutput.setValue("DAILY_THRESHOLD1_PUB", lFstDailyThresholdI.getPublicKey());
        }

        ThresholdI lSndDailyThresholdI = paymentSection.getDailyThresholdI(2);
        if (lSndDailyThresholdI != null) {
            pOutput.setValue("DAILY_THRESHOLD2", lSndDailyThresholdI.getIDI());
            pOutput.setValue("DAILY_THRESHOLD2_PUB", lSndDailyThresholdI.getPublicKey());
        }

        ThresholdI lThrdDailyThresholdI = paymentSection.getDailyThresholdI(3);
        if (lThrdDailyThresholdI != null) {
            pOutput.setValue("DAILY_THRESHOLD3", lThrdDailyThresholdI.getIDI());
            pOutput.setValue("DAILY_THRESHOLD3_PUB", lThrdDailyThresholdI.getPublicKey());
        }

        pOutput.setValue("PERIOD_CH_AMOUNT", paymentSection.getCreditLimitForPeriodicalCheckAsFlatAmountI());
        pOutput.setValue("CREDIT_LIMIT_DAYS", paymentSection.getPeriodI());

        // set the thresholds per day for the periodical check
        ThresholdI lFstPeriodicThresholdI = paymentSection.getPeriodicThresholdI(1);
        if (lFstPeriodicThresholdI != null) {
            pOutput.setValue("PERIOD_THRESHOLD1", lFstPeriodicThresholdI.getIDI());
            pOutput.setValue("PERIOD_THRESHOLD1_PUB", lFstPeriodicThresholdI.getPublicKey());
        }

        ThresholdI lSecPeriodicThresholdI = paymentSection.getPeriodicThresholdI(2);
        if (lSecPeriodicThresholdI != null) {
            pOutput.setValue("PERIOD_THRESHOLD2", lSecPeriodicThresholdI.getIDI());
            pOutput.setValue("PERIOD_THRESHOLD2_PUB", lSecPeriodicThresholdI.getPublicKey());
        }

        ThresholdI lthrdPeriodicThresholdI = paymentSection.getPeriodicThresholdI(3);
        if (lthrdPeriodicThresholdI != null) {
            pOutput.setValue("PERIOD_THRESHOLD3", lthrdPeriodicThresholdI.getIDI());
            pOutput.setValue("PERIOD_THRESHOLD3_PUB", lthrdPeriodicThresholdI.getPublicKey());
        }

        PaymentSection paymentSectionImplObj = ((PaymentSection) paymentSection);
        // The daily SDR limit comes from the current history entry, so the key is absent when no
        // current entry exists.
        if (paymentSectionImplObj.getCurrent() != null) {
            double lValue = ((PaymentSectionHistory) paymentSectionImplObj.getCurrent()).getDailySDRLimitPerSubscriber();
            pOutput.setValue("DLY_SDR_LIMIT", lValue);
        }

        // the call specific values are only set when a fraud detection exists
        FraudDetectionI fraudDetection = paymentSection.getFraudDetectionI();
        // Without a fraud detection, none of the accumulated amounts or overflow dates are
        // written.
        if (fraudDetection != null) {
            int enabledDate = fraudDetection.getDateOfLastChangesI();
            if (!NullConversion.isNull(enabledDate)) {
                setCAASDateValue("DATA_CHANGED_RLH", pOutput, enabledDate);
            }

            double dayAmmount = fraudDetection.getAccumulatedAmountsForDailyCheckI();
            // -Double.MAX_VALUE marks an absent accumulated amount. Only real amounts are written.
            if (dayAmmount != -Double.MAX_VALUE) {
                pOutput.setValue("UNBILLED_DAY_AMOUNT", dayAmmount);
            }

            int detectedDate = fraudDetection.getDailyOverflowDateI();
            if (!NullConversion.isNull(detectedDate)) {
                setCAASDateValue("DAY_DETECTED_DATE", pOutput, detectedDate);
            }

            double perAmmount = fraudDetection.getAccumulatedAmountsForPeriodicCheckI();
            if (perAmmount != -Double.MAX_VALUE) {
                pOutput.setValue("UNB_PERIODIC_AMOUNT", perAmmount);
            }

            int detectDate = fraudDetection.getPeriodicOverflowDateI();
            if (!NullConversion.isNull(detectDate)) {
                setCAASDateValue("PERIOD_DETECTED_DATE", pOutput, detectDate);
            }
        }
    }

    public void readContractedServices(final String pVersion,
                                       final SVLObject pInput,
                                       final SVLObject pOutput,
                                       final ContractI pCustomerContract) throws ComponentException {
        try {
            // Prepaid contract templates need an extra permission. The check runs before any
            // output is built.
            if (pCustomerContract.isPrepaidContractTemplateI()) {
                UserI theUser = ServiceContext.getCurrent().getUser();

                if (!theUser.hasPermission("PermContractTemplates")) {
                    throw (new ComponentException("CMS.RC6601"));
                }
            }

            SVLObjectList contractServicesSVLObjectList = xfactory.createSVLObjectList();
            ContractedCompositeProductI ccpI = pCustomerContract.getContractedCompositeProductI();
            ContractedCompositeProduct ccp = (ContractedCompositeProduct) ccpI;
            long spcode = getLongValue("SPCODE", pInput);
            long sncode = getLongValue("SNCODE", pInput);

            long profileId = getLongValue("PROFILE_ID", pInput);
            Vector<ContractedProductElement> cpes = ccp.getContractedProductElements();
            // An empty element list skips every check and returns an empty service list without
            // error, even when codes were given.
            if (!cpes.isEmpty()) {
                boolean foundSP = false;
                boolean foundSN = false;
                boolean foundProfile = false;
                // Iterate overall contracted product elements
                for (int i = 0, lSize = cpes.size(); i < lSize; i++) {
                    final ContractedProductElement cpe = cpes.get(i);
                    // lookup sncode if needed
                    if (NullConversion.isNull(sncode)
                            || (sncode == cpe.getProductElementID())) {
                        foundSN = true;
                        // lookup spcode if neeeded
                        if (NullConversion.isNull(spcode)
                                || (spcode == cpe.getCurrentSPEntry().getSPCodeI())) {
                            foundSP = true;
                            // lookup profileId if needed
                            if (NullConversion.isNull(profileId)
                                    || (profileId == cpe.getProfileId())) {
                                foundProfile = true;
                                SVLObject svlServiceObject = fillSVLObjectWithContractService(pVersion, cpe);
                                contractServicesSVLObjectList.add(svlServiceObject);
                            }
                        }
                    }
                }

                // Failures are reported in filter order: service first, then package, then
                // profile. foundSP can only be true if foundSN is, so a service mismatch always
                // hides a package mismatch.
                if (!foundSN) {
                    CompositeProductI locRp = ccp.getCompositeProductI();
                    // The message differs depending on whether a service package was also
                    // requested.
                    if (!NullConversion.isNull(spcode)) {
                        throw (new ComponentException("CMS.RC6703-002",
                                new Object[]{Long.valueOf(sncode), Long.valueOf(spcode), Long.valueOf(
                                locRp.getIDI()), Long.valueOf(locRp.getVersionCodeI())}));
                    } else {
                        throw (new ComponentException("CMS.RC6608-004",
                                new Object[]{
                                Long.valueOf(sncode),
                                Long.valueOf(
                                        pCustomerContract.getIDI())}));
                    }
                }

                if (!foundSP) {
                    final CompositeProductI locRp = ccp.getCompositeProductI();
                    SimpleProductI servicePackage;
                    if (!NullConversion.isNull(spcode)) {
                        // Distinguishes a package unknown to the rate plan from a known package
                        // that has no matching element in this contract.
                        servicePackage = locRp.getSimpleProductFromIDI(spcode);

                        if (null == servicePackage) {
                            throw (new ComponentException(
                                    "CMS.RC6704-002", new Object[]{
                                    Long.valueOf(spcode),
                                    locRp.getShortNameI(),
                                    Long.valueOf(locRp.getVersionCodeI())}));
                        } else {
                            throw (new ComponentException(
                                    "CMS.RC6704-003", new Object[]{
                                    servicePackage.
                                            getShortNameI(),
                                    Long.valueOf(
                                            pCustomerContract.
                                                    getIDI()),
                                    ((Contract) pCustomerContract).
                                            getPublicKey()}));
                        }
                    } else {
                        throw (new ComponentException(
                                "CMS.RC6704-002", new Object[]{Long.valueOf(spcode),
                                locRp.getShortNameI(), Long.valueOf(locRp.getVersionCodeI())}));
                    }
                }

                // Reached only when PROFILE_ID was supplied, because an absent profile matches any
                // element that got this far.
                if (!foundProfile) {
                    throw new ComponentException("CMS.RC6608",
                            new Object[]{Long.valueOf(getMandatoryLongValue("PROFILE_ID",
                                    pInput))});
                }
            }
            // output values
            pOutput.setValue("CO_ID", pCustomerContract.getIDI());
            pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());
            pOutput.setValue("services", contractServicesSVLObjectList);
        } catch (ComponentException exc) {
            throw getDomainException(exc);
        }
    }

    /**
     * Returns a FU account as SVLObject
     *
     * @param pFuAccount        BusObj_FreeUnitAccount
     * @param pFuAccountHistory BusObj_FreeUnitAccountHistory
     * @return BSCSSvlObject
     */
    protected SVLObject getSvlObject(final FUAccountI pFuAccount,
                                     final FUAccountHistI pFuAccountHistory) {

        SVLObject fuAccount = xfactory.createSVLObject();

        // always value the periodFrom and periodTo SVL data
        setCAASDateValue("PERIOD_FROM", fuAccount, pFuAccountHistory.getStartDateI());
        setCAASDateValue("PERIOD_TO", fuAccount, pFuAccountHistory.getEndDateI());

        FreeUnitPackageTemplateI fuPackTemplate = pFuAccount.getFreeUnitPackageTemplateI();
        if (fuPackTemplate != null) {
            fuAccount.setValue("FU_PACK_NAME", fuPackTemplate.getDescriptionI());
        }

        fuAccount.setValue("FUP_VERSION", pFuAccount.getFUPVersionI());
        fuAccount.setValue("FUP_SEQ", pFuAccount.getFUPElementI());

        // check the value and unit of measure for quantity values
        FreeUnitElementDefinition fuDef = (FreeUnitElementDefinition) pFuAccount.getFreeUnitElementDefinitionI();
        // Without an element definition, the unit of measure and all quantity fields are omitted.
        if (fuDef == null) {
            // nothing to do
        } else {
            UnitOfMeasure uom = fuDef.getUnitOfMeasureForDisplay();
            if (uom != null) {
                fuAccount.setValue("FU_UOM", uom.getIDI());
            }

            // FU_GRANT_INT
            fuAccount.setValue("FU_GRANT_INT", fuDef.getValueForDisplay(pFuAccountHistory.getFUGrantIntervalI()));

            // FU_APPL_INT
            fuAccount.setValue("FU_APPL_INT", fuDef.getValueForDisplay(pFuAccountHistory.getFUAppliedInIntervalI()));

            // FU_CARRYOVER always set
            fuAccount.setValue("FU_CARRYOVER", fuDef.getValueForDisplay(pFuAccountHistory.getFUForCarryOverGrantedI()
                    - pFuAccountHistory.getFUForCarryOverAppliedI()));
        }

        // EXP_DATE_CARRY_OVER always set
        setCAASDateValue("EXP_DATE_CARRY_OVER", fuAccount, pFuAccountHistory.getExpireDateForCarryOverI());

        // OPT LAST_CALL_DATE
        setCAASDateValue("LAST_CALL_DATE", fuAccount, pFuAccountHistory.getLastCallDateI());

        // OPT ACT_DATE
        setCAASDateValue("ACT_DATE", fuAccount, pFuAccountHistory.getActivationDateI());

        // OPT BAL_DATE
        setCAASDateValue("BAL_DATE", fuAccount, pFuAccountHistory.getAccountBalanceDateI());

        // OPT CH_RED
        fuAccount.setValue("CH_RED", pFuAccountHistory.getReducedAmountI());

        // OPT CURR
        fuAccount.setValue("CURR", pFuAccountHistory.getCurrencyIdI());

        // OPT BALANCE_TYPE
        fuAccount.setValue("BALANCE_TYPE", pFuAccountHistory.getBalanceTypeI());

        return fuAccount;
    }

    public void readExchangeCarrierHistory(final String pVersion,
                                           final SVLObject pInput,
                                           final SVLObject pOutput,
                                           final ContractI pCustomerContract) throws ComponentException {

        pOutput.setValue("CO_ID", pCustomerContract.getIDI());
        pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());

        List<ContractedInvoiceAgencyI> coInvAgencyList = pCustomerContract.getContractedCompositeProductI().getInvoiceAgencyHistoryI();

        boolean currentOnly = pInput.getBooleanValue("CURRENT");

        // only value an invoice agency history, if history is present
        if (!coInvAgencyList.isEmpty()) {
            SVLObjectList exCarrierHistory = xfactory.createSVLObjectList();

            //Retrieve current ExCarrier
            final ContractedInvoiceAgencyI currCoInvAgency =
                    getCurrentContractedInvoiceAgency(coInvAgencyList);

            // only the current exchange carrier
            if (currentOnly) {
                // With CURRENT set, the list holds exactly the one entry chosen above.
                SVLObject outObject = getSvlObject(currCoInvAgency, currCoInvAgency.getIDI());
                exCarrierHistory.add(outObject);
            } else       // the complete exchange carrier history
            {
                Iterator<ContractedInvoiceAgencyI> iter = coInvAgencyList.iterator();

                while (iter.hasNext()) {
                    final ContractedInvoiceAgencyI coInvAgency = iter.next();
                    // Every entry gets the current entry's ID, not its own, as the second
                    // argument, so each output row can be related to the current carrier.
                    SVLObject outObject = getSvlObject(coInvAgency, currCoInvAgency.getIDI());
                    exCarrierHistory.add(outObject);
                }
            }
            pOutput.setValue("exchange carriers", exCarrierHistory);
        }
    }

    /**
     * Returns null when the list is empty or every entry's valid-from date lies after today.
     * Example: seq 1 from 100 and seq 2 from 200 with today at 150 gives seq 1.
     */
    protected ContractedInvoiceAgencyI getCurrentContractedInvoiceAgency(
            final List<ContractedInvoiceAgencyI> pCoInvAgencyList) {
        ContractedInvoiceAgencyI currCoInvAgency = null;
        // Both start at -1 so the first eligible entry always wins the comparison below.
        long currSeqNo = -1;
        int currValidFrom = -1;

        final int today = ServerTime.getCurrentDateAsInt();
        Iterator<ContractedInvoiceAgencyI> iter = pCoInvAgencyList.iterator();

        while (iter.hasNext()) {
            final ContractedInvoiceAgencyI coInvAgency = iter.next();
            final int date = coInvAgency.getValidFromDateI();
            final long seqNo = coInvAgency.getIDI();

            // An entry replaces the running choice only if its valid-from date is later than the
            // chosen one's, not after today, and its sequence number is also higher. Both must
            // grow together, so the result depends on list order: for (seq 3, from 50) followed by
            // (seq 2, from 100), seq 3 is kept because 2 is not above 3.
            if ((date > currValidFrom) && (date <= today)
                    && (seqNo > currSeqNo)) {
                currValidFrom = date;
                currSeqNo = seqNo;
                currCoInvAgency = coInvAgency;
            }
        }
        return currCoInvAgency;
    }

}
