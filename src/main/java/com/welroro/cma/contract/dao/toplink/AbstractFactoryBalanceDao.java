/*
 * Reads the sncodes of dedicated-account services from BI_ACCOUNTS_VIEW for one contract and rate
 * plan, split by age into current and expired sets. Both read methods share one sncode subquery
 * and bind the contract id, today's date, the expiration interval and the tmcode by name. They run
 * on the current transaction session and hand the rows to getSnCodesFromResulQuery.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.dao.BalanceDao;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.Record;
import org.springframework.stereotype.Component;

/**
 * Returns balance data. For toplink implementation.
 */
@Component("balanceDao")
public class AbstractFactoryBalanceDao implements BalanceDao
{
    /**
     * Subquery listing the rate plan's service sncodes that have a cost-control package with
     * account type 'D'; its #TMCODE placeholder is why both outer queries bind TMCODE.
     */
    private final String READ_ALL_DEDICATED_ACCOUNT_SERVICES_QUERY = "SELECT rs.sncode " +
            "FROM RATEPLAN_SERVICE rs, MPULKNXV nxv, COC_COSTCONTROL_PACKAGES cc, ACCOUNT_TYPE ac " +
            "WHERE nxv.SNCODE = rs.sncode and cc.CC_PACKAGE_ID = NXV.CC_PACKAGE_ID and CC.ACCOUNT_TYPE_ID = AC.ACCOUNT_TYPE_ID and NXV.CC_PACKAGE_ID is not null and AC.ACCOUNT_TYPE = 'D'" +
            " AND TMCODE = #TMCODE";

    @Override
    public List<Long> readCurrentBalanceHistory(long pContractID, long pTmcode, long pTmcodeVersion)
    {
        // %tF renders the date as yyyy-MM-dd, which matches the 'YYYY-MM-DD' mask that TO_DATE
        // applies to #TODAY.
        String todayStr = String.format("%tF", ServerTime.getCurrentTime());

        // The entry timestamp is moved back by BI_ENTRY_DATE_OFFSET seconds, since 1/(24*3600) is
        // one second as a fraction of a day; an offset of 3600 moves it back one hour, and a null
        // offset counts as 0. A row is current when that time is on or after today's midnight
        // minus #INTERVAL days, so an interval of 30 keeps entries from 30 days before today
        // onward.
        String sql =
                "SELECT BI_BALAN_IDENT_SNCODE " +
                        "FROM BI_ACCOUNTS_VIEW  WHERE BI_BALAN_IDENT_CONTRACT_ID = #CO_ID AND BI_BALAN_IDENT_SNCODE in " +
                        "(" +
                        READ_ALL_DEDICATED_ACCOUNT_SERVICES_QUERY +
                        ")" +
                        "  AND (BI_ENTRY_DATE_TIMESTAMP - 1/(24*3600) * NVL( BI_ENTRY_DATE_OFFSET, 0 ) >= TO_DATE( #TODAY, 'YYYY-MM-DD' ) - #INTERVAL )";


        DataReadQuery vrq = new DataReadQuery(sql);
        vrq.addArgument("CO_ID");
        vrq.addArgument("TODAY");
        vrq.addArgument("INTERVAL");
        vrq.addArgument("TMCODE");

        // The values are matched to the arguments by position, so their order must follow the
        // addArgument calls above.
        ArrayList<Object> values = new ArrayList<>();
        values.add(pContractID);
        values.add(todayStr);
        values.add(ContractSettings.IMPLICIT_SERVICES_EXPIRATION_INTERVAL);
        values.add(pTmcode);

        List dbResult = (List) TransactionContext.getCurrent().getSessionForQuery().executeQuery(vrq, values);

        return getSnCodesFromResulQuery((List<Record>) dbResult);
    }

    @Override
    public List<Long> readOldBalanceHistory(long pContractID, long pTmcode, long pTmcodeVersion)
    {
        String todayStr = String.format("%tF", ServerTime.getCurrentTime());

        // Takes the exact complement of the current query's time test (strictly before the cutoff)
        // and keeps only purposes G and E.
        String queryStr =
                "SELECT BI_BALAN_IDENT_SNCODE " +
                        "FROM BI_ACCOUNTS_VIEW  WHERE BI_BALAN_IDENT_CONTRACT_ID = #CO_ID AND BI_BALAN_IDENT_SNCODE in " +
                        "(" +
                        READ_ALL_DEDICATED_ACCOUNT_SERVICES_QUERY +
                        ")" +
                        "  AND BI_PURPOSE_BI_PURPOSE IN ('G','E') " +
                        " AND (BI_ENTRY_DATE_TIMESTAMP - 1/(24*3600) * NVL( BI_ENTRY_DATE_OFFSET, 0 ) < TO_DATE( #TODAY, 'YYYY-MM-DD' ) - #INTERVAL )";

        DataReadQuery query = new DataReadQuery(queryStr);
        query.addArgument("CO_ID");
        query.addArgument("TODAY");
        query.addArgument("INTERVAL");
        query.addArgument("TMCODE");

        ArrayList<Object> values = new ArrayList<>();
        values.add(pContractID);
        values.add(todayStr);
        values.add(ContractSettings.IMPLICIT_SERVICES_EXPIRATION_INTERVAL);
        values.add(pTmcode);

        List dbResult = (List) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query, values);

        return getSnCodesFromResulQuery((List<Record>) dbResult);
    }

    /**
     * Converts each row's BI_BALAN_IDENT_SNCODE Number to a long in row order; an empty result
     * gives an empty list.
     */
    private List<Long> getSnCodesFromResulQuery(List<Record> pDatabaseRecords)
    {
        List<Long> sncodesList = new ArrayList<>(pDatabaseRecords.size());

        for (Record databaseRow : pDatabaseRecords)
        {
            Number sncode = (Number) databaseRow.get("BI_BALAN_IDENT_SNCODE");
            sncodesList.add(sncode.longValue());
        }

        return sncodesList;
    }
}
