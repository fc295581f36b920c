/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import java.util.List;

/**
 * The offers of a subscriber.
 */
public class GetOffersOutput extends CommonAIROutput {
   /** The offer information. */
   private List<OfferInformation> _offerInformation;

   /**
    * @return the offer information
    */
   public List<OfferInformation> getOfferInformation() {
      return _offerInformation;
   }

   /**
    * @param pOfferInformation the offer information to set
    */
   public void setOfferInformation(final List<OfferInformation> pOfferInformation) {
      _offerInformation = pOfferInformation;
   }

}
