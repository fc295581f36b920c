/*
 * Serves the USAGE_DATA_RECORDS.READ command. execute first checks an optional reason, then turns
 * each known input attribute into a search value held in a parallel array. It resolves the
 * contract and customer, and asks CDRAdministrator either for records matching the criteria or for
 * the single records behind a summary. fillOutput then maps each record's dotted-key attributes
 * onto named output attributes, looking up descriptions, names, currency codes, device numbers and
 * invoice numbers on the way. getInstance hands out one lazily built instance, and that instance's
 * rate-type description cache is shared by every call it serves.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.DataDomain;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.external.SimpleProductHandleI;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.TechnologyResourceConfigurationI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.UsageData.bscs_core.CDRAdministrator;
import com.welroro.UsageData.bscs_core.TariffTimes;
import com.welroro.UsageData.bscs_core.TariffZone;
import com.welroro.UsageData.bscs_core.UDSElement;
import com.welroro.UsageData.bscs_core.UsageDataCallType;
import com.welroro.UsageData.bscs_core.external.TariffTimesI;
import com.welroro.UsageData.bscs_core.external.TariffZoneI;
import com.welroro.ccb.common.DoubleKeyMap;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * The class implements Usage Data Records Read Command.
 *
 */
public class UsageDataRecordsRead extends CMSManagementService implements DomainServiceAdapter
{
    /**
     * RC's
     */
    private static final String RC_PROTECTION_LICENSE_REQUIRED = "FUNC_FRMWK_SRV.id1106";

    /**
     * Target state a reason must carry to be accepted by setReasonAndComments; a reason with any
     * other target state raises INVALID_REASON.
     */
    private static final char USAGE_DATA_RECORDS_REASON_STATUS = 'u';
    /**
     * Error code raised with the reason ID and its description when the reason's target state
     * differs from USAGE_DATA_RECORDS_REASON_STATUS.
     */
    private static final String INVALID_REASON = "CMS.TaskManagement.Reason.Invalid";
    /**
     * Error code handed to the domain lookup, used when no reason exists for the given RS_CODE.
     */
    private static final String REASON_NOT_FOUND = "CMS.RC6738";

    /**
     * global instance
     */
    protected static volatile UsageDataRecordsRead _instance = null;
    /**
     * Command name under which initialize registers this instance once for each of the four
     * supported version keys.
     */
    public static final String COMMAND_NAME = "USAGE_DATA_RECORDS.READ";
    /**
     * Version key registered next to CMD_3_0, CMD_4_0 and CMD_5_0; its fifth character is '4', so
     * fillOutput treats it like version 4 and above.
     */
    protected static final String CMD_4_0_WAT_1 = "CMD_4_0_WAT_1";

    /**
     * Group prefixes for dotted record keys: String.valueOf(36) gives "36", and the constants
     * below append '.' and a member number to these prefixes.
     */
    protected static final String UDR_RECORD_IDENTIFICATION = String.valueOf(36);
    protected static final String UDR_RERATE_INFO = String.valueOf(441);
    protected static final String UDR_AGGR_INFO = String.valueOf(487);
    protected static final String UDR_RECORD_TYPE = String.valueOf(381);
    protected static final String UDR_SUM_REF = String.valueOf(493);
    protected static final String UDR_ENTRY_DATE = String.valueOf(55);

    /**
     * Full record keys read by fillOutput. Because the left operand is already a String, the char
     * '.' and the int are appended as text, so "36" + '.' + 730 yields "36.730", the same form as
     * the literal keys such as "36.62" used further down.
     */
    protected static final String UDR_RERATE_SEQNO = UDR_RECORD_IDENTIFICATION + '.' + 730;
    protected static final String UDR_RERATE_RECORD_TYPE = UDR_RERATE_INFO + '.' + 729;
    protected static final String UDR_RERATE_REASON_ID = UDR_RERATE_INFO + '.' + 728;
    protected static final String UDR_SUMMARY_ID = UDR_AGGR_INFO + '.' + 789;
    protected static final String UDR_SUMMARY_IND = UDR_RECORD_TYPE + '.' + 793;
    protected static final String UDR_RECORD_CATEGORY = UDR_RECORD_TYPE + '.' + 792;
    protected static final String UDR_ENTRY_DATE_TIMESTAMP = UDR_ENTRY_DATE + '.' + 1;
    protected static final String UDR_AGGR_PURPOSE = UDR_AGGR_INFO + '.' + 790;
    protected static final String UDR_AGGR_RECORD_COUNTER = UDR_AGGR_INFO + '.' + 454;
    protected static final String UDR_AGGR_SINGLE_ID = UDR_SUM_REF + '.' + 797;
    protected static final String UDR_APPLIED_AGGR_PACKAGE_ID = UDR_AGGR_INFO + '.' + 785;
    protected static final String UDR_APPLIED_AGGR_PACKAGE_PKEY = UDR_AGGR_INFO + '.' + 786;

    /**
     * Older records flag a summary by call type 10 rather than by a summary indicator, so
     * fillOutput also reports call type 10 as a summary.
     */
    protected static final long OLD_SUMMARY_IND = 10L;
    /**
     * Follow-up call type values that older records use in place of an aggregation purpose;
     * fillOutput maps 10 to 'B' and 11 to 'R'.
     */
    protected static final long OLD_AGGREGATION_PURPOSE_BILLING = 10L;
    protected static final long OLD_AGGREGATION_PURPOSE_RECONCILIATION = 11L;

    // Marks an undefined last billing date
    protected static final long LAST_BILLING_DATE_UNDEFINED = -1L;

    /**
     * Attribute names shared by input and output, used by setReasonAndComments and
     * protectionParametersMustNotBeUsed.
     */
    private static final String COMMENT = "COMMENT";
    private static final String RS_CODE = "RS_CODE";
    private static final String RS_SDES = "RS_SDES";

    /**
     * Caching the description of each rate type id used for better performance
     */
    private final Map<Long, String> _rateTypeDesc = Collections.synchronizedMap(new HashMap<Long, String>());

    /**
     * Calls initialize, so each instance built here is passed to registerCommandImplementation for
     * all four versions; getInstance keeps the normal path to a single instance.
     */
    public UsageDataRecordsRead()
    {
        super();
        initialize();
    }

    /**
     * Executes the business logic of the command USAGE_DATA_RECORDS.READ.
     * The command delivers all cdr's of an account or subaccount or single dn wich fullfill the search criteria specified
     * by the command parameter.
     * If the command is called to read the originating records of a previously read aggregation record, the attribute <code>SUMMARY_ID</code> has to be used.
     *
     * @param pContext
     * @param pCommandName
     * @param pCommandVersion
     * @param pIn              Input parameter of the java-method
     * @param pOut             Output parameter of the java-method
     * @throws ComponentException
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pIn, SVLObject pOut)
            throws ComponentException
    {
        // The returned value is discarded; the call is made for the check it performs on
        // SEARCH_LIMIT, whose value the attribute loop below reads again.
        getMandatoryIntValue("SEARCH_LIMIT", pIn);

        // Runs before any search, so a reason or license problem ends the call before usage data
        // is read; when licensed it also writes RS_CODE, RS_SDES and COMMENT into pOut.
        setReasonAndComments(pIn, pOut);

        ContractI lContract = null;
        OrgNodeI lCustomer = null;

        // Long.MIN_VALUE marks that SUMMARY_ID was not supplied and selects the criteria search
        // below; any supplied value selects the summary path or the empty result instead.
        long vSummaryId = Long.MIN_VALUE;
        int searchLimit = 0;

        // get and Store all the other attributes
        String[] vAttributeNames = pIn.getAttributeNames();
        // Parallel to vAttributeNames: index i holds the converted search value for name i. Names
        // not matched by any branch keep null, as do date attributes whose value is null.
        Object[] vAttributeValues = new Object[vAttributeNames.length];
        for (int i = 0; i < vAttributeNames.length; i++) {
            if ("START_FROM_DATE".equals(vAttributeNames[i])) {
                SVLDateTime vDate = getDateTimeValue("START_FROM_DATE", pIn);
                if (vDate != null) {
                    // Start dates are shifted to UTC and rendered in the UDR date format before
                    // being passed as criteria; BILL_DATE below is passed as a raw time value
                    // without that conversion.
                    Date lFromDate = ServerTime.convertToUTC(vDate.getDateTime());
                    vAttributeValues[i] = CDRAdministrator.formatAsUDRDate(lFromDate);
                }
            } else if ("START_TO_DATE".equals(vAttributeNames[i])) {
                SVLDateTime vDate = getDateTimeValue("START_TO_DATE", pIn);
                if (vDate != null) {
                    Date lToDate = ServerTime.convertToUTC(vDate.getDateTime());
                    vAttributeValues[i] = CDRAdministrator.formatAsUDRDate(lToDate);
                }
            } else if ("BILL_DATE".equals(vAttributeNames[i])) {
                SVLDateTime vDate = getDateTimeValue("BILL_DATE", pIn);
                if (vDate != null) {
                    // The getTime value of the SVLDateTime is stored as is, with no UTC shift and
                    // no UDR formatting.
                    vAttributeValues[i] = vDate.getTime();
                }
            } else if ("CS_ID".equals(vAttributeNames[i])) {
                // The customer is resolved here before the null check on CS_ID; whenever this
                // leaves lCustomer set, the fallback after the loop is skipped.
                lCustomer = getCustomer(pContext, pIn);

                // ID criteria are passed as decimal strings; a null CS_ID stays null in the array.
                if (!NullConversion.isNull(pIn.getLongValue("CS_ID"))) {
                    vAttributeValues[i] = Long.toString(pIn.getLongValue("CS_ID"));
                } else {
                    vAttributeValues[i] = null;
                }
            } else if ("CO_ID".equals(vAttributeNames[i])) {
                if (!NullConversion.isNull(pIn.getLongValue("CO_ID"))) {
                    // The contract is loaded only for a non-null CO_ID; it is reused after the
                    // loop to find the customer and is passed as the contract argument of the
                    // criteria search.
                    lContract = getContract(pContext, pIn);
                    Contract contract = (Contract) lContract;

                    // The contract must be relevant for at least one of rating, reconciliation or
                    // credit memo; when all three flags are false the call fails naming the
                    // contract's public key.
                    if ((!contract.getContractType().isRatingRelevant())    &&
                            (!contract.getContractType().isReconciliationRelevant()) &&
                            (!contract.getContractType().isCreditMemoRelevant())) {
                        throw new ComponentException("CMS.UsageData.NotRatingReconciliationCreditMemoRelevantContract",
                                new Object[]{lContract.getPublicKeyI()});
                    }
                    // Stored only after the relevance check has passed.
                    vAttributeValues[i] = Long.toString(pIn.getLongValue("CO_ID"));
                } else {
                    vAttributeValues[i] = null;
                }
            } else if ("DEALER_ID".equals(vAttributeNames[i])) {
                long lDealerId = pIn.getLongValue("DEALER_ID");

                // handle empty string:
                if (!NullConversion.isNull(lDealerId)) {
                    // A null dealer ID becomes an empty string rather than null, unlike CS_ID and
                    // CO_ID.
                    vAttributeValues[i] = String.valueOf(lDealerId);
                } else {
                    vAttributeValues[i] = "";
                }
            } else if ("BILL_IND".equals(vAttributeNames[i])) {
                int billInd = pIn.getIntValue("BILL_IND");
                // Only 0, 1 and 2 are accepted; for example 3 or -1 raises CMS.RC2018 naming
                // BILL_IND.
                if ((billInd < 0) || (billInd > 2)) {
                    throw new ComponentException("CMS.RC2018", new Object[]{"BILL_IND"});
                }
                vAttributeValues[i] = billInd;
            } else if ("CALLINGPARTY".equals(vAttributeNames[i])) {
                vAttributeValues[i] = pIn.getStringValue("CALLINGPARTY");
            } else if ("CALLEDPARTY".equals(vAttributeNames[i])) {
                vAttributeValues[i] = pIn.getStringValue("CALLEDPARTY");
            } else if ("SEARCH_LIMIT".equals(vAttributeNames[i])) {
                // Kept in a local because the summary path passes it to findSingleCDRs, which does
                // not receive the attribute arrays.
                searchLimit = pIn.getIntValue("SEARCH_LIMIT");
                vAttributeValues[i] = searchLimit;
            } else if ("CALL_TYPE".equals(vAttributeNames[i])) {
                long callType = pIn.getLongValue("CALL_TYPE");
                // The call type must exist as a UsageDataCallType, otherwise the lookup fails with
                // the invalid call type code; the stored criterion is the found object's ID as a
                // string.
                UsageDataCallType usageDataCallType = getAbstractDomainObjectIByID(UsageDataCallType.class,
                        callType, "CMS.UsageData.CallType.Invalid");
                vAttributeValues[i] = String.valueOf(usageDataCallType.getIDI());
            } else if ("SNCODE".equals(vAttributeNames[i])) {
                // SNCODE, CDR_ID and CDR_SUB_ID are passed as decimal strings of their long
                // values.
                vAttributeValues[i] = String.valueOf(pIn.getLongValue("SNCODE"));
            } else if ("DESTINATION".equals(vAttributeNames[i])) {
                vAttributeValues[i] = String.valueOf(pIn.getStringValue("DESTINATION"));
            } else if ("DISCOUNTED".equals(vAttributeNames[i])) {
                vAttributeValues[i] = pIn.getBooleanValue("DISCOUNTED");
            } else if ("CDR_ID".equals(vAttributeNames[i])) {
                vAttributeValues[i] = String.valueOf(pIn.getLongValue("CDR_ID"));
            } else if ("BOP_ALTERNATIVE_IND".equals(vAttributeNames[i])) {
                // The criterion is the string "1" for true and the literal string "NULL" for
                // false, not a Java null.
                vAttributeValues[i] = pIn.getBooleanValue("BOP_ALTERNATIVE_IND") ? "1" : "NULL";
            } else if ("RERATEABLE_ONLY".equals(vAttributeNames[i])) {
                // RERATEABLE_ONLY goes in as a Boolean and RERATE_SEQNO as an Integer, so the
                // criteria array mixes value types by attribute and its reader must expect each
                // one.
                vAttributeValues[i] = pIn.getBooleanValue(vAttributeNames[i]);
            } else if ("CDR_SUB_ID".equals(vAttributeNames[i])) {
                vAttributeValues[i] = String.valueOf(pIn.getLongValue(vAttributeNames[i]));
            } else if ("RERATE_SEQNO".equals(vAttributeNames[i])) {
                vAttributeValues[i] = pIn.getIntValue(vAttributeNames[i]);
            } else if ("SUMMARY_ID".equals(vAttributeNames[i])) {
                // Remembered for the branch after the loop; it is also stored as a string
                // criterion, though only the criteria search receives the arrays.
                vSummaryId = pIn.getLongValue("SUMMARY_ID");
                vAttributeValues[i] = String.valueOf(vSummaryId);
            } else if ("SCOPE".equals(vAttributeNames[i])) {
                char scope = pIn.getCharValue("SCOPE");

                // SCOPE must be 'S', 'I' or 'B'; the accepted value is stored as a Character,
                // whereas AGGR_PURPOSE below is stored as a one-letter String.
                if ((scope != 'S')
                        && (scope != 'I')
                        && (scope != 'B')) {
                    throw new ComponentException(
                            "CMS.RC2018", new Object[]{"SCOPE"});
                }
                vAttributeValues[i] = scope;
            } else if ("AGGR_PURPOSE".equals(vAttributeNames[i])) {
                char purpose = pIn.getCharValue("AGGR_PURPOSE");

                // AGGR_PURPOSE accepts 'B', 'R' or 'X'; for example 'Y' raises CMS.RC2018 naming
                // AGGR_PURPOSE.
                if ((purpose != 'B') && (purpose != 'R')
                        && (purpose != 'X')) {
                    throw new ComponentException(
                            "CMS.RC2018", new Object[]{"AGGR_PURPOSE"});
                }
                vAttributeValues[i] = String.valueOf(purpose);
            } else if ("SA_ID".equals(vAttributeNames[i])) {
                // SA_ID is passed through unchanged as a string.
                vAttributeValues[i] =  pIn.getStringValue("SA_ID");
            }
        }

        // Determine the customer from CS_ID or from the contract
        if (lCustomer == null) {
            // Fallback order: an explicit CS_ID, then the contract already loaded in the loop,
            // then a contract loaded now from CO_ID; with none of them the call fails reporting
            // CS_ID as missing. fillOutput later reads the bill specification from this customer.
            if (!NullConversion.isNull(pIn.getLongValue("CS_ID"))) {
                lCustomer = getCustomer(pContext, pIn);
            } else if (lContract != null) {
                lCustomer = lContract.getContractHolderI();
            } else if (!NullConversion.isNull(pIn.getLongValue("CO_ID"))) {
                // BSCS may identify a customer using its contract...
                lContract = getContract(pContext, pIn);
                lCustomer = lContract.getContractHolderI();
            } else {
                throw new ComponentException(
                        "CMS.RC2000", new Object[]{"CS_ID"});
            }
        }

        CDRAdministrator vCDRAdmin = CDRAdministrator.getInstance();

        SVLObjectList l_cdrs;
        // One-element array used as an out-parameter: the administrator methods write element 0,
        // and it is returned to the caller as SEARCH_IS_COMPLETE.
        boolean[] isSearchComplete = new boolean[1];

        // A positive SUMMARY_ID reads the single records assigned to that summary record.
        boolean considerReratingChain = true;

        // Three cases by SUMMARY_ID. A positive value reads the records behind that summary, up to
        // searchLimit. Long.MIN_VALUE, meaning not supplied, runs the criteria search. Any other
        // value, for example 0 or -5, yields an empty list marked complete without any query.
        if (vSummaryId > 0) {
            l_cdrs = vCDRAdmin.findSingleCDRs(vSummaryId, searchLimit, isSearchComplete);
        } else if (vSummaryId == Long.MIN_VALUE) {
            // Call the CDRAdministrator with input data
            l_cdrs = vCDRAdmin.findCDRsForCriteria(lContract, lCustomer, vAttributeNames,
                    vAttributeValues, considerReratingChain, isSearchComplete);
        } else {
            // non-positive SUMMARY_ID: nothing to read
            l_cdrs = xfactory.createSVLObjectList();
            isSearchComplete[0] = true;
        }

        // iterate through the result and create the output SVLObjectList.
        SVLObjectList lOutList = xfactory.createSVLObjectList();
        // OUTPUT and SEARCH_IS_COMPLETE are set even when nothing was found, so callers receive an
        // empty list rather than a missing attribute.
        pOut.setValue("OUTPUT", lOutList);
        pOut.setValue("SEARCH_IS_COMPLETE", isSearchComplete[0]);
        if (!l_cdrs.isEmpty()) {
            // SERVICE_CALL_ID comes from the service context map and is copied into every output
            // record; the cast throws ClassCastException if the map holds a non-Integer under that
            // key.
            Integer lServiceCallId = (Integer) pContext.getMap().get("SERVICE_CALL_ID");
            // fillOutput runs only for a non-empty result, so an empty search never reads the
            // customer's bill specification.
            fillOutput(pCommandVersion, l_cdrs, lOutList, lServiceCallId, lCustomer);
        }
    }

    /**
     * Without the customer and contract protection license the protection inputs are forbidden.
     * With it, RS_CODE and COMMENT become mandatory, the reason is validated, and RS_CODE, the
     * reason's short description and the comment are echoed into pOut.
     */
    protected void setReasonAndComments(SVLObject pIn, SVLObject pOut)
    {
        if (!LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{
                LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING})) {
            protectionParametersMustNotBeUsed(pIn);
        } else {
            // Mandatory only under the license; a missing value fails here, before any reason
            // lookup.
            long reasonId = getMandatoryLongValue(RS_CODE, pIn);

            ReasonI reason = getAbstractDomainObjectIByID(Reason.class, reasonId, REASON_NOT_FOUND);
            // The reason's target state must be 'u'; a reason for any other state fails with its
            // ID and description.
            if (USAGE_DATA_RECORDS_REASON_STATUS != reason.getTargetStateI()) {
                throw new ComponentException(INVALID_REASON, new Object[]{Long.valueOf(reasonId), reason.getDescriptionI()});
            }

            pOut.setValue(RS_CODE, reasonId);
            pOut.setValue(RS_SDES, reason.getShortDescriptionI());
            pOut.setValue(COMMENT, getMandatoryStringValue(COMMENT, pIn));
        }
    }

    /**
     * Rejects an input that sets RS_CODE or COMMENT while the license is absent, naming the
     * attribute and the required license feature in the error.
     */
    protected void protectionParametersMustNotBeUsed(SVLObject pIn)
    {
        if (pIn.isAttributeSet(RS_CODE)) {
            throw new ComponentException(RC_PROTECTION_LICENSE_REQUIRED,
                    new Object[]{"RS_CODE or RS_SDES", LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING});
        }
        if (pIn.isAttributeSet(COMMENT)) {
            throw new ComponentException(RC_PROTECTION_LICENSE_REQUIRED,
                    new Object[]{COMMENT, LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING});
        }
    }

    /**
     * Builds one output record per input record in the same order, numbering them from 1 in COUNT.
     * Per call it keeps the customer's last bill cycle date and call select mode, a cache of
     * invoice numbers keyed by customer and entry date, and a cache of device numbers keyed by
     * market, port and contract, so a repeated key costs one query.
     */
    protected void fillOutput(String pCommandVersion, SVLObjectList svlObjArr, SVLObjectList lOutList, Integer lServiceCallId,
                              OrgNodeI pCustomer)
    {
        long lCashFlowDirection;
        double lFloatValue;
        long lRfaCurr;
        long lVal;

        CDRAdministrator vCDRAdmin = CDRAdministrator.getInstance();

        long count = 1L;
        // Track the CDR ID of the previous record and the invoice number state for that CDR ID;
        // both start at Long.MIN_VALUE.
        long lastCDRID = Long.MIN_VALUE;
        long lastInvoiceNo = Long.MIN_VALUE;

        // Read once per call; fillOutput therefore needs a non-null customer that has a customer
        // account and a bill specification.
        long lastBillingDate = pCustomer.getCustomerAccountI().getBillSpecificationI().getLastBillCycleDateI();
        // Entry-date mode is the default; the mode only matters when lastBillingDate is positive,
        // because otherwise no record is marked billed.
        boolean isEntryDateMode = true;
        if (lastBillingDate > 0) {
            // The last bill date is converted to a Timestamp so that the bill cycle valid at that
            // moment can be selected.
            Timestamp lastBillDate = CAASTimeConverter.toTimestamp(lastBillingDate);
            BillCycleI bc = pCustomer.getCustomerAccountI().getBillSpecificationI().getBillCycleI(lastBillDate);
            // Call select mode 'E' compares each record's entry date with the last bill date; any
            // other mode compares its call start date.
            isEntryDateMode = (bc.getCallSelectMode() == 'E');
        }

        // Per-call caches: invoice numbers by (customer ID, entry date), and device numbers by
        // market ID and then by (port ID, contract ID).
        DoubleKeyMap<Long, SVLDateTime, Long> invoiceNoMap = new DoubleKeyMap<>(5, 0.75f);
        Map<Long, DoubleKeyMap<Long, Long, String>> deviceNumMarketMap = new HashMap<>();

        // The size is read once; the loop never changes the input list.
        for (int i = 0, lSize = svlObjArr.size(); i < lSize; i++) {
            SVLObject vCurrentSVL = svlObjArr.get(i);

            //create new output svl-object and put necessary values in it
            SVLObject vNewSVL = xfactory.createSVLObject();
            lOutList.add(vNewSVL);

            vNewSVL.setValue("COUNT", count);
            count++;
            vNewSVL.setValue("SERVICE_CALL_ID", lServiceCallId);

            vNewSVL.setValue("UDR_ID", vCurrentSVL.getIntValue("UDR_ID"));
            vNewSVL.setValue("UDR_BASEPART_ID", vCurrentSVL.getLongValue("76.102"));
            vNewSVL.setValue("UDR_CHARGEPART_ID", vCurrentSVL.getLongValue("77.103"));
            vNewSVL.setValue("CO_ID", vCurrentSVL.getLongValue("41.36"));
            vNewSVL.setValue("CS_ID", vCurrentSVL.getLongValue("41.37"));
            // ROAMING_IND is true only when the attribute has a value and that value is exactly
            // 'Y'; a missing value gives false.
            boolean isRoaming = vCurrentSVL.hasValue("ROAMING_IND") && (vCurrentSVL.getCharValue("ROAMING_IND") == 'Y');
            vNewSVL.setValue("ROAMING_IND", isRoaming);
            // The call start date is reused below for the billed check in call-date mode.
            SVLDateTime callDate = vCurrentSVL.getDateTimeValue("118.1");
            vNewSVL.setValue("ORIG_START", callDate);

            boolean isBilled = false;

            // A record counts as billed when its chosen date lies strictly before the last bill
            // cycle date. With lastBillingDate 1000 in entry-date mode, an entry time of 999 gives
            // true and 1000 gives false. Null dates and a non-positive lastBillingDate give false.
            if (lastBillingDate > 0) {
                SVLDateTime entryDate = vCurrentSVL.getDateTimeValue("55.1");
                if ((isEntryDateMode && !(NullConversion.isNull(entryDate)) && entryDate.getTime() < lastBillingDate) ||
                        (!isEntryDateMode && !(NullConversion.isNull(callDate)) && callDate.getTime() < lastBillingDate)) {
                    isBilled = true;
                }
            }
            vNewSVL.setValue("BILLED_IND", isBilled);

            // The numeric cash flow direction is replaced by its description from the data domain;
            // a null value leaves CASH_FLOW_DIRECTION unset.
            lCashFlowDirection = vCurrentSVL.getLongValue("311.585");
            // get the DS text of the enum
            if (!NullConversion.isNull(lCashFlowDirection)) {
                vNewSVL.setValue("CASH_FLOW_DIRECTION", getValueDescription(
                        "CASH_FLOW_DIRECTION",
                        lCashFlowDirection));
            }

            // Re-rating attributes :
            int seqNo = (int) vCurrentSVL.getLongValue(UDR_RERATE_SEQNO);
            // A null rerate sequence number is reported as 0.
            vNewSVL.setValue("RERATE_SEQNO", NullConversion.isNull(seqNo) ? 0 : seqNo);
            vNewSVL.setValue("RERATE_RECORD_TYPE", vCurrentSVL.getCharValue(UDR_RERATE_RECORD_TYPE));
            vNewSVL.setValueIfNotNull("RERATE_REASON_ID", vCurrentSVL.getLongValue(UDR_RERATE_REASON_ID));
            // Call type and follow-up call type are kept in locals because the version block below
            // also tests them against the older summary and aggregation codes.
            long callType = vCurrentSVL.getLongValue("1.64");
            long followUpCallType = vCurrentSVL.getLongValue("1.97");
            vNewSVL.setValue("TYPE", callType);
            vNewSVL.setValue("FOLLOW_UP_CALL_TYPE", followUpCallType);

            // attributes for Version number 4.0 and above
            if ('4' <= pCommandVersion.charAt(4)) {
                long id = vCurrentSVL.getLongValue(UDR_SUMMARY_ID);
                // A null summary ID is reported as 0.
                vNewSVL.setValue("SUMMARY_ID", NullConversion.isNull(id) ? 0L : id);
                // SUMMARY_IND is true when the new-style indicator is present or, for older
                // records, when the call type equals OLD_SUMMARY_IND (10).
                long ind = vCurrentSVL.getLongValue(UDR_SUMMARY_IND);
                // use old style id for checking CDR as summary CDR as old data is still in DB
                vNewSVL.setValue("SUMMARY_IND", !NullConversion.isNull(ind) || callType == OLD_SUMMARY_IND);
                vNewSVL.setValue("ENTRY_DATE", vCurrentSVL.getDateTimeValue(UDR_ENTRY_DATE_TIMESTAMP));
                // The record category is narrowed from long to int.
                vNewSVL.setValue("RECORD_CATEGORY", (int) vCurrentSVL.getLongValue(UDR_RECORD_CATEGORY));
                vNewSVL.setValueIfNotNull("AGGR_RECORD_COUNTER", vCurrentSVL.getLongValue(UDR_AGGR_RECORD_COUNTER));
                // The aggregation purpose read from the record is set first and then overridden
                // for older records: follow-up call type 10 gives 'B' and 11 gives 'R', whatever
                // the record held.
                vNewSVL.setValueIfNotNull("AGGR_PURPOSE", vCurrentSVL.getCharValue(UDR_AGGR_PURPOSE));
                // use old style id for checking CDR as summary CDR as old data is still in DB
                if (followUpCallType == OLD_AGGREGATION_PURPOSE_BILLING) {
                    vNewSVL.setValue("AGGR_PURPOSE", 'B');
                } else if (followUpCallType == OLD_AGGREGATION_PURPOSE_RECONCILIATION) {
                    vNewSVL.setValue("AGGR_PURPOSE", 'R');
                }
                // the applied aggregation package
                vNewSVL.setValueIfNotNull("AGGREGATION_PACKAGE_ID", vCurrentSVL.getLongValue(UDR_APPLIED_AGGR_PACKAGE_ID));
                // The public key is set as read, while the package ID above goes through
                // setValueIfNotNull.
                vNewSVL.setValue("AGGREGATION_PACKAGE_ID_PUB", vCurrentSVL.getStringValue(UDR_APPLIED_AGGR_PACKAGE_PKEY));
            }

            // BOP data
            // FIXME: check datatype/value
            long bopPkgId = vCurrentSVL.getLongValue("280.503");
            long bopPkgVers = vCurrentSVL.getLongValue("280.505");
            vNewSVL.setValue("BOP_PKG_ID", bopPkgId);
            vNewSVL.setValue("BOP_PKG_VERS", bopPkgVers);

            // FIXME: check datatype/value
            // alternative ratings data
            vNewSVL.setValue("BOP_ALTERNATIVE_IND", vCurrentSVL.getLongValue("281.459") > 0);
            // The alternative rate plan and service package codes are copied as stored, whether or
            // not a package version is found below.
            vNewSVL.setValue("ALT_USED_RPCODE", vCurrentSVL.getLongValue("282.39"));
            vNewSVL.setValue("ALT_USED_RP_VERSION", vCurrentSVL.getLongValue("282.40"));
            vNewSVL.setValue("ALT_USED_SPCODE", vCurrentSVL.getLongValue("282.43"));
            // Alternative rating details need both the package ID and the version; the version
            // object is then loaded, and the call fails with CMS.BOP_PKG_NOT_FOUND when it is
            // absent.
            if (!NullConversion.isNull(bopPkgId) && !NullConversion.isNull(bopPkgVers)) {
                BOPPackageVersion bopPkgVersObj = getAbstractDomainObjectI(
                        BOPPackageVersion.class,
                        new Long[]{bopPkgId, bopPkgVers}, "CMS.BOP_PKG_NOT_FOUND");
                vNewSVL.setValue("BOP_PURPOSE_ID", bopPkgVersObj.getPurpose().getId());

                long lRpSeq = vCurrentSVL.getLongValue("281.507");
                if (!NullConversion.isNull(lRpSeq)) {
                    // The stored sequence numbers index into the package version's alternative
                    // rate plans and service packages, and each is narrowed to int first.
                    vNewSVL.setValue("ALT_RPCODE", bopPkgVersObj.getAlternativeRatePlan((int) lRpSeq).getIDI());
                }
                long lSpSeq = vCurrentSVL.getLongValue("281.506");
                if (!NullConversion.isNull(lSpSeq)) {
                    // When a service package sequence is present, ALT_RPCODE is overwritten with
                    // that package's composite product ID, so it takes precedence over the rate
                    // plan set just above.
                    SimpleProductHandleI lSimpleProductHandle = bopPkgVersObj.getAlternativeServicePackage((int) lSpSeq);
                    vNewSVL.setValue("ALT_RPCODE", lSimpleProductHandle.getCompositeProductIdI());
                    vNewSVL.setValue("ALT_SPCODE", lSimpleProductHandle.getIDI());
                }
            }

            vNewSVL.setValue("RPCODE", vCurrentSVL.getLongValue("46.39"));
            vNewSVL.setValue("RP_VERSION", vCurrentSVL.getLongValue("46.40"));
            vNewSVL.setValue("UDR_FILE_ID", vCurrentSVL.getLongValue("36.59"));
            vNewSVL.setValue("CALL_ID", vCurrentSVL.getLongValue("36.60"));
            vNewSVL.setValue("ORIG_CDR_ID", vCurrentSVL.getLongValue("36.61"));

            // When the CDR ID changes, lastInvoiceNo is reset to Long.MIN_VALUE, its starting
            // value, so invoice state from the previous CDR ID is not carried over.
            long lCurrentCDRID = vCurrentSVL.getLongValue("36.62");

            if (lCurrentCDRID != lastCDRID) {
                lastCDRID = lCurrentCDRID;
                lastInvoiceNo = Long.MIN_VALUE;
            }

            vNewSVL.setValue("CDR_ID", lCurrentCDRID);
            vNewSVL.setValue("CDR_SUB_ID", vCurrentSVL.getLongValue("36.63"));
            vNewSVL.setValue("TAP_SEQ_NUM", vCurrentSVL.getLongValue("36.65"));
            vNewSVL.setValue("RAP_SEQ_NUM", vCurrentSVL.getLongValue("36.66"));
            // NAV_POINT, like XFILE_EXTERNAL_CHARGE and SA_PACKAGE_ID further down, is read by a
            // plain name rather than a dotted key.
            vNewSVL.setValue("NAV_POINT", vCurrentSVL.getIntValue("NAV_POINT"));
            vNewSVL.setValue("EQ_NUMBER", vCurrentSVL.getStringValue("12.18"));
            vNewSVL.setValue("EQ_CLASS", vCurrentSVL.getCharValue("12.19"));
            vNewSVL.setValue("SWITCH_ADDR", vCurrentSVL.getStringValue("15.9"));
            vNewSVL.setValue("CELL_ADDR", vCurrentSVL.getStringValue("13.9"));
            vNewSVL.setValue("CALLINGPARTY", vCurrentSVL.getStringValue("10.9"));

            // Both the raw called number and the form returned by getAnonymizeDigits are written
            // to the output.
            String strCalledParty = vCDRAdmin.getAnonymizeDigits(vCurrentSVL.getStringValue("17.9"));
            vNewSVL.setValue("CALLEDPARTY", vCurrentSVL.getStringValue("17.9"));
            vNewSVL.setValue("ANONYMCALLEDPARTY", strCalledParty);
            vNewSVL.setValue("DESTINATION", vCurrentSVL.getStringValue("52.91"));
            vNewSVL.setValue("SPCODE", vCurrentSVL.getLongValue("46.43"));
            vNewSVL.setValue("SNCODE", vCurrentSVL.getLongValue("46.44"));
            // Tariff zone and tariff time codes are turned into names with one query each per
            // record; an unknown code gives an empty string.
            vNewSVL.setValue("TZNAME", getTZNAME(vCurrentSVL.getLongValue("46.47")));
            vNewSVL.setValue("TTNAME", getTTNAME(vCurrentSVL.getLongValue("47.50")));
            // A device number is looked up only when the record has a non-null value under
            // "41.34". Results are cached per market and then per (port, contract), so each
            // combination is queried once per call.
            if (vCurrentSVL.isAttributeSet("41.34") &&
                    !NullConversion.isNull(vCurrentSVL.getLongValue("41.34"))) {
                Long marketId =  (Long)vCurrentSVL.getValue("26.32");
                Long portId = (Long)vCurrentSVL.getValue("41.34");
                Long coId = (Long)vCurrentSVL.getValue("41.36");
                String deviceNum = null;

                // The first time a market is seen, a new inner map is created holding the first
                // result; after that the inner map is consulted and extended.
                if (deviceNumMarketMap.containsKey(marketId)) {
                    DoubleKeyMap<Long, Long, String> deviceNumPortContractMap = deviceNumMarketMap.get(marketId);

                    if (deviceNumPortContractMap.containsKey(portId, coId)) {
                        deviceNum = deviceNumPortContractMap.get(portId, coId);
                    } else {
                        deviceNum = getDeviceNum(marketId, portId, coId);
                        deviceNumPortContractMap.put(portId, coId, deviceNum);
                    }
                } else {
                    deviceNum = getDeviceNum(marketId, portId, coId);
                    DoubleKeyMap<Long, Long, String> deviceNumPortContractMap = new DoubleKeyMap<>(5, 0.75f);
                    deviceNumPortContractMap.put(portId, coId, deviceNum);
                    deviceNumMarketMap.put(marketId, deviceNumPortContractMap);
                }

                // Either the cached or the freshly read device number, which is an empty string
                // when nothing was found.
                vNewSVL.setValue("DEVICE_NUM", deviceNum);
            }

            vNewSVL.setValue("HOME_PL_CODE", vCurrentSVL.getLongValue("65.14"));
            vNewSVL.setValue("NET_ELEMENT_NETWORK_CODE", vCurrentSVL.getLongValue("15.14"));

            // The currency ID is written as RFA_CURR and also drives the letter code of the tax
            // and flat amounts below.
            lRfaCurr = vCurrentSVL.getLongValue("45.7");
            vNewSVL.setValue("RFA_CURR", lRfaCurr);

            // Currency Letter Code is required for the right DS text for Amount
            lFloatValue = vCurrentSVL.getFloatValue("45.6");
            // TAXRATE and RATED_TAX_AMOUNT come from the same value; the amount pairs it with the
            // letter code of the "45.7" currency, which is empty when that currency is unknown.
            vNewSVL.setValue("TAXRATE", lFloatValue);
            if (!NullConversion.isNull(lFloatValue)) {
                SVLMoney money = xfactory.createSVLMoney(lFloatValue,
                        getCurrencyLetterCode(vCurrentSVL.getLongValue("45.7")));
                vNewSVL.setValue("RATED_TAX_AMOUNT", money);
            }

            lFloatValue = vCurrentSVL.getFloatValue("45.5");
            vNewSVL.setValue("RFA", lFloatValue);
            if (!NullConversion.isNull(lFloatValue)) {
                SVLMoney money = xfactory.createSVLMoney(lFloatValue,
                        getCurrencyLetterCode(vCurrentSVL.getLongValue("45.7")));
                // One money object fills both RATED_FLAT_AMOUNT and EFF_DISCOUNTED_AMOUNT;
                // copyFUInfo later replaces EFF_DISCOUNTED_AMOUNT when a free-unit or discount
                // list is present.
                vNewSVL.setValue("RATED_FLAT_AMOUNT", money);
                vNewSVL.setValue("EFF_DISCOUNTED_AMOUNT", money);
            }

            vNewSVL.setValue("PRICING_ALTERNATIVE_ID", vCurrentSVL.getLongValue("47.712"));
            // Rate type descriptions come from the instance-wide cache, so a rate type ID is read
            // from the table once and then served from memory.
            vNewSVL.setValue("RATE_TYPE", getRateTypeDesc(vCurrentSVL.getLongValue("47.137")));
            vNewSVL.setValue("CDR_GENERATOR", vCurrentSVL.getCharValue("1.70"));

            vNewSVL.setValue("REMARK", vCurrentSVL.getStringValue("34.90"));
            vNewSVL.setValue("THIRD_PARTY_INFO", vCurrentSVL.getStringValue("18.9"));

            vNewSVL.setValue("RATED_VOLUME", vCurrentSVL.getFloatValue("42.3"));
            vNewSVL.setValue("RATED_VOLUME_UOM", vCurrentSVL.getLongValue("42.4"));

            // When NullConversion.isNull reports lastInvoiceNo as null, the number is taken from
            // the per-call cache or looked up for the record's customer ID and entry date. A null
            // lookup result sets lastInvoiceNo to 0, marking that this CDR ID found no invoice,
            // and INVOICENO is then output as Long.MIN_VALUE.
            long lCurrentInvoiceNo = Long.MIN_VALUE;

            if (NullConversion.isNull(lastInvoiceNo)) {
                Long customerId = (Long) vCurrentSVL.getValue("41.37");
                SVLDateTime entryDate = vCurrentSVL.getDateTimeValue("55.1");

                // The cache also holds lookups that found nothing, so those are not queried again
                // for the same pair.
                if (invoiceNoMap.containsKey(customerId, entryDate)) {
                    lCurrentInvoiceNo = invoiceNoMap.get(customerId, entryDate);
                } else {
                    long invoiceNo = getINVOICENO(customerId, entryDate);
                    invoiceNoMap.put(customerId, entryDate, invoiceNo);
                    lCurrentInvoiceNo = invoiceNo;
                }

                if (NullConversion.isNull(lCurrentInvoiceNo)) {
                    lastInvoiceNo = 0;
                }
            }

            // A positive lastInvoiceNo takes precedence over the value looked up for this record.
            if (lastInvoiceNo > 0) {
                lCurrentInvoiceNo = lastInvoiceNo;
            }

            vNewSVL.setValue("INVOICENO", lCurrentInvoiceNo);
            vNewSVL.setValue("DURATION", vCurrentSVL.getFloatValue("5.3"));
            vNewSVL.setValue("UOM_CODE", vCurrentSVL.getLongValue("5.4"));
            vNewSVL.setValue("CT_ID", vCurrentSVL.getLongValue("46.512"));
            vNewSVL.setValue("CT_VSN", vCurrentSVL.getLongValue("46.513"));
            vNewSVL.setValue("CE_ID", vCurrentSVL.getLongValue("46.514"));

            vNewSVL.setValue("PL_ID", vCurrentSVL.getLongValue("46.517"));

            lVal = vCurrentSVL.getLongValue("303.570");
            // Only when true, the CDR is related to the purchase of a bundle.
            vNewSVL.setValue("BUNDLE_PURCHASE", (lVal == 1));

            // "F" is "full usage", "P" is "part usage"
            vNewSVL.setValue("BUNDLE_USAGE", ((vCurrentSVL.getCharValue("304.571") == 'F')
                    || (vCurrentSVL.getCharValue("304.571") == 'P')));

            vNewSVL.setValue("BUNDLE_ID", vCurrentSVL.getLongValue("46.563"));

            // filling bundle purchase ID
            vNewSVL.setValue("BUNDLE_PURCHASE_ID", vCurrentSVL.getStringValue("303.567"));

            // Charge Package ID from UDS column 228.452
            vNewSVL.setValue("CP_ID_PUB", vCurrentSVL.getStringValue("228.452"));

            // "CHARGE_TYPE"
            vNewSVL.setValue("CHARGE_TYPE", vCurrentSVL.getCharValue("47.52"));

            // "XFILE_NET_RATE"
            vNewSVL.setValue("XFILE_NET_RATE", vCurrentSVL.getFloatValue("6.5"));

            // "XFILE_EXTERNAL_CHARGE"
            vNewSVL.setValue("XFILE_EXTERNAL_CHARGE", vCurrentSVL.getFloatValue("XFILE_EXTERNAL_CHARGE"));

            // "CAMEL_MSC_ADDRESS"
            vNewSVL.setValue("CAMEL_MSC_ADDRESS", vCurrentSVL.getStringValue("25.9"));

            // "CAMEL_REF_NUM"
            vNewSVL.setValue("CAMEL_REF_NUM", vCurrentSVL.getStringValue("39.79"));

            // "CLIR_STATUS" - convert long to char
            char charVal = Character.MAX_VALUE;

            // The CLIR status is stored as a number and cast to its char, so 49 becomes '1';
            // Character.MAX_VALUE is kept when the value is null.
            lVal = vCurrentSVL.getLongValue("10.13");
            if (!NullConversion.isNull(lVal)) {
                charVal = (char) lVal;
            }
            vNewSVL.setValue("CLIR_STATUS", charVal);

            // "SCU_ID"
            vNewSVL.setValue("SCU_ID", vCurrentSVL.getStringValue("23.9"));

            // "XFILE_NET_RATE_IC"
            vNewSVL.setValue("XFILE_NET_RATE_IC", vCurrentSVL.getFloatValue("35.5"));
            // formatted
            if (!NullConversion.isNull(vCurrentSVL.getFloatValue("35.5"))) {
                // The incoming X-file net rate is paired with the currency of "35.7", not the
                // rated currency of "45.7".
                SVLMoney money = xfactory.createSVLMoney(vCurrentSVL.getFloatValue("35.5"),
                        getCurrencyLetterCode(vCurrentSVL.getLongValue("35.7")));
                vNewSVL.setValue("XFILE_NET_RATE_IC_AMOUNT", money);
            }

            // "PRIORITY_CODE"
            charVal = Character.MAX_VALUE;
            // Same long-to-char conversion and MAX_VALUE default as CLIR_STATUS.
            lVal = vCurrentSVL.getLongValue("22.24");
            if (!NullConversion.isNull(lVal)) {
                charVal = (char) lVal;
            }
            vNewSVL.setValue("PRIORITY_CODE", charVal);

            // "ACTION_DESC"
            if (vCurrentSVL.isAttributeSet("3.72"))
            {
                // Set only when the action code attribute is present; a null char value yields an
                // empty description from the char overload.
                vNewSVL.setValue("ACTION_DESC",
                        getValueDescription("ACTION_CODE", vCurrentSVL.getCharValue("3.72")));
            }
            // "VAS_CODE"
            vNewSVL.setValue("VAS_CODE", vCurrentSVL.getStringValue("3.73"));
            // "BS_ID"
            vNewSVL.setValue("BS_ID", vCurrentSVL.getLongValue("89.147"));
            // "VPN_CALL_TYPE"
            vNewSVL.setValue("VPN_CALL_TYPE", vCurrentSVL.getLongValue("117.178"));
            // "CUST_USER_PROFILE_ID"
            vNewSVL.setValue("CUST_USER_PROFILE_ID", vCurrentSVL.getLongValue("41.167"));
            // "BUSINESS_INFO_C_P_FIELD_REF"
            vNewSVL.setValue("BUSINESS_INFO_C_P_FIELD_REF", vCurrentSVL.getLongValue("89.293"));
            // "BUSINESS_INFO_O_P_FIELD_REF"
            vNewSVL.setValue("BUSINESS_INFO_O_P_FIELD_REF", vCurrentSVL.getLongValue("89.294"));

            // "PREPAY_IND"
            char lPrepayInd = 'N';
            // PREPAY_IND defaults to 'N' and becomes 'Y' only for an exact uppercase 'Y'.
            if (vCurrentSVL.isAttributeSet("26.157")) {
                if (vCurrentSVL.getCharValue("26.157") == 'Y') {
                    lPrepayInd = 'Y';
                }
            }
            vNewSVL.setValue("PREPAY_IND", lPrepayInd);

            // "HOME_TERMINATED_IND"
            boolean lHomeTerminated = false;
            if (vCurrentSVL.isAttributeSet("26.144")) {
                // Unlike PREPAY_IND, this check upper-cases first, so a lowercase 'y' also counts
                // as home terminated.
                if (Character.toUpperCase(vCurrentSVL.getCharValue("26.144")) == 'Y') {
                    lHomeTerminated = true;
                }
            }
            vNewSVL.setValue("HOME_TERMINATED_IND", lHomeTerminated);

            // "RESULT"
            long lTerminationResult = vCurrentSVL.getLongValue("26.31");
            // A null termination result leaves RESULT unset; otherwise its data domain description
            // is written.
            if (!NullConversion.isNull(lTerminationResult)) {
                vNewSVL.setValue("RESULT", getValueDescription("TERMINATION_IND", lTerminationResult));
            }

            // "UPLINK_VOLUME" and "UPLINK_VOLUME_UMCODE"
            if (vCurrentSVL.isAttributeSet("84.3")) {
                // Each volume pair is output only when its value attribute is set; the message and
                // event volumes below also require a non-null value.
                vNewSVL.setValue("UPLINK_VOLUME", vCurrentSVL.getFloatValue("84.3"));
                vNewSVL.setValue("UPLINK_VOLUME_UMCODE", vCurrentSVL.getLongValue("84.4"));
            }
            // "DOWNLINK_VOLUME" and "DOWNLINK_VOLUME_UMCODE"
            if (vCurrentSVL.isAttributeSet("85.3")) {
                vNewSVL.setValue("DOWNLINK_VOLUME", vCurrentSVL.getFloatValue("85.3"));
                vNewSVL.setValue("DOWNLINK_VOLUME_UMCODE", vCurrentSVL.getLongValue("85.4"));
            }
            // "DATA_VOLUME" and "DATA_VOLUME_UMCODE"
            if (vCurrentSVL.isAttributeSet("37.3")) {
                vNewSVL.setValue("DATA_VOLUME", vCurrentSVL.getFloatValue("37.3"));
                vNewSVL.setValue("DATA_VOLUME_UMCODE", vCurrentSVL.getLongValue("37.4"));
            }
            // "MESSAGE_VOLUME" and "MESSAGE_VOLUME_UMCODE"
            if (vCurrentSVL.isAttributeSet("38.3") && !NullConversion.isNull(vCurrentSVL.getFloatValue("38.3"))) {
                vNewSVL.setValue("MESSAGE_VOLUME", vCurrentSVL.getFloatValue("38.3"));
                vNewSVL.setValue("MESSAGE_VOLUME_UMCODE", vCurrentSVL.getLongValue("38.4"));
            }

            // "EVENT_VOLUME" and "EVENT_VOLUME_UMCODE"
            if (vCurrentSVL.isAttributeSet("98.3") && !NullConversion.isNull(vCurrentSVL.getFloatValue("98.3"))) {
                vNewSVL.setValue("EVENT_VOLUME", vCurrentSVL.getFloatValue("98.3"));
                vNewSVL.setValue("EVENT_VOLUME_UMCODE", vCurrentSVL.getLongValue("98.4"));
            }

            // "REVERSE_CHARGING" - convert to boolean
            lVal = vCurrentSVL.getLongValue("26.26");
            // Only the value 1 means reverse charging; null or any other number gives false.
            vNewSVL.setValue("REVERSE_CHARGING", (lVal == 1));

            // "SERVED_PDP_ADDRESS"
            vNewSVL.setValue("SERVED_PDP_ADDRESS", vCurrentSVL.getStringValue("83.9"));
            // "CHARGING_CHARACTERISTICS"
            vNewSVL.setValue("CHARGING_CHARACTERISTICS", vCurrentSVL.getCharValue("99.290"));
            // "GPRS_REQ_PRECEDENCE"
            vNewSVL.setValue("GPRS_REQ_PRECEDENCE", vCurrentSVL.getLongValue("81.126"));
            // "GPRS_REQ_RELIABILITY"
            vNewSVL.setValue("GPRS_REQ_RELIABILITY", vCurrentSVL.getLongValue("81.127"));
            // "GPRS_REQ_DELAY"
            vNewSVL.setValue("GPRS_REQ_DELAY", vCurrentSVL.getLongValue("81.112"));
            // "GPRS_REQ_PEAK_THROUGHPUT"
            vNewSVL.setValue("GPRS_REQ_PEAK_THROUGHPUT", vCurrentSVL.getLongValue("81.113"));
            // "GPRS_REQ_MEAN_THROUGHPUT"
            vNewSVL.setValue("GPRS_REQ_MEAN_THROUGHPUT", vCurrentSVL.getLongValue("81.114"));
            // "GPRS_NEG_PRECEDENCE"
            vNewSVL.setValue("GPRS_NEG_PRECEDENCE", vCurrentSVL.getLongValue("82.126"));
            // "GPRS_NEG_RELIABILITY"
            vNewSVL.setValue("GPRS_NEG_RELIABILITY", vCurrentSVL.getLongValue("82.127"));
            // "GPRS_NEG_DELAY"
            vNewSVL.setValue("GPRS_NEG_DELAY", vCurrentSVL.getLongValue("82.112"));
            // "GPRS_NEG_PEAK_THROUGHPUT"
            vNewSVL.setValue("GPRS_NEG_PEAK_THROUGHPUT", vCurrentSVL.getLongValue("82.113"));
            // "GPRS_NEG_MEAN_THROUGHPUT"
            vNewSVL.setValue("GPRS_NEG_MEAN_THROUGHPUT", vCurrentSVL.getLongValue("82.114"));
            // "GPRS_PROFILE"
            vNewSVL.setValue("GPRS_PROFILE", vCurrentSVL.getLongValue("88.125"));
            //UMTS UDS parameters
            // "UMTS_REQ_TRAFFIC"
            vNewSVL.setValue("UMTS_REQ_TRAFFIC", vCurrentSVL.getLongValue("167.280"));
            // "UMTS_REQ_MAX_BITRATE_DOWN"
            vNewSVL.setValue("UMTS_REQ_MAX_BITRATE_DOWN", vCurrentSVL.getLongValue("167.282"));
            // "UMTS_REQ_MAX_BITRATE_UP"
            vNewSVL.setValue("UMTS_REQ_MAX_BITRATE_UP", vCurrentSVL.getLongValue("167.281"));
            // "UMTS_REQ_SDU_ERR_RATIO"
            vNewSVL.setValue("UMTS_REQ_SDU_ERR_RATIO", vCurrentSVL.getLongValue("167.285"));
            // "UMTS_REQ_ERRORNEOUS_SDU"
            vNewSVL.setValue("UMTS_REQ_ERRORNEOUS_SDU", vCurrentSVL.getLongValue("167.287"));
            // "UMTS_REQ_ALLC_RETN_PRIOR"
            vNewSVL.setValue("UMTS_REQ_ALLC_RETN_PRIOR", vCurrentSVL.getLongValue("167.289"));
            // "UMTS_REQ_DELIVERY_ORDER"
            vNewSVL.setValue("UMTS_REQ_DELIVERY_ORDER", vCurrentSVL.getLongValue("167.283"));
            // "UMTS_REQ_TRANSFER_DELAY"
            vNewSVL.setValue("UMTS_REQ_TRANSFER_DELAY", vCurrentSVL.getLongValue("167.291"));
            // "UMTS_REQ_MAX_SDU_SIZE"
            vNewSVL.setValue("UMTS_REQ_MAX_SDU_SIZE", vCurrentSVL.getLongValue("167.284"));
            // "UMTS_REQ_RESIDUAL_BER"
            vNewSVL.setValue("UMTS_REQ_RESIDUAL_BER", vCurrentSVL.getLongValue("167.286"));
            // "UMTS_REQ_HANDLING_PRIORITY"
            vNewSVL.setValue("UMTS_REQ_HANDLING_PRIORITY", vCurrentSVL.getLongValue("167.288"));
            // "UMTS_NEG_TRAFFIC"
            vNewSVL.setValue("UMTS_NEG_TRAFFIC", vCurrentSVL.getLongValue("168.280"));
            // "UMTS_NEG_MAX_BITRATE_DOWN"
            vNewSVL.setValue("UMTS_NEG_MAX_BITRATE_DOWN", vCurrentSVL.getLongValue("168.282"));
            // "UMTS_NEG_MAX_BITRATE_UP"
            vNewSVL.setValue("UMTS_NEG_MAX_BITRATE_UP", vCurrentSVL.getLongValue("168.281"));
            // "UMTS_NEG_SDU_ERR_RATIO"
            vNewSVL.setValue("UMTS_NEG_SDU_ERR_RATIO", vCurrentSVL.getLongValue("168.285"));
            // "UMTS_NEG_ERRORNEOUS_SDU"
            vNewSVL.setValue("UMTS_NEG_ERRORNEOUS_SDU", vCurrentSVL.getLongValue("168.287"));
            // "UMTS_NEG_ALLC_RETN_PRIOR"
            vNewSVL.setValue("UMTS_NEG_ALLC_RETN_PRIOR", vCurrentSVL.getLongValue("168.289"));
            // "UMTS_NEG_DELIVERY_ORDER"
            vNewSVL.setValue("UMTS_NEG_DELIVERY_ORDER", vCurrentSVL.getLongValue("168.283"));
            // "UMTS_NEG_TRANSFER_DELAY"
            vNewSVL.setValue("UMTS_NEG_TRANSFER_DELAY", vCurrentSVL.getLongValue("168.291"));
            // "UMTS_NEG_MAX_SDU_SIZE"
            vNewSVL.setValue("UMTS_NEG_MAX_SDU_SIZE", vCurrentSVL.getLongValue("168.284"));
            // "UMTS_NEG_RESIDUAL_BER"
            vNewSVL.setValue("UMTS_NEG_RESIDUAL_BER", vCurrentSVL.getLongValue("168.286"));
            // "UMTS_NEG_HANDLING_PRIORITY"
            vNewSVL.setValue("UMTS_NEG_HANDLING_PRIORITY", vCurrentSVL.getLongValue("168.288"));

            // "HSCSD_FNUR"
            vNewSVL.setValue("HSCSD_FNUR", vCurrentSVL.getLongValue("86.115"));
            // "HSCSD_AIUR"
            vNewSVL.setValue("HSCSD_AIUR", vCurrentSVL.getLongValue("86.116"));
            // "HSCSD_CHANNELS_MAX"
            vNewSVL.setValue("HSCSD_CHANNELS_MAX", vCurrentSVL.getLongValue("86.117"));
            // "HSCSD_CHANNELS_USED"
            vNewSVL.setValue("HSCSD_CHANNELS_USED", vCurrentSVL.getLongValue("86.120"));
            // "HSCSD_CHANNELS_CODING_USED"
            vNewSVL.setValue("HSCSD_CHANNELS_CODING_USED", vCurrentSVL.getLongValue("86.119"));
            // "HSCSD_CHANNELS_CODING_ACC"
            vNewSVL.setValue("HSCSD_CHANNELS_CODING_ACC", vCurrentSVL.getLongValue("86.118"));
            // "HSCSD_INIT_PARTY"
            vNewSVL.setValue("HSCSD_INIT_PARTY", vCurrentSVL.getLongValue("86.121"));

            // Ensures copyFUInfo runs at most once even when FREE_UNITS_LIST, CCH_DISCOUNTS_LIST
            // and CS_DISCOUNTS_LIST are all present.
            boolean lAddedFuPartInfo = false;

            // "FREE_UNITS_LIST"
            SVLObjectList vFreeUnits = vCurrentSVL.getSVLObjectList("FREE_UNITS_LIST");

            if (vFreeUnits != null) {
                vNewSVL.setValue("FREE_UNITS_LIST", vFreeUnits);
                // Copies the summary fields and replaces the EFF_DISCOUNTED_AMOUNT set earlier
                // from the flat amount.
                copyFUInfo(vCurrentSVL, vNewSVL);
                lAddedFuPartInfo = true;
            }

            SVLObjectList lDiscountList = vCurrentSVL.getSVLObjectList("CCH_DISCOUNTS_LIST");

            if (lDiscountList != null) {
                vNewSVL.setValue("CCH_DISCOUNTS_LIST", lDiscountList);

                if (!lAddedFuPartInfo) {
                    // Runs only when no earlier list triggered the copy; the fields come from the
                    // same source record either way.
                    copyFUInfo(vCurrentSVL, vNewSVL);
                    lAddedFuPartInfo = true;
                }
            }

            SVLObjectList csDiscountList = vCurrentSVL.getSVLObjectList("CS_DISCOUNTS_LIST");

            if (csDiscountList != null) {
                vNewSVL.setValue("CS_DISCOUNTS_LIST", csDiscountList);

                if (!lAddedFuPartInfo) {
                    copyFUInfo(vCurrentSVL, vNewSVL);
                    lAddedFuPartInfo = true;
                }
            }

            // The SA fields are output only when the record carries a value under "36.912"; the
            // details list is added only when present.
            if (vCurrentSVL.isAttributeSet("36.912")) {
                vNewSVL.setValue("SA_ID", vCurrentSVL.getStringValue("36.912"));
                vNewSVL.setValue("SA_CONSUMER_CO_ID", vCurrentSVL.getLongValue("590.36"));
                vNewSVL.setValue("SA_CONSUMER_DIRNUM", vCurrentSVL.getStringValue("590.9"));
                vNewSVL.setValue("SA_PACKAGE_ID", vCurrentSVL.getLongValue("SA_PACKAGE_ID"));
                SVLObjectList vSADetails = vCurrentSVL.getSVLObjectList("SA_DETAILS_LIST");
                if (vSADetails != null) {
                    vNewSVL.setValue("SA_DETAILS_LIST", vSADetails);
                }
            }
        }
    }

    /**
     * Copies the unit, currency and effective rating fields from a record that carries a free-unit
     * or discount list. It builds money values from EFF_FREE_AM and, when set, from EFF_EXT_TAX,
     * both in the currency of CURRENCY_ID.
     */
    protected void copyFUInfo(SVLObject pSource, SVLObject pTarget)
    {
        // "UMCODE"
        pTarget.setValue("UMCODE", pSource.getLongValue("UMCODE"));

        // "CURRENCY_ID"
        pTarget.setValue("CURRENCY_ID", pSource.getLongValue("CURRENCY_ID"));

        // "EFF_RAT_V"
        pTarget.setValue("EFF_RAT_V", pSource.getLongValue("EFF_RAT_V"));

        // "EFF_RAT_CL"
        pTarget.setValue("EFF_RAT_CL", pSource.getLongValue("EFF_RAT_CL"));

        // "EFF_ROUND_V"
        pTarget.setValue("EFF_ROUND_V", pSource.getLongValue("EFF_ROUND_V"));

        // "EFF_FREE_AM"
        pTarget.setValue("EFF_FREE_AM", pSource.getFloatValue("EFF_FREE_AM"));

        // "EFF_DISCOUNTED_AMOUNT"
        String currency = getCurrencyLetterCode(pSource.getLongValue("CURRENCY_ID"));
        // EFF_DISCOUNTED_AMOUNT is built from EFF_FREE_AM, replacing the flat amount fillOutput
        // set before; an unknown currency gives an empty letter code.
        SVLMoney money = xfactory.createSVLMoney(pSource.getFloatValue("EFF_FREE_AM"),
                currency);
        pTarget.setValue("EFF_DISCOUNTED_AMOUNT", money);

        // The four tax fields are copied only when EFF_EXT_TAX is set, and they share the currency
        // resolved above.
        if (pSource.isAttributeSet("EFF_EXT_TAX")) {
            // "EFF_EXT_TAX"
            pTarget.setValue("EFF_EXT_TAX", pSource.getFloatValue("EFF_EXT_TAX"));

            // "EFF_EXT_TAX_AMOUNT"
            money = xfactory.createSVLMoney(pSource.getFloatValue("EFF_EXT_TAX"),
                    currency);
            pTarget.setValue("EFF_EXT_TAX_AMOUNT", money);

            // "EFF_EXT_AM_TAXED"
            pTarget.setValue("EFF_EXT_AM_TAXED", pSource.getIntValue("EFF_EXT_AM_TAXED"));

            // "EFF_EXT_TAX_TAXED"
            pTarget.setValue("EFF_EXT_TAX_TAXED", pSource.getIntValue("EFF_EXT_TAX_TAXED"));
        }
    }

    /**
     * Register command implementation.
     */
    public void initialize()
    {
        // All four versions map to this same instance; the only place the version is told apart is
        // the character test in fillOutput.
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
        registerCommandImplementation(COMMAND_NAME, CMD_4_0_WAT_1, this);
        registerCommandImplementation(COMMAND_NAME, "CMD_5_0", this);
    }

    /**
     * Factory. Creates (once) a singleton instance of USAGE_DATA_RECORDS_READ and returns it.
     *
     * @return The singleton instance
     */
    public static UsageDataRecordsRead getInstance()
    {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // building one.
        if (_instance == null) {
            synchronized (UsageDataRecordsRead.class) {
                if (_instance == null) {
                    _instance = new UsageDataRecordsRead();
                }
            }
        }
        return _instance;
    }

    /**
     * Returns the smallest OHXACT among the customer's orders with status IN and invoice type 5
     * entered after the start of the given entry day. It returns Long.MIN_VALUE when no entry date
     * is given or no row matches.
     */
    public long getINVOICENO(long pCustomerId, SVLDateTime pEntryDate)
    {
        ValueReadQuery lQuery = new ValueReadQuery();
        // TRUNC drops the time of day, so an entry at 14:30 is compared from 00:00 of that day,
        // and OHENTDATE must be strictly later than that.
        String SQL_STRING = "SELECT min(OHXACT) AS OHXACT FROM ORDERHDR " + "WHERE CUSTOMER_ID = #CUSTOMER_ID AND OHSTATUS='IN' AND OHINVTYPE=5 AND OHENTDATE > TRUNC(#ENTRY_DATE)";
        lQuery.setSQLString(SQL_STRING);
        lQuery.addArgument("CUSTOMER_ID");
        lQuery.addArgument("ENTRY_DATE");

        // Arguments bind by position in the order their names were added: customer ID first, then
        // entry date.
        ArrayList<Serializable> lArguments = new ArrayList<>(2);
        lArguments.add(pCustomerId);
        // A missing entry date yields no invoice number.
        if (pEntryDate == null) {
            return Long.MIN_VALUE;
        }
        lArguments.add(pEntryDate.getDateTime());

        // Runs on the query session of the current transaction; min() over no rows yields SQL
        // NULL, which maps to Long.MIN_VALUE.
        Number lResult = (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lArguments);
        if (lResult != null) {
            return lResult.longValue();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Looks up the tariff time whose _tarifTimeCode equals the code and returns its name, or an
     * empty string when none matches; each call runs one query without caching.
     */
    private String getTTNAME(long pTTCode) throws ComponentException, ValidationException
    {
        ExpressionBuilder exprBuilder = new ExpressionBuilder();

        Expression expression = exprBuilder.get("_tarifTimeCode").equal(pTTCode);
        TariffTimesI vTariffTime = (TariffTimesI) AbstractFactory.readQueryObject(
                TariffTimes.class, expression);
        if (vTariffTime != null) {
            return vTariffTime.getNameI();
        }

        return "";
    }

    /**
     * Looks up the tariff zone whose _tarifZoneCode equals the code and returns its name, or an
     * empty string when none matches; no caching.
     */
    private String getTZNAME(long pZNCode) throws ComponentException, ValidationException
    {
        ExpressionBuilder exprBuilder = new ExpressionBuilder();

        Expression expression = exprBuilder.get("_tarifZoneCode").equal(pZNCode);
        TariffZoneI vTariffZone = (TariffZoneI) AbstractFactory.readQueryObject(
                TariffZone.class, expression);
        if (vTariffZone != null) {
            return vTariffZone.getNameI();
        }

        return "";
    }

    /**
     * Returns the currency's letter code, or an empty string when CurrencyAdministrator knows no
     * currency for the ID.
     */
    private String getCurrencyLetterCode(long pCurrId) throws ComponentException
    {
        CurrencyI currency = CurrencyAdministrator.getInstance().getCurrency(pCurrId);
        if (currency != null) {
            return currency.getLetterCodeI();
        }

        return "";
    }

    /**
     * Returns the description for a rate type ID from the synchronized cache, reading
     * UDC_RATE_TYPE_TABLE on a miss. A missing row is cached as an empty string after two
     * warnings, so that ID is not read or logged again.
     */
    private String getRateTypeDesc(long pRateTypeId)
    {
        // A null ID returns an empty string and is not cached.
        if (NullConversion.isNull(pRateTypeId)) {
            return "";
        }

        Long lKey = pRateTypeId;
        Object lValue = _rateTypeDesc.get(lKey);
        // Stored values are never null, so a null from the map means the ID has not been read yet.
        if (lValue == null) {
            ValueReadQuery lQuery = new ValueReadQuery();
            String SQL_STRING = "SELECT RATE_TYPE_DES FROM UDC_RATE_TYPE_TABLE WHERE RATE_TYPE_ID=#RATE_TYPE_ID";
            lQuery.setSQLString(SQL_STRING);
            lQuery.addArgument("RATE_TYPE_ID");

            ArrayList<Long> lArguments = new ArrayList<>(1);
            lArguments.add(lKey);

            // Uses the unit of work of the current transaction, whereas the other queries here use
            // the query session.
            String lRateTypeDesc = (String) TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lArguments);
            if (lRateTypeDesc == null) {
                _log.warning("Error reading for RATE_TYPE_DESC for RATE_TYPE_ID=" + pRateTypeId);
                _log.warning("Check the setup in table UDC_RATE_TYPE_TABLE!");
                lRateTypeDesc = "";
            }
            _rateTypeDesc.put(lKey, lRateTypeDesc);
            return lRateTypeDesc;
        } else {
            return (String) lValue;
        }
    }

    /**
     * Loads the market by ID and picks the device number source by its type. Storage-medium driven
     * markets read the contract's device number when the resource configuration allows ESN
     * validation, otherwise the port's storage medium serial number; port-driven markets read the
     * port number. Returns an empty string when the market is unknown or no row is found.
     */
    private String getDeviceNum(long pMarketId, long pPortId, long pContractId) throws ValidationException, ComponentException {
        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expr = eb.get("_id").equal(pMarketId);
        TelecomTechnologyI market = (TelecomTechnologyI) AbstractFactory.readQueryObject(TelecomTechnology.class, expr);

        if (market != null) {
            ValueReadQuery lQuery = new ValueReadQuery();
            lQuery.addArgument("INPUT");
            ArrayList<Long> lArguments = new ArrayList<>(1);
            // ESN validation switches the lookup key from the port to the contract.
            if (market.isStorageMediumDrivenI()) // GSM
            {
                TechnologyResourceConfigurationI resConf = market.getResourceConfigurationI();

                if (resConf.isESNValidationAllowedI()) {
                    lQuery.setSQLString("SELECT CD_SM_NUM AS DEVICE_NUM FROM CURR_CO_DEVICE WHERE CO_ID=#INPUT");
                    lArguments.add(pContractId);
                } else {
                    lQuery.setSQLString("SELECT SM_SERIALNUM AS DEVICE_NUM FROM STORAGE_MEDIUM S, PORT P WHERE PORT_ID=#INPUT AND S.SM_ID = P.SM_ID");
                    lArguments.add(pPortId);
                }
            } else if (market.isPortDrivenI()) // PSTN
            {
                lQuery.setSQLString("SELECT PORT_NUM AS DEVICE_NUM FROM PORT WHERE PORT_ID=#INPUT");
                lArguments.add(pPortId);
            }

            String lResult = (String) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lArguments);
            if (lResult != null) {
                return lResult;
            }
        }
        return "";
    }

    /**
     * Finds the UDS element by its public key name, then the data domain entry keyed by the
     * element's data class ID and the value's string form, so a long 2 becomes "2"; returns its
     * description or an empty string.
     */
    private String getValueDescription(String pUDSName, Serializable pUDSValue) throws ComponentException
    {
        UDSElement udsElement = (UDSElement) AbstractFactory.getObjectFromPublicKey(UDSElement.class, pUDSName);

        DataDomain dataDomain = (DataDomain) AbstractFactory.getObjectFromID(DataDomain.class,
                new Serializable[]{udsElement.getDataClassId(), String.valueOf(pUDSValue)});
        if (dataDomain != null) {
            return dataDomain.getDescription();
        }

        return "";
    }

    /**
     * Char overload: boxes the value and delegates; a null char returns an empty string without
     * any lookup.
     */
    private String getValueDescription(String pUDSName, char pUDSValue) throws ComponentException
    {
        if (!NullConversion.isNull(pUDSValue)) {
            return getValueDescription(pUDSName, Character.valueOf(pUDSValue));
        }

        return "";
    }

    /**
     * Long overload with the same null short-cut; fillOutput uses it for the cash flow direction
     * and the termination result.
     */
    private String getValueDescription(String pUDSName, long pUDSValue) throws ComponentException
    {
        if (!NullConversion.isNull(pUDSValue)) {
            return getValueDescription(pUDSName, Long.valueOf(pUDSValue));
        }

        return "";
    }
}
