/*
 * Contract for an external hook that takes a call generator name and returns its digits to
 * anonymize, or throws ComponentException.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;

public interface ExternalAnonymizeCallGeneratorName {

    public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/ExternalAnonymizeCallGeneratorName.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getAnonymizeDigits(String pGeneratorName) throws ComponentException;
}
