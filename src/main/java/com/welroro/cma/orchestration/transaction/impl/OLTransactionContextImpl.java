package com.welroro.cma.orchestration.transaction.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.common.transaction.CsAdapterTransactionContext;
import com.welroro.cma.orchestration.transaction.OLCache;
import com.welroro.cma.orchestration.transaction.OLTransactionContext;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * What(@(#)): lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/impl/OLTransactionContextImpl.java,
 * , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021
 */
@Component(value = "olTransactionContext")
public class OLTransactionContextImpl implements OLTransactionContext {
   /**
    * This is for the what util.
    */
   public static final String WHAT_ID =
         "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/impl/OLTransactionContextImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Autocommit, false as default value.
    */
   private boolean _autoCommit;

   /** Cache */
   protected OLCache _cache;

   /** Transaction context. */
   CsAdapterTransactionContext _csAdapterTransactionContext;

   /**
    * Constructor
    */
   public OLTransactionContextImpl() {
      // Cleanup restores this default after every transaction.
      _autoCommit = false;
   }

   /**
    * @param adapterTransactionContext adapterTransactionContext
    */
   @Resource
   @Mandatory
   public void setCsAdapterTransactionContext(CsAdapterTransactionContext adapterTransactionContext) {
      _csAdapterTransactionContext = adapterTransactionContext;
   }

   /**
    * @return the autoCommit.
    * @see com.welroro.cma.orchestration.transaction.OLTransactionContext#isAutoCommit()
    */
   @Override
   public boolean isAutoCommit() {
      return _autoCommit;
   }

   /**
    * @return oldAutoCommitStatus.
    * @param pAutoCommit AutoCommit.
    * @see com.welroro.cma.orchestration.transaction.OLTransactionContext#setAutoCommit(boolean)
    */
   @Override
   public boolean setAutoCommit(boolean pAutoCommit) {
      // The previous value is returned so a caller can restore it afterwards.
      boolean lastValue = _autoCommit;
      _autoCommit = pAutoCommit;
      return lastValue;
   }

   /**
    * @return the cache
    * @see com.welroro.cma.orchestration.transaction.OLTransactionContext#getCache()
    */
   @Override
   public OLCache getCache() {
      // Created lazily on first use. cleanup drops it, so entries do not outlive a transaction.
      if (_cache == null) {
         _cache = new OLCacheImpl();
      }
      return _cache;
   }

   /**
    * Clean up transaction context.
    * 
    * @see com.welroro.cma.orchestration.transaction.OLTransactionContext#cleanup()
    */
   @Override
   public void cleanup() {
      // The autocommit flag is reset and the cache is dropped.
      _autoCommit = false;
      _cache = null;
   }

   /**
    * Commit transaction.
    * 
    * @see com.welroro.cma.orchestration.transaction.OLTransactionContext#commit()
    */
   @Override
   public void commit() {
      // Triggered from the listener's beforeCommit, so the CS adapter data is committed before the
      // surrounding transaction commits.
      _csAdapterTransactionContext.commit();
   }

   /**
    * Rollback transaction.
    * 
    * @see com.welroro.cma.orchestration.transaction.OLTransactionContext#rollback()
    */
   @Override
   public void rollback() {
      // Triggered when the surrounding transaction aborts or rolls back. The listener always runs
      // cleanup after it.
      _csAdapterTransactionContext.rollback();
   }
}
