/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * One usage counter of the subscriber with its value (plain or monetary).
 */
public class UsageCounterUsageThresholdInformation {
   /** The usage counter id. */
   private Integer _usageCounterID;

   /** The product id. */
   private Integer _productID;

   /** The usage counter value. */
   private String _usageCounterValue;

   /** The usage counter monetary value1. */
   private String _usageCounterMonetaryValue1;

   /**
    * @return the usage counter id
    */
   public Integer getUsageCounterID() {
      return _usageCounterID;
   }

   /**
    * @param pUsageCounterID the usage counter id to set
    */
   public void setUsageCounterID(final Integer pUsageCounterID) {
      _usageCounterID = pUsageCounterID;
   }

   /**
    * @return the product id
    */
   public Integer getProductID() {
      return _productID;
   }

   /**
    * @param pProductID the product id to set
    */
   public void setProductID(final Integer pProductID) {
      _productID = pProductID;
   }

   /**
    * @return the usage counter value
    */
   public String getUsageCounterValue() {
      return _usageCounterValue;
   }

   /**
    * @param pUsageCounterValue the usage counter value to set
    */
   public void setUsageCounterValue(final String pUsageCounterValue) {
      _usageCounterValue = pUsageCounterValue;
   }

   /**
    * @return the usage counter monetary value1
    */
   public String getUsageCounterMonetaryValue1() {
      return _usageCounterMonetaryValue1;
   }

   /**
    * @param pUsageCounterMonetaryValue1 the usage counter monetary value1 to set
    */
   public void setUsageCounterMonetaryValue1(final String pUsageCounterMonetaryValue1) {
      _usageCounterMonetaryValue1 = pUsageCounterMonetaryValue1;
   }

}
