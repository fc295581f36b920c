/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import java.util.Date;
import java.util.List;

/**
 * The main account, dedicated accounts and life-cycle dates of a subscriber.
 */
public class GetBalanceAndDateOutput extends CommonAIROutput {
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

   /** The dedicated account information. */
   private List<DedicatedAccount> _dedicatedAccountInformation;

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
    * @return the dedicated account information
    */
   public List<DedicatedAccount> getDedicatedAccountInformation() {
      return _dedicatedAccountInformation;
   }

   /**
    * @param pDedicatedAccountInformation the dedicated account information to set
    */
   public void setDedicatedAccountInformation(final List<DedicatedAccount> pDedicatedAccountInformation) {
      _dedicatedAccountInformation = pDedicatedAccountInformation;
   }

}
