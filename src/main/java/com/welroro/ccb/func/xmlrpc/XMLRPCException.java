package com.welroro.ccb.func.xmlrpc;

/**
 * A failed XML-RPC call: the server could not be reached, answered with a fault, or the answer
 * could not be converted. Unchecked, so service methods may let it pass.
 */
public class XMLRPCException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** Fault code of a call that failed without a server fault. */
    public static final int NO_FAULT = 0;

    private final int _faultCode;

    /**
     * Creates the exception.
     *
     * @param pMessage the description
     * @param pFaultCode the server's fault code, or {@link #NO_FAULT}
     * @param pCause the cause, may be null
     */
    public XMLRPCException(String pMessage, int pFaultCode, Throwable pCause) {
        super(pMessage, pCause);
        _faultCode = pFaultCode;
    }

    /** Returns the server's fault code, or {@link #NO_FAULT}. */
    public int getFaultCode() {
        return _faultCode;
    }
}
