/*
 * The test stores a voucher with a unique serial number in the charging system and reads it back
 * with VOUCHER_DETAIL.READ. It also reads one voucher from the reference data, then checks the
 * errors for an unknown serial and for a missing serial. The value is stored in cents of the home
 * currency and returned as a money amount, so 1500 becomes 15.0 EUR.
 */
package com.welroro.cma.vs.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * VOUCHER_DETAIL.READ: a voucher of the voucher server, its value in the home currency (EUR).
 */
class VoucherServiceCommandsTest {

    private static XMLCommand read(String pInput) throws Exception {
        return ServerFixture.run("<command name=\"VOUCHER_DETAIL.READ\" version=\"CMD_1_0\"><input>" + pInput + "</input></command>");
    }

    @Test
    void voucherDetailReadGivesTheVoucherOfTheVoucherServer() throws Exception {
        // nanoTime gives a serial number not used by an earlier run, so the lookup finds only this
        // voucher.
        String lSerial = "JT" + System.nanoTime();
        GetVoucherDetailsOutput lVoucher = new GetVoucherDetailsOutput();
        lVoucher.setSerialNumber(lSerial);
        lVoucher.setActivationCode("A" + lSerial);
        lVoucher.setValue("1500");
        lVoucher.setCurrency("EUR");
        lVoucher.setVoucherGroup("GOLD");
        lVoucher.setBatchId("B7");
        lVoucher.setAgent("DEALER1");
        // The fixture is set up before the voucher is written into the charging system that the
        // server reads.
        ServerFixture.accessor();
        ChargingSystem.getInstance().addVoucher(lVoucher);

        XMLCommand lCommand = read("<string name=\"pSerialNumber\">" + lSerial + "</string>");
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        SVLObject lOutput = lCommand.getOutput();
        assertEquals(lSerial, lOutput.getStringValue("serialNumber"));
        assertEquals("GOLD", lOutput.getStringValue("groupCode"));
        assertEquals("B7", lOutput.getStringValue("batchId"));
        // Both the new voucher and the reference-data voucher report state code 0.
        assertEquals(0, lOutput.getIntValue("stateCode"));
        assertEquals("EUR", lOutput.getSVLObject("currency").getStringValue("code"));
        // 1500 cents of the home currency
        assertEquals(15.0, lOutput.getMoneyValue("amount").getAmount(), 0.001);
        assertEquals("EUR", lOutput.getMoneyValue("amount").getCurrencyCode());

        // a voucher of the reference data (db/60-charging-system.sql): 10.00 EUR of the group 7
        SVLObject lShipped = ServerFixture.ok("VOUCHER_DETAIL.READ", "CMD_1_0", "<string name=\"pSerialNumber\">VS60002</string>");
        assertEquals("7", lShipped.getStringValue("groupCode"));
        assertEquals(10.0, lShipped.getMoneyValue("amount").getAmount(), 0.001);
        assertEquals(0, lShipped.getIntValue("stateCode"));

        // Adding X to the serial makes it unknown and gives VS.VoucherNotFound. An empty input
        // gives the mandatory-serial error.
        assertEquals("VS.VoucherNotFound", read("<string name=\"pSerialNumber\">" + lSerial + "X</string>").getErrorCode());
        assertEquals("CMA.VS.Mandatory.SerialNumber", read("").getErrorCode());
    }
}
