/*
 * Launches the large account jobs and the hybrid contract refill job through runJob with
 * name=value parameters, then checks each execution's status, the error codes of failed items, the
 * item log, the orders placed and the rows written. Item failures leave an execution COMPLETED, so
 * failures are read from the SystemLog records captured around the run. Each launch carries a
 * fresh run= or SCHEDULED_JOB_ID value from unique(), since Spring Batch does not run a completed
 * job instance again with the same identifying parameters. The with helper appends that run= value
 * to a shared parameter set.
 */
package com.welroro.cms.batch.job;

import static com.welroro.test.JotherSupport.file;
import static com.welroro.test.JotherSupport.itemLog;
import static com.welroro.test.JotherSupport.orders;
import static com.welroro.test.JotherSupport.query;
import static com.welroro.test.JotherSupport.runJob;
import static com.welroro.test.JotherSupport.unique;
import static com.welroro.test.JotherSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.ServerFixture;
import com.welroro.test.JotherSupport.LogCapture;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;

/**
 * The large account and hybrid contract jobs of com.welroro.cms.batch.job, run as
 * <code>Server -job name parameter=value ...</code> runs them. The large account 70010 and the
 * contract JO.70001 of customer 70005 are in the jobs' reference data.
 */
class LargeAccountJobsTest {

    /** The error codes of the items that failed while the capture was open. */
    private static List<String> itemErrors(LogCapture pLog) {
        // Each record whose message contains "Processing of item" is expected to carry a
        // ComponentException; its error code is added in log order, so an empty list means no item
        // failed while the capture was open.
        List<String> lCodes = new ArrayList<String>();
        for (LogRecord lRecord : pLog.containing("Processing of item")) {
            lCodes.add(((ComponentException) lRecord.getThrown()).getErrorCode());
        }
        return lCodes;
    }

    /** The business unit of the reference data's customers and contracts. */
    private static String businessUnit() throws Exception {
        // The value is turned into text for the BU_ID job parameter; String.valueOf makes a null
        // column "null".
        return String.valueOf(value("SELECT BUSINESS_UNIT_ID FROM CUSTOMER_ALL WHERE CUSTOMER_ID = 70005"));
    }

    @Test
    void customerDataChangeSetsThePriceGroupOfTheAccountsBelowTheLargeAccount() throws Exception {
        // The capture is opened before the run so the item failures logged during it are caught,
        // and it is closed by the try block before the next run opens its own.
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = runJob("largeAccountCustomerDataChange", "CS_ID=70010", "PRG_CODE=70001", "run=" + unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            assertEquals(List.of(), itemErrors(lLog));
            // Three item log entries, one for each of the accounts 70011 to 70013 below large
            // account 70010 that the loop below checks.
            assertEquals(3, itemLog(lExecution).size());
        }
        for (long lCustomer = 70011; lCustomer <= 70013; lCustomer++) {
            assertEquals("70001", value("SELECT PRGCODE FROM CUSTOMER_ALL WHERE CUSTOMER_ID = ?", lCustomer));
        }
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            // a price group that does not exist fails each item
            JobExecution lExecution = runJob("largeAccountCustomerDataChange", "CS_ID=70010", "PRG_CODE=79999", "run=" + unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            // The execution stays COMPLETED even though all three items failed; the failures show
            // only as CMS.RC6727 in the captured log, one per account.
            assertEquals(List.of("CMS.RC6727", "CMS.RC6727", "CMS.RC6727"), itemErrors(lLog));
        }
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            // ADR_SEQ: the large account's address 1 is copied to each account below it
            JobExecution lExecution = runJob("largeAccountCustomerDataChange", "CS_ID=70010", "ADR_SEQ=1", "run=" + unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            assertEquals(List.of(), itemErrors(lLog));
        }
        for (long lCustomer = 70011; lCustomer <= 70013; lCustomer++) {
            // query answers a list of rows, each a list of column values, so each account must
            // have exactly one billing contact (CCBILL 'X') holding the copied address.
            assertEquals(List.of(Arrays.asList("Main Street 1", "Bonn", "53111")),
                    query("SELECT CCSTREET, CCCITY, CCZIP FROM CCONTACT_ALL WHERE CUSTOMER_ID = ? AND CCBILL = 'X'", lCustomer));
        }
    }

    @Test
    void freeUnitChangeOrdersTheNewPackageForTheContractsHoldingTheOldOne() throws Exception {
        // Parameters shared by both runs; with appends the subnode flag and a fresh run= value, so
        // the two launches are distinct job instances.
        String[] lParameters = { "NEW_FU_PACK_ID_DES=JOFU2", "SPCODE=70001", "OLD_FU_PACK_ID=70001", "NEW_FU_PACK_ID=70002",
            "SCCODE=70000", "SNCODE=70001", "CS_ID=70005", "PRM_ID=40", "BU_ID=" + businessUnit(), "user=CMSADM" };
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = runJob("largeAccountFreeUnitChange", with(lParameters, "INCLUDE_SUBNODES_FLAG=N"));
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            // the one contract found: its new package ordered at the order server
            assertEquals(List.of(), itemErrors(lLog));
            assertEquals(List.of("MASS_FREE_UNITS_CHANGING,70001,CONTRACT SERVICE SERVICE_PARAM ORDER"), orders(lExecution));
        }
        // with the customers below it (a hierarchical query): the same contract
        JobExecution lExecution = runJob("largeAccountFreeUnitChange", with(lParameters, "INCLUDE_SUBNODES_FLAG=Y"));
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        // This run is outside the capture, so only its single item log entry is compared.
        assertEquals(List.of("COMPLETED,70001,0,70001,70002,"), itemLog(lExecution));
    }

    @Test
    void serviceParameterChangeOrdersTheNewValueForTheContractsOfTheCustomerAndBelow() throws Exception {
        // the contracts are searched in the customer's hierarchy (a hierarchical query): contract
        // 70001 of customer 70005, its parameter's new value ordered at the order server
        JobExecution lExecution = runJob("largeAccountServiceParameterChange", "SNCODE=70001", "RPCODE=70001", "PRM_ID=40",
                "SCCODE=70000", "CS_ID=70005", "MULTIPLE_VALUES_IND=N", "PRM_NEW_VALUE_1=70002", "PRM_NEW_VALUE_DES_1=JOFU2",
                "BU_ID=" + businessUnit(), "user=CMSADM", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        assertEquals(List.of("MASS_SERVICE_PARAM_CHANGE,70001,CONTRACT SERVICE SERVICE_PARAM ORDER"), orders(lExecution));
        // The job's execution id serves as the MASS_SET_ID attribute of the orders it places,
        // which is how this query finds the ordered SERVICE_PARAM VALUE.
        assertEquals("70002", value("SELECT A.VALUE FROM OS_ORDER O, OS_ORDER_ATTRIBUTE A, OS_ORDER_ATTRIBUTE M WHERE A.ORDER_ID = O.ORDER_ID"
                + " AND A.WF_PART_NAME = 'SERVICE_PARAM' AND A.WF_ATTRIBUTE_ID_PUB = 'VALUE' AND M.ORDER_ID = O.ORDER_ID"
                + " AND M.WF_ATTRIBUTE_ID_PUB = 'MASS_SET_ID' AND M.VALUE = ?", String.valueOf(lExecution.getId())));
    }

    @Test
    void serviceParameterChangeOrdersTheNewValueForTheContractsHoldingTheOldValue() throws Exception {
        // the old value 70001, a number but no date: contract 70001 once, in its own service package
        JobExecution lExecution = runJob("largeAccountServiceParameterChange", "SNCODE=70001", "RPCODE=70001", "PRM_ID=40",
                "SCCODE=70000", "CS_ID=70005", "MULTIPLE_VALUES_IND=N", "PRM_OLD_VALUE_1=70001", "PRM_NEW_VALUE_1=70002",
                "PRM_NEW_VALUE_DES_1=JOFU2", "BU_ID=" + businessUnit(), "user=CMSADM", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        // With PRM_OLD_VALUE_1 only contracts whose parameter holds 70001 become items, and
        // contract 70001 appears once.
        assertEquals(List.of("70001"), itemLog(lExecution));
        assertEquals(List.of("MASS_SERVICE_PARAM_CHANGE,70001,CONTRACT SERVICE SERVICE_PARAM ORDER"), orders(lExecution));
        // Joins three attributes of the same order, found by its MASS_SET_ID: the SPCODE of its
        // SERVICE part and the VALUE of its SERVICE_PARAM part, expected as 70001 and 70002.
        assertEquals(List.of(Arrays.asList("70001", "70002")), query("SELECT S.VALUE, V.VALUE FROM OS_ORDER_ATTRIBUTE M,"
                + " OS_ORDER_ATTRIBUTE S, OS_ORDER_ATTRIBUTE V WHERE M.WF_ATTRIBUTE_ID_PUB = 'MASS_SET_ID' AND M.VALUE = ?"
                + " AND S.ORDER_ID = M.ORDER_ID AND S.WF_PART_NAME = 'SERVICE' AND S.WF_ATTRIBUTE_ID_PUB = 'SPCODE'"
                + " AND V.ORDER_ID = M.ORDER_ID AND V.WF_PART_NAME = 'SERVICE_PARAM' AND V.WF_ATTRIBUTE_ID_PUB = 'VALUE'",
                String.valueOf(lExecution.getId())));
    }

    @Test
    void serviceStatusChangeOrdersTheDeactivationOrActivationOfTheServiceOfTheContracts() throws Exception {
        // Base parameters without STATUS and SNCODE; each run adds them through with, which also
        // appends a fresh run= value.
        String[] lParameters = { "INCLUDE_SUBNODES_FLAG=N", "SPCODE=70001", "RPCODE=70001", "CS_ID=70005",
            "BU_ID=" + businessUnit(), "user=CMSADM" };
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            // STATUS 4: the contract whose service 70001 is active
            JobExecution lExecution = runJob("largeAccountServiceStatusChange", with(lParameters, "STATUS=4", "SNCODE=70001"));
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            assertEquals(List.of("MASS_SERVICE_DEACTIVATION,70001,CONTRACT SERVICE ORDER"), orders(lExecution));
            // another status: the contracts without active service 70002, activated with its parameter
            lExecution = runJob("largeAccountServiceStatusChange", with(lParameters, "STATUS=2", "SNCODE=70002", "PRM_1_ID=40",
                    "PRM_1_VALUE=70001", "PRM_1_VALUE_DES=JOFU1"));
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            assertEquals(List.of("MASS_SERVICE_ACTIVATION,70001,CONTRACT SERVICE SERVICE_PARAM ORDER"), orders(lExecution));
            // One check covers both runs, since the capture spans them.
            assertEquals(List.of(), itemErrors(lLog));
        }
        // with the customers below it (a hierarchical query): the same contract
        JobExecution lExecution = runJob("largeAccountServiceStatusChange", "INCLUDE_SUBNODES_FLAG=Y", "SPCODE=70001", "RPCODE=70001",
                "CS_ID=70005", "BU_ID=" + businessUnit(), "user=CMSADM", "STATUS=4", "SNCODE=70001", "run=" + unique());
        // Launched with its parameters listed inline and outside the capture; only the one item
        // log entry is compared.
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        assertEquals(List.of("COMPLETED,70001,70001"), itemLog(lExecution));
    }

    @Test
    void serviceStatusChangeWithoutSpcodeOrdersTheActivationAndTheDeactivation() throws Exception {
        // Without SPCODE and without PRM_1 values the activation order has no SERVICE_PARAM part,
        // unlike the activation with a parameter in the previous test method.
        JobExecution lExecution = runJob("largeAccountServiceStatusChange", "INCLUDE_SUBNODES_FLAG=N", "RPCODE=70001", "CS_ID=70005",
                "BU_ID=" + businessUnit(), "user=CMSADM", "STATUS=2", "SNCODE=70002", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        assertEquals(List.of("MASS_SERVICE_ACTIVATION,70001,CONTRACT SERVICE ORDER"), orders(lExecution));
        lExecution = runJob("largeAccountServiceStatusChange", "INCLUDE_SUBNODES_FLAG=N", "RPCODE=70001", "CS_ID=70005",
                "BU_ID=" + businessUnit(), "user=CMSADM", "STATUS=4", "SNCODE=70001", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        assertEquals(List.of("MASS_SERVICE_DEACTIVATION,70001,CONTRACT SERVICE ORDER"), orders(lExecution));
    }

    @Test
    void refillHybridContractRefillsEachContractOfTheFileAndRecordsOnlyDoneRefills() throws Exception {
        // the prepaid contract 84028 of 50-jcb.sql on the charging system, refilled by 10 EUR
        // with the refill profile 84001 (JCBR) and option 60001 (7)
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("4918484028");
        // The subscriber is put into the charging system instance before the job runs, so the
        // refill finds it; its main balance is read back from the same instance.
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        // The unique id is both the SCHEDULED_JOB_ID parameter and the JOB_ID under which the
        // history query looks for the recorded refills.
        long lJob = unique();
        // Two input lines: contract 84028 of the reference data, and contract 70001, whose last
        // field is the business unit instead of 2.
        JobExecution lExecution = runJob("refillHybridContract", "INPUT_FILE="
                + file("84028,84001,60001,20301231,30,D,1,10,0,30,D,84001,0,2", "70001,84001,60001,20301231,30,D,1,10.5,0,30,D,70001,0,"
                        + businessUnit()), "SCHEDULED_JOB_ID=" + lJob);
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        List<String> lItems = itemLog(lExecution);
        assertEquals(2, lItems.size());
        assertTrue(lItems.get(0).startsWith("COMPLETED,84028,"), lItems.get(0));
        BigDecimal lBalance = ChargingSystem.getInstance().getSubscriber(lSubscriber.number).mainBalance;
        // compareTo ignores the scale, so 2250 and 2250.00 both pass; the run without
        // SCHEDULED_JOB_ID below leaves the balance at 1250.
        assertEquals(0, new BigDecimal("2250").compareTo(lBalance), lBalance.toString());
        // the contract of the reference data without rate plan structure is not refilled
        assertTrue(lItems.get(1).startsWith("FAILED,70001,"), lItems.get(1));
        // only the refill done is recorded
        assertEquals(List.of(Arrays.asList(84028L, 10L)),
                query("SELECT CAST(CO_ID AS BIGINT), CAST(VALUE AS BIGINT) FROM REFILL_CONTRACT_JOB_HISTORY WHERE JOB_ID = ?", lJob));
    }

    @Test
    void refillHybridContractWithoutScheduledJobIdRefillsNothing() throws Exception {
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("4918484028");
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        JobExecution lExecution = runJob("refillHybridContract", "INPUT_FILE="
                + file("84028,84001,60001,20301231,30,D,1,10,0,30,D,84001,0,2"), "run=" + unique());
        // Without SCHEDULED_JOB_ID the item for contract 84028 fails and the balance is left as it
        // was.
        assertTrue(itemLog(lExecution).get(0).startsWith("FAILED,84028,"), itemLog(lExecution).get(0));
        BigDecimal lBalance = ChargingSystem.getInstance().getSubscriber(lSubscriber.number).mainBalance;
        assertEquals(0, new BigDecimal("1250").compareTo(lBalance), lBalance.toString());
    }

    /**
     * Copies the shared parameters, then the extra ones, into an array one longer and fills the
     * last slot with a fresh run= value: 6 shared and 2 extra parameters give 9 entries.
     */
    private static String[] with(String[] pParameters, String... pMore) {
        String[] lAll = new String[pParameters.length + pMore.length + 1];
        System.arraycopy(pParameters, 0, lAll, 0, pParameters.length);
        System.arraycopy(pMore, 0, lAll, pParameters.length, pMore.length);
        lAll[lAll.length - 1] = "run=" + unique();
        return lAll;
    }
}
