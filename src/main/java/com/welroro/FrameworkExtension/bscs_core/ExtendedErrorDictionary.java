package com.welroro.FrameworkExtension.bscs_core;

import com.welroro.ccb.func.ect.ErrorDictionary;
import com.welroro.ccb.func.inl.LocalizationManager;
import com.welroro.ccb.func.inl.XmlResourceException;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;

/**
 * The ExtendedErrorDictionary is used to translate the exception text into
 * a meaningful and according error message
 */
public class ExtendedErrorDictionary extends ErrorDictionary {
  /**
   * Returns the WHAT_ID.
   */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
    "FrameworkExtension/bscs_core/ExtendedErrorDictionary.java, " +
    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
  /**
   * Maps keys "<SNC>.<code>" to a replacement code, which may carry its own "<SNC>." prefix.
   */
  private final Properties _exceptionToErrorCodesMap = new Properties();
    
  /**
   * Created once when the class loads, so the properties file is read only once.
   */
  private static final ErrorDictionary _extendedInstance =
    new ExtendedErrorDictionary();

  /**
   * Constructs the ExtendedErrorDictionary.
   */
  private ExtendedErrorDictionary() {
    super();
    try {
      final ClassLoader lLoader = Thread.currentThread().
        getContextClassLoader();
      // The file is looked up at the root of the context class loader's classpath. If it is
      // absent, the stream is null and load fails into the catch below.
      try (final InputStream lFile = lLoader.
        getResourceAsStream("ExtendedErrorDictionary.properties")) {
        _exceptionToErrorCodesMap.load(lFile);
      }
    } catch(Throwable t) {
      // A failed load is only logged. The map stays empty and every code is then looked up
      // unmapped.
      getLogger().log(Level.SEVERE, "Unable to read the map of exceptions to " +
                      "return codes. Check that file " +
                              "'ExtendedErrorDictionary.properties' is in " +
                              "CLASSPATH.", t);
    }
  }

  public String getErrorMessage(String pSNC, String pErrorCode,
                                   Object[] pArgs, Locale pLocale, boolean pLogInvalidErrorKey){
    String lComponent = pSNC;
    if (lComponent == null){
      // A null component defaults to CMS, giving key "CMS.<code>" and bundle
      // "CMS_ErrorDictionary".
      lComponent = "CMS";
    }
    String lCheckErrorMessage = lComponent + '.' + pErrorCode;
    String lErrorCode = (String)_exceptionToErrorCodesMap.get(lCheckErrorMessage);
    if (lErrorCode != null){
      // Example: key "FOO.E1" mapped to "BAR.E2" looks up "E2" in "BAR_ErrorDictionary". A value
      // without '.' replaces only the code.
      int lPosition = lErrorCode.indexOf('.');
      if (lPosition >= 0){
        lComponent = lErrorCode.substring(0, lPosition);
        lErrorCode = lErrorCode.substring(lPosition + 1);
      }
    }
    String bundleName = lComponent + "_ErrorDictionary";
    if (lErrorCode != null){
      try{
        return LocalizationManager.getLocalizedText(lErrorCode, bundleName,
                                                    pArgs, pLocale);
      }catch(XmlResourceException e) {	//key not found
        if(pLogInvalidErrorKey) {
          logMissingLocalizedText(pErrorCode, pLocale, bundleName, e);
        }
      }
    }
    // Fallback with the caller's original code, but in bundleName, which already reflects any
    // component taken from the mapping.
    try{
      return LocalizationManager.getLocalizedText(pErrorCode, bundleName,
                                                  pArgs, pLocale);
    }catch(XmlResourceException e) {	//key not found
      if(pLogInvalidErrorKey) {
        logMissingLocalizedText(pErrorCode, pLocale, bundleName, e);
      }
      // null only when neither lookup finds a text.
      return null;
    }
  }

  /**
   * Returns a reference to the shared ExtendedErrorDictionary instance.
   */
  public static ErrorDictionary getExtendedInstance() {
    return _extendedInstance;
  }

  /**
   * Translates the error code into a human readable text according to the
   * given locale. The arguments of the message are updated on the fly.
   *
   * @param pErrorCode The error code. If it contains '.' then the string
   *    before the first '.' is interpreted as a SNC, else if it contains '_'
   *    the string before the last '_' is used, else the component CMS is used.
   * @param pArgs Arguments that will be inserted in the translated message
   * @param pLocale Locale to which the message should be localized
   * @return Human readable translation of the error code according to the
   *   specified locale.
   */
  public String getErrorMessage(String pErrorCode, Object pArgs[],
                                java.util.Locale pLocale){
    String lErrorCode = pErrorCode;
    if (lErrorCode == null){
      lErrorCode = "";
    }
    // "ABC.E_1" splits at the first '.' into "ABC" and "E_1". "ABC_E_1" has no '.', so it splits
    // at the last '_' into "ABC_E" and "1".
    int delimiterPos = lErrorCode.indexOf('.');
    if (-1 == delimiterPos) {
      delimiterPos = lErrorCode.lastIndexOf('_');
      if (-1 == delimiterPos) {
        if (getLogger().isLoggable(Level.FINE)) {
          getLogger().fine("error code does not match pattern <SNC>.<key>: "
                           + pErrorCode);
        }
        // null component makes the lookup use CMS. A null code arrives here as "".
        return getErrorMessage(null, lErrorCode, pArgs, pLocale, true);
      }
    }
    final String snc = lErrorCode.substring(0, delimiterPos);
    lErrorCode = lErrorCode.substring(delimiterPos + 1, lErrorCode.length());
    return getErrorMessage(snc, lErrorCode, pArgs, pLocale, true);
  }
}
