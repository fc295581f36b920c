/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * Asks AIR to charge the request; the charging type says whether the order is performed and deducted.
 */
public class ChargingRequestInfo {
   /** The charging type. */
   private ChargingType _chargingType;

   /**
    * @return the charging type
    */
   public ChargingType getChargingType() {
      return _chargingType;
   }

   /**
    * @param pChargingType the charging type to set
    */
   public void setChargingType(final ChargingType pChargingType) {
      _chargingType = pChargingType;
   }


  /**
   * How AIR charges a request.
   */
  public enum ChargingType {
     /** Perform the order and deduct its charge. */
     Perform_order_and_make_deduction(1);

     /** The AIR code of the type. */
     private final int _value;

     ChargingType(final int pValue) {
        _value = pValue;
     }

     /**
      * @return the AIR code of the type
      */
     public int getValue() {
        return _value;
     }
  }
}
