package com.welroro.cma.orchestration.transaction;

/**
 * OL transaction context.
 */
public interface OLTransactionContext {
   /**
    * @param autoCommit autoCommit
    * @return returns old setting
    */
   public boolean setAutoCommit(boolean autoCommit);

   /**
    * @return true if autocommit switched on.
    */
   public boolean isAutoCommit();

   /**
    * @return the cache.
    */
   public OLCache getCache();

   /**
    * Commits transaction.
    */
   public void commit();

   /**
    * Roll back in emergency.
    */
   public void rollback();

   /**
    * Resets the transaction context to default values.
    */
   public void cleanup();
}
