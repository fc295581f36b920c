package com.welroro.ccb.func.inl;

/**
 * Thrown by {@link LocalizationManager} when a bundle or a key of it cannot be found.
 */
public class XmlResourceException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     *
     * @param pMessage what could not be found
     * @param pCause the underlying failure, may be null
     */
    public XmlResourceException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }
}
