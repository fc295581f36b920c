package com.welroro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * What the procedures share: their result ({@link com.welroro.db}), one column per parameter in
 * their order, whose row holds the values of the OUT parameters (and the IN values as passed), and
 * their statements.
 */
final class Procedures {

    /** URL of the connection H2 passes when it only asks for the columns of the result. */
    private static final String COLUMN_LIST_URL = "jdbc:columnlist:connection";

    private Procedures() {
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

    /**
     * Runs an insert, update or delete.
     *
     * @param pConnection the procedure's connection
     * @param pSql the statement
     * @param pValues the values of its parameters
     */
    static void update(Connection pConnection, String pSql, Object... pValues) throws SQLException {
        try (PreparedStatement lStatement = pConnection.prepareStatement(pSql)) {
            for (int i = 0; i < pValues.length; i++) {
                lStatement.setObject(i + 1, pValues[i]);
            }
            lStatement.executeUpdate();
        }
    }

    /**
     * @param pConnection the procedure's connection
     * @param pSql a query
     * @param pValues the values of its parameters
     * @return whether it finds a row
     */
    static boolean exists(Connection pConnection, String pSql, Object... pValues) throws SQLException {
        try (PreparedStatement lStatement = pConnection.prepareStatement(pSql)) {
            for (int i = 0; i < pValues.length; i++) {
                lStatement.setObject(i + 1, pValues[i]);
            }
            try (ResultSet lRows = lStatement.executeQuery()) {
                return lRows.next();
            }
        }
    }
}
