/*
 * Implements the listener callbacks as empty methods with priority 10.
 * MeasureTransactionDurationAspectBean adds an instance of this class to a transaction when it
 * starts measuring it. Its @After advice then runs when transactionCommitted,
 * transactionCommittedAndContinued or transactionAborted execute, so these empty bodies are the
 * points where a duration is stopped.
 */
package com.welroro.cma.common.aspect;

import com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationListener;

/**
 * No-op transaction listener; its methods serve as join points for {@link MeasureTransactionDurationAspectBean}.
 */
public class TCListener implements TransactionSynchronizationListener {
    @Override
    public void beforeCommit(final TransactionSynchronizationEvent e) {
    }
    @Override
    public void beforeRollback(final TransactionSynchronizationEvent e) {
    }
    /**
     * Keep this a plain method with the event as its first argument: the rollback advice matches
     * its execution and reads that argument.
     */
    @Override
    public void transactionAborted(final TransactionSynchronizationEvent e) {
    }
    @Override
    public void transactionCommitted(final TransactionSynchronizationEvent e) {
    }
    @Override
    public void transactionCommittedAndContinued(final TransactionSynchronizationEvent e) {
    }
    @Override
    public int getPriority() {
        return 10;
    }
    @Override
    public void preWriteChanges(final TransactionSynchronizationEvent pE) {
    }
}
