package com.welroro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The database package RESOURCELIB: checks of directory numbers.
 */
public final class Resourcelib {

    private Resourcelib() {
    }

    /**
     * RESOURCELIB.CHECKWITHEXTWHOLERANGE: whether a block of extensions of a directory number
     * overlaps a block of the number already there (DIRECTORY_NUMBER_BLOCK of the numbers ending
     * with the number given).
     *
     * @param pConnection the caller's connection
     * @param piosDirnum IN: the number (without its local prefix)
     * @param piosLowerExtension IN: the block's first extension
     * @param piosUpperExtension IN: its last extension
     * @param pionNpcode IN: the numbering plan of the number, 0 for any
     * @param ponOverlapping OUT: the number of blocks it overlaps
     * @param ponError OUT: 1 if it overlaps one, else 0
     * @return the parameters
     */
    public static ResultSet checkWithExtWholeRange(Connection pConnection, String piosDirnum, String piosLowerExtension,
            String piosUpperExtension, Long pionNpcode, Integer ponOverlapping, Integer ponError) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(
                new String[] { "piosDirnum", "piosLowerExtension", "piosUpperExtension", "pionNpcode", "ponOverlapping", "ponError" },
                new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.BIGINT, Types.INTEGER, Types.INTEGER });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        int lOverlapping;
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT COUNT(*) FROM DIRECTORY_NUMBER_BLOCK B"
                + " JOIN DIRECTORY_NUMBER_VIEW N ON N.DN_ID = B.DN_ID WHERE RIGHT(N.DN_NUM, LENGTH(?)) = ?"
                + " AND (? = 0 OR N.DIRNUM_NPCODE = ?) AND CAST(B.LOWER_EXTENSION AS BIGINT) <= CAST(? AS BIGINT)"
                + " AND CAST(B.UPPER_EXTENSION AS BIGINT) >= CAST(? AS BIGINT)")) {
            lStatement.setString(1, piosDirnum);
            lStatement.setString(2, piosDirnum);
            lStatement.setLong(3, pionNpcode);
            lStatement.setLong(4, pionNpcode);
            lStatement.setString(5, piosUpperExtension);
            lStatement.setString(6, piosLowerExtension);
            try (ResultSet lCount = lStatement.executeQuery()) {
                lCount.next();
                lOverlapping = lCount.getInt(1);
            }
        }
        lResult.addRow(piosDirnum, piosLowerExtension, piosUpperExtension, pionNpcode, lOverlapping, lOverlapping > 0 ? 1 : 0);
        return lResult;
    }
}
