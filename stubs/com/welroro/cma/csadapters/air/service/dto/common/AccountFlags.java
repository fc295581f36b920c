/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * Account state flags the AIR stand-in computes from the subscriber's activation, balance and life-cycle dates.
 */
public class AccountFlags {
   /** The activation status flag. */
   private Boolean _activationStatusFlag;

   /** The negative barring status flag. */
   private Boolean _negativeBarringStatusFlag;

   /** The supervision period warning active flag. */
   private Boolean _supervisionPeriodWarningActiveFlag;

   /** The service fee period warning active flag. */
   private Boolean _serviceFeePeriodWarningActiveFlag;

   /** The supervision period expiry flag. */
   private Boolean _supervisionPeriodExpiryFlag;

   /** The service fee period expiry flag. */
   private Boolean _serviceFeePeriodExpiryFlag;

   /**
    * @return the activation status flag
    */
   public Boolean getActivationStatusFlag() {
      return _activationStatusFlag;
   }

   /**
    * @param pActivationStatusFlag the activation status flag to set
    */
   public void setActivationStatusFlag(final Boolean pActivationStatusFlag) {
      _activationStatusFlag = pActivationStatusFlag;
   }

   /**
    * @return the negative barring status flag
    */
   public Boolean getNegativeBarringStatusFlag() {
      return _negativeBarringStatusFlag;
   }

   /**
    * @param pNegativeBarringStatusFlag the negative barring status flag to set
    */
   public void setNegativeBarringStatusFlag(final Boolean pNegativeBarringStatusFlag) {
      _negativeBarringStatusFlag = pNegativeBarringStatusFlag;
   }

   /**
    * @return the supervision period warning active flag
    */
   public Boolean getSupervisionPeriodWarningActiveFlag() {
      return _supervisionPeriodWarningActiveFlag;
   }

   /**
    * @param pSupervisionPeriodWarningActiveFlag the supervision period warning active flag to set
    */
   public void setSupervisionPeriodWarningActiveFlag(final Boolean pSupervisionPeriodWarningActiveFlag) {
      _supervisionPeriodWarningActiveFlag = pSupervisionPeriodWarningActiveFlag;
   }

   /**
    * @return the service fee period warning active flag
    */
   public Boolean getServiceFeePeriodWarningActiveFlag() {
      return _serviceFeePeriodWarningActiveFlag;
   }

   /**
    * @param pServiceFeePeriodWarningActiveFlag the service fee period warning active flag to set
    */
   public void setServiceFeePeriodWarningActiveFlag(final Boolean pServiceFeePeriodWarningActiveFlag) {
      _serviceFeePeriodWarningActiveFlag = pServiceFeePeriodWarningActiveFlag;
   }

   /**
    * @return the supervision period expiry flag
    */
   public Boolean getSupervisionPeriodExpiryFlag() {
      return _supervisionPeriodExpiryFlag;
   }

   /**
    * @param pSupervisionPeriodExpiryFlag the supervision period expiry flag to set
    */
   public void setSupervisionPeriodExpiryFlag(final Boolean pSupervisionPeriodExpiryFlag) {
      _supervisionPeriodExpiryFlag = pSupervisionPeriodExpiryFlag;
   }

   /**
    * @return the service fee period expiry flag
    */
   public Boolean getServiceFeePeriodExpiryFlag() {
      return _serviceFeePeriodExpiryFlag;
   }

   /**
    * @param pServiceFeePeriodExpiryFlag the service fee period expiry flag to set
    */
   public void setServiceFeePeriodExpiryFlag(final Boolean pServiceFeePeriodExpiryFlag) {
      _serviceFeePeriodExpiryFlag = pServiceFeePeriodExpiryFlag;
   }

}
