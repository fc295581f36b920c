/*
 * Drives the tickler commands end to end: each test builds its input by concatenating the
 * fragments of the shared helpers, runs a command through ok or error, and checks either the
 * output object or the error code answered. newTickler creates a tickler with CMD_1_0 that the
 * search and delete tests then find or remove by its TICK_NUMBER. The search tests run once per
 * command version, so CMD_3_0 and CMD_4_0 are held to the same fields and results.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.services;

import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.error;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.list;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.lng;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.newCustomer;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.ok;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.str;
import static com.welroro.BusinessPartner.bscs_core.services.BusinessPartnerCommandsTest.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The tickler commands of the business partner event management: search, delete and the tracking
 * references. Tickler code CALL, follow-up code CALLBACK and problem type 20000 (mode 20000
 * Complaint) come from db/50-jbp.sql.
 */
class TicklerCommandsTest {

    /**
     * Creates a tickler of code CALL with the one problem type 20000 for the given customer and
     * answers the TICK_NUMBER taken from the command output; priority and follow-up code are left
     * out of the input.
     */
    private static long newTickler(long pCustomer, String pShortDescription) throws Exception {
        return ok("TICKLER.NEW", "CMD_1_0", lng("CS_ID", pCustomer) + str("TICK_CODE", "CALL")
                + str("TICK_SHDES", pShortDescription) + list("problem types", lng("TR_ID", 20000))).getLongValue("TICK_NUMBER");
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_3_0", "CMD_4_0" })
    void ticklersSearchFindsTheTicklersOfTheCustomer(String pVersion) throws Exception {
        // The unique name is checked back below as the ADR_LNAME of the found entry, which shows
        // the search joined the customer's address.
        String lName = unique("Tickled");
        long lCustomer = newCustomer(lName);
        long lTickler = newTickler(lCustomer, "Called twice");
        // Filtering on TICK_CODE CALL leaves out the system tickler the customer's creation left,
        // so exactly one entry is expected for the new customer.
        SVLObject lFound = ok("TICKLERS.SEARCH", pVersion, lng("CS_ID", lCustomer) + str("TICK_CODE", "CALL"));
        SVLObjectList lResult = lFound.getSVLObjectList("RESULT");
        assertEquals(1, lResult.size());
        SVLObject lEntry = lResult.get(0);
        assertEquals(lTickler, lEntry.getLongValue("TICK_NUMBER"));
        assertEquals("OPEN", lEntry.getStringValue("TICK_STATUS"));
        // Priority 5 and follow-up CALLBACK were not in the TICKLER.NEW input, so they are values
        // the server supplies for a CALL tickler rather than values echoed back.
        assertEquals(5, lEntry.getIntValue("TICK_PRIORITY"));
        assertEquals("CALLBACK", lEntry.getStringValue("FOLLOW_UP_CODE"));
        assertEquals(20000, lEntry.getLongValue("TR_ID"));
        assertEquals(lName, lEntry.getStringValue("ADR_LNAME"));
        assertTrue(lFound.getBooleanValue("SEARCH_IS_COMPLETE"));
        // with the customers below it (a hierarchical query)
        assertEquals(lTickler, ok("TICKLERS.SEARCH", pVersion, lng("CS_ID", lCustomer) + str("TICK_CODE", "CALL")
                + "<boolean name=\"INCLUDE_SUBLEVELS\">true</boolean>").getSVLObjectList("RESULT").get(0).getLongValue("TICK_NUMBER"));
        // the customer's creation left a system tickler, the code tells them apart
        assertEquals("SYSTEM", ok("TICKLERS.SEARCH", pVersion, lng("CS_ID", lCustomer) + str("NOT_TICK_CODE", "CALL"))
                .getSVLObjectList("RESULT").get(0).getStringValue("TICK_CODE"));
        // A char value x for ORDR_CREATION_DATE is rejected with CMS.RC2018 rather than ignored,
        // so the search checks the type of its filter fields.
        assertEquals("CMS.RC2018", error("TICKLERS.SEARCH", pVersion, lng("CS_ID", lCustomer)
                + "<char name=\"ORDR_CREATION_DATE\">x</char>"));
    }

    @ParameterizedTest
    @ValueSource(strings = { "CMD_3_0", "CMD_4_0" })
    void ticklersSearchFindsTheTicklersOfTheContractOfADirectoryNumber(String pVersion) throws Exception {
        // contract JO.70001 of customer 70005 with its number 4917070001 (50-jother)
        String lDescription = unique("Number");
        // Attaching the tickler to contract 70001 as well as customer 70005 is what lets the
        // search below reach it through the directory number alone, with no CS_ID given.
        long lTickler = ok("TICKLER.NEW", "CMD_1_0", lng("CS_ID", 70005) + lng("CO_ID", 70001) + str("TICK_CODE", "CALL")
                + str("TICK_SHDES", lDescription) + list("problem types", lng("TR_ID", 20000))).getLongValue("TICK_NUMBER");
        // The unique TICK_SHDES narrows the result to this run's tickler, since the fixed contract
        // can carry ticklers from earlier runs.
        SVLObjectList lResult = ok("TICKLERS.SEARCH", pVersion, str("DIRNUM", "4917070001") + str("TICK_SHDES", lDescription))
                .getSVLObjectList("RESULT");
        assertEquals(1, lResult.size());
        assertEquals(lTickler, lResult.get(0).getLongValue("TICK_NUMBER"));
    }

    @Test
    void ticklerDeleteDeletesTheTickler() throws Exception {
        long lTickler = newTickler(newCustomer(unique("Untickled")), "Wrong number");
        ok("TICKLER.DELETE", "CMD_1_0", lng("TICK_NUMBER", lTickler));
        // After deletion the read answers CMS.RC6710 while a second delete answers RC6710 without
        // the CMS. prefix, and a delete with no TICK_NUMBER at all answers CMS.RC2000; the test
        // fixes each code as the server gives it.
        assertEquals("CMS.RC6710", error("TICKLER.READ", "CMD_1_0", lng("TICK_NUMBER", lTickler)));
        assertEquals("RC6710", error("TICKLER.DELETE", "CMD_1_0", lng("TICK_NUMBER", lTickler)));
        assertEquals("CMS.RC2000", error("TICKLER.DELETE", "CMD_1_0", ""));
    }

    @Test
    void ticklerTrackingReferenceReadListsTheProblemTypesPerMode() throws Exception {
        // The read needs no input and answers every tracking mode; the loop keeps the last mode
        // whose TR_MODE is 20000, and if none matches lComplaint stays null and the DESCRIPTION
        // read below throws.
        SVLObjectList lModes = ok("TICKLER_TRACKING_REFERENCE.READ", "CMD_1_0", "").getSVLObjectList("tracking modes");
        SVLObject lComplaint = null;
        for (SVLObject lMode : lModes) {
            if (lMode.getLongValue("TR_MODE") == 20000) {
                lComplaint = lMode;
            }
        }
        assertEquals("Complaint", lComplaint.getStringValue("DESCRIPTION"));
        // Only the first problem type of the mode is checked, so 20000 No signal must stay first
        // in the mode's list.
        SVLObject lProblem = lComplaint.getSVLObjectList("problem types").get(0);
        assertEquals(20000, lProblem.getLongValue("TR_ID"));
        assertEquals("No signal", lProblem.getStringValue("DESCRIPTION"));
    }
}
