/*
 * Exercises the tickler commands end to end through the shared command helpers. newTickler creates
 * a tickler for a freshly made customer and hands its TICK_NUMBER to each test. Each test then
 * reads, writes or lists reference data, using ok for calls that must succeed and error for the
 * expected error code. Every test builds its own customer with a unique name, so the tests share
 * only the seeded reference data and do not depend on each other's order.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.bool;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.find;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.list;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;

import org.junit.jupiter.api.Test;

/**
 * The tickler commands of BusinessPartnerEventManagementServiceAdapter. Tickler code CALL (its
 * values overwritable), follow-up code CALLBACK, problem type 20000 and the states OPEN and CLOSED
 * come from db/50-jbp.sql.
 */
class BusinessPartnerEventManagementServiceAdapterCommandsTest {

    /**
     * Creates a tickler for pCustomer with code CALL, an overriding short description and one
     * problem type 20000, and returns the TICK_NUMBER that TICKLER.NEW answers. The input is one
     * string made by concatenating the lng, str and list fragments.
     */
    private static long newTickler(long pCustomer) throws Exception {
        return ok("TICKLER.NEW", "CMD_1_0", lng("CS_ID", pCustomer) + str("TICK_CODE", "CALL")
                + str("TICK_SHDES", "Called twice") + list("problem types", lng("TR_ID", 20000))).getLongValue("TICK_NUMBER");
    }

    @Test
    void ticklerNewCreatesATicklerFromItsDefinition() throws Exception {
        long lCustomer = newCustomer(unique("Caller"));
        long lTickler = newTickler(lCustomer);
        // The read back shows which fields come from the input and which from the CALL definition:
        // TICK_SHDES keeps the overriding text, while TICK_LDES is filled from the definition.
        SVLObject lRead = ok("TICKLER.READ", "CMD_1_0", lng("TICK_NUMBER", lTickler));
        assertEquals("CALL", lRead.getStringValue("TICK_CODE"));
        assertEquals("Called twice", lRead.getStringValue("TICK_SHDES"));
        assertEquals("Call from the customer", lRead.getStringValue("TICK_LDES"));
        assertEquals(lCustomer, lRead.getLongValue("CS_ID"));
        // Each of the three failing inputs spoils one part: an unknown tickler code, no CS_ID at
        // all, and a problem type 29999 that the seeded data lacks. Each answers its own error
        // code.
        assertEquals("CMS.RC6751", error("TICKLER.NEW", "CMD_1_0", lng("CS_ID", lCustomer) + str("TICK_CODE", "NONE")));
        assertEquals("CMS.RC2000", error("TICKLER.NEW", "CMD_1_0", str("TICK_CODE", "CALL")));
        assertEquals("CMS.BusinessPartnerEvMgnt.ProblemInformationNotFound", error("TICKLER.NEW", "CMD_1_0",
                lng("CS_ID", lCustomer) + str("TICK_CODE", "CALL") + list("problem types", lng("TR_ID", 29999))));
    }

    @Test
    void ticklerReadAnswersTheTickler() throws Exception {
        long lTickler = newTickler(newCustomer(unique("Read")));
        SVLObject lRead = ok("TICKLER.READ", "CMD_1_0", lng("TICK_NUMBER", lTickler));
        // None of these values is in the input of newTickler, so status, priority, follow-up code
        // and creation user are all filled in by the command. Priority 5 matches the CALL
        // definition checked in ticklerDefReadListsTheDefinitions.
        assertEquals("OPEN", lRead.getStringValue("TICK_STATUS"));
        assertEquals(5, lRead.getIntValue("TICK_PRIORITY"));
        assertEquals("CALLBACK", lRead.getStringValue("FOLLOW_UP_CODE"));
        assertEquals("CMSADM", lRead.getStringValue("CREATION_USER"));
        assertNotNull(lRead.getDateTimeValue("FOLLOW_UP_DATE"));
        // Tickler number 29999 is absent from the data and gives the not-found code.
        assertEquals("CMS.RC6710", error("TICKLER.READ", "CMD_1_0", lng("TICK_NUMBER", 29999)));
    }

    @Test
    void ticklerWriteChangesAndClosesTheTickler() throws Exception {
        long lTickler = newTickler(newCustomer(unique("Written")));
        // The priority is written as a raw int element because none of the builders imported here
        // makes an int element.
        ok("TICKLER.WRITE", "CMD_1_0", lng("TICK_NUMBER", lTickler) + "<int name=\"TICK_PRIORITY\">1</int>"
                + str("TICK_SHDES", "Urgent"));
        SVLObject lRead = ok("TICKLER.READ", "CMD_1_0", lng("TICK_NUMBER", lTickler));
        assertEquals(1, lRead.getIntValue("TICK_PRIORITY"));
        assertEquals("Urgent", lRead.getStringValue("TICK_SHDES"));
        // Setting a follow-up code that does not exist fails with its own code.
        assertEquals("CMS.RC6774", error("TICKLER.WRITE", "CMD_1_0", lng("TICK_NUMBER", lTickler)
                + str("FOLLOW_UP_CODE", "NONE")));
        // closing takes a remark only
        assertEquals("CMS.RC6300", error("TICKLER.WRITE", "CMD_1_0", lng("TICK_NUMBER", lTickler)
                + bool("CLOSE_TICKLER", true) + str("TICK_SHDES", "Done")));
        // CLOSE_TICKLER alone succeeds, where the same flag combined with TICK_SHDES failed. The
        // read then shows state CLOSED and the closing user.
        ok("TICKLER.WRITE", "CMD_1_0", lng("TICK_NUMBER", lTickler) + bool("CLOSE_TICKLER", true));
        lRead = ok("TICKLER.READ", "CMD_1_0", lng("TICK_NUMBER", lTickler));
        assertEquals("CLOSED", lRead.getStringValue("TICK_STATUS"));
        assertEquals("CMSADM", lRead.getStringValue("CLOSED_BY"));
    }

    @Test
    void ticklerDefReadListsTheDefinitions() throws Exception {
        // find picks the list entry whose TICK_CODE is CALL. Its flags show that the short
        // description may be overridden but is not mandatory, which is why newTickler may pass its
        // own TICK_SHDES.
        SVLObject lCall = find(ok("TICKLER_DEF.READ", "CMD_1_0", "").getSVLObjectList("tickler definitions"), "TICK_CODE", "CALL");
        assertEquals("Customer call", lCall.getStringValue("SHORT_DESC"));
        assertEquals(5, lCall.getIntValue("TICK_PRIORITY"));
        assertTrue(lCall.getBooleanValue("SHORT_DESC_OVR"));
        assertFalse(lCall.getBooleanValue("SHORT_DESC_MND"));
        assertEquals(2, lCall.getIntValue("FOLLOW_UP_OFF"));
    }

    @Test
    void followUpCodeReadListsTheCodes() throws Exception {
        // Only checks that CALLBACK is among the codes; it is the same code a new tickler reads as
        // FOLLOW_UP_CODE.
        assertNotNull(find(ok("FOLLOW_UP_CODE.READ", "CMD_1_0", "").getSVLObjectList("followupcodes"), "FOLLOW_UP_CODE", "CALLBACK"));
    }

    @Test
    void ticklerStatesReadListsTheStatesWithOpenAndClosed() throws Exception {
        // Besides the full list, the output names the state a tickler opens in and the state that
        // closing leads to. These match TICK_STATUS before and after TICKLER.WRITE with
        // CLOSE_TICKLER.
        SVLObject lStates = ok("TICKLER_STATES.READ", "CMD_1_0", "");
        assertNotNull(find(lStates.getSVLObjectList("tickler states"), "TICK_STATUS", "CLOSED"));
        assertEquals("OPEN", lStates.getStringValue("OPEN_STATUS"));
        assertEquals("CLOSED", lStates.getStringValue("CLOSED_STATUS"));
    }
}
