/* Stand-in for the charging system's Account Finder adapter: a number with the identifiers provisioned with it. */
package com.welroro.cma.csadapters.af.common;

/**
 * A subscriber number, its SDP and its additional identifiers (NAI, SIP URI, private identity,
 * IMSI); an empty string means the identifier is absent.
 */
public class AccountFinderProvisioningItem {

   /** The subscriber number. */
   private final String _msisdn;

   /** The SDP serving it. */
   private final String _sdp;

   /** Network access identifier. */
   private final String _nai;

   /** SIP URI. */
   private final String _sipuri;

   /** Private identity. */
   private final String _private;

   /** IMSI. */
   private final String _imsi;

   /**
    * Creates the item.
    *
    * @param pMsisdn the subscriber number
    * @param pSdp the SDP serving it
    * @param pNai network access identifier, "" if absent
    * @param pSipuri SIP URI, "" if absent
    * @param pPrivate private identity, "" if absent
    * @param pImsi IMSI, "" if absent
    */
   public AccountFinderProvisioningItem(final String pMsisdn, final String pSdp, final String pNai, final String pSipuri,
         final String pPrivate, final String pImsi) {
      _msisdn = pMsisdn;
      _sdp = pSdp;
      _nai = pNai;
      _sipuri = pSipuri;
      _private = pPrivate;
      _imsi = pImsi;
   }

   /**
    * @return the subscriber number
    */
   public String getMsisdn() {
      return _msisdn;
   }

   /**
    * @return the SDP serving the number
    */
   public String getSdp() {
      return _sdp;
   }

   /**
    * @return the network access identifier
    */
   public String getNai() {
      return _nai;
   }

   /**
    * @return the SIP URI
    */
   public String getSipuri() {
      return _sipuri;
   }

   /**
    * @return the private identity
    */
   public String getPrivate() {
      return _private;
   }

   /**
    * @return the IMSI
    */
   public String getIMSI() {
      return _imsi;
   }

   /**
    * @return whether any additional identifier is present (null or empty counts as absent)
    */
   public boolean hasAdditionalIdentifier() {
      return present(_nai) || present(_sipuri) || present(_private) || present(_imsi);
   }

   /**
    * @param pValue an identifier
    * @return whether it is present
    */
   private static boolean present(final String pValue) {
      return pValue != null && !pValue.isEmpty();
   }
}
