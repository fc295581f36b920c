package com.welroro.ccb.sfw.domain;

/**
 * Runs work tied to the outcome of the current transaction, e.g. sending a message only once the
 * changes it announces are committed.
 */
public class TransactionSynchronizationSupport {

    /**
     * Work to run at a point of a transaction.
     */
    public interface TransactionSynchronizationSupportCallback {

        /**
         * Runs the work.
         */
        void execute();
    }

    /**
     * Runs a callback once, after the current transaction has committed (also by a commit that keeps
     * the unit of work open). If the transaction is rolled back before, the callback is dropped.
     *
     * @param pCallback the work
     */
    public void doAfterCommit(final TransactionSynchronizationSupportCallback pCallback) {
        TransactionContext.getCurrent().addTransactionSynchronizationListener(new TransactionSynchronizationListenerAdapter() {
            private boolean _executed;

            @Override
            public void transactionCommitted(TransactionSynchronizationEvent pEvent) {
                transactionCommittedAndContinued(pEvent);
            }

            @Override
            public void transactionCommittedAndContinued(TransactionSynchronizationEvent pEvent) {
                if (!_executed) {
                    _executed = true;
                    pCallback.execute();
                }
            }
        });
    }
}
