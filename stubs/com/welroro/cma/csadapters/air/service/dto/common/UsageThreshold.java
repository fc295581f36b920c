/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * Names one usage threshold.
 */
public class UsageThreshold {
   /** The usage threshold id. */
   private Integer _usageThresholdID;

   /**
    * @return the usage threshold id
    */
   public Integer getUsageThresholdID() {
      return _usageThresholdID;
   }

   /**
    * @param pUsageThresholdID the usage threshold id to set
    */
   public void setUsageThresholdID(final Integer pUsageThresholdID) {
      _usageThresholdID = pUsageThresholdID;
   }

}
