package com.welroro.cma.orchestration.transaction;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationListener;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * What(@(#)): lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/OLTransactionSynchronizationAdapter.java,
 * , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 Implementation for OL specific processing.
 */
@Component(value = "olTransactionSynchronizationAdapter")
public class OLTransactionSynchronizationAdapter
      implements
         TransactionSynchronizationListener {
   /**
    * This is for the ver util.
    */
   public static final String WHAT_ID =
         "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/OLTransactionSynchronizationAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Priority of this listener.
    */
   private static final int _priority = 2;

   /** Transaction context. */
   protected OLTransactionContext _olTransactionContext;

   /**
    * Set the OL transaction context.
    * 
    * @param transactionContext transactionContext to set.
    */
   @Resource
   @Mandatory
   public void setOlTransactionContext(OLTransactionContext transactionContext) {
      _olTransactionContext = transactionContext;
   }

   /**
    * Event occurs before commit.
    * 
    * @param e contains the information required for generating the event.
    * @throws SystemException if systemerrors occur.
    * @throws ComponentException if component errors occur.
    * @throws ValidationException if validation errors occur.
    * @see com.welroro.ccb.sfw.domain.TransactionSynchronizationListener#beforeCommit(com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent)
    */
   @Override
   public void beforeCommit(TransactionSynchronizationEvent e) throws SystemException,
         ComponentException,
         ValidationException {
      // Commit CS Adapter data insert.
      _olTransactionContext.commit();
   }

   /**
    * @param e contains the information required for generating the event.
    * @see com.welroro.ccb.sfw.domain.TransactionSynchronizationListener#transactionAborted(com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent)
    */
   @Override
   public void transactionAborted(TransactionSynchronizationEvent e) {
      // Rollback sits in try so that cleanup still resets the context if rollback throws. The
      // rollback exception still propagates.
      try {
         _olTransactionContext.rollback();
      } finally {
         _olTransactionContext.cleanup();
      }
   }

   /**
    * @param e contains the information required for generating the event.
    * @see com.welroro.ccb.sfw.domain.TransactionSynchronizationListener#transactionCommitted(com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent)
    */
   @Override
   public void transactionCommitted(TransactionSynchronizationEvent e) {
      // The CS adapter commit already happened in beforeCommit, so only the context reset remains.
      // In OLTransactionContextImpl that sets autocommit back to false.
      _olTransactionContext.cleanup();
   }

   /**
    * @param e contains the information required for generating the event.
    * @see com.welroro.ccb.sfw.domain.TransactionSynchronizationListener#transactionCommittedAndContinued(com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent)
    */
   @Override
   public void transactionCommittedAndContinued(TransactionSynchronizationEvent e) {
   }

   /**
    * @param pE contains the information required for generating the event.
    * @see com.welroro.ccb.sfw.domain.TransactionSynchronizationListener#beforeRollback(com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent)
    */
   @Override
   public void beforeRollback(TransactionSynchronizationEvent pE) {
      // Same handling as an aborted transaction: the CS adapter work is rolled back and the
      // context is always reset afterwards.
      try {
         _olTransactionContext.rollback();
      } finally {
         _olTransactionContext.cleanup();
      }
   }

   /**
    * @return Integer value defining the priority of the instance.
    * @see com.welroro.ccb.sfw.domain.TransactionSynchronizationListener#getPriority()
    */
   @Override
   public int getPriority() {
      // Constant priority that the transaction framework compares with other listeners. Changing
      // it can move this listener's commit and rollback relative to theirs.
      return _priority;
   }

   /**
    * @param pE contains the information required for generating the event.
    * @see com.welroro.ccb.sfw.domain.TransactionSynchronizationListener#preWriteChanges(com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent)
    */
   @Override
   public void preWriteChanges(TransactionSynchronizationEvent pE) {
   }
}
