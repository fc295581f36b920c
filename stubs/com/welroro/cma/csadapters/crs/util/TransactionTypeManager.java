/* Stand-in for the charging system's CRS (subscriber history) adapter: the transaction category lookup it needs from its host. */
package com.welroro.cma.csadapters.crs.util;

/**
 * Resolves history transaction categories; the host application implements it.
 */
public interface TransactionTypeManager {

   /**
    * @param pKeyDesc a transaction category code, e.g. "SIM"
    * @return the category id, or null if unknown
    */
   Long getTransactionCategoryId(String pKeyDesc);
}
