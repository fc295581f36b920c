package com.welroro.cma.contract.service;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.test.ServerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.test.JotherSupport;

import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;

/**
 * The removal of deactivated contracts after their quarantine (job removeDeactivatedContracts).
 */
class BatchContractProcessorTest {

    /**
     * Contract 70091 of 50-jother.sql was deactivated in 2020, contract 70092 ten days ago; the
     * quarantine is 180 days. The contract 80012 of 50-jcx.sql (deactivated 2023) that other tests
     * read is kept out of the run by a pending deactivation, then put back.
     */
    @Test
    void removalOfDeactivatedContractsRemovesThoseDeactivatedBeforeTheQuarantine() throws Exception {
        JotherSupport.update("UPDATE CONTRACT_HISTORY SET CH_PENDING = 'X' WHERE CO_ID = 80012 AND CH_SEQNO = 2");
        JobExecution lExecution;
        try {
            lExecution = JotherSupport.runJob("removeDeactivatedContracts", "run=" + JotherSupport.unique());
        } finally {
            JotherSupport.update("UPDATE CONTRACT_HISTORY SET CH_PENDING = NULL WHERE CO_ID = 80012 AND CH_SEQNO = 2");
        }
        assertEquals(BatchStatus.COMPLETED, lExecution.getStatus());
        assertEquals("CMS.RC6700", run("CONTRACT_HISTORY.READ", "CMD_2_0", "<long name=\"CO_ID\">70091</long>").getErrorCode());
        assertEquals(2, ok("CONTRACT_HISTORY.READ", "CMD_2_0", "<long name=\"CO_ID\">70092</long>").getSVLObjectList("contract_history")
                .size());
    }
}
