/* Stand-in for the charging system's AIR adapter: the base of services that talk XML-RPC to AIR themselves. */
package com.welroro.cma.csadapters.air.service.impl;

import com.welroro.cma.air.service.impl.AbstractXmlRpcService;
import com.welroro.cma.csadapters.air.exception.AirException;
import com.welroro.cma.csadapters.air.service.dto.output.CommonAIROutput;
import com.welroro.cma.csadapters.air.service.dto.output.ResponseCode;

/**
 * Base of services that send AIR requests over XML-RPC: checks the AIR response code of an
 * answer.
 */
public abstract class AbstractAirAdapterService extends AbstractXmlRpcService {

   /**
    * Checks an AIR answer.
    *
    * @param pOutput the answer
    * @throws AirException when the answer is missing or its response code is not 0, 1 or 2
    */
   protected void validateResponse(final CommonAIROutput pOutput) {
      if (pOutput == null || pOutput.getResponseCode() == null) {
         throw new AirException(ResponseCode.OtherError.getCode());
      }
      int code = pOutput.getResponseCode().intValue();
      ResponseCode known = ResponseCode.valueOf(code);
      if (known == null || !known.isSuccess()) {
         throw new AirException(code);
      }
   }
}
