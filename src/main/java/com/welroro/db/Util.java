package com.welroro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The database package UTIL.
 */
public final class Util {

    private Util() {
    }

    /**
     * UTIL.imei: the IMEI of an equipment number, its 14 digits (type allocation code and serial
     * number) followed by their check digit (Luhn). A 15-digit number must end with that check
     * digit.
     *
     * @param pConnection the caller's connection
     * @param pImei the number, 14 or 15 digits
     * @return the 15-digit IMEI, or null for a number that is none
     */
    public static String imei(Connection pConnection, String pImei) {
        if (pImei == null || !pImei.matches("[0-9]{14,15}")) {
            return null;
        }
        int lSum = 0;
        for (int i = 0; i < 14; i++) {
            int lDigit = pImei.charAt(i) - '0';
            if (i % 2 == 1) {
                lDigit *= 2;
                if (lDigit > 9) {
                    lDigit -= 9;
                }
            }
            lSum += lDigit;
        }
        String lImei = pImei.substring(0, 14) + (10 - lSum % 10) % 10;
        return pImei.length() == 14 || lImei.equals(pImei) ? lImei : null;
    }

    /**
     * UTIL.CPELOCK: locks the contracted services of a contract (its PROFILE_SERVICE rows) for the
     * caller's transaction, against concurrent inserts of other transactions.
     *
     * @param pConnection the caller's connection
     * @param pionCoId IN: the contract
     * @return the parameters
     */
    public static ResultSet cpelock(Connection pConnection, Long pionCoId) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pionCoId" }, new int[] { Types.BIGINT });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT CO_ID FROM PROFILE_SERVICE WHERE CO_ID = ? FOR UPDATE")) {
            lStatement.setLong(1, pionCoId);
            try (ResultSet lLocked = lStatement.executeQuery()) {
                while (lLocked.next()) {
                    // each row read is locked
                }
            }
        }
        lResult.addRow(pionCoId);
        return lResult;
    }
}
