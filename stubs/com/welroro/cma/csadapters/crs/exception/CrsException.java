/* Stand-in for the charging system's CRS (subscriber history) adapter: its error. */
package com.welroro.cma.csadapters.crs.exception;

import com.welroro.cma.csadapters.common.exception.CsAdapterException;

/**
 * An error of the subscriber history adapter.
 */
public class CrsException extends CsAdapterException {

   /** Serial version. */
   private static final long serialVersionUID = 1L;

   /**
    * Creates the error.
    *
    * @param pErrorKey message key, see {@link com.welroro.cma.csadapters.crs.service.dto.common.CrsResponseCode}
    * @param pArguments message arguments
    */
   public CrsException(final String pErrorKey, final Object[] pArguments) {
      super(pErrorKey, pArguments);
   }
}
