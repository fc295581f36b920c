/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * Extra information requested with the account details.
 */
public class RequestedInformationFlags {
   /** The request master account balance flag. */
   private Boolean _requestMasterAccountBalanceFlag;

   /**
    * @return the request master account balance flag
    */
   public Boolean getRequestMasterAccountBalanceFlag() {
      return _requestMasterAccountBalanceFlag;
   }

   /**
    * @param pRequestMasterAccountBalanceFlag the request master account balance flag to set
    */
   public void setRequestMasterAccountBalanceFlag(final Boolean pRequestMasterAccountBalanceFlag) {
      _requestMasterAccountBalanceFlag = pRequestMasterAccountBalanceFlag;
   }

}
