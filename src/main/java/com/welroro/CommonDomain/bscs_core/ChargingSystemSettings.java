package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryNode;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * This container class holds settings which cause changes in CS system.
 * </p>
 *
 */
public class ChargingSystemSettings {

    /**
	 * Version identifier of this class.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/ChargingSystemSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Transaction type used in the balance adjustment synchronization.
     */
	public static String CS_TRANSACTION_TYPE_BALANCE_ADJUSTMENT = "0000000003";

    /**
     * Limit of the services/content bundles a contract can be assigned. The value
     * is 2 by default and may be changed in the registry.
     */
    public static int CONTRACT_PROMOTION_PLANS_LIMIT = 2;

    /**
     * Default value of the contract activation reason.
     */
    public static String DEFAULT_CONTRACT_ACTIVATION_REASON = "ACT";

    /**
     * Flag indicating whether day in expiration date should be taken into account
     * when prepaid LC expiration dates are generated. If the flag is not present
     * in registry it is set to false.
     */
    public static boolean IS_INCLUDE_DAY_IN_PREPAID_LC_EXP_DATES = false;

    /**
     * This method reads several CS specific settings from the registry.
     *
     * @param pDict
     *            instance of the system registry
     */
    public static void initialize(Registry pDict) {
        // The static fields keep their declared defaults until this runs. Each call overwrites
        // them with the registry values.
        Logger lLogger = Logger.getLogger("SystemLog");

        lLogger.info("Initializing CS settings.");

        // This entry is used to determine the limit of CS services/content a contract
        // can have
        RegistryNode lNode = null;
        // Each entry is read in its own try block. A missing entry keeps only its own default, and
        // the other entries still load.
        try {
            // If the node cannot be read, lNode stays null. The later blocks catch
            // NullPointerException for that case and keep their defaults.
            lNode = pDict.getNode("/CS Settings");
            // On failure the limit keeps its default of 2.
            ChargingSystemSettings.CONTRACT_PROMOTION_PLANS_LIMIT = lNode.getEntry(
                "ContractPromotionPlans/Limit").intValue();
            lLogger.fine("CS settings OK.");
        } catch (ComponentException e) {
            lLogger.log(Level.WARNING,
                "Unable to retrieve entry ContractPromotionPlans/Limit from the registry. "
                + "Default value " + ChargingSystemSettings.CONTRACT_PROMOTION_PLANS_LIMIT
                + " is used.", e);
            }

        // The CS transaction type used for the balance adjustment
        try {
          	// Read as a string value. The default "0000000003" remains if the entry is missing.
          	ChargingSystemSettings.CS_TRANSACTION_TYPE_BALANCE_ADJUSTMENT = lNode.getEntry(
                    "TransactionTypes/CS_BalanceAdjustmentTransactionType").getValue();
        } catch (ComponentException e) {
        	lLogger.log(Level.WARNING,
                    "Unable to retrieve entry CS_BalanceAdjustmentTransactionType from the registry. "
                    + "Default value " + ChargingSystemSettings.CS_TRANSACTION_TYPE_BALANCE_ADJUSTMENT
                    + " is used.", e);
        } catch (NullPointerException e) {
        	lLogger.log(Level.WARNING,
                    "Unable to retrieve entry CS_BalanceAdjustmentTransactionType from the registry. "
                    + "Default value " + ChargingSystemSettings.CS_TRANSACTION_TYPE_BALANCE_ADJUSTMENT
                    + " is used.", e);
        }

        try {
            // Read as a string value. The default "ACT" remains if the entry is missing.
            ChargingSystemSettings.DEFAULT_CONTRACT_ACTIVATION_REASON = lNode.getEntry(
                "DefaultReasons/DefaultContractActivationReason").getValue();
        } catch (ComponentException e) {
            lLogger.log(Level.WARNING,
                    "Unable to retrieve entry DefaultContractActivationReason from the registry. "
                    + "Default value " + ChargingSystemSettings.DEFAULT_CONTRACT_ACTIVATION_REASON
                    + " is used.", e);
        } catch (NullPointerException e) {
        	lLogger.log(Level.WARNING,
                    "Unable to retrieve entry DefaultContractActivationReason from the registry. "
                    + "Default value " + ChargingSystemSettings.DEFAULT_CONTRACT_ACTIVATION_REASON
                    + " is used.", e);
        }

        try {
            // Read as a boolean. It stays false when the entry or node is missing.
            ChargingSystemSettings.IS_INCLUDE_DAY_IN_PREPAID_LC_EXP_DATES =
                lNode.getEntry("IncludeDayInPrepaidLifecycleExpirationDates").booleanValue();
        } catch (ComponentException e) {
            lLogger.log(Level.WARNING,
            "Unable to retrieve entry IncludeDayInPrepaidLifecycleExpirationDates from the registry. "
            + "Default value " + ChargingSystemSettings.IS_INCLUDE_DAY_IN_PREPAID_LC_EXP_DATES
            + " is used.", e);
        } catch (NullPointerException e) {
        	lLogger.log(Level.WARNING,
            "Unable to retrieve entry IncludeDayInPrepaidLifecycleExpirationDates from the registry. "
            + "Default value " + ChargingSystemSettings.IS_INCLUDE_DAY_IN_PREPAID_LC_EXP_DATES
            + " is used.", e);
        }

        lLogger.info("Initializing CS settings finished.");
    }
}
