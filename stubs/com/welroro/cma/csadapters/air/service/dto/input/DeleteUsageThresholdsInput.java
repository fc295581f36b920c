/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.UsageThreshold;
import java.util.List;

/**
 * Removes (resets) the listed usage thresholds of the subscriber.
 */
public class DeleteUsageThresholdsInput extends CommonAIRInput {
   /** The usage thresholds. */
   private List<UsageThreshold> _usageThresholds;

   /**
    * @return the usage thresholds
    */
   public List<UsageThreshold> getUsageThresholds() {
      return _usageThresholds;
   }

   /**
    * @param pUsageThresholds the usage thresholds to set
    */
   public void setUsageThresholds(final List<UsageThreshold> pUsageThresholds) {
      _usageThresholds = pUsageThresholds;
   }

}
