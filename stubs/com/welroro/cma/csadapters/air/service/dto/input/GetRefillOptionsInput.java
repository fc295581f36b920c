/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Reads the refill options a voucher offers to the subscriber.
 */
public class GetRefillOptionsInput extends CommonAIRInput {
   /** The voucher activation code. */
   private String _voucherActivationCode;

   /**
    * @return the voucher activation code
    */
   public String getVoucherActivationCode() {
      return _voucherActivationCode;
   }

   /**
    * @param pVoucherActivationCode the voucher activation code to set
    */
   public void setVoucherActivationCode(final String pVoucherActivationCode) {
      _voucherActivationCode = pVoucherActivationCode;
   }

}
