/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.FafInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PamInformation;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import java.util.Date;
import java.util.List;

/**
 * A summary of a subscriber: the settings, community list, service offerings, PAM services,
 * accumulators and FaF numbers needed to recreate it.
 */
public class GetSubscriberSummaryOutput extends CommonAIROutput {
   /** The service class current. */
   private Integer _serviceClassCurrent;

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

   /** The accumulator information. */
   private List<GetAccumulatorsOutput.AccumulatorInformation> _accumulatorInformation;

   /** The faf information list. */
   private List<FafInformation> _fafInformationList;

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

   /**
    * @return the accumulator information
    */
   public List<GetAccumulatorsOutput.AccumulatorInformation> getAccumulatorInformation() {
      return _accumulatorInformation;
   }

   /**
    * @param pAccumulatorInformation the accumulator information to set
    */
   public void setAccumulatorInformation(final List<GetAccumulatorsOutput.AccumulatorInformation> pAccumulatorInformation) {
      _accumulatorInformation = pAccumulatorInformation;
   }

   /**
    * @return the faf information list
    */
   public List<FafInformation> getFafInformationList() {
      return _fafInformationList;
   }

   /**
    * @param pFafInformationList the faf information list to set
    */
   public void setFafInformationList(final List<FafInformation> pFafInformationList) {
      _fafInformationList = pFafInformationList;
   }

}
