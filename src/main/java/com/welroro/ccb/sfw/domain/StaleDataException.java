package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Thrown when an object was changed by someone else since it was read (optimistic lock
 * conflict). The usual code is "FUNC_FRMWK_SRV.id0042" with the kind of object and its id as
 * arguments.
 */
public class StaleDataException extends ComponentException {

    private static final long serialVersionUID = 1L;

    /** Error code of an optimistic lock conflict; arguments: kind of object, id. */
    public static final String RC_STALE_DATA = "FUNC_FRMWK_SRV.id0042";

    /**
     * @param pErrorCode the error code
     * @param pArguments the message arguments
     */
    public StaleDataException(String pErrorCode, Object[] pArguments) {
        super(pErrorCode, pArguments);
    }

    /**
     * @param pErrorCode the error code
     * @param pCause the cause
     * @param pArguments the message arguments
     */
    public StaleDataException(String pErrorCode, Throwable pCause, Object[] pArguments) {
        super(pErrorCode, pCause, pArguments);
    }
}
