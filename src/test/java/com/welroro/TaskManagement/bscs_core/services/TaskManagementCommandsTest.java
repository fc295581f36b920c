/*
 * Drives the task management commands through ServerFixture. ok returns the output object of a
 * successful command, and run returns a result whose error code the tests compare. The commands
 * cover porting requests and their history, remarks, states and types, GMD requests and their
 * search, resend, cancel and finish, concurrent requests, switch requests and balance adjustment
 * requests. Each writing test checks its effect by calling the matching READ or SEARCH command
 * afterwards. The XML input is built by concatenating typed elements, mostly through id.
 */
package com.welroro.TaskManagement.bscs_core.services;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommand;
import com.welroro.test.ServerFixture;

import org.junit.jupiter.api.Test;

/**
 * The task management commands on the reference data of the area: porting requests 60001 (read),
 * 60002 (written) and 60003 (remarked) of customer 60001; provisioning requests 60001-60008;
 * concurrent requests 60001-60004 of contract 60001.
 */
class TaskManagementCommandsTest {

    /**
     * Returns the first entry whose long value under pKey equals pId, or null if none does. Tests
     * use assertNull on the result to prove an entry is absent. Dereferencing a null result makes
     * the test fail with an exception.
     */
    private static SVLObject find(SVLObjectList pList, String pKey, long pId) {
        for (SVLObject lEntry : pList) {
            if (lEntry.getLongValue(pKey) == pId) {
                return lEntry;
            }
        }
        return null;
    }

    /**
     * Builds one long element of a command input, for example id("CS_ID", 60001) gives <long
     * name="CS_ID">60001</long>. Several results are concatenated to form the whole input.
     */
    private static String id(String pName, long pId) {
        return "<long name=\"" + pName + "\">" + pId + "</long>";
    }

    @Test
    void gmdActionReadListsTheActionsWithPriority() throws Exception {
        // An empty input lists all actions, and find picks out action 60002 among them.
        SVLObject lAction = find(ok("GMD_ACTION.READ", "CMD_1_0", "").getSVLObjectList("ACTIONS"), "ACTION_ID", 60002);
        assertEquals("Prepaid lifecycle event", lAction.getStringValue("DESCRIPTION"));
        assertEquals(9, lAction.getLongValue("PRIORITY"));
    }

    @Test
    void portingRequestReadGivesTheRequestOrNotFound() throws Exception {
        SVLObject lRequest = ok("PORTING_REQUEST.READ", "CMD_1_0", id("PORTING_REQUEST_ID", 60001));
        assertEquals("EXT-60001", lRequest.getStringValue("EXTERNAL_REQUEST_ID"));
        assertEquals('i', lRequest.getCharValue("STATUS"));
        assertEquals(60001, lRequest.getLongValue("REASON"));
        assertEquals(60001, lRequest.getLongValue("REQUEST_TYPE_ID"));
        assertEquals(60001, lRequest.getLongValue("CS_ID"));
        assertEquals(30001, lRequest.getLongValue("SOURCE_PLCODE"));
        assertEquals("CMSADM", lRequest.getStringValue("CREATION_USER"));

        // An unknown id gives a specific not-found code, while an empty input fails earlier with a
        // generic code.
        assertEquals("CMS.TaskManagement.PortingRequest.NotFound",
                run("PORTING_REQUEST.READ", "CMD_1_0", id("PORTING_REQUEST_ID", 69999)).getErrorCode());
        assertEquals("CMS.RC2000", run("PORTING_REQUEST.READ", "CMD_1_0", "").getErrorCode());
    }

    @Test
    void portingRequestHistoryReadGivesTheHistoryEntries() throws Exception {
        // The list key is the phrase with spaces, not an upper-case attribute name.
        SVLObjectList lHistory = ok("PORTING_REQUEST_HISTORY.READ", "CMD_1_0", id("PORTING_REQUEST_ID", 60001))
                .getSVLObjectList("porting request history");
        assertEquals(1, lHistory.size());
        assertEquals(1, lHistory.get(0).getLongValue("SEQNO"));
        assertEquals('i', lHistory.get(0).getCharValue("STATUS"));
        assertEquals("EXT-60001", lHistory.get(0).getStringValue("EXTERNAL_REQUEST_ID"));
    }

    @Test
    void portingRequestRemarkReadGivesTheRemarksOfTheHistory() throws Exception {
        SVLObjectList lRemarks = ok("PORTING_REQUEST_REMARK.READ", "CMD_1_0", id("PORTING_REQUEST_ID", 60001))
                .getSVLObjectList("porting request remark");
        assertEquals(1, lRemarks.size());
        assertEquals("Donor network informed", lRemarks.get(0).getStringValue("DESCRIPTION"));
        assertEquals(1, lRemarks.get(0).getLongValue("REMARK_SEQNO"));
        assertEquals('i', lRemarks.get(0).getCharValue("STATUS"));
    }

    @Test
    void portingRequestRemarkNewAddsARemarkToTheLastHistoryEntry() throws Exception {
        // The request id alone is refused with the same generic code as a missing input, so
        // DESCRIPTION is required.
        assertEquals("CMS.RC2000", run("PORTING_REQUEST_REMARK.NEW", "CMD_1_0", id("PORTING_REQUEST_ID", 60003)).getErrorCode());
        ok("PORTING_REQUEST_REMARK.NEW", "CMD_1_0", id("PORTING_REQUEST_ID", 60003)
                + "<string name=\"DESCRIPTION\">Customer called</string>");
        SVLObjectList lRemarks = ok("PORTING_REQUEST_REMARK.READ", "CMD_1_0", id("PORTING_REQUEST_ID", 60003))
                .getSVLObjectList("porting request remark");
        assertEquals(1, lRemarks.size());
        assertEquals("Customer called", lRemarks.get(0).getStringValue("DESCRIPTION"));
        // The remark is attached to history entry 1, and its entry user is the fixture's user, not
        // the request's creator.
        assertEquals(1, lRemarks.get(0).getLongValue("SEQNO"));
        assertEquals(ServerFixture.USER, lRemarks.get(0).getStringValue("ENTRY_USER"));

        // An unknown id is reported as a missing historical request, because the remark needs a
        // history entry to attach to.
        assertEquals("CMS.TaskManagement.HistoricalPortingRequest.NotFound", run("PORTING_REQUEST_REMARK.NEW", "CMD_1_0",
                id("PORTING_REQUEST_ID", 69999) + "<string name=\"DESCRIPTION\">x</string>").getErrorCode());
    }

    @Test
    void portingRequestWriteChangesStatusAndAddsAHistoryEntry() throws Exception {
        // postponing needs a remark on the current history entry; succeeding needs a right the
        // reference role lacks
        assertEquals("CMS.TaskManagement.PortingRemarkIsMissing", run("PORTING_REQUEST.WRITE", "CMD_1_0",
                id("PORTING_REQUEST_ID", 60002) + "<char name=\"STATUS\">o</char>" + id("REASON", 60003)).getErrorCode());
        // Status 's' with reason 60007 is refused for lack of a permission.
        assertEquals("CMS.TaskManagement.NoPermissionGranted.PortingRequestSuccess", run("PORTING_REQUEST.WRITE", "CMD_1_0",
                id("PORTING_REQUEST_ID", 60002) + "<char name=\"STATUS\">s</char>" + id("REASON", 60007)).getErrorCode());

        // Several fields change in one write. The read below shows each of them stored on the
        // request.
        ok("PORTING_REQUEST.WRITE", "CMD_1_0", id("PORTING_REQUEST_ID", 60002)
                + "<string name=\"EXTERNAL_REQUEST_ID\">EXT-NEW</string><char name=\"STATUS\">r</char>" + id("REASON", 60004)
                + "<string name=\"ERROR_CODE\">E17</string>");
        SVLObject lRequest = ok("PORTING_REQUEST.READ", "CMD_1_0", id("PORTING_REQUEST_ID", 60002));
        assertEquals('r', lRequest.getCharValue("STATUS"));
        assertEquals(60004, lRequest.getLongValue("REASON"));
        assertEquals("EXT-NEW", lRequest.getStringValue("EXTERNAL_REQUEST_ID"));
        assertEquals("E17", lRequest.getStringValue("ERROR_CODE"));
        SVLObjectList lHistory = ok("PORTING_REQUEST_HISTORY.READ", "CMD_1_0", id("PORTING_REQUEST_ID", 60002))
                .getSVLObjectList("porting request history");
        // Request 60002 had one history entry before. The two refused writes added none, so the
        // successful write leads to exactly two.
        assertEquals(2, lHistory.size());
        // The new entry gets SEQNO 2 and copies the written status and reason.
        SVLObject lLast = find(lHistory, "SEQNO", 2);
        assertEquals('r', lLast.getCharValue("STATUS"));
        assertEquals(60004, lLast.getLongValue("REASON"));
    }

    @Test
    void portingRequestWriteRefusesAReasonWithoutStatus() throws Exception {
        // A REASON sent without a STATUS is refused.
        assertEquals("CMS.RC2013", run("PORTING_REQUEST.WRITE", "CMD_1_0",
                id("PORTING_REQUEST_ID", 60004) + id("REASON", 60004)).getErrorCode());
    }

    @Test
    void portingRequestWriteMovesThePortingDate() throws Exception {
        // the import of 60004 from JRFOR into JTNET is accepted by hand: only the date moves
        ok("PORTING_REQUEST.WRITE", "CMD_1_0", id("PORTING_REQUEST_ID", 60004)
                + "<datetime name=\"PORTING_DATE\">2030-05-01T00:00:00</datetime>");
        SVLObject lRequest = ok("PORTING_REQUEST.READ", "CMD_1_0", id("PORTING_REQUEST_ID", 60004));
        // Only the day part is compared.
        assertEquals("2030-05-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format(lRequest.getDateValue("PORTING_DATE").getDate()));
        assertEquals('i', lRequest.getCharValue("STATUS"));
        assertEquals("4917060001", lRequest.getStringValue("DIRNUM"));
    }

    @Test
    void portingRequestSearchFindsTheRequestsOfTheUsersBusinessUnit() throws Exception {
        // Searches by customer and request type. The ORDR_CREATION_DATE flag 'a' is accepted here,
        // and 'x' is refused below.
        SVLObject lOutput = ok("PORTING_REQUEST.SEARCH", "CMD_1_0", id("CS_ID", 60001)
                + "<long name=\"REQUEST_TYPE_ID\">60001</long><char name=\"ORDR_CREATION_DATE\">a</char>");
        SVLObjectList lFound = lOutput.getSVLObjectList("porting request");
        // Three requests of customer 60001 match, returned in the order 60001, 60002, 60004.
        assertEquals(3, lFound.size());
        assertEquals(60001, lFound.get(0).getLongValue("PORTING_REQUEST_ID"));
        assertEquals(60002, lFound.get(1).getLongValue("PORTING_REQUEST_ID"));
        assertEquals(60004, lFound.get(2).getLongValue("PORTING_REQUEST_ID"));
        assertEquals("6.60001", lFound.get(0).getStringValue("CS_CODE"));
        // the customer's public key is its number (CUSTOMER.READ), not its code
        assertEquals(ok("CUSTOMER.READ", "CMD_4_0", id("CS_ID", 60001)).getStringValue("CS_ID_PUB"), lFound.get(0).getStringValue("CS_ID_PUB"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));

        // a pattern on the external id, limited to one hit
        lOutput = ok("PORTING_REQUEST.SEARCH", "CMD_1_0", "<string name=\"EXTERNAL_REQUEST_ID\">EXT-6000?</string>"
                + "<boolean name=\"IGNORE_BU_IND\">true</boolean><long name=\"SRCH_COUNT\">1</long>");
        assertEquals(1, lOutput.getSVLObjectList("porting request").size());
        assertFalse(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));

        // An unknown status letter gets its own error code.
        assertEquals("CMS.TaskManagement.PortingRequest.Status.Invalid",
                run("PORTING_REQUEST.SEARCH", "CMD_1_0", "<char name=\"STATUS\">z</char>").getErrorCode());
        assertEquals("CMS.RC2018", run("PORTING_REQUEST.SEARCH", "CMD_1_0", id("CS_ID", 60001)
                + "<char name=\"ORDR_CREATION_DATE\">x</char>").getErrorCode());
    }

    @Test
    void portingRequestStatesReadGivesTheInitialStateAndTransitionsWithReasons() throws Exception {
        SVLObject lOutput = ok("PORTING_REQUEST_STATES.READ", "CMD_1_0", "");
        assertEquals('i', lOutput.getCharValue("INITIAL_STATE"));
        // The reasons allowed for the initial state come as a separate list next to INITIAL_STATE.
        assertEquals(60001, lOutput.getSVLObjectList("initial state reasons").get(0).getLongValue("INITIAL_STATUS_REASON"));
        SVLObjectList lStates = lOutput.getSVLObjectList("porting request states");
        assertEquals(8, lStates.size());
        SVLObject lAccepted = null;
        // Keeps the last state with status 'a'. If there were none, lAccepted stays null and the
        // next line fails the test.
        for (SVLObject lState : lStates) {
            if (lState.getCharValue("REQUEST_STATUS") == 'a') {
                lAccepted = lState;
            }
        }
        // accepted may be cancelled or succeed, each with its reason
        SVLObjectList lNext = lAccepted.getSVLObjectList("next states");
        assertEquals(2, lNext.size());
        // The next states come in the order 'c' then 's'. Each has its own list of transition
        // reasons.
        assertEquals('c', lNext.get(0).getCharValue("REQUEST_NEXT_STATUS"));
        assertEquals(60006, lNext.get(0).getSVLObjectList("state transition reasons").get(0).getLongValue("REASON"));
        assertEquals('s', lNext.get(1).getCharValue("REQUEST_NEXT_STATUS"));
    }

    @Test
    void portingRequestTypesReadGivesTheActionsOrNotFound() throws Exception {
        // This command takes REQUEST_TYPE_ID as an int element, not a long.
        SVLObjectList lTypes = ok("PORTING_REQUEST_TYPES.READ", "CMD_1_0", "<int name=\"REQUEST_TYPE_ID\">60002</int>")
                .getSVLObjectList("porting types");
        assertEquals(1, lTypes.size());
        assertEquals("Port out", lTypes.get(0).getStringValue("REQUEST_TYPE_DES"));
        // Without a filter, every type is listed, including 60004.
        assertNotNull(find(ok("PORTING_REQUEST_TYPES.READ", "CMD_1_0", "").getSVLObjectList("porting types"), "REQUEST_TYPE_ID", 60004));
        assertEquals("CMS.TaskManagement.PortingRequestType.NotFound",
                run("PORTING_REQUEST_TYPES.READ", "CMD_1_0", "<int name=\"REQUEST_TYPE_ID\">69999</int>").getErrorCode());
    }

    @Test
    void requestReadGivesPendingAndFinishedRequests() throws Exception {
        SVLObject lPending = ok("REQUEST.READ", "CMD_2_0", id("REQUEST_ID", 60001));
        assertEquals(2, lPending.getIntValue("STATUS"));
        assertEquals(60001, lPending.getLongValue("CS_ID"));
        // Request 60001 has no contract, and the getter gives Long.MIN_VALUE for that CO_ID.
        assertEquals(Long.MIN_VALUE, lPending.getLongValue("CO_ID"));
        assertEquals(60001, lPending.getIntValue("ACTION_ID"));
        assertEquals("JTASK", lPending.getStringValue("DATA_1"));
        SVLObject lResponse = lPending.getSVLObjectList("gmd_response").get(0);
        assertEquals("Accepted by the network element", lResponse.getStringValue("RESPONSE_RESULT"));
        assertEquals(0, lResponse.getIntValue("RETURN_CODE"));

        // Finished request 60004 has status 8 and no GMD responses.
        SVLObject lFinished = ok("REQUEST.READ", "CMD_2_0", id("REQUEST_ID", 60004));
        assertEquals(8, lFinished.getIntValue("STATUS"));
        assertTrue(lFinished.getSVLObjectList("gmd_response").isEmpty());
        // an unknown request gives no output
        assertFalse(ok("REQUEST.READ", "CMD_2_0", id("REQUEST_ID", 69999)).isAttributeSet("REQUEST_ID"));
    }

    @Test
    void requestsSearchGivesPendingAndFinishedRequestsByMask() throws Exception {
        // Mask 1 lists request 60003 of customer 60001 but not finished request 60004.
        SVLObjectList lPending = ok("REQUESTS.SEARCH", "CMD_2_0", "<int name=\"RE_SEARCH_MASK\">1</int>" + id("CS_ID", 60001))
                .getSVLObjectList("requests");
        SVLObject lRequest = find(lPending, "RE_REQUEST", 60003);
        assertEquals(9, lRequest.getIntValue("RE_PRIO"));
        assertEquals("Prepaid lifecycle event", lRequest.getStringValue("RE_REF_TEXT"));
        assertEquals("R60003", lRequest.getStringValue("REQUEST_ID_PUB"));
        assertNull(find(lPending, "RE_REQUEST", 60004));

        // Mask 3 lists finished request 60004 but not request 60001, which READ shows with status
        // 2.
        SVLObjectList lFinished = ok("REQUESTS.SEARCH", "CMD_2_0", "<int name=\"RE_SEARCH_MASK\">3</int>" + id("CS_ID", 60001))
                .getSVLObjectList("requests");
        assertEquals(8, find(lFinished, "RE_REQUEST", 60004).getIntValue("RE_STATUS"));
        assertNull(find(lFinished, "RE_REQUEST", 60001));

        // Mask 8 is refused, and so is SRCH_COUNT 0, both with the same code.
        assertEquals("CMS.RC2002-001", run("REQUESTS.SEARCH", "CMD_2_0", "<int name=\"RE_SEARCH_MASK\">8</int>").getErrorCode());
        assertEquals("CMS.RC2002-001", run("REQUESTS.SEARCH", "CMD_2_0", "<int name=\"RE_SEARCH_MASK\">1</int>"
                + "<int name=\"SRCH_COUNT\">0</int>").getErrorCode());
    }

    @Test
    void requestResendPutsAFailedRequestBackToInserted() throws Exception {
        // After the resend, request 60002 is back at status 2 with its retry count reset to 0.
        ok("REQUEST.RESEND", "CMD_1_0", id("REQUEST_ID", 60002));
        SVLObject lRequest = ok("REQUEST.READ", "CMD_2_0", id("REQUEST_ID", 60002));
        assertEquals(2, lRequest.getIntValue("STATUS"));
        assertEquals(0, lRequest.getIntValue("ERROR_RETRY"));
        // only a failed request may be resent
        assertEquals("CMS.RC6853", run("REQUEST.RESEND", "CMD_1_0", id("REQUEST_ID", 60002)).getErrorCode());
    }

    @Test
    void requestsCancelCancelsTheRequestsAndReportsThoseNotCancelled() throws Exception {
        // The list is comma-separated, with or without a space. Only the requests that were not
        // cancelled come back, each with its error code.
        SVLObjectList lFailed = ok("REQUESTS.CANCEL", "CMD_1_0", "<string name=\"RE_REQUEST_LIST\">60006, 60004,69999</string>")
                .getSVLObjectList("requestsnotcancelled");
        // 60006 is missing from the failures because it was cancelled, and READ then shows it with
        // status 9.
        assertNull(find(lFailed, "RE_FAILED", 60006));
        assertEquals("CMS.TaskManagement.CancelRequestNotAllowed.ReqIsProcessed",
                find(lFailed, "RE_FAILED", 60004).getStringValue("RE_ERROR_CODE"));
        // An unknown id gets the same code as resending a request that has not failed.
        assertEquals("CMS.RC6853", find(lFailed, "RE_FAILED", 69999).getStringValue("RE_ERROR_CODE"));
        // the cancelled request is in the history
        assertEquals(9, ok("REQUEST.READ", "CMD_2_0", id("REQUEST_ID", 60006)).getIntValue("STATUS"));
    }

    @Test
    void requestsCancelRefusesARequestWhoseChildTheGmdWorksOn() throws Exception {
        // The parent 60007 and its child 60008 are sent in one call. The child is refused as
        // processed, and so the parent is refused too.
        SVLObjectList lFailed = ok("REQUESTS.CANCEL", "CMD_1_0", "<string name=\"RE_REQUEST_LIST\">60007,60008</string>")
                .getSVLObjectList("requestsnotcancelled");
        SVLObject lParent = find(lFailed, "RE_FAILED", 60007);
        assertEquals("CMS.TaskManagement.CancelRequestNotAllowed.ReqChildCancelNo", lParent.getStringValue("RE_ERROR_CODE"));
        // The parent's error text names the child that blocks it.
        assertTrue(lParent.getStringValue("RE_ERROR_TEXT").contains("60008"), lParent.getStringValue("RE_ERROR_TEXT"));
        assertEquals("CMS.TaskManagement.CancelRequestNotAllowed.ReqIsProcessed",
                find(lFailed, "RE_FAILED", 60008).getStringValue("RE_ERROR_CODE"));
        // The refused parent keeps status 2.
        assertEquals(2, ok("REQUEST.READ", "CMD_2_0", id("REQUEST_ID", 60007)).getIntValue("STATUS"));
    }

    @Test
    void requestFinishFinishesThePendingRequestsOfTheContract() throws Exception {
        // Finishes the pending requests of contract 60001 and lists those it finished.
        SVLObjectList lFinished = ok("REQUEST.FINISH", "CMD_1_0", id("CO_ID", 60001)).getSVLObjectList("requestsfinished");
        assertNotNull(find(lFinished, "REQUEST_ID", 60005));
        // the finished request is in the history, notified
        assertEquals(8, ok("REQUEST.READ", "CMD_2_0", id("REQUEST_ID", 60005)).getIntValue("STATUS"));
        // SEARCH with mask 3 shows the same status 8 as READ.
        assertEquals(8, find(ok("REQUESTS.SEARCH", "CMD_2_0", "<int name=\"RE_SEARCH_MASK\">3</int>" + id("CS_ID", 60001))
                .getSVLObjectList("requests"), "RE_REQUEST", 60005).getIntValue("RE_STATUS"));
        // A second call finds nothing left to finish and returns an empty list rather than an
        // error.
        assertEquals(0, ok("REQUEST.FINISH", "CMD_1_0", id("CO_ID", 60001)).getSVLObjectList("requestsfinished").size());
        // An empty input fails with the generic code.
        assertEquals("CMS.RC2000", run("REQUEST.FINISH", "CMD_1_0", "").getErrorCode());
    }

    @Test
    void concurrentRequestSearchFindsTheRequestsOfAContract() throws Exception {
        SVLObject lOutput = ok("CONCURRENT_REQUEST.SEARCH", "CMD_1_0", id("CO_ID", 60001));
        SVLObjectList lRequests = lOutput.getSVLObjectList("REQUESTS");
        // Request 60002 is the executed one, with status 1. The public customer id is again
        // checked against CUSTOMER.READ.
        SVLObject lExecuted = find(lRequests, "SEQNO", 60002);
        assertEquals(1, lExecuted.getIntValue("STATUS"));
        assertEquals("EVENT", lExecuted.getStringValue("COMMAND"));
        assertEquals("CONTR60001", lExecuted.getStringValue("CO_ID_PUB"));
        assertEquals(60001, lExecuted.getLongValue("CS_ID"));
        assertEquals(ok("CUSTOMER.READ", "CMD_4_0", id("CS_ID", 60001)).getStringValue("CS_ID_PUB"), lExecuted.getStringValue("CS_ID_PUB"));
        assertEquals("CMSADM", lExecuted.getStringValue("MOD_USER"));
        assertTrue(lOutput.getBooleanValue("SEARCH_IS_COMPLETE"));

        // Filtering on STATUS 1 across business units leaves only 60002.
        lRequests = ok("CONCURRENT_REQUEST.SEARCH", "CMD_1_0", id("CO_ID", 60001) + "<int name=\"STATUS\">1</int>"
                + "<boolean name=\"IGNORE_BU_IND\">true</boolean>").getSVLObjectList("REQUESTS");
        assertEquals(1, lRequests.size());
        assertEquals(60002, lRequests.get(0).getLongValue("SEQNO"));
    }

    @Test
    void concurrentRequestCancelCancelsAnUnexecutedRequestAndRefusesExecutedOnes() throws Exception {
        // Executed request 60002 cannot be cancelled, and an unknown sequence number is reported
        // as not found.
        assertEquals("CMS.ConcurrentRequest.CannotCancel", run("CONCURRENT_REQUEST.CANCEL", "CMD_1_0", id("SEQNO", 60002)).getErrorCode());
        assertEquals("CMS.ConcurrentRequest.NotFound", run("CONCURRENT_REQUEST.CANCEL", "CMD_1_0", id("SEQNO", 69999)).getErrorCode());
        ok("CONCURRENT_REQUEST.CANCEL", "CMD_1_0", id("SEQNO", 60001));
        // After the cancel, searching by SEQNO shows 60001 with status 2. A second cancel below is
        // then refused.
        assertEquals(2, find(ok("CONCURRENT_REQUEST.SEARCH", "CMD_1_0", id("SEQNO", 60001)).getSVLObjectList("REQUESTS"), "SEQNO", 60001)
                .getIntValue("STATUS"));
        assertEquals("CMS.ConcurrentRequest.CannotCancel", run("CONCURRENT_REQUEST.CANCEL", "CMD_1_0", id("SEQNO", 60001)).getErrorCode());
    }

    @Test
    void concurrentRequestCancelCancelsTheLifecycleTransactionOfTheRequestWithTheRequestsItHolds() throws Exception {
        // Cancelling concurrent request 60004 also cancels lifecycle transaction 60003 and the
        // request 60009 it holds, and both end in state 9.
        ok("CONCURRENT_REQUEST.CANCEL", "CMD_1_0", id("SEQNO", 60004));
        // This run overload takes a whole command element. The output is read from the result,
        // because no ok wrapper is used for this command.
        SVLObject lTransaction = ServerFixture.run("<command name=\"LIFECYCLE_TRANSACTION.READ\" version=\"CMD_1_0\"><input>"
                + id("LC_TRANS_ID", 60003) + "</input></command>").getOutput().getSVLObjectList("LIST_OF_TRANSACTIONS").get(0);
        assertEquals(9, lTransaction.getIntValue("LC_TRANS_STATE"));
        assertEquals(9, ok("REQUEST.READ", "CMD_2_0", id("REQUEST_ID", 60009)).getIntValue("STATUS"));
    }

    @Test
    void switchRequestNewInsertsASwitchCommandRequestOfTheContract() throws Exception {
        // The command returns the id of the inserted request, which the search below locates.
        long lRequest = ok("SWITCH_REQUEST.NEW", "CMD_1_0", id("CO_ID", 60031) + id("SW_REQ_DEF_ID", 60001) + id("SW_REQ_CMD_KEY", 1))
                .getLongValue("REQUEST_ID");
        // The entry is found by contract 60031 with mask 7, and carries action 25 and the switch
        // data.
        SVLObject lEntry = find(ok("REQUESTS.SEARCH", "CMD_2_0", "<int name=\"RE_SEARCH_MASK\">7</int>" + id("CO_ID", 60031))
                .getSVLObjectList("requests"), "RE_REQUEST", lRequest);
        assertNotNull(lEntry);
        assertEquals(25, lEntry.getLongValue("ACTION_ID"));
        assertEquals("DISP-SUB", lEntry.getStringValue("DATA_1"));
        assertEquals("Switch request", lEntry.getStringValue("RE_REF_TEXT"));

        // the switch command 2 of the switch is a batch command
        assertEquals("CMS.RC2018", run("SWITCH_REQUEST.NEW", "CMD_1_0", id("CO_ID", 60031) + id("SW_REQ_DEF_ID", 60001)
                + id("SW_REQ_CMD_KEY", 2)).getErrorCode());
        assertEquals("RC6712-002", run("SWITCH_REQUEST.NEW", "CMD_1_0", id("CO_ID", 60031) + id("SW_REQ_DEF_ID", 60001)
                + id("SW_REQ_CMD_KEY", 9)).getErrorCode());
    }

    @Test
    void balanceAdjustmentRequestWriteAndReadOnTheContractBalance() throws Exception {
        // Every write below uses this same balance key, so the second write finds the request made
        // by the first.
        String lBalance = id("CO_ID", 60032) + id("PROFILE_ID", 0) + id("SNCODE", 60001) + id("REASON_ID", 60001);
        // The write returns the new request id, and READ shows it with status 2. TASK is 'B' even
        // though the input does not set it.
        long lRequest = ok("BALANCE_ADJUSTMENT_REQUEST.WRITE", "CMD_3_0", lBalance + "<char name=\"PURPOSE\">Y</char>"
                + "<float name=\"VALUE\">5.0</float>").getLongValue("REQUEST_ID");

        SVLObjectList lRequests = ok("BALANCE_ADJUSTMENT_REQUEST.READ", "CMD_3_0", id("CO_ID", 60032)).getSVLObjectList("REQUESTS");
        assertEquals(1, lRequests.size());
        SVLObject lEntry = lRequests.get(0);
        assertEquals(lRequest, lEntry.getLongValue("REQUEST_ID"));
        assertEquals(2, lEntry.getLongValue("STATUS"));
        assertEquals(60001, lEntry.getLongValue("SNCODE"));
        assertEquals(60001, lEntry.getLongValue("REASON_ID"));
        assertEquals('Y', lEntry.getCharValue("PURPOSE"));
        assertEquals('B', lEntry.getCharValue("TASK"));

        // one open request per balance; an unknown purpose is refused
        assertEquals("CMS.CostControl.BalanceAdjustmentRequestExists", run("BALANCE_ADJUSTMENT_REQUEST.WRITE", "CMD_3_0", lBalance
                + "<char name=\"PURPOSE\">C</char><float name=\"VALUE\">5.0</float>").getErrorCode());
        // Purpose 'Q' gives the purpose error even though a request for this balance already
        // exists, so the purpose is checked before the open-request rule.
        assertEquals("CMS.RC6769", run("BALANCE_ADJUSTMENT_REQUEST.WRITE", "CMD_3_0", lBalance
                + "<char name=\"PURPOSE\">Q</char><float name=\"VALUE\">5.0</float>").getErrorCode());
    }
}
