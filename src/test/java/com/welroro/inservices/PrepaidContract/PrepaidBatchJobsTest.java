package com.welroro.inservices.PrepaidContract;

import static com.welroro.test.JotherSupport.query;
import static com.welroro.test.JotherSupport.runJob;
import static com.welroro.test.JotherSupport.unique;
import static com.welroro.test.JotherSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.test.JotherSupport.LogCapture;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;

/**
 * The batch processes of the prepaid contracts, run as jobs: the reset of contract history change
 * requests left in work (crhRequestInWork) and the lifecycle expiry run (prepaidLifecycleExpiry).
 */
class PrepaidBatchJobsTest {

    @Test
    void requestsInWorkLongerThanTheTimeoutAreSetBackToStatus2() throws Exception {
        JobExecution lExecution = runJob("crhRequestInWork", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        // 70002 has been in work (3) since 2020; 70001, sent to the charging system (4), is left
        assertEquals(0, new BigDecimal(2).compareTo((BigDecimal) value("SELECT STATUS FROM CRH_REQUEST WHERE REQUEST_ID = 70002")));
    }

    @Test
    void expiryRunReservesTheExpiredContractsAndMarksTheOnesItCannotProcess() throws Exception {
        Timestamp lStart = new Timestamp(System.currentTimeMillis() - 1000);
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = runJob("prepaidLifecycleExpiry", "run=" + unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            assertEquals(List.of("prepaidLifecycleExpiry.active", "prepaidLifecycleExpiry.passive", "prepaidLifecycleExpiry.inactive",
                    "prepaidLifecycleExpiry.clearance"), lExecution.getStepExecutions().stream().map(pStep -> pStep.getStepName()).toList());
            // JO.70004's active period expired: the event EXA is sent to it; the contract of the
            // reference data has no rate plan structure, so its profile is marked failed (E)
            assertEquals(1, lLog.containing("Error when processing LC managed object for Active expired. Contract ID: 70004").size());
        }
        List<Object> lProfile = query("SELECT LCM_STATUS, LCM_TRANSACTION_ID, LAST_MODDATE FROM CONTR_PREPAID_LC_PROFILE WHERE CO_ID = 70004").get(0);
        assertEquals("E", lProfile.get(0));
        assertNotNull(lProfile.get(1));
        assertTrue(((Timestamp) lProfile.get(2)).after(lStart), String.valueOf(lProfile.get(2)));
    }
}
