/* Stand-in for the charging system's Account Finder adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.af.service.dto.common;

/**
 * An Account Finder entry: the SDP that serves a subscriber number.
 */
public class CommonAfDTO {
   /** The msisdn. */
   private String _msisdn;

   /** The sdp id. */
   private String _SDPId;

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
    * @return the sdp id
    */
   public String getSDPId() {
      return _SDPId;
   }

   /**
    * @param pSDPId the sdp id to set
    */
   public void setSDPId(final String pSDPId) {
      _SDPId = pSDPId;
   }

}
