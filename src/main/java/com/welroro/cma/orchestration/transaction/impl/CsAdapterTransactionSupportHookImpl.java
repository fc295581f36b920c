/*
 * Links CS adapter transactions to the surrounding framework transaction. When the CS adapter
 * calls transactionSupportNeeded, the injected OLTransactionSynchronizationAdapter is added as a
 * listener on the current TransactionContext. From then on, that listener commits the OL
 * transaction context before the framework commits, and on abort or rollback it rolls back and
 * then cleans up. Both setters must run, through injection, before the hook is used.
 */
package com.welroro.cma.orchestration.transaction.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cma.csadapters.common.transaction.CsAdapterTransactionContext;
import com.welroro.cma.csadapters.common.transaction.CsAdapterTransactionSupportHook;
import com.welroro.cma.orchestration.transaction.OLTransactionSynchronizationAdapter;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * What(@(#)): lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/impl/CsAdapterTransactionSupportHookImpl.java,
 * , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021
 */
@Component(value = "csAdapterTransactionSupportHook")
public class CsAdapterTransactionSupportHookImpl implements CsAdapterTransactionSupportHook {
   /**
    * This is for the what util.
    */
   public static final String WHAT_ID =
         "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/impl/CsAdapterTransactionSupportHookImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /** Transaction context. */
   protected CsAdapterTransactionContext _csAdapterTransactionContext;

   /** Transaction synchronization adapter. */
   protected OLTransactionSynchronizationAdapter _olTransactionSynchronizationAdapter;

   /**
    * Set the oltransaction synchronization adapter.
    * 
    * @param transactionSynchronizationAdapter adapterTransactionSynchronizationAdapter to set.
    */
   @Resource
   @Mandatory
   public void setOlTransactionSynchronizationAdapter(
         OLTransactionSynchronizationAdapter transactionSynchronizationAdapter) {
      // This injected instance is the one registered on each call to transactionSupportNeeded, so
      // every transaction shares the same listener and its single OL transaction context.
      _olTransactionSynchronizationAdapter = transactionSynchronizationAdapter;
   }

   /**
    * Set the cs transaction context.
    * 
    * @param pCsAdapterTransactionContext adapterTransactionContext to set.
    */
   @Resource
   @Mandatory
   public void setCsAdapterTransactionContext(CsAdapterTransactionContext pCsAdapterTransactionContext) {
      _csAdapterTransactionContext = pCsAdapterTransactionContext;
   }

   /**
    * @see com.welroro.cma.csadapters.common.transaction.CsAdapterTransactionSupportHook#transactionSupportNeeded()
    */
   @Override
   public void transactionSupportNeeded() {
      // Registration is on whatever transaction TransactionContext.getCurrent returns at call
      // time, so this hook must be called while that transaction is active for its commit and
      // rollback events to reach the OL context.
      TransactionContext.getCurrent().addTransactionSynchronizationListener(_olTransactionSynchronizationAdapter);
   }
}
