package com.welroro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The database procedure CREDITSCORE (of no package): the credit score calculated internally.
 */
public final class CreditScore {

    private CreditScore() {
    }

    /**
     * CREDITSCORE: the credit score held for a customer (CUSTOMER_ALL.CSCREDIT_SCORE of its risk
     * analysis profile).
     *
     * @param pConnection the caller's connection
     * @param pionCustomerId IN: the customer
     * @param ponCreditScore OUT: the score, null for none
     * @return the parameters
     */
    public static ResultSet creditScore(Connection pConnection, Long pionCustomerId, Integer ponCreditScore) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(new String[] { "pionCustomerId", "ponCreditScore" },
                new int[] { Types.BIGINT, Types.INTEGER });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        Integer lScore = null;
        try (PreparedStatement lStatement = pConnection.prepareStatement(
                "SELECT CAST(CSCREDIT_SCORE AS INTEGER) FROM CUSTOMER_ALL WHERE CUSTOMER_ID = ?")) {
            lStatement.setLong(1, pionCustomerId);
            try (ResultSet lCustomer = lStatement.executeQuery()) {
                if (lCustomer.next()) {
                    lScore = (Integer) lCustomer.getObject(1);
                }
            }
        }
        lResult.addRow(pionCustomerId, lScore);
        return lResult;
    }
}
