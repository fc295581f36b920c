/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Removes the subscriber from the charging system.
 */
public class DeleteSubscriberInput extends CommonAIRInput {
   /** The delete reason code. */
   private Integer _deleteReasonCode;

   /**
    * @return the delete reason code
    */
   public Integer getDeleteReasonCode() {
      return _deleteReasonCode;
   }

   /**
    * @param pDeleteReasonCode the delete reason code to set
    */
   public void setDeleteReasonCode(final Integer pDeleteReasonCode) {
      _deleteReasonCode = pDeleteReasonCode;
   }

}
