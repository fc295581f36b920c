package com.welroro.cma.businesspartner.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.ServerFixture;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * SUBSCRIBER.INSTALL: a new subscriber (customer and contract) from the customer template 60002 and
 * the charging-system contract template 60026 with the free directory number 4917060001, whose SDP
 * SDP60002 the account finder of the charging system names; REQUEST.FINISH activates it.
 */
class OrgNodeServiceCommandsTest {

    private static XMLCommand run(String pInput) throws Exception {
        return ServerFixture.run("<command name=\"SUBSCRIBER.INSTALL\" version=\"CMD_1_0\"><input>" + pInput + "</input></command>");
    }

    private static String install(boolean pProvisioning) {
        return "<string name=\"directoryNum\">4917060001</string><boolean name=\"provisioning\">" + pProvisioning + "</boolean>"
                + "<boolean name=\"defaultFamily\">true</boolean><long name=\"contractTemplateId\">60026</long>"
                + "<long name=\"customerTemplateId\">60002</long>";
    }

    /** @return the first column of the single row of a query with one numeric parameter */
    private static Object value(String pSql, long pParameter) throws Exception {
        ServerFixture.accessor();
        Registry lSettings = Registry.getInstance();
        try (Connection lConnection = DriverManager.getConnection(lSettings.getEntry("/Server Settings/Database/URL").getValue(),
                lSettings.getEntry("/Server Settings/Database/User").getValue(),
                lSettings.getEntry("/Server Settings/Database/Password").getValue());
                PreparedStatement lStatement = lConnection.prepareStatement(pSql)) {
            lStatement.setLong(1, pParameter);
            try (ResultSet lResult = lStatement.executeQuery()) {
                assertTrue(lResult.next(), pSql);
                return lResult.getObject(1);
            }
        }
    }

    @Test
    void subscriberInstallCreatesCustomerAndContractFromTheTemplates() throws Exception {
        // without the pre-activation licence only provisioning installs are allowed
        assertEquals("CMS.BusinessPartner.InstallSubscriberNotSupported", run(install(false)).getErrorCode());

        ChargingSystem.getInstance().putAfEntry("MSISDN", "4917060001", "SDP60002");
        XMLCommand lCommand = run(install(true));
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        long lContract = lCommand.getOutput().getLongValue("privateKey");

        assertEquals(lContract, ((Number) value("SELECT CO_ID FROM CONTR_SERVICES_CAP WHERE DN_ID = ?", 60001)).longValue());
        assertEquals("a", value("SELECT DN_STATUS FROM DIRECTORY_NUMBER_VIEW WHERE DN_ID = ?", 60001));
        // a contract of the type the template is for, on the template's plan, on the SDP
        // the account finder names, of a new subscriber
        assertEquals(60001, ((Number) value("SELECT CONTRACT_TYPE_ID FROM CONTRACT_ALL WHERE CO_ID = ?", lContract)).longValue());
        assertEquals(60001, ((Number) value("SELECT TMCODE FROM CONTRACT_ALL WHERE CO_ID = ?", lContract)).longValue());
        assertEquals(60002, ((Number) value("SELECT SDP_ID FROM CONTRACT_ALL WHERE CO_ID = ?", lContract)).longValue());
        long lCustomer = ((Number) value("SELECT CUSTOMER_ID FROM CONTRACT_ALL WHERE CO_ID = ?", lContract)).longValue();
        assertEquals(1, ((Number) value("SELECT PARTY_ROLE_ID FROM CUSTOMER_ROLE WHERE CUSTOMER_ID = ?", lCustomer)).longValue());
        assertEquals(60001, ((Number) value("SELECT SNCODE FROM PROFILE_SERVICE WHERE CO_ID = ?", lContract)).longValue());

        // its activation, bypassed in the prepaid market, is finished: the contract is active
        assertEquals(1, ServerFixture.ok("REQUEST.FINISH", "CMD_1_0", "<long name=\"CO_ID\">" + lContract + "</long>")
                .getSVLObjectList("requestsfinished").size());
        assertEquals("a", value("SELECT CH_STATUS FROM CONTRACT_ALL WHERE CO_ID = ?", lContract));

        // the directory number is taken now
        assertEquals("Contract.ResourceCouldNotBeAssigned", run(install(true)).getErrorCode());
    }
}
