/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

import java.util.Date;

/**
 * A dedicated account as AIR reports it: value in the account's unit, dates and the owning offer product.
 */
public class DedicatedAccount {
   /** The dedicated account id. */
   private Integer _dedicatedAccountID;

   /** The dedicated account value1. */
   private String _dedicatedAccountValue1;

   /** The dedicated account value2. */
   private String _dedicatedAccountValue2;

   /** The dedicated account unit type. */
   private Integer _dedicatedAccountUnitType;

   /** The product id. */
   private Integer _productID;

   /** The start date. */
   private Date _startDate;

   /** The expiry date. */
   private Date _expiryDate;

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
    * @return the dedicated account value1
    */
   public String getDedicatedAccountValue1() {
      return _dedicatedAccountValue1;
   }

   /**
    * @param pDedicatedAccountValue1 the dedicated account value1 to set
    */
   public void setDedicatedAccountValue1(final String pDedicatedAccountValue1) {
      _dedicatedAccountValue1 = pDedicatedAccountValue1;
   }

   /**
    * @return the dedicated account value2
    */
   public String getDedicatedAccountValue2() {
      return _dedicatedAccountValue2;
   }

   /**
    * @param pDedicatedAccountValue2 the dedicated account value2 to set
    */
   public void setDedicatedAccountValue2(final String pDedicatedAccountValue2) {
      _dedicatedAccountValue2 = pDedicatedAccountValue2;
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

  /** True when the entry was reported by the charging system, false when the caller built it. */
  private Boolean _fromChargingSystem;

  /**
   * @return true when the entry was reported by the charging system
   */
  public Boolean isFromChargingSystem() {
     return _fromChargingSystem;
  }

  /**
   * @param pFromChargingSystem whether the entry was reported by the charging system
   */
  public void setIsFromChargingSystem(final Boolean pFromChargingSystem) {
     _fromChargingSystem = pFromChargingSystem;
  }
}
