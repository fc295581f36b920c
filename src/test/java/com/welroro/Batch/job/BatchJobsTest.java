package com.welroro.Batch.job;

import static com.welroro.test.JotherSupport.file;
import static com.welroro.test.JotherSupport.itemLog;
import static com.welroro.test.JotherSupport.orders;
import static com.welroro.test.JotherSupport.query;
import static com.welroro.test.JotherSupport.runJob;
import static com.welroro.test.JotherSupport.unique;
import static com.welroro.test.JotherSupport.update;
import static com.welroro.test.JotherSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.Product.bscs_core.services.ProductCommandsTest;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScorerI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.corba.CORBAAdapter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.JotherSupport.LogCapture;
import com.welroro.test.ServerFixture;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;

/**
 * The batch jobs of com.welroro.Batch.job, run as <code>Server -job name parameter=value ...</code>
 * runs them. Contract JO.70001 (number 4917070001, SDP 70000) of customer 70005 is in the jobs'
 * reference data.
 */
class BatchJobsTest {

    private static String failure(JobExecution pExecution) {
        return pExecution.getAllFailureExceptions().toString();
    }

    /** The error codes (or exceptions) of the items that failed while the capture was open. */
    private static String itemErrors(LogCapture pLog) {
        StringBuilder lCodes = new StringBuilder();
        for (LogRecord lRecord : pLog.containing("Processing of item")) {
            Throwable lError = lRecord.getThrown();
            lCodes.append(lError instanceof ComponentException ? ((ComponentException) lError).getErrorCode() : String.valueOf(lError))
                    .append(';');
        }
        return lCodes.toString();
    }

    @Test
    void accountFinderLoadProvisionsTheNumbersOfTheRangeAndDeletesThemAgain() throws Exception {
        long lStart = 4917090000000L + unique() % 1000000 * 10;
        JobExecution lExecution = runJob("accountFinderLoad", "START_MSISDN=" + lStart, "END_MSISDN=" + (lStart + 2), "SDP_ID=70000");
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        for (long lMsisdn = lStart; lMsisdn <= lStart + 2; lMsisdn++) {
            assertEquals("SDP70000", ChargingSystem.getInstance().getAfEntry("MSISDN", String.valueOf(lMsisdn)));
        }
        assertNull(ChargingSystem.getInstance().getAfEntry("MSISDN", String.valueOf(lStart + 3)));
        assertEquals(3, lExecution.getStepExecutions().iterator().next().getWriteCount());
        // the Account Finder's entries are rows of the database, and SDP_DEFAULT.READ answers their SDP
        assertEquals("SDP70000", value("SELECT SDP_ID FROM CS_ACCOUNT_FINDER WHERE IDENTIFIER_TYPE = 'MSISDN' AND IDENTIFIER = ?",
                String.valueOf(lStart + 1)));
        assertEquals(70000, ServerFixture.ok("SDP_DEFAULT.READ", "CMD_1_0", "<string name=\"pMSISDN\">" + (lStart + 1) + "</string>")
                .getLongValue("RESULT"));

        // MODE 2 deletes
        lExecution = runJob("accountFinderLoad", "START_MSISDN=" + lStart, "END_MSISDN=" + (lStart + 1), "SDP_ID=70000", "MODE=2");
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertNull(ChargingSystem.getInstance().getAfEntry("MSISDN", String.valueOf(lStart)));
        assertNull(ChargingSystem.getInstance().getAfEntry("MSISDN", String.valueOf(lStart + 1)));
        assertEquals("SDP70000", ChargingSystem.getInstance().getAfEntry("MSISDN", String.valueOf(lStart + 2)));
    }

    @Test
    void accountFinderLoadFailsForAnUnknownSdpAndAReversedRange() throws Exception {
        long lStart = 4917091000000L + unique() % 1000000 * 10;
        JobExecution lExecution = runJob("accountFinderLoad", "START_MSISDN=" + lStart, "END_MSISDN=" + lStart, "SDP_ID=79999");
        assertEquals(BatchStatus.FAILED, lExecution.getStatus());
        assertTrue(failure(lExecution).contains("unknown SDP Id: 79999"), failure(lExecution));
        lExecution = runJob("accountFinderLoad", "START_MSISDN=" + lStart, "END_MSISDN=" + (lStart - 1), "SDP_ID=70000");
        assertEquals(BatchStatus.FAILED, lExecution.getStatus());
        assertTrue(failure(lExecution).contains("End msisdn must not be smaller than the start msisdn"), failure(lExecution));
    }

    @Test
    void accountFinderRecoverProvisionsTheNumbersOfTheActiveContracts() throws Exception {
        ServerFixture.accessor();
        ChargingSystem.getInstance().putAfEntry("MSISDN", "4917070001", null);
        JobExecution lExecution = runJob("accountFinderRecover", "MODE=1", "START_DATE=2020-01-01", "END_DATE=2020-01-01",
                "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertEquals("SDP70000", ChargingSystem.getInstance().getAfEntry("MSISDN", "4917070001"));
    }

    @Test
    void automaticCSBundleRenewalPurchasesTheBundlesItReservedAndRecordsTheFailedPurchases() throws Exception {
        // the prepaid contract 84029 of 50-jcb.sql, active on the charging system, renews bundle
        // 84001; JO.70001 has no rate plan structure and cannot buy
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("4918484029");
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        update("INSERT INTO PURCHASED_BUNDLE_BATCH (CO_ID, SNCODE) VALUES (84029, 84001)");
        update("INSERT INTO PURCHASED_BUNDLE_BATCH (CO_ID, SNCODE) VALUES (70001, 70001)");
        long lRun = unique();
        JobExecution lExecution = runJob("automaticCSBundleRenewal", "SCHEDULED_JOB_ID=" + lRun);
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertEquals(List.of("COMPLETED,JCB84029,", "FAILED,JO.70001,"), itemLog(lExecution));
        // the bundle's offer 841 was bought on the charging system
        assertEquals(1, ChargingSystem.getInstance().getSubscriber(lSubscriber.number).offers.stream().filter(pOffer -> pOffer.getOfferID().intValue() == 841).count());
        // the renewed row is released as renewed; the failed one keeps the run's id and is
        // released without status
        assertEquals(List.of(Arrays.asList(null, "R", null)),
                query("SELECT TRANSACTION_ID, JOB_STATUS, LOCK_DATE FROM PURCHASED_BUNDLE_BATCH WHERE CO_ID = 84029"));
        assertEquals(List.of(Arrays.asList(lRun, null, null)),
                query("SELECT CAST(TRANSACTION_ID AS BIGINT), JOB_STATUS, LOCK_DATE FROM PURCHASED_BUNDLE_BATCH WHERE CO_ID = 70001"));
        // nothing is left to reserve for another run
        lExecution = runJob("automaticCSBundleRenewal", "SCHEDULED_JOB_ID=" + unique());
        assertEquals(List.of(), itemLog(lExecution));
    }

    @Test
    void creditScoreScoresTheCustomersFound() throws Exception {
        ServerFixture.accessor();
        // the credit bureau (stand-in) scored customer 70005 earlier: 25 points
        CreditScorerI lScorer = (CreditScorerI) CORBAAdapter.instance().getInitialNamingContext().resolve("CreditScorer");
        CreditScoreInputI lInput = new CreditScoreInputI();
        lInput.CustomerId = 70005;
        lInput.LastName = "Jobs";
        lInput.Street = "Main Street 1";
        lInput.Zip = "53111";
        lInput.City = "Bonn";
        lScorer.requestCreditScoreI(lInput);
        Object lBusinessUnit = value("SELECT BUSINESS_UNIT_ID FROM CUSTOMER_ALL WHERE CUSTOMER_ID = 70005");
        JobExecution lExecution = runJob("creditScore", "CUSTCODE=1.70005", "BUSINESS_UNIT_ID=" + lBusinessUnit,
                "CREDIT_SCORE_PROVIDER=B");
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertEquals(List.of("COMPLETED,70005,JO70005,B," + lBusinessUnit), itemLog(lExecution));
        assertEquals(List.of("25", "POOR", "B"),
                query("SELECT CSCREDIT_SCORE, CSCREDIT_STATUS, CSCREDIT_PROVIDER FROM CUSTOMER_ALL WHERE CUSTOMER_ID = 70005").get(0));
        // no customer of that code in another business unit
        lExecution = runJob("creditScore", "CUSTCODE=1.70005", "BUSINESS_UNIT_ID=79999", "CREDIT_SCORE_PROVIDER=B");
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertEquals(List.of(), itemLog(lExecution));
    }

    @Test
    void creditScoreWithHasScoreTakesOnlyTheCustomersWithoutOrWithAScore() throws Exception {
        // a new customer, without score; the credit bureau (stand-in) has scored it
        long lCustomer = ProductCommandsTest.newCustomer("Unscored");
        CreditScoreInputI lInput = new CreditScoreInputI();
        lInput.CustomerId = lCustomer;
        ((CreditScorerI) CORBAAdapter.instance().getInitialNamingContext().resolve("CreditScorer")).requestCreditScoreI(lInput);
        List<Object> lRow = query("SELECT CUSTCODE, CUSTNUM, BUSINESS_UNIT_ID FROM CUSTOMER_ALL WHERE CUSTOMER_ID = ?", lCustomer).get(0);
        String lCode = "CUSTCODE=" + lRow.get(0), lUnit = "BUSINESS_UNIT_ID=" + lRow.get(2);
        assertEquals(List.of(), itemLog(runJob("creditScore", lCode, lUnit, "HAS_SCORE=true")));
        JobExecution lExecution = runJob("creditScore", lCode, lUnit, "CREDIT_SCORE_PROVIDER=B", "HAS_SCORE=false");
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        List<String> lScored = List.of("COMPLETED," + lCustomer + "," + lRow.get(1) + ",B," + lRow.get(2));
        assertEquals(lScored, itemLog(lExecution));
        // scored now, so taken with HAS_SCORE=true
        assertEquals(lScored, itemLog(runJob("creditScore", lCode, lUnit, "CREDIT_SCORE_PROVIDER=B", "HAS_SCORE=true")));
    }

    @Test
    void promotionPlanChangeAssignsThePlanToTheContractOfEachNumber() throws Exception {
        // the contract JCB84030 of the number is found (CONTRACTS.SEARCH by DIRNUM) and the plan
        // JCBPP1 assigned for January 2099, waiting for the charging system
        JobExecution lExecution = runJob("promotionPlanChange", "INPUT_FILE=" + file("4918484030,JCBPP1,20990101,20990201"));
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertEquals(List.of("COMPLETED,4918484030,JCBPP1,20990101,20990201"), itemLog(lExecution));
        assertEquals("84001,2099-01-01", value("SELECT PENDING_PROMOTION_PLAN_ID || ',' || TO_CHAR(PENDING_ACTIVE_FROM, 'YYYY-MM-DD')"
                + " FROM CONTRACT_PROMOTION_PLAN WHERE CO_ID = 84030"));
    }

    @Test
    void rateplanChangeFileChangesTheRatePlanOfTheContractOfEachNumber() throws Exception {
        // the charging-system contract JCB84026 moves from JCBPRE to JTPRE: the service package of
        // JTPRE is ordered for its voice service; a number without contract fails its line
        String lUnknown = "49170970" + unique();
        JobExecution lExecution = runJob("rateplanChangeFile", "INPUT_FILE=" + file("4918484026,JTPRE", lUnknown + ",JCPLUS"));
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertEquals(List.of("COMPLETED,4918484026,,JTPRE", "FAILED," + lUnknown + ",,JCPLUS"), itemLog(lExecution));
        assertEquals("60001", String.valueOf(value("SELECT SPCODE FROM PR_SERV_SPCODE_HIST WHERE CO_ID = 84026 AND SNCODE = 60001 AND HISTNO > 1")));
    }

    @Test
    void rateplanChangeFileMovesJO70001ToJORP2() throws Exception {
        // JO.70001 on JORP1 gets JORP2 pending, with its request, which REQUESTS.CANCEL cancels; both
        // are taken back for the other tests of the shared contract
        try {
            JobExecution lExecution = runJob("rateplanChangeFile", "INPUT_FILE=" + file("4917070001,JORP2"));
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
            assertEquals(List.of("COMPLETED,4917070001,,JORP2"), itemLog(lExecution));
            assertEquals("JORP2", ServerFixture.ok("CONTRACT.READ", "CMD_5_0", "<long name=\"CO_ID\">70001</long>")
                    .getStringValue("PENDING_RPCODE_PUB"));
            // its request names its action (GMD_ACTION 16) and can be cancelled
            String lSearch = "<int name=\"RE_SEARCH_MASK\">1</int><long name=\"CO_ID\">70001</long>";
            List<SVLObject> lRequests = ServerFixture.ok("REQUESTS.SEARCH", "CMD_2_0", lSearch).getSVLObjectList("requests");
            assertEquals(1, lRequests.size());
            assertEquals("Rate plan change", lRequests.get(0).getStringValue("RE_REF_TEXT"));
            List<SVLObject> lFailed = ServerFixture.ok("REQUESTS.CANCEL", "CMD_1_0", "<string name=\"RE_REQUEST_LIST\">"
                    + lRequests.get(0).getLongValue("RE_REQUEST") + ",69999</string>").getSVLObjectList("requestsnotcancelled");
            assertEquals(List.of(69999L), lFailed.stream().map(o -> o.getLongValue("RE_FAILED")).toList());
            assertTrue(ServerFixture.ok("REQUESTS.SEARCH", "CMD_2_0", lSearch).getSVLObjectList("requests").isEmpty());
        } finally {
            update("DELETE FROM MDSRRTAB WHERE CO_ID = 70001");
            update("UPDATE CONTRACT_ALL SET PENDING_TMCODE = NULL WHERE CO_ID = 70001");
        }
    }

    @Test
    void rateplanChangeOrdersTheChangeForTheContractsOfTheOldRatePlan() throws Exception {
        Object lBusinessUnit = value("SELECT BUSINESS_UNIT_ID FROM CONTRACT_ALL WHERE CO_ID = 70001");
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = runJob("rateplanChange", "SCCODE=70000", "OLD_RPCODE=70001", "NEW_RPCODE=70002",
                    "BU_ID=" + lBusinessUnit, "user=CMSADM", "run=" + unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
            // the contract JO.70001 on JORP1 is found and its change ordered at the order server
            assertEquals("", itemErrors(lLog));
            assertEquals(List.of("MASS_RATE_PLAN_EXCHANGING,70001,CONTRACT ORDER"), orders(lExecution));
            assertEquals("70002", value("SELECT A.VALUE FROM OS_ORDER_ATTRIBUTE A, OS_ORDER_ATTRIBUTE M WHERE A.ORDER_ID = M.ORDER_ID"
                    + " AND M.WF_ATTRIBUTE_ID_PUB = 'MASS_SET_ID' AND M.VALUE = ? AND A.WF_ATTRIBUTE_ID_PUB = 'RPCODE'",
                    String.valueOf(lExecution.getId())));
        }
        // the contracts of a customer and those below it (a hierarchical query)
        JobExecution lBelow = runJob("rateplanChange", "SCCODE=70000", "OLD_RPCODE=70001", "NEW_RPCODE=70002", "CS_ID=70005",
                "BU_ID=" + lBusinessUnit, "user=CMSADM", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lBelow.getStatus(), failure(lBelow));
        assertEquals(List.of("COMPLETED,JO.70001,JORP1,JORP2"), itemLog(lBelow));
        // MODE 1 requires BU_ID, SCCODE, OLD_RPCODE and NEW_RPCODE
        JobExecution lExecution = runJob("rateplanChange", "MODE=1", "SCCODE=70000", "OLD_RPCODE=70001", "BU_ID=" + lBusinessUnit,
                "run=" + unique());
        assertEquals(BatchStatus.FAILED, lExecution.getStatus());
        assertTrue(failure(lExecution).contains("Missing mandatory job parameter 'NEW_RPCODE'"), failure(lExecution));
    }

    @Test
    void sdpLoadBalancingRequestWritesTheNumbersOfTheSourceSdp() throws Exception {
        Path lDir = Files.createTempDirectory("sdp");
        JobExecution lExecution = runJob("sdpLoadBalancingRequest", "SOURCE_SDP_ID=70000", "TARGET_SDP_ID=70001",
                "OUTPUT_DIR=" + lDir, "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        // the header with both hosts, contract JO.70001's number on SDP 70000, the count of lines
        assertEquals(List.of("0,sdp70000.example,sdp70001.example", "1,4917070001", "100,2"),
                Files.readAllLines(lDir.resolve("SUBSCRIBER_00001.DAT")));
    }

    @Test
    void sdpLoadBalancingResponseMovesTheNumbersToTheTargetSdp() throws Exception {
        String lMoved = "49170790" + unique() % 100000;
        String lRefused = "49170791" + unique() % 100000;
        JobExecution lExecution = runJob("sdpLoadBalancingResponse", "INPUT_FILE="
                + file("0,sdp70000.example,sdp70001.example", "1," + lMoved + ",00", "1," + lRefused + ",05", "100,4"));
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        // the number the SDP took is moved to it in the account finder; a refused one is skipped
        assertEquals("SDP70001", ChargingSystem.getInstance().getAfEntry("MSISDN", lMoved));
        assertNull(ChargingSystem.getInstance().getAfEntry("MSISDN", lRefused));
        assertEquals(List.of("COMPLETED," + lMoved + ",SDP70001"), itemLog(lExecution));
    }

    @Test
    void subscriberInstallationInstallsEachSubscriberAndWritesTheProvisioningFile() throws Exception {
        // the customer template JT60002 and the contract template CONTR60026 with the free
        // number 4917060091, whose SDP the account finder names, and the SIM 8949060091 with its
        // port 262016000091
        ChargingSystem.getInstance().putAfEntry("MSISDN", "4917060091", "SDP60002");
        Path lOutput = Files.createTempFile("provisioning", ".xml");
        JobExecution lExecution = runJob("subscriberInstallation", "INPUT_FILE=" + file("4917060091,262016000091,8949060091,JT60002,CONTR60026"),
                "OUTPUT_FILE=" + lOutput, "RA_PROCESS_ID=70002", "USE_DEFAULT_FAMILY=true");
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        // the subscriber is installed: a new contract of the number on the template's plan, on the
        // SDP the account finder names
        Object lContract = value("SELECT CO_ID FROM CONTR_SERVICES_CAP WHERE DN_ID = 60091");
        assertEquals(List.of(Arrays.asList(new BigDecimal(60001), new BigDecimal(60002), new BigDecimal(60001))),
                query("SELECT TMCODE, SDP_ID, CONTRACT_TYPE_ID FROM CONTRACT_ALL WHERE CO_ID = ?", lContract));
        assertEquals("a", value("SELECT DN_STATUS FROM DIRECTORY_NUMBER_VIEW WHERE DN_ID = 60091"));
        // and written to the provisioning file of resource process 70002
        String lFile = Files.readString(lOutput);
        assertTrue(lFile.contains("batchName=\"70002\""), lFile);
        assertTrue(lFile.contains("<contract pubKey=\"" + value("SELECT CO_CODE FROM CONTRACT_ALL WHERE CO_ID = ?", lContract) + "\" market=\"JTM\" networkId=\"JTNET\" tariffModel=\"JTPRE\""), lFile);
        assertTrue(lFile.contains("<storageMedium action=\"ADD\" value=\"8949060091\""), lFile);
        assertTrue(lFile.contains("directoryNumberBegin=\"4917060091\""), lFile);
        assertTrue(lFile.contains("value=\"262016000091\""), lFile);
        assertTrue(lFile.endsWith("</provisioning>"), lFile);
    }
}
