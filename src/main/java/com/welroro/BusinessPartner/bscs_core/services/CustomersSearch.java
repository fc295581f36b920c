/*
 * Implements the CUSTOMERS.SEARCH command by turning the attributes of an input SVLObject into two
 * parallel lists: criterion names and the value for each one. It runs these through a Searcher
 * chosen by the optional SEARCHER attribute and writes the distinct results into the SEARCH_RESULT
 * list of the output. fillSearchCriterias adds the caller's filters together with restrictions
 * taken from the logged-in CMS user, such as business units, dealer and party roles, and from
 * licensed features, such as protection modes and billing accounts. The result-row attribute
 * mappings are built in initialize, which the constructor calls, so the license-dependent output
 * columns reflect the licenses at construction time. A factory-context flag that relaxes mandatory
 * criteria combinations is passed to the search, and a SESSION.CHANGE command setting it to false
 * is then sent.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.ericsson.securityServer.protectionmode.manager.ProtectionManagerFacade;
import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.BusinessPartner.bscs_core.AddressRoleContainer;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements commands 'CUSTOMERS.SEARCH'.
 */
@SuppressWarnings({"StringEquality"})
public class CustomersSearch extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@" + "(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomersSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //NOSONAR

    /**
     * Instance for singleton pattern.
     */
    protected static volatile CustomersSearch _instance;
    // Command name under which this instance registers itself in initialize, once for each
    // supported command version.
    protected static final String COMMAND_NAME = "CUSTOMERS.SEARCH";

    /**
     * Input attributes.
     */
    protected static final String CDF_IGNORE_BU_IND = "IGNORE_BU_IND";

    // When true, getDealerRestriction skips every dealer rule taken from the user and returns only
    // the caller's CS_DEALERID.
    protected static final String CDF_IGNORE_DEALER_IND = "IGNORE_DEALER_IND";

    // Not prefixed CDF_ like its neighbours; used both as an input filter key and as the criterion
    // name for that filter.
    protected static final String CDF_CS_ID_HIGH = "CS_ID_HIGH";

    protected static final String CDF_ADR_STATE = "ADR_STATE";

    protected static final String CDF_COUNTRY_ID = "COUNTRY_ID";

    protected static final String CDF_EXTERNAL_CUSTOMER_ID = "EXTERNAL_CUSTOMER_ID";

    protected static final String CDF_EXTERNAL_CUSTOMER_SET_ID = "EXTERNAL_CUSTOMER_SET_ID";

    protected static final String CDF_CS_CODE = "CS_CODE";

    protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";

    protected static final String CDF_CS_DEALERID = "CS_DEALERID";

    protected static final String CDF_CS_STATUS = "CS_STATUS";

    protected static final String CDF_CS_LEVEL_CODE = "CS_LEVEL_CODE";

    protected static final String CDF_ADR_SOCIALSENO = "ADR_SOCIALSENO";

    protected static final String CDF_ADR_DRIVELICENCE = "ADR_DRIVELICENCE";

    protected static final String ADR_IDNO = "ADR_IDNO";

    // A passport number is searched under the ADR_IDNO criterion, not under a criterion of its
    // own.
    protected static final String ADR_PASSPORTNO = "ADR_PASSPORTNO";

    protected static final String CDF_ADR_COMPNO = "ADR_COMPNO";

    protected static final String CDF_ADR_TAXNO = "ADR_TAXNO";

    protected static final String CDF_PRG_CODE = "PRG_CODE";

    protected static final String CDF_RPCODE = "RPCODE";

    protected static final String CDF_COST_ID = "COST_ID";

    protected static final String CDF_ADR_ROLES = "ADR_ROLES";

    protected static final String CDF_ADR_LNAME = "ADR_LNAME";

    protected static final String CDF_ADR_FNAME = "ADR_FNAME";

    protected static final String CDF_ADR_NAME = "ADR_NAME";

    protected static final String CDF_ADR_ZIP = "ADR_ZIP";

    protected static final String CDF_ADR_CITY = "ADR_CITY";

    protected static final String CDF_ADR_STREET = "ADR_STREET";

    protected static final String CDF_ADR_STREETNO = "ADR_STREETNO";

    protected static final String CDF_ADR_EMAIL = "ADR_EMAIL";

    protected static final String CDF_ADR_BIRTHDT = "ADR_BIRTHDT";

    // Read by execute, which passes it to the searcher as a criterion and also uses it as the row
    // limit for convertSearchResults.
    protected static final String CDF_SRCH_COUNT = "SRCH_COUNT";

    protected static final String CDF_START_INDEX = "START_INDEX";

    protected static final String CDF_FLAG_CASE = "FLAG_CASE";

    protected static final String CDF_FLAG_MATCHCODE = "FLAG_MATCHCODE";

    protected static final String CDF_PAYMENT_RESP = "PAYMENT_RESP";

    protected static final String CDF_LA_MEMBER = "LA_MEMBER";

    protected static final String CDF_PARTY_ROLE_ID = "PARTY_ROLE_ID";

    protected static final String CDF_PARTY_TYPE = "PARTY_TYPE";

    protected static final String CDF_PARTY_TYPE_ID = "PARTY_TYPE_ID";

    // When explicitly false and no PARTY_ROLE_ID is given, no party-role criterion is added at
    // all.
    protected static final String CDF_USE_CSR_ROLES = "USE_CSR_ROLES";

    protected static final String CDF_DOCUMENT_ID_PUB = "DOCUMENT_ID_PUB";

    protected static final String CDF_DOCUMENT_ID = "DOCUMENT_ID";

    protected static final String CDF_DOCUMENT_REF_DATE = "DOCUMENT_REF_DATE";

    protected static final String CDF_TRANSACTION_ID_PUB = "TRANSACTION_ID_PUB";

    protected static final String CDF_TRANSACTION_ID = "TRANSACTION_ID";

    protected static final String CDF_TRANSACTION_REF_DATE = "TRANSACTION_REF_DATE";

    protected static final String CDF_TRANSACTION_DOC_NO = "TRANSACTION_DOC_NO";

    /**
     * Result collection attribute.
     */
    protected static final String CDF_SEARCH_RESULT = "SEARCH_RESULT";

    protected static final String CDF_BU_ID = "BU_ID";

    protected static final String CDF_CS_CONTR_RESP = "CS_CONTR_RESP";

    protected static final String CDF_CS_ID = "CS_ID";

    protected static final String CDF_ANONYMOUS = "ANONYMOUS";

    // Name of the result column that initializeAttributeMapping exposes in the output under
    // MARKED_FOR_RERATING.
    protected static final String CDF_RR_CANDIDATE = "RR_CANDIDATE";

    protected static final String CDF_MARKED_FOR_RERATING = "MARKED_FOR_RERATING";

    protected static final String CDF_STATES = "STATES";

    // Input flag; only a true value adds a criterion, named ExcludeCSOnlyCustomers.
    public static final String CDF_BSCS_CONTRACT = "BSCS_CONTRACT";

    public static final String CDF_ROOT_CS_ID = "ROOT_CS_ID";

    public static final String CDF_CS_SHARED_ACCOUNT_ASSIGNED = "CS_SHARED_ACCOUNT_ASSIGNED";

    public static final String CDF_CS_FC_ID = "CS_FC_ID";

    public static final String CDF_CS_PROTECTION_MODE = "CS_PROTECTION_MODE";

    protected static final String CDF_BILLING_ACCOUNT_ID = "BILLING_ACCOUNT_ID";

    protected static final String CDF_BILLING_ACCOUNT_NAME = "BILLING_ACCOUNT_NAME";

    protected static final String CDF_BILLING_ACCOUNT_CODE = "BILLING_ACCOUNT_CODE";

    protected static final String CDF_SEARCHER = "SEARCHER";
    // Searcher name that requires the billing-account-level payment license and also makes
    // isFinancialSearch return true.
    protected static final String CUSTOMERS_SEARCHER_BY_BA = "CUSTOMERS_SEARCHER_BY_BA";
    protected static final String FINANCIAL_SEARCHER = "FINANCIAL_SEARCHER";

    // Key read from the factory context map in execute and written back through SESSION.CHANGE;
    // the text "true" enables relaxed mandatory combinations for one search.
    protected static final String IGNORE_MANDATORY_COMB = "IGNORE_MANDATORY_COMB";
    // VALUE, KEY and VALUES_LIST are the field names of the SESSION.CHANGE payload that
    // changeSession builds.
    private static final String VALUE = "VALUE";
    private static final String KEY = "KEY";
    private static final String VALUES_LIST = "values";
    private static final String SESSION_CHANGE_COMMAND = "SESSION.CHANGE";

    /**
     * The attribute mappings that will be used to map the search results to output attributes.
     * Some mappings are only added depending on the licensed features.
     */
    protected List<AttributeListMapping> _attributeMappings;
    /**
     * Creates a new custome domain service for search.
     * The new service is initialised automatically
     */
    public CustomersSearch() {
        // Construction registers the command implementations and builds the attribute mappings, so
        // every new instance is ready to execute and is also registered.
        initialize();
    }

    /**
     * Executes the service
     *
     * @param pContext        The service runtime context
     * @param pCommandName    The name of the executed command
     * @param pCommandVersion The version of the executed command
     * @param pInput          The input attributes
     * @param pOutput         The output attributes
     * @throws com.welroro.ccb.sfw.application.CommandVersionNotSupportedException
     *          If the command version isn't supported by this service.
     * @throws com.welroro.ccb.func.ect.ComponentException
     *          If the search criteria are invalid or the search fails.
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
        throws CommandVersionNotSupportedException, ComponentException {
        // Parallel lists: the criterion at index i is matched with the value at index i, so each
        // addition to one list has exactly one matching addition to the other, even when the value
        // is null.
        ArrayList<String> lCriteria = new ArrayList<String>();
        ArrayList<Object> lValues = new ArrayList<Object>();

        // Part 1 : Fill the search criteria
        fillSearchCriterias(pInput, lCriteria, lValues);

        boolean isToIgnoreMandatoryComb = false;
        // String.valueOf turns the map entry into text, so only an entry that prints as "true"
        // switches the flag on.
        String ignoreMandatoryComb = String.valueOf(ServiceContext.getFactoryContext().getMap()
        	        .get(IGNORE_MANDATORY_COMB));
		if (ignoreMandatoryComb != null
				&& ignoreMandatoryComb.equals(Boolean.TRUE.toString())) {
			isToIgnoreMandatoryComb = true;
			// The same key is sent back as "false" through SESSION.CHANGE after it is read, so the
			// relaxed combination check is requested for this search only.
			changeSession(pContext, IGNORE_MANDATORY_COMB, Boolean.FALSE.toString());
		}
        
        // Add the special "start index" and "srch_count" for compatibility reason
        int lSrchCount = pInput.getIntValue(CDF_SRCH_COUNT);
        // SRCH_COUNT is added after fillSearchCriterias, so it sits near the end of the criteria
        // list, after the filters.
        if (pInput.isAttributeSet(CDF_SRCH_COUNT)) {
            lCriteria.add(CDF_SRCH_COUNT);
            lValues.add(pInput.getValue(CDF_SRCH_COUNT));
        }

        // Matching is case sensitive unless the caller sends FLAG_CASE explicitly set to false.
        boolean lCaseSensitive = true;
        if (pInput.isAttributeSet(CDF_FLAG_CASE)) {
            lCaseSensitive = pInput.getBooleanValue(CDF_FLAG_CASE);
        }

        String searcherName = null;
        if (pInput.isAttributeSet(CDF_SEARCHER)) {
            searcherName = pInput.getStringValue(CDF_SEARCHER);
            if (CUSTOMERS_SEARCHER_BY_BA.equals(searcherName)) {
                // Selecting the billing-account searcher requires the billing-account-level
                // payment license, checked before the searcher is looked up.
                LicenseUtilsFacade.checkRequiredLicenseForAttribute(LicenseUtils.Operator.OR, CDF_BILLING_ACCOUNT_ID,
                        LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL);
            }
        }

        // searcherName stays null when SEARCHER is unset; the null is passed to
        // CustomersSearcher.getInstance as it is.
        Searcher customerSearcher = CustomersSearcher.getInstance(searcherName);
        String[] lCriteriaArray = lCriteria.toArray(new String[lCriteria.size()]);
        Object[] lValuesArray = lValues.toArray(new Object[lValues.size()]);
        // The two lists become arrays of equal length, so the searcher can pair criteria and
        // values by position.
        List lResults = customerSearcher.findDistinct(lCriteriaArray, lValuesArray, lCaseSensitive, isToIgnoreMandatoryComb);
        // Results are copied into the SEARCH_RESULT list through _attributeMappings, limited by
        // lSrchCount; the last argument names the output attribute that reports whether the result
        // is complete.
        convertSearchResults(lResults, pOutput, CDF_SEARCH_RESULT, _attributeMappings, lSrchCount, "SEARCH_IS_COMPLETE");
    }
    
    // Sends SESSION.CHANGE through the context's service accessor with one KEY/VALUE entry wrapped
    // in a "values" list; the result of the command is not read.
    private void changeSession(ServiceContext pContext, String pKey, String pValue)
	{
		ServiceAccessor service = pContext.getServiceAccessor();
		SVLObjectList inputList = ExchangeFormatFactory.instance().createSVLObjectList();
		SVLObject inputObject = ExchangeFormatFactory.instance().createSVLObject();
		SVLObject parameters = ExchangeFormatFactory.instance().createSVLObject();
		inputObject.setValue(KEY, pKey);
		inputObject.setValue(VALUE, pValue);
		inputList.add(inputObject);
		parameters.setValue(VALUES_LIST, inputList);
		service.execute(SESSION_CHANGE_COMMAND, parameters);

	}

    /**
     * This method is fills the listes with the search criterias locating on the input object
     *
     * @param pInput     The input object
     * @param pCriteria  The name of the criterias used during the search
     * @param pValues    The value of the criterias used during the search
     * @throws ComponentException
     * @throws ValidationException
     */
    protected void fillSearchCriterias(SVLObject pInput, ArrayList<String> pCriteria, ArrayList<Object> pValues) {
        // Stays null until the party-role section and is only added near the end, after the
        // document and transaction criteria, and only if it is not empty.
        ArrayList<Long> lPartyRoles = null;

        // Only search 'B' (Busness Partner) and 'C' (Customer) entries
        String lPartyType = pInput.getStringValue(CDF_PARTY_TYPE);
        // With a party type given, its indicator becomes the numeric PARTY_TYPE id; otherwise the
        // search excludes the party type whose indicator is "O" through an EXCLUDE_OPERATOR
        // criterion.
        if (lPartyType != null) {
            pCriteria.add(CDF_PARTY_TYPE);
            pValues.add(new Long(PartyType.getIdForIndicator(lPartyType)));
        } else {
            pCriteria.add("EXCLUDE_OPERATOR");
            pValues.add(new Long(PartyType.getIdForIndicator("O")));
        }

        // Restrict the search on the current business unit
        boolean lBusinessUnitInd = pInput.getBooleanValue(CDF_IGNORE_BU_IND);
        // Business units are mandatory and we need to restrict the search to business units
        if (!lBusinessUnitInd) {
            // Default path: the search is limited to a one-element list holding the user's current
            // business unit, as returned by checkCurrentBusinessUnit.
            long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
            pCriteria.add(CDF_BU_ID);
            ArrayList<Long> lBusinessUnits = new ArrayList<Long>(1);
            lBusinessUnits.add(new Long(lBusinessUnitId));
            pValues.add(lBusinessUnits);
        } else if ("O".equals(lPartyType)) {
            // When business units are ignored and the party type is "O", the search is fixed to
            // the one-element list holding business unit 1.
            pCriteria.add(CDF_BU_ID);
            ArrayList<Long> lBusinessUnits = new ArrayList<Long>(1);
            lBusinessUnits.add(new Long(1));
            pValues.add(lBusinessUnits);
        } else {
            // We should limit the search to all supported business unit of the csr
            long[] buIds = CMSUser.getCMSUser().getSupportedBuUnits();
            // An empty array of supported units adds no BU_ID criterion at all.
            if (buIds.length > 0) {
                pCriteria.add(CDF_BU_ID);
                ArrayList<Long> lBusinessUnits = new ArrayList<Long>(buIds.length);
                // Boxes each supported unit id into the list, so the searcher receives all of them
                // as one value, e.g. {2, 5} becomes [2L, 5L].
                for (int i = 0; i < buIds.length; i++) {
                    long lBuId = buIds[i];
                    lBusinessUnits.add(new Long(lBuId));
                }
                pValues.add(lBusinessUnits);
            }
            // if there are no supported business units, cms user has full access.
        }

        // Filter by upper customer id
        if (pInput.isAttributeSet(CDF_CS_ID_HIGH)) {
            long lCsIdHigh = pInput.getLongValue(CDF_CS_ID_HIGH);
            pCriteria.add(CDF_CS_ID_HIGH);
            // check for null values
            if (NullConversion.isNull(lCsIdHigh)) {
                pValues.add(null);
            } else {
                pValues.add(pInput.getValue(CDF_CS_ID_HIGH));
            }
        }

        // Filter by state
        if (pInput.isAttributeSet(CDF_ADR_STATE)) {
            pCriteria.add(CDF_ADR_STATE);
            pValues.add(pInput.getValue(CDF_ADR_STATE));
        }

        // Filter by contract responsible
        if (pInput.isAttributeSet(CDF_CS_CONTR_RESP)) {
            pCriteria.add(CDF_CS_CONTR_RESP);
            // Flag convention used for several boolean inputs: true becomes the value "X" and
            // false becomes null, while the criterion name is always added.
            pValues.add(pInput.getBooleanValue(CDF_CS_CONTR_RESP) ? "X" : null);
        }

		if (pInput.isAttributeSet(CDF_ROOT_CS_ID)) {
			pCriteria.add(CDF_ROOT_CS_ID);
			// Unlike most filters, the value is read as a long and boxed as a Long rather than
			// passed as the raw input value.
			pValues.add(new Long(pInput.getLongValue(CDF_ROOT_CS_ID)));
		}

        // Filter by country id
        if (pInput.isAttributeSet(CDF_COUNTRY_ID)) {
            pCriteria.add(CDF_COUNTRY_ID);
            pValues.add(pInput.getValue(CDF_COUNTRY_ID));
        }


        // Filter by external customer id
        String lExternalCustomerId = pInput.getStringValue(CDF_EXTERNAL_CUSTOMER_ID);
        String lExternalCustomerSetId = pInput.getStringValue(CDF_EXTERNAL_CUSTOMER_SET_ID);
        // External customer id and set id must be given together; if either one is missing,
        // CMS.RC2013 names the missing attribute, e.g. a set id without an id reports
        // EXTERNAL_CUSTOMER_ID.
        if (!NullConversion.isNull(lExternalCustomerId)) {
            pCriteria.add(CDF_EXTERNAL_CUSTOMER_ID);
            pValues.add(pInput.getValue(CDF_EXTERNAL_CUSTOMER_ID));
        } else if (lExternalCustomerSetId != null) {
            // The id is tested with NullConversion.isNull, but the set id here only with a plain
            // null check.
            throw new ComponentException("CMS.RC2013", new Object[] { CDF_EXTERNAL_CUSTOMER_ID });
        }
        if (!NullConversion.isNull(lExternalCustomerSetId)) {
            pCriteria.add(CDF_EXTERNAL_CUSTOMER_SET_ID);
            pValues.add(pInput.getValue(CDF_EXTERNAL_CUSTOMER_SET_ID));
        } else if (lExternalCustomerId != null) {
            throw new ComponentException("CMS.RC2013", new Object[] { CDF_EXTERNAL_CUSTOMER_SET_ID });
        }

        // Filter by customer code
        if (pInput.isAttributeSet(CDF_CS_CODE)) {
            pCriteria.add(CDF_CS_CODE);
            pValues.add(pInput.getValue(CDF_CS_CODE));
        }

        // Filter by customer id
        if (pInput.isAttributeSet(CDF_CS_ID_PUB)) {
            pCriteria.add(CDF_CS_ID_PUB);
            pValues.add(pInput.getValue(CDF_CS_ID_PUB));
        }

        // Computed before the party type is considered, so dealer validation errors can still be
        // thrown for "B" and "O" searches even though those never receive the dealer criterion.
        Long lDealerId = getDealerRestriction(pInput);
        // Dealer filtering applies only when a dealer was resolved and the party type is neither
        // "B" nor "O", which includes an unset party type.
        if (lDealerId != null && !"B".equals(lPartyType) && !"O".equals(lPartyType)) {
            pCriteria.add(CDF_CS_DEALERID);
            pValues.add(lDealerId);
        }

        // Filter by state
        if (pInput.isAttributeSet(CDF_CS_STATUS)) {
            pCriteria.add(CDF_CS_STATUS);
            pValues.add(pInput.getValue(CDF_CS_STATUS));
        }

        // Filter by states
        SVLObjectList lCustomerStates = pInput.getSVLObjectList(CDF_STATES);
        // Each entry's CS_STATUS is cast to Character and collected into one list value; an empty
        // or absent STATES list adds no criterion.
        if (lCustomerStates != null) {
            ArrayList<Character> lStates = new ArrayList<Character>(lCustomerStates.size());
            int lSize = lCustomerStates.size();
            if (lSize > 0) {
                for (int j = 0; j < lSize; j++) {
                    SVLObject lSVLObject = lCustomerStates.get(j);
                    lStates.add((Character) lSVLObject.getValue(CDF_CS_STATUS));
                }
            }
            if (!lStates.isEmpty()) {
                pCriteria.add(CDF_STATES);
                pValues.add(lStates);
            }
        }

        // Filter by customer level
        String lLevel = pInput.getStringValue(CDF_CS_LEVEL_CODE);
        // A leading "!" negates the level filter: "! 3" is trimmed to "3", added under
        // NOT_CS_LEVEL_CODE, and passed as the Long 3.
        if (!NullConversion.isNull(lLevel)) {
            lLevel = lLevel.trim();
            if (lLevel.startsWith("!")) {
                lLevel = lLevel.substring(1).trim();
                pCriteria.add("NOT_" + CDF_CS_LEVEL_CODE);
            } else {
                pCriteria.add(CDF_CS_LEVEL_CODE);
            }
            // new Long parses the trimmed text, so a level that is not numeric throws
            // NumberFormatException here.
            pValues.add(new Long(lLevel));
        }

        // Filter by social security number
        if (pInput.isAttributeSet(CDF_ADR_SOCIALSENO)) {
            pCriteria.add(CDF_ADR_SOCIALSENO);
            pValues.add(pInput.getValue(CDF_ADR_SOCIALSENO));
        }
        // Filter by drive lience number
        if (pInput.isAttributeSet(CDF_ADR_DRIVELICENCE)) {
            pCriteria.add(CDF_ADR_DRIVELICENCE);
            pValues.add(pInput.getValue(CDF_ADR_DRIVELICENCE));
        }
        // Filter by ID number
        if (pInput.isAttributeSet(ADR_IDNO)) {
            pCriteria.add(ADR_IDNO);
            pValues.add(pInput.getValue(ADR_IDNO));
        }
        // Filter by passport number: the passport number is kept as ID number (C.PASSPORTNO)
        if (pInput.isAttributeSet(ADR_PASSPORTNO)) {
            // If both ADR_IDNO and ADR_PASSPORTNO are set, the ADR_IDNO criterion appears twice,
            // once for each value.
            pCriteria.add(ADR_IDNO);
            pValues.add(pInput.getValue(ADR_PASSPORTNO));
        }
        // Filter by company number
        if (pInput.isAttributeSet(CDF_ADR_COMPNO)) {
            pCriteria.add(CDF_ADR_COMPNO);
            pValues.add(pInput.getValue(CDF_ADR_COMPNO));
        }
        // Filter by tax number
        if (pInput.isAttributeSet(CDF_ADR_TAXNO)) {
            pCriteria.add(CDF_ADR_TAXNO);
            pValues.add(pInput.getValue(CDF_ADR_TAXNO));
        }
        // Filter by program code
        if (pInput.isAttributeSet(CDF_PRG_CODE)) {
            pCriteria.add(CDF_PRG_CODE);
            pValues.add(pInput.getValue(CDF_PRG_CODE));
        }
        // Filter by rateplan code
        if (pInput.isAttributeSet(CDF_RPCODE)) {
            pCriteria.add(CDF_RPCODE);
            pValues.add(pInput.getValue(CDF_RPCODE));
        }
        // Filter by costcenter code
        if (pInput.isAttributeSet(CDF_COST_ID)) {
            pCriteria.add(CDF_COST_ID);
            pValues.add(pInput.getValue(CDF_COST_ID));
        }
        // Filter by address roles
        if (pInput.isAttributeSet(CDF_ADR_ROLES)) {
            String lAddressRoles = pInput.getStringValue(CDF_ADR_ROLES);
            if (!NullConversion.isNull(lAddressRoles)) {
                // The roles string must be exactly _maxNoOfAddressRoles characters long; the error
                // gets the input and a pattern string as its two arguments.
                if (lAddressRoles.length() != AddressRoleContainer._maxNoOfAddressRoles) {
                    throw new ValidationException("CMS.RC2002-001", new Object[] { lAddressRoles, "---------" });
                }

                for (int i = 0; i < AddressRoleContainer._maxNoOfAddressRoles; i++) {
                    // Only '-' and 'X' are allowed in each position; any other character raises
                    // the same CMS.RC2002-001 error.
                    if ((lAddressRoles.charAt(i) == '-') || (lAddressRoles.charAt(i) == 'X')) {
                        // everything ok, do nothing
                    } else {
                        throw new ValidationException("CMS.RC2002-001", new Object[] { lAddressRoles, "---------" });
                    }
                }

                pCriteria.add(CDF_ADR_ROLES);
                // A roles attribute that is set but null by NullConversion adds no criterion at
                // all.
                pValues.add(lAddressRoles);
            }
        } else {
            // When ADR_ROLES is absent, the ADR_ROLES criterion is still added, with a null value.
            pCriteria.add(CDF_ADR_ROLES);
            pValues.add(null);
        }

        // Filter by last name
        if (pInput.isAttributeSet(CDF_ADR_LNAME)) {
            boolean lMatchCode = pInput.getBooleanValue(CDF_FLAG_MATCHCODE);
            String lLastName = pInput.getStringValue(CDF_ADR_LNAME);
            // With FLAG_MATCHCODE true, the last name is turned into a matchcode and matched
            // against ADR_LNAMEMC; a null last name is passed on unconverted.
            if (lMatchCode) {
                if (lLastName != null) {
                    APAuthenticationAdministratorI vAPAAdmin = AdministratorFactory.getInstance().getAPAuthenticationAdministrator();
                    lLastName = vAPAAdmin.generateMatchcodeI(lLastName);
                }
                pCriteria.add("ADR_LNAMEMC");
                pValues.add(lLastName);
            } else {
                pCriteria.add(CDF_ADR_LNAME);
                pValues.add(lLastName);
            }
        }

        // Filter by first name
        if (pInput.isAttributeSet(CDF_ADR_FNAME)) {
            pCriteria.add(CDF_ADR_FNAME);
            // Read through getStringValue, not getValue like most other filters.
            pValues.add(pInput.getStringValue(CDF_ADR_FNAME));
        }

        // Filter by name
        if (pInput.isAttributeSet(CDF_ADR_NAME)) {
            pCriteria.add(CDF_ADR_NAME);
            pValues.add(pInput.getValue(CDF_ADR_NAME));
        }

        // Filter by zip code
        if (pInput.isAttributeSet(CDF_ADR_ZIP)) {
            pCriteria.add(CDF_ADR_ZIP);
            pValues.add(pInput.getValue(CDF_ADR_ZIP));
        }

        // Filter by city
        if (pInput.isAttributeSet(CDF_ADR_CITY)) {
            pCriteria.add(CDF_ADR_CITY);
            pValues.add(pInput.getValue(CDF_ADR_CITY));
        }

        // Filter by street
        if (pInput.isAttributeSet(CDF_ADR_STREET)) {
            pCriteria.add(CDF_ADR_STREET);
            pValues.add(pInput.getValue(CDF_ADR_STREET));
        }


        // Filter by street number
        if (pInput.isAttributeSet(CDF_ADR_STREETNO)) {
            pCriteria.add(CDF_ADR_STREETNO);
            pValues.add(pInput.getValue(CDF_ADR_STREETNO));
        }

        // Filter by email address
        if (pInput.isAttributeSet(CDF_ADR_EMAIL)) {
            pCriteria.add(CDF_ADR_EMAIL);
            pValues.add(pInput.getValue(CDF_ADR_EMAIL));
        }

        // Filter by birth date
        if (pInput.isAttributeSet(CDF_ADR_BIRTHDT)) {
            SVLDate lBirthDate = pInput.getDateValue(CDF_ADR_BIRTHDT);
            pCriteria.add(CDF_ADR_BIRTHDT);
            if (lBirthDate != null) {
                // The SVLDate wrapper is unwrapped to its getDate() value; an unset date becomes
                // null with the criterion still added.
                pValues.add(lBirthDate.getDate());
            } else {
                pValues.add(null);
            }
        }

        // START_INDEX goes in as an ordinary criterion, so the searcher takes paging from the same
        // pair of lists.
        if (pInput.isAttributeSet(CDF_START_INDEX)) {
            pCriteria.add(CDF_START_INDEX);
            pValues.add(pInput.getValue(CDF_START_INDEX));
        }

        // Filter to find payment responsibeles.
        if (pInput.isAttributeSet(CDF_PAYMENT_RESP)) {
            pCriteria.add(CDF_PAYMENT_RESP);
            boolean lPaymentResp = pInput.getBooleanValue(CDF_PAYMENT_RESP);
            if (lPaymentResp) {
                pValues.add("X");
            } else {
                pValues.add(null);
            }
        }

        // Filter on notational members
        if (pInput.isAttributeSet(CDF_LA_MEMBER)) {
            // Every membership criterion carries a null value; the chosen name alone says which
            // rule applies, and the choice depends on the party type.
            boolean lLaMember = pInput.getBooleanValue(CDF_LA_MEMBER);
            if (lLaMember) {
                // true with "C" or "B" gives LA_MEMBER, and true with any other or no party type
                // gives LA_MEMBER_NOT_LEAF.
                if ("C".equals(lPartyType) || "B".equals(lPartyType)) {
                    pCriteria.add("LA_MEMBER");
                    pValues.add(null);
                } else {
                    pCriteria.add("LA_MEMBER_NOT_LEAF");
                    pValues.add(null);
                }
                // Nicht-Eintragungs-Mitglieder
            } else {
                if ("C".equals(lPartyType)) {
                    pCriteria.add("NO_LA_MEMBER_CUSTOMER");
                    pValues.add(null);
                } else if ("B".equals(lPartyType)) {
                    pCriteria.add("NO_LA_MEMBER_BUSINESSPARTNER");
                    pValues.add(null);
                } else {
                    pCriteria.add("NO_LA_MEMBER");
                    pValues.add(null);
                }
            }
        }

        // An explicit role id wins; otherwise the logged-in user's party roles are used, unless
        // USE_CSR_ROLES is set to false.
        Long lPartyRoleId = (Long) pInput.getValue(CDF_PARTY_ROLE_ID);

        if (lPartyRoleId != null) {
            lPartyRoles = new ArrayList<Long>(1);
            lPartyRoles.add(lPartyRoleId);
        } else if (!pInput.isAttributeSet(CDF_USE_CSR_ROLES) || pInput.getBooleanValue(CDF_USE_CSR_ROLES)) {
            // If the party role id is not set, then we use the party role per default
            // uns use by the CSR who is logged in.
            // Use the CS user party roles for search
            List<PartyRole> lUsersPartyRoles = CMSUser.getCMSUser().getPartyRoles();
            lPartyRoles = new ArrayList<Long>(lUsersPartyRoles.size());
            int lSize = lUsersPartyRoles.size();
            for (int i = 0; i < lSize; i++) {
                PartyRole lPartyRole = lUsersPartyRoles.get(i);
                // Each role's getIDI() is boxed into the list, e.g. roles with ids 4 and 7 give
                // [4L, 7L].
                lPartyRoles.add(new Long(lPartyRole.getIDI()));
            }
        }

        if (pInput.isAttributeSet(CDF_DOCUMENT_ID_PUB)) {
            pCriteria.add(CDF_DOCUMENT_ID_PUB);
            pValues.add(pInput.getValue(CDF_DOCUMENT_ID_PUB));
        }

        if (pInput.isAttributeSet(CDF_DOCUMENT_ID)) {
            pCriteria.add(CDF_DOCUMENT_ID);
            pValues.add(pInput.getValue(CDF_DOCUMENT_ID));
        }

        if (pInput.isAttributeSet(CDF_DOCUMENT_REF_DATE)) {
            pCriteria.add(CDF_DOCUMENT_REF_DATE);
            SVLDateTime lRefDate = pInput.getDateTimeValue(CDF_DOCUMENT_REF_DATE);
            if (lRefDate != null) {
                // The SVLDateTime wrapper is unwrapped to getDateTime(); an unset value becomes
                // null with the criterion still added.
                pValues.add(lRefDate.getDateTime());
            } else {
                pValues.add(null);
            }
        }

        if (pInput.isAttributeSet(CDF_TRANSACTION_ID_PUB)) {
            pCriteria.add(CDF_TRANSACTION_ID_PUB);
            pValues.add(pInput.getValue(CDF_TRANSACTION_ID_PUB));
        }

        if (pInput.isAttributeSet(CDF_TRANSACTION_ID)) {
            pCriteria.add(CDF_TRANSACTION_ID);
            pValues.add(pInput.getValue(CDF_TRANSACTION_ID));
        }

        if (pInput.isAttributeSet(CDF_TRANSACTION_REF_DATE)) {
            pCriteria.add(CDF_TRANSACTION_REF_DATE);
            SVLDateTime lRefDate = pInput.getDateTimeValue(CDF_TRANSACTION_REF_DATE);
            if (lRefDate != null) {
                pValues.add(lRefDate.getDateTime());
            } else {
                pValues.add(null);
            }
        }

        if (pInput.isAttributeSet(CDF_TRANSACTION_DOC_NO)) {
            pCriteria.add(CDF_TRANSACTION_DOC_NO);
            pValues.add(pInput.getValue(CDF_TRANSACTION_DOC_NO));
        }

        // A user without party roles leaves the list empty, so no party-role criterion is added.
        if (lPartyRoles != null && !lPartyRoles.isEmpty()) {
            pCriteria.add(CDF_PARTY_ROLE_ID);
            pValues.add(lPartyRoles);
        }

        if (pInput.isAttributeSet(CDF_ANONYMOUS)) {
            boolean lAnonymous = pInput.getBooleanValue(CDF_ANONYMOUS);
            pCriteria.add(CDF_ANONYMOUS);
            if (lAnonymous) {
                pValues.add("X");
            } else {
                pValues.add(null);
            }
        }

        if (pInput.isAttributeSet(CDF_MARKED_FOR_RERATING)) {
            pCriteria.add(CDF_MARKED_FOR_RERATING);
            if (pInput.getBooleanValue(CDF_MARKED_FOR_RERATING)) {
                pValues.add("X");
            } else {
                pValues.add(null);
            }
        }

		if (pInput.isAttributeSet(CDF_BSCS_CONTRACT)) {
			// Read through the inherited getBooleanValue helper; only a true value adds
			// ExcludeCSOnlyCustomers with the value "1", and false adds nothing.
			if (getBooleanValue(CDF_BSCS_CONTRACT, pInput)) {
				pCriteria.add("ExcludeCSOnlyCustomers");
				pValues.add("1");
			}
		}

        if (pInput.isAttributeSet(CDF_CS_SHARED_ACCOUNT_ASSIGNED)) {
			if (pInput.getBooleanValue(CDF_CS_SHARED_ACCOUNT_ASSIGNED)) {
				// Both branches add a named criterion with a null value: SharedAccountAssignment
				// for true and NoSharedAccountAssignment for false.
				pCriteria.add("SharedAccountAssignment");
				pValues.add(null);
			} else {
				pCriteria.add("NoSharedAccountAssignment");
				pValues.add(null);
			}
		}

        if (pInput.isAttributeSet(CDF_CS_FC_ID)) {
			pCriteria.add(CDF_CS_FC_ID);
			pValues.add(pInput.getValue(CDF_CS_FC_ID));
		}

        if (pInput.isAttributeSet(CDF_BILLING_ACCOUNT_ID)) {
            // Each billing-account filter requires the billing-account-level payment license; all
            // three checks pass BILLING_ACCOUNT_ID as the attribute name.
            LicenseUtilsFacade.checkRequiredLicenseForAttribute(LicenseUtils.Operator.OR, CDF_BILLING_ACCOUNT_ID,
                    LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL);
            pCriteria.add(CDF_BILLING_ACCOUNT_ID);
            pValues.add(pInput.getValue(CDF_BILLING_ACCOUNT_ID));
        }

        if (pInput.isAttributeSet(CDF_BILLING_ACCOUNT_NAME)) {
            LicenseUtilsFacade.checkRequiredLicenseForAttribute(LicenseUtils.Operator.OR, CDF_BILLING_ACCOUNT_ID,
                    LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL);
            pCriteria.add(CDF_BILLING_ACCOUNT_NAME);
            pValues.add(pInput.getValue(CDF_BILLING_ACCOUNT_NAME));
        }

        if (pInput.isAttributeSet(CDF_BILLING_ACCOUNT_CODE)) {
            LicenseUtilsFacade.checkRequiredLicenseForAttribute(LicenseUtils.Operator.OR, CDF_BILLING_ACCOUNT_ID,
                    LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL);
            pCriteria.add(CDF_BILLING_ACCOUNT_CODE);
            pValues.add(pInput.getValue(CDF_BILLING_ACCOUNT_CODE));
        }

        // Under protection handling, the search is limited to the protection modes that the
        // current user may read, taking into account whether this is a financial search.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING)) {
            List<Character> protectionModes = ProtectionManagerFacade.getCurrentUserReadableProtectionModes(isFinancialSearch(pInput));
            pCriteria.add(CDF_CS_PROTECTION_MODE);
            pValues.add(protectionModes);
        }
    }

    // True only when SEARCHER is set and equals FINANCIAL_SEARCHER or CUSTOMERS_SEARCHER_BY_BA.
    private boolean isFinancialSearch(SVLObject pInput) {
        // SEARCHER=CUSTOMERS_SEARCHER_BY_BA always means financial search.
        return (pInput.isAttributeSet(CDF_SEARCHER) && (FINANCIAL_SEARCHER.equals(pInput.getStringValue(CDF_SEARCHER))
                || CUSTOMERS_SEARCHER_BY_BA.equals(pInput.getStringValue(CDF_SEARCHER))));
    }

    /**
     * This method evaluates the dealer from the input and the user object
     *
     * @param pCriteria The input object for this service
     * @return The dealer for the search, null if no dealer restriction is necessary
     * @throws ComponentException
     * @throws ValidationException
     */
    protected Long getDealerRestriction(SVLObject pCriteria) throws ComponentException, ValidationException {
        // Unless dealer rules are ignored, the user's current dealer takes priority over any
        // CS_DEALERID in the input.
        boolean ignoreDealerInd = pCriteria.getBooleanValue(CDF_IGNORE_DEALER_IND);
        if (!ignoreDealerInd) {
            CMSUserI lUser = CMSUser.getCMSUser();
            // The current dealer has to be used .
            long lDealer = lUser.getCurrentDealer();
            // A current dealer is returned straight away, so an input CS_DEALERID is ignored in
            // that case.
            if (!NullConversion.isNull(lDealer)) {
                return new Long(lDealer);
            } else {
                // No current dealer could be found
                // Check if the user belongs to some dealers
                long[] assignedDealers = lUser.getAssignedDealers();
                // A user with no current dealer and no assigned dealers falls through to the input
                // CS_DEALERID without checks.
                if (assignedDealers.length > 0) {
                    // Check if the dealer restriction is checked
                    Long lDealerId = (Long) pCriteria.getValue(CDF_CS_DEALERID);
                    if (lDealerId != null) {
                        // A requested dealer must be one of the user's assigned dealers; e.g.
                        // assigned [7, 9] with input 9 passes and 9 is returned by the final line.
                        if (!lUser.isAssignedToDealer(lDealerId)) {
                            String userName = lUser.getName();
                            throw new ValidationException("CMS.BusinessPartner.Search.InvalidDealer",
                                                          new Object[] { userName, lDealerId });
                        }
                    } else {
                        // No dealer set in the input object
                        // Check if the user belongs to exactly one dealer
                        if (assignedDealers.length > 1) {
                            // Unclear to which dealer he's logged on
                            lUser.checkHasCurrentDealer();
                        } else {
                            // Per default the search is done on the assigned dealers
                            return new Long(assignedDealers[0]);
                        }
                    }
                }
            }
        }

        // Reached when dealer rules are ignored or after the checks above; returns the caller's
        // CS_DEALERID, or null if it is unset.
        return (Long) pCriteria.getValue(CDF_CS_DEALERID);
    }

    public void initialize() {
        // The same instance serves command versions CMD_3_0, CMD_4_0 and CMD_5_0, so execute
        // accepts pCommandVersion without branching on it.
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_5_0", this);
        initializeAttributeMapping();
    }

    /**
     * Initialises the necessary attribute mappings for this domain service taking into account
     * the licensed features.
     */
    public void initializeAttributeMapping() {
        AttributeListMapping lAttributeMapping;

        // Replaces the whole mapping list on every call, so calling this method again rebuilds it
        // against the licenses current at that time.
        _attributeMappings = new ArrayList<AttributeListMapping>();

        // Each mapping gives the result column name, the output attribute name and the SVL type;
        // most columns keep their own name.
        lAttributeMapping = new AttributeListMapping(CDF_EXTERNAL_CUSTOMER_ID, CDF_EXTERNAL_CUSTOMER_ID, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_EXTERNAL_CUSTOMER_SET_ID, CDF_EXTERNAL_CUSTOMER_SET_ID, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);

        lAttributeMapping = new AttributeListMapping(CDF_CS_CODE, CDF_CS_CODE, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);

        lAttributeMapping = new AttributeListMapping(CDF_BU_ID, CDF_BU_ID, SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_CS_DEALERID, CDF_CS_DEALERID, SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_LNAME, CDF_ADR_LNAME, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_FNAME, CDF_ADR_FNAME, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_NAME, CDF_ADR_NAME, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_STREET, CDF_ADR_STREET, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_STREETNO, CDF_ADR_STREETNO, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_ZIP, CDF_ADR_ZIP, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_CITY, CDF_ADR_CITY, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);

        lAttributeMapping = new AttributeListMapping(CDF_ADR_BIRTHDT, CDF_ADR_BIRTHDT, SVLType.SVL_DATE);
        _attributeMappings.add(lAttributeMapping);

        lAttributeMapping = new AttributeListMapping(CDF_CS_STATUS, CDF_CS_STATUS, SVLType.SVL_CHAR);
        _attributeMappings.add(lAttributeMapping);

        lAttributeMapping = new AttributeListMapping(CDF_CS_LEVEL_CODE, CDF_CS_LEVEL_CODE, SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);

        lAttributeMapping = new AttributeListMapping(CDF_PAYMENT_RESP, CDF_PAYMENT_RESP, SVLType.SVL_CHAR);
        _attributeMappings.add(lAttributeMapping);

	lAttributeMapping = new AttributeListMapping(CDF_CS_ID_HIGH, CDF_CS_ID_HIGH, SVLType.SVL_LONG);
	_attributeMappings.add(lAttributeMapping);

	lAttributeMapping = new AttributeListMapping(CDF_CS_CONTR_RESP, CDF_CS_CONTR_RESP, SVLType.SVL_CHAR);
	_attributeMappings.add(lAttributeMapping);

	lAttributeMapping = new AttributeListMapping(CDF_CS_ID, CDF_CS_ID, SVLType.SVL_LONG);
	_attributeMappings.add(lAttributeMapping);

	lAttributeMapping = new AttributeListMapping(CDF_CS_ID_PUB, CDF_CS_ID_PUB, SVLType.SVL_STRING);
	_attributeMappings.add(lAttributeMapping);

	lAttributeMapping = new AttributeListMapping(CDF_DOCUMENT_ID_PUB, CDF_DOCUMENT_ID_PUB, SVLType.SVL_STRING);
	_attributeMappings.add(lAttributeMapping);

	lAttributeMapping = new AttributeListMapping(CDF_DOCUMENT_ID, CDF_DOCUMENT_ID, SVLType.SVL_LONG);
	_attributeMappings.add(lAttributeMapping);

	lAttributeMapping = new AttributeListMapping(CDF_TRANSACTION_ID_PUB, CDF_TRANSACTION_ID_PUB, SVLType.SVL_STRING);
	_attributeMappings.add(lAttributeMapping);

	lAttributeMapping = new AttributeListMapping(CDF_TRANSACTION_ID, CDF_TRANSACTION_ID, SVLType.SVL_LONG);
	_attributeMappings.add(lAttributeMapping);

	// The protection-mode column is exposed only when protection handling is licensed, which
	// matches the criterion that fillSearchCriterias adds under the same license.
	if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING.getName())) {
            lAttributeMapping = new AttributeListMapping(CDF_CS_PROTECTION_MODE, CDF_CS_PROTECTION_MODE, SVLType.SVL_CHAR);
            _attributeMappings.add(lAttributeMapping);
	}

        // The billing-account id, code and name columns appear only under the
        // billing-account-level payment license.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL)) {
            lAttributeMapping = new AttributeListMapping(CDF_BILLING_ACCOUNT_ID, CDF_BILLING_ACCOUNT_ID, SVLType.SVL_LONG);
            _attributeMappings.add(lAttributeMapping);
            lAttributeMapping = new AttributeListMapping(CDF_BILLING_ACCOUNT_CODE, CDF_BILLING_ACCOUNT_CODE, SVLType.SVL_STRING);
            _attributeMappings.add(lAttributeMapping);
            lAttributeMapping = new AttributeListMapping(CDF_BILLING_ACCOUNT_NAME, CDF_BILLING_ACCOUNT_NAME, SVLType.SVL_STRING);
            _attributeMappings.add(lAttributeMapping);
        }

        // Party type id is converted into the party type indicator
        lAttributeMapping = new AttributeListMapping(CDF_PARTY_TYPE_ID, CDF_PARTY_TYPE, SVLType.SVL_CHAR);
        lAttributeMapping.setConverter(new AttributeListMapping.Converter() {
            @Override
            public Object convert(Object pResultValue)
                throws ComponentException {
                // A numeric id is turned back into its indicator by PartyType.getIndicatorForId;
                // null or any value that is not a Number becomes the SVL char null object.
                if ((pResultValue != null) && (pResultValue instanceof Number)) {
                    return PartyType.getIndicatorForId(((Number) pResultValue).longValue());
                }
                return SVLNullConversion.CHAR_NULL_OBJECT;
            }

            @Override
            public SVLType getSVLType() {
                return SVLType.SVL_CHAR;
            }
        });
        _attributeMappings.add(lAttributeMapping);

        // The result column RR_CANDIDATE is published under the input attribute name
        // MARKED_FOR_RERATING.
        lAttributeMapping = new AttributeListMapping(CDF_RR_CANDIDATE, CDF_MARKED_FOR_RERATING, SVLType.SVL_CHAR);
        _attributeMappings.add(lAttributeMapping);
    }

    /**
     * The class is singleton.
     *
     * @return The instance of the singleton.
     */
    public static CustomersSearch getInstance() {
        // Double-checked locking: the volatile field makes a fully constructed instance visible to
        // other threads, and the second check inside the lock stops two threads that passed the
        // first check from both creating one.
        if (_instance == null) {
            synchronized (CustomersSearch.class) {
                if (_instance == null) {
                    _instance = new CustomersSearch();
                }
            }
        }
        return _instance;
    }

}
