/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.RequestedInformationFlags;

/**
 * Reads the account details of the subscriber.
 */
public class GetAccountDetailsInput extends CommonAIRInput {
   /** The request pam information flag. */
   private Boolean _requestPamInformationFlag;

   /** The requested information flags. */
   private RequestedInformationFlags _requestedInformationFlags;

   /**
    * @return the request pam information flag
    */
   public Boolean getRequestPamInformationFlag() {
      return _requestPamInformationFlag;
   }

   /**
    * @param pRequestPamInformationFlag the request pam information flag to set
    */
   public void setRequestPamInformationFlag(final Boolean pRequestPamInformationFlag) {
      _requestPamInformationFlag = pRequestPamInformationFlag;
   }

   /**
    * @return the requested information flags
    */
   public RequestedInformationFlags getRequestedInformationFlags() {
      return _requestedInformationFlags;
   }

   /**
    * @param pRequestedInformationFlags the requested information flags to set
    */
   public void setRequestedInformationFlags(final RequestedInformationFlags pRequestedInformationFlags) {
      _requestedInformationFlags = pRequestedInformationFlags;
   }

}
