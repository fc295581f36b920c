/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Makes the subscriber a subordinate of the given master account.
 */
public class LinkSubordinateSubscriber extends CommonAIRInput {
   /** The master account number. */
   private String _masterAccountNumber;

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

}
