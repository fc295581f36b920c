package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A class that holds various application specific settings
 */
public class CostControlSettings {

	public static final String	WHAT_ID							= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/CostControlSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Defaults to 1 when SVAPPLINDEX is unset. initialize overwrites it only with a value that
	 * parses as a short.
	 */
	private static short		_cmsApplicationId				= 1;			// will be read from svapplindex


	// will be read from registry by readDefinition
	private static int			_actionIdBalanceAdjustment		= 100;
	private static int			_actionIdCreditTransfer			= 101;

	public static final char	REQUEST_PURPOSE_CREDIT			= 'C';
	public static final char	REQUEST_PURPOSE_DEBIT			= 'D';
	public static final char	REQUEST_PURPOSE_TRANSFER		= 'T';
	public static final char	REQUEST_PURPOSE_ADD_VALUE		= 'A';
	public static final char	REQUEST_PURPOSE_SUB_VALUE		= 'M';

	public static final char	DEBIT_MODE_UNLIMITED			= 'U';
	public static final char	REQUEST_PURPOSE_MODIFY			= 'Y';
	public static final long	REQUEST_REASON_BALANCE_RECHARGE	= 7;

	public static final char	TASK_BUNDLE_UDPDATE				= 'X';
	public static final char	TASK_BALANCE_UDPDATE			= 'B';
	public static final char	TASK_OCC_CONVERSION				= 'O';

	public static final int		CRH_STATUS_ERROR				= 1;
	public static final int		CRH_STATUS_CRH					= 2;
	public static final int		CRH_STATUS_INSERTED				= 3;
	public static final int		CRH_STATUS_IN_PROGRESS			= 4;
	public static final int		CRH_STATUS_SUCCESS				= 8;


	private static String		_familySelectorImplClassName		= "com.welroro.CostControl.bscs_core.FamilySelectorImpl";
	private static String		_familyGroupSelectorImplClassName	= "com.welroro.CostControl.bscs_core.FamilySelectorImpl";
	/**
	 * Like the two selector class names, this keeps its default unless initialize finds the
	 * registry entry.
	 */
	private static int			_voucherRequestBlockTimeout			= 1000;

	/**
	 * Reads the application id from SVAPPLINDEX and the CMS specific settings from the registry.
	 * 
	 * @param pDict
	 *            registry dictionary
	 */
	public static void initialize(Registry pDict) {
		// A non-numeric SVAPPLINDEX throws SystemException before any registry entry is read, so
		// all registry-backed settings keep their defaults. A wrongly typed entry stops the
		// reading at that entry. Settings read before it keep their new values and the later ones
		// keep their defaults.
		Logger logger = Logger.getLogger("SystemLog");
		if (logger.isLoggable(Level.FINER)) {
			logger.finer(" Initializing Cost Control settings.");
		}
		try {
			String value = getSvApplIndex();
			if (value != null) {
				try {
					// parseShort also rejects numbers outside -32768..32767, so "40000" fails just
					// like "abc".
					_cmsApplicationId = Short.parseShort(value);
				} catch (NumberFormatException e) {
					logger.warning("SVAPPLINDEX has a wrong value : '" + value + "' and must be corrected !");
					throw new SystemException("FUNC_FRMWK_SRV.id0201", e, new Object[] { "SVAPPLINDEX" });
				}
			} else {
				// A missing value is not an error; the current id (1 unless set earlier) stays in
				// use.
				logger.warning("SVAPPLINDEX not set. Using '" + _cmsApplicationId + "' for DXL application id");
			}
			// read values of registry entries
			_actionIdBalanceAdjustment = readDefinition(pDict,
					"/CMS Settings/ActionIdentifier/BalanceAdjustment",
					_actionIdBalanceAdjustment);
			_actionIdCreditTransfer = readDefinition(pDict, "/CMS Settings/ActionIdentifier/CreditTransfer",
					_actionIdCreditTransfer);

			_familySelectorImplClassName = readDefinition(pDict, "/CMS Settings/FamilySelectorImplClassName",
					_familySelectorImplClassName);
			_familyGroupSelectorImplClassName = readDefinition(pDict, "/CMS Settings/FamilyGroupSelectorImplClassName",
					_familyGroupSelectorImplClassName);

			_voucherRequestBlockTimeout = readDefinition(pDict, "/CMS Settings/VoucherRequestBlockTimeout",
					_voucherRequestBlockTimeout);

		} catch (ClassCastException e) {
			// Swallowed here, so initialize returns normally with only part of the settings
			// applied.
			logger.log(Level.WARNING, "error reading values for CostControlSettings" + e, e);
		}
	}


	/**
	 * The system property wins over the environment variable. A property that NullConversion
	 * treats as null falls through to the environment, and the result can still be null.
	 */
	private static String getSvApplIndex() {
		String value = System.getProperty("SVAPPLINDEX");
		if (!NullConversion.isNull(value)) {
			return value;
		}
		return System.getenv("SVAPPLINDEX");
	}

	/**
	 * Reads the registry entry specified by <code>pEntry</code> and converts it to an integer. If the entry is not
	 * found in the registry, the value passed in <code>pDefault</code> is returned instead.
	 * 
	 * @param pDict
	 *            registry dictionary
	 * @param pEntry
	 *            the exact name of registry entry
	 * @param pDefault
	 *            the default
	 * @return the configured value if entry is existing, the default otherwise.
	 * @exception ClassCastException
	 *                if the value of the entry is not an integer
	 */
	protected static int readDefinition(Registry pDict, String pEntry, int pDefault) throws ClassCastException {
		// A missing entry yields the default and is logged at INFO. A wrongly typed entry is
		// logged and the ClassCastException is rethrown to the caller.
		try {
			int vResult = 0; // or what ever value is appropriate as error
			// return
			RegistryEntry lEntry = pDict.getEntry(pEntry);
			if (lEntry == null) {
				if (Logger.getLogger("SystemLog").isLoggable(Level.INFO)) {
					Logger.getLogger("SystemLog").info(
							"Entry '" + pEntry + "' not found in registry. Default "
									+ pDefault + " is used instead.");
				}
				vResult = pDefault;
			} else {
				vResult = lEntry.intValue();
			}

			return vResult;

		} catch (ClassCastException e) {
			Logger.getLogger("SystemLog").warning(
					"Value for enntry '" + pEntry
							+ "' in registry has wrong type. An integer was expected, error was "
							+ e.getMessage());
			throw e;
		}
	}


	/**
	 * Unlike the int variant, no type check is made; the entry's value is returned as is, and a
	 * missing entry yields the default.
	 */
	private static String readDefinition(Registry pDict, String pEntry, String pDefault) {
		RegistryEntry lEntry = pDict.getEntry(pEntry);
		String vResult;
		if (lEntry == null) {
			if (Logger.getLogger("SystemLog").isLoggable(Level.INFO)) {
				Logger.getLogger("SystemLog").info(
						"Entry '" + pEntry + "' not found in registry. Default "
								+ pDefault + " is used instead.");
			}
			vResult = pDefault;
		} else {
			vResult = lEntry.getValue();
		}
		return vResult;
	}


	public static int getActionIdBalanceAdjustment() {
		return _actionIdBalanceAdjustment;
	}

	public static int getActionIdCreditTransfer() {
		return _actionIdCreditTransfer;
	}

	public static short getCMSApplicationId() {
		return _cmsApplicationId;
	}

	public static String getFamilySelectorImplClassName() {
		return _familySelectorImplClassName;
	}

	/**
	 * Returns the fully qualified name of the used FamilyGroupSelector implementation.
	 */
	public static String getFamilyGroupSelectorImplClassName() {
		return _familyGroupSelectorImplClassName;
	}

	public static int getVoucherRequestBlockTimeout() {
		return _voucherRequestBlockTimeout;
	}
}
