/*
 * Checks what the interceptors add to the IMSI business partner agreement commands, run through
 * ServerFixture: the contract check and the interval check on CREATE and WRITE, and the widening
 * of an end date to the last second of its day on CREATE, WRITE and SEARCH. The private helpers
 * build typed field elements and run the commands with version CMD_1_0. Each test first creates
 * its own agreement under a port number with a fresh suffix, so searches by port number count only
 * that test's rows.
 */
package com.welroro.BusinessPartner.bscs_core.interceptor;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.test.JotherSupport;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

/**
 * The IMSI to business partner agreement commands with the interceptors the context configures for
 * them (bean soiCommandInterceptors): agreements only on roaming outcollect TAP contracts (NORPOTAP:
 * JO.70002; JO.70001 is a customer contract), ending after they start, the end covering its whole
 * day.
 */
class ImsiBusinessPartnerAgreementInterceptorsTest {

    /**
     * Joined to an operation name such as CREATE or SEARCH to give the full command name.
     */
    private static final String COMMAND = "IMSI_BUSINESS_PARTNER_AGREEMENT.";

    /**
     * Builds one named input field; the value is written into the element text as it is.
     */
    private static String lng(String pName, long pValue) {
        return "<long name=\"" + pName + "\">" + pValue + "</long>";
    }

    private static String str(String pName, String pValue) {
        return "<string name=\"" + pName + "\">" + pValue + "</string>";
    }

    /**
     * The value must be an ISO date time with a T between day and time, as every caller here
     * passes it.
     */
    private static String date(String pName, String pValue) {
        return "<datetime name=\"" + pName + "\">" + pValue + "</datetime>";
    }

    /**
     * Turns "yyyy-mm-dd hh:mm:ss" local time into epoch milliseconds with Timestamp.valueOf, so
     * expected ends compare with getDateTimeValue(...).getTime(); it needs a space, not a T.
     */
    private static long time(String pTimestamp) {
        return Timestamp.valueOf(pTimestamp).getTime();
    }

    /**
     * Returns the command's error code for the assertEquals calls to compare with the expected
     * one.
     */
    private static String error(String pCommand, String... pInput) throws Exception {
        return run(COMMAND + pCommand, "CMD_1_0", pInput).getErrorCode();
    }

    /** Creates an agreement of the port number with contract JO.70002 from 2025-01-01 10:00 to 2025-06-30. */
    private static SVLObject create(String pPortNumber) throws Exception {
        // The end is sent at 08:30 so that the read-back shows it moved to 23:59:59 of the same
        // day.
        return ok(COMMAND + "CREATE", "CMD_1_0", lng("contract", 70002), str("portNumber", pPortNumber),
                date("validFromDate", "2025-01-01T10:00:00"), date("validToDate", "2025-06-30T08:30:00"));
    }

    private static SVLObjectList search(String... pInput) throws Exception {
        // Returns only the RESULT list of the answer.
        return ok(COMMAND + "SEARCH", "CMD_1_0", pInput).getSVLObjectList("RESULT");
    }

    @Test
    void anAgreementIsCreatedWrittenFoundAndDeleted() throws Exception {
        // A fresh suffix, so the exact counts asserted by port number below cannot include another
        // run's agreements.
        String lPort = "26201" + JotherSupport.unique();
        SVLObject lCreated = create(lPort);
        // The generated id identifies the agreement for the later WRITE and DELETE.
        long lId = lCreated.getLongValue("id");
        assertEquals(70002, lCreated.getLongValue("contractIDI"));
        // the end includes its whole day
        assertEquals(time("2025-06-30 23:59:59"), lCreated.getDateTimeValue("validToDate").getTime());

        String lNewPort = "26201" + JotherSupport.unique();
        // WRITE sends neither the start nor the contract; the assertions below show the stored
        // start is kept and the midnight end becomes 23:59:59.
        ok(COMMAND + "WRITE", "CMD_1_0", lng("id", lId), str("portNumber", lNewPort), date("validToDate", "2025-12-31T00:00:00"));
        SVLObjectList lFound = search(str("coCode", "JO.70002"), str("portNumber", lNewPort));
        assertEquals(1, lFound.size());
        assertEquals(lId, lFound.get(0).getLongValue("id"));
        assertEquals(time("2025-01-01 10:00:00"), lFound.get(0).getDateTimeValue("validFromDate").getTime());
        assertEquals(time("2025-12-31 23:59:59"), lFound.get(0).getDateTimeValue("validToDate").getTime());
        // The old port no longer matches, so WRITE replaced the port number of the same row rather
        // than adding one.
        assertEquals(0, search(str("portNumber", lPort)).size());

        // DELETE takes a list of objects, each holding an id.
        ok(COMMAND + "DELETE", "CMD_1_0", "<list name=\"pImsiBusinessPartnerAgreementDeleteInputDTO\"><object>" + lng("id", lId)
                + "</object></list>");
        assertEquals(0, search(str("portNumber", lNewPort)).size());
    }

    @Test
    void createAcceptsOnlyRoamingOutcollectTapContractsAndAnIntervalEndingAfterItsStart() throws Exception {
        String lPort = "26201" + JotherSupport.unique();
        assertEquals("CMS.BusinessPartner.IMSI.ContractTypeNotAllowed", error("CREATE", lng("contract", 70001), str("portNumber", lPort),
                date("validFromDate", "2025-01-01T00:00:00"), date("validToDate", "2025-06-30T00:00:00")));
        // The end lies before the start on the previous day, so the interval is rejected.
        assertEquals("CMS.BusinessPartner.IMSI.InvalidInterval", error("CREATE", lng("contract", 70002), str("portNumber", lPort),
                date("validFromDate", "2025-01-01T00:00:00"), date("validToDate", "2024-12-31T10:00:00")));
        // Neither rejected create left a row behind.
        assertEquals(0, search(str("portNumber", lPort)).size());
        // an agreement of a single day
        create(lPort);
        // Start and end at the same midnight pass, because the end widens to 23:59:59 and so lies
        // after the start; the same port may then carry two agreements.
        ok(COMMAND + "CREATE", "CMD_1_0", lng("contract", 70002), str("portNumber", lPort),
                date("validFromDate", "2025-07-01T00:00:00"), date("validToDate", "2025-07-01T00:00:00"));
        assertEquals(2, search(str("portNumber", lPort)).size());
    }

    @Test
    void writeChecksTheIntervalCompletedFromTheStoredAgreement() throws Exception {
        String lPort = "26201" + JotherSupport.unique();
        long lId = create(lPort).getLongValue("id");
        // Only the end is sent; the check completes the interval with the stored start, which is
        // later, so the write fails.
        assertEquals("CMS.BusinessPartner.IMSI.InvalidInterval", error("WRITE", lng("id", lId), date("validToDate", "2024-12-31T10:00:00")));
        // Only the start is sent, at midnight after the stored end's day, which is past the stored
        // end of 23:59:59.
        assertEquals("CMS.BusinessPartner.IMSI.InvalidInterval", error("WRITE", lng("id", lId), date("validFromDate", "2025-07-01T00:00:00")));
        // The rejected writes left the stored start unchanged.
        assertEquals(time("2025-01-01 10:00:00"), search(str("portNumber", lPort)).get(0).getDateTimeValue("validFromDate").getTime());
        // an agreement that does not exist
        assertEquals("FUNC_FRMWK_SRV.id0041", error("WRITE", lng("id", 79999), date("validToDate", "2025-12-31T00:00:00")));
    }

    @Test
    void searchFindsTheAgreementsValidInThePeriodWhoseEndDayIsIncluded() throws Exception {
        String lPort = "26201" + JotherSupport.unique();
        create(lPort);
        // the agreement starts on the end day of the period, after its time
        assertEquals(1, search(str("portNumber", lPort), date("validFromDate", "2024-12-01T00:00:00"),
                date("validToDate", "2025-01-01T00:00:00")).size());
        // A period starting at noon on the agreement's end day still overlaps it, because the
        // stored end is 23:59:59 that day.
        assertEquals(1, search(str("portNumber", lPort), date("validFromDate", "2025-06-30T12:00:00")).size());
        // A period ending the day before the agreement starts finds nothing.
        assertEquals(0, search(str("portNumber", lPort), date("validToDate", "2024-12-31T00:00:00")).size());
        // A period starting at midnight after the end day finds nothing, so the widened end does
        // not reach into the next day.
        assertEquals(0, search(str("portNumber", lPort), date("validFromDate", "2025-07-01T00:00:00")).size());
        // Filtering by the other contract excludes the agreement, which belongs to contract 70002.
        assertEquals(0, search(lng("contract", 70001), str("portNumber", lPort)).size());
    }
}
