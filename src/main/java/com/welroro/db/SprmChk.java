package com.welroro.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The database package SPRM_CHK: checks of service parameter values.
 */
public final class SprmChk {

    private SprmChk() {
    }

    /**
     * SPRM_CHK.DOT_IN_BETWEEN_STRING: whether a value has a dot between two other characters (as
     * in "apn.example").
     *
     * @param pConnection the caller's connection
     * @param posPrmValue IN: the value
     * @param ronStatus OUT: "1" if it has, else "0"
     * @return the parameters
     */
    public static ResultSet dotInBetweenString(Connection pConnection, String posPrmValue, String ronStatus) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "posPrmValue", "ronStatus" }, new int[] { Types.VARCHAR, Types.VARCHAR });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        boolean lDotInBetween = posPrmValue != null && posPrmValue.length() > 2
                && posPrmValue.substring(1, posPrmValue.length() - 1).contains(".");
        lResult.addRow(posPrmValue, lDotInBetween ? "1" : "0");
        return lResult;
    }
}
