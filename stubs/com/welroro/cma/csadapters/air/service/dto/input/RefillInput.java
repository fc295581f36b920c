/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.MessageCapability;

/**
 * Refills the subscriber by amount and refill profile or by voucher.
 */
public class RefillInput extends CommonAIRInput {
   /** The transaction type. */
   private String _transactionType;

   /** The transaction code. */
   private String _transactionCode;

   /** The transaction amount. */
   private String _transactionAmount;

   /** The transaction currency. */
   private String _transactionCurrency;

   /** The refill profile id. */
   private String _refillProfileID;

   /** The voucher activation code. */
   private String _voucherActivationCode;

   /** The selected option. */
   private Integer _selectedOption;

   /** The message capability flag. */
   private MessageCapability _messageCapabilityFlag;

   /**
    * @return the transaction type
    */
   public String getTransactionType() {
      return _transactionType;
   }

   /**
    * @param pTransactionType the transaction type to set
    */
   public void setTransactionType(final String pTransactionType) {
      _transactionType = pTransactionType;
   }

   /**
    * @return the transaction code
    */
   public String getTransactionCode() {
      return _transactionCode;
   }

   /**
    * @param pTransactionCode the transaction code to set
    */
   public void setTransactionCode(final String pTransactionCode) {
      _transactionCode = pTransactionCode;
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
    * @return the voucher activation code
    */
   public String getVoucherActivationCode() {
      return _voucherActivationCode;
   }

   /**
    * @param pVoucherActivationCode the voucher activation code to set
    */
   public void setVoucherActivationCode(final String pVoucherActivationCode) {
      _voucherActivationCode = pVoucherActivationCode;
   }

   /**
    * @return the selected option
    */
   public Integer getSelectedOption() {
      return _selectedOption;
   }

   /**
    * @param pSelectedOption the selected option to set
    */
   public void setSelectedOption(final Integer pSelectedOption) {
      _selectedOption = pSelectedOption;
   }

   /**
    * @return the message capability flag
    */
   public MessageCapability getMessageCapabilityFlag() {
      return _messageCapabilityFlag;
   }

   /**
    * @param pMessageCapabilityFlag the message capability flag to set
    */
   public void setMessageCapabilityFlag(final MessageCapability pMessageCapabilityFlag) {
      _messageCapabilityFlag = pMessageCapabilityFlag;
   }

}
