/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Changes account settings; only the fields set are changed.
 */
public class UpdateAccountDetailsInput extends CommonAIRInput {
   /** The language id new. */
   private Integer _languageIDNew;

   /** The ussd end of call notification id. */
   private Integer _ussdEndOfCallNotificationID;

   /** The account home region. */
   private Integer _accountHomeRegion;

   /** The pin code. */
   private String _pinCode;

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

}
