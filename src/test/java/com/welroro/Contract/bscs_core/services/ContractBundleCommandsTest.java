/*
 * Exercises the contract bundle, PAM, promotion plan, allowed bundle and aggregation package
 * commands against the server and an in-memory charging system. The helpers build SVL input
 * fragments (ref, lng, chr, dateTime) and run commands with ok, run or fails. Subscribers are
 * installed, read back, changed and written back through ChargingSystem, keyed by the number
 * "49184" plus the contract id. Each test uses its own contract, so offers, PAM services and
 * promotion plans set up in one test do not affect another. Assertions compare the command outputs
 * with the subscriber state the server left in the charging system.
 */
package com.welroro.Contract.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.chr;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.fails;
import static com.welroro.Contract.bscs_core.services.ContractTestSupport.lng;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.test.ServerFixture;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.sfw.application.Server;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PamInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PromotionPlanInformation;
import com.welroro.cma.csadapters.common.state.ChargingSystem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The bundle, PAM and promotion plan commands of contracts on the reference data of 50-jcb.sql:
 * the prepaid contracts 840nn (rate plan JCBPRE, main directory number 49184840nn; one per test
 * that changes one), whose subscriber each test installs in the charging system, the postpaid
 * contract 84031 with its purchased BSCS bundle, and the bundles 84001 to 84010.
 */
class ContractBundleCommandsTest {

    /**
     * Offer id of the data bundle, as a string; offers() converts it with Integer.valueOf before
     * comparing.
     */
    private static final String OFFER_DATA = "841";

    /**
     * Builds an object reference element by private key, e.g. ref("pContract", 84011) gives an
     * object named pContract with privateKey 84011.
     */
    private static String ref(String pName, long pId) {
        return "<object name=\"" + pName + "\"><long name=\"privateKey\">" + pId + "</long></object>";
    }

    /**
     * The value is passed through unchanged, so callers must supply it in the server's date-time
     * text form.
     */
    private static String dateTime(String pName, String pValue) {
        return "<datetime name=\"" + pName + "\">" + pValue + "</datetime>";
    }

    /** @return midnight of the day some days from today */
    private static Date day(int pDays) {
        // Midnight in the default time zone. Promotion plan validity dates compare equal to these
        // values only because the stored dates are truncated to the day. E.g. day(90) is
        // 00:00:00.000 of the day 90 days ahead, and day(-1) is yesterday's midnight.
        Calendar lDay = Calendar.getInstance();
        lDay.add(Calendar.DATE, pDays);
        lDay.set(Calendar.HOUR_OF_DAY, 0);
        lDay.set(Calendar.MINUTE, 0);
        lDay.set(Calendar.SECOND, 0);
        lDay.set(Calendar.MILLISECOND, 0);
        return lDay.getTime();
    }

    private static String dateTime(String pName, Date pValue) {
        // A new SimpleDateFormat is made on each call with the server's DATE_FORMAT, so the text
        // matches what the server parses.
        return dateTime(pName, new SimpleDateFormat(Server.DATE_FORMAT).format(pValue));
    }

    /** Installs the subscriber of a contract in the charging system, active unless told otherwise. */
    private static ChargingSystem.Subscriber install(long pCoId, boolean pActive) throws Exception {
        // The number is built from the contract id, e.g. contract 84011 gives 4918484011, its main
        // directory number.
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("49184" + pCoId);
        // A null activation date is what makes the charging system hold the account inactive,
        // which purchases and PAM evaluation refuse.
        lSubscriber.activationDate = pActive ? new Date() : null;
        // Putting under the same number replaces any subscriber installed earlier for that
        // contract.
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        return lSubscriber;
    }

    private static ChargingSystem.Subscriber subscriber(long pCoId) {
        // Returns whatever was last put under the number, null after putSubscriber(number, null).
        return ChargingSystem.getInstance().getSubscriber("49184" + pCoId);
    }

    /** Writes a subscriber changed here back to the charging system. */
    private static void save(ChargingSystem.Subscriber pSubscriber) {
        // Tests call this after changing offers, PAM services, promotion plans or the activation
        // date of a subscriber, so the charging system holds the change before the next command.
        ChargingSystem.getInstance().putSubscriber(pSubscriber.number, pSubscriber);
    }

    private static List<OfferInformation> offers(long pCoId, String pOfferId) {
        // Collects every instance of the offer in order; an empty list means none is held.
        List<OfferInformation> lOffers = new ArrayList<OfferInformation>();
        for (OfferInformation lOffer : subscriber(pCoId).offers) {
            // getOfferID is an Integer, so the string id is converted to compare; a non-numeric id
            // would throw NumberFormatException.
            if (lOffer.getOfferID().equals(Integer.valueOf(pOfferId))) {
                lOffers.add(lOffer);
            }
        }
        return lOffers;
    }

    private static SVLObject purchase(long pCoId, long pBundle) throws Exception {
        // A purchase that must succeed; refusedPurchase runs the same command and returns its
        // error code instead.
        return ok("CONTRACT_BUNDLE.PURCHASE", "CMD_1_0", ref("pContract", pCoId), ref("pService", pBundle));
    }

    private static String refusedPurchase(long pCoId, long pBundle) throws Exception {
        // run, unlike ok, returns the result, and getErrorCode gives the refusal's code.
        return ServerFixture.run("CONTRACT_BUNDLE.PURCHASE", "CMD_1_0", ref("pContract", pCoId), ref("pService", pBundle))
                .getErrorCode();
    }

    private static List<Long> allowedBundles(String... pInput) throws Exception {
        List<Long> lBundles = new ArrayList<Long>();
        // Each result row yields the privateKey of its service, which is the bundle's service
        // code.
        for (SVLObject lBundle : ok("ALLOWED_BUNDLE.READ", "CMD_1_0", pInput).getSVLObjectList("RESULT")) {
            lBundles.add(lBundle.getSVLObject("service").getLongValue("privateKey"));
        }
        // Sorted so the comparison with an ascending List.of does not depend on the order the
        // command lists the bundles in.
        Collections.sort(lBundles);
        return lBundles;
    }

    /** @return the aggregation packages read, by id (the reference data of 50-jc.sql) */
    private static Map<Long, SVLObject> aggregationPackages(String... pInput) throws Exception {
        Map<Long, SVLObject> lPackages = new HashMap<Long, SVLObject>();
        for (SVLObject lPackage : ok("AGGREGATION_PACKAGES.READ", "CMD_1_0", pInput).getSVLObjectList("RESULT")) {
            // Keyed by the package's private key; a repeated key would keep only the last row.
            lPackages.put(lPackage.getSVLObject("aggregationPackage").getLongValue("privateKey"), lPackage);
        }
        return lPackages;
    }

    @Test
    void aggregationPackagesReadFiltersByPurposeAndLeavesOutPackagesWithoutVersions() throws Exception {
        Map<Long, SVLObject> lContract = aggregationPackages(chr("purpose", 'C'));
        // JCAGGX (10003) of purpose C has no version
        assertTrue(lContract.containsKey(10001L));
        // 10002 is missing here because its purpose is not C; it does appear in the unfiltered
        // read below.
        assertFalse(lContract.containsKey(10002L) || lContract.containsKey(10003L));
        SVLObject lPackage = lContract.get(10001L);
        assertEquals("JCAGG", lPackage.getSVLObject("aggregationPackage").getStringValue("publicKey"));
        // The first version of JCAGG keeps a retention period of 30.
        assertEquals(30, lPackage.getSVLObjectList("versionList").get(0).getIntValue("retentionPeriod"));

        Map<Long, SVLObject> lAll = aggregationPackages();
        assertTrue(lAll.containsKey(10001L) && lAll.containsKey(10002L));
        assertFalse(lAll.containsKey(10003L));
    }

    @Test
    void allowedBundleReadListsTheChargingSystemBundlesTheRatePlanMayBuy() throws Exception {
        // JCBOTHER (not a bundle of JCBPRE), JCBCONTR (contracted), JCBBONUS (its account is not in
        // JCBPRE), JCBLOCAL (BSCS), JCBOLD (no longer assignable), JCBSHOP (not bought through BSCS)
        // and JCBEND (expired) are left out
        List<Long> lAllowed = List.of(84001L, 84002L, 84003L);
        // The same three bundles must come back whether the rate plan is given directly, found
        // from the contract, or both are given; an empty object element counts as no reference.
        assertEquals(lAllowed, allowedBundles(ref("pContract", 84017), "<object name=\"pInternalRateplan\"/>"));
        assertEquals(lAllowed, allowedBundles(ref("pContract", 84017), ref("pInternalRateplan", 84001)));
        assertEquals(lAllowed, allowedBundles("<object name=\"pContract\"/>", ref("pInternalRateplan", 84001)));
        // an absent reference is an empty one
        assertEquals(lAllowed, allowedBundles(ref("pContract", 84017)));
        assertEquals(lAllowed, allowedBundles(ref("pInternalRateplan", 84001)));
        // a rate plan not on the charging system buys no bundles; nothing given, nothing listed
        assertTrue(allowedBundles("<object name=\"pContract\"/>", ref("pInternalRateplan", 40001)).isEmpty());
        assertTrue(allowedBundles("<object name=\"pContract\"/>", "<object name=\"pInternalRateplan\"/>").isEmpty());

        // Contract 84017's rate plan is not 60001, so giving both references makes them
        // inconsistent.
        fails("CMS.Contract.RatePlanInconsistent", "ALLOWED_BUNDLE.READ", "CMD_1_0", ref("pContract", 84017),
              ref("pInternalRateplan", 60001));
        // An unknown rate plan without a contract is refused with CMS.RC6705 rather than listing
        // nothing.
        fails("CMS.RC6705", "ALLOWED_BUNDLE.READ", "CMD_1_0", "<object name=\"pContract\"/>", ref("pInternalRateplan", 89999));
    }

    @Test
    void contractBundlePurchaseBuysTheBundleOnTheChargingSystem() throws Exception {
        install(84011, true);
        Date lBefore = new Date();
        SVLObject lOutput = purchase(84011, 84001);
        // The output names the contract by private key and public key (JCB plus the id) and the
        // bought bundle as serviceCode.
        assertEquals(84011, lOutput.getLongValue("privateKey"));
        assertEquals("JCB84011", lOutput.getStringValue("publicKey"));
        assertEquals(84001, lOutput.getLongValue("serviceCode"));

        // the first purchase: a timer offer instance from now for 30 days (less a second), with
        // its own data account 7 of 100 MB
        List<OfferInformation> lOffers = offers(84011, OFFER_DATA);
        assertEquals(1, lOffers.size());
        OfferInformation lOffer = lOffers.get(0);
        // The sequence number given back is the product id of the offer instance, which links the
        // purchase to its charging-system instance.
        assertEquals(lOffer.getProductID().longValue(), lOutput.getLongValue("sequenceNumber"));
        assertEquals(OfferInformation.OfferType.TIMER.getValue(), lOffer.getOfferType().intValue());
        Date lStart = lOffer.getStartDateTime();
        // The lower bound is truncated to whole seconds, since the start may be stored without
        // milliseconds. E.g. lBefore 10:00:00.750 becomes 10:00:00.000, so a start of 10:00:00
        // still passes.
        assertFalse(lStart.before(new Date(lBefore.getTime() / 1000 * 1000)));
        // Expected expiry is the start plus 30 days, with milliseconds cleared, less one second. A
        // start at 10:00:00 on day D gives 09:59:59 on day D+30.
        Calendar lEnd = Calendar.getInstance();
        lEnd.setTime(lStart);
        lEnd.add(Calendar.DATE, 30);
        lEnd.set(Calendar.MILLISECOND, 0);
        lEnd.add(Calendar.SECOND, -1);
        assertEquals(lEnd.getTime(), lOffer.getExpiryDateTime());
        DedicatedAccount lAccount = null;
        // The data account belongs to the offer through the same product id; the last matching
        // account is kept.
        for (DedicatedAccount lHeld : subscriber(84011).dedicatedAccounts) {
            if (lOffer.getProductID().equals(lHeld.getProductID())) {
                lAccount = lHeld;
            }
        }
        assertEquals(7, lAccount.getDedicatedAccountID().intValue());
        assertEquals("100", lAccount.getDedicatedAccountValue1());
        // Value "100" and unit type 2 are what the purchase gives the account; the test's comment
        // reads this as 100 MB.
        assertEquals(2, lAccount.getDedicatedAccountUnitType().intValue());

        // a bundle starting on purchase is bought again at once, as a further instance
        long lSecond = purchase(84011, 84001).getLongValue("sequenceNumber");
        assertEquals(2, offers(84011, OFFER_DATA).size());
        assertTrue(lSecond != lOffer.getProductID().longValue());

        // a bundle with a refill profile is refilled by the charging system: no offer instance,
        // no sequence number
        int lHeld = subscriber(84011).offers.size();
        // Long.MIN_VALUE in the output marks "no sequence number", and the offer count must stay
        // unchanged.
        assertEquals(Long.MIN_VALUE, purchase(84011, 84002).getLongValue("sequenceNumber"));
        assertEquals(lHeld, subscriber(84011).offers.size());
    }

    @Test
    void contractBundlePurchaseRefusesBundlesTheContractMayNotBuy() throws Exception {
        // an account the charging system holds inactive buys nothing
        install(84012, false);
        // The inactive account is refused first; re-installing it active lets the bundle checks
        // below be reached.
        assertEquals("CMS.Contract.BundlePurchaseNotAllowed.ContractNotActive", refusedPurchase(84012, 84001));
        install(84012, true);
        // Bundles 84004 to 84010 each fail a different check, so each refusal code pins one rule
        // of the purchase.
        assertEquals("CMS.ContentProduct.BundleNotConfiguredForRateplan", refusedPurchase(84012, 84004));
        assertEquals("CMS.ContentProduct.PurchaseOfContractableBundlesNotAllowed", refusedPurchase(84012, 84005));
        assertEquals("CMS.Contract.Rateplan.ServiceNotFound", refusedPurchase(84012, 84006));
        assertEquals("CMS.Rateplan.ServiceNotCSBundle", refusedPurchase(84012, 84007));
        assertEquals("CMS.ContentProduct.AssignmentPeriodNotValid", refusedPurchase(84012, 84008));
        assertEquals("CMS.Contract.ContractedBundleNotAllowed", refusedPurchase(84012, 84009));
        assertEquals("CMS.Contract.BundleExpiredContractingFailed", refusedPurchase(84012, 84010));
        // None of the refused purchases left an offer behind.
        assertTrue(subscriber(84012).offers.isEmpty());

        // The postpaid contract 84031 is not a charging-system contract, so even the allowed
        // bundle 84001 is refused.
        assertEquals("CMS.Contract.WrongBSCSContractType", refusedPurchase(84031, 84001));
        // An empty pService reference fails the general check for missing input, CMS.RC2000.
        fails("CMS.RC2000", "CONTRACT_BUNDLE.PURCHASE", "CMD_1_0", ref("pContract", 84012), "<object name=\"pService\"/>");
    }

    @Test
    void contractBundleWriteDeletesAChargingSystemBundle() throws Exception {
        install(84018, true);
        // Buys one instance so that there is a sequence number to delete.
        long lSeqNo = purchase(84018, 84001).getLongValue("sequenceNumber");
        String lBundle = lng("CO_ID", 84018) + lng("SNCODE", 84001);

        // A SEQ_NO without a MODE is taken as a modification, which charging-system bundles do not
        // allow.
        fails("CMS.Contract.CSBundleModificationNotAllowed", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, lng("SEQ_NO", lSeqNo));
        fails("CMS.Contract.SelectedModeNotAllowed", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, chr("MODE", 'X'));
        // 84007 is a BSCS bundle, not a charging-system one, and 89999 is not found as a product
        // at all.
        fails("CMS.Rateplan.ServiceNotCSBundle", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lng("CO_ID", 84018), lng("SNCODE", 84007),
              chr("MODE", 'D'));
        fails("CMS.Product.ContentProductNotFound", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lng("CO_ID", 84018), lng("SNCODE", 89999),
              chr("MODE", 'D'));
        // A sequence number 100000 past the real one matches no instance.
        fails("CMS.Contract.ContractedBundleNotFound", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, chr("MODE", 'D'),
              lng("SEQ_NO", lSeqNo + 100000));
        // an instance that has expired is not deleted
        OfferInformation lExpired = new OfferInformation();
        lExpired.setOfferID(Integer.valueOf(OFFER_DATA));
        lExpired.setOfferType(OfferInformation.OfferType.TIMER.getValue());
        lExpired.setProductID(Integer.valueOf(999001));
        // The long literals matter: 40 * 86400000 is 3,456,000,000, which would overflow an int.
        // The instance started 40 days ago and expired 10 days ago.
        lExpired.setStartDateTime(new Date(System.currentTimeMillis() - 40L * 86400000L));
        lExpired.setExpiryDateTime(new Date(System.currentTimeMillis() - 10L * 86400000L));
        ChargingSystem.Subscriber lSubscriber = subscriber(84018);
        // The expired instance is added with product id 999001 so the delete below can name it by
        // that sequence number.
        lSubscriber.offers.add(lExpired);
        save(lSubscriber);
        fails("CMS.Contract.CSBundleAlreadyExpired", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, chr("MODE", 'D'),
              lng("SEQ_NO", 999001));

        assertEquals(84018, ok("CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, chr("MODE", 'D'), lng("SEQ_NO", lSeqNo))
                .getLongValue("CO_ID"));
        // The one remaining instance is the expired one added above, since the purchased instance
        // was deleted.
        assertEquals(1, offers(84018, OFFER_DATA).size());
        for (DedicatedAccount lAccount : subscriber(84018).dedicatedAccounts) {
            // The product ids are Integers, so the sequence number is narrowed to int for the
            // comparison; no data account of the deleted instance may remain.
            assertFalse(Integer.valueOf((int) lSeqNo).equals(lAccount.getProductID()));
        }

        lSubscriber = subscriber(84018);
        // Clearing the activation date makes the account inactive, which is checked before the
        // instance is looked up.
        lSubscriber.activationDate = null;
        save(lSubscriber);
        fails("CMS.Contract.CSAcountNotActive", "CONTRACT_BUNDLE.WRITE", "CMD_1_0", lBundle, chr("MODE", 'D'),
              lng("SEQ_NO", 999001));
    }

    @Test
    void contractBundleWriteRequestsANewValidToDateForABscsBundle() throws Exception {
        // BSCS bundle 84007 of contract 84031 with profile 0. Sequence 2 is its active instance, 1
        // an inactive one and 9 does not exist.
        String lBundle = lng("CO_ID", 84031) + lng("SNCODE", 84007) + lng("PROFILE_ID", 0);
        String lValidTo = dateTime("VALID_TO", "2031-01-01T00:00:00");
        // BSCS bundles cannot be deleted through MODE 'D'.
        fails("CMS.Contract.BundleDeletionNotAllowed", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, lng("SEQ_NO", 2), chr("MODE", 'D'));
        fails("CMS.Contract.ContractedBundleNotFound", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, lng("SEQ_NO", 9), lValidTo);
        fails("CMS.Contract.ContractedBundleIsNotActive", "CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, lng("SEQ_NO", 1), lValidTo);

        // A new VALID_TO on the active instance is accepted and answered with the contract id.
        assertEquals(84031, ok("CONTRACT_BUNDLE.WRITE", "CMD_2_0", lBundle, lng("SEQ_NO", 2), lValidTo).getLongValue("CO_ID"));
        // the new date waits in a balance adjustment request with the reason 7
        SVLObjectList lRequests = ok("BALANCE_ADJUSTMENT_REQUEST.READ", "CMD_3_0", lng("CO_ID", 84031)).getSVLObjectList("REQUESTS");
        assertEquals(1, lRequests.size());
        assertEquals(84007, lRequests.get(0).getLongValue("SNCODE"));
        assertEquals(7, lRequests.get(0).getLongValue("REASON_ID"));
        // The request carries the bundle, reason 7 and purpose 'Y'.
        assertEquals('Y', lRequests.get(0).getCharValue("PURPOSE"));
    }

    @Test
    void contractBundleReadAndHistoryReadGiveThePurchasedBundles() throws Exception {
        install(84019, true);
        // One purchase gives the contract a single charging-system bundle whose instance has the
        // purchase's sequence number.
        long lSeqNo = purchase(84019, 84001).getLongValue("sequenceNumber");
        // a bundle bought on the charging system, and the stored bundles of a contract read with
        // those of the contracts it took over (a hierarchical query of the takeovers)
        SVLObject lBought = ok("CONTRACT_BUNDLE.READ", "CMD_3_0", lng("CO_ID", 84019)).getSVLObjectList("ContractBundle").get(0);
        assertEquals(84001, lBought.getLongValue("SNCODE"));
        assertEquals(lSeqNo, lBought.getSVLObjectList("ContractBundleInstances").get(0).getLongValue("SEQ_NO"));
        SVLObject lStored = ok("CONTRACT_BUNDLE.READ", "CMD_3_0", lng("CO_ID", 84031)).getSVLObjectList("ContractBundle").get(0);
        assertEquals(84007, lStored.getLongValue("SNCODE"));
        assertEquals(2, lStored.getSVLObjectList("ContractBundleInstances").size());
        // The first stored instance has sequence 1 and is marked as not provided by the charging
        // system.
        assertEquals(1, lStored.getSVLObjectList("ContractBundleInstances").get(0).getLongValue("SEQ_NO"));
        assertFalse(lStored.getSVLObjectList("ContractBundleInstances").get(0).getBooleanValue("IS_PROVIDED_BY_CS"));

        String lContract = ref("pContract", 84031);
        // Each call leaves out one key of the history read, and the RC2000 message must name the
        // missing one: CO_ID for an empty contract, then PROFILE_ID, SEQ_NO and SNCODE.
        assertTrue(fails("CMS.RC2000", "CONTRACT_BUNDLE_HISTORY.READ", "CMD_1_0", "<object name=\"pContract\"/>",
                         lng("pProfileID", 0)).contains("CO_ID"));
        assertTrue(fails("CMS.RC2000", "CONTRACT_BUNDLE_HISTORY.READ", "CMD_1_0", lContract, lng("pSnCode", 84007))
                .contains("PROFILE_ID"));
        assertTrue(fails("CMS.RC2000", "CONTRACT_BUNDLE_HISTORY.READ", "CMD_1_0", lContract, lng("pProfileID", 0),
                         lng("pSnCode", 84007)).contains("SEQ_NO"));
        assertTrue(fails("CMS.RC2000", "CONTRACT_BUNDLE_HISTORY.READ", "CMD_1_0", lContract, lng("pProfileID", 0),
                         lng("pSeqNo", 1)).contains("SNCODE"));
        // With all four keys given, the single history entry is the first one (historySeqNo 1),
        // with status '1'.
        SVLObjectList lHistory = ok("CONTRACT_BUNDLE_HISTORY.READ", "CMD_1_0", lContract, lng("pProfileID", 0), lng("pSnCode", 84007),
                lng("pSeqNo", 1)).getSVLObjectList("RESULT");
        assertEquals(1, lHistory.size());
        assertEquals(1, lHistory.get(0).getLongValue("historySeqNo"));
        assertEquals('1', lHistory.get(0).getCharValue("status"));
    }

    @Test
    void contractPamEvaluateRunsThePamServiceOnTheChargingSystem() throws Exception {
        String lContract = ref("pContractReference", 84013) + ref("pPamIndicatorReference", 84001);
        // a subscriber the charging system does not know
        ChargingSystem.getInstance().putSubscriber("4918484013", null);
        fails("AIR.SubscriberNotFound", "CONTRACT_PAM.EVALUATE", "CMD_1_0", lContract, lng("pPamServiceId", 1));
        install(84013, false);
        fails("CMS.Contract.CSAccountNotActive", "CONTRACT_PAM.EVALUATE", "CMD_1_0", lContract, lng("pPamServiceId", 1));
        install(84013, true);

        // Only after a successful evaluation does the subscriber hold PAM service 1 with a last
        // evaluation date.
        ok("CONTRACT_PAM.EVALUATE", "CMD_1_0", lContract, lng("pPamServiceId", 1));
        List<PamInformation> lPams = subscriber(84013).pamServices;
        assertEquals(1, lPams.size());
        assertEquals(1, lPams.get(0).getPamServiceID().intValue());
        assertNotNull(lPams.get(0).getLastEvaluationDate());
        // the evaluation is noted in a memo of the contract holder
        List<SVLObject> lMemos = new ArrayList<SVLObject>();
        // Memos are searched by the holder's CS_ID 84001 and then filtered to this contract.
        for (SVLObject lMemo : ok("TICKLERS.SEARCH", "CMD_4_0", lng("CS_ID", 84001)).getSVLObjectList("RESULT")) {
            if (lMemo.getLongValue("CO_ID") == 84013) {
                lMemos.add(lMemo);
            }
        }
        assertEquals(1, lMemos.size());
        assertEquals("CO PAM evaluation", lMemos.get(0).getStringValue("TICK_SHDES"));
        assertEquals("NOTE", lMemos.get(0).getStringValue("TICK_STATUS"));

        // Under version CMD_WAT_2, service ids 2 to 5 each fail a different PAM check.
        fails("CMS.Contract.PamEvaluation.InvalidPurpose", "CONTRACT_PAM.EVALUATE", "CMD_WAT_2", lContract, lng("pPamServiceId", 2));
        fails("CMS.Contract.NoPAMScheduleAvailable", "CONTRACT_PAM.EVALUATE", "CMD_WAT_2", lContract, lng("pPamServiceId", 3));
        fails("CMS.Contract.PamSchemePending", "CONTRACT_PAM.EVALUATE", "CMD_WAT_2", lContract, lng("pPamServiceId", 4));
        fails("CMS.Contract.InvalidPamServiceId", "CONTRACT_PAM.EVALUATE", "CMD_WAT_2", lContract, lng("pPamServiceId", 5));
        // Without a service id the error code is RC2000 without the CMS prefix.
        fails("RC2000", "CONTRACT_PAM.EVALUATE", "CMD_WAT_2", lContract);
        // An unknown PAM indicator and an empty indicator reference are refused with different
        // codes.
        fails("CMS.Product.PamIndicatorNotFound", "CONTRACT_PAM.EVALUATE", "CMD_WAT_2", ref("pContractReference", 84013),
              ref("pPamIndicatorReference", 89999), lng("pPamServiceId", 1));
        fails("FUNC_FRMWK_CMN.id0216", "CONTRACT_PAM.EVALUATE", "CMD_WAT_2", ref("pContractReference", 84013),
              "<object name=\"pPamIndicatorReference\"/>", lng("pPamServiceId", 1));
        // None of the refused evaluations added a PAM service.
        assertEquals(1, subscriber(84013).pamServices.size());
    }

    @Test
    void contractPamSchemeReadGivesTheCurrentSchemesWithTheirServicesAndLastEvaluation() throws Exception {
        // Evaluated one day ago; the read must return exactly this instant, compared in
        // milliseconds.
        Date lEvaluated = new Date(System.currentTimeMillis() - 86400000L);
        PamInformation lPam = new PamInformation();
        lPam.setPamServiceID(Integer.valueOf(1));
        lPam.setLastEvaluationDate(lEvaluated);
        ChargingSystem.Subscriber lSubscriber = install(84014, true);
        lSubscriber.pamServices.add(lPam);
        save(lSubscriber);

        // the scheme only pending (service 2) has no current class and is left out
        SVLObjectList lSchemes = ok("CONTRACT_PAM_SCHEME.READ", "CMD_1_0", lng("privateKey", 84014)).getSVLObjectList("RESULT");
        assertEquals(1, lSchemes.size());
        SVLObject lScheme = lSchemes.get(0);
        assertEquals(1, lScheme.getLongValue("pamServiceId"));
        assertEquals(84001, lScheme.getSVLObject("pamClass").getLongValue("privateKey"));
        // Schedule 21 is compared by its public key, the class 84001 by its private key.
        assertEquals(21, lScheme.getSVLObject("pamSchedule").getLongValue("publicKey"));
        assertFalse(lScheme.getBooleanValue("isPending"));
        assertEquals(lEvaluated.getTime(), lScheme.getDateTimeValue("lastEvaluationDateTime").getDateTime().getTime());
        SVLObjectList lServices = lScheme.getSVLObjectList("services");
        assertEquals(1, lServices.size());
        // The service list holds the one configured value, 60001.
        assertEquals(60001, lServices.get(0).getLongValue("VALUE"));

        // the scheme of 84025 that no active service configures has no services
        install(84025, true);
        SVLObjectList lUnconfigured = ok("CONTRACT_PAM_SCHEME.READ", "CMD_1_0", lng("privateKey", 84025)).getSVLObjectList("RESULT");
        // Contract 84025 has one scheme, of class 84002, whose service list is empty.
        assertEquals(1, lUnconfigured.size());
        assertEquals(84002, lUnconfigured.get(0).getSVLObject("pamClass").getLongValue("privateKey"));
        assertTrue(lUnconfigured.get(0).getSVLObjectList("services").isEmpty());

        // a contract without schemes gives none; a contract not on the charging system is refused
        assertTrue(ok("CONTRACT_PAM_SCHEME.READ", "CMD_1_0", lng("privateKey", 84017)).getSVLObjectList("RESULT").isEmpty());
        // The postpaid contract 84031 is refused, while 84017 simply has no schemes.
        fails("CMS.Contract.WrongBSCSorCSContractType", "CONTRACT_PAM_SCHEME.READ", "CMD_1_0", lng("privateKey", 84031));
    }

    @Test
    void contractPamSchemeReadVersionWat1GivesPendingClassesAndSchedulesWithTheirPurpose() throws Exception {
        // Version CMD_WAT_1 also lists the pending scheme, after the current one, with its
        // purpose.
        SVLObjectList lSchemes = ok("CONTRACT_PAM_SCHEME.READ", "CMD_WAT_1", lng("privateKey", 84014)).getSVLObjectList("RESULT");
        assertEquals(2, lSchemes.size());
        // The current scheme gives the purpose as a reference (public key BALAC), the pending one
        // as a description.
        SVLObject lCurrent = lSchemes.get(0);
        assertEquals(1, lCurrent.getLongValue("pamServiceId"));
        assertFalse(lCurrent.getBooleanValue("isPending"));
        assertEquals("BALAC", lCurrent.getSVLObject("pamPurpose").getStringValue("publicKey"));
        SVLObject lPending = lSchemes.get(1);
        assertEquals(2, lPending.getLongValue("pamServiceId"));
        assertTrue(lPending.getBooleanValue("isPending"));
        assertEquals(84002, lPending.getSVLObject("pamClass").getLongValue("privateKey"));
        assertEquals(84002, lPending.getSVLObject("pamSchedule").getLongValue("privateKey"));
        assertEquals("Bill cycle", lPending.getStringValue("pamPurposeDescription"));
    }

    @Test
    void contractPromotionPlanReadGivesThePlansWaitingForTheChargingSystem() throws Exception {
        install(84015, true);
        // The assignment from day 90 to day 120 is stored and waits for the charging system.
        ok("CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", ref("contract", 84015), chr("action", 'A'), ref("promotionPlan", 84001),
           dateTime("validFromDate", day(90)), dateTime("validToDate", day(120)));
        SVLObjectList lPlans = ok("CONTRACT_PROMOTION_PLAN.READ", "CMD_1_0", lng("privateKey", 84015)).getSVLObjectList("RESULT");
        assertEquals(1, lPlans.size());
        assertEquals("JCBPP1", lPlans.get(0).getSVLObject("promotionPlan").getStringValue("publicKey"));
        assertEquals(day(90), lPlans.get(0).getDateTimeValue("validFromDate").getDateTime());
        // isAssignmentOnGoing marks the stored plan that the charging system does not hold yet.
        assertTrue(lPlans.get(0).getBooleanValue("isAssignmentOnGoing"));

        ChargingSystem.Subscriber lSubscriber = subscriber(84015);
        // The charging system now holds JCBPP1 from day 30 to day 60 besides the stored
        // assignment.
        lSubscriber.promotionPlans.add(new PromotionPlanInformation("JCBPP1", day(30), day(60)));
        save(lSubscriber);
        // the plans the charging system holds come first, matched to the stored ones on their
        // truncated dates
        lPlans = ok("CONTRACT_PROMOTION_PLAN.READ", "CMD_1_0", lng("privateKey", 84015)).getSVLObjectList("RESULT");
        assertEquals(2, lPlans.size());
        // The first plan is the charging-system one (from day 30) and is not ongoing; the stored
        // one follows.
        assertEquals(day(30), lPlans.get(0).getDateTimeValue("validFromDate").getDateTime());
        assertFalse(lPlans.get(0).getBooleanValue("isAssignmentOnGoing"));
        assertTrue(lPlans.get(1).getBooleanValue("isAssignmentOnGoing"));
        // The postpaid contract is refused for the read as well.
        fails("CMS.Contract.WrongBSCSorCSContractType", "CONTRACT_PROMOTION_PLAN.READ", "CMD_1_0", lng("privateKey", 84031));
    }

    @Test
    void contractPromotionPlanWriteChecksThePlanAndItsPeriodAgainstTheChargingSystem() throws Exception {
        ChargingSystem.Subscriber lSubscriber = install(84016, true);
        lSubscriber.promotionPlans.add(new PromotionPlanInformation("JCBPP1", day(30), day(60)));
        save(lSubscriber);
        String lContract = ref("contract", 84016) + ref("promotionPlan", 84001);
        String lLater = dateTime("validFromDate", day(90)) + dateTime("validToDate", day(120));

        // Only the action 'X' is shown to be invalid; 'A' (add) and 'M' (modify) are used
        // elsewhere.
        fails("CMS.Contract.PromotionPlanAction.Invalid", "CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", lContract, chr("action", 'X'),
              lLater);
        // Plan 84002 is expired, and leaving out the plan reference fails with RC2000.
        fails("CMS.Contract.PromotionPlanIsExpired", "CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", ref("contract", 84016),
              ref("promotionPlan", 84002), chr("action", 'A'), lLater);
        fails("CMS.RC2000", "CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", ref("contract", 84016), chr("action", 'A'), lLater);
        // A start of yesterday's midnight is in the past.
        fails("CMS.Contract.PromotionPlan.StartDateInThePast", "CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", lContract,
              chr("action", 'A'), dateTime("validFromDate", day(-1)), dateTime("validToDate", day(20)));
        // the plan the charging system holds for the second month may not be overlapped, not
        // even at its last day
        fails("CMS.Contract.PromotionPlan.ValidityPeriodsOverlap", "CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", lContract,
              chr("action", 'A'), dateTime("validFromDate", day(45)), dateTime("validToDate", day(90)));
        fails("CMS.Contract.PromotionPlan.ValidityPeriodsOverlap", "CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", lContract,
              chr("action", 'A'), dateTime("validFromDate", day(60)), dateTime("validToDate", day(90)));

        // Day 90 to day 120 lies after the held plan and is accepted.
        ok("CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", lContract, chr("action", 'A'), lLater);
        // while the assignment waits for the charging system no further change is taken
        fails("CMS.Contract.PromotionPlanPending", "CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", lContract, chr("action", 'A'),
              dateTime("validFromDate", day(200)), dateTime("validToDate", day(210)));
        // A postpaid contract cannot be given a promotion plan.
        fails("CMS.Contract.WrongBSCSContractType", "CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", ref("contract", 84031),
              ref("promotionPlan", 84001), chr("action", 'A'), lLater);
    }

    @Test
    void contractPromotionPlanModifyWithoutContractedPlanTakesThePlanTheChargingSystemHolds() throws Exception {
        ChargingSystem.Subscriber lSubscriber = install(84024, true);
        lSubscriber.promotionPlans.add(new PromotionPlanInformation("JCBPP1", day(90), day(120)));
        save(lSubscriber);
        // no contracted plan id: the plan is found by the promotion plan on the charging system
        ok("CONTRACT_PROMOTION_PLAN.WRITE", "CMD_1_0", ref("contract", 84024), chr("action", 'M'), ref("promotionPlan", 84001),
           dateTime("validFromDate", day(90)), dateTime("validToDate", day(130)));
        // the plan on the charging system and the local record created for the change
        assertEquals(2, ok("CONTRACT_PROMOTION_PLAN.READ", "CMD_1_0", lng("privateKey", 84024)).getSVLObjectList("RESULT").size());
    }
}
