/* Stand-in for the charging system's adapter library: the error every adapter (AIR, AF, EMA, CRS, VS) raises. */
package com.welroro.cma.csadapters.common.exception;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * An error reported by a charging system adapter. The error code is the message key of the
 * adapter's response code (for example "AIR.SubscriberNotFound" or "AF.MsisdnNotFound").
 */
public class CsAdapterException extends ComponentException {

   /** Serial version. */
   private static final long serialVersionUID = 1L;

   /**
    * Creates the error.
    *
    * @param pErrorKey message key of the response code
    * @param pArguments message arguments
    */
   public CsAdapterException(final String pErrorKey, final Object[] pArguments) {
      super(pErrorKey, pArguments);
   }
}
