/*
 * These tests run the contract's charging-system commands through ServerFixture: refill barring,
 * allowed refill options and family and friends numbers. Each test first places the subscriber of
 * its contract in the charging system with install, and each uses a different contract (60027 to
 * 60030). After each command the tests check the command output and also the subscriber state read
 * back from ChargingSystem. Invalid input is then checked against the error code it returns.
 */
package com.welroro.cma.contract.service;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.ServerFixture;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The charging-system commands of a contract (refill barring, refill options, family and friends
 * numbers) on the charging-system contracts of the reference data: contract 600nn with the main
 * directory number 49170600nn, whose subscriber each test installs in the charging system.
 */
class ChargingSystemContractCommandsTest {

    /** Installs the subscriber of a contract in the charging system (12.50 EUR). */
    private static ChargingSystem.Subscriber install(long pCoId) throws Exception {
     // the charging system lives in the server's database
     ServerFixture.accessor();
        // The number is the prefix plus the contract id, so contract 60027 gives 4917060027, the
        // main directory number the class comment gives. The same string is later the key for
        // getSubscriber.
        ChargingSystem.Subscriber lSubscriber = new ChargingSystem.Subscriber();
        lSubscriber.number = "49170" + pCoId;
        lSubscriber.serviceClassOriginal = 7;
        lSubscriber.currency = "EUR";
        // The main balance is in cents: "1250" is the 12.50 EUR named above.
        lSubscriber.mainBalance = new BigDecimal("1250");
        lSubscriber.activationDate = new Date();
        // 86400000 ms is one day, so these dates are 30 and 60 days after the moment the test
        // runs. Because they are computed from the current time, they lie in the future on every
        // run.
        lSubscriber.supervisionExpiryDate = new Date(System.currentTimeMillis() + 30L * 86400000L);
        lSubscriber.serviceFeeExpiryDate = new Date(System.currentTimeMillis() + 60L * 86400000L);
        // The subscriber is stored under its number, and the returned object lets the tests reread
        // it by that number.
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        return lSubscriber;
    }

    /**
     * Builds an object parameter that carries only an id, which is how the refill commands receive
     * pContract.
     */
    private static String reference(String pName, long pCoId) {
        return "<object name=\"" + pName + "\"><long name=\"id\">" + pCoId + "</long></object>";
    }

    @Test
    void refillBarringWriteBarsAndClearsRefillsInTheChargingSystem() throws Exception {
        ChargingSystem.Subscriber lSubscriber = install(60027);
        // BAR takes an unbar date, here one far in the future, and the output reports a fraud
        // count of 0. The bar itself is checked on the stored subscriber's refillBarred flag, not
        // in the output.
        SVLObject lOutput = ok("REFILL_BARRING.WRITE", "CMD_1_0", reference("pContract", 60027)
                + "<string name=\"pRefillBarAction\">BAR</string><datetime name=\"pRefillUnbarDateTime\">2035-01-02T03:04:05</datetime>");
        assertEquals(0, lOutput.getIntValue("refillFraudCount"));
        assertTrue(ChargingSystem.getInstance().getSubscriber(lSubscriber.number).refillBarred);

        // CLEAR is sent without an unbar date and resets the flag set by BAR.
        ok("REFILL_BARRING.WRITE", "CMD_1_0", reference("pContract", 60027) + "<string name=\"pRefillBarAction\">CLEAR</string>");
        assertFalse(ChargingSystem.getInstance().getSubscriber(lSubscriber.number).refillBarred);

        // Leaving out the action gives CMS.RC2000. The unknown action FREEZE gives CMS.RC2018. BAR
        // with an unbar date in the past has its own error code.
        assertEquals("CMS.RC2000", run("REFILL_BARRING.WRITE", "CMD_1_0", reference("pContract", 60027)).getErrorCode());
        assertEquals("CMS.RC2018", run("REFILL_BARRING.WRITE", "CMD_1_0", reference("pContract", 60027)
                + "<string name=\"pRefillBarAction\">FREEZE</string>").getErrorCode());
        assertEquals("CMA.BarringDateCannotBelongInPast", run("REFILL_BARRING.WRITE", "CMD_1_0", reference("pContract", 60027)
                + "<string name=\"pRefillBarAction\">BAR</string><datetime name=\"pRefillUnbarDateTime\">2001-01-01T00:00:00</datetime>")
                .getErrorCode());
    }

    @Test
    void allowedRefillOptionsReadGivesTheOptionsOfAVoucher() throws Exception {
        install(60028);
        // nanoTime makes the activation code differ on each run, so a voucher added to the
        // database-backed charging system in an earlier run is not found again.
        String lCode = "JTO" + System.nanoTime();
        GetVoucherDetailsOutput lVoucher = new GetVoucherDetailsOutput();
        lVoucher.setSerialNumber("S" + lCode);
        lVoucher.setActivationCode(lCode);
        lVoucher.setValue("500");
        lVoucher.setCurrency("EUR");
        lVoucher.setVoucherGroup("7");
        ChargingSystem.getInstance().addVoucher(lVoucher);

        // The options are looked up through the voucher's activation code. The single option
        // expected is refill option 7 with id 60001 from the reference data.
        SVLObjectList lOptions = ok("ALLOWED_REFILL_OPTIONS.READ", "CMD_1_0", reference("pContract", 60028)
                + "<string name=\"pVoucherActivationCode\">" + lCode + "</string>").getSVLObjectList("RESULT");
        assertEquals(1, lOptions.size());
        assertEquals(7, lOptions.get(0).getLongValue("refillOption"));
        assertEquals(60001, lOptions.get(0).getLongValue("id"));
        assertEquals("Standard voucher refill", lOptions.get(0).getStringValue("description"));

        // Without pVoucherActivationCode the command fails with CMS.RC2000.
        assertEquals("CMS.RC2000", run("ALLOWED_REFILL_OPTIONS.READ", "CMD_1_0", reference("pContract", 60028)).getErrorCode());
    }

    @Test
    void fafNumberReadListsTheFamilyNumbersOfTheSubscriber() throws Exception {
        install(60029);
        // Unlike the refill commands, FAF_NUMBER.READ takes the contract as a plain long
        // pContractId. A freshly installed subscriber has no family numbers, so the list is empty
        // and the maximum is not reached.
        SVLObject lOutput = ok("FAF_NUMBER.READ", "CMD_CMA_1", "<long name=\"pContractId\">60029</long>");
        assertEquals("CONTR60029", lOutput.getSVLObject("contract").getStringValue("publicKey"));
        assertTrue(lOutput.getSVLObjectList("fafInformations").isEmpty());
        assertFalse(lOutput.getBooleanValue("maxNumberReached"));
        // a contract that is not a charging-system contract has no family numbers here
        assertEquals("CMS.NonCSCustomerContract", run("FAF_NUMBER.READ", "CMD_CMA_1", "<long name=\"pContractId\">60001</long>")
                .getErrorCode());
    }

    @Test
    void fafNumberWriteAddsAndDeletesAFamilyNumber() throws Exception {
        install(60030);
        // The fafInformation object is deliberately left open, so each call appends its own
        // fafAction and closes it. The replace calls below match ">60001<" (only the indicator)
        // and ">1</int>" (only the owner), so each changes one value alone.
        String lNumber = "<object name=\"contract\"><long name=\"id\">60030</long></object><object name=\"fafInformation\">"
                + "<string name=\"fafNumber\">4930123456</string><long name=\"fafIndicator\">60001</long><int name=\"owner\">1</int>";
        // Action A adds the number, and the read that follows must list exactly that one number.
        ok("FAF_NUMBER.WRITE", "CMD_CMA_1", lNumber + "<string name=\"fafAction\">A</string></object>");
        SVLObjectList lNumbers = ok("FAF_NUMBER.READ", "CMD_CMA_1", "<long name=\"pContractId\">60030</long>").getSVLObjectList("fafInformations");
        assertEquals(1, lNumbers.size());
        assertEquals("4930123456", lNumbers.get(0).getStringValue("fafNumber"));

        // Action D with the same number removes it again, leaving the list empty.
        ok("FAF_NUMBER.WRITE", "CMD_CMA_1", lNumber + "<string name=\"fafAction\">D</string></object>");
        assertTrue(ok("FAF_NUMBER.READ", "CMD_CMA_1", "<long name=\"pContractId\">60030</long>").getSVLObjectList("fafInformations").isEmpty());

        // The unknown indicator 69999 gives its own error. Owner 5 gives CMS.RC2018, the same code
        // as a write with no action at all.
        assertEquals("CMA.FAFNumber.FAFIndicatorNotFound", run("FAF_NUMBER.WRITE", "CMD_CMA_1", lNumber.replace(">60001<", ">69999<")
                + "<string name=\"fafAction\">A</string></object>").getErrorCode());
        assertEquals("CMS.RC2018", run("FAF_NUMBER.WRITE", "CMD_CMA_1", lNumber.replace(">1</int>", ">5</int>")
                + "<string name=\"fafAction\">A</string></object>").getErrorCode());
        // without an action
        assertEquals("CMS.RC2018", run("FAF_NUMBER.WRITE", "CMD_CMA_1", lNumber + "</object>").getErrorCode());
    }
}
