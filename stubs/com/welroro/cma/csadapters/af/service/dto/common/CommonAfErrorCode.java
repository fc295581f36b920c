/* Stand-in for the charging system's Account Finder adapter: the AF error codes (DNS response codes). */
package com.welroro.cma.csadapters.af.service.dto.common;

import org.xbill.DNS.Rcode;

/**
 * Account Finder errors. The AF answers over DNS, so each error is a DNS response code (rcode).
 */
public enum CommonAfErrorCode {
   /** The AF could not process the request (SERVFAIL). */
   ServerFailure(Rcode.SERVFAIL),
   /** The number is not known to the AF (NXDOMAIN). */
   MsisdnNotFound(Rcode.NXDOMAIN),
   /** The request is malformed (FORMERR). */
   FormatError(Rcode.FORMERR),
   /** The AF refused the request (REFUSED). */
   Refused(Rcode.REFUSED);

   /** The DNS response code. */
   private final int _rcode;

   CommonAfErrorCode(final int pRcode) {
      _rcode = pRcode;
   }

   /**
    * @return the DNS response code
    */
   public int getRcode() {
      return _rcode;
   }

   /**
    * @param pCode the error
    * @return the message key, e.g. "AF.MsisdnNotFound"
    */
   public static String getErrorKey(final CommonAfErrorCode pCode) {
      return "AF." + pCode.name();
   }

   /**
    * @param pRcode a DNS response code
    * @return the message key of the error with that code, or "AF." followed by the code
    */
   public static String getErrorKey(final int pRcode) {
      for (CommonAfErrorCode code : values()) {
         if (code._rcode == pRcode) {
            return getErrorKey(code);
         }
      }
      return "AF." + pRcode;
   }
}
