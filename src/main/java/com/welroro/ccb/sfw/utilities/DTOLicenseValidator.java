package com.welroro.ccb.sfw.utilities;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

/**
 * Licence checks for DTO attributes.
 */
public final class DTOLicenseValidator {

    private DTOLicenseValidator() {
    }

    /**
     * Requires all of the given features for using an attribute.
     *
     * @param pFeatureNames the feature names
     * @param pAttributeName the external name of the attribute, named in the error
     * @throws ComponentException {@link LicenseUtils#RC_ATTRIBUTE_REQUIRES_LICENSE} if a feature is
     *         not enabled
     */
    public static void validateRequiredLicenses(String[] pFeatureNames, String pAttributeName) {
        for (String lFeature : pFeatureNames) {
            if (!LicenseUtilsFacade.checkLicense(lFeature)) {
                throw new ComponentException(LicenseUtils.RC_ATTRIBUTE_REQUIRES_LICENSE, new Object[] { pAttributeName, lFeature });
            }
        }
    }
}
