package com.welroro.cma.contract.service;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.ServerFixture;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The dedicated account commands (BALANCE_DETAILS.READ/WRITE, BALANCES.DELETE) on the contracts
 * 60033 to 60035 with the dedicated account service 60005 JTBONUS (charging-system account 5); each
 * test installs the contract's subscriber 49170600nn with 3.00 EUR on the dedicated account 5.
 */
class ExternalBalanceDetailsCommandsTest {

    /** 2020-01-01 and 2035-01-01 (UTC), the validity of the installed dedicated account. */
    private static final Date START = new Date(1577836800000L);
    private static final Date EXPIRY = new Date(2051222400000L);

    private static ChargingSystem.Subscriber install(long pCoId) throws Exception {
     // the charging system lives in the server's database
     ServerFixture.accessor();
        ChargingSystem.Subscriber lSubscriber = new ChargingSystem.Subscriber();
        lSubscriber.number = "49170" + pCoId;
        lSubscriber.serviceClassOriginal = 7;
        lSubscriber.currency = "EUR";
        lSubscriber.mainBalance = new BigDecimal("1250");
        lSubscriber.activationDate = new Date();
        lSubscriber.supervisionExpiryDate = new Date(System.currentTimeMillis() + 30L * 86400000L);
        lSubscriber.serviceFeeExpiryDate = new Date(System.currentTimeMillis() + 60L * 86400000L);
        DedicatedAccount lAccount = new DedicatedAccount();
        lAccount.setDedicatedAccountID(5);
        lAccount.setDedicatedAccountValue1("300");
        lAccount.setStartDate(START);
        lAccount.setExpiryDate(EXPIRY);
        lSubscriber.dedicatedAccounts.add(lAccount);
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        return lSubscriber;
    }

    private static String reference(String pName, long pId) {
        return "<object name=\"" + pName + "\"><long name=\"id\">" + pId + "</long></object>";
    }

    private static SVLObject read(long pCoId, long pService) throws Exception {
        return ok("BALANCE_DETAILS.READ", "CMD_CMA_1", reference("pContract", pCoId) + reference("pServiceCharacteristic", pService));
    }

    @Test
    void balanceDetailsReadGivesTheDedicatedAccountOfAService() throws Exception {
        install(60033);
        SVLObject lOutput = read(60033, 60005);
        assertEquals("EUR", lOutput.getSVLObject("currency").getStringValue("publicKey"));
        assertEquals(3.0, lOutput.getSVLObjectList("balanceDetails").get(0).getFloatValue("currentBalance"), 0.001);
        SVLObjectList lSubAccounts = lOutput.getSVLObjectList("subDedicatedAccountDetails");
        assertEquals(1, lSubAccounts.size());
        assertEquals(3.0, lSubAccounts.get(0).getFloatValue("dedicatedAccountValue1"), 0.001);
        assertEquals(START, lSubAccounts.get(0).getDateTimeValue("startDate").getDateTime());
        assertEquals(EXPIRY, lSubAccounts.get(0).getDateTimeValue("expiryDate").getDateTime());

        // the voice service has no dedicated account
        assertEquals("CMA.Contract.InvalidBalanceService", run("BALANCE_DETAILS.READ", "CMD_CMA_1", reference("pContract", 60033)
                + reference("pServiceCharacteristic", 60001)).getErrorCode());
        assertEquals("CMS.RC2000", run("BALANCE_DETAILS.READ", "CMD_CMA_1", reference("pContract", 60033)).getErrorCode());
    }

    @Test
    void balanceAdjustmentWriteCreditsTheDedicatedAccountInItsUnit() throws Exception {
        install(60033);
        // the bonus account counts money (logical quantity 40001)
        ok("BALANCE_ADJUSTMENT.WRITE", "CMD_2_0", reference("contract", 60033) + reference("service", 60005) + reference("currency", 1)
                + reference("transactionCode", 40001) + "<char name=\"purpose\">C</char><float name=\"value\">2</float>");
        assertEquals(0, new BigDecimal("500").compareTo(
                ChargingSystem.amount(ChargingSystem.getInstance().getSubscriber("4917060033").dedicatedAccounts.get(0).getDedicatedAccountValue1())));
    }

    @Test
    void balanceDetailsWriteCreditsAndSetsTheDedicatedAccount() throws Exception {
        install(60034);
        String lAccount = reference("contract", 60034) + reference("service", 60005);
        SVLObject lResult = ok("BALANCE_DETAILS.WRITE", "CMD_1_WAT_1", lAccount
                + "<float name=\"newValue\">2.5</float><char name=\"purpose\">C</char>").getSVLObjectList("RESULT").get(0);
        assertEquals(5.5, lResult.getFloatValue("actualValue"), 0.001);
        assertEquals(5.5, read(60034, 60005).getSVLObjectList("balanceDetails").get(0).getFloatValue("currentBalance"), 0.001);
        assertEquals(0, new BigDecimal("550").compareTo(
                ChargingSystem.amount(ChargingSystem.getInstance().getSubscriber("4917060034").dedicatedAccounts.get(0).getDedicatedAccountValue1())));

        lResult = ok("BALANCE_DETAILS.WRITE", "CMD_1_WAT_1", lAccount + "<float name=\"newValue\">1</float><char name=\"purpose\">M</char>"
                + "<datetime name=\"newExpiryDate\">2040-01-01T00:00:00</datetime>").getSVLObjectList("RESULT").get(0);
        assertEquals(1.0, lResult.getFloatValue("actualValue"), 0.001);
        assertEquals(START, lResult.getDateTimeValue("startDate").getDateTime());
        assertEquals("2040", new java.text.SimpleDateFormat("yyyy").format(lResult.getDateTimeValue("expiryDate").getDateTime()));

        assertEquals("CMA.Contract.Balance.InvalidPurpose", run("BALANCE_DETAILS.WRITE", "CMD_1_WAT_1", lAccount
                + "<float name=\"newValue\">1</float><char name=\"purpose\">Q</char>").getErrorCode());
        assertEquals("CMS.Contract.Balance.ValueAndDateMissing", run("BALANCE_DETAILS.WRITE", "CMD_1_WAT_1", lAccount).getErrorCode());
    }

    @Test
    void balanceDetailsWriteCreditsTheSubAccountOfTheCurrentStartDate() throws Exception {
        ChargingSystem.Subscriber lSubscriber = install(60034);
        // a second sub account of the account 5: 1.00 EUR from 2030-01-01 to 2036-01-01
        DedicatedAccount lLater = new DedicatedAccount();
        lLater.setDedicatedAccountID(5);
        lLater.setDedicatedAccountValue1("100");
        lLater.setStartDate(new Date(1893456000000L));
        lLater.setExpiryDate(new Date(2082758400000L));
        lSubscriber.dedicatedAccounts.add(lLater);
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        ok("BALANCE_DETAILS.WRITE", "CMD_1_WAT_1", reference("contract", 60034) + reference("service", 60005)
                + "<float name=\"newValue\">2</float><char name=\"purpose\">C</char>"
                + "<datetime name=\"currentStartDate\">2020-01-01T00:00:00</datetime>");
        List<DedicatedAccount> lHeld = ChargingSystem.getInstance().getSubscriber("4917060034").dedicatedAccounts;
        assertEquals(0, new BigDecimal("500").compareTo(ChargingSystem.amount(lHeld.get(0).getDedicatedAccountValue1())));
        assertEquals(0, new BigDecimal("100").compareTo(ChargingSystem.amount(lHeld.get(1).getDedicatedAccountValue1())));
    }

    @Test
    void balancesDeleteRemovesTheDedicatedAccountsOfTheServices() throws Exception {
        install(60035);
        ok("BALANCES.DELETE", "CMD_CMA_1", reference("contract", 60035) + "<list name=\"services\"><object><long name=\"id\">60005</long>"
                + "</object></list>");
        assertTrue(ChargingSystem.getInstance().getSubscriber("4917060035").dedicatedAccounts.isEmpty());
        assertTrue(read(60035, 60005).getSVLObjectList("subDedicatedAccountDetails").isEmpty());

        assertEquals("CMS.RC2000", run("BALANCES.DELETE", "CMD_CMA_1", reference("contract", 60035)).getErrorCode());
    }
}
