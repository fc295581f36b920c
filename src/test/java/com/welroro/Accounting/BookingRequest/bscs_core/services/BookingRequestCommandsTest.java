/*
 * Integration tests of the BOOKING_REQUEST.WRITE and BOOKING_REQUESTS.SEARCH commands, sent as XML
 * command strings: ok runs a command and hands back its result object, error hands back the error
 * code it fails with. Most tests write a credit with the credit helper, giving it a unique remark,
 * and then search for the customer's requests to find that request again by its remark. Writes and
 * searches use different command versions, so each version's input and output are checked against
 * the others. All tests work on the same customer 50001 and invoice 50000 except the free unit
 * test, so a search also returns the requests of other tests; lookups rely on the remark, on
 * distinct VALID_FROM dates or on a new customer.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.services;

import static com.welroro.test.JcomSupport.contains;
import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.ok;
import static com.welroro.test.JcomSupport.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.welroro.Contract.bscs_core.services.ContractTestSupport;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * Booking requests: credits on invoice 50000 of subscriber 50001 (50-jcom) written and searched.
 */
class BookingRequestCommandsTest {

    /**
     * The first %s is the command version and the second is extra input elements, for example a
     * date range or a limit; an empty string searches all requests of customer 50001.
     */
    private static final String SEARCH = "<command name=\"BOOKING_REQUESTS.SEARCH\" version=\"%s\"><input><long name=\"CS_ID\">50001</long>%s</input></command>";

    /** Writes an invoice credit; the remark (unique) finds it again. */
    private static void credit(String pVersion, String pRemark, String pMore) throws Exception {
        // A new (I) invoice credit of fee class 1, type N, on invoice 50000; pMore adds the amount
        // and, in some versions, VALID_FROM.
        ok("<command name=\"BOOKING_REQUEST.WRITE\" version=\"" + pVersion + "\"><input><long name=\"CS_ID\">50001</long>"
                + "<char name=\"ACTION_CODE\">I</char><int name=\"FEE_CLASS\">1</int><string name=\"FEE_TYPE\">N</string>"
                + "<long name=\"IV_ID\">50000</long><string name=\"REMARK\">" + pRemark + "</string>" + pMore + "</input></command>");
    }

    /**
     * Returns the first request whose REMARK ends with the remark, or fails the test; the match is
     * on the end because the stored remark can hold more text before it, such as the invoice
     * reference checked in the first test.
     */
    private static SVLObject byRemark(SVLObjectList pRequests, String pRemark) {
        for (SVLObject lRequest : pRequests) {
            if (lRequest.getStringValue("REMARK").endsWith(pRemark)) {
                return lRequest;
            }
        }
        fail("no booking request " + pRemark + " in " + pRequests);
        // fail always throws, so this return exists only to satisfy the compiler.
        return null;
    }

    @Test
    void bookingRequestWriteVersion2CreditsTheInvoice() throws Exception {
        // A unique remark keeps this request apart from every other request of customer 50001,
        // which other tests and earlier runs add to.
        String lRemark = "JCBR" + unique();
        credit("CMD_2_0", lRemark, "<money name=\"AMOUNT\" currency=\"EUR\">-10.5</money>");
        // Written with version 2 and read back with version 4.
        SVLObject lRequest = byRemark(ok(String.format(SEARCH, "CMD_4_0", "")).getSVLObjectList("bookingrequests"), lRemark);
        // Doubles are compared within 1e-9.
        assertEquals(-10.5, lRequest.getMoneyValue("AMOUNT").getAmount(), 1e-9);
        assertEquals("EUR", lRequest.getMoneyValue("AMOUNT").getCurrencyCode());
        assertEquals(50000L, lRequest.getLongValue("IV_ID"));
        assertEquals(1, lRequest.getIntValue("FEE_CLASS"));
        // The FEE_TYPE written as a string comes back as the char TYPE.
        assertEquals('N', lRequest.getCharValue("TYPE"));
        // No NUM_PERIODS was sent, so 1 is what the write fills in.
        assertEquals(1, lRequest.getIntValue("NUM_PERIODS"));
        // The credit definition of 50-jcom and the invoice named in the remark.
        assertEquals("JCCR", lRequest.getStringValue("SERV_CODE"));
        assertTrue(lRequest.getStringValue("REMARK").contains("JCINV50000"), lRequest.getStringValue("REMARK"));
    }

    @Test
    void bookingRequestWriteVersion3TakesTheValidFromDateAndChecksTheCredit() throws Exception {
        String lRemark = "JCBR" + unique();
        // Version 3 takes VALID_FROM as a date, and the version 2 search hands it back as a date.
        credit("CMD_3_0", lRemark, "<money name=\"AMOUNT\" currency=\"EUR\">-3</money><date name=\"VALID_FROM\">2099-01-01T00:00:00</date>");
        assertEquals("2099-01-01", byRemark(ok(String.format(SEARCH, "CMD_2_0", "")).getSVLObjectList("bookingrequests"), lRemark)
                .getDateValue("VALID_FROM").toString());
        // A credit must be negative, the invoice must exist, the fee class lies in 1-5, the action in I, D, U.
        String lWrite = "<command name=\"BOOKING_REQUEST.WRITE\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">50001</long>%s</input></command>";
        // A positive amount is refused because a credit must be negative.
        assertEquals("Accounting.Attribute.NoValidMessage", error(String.format(lWrite, "<char name=\"ACTION_CODE\">I</char><int name=\"FEE_CLASS\">1</int>"
                + "<string name=\"FEE_TYPE\">N</string><long name=\"IV_ID\">50000</long><money name=\"AMOUNT\" currency=\"EUR\">5</money>")));
        // Invoice 59999 does not exist.
        assertEquals("FUNC_FRMWK_CMN.id0216", error(String.format(lWrite, "<char name=\"ACTION_CODE\">I</char><int name=\"FEE_CLASS\">1</int>"
                + "<string name=\"FEE_TYPE\">N</string><long name=\"IV_ID\">59999</long>")));
        // Fee class 9 lies outside 1-5.
        assertEquals("CMS.RC2002-001", error(String.format(lWrite, "<char name=\"ACTION_CODE\">I</char><int name=\"FEE_CLASS\">9</int>"
                + "<string name=\"FEE_TYPE\">N</string>")));
        // X is not an action code.
        assertEquals("CMS.RC2002-001", error(String.format(lWrite, "<char name=\"ACTION_CODE\">X</char>")));
        // A VALID_FROM in the past, with no amount, gets the same code as the range errors.
        assertEquals("CMS.RC2002-001", error(String.format(lWrite, "<char name=\"ACTION_CODE\">I</char><int name=\"FEE_CLASS\">1</int>"
                + "<string name=\"FEE_TYPE\">N</string><long name=\"IV_ID\">50000</long><date name=\"VALID_FROM\">2019-01-01T00:00:00</date>")));
        // A write without CS_ID or CO_ID fails with RC2013.
        assertEquals("RC2013", error("<command name=\"BOOKING_REQUEST.WRITE\" version=\"CMD_3_0\"><input><char name=\"ACTION_CODE\">I</char></input></command>"));
    }

    @Test
    void bookingRequestWriteDebitsAServiceOfTheContract() throws Exception {
        // fee classes 3 and 4: recurring debits of the periodic value-added service JCVAS of contract 50001
        for (int lFeeClass = 3; lFeeClass <= 4; lFeeClass++) {
            // Each pass writes its own remark, so the lookup finds the debit of that fee class.
            String lRemark = "JCDB" + unique();
            ok("<command name=\"BOOKING_REQUEST.WRITE\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">50001</long>"
                    + "<long name=\"CO_ID\">50001</long><char name=\"ACTION_CODE\">I</char><int name=\"FEE_CLASS\">" + lFeeClass
                    + "</int><string name=\"FEE_TYPE\">R</string><long name=\"SNCODE\">50001</long><int name=\"NUM_PERIODS\">3</int>"
                    + "<money name=\"AMOUNT\" currency=\"EUR\">7</money><string name=\"REMARK\">" + lRemark + "</string></input></command>");
            SVLObject lRequest = byRemark(ok(String.format(SEARCH, "CMD_4_0", "")).getSVLObjectList("bookingrequests"), lRemark);
            assertEquals(lFeeClass, lRequest.getIntValue("FEE_CLASS"));
            // The expected int 50001 is widened to long to match getLongValue.
            assertEquals(50001, lRequest.getLongValue("SNCODE"));
            assertEquals(3, lRequest.getIntValue("NUM_PERIODS"));
        }
    }

    @Test
    void bookingRequestWriteVersion4InsertsUpdatesAndDeletes() throws Exception {
        String lRemark = "JCBR" + unique();
        // Version 4 takes VALID_FROM as a datetime with a time of day.
        credit("CMD_4_0", lRemark, "<money name=\"AMOUNT\" currency=\"EUR\">-4</money><datetime name=\"VALID_FROM\">2099-01-01T10:00:00</datetime>");
        SVLObject lRequest = byRemark(ok(String.format(SEARCH, "CMD_4_0", "")).getSVLObjectList("bookingrequests"), lRemark);
        // Only the first 19 characters are compared, which leaves out any fraction of a second
        // that toString adds.
        assertEquals("2099-01-01 10:00:00", lRequest.getDateTimeValue("VALID_FROM").toString().substring(0, 19));
        // SEQNO identifies the request for the update and deletes that follow.
        long lSeqNo = lRequest.getLongValue("SEQNO");
        String lWrite = "<command name=\"BOOKING_REQUEST.WRITE\" version=\"CMD_4_0\"><input><long name=\"CS_ID\">50001</long>"
                + "<long name=\"SEQNO\">" + lSeqNo + "</long>%s</input></command>";
        // Changing the amount needs the corrective invoice licence, which is not installed.
        assertEquals("FUNC_FRMWK_SRV.id1104", error(String.format(lWrite, "<char name=\"ACTION_CODE\">U</char><money name=\"AMOUNT\" currency=\"EUR\">-5</money>")));
        // A delete without the request's VALID_FROM fails with CMS.RC2000, while the same delete
        // with the matching VALID_FROM goes through.
        assertEquals("CMS.RC2000", error(String.format(lWrite, "<char name=\"ACTION_CODE\">D</char><int name=\"FEE_CLASS\">1</int><string name=\"FEE_TYPE\">N</string>")));
        ok(String.format(lWrite, "<char name=\"ACTION_CODE\">D</char><int name=\"FEE_CLASS\">1</int><string name=\"FEE_TYPE\">N</string>"
                + "<datetime name=\"VALID_FROM\">2099-01-01T10:00:00</datetime>"));
        // The deleted SEQNO no longer shows up in the search.
        assertFalse(contains(ok(String.format(SEARCH, "CMD_4_0", "")).getSVLObjectList("bookingrequests"), "SEQNO", lSeqNo));
        // Deleting the same request a second time fails, since it is gone.
        assertEquals("FUNC_FRMWK_SRV.id0041", error(String.format(lWrite, "<char name=\"ACTION_CODE\">D</char><int name=\"FEE_CLASS\">1</int>"
                + "<string name=\"FEE_TYPE\">N</string><datetime name=\"VALID_FROM\">2099-01-01T10:00:00</datetime>")));
    }

    @Test
    void bookingRequestWriteUpdateFindsTheRequestOfTheContractsHolder() throws Exception {
        String lRemark = "JCBR" + unique();
        // The credit is written under CS_ID 50001, so the update that follows must reach it
        // through the holder of contract 50001.
        credit("CMD_4_0", lRemark, "<money name=\"AMOUNT\" currency=\"EUR\">-2</money>");
        long lSeqNo = byRemark(ok(String.format(SEARCH, "CMD_4_0", "")).getSVLObjectList("bookingrequests"), lRemark).getLongValue("SEQNO");
        // without CS_ID the customer is the holder of contract 50001
        ok("<command name=\"BOOKING_REQUEST.WRITE\" version=\"CMD_4_0\"><input><long name=\"CO_ID\">50001</long>"
                + "<long name=\"SEQNO\">" + lSeqNo + "</long><char name=\"ACTION_CODE\">U</char></input></command>");
    }

    @Test
    void bookingRequestsSearchVersion2AnswersValidFromAsDate() throws Exception {
        String lRemark = "JCBR" + unique();
        credit("CMD_4_0", lRemark, "<money name=\"AMOUNT\" currency=\"EUR\">-1</money><datetime name=\"VALID_FROM\">2099-02-01T10:00:00</datetime>");
        SVLObject lRequest = byRemark(ok(String.format(SEARCH, "CMD_2_0", "")).getSVLObjectList("bookingrequests"), lRemark);
        assertEquals("2099-02-01", lRequest.getDateValue("VALID_FROM").toString());
        // A search without CS_ID fails with CMS.RC2000.
        assertEquals("CMS.RC2000", error("<command name=\"BOOKING_REQUESTS.SEARCH\" version=\"CMD_2_0\"><input/></command>"));
    }

    @Test
    void bookingRequestsSearchVersion3FiltersAndOrders() throws Exception {
        String lEarly = "JCBR" + unique();
        String lLate = "JCBR" + unique();
        // The two credits fall in 2098, apart from the 2099 dates of the other tests, so the range
        // search below expects exactly these two.
        credit("CMD_4_0", lEarly, "<money name=\"AMOUNT\" currency=\"EUR\">-1</money><datetime name=\"VALID_FROM\">2098-01-01T00:00:00</datetime>");
        credit("CMD_4_0", lLate, "<money name=\"AMOUNT\" currency=\"EUR\">-2</money><datetime name=\"VALID_FROM\">2098-06-01T00:00:00</datetime>");
        SVLObjectList lRequests = ok(String.format(SEARCH, "CMD_3_0", "<date name=\"START_VALID_FROM\">2098-01-01T00:00:00</date>"
                + "<date name=\"END_VALID_FROM\">2098-12-31T00:00:00</date><char name=\"ORDR_VALID_FROM\">d</char>")).getSVLObjectList("bookingrequests");
        // ORDR_VALID_FROM d sorts descending, so the June credit comes before the January one.
        assertEquals(2, lRequests.size());
        assertTrue(lRequests.get(0).getStringValue("REMARK").endsWith(lLate));
        assertTrue(lRequests.get(1).getStringValue("REMARK").endsWith(lEarly));
        // !1 leaves out fee class 1, and both credits in the range have fee class 1, so nothing is
        // left.
        assertTrue(ok(String.format(SEARCH, "CMD_3_0", "<date name=\"START_VALID_FROM\">2098-01-01T00:00:00</date>"
                + "<date name=\"END_VALID_FROM\">2098-12-31T00:00:00</date><string name=\"FEE_CLASS\">!1</string>"))
                .getSVLObjectList("bookingrequests").isEmpty());
        // An order flag other than the ones accepted fails with CMS.RC2018.
        assertEquals("CMS.RC2018", error(String.format(SEARCH, "CMD_3_0", "<char name=\"ORDR_VALID_FROM\">x</char>")));
    }

    @Test
    void bookingRequestsSearchVersion4FindsTheCreditsOfAnInvoiceAndHonoursTheLimit() throws Exception {
        // Two more credits on invoice 50000 make sure the invoice filter has at least two requests
        // to answer.
        credit("CMD_4_0", "JCBR" + unique(), "<money name=\"AMOUNT\" currency=\"EUR\">-1</money>");
        credit("CMD_4_0", "JCBR" + unique(), "<money name=\"AMOUNT\" currency=\"EUR\">-1</money>");
        SVLObjectList lCredits = ok(String.format(SEARCH, "CMD_4_0", "<long name=\"IV_ID\">50000</long>")).getSVLObjectList("bookingrequests");
        assertTrue(lCredits.size() >= 2);
        for (SVLObject lCredit : lCredits) {
            assertEquals(50000L, lCredit.getLongValue("IV_ID"));
        }
        // SRCH_COUNT 1 cuts the answer to one request, and since more requests match,
        // SEARCH_IS_COMPLETE is false.
        SVLObject lLimited = ok(String.format(SEARCH, "CMD_4_0", "<int name=\"SRCH_COUNT\">1</int>"));
        assertEquals(1, lLimited.getSVLObjectList("bookingrequests").size());
        assertFalse(lLimited.getBooleanValue("SEARCH_IS_COMPLETE"));
    }

    @Test
    void bookingRequestWriteOfFreeUnitsBooksThemAndOpensTheContractsFreeUnitAccount() throws Exception {
        // A new, activated customer with a new contract starts with no free unit account, so
        // exactly one account is expected after the booking.
        long lCustomer = ContractTestSupport.newCustomer();
        ContractTestSupport.activate(lCustomer);
        long lContract = ContractTestSupport.newContract(lCustomer);
        String lRemark = "JCFU" + unique();
        // element 1 of the free unit package 80001 (50-jcx) grants 100 free units
        ok("<command name=\"BOOKING_REQUEST.WRITE\" version=\"CMD_4_0\"><input><long name=\"CS_ID\">" + lCustomer + "</long>"
                + "<long name=\"CO_ID\">" + lContract + "</long><char name=\"ACTION_CODE\">I</char><int name=\"FEE_CLASS\">5</int>"
                + "<string name=\"FEE_TYPE\">N</string><int name=\"FU_PACK_ID\">80001</int><int name=\"FU_PKVER\">1</int>"
                + "<int name=\"FU_PKELSQ\">1</int><int name=\"FU_VER\">1</int><string name=\"REMARK\">" + lRemark + "</string></input></command>");
        // The search is made under the new customer, whose only request is this one.
        SVLObject lRequest = byRemark(ok("<command name=\"BOOKING_REQUESTS.SEARCH\" version=\"CMD_4_0\"><input><long name=\"CS_ID\">"
                + lCustomer + "</long></input></command>").getSVLObjectList("bookingrequests"), lRemark);
        assertEquals(5, lRequest.getIntValue("FEE_CLASS"));
        SVLObjectList lAccounts = ok("<command name=\"CONTRACT_FUA.READ\" version=\"CMD_1_0\"><input><long name=\"CO_ID\">" + lContract
                + "</long></input></command>").getSVLObjectList("fua_data");
        assertEquals(1, lAccounts.size());
        assertEquals("Free minutes", lAccounts.get(0).getStringValue("FU_PACK_NAME"));
        assertEquals("F", lAccounts.get(0).getStringValue("BALANCE_TYPE"));
        // The 100 units granted by element 1 of package 80001 appear as the account's granted
        // amount.
        assertEquals(100.0, lAccounts.get(0).getFloatValue("FU_GRANT_INT"));
    }
}
