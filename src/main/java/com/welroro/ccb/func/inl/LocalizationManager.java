package com.welroro.ccb.func.inl;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up localized texts in resource bundles on the class path. A bundle name such as
 * "nls/NLS" or "CMS_ErrorDictionary" names properties files (nls/NLS.properties,
 * nls/NLS_de.properties, ...) chosen by locale in the usual way; texts may contain
 * {0}, {1}, ... placeholders for arguments.
 */
public final class LocalizationManager {

    private LocalizationManager() {
    }

    /**
     * Returns the text of a key.
     *
     * @param pKey the key
     * @param pBundleName the bundle name
     * @param pLocale the locale, the default locale when null
     * @return the text
     * @throws XmlResourceException if the bundle or the key does not exist
     */
    public static String getLocalizedText(String pKey, String pBundleName, Locale pLocale)
        throws XmlResourceException {
        return getLocalizedText(pKey, pBundleName, null, pLocale);
    }

    /**
     * Returns the text of a key with the arguments filled in.
     *
     * @param pKey the key
     * @param pBundleName the bundle name
     * @param pArgs the arguments, may be null or empty (the text is then returned as stored)
     * @param pLocale the locale, the default locale when null
     * @return the text
     * @throws XmlResourceException if the bundle or the key does not exist
     */
    public static String getLocalizedText(String pKey, String pBundleName, Object[] pArgs, Locale pLocale)
        throws XmlResourceException {
        Locale lLocale = pLocale == null ? Locale.getDefault() : pLocale;
        String lText;
        try {
            ResourceBundle lBundle = ResourceBundle.getBundle(pBundleName, lLocale, getClassLoader());
            lText = lBundle.getString(pKey);
        } catch (MissingResourceException e) {
            throw new XmlResourceException("No text for key '" + pKey + "' in bundle '" + pBundleName
                                           + "' (locale " + lLocale + ")", e);
        }
        if (pArgs == null || pArgs.length == 0) {
            return lText;
        }
        return new MessageFormat(lText, lLocale).format(pArgs);
    }

    private static ClassLoader getClassLoader() {
        ClassLoader lLoader = Thread.currentThread().getContextClassLoader();
        return lLoader != null ? lLoader : LocalizationManager.class.getClassLoader();
    }
}
