/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

import com.welroro.ccb.func.xmlrpc.XmlRpcResponse;

/**
 * Fields every AIR answer carries: the AIR response code (0, 1 and 2 mean success).
 */
public class CommonAIROutput extends XmlRpcResponse {
   /** The response code. */
   private Integer _responseCode;

   /**
    * @return the response code
    */
   public Integer getResponseCode() {
      return _responseCode;
   }

   /**
    * @param pResponseCode the response code to set
    */
   public void setResponseCode(final Integer pResponseCode) {
      _responseCode = pResponseCode;
   }

}
