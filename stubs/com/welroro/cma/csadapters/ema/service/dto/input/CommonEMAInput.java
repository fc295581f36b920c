/* Stand-in for the charging system's EMA (HLR provisioning) adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.ema.service.dto.input;

/**
 * Identifies the HLR subscriber an EMA request is about.
 */
public class CommonEMAInput {
   /** The msisdn. */
   private String _msisdn;

   /** The imsi. */
   private String _imsi;

   /** The origin operator id. */
   private String _originOperatorID;

   /**
    * @return the msisdn
    */
   public String getMsisdn() {
      return _msisdn;
   }

   /**
    * @param pMsisdn the msisdn to set
    */
   public void setMsisdn(final String pMsisdn) {
      _msisdn = pMsisdn;
   }

   /**
    * @return the imsi
    */
   public String getImsi() {
      return _imsi;
   }

   /**
    * @param pImsi the imsi to set
    */
   public void setImsi(final String pImsi) {
      _imsi = pImsi;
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

  /** Whether the change is undone when the surrounding transaction rolls back. */
  private boolean _compensationable = true;

  /**
   * Creates an empty request.
   */
  public CommonEMAInput() {
  }

  /**
   * Creates a request for a subscriber.
   *
   * @param pImsi the IMSI
   * @param pMsisdn the MSISDN
   */
  public CommonEMAInput(final String pImsi, final String pMsisdn) {
     _imsi = pImsi;
     _msisdn = pMsisdn;
  }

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
}
