package com.welroro.CustomerManagementServer.bscs_core;

import com.welroro.ccb.func.reg.Registry;

import java.util.logging.Logger;

/**
 * Static process-wide values. The field initializers are the defaults, and they stay in effect for
 * any value initialize fails to read.
 */
public class CustadminGlobal {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CustomerManagementServer/bscs_core/CustadminGlobal.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Boolean to decide if ccb Uniqueness should be checked or not*/
    public static boolean checkForUniqueness = true;

    /**The String to use for true flag if the database does not support other Strings or 'stringified' boolean values*/
    public static String stringifiedTRUE = "X";

    /** Name of this application */
    public static String APPLICATION = "CMS";

    /**
     * Initializes the static helping information from the Registry
     * @param pDict - Registry
     */
    public static void initialize(Registry pDict) {
        // All three reads share one try block. A failure stops the reads that follow, but values
        // already read are kept. For example, if the checkForUniqueness entry fails,
        // stringifiedTRUE stays "X" and APPLICATION stays "CMS".
        try {
            checkForUniqueness = pDict.getEntry("/CMS Settings/checkForUniqueness").booleanValue();
            stringifiedTRUE = pDict.getEntry("/CMS Settings/stringifiedTRUE").getValue();
            APPLICATION = pDict.getEntry("/CMS Settings/Application").getValue();
        } catch(Exception e) {
            Logger.getLogger("SystemLog").warning("Error reading values for Custadmin Global");
            Logger.getLogger("SystemLog").throwing(CustadminGlobal.class.getName(), "initialize", e);
        }
    }

    /**
     * Converts the String, that represents a boolean into the real boolean value.
     * @param pString - String representation of the boolean value
     * @return boolean value of the String
     */
    public static boolean toBoolean(String pString) {
        // Exact, case-sensitive comparison. Null or any other string gives false; with the default
        // "X", the input "x" gives false.
        return stringifiedTRUE.equals(pString);
    }
}
