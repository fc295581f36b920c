package com.welroro.ccb.common.soiimpl;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ErrorDictionary;
import com.welroro.ccb.func.ect.SystemException;

import java.util.Locale;

/**
 * Converts {@link SVLObject}s to name/value lists ({@link NvElement}s) and back, and renders the
 * errors of failed commands: their error code and the message the error dictionary gives for it.
 */
public final class NvElementFactory {

    /** Name of the element holding the error code. */
    public static final String ERROR_CODE = "ERROR_CODE";

    /** Name of the element holding the error message. */
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";

    private static final NvElementFactory INSTANCE = new NvElementFactory();

    private volatile ErrorDictionary _alternativeErrorDictionary;

    private NvElementFactory() {
    }

    /**
     * @return the factory
     */
    public static NvElementFactory instance() {
        return INSTANCE;
    }

    /**
     * Sets the dictionary asked first for error messages, before the shared one.
     *
     * @param pDictionary the dictionary, <code>null</code> to use only the shared one
     */
    public void setAlternativeErrorDictionary(ErrorDictionary pDictionary) {
        _alternativeErrorDictionary = pDictionary;
    }

    /**
     * Converts an object to a name/value list.
     *
     * @param pObject the object, may be <code>null</code>
     * @param pError the error of the command, <code>null</code> if it succeeded; it is appended as
     *        the elements {@link #ERROR_CODE} and {@link #ERROR_MESSAGE}
     * @return the elements
     */
    public NvElement[] toNvList(SVLObject pObject, Throwable pError) {
        String[] lNames = pObject == null ? new String[0] : pObject.getAttributeNames();
        NvElement[] lElements = new NvElement[lNames.length + (pError == null ? 0 : 2)];
        for (int i = 0; i < lNames.length; i++) {
            lElements[i] = new NvElement(lNames[i], toNvValue(pObject.get(lNames[i])));
        }
        if (pError != null) {
            lElements[lNames.length] = new NvElement(ERROR_CODE, getErrorCode(pError));
            lElements[lNames.length + 1] = new NvElement(ERROR_MESSAGE, getErrorMessage(pError, Locale.getDefault()));
        }
        return lElements;
    }

    /**
     * Converts a name/value list back to an object.
     *
     * @param pElements the elements
     * @return the object
     */
    public SVLObject toSVLObject(NvElement[] pElements) {
        SVLObject lObject = ExchangeFormatFactory.instance().createSVLObject(pElements.length);
        for (NvElement lElement : pElements) {
            lObject.setValue(lElement.getName(), toSVLValue(lElement.getValue()));
        }
        return lObject;
    }

    /**
     * @param pError an error
     * @return its error code; the class name for errors without code
     */
    public String getErrorCode(Throwable pError) {
        if (pError instanceof ComponentException) {
            return ((ComponentException) pError).getErrorCode();
        }
        if (pError instanceof SystemException) {
            return ((SystemException) pError).getErrorCode();
        }
        return pError.getClass().getName();
    }

    /**
     * Returns the message of an error: for errors with code the text the alternative error
     * dictionary (if set) or the shared one gives for the code and arguments.
     *
     * @param pError an error
     * @param pLocale the locale of the message
     * @return the message
     */
    public String getErrorMessage(Throwable pError, Locale pLocale) {
        Object[] lArguments;
        if (pError instanceof ComponentException) {
            lArguments = ((ComponentException) pError).getArguments();
        } else if (pError instanceof SystemException) {
            lArguments = ((SystemException) pError).getArguments();
        } else {
            return String.valueOf(pError);
        }
        String lCode = getErrorCode(pError);
        ErrorDictionary lAlternative = _alternativeErrorDictionary;
        String lMessage = lAlternative == null ? null : lAlternative.getErrorMessage(lCode, lArguments, pLocale);
        return lMessage != null ? lMessage : ErrorDictionary.getInstance().getErrorMessage(lCode, lArguments, pLocale);
    }

    private Object toNvValue(Object pValue) {
        if (pValue instanceof SVLObject) {
            return toNvList((SVLObject) pValue, null);
        }
        if (pValue instanceof SVLObjectList) {
            SVLObjectList lList = (SVLObjectList) pValue;
            NvElement[][] lEntries = new NvElement[lList.size()][];
            for (int i = 0; i < lEntries.length; i++) {
                lEntries[i] = toNvList(lList.get(i), null);
            }
            return lEntries;
        }
        return pValue;
    }

    private Object toSVLValue(Object pValue) {
        if (pValue instanceof NvElement[][]) {
            NvElement[][] lEntries = (NvElement[][]) pValue;
            SVLObjectList lList = ExchangeFormatFactory.instance().createSVLObjectList(lEntries.length);
            for (NvElement[] lEntry : lEntries) {
                lList.add(toSVLObject(lEntry));
            }
            return lList;
        }
        if (pValue instanceof NvElement[]) {
            return toSVLObject((NvElement[]) pValue);
        }
        return pValue;
    }
}
