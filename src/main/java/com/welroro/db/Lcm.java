package com.welroro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * The database package LCM, the lifecycle manager's side of the concurrent requests: a lifecycle
 * transaction (LC_TRANSACTION) runs its actions (LC_TRANSACTION_ACTION, status 2 running, 0 on
 * hold, 8 successful) one after the other, each with its requests (LC_TRANSACTION_ACTION_REQ:
 * SEQNO the concurrent request, REQUEST_ID the provisioning request, held with status 0 while
 * their action is on hold).
 */
public final class Lcm {

    /** Status of a running action or transaction, and of a released provisioning request. */
    private static final int RUNNING = 2;

    /** Status of an action or transaction on hold, and of a held request. */
    private static final int ON_HOLD = 0;

    /** Status of a successful action or transaction. */
    private static final int SUCCESSFUL = 8;

    /** Status of a cancelled action or transaction, and of a cancelled provisioning request. */
    private static final int CANCELLED = 9;

    /** Status of a cancelled concurrent request. */
    private static final int CONCURRENT_REQUEST_CANCELLED = 2;

    private Lcm() {
    }

    /**
     * LCM.NOTIFYCANCELCONCURRENTREQUEST: a concurrent request was cancelled; the lifecycle
     * transactions it belongs to are cancelled with the requests they still hold, and go to the
     * history.
     *
     * @param pConnection the caller's connection
     * @param pionSeqNo IN: the concurrent request
     * @return the parameters
     */
    public static ResultSet notifyCancelConcurrentRequest(Connection pConnection, Long pionSeqNo) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pionSeqNo" }, new int[] { Types.BIGINT });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        for (Long lTransaction : transactions(pConnection, pionSeqNo)) {
            Procedures.update(pConnection, "UPDATE CONCURRENT_REQUEST SET STATUS = ? WHERE STATUS = 0 AND SEQNO IN"
                    + " (SELECT SEQNO FROM LC_TRANSACTION_ACTION_REQ WHERE TRANSACTION_ID = ?)", CONCURRENT_REQUEST_CANCELLED,
                    lTransaction);
            Procedures.update(pConnection, "INSERT INTO GMD_REQUEST_HISTORY (REQUEST, ACTION_DATE, ACTION_ID, CO_ID, INSERT_DATE,"
                    + " CUSTOMER_ID, DATA_1, DATA_2, DATA_3, PLCODE, PRIORITY, PROVISIONING_FLAG, RATING_FLAG, SCCODE, USERID, TS, STATUS)"
                    + " SELECT REQUEST, ACTION_DATE, ACTION_ID, CO_ID, INSERT_DATE, CUSTOMER_ID, DATA_1, DATA_2, DATA_3, PLCODE,"
                    + " PRIORITY, PROVISIONING_FLAG, RATING_FLAG, SCCODE, USERID, CURRENT_TIMESTAMP, ? FROM MDSRRTAB WHERE STATUS = 0"
                    + " AND REQUEST IN (SELECT REQUEST_ID FROM LC_TRANSACTION_ACTION_REQ WHERE TRANSACTION_ID = ?)", CANCELLED,
                    lTransaction);
            Procedures.update(pConnection, "DELETE FROM MDSRRTAB WHERE STATUS = 0 AND REQUEST IN"
                    + " (SELECT REQUEST_ID FROM LC_TRANSACTION_ACTION_REQ WHERE TRANSACTION_ID = ?)", lTransaction);
            Procedures.update(pConnection, "UPDATE LC_TRANSACTION_ACTION SET ACTION_STATUS = ?, LAST_MODDATE = CURRENT_TIMESTAMP"
                    + " WHERE TRANSACTION_ID = ? AND ACTION_STATUS <> ?", CANCELLED, lTransaction, SUCCESSFUL);
            close(pConnection, lTransaction, CANCELLED);
        }
        lResult.addRow(pionSeqNo);
        return lResult;
    }

    /**
     * LCM.NOTIFYEXECUTECONCURRENTREQUEST: a concurrent request was executed; its action is
     * successful, the next action on hold of its transaction runs and releases its requests, and a
     * transaction without further actions is successful and goes to the history.
     *
     * @param pConnection the caller's connection
     * @param pionSeqNo IN: the concurrent request
     * @return the parameters
     */
    public static ResultSet notifyExecuteConcurrentRequest(Connection pConnection, Long pionSeqNo) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pionSeqNo" }, new int[] { Types.BIGINT });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        for (Long lTransaction : transactions(pConnection, pionSeqNo)) {
            Procedures.update(pConnection, "UPDATE LC_TRANSACTION_ACTION A SET ACTION_STATUS = ?, LAST_MODDATE = CURRENT_TIMESTAMP"
                    + " WHERE TRANSACTION_ID = ? AND EXISTS (SELECT 1 FROM LC_TRANSACTION_ACTION_REQ R WHERE R.TRANSACTION_ID ="
                    + " A.TRANSACTION_ID AND R.ACTION_ID = A.ACTION_ID AND R.SEQNO = ?)", SUCCESSFUL, lTransaction, pionSeqNo);
            if (Procedures.exists(pConnection, "SELECT 1 FROM LC_TRANSACTION_ACTION WHERE TRANSACTION_ID = ? AND ACTION_STATUS = ?",
                    lTransaction, RUNNING)) {
                continue;
            }
            Long lNext = null;
            try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT ACTION_ID FROM LC_TRANSACTION_ACTION"
                    + " WHERE TRANSACTION_ID = ? AND ACTION_STATUS = ? ORDER BY SEQNO")) {
                lStatement.setLong(1, lTransaction);
                lStatement.setInt(2, ON_HOLD);
                try (ResultSet lActions = lStatement.executeQuery()) {
                    if (lActions.next()) {
                        lNext = lActions.getLong(1);
                    }
                }
            }
            if (lNext == null) {
                close(pConnection, lTransaction, SUCCESSFUL);
                continue;
            }
            Procedures.update(pConnection, "UPDATE LC_TRANSACTION_ACTION SET ACTION_STATUS = ?, LAST_MODDATE = CURRENT_TIMESTAMP"
                    + " WHERE TRANSACTION_ID = ? AND ACTION_ID = ?", RUNNING, lTransaction, lNext);
            Procedures.update(pConnection, "UPDATE MDSRRTAB SET STATUS = ? WHERE STATUS = 0 AND REQUEST IN (SELECT REQUEST_ID"
                    + " FROM LC_TRANSACTION_ACTION_REQ WHERE TRANSACTION_ID = ? AND ACTION_ID = ?)", RUNNING, lTransaction, lNext);
            Procedures.update(pConnection, "UPDATE CONCURRENT_REQUEST SET GMD_STATUS = ? WHERE GMD_STATUS = 0 AND SEQNO IN (SELECT"
                    + " SEQNO FROM LC_TRANSACTION_ACTION_REQ WHERE TRANSACTION_ID = ? AND ACTION_ID = ?)", RUNNING, lTransaction, lNext);
        }
        lResult.addRow(pionSeqNo);
        return lResult;
    }

    private static List<Long> transactions(Connection pConnection, Long pSeqNo) throws SQLException {
        List<Long> lTransactions = new ArrayList<>();
        try (PreparedStatement lStatement = pConnection.prepareStatement(
                "SELECT DISTINCT R.TRANSACTION_ID FROM LC_TRANSACTION_ACTION_REQ R JOIN LC_TRANSACTION T"
                        + " ON T.TRANSACTION_ID = R.TRANSACTION_ID WHERE R.SEQNO = ?")) {
            lStatement.setLong(1, pSeqNo);
            try (ResultSet lRows = lStatement.executeQuery()) {
                while (lRows.next()) {
                    lTransactions.add(lRows.getLong(1));
                }
            }
        }
        return lTransactions;
    }

    /** Ends a transaction with a status and moves it with its actions and requests to the history. */
    private static void close(Connection pConnection, Long pTransaction, int pStatus) throws SQLException {
        Procedures.update(pConnection, "INSERT INTO LC_TRANSACTION_HIST (TRANSACTION_ID, TRANSITION_ID, TRANSACTION_STATUS, USERNAME,"
                + " ACTION_DATE, LAST_MODDATE) SELECT TRANSACTION_ID, TRANSITION_ID, ?, USERNAME, ACTION_DATE, CURRENT_TIMESTAMP"
                + " FROM LC_TRANSACTION WHERE TRANSACTION_ID = ?", pStatus, pTransaction);
        Procedures.update(pConnection, "INSERT INTO LC_TRANSACTION_ACTION_HIST (TRANSACTION_ID, ACTION_ID, SEQNO, ACTION_STATUS,"
                + " LAST_MODDATE) SELECT TRANSACTION_ID, ACTION_ID, SEQNO, ACTION_STATUS, LAST_MODDATE FROM LC_TRANSACTION_ACTION"
                + " WHERE TRANSACTION_ID = ?", pTransaction);
        Procedures.update(pConnection, "INSERT INTO LC_TRANSACTION_ACTION_REQ_HIST (TRANSACTION_ID, ACTION_ID, SEQNO, REQUEST_TYPE,"
                + " REQUEST_ID) SELECT TRANSACTION_ID, ACTION_ID, SEQNO, REQUEST_TYPE, REQUEST_ID FROM LC_TRANSACTION_ACTION_REQ"
                + " WHERE TRANSACTION_ID = ?", pTransaction);
        Procedures.update(pConnection, "DELETE FROM LC_TRANSACTION_ACTION_REQ WHERE TRANSACTION_ID = ?", pTransaction);
        Procedures.update(pConnection, "DELETE FROM LC_TRANSACTION_ACTION WHERE TRANSACTION_ID = ?", pTransaction);
        Procedures.update(pConnection, "DELETE FROM LC_TRANSACTION WHERE TRANSACTION_ID = ?", pTransaction);
    }
}
