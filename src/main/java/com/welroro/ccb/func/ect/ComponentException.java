package com.welroro.ccb.func.ect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A failure reported by a component, identified by an error code (for example "CMS.RC2018") and
 * the arguments that belong into the code's message. The text itself is looked up through the
 * {@link ErrorDictionary} only when it is needed.
 * <p>
 * The exception is unchecked: the project declares it in throws clauses for documentation, also on
 * methods implementing interfaces (e.g. {@link java.util.Iterator#next()}) that cannot declare
 * checked exceptions. Further exceptions can be attached as nested exceptions, so that one
 * exception reports several problems at once.
 * <p>
 * {@link #getMessage()} returns the error code; {@link #getLocalizedMessage()} the dictionary text.
 */
public class ComponentException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private static final Object[] NO_ARGUMENTS = new Object[0];

    /** The error code, never null. */
    private final String _errorCode;

    /** The message arguments, never null. */
    private final Object[] _arguments;

    /** Exceptions attached by {@link #addNestedException(ComponentException)}. */
    private final List<ComponentException> _nestedExceptions = new ArrayList<ComponentException>();

    /**
     * Creates an exception without arguments.
     *
     * @param pErrorCode the error code
     */
    public ComponentException(String pErrorCode) {
        this(pErrorCode, (Throwable) null, NO_ARGUMENTS);
    }

    /**
     * Creates an exception with message arguments.
     *
     * @param pErrorCode the error code
     * @param pArguments the arguments of the code's message
     */
    public ComponentException(String pErrorCode, Object... pArguments) {
        this(pErrorCode, (Throwable) null, pArguments);
    }

    /**
     * Creates an exception caused by another one.
     *
     * @param pErrorCode the error code
     * @param pCause the cause
     */
    public ComponentException(String pErrorCode, Throwable pCause) {
        this(pErrorCode, pCause, NO_ARGUMENTS);
    }

    /**
     * Creates an exception caused by another one, with message arguments.
     *
     * @param pErrorCode the error code
     * @param pCause the cause
     * @param pArguments the arguments of the code's message
     */
    public ComponentException(String pErrorCode, Throwable pCause, Object... pArguments) {
        super(pErrorCode, pCause);
        _errorCode = pErrorCode == null ? "" : pErrorCode;
        _arguments = pArguments == null ? NO_ARGUMENTS : pArguments;
    }

    /**
     * Creates an exception with message arguments, caused by another one.
     *
     * @param pErrorCode the error code
     * @param pArguments the arguments of the code's message
     * @param pCause the cause
     */
    public ComponentException(String pErrorCode, Object[] pArguments, Throwable pCause) {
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
    public void addNestedException(ComponentException pException) {
        _nestedExceptions.add(pException);
    }

    /**
     * Attaches several further exceptions.
     *
     * @param pExceptions the exceptions to attach
     */
    public void addNestedExceptions(ComponentException[] pExceptions) {
        _nestedExceptions.addAll(Arrays.asList(pExceptions));
    }

    /**
     * Returns the attached exceptions in the order they were added; an empty array when there are
     * none.
     */
    public ComponentException[] getNestedExceptions() {
        return _nestedExceptions.toArray(new ComponentException[0]);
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
