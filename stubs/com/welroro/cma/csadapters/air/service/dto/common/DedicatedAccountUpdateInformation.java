/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

import java.util.Date;

/**
 * A change of one dedicated account: new or relative value, new or relative expiry, start date; the
 * current start and expiry date, when given, select the sub dedicated account to change.
 */
public class DedicatedAccountUpdateInformation {
   /** The dedicated account id. */
   private Integer _dedicatedAccountID;

   /** The product id. */
   private Integer _productID;

   /** The dedicated account value new. */
   private String _dedicatedAccountValueNew;

   /** The adjustment amount relative. */
   private String _adjustmentAmountRelative;

   /** The dedicated account unit type. */
   private Integer _dedicatedAccountUnitType;

   /** The start date. */
   private Date _startDate;

   /** The expiry date. */
   private Date _expiryDate;

   /** The adjustment date relative. */
   private Integer _adjustmentDateRelative;

   /** The current start date of the sub dedicated account to change. */
   private Date _currentStartDate;

   /** The current expiry date of the sub dedicated account to change. */
   private Date _currentExpiryDate;

   /**
    * @return the dedicated account id
    */
   public Integer getDedicatedAccountID() {
      return _dedicatedAccountID;
   }

   /**
    * @param pDedicatedAccountID the dedicated account id to set
    */
   public void setDedicatedAccountID(final Integer pDedicatedAccountID) {
      _dedicatedAccountID = pDedicatedAccountID;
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
    * @return the dedicated account value new
    */
   public String getDedicatedAccountValueNew() {
      return _dedicatedAccountValueNew;
   }

   /**
    * @param pDedicatedAccountValueNew the dedicated account value new to set
    */
   public void setDedicatedAccountValueNew(final String pDedicatedAccountValueNew) {
      _dedicatedAccountValueNew = pDedicatedAccountValueNew;
   }

   /**
    * @return the adjustment amount relative
    */
   public String getAdjustmentAmountRelative() {
      return _adjustmentAmountRelative;
   }

   /**
    * @param pAdjustmentAmountRelative the adjustment amount relative to set
    */
   public void setAdjustmentAmountRelative(final String pAdjustmentAmountRelative) {
      _adjustmentAmountRelative = pAdjustmentAmountRelative;
   }

   /**
    * @return the dedicated account unit type
    */
   public Integer getDedicatedAccountUnitType() {
      return _dedicatedAccountUnitType;
   }

   /**
    * @param pDedicatedAccountUnitType the dedicated account unit type to set
    */
   public void setDedicatedAccountUnitType(final Integer pDedicatedAccountUnitType) {
      _dedicatedAccountUnitType = pDedicatedAccountUnitType;
   }

   /**
    * @return the start date
    */
   public Date getStartDate() {
      return _startDate;
   }

   /**
    * @param pStartDate the start date to set
    */
   public void setStartDate(final Date pStartDate) {
      _startDate = pStartDate;
   }

   /**
    * @return the expiry date
    */
   public Date getExpiryDate() {
      return _expiryDate;
   }

   /**
    * @param pExpiryDate the expiry date to set
    */
   public void setExpiryDate(final Date pExpiryDate) {
      _expiryDate = pExpiryDate;
   }

   /**
    * @return the adjustment date relative
    */
   public Integer getAdjustmentDateRelative() {
      return _adjustmentDateRelative;
   }

   /**
    * @param pAdjustmentDateRelative the adjustment date relative to set
    */
   public void setAdjustmentDateRelative(final Integer pAdjustmentDateRelative) {
      _adjustmentDateRelative = pAdjustmentDateRelative;
   }

   /**
    * @return the current start date of the sub dedicated account to change
    */
   public Date getCurrentStartDate() {
      return _currentStartDate;
   }

   /**
    * @param pCurrentStartDate the current start date of the sub dedicated account to change
    */
   public void setCurrentStartDate(final Date pCurrentStartDate) {
      _currentStartDate = pCurrentStartDate;
   }

   /**
    * @return the current expiry date of the sub dedicated account to change
    */
   public Date getCurrentExpiryDate() {
      return _currentExpiryDate;
   }

   /**
    * @param pCurrentExpiryDate the current expiry date of the sub dedicated account to change
    */
   public void setCurrentExpiryDate(final Date pCurrentExpiryDate) {
      _currentExpiryDate = pCurrentExpiryDate;
   }

}
