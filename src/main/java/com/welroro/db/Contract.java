package com.welroro.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * The database package CONTRACT: the end of a contract's provisioning (GMD) requests and the
 * removal of deactivated contracts.
 */
public final class Contract {

    /** Request status: finished, the business objects notified (TaskManagementSettings). */
    private static final int REQUEST_NOTIFY_OK = 8;

    /** Request status: finished, the notification failed. */
    private static final int REQUEST_NOTIFY_FAILED = 7;

    /** Request states in which the GMD works on a request: it can no longer be cancelled. */
    private static final List<Integer> PROCESSED_STATES = List.of(4, 14);

    /** Request states of finished or cancelled requests. */
    private static final List<Integer> FINAL_STATES = List.of(REQUEST_NOTIFY_FAILED, REQUEST_NOTIFY_OK, 9);

    /**
     * The child requests that keep a request from being cancelled: those the GMD works on or has
     * finished (parameters: the request, twice).
     */
    private static final String CHILDREN_PREVENTING_CANCEL = "SELECT REQUEST FROM MDSRRTAB WHERE PARENT_REQUEST = ? AND STATUS IN "
            + in(PROCESSED_STATES) + " UNION SELECT REQUEST FROM GMD_REQUEST_HISTORY WHERE PARENT_REQUEST = ? AND STATUS IN (7, 8)";

    /** The columns a request keeps in the request history. */
    private static final String HISTORY_COLUMNS = "REQUEST, ACTION_DATE, ACTION_ID, CO_ID, INSERT_DATE, CUSTOMER_ID, DATA_1, DATA_2,"
            + " DATA_3, PLCODE, SWITCH_ID, ERROR_RETRY, VMD_RETRY, PARENT_REQUEST, PRIORITY, PROVISIONING_FLAG, RATING_FLAG,"
            + " SUB_TARGET, TARGET, SCCODE, USERID, WORKER_PID, INSTANCE_ID";

    private Contract() {
    }

    /**
     * CONTRACT.FINISH_REQUEST: finishes a provisioning request after its GMD responses are
     * stored. With a last response of return code 0 the pending changes the request carried
     * become valid at the response's effective date: the contract's pending status
     * (CONTRACT_HISTORY, then the contract's current status in CONTRACT_ALL; an activation also
     * sets CO_ACTIVATED), the pending service states and
     * service packages (PR_SERV_STATUS_HIST, PR_SERV_SPCODE_HIST), the service parameter values
     * (PARAMETER_VALUE), the directory numbers it
     * assigned (CONTR_SERVICES_CAP) and the pending destinations, numbering plans and indicators
     * of friends-and-family numbers (FAF_ELEMENTS, no longer pending); the request goes to the request history with status 8
     * (notified), else with status 7.
     *
     * @param pConnection the caller's connection
     * @param pionRequest IN: the request
     * @return the parameters
     */
    public static ResultSet finishRequest(Connection pConnection, Long pionRequest) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pionRequest" }, new int[] { Types.BIGINT });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        Timestamp lEffective = new Timestamp(System.currentTimeMillis());
        int lStatus = REQUEST_NOTIFY_OK;
        try (PreparedStatement lStatement = pConnection.prepareStatement(
                "SELECT EFFECTIVE_DATE, RETURN_CODE FROM GMD_RESPONSE WHERE REQUEST = ? ORDER BY RESPONSE_SEQNO DESC")) {
            lStatement.setLong(1, pionRequest);
            try (ResultSet lResponse = lStatement.executeQuery()) {
                if (lResponse.next()) {
                    if (lResponse.getTimestamp(1) != null) {
                        lEffective = lResponse.getTimestamp(1);
                    }
                    lStatus = lResponse.getInt(2) == 0 ? REQUEST_NOTIFY_OK : REQUEST_NOTIFY_FAILED;
                }
            }
        }
        if (lStatus == REQUEST_NOTIFY_OK) {
            Procedures.update(pConnection, "UPDATE CONTRACT_HISTORY SET CH_PENDING = NULL, CH_VALIDFROM = COALESCE(CH_VALIDFROM, ?)"
                    + " WHERE REQUEST = ? AND CH_PENDING IS NOT NULL", lEffective, pionRequest);
            Procedures.update(pConnection, "UPDATE CONTRACT_ALL C SET (CH_STATUS, CH_STATUS_VALIDFROM) = (SELECT H.CH_STATUS,"
                    + " H.CH_VALIDFROM FROM CONTRACT_HISTORY H WHERE H.CO_ID = C.CO_ID AND H.REQUEST = ? ORDER BY H.CH_SEQNO DESC"
                    + " FETCH FIRST 1 ROW ONLY) WHERE EXISTS (SELECT 1 FROM CONTRACT_HISTORY H WHERE H.CO_ID = C.CO_ID AND H.REQUEST = ?)",
                    pionRequest, pionRequest);
            Procedures.update(pConnection, "UPDATE CONTRACT_ALL C SET CO_ACTIVATED = ? WHERE CO_ACTIVATED IS NULL AND EXISTS (SELECT 1"
                    + " FROM CONTRACT_HISTORY H WHERE H.CO_ID = C.CO_ID AND H.REQUEST = ? AND H.CH_STATUS = 'a')", lEffective,
                    pionRequest);
            Procedures.update(pConnection, "UPDATE PR_SERV_STATUS_HIST SET VALID_FROM_DATE = ? WHERE REQUEST_ID = ? AND VALID_FROM_DATE IS NULL",
                    lEffective, pionRequest);
            Procedures.update(pConnection, "UPDATE PR_SERV_SPCODE_HIST SET VALID_FROM_DATE = ? WHERE REQUEST_ID = ? AND VALID_FROM_DATE IS NULL",
                    lEffective, pionRequest);
            Procedures.update(pConnection, "UPDATE CONTR_SERVICES_CAP SET CS_ACTIV_DATE = ? WHERE CS_REQUEST = ? AND CS_ACTIV_DATE IS NULL",
                    lEffective, pionRequest);
            Procedures.update(pConnection, "UPDATE PARAMETER_VALUE SET PRM_VALID_FROM = ? WHERE REQUEST_ID = ? AND PRM_VALID_FROM IS NULL",
                    lEffective, pionRequest);
            Procedures.update(pConnection, "UPDATE FAF_ELEMENTS SET DESTINATION = COALESCE(PENDING_DESTINATION, DESTINATION),"
                    + " NPCODE = COALESCE(PENDING_NPCODE, NPCODE), FAF_INDICATOR_ID = COALESCE(PENDING_FAF_INDICATOR_ID, FAF_INDICATOR_ID),"
                    + " PENDING_DESTINATION = NULL, PENDING_NPCODE = NULL, PENDING_FAF_INDICATOR_ID = NULL, IMC_PENDING_FLAG = NULL"
                    + " WHERE REQUEST_ID = ? AND IMC_PENDING_FLAG IS NOT NULL", pionRequest);
        }
        Procedures.update(pConnection, "INSERT INTO GMD_REQUEST_HISTORY (" + HISTORY_COLUMNS + ", EFFECTIVE_DATE, TS, STATUS, REQUEST_UPDATE)"
                + " SELECT " + HISTORY_COLUMNS + ", ?, CURRENT_TIMESTAMP, ?, 'X' FROM MDSRRTAB WHERE REQUEST = ?", lEffective, lStatus,
                pionRequest);
        Procedures.update(pConnection, "DELETE FROM MDSRRTAB WHERE REQUEST = ?", pionRequest);
        lResult.addRow(pionRequest);
        return lResult;
    }

    /**
     * CONTRACT.CANCEL_REQUEST: withdraws the pending contract status a cancelled request carried
     * (the request itself goes to the history through its caller).
     *
     * @param pConnection the caller's connection
     * @param pionRequest IN: the request
     * @param pionWorkerPid IN: the process cancelling it
     * @return the parameters
     */
    public static ResultSet cancelRequest(Connection pConnection, Long pionRequest, Long pionWorkerPid) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pionRequest", "pionWorkerPid" },
                new int[] { Types.BIGINT, Types.BIGINT });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        Procedures.update(pConnection, "DELETE FROM CONTRACT_HISTORY WHERE REQUEST = ? AND CH_PENDING IS NOT NULL", pionRequest);
        lResult.addRow(pionRequest, pionWorkerPid);
        return lResult;
    }

    /**
     * CONTRACT.CHECKREQUESTTOCANCEL: whether a provisioning request may be cancelled.
     *
     * @param pConnection the caller's connection
     * @param pionRequest IN: the request
     * @param posResult OUT: REQ_CANCEL_ALLOWED; REQ_IS_PROCESSED (the GMD works on it or it is
     *            finished), REQ_STATUS_INCORRECT (no pending request), REQ_IS_LINKED (a child of a
     *            pending request), REQ_IS_RATING_ONLY (only for rating), REQ_CHILD_CANCEL_NO (a
     *            child request can no longer be cancelled)
     * @param ponStatus OUT: the request's status
     * @return the parameters
     */
    public static ResultSet checkRequestToCancel(Connection pConnection, Long pionRequest, String posResult, BigDecimal ponStatus)
            throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pionRequest", "posResult", "ponStatus" },
                new int[] { Types.BIGINT, Types.VARCHAR, Types.NUMERIC });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        String lResultCode;
        BigDecimal lStatus = null;
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT R.STATUS, R.PROVISIONING_FLAG, R.RATING_FLAG,"
                + " (SELECT COUNT(*) FROM MDSRRTAB P WHERE P.REQUEST = R.PARENT_REQUEST) FROM MDSRRTAB R WHERE R.REQUEST = ?")) {
            lStatement.setLong(1, pionRequest);
            try (ResultSet lRequest = lStatement.executeQuery()) {
                if (!lRequest.next()) {
                    lResultCode = Procedures.exists(pConnection, "SELECT 1 FROM GMD_REQUEST_HISTORY WHERE REQUEST = ?", pionRequest)
                            ? "REQ_IS_PROCESSED" : "REQ_STATUS_INCORRECT";
                } else {
                    lStatus = lRequest.getBigDecimal(1);
                    int lState = lRequest.getInt(1);
                    if (PROCESSED_STATES.contains(lState)) {
                        lResultCode = "REQ_IS_PROCESSED";
                    } else if (FINAL_STATES.contains(lState)) {
                        lResultCode = "REQ_STATUS_INCORRECT";
                    } else if (lRequest.getInt(4) > 0) {
                        lResultCode = "REQ_IS_LINKED";
                    } else if (lRequest.getString(2) == null && lRequest.getString(3) != null) {
                        lResultCode = "REQ_IS_RATING_ONLY";
                    } else if (Procedures.exists(pConnection, CHILDREN_PREVENTING_CANCEL, pionRequest, pionRequest)) {
                        lResultCode = "REQ_CHILD_CANCEL_NO";
                    } else {
                        lResultCode = "REQ_CANCEL_ALLOWED";
                    }
                }
            }
        }
        lResult.addRow(pionRequest, lResultCode, lStatus);
        return lResult;
    }

    /**
     * CONTRACT.GETREQCHILDRENPREVENTINGCANCEL: the child requests that keep a request from being
     * cancelled (REQ_CHILD_CANCEL_NO): those the GMD works on or has finished.
     *
     * @param pConnection the caller's connection
     * @param pionRequest IN: the request
     * @param posRequests OUT: their ids, separated by commas
     * @return the parameters
     */
    public static ResultSet getReqChildrenPreventingCancel(Connection pConnection, Long pionRequest, String posRequests)
            throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pionRequest", "posRequests" },
                new int[] { Types.BIGINT, Types.VARCHAR });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        List<String> lChildren = new ArrayList<>();
        try (PreparedStatement lStatement = pConnection.prepareStatement(CHILDREN_PREVENTING_CANCEL + " ORDER BY 1")) {
            lStatement.setLong(1, pionRequest);
            lStatement.setLong(2, pionRequest);
            try (ResultSet lRequests = lStatement.executeQuery()) {
                while (lRequests.next()) {
                    lChildren.add(lRequests.getString(1));
                }
            }
        }
        lResult.addRow(pionRequest, String.join(",", lChildren));
        return lResult;
    }

    /**
     * CONTRACT.REMOVEDEACTIVATEDCONTRACTS: removes the contracts deactivated before a date (their
     * last status a deactivation, not pending, valid from before it) with every row of theirs
     * (all tables with the column CO_ID).
     *
     * @param pConnection the caller's connection
     * @param pidPeriodStart IN: the date
     * @param poiReturnCode OUT: 0, or the database's error code
     * @param posErrorText OUT: null, or the database's error text
     * @return the parameters
     */
    public static ResultSet removeDeactivatedContracts(Connection pConnection, Timestamp pidPeriodStart, Integer poiReturnCode,
            String posErrorText) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pidPeriodStart", "poiReturnCode", "posErrorText" },
                new int[] { Types.TIMESTAMP, Types.INTEGER, Types.VARCHAR });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        try {
            List<Long> lContracts = new ArrayList<>();
            try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT H.CO_ID FROM CONTRACT_HISTORY H"
                    + " WHERE H.CH_STATUS = 'd' AND H.CH_PENDING IS NULL AND H.CH_VALIDFROM < ?"
                    + " AND H.CH_SEQNO = (SELECT MAX(L.CH_SEQNO) FROM CONTRACT_HISTORY L WHERE L.CO_ID = H.CO_ID)")) {
                lStatement.setTimestamp(1, pidPeriodStart);
                try (ResultSet lRemoved = lStatement.executeQuery()) {
                    while (lRemoved.next()) {
                        lContracts.add(lRemoved.getLong(1));
                    }
                }
            }
            List<String> lTables = new ArrayList<>();
            try (Statement lStatement = pConnection.createStatement();
                    ResultSet lColumns = lStatement.executeQuery("SELECT C.TABLE_NAME FROM INFORMATION_SCHEMA.COLUMNS C"
                            + " JOIN INFORMATION_SCHEMA.TABLES T ON T.TABLE_SCHEMA = C.TABLE_SCHEMA AND T.TABLE_NAME = C.TABLE_NAME"
                            + " WHERE C.TABLE_SCHEMA = CURRENT_SCHEMA AND C.COLUMN_NAME = 'CO_ID' AND T.TABLE_TYPE = 'BASE TABLE'")) {
                while (lColumns.next()) {
                    lTables.add(lColumns.getString(1));
                }
            }
            for (Long lContract : lContracts) {
                for (String lTable : lTables) {
                    Procedures.update(pConnection, "DELETE FROM \"" + lTable + "\" WHERE CO_ID = ?", lContract);
                }
            }
            lResult.addRow(pidPeriodStart, 0, null);
        } catch (SQLException e) {
            lResult.addRow(pidPeriodStart, e.getErrorCode(), e.getMessage());
        }
        return lResult;
    }

    /** @return the states as the list of an SQL IN, e.g. "(4, 14)" */
    private static String in(List<Integer> pStates) {
        return pStates.toString().replace('[', '(').replace(']', ')');
    }
}
