package com.welroro.FrameworkExtension.bscs_core;

import com.welroro.ccb.func.inl.LocalizationManager;
import com.welroro.ccb.func.inl.XmlResourceException;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Locale;
import java.util.logging.Logger;

/**
 * Translates NLS keys using the bundle nls/NLS and the locale of the current
 * service context.
 */
public class NLSAdministrator {

    /**
     * Returns the WHAT_ID.
     */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
                    "FrameworkExtension/bscs_core/NLSAdministrator.java, " +
                    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Holds the singleton instance of this class. It will be instantiated when
     * method getInstance() gets called the first time.
     */
    protected static NLSAdministrator _instance;

    /**
     * This method is part of the lazy creation mechanism that is used by our
     * singleton pattern implementation. It returns a reference to the singleton
     * instance of class NLSAdministrator. An instance will be created if
     * there is none.
     *
     * @return a reference to the singleton instance of the class
     * NLSAdministrator.
     */
    public static NLSAdministrator getInstance() {
        // Creates the instance on the first call and hands out that reference afterwards.
        synchronized (NLSAdministrator.class) {
            if (_instance == null) {
                _instance = newInstance();
            }
            return _instance;
        }
    }

    /**
     * method creates a new instance of class NLSAdministrator. It is
     * synchronized in order to be thread safe.
     *
     * @return a reference to the newly created instance of the class
     * NLSAdministrator.
     */
    protected static synchronized NLSAdministrator newInstance() {
        return new NLSAdministrator();
    }

    public String[] translate(String... pNLSKeys){
        // The result has one entry per key, in the same order. Each entry falls back to its own
        // key.
        String[] translations = new String[pNLSKeys.length];
        for(int i = 0; i < pNLSKeys.length; i++){
            translations[i] = translate(pNLSKeys[i]);
        }
        return translations;
    }

    public String translate(String pNLSKey) {
        // Requires a current ServiceContext on this thread. The locale comes from it, not from the
        // caller.
        Locale locale = ServiceContext.getCurrent().getLocale();
        String bundleName = "nls/NLS";
        try {
            return LocalizationManager.getLocalizedText(pNLSKey, bundleName,
                    locale);
        } catch (XmlResourceException e) {//key not found
            //log and just use the original text
            StringBuilder msg = new StringBuilder();
            msg.append("no localized text available for:");
            msg.append("\nNLS : ").append(pNLSKey);
            msg.append("\nBundleName: ").append(bundleName);
            msg.append("\nLocale    : ").append(locale);
            msg.append("\nReason    : ").append(e.getMessage());
            Logger.getLogger("SystemLog").warning(msg.toString());
            // A missing key is logged and the key itself is returned as the text.
            return pNLSKey;
        }
    }

    /**
     * A call with only a key binds to translate(String) above, because Java prefers fixed-arity
     * methods. This overload applies once arguments are passed.
     */
    public String translate(String pNLSKey, Object ... pArguments) {
        Locale locale = ServiceContext.getCurrent().getLocale();
        String bundleName = "nls/NLS";
        try {
            // Same fallback as above, but the arguments are inserted into the localized text.
            return LocalizationManager.getLocalizedText(pNLSKey, bundleName,
                    pArguments, locale);
        } catch (XmlResourceException e) {//key not found
            //log and just use the original text
            StringBuilder msg = new StringBuilder();
            msg.append("no localized text available for:");
            msg.append("\nNLS : ").append(pNLSKey);
            msg.append("\nBundleName: ").append(bundleName);
            msg.append("\nLocale    : ").append(locale);
            msg.append("\nReason    : ").append(e.getMessage());
            Logger.getLogger("SystemLog").warning(msg.toString());
            return pNLSKey;
        }
    }
}
