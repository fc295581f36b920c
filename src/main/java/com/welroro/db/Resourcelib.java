package com.welroro.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * RESOURCELIB.VALIDATEEXTERNALDN: whether an external directory number (or a block of its
     * extensions) is still free: it must have the length of the resource structure given (and only
     * digits where all its parts are numeric), and no directory number of the technology, numbering
     * plan and VPN may cover any number of it, a number itself or a block of a block number
     * (DIRECTORY_NUMBER_BLOCK) that overlaps it. Those that do are answered, in the order of their
     * numbers, with the contract holding them (CONTR_SERVICES_CAP in force).
     *
     * @param pConnection the caller's connection
     * @param pinSccode IN: the telecom technology
     * @param pinNpcode IN: the numbering plan
     * @param pinVpnId IN: the VPN of the number, NULL for numbers outside any VPN
     * @param piosDirnum IN: the number (with its local prefix)
     * @param piosLowerExtension IN: the block's first extension, NULL for a single number
     * @param piosUpperExtension IN: its last extension
     * @param pinDnId IN: a directory number left out of the check (the number's own), NULL for none
     * @param pinRscode IN: the resource structure of the number
     * @param ponCount OUT: the number of directory numbers and blocks that cover it, NULL if the
     *            number does not fit the structure
     * @param ponDnIds OUT: their directory number ids
     * @param posDirnums OUT: their numbers
     * @param ponDnBlockIds OUT: their block ids (NULL for a number without block)
     * @param posLowerExtensions OUT: their blocks' first extensions
     * @param posUpperExtensions OUT: their blocks' last extensions
     * @param ponCoIds OUT: the contracts holding them (NULL for none)
     * @return the parameters
     */
    public static ResultSet validateExternalDN(Connection pConnection, Long pinSccode, Long pinNpcode, Long pinVpnId,
            String piosDirnum, String piosLowerExtension, String piosUpperExtension, Long pinDnId, Long pinRscode,
            BigDecimal ponCount, BigDecimal[] ponDnIds, String[] posDirnums, BigDecimal[] ponDnBlockIds,
            String[] posLowerExtensions, String[] posUpperExtensions, BigDecimal[] ponCoIds) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(
                new String[] { "pinSccode", "pinNpcode", "pinVpnId", "piosDirnum", "piosLowerExtension", "piosUpperExtension",
                        "pinDnId", "pinRscode", "ponCount" },
                new int[] { Types.BIGINT, Types.BIGINT, Types.BIGINT, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.BIGINT,
                        Types.BIGINT, Types.NUMERIC });
        lResult.addColumn("ponDnIds", Types.ARRAY, "NUMERIC ARRAY", 0, 0);
        lResult.addColumn("posDirnums", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
        lResult.addColumn("ponDnBlockIds", Types.ARRAY, "NUMERIC ARRAY", 0, 0);
        lResult.addColumn("posLowerExtensions", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
        lResult.addColumn("posUpperExtensions", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
        lResult.addColumn("ponCoIds", Types.ARRAY, "NUMERIC ARRAY", 0, 0);
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        String lLower = piosDirnum + (piosLowerExtension == null ? "" : piosLowerExtension);
        String lUpper = piosDirnum + (piosUpperExtension == null ? "" : piosUpperExtension);
        boolean lFits;
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT COUNT(*), SUM(PART_LEN_MIN), SUM(PART_LEN),"
                + " SUM(CASE WHEN PART_TYP = 'N' THEN 0 ELSE 1 END) FROM MPDRSTAB WHERE RSCODE = ?")) {
            lStatement.setLong(1, pinRscode);
            try (ResultSet lParts = lStatement.executeQuery()) {
                lParts.next();
                lFits = lParts.getInt(1) > 0 && lLower.length() >= lParts.getInt(2) && lLower.length() <= lParts.getInt(3)
                        && lUpper.length() == lLower.length()
                        && (lParts.getInt(4) > 0 || lLower.chars().allMatch(Character::isDigit) && lUpper.chars().allMatch(Character::isDigit));
            }
        }
        if (!lFits) {
            lResult.addRow(pinSccode, pinNpcode, pinVpnId, piosDirnum, piosLowerExtension, piosUpperExtension, pinDnId, pinRscode,
                    null, new BigDecimal[0], new String[0], new BigDecimal[0], new String[0], new String[0], new BigDecimal[0]);
            return lResult;
        }
        List<BigDecimal> lDnIds = new ArrayList<>();
        List<String> lDirnums = new ArrayList<>();
        List<BigDecimal> lDnBlockIds = new ArrayList<>();
        List<String> lLowerExtensions = new ArrayList<>();
        List<String> lUpperExtensions = new ArrayList<>();
        List<BigDecimal> lCoIds = new ArrayList<>();
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT N.DN_ID, N.DN_NUM, B.DN_BLOCK_ID, B.LOWER_EXTENSION,"
                + " B.UPPER_EXTENSION, (SELECT MAX(C.CO_ID) FROM CURR_CONTR_SERVICES_CAP C WHERE C.DN_ID = N.DN_ID"
                + " AND C.CS_DEACTIV_DATE IS NULL AND (B.DN_BLOCK_ID IS NULL OR C.DN_BLOCK_ID = B.DN_BLOCK_ID))"
                + " FROM DIRECTORY_NUMBER_VIEW N JOIN MPDPLTAB P ON P.PLCODE = N.PLCODE"
                + " LEFT JOIN DIRECTORY_NUMBER_BLOCK B ON B.DN_ID = N.DN_ID AND N.BLOCK_IND = 'Y'"
                + " WHERE P.SCCODE = ? AND N.DIRNUM_NPCODE = ? AND COALESCE(N.VPN_ID, -1) = COALESCE(CAST(? AS BIGINT), -1)"
                + " AND N.DN_ID <> COALESCE(CAST(? AS BIGINT), -1)"
                + " AND LENGTH(N.DN_NUM || COALESCE(B.LOWER_EXTENSION, '')) = ?"
                + " AND N.DN_NUM || COALESCE(B.LOWER_EXTENSION, '') <= ? AND N.DN_NUM || COALESCE(B.UPPER_EXTENSION, '') >= ?"
                + " ORDER BY N.DN_NUM, B.LOWER_EXTENSION")) {
            lStatement.setLong(1, pinSccode);
            lStatement.setLong(2, pinNpcode);
            lStatement.setObject(3, pinVpnId);
            lStatement.setObject(4, pinDnId);
            lStatement.setInt(5, lLower.length());
            lStatement.setString(6, lUpper);
            lStatement.setString(7, lLower);
            try (ResultSet lRows = lStatement.executeQuery()) {
                while (lRows.next()) {
                    lDnIds.add(lRows.getBigDecimal(1));
                    lDirnums.add(lRows.getString(2));
                    lDnBlockIds.add(lRows.getBigDecimal(3));
                    lLowerExtensions.add(lRows.getString(4));
                    lUpperExtensions.add(lRows.getString(5));
                    lCoIds.add(lRows.getBigDecimal(6));
                }
            }
        }
        lResult.addRow(pinSccode, pinNpcode, pinVpnId, piosDirnum, piosLowerExtension, piosUpperExtension, pinDnId, pinRscode,
                BigDecimal.valueOf(lDnIds.size()), lDnIds.toArray(new BigDecimal[0]), lDirnums.toArray(new String[0]),
                lDnBlockIds.toArray(new BigDecimal[0]), lLowerExtensions.toArray(new String[0]), lUpperExtensions.toArray(new String[0]),
                lCoIds.toArray(new BigDecimal[0]));
        return lResult;
    }
}
