package com.welroro.ccb.sfw.license;

import java.util.Collections;
import java.util.Set;

/**
 * The licence of the installation: the features it enables. No licence is installed with this
 * server, so no feature is enabled and every licence check refuses.
 */
public final class LicenseInitializer {

    /**
     * The features a licence can enable.
     */
    public enum LicenseFeature {
        LHS_BSCS_APPLY_BUSINESS_UNIT,
        LHS_BSCS_BILLCYLE_AT_BA_SUPPORT,
        LHS_BSCS_BILL_CYCLES_BY_BUSINESS_UNIT,
        LHS_BSCS_CHARGES_FOR_ADD_ONS,
        LHS_BSCS_COLLECTIBLE_BA_TYPE,
        LHS_BSCS_COMMAND_AUDIT_INFO,
        LHS_BSCS_CONTROL_GROUP_BILL_RUN,
        LHS_BSCS_CORRECTIVE_INVOICE,
        LHS_BSCS_CREATE_TICKLER_CUSTOMER_READ,
        LHS_BSCS_CRM_INTEGRATION_SOLUTION,
        LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING,
        LHS_BSCS_DYNAMIC_CONFIGURATION_IN_TEH,
        LHS_BSCS_ENHANCEMENT_ON_ORDERTRAILER,
        LHS_BSCS_EXTENDED_LENGTH_OF_CUSTOMER_NAMES,
        LHS_BSCS_HANDLING_RIGID_CUSTCODE_CSLEVEL,
        LHS_BSCS_INDIVIDUAL_CHARGING,
        LHS_BSCS_INVOICE_REFERENCE_NUMBER,
        LHS_BSCS_MULTI_CURRENCY,
        LHS_BSCS_MULTI_SIM_SUPPORT,
        LHS_BSCS_MVNO_SUPPORT,
        LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES,
        LHS_BSCS_NORTH_AMERICAN_TAXATION,
        LHS_BSCS_OVW_CHARGES_HIST_ENHANCEMENT,
        LHS_BSCS_OVW_RECURRING_CHARGES_PRORATION,
        LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL,
        LHS_BSCS_PROMOTIONS_LOGIC,
        LHS_BSCS_PRORATION_TYPE_MIXED,
        LHS_BSCS_REPOSITORY_FOR_RESOURCES,
        LHS_BSCS_RESOURCE_MANAGEMENT_SOLUTION,
        LHS_BSCS_SERVICE_SUBSCRIPTION_PROVISIONING,
        LHS_BSCS_SUBSCRIBER_EXT_DATA,
        LHS_BSCS_TAP_TEST_FILE_BASED_ON_COMPLEX_CONDITION,
        LHS_BSCS_TAX_LEVEL_TAX_APPLICATION_BY_USAGE,
        LHS_BSCS_WPOFU_SPLIT_BILLING;

        /**
         * @return the name of the feature as licence checks take it
         */
        public String getName() {
            return name();
        }
    }

    private LicenseInitializer() {
    }

    /**
     * @return the names of the features the installed licence enables: none, as no licence is
     *         installed
     */
    public static Set<String> getLicensedFeatures() {
        return Collections.emptySet();
    }
}
