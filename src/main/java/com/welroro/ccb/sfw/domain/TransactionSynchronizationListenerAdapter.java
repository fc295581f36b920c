/*
 * Gives every event an empty handler, so a subclass overrides only what it needs, as doAfterCommit
 * does with transactionCommitted; TransactionContext sorts listeners by descending priority, so
 * these run after positive and before negative ones.
 */
package com.welroro.ccb.sfw.domain;

/**
 * A {@link TransactionSynchronizationListener} that does nothing, with priority 0; subclasses
 * override the events they need.
 */
public class TransactionSynchronizationListenerAdapter implements TransactionSynchronizationListener {

    @Override
    public void beforeCommit(TransactionSynchronizationEvent pEvent) {
    }

    @Override
    public void preWriteChanges(TransactionSynchronizationEvent pEvent) {
    }

    @Override
    public void beforeRollback(TransactionSynchronizationEvent pEvent) {
    }

    @Override
    public void transactionAborted(TransactionSynchronizationEvent pEvent) {
    }

    @Override
    public void transactionCommitted(TransactionSynchronizationEvent pEvent) {
    }

    @Override
    public void transactionCommittedAndContinued(TransactionSynchronizationEvent pEvent) {
    }

    @Override
    public int getPriority() {
        // Adapters all tie at zero, and Collections.sort is stable, so they are called in the
        // order they were added.
        return 0;
    }
}
