package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Told about the end of the unit of work of a {@link TransactionContext} it was added to
 * ({@link TransactionContext#addTransactionSynchronizationListener}). Listeners are called in
 * descending order of {@link #getPriority()} and are removed when the unit of work ends.
 */
public interface TransactionSynchronizationListener {

    /**
     * Called when a commit starts, before the objects are validated; an exception aborts the commit.
     *
     * @param pEvent the event
     * @throws SystemException on failure
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    void beforeCommit(TransactionSynchronizationEvent pEvent)
        throws SystemException, ComponentException, ValidationException;

    /**
     * Called after validation, right before the changes are written; an exception aborts the
     * commit.
     *
     * @param pEvent the event
     * @throws SystemException on failure
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    void preWriteChanges(TransactionSynchronizationEvent pEvent)
        throws SystemException, ComponentException, ValidationException;

    /**
     * Called when a rollback starts.
     *
     * @param pEvent the event
     */
    void beforeRollback(TransactionSynchronizationEvent pEvent);

    /**
     * Called after the work of the transaction was discarded (rollback, failed commit, destroy).
     *
     * @param pEvent the event
     */
    void transactionAborted(TransactionSynchronizationEvent pEvent);

    /**
     * Called after the changes were committed.
     *
     * @param pEvent the event
     */
    void transactionCommitted(TransactionSynchronizationEvent pEvent);

    /**
     * Called after the changes were committed by a commit that keeps the unit of work open.
     *
     * @param pEvent the event
     */
    void transactionCommittedAndContinued(TransactionSynchronizationEvent pEvent);

    /**
     * @return the priority; listeners with a higher priority are called first
     */
    int getPriority();
}
