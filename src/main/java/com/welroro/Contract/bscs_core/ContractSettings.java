/*
 * Holds contract-handling settings as public static fields that other code reads directly, each
 * starting from a declared default. initialize takes a Registry, fetches the "/CMS Settings" node
 * once, and reads one entry per setting under "Contract Settings/..." or "Task Management
 * Settings/<NAME>/actionId". It assigns the entry's int, boolean, float or string value, or a
 * fallback when the entry is absent. The five retention-mode fields also depend on
 * ResourceSettings: without individual retention support they are forced to Withhold whatever the
 * registry says. Values reflect the registry only after initialize has run, and several fallbacks
 * there differ from the field initializers.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Resource.bscs_core.ResourceSettings;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;

import java.util.logging.Logger;

/**
 * Contract related settings, read from the "/CMS Settings" registry node.
 */
public class ContractSettings {

    /**
     * Final identification string; initialize never assigns it and nothing in this class reads it.
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Replaced only when "Contract Settings/PrepaidPromotionCoverageCheckEnable" exists. Otherwise
     * initialize falls back to the field's current value, so true survives the first call and a
     * value set by an earlier call is kept.
     */
    public static boolean PREPAIDPROMOCHECKENABLE = true;

    /**
     * Read from "Contract Settings/SPCheckProduct" with the current value as fallback, so an
     * absent entry leaves true on the first call and keeps any earlier registry value on later
     * calls.
     */
    public static boolean SPCHECKPRODUCT = true;

    /**
     * Starts at -1, but initialize always assigns it: the int from "maxAnonymousNumbers", or 10
     * when that entry is absent. The -1 is therefore only visible before initialize runs.
     */
    public static int MAXANONYMOUSNUMBERS = -1;

    /**
     * Final and not read from the registry, so it stays 1 whatever initialize finds.
     */
    public static final int TAKEOVER = 1;

    /**
     * An absent "SPChange_Assign_AdditionalServices" entry gives the literal false. Unlike the
     * current-value fallbacks, this resets the field on a repeated initialize once the entry has
     * been removed.
     */
    public static boolean SPCHANGE_ASSIGN_ADDITIONALSERVICES = false;

    /**
     * Read from "RPChange_Assign_NewCoreServices"; an absent entry gives false, the same as this
     * initializer.
     */
    public static boolean RPCHANGE_ASSIGN_NEWCORESERVICES = false;

    /**
     * The registry key is "ProvisioningChangeServiceParameters", not the field name; the fallback
     * is false.
     */
    public static boolean PROVISION_CHANGE_SERVICE_PARAMETERS = false;

    /**
     * Defaults to true both here and in initialize when "SPChange_FullCoverage" is absent.
     */
    public static boolean SPCHANGE_FULLCOVERAGE = true;

    /**
     * Int read from "CheckContractOpenAmounts" with 0 as the fallback; the registry value is taken
     * as given, with no range check.
     */
    public static int CHECK_CONTRACT_OPENAMOUNTS = 0;

    /**
     * Int read from "CheckPaymentResponsibleOpenAmounts"; 0 when absent, and no range check is
     * made.
     */
    public static int CHECK_PAYMENTRESPONSIBLE_OPENAMOUNTS = 0;

    /**
     * Driven by the registry key "AllowMicrocellForExternalRating"; false when absent.
     */
    public static boolean ALLOW_IMC_EXTERNAL_RATING = false;

    /**
     * Fallback 5 in initialize matches this initializer, so an empty registry leaves it unchanged.
     */
    public static int MAXINDIVIDUALMICROCELLS = 5;

    /**
     * Read from "maxIndividualMicroCellMembers"; the fallback of 10 matches this initializer.
     */
    public static int MAXINDIVIDUALMICROCELLMEMBERS = 10;

    /**
     * Taken as the raw string from "IndividualMicroCellClosure" via getValue, with no check of its
     * content; "UW" when absent.
     */
    public static String INDIVIDUALMICROCELLCLOSURE = "UW";

    /**
     * Filled from floatValue and widened to double. A registry value of 1.1 therefore arrives as
     * 1.100000023841858, not exactly 1.1, which matters for equality comparisons.
     */
    public static double INDIVIDUALMICROCELLDEFAULTSCALINGFACTOR = 1.0;

    /**
     * Read from "IndividualMicroCellCheckOrigin"; true when absent, the same as here.
     */
    public static boolean INDIVIDUALMICROCELLCHECKORIGIN = true;

    /**
     * Read from "IndividualMicroCellCheckDestination"; true when absent.
     */
    public static boolean INDIVIDUALMICROCELLCHECKDESTINATION = true;

    /**
     * Declared true, but initialize assigns false when "maximumFreeUnitsAllowed_check" is absent.
     * After initialize the effective default is false.
     */
    public static boolean MAXIMUMFREEUNITSALLOWEDCHECK = true;

    /**
     * Boolean from "ShowAllUnlimitedCarryoverFU"; false when absent.
     */
    public static boolean SHOWALLUNLIMITEDCARRYOVERFU = false;

    /**
     * Int from "NumOfMonthsDisplayExpiredFU"; 0 when absent, and negative registry values are not
     * rejected.
     */
    public static int NUMOFMONTHSDISPLAYEXPIREDFU = 0;

    /**
     * Also read through floatValue, so the float-to-double widening shown for the default scaling
     * factor applies here too.
     */
    public static double INDIVIDUALMICROCELLCHECKSCALINGFACTOR = 1.0;

    /**
     * Read from the key "CHECKFORFIRSTBCHRUN"; false when absent.
     */
    public static boolean CHECKFORFIRSTBCHRUN = false;

    // Task Management Settings
    public static int CONTRACT_ACTIVATION = 1;

    /**
     * Like every action id in this class, it is replaced only when "Task Management
     * Settings/<FIELD_NAME>/actionId" exists, and the key segment spells the field name exactly.
     * Renaming a field therefore requires changing its key string in initialize too.
     */
    public static int CONTRACT_DEACTIVATION = 2;

    public static int CONTRACT_REACTIVATION = 3;

    public static int CONTRACT_SUSPENSION = 4;

    public static int CONTRACT_TRANSITION = 5;

    public static int PRODUCT_RESOURCE_CHANGE = 6;

    public static int CARRIER_CHANGE = 7;

    public static int PRODUCTELEMENT_ADDITION = 8;

    public static int PRODUCTELEMENT_DELETION = 9;

    /**
     * Its registry path repeats the full field name; with no entry it keeps 70.
     */
    public static int PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE = 70;

    public static int PRODUCTELEMENT_STATUS_CHANGE = 10;

    public static int PRODUCTELEMENT_PARAMETER_CHANGE = 11;

    public static int PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE = 12;

    public static int GROUP_MEMBERSHIP_REGISTER = 21;

    public static int GROUP_MEMBERSHIP_DELETION = 22;

    public static int GROUP_MEMBERSHIP_CHANGE = 23;

    /**
     * Overridable through "Task Management Settings/PRODUCTELEMENT_INTERROGATION/actionId"; it
     * keeps 24 when that entry is absent.
     */
    public static int PRODUCTELEMENT_INTERROGATION = 24;

    /**
     * The registry key is spelled exactly like the field name; the fallback is 5.
     */
    public static int MAXEXTERNALCONTRACTSINVPNERROMESSAGE = 5;

    /**
     * Same key convention and fallback of 5 as the external-contracts limit.
     */
    public static int MAXINTERNALCONTRACTSINVPNERROMESSAGE = 5;

    /**
     * Action id 44 unless the registry supplies another.
     */
    public static int PRODUCTELEMENT_ATTR_ADDITION = 44;

    /**
     * Action id 45 unless the registry supplies another.
     */
    public static int PRODUCTELEMENT_ATTR_SET = 45;

    /**
     * Restricted by initialize to "O", "R" or "D". Any other registry text, including "o" because
     * String.equals is case-sensitive, is replaced.
     */
    public static String DEFAULT_IMPL_SERV_PAYM_TYPE = "O";

    /**
     * Starts at 0, but initialize assigns 1 when "DEFAULT_ACCFEE_OVW_PRD" is absent, so after
     * initialize the default is 1.
     */
    public static int DEFAULT_ACCFEE_OVW_PRD = 0;

    /**
     * Raw string from the registry with no validation, unlike the payment type; "A" when absent.
     */
    public static String DEFAULT_ACCFEE_OVW_TYPE = "A";

    /**
     * Starts at 0, but initialize assigns 1 when the entry is absent.
     */
    public static int DEFAULT_ADVANCE_ACCESS_OVW_PRD = 0;

    /**
     * Raw string, "A" when absent; no allowed-value check is made.
     */
    public static String DEFAULT_ADVANCE_ACCESS_OVW_TYPE = "A";

    /**
     * Key "TransferOverwrittenFeesDuringTakeover"; false when absent.
     */
    public static boolean TRANSFER_OVW_FEES = false;

    /**
     * Key "TakeoverFeesWithPeriodOfOne"; true when absent.
     */
    public static boolean TAKEOVER_FEES_WITH_PERIOD_OF_ONE = true;

    /**
     * Key "TransferEventServicesDuringTakeover"; false when absent.
     */
    public static boolean TRANSFER_EVENT_SERVICES = false;

    /**
     * Falls back to its current value, so an absent entry keeps false on the first call and keeps
     * any earlier registry value on later calls.
     */
    public static boolean CHECK_FOR_PARAMETER_CHANGE = false;

    /**
     * Int from "implicitServicesExpirationInterval"; 30 when absent. Its unit is decided by the
     * code that reads it.
     */
    public static int IMPLICIT_SERVICES_EXPIRATION_INTERVAL = 30;

    /**
     * First setting read by initialize; the fallback of 1 matches this initializer.
     */
    public static int MAX_SIM_CARDS = 1;

    /**
     * Key "AlternateDefaultAccfeeOvwValidFrom"; false when absent.
     */
    public static boolean ALTERNATE_DEFAULT_ACCFEE_OVW_VALID_FROM = false;

    /**
     * Assigned through an inverted ternary (null check first), which yields the same result as the
     * other boolean reads: false when absent.
     */
    public static boolean RESET_OVW_RECUR_CHARGES_WHEN_RP_CHANGES = false;

    // Action id as parameter to mean 'any action possible'
    public static final int ANY_ACTION = 0;

    /**
     * Must run before other code relies on registry values, because the fields are read directly.
     * Settings are independent of one another, so their order does not matter, except that the
     * retention modes consult ResourceSettings at call time. Calling it again re-reads everything,
     * but fields with current-value fallbacks keep earlier results when entries vanish.
     */
    public static void initialize(Registry pDict) {

        // Start is logged at info, while the closing message and the invalid payment-type notice
        // use fine. Under java.util.logging's default INFO level, only the start message appears
        // unless logging is configured lower.
        Logger lLogger = Logger.getLogger("SystemLog");
        lLogger.info(" Initializing Contract settings.");

        // Fetched once; every later getEntry path is relative to this node.
        RegistryNode lRegistryNode = pDict.getNode("/CMS Settings");
        // The single variable lRegistryEntry is reused for every lookup. Each assignment consumes
        // it immediately after it is set, so no value leaks from one setting to the next.
        RegistryEntry lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/maxSIMCards");
        MAX_SIM_CARDS = lRegistryEntry != null ? lRegistryEntry.intValue() : 1;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/maxAnonymousNumbers");
        // With no entry the field becomes 10, not its declared -1.
        MAXANONYMOUSNUMBERS = lRegistryEntry != null ? lRegistryEntry.intValue()
                : 10;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/maxIndividualMicroCells");
        MAXINDIVIDUALMICROCELLS = lRegistryEntry != null ? lRegistryEntry
                .intValue() : 5;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/maximumFreeUnitsAllowed_check");
        // An absent entry gives false, overriding the declared true.
        MAXIMUMFREEUNITSALLOWEDCHECK = lRegistryEntry != null ? lRegistryEntry
                .booleanValue() : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/NumOfMonthsDisplayExpiredFU");
        NUMOFMONTHSDISPLAYEXPIREDFU = lRegistryEntry != null ? lRegistryEntry
                .intValue() : 0;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/ShowAllUnlimitedCarryoverFU");
        SHOWALLUNLIMITEDCARRYOVERFU = lRegistryEntry != null ? lRegistryEntry
                .booleanValue() : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/maxIndividualMicroCellMembers");

        MAXINDIVIDUALMICROCELLMEMBERS = lRegistryEntry != null ? lRegistryEntry
                .intValue() : 10;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/maxCustomerLevelBNumbers");
        // The fallback is 10, while the field is declared as 20 further down; after initialize an
        // absent entry means 10.
        MAXCUSTOMERLEVELBNUMBERS = lRegistryEntry != null ? lRegistryEntry
                .intValue() : 10;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/maxContractLevelBNumbers");
        // The contract-level limit likewise falls back to 10 instead of its declared 20.
        MAXCONTRACTLEVELBNUMBERS = lRegistryEntry != null ? lRegistryEntry
                .intValue() : 10;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/IndividualMicroCellDefaultScalingFactor");
        // Example: a stored 0.5 is exact in float and arrives as 0.5, while 0.3 arrives as
        // 0.30000001192092896.
        INDIVIDUALMICROCELLDEFAULTSCALINGFACTOR = lRegistryEntry != null
                ? lRegistryEntry.floatValue() : 1.0;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/IndividualMicroCellCheckScalingFactor");
        INDIVIDUALMICROCELLCHECKSCALINGFACTOR = lRegistryEntry != null
                ? lRegistryEntry.floatValue() : 1.0;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/IndividualMicroCellClosure");
        // getValue returns the entry's text unchanged, so whitespace or case in the registry flows
        // straight into the field.
        INDIVIDUALMICROCELLCLOSURE = lRegistryEntry != null ? lRegistryEntry
                .getValue() : "UW";

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/IndividualMicroCellCheckOrigin");
        INDIVIDUALMICROCELLCHECKORIGIN = lRegistryEntry != null ? lRegistryEntry
                .booleanValue() : true;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/IndividualMicroCellCheckDestination");
        INDIVIDUALMICROCELLCHECKDESTINATION = lRegistryEntry != null
                ? lRegistryEntry.booleanValue()
                : true;

        // Without individual resource retention support all retention modes are Withhold
        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_PRODUCT_PORT_RETENTION_MODE");

        // isIndividualResourceRetentionSupported is asked once per retention setting. The entry
        // has already been looked up either way but is used only in the supported branch, where
        // from_int converts its int, and NoRetention applies when it is absent.
        if (ResourceSettings.isIndividualResourceRetentionSupported()) {
            DEFAULT_PRODUCT_PORT_RETENTION_MODE = lRegistryEntry != null
                    ? ResourceRetentionTypeI.from_int(lRegistryEntry.intValue())
                    : ResourceRetentionTypeI.NoRetention;
        } else {
            // Withhold overwrites whatever the field held, so a later initialize without support
            // also discards modes taken from the registry earlier.
            DEFAULT_PRODUCT_PORT_RETENTION_MODE = ResourceRetentionTypeI.Withhold;
        }

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE");

        if (ResourceSettings.isIndividualResourceRetentionSupported()) {
            // Same pattern as the port mode: registry int through from_int when supported,
            // NoRetention when absent, Withhold when unsupported.
            DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE = lRegistryEntry != null
                    ? ResourceRetentionTypeI.from_int(lRegistryEntry.intValue())
                    : ResourceRetentionTypeI.NoRetention;
        } else {
            DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE = ResourceRetentionTypeI.Withhold;
        }

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE");

        if (ResourceSettings.isIndividualResourceRetentionSupported()) {
            DEFAULT_PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE = lRegistryEntry != null
                    ? ResourceRetentionTypeI.from_int(lRegistryEntry.intValue())
                    : ResourceRetentionTypeI.NoRetention;
        } else {
            DEFAULT_PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE = ResourceRetentionTypeI.Withhold;
        }

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE");

        if (ResourceSettings.isIndividualResourceRetentionSupported()) {
            DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE = lRegistryEntry != null
                    ? ResourceRetentionTypeI.from_int(lRegistryEntry.intValue())
                    : ResourceRetentionTypeI.NoRetention;
        } else {
            DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE = ResourceRetentionTypeI.Withhold;
        }

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE");

        if (ResourceSettings.isIndividualResourceRetentionSupported()) {
            DEFAULT_PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE = lRegistryEntry != null
                    ? ResourceRetentionTypeI.from_int(lRegistryEntry.intValue())
                    : ResourceRetentionTypeI.NoRetention;
        } else {
            DEFAULT_PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE = ResourceRetentionTypeI.Withhold;
        }

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/CHECKFORFIRSTBCHRUN");
        CHECKFORFIRSTBCHRUN = lRegistryEntry != null ? lRegistryEntry
                .booleanValue() : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/SPCheckProduct");
        // The field's own value is the fallback; since it is declared true, an empty registry
        // keeps true.
        SPCHECKPRODUCT = lRegistryEntry != null ? lRegistryEntry.booleanValue()
                : SPCHECKPRODUCT;

        lRegistryEntry = lRegistryNode.getEntry("Contract Settings/PrepaidPromotionCoverageCheckEnable");
        PREPAIDPROMOCHECKENABLE = lRegistryEntry != null ? lRegistryEntry.booleanValue() : PREPAIDPROMOCHECKENABLE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/CONTRACT_ACTIVATION/actionId");
        // Example: an entry of 101 makes CONTRACT_ACTIVATION 101; with no entry it stays 1 on a
        // first call, or keeps an earlier registry value on a repeated call.
        CONTRACT_ACTIVATION = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : CONTRACT_ACTIVATION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/CONTRACT_DEACTIVATION/actionId");
        CONTRACT_DEACTIVATION = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : CONTRACT_DEACTIVATION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/CONTRACT_REACTIVATION/actionId");
        CONTRACT_REACTIVATION = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : CONTRACT_REACTIVATION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/CONTRACT_SUSPENSION/actionId");
        CONTRACT_SUSPENSION = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : CONTRACT_SUSPENSION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/CONTRACT_TRANSITION/actionId");
        CONTRACT_TRANSITION = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : CONTRACT_TRANSITION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCT_RESOURCE_CHANGE/actionId");
        PRODUCT_RESOURCE_CHANGE = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : PRODUCT_RESOURCE_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/CARRIER_CHANGE/actionId");
        CARRIER_CHANGE = (lRegistryEntry != null) ? lRegistryEntry.intValue()
                : CARRIER_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_ADDITION/actionId");
        PRODUCTELEMENT_ADDITION = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : PRODUCTELEMENT_ADDITION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_DELETION/actionId");
        PRODUCTELEMENT_DELETION = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : PRODUCTELEMENT_DELETION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE/actionId");
        PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE = (lRegistryEntry != null)
                ? lRegistryEntry.intValue()
                : PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_STATUS_CHANGE/actionId");
        PRODUCTELEMENT_STATUS_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : PRODUCTELEMENT_STATUS_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_INTERROGATION/actionId");
        PRODUCTELEMENT_INTERROGATION = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : PRODUCTELEMENT_INTERROGATION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_PARAMETER_CHANGE/actionId");
        PRODUCTELEMENT_PARAMETER_CHANGE = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : PRODUCTELEMENT_PARAMETER_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE/actionId");
        PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE = (lRegistryEntry != null)
                ? lRegistryEntry.intValue()
                : PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_ATTR_ADDITION/actionId");
        PRODUCTELEMENT_ATTR_ADDITION = (lRegistryEntry != null)
                ? lRegistryEntry.intValue() : PRODUCTELEMENT_ATTR_ADDITION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCTELEMENT_ATTR_SET/actionId");
        PRODUCTELEMENT_ATTR_SET = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : PRODUCTELEMENT_ATTR_SET;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/GROUP_MEMBERSHIP_REGISTER/actionId");
        GROUP_MEMBERSHIP_REGISTER = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : GROUP_MEMBERSHIP_REGISTER;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/GROUP_MEMBERSHIP_DELETION/actionId");
        GROUP_MEMBERSHIP_DELETION = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : GROUP_MEMBERSHIP_DELETION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/GROUP_MEMBERSHIP_CHANGE/actionId");
        GROUP_MEMBERSHIP_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : GROUP_MEMBERSHIP_CHANGE;

        // RATE_PLAN_CHANGE and other fields used here are declared below initialize. All static
        // initializers run at class initialization, before any static method can execute, so this
        // fallback sees the declared 16.
        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/RATE_PLAN_CHANGE/actionId");
        RATE_PLAN_CHANGE = (lRegistryEntry != null) ? lRegistryEntry.intValue()
                : RATE_PLAN_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/MICROCELL_ADDITION/actionId");
        MICROCELL_ADDITION = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : MICROCELL_ADDITION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/MICROCELL_DELETION/actionId");
        MICROCELL_DELETION = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : MICROCELL_DELETION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/CONTRACT_PARAMETERS_SET/actionId");
        CONTRACT_PARAMETERS_SET = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : CONTRACT_PARAMETERS_SET;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/GLOBAL_IOT_ADDITION/actionId");
        GLOBAL_IOT_ADDITION = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : GLOBAL_IOT_ADDITION;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/INVISIBLE_NUMBER_CHANGE/actionId");
        INVISIBLE_NUMBER_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : INVISIBLE_NUMBER_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/GROUP_MAINTAINANCE_CHANGE/actionId");
        GROUP_MAINTAINANCE_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : GROUP_MAINTAINANCE_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/SL_CHANGE_TRIAL_DATE/actionId");
        SL_CHANGE_TRIAL_DATE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : SL_CHANGE_TRIAL_DATE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/SERVICE_PACKAGE_CHANGE/actionId");
        SERVICE_PACKAGE_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : SERVICE_PACKAGE_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/SERVICE_PROFILE_CHANGE/actionId");
        SERVICE_PROFILE_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : SERVICE_PROFILE_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/MAIN_DN_FLAG_CHANGE/actionId");
        MAIN_DN_FLAG_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : MAIN_DN_FLAG_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/MICROCELL_CHANGE_PARAMETERS/actionId");
        MICROCELL_CHANGE_PARAMETERS = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : MICROCELL_CHANGE_PARAMETERS;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/MICROCELL_CHANGE_NUMBERS/actionId");
        MICROCELL_CHANGE_NUMBERS = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : MICROCELL_CHANGE_NUMBERS;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCT_DN_CHANGE/actionId");
        PRODUCT_DN_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : PRODUCT_DN_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCT_SM_CHANGE/actionId");
        PRODUCT_SM_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : PRODUCT_SM_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PRODUCT_PORT_CHANGE/actionId");
        PRODUCT_PORT_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : PRODUCT_PORT_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Task Management Settings/PORT_SWITCH_CHANGE/actionId");
        PORT_SWITCH_CHANGE = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : PORT_SWITCH_CHANGE;

        // Each resource-specific addition and deletion id follows the same rule: overridden when
        // its actionId entry exists, otherwise kept.
        lRegistryEntry = lRegistryNode.getEntry("Task Management Settings/PRODUCTELEMENT_PORT_ADDITION/actionId");
        PRODUCTELEMENT_PORT_ADDITION = (lRegistryEntry != null) ?  lRegistryEntry.intValue() : PRODUCTELEMENT_PORT_ADDITION;

        lRegistryEntry = lRegistryNode.getEntry("Task Management Settings/PRODUCTELEMENT_SM_ADDITION/actionId");
        PRODUCTELEMENT_SM_ADDITION = (lRegistryEntry != null) ?  lRegistryEntry.intValue() : PRODUCTELEMENT_SM_ADDITION;

        lRegistryEntry = lRegistryNode.getEntry("Task Management Settings/PRODUCTELEMENT_DN_ADDITION/actionId");
        PRODUCTELEMENT_DN_ADDITION = (lRegistryEntry != null) ?  lRegistryEntry.intValue() : PRODUCTELEMENT_DN_ADDITION;

        lRegistryEntry = lRegistryNode.getEntry("Task Management Settings/PRODUCTELEMENT_PORT_DELETION/actionId");
        PRODUCTELEMENT_PORT_DELETION = (lRegistryEntry != null) ?  lRegistryEntry.intValue() : PRODUCTELEMENT_PORT_DELETION;

        lRegistryEntry = lRegistryNode.getEntry("Task Management Settings/PRODUCTELEMENT_SM_DELETION/actionId");
        PRODUCTELEMENT_SM_DELETION = (lRegistryEntry != null) ?  lRegistryEntry.intValue() : PRODUCTELEMENT_SM_DELETION;

        lRegistryEntry = lRegistryNode.getEntry("Task Management Settings/PRODUCTELEMENT_DN_DELETION/actionId");
        PRODUCTELEMENT_DN_DELETION = (lRegistryEntry != null) ?  lRegistryEntry.intValue() : PRODUCTELEMENT_DN_DELETION;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/SPChange_Assign_AdditionalServices");
        SPCHANGE_ASSIGN_ADDITIONALSERVICES = (lRegistryEntry != null) ? lRegistryEntry
                .booleanValue() : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/RPChange_Assign_NewCoreServices");
        RPCHANGE_ASSIGN_NEWCORESERVICES = (lRegistryEntry != null) ? lRegistryEntry
                .booleanValue() : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/ProvisioningChangeServiceParameters");
        PROVISION_CHANGE_SERVICE_PARAMETERS = (lRegistryEntry != null)
                ? lRegistryEntry.booleanValue()
                : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/SPChange_FullCoverage");
        SPCHANGE_FULLCOVERAGE = (lRegistryEntry != null) ? lRegistryEntry
                .booleanValue() : true;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/CheckContractOpenAmounts");
        CHECK_CONTRACT_OPENAMOUNTS = (lRegistryEntry != null) ? lRegistryEntry
                .intValue() : 0;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/CheckPaymentResponsibleOpenAmounts");
        CHECK_PAYMENTRESPONSIBLE_OPENAMOUNTS = (lRegistryEntry != null)
                ? lRegistryEntry.intValue()
                : 0;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/AllowMicrocellForExternalRating");
        ALLOW_IMC_EXTERNAL_RATING = (lRegistryEntry != null) ? lRegistryEntry
                .booleanValue() : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/AMPSServiceSubscriptionIdentifier");
        // Text from "AMPSServiceSubscriptionIdentifier", with the current string as the fallback,
        // so the declared pattern stays unless the registry supplies one.
        SERVICE_SUBSCRIBER_IDENTIFIER = (lRegistryEntry != null)
                ? lRegistryEntry.getValue()
                : SERVICE_SUBSCRIBER_IDENTIFIER;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/Lock_PROFILE_SERVICE_ForUpdate");
        // Key "Lock_PROFILE_SERVICE_ForUpdate"; false when absent.
        LOCK_PROFILE_SERVICE_FORUPDATE = (lRegistryEntry != null)
                ? lRegistryEntry.booleanValue()
                : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/RateplanAvailabilityPeriodCheckAgainstContractActivationDate");
        // Boolean from "RateplanAvailabilityPeriodCheckAgainstContractActivationDate"; false when
        // absent.
        RATEPLAN_AVAIL_PERIOD_CHECK_AGAINST_CONTR_ACTIV_DATE = (lRegistryEntry != null)
                ? lRegistryEntry.booleanValue()
                : false;

        // Only "O", "R" and "D" are accepted, anything else falls back to postpaid ("O")
        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/implServDefaultPaymentType");
        if (lRegistryEntry != null) {
            // The registry text is stored first and checked afterwards, so the field ends holding
            // either an accepted code or "O".
            DEFAULT_IMPL_SERV_PAYM_TYPE = lRegistryEntry.getValue();
            if (!(DEFAULT_IMPL_SERV_PAYM_TYPE.equals("O")
                    || DEFAULT_IMPL_SERV_PAYM_TYPE.equals("R")
                    || DEFAULT_IMPL_SERV_PAYM_TYPE.equals("D"))) {

                // Logged at fine, so with default logging an invalid value is replaced without any
                // visible message.
                lLogger.fine(
                        "Wrong value in Registry for implServDefaultPaymentType: "
                                + DEFAULT_IMPL_SERV_PAYM_TYPE
                                + ". Implicit services payment type set to postpaid.");
                DEFAULT_IMPL_SERV_PAYM_TYPE = "O";
            }

        } else {
            // An absent entry also forces "O", so, unlike current-value fallbacks, this field
            // never keeps a value from an earlier call.
            DEFAULT_IMPL_SERV_PAYM_TYPE = "O";
        }

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/MAXEXTERNALCONTRACTSINVPNERROMESSAGE");
        MAXEXTERNALCONTRACTSINVPNERROMESSAGE = lRegistryEntry != null
                ? lRegistryEntry.intValue()
                : 5;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/MAXINTERNALCONTRACTSINVPNERROMESSAGE");
        MAXINTERNALCONTRACTSINVPNERROMESSAGE = lRegistryEntry != null
                ? lRegistryEntry.intValue()
                : 5;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_ACCFEE_OVW_PRD");
        // Fallback 1 here differs from the declared 0.
        DEFAULT_ACCFEE_OVW_PRD = lRegistryEntry != null
                ? lRegistryEntry.intValue()
                : 1;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_ACCFEE_OVW_TYPE");
        DEFAULT_ACCFEE_OVW_TYPE = lRegistryEntry != null
                ? lRegistryEntry.getValue()
                : "A";

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_ADVANCE_ACCESS_OVW_PRD");
        // Fallback 1 here differs from the declared 0.
        DEFAULT_ADVANCE_ACCESS_OVW_PRD = lRegistryEntry != null
                ? lRegistryEntry.intValue()
                : 1;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/DEFAULT_ADVANCE_ACCESS_OVW_TYPE");
        DEFAULT_ADVANCE_ACCESS_OVW_TYPE = lRegistryEntry != null
                ? lRegistryEntry.getValue()
                : "A";

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/TransferOverwrittenFeesDuringTakeover");
        TRANSFER_OVW_FEES = lRegistryEntry != null
                ? lRegistryEntry.booleanValue()
                : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/TransferEventServicesDuringTakeover");
        TRANSFER_EVENT_SERVICES = lRegistryEntry != null
                ? lRegistryEntry.booleanValue()
                : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/TakeoverFeesWithPeriodOfOne");
        TAKEOVER_FEES_WITH_PERIOD_OF_ONE = lRegistryEntry != null
                ? lRegistryEntry.booleanValue()
                : true;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/CHECK_FOR_PARAMETER_CHANGE");
        // Current-value fallback, so an earlier registry result persists when the entry
        // disappears.
        CHECK_FOR_PARAMETER_CHANGE = lRegistryEntry != null
                ? lRegistryEntry.booleanValue()
                : CHECK_FOR_PARAMETER_CHANGE;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/implicitServicesExpirationInterval");
        IMPLICIT_SERVICES_EXPIRATION_INTERVAL = lRegistryEntry != null
                ? lRegistryEntry.intValue()
                : 30;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/AlternateDefaultAccfeeOvwValidFrom");
        ALTERNATE_DEFAULT_ACCFEE_OVW_VALID_FROM = lRegistryEntry != null
                ? lRegistryEntry.booleanValue()
                : false;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/delayOfUDRRejectionCausedByPendingRequest");
        // Fallback 1 differs from the declared 0, so after initialize the default is 1.
        DELAY_OF_UDR_REJECTION_CAUSE_BY_PENDING_REQUEST = lRegistryEntry != null
                ? lRegistryEntry.intValue()
                : 1;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/maxRetryCountBeforePermanentUDRRejection");
        // Fallback 0 differs from the declared 10, so after initialize an absent entry gives 0.
        MAX_RETRY_COUNT_BEFORE_PERMANENT_UDR_REJECTION = lRegistryEntry != null
                ? lRegistryEntry.intValue()
                : 0;

        lRegistryEntry = lRegistryNode
                .getEntry("Contract Settings/resetOverwrittenRecurringChargesWhenRPChanges");
        // Written as "== null ? false", which gives the same outcome as the "!= null" form used
        // elsewhere.
        RESET_OVW_RECUR_CHARGES_WHEN_RP_CHANGES = lRegistryEntry == null ? false
                : lRegistryEntry.booleanValue();

        // Reached only when every lookup above completed; logged at fine, so it is hidden under
        // the default level.
        lLogger.fine(" Contract settings OK.");
    }

    /**
     * Action id 34, overridable through "CONTRACT_PARAMETERS_SET/actionId".
     */
    public static int CONTRACT_PARAMETERS_SET = 34;

    /**
     * Always overwritten by initialize: from_int of the registry int, NoRetention, or Withhold
     * depending on retention support and entry presence.
     */
    public static ResourceRetentionTypeI DEFAULT_PRODUCT_PORT_RETENTION_MODE = ResourceRetentionTypeI.NoRetention;

    public static ResourceRetentionTypeI DEFAULT_PRODUCT_STORAGEMEDIUM_RETENTION_MODE = ResourceRetentionTypeI.NoRetention;

    public static ResourceRetentionTypeI DEFAULT_PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE = ResourceRetentionTypeI.NoRetention;

    public static ResourceRetentionTypeI DEFAULT_PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE = ResourceRetentionTypeI.NoRetention;

    public static ResourceRetentionTypeI DEFAULT_PRODUCTELEMENT_PORT_RETENTION_MODE = ResourceRetentionTypeI.NoRetention;

    /**
     * Action id overridable through "GLOBAL_IOT_ADDITION/actionId".
     */
    public static int GLOBAL_IOT_ADDITION = 35;

    /**
     * The registry key keeps the same spelling, "GROUP_MAINTAINANCE_CHANGE"; correcting the
     * spelling in only one place would stop the override from being found.
     */
    public static int GROUP_MAINTAINANCE_CHANGE = 37;

    public static int INVISIBLE_NUMBER_CHANGE = 36;

    public static int MAIN_DN_FLAG_CHANGE = 41;

    /**
     * Declared 20, but initialize assigns 10 when its entry is absent.
     */
    public static int MAXCONTRACTLEVELBNUMBERS = 20;

    /**
     * Declared 20, but initialize assigns 10 when its entry is absent.
     */
    public static int MAXCUSTOMERLEVELBNUMBERS = 20;

    public static int MICROCELL_ADDITION = 18;

    /**
     * Kept at 20002 unless "MICROCELL_CHANGE_NUMBERS/actionId" is present.
     */
    public static int MICROCELL_CHANGE_NUMBERS = 20002;

    /**
     * Kept at 20001 unless "MICROCELL_CHANGE_PARAMETERS/actionId" is present.
     */
    public static int MICROCELL_CHANGE_PARAMETERS = 20001;

    public static int MICROCELL_DELETION = 19;

    /**
     * Final and never read from the registry, so it stays 0.
     */
    public static final int NO_DEPENDENT_REQUEST = 0;

    /**
     * Overridable through "PORT_SWITCH_CHANGE/actionId".
     */
    public static int PORT_SWITCH_CHANGE = 6004;

    /**
     * The addition and deletion ids for each resource kind are read separately, so overriding one
     * does not move its counterpart.
     */
    public static int PRODUCTELEMENT_DN_ADDITION = 13001;

    public static int PRODUCT_DN_CHANGE = 6001;

    public static int PRODUCTELEMENT_DN_DELETION = 14001;

    public static int PRODUCTELEMENT_PORT_ADDITION = 13003;

    public static int PRODUCT_PORT_CHANGE = 6003;

    public static int PRODUCTELEMENT_PORT_DELETION = 14003;

    public static int PRODUCT_SM_CHANGE = 6002;

    public static int PRODUCTELEMENT_SM_ADDITION = 13002;

    public static int PRODUCTELEMENT_SM_DELETION = 14002;

    /**
     * Each value equals its constant's name. The registry paths in initialize differ from these,
     * carrying a "DEFAULT_" prefix under "Contract Settings/".
     */
    public static final String PRODUCT_STORAGEMEDIUM_RETENTION_MODE = "PRODUCT_STORAGEMEDIUM_RETENTION_MODE";

    public static final String PRODUCT_PORT_RETENTION_MODE = "PRODUCT_PORT_RETENTION_MODE";

    public static final String PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE = "PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE";

    public static final String PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE = "PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE";

    public static final String PRODUCTELEMENT_PORT_RETENTION_MODE = "PRODUCTELEMENT_PORT_RETENTION_MODE";

    /**
     * Plural name with no matching mode field in this class; initialize does not read it.
     */
    public static final String PRODUCT_STORAGEMEDIUMS_RETENTION_MODES = "PRODUCT_STORAGEMEDIUMS_RETENTION_MODES";

    public static int RATE_PLAN_CHANGE = 16;

    public static int SERVICE_PACKAGE_CHANGE = 39;

    public static int SERVICE_PROFILE_CHANGE = 40;

    /**
     * Replaced only when "AMPSServiceSubscriptionIdentifier" exists; otherwise this text is kept
     * as it is.
     */
    public static String SERVICE_SUBSCRIBER_IDENTIFIER = "AMPT11B*****S***";

    public static int SL_CHANGE_TRIAL_DATE = 38;

    /**
     * Read from "Lock_PROFILE_SERVICE_ForUpdate"; false when absent.
     */
    public static boolean LOCK_PROFILE_SERVICE_FORUPDATE = false;

    /**
     * Read as a boolean; false when absent, the same as here.
     */
    public static boolean RATEPLAN_AVAIL_PERIOD_CHECK_AGAINST_CONTR_ACTIV_DATE = false;

    /**
     * Declared 0, but initialize assigns 1 when "delayOfUDRRejectionCausedByPendingRequest" is
     * absent.
     */
    public static int DELAY_OF_UDR_REJECTION_CAUSE_BY_PENDING_REQUEST = 0;

    /**
     * Declared 10, but initialize assigns 0 when "maxRetryCountBeforePermanentUDRRejection" is
     * absent.
     */
    public static int MAX_RETRY_COUNT_BEFORE_PERMANENT_UDR_REJECTION = 10;

    /**
     * Final and not read from the registry, so it is always 1.
     */
    public final static int MIN_REQUEUING_DELAY = 1;
}
