package com.welroro.Promotions.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.Promotions.bscs_core.PromotionsSearcher;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves command LA_PROMOTION_ASSIGNMENTS.SEARCH in version CMD_1_0. It runs one search per input
 * customer and merges all hits into a single output list.
 */
public class LAPromotionAssignmentsSearch extends CMSManagementService implements  DomainServiceAdapter {

    public static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";
    public static final String RC_INVALID_PARAMETER_VALUE = "CMS.RC2018";

    private static final String COMMAND_NAME = "LA_PROMOTION_ASSIGNMENTS.SEARCH";
    private static final String CMD_1_0 = "CMD_1_0";// COMMAND VERSION

    public static final ExchangeFormatFactory xfactory = ExchangeFormatFactory.instance();

    List<AttributeListMapping> _attListMapping = new ArrayList<AttributeListMapping>();

    /**
     * Each per-customer criteria array has 12 slots but holds at most 7 entries: 5 fixed ones plus
     * the optional LEVEL and SCOPE. The unused slots stay null.
     */
    private static final int CRITERIA_LENGTH = 12;
    protected static volatile LAPromotionAssignmentsSearch _instance = null;

    // scope/level parameter values
    private static final String LEVEL_CO = "CO";
    private static final String LEVEL_CU = "CU";
    private static final String SCOPE_PR = "PR";
    private static final String SCOPE_PA = "PA";

    // scope/level criteria
    private static final String CRITERIA_SCOPE = "SCOPE";
    private static final String CRITERIA_LEVEL = "LEVEL";

    // search criteria
    public static final String CRITERIA_ALL_HIERARCHY = "ALL_HIERARCHY";
    public static final String CRITERIA_START_END_DATE_RESTRICTED = "START_END_DATE_RESTRICTED";
    public static final String CRITERIA_NO_DATE_RESTRICTED = "NO_DATE_RESTRICTED";
    public static final String CRITERIA_START_DATE_RESTRICTED = "START_DATE_RESTRICTED";
    public static final String CRITERIA_END_DATE_RESTRICTED = "END_DATE_RESTRICTED";
    public static final String CRITERIA_IN_CUSTCODE = "IN_CUSTCODE";
    public static final String CRITERIA_DELETED_ASSIGNMENTS_DATE_RESTRICTED = "DELETED_ASSIGNMENTS_DATE_RESTRICTED";
    public static final String CRITERIA_DELETED_ASSIGNMENTS_NO_DATE_RESTRICTED = "DELETED_ASSIGNMENTS_NO_DATE_RESTRICTED";
    public static final String CRITERIA_LAST_IN_DE_ACTIVE_START_DATE_RESTRICTED = "LAST_IN_DE_ACTIVE_START_DATE_RESTRICTED";
    public static final String CRITERIA_LAST_IN_DE_ACTIVE_NO_START_DATE_RESTRICTED = "LAST_IN_DE_ACTIVE_NO_START_DATE_RESTRICTED";

    // input data field names
    private static final String CDF_IN_CUSTOMERS = "CUSTOMERS";
    private static final String CDF_IN_LEVEL = "LEVEL";
    private static final String CDF_IN_SCOPE = "SCOPE";
    private static final String CDF_IN_CS_ID = "CS_ID";
    private static final String CDF_IN_START_DATE = "START_DATE";
    private static final String CDF_IN_END_DATE = "END_DATE";

    // output data field names
    private static final String CDF_PROMOTION_ASSIGNMENTS = "PROMOTION_ASSIGNMENTS";
    private static final String CDF_OUT_LEVEL = CDF_IN_LEVEL;
    private static final String CDF_OUT_SCOPE = CDF_IN_SCOPE;
    private static final String CDF_OUT_IN_CS_ID = "IN_CS_ID";
    private static final String CDF_OUT_IN_CS_ID_PUB = "IN_CS_ID_PUB";
    private static final String CDF_OUT_IN_CUSTCODE = "IN_CUSTCODE";
    private static final String CDF_OUT_OWNER_CS_ID = "OWNER_CS_ID";
    private static final String CDF_OUT_OWNER_CS_ID_PUB = "OWNER_CS_ID_PUB";
    private static final String CDF_OUT_OWNER_CUSTCODE = "OWNER_CUSTCODE";
    private static final String CDF_OUT_PROMOTION_PACKAGE_ID = "PROMOTION_PACKAGE_ID";
    private static final String CDF_OUT_DESCRIPTION = "DESCRIPTION";

    /**
     * default constructor of class should not be directly called, use
     * getInstance instead
     */
    protected LAPromotionAssignmentsSearch() {

        // set command handled by this class in the super class
        this.initialize();
        initializeAttributeListMapping();

    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#initialize()
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, CMD_1_0, this);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(ServiceContext, String, String,
     *      SVLObject , SVLObject )
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pIn, SVLObject pOut)
            throws CommandVersionNotSupportedException, ComponentException {

        // get the list of customers, this is a mandatory input
        SVLObjectList custList = pIn.getSVLObjectList(CDF_IN_CUSTOMERS);
        // An empty customer list is rejected before any search runs, so no output is written in
        // that case.
        if (custList.isEmpty()) {
            throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { CDF_IN_CUSTOMERS });
        }

        // get the level to be searched, verify if valid, if exist, this is an optional input
        String level = pIn.getStringValue(CDF_IN_LEVEL);
        // A null level adds no level criterion. Any value other than CU or CO is rejected, and the
        // comparison is case-sensitive.
        if (!NullConversion.isNull(level) && !level.equals(LEVEL_CU) && !level.equals(LEVEL_CO)) {
            throw new ComponentException(RC_INVALID_PARAMETER_VALUE, new Object[] { CDF_IN_LEVEL });
        }

        // get the scope to be searched, verify if valid, if exist, this is an optional input
        String scope = pIn.getStringValue(CDF_IN_SCOPE);
        if (!NullConversion.isNull(scope) && !scope.equals(SCOPE_PR) && !scope.equals(SCOPE_PA)) {
            throw new ComponentException(RC_INVALID_PARAMETER_VALUE, new Object[] { CDF_IN_SCOPE });
        }

        // get the start_date, if present, this is an optional input
        Date startDate = NullConversion.DATE_NULL_VALUE;
        Date endDate = NullConversion.DATE_NULL_VALUE;
        if (pIn.isAttributeSet(CDF_IN_START_DATE)) {
            startDate = pIn.getDateTimeValue(CDF_IN_START_DATE).getDateTime();
        }

        // get the end_date, if present, this is an optional input
        if (pIn.isAttributeSet(CDF_IN_END_DATE)) {
            endDate = pIn.getDateTimeValue(CDF_IN_END_DATE).getDateTime();
        }

        SVLObjectList svlList = xfactory.createSVLObjectList();
        // This flag starts true and is ANDed with each customer's result. If the date check fails,
        // no search runs and the output is an empty list flagged as complete.
        boolean isSearchComplete = true;
        // verify start_date and end_date before attempting to search
        if (startDate.before(endDate) || NullConversion.isNull(startDate) || NullConversion.isNull(endDate)) {

            Searcher searcher = PromotionsSearcher.getInstance();

            // every customer entry must carry a cs_id, this is a mandatory field
            for (int i = 0; i < custList.size(); i++) {
                // The cs_id is checked per entry inside the loop. A missing one in a later entry
                // throws after earlier searches have already run, and nothing is written to the
                // output.
                long customerId = custList.get(i).getLongValue(CDF_IN_CS_ID);
                if (NullConversion.isNull(customerId)) {
                    throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { CDF_IN_CS_ID });
                }

                // Fresh arrays are built per customer so that criteria from one customer never
                // carry over to the next.
                final String[] pCriteria = new String[CRITERIA_LENGTH];
                final Object[] pValues = new Object[CRITERIA_LENGTH];

                int index = 0;
                // The same customer id is passed twice, once for the hierarchy criterion and once
                // for the IN_CUSTCODE criterion.
                pCriteria[index] = CRITERIA_ALL_HIERARCHY;
                pValues[index] = customerId;
                ++index;
                pCriteria[index] = CRITERIA_IN_CUSTCODE;
                pValues[index] = customerId;
                ++index;

                /**
                 * There are two options how you can use the start_date parameter. 1. The start_date is
                 * given. The deleted assignments are then searched restricted by the given start_date.
                 * 2. The start_date is not given. The deleted assignments are then searched without
                 * any date restriction.
                 */

                // select the deleted assignments restricted by the start date
                if (pIn.isAttributeSet(CDF_IN_START_DATE)) {
                    pCriteria[index] = CRITERIA_DELETED_ASSIGNMENTS_DATE_RESTRICTED;
                    pValues[index] = startDate;
                    index++;
                } else {
                    // select the deleted assignments without any time restriction
                    pCriteria[index] = CRITERIA_DELETED_ASSIGNMENTS_NO_DATE_RESTRICTED;
                    // No value is set here, so this criterion's value slot stays null.
                    ++index;
                }

                // The four branches cover every combination of start and end date being set. The
                // case with both set falls through to the last else.
                if (pIn.isAttributeSet(CDF_IN_START_DATE) && !pIn.isAttributeSet(CDF_IN_END_DATE)) {
                    pCriteria[index] = CRITERIA_START_DATE_RESTRICTED;
                } else if (!pIn.isAttributeSet(CDF_IN_START_DATE) && !pIn.isAttributeSet(CDF_IN_END_DATE)) {
                    pCriteria[index] = CRITERIA_NO_DATE_RESTRICTED;
                } else if (!pIn.isAttributeSet(CDF_IN_START_DATE) && pIn.isAttributeSet(CDF_IN_END_DATE)) {
                    pCriteria[index] = CRITERIA_END_DATE_RESTRICTED;
                } else {
                    pCriteria[index] = CRITERIA_START_END_DATE_RESTRICTED;
                }
                // The pair is always passed as [start, end], whichever criterion was chosen above.
                // An unset date is sent as the null marker.
                final Object[] dateValues = new Object[2];
                dateValues[0] = startDate;
                dateValues[1] = endDate;
                pValues[index] = dateValues;
                ++index;

                // select the assignments by their last (de)activation, restricted by the start date if given
                if (pIn.isAttributeSet(CDF_IN_START_DATE)) {
                    pCriteria[index] = CRITERIA_LAST_IN_DE_ACTIVE_START_DATE_RESTRICTED;
                } else {
                    pCriteria[index] = CRITERIA_LAST_IN_DE_ACTIVE_NO_START_DATE_RESTRICTED;
                }
                // The start date goes in slot 0 and the customer id in slot 2. Slot 1 is left
                // null.
                final Object[] deactFilterValues = new Object[3];
                deactFilterValues[0] = startDate;
                deactFilterValues[2] = customerId;
                pValues[index] = deactFilterValues;
                ++index;

                // add the level criteria as one of the search criteria if present
                if (!NullConversion.isNull(level)) {
                    // Optional criteria are appended after the fixed ones, so the filled slots
                    // stay contiguous from index 0.
                    pCriteria[index] = CRITERIA_LEVEL;
                    pValues[index] = level;
                    index++;
                }

                // add the scope criteria as one of the search criteria if present
                if (!NullConversion.isNull(scope)) {
                    pCriteria[index] = CRITERIA_SCOPE;
                    pValues[index] = scope;
                    index++;
                }

                AttributeList results = searcher.findDistinct(pCriteria, pValues, true);
                if (!results.isEmpty()) {
                    // Results are appended in customer order. Hits that appear for several
                    // customers are not merged here.
                    svlList.addAll(convertSearchResultToSVLObjectList(results, _attListMapping));
                }

                // Only treat result as completely if results from all cs_ids have been verified as
                // complete result
                isSearchComplete &= results.isResultComplete();

            }
        }

        // add search result svlObject list to output
        pOut.setValue(CDF_PROMOTION_ASSIGNMENTS, svlList);
        // False as soon as any single customer's search reported an incomplete result.
        pOut.setValue("SEARCH_IS_COMPLETE", isSearchComplete);
    }

    /**
     * Implementation of the singleton pattern. All requests to create a new instance are actually
     * dispatched to this method.
     * 
     * @return the single instance of this class
     */
    public static LAPromotionAssignmentsSearch getInstance() {
        // The instance is created on the first call. Its constructor registers the command, so
        // registration happens at that point.
        if (_instance == null) {
            synchronized (LAPromotionAssignmentsSearch.class) {
                if (_instance == null) {
                    _instance = new LAPromotionAssignmentsSearch();
                }
            }
        }
        return _instance;
    }

    /**
     * Builds up a list of attribute mappings which are used as input and output fields for the
     * search. It establishes the relation between the BSCS java-field name and the search field
     * name.
     */
    private void initializeAttributeListMapping() {

        // Each mapping uses the same name for the output field and the search field. Ids are
        // mapped as long, codes and texts as string.
        AttributeListMapping attMapp = new AttributeListMapping(CDF_OUT_IN_CS_ID, CDF_OUT_IN_CS_ID, SVLType.SVL_LONG);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_IN_CS_ID_PUB, CDF_OUT_IN_CS_ID_PUB, SVLType.SVL_STRING);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_IN_CUSTCODE, CDF_OUT_IN_CUSTCODE, SVLType.SVL_STRING);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_OWNER_CS_ID, CDF_OUT_OWNER_CS_ID, SVLType.SVL_LONG);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_OWNER_CS_ID_PUB, CDF_OUT_OWNER_CS_ID_PUB, SVLType.SVL_STRING);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_OWNER_CUSTCODE, CDF_OUT_OWNER_CUSTCODE, SVLType.SVL_STRING);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_PROMOTION_PACKAGE_ID, CDF_OUT_PROMOTION_PACKAGE_ID, SVLType.SVL_LONG);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_DESCRIPTION, CDF_OUT_DESCRIPTION, SVLType.SVL_STRING);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_SCOPE, CDF_OUT_SCOPE, SVLType.SVL_STRING);
        _attListMapping.add(attMapp);

        attMapp = new AttributeListMapping(CDF_OUT_LEVEL, CDF_OUT_LEVEL, SVLType.SVL_STRING);
        _attListMapping.add(attMapp);
    }

}
