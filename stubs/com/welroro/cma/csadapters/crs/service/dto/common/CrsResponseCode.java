/* Stand-in for the charging system's CRS (subscriber history) adapter: its response codes. */
package com.welroro.cma.csadapters.crs.service.dto.common;

/**
 * Subscriber history errors.
 */
public enum CrsResponseCode {
   /** The transaction type is not known. */
   InvalidTransactionType;

   /**
    * @return the message key, e.g. "CRS.InvalidTransactionType"
    */
   public String getErrorKey() {
      return "CRS." + name();
   }
}
