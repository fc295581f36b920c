package com.welroro.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The database package VALIDATE_NDC_LHLR.
 */
public final class ValidateNdcLhlr {

    /** The number fits its NDC and logical HLR. */
    private static final int VALID = 1;

    /** The NDC is not served by the logical HLR. */
    private static final int NDC_LHLR_DO_NOT_FIT = -1;

    /** The number begins with no NDC of the network's numbering plan (or not with the one given). */
    private static final int NO_NDC_IN_NUMBER = -2;

    /** The subscriber number does not begin with the logical HLR's id. */
    private static final int NO_LHLR_IN_NUMBER = -3;

    /** Neither of the two. */
    private static final int NO_NDC_LHLR_IN_NUMBER = -4;

    /** The subscriber number is longer than the NDC's logical HLR allows. */
    private static final int INVALID_SUB_PART_LENGTH = -5;

    private ValidateNdcLhlr() {
    }

    /**
     * VALIDATE_NDC_LHLR.NDC_LHLR_DIRNUM_VALIDATION: checks a directory number (without its country
     * code) against its national destination code and its logical HLR. The NDC (the one given,
     * else the longest one of the network's numbering plan the number begins with,
     * NETWORK_DESTINATION_TABLE) must begin the number, the logical HLR's id (MPDHMTAB.SNHLRID)
     * the subscriber number after it; the logical HLR of the numbering plan with that id must
     * serve the NDC (NET_LOGICAL_HLR_DESTINATION), the subscriber number no longer than the maximum
     * length given there (the number of a block of numbers is shorter by its extension).
     *
     * @param pConnection the caller's connection
     * @param piosDirnum IN: the number without its country code
     * @param piosNdc IN: the NDC, or null
     * @param piosLogHlrId IN: the logical HLR's id in the numbers, or null
     * @param pionPlcode IN: the network
     * @param pionNpcode IN: the numbering plan (resource regulation)
     * @param pionRscode IN: the resource structure
     * @param pionSccode IN: the technology
     * @param ponNetworkDestinationId OUT: the network destination of the NDC, 0 for none
     * @param ponResult OUT: 1 valid, -1 NDC and logical HLR do not fit, -2 no NDC in the number, -3
     *            no logical HLR in the number, -4 neither, -5 subscriber number too long
     * @return the parameters
     */
    public static ResultSet ndcLhlrDirnumValidation(Connection pConnection, String piosDirnum, String piosNdc, String piosLogHlrId,
            Long pionPlcode, Long pionNpcode, Long pionRscode, Long pionSccode, Integer ponNetworkDestinationId, Integer ponResult)
            throws SQLException {
        SimpleResultSet lResult = Procedures.columns(
                new String[] { "piosDirnum", "piosNdc", "piosLogHlrId", "pionPlcode", "pionNpcode", "pionRscode", "pionSccode",
                        "ponNetworkDestinationId", "ponResult" },
                new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.BIGINT, Types.BIGINT, Types.BIGINT, Types.BIGINT,
                        Types.INTEGER, Types.INTEGER });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        String lNdc = null;
        int lDestination = 0;
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT NETWORK_DESTINATION_ID, NATIONAL_DESTINATION_CODE"
                + " FROM NETWORK_DESTINATION_TABLE WHERE PLCODE = ? AND NPCODE = ? AND SUBSTR(?, 1, LENGTH(NATIONAL_DESTINATION_CODE))"
                + " = NATIONAL_DESTINATION_CODE ORDER BY LENGTH(NATIONAL_DESTINATION_CODE) DESC")) {
            lStatement.setLong(1, pionPlcode);
            lStatement.setLong(2, pionNpcode);
            lStatement.setString(3, piosDirnum);
            try (ResultSet lDestinations = lStatement.executeQuery()) {
                while (lNdc == null && lDestinations.next()) {
                    if (piosNdc == null || piosNdc.equals(lDestinations.getString(2))) {
                        lDestination = lDestinations.getInt(1);
                        lNdc = lDestinations.getString(2);
                    }
                }
            }
        }
        String lSubscriberNumber = lNdc == null ? piosDirnum : piosDirnum.substring(lNdc.length());
        boolean lLogHlrInNumber = piosLogHlrId == null || lSubscriberNumber.startsWith(piosLogHlrId);
        int lCode;
        if (lNdc == null) {
            lCode = lLogHlrInNumber ? NO_NDC_IN_NUMBER : NO_NDC_LHLR_IN_NUMBER;
        } else if (!lLogHlrInNumber) {
            lCode = NO_LHLR_IN_NUMBER;
        } else {
            lCode = NDC_LHLR_DO_NOT_FIT;
            try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT D.SN_LEN_MAX"
                    + " FROM NET_LOGICAL_HLR_DESTINATION D JOIN MPDHMTAB H ON H.HMCODE = D.HMCODE"
                    + " WHERE D.NETWORK_DESTINATION_ID = ? AND H.DIRNUM_NPCODE = ? AND H.SNHLRID IS NOT DISTINCT FROM ?")) {
                lStatement.setInt(1, lDestination);
                lStatement.setLong(2, pionNpcode);
                lStatement.setString(3, piosLogHlrId);
                try (ResultSet lServed = lStatement.executeQuery()) {
                    while (lCode != VALID && lServed.next()) {
                        long lMaximum = lServed.getLong(1);
                        if (lServed.wasNull()) {
                            lMaximum = Long.MAX_VALUE;
                        }
                        lCode = lSubscriberNumber.length() <= lMaximum ? VALID : INVALID_SUB_PART_LENGTH;
                    }
                }
            }
        }
        lResult.addRow(piosDirnum, piosNdc, piosLogHlrId, pionPlcode, pionNpcode, pionRscode, pionSccode, lDestination, lCode);
        return lResult;
    }
}
