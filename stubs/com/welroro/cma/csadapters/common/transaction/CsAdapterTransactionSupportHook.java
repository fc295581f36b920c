/* Stand-in for the charging system's adapter library: the hook through which adapters ask the host for transaction support. */
package com.welroro.cma.csadapters.common.transaction;

/**
 * Implemented by the host application: called once per transaction when an adapter makes its
 * first undoable change, so that the host's commit and rollback reach the adapter's
 * {@link CsAdapterTransactionContext}.
 */
public interface CsAdapterTransactionSupportHook {

   /**
    * The adapters changed charging system data in the current transaction.
    */
   void transactionSupportNeeded();
}
