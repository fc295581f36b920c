/*
 * Reads BOP statistics history for one customer, contract, billing account ID or billing account
 * code, optionally limited to a range of bill period end dates. execute first checks that exactly
 * one of the four criteria is given. It then builds a two-part UNION ALL query, one part over rate
 * plan entries and one over simple product entries, with the same filters in each part, and runs
 * it in the current transaction's session. Rows are grouped by billing account, bill sequence and
 * BOP package into BOP_HISTORY entries, each carrying a TARIFF_CALCULATIONS list with one item per
 * row. A shared instance from getInstance registers itself as the handler for BOP_HISTORY.READ
 * version CMD_1_0.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class BOPHistoryRead extends DomainService implements DomainServiceAdapter {
    public final static String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/BOPHistoryRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    /**
     * Lazily created shared instance returned by getInstance.
     */
    protected static volatile BOPHistoryRead _instance;
    protected final static String COMMAND_NAME = "BOP_HISTORY.READ";
    /**
     * Error code raised when the input does not name exactly one selection criterion.
     */
    protected final static String RC_BOP_HISTORY_INVALID_CRITERIA = "CMS.BOP_HISTORY_INVALID_CRITERIA";


    /**
     * Registers the command through initialize on every construction.
     */
    public BOPHistoryRead() {
        initialize();
    }


    @Override
    public void execute(
            ServiceContext pContext,
            String pCommandName,
            String pCommandVersion,
            SVLObject pInput,
            SVLObject pOutput)
            throws CommandVersionNotSupportedException,
            ComponentException {

        //input
        long coId = Long.MIN_VALUE;
        long csId = Long.MIN_VALUE;
        long baId = Long.MIN_VALUE;
        String baCode = "";
        // count tallies the criteria present. Zero criteria, or more than one such as CO_ID
        // together with CS_ID, is rejected with RC_BOP_HISTORY_INVALID_CRITERIA before any query
        // runs.
        int count = 0;
        if (pInput.isAttributeSet("CO_ID")) {
            coId = pInput.getLongValue("CO_ID");
            count++;
        }
        if (pInput.isAttributeSet("CS_ID")) {
            csId = pInput.getLongValue("CS_ID");
            count++;
        }
        if (pInput.isAttributeSet("BILLING_ACCOUNT_ID")) {
            baId = pInput.getLongValue("BILLING_ACCOUNT_ID");
            count++;
        }
        if (pInput.isAttributeSet("BILLING_ACCOUNT_CODE")) {
            baCode = pInput.getStringValue("BILLING_ACCOUNT_CODE");
            count++;
        }
        if (count != 1) {
            throw new ComponentException(RC_BOP_HISTORY_INVALID_CRITERIA);
        }

        // Both date bounds are optional and inclusive; a missing bound leaves that side of the
        // range open.
        Date fromSqlDate = null;
        if (pInput.isAttributeSet("FROM_DATE")) {
            fromSqlDate = pInput.getDateValue("FROM_DATE").getDate();
        }

        Date toSqlDate = null;
        if (pInput.isAttributeSet("TO_DATE")) {
            toSqlDate = pInput.getDateValue("TO_DATE").getDate();
        }

        // Bind values go in the order their names are added to the query. Each addArgument call is
        // paired with exactly one arguments.add so that names and values stay aligned.
        ArrayList<Serializable> arguments = new ArrayList<Serializable>(1);

        DataReadQuery query = new DataReadQuery();
        StringBuilder sql = new StringBuilder();

        //                    0      1           2               3           4       5                   6                       7               8
        sql.append("select BS.SEQNO, BS.BILLSEQNO, BL.BILL_PERIOD_END_DATE, BS.CUSTOMER_ID, BS.CO_ID, BS.BILLING_ACCOUNT_ID, BA.BILLING_ACCOUNT_CODE, BS.BOP_PACK_ID, BS.BOP_PACK_VERSION, ");
        //                 9       10      11          12          13
        sql.append("RP.TMCODE, NULL SPCODE , BS.AMOUNT, BS.FC_ID, BS.INVOICED ");
        // First part: statistics rows tied to a rate plan entry, with SPCODE selected as NULL so
        // the columns line up with the second part.
        sql.append("from MPULKIXD BL, BOP_STATISTICS BS, BILLING_ACCOUNT BA, ");
        sql.append("BOP_PACK_ENTRY_RP RP ");
        sql.append("where BL.BILLSEQNO=BS.BILLSEQNO AND BS.BILLING_ACCOUNT_ID=BA.BILLING_ACCOUNT_ID AND ");
        // Each filter ends with AND so that the fixed join conditions appended afterwards complete
        // the WHERE clause. Only criteria that NullConversion reports as set are added.
        if (!NullConversion.isNull(csId)) {
            sql.append("BS.CUSTOMER_ID=#CS_ID AND ");
            query.addArgument("CS_ID");
            arguments.add(Long.valueOf(csId));
        }
        if (!NullConversion.isNull(coId)) {
            sql.append("BS.CO_ID=#CO_ID AND ");
            query.addArgument("CO_ID");
            arguments.add(Long.valueOf(coId));
        }
        if (!NullConversion.isNull(baId)) {
            sql.append("BS.BILLING_ACCOUNT_ID=#BILLING_ACCOUNT_ID AND ");
            query.addArgument("BILLING_ACCOUNT_ID");
            arguments.add(Long.valueOf(baId));
        }
        if (!NullConversion.isNull(baCode)) {
            sql.append("BA.BILLING_ACCOUNT_CODE=#BILLING_ACCOUNT_CODE AND ");
            query.addArgument("BILLING_ACCOUNT_CODE");
            arguments.add(baCode);
        }
        if (fromSqlDate != null) {
            sql.append("BL.BILL_PERIOD_END_DATE>=#FROM_DATE AND ");
            query.addArgument("FROM_DATE");
            arguments.add(fromSqlDate);
        }
        if (toSqlDate != null) {
            sql.append("BL.BILL_PERIOD_END_DATE<=#TO_DATE AND ");
            query.addArgument("TO_DATE");
            arguments.add(toSqlDate);
        }

        // Closes the first WHERE clause: only rows without SPCODE, joined to the rate plan entry
        // with the same package ID, version and rate plan code.
        sql.append("BS.SPCODE IS NULL AND RP.BOP_PACK_ID=BS.BOP_PACK_ID AND RP.BOP_PACK_VERSION=BS.BOP_PACK_VERSION AND BS.TMCODE=RP.TMCODE ");

        //                  0       1           2               3           4       5                   6                       7               8
        sql.append("union all select BS.SEQNO, BS.BILLSEQNO, BL.BILL_PERIOD_END_DATE, BS.CUSTOMER_ID, BS.CO_ID, BS.BILLING_ACCOUNT_ID, BA.BILLING_ACCOUNT_CODE, BS.BOP_PACK_ID, BS.BOP_PACK_VERSION, ");
        //                  9       10      11          12          13
        sql.append("NULL TMCODE, SP.SPCODE, BS.AMOUNT, BS.FC_ID, BS.INVOICED ");
        // Second part: rows tied to a simple product entry, with TMCODE selected as NULL.
        sql.append("from MPULKIXD BL, BOP_STATISTICS BS, BILLING_ACCOUNT BA, ");
        sql.append("BOP_PACK_ENTRY_SP SP ");
        sql.append("where BL.BILLSEQNO=BS.BILLSEQNO AND BS.BILLING_ACCOUNT_ID=BA.BILLING_ACCOUNT_ID AND ");
        // The same filters are repeated with the same names, so arguments receives each value a
        // second time in the same order. With CO_ID and FROM_DATE set, the list is CO_ID,
        // FROM_DATE, CO_ID, FROM_DATE.
        if (!NullConversion.isNull(csId)) {
            sql.append("BS.CUSTOMER_ID=#CS_ID AND ");
            query.addArgument("CS_ID");
            arguments.add(Long.valueOf(csId));
        }
        if (!NullConversion.isNull(coId)) {
            sql.append("BS.CO_ID=#CO_ID AND ");
            query.addArgument("CO_ID");
            arguments.add(Long.valueOf(coId));
        }
        if (!NullConversion.isNull(baId)) {
            sql.append("BS.BILLING_ACCOUNT_ID=#BILLING_ACCOUNT_ID AND ");
            query.addArgument("BILLING_ACCOUNT_ID");
            arguments.add(Long.valueOf(baId));
        }
        if (!NullConversion.isNull(baCode)) {
            sql.append("BA.BILLING_ACCOUNT_CODE=#BILLING_ACCOUNT_CODE AND ");
            query.addArgument("BILLING_ACCOUNT_CODE");
            arguments.add(baCode);
        }
        if (fromSqlDate != null) {
            sql.append("BL.BILL_PERIOD_END_DATE>=#FROM_DATE AND ");
            query.addArgument("FROM_DATE");
            arguments.add(fromSqlDate);
        }
        if (toSqlDate != null) {
            sql.append("BL.BILL_PERIOD_END_DATE<=#TO_DATE AND ");
            query.addArgument("TO_DATE");
            arguments.add(toSqlDate);
        }
        // Mirrors the first part: rows without TMCODE, joined on package ID, version and SPCODE. A
        // row with both codes or with neither falls in neither part.
        sql.append("BS.TMCODE IS NULL AND SP.BOP_PACK_ID=BS.BOP_PACK_ID AND SP.BOP_PACK_VERSION=BS.BOP_PACK_VERSION AND BS.SPCODE=SP.SPCODE ");


        query.setSQLString(sql.toString());
        // Runs the statement in the session of the current transaction and casts the result to a
        // list of records.
        List<DatabaseRecord> resultList = (List<DatabaseRecord>) TransactionContext.getCurrent()
                .getSessionForQuery()
                .executeQuery(query, arguments);

        // Maps each group key to the TARIFF_CALCULATIONS list of its history entry, so later rows
        // of the same group append to that list.
        HashMap<String, SVLObjectList> keyToSVLObj = new HashMap<String, SVLObjectList>();
        SVLObjectList bopHistSVLObjList = xfactory.createSVLObjectList();

        if (!resultList.isEmpty()) {
            Iterator<DatabaseRecord> resultIter = resultList.iterator();
            while (resultIter.hasNext()) {
                DatabaseRecord row = resultIter.next();
                long seqNo = ((Number) row.get("BS.SEQNO")).longValue();
                long billSeqNo = ((Number) row.get("BS.BILLSEQNO")).longValue();
                Date billEndDate = (Date) row.get("BL.BILL_PERIOD_END_DATE");
                // Any non-null INVOICED value marks the row as invoiced; the column's content is
                // not inspected.
                boolean isInvoiced = row.get("BS.INVOICED") != null;
                // The criterion variables are reused for row values because they are no longer
                // needed for the query.
                csId = ((Number) row.get("BS.CUSTOMER_ID")).longValue();
                coId = ((Number) row.get("BS.CO_ID")).longValue();
                baId = ((Number) row.get("BS.BILLING_ACCOUNT_ID")).longValue();
                baCode = (String) row.get("BS.BILLING_ACCOUNT_CODE");

                long bopPkgId = ((Number) row.get("BS.BOP_PACK_ID")).longValue();
                long bopPkgVersId = ((Number) row.get("BS.BOP_PACK_VERSION")).longValue();

                // A null rate plan code, as in rows from the second part, becomes Long.MIN_VALUE
                // in the output; SPCODE below is handled the same way.
                Object obj = row.get("RP.TMCODE");

                long tmCode;
                if (obj != null) {
                    tmCode = ((Number) obj).longValue();
                } else {
                    tmCode = Long.MIN_VALUE;
                }

                obj = row.get("SP.SPCODE");

                long spCode;
                if (obj != null) {
                    spCode = ((Number) obj).longValue();
                } else {
                    spCode = Long.MIN_VALUE;
                }

                double amount = ((Number) row.get("BS.AMOUNT")).doubleValue();
                long fcId = ((Number) row.get("BS.FC_ID")).longValue();

                SVLObjectList altSVLObjList;
                // The first row of a group supplies the entry's header fields, including the date,
                // customer, contract and package version. Entries appear in the order in which
                // their groups are first met.
                String key = genKey(baId, billSeqNo, bopPkgId);
                if (!keyToSVLObj.containsKey(key)) {
                    SVLObject histSVLObj = xfactory.createSVLObject();
                    SVLDate svlDate = xfactory.createSVLDate(billEndDate);

                    histSVLObj.setValue("BILL_RUN_DATE", svlDate);
                    histSVLObj.setValue("CS_ID", csId);
                    histSVLObj.setValue("CO_ID", coId);
                    histSVLObj.setValue("BILLING_ACCOUNT_ID", baId);
                    histSVLObj.setValue("BILLING_ACCOUNT_CODE", baCode);
                    histSVLObj.setValue("BILL_SEQNO", billSeqNo);
                    histSVLObj.setValue("BOP_PKG_ID", bopPkgId);
                    histSVLObj.setValue("BOP_PKG_VS_ID", bopPkgVersId);
                    altSVLObjList = xfactory.createSVLObjectList();

                    histSVLObj.setValue("TARIFF_CALCULATIONS", altSVLObjList);
                    keyToSVLObj.put(key, altSVLObjList);
                    bopHistSVLObjList.add(histSVLObj);
                }
                else {
                    altSVLObjList = keyToSVLObj.get(key);
                }
                SVLObject altSVLObj = xfactory.createSVLObject();
                altSVLObj.setValue("RPCODE", tmCode);//RPCODE
                altSVLObj.setValue("SPCODE", spCode);//SPCODE
                // The currency is looked up for every row by its ID, with CMS.RC6702 passed as the
                // error code. Its letter code labels the money amount.
                CurrencyI fc = getAbstractDomainObjectIByID(Currency.class, fcId, "CMS.RC6702");
                altSVLObj.setValue("AMOUNT", xfactory.createSVLMoney(amount, fc.getLetterCodeI()));//AMOUNT
                altSVLObj.setValue("SEQNO", seqNo);
                altSVLObj.setValue("IS_INVOICED", isInvoiced);

                altSVLObjList.add(altSVLObj);
            }
        }
        // Set even when no rows matched, which gives an empty BOP_HISTORY list.
        pOutput.setValue("BOP_HISTORY", bopHistSVLObjList);
    }

    /**
     * Joins the three IDs with #: billing account 10, bill sequence 3 and package 7 give "10#3#7".
     * The separator keeps ID pairs such as 1,23 and 12,3 distinct.
     */
    protected static String genKey(long pBillAccId, long pbillSeqNo, long pBOPPkgId) {
        return pBillAccId + "#" + pbillSeqNo + "#" + pBOPPkgId;
    }

    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * Creates the instance on the first call, which also registers the command; later calls return
     * the stored one.
     */
    public static BOPHistoryRead getInstance() {
        if (_instance == null) {
            _instance = new BOPHistoryRead();
        }
        return _instance;
    }
}
