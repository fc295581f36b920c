package com.welroro.ccb.sfw.license;

/**
 * Static access to the licence checks of {@link LicenseUtils}.
 */
public final class LicenseUtilsFacade {

    private static final LicenseUtils LICENSE_UTILS = new LicenseUtils();

    private LicenseUtilsFacade() {
    }

    /**
     * @return the licence checks
     */
    public static LicenseUtils getLicenseUtils() {
        return LICENSE_UTILS;
    }

    /**
     * @param pFeatureName the feature name
     * @return <code>true</code> if the licence enables the feature
     * @see LicenseUtils#checkLicense(String)
     */
    public static boolean checkLicense(String pFeatureName) {
        return LICENSE_UTILS.checkLicense(pFeatureName);
    }

    /**
     * @param pFeatureName the feature name
     * @param pErrorCode the error code thrown if the feature is not enabled
     * @param pArguments the arguments of the error
     * @return <code>true</code>; otherwise the error is thrown
     * @see LicenseUtils#checkLicense(String, String, Object...)
     */
    public static boolean checkLicense(String pFeatureName, String pErrorCode, Object... pArguments) {
        return LICENSE_UTILS.checkLicense(pFeatureName, pErrorCode, pArguments);
    }

    /**
     * @param pFeatures the features
     * @return <code>true</code> if the licence enables all of them
     * @see LicenseUtils#checkLicense(LicenseInitializer.LicenseFeature...)
     */
    public static boolean checkLicense(LicenseInitializer.LicenseFeature... pFeatures) {
        return LICENSE_UTILS.checkLicense(pFeatures);
    }

    /**
     * @param pOperator whether all features or one of them are required
     * @param pAttributeName the attribute, named in the error
     * @param pFeatures the features
     * @see LicenseUtils#checkRequiredLicenseForAttribute
     */
    public static void checkRequiredLicenseForAttribute(LicenseUtils.Operator pOperator, String pAttributeName,
            LicenseInitializer.LicenseFeature... pFeatures) {
        LICENSE_UTILS.checkRequiredLicenseForAttribute(pOperator, pAttributeName, pFeatures);
    }
}
