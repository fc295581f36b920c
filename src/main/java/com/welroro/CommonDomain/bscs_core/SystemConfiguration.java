/*
 * Holds process-wide system settings in static state and exposes them through static getters.
 * initialize runs the caller's SQL and copies each CFCODE/CFVALUE row into _mpscftab, then loads
 * the singleton _instance through the factory, then fills its CDR maximum age and, only under the
 * invoice reference number license, its network group column postfix. Code-keyed getters read the
 * map, and the others read fields of _instance. Within this class _instance is assigned only by
 * initSystemConfiguration, so initialize must run before any getter or init step that dereferences
 * _instance.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PSystemConfiguration;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;

import org.apache.commons.lang.math.NumberUtils;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class SystemConfiguration extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

	/** Id and version of this source. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/SystemConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Singleton set by initSystemConfiguration; every instance-field getter and both init steps
	 * after it dereference this reference.
	 */
	protected static SystemConfiguration _instance;

	/**
	 * Maps CFCODE, normalised to Long, to its CFVALUE text; a duplicate code keeps the last row
	 * read, and nothing clears the map, so a second initialize overwrites codes it returns but
	 * keeps codes it no longer returns.
	 */
	protected static final HashMap<Long, String> _mpscftab = new HashMap<Long, String>();

	/**
	 * These codes are keys into _mpscftab used by the code-based getters below.
	 */
	private static long BOP = 1000;
	private static final int CS_AF = 90;
	private static final int CS_AF_ZONE = 92;

	private static final int CRED_SCORING_CSP = 180;
	private static final int CRED_SCORING_CRB = 181;
	private static final int CRED_SCORING_MANUAL = 182;
	private static final int CRED_SCORING_NEW_CST = 183;
	private static final int CRED_SCORING_EXIST_CST = 184;
	private static final int CRED_SCORING_IXC = 185;

	private static final int CONTACT_UPDATE_COLLECTIONS = 186;

	private static final long FIXED_CONTRACT_BENEFIT_CODE = 10009;
	private static long TRIAL_AND_ERROR_ROUTING = 11;

	/**
	 * Postfix kept when the network group license is absent, because
	 * initColumnNamePostfixForNetworkGroup then never runs.
	 */
	private static final int INFO_CUST_TEXT_COLUMN_DEFAULT_POSTFIX_NUMBER = 17;
	private static final String INFO_CUST_TEXT_PREFIX = "TEXT";

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PSystemConfiguration.class);
	}

	public static void initialize(final String pSql) {

		if (_log.isLoggable(Level.INFO)) {
			_log.info("Initializing system configuration settings.");
		}

		// Must come first, since it creates _instance, which initCdrMaxAge and the network group
		// step write to.
		initSystemConfiguration(pSql);

		initCdrMaxAge();

		// the network group column is only read from BILLING_CONFIG if the
		// invoice reference number license exists
		if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INVOICE_REFERENCE_NUMBER.getName())) {
			_instance.initColumnNamePostfixForNetworkGroup();
		}

		if (_log.isLoggable(Level.INFO)) {
			_log.info("System configuration settings OK.");
		}

	}

	protected static void initSystemConfiguration(final String pSql) {

		DataReadQuery query = new DataReadQuery();
		query.setSQLString(pSql);
		// The raw Vector is cast to rows, each of which must carry a non-null numeric CFCODE and a
		// CFVALUE string, or the unboxing or casts below throw.
		Vector<DatabaseRecord> res = (Vector) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query);

		for (int i = 0; i < res.size(); ++i) {
			DatabaseRecord row = res.get(i);
			Number num = (Number) row.get("CFCODE");
			num = num.longValue();
			String cfvalue = (String) row.get("CFVALUE");
			// The key is rebuilt as a Long so that a database number such as a BigDecimal 90 ends
			// up as Long 90 and matches Long.valueOf(pCFcode) in getCFvalue.
			_mpscftab.put(Long.valueOf(num.longValue()), cfvalue);
		}

		// Assigns the singleton whose fields the instance getters return.
		_instance = (SystemConfiguration) AbstractFactory.readQueryObject(SystemConfiguration.class, null);

	}

	/**
	 * Splits on "TEXT" and parses the part after it, so "TEXT17" gives ["", "17"] and then 17,
	 * while null or "TEXTABC" gives -1, which the caller rejects.
	 */
	private int getNetworkGroupTextValue(final String pColumnName) {
		if (pColumnName != null) {
			String[] token = pColumnName.split(INFO_CUST_TEXT_PREFIX);
			if (token.length == 2 && NumberUtils.isNumber(token[1].trim())) {
				return Integer.parseInt(token[1].trim());
			}
		}

		return -1;
	}

	private void initColumnNamePostfixForNetworkGroup() throws ComponentException {

		// accepted text column numbers: 1..30, exception otherwise
		final String billingConfigSql = "SELECT PARAMETER FROM BILLING_CONFIG WHERE PARAM_NAME = 'NETWORKGROUP'";
		ValueReadQuery sqlQuery = new ValueReadQuery(billingConfigSql);
		String columnName = (String) TransactionContext.getCurrent().getSessionForQuery().executeQuery(sqlQuery);

		// Called on _instance from initialize, so this and _instance are the same object here.
		int columnNumber = this.getNetworkGroupTextValue(columnName);

		// For example, 17 is stored, while 0, -1 (unparsable) or 31 abort with the configured
		// column name in the exception.
		if (columnNumber > 0 && columnNumber < 31) {
			_instance._networkGroupTextNumberPostfix = columnNumber;
		} else {
			throw new ComponentException("CMS.BillingConfig.WrongNetworkgroupSetup", new Object[] { columnName });
		}

		if (_log.isLoggable(Level.INFO)) {
			_log.info("BILLING_CONFIG parameter NETWORKGROUP is set to INFO_CUST_TEXT.TEXT" + _instance._networkGroupTextNumberPostfix);
		}
	}

	public static int getNetworkGroupTextNumber() {
		return _instance._networkGroupTextNumberPostfix;
	}

	/**
	 * Returns null for a code absent from the map, so the string-returning getters built on it can
	 * return null.
	 */
	protected static String getCFvalue(final long pCFcode) {
		return _mpscftab.get(Long.valueOf(pCFcode));
	}

	/**
	 * An unset code yields null, and "X".equals(null) is false, so a missing code reads as
	 * disabled.
	 */
	public static boolean isBOPEnabled() {
		String cfvalue = getCFvalue(BOP);
		return "X".equals(cfvalue);
	}

	public static boolean isTrialAndErrorRoutingEnabled() {
		String cfvalue = getCFvalue(TRIAL_AND_ERROR_ROUTING);
		return "Y".equals(cfvalue);
	}

	public static String getProject() {
		return _instance._project;
	}

	public static String getProjectDescription() {
		return _instance._description;
	}

	public static String getPostingType() {
		return _instance._postingType;
	}

	public static String getPricingType() {
		return _instance._pricingType;
	}

	public static boolean isPricingTypeGross() {
		return "G".equals(getPricingType());
	}

	public static String getTaxationDate() {
		return _instance._taxationDates;
	}

	public static String getTaxationType() {
		return _instance._taxationType;
	}

	public static boolean isJobCostUsageEnabled() {
		return "X".equals(_instance._jobCost);
	}

	public static boolean isPricingNormalizationEnabled() {
		return "X".equals(_instance._pricingNormalization);
	}

	public static String getBankdataHandling() {
		return _instance._bankDataHandling;
	}

	public static String getVanityNumberConverterOption() {
		return _instance._vanityNumberConverterOption;
	}

	public static boolean isMultiCompanyDeployment() {
		return "M".equals(_instance._multiOrSingleCompany);
	}

	public static long getForCurrLevel() {
		return _instance._forcurrLevel;
	}

	public static boolean isCreditTransferEnabled() {
		return _instance._isCreditTransferEnabled;
	}

	public static String getPrepaidPicingType() {
		return _instance._prepaidPricingType;
	}

	public static int getCdrMaxAge() {
		return _instance._cdrMaxAge;
	}

	/**
	 * Integer.parseInt throws NumberFormatException when the code is missing (null) or its value
	 * is not an integer.
	 */
	public static int getAFNoOfZones() {
		String cfvalue = getCFvalue(CS_AF_ZONE);
		return Integer.parseInt(cfvalue);
	}

	// use this method for retrieving credit scoring method CSP,CRB etc. from
	// the db

	public static String getCreditScoringCSP() {
		return getCFvalue(CRED_SCORING_CSP);
	}

	public static String getCreditScoringCrB() {
		return getCFvalue(CRED_SCORING_CRB);
	}

	public static String getCreditScoringManual() {
		return getCFvalue(CRED_SCORING_MANUAL);
	}

	public static String getCreditScoringNewCst() {
		return getCFvalue(CRED_SCORING_NEW_CST);
	}

	public static String getCreditScoringExistCst() {
		return getCFvalue(CRED_SCORING_EXIST_CST);
	}

	public static String getCreditScoringIxc() {
		return getCFvalue(CRED_SCORING_IXC);
	}

	public static boolean isContactUpdateEnabled() {
		return "X".equals(getCFvalue(CONTACT_UPDATE_COLLECTIONS));
	}

	public static boolean isAFEnabled() {
		String cfvalue = getCFvalue(CS_AF);
		return "X".equals(cfvalue);
	}

	/**
	 * ROWNUM = 1 reads a single row only; a missing table entry or a null CDRMAXAGE gives null and
	 * stores 0, replacing the Integer.MIN_VALUE field default, and any other value is truncated by
	 * intValue.
	 */
	public static void initCdrMaxAge() {
		final String query = "SELECT CDRMAXAGE from MPUHFTAB WHERE ROWNUM = 1  ";
		ValueReadQuery lQuery = new ValueReadQuery(query);
		Number result = (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);

		if (result == null) {
			if (_log.isLoggable(Level.INFO)) {
				_log.info("CDRMAXAGE not setup in table MPUHFTAB. There should be at least one entry in the table with CDRMAXAGE set to a value greater than 0.");
			}
			_instance._cdrMaxAge = 0;
		} else {
			_instance._cdrMaxAge = result.intValue();
		}
	}

	/**
	 * Queries the database on every call and returns true only when a row comes back with a
	 * non-null PLCODE; an empty table gives null and so false.
	 */
	public static boolean isServiceProviderInstallation() {
		final String query = "SELECT PLCODE FROM SERVICE_PROVIDER_NETWORK where ROWNUM = 1";
		ValueReadQuery lQuery = new ValueReadQuery(query);
		Number result = (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);
		return result != null;
	}

	public static SDPNumberFormat getSDPNumberFormat() {
		return _instance._sdpNumberFormat;
	}

	public static SDPNumberFormat getAIRNumberFormat() {
		return _instance._airNumberFormat;
	}

	public static SDPNumberFormat getVSNumberFormat() {
		return _instance._vsNumberFormat;
	}

	/**
	 * Resolves the value holder on each call and casts its content to Instance.
	 */
	public static Instance getCurrentInstance() {
		return (Instance) _instance._currentInstance.getValue();
	}

	public static SDPNumberFormat getCsNumberFormat() {
		return _instance._csNumberFormat;
	}

	public static long getSDPNetwork() {
		return _instance._sdpNetwork;
	}

	public static boolean isBSCSRoutingResponsible() {
		return "BSCS".equals(_instance._routingResponsible);
	}

	public static boolean isCSRoutingResponsible() {
		return "CS".equals(_instance._routingResponsible);
	}

	public static SDPNumberFormat getFAFNumberFormat() {
		return _instance._fafNumberFormat;
	}

	public static long getMaxCustomerLevel() {
		return _instance._maxCustomerLevel;
	}

	public static String getFixedLineIdentifierCode() {
		return getCFvalue(FIXED_CONTRACT_BENEFIT_CODE);
	}

	/**
	 * Compares against the public static TAXATION_TYPE_* strings, so with the default "I" this is
	 * false and isItemBasedTaxation is true.
	 */
	public static boolean isCategoryBasedTaxation() {
		return TAXATION_TYPE_CATEGORY_BASED.equals(getTaxationType());
	}

	public static boolean isItemBasedTaxation() {
		return TAXATION_TYPE_ITEM_BASED.equals(getTaxationType());
	}

	public String _project = "";
	public String _description = "";
	public String _postingType = "N";
	/**
	 * With this default "G", isPricingTypeGross returns true.
	 */
	public String _pricingType = "G"; // 'G' for gross
	public String _taxationDates = "";
	public static String TAXATION_TYPE_ITEM_BASED = "I";
	public static String TAXATION_TYPE_CATEGORY_BASED = "C";
	public String _taxationType = TAXATION_TYPE_ITEM_BASED;// 'I' for ItemBased
															// and 'C' for
															// Category based
	public String _jobCost = "";
	public String _pricingNormalization = "";
	protected String _bankDataHandling = "B";
	protected String _vanityNumberConverterOption = "A";
	protected String _multiOrSingleCompany = "S";
	protected long _forcurrLevel = 1;
	protected String _prepaidPricingType = "G";
	protected boolean _isCreditTransferEnabled;
	/**
	 * Stays 17 unless the licensed network group step stores a validated value from 1 to 30.
	 */
	protected int _networkGroupTextNumberPostfix = INFO_CUST_TEXT_COLUMN_DEFAULT_POSTFIX_NUMBER;
	protected String _routingResponsible = "";
	/**
	 * Integer.MIN_VALUE until initCdrMaxAge stores 0 or the database value.
	 */
	protected int _cdrMaxAge = Integer.MIN_VALUE;
	protected SDPNumberFormat _sdpNumberFormat;
	protected SDPNumberFormat _airNumberFormat;
	protected SDPNumberFormat _vsNumberFormat;
	private SDPNumberFormat _csNumberFormat;
	private SDPNumberFormat _fafNumberFormat;
	protected long _sdpNetwork = Long.MIN_VALUE;
	protected long _maxCustomerLevel = Long.MIN_VALUE;

	protected ValueHolderInterface _currentInstance = new ValueHolder();

}
