/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.ChargingRequestInfo;

/**
 * Reads the main and dedicated account balances and the life-cycle dates of the subscriber.
 */
public class GetBalanceAndDateInput extends CommonAIRInput {
   /** The charging request information. */
   private ChargingRequestInfo _chargingRequestInformation;

   /**
    * @return the charging request information
    */
   public ChargingRequestInfo getChargingRequestInformation() {
      return _chargingRequestInformation;
   }

   /**
    * @param pChargingRequestInformation the charging request information to set
    */
   public void setChargingRequestInformation(final ChargingRequestInfo pChargingRequestInformation) {
      _chargingRequestInformation = pChargingRequestInformation;
   }

}
