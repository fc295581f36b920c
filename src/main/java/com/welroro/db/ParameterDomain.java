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
 * The database package PARAMETER_DOMAIN: the valid values of dynamic domain parameters.
 */
public final class ParameterDomain {

    private ParameterDomain() {
    }

    /**
     * PARAMETER_DOMAIN.DATA_CLASS_VALUES: the values of the data class of a parameter (DATA_DOMAIN
     * of its MKT_PARAMETER_ENTITY), ordered by value, the parameter's default (PRM_DEFAULT) flagged
     * X. The values are answered as stored, whatever the value type.
     *
     * @param pConnection the caller's connection
     * @param pinNumbers IN: the context numbers (index 4 the market, 8 the parameter)
     * @param pisStrings IN: the context strings
     * @param pinFirstRow IN: the number of the first value to answer, from 1
     * @param pinMaxRows IN: the most values to answer
     * @param pisDataType IN: the value type code (NUMB, DATE, STRG)
     * @param posPublicValues OUT: the public values
     * @param posValues OUT: the values
     * @param posDescriptions OUT: their descriptions
     * @param posDefaults OUT: X for the default value
     * @param ponCount OUT: the number of values answered
     * @param ponMore OUT: 1 if there are more values, else 0
     * @param ponError OUT: 0
     * @return the parameters
     */
    public static ResultSet dataClassValues(Connection pConnection, Long[] pinNumbers, String[] pisStrings, Integer pinFirstRow,
            Integer pinMaxRows, String pisDataType, String[] posPublicValues, String[] posValues, String[] posDescriptions,
            String[] posDefaults, Integer ponCount, Integer ponMore, Integer ponError) throws SQLException {
        SimpleResultSet lResult = new SimpleResultSet();
        lResult.addColumn("pinNumbers", Types.ARRAY, "NUMERIC ARRAY", 0, 0);
        lResult.addColumn("pisStrings", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
        lResult.addColumn("pinFirstRow", Types.INTEGER, 0, 0);
        lResult.addColumn("pinMaxRows", Types.INTEGER, 0, 0);
        lResult.addColumn("pisDataType", Types.VARCHAR, 0, 0);
        for (String lName : new String[] { "posPublicValues", "posValues", "posDescriptions", "posDefaults" }) {
            lResult.addColumn(lName, Types.ARRAY, "VARCHAR ARRAY", 0, 0);
        }
        lResult.addColumn("ponCount", Types.INTEGER, 0, 0);
        lResult.addColumn("ponMore", Types.INTEGER, 0, 0);
        lResult.addColumn("ponError", Types.INTEGER, 0, 0);
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        List<String> lValues = new ArrayList<>();
        List<String> lDescriptions = new ArrayList<>();
        List<String> lDefaults = new ArrayList<>();
        int lMore = 0;
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT D.DATA_VALUE, D.DESCRIPTION,"
                + " CASE WHEN D.DATA_VALUE = P.PRM_DEFAULT THEN 'X' END FROM MKT_PARAMETER_ENTITY E"
                + " JOIN DATA_DOMAIN D ON D.DATA_CLASS_ID = E.DATA_CLASS_ID"
                + " JOIN MKT_PARAMETER_VIEW P ON P.SCCODE = E.SCCODE AND P.PARAMETER_ID = E.PARAMETER_ID"
                + " WHERE E.SCCODE = ? AND E.PARAMETER_ID = ? ORDER BY D.DATA_VALUE")) {
            lStatement.setLong(1, pinNumbers[4]);
            lStatement.setLong(2, pinNumbers[8]);
            try (ResultSet lRows = lStatement.executeQuery()) {
                for (int lRow = 1; lRows.next(); lRow++) {
                    if (lRow < pinFirstRow) {
                        continue;
                    }
                    if (lValues.size() == pinMaxRows) {
                        lMore = 1;
                        break;
                    }
                    lValues.add(lRows.getString(1));
                    lDescriptions.add(lRows.getString(2));
                    lDefaults.add(lRows.getString(3));
                }
            }
        }
        String[] lAnswered = lValues.toArray(new String[0]);
        lResult.addRow(pinNumbers, pisStrings, pinFirstRow, pinMaxRows, pisDataType, lAnswered, lAnswered,
                lDescriptions.toArray(new String[0]), lDefaults.toArray(new String[0]), lAnswered.length, lMore, 0);
        return lResult;
    }
}
