package com.welroro.ccb.func.ect;

import com.welroro.ccb.func.inl.LocalizationManager;
import com.welroro.ccb.func.inl.XmlResourceException;

import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Turns error codes into readable messages. The texts are kept in the resource bundle
 * "ErrorDictionary" (ErrorDictionary.properties on the class path, keyed by the full error code,
 * with {0}, {1}, ... for the arguments).
 * <p>
 * A delegate dictionary (see {@link #setDelegate(ErrorDictionary)}) is asked first; the text of
 * the own bundle is used when the delegate has none. A code that no dictionary knows yields a
 * message built from the code and its arguments, so a message is always available.
 */
public class ErrorDictionary {

    /** Name of the bundle holding the texts of this dictionary. */
    public static final String BUNDLE_NAME = "ErrorDictionary";

    /** The dictionary handed out by {@link #getInstance()}. */
    private static final ErrorDictionary _instance = new ErrorDictionary();

    /** The dictionary asked first, or null. */
    private static volatile ErrorDictionary _delegate;

    /**
     * Creates a dictionary; subclasses provide further lookups.
     */
    protected ErrorDictionary() {
    }

    /**
     * Returns the shared error dictionary.
     */
    public static ErrorDictionary getInstance() {
        return _instance;
    }

    /**
     * Sets the dictionary asked first for every message of the shared dictionary.
     *
     * @param pDelegate the delegate, or null to remove it
     */
    public static void setDelegate(ErrorDictionary pDelegate) {
        _delegate = pDelegate;
    }

    /**
     * Returns the message of an error code with the arguments filled in.
     *
     * @param pErrorCode the error code
     * @param pArgs the message arguments, may be null
     * @param pLocale the locale of the message
     * @return the message, never null
     */
    public String getErrorMessage(String pErrorCode, Object[] pArgs, Locale pLocale) {
        ErrorDictionary lDelegate = _delegate;
        if (lDelegate != null && lDelegate != this) {
            String lMessage = lDelegate.getErrorMessage(pErrorCode, pArgs, pLocale);
            if (lMessage != null) {
                return lMessage;
            }
        }
        String lCode = pErrorCode == null ? "" : pErrorCode;
        try {
            return LocalizationManager.getLocalizedText(lCode, BUNDLE_NAME, pArgs, pLocale);
        } catch (XmlResourceException e) {
            logMissingLocalizedText(lCode, pLocale, BUNDLE_NAME, e);
        }
        return buildMessage(lCode, pArgs);
    }

    /**
     * Returns the message of an error code with the arguments filled in; same as
     * {@link #getErrorMessage(String, Object[], Locale)} with the arguments in another order.
     *
     * @param pErrorCode the error code
     * @param pLocale the locale of the message
     * @param pArgs the message arguments, may be null
     * @return the message, never null
     */
    public String getErrorMessage(String pErrorCode, Locale pLocale, Object[] pArgs) {
        return getErrorMessage(pErrorCode, pArgs, pLocale);
    }

    /**
     * Formats an exception as "code: message", followed by its nested exceptions in brackets.
     *
     * @param pException the exception
     * @param pLocale the locale of the messages
     * @return the formatted text
     */
    public String formatException(ComponentException pException, Locale pLocale) {
        StringBuilder lText = new StringBuilder(format(pException.getErrorCode(), pException.getArguments(), pLocale));
        for (ComponentException lNested : pException.getNestedExceptions()) {
            lText.append(" [").append(formatException(lNested, pLocale)).append(']');
        }
        return lText.toString();
    }

    /**
     * Formats an exception as "code: message", followed by its nested exceptions in brackets.
     *
     * @param pException the exception
     * @param pLocale the locale of the messages
     * @return the formatted text
     */
    public String formatException(SystemException pException, Locale pLocale) {
        StringBuilder lText = new StringBuilder(format(pException.getErrorCode(), pException.getArguments(), pLocale));
        for (SystemException lNested : pException.getNestedExceptions()) {
            lText.append(" [").append(formatException(lNested, pLocale)).append(']');
        }
        return lText.toString();
    }

    /**
     * Returns the logger of the dictionary.
     */
    protected Logger getLogger() {
        return Logger.getLogger(ErrorDictionary.class.getName());
    }

    /**
     * Logs (at FINE) that a bundle has no text for an error code.
     *
     * @param pErrorCode the error code
     * @param pLocale the locale looked up
     * @param pBundleName the bundle looked up
     * @param pException the lookup failure
     */
    protected void logMissingLocalizedText(String pErrorCode, Locale pLocale, String pBundleName,
                                           XmlResourceException pException) {
        if (getLogger().isLoggable(Level.FINE)) {
            getLogger().fine("No text for error code " + pErrorCode + " in bundle " + pBundleName
                             + " (locale " + pLocale + "): " + pException.getMessage());
        }
    }

    private String format(String pErrorCode, Object[] pArgs, Locale pLocale) {
        return pErrorCode + ": " + getErrorMessage(pErrorCode, pArgs, pLocale);
    }

    /**
     * Builds the message of a code that has no text: the code, followed by the arguments.
     */
    private static String buildMessage(String pErrorCode, Object[] pArgs) {
        if (pArgs == null || pArgs.length == 0) {
            return pErrorCode;
        }
        return pErrorCode + " " + Arrays.toString(pArgs);
    }
}
