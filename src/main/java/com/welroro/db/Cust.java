package com.welroro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The database package CUST.
 */
public final class Cust {

    private Cust() {
    }

    /**
     * CUST.GetNextFreeValueForLA: the next free value for the customer code of a new member of a
     * large account. The members' codes are the account's code, an infix of one character and
     * their value ("1.2" has the members "1.2.1", "1.2.2"...); the next free value follows the
     * highest one in use, 1 for an account without members.
     *
     * @param pConnection the caller's connection
     * @param pionCustomerIdHigh IN: the id of the large account's customer
     * @param pionCustcodeSize IN: the length of its customer code
     * @param pionCsLevel IN: its level
     * @param piosCustcode IN: its customer code
     * @param ponNextFreeValue OUT: the next free value
     * @return the parameters
     */
    public static ResultSet getNextFreeValueForLA(Connection pConnection, Long pionCustomerIdHigh, Integer pionCustcodeSize,
            Long pionCsLevel, String piosCustcode, Integer ponNextFreeValue) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(
                new String[] { "pionCustomerIdHigh", "pionCustcodeSize", "pionCsLevel", "piosCustcode", "ponNextFreeValue" },
                new int[] { Types.BIGINT, Types.INTEGER, Types.BIGINT, Types.VARCHAR, Types.INTEGER });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        int lHighest = 0;
        try (PreparedStatement lStatement = pConnection.prepareStatement(
                "SELECT CUSTCODE FROM CUSTOMER_ALL WHERE CUSTOMER_ID_HIGH = ? AND SUBSTR(CUSTCODE, 1, ?) = ?")) {
            lStatement.setLong(1, pionCustomerIdHigh);
            lStatement.setInt(2, pionCustcodeSize);
            lStatement.setString(3, piosCustcode);
            try (ResultSet lCodes = lStatement.executeQuery()) {
                while (lCodes.next()) {
                    String lValue = lCodes.getString(1).substring(Math.min(pionCustcodeSize + 1, lCodes.getString(1).length()))
                            .replaceFirst("[^0-9].*", "");
                    if (!lValue.isEmpty()) {
                        lHighest = Math.max(lHighest, Integer.parseInt(lValue));
                    }
                }
            }
        }
        lResult.addRow(pionCustomerIdHigh, pionCustcodeSize, pionCsLevel, piosCustcode, lHighest + 1);
        return lResult;
    }
}
