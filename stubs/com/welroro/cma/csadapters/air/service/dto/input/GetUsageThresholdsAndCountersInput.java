/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Reads the usage counters and thresholds of the subscriber.
 */
public class GetUsageThresholdsAndCountersInput extends CommonAIRInput {
   /** The associated party id. */
   private String _associatedPartyID;

   /**
    * @return the associated party id
    */
   public String getAssociatedPartyID() {
      return _associatedPartyID;
   }

   /**
    * @param pAssociatedPartyID the associated party id to set
    */
   public void setAssociatedPartyID(final String pAssociatedPartyID) {
      _associatedPartyID = pAssociatedPartyID;
   }

}
