package com.welroro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The database package REFERENCENUMBER: the reference numbers of documents (DocumentDaoImpl), drawn
 * from the reference number ranges REFERENCE_NUMBER_RANGE.
 */
public final class ReferenceNumber {

    /** Error code: done. */
    private static final int OK = 0;

    /** Error code: no reference range is found. */
    private static final int NO_REFERENCE_RANGE = 5;

    /** Error code: the range has not as many numbers left. */
    private static final int OVERFLOW = 8;

    private ReferenceNumber() {
    }

    /**
     * REFERENCENUMBER.ALLOCREFNUMS: allocates reference numbers from the range of a base table and
     * column, a status and a type, the range of the business unit or else the one with no business
     * unit (it serves every unit). A number is the range's prefix and its next value, padded with
     * zeros to the range's digits; the next value moves on past the numbers allocated.
     *
     * @param pConnection the caller's connection
     * @param piosBaseTable IN: the table the numbers are for
     * @param piosBaseColumn IN: its column
     * @param piosVoucherStatus IN: the status (the document type of a document)
     * @param pionVoucherType IN: the type
     * @param pionCountToAllocate IN: how many numbers
     * @param pionBusinessUnitId IN: the business unit
     * @param piosVirtualDate IN: not used, the ranges have no periods
     * @param piosNetworkGroup IN: not used, the ranges have no network groups
     * @param poonErrCode OUT: 0 done, 5 no range found, 8 the range has not as many numbers left
     * @param poasRefNumbers OUT: the numbers, none unless done
     * @return the parameters
     */
    public static ResultSet allocRefnums(Connection pConnection, String piosBaseTable, String piosBaseColumn,
            String piosVoucherStatus, Integer pionVoucherType, Integer pionCountToAllocate, Integer pionBusinessUnitId,
            String piosVirtualDate, String piosNetworkGroup, Integer poonErrCode, String[] poasRefNumbers) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(
                new String[] { "piosBaseTable", "piosBaseColumn", "piosVoucherStatus", "pionVoucherType", "pionCountToAllocate",
                        "pionBusinessUnitId", "piosVirtualDate", "piosNetworkGroup", "poonErrCode" },
                new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR,
                        Types.VARCHAR, Types.INTEGER });
        // H2 takes the type of an array column's elements from its type name.
        lResult.addColumn("poasRefNumbers", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        int lErrCode = NO_REFERENCE_RANGE;
        String[] lRefNumbers = new String[0];
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT RANGE_ID, COALESCE(PREFIX, '') PREFIX, NEXT_VALUE, LAST_VALUE, DIGITS"
                + " FROM REFERENCE_NUMBER_RANGE WHERE BASE_TABLE = ? AND BASE_COLUMN = ? AND STATUS = ? AND TYPE_ID = ?"
                + " AND (BUSINESS_UNIT_ID = ? OR BUSINESS_UNIT_ID IS NULL) ORDER BY BUSINESS_UNIT_ID NULLS LAST"
                + " FETCH FIRST 1 ROW ONLY FOR UPDATE")) {
            lStatement.setString(1, piosBaseTable);
            lStatement.setString(2, piosBaseColumn);
            lStatement.setString(3, piosVoucherStatus);
            lStatement.setInt(4, pionVoucherType);
            lStatement.setInt(5, pionBusinessUnitId);
            try (ResultSet lRange = lStatement.executeQuery()) {
                if (lRange.next()) {
                    long lNextValue = lRange.getLong("NEXT_VALUE");
                    if (lNextValue + pionCountToAllocate - 1 > lRange.getLong("LAST_VALUE")) {
                        lErrCode = OVERFLOW;
                    } else {
                        lRefNumbers = new String[pionCountToAllocate];
                        for (int i = 0; i < pionCountToAllocate; i++) {
                            lRefNumbers[i] = lRange.getString("PREFIX")
                                    + String.format("%0" + lRange.getInt("DIGITS") + "d", lNextValue + i);
                        }
                        Procedures.update(pConnection, "UPDATE REFERENCE_NUMBER_RANGE SET NEXT_VALUE = ? WHERE RANGE_ID = ?",
                                lNextValue + pionCountToAllocate, lRange.getLong("RANGE_ID"));
                        lErrCode = OK;
                    }
                }
            }
        }
        lResult.addRow(piosBaseTable, piosBaseColumn, piosVoucherStatus, pionVoucherType, pionCountToAllocate, pionBusinessUnitId,
                piosVirtualDate, piosNetworkGroup, lErrCode, lRefNumbers);
        return lResult;
    }
}
