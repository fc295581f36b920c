package com.welroro.Contract.bscs_core;

import static com.welroro.test.JotherSupport.runJob;
import static com.welroro.test.JotherSupport.unique;
import static com.welroro.test.JotherSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.test.JotherSupport.LogCapture;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;

/**
 * The reprocessing of the unexecuted concurrent requests of all contracts (job
 * concurrentRequestReprocessing). Contract JO.70005 has the unexecuted request 70001.
 */
class ConcurrentRequestReprocessingTest {

    @Test
    void reprocessingExecutesTheUnexecutedRequestsOfEachContract() throws Exception {
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = runJob("concurrentRequestReprocessing", "run=" + unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            // the provisioning actions of the tree are all the DefaultAction, which cannot execute a
            // request: the request stays unexecuted and the error is logged for the contract
            List<LogRecord> lErrors = lLog.containing("Error when processing concurrent requests. Contract ID: 70005");
            assertEquals(1, lErrors.size());
            assertEquals("FUNC_FRMWK_SRV.id0051", ((ComponentException) lErrors.get(0).getThrown()).getErrorCode());
        }
        assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) value("SELECT STATUS FROM CONCURRENT_REQUEST WHERE SEQNO = 70001")));
    }
}
