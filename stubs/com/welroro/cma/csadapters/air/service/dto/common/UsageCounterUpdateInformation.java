/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * A change of one usage counter: new or relative value (plain or monetary).
 */
public class UsageCounterUpdateInformation {
   /** The usage counter id. */
   private Integer _usageCounterID;

   /** The product id. */
   private Integer _productID;

   /** The associated party id. */
   private String _associatedPartyID;

   /** The usage counter value new. */
   private String _usageCounterValueNew;

   /** The adjustment usage counter value relative. */
   private String _adjustmentUsageCounterValueRelative;

   /** The usage counter monetary value new. */
   private String _usageCounterMonetaryValueNew;

   /** The adjustment usage counter monetary value relative. */
   private String _adjustmentUsageCounterMonetaryValueRelative;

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
    * @return the associated party id
    */
   public String getAssociatedPartyID() {
      return _associatedPartyID;
   }

   /**
    * @param pAssociatedPartyID the associated party id to set
    */
   public void setAssociatedPartyID(final String pAssociatedPartyID) {
      _associatedPartyID = pAssociatedPartyID;
   }

   /**
    * @return the usage counter value new
    */
   public String getUsageCounterValueNew() {
      return _usageCounterValueNew;
   }

   /**
    * @param pUsageCounterValueNew the usage counter value new to set
    */
   public void setUsageCounterValueNew(final String pUsageCounterValueNew) {
      _usageCounterValueNew = pUsageCounterValueNew;
   }

   /**
    * @return the adjustment usage counter value relative
    */
   public String getAdjustmentUsageCounterValueRelative() {
      return _adjustmentUsageCounterValueRelative;
   }

   /**
    * @param pAdjustmentUsageCounterValueRelative the adjustment usage counter value relative to set
    */
   public void setAdjustmentUsageCounterValueRelative(final String pAdjustmentUsageCounterValueRelative) {
      _adjustmentUsageCounterValueRelative = pAdjustmentUsageCounterValueRelative;
   }

   /**
    * @return the usage counter monetary value new
    */
   public String getUsageCounterMonetaryValueNew() {
      return _usageCounterMonetaryValueNew;
   }

   /**
    * @param pUsageCounterMonetaryValueNew the usage counter monetary value new to set
    */
   public void setUsageCounterMonetaryValueNew(final String pUsageCounterMonetaryValueNew) {
      _usageCounterMonetaryValueNew = pUsageCounterMonetaryValueNew;
   }

   /**
    * @return the adjustment usage counter monetary value relative
    */
   public String getAdjustmentUsageCounterMonetaryValueRelative() {
      return _adjustmentUsageCounterMonetaryValueRelative;
   }

   /**
    * @param pAdjustmentUsageCounterMonetaryValueRelative the adjustment usage counter monetary value relative to set
    */
   public void setAdjustmentUsageCounterMonetaryValueRelative(final String pAdjustmentUsageCounterMonetaryValueRelative) {
      _adjustmentUsageCounterMonetaryValueRelative = pAdjustmentUsageCounterMonetaryValueRelative;
   }

}
