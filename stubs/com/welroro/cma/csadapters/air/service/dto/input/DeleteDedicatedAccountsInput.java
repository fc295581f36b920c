/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import java.util.List;

/**
 * Deletes dedicated accounts of the subscriber's account (the accounts not owned by an offer
 * instance) by their ids.
 */
public class DeleteDedicatedAccountsInput extends CommonAIRInput {
   /** The ids of the dedicated accounts to delete. */
   private List<Integer> _dedicatedAccountIDs;

   /**
    * @return the ids of the dedicated accounts to delete
    */
   public List<Integer> getDedicatedAccountIDs() {
      return _dedicatedAccountIDs;
   }

   /**
    * @param pDedicatedAccountIDs the ids of the dedicated accounts to delete
    */
   public void setDedicatedAccountIDs(final List<Integer> pDedicatedAccountIDs) {
      _dedicatedAccountIDs = pDedicatedAccountIDs;
   }

}
