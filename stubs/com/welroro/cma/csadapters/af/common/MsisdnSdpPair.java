/* Stand-in for the charging system's Account Finder adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.af.common;

/**
 * A subscriber number and the SDP serving it, as provisioned to the Account Finder.
 */
public class MsisdnSdpPair {
   /** The msisdn. */
   private String _msisdn;

   /** The sdp. */
   private String _sdp;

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
    * @return the sdp
    */
   public String getSdp() {
      return _sdp;
   }

   /**
    * @param pSdp the sdp to set
    */
   public void setSdp(final String pSdp) {
      _sdp = pSdp;
   }


  /**
   * Creates a pair.
   *
   * @param pMsisdn the number
   * @param pSdp the SDP id
   */
  public MsisdnSdpPair(final String pMsisdn, final String pSdp) {
     _msisdn = pMsisdn;
     _sdp = pSdp;
  }
}
