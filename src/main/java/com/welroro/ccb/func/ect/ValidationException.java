package com.welroro.ccb.func.ect;

/**
 * A component failure caused by invalid input or data rather than a technical problem; it has the
 * same error code, arguments and nested exceptions as every {@link ComponentException}.
 */
public class ValidationException extends ComponentException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates an exception without arguments.
     *
     * @param pErrorCode the error code
     */
    public ValidationException(String pErrorCode) {
        super(pErrorCode);
    }

    /**
     * Creates an exception with message arguments.
     *
     * @param pErrorCode the error code
     * @param pArguments the arguments of the code's message
     */
    public ValidationException(String pErrorCode, Object... pArguments) {
        super(pErrorCode, pArguments);
    }

    /**
     * Creates an exception caused by another one.
     *
     * @param pErrorCode the error code
     * @param pCause the cause
     */
    public ValidationException(String pErrorCode, Throwable pCause) {
        super(pErrorCode, pCause);
    }

    /**
     * Creates an exception caused by another one, with message arguments.
     *
     * @param pErrorCode the error code
     * @param pCause the cause
     * @param pArguments the arguments of the code's message
     */
    public ValidationException(String pErrorCode, Throwable pCause, Object... pArguments) {
        super(pErrorCode, pCause, pArguments);
    }

    /**
     * Creates an exception with message arguments, caused by another one.
     *
     * @param pErrorCode the error code
     * @param pArguments the arguments of the code's message
     * @param pCause the cause
     */
    public ValidationException(String pErrorCode, Object[] pArguments, Throwable pCause) {
        super(pErrorCode, pArguments, pCause);
    }
}
