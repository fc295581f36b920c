/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * A new value (plain or monetary) of one usage threshold.
 */
public class UsageThresholdUpdateInformation {
   /** The usage threshold id. */
   private Integer _usageThresholdID;

   /** The usage threshold value new. */
   private String _usageThresholdValueNew;

   /** The usage threshold monetary value new. */
   private String _usageThresholdMonetaryValueNew;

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

   /**
    * @return the usage threshold value new
    */
   public String getUsageThresholdValueNew() {
      return _usageThresholdValueNew;
   }

   /**
    * @param pUsageThresholdValueNew the usage threshold value new to set
    */
   public void setUsageThresholdValueNew(final String pUsageThresholdValueNew) {
      _usageThresholdValueNew = pUsageThresholdValueNew;
   }

   /**
    * @return the usage threshold monetary value new
    */
   public String getUsageThresholdMonetaryValueNew() {
      return _usageThresholdMonetaryValueNew;
   }

   /**
    * @param pUsageThresholdMonetaryValueNew the usage threshold monetary value new to set
    */
   public void setUsageThresholdMonetaryValueNew(final String pUsageThresholdMonetaryValueNew) {
      _usageThresholdMonetaryValueNew = pUsageThresholdMonetaryValueNew;
   }

}
