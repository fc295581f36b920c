/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Runs one periodic account management service of the subscriber now.
 */
public class RunPeriodicAccountManagementInput extends CommonAIRInput {
   /** The pam service id. */
   private Integer _pamServiceID;

   /** The pam indicator. */
   private Integer _pamIndicator;

   /**
    * @return the pam service id
    */
   public Integer getPamServiceID() {
      return _pamServiceID;
   }

   /**
    * @param pPamServiceID the pam service id to set
    */
   public void setPamServiceID(final Integer pPamServiceID) {
      _pamServiceID = pPamServiceID;
   }

   /**
    * @return the pam indicator
    */
   public Integer getPamIndicator() {
      return _pamIndicator;
   }

   /**
    * @param pPamIndicator the pam indicator to set
    */
   public void setPamIndicator(final Integer pPamIndicator) {
      _pamIndicator = pPamIndicator;
   }

}
