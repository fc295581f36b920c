/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Purchases a bundle the charging system controls, as a refill with the bundle's refill profile.
 */
public class PurchaseCsControlledBundleInput extends CommonAIRInput {
   /** The refill profile id. */
   private String _refillProfileID;

   /** The transaction amount. */
   private String _transactionAmount;

   /** The transaction currency. */
   private String _transactionCurrency;

   /** The charging. */
   private Boolean _charging;

   /** The charging indicator. */
   private Integer _chargingIndicator;

   /**
    * @return the refill profile id
    */
   public String getRefillProfileID() {
      return _refillProfileID;
   }

   /**
    * @param pRefillProfileID the refill profile id to set
    */
   public void setRefillProfileID(final String pRefillProfileID) {
      _refillProfileID = pRefillProfileID;
   }

   /**
    * @return the transaction amount
    */
   public String getTransactionAmount() {
      return _transactionAmount;
   }

   /**
    * @param pTransactionAmount the transaction amount to set
    */
   public void setTransactionAmount(final String pTransactionAmount) {
      _transactionAmount = pTransactionAmount;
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

}
