package com.welroro.ccb.sfw.domain;

import java.util.EventObject;

/**
 * Event of a {@link TransactionSynchronizationListener}; its source is the transaction.
 */
public class TransactionSynchronizationEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param pTransaction the transaction the event is about
     */
    public TransactionSynchronizationEvent(TransactionContext pTransaction) {
        super(pTransaction);
    }

    /**
     * @return the transaction the event is about
     */
    public TransactionContext getTransaction() {
        return (TransactionContext) getSource();
    }
}
