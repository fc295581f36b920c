/*
 * Runs the balance, balance history, voucher and balance adjustment commands through
 * ServerFixture.ok and ProductCommandsTest.error, and checks their output fields or error codes.
 * Tests that touch the charging-system contract first call install, which replaces that subscriber
 * in the ChargingSystem singleton with 12.50 EUR and a chosen service class and activity. The
 * singleton keeps the stored subscriber after a test, so each such test installs its own. The
 * singleton and the CS_SUBSCRIBER table hold the main balance in hundredths: 12.50 EUR is 1250,
 * and a 7.25 credit gives 1975. The only helper wraps VOUCHER.SEARCH when exactly one hit is
 * expected. One test calls CostControlAdministrator directly and resets the accessor's environment
 * afterwards.
 */
package com.welroro.CostControl.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.error;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.find;
import static com.welroro.Product.bscs_core.services.ProductCommandsTest.lng;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetails;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.inservices.Facade.CMSFacade;
import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The balance and voucher commands on the customer 40001 of 50-jprod.sql: the contract 40001 with
 * the money wallet 40007 (12.50 of 20.00 EUR), the charging-system contract 40002 (directory number
 * 4917140002, money wallet as its main account) and the data of 50-jbal.sql: the bundle balance
 * 92001 on 40002, the balance history of 40001 with the voucher requests 92001 and 92002.
 */
class BalanceCommandsTest {

    /**
     * Input fragments reused across tests: the ordinary contract here, the charging-system
     * contract below.
     */
    private static final String CONTRACT = lng("CO_ID", 40001);

    private static final String CS_CONTRACT = lng("CO_ID", 40002);

    /** Installs the subscriber of the contract 40002 in the charging system with 12.50 EUR. */
    private static ChargingSystem.Subscriber install(int pServiceClass, boolean pActive) throws Exception {
        // The fields below are overwritten and the subscriber is stored under its number,
        // replacing any earlier entry, so every call starts from the same balance.
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("4917140002");
        lSubscriber.serviceClassOriginal = pServiceClass;
        // A null activation date gives the inactive account the last test needs.
        lSubscriber.activationDate = pActive ? new Date() : null;
        // 86400000 ms is one day; the long literal matters because 30 * 86400000 = 2592000000
        // exceeds the int maximum of 2147483647.
        lSubscriber.supervisionExpiryDate = new Date(System.currentTimeMillis() + 30L * 86400000L);
        lSubscriber.serviceFeeExpiryDate = new Date(System.currentTimeMillis() + 60L * 86400000L);
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        return lSubscriber;
    }

    /**
     * Builds the nested object with a long id used by BALANCE_ADJUSTMENT.WRITE, whose attribute
     * names are in lower camel case.
     */
    private static String reference(String pName, long pId) {
        return "<object name=\"" + pName + "\"><long name=\"id\">" + pId + "</long></object>";
    }

    @Test
    void balancesReadGivesTheBalanceValuesOfAContract() throws Exception {
        // find picks the list entry whose SNCODE is 40007; the float fields are then compared
        // within 0.001.
        SVLObject lWallet = find(ok("BALANCES.READ", "CMD_5_0", CONTRACT).getSVLObjectList("BALANCES"), "SNCODE", 40007);
        assertEquals(12.5, lWallet.getFloatValue("ACTUAL_VALUE"), 0.001);
        assertEquals(20.0, lWallet.getFloatValue("CREDIT_VALUE"), 0.001);
        assertEquals(20.0, lWallet.getFloatValue("REAL_CREDIT"), 0.001);
        assertEquals(1, lWallet.getLongValue("CURRENCY_ID"));
        assertEquals(40002, lWallet.getLongValue("UMCODE"));
        assertTrue(lWallet.getBooleanValue("CREDITABLE"));
        assertEquals('A', lWallet.getCharValue("STATE"));
        assertEquals(40001, lWallet.getLongValue("BP_ID"));
        // only the balances of the service asked for
        assertEquals(1, ok("BALANCES.READ", "CMD_4_0", CONTRACT + lng("SNCODE", 40007)).getSVLObjectList("BALANCES").size());
        assertEquals(0, ok("BALANCES.READ", "CMD_4_0", CONTRACT + lng("SNCODE", 40001)).getSVLObjectList("BALANCES").size());

        // Q fails validation with RC2018.
        assertEquals("CMS.RC2018", error("BALANCES.READ", "CMD_5_0", CONTRACT + "<char name=\"ACCOUNT_TYPE\">Q</char>"));
        // an account type only with a service
        assertEquals("CMS.RC2018", error("BALANCES.READ", "CMD_5_0", CONTRACT + "<char name=\"ACCOUNT_TYPE\">M</char>"));
    }

    @Test
    void balancesReadReadsTheMainAccountOfAChargingSystemContract() throws Exception {
        // a service class the contract's rate plan does not have: no rate plan to read the balance
        // history of
        install(8, true);
        SVLObject lMain = find(ok("BALANCES.READ", "CMD_5_0", CS_CONTRACT).getSVLObjectList("BALANCES"), "SNCODE", 40007);
        assertEquals(12.5, lMain.getFloatValue("ACTUAL_VALUE"), 0.001);
        // The main account carries the account type M and the public currency code.
        assertEquals("M", lMain.getStringValue("ACCOUNT_TYPE"));
        assertEquals("EUR", lMain.getStringValue("CURRENCY_ID_PUB"));
        // version 5 gives a main account no credit value, the older ones that of the charging system
        assertEquals(-Double.MAX_VALUE, lMain.getFloatValue("CREDIT_VALUE"));
        SVLObjectList lOld = ok("BALANCES.READ", "CMD_4_0", CS_CONTRACT).getSVLObjectList("BALANCES");
        // The older version gives the charging system's 12.50 as the credit value.
        assertEquals(12.5, find(lOld, "SNCODE", 40007).getFloatValue("CREDIT_VALUE"), 0.001);
        // the bundle balance of the contract, from its balance value
        assertEquals(7.75, find(lOld, "SNCODE", 92001).getFloatValue("ACTUAL_VALUE"), 0.001);

        // Mode Q fails validation with RC2018, while O and S pass it and fail later with RC2000
        // for this contract.
        assertEquals("CMS.RC2018", error("BALANCES.READ", "CMD_5_0", CS_CONTRACT + "<char name=\"MODE\">Q</char>"));
        assertEquals("CMS.RC2000", error("BALANCES.READ", "CMD_5_0", CS_CONTRACT + "<char name=\"MODE\">O</char>"));
        assertEquals("CMS.RC2000", error("BALANCES.READ", "CMD_5_0", CS_CONTRACT + "<char name=\"MODE\">S</char>"));
        // the service class of the rate plan: with its balance history
        install(7, true);
        // After reinstalling with class 7, the same values come back, the bundle balance included.
        SVLObjectList lWithHistory = ok("BALANCES.READ", "CMD_5_0", CS_CONTRACT).getSVLObjectList("BALANCES");
        assertEquals(12.5, find(lWithHistory, "SNCODE", 40007).getFloatValue("ACTUAL_VALUE"), 0.001);
        assertEquals(7.75, find(lWithHistory, "SNCODE", 92001).getFloatValue("ACTUAL_VALUE"), 0.001);
    }

    @Test
    void balanceSearchFindsBalancesByCustomerStateAndFamily() throws Exception {
        String lCustomer = lng("CS_ID", 40001);
        // Filters on state A and creditable balances only.
        SVLObjectList lActive = ok("BALANCE.SEARCH", "CMD_2_0", lCustomer + "<char name=\"STATE\">A</char>"
                + "<boolean name=\"CREDITABLE\">true</boolean>").getSVLObjectList("BALANCES");
        SVLObject lWallet = find(lActive, "CO_ID", 40001);
        assertEquals(40007, lWallet.getLongValue("SNCODE"));
        assertEquals("JP40001", lWallet.getStringValue("CO_ID_PUB"));
        // find gives null when no entry matches: the balances of 40002 are not in this result.
        assertNull(find(lActive, "CO_ID", 40002));
        // the bundle balance is inactive (state 0) and has no creditable package
        SVLObjectList lInactive = ok("BALANCE.SEARCH", "CMD_2_0", lCustomer + "<char name=\"STATE\">I</char>")
                .getSVLObjectList("BALANCES");
        assertEquals(92001, find(lInactive, "CO_ID", 40002).getLongValue("SNCODE"));
        assertFalse(find(lInactive, "CO_ID", 40002).getBooleanValue("CREDITABLE"));
        // An unknown state gives an empty list, not an error.
        assertEquals(0, ok("BALANCE.SEARCH", "CMD_2_0", lCustomer + "<char name=\"STATE\">X</char>").getSVLObjectList("BALANCES").size());

        // SRCH_COUNT 1 cuts the result to one entry and marks the search as incomplete.
        SVLObject lFirst = ok("BALANCE.SEARCH", "CMD_2_0", lCustomer + "<int name=\"SRCH_COUNT\">1</int>");
        assertEquals(1, lFirst.getSVLObjectList("BALANCES").size());
        assertFalse(lFirst.getBooleanValue("SEARCH_IS_COMPLETE"));

        // the customer is in no family: the default family is dropped for a customer, kept without
        assertNotNull(find(ok("BALANCE.SEARCH", "CMD_2_0", lCustomer + lng("FAMILY_ID", 40001)).getSVLObjectList("BALANCES"), "CO_ID", 40001));
        assertEquals(0, ok("BALANCE.SEARCH", "CMD_2_0", lng("FAMILY_ID", 40001) + lng("CO_ID", 40001)).getSVLObjectList("BALANCES").size());
        // An unknown family gives RC7100, a code without the CMS prefix.
        assertEquals("RC7100", error("BALANCE.SEARCH", "CMD_2_0", lng("FAMILY_ID", 49999)));
    }

    @Test
    void balanceItemDefinitionReadGivesTheItemsOfABundleWithTheContractsBalance() throws Exception {
        // Selects item version 1, profile 0, sequence 1 of the bundle.
        String lItem = lng("VERSION", 1) + lng("PROFILE_ID", 0) + lng("SEQ_NO", 1);
        SVLObject lBundle = ok("BALANCE_ITEM_DEFINITION.READ", "CMD_1_0", CS_CONTRACT + lng("BUNDLE_ID", 92001) + lItem);
        SVLObject lMoney = lBundle.getSVLObjectList("BUNDLE_ITEM_LIST").get(0);
        assertEquals(92001, lMoney.getLongValue("BP_ID"));
        assertEquals("Bundle money", lMoney.getStringValue("NAME"));
        assertEquals("JBBUNDLE", lMoney.getStringValue("BP_EXT_KEY"));
        assertEquals("Balance bundle 2020", lMoney.getStringValue("CT_NAME"));
        assertEquals('M', lMoney.getCharValue("TYPE"));
        // The balance counter 7 comes from the contract's balance; the next check shows it is
        // unset for a contract without one.
        assertEquals(7, lMoney.getIntValue("BALANCE_COUNTER"));
        assertEquals(40002, lMoney.getLongValue("UMCODE"));
        assertEquals(1, lMoney.getLongValue("CURRENCY_ID"));
        // the contract 40001 has no balance of this bundle
        assertFalse(ok("BALANCE_ITEM_DEFINITION.READ", "CMD_1_0", CONTRACT + lng("BUNDLE_ID", 92001) + lItem)
                .getSVLObjectList("BUNDLE_ITEM_LIST").get(0).isAttributeSet("BALANCE_COUNTER"));
        // no such version of the bundle
        assertFalse(ok("BALANCE_ITEM_DEFINITION.READ", "CMD_1_0", CONTRACT + lng("BUNDLE_ID", 92001) + lng("VERSION", 2)
                + lng("PROFILE_ID", 0) + lng("SEQ_NO", 1))
                .isAttributeSet("BUNDLE_ITEM_LIST"));
    }

    @Test
    void balanceHistoryReadGroupsTheRecordsOfEachBalance() throws Exception {
        SVLObject lHistory = ok("BALANCE_HISTORY.READ", "CMD_4_0", CONTRACT);
        assertTrue(lHistory.getBooleanValue("SEARCH_IS_COMPLETE"));
        SVLObject lWallet = find(lHistory.getSVLObjectList("BALANCES"), "SNCODE", 40007);
        SVLObjectList lRecords = lWallet.getSVLObjectList("BALANCE_RECORDS");
        // the snapshot first, the credit, the expiry once though reported twice
        assertEquals(3, lRecords.size());
        assertEquals('B', lRecords.get(0).getCharValue("PURPOSE"));
        SVLObject lCredit = lRecords.get(1);
        assertEquals('C', lCredit.getCharValue("PURPOSE"));
        // The credit record carries the voucher request 92001 and its voucher id.
        assertEquals(92001, lCredit.getLongValue("REQUEST_ID"));
        assertEquals(1, lCredit.getLongValue("REQUESTER_ID"));
        assertEquals("JBV92001", lCredit.getStringValue("VOUCHER_ID"));
        assertEquals(10.0, lCredit.getFloatValue("REQUESTED_VALUE"), 0.001);
        assertEquals(12.5, lCredit.getFloatValue("REMAINING_VALUE"), 0.001);
        assertEquals(40001, lCredit.getLongValue("TX_TYPE_ID"));
        assertEquals('E', lRecords.get(2).getCharValue("PURPOSE"));
        // the volume when there is no amount
        assertEquals(60.0, find(lHistory.getSVLObjectList("BALANCES"), "SNCODE", 40001).getSVLObjectList("BALANCE_RECORDS").get(0)
                .getFloatValue("REQUESTED_VALUE"), 0.001);

        // a search limit below the 4 records: the first 2 of the order, and not complete
        SVLObject lLimited = ok("BALANCE_HISTORY.READ", "CMD_4_0", CONTRACT + lng("SEARCH_LIMIT", 2));
        assertFalse(lLimited.getBooleanValue("SEARCH_IS_COMPLETE"));
        // The two records kept are one per balance: the single record of 40001 and the snapshot of
        // 40007.
        assertEquals(1, find(lLimited.getSVLObjectList("BALANCES"), "SNCODE", 40001).getSVLObjectList("BALANCE_RECORDS").size());
        assertEquals('B', find(lLimited.getSVLObjectList("BALANCES"), "SNCODE", 40007).getSVLObjectList("BALANCE_RECORDS").get(0)
                .getCharValue("PURPOSE"));

        // Version 3 by customer and service gives the same wallet with its 3 records.
        SVLObjectList lOfWallet = ok("BALANCE_HISTORY.READ", "CMD_3_0", lng("CS_ID", 40001) + lng("SNCODE", 40007))
                .getSVLObjectList("BALANCES");
        assertEquals(1, lOfWallet.size());
        assertEquals(3, lOfWallet.get(0).getSVLObjectList("BALANCE_RECORDS").size());

        // a charging-system contract without history: an empty balance for each contracted money wallet
        SVLObjectList lDefaults = ok("BALANCE_HISTORY.READ", "CMD_4_0", CS_CONTRACT).getSVLObjectList("BALANCES");
        // Only the contracted money wallet 40007 gets a default balance.
        assertEquals(1, lDefaults.size());
        assertEquals(40007, lDefaults.get(0).getLongValue("SNCODE"));
        assertEquals(0.0, lDefaults.get(0).getFloatValue("REMAINING_VALUE"), 0.001);
        assertEquals(1, lDefaults.get(0).getLongValue("REMAINING_CURRENCY_ID"));
        // with its values as its one balance record, which holds no records itself
        SVLObjectList lDefaultRecords = lDefaults.get(0).getSVLObjectList("BALANCE_RECORDS");
        assertEquals(1, lDefaultRecords.size());
        assertEquals(0.0, lDefaultRecords.get(0).getFloatValue("REMAINING_VALUE"), 0.001);
        assertFalse(lDefaultRecords.get(0).isAttributeSet("BALANCE_RECORDS"));
        // The remaining value appears in the list's text form.
        assertTrue(lDefaults.toString().contains("REMAINING_VALUE"));
        // Empty input gives RC2000.
        assertEquals("CMS.RC2000", error("BALANCE_HISTORY.READ", "CMD_4_0", ""));
    }

    @Test
    void voucherSearchFindsTheVouchersOfAContractByServiceVoucherAndPurchaseDate() throws Exception {
        // Only the contract filter, so both vouchers of 40001 come back, the money one first.
        SVLObject lAll = ok("VOUCHER.SEARCH", "CMD_2_0", CONTRACT);
        assertTrue(lAll.getBooleanValue("SEARCH_IS_COMPLETE"));
        SVLObjectList lVouchers = lAll.getSVLObjectList("LIST_OF_VOUCHERS");
        assertEquals(2, lVouchers.size());
        SVLObject lMoney = lVouchers.get(0);
        assertEquals(92001, lMoney.getLongValue("REQUEST_ID"));
        assertEquals(1, lMoney.getLongValue("REQUESTER_ID"));
        assertEquals("JBV92001", lMoney.getStringValue("VOUCHER_ID"));
        assertEquals("STD10", lMoney.getStringValue("VOUCHER_TYPE_ID_PUB"));
        assertEquals(10.0, lMoney.getMoneyValue("VOUCHER_AMOUNT").getAmount(), 0.001);
        assertEquals("EUR", lMoney.getMoneyValue("VOUCHER_AMOUNT").getCurrencyCode());
        assertEquals(30, lMoney.getIntValue("ACTIVE_PERIOD"));
        assertEquals('D', lMoney.getCharValue("ACTIVE_PERIOD_TYPE"));
        assertEquals(2, lMoney.getIntValue("TRIGGER_LC_FLAG"));
        SVLObject lMinutes = lVouchers.get(1);
        // The minutes voucher has no amount, only a volume and its unit.
        assertFalse(lMinutes.isAttributeSet("VOUCHER_AMOUNT"));
        assertEquals(60.0, lMinutes.getFloatValue("VOUCHER_VOLUME"), 0.001);
        assertEquals(40001, lMinutes.getLongValue("VOUCHER_VOLUME_UMCODE"));

        // Each filter narrows the two vouchers to one: public service code, public contract id
        // with service, and the pattern jbv*2, which matches JBV92002 despite the case.
        assertEquals("JBV92001", only(CONTRACT + "<string name=\"SNCODE_PUB\">MWALLET</string>"));
        assertEquals("JBV92002", only("<string name=\"CO_ID_PUB\">JP40001</string>" + lng("SNCODE", 40001)));
        assertEquals("JBV92002", only(CONTRACT + "<string name=\"VOUCHER_ID\">jbv*2</string>"));
        // purchased up to a day includes that day, purchased from excludes the day before
        assertEquals("JBV92001", only(CONTRACT + "<date name=\"PURCHASED_TO\">2021-02-01T00:00:00</date>"));
        assertEquals("JBV92002", only(CONTRACT + "<date name=\"PURCHASED_FROM\">2021-02-02T00:00:00</date>"));
        // The charging-system contract has no vouchers.
        assertEquals(0, ok("VOUCHER.SEARCH", "CMD_2_0", CS_CONTRACT).getSVLObjectList("LIST_OF_VOUCHERS").size());

        // SRCH_COUNT 1 returns one voucher and an incomplete search; START_INDEX 1 skips the first
        // voucher and leaves JBV92002.
        SVLObject lFirst = ok("VOUCHER.SEARCH", "CMD_2_0", CONTRACT + lng("SRCH_COUNT", 1));
        assertEquals(1, lFirst.getSVLObjectList("LIST_OF_VOUCHERS").size());
        assertFalse(lFirst.getBooleanValue("SEARCH_IS_COMPLETE"));
        assertEquals("JBV92002", ok("VOUCHER.SEARCH", "CMD_2_0", CONTRACT + lng("START_INDEX", 1))
                .getSVLObjectList("LIST_OF_VOUCHERS").get(0).getStringValue("VOUCHER_ID"));
    }

    /** The voucher id of the only voucher a search finds. */
    private static String only(String pInput) throws Exception {
        SVLObjectList lVouchers = ok("VOUCHER.SEARCH", "CMD_2_0", pInput).getSVLObjectList("LIST_OF_VOUCHERS");
        // Fails the calling test unless exactly one voucher is found.
        assertEquals(1, lVouchers.size());
        return lVouchers.get(0).getStringValue("VOUCHER_ID");
    }

    @Test
    void voucherUseCreditsTheMainAccountThroughTheBalanceSystem() throws Exception {
        // Starts the main account at 12.50 EUR with the rate plan's service class.
        install(7, true);
        // The unique id makes each run a new voucher request; the second use below depends on
        // reusing this exact id.
        String lVoucher = "<string name=\"VOUCHER_ID\">JBV" + JotherSupport.unique() + "</string>" + lng("VOUCHER_TYPE_ID", 40001)
                + "<float name=\"VALUE\">7.25</float>" + lng("CURRENCY_ID", 1) + lng("REASON_ID", 92001);
        // the balance system (stand-in) takes the request from cms.udr.out, credits the main
        // account and answers: credited, 19.75 EUR left
        SVLObject lUsed = ok("VOUCHER.USE", "CMD_1_0", CS_CONTRACT + lVoucher);
        // Completed with 19.75 left, which is 12.50 + 7.25.
        assertEquals('S', lUsed.getCharValue("COMPLETION_STATUS"));
        assertEquals(19.75, lUsed.getFloatValue("REMAINING_CREDIT"), 0.001);
        assertEquals(1, lUsed.getLongValue("REMAINING_CURRENCY_ID"));
        // The table holds hundredths: 19.75 EUR is 1975.
        assertEquals(0, new BigDecimal("1975").compareTo((BigDecimal) JotherSupport.value(
                "SELECT MAIN_BALANCE FROM CS_SUBSCRIBER WHERE SUBSCRIBER_NUMBER = ?", "4917140002")));
        // its other answer finished the request
        long lRequest = lUsed.getLongValue("REQUEST_ID");
        // Exceptions map to null so waitFor keeps polling until the history row exists; status 8
        // is the same value BirListenersTest expects for a completed request.
        assertEquals(0, new BigDecimal(8).compareTo((BigDecimal) JotherSupport.waitFor(() -> {
            try {
                return JotherSupport.value("SELECT STATUS FROM CRH_REQUEST_HISTORY WHERE REQUEST_ID = ?", lRequest);
            } catch (Exception e) {
                return null;
            }
        })));

        // the same voucher again: its finished request, not a second credit
        SVLObject lAgain = ok("VOUCHER.USE", "CMD_1_0", CS_CONTRACT + lVoucher);
        // The same voucher id returns the earlier request and its result, and the balance stays at
        // 1975.
        assertEquals(lRequest, lAgain.getLongValue("REQUEST_ID"));
        assertEquals('S', lAgain.getCharValue("COMPLETION_STATUS"));
        assertEquals(19.75, lAgain.getFloatValue("REMAINING_CREDIT"), 0.001);
        assertEquals(0, new BigDecimal("1975").compareTo(ChargingSystem.getInstance().getSubscriber("4917140002").mainBalance));
        // a subscriber the charging system does not know: refused
        ChargingSystem.getInstance().putSubscriber("4917140002", null);
        // The JBW id makes a new request, and with the subscriber removed it completes with E
        // instead of failing the command.
        assertEquals('E', ok("VOUCHER.USE", "CMD_1_0", CS_CONTRACT + lVoucher.replace("JBV", "JBW")).getCharValue("COMPLETION_STATUS"));
    }

    @Test
    void voucherUseChecksTheContractValueAndUnit() throws Exception {
        // No VALUE here; each check adds its own or leaves it out.
        String lVoucher = "<string name=\"VOUCHER_ID\">JBX" + JotherSupport.unique() + "</string>" + lng("VOUCHER_TYPE_ID", 40001)
                + lng("CURRENCY_ID", 1) + lng("REASON_ID", 92001);
        // The directory number of contract 40002 with its number plan 40001.
        String lNumber = "<string name=\"DIRNUM\">4917140002</string>" + lng("CDF_DN_NP", 40001);
        // The number belongs to 40002 but the contract given is 40001.
        assertEquals("CMS.Contract.Msisdn.NotMatch", error("VOUCHER.USE", "CMD_1_0", lNumber + CONTRACT + lVoucher
                + "<float name=\"VALUE\">5</float>"));
        // Replacing 40002 turns the number 4917140002 into 4917149999; the number plan 40001 is
        // unchanged.
        assertEquals("CMS.Contract.ContractWithMsisdnNotFound", error("VOUCHER.USE", "CMD_1_0", lNumber.replace("40002", "49999")
                + lVoucher + "<float name=\"VALUE\">5</float>"));
        // A value of 0 fails validation with RC2018.
        assertEquals("CMS.RC2018", error("VOUCHER.USE", "CMD_1_0", lNumber + lVoucher + "<float name=\"VALUE\">0</float>"));
        // the money wallet of the contract 40001 counts in EURO, vouchers in M
        assertEquals("CostControl.UoMDoesNotMatchUoMOfBalance", error("VOUCHER.USE", "CMD_1_0", CONTRACT + lVoucher
                + "<float name=\"VALUE\">5</float>"));
        // Only the voucher type element holds >40001<, so the replace changes the type to the
        // unknown 49999.
        assertEquals("CMS.CostControl.VoucherTypeNotfound", error("VOUCHER.USE", "CMD_1_0", CONTRACT + lVoucher.replace(">40001<", ">49999<")
                + "<float name=\"VALUE\">5</float>"));
        // Without VALUE the command gives RC2000.
        assertEquals("CMS.RC2000", error("VOUCHER.USE", "CMD_1_0", CONTRACT + lVoucher));
    }

    @Test
    void balanceAdjustmentWriteCreditsAndDebitsTheMainAccount() throws Exception {
        ChargingSystem.Subscriber lSubscriber = install(7, true);
        String lAdjustment = reference("contract", 40002) + reference("service", 40007) + reference("currency", 1)
                + reference("transactionCode", 40001);
        // A credit of 2.5 on 1250 gives 1500; the debit of 5 in version 1 then gives 1000.
        ok("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", lAdjustment + "<char name=\"purpose\">C</char><float name=\"value\">2.5</float>");
        assertEquals(0, new BigDecimal("1500").compareTo(ChargingSystem.getInstance().getSubscriber(lSubscriber.number).mainBalance));
        ok("BALANCE_ADJUSTMENT.WRITE", "CMD_1_0", lAdjustment + "<char name=\"purpose\">D</char><float name=\"value\">5</float>");
        assertEquals(0, new BigDecimal("1000").compareTo(ChargingSystem.getInstance().getSubscriber(lSubscriber.number).mainBalance));

        // the reference role may credit and debit at most 100.00 EUR
        assertEquals("CMS.CostControl.MaximumCreditAmountForUserExceeded", error("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", lAdjustment
                + "<char name=\"purpose\">C</char><float name=\"value\">100.5</float>"));
        assertEquals("CMS.CostControl.MaximumDebitAmountForUserExceeded", error("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", lAdjustment
                + "<char name=\"purpose\">D</char><float name=\"value\">100.5</float>"));
        // Purpose Y is refused.
        assertEquals("CMA.Contract.Balance.InvalidPurpose", error("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", lAdjustment
                + "<char name=\"purpose\">Y</char><float name=\"value\">1</float>"));
        // A negative value is refused.
        assertEquals("CMS.Contract.Balance.InvalidValue", error("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", lAdjustment
                + "<char name=\"purpose\">C</char><float name=\"value\">-1</float>"));
        // An expiry date cannot be set on the main account.
        assertEquals("CMS.ChangeExpiryDateOnMainAccountNotAllowed", error("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", lAdjustment
                + "<char name=\"purpose\">C</char><float name=\"value\">1</float><datetime name=\"expiryDate\">2035-01-01T00:00:00</datetime>"));
        // Removing the currency reference gives RC2000, as does removing the transaction code
        // below.
        assertEquals("CMS.RC2000", error("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", lAdjustment.replace(reference("currency", 1), "")
                + "<char name=\"purpose\">C</char><float name=\"value\">1</float>"));
        assertEquals("CMS.RC2000", error("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", lAdjustment.replace(reference("transactionCode", 40001), "")
                + "<char name=\"purpose\">C</char><float name=\"value\">1</float>"));
        // None of the refused adjustments changed the balance.
        assertEquals(0, new BigDecimal("1000").compareTo(ChargingSystem.getInstance().getSubscriber(lSubscriber.number).mainBalance));
    }

    @Test
    void balanceAdjustmentRequestWithAVoucherAmountKeepsTheCurrencyOfTheBalance() throws Exception {
        // a credit of 5 EUR (unit 40002 EURO) to the money wallet of the contract 40001 from a
        // voucher of 10 USD
        ServiceObjectImpl lAccessor = (ServiceObjectImpl) ServerFixture.accessor();
        // The environment is cleared for the direct administrator call, and the finally block
        // unsets it again even if an assertion fails.
        lAccessor.setEnvironment(null);
        try {
            CurrencyAdministrator lCurrencies = CurrencyAdministrator.getInstance();
            // The values the assertions rely on are the contracted product element of service
            // 40007 on contract 40001, amount 5 in unit 40002 with currency 1, purpose C, and last
            // the voucher amount 10 in USD.
            BalanceAdjustmentRequestDetails lDetails = CostControlAdministrator.getInstance().generateBalanceAdjustmentRequest(
                    CMSFacade.getContractedProductElement(AbstractFactory.getObjectFromID(Contract.class, 40001L), 40007, 0),
                    null, "", 5, AbstractFactory.getObjectFromID(UnitOfMeasure.class, 40002L), lCurrencies.getCurrency(1), 'C',
                    Character.MAX_VALUE, null, true, Character.MAX_VALUE, null, "", null, NullConversion.TIMESTAMP_NULL_VALUE,
                    NullConversion.TIMESTAMP_NULL_VALUE, NullConversion.TIMESTAMP_NULL_VALUE, Integer.MIN_VALUE, Character.MAX_VALUE,
                    Integer.MIN_VALUE, Character.MAX_VALUE, Integer.MIN_VALUE, 10, lCurrencies.getCurrencyFromCodeI("USD")).getRequestDetails();
            // The request keeps the balance's EUR and records USD separately as the voucher
            // currency.
            assertEquals("EUR", lDetails.getCurrency().getLetterCodeI());
            assertEquals("USD", lDetails.getVoucherCurrency().getLetterCodeI());
        } finally {
            lAccessor.unsetEnvironment();
        }
    }

    @Test
    void balanceAdjustmentWriteRefusesOtherContractsAndInactiveAccounts() throws Exception {
        String lCredit = reference("service", 40007) + reference("currency", 1) + reference("transactionCode", 40001)
                + "<char name=\"purpose\">C</char><float name=\"value\">1</float>";
        // Contract 40001 is refused because it is not a charging-system contract.
        assertEquals("CMS.Contract.ChargingSystemContract", error("BALANCE_ADJUSTMENT.WRITE", "CMD_1_0_WAT_1",
                reference("contract", 40001) + lCredit));
        // With the account installed inactive, the credit on 40002 is refused.
        install(7, false);
        assertEquals("CMS.Contract.CSAccountIsNotActive", error("BALANCE_ADJUSTMENT.WRITE", "CMD_1_0_WAT_1",
                reference("contract", 40002) + lCredit));
    }
}
