/*
 * Checks how the server handles BIR answers that arrive as UDRs holding a BiRecordPart. Most
 * answers go through JotherSupport.sendUdr, so handling is asynchronous, and the checks pass
 * suppliers to waitFor that return null until the expected rows or status appear. One case calls
 * BIRProcessingMessageListener directly, so its exception reaches the test and the thread's
 * ServiceContext availability can be compared before and after. The last case blocks a thread in
 * RequestHelper.blockUntilResponse on a fresh request id and sends the matching answer. It then
 * checks that the thread receives that answer and that no CRH request row exists for the id.
 */
package com.welroro.CostControl.bscs_core;

import static com.welroro.test.JotherSupport.query;
import static com.welroro.test.JotherSupport.value;
import static com.welroro.test.JotherSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.RequestHelper;
import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;
import com.welroro.udr.UDR;
import com.welroro.udr.parts.generated.BiBalancePart;
import com.welroro.udr.parts.generated.BiRecordPart;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

/**
 * The listeners of the answers (BIRs) the charging side sends to the queue cms.udr.in for balance
 * requests: to CRH requests (BIRProcessingMessageListener) and to requests a thread waits for
 * (SynchronizingBIRMessageListener).
 */
class BirListenersTest {

    /**
     * Sets only the external request id, which ties the answer to its request, and the completion
     * status; the callers add any amounts or balance parts they need.
     */
    private static BiRecordPart bir(long pRequestId, char pCompletionStatus) {
        BiRecordPart lBir = new BiRecordPart();
        lBir.setBiExternalRequestExternalReqId(pRequestId);
        lBir.setBiRequestStatusCompletionStatus(pCompletionStatus);
        return lBir;
    }

    /**
     * value returns a plain Object; the callers compare it with BigDecimal values.
     */
    private static Object status(long pRequestId) throws Exception {
        return value("SELECT STATUS FROM CRH_REQUEST WHERE REQUEST_ID = ?", pRequestId);
    }

    @Test
    void birProcessingResetsAFailedRequestAndMovesACompletedOneToTheHistory() throws Exception {
        // not completed: the request is set back to status 1
        JotherSupport.sendUdr(new UDR(bir(70001, 'R')));
        // The supplier gives null until the status reads 1, so waitFor keeps polling;
        // BigDecimal.ONE.equals also checks scale, so 1 and 1.0 would not match.
        assertEquals(BigDecimal.ONE, waitFor(() -> {
            try {
                Object lStatus = status(70001);
                return BigDecimal.ONE.equals(lStatus) ? lStatus : null;
            } catch (Exception e) {
                // A Supplier lambda cannot throw checked exceptions, so the query's exception is
                // wrapped.
                throw new IllegalStateException(e);
            }
        }));
        // completed: the request and its details go to the history with the effective values
        BiRecordPart lBir = bir(70003, 'F');
        // An amount of 7.5 in currency 1 plus a balance part with 42.5 remaining; the history
        // checks below expect these as EFFECTIVE_VALUE and REMAINING_CREDIT.
        lBir.setBiReqAmountAmount(7.5);
        lBir.setBiReqAmountCurrency((short) 1);
        BiBalancePart lBalance = new BiBalancePart();
        lBalance.setBiRemainingCreditChargeAmount(42.5);
        lBalance.setBiRemainingCreditChargeCurrency((short) 1);
        lBir.addBiBalancePart(lBalance);
        JotherSupport.sendUdr(new UDR(lBir));
        // Both tables are filtered on request 70003, so the result stays empty until both history
        // rows exist.
        List<List<Object>> lHistory = waitFor(() -> {
            try {
                List<List<Object>> lRows = query("SELECT H.STATUS, H.CO_ID, D.COMPLETION_STATUS, D.EFFECTIVE_VALUE, D.REMAINING_CREDIT "
                        + "FROM CRH_REQUEST_HISTORY H, CRH_BA_DETAILS_HISTORY D WHERE H.REQUEST_ID = 70003 AND D.REQUEST_ID = 70003");
                return lRows.isEmpty() ? null : lRows;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertNotNull(lHistory);
        // compareTo rather than equals, so 8 and 8.00 count as equal whatever scale the column
        // returns.
        assertEquals(0, new BigDecimal(8).compareTo((BigDecimal) lHistory.get(0).get(0)));
        assertEquals(0, new BigDecimal(70001).compareTo((BigDecimal) lHistory.get(0).get(1)));
        assertEquals("F", lHistory.get(0).get(2));
        assertEquals(0, new BigDecimal("7.5").compareTo((BigDecimal) lHistory.get(0).get(3)));
        assertEquals(0, new BigDecimal("42.5").compareTo((BigDecimal) lHistory.get(0).get(4)));
        // After the move, neither live table keeps a row for 70003.
        assertEquals(List.of(), query("SELECT * FROM CRH_REQUEST WHERE REQUEST_ID = 70003"));
        assertEquals(List.of(), query("SELECT * FROM CRH_BA_DETAILS WHERE REQUEST_ID = 70003"));
    }

    @Test
    void birProcessingThatFailsLeavesTheContextOfItsThreadAsItWas() throws Exception {
        ServerFixture.accessor();
        // Sampled after accessor() so the comparison starts from the state that call leaves.
        boolean lContextBefore = ServiceContext.isCurrentContextAvailable();
        // a completed answer to the request 70001 without a balance part cannot be processed
        assertThrows(IndexOutOfBoundsException.class, () -> new BIRProcessingMessageListener().udrReceived(new UDR(bir(70001, 'F'))));
        assertEquals(lContextBefore, ServiceContext.isCurrentContextAvailable());
    }

    @Test
    void synchronizingListenerHandsTheAnswerToTheThreadWaitingForTheRequest() throws Exception {
        // Taken from the application context so the waiting happens on the helper bean the server
        // has, not on a new instance.
        RequestHelper lHelper = ApplicationContextHolder.getApplicationContext().getBean(RequestHelper.class);
        // The unique suffix gives each run an id no earlier answer used, well above 70001 and
        // 70003.
        long lRequestId = 70000000 + JotherSupport.unique();
        // blockUntilResponse blocks, so it runs on another thread with a limit of 20000; get()
        // below waits for it.
        CompletableFuture<Object> lAnswer = CompletableFuture.supplyAsync(() -> lHelper.blockUntilResponse(lRequestId, 20000));
        BiRecordPart lBir = bir(lRequestId, 'F');
        // A requesting application id of 1; the last check shows such an answer does not become a
        // CRH request.
        lBir.setBiRoutingInfoReqApplId((short) 1);
        lBir.setBiReqAmountAmount(3.25);
        JotherSupport.sendUdr(new UDR(lBir));
        BiRecordPart lReceived = (BiRecordPart) lAnswer.get();
        assertNotNull(lReceived);
        // The getters return boxed values, so the expected values are boxed too.
        assertEquals(Long.valueOf(lRequestId), lReceived.getBiExternalRequestExternalReqId());
        assertEquals(Double.valueOf(3.25), lReceived.getBiReqAmountAmount());
        // an answer with a requesting application is not taken for a CRH request
        assertSame(null, value("SELECT STATUS FROM CRH_REQUEST WHERE REQUEST_ID = ?", lRequestId));
    }
}
