/*
 * Serves contract requests passed as SVLObject input and output. Each public entry point reads
 * attributes, loads or clones domain objects by key, and hands the change to ContractAdministrator
 * or to the contracted product and pricing objects. Results are written back as SVLObject records
 * and lists. Failures go through getDomainException, which rethrows with a public code taken from
 * _errorMapping. Searches collect criteria in a map, flatten it into parallel arrays for the
 * administrator's searchers, and convert result rows through per-searcher AttributeListMapping
 * lists. The single instance builds the error map and mapping lists once in its constructor, and
 * _contractManager is fetched lazily.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.sfw.domain.Singleton;
import java.util.HashMap;
import java.util.List;
import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequestAdministrator;
import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.FreeUnitPackageHandle;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageHandleI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.AdministratorFactory;
import java.util.ArrayList;
import java.util.Vector;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.CPEStatusHistoryI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.contract.domain.CPEIndividualChargeHistory;
import java.io.Serializable;
import java.util.Iterator;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.ProductElementHandle;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.Product.bscs_core.external.SimpleProductTemplateI;
import com.welroro.ccb.common.soi.SVLType;
import java.util.Collections;
import java.util.Map;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.external.AnonymousNumberI;
import com.welroro.Contract.bscs_core.external.InvoiceSectionI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.Contract.bscs_core.external.FUAccountHistI;
import com.welroro.Contract.bscs_core.external.FUAccountI;
import com.welroro.Contract.bscs_core.external.FraudDetectionI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellMembersI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.ericsson.securityServer.protectionmode.manager.ProtectionManagerFacade;
import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Resource.bscs_core.PDPAddress;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.ccb.common.soi.SVLNullConversion;
import java.util.Arrays;
import com.welroro.BusinessPartner.bscs_core.external.EmailAddressI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.SMSAddressI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.Product.bscs_core.AnonymizationPackageHandle;
import com.welroro.Product.bscs_core.BearerCapabilities;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Resource.bscs_core.VPNNumber;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.external.PhoneNumberI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.Topology.bscs_core.Instance;
import java.sql.Timestamp;
import java.util.Date;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.Title;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductCreditLimit;
import com.welroro.Resource.bscs_core.ResourceService;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.ccb.sfw.license.LicenseInitializer.LicenseFeature;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Product.bscs_core.BasicServiceGroup;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Resource.bscs_core.ClosedUserGroup;

/**
 * Singleton service reached through getInstance. The constructor is protected and does the
 * one-time setup of the error mapping and the search attribute mappings, which every later call
 * relies on.
 */
public class ContractService extends DomainService implements Singleton
{
	private static final String CDF_PAYMENT_METHOD_IND = "PAYMENT_METHOD_IND";
	private static final String CDF_CO_TEMPLATE_ID = "CO_TEMPLATE_ID";
	private static final String CDF_CO_TEMPLATE_ID_PUB = "CO_TEMPLATE_ID_PUB";

  	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Only criterion name that readExternalCarriers passes to the administrator. Its value there
	 * is a one-element array holding a Long[] with the inbound and outbound carrier contract type
	 * ids.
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
     * Member attribute names. The loops that decide between modify and delete start at index 1, so
     * IMC_SEQ alone identifies a member without counting as a change.
     */
    protected static final String[] MICROCELL_MEMBERS_ATTRIBUTES=new String[]{
	   "IMC_SEQ",
	   "IMC_ORIGIN",
	   "IMC_ORIGIN_NP",
	   "IMC_DESTINATION",
	   "IMC_DEST_NP"
	};
	/**
	 * Created lazily by getInstance and never reset, so the mappings built in the constructor last
	 * as long as the class is loaded.
	 */
	private static ContractService _instance = null;
	
    /**
     * Maps internal error codes to public codes. It is filled once by initializeErrorMapping and
     * read by getDomainException; codes missing from it are rethrown unchanged.
     */
    private HashMap<String, String> _errorMapping;

	// IMC response codes
    protected final static String RC_IMC_CUST_REQUEST = "CMS.Contract.IndividualMicroCells.CustomerPendingRequest";
    protected final static String RC_IMC_CONTR_REQUEST = "CMS.Contract.IndividualMicroCells.ContractPendingRequest";
    
	public final static String RC_CONTRACT_IS_ONHOLD = "CMS.RC6020-006";
	public final static String RC_PENDING_REQUESTS = "CMS.RC5008-002";
	protected final static String RC_PENDING_REQUESTS_LIST = "CMS.RC5008-003";
	protected final static String RC_CUSTOMER_NOT_ACTIVE = "CMS.RC6006-005";
	protected final static String RC_ORGNODE_CANNOT_HAVE_CONTRACTS = "CMS.RC6012-002";
	public final static String RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE = "CMS.RC6020-005";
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
	public final static String RC_PARAMETER_MISSING="CMS.RC2013";
	protected final static String RC_LDC_NOT_SUPPORTED_BY_TECHNOLOGY = "CMS.RC6233";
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
	 * RC_PARAMETER_MISSING, RC_DEALER_REQUIRED and RC_NUMBERINGPLAN_NULL all hold CMS.RC2013, and
	 * other constants share values too, for example RC_PHONE_NUMBER_NOT_BLOCKED and
	 * RC_BLOCK_NOT_FOUND. A returned code alone therefore does not tell which check raised it.
	 */
	public final static String RC_DEALER_REQUIRED="CMS.RC2013";
	protected final static String RC_NUMBERINGPLAN_NULL="CMS.RC2013";
	protected final static String RC_ONLY_ONE_LEVEL_CONTRACT="CMS.RC6243";
	public final static String RC_PRODUCT_ELEMENT_PROPERTY_NOT_FOUND = "CMS.RC3007";
	public final static String RC_LOGICAL_HLR_NOT_FOUND = "CMS.RC6713";
	public final static String RC_RESOURCE_NOT_ASSIGNED_TO_CONTRACT = "CMS.RC3026";
	protected final static String RC_RESOURCE_NOT_ASSIGNABLE_TO_CONTRACT = "CMS.RC6007";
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
	 * Output mappings per searcher. initializeAttributeListMapping decides which entries each list
	 * receives, and getAttributeListMapping decides which searcher name uses which list.
	 */
	protected  List<AttributeListMapping> _attListMapping_Contract;
	/**
	 * Mapping for the prepaid template searcher: a copy of the contract list taken at the end of
	 * initialization, plus SALES_CHANNEL.
	 */
	protected  List<AttributeListMapping> _attListMapping_ContractTemplate;	

	/**
	 * Searcher name that getAttributeListMapping maps to the general contract list.
	 * readExternalCarriers passes it to the administrator so that contracts without services are
	 * found as well.
	 */
	protected final static String CONTRACT_SEARCH_NODIR = "SearchContractsEvenWithoutServices";	


	protected List<AttributeListMapping> _attListMapping_ContentProviderContract;

	protected List<AttributeListMapping> _attListMapping_SimpleContract;

	/**
	 * Searcher names compared by value in getAttributeListMapping and searchContracts. The shared
	 * account name is replaced by the general contract searcher before the search runs.
	 */
	protected static final String SIMPLE_CONTR_SEARCHER 					= "SimpleContractSearch";

	protected static final String CONTENTPROVIDER_CONTR_SEARCHER 			= "ContentProviderContractSearch";

	protected static final String CONTRACT_SEARCHER          				= "Contract Search";

	protected static final String PREPAID_CONTR_TEMPLATES_SEARCHER			= "PrepaidContractTemplates";

	protected static final String SHARED_ACCOUNT_CONTRACT_SEARCHER			= "SharedAccountContractSearch";

	
//	 RETURNCODE
	public static final String RC_INVALID_SIMPLEPRODUCT = "CMS.RC6800-001";

	public static final String	RC_DEALER_NOT_ALLOWED = "CMS.RC6800-002";

	/**
	 * Action letters for closed user group changes. The basic service group actions below reuse a
	 * and d, so a letter's meaning depends on the list it belongs to.
	 */
	public static final String ACTION_CUG_ADD = "a";

	public static final String ACTION_CUG_DELETE = "d";

	public static final String ACTION_CUG_MODIFY = "m";

	
	/**
	 * Assign and deassign letters for basic service groups, equal in value to the CUG add and
	 * delete letters.
	 */
	public static final String ACTION_BSG_ASSIGN = "a";

	public static final String ACTION_BSG_DEASSIGN = "d";

	
	public static final String RC_BSG_NOT_FOUND = "CMS.RC6772-008";

	public static final String RC_CUG_NOT_FOUND = "CMS.RC6772-002";

	public static final String RC_CUG_ALREADY_ASSIGNED = "CMS.RC6772-009";

	public static final String RC_CUG_MARKET_DOESNT_MATCH_CONTR_MARKET = "CMS.RC6772-010";

	public static final String RC_CUG_CANNOT_BE_DEASSIGNED = "CMS.RC6772-013";

	
	public static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "CMS.RC6608-004";

	public static final String RC_TIMEPACKAGE_NOT_FOUND = "CMS.RC6797";

	
	protected static final String RC_FAMILY_NOT_FOUND = "CMS.RC7100";

	public  static final String RC_NO_EXT_PRODUCT_ASSIGNED = "CMS.RC8004";

	public static final String RC_WRONG_EXT_SERVICE = "CMS.RC8003";

	
	public static final String RC_NOT_ALLOWED_TO_CHNG_PAYM_COND_FOR_SERVICE = "CMS.RC6798-001";

	public static final String RC_CONTRACT_TYPE_NOTFOUND = "CMS.Contract.ContractTypeNotFound";

	// Contract special features refering to service price.
	public static final String CDF_CS_PAYMENT_CONDITION_ONETIME_REC = "CS_PAYMENT_CONDITION_ONETIME_REC";

	// Refering to additional charges.
	public static final String CDF_CHARGING_SCHEDULE = "CHARGING_SCHEDULE";

	public static final String CDF_ORIG_ACC_OVW = "ORIG_ACC_OVW";

	public static final String CDF_IS_INITIAL_CHARGE_PERIOD = "IS_INITIAL_CHARGE_PERIOD";

	protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";

	protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";

	protected static final String CDF_BSCS_CONTRACT = "BSCS_CONTRACT";

	// Charging schedule field in proof additional charge data.
	public static final String CDF_IND_CHARGING = "IND_CHARGING";

	public static final String CDF_CHARGE_INTERVAL_LENGTH = "CHARGE_INTERVAL_LENGTH";

	public static final String CDF_WAIT_PERIOD_LENGTH = "WAIT_PERIOD_LENGTH";

	private static final String CDF_INITIAL_BILLING_DATE = "INITIAL_BILLING_DATE";

	private static final String CDF_DEACTIVATION_OPTION = "DEACTIVATION_OPTION";

	public static final String CDF_VALID_TO = "IND_CHARGING_VALID_TO";


	protected static final String CDF_COS_ACCFEE_OVW_VALID_FROM = "COS_ACCFEE_OVW_VALID_FROM";

	protected static final String HL_CODE_SEARCH_CRITERIA_ATTRIBUTE = "HlCode";

	
	
	  
	/**
	 * Resolved from the Spring application context on first use by getContractManager and reused
	 * afterwards; subclasses may set it beforehand.
	 */
	protected ContractManager _contractManager;

	public static final String CDF_CS_PROTECTION_MODE = "CS_PROTECTION_MODE";

	
	/**
	 * Looks up the bean named contractManager only while the field is null. The first call needs
	 * ApplicationContextHolder to hold a context; later calls return the cached reference. Used by
	 * setSharedAccountSearcherCriterias to load the owner contract.
	 */
	public ContractManager getContractManager() {
		if (_contractManager == null) {
			_contractManager = (ContractManager)
	        	ApplicationContextHolder.getApplicationContext().getBean("contractManager");			
		}
		
		return _contractManager;
	}

	/**
	 * Builds the error map and the attribute lists. Both initializers return early when already
	 * filled, so calling them again, for example from a subclass, has no effect.
	 */
	protected ContractService() {
		initializeErrorMapping();
		initializeAttributeListMapping();
	}



/**
 * Adds an extraordinary free unit package to a contract. It resolves the package version released
 * on EF_DATE and reads per-element amounts and version codes from xfup_data. It then resolves the
 * product element, the optional accounting references and the billing account, and passes
 * everything to ContractAdministrator.addExtraordinaryFUI. The contract is loaded from CO_ID;
 * pContract is not read.
 */
public void addContractXFUP (String pVersion, SVLObject pIn, SVLObject pOut, ContractI pContract)
                                  throws ComponentException
{
   // Read optional input data
   double pEventFee = -Double.MAX_VALUE;
   long pJobcost = 0;
   long pJobcostDiscount = 0;
   long pJobcostMinCom = 0;
   // A Long.MIN_VALUE id together with an empty code means no billing account was named. Only that
   // combination selects the payer's primary billing account further down.
   long p_ba_id = Long.MIN_VALUE;
   String p_ba_code = "";

   try {
       if (pIn.isAttributeSet("EVENT_FEE"))
           pEventFee = pIn.getFloatValue("EVENT_FEE");
       if (pIn.isAttributeSet("JOBCOST"))
           pJobcost = pIn.getLongValue("JOBCOST");
       if (pIn.isAttributeSet("JOBCOST_DISC"))
           pJobcostDiscount = pIn.getLongValue("JOBCOST_DISC");
       if (pIn.isAttributeSet("JOBCOST_MC"))
           pJobcostMinCom = pIn.getLongValue("JOBCOST_MC");

           // BILLING_ACCOUNT_ID or BILLING_ACCOUNT_CODE alone is enough to choose an explicit
           // billing account instead of the primary one; the lookup later uses both values
           // together.
           if (pIn.isAttributeSet("BILLING_ACCOUNT_ID"))
               p_ba_id = pIn.getLongValue("BILLING_ACCOUNT_ID");

           if (pIn.isAttributeSet("BILLING_ACCOUNT_CODE"))
               p_ba_code = pIn.getStringValue("BILLING_ACCOUNT_CODE");

           long pCoId = getMandatoryLongValue("CO_ID", pIn);
           long pFUPackId = getMandatoryLongValue("FU_PACK_ID", pIn);
           long pSnCode = getMandatoryLongValue("SNCODE", pIn);
           // EF_DATE is read as a CAAS time and also reduced to a CAAS date. The package version
           // lookup works per day, while the administrator receives the full time.
           long pEffectiveDateTime = getMandatoryCAASTimeValue("EF_DATE", pIn);
           int pEffectiveDate = CAASDateConverter.toCAASDate(pEffectiveDateTime);
           String pAssignmentLevel = getMandatoryStringValue("ASSIGNMENT_LEVEL", pIn);
           int pNumberOfPeriods = getMandatoryIntValue("NUM_PERIODS", pIn);
           long spcode = getMandatoryLongValue("SPCODE", pIn);

           FreeUnitPackageHandleI fuph =
                getAbstractDomainObjectIByID(FreeUnitPackageHandle.class,
                                            pFUPackId,
                                            "CMS.RC2002-001");
           // Picks the package version released on the effective date. No released version means
           // the package cannot be assigned at that date, and the input date is echoed in
           // CMS.RC6602-002.
           FreeUnitPackageI freeUnitPackage = fuph.getReleasedByDateI(pEffectiveDate);
           if (null == freeUnitPackage)
               throw new ComponentException("CMS.RC6602-002",
                                            new Object[] {pIn.getDateValue("EF_DATE")
                                            });

           // Each xfup_data entry names one free unit element by FUP_SEQ and carries an
           // el_versions list with one FREE_UNITS_AMOUNT per element version. An empty list gives
           // CMS.RC2000 naming xfup_data.
           SVLObjectList fupDataList = getMandatorySVLObjectList("xfup_data", pIn);
           if (fupDataList == null || fupDataList.isEmpty())
             throw new ComponentException("CMS.RC2000", new Object[] {"xfup_data"});

           // One builder serves every query in the loop. Each entry starts a fresh expression from
           // it, so the criteria of different entries do not mix.
           ExpressionBuilder eb = new ExpressionBuilder();
           // These two lists are filled in step, one pair per element version across all entries,
           // so index i of amountsArray belongs to index i of versionArray. Example: entries with
           // versions {1,2} and {3} give versions {1,2,3} and three amounts in the same order.
           ArrayList<Double> elemAmountValues = new ArrayList<Double>();
           ArrayList<Long> elemVersionValues = new ArrayList<Long>();

           SVLObject fuElement = null;
           // Collects the element definitions read for every entry. The administrator receives
           // them together with the two parallel arrays.
           Vector<FreeUnitElementDefinitionI> allElementsList = new Vector<FreeUnitElementDefinitionI>();

           for (int i = 0; i < fupDataList.size(); i++)
		   {
               SVLObject inputXFUData = fupDataList.get(i);
               // Null list entries are skipped and add nothing to either array or to the
               // definitions.
               if (inputXFUData != null)
		 {
                   long pFUESeqNo = getMandatoryLongValue("FUP_SEQ", inputXFUData);

                   // Restricts definitions to this package template, its released version code and
                   // the element sequence number of the current entry.
                   Expression expression = eb.get("_freeUnitPackageTemplateID").equal(
                                freeUnitPackage.getIDI());

		   expression = expression.and(eb.get("_versionCode").equal(
                                    freeUnitPackage.getVersionCodeI()));
                   expression = expression.and(eb.get("_freeUnitElementID").equal(pFUESeqNo));

                   SVLObjectList elementVersions = getMandatorySVLObjectList("el_versions", inputXFUData);
                   Expression versionsExpr = null;

				   int lSize = elementVersions.size();
                   for (int versionIndex = 0; versionIndex < lSize; versionIndex++)
		   {
                       fuElement = elementVersions.get(versionIndex);

                       Long pFUEVersion = getMandatoryLongValue("ELEM_VERSION", fuElement);

					   // Definition of this exact element version. It is needed here only for its
					   // display unit of measurement, which converts the input amount.
					   FreeUnitElementDefinition fued = 
						   BookingRequestAdministrator.getFreeUnitElementDefinition(
							freeUnitPackage.getIDI(),
							freeUnitPackage.getVersionCodeI(),
							pFUESeqNo,
							pFUEVersion);

					   // Convert the input amount with the element's display unit of measurement
					   double amount = fued.getDisplayUnitOfMeasurement().getConvertedValue(
							getMandatoryFloatValue("FREE_UNITS_AMOUNT", fuElement));
						
                       // The converted amount, not the raw input, is what the administrator
                       // receives.
                       Double pFUEAmount = amount;
                       elemAmountValues.add(pFUEAmount);
                       elemVersionValues.add(pFUEVersion);

                       // Builds an OR over all requested version codes. Versions 1 and 3 give
                       // _definitionVersionCode = 1 OR _definitionVersionCode = 3, and that clause
                       // is ANDed onto the template, version and element filter.
                       if (versionIndex == 0)
		       {
                           versionsExpr = eb.get("_definitionVersionCode").equal(pFUEVersion.longValue());
                       }
		       else
		       {
                           versionsExpr = versionsExpr.or(eb.get("_definitionVersionCode").equal(pFUEVersion.longValue()));
                       }
                   }

                   // An empty el_versions list leaves versionsExpr null. No definitions are read
                   // for that entry and no amounts or versions are recorded for it.
                   if (versionsExpr != null)
		   {
                       expression = expression.and(versionsExpr);
                       Vector<FreeUnitElementDefinition> elementsList
						   = AbstractFactory.readQueryObjects(
								FreeUnitElementDefinition.class, expression);
                       allElementsList.addAll(elementsList);
                   }
               }
           }

           double[] amountsArray = null;
           long[] versionArray = null;
           // With no collected values the arrays stay null rather than becoming empty arrays.
           if (elemAmountValues.size() > 0)
		   {
               amountsArray = new double[elemAmountValues.size()];
               for (int i = 0; i < amountsArray.length; i++)
			   {
                   amountsArray[i] = elemAmountValues.get(i).doubleValue();
               }
           }
           if (elemVersionValues.size() > 0)
		   {
               versionArray = new long[elemVersionValues.size()];
               for (int i = 0; i < versionArray.length; i++)
			   {
                   versionArray[i] = elemVersionValues.get(i).longValue();
               }
           }

           // A clone is loaded so that the administrator's changes apply to an updatable copy. An
           // unknown CO_ID gives CMS.RC6700.
           ContractI contract =
               getClonedAbstractDomainObjectIByID(Contract.class,
                                                 pCoId,
                                                 "CMS.RC6700");

           ContractedCompositeProductI ccp = contract.getContractedCompositeProductI();
           CompositeProductI cp = ccp.getCompositeProductI();
           // SPCODE must be a simple product of the contract's current composite product, and
           // SNCODE a product element of that simple product in its version. Both helpers throw
           // with their own codes otherwise.
           SimpleProductI sp = getSimpleProduct(cp, spcode);
           ProductElementI productElement = getProductElement(cp, sp, pSnCode);

		   GeneralLedgerAccountI glAccount 			= null;
		   GeneralLedgerAccountI glAccountDiscount	= null;
		   GeneralLedgerAccountI glAccountMC		= null;
		   JobCostI jobCost					= null;
		   JobCostI jobCostDisc				= null;
		   JobCostI jobCostMC				= null;
		   BillingAccountI billAcc			= null;
			
           // General ledger accounts are optional. Each is looked up by its code only when the
           // attribute is non-null, and an unknown code gives CMS.RC2002-001 from
           // getGeneralLedgerAccount.
           String pGLAccount	= pIn.getStringValue("GL_ACC");
           if (pGLAccount != null){
               glAccount 		= getGeneralLedgerAccount(pGLAccount);
           }

           String pGLAccountDiscount	= pIn.getStringValue("GL_ACC_DISC");
           if (pGLAccountDiscount != null){
               glAccountDiscount	= getGeneralLedgerAccount(pGLAccountDiscount);
           }

           String pGLAccountMC	= pIn.getStringValue("GL_ACC_MC");
           if (pGLAccountMC != null){
               glAccountMC 		= getGeneralLedgerAccount(pGLAccountMC);
           }

           // Job costs are checked with isAttributeSet again so that the 0 defaults above are
           // never looked up.
           if (pIn.isAttributeSet("JOBCOST"))
               jobCost			= getJobCost(pJobcost);
           if (pIn.isAttributeSet("JOBCOST_DISC"))
               jobCostDisc		= getJobCost(pJobcostDiscount);
           if (pIn.isAttributeSet("JOBCOST_MC"))
               jobCostMC		= getJobCost(pJobcostMinCom);

		   // no billing account given -> use the payer's primary billing account
		   if ((p_ba_id <= 0) && "".equals(p_ba_code)){
			   // Reached only when neither id nor code was supplied. The contract holder must
			   // exist (CMS.RC6133) and must have a payment responsible node (CMS.RC6701). That
			   // node's owned primary billing account is used.
			   OrgNodeI l_cust = contract.getContractHolderI();
			   if (null == l_cust){
				   throw new ComponentException("CMS.RC6133");
			   }
			   OrgNodeI l_payer = l_cust.getPaymentResponsibleI();
			   if (null == l_payer){
				   throw new ComponentException("CMS.RC6701");
			   }

			   BillingAdministratorI l_bill_adm = AdministratorFactory.getInstance().getBillingAdministrator();
			   billAcc = l_bill_adm.getOwnedPrimaryBillingAccount(l_payer);
		   }
		   else{
			   // An explicit billing account is looked up by code and id together.
			   billAcc = BillingAccount.getClonedObjectFromKeyI(p_ba_code, p_ba_id);
		   }

		   // Either path may end without an account, and both then fail with CMS.RC6701.
		   if (null == billAcc){
			   throw new ComponentException("CMS.RC6701", new Object[] {"No primary billing account"});
		   }

           // --- add extraordinary FUP

           ContractAdministrator contractAdmin = getContractAdministrator();

           // Arguments in order: contract, package version, assignment level, element definitions,
           // the parallel version and amount arrays, product element, event fee, effective time
           // and number of periods, followed by the three GL accounts, the three job costs and the
           // billing account.
           contractAdmin.addExtraordinaryFUI(
              contract,
              freeUnitPackage,
              pAssignmentLevel,
              allElementsList,
              versionArray,
              amountsArray,
              productElement,
              pEventFee,
              pEffectiveDateTime,
              pNumberOfPeriods,
			  glAccount,
			  glAccountDiscount,
			  glAccountMC,
			  jobCost,
			  jobCostDisc,
			  jobCostMC,
			  billAcc);

   } catch (ComponentException valExc) {
       Object[] params;
	   // Two internal codes get their message arguments rebuilt from the input: SNCODE and SPCODE,
	   // or FU_PACK_ID and SNCODE. All other codes keep the exception's own arguments before
	   // mapping.
	   if ("Contract.InvalidParameterValue".equals(valExc.getErrorCode()))
	   {
           params = new Long[] { getLongValue("SNCODE", pIn),
                                 getLongValue("SPCODE", pIn) };
       }
       else if ("Contract.FUPInvalidEffectiveDate".equals(valExc.getErrorCode()))
       {
           params = new Long[] { getLongValue("FU_PACK_ID", pIn),
                                 getLongValue("SNCODE", pIn) };
       }
       else
           params = valExc.getArguments();
       // getDomainException always throws, so the throw keyword here only satisfies the compiler.
       throw getDomainException(params, valExc);
       }  // end catch
    }

   /**
    * Looks up a JobCost by id; an unknown id gives CMS.RC2002-001.
    */
   protected JobCost getJobCost(long pJobcost) {
	   return getAbstractDomainObjectIByID(JobCost.class, pJobcost, "CMS.RC2002-001");
   }

   /**
    * Looks up a GeneralLedgerAccount using its code as a one-element key; an unknown code gives
    * CMS.RC2002-001.
    */
   protected GeneralLedgerAccount getGeneralLedgerAccount(String pGLAccount) {
	   return getAbstractDomainObjectI(GeneralLedgerAccount.class, new String[] {pGLAccount}, "CMS.RC2002-001");
   }

   /**
    * Assigns a device resource to the contract's composite product. RES_ID picks an existing
    * storage medium or port. RES_NUM requests a new resource of RES_TYPE by number. Without
    * either, the technology picks the first system-determined type. Storage media may get their
    * HLR from HLCODE and return CD_ID, and any assigned storage medium or port reports its dealer.
    */
   public void addDeviceToContract(String pVersion, SVLObject pIn, SVLObject pOut, ContractI pContract) throws ComponentException
   {
       // Contract types without resources are rejected before any input is read.
       if (!((Contract)pContract).getContractType().hasResource()) {
           throw new ComponentException("CMS.Contract.ResourceNotAllowed",
                                        new Object[] {
                                        pContract.getPublicKeyI()
                                        });
       }
       // Declared outside the try so that the error handler can name the chosen resource in its
       // message arguments.
       ResourceI assRes = null;
       try {
           ContractedCompositeProductI ccp = pContract.getContractedCompositeProductI();
           // get mandatories
           if (pIn.isAttributeSet("RES_ID"))
		{
			// RES_TYPE separates storage media from every other type, which is loaded as a port.
			// Each uses its own not-found code.
			int lResourceType = getMandatoryIntValue("RES_TYPE", pIn);
			if (lResourceType == ResourceTypeI._storage_medium /*ResourceType.STORAGE_MEDIUM*/)
			{
				assRes = getClonedAbstractDomainObjectIByID(StorageMedium.class,
															getLongValue("RES_ID", pIn),
															"CMS.RC6745-002");
				
				// The storage medium's template must be among those valid for the contract.
				// isStorageMediumSupportAllClassFunctionalities also throws CMS.RC6627 when the
				// valid list is empty; false leads to CMS.RC6628 with RES_ID.
				boolean isStorageMediumSupportClassFunctionalities =
				isStorageMediumSupportAllClassFunctionalities(pContract, (StorageMediumI) assRes);
				if (!isStorageMediumSupportClassFunctionalities)
				{
					throw new ComponentException("CMS.RC6628", new Object[] {getLongValue("RES_ID",pIn)});
				}
			}
			else
			{
				assRes    = getClonedAbstractDomainObjectIByID(Port.class,
															   getLongValue("RES_ID", pIn),
														 	  "CMS.RC6745-001");
			}
           }
           else if (pIn.isAttributeSet("RES_NUM"))
	   {
               // A new resource is allocated by number. The type id from the input is converted to
               // ResourceTypeI first.
               int lResourceType = getMandatoryIntValue("RES_TYPE", pIn);
               assRes = getNewResource(pIn, pContract, ResourceTypeI.from_int(lResourceType), pVersion);
           }
	   else
	   {
               // get the relevant resources from the product level
			TechnologyI technology = ccp.getTechnologyI();
			// Without RES_ID or RES_NUM, the product's assignable types are scanned in order. The
			// first one the technology flavour treats as system determined under the NPCODE
			// regulation is allocated, and the scan stops there.
			TechnologyFlavourI technologyFlavour = ccp.getTechnologyFlavourI();
               // get assignable resources from the product
               ResourceTypeI[] resType = ((TelecomTechnologyI) technology).getAssignableResourcesToProductI();
               // A technology without assignable types leaves assRes null, and the method ends
               // without assigning anything.
               if (resType != null)
		 {
                   boolean lIsSystemGenerated = false;
                   // get the resource regulation
                   ResourceRegulationI resReg = getResourceRegulation(pIn);
                   for (int i=0;i < resType.length ;i++ )
		   {
                       if (((TelecomTechnologyFlavourI) technologyFlavour).isSystemDeterminedI(resType[i], resReg))
		       {
                           // resource type is system determined -> get new resource
                           assRes = getNewResource(pIn, pContract, resType[i], pVersion);
						lIsSystemGenerated = true;
						break;
                       }
                   }
                   // Reached only when RES_ID is absent, so the mandatory read serves to report
                   // RES_ID as missing input.
                   if (!lIsSystemGenerated)
		   {
                       // no system determined resource -> the resource ID is mandatory
                       getMandatoryLongValue("RES_ID", pIn);
                   }
               }
           }

           // now assign the resources
           if (assRes != null)
		{
			// The contracted resource returned here is the same object that is cast to
			// ContractedResourcesPropertiesI for storage media just below.
			ContractedResourceI vConResource = ccp.addResourceI(assRes);
			if ( assRes.getResourceTypeI() == ResourceTypeI.storage_medium )
			{
				ContractedResourcesPropertiesI vConResourcesProperties = 
					(ContractedResourcesPropertiesI) vConResource;
	
			   if (vConResourcesProperties !=null )
			   {
				   // HLCODE is optional; an unknown HLR id gives CMS.RC6712.
				   if (pIn.isAttributeSet("HLCODE"))
				   {
					   long vHLRCode = getLongValue("HLCODE", pIn);
					   HLRI  vHLR = getAbstractDomainObjectIByID(HLR.class, vHLRCode, "CMS.RC6712");
					   vConResourcesProperties.setHLRI(vHLR);
				   }
			   }
			   // CD_ID comes from the contracted resource itself, so it is written even when
			   // HLCODE is absent.
			   pOut.setValue("CD_ID",vConResourcesProperties.getSimID());
			}
			// Only storage media and ports carry a dealer. Other types, and devices without a
			// dealer, leave the dealer outputs unset.
			OrgNodeI dealer=null;
			if ( assRes.getResourceTypeI() == ResourceTypeI.storage_medium )
				dealer =((StorageMediumI)assRes).getDealerI();
			else if (assRes.getResourceTypeI() == ResourceTypeI.port)
				dealer =((PortI)assRes).getDealerI();
			if ( dealer != null ) //only if dealer is available
			{
				pOut.setValue("DEALER_ID",dealer.getIDI());
				pOut.setValue("DEALER_ID_PUB",dealer.getPublicKeyI());
				pOut.setValue("DEALER_CODE",dealer.getCustCodeI());
			}
           }
       } catch (ComponentException valExc) {
           // Resource-assignment codes get the resource public key and type as arguments when a
           // resource was already chosen, else their own arguments. A missing regulation names
           // NPCODE. Every other code is mapped with its own arguments.
           Object[] params = null;
           if ("Contract.ResourceNotAssignableToProduct".equals(
              valExc.getErrorCode()) ||
              "Contract.ResourceCouldNotBeAssigned".equals(
              valExc.getErrorCode()))
		   {
               if (assRes != null)
                   params = new String[] {
                     assRes.getPublicKey(), assRes.getResourceTypeI().toString()
                     };
               else
                   params = valExc.getArguments();
           }
		   else if ("Resource.Port.ResourceRegulationIsNull".equals(valExc.getErrorCode()))
		   {
               params = new String[] { "NPCODE" };
           }
		   else
		   {
               throw getDomainException(valExc);
           }

           throw getDomainException(params, valExc);
       }

   }

    /* ******************************************************************************************
     * protected methods
     * ****************************************************************************************** */
    protected ResourceRegulation getResourceRegulation(SVLObject pIn) {
        // Returns null when NPCODE is absent; callers pass that null on to isSystemDeterminedI. An
        // unknown NPCODE gives CMS.RC6709.
        return (!pIn.isAttributeSet("NPCODE")) ? null : getAbstractDomainObjectIByID(ResourceRegulation.class, getLongValue("NPCODE", pIn), "CMS.RC6709");
    }

    /********************************************************************************************
     * changes the profile of a contracted product element
     */
    public void changeProfile(String pVersion, SVLObject pInput, SVLObject pOutput, ContractI pCustomerContract) throws ComponentException {
        // Moves the listed services of a contract from OLD_PROFILE_ID to NEW_PROFILE_ID. Both ids
        // are read even when no services are given, and the new profile must exist
        // (CMS.RC6608-001). Each service is found by contract id, SNCODE and old profile id
        // (CMS.RC6608-003), and ChangeProfileVisitor then applies the change.
        try {
            // Prepaid contract templates cannot be changed here.
            if (pCustomerContract.isPrepaidContractTemplateI()) {
                throw new ComponentException("CMS.RC6600");
            }

            long contractId = pCustomerContract.getIDI();
            long oldProfileId = getMandatoryLongValue("OLD_PROFILE_ID", pInput);
            long newProfileId = getMandatoryLongValue("NEW_PROFILE_ID", pInput);

            // get all necessary objects
            ProfileI newProfile = getAbstractDomainObjectIByID(Profile.class, newProfileId, "CMS.RC6608-001");

            // A missing or empty services list makes the call a no-op once the profile ids have
            // been checked.
            if (pInput.isAttributeSet("services")) {
                SVLObjectList inputServices = getSVLObjectList("services", pInput);

                if (!inputServices.isEmpty()) {
                    SVLObject inputService = null;
                    for (int i = 0; i < inputServices.size(); i++) {
                        inputService = inputServices.get(i);
                        if (inputService != null) {
                            // look up a clone of the contracted product element by
                            // contract id, service code and old profile id
                            Serializable[] value = new Serializable[]{
                                    Long.valueOf(contractId),
                                    Long.valueOf(getLongValue("SNCODE", inputService)),
                                    Long.valueOf(oldProfileId)
                            };
                            // A clone is loaded so that the visitor's changes apply to an
                            // updatable copy.
                            ContractedProductElement cpe =
                                    getClonedAbstractDomainObjectI(ContractedProductElement.class,
                                            value, "CMS.RC6608-003");
                            // now change the profile
                            ChangeProfileVisitor visitor = new ChangeProfileVisitor(newProfile);
                            cpe.accept(visitor);
                        }
                    }
                }
            }
        } catch (ComponentException valExc) {
            throw getDomainException(valExc);
        }
    }

    /********************************************************************************************
     * fill given SVLObject with contract service specific values
     */
    private SVLObject fillSVLObjectWithContractService(String pVersion,
                                                       ContractedProductElement pCPE) throws ComponentException {
        // Converts one contracted product element into a service record. It holds ids, the
        // parameters flag, fees, current and pending status, quantity, dates, currency, payment
        // conditions and individual charges. Elements with a network service also get directory
        // numbers, ports, CUG memberships and BSG configuration. pVersion is not read.
        SVLObject contractServiceSVLObject = xfactory.createSVLObject();
        contractServiceSVLObject.setValue("PROFILE_ID", pCPE.getProfileId());

        SimpleProductI lSimpleProductI = pCPE.getSimpleProduct();

        contractServiceSVLObject.setValue("SPCODE", lSimpleProductI.getIDI());
        contractServiceSVLObject.setValue("SPCODE_PUB", lSimpleProductI.getShortNameI());

        ProductElementI lProductElementI = pCPE.getProductElementI();

        contractServiceSVLObject.setValue("SNCODE", lProductElementI.getIDI());
        contractServiceSVLObject.setValue("SNCODE_PUB", lProductElementI.getShortNameI());

        // PARAMS_IND is only ever written as true; a service without parameters has no such
        // attribute.
        boolean lHasParameters = !pCPE.getCurrentParameterValueNodes().isEmpty();

        if (lHasParameters) {
            contractServiceSVLObject.setValue("PARAMS_IND", lHasParameters);
        }

        // IS_INITIAL_CHARGE_PERIOD is written only when the product element defines both an
        // overwrite period type and an overwrite period length.
        char periodType = ((ProductElement) lProductElementI).getOvwPeriodType();
        int periodLength = ((ProductElement) lProductElementI).getOvwPeriodLength();
        if (!NullConversion.isNull(periodType) && !NullConversion.isNull(periodLength)) {
            boolean isInitialChargePeriod = pCPE.isWithinChargeOverwritePeriod();
            contractServiceSVLObject.setValue("IS_INITIAL_CHARGE_PERIOD", isInitialChargePeriod);
        }

        // Order matters. fillAdvancedAccessFee writes ORIG_ACC and ORIG_ACC_OVW as well, so when
        // both an access and an advance access pricing element exist, the advance values replace
        // those written by fillAccessFee.
        fillAccessFee(pCPE, contractServiceSVLObject);
        fillSubscriptionFee(pCPE, contractServiceSVLObject);
        fillAdvancedAccessFee(pCPE, contractServiceSVLObject);

        // The current status entry is dereferenced without a null check. COS_STATUS, its
        // valid-from time and the user reason come from it.
        CPEStatusHistoryI lCurrentStatusEntry = pCPE.getCurrentStatusEntry();

        int lStateI = lCurrentStatusEntry.getStateI();

        contractServiceSVLObject.setValue("COS_STATUS", lStateI);

        long lTime = lCurrentStatusEntry.getValidFromDateTimeI();

        if (!NullConversion.isNull(lTime)) {
            SVLDateTime svlTime = xfactory.createSVLDateTime(lTime);
            contractServiceSVLObject.setValue("COS_STATUS_DATE", svlTime);
        }

        if (!NullConversion.isNull(lCurrentStatusEntry.getUserReason())) {
            contractServiceSVLObject.setValue("USER_REASON", lCurrentStatusEntry.getUserReason());
        }

        // The last activation time is optional and written only when set.
        lTime = pCPE.getLastActivationDateTimeI();

        if (!NullConversion.isNull(lTime)) {
            SVLDateTime svlTime = xfactory.createSVLDateTime(lTime);
            contractServiceSVLObject.setValue("COS_LAST_ACT_DATE", svlTime);
        }

        // A pending status adds its state and reason. The request id and pending date come from
        // the attached task, when there is one.
        CPEStatusHistoryI pendingStatus = pCPE.getPendingStatusEntryI();
        if (pendingStatus != null) {
            if (!NullConversion.isNull(pendingStatus.getUserReason())) {
                contractServiceSVLObject.setValue("PENDING_USER_REASON", pendingStatus.getUserReason());
            }
            contractServiceSVLObject.setValue("COS_PENDING_STATUS", pendingStatus.getStateI());
            contractServiceSVLObject.setValue("REASON", pendingStatus.getReasonI());
            TaskI task = pendingStatus.getTaskI();
            if (task != null) {
                contractServiceSVLObject.setValue("CO_REQ_PENDING", task.getIDI());
                // The pending date is the task's action date, written as a date without time.
                SVLDate lodtSvlDate = xfactory.createSVLDate(task.getActionDateI());
                contractServiceSVLObject.setValue("COS_PENDING_STATUS_DATE", lodtSvlDate);
            }
        }

        ContractedSellingDataI lContractedSellingDataI = pCPE.getContractedSellingDataI();

        if (lContractedSellingDataI != null) {
            contractServiceSVLObject.setValue("COS_QUANTITY", lContractedSellingDataI.getQuantityI());
        }

        // The trial end date is a CAAS date and is written only when set.
        int lDate = pCPE.getTrialPeriodEndDateI();

        if (!NullConversion.isNull(lDate)) {
            setCAASDateValue("COS_TRIAL_END_DATE", contractServiceSVLObject, lDate);
        }

        CurrencyI theCurrency = pCPE.getCurrencyI();
        if (theCurrency != null) {
            contractServiceSVLObject.setValue("COS_CURRENCY", theCurrency.getIDI());
            contractServiceSVLObject.setValue("COS_CURRENCY_PUB", theCurrency.getLetterCodeI());
        }

        // The last billing date is a CAAS date, converted to milliseconds and written as a
        // date-time.
        lDate = pCPE.getLastBillingDateI();

        if (!NullConversion.isNull(lDate)) {
            SVLDateTime svlTime = xfactory.createSVLDateTime(CAASDateConverter.toMilliSeconds(lDate));
            contractServiceSVLObject.setValue("COS_DATE_BILLED", svlTime);
        }

        ProductElement lProdElement = (ProductElement) lProductElementI;
        // The usage payment condition is reported only for elements that can produce usage
        // charges. Prepaid elements also report their prepaid time package, when one is set.
        if (lProdElement.getUSGDefaultPaymentCondition() != ProductElement.DEF_PAYMENT_COND_NO_USG_CHARGE) {
            boolean isPrepaidCpe = pCPE.isPrepaidI();
            if (isPrepaidCpe) {
                contractServiceSVLObject.setValue("CS_PAYMENT_CONDITION_USG_IND",
                        ProductElement.DEF_PAYMENT_COND_PREPAID);
                PrepaidTimePackageI pTimePack = pCPE.getPrepaidTimePackageI();
                if (pTimePack != null) {
                    contractServiceSVLObject.setValue("CS_PREPAID_TP_ID", pTimePack.getIDI());
                    contractServiceSVLObject.setValue("CS_PREPAID_TP_ID_PUB", pTimePack.getPublicKey());
                }
            } else {
                contractServiceSVLObject.setValue("CS_PAYMENT_CONDITION_USG_IND",
                        ProductElement.DEF_PAYMENT_COND_POSTPAID);
            }
        }

        // Individual charge fields need the individual charging license feature.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())) {
            fillIndividualCharge(contractServiceSVLObject, pCPE);
        }

        // payment condition of one-time and recurring charges
        boolean createsOneTimeAndRecCharges = pCPE.isBillingRelevant();
        // The one-time and recurring payment condition and the charging schedule come from the
        // current non-network-provisioning attribute entry, only for billing relevant elements and
        // only when that entry exists.
        if (createsOneTimeAndRecCharges) {
            CPEAttrHistoryNoNetProvisioning attrEntry = pCPE.getCurrentAttrEntryNNP();
            if (attrEntry != null) {
                if (attrEntry.isPrepaidFlag()) {
                    contractServiceSVLObject.setValue("CS_PAYMENT_CONDITION_ONETIME_REC",
                            ProductElement.DEF_PAYMENT_COND_PREPAID);
                } else {
                    contractServiceSVLObject.setValue("CS_PAYMENT_CONDITION_ONETIME_REC",
                            ProductElement.DEF_PAYMENT_COND_POSTPAID);
                }
                contractServiceSVLObject.setValue("CHARGING_SCHEDULE",
                        attrEntry.getChargingSchedule());
            }
        }

        // Directory numbers, ports, CUG data and BSG configuration exist only for elements with a
        // network service.
        NetworkServiceI netServiceI = pCPE.getNetworkService();

        if (netServiceI != null) {
            List<ContractedDNPropertiesI> contractedPropertiesList =
                    pCPE.getContractedDNPropertiesI();
            if (!contractedPropertiesList.isEmpty()) {
                SVLObjectList dnSVLObjectList =
                        xfactory.createSVLObjectList(contractedPropertiesList.size());
                contractServiceSVLObject.setValue("directory numbers", dnSVLObjectList);

                int lSize = contractedPropertiesList.size();

                for (int i = 0; i < lSize; i++) {
                    ContractedDNPropertiesI contractedProperties =
                            contractedPropertiesList.get(i);

                    SVLObject contractedPropertiesSVLObject =
                            getSvlObject(contractedProperties);

                    dnSVLObjectList.add(contractedPropertiesSVLObject);
                }
            }

            List<ContractedPortPropertiesI> contractedPortPropertiesList = pCPE.getContractedPortPropertiesI();

            if (!contractedPortPropertiesList.isEmpty()) {
                SVLObjectList portSVLObjectList =
                        xfactory.createSVLObjectList(contractedPortPropertiesList.size());

                contractServiceSVLObject.setValue("ports", portSVLObjectList);

                Iterator<ContractedPortPropertiesI> iter = contractedPortPropertiesList.iterator();
                ContractedPortPropertiesI contractedPortProperties;

                while (iter.hasNext()) {
                    contractedPortProperties = iter.next();

                    SVLObject contractedPortPropertiesSVLObject = xfactory.createSVLObject();

                    // Ports in state Removed are left out of the output list.
                    if (contractedPortProperties.getStateI() != ContractedPortPropertiesI.Removed) {
                        PortI lPortI = contractedPortProperties.getPortI();
                        contractedPortPropertiesSVLObject.setValue("COSP_PORTNUM", lPortI.getPortNumberI());
                        contractedPortPropertiesSVLObject.setValue("COSP_STATUS", contractedPortProperties.getStateI());
                        contractedPortPropertiesSVLObject.setValue("COSP_PORT_NP", lPortI.getResourceRegulationI().getIDI());
                        contractedPortPropertiesSVLObject.setValue("COSP_PORT_NP_PUB",
                                lPortI.getResourceRegulationI().getShortDescriptionI());
                        contractedPortPropertiesSVLObject.setValue("PORT_ID", lPortI.getIDI());
                        portSVLObjectList.add(contractedPortPropertiesSVLObject);
                    }

                }
            }

            // CUG output consists of memberships with their assigned basic service groups, and a
            // per-BSG preferred CUG that is resolved through the memberships collected in this
            // block.
            if (netServiceI.isCUGServiceI()) {
                HashMap<Long, ClosedUserGroupI> vCugIndexToClosedUserGroup = new HashMap<Long, ClosedUserGroupI>();

                List<ContractedCUGPropertiesI> cugMembershipsListI;
                long lContrDeactValidFrom = 0;
                // A deactivated contract reads the deactivated memberships and keeps the
                // contract's deactivation date, so that only memberships deactivated together with
                // the contract are shown.
                if (pCPE.getContractI().getCurrentStatusI().getStateI() != ContractStatusI.Deactive) {
                    cugMembershipsListI = pCPE.getContractedCUGPropertiesI();
                } else {
                    cugMembershipsListI = pCPE.getDeactiveContractedCUGPropertiesI();
                    lContrDeactValidFrom = pCPE.getContractI().getCurrentStatusI().getValidFromDateI();
                }
                if (!cugMembershipsListI.isEmpty()) {
                    SVLObjectList cugMembershipsSVLObjectList = xfactory.createSVLObjectList();

                    contractServiceSVLObject.setValue("CUG_memberships", cugMembershipsSVLObjectList);

                    Iterator<ContractedCUGPropertiesI> iter1I = cugMembershipsListI.iterator();

                    ContractedCUGPropertiesI cugMemberI;
                    while (iter1I.hasNext()) {
                        cugMemberI = iter1I.next();

                        // Skips deactivated memberships whose deactivation date differs from the
                        // contract's. For an active contract the reference is 0, so every
                        // deactivated membership with a real date is skipped. For a contract
                        // deactivated on date D, memberships also deactivated on D are kept.
                        if ((cugMemberI.getCurrentStateI() == ContractedCUGPropertiesI.Deactive)
                                && (cugMemberI.getDeactivationDateI() != lContrDeactValidFrom)) {
                            continue;
                        } else {
                            SVLObject cugMembershipSVLObject = getSvlObject(cugMemberI);

                            cugMembershipsSVLObjectList.add(cugMembershipSVLObject);

                            // Maps the membership index (its IDI) to its group, so that a BSG's
                            // preferred CUG index can be turned into a CUG id and name further
                            // down.
                            vCugIndexToClosedUserGroup.put(
                                    Long.valueOf(cugMemberI.getIDI())
                                    , cugMemberI.getClosedUserGroupI());

                            List<ContractedBSGPropertiesI> assignedBSGsListI;
                            // Pending BSG assignments are shown while the service is invisible or
                            // on hold, or while the membership is not yet active; otherwise the
                            // current assignments are shown.
                            if ((lStateI == ContractedProductElementI.Invisible)
                                    || (lStateI == ContractedProductElementI.Onhold)
                                    || (cugMemberI.getCurrentStateI() == ContractedCUGPropertiesI.NotActive)) {
                                assignedBSGsListI = cugMemberI.getPendingContractedBasicServiceGroupsI();
                            } else {
                                assignedBSGsListI = cugMemberI.getContractedBasicServiceGroupsI();
                            }

                            if (!assignedBSGsListI.isEmpty()) {
                                SVLObjectList bsgAssignmentSVLObjectList = xfactory.createSVLObjectList();

                                cugMembershipSVLObject.setValue("basicServiceGroupAssigments",
                                        bsgAssignmentSVLObjectList);

                                Iterator<ContractedBSGPropertiesI> iter2I = assignedBSGsListI.iterator();

                                ContractedBSGPropertiesI assignedBSGI;

                                while (iter2I.hasNext()) {
                                    assignedBSGI = iter2I.next();

                                    SVLObject bsgAssignmentSVLObject =
                                            xfactory.createSVLObject();
                                    bsgAssignmentSVLObject.setValue("BSG_ID",
                                            assignedBSGI.getBasicServiceGroupI().getIDI());
                                    bsgAssignmentSVLObject.setValue("BSG_DES",
                                            assignedBSGI.getBasicServiceGroupI().getDescriptionI());

                                    bsgAssignmentSVLObjectList.add(bsgAssignmentSVLObject);
                                }
                            }
                        }
                    }
                }
                // The BSG configuration is listed independently of the membership loop. Its
                // preferred CUG can only be resolved for indexes collected in that loop.
                List<ContractedBSGPropertiesI> bsgConfigurationListI =
                        pCPE.getContractedBSGPropertiesI();

                if (!bsgConfigurationListI.isEmpty()) {
                    SVLObjectList bsgConfigsSVLObjectList = xfactory.createSVLObjectList();

                    contractServiceSVLObject.setValue("BSG_configuration",
                            bsgConfigsSVLObjectList);

                    Iterator<ContractedBSGPropertiesI> lIterBsgs =
                            bsgConfigurationListI.iterator();

                    ContractedBSGPropertiesI configuredBSGI;

                    while (lIterBsgs.hasNext()) {
                        configuredBSGI = lIterBsgs.next();

                        SVLObject bsgConfigSVLObject = xfactory.createSVLObject();

                        bsgConfigsSVLObjectList.add(bsgConfigSVLObject);

                        bsgConfigSVLObject.setValue("BSG_ID",
                                configuredBSGI.getBasicServiceGroupI().getIDI());
                        bsgConfigSVLObject.setValue("BSG_DES",
                                configuredBSGI.getBasicServiceGroupI().getDescriptionI());
                        long prefCUGId;
                        String prefCUGName;
                        // The pending preferred index wins over the current one. An index of -1,
                        // or one missing from the map, falls through to id -1 and an empty name.
                        if ((configuredBSGI.getPendingPreferredCUGIndexI() != -1L)
                                && (vCugIndexToClosedUserGroup
                                .get(configuredBSGI.getPendingPreferredCUGIndexI())
                                != null)) {
                            prefCUGId = vCugIndexToClosedUserGroup
                                    .get(configuredBSGI.getPendingPreferredCUGIndexI()).getIDI();
                            prefCUGName = vCugIndexToClosedUserGroup
                                    .get(configuredBSGI.getPendingPreferredCUGIndexI())
                                    .getCugAgreementI().getNameI();
                        } else if ((configuredBSGI.getPreferredCUGIndexI() != -1L)
                                && (vCugIndexToClosedUserGroup
                                .get(configuredBSGI.getPreferredCUGIndexI())
                                != null)) {
                            prefCUGId = vCugIndexToClosedUserGroup
                                    .get(configuredBSGI.getPreferredCUGIndexI()).getIDI();
                            prefCUGName = vCugIndexToClosedUserGroup
                                    .get(configuredBSGI.getPreferredCUGIndexI())
                                    .getCugAgreementI().getNameI();
                        } else {
                            prefCUGId = -1L;
                            prefCUGName = "";
                        }
                        bsgConfigSVLObject.setValue("PREFERED_CUG_ID", prefCUGId);
                        bsgConfigSVLObject.setValue("PREFERED_CUG_NAME", prefCUGName);
                    }
                }
            }


        }
        return contractServiceSVLObject;
    }

    /**
     * Writes the current individual charge entry, only when the product element allows
     * customizable charging and such an entry exists. Without the non-monthly recurring charges
     * license the wait period is written; with it, the initial billing date and deactivation
     * option are written instead.
     */
    private void fillIndividualCharge(SVLObject contractServiceSVLObject, ContractedProductElement pCPE) {
        // Fill if charge overwrite is allowed only.
        if (((ProductElement) pCPE.getProductElementI()).isCustomizableCharging()) {
            CPEIndividualChargeHistory curIndCharge = pCPE.getCurrentIndividualChargeHistory();
            if (curIndCharge != null) {
                contractServiceSVLObject.setValue("IND_CHARGING", curIndCharge.getChargeFlag());
                contractServiceSVLObject.setValue("CHARGE_INTERVAL_LENGTH", curIndCharge.getChargePeriod());
                if (!LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES})) {
                    contractServiceSVLObject.setValue("WAIT_PERIOD_LENGTH", curIndCharge.getWaitPeriod());
                } else {
                    contractServiceSVLObject.setValue("INITIAL_BILLING_DATE", xfactory.createSVLDateTime(curIndCharge.getInitialBillingDate()));
                    contractServiceSVLObject.setValue("DEACTIVATION_OPTION", curIndCharge.getDeactivationOption());
                }
                SVLDateTime lDateTime = xfactory.createSVLDateTime(curIndCharge.getValidToDate());
                contractServiceSVLObject.setValue("IND_CHARGING_VALID_TO", lDateTime);

            }
        }
    }

    /**
     * Converts a billing period into charge-period units by integer division: 12 and 3 give 4, and
     * 12 and 5 give 2. When either value is zero or negative, the billing period is returned
     * unchanged.
     */
    private int calculatePeriod(int pBillPeriod, int pChargePeriod) {
        int adjustedPeriod = pBillPeriod;
        if (pBillPeriod > 0 && pChargePeriod > 0) {
            adjustedPeriod = pBillPeriod / pChargePeriod;
        }
        return adjustedPeriod;
    }

    /********************************************************************************************
     * fills access / subscription fee defaults
     */
    protected void fillAccessFee(ContractedProductElement pCPE, SVLObject contractServiceSVLObject) {
        // Writes the access fee: predefined, calculated and overwritten amounts plus the overwrite
        // type and period. Nothing is written when the access pricing element has no pricing
        // element.
        ContractedAccessPricingElement lContractedAccessPricingElement =
                (ContractedAccessPricingElement) pCPE.getContractedCompositePricingElement().getContractedAccessPricingElement();
        PricingElementI lPricingElement = lContractedAccessPricingElement.getPricingElement();

        if (lPricingElement == null) {
            return; // fine, access fee not available
        }
        contractServiceSVLObject.setValue("ORIG_ACC", lContractedAccessPricingElement.getPredefinedAmount());
        contractServiceSVLObject.setValue("CALC_ACC", lContractedAccessPricingElement.getCalculatedAmountI());

        double value = lContractedAccessPricingElement.getCalculatedPredefinedOverwrittenAmount();

        if (!NullConversion.isNull(value)) {
            contractServiceSVLObject.setValue("ORIG_ACC_OVW", value);
        }

        double lValue = lContractedAccessPricingElement.getAmount();

        if (!NullConversion.isNull(lValue)) {
            if (!lContractedAccessPricingElement.isAbsolutAmountI()) {
                // Relative amounts are stored as fractions and output as percentages, so a stored
                // 0.15 is shown as 15. writeContractedPricingElement divides by 100 on the way in.
                lValue *= 100;
            }
            contractServiceSVLObject.setValue("COS_ACCFEE_OVW", lValue);
        }

        String amountFlag = lContractedAccessPricingElement.getAmountFlagI();
        if (!NullConversion.isNull(amountFlag)) {
            // With individual charging licensed and a current charge history, the stored period is
            // shown in charge-period units. A stored 6 with charge period 2 is output as 3, which
            // reverses the multiplication in overwriteCharge.
            int period = lContractedAccessPricingElement.getPeriodI();
            if (LicenseUtilsFacade.
                    checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())
                    && !NullConversion.isNull(pCPE.getCurrentIndividualChargeHistory())) {
                period = calculatePeriod(lContractedAccessPricingElement.getPeriodI(),
                        pCPE.getCurrentIndividualChargeHistory().getChargePeriod());
            }
            contractServiceSVLObject.setValue("COS_ACCFEE_OVW_TYPE", amountFlag);
            contractServiceSVLObject.setValue("COS_ACCFEE_OVW_PRD", period);
        }
    }

    /**
     * Writes the subscription fee's calculated amount, any overwrite amount (relative amounts
     * times 100) and its type. Nothing is written without a pricing element.
     */
    protected void fillSubscriptionFee(ContractedProductElement pCPE, SVLObject contractServiceSVLObject) {

	    ContractedSubscriptionPricingElement lContractedSubscriptionPricingElement = (ContractedSubscriptionPricingElement)pCPE.getContractedCompositePricingElement().
	    getContractedSubscriptionPricingElement();
	    PricingElementI lPricingElement = lContractedSubscriptionPricingElement.getPricingElement();
	    if (lPricingElement == null) {
	    	return;
	    }
	    contractServiceSVLObject.setValue("CALC_SUB",    lContractedSubscriptionPricingElement.getCalculatedAmountI());
	    double lValue = lContractedSubscriptionPricingElement.getAmount();
	    if (!NullConversion.isNull(lValue)) {
		    if (!lContractedSubscriptionPricingElement.isAbsolutAmountI()) {
		        lValue = lValue * 100d;
		    }
		    contractServiceSVLObject.setValue("COS_SUBFEE_OVW",    lValue);
		}
	    
	    String amountFlag = lContractedSubscriptionPricingElement.getAmountFlagI();
	    // The type is reported as A or R from the absolute flag, and only when an amount flag is
	    // stored.
	    if (!NullConversion.isNull(amountFlag)) {	    
	    	contractServiceSVLObject.setValue("COS_SUBFEE_OVW_TYPE",    lContractedSubscriptionPricingElement.isAbsolutAmountI() ? "A" : "R");
	    }
    }

    
    /**
     * Writes the advance access fee using the same ORIG_ACC keys as fillAccessFee. Overwrite type
     * and period are written only when an overwrite amount exists.
     */
    protected void fillAdvancedAccessFee(ContractedProductElement pCPE, SVLObject contractServiceSVLObject) {

        ContractedAdvancedAccessPricingElement lContractedAdvancedAccessPricingElement = (ContractedAdvancedAccessPricingElement)pCPE.getContractedCompositePricingElement().
		getContractedAdvancedAccessPricingElement();
        PricingElementI lPricingElement = lContractedAdvancedAccessPricingElement.getPricingElement();
        if (lPricingElement == null) {
        	return;
        }
		contractServiceSVLObject.setValue("ORIG_ACC",             lContractedAdvancedAccessPricingElement.getPredefinedAmount());
		contractServiceSVLObject.setValue("CALC_ADVANCE_ACC",     lContractedAdvancedAccessPricingElement.getCalculatedAmountI());
		double lValue = lContractedAdvancedAccessPricingElement.getCalculatedPredefinedOverwrittenAmount();
		if (!NullConversion.isNull(lValue)) {
			contractServiceSVLObject.setValue("ORIG_ACC_OVW",         lValue);
		}
		lValue = lContractedAdvancedAccessPricingElement.getAmount();
		if (!NullConversion.isNull(lValue)) {
		    if (!lContractedAdvancedAccessPricingElement.isAbsolutAmountI()) {
		        lValue = lValue * 100d;
		    }
			contractServiceSVLObject.setValue("ADVANCE_ACCESS_OVW", lValue);
			String amountFlag = lContractedAdvancedAccessPricingElement.getAmountFlagI();
			contractServiceSVLObject.setValue("ADVANCE_ACCESS_OVW_TYPE", amountFlag);
			int period = lContractedAdvancedAccessPricingElement.getPeriodI();
			// Same period conversion as for the access fee; see calculatePeriod.
			if( (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())) && (!NullConversion.isNull(pCPE.getCurrentIndividualChargeHistory())) ){
				period = calculatePeriod(lContractedAdvancedAccessPricingElement.getPeriodI(),pCPE.getCurrentIndividualChargeHistory().getChargePeriod());
			}		
			// A null period leaves ADVANCE_ACCESS_OVW_PRD unset.
			if(!NullConversion.isNull(period))
			contractServiceSVLObject.setValue("ADVANCE_ACCESS_OVW_PRD",period);
		} 
    }

    
    /**
     * Builds one CUG membership record. CUG_PENDING_STATUS shows the state the membership is
     * moving to: Active for a not yet active membership, Deactive when removal is pending, and
     * absent otherwise.
     */
    protected SVLObject getSvlObject(ContractedCUGPropertiesI cugMemberI) {
        SVLObject cugMembershipSVLObject = this.xfactory.createSVLObject();
        
        cugMembershipSVLObject.setValue("CUG_ID",        cugMemberI.getClosedUserGroupI().getIDI());
        cugMembershipSVLObject.setValue("CUG_NAME",      cugMemberI.getClosedUserGroupI().getCugAgreementI().getNameI());
        cugMembershipSVLObject.setValue("CUG_INTERLOCK_CODE", cugMemberI.getClosedUserGroupI().getCodeI());
        cugMembershipSVLObject.setValue("CUG_INDEX", cugMemberI.getIDI());
        
        //Set the pending status value for displaying
        if (cugMemberI.getCurrentStateI() == ContractedCUGPropertiesI.NotActive) {
            cugMembershipSVLObject.setValue("CUG_PENDING_STATUS", ContractedCUGPropertiesI.Active);	
        }
        else if (((ContractedCUGProperties)cugMemberI).hasPendingRemoval()) {
            cugMembershipSVLObject.setValue("CUG_PENDING_STATUS", ContractedCUGPropertiesI.Deactive);
        }
        
        return cugMembershipSVLObject;
    }

    
    /**
     * Builds one directory number record with dates, block extensions, pending states, bearer
     * capability codes, numbering plan, VPN and linked public number.
     */
    protected SVLObject getSvlObject(ContractedDNPropertiesI contractedProperties) {
        SVLObject contractedPropertiesSVLObject = this.xfactory.createSVLObject();
        
        // Set the deactivation date
        long lDeactivation = contractedProperties.getDeactivationDateI();
        if ( !NullConversion.isNull( lDeactivation ) ) {
            setCAASTimeValue( "DN_DEACTIVATION_DATE",
                    contractedPropertiesSVLObject, lDeactivation );
        }
        
        //Set the activation date if given, otherwise the predecessor
        long lActivation = contractedProperties.getActivationDateI();
        // When the number has no activation date yet, the predecessor number it replaces is
        // reported instead.
        if (!NullConversion.isNull(lActivation)) {   
            setCAASTimeValue("DN_ACTIVATION_DATE", contractedPropertiesSVLObject, lActivation);
        }
        else {
            ContractedResourceI lPredecessor = contractedProperties.getPredecessorI();
            if (lPredecessor != null) {
                contractedPropertiesSVLObject.setValue("PRE_DIRNUM",            lPredecessor.getResourceI().getDescriptionI());
                contractedPropertiesSVLObject.setValue("PRE_DN_ID",            lPredecessor.getResourceI().getIDI());
            }
        }
        	
        //Set the additional flag for additional directory numbers
        if (((ContractedDNProperties)contractedProperties).isAdditionalDirectoryNumber()) {
        	contractedPropertiesSVLObject.setValue("DIRNUM_ADDITIONAL_FLAG",((ContractedDNProperties)contractedProperties).getAdditionalFlag());
        }

        DirectoryNumberI dn = contractedProperties.getDirectoryNumberI();
        contractedPropertiesSVLObject.setValue("COSC_DN_STATUS",            dn.getStateI().getResourceStateDesc());
        String dirnum = dn.getDescriptionI();
        contractedPropertiesSVLObject.setValue("DIRNUM",            dirnum);
                
        ResourceStateI requestedstate = dn.getRequestedStateI();
     
        // rs_unknown means no state change is requested, so no pending status is written.
        if(requestedstate != ResourceStateI.rs_unknown) {
            contractedPropertiesSVLObject.setValue("COSC_PENDING_DN_STATUS",            requestedstate.getResourceStateDesc());
        }
        
        /*** Fill DirNum specific attributes ***/
        contractedPropertiesSVLObject.setValue("EXTERNAL_FLAG",            dn.isExternalI());
        
        // Fill Block specific attributes
        if(dn.isBlockDirectoryNumberI()) {
            // Block numbers add their extension range and block state. The block comes from the
            // contracted properties, not from the number.
            DirectoryNumberBlockI dnb = contractedProperties.getDirectoryNumberBlockI();
            contractedPropertiesSVLObject.setValue("LOWER_EXT",            dnb.getLowerExtensionI());
            contractedPropertiesSVLObject.setValue("UPPER_EXT",            dnb.getUpperExtensionI());
            contractedPropertiesSVLObject.setValue("DNB_STATUS",            dnb.getStateI().getResourceStateDesc());
            if(dnb.getRequestedStateI() != ResourceStateI.rs_unknown) { 
                contractedPropertiesSVLObject.setValue("PENDING_DNB_STATUS",            dnb.getRequestedStateI().getResourceStateDesc());
            }
        }
        contractedPropertiesSVLObject.setValue("MAIN_DIRNUM",            (contractedProperties.isMainDirectoryNumberI()));
        contractedPropertiesSVLObject.setValue("DIRNUM_ON_BILL",            (contractedProperties.isShowOnBillI()));
        BearerCapabilitiesI bearerCapabilities = (BearerCapabilitiesI)contractedProperties.getProductElementPropertiesI();
        if(bearerCapabilities != null) {
        	contractedPropertiesSVLObject.setValue("BCCODE", bearerCapabilities.getIDI());
        }
        BearerCapabilitiesI requestBearerCapabilities = (BearerCapabilitiesI)contractedProperties.getRequestedProductElementPropertiesI();
        if(requestBearerCapabilities != null) {
			contractedPropertiesSVLObject.setValue("PENDING_BCCODE", requestBearerCapabilities.getIDI());
		}
        contractedPropertiesSVLObject.setValue("COSC_DN_NP", dn.getResourceRegulationI().getIDI());
        contractedPropertiesSVLObject.setValue("COSC_DN_NP_PUB", dn.getResourceRegulationI().getShortDescriptionI());
        
        /*** Fill VPN specific attributes ***/
        VirtualPrivateNetworkI vpn = contractedProperties.getVPNI();
        if(vpn != null) {
            contractedPropertiesSVLObject.setValue("VPN_ID", vpn.getIDI());
			contractedPropertiesSVLObject.setValue("VPN_ID_PUB", vpn.getNameI());
        }
        contractedPropertiesSVLObject.setValue("DN_ID", dn.getIDI());
        
        // A linked public number exists for numbers assigned with LINKED_PUBLIC_DN_ID.
        DirectoryNumberI public_dn = (DirectoryNumberI)contractedProperties.getLinkedResourceI();
        if (public_dn != null) {
        	contractedPropertiesSVLObject.setValue("COSC_LINKED_PUBLIC_DIRNUM", public_dn.getNumberI());
        	contractedPropertiesSVLObject.setValue("COSC_LINKED_PUBLIC_DN_ID", public_dn.getIDI());
        	contractedPropertiesSVLObject.setValue("COSC_LINKED_PUBLIC_DIRNUM_NP", public_dn.getResourceRegulationI().getIDI());
        	contractedPropertiesSVLObject.setValue("COSC_LINKED_PUBLIC_DIRNUM_NP_PUB", public_dn.getResourceRegulationI().getShortDescriptionI());
        }
        contractedPropertiesSVLObject.setValue("CS_STATUS", contractedProperties.getResourceStateI());
        
        return contractedPropertiesSVLObject;
    }

    
    /**
     * Finds the contracted port or storage medium whose number equals oldDeviceNumber and returns
     * that resource. Only these two types are matched; any other type, or no match, ends in
     * CMS.RC3026. in is not read.
     */
    public ResourceI getAssignedDevice(SVLObject in, ContractI contract, String oldDeviceNumber, ResourceTypeI resourceType) throws ComponentException {

        Vector<ContractedResourcesPropertiesI> vConResourcesList = contract.getContractedCompositeProductI().getContractedResourcesPropertiesI();
        Iterator<ContractedResourcesPropertiesI> vIter = vConResourcesList.iterator();
        
        while (vIter.hasNext()) {
            ContractedResourcesProperties vConResourcesProperties = (ContractedResourcesProperties) vIter.next();
     
            if (resourceType == ResourceTypeI.port && vConResourcesProperties.getPortNoI().equals(oldDeviceNumber)) {
            	return vConResourcesProperties.getResourceByType(resourceType);
            }
            
            if (resourceType == ResourceTypeI.storage_medium && vConResourcesProperties.getStorageMediumNoI().equals(oldDeviceNumber)) {
            	return vConResourcesProperties.getResourceByType(resourceType);
            }
        }
        
        //There is no assigned resource found
        throw new ComponentException("CMS.RC3026");
   }

    
	/**
	 * Returns the block of dn between low and high. pSplit selects the merge/split lookup used for
	 * internal numbers; false requires an existing exact block. A number that is not a block
	 * number, or no block found, gives CMS.RC6203.
	 */
	public DirectoryNumberBlockI getBlock(DirectoryNumberI dn, String low, String high, boolean pSplit)
			throws ComponentException {

		if ( !dn.isBlockDirectoryNumberI()){
		    throw new ComponentException( "CMS.RC6203");
		}
        
        // the block lookup methods are only available on the PhoneNumber
        // implementation, so cast the DirectoryNumberI to it
        PhoneNumber lPhoneNumber = (PhoneNumber) dn;

        DirectoryNumberBlockI block;

        if (pSplit) {
            block = lPhoneNumber
                    .getMergeSplitDirectoryNumberBlock(low, high);
        } else {
            block = lPhoneNumber.getDirectoryNumberBlock(low, high);
        }

        if (block == null) {
            throw new ComponentException("CMS.RC6203");
        }

        return block;
    }  

    
    /**
     * Searches the element's non-deactivated directory numbers for dirNum by id and returns its
     * block when both extensions match exactly as strings, or null otherwise. A null result sends
     * updateContractServiceDN down its add path.
     */
    protected DirectoryNumberBlockI getContractedDNBlock( ContractedProductElement cpe, ResourceI dirNum, String low, String high) throws ComponentException {
        assert dirNum != null;

        Vector<ContractedDNPropertiesI> dnList = cpe.getContractedDNPropertiesNoDeactive();
        Iterator<ContractedDNPropertiesI> it = dnList.iterator();
        while (it.hasNext()) {
            ContractedDNPropertiesI dnProp = it.next();
            DirectoryNumberI dn = dnProp.getDirectoryNumberI();
            
            if( dn.getIDI() == dirNum.getIDI()) {
                DirectoryNumberBlockI dnBlock = dnProp.getDirectoryNumberBlockI();
                if( dnBlock != null) {
                    String lowerExt = dnBlock.getLowerExtensionI();
                    String upperExt = dnBlock.getUpperExtensionI();
                    
                    if( lowerExt.equals(low) && upperExt.equals(high)) {
                        return dnBlock;
                    }
                }
            }
        }
        
        return null;
    }

    
    /**
     * Loads the composite product handle by tmcode (CMS.RC6705 if unknown) and returns its
     * currently released version.
     */
    public CompositeProductI getCompositeProduct(long tmcode) throws ComponentException {
        CompositeProductHandleI newRatePlanHandle =
            getAbstractDomainObjectIByID(CompositeProductHandle.class, tmcode, "CMS.RC6705");
        return newRatePlanHandle.getCurrentReleasedI();
    }

    
    /**
     * Every administrator call in this class goes through here, which lets a subclass substitute
     * its own administrator.
     */
    public ContractAdministrator getContractAdministrator() throws ComponentException {
        return ContractAdministrator.getInstance();
    }

    
    /**
     * Always throws. It throws a new ComponentException with the public code from _errorMapping,
     * the given params and the original exception as cause. When the code is null or unmapped, it
     * rethrows the original exception unchanged. The declared return type only lets callers write
     * throw getDomainException(...).
     */
    public ComponentException getDomainException(Object[] params, ComponentException exception) throws ComponentException {
        String exceptionID = exception.getErrorCode();
        
        if ((exceptionID != null) && _errorMapping.containsKey(exceptionID)) {
            throw new ComponentException(_errorMapping.get(exceptionID), params, exception);
        }
        
        // this exception could not be mapped
        throw exception;
    }

    
    /**
     * Uses the contract's id and public key as message arguments; a null contract gives null
     * arguments.
     */
    public ComponentException getDomainException(ContractI contract, ComponentException exception) throws ComponentException {
        Serializable[] co_id = null;
        
        if (contract != null) {
            co_id = new Serializable[] {contract.getIDI(), contract.getPublicKeyI()};
        }
        
        return getDomainException(co_id, exception);
    }

    
    /**
     * Maps the exception while keeping its own arguments.
     */
    public ComponentException getDomainException(ComponentException exception) throws ComponentException {
        Object[] params = exception.getArguments();

        return getDomainException(params, exception);
    }

    
    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static ContractService getInstance() {
        // if the instance does not exist, create an instance
        if (_instance == null) {
            _instance = new ContractService();
        }
        
        return _instance;
    }

    
    /**
     * Allocates and locks a new resource of the given type from the pool that matches the
     * contract's network, dealer and the type-specific input, and returns its instance for update.
     * With a null service-layer version, and for every type other than storage medium,
     * getNextResourceI is used. Storage media with a version go through getProperlyStorageMediumI,
     * which considers the contract's valid templates.
     */
    public ResourceI getNewResource(SVLObject in, ContractI contract, ResourceTypeI resourceType, String pServiceLayerVersion) throws ComponentException {
        
        try {
	        // Get network 
	        ContractedCompositeProductI compositeProduct = contract.getContractedCompositeProductI();
	            
	        // Get Dealer ID 
	
	        CustomerOrgNodeI orgNode = (CustomerOrgNodeI)contract.getContractHolderI();
            
            HashMap<String, Object> attr = new HashMap<String, Object>();
            
            // Set the network Id if given 
            if (resourceType != ResourceTypeI.vpn_private_number) {
                // VPN private numbers are not bound to a network; every other type is searched
                // within the contract's network.
                attr.put("NetworkId", compositeProduct.getNetworkI().getIDI());
            }
            // Set dealerId
            if (orgNode.getDealerI() != null) {
                attr.put("DealerId", orgNode.getDealerI().getIDI() );
            }
            // Set the dealerId to the CustomerOrgNodeID if reseller  
            // for allocateResource with local resources.
            if (orgNode.isResellerI()) {
                // Put after the dealer above, so for a reseller its own customer id replaces the
                // dealer id.
                attr.put("DealerId", orgNode.getCustomerIdI());
            }
	        if (resourceType == ResourceTypeI.storage_medium) {
	            // A storage medium with RES_NUM is taken by serial number and optional HLR.
	            // Otherwise HLR, issuer and template narrow the pool.
	            if (in.hasValue("RES_NUM")) {
	                attr.put("SerialNumber", getStringValue("RES_NUM", in));
	                if (in.hasValue("HLCODE")) {
	                    attr.put("HLRId", getLongValue("HLCODE", in));
	                }
                } else {
                    if (in.hasValue("HLCODE")) {
                        attr.put("HLRId", getLongValue("HLCODE", in));
                    }
                    if (in.hasValue("PI_ID")) {
                        attr.put("ResourceIssuerId", getLongValue("PI_ID", in));
                    }
                    if (in.hasValue("SMC_ID")) {
                    	attr.put("TemplateId", getLongValue("SMC_ID", in));
                    }
                }
	        } else if (resourceType == ResourceTypeI.port) {
	            if (in.hasValue("HLCODE")) {
	                attr.put("HLRId", getLongValue("HLCODE", in));
	            }
	            if (in.hasValue("RES_NUM")) {
	            	attr.put("Number", getStringValue("RES_NUM", in));
	            }
	            if (in.hasValue("NPCODE")) {
	            	attr.put("ResourceRegulationId", getLongValue("NPCODE", in));
	            }
	        } else if (resourceType == ResourceTypeI.directory_number 
	                || resourceType == ResourceTypeI.vpn_number
	                || resourceType == ResourceTypeI.vpn_private_number) {
	            if (in.hasValue("NPCODE")) {
	            	attr.put("ResourceRegulationId", getLongValue("NPCODE", in));
	            }
	            if (in.hasValue("RES_NUM")) {
		            String dn_number = getStringValue("RES_NUM", in);
		                	                
		            // Vanity input is converted to digits with the numbering plan's rules. An
		            // unsupported conversion is reported with this type's resource-not-found code;
		            // other validation errors pass through.
		            if (in.getBooleanValue("IS_VANITY") && in.hasValue("NPCODE")) {
		                ResourceRegulationI resReg = getAbstractDomainObjectIByID(ResourceRegulation.class, getLongValue("NPCODE", in), "CMS.RC6709");
		                try {
		                    dn_number = getContractAdministrator().getResourceAdministrator().convertVanityNumberI(dn_number, resReg);
		                } catch (ValidationException exc) {
		                    // an unsupported vanity conversion is reported as resource not found
		                    if ("Resource.ResourceAdministrator.NotSupported".equals(exc.getErrorCode())) {
		                        throw new ComponentException(ContractedResourcesProperties.getResourceNotFoundErrorCode(resourceType), exc, new Object[0]);
		                    }
		                    else {
		                        throw exc;
		                    }
		                }
		            }
		            attr.put("Number", dn_number);
	            } else {
	                // Without a number, the pool is narrowed by logical HLR, which also fixes the
	                // HLR, and by number type and local prefix length.
	                if (in.hasValue("HMCODE")) {
                        long id = getLongValue("HMCODE", in);
                        LogicalHLRI logicalHLR = getAbstractDomainObjectIByID(LogicalHLR.class, id, "CMS.RC6713");
	                    attr.put("HLRId", logicalHLR.getHLRI().getIDI());
	                    attr.put("LogHLRId", id);
	                }
	                if (in.hasValue("DN_TYPE")) {
	                	attr.put("TypeId", getLongValue("DN_TYPE", in));
	                }
	                if (in.hasValue("LOCAL_PREFIX_LEN")) {
	                	attr.put("LocalPrefix", String.valueOf(getIntValue("LOCAL_PREFIX_LEN", in)));
	                }
	            }
	        }
	        
	        // The administrator receives a separate copy of the attribute map.
	        HashMap<String, Object> newAttributes = new HashMap<String, Object>();
	        
	        newAttributes.putAll(attr);
	        
	        // Try to get new resource
	        ResourceI newResource = null;
	        if (pServiceLayerVersion ==  null) {
		        newResource = 
		        	getContractAdministrator().getResourceAdministrator().
		        		getNextResourceI(resourceType, QueryModeI.qm_normal,
		        			                              compositeProduct.getTechnologyFlavourI().getIDI(),
		        			                              newAttributes);
	        } else if (resourceType == ResourceTypeI.storage_medium) {
	        		newResource = getContractAdministrator().getProperlyStorageMediumI(contract,
	        				                                                           compositeProduct.getTechnologyFlavourI().getIDI(),
	        				                                                           newAttributes);
	        } else {
	        	newResource = 
		        	getContractAdministrator().getResourceAdministrator().
		        		getNextResourceI(resourceType, QueryModeI.qm_normal,
		        			                              compositeProduct.getTechnologyFlavourI().getIDI(),
		        			                              newAttributes);
	        }
	        
	        // An empty pool gives the not-found code for this resource type.
	        if(newResource == null) {
	            // We couldn't allocate a resource from this resource-pool
	            throw new ComponentException(ContractedResourcesProperties.getResourceNotFoundErrorCode(resourceType));
	        }
	
	        // The resource is locked for the technology flavour before its updatable instance is
	        // returned.
	        newResource.lockResourceI(compositeProduct.getTechnologyFlavourI().getIDI());
	        return (ResourceI)newResource.getInstanceForUpdate();
	        
        } catch (ComponentException valExc) {
            // We try to map the exception
            if ("Resource.ResourceAdministrator.NullInputParameter".equals(valExc.getErrorCode())) {
                // Both null-input codes map to CMS.RC2013 and keep the administrator's own
                // arguments.
                throw getDomainException(valExc.getArguments(), valExc);
            } else if ("Resource.ResourceAdministrator.NullAttribute".equals(valExc.getErrorCode())) {
                throw getDomainException(valExc.getArguments(), valExc);
            } else if ("Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates".equals(valExc.getErrorCode())) {
                // The template error names whatever identified the storage medium: SMC_ID if set,
                // otherwise RES_NUM, otherwise no argument.
                Object[] param = null;
                if (in.isAttributeSet("SMC_ID")) {
                    param = new Long[] {getLongValue("SMC_ID", in)};
                } else if (in.isAttributeSet("RES_NUM")) {
                    param = new String[] {getStringValue("RES_NUM", in)};
                }
                throw getDomainException(param, valExc);
            }
            
            // this was not mapped, throw the incoming exception again
            throw getDomainException(contract, valExc);
        }
    }

    /**
     * SPXPE = List of Maps with SPCODE and SNCODE
     * RATEPLAN = the new Rateplan
     *
     * returns a Map from Productelement to SimpleProduct
     *
     */
    public Map<ProductElementI,SimpleProductI> getConflictingServiceResolutionMap(ContractI contract,CompositeProductI newRatePlan,
                                                                                  SVLObjectList spXpeList) throws ComponentException
    {
        // Builds the product element to simple product map for a rate plan change. Each list entry
        // names an SPCODE in the new plan and an SNCODE contracted in the old one, and every
        // contracted element with that SNCODE is mapped to that simple product. A null or empty
        // list returns an empty map.
        if (null == spXpeList || spXpeList.isEmpty())
            return Collections.EMPTY_MAP;

        // A non-empty list needs a new rate plan to resolve SPCODE against; without one the call
        // fails with CMS.RC6003-002.
        if(null == newRatePlan)
        {
           throw new ComponentException("CMS.RC6003-002");
        }

        int lSize = spXpeList.size();
        Map<ProductElementI, SimpleProductI> peAndsp = new HashMap<ProductElementI, SimpleProductI>();
        ContractedCompositeProductI oldRatePlanI = contract.getContractedCompositeProductI();
        ContractedCompositeProduct oldRatePlan = (ContractedCompositeProduct) oldRatePlanI;

        for(int i=0; i<lSize; i++)
        {
            // determine simple product representation in the new TM rate plan
            long spcode = getMandatoryLongValue("SPCODE", spXpeList.get(i));
            SimpleProductI sp = this.getSimpleProduct(newRatePlan, spcode);

            // determine cs externals
            long sncode = getMandatoryLongValue("SNCODE",spXpeList.get(i));

            Vector<ContractedProductElement> cpes = oldRatePlan.getContractedProductElements(sncode);

            // The SNCODE must be contracted under the old plan; otherwise CMS.RC6608-004 names it
            // and the contract.
            if(cpes.isEmpty())
            {
               throw new ComponentException("CMS.RC6608-004",new Object[]{Long.valueOf(sncode),contract.getPublicKeyI()});
            }
            Iterator<ContractedProductElement> iter = cpes.iterator();
            while(iter.hasNext())
            {
                ContractedProductElementI contrPE = iter.next();
                ProductElementI pe = contrPE.getProductElementI();
                // put returns the earlier mapping. Listing SNCODE 10 under SPCODE 1 and then under
                // SPCODE 2 finds the first simple product and fails with
                // ServiceNotUniquelyConfigured, naming the element and both simple products.
                SimpleProductI lOldSimpleProduct = peAndsp.put(pe, sp);
                if(null != lOldSimpleProduct && lOldSimpleProduct != sp)
                {
                    // the same product element must not be mapped to two different simple products
                    throw new ComponentException("CMS.Contract.ServiceNotUniquelyConfigured",
                                                 new Object[]{pe.getShortNameI(),
                                                              lOldSimpleProduct.getShortNameI(),
                                                              sp.getShortNameI(),
                                                              Long.valueOf(pe.getIDI()),
                                                              Long.valueOf(lOldSimpleProduct.getIDI()),
                                                              Long.valueOf(sp.getIDI())
                                                              });
                }
            }
        }

        return peAndsp;
    }

    /**
     * Compute new service configuration after external service changes.
     */
    public Map<ProductElementI, SimpleProductI> getConflictingExternalServiceResolutionMap(ContractI contract, long extProdId, ProductMapping prodMapping) throws ComponentException
    {
	    // Account for outdated external services
	    final long oldExternalProductId = ((ProductSection)contract.getProductSectionI()).getExternalProductId();
	    // Translation of the stored external product into internal ids. Index 0 is the tmcode and
	    // index 1 the spcode, as read again below for the new product.
	    final long[] oldInternalRPAndSP = prodMapping.getInternalRPAndSP(oldExternalProductId);

	    final long oldTmcode = oldInternalRPAndSP[0];

	    // Fetch data related to current internal contract
	    final ContractedCompositeProduct oldContractedProduct = (ContractedCompositeProduct)(contract.getContractedCompositeProductI());
	    final CompositeProductI oldProduct = oldContractedProduct.getCompositeProductI();
	    // The contract must still be on the rate plan that the old external product translates to,
	    // and must have at most one contracted simple product; otherwise CMS.RC2017 is thrown.
	    final Vector<ContractedSimpleProductI> simpleProducts = oldContractedProduct.getChildrenI();

	    // Allow only one-to-one-mapped rate plans
	    if (oldProduct.getIDI() != oldTmcode || simpleProducts.size() > 1)
		    throw new ComponentException("CMS.RC2017");

	    final ArrayList<ContractedProductElement> services = new ArrayList<ContractedProductElement>();

	    // Assign all internal services to the new simple product
	    final long[] internals = prodMapping.getInternalRPAndSP(extProdId);
	    final long tmcode = internals[0];
	    final long spcode = internals[1];

	    CompositeProductI newRatePlan = this.getCompositeProduct(tmcode);

	    // Collects every internal service derivable from the new external product's external
	    // services. Duplicates do no harm, since only contains is used.
	    final ArrayList<Long> externalServices = prodMapping.getExternalServicesForProduct(extProdId);
	    final ArrayList<Long> internalServices = new ArrayList<Long>();

	    // Now fetch all possible internal services that may also be derived from another service
	    for(int i=0; i<externalServices.size(); i++)
	    {
	    	long externalService = externalServices.get(i).longValue();
		    internalServices.addAll(prodMapping.getInternalServices(externalService));
            }

	    final Vector<ContractedProductElement> oldContrServices = oldContractedProduct.getContractedProductElements();

	    // Every contracted service that is not deactivated must appear among those internal
	    // services. The first that does not stops the call with CMS.RC8002, naming the new rate
	    // plan, simple product and external product.
	    for(int j=0; j<oldContrServices.size(); j++)
	    {
		    ContractedProductElement cpe = oldContrServices.get(j);

		    // Skip services in state 4
		    if (cpe.getCurrentStatusEntry().getStateI() == ContractedProductElementI.Deactive)
			    continue;

		    long serviceId = cpe.getProductElementID();

		    if(internalServices.contains(serviceId))
			    services.add(cpe);
		    else
                    {
                      SimpleProductTemplateI cIntSp = this.getSimpleProduct(newRatePlan, spcode).getSimpleProductTemplateI();
		      throw new ComponentException("CMS.RC8002",new Object[]{Long.valueOf(tmcode), newRatePlan.getShortNameI(), Long.valueOf(spcode), cIntSp.getShortNameI(), Long.valueOf(extProdId)});
                    }
            }

	    // All retained services are assigned to the single simple product of the new translation.
	    // When no service is retained, the result is an empty map.
	    if(!services.isEmpty())
	    {
		    Map<ProductElementI, SimpleProductI> peAndsp = new HashMap<ProductElementI, SimpleProductI>();

		    // Uniquely assign all services of internal translation
		    SimpleProductI sp = this.getSimpleProduct(newRatePlan, spcode);

		    for(int i=0; i<services.size(); i++)
		    {
                        ContractedProductElement cpe = services.get(i);
                        ProductElementI pe = cpe.getProductElementI();
                        SimpleProductI lOldSimpleProduct = peAndsp.put(pe, sp);

                        if(null != lOldSimpleProduct && lOldSimpleProduct != sp)
                        {
                          throw new ComponentException("CMS.Contract.ServiceNotUniquelyAssigned",
                                                       new Object[]{pe.getShortNameI(),
                                                              lOldSimpleProduct.getShortNameI(),
                                                              sp.getShortNameI(),
                                                              Long.valueOf(pe.getIDI()),
                                                              Long.valueOf(lOldSimpleProduct.getIDI()),
                                                              Long.valueOf(sp.getIDI())
                                                              });
                        }
                    }

                    return(peAndsp);
                }
		return (Collections.EMPTY_MAP);

    }

    /**
     * Resolves the product element for sncode within a simple product of a rate plan. The handle
     * is keyed by tmcode, spcode and sncode, and the version taken is the one matching the simple
     * product's version code. A missing handle gives CMS.RC6703-001, and a missing version gives
     * CMS.RC6703-002 with all four ids.
     */
    public ProductElementI getProductElement(CompositeProductI ratePlan,SimpleProductI simProduct,long sncode) throws ComponentException
    {
        long tmcode = ratePlan.getIDI();
        long spcode = simProduct.getIDI();
        ProductElementI pe;
        ProductElementHandleI peHandle;
        Serializable[] value = {Long.valueOf(tmcode), Long.valueOf(spcode),Long.valueOf(sncode)};

        try
        {
            peHandle = getAbstractDomainObjectI(ProductElementHandle.class,value,"CMS.RC6703-001");
        }
        catch(ComponentException err)
        {
              // reverse the key order before rethrowing
              if("CMS.RC6703-001".equals(err.getErrorCode()))
              {
                value[0] = Long.valueOf(sncode);
                value[1] = Long.valueOf(spcode);
                value[2] = Long.valueOf(tmcode);
              }
            throw err;
        }

        pe = peHandle.getVersionI(simProduct.getVersionCodeI());
        if(pe == null)
        {
            throw new ComponentException("CMS.RC6703-002",
                                         new Object[]{Long.valueOf(sncode),
                                                      Long.valueOf(spcode),
                                                      Long.valueOf(tmcode),
                                                      Long.valueOf(ratePlan.getVersionCodeI())
                                                      });
        }
        return pe;
    }

    /**
     * Finds a directory number or port of the element by its number, or by id when Id is not
     * Long.MIN_VALUE; either match is enough. Returns null when nothing matches.
     */
    public ResourceI getServiceResource(ContractedProductElementI cpe,ResourceTypeI type, String number, long Id) throws ComponentException
    {
        List<ResourceI> resources = cpe.getResourcesByTypeI(type);
        Iterator<ResourceI> iter = resources.iterator();
        while(iter.hasNext())
        {
            if(type == ResourceTypeI.directory_number)
            {
              DirectoryNumberI dirNum = (DirectoryNumberI)iter.next();
              if(dirNum.getDescriptionI().equals(number) || (Id!=Long.MIN_VALUE && dirNum.getIDI()==Id))
              {
                  return(dirNum);
              }
            }
            else if(type == ResourceTypeI.port)
            {
              PortI port = (PortI)iter.next();
              if(port.getPortNumberI().equals(number) || (Id!=Long.MIN_VALUE && port.getIDI()==Id))
              {
                  return(port);
              }
            }
        }
        return null;
    }


    /**
     * Returns the simple product with spcode in the composite product, or throws CMS.RC6704-002
     * with spcode, tmcode and version code.
     */
    public SimpleProductI getSimpleProduct(CompositeProductI compProduct,long spcode) throws ComponentException
    {
        long tmcode = compProduct.getIDI();

        SimpleProductI sp = compProduct.getSimpleProductFromIDI(spcode);
        if(sp == null)
        {
            throw new ComponentException("CMS.RC6704-002",
                                         new Object[]{Long.valueOf(spcode),
                                                      Long.valueOf(tmcode),
                                                      Long.valueOf(compProduct.getVersionCodeI())
                                                      });
        }
        return sp;
    }

    /**
     * Fills the three searcher lists. Each AttributeListMapping pairs a key of a search result row
     * with an output attribute name and SVL type, and one mapping object may be shared by several
     * lists. The null check on the first list makes the method run only once.
     */
    protected void initializeAttributeListMapping()
    {
        if(_attListMapping_Contract != null)
        {
           return;
        }
        _attListMapping_Contract = new ArrayList<AttributeListMapping>();
        _attListMapping_SimpleContract = new ArrayList<AttributeListMapping>();
        _attListMapping_ContentProviderContract = new ArrayList<AttributeListMapping>();

        AttributeListMapping attMapp = new AttributeListMapping("DESCRIPTION", "DESCRIPTION",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("DirectoryNo", "DIRNUM",SVLType.SVL_STRING);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("BusinessUnitId", "BU_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("ContractType", "TYPE",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("PartyTypeId", "PARTY_TYPE_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

         attMapp = new AttributeListMapping("ContractTypeId", "CONTRACT_TYPE_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("Lastname", "ADR_LNAME",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("Firstname", "ADR_FNAME",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("Street", "ADR_STREET",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("StreetNo", "ADR_STREETNO",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("Zipcode", "ADR_ZIP",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("City", "ADR_CITY",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("ContractId", "CO_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("ContractStatus", "CO_STATUS",SVLType.SVL_INTEGER);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("TechnologyFlavourId", "SUBM_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("NetworkId", "PLCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerId", "CS_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerCode", "CS_CODE",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);
        // The protection mode column is mapped only when the contract protection license feature
        // is active.
        if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING))
        {
           attMapp = new AttributeListMapping("CS_PROTECTION_MODE", "CS_PROTECTION_MODE",SVLType.SVL_CHAR);
           _attListMapping_Contract.add(attMapp);
           _attListMapping_ContentProviderContract.add(attMapp);
        }

        attMapp = new AttributeListMapping("RelationType", "CO_TYPE",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("VPNId", "VPN_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("External", "EXTERNALIND",SVLType.SVL_BOOLEAN);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("Tmcode", "RPCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("ActivationDate", "CO_ACTIVATED",SVLType.SVL_DATE);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("CoIdPub", "CO_ID_PUB",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("MainCoId", "MAIN_CO_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("MainCoIdPub", "MAIN_CO_ID_PUB",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerIdPub", "CS_ID_PUB",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("Name", "ADR_NAME",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("StorageMediumNo", "SM_NUM",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("HlCode", "HLCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("Port", "PORT_NUM",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("DevPort", "DEV_PORT_NUM",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("DNNumberingPlan", "DN_NPCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("DirNoCurrentAssigned", "CURRENT_DN",SVLType.SVL_BOOLEAN);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("DirNoPending", "DN_PENDING",SVLType.SVL_BOOLEAN);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("HomeBID", "HOME_BID_GROUP_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("ForeignBID", "FOREIGN_BID_GROUP_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("ForeignNetwork", "FOREIGN_PLCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("Carrier", "LEC_CO_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CarrierPUB", "LEC_CO_ID_PUB",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerCode", "CS_CODE",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("LowerExtension", "LOWER_EXTENSION",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("UpperExtension", "UPPER_EXTENSION",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp =  new AttributeListMapping("ReratingCandidate", "MARKED_FOR_RERATING",SVLType.SVL_BOOLEAN);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("DealerId", "CS_DEALERID", SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerPaymentResponsible", "PAYMENT_RESP", SVLType.SVL_CHAR);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerContractResponsible", "CS_CONTR_RESP", SVLType.SVL_CHAR);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("PAYMENT_METHOD_IND", "PAYMENT_METHOD_IND", SVLType.SVL_CHAR);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);

      attMapp = new AttributeListMapping("CO_TEMPLATE_ID", "CO_TEMPLATE_ID",SVLType.SVL_LONG);
      _attListMapping_SimpleContract.add(attMapp);
      _attListMapping_Contract.add(attMapp);

      attMapp = new AttributeListMapping("CO_TEMPLATE_ID_PUB", "CO_TEMPLATE_ID_PUB",SVLType.SVL_STRING);
      _attListMapping_SimpleContract.add(attMapp);
      _attListMapping_Contract.add(attMapp);

      // Copied after the contract list is complete, so the template list holds all of its entries
      // plus SALES_CHANNEL. Mappings added to the contract list later would not appear here.
      _attListMapping_ContractTemplate = new ArrayList<AttributeListMapping>();
      _attListMapping_ContractTemplate.addAll(_attListMapping_Contract);

      attMapp = new AttributeListMapping("SALES_CHANNEL", "SALES_CHANNEL",SVLType.SVL_STRING);
      _attListMapping_ContractTemplate.add(attMapp);
    }

	
	/**
	 * Chooses the output mapping for a searcher name. Shared account and no-services searches use
	 * the general contract list, and so does any unknown name or null.
	 */
	protected List<AttributeListMapping> getAttributeListMapping(String pSearcher)
	{
		if ("Contract Search".equals(pSearcher))
		{
			return _attListMapping_Contract;
		}
		else if ("SimpleContractSearch".equals(pSearcher))
		{
			return _attListMapping_SimpleContract;
		}
		else if ("ContentProviderContractSearch".equals(pSearcher))
		{
			return _attListMapping_ContentProviderContract;
		}
		else if ("SearchContractsEvenWithoutServices".equals(pSearcher))
		{
			return _attListMapping_Contract;
		}
		else if ("PrepaidContractTemplates".equals(pSearcher))
		{
			return _attListMapping_ContractTemplate;
		}
		else if ("SharedAccountContractSearch".equals(pSearcher))
		{
			return _attListMapping_Contract;
		}
		else
		{
			return _attListMapping_Contract;
		}
	}

	
	/**
	 * Maps internal error codes to public ones. A key put twice keeps its last value, so
	 * Contract.InvalidNewCompositeProduct resolves to CMS.RC6003-002, not CMS.RC6000. Runs only
	 * once because of the null check.
	 */
	protected void initializeErrorMapping()
	{
		if (_errorMapping != null) { return; }
		
		_errorMapping = new HashMap<String, String>(128);
	
		_errorMapping.put("AnonymousNumber.NoFoundAnonymPackageVersion", "CMS.RC6625-003");
		_errorMapping.put("AnonymousNumber.AnonymPackageIsNotAllowed", "CMS.RC6625-002");
		_errorMapping.put("AnonymousNumber.NoFoundAnonymPackageAttribute", "CMS.RC6625-004");
		_errorMapping.put("AnonymousNumber.NoSupportThisNumberingPlan", "CMS.RC6625-005");
		_errorMapping.put("Contract.AnonymousNumbersAlreadyAssigned", "CMS.RC6011");
		_errorMapping.put("Contract.AnonymPackageIsNotAllowedForContract", "CMS.RC6625-002");
		_errorMapping.put("Contract.ContractInStateOnhold", "CMS.RC6020-006");
		_errorMapping.put("Contract.ContractMoveWithIdenticalCustomers", "CMS.RC6061");
		_errorMapping.put("Contract.CompositeProductInvalid", "CMS.RC6000");
		_errorMapping.put("Contract.CustomerStateActiveRequired", "CMS.RC6006-005");
		_errorMapping.put("Contract.PendingContractStatusNotAllowed", "CMS.RC5008-002");
		_errorMapping.put("Contract.OrgNodeNotAllowedToHaveContracts", "CMS.RC6012-002");
		_errorMapping.put("Contract.ExchangeTypeAndCurrencyNotCompatible", "CMS.RC6074");
		_errorMapping.put("Contract.ContractStateActiveOrOnholdRequired", "CMS.RC6020-005");
		_errorMapping.put("Contract.InvalidReasonForDeactivation", "CMS.RC6004-003");
		_errorMapping.put("Contract.FreeUnitPOFUUniqueness", "CMS.RC6122");
		_errorMapping.put("Contract.FUPNotMatchingCustomerGroup", "CMS.RC6112");
		_errorMapping.put("Contract.VASonlyTakeoverNotAllowed", "CMS.RC6750");
		_errorMapping.put("Contract.FirstBCHRunForProductChangeRequired", "CMS.RC6014");
		_errorMapping.put("Contract.InvalidNewCompositeProduct", "CMS.RC6000");
		_errorMapping.put("Contract.ContractHolderAlreadyAssigned", "CMS.RC6132");
		_errorMapping.put("Contract.ConsistencyCheckFailed.MissingContractHolder", "CMS.RC6133");
		_errorMapping.put("Contract.CompositeProductCannotBeAdded", "CMS.RC6141");
		_errorMapping.put("Contract.CompositeProductCannotBeAssignedDueToAvailabilityDate", "CMS.RC6003-003");
		_errorMapping.put("Contract.DuplicateBNumber", "CMS.RC6254");
		_errorMapping.put("Contract.IndividualMicroCell.NoMoreIndividualMicroCellsAllowed", "CMS.RC4009-002");
		_errorMapping.put("Contract.IndividualMicroCell.MemberIsMandatory", "CMS.RC6018-005");
		_errorMapping.put("Contract.InvalidContractType", "CMS.RC6131");
		_errorMapping.put("Contract.InvalidVisitorNetwork", "CMS.RC6142");
		_errorMapping.put("Contract.LongDistanceCarrierNotSupportedByTechnology", "CMS.RC6233");
		_errorMapping.put("Contract.LogicalHLRNotFound", "CMS.RC6713");
		_errorMapping.put("Contract.MaximumNumberOfMembersPerIndividualMicroCellExceeded", "CMS.RC6019");
		_errorMapping.put("Contract.MissingContractSection", "CMS.RC9001-003");
		_errorMapping.put("Contract.NetworkOfResourceNotCompatible", "CMS.RC6100");
		_errorMapping.put("Contract.NoStatusChangeWithPendingStatus", "CMS.RC6246");
		_errorMapping.put("Contract.NoFoundAnonymPackageVersion", "CMS.RC6625-003");
		_errorMapping.put("Contract.PortRequired", "CMS.RC6138");
		_errorMapping.put("Contract.PricingSchemeNotAssignableToContract", "CMS.RC6136");
		_errorMapping.put("Contract.ProductElementDuplicate", "CMS.RC6255");
		_errorMapping.put("Contract.RequiresPrintedContractbasedBill", "CMS.RC6244");
		_errorMapping.put("Contract.ResourceCouldNotBeAssigned", "CMS.RC6137");
		_errorMapping.put("Contract.ResourceNotAssignableToProduct", "CMS.RC6137");
		_errorMapping.put("Contract.ResourceNotAssignableToContract", "CMS.RC6007");
		_errorMapping.put("Contract.ResourceNotAssignedToContract", "CMS.RC3026");
		_errorMapping.put("Contract.ResourceNotAssignableToProductElement", "CMS.RC6137");
		_errorMapping.put("Contract.StateNotChanged", "CMS.RC6245");
		_errorMapping.put("Contract.ProductElementPropertyNotFound", "CMS.RC3007");
		_errorMapping.put("Contract.HLROfResourceNotCompatible", "CMS.RC6101");
		_errorMapping.put("Contract.HLRAllowsOnlyOneDirectoryNumber", "CMS.RC3027");
		_errorMapping.put("Contract.DirectoryNumberAlreadyAssignedToSameContract", "CMS.RC6102");
		_errorMapping.put("Contract.ContractedResourceFailedToCreate", "CMS.RC3026");
		_errorMapping.put("Contract.ConsistencyCheckFailed", "CMS.RC3026");
		_errorMapping.put("Contract.ProductElementNotAssignableToThisProduct", "CMS.RC6703-003");
		_errorMapping.put("Contract.HLRDoesNotSupportBearerCapabilities", "CMS.RC6201");
		_errorMapping.put("Contract.PendingProductElementProperties", "CMS.RC6202");
		_errorMapping.put("Contract.ProductElementPropertiesAlreadyAssigned", "CMS.RC6205");
		_errorMapping.put("Contract.TooManyProductElementProperties", "CMS.RC6206");
		_errorMapping.put("CMS.BusinessPartner.Search.InvalidDealer", "CMS.RC0096-003");
		_errorMapping.put("Contract.MissingContractedPortProperties", "CMS.RC6208");
		_errorMapping.put("Contract.InvalidChargeType", "CMS.RC6210");
		_errorMapping.put("Contract.InvalidDate", "CMS.RC2003");
		_errorMapping.put("Contract.InvalidRetentionMode", "CMS.RC6242");
		_errorMapping.put("Contract.InvalidState", "CMS.RC6005-001");
		_errorMapping.put("Contract.InvalidAmount.UnknownSpecification", "CMS.RC6076");
		_errorMapping.put("Contract.StateActiveRequired", "CMS.RC6020-004");
		_errorMapping.put("Contract.ConsistencyCheckFailed.MissingContractHolder", "CMS.RC6133");
		_errorMapping.put("Contract.ProductElementInconsistency", "CMS.RC6614");
		_errorMapping.put("Contract.ServiceAlreadyRegisteredAtNetworkOrPending", "CMS.RC5008-002");
		_errorMapping.put("Contract.MissingContractedCompositeProduct", "CMS.RC6221");
		_errorMapping.put("Contract.MissingCompositeProductTemplate", "CMS.RC6222");
		_errorMapping.put("Contract.MissingSimpleProduct", "CMS.RC6223");
		_errorMapping.put("Contract.ParentAlreadyAssigned", "CMS.RC6224");
		_errorMapping.put("Contract.DatabaseInconsistent", "CMS.RC2017");
		_errorMapping.put("Contract.EventServiceNotAssignableToContract", "CMS.RC6225");
		_errorMapping.put("Contract.ProductElementAlreadyAssigned", "CMS.RC6226");
		_errorMapping.put("Contract.ResourceAlreadyAssigned", "CMS.RC6227");
		_errorMapping.put("Contract.MissingHistory", "CMS.RC6229");
		_errorMapping.put("Contract.InvalidRequestedState", "CMS.RC6230");
		_errorMapping.put("Contract.TechnologyOfProductElementNotCompatible", "CMS.RC6231");
		_errorMapping.put("Contract.NumberOfAssignableServicesForHLRExceeded", "CMS.RC6232");
		_errorMapping.put("Contract.LevelContractProductElement", "CMS.RC6234");
		_errorMapping.put("Contract.TechnologyDoesNotSupportOnTrialContracts", "CMS.RC6020-003");
		_errorMapping.put("Contract.OnTrialForServiceOfAServiceProviderContractNotAllowed", "CMS.RC6020-003");
		_errorMapping.put("Contract.TrialEndDateInThePastMayNotBeChanged", "CMS.RC6047-003");
		_errorMapping.put("Contract.TrialEndDateMustBeFutureDated", "CMS.RC6047-004");
		_errorMapping.put("Contract.ParameterAlreadyInitialized", "CMS.RC6237");
		_errorMapping.put("Contract.InvalidChargeType", "CMS.RC6210");
		_errorMapping.put("Contract.ProfileNotAssignedToNetwork", "CMS.RC6608-002");
		_errorMapping.put("Contract.MissingStorageMedium", "CMS.RC3035");
		_errorMapping.put("Contract.NoNetworkServicesForVASOnlyContract", "CMS.RC6748");
		_errorMapping.put("Contract.ServiceStateSuspendedOrActiveNotAllowed", "CMS.RC6614");
		_errorMapping.put("Contract.StateChangeForReasonNotValid", "CMS.RC6620-001");
		_errorMapping.put("Contract.ReasonNotValid", "CMS.RC6620-002");
		_errorMapping.put("Contract.ServiceCannotBeAssignedToNonZeroProfile", "CMS.RC6256");
		_errorMapping.put("Contract.ContractStatusNotDeactiveRequired", "CMS.RC6020-001");
		_errorMapping.put("Contract.InvalidNewCompositeProduct", "CMS.RC6003-002");
		_errorMapping.put("Contract.ProductNotPartOfProduct", "CMS.RC6218");
		_errorMapping.put("Contract.ContractedProductElementNotPartOfSimpleProduct", "CMS.RC6220");
		_errorMapping.put("Contract.OneLevelContractOnly", "CMS.RC6243");
		_errorMapping.put("Contract.InvalidMainContract", "CMS.RC6250");
		_errorMapping.put("Contract.MainContractIsNotActive", "CMS.RC6251");
		_errorMapping.put("Contract.HLRDoesNotSupportAL", "CMS.RC6252");
		_errorMapping.put("Contract.ProductElementNotAssignableToThisTypeOfContract", "CMS.RC6253");
		_errorMapping.put("Contract.PrepaidContractTemplateNotAllowed", "CMS.RC6600");
		_errorMapping.put("Contract.UserNotAllowedForTemplates", "CMS.RC6601");
		_errorMapping.put("Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates", "CMS.RC6628");
		_errorMapping.put("Contract.NoFoundStorageMedium", "CMS.RC6627");
		_errorMapping.put("Contract.NoVPNSubscriberContractFound", "CMS.RC6630-003");
		_errorMapping.put("Contract.InvalidVPNSubscriberContract", "CMS.RC6630-002");
		_errorMapping.put("Contract.ServiceIsNotEventDrivenVASFreeUnitCredit", "CMS.RC6752");
		_errorMapping.put("Contract.FUPInvalidEffectiveDate", "CMS.RC6200");
		_errorMapping.put("Contract.PendingContractStatusNotAllowedOnSuspDeact", "CMS.RC5008-003");
		_errorMapping.put("Contract.VPNHasMembers", "CMS.RC6630-004");
		_errorMapping.put("Contract.VPNNUMBERReplacementNotAllowed", "CMS.RC6630-006");
		_errorMapping.put("Contract.VPNSubscriberContractIsNotActive", "CMS.RC6630-005");
		_errorMapping.put("CommonDomain.InvalidReasonForStateTransition", "CMS.RC6004-003");
		_errorMapping.put("CommonDomain.InvalidStateTransition", "CMS.RC6005-001");
		_errorMapping.put("CommonDomain.Parameter.OutOfRange", "CMS.RC6021-001");
		_errorMapping.put("CommonDomain.Parameter.ParameterTemplatesNotSupportedByTechnology", "CMS.RC6235-001");
		_errorMapping.put("CommonDomain.Parameter.IsNull", "CMS.RC2018");
		_errorMapping.put("CommonDomain.Parameter.TemplateNotAssignable", "CMS.RC6235-002");
		_errorMapping.put("CommonDomain.Parameter.UnableToModifyDeletedVersion", "CMS.RC6236-001");
		_errorMapping.put("CommonDomain.Parameter.UnableToModifyOldVersion", "CMS.RC6236-001");
		_errorMapping.put("CommonDomain.Parameter.ParameterizableDoesNotSupportModification", "CMS.RC6236-002");
		_errorMapping.put("CommonDomain.Parameter.NotANewVersion", "CMS.RC6236-003");
		_errorMapping.put("CommonDomain.Search.IllegalParameterValue", "CMS.RC2002-001");
		_errorMapping.put("Resource.Port.ResourceRegulationIsNull", "CMS.RC2013");
		_errorMapping.put("Resource.Port.HLRIsNull", "CMS.RC6712");
		_errorMapping.put("Resource.PortFactory.NoHLR", "CMS.RC6712");
		_errorMapping.put("Resource.PortFactory.NoPortTemplate", "CMS.RC6139");
		_errorMapping.put("Resource.PortFactory.InvalidPortTemplate", "CMS.RC6139");
		_errorMapping.put("Resource.PortFactory.GeneratedNumberTooLong", "CMS.RC6140");
		_errorMapping.put("Resource.ResourceAdministrator.NullInputParameter", "CMS.RC2013");
		_errorMapping.put("Resource.ResourceAdministrator.NullAttribute", "CMS.RC2013");
		_errorMapping.put("Resource.ResourceAdministrator.NoResourceTemplate", "CMS.RC4100");
		_errorMapping.put("Resource.ResourceStructurePart.NotFormattedCorrectly", "CMS.RC4005");
		_errorMapping.put("Resource.ResourceStructure.ResourceTooShort", "CMS.RC4005-003");
		
		_errorMapping.put("Topology.UnsupportedTechnology", "CMS.RC6228");
	}

	
	/**
	 * Decides whether the storage medium's template is among the templates valid for the contract.
	 * A null list means no restriction and returns true, an empty list throws CMS.RC6627, and
	 * otherwise the template ids are compared; false leads the caller to CMS.RC6628.
	 */
	protected boolean isStorageMediumSupportAllClassFunctionalities(ContractI pContract, StorageMediumI pStorageMedium)
		throws ComponentException, ValidationException, ComponentException, SystemException
	{
		List<StorageMediumTemplateI> validSMTList = getContractAdministrator().getStorageMediumTemplatesI(pContract);
		if(validSMTList == null)
			return true;
		else if(validSMTList.isEmpty())
			throw new ComponentException("CMS.RC6627");
		else
		{
			for(Iterator<StorageMediumTemplateI> iterator = validSMTList.iterator(); iterator.hasNext(); )
			{
				StorageMediumTemplateI SMT = iterator.next();
				if(SMT.getIDI() == pStorageMedium.getResourceTemplateI().getIDI())
				{
					return true;
				}
			}

			return false;
		}
	}

	
	/**
	 * Moves the contract to the customer in NEW_CS_ID, optionally onto the rate plan in
	 * NEW_RPCODE. Conflicting services are resolved by getConflictingServiceResolutionMap, and
	 * KEEP_BILLING_ACCOUNT_ASSIGNMENTS defaults to false.
	 */
	public void moveContract(String version, SVLObject in, SVLObject out, ContractI contract) throws ComponentException {
		try {
			long id = getMandatoryLongValue("NEW_CS_ID", in);
			OrgNodeI customer = getClonedAbstractDomainObjectIByID(OrgNode.class, id, "CMS.RC6701");

			CompositeProductI newRatePlan = null;
			if (in.hasValue("NEW_RPCODE")) {
				long tmcode = getLongValue("NEW_RPCODE", in);
				newRatePlan = getCompositeProduct(tmcode);
			}
		
			// Service and Service packages to conflict resolution
			SVLObjectList spXpeList = getSVLObjectList("Sequence of services and service packages", in);
			// Without a list the resolution map is empty, so NEW_RPCODE alone is allowed. With a
			// list, a new rate plan is required.
			Map<ProductElementI, SimpleProductI> peAndsp = getConflictingServiceResolutionMap(contract, newRatePlan, spXpeList);
			
			boolean keepBillAccAss = false;
			if(in.hasValue("KEEP_BILLING_ACCOUNT_ASSIGNMENTS"))
				keepBillAccAss = getBooleanValue("KEEP_BILLING_ACCOUNT_ASSIGNMENTS", in);
	
			getContractAdministrator().moveI(contract,customer,newRatePlan, false, peAndsp, keepBillAccAss);
		}
		catch(ComponentException valExc)
		{
			// Currency errors are reported with CO_CURR_ID and CO_CONVRATETYPE read from the
			// input.
			if("Contract.ExchangeTypeAndCurrencyNotCompatible".equals(valExc.getErrorCode()))
			{
				Long[] param = new Long[2];
				param[0] = getLongValue("CO_CURR_ID", in);
				param[1] = getLongValue("CO_CONVRATETYPE", in);
				throw getDomainException(param,valExc);
			}
			else if("Contract.PendingContractStatusNotAllowed".equals(valExc.getErrorCode()))
			{
				throw getDomainException(contract, valExc);
			}
			else if("Contract.PartOfPOFUSet".equals(valExc.getErrorCode()))
			{
				// Membership in a POFU set gets its own public code, with the contract id and
				// public key as arguments.
				throw new ComponentException("CMS.RC6061-001", valExc, new Object[] { contract.getIDI(), contract.getPublicKeyI() }); //$NON-NLS-1$
			}
			else 
			{
				throw getDomainException(valExc);
			}
		}
	}

	
	/**
	 * Read anonymous directory numbers
	 * 
	 * @param pVersion
	 *            Version number of in/out
	 * @param pInput
	 *            Input parameter (not used)
	 * @param pOutput
	 *            The result (anonymous directory numbers of the contract)
	 * @param pCustomerContract
	 *            contract whose anonymous directory numbers are read
	 * @exception ComponentException
	 */
	public void readAnonymousDirectoryNumbers(String pVersion, SVLObject pInput, SVLObject pOutput, ContractI pCustomerContract) throws ComponentException {
		// Lists the contract's anonymous numbers. With none, the method returns before writing
		// anything, CO_ID included.
		SVLObjectList anonymousDirectoryNumbersSVLObjectList = xfactory.createSVLObjectList();
		InvoiceSectionI invoiceSection = pCustomerContract.getInvoiceSectionI();
		Vector<AnonymousNumberI> anonymousDirectoryNumbersList = invoiceSection.getAnonymousNumbersI();
		if (anonymousDirectoryNumbersList.isEmpty()) {
			return;
		} 
		for (Iterator<AnonymousNumberI> iterator = anonymousDirectoryNumbersList.iterator(); iterator.hasNext(); ) {
			AnonymousNumberI anonymousNumber = iterator.next();
			
			SVLObject anonymousDirectoryNumberSVLObject = getSvlObject(anonymousNumber);
			anonymousDirectoryNumbersSVLObjectList.add(anonymousDirectoryNumberSVLObject);
		}
		pOutput.setValue("anonymous directory number", anonymousDirectoryNumbersSVLObjectList);
		pOutput.setValue("CO_ID", pCustomerContract.getIDI());
		pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());
		
	}

	/**
	 * Builds one anonymous number record: the number, the numbering plan id and short description,
	 * and the anonymization package id.
	 */
	protected SVLObject getSvlObject(AnonymousNumberI anonymousNumber) {
		SVLObject anonymousDirectoryNumberSVLObject = xfactory.createSVLObject();
		anonymousDirectoryNumberSVLObject.setValue("DIRNUM",  anonymousNumber.getNumberI());
		anonymousDirectoryNumberSVLObject.setValue("NPCODE",  anonymousNumber.getResourceRegulationI().getIDI());
		anonymousDirectoryNumberSVLObject.setValue("NPCODE_PUB",  anonymousNumber.getResourceRegulationI().getShortDescriptionI());
		anonymousDirectoryNumberSVLObject.setValue("AN_PACKAGE_ID",  anonymousNumber.getAnonymizationPackageI().getIDI());
		return anonymousDirectoryNumberSVLObject;
	}

    /**
     * Writes the network, the HLR and the device data of the contract. Deactivated contracts read
     * all numbered contracted resources; others read only activated ones. With none, only the
     * contract and network ids are written. The HLR comes from the first entry, and that entry's
     * device data is also copied to the top level.
     */
    public void readContractedDevice(final String pVersion,
                                     final SVLObject pInput,
                                     final SVLObject pOutput,
                                     final ContractI pCustomerContract) throws ComponentException {

        pOutput.setValue("CO_ID", pCustomerContract.getIDI());
        pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());

        final NetworkI network = pCustomerContract.getContractedCompositeProductI().getNetworkI();
        // A contract without a network gives CMS.RC6711 naming PLCODE.
        if (network == null) {
            throw new ComponentException("CMS.RC6711", new Object[]{"PLCODE"});
        }

        pOutput.setValue("PLCODE", network.getIDI());
        pOutput.setValue("PLCODE_PUB", network.getPublicKey());


        ContractedCompositeProduct coCompProd = (ContractedCompositeProduct) pCustomerContract.getContractedCompositeProductI();
        List<ContractedResourcesPropertiesI> props;
        // contract state 4 reads the numbered resources, all others the activated ones
        if (pCustomerContract.getCurrentStatusI().getStateI() == ContractStatusI.Deactive) {
            props = coCompProd.getAllNumberedContractedResourcesProperties();
        } else {
            props = coCompProd.getAllActivatedContractedResourcesProperties();
        }

        // Exit if nothing is found.
        if (props.isEmpty()) {
            return;
        }

        // All numbered contracted resources have the same HLR (contraint)
        final ContractedResourcesProperties firstProp = (ContractedResourcesProperties) props.get(0);

        final HLRI hlr = firstProp.getHLRI();

        // the HLR is mandatory
        if (hlr == null) {
            throw new ComponentException("CMS.RC6712", new Object[]{"HLCODE"});
        }

        pOutput.setValue("HLCODE", hlr.getIDI());
        pOutput.setValue("HLCODE_PUB", hlr.getPublicKeyI());


        // the first device is also written to the top level of the output
        fillDeviceData(firstProp, pOutput);

        SVLObjectList devices = xfactory.createSVLObjectList();
        pOutput.setValue("devices", devices);

        Iterator<ContractedResourcesPropertiesI> propsIter = props.iterator();
        while (propsIter.hasNext()) {
            final ContractedResourcesProperties prop = (ContractedResourcesProperties) propsIter.next();
            SVLObject device = xfactory.createSVLObject();
            devices.add(device);
            device.setValue("CD_ID", prop.getSimID());

            fillDeviceData(prop, device);
        }
    }

    /**
     * Writes storage medium fields when the entry has one, and a one-element ports list when it
     * has a port. The same helper fills both the top level and each devices entry.
     */
    private void fillDeviceData(ContractedResourcesProperties prop, SVLObject out) {
        ResourceI res = prop.getStorageMediumI();
        if (res != null) {
            StorageMediumI sm = (StorageMediumI) res;
            fillSvlObject(out, prop, sm);
        }

        ResourceI resPort = prop.getPortI();
        if (resPort != null) {
            PortI port = (PortI) resPort;

            SVLObject outPortObject = xfactory.createSVLObject();
            outPortObject.setValue("PORT_NUM", port.getDescriptionI());
            outPortObject.setValue("PORT_NPCODE", port.getResourceRegulationI().getIDI());
            outPortObject.setValue("PORT_NPCODE_PUB", port.getResourceRegulationI().getShortDescriptionI());

            // the port is output as an array
            SVLObjectList portObject = xfactory.createSVLObjectList();
            out.setValue("ports", portObject);
            portObject.add(outPortObject);
        }

    }

    /**
     * Copies into out the storage medium's serial number, dealer, template, electrical and
     * graphical personalization, PIN and PUK values, SIS, last change data and device state.
     * Optional parts are written only when present.
     */
    protected void fillSvlObject(final SVLObject out,
                                 final ContractedResourcesProperties prop,
                                 final StorageMediumI sm) {
        /*
         * Fill the output object with SM being associated with the ContractedResourceProperties
         */

        out.setValue("CO_STMEDNO", sm.getSerialNumberI());

        // only value the dealerID when necessary
        OrgNodeI lDealer = sm.getDealerI();
        if (lDealer != null) {
            out.setValue("CO_STMED_DEALER_ID", lDealer.getCustomerIdI());
            out.setValue("CO_STMED_DEALER_ID_PUB", lDealer.getPublicKeyI());
        }

        // only value the smcID when necessary
        AbstractDomainObjectI lADO = sm.getResourceTemplateI();
        if (lADO != null) {
            out.setValue("SMC_ID", lADO.getIDI());
        }
        // only value the electricalPers when necessary
        lADO = sm.getElectricalPersonalizationI();
        if (lADO != null) {
            out.setValue("ID_E", lADO.getIDI());
            out.setValue("DESC_E", sm.getElectricalPersonalizationI().getDescriptionI());
        }

        // only value the grapphicsPers when necessary
        lADO = sm.getGraphicalPersonalizationI();
        if (lADO != null) {
            out.setValue("ID_G", lADO.getIDI());
            out.setValue("DESC_G", sm.getGraphicalPersonalizationI().getDescriptionI());
        }

        out.setValue("PUK", sm.getPukI());
        out.setValue("PUK_2", sm.getPuk2I());
        out.setValue("PIN", sm.getPinI());
        out.setValue("PIN_2", sm.getPin2I());
        out.setValue("SIS", sm.getSubscriberIDSecurityNumberI());

        long date = sm.getLastModificationDateI();
        // The modification time is always written, without a null check.
        setCAASTimeValue("SM_MODDATE", out, date);

        // only value the SM_LAST_MOD_USER when available
        String losUser = sm.getLastModificationUserI();
        if (null != losUser) {
            out.setValue("SM_LAST_MOD_USER", losUser);
        }

        out.setValue("DEVICE_STATUS", prop.getState());
    }

    /**
     * Writes one record per composite product history entry; an empty history leaves the list out
     * of the output.
     */
    public void readContractedRatePlanHistory(final String pVersion,
                                              final SVLObject pInput,
                                              final SVLObject pOutput,
                                              final ContractI pCustomerContract) throws ComponentException {

        pOutput.setValue("CO_ID", pCustomerContract.getIDI());
        pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());

        List<?> history = pCustomerContract.getContractedCompositeProductI().getHistoryI();

        // only value a contracted composite product history when necessary
        if (!history.isEmpty()) {
            SVLObjectList historyObject = xfactory.createSVLObjectList();

            Iterator<?> iter = history.iterator();
            while (iter.hasNext()) {
                final ContractedCompositeProductHistory historyEntry = (ContractedCompositeProductHistory) iter.next();
                SVLObject outObject = getSvlObject(historyEntry);

                historyObject.add(outObject);
            }

            pOutput.setValue("contracted composite product history", historyObject);
        }
    }

    /**
     * RP_VALID_FROM and RP_VALID_FROM_TIME carry the same valid-from value, once as a date and
     * once as a date-time.
     */
    protected SVLObject getSvlObject(final ContractedCompositeProductHistory historyEntry) {
        /*
         * create an SVLObject which contains a ContractedCompositeProductHIstory entry
         */
        SVLObject outObject = xfactory.createSVLObject();
        outObject.setValue("RP_SEQNO", historyEntry.getIDI());
        outObject.setValue("RPCODE", historyEntry.getCompositeProductI().getIDI());
        outObject.setValue("RPCODE_PUB", historyEntry.getCompositeProductI().getShortNameI());
        outObject.setValue("RP_USERLASTMOD", historyEntry.getUserOfLastModificationI());
        outObject.setValue("RP_VALID_FROM", xfactory.createSVLDate(historyEntry.getValidFromDateOfCompositeProductI()));
        outObject.setValue("RP_VALID_FROM_TIME", xfactory.createSVLDateTime(historyEntry.getValidFromDateOfCompositeProductI()));
        return outObject;
    }

    /**
     * Reports the credit limit configuration of the payment section. It covers the enable flag,
     * start and end dates, and daily and periodic amounts with up to three thresholds each. It
     * adds the daily per-subscriber limit of the current history entry and, when fraud detection
     * data exists, the accumulated amounts and overflow dates.
     */
    public void readCreditLimit(final String pVersion,
                                final SVLObject pInput,
                                final SVLObject pOutput,
                                final ContractI pCustomerContract) throws ComponentException {

        pOutput.setValue("CO_ID", pCustomerContract.getIDI());
        pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());

        PaymentSectionI paymentSection = pCustomerContract.getPaymentSectionI();
        pOutput.setValue("ENABLED", paymentSection.isCreditCheckEnabledI());

        int startDate = paymentSection.getStartDateI();
        if (!NullConversion.isNull(startDate)) {
            setCAASDateValue("START_DATE", pOutput, startDate);
        }

        int endDate = paymentSection.getEndDateI();
        if (!NullConversion.isNull(endDate)) {
            setCAASDateValue("END_DATE", pOutput, endDate);
        }

        pOutput.setValue("DAILY_CH_AMOUNT", paymentSection.getCreditLimitForDailyCheckAsFlatAmountI());

        // set the thresholds per day for the daily check
        ThresholdI lFstDailyThresholdI = paymentSection.getDailyThresholdI(1);
        // Threshold slots are numbered 1 to 3; an empty slot writes nothing.
        if (lFstDailyThresholdI != null) {
            pOutput.setValue("DAILY_THRESHOLD1", lFstDailyThresholdI.getIDI());
            pOutput.setValue("DAILY_THRESHOLD1_PUB", lFstDailyThresholdI.getPublicKey());
        }

        ThresholdI lSndDailyThresholdI = paymentSection.getDailyThresholdI(2);
        if (lSndDailyThresholdI != null) {
            pOutput.setValue("DAILY_THRESHOLD2", lSndDailyThresholdI.getIDI());
            pOutput.setValue("DAILY_THRESHOLD2_PUB", lSndDailyThresholdI.getPublicKey());
        }

        ThresholdI lThrdDailyThresholdI = paymentSection.getDailyThresholdI(3);
        if (lThrdDailyThresholdI != null) {
            pOutput.setValue("DAILY_THRESHOLD3", lThrdDailyThresholdI.getIDI());
            pOutput.setValue("DAILY_THRESHOLD3_PUB", lThrdDailyThresholdI.getPublicKey());
        }

        pOutput.setValue("PERIOD_CH_AMOUNT", paymentSection.getCreditLimitForPeriodicalCheckAsFlatAmountI());
        pOutput.setValue("CREDIT_LIMIT_DAYS", paymentSection.getPeriodI());

        // set the thresholds per day for the periodical check
        ThresholdI lFstPeriodicThresholdI = paymentSection.getPeriodicThresholdI(1);
        if (lFstPeriodicThresholdI != null) {
            pOutput.setValue("PERIOD_THRESHOLD1", lFstPeriodicThresholdI.getIDI());
            pOutput.setValue("PERIOD_THRESHOLD1_PUB", lFstPeriodicThresholdI.getPublicKey());
        }

        ThresholdI lSecPeriodicThresholdI = paymentSection.getPeriodicThresholdI(2);
        if (lSecPeriodicThresholdI != null) {
            pOutput.setValue("PERIOD_THRESHOLD2", lSecPeriodicThresholdI.getIDI());
            pOutput.setValue("PERIOD_THRESHOLD2_PUB", lSecPeriodicThresholdI.getPublicKey());
        }

        ThresholdI lthrdPeriodicThresholdI = paymentSection.getPeriodicThresholdI(3);
        if (lthrdPeriodicThresholdI != null) {
            pOutput.setValue("PERIOD_THRESHOLD3", lthrdPeriodicThresholdI.getIDI());
            pOutput.setValue("PERIOD_THRESHOLD3_PUB", lthrdPeriodicThresholdI.getPublicKey());
        }

        PaymentSection paymentSectionImplObj = ((PaymentSection) paymentSection);
        // The daily per-subscriber limit comes from the current history entry and is skipped when
        // there is none.
        if (paymentSectionImplObj.getCurrent() != null) {
            double lValue = ((PaymentSectionHistory) paymentSectionImplObj.getCurrent()).getDailySDRLimitPerSubscriber();
            pOutput.setValue("DLY_SDR_LIMIT", lValue);
        }

        // the call specific values are only set when a fraud detection exists
        FraudDetectionI fraudDetection = paymentSection.getFraudDetectionI();
        if (fraudDetection != null) {
            int enabledDate = fraudDetection.getDateOfLastChangesI();
            if (!NullConversion.isNull(enabledDate)) {
                setCAASDateValue("DATA_CHANGED_RLH", pOutput, enabledDate);
            }

            double dayAmmount = fraudDetection.getAccumulatedAmountsForDailyCheckI();
            // -Double.MAX_VALUE marks an amount that was never accumulated, so it is not written.
            if (dayAmmount != -Double.MAX_VALUE) {
                pOutput.setValue("UNBILLED_DAY_AMOUNT", dayAmmount);
            }

            int detectedDate = fraudDetection.getDailyOverflowDateI();
            if (!NullConversion.isNull(detectedDate)) {
                setCAASDateValue("DAY_DETECTED_DATE", pOutput, detectedDate);
            }

            double perAmmount = fraudDetection.getAccumulatedAmountsForPeriodicCheckI();
            if (perAmmount != -Double.MAX_VALUE) {
                pOutput.setValue("UNB_PERIODIC_AMOUNT", perAmmount);
            }

            int detectDate = fraudDetection.getPeriodicOverflowDateI();
            if (!NullConversion.isNull(detectDate)) {
                setCAASDateValue("PERIOD_DETECTED_DATE", pOutput, detectDate);
            }
        }
    }

    /**
     * Lists contracted services, optionally filtered by SNCODE, SPCODE and PROFILE_ID; a null
     * filter matches everything. The filters are nested, so a failure is reported at the first
     * level that never matched: SNCODE, then SPCODE, then profile.
     */
    public void readContractedServices(final String pVersion,
                                       final SVLObject pInput,
                                       final SVLObject pOutput,
                                       final ContractI pCustomerContract) throws ComponentException {
        try {
            // Prepaid contract templates need the template permission of the current user.
            if (pCustomerContract.isPrepaidContractTemplateI()) {
                UserI theUser = ServiceContext.getCurrent().getUser();

                if (!theUser.hasPermission("PermContractTemplates")) {
                    throw (new ComponentException("CMS.RC6601"));
                }
            }

            SVLObjectList contractServicesSVLObjectList = xfactory.createSVLObjectList();
            ContractedCompositeProductI ccpI = pCustomerContract.getContractedCompositeProductI();
            ContractedCompositeProduct ccp = (ContractedCompositeProduct) ccpI;
            long spcode = getLongValue("SPCODE", pInput);
            long sncode = getLongValue("SNCODE", pInput);

            long profileId = getLongValue("PROFILE_ID", pInput);
            Vector<ContractedProductElement> cpes = ccp.getContractedProductElements();
            // A contract without services skips every filter error and returns an empty services
            // list.
            if (!cpes.isEmpty()) {
                boolean foundSP = false;
                boolean foundSN = false;
                boolean foundProfile = false;
                // Iterate overall contracted product elements
                for (int i = 0, lSize = cpes.size(); i < lSize; i++) {
                    final ContractedProductElement cpe = cpes.get(i);
                    // lookup sncode if needed
                    if (NullConversion.isNull(sncode)
                            || (sncode == cpe.getProductElementID())) {
                        foundSN = true;
                        // lookup spcode if neeeded
                        if (NullConversion.isNull(spcode)
                                || (spcode == cpe.getCurrentSPEntry().getSPCodeI())) {
                            foundSP = true;
                            // lookup profileId if needed
                            if (NullConversion.isNull(profileId)
                                    || (profileId == cpe.getProfileId())) {
                                foundProfile = true;
                                SVLObject svlServiceObject = fillSVLObjectWithContractService(pVersion, cpe);
                                contractServicesSVLObjectList.add(svlServiceObject);
                            }
                        }
                    }
                }

                // No element had the SNCODE. With SPCODE given, the error names the product
                // element within the simple product and rate plan; otherwise the service is
                // reported as not in the contract.
                if (!foundSN) {
                    CompositeProductI locRp = ccp.getCompositeProductI();
                    if (!NullConversion.isNull(spcode)) {
                        throw (new ComponentException("CMS.RC6703-002",
                                new Object[]{Long.valueOf(sncode), Long.valueOf(spcode), Long.valueOf(
                                locRp.getIDI()), Long.valueOf(locRp.getVersionCodeI())}));
                    } else {
                        throw (new ComponentException("CMS.RC6608-004",
                                new Object[]{
                                Long.valueOf(sncode),
                                Long.valueOf(
                                        pCustomerContract.getIDI())}));
                    }
                }

                // SNCODE matched but SPCODE never did. An SPCODE unknown in the rate plan gives
                // CMS.RC6704-002; a known one that does not hold the service gives CMS.RC6704-003.
                if (!foundSP) {
                    final CompositeProductI locRp = ccp.getCompositeProductI();
                    SimpleProductI servicePackage;
                    if (!NullConversion.isNull(spcode)) {
                        servicePackage = locRp.getSimpleProductFromIDI(spcode);

                        if (null == servicePackage) {
                            throw (new ComponentException(
                                    "CMS.RC6704-002", new Object[]{
                                    Long.valueOf(spcode),
                                    locRp.getShortNameI(),
                                    Long.valueOf(locRp.getVersionCodeI())}));
                        } else {
                            throw (new ComponentException(
                                    "CMS.RC6704-003", new Object[]{
                                    servicePackage.
                                            getShortNameI(),
                                    Long.valueOf(
                                            pCustomerContract.
                                                    getIDI()),
                                    ((Contract) pCustomerContract).
                                            getPublicKey()}));
                        }
                    } else {
                        throw (new ComponentException(
                                "CMS.RC6704-002", new Object[]{Long.valueOf(spcode),
                                locRp.getShortNameI(), Long.valueOf(locRp.getVersionCodeI())}));
                    }
                }

                // SNCODE and SPCODE matched, but no matching element was on PROFILE_ID.
                if (!foundProfile) {
                    throw new ComponentException("CMS.RC6608",
                            new Object[]{Long.valueOf(getMandatoryLongValue("PROFILE_ID",
                                    pInput))});
                }
            }
            // output values
            pOutput.setValue("CO_ID", pCustomerContract.getIDI());
            pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());
            pOutput.setValue("services", contractServicesSVLObjectList);
        } catch (ComponentException exc) {
            throw getDomainException(exc);
        }
    }

    /**
     * Returns a FU account as SVLObject
     *
     * @param pFuAccount        BusObj_FreeUnitAccount
     * @param pFuAccountHistory BusObj_FreeUnitAccountHistory
     * @return BSCSSvlObject
     */
    protected SVLObject getSvlObject(final FUAccountI pFuAccount,
                                     final FUAccountHistI pFuAccountHistory) {

        // Builds one free unit account record from the account and one history entry. Quantities
        // are converted to the element's display unit. FU_CARRYOVER is granted minus applied
        // carry-over before conversion, so 100 granted and 30 applied give 70.
        SVLObject fuAccount = xfactory.createSVLObject();

        // always value the periodFrom and periodTo SVL data
        setCAASDateValue("PERIOD_FROM", fuAccount, pFuAccountHistory.getStartDateI());
        setCAASDateValue("PERIOD_TO", fuAccount, pFuAccountHistory.getEndDateI());

        FreeUnitPackageTemplateI fuPackTemplate = pFuAccount.getFreeUnitPackageTemplateI();
        if (fuPackTemplate != null) {
            fuAccount.setValue("FU_PACK_NAME", fuPackTemplate.getDescriptionI());
        }

        fuAccount.setValue("FUP_VERSION", pFuAccount.getFUPVersionI());
        fuAccount.setValue("FUP_SEQ", pFuAccount.getFUPElementI());

        // check the value and unit of measure for quantity values
        FreeUnitElementDefinition fuDef = (FreeUnitElementDefinition) pFuAccount.getFreeUnitElementDefinitionI();
        if (fuDef == null) {
            // nothing to do
        } else {
            // The display unit and display values come from the element definition; an account
            // without a definition writes no quantities.
            UnitOfMeasure uom = fuDef.getUnitOfMeasureForDisplay();
            if (uom != null) {
                fuAccount.setValue("FU_UOM", uom.getIDI());
            }

            // FU_GRANT_INT
            fuAccount.setValue("FU_GRANT_INT", fuDef.getValueForDisplay(pFuAccountHistory.getFUGrantIntervalI()));

            // FU_APPL_INT
            fuAccount.setValue("FU_APPL_INT", fuDef.getValueForDisplay(pFuAccountHistory.getFUAppliedInIntervalI()));

            // FU_CARRYOVER always set
            fuAccount.setValue("FU_CARRYOVER", fuDef.getValueForDisplay(pFuAccountHistory.getFUForCarryOverGrantedI()
                    - pFuAccountHistory.getFUForCarryOverAppliedI()));
        }

        // EXP_DATE_CARRY_OVER always set
        setCAASDateValue("EXP_DATE_CARRY_OVER", fuAccount, pFuAccountHistory.getExpireDateForCarryOverI());

        // OPT LAST_CALL_DATE
        setCAASDateValue("LAST_CALL_DATE", fuAccount, pFuAccountHistory.getLastCallDateI());

        // OPT ACT_DATE
        setCAASDateValue("ACT_DATE", fuAccount, pFuAccountHistory.getActivationDateI());

        // OPT BAL_DATE
        setCAASDateValue("BAL_DATE", fuAccount, pFuAccountHistory.getAccountBalanceDateI());

        // OPT CH_RED
        fuAccount.setValue("CH_RED", pFuAccountHistory.getReducedAmountI());

        // OPT CURR
        fuAccount.setValue("CURR", pFuAccountHistory.getCurrencyIdI());

        // OPT BALANCE_TYPE
        fuAccount.setValue("BALANCE_TYPE", pFuAccountHistory.getBalanceTypeI());

        return fuAccount;
    }

    /**
     * Lists the exchange carrier (invoice agency) history. With CURRENT true it is restricted to
     * the entry in force today.
     */
    public void readExchangeCarrierHistory(final String pVersion,
                                           final SVLObject pInput,
                                           final SVLObject pOutput,
                                           final ContractI pCustomerContract) throws ComponentException {

        pOutput.setValue("CO_ID", pCustomerContract.getIDI());
        pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());

        List<ContractedInvoiceAgencyI> coInvAgencyList = pCustomerContract.getContractedCompositeProductI().getInvoiceAgencyHistoryI();

        boolean currentOnly = pInput.getBooleanValue("CURRENT");

        // only value an invoice agency history, if history is present
        if (!coInvAgencyList.isEmpty()) {
            SVLObjectList exCarrierHistory = xfactory.createSVLObjectList();

            //Retrieve current ExCarrier
            final ContractedInvoiceAgencyI currCoInvAgency =
                    getCurrentContractedInvoiceAgency(coInvAgencyList);

            // only the current exchange carrier
            if (currentOnly) {
                // With CURRENT set, the list holds the one entry chosen above, none if no entry is in force yet.
                if (currCoInvAgency != null) {
                    SVLObject outObject = getSvlObject(currCoInvAgency, currCoInvAgency.getIDI());
                    exCarrierHistory.add(outObject);
                }
            } else       // the complete exchange carrier history
            {
                Iterator<ContractedInvoiceAgencyI> iter = coInvAgencyList.iterator();

                while (iter.hasNext()) {
                    final ContractedInvoiceAgencyI coInvAgency = iter.next();
                    // Every entry gets the current entry's ID, not its own, as the second
                    // argument, so each output row can be related to the current carrier (-1, no
                    // entry, if none is in force yet).
                    SVLObject outObject = getSvlObject(coInvAgency, currCoInvAgency == null ? -1 : currCoInvAgency.getIDI());
                    exCarrierHistory.add(outObject);
                }
            }
            pOutput.setValue("exchange carriers", exCarrierHistory);
        }
    }

    /**
     * Chooses the entry in force today: it must start no later than today and have both a later
     * valid-from date and a higher sequence number than the best so far. Entries (seq 1, from 10),
     * (seq 2, from 20) and (seq 3, from 15), with today 30, give seq 2, because seq 3 has a higher
     * number but an earlier date. Returns null when every entry starts after today.
     */
    protected ContractedInvoiceAgencyI getCurrentContractedInvoiceAgency(
            final List<ContractedInvoiceAgencyI> pCoInvAgencyList) {
        ContractedInvoiceAgencyI currCoInvAgency = null;
        long currSeqNo = -1;
        int currValidFrom = -1;

        final int today = ServerTime.getCurrentDateAsInt();
        Iterator<ContractedInvoiceAgencyI> iter = pCoInvAgencyList.iterator();

        while (iter.hasNext()) {
            final ContractedInvoiceAgencyI coInvAgency = iter.next();
            final int date = coInvAgency.getValidFromDateI();
            final long seqNo = coInvAgency.getIDI();

            if ((date > currValidFrom) && (date <= today)
                    && (seqNo > currSeqNo)) {
                currValidFrom = date;
                currSeqNo = seqNo;
                currCoInvAgency = coInvAgency;
            }
        }
        return currCoInvAgency;
    }

	
	/**
	 * method to covert Contract Inside Invoice Agency for External API's
	 * @param coInvAgency
				InputParameter of type ContractedInvoiceAgencyI currently Inside Invoice Agency
	 * @param pCurrentCoInvAgencyId
				id of the current Inside Invoice Agency, used to set the CURRENT flag
	 * @return outObject
			Object which contains the converted Inside Invoice Agency values
	*/
	protected SVLObject getSvlObject( ContractedInvoiceAgencyI coInvAgency, long pCurrentCoInvAgencyId)
	{
		// CURRENT is true only for the entry whose id equals the given current id; -1 matches
		// none.
		SVLObject outObject = xfactory.createSVLObject();
		outObject.setValue("CO_LEC_SEQNO", coInvAgency.getIDI());
		outObject.setValue("CO_LEC_IND", coInvAgency.isBilledByLocalExchangeCarrierI());
		// The carrier contract is written only for home network entries.
		if(coInvAgency.isHomeNetworkI())
		{
			outObject.setValue("LEC_CO_ID", coInvAgency.getLocalExchangeCarrierI().getIDI());
			outObject.setValue("LEC_CO_ID_PUB", coInvAgency.getLocalExchangeCarrierI().getPublicKeyI());
			outObject.setValue("LEC_CO_DESCRIPTION", getContractDescription(coInvAgency.getLocalExchangeCarrierI()));
		}
		int date = coInvAgency.getValidFromDateI();
		setCAASDateValue("VALID_FROM",outObject, date);
    	outObject.setValue("CURRENT", coInvAgency.getIDI() == pCurrentCoInvAgencyId);
		return outObject;
	}

	
	/**
	 * method to get Description
	 * @param pContract
				InputParameter of type ContractI whose description is read
	 * @return desc
			the contract description if set, else the name of the holder's bill address party,
			else the holder's public key; null if no contract is given
	*/
	public String getContractDescription(ContractI pContract)
	{
		// Falls back from the contract description to the name of the holder's bill address party,
		// and then to the holder's public key.
		if (pContract == null){
			return null;
		}
		String desc = ((Contract)pContract).getDescription();
		if(NullConversion.isNull(desc))
		{
			OrgNode customer = (OrgNode)pContract.getContractHolderI();
			desc = customer.getPublicKey();
			PartyI party = customer.getPartyI(AddressRoleI.BillAddressRole);
			if(party != null && !NullConversion.isNull(party.getNameI()))
			{
				desc = party.getNameI();
			}
		}
		return desc;
	}	

	/**
	 * method to read external carriers
	
	 
	 @param version
				InputParameter of type String is the version 
	 * @param in
				InputParameter of type SVLObject
	 @param out
				OutputParameter of type SVLObject
	 * @throws ComponentException
				can throw ComponentException
	*/
	public void readExternalCarriers(String version, SVLObject in, SVLObject out)
			throws ComponentException
	{
		//Initialization
		boolean isExternalCarrier =
				in.getValue("IS_IC") == null ? true : in
						.getBooleanValue("IS_IC");
		// Reads interconnect or exchange carrier contracts; IS_IC defaults to true.
		// CONTRACT_TYPE_ID and PLCODE are optional filters. Each is first checked for existence,
		// so an unknown type or network throws, and then applied to every contract found.
		long contractTypeId = Long.MIN_VALUE;
		if(in.isAttributeSet("CONTRACT_TYPE_ID")){
			contractTypeId = in.getLongValue("CONTRACT_TYPE_ID");
			getAbstractDomainObjectIByID(ContractType.class,contractTypeId, "CMS.Contract.ContractTypeNotFound");
		}
		long plcode = Long.MIN_VALUE;
		if(in.isAttributeSet("PLCODE")){
			plcode = in.getLongValue("PLCODE");
			getAbstractDomainObjectIByID(Network.class, plcode, "CMS.RC6711");
		}
		//Initialize required objects
		AttributeList exCarriers;
		long lCarrierInbound;
		long lCarrierOutbound;
		
		// for getting the carriers
		Object[] criteriaValues;
		// The flag picks which pair of contract type short names is searched. A name without a
		// contract type contributes Long.MIN_VALUE to the criteria.
		if (isExternalCarrier)
		{
			lCarrierInbound = getContractTypeId("NOICI");
			lCarrierOutbound = getContractTypeId("NOICO");
		} else
		{
			lCarrierInbound = getContractTypeId("NOECI");
			lCarrierOutbound = getContractTypeId("NOECO");
		} 
		criteriaValues =
				new Object[]
				{ new Long[]
				{ lCarrierInbound, lCarrierOutbound } };
		exCarriers =                                           
				getContractAdministrator().findContractsUsingSpecifiedSearcherI(
						EXTERNAL_CARRIER_SEARCHER_CRITERIA, criteriaValues,
						"SearchContractsEvenWithoutServices");

		int lSize = exCarriers.size();
		// getting the carriers                      
		
		SVLObjectList carriersList = xfactory.createSVLObjectList(lSize);
		SVLObject carrier;
		Contract auxContract;
		Map < String, ?> lValueMap;
		Number coId;
		String lDescription;
		
		// for getting HLRs
		Vector<ContractedResourcesPropertiesI> props;
		SVLObjectList hlrsList;
		HLRI hlr;
		SVLObject hlrSvl;
		
		// iterating carriers
		for (int i = 0; i < lSize; i++)
		{
			// Each row is a map of searcher keys. The contract is loaded by its id to apply the
			// filters and read the HLRs.
			lValueMap = exCarriers.get(i);
			coId = (Number)lValueMap.get("ContractId");
			auxContract = (Contract)AbstractFactory.getObjectFromID(Contract.class,
									new Serializable[]
									{ coId });	
			// skip carriers not matching the requested contract type or network
			if (!(NullConversion.isNull(contractTypeId) || (auxContract.getContractType().getIDI() == contractTypeId)) 
					|| !(NullConversion.isNull(plcode) || (auxContract.getContractedCompositeProduct().getNetworkI().getIDI() == plcode))){
				// Skipped when a given type or network filter does not match this contract.
				continue;
			}
			carrier = xfactory.createSVLObject();
			carrier.setValue("CO_ID", coId.longValue());
			carrier.setValue("CO_ID_PUB", lValueMap.get("CoIdPub"));
			// The description falls back to the party name and then to the customer public key.
			lDescription = (String)lValueMap.get("DESCRIPTION");		                                    
			if (lDescription == null)
			{
				lDescription = (String)lValueMap.get("Name");
				if (lDescription == null)
				{
					lDescription = (String)lValueMap.get("CustomerIdPub");
				}
			}
			carrier.setValue("ICX_DES", lDescription);
			// IS_IC is written only as true; exchange carriers have no IS_IC attribute at all.
			if (isExternalCarrier)
			{
				carrier.setValue("IS_IC", Boolean.TRUE);
			}
			// get contract product props
			props =                                                         
					auxContract.getContractedCompositeProductI()
							.getContractedResourcesPropertiesI();
			hlrsList = xfactory.createSVLObjectList();                      
			// One HLR record per contracted resource entry, so an HLR shared by several entries
			// appears several times.
			for (ContractedResourcesPropertiesI prop: props)                      
			{
				hlr = prop.getHLRI(); 
				hlrSvl = xfactory.createSVLObject();
				hlrSvl.setValue("HLCODE", hlr.getIDI());
				hlrSvl.setValue("HLCODE_PUB", hlr.getPublicKeyI());
				hlrsList.add(hlrSvl);
			}
			carrier.setValue("hlrs", hlrsList);
			carriersList.add(carrier);
		} // end for i
		out.setValue("carriers", carriersList);
	}

	
	/**
	 * method to getContractTypeId based on public key
	
	
	 * @param pContractTypePublicKey
				InputParameter of type String as this is the pk
	 * @return lContractType.getIDI();
			if ContractType not null, else Long.MIN_VALUE
	*/
	protected long getContractTypeId(String pContractTypePublicKey)
	{
		// Returns the id of the contract type with this short name, or Long.MIN_VALUE when none
		// exists.
		ContractType lContractType =
				ContractType.getContractTypeByName(pContractTypePublicKey);
		if (lContractType != null)
		{
			return lContractType.getIDI();
		}
		return Long.MIN_VALUE;
	}

	
	/**
	 * method to read the details of The installation address
	
	 * @param version
				InputParameter of type String is the version 
	 * @param in
				InputParameter of type SVLObject
	 @param out
				OutputParameter of type SVLObject
	 @param contract
				InputParameter of type ContractI
	 * @throws ComponentException
				can throw ComponentException
	*/
	public void readInstallationAddress(String version, SVLObject in, SVLObject out, ContractI contract)
		throws ComponentException
		{
			// Only contract types with short name NOS have installation addresses; others fail
			// with UserInstallationAddress.NotAllowed and the contract's public key.
			Contract con = (Contract)contract;
			ContractType conType = con.getContractType();
			if (!"NOS".equals(conType.getShortName()))
			{
					throw new ComponentException("CMS.Contract.UserInstallationAddress.NotAllowed", new Object[] {con.getPublicKey()});
			} 
			Vector<PartyI> partyList = contract.getContractedCompositeProductI().getInstallationContactsI();
			
			// With no installation contacts the output stays unchanged.
			if (!partyList.isEmpty())
			{
				SVLObjectList partiesSVLObjectList = xfactory.createSVLObjectList();
				SVLObject partySVLObject = null;
				    
				Iterator<PartyI> iter = partyList.iterator();
				    
				while (iter.hasNext())
				{
					PartyI party = iter.next();
					partySVLObject = xfactory.createSVLObject();
					setSVLObjectByParty(party, partySVLObject);
					partiesSVLObjectList.add(partySVLObject);
				}

				out.setValue("installation addresses", partiesSVLObjectList);
			}
		}

	    /**
	     * Reads Individual Micro Cells of a customer or a customer contract
	     */
	public void readMicroCells(String pVersion, SVLObject pInput, 
							SVLObject pOutput, ContractI pCustomerContract, 
							OrgNodeI pCustomer) throws ComponentException {

		// Reads individual micro cells for a customer, meaning its customer-level cell, or for a
		// contract. One of the two must be given, otherwise CMS.RC2000. CO_ID is written only for
		// a contract with at least one cell.
		IndividualMicroCellAdministrator iMCAdmin = IndividualMicroCellAdministrator.getInstance();
		List<IndividualMicroCellsI> microCellsList;

		// The customer takes precedence when both are passed.
		if (pCustomer != null) {
			
			microCellsList = new ArrayList<IndividualMicroCellsI>(1);
			IndividualMicroCellsI vCustIMC = iMCAdmin.getCustomerLevelIMCI(pCustomer);
			if(vCustIMC != null)
				microCellsList.add(vCustIMC);
				
		} else if (pCustomerContract != null) {

			// For a contract, its individual micro cells come first, followed by the
			// contract-level one if it exists; the list is a copy, the contract's own stays as it is.
			microCellsList = new ArrayList<IndividualMicroCellsI>(iMCAdmin.getIndividualMicroCellsI(pCustomerContract));
			IndividualMicroCellsI vIMC = iMCAdmin.getContractLevelIMCI(pCustomerContract);
			if(vIMC != null)
				microCellsList.add(vIMC);

		} else {
				throw new ComponentException("CMS.RC2000", new Object[]{"CS_ID|CO_ID"});
		}

		if (!microCellsList.isEmpty()) {
			SVLObjectList individualMicroCellsSVLObjectList = xfactory.createSVLObjectList();
			Iterator<IndividualMicroCellsI> iterator = microCellsList.iterator();
		
			while (iterator.hasNext()) {
				IndividualMicroCellsI individualMicroCells = iterator.next();
				SVLObject individualMicroCellsSVLObject = getSvlObject(individualMicroCells);
				individualMicroCellsSVLObjectList.add(individualMicroCellsSVLObject);
			}
		
			pOutput.setValue("individual micro cells", individualMicroCellsSVLObjectList);

			if (pCustomerContract != null) {
				pOutput.setValue("CO_ID", pCustomerContract.getIDI());
				pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());
			} 	
		}
	}

	/**
	 * method to getSvlObject based on Individual Micro Cells
	
	 * @param individualMicroCells
				InputParameter of type IndividualMicroCellsI 
	 * @return individualMicroCellsSVLObject
			 Object which contains Converted Individual Micro Cells
	*/
	protected SVLObject getSvlObject(IndividualMicroCellsI individualMicroCells){
		// Builds one micro cell record with its members. The member list is written only when the
		// cell has members.
		SVLObject individualMicroCellsSVLObject = xfactory.createSVLObject();

		individualMicroCellsSVLObject.setValue("IMC_FFCODE", individualMicroCells.getFFCodeI());
		individualMicroCellsSVLObject.setValue("IMC_DES", individualMicroCells.getDescriptionI());
		individualMicroCellsSVLObject.setValue("IMC_SHDES", individualMicroCells.getShortDescriptionI());
		individualMicroCellsSVLObject.setValue("IMC_SCALEFACTOR", individualMicroCells.getScaleFactorI());
		individualMicroCellsSVLObject.setValue("IMC_UNSPECIFIC_ORIGIN", individualMicroCells.isUnspecificOriginI());
		individualMicroCellsSVLObject.setValue("IMC_CLOSURE", individualMicroCells.getClosureI());
		individualMicroCellsSVLObject.setValue("CS_ID", individualMicroCells.getCustomerIDI());
		individualMicroCellsSVLObject.setValue("B_NUMBER_CATEGORY", individualMicroCells.getBNumberCategoryI());
		individualMicroCellsSVLObject.setValue("IMC_SCALEFACTORTYPE",individualMicroCells.getScaleFactorTypeI());
		Vector<IndividualMicroCellMembersI> individualMicroCellMemberList = individualMicroCells.getMembersI(); 
		SVLObjectList individualMicroCellMembersSVLObjectList = xfactory.createSVLObjectList();
		
		if (!individualMicroCellMemberList.isEmpty()) {
			Iterator <IndividualMicroCellMembersI> iter = individualMicroCellMemberList.iterator();
			while (iter.hasNext()) {
				IndividualMicroCellMembersI individualMicroCellMembers = iter.next();
				SVLObject individualMicroCellMembersSVLObject = getSvlObject(individualMicroCellMembers);
				individualMicroCellMembersSVLObjectList.add(individualMicroCellMembersSVLObject);
			}
			
			individualMicroCellsSVLObject.setValue("Micro cell members", individualMicroCellMembersSVLObjectList);
		}
		
		return individualMicroCellsSVLObject;
	}

	
	/**
	 * method to getSvlObject based on Individual Micro Cell Members
	
	 * @param individualMicroCellMembers
				InputParameter of type IndividualMicroCellMembersI 
	 * @return individualMicroCellMembersSVLObject
			Object which contains Converted Individual Micro Cell Members
	*/
	protected SVLObject getSvlObject(IndividualMicroCellMembersI individualMicroCellMembers) {
		// Member record with origin and destination and their numbering plan ids.
		SVLObject individualMicroCellMembersSVLObject = xfactory.createSVLObject();
		individualMicroCellMembersSVLObject.setValue("IMC_SEQ", individualMicroCellMembers.getSequenceNumberI());
		individualMicroCellMembersSVLObject.setValue("IMC_ORIGIN", individualMicroCellMembers.getOriginI());
		individualMicroCellMembersSVLObject.setValue("IMC_ORIGIN_NP", individualMicroCellMembers.getOriginResourceRegulationI().getIDI());
		individualMicroCellMembersSVLObject.setValue("IMC_DESTINATION", individualMicroCellMembers.getDestinationI());
		individualMicroCellMembersSVLObject.setValue("IMC_DEST_NP", individualMicroCellMembers.getDestResourceRegulationI().getIDI());
		return individualMicroCellMembersSVLObject;
	}

	
	/**
	 * method to read vpn for contract
	
	
	 @param pVersion
				InputParameter of type String is the version 
	 * @param pIn
				InputParameter of type SVLObject
	 @param pOut
				OutputParameter of type SVLObject
	 @param pContract
				InputParameter of type ContractI
	 * @throws ComponentException
				can throw ComponentException
	*/
	public void readVPNContract(String pVersion, SVLObject pIn,SVLObject pOut, ContractI pContract )
		throws ComponentException
	{
		// Lists the contract's VPN memberships, each record repeating the contract ids. VPN_ID_PUB
		// and VPN_NAME both carry the VPN name. vpn_data is always written, empty when there are
		// no memberships.
		SVLObjectList VPNSVLlist = xfactory.createSVLObjectList();
		SVLObject pVPNSVL;
		VirtualPrivateNetworkI pVPN;
		Vector<VirtualPrivateNetworkI> VPNList = pContract.getVPNMembershipsI();
		if (VPNList != null) {
			Iterator<VirtualPrivateNetworkI> vIter = VPNList.iterator();
			while (vIter.hasNext()) {
				pVPN = vIter.next();
				pVPNSVL = xfactory.createSVLObject();
				pVPNSVL.setValue("CO_ID", pContract.getIDI());
				pVPNSVL.setValue("CO_ID_PUB", pContract.getPublicKeyI());
				pVPNSVL.setValue("VPN_ID", pVPN.getIDI());
				pVPNSVL.setValue("VPN_ID_PUB", pVPN.getNameI());
				pVPNSVL.setValue("VPN_NAME", pVPN.getNameI());
				VPNSVLlist.add(pVPNSVL);
			}
		}
		
		pOut.setValue("vpn_data", VPNSVLlist);
	}

	/**
	 * Runs a contract search. Input attributes become named criteria, and the criteria map is
	 * flattened into parallel arrays. The searcher chosen by SEARCHER runs through
	 * ContractAdministrator, and rows are converted with that searcher's mapping. Post-processing
	 * adds the carrier public key and template sales channels, dots numbers, groups number blocks
	 * and drops a self main contract.
	 */
	public void searchContracts(String pVersion, SVLObject pIn, SVLObject pOut) throws ComponentException {
		Map<String, Object> criterias = new HashMap<String, Object>();

		// the domain object to hold the result
		AttributeList searchResult = null;

		// Number of entries filled in vSearchResults. It stays 0 except on the VPN_ID path, which
		// fills two.
		int vResultIndex = 0; // number of results collected in vSearchResults
		AttributeList[] vSearchResults = null; // results of the VPN search

		// Set when a device number is a criterion, so that its column is added to the searcher's
		// default output.
		boolean lExtendSelectClause = false;

		try {

			String lSearcher = pIn.getStringValue("SEARCHER");
			boolean isSharedAccountSearcher = "SharedAccountContractSearch".equals(lSearcher);

			// The shared account searcher runs as the general contract searcher with extra
			// criteria; isSharedAccountSearcher remembers the original choice.
			if (isSharedAccountSearcher) {
				lSearcher = "Contract Search";
			}

			boolean isContentProviderSearcher = "ContentProviderContractSearch".equals(lSearcher);
			boolean buInd = pIn.isAttributeSet("IGNORE_BU_IND") ? getBooleanValue("IGNORE_BU_IND", pIn) : false;

			if (pIn.isAttributeSet("START_INDEX")) {
				criterias.put("ResultStart", String.valueOf(getLongValue("START_INDEX", pIn)));
			}

			if (isContentProviderSearcher) {
				// Content provider search is limited to the user's own contracts unless the user
				// may see all of them and is not assigned to a content provider. It always
				// searches contract type NOCP with a fixed status filter.
				if (!ServiceContext.getCurrent().getUser().hasPermission("PermAllContentProviderContracts") || CMSUser.getCMSUser().isAssignedToContentProvider()) {
					criterias.put("User", CMSUser.getCMSUser().getNameForChecks());
				}

				criterias.put("ContractType", "NOCP");
				criterias.put("FilteredContractStatus", "o");
			}
			else {
				criterias.put("filterByUsersTechnology", String.valueOf(Boolean.TRUE));
			}

			if (isSharedAccountSearcher) {
				// Shared account searches take business unit, Active status, package and owner
				// from the owner contract, instead of the user's business unit.
				setSharedAccountSearcherCriterias(pIn, criterias);
			}
			else {
				// Without IGNORE_BU_IND the search is limited to the user's current business unit.
				// With it, the search covers all supported units, except for content provider
				// searches, which get no unit filter.
				if (!buInd) {
					long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
					criterias.put("BusinessUnit", lBusinessUnitId);
				}
				else { // BU checking for searches with IGNORE_BU_IND
					Vector<Long> buIds = new Vector<Long>();
					for (long buId : CMSUser.getCMSUser().getSupportedBuUnits()) {
						buIds.add(Long.valueOf(buId));
					}
					if (buIds.size() > 0 && !isContentProviderSearcher) {
						criterias.put("filterByUsersBusinessUnit", buIds);
					}
				}
			}

			if (pIn.isAttributeSet("CO_ID")) {
				criterias.put("ContractId", pIn.getValue("CO_ID"));
			}

			if (pIn.isAttributeSet("CO_ID_PUB")) {
				criterias.put("CoIdPub", getStringValue("CO_ID_PUB", pIn));
			}

			if (pIn.isAttributeSet("TYPE")) {
				String type = getStringValue("TYPE", pIn);
				if ("C".equals(type)) { // type indicator "C" is searched as "S"
					type = "S";
				}
				criterias.put("ContractType", type);
			}

			if (pIn.isAttributeSet("EXCLUDE_SUBSCRIBER_CONTRACTS")) {
				criterias.put("ExcludeSubscriberContracts", getBooleanValue("EXCLUDE_SUBSCRIBER_CONTRACTS", pIn));
			}

			if (pIn.isAttributeSet("CO_USER")) { // map "CO_USER" to "User"
				criterias.put("User", getStringValue("CO_USER", pIn));
			}

			if (pIn.isAttributeSet("CO_STATUS")) { // map "CO_STATUS" to "ContractStatus"
				// The status number is converted to the searcher's status character.
				criterias.put("ContractStatus", ContractStatus.stateToChar(getIntValue("CO_STATUS", pIn)));
			}

			if (pIn.isAttributeSet("CS_CODE")) {
				criterias.put("CustomerCode", getStringValue("CS_CODE", pIn));
			}

			if (pIn.isAttributeSet("CS_STATUS")) {
				criterias.put("CS_STATUS", pIn.getValue("CS_STATUS"));
			}

			if (pIn.isAttributeSet("CS_DEALERID")) {
				criterias.put("DealerId", pIn.getValue("CS_DEALERID"));
			}

			if (pIn.isAttributeSet("SM_NUM")) {
				criterias.put("StorageMediumNo", getStringValue("SM_NUM", pIn));
				lExtendSelectClause = true;

				// With a storage medium number, SEARCH_AL_CONTRACTS false excludes related
				// contracts.
				if (pIn.isAttributeSet("SEARCH_AL_CONTRACTS") && !getBooleanValue("SEARCH_AL_CONTRACTS", pIn)) {
					criterias.put("NOT_RELATED", null);
				}
			}
			if (pIn.isAttributeSet("PORT_NUM")) {
				criterias.put("Port", getStringValue("PORT_NUM", pIn));
				lExtendSelectClause = true;
			}
			if (pIn.isAttributeSet("DEV_PORT_NUM")) {
				criterias.put("DevPort", getStringValue("DEV_PORT_NUM", pIn));
				lExtendSelectClause = true;
			}
			if (pIn.isAttributeSet("RELATED")) {
				// For RELATED, N excludes related contracts, M or R filters by that relation type,
				// and C or a null char clears the relation filter. Any other value gives
				// CMS.RC2018.
				char lRelated = pIn.getCharValue("RELATED");
				if (lRelated == 'N') {
					criterias.put("NOT_RELATED", null);
				}
				else if (lRelated == 'M' || lRelated == 'R') {
					criterias.put("RelationType", lRelated);
				}
				else if (lRelated == 'C' || NullConversion.isNull(lRelated)) {
					criterias.put("RelationType", null);
				}
				else {
					throw new ComponentException("CMS.RC2018", new Object[] { "RELATED" });
				}
			}
			if (pIn.isAttributeSet("CO_POFU")) {
				criterias.put("POFUContract", getBooleanValue("CO_POFU", pIn));
			}
			// Any of the three free unit attributes requires all three. The package's assignment
			// level picks the criterion: L and P select different POFU criteria, and other levels
			// are rejected.
			if (pIn.isAttributeSet("FU_CO_ID") || pIn.isAttributeSet("FU_SNCODE") || pIn.isAttributeSet("FU_PACK_ID")) {
				long fuContractId = getMandatoryLongValue("FU_CO_ID", pIn);
				long fuServiceId = getMandatoryLongValue("FU_SNCODE", pIn);
				long fuPackageId = getMandatoryLongValue("FU_PACK_ID", pIn);
				FreeUnitPackageTemplate freeUnitPackageTemplate = getAbstractDomainObjectIByID(FreeUnitPackageTemplate.class, fuPackageId, "CMS.FreeUnitNotFound");
				switch (freeUnitPackageTemplate.getAssignmentLevelI().charAt(0)) {
				case 'L':
					criterias.put("AffectedContractsPOFULFreeUnit", fuPackageId);
					break;
				case 'P':
					criterias.put("AffectedContractsPOFUFreeUnit", fuPackageId);
					break;
				default:
					throw new ValidationException("Free Unit Package must be POFU or POFUL");
				}
				criterias.put("FU_CO_ID", fuContractId);
				criterias.put("FU_SNCODE", fuServiceId);
			}

			// With NOT_IN_SERVICE_CRITERIA true, SNCODE and SN_STATUS are required and describe a
			// service the contracts must not have, instead of one they must have.
			if (pIn.isAttributeSet("NOT_IN_SERVICE_CRITERIA") && pIn.getBooleanValue("NOT_IN_SERVICE_CRITERIA")) {
				criterias.put("NotInServiceCriteriaSnCode", getMandatoryLongValue("SNCODE", pIn));
				criterias.put("NotInServiceCriteriaSnStatus", getMandatoryCharValue("SN_STATUS", pIn));
				criterias.put("NotInServiceCriteria", null);
			}
			else {
				if (pIn.isAttributeSet("SNCODE")) {
					criterias.put("SnCode", pIn.getValue("SNCODE"));
				}
				if (pIn.isAttributeSet("SN_STATUS")) {
					criterias.put("ServiceStatus", pIn.getValue("SN_STATUS"));
				}
			}
			if (pIn.isAttributeSet("PRM_ID")) {
				criterias.put("ParameterId", pIn.getLongValue("PRM_ID"));
				// Parameter values are read from VALUE of each entry. An absent or empty list
				// stores null for ParameterValues.
				SVLObjectList svlListParameterValues = pIn.getSVLObjectList("PARAMETER_VALUES");
				List<String> parameterValues = null;
				if (svlListParameterValues != null) {
					int svlParameterValuesSize = svlListParameterValues.size();
					if (svlParameterValuesSize > 0) {
						parameterValues = new ArrayList<String>(svlParameterValuesSize);
						for (int j = 0; j < svlParameterValuesSize; j++) {
							parameterValues.add(svlListParameterValues.get(j).getStringValue("VALUE"));
						}
					}
				}
				criterias.put("ParameterValues", parameterValues);
			}
			if (pIn.isAttributeSet("RPCODE")) {
				criterias.put("CompositeProduct", pIn.getValue("RPCODE"));
			}
			if (pIn.isAttributeSet("SCCODE")) {
				criterias.put("Technology", pIn.getValue("SCCODE"));
			}
			if (pIn.isAttributeSet("DIRNUM")) {
				String dirNumStr = getStringValue("DIRNUM", pIn);
				try {
					// Dotted input is converted to hex when possible; input that fails that
					// validation is searched as given.
					dirNumStr = PDPAddress.convertDotToHex(dirNumStr);
				}
				catch (ValidationException e) {
				}
				criterias.put("DirectoryNo", dirNumStr);
			}
			if (pIn.isAttributeSet("MAIN_DIRNUM")) {
				criterias.put("MainDirectoryNo", getStringValue("MAIN_DIRNUM", pIn));
			}
			if (pIn.isAttributeSet("BILL_NO")) {
				criterias.put("BillNo", getStringValue("BILL_NO", pIn));
			}
			if (pIn.isAttributeSet("ADR_NAME")) {
				criterias.put("Name", getStringValue("ADR_NAME", pIn));
			}
			if (pIn.isAttributeSet("ADR_FNAME")) {
				criterias.put("Firstname", getStringValue("ADR_FNAME", pIn));
			}
			if (pIn.isAttributeSet("ADR_LNAME")) {
				String lLastname = getStringValue("ADR_LNAME", pIn);
				// With FLAG_MATCHCODE true the last name is searched as its generated match code,
				// otherwise as given.
				boolean useMatchCode = pIn.isAttributeSet("FLAG_MATCHCODE") ? getBooleanValue("FLAG_MATCHCODE", pIn) : false;
				if (useMatchCode) {
					APAuthenticationAdministratorI vAPAAdmin = AdministratorFactory.getInstance().getAPAuthenticationAdministrator();
					lLastname = vAPAAdmin.generateMatchcodeI(lLastname);
					criterias.put("MatchCode", lLastname);
				}
				else {
					criterias.put("Lastname", lLastname);
				}
			}

			if (pIn.isAttributeSet("ADR_STREET")) {
				criterias.put("Street", getStringValue("ADR_STREET", pIn));
			}
			if (pIn.isAttributeSet("ADR_STREETNO")) {
				criterias.put("StreetNo", getStringValue("ADR_STREETNO", pIn));
			}
			if (pIn.isAttributeSet("ADR_ZIP")) {
				criterias.put("Zipcode", getStringValue("ADR_ZIP", pIn));
			}

			// filter on payment method indicator
			if (pIn.isAttributeSet("PAYMENT_METHOD_IND")) {
				char paymentMethod = getCharValue("PAYMENT_METHOD_IND", pIn);
				// Only the characters P, A and H are accepted; any other gives CMS.RC2018 naming
				// PAYMENT_METHOD_IND.
				if (-1 == "PAH".indexOf(paymentMethod)) {
					throw new ComponentException("CMS.RC2018", new Object[] { "PAYMENT_METHOD_IND" });
				}
				criterias.put("PAYMENT_METHOD_IND", paymentMethod);
			}

			if (pIn.isAttributeSet("ADR_CITY")) {
				criterias.put("City", getStringValue("ADR_CITY", pIn));
			}
			if (pIn.isAttributeSet("ADR_STATE")) {
				criterias.put("ADR_STATE", pIn.getValue("ADR_STATE"));
			}
			if (pIn.isAttributeSet("COUNTRY_ID")) {
				criterias.put("COUNTRY_ID", pIn.getValue("COUNTRY_ID"));
			}
			if (pIn.isAttributeSet("ADR_EMAIL")) {
				criterias.put("ADR_EMAIL", pIn.getValue("ADR_EMAIL"));
			}

			if (pIn.isAttributeSet("ADR_BIRTHDT")) {
				SVLDate lBirthDate = pIn.getDateValue("ADR_BIRTHDT");
				criterias.put("ADR_BIRTHDT", lBirthDate != null ? lBirthDate.getDate() : null);
			}

			if (pIn.isAttributeSet("ADR_SOCIALSENO")) {
				criterias.put("ADR_SOCIALSENO", pIn.getValue("ADR_SOCIALSENO"));
			}
			if (pIn.isAttributeSet("ADR_DRIVELICENCE")) {
				criterias.put("ADR_DRIVELICENCE", pIn.getValue("ADR_DRIVELICENCE"));
			}
			if (pIn.isAttributeSet("ADR_PASSPORTNO")) {
				criterias.put("ADR_PASSPORTNO", pIn.getValue("ADR_PASSPORTNO"));
			}
			if (pIn.isAttributeSet("ADR_COMPNO")) {
				criterias.put("ADR_COMPNO", pIn.getValue("ADR_COMPNO"));
			}
			if (pIn.isAttributeSet("ADR_TAXNO")) {
				criterias.put("ADR_TAXNO", pIn.getValue("ADR_TAXNO"));
			}
			if (pIn.isAttributeSet("CS_ID")) {
				criterias.put("CustomerId", pIn.getValue("CS_ID"));
			}
			if (pIn.isAttributeSet("CS_ID_PUB")) {
				criterias.put("CustomerIdPub", getStringValue("CS_ID_PUB", pIn));
			}
			if (pIn.isAttributeSet("CS_LEVEL_CODE")) {
				// A leading ! negates the level: !3 searches contracts not at customer level 3,
				// and 3 searches those at level 3. The rest of the text must parse as a number.
				String level = pIn.getStringValue("CS_LEVEL_CODE").trim();
				if (level.startsWith("!")) {
					level = level.substring(1);
					criterias.put("NotCustomerLevel", Long.valueOf(level));
				}
				else {
					criterias.put("CustomerLevel", Long.valueOf(level));
				}
			}

			if (pIn.isAttributeSet("PAYMENT_RESP")) {
				boolean paymentResponsible = pIn.getBooleanValue("PAYMENT_RESP");
				// Boolean filters are passed as X for true and null for false.
				criterias.put("CustomerPaymentResponsible", paymentResponsible ? "X" : null);
			}

			if (pIn.isAttributeSet("CS_CONTR_RESP")) {
				boolean contractResponsible = pIn.getBooleanValue("CS_CONTR_RESP");
				criterias.put("CustomerContractResponsible", contractResponsible ? "X" : null);
			}

			if (pIn.isAttributeSet("ROOT_CS_ID")) {
				criterias.put("RootCustomerId", pIn.getLongValue("ROOT_CS_ID"));
			}
			if (pIn.isAttributeSet("SUBM_ID")) {
				criterias.put("TechnologyFlavourId", pIn.getValue("SUBM_ID"));
			}
			if (pIn.isAttributeSet("PLCODE")) {
				criterias.put("NetworkId", String.valueOf(getLongValue("PLCODE", pIn)));
			}
			if (pIn.isAttributeSet("LOWER_EXT")) {
				criterias.put("LowerExtension", getStringValue("LOWER_EXT", pIn));
			}
			if (pIn.isAttributeSet("UPPER_EXT")) {
				criterias.put("UpperExtension", getStringValue("UPPER_EXT", pIn));
			}

			if (pIn.isAttributeSet("SRCH_COUNT")) {
				criterias.put("ResultSize", String.valueOf(getLongValue("SRCH_COUNT", pIn)));
			}

			if (pIn.isAttributeSet("EXTERNALIND")) {
				criterias.put("External", getBooleanValue("EXTERNALIND", pIn) ? "X" : null);
			}

			if (pIn.isAttributeSet("LINKED_PUBLIC_DIRNUM")) {
				criterias.put("LinkedPublicNumber", getStringValue("LINKED_PUBLIC_DIRNUM", pIn));
			}

			if (pIn.isAttributeSet("VPN_ID")) {
				criterias.put("VPNId", pIn.getValue("VPN_ID"));
				// without VPN_SUBSCRIBER then avoid VPN data administration contracts
				if (!pIn.isAttributeSet("VPN_SUBSCRIBER")) {
					criterias.put("Avoid_VPN_Admin_SCCODE", 11l);
				}
			}

			if (pIn.isAttributeSet("VPN_SUBSCRIBER")) {
				boolean VPNSub = getBooleanValue("VPN_SUBSCRIBER", pIn);
				// VPN_SUBSCRIBER true needs VPN_ID.
				if (VPNSub && !pIn.isAttributeSet("VPN_ID")) {
					throw new ComponentException("CMS.RC2000", new Object[] { "VPN_ID" });
				}
			}
			boolean lUseInstallationAddress = pIn.isAttributeSet("USE_INSTALLATION_ADDRESS") ? getBooleanValue("USE_INSTALLATION_ADDRESS", pIn) : false;
			// Exactly one of these two keys is always added. It chooses which address the name and
			// address criteria apply to.
			criterias.put(lUseInstallationAddress ? "UseInstallationAddress" : "CCBILL", "X");

			if (pIn.isAttributeSet("LA_MEMBER_CONTRACT")) {
				criterias.put(getBooleanValue("LA_MEMBER_CONTRACT", pIn) ? "LAMemberContractInc" : "LAMemberContractExc", "1");
			}
			if (pIn.isAttributeSet("FLAG_CASE")) {
				criterias.put("caseSensitive", getBooleanValue("FLAG_CASE", pIn) ? "T" : "F");
			}
			if (pIn.isAttributeSet("DESCRIPTION")) {
				criterias.put("DESCRIPTION", getStringValue("DESCRIPTION", pIn));
			}
			if (pIn.isAttributeSet("FOREIGN_PLCODE")) {
				criterias.put("ForeignNetwork", pIn.getValue("FOREIGN_PLCODE"));
			}
			if (pIn.isAttributeSet("LEC_CO_ID")) {
				criterias.put("Carrier", pIn.getValue("LEC_CO_ID"));
			}
			if (pIn.isAttributeSet("NON_PENDING_ONLY") && pIn.getBooleanValue("NON_PENDING_ONLY")) {
				criterias.put("Non_pending_only", "");
			}

			if (pIn.isAttributeSet("CALL_DETAIL")) {
				Character lValue;
				lValue = (Character) pIn.getValue("CALL_DETAIL");
				if (lValue != null && lValue.charValue() == 'A') {
					criterias.put("CALL_DETAIL_ALL", lValue);
				}
				else {
					criterias.put("CALL_DETAIL", lValue);
				}
			}

			if (pIn.isAttributeSet("FAMILY_ID")) {
				Long lValue = (Long) pIn.getValue("FAMILY_ID");
				Family fam = getAbstractDomainObjectIByID(Family.class, lValue, "CMS.RC7100");
				// A default family can only be searched together with CS_ID.
				if (fam.isDefaultFamily() && !pIn.isAttributeSet("CS_ID")) {
					throw new ComponentException("CMS.RC2000", new Object[] { "CS_ID" });
				}
				criterias.put("FAMILY_ID", lValue);
			}

			if (pIn.isAttributeSet("MARKED_FOR_RERATING")) {
				criterias.put(getBooleanValue("MARKED_FOR_RERATING", pIn) ? "MarkedForRerating" : "NotMarkedForRerating", "1");
			}

			// exclude CS contracts on request, except for version CMD_3_0
			if (!"CMD_3_0".equals(pVersion)) {
				if (pIn.isAttributeSet("BSCS_CONTRACT") && getBooleanValue("BSCS_CONTRACT", pIn)) {
					// this result will be excluded
					criterias.put("ExcludeCSContracts", "1");
				}
			}
			// The template search needs the template permission.
			if ("PrepaidContractTemplates".equals(lSearcher)) {
				UserI theUser = ServiceContext.getCurrent().getUser();
				if (!theUser.hasPermission("PermContractTemplates")) {
					throw new ComponentException("CMS.RC6601");
				}
			}

			// With a TYPES list, its ids plus CONTRACT_TYPE_ID form one list, and the second party
			// role of each non-null type is added as a parallel criterion. Without TYPES,
			// CONTRACT_TYPE_ID becomes a single-type criterion.
			SVLObjectList lContractTypes = pIn.getSVLObjectList("TYPES");
			if (lContractTypes != null) {
				int lSize = lContractTypes.size();
				ArrayList<Long> lTypes = new ArrayList<Long>(lSize);
				if (lSize > 0) {
					for (int j = 0; j < lSize; j++) {
						SVLObject lSVLObject = lContractTypes.get(j);
						lTypes.add((Long) lSVLObject.getValue("CONTRACT_TYPE_ID"));
					}
				} // for
				if (pIn.isAttributeSet("CONTRACT_TYPE_ID")) {
					lTypes.add((Long) pIn.getValue("CONTRACT_TYPE_ID"));
				}
				if (!lTypes.isEmpty()) {
					criterias.put("ContractTypes", lTypes);

					ArrayList<Long> lPartyRoles = new ArrayList<Long>(lTypes.size());
					for (int j = 0; j < lTypes.size(); j++) {
						Object lContractTypeId = lTypes.get(j);
						if (lContractTypeId == null) {
							continue; // try next
						}
						ContractType lContractType = getAbstractDomainObjectIByID(ContractType.class, (Long) lContractTypeId, "CMS.Contract.ContractTypeNotFound");
						lPartyRoles.add(Long.valueOf(lContractType.getSecondPartyRole().getIDI()));
					} // for
					criterias.put("PARTY_ROLE_ID", lPartyRoles);
				} // !isEmpty
			}
			else if (pIn.isAttributeSet("CONTRACT_TYPE_ID")) {
				criterias.put("ContractTypeId", pIn.getValue("CONTRACT_TYPE_ID"));
			}

			if (pIn.isAttributeSet("PARTY_TYPE")) {
				String partyType = getStringValue("PARTY_TYPE", pIn);
				criterias.put("PartyTypeId", PartyType.getIdForIndicator(partyType));
			}

			if (pIn.isAttributeSet("SALES_CHANNEL")) {
				if (!"PrepaidContractTemplates".equals(lSearcher)) {
					throw new ValidationException("SALES_CHANNEL filter may be used only with 'PrepaidContractTemplates' searcher.");
				}
				criterias.put("salesChannel", getStringValue("SALES_CHANNEL", pIn));
			}

			// Limits results to protection modes the user may read; an empty list adds no
			// criterion.
			List<Character> protectionModes = ProtectionManagerFacade.getCurrentUserReadableProtectionModes(false);
			if (!protectionModes.isEmpty()) {
				criterias.put("CS_PROTECTION_MODE", protectionModes);
			}

			// The map is flattened into two arrays in HashMap key order. Index i of both arrays
			// always belongs together, which the VPN path relies on when it swaps one pair.
			String[] pSearchCriteria = new String[criterias.size()];
			Object[] pSearchValues = new Object[criterias.size()];
			int i = 0;
			for (Iterator<String> iStr = criterias.keySet().iterator(); iStr.hasNext();) {
				String key = iStr.next();
				pSearchCriteria[i] = key;
				pSearchValues[i] = criterias.get(key);
				i++;
			}

			List<AttributeListMapping> attListMappVector = null;

			// find contracts
			if (!NullConversion.isNull(lSearcher)) {

				// ensure that the keys necessary for SimpleContractSearcher are set
				if ("SimpleContractSearch".equals(lSearcher)) {
					// The simple searcher needs a customer given by CS_ID or CS_ID_PUB.
					if (!pIn.isAttributeSet("CS_ID") && !pIn.isAttributeSet("CS_ID_PUB"))
					{
						throw new ComponentException("CMS.RC2000", new Object[] { "CS_ID" });
					}
				}

				attListMappVector = getAttributeListMapping(lSearcher);
			}
			else {
				attListMappVector = getAttributeListMapping("Contract Search");
			}

			// VPN_SUBSCRIBER ignores every criterion collected above and searches only by VPNId
			// and technology 11.
			if (pIn.isAttributeSet("VPN_SUBSCRIBER")) {
				// call the search to find the VPN subscriber
				// an VPN subscriber is a normal BSCS contract with technology 11
				searchResult = getContractAdministrator().findContractsI(new String[] { "VPNId", "Technology" }, new String[] { String.valueOf(getLongValue("VPN_ID", pIn)), // only for VPN data administration contracts
						"11" });
			}
			else if (pIn.isAttributeSet("VPN_ID")) {
				// call the search to find the VPN agreement

				// get vpn to check vpn id
				VirtualPrivateNetworkI vVPN = getAbstractDomainObjectIByID(VirtualPrivateNetwork.class, getLongValue("VPN_ID", pIn), "CMS.RC6630-001");

				// find BSCS contracts with VPN option
				searchResult = getContractAdministrator().findContractsI(pSearchCriteria, pSearchValues);
				// result of BSCS subscription

				vSearchResults = new AttributeList[2];
				// The VPN_ID path runs two searches, first with the VPNId criterion and then with
				// VPNId replaced by the subscriber contract's VPN number. Both results are merged
				// when converted.
				vSearchResults[vResultIndex++] = searchResult;

				// find subscriber contract to this vpn agreement
				ContractI vVPNSubscriberContract = getContractAdministrator().getVPNAgreementI(vVPN);
				// find the number of this subscriber
				VPNNumberI vVPNNumber = vVPNSubscriberContract.getVPNOwnershipVPNNumberI(vVPN);
				String vVPNNumberString = vVPNNumber.getNumberI();

				if (NullConversion.isNull(vVPNNumberString)) {
					// error because the subscriber number can not be null
					throw new ComponentException("CMS.RC6630-002", new Object[] { Long.valueOf(vVPNSubscriberContract.getIDI()), vVPNSubscriberContract.getPublicKeyI(), Long.valueOf(getLongValue("VPN_ID", pIn)) });
				}

				// search for all contracts with this VPN to find Subscription, too
				// with VPNId search the VPNId criteria is replaced by VPN_Number
				int vVPNIdIndex = 0;
				for (int k = 0; k < pSearchCriteria.length; k++) {
					if ("VPNId".equals(pSearchCriteria[k])) {
						vVPNIdIndex = k;
					}
				}
				// Replaces the VPNId pair in place; all other criteria stay the same.
				pSearchCriteria[vVPNIdIndex] = "VPN_Number";
				pSearchValues[vVPNIdIndex] = vVPNNumberString;

				searchResult = getContractAdministrator().findContractsI(pSearchCriteria, pSearchValues);
				// result of VPN_INTERNAL subscription
				vSearchResults[vResultIndex++] = searchResult;
			} // vpn id in input --> search for Subscription, too
			else {
				if (lSearcher != null) {
					if (isContentProviderSearcher) {
						searchResult = getContractAdministrator().findContentProviderContract(pSearchCriteria, pSearchValues, lSearcher);
					}
					else {
						// The searcher's default output columns are extended by the device columns
						// that were used as criteria.
						ContractSearcher searcher = (ContractSearcher) ContractSearcher.getInstance(lSearcher);
						String[] defaultOutput = searcher.getDefaultOutput();
						List<String> list = Arrays.asList(defaultOutput);
						ArrayList<String> defaultOutputList = new ArrayList<String>(list);
						if (lExtendSelectClause) {
							if (pIn.isAttributeSet("PORT_NUM"))
								defaultOutputList.add("Port");
							if (pIn.isAttributeSet("SM_NUM"))
								defaultOutputList.add("StorageMediumNo");
							if (pIn.isAttributeSet("DEV_PORT_NUM"))
								defaultOutputList.add("DevPort");
						}
						defaultOutput = new String[defaultOutputList.size()];
						defaultOutputList.toArray(defaultOutput);
						
						// A shared account search for a status other than Active returns no
						// result, which leads to an empty contracts list marked complete.
						if (!isSharedAccountSearcher || !isNonActiveContractStatus(pIn)) {
							searchResult = getContractAdministrator().findContractsUsingSpecifiedSearcherI(pSearchCriteria, pSearchValues, defaultOutput, lSearcher);
						}
					}
				}
				else {
					// no searcher specified: use the outputs of the default ContractSearcher

					ContractSearcher searcher = (ContractSearcher) ContractSearcher.getInstance();
					String[] defaultOutput = searcher.getDefaultOutput();
					List<String> list = Arrays.asList(defaultOutput);
					ArrayList<String> defaultOutputList = new ArrayList<String>(list);
					if (lExtendSelectClause) {
						if (pIn.isAttributeSet("PORT_NUM"))
							defaultOutputList.add("Port");
						if (pIn.isAttributeSet("SM_NUM"))
							defaultOutputList.add("StorageMediumNo");
						if (pIn.isAttributeSet("DEV_PORT_NUM"))
							defaultOutputList.add("DevPort");
					}
					defaultOutput = new String[defaultOutputList.size()];
					defaultOutputList.toArray(defaultOutput);

					searchResult = getContractAdministrator().findContractsI(pSearchCriteria, pSearchValues, defaultOutput);
				}
			}

			// copy results to output
			SVLObjectList resList = null;

			// No result is reported as complete with an empty contracts list.
			if (searchResult == null) {
				// no AttributeList then return an empty list
				pOut.setValue("SEARCH_IS_COMPLETE", true);
			}
			else {
				if (vResultIndex == 0) {
					// single search result
					resList = convertSearchResultToSVLObjectList(searchResult, attListMappVector);
					pOut.setValue("SEARCH_IS_COMPLETE", searchResult.isResultComplete());
				}
				else {
					// several search results of the VPN search
					boolean resultComplete = true;
					for (int j = 0; j < vResultIndex; j++) {
						AttributeList sResult = vSearchResults[j];
						// Merged VPN results are complete only when both searches were.
						resultComplete = resultComplete && sResult.isResultComplete();
					}
					resList = convertSearchResultToSVLObjectList(vSearchResults, attListMappVector);
					pOut.setValue("SEARCH_IS_COMPLETE", resultComplete);
				}
			}
			SVLObjectList contracts = resList;
			SVLObjectList lsvlResultContractList = xfactory.createSVLObjectList();
			if (contracts != null) {
				SVLObjectList lsvlDirNumBlocksObjectList = null;
				List<Map<Long, String>> lDNblockContrPairsList = new ArrayList<Map<Long, String>>();
				ArrayList<SVLObject> lDNblockListOwnersList = new ArrayList<SVLObject>();
				ResourceRegulation np = null;
				boolean isContractTemplateSearch = "PrepaidContractTemplates".equals(lSearcher);

				for (SVLObject contract : contracts) {
					setCarrierContractCode(contract);
					if (isContractTemplateSearch) {
						setContractTemplateSalesChannels(contract);
					}

					// set ResourceRegulation class specific dotted E164 format if possible
					long lNumberingPlan = contract.getLongValue("DN_NPCODE");
					// Rows with a numbering plan get dotted numbers and block grouping. DN_NPCODE
					// is an internal column that is removed before output.
					if (!NullConversion.isNull(lNumberingPlan)) {
						// Only the last looked-up numbering plan is kept, which saves lookups when
						// consecutive rows share a plan.
						if (np == null || lNumberingPlan != np.getIDI()) {
							// not in cache
							np = getAbstractDomainObjectIByID(ResourceRegulation.class, lNumberingPlan, "CMS.RC2013");
						}
						// set the result dotted according to the number range definition type
						if ("4".equals(np.getResourceRegulationClassI()) || "6".equals(np.getResourceRegulationClassI())) {
							String hexNum = contract.getStringValue("DIRNUM");
							contract.setValue("DIRNUM", PDPAddress.convertHexToDot(np, hexNum, true));
						}

						// check if should show directory number, extensions and dirnum_blocks list
						// 1. get data for contract (first record from output)
						String lContrDnNum = contract.getStringValue("DIRNUM");

						// 2. if DirNr is present and not empty - proceed with
						// processing
						// (i.e. show Dir number, extensions and dirnum_blocks sub-list)
						if (lContrDnNum == null || SVLNullConversion.isNull(lContrDnNum)) {
							lsvlResultContractList.add(contract);
						}
						// check if contract has ranges (extensions are present)
						else if (contract.isAttributeSet("LOWER_EXTENSION") && contract.isAttributeSet("UPPER_EXTENSION")) {
							String lLowerExt = contract.getStringValue("LOWER_EXTENSION");
							String lUpperExt = contract.getStringValue("UPPER_EXTENSION");
							if (SVLNullConversion.isNull(lLowerExt) || SVLNullConversion.isNull(lUpperExt)) {
								lsvlResultContractList.add(contract);
							}
							else {
								// 3. check if DirNr block list exists
								boolean lDirnumBlocksListExists = false;
								long lCurrentCoId = contract.getLongValue("CO_ID");
								HashMap<Long, String> lCurrentCoDirnumPair = new HashMap<Long, String>(1);
								lCurrentCoDirnumPair.put(lCurrentCoId, lContrDnNum);
								// Rows for the same contract and number differ only in their block
								// extensions. The first such row is kept and gets a dirnum_blocks
								// list. Later rows are not added; only their extensions are
								// appended to the first row's list. Rows (CO_ID 5, DIRNUM 100,
								// 0-9) and (5, 100, 20-29) give one row with blocks {0-9, 20-29}.
								// Single-entry maps compare by content, so contains finds earlier
								// pairs.
								if (lDNblockContrPairsList.contains(lCurrentCoDirnumPair)) {
									// the same coid-dirnum pairs has been processed before
									lDirnumBlocksListExists = true;
								}

								if (!lDirnumBlocksListExists) {
									// 4. Dir number block list does not exist
									//	    -> create new list object,
									//       add current row to result list with new dir number,
									//       if applicable, add list object and row data as first element to the list,
									//       and add info to map
									lsvlDirNumBlocksObjectList = xfactory.createSVLObjectList();
									contract.setValue("dirnum_blocks", lsvlDirNumBlocksObjectList);

									lDNblockContrPairsList.add(lCurrentCoDirnumPair);
									// Kept at the same index as its pair, so indexOf on the pair
									// list finds the owning row.
									lDNblockListOwnersList.add(contract);

									// add contract as the first element with new DirNr
									lsvlResultContractList.add(contract);
								}
								else {
									// 5. Dir number block list already exists
									//    -> find the list which has data (containing Dir number block extensions) and which should be added to the row with Dir number
									//       and update current list object with it
									int lIdxOfOwner = lDNblockContrPairsList.indexOf(lCurrentCoDirnumPair);
									SVLObject lDNblocksOwner = lDNblockListOwnersList.get(lIdxOfOwner);
									lsvlDirNumBlocksObjectList = lDNblocksOwner.getSVLObjectList("dirnum_blocks");
								}
								//    -> add another row each time with new LOWER_EXTENSION UPPER_EXTENSION for the list object
								SVLObject lsvlDirnumBlockExtensions = xfactory.createSVLObject();
								lsvlDirnumBlockExtensions.setValue("LOWER_EXT", lLowerExt);
								lsvlDirnumBlockExtensions.setValue("UPPER_EXT", lUpperExt);
								lsvlDirNumBlocksObjectList.add(lsvlDirnumBlockExtensions);
							}
						}
						else {
							//no extensions
							lsvlResultContractList.add(contract);
						}
						// remove the internal column
						contract.removeAttribute("DN_NPCODE");
					}
					else {
						lsvlResultContractList.add(contract);
					}
					
					// A contract that is its own main contract has both main contract attributes
					// removed.
					if(contract.isAttributeSet("MAIN_CO_ID") && contract.isAttributeSet("MAIN_CO_ID_PUB")){
						long coId = contract.getLongValue("CO_ID");
						long mainCoId = contract.getLongValue("MAIN_CO_ID");
						if (coId == mainCoId){
							//the main contract of that contract is itself which should be null
							contract.removeAttribute("MAIN_CO_ID");
							contract.removeAttribute("MAIN_CO_ID_PUB");
						}
					}
						
				} //for all elements
			}

			pOut.setValue("contracts", lsvlResultContractList);

		}
		catch (ComponentException valExc) {
			// Illegal parameter errors are reported with the parameter name and an empty second
			// argument.
			if ("CommonDomain.Search.IllegalParameterValue".equals(valExc.getErrorCode())) {
				Object[] params = new String[] { (String) valExc.getArguments()[0], "" };
				throw getDomainException(params, valExc);
			}
			else {
				throw getDomainException(valExc);
			}

		} // catch

	}

    /*
     * Set the search criterias for searching the shared account
     * 
     * @param pIn input
     * 
     * @param pCriterias map to fill up with the search criterias
     */
    private void setSharedAccountSearcherCriterias(SVLObject pIn, Map<String, Object> pCriterias) {
        // OWNER_CO_ID and SHARED_ACCOUNT_PACKAGE_ID are required. The owner contract supplies the
        // business unit, and only active contracts are searched.
        Long ownerCoId = getMandatoryLongValue("OWNER_CO_ID", pIn);
        Long saPackageId = getMandatoryLongValue("SHARED_ACCOUNT_PACKAGE_ID", pIn);

        Contract ownerContract = getContractManager().getContract(ownerCoId);
        pCriterias.put("BusinessUnit", ownerContract.getBusinessUnitId());
        pCriterias.put("ContractStatus", ContractStatus.stateToChar(ContractStatusI.Active));
        pCriterias.put("SA_PACK_ID", saPackageId);
        pCriterias.put("OWNER_CO_ID", ownerCoId);
    }

    /**
     * True only when CO_STATUS is set and is not Active; an absent status counts as active.
     */
    private boolean isNonActiveContractStatus(SVLObject pIn) {
        final int co_status = getIntValue("CO_STATUS", pIn);

        if (SVLNullConversion.isNull(co_status) || ContractStatusI.Active == co_status) {
            return false;
        }

        return true;
    }

    /**
     * Adds a SALES_CHANNELS list with one record per restriction row of the contract. No CO_ID or
     * no rows leaves the record unchanged. The contract id is bound as a query argument.
     */
    private void setContractTemplateSalesChannels(final SVLObject pContract) {
        Long co_id;
        co_id = (Long) pContract.getValue("CO_ID");

        if (co_id == null) {
            return;
        }

        DataReadQuery lQuery = new DataReadQuery();
        ArrayList<Object> lParams = new ArrayList<Object>(1);
        lQuery.setSQLString("SELECT MODULENAME FROM CONTRACT_TEMPLATE_RESTRICTION WHERE CO_ID = #CO_ID");
        lQuery.addArgument("CO_ID");
        lParams.add(co_id);
        Vector<DatabaseRecord> resultList = (Vector<DatabaseRecord>) TransactionContext.getCurrent().getSessionForQuery()
                .executeQuery(lQuery, lParams);
        if (!resultList.isEmpty()) {
            SVLObjectList svlSalesChannelsList = xfactory.createSVLObjectList();
            SVLObject svlSalesChannnel = null;
            for (DatabaseRecord entry : resultList) {
                svlSalesChannnel = xfactory.createSVLObject();
                svlSalesChannnel.setValue("SALES_CHANNEL", (String) entry.get("MODULENAME"));
                svlSalesChannelsList.add(svlSalesChannnel);
            }
            pContract.setValue("SALES_CHANNELS", svlSalesChannelsList);
        }
    }

    /**
     * Adds the carrier contract's public key next to its id; an unknown carrier id gives
     * CMS.RC6700.
     */
    private void setCarrierContractCode(final SVLObject pContract) {
        Long lec_co_id;
        lec_co_id = (Long) pContract.getValue("LEC_CO_ID");

        if (lec_co_id != null) {
            Contract contract = getAbstractDomainObjectIByID(Contract.class, lec_co_id, "CMS.RC6700");
            pContract.setValue("LEC_CO_ID_PUB", contract.getPublicKey());
        }
    }

    /**
     * Copies a party into address attributes. Each value is written only when set, except ADR_SEQ,
     * the urgency and sellable flags, ADR_CUSTTYPE and ADR_EMPLOYEE, which are always written.
     */
    public void setSVLObjectByParty(PartyI p_party, SVLObject p_svlObj) throws ComponentException {
        SVLDate svl_date;
        SVLDateTime svl_time;
        // Addressdetails of PartyI
        String l_buf;
        TitleI l_title = p_party.getTitleI();
        if (l_title != null) {
            p_svlObj.setValue("TTL_ID", l_title.getIDI());
        }
        l_buf = p_party.getLastNameI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_LNAME", l_buf);
        }
        l_buf = p_party.getNameI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_NAME", l_buf);
        }
        l_buf = p_party.getFirstNameI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_FNAME", l_buf);
        }
        PostalAddressI l_postalAddress = p_party.getPostalAddressI();
        if (l_postalAddress != null) {
            l_buf = l_postalAddress.getStreetI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_STREET", l_buf);
            }
            l_buf = l_postalAddress.getStreetNoI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_STREETNO", l_buf);
            }
            l_buf = l_postalAddress.getZIPI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_ZIP", l_buf);
            }
            l_buf = l_postalAddress.getCityI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_CITY", l_buf);
            }
            CountryI l_country = l_postalAddress.getCountryI();
            if (l_country != null) {
                p_svlObj.setValue("COUNTRY_ID", l_country.getIDI());
            }
            // Postal add-ons 1 to 3 are the note lines, and 5 and 6 further below are the location
            // lines, matching updateInstallationAddress.
            l_buf = l_postalAddress.getAddOnI((short) 1);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_NOTE1", l_buf);
            }
            l_buf = l_postalAddress.getAddOnI((short) 2);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_NOTE2", l_buf);
            }
            l_buf = l_postalAddress.getAddOnI((short) 3);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_NOTE3", l_buf);
            }
        }
        LanguageI l_language = p_party.getLanguageI();
        if (l_language != null) {
            p_svlObj.setValue("LNG_CODE", l_language.getIDI());
        }
        l_buf = p_party.getJobdescriptionI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_JBDES", l_buf);
        }
        VoiceAddressI l_voiceAddress = p_party.getVoiceAddressI();
        if (l_voiceAddress != null) {
            l_buf = l_voiceAddress.getPhoneNo1AreaI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_PHN1_AREA", l_buf);
            }
            l_buf = l_voiceAddress.getPhoneNo1I();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_PHN1", l_buf);
            }
            l_buf = l_voiceAddress.getPhoneNo2AreaI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_PHN2_AREA", l_buf);
            }
            l_buf = l_voiceAddress.getPhoneNo2I();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_PHN2", l_buf);
            }
        }
        FaxAddressI l_faxAddress = p_party.getFaxAddressI();
        if (l_faxAddress != null) {
            l_buf = l_faxAddress.getFaxNoAreaI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_FAX_AREA", l_buf);
            }
            l_buf = l_faxAddress.getFaxNoI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_FAX", l_buf);
            }
        }
        p_svlObj.setValue("ADR_SEQ", p_party.getIDI());
        l_buf = p_party.getMiddleInitialI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_MNAME", l_buf);
        }
        EmailAddressI l_emailAddress = p_party.getEmailAddressI();
        if (l_emailAddress != null) {
            l_buf = l_emailAddress.getEmailAddressI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_EMAIL", l_buf);
            }
        }
        SMSAddressI l_smsAddress = p_party.getSMSAddressI();
        if (l_smsAddress != null) {
            l_buf = l_smsAddress.getSMSNoI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_SMSNO", l_buf);
            }
        }
        if (l_postalAddress != null) {
            int l_int = l_postalAddress.getLivingHereSinceYearsI();
            if (!NullConversion.isNull(l_int)) {
                p_svlObj.setValue("ADR_YEARS", l_int);
            }
            l_buf = l_postalAddress.getStateI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_STATE", l_buf);
            }
            l_buf = l_postalAddress.getCountyI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_COUNTY", l_buf);
            }
        }
        long l_long = p_party.getApprovalDateI();
        if (!NullConversion.isNull(l_long)) {
            svl_time = xfactory.createSVLDateTime(CAASTimeConverter.toTimestamp(l_long));
            p_svlObj.setValue("ADR_VALIDDATE", svl_time);
        }
        p_svlObj.setValue("ADR_URGENT", p_party.isEmergencyOrganisationI());
        p_svlObj.setValue("ADR_FORWARD", p_party.isAddressSellableI());
        if (l_postalAddress != null) {
            l_buf = l_postalAddress.getAddOnI((short) 5);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_LOCATION_1", l_buf);
            }
            l_buf = l_postalAddress.getAddOnI((short) 6);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_LOCATION_2", l_buf);
            }
            l_buf = l_postalAddress.getRemarkI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_REMARK", l_buf);
            }
        }
        l_buf = p_party.getTaxRegNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_TAXNO", l_buf);
        }
        l_buf = p_party.getCompanyRegNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_COMPNO", l_buf);
        }
        IDDocumentTypeI l_IDDocType = p_party.getIDDocumentTypeI();
        if (l_IDDocType != null) {
            p_svlObj.setValue("IDTYPE_CODE", l_IDDocType.getIDI());
        }
        l_buf = p_party.getIDDocumentNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_IDNO", l_buf);
        }
        int l_int = p_party.getBirthDateI();
        if (!NullConversion.isNull(l_int)) {
            svl_date = xfactory.createSVLDate(CAASDateConverter.toDate(l_int));
            p_svlObj.setValue("ADR_BIRTHDT", svl_date);
        }
        l_buf = p_party.getSocSecNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_SOCIALSENO", l_buf);
        }
        l_buf = p_party.getDrivingLicenceNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_DRIVELICENCE", l_buf);
        }
        l_buf = p_party.getGenderI();
        if (!NullConversion.isNull(l_buf)) {
            // Only the first character of the gender is output.
            p_svlObj.setValue("ADR_SEX", l_buf.charAt(0));
        }
        l_buf = p_party.getEmployerI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_EMPLOYER", l_buf);
        }
        // B for companies, C for everyone else.
        p_svlObj.setValue("ADR_CUSTTYPE", p_party.isCompanyI() ? 'B' : 'C');
        MaritalStatusI l_maritalStatus = p_party.getMaritalStatusI();
        if (l_maritalStatus != null) {
            p_svlObj.setValue("MAS_CODE", l_maritalStatus.getIDI());
        }
        CountryI l_country = p_party.getNationalityI();
        if (l_country != null) {
            p_svlObj.setValue("ADR_NATIONALITY", l_country.getIDI());
        }
        p_svlObj.setValue("ADR_EMPLOYEE", p_party.isEmployeeI());
    }

    /**
     * Removes and then adds anonymous numbers of the contract's invoice section. Each removal must
     * match the number and numbering plan of an assigned number. Each addition needs NPCODE,
     * AN_PACKAGE_ID and DIRNUM.
     */
    public void updateAnonymousDirectoryNumbers(String pVersion, SVLObject pInput, SVLObject pOutput,
            ContractI pCustomerContract) throws ComponentException {
        SVLObject anonymousDirectoryNumberSVLObject = null;
        try {
            // parse input
            if (pCustomerContract.isPrepaidContractTemplateI()) {
                throw new ComponentException("CMS.RC6600");
            }

            InvoiceSectionI invoiceSection = pCustomerContract.getInvoiceSectionI();

            SVLObjectList inputDirectoryNumbersToRemove = pInput
                    .getSVLObjectList("anonymous directory numbers to be removed");
            if (inputDirectoryNumbersToRemove != null) {
                int listSize = inputDirectoryNumbersToRemove.size();
                loop: for (int i = 0; i < listSize; i++) {
                    // The list is re-read for every removal, so numbers deleted earlier in the
                    // loop are no longer candidates. An empty list gives CMS.RC6021-003.
                    Vector<AnonymousNumberI> anonymousDirectoryNumbersList = invoiceSection.getAnonymousNumbersI();
                    if (anonymousDirectoryNumbersList.isEmpty()) {
                        throw new ComponentException("CMS.RC6021-003");
                    }

                    anonymousDirectoryNumberSVLObject = inputDirectoryNumbersToRemove.get(i);
                    String lDirnum = getMandatoryStringValue("DIRNUM", anonymousDirectoryNumberSVLObject);
                    long lNpcode = getMandatoryLongValue("NPCODE", anonymousDirectoryNumberSVLObject);

                    for (Iterator<AnonymousNumberI> iterator = anonymousDirectoryNumbersList.iterator(); iterator
                            .hasNext();) {
                        AnonymousNumberI anonymousNumber = iterator.next();
                        if (lDirnum.equals(anonymousNumber.getNumberI())
                                && lNpcode == anonymousNumber.getResourceRegulationI().getIDI()) {
                            invoiceSection.deleteAnonymousNumberI(anonymousNumber);
                            // A match moves on to the next input entry. Leaving the inner loop
                            // means there was no match, which gives CMS.RC6021-002.
                            continue loop;
                        }
                    }
                    throw new ComponentException("CMS.RC6021-002", new Object[] { lDirnum, lNpcode });
                }
            }

            SVLObjectList inputNewDirectoryNumbers = pInput
                    .getSVLObjectList("new anonymous directory numbers");
            if (inputNewDirectoryNumbers != null) {
                int listSize = inputNewDirectoryNumbers.size();
                for (int i = 0; i < listSize; i++) {
                    anonymousDirectoryNumberSVLObject = inputNewDirectoryNumbers.get(i);

                    ResourceRegulationI resourceRegulation = getAbstractDomainObjectIByID(
                            ResourceRegulation.class,
                            (Long) getMandatoryLongValue("NPCODE", anonymousDirectoryNumberSVLObject), "CMS.RC6709");

                    AnonymizationPackageHandleI anonymPackage = getAbstractDomainObjectIByID(
                            AnonymizationPackageHandle.class,
                            (Long) getMandatoryLongValue("AN_PACKAGE_ID", anonymousDirectoryNumberSVLObject),
                            "CMS.RC6625-001");

                    // Removals are done first, so a number can be removed and added back in one
                    // call.
                    invoiceSection.addAnonymousNumberI(
                            getMandatoryStringValue("DIRNUM", anonymousDirectoryNumberSVLObject), resourceRegulation,
                            anonymPackage);
                }
            }

            // set output
            pOutput.setValue("CO_ID", pCustomerContract.getIDI());
            pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());
        } catch (ComponentException valExc) {
            if ("Contract.AnonymousNumbersAlreadyAssigned".equals(valExc.getErrorCode())
                    || "Resource.ResourceStructurePart.NotFormattedCorrectly".equals(valExc.getErrorCode())
                    || "Resource.ResourceStructure.TooShort".equals(valExc.getErrorCode())
                    || "Resource.ResourceStructure.ResourceTooShort".equals(valExc.getErrorCode())
                    || "Resource.ResourceStructure.ResourceTooLong".equals(valExc.getErrorCode())) {
                // The arguments come from the entry processed last, which is the one that failed.
                Object[] param = { getMandatoryStringValue("DIRNUM", anonymousDirectoryNumberSVLObject),
                        getMandatoryLongValue("NPCODE", anonymousDirectoryNumberSVLObject) };
                throw getDomainException(param, valExc);
            } else if ("AnonymousNumber.NoFoundAnonymPackageAttribute".equals(valExc.getErrorCode())
                    || "AnonymousNumber.NoSupportThisNumberingPlan".equals(valExc.getErrorCode())) {
                Object[] oParam = valExc.getArguments();
                Object[] oParamNew = new Object[oParam.length + 1];
                System.arraycopy(oParam, 0, oParamNew, 0, oParam.length);
                oParamNew[oParam.length] = getMandatoryStringValue("DIRNUM", anonymousDirectoryNumberSVLObject);
                throw getDomainException(oParamNew, valExc);
            } else if ("CommonDomain.Parameter.OutOfRange".equals(valExc.getErrorCode())) {
                // An out-of-range error reports the configured maximum number of anonymous numbers
                // as its argument.
                Integer[] param = { ContractSettings.MAXANONYMOUSNUMBERS };
                throw getDomainException(param, valExc);
            } else {
                throw getDomainException(valExc);
            }
        }
    }

    /**
     * Applies the main number, on-bill flag, bearer capabilities and VPN from the input to the
     * element's contracted properties for dn.
     */
    public void updateContractedProperties(SVLObject in, ContractedProductElement pCPE, ResourceI dn)
            throws ComponentException {
        if (!((Contract) pCPE.getContractI()).getContractType().hasResource()) {
            // contract %1 cannot contain number/resource
            throw new ComponentException("CMS.Contract.ResourceNotAllowed",
                    new Object[] { pCPE.getContractI().getPublicKeyI() });
        }

        ContractedDNProperties contrProperties = (ContractedDNProperties) pCPE.getContractedResourceByResource(dn);

        if (in.hasValue("MAIN_DIRNUM")) {
            boolean bValue = getBooleanValue("MAIN_DIRNUM", in);
            if (contrProperties.isMainDirectoryNumberI() != bValue) {
                contrProperties.setMainDirectoryNumberI(bValue);
                // re-read the contracted properties after the change
                contrProperties = (ContractedDNProperties) pCPE.getContractedResourceByResource(dn);
            }
        }

        if (in.hasValue("DIRNUM_ON_BILL")) {
            contrProperties.setShowOnBillI(getBooleanValue("DIRNUM_ON_BILL", in));
            // re-read the contracted properties after the change
            contrProperties = (ContractedDNProperties) pCPE.getContractedResourceByResource(dn);
        }

        if (in.hasValue("BCCODE")) {
            long id = getLongValue("BCCODE", in);
            ProductElementPropertiesI pElementProperties = getAbstractDomainObjectIByID(
                    BearerCapabilities.class, id, "CMS.RC3007");
            contrProperties.changeProductElementPropertiesI(pElementProperties);
            // After a bearer capability change, the MVNO consistency check runs without a
            // contracted resource, so only its configuration check and effective date lookup take
            // place.
            checkConsistencyForMVNOInstance(in, pCPE, null, NullConversion.TIMESTAMP_NULL_VALUE);
        }

        if (in.hasValue("VPN_ID")) {
            long id = getLongValue("VPN_ID", in);
            VirtualPrivateNetworkI vVPN = getAbstractDomainObjectIByID(
                    VirtualPrivateNetwork.class, id, "CMS.RC6630-001");
            // VPN_ID wins; otherwise a VPN number brings its own VPN.
            contrProperties.setVPNI(vVPN);
        } else if (dn instanceof VPNNumber) {
            VirtualPrivateNetworkI vVPN = ((VPNNumber) dn).getVirtualPrivateNetworkI();
            contrProperties.setVPNI(vVPN);
        }
    }

	/**
	 * Variant used with defaults: the on-bill flag falls back to bShowOnBill, and bearer
	 * capabilities fall back to polBCCode when the input has none. The default is set with
	 * setProductElementProperties, and the input value with changeProductElementPropertiesI.
	 */
	public void updateContractedProperties(SVLObject in, ContractedProductElement pCPE, boolean bShowOnBill, ResourceI newDn, long polBCCode) throws ComponentException {

		if(!((Contract)pCPE.getContractI()).getContractType().hasResource())
			throw new ComponentException("CMS.Contract.ResourceNotAllowed", new Object[] { pCPE.getContractI().getPublicKeyI() });

		ContractedDNProperties contrProperties = (ContractedDNProperties)pCPE.getContractedResourceByResource(newDn);

		if(in.hasValue("MAIN_DIRNUM")){
			boolean bValue = getBooleanValue("MAIN_DIRNUM", in);
			if(contrProperties.isMainDirectoryNumberI() != bValue)
				contrProperties.setMainDirectoryNumberI(bValue);
		}

		if(in.hasValue("DIRNUM_ON_BILL"))
			contrProperties.setShowOnBillI(getBooleanValue("DIRNUM_ON_BILL", in));
		else
			contrProperties.setShowOnBillI(bShowOnBill);

		if(in.hasValue("BCCODE")){
			long id = getLongValue("BCCODE", in);
			ProductElementPropertiesI pElementProperties = getAbstractDomainObjectIByID(BearerCapabilities.class, id, "CMS.RC3007");
			contrProperties.changeProductElementPropertiesI(pElementProperties);
		// Set Bearer Capabilities from the given code
		} else if(!NullConversion.isNull(polBCCode)){
			ProductElementPropertiesI pElementProperties = getAbstractDomainObjectIByID(BearerCapabilities.class, polBCCode, "CMS.RC3007");
			contrProperties.setProductElementProperties(pElementProperties);
		}

		if(in.hasValue("VPN_ID")){
			long id = getLongValue("VPN_ID", in);
			VirtualPrivateNetworkI vVPN = getAbstractDomainObjectIByID(VirtualPrivateNetwork.class, id, "CMS.RC6630-001");
			contrProperties.setVPNI(vVPN);
		}
		else if(newDn instanceof VPNNumber){
			VirtualPrivateNetworkI vVPN = ((VPNNumber)newDn).getVirtualPrivateNetworkI();
			contrProperties.setVPNI(vVPN);
		}
	}

	/**
	 * Builds the list of the new action list entries.
	 * 
	 * @param pActionListOriginal the original action list
	 * @param pActionListNew the new action list
	 * @param pParent  parent
	 * @return the list of new action list entries
	 */
	public List<ActionDetailsI> buildActionListDiff(List<ActionDetailsI> pActionListOriginal, List<ActionDetailsI> pActionListNew, ActionDetailsI pParent) {
		// Returns the entries of the new list that are not contained in the original, in new-list
		// order, leaving out the parent itself. contains uses equals, while the parent test uses
		// identity.
		List<ActionDetailsI> result = new ArrayList<ActionDetailsI>(pActionListNew.size());

		for (int i = 0; i < pActionListNew.size(); i++) {
			ActionDetailsI newAct = pActionListNew.get(i);
			if (!pActionListOriginal.contains(newAct) && pParent != newAct) {
				result.add(newAct);
			}
		}

		return result;
	}

	/**
	 * UpdateContractedDN
	 * 		Adds, updates or removes a directory number of the contracted product element.
	 * 
	 * @param in : Input object. Valid parameters are: DN_ID, DIRNUM, RES_NUM, 
	 * 			 MAIN_DIRNUM, BCCODE, DIRNUM_ON_BILL, LOWER_EXT, UPPER_EXT,
	 * 			 LINKED_PUBLIC_DN_ID.
	 * @param contract : the assigned contract of this contract service
	 * @return the handled directory number resource
	 * @throws ComponentException 
	 */
		public ResourceI updateContractServiceDN(String version, SVLObject in,
				ContractI contract, ContractedProductElement cpe,Instance pInstance,Timestamp pEffectiveDate,String pRequestCode) throws ComponentException {
			// Adds a directory number to the service, relinks it or removes it, then updates its
			// properties. Contract types without resources are rejected.
			if (!((Contract) contract).getContractType().hasResource())
				throw new ComponentException(
						"CMS.Contract.ResourceNotAllowed", new Object[] { contract.getPublicKeyI() });

			//GET THE DIRECTORY NUMBER BASED ON THE INPUT
			long dirNumberId = getLongValue("DN_ID", in);
			String dirNumber = getStringValue("DIRNUM", in);
			// Looks for the number already on the service by DIRNUM or DN_ID.
			ResourceI dirNum = getServiceResource(cpe,ResourceTypeI.directory_number, dirNumber, dirNumberId);

			boolean isBlockDn = false;
			if(dirNum instanceof PhoneNumberI)
				isBlockDn = ((PhoneNumberI)dirNum).isBlockDirectoryNumberI();

			// For a block number, the specific block named by LOWER_EXT and UPPER_EXT is looked
			// up. If that block is not on the service, dirNum becomes null and the add path
			// follows.
			if(isBlockDn){
				//check parameters
				checkExtensionParameter(in);
				DirectoryNumberBlockI dirNumBlock = getContractedDNBlock(cpe,dirNum, getStringValue("LOWER_EXT", in),getStringValue("UPPER_EXT", in));
				dirNum = dirNumBlock;
			}

			// The number is not on the service yet, so it is added.
			if(dirNum == null){

				// PreDefined Resource
				if (dirNumberId != Long.MIN_VALUE)
					dirNum = getClonedAbstractDomainObjectIByID(DirectoryNumber.class,dirNumberId,
					"CMS.RC4002-002");
				else {
					// If RES_NUM is set, throw an exception
					if (in.isAttributeSet("RES_NUM")) {
						// Without DN_ID, a number given by RES_NUM is rejected, because numbers
						// are then chosen by the system.
						throw new ComponentException("CMS.RC6633");
					}

					ResourceTypeI vResType = ResourceTypeI.directory_number;
					// read available directory number types
					if (!in.isAttributeSet("RES_NUM")) {
						// The resource type defaults to directory number. If the product element
						// can take VPN numbers, the last VPN type in its list is used.
						ResourceTypeI[] vResTypes = cpe.getProductElementI().getAssignableResourcesI();

						for (int i = 0; i < vResTypes.length; i++) {
							if ( vResTypes[i] == ResourceTypeI.vpn_private_number ||
							vResTypes[i] == ResourceTypeI.vpn_number ) {
								vResType = vResTypes[i];
							}
						}
						// The chosen type must be system determined for the technology flavour
						// under NPCODE; otherwise CMS.RC6249 is thrown.
						TelecomTechnologyFlavourI techFlavour =
							(TelecomTechnologyFlavourI) contract.getContractedCompositeProductI().getTechnologyFlavourI();
						ResourceRegulationI resReg = getResourceRegulation(in);
						// the resource type must be system determined for the technology flavour
							if (!techFlavour.isSystemDeterminedI(vResType , resReg) )
								throw new ComponentException(
										"CMS.RC6249",
										new Object[] {
												new Long(techFlavour.getIDI()),
												techFlavour.getShortDescriptionI(),
												vResType.toString() });
					}
					// A null version makes getNewResource use getNextResourceI.
					dirNum =
						getNewResource(
							in,
							contract,
							vResType
							,null);
				}

				// With a linked public number, the new number is added as a VPN resource linked to
				// it.
				if (in.isAttributeSet("LINKED_PUBLIC_DN_ID")) {
					DirectoryNumberI vPublicDN = getClonedAbstractDomainObjectIByID(DirectoryNumber.class,
							getLongValue("LINKED_PUBLIC_DN_ID", in),
					"CMS.RC4002-002");
					cpe.addVPNResourceI(
							dirNum,
							vPublicDN
							,pInstance,pEffectiveDate,pRequestCode);
				}
				else{
					//Add new Directory numbers
					if(((DirectoryNumberI)dirNum).isBlockDirectoryNumberI()){
						checkExtensionParameter(in);


						// External numbers need an existing exact block; others may merge or split
						// blocks.
						if(dirNum.isExternalI())
							dirNum = getBlock((DirectoryNumberI)dirNum, getStringValue("LOWER_EXT", in), getStringValue("UPPER_EXT", in), false);
						else
							dirNum = getBlock((DirectoryNumberI)dirNum, getStringValue("LOWER_EXT", in), getStringValue("UPPER_EXT", in), true);
					}
					// no linked dn received as input
					cpe.addResourceI(
							dirNum,pInstance,pEffectiveDate,pRequestCode);}
			}else{ //dirNum != null

				//If none of these parameters is set, the directory number is removed
				if(!in.hasValue("MAIN_DIRNUM") && !in.hasValue("BCCODE") && !in.hasValue("LINKED_PUBLIC_DN_ID") && !in.hasValue("DIRNUM_ON_BILL")){
						// The number is already on the service and none of the property attributes
						// is given, so it is removed with the requested retention and returned
						// without a property update.
						KeyValueI [] retention = getResourceRetention(in, "PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE");
				    	cpe.removeResourceI(dirNum, retention, pInstance, pEffectiveDate, pRequestCode);
					return dirNum;
				}
				// A linked public number replaces the current link.
				if (in.hasValue("LINKED_PUBLIC_DN_ID")){
					DirectoryNumberI vPublicDN =
							getClonedAbstractDomainObjectIByID(DirectoryNumber.class,getLongValue("LINKED_PUBLIC_DN_ID", in),"CMS.RC4002-002");
					cpe.replaceLinkedResourceI(dirNum, vPublicDN);
				}
			}
			//Update properties
			updateContractedProperties(in, cpe, dirNum);
			return dirNum;
		}

		/**
		 * Both extensions are required for block numbers; each missing one gives CMS.RC2000 naming
		 * it.
		 */
		public void checkExtensionParameter(SVLObject pInput){
			if(!pInput.hasValue("LOWER_EXT"))
				throw new ComponentException("CMS.RC2000", new Object[] { "LOWER_EXT" });
			if(!pInput.hasValue("UPPER_EXT"))
				throw new ComponentException("CMS.RC2000", new Object[] { "UPPER_EXT" });
		}


		/** UpdateContractedPort
		 * 		Adds a port to the contracted product element, changes its state or removes it.
		 * 
		 * @param in : Input object. Valid parameters are: PORT_ID, PORT_NUM, RES_NUM, 
		 * 			 STATUS
		 * @param contract : the assigned contract of this contract service
		 * @throws ComponentException 
		 */
	public void updateContractServicePort(String version, SVLObject in,
			ContractI contract, ContractedProductElement pCPE,Instance pInstance,Timestamp pEffectiveDate,String pRequestCode) throws ComponentException {

		// Adds a port to the service, or changes or removes an existing one according to STATUS.
		if (!((Contract) contract).getContractType().hasResource())
			throw new ComponentException(
					"CMS.Contract.ResourceNotAllowed", new Object[] { contract.getPublicKeyI() });

		//GET THE PORT BASED ON THE INPUT
		long portId = getLongValue("PORT_ID", in);
		String portNumber = getStringValue("PORT_NUM", in);
		PortI port = (PortI)getServiceResource(pCPE,ResourceTypeI.port, portNumber, portId);

		// The port is not on the service. PORT_ID selects a predefined port; otherwise a
		// system-determined port is allocated. RES_NUM is not accepted.
		if(port == null) {

			// PreDefined Resource
			if (portId != Long.MIN_VALUE)
				port = getClonedAbstractDomainObjectIByID(Port.class,portId,"CMS.RC4015-002");
			else {
				// If RES_NUM is set, throw an exception
				if (in.isAttributeSet("RES_NUM"))
					throw new ComponentException("CMS.RC6633");

				if (!in.isAttributeSet("RES_NUM")) {
					ResourceRegulationI resReg = null;

					TelecomTechnologyFlavourI techFlavour =
						(TelecomTechnologyFlavourI) contract.getContractedCompositeProductI().getTechnologyFlavourI();
					resReg = getResourceRegulation(in);

					//check isSystemDeterminedI for port configuration parameters
					if (!techFlavour.isSystemDeterminedI(ResourceTypeI.port , resReg) )
						throw new ComponentException(
								"CMS.RC6249",
								new Object[] {
										new Long(techFlavour.getIDI()),
										techFlavour.getShortDescriptionI(),
										ResourceTypeI.port.toString() });
				}
				port = (PortI) getNewResource(in, contract, ResourceTypeI.port,null);
			}

			//port added to contractedProductElement
			pCPE.addResourceI(port,pInstance,pEffectiveDate,pRequestCode);
		}else{

			//STATUS 6 removes the port, STATUS 2 and 4 change its state
			int status = getIntValue("STATUS", in);
			// Only Removed, Active and Deactive are accepted. Any other STATUS gives
			// CMS.RC2002-001 listing the three values.
			switch(status){
			case ContractedPortPropertiesI.Removed:
				KeyValueI [] retention = getResourceRetention(in, "PRODUCTELEMENT_PORT_RETENTION_MODE");
				pCPE.removeResourceI(port, retention, pInstance, pEffectiveDate, pRequestCode);
				break;
			case ContractedPortPropertiesI.Active: case ContractedPortPropertiesI.Deactive:
				ContractedPortPropertiesI contrPortProperties = (ContractedPortPropertiesI)pCPE.getContractedResourceByResource(port);	
				contrPortProperties.changeStateI(status);
				break;
			default:
				throw new ComponentException("CMS.RC2002-001", new Object[] { new Integer(status), "{2, 4, 6}" });
			}
		}
	}


	
    
    	
	/**
	 * Adds or changes an exchange carrier entry. Without CO_LEC_SEQNO a new entry is added. With
	 * it, the entry is changed, or deleted when neither LEC_CO_ID nor VALID_FROM is given.
	 */
	public void updateExchangeCarrierHistory(String version, SVLObject in, SVLObject out, ContractI contract) throws ComponentException {
		try
		{
			if(contract.isPrepaidContractTemplateI()){
				throw new ComponentException("CMS.RC6600");
				
			}

            
			ContractedCompositeProductI contrCompProd = contract.getContractedCompositeProductI();

			// The technology flavour must support local exchange carriers, else CMS.RC6247.
			ContractI ecContract = null;
			//The technology flavour must support local exchange carriers
			if(!((TelecomTechnologyFlavourI)contrCompProd.getTechnologyFlavourI()).isLECSupportedI())
				throw new ComponentException("CMS.RC6247");

			//Retrieve the sequence number
			long seqNo = getLongValue("CO_LEC_SEQNO", in);

			//Retrieve the Exchange Carrier
			long coId = getLongValue("LEC_CO_ID", in);

			//Retrieve the Valid From date
			int intValue = 0;
			SVLDate dateVal = getDateValue("VALID_FROM", in);
			if(dateVal != null){
				// VALID_FROM must be later than the current server date; otherwise
				// CMS.NoFutureDated is thrown.
				if(!ServerTime.getCurrentDate().before(dateVal.getDate()))
					throw new ComponentException("CMS.NoFutureDated", new Object[]{"VALID_FROM"});

				intValue = CAASDateConverter.toCAASDate(dateVal.getDate());
			}

			if(NullConversion.isNull(seqNo)){  //Add new Exchange Carrier
				// A new entry needs VALID_FROM, except on a new contract, where it starts today.
				if(intValue == 0){
					if( !contract.isNew())
						throw new ComponentException("CMS.RC2000", new Object[] { "VALID_FROM" });
					else
						intValue = ServerTime.getCurrentDateAsInt();
				}

				if(!NullConversion.isNull(coId))
					ecContract = getClonedAbstractDomainObjectIByID(Contract.class, coId, "CMS.RC6700");

				boolean billingAgency = getMandatoryBooleanValue("CO_LEC_IND", in);

				//Must only be one Invoice Agency for a date or date was continuously agency
				ContractedInvoiceAgency invAgency = ((ContractedCompositeProduct)contrCompProd).getInvoiceAgencyByDate(intValue);

				// The entry in force on that date blocks the addition when it starts on the same
				// date (AlreadyExists) or has the same billing flag (ContinuouslyAgency).
				if(invAgency!=null){
					if(invAgency.getValidFromDateI()==intValue)
						throw new ComponentException("CMS.Contract.InvoiceAgency.AlreadyExists");
					if(invAgency.isBilledByLocalExchangeCarrierI()==billingAgency)
						throw new ComponentException("CMS.Contract.InvoiceAgency.ContinuouslyAgency");
				}

				contrCompProd.addInvoiceAgencyI(ecContract, intValue, billingAgency);

			}else{ //Modify the corresponding invoice Agency
				//Get corresponding InvoiceAgency
				ContractedInvoiceAgencyI coInvAgencyI =
					getClonedAbstractDomainObjectI(ContractedInvoiceAgency.class, new Serializable[] {contract.getIDI(), new Long(seqNo)}, "CMS.RC6744");
				ContractedInvoiceAgency coInvAgency = ((ContractedInvoiceAgency)coInvAgencyI);

				if(NullConversion.isNull(coId)){ //Don't change the agency Id
					//It's a deletion
					if(intValue == 0){
						// Without a carrier and without a date, the entry is deleted.
						contrCompProd.removenvoiceAgencyI(coInvAgency);
					}else{
						//Update the valid from date
						coInvAgency.setValidFromDate(intValue);
					}
				}else{
					// A carrier change uses the carrier-not-found code when the contract is
					// unknown.
					ecContract = getClonedAbstractDomainObjectIByID(Contract.class, coId, "CMS.RC6715");
					coInvAgency.setCarrier(ecContract);
					if(intValue != 0){
						//Update the valid from date
						coInvAgency.setValidFromDate(intValue);
					}
				}

				//Update billing agency
				if(in.isAttributeSet("CO_LEC_IND"))
					coInvAgency.setBillingAgency(getBooleanValue("CO_LEC_IND", in));
			}
		}catch(ComponentException exc){
			throw getDomainException(exc);
		}
	}

	

	
	/**
	 * This method updates the installation address for the given <code>contract</code>.
	 * <p>
	 * This method does the following : <br>
	 * <ul>
	 * <li>Create an SVLList <code>inputInstallationAddresses</code> of SVLObject elements. Each element<br>
	 * describes a single installation address<br>
	 * <li>For each element from <code>inputInstallationAddresses</code> do the following:<br>
	 * <ul>
	 * <li>Get mandatory attribute "ACTION"<br>
	 * <li>If action is delete or modify, get mandatory attribute "ADR_SEQ" <code>sequenceNumber</code>, else if<br>
	 *     action is add and <code>contract</code> is new, remove the first installation contact without ID<br>
	 * <li>If <code>sequenceNumber</code> is of interest, use it to calculate the clone of the associated<br>
	 *     <code>Party</code> object, and delete this installation address if action is delete<br>
	 * <li>Else (because action is add) create a new object and add it to the list of<br>
	 *     installation addresses of the <code>Customer</code> of the <code>Contract</code><br>
	 * <li>For actions modify or add pull all optional attributes from <code>addressSVLObject</code>, and set them<br>
	 *     directly on the <code>Party</code> previously determined<br>
	 * </ul>
	 * </ul>
	 * <p>
	 * It returns nothing.
	 * 
	 * @param version the current version of the method
	 * @param in SVLObject containing the formatted Input attributes
	 * @param out the current SVLObject out. Stays unchanged.
	 * @param contract Handle of the Contract for which the installation address has to be updated
	 * @exception ComponentException If an error occurs
	 */
	public void updateInstallationAddress (String version, SVLObject in,
		SVLObject out, ContractI contract) throws ComponentException{

		// Adds, modifies or deletes installation addresses of a NOS contract. Each entry's ACTION
		// is a, m or d, in either case; anything else gives CMS.RC2018.
		Contract con = (Contract)contract;
		ContractType conType = con.getContractType();
		if(!"NOS".equals(conType.getShortName())) {
			throw new ComponentException("CMS.Contract.UserInstallationAddress.NotAllowed",
					new Object[]{con.getPublicKey()});
		}
		
		// get the IN SVLList of installation addresses
		SVLObjectList inputInstallationAddresses = in.getSVLObjectList("installation addresses");
		if ((null == inputInstallationAddresses) || (inputInstallationAddresses.isEmpty())) {
			return;
		}
		ContractedCompositeProduct ccp = con.getContractedCompositeProduct();
		Party oldParty;
		// iterate through the InputInstallationAddresses List
		int listSize = inputInstallationAddresses.size();
		for (int i = 0; i < listSize; i++){

			// get the SVLObject containing the current address
			SVLObject addressSVLObject = inputInstallationAddresses.get(i);

			// get the action to do
			String action = getMandatoryStringValue ("ACTION", addressSVLObject);

			// get address seq nr if modify or delete
			long sequenceNumber = Long.MIN_VALUE;
			if (("d".equalsIgnoreCase(action)) ||("m".equalsIgnoreCase(action))) {
				sequenceNumber = getMandatoryLongValue ("ADR_SEQ", addressSVLObject);
			} else if ("a".equalsIgnoreCase(action)){
				// remove the first installation contact that has no ID yet
				if (con.isNew()){
					// On a new contract, adding first drops one contact that has no id yet and
					// unregisters it from the unit of work, so the added address takes its place.
					Vector<PartyI> list = ccp.getInstallationContactsI();						
					for (PartyI party : list) {
						oldParty = (Party)party;
						if(!NullConversion.isNull(oldParty.getIDI())) {
							continue;
						}
						ccp.removeInstallationContact(oldParty);
						TransactionContext.getCurrent().getUnitOfWork().unregisterObject(oldParty);
						break;
					}			
				}			
			}
			else {
					throw new ComponentException("CMS.RC2018",new Object[]{"ACTION"});
			}

			Party address;

			// For m and d, the holder's party is loaded by holder id and ADR_SEQ (CMS.RC6631). d
			// only removes it from the contacts, and the attributes below are not applied.
			if (sequenceNumber != Long.MIN_VALUE) {
				// get a clone of associated address
				Serializable[] value = {contract.getContractHolderI().getIDI(),
										sequenceNumber
									   };
									
				// get a handle to the address using the className and objID values
				address = getClonedAbstractDomainObjectI
				(Party.class, value, "CMS.RC6631");

				if ("d".equalsIgnoreCase(action)) {
					// remove the installation contact
					ccp.removenstallationContactI(address);
				}
			}
			else {
				// For a, a party is created, attached to the holder as user installation address
				// and to the contacts, and then given its sequence number.
				address = (Party)AbstractFactory.createObject(Party.class);
				OrgNodeI orgNodeI = contract.getContractHolderI();
				orgNodeI.addUserInstallationAddressI(address);
				ccp.addInstallationContactI(address);
				address.setNextSequenceNumberI();
			}
			
			if ("a".equalsIgnoreCase(action) || "m".equalsIgnoreCase(action)) {
				// pull possible values from SVLObject
				
				PostalAddressI postalAddress = address.getPostalAddressI();
				VoiceAddressI voiceAddress = address.getVoiceAddressI();
				FaxAddressI faxAddress = address.getFaxAddressI();

				long id = 0;

				// title
				if (addressSVLObject.isAttributeSet("TTL_ID")) {
					id = getLongValue ("TTL_ID", addressSVLObject);
					TitleI title = null;
					// A null TTL_ID clears the title. COUNTRY_ID and LNG_CODE below behave the
					// same way.
					if (!NullConversion.isNull(id)) {
						title = getAbstractDomainObjectIByID
									(Title.class, id, "CMS.RC6721");
					}
					address.setTitleI(title);
				}
				if (addressSVLObject.isAttributeSet("ADR_FNAME")) {
					address.setFirstNameI
					(getStringValue ("ADR_FNAME", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_LNAME")) {
					address.setLastNameI
					(getStringValue ("ADR_LNAME", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_NAME")) {
					address.setNameI
					(getStringValue ("ADR_NAME", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_NOTE1")) {
					postalAddress.setAddOnI((short)1,
					(getStringValue ("ADR_NOTE1", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("ADR_NOTE2")) {
					postalAddress.setAddOnI((short)2,
					(getStringValue ("ADR_NOTE2", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("ADR_NOTE3")) {
					postalAddress.setAddOnI((short)3,
					(getStringValue ("ADR_NOTE3", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("ADR_STREET")) {
					postalAddress.setStreetI
					(getStringValue ("ADR_STREET", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_STREETNO")) {
					postalAddress.setStreetNoI
					(getStringValue ("ADR_STREETNO", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_STATE")) {
					postalAddress.setStateI
					(getStringValue ("ADR_STATE", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_ZIP")) {
					postalAddress.setZIPI
					(getStringValue ("ADR_ZIP", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_CITY")) {
					postalAddress.setCityI
					(getStringValue ("ADR_CITY", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_LOCATION_1")) {
					postalAddress.setAddOnI((short)5,
					(getStringValue ("ADR_LOCATION_1", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("ADR_LOCATION_2")) {
					postalAddress.setAddOnI((short)6,
					(getStringValue ("ADR_LOCATION_2", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("COUNTRY_ID")) {
					id =(getLongValue ("COUNTRY_ID", addressSVLObject));
					CountryI country = null;
					if (!NullConversion.isNull(id)) {
						country = getAbstractDomainObjectIByID
								(Country.class, id, "CMS.RC6725");
					}
					postalAddress.setCountryI(country);
				}
				if (addressSVLObject.isAttributeSet("ADR_YEARS")) {
					int livingYears = getIntValue ("ADR_YEARS", addressSVLObject);
					postalAddress.setLivingHereSinceYearsI(livingYears);
				}
				if (addressSVLObject.isAttributeSet("ADR_URGENT")) {
					address.setEmergencyOrganisationI(getBooleanValue ("ADR_URGENT", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_FORWARD")) {
					address.setIsAddressSellableI
					(getBooleanValue ("ADR_FORWARD", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_JBDES")) {
					address.setJobdescriptionI
					(getStringValue ("ADR_JBDES", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("LNG_CODE")) {
					id = getLongValue ("LNG_CODE", addressSVLObject);
					LanguageI language = null;
					if (!NullConversion.isNull(id)) {
						language = getAbstractDomainObjectIByID
										(Language.class, id, "CMS.RC6722");
					}
					address.setLanguageI(language);
				}
				if (addressSVLObject.isAttributeSet("ADR_PHN1_AREA")) {
					voiceAddress.setPhoneNo1AreaI
						(getStringValue("ADR_PHN1_AREA", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_PHN1")) {
					voiceAddress.setPhoneNo1I
						(getStringValue("ADR_PHN1", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_PHN2_AREA")) {
					voiceAddress.setPhoneNo2AreaI
						(getStringValue("ADR_PHN2_AREA", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_PHN2")) {
					voiceAddress.setPhoneNo2I
						(getStringValue("ADR_PHN2", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_FAX_AREA")) {
					faxAddress.setFaxNoAreaI
						(getStringValue("ADR_FAX_AREA", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_FAX")) {
					faxAddress.setFaxNoI
						(getStringValue("ADR_FAX", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_MNAME")) {
					address.setMiddleInitialI
						(getStringValue("ADR_MNAME", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_EMAIL")) {
					address.getEmailAddressI().
					setEmailAddressI(getStringValue("ADR_EMAIL", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_SMSNO")) {
					address.getSMSAddressI().
					setSMSNoI(getStringValue("ADR_SMSNO", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_REMARK")) {
					postalAddress.setRemarkI
					(getStringValue("ADR_REMARK", addressSVLObject));
					}
				// A null ADR_VALIDDATE clears the approval date using Long.MIN_VALUE.
				if (addressSVLObject.isAttributeSet("ADR_VALIDDATE")) {
						SVLDateTime svlDateTime  = getDateTimeValue ("ADR_VALIDDATE", addressSVLObject);
						// null value for valid till sets null value
						if(svlDateTime != null)
						{
						    address.setApprovalDate(
						        CAASTimeConverter.toCAASTime(
						            svlDateTime.getDateTime()
						        )
						    );
						}
						else 
						address.setApprovalDate(Long.MIN_VALUE);
				}
			}
		}
	}

	/**
	 * Applies the Micro cell members list to one micro cell. IMC_SEQ selects an existing member to
	 * modify, when any other member attribute is set, or to delete, when none is. An entry without
	 * IMC_SEQ creates a member. The unspecific-origin flag is recalculated once after the list.
	 */
	private void updateMicroCellMembers(
	        SVLObject pIndividualMicroCellSVLObject,
	        IndividualMicroCellsI pIndividualMicroCells)
			throws ComponentException {
		// micro cells are only allowed for contracts with NOS contract type
		Contract con = (Contract) pIndividualMicroCells.getContractI();
		// Cells without a contract, such as customer-level cells, skip the NOS type check.
		if (con != null) {
			ContractType conType = con.getContractType();
			if (!"NOS".equals(conType.getShortName())) {
				throw new ComponentException("CMS.Contract.MicroCellsNotAllowed", 
						new Object[]{con.getPublicKey()});
			}
		}

		String[] individualMicroCellMembersAttributeName = MICROCELL_MEMBERS_ATTRIBUTES;
		try {		
			if (pIndividualMicroCellSVLObject.isAttributeSet("Micro cell members")) {
				SVLObjectList individualMicroCellsMemberSVLObjectList = getSVLObjectList(
						"Micro cell members", pIndividualMicroCellSVLObject);
				if (individualMicroCellsMemberSVLObjectList != null
						&& !individualMicroCellsMemberSVLObjectList
								.isEmpty()) {

					// iterate through the individualMicroCellsMemberSVLObjectList List
					IndividualMicroCellMembersI individualMicroCellMember = null;
					int listSize = individualMicroCellsMemberSVLObjectList
							.size();

					for (int i = 0; i < listSize; i++) {
						// get the SVLObject containing the current micro cells
						// member
						SVLObject individualMicroCellMemberSVLObject = individualMicroCellsMemberSVLObjectList
								.get(i);

						// decide whether new, modify or delete
						if (individualMicroCellMemberSVLObject
								.isAttributeSet("IMC_SEQ")) {

							// get a handle to IndividualMicroCellsMemberI by
							// searching
							Vector<IndividualMicroCellMembersI> individualMicroCellsMemberList = pIndividualMicroCells
									.getMembersI();

							if (individualMicroCellsMemberList != null
									&& !individualMicroCellsMemberList
											.isEmpty()) {
								Iterator<IndividualMicroCellMembersI> iterator = individualMicroCellsMemberList
										.iterator();
								boolean isFoundToModify = false;
								while (iterator.hasNext()) {
									individualMicroCellMember = iterator
											.next();
									if (getMandatoryLongValue(
											"IMC_SEQ",
											individualMicroCellMemberSVLObject) == individualMicroCellMember
											.getSequenceNumberI()) {
										isFoundToModify = true;
										break;
									}
								}

								// An IMC_SEQ not among the members gives CMS.RC6018-003 with the
								// cell and sequence numbers. A cell without members gives
								// CMS.RC6018-004.
								if (!isFoundToModify) {
									throw new ComponentException(
											"CMS.RC6018-003", new Object[] {
													Long.valueOf(
															getMandatoryLongValue(
																	"IMC_FFCODE",
																	pIndividualMicroCellSVLObject)),
													Long.valueOf(
															getMandatoryLongValue(
																	"IMC_SEQ",
																	individualMicroCellMemberSVLObject)) });
								}

								// decide to modify or delete
								boolean isToUpdate = false;
								for (int j = 1; j < individualMicroCellMembersAttributeName.length; j++) {
									if (individualMicroCellMemberSVLObject
											.isAttributeSet(individualMicroCellMembersAttributeName[j])) {
										isToUpdate = true;
										break;
									}
								}
								if (isToUpdate) {
									// modify
									boolean bUpdateDone = false;

									if (individualMicroCellMemberSVLObject
											.isAttributeSet("IMC_ORIGIN")) {
										individualMicroCellMember
												.setOriginI(getMandatoryStringValue(
														"IMC_ORIGIN",
														individualMicroCellMemberSVLObject));
										bUpdateDone = true;
									}

									if (individualMicroCellMemberSVLObject
											.isAttributeSet("IMC_ORIGIN_NP")) {
										long id = getMandatoryLongValue(
												"IMC_ORIGIN_NP",
												individualMicroCellMemberSVLObject);
										ResourceRegulationI originResourceRegulation = getAbstractDomainObjectIByID(
												ResourceRegulation.class,
												id, "CMS.RC6709");
										individualMicroCellMember
												.setOriginResourceRegulationI(originResourceRegulation);
										bUpdateDone = true;
									}

									if (individualMicroCellMemberSVLObject
											.isAttributeSet("IMC_DESTINATION")) {
										individualMicroCellMember
												.setDestinationI(getMandatoryStringValue(
														"IMC_DESTINATION",
														individualMicroCellMemberSVLObject));
										bUpdateDone = true;
									}

									if (individualMicroCellMemberSVLObject
											.isAttributeSet("IMC_DEST_NP")) {
										long id = getMandatoryLongValue(
												"IMC_DEST_NP",
												individualMicroCellMemberSVLObject);
										ResourceRegulationI destinationResourceRegulation = getAbstractDomainObjectIByID(
												ResourceRegulation.class,
												id, "CMS.RC6709");
										individualMicroCellMember
												.setDestResourceRegulationI(destinationResourceRegulation);
										bUpdateDone = true;
									}

									// request rating and raise the change event
									if (bUpdateDone) {
										// Any change requests rating with the user's priority for
										// subscription activation and raises a change event on the
										// contract, when there is one.
										short priority = ContractAdministrator
												.getInstance()
												.getCommonDomainAdministrator()
												.getUserPriorityI(
												        GMDActionI.ActivateSubscription);
										((IndividualMicroCells)pIndividualMicroCells).generateRatingRequest(
												ContractSettings.MICROCELL_CHANGE_NUMBERS,
												priority);
										Contract vContract = (Contract) pIndividualMicroCells.getContractI();
										if(vContract != null) {											
											EventHandler.getInstance().activateEvent(vContract, "IMC element change");
										}
									}
								} else {
									// delete
									pIndividualMicroCells.deleteMemberI(
											individualMicroCellMember
													.getOriginI(),
											individualMicroCellMember
													.getDestinationI());
									Contract vContract = (Contract) pIndividualMicroCells.getContractI();
									if(vContract != null) {
										EventHandler.getInstance().activateEvent(vContract, "IMC element deletion");
									}
								}
							} else {
								throw new ComponentException("CMS.RC6018-004");
							}
						} else {
							// create

							// get ResourceRegulationI Object for
							// IMC_ORIGIN_NP
							long id = getMandatoryLongValue(
									"IMC_ORIGIN_NP",
									individualMicroCellMemberSVLObject);
							ResourceRegulationI originResourceRegulation = getAbstractDomainObjectIByID(
									ResourceRegulation.class, id,
									"CMS.RC6709");

							// get ResourceRegulationI Object for
							// IMC_DEST_NP
							id = getMandatoryLongValue(
									"IMC_DEST_NP",
									individualMicroCellMemberSVLObject);
							ResourceRegulationI destinationResourceRegulation = getAbstractDomainObjectIByID(
									ResourceRegulation.class, id,
									"CMS.RC6709");
							// Creation needs both numbering plans, the origin and the destination.
							// A duplicate B number is reported with the origin and destination.
							try {
								// add the new member
								individualMicroCellMember = pIndividualMicroCells
										.addMemberI(
												getMandatoryStringValue(
														"IMC_ORIGIN",
														individualMicroCellMemberSVLObject),
												getMandatoryStringValue(
														"IMC_DESTINATION",
														individualMicroCellMemberSVLObject),
												originResourceRegulation,
												destinationResourceRegulation);
								Contract vContract = (Contract) pIndividualMicroCells.getContractI();
								if(vContract != null) {
									EventHandler.getInstance().activateEvent(vContract, "IMC element insertion");
								}
							} catch (ComponentException exc) {
								if ("Contract.DuplicateBNumber"
										.equals(exc.getErrorCode())) {
									String[] param = {
											getMandatoryStringValue(
													"IMC_ORIGIN",
													individualMicroCellMemberSVLObject),
											getMandatoryStringValue(
													"IMC_DESTINATION",
													individualMicroCellMemberSVLObject) };
									throw getDomainException(param, exc);
								} else {
									throw exc;
								}
							}
						}
					}
					// Runs once per list, after all members are processed.
					pIndividualMicroCells.calculateUnspecificOriginI();
				}
			}
		} catch (ComponentException exc) {
			throw getDomainException(exc);
		}
	}

	
	/** Creates, updates or deletes the individual micro cells given in the
	 * "individual micro cells" list of the input.
	 */
	public void updateMicroCells(String pVersion, SVLObject pInput, SVLObject pOutput, ContractI pCustomerContract)
		throws ComponentException
	{
		// Checks for contract cells: the contract type must be NOS, it must not be a charging
		// system contract, and an external rate plan is refused unless ContractSettings allows it.
		if (pCustomerContract != null)
		{
			// check contract type, which must be "NOS"
			Contract con = (Contract)pCustomerContract;
			ContractType conType = con.getContractType();
			// check if the contract-type can be used for the individual micro cell 
			if (!"NOS".equals(conType.getShortName()))
				throw new ComponentException("Contract.MicroCellsNotAllowed",	new Object[]{con.getPublicKey()});

			// charging system contracts are not allowed
			if (con.isChargingSystemContract())
				throw new ComponentException("CMS.Contract.WrongCSContractType");
			
			// it is not possible to use external rating with individual micro cells,
			// which depends on the external rateplan used.
			if (!ContractSettings.ALLOW_IMC_EXTERNAL_RATING && 
					con.getContractedCompositeProductI().getCompositeProductI().isExternalRateplanI())
			{
				throw new ComponentException("CMS.Contract.IndividualMicroCells.ImpossibleForExternalRating");
			}
		}

		IndividualMicroCellsI individualMicroCells;
		IndividualMicroCellsI individualMicroCellsClone;
		ArrayList<IndividualMicroCellsI> deletedIndividualMicroCellList;
		SVLObjectList individualMicroCellsSVLObjectList;
		SVLObject iMCSVLObject;
		int listSize;
		int bNumberCat;
		boolean isMicroCellUpdate;
		int attribute;
		boolean isToUpdate;
		boolean isFoundToModify;
		try
		{

			// prepaid contract templates are not allowed
			if (pCustomerContract != null && pCustomerContract.isPrepaidContractTemplateI())
				throw new ComponentException("CMS.RC6600");

			// nothing to do without "individual micro cells" record
			// -> return immediately
			if (pInput.isAttributeSet("individual micro cells"))
			{
				individualMicroCellsSVLObjectList = getSVLObjectList("individual micro cells", pInput);
			}
			else
			{
				return;
			}

			if (individualMicroCellsSVLObjectList == null || individualMicroCellsSVLObjectList.isEmpty())
			{
				// nothing to do without individual micro cells record from the list
				return;
			}

			// get the instance of the IndividualMicroCellsAdministrator
			IndividualMicroCellAdministrator iMCAdmin = IndividualMicroCellAdministrator.getInstance();

			individualMicroCells = null;
			individualMicroCellsClone = null;

			deletedIndividualMicroCellList = new ArrayList<>();

			// walk through the list; records to delete are collected and removed at the end
			listSize = individualMicroCellsSVLObjectList.size();
			// Entries are processed in order. Deletions are only collected here and carried out
			// together at the end.
			for (int i = 0; i < listSize; i++)
			{

				iMCSVLObject = individualMicroCellsSVLObjectList.get(i);

				// for import, customer individual micro cells can also be identified by a 
				// user defined key (attribute IMC_FFCODE_PUB).
				String lFfCodePub = iMCSVLObject.getStringValue("IMC_FFCODE_PUB");
				// For import, IMC_FFCODE_PUB is translated to IMC_FFCODE when it names an existing
				// cell and IMC_FFCODE is absent.
				if (lFfCodePub != null && !iMCSVLObject.isAttributeSet("IMC_FFCODE"))
				{
					IndividualMicroCellsI lMicrocell = (IndividualMicroCellsI)AbstractFactory.getObjectFromPublicKey(IndividualMicroCells.class, lFfCodePub);
					if ( lMicrocell != null )
						iMCSVLObject.setValue("IMC_FFCODE", lMicrocell.getFFCodeI());
				}

				// An entry holding only IMC_FFCODE, or only it and IMC_FFCODE_PUB, is a deletion.
				// After the translation above, an entry given with just the public key has two
				// attributes and is also deleted.
				if (iMCSVLObject.isAttributeSet("IMC_FFCODE") &&
						(iMCSVLObject.size() == 1 ||
								(iMCSVLObject.isAttributeSet("IMC_FFCODE_PUB") && iMCSVLObject.size() == 2))
				)
				{
					// no more input parameter except the individual micro cell record
					// number means it should be deleted

					individualMicroCellsClone = getClonedAbstractDomainObjectI(IndividualMicroCells.class,
							new Serializable[]{getLongValue("IMC_FFCODE",iMCSVLObject)},
							"CMS.RC6018-001");
					deletedIndividualMicroCellList.add(individualMicroCellsClone);
				}
				else
				{
					// B_NUMBER_CATEGORY decides where the cell lives: 1 at customer level, 2 at
					// contract level, 3 among the individual cells of the contract.
					bNumberCat = getMandatoryIntValue("B_NUMBER_CATEGORY", iMCSVLObject);
					isMicroCellUpdate = false;

					if (iMCSVLObject.isAttributeSet("IMC_FFCODE"))
					{
						Vector<IndividualMicroCellsI>	microCellsList		= new Vector<IndividualMicroCellsI>();
						
						// microcell has IMC_FFCODE -> update it

						switch (bNumberCat)
						{
						case 1: // customer level
							// get IndividualMicroCells from customer
							CustomerOrgNodeI vCust = getAbstractDomainObjectIByID(CustomerOrgNode.class,
									getLongValue("CS_ID", pInput),
									"CMS.RC6701");
							IndividualMicroCellsI vIndMC = iMCAdmin.getCustomerLevelIMCI(vCust);
							if (vIndMC != null)
							{
								// A pending request on the customer or contract cell blocks the
								// update.
								if (((IndividualMicroCells)vIndMC).hasPendingRequest())
								{
									throw new ComponentException("CMS.Contract.IndividualMicroCells.CustomerPendingRequest",
											new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
											Long.valueOf(vCust.getIDI()),vCust.getPublicKeyI()});
								}
								microCellsList.add(vIndMC);
							}
							else
								throw new ComponentException("CMS.RC6017-001",
										new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
										Long.valueOf(vCust.getIDI()),vCust.getPublicKeyI()});
							break;
						case 2: // contract level
							vIndMC = iMCAdmin.getContractLevelIMCI(pCustomerContract);
							if (vIndMC != null)
							{
								if (((IndividualMicroCells)vIndMC).hasPendingRequest())
								{
									throw new ComponentException("CMS.Contract.IndividualMicroCells.ContractPendingRequest",
											new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
											Long.valueOf(pCustomerContract.getIDI()),pCustomerContract.getPublicKeyI()});
								}
								microCellsList.add(vIndMC);
							}
							else
								throw new ComponentException("CMS.RC6018-001",
										new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
										Long.valueOf(pCustomerContract.getIDI()),pCustomerContract.getPublicKeyI()});
							break;
						case 3:
							// Category 3 searches all individual cells of the contract. Other
							// values leave the list empty, which gives CMS.RC6018-002.
							microCellsList = iMCAdmin.getIndividualMicroCellsI(pCustomerContract);
							break;
						}

						// Implement the find algorithm for the individual microcell
						if (microCellsList == null || microCellsList.isEmpty())
						{
							throw new ComponentException("CMS.RC6018-002");
						}
						Iterator iterator = microCellsList.iterator();
						isFoundToModify = false;


						while(iterator.hasNext())
						{
							individualMicroCells = (IndividualMicroCellsI)iterator.next();
							if (getMandatoryLongValue("IMC_FFCODE", iMCSVLObject) == individualMicroCells.getFFCodeI())
							{
								isFoundToModify =true;
								if (((IndividualMicroCells)individualMicroCells).hasPendingRequest())
								{
									throw new ComponentException("CMS.Contract.IndividualMicroCells.ContractPendingRequest",
											new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
											Long.valueOf(pCustomerContract.getIDI()),pCustomerContract.getPublicKeyI()});
								}
								// An object that already is a clone for update is used directly;
								// otherwise an update instance is taken from it.
								if (individualMicroCells.isCloneForUpdate())
								{
									// individualMicroCell is obviously clone
									// use it as clone instance and do not touch it
									individualMicroCellsClone = individualMicroCells;
								}
								else
								{
									// create clone instance for update
									individualMicroCellsClone = (IndividualMicroCellsI)individualMicroCells.getInstanceForUpdate();
								}
								break;
							}
						}

						if (!isFoundToModify)
						{
							throw new ComponentException("CMS.RC6018-001",
									new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
									Long.valueOf(pCustomerContract.getIDI()),pCustomerContract.getPublicKeyI()});
						}

						// use the clone instance for update

						// check that to update the record should contains some changes
						isToUpdate = false;
						// Starting at index 1 skips IMC_FFCODE. Any other cell attribute or a
						// non-empty member list means update; otherwise the cell is deleted.
						for (attribute=1;attribute<MICROCELL_ATTRIBUTES.length;attribute++)
						{
							if (iMCSVLObject.isAttributeSet(MICROCELL_ATTRIBUTES[attribute]))
							{
								isToUpdate = true;
								break;
							}
						}

						// or if the input contains micro cell members
						if (getSVLObjectList("Micro cell members", iMCSVLObject) != null &&
								getSVLObjectList("Micro cell members", iMCSVLObject).size() > 0)
						{
							isToUpdate = true;
						}

						if (isToUpdate)
						{
							// record needs to be updated
							isMicroCellUpdate = true;
							// update attributes

							if (iMCSVLObject.isAttributeSet("IMC_DES"))
								individualMicroCellsClone.setDescriptionI(getStringValue("IMC_DES", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SHDES"))
								individualMicroCellsClone.setShortDescriptionI(getStringValue("IMC_SHDES", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SCALEFACTORTYPE"))
								individualMicroCellsClone.setScaleFactorTypeI(getMandatoryCharValue("IMC_SCALEFACTORTYPE", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SCALEFACTOR"))
							{
								// Checked on the clone after this entry's IMC_SCALEFACTORTYPE was
								// applied, so type and factor can be set in the same entry.
								if (individualMicroCellsClone.getBNumberCategoryI() != 3 ||
										individualMicroCellsClone.getScaleFactorTypeI() != 'C')
								{
									// a scale factor may only be set for category 3 micro cells
									// with scale factor type 'C'
									throw new ComponentException("CMS.RC6016");
								}

								individualMicroCellsClone.setScaleFactorI(getMandatoryFloatValue("IMC_SCALEFACTOR",iMCSVLObject));

								Contract vContract = (Contract)individualMicroCells.getContractI();
								if (vContract != null)
								{
									// notify the contract about the scale factor change
									EventHandler.getInstance().activateEvent(vContract, "IMC scale factor change");
								}
							}
							if (iMCSVLObject.isAttributeSet("IMC_CLOSURE"))
								individualMicroCellsClone.setClosureI(getMandatoryCharValue("IMC_CLOSURE", iMCSVLObject));

							// insert members
							if (isMicroCellUpdate)
							{
								updateMicroCellMembers(iMCSVLObject, individualMicroCellsClone);
							}
						}
						else
						{
							isMicroCellUpdate = false;
							deletedIndividualMicroCellList.add(individualMicroCellsClone);
						}

					}
					else
					{
						// microcell has no IMC_FFCODE -> create it
						// bNumberCategory (1/2/3)?
						// create and add to customer/current (sub) contract/contract
						switch (bNumberCat)
						{
						case 1: // customer level
							CustomerOrgNodeI vCust = getAbstractDomainObjectIByID(CustomerOrgNode.class,
									getLongValue("CS_ID", pInput),
									"CMS.RC6701");
							individualMicroCells = iMCAdmin.createCustomerLevelIMCI(vCust);
							break;
						case 2: // contract level
							individualMicroCells = iMCAdmin.createContractLevelIMCI(pCustomerContract);
							break;
						case 3:
							individualMicroCells = iMCAdmin.createIndividualMicroCellI(pCustomerContract);
							break;
						}
						if (individualMicroCells != null)
						{
							//set the public key of the record if it was provided
							if (!NullConversion.isNull(lFfCodePub))
								((IndividualMicroCells)individualMicroCells).setPublicKey(lFfCodePub);
							
							if (iMCSVLObject.isAttributeSet("IMC_DES"))
								individualMicroCells.setDescriptionI(getStringValue("IMC_DES", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SHDES"))
								individualMicroCells.setShortDescriptionI(getStringValue("IMC_SHDES", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SCALEFACTORTYPE"))
								individualMicroCells.setScaleFactorTypeI(getMandatoryCharValue("IMC_SCALEFACTORTYPE", iMCSVLObject));

							// For scale type C, category 3 requires IMC_SCALEFACTOR. Other
							// categories only accept 1 and default to 1.
							if (individualMicroCells.getScaleFactorTypeI() == 'C' )
							{
								if (bNumberCat != 3 )
								{
									// other categories only accept the default scale factor 1
									if (iMCSVLObject.isAttributeSet("IMC_SCALEFACTOR") && 
										iMCSVLObject.getFloatValue("IMC_SCALEFACTOR") != 1.0d ) // != 1 to allow also pb send 1 and not only 1.00
									{
										throw new ComponentException("CMS.RC6634");
									}
									else										
										individualMicroCells.setScaleFactorI(1d); //set to 1.0 default
								}
								else
								{
									//Mandatory: define the scale factor 
									if (!iMCSVLObject.isAttributeSet("IMC_SCALEFACTOR"))
									{
										throw new ComponentException("CMS.RC2000", new Object[]{"IMC_SCALEFACTOR"});
									}
									else 
										individualMicroCells.setScaleFactorI(getMandatoryFloatValue("IMC_SCALEFACTOR",iMCSVLObject));
								}
	
							}
							
							//Mandatory
							if (!iMCSVLObject.isAttributeSet("IMC_CLOSURE"))
								throw new ComponentException("CMS.RC2000", new Object[]{"IMC_CLOSURE"});
								
							// IMC_CLOSURE is mandatory when a cell is created.
							individualMicroCells.setClosureI(getMandatoryCharValue("IMC_CLOSURE", iMCSVLObject));


							// insert members
							updateMicroCellMembers(iMCSVLObject, individualMicroCells);
							
							((IndividualMicroCells) individualMicroCells).generateRatingRequest();

						}
					}
				}
			}
			if (!deletedIndividualMicroCellList.isEmpty())
			{
				// Collected deletions are removed in one call after all updates and creations.
				iMCAdmin.removeIndividualMicroCellsI(deletedIndividualMicroCellList);
			}
		}
		catch (ComponentException exc)
		{
			throw getDomainException(exc);
		}
	}

	/**
	 * ResourceService validates the mode first. After that, only the four retention types listed
	 * are accepted; others give CMS.RC2002-001.
	 */
	public void validateRetentionMode(int retentionMode) throws ComponentException
	{
		ResourceService.getInstance().checkRetentionMode(retentionMode);
		if (retentionMode != ResourceRetentionTypeI._NoRetention &&
				retentionMode != ResourceRetentionTypeI._Withhold &&
				retentionMode != ResourceRetentionTypeI._ReturnToSameDealer &&
				retentionMode != ResourceRetentionTypeI._ReturnToDifferentDealer)
		{
			throw new ComponentException(
					"CMS.RC2002-001",
					new Object[]{"0|1|2|3"});
		}
	}

	public void writeCreditLimit(String version, SVLObject in, SVLObject out, ContractI contract) throws ComponentException
	{
		PaymentSectionI paymentSection;
		PaymentSection paymentSectionImplObj;
		int startDate;
		int endDate;
		int lCurrentDate;
		int validFromDate;
		int validFromDateCur;
		Date validFromDate2;
		double amount;
		SVLDate svlDate;

		/*
		 * the credit limit subsection is needed if any of its attributes is set
		 */ 
		boolean needsCreditLimitSubsection =
			in.isAttributeSet("CREDIT_LIMIT_DAYS") ||
			in.isAttributeSet("DAILY_CH_AMOUNT") ||
			in.isAttributeSet("DAILY_THRESHOLD1") ||
			in.isAttributeSet("DAILY_THRESHOLD2") ||
			in.isAttributeSet("DAILY_THRESHOLD3") ||
			in.isAttributeSet("ENABLED") ||
			in.isAttributeSet("END_DATE") ||
			in.isAttributeSet("PERIOD_CH_AMOUNT") ||
			in.isAttributeSet("PERIOD_THRESHOLD1") ||
			in.isAttributeSet("PERIOD_THRESHOLD2") ||
			in.isAttributeSet("PERIOD_THRESHOLD3") ||
			in.isAttributeSet("START_DATE");

		// The credit limit fields are processed only when any of them is in the input;
		// DLY_SDR_LIMIT is handled separately below.
		ContractType contractType = ((Contract)contract).getContractType();

		if (needsCreditLimitSubsection)
		{
			// check that the contract type uses the credit limit subsection
			contractType.checkSectionSubsectionUsed(
				"Risk Configuration Section",
				"Credit limit");
			contractType.isSectionSubsectionUsed(
				"Product Section",
				"Contracted composite product");

			lCurrentDate = ServerTime.getCurrentDateAsInt();

			paymentSection = contract.getPaymentSectionI();

			// check if credit check is enabled for the contract
			boolean isEnabled = false;
			// Editing is allowed when the credit check is already enabled, or when the composite
			// product's credit limit in force today is changeable.
			if (paymentSection.isCreditCheckEnabledI())
			{
				isEnabled = true;
			}
			else
			{
				// check if credit limit is configurable for the product configuration
				boolean isFound = false;
				ContractedCompositeProductI contrCompositeProduct = contract.getContractedCompositeProductI();
				CompositeProduct compositeProduct = (CompositeProduct)contrCompositeProduct.getCompositeProductI();
				Vector<CompositeProductCreditLimit> vectorProducts = compositeProduct.getCompositeProductCredits();
				if (vectorProducts.isEmpty() == false)
				{
					// The first entry is the starting candidate. Later entries replace it when
					// they started no later than today and no earlier than the candidate, and have
					// not ended. Entries A (start 1, open) and B (start 5, ends 20), with today
					// 10, select B. No candidate in force gives CMS.RC6900-001.
					CompositeProductCreditLimit cpcl_cur = vectorProducts.get(0);
					validFromDateCur = cpcl_cur.getStartDate();
					if (cpcl_cur.getEndDate() == Integer.MIN_VALUE ||
						cpcl_cur.getEndDate() >= lCurrentDate)
					{
						isFound = true;
					}
					// check, if there is any date from the past
					for (int i=1; i<vectorProducts.size(); i++)
					{
						CompositeProductCreditLimit cpcl = vectorProducts.get(i);
						validFromDate = cpcl.getStartDate();
						if (validFromDate > lCurrentDate)
						{
							// ignore later start dates
						}
						else
						{
							if (validFromDate < validFromDateCur)
							{
								// ignore older settings
							}
							else
							{
								if (cpcl.getEndDate() == Integer.MIN_VALUE ||
									(cpcl.getEndDate() != Integer.MIN_VALUE && cpcl.getEndDate() >= lCurrentDate))
								{
									validFromDateCur = validFromDate;
									cpcl_cur = cpcl;
									isFound = true;
								}
							}
						}						
					}
					if (!isFound)
					{
						// no valid credit limit entry found
						throw new ComponentException("CMS.RC6900-001");
					}
					if (cpcl_cur.isChangeable())
					{
						isEnabled = true;
					}
				}
			}
					
			// Neither the contract nor the product allows editing, so CMS.RC6900-002 is thrown.
			if (isEnabled == false)
			{
				// credit limit is neither configured as configurable 
				// for this contract nor for the product configuration
				throw new ComponentException("CMS.RC6900-002");
			}

			// START_DATE
			startDate = getMandatoryCAASDateValue("START_DATE", in);

			// START_DATE may not be before today, and END_DATE, when given, not before START_DATE.
			if (startDate < lCurrentDate)
			{
				throw new ComponentException("CMS.RC6401-001");
			}
			paymentSection.setStartDateI(startDate);

			// END_DATE
			if (in.isAttributeSet("END_DATE")) 
			{
				endDate = getCAASDateValue("END_DATE", in);

				if (endDate < startDate)
				{
					throw new ComponentException("CMS.RC6900-003");
				}
				paymentSection.setEndDateI(endDate);
			}

			// DAILY_CH_AMOUNT
			paymentSection.setCreditLimitForDailyCheckAsFlatAmountI(getMandatoryFloatValue("DAILY_CH_AMOUNT",in));
			// DAILY_THRESHOLD1
			setDailyThreshold(in, "DAILY_THRESHOLD1", paymentSection, 1);
			// DAILY_THRESHOLD2
			setDailyThreshold(in, "DAILY_THRESHOLD2", paymentSection, 2);
			// DAILY_THRESHOLD3
			setDailyThreshold(in, "DAILY_THRESHOLD3", paymentSection, 3);
			// PERIOD_CH_AMOUNT
			paymentSection.setCreditLimitForPeriodicalCheckAsFlatAmountI(getMandatoryFloatValue("PERIOD_CH_AMOUNT",in));
			// PERIOD (mandatory)
			paymentSection.setPeriodI(getMandatoryIntValue("CREDIT_LIMIT_DAYS",in));

			// PERIOD_THRESHOLD1
			setPeriodicalThreshold(in, "PERIOD_THRESHOLD1", paymentSection, 1);
			// PERIOD_THRESHOLD2
			setPeriodicalThreshold(in, "PERIOD_THRESHOLD2", paymentSection, 2);
			// PERIOD_THRESHOLD3
			setPeriodicalThreshold(in, "PERIOD_THRESHOLD3", paymentSection, 3);

			// ENABLED
			if (in.isAttributeSet("ENABLED"))
			{
				paymentSection.setCreditCheckEnabledI(getBooleanValue("ENABLED",in));
			}
		}

		if (in.isAttributeSet("DLY_SDR_LIMIT")) 
		{
			// DLY_SDR_LIMIT
			contractType.checkSectionSubsectionUsed("Risk Configuration Section",
					"Daily monetary threshold per port");
			// DLY_SDR_LIMIT needs a VALID_FROM that is not in the past. The limit is set on the
			// payment section version valid from that date.
			svlDate  = getMandatoryDateValue("VALID_FROM", in);
			if (svlDate != null)
			{
				validFromDate2 = svlDate.getDate();
				if (validFromDate2.before(ServerTime.getCurrentDate()))
				{
					// It is an ERROR if valid from date is in the past
					throw new ComponentException("CMS.RC2018", new Object[]{"VALID_FROM"});
				}
				paymentSectionImplObj = (PaymentSection)contract.getPaymentSectionI();
				PaymentSectionHistory paymentSectionHistory = (PaymentSectionHistory)paymentSectionImplObj.getVersionByValidFromDate(validFromDate2);
				amount = in.getFloatValue("DLY_SDR_LIMIT");
				paymentSectionHistory.setDailySDRLimitPerSubscriber(amount);
			}
		}
	}

	/**
	 * Set the daily threshold for a payment section.
	 * @param pInput input holding the threshold ids
	 * @param pParameterName The parameter name
	 * @param paymentSection Payment section to modify the daily threshold for.
	 * @param pThreshold The number of the daily threshold to modify [1..3]
	 * @throws ComponentException 
	 */
	protected void setDailyThreshold(SVLObject pInput,
									 String pParameterName,
									 PaymentSectionI paymentSection,
									 int pThreshold)
	{
		// get threshold id from the input
		long id = pInput.getLongValue(pParameterName);
		// A null id set explicitly clears the slot. An absent attribute leaves slots 2 and 3
		// unchanged but is an error for slot 1.
		if (NullConversion.isNull(id))
		{
			// a null id resets the daily threshold
			if (pInput.isAttributeSet(pParameterName))
			{
				paymentSection.setDailyThresholdI(null, pThreshold);
			}
			else // daily threshold number 1 is mandatory
			{
				if (pThreshold == 1)
				{
					throw new ComponentException("CMS.RC2000", new Object[]{pParameterName});
				}
			}
		}
		else
		{
			// find the threshold
			Threshold threshold = getAbstractDomainObjectIByID(Threshold.class,
																		   id,
																		   "CMS.RC6736");
			// The threshold must be a daily one; a periodic threshold id gives CMS.RC6736.
			if (!threshold.isDailyThreshold())
			{
				throw new ComponentException("CMS.RC6736", new Object[]{Long.valueOf(id)});
			}
			paymentSection.setDailyThresholdI(threshold, pThreshold);
		}
	}

    protected void setPeriodicalThreshold(SVLObject pInput, String pParameterName, PaymentSectionI paymentSection, int pThreshold)
    {
        //is the parameter in the input object?
        long id = pInput.getLongValue(pParameterName);

        // Same rules as setDailyThreshold, applied to periodic thresholds.
        if (NullConversion.isNull(id))
        {
            //Maybe the attribute is set to null in the input
            if (pInput.isAttributeSet(pParameterName))
            {
                paymentSection.setPeriodicThresholdI(null,pThreshold);
            }
            else
            {
            	if (pThreshold == 1) 
            	{
	                //Not the parameter is inialized with null in input but with not set.
	                //Here it is not allowed to set null       
	                throw new ComponentException("CMS.RC2000", new Object[] { pParameterName });
            	}
            }
        }
        else
        {
            //Try if it is possible to read the threashold
            Threshold threshold = getAbstractDomainObjectIByID (
                    Threshold.class, id,"CMS.RC6736");
            
            if(!threshold.isPeriodicalThreshold())
                throw new ComponentException("CMS.RC6736", new Object[] { Long.valueOf(id)});
            
            paymentSection.setPeriodicThresholdI(threshold,pThreshold);
        }
    }

    
    
    public void writeContractedOverwriteCharges(ContractedProductElement pCPE, SVLObject pInputService, boolean pIsNewService) throws ComponentException
	{
		// Individual charge input is processed only when one of its six attributes is present.
		if ( (pInputService.isAttributeSet("IND_CHARGING"))
		    || (pInputService.isAttributeSet ("CHARGE_INTERVAL_LENGTH")) 
		    || (pInputService.isAttributeSet ("WAIT_PERIOD_LENGTH"))
		    || (pInputService.isAttributeSet ("IND_CHARGING_VALID_TO"))
            || (pInputService.isAttributeSet("INITIAL_BILLING_DATE"))
            || (pInputService.isAttributeSet("DEACTIVATION_OPTION"))
		) {
		    // When the element does not allow customizable charging, the non-monthly recurring
		    // charges license is required.
		    if(!((ProductElement)pCPE.getProductElementI()).isCustomizableCharging() 
		    		 && !LicenseUtilsFacade.checkLicense(
		    				new LicenseFeature[]{LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES}))
		        throw new ComponentException("CMS.Contract.RecurringCharge.ModificationNotAllowed.IndividualPeriod",
		                new Object[] {pCPE.getProductElementI().getProductElementTemplateI().getIDI(),
		                pCPE.getProductElementI().getProductElementTemplateI().getNameI()});
		    CPEIndividualChargeHistory currentHistory = pCPE.getCurrentIndividualChargeHistory();

		    // Each value comes from the input, else from the current history, else from a default;
		    // see the helpers below.
		    boolean individualCharging = isIndividualCharging(pInputService, currentHistory);
		    int periodLength = getPeriodLenght(pInputService, currentHistory, individualCharging);
		    int waitPeriod = getWaitPeriodLenght(pInputService, currentHistory, individualCharging);
	        Timestamp initialBillingDate = getInitialBillingDate(pInputService, currentHistory, ((ProductElement)pCPE.getProductElementI()).getInitialBillingDate());
            char deactivationOption = getDeactivationOption(pInputService, currentHistory, individualCharging, ((ProductElement)pCPE.getProductElementI()).getDeactivationOption());
		    Timestamp validToDate = getValidToDate(pInputService, currentHistory);
			ProductElement productElement = (ProductElement)pCPE.getProductElementI();

			// Modified means the values differ from the product element defaults and, when a
			// history exists, also from that history.
			Boolean isModified = (   productElement.getChargePeriodLength() != periodLength
				|| productElement.isIndividualCharging() != individualCharging
                || ((ProductElement)pCPE.getProductElementI()).getDeactivationOption() != deactivationOption
                || ((ProductElement)pCPE.getProductElementI()).getInitialBillingDate() != initialBillingDate
				|| ((ProductElement)pCPE.getProductElementI()).getWaitPeriodLength() != waitPeriod);				
            //History check
            if (isModified && !NullConversion.isNull(currentHistory)){
                isModified = currentHistory.getChargePeriod() != periodLength
                        || currentHistory.getDeactivationOption() != deactivationOption                  
						|| !currentHistory.getInitialBillingDate().equals(initialBillingDate)
                        || currentHistory.getWaitPeriod() != waitPeriod;            	
            }		

		    // Passing by means the input neither switches individual charging on nor sets any
		    // other charge attribute.
		    Boolean isPassingBy = ( (!pInputService.isAttributeSet ("IND_CHARGING")
                || !pInputService.getBooleanValue("IND_CHARGING"))
			    && !pInputService.isAttributeSet ("CHARGE_INTERVAL_LENGTH") 
			    && !pInputService.isAttributeSet ("WAIT_PERIOD_LENGTH")
			    && !pInputService.isAttributeSet ("IND_CHARGING_VALID_TO")
                && !pInputService.isAttributeSet("INITIAL_BILLING_DATE")
                && !pInputService.isAttributeSet("DEACTIVATION_OPTION"));
		    
            // Without the non-monthly license, initial billing date and deactivation option must
            // be null. With it, the wait period must be null.
            if (!LicenseUtilsFacade.checkLicense(new LicenseFeature[]{LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES}))	{
            	if (!NullConversion.isNull(initialBillingDate))
            		throw new ComponentException("CMS.Contract.OverwriteCharge.InvalidFieldForThisLicense",new Object[] {"INITIAL_BILLING_DATE"});		    		
            	if (!NullConversion.isNull(deactivationOption))
            		throw new ComponentException("CMS.Contract.OverwriteCharge.InvalidFieldForThisLicense",new Object[] {"DEACTIVATION_OPTION"});
            	}
            else{
				if (!NullConversion.isNull(waitPeriod))
					throw new ComponentException("CMS.Contract.OverwriteCharge.InvalidFieldForThisLicense",new Object[] {"WAIT_PERIOD_LENGTH"});

				Boolean isBlockedDataModified = productElement.getChargePeriodLength() != periodLength
					|| productElement.isIndividualCharging() != individualCharging
		            || ((ProductElement)pCPE.getProductElementI()).getDeactivationOption() != deactivationOption;

				// With the license, elements without customizable charging may differ from their
				// defaults only for a new service, and not in charge period, individual flag or
				// deactivation option.
				if (isModified && !isPassingBy 
						&& !((ProductElement)pCPE.getProductElementI()).isCustomizableCharging() 
						&& (isBlockedDataModified 
								|| !pIsNewService)) {
					throw new ComponentException(
							"CMS.Contract.RecurringCharge.ModificationNotAllowed.IndividualPeriod",
							new Object[] {
									pCPE.getProductElementI()
											.getProductElementTemplateI()
											.getIDI(),
									pCPE.getProductElementI()
											.getProductElementTemplateI().getNameI() });

				}

				            }
		 
            
		    // A new history entry is always written without the license, and with it only for real
		    // modifications.
		    if ((!LicenseUtilsFacade.checkLicense(new LicenseFeature[]{LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES}))
		         || (isModified && !isPassingBy)) {
		        pCPE.createNewChargeHistory(periodLength, waitPeriod, individualCharging, validToDate, initialBillingDate, deactivationOption);
            }
		}
	}

	
	/**
	 * IND_CHARGING comes from the input, else from the current history, else it is false.
	 */
	private boolean isIndividualCharging(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory) {
		boolean individualCharging = false;

		if (pInputService.isAttributeSet("IND_CHARGING")) {
		    individualCharging = pInputService.getBooleanValue("IND_CHARGING");
		} else if (pCurrentHistory != null) {
		    individualCharging = pCurrentHistory.getChargeFlag();
		}
		return individualCharging;
	}

	/**
	 * Integer.MIN_VALUE means none, and the value is only used with individual charging. A value
	 * of 0 or less gives RC6766.
	 */
	private int getWaitPeriodLenght(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory, boolean pIndividualCharging) {
		int waitPeriodLenght = Integer.MIN_VALUE;

		if (pIndividualCharging) {
		    if (pInputService.isAttributeSet("WAIT_PERIOD_LENGTH")) {
		        waitPeriodLenght = pInputService.getIntValue("WAIT_PERIOD_LENGTH");
		    } else if (pCurrentHistory != null) {
		        waitPeriodLenght = pCurrentHistory.getWaitPeriod();
		    }
		}
		
		if (!NullConversion.isNull(waitPeriodLenght) && waitPeriodLenght <= 0) {
            throw new ValidationException("RC6766");
        }

		return waitPeriodLenght;
	}

    /**
     * Character.MAX_VALUE means none. The product default applies only under the non-monthly
     * license, and only when neither input nor history gives a value.
     */
    private char getDeactivationOption(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory, boolean pIndividualCharging, char pDefaultDeactivationOption) {
        char deactivationOption = Character.MAX_VALUE;

        if (pIndividualCharging) {
            if (pInputService.isAttributeSet("DEACTIVATION_OPTION")) {
                deactivationOption = pInputService.getCharValue("DEACTIVATION_OPTION");
            } else if (pCurrentHistory != null) {
                deactivationOption = pCurrentHistory.getDeactivationOption();
            } else if (LicenseUtilsFacade.checkLicense(new LicenseFeature[]{LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES})) {
                deactivationOption = pDefaultDeactivationOption;
            }
        }        
        return deactivationOption;
    }

	/**
	 * With IND_CHARGING in the input, CHARGE_INTERVAL_LENGTH is read as mandatory. Without
	 * CHARGE_INTERVAL_LENGTH in the input, the history value is used when a history exists. Values
	 * of 0 or less give RC6766.
	 */
	private int getPeriodLenght(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory, boolean pIndividualCharging) {
		int periodLenght = Integer.MIN_VALUE;

		if (pIndividualCharging) {
		    if (pInputService.isAttributeSet("IND_CHARGING")) {
		        periodLenght = getMandatoryIntValue("CHARGE_INTERVAL_LENGTH",pInputService);
		    } else if (pInputService.isAttributeSet ("CHARGE_INTERVAL_LENGTH")) {
		        periodLenght = pInputService.getIntValue("CHARGE_INTERVAL_LENGTH");                
		    }
		    if(!pInputService.isAttributeSet ("CHARGE_INTERVAL_LENGTH")
		            && pCurrentHistory != null) {
		        periodLenght = pCurrentHistory.getChargePeriod();
		    }
		}

		if (!NullConversion.isNull(periodLenght) && periodLenght <= 0) {
		    throw new ValidationException("RC6766");
		}
		
		return periodLenght;
	}

	/**
	 * A valid-to from the input must not be in the past (CMS.RC6297). Without input the history
	 * value is kept, else a null timestamp is returned.
	 */
	private Timestamp getValidToDate(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory) {
		Timestamp validToDate = NullConversion.TIMESTAMP_NULL_VALUE;

		if (pInputService.isAttributeSet("IND_CHARGING_VALID_TO")) {
		    SVLDateTime vDate = getDateTimeValue("IND_CHARGING_VALID_TO", pInputService);
		    if(vDate != null) {
		        validToDate = new Timestamp(vDate.getTime());
		        //Check if the validTo date is back
		        if(vDate.getTime() < ServerTime.getCurrentTimeAsLong())
		            throw new ComponentException("CMS.RC6297", new Object[]{"IND_CHARGING_VALID_TO", validToDate});
		    }
		} else if (pCurrentHistory != null) {
		    validToDate = pCurrentHistory.getValidToDate();
		}

		return validToDate;
	}

	/**
	 * Same as getValidToDate, with the product element default as the last fallback.
	 */
	private Timestamp getInitialBillingDate(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory, Timestamp pDefaultInitialBillingDate)
	{
		Timestamp initialBillingDate = NullConversion.TIMESTAMP_NULL_VALUE;

		if (pInputService.isAttributeSet("INITIAL_BILLING_DATE")) {
		    SVLDateTime vDate = getDateTimeValue("INITIAL_BILLING_DATE", pInputService);
		    if(vDate != null) {
		        initialBillingDate = new Timestamp(vDate.getTime());
		        //Check if the initial billing date is back
		        if(vDate.getTime() < ServerTime.getCurrentTimeAsLong())
		            throw new ComponentException("CMS.RC6297", new Object[]{"INITIAL_BILLING_DATE", initialBillingDate});
		    }
		} else if (pCurrentHistory != null) {
		    initialBillingDate = pCurrentHistory.getInitialBillingDate();
		} else {
		    initialBillingDate = pDefaultInitialBillingDate;
        }

		return initialBillingDate;
	}

	/**
	 * Writes overwrite amounts for the subscription, access and advance access fees of a service.
	 * pExternalPriceFactor holds the factors for advance access, access and subscription, in that
	 * order. Without it, the factors stay -Double.MAX_VALUE and are not applied.
	 */
	public void writeContractedPricingElement(Vector<ContractedPricingElementI> pContractedPricingElementList, SVLObject pInputService, double[] pExternalPriceFactor) throws ComponentException
	{
		double advChargeFactor = -Double.MAX_VALUE;
		double accessChargeFactor = -Double.MAX_VALUE;
		double subscriptChargeFactor = -Double.MAX_VALUE;
		
		if(pExternalPriceFactor != null) 
		{
			advChargeFactor = pExternalPriceFactor[0];
			accessChargeFactor = pExternalPriceFactor[1];	
			subscriptChargeFactor = pExternalPriceFactor[2];
		}
		try
		{ 
			ContractedPricingElement contractedAccessPricingElement = null;
			ContractedPricingElement contractedSubscriptionPricingElement = null;
			ContractedPricingElement contractedAdvAccessPricingElement = null;
			
			Iterator<ContractedPricingElementI> iter = pContractedPricingElementList.iterator();
			
			while(iter.hasNext())
			{
				// When several elements have the same charge type, the last one in the list is
				// used.
				ContractedPricingElement contractedPricingElement = (ContractedPricingElement)iter.next();
				PreDefinedChargeTypeI preDefinedChargeType = contractedPricingElement.getPreDefinedChargeTypeI();
			
				if (preDefinedChargeType == PreDefinedChargeTypeI.access_fee)
				{
					contractedAccessPricingElement = contractedPricingElement;				
				}
				else if (preDefinedChargeType == PreDefinedChargeTypeI.subscription_fee)
				{
					contractedSubscriptionPricingElement = contractedPricingElement;
				}
				else if (preDefinedChargeType == PreDefinedChargeTypeI.advance_access_fee)
				{
					contractedAdvAccessPricingElement = contractedPricingElement;
				}
			}
						
			if(contractedSubscriptionPricingElement != null)
			{
				double oldAmount = contractedSubscriptionPricingElement.getAmountI();
				//Overwrite subscription fee
				if(pInputService.isAttributeSet("COS_SUBFEE_OVW_TYPE")) 
				{
					String absolutAmount = getMandatoryStringValue("COS_SUBFEE_OVW_TYPE", pInputService);
					contractedSubscriptionPricingElement.setAbsolutAmountI("A".equals(absolutAmount));
				}
				
				if(pInputService.isAttributeSet("COS_SUBFEE_OVW"))
				{
					double amount = getMandatoryFloatValue("COS_SUBFEE_OVW", pInputService);
					if (!NullConversion.isNull(subscriptChargeFactor)) 
					{
						// The factor is applied before the relative conversion, and the result is
						// rounded to a whole number: 1000 with factor 0.5 gives 500.
						amount = Math.round(amount * (subscriptChargeFactor));
					}
					if (contractedSubscriptionPricingElement.isAbsolutAmountI())
					{
						contractedSubscriptionPricingElement.setAmountI(amount);
					}
					else
					{
						// Relative amounts are given as percentages and stored as fractions, so 15
						// becomes 0.15.
						contractedSubscriptionPricingElement.setAmountI(amount / 100);
					}
					contractedSubscriptionPricingElement.writeTickler(oldAmount);
				}
			}
			
			if (contractedAccessPricingElement != null) 
			{
Timestamp validFrom;

			    // An explicit access fee valid-from needs the charges-history license and must
			    // pass validateAccFeeOvwValidFromDate. Otherwise the current time is used when
			    // configured and licensed, else null, which lets the history entry take its date
			    // from the element.
			    if (pInputService.isAttributeSet("COS_ACCFEE_OVW_VALID_FROM")
                     && !SVLNullConversion.isNull(pInputService.getDateTimeValue("COS_ACCFEE_OVW_VALID_FROM")))	
            	{
					LicenseUtilsFacade.checkLicense(LicenseFeature.LHS_BSCS_OVW_CHARGES_HIST_ENHANCEMENT.getName()
						, "FUNC_FRMWK_SRV.id1104"
						, new Object[] { "COS_ACCFEE_OVW_VALID_FROM"
						, LicenseFeature.LHS_BSCS_OVW_CHARGES_HIST_ENHANCEMENT.getName() });

					SVLDateTime svlAccOvwValidFrom = pInputService.getDateTimeValue("COS_ACCFEE_OVW_VALID_FROM");		
                	validFrom = CAASTimeConverter.toTimestamp(svlAccOvwValidFrom.getDateTime().getTime());
					validateAccFeeOvwValidFromDate(((ContractedAccessPricingElement)contractedAccessPricingElement).getContractedProductElement(), validFrom);
			    }				
			    else if (ContractSettings.ALTERNATE_DEFAULT_ACCFEE_OVW_VALID_FROM 
		    		&& LicenseUtilsFacade.checkLicense(LicenseFeature.LHS_BSCS_OVW_CHARGES_HIST_ENHANCEMENT.getName()))
		        {
			        validFrom = ServerTime.getCurrentTime();
			    }
				else
                {
			        validFrom = null;
			    }
                	
				overwriteCharge(pInputService, accessChargeFactor, contractedAccessPricingElement, 
					"COS_ACCFEE_OVW", "COS_ACCFEE_OVW_TYPE", ContractSettings.DEFAULT_ACCFEE_OVW_TYPE,
					"COS_ACCFEE_OVW_PRD", ContractSettings.DEFAULT_ACCFEE_OVW_PRD);

				// A new access fee history entry is created when an amount or a type was given.
				if(pInputService.isAttributeSet("COS_ACCFEE_OVW") || pInputService.isAttributeSet("COS_ACCFEE_OVW_TYPE")) 
					this.createNewAcessFeeHistory((ContractedAccessPricingElement)contractedAccessPricingElement, validFrom);
			}
			
			if ((contractedAdvAccessPricingElement != null)) 
			{
				overwriteCharge(pInputService, advChargeFactor, contractedAdvAccessPricingElement, 
					"ADVANCE_ACCESS_OVW", "ADVANCE_ACCESS_OVW_TYPE", ContractSettings.DEFAULT_ADVANCE_ACCESS_OVW_TYPE,
					"ADVANCE_ACCESS_OVW_PRD", ContractSettings.DEFAULT_ADVANCE_ACCESS_OVW_PRD);

				// The advance access fee history needs the proration license.
				if(LicenseUtilsFacade.checkLicense(LicenseFeature.LHS_BSCS_OVW_RECURRING_CHARGES_PRORATION.getName())) {
					if(pInputService.isAttributeSet("ADVANCE_ACCESS_OVW") || pInputService.isAttributeSet("ADVANCE_ACCESS_OVW_TYPE")) 
					{
						this.createNewAdvanceAccessFeeHistory((ContractedAdvancedAccessPricingElement) contractedAdvAccessPricingElement);
					}				
                }
			}
		}
		catch (ComponentException valExc)
		{
			throw getDomainException(valExc);
		}
	}

	/**
	 * Applies one charge overwrite when any of its three attributes is given. A type that is
	 * absent or null falls back to the default, and a null result resets the amount, the flag and
	 * the period.
	 */
	private void overwriteCharge(SVLObject pInputService, double pChargeFactor,
								 ContractedPricingElement pContractedAccessPricingElement,
								 String pChargeOverwriteValueKey,
								 String pChargeOverwriteTypeKey,
								 String pDefaultChargeOverwriteType,
								 String pChargeOverwritePeriodLengthKey,
								 int pDefaultChargeOverwritePeriodLength) {
		
		if(pInputService.isAttributeSet(pChargeOverwriteTypeKey)
		   || pInputService.isAttributeSet(pChargeOverwriteValueKey)
		   || pInputService.isAttributeSet(pChargeOverwritePeriodLengthKey) )
		{
			double oldAmount = pContractedAccessPricingElement.getAmountI();
			String absolutAmount = getStringAttributeValue(pInputService, pChargeOverwriteTypeKey, pDefaultChargeOverwriteType);
			
			if(NullConversion.isNull(absolutAmount))
			{
				pContractedAccessPricingElement.setAmountI(-Double.MAX_VALUE);
				pContractedAccessPricingElement.resetAbsolutAmount();
				pContractedAccessPricingElement.setPeriodI(0);
			}
			else
			{
				double amount = getMandatoryFloatValue(pChargeOverwriteValueKey, pInputService);
				if (!NullConversion.isNull(pChargeFactor))
				{
					amount = Math.round(amount * (pChargeFactor));
				}
				
				pContractedAccessPricingElement.setAbsolutAmountI("A".equals(absolutAmount));							
				if (pContractedAccessPricingElement.isAbsolutAmountI())
				{
					pContractedAccessPricingElement.setAmountI(amount);
				}
				else
				{
					pContractedAccessPricingElement.setAmountI(amount / 100);
				}
				
				// Under the individual charging license, a positive period is multiplied by
				// CHARGE_INTERVAL_LENGTH: period 3 with interval 2 stores 6, and fillAccessFee
				// divides it back.
				int overwritePeriod = getIntAttributeValue(pInputService, pChargeOverwritePeriodLengthKey, pDefaultChargeOverwritePeriodLength);
				if(LicenseUtilsFacade.checkLicense(LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())
					&& overwritePeriod > 0
					&& !NullConversion.isNull(pInputService.getIntValue("CHARGE_INTERVAL_LENGTH")))
				{
					overwritePeriod = overwritePeriod * pInputService.getIntValue("CHARGE_INTERVAL_LENGTH");
				}
				pContractedAccessPricingElement.setPeriodI(overwritePeriod);
			}
			
			// The tickler receives the amount as it was before the change.
			pContractedAccessPricingElement.writeTickler(oldAmount);
		}
	}

	
	/**
	 * Returns the input value when it is set and non-null, else the default.
	 */
	private Object getAttributeValue(SVLObject pInputService, String pKey, Object pDefaultValue)
	{
		Object value;
		
		if (pInputService.isAttributeSet(pKey) && !NullConversion.isNull(pInputService.getValue(pKey)))
		{
			value = pInputService.getValue(pKey);
		}
		else
		{
			value = pDefaultValue;
		}
		
		return value;
	}

	private String getStringAttributeValue(SVLObject pInputService, String pKey, String pDefaultValue)
	{
		return (String) getAttributeValue(pInputService, pKey, pDefaultValue);
	}

	private int getIntAttributeValue(SVLObject pInputService, String pKey, int pDefaultValue)
	{
		// The default is boxed as Integer, so the input value must be an Integer too.
		return ((Integer) getAttributeValue(pInputService, pKey, Integer.valueOf(pDefaultValue))).intValue();
	}

	/**
	 * Creates a new access fee history entry with the element's amount and flag. Without
	 * validFrom, the entry takes its date from the element.
	 */
	private CPEAccessFeeHistory createNewAcessFeeHistory(ContractedAccessPricingElement pCape,
			Timestamp validFrom) {
		ContractedProductElement cpe = pCape.getContractedProductElement();
		CPEAccessFeeHistory accessFeeHistory = cpe.createNewAccessFeeEntry();
		if (validFrom != null) {
			accessFeeHistory.setValidFromDate(validFrom);
		} else {
			accessFeeHistory.setValidFrom(cpe);
		}
		accessFeeHistory.setAmount(pCape.getAmountI());
		accessFeeHistory.setAbsolutAmount(pCape.getAmountFlagI());
		return accessFeeHistory;
	}

	private CPEAccessFeeHistory createNewAdvanceAccessFeeHistory(
			ContractedAdvancedAccessPricingElement pPricingElement) {
		final ContractedProductElement contractedProductElement = pPricingElement
				.getContractedProductElement();
		final CPEAccessFeeHistory advancedAccessFeeHistory = contractedProductElement
				.createNewAccessFeeEntry();
		advancedAccessFeeHistory.setValidFrom(contractedProductElement);
		advancedAccessFeeHistory.setAmount(pPricingElement.getAmountI());
		advancedAccessFeeHistory.setAbsolutAmount(pPricingElement.getAmountFlagI());
		return advancedAccessFeeHistory;
	}

	/**
	 * Returns the closed user group with this id in state a. No such group gives CMS.RC6772-002.
	 */
	public ClosedUserGroupI getClosedUserGroup(long pCUGId) throws ComponentException {
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = eb.get("_id").equal(pCUGId);
		expression = expression.and(eb.get("_state").equal("a"));
		ClosedUserGroupI cugI = (ClosedUserGroupI) AbstractFactory.readQueryObject(
				ClosedUserGroup.class,
				expression);
		if (cugI != null) {
			return cugI;
		}
		throw new ComponentException("CMS.RC6772-002", new Object[] { Long.valueOf(pCUGId) });
	}

	/**
	 * Looks up a basic service group by id; an unknown id gives CMS.RC6772-008.
	 */
	public BasicServiceGroupI getBasicServiceGroup(long pBSGId) throws ComponentException {
		return getAbstractDomainObjectIByID(BasicServiceGroup.class, pBSGId, "CMS.RC6772-008");
	}

	/**
	 * True when pReason is one of the reasons allowed for the target state, found by a linear
	 * scan.
	 */
	public static boolean checkReasonForState(int pState, long pReason)
			throws ValidationException, ComponentException {
		Vector<Reason> reasonList = Reason.readAllReasonsForTargetState(ContractStatus
				.stateToChar(pState));
		Iterator<Reason> it = reasonList.iterator();
		while (it.hasNext()) {
			Reason reason = it.next();
			if (reason.getIDI() == pReason) {
				return true;
			}
		}
		return false;
	}

	public static void checkInstanceAttributes(SVLObject pInput) throws ComponentException {
		// INSTANCE_ID, EFFECTIVE_DATE and REQUEST_ID_PUB are required together.
		boolean isComplete = pInput.hasValue("INSTANCE_ID") && pInput.hasValue("EFFECTIVE_DATE") && pInput.hasValue("REQUEST_ID_PUB");
		if (!isComplete) {
			throw new ComponentException("CMS.Contract.MVNO.InstanceAttributesNotComplete", new Object[] {"INSTANCE_ID, EFFECTIVE_DATE, REQUEST_ID_PUB"});
		}
	}

	public void checkConsistencyForMVNOInstance(SVLObject pInput, ContractedProductElement pService, ContractedResourceI pContractedResource, final Date pEffectiveDate)
			throws ComponentException {
		// Applies only when the system configuration is a mobile virtual network enabler.
		if (SystemConfiguration.getCurrentInstance() == null || !SystemConfiguration.getCurrentInstance().isMobileVirtualNetworkEnabler()) {
			return;
		}
		// if is no input parameter as date object use effective date from root object
		Date lEffectiveDate = pEffectiveDate;
		// The effective date falls back to EFFECTIVE_DATE from the input.
		if (NullConversion.isNull(lEffectiveDate)) {
			final SVLDateTime lDateTimeValue = getDateTimeValue("EFFECTIVE_DATE",
					pInput);
			if (!SVLNullConversion.isNull(lDateTimeValue)) {
				lEffectiveDate = lDateTimeValue.getDateTime();
			}
		}
		if (pContractedResource != null) {
			final long validFrom;
			if (pContractedResource instanceof ContractedResourcesProperties) {
				validFrom = ((ContractedResourcesProperties) pContractedResource)
						.getValidFromDateI();
			} else {
				validFrom = pContractedResource.getActivationDateI();
			}
			// A resource that becomes valid after the effective date is rejected with its id,
			// description and both dates.
			if (validFrom > lEffectiveDate.getTime()) {
				ResourceI resourceI = pContractedResource.getResourceI();
				throw new ComponentException("CMS.Contract.MVNO.ResourceValidFromDateIsGreater",
						new Object[] { Long.valueOf(resourceI.getIDI()), resourceI.getDescriptionI(), new Date(validFrom), lEffectiveDate });
			}
		}
	}

	public void processPortingRequest(SVLObject pSVLObject, ResourceI pDirNumber,
			ContractedProductElementI pCPE) throws ComponentException {
		// Nothing happens without PORTING_REQUEST_ID.
		final long portingRequestID = pSVLObject.getLongValue("PORTING_REQUEST_ID");
		if (!NullConversion.isNull(portingRequestID)) {
			ContractAdministrator.getInstance().processPortingRequest(pCPE,
					pDirNumber, portingRequestID);
		}
	}

	public KeyValueI[] getResourceRetention(SVLObject pCurrentSvlObject, final String pRetentionMode) {
		KeyValueI[] retention;
		// RETENTION becomes one key-value pair named by pRetentionMode; without it, an empty array
		// is returned.
		if (pCurrentSvlObject.isAttributeSet("RETENTION")) {
			ResourceService.getInstance().checkRetentionMode(pCurrentSvlObject.getIntValue("RETENTION"));
			retention = new KeyValueI[] { new KeyValueI(pRetentionMode,
					String.valueOf(getIntValue("RETENTION", pCurrentSvlObject))) };
		} else {
			retention = KeyValueI.EMPTY_ARRAY_KEY_VALUEI;
		}
		return retention;
	}

	/**
	 * The access fee overwrite valid-from must not be in the future. It must also not be before
	 * the last bill cycle, the latest rate plan change (first history entry), the current simple
	 * product entry or the last access fee entry.
	 */
	public void validateAccFeeOvwValidFromDate(ContractedProductElement cpe, Timestamp validFrom) {
		if (validFrom.after(ServerTime.getCurrentTime())) {
			throw new ComponentException("CMS.Contract.RecurringChargeValidFromFutureDated",
					new Object[] { validFrom });
		}

		// check if date is greater/equal than last billcycle
		final long lastBillCycleDateI = cpe.getCustomerContract().getContractHolderI()
				.getCustomerAccountI().getBillSpecificationI().getLastBillCycleDateI();
		final Timestamp lastBillCycleDate = CAASTimeConverter.toTimestamp(lastBillCycleDateI);
		if (!NullConversion.isNull(lastBillCycleDate) && validFrom.before(lastBillCycleDate)) {
			throw new ComponentException("CMS.Contract.RecurringChargeValidFromDateNotValid",
					new Object[] { lastBillCycleDate });
		}

		// check if valid from date is greater/equal than last RP change
		final List<?> rateplanHist = cpe.getContract().getContractedCompositeProductI()
				.getHistoryI();
		if (!rateplanHist.isEmpty()) {
			final ContractedCompositeProductHistory ccph = (ContractedCompositeProductHistory) rateplanHist
					.get(0);
			final Timestamp lastRPChange = ccph.getValidFromDateOfCompositeProductI();
			if (validFrom.before(lastRPChange)) {
				throw new ComponentException("CMS.Contract.RecurringChargeValidFromDateNotValid",
						new Object[] { lastRPChange });
			}
		}

		// check if valid from date is greater/equal than last SP change
		final Timestamp lastSPChange = CAASTimeConverter.toTimestamp(cpe.getCurrentSPEntry()
				.getValidFromDateTimeI());
		if (validFrom.before(lastSPChange)) {
			throw new ComponentException("CMS.Contract.RecurringChargeValidFromDateNotValid",
					new Object[] { lastSPChange });
		}

		// check if valid from date is greater/equal than the last access fee entry
		List<CPEAccessFeeHistory> vList = cpe.getAccessFeeHistory();
		if(!vList.isEmpty()) {
			final Timestamp lastAccFeeValidFrom = cpe
					.getAccessFeeHistory().lastElement().getValidFromDate();
			if (!NullConversion.isNull(lastAccFeeValidFrom)
					&& validFrom.before(lastAccFeeValidFrom)) {
				throw new ComponentException("CMS.Contract.RecurringChargeValidFromDateNotValid",
						new Object[] { lastAccFeeValidFrom });
			}
		}
	}

}
