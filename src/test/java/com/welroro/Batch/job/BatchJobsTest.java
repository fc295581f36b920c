package com.welroro.Batch.job;

import static com.welroro.test.JotherSupport.file;
import static com.welroro.test.JotherSupport.itemLog;
import static com.welroro.test.JotherSupport.query;
import static com.welroro.test.JotherSupport.runJob;
import static com.welroro.test.JotherSupport.unique;
import static com.welroro.test.JotherSupport.update;
import static com.welroro.test.JotherSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.RiskManagement.bscs_core.corba.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.corba.external.CreditScorerI;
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
        ChargingSystem.getInstance().putAfEntry("MSISDN", "4917070001", null);
        JobExecution lExecution = runJob("accountFinderRecover", "MODE=1", "START_DATE=2020-01-01", "END_DATE=2020-01-01",
                "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertEquals("SDP70000", ChargingSystem.getInstance().getAfEntry("MSISDN", "4917070001"));
    }

    @Test
    void automaticCSBundleRenewalPurchasesTheBundlesItReserved() throws Exception {
        update("INSERT INTO PURCHASED_BUNDLE_BATCH (CO_ID, SNCODE) VALUES (70001, 70001)");
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = runJob("automaticCSBundleRenewal", "SCHEDULED_JOB_ID=" + unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
            // CONTRACT_BUNDLE.PURCHASE is an annotated command: it takes its input under the names
            // of its parameters (pContractRef, ...), not under CO_ID and SNCODE, and gets none
            assertEquals(List.of("FAILED,JO.70001,"), itemLog(lExecution));
            assertTrue(itemErrors(lLog).contains("because \"pContract\" is null"), itemErrors(lLog));
        }
        // the row was reserved for the run and is released
        assertEquals(List.of(), query("SELECT * FROM PURCHASED_BUNDLE_BATCH WHERE CO_ID = 70001 AND LOCK_DATE IS NOT NULL"));
        // nothing is left to reserve for another run
        JobExecution lExecution = runJob("automaticCSBundleRenewal", "SCHEDULED_JOB_ID=" + unique());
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
    void promotionPlanChangeFailsTheItemsWhoseContractItCannotChange() throws Exception {
        String lUnknown = "49170980" + unique();
        JobExecution lExecution = runJob("promotionPlanChange", "INPUT_FILE="
                + file(lUnknown + ",JOPP,20240101,20241231", "4917070001,JOPP,20240101,"));
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        // each item's contract is searched by its number (CONTRACTS.SEARCH): none for the unknown
        // number; JO.70001 of the reference data has no rate plan structure to take a promotion plan
        assertEquals(List.of("FAILED," + lUnknown + ",JOPP,20240101,20241231", "FAILED,4917070001,JOPP,20240101,"),
                itemLog(lExecution));
    }

    @Test
    void rateplanChangeFileFailsTheItemsWhoseContractItCannotChange() throws Exception {
        String lUnknown = "49170970" + unique();
        JobExecution lExecution = runJob("rateplanChangeFile", "INPUT_FILE=" + file(lUnknown + ",JORP2", "4917070001,JORP2"));
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
        assertEquals(List.of("FAILED," + lUnknown + ",,JORP2", "FAILED,4917070001,,JORP2"), itemLog(lExecution));
        assertEquals(0, new BigDecimal(70001).compareTo((BigDecimal) value("SELECT TMCODE FROM CONTRACT_ALL WHERE CO_ID = 70001")));
    }

    @Test
    void rateplanChangeOrdersTheChangeForTheContractsOfTheOldRatePlan() throws Exception {
        Object lBusinessUnit = value("SELECT BUSINESS_UNIT_ID FROM CONTRACT_ALL WHERE CO_ID = 70001");
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = runJob("rateplanChange", "SCCODE=70000", "OLD_RPCODE=70001", "NEW_RPCODE=70002",
                    "BU_ID=" + lBusinessUnit, "user=CMSADM", "run=" + unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
            // the contract JO.70001 on JORP1 is found; ORDER.CREATE is not served
            assertEquals(List.of("FAILED,JO.70001,JORP1,JORP2"), itemLog(lExecution));
            assertEquals("FUNC_FRMWK_SRV.UnknownCommand;", itemErrors(lLog));
        }
        // the contracts of a customer and those below it (a hierarchical query)
        JobExecution lBelow = runJob("rateplanChange", "SCCODE=70000", "OLD_RPCODE=70001", "NEW_RPCODE=70002", "CS_ID=70005",
                "BU_ID=" + lBusinessUnit, "user=CMSADM", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lBelow.getStatus(), failure(lBelow));
        assertEquals(List.of("FAILED,JO.70001,JORP1,JORP2"), itemLog(lBelow));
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
        long lId = unique();
        Path lOutput = Files.createTempFile("provisioning", ".xml");
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = runJob("subscriberInstallation", "INPUT_FILE="
                    + file("49170960" + lId + ",26201960" + lId + ",89490960" + lId + ",1.70005,JO.70001"),
                    "OUTPUT_FILE=" + lOutput, "RA_PROCESS_ID=70002");
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus(), failure(lExecution));
            assertEquals(2, lExecution.getStepExecutions().size());
            // SUBSCRIBER.INSTALL (an annotated command) takes its input under its DTO's property
            // names, not DIRNUM, PORTNUM, PROVISIONING...: without PROVISIONING the install needs
            // the pre-activation licence, which is not installed
            assertEquals("CMS.BusinessPartner.InstallSubscriberNotSupported;", itemErrors(lLog));
        }
        // the provisioning file of resource process 70002, without subscriber
        String lFile = Files.readString(lOutput);
        assertTrue(lFile.contains("batchName=\"70002\""), lFile);
        assertTrue(lFile.endsWith("</provisioning>"), lFile);
        // the resource process was set to work; it stays in work as its SIM 8949070002 is still
        // available
        assertEquals(List.of(Arrays.asList("w", null)), query("SELECT PROCESS_STATUS, IN_WORK FROM RA_PROCESS WHERE RA_PROCESS_ID = 70002"));
    }
}
