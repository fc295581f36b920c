/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import java.util.Date;

/**
 * Answer to a subscription change: the refill barring state after it.
 */
public class UpdateSubscriptionOutput extends CommonAIROutput {
   /** The refill fraud count. */
   private Integer _refillFraudCount;

   /** The refill unbar date time. */
   private Date _refillUnbarDateTime;

   /**
    * @return the refill fraud count
    */
   public Integer getRefillFraudCount() {
      return _refillFraudCount;
   }

   /**
    * @param pRefillFraudCount the refill fraud count to set
    */
   public void setRefillFraudCount(final Integer pRefillFraudCount) {
      _refillFraudCount = pRefillFraudCount;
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
