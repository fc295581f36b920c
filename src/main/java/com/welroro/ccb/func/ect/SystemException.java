package com.welroro.ccb.func.ect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A technical failure that the caller is not expected to handle (for example a failed start-up
 * step). Like {@link ComponentException} it carries an error code, message arguments and nested
 * exceptions; it is unchecked and not a {@link ComponentException}.
 * <p>
 * {@link #getMessage()} returns the error code; {@link #getLocalizedMessage()} the dictionary text.
 */
public class SystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private static final Object[] NO_ARGUMENTS = new Object[0];

    /** The error code, never null. */
    private final String _errorCode;

    /** The message arguments, never null. */
    private final Object[] _arguments;

    /** Exceptions attached by {@link #addNestedException(SystemException)}. */
    private final List<SystemException> _nestedExceptions = new ArrayList<SystemException>();

    /**
     * Creates an exception without arguments.
     *
     * @param pErrorCode the error code
     */
    public SystemException(String pErrorCode) {
        this(pErrorCode, (Throwable) null, NO_ARGUMENTS);
    }

    /**
     * Creates an exception with message arguments.
     *
     * @param pErrorCode the error code
     * @param pArguments the arguments of the code's message
     */
    public SystemException(String pErrorCode, Object... pArguments) {
        this(pErrorCode, (Throwable) null, pArguments);
    }

    /**
     * Creates an exception caused by another one.
     *
     * @param pErrorCode the error code
     * @param pCause the cause
     */
    public SystemException(String pErrorCode, Throwable pCause) {
        this(pErrorCode, pCause, NO_ARGUMENTS);
    }

    /**
     * Creates an exception caused by another one, with message arguments.
     *
     * @param pErrorCode the error code
     * @param pCause the cause
     * @param pArguments the arguments of the code's message
     */
    public SystemException(String pErrorCode, Throwable pCause, Object... pArguments) {
        super(pErrorCode, pCause);
        _errorCode = pErrorCode == null ? "" : pErrorCode;
        _arguments = pArguments == null ? NO_ARGUMENTS : pArguments;
    }

    /**
     * Creates an exception with message arguments, caused by another one (for example to rethrow
     * a {@link ComponentException} with its code and arguments).
     *
     * @param pErrorCode the error code
     * @param pArguments the arguments of the code's message
     * @param pCause the cause
     */
    public SystemException(String pErrorCode, Object[] pArguments, Throwable pCause) {
        this(pErrorCode, pCause, pArguments);
    }

    /**
     * Returns the error code.
     */
    public String getErrorCode() {
        return _errorCode;
    }

    /**
     * Returns the message arguments; an empty array when there are none.
     */
    public Object[] getArguments() {
        return _arguments;
    }

    /**
     * Attaches a further exception, reported together with this one.
     *
     * @param pException the exception to attach
     */
    public void addNestedException(SystemException pException) {
        _nestedExceptions.add(pException);
    }

    /**
     * Returns the attached exceptions in the order they were added; an empty array when there are
     * none.
     */
    public SystemException[] getNestedExceptions() {
        return _nestedExceptions.toArray(new SystemException[0]);
    }

    /**
     * Returns the message text of the error code in the default locale, with the arguments filled
     * in.
     */
    @Override
    public String getLocalizedMessage() {
        return ErrorDictionary.getInstance().getErrorMessage(_errorCode, _arguments, Locale.getDefault());
    }
}
