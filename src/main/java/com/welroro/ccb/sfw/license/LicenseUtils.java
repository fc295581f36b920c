package com.welroro.ccb.sfw.license;

import com.welroro.ccb.func.ect.ComponentException;

import org.springframework.stereotype.Component;

/**
 * Licence checks against the features of {@link LicenseInitializer}. As a Spring bean it can be
 * injected; {@link LicenseUtilsFacade} offers the same checks statically.
 */
@Component("licenseUtils")
public class LicenseUtils {

    /** Error code: the argument is the feature name. */
    public static final String RC_FEATURE_NOT_LICENSED = "FUNC_FRMWK_SRV.id1103";

    /** Error code: the arguments are the attribute name and the feature name. */
    public static final String RC_ATTRIBUTE_REQUIRES_LICENSE = "FUNC_FRMWK_SRV.id1104";

    /**
     * How the features of a check combine.
     */
    public enum Operator {
        /** All features are required. */
        AND,
        /** One of the features is enough. */
        OR
    }

    /**
     * @param pFeatureName the feature name
     * @return <code>true</code> if the licence enables the feature
     */
    public boolean checkLicense(String pFeatureName) {
        return LicenseInitializer.getLicensedFeatures().contains(pFeatureName);
    }

    /**
     * Requires a feature.
     *
     * @param pFeatureName the feature name
     * @param pErrorCode the error code thrown if the feature is not enabled
     * @param pArguments the arguments of the error
     * @return <code>true</code>; otherwise the error is thrown
     * @throws ComponentException the licence does not enable the feature
     */
    public boolean checkLicense(String pFeatureName, String pErrorCode, Object... pArguments) {
        if (!checkLicense(pFeatureName)) {
            throw new ComponentException(pErrorCode, pArguments);
        }
        return true;
    }

    /**
     * @param pFeatures the features
     * @return <code>true</code> if the licence enables all of them
     */
    public boolean checkLicense(LicenseInitializer.LicenseFeature... pFeatures) {
        return check(Operator.AND, pFeatures);
    }

    /**
     * Requires features for using an attribute.
     *
     * @param pOperator whether all features or one of them are required
     * @param pAttributeName the attribute, named in the error
     * @param pFeatures the features
     * @throws ComponentException {@link #RC_ATTRIBUTE_REQUIRES_LICENSE} if the licence does not
     *         enable them
     */
    public void checkRequiredLicenseForAttribute(Operator pOperator, String pAttributeName,
            LicenseInitializer.LicenseFeature... pFeatures) {
        if (!check(pOperator, pFeatures)) {
            StringBuilder lNames = new StringBuilder();
            for (LicenseInitializer.LicenseFeature lFeature : pFeatures) {
                lNames.append(lNames.length() == 0 ? "" : pOperator == Operator.AND ? " and " : " or ").append(lFeature.getName());
            }
            throw new ComponentException(RC_ATTRIBUTE_REQUIRES_LICENSE, new Object[] { pAttributeName, lNames.toString() });
        }
    }

    private boolean check(Operator pOperator, LicenseInitializer.LicenseFeature[] pFeatures) {
        for (LicenseInitializer.LicenseFeature lFeature : pFeatures) {
            boolean lLicensed = checkLicense(lFeature.getName());
            if (pOperator == Operator.AND && !lLicensed) {
                return false;
            }
            if (pOperator == Operator.OR && lLicensed) {
                return true;
            }
        }
        return pOperator == Operator.AND && pFeatures.length > 0;
    }
}
