package com.welroro.BusinessPartner.bscs_core;
import com.ericsson.securityServer.protectionmode.manager.ProtectionManager;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.security.provisioning.UserDetailsManager;
import com.welroro.cms.businessPartner.dao.BusinessPartnerDao;
import com.welroro.cms.businessPartner.service.impl.CustCodeStrategyProvider;
import java.util.ArrayList;
import java.util.List;

public class BusinessPartnerService extends DomainService implements Singleton {

	// ** Static data declarations **
		
	private static final char NULL_MARKER_CONTROL_GROUP = '#';
	/**
	 * The private keys from here through CDF_CREDIT_SCORE_PROCESS are visible only in this class.
	 * Subclasses cannot use them, unlike the protected keys below.
	 */
	private static final String CDF_CSCREDIT_ENTERED_MANUALLY = "CSCREDIT_ENTERED_MANUALLY";

	private static final String CDF_PERFORM_CREDIT_SCORING = "PERFORM_CREDIT_SCORING";
	private static final String CDF_CREDIT_SCORE_PROVIDER = "CREDIT_SCORE_PROVIDER";
	/**
	 * The key value "CS_CREDITSCORE" differs in form from the constant name. Look up the value,
	 * not the name, when matching stored data.
	 */
	private static final String CDF_CREDIT_SCORE = "CS_CREDITSCORE";
	private static final String CDF_CREDIT_SCORE_USER = "CREDIT_SCORE_USER";
	private static final String CDF_CREDIT_SCORE_PROCESS = "CREDIT_SCORE_PROCESS";

	/**
	 * These collaborator fields get no value in their declarations. They remain null until
	 * assigned, and any method using one before that fails with a NullPointerException.
	 */
	private BusinessPartnerDao _businessPartnerDao;
	private UserDetailsManager _userDetailsManager;
	private CustCodeStrategyProvider _custCodeStrategyProvider;
	private ProtectionManager _protectionManager;

    /**
     * This is a compile-time constant too, so classes that read it hold their own copy of the text
     * until they are recompiled.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BusinessPartnerService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * This field is an instance field, not static, and not final, despite its upper-case name.
	 * Each service object starts with its own empty list, and subclasses may add to it or replace
	 * it. The 5 is only an initial capacity, so the list grows past five entries without error.
	 */
	protected List<AttributeListMapping> DEALER_READ_MAPPINGS = new ArrayList<AttributeListMapping>(5);
	
	/**
	 * The nine letters are all distinct. Any lookup of a single letter in this string therefore
	 * finds exactly one position.
	 */
	protected static final String ADDRESS_ROLES = "BCUEPDSRI";

	protected static final String CDF_EXTERNAL_CUSTOMER_ID = "EXTERNAL_CUSTOMER_ID";
	protected static final String CDF_EXTERNAL_CUSTOMER_SET_ID = "EXTERNAL_CUSTOMER_SET_ID";
	protected static final String CDF_TB_CURRENCY_ID = "TB_CURRENCY_ID";
	protected static final String CDF_TB_CURRENCY_ID_PUB = "TB_CURRENCY_ID_PUB";
	protected static final String CDF_TB_AMOUNT = "TB_AMOUNT";
	protected static final String CDF_TB_MODE = "TB_MODE";
	protected static final String CDF_TB_PURPOSE = "TB_PURPOSE";
    protected static final String CDF_SIO_ACTION_TYPE = "SIO_ACTION_TYPE";
    protected static final String CDF_SIO_THRESHOLD_AMT = "SIO_THRESHOLD_AMT";
	/**
	 * Public static final String values are compile-time constants. Java copies them into every
	 * class that refers to them, so after changing a value, every caller must be rebuilt or it
	 * keeps the old string.
	 */
	public static final String CDF_ADR_BIRTHDT = "ADR_BIRTHDT";
	public static final String CDF_ADR_CITY = "ADR_CITY";
	/**
	 * The value "COUNTRY_ID" carries no ADR_ prefix, unlike most address keys. The same applies to
	 * language, title and marital status below.
	 */
	public static final String CDF_ADR_CNTR_CODE = "COUNTRY_ID";
	protected static final String CDF_ADR_CNTR_CODE_PUB = "COUNTRY_ID_PUB";
	public static final String CDF_ADR_COMPNO = "ADR_COMPNO";
	public static final String CDF_ADR_COUNTY = "ADR_COUNTY";
	public static final String CDF_ADR_CUSTTYPE = "ADR_CUSTTYPE";
	protected static final String CDF_ADR_DISTRICT = "ADR_DISTRICT";
	public static final String CDF_ADR_DRIVELICENCE = "ADR_DRIVELICENCE";
	public static final String CDF_ADR_EMAIL = "ADR_EMAIL";
	public static final String CDF_ADR_EMPLOYEE = "ADR_EMPLOYEE";
	public static final String CDF_ADR_EMPLOYER = "ADR_EMPLOYER";
	public static final String CDF_ADR_FAX = "ADR_FAX";
	public static final String CDF_ADR_FAX_AREA = "ADR_FAX_AREA";
	public static final String CDF_ADR_FNAME = "ADR_FNAME";
	public static final String CDF_ADR_FORWARD = "ADR_FORWARD";
	protected static final String CDF_ADR_GEOCODE = "ADR_GEOCODE";
	public static final String CDF_ADR_IDNO = "ADR_IDNO";
	protected static final String CDF_ADR_INCCODE = "ADR_INCCODE";
	public static final String CDF_ADR_JBDES = "ADR_JBDES";
	public static final String CDF_ADR_LNAME = "ADR_LNAME";
	public static final String CDF_ADR_LNG_CODE = "LNG_CODE";
	protected static final String CDF_ADR_LNG_CODE_PUB = "LNG_CODE_PUB";
	public static final String CDF_ADR_LOCATION_1 = "ADR_LOCATION_1";
	public static final String CDF_ADR_LOCATION_2 = "ADR_LOCATION_2";
	protected static final String CDF_ADR_LOWERSTREETNO = "ADR_LOWERSTREETNO";
	/**
	 * CDF_MAS_CODE further down also holds "MAS_CODE", so both names address one key. The key is
	 * not prefixed with ADR_ like its neighbours, and only the string value is matched, never the
	 * constant name.
	 */
	public static final String CDF_ADR_MARITAL_STATUS = "MAS_CODE";
	protected static final String CDF_ADR_MARITAL_STATUS_PUB = "MAS_CODE_PUB";
	public static final String CDF_ADR_MNAME = "ADR_MNAME";
	public static final String CDF_ADR_NAME = "ADR_NAME";
	public static final String CDF_ADR_NATIONALITY = "ADR_NATIONALITY";
	protected static final String CDF_ADR_NATIONALITY_PUB = "ADR_NATIONALITY_PUB";
	public static final String CDF_ADR_NOTE1 = "ADR_NOTE1";
	public static final String CDF_ADR_NOTE2 = "ADR_NOTE2";
	public static final String CDF_ADR_NOTE3 = "ADR_NOTE3";
	public static final String CDF_ADR_PHN1 = "ADR_PHN1";
	public static final String CDF_ADR_PHN1_AREA = "ADR_PHN1_AREA";
	public static final String CDF_ADR_PHN2 = "ADR_PHN2";
	public static final String CDF_ADR_PHN2_AREA = "ADR_PHN2_AREA";
	public static final String CDF_ADR_REMARK = "ADR_REMARK";
	protected static final String CDF_ADR_ROLES = "ADR_ROLES";
	public static final String CDF_ADR_SEQ = "ADR_SEQ";
	public static final String CDF_ADR_SEX = "ADR_SEX";
	public static final String CDF_ADR_SMSNO = "ADR_SMSNO";
	public static final String CDF_ADR_SOCIALSENO = "ADR_SOCIALSENO";
	protected static final String CDF_ADR_SORTCRITERION = "ADR_SORTCRITERION";
	public static final String CDF_ADR_STATE = "ADR_STATE";
	public static final String CDF_ADR_STREET = "ADR_STREET";
	public static final String CDF_ADR_STREETNO = "ADR_STREETNO";
	public static final String CDF_ADR_TAXNO = "ADR_TAXNO";
	public static final String CDF_ADR_TITLE = "TTL_ID";
	protected static final String CDF_ADR_TITLE_PUB = "TTL_ID_PUB";
	protected static final String CDF_ADR_TYPE = "ADR_TYPE";
	protected static final String CDF_ADR_TYPE_DEF = "ADR_TYPE_DEF";
	protected static final String CDF_ADR_UPPERSTREETNO = "ADR_UPPERSTREETNO";
	public static final String CDF_ADR_URGENT = "ADR_URGENT";
	public static final String CDF_ADR_VALIDDATE = "ADR_VALIDDATE";
	public static final String CDF_ADR_YEARS = "ADR_YEARS";
	public static final String CDF_ADR_ZIP = "ADR_ZIP";
	
	protected static final String CDF_ADR_CODE = "ADR_CODE";
	protected static final String CDF_CS_RESELLER = "CS_RESELLER";
	protected static final String CDF_COLL_IND = "COLL_IND";
	/**
	 * Several customer keys from here on drop the CS_ prefix in their value, for example
	 * "AREA_CODE", "PRG_CODE", "RPCODE", "SR_CODE", "TRADE_CODE" and "WP_CODE". A search by prefix
	 * misses them.
	 */
	protected static final String CDF_CS_AREA_CODE = "AREA_CODE";
	protected static final String CDF_CS_BILL_INFORMATION = "CS_BILL_INFORMATION";
	protected static final String CDF_CS_BILLCYCLE = "CS_BILLCYCLE";
	protected static final String CDF_CS_BILLCYCLE_DESC = "CS_BILLCYCLE_DESC";
	protected static final String CDF_BC_COMMENT = "BC_COMMENT";
	/**
	 * The value "CUSTCAT_CODE" does not match the constant name. Its public variant follows the
	 * "_PUB" pattern on that value.
	 */
	public static final String CDF_CS_CATCODE = "CUSTCAT_CODE";
	protected static final String CDF_CS_CATCODE_PUB = "CUSTCAT_CODE_PUB";
	protected static final String CDF_CS_CLIMIT = "CS_CLIMIT";
	protected static final String CDF_CS_CODE = "CS_CODE";
	protected static final String CDF_CS_COLLECTOR = "CS_COLLECTOR";
	protected static final String CDF_CS_CONTRESP = "CS_CONTRESP";
	protected static final String CDF_CS_CONVRATETYPE_PAYMENT = "CS_CONVRATETYPE_PAYMENT";
	protected static final String CDF_CS_CONVRATETYPE_PAYMENT_PUB = "CS_CONVRATETYPE_PAYMENT_PUB";
	protected static final String CDF_CS_CONVRATETYPE_REFUND = "CS_CONVRATETYPE_REFUND";
	protected static final String CDF_CS_CONVRATETYPE_REFUND_PUB = "CS_CONVRATETYPE_REFUND_PUB";
	protected static final String CDF_CS_CRCHECK_AGREED = "CS_CRCHECK_AGREED";
	protected static final String CDF_CS_CSCURBALANCE = "CS_CSCURBALANCE";
	protected static final String CDF_COST_ID = "COST_ID";
	protected static final String CDF_COST_CODE_PUB = "COST_CODE_PUB";
	protected static final String CDF_ADR_JUR_TAX_OVERRIDDEN = "ADR_JUR_TAX_OVERRIDDEN";
	protected static final String CDF_ADR_TEMPBILL_OVERRIDDEN = "ADR_TEMPBILL_OVERRIDDEN";
	protected static final String CDF_CS_DEALERID = "CS_DEALERID";
	protected static final String CDF_CS_DEALERID_PUB = "CS_DEALERID_PUB";
	protected static final String CDF_CS_DEPOSIT = "CS_DEPOSIT";
	protected static final String CDF_CS_DUNNING = "CS_DUNNING";
	protected static final String CDF_CS_EXPECT_PAY_CURR_ID = "EXPECT_PAY_CURRENCY_ID";
	protected static final String CDF_CS_EXPECT_PAY_CURR_ID_PUB = "EXPECT_PAY_CURRENCY_ID_PUB";
	protected static final String CDF_CS_FC_ID = "CS_FC_ID";
	protected static final String CDF_CS_FC_ID_PUB = "CS_FC_ID_PUB";
	protected static final String CDF_CS_JURISDICTION_ID = "CS_JURISDICTION_ID";
	/**
	 * The public form of the jurisdiction key does not follow the usual "_PUB" suffix; its value
	 * is "CS_JURISDICTION_CODE". Don't derive it from the other key by appending "_PUB".
	 */
	protected static final String CDF_CS_JURISDICTION_ID_PUB = "CS_JURISDICTION_CODE";
	protected static final String CDF_CS_INCORPORATED_IND = "CS_INCORPORATED_IND";
	/**
	 * CS_ID, CS_ID_HIGH and CS_ID_PUB are separate keys. Setting one does not fill in the others.
	 */
	protected static final String CDF_CS_ID = "CS_ID";
	protected static final String CDF_CS_ID_HIGH = "CS_ID_HIGH";
	protected static final String CDF_CS_ID_HIGH_PUB = "CS_ID_HIGH_PUB";
	protected static final String CDF_CREATED_BY_USER = "CREATED_BY_USER";
	/**
	 * CDF_IDTYPE_CODE below has the same value, "IDTYPE_CODE". Both names stand for one key and
	 * must change together.
	 */
	public static final String CDF_CS_IDT_CODE = "IDTYPE_CODE";
	protected static final String CDF_CS_INITIAL_STATUS = "CS_INITIAL_STATUS";
	protected static final String CDF_CS_LAST_BC_DATE = "CS_LAST_BC_DATE";
	/**
	 * This constant and CDF_CS_LEVEL_CODE below hold the same key, "CS_LEVEL_CODE". Code using
	 * either name reads and writes the same entry. Changing only one of them would quietly split
	 * that entry into two.
	 */
	protected static final String CDF_CS_LEVEL = "CS_LEVEL_CODE";
	protected static final String CDF_LS_SUBLEVELS = "LIST_OF_SUBLEVELS";
	/**
	 * This is the same key as CDF_CS_LEVEL. Keep the two values equal unless the split is
	 * intended.
	 */
	protected static final String CDF_CS_LEVEL_CODE = "CS_LEVEL_CODE";
	protected static final String CDF_CS_LEVEL_DES = "CS_LEVEL_DES";
	protected static final String CDF_CS_LIMIT_TR1 = "CS_LIMIT_TR1";
	protected static final String CDF_CS_LIMIT_TR1_PUB = "CS_LIMIT_TR1_PUB";
	protected static final String CDF_CS_LIMIT_TR2 = "CS_LIMIT_TR2";
	protected static final String CDF_CS_LIMIT_TR2_PUB = "CS_LIMIT_TR2_PUB";
	protected static final String CDF_CS_LIMIT_TR3 = "CS_LIMIT_TR3";
	protected static final String CDF_CS_LIMIT_TR3_PUB = "CS_LIMIT_TR3_PUB";
	protected static final String CDF_CS_NEXT_STATUS = "CS_NEXT_STATUS";
	protected static final String CDF_CS_PASSWORD = "CS_PASSWORD";
	protected static final String CDF_CS_PAYBEHAVIOUR = "CS_PAYBEHAVIOUR";
	protected static final String CDF_CS_PAYMNT_RESP = "PAYMENT_RESP";
	protected static final String CDF_CS_PAYMNT_RESP_ID = "PAYMENT_RESP_ID";
	protected static final String CDF_CS_PAYMNT_RESP_CODE = "CS_PAYMNT_RESP_CODE";
	protected static final String CDF_CS_PREPAYMENT = "CS_PREPAYMENT";
	protected static final String CDF_CS_PREVBALANCE = "CS_PREVBALANCE";
	protected static final String CDF_CS_PRG_CODE = "PRG_CODE";
	protected static final String CDF_CS_REFUND_CURR_ID = "REFUND_CURRENCY_ID";
	protected static final String CDF_CS_REFUND_CURR_ID_PUB = "REFUND_CURRENCY_ID_PUB";
	protected static final String CDF_CS_REMARK1 = "CS_REMARK1";
	protected static final String CDF_CS_REMARK2 = "CS_REMARK2";
	protected static final String CDF_CS_RP_CODE = "RPCODE";
	protected static final String CDF_CS_RP_CODE_PUB = "RPCODE_PUB";
	protected static final String CDF_CS_SRCODE = "SR_CODE";
	protected static final String CDF_CS_STATE_DESCRIPTION = "CS_STATE_DESCRIPTION";
	protected static final String CDF_CS_STATUS = "CS_STATUS";
	protected static final String CDF_CS_STATUS_DATE = "CS_STATUS_DATE";
	protected static final String CDF_CS_TRD_CODE = "TRADE_CODE";
	protected static final String CDF_CS_UNBILLED_AMOUNT = "CS_UNBILLED_AMOUNT";
	protected static final String CDF_CS_WPID = "WP_CODE";
	protected static final String CDF_CSP_ACCNO = "CSP_ACCNO";
	protected static final String CDF_CSP_ACCOWNER = "CSP_ACCOWNER";
	/**
	 * This key is public while the other CSP_ keys are protected. Code outside the package and its
	 * subclasses can reference only this one.
	 */
	public static final String CDF_CSP_ACT_USED = "CSP_ACT_USED";
	protected static final String CDF_CSP_BANKCITY = "CSP_BANKCITY";
	protected static final String CDF_CSP_BANKCODE = "CSP_BANKCODE";
	protected static final String CDF_CSP_BANKCOUNTRY = "CSP_BANKCOUNTRY";
	protected static final String CDF_CSP_BANKCOUNTRY_PUB = "CSP_BANKCOUNTRY_PUB";
	protected static final String CDF_CSP_BANKCOUNTY = "CSP_BANKCOUNTY";
	protected static final String CDF_CSP_BANKNAME = "CSP_BANKNAME";
	protected static final String CDF_CSP_BANKSTATE = "CSP_BANKSTATE";
	protected static final String CDF_CSP_BANKSTREET = "CSP_BANKSTREET";
	protected static final String CDF_CSP_BANKSTREETNO = "CSP_BANKSTREETNO";
	protected static final String CDF_CSP_BANKZIP = "CSP_BANKZIP";
	protected static final String CDF_CSP_CCAG_CODE = "CSP_CCAG_CODE";
	protected static final String CDF_CSP_CCAG_CODE_PUB = "CSP_CCAG_CODE_PUB";
	protected static final String CDF_CSP_CCVALIDDT = "CSP_CCVALIDDT";
	protected static final String CDF_CSP_CEILING = "CSP_CEILING";
	protected static final String CDF_CSP_ORDERNUMBER = "CSP_ORDERNUMBER";
	protected static final String CDF_CSP_PMNT_ID = "CSP_PMNT_ID";
	protected static final String CDF_CSP_PMNT_ID_PUB = "CSP_PMNT_ID_PUB";
	protected static final String CDF_CSP_SEQNO = "CSP_SEQNO";
	protected static final String CDF_CSP_SWIFTCODE = "CSP_SWIFTCODE";
	protected static final String CDF_CST_EXPIRATION = "CST_EXPIRATION";
	protected static final String CDF_CST_REASON = "CST_REASON";
	protected static final String CDF_CST_SEQNO = "CST_SEQNO";
	protected static final String CDF_CST_VALID_FROM = "CST_VALID_FROM";
	/**
	 * VALID_FROM and CST_VALID_FROM above are different keys, so values stored under one are not
	 * found under the other.
	 */
	protected static final String CDF_VALID_FROM = "VALID_FROM";
	protected static final String CDF_DES = "DES";
	public static final String CDF_FLAG_CURRENT = "FLAG_CURRENT";
	protected static final String CDF_IDTYPE_CODE = "IDTYPE_CODE";
	protected static final String CDF_IDTYPE_DEF = "IDTYPE_DEF";
	protected static final String CDF_IDTYPE_NAME = "IDTYPE_NAME";
	protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";
	protected static final String CDF_NEW_CS_ID_PUB = "NEW_CS_ID_PUB";
	protected static final String CDF_LS_ADDRESSES = "LIST_OF_ALL_ADDRESSES";
	protected static final String CDF_LS_CUSTOMER_LEVELS = "LIST_OF_CUSTOMER_LEVELS";
	protected static final String CDF_LS_CUSTOMER_STATES = "LIST_OF_CUSTOMER_STATES";
	protected static final String CDF_LS_DEALERS = "LIST_OF_DEALERS";
	protected static final String CDF_LS_FOLLOW_UP_STATES = "LIST_OF_FOLLOW_UP_STATES";
	protected static final String CDF_LS_IDENTIFICATION_DOCUMENT_TYPE = "LIST_OF_IDENTIFICATION_DOCUMENT_TYPE";
	protected static final String CDF_LS_MARITAL_STATUS = "LIST_OF_MARITAL_STATUS";
	protected static final String CDF_LS_OCC_RATEPLAN_HISTORY = "LIST_OF_OCC_RATEPLAN_HISTORY";
	public static final String CDF_LS_PAYMENTARRANGEMENTS = "LIST_OF_PAYMENT_ARRANGEMENTS";
	protected static final String CDF_LS_PROPOSED_ADDRESSES = "LIST_OF_PROPOSED_ADDRESSES";
	protected static final String CDF_LS_REASONS_FOR_STATE = "LIST_OF_REASONS_FOR_STATE";
	protected static final String CDF_LS_TAX_EXEMPTIONS = "LIST_OF_TAX_EXEMPTIONS";
	protected static final String CDF_LS_TITLES = "LIST_OF_TITLES";
	protected static final String CDF_MAS_CODE = "MAS_CODE";
	protected static final String CDF_MAS_CODE_DEF = "MAS_CODE_DEF";
	protected static final String CDF_MAS_CODE_DEF_PUB = "MAS_CODE_DEF_PUB";
	protected static final String CDF_MAS_DES = "MAS_DES";
	protected static final String CDF_RESULT = "RESULT";
	protected static final String CDF_RS_CODE = "RS_CODE";
	protected static final String CDF_RS_DES = "RS_DES";
	protected static final String CDF_SEC_CONVRATETYPE_DOC = "SEC_CONVRATETYPE_DOC";
	protected static final String CDF_SECONDARY_DOC_CURRENCY = "SECONDARY_DOC_CURRENCY";
	protected static final String CDF_TTL_DEF = "TTL_DEF";
	protected static final String CDF_TTL_DEF_PUB = "TTL_DEF_PUB";
	protected static final String CDF_TTL_DES = "TTL_DES";

}
