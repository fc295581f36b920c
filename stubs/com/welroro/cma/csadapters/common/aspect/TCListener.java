/* Stand-in for the charging system's adapter library: the transaction listener whose callbacks the duration measurement advises. */
package com.welroro.cma.csadapters.common.aspect;

import com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationListener;

/**
 * A transaction listener with no behaviour of its own: the command duration measurement advises
 * its callbacks by name, so registering it on a transaction lets the measurement see the end.
 */
public class TCListener implements TransactionSynchronizationListener {

   public void beforeCommit(final TransactionSynchronizationEvent pEvent) {
      // advised only
   }

   public void beforeRollback(final TransactionSynchronizationEvent pEvent) {
      // advised only
   }

   public void transactionAborted(final TransactionSynchronizationEvent pEvent) {
      // advised only
   }

   public void transactionCommitted(final TransactionSynchronizationEvent pEvent) {
      // advised only
   }

   public void transactionCommittedAndContinued(final TransactionSynchronizationEvent pEvent) {
      // advised only
   }

   public int getPriority() {
      return 10;
   }

   public void preWriteChanges(final TransactionSynchronizationEvent pEvent) {
      // advised only
   }
}
