/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import java.util.List;

/**
 * The refill options a voucher offers.
 */
public class GetRefillOptionsOutput extends CommonAIROutput {
   /** The refill options. */
   private List<Integer> _refillOptions;

   /**
    * @return the refill options
    */
   public List<Integer> getRefillOptions() {
      return _refillOptions;
   }

   /**
    * @param pRefillOptions the refill options to set
    */
   public void setRefillOptions(final List<Integer> pRefillOptions) {
      _refillOptions = pRefillOptions;
   }

}
