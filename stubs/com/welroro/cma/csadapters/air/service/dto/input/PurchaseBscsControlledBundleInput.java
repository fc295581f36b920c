/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccountUpdateInformation;
import java.util.Date;
import java.util.List;

/**
 * Purchases an offer instance whose validity and dedicated accounts the biller computed.
 */
public class PurchaseBscsControlledBundleInput extends CommonAIRInput {
   /** The offer id. */
   private Integer _offerID;

   /** The is first purchase. */
   private Boolean _isFirstPurchase;

   /** The charging. */
   private Boolean _charging;

   /** The charging indicator. */
   private Integer _chargingIndicator;

   /** The start date time. */
   private Date _startDateTime;

   /** The expiry date time. */
   private Date _expiryDateTime;

   /** The original start date. */
   private Date _originalStartDate;

   /** The original expiry date. */
   private Date _originalExpiryDate;

   /** The transaction currency. */
   private String _transactionCurrency;

   /** The dedicated account update information. */
   private List<DedicatedAccountUpdateInformation> _dedicatedAccountUpdateInformation;

   /**
    * @return the offer id
    */
   public Integer getOfferID() {
      return _offerID;
   }

   /**
    * @param pOfferID the offer id to set
    */
   public void setOfferID(final Integer pOfferID) {
      _offerID = pOfferID;
   }

   /**
    * @return the is first purchase
    */
   public Boolean getIsFirstPurchase() {
      return _isFirstPurchase;
   }

   /**
    * @param pIsFirstPurchase the is first purchase to set
    */
   public void setIsFirstPurchase(final Boolean pIsFirstPurchase) {
      _isFirstPurchase = pIsFirstPurchase;
   }

   /**
    * @return the charging
    */
   public Boolean getCharging() {
      return _charging;
   }

   /**
    * @param pCharging the charging to set
    */
   public void setCharging(final Boolean pCharging) {
      _charging = pCharging;
   }

   /**
    * @return the charging indicator
    */
   public Integer getChargingIndicator() {
      return _chargingIndicator;
   }

   /**
    * @param pChargingIndicator the charging indicator to set
    */
   public void setChargingIndicator(final Integer pChargingIndicator) {
      _chargingIndicator = pChargingIndicator;
   }

   /**
    * @return the start date time
    */
   public Date getStartDateTime() {
      return _startDateTime;
   }

   /**
    * @param pStartDateTime the start date time to set
    */
   public void setStartDateTime(final Date pStartDateTime) {
      _startDateTime = pStartDateTime;
   }

   /**
    * @return the expiry date time
    */
   public Date getExpiryDateTime() {
      return _expiryDateTime;
   }

   /**
    * @param pExpiryDateTime the expiry date time to set
    */
   public void setExpiryDateTime(final Date pExpiryDateTime) {
      _expiryDateTime = pExpiryDateTime;
   }

   /**
    * @return the original start date
    */
   public Date getOriginalStartDate() {
      return _originalStartDate;
   }

   /**
    * @param pOriginalStartDate the original start date to set
    */
   public void setOriginalStartDate(final Date pOriginalStartDate) {
      _originalStartDate = pOriginalStartDate;
   }

   /**
    * @return the original expiry date
    */
   public Date getOriginalExpiryDate() {
      return _originalExpiryDate;
   }

   /**
    * @param pOriginalExpiryDate the original expiry date to set
    */
   public void setOriginalExpiryDate(final Date pOriginalExpiryDate) {
      _originalExpiryDate = pOriginalExpiryDate;
   }

   /**
    * @return the transaction currency
    */
   public String getTransactionCurrency() {
      return _transactionCurrency;
   }

   /**
    * @param pTransactionCurrency the transaction currency to set
    */
   public void setTransactionCurrency(final String pTransactionCurrency) {
      _transactionCurrency = pTransactionCurrency;
   }

   /**
    * @return the dedicated account update information
    */
   public List<DedicatedAccountUpdateInformation> getDedicatedAccountUpdateInformation() {
      return _dedicatedAccountUpdateInformation;
   }

   /**
    * @param pDedicatedAccountUpdateInformation the dedicated account update information to set
    */
   public void setDedicatedAccountUpdateInformation(final List<DedicatedAccountUpdateInformation> pDedicatedAccountUpdateInformation) {
      _dedicatedAccountUpdateInformation = pDedicatedAccountUpdateInformation;
   }

}
