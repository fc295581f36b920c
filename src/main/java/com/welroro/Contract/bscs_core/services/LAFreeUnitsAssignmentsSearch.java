package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.Contract.bscs_core.FreeUnitsSearcher;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <ul>
 *  <li>
 *  Command:    <b>LA_FREE_UNIT_ASSIGNMENTS.SEARCH</b><br>
 *  Parameters: <b>Standard</b><br>
 *  Call the 'Free Units Assignments Search' API in BSCS
 *  </li>
 * </ul>
 */
public class LAFreeUnitsAssignmentsSearch extends CMSManagementService
      implements DomainServiceAdapter {

   // -------------------------------------------------------------------------
   // constants
   // -------------------------------------------------------------------------

   /**
    * Error code for a wrong value at parameter.
    */
   public static final String RC_INVALID_PARAMETER_VALUE = "CMS.RC2018";

   /** Command name to register for. */
   private static final String COMMAND_NAME =
      "LA_FREE_UNIT_ASSIGNMENTS.SEARCH";

   /** Name to identify the command. */
   private static final String CMD_1_0 = "CMD_1_0";

   /** Default factory to create parameter objects. */
   public static final ExchangeFormatFactory xfactory =
      ExchangeFormatFactory.instance();

   /**
    * Attribute mapping list.
    */
   List<AttributeListMapping> _attListMapping = new ArrayList<AttributeListMapping>();
   /** Length of criteria list in searcher class   */
   private static final int CRITERIA_LENGTH = 12;

   // names of the search criteria passed to the searcher
   public static final String CRITERIA_APPLICATION_METHOD = "APPLICATION_METHOD";
   public static final String CRITERIA_ASSIGNMENT_LEVEL = "ASSIGNMENT_LEVEL";
   public static final String CRITERIA_ALL_HIERARCHY = "ALL_HIERARCHY";
   public static final String CRITERIA_START_END_DATE_RESTRICTED = "START_END_DATE_RESTRICTED";
   public static final String CRITERIA_START_DATE_RESTRICTED = "START_DATE_RESTRICTED";
   public static final String CRITERIA_END_DATE_RESTRICTED = "END_DATE_RESTRICTED";
   public static final String CRITERIA_NO_DATE_RESTRICTED = "NO_DATE_RESTRICTED";
   public static final String CRITERIA_IN_CUSTCODE = "IN_CUSTCODE";
   public static final String CRITERIA_ALREADY_DEACTIVATED_FILTER_DATE_RESTRICTED =
      "ALREADY_DEACTIVATED_FILTER_DATE_RESTRICTED";
   public static final String CRITERIA_ALREADY_DEACTIVATED_FILTER_NO_DATE_RESTRICTED =
      "ALREADY_DEACTIVATED_FILTER_NO_DATE_RESTRICTED";
   public static final String CRITERIA_NO_FUP_CHANGE_DUPLICATES_START_DATE_RESTRICTED =
      "NO_FUP_CHANGE_DUPLICATES_START_DATE_RESTRICTED";
   public static final String CRITERIA_NO_FUP_CHANGE_DUPLICATES_END_DATE_RESTRICTED =
      "NO_FUP_CHANGE_DUPLICATES_END_DATE_RESTRICTED";
   public static final String CRITERIA_NO_FUP_CHANGE_DUPLICATES_START_END_DATE_RESTRICTED =
      "NO_FUP_CHANGE_DUPLICATES_START_END_DATE_RESTRICTED";
   public static final String CRITERIA_NO_FUP_CHANGE_DUPLICATES_NO_DATE_RESTRICTED =
      "NO_FUP_CHANGE_DUPLICATES_NO_DATE_RESTRICTED";

   // -------------------------------------------------------------------------
   // methods
   // -------------------------------------------------------------------------

   /**
    * Singleton constructor.
    */
   protected LAFreeUnitsAssignmentsSearch()
   {
      // Registers this object as the handler for the command and then builds the mapping used to
      // convert search results.
      initialize();
      initializeAttributeListMapping();
   }

   /**
    * Implements the interface to register the command.
    */
   public void initialize()
   {
      // Binds COMMAND_NAME in version CMD_1_0 to this instance.
      registerCommandImplementation(COMMAND_NAME, CMD_1_0, this);
   }

   // -------------------------------------------------------------------------
   // service execution
   // -------------------------------------------------------------------------

   /**
    * Service entry method.
    * @param p_context ServiceContext
    * @param p_commandName name of the command
    * @param p_commandVersion version of the command
    * @param pIn ExchangeFormat input values
    * @param pOut ExchangeFormat output values
    */
   @Override
   public void execute(ServiceContext p_context, String p_commandName,
         String p_commandVersion, SVLObject pIn, SVLObject pOut)
   {
      //
      // Check the parameter of the command
      //

      // customer list
      SVLObjectList custList = pIn.getSVLObjectList(CDF_IN_CUSTOMERS);
      // An empty customer list is rejected before any search, naming the parameter in the error.
      if (custList.isEmpty()) {
         throw new ComponentException("CMS.RC2000", new Object[] {
               CDF_IN_CUSTOMERS });
      }
      // assignment level
      String assignLevel = pIn.getStringValue(CDF_IN_FUP_ASS_LEVEL);
      if (!NullConversion.isNull(assignLevel)) {
         // Rejects the value if it contains any ASCII letter or digit other than P, L or C in
         // either case, because the class is "not P, L or C" intersected with all letters and
         // digits except c, l and p. For example, "PL" and "P-" pass, while "PX" and "P1" fail.
         Pattern p = Pattern.compile("[[^PLC]&&[abd-km-oq-zABD-KM-OQ-Z0-9]]");
         Matcher m = p.matcher(assignLevel);
         if (m.find()) {
            throw new ComponentException(RC_INVALID_PARAMETER_VALUE,
                  new Object[] { "Assignment Level" });
         }
      }
      // Application method
      String appMethod = pIn.getStringValue(CDF_IN_FUP_APP_METHOD);
      if (!NullConversion.isNull(appMethod)) {
         // Same check for the application method, where B, M and R in either case are the allowed
         // letters. For example, "BR" passes and "BX" fails.
         Pattern p = Pattern.compile("[[^BMR]&&[ac-ln-qs-zAC-LN-QS-Z0-9]]");
         Matcher m = p.matcher(appMethod);
         if (m.find()) {
            throw new ComponentException(RC_INVALID_PARAMETER_VALUE,
                  new Object[] { "Application Method" });
         }
      }
      // Unset dates keep the null marker so the isNull checks below can tell whether a bound was
      // given.
      Date startDate = NullConversion.DATE_NULL_VALUE;
      Date endDate = NullConversion.DATE_NULL_VALUE;
      if (pIn.isAttributeSet(CDF_IN_START_DATE)) {
         startDate =
            pIn.getDateTimeValue(CDF_IN_START_DATE).getDateTime();
      }
      if (pIn.isAttributeSet(CDF_IN_END_DATE)) {
         endDate =
            pIn.getDateTimeValue(CDF_IN_END_DATE).getDateTime();
      }
      //
      // Search for the assignments
      //
      SVLObjectList svlList = xfactory.createSVLObjectList();
      // Stays true if the search is skipped. If both dates are given and the start is not before
      // the end, the output is an empty list marked complete and no customer is checked.
      boolean isSearchComplete = true;
      // search for free unit assignments, if start date is before end date or
      // if no dates are given
      if (startDate.before(endDate)
            || NullConversion.isNull(startDate)
            || NullConversion.isNull(endDate)) {
         // The searcher is fetched once and reused for every customer in the list.
         Searcher searcher = FreeUnitsSearcher.getInstance();
         for (int i = 0; i < custList.size(); i++) {
            long customerId = custList.get(i).getLongValue(CDF_IN_CS_ID);
            // A customer without an id aborts the whole call, even if earlier customers were
            // already searched. No output is set in that case.
            if (NullConversion.isNull(customerId)) {
               throw new ComponentException("CMS.RC2000", new Object[] {
                     CDF_IN_CS_ID });
            }

            // Slots are filled in order and index tracks the next free one. At most seven are
            // used, and the remaining entries stay null.
            String[] pCriteria = new String[CRITERIA_LENGTH];
            Object[] pValues = new Object[CRITERIA_LENGTH];
            // Criteria 1 (in searcher class)
            int index = 0;
            pCriteria[index] = CRITERIA_ALL_HIERARCHY;
            // The same customer id is passed for both the hierarchy and the custcode criterion.
            pValues[index] = customerId;
            // Criteria 2 (in searcher class)
            ++index;
            pCriteria[index] = CRITERIA_IN_CUSTCODE;
            pValues[index] = customerId;
            // Criteria 3 (in searcher class)
            ++index;
            // The criterion depends only on which date attributes are set, not on their values.
            // The array below always carries both dates, and an unset bound holds the null marker.
            if (pIn.isAttributeSet(CDF_IN_START_DATE)
                  && !pIn.isAttributeSet(CDF_IN_END_DATE)) {
               pCriteria[index] = CRITERIA_START_DATE_RESTRICTED;
            } else if (!pIn.isAttributeSet(CDF_IN_START_DATE)
                  && !pIn.isAttributeSet(CDF_IN_END_DATE)) {
               pCriteria[index] = CRITERIA_NO_DATE_RESTRICTED;
            } else if (!pIn.isAttributeSet(CDF_IN_START_DATE)
                  && pIn.isAttributeSet(CDF_IN_END_DATE)) {
               pCriteria[index] = CRITERIA_END_DATE_RESTRICTED;
            } else {
               pCriteria[index] =
                  CRITERIA_START_END_DATE_RESTRICTED;
            }
            Object[] dateValues = new Object[2];
            dateValues[0] = startDate;
            dateValues[1] = endDate;
            pValues[index] = dateValues;
            // Criteria 4 (in searcher class)
            ++index;
            // The deactivation filter depends only on whether a start date was given.
            if (pIn.isAttributeSet(CDF_IN_START_DATE)) {
               pCriteria[index] =
                  CRITERIA_ALREADY_DEACTIVATED_FILTER_DATE_RESTRICTED;
            } else {
               pCriteria[index] =
                  CRITERIA_ALREADY_DEACTIVATED_FILTER_NO_DATE_RESTRICTED;
            }
            // Only the start date and the customer id are set. The middle entry stays null.
            Object[] deactFilterValues = new Object[3];
            deactFilterValues[0] = startDate;
            deactFilterValues[2] = customerId;
            pValues[index] = deactFilterValues;
            // Criteria 5 (in searcher class)
            ++index;
            // This covers the same four date cases as criterion 3, tested in a different order.
            if (pIn.isAttributeSet(CDF_IN_START_DATE)
                  && !pIn.isAttributeSet(CDF_IN_END_DATE)) {
               pCriteria[index] =
                  CRITERIA_NO_FUP_CHANGE_DUPLICATES_START_DATE_RESTRICTED;
            } else if (!pIn.isAttributeSet(CDF_IN_START_DATE)
                  && pIn.isAttributeSet(CDF_IN_END_DATE)) {
               pCriteria[index] =
                  CRITERIA_NO_FUP_CHANGE_DUPLICATES_END_DATE_RESTRICTED;
            } else if (!pIn.isAttributeSet(CDF_IN_START_DATE)
                  && !pIn.isAttributeSet(CDF_IN_END_DATE)) {
               pCriteria[index] =
                  CRITERIA_NO_FUP_CHANGE_DUPLICATES_NO_DATE_RESTRICTED;
            } else {
               pCriteria[index] =
                  CRITERIA_NO_FUP_CHANGE_DUPLICATES_START_END_DATE_RESTRICTED;
            }
            Object[] fupDuplFilterValues = new Object[3];
            fupDuplFilterValues[0] = startDate;
            fupDuplFilterValues[1] = endDate;
            fupDuplFilterValues[2] = customerId;
            pValues[index] = fupDuplFilterValues;

            // Criteria 6 (in searcher class, only if needed)
            ++index;
            // The index advances only when this criterion is added, so the application method
            // moves into this slot when no assignment level is given.
            if (!NullConversion.isNull(assignLevel)) {
               pCriteria[index] = CRITERIA_ASSIGNMENT_LEVEL;
               // Each character becomes its own value, for example "PL" becomes ['P', 'L'].
               List<Character> valueList = new ArrayList<Character>();
               char[] cs = assignLevel.toCharArray();
               for (char c: cs) {
                  valueList.add(c);
               }
               pValues[index] = valueList;
               ++index;
            }

            // Criteria 7 (in searcher class, only if needed)
            if (!NullConversion.isNull(appMethod)) {
               pCriteria[index] =
                  CRITERIA_APPLICATION_METHOD;
               List<Character> valueList = new ArrayList<Character>();
               char[] cs = appMethod.toCharArray();
               for (char c: cs) {
                  valueList.add(c);
               }
               pValues[index] = valueList;
               ++index;
            }
            AttributeList results =
               searcher.findDistinct(pCriteria, pValues, true);
            // Empty results are not converted, but their completeness flag is still combined
            // below.
            if (!results.isEmpty()) {
               // Results from all customers are appended to one output list in input order.
               svlList.addAll(convertSearchResultToSVLObjectList(results, _attListMapping));
            }
            // The overall flag is true only if every customer's result is complete. The
            // non-short-circuit & always evaluates isResultComplete for this customer.
            isSearchComplete = isSearchComplete & results.isResultComplete();
         }
      }
      //
      // Set the result
      //
      pOut.setValue(CDF_OUT_ASSIGNMENTS, svlList);
      // This flag is set on every path that reaches here, including when the search was skipped.
      pOut.setValue("SEARCH_IS_COMPLETE", isSearchComplete);
   }

   /**
    * Creates the instance on first call and returns the same one afterwards.
    */
   public static LAFreeUnitsAssignmentsSearch getInstance()
   {
      if (_instance == null) {
         _instance = new LAFreeUnitsAssignmentsSearch();
      }
      return _instance;
   }

   // -------------------------------------------------------------------------
   // member variables
   // -------------------------------------------------------------------------

   /** Singleton instance of itself.  */
   protected volatile static LAFreeUnitsAssignmentsSearch _instance = null;

   // -------------------------------------------------------------------------
   // names for input CDF parameters
   /** Name for the CDF entry for input: customer. */
   private static final String CDF_IN_CS_ID = "CS_ID";
   /** Name for the CDF entry to pass a list with the customers. */
   private static final String CDF_IN_CUSTOMERS = "CUSTOMERS";
   /** Name for the CDF entry for input: Assignment Level. */
   private static final String CDF_IN_FUP_ASS_LEVEL = "FUP_ASS_LEVEL";
   /** Name for the CDF entry for input: Application Method. */
   private static final String CDF_IN_FUP_APP_METHOD = "FUP_APP_METHOD";
   /** Name for the CDF entry for input: Start Date. */
   private static final String CDF_IN_START_DATE = "START_DATE";
   /** Name for the CDF entry for input: End Date. */
   private static final String CDF_IN_END_DATE = "END_DATE";
   // names for output CDF parameters
   /** Name for output CDF paramater: free unit assignments. */
   private static final String CDF_OUT_ASSIGNMENTS = "FREE_UNIT_ASSIGNMENTS";
   /** Name for the CDF entry: customer id. */
   private static final String CDF_OUT_IN_CS_ID = "IN_CS_ID";
   /** Name for the CDF entry: customer id Public. */
   private static final String CDF_OUT_CS_ID_PUB = "IN_CS_ID_PUB";
   /** Name for the CDF entry: customer id. */
   private static final String CDF_OUT_OWNER_CS_ID = "OWNER_CS_ID";
   /** Name for the CDF entry: customer id Public. */
   private static final String CDF_OUT_OWNER_CS_ID_PUB = "OWNER_CS_ID_PUB";
   /** Name for the CDF entry: Owner Custcode. */
   private static final String CDF_OUT_OWNER_CUSTCODE = "OWNER_CUSTCODE";
   /** Name for the CDF entry: Customer Custcode. */
   private static final String CDF_OUT_IN_CUSTCODE = "IN_CUSTCODE";
   /** Name for the CDF entry: Free Units package id. */
   private static final String CDF_OUT_FREE_UNITS_PACKAGE_ID =
      "FREE_UNITS_PACKAGE_ID";
   /** Name for the CDF entry: Free Units package Description. */
   private static final String CDF_OUT_DESCRIPTION = "DESCRIPTION";
   /** Name for the CDF entry: Free Units package Short Description. */
   private static final String CDF_OUT_SHORT_DESCRIPTION =
      "SHORT_DESCRIPTION";
   /** Name for the CDF entry: Application_Method */
   private static final String CDF_OUT_APPLICATION_METHOD =
      "APPLICATION_METHOD";
   /** Name for the CDF entry: Assignment Level */
   private static final String CDF_OUT_ASSIGNMENT_LEVEL = "ASSIGNMENT_LEVEL";

   /**
    * Initialize attribute list mapping array for search results.
    */
   private void initializeAttributeListMapping()
   {
      // Maps each search result attribute to its output name and type. Only attributes listed here
      // are converted into the output list.
      AttributeListMapping attMapp = null;
      attMapp =
         new AttributeListMapping("IN_CS_ID",
               CDF_OUT_IN_CS_ID, SVLType.SVL_LONG);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping("OWNER_CS_ID",
                  CDF_OUT_OWNER_CS_ID, SVLType.SVL_LONG);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping("OWNER_CS_ID_PUB",
                  CDF_OUT_OWNER_CS_ID_PUB, SVLType.SVL_STRING);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping(
                  "OWNER_CUSTCODE",
                  CDF_OUT_OWNER_CUSTCODE, SVLType.SVL_STRING);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping(
                  "IN_CUSTCODE",
                  CDF_OUT_IN_CUSTCODE, SVLType.SVL_STRING);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping(
                  "FREE_UNITS_PACKAGE_ID",
                  CDF_OUT_FREE_UNITS_PACKAGE_ID, SVLType.SVL_LONG);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping(
                  "DESCRIPTION",
                  CDF_OUT_DESCRIPTION, SVLType.SVL_STRING);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping(
                  "IN_CS_ID_PUB",
                  CDF_OUT_CS_ID_PUB, SVLType.SVL_STRING);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping(
                  "SHORT_DESCRIPTION",
                  CDF_OUT_SHORT_DESCRIPTION, SVLType.SVL_STRING);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping(
                  "APPLICATION_METHOD",
                  CDF_OUT_APPLICATION_METHOD, SVLType.SVL_STRING);
      _attListMapping.add(attMapp);
      attMapp =
            new AttributeListMapping(
                  "ASSIGNMENT_LEVEL",
                  CDF_OUT_ASSIGNMENT_LEVEL, SVLType.SVL_STRING);
      _attListMapping.add(attMapp);
   }
}
