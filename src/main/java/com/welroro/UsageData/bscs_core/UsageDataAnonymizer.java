/*
 * Masks the tail of a string with the anonymization string configured in CDRSettings, keeping the
 * input's length.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.external.UsageDataAnonymizerI;
import com.welroro.ccb.func.ect.ComponentException;

public class UsageDataAnonymizer implements UsageDataAnonymizerI {
    @Override
    public String getAnonymizeDigitsI(String pInput) throws ComponentException {
        String lAnonymizedString = pInput;
        String lAnonymizationString = CDRSettings.getAnonymousString();

        // A null or empty input or mask returns the input unchanged.
        if (pInput != null && lAnonymizationString != null) {
            if (pInput.length() > 0 && lAnonymizationString.length() > 0) {
                if (lAnonymizationString.length() > pInput.length()) {
                    // A mask longer than the input is cut to the input's length: input "12" with
                    // mask "****" gives "**".
                    lAnonymizedString = lAnonymizationString.substring(0, lAnonymizationString.length() - (lAnonymizationString.length() - pInput.length()));
                } else {
                    // Otherwise the mask replaces the last characters: "0171234" with "****" gives
                    // "017****".
                    lAnonymizedString = pInput.substring(0, pInput.length() - lAnonymizationString.length()) + lAnonymizationString;
                }
            }
        }
        return lAnonymizedString;
    }
}
