package com.welroro.cma.common.aspect;

import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationListener;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Measures the duration of transactions and reports it to the service root statistics.
 */
@Aspect
public class MeasureTransactionDurationAspectBean {

    /**
     * Identification of this class.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/common/aspect/MeasureTransactionDurationAspectBean.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * One instance is shared by all transactions, so the listener must stay stateless. Its
     * callback methods are the join points for commit() and rollback().
     */
    private static final TransactionSynchronizationListener TC_LISTENER =
            new TCListener();

    /**
     * Listener used for the command duration measurement.
     */
    private static final TransactionSynchronizationListener TC_LISTENER_FOR_COMMAND_DURATION_MEASUREMENT =
            new com.welroro.cma.csadapters.common.aspect.TCListener();

    private static final Logger _log = Logger.getLogger("SystemLog");

    /**
     * Weak keys let the entries of transactions that never finish be collected. The synchronized
     * wrapper is needed because the advice runs on many threads at once.
     */
    private final static Map<TransactionContext, Long> _startTSForTransaction =
            Collections.synchronizedMap(new WeakHashMap<TransactionContext, Long>());

    @Around(value = "execution(!@(javax.annotation.Resource) public * (@(org.springframework.stereotype.Service) com.welroro.cma.*.service.impl.*).*(..))" +
            " ||" +
            "execution(public void execute(com.welroro.ccb.sfw.application.ServiceContext,java.lang.String,java.lang.String,com.welroro.ccb.common.soi.SVLObject,com.welroro.ccb.common.soi.SVLObject))",
            argNames = "pJoinPoint")
    public Object start(ProceedingJoinPoint pJoinPoint) throws Throwable {
        // Are logging messages at the FINE or more specific level loggable?
        if (_log.isLoggable(Level.FINE)) {
            _log.fine("apply aspect MeasureTransactionDurationAspectBean.start");
        }

        // The start time is taken before the target runs, so the duration includes its work.

        TransactionContext tc = getCurrentTransactionContext();
        if (tc != null) {
            // Only the first advised call in a transaction registers the listeners. Later calls
            // find a start time and skip, so the listeners are not added twice.
            Long startTS = _startTSForTransaction.get(tc);
            if (startTS == null) {
                // Transaction not yet measured: register the listeners and record its start time stamp.
                // Are logging messages at the FINE or more specific level loggable?
                if (_log.isLoggable(Level.FINE)) {
                    _log.fine("apply aspect MeasureTransactionDurationAspectBean.start: start transaction measurement");
                }

                tc.addTransactionSynchronizationListener(MeasureTransactionDurationAspectBean.TC_LISTENER);
                tc.addTransactionSynchronizationListener(MeasureTransactionDurationAspectBean.TC_LISTENER_FOR_COMMAND_DURATION_MEASUREMENT);

                _startTSForTransaction.put(tc, System.currentTimeMillis());
            }
        }
        return pJoinPoint.proceed();
    }

    @After(value = "execution(* com.welroro.cma.common.aspect.TCListener.transactionCommitted(..)) || execution(* com.welroro.cma.common.aspect.TCListener.transactionCommittedAndContinued(..))",
            argNames = "pJoinPoint")
    public void commit(JoinPoint pJoinPoint) {
        _log.fine("MeasureTransactionDurationAspectBean.commit");
        // The TransactionContext of the finished transaction is taken from the TransactionSynchronizationEvent.
        TransactionSynchronizationEvent event = (TransactionSynchronizationEvent) pJoinPoint.getArgs().clone()[0];
        TransactionContext tc = event.getTransaction();
        // remove() makes sure a transaction is reported at most once, even when both a
        // committed-and-continued event and a committed event arrive.
        Long startTS = _startTSForTransaction.remove(tc);
        if (startTS != null) {
            // For example, a start at 1000 ms and a commit at 1250 ms give a duration of 250.
            long duration = System.currentTimeMillis() - startTS;

            ServiceRootImpl.ServiceRootStatistics statistics = MeasureTransactionDurationAspectBean.this.getServiceRootStatistics();
            // Are logging messages at the FINE or more specific level loggable?
            if (_log.isLoggable(Level.FINE)) {
                _log.fine("apply aspect MeasureTransactionDurationAspectBean.start: stop committed transaction with duration="
                        + duration);
            }

            statistics.transactionCommitted(duration);
        }
    }

    @After(value = "execution(* com.welroro.cma.common.aspect.TCListener.transactionAborted(..))",
            argNames = "pJoinPoint")
    public void rollback(JoinPoint pJoinPoint) {
        _log.fine("MeasureTransactionDurationAspectBean.rollback");
        // The TransactionContext of the finished transaction is taken from the TransactionSynchronizationEvent.
        TransactionSynchronizationEvent event = (TransactionSynchronizationEvent) pJoinPoint.getArgs().clone()[0];
        TransactionContext tc = event.getTransaction();
        // The same at-most-once rule as in commit() applies, so a transaction is counted as
        // committed or as rolled back, never both.
        Long startTS = _startTSForTransaction.remove(tc);
        if (startTS != null) {
            long duration = System.currentTimeMillis() - startTS;

            ServiceRootImpl.ServiceRootStatistics statistics = MeasureTransactionDurationAspectBean.this.getServiceRootStatistics();
            // Are logging messages at the FINE or more specific level loggable?
            if (_log.isLoggable(Level.FINE)) {
                _log.fine("apply aspect MeasureTransactionDurationAspectBean.start: stop rolled back transaction with duration="
                        + duration);
            }

            statistics.transactionRolledBack(duration);
        }
    }

    /**
     * @return the current {@link TransactionContext}, or <code>null</code> if there is none
     */
    protected TransactionContext getCurrentTransactionContext() {
        try {
            return TransactionContext.getCurrent();
        } catch (SystemException e) {
            // Any SystemException is treated as no current transaction, and the call is then not
            // measured.
            return null;
        }
    }

    /**
     * @return {@link Map}
     */
    protected Map<TransactionContext, Long> getStartTSForTransaction() {
        return _startTSForTransaction;
    }

    /**
     * @return {@link ServiceRootImpl.ServiceRootStatistics}
     */
    protected ServiceRootImpl.ServiceRootStatistics getServiceRootStatistics() {
        return ServiceRootImpl.instance().getServiceRootStatistics();
    }

}
