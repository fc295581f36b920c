/* Stand-in for the charging system's AIR adapter: the error raised for an AIR answer outside the success codes. */
package com.welroro.cma.csadapters.air.exception;

import com.welroro.cma.csadapters.air.service.dto.output.ResponseCode;
import com.welroro.cma.csadapters.common.exception.CsAdapterException;

/**
 * An AIR request answered with a failure response code. The error code is the key of the
 * {@link ResponseCode}; the numeric AIR code stays available.
 */
public class AirException extends CsAdapterException {

   /** Serial version. */
   private static final long serialVersionUID = 1L;

   /** The numeric AIR response code. */
   private final int _responseCode;

   /**
    * Creates the error for an AIR response code.
    *
    * @param pResponseCode the numeric AIR response code
    * @param pArguments message arguments (e.g. the subscriber number)
    */
   public AirException(final int pResponseCode, final Object... pArguments) {
      super(ResponseCode.getErrorKey(pResponseCode), pArguments);
      _responseCode = pResponseCode;
   }

   /**
    * @return the numeric AIR response code, e.g. 102
    */
   public int getResponseCode() {
      return _responseCode;
   }
}
