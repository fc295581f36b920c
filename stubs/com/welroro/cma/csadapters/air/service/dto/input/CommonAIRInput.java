/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Fields every AIR request carries: the subscriber number and its format, the operator, and whether
 * a change is undone when the surrounding transaction rolls back (compensationable).
 */
public class CommonAIRInput {
   /** The subscriber number. */
   private String _subscriberNumber;

   /** The subscriber number nai. */
   private NatureOfAddressIndicator _subscriberNumberNAI;

   /** The origin operator id. */
   private String _originOperatorID;

   /** The cache use. */
   private Boolean _cacheUse = Boolean.TRUE;

   /**
    * @return the subscriber number
    */
   public String getSubscriberNumber() {
      return _subscriberNumber;
   }

   /**
    * @param pSubscriberNumber the subscriber number to set
    */
   public void setSubscriberNumber(final String pSubscriberNumber) {
      _subscriberNumber = pSubscriberNumber;
   }

   /**
    * @return the subscriber number nai
    */
   public NatureOfAddressIndicator getSubscriberNumberNAI() {
      return _subscriberNumberNAI;
   }

   /**
    * @param pSubscriberNumberNAI the subscriber number nai to set
    */
   public void setSubscriberNumberNAI(final NatureOfAddressIndicator pSubscriberNumberNAI) {
      _subscriberNumberNAI = pSubscriberNumberNAI;
   }

   /**
    * @return the origin operator id
    */
   public String getOriginOperatorID() {
      return _originOperatorID;
   }

   /**
    * @param pOriginOperatorID the origin operator id to set
    */
   public void setOriginOperatorID(final String pOriginOperatorID) {
      _originOperatorID = pOriginOperatorID;
   }

   /**
    * @return the cache use
    */
   public Boolean getCacheUse() {
      return _cacheUse;
   }

   /**
    * @param pCacheUse the cache use to set
    */
   public void setCacheUse(final Boolean pCacheUse) {
      _cacheUse = pCacheUse;
   }

  /** Whether the change is undone when the surrounding transaction rolls back. */
  private boolean _compensationable = true;

  /**
   * @return whether the change is undone when the surrounding transaction rolls back
   */
  public boolean isCompensationable() {
     return _compensationable;
  }

  /**
   * @param pCompensationable whether the change is undone when the surrounding transaction rolls back
   */
  public void setCompensationable(final boolean pCompensationable) {
     _compensationable = pCompensationable;
  }

  /**
   * Format of the subscriber number.
   */
  public enum NatureOfAddressIndicator {
     /** National significant number. */
     National_Significant_Number(0),
     /** International number. */
     International_Number(1);

     /** The AIR code. */
     private final int _value;

     NatureOfAddressIndicator(final int pValue) {
        _value = pValue;
     }

     /**
      * @return the AIR code
      */
     public int getValue() {
        return _value;
     }
  }
}
