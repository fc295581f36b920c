/*
 * Tests the read commands of the lifecycle service (actions, definitions, events, states,
 * transitions and transactions) against the PPLC reference data. Each command goes through
 * ServerFixture as an XML command. The helper run wraps a command name and an input fragment in a
 * CMD_1_0 envelope, asserts that no error came back, and returns the output object. The helper
 * find then picks one entry out of a returned list by a long key. Tests read either one item by id
 * or the whole list (empty input), and some check that an unknown key leaves the list attribute
 * unset instead of raising an error.
 */
package com.welroro.Lifecycle.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.ServerFixture;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

/**
 * The lifecycle reads (LIFECYCLE_*.READ) on the prepaid lifecycle PPLC of the reference data:
 * states 60001 NP (initial) to 60005 D, events 60001 INS to 60008 ADDN, actions 60001 BAOC,
 * 60002 UnBAOC, 60003 Deactivate, 60004 Offer; nine transitions (60003 activation N to A buying
 * the rate plan's bundles, 60005 expiry A to P barring, 60007 disconnection P to D barring and
 * deactivating); transaction 60001 (expiry) running and 60002
 * (revival) finished.
 */
class LifecycleCommandsTest {

    /**
     * pInput is pasted into the envelope verbatim, so it must be a well-formed XML fragment; an
     * empty string gives an empty input element, which these reads answer with every item.
     */
    private static SVLObject run(String pCommand, String pInput) throws Exception {
        XMLCommand lCommand = ServerFixture.run("<command name=\"" + pCommand + "\" version=\"CMD_1_0\"><input>" + pInput
                + "</input></command>");
        // The command's own error message is the assertion message, so a failing read reports the
        // server's text; the output is returned only when the error code is null.
        assertNull(lCommand.getErrorCode(), lCommand.getErrorMessage());
        return lCommand.getOutput();
    }

    /**
     * Linear scan that returns the first entry whose long value under pKey equals pId, or null;
     * callers dereference the result directly, so a missing entry surfaces as a
     * NullPointerException rather than an assertion failure.
     */
    private static SVLObject find(SVLObjectList pList, String pKey, long pId) {
        for (SVLObject lEntry : pList) {
            if (lEntry.getLongValue(pKey) == pId) {
                return lEntry;
            }
        }
        return null;
    }

    @Test
    void actionReadGivesTheNamedActionOrAll() throws Exception {
        // Reading by ACTION_ID 60003 must give a one-element list holding the Deactivate action.
        SVLObjectList lActions = run("LIFECYCLE_ACTION.READ", "<long name=\"ACTION_ID\">60003</long>").getSVLObjectList("LIST_OF_ACTIONS");
        assertEquals(1, lActions.size());
        assertEquals("Deactivate", lActions.get(0).getStringValue("ACTION_NAME"));
        assertEquals("Deactivate the contract", lActions.get(0).getStringValue("ACTION_DESC"));

        // With empty input every action is listed, so the entry is looked up by id instead of by
        // position.
        assertEquals("UnBAOC", find(run("LIFECYCLE_ACTION.READ", "").getSVLObjectList("LIST_OF_ACTIONS"), "ACTION_ID", 60002)
                .getStringValue("ACTION_NAME"));
        // an unknown id leaves the list out
        assertFalse(run("LIFECYCLE_ACTION.READ", "<long name=\"ACTION_ID\">69999</long>").isAttributeSet("LIST_OF_ACTIONS"));
    }

    @Test
    void definitionsReadListsTransitionsAndTheirStatesEventsAndActionsOnce() throws Exception {
        // Definitions are read by the lifecycle's public code PPLC, not by its numeric id 60001.
        SVLObjectList lDefinitions = run("LIFECYCLE_DEFINITIONS.READ", "<string name=\"LC_CODE\">PPLC</string>")
                .getSVLObjectList("LIFECYCLE_DEFINITIONS");
        assertEquals(1, lDefinitions.size());
        SVLObject lDefinition = lDefinitions.get(0);
        assertEquals(60001, lDefinition.getLongValue("LC_ID"));
        assertEquals("Prepaid lifecycle", lDefinition.getStringValue("LC_DESC"));
        // Nine transitions, five states and eight events match the PPLC data listed above.
        assertEquals(9, lDefinition.getSVLObjectList("TRANSITIONS").size());
        SVLObjectList lStates = lDefinition.getSVLObjectList("STATES");
        assertEquals(5, lStates.size());
        assertTrue(find(lStates, "STATE_ID", 60001).getBooleanValue("IS_INIT_STATE"));
        // A non-initial state leaves IS_INIT_STATE unset rather than setting it to false.
        assertFalse(find(lStates, "STATE_ID", 60002).isAttributeSet("IS_INIT_STATE"));
        assertEquals(8, lDefinition.getSVLObjectList("EVENTS").size());
        // action 60001 BAOC is run by two transitions, listed once
        assertEquals(4, lDefinition.getSVLObjectList("ACTIONS").size());

        // An unknown lifecycle code gives no error; the output simply lacks LIFECYCLE_DEFINITIONS.
        assertFalse(run("LIFECYCLE_DEFINITIONS.READ", "<string name=\"LC_CODE\">NONE</string>").isAttributeSet("LIFECYCLE_DEFINITIONS"));
    }

    @Test
    void eventReadGivesTheNamedEvent() throws Exception {
        SVLObjectList lEvents = run("LIFECYCLE_EVENT.READ", "<long name=\"EVENT_ID\">60005</long>").getSVLObjectList("LIST_OF_EVENTS");
        assertEquals(1, lEvents.size());
        assertEquals("DIS", lEvents.get(0).getStringValue("EVENT_NAME"));
        // The full event list is searched for 60001, whose description is read instead of its
        // name.
        assertEquals("Installation", find(run("LIFECYCLE_EVENT.READ", "").getSVLObjectList("LIST_OF_EVENTS"), "EVENT_ID", 60001)
                .getStringValue("EVENT_DESC"));
    }

    @Test
    void stateReadGivesTheNamedState() throws Exception {
        // State 60002 is the state named N, so STATE_NAME holds the short name and STATE_DESC the
        // long one.
        SVLObjectList lStates = run("LIFECYCLE_STATE.READ", "<long name=\"STATE_ID\">60002</long>").getSVLObjectList("LIST_OF_STATES");
        assertEquals(1, lStates.size());
        assertEquals("N", lStates.get(0).getStringValue("STATE_NAME"));
        assertEquals("New", lStates.get(0).getStringValue("STATE_DESC"));
    }

    @Test
    void stateTransitionReadGivesStatesEventsAndActionsOfTheTransition() throws Exception {
        // Transition 60007 is the disconnection, which moves a contract from state 60004 (P) to
        // 60005 (D).
        SVLObjectList lTransitions = run("LIFECYCLE_STATE_TRANSITION.READ", "<long name=\"TRANSITION_ID\">60007</long>")
                .getSVLObjectList("LIST_OF_TRANSITIONS");
        assertEquals(1, lTransitions.size());
        SVLObject lTransition = lTransitions.get(0);
        assertEquals("Disconnection", lTransition.getStringValue("TRANSITION_DESC"));
        assertEquals(60004, lTransition.getLongValue("TRANSITION_INIT_STATE_ID"));
        assertEquals(60005, lTransition.getLongValue("TRANSITION_END_STATE_ID"));
        // The action set id is a separate attribute; the actions it runs come back expanded in
        // LIST_EXEC_ACTIONS.
        assertEquals(60004, lTransition.getLongValue("TRANSITION_ACTION_SET_ID"));
        assertEquals(60005, lTransition.getSVLObjectList("LIST_TRIGGERING_EVENTS").get(0).getLongValue("EVENT_ID"));
        SVLObjectList lActions = lTransition.getSVLObjectList("LIST_EXEC_ACTIONS");
        assertEquals(2, lActions.size());
        // Both actions (60001 BAOC and 60003 Deactivate) must be present, and find is used so the
        // test does not depend on their order.
        assertTrue(find(lActions, "ACTION_ID", 60001) != null && find(lActions, "ACTION_ID", 60003) != null);
    }

    @Test
    void transactionReadGivesRunningAndFinishedTransactionsWithActionsAndRequests() throws Exception {
        // Empty input lists every transaction, running and finished alike.
        SVLObjectList lAll = run("LIFECYCLE_TRANSACTION.READ", "").getSVLObjectList("LIST_OF_TRANSACTIONS");
        SVLObject lRunning = find(lAll, "LC_TRANS_ID", 60001);
        assertEquals(60005, lRunning.getLongValue("LC_TRANS_DEF_ID"));
        // The running expiry transaction 60001 reports state 1, its first action reports state 2,
        // and the finished one reports state 8 (checked further down).
        assertEquals(1, lRunning.getIntValue("LC_TRANS_STATE"));
        // The entry date is formatted in the default time zone and compared by day only.
        assertEquals("2020-03-01", new SimpleDateFormat("yyyy-MM-dd").format(lRunning.getDateValue("LC_TRANS_ENTRYDATE").getDate()));
        SVLObject lAction = lRunning.getSVLObjectList("LC_TRANSACTION_ACTIONS").get(0);
        assertEquals(60001, lAction.getLongValue("LC_ACTION_ID"));
        assertEquals(2, lAction.getIntValue("LC_ACTION_STATE"));
        SVLObject lRequest = lAction.getSVLObjectList("LC_TRANSACT_ACT_REQ").get(0);
        assertEquals(60011, lRequest.getLongValue("REQUEST_ID"));
        // REQUEST_TYPE is read as a char, so it is compared with the char literal 'G'.
        assertEquals('G', lRequest.getCharValue("REQUEST_TYPE"));
        // The finished transaction 60002 also appears in the unfiltered list.
        assertTrue(find(lAll, "LC_TRANS_ID", 60002) != null);

        // a finished transaction asked for by id comes from the history
        SVLObjectList lFinished = run("LIFECYCLE_TRANSACTION.READ", "<long name=\"LC_TRANS_ID\">60002</long>")
                .getSVLObjectList("LIST_OF_TRANSACTIONS");
        // Asked for by LC_TRANS_ID, the finished transaction comes back alone, still nested with
        // its actions and their requests.
        assertEquals(1, lFinished.size());
        assertEquals(8, lFinished.get(0).getIntValue("LC_TRANS_STATE"));
        assertEquals(60012, lFinished.get(0).getSVLObjectList("LC_TRANSACTION_ACTIONS").get(0).getSVLObjectList("LC_TRANSACT_ACT_REQ")
                .get(0).getLongValue("REQUEST_ID"));
    }
}
