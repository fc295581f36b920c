package com.welroro.cma.batch.common.item;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;

import java.io.Serializable;

import org.springframework.batch.core.ExitStatus;

/**
 * Base of the items a batch step reads, processes and writes. Besides its own data an item
 * carries the outcome of its processing: the exit status and, for a failed item, the exception.
 * Subclasses render themselves for the item logs with {@link #nullSafeGet(Object)}.
 */
public class BasicItemSupport implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The outcome of the processing, null while not processed. */
    private ExitStatus _exitStatus;

    /** The reason of a failure, null if none. */
    private Throwable _exception;

    /**
     * @return the outcome of the processing, null while not processed
     */
    public ExitStatus getExitStatus()
    {
        return _exitStatus;
    }

    /**
     * @param pExitStatus the outcome of the processing
     */
    public void setExitStatus(ExitStatus pExitStatus)
    {
        _exitStatus = pExitStatus;
    }

    /**
     * @return the reason of a failure, null if none
     */
    public Throwable getException()
    {
        return _exception;
    }

    /**
     * @param pException the reason of a failure
     */
    public void setException(Throwable pException)
    {
        _exception = pException;
    }

    /**
     * Returns the error code of the failure: the code of a component or system exception, else the
     * name of the exception class; null if there is no failure.
     *
     * @return the error code or null
     */
    public String getExceptionErrorCode()
    {
        if (_exception == null)
        {
            return null;
        }
        if (_exception instanceof ComponentException)
        {
            return ((ComponentException) _exception).getErrorCode();
        }
        if (_exception instanceof SystemException)
        {
            return ((SystemException) _exception).getErrorCode();
        }
        return _exception.getClass().getName();
    }

    /**
     * @return the (localized) message of the failure, null if there is no failure
     */
    public String getErrorMessage()
    {
        return _exception == null ? null : _exception.getLocalizedMessage();
    }

    /**
     * Renders a value for the item logs.
     *
     * @param pValue the value
     * @return its string form, "" for null
     */
    protected static String nullSafeGet(Object pValue)
    {
        return pValue == null ? "" : pValue.toString();
    }

    /**
     * Renders an exit status for the item logs.
     *
     * @param pExitStatus the exit status
     * @return its exit code, "" for null
     */
    protected static String nullSafeGet(ExitStatus pExitStatus)
    {
        return pExitStatus == null ? "" : pExitStatus.getExitCode();
    }
}
