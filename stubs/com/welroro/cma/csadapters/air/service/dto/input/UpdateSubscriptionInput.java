/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.RefillBarAction;
import java.util.Date;

/**
 * Changes several subscription settings at once; only the fields set are changed.
 */
public class UpdateSubscriptionInput extends CommonAIRInput {
   /** The account group id. */
   private Integer _accountGroupID;

   /** The language id new. */
   private Integer _languageIDNew;

   /** The temporary blocked flag. */
   private Boolean _temporaryBlockedFlag;

   /** The refill bar action. */
   private RefillBarAction _refillBarAction;

   /** The refill unbar date time. */
   private Date _refillUnbarDateTime;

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
    * @return the refill bar action
    */
   public RefillBarAction getRefillBarAction() {
      return _refillBarAction;
   }

   /**
    * @param pRefillBarAction the refill bar action to set
    */
   public void setRefillBarAction(final RefillBarAction pRefillBarAction) {
      _refillBarAction = pRefillBarAction;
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

}
