/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import java.util.Date;
import java.util.List;

/**
 * Installs a subscriber with its service class and initial settings.
 */
public class InstallSubscriberInput extends CommonAIRInput {
   /** The service class new. */
   private Integer _serviceClassNew;

   /** The language id new. */
   private Integer _languageIDNew;

   /** The ussd end of call notification id. */
   private Integer _ussdEndOfCallNotificationID;

   /** The account group id. */
   private Integer _accountGroupID;

   /** The account home region. */
   private Integer _accountHomeRegion;

   /** The temporary blocked flag. */
   private Boolean _temporaryBlockedFlag;

   /** The account activated flag. */
   private Boolean _accountActivatedFlag;

   /** The master account number. */
   private String _masterAccountNumber;

   /** The pin code. */
   private String _pinCode;

   /** The promotion plan id. */
   private String _promotionPlanID;

   /** The promotion start date. */
   private Date _promotionStartDate;

   /** The promotion end date. */
   private Date _promotionEndDate;

   /** The service offerings. */
   private List<ServiceOffering> _serviceOfferings;

   /**
    * @return the service class new
    */
   public Integer getServiceClassNew() {
      return _serviceClassNew;
   }

   /**
    * @param pServiceClassNew the service class new to set
    */
   public void setServiceClassNew(final Integer pServiceClassNew) {
      _serviceClassNew = pServiceClassNew;
   }

   /**
    * @return the language id new
    */
   public Integer getLanguageIDNew() {
      return _languageIDNew;
   }

   /**
    * @param pLanguageIDNew the language id new to set
    */
   public void setLanguageIDNew(final Integer pLanguageIDNew) {
      _languageIDNew = pLanguageIDNew;
   }

   /**
    * @return the ussd end of call notification id
    */
   public Integer getUssdEndOfCallNotificationID() {
      return _ussdEndOfCallNotificationID;
   }

   /**
    * @param pUssdEndOfCallNotificationID the ussd end of call notification id to set
    */
   public void setUssdEndOfCallNotificationID(final Integer pUssdEndOfCallNotificationID) {
      _ussdEndOfCallNotificationID = pUssdEndOfCallNotificationID;
   }

   /**
    * @return the account group id
    */
   public Integer getAccountGroupID() {
      return _accountGroupID;
   }

   /**
    * @param pAccountGroupID the account group id to set
    */
   public void setAccountGroupID(final Integer pAccountGroupID) {
      _accountGroupID = pAccountGroupID;
   }

   /**
    * @return the account home region
    */
   public Integer getAccountHomeRegion() {
      return _accountHomeRegion;
   }

   /**
    * @param pAccountHomeRegion the account home region to set
    */
   public void setAccountHomeRegion(final Integer pAccountHomeRegion) {
      _accountHomeRegion = pAccountHomeRegion;
   }

   /**
    * @return the temporary blocked flag
    */
   public Boolean getTemporaryBlockedFlag() {
      return _temporaryBlockedFlag;
   }

   /**
    * @param pTemporaryBlockedFlag the temporary blocked flag to set
    */
   public void setTemporaryBlockedFlag(final Boolean pTemporaryBlockedFlag) {
      _temporaryBlockedFlag = pTemporaryBlockedFlag;
   }

   /**
    * @return the account activated flag
    */
   public Boolean getAccountActivatedFlag() {
      return _accountActivatedFlag;
   }

   /**
    * @param pAccountActivatedFlag the account activated flag to set
    */
   public void setAccountActivatedFlag(final Boolean pAccountActivatedFlag) {
      _accountActivatedFlag = pAccountActivatedFlag;
   }

   /**
    * @return the master account number
    */
   public String getMasterAccountNumber() {
      return _masterAccountNumber;
   }

   /**
    * @param pMasterAccountNumber the master account number to set
    */
   public void setMasterAccountNumber(final String pMasterAccountNumber) {
      _masterAccountNumber = pMasterAccountNumber;
   }

   /**
    * @return the pin code
    */
   public String getPinCode() {
      return _pinCode;
   }

   /**
    * @param pPinCode the pin code to set
    */
   public void setPinCode(final String pPinCode) {
      _pinCode = pPinCode;
   }

   /**
    * @return the promotion plan id
    */
   public String getPromotionPlanID() {
      return _promotionPlanID;
   }

   /**
    * @param pPromotionPlanID the promotion plan id to set
    */
   public void setPromotionPlanID(final String pPromotionPlanID) {
      _promotionPlanID = pPromotionPlanID;
   }

   /**
    * @return the promotion start date
    */
   public Date getPromotionStartDate() {
      return _promotionStartDate;
   }

   /**
    * @param pPromotionStartDate the promotion start date to set
    */
   public void setPromotionStartDate(final Date pPromotionStartDate) {
      _promotionStartDate = pPromotionStartDate;
   }

   /**
    * @return the promotion end date
    */
   public Date getPromotionEndDate() {
      return _promotionEndDate;
   }

   /**
    * @param pPromotionEndDate the promotion end date to set
    */
   public void setPromotionEndDate(final Date pPromotionEndDate) {
      _promotionEndDate = pPromotionEndDate;
   }

   /**
    * @return the service offerings
    */
   public List<ServiceOffering> getServiceOfferings() {
      return _serviceOfferings;
   }

   /**
    * @param pServiceOfferings the service offerings to set
    */
   public void setServiceOfferings(final List<ServiceOffering> pServiceOfferings) {
      _serviceOfferings = pServiceOfferings;
   }

}
