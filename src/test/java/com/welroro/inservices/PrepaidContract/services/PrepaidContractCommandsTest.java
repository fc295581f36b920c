/*
 * Runs the prepaid contract commands through the server fixture against the charging system, each
 * test on a contract of its own so state does not carry over between tests. Helpers build the
 * CO_ID input element, install a charging-system subscriber with known dates, give a contract
 * prepaid profile 60001, and read its lifecycle history list. Most tests add the profile before
 * the command under test, because contracts without one are refused with IN.id0026. Results are
 * checked through further command reads, through the charging system's objects, and directly in
 * database tables.
 */
package com.welroro.inservices.PrepaidContract.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.sfw.application.Server;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;
import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The prepaid contract commands on the charging-system contracts of the reference data (contract
 * 600nn of rate plan JTPRE with the main directory number 49170600nn; each test uses its own
 * contract). The prepaid lifecycle PPLC: adding a profile (event ADDN, 60008) moves from NP
 * (60001) to N (60002), activation (ACT, 60002) from N to A (60003).
 */
class PrepaidContractCommandsTest {

    /**
     * Builds the CO_ID element that every command input here starts with; callers append further
     * elements to the returned string.
     */
    private static String contract(long pCoId) {
        return "<long name=\"CO_ID\">" + pCoId + "</long>";
    }

    /**
     * Installs the contract's subscriber in the charging system: service class 7, 12.50 EUR, active
     * for 30 more days, service fee paid for 60.
     */
    static ChargingSystem.Subscriber install(long pCoId) throws Exception {
        // The subscriber number is "49170" followed by the contract id, e.g. contract 60012 gives
        // 4917060012.
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("49170" + pCoId);
        lSubscriber.languageID = 1;
        // 86400000 ms is one day. The L suffix keeps 30 * 86400000 = 2,592,000,000 in long
        // arithmetic; as int it would pass 2,147,483,647 and overflow.
        lSubscriber.supervisionExpiryDate = new Date(System.currentTimeMillis() + 30L * 86400000L);
        lSubscriber.serviceFeeExpiryDate = new Date(System.currentTimeMillis() + 60L * 86400000L);
        lSubscriber.creditClearancePeriod = 10;
        lSubscriber.serviceRemovalPeriod = 20;
        // The subscriber is stored under its number, so later getSubscriber(number) calls find
        // this same subscriber.
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        return lSubscriber;
    }

    /** Gives the contract the prepaid profile 60001 (state N). */
    private static void addProfile(long pCoId) throws Exception {
        ok("CONTRACT_PREPAID_DATA.NEW", "CMD_1_0", contract(pCoId) + "<long name=\"PREPAID_PROFILE_ID\">60001</long>");
    }

    private static SVLObjectList history(long pCoId, String pVersion) throws Exception {
        // pVersion selects the command version. The tests read PREPAID_LC_STATE and EVENT_ID from
        // the CMD_3_0 entries.
        return ok("CONTRACT_PREPAID_DATA_HISTORY.READ", pVersion, contract(pCoId)).getSVLObjectList("LIFECYCLE_DATA_HISTORY");
    }

    @Test
    void prepaidDataNewAddsTheProfileWithTheDefaultIvrLanguageAndStartsTheLifecycle() throws Exception {
        SVLObject lOutput = ok("CONTRACT_PREPAID_DATA.NEW", "CMD_1_0", contract(60011) + "<long name=\"PREPAID_PROFILE_ID\">60001</long>");
        assertEquals(60001, lOutput.getLongValue("PREPAID_PROFILE_ID"));
        // No IVR_LANG_ID was sent, so language 60001 with public code nl is the value the command
        // filled in.
        assertEquals(60001, lOutput.getLongValue("IVR_LANG_ID"));
        assertEquals("nl", lOutput.getStringValue("IVR_LANG_ID_PUB"));
        assertEquals("CONTR60011", lOutput.getStringValue("CO_ID_PUB"));
        SVLObjectList lHistory = history(60011, "CMD_3_0");
        // There is a single entry: adding the profile ran event 60008 (ADDN), which leaves state
        // 60002 (N).
        assertEquals(1, lHistory.size());
        assertEquals(60002, lHistory.get(0).getLongValue("PREPAID_LC_STATE"));
        assertEquals(60008, lHistory.get(0).getLongValue("EVENT_ID"));

        // Contract 60011 now has a profile, so adding one again is refused with IN.id0020.
        assertEquals("IN.id0020", run("CONTRACT_PREPAID_DATA.NEW", "CMD_1_0", contract(60011)
                + "<long name=\"PREPAID_PROFILE_ID\">60001</long>").getErrorCode());
        // Contract 60019 never gets a profile in these tests. Profile 69999 is refused with
        // IN.id0012.
        assertEquals("IN.id0012", run("CONTRACT_PREPAID_DATA.NEW", "CMD_1_0", contract(60019)
                + "<long name=\"PREPAID_PROFILE_ID\">69999</long>").getErrorCode());
        // a disabled profile has no current version to contract
        assertEquals("IN.id0025", run("CONTRACT_PREPAID_DATA.NEW", "CMD_1_0", contract(60019)
                + "<long name=\"PREPAID_PROFILE_ID\">60002</long>").getErrorCode());
    }

    @Test
    void prepaidDataReadVersion3GivesProfileLanguageAndTheChargingSystemsDates() throws Exception {
        ChargingSystem.Subscriber lSubscriber = install(60012);
        addProfile(60012);
        SVLObject lOutput = ok("CONTRACT_PREPAID_DATA.READ", "CMD_3_0", contract(60012));
        assertEquals(60012, lOutput.getLongValue("CO_ID"));
        assertEquals(60001, lOutput.getLongValue("PREPAID_PROFILE_ID"));
        assertEquals("nl", lOutput.getStringValue("IVR_LANG_ID_PUB"));
        // ACTIVE_EXP_DATE must match the subscriber's supervision expiry and PASSIVE_EXP_DATE its
        // service fee expiry. Both sides are cut to whole seconds, so differences below a second
        // do not fail the check.
        assertEquals(lSubscriber.supervisionExpiryDate.getTime() / 1000,
                lOutput.getDateTimeValue("ACTIVE_EXP_DATE").getDateTime().getTime() / 1000);
        assertEquals(lSubscriber.serviceFeeExpiryDate.getTime() / 1000,
                lOutput.getDateTimeValue("PASSIVE_EXP_DATE").getDateTime().getTime() / 1000);
        // a contract without prepaid profile gives nothing
        assertFalse(ok("CONTRACT_PREPAID_DATA.READ", "CMD_3_0", contract(60019)).isAttributeSet("CO_ID"));
    }

    @Test
    void prepaidDataReadVersion4GivesTheLifecycleState() throws Exception {
        install(60013);
        addProfile(60013);
        // activated, the profile is in the state A (60003) of its lifecycle
        ok("LIFE_CYCLE_EVENT.WRITE", "CMD_1_0", "<object name=\"contract\"><long name=\"privateKey\">60013</long></object>"
                + "<long name=\"eventId\">60002</long>");
        // Version 4 adds PREPAID_LC_STATE, which here is 60003 (A) after the activation event.
        SVLObject lOutput = ok("CONTRACT_PREPAID_DATA.READ", "CMD_4_0", contract(60013));
        assertEquals(60001, lOutput.getLongValue("PREPAID_PROFILE_ID"));
        assertEquals(60003, lOutput.getLongValue("PREPAID_LC_STATE"));
        assertTrue(lOutput.isAttributeSet("ACTIVE_EXP_DATE"));
        // Unlike the version 3 read of a contract without a profile, the version 4 read of
        // contract 69999 fails with CMS.RC6700.
        assertEquals("CMS.RC6700", run("CONTRACT_PREPAID_DATA.READ", "CMD_4_0", contract(69999)).getErrorCode());
    }

    @Test
    void prepaidDataHistoryReadVersion2GivesTheLifecycleHistory() throws Exception {
        addProfile(60014);
        SVLObject lOutput = ok("CONTRACT_PREPAID_DATA_HISTORY.READ", "CMD_2_0", contract(60014));
        assertEquals("CONTR60014", lOutput.getStringValue("CO_ID_PUB"));
        SVLObject lEntry = lOutput.getSVLObjectList("LIFECYCLE_DATA_HISTORY").get(0);
        assertEquals(60001, lEntry.getLongValue("STATE_TR_ID"));
        assertFalse(lEntry.getBooleanValue("IS_PENDING"));
        // TR_USERLASTMOD records the fixture's user, who ran the profile add.
        assertEquals(ServerFixture.USER, lEntry.getStringValue("TR_USERLASTMOD"));
    }

    @Test
    void prepaidDataHistoryReadVersion3FollowsTheLifecycleEvents() throws Exception {
        addProfile(60015);
        // the activation event moves the profile on to active
        ok("LIFE_CYCLE_EVENT.WRITE", "CMD_1_0", "<object name=\"contract\"><long name=\"privateKey\">60015</long></object>"
                + "<long name=\"eventId\">60002</long>");
        SVLObjectList lHistory = history(60015, "CMD_3_0");
        // The two entries are the add (event 60008, state 60002) and the activation. The loop
        // looks for state 60003 with event 60002 in any position, so the test does not depend on
        // the order of the list.
        assertEquals(2, lHistory.size());
        boolean lActive = false;
        for (SVLObject lEntry : lHistory) {
            lActive |= lEntry.getLongValue("PREPAID_LC_STATE") == 60003 && lEntry.getLongValue("EVENT_ID") == 60002;
        }
        assertTrue(lActive);
    }

    @Test
    void prepaidDataHistorySearchGivesTheHistoryAndItsSize() throws Exception {
        addProfile(60016);
        // SEARCH with only CO_ID answers the profile id together with the whole history list.
        SVLObject lOutput = ok("CONTRACT_PREPAID_DATA_HISTORY.SEARCH", "CMD_2_0", contract(60016));
        assertEquals(60001, lOutput.getLongValue("PREPAID_PROFILE_ID"));
        SVLObjectList lHistory = lOutput.getSVLObjectList("LIFECYCLE_DATA_HISTORY");
        assertEquals(1, lHistory.size());
        assertEquals(60002, lHistory.get(0).getLongValue("PREPAID_LC_STATE"));
    }

    @Test
    void prepaidDataHistorySearchByEventPassesOverEntriesWithoutEvent() throws Exception {
        // JO.70004's first entry (50-jother.sql) has no lifecycle event: it is not selected
        SVLObject lOutput = ok("CONTRACT_PREPAID_DATA_HISTORY.SEARCH", "CMD_2_0", contract(70004)
                + "<string name=\"EVENT_ID_PUB\">ADDN</string>");
        assertEquals(0, lOutput.getSVLObjectList("LIFECYCLE_DATA_HISTORY").size());
    }

    @Test
    void prepaidDataWriteVersion2ChangesTheIvrBarringDate() throws Exception {
        install(60017);
        addProfile(60017);
        ok("CONTRACT_PREPAID_DATA.WRITE", "CMD_2_0", contract(60017) + "<datetime name=\"IVR_BARRING_DATE\">2031-05-06T07:08:09</datetime>");
        SVLObject lData = ok("CONTRACT_PREPAID_DATA.READ", "CMD_3_0", contract(60017));
        // Formatting the read value with Server.DATE_FORMAT must give back the exact text written,
        // so the date round-trips to the second.
        assertEquals("2031-05-06T07:08:09",
                new SimpleDateFormat(Server.DATE_FORMAT).format(lData.getDateTimeValue("IVR_BARRING_DATE").getDateTime()));
        // the language of an active contract waits for its provisioning
        assertEquals(60001, lData.getLongValue("PENDING_IVR_LANG_ID"));
        // Language 69999 is refused with IN.id0013.
        assertEquals("IN.id0013", run("CONTRACT_PREPAID_DATA.WRITE", "CMD_2_0", contract(60017)
                + "<long name=\"IVR_LANG_ID\">69999</long>").getErrorCode());
        // a contract without prepaid profile cannot be written
        assertEquals("IN.id0026", run("CONTRACT_PREPAID_DATA.WRITE", "CMD_2_0", contract(60019)
                + "<long name=\"IVR_LANG_ID\">60002</long>").getErrorCode());
    }

    @Test
    void prepaidDataWriteVersion3ChangesTheProfile() throws Exception {
        addProfile(60018);
        // a disabled profile is refused
        assertEquals("IN.id0025", run("CONTRACT_PREPAID_DATA.WRITE", "CMD_3_0", contract(60018)
                + "<long name=\"PREPAID_PROFILE_ID\">60002</long>").getErrorCode());
        // Profile 60004 is accepted where 60002 was refused, and the history read then reports the
        // new profile id.
        ok("CONTRACT_PREPAID_DATA.WRITE", "CMD_3_0", contract(60018) + "<long name=\"PREPAID_PROFILE_ID\">60004</long>");
        assertEquals(60004, ok("CONTRACT_PREPAID_DATA_HISTORY.READ", "CMD_3_0", contract(60018)).getLongValue("PREPAID_PROFILE_ID"));
        assertEquals("IN.id0012", run("CONTRACT_PREPAID_DATA.WRITE", "CMD_3_0", contract(60018)
                + "<long name=\"PREPAID_PROFILE_ID\">69999</long>").getErrorCode());
    }

    @Test
    void prepaidDataDeleteRemovesTheProfile() throws Exception {
        // Deleting before any profile exists is refused with IN.id0026. The profile is then added
        // and deleted.
        assertEquals("IN.id0026", run("CONTRACT_PREPAID_DATA.DELETE", "CMD_1_0", contract(60020)).getErrorCode());
        addProfile(60020);
        ok("CONTRACT_PREPAID_DATA.DELETE", "CMD_1_0", contract(60020));
        // a profile with a lifecycle history is removed through the removal event (RMV, 60006),
        // back to the state without profile (NP, 60001)
        SVLObject lLast = null;
        // The loop keeps the last entry with event 60006. If none is listed, lLast stays null and
        // the check below throws NullPointerException.
        for (SVLObject lEntry : history(60020, "CMD_3_0")) {
            if (lEntry.getLongValue("EVENT_ID") == 60006) {
                lLast = lEntry;
            }
        }
        assertEquals(60001, lLast.getLongValue("PREPAID_LC_STATE"));
    }

    private static String voucher(String pCode) throws Exception {
        // The voucher's activation code is pCode and its serial number is "S" plus pCode. It is
        // worth 1000 in EUR and is registered only after the accessor call, so the charging system
        // is in place. The code is returned for use as VOUCHER_ID.
        GetVoucherDetailsOutput lVoucher = new GetVoucherDetailsOutput();
        lVoucher.setSerialNumber("S" + pCode);
        lVoucher.setActivationCode(pCode);
        lVoucher.setValue("1000");
        lVoucher.setCurrency("EUR");
        lVoucher.setVoucherGroup("7");
        ServerFixture.accessor();
        ChargingSystem.getInstance().addVoucher(lVoucher);
        return pCode;
    }

    @Test
    void prepaidBalanceRefillVersion3RefillsWithAVoucher() throws Exception {
        ChargingSystem.Subscriber lSubscriber = install(60021);
        // The System.nanoTime() suffix gives each run a different activation code, so a voucher
        // used by an earlier run is not found again.
        String lCode = voucher("JT3" + System.nanoTime());
        ok("PREPAID_BALANCE.REFILL", "CMD_3_0", contract(60021) + "<long name=\"TX_CODE_ID\">60001</long><string name=\"VOUCHER_ID\">"
                + lCode + "</string>");
        // The balance is in cents: the installed 12.50 EUR is 1250, and the voucher adds 1000,
        // giving 2250. compareTo ignores the BigDecimal scale.
        assertEquals(0, new BigDecimal("2250").compareTo(ChargingSystem.getInstance().getSubscriber(lSubscriber.number).mainBalance));
        assertEquals(ChargingSystem.VOUCHER_USED, ChargingSystem.getInstance().getVoucherByActivationCode(lCode).getState());
        // the transaction code is mandatory and must exist
        assertEquals("CMS.RC2000", run("PREPAID_BALANCE.REFILL", "CMD_3_0", contract(60021)).getErrorCode());
        assertEquals("CMA.TransactionCodeNotFound", run("PREPAID_BALANCE.REFILL", "CMD_3_0", contract(60021)
                + "<long name=\"TX_CODE_ID\">69999</long>").getErrorCode());
    }

    @Test
    void prepaidBalanceRefillVersion4RefusesAUsedVoucher() throws Exception {
        install(60022);
        String lCode = voucher("JT4" + System.nanoTime());
        String lInput = contract(60022) + "<long name=\"TX_CODE_ID\">60001</long><string name=\"VOUCHER_ID\">" + lCode + "</string>";
        ok("PREPAID_BALANCE.REFILL", "CMD_4_0", lInput);
        // The same input a second time names a voucher already used, so the refill fails with
        // AIR.VoucherNotAvailable.
        assertEquals("AIR.VoucherNotAvailable", run("PREPAID_BALANCE.REFILL", "CMD_4_0", lInput).getErrorCode());
        // without a voucher a refill profile is needed
        assertEquals("CMS.RC2000", run("PREPAID_BALANCE.REFILL", "CMD_4_0", contract(60022)
                + "<long name=\"TX_CODE_ID\">60001</long>").getErrorCode());
        // with it the amount is refilled, in cents of the charging system: 12.50 + 10.00 + 12.50 EUR
        ok("PREPAID_BALANCE.REFILL", "CMD_4_0", contract(60022) + "<long name=\"TX_CODE_ID\">60001</long>"
                + "<long name=\"REFILL_PROFILE_ID\">84001</long><float name=\"VALUE\">12.50</float><long name=\"CURRENCY_ID\">1</long>");
        // the charging system's state is the database's
        assertEquals(0, new BigDecimal("3500").compareTo((BigDecimal) JotherSupport.value(
                "SELECT MAIN_BALANCE FROM CS_SUBSCRIBER WHERE SUBSCRIBER_NUMBER = ?", "4917060022")));
        // The voucher row must show state 1 and be linked to subscriber 4917060022. The query
        // answers each row as a list of column values.
        assertEquals(List.of(List.of(1, "4917060022")), JotherSupport.query(
                "SELECT STATE, SUBSCRIBER_ID FROM CS_VOUCHER WHERE ACTIVATION_CODE = ?", lCode));
    }

    @Test
    void prepaidSubscriptionActivateVersion1ActivatesANewProfile() throws Exception {
        // without a prepaid profile a charging-system contract cannot be activated
        assertEquals("IN.id0026", run("PREPAID_SUBSCRIPTION.ACTIVATE", "CMD_1_0", contract(60023)).getErrorCode());
        addProfile(60023);
        SVLObject lOutput = ok("PREPAID_SUBSCRIPTION.ACTIVATE", "CMD_1_0", contract(60023));
        assertEquals(60023, lOutput.getLongValue("CO_ID"));
        assertEquals("CONTR60023", lOutput.getStringValue("CO_ID_PUB"));
    }

    @Test
    void prepaidSubscriptionActivateTakesTheContractOverForAnotherCustomer() throws Exception {
        // 60036 of customer 60001 (prepaid profile, IVR language provisioned) goes to a new customer
        long lCustomer = BusinessPartnerCommandsTest.newActiveCustomer("Taker");
        // CS_ID names the customer taking the contract over. The CO_ID in the output is the
        // contract the new customer now holds.
        SVLObject lOutput = ok("PREPAID_SUBSCRIPTION.ACTIVATE", "CMD_1_0", contract(60036) + "<long name=\"CS_ID\">" + lCustomer + "</long>");
        long lContract = lOutput.getLongValue("CO_ID");
        // The value is read through Number and longValue, so the numeric type the query returns
        // does not matter.
        assertEquals(lCustomer, ((Number) JotherSupport.value("SELECT CUSTOMER_ID FROM CONTRACT_ALL WHERE CO_ID = ?", lContract)).longValue());
        // the old contract is deactivated by the takeover (reason 6 TAKEO of target state t)
        assertEquals(6, ((Number) JotherSupport.value("SELECT CH_REASON FROM CONTRACT_HISTORY WHERE CO_ID = 60036 AND CH_SEQNO = "
                + "(SELECT MAX(CH_SEQNO) FROM CONTRACT_HISTORY WHERE CO_ID = 60036)")).longValue());
    }

    @Test
    void prepaidSubscriptionActivateVersion2LeavesTheChargingSystemLifecycleAlone() throws Exception {
        addProfile(60024);
        // the lifecycle of a charging-system contract is not started here
        assertEquals("CMS.RC2018", run("PREPAID_SUBSCRIPTION.ACTIVATE", "CMD_2_0", contract(60024)
                + "<boolean name=\"START_LC\">true</boolean>").getErrorCode());
        SVLObject lOutput = ok("PREPAID_SUBSCRIPTION.ACTIVATE", "CMD_2_0", contract(60024));
        // No pending transition is answered, and the history still holds only the add's entry, so
        // the activation did not move the lifecycle on.
        assertFalse(lOutput.isAttributeSet("PENDING_TR_INST_ID"));
        assertEquals(1, history(60024, "CMD_3_0").size());
    }

    @Test
    void lifeCycleEventWriteTriggersTheEventOnTheProfile() throws Exception {
        // The contract is addressed by privateKey inside a contract object, and the event by
        // eventId; 60002 is the activation.
        String lEvent = "<object name=\"contract\"><long name=\"privateKey\">60025</long></object><long name=\"eventId\">60002</long>";
        // Before a profile exists the event is refused with IN.id0026. Afterwards it adds a second
        // history entry.
        assertEquals("IN.id0026", run("LIFE_CYCLE_EVENT.WRITE", "CMD_1_0", lEvent).getErrorCode());
        addProfile(60025);
        ok("LIFE_CYCLE_EVENT.WRITE", "CMD_1_0", lEvent);
        SVLObjectList lHistory = history(60025, "CMD_3_0");
        assertEquals(2, lHistory.size());
        // Event 69999 is refused with CMS.EventNotFound.
        assertEquals("CMS.EventNotFound", run("LIFE_CYCLE_EVENT.WRITE", "CMD_1_0",
                "<object name=\"contract\"><long name=\"privateKey\">60025</long></object><long name=\"eventId\">69999</long>").getErrorCode());
    }

    @Test
    void theActivationPurchasesTheBundleTheRatePlanAssignsAutomatically() throws Exception {
        // contract 84020 of 50-jcb.sql on JCBPRE, which assigns bundle 84001 (offer 841)
        // automatically: the activation's action Offer buys it on the charging system
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("4918484020");
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        addProfile(84020);
        ok("LIFE_CYCLE_EVENT.WRITE", "CMD_1_0", "<object name=\"contract\"><long name=\"privateKey\">84020</long></object>"
                + "<long name=\"eventId\">60002</long>");
        // Exactly one offer 841 must be present, so the activation bought the bundle once and not
        // twice.
        assertEquals(1, ChargingSystem.getInstance().getSubscriber(lSubscriber.number).offers.stream()
                .filter(pOffer -> pOffer.getOfferID().intValue() == 841).count());
    }
}
