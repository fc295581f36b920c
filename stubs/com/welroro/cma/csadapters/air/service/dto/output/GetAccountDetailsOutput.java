/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import com.welroro.cma.csadapters.air.service.dto.common.AccountFlags;
import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PamInformation;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import java.util.Date;
import java.util.List;

/**
 * The account details of a subscriber as the AIR stand-in holds them.
 */
public class GetAccountDetailsOutput extends CommonAIROutput {
   /** The service class current. */
   private Integer _serviceClassCurrent;

   /** The service class original. */
   private Integer _serviceClassOriginal;

   /** The service class temporary expiry date. */
   private Date _serviceClassTemporaryExpiryDate;

   /** The language id current. */
   private Integer _languageIDCurrent;

   /** The ussd end of call notification id. */
   private Integer _ussdEndOfCallNotificationID;

   /** The account group id. */
   private Integer _accountGroupID;

   /** The account home region. */
   private Integer _accountHomeRegion;

   /** The temporary blocked flag. */
   private Boolean _temporaryBlockedFlag;

   /** The master subscriber flag. */
   private Boolean _masterSubscriberFlag;

   /** The master account number. */
   private String _masterAccountNumber;

   /** The activation date. */
   private Date _activationDate;

   /** The account flags. */
   private AccountFlags _accountFlags;

   /** The currency1. */
   private String _currency1;

   /** The account value1. */
   private String _accountValue1;

   /** The currency2. */
   private String _currency2;

   /** The account value2. */
   private String _accountValue2;

   /** The supervision expiry date. */
   private Date _supervisionExpiryDate;

   /** The service fee expiry date. */
   private Date _serviceFeeExpiryDate;

   /** The credit clearance date. */
   private Date _creditClearanceDate;

   /** The service removal date. */
   private Date _serviceRemovalDate;

   /** The credit clearance period. */
   private Integer _creditClearancePeriod;

   /** The service removal period. */
   private Integer _serviceRemovalPeriod;

   /** The refill unbar date time. */
   private Date _refillUnbarDateTime;

   /** The promotion plan id. */
   private String _promotionPlanID;

   /** The promotion start date. */
   private Date _promotionStartDate;

   /** The promotion end date. */
   private Date _promotionEndDate;

   /** The service offerings. */
   private List<ServiceOffering> _serviceOfferings;

   /** The community information current. */
   private List<CommunityInformation> _communityInformationCurrent;

   /** The pam information list. */
   private List<PamInformation> _pamInformationList;

   /**
    * @return the service class current
    */
   public Integer getServiceClassCurrent() {
      return _serviceClassCurrent;
   }

   /**
    * @param pServiceClassCurrent the service class current to set
    */
   public void setServiceClassCurrent(final Integer pServiceClassCurrent) {
      _serviceClassCurrent = pServiceClassCurrent;
   }

   /**
    * @return the service class original
    */
   public Integer getServiceClassOriginal() {
      return _serviceClassOriginal;
   }

   /**
    * @param pServiceClassOriginal the service class original to set
    */
   public void setServiceClassOriginal(final Integer pServiceClassOriginal) {
      _serviceClassOriginal = pServiceClassOriginal;
   }

   /**
    * @return the service class temporary expiry date
    */
   public Date getServiceClassTemporaryExpiryDate() {
      return _serviceClassTemporaryExpiryDate;
   }

   /**
    * @param pServiceClassTemporaryExpiryDate the service class temporary expiry date to set
    */
   public void setServiceClassTemporaryExpiryDate(final Date pServiceClassTemporaryExpiryDate) {
      _serviceClassTemporaryExpiryDate = pServiceClassTemporaryExpiryDate;
   }

   /**
    * @return the language id current
    */
   public Integer getLanguageIDCurrent() {
      return _languageIDCurrent;
   }

   /**
    * @param pLanguageIDCurrent the language id current to set
    */
   public void setLanguageIDCurrent(final Integer pLanguageIDCurrent) {
      _languageIDCurrent = pLanguageIDCurrent;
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
    * @return the master subscriber flag
    */
   public Boolean getMasterSubscriberFlag() {
      return _masterSubscriberFlag;
   }

   /**
    * @param pMasterSubscriberFlag the master subscriber flag to set
    */
   public void setMasterSubscriberFlag(final Boolean pMasterSubscriberFlag) {
      _masterSubscriberFlag = pMasterSubscriberFlag;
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
    * @return the activation date
    */
   public Date getActivationDate() {
      return _activationDate;
   }

   /**
    * @param pActivationDate the activation date to set
    */
   public void setActivationDate(final Date pActivationDate) {
      _activationDate = pActivationDate;
   }

   /**
    * @return the account flags
    */
   public AccountFlags getAccountFlags() {
      return _accountFlags;
   }

   /**
    * @param pAccountFlags the account flags to set
    */
   public void setAccountFlags(final AccountFlags pAccountFlags) {
      _accountFlags = pAccountFlags;
   }

   /**
    * @return the currency1
    */
   public String getCurrency1() {
      return _currency1;
   }

   /**
    * @param pCurrency1 the currency1 to set
    */
   public void setCurrency1(final String pCurrency1) {
      _currency1 = pCurrency1;
   }

   /**
    * @return the account value1
    */
   public String getAccountValue1() {
      return _accountValue1;
   }

   /**
    * @param pAccountValue1 the account value1 to set
    */
   public void setAccountValue1(final String pAccountValue1) {
      _accountValue1 = pAccountValue1;
   }

   /**
    * @return the currency2
    */
   public String getCurrency2() {
      return _currency2;
   }

   /**
    * @param pCurrency2 the currency2 to set
    */
   public void setCurrency2(final String pCurrency2) {
      _currency2 = pCurrency2;
   }

   /**
    * @return the account value2
    */
   public String getAccountValue2() {
      return _accountValue2;
   }

   /**
    * @param pAccountValue2 the account value2 to set
    */
   public void setAccountValue2(final String pAccountValue2) {
      _accountValue2 = pAccountValue2;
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
    * @return the credit clearance date
    */
   public Date getCreditClearanceDate() {
      return _creditClearanceDate;
   }

   /**
    * @param pCreditClearanceDate the credit clearance date to set
    */
   public void setCreditClearanceDate(final Date pCreditClearanceDate) {
      _creditClearanceDate = pCreditClearanceDate;
   }

   /**
    * @return the service removal date
    */
   public Date getServiceRemovalDate() {
      return _serviceRemovalDate;
   }

   /**
    * @param pServiceRemovalDate the service removal date to set
    */
   public void setServiceRemovalDate(final Date pServiceRemovalDate) {
      _serviceRemovalDate = pServiceRemovalDate;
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
    * @return the refill unbar date time
    */
   public Date getRefillUnbarDateTime() {
      return _refillUnbarDateTime;
   }

   /**
    * @param pRefillUnbarDateTime the refill unbar date time to set
    */
   public void setRefillUnbarDateTime(final Date pRefillUnbarDateTime) {
      _refillUnbarDateTime = pRefillUnbarDateTime;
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

   /**
    * @return the community information current
    */
   public List<CommunityInformation> getCommunityInformationCurrent() {
      return _communityInformationCurrent;
   }

   /**
    * @param pCommunityInformationCurrent the community information current to set
    */
   public void setCommunityInformationCurrent(final List<CommunityInformation> pCommunityInformationCurrent) {
      _communityInformationCurrent = pCommunityInformationCurrent;
   }

   /**
    * @return the pam information list
    */
   public List<PamInformation> getPamInformationList() {
      return _pamInformationList;
   }

   /**
    * @param pPamInformationList the pam information list to set
    */
   public void setPamInformationList(final List<PamInformation> pPamInformationList) {
      _pamInformationList = pPamInformationList;
   }

}
