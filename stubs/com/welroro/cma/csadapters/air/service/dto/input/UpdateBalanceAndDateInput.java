/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccountUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.common.MessageCapability;
import java.util.Date;
import java.util.List;

/**
 * Adjusts the main account, dedicated accounts and life-cycle dates of the subscriber.
 */
public class UpdateBalanceAndDateInput extends CommonAIRInput {
   /** The transaction type. */
   private String _transactionType;

   /** The transaction code. */
   private String _transactionCode;

   /** The transaction currency. */
   private String _transactionCurrency;

   /** The adjustment amount relative. */
   private String _adjustmentAmountRelative;

   /** The supervision expiry date. */
   private Date _supervisionExpiryDate;

   /** The supervision expiry date relative. */
   private Integer _supervisionExpiryDateRelative;

   /** The service fee expiry date. */
   private Date _serviceFeeExpiryDate;

   /** The service fee expiry date relative. */
   private Integer _serviceFeeExpiryDateRelative;

   /** The credit clearance period. */
   private Integer _creditClearancePeriod;

   /** The service removal period. */
   private Integer _serviceRemovalPeriod;

   /** The message capability flag. */
   private MessageCapability _messageCapabilityFlag;

   /** The dedicated account update information. */
   private List<DedicatedAccountUpdateInformation> _dedicatedAccountUpdateInformation;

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
    * @return the supervision expiry date
    */
   public Date getSupervisionExpiryDate() {
      return _supervisionExpiryDate;
   }

   /**
    * @param pSupervisionExpiryDate the supervision expiry date to set
    */
   public void setSupervisionExpiryDate(final Date pSupervisionExpiryDate) {
      _supervisionExpiryDate = pSupervisionExpiryDate;
   }

   /**
    * @return the supervision expiry date relative
    */
   public Integer getSupervisionExpiryDateRelative() {
      return _supervisionExpiryDateRelative;
   }

   /**
    * @param pSupervisionExpiryDateRelative the supervision expiry date relative to set
    */
   public void setSupervisionExpiryDateRelative(final Integer pSupervisionExpiryDateRelative) {
      _supervisionExpiryDateRelative = pSupervisionExpiryDateRelative;
   }

   /**
    * @return the service fee expiry date
    */
   public Date getServiceFeeExpiryDate() {
      return _serviceFeeExpiryDate;
   }

   /**
    * @param pServiceFeeExpiryDate the service fee expiry date to set
    */
   public void setServiceFeeExpiryDate(final Date pServiceFeeExpiryDate) {
      _serviceFeeExpiryDate = pServiceFeeExpiryDate;
   }

   /**
    * @return the service fee expiry date relative
    */
   public Integer getServiceFeeExpiryDateRelative() {
      return _serviceFeeExpiryDateRelative;
   }

   /**
    * @param pServiceFeeExpiryDateRelative the service fee expiry date relative to set
    */
   public void setServiceFeeExpiryDateRelative(final Integer pServiceFeeExpiryDateRelative) {
      _serviceFeeExpiryDateRelative = pServiceFeeExpiryDateRelative;
   }

   /**
    * @return the credit clearance period
    */
   public Integer getCreditClearancePeriod() {
      return _creditClearancePeriod;
   }

   /**
    * @param pCreditClearancePeriod the credit clearance period to set
    */
   public void setCreditClearancePeriod(final Integer pCreditClearancePeriod) {
      _creditClearancePeriod = pCreditClearancePeriod;
   }

   /**
    * @return the service removal period
    */
   public Integer getServiceRemovalPeriod() {
      return _serviceRemovalPeriod;
   }

   /**
    * @param pServiceRemovalPeriod the service removal period to set
    */
   public void setServiceRemovalPeriod(final Integer pServiceRemovalPeriod) {
      _serviceRemovalPeriod = pServiceRemovalPeriod;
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
