package com.welroro.Contract.bscs_core;

import static com.welroro.test.JotherSupport.query;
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
 * The reprocessing of the unexecuted concurrent requests of all contracts (job
 * concurrentRequestReprocessing). Contract JO.70005 has the unexecuted request 70001, a suspension.
 */
class ConcurrentRequestReprocessingTest {

    @Test
    void reprocessingExecutesTheUnexecutedRequestsOfEachContract() throws Exception {
        JobExecution lExecution = runJob("concurrentRequestReprocessing", "run=" + unique());
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        // the suspension is executed: the contract's suspension waits for its provisioning
        assertEquals(0, BigDecimal.ONE.compareTo((BigDecimal) value("SELECT STATUS FROM CONCURRENT_REQUEST WHERE SEQNO = 70001")));
        List<Object> lSuspension = query("SELECT CH_STATUS, CH_PENDING, CH_REASON FROM CONTRACT_HISTORY WHERE CO_ID = 70005 AND CH_SEQNO = 2").get(0);
        assertEquals(List.of("s", "X"), lSuspension.subList(0, 2));
        assertEquals(3, ((Number) lSuspension.get(2)).intValue());
    }
}
