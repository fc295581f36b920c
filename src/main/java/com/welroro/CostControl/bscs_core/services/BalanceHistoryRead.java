/*
 * Answers balance history searches for a contract or a customer by building a parameterised SQL
 * query over BI_ACCOUNTS_VIEW and turning the rows into balances, each carrying its list of
 * balance records. The execute method adds one WHERE condition per supplied filter through
 * appendToWherClause, which keeps the bind arguments in step with the value list, then wraps the
 * query to cap the row count and report the total match count. Matching rows go to setSvlObjects,
 * which groups adjacent rows into balances and maps each kept row with setSvlObject. When nothing
 * matches, setSvlObjectsIfNoDBEntry builds zero-valued default balances from the cost-control
 * services of charging-system contracts. The constructor calls initialize, which registers this
 * object under three command versions and reads the result limits from the registry; getInstance
 * creates the shared instance lazily.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.Record;

/**
 * Balance history commands supporting search for balances.
 */
public class BalanceHistoryRead  extends CMSManagementService implements DomainServiceAdapter
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/BalanceHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Current instance.
     */
    protected volatile static BalanceHistoryRead _instance;

    /**
     * The name of the read command.
     */
    protected static final String COMMAND_NAME = "BALANCE_HISTORY.READ";

    /**
     * CDF placeholder
     */
    protected static final String CDF_PROFILE_ID = "PROFILE_ID";
    /**
     * Attribute names used as keys on the input and output objects; SNCODE, the snapshot dates,
     * SEARCH_LIMIT, PROFILE_ID, CONSUMER_CO_ID, SEQ_NO and BP_ID are read as filters, the rest are
     * written into balances and balance records.
     */
    protected static final String CDF_SV_CODE = "SNCODE";
    protected static final String CDF_SNAP_FROM_DATE = "SNAP_FROM_DATE";
    protected static final String CDF_SNAP_END_DATE = "SNAP_END_DATE";
    protected static final String CDF_SEARCH_LIMIT = "SEARCH_LIMIT";
    protected static final String CDF_REASON_ID = "REASON_ID";
    protected static final String CDF_REMARK = "REMARK";
    protected static final String CDF_PURPOSE = "PURPOSE";
    protected static final String CDF_AGGREGATED_VALUE = "AGGREGATED_VALUE";
    protected static final String CDF_AGGREGATED_CURRENCY_ID = "AGGREGATED_CURRENCY_ID";
    protected static final String CDF_AGGREGATED_UMCODE = "AGGREGATED_UMCODE";
    protected static final String CDF_REMAINING_VALUE = "REMAINING_VALUE";
    protected static final String CDF_REMAINING_CURRENCY_ID = "REMAINING_CURRENCY_ID";
    protected static final String CDF_REMAINING_UMCODE = "REMAINING_UMCODE";
    protected static final String CDF_REQUESTED_CURRENCY_ID = "REQUESTED_CURRENCY_ID";
    protected static final String CDF_REQUESTED_UMCODE = "REQUESTED_UMCODE";
    protected static final String CDF_REQUESTED_VALUE = "REQUESTED_VALUE";
    protected static final String CDF_END_DATE = "END_DATE";
    protected static final String CDF_RESET_DATE = "RESET_DATE";
    protected static final String CDF_SNAP_DATE = "SNAP_DATE";
    protected static final String CDF_BALANCES = "BALANCES";
    protected static final String CDF_BALANCE_RECORDS = "BALANCE_RECORDS";
    protected static final String CDF_VOUCHER_ID = "VOUCHER_ID";
    protected static final String CDF_REQUEST_ID = "REQUEST_ID";
    protected static final String CDF_REQUESTER_ID = "REQUESTER_ID";
    protected static final String CDF_PURCHASE_SEQ_NO = "PURCHASE_SEQ_NO";
    protected static final String CDF_SEQ_NO = "SEQ_NO";
    protected static final String CDF_BP_ID = "BP_ID";
    protected static final String CDF_CONSUMER_CO_ID = "CONSUMER_CO_ID";

    protected static final String CDF_CONSUMER_CO_ID_PUB = "CONSUMER_CO_ID_PUB";

    /**
     * Output flag that execute sets to false only when more rows matched than the applied limit
     * let through.
     */
    protected static final String CDF_SEARCH_IS_COMPLETE = "SEARCH_IS_COMPLETE";

    /**
     * The default timezone
     */
    protected static final TimeZone DEFAULT_TIMEZONE = TimeZone.getDefault();

    /**
     * Command for WAT 1.
     */
    private static final String CMD_3_0_WAT_1 = "CMD_3_0_WAT_1";

    /**
     * Purpose equals deletion object
     */
    protected static final String BI_PURPOSE_DELETION = "G";

    /**
     * Purpose equals expiration object
     */
    protected static final String BI_PURPOSE_EXPIRATION = "E";

    /**
     * Row limit used when the input has no search limit; initialize replaces it with the registry
     * value when that entry exists.
     */
    int _defaultResultLimit = 100;
    /**
     * Upper bound for a requested search limit; larger requests are lowered to this value, and
     * initialize may replace it from the registry.
     */
    int _maxResultLimit = 1000;

    public BalanceHistoryRead()
    {
        // Field initializers run before the constructor body, so the defaults 100 and 1000 are
        // already in place when initialize overrides them from the registry.
        initialize();
    }

    /**
     * Execute method for Balance History view.
     * Supports multiple versions CMD_3_0, CMD_3_0_WAT_1, CMD_4_0.
    */
    @Override
    public void execute (ServiceContext pContext, String pCommandName, String pServiceLayerVersion,
                         SVLObject pInput, SVLObject pOutput) throws ComponentException
    {
        // Stays at Long.MIN_VALUE when no CO_ID is supplied; the contract filter below is added
        // only when NullConversion.isNull treats the value as set.
        long lCoId = Long.MIN_VALUE;
        ContractI lContract = null;
        long lCsId;
        // With a CO_ID the contract is resolved and the customer id is taken straight from CS_ID;
        // otherwise the customer is resolved and lContract stays null, which later steers the
        // empty-result fallback to the customer path.
        if (pInput.isAttributeSet("CO_ID"))
        {
            lContract = getContract(pContext, pInput);
            lCoId = lContract.getIDI();
            lCsId = pInput.getLongValue("CS_ID");
        }
        else
        {
            OrgNodeI lCustomer = getCustomer(pContext, pInput);
            lCsId = lCustomer.getIDI();
        }

        long lProfileId =  pInput.getLongValue(CDF_PROFILE_ID);
        long lSvCode =  pInput.getLongValue(CDF_SV_CODE);
        SVLDateTime lSnapFromDate = pInput.getDateTimeValue(CDF_SNAP_FROM_DATE);
        SVLDateTime lSnapEndDate = pInput.getDateTimeValue(CDF_SNAP_END_DATE);
        long lSearchLimit = pInput.getLongValue(CDF_SEARCH_LIMIT);

        // The query's argument names, added by appendToWherClause, and lValues must grow in the
        // same order, because the values are bound to the arguments by position when the query
        // runs.
        DataReadQuery lQuery = new DataReadQuery();
        ArrayList<Serializable> lValues = new ArrayList<Serializable>();
        String lSQLQuery = "SELECT DISTINCT " +
           "BI_BALAN_IDENT_CONTRACT_ID, " +
           "BI_BALAN_IDENT_SNCODE, " +
           "BI_REMARK_REMARK, " +
           "BI_BALAN_IDENT_USER_PROFILE_ID, " +
           "BI_BALAN_IDENT_CUSTOMER_ID, " +
           "BI_REMARK_REASON_ID, " +
           "BI_PURPOSE_BI_PURPOSE, " +
           "BI_AGGR_CHRG_AMOUNT, " +
           "BI_AGGR_VOLUME_VOLUME, " +
           "BI_AGGR_CHRG_CURRENCY, " +
           "BI_AGGR_VOLUME_UMCODE, " +
           "BI_REM_CREDIT_CHRG_AMOUNT, " +
           "BI_REM_CREDIT_VOL_VOLUME, " +
           "BI_REM_CREDIT_CHRG_CURRENCY, " +
           "BI_REM_CREDIT_VOL_UMCODE, " +
           "BI_REQ_AMOUNT_CURRENCY, " +
           "BI_REQ_VOLUME_UMCODE, " +
           "BI_REQ_AMOUNT_AMOUNT, " +
           "BI_REQ_VOLUME_VOLUME, " +
           "BI_RECORD_ID_INT_ORIGIN, " +
           "BI_END_DATE_TIMESTAMP, " +
           "BI_BALAN_SNAP_DATE_TIMESTAMP, " +
           "BI_NEXT_RESET_TIMESTAMP, " +
           "BI_ROUTING_INFO_REQ_APPL_ID, " +
           "BI_EXT_REQUEST_EXTERNAL_REQ_ID, " +
           "BI_EXT_REQUEST_PURCHASE_SEQ_NO, " +
           "BI_VOUCHERINFO_VOUCHERID, " +
           "BI_BALAN_IDENT_PURCHASE_SEQ_NO, " +
           "BI_PREPAID_TRANSACT_TYPE_ID " +
           "FROM BI_ACCOUNTS_VIEW BI ";

        // Built in every case but appended only when at least one condition was added, so a search
        // without filters has no WHERE keyword at all.
        StringBuilder lWhereClause = new StringBuilder (" WHERE ");

        if(!NullConversion.isNull(lSvCode))
        {
            // Each filter calls appendToWherClause before adding its value, because that method
            // decides whether to prefix AND by checking whether lValues is still empty; with
            // SNCODE and CO_ID set the clause reads " WHERE BI_BALAN_IDENT_SNCODE = #SNCODE AND
            // BI_BALAN_IDENT_CONTRACT_ID = #CO_ID".
            appendToWherClause(lQuery, lValues, lWhereClause, "BI_BALAN_IDENT_SNCODE = #SNCODE", "SNCODE");
            lValues.add(lSvCode);
        }
        if(!NullConversion.isNull(lCoId))
        {
            appendToWherClause(lQuery, lValues, lWhereClause, "BI_BALAN_IDENT_CONTRACT_ID = #CO_ID", "CO_ID");
            lValues.add(lCoId);
        }
        // The consumer contract filter needs both the attribute to be present and its value to
        // pass the null check.
        if(pInput.isAttributeSet(CDF_CONSUMER_CO_ID))
        {
           long lConsumerCoId = pInput.getLongValue(CDF_CONSUMER_CO_ID);
           if(!NullConversion.isNull(lConsumerCoId))
           {
              appendToWherClause(lQuery, lValues, lWhereClause, "BI_CONSUMER_INFO_CONTRACT_ID = #CONSUMER_CO_ID", "CONSUMER_CO_ID");
              lValues.add(lConsumerCoId);
           }
        }

        // The lower bound is inclusive and the end bound below is exclusive, so the two dates
        // select the half-open range [from, end); both are converted to UTC before binding,
        // matching the conversion back to local time in setSvlObject.
        if (pInput.hasValue(CDF_SNAP_FROM_DATE))
        {
           appendToWherClause(lQuery, lValues, lWhereClause, "BI_BALAN_SNAP_DATE_TIMESTAMP >= #SNAP_FROM_DATE", "SNAP_FROM_DATE");

           // Since the column SNAP_FROM_DATE is of type DateTime,
           // so the Date object passed here will be set as type Date.
           Date lFromDate = lSnapFromDate.getDateTime();
           lFromDate = ServerTime.convertToUTC(lFromDate);
           lValues.add(lFromDate);
        }
        if (pInput.hasValue(CDF_SNAP_END_DATE))
        {
           appendToWherClause(lQuery, lValues, lWhereClause, "BI_BALAN_SNAP_DATE_TIMESTAMP < #SNAP_END_DATE", "SNAP_END_DATE");

           // Since the column SNAP_END_DATE is of type DateTime,
           // so the Date object passed here will be set as type Date.
           Date lEndDate = lSnapEndDate.getDateTime();
           lEndDate = ServerTime.convertToUTC(lEndDate);
           lValues.add(lEndDate);
        }
        if(!NullConversion.isNull(lProfileId))
        {
           appendToWherClause(lQuery, lValues, lWhereClause, "BI_BALAN_IDENT_USER_PROFILE_ID = #PROFILE_ID", "PROFILE_ID");
           lValues.add(lProfileId);
        }
        // lCsId is assigned on both paths above, so the customer filter depends only on the null
        // check of that value.
        if (!NullConversion.isNull(lCsId))
        {
            appendToWherClause(lQuery, lValues, lWhereClause, "BI_BALAN_IDENT_CUSTOMER_ID = #CUSTOMER_ID", "CUSTOMER_ID");
            lValues.add(lCsId);
        }
        // SEQ_NO and BP_ID only need the attribute to be present; their values are bound without a
        // null check.
        if (pInput.isAttributeSet(CDF_SEQ_NO))
        {
           appendToWherClause(lQuery, lValues, lWhereClause, "BI_BALAN_IDENT_PURCHASE_SEQ_NO = #SEQNO", "SEQNO");
           lValues.add(pInput.getLongValue(CDF_SEQ_NO));
        }
        if(pInput.isAttributeSet(CDF_BP_ID))
        {
           appendToWherClause(lQuery, lValues, lWhereClause, "BI_BALAN_IDENT_BUNDL_PROD_ID = #BP_ID", "BP_ID");
           lValues.add(pInput.getLongValue(CDF_BP_ID));
        }

        // An empty value list means no condition was added, and the whole view is read, bounded
        // only by the row limit below.
        if (!lValues.isEmpty())
        {
            lSQLQuery += lWhereClause;
        }

        // The ordering keeps rows with the same contract, profile, service and purchase sequence
        // number next to each other, which the grouping in setSvlObjects depends on; within such a
        // key, DECODE places purpose 'B' first, any other purpose second, 'E' third and 'G' last,
        // with rows lacking an origin first among equals.
        lSQLQuery += " ORDER BY BI_BALAN_IDENT_CONTRACT_ID, BI_BALAN_IDENT_USER_PROFILE_ID, BI_BALAN_IDENT_SNCODE, BI_BALAN_IDENT_PURCHASE_SEQ_NO, DECODE(BI_PURPOSE_BI_PURPOSE,'B',1,'E',3,'G',4,2), BI_RECORD_ID_INT_ORIGIN NULLS FIRST";

        // Querying COUNT() function to find if search result is complete
        if(!NullConversion.isNull(lSearchLimit))
        {
           if(lSearchLimit > _maxResultLimit)
           {
              lSearchLimit = _maxResultLimit;
           }
        }
        else
        {
           lSearchLimit = _defaultResultLimit;
        }
        // ROWNUM numbers the rows of the ordered inner result and COUNT(*) OVER () puts the total
        // match count on every row, so with 250 matches and a limit of 100 the outer filter
        // returns 100 rows, each carrying RESULT_COUNT 250; the limit is concatenated as a number
        // rather than bound.
        lSQLQuery = "SELECT * FROM (SELECT R.*, ROWNUM RNUM, COUNT(*) OVER () RESULT_COUNT FROM ( " + lSQLQuery + " ) R ) WHERE RNUM <= " + lSearchLimit;
        lQuery.setSQLString(lSQLQuery);
        // Runs in the session of the current transaction, binding lValues to the arguments in the
        // order they were added.
        @SuppressWarnings("unchecked")
        List<Record> dbResult =
                (List<Record>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lValues);

        // The list is attached to the output before it is filled; balances are then added through
        // this same reference.
        SVLObjectList lSVLBalances = xfactory.createSVLObjectList();
        pOutput.setValue(CDF_BALANCES, lSVLBalances);

        // Stays true when the result is empty, including when default balances are built.
        boolean searchIsComplete = true;

        // No matching rows: a charging-system contract gets defaults for its own services;
        // otherwise, including a given contract that is not a charging-system contract, the
        // customer path builds defaults for each charging-system contract of the customer.
        if (dbResult.isEmpty())
        {
            // no entry in the database => take default values
            if (lContract != null && lContract.isChargingSystemContract())
            {
                List<ContractedProductElementI> contrServices = 
                lContract.getContractedCompositeProductI().getContractedProductElementsI();

               // If searching for a service missing in db record, only this service has to be returned.
                if(!NullConversion.isNull(lSvCode))
                {
                    int lSize = contrServices.size();
                    boolean bFound = false;
                    for (int i = 0; i < lSize; i++)
                    {
                        ContractedProductElement lConProductElement = (ContractedProductElement)contrServices.get(i);
                        if(lSvCode == lConProductElement.getIdI())
                        {
                            contrServices.clear();
                            contrServices.add(lConProductElement);
                            bFound = true;
                            break;
                        }
                    }

                    if(!bFound)
                    {
                        // No service matches the requested code, so no default balance is
                        // produced.
                        contrServices = Collections.emptyList();
                    }
                }
                setSvlObjectsIfNoDBEntry(lCoId, contrServices, lSVLBalances);
            }
            else if (!NullConversion.isNull(lCsId))
            {
                // The customer is resolved again here, and lCoId is overwritten for each
                // charging-system contract so every default balance carries its own contract id;
                // the service-code filter is not applied on this path.
                OrgNodeI lCustomer = getCustomer(pContext, pInput);
                Vector<ContractI> lCUContracts = lCustomer.getContractsI();
                
                int lCUCoSize = lCUContracts.size();
                for (int i = 0; i < lCUCoSize; i++)
                {
                    ContractI custContract = lCUContracts.get(i);
                    if (custContract.isChargingSystemContract())
                    {
                        lCoId = custContract.getIDI();
                        Vector<ContractedProductElementI> custContrServices = 
                        custContract.getContractedCompositeProductI().getContractedProductElementsI();
                        setSvlObjectsIfNoDBEntry(lCoId, custContrServices, lSVLBalances);
                    }
                }
            }
        }
        else
        {
           // fill in values
           setSvlObjects(pServiceLayerVersion, dbResult, lSVLBalances);
           if (!(dbResult.isEmpty()))
           {
              Record first = dbResult.get(0);
              // RESULT_COUNT is the same on every row, so the first row is enough; a count above
              // the applied limit, such as 250 against 100, means rows were cut off and the search
              // is reported incomplete.
              long count = ((Number)first.get("RESULT_COUNT")).longValue();
              if ( count  > lSearchLimit)
              {
                 searchIsComplete = false;
              }
           }
        }

        pOutput.setValue(CDF_SEARCH_IS_COMPLETE, searchIsComplete);

    }

    /**
     * Append condition to Where clause with conditional AND which is added for each subsequent condition
     * @param lQuery
     * @param lValues
     * @param lWhereClause
     * @param pCondition
     * @param pBindPlaceHolder
     */
    protected void appendToWherClause(DataReadQuery lQuery, List<Serializable> lValues, StringBuilder lWhereClause,
                                      String pCondition, String pBindPlaceHolder)
    {
        // AND is prefixed only when a value is already in lValues, so the caller must add its
        // value after this call; adding it first would put AND before the first condition.
        if(!lValues.isEmpty())
        {
            lWhereClause.append(" AND ");
        }
        lWhereClause.append(pCondition);
        // Registers the bind name in the same position as the value the caller adds next.
        lQuery.addArgument(pBindPlaceHolder);
    }

    /*
     * Sets the DataFieldSet to the SVLObjectList if there is no entry
     * in the database and hence default values have to be set.
     */
    protected void setSvlObjectsIfNoDBEntry(long pCoId, List<ContractedProductElementI> pCoServices, SVLObjectList pSVLBalances)
    {
        // Only elements whose template is a cost-control service and assignable to a contract
        // produce a default balance; each element is cast to ContractedProductElement.
        int lSize = pCoServices.size();
        for (int i = 0; i < lSize; i++)
        {
            ContractedProductElement lConProductElement = (ContractedProductElement)pCoServices.get(i);
            ProductElementTemplateI lPETemplate = lConProductElement.getProductElementI().getProductElementTemplateI();
            if (lPETemplate.isCostControlServiceI())
            {
                if(lPETemplate.isAssignableToContractI())
                {
                    SVLObject lSVLExplicitBalance = xfactory.createSVLObject();
                    pSVLBalances.add(lSVLExplicitBalance);
                    // Currency and display unit come from the network service's cost-control
                    // package; without a package or currency the corresponding currency or unit
                    // attributes stay unset.
                    CostControlPackageI lCostControlPackageI = lConProductElement.
                                       getNetworkService().
                                       getCostControlPackageI();
                    UnitOfMeasureI lDisplayUoM = null;
                    if (lCostControlPackageI != null)
                    {
                       CurrencyI currency = lCostControlPackageI.getCurrencyI();
                       if(null != currency)
                       {
                          lSVLExplicitBalance.setValue(
                                 CDF_REQUESTED_CURRENCY_ID, currency.getIDI());
                          lSVLExplicitBalance.setValue(CDF_REMAINING_CURRENCY_ID,
                                 currency.getIDI());
                          lSVLExplicitBalance.setValue(CDF_AGGREGATED_CURRENCY_ID,
                                 currency.getIDI());
                       }
                        lDisplayUoM = lCostControlPackageI.getValueDisplayUoMI();
                    }
                    if(lDisplayUoM != null)
                    {
                       lSVLExplicitBalance.setValue(CDF_REQUESTED_UMCODE,lDisplayUoM.getIDI());
                       lSVLExplicitBalance.setValue(CDF_REMAINING_UMCODE,lDisplayUoM.getIDI());
                       lSVLExplicitBalance.setValue(CDF_AGGREGATED_UMCODE,lDisplayUoM.getIDI());
                    }
                    lSVLExplicitBalance.setValue("CO_ID", pCoId);
                    lSVLExplicitBalance.setValue(CDF_SV_CODE, lConProductElement.getIdI());
                    lSVLExplicitBalance.setValue(CDF_PROFILE_ID, lConProductElement.getProfileI().getIDI());
                    // Default balances report zero for all three values, a fresh SVLDateTime from
                    // the no-argument factory call as snap date, Character.MAX_VALUE as purpose,
                    // Long.MIN_VALUE as reason and empty voucher and remark.
                    lSVLExplicitBalance.setValue(CDF_AGGREGATED_VALUE, 0d);
                    lSVLExplicitBalance.setValue(CDF_REMAINING_VALUE, 0d);
                    lSVLExplicitBalance.setValue(CDF_REQUESTED_VALUE, 0d);
                    lSVLExplicitBalance.setValue(CDF_SNAP_DATE, xfactory.createSVLDateTime());
                    lSVLExplicitBalance.setValue(CDF_PURPOSE, Character.MAX_VALUE);
                    lSVLExplicitBalance.setValue(CDF_REASON_ID, Long.MIN_VALUE);
                    lSVLExplicitBalance.setValue(CDF_VOUCHER_ID, "");
                    lSVLExplicitBalance.setValue(CDF_REMARK, "");
                    SVLObjectList lSVLCurrentBalanceRecords = xfactory.createSVLObjectList();
                    // The default balance lists a copy of its values as its single balance record.
                    try {
                        // The clone is taken before BALANCE_RECORDS is set, so the single record
                        // copies the balance's values without containing the record list itself.
                        lSVLCurrentBalanceRecords.add((SVLObject) lSVLExplicitBalance.clone());
                    } catch (CloneNotSupportedException e) {
                        // A failed clone is rethrown unchecked as IllegalStateException.
                        throw new IllegalStateException(e);
                    }
                    lSVLExplicitBalance.setValue(CDF_BALANCE_RECORDS, lSVLCurrentBalanceRecords);
                }
            }
        }
    }

    /*
     * Sets the DataFieldSet to the SVLObjectList if there is an entry
     * in the database. Rows with the same contract ID, sncode, profile ID and
     * purchase sequence number are collected and linked under one balance.
     */
    protected void setSvlObjects(String pServiceLayerVersion, List<Record> dbResult, SVLObjectList lSVLBalances)
    {
       if (dbResult.isEmpty())
       {
          return;
       }

       // Key of the balance currently being filled; a row whose contract, service, profile or
       // sequence number differs from these starts a new balance.
       long lCurrentCOID = 0;
       long lCurrentSNCODE = 0;
       long lCurrentProfileID = 0;
       long lCurrentSeqno = 0;
       // Purpose of the last record added to the current balance, used to drop repeated deletion
       // or expiration records; it is updated only for rows that are kept.
       String lCurrentPurpose = "";
       SVLObject lSVLCurrentBalance = null;
       SVLObjectList lSVLCurrentBalanceRecords = null;

       int lSize = dbResult.size();

       for (int i = 0; i < lSize; i++)
       {
           // Read values from resultset.
           Record lCurrentRow = dbResult.get(i);
           long lCOID = ((Number)lCurrentRow.get("BI_BALAN_IDENT_CONTRACT_ID")).longValue();
           long lSNCODEID = ((Number)lCurrentRow.get("BI_BALAN_IDENT_SNCODE")).longValue();
           long lProfileID = ((Number)lCurrentRow.get("BI_BALAN_IDENT_USER_PROFILE_ID")).longValue();
           long lSeqno = 0;
           // A null purchase sequence number is treated as 0, and 0 is not written as SEQ_NO on
           // the balance.
           Number lSeqnoNumber = ((Number)lCurrentRow.get("BI_BALAN_IDENT_PURCHASE_SEQ_NO"));
           String lPurpose = (String)lCurrentRow.get("BI_PURPOSE_BI_PURPOSE");
           String lIntOrigin = (String)lCurrentRow.get("BI_RECORD_ID_INT_ORIGIN");

           if (null != lSeqnoNumber)
           {
              lSeqno = lSeqnoNumber.longValue();
           }

           // Relies on the query ordering so each key appears as one run of rows; rows keyed (10,
           // 5, 1, 0) three times followed by (10, 5, 1, 7) once yield two balances holding three
           // and one records.
           if (!((lCurrentCOID == lCOID) &&
              (lCurrentSNCODE == lSNCODEID) &&
              (lCurrentProfileID == lProfileID) &&
                 (lCurrentSeqno == lSeqno)))
           {
              // New balance key, create new value fields
              lSVLCurrentBalance = xfactory.createSVLObject();
              lSVLBalances.add(lSVLCurrentBalance);
              lSVLCurrentBalance.setValue("CO_ID", lCOID);
              lSVLCurrentBalance.setValue(CDF_SV_CODE, lSNCODEID);
              lSVLCurrentBalance.setValue(CDF_PROFILE_ID, lProfileID);
              if(0 != lSeqno)
              {
                 lSVLCurrentBalance.setValue(CDF_SEQ_NO, lSeqno);
              }
              lCurrentCOID = lCOID;
              lCurrentSNCODE = lSNCODEID;
              lCurrentProfileID = lProfileID;
              lCurrentSeqno = lSeqno;
              lSVLCurrentBalanceRecords = xfactory.createSVLObjectList();
              lSVLCurrentBalance.setValue(CDF_BALANCE_RECORDS, lSVLCurrentBalanceRecords);
           }
           else
           {
              // If one of (deletion object, expiration object) is present in the database then its entry
              // should not be added twice in case where both are present in the database for the same
              // combination of sncode, profile ID, contract ID, customer ID and purchase sequence number.
              if (!(NullConversion.isNull(lIntOrigin)) && (lPurpose != null && lPurpose.equals(lCurrentPurpose)) &&
                    (lPurpose.equals(BI_PURPOSE_DELETION) || lPurpose.equals(BI_PURPOSE_EXPIRATION)))
              {
                 continue;
              }
           }

           SVLObject lSVLCurrentBalanceRecord = setSvlObject(pServiceLayerVersion, lCurrentRow);
           // The record list was created when the current key began, so it is expected to be
           // non-null here.
           assert(lSVLCurrentBalanceRecords != null);
           lSVLCurrentBalanceRecords.add(lSVLCurrentBalanceRecord);
           lCurrentPurpose = lPurpose;
       } // for dbResult
    }

    /*
     * Sets the DataFieldSet to the SVLObject from the database.
     */
    protected SVLObject setSvlObject(String pServiceLayerVersion, Record lCurrentRow)
    {
       // Nullable columns are copied only when present, leaving those attributes unset otherwise;
       // the three dates are the exception and fall back to a fresh SVLDateTime from the
       // no-argument factory call.
       SVLObject lSVLCurrentBalanceRecord = xfactory.createSVLObject();

       Number lReasonId = (Number) lCurrentRow.get("BI_REMARK_REASON_ID");
       if (null != lReasonId)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_REASON_ID, lReasonId.longValue());
       }
       String lRemark = (String) lCurrentRow.get("BI_REMARK_REMARK");
       if (null != lRemark)
       {
          lSVLCurrentBalanceRecord.setValue(CDF_REMARK, lRemark);
       }
       String lPurpose = (String) lCurrentRow.get("BI_PURPOSE_BI_PURPOSE");
       if (null != lPurpose)
       {
              // Only the first character of the purpose column is stored, as a char.
              lSVLCurrentBalanceRecord.setValue(CDF_PURPOSE, lPurpose.charAt(0));
       }

       // The charge amount is preferred and the volume is the fallback; with a null charge amount
       // and a volume of 30, AGGREGATED_VALUE becomes 30.0. Remaining and requested values follow
       // the same rule.
       Number lAggregatedAmount = (Number) lCurrentRow.get("BI_AGGR_CHRG_AMOUNT");
       if (null == lAggregatedAmount)
       {
          lAggregatedAmount = (Number) lCurrentRow.get("BI_AGGR_VOLUME_VOLUME");
       }
       if (null != lAggregatedAmount)
       {
          lSVLCurrentBalanceRecord.setValue(CDF_AGGREGATED_VALUE, lAggregatedAmount.doubleValue());
       }
       Number lCurrencyId = (Number) lCurrentRow.get("BI_AGGR_CHRG_CURRENCY");
       if (null != lCurrencyId)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_AGGREGATED_CURRENCY_ID, lCurrencyId.longValue());
       }

       Number lAggregatedUmCode = (Number) lCurrentRow.get("BI_AGGR_VOLUME_UMCODE");
       if (null != lAggregatedUmCode)
       {
          lSVLCurrentBalanceRecord.setValue(CDF_AGGREGATED_UMCODE, lAggregatedUmCode.longValue());
       }

       Number lRemainingAmount = (Number) lCurrentRow.get("BI_REM_CREDIT_CHRG_AMOUNT");
       if (null == lRemainingAmount)
       {
          lRemainingAmount = (Number) lCurrentRow.get("BI_REM_CREDIT_VOL_VOLUME");
       }
       if (null != lRemainingAmount)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_REMAINING_VALUE, lRemainingAmount.doubleValue());
       }

       Number lRemainingCurrencyId = (Number) lCurrentRow.get("BI_REM_CREDIT_CHRG_CURRENCY");
       if (null != lRemainingCurrencyId)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_REMAINING_CURRENCY_ID, lRemainingCurrencyId.longValue());
       }

       Number lRemainingUmCode = (Number) lCurrentRow.get("BI_REM_CREDIT_VOL_UMCODE");
       if (null != lRemainingUmCode)
       {
          lSVLCurrentBalanceRecord.setValue(CDF_REMAINING_UMCODE, lRemainingUmCode.longValue());
       }

       Number lRequestedCurrencyId = (Number) lCurrentRow.get("BI_REQ_AMOUNT_CURRENCY");
       if (null != lRequestedCurrencyId)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_REQUESTED_CURRENCY_ID, lRequestedCurrencyId.longValue());
       }

       Number lRequestedUmCode = (Number) lCurrentRow.get("BI_REQ_VOLUME_UMCODE");
       if (null != lRequestedUmCode)
       {
          lSVLCurrentBalanceRecord.setValue(CDF_REQUESTED_UMCODE, lRequestedUmCode.longValue());
       }

       Number lRequestedAmount = (Number) lCurrentRow.get("BI_REQ_AMOUNT_AMOUNT");
       if (null == lRequestedAmount)
       {
          lRequestedAmount = (Number) lCurrentRow.get("BI_REQ_VOLUME_VOLUME");
       }
       if (null != lRequestedAmount)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_REQUESTED_VALUE, lRequestedAmount.doubleValue());
       }

       // Timestamps are converted to local server time for output, mirroring the UTC conversion
       // applied to the snapshot filter dates in execute.
       Date lEndDate = (Date) lCurrentRow.get("BI_END_DATE_TIMESTAMP");
       if (null != lEndDate)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_END_DATE,
             xfactory.createSVLDateTime(ServerTime.convertToLocalTime(lEndDate)));
       }
       else
       {

          lSVLCurrentBalanceRecord.setValue(CDF_END_DATE, xfactory.createSVLDateTime());
       }

       Date lSnapDate = (Date) lCurrentRow.get("BI_BALAN_SNAP_DATE_TIMESTAMP");
       if (null != lSnapDate)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_SNAP_DATE,
             xfactory.createSVLDateTime(ServerTime.convertToLocalTime(lSnapDate)));
       }
       else
       {

          lSVLCurrentBalanceRecord.setValue(CDF_SNAP_DATE, xfactory.createSVLDateTime());
       }
       Date lResetDate = (Date) lCurrentRow.get("BI_NEXT_RESET_TIMESTAMP");
       if (null != lResetDate)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_RESET_DATE,
             xfactory.createSVLDateTime(ServerTime.convertToLocalTime(lResetDate)));
       }
       else
       {

          lSVLCurrentBalanceRecord.setValue(CDF_RESET_DATE, xfactory.createSVLDateTime());
       }

       String voucherId = (String)lCurrentRow.get("BI_VOUCHERINFO_VOUCHERID");
       if (null != voucherId)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_VOUCHER_ID, voucherId);
       }

       Number requesterId = (Number) lCurrentRow.get("BI_ROUTING_INFO_REQ_APPL_ID");
       if (null != requesterId)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_REQUESTER_ID, requesterId.longValue());
       }

       Number requestId = (Number) lCurrentRow.get("BI_EXT_REQUEST_EXTERNAL_REQ_ID");
       if (null != requestId)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_REQUEST_ID, requestId.longValue());
       }

       Number purchaseSeqNo = (Number) lCurrentRow.get("BI_EXT_REQUEST_PURCHASE_SEQ_NO");
       if (null != purchaseSeqNo)
       {

          lSVLCurrentBalanceRecord.setValue(CDF_PURCHASE_SEQ_NO, purchaseSeqNo.longValue());
       }

       Number prepaidTransaTypeId = (Number) lCurrentRow.get("BI_PREPAID_TRANSACT_TYPE_ID");
       if (null != prepaidTransaTypeId)
       {
          // The transaction type is written under the literal key TX_TYPE_ID, which has no
          // constant in this class.
          lSVLCurrentBalanceRecord.setValue("TX_TYPE_ID", prepaidTransaTypeId.longValue());
       }

       return lSVLCurrentBalanceRecord;
    }

    /**
     * Initialize the module.
     */
    public void initialize()
    {
        // All three versions map to the same object and its execute method; the version is only
        // passed on to the row mapping.
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, CMD_3_0_WAT_1, this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);

        // Registry entries override the limits only when present; when an entry is missing, the
        // value already in the field is kept.
        RegistryEntry lEntry =
            Registry.getInstance().getEntry("/CMS Settings/Balance Search/DefaultResultSetSize");
        if (lEntry != null)
        {
            _defaultResultLimit = lEntry.intValue();
        }

        lEntry =
            Registry.getInstance().getEntry("/CMS Settings/Balance Search/MaxResultSetSize");
        if (lEntry != null)
        {
            _maxResultLimit = lEntry.intValue();
        }
    }

    /**
     * Returns the singleton instance.
     *
     * @return The singleton instance.
     */
    public static BalanceHistoryRead getInstance()
    {
        // Double-checked locking on the volatile field lets concurrent callers of this method
        // share one instance, and volatile makes the fully constructed object visible to threads
        // that skip the lock.
        if (_instance == null)
        {
            synchronized (BalanceHistoryRead.class)
            {
                if (_instance == null)
                {
                    _instance = new BalanceHistoryRead();
                }
            }
        }

        return _instance;
    }
}
