package com.welroro.cma.resource.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * SDP_DEFAULT.READ: the SDP the account finder names for a number, as configured SDP (CS_SDP
 * 60001, external key SDP60001).
 */
class SDPServiceCommandsTest {

    private static XMLCommand read(String pMsisdn) throws Exception {
        return ServerFixture.run("<command name=\"SDP_DEFAULT.READ\" version=\"CMD_1_0\"><input><string name=\"pMSISDN\">"
                + pMsisdn + "</string></input></command>");
    }

    @Test
    void sdpDefaultReadGivesTheConfiguredSdpOfTheNumber() throws Exception {
        String lNumber = "4917" + (System.nanoTime() % 100000000L);
        ServerFixture.accessor();
        ChargingSystem.getInstance().putAfEntry("MSISDN", lNumber, "SDP60001");
        XMLCommand lCommand = read(lNumber);
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        assertEquals(60001, lCommand.getOutput().getLongValue("RESULT"));

        // a number unknown to the account finder has no SDP
        assertEquals(Long.MIN_VALUE, read(lNumber + "9").getOutput().getLongValue("RESULT"));
        // an SDP that is not configured is an error
        ChargingSystem.getInstance().putAfEntry("MSISDN", lNumber + "8", "SDP-UNKNOWN");
        assertEquals("CMA.Contract.SDPNotConfigured", read(lNumber + "8").getErrorCode());
    }
}
