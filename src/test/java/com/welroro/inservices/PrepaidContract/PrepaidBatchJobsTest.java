package com.welroro.inservices.PrepaidContract;

import static com.welroro.test.JotherSupport.runJob;
import static com.welroro.test.JotherSupport.unique;
import static com.welroro.test.JotherSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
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
    void expiryRunMovesTheExpiredContractsToPassiveAndBarsTheirOutgoingCalls() throws Exception {
        JobExecution lExecution = runJob("prepaidLifecycleExpiry", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        assertEquals(List.of("prepaidLifecycleExpiry.active", "prepaidLifecycleExpiry.passive", "prepaidLifecycleExpiry.inactive",
                "prepaidLifecycleExpiry.clearance"), lExecution.getStepExecutions().stream().map(pStep -> pStep.getStepName()).toList());
        // JO.70004's active period expired: the event EXA moves its profile from A to P (60004),
        // pending until the bar of outgoing calls (60003 JTBAOC) it adds is provisioned
        assertEquals("P", value("SELECT LCM_STATUS FROM CONTR_PREPAID_LC_PROFILE WHERE CO_ID = 70004"));
        assertEquals(0, new BigDecimal(60004).compareTo((BigDecimal) value("SELECT STATE_ID FROM PREPAID_LC_ATTR_HIST WHERE CO_ID = 70004 AND SEQNO = 2")));
        assertEquals("A", value("SELECT STATUS FROM PR_SERV_STATUS_HIST WHERE CO_ID = 70004 AND SNCODE = 60003 AND HISTNO = "
                + "(SELECT MAX(HISTNO) FROM PR_SERV_STATUS_HIST WHERE CO_ID = 70004 AND SNCODE = 60003)"));
    }
}
