/*
 * Converts between SVL transfer objects (attribute maps keyed by string names) and the business
 * partner domain: org nodes (customers, dealers, large account members), parties with their
 * addresses, payment arrangements, tax exemptions, individual taxations and status reference
 * lists. Read methods fetch domain objects through AbstractFactory, administrators or the DAO and
 * write keyed values into an output SVLObject. setOrgNodeBySVLObject and
 * setPaymentArrangementBySVLObject go the other way: they apply only the attributes present on the
 * input, resolve IDs or codes into domain objects and throw ComponentException with CMS codes when
 * a lookup or rule fails. createLAMember creates a node and places it in the hierarchy, then calls
 * setOrgNodeBySVLObject before setSVLObjectByOrgNode, so the output shows the applied input.
 * Address roles travel as single letters and are translated by the encode and decode helpers; the
 * injected collaborators and the lazily created singleton are shared by all calls.
 */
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
import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.APAuthentication.bscs_core.external.InputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;
import java.util.Vector;
import java.util.logging.Level;
import javax.annotation.Resource;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillingAccountVersionI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cms.businessPartner.service.CustCodeStrategy;
import java.util.Iterator;
import org.eclipse.persistence.queries.DataReadQuery;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.TaxExemptionI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.BusinessPartner.bscs_core.external.AreaI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.DepartmentI;
import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.BusinessPartner.bscs_core.external.TradeI;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.MarketSegment.bscs_core.WelcomeProcedure;
import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Promotions.bscs_core.SubscriptionFeeReduction;
import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.TaxManagement.bscs_core.CustomerCategory;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.security.core.context.SecurityContextHelper;
import java.io.Serializable;
import org.springframework.security.core.userdetails.UserDetails;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.FinancialInstitution;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.BusinessPartner.bscs_core.external.NodeTypeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.ericsson.securityServer.protectionmode.Protectable;
import com.welroro.BusinessPartner.bscs_core.external.EmailAddressI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.SMSAddressI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.ccb.sfw.nls.LanguageI;

/**
 * Domain service of the domain BusinessPartner.
 *
 *  ATTRIBUTE(PDN-CDF) CONSTANTS ::
 *  --------------------
 *  The attribute (PDN-CDF) constants used by the business
 *  partner service are declared below.
 */
public class BusinessPartnerService extends DomainService implements Singleton {

	// ** Static data declarations **
		
	private static final char NULL_MARKER_CONTROL_GROUP = '#';
	/**
	 * Credit scoring attribute names. setOrgNodeBySVLObject and setSVLObjectByOrgNode use string
	 * literals with the same text, so a changed value here must also be changed in those literals.
	 */
	private static final String CDF_CSCREDIT_ENTERED_MANUALLY = "CSCREDIT_ENTERED_MANUALLY";

	private static final String CDF_PERFORM_CREDIT_SCORING = "PERFORM_CREDIT_SCORING";
	private static final String CDF_CREDIT_SCORE_PROVIDER = "CREDIT_SCORE_PROVIDER";
	private static final String CDF_CREDIT_SCORE = "CS_CREDITSCORE";
	private static final String CDF_CREDIT_SCORE_USER = "CREDIT_SCORE_USER";
	private static final String CDF_CREDIT_SCORE_PROCESS = "CREDIT_SCORE_PROCESS";

	/**
	 * Read only in setSVLObjectByOrgNode, to fetch the highest large account level below a root
	 * node.
	 */
	private BusinessPartnerDao _businessPartnerDao;
	/**
	 * Resolves the CS_COLLECTOR user name in setOrgNodeBySVLObject; the user it returns is cast to
	 * UserI before being stored as the account's cash collector.
	 */
	private UserDetailsManager _userDetailsManager;
	/**
	 * Supplies the CustCodeStrategy that createLAMember asks for the default root level per party
	 * type and the default member level below a parent.
	 */
	private CustCodeStrategyProvider _custCodeStrategyProvider;
	/**
	 * Applies the CS_PROTECTION_MODE classification to a customer at the end of the protection
	 * step in setOrgNodeBySVLObject.
	 */
	private ProtectionManager _protectionManager;

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BusinessPartnerService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Filled with exactly five column-to-attribute mappings by the constructor and passed by
	 * readDealers to convertSearchResults. It is an instance field, so every new instance,
	 * including one made by getInstance, builds its own list.
	 */
	protected List<AttributeListMapping> DEALER_READ_MAPPINGS = new ArrayList<AttributeListMapping>(5);
	
	/**
	 * The nine letters accepted by decodeAddressRole; that method's error message repeats the same
	 * letters as a literal, so both must change together.
	 */
	protected static final String ADDRESS_ROLES = "BCUEPDSRI";

	/**
	 * The external customer ID and its set ID are accepted only as a pair; setOrgNodeBySVLObject
	 * rejects either one on its own with CMS.RC2013.
	 */
	protected static final String CDF_EXTERNAL_CUSTOMER_ID = "EXTERNAL_CUSTOMER_ID";
	protected static final String CDF_EXTERNAL_CUSTOMER_SET_ID = "EXTERNAL_CUSTOMER_SET_ID";
	/**
	 * Threshold billing attributes. They are read and written only for nodes that are neither the
	 * home operator nor carry the "Dealer" role.
	 */
	protected static final String CDF_TB_CURRENCY_ID = "TB_CURRENCY_ID";
	protected static final String CDF_TB_CURRENCY_ID_PUB = "TB_CURRENCY_ID_PUB";
	protected static final String CDF_TB_AMOUNT = "TB_AMOUNT";
	protected static final String CDF_TB_MODE = "TB_MODE";
	protected static final String CDF_TB_PURPOSE = "TB_PURPOSE";
    /**
     * Small invoice omission attributes, handled by getSmallInvoiceHandlingConfiguration on input
     * and by setSVLObjectByOrgNode on output for payment responsible nodes only.
     */
    protected static final String CDF_SIO_ACTION_TYPE = "SIO_ACTION_TYPE";
    protected static final String CDF_SIO_THRESHOLD_AMT = "SIO_THRESHOLD_AMT";
	/**
	 * Party and address attribute names filled by setSVLObjectByParty. A _PUB name carries the
	 * external key (public key, ISO code or code) next to the internal ID under the plain name.
	 */
	public static final String CDF_ADR_BIRTHDT = "ADR_BIRTHDT";
	public static final String CDF_ADR_CITY = "ADR_CITY";
	/**
	 * The constant name and its value differ: the country of an address travels under COUNTRY_ID,
	 * and its ISO code under COUNTRY_ID_PUB.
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
	
	/**
	 * Customer level attribute names. Several constants share one value (for example CDF_CS_LEVEL
	 * and CDF_CS_LEVEL_CODE), so they address the same SVL key.
	 */
	protected static final String CDF_ADR_CODE = "ADR_CODE";
	protected static final String CDF_CS_RESELLER = "CS_RESELLER";
	protected static final String CDF_COLL_IND = "COLL_IND";
	protected static final String CDF_CS_AREA_CODE = "AREA_CODE";
	protected static final String CDF_CS_BILL_INFORMATION = "CS_BILL_INFORMATION";
	protected static final String CDF_CS_BILLCYCLE = "CS_BILLCYCLE";
	protected static final String CDF_CS_BILLCYCLE_DESC = "CS_BILLCYCLE_DESC";
	protected static final String CDF_BC_COMMENT = "BC_COMMENT";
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
	/**
	 * Set by readAddress and readAddresses from the bit mask of checkBillingAccountAddresses, and
	 * only for parties holding the matching billing role.
	 */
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
	 * The value is CS_JURISDICTION_CODE, not a _PUB name: setSVLObjectByOrgNode writes the
	 * jurisdiction code under this key next to CS_JURISDICTION_ID.
	 */
	protected static final String CDF_CS_JURISDICTION_ID_PUB = "CS_JURISDICTION_CODE";
	protected static final String CDF_CS_INCORPORATED_IND = "CS_INCORPORATED_IND";
	protected static final String CDF_CS_ID = "CS_ID";
	protected static final String CDF_CS_ID_HIGH = "CS_ID_HIGH";
	protected static final String CDF_CS_ID_HIGH_PUB = "CS_ID_HIGH_PUB";
	protected static final String CDF_CREATED_BY_USER = "CREATED_BY_USER";
	public static final String CDF_CS_IDT_CODE = "IDTYPE_CODE";
	protected static final String CDF_CS_INITIAL_STATUS = "CS_INITIAL_STATUS";
	protected static final String CDF_CS_LAST_BC_DATE = "CS_LAST_BC_DATE";
	/**
	 * Same key as CDF_CS_LEVEL_CODE. createLAMember reads it as a string and parses it to a long
	 * level ID.
	 */
	protected static final String CDF_CS_LEVEL = "CS_LEVEL_CODE";
	protected static final String CDF_LS_SUBLEVELS = "LIST_OF_SUBLEVELS";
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

    /**
     * Context definition fields used by this domain service.
     */
    protected static final String CDF_TTL_GENDER = "TTL_GENDER";

    protected static final String CDF_TTL_ID = "TTL_ID";

    protected static final String CDF_TTL_ID_PUB = "TTL_ID_PUB";

    protected static final String CDF_USERLASTMOD = "USERLASTMOD";

    protected static final String CDF_VALID_DATE = "VALID_DATE";

    protected static final String CDF_VALID_ON = "VALID_ON";

    protected static final String CDF_FAMILY_ID = "FAMILY_ID";

    protected static final String CDF_PARENT_FAMILY_IND = "PARENT_FAMILY_IND";

    protected static final String CDF_COMPLETION_STATUS = "COMPLETION_STATUS";

    protected static final String CDF_FAMILY_VALID_FROM = "VALID_FROM";

    protected static final String CDF_LIST_OF_ASSIGNMENTS = "LIST_OF_ASSIGNMENTS";

    public static final String CDF_PARTY_TYPE = "PARTY_TYPE";

    public static final String CDF_PARTY_TYPE_ID = "PARTY_TYPE_ID";

    protected static final String CDF_PARTY_ROLE_ASSIGNMENTS = "PARTY_ROLE_ASSIGNMENTS";

    public static final String CDF_PARTY_ROLE_ID = "PARTY_ROLE_ID";

    public static final String CDF_PARTY_ROLE_SHNAME = "PARTY_ROLE_SHNAME";

    public static final String CDF_PARTY_ROLE_NAME = "PARTY_ROLE_NAME";

    public static final String CDF_PARTY_ROLE_DESCRIPTION = "PARTY_ROLE_DESCRIPTION";

    protected static final String CDF_IS_INDIVIDUAL_OVERDISC_DISABLED = "IS_INDIVIDUAL_OVERDISC_DISABLED";

    protected static final String CDF_MARKED_FOR_RERATING = "MARKED_FOR_RERATING";

    protected static final String CDF_INITIAL_STATUS_REASON = "INITIAL_STATUS_REASON";

    /**
     * The value contains spaces; setInitialStateReasons uses this exact text as the output key of
     * the initial state reason list.
     */
    protected static final String CDF_initial_state_reasons = "initial state reasons";

    protected static final String CDF_ADR_DELETED = "ADR_DELETED";

    protected static final String CDF_AUTH_CREDIT = "AUTH_CREDIT";

    protected static final String CDF_AUTH_DATE = "AUTH_DATE";

    protected static final String CDF_AUTH_NO = "AUTH_NO";

    protected static final String CDF_AUTH_OK = "AUTH_OK";

    protected static final String CDF_AUTH_REMARK = "AUTH_REMARK";

    protected static final String CDF_AUTH_TN = "AUTH_TN";

    protected static final String CDF_CS_ACTIVATION_DATE = "CS_ACTIVATION_DATE";

    protected static final String CDF_CS_CREDITSCORE = "CS_CREDITSCORE";

    protected static final String CDF_CS_CSCREDIT_DATE = "CS_CSCREDIT_DATE";

    protected static final String CDF_CS_CSCREDIT_REMARK = "CS_CSCREDIT_REMARK";

    protected static final String CDF_CS_CSCREDIT_STATUS = "CS_CSCREDIT_STATUS";

    /**
     * Same key text as CDF_CS_PAYMNT_RESP, so both constants address PAYMENT_RESP.
     */
    protected static final String CDF_CS_PAYMNTRESP = "PAYMENT_RESP";

    protected static final String CDF_CST_ENTRY_DATE = "CST_ENTRY_DATE";

    protected static final String CDF_CST_INCORPORATED_IND = "INCORPORATED_IND";

    protected static final String CDF_CST_JURISDICTION_TYPE = "CST_JURISDICTION_TYPE";

    protected static final String CDF_CST_MODIFY_DATE = "CST_MODIFY_DATE";

    protected static final String CDF_CST_MODIFY_USER = "CST_MODIFY_USER";

    protected static final String CDF_CST_RATE = "CST_RATE";

    protected static final String CDF_CST_STATUS = "CST_STATUS";

    protected static final String CDF_CST_TAX_CODE = "CST_TAX_CODE";

    protected static final String CDF_CST_TAX_EXEMPTION_TYPE = "CST_TAX_EXEMPTION_TYPE";

    protected static final String CDF_CURRENT_CUSTOMERCAT_CODE = "CURRENT_CUSTCAT_CODE";

    protected static final String CDF_CURRENT_INCORPORATED_IND = "CURRENT_INCORPORATED_IND";

    protected static final String CDF_CURRENT_JURISDICTION_ID = "CURRENT_JURISDICTION_ID";

    protected static final String CDF_CURRENT_VALID_FROM = "CURRENT_VALID_FROM";

    protected static final String CDF_CS_INIT_PREPAID_CONTR_OWNER = "CS_INIT_PREPAID_CONTR_OWNER";

    protected static final String CDF_LS_INDIVIDUAL_TAXATION = "LIST_OF_INDIVIDUAL_TAXATION";

    protected static final String CDF_CS_CREATION_DATE = "CS_CREATION_DATE";

    protected static final String CDF_CS_DEACTIVATION_DATE = "CS_DEACTIVATION_DATE";

    protected static final String CDF_CS_SUSPENSION_DATE = "CS_SUSPENSION_DATE";

    protected static final String CDF_CS_REACTIVATION_DATE = "CS_REACTIVATION_DATE";

    protected static final String CDF_LAST_MODIFICATION_USER = "LAST_MODIFICATION_USER";

    protected static final String CDF_CS_NO_BOUNCE_PAY = "CS_NO_BOUNCE_PAY";

    protected static final String CDF_USE_LAST_BILL_DATE  = "USE_LAST_BILL_DATE";

    /**
     * The key text, spelling included, must match the literals read in
     * getSmallInvoiceHandlingConfiguration and written in setSVLObjectByOrgNode.
     */
    protected static final String CDF_MAX_CARRY_OVER_LENGHT  = "MAX_CARRY_OVER_LENGHT";

    protected static final String CDF_MAX_CARRY_OVER_PERIOD_TYPE  =   "MAX_CARRY_OVER_PERIOD_TYPE";

    /**
     * Tax exemption output keys filled by getSvlObject, each only when the related tax, tax type
     * or jurisdiction object is present.
     */
    protected static final String CDF_CST_TAX_TYPE = "CST_TAX_TYPE";

    protected static final String CDF_CST_JURISDICTION_ID = "CST_JURISDICTION_ID";

    protected static final String CDF_CSLVLNAME = "CSLVLNAME";

    /**
     * Control group bill run indicator; '#' on input clears it, any other value must be a letter.
     */
    protected static final String CDF_CS_TESTBILLRUN = "CS_TESTBILLRUN";

    /**
     * Protection classification code; on output it is written only when the protection handling
     * license is active and the resource has a classification.
     */
    protected static final String CDF_CS_PROTECTION_MODE = "CS_PROTECTION_MODE";

    /**
     * Static error code constants that may be returned by the
     * functionalities in this domain service.
     */

    /**
     * The states of the BSCS core Data transfer object (BscsCustomer) are invalid in
     * relation to the states of the parent.
     */
    protected static final String RC_INCONSISTENT_PARENT_STATE = "CMS.RC6408";

    /**
     * The state of the business partner data transfer object is invalid in
     * relation to the specified state.
     */
    protected static final String RC_INCONSISTENT_STATE = "CMS.RC6407";

    /**
     * The specified dealer is invalid.
     */
    protected static final String RC_INVALID_DEALER = "CMS.RC0096-003";

    /**
     * The specified parameter is invalid.
     */
    public static final String RC_INVALID_PARAMETER = "CMS.RC2014";

    /**
     * One of the parameters exceeds in length (in case of string data fields)
     * or in number of digits (in case of long data fields) the value that is
     * defined for it.
     */
    protected static final String RC_INVALID_PARAMETER_FORMAT = "CMS.RC2016";

    /**
     * The payment arrangement provided does not fit the cashcollector
     * information provided.
     */
    public static final String RC_INVALID_PAYMENTARRANGEMENT = "CMS.RC6403";

    /**
     * The specified customer and financial institution have not been assigned
     * within the specified period.
     */
    public static final String RC_MISMATCHED_FINANCIALINSTITUTION = "CMS.RC6404";

    /**
     * There has not been an area found for the given name.
     */
    protected static final String RC_NO_AREA_FOUND = "CMS.RC6730";

    /**
     * No BillCycle was found for the given bill cycle information.
     */
    protected static final String RC_NO_BILL_CYCLE_FOUND = "CMS.RC6022";

    /**
     * There has not been a composite product found for the given name.
     */
    protected static final String RC_NO_COMPOSITEPRODUCT_FOUND = "CMS.RC6728";

    /**
     * No country could be found for the given information.
     */
    public static final String RC_NO_COUNTRY_FOUND = "CMS.RC6725";

    /**
     * There has not been a customer level found for the given name.
     */
    protected static final String RC_NO_CUSTOMER_LEVEL_FOUND = "CMS.RC6741";

    /**
     * There has not been a customer group found for the given name.
     */
    protected static final String RC_NO_CUSTOMERGROUP_FOUND = "CMS.RC6727";

    /**
     * There has not been a department found for the given name.
     */
    protected static final String RC_NO_DEPARTMENT_FOUND = "CMS.RC6731";

    /**
     * No exchange rate type found for key.
     */
    protected static final String RC_NO_EXCHANGE_RATE_TYPE_FOUND = "CMS.RC6734";

    /**
     * No financial institution found for key.
     */
    protected static final String RC_NO_FINANCIALINSTITUTION_FOUND = "CMS.RC6724";

    /**
     * No language found for key.
     */
    public static final String RC_NO_LANGUAGE_FOUND = "CMS.RC6722";

    /**
     * No payment arrangement could be found for the given information.
     */
    public static final String RC_NO_PAYMENTARRANGEMENT_FOUND = "CMS.RC6719";

    /**
     * No payment method found for key.
     */
    protected static final String RC_NO_PAYMENTMETHOD_FOUND = "CMS.RC6720";

    /**
     * No reason could be found for the given information.
     */
    protected static final String RC_NO_REASON_FOUND = "CMS.RC6738";

    /**
     * No subscription fee reduction found for key.
     */
    protected static final String RC_NO_SUBSCRIPTIONFEE_REDUCTION_FOUND = "CMS.RC6733";

    /**
     * There has not been a threshold in carrier  found for the given name.
     */
    protected static final String RC_NO_THRESHOLD_FOUND = "CMS.RC6736";

    /**
     * No title found for key.
     */
    public static final String RC_NO_TITLE_FOUND = "CMS.RC6721";

    /**
     * There has not been a trade found for the given name.
     */
    protected static final String RC_NO_TRADE_FOUND = "CMS.RC6729";

    /**
     * There has not been a user found for the given name.
     */
    protected static final String RC_NO_USER_FOUND = "CMS.RC6739";

    /**
     * There has not been a welcome procedure found for the given name.
     */
    protected static final String RC_NO_WELCOMEPROCEDURE_FOUND = "CMS.RC6732";

    /**
     * A needed parameter has not been provided.
     */
    public static final String RC_PARAMETER_MISSING = "CMS.RC2013";

    /**
     * The requested state change is not allowed (e.g.: activation date before
     * creation date).
     */
    protected static final String RC_STATE_CHANGE_NOT_ALLOWED = "CMS.RC6411";

    /**
     * valid thru date is earlier than today
     */
    protected static final String RC_VALIDTHRUDATE_EARLIERTHANTODAY = "CMS.RC6401";

    /**
     * The family could not be found.
     */
    protected static final String RC_FAMILY_NOT_FOUND = "CMS.RC7100";

    /**
     * No Dealer found.
     */
    protected static final String RC_NO_DEALER = "CMS.RC0096-002";

    /**
     * The dealer is not marked as valid dealer.
     */
    protected static final String RC_DEALER_NOT_ALLOWED = "CMS.RC6800-002";

    /**
     * The business partner is not marked as valid dealer.
     */
    protected static final String RC_BUSINESS_PARTNER_NOT_ALLOWED = "CMS.RC6800-002";

    /**
     * payment arrangement is still active
     */
    public static final String RC_PAYMENT_ARRANGEMENT_IS_ACTIVE = "CMS.RC6414";

    /**
     * Created on the first getInstance call and returned by every later call;
     * getEnabledAddressRoles also goes through it.
     */
    private static BusinessPartnerService _instance = null;

    /**
     * Static constants that are used internally
     * in the implementing functionalities of this domain service.
     */

    /**
     * Marks the billing address as overridden.
     */
    private static final int BILL_ADDRESS_OVERRIDDEN = 1;

    /**
     * Marks the temporary billing address as overridden.
     */
    private static final int TEMP_BILL_ADDRESS_OVERRIDDEN = 2;

    /**
     * Set the BusinessPartnerDao.
     * @param pBusinessPartnerDao the BusinessPartnerDao to set
     */
    @Resource(name="businessPartnerDao")
    @Mandatory
    public void setBusinessPartnerDao(final BusinessPartnerDao pBusinessPartnerDao) {
        _businessPartnerDao = pBusinessPartnerDao;
    }

    /**
     * Sets the userdetails manager
     * 
     * @param pUserDetailsManager
     *            the userdetails manager
     */
    @Resource(name = "userDetailsManager")
    @Mandatory
    public void setUserDetailsManager(UserDetailsManager pUserDetailsManager) {
        _userDetailsManager = pUserDetailsManager;
    }

    /**
    * Sets the custcode strategy provider
    * 
    * @param custCodeStrategyProvider
    */
    @Resource(name = "custCodeStrategyProvider")
    @Mandatory
    public void setCustCodeStrategyProvider(
            CustCodeStrategyProvider custCodeStrategyProvider) {
        _custCodeStrategyProvider = custCodeStrategyProvider;
    }

    /**
     * Without a name, the resource name defaults to the bean property of this setter,
     * protectionManager.
     */
    @Resource
    @Mandatory
    public void setProtectionManager(
            final ProtectionManager pProtectionManager) {
        _protectionManager = pProtectionManager;
    }

    /**
     * Initializes the mapping tables of this domain service.
     */
    public BusinessPartnerService()    {
        // The DomainService constructor runs first, then the dealer mappings are added in a fixed
        // order.
        super();

        // Each mapping names a column of the readDealers query, the output attribute it lands in
        // and its SVL type; the column names must match the columns selected in readDealers.
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CUSTOMER_ID",
                        "CS_ID",
                        SVLType.SVL_LONG));
        // CUSTNUM becomes the public key CS_ID_PUB as a string.
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CUSTNUM",
                        "CS_ID_PUB",
                        SVLType.SVL_STRING));
        // The parent customer ID, which the query leaves empty for dealers without a parent.
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CUSTOMER_ID_HIGH",
                        "CS_ID_HIGH",
                        SVLType.SVL_LONG));
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CUSTCODE",
                        "CS_CODE",
                        SVLType.SVL_STRING));
        // CCNAME comes from the outer-joined contact table, so it has no value for a dealer
        // without a billing contact.
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CCNAME",
                        "ADR_NAME",
                        SVLType.SVL_STRING));
    } // Constructor 'BusinessPartnerService'

    /**
     * This method transforms the character given into an instance of
     * AddressRole.
     *
     * @param p_role a character representing an address role
     * @return an instance of AddressRole representing the value of the
     * parameter
     */
    public AddressRoleI decodeAddressRole(char p_role) throws ComponentException
    {
        // Upper-casing makes lower-case letters valid too; for example 'e' and 'E' both give
        // TemporaryBillAddressRole.
        switch ( Character.toUpperCase(p_role) )
        {
        case 'B':
            return AddressRoleI.BillAddressRole;
        case 'C':
            return AddressRoleI.ContractAddressRole;
        case 'D':
            return AddressRoleI.DirectoryAddressRole;
        case 'E':
            return AddressRoleI.TemporaryBillAddressRole;
        case 'I':
            return AddressRoleI.DetailedBillAddressRole;
        case 'P':
            return AddressRoleI.MagazineAddressRole;
        case 'R':
            return AddressRoleI.PreviousBillAddressRole;
        case 'S':
            return AddressRoleI.ShipmentAddressRole;
        case 'U':
            return AddressRoleI.UserAddressRole;
        default:
            // Any other character, including digits and blanks, fails with the rejected character
            // and the list of valid letters as message arguments.
            throw new ComponentException(
                    "CMS.RC2002-001",
                    new Object[]
                            {
                            Character.valueOf(p_role), "BCUEPDSRI"
                            });
        }
    } // decodeAddressRole

    /**
     * This method transforms the string given into an array of instances of
     * AddressRole.
     *
     * @param p_roles an String representing a sequence address roles
     *        represented by their characters
     * @return an array of instances of AddressRole representing the
     * value of the parameter
     */
    public AddressRoleI[] decodeAddressRoles(String p_roles) throws ComponentException
    {
        // One array slot per character, in input order; "BE" gives [BillAddressRole,
        // TemporaryBillAddressRole]. An empty string gives an empty array, a null string a
        // NullPointerException, and the first invalid letter aborts the whole decode.
        AddressRoleI[] l_roles = new AddressRoleI[ p_roles.length() ];

        for ( int i = 0; i < l_roles.length; i++ )
        {
            l_roles[i] = decodeAddressRole( p_roles.charAt(i) );
        }
        return l_roles;
    } // decodeAddressRoles

    /**
     *
     * This method transforms the instance of AddressRole given into a
     * character.
     *
     * @param p_role an address role as instance
     * @return the character of the address role, or '\uffff' if there is none
     */
    protected char encodeAddressRole(AddressRoleI p_role)
    {
        // A null role gets Character.MAX_VALUE, the same value as an unknown role, so callers can
        // treat both as "no code".
        if (p_role == null) {
            return Character.MAX_VALUE;
        }

        // Exact inverse of decodeAddressRole: each of the nine roles maps to the letter that
        // decodes back to it, so encoding then decoding returns the same roles.
        switch ( p_role.value() )
        {
        case AddressRoleI._BillAddressRole: // bill address
            return 'B';
        case AddressRoleI._PreviousBillAddressRole: // previous bill address
            return 'R';
        case AddressRoleI._TemporaryBillAddressRole: // temporary bill address
            return 'E';
        case AddressRoleI._DetailedBillAddressRole: // detailed bill address
            return 'I';
        case AddressRoleI._ContractAddressRole: // contract address
            return 'C';
        case AddressRoleI._MagazineAddressRole: // magazine address
            return 'P';
        case AddressRoleI._DirectoryAddressRole: // directory address
            return 'D';
        case AddressRoleI._ShipmentAddressRole: // shipment address
            return 'S';
        case AddressRoleI._UserAddressRole: // user address
            return 'U';
        default:
            return Character.MAX_VALUE;
        }
    } // encodeAddressRole

    /**
     * This method transforms an array of instances of AddressRole into
     * a string containing the associated characters of the values given.
     * The sequence of the entries in the string is identical to those
     * in the array.
     *
     * @param p_roles an array of instances of AddressRole representing
     *        address role as instances
     */
    protected String encodeAddressRoles(AddressRoleI[] p_roles)
    {
        // The capacity is only an initial size; codes that NullConversion.isNull reports as null
        // are skipped, so [Bill, null, Contract] gives "BC".
        StringBuilder l_buf = new StringBuilder( p_roles.length + 1 );
        char l_code;

        for ( int i = 0; i < p_roles.length; i++ )
        {
            l_code = encodeAddressRole( p_roles[i] );
            if (!NullConversion.isNull(l_code)) {
                l_buf.append(l_code);
            }
        }
        return l_buf.toString();
    } // encodeAddressRoles

    /**
     * Provide the instances of enabled address roles.
     *
     * @return an array of address roles as instances
     */
    public AddressRoleI[] getEnabledAddressRoles()
    {
        // The enabled letters come from the configuration and are decoded through the singleton; a
        // letter outside the nine known ones makes this call fail with CMS.RC2002-001.
        String addrRoles = BusinessPartnerSettings.getAddressRolesEnabled();
        return getInstance().decodeAddressRoles(addrRoles);
    } // getEnabledAddressRoles

    public void checkAddress(String p_version,SVLObject p_in,SVLObject p_out) throws ComponentException{
        // Builds the search input from the postal fields of p_in, runs the address search of the
        // authentication administrator and writes its return code as RESULT plus one proposal per
        // found address into LIST_OF_PROPOSED_ADDRESSES.
        APAuthenticationAdministratorI l_APAAdmin = AdministratorFactory.getInstance().getAPAuthenticationAdministrator();
        //get input parameters
        InputAddressInfoI l_inputAdrInfo = new InputAddressInfoI();
        // Each missing text field is replaced by an empty string, so the search input never holds
        // a null text field.
        l_inputAdrInfo.city = p_in.getStringValue("ADR_CITY");
        if(l_inputAdrInfo.city == null) l_inputAdrInfo.city = "";
        l_inputAdrInfo.zip  = p_in.getStringValue("ADR_ZIP");
        if(l_inputAdrInfo.zip == null) l_inputAdrInfo.zip = "";
        l_inputAdrInfo.street = p_in.getStringValue("ADR_STREET");
        if(l_inputAdrInfo.street == null) l_inputAdrInfo.street = "";
        l_inputAdrInfo.streetNo = p_in.getStringValue("ADR_STREETNO");
        if(l_inputAdrInfo.streetNo == null) l_inputAdrInfo.streetNo = "";
        l_inputAdrInfo.state = p_in.getStringValue("ADR_STATE");
        if(l_inputAdrInfo.state == null) l_inputAdrInfo.state = "";
        // A country ID that is null or 0 means "no country" and sends an empty country code; any
        // other ID must exist, otherwise CMS.RC6725 is thrown.
        long l_long = p_in.getLongValue("COUNTRY_ID");
        if(!NullConversion.isNull(l_long)&&l_long!=0)
        {
            CountryI l_country=this.<Country>getAbstractDomainObjectIByID(
                    Country.class,l_long,RC_NO_COUNTRY_FOUND);
            l_inputAdrInfo.countryCode = l_country.getCountryCodeI();
        }
        else
        {
            l_inputAdrInfo.countryCode = "";
        }
        //set output parameters

        ArrayList<OutputAddressInfoI> l_outputAdrInfoSeqHolder = new ArrayList<OutputAddressInfoI>();
        // searchI fills the list and returns an int that is passed on unchanged as RESULT.
        int l_int = l_APAAdmin.searchI(l_inputAdrInfo,l_outputAdrInfoSeqHolder);
        p_out.setValue("RESULT",l_int);
        // The proposal list is attached before any address is added, so callers get an empty list
        // rather than no list when nothing is found.
        SVLObjectList svl_addresses = xfactory.createSVLObjectList();
        p_out.setValue("LIST_OF_PROPOSED_ADDRESSES",svl_addresses);
        if (!l_outputAdrInfoSeqHolder.isEmpty()) {
            // Set Country
            CountryI lLastCountry = null;
            // lLastCountry caches the country resolved for the previous proposal. Codes DE, DE, AT
            // in that order cause two country queries, because the second DE reuses the cached
            // country.
            int lSize = l_outputAdrInfoSeqHolder.size();
            for (int i = 0; i < lSize; i++) {
                // checks each address
                OutputAddressInfoI lOutputAdrInfo = l_outputAdrInfoSeqHolder.get(i);

                SVLObject svl_address = xfactory.createSVLObject();
                svl_addresses.add(svl_address);
                svl_address.setValue("ADR_CITY",lOutputAdrInfo.city);
                svl_address.setValue("ADR_ZIP",lOutputAdrInfo.zip);
                // City and ZIP are always set; the street only when present, the other optional
                // fields through setValueIfNotNull.
                if(!NullConversion.isNull(lOutputAdrInfo.street)) {
                    svl_address.setValue("ADR_STREET",lOutputAdrInfo.street);
                }
                svl_address.setValueIfNotNull("ADR_STATE",lOutputAdrInfo.state);
                // Country determination
                if(!NullConversion.isNull(lOutputAdrInfo.countryCode)) {
                    if (lLastCountry == null ||
                            !lOutputAdrInfo.countryCode.equals(lLastCountry.getCountryCodeI())) {
                        // Looks the country up by its country code and takes the first match;
                        // without a match the cache is reset so a stale country is never written.
                        ExpressionBuilder vExpressionBuilder = new ExpressionBuilder();
                        Expression vExpression = vExpressionBuilder.get("_countryCode").equal(lOutputAdrInfo.countryCode);
                        Vector<Country> listCountry = AbstractFactory.readQueryObjects(Country.class,vExpression);
                        if (!listCountry.isEmpty()) {
                            lLastCountry = listCountry.firstElement();
                        } else {
                            // do not keep the country of a previous address
                            lLastCountry = null;
                            if (_log.isLoggable(Level.INFO)) {
                                _log.info("No country set up for country code " + lOutputAdrInfo.countryCode);
                            }
                        }
                    }
                    // COUNTRY_ID is left out when the code could not be resolved.
                    if (lLastCountry != null) {
                        svl_address.setValue("COUNTRY_ID", lLastCountry.getIDI());
                    }
                }
                // These search result fields are copied only when the search filled them.
                svl_address.setValueIfNotNull("ADR_SORTCRITERION",lOutputAdrInfo.sortCriteria);
                svl_address.setValueIfNotNull("ADR_INCCODE",lOutputAdrInfo.incCityCode);
                svl_address.setValueIfNotNull("ADR_GEOCODE",lOutputAdrInfo.taxGeocode);
                svl_address.setValueIfNotNull("ADR_LOWERSTREETNO",lOutputAdrInfo.lowerStrNum);
                svl_address.setValueIfNotNull("ADR_UPPERSTREETNO",lOutputAdrInfo.upperStrNum);
                svl_address.setValueIfNotNull("ADR_DISTRICT",lOutputAdrInfo.district);
            }
        }

    } // checkAddress


  public void readDealers(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {
    // DISTINCT dealer rows with the name of a billing contact. The Oracle (+) marks make
    // CCONTACT_ALL the optional side, and putting the CCBILL = 'X' test inside the outer join
    // keeps dealers that have no such contact, with CCNAME empty. Rows are ordered by customer ID,
    // then parent ID, both descending.
    String vSQL = "SELECT DISTINCT C.CUSTOMER_ID, C.CUSTOMER_ID_HIGH, C.CUSTCODE, CC.CCNAME, C.CUSTNUM "
        + "FROM DEALER C, CCONTACT_ALL CC WHERE C.CUSTOMER_ID = CC.CUSTOMER_ID (+) AND CC.CCBILL (+) = 'X' ORDER BY 1 DESC, 2 DESC ";

    // An EclipseLink DataReadQuery with raw SQL, run on the session of the current transaction
    // context; it returns rows rather than domain objects.
    DataReadQuery lQuery = new DataReadQuery();
    lQuery.setSQLString(vSQL);
    Vector dbResult = (Vector) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);

    // Rows become entries of LIST_OF_DEALERS through the five mappings built in the constructor.
    convertSearchResults(dbResult, p_out, "LIST_OF_DEALERS", DEALER_READ_MAPPINGS);
  }

  public void readIdentificationDocumentType(String pVersion, SVLObject pIn, SVLObject pOut)
      throws ComponentException {

    // Lists every identification document type and names the default one.
    Vector<IDDocumentType> idDocTypeListI = AbstractFactory.readAllObjects(IDDocumentType.class);
    SVLObjectList svlObjListIdDocType = xfactory.createSVLObjectList();
    // The list is attached before the empty check, so with no types the output holds an empty list
    // and no IDTYPE_DEF.
    pOut.setValue("LIST_OF_IDENTIFICATION_DOCUMENT_TYPE", svlObjListIdDocType);

    if (idDocTypeListI.isEmpty()) {
      return;
    }
    Iterator<IDDocumentType> iteratorI = idDocTypeListI.iterator();
    while (iteratorI.hasNext()) {
      IDDocumentTypeI idDocTypeI = iteratorI.next();
      SVLObject svlObjIdDocType = xfactory.createSVLObject();
      svlObjListIdDocType.add(svlObjIdDocType);
      long idDocTypeID = idDocTypeI.getIDI();
      String idDocTypeName = idDocTypeI.getDescriptionI();
      // The entry is added to the list before this check, so a type without description still
      // appears, as an entry without values.
      if (!NullConversion.isNull(idDocTypeName)) {
        svlObjIdDocType.setValue("IDTYPE_CODE", idDocTypeID);
        svlObjIdDocType.setValue("IDTYPE_NAME", idDocTypeName);
      }
    }

    // The default is read only when at least one type exists, because the empty case returned
    // earlier.
    IDDocumentTypeI idDocTypeI = IDDocumentType.getDefault();
    if (idDocTypeI != null) {
      pOut.setValue("IDTYPE_DEF", idDocTypeI.getIDI());
    }

  }

  public void readMaritalStatus(String pVersion, SVLObject pIn, SVLObject pOut) throws ComponentException {

    // Lists every marital status with internal ID, public key and description, then names the
    // default.
    Vector<MaritalStatus> maritalStatusListI = AbstractFactory.readAllObjects(MaritalStatus.class);
    SVLObjectList svlObjListMaritalStatus = xfactory.createSVLObjectList();
    pOut.setValue("LIST_OF_MARITAL_STATUS", svlObjListMaritalStatus);

    // Returns with the empty list already attached, so MAS_CODE_DEF stays unset when no status
    // exists.
    if (maritalStatusListI.isEmpty()) { return; }

    MaritalStatusI maritalStatusI = null;
    Iterator<MaritalStatus> iteratorI = maritalStatusListI.iterator();
    while (iteratorI.hasNext()) {
      maritalStatusI = iteratorI.next();
      SVLObject svlObjMaritalStatus = xfactory.createSVLObject();
      svlObjListMaritalStatus.add(svlObjMaritalStatus);
      svlObjMaritalStatus.setValue("MAS_CODE", maritalStatusI.getIDI());
      svlObjMaritalStatus.setValue("MAS_CODE_PUB", maritalStatusI.getPublicKey());
      svlObjMaritalStatus.setValue("MAS_DES", maritalStatusI.getDescriptionI());
    }

    maritalStatusI = MaritalStatus.getDefault();
    if (maritalStatusI != null) {
      pOut.setValue("MAS_CODE_DEF", maritalStatusI.getIDI());
      pOut.setValue("MAS_CODE_DEF_PUB", maritalStatusI.getPublicKey());
    }
  }


  public void readOrgNodeStates(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {

    // The status manager defines descriptions, follow-up states and reasons; the configured list
    // of supported states decides which states are listed.
    StatusManagerI l_statusManagerI = BusinessPartnerAdministrator.getOrgNodeStatusManager();
    List<Integer> states = BusinessPartnerSettings.getSupportedCustomerStates();
    // The initial state is reported as its status character, the same encoding used for CS_STATUS
    // in each entry.
    p_out.setValue("CS_INITIAL_STATUS", OrgNodeStatus.stateToChar(l_statusManagerI.getInitialStateI()));
    SVLObjectList svl_orgNodeStates = xfactory.createSVLObjectList();
    p_out.setValue("LIST_OF_CUSTOMER_STATES", svl_orgNodeStates);
    int grosse = states.size();

    for (int i = 0; i < grosse; i++) {
      SVLObject svl_orgNodeStatusI = xfactory.createSVLObject();
      svl_orgNodeStates.add(svl_orgNodeStatusI);
      int lState = states.get(i);
      char l_charVal = OrgNodeStatus.stateToChar(lState);
      svl_orgNodeStatusI.setValue("CS_STATUS", l_charVal);
      svl_orgNodeStatusI.setValue("CS_STATE_DESCRIPTION", l_statusManagerI.getStateDescriptionI(lState));
      // Adds follow-up states and reasons to the entry, in a layout that depends on p_version.
      fillSvlObjectStateTransitions(p_version, l_statusManagerI, svl_orgNodeStatusI, lState);
    }
    // Reasons for the initial state are taken from the Interested to Interested transition and
    // written by setInitialStateReasons.
    setInitialStateReasons(p_out, l_statusManagerI.getReasonsForTransitionI(OrgNodeStatusI.Interested, OrgNodeStatusI.Interested));
  }

  protected void fillSvlObjectStateTransitions(String pVersion, StatusManagerI l_statusManagerI,
      SVLObject svl_orgNodeStatusI, int lState) {
    // For "CMD_1_0" the reasons belong to the state itself and follow-up entries hold only
    // CS_NEXT_STATUS. For every other version, each follow-up entry holds the reason IDs of that
    // particular transition.
    if ("CMD_1_0".equals(pVersion)) {
      Iterator<ReasonI> reasonsIter;
      // Reasons for reaching Active come from the configured initial customer state; reasons for
      // any other state come from a transition out of Active.
      if (lState == OrgNodeStatusI.Active) {
        // special case for initial transition
        reasonsIter = l_statusManagerI.getReasonsForTransitionI(BusinessPartnerSettings.getInitialCustomerState(),
            OrgNodeStatusI.Active).iterator();
      } else {
        reasonsIter = l_statusManagerI.getReasonsForTransitionI(OrgNodeStatusI.Active, lState).iterator();
      }
      SVLObjectList svl_reasons = xfactory.createSVLObjectList();
      svl_orgNodeStatusI.setValue("LIST_OF_REASONS_FOR_STATE", svl_reasons);
      while (reasonsIter.hasNext()) {
        ReasonI l_reason = reasonsIter.next();
        SVLObject svl_reason = xfactory.createSVLObject();
        svl_reason.setValue("RS_CODE", l_reason.getIDI());
        svl_reason.setValue("RS_DES", l_reason.getDescriptionI());
        svl_reasons.add(svl_reason);
      }
      int[] nextStates = l_statusManagerI.getAllFollowStatesI(lState);
      // The list is sized for all follow states, although self-transitions are skipped below.
      SVLObjectList svl_followUpStates = xfactory.createSVLObjectList(nextStates.length);
      svl_orgNodeStatusI.setValue("LIST_OF_FOLLOW_UP_STATES", svl_followUpStates);
      for (int j = 0; j < nextStates.length; j++) {
        // A transition into the same state is not listed; if Active's follow states include
        // Active, only the other targets appear.
        if (lState == nextStates[j]) {
          // catch transitions into the same state
          continue;
        }
        SVLObject svl_followUpStatus = xfactory.createSVLObject(4);
        char l_charVal = OrgNodeStatus.stateToChar(nextStates[j]);
        svl_followUpStatus.setValue("CS_NEXT_STATUS", l_charVal);
        svl_followUpStates.add(svl_followUpStatus);
      }
    }
    else {
      // Newer layout: one entry per target state, each with its own reason list.
      int[] lAllFollowStatesI = l_statusManagerI.getAllFollowStatesI(lState);
      SVLObjectList svl_followUpStates = xfactory.createSVLObjectList(lAllFollowStatesI.length);
      svl_orgNodeStatusI.setValue("LIST_OF_FOLLOW_UP_STATES", svl_followUpStates);
      for (int i = 0; i < lAllFollowStatesI.length; i++) {
        int lTargetState = lAllFollowStatesI[i];
        if (lState == lTargetState) {
          // catch transitions into the same state
          continue;
        }
        SVLObject nextState = xfactory.createSVLObject();
        char l_charVal = OrgNodeStatus.stateToChar(lTargetState);
        nextState.setValue("CS_NEXT_STATUS", l_charVal);
        svl_followUpStates.add(nextState);
        SVLObjectList svl_reasons = xfactory.createSVLObjectList();
        nextState.setValue("LIST_OF_REASONS_FOR_STATE", svl_reasons);
        Iterator<ReasonI> reasonsIter = l_statusManagerI.getReasonsForTransitionI(lState, lTargetState).iterator();
        while (reasonsIter.hasNext()) {
          ReasonI reasonItem = reasonsIter.next();
          // Entries of this layout carry only RS_CODE; the description is given only in the
          // "CMD_1_0" layout.
          SVLObject reason = xfactory.createSVLObject(2);
          reason.setValue("RS_CODE", reasonItem.getIDI());
          svl_reasons.add(reason);
        }
      }
    }
  }

  protected void setInitialStateReasons(SVLObject pOutput, List<ReasonI> pInitialStateReasons) {
    // Writes the reason IDs under the key "initial state reasons", one INITIAL_STATUS_REASON entry
    // per reason; an empty input gives an empty list.
    SVLObjectList svlInitStateReasons = xfactory.createSVLObjectList();
    pOutput.setValue("initial state reasons", svlInitStateReasons);
    Iterator<ReasonI> iter = pInitialStateReasons.iterator();
    while (iter.hasNext()) {
      SVLObject svlReason = xfactory.createSVLObject(2);
      svlInitStateReasons.add(svlReason);
      svlReason.setValue("INITIAL_STATUS_REASON", iter.next().getIDI());
    }
  }


  public void readTitles(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {
    // Lists all titles with internal ID, public key, description and gender, then names the
    // default title.
    Vector<Title> l_titles = AbstractFactory.readAllObjects(Title.class);
    // Unlike the other reference readers, this returns before attaching the list, so with no
    // titles LIST_OF_TITLES is absent and no default is set.
    if (l_titles.isEmpty()) {
      return;
    }
    SVLObjectList svl_titles = xfactory.createSVLObjectList();
    p_out.setValue("LIST_OF_TITLES", svl_titles);
    Iterator<Title> l_iter = l_titles.iterator();
    while (l_iter.hasNext()) {
      TitleI l_title = l_iter.next();
      SVLObject svl_title = xfactory.createSVLObject();
      svl_titles.add(svl_title);
      svl_title.setValue("TTL_ID", l_title.getIDI());
      svl_title.setValue("TTL_ID_PUB", l_title.getPublicKey());
      svl_title.setValue("TTL_DES", l_title.getDescriptionI());
      // Only the first character of the gender is sent, for example "F" gives 'F'; a missing
      // gender is sent as Character.MAX_VALUE.
      String gender = l_title.getGenderI();
      if (NullConversion.isNull(gender)) {
        svl_title.setValue("TTL_GENDER", Character.MAX_VALUE);
      }
      else {
        svl_title.setValue("TTL_GENDER", gender.charAt(0));
      }
    }
    // The default title is reported as internal ID and public key.
    TitleI l_title = Title.getDefault();
    if (l_title != null) {
      p_out.setValue("TTL_DEF", l_title.getIDI());
      p_out.setValue("TTL_DEF_PUB", l_title.getPublicKey());
    }
  }


  public void checkCustomer(SVLObject p_in, OrgNodeI pCustomer) throws ComponentException {
    // Long.MIN_VALUE stands for "no ID", so a null customer counts the same as a customer without
    // an ID.
    long l_csid = Long.MIN_VALUE;
    if (pCustomer != null) l_csid = pCustomer.getIDI();
    // Fails only when both sources are missing: no CS_ID on the input and no ID on the given
    // customer.
    if (!p_in.isAttributeSet("CS_ID") && NullConversion.isNull(l_csid))
    // mandatory field CS_ID is missing
    {
      throw new ComponentException("CMS.RC2013", new Object[] { "CS_ID" });
    }
  }

  public OrgNodeI createLAMember(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {
    // Creates a customer or business partner node, places it as root or as a member below
    // CS_ID_HIGH, then applies the input and fills the output.
    OrgNodeI l_parent = null;
    if (p_in.isAttributeSet("CS_ID_HIGH")) {
      long l_parentId = p_in.getLongValue("CS_ID_HIGH");
      // The parent is loaded as a cloned object; an unknown ID fails with CMS.RC6701.
      l_parent = getClonedAbstractDomainObjectIByID(OrgNode.class, l_parentId, "CMS.RC6701");
    }
    // Without PARTY_TYPE the node is created as party type "C".
    String partyType = "C";
    if (p_in.isAttributeSet("PARTY_TYPE")) {
      partyType = p_in.getStringValue("PARTY_TYPE");
    }
    CustCodeStrategy custcodeStrategy = _custCodeStrategyProvider.getStrategy();
    long l_levelId = custcodeStrategy.getDefaultRootLevel(partyType);

    // The current CMS user must be allowed to handle the party type before anything is created.
    CMSUser.getCMSUser().checkPartyType(partyType);
    if (p_in.isAttributeSet("CS_LEVEL_CODE")) {
      // CS_LEVEL_CODE arrives as a string and is parsed to a long, so a non-numeric value throws
      // NumberFormatException.
      l_levelId = Long.parseLong(p_in.getStringValue("CS_LEVEL_CODE"));
    }
    else {
      if (l_parent != null) {
        l_levelId = custcodeStrategy.getDefaultMemberLevel(l_parent);
      }
    }
    // A node is a root exactly when it has no parent. With default root level R, no parent and
    // level R passes, but a parent with level R, or no parent with any other level, fails with
    // CMS.RC2014.
    if (l_parent == null && l_levelId != custcodeStrategy.getDefaultRootLevel(partyType) ||
        l_parent != null && l_levelId == custcodeStrategy.getDefaultRootLevel(partyType)) {
      throw new ComponentException("CMS.RC2014", new Object[] { "CS_LEVEL_CODE", Long.valueOf(l_levelId) });
    }
    OrgNodeI l_customer = AdministratorFactory.getInstance().getBusinessPartnerAdministrator().createOrgNode(partyType);
    OrgNode orgNode = (OrgNode) l_customer;
    if (!"C".equals(partyType)) {
      // Every party type other than "C" is given the dealer role when created.
      orgNode.addPartyRole(PartyRole.DEALER_ROLE);
    }
    orgNode.setPublicKey(p_in.getStringValue("CS_ID_PUB"));
    orgNode.setLevelI(l_levelId);
    // Non-root nodes are attached below the parent by the corporate account manager; the check
    // above guarantees a parent exists here. A root only saves its node history with a null
    // timestamp.
    if (l_levelId != custcodeStrategy.getDefaultRootLevel(partyType)) {
      CorporateAccountManager l_corporateAccountManager = CorporateAccountManager.getInstance();
      l_corporateAccountManager.addNodeI(l_parent, l_customer);
    }
    else {
      orgNode.saveOrgNodeHistory(NullConversion.TIMESTAMP_NULL_VALUE);
    }
    // A root customer of party type "C" gets the proposed bill cycle of its account, assigned with
    // reason "INIT_ASSIGN".
    if (l_levelId == custcodeStrategy.getDefaultRootLevel(partyType) && "C".equals(partyType)) {
      CustomerAccountI l_account = orgNode.getCustomerAccountI();
      BillingAdministratorI billingAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
      BillCycleI defaultBC = (BillCycleI) billingAdmin.getProposedBillCycleI(l_account).getInstanceForUpdate();
      l_account.getBillSpecificationI().setBillCycleI(defaultBC, "INIT_ASSIGN", null);
      orgNode.setIsPaymentResponsibleI(true);
    }
    else {
      // Both branches make the new node payment responsible.
      orgNode.setIsPaymentResponsibleI(true);
    }
    if (p_in.isAttributeSet("CS_CONTRESP")) {
      boolean l_boolean = p_in.getBooleanValue("CS_CONTRESP");
      l_customer.setContractResponsibleI(l_boolean);
    }
    // The input is applied before the output is filled, so the returned SVL data shows the node
    // after all changes.
    setOrgNodeBySVLObject(p_version, l_customer, p_in);
    setSVLObjectByOrgNode(p_version, l_customer, p_out);
    return l_customer;
  }

  /*** singleton instance ***/

  public static BusinessPartnerService getInstance() {
    // Lazy creation on the first call; later calls return the same instance.
    if (_instance == null) {
      _instance = new BusinessPartnerService();
    }
    return _instance;
  }

  public void readAddress(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer)
      throws ComponentException {
    // The requested role letter comes from ADR_TYPE, or else from the configured default address
    // role.
    char l_adrRoleEncoded = Character.MAX_VALUE;
    if (p_in.isAttributeSet("ADR_TYPE")) {
      l_adrRoleEncoded = p_in.getCharValue("ADR_TYPE");
    }
    else {
      // use default address type
      l_adrRoleEncoded = encodeAddressRole(BusinessPartnerSettings.getDefaultAddressRole());
    }
    String enabledAddressRoles = BusinessPartnerSettings.getAddressRolesEnabled();
    // The letter must be among the enabled roles; with "BC" enabled, a request for 'E' fails with
    // CMS.RC2002-001. A missing default role encodes to Character.MAX_VALUE and fails the same
    // way.
    if (enabledAddressRoles.indexOf(l_adrRoleEncoded) < 0) {
      // requested address type is not among the enabled address types
      throw new ComponentException("CMS.RC2002-001", new Object[] { Character.valueOf(l_adrRoleEncoded),
          enabledAddressRoles });
    }
    checkCustomer(p_in, p_customer);

    // The customer identity is written before the party search, so it appears even when no party
    // matches.
    p_out.setValue("CS_ID", p_customer.getIDI());
    p_out.setValue("CS_ID_PUB", p_customer.getPublicKeyI());

    Vector<PartyI> l_parties = p_customer.getPartiesI();
    if (l_parties.isEmpty()) {
      return;
    }
    // Currently only the first address with one of the address roles of interest will be returned.
    Iterator<PartyI> l_iter = l_parties.iterator();
    // Only the first party whose roles include the requested letter is written; the loop ends
    // after it.
    while (l_iter.hasNext()) {
      PartyI l_party = l_iter.next();
      AddressRoleI[] l_roles = l_party.getAddressRolesI();
      String l_adrRolesEncoding = encodeAddressRoles(l_roles);
      if (l_adrRolesEncoding.indexOf(l_adrRoleEncoded) == -1) {
        continue;
      }
      // Unlike readAddresses, the role letters here are not filtered to the enabled roles.
      p_out.setValue("ADR_ROLES", l_adrRolesEncoding);
      // Bit 1 of the mask is reported only for billing address parties, bit 2 only for temporary
      // billing address parties.
      int lOverwritten = checkBillingAccountAddresses(p_customer, l_party);
      if (l_party.isBillingAddress()) {
        p_out.setValue("ADR_JUR_TAX_OVERRIDDEN", (lOverwritten & BILL_ADDRESS_OVERRIDDEN) != 0);
      }
      if (l_party.isTempBillingAddress()) {
        p_out.setValue("ADR_TEMPBILL_OVERRIDDEN", (lOverwritten & TEMP_BILL_ADDRESS_OVERRIDDEN) != 0);
      }
      setSVLObjectByParty(l_party, p_out, p_version);
      // now exit from loop
      break;
    }
  }

    /*
     * Read possible roles for addresses
     */
    public void readAddresses(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer) throws ComponentException {
        //customer has to be checked
        checkCustomer(p_in, p_customer);

        // Lists every party of the customer with its enabled role letters, sequence number,
        // override flags and party details.
        p_out.setValue("CS_ID", p_customer.getIDI());
        p_out.setValue("CS_ID_PUB", p_customer.getPublicKeyI());

        SVLObjectList svl_addresses = xfactory.createSVLObjectList();
        // The list is attached before the empty check, so a customer without parties yields an
        // empty list.
        p_out.setValue("LIST_OF_ALL_ADDRESSES", svl_addresses);

        Vector<PartyI> l_parties = p_customer.getPartiesI();
        if (l_parties.isEmpty()) {
            return;
        }
        String enabledAddressRoles = BusinessPartnerSettings.getAddressRolesEnabled();
        Iterator<PartyI> l_iter = l_parties.iterator();
        PartyI l_party;
        while (l_iter.hasNext()) {
            l_party = l_iter.next();
            AddressRoleI[] l_roles = l_party.getAddressRolesI();
            String l_adrRolesEncoding = encodeAddressRoles(l_roles);
            // Role letters are reduced to the enabled ones; party roles "BEC" with "BC" enabled
            // give "BC".
            if (!NullConversion.isNull(l_adrRolesEncoding)) {
                l_adrRolesEncoding = filterEnabledPartyAddressRoles(enabledAddressRoles, l_adrRolesEncoding);
            }

            // Each party gets an entry, even when none of its roles is enabled and ADR_ROLES is
            // then empty.
            SVLObject svl_address = xfactory.createSVLObject();
            svl_addresses.add(svl_address);

            svl_address.setValue("ADR_ROLES", l_adrRolesEncoding);
            svl_address.setValue("ADR_SEQ", l_party.getIDI());
            int lOverwritten = checkBillingAccountAddresses(p_customer, l_party);
            if (l_party.isBillingAddress()) {
                svl_address.setValue("ADR_JUR_TAX_OVERRIDDEN", ((lOverwritten & BILL_ADDRESS_OVERRIDDEN) != 0));
            }
            if (l_party.isTempBillingAddress()) {
                svl_address.setValue("ADR_TEMPBILL_OVERRIDDEN", ((lOverwritten & TEMP_BILL_ADDRESS_OVERRIDDEN) != 0));
            }
            setSVLObjectByParty(l_party, svl_address, p_version);
        }
    }

    /**
     * Keeps only those roles of the party's role encoding that are enabled.
     */
    public String filterEnabledPartyAddressRoles(String pEnabledAddressRoles, String pPartyAddressRoles) {
        // Keeps the party's letters in their own order, duplicates included, dropping each letter
        // not found in the enabled string.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < pPartyAddressRoles.length(); i++) {
            char role = pPartyAddressRoles.charAt(i);
            if (pEnabledAddressRoles.indexOf(role) >= 0) {
                str.append(role);
            }
        }
        return str.toString();
    }

    /*
     * Returns a bit mask: 1 if a billing account overrides the jurisdiction address of a billing address party,
     * 2 if a billing account overrides the bill address of a temporary billing address party.
     */
    protected int checkBillingAccountAddresses(OrgNodeI pCustomer, PartyI pParty) {
        // Only billing and temporary billing parties are compared against the applicable billing
        // accounts; other parties get 0.
        int lResult = 0;
        if (pParty.isBillingAddress() || pParty.isTempBillingAddress()) {
            //find applicable billing accounts
            Vector<BillingAccount> l_billaccounts = AdministratorFactory.getInstance().getBillingAdministrator().getApplicableBillingAccounts(
                    pCustomer, true, true);
            // Without applicable billing accounts nothing is overridden.
            if (!l_billaccounts.isEmpty()) {
                Iterator<BillingAccount> lBAIterator = l_billaccounts.iterator();
                // The do-while runs at least once, which is safe because the list is not empty,
                // and stops early once both bits are set, since no later account can change a mask
                // of 3.
                do {
                    final BillingAccount lBillingAccount = lBAIterator.next();
                    if (pParty.isBillingAddress()) {
                        // Bit 1 is set when the account's current version takes individual taxes
                        // from the billing account and its jurisdiction address is a different
                        // party; party 10 against jurisdiction address 12 sets it.
                        if (lBillingAccount.getCurrentVersionI(ServerTime.getCurrentTime()).getIndividualTaxFromIndI() == BillingAccountVersionI.IndividualTaxBillingAccount &&
                                !NullConversion.isNull(lBillingAccount.getJurisdictionAddressSeqnoI()) &&
                                pParty.getIDI() != lBillingAccount.getJurisdictionAddressSeqnoI()) {
                            lResult |= BILL_ADDRESS_OVERRIDDEN;
                        }
                    }

                    if (pParty.isTempBillingAddress()) {
                        // Bit 2 is set when the account has a bill address that is a different
                        // party from this one.
                        if(!NullConversion.isNull(lBillingAccount.getBillAddressSeqnoI()) && pParty.getIDI() != lBillingAccount.getBillAddressSeqnoI()){
                            lResult |= TEMP_BILL_ADDRESS_OVERRIDDEN;
                        }
                    }
                } while (lBAIterator.hasNext() && (lResult & (BILL_ADDRESS_OVERRIDDEN | TEMP_BILL_ADDRESS_OVERRIDDEN)) != (BILL_ADDRESS_OVERRIDDEN | TEMP_BILL_ADDRESS_OVERRIDDEN));
            }
        }
        return lResult;
    }

    public void readIndividualTaxationsHistory(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer) throws ComponentException {
            //customer has to be checked
            checkCustomer(p_in, p_customer);

            // The cast assumes the given node is a CustomerOrgNodeI.
            CustomerOrgNodeI l_customer = (CustomerOrgNodeI)p_customer;
            IndividualTaxationI l_currentIndividualTaxationI  = l_customer.getCustomerAccountI().getCurrentIndividualTaxationI();

            // Dates are stored as int values and converted with CAASDateConverter before becoming
            // SVL dates.
            int l_currentValidFromDate  =l_currentIndividualTaxationI.getValidFromDateI();
            SVLDate svl_currentValidFromDate = xfactory.createSVLDate(CAASDateConverter.toDate(l_currentValidFromDate));
            p_out.setValue("CURRENT_VALID_FROM", svl_currentValidFromDate);
            // Category and jurisdiction IDs are written only when the current taxation refers to
            // them.
            if (l_currentIndividualTaxationI.getCustomerCategoryI() != null) {
                p_out.setValue("CURRENT_CUSTCAT_CODE", l_currentIndividualTaxationI.getCustomerCategoryI().getIDI());
            }
            if (l_currentIndividualTaxationI.getJurisdictionI() != null) {
                p_out.setValue("CURRENT_JURISDICTION_ID", l_currentIndividualTaxationI.getJurisdictionI().getIDI());
            }
            p_out.setValue("CURRENT_INCORPORATED_IND", l_currentIndividualTaxationI.isIncorporatedI());

            // The history holds every individual taxation of the account, including the current
            // one.
            Vector<IndividualTaxationI> l_individualTaxationIs = l_customer.getCustomerAccountI().getAllIndividualTaxationsI();

            SVLObjectList svl_individualTaxationIs  = xfactory.createSVLObjectList();
            p_out.setValue("LIST_OF_INDIVIDUAL_TAXATION", svl_individualTaxationIs);

            if (l_individualTaxationIs.isEmpty()) {
                return;
            }

            IndividualTaxationI l_individualTaxationI;
            Iterator<IndividualTaxationI> l_iter = l_individualTaxationIs.iterator();
            while (l_iter.hasNext()) {
                l_individualTaxationI = l_iter.next();

                SVLObject svl_individualTaxation = xfactory.createSVLObject();
                svl_individualTaxationIs.add(svl_individualTaxation);

                int l_validFromDate = l_individualTaxationI.getValidFromDateI();
                SVLDate svl_validFromDate = xfactory.createSVLDate(CAASDateConverter.toDate(l_validFromDate));
                svl_individualTaxation.setValue("VALID_FROM", svl_validFromDate);

                if (l_individualTaxationI.getCustomerCategoryI() != null) {
                    // History entries report the category as internal ID and public key, while the
                    // current values use the CURRENT_ keys.
                    svl_individualTaxation.setValue("CUSTCAT_CODE", l_individualTaxationI.getCustomerCategoryI().getIDI());
                    svl_individualTaxation.setValue("CUSTCAT_CODE_PUB", l_individualTaxationI.getCustomerCategoryI().getPublicKey());
                }
                if (l_individualTaxationI.getJurisdictionI() != null) {
                    // History entries reuse the CURRENT_JURISDICTION_ID key for their own
                    // jurisdiction.
                    svl_individualTaxation.setValue("CURRENT_JURISDICTION_ID", l_individualTaxationI.getJurisdictionI().getIDI());
                }
                svl_individualTaxation.setValue("INCORPORATED_IND", l_individualTaxationI.isIncorporatedI());
            }
    }

        /**
         * All versions of OCC product history records will be read here, composite product name corresponding to
         * OCC product code will be set into the SVL output.
         *
         */

    public void readOCCProductHistoryEntries(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer) throws ComponentException {
            //customer has to be checked
            checkCustomer(p_in, p_customer);
            // The cast to OrgNode gives access to the OCC product history.
            OrgNode l_customer = (OrgNode)p_customer;

            //get OCCProductHistoryEntries for a CustomerOrgNode
            Vector<OCCProductHistoryEntry> l_OCCProductHistoryEntries = l_customer.getOCCProductHistory();

            SVLObjectList svl_OCCProductHistoryEntries  = xfactory.createSVLObjectList();
            // The list is attached before the empty check, so no history yields an empty list.
            p_out.setValue("LIST_OF_OCC_RATEPLAN_HISTORY", svl_OCCProductHistoryEntries);

            if (l_OCCProductHistoryEntries.isEmpty()) {
                return;
            }

            OCCProductHistoryEntry l_OCCProductHistoryEntry;
            Iterator<OCCProductHistoryEntry> l_iter = l_OCCProductHistoryEntries.iterator();
            while (l_iter.hasNext()) {
                l_OCCProductHistoryEntry = l_iter.next();

                SVLObject svl_OCCProductHistoryEntry = xfactory.createSVLObject();
                svl_OCCProductHistoryEntries.add(svl_OCCProductHistoryEntry);

                // The validity moment is passed as a date-time, not a date.
                SVLDateTime svl_date = xfactory.createSVLDateTime(l_OCCProductHistoryEntry.getValidDateOfProduct());
                svl_OCCProductHistoryEntry.setValue("VALID_DATE", svl_date);

                // DES holds the name of the composite product of the entry.
                svl_OCCProductHistoryEntry.setValue("DES", l_OCCProductHistoryEntry.getCompositeProduct().getNameI());

                svl_OCCProductHistoryEntry.setValue("USERLASTMOD", l_OCCProductHistoryEntry.getUserOfLastModification());
            }
    }

    /**This method read Tax Exemption information of a Customer Account.
     *
     * @param p_version
     * @param p_in : incoming SVLObject for this API.
     * @param p_out : outgoing SVLObject for this API.
     * @param p_customer : CustomerOrgNode for this API. Tax exemptions are get by this OrgNodeI.
     * @throws ComponentException
     */
    public void readTaxExemptions(String p_version, SVLObject p_in, SVLObject p_out, OrgNodeI p_customer) throws ComponentException {
        // Stays null unless VALID_ON is missing; it then holds the very SVL null date also used as
        // the filter date, so getSvlObject can spot "no filter" by reference comparison.
        SVLDate svl_validOnDateNull = null;
        //customer has to be checked
        checkCustomer(p_in, p_customer);

        SVLDate svl_validOnDate = p_in.getDateValue("VALID_ON");
        if (svl_validOnDate == null) {
            svl_validOnDateNull = (SVLDate) SVLNullConversion.getNullObject(SVLType.SVL_DATE);
            svl_validOnDate = svl_validOnDateNull;
        }

        Vector<TaxExemptionI> l_taxExemptionIs;
        // CST_STATUS "A" or "D", in either case, selects by that status; any other value, or a
        // missing CST_STATUS, passes ' ' to the account.
        if (p_in.isAttributeSet("CST_STATUS")) {
            String svl_status = p_in.getStringValue("CST_STATUS");
            if ("A".equalsIgnoreCase(svl_status)) {
                l_taxExemptionIs = p_customer.getCustomerAccountI().getTaxExemptionsByStatusI('A');
            } else if ("D".equalsIgnoreCase(svl_status)) {
                l_taxExemptionIs = p_customer.getCustomerAccountI().getTaxExemptionsByStatusI('D');
            } else {
                l_taxExemptionIs = p_customer.getCustomerAccountI().getTaxExemptionsByStatusI(' ');
            }
        } else {
            l_taxExemptionIs = p_customer.getCustomerAccountI().getTaxExemptionsByStatusI(' ');
        }

        SVLObjectList svl_taxExemptionIs  = xfactory.createSVLObjectList();
        p_out.setValue("LIST_OF_TAX_EXEMPTIONS", svl_taxExemptionIs);

        // The list is attached before the empty check, so an account without exemptions yields an
        // empty list.
        if (l_taxExemptionIs.isEmpty()) {
            return;
        }

        TaxExemptionI l_taxExemptionI;
        Iterator<TaxExemptionI> l_iter = l_taxExemptionIs.iterator();
        while (l_iter.hasNext()) {
            l_taxExemptionI = l_iter.next();

            // Without the North American taxation license, exemptions of type 'F' and 'C' are left
            // out.
            if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName()) &&
                    (l_taxExemptionI.getTaxExemptionTypeI() == 'F' ||
                            l_taxExemptionI.getTaxExemptionTypeI() == 'C')) {
                continue;
            }

            SVLObject svl_TaxExemption = getSvlObject(svl_validOnDateNull, svl_validOnDate, l_taxExemptionI);
            // getSvlObject returns an empty object for exemptions outside the date range; those
            // are dropped.
            if (!svl_TaxExemption.isEmpty()) {
                svl_taxExemptionIs.add(svl_TaxExemption);
            }
        }
    }

    /**
     * This method constructs a SVLObject for a tax exemption
     * @param svl_validOnDateNull
     * @param svl_validOnDate
     * @param l_taxExemptionI
     * @return
     */
    protected SVLObject getSvlObject(SVLDate svl_validOnDateNull, SVLDate svl_validOnDate, TaxExemptionI l_taxExemptionI) {
        // Returns a filled object when the exemption is valid on the filter date, or when no
        // filter date was given; otherwise an empty object.
        SVLObject svl_TaxExemption = xfactory.createSVLObject();
        long l_startDate = l_taxExemptionI.getStartDateI();
        SVLDate svl_startDate = xfactory.createSVLDate(l_startDate);
        long l_expirationDate = l_taxExemptionI.getExpirationDateI();
        SVLDate svl_expirationDate;
        // A missing expiration date sets no end to the range check. CST_EXPIRATION is still left
        // unset below.
        if (NullConversion.isNull(l_expirationDate)) {
            // With no expiration date the upper bound becomes the filter date itself, so the upper
            // check always passes.
            svl_expirationDate = svl_validOnDate;
        } else {
            svl_expirationDate = xfactory.createSVLDate(l_expirationDate);
        }

        // Both bounds are inclusive: start on the 1st and expiry on the 31st keep a filter date of
        // the 31st but drop the following day. The reference comparison with the null marker turns
        // the filter off when VALID_ON was missing.
        if (((svl_validOnDate.before(svl_expirationDate) || svl_validOnDate.equals(svl_expirationDate)) &&
             (svl_startDate.before(svl_validOnDate) || svl_startDate.equals(svl_validOnDate)))
                  || (svl_validOnDate == svl_validOnDateNull)) {
            svl_TaxExemption.setValue("CST_SEQNO", l_taxExemptionI.getSeqNoI());
            svl_TaxExemption.setValue("CST_VALID_FROM", svl_startDate);

            // Modify and entry dates are written only when stored.
            long l_modifyDate = l_taxExemptionI.getModifiedDateI();
            if (!NullConversion.isNull(l_modifyDate)) {
                SVLDate svl_modifyDate = xfactory.createSVLDate(l_modifyDate);
                svl_TaxExemption.setValue("CST_MODIFY_DATE", svl_modifyDate);
            }

            long l_entryDate = l_taxExemptionI.getEntryDateI();
            if (!NullConversion.isNull(l_entryDate)) {
                SVLDate svl_entryDate = xfactory.createSVLDate(l_entryDate);
                svl_TaxExemption.setValue("CST_ENTRY_DATE", svl_entryDate);
            }

            svl_TaxExemption.setValue("CST_RATE", l_taxExemptionI.getRateI());
            svl_TaxExemption.setValue("CST_STATUS", l_taxExemptionI.getStatusI());
            svl_TaxExemption.setValue("CST_MODIFY_USER", l_taxExemptionI.getModifiedUserI());
            svl_TaxExemption.setValue("CST_TAX_EXEMPTION_TYPE", l_taxExemptionI.getTaxExemptionTypeI());
            // Tax, jurisdiction type, jurisdiction and tax type each add their ID only when
            // present.
            if (l_taxExemptionI.getTaxI() != null) {
                svl_TaxExemption.setValue("CST_TAX_CODE", l_taxExemptionI.getTaxI().getIDI());
            }
            if (l_taxExemptionI.getJurisdictionTypeI() != null) {
                svl_TaxExemption.setValue("CST_JURISDICTION_TYPE", l_taxExemptionI.getJurisdictionTypeI().getIDI());
            }
            if (l_taxExemptionI.getJurisdictionI() != null) {
                svl_TaxExemption.setValue("CST_JURISDICTION_ID", l_taxExemptionI.getJurisdictionI().getIDI());
            }
            if (l_taxExemptionI.getTaxTypeI() != null) {
                svl_TaxExemption.setValue("CST_TAX_TYPE", l_taxExemptionI.getTaxTypeI().getIDI());
            }
            // CST_EXPIRATION is left unset for open-ended exemptions, even though the range check
            // used the filter date in its place.
            if (!NullConversion.isNull(l_expirationDate)) {
                svl_TaxExemption.setValue("CST_EXPIRATION", svl_expirationDate);
            }
            svl_TaxExemption.setValue("CST_REASON", l_taxExemptionI.getReasonI());
        }
        return svl_TaxExemption;
    }


	/**
	 * This operation allows to change the
	 * business partner/customer parameters from information stored in
	 * the p_svlObj structure. This operation allows to set up
	 * a new business partner/customer too.
	 * The structure of svlObject is as follows:
	 * <ul type=disc>
	 * <li>CS_ID_HIGH LONG                  Optional (required if PARENT_FAMILY_IND is true)
	 * <li>PARENT_FAMILY_IND               BOOLEAN             Optional
	 * <li>CS_ID_PUB STRING Optional - used for new customers only
	 * <li>NEW_CS_ID_PUB STRING Optional
	 *   - new public key of the customer, applied if it differs from the current one
	 * <li>IS_INDIVIDUAL_OVERDISC_DISABLED BOOLEAN Optional
	 *   - only for customers which are neither business partners nor home operators
	 * <li>CS_STATUS CHAR                   Optional - 'i', 'a', 's' or 'd'
	 * <li>RS_CODE LONG                     Optional - requires CS_STATUS
	 * <li>CSLVLNAME STRING Optional
	 * <li>CS_CONTRESP BOOLEAN Optional
	 * <li>CS_BILLCYCLE STRING Optional
	 * <li>BC_COMMENT STRING Mandatory if CS_BILLCYCLE is changed for an existing customer
	 * <li>CS_COLLECTOR STRING Optional
	 * <li>FAMILY_ID LONG Optional
	 * <li>CS_CRCHECK_AGREED BOOLEAN Optional
	 * BOOLEAN true if external credit check is agreed
	 * <li>CS_LIMIT_TR1 LONG Optional
	 * LONG ID to threshold
	 * <li>CS_LIMIT_TR2 LONG Optional
	 * LONG ID to threshold
	 * <li>CS_LIMIT_TR3 LONG Optional
	 * LONG ID to threshold
	 * <li>COLL_IND BOOLEAN Optional
	 * <li>CS_CSCREDIT_REMARK STRING Optional
	 * External credit check remark
	 * <li>CS_CLIMIT MONEY Optional
	 * customer credit limit
	 * <li>CS_DEPOSIT MONEY Optional
	 * customer deposit
	 * <li>CS_DUNNING BOOLEAN Optional
	 * BOOLEAN true if dunning allowed
	 * <li>CS_PREPAYMENT BOOLEAN Optional
	 * BOOLEAN true if prepayment is required
	 * <li>CS_CREDITSCORE STRING Optional
	 * <li>CREDIT_SCORE_PROVIDER STRING Optional
	 * <li>CSCREDIT_ENTERED_MANUALLY BOOLEAN Optional
	 * <li>PERFORM_CREDIT_SCORING BOOLEAN Optional
	 * <li>CS_REMARK1 STRING Optional
	 * <li>CS_REMARK2 STRING Optional
	 * <li>EXPECT_PAY_CURRENCY_ID LONG Optional
	 * currency identifier of the normal incoming payments
	 * <li>CS_CONVRATETYPE_PAYMENT LONG Optional
	 * exchange rate type of the incoming payments
	 * <li>REFUND_CURRENCY_ID LONG Optional
	 * currency identifier of the normal outgoing payments
	 * <li>CS_CONVRATETYPE_REFUND LONG Optional
	 * exchange rate type of the outgoing payments
	 * <li>CS_BILL_INFORMATION BOOLEAN Optional
	 * <li>CS_FC_ID LONG Optional
	 * currency identifier of the customer account
	 * <li>CUSTCAT_CODE LONG Optional
	 * <li>CS_INCORPORATED_IND BOOLEAN Optional
	 * <li>CS_JURISDICTION_ID LONG Optional
	 * <li>ADR_NATIONALITY LONG  Optional
	 * <li>ADR_EMPLOYEE BOOLEAN Optional
	 * <li>USE_LAST_BILL_DATE BOOLEAN Optional
	 * <li>PAYMENT_RESP BOOLEAN Optional
	 * <li>TB_AMOUNT number or MONEY Optional
	 * Threshold Billing Amount.
	 * <li>TB_CURRENCY_ID LONG Optional
	 * Threshold Billing Currency Identifier. Determines the currency of the Threshold Billing Amount.
	 * <li>TB_MODE STRING Optional - "IM" or "OD"
	 * Threshold Billing Mode.
	 * <li>TB_PURPOSE STRING Optional - "SIM", "INF" or "REG"
	 * Threshold Billing Purpose.
	 * <li>RPCODE LONG                      Optional
	 * <li>CS_DEALERID LONG                      Optional
	 * <li>TRADE_CODE STRING Optional
	 * <li>AREA_CODE LONG Optional
	 * <li>COST_ID LONG Optional
	 * <li>CS_PASSWORD STRING Optional
	 * <li>PRG_CODE STRING Optional
	 * <li>WP_CODE LONG                   Optional
	 * <li>SR_CODE LONG Optional
	 * <li>EXTERNAL_CUSTOMER_ID STRING Optional - requires EXTERNAL_CUSTOMER_SET_ID
	 * <li>EXTERNAL_CUSTOMER_SET_ID STRING Optional - requires EXTERNAL_CUSTOMER_ID
	 * <li>PARTY_ROLE_ASSIGNMENTS SVLObjectList Optional
	 * if not passed for customers the subscriber party role is added
	 * if passed empty for new customers the default role is set, for new business partners the dealer role
	 * <li>CS_PROTECTION_MODE CHAR Optional
	 * <li>CS_TESTBILLRUN CHAR Optional - a letter, or '#' to remove the customer from the control group
	 * </ul>
	 *
	 * <h4> Error codes:</h4>
	 * <ul type=disc>
	 * <li>CMS.RC2000 when PAYMENT_RESP not passed and USE_LAST_BILL_DATE is passed as true
	 * <li>CMS.RC2013 Parameter <b>paramName</b> has to be set.
	 * <li>CMS.RC2014 Parameter <b>paramName</b> has invalid value <b>paramValue</b>
	 * <li>CMS.RC2018 wrong value
	 * <li>CMS.RC6022 Bill cycle specified by ID * not found.
	 * <li>CMS.RC6407 BusinessPartner state inconsistent.
	 * <li>CMS.RC6408 One or more parental Business Partners are not in state \"active\".
	 * <li>CMS.RC6411 Business Partner status can not be changed. Current state is *, target state is *.
	 * <li>CMS.RC6727 Customer Group * not found.
	 * <li>CMS.RC6702 Currency with ID * not found in database.
	 * <li>CMS.RC6739 Collector * was not found.
	 * <li>CMS.RC6729 Trade * not found.
	 * <li>CMS.RC6730 Area * not found.
	 * <li>CMS.RC6731 Department * not found.
	 * <li>CMS.RC6732 Welcome Procedure * not found.
	 * <li>CMS.RC6733 Subscription Fee Reduction * not found.
	 * <li>CMS.RC6734 Exchange Rate Type * not found.
	 * <li>CMS.RC6736 Threshold * not found in database.
	 * </ul>
	 *
	 * @param p_version String
	 * @param p_customer OrgNodeI
	 * @param p_svlObj SVLObject
	 * @exception ComponentException
	 */
	public void setOrgNodeBySVLObject(String p_version,
									  OrgNodeI p_customer,
									  SVLObject p_svlObj) throws ComponentException
	{

		// These locals are reused across the attribute sections below.
		boolean l_boolVal;
		long l_longVal;
		String l_strVal;
		char l_charVal;
		int l_state;
		SVLMoney l_money;
		// Declared outside the try block so the catch handler can add the reason description to
		// its error.
		ReasonI l_reason = null;

		OrgNode l_custOrgNode = (OrgNode) p_customer;
		// A new node takes its public key from CS_ID_PUB; an existing node ignores CS_ID_PUB.
		if (l_custOrgNode.isNew())
			l_custOrgNode.setPublicKey(p_svlObj.getStringValue("CS_ID_PUB"));

		// NEW_CS_ID_PUB renames the node only when it differs from the current public key.
		String lNewCustomerPublicKey = p_svlObj.getStringValue("NEW_CS_ID_PUB");
		if (!SVLNullConversion.isNull(lNewCustomerPublicKey))
		{
			if (!lNewCustomerPublicKey.equals(l_custOrgNode.getPublicKey()))
				// public key is to be changed
				l_custOrgNode.setPublicKey(lNewCustomerPublicKey);
		}

		// The over-discounting flag applies only to plain customers, never to business partners or
		// the home operator.
		if ((!l_custOrgNode.isBusinessPartner()) && (!l_custOrgNode.isHomeOperator()))
		{
			if (p_svlObj.isAttributeSet("IS_INDIVIDUAL_OVERDISC_DISABLED"))
			{
				l_custOrgNode.setIndividualOverdiscountingDisabled(p_svlObj.getBooleanValue("IS_INDIVIDUAL_OVERDISC_DISABLED"));
			}
		}

		// Threshold billing settings are accepted only for nodes that are neither the home
		// operator nor carry the "Dealer" role.
		if ((!l_custOrgNode.isHomeOperator()) && (!l_custOrgNode.hasRole("Dealer")))
		{

			if (p_svlObj.isAttributeSet("TB_AMOUNT"))
			{

				Object lThresholdAmount = p_svlObj.getValue("TB_AMOUNT");
				// A plain number sets only the amount and keeps the currency. An SVLMoney sets
				// amount and currency together, and a null money clears both by storing
				// -Double.MAX_VALUE and a null currency.
				if (lThresholdAmount != null && !(lThresholdAmount instanceof SVLMoney))
				{
					// plain number without currency
					l_custOrgNode
									.setThresholdBillingAmount(p_svlObj.getFloatValue("TB_AMOUNT"));
				}
				else
				{
					double amount;
					CurrencyI currency;

					if (SVLNullConversion.isNull((SVLMoney) lThresholdAmount))
					{
						amount = -Double.MAX_VALUE;
						currency = null;
					}
					else
					{
						currency = getCurrency((SVLMoney) lThresholdAmount);
						amount = ((SVLMoney) lThresholdAmount).getAmount();
					}
					l_custOrgNode.setThresholdBillingAmount(amount);
					l_custOrgNode.setThresholdBillingCurrency(currency);
				}

			}

			// Applied after TB_AMOUNT, so an explicit TB_CURRENCY_ID overrides the currency taken
			// from a money amount; a null ID clears the currency.
			if (p_svlObj.isAttributeSet("TB_CURRENCY_ID"))
			{

				long currencyId = p_svlObj.getLongValue("TB_CURRENCY_ID");
				Currency currency;

				if (NullConversion.isNull(currencyId))
					currency = null;
				else
					currency = getAbstractDomainObjectIByID(Currency.class,
																	   currencyId,
																	   "CMS.RC6702");

				l_custOrgNode.setThresholdBillingCurrency(currency);

			}

			if (p_svlObj.isAttributeSet("TB_MODE"))
			{

				String mode = p_svlObj.getStringValue("TB_MODE");
				// Only "IM", "OD" or a null value are accepted; "XX" fails with CMS.RC2018.
				if (!"IM".equals(mode)
						&& !"OD".equals(mode)
						&& !NullConversion.isNull(mode))
					throw new ComponentException("CMS.RC2018", new Object[] { "TB_MODE", mode });

				l_custOrgNode.setThresholdBillingMode(mode);

			}

			if (p_svlObj.isAttributeSet("TB_PURPOSE"))
			{

				String purpose = p_svlObj.getStringValue("TB_PURPOSE");
				// Only "SIM", "INF", "REG" or a null value are accepted.
				if (!"SIM".equals(purpose)
						&& !"INF".equals(purpose)
						&& !"REG".equals(purpose)
						&& !NullConversion.isNull(purpose))
					throw new ComponentException("CMS.RC2018", new Object[] { "TB_PURPOSE", purpose });

				l_custOrgNode.setThresholdBillingPurpose(purpose);

			}

		}

		if ((!l_custOrgNode.isHomeOperator()) && (!l_custOrgNode.hasRole("Dealer")))
		{

			// Payment responsibility comes from PAYMENT_RESP on the input, else from an existing
			// node, and counts as false for a new node without the attribute.
			boolean isPaymResp = false;
			if (p_svlObj.isAttributeSet("PAYMENT_RESP"))
				isPaymResp = p_svlObj.getBooleanValue("PAYMENT_RESP");
			else if (!l_custOrgNode.isNew())
				isPaymResp = l_custOrgNode.isPaymentResponsibleI();

			// small invoice omission
			if (isPaymResp)
			{
				// May create, change or delete the small invoice omission; a null result, meaning
				// deleted or none, is stored as well.
				SmallInvoiceOmission smallInvoiceOmission = getSmallInvoiceHandlingConfiguration(p_svlObj,
																								 l_custOrgNode.getSmallInvoiceOmission());
				if (smallInvoiceOmission != null)
				{
					// The configuration is linked back to this customer before being stored on the
					// node.
					smallInvoiceOmission.setCustomer(l_custOrgNode);
				}
				l_custOrgNode.setSmallInvoiceOmission(smallInvoiceOmission);
			}
		}

		// assign family

		// get old family only if there is a family assignment
		FamilyAssignment lFamilyAss = l_custOrgNode.getCurrentFamilyAssignment();
		// The current family is passed to each assignToFamily call below as the family being left.
		Family oldFamily = null;
		if (lFamilyAss != null)
			oldFamily = lFamilyAss.getFamily();

		// assignToFamily takes a list, so the single node is wrapped in a one-element vector.
		Vector<OrgNode> orgNodes = new Vector<OrgNode>(1);
		orgNodes.add(l_custOrgNode);
		BusinessPartnerAdministratorI bpAdmin = AdministratorFactory.getInstance()
						.getBusinessPartnerAdministrator();
		// PARENT_FAMILY_IND requires CS_ID_HIGH on the input, but the family is taken from the
		// node's current parent; without a parent nothing is assigned.
		boolean parentFamily = p_svlObj.getBooleanValue("PARENT_FAMILY_IND");
		if (parentFamily)
		{
			if (!p_svlObj.isAttributeSet("CS_ID_HIGH"))
				throw new ComponentException("CMS.BusinessPartner.WrongParmeterSet", new Object[] {
								"PARENT_FAMILY_IND", "CS_ID_HIGH" });
			OrgNode parent = l_custOrgNode.getParentI();
			if (parent != null)
			{
				Family family = null;
				family = parent.getCurrentFamilyAssignment().getFamily();
				bpAdmin.assignToFamily(orgNodes, family, oldFamily);
			}
		}
		else if (p_svlObj.hasValue("FAMILY_ID"))
		{
			// An explicit family ID must exist, otherwise CMS.RC7100 is thrown.
			long l_FamilyId = p_svlObj.getLongValue("FAMILY_ID");
			Family l_family = getAbstractDomainObjectIByID(Family.class,
																	l_FamilyId,
																	"CMS.RC7100");
			bpAdmin.assignToFamily(orgNodes, l_family, oldFamily);
		}
		else if (l_custOrgNode.isNew())
		{
			// if family id or parent family is not provided set default family
			// if no one set
			if (l_custOrgNode.getFamilyAssignments().size() == 0)
			{
				// A new node with no assignment at all gets the default family proposed for its
				// party type ID and the given bill cycle code.
				String billCycleId = p_svlObj.getStringValue("CS_BILLCYCLE");
				Family lDefFamily = CostControlAdministrator.getInstance()
								.getProposedDefaultFamily(((OrgNode) p_customer).getPartyTypeId(),
														  billCycleId);
				bpAdmin.assignToFamily(orgNodes, lDefFamily, oldFamily);
			}
		}

		// The external ID pair is stored only when both parts are given; either one alone fails
		// with CMS.RC2013 naming the missing part.
		if (p_svlObj.isAttributeSet("EXTERNAL_CUSTOMER_ID") && p_svlObj.isAttributeSet("EXTERNAL_CUSTOMER_SET_ID"))
		{
			p_customer.setExternalCustomerIdI(p_svlObj.getStringValue("EXTERNAL_CUSTOMER_ID"));
			p_customer.setExternalCustomerSetIdI(p_svlObj.getStringValue("EXTERNAL_CUSTOMER_SET_ID"));
		}
		else
		{
			if (p_svlObj.isAttributeSet("EXTERNAL_CUSTOMER_ID"))
			{
				throw new ComponentException("CMS.RC2013", new Object[] { "EXTERNAL_CUSTOMER_SET_ID" });
			}
			else if (p_svlObj.isAttributeSet("EXTERNAL_CUSTOMER_SET_ID"))
			{
				throw new ComponentException("CMS.RC2013", new Object[] { "EXTERNAL_CUSTOMER_ID" });
			}
			else if (p_svlObj.isAttributeSet("SECONDARY_DOC_CURRENCY") && !p_svlObj.isAttributeSet("SEC_CONVRATETYPE_DOC"))
			{
				// As part of the same else chain, this secondary document currency check runs only
				// when neither external ID attribute is set.
				throw new ComponentException("CMS.RC2013", new Object[] { "SEC_CONVRATETYPE_DOC" });
			}
		}

		if (p_svlObj.isAttributeSet("PRG_CODE"))
		{
			// The customer group is looked up by code; a null value leaves the current group in
			// place instead of clearing it.
			l_strVal = p_svlObj.getStringValue("PRG_CODE");
			if (!NullConversion.isNull(l_strVal))
			{
				CustomerGroupI l_customerGroup = getAbstractDomainObjectI(CustomerGroup.class,
																						   new String[] { l_strVal },
																						   "CMS.RC6727");
				p_customer.setCustomerGroupI(l_customerGroup);
			}
		}

		// RPCODE is read without an isAttributeSet test, so only a non-null value has an effect
		// and the OCC product cannot be cleared here.
		l_longVal = p_svlObj.getLongValue("RPCODE");
		if (!NullConversion.isNull(l_longVal))
		{
			CompositeProductHandleI cph = getAbstractDomainObjectIByID(CompositeProductHandle.class,
																								 l_longVal,
																								 "CMS.RC6728");
			// The product handle must have a currently released product, otherwise CMS.RC6705
			// reports the handle ID.
			CompositeProductI l_occProduct = cph.getCurrentReleasedI();

			if (l_occProduct == null)
				throw new ComponentException("CMS.RC6705", new Object[] { Long.valueOf(l_longVal) });
			p_customer.setOCCProductI(l_occProduct);
		}

		if (p_svlObj.isAttributeSet("TRADE_CODE"))
		{
			// Trade is looked up by code; a null value clears the trade.
			l_strVal = p_svlObj.getStringValue("TRADE_CODE");
			if (!NullConversion.isNull(l_strVal))
			{
				TradeI l_trade = getAbstractDomainObjectI(Trade.class,
																   new String[] { l_strVal },
																   "CMS.RC6729");
				p_customer.setTradeI(l_trade);
			}
			else
			{
				p_customer.setTradeI(null);
			}
		}

		if (p_svlObj.isAttributeSet("AREA_CODE"))
		{
			// Area, department, welcome procedure and subscription fee reduction follow the same
			// pattern: ID given means lookup, null value means cleared, absent attribute means
			// unchanged.
			l_longVal = p_svlObj.getLongValue("AREA_CODE");
			if (!NullConversion.isNull(l_longVal))
			{
				AreaI l_area = getAbstractDomainObjectIByID(Area.class,
																	l_longVal,
																	"CMS.RC6730");
				p_customer.setAreaI(l_area);
			}
			else
			{
				p_customer.setAreaI(null);
			}
		}

		if (p_svlObj.isAttributeSet("COST_ID"))
		{
			l_longVal = p_svlObj.getLongValue("COST_ID");
			if (!NullConversion.isNull(l_longVal))
			{
				DepartmentI l_dept = getAbstractDomainObjectIByID(Department.class,
																				l_longVal,
																				"CMS.RC6731");
				p_customer.setDepartmentI(l_dept);
			}
			else
			{
				p_customer.setDepartmentI(null);
			}
		}

		if (p_svlObj.isAttributeSet("CS_PASSWORD"))
		{
			p_customer.setPasswordI(p_svlObj.getStringValue("CS_PASSWORD"));
		}

		if (p_svlObj.isAttributeSet("WP_CODE"))
		{
			l_longVal = p_svlObj.getLongValue("WP_CODE");
			if (!NullConversion.isNull(l_longVal))
			{
				WelcomeProcedureI l_wp = getAbstractDomainObjectIByID(WelcomeProcedure.class,
																						  l_longVal,
																						  "CMS.RC6732");
				p_customer.setWelcomeProcedureI(l_wp);
			}
			else
			{
				p_customer.setWelcomeProcedureI(null);
			}
		}

		if (p_svlObj.isAttributeSet("SR_CODE"))
		{
			l_longVal = p_svlObj.getLongValue("SR_CODE");
			if (!NullConversion.isNull(l_longVal))
			{
				SubscriptionFeeReductionI l_subFeeReduction = getAbstractDomainObjectIByID(SubscriptionFeeReduction.class,
																													   l_longVal,
																													   "CMS.RC6733");
				p_customer.setSubscriptionFeeReductionI(l_subFeeReduction);
			}
			else
			{
				p_customer.setSubscriptionFeeReductionI(null);
			}
		}

		if (p_svlObj.isAttributeSet("CS_REMARK1"))
		{
			// Remarks live in numbered slots; CS_REMARK1 goes to slot 1 and CS_REMARK2 to slot 2.
			p_customer.setRemarkI((short) 1, p_svlObj.getStringValue("CS_REMARK1"));
		}

		if (p_svlObj.isAttributeSet("CS_REMARK2"))
		{
			p_customer.setRemarkI((short) 2, p_svlObj.getStringValue("CS_REMARK2"));
		}

		if (p_svlObj.isAttributeSet("CS_CONTRESP"))
		{
			p_customer.setContractResponsibleI(p_svlObj.getBooleanValue("CS_CONTRESP"));
		}

		// The remaining settings belong to the customer account and its bill specification.
		CustomerAccountI l_account = p_customer.getCustomerAccountI();

		BillSpecificationI l_billSpec = l_account.getBillSpecificationI();

		CurrencyI l_currency = null;
		ExchangeRateTypeI l_exchangeRateType = null;

		if (p_svlObj.isAttributeSet("CS_BILL_INFORMATION"))
		{
			l_boolVal = p_svlObj.getBooleanValue("CS_BILL_INFORMATION");
			l_billSpec.setBillInformationI(l_boolVal);
		}

		// Currencies and exchange rate types are read without isAttributeSet tests, so a null
		// value leaves them unchanged; unknown IDs fail with CMS.RC6702 or CMS.RC6734.
		l_longVal = p_svlObj.getLongValue("EXPECT_PAY_CURRENCY_ID");
		if (!NullConversion.isNull(l_longVal))
		{
			l_currency = getAbstractDomainObjectIByID(Currency.class,
																  l_longVal,
																  "CMS.RC6702");
			l_account.setCreditEntryCurrencyI(l_currency);
		}

		l_longVal = p_svlObj.getLongValue("CS_CONVRATETYPE_PAYMENT");
		if (!NullConversion.isNull(l_longVal))
		{
			l_exchangeRateType = getAbstractDomainObjectIByID(ExchangeRateType.class,
																				  l_longVal,
																				  "CMS.RC6734");
			l_account.setCreditEntryConvRateTypeI(l_exchangeRateType);
		}

		l_longVal = p_svlObj.getLongValue("REFUND_CURRENCY_ID");
		if (!NullConversion.isNull(l_longVal))
		{
			l_currency = getAbstractDomainObjectIByID(Currency.class,
																  l_longVal,
																  "CMS.RC6702");
			l_account.setRefundCurrencyI(l_currency);
		}

		l_longVal = p_svlObj.getLongValue("CS_CONVRATETYPE_REFUND");
		if (!NullConversion.isNull(l_longVal))
		{
			l_exchangeRateType = getAbstractDomainObjectIByID(ExchangeRateType.class,
																				  l_longVal,
																				  "CMS.RC6734");
			l_account.setRefundConvRateTypeI(l_exchangeRateType);
		}

		// Credit check, limit, deposit, dunning, prepayment and credit scoring settings are held
		// by the account's risk analysis profile.
		RiskAnalysisProfileI l_riskAP = l_account.getRiskAnalysisProfileI();

		if (p_svlObj.isAttributeSet("CS_CRCHECK_AGREED"))
		{
			l_boolVal = p_svlObj.getBooleanValue("CS_CRCHECK_AGREED");
			l_riskAP.setExternalCheckAgreedI(l_boolVal);
		}

		l_strVal = p_svlObj.getStringValue("CS_BILLCYCLE");

		if (!NullConversion.isNull(l_strVal))
		{
			// The bill cycle is resolved by its code as a cloned object and must be assignable to
			// this node before it is set.
			BillCycleI l_billCycle = getClonedAbstractDomainObjectI(BillCycle.class,
																				 new String[] { l_strVal },
																				 "CMS.RC6022");

			OrgNode custOrgNode = (OrgNode) p_customer;

			l_billCycle.checkIsAssignable(custOrgNode);

			if (p_customer.isNew())
			{
				// A new node gets the cycle with reason "INIT_ASSIGN"; an existing one uses
				// "EXPL_CHNG" and requires BC_COMMENT.
				l_billSpec.setBillCycleI(l_billCycle, "INIT_ASSIGN", null);
			}
			else
			{
				String comment = getMandatoryStringValue("BC_COMMENT", p_svlObj);
				l_billSpec.setBillCycleI(l_billCycle, "EXPL_CHNG", comment);
			}
		}

		// The three threshold IDs fill account slots 1 to 3; each unknown ID fails with
		// CMS.RC6736.
		l_longVal = p_svlObj.getLongValue("CS_LIMIT_TR1");
		if (!NullConversion.isNull(l_longVal))
		{
			ThresholdI l_threshold = getAbstractDomainObjectIByID(Threshold.class,
																			   l_longVal,
																			   "CMS.RC6736");
			l_account.setThresholdI(l_threshold, 1);
		}

		l_longVal = p_svlObj.getLongValue("CS_LIMIT_TR2");
		if (!NullConversion.isNull(l_longVal))
		{
			ThresholdI l_threshold = getAbstractDomainObjectIByID(Threshold.class,
																			   l_longVal,
																			   "CMS.RC6736");
			l_account.setThresholdI(l_threshold, 2);
		}

		l_longVal = p_svlObj.getLongValue("CS_LIMIT_TR3");
		if (!NullConversion.isNull(l_longVal))
		{
			ThresholdI l_threshold = getAbstractDomainObjectIByID(Threshold.class,
																			   l_longVal,
																			   "CMS.RC6736");
			l_account.setThresholdI(l_threshold, 3);
		}

		if (p_svlObj.isAttributeSet("COLL_IND"))
		{
			boolean lCollectionInd = p_svlObj.getBooleanValue("COLL_IND");
			l_account.setInCollectionProcessI(lCollectionInd);
		}

		SVLMoney svl_money = p_svlObj.getMoneyValue("CS_CLIMIT");
		if (svl_money != null)
		{
			// Only the amount of the credit limit is stored; the currency of the money value is
			// not used.
			l_riskAP.setCreditLimitI(svl_money.getAmount());
		}

		if (p_svlObj.isAttributeSet("CS_CSCREDIT_REMARK"))
		{
			l_riskAP.setRemarkI(p_svlObj.getStringValue("CS_CSCREDIT_REMARK"));
		}

		l_money = p_svlObj.getMoneyValue("CS_DEPOSIT");
		if (!NullConversion.isNull(l_money))
		{
			l_riskAP.setDepositI(l_money.getAmount());
		}

		// Dunning is accepted here only without the license for payment at billing account level.
		// The flag is inverted: CS_DUNNING true stores "no dunning allowed" as false.
		if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL.getName())
						&& p_svlObj.isAttributeSet("CS_DUNNING"))
		{
			l_riskAP.setIsNoDunningAllowedI(!p_svlObj.getBooleanValue("CS_DUNNING"));
		}

		if (p_svlObj.isAttributeSet("CS_PREPAYMENT"))
		{
			l_riskAP.setPrepaymentRequiredI(p_svlObj.getBooleanValue("CS_PREPAYMENT"));
		}

		// Credit scoring fields are copied one for one when present.
		if (p_svlObj.isAttributeSet("CS_CREDITSCORE"))
		{
			l_riskAP.setCreditScoreI(p_svlObj.getStringValue("CS_CREDITSCORE"));
		}

		if (p_svlObj.isAttributeSet("CREDIT_SCORE_PROVIDER"))
		{
			l_riskAP.setCreditScoreProvider(p_svlObj.getStringValue("CREDIT_SCORE_PROVIDER"));
		}

		if (p_svlObj.isAttributeSet("PERFORM_CREDIT_SCORING"))
		{
			l_riskAP.setCreditScoreSupported(p_svlObj.getBooleanValue("PERFORM_CREDIT_SCORING"));
		}

		if (p_svlObj.isAttributeSet("CSCREDIT_ENTERED_MANUALLY"))
		{
			l_riskAP.setManuallyDefined(p_svlObj.getBooleanValue("CSCREDIT_ENTERED_MANUALLY"));
		}

		if (p_svlObj.isAttributeSet("CS_COLLECTOR"))
		{
			// A non-null collector name must load a user, and that user is cast to UserI; a null
			// name removes the collector.
			l_strVal = p_svlObj.getStringValue("CS_COLLECTOR");
			if (!NullConversion.isNull(l_strVal))
			{
				// the collector is looked up by user name
				UserDetails user = _userDetailsManager.loadUserByUsername(l_strVal);
				if (user != null)
				{
					l_account.setCashCollectorI((UserI) user);
				}
				else
				{
					throw new ComponentException("CMS.RC6739", new Object[] { l_strVal });
				}
			}
			else
			{
				l_account.setCashCollectorI(null);
			}

		}

		// --------------------------------------------------------------------------------

		CMSUserI lUser = SecurityContextHelper.getPrincipal(CMSUserI.class);

		// Business partners cannot get a dealer; CS_DEALERID on one fails with CMS.RC6800-002.
		if (p_svlObj.isAttributeSet("CS_DEALERID"))
		{

			if (p_customer.isBusinessPartner())
				throw new ComponentException("CMS.RC6800-002");

			long dealerId = getLongValue("CS_DEALERID", p_svlObj);

			if (!NullConversion.isNull(dealerId))
			{

				// Resellers cannot be assigned a dealer.
				if (p_customer.isResellerI())
					throw new ComponentException("CMS.RC6800-002");

				// The dealer is loaded as a cloned node; an unknown ID fails with CMS.RC0096-002.
				OrgNodeI dealerOrgNode = getClonedAbstractDomainObjectIByID(OrgNode.class,
																					   dealerId,
																					   "CMS.RC0096-002");
				// A user tied to dealers may assign only a dealer they are assigned to; otherwise
				// CMS.RC0096-003 names the user and dealer ID.
				if (lUser.isAssignedToDealer())
				{
					if (!lUser.isAssignedToDealer(dealerId))
					{
						throw new ComponentException("CMS.RC0096-003", new Object[] { lUser.getName(),
										Long.valueOf(dealerId) });
					}
					((CustomerOrgNodeI) p_customer).setDealerI(dealerOrgNode);
				}
				else
				{
					((CustomerOrgNodeI) p_customer).setDealerI(dealerOrgNode);
				}

			}
			else
			{
				// Removing the dealer is refused while the user has a current dealer.
				long lDealer = lUser.checkHasCurrentDealer();
				if (!NullConversion.isNull(lDealer))
					throw new ComponentException("CMS.BusinessPartner.NoCorrectDealer",
												 new Object[] { Long.valueOf(dealerId) });
				((CustomerOrgNodeI) p_customer).setDealerI(null);
			}

		}
		else if (p_customer.isCustomer())
		{

			// Without CS_DEALERID, a new customer takes over the current dealer of the user;
			// existing customers keep theirs.
			long lDealer = lUser.checkHasCurrentDealer();
			if (!NullConversion.isNull(lDealer))
			{
				CustomerOrgNode lOrgNode = (CustomerOrgNode) p_customer;
				if (p_customer.isNew())
				{
					lOrgNode.setDealerId(lDealer);
				}
			}

		}
		// --------------------------------------------------------------------------------

		boolean useLastBillDate = false;

		// USE_LAST_BILL_DATE set to true needs PAYMENT_RESP in the same input, otherwise
		// CMS.RC2000 names PAYMENT_RESP.
		if (!p_svlObj.isAttributeSet("PAYMENT_RESP")
				&& p_svlObj.isAttributeSet("USE_LAST_BILL_DATE")
				&& getBooleanValue("USE_LAST_BILL_DATE", p_svlObj))
			throw new ComponentException("CMS.RC2000", new Object[] { "PAYMENT_RESP" });

		if (p_svlObj.isAttributeSet("PAYMENT_RESP"))
		{
			// USE_LAST_BILL_DATE is passed along with the new payment responsibility flag.
			boolean isPaymResp = p_svlObj.getBooleanValue("PAYMENT_RESP");
			useLastBillDate = getBooleanValue("USE_LAST_BILL_DATE", p_svlObj);
			p_customer.setIsPaymentResponsibleI(isPaymResp, useLastBillDate);

		}

		if (p_svlObj.hasValue("CUSTCAT_CODE"))
		{
			// Each input carrying CUSTCAT_CODE adds a new individual taxation entry instead of
			// editing the current one.
			IndividualTaxationI l_newIndividualTaxation = null;
			CustomerAccountI l_customerAccount = p_customer.getCustomerAccountI();

			// The category ID is turned into a string key for the lookup; an unknown category
			// fails with CMS.RC6701.
			l_longVal = p_svlObj.getLongValue("CUSTCAT_CODE");
			CustomerCategoryI l_customerCategoryI = getAbstractDomainObjectI(CustomerCategory.class,
																								 new String[] { String.valueOf(l_longVal) },
																								 "CMS.RC6701");

			l_newIndividualTaxation = l_customerAccount.createAndAddIndividualTaxationI();
			l_newIndividualTaxation.setCustomerCategoryI(l_customerCategoryI);

			if (p_svlObj.isAttributeSet("CS_INCORPORATED_IND"))
			{
				boolean incorpInd = p_svlObj.getBooleanValue("CS_INCORPORATED_IND");
				l_newIndividualTaxation.setIsIncorporatedI(incorpInd);
			}
			if (p_svlObj.isAttributeSet("CS_JURISDICTION_ID"))
			{
				// An unknown jurisdiction fails with CMS.RC2014.
				long jurisdictionId = p_svlObj.getLongValue("CS_JURISDICTION_ID");
				JurisdictionI juri = getAbstractDomainObjectIByID(Jurisdiction.class,
																				  jurisdictionId,
																				  "CMS.RC2014");
				l_newIndividualTaxation.setJurisdictionI(juri);
			}
		}

		// an empty list of party role assignments means: use the default role for new nodes
		if (p_svlObj.isAttributeSet("PARTY_ROLE_ASSIGNMENTS"))
		{
			// A non-empty list replaces the node's party roles. Each ID must exist, and a
			// CollectionAgency role must be the only entry, so a list of two that includes it
			// fails with UniqueAgencyPartyRole.
			SVLObjectList lPartyRoleAssignments = p_svlObj.getSVLObjectList("PARTY_ROLE_ASSIGNMENTS");

			if (lPartyRoleAssignments != null && !lPartyRoleAssignments.isEmpty())
			{
				int lSize = lPartyRoleAssignments.size();
				List<PartyRole> lPartyRoles = new ArrayList<PartyRole>(lSize);
				for (int i = 0; i < lSize; i++)
				{
					SVLObject lPartyroleSVL = lPartyRoleAssignments.get(i);
					long partyRoleId = lPartyroleSVL.getLongValue("PARTY_ROLE_ID");
					PartyRole lPartyRole = (PartyRole) AbstractFactory.getObjectFromID(PartyRole.class,
																					   new Serializable[] { partyRoleId });
					if (lPartyRole == null)
						throw new ComponentException("CMS.BusinessPartner.UnknownPartyRole",
													 new Object[] { Long.valueOf(partyRoleId) });

					if ("CollectionAgency".equals(lPartyRole.getShname()))
					{
						if (lSize != 1)
							throw new ComponentException("CMS.BusinessPartner.UniqueAgencyPartyRole");
					}
					lPartyRoles.add(lPartyRole);
				}
				l_custOrgNode.assignPartyRoles(lPartyRoles);
			}
			else if (l_custOrgNode.isNew())
			{
				// An empty list on a new node assigns defaults: the configured default role or
				// else the subscriber role for customers; the dealer role for business partners
				// that have a level and are not a parentless leaf; otherwise no role. An empty
				// list on an existing node changes nothing.
				List<PartyRole> lPartyRoles = new ArrayList<PartyRole>(1);
				if (l_custOrgNode.isCustomer())
				{
					PartyRole lDefaultPartyRole = BusinessPartnerSettings.getDefaultPartyRole();
					if (lDefaultPartyRole == null)
						lDefaultPartyRole = PartyRole.SUBSCRIBER_ROLE;
					lPartyRoles.add(lDefaultPartyRole);
				}
				else if (l_custOrgNode.isBusinessPartner()
						&& l_custOrgNode.getLevelI() != Long.MIN_VALUE
						&& (!l_custOrgNode.isLeafI() || l_custOrgNode.getParentI() != null))
				{
					lPartyRoles.add(PartyRole.DEALER_ROLE);
				}
				l_custOrgNode.assignPartyRoles(lPartyRoles);
			}
		}
		else if (l_custOrgNode.isCustomer())
			l_custOrgNode.addPartyRole(PartyRole.SUBSCRIBER_ROLE);
		//-----------------------------------------------------------------------------------------
		//------- C D F Extensions ----------------------------------------------------------------

		if (p_svlObj.isAttributeSet("CSLVLNAME"))
		{
			// CSLVLNAME needs the subscriber extended data license; a null value leaves the level
			// name unchanged.
			checkSubscriberExtDataFeature("CSLVLNAME");
			String csLevelName = p_svlObj.getStringValue("CSLVLNAME");
			if (!NullConversion.isNull(csLevelName))
			{
				l_custOrgNode.setLevelNameI(csLevelName);
			}
		}

		if (p_svlObj.isAttributeSet("ADR_NATIONALITY") || p_svlObj.isAttributeSet("ADR_EMPLOYEE"))
		{
			// The license check names ADR_NATIONALITY when given, else ADR_EMPLOYEE.
			String cdfAttrName = p_svlObj.isAttributeSet("ADR_NATIONALITY") ? "ADR_NATIONALITY"
							: "ADR_EMPLOYEE";
			checkSubscriberExtDataFeature(cdfAttrName);

			// Both values are stored on the bill address party, which must exist.
			PartyI billingAddress = p_customer.getPartyI(AddressRoleI.BillAddressRole);
			if (billingAddress == null)
				throw new ComponentException("CMS.BusinessPartner.NoPartyWithGivenAddressRoleFound",
											 new Object[] { AddressRoleI.BillAddressRole.toString() });

			if (p_svlObj.isAttributeSet("ADR_NATIONALITY"))
			{
				long countryId = p_svlObj.getLongValue("ADR_NATIONALITY");
				// A null nationality leaves the current one in place.
				if (!NullConversion.isNull(countryId))
				{
					Country country = getAbstractDomainObjectIByID(Country.class,
																			 countryId,
																			 "CMS.RC6725");
					billingAddress.setNationalityI(country);
				}
			}
			if (p_svlObj.isAttributeSet("ADR_EMPLOYEE"))
			{
				boolean isEmployee = p_svlObj.getBooleanValue("ADR_EMPLOYEE");
				billingAddress.setIsEmployeeI(isEmployee);
			}

		}

		// protected customer classification
		if (p_svlObj.isAttributeSet("CS_PROTECTION_MODE") || p_customer.getProtectionClassification() != null)
		{
			// Runs when a mode is given or the node already has a classification; without input
			// the existing code is applied again.
			char pProtectionMode = (p_svlObj.isAttributeSet("CS_PROTECTION_MODE"))
							? p_svlObj.getCharValue("CS_PROTECTION_MODE")
							: p_customer.getProtectionClassification().getCode();

			_protectionManager.setCustomerProtectionClassification(p_customer,
																   pProtectionMode,
																   "CS_PROTECTION_MODE");
		}

		//------------Test bill run check -------------------------------------------------------
		if (p_svlObj.isAttributeSet("CS_TESTBILLRUN"))
		{
			// The control group bill run license is checked before the value is read.
			checkControlGroupBillRunFeature();

			char testBillRunIndicator = getCharValue("CS_TESTBILLRUN", p_svlObj);

			// '#' removes the node from the control group by storing Character.MAX_VALUE.
			if (testBillRunIndicator == NULL_MARKER_CONTROL_GROUP)
			{
				p_customer.setTestBillRun(Character.MAX_VALUE);
			}
			else
			{
				// Any other value must be a letter by Character.isLetter, otherwise CMS.RC2018.
				if (!Character.isLetter(testBillRunIndicator))
				{
					throw new ComponentException("CMS.RC2018", new Object[] { "CS_TESTBILLRUN" });
				}

				p_customer.setTestBillRun(testBillRunIndicator);
			}
		}

		//------------------------------------------------------------------
		//  -- MULTI CURRENCY: CS_FC_ID handling --
		//-------------------------------------------------------------------
		if (p_svlObj.isAttributeSet("CS_FC_ID"))
		{
			// The account currency needs the multi currency license; a null ID changes nothing.
			checkMultiCurrencyFeature("CS_FC_ID");

			l_longVal = p_svlObj.getLongValue("CS_FC_ID");
			if (!NullConversion.isNull(l_longVal))
			{
				l_currency = getAbstractDomainObjectIByID(Currency.class,
																	  l_longVal,
																	  "CMS.RC6702");

				l_account.setCurrency(l_currency);

				// For a root level node the new currency is also pushed down to its child members.
				if (BusinessPartnerSettings.ROOT_LEVEL == p_customer.getLevelI())
				{
					// the new currency of a root account is propagated down to its child members
					CorporateAccountManager l_corporateAccountManager = CorporateAccountManager.getInstance();
					l_corporateAccountManager.propagateCustomerCurrencyToLAChildMembers(p_customer,
																						l_currency);
				}
			}
		}

		//................................
		// Calculation new status.
		//................................

		l_state = Integer.MIN_VALUE;

		try
		{

			// Status letter and reason code are read together; a reason without a status fails
			// with CMS.RC2013.
			l_charVal = p_svlObj.getCharValue("CS_STATUS");
			l_longVal = p_svlObj.getLongValue("RS_CODE");

			if (NullConversion.isNull(l_charVal) && !NullConversion.isNull(l_longVal))
				throw new ComponentException("CMS.RC2013", new Object[] { "CS_STATUS" });

			//................................
			// Changing of state.
			//................................

			if (!NullConversion.isNull(l_charVal))
			{

				// Only lower-case letters are accepted; 'A' fails with CMS.RC2014.
				switch (l_charVal)
				{
					case 'i':
						l_state = OrgNodeStatusI.Interested;
						break;
					case 'a':
						// Activation fails with CMS.RC2000 naming RPCODE when an OCC rate plan is
						// mandatory for the node and none is set.
						if (BusinessPartnerSettings.isOCCRateplanMandatory((OrgNode) p_customer)
								&& p_customer.getOCCProductI() == null)
							throw new ComponentException("CMS.RC2000", new Object[] { "RPCODE" });
						l_state = OrgNodeStatusI.Active;
						break;
					case 's':
						l_state = OrgNodeStatusI.Suspended;
						break;
					case 'd':
						l_state = OrgNodeStatusI.Deactive;
						break;
					default:
						throw new ComponentException("CMS.RC2014",
													 new Object[] { "CS_STATUS", Character.valueOf(l_charVal) });
				}

				if (!NullConversion.isNull(l_longVal))
				{
					// An unknown reason fails with CMS.RC6738.
					l_reason = getAbstractDomainObjectIByID(Reason.class,
																	  l_longVal,
																	  "CMS.RC6738");
				}

				p_customer.changeStatusI(l_state, l_reason, "");
			}

		}
		catch (ValidationException e)
		{
			// Validation errors from the status change are mapped to CMS codes with readable state
			// descriptions; any other code is rethrown unchanged.
			String lErrorCode = e.getErrorCode();
			ComponentException vDomainException;
			if ("BusinessPartner.StateInconsistent".equals(lErrorCode))
			{
				// Arguments: target state description, reason description or an empty string, and
				// current state description.
				String vReasonDescription = "";
				if (l_reason != null)
					vReasonDescription = l_reason.getDescriptionI();
				vDomainException = new ComponentException("CMS.RC6407",
														  e,
														  new Object[] {
																		BusinessPartnerAdministrator.getOrgNodeStatusManager()
																						.getStateDescriptionI(l_state),
																		vReasonDescription,
																		p_customer.getStatusI()
																						.getStateDescriptionI() });
			}
			else if ("CMS.BusinessPartner.Status.NoContractsAllowed".equals(lErrorCode)
					|| "BusinessPartner.InvalidContractStatus".equals(lErrorCode))
			{
				// Arguments: current state description, then target state description.
				vDomainException = new ComponentException("CMS.RC6411",
														  e,
														  new Object[] {
																		p_customer.getStatusI()
																						.getStateDescriptionI(),
																		BusinessPartnerAdministrator.getOrgNodeStatusManager()
																						.getStateDescriptionI(l_state) });
				vDomainException.addNestedException(e);
			}
			else if ("BusinessPartner.InvalidParentState".equals(lErrorCode))
			{
				// The parent state error carries a nested CMS.RC7000 that keeps the arguments of
				// the original error.
				vDomainException = new ComponentException("CMS.RC6408", e, new Object[] {});
				vDomainException.addNestedException(new ComponentException("CMS.RC7000",
																		   e.getArguments(),
																		   e));
			}
			else if ("CustomerWithoutFamilyAssignmentCannotBeActivated".equals(lErrorCode))
			{
				// Node ID and public key become message arguments; the original exception is
				// passed among the arguments, not as cause.
				vDomainException = new ComponentException("CMS.RC4140",
														  new Object[] { Long.valueOf(p_customer.getIDI()),
																		p_customer.getPublicKeyI(), e });
			}
			else
				vDomainException = e;

			throw vDomainException;
		}

	}

	public void setPaymentArrangementBySVLObject (
			PaymentArrangementI p_paymentArrangement,
			SVLObject p_svlObj,
			String p_version)
		throws ComponentException,InvalidParameterTypeException
	{
		// Applies the present attributes of p_svlObj to the payment arrangement.
		PaymentArrangement l_paymentArrangementObj = (PaymentArrangement) p_paymentArrangement;
		// The remark belongs to the payment type authorization of the arrangement.
		if (p_svlObj.isAttributeSet("AUTH_REMARK") == true){
			l_paymentArrangementObj.getPaymentTypeAuthorizationI().setRemarkI
				(p_svlObj.getStringValue("AUTH_REMARK"));
		}

		//CSP_PMNT_ID
		long l_long = p_svlObj.getLongValue("CSP_PMNT_ID");
		// A payment method ID must exist (CMS.RC6720); a new arrangement without one fails with
		// CMS.RC2000, while an existing one keeps its method.
		if(!NullConversion.isNull(l_long)){
			PaymentMethodI l_paymentMethod = getAbstractDomainObjectIByID (
					PaymentMethod.class,l_long, "CMS.RC6720");
			l_paymentArrangementObj.setPaymentMethodI(l_paymentMethod);
		}else if(l_paymentArrangementObj.isNew()){	//new PA must set the field
			throw new ComponentException("CMS.RC2000",
				new Object[]{"CSP_PMNT_ID"});
		}
		//CSP_ACCNO
		if (p_svlObj.isAttributeSet("CSP_ACCNO") == true){
			l_paymentArrangementObj.setAccountNoI(p_svlObj.getStringValue("CSP_ACCNO"));
		}
		//CSP_ACCOWNER
		if (p_svlObj.isAttributeSet("CSP_ACCOWNER") == true){
			l_paymentArrangementObj.setAccountOwnerI(p_svlObj.getStringValue("CSP_ACCOWNER"));
		}
		//CSP_BANKCODE
		if (p_svlObj.isAttributeSet("CSP_BANKCODE") == true){
			l_paymentArrangementObj.setBankCodeI(p_svlObj.getStringValue("CSP_BANKCODE"));
		}
		//CSP_BANKNAME
		if (p_svlObj.isAttributeSet("CSP_BANKNAME") == true){
			l_paymentArrangementObj.setBankNameI(p_svlObj.getStringValue("CSP_BANKNAME"));
		}
		//CSP_BANKZIP
		if (p_svlObj.isAttributeSet("CSP_BANKZIP") == true){
			l_paymentArrangementObj.setBankZipI(p_svlObj.getStringValue("CSP_BANKZIP"));
		}
		//CSP_BANKCITY
		if (p_svlObj.isAttributeSet("CSP_BANKCITY") == true){
			l_paymentArrangementObj.setBankCityI(p_svlObj.getStringValue("CSP_BANKCITY"));
		}
		//CSP_BANKSTREET
		if (p_svlObj.isAttributeSet("CSP_BANKSTREET") == true){
			l_paymentArrangementObj.setBankStreetI(p_svlObj.getStringValue("CSP_BANKSTREET"));
		}
		//CSP_BANKSTREETNO
		if (p_svlObj.isAttributeSet("CSP_BANKSTREETNO") == true){
			l_paymentArrangementObj.setBankStreetNoI(p_svlObj.getStringValue("CSP_BANKSTREETNO"));
		}
		//CSP_CCAG_CODE
		l_long = p_svlObj.getLongValue("CSP_CCAG_CODE");
		// An institution ID is resolved as a cloned object; a present but null value clears the
		// institution.
		if(!NullConversion.isNull(l_long)){
			FinancialInstitutionI l_financialInstitution = getClonedAbstractDomainObjectIByID (
					FinancialInstitution.class,l_long, "CMS.RC6724");
			l_paymentArrangementObj.setFinancialInstitutionI(l_financialInstitution);
		}else if(p_svlObj.isAttributeSet("CSP_CCAG_CODE")){
			l_paymentArrangementObj.setFinancialInstitutionI(null);
		}

		// CSP_CCVALIDDT comes as MMYY and is passed on as YYMM
		String l_buf = p_svlObj.getStringValue("CSP_CCVALIDDT");
		// Input is MMYY and is stored as YYMM: "0925" becomes "2509". Only validation errors are
		// caught here, so a value shorter than two characters still fails with
		// StringIndexOutOfBoundsException.
		try{
			if(!NullConversion.isNull(l_buf)){
				l_paymentArrangementObj.setValidThruDateI (l_buf.substring(2)+l_buf.substring(0,2));
			}
		}catch (ValidationException e){
			// A malformed value maps to CMS.RC2016 and an expired value to CMS.RC6401; other
			// validation errors are rethrown.
			if("BusinessPartner.Parameter.Invalid".equals(e.getErrorCode())){
				throw new ComponentException("CMS.RC2016",e, new Object[]{"CSP_CCVALIDDT(MMYY)",l_buf});
			}
			if("BusinessPartner.ValidThruDateEarlierThanToday".equals(e.getErrorCode())){
				throw new ComponentException("CMS.RC6401",e, new Object[]{l_buf});
			}
			throw e;
		}
		//CSP_CEILING
		SVLMoney l_buf2 = p_svlObj.getMoneyValue("CSP_CEILING");
		// Only the amount is stored; a present but null value clears the ceiling by storing
		// -Double.MAX_VALUE.
		if(!NullConversion.isNull(l_buf2)){
			l_paymentArrangementObj.setCeilingAmountI(l_buf2.getAmount());
		}else if(p_svlObj.isAttributeSet("CSP_CEILING")){
			l_paymentArrangementObj.setCeilingAmountI(-Double.MAX_VALUE);
		}

		//CSP_BANKSTATE
		if (p_svlObj.isAttributeSet("CSP_BANKSTATE") == true){
			l_paymentArrangementObj.setBankStateI(p_svlObj.getStringValue("CSP_BANKSTATE"));
		}

		//CSP_BANKCOUNTY
		if (p_svlObj.isAttributeSet("CSP_BANKCOUNTY") == true){
			l_paymentArrangementObj.setBankCountyI(p_svlObj.getStringValue("CSP_BANKCOUNTY"));
		}

		//CSP_ORDERNUMBER
		if (p_svlObj.isAttributeSet("CSP_ORDERNUMBER") == true){
			l_paymentArrangementObj.setOrderNoI(p_svlObj.getStringValue("CSP_ORDERNUMBER"));
		}

		//CSP_BANKCOUNTRY
		l_long = p_svlObj.getLongValue("CSP_BANKCOUNTRY");
		// A country ID must exist (CMS.RC6725); a present but null value clears the bank country.
		if(!NullConversion.isNull(l_long)){
			CountryI l_country = getAbstractDomainObjectIByID(Country.class,l_long,"CMS.RC6725");
			l_paymentArrangementObj.setBankCountryI(l_country);
		}else if (p_svlObj.isAttributeSet("CSP_BANKCOUNTRY")== true){
			l_paymentArrangementObj.setBankCountryI(null);
		}

		//CSP_SWIFTCODE
		if (p_svlObj.isAttributeSet("CSP_SWIFTCODE") == true){
			l_paymentArrangementObj.setSwiftcodeI(p_svlObj.getStringValue("CSP_SWIFTCODE"));
		}
	}

    /**
     * Sets an SVL object by a custdata object reference.
     * @param p_version the version
     * @param pCustomer the sourcing customer
     * @param pSvlObj the SVL object to contain the customer attributes
     * @param pReturnSumUnbilledAmount if "true" then the sum of all unbilled amounts has to be calculated, otherwise the null value is returned
     * @throws ComponentException for retrieving of values
     */
    public void setSVLObjectByOrgNode(
            String p_version,
            OrgNodeI pCustomer,
            SVLObject pSvlObj,
            boolean pReturnSumUnbilledAmount) throws ComponentException
    {
        // External IDs and customer code are written only when present; CS_ID and CS_STATUS
        // always.
        pSvlObj.setValueIfNotNull("EXTERNAL_CUSTOMER_ID", pCustomer.getExternalCustomerIdI());
        pSvlObj.setValueIfNotNull("EXTERNAL_CUSTOMER_SET_ID", pCustomer.getExternalCustomerSetIdI());
        pSvlObj.setValue("CS_ID", pCustomer.getIDI());
        pSvlObj.setValueIfNotNull("CS_CODE", pCustomer.getCustCodeI());
        // customer has status
        OrgNodeStatusI l_status = (OrgNodeStatusI) pCustomer.getStatusI();
        // The status is reported as its status character.
        pSvlObj.setValue("CS_STATUS", OrgNodeStatus.stateToChar(l_status.getStateI()));

        // FAMILY_ID holds the current family; every assignment is listed below as well.
        FamilyAssignment l_assignment = ((OrgNode)pCustomer).getCurrentFamilyAssignment();

        if(null != l_assignment) {
            pSvlObj.setValue("FAMILY_ID", l_assignment.getFamily().getId());
        }

        Vector<FamilyAssignment> l_assignments = ((OrgNode)pCustomer).getFamilyAssignments();

        SVLObjectList l_listOfAssignments = xfactory.createSVLObjectList();

        pSvlObj.setValue("LIST_OF_ASSIGNMENTS", l_listOfAssignments);

        for(Iterator<FamilyAssignment> lIter = l_assignments.iterator(); lIter.hasNext(); ) {
            l_assignment = lIter.next();

            // Pending assignments that are stored and are not update clones are refreshed first,
            // so their completion status is read fresh.
            if(l_assignment.isPending() && !l_assignment.isCloneForUpdate() && !l_assignment.isNew()) {
                l_assignment.refreshObject();
            } // if

            SVLObject l_assignmentEntry = xfactory.createSVLObject();

            l_assignmentEntry.setValue("FAMILY_ID", l_assignment.getFamily().getId());
            l_assignmentEntry.setValue("COMPLETION_STATUS", l_assignment.getCompletionStatus());
            l_assignmentEntry.setValue("VALID_FROM", xfactory.createSVLDate(l_assignment.getValidFrom()));

            l_listOfAssignments.add(l_assignmentEntry);
        } // for

        long creationDate = pCustomer.getCreationDateI();
        // The creation date is converted with CAASTimeConverter and written as a date-time.
        pSvlObj.setValue("CS_CREATION_DATE", xfactory.createSVLDateTime(CAASTimeConverter.toDate(creationDate)));

        long activationDate = l_status.getActivationDateI();
        // Each status date is written only when it is not Long.MIN_VALUE.
        if (activationDate != Long.MIN_VALUE)
        {
            SVLDateTime svl_dateTime = xfactory.createSVLDateTime(activationDate);
            pSvlObj.setValue("CS_ACTIVATION_DATE", svl_dateTime);
        }

        long deactivationDate = l_status.getDeactivationDateI();
        if (deactivationDate != Long.MIN_VALUE)
        {
            SVLDateTime svl_dateTime = xfactory.createSVLDateTime(deactivationDate);
            pSvlObj.setValue("CS_DEACTIVATION_DATE", svl_dateTime);
        }

        long reactivationDate = l_status.getReactivationDateI();
        if (reactivationDate != Long.MIN_VALUE)
        {
            SVLDateTime svl_dateTime = xfactory.createSVLDateTime(reactivationDate);
            pSvlObj.setValue("CS_REACTIVATION_DATE", svl_dateTime);
        }

        long suspensionDate = l_status.getSuspensionDateI();
        if (suspensionDate != Long.MIN_VALUE)
        {
            SVLDateTime svl_dateTime = xfactory.createSVLDateTime(suspensionDate);
            pSvlObj.setValue("CS_SUSPENSION_DATE", svl_dateTime);
        }

        pSvlObj.setValue("LAST_MODIFICATION_USER", pCustomer.getUserOfLastModificationI());

        // Parent ID and public key are written only for member nodes.
        OrgNodeI l_parent = pCustomer.getParentI();
        if(l_parent != null)
        {
            pSvlObj.setValue("CS_ID_HIGH", l_parent.getIDI());
            pSvlObj.setValue("CS_ID_HIGH_PUB", l_parent.getPublicKeyI());
        }
        pSvlObj.setValueIfNotNull("CS_LEVEL_CODE", pCustomer.getLevelI());
        pSvlObj.setValue("PAYMENT_RESP", pCustomer.isPaymentResponsibleI());

        // The payment responsible node is reported by ID and customer code.
        if(pCustomer.getPaymentResponsibleI()!=null)
        {
            pSvlObj.setValue("PAYMENT_RESP_ID", pCustomer.getPaymentResponsibleI().getIDI());
            pSvlObj.setValue("CS_PAYMNT_RESP_CODE", pCustomer.getPaymentResponsibleI().getCustCodeI());
        }

        CustomerGroupI l_customerGroup = pCustomer.getCustomerGroupI();
        if (l_customerGroup != null)
        {
            pSvlObj.setValue("PRG_CODE", l_customerGroup.getCodeI());
        }

        CompositeProductI l_OCCProduct = pCustomer.getOCCProductI();
        if(l_OCCProduct != null)
        {
            pSvlObj.setValue("RPCODE", l_OCCProduct.getIDI());
            pSvlObj.setValue("RPCODE_PUB", l_OCCProduct.getShortNameI());
        }

        TradeI l_trade = pCustomer.getTradeI();
        if(l_trade != null)
        {
            pSvlObj.setValue("TRADE_CODE", l_trade.getCodeI());
        }

        AreaI l_area = pCustomer.getAreaI();
        if(l_area != null)
        {
            pSvlObj.setValue("AREA_CODE", l_area.getIDI());
        }

        DepartmentI l_dept = pCustomer.getDepartmentI();
        if (l_dept != null)
        {
            pSvlObj.setValue("COST_ID", l_dept.getIDI());
            pSvlObj.setValue("COST_CODE_PUB", l_dept.getCostcenterCodeI());
        }

        pSvlObj.setValueIfNotNull("CS_PASSWORD", pCustomer.getPasswordI());

        ReasonI l_reason = pCustomer.getStatusI().getReasonI();
        if (l_reason != null)
        {
            pSvlObj.setValue("RS_CODE", l_reason.getIDI());
        }

        WelcomeProcedureI l_wp = pCustomer.getWelcomeProcedureI();
        if (l_wp != null)
        {
            pSvlObj.setValue("WP_CODE", l_wp.getIDI());
        }

        // subscription fee reduction
        SubscriptionFeeReductionI l_subFeeReduction = pCustomer.getSubscriptionFeeReductionI();
        if (l_subFeeReduction != null)
            pSvlObj.setValue("SR_CODE", l_subFeeReduction.getSubscriptionFeeReductionIdentifierI());

        pSvlObj.setValueIfNotNull("CS_REMARK1", pCustomer.getRemarkI((short)1));

        pSvlObj.setValueIfNotNull("CS_REMARK2", pCustomer.getRemarkI((short)2));

        CustomerAccountI l_account = pCustomer.getCustomerAccountI();

        BillSpecificationI l_billSpec = l_account.getBillSpecificationI();

        String l_billInfo = l_billSpec.getBillInformationI();

        // Bill information is true only for the stored value "X".
        pSvlObj.setValue("CS_BILL_INFORMATION","X".equals(l_billInfo));

        CurrencyI l_currency = l_account.getCreditEntryCurrencyI();
        if (l_currency != null)
        {
            pSvlObj.setValue("EXPECT_PAY_CURRENCY_ID", l_currency.getIDI());
            pSvlObj.setValue("EXPECT_PAY_CURRENCY_ID_PUB", l_currency.getLetterCodeI());
        }
        l_currency = l_account.getRefundCurrencyI();
        if(l_currency != null)
        {
            pSvlObj.setValue("REFUND_CURRENCY_ID", l_currency.getIDI());
            pSvlObj.setValue("REFUND_CURRENCY_ID_PUB", l_currency.getLetterCodeI());
        }

        ExchangeRateTypeI l_exchangeRateType = l_account.getRefundConvRateTypeI();
        if(l_exchangeRateType != null)
        {
            pSvlObj.setValue("CS_CONVRATETYPE_REFUND", l_exchangeRateType.getIDI());
            pSvlObj.setValue("CS_CONVRATETYPE_REFUND_PUB", l_exchangeRateType.getShortDescriptionI());
        }

        l_exchangeRateType = l_account.getCreditEntryConvRateTypeI();
        // This check uses NullConversion.isNull where the refund rate type above uses a plain null
        // test.
        if(!NullConversion.isNull(l_exchangeRateType))
        {
            pSvlObj.setValue("CS_CONVRATETYPE_PAYMENT", l_exchangeRateType.getIDI());
            pSvlObj.setValue("CS_CONVRATETYPE_PAYMENT_PUB", l_exchangeRateType.getShortDescriptionI());
        }

        RiskAnalysisProfileI l_riskAP = l_account.getRiskAnalysisProfileI();

        pSvlObj.setValue("CS_CRCHECK_AGREED", l_riskAP.isExternalCheckAgreedI());

        // Category code, jurisdiction ID and code, and incorporation come from the current
        // individual taxation when one exists.
        IndividualTaxationI l_indTax = l_account.getCurrentIndividualTaxationI();

        if(l_indTax != null) {
            CustomerCategoryI l_custCat = l_indTax.getCustomerCategoryI();
            JurisdictionI l_jurisdiction = l_indTax.getJurisdictionI();

            if(l_custCat != null) {
                pSvlObj.setValue("CUSTCAT_CODE", l_custCat.getCodeI());
            }

            if(l_jurisdiction != null) {
                pSvlObj.setValue("CS_JURISDICTION_ID", l_jurisdiction.getIDI());
                pSvlObj.setValue("CS_JURISDICTION_CODE", l_jurisdiction.getCodeI());
            }

            pSvlObj.setValue("CS_INCORPORATED_IND", l_indTax.isIncorporatedI());
        } // if

        BillCycleI l_billCycle = l_billSpec.getBillCycleI();
        if (l_billCycle != null)
        {
            pSvlObj.setValue("CS_BILLCYCLE", l_billCycle.getBillCycleIdI());
            pSvlObj.setValue("CS_BILLCYCLE_DESC", l_billCycle.getDescriptionI());
        }

        // Threshold slots 1 to 3 are reported with internal ID and public key.
        ThresholdI l_threshold = l_account.getThresholdI(1);
        if (l_threshold != null)
        {
            pSvlObj.setValue("CS_LIMIT_TR1", l_threshold.getIDI());
            pSvlObj.setValue("CS_LIMIT_TR1_PUB", l_threshold.getPublicKey());
        }

        l_threshold = l_account.getThresholdI(2);
        if (l_threshold != null)
        {
            pSvlObj.setValue("CS_LIMIT_TR2", l_threshold.getIDI());
            pSvlObj.setValue("CS_LIMIT_TR2_PUB", l_threshold.getPublicKey());
        }

        l_threshold = l_account.getThresholdI(3);
        if (l_threshold != null)
        {
            pSvlObj.setValue("CS_LIMIT_TR3", l_threshold.getIDI());
            pSvlObj.setValue("CS_LIMIT_TR3_PUB", l_threshold.getPublicKey());
        }

        l_currency = l_account.getCurrencyI();
        if (l_currency != null)
        {
            pSvlObj.setValue("CS_FC_ID", l_currency.getIDI());
            pSvlObj.setValue("CS_FC_ID_PUB", l_currency.getLetterCodeI());
        }

        double l_double = l_riskAP.getCreditLimitI();

        // All money values below use the letter code of the account currency, or an empty code
        // when the account has none.
        String l_currencyCode = ((l_currency != null) ? l_currency.getLetterCodeI() : "");

        SVLMoney svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);

        pSvlObj.setValue("CS_CLIMIT", svl_money);

        pSvlObj.setValue("CS_CONTRESP", pCustomer.isContractResponsibleI());

        long l_lastBCRun = l_billSpec.getLastBillCycleDateI();
        if (!NullConversion.isNull(l_lastBCRun))
        {
            SVLDate svl_date = xfactory.createSVLDate(l_lastBCRun);
            pSvlObj.setValue("CS_LAST_BC_DATE", svl_date);
        }

        l_double = l_riskAP.getDepositI();
        svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);
        pSvlObj.setValue("CS_DEPOSIT", svl_money);

        // Dunning is reported only without the license for payment at billing account level,
        // mirroring the input rule.
        if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL.getName()))
            pSvlObj.setValue("CS_DUNNING", l_riskAP.isDunningAllowedI());
        pSvlObj.setValue("CS_PREPAYMENT", l_riskAP.isPrepaymentRequiredI());

        UserI l_cashCollector = l_account.getCashCollectorI();
        if (l_cashCollector != null)
        {
            pSvlObj.setValue("CS_COLLECTOR", l_cashCollector.getUsername());
        }

        l_double = l_account.getCurrentBalanceI();
        svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);
        pSvlObj.setValue("CS_CSCURBALANCE", svl_money);

        l_double = l_account.getPreviousBalanceI();
        svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);
        pSvlObj.setValue("CS_PREVBALANCE", svl_money);

        // pReturnSumUnbilledAmount is passed on to the bill specification; the three-argument
        // overload passes false.
        l_double = l_billSpec.getUnbilledAmountI(pReturnSumUnbilledAmount);
        svl_money = xfactory.createSVLMoney(l_double, l_currencyCode);
        pSvlObj.setValue("CS_UNBILLED_AMOUNT", svl_money);

        // Payment behaviour values are written only when present.
        PaymentAttitudeI l_paymentAttitude = l_account.getPaymentAttitudeI();
        if (l_paymentAttitude != null)
        {
            pSvlObj.setValueIfNotNull("CS_PAYBEHAVIOUR", l_paymentAttitude.getSettlesPerMonthI());
            pSvlObj.setValueIfNotNull("CS_NO_BOUNCE_PAY", l_paymentAttitude.getNoOfBouncedPaymentsI());
        }

        pSvlObj.setValueIfNotNull("CS_ID_PUB", ((OrgNode)pCustomer).getPublicKey());

        // Only customers carry a dealer.
        if (pCustomer.isCustomer())
        {
            CustomerOrgNode l_customer = (CustomerOrgNode)pCustomer;
            OrgNodeI l_dealer = l_customer.getDealerI();
            if(l_dealer != null)
            {
                pSvlObj.setValue("CS_DEALERID", l_dealer.getIDI());
                pSvlObj.setValue("CS_DEALERID_PUB", l_dealer.getPublicKeyI());
            }
        }

        // Active reports the reactivation date when there is one, else the activation date;
        // deactivated and suspended report their own dates; other states, such as Interested, keep
        // the object as createSVLDateTime() made it.
        SVLDateTime svl_dateTime = xfactory.createSVLDateTime();

        // status = ACTIVE
        if (l_status.getStateI() == OrgNodeStatusI.Active)
        {
            if (!NullConversion.isNull(l_status.getReactivationDateI()))
                svl_dateTime.setDateTime(l_status.getReactivationDateI());
            else
                svl_dateTime.setDateTime(l_status.getActivationDateI());
        }
        // status = DEACTIVATED
        else if (l_status.getStateI() == OrgNodeStatusI.Deactive)
        {
            svl_dateTime.setDateTime(l_status.getDeactivationDateI());
        }
        // status = SUSPENDED
        else if (l_status.getStateI() == OrgNodeStatusI.Suspended)
        {
            svl_dateTime.setDateTime(l_status.getSuspensionDateI());
        }
        pSvlObj.setValue("CS_STATUS_DATE", svl_dateTime);

        //Check whether Individual Over-Discounting for a CS is Disabled or not
        OrgNode orgNode = (OrgNode) pCustomer;
        // The over-discounting flag is written under the same condition under which the input
        // accepts it.
        if ((!orgNode.isBusinessPartner()) && (!orgNode.isHomeOperator())) {
          pSvlObj.setValue("IS_INDIVIDUAL_OVERDISC_DISABLED", ((OrgNode)pCustomer).isIndividualOverdiscountingDisabled());
        }

        if (!orgNode.isHomeOperator() && !orgNode.hasRole("Dealer"))
        {
            // TB_AMOUNT is written only together with a currency, so an amount stored without
            // currency is not reported; mode and purpose always are.
            CurrencyI currency = orgNode.getThresholdBillingCurrency();
            if (currency != null) {
              pSvlObj.setValue("TB_AMOUNT", xfactory.createSVLMoney(orgNode.getThresholdBillingAmount(),currency.getLetterCodeI()));
            }
            pSvlObj.setValue("TB_MODE", orgNode.getThresholdBillingMode());
            pSvlObj.setValue("TB_PURPOSE", orgNode.getThresholdBillingPurpose());
        }

        // small invoice omission
        if(pCustomer.isPaymentResponsibleI()){
          // Small invoice omission values are written only for payment responsible nodes that have
          // a configuration; a missing threshold currency gives a null letter code.
          SmallInvoiceOmission smallInvoiceOmission = orgNode.getSmallInvoiceOmission();
          if(smallInvoiceOmission != null) {

              final CurrencyI sioCurrency = smallInvoiceOmission.getSioThresholdCurrency();
              pSvlObj.setValue("SIO_ACTION_TYPE", smallInvoiceOmission.getSioActionType());
              pSvlObj.setValue("SIO_THRESHOLD_AMT", xfactory.createSVLMoney(smallInvoiceOmission.getSioThresholdAmt() , sioCurrency  == null?null:sioCurrency.getLetterCodeI()));

              pSvlObj.setValue("MAX_CARRY_OVER_LENGHT", smallInvoiceOmission.getMaxCarryOverLenght());
              pSvlObj.setValue("MAX_CARRY_OVER_PERIOD_TYPE", smallInvoiceOmission.getMaxCarryOverPeriodType());
          }   // if smallInvoiceOmission != null
        }   // if pCustomer.isPaymentResponsibleI()


        // Risk management
        pSvlObj.setValueIfNotNull("CS_CREDITSCORE", l_riskAP.getCreditScoreI());
        // Credit status, remark and last check date are written only when present.
        pSvlObj.setValueIfNotNull("CS_CSCREDIT_STATUS", l_riskAP.getStatusI());
        pSvlObj.setValueIfNotNull("CS_CSCREDIT_REMARK", l_riskAP.getRemarkI());
        long l_lastCheckDate = l_riskAP.getLastCheckDateI();
        if (!NullConversion.isNull(l_lastCheckDate))
        {
            SVLDate svl_date = xfactory.createSVLDate(l_lastCheckDate);
            pSvlObj.setValue("CS_CSCREDIT_DATE", svl_date);
        }

        pSvlObj.setValue("CS_INIT_PREPAID_CONTR_OWNER", pCustomer.isDummyCustomerI());

        // party role assignments
        List<PartyRole> lPartyRoles = ((OrgNode)pCustomer).getPartyRoles();
        // Every party role of the node is listed with ID, short name, name and description.
        SVLObjectList lPartyRoleAssignments = xfactory.createSVLObjectList();
        pSvlObj.setValue("PARTY_ROLE_ASSIGNMENTS", lPartyRoleAssignments);
        for (int i=0 ; i< lPartyRoles.size(); i++ ){
            PartyRole lPartyRole = lPartyRoles.get(i);
            SVLObject lPartyRoleSVL = xfactory.createSVLObject();
            lPartyRoleSVL.setValue("PARTY_ROLE_ID", lPartyRole.getId());
            lPartyRoleSVL.setValue("PARTY_ROLE_SHNAME", lPartyRole.getShname());
            lPartyRoleSVL.setValue("PARTY_ROLE_NAME", lPartyRole.getName());
            lPartyRoleSVL.setValue("PARTY_ROLE_DESCRIPTION", lPartyRole.getDescription());
            lPartyRoleAssignments.add(lPartyRoleSVL);
        }

        pSvlObj.setValue("PARTY_TYPE",((OrgNode)pCustomer).getPartyType());
        pSvlObj.setValue("COLL_IND", l_account.isInCollectionProcessI());
        if (pCustomer.isCustomer()) {
            // The rerating mark is reported for customers only.
            pSvlObj.setValue("MARKED_FOR_RERATING", ((CustomerOrgNode)pCustomer).isReratingCandidate());
        }

        // set created_by_user
        pSvlObj.setValue("CREATED_BY_USER", pCustomer.getUserOfCreationI());

        // Root nodes also report the highest large account level below them, read through the DAO.
        if (pCustomer.getNodeTypeI() == NodeTypeI.RootI){
            Long maxLevelValue = _businessPartnerDao.returnMaxLargeAccountLevel(pCustomer.getIDI());
            pSvlObj.setValue("MAX_CS_LEVEL", maxLevelValue);
        }

        // credit scoring
        pSvlObj.setValue("CS_CREDITSCORE", l_riskAP.getCreditScoreI());
        pSvlObj.setValue("CREDIT_SCORE_PROVIDER", l_riskAP.getCreditScoreProvider());
        pSvlObj.setValue("CREDIT_SCORE_USER", l_riskAP.getCreditScoreUser());
        pSvlObj.setValue("CREDIT_SCORE_PROCESS", l_riskAP.getCreditScoreProcess());
        pSvlObj.setValue("PERFORM_CREDIT_SCORING", l_riskAP.getCreditScoreSupported());

        // Level name, employee flag and nationality are reported only with the subscriber extended
        // data license, read from the bill address party.
        if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_SUBSCRIBER_EXT_DATA.getName())) {
            pSvlObj.setValue("CSLVLNAME", pCustomer.getLevelNameI());

            PartyI billingAddress = pCustomer.getPartyI(AddressRoleI.BillAddressRole);
            if(billingAddress != null) {
                pSvlObj.setValue("ADR_EMPLOYEE", billingAddress.isEmployeeI());

                CountryI country = billingAddress.getNationalityI();
                if(country != null) {
                    pSvlObj.setValue("ADR_NATIONALITY", country.getIDI());
                    pSvlObj.setValue("ADR_NATIONALITY_PUB", country.getISOCodeI());
                }
            }
        }

        // The control group indicator is reported only with its license and when the node has one.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CONTROL_GROUP_BILL_RUN.getName()) && !NullConversion.isNull(pCustomer.getTestBillRun()))
            pSvlObj.setValue("CS_TESTBILLRUN", pCustomer.getTestBillRun());

        // access id
        setProtectionModeOnSvlObject(pCustomer, pSvlObj);

    }

   /**
    * Writes the protection code only when the protection handling license is active and the
    * resource is classified.
    */
   protected void setProtectionModeOnSvlObject(Protectable pResource, SVLObject pSvlObj) {
       if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING.getName())
             && (pResource.getProtectionClassification()!=null)) {
            pSvlObj.setValue("CS_PROTECTION_MODE",pResource.getProtectionClassification().getCode());
       }
   }

   public void setSVLObjectByOrgNode(String p_version, OrgNodeI p_customer,SVLObject p_svlObj) {
       // Delegates with pReturnSumUnbilledAmount false.
       setSVLObjectByOrgNode(p_version, p_customer, p_svlObj,false);
   }

   public void setSVLObjectByParty(PartyI p_party,SVLObject p_svlObj,String p_version) throws ComponentException{

		// ADR_DELETED is written only as true; a party that is not deleted gets no value.
		if (p_party.isContactDeletedI())
			p_svlObj.setValue("ADR_DELETED",true);//Deaktiviert-Kennzeichen

        // Title, names and contact details are each written only when present.
        TitleI l_title = p_party.getTitleI();
        if (l_title != null){
	        p_svlObj.setValue("TTL_ID",l_title.getIDI());//BSCS ID of title (internal)
	        p_svlObj.setValue("TTL_ID_PUB",l_title.getPublicKey());//BSCS ID of title (external)
        }
		String l_buf = p_party.getLastNameI();//Surname
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_LNAME",l_buf);//Surname

		l_buf = p_party.getNameI();
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_NAME",l_buf);//Name of address location or organization name

		l_buf = p_party.getFirstNameI();//Firstname
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_FNAME",l_buf);//Firstname


		// Postal fields are read in several blocks below, each guarded by the same null check on
		// the postal address.
		PostalAddressI l_postalAddress = p_party.getPostalAddressI();
        CountryI l_country = null;
        if (l_postalAddress != null) {
	        l_buf = l_postalAddress.getStreetI();//Street
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_STREET",l_buf);//Street

        	l_buf = l_postalAddress.getStreetNoI();//Street-No
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_STREETNO",l_buf);//Street-No

            l_buf = l_postalAddress.getZIPI();//ZIP code
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_ZIP",l_buf);//ZIP code

            l_buf = l_postalAddress.getCityI();//City
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_CITY",l_buf);//City

            l_country = l_postalAddress.getCountryI();//BSCS ID of country (internal)
            if (l_country!= null){
            	p_svlObj.setValue("COUNTRY_ID",l_country.getIDI());//BSCS ID of country (internal)
            	p_svlObj.setValue("COUNTRY_ID_PUB",l_country.getISOCodeI());//BSCS ID of country (external)
            }

            // Add-on slots 1 to 3 feed ADR_NOTE1 to ADR_NOTE3; slots 5 and 6 feed ADR_LOCATION_1
            // and ADR_LOCATION_2 further down.
            l_buf = l_postalAddress.getAddOnI((short) 1);//Addressing (additional information [Notes])
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_NOTE1",l_buf);//Addressing (additional information [Notes])

            l_buf = l_postalAddress.getAddOnI((short) 2);//Addressing (additional information [Notes])
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_NOTE2",l_buf);//Addressing (additional information [Notes])

            l_buf = l_postalAddress.getAddOnI((short) 3);//Addressing (additional information [Notes])
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_NOTE3",l_buf);//Addressing (additional information [Notes])
        }

        LanguageI l_language = p_party.getLanguageI();
        if (l_language != null) {
	        p_svlObj.setValue("LNG_CODE",l_language.getIDI());//BSCS ID of language (internal)
	        p_svlObj.setValue("LNG_CODE_PUB",l_language.getISOCodeI());//BSCS ID of language (external)
        }

		l_buf = p_party.getJobdescriptionI();//Jobdescription
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_JBDES",l_buf);

        VoiceAddressI l_voiceAddress = p_party.getVoiceAddressI();
        if (l_voiceAddress != null) {
	        l_buf = l_voiceAddress.getPhoneNo1AreaI();//Phonenumber Area Code
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_PHN1_AREA",l_buf);//Phonenumber Area Code

            l_buf = l_voiceAddress.getPhoneNo1I();//Phonenumber
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_PHN1",l_buf);//Phonenumber

            l_buf = l_voiceAddress.getPhoneNo2AreaI();//Phonenumber Area Code
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_PHN2_AREA",l_buf);//Phonenumber Area Code

            l_buf = l_voiceAddress.getPhoneNo2I();//Phonenumber
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_PHN2",l_buf);//Phonenumber
        }

		FaxAddressI l_faxAddress = p_party.getFaxAddressI();//Fax-No.
        if (l_faxAddress != null) {
            l_buf = l_faxAddress.getFaxNoAreaI();//Area code of fax number
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_FAX_AREA",l_buf);//Area code of fax number

            l_buf = l_faxAddress.getFaxNoI();//Fax number
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_FAX",l_buf);//Fax number
        }

        // The sequence number is always written; readAddresses also writes it before calling this
        // method.
        p_svlObj.setValue("ADR_SEQ",p_party.getIDI());//Contact sequence number

        l_buf = p_party.getMiddleInitialI();//MiddleName
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("ADR_MNAME",l_buf);//MiddleName

        EmailAddressI l_emailAddress = p_party.getEmailAddressI();
        if (l_emailAddress != null) {
        	l_buf= l_emailAddress.getEmailAddressI();//E-Mailadress
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_EMAIL",l_buf);//E-Mailadress
        }

        SMSAddressI l_smsAddress = p_party.getSMSAddressI();
        if (l_smsAddress!=null){
            l_buf = l_smsAddress.getSMSNoI();//SMS-No.
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_SMSNO",l_buf);//SMS-No.
        }

        if (l_postalAddress != null) {
	        int l_int = l_postalAddress.getLivingHereSinceYearsI();//Years living here
	        if (!NullConversion.isNull(l_int))
	            p_svlObj.setValue("ADR_YEARS",l_int);//Years living here

	        l_buf = l_postalAddress.getStateI();//State postal address
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_STATE",l_buf);//State postal address

	        l_buf = l_postalAddress.getCountyI();//Related county
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_COUNTY",l_buf);//Related county
        }

        long l_long = p_party.getApprovalDateI();//Approved on
        if (!NullConversion.isNull(l_long)) {
           SVLDateTime svl_time = xfactory.createSVLDateTime(l_long);
           p_svlObj.setValue("ADR_VALIDDATE", svl_time);
        }

        // Both flags are written as booleans every time.
        p_svlObj.setValue("ADR_URGENT",p_party.isEmergencyOrganisationI());//Emergency organisation

        p_svlObj.setValue("ADR_FORWARD",p_party.isAddressSellableI());//Mail Flag (can be sold to third parties)

        if (l_postalAddress != null) {
	        l_buf = l_postalAddress.getAddOnI((short) 5);//Addressing (additional information [Notes])
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_LOCATION_1",l_buf);//Addressing (additional information [Notes])

	        l_buf = l_postalAddress.getAddOnI((short) 6);//Addressing (additional information [Notes])
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_LOCATION_2",l_buf);//Addressing (additional information [Notes])

	        l_buf = l_postalAddress.getRemarkI();//Remark postal address
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_REMARK",l_buf);//Remark postal address
        }
        l_buf = p_party.getTaxRegNoI();
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("ADR_TAXNO",l_buf);//Tax number

        l_buf= p_party.getCompanyRegNoI();
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("ADR_COMPNO",l_buf);//Reg number

        IDDocumentTypeI l_IDDocType = p_party.getIDDocumentTypeI();
        if (l_IDDocType != null)
            p_svlObj.setValue("IDTYPE_CODE",l_IDDocType.getIDI());

		l_buf = p_party.getIDDocumentNoI();//ID/passport number
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_IDNO",l_buf);//ID/passport number

		// The birth date is an int converted with CAASDateConverter before becoming an SVL date.
		int l_int = p_party.getBirthDateI();
		if (!NullConversion.isNull(l_int)) {
           SVLDate svl_date =  xfactory.createSVLDate(CAASDateConverter.toDate(l_int));
           p_svlObj.setValue("ADR_BIRTHDT",svl_date);//Birthdate
		}

        l_buf = p_party.getSocSecNoI();//Social Security Number
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_SOCIALSENO",l_buf);//Social Security Number

        l_buf = p_party.getDrivingLicenceNoI();//Driving license number
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_DRIVELICENCE",l_buf);//Driving license number

		// Only the first character of the gender is sent.
		l_buf = p_party.getGenderI();//F=female, M=male
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_SEX",l_buf.charAt(0));//F=female, M=male

		l_buf = p_party.getEmployerI();//Name of employer
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_EMPLOYER",l_buf);//Name of employer

        // 'B' for a company party, 'C' for every other party.
        p_svlObj.setValue("ADR_CUSTTYPE",p_party.isCompanyI() ? 'B' : 'C');//Business (B) or Consumer (C)

        MaritalStatusI l_maritalStatus = p_party.getMaritalStatusI();
        if (l_maritalStatus != null) {
			p_svlObj.setValue("MAS_CODE",l_maritalStatus.getIDI());//BSCS ID of marital status (internal)
			p_svlObj.setValue("MAS_CODE_PUB",l_maritalStatus.getPublicKey());//BSCS ID of marital status (external)
        }

        l_country = p_party.getNationalityI();
        if (l_country != null) {
			p_svlObj.setValue("ADR_NATIONALITY",l_country.getIDI());//BSCS ID of country (nationality, internal)
			p_svlObj.setValue("ADR_NATIONALITY_PUB",l_country.getISOCodeI());//BSCS ID of country (nationality, external)
        }

        // The employee flag is always written here, while setSVLObjectByOrgNode writes it only
        // under the subscriber extended data license.
        p_svlObj.setValue("ADR_EMPLOYEE",p_party.isEmployeeI());//Address belongs to an employee

		l_buf = p_party.getAddressCodeI();//Standard addressing (street name)
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_CODE",l_buf);//Standard addressing (street name)
    }

    public void setSVLObjectByPaymentArrangement(PaymentArrangementI p_paymentArrangement, String p_currency,SVLObject p_svlObj) throws ComponentException{
    	String l_buf = "";

    	PaymentArrangement l_paymentArrangementObj=(PaymentArrangement)p_paymentArrangement;

    	p_svlObj.setValue("CSP_SEQNO", l_paymentArrangementObj.getIDI());//Sequenceno (PK)
		// The payment method is read without a null check, so the arrangement must have one.
		p_svlObj.setValue("CSP_PMNT_ID", l_paymentArrangementObj.getPaymentMethodI().getIDI());//BSCS ID of payment method (internal)
		p_svlObj.setValue("CSP_PMNT_ID_PUB",l_paymentArrangementObj.getPaymentMethodI().getCodeI());//BSCS ID of payment method (external)

		l_buf = l_paymentArrangementObj.getAccountNoI();//Account number
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_ACCNO",l_buf);//Account number

        l_buf = l_paymentArrangementObj.getAccountOwnerI();//Account owner
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_ACCOWNER",l_buf);//Account owner

        l_buf = l_paymentArrangementObj.getBankCodeI();//Bank code number
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKCODE",l_buf);//Bank code number

        l_buf = l_paymentArrangementObj.getBankNameI();//Bank name
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKNAME",l_buf);//Bank name

        l_buf = l_paymentArrangementObj.getBankZipI();//Bank ZIP code
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKZIP",l_buf);//Bank ZIP code

        l_buf = l_paymentArrangementObj.getBankCityI();//Bank city
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKCITY",l_buf);//Bank city

        l_buf = l_paymentArrangementObj.getBankStreetI();//Bank street
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKSTREET",l_buf);//Bank street

        l_buf = l_paymentArrangementObj.getBankStreetNoI();//Bank street number
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKSTREETNO",l_buf);//Bank street number

        // The institution is reported with internal ID and code.
        FinancialInstitutionI l_bank = l_paymentArrangementObj.getFinancialInstitutionI();
        if (!NullConversion.isNull(l_bank)) {//BSCS ID of bank (internal)
            p_svlObj.setValue("CSP_CCAG_CODE", l_bank.getIDI());
		    p_svlObj.setValue("CSP_CCAG_CODE_PUB", l_bank.getCodeI());
        }

		// The stored YYMM value is turned back into MMYY only when it has four characters: "2509"
		// becomes "0925"; other lengths are sent as stored.
		l_buf = l_paymentArrangementObj.getValidThruDateI();//Expiration date for credit card (MMYY)
        if (!NullConversion.isNull(l_buf)){
        	if (l_buf.length()==4)
        		l_buf = l_buf.substring(2) + l_buf.substring(0, 2);
            p_svlObj.setValue("CSP_CCVALIDDT",l_buf);
        }

        // Ceiling and authorized credit are sent as money in the currency code passed by the
        // caller.
        double l_amount = l_paymentArrangementObj.getCeilingAmountI();
        if (!NullConversion.isNull(l_amount)) {
            p_svlObj.setValue("CSP_CEILING",xfactory.createSVLMoney(l_amount, p_currency));//Ceiling amount
        }

        l_buf = l_paymentArrangementObj.getBankStateI();//Bank federal state
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKSTATE",l_buf);//Bank federal state

        l_buf = l_paymentArrangementObj.getBankCountyI();//Bank district
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKCOUNTY",l_buf);//Bank district

        l_buf = l_paymentArrangementObj.getOrderNoI();//Order number
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_ORDERNUMBER",l_buf);//Order number

       CountryI l_country = l_paymentArrangementObj.getBankCountryI();//BSCS ID of country (bank country, internal)
       if (!NullConversion.isNull(l_country)){
    	    p_svlObj.setValue("CSP_BANKCOUNTRY",l_country.getIDI());//BSCS ID of country (bank country, internal)
    	    p_svlObj.setValue("CSP_BANKCOUNTRY_PUB",l_country.getISOCodeI());//BSCS ID of country (bank country, external)
       }

       l_buf = l_paymentArrangementObj.getSwiftcodeI();//SWIFT code
       if (!NullConversion.isNull(l_buf))
           p_svlObj.setValue("CSP_SWIFTCODE",l_buf);//SWIFT code

       // The authorization is read without a null check; AUTH_OK is always written.
       PaymentTypeAuthorizationI 		l_paymentAuthorization = l_paymentArrangementObj.getPaymentTypeAuthorizationI();
       p_svlObj.setValue("AUTH_OK",l_paymentAuthorization.isOkI());//Yes/No

		l_buf = l_paymentAuthorization.getPhoneNoI();//Phone number
	    if (!NullConversion.isNull(l_buf))
	        p_svlObj.setValue("AUTH_TN",l_buf);//Phone number

	    l_buf = l_paymentAuthorization.getRemarkI();//Authorization reason
	    if (!NullConversion.isNull(l_buf))
	        p_svlObj.setValue("AUTH_REMARK",l_buf);//Authorization reason

	    l_amount = l_paymentAuthorization.getCreditI();//Credit assigned
	    if (!NullConversion.isNull(l_amount)) {
	        p_svlObj.setValue("AUTH_CREDIT",xfactory.createSVLMoney(l_amount, p_currency));//Credit assigned
	    }

	    l_buf = l_paymentAuthorization.getCodeI();//Authorization code
	    if (!NullConversion.isNull(l_buf))
	        p_svlObj.setValue("AUTH_NO",l_buf);//Authorization code

		long l_long = l_paymentAuthorization.getDateOfAuthorizationI();//Authorization date
		if (!NullConversion.isNull(l_long)) {
            SVLDateTime l_date = xfactory.createSVLDateTime(l_long);
		    p_svlObj.setValue("AUTH_DATE",l_date);//Authorization date
        }
    }

	protected SmallInvoiceOmission getSmallInvoiceHandlingConfiguration(SVLObject pSvlObj,
			SmallInvoiceOmission pSmallInvoiceOmission) {

		// A null SIO_ACTION_TYPE deletes the existing configuration and returns null at once,
		// skipping all later checks; with nothing to delete it fails with CMS.RC2000.
		if (pSvlObj.isAttributeSet("SIO_ACTION_TYPE")) {
			String sioAction = pSvlObj.getStringValue("SIO_ACTION_TYPE");

			// delete the SIO configuration
			if (NullConversion.isNull(sioAction)) {
				if (pSmallInvoiceOmission == null) {
					throw new ComponentException("CMS.RC2000",
							new Object[] { "SIO_ACTION_TYPE" });
				}
				pSmallInvoiceOmission.delete();
				return null;
			} else {
				// A new configuration is created when none exists and an action type is given.
				if (pSmallInvoiceOmission == null) {
					pSmallInvoiceOmission = (SmallInvoiceOmission) AbstractFactory
							.createObject(SmallInvoiceOmission.class);
				}

				pSmallInvoiceOmission.setSioActionType(sioAction);
				// For a new configuration the getMandatory calls only check presence; the values
				// are applied by the sections below. "S" needs a threshold amount, "F" also needs
				// period type and length unless already set.
				if (pSmallInvoiceOmission.isNew()) {
					if (pSmallInvoiceOmission.getSioActionType()
							.equals("S")
							&& pSmallInvoiceOmission.getSioThresholdCurrency() == null) {
						this.getMandatoryMoneyValue("SIO_THRESHOLD_AMT", pSvlObj);
					} else if (pSmallInvoiceOmission.getSioActionType()
							.equals("F")) {
						if (NullConversion.isNull(pSmallInvoiceOmission.getSioThresholdCurrency()))
							this.getMandatoryMoneyValue("SIO_THRESHOLD_AMT", pSvlObj);
						if (NullConversion.isNull(pSmallInvoiceOmission.getMaxCarryOverPeriodType()))
							this.getMandatoryCharValue("MAX_CARRY_OVER_PERIOD_TYPE", pSvlObj);
						if (NullConversion.isNull(pSmallInvoiceOmission.getMaxCarryOverLenght()))
							this.getMandatoryLongValue("MAX_CARRY_OVER_LENGHT", pSvlObj);
					}

				} else {
					// Switching an existing configuration to "G" clears threshold, currency and
					// carry-over settings; switching to "S" clears only the carry-over settings.
					if (pSmallInvoiceOmission.getSioActionType().equals("G")) {
						pSmallInvoiceOmission.setSioThresholdAmt(-Double.MAX_VALUE);
						pSmallInvoiceOmission.setSioThresholdCurrency(null);
						pSmallInvoiceOmission.setMaxCarryOverLenght(Long.MIN_VALUE);
						pSmallInvoiceOmission.setMaxCarryOverPeriodType(Character.MAX_VALUE);
					} else if (pSmallInvoiceOmission.getSioActionType()
							.equals("S")) {
						pSmallInvoiceOmission.setMaxCarryOverLenght(Long.MIN_VALUE);
						pSmallInvoiceOmission.setMaxCarryOverPeriodType(Character.MAX_VALUE);
					}
				}
			}
		}

		// A threshold amount needs a configuration and is refused for action type "G".
		if (pSvlObj.isAttributeSet("SIO_THRESHOLD_AMT")
				&& !NullConversion.isNull(pSvlObj.getValue("SIO_THRESHOLD_AMT"))) {

			if (pSmallInvoiceOmission == null) {
				throw new ComponentException("CMS.RC2000",
						new Object[] { "SIO_ACTION_TYPE" });
			}

			else {
				if (pSmallInvoiceOmission.getSioActionType().equals("G")) {
					throw new ComponentException("CustomerSmallInvoiceOmission.ActionTypeWrongConfiguration");
				}

				// setting of SIO total threshold depending on svl type
				Object sioThresholdAmount = pSvlObj.getValue("SIO_THRESHOLD_AMT");
				setSIOThresholdAmount(pSmallInvoiceOmission, sioThresholdAmount);

			}
		}

		// Carry-over length and period type need a configuration and are refused for action types
		// "G" and "S".
		if (pSvlObj.isAttributeSet("MAX_CARRY_OVER_LENGHT")
				&& !NullConversion.isNull(pSvlObj.getValue("MAX_CARRY_OVER_LENGHT"))) {

			if (pSmallInvoiceOmission == null) {
				throw new ComponentException("CMS.RC2000",
						new Object[] { "SIO_ACTION_TYPE" });
			}

			else {

				if (pSmallInvoiceOmission.getSioActionType().equals("G")
						|| pSmallInvoiceOmission.getSioActionType().equals("S")) {
					throw new ComponentException("CustomerSmallInvoiceOmission.ActionTypeWrongConfiguration");
				}
				pSmallInvoiceOmission.setMaxCarryOverLenght(pSvlObj.getLongValue("MAX_CARRY_OVER_LENGHT"));
			}
		}

		if (pSvlObj.isAttributeSet("MAX_CARRY_OVER_PERIOD_TYPE")
				&& !NullConversion.isNull(pSvlObj.getValue("MAX_CARRY_OVER_PERIOD_TYPE"))) {

			if (pSmallInvoiceOmission == null) {
				throw new ComponentException("CMS.RC2000",
						new Object[] { "SIO_ACTION_TYPE" });
			}

			else {

				if (pSmallInvoiceOmission.getSioActionType().equals("G")
						|| pSmallInvoiceOmission.getSioActionType().equals("S")) {
					throw new ComponentException("CustomerSmallInvoiceOmission.ActionTypeWrongConfiguration");
				}
				char charValue = pSvlObj.getCharValue("MAX_CARRY_OVER_PERIOD_TYPE");
				// The period type must be the days or months constant, otherwise CMS.RC2014.
				if (charValue != SmallInvoiceOmission.MAX_CARRY_OVER_PERIOD_TYPE_DAYS
						&& charValue != SmallInvoiceOmission.MAX_CARRY_OVER_PERIOD_TYPE_MONTHS) {
					throw new ComponentException("CMS.RC2014",
							new Object[] { "MAX_CARRY_OVER_PERIOD_TYPE", charValue });
				}
				pSmallInvoiceOmission.setMaxCarryOverPeriodType(charValue);

			}
		}

		return pSmallInvoiceOmission;
	}

	/**
	 * Sets the SIO threshold amount, and for money values also the currency.
	 * 
	 * @param pSmallInvoiceOmission SmallInvoiceOmission to be updated
	 * @param pSioThresholdAmount   SIO total threshold
	 */
	protected void setSIOThresholdAmount(SmallInvoiceOmission pSmallInvoiceOmission, Object pSioThresholdAmount) {
		// A null or SVLMoney value sets amount and currency, with a null money clearing both to
		// -Double.MAX_VALUE and null. Any other value is cast to Double and sets only the amount,
		// so a value of another type fails the cast.
		if (pSioThresholdAmount == null || pSioThresholdAmount instanceof SVLMoney) {
			double amount;
			CurrencyI currency;

			if (SVLNullConversion.isNull((SVLMoney) pSioThresholdAmount)) {
				amount = -Double.MAX_VALUE;
				currency = null;
			} else {
				currency = this.getCurrency((SVLMoney) pSioThresholdAmount);
				amount = ((SVLMoney) pSioThresholdAmount).getAmount();
			}

			pSmallInvoiceOmission.setSioThresholdAmt(amount);
			pSmallInvoiceOmission.setSioThresholdCurrency(currency);

		} else {
			pSmallInvoiceOmission.setSioThresholdAmt((Double) pSioThresholdAmount);
		}
	}

	protected void checkSubscriberExtDataFeature(String attrName) {
		// The check receives the message key FUNC_FRMWK_SRV.id1104 with the attribute name first
		// and the feature name second.
		LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_SUBSCRIBER_EXT_DATA.getName(),
				"FUNC_FRMWK_SRV.id1104",
				new Object[] { attrName, LicenseInitializer.LicenseFeature.LHS_BSCS_SUBSCRIBER_EXT_DATA.getName() });
	}

	protected void checkControlGroupBillRunFeature() {
		// Here the argument order is reversed: feature name first, then CS_TESTBILLRUN.
		LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CONTROL_GROUP_BILL_RUN.getName(),
				"FUNC_FRMWK_SRV.id1104",
				new Object[] { LicenseInitializer.LicenseFeature.LHS_BSCS_CONTROL_GROUP_BILL_RUN.getName(),
						"CS_TESTBILLRUN" });
	}

	protected void checkMultiCurrencyFeature(String attrName) {
		// Same argument order as the subscriber extended data check: attribute name, then feature
		// name.
		LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName(),
				"FUNC_FRMWK_SRV.id1104",
				new Object[] { attrName, LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName() });
	}

	/**
	 * Evaluates whether changing the customer group of the given customer is forbidden.
	 *
	 * @param pCustomer subscriber/payer/... for update
	 * @param pInput    contains new value for PRG_CODE
	 * @return 1 if data change is forbidden
	 */
	public Long getCustomerGroupChangeEvaluation(OrgNodeI pCustomer, SVLObject pInput) {
		// Long.MIN_VALUE means "no objection" and 1 means the change is forbidden; it is evaluated
		// only with the legacy validator enabled and a non-null PRG_CODE.
		Long result = Long.MIN_VALUE;

		// the customer group change is evaluated only if the new customer group value is not null
		if (BusinessPartnerSettings.LEGACY_VALIDATOR_ENABLED && pInput.isAttributeSet("PRG_CODE")) {

			String strValCustomerGroup = pInput.getStringValue("PRG_CODE");
			if (!NullConversion.isNull(strValCustomerGroup)) {
				// check the CG to be preconfigured
				CustomerGroupI customerGroup = this.getAbstractDomainObjectI(CustomerGroup.class,
						new String[] { strValCustomerGroup }, "CMS.RC6727");
				// Business partners are never blocked; for customers the hierarchy decides, and an
				// unknown group code fails earlier with CMS.RC6727.
				if (!pCustomer.isBusinessPartner()) {
					// check if the new customer group is compatible with customer hierarchy
					if (!((CustomerOrgNode) pCustomer).isCustomerGroupAllowed(customerGroup))
						result = 1L;
				}
			}
		}

		return result;
	}

}
