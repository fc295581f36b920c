package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.sfw.domain.Singleton;
import java.util.HashMap;
import java.util.List;

public class ContractService extends DomainService implements Singleton
{
	/**
	 * These are plain attribute names. CO_TEMPLATE_ID and CO_TEMPLATE_ID_PUB are separate keys,
	 * and changing one does not affect the other.
	 */
	private static final String CDF_PAYMENT_METHOD_IND = "PAYMENT_METHOD_IND";
	private static final String CDF_CO_TEMPLATE_ID = "CO_TEMPLATE_ID";
	private static final String CDF_CO_TEMPLATE_ID_PUB = "CO_TEMPLATE_ID_PUB";

  	/**
  	 * Because this is a compile-time constant, its text is copied into every class that references
  	 * it, and those classes show a new value only after they are rebuilt.
  	 */
  	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Only the array reference is final, and its element can still be overwritten. Keeping the
	 * array private limits writes to this class, so it should not be handed out unless copied
	 * first.
	 */
	private static final String[] EXTERNAL_CARRIER_SEARCHER_CRITERIA = {"ContractTypes"};
	// internal list
	protected static final String[] MICROCELL_ATTRIBUTES=new String[]{
		   "IMC_FFCODE",
		   "IMC_DES",
		   "IMC_SHDES",
		   "IMC_SCALEFACTOR",
		   "IMC_SCALEFACTORTYPE",
		   "IMC_UNSPECIFIC_ORIGIN",
		   "IMC_CLOSURE"
	};

    /**
     * The array is protected, so subclasses and classes in this package can read it and can also
     * overwrite its elements. Any such write is seen by every user of the class, since the array
     * is static. The entries, from IMC_SEQ to IMC_DEST_NP, are the attribute names for one
     * microcell member.
     */
    protected static final String[] MICROCELL_MEMBERS_ATTRIBUTES=new String[]{
	   "IMC_SEQ",
	   "IMC_ORIGIN",
	   "IMC_ORIGIN_NP",
	   "IMC_DESTINATION",
	   "IMC_DEST_NP"
	};
	/**
	 * This field backs the Singleton contract and starts as null. As a static field, it holds one
	 * instance for the whole class, shared by every caller.
	 */
	private static ContractService _instance = null;
	
    /**
     * This maps String to String. Being a HashMap, it has no defined iteration order and accepts a
     * null key and null values.
     */
    private HashMap<String, String> _errorMapping;

	// IMC response codes
    protected final static String RC_IMC_CUST_REQUEST = "CMS.Contract.IndividualMicroCells.CustomerPendingRequest";
    /**
     * Unlike the numbered CMS.RC codes below, these two codes are dotted descriptive keys.
     */
    protected final static String RC_IMC_CONTR_REQUEST = "CMS.Contract.IndividualMicroCells.ContractPendingRequest";
    
	/**
	 * Codes take the form "CMS.RC" plus four digits, sometimes followed by "-" and a three-digit
	 * subcode. The public ones are compile-time constants, so other classes keep the old text
	 * until they are rebuilt.
	 */
	public final static String RC_CONTRACT_IS_ONHOLD = "CMS.RC6020-006";
	public final static String RC_PENDING_REQUESTS = "CMS.RC5008-002";
	protected final static String RC_PENDING_REQUESTS_LIST = "CMS.RC5008-003";
	protected final static String RC_CUSTOMER_NOT_ACTIVE = "CMS.RC6006-005";
	protected final static String RC_ORGNODE_CANNOT_HAVE_CONTRACTS = "CMS.RC6012-002";
	public final static String RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE = "CMS.RC6020-005";
	/**
	 * RC_INVALID_REASON and RC_INVALID_REASON_FOR_STATE_TRANSITION also use CMS.RC6004-003. All
	 * three must be changed together if the codes are meant to stay equal.
	 */
	protected final static String RC_INVALID_REASON_FOR_DEACTIVATION = "CMS.RC6004-003";	
	public final static String RC_COMPOSITE_PRODUCT_INVALID = "CMS.RC6000";
	protected final static String RC_COMPOSITE_PRODUCT_IS_OUT_OF_DATE = "CMS.RC6003-003";
	protected final static String RC_FIRST_BCH_FOR_PRODUCT_REQUIRED = "CMS.RC6014";
	protected final static String RC_FREE_UNIT_POFU_UNIQUENESS = "CMS.RC6122";
	protected final static String RC_FUP_NOT_MATCHING_WITH_CUSTOMER_GROUP = "CMS.RC6112";	
    protected final static String RC_IDENTICAL_CUSTOMERS = "CMS.RC6061";
    protected final static String RC_CONTR_PART_OF_POFU_SET = "CMS.RC6061-001";
	protected final static String RC_EXCHANGE_TYPE_AND_CURRENCY_NOT_COMPATIBLE = "CMS.RC6074";
	protected final static String RC_INVALID_NEW_COMPOSITE_PRODUCT = "CMS.RC6003-002";
	protected final static String RC_NUMBER_OF_ANONYMOUSNUMBER_EXCEEDS_LIMIT = "CMS.RC6021-001";
	protected final static String RC_ANONYMOUSNUMBER_ALREADY_ASSIGNED = "CMS.RC6011";
	protected final static String RC_NOMORE_ANONYMOUSNUMBER_TOBE_DELETED = "CMS.RC6021-003";
	protected final static String RC_NO_ANONYMOUSNUMBER_TOBE_DELETED = "CMS.RC6021-002";
	protected final static String RC_RESOURCE_STRUCTURE_NOT_FORMATTED_CORRECTLY = "CMS.RC4005";
	protected final static String RC_RESOURCE_STRUCTURE_TOO_SHORT = "CMS.RC4005-003";
	protected final static String RC_NO_FOUND_ANONYM_PACKAGE_VERSION = "CMS.RC6625-003";
	protected final static String RC_ANONYM_PACKAGE_IS_NOT_ALLOWED = "CMS.RC6625-002";
	protected final static String RC_NO_FOUND_ANONYM_PACKAGE_ATTRIBUTE = "CMS.RC6625-004";
	protected final static String RC_NOT_SUPPORT_THIS_NUMBERING_PLAN = "CMS.RC6625-005";
	public final static String RC_ANONYM_PACKAGE_NOT_FOUND = "CMS.RC6625-001";
	protected final static String RC_SERVICES_NOT_SUPPORTED_BY_SM = "CMS.RC6627";
	public final static String RC_NOT_FOUND_PASSED_SMC_ID_IN_VALID_STORAGEMEDIUM = "CMS.RC6628";
	protected final static String RC_NUMBER_OF_MICROCELL_EXCEEDS_LIMIT = "CMS.RC4009-002";
	protected final static String RC_IMC_NOT_ASSIGNED_TO_CUSTOMER = "CMS.RC6017-001";
	protected final static String RC_SCALE_FACTOR_CANNOT_BE_UPDATED = "CMS.RC6016";
	protected final static String RC_INVALID_SCALE_FACTOR = "CMS.RC6634";
	protected final static String RC_NOMORE_INDIVIDUALMICROCELLS_TO_MODIFY = "CMS.RC6018-002";
	public final static String RC_NO_INDIVIDUALMICROCELLS_TO_MODIFY = "CMS.RC6018-001";
	public final static String RC_MICROCELLMEMBER_IS_MANDATORY = "CMS.RC6018-005";
	public final static String RC_NOMORE_INDIVIDUALMICROCELLSMEMBER_TO_MODIFY = "CMS.RC6018-004";
	public final static String RC_NO_INDIVIDUALMICROCELLSMEMBER_TO_MODIFY = "CMS.RC6018-003";
	protected final static String RC_DUPLICATE_BNUMBER = "CMS.RC6254";
	protected final static String RC_MAX_NO_OF_MEMBERS_EXCEEDED = "CMS.RC6019";
	public final static String RC_NETWORK_NOT_FOUND = "CMS.RC6711";
	public final static String RC_HLR_NOT_FOUND = "CMS.RC6712";
	public final static String RC_PORT_NOT_FOUND = "CMS.RC4015-002";
	public final static String RC_DN_NOT_FOUND = "CMS.RC4002-002";
	protected final static String RC_ONLY_SERVICE_DRIVEN_MARKETS_ALLOWED="CMS.RC6213";
	protected final static String RC_NO_FRAUD_DETECTION_DATA_DEFINED = "CMS.RC6900-001";
	protected final static String RC_THRESHOLD_NOT_FOUND = "CMS.RC6736";
	protected final static String RC_FRAUD_DETECTION_DATA_NOT_MODIFY="CMS.RC6900-002";
	protected final static String RC_INVALID_STOP_DATA = "CMS.RC6900-003";
	public final static String RC_SUBMARKET_NOT_FOUND="CMS.RC6714";
	public final static String RC_INVALID_SUBMARKET_FOR_MARKET = "CMS.RC6130";
	protected final static String RC_CARRIER_NOT_FOUND="CMS.RC6715";
	/**
	 * RC_DEALER_REQUIRED and RC_NUMBERINGPLAN_NULL also use CMS.RC2013. A caller that receives
	 * this code cannot tell the three conditions apart, and changing one constant leaves the other
	 * two as they are.
	 */
	public final static String RC_PARAMETER_MISSING="CMS.RC2013";
	protected final static String RC_LDC_NOT_SUPPORTED_BY_TECHNOLOGY = "CMS.RC6233";
	/**
	 * RC_NO_PREPAID_CONTRACT also uses CMS.RC6131, so both conditions report the same code.
	 */
	protected final static String RC_INVALID_CONTRACT_TYPE="CMS.RC6131";
	protected final static String RC_CONTRACT_HOLDER_ALREADY_ASSIGNED="CMS.RC6132";
	protected final static String RC_PORT_TEMPLATE_INVALID="CMS.RC6139";
	protected final static String RC_GENERATED_NUMBER_TOO_LONG="CMS.RC6140";
	protected final static String RC_MISSING_CONTRACT_HOLDER="CMS.RC6133";
	protected final static String RC_COMPOSITE_PRODUCT_CANNOT_BE_ADDED="CMS.RC6141";
	protected final static String RC_PRICING_SCHEME_NOT_ASSIGNABLE="CMS.RC6136";
	protected final static String RC_INVALID_VISITOR_NETWORK = "CMS.RC6142";
	protected final static String RC_MISSING_CONTRACT_SECTION = "CMS.RC9001-003";
	public final static String RC_RESOURCE_CANNOT_BE_ASSIGNED = "CMS.RC6137";
	public final static String RC_NETWORK_OF_RESOURCE_NOT_COMPATIBLE = "CMS.RC6100";
	protected final static String RC_PORT_REQUIRED="CMS.RC6138";
	/**
	 * This has the same value as RC_PARAMETER_MISSING and RC_NUMBERINGPLAN_NULL, so the code alone
	 * does not identify which one was raised.
	 */
	public final static String RC_DEALER_REQUIRED="CMS.RC2013";
	/**
	 * This shares CMS.RC2013 with RC_PARAMETER_MISSING and RC_DEALER_REQUIRED.
	 */
	protected final static String RC_NUMBERINGPLAN_NULL="CMS.RC2013";
	protected final static String RC_ONLY_ONE_LEVEL_CONTRACT="CMS.RC6243";
	public final static String RC_PRODUCT_ELEMENT_PROPERTY_NOT_FOUND = "CMS.RC3007";
	public final static String RC_LOGICAL_HLR_NOT_FOUND = "CMS.RC6713";
	public final static String RC_RESOURCE_NOT_ASSIGNED_TO_CONTRACT = "CMS.RC3026";
	protected final static String RC_RESOURCE_NOT_ASSIGNABLE_TO_CONTRACT = "CMS.RC6007";
	/**
	 * RC_BLOCK_NOT_FOUND also uses CMS.RC6203, so a caller cannot tell the two apart by code.
	 */
	protected final static String RC_PHONE_NUMBER_NOT_BLOCKED = "CMS.RC6203";
	protected final static String RC_BLOCK_NOT_FOUND = "CMS.RC6203";
	protected final static String RC_RESOURCE_TEMPLATE_NOT_FOUND = "CMS.RC4100";
	public final static String RC_HLR_OF_RESOURCE_NOT_COMPATIBLE = "CMS.RC6101";
	protected final static String RC_HLR_ALLOWS_ONLY_ONE_DN = "CMS.RC3027";
	protected final static String RC_DN_ALREADY_ASSIGNED_TO_CONTRACT = "CMS.RC6102";
	public final static String RC_HLR_DOES_NOT_SUPPORT_MAIN_DN = "CMS.RC6067";
	public final static String RC_HLR_DOES_NOT_SUPPORT_BC = "CMS.RC6201";
	protected final static String RC_PENDING_PRODUCTELEMENTPROPERTIES = "CMS.RC6202";
	protected final static String RC_PRODUCTELEMENTPROPERTIES_ALREADY_ASSIGNED = "CMS.RC6205";
	protected final static String RC_TOO_MANY_PRODUCTELEMENTPROPERTIES =  "CMS.RC6206";
	/**
	 * RC_INVALID_STATE_FOR_SERVICE also uses CMS.RC6005-001.
	 */
	protected final static String RC_INVALID_STATE = "CMS.RC6005-001";
	public final static String RC_INVALID_RETENTION_MODE = "CMS.RC6242";
	public final static String RC_RESOURCE_USER_DETERMINED = "CMS.RC6249";
	public final static String RC_RESOURCE_NOT_FOUND = "CMS.RC6745";
	public final static String RC_ILLEGAL_VALUE="CMS.RC2002-001";
	public final static String RC_UNKNOWN_SEARCH_CRITERIA="CMS.RC2014";
	public final static String RC_USER_NOT_BELONG_TO_DEALER = "CMS.RC0096-003";
	public final static String RC_USER_NOT_BELONG_TO_SP = "CMS.RC0096-004";
	public final static String RC_ORGNODE_NOT_FOUND = "CMS.RC6701";
	public final static String RC_NOMORE_CONTRACTSERVICE_TO_MODIFY = "CMS.RC6211";
	protected final static String RC_MISSING_CONTRACTED_PORT_PROPERTIES = "CMS.RC6208";
	protected final static String RC_MISSING_PRICING_SCHEME = "CMS.RC6209";
	/**
	 * RC_INVALID_CHARGE_TYPE has the same value, CMS.RC6210. The two names are interchangeable for
	 * anyone comparing codes.
	 */
	protected final static String RC_INVALID_CHARGETYPE = "CMS.RC6210";
	protected final static String RC_INVALID_EXECUTION_DATE_STATUS_CHANGE = "CMS.RC2003";
	protected final static String RC_CONTRACT_NOT_ACTIVE = "CMS.RC6020-004";
	protected final static String RC_INVALID_STATE_FOR_SERVICE = "CMS.RC6005-001";
	protected final static String RC_INVALID_AMOUNT = "CMS.RC6076";
	protected final static String RC_ORGNODE_NOT_PAYMENT_RESPONSIBLE = "CMS.RC6086";
	protected final static String RC_NO_SERVICE_FOUND_IN_PROFILE="CMS.RC6608";
	public final static String RC_SERVICE_NOT_FOUND_IN_PROFILE="CMS.RC6608-003";
	public final static String RC_PARAMETER_TEMPLATE_NOT_FOUND="CMS.RC6083";
	protected final static String RC_RATEPLAN_MISSING="CMS.RC6221";
	protected final static String RC_COMPOSITE_PRODUCT_TEMPLATE_MISSING="CMS.RC6222";
	protected final static String RC_SIMPLE_PRODUCT_MISSING="CMS.RC6223";
	protected final static String RC_PARENT_ALREADY_ASSIGNED_TO_SIMPLE_PRODUCT="CMS.RC6224";
	protected final static String RC_CONTRACTED_SIMPLE_PRODUCT_VALUE_INVALID="CMS.RC6703-003";
	protected final static String RC_DATABASE_INCONSISTENT = "CMS.RC2017";
	protected final static String RC_EVENT_SERVICE_NOT_ASSIGNABLE = "CMS.RC6225";
	protected final static String RC_SERVICE_ALREADY_ASSIGNED = "CMS.RC6226";
	protected final static String RC_RESOURCE_ALREADY_ASSIGNED = "CMS.RC6227";
	protected final static String RC_UNSUPPORTED_TECHNOLOGY="CMS.RC6228";
	protected final static String RC_MISSING_HISTORY="CMS.RC6229";
	protected final static String RC_INVALID_REQUESTED_STATE="CMS.RC6230";
	protected final static String RC_TECHNOLOGY_OF_SERVICE_DIFFERENT="CMS.RC6231";
	protected final static String RC_HLR_TOO_MANY_ASSIGNABLE_SERVICES="CMS.RC6232";
	protected final static String RC_LEVEL_CONTRACT_SERVICE="CMS.RC6234";
	/**
	 * RC_ON_TRIAL_NOT_ALLOWED_FOR_SERVICE_PROVIDER_CONTRACT also uses CMS.RC6020-003, so both
	 * trial conditions report one code.
	 */
	protected final static String RC_TECHNOLOGY_DONOT_SUPPORT_ON_TRIAL_CONTRACTS="CMS.RC6020-003";
	protected final static String RC_ON_TRIAL_NOT_ALLOWED_FOR_SERVICE_PROVIDER_CONTRACT="CMS.RC6020-003";
	protected final static String RC_TRIAL_END_DATE_IN_THE_PAST_NOT_BE_CHANGED="CMS.RC6047-003";
	protected final static String RC_ILEGAL_TRIAL_END_DATE="CMS.RC6047-004";
	protected final static String RC_PARAMETER_TEMPLATES_NOT_SUPPORTED_BY_TECHNOLOGY="CMS.RC6235-001";
	protected final static String RC_PARAMETER_TEMPLATE_IS_NULL="CMS.RC2018";
	protected final static String RC_PARAMETER_TEMPLATE_NOT_ASSIGNABLE="CMS.RC6235-002";
	protected final static String RC_PARAMETER_UNABLE_TO_MODIFY_VERSION = "CMS.RC6236-001";
	protected final static String RC_PARAMETERIZABLE_NOT_MODIFYABLE = "CMS.RC6236-002";
	protected final static String RC_PARAMETER_NOT_A_NEW_VERSION = "CMS.RC6236-003";
	protected final static String RC_PARAMETER_ALREADY_INITIALIZED = "CMS.RC6237";
	protected final static String RC_INVALID_CHARGE_TYPE="CMS.RC6210";
	public final static String RC_PROFILE_NOT_FOUND="CMS.RC6608-001";
	protected final static String RC_PROFILE_INVALID_FOR_NETWORK="CMS.RC6608-002";
	protected final static String RC_NO_SM_ASSIGNED_TO_CONTRACT="CMS.RC3035";
	protected final static String RC_SERVICE_STATUS_SUSPENDED_OR_ACTIVE_NOT_ALLOWED="CMS.RC6614";
	protected final static String RC_SERVICE_STATE_FOR_REASON_INVALID="CMS.RC6620-001";
	protected final static String RC_INVALID_SERVICE_REASON="CMS.RC6620-002";
	protected final static String RC_SERVICE_NOT_ASSIGNABLE_TO_NON_ZERO_PROFILE="CMS.RC6256";
	protected final static String RC_STATUS_NOT_DEACTIVE_REQUIRED="CMS.RC6020-001";
	protected final static String RC_SIMPLEPRODUCT_NOT_PART_FROM_COMPOSITEPRODUCT="CMS.RC6218";
	protected final static String RC_SIMPLEPRODUCT_ALREADY_ASSIGNED="CMS.RC6219";
	protected final static String RC_CONTRACTEDPRODUCTELEMENT_NOT_PART_OF_SPRODUCT="CMS.RC6220";
	protected final static String RC_DATE_NOT_IN_PAST="CMS.RC6297";
	protected final static String RC_VALUE_NOT_POSITIVE="RC6766";
	protected final static String RC_SERVICEPKG_NOT_FOUND_IN_CONTRACT="CMS.RC6704-003";
	/**
	 * This has the same value as RC_INVALID_REASON_FOR_DEACTIVATION and
	 * RC_INVALID_REASON_FOR_STATE_TRANSITION.
	 */
	public final static String RC_INVALID_REASON="CMS.RC6004-003";
	protected final static String RC_INVALID_REASON_FOR_STATE_TRANSITION="CMS.RC6004-003";
	protected final static String RC_REQUIRES_PRINTED_CONTRACT_BASE_BILL="CMS.RC6244";
	protected final static String RC_CONTRACT_STATE_NOT_CHANGED="CMS.RC6245";
	protected final static String RC_NO_STATUS_CHANGE_WITH_PENDING_STATUS="CMS.RC6246";
	protected final static String RC_INVALID_DATE="CMS.RC2003-003";
	protected final static String RC_SERVICE_ACTIVATION_DUPL="CMS.RC6255";
	protected final static String RC_LEC_NOT_SUPPORTED_BY_TECHNOLOGY = "CMS.RC6247";
	protected final static String RC_CONTRACTED_INVOICE_AGENCY_NOT_FOUND = "CMS.RC6744";
	public final static String RC_INVALID_MAIN_CONTRACT="CMS.RC6250";
	public final static String RC_MAIN_CONTRACT_NOT_ACTIVE="CMS.RC6251";
	public final static String RC_HLR_DOES_NOT_SUPPORT_AL="CMS.RC6252";
	protected final static String RC_PRODUCTELEMENT_NOT_ASSIGNABLE_TO_THIS_CONTRACT_TYPE="CMS.RC6253";
	public final static String RC_SERVICE_STATUS_ACTIVE_ONHOLD_REQUIRED="CMS.RC6615";
	public final static String RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED = "CMS.RC6600";
	/**
	 * This shares CMS.RC6131 with RC_INVALID_CONTRACT_TYPE.
	 */
	protected final static String RC_NO_PREPAID_CONTRACT = "CMS.RC6131";
	public final static String RC_USER_NOT_ALLOWED_FOR_TEMPLATES = "CMS.RC6601";
	public final static String RC_VPN_NOT_FOUND ="CMS.RC6630-001";
	public final static String RC_INVALID_VPN_SUBSCRIBER_CONTRACT ="CMS.RC6630-002";
	public final static String RC_NO_VPN_SUBSCRIBER_CONTRACT_FOUND ="CMS.RC6630-003";
	public final static String RC_VPN_HAS_MEMBERS ="CMS.RC6630-004";
	public final static String RC_VPN_SUBSCRIBER_CONTRACT_IS_NOT_ACTIVE ="CMS.RC6630-005";
	public final static String RC_VPN_NUMBER_REPLACEMENT_NOT_ALLOWED = "CMS.RC6630-006";
	public final static String RC_NONETWORKSERVICESFORVASONLYCONTRACT = "CMS.RC6748";
	public final static String RC_PARTY_NOT_FOUND = "CMS.RC6631";
	public final static String RC_RESNUM_NOT_ALLOWED = "CMS.RC6633";
	public final static String RC_VASONLY_TAKEOVER_NOT_ALLOWED = "CMS.RC6750";
	public final static String RC_QUANTITY_MUSTBEONE_FOR_FU_VAS = "CMS.RC6257";
	public final static String RC_CHANGE_QUANTITY_OF_FU_VAS_NOT_ALLOWED ="CMS.RC6258";
	public final static String RC_FUP_INVALID_EFFECTIVE_DATE="CMS.RC6200";
	public final static String RC_INVALID_ACTIVATION_DATE="CMS.RC6401-001";
	public final static String RC_NO_CORE_AUTHORITY_CLASS = "CMS.RC3033";
	public final static String RC_SERVICE_IS_NOT_VAS_FREE_UNIT_CREDIT="CMS.RC6752";
	
	/**
	 * These are attribute names compared as plain text. A misspelling compiles without error and
	 * only shows up as a lookup that finds nothing.
	 */
	protected static final String CDF_ADR_EMAIL = "ADR_EMAIL";
	protected static final String CDF_ADR_BIRTHDT = "ADR_BIRTHDT";
	protected static final String CDF_ADR_SOCIALSENO = "ADR_SOCIALSENO";
	protected static final String CDF_ADR_DRIVELICENCE = "ADR_DRIVELICENCE";
	protected static final String CDF_ADR_PASSPORTNO = "ADR_PASSPORTNO";
	protected static final String CDF_ADR_COMPNO = "ADR_COMPNO";
	protected static final String CDF_ADR_TAXNO = "ADR_TAXNO";
	protected static final String CDF_ADR_STATE = "ADR_STATE";
	protected static final String CDF_COUNTRY_ID = "COUNTRY_ID";
	
	/**
	 * These are protected and not final, so subclasses can read and replace either list. They hold
	 * null until assigned.
	 */
	protected  List<AttributeListMapping> _attListMapping_Contract;
	protected  List<AttributeListMapping> _attListMapping_ContractTemplate;	

	protected final static String CONTRACT_SEARCH_NODIR = "SearchContractsEvenWithoutServices";	

}
