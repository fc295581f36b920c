package com.welroro.cma.contract.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.test.JotherSupport;
import com.welroro.test.JotherSupport.LogCapture;

import java.util.List;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;

/**
 * The removal of deactivated contracts after their quarantine (job removeDeactivatedContracts).
 */
class BatchContractProcessorTest {

    /**
     * The removal is the stored procedure CONTRACT.RemoveDeactivatedContracts, which H2 does not
     * have: the processor logs the database error and the run ends normally.
     */
    @Test
    void removalOfDeactivatedContractsAnswersTheDatabaseErrorOfItsStoredProcedure() throws Exception {
        try (LogCapture lLog = new LogCapture("SystemLog")) {
            JobExecution lExecution = JotherSupport.runJob("removeDeactivatedContracts", "run=" + JotherSupport.unique());
            assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
            List<LogRecord> lErrors = lLog.containing("Error when removing contracts.");
            assertEquals(1, lErrors.size());
            assertTrue(lErrors.get(0).getThrown().getMessage().contains("Schema \"CONTRACT\" not found"),
                    lErrors.get(0).getThrown().getMessage());
        }
    }
}
