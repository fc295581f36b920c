/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import com.welroro.cma.csadapters.air.service.dto.common.UsageCounterUsageThresholdInformation;
import java.util.List;

/**
 * The usage counters of a subscriber.
 */
public class GetUsageThresholdsAndCountersOutput extends CommonAIROutput {
   /** The usage counter usage threshold information. */
   private List<UsageCounterUsageThresholdInformation> _usageCounterUsageThresholdInformation;

   /**
    * @return the usage counter usage threshold information
    */
   public List<UsageCounterUsageThresholdInformation> getUsageCounterUsageThresholdInformation() {
      return _usageCounterUsageThresholdInformation;
   }

   /**
    * @param pUsageCounterUsageThresholdInformation the usage counter usage threshold information to set
    */
   public void setUsageCounterUsageThresholdInformation(final List<UsageCounterUsageThresholdInformation> pUsageCounterUsageThresholdInformation) {
      _usageCounterUsageThresholdInformation = pUsageCounterUsageThresholdInformation;
   }

}
