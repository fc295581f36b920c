/* Stand-in for the charging system's AIR adapter: the AIR response codes the stand-in answers with. */
package com.welroro.cma.csadapters.air.service.dto.output;

/**
 * AIR response codes. 0, 1 and 2 are successes; every other code makes the adapter raise an
 * AirException whose error code is {@link #getErrorKey()}.
 */
public enum ResponseCode {
   /** Request done. */
   Successful(0),
   /** Done, but the supervision period has expired. */
   SuccessfulSupervisionPeriodExpired(1),
   /** Done, but the service fee period has expired. */
   SuccessfulServiceFeePeriodExpired(2),
   /** Any other error, e.g. a request the account state does not allow. */
   OtherError(100),
   /** The subscriber number is not installed. */
   SubscriberNotFound(102),
   /** The account is temporarily blocked. */
   TemporaryBlocked(104),
   /** The requested dedicated account is not defined for the subscriber. */
   DedicatedAccountNotFound(105),
   /** The account is not active. */
   AccountNotActive(126),
   /** The requested accumulator is not defined for the subscriber. */
   AccumulatorNotAvailable(127),
   /** The subscriber is already installed. */
   SubscriberAlreadyInstalled(130),
   /** The voucher does not exist. */
   VoucherNotFound(108),
   /** The voucher is already used or expired. */
   VoucherNotAvailable(109),
   /** The requested offer is not defined for the subscriber. */
   OfferNotFound(165),
   /** The master account to link to is not installed. */
   MasterAccountNotFound(189),
   /** A parameter is missing or invalid. */
   InvalidParameter(999);

   /** The numeric AIR code. */
   private final int _code;

   ResponseCode(final int pCode) {
      _code = pCode;
   }

   /**
    * @return the numeric AIR code
    */
   public int getCode() {
      return _code;
   }

   /**
    * @return true for the codes that mean success (0, 1, 2)
    */
   public boolean isSuccess() {
      return _code <= 2;
   }

   /**
    * @return the message key, e.g. "AIR.SubscriberNotFound"
    */
   public String getErrorKey() {
      return "AIR." + name();
   }

   /**
    * Finds the constant of a numeric code.
    *
    * @param pCode the numeric AIR code
    * @return the constant, or null for an unknown code
    */
   public static ResponseCode valueOf(final int pCode) {
      for (ResponseCode code : values()) {
         if (code._code == pCode) {
            return code;
         }
      }
      return null;
   }

   /**
    * Message key of a numeric code; an unknown code gives "AIR." followed by the number.
    *
    * @param pCode the numeric AIR code
    * @return the message key
    */
   public static String getErrorKey(final int pCode) {
      ResponseCode code = valueOf(pCode);
      return code != null ? code.getErrorKey() : "AIR." + pCode;
   }
}
