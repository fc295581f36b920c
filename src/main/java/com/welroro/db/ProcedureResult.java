package com.welroro.db;

import java.sql.Connection;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * The result of a procedure ({@link com.welroro.db}): one column per parameter, in their order;
 * the row holds the values of the IN OUT and OUT parameters (and the IN values as passed).
 */
final class ProcedureResult {

    /** URL of the connection H2 passes when it only asks for the columns of the result. */
    private static final String COLUMN_LIST_URL = "jdbc:columnlist:connection";

    private ProcedureResult() {
    }

    /**
     * @param pNames the parameter names, in their order
     * @param pTypes the SQL types of the parameters (java.sql.Types)
     * @return an empty result with a column per parameter
     */
    static SimpleResultSet columns(String[] pNames, int[] pTypes) {
        SimpleResultSet lResult = new SimpleResultSet();
        for (int i = 0; i < pNames.length; i++) {
            lResult.addColumn(pNames[i], pTypes[i], 0, 0);
        }
        return lResult;
    }

    /**
     * @param pConnection the connection the procedure is called with
     * @return whether H2 only asks for the columns (the procedure must do nothing)
     */
    static boolean describesOnly(Connection pConnection) throws SQLException {
        return COLUMN_LIST_URL.equals(pConnection.getMetaData().getURL());
    }
}
