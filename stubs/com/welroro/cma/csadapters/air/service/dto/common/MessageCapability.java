/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * Message capabilities of a balance request; the account activation flag activates an installed account.
 */
public class MessageCapability {
   /** The account activation flag. */
   private Boolean _accountActivationFlag;

   /**
    * @return the account activation flag
    */
   public Boolean getAccountActivationFlag() {
      return _accountActivationFlag;
   }

   /**
    * @param pAccountActivationFlag the account activation flag to set
    */
   public void setAccountActivationFlag(final Boolean pAccountActivationFlag) {
      _accountActivationFlag = pAccountActivationFlag;
   }

}
