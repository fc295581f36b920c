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
 * The database package PRIVATENUMBER: the private numbers of a virtual private network.
 */
public final class PrivateNumber {

    /** The most private numbers the list holds (the size of the caller's index table). */
    private static final int LIST_MAX = 1000;

    private PrivateNumber() {
    }

    /**
     * PRIVATENUMBER.PRIVATENUMBERLIST: the free private numbers a public number of a VPN maps to.
     * The mapping rule: the public number is one of the VPN's addresses of the public numbering
     * plan (VPN_ADDRESS_TABLE: its country code and address) followed by the private number. The
     * private numbers listed are those of the VPN in the private numbering plan (and resource
     * structure) that are free and belong to the customer's business unit, in their order.
     *
     * @param pConnection the caller's connection
     * @param pinVpnId IN: the VPN
     * @param pinNpPublicNumber IN: the numbering plan of the public number
     * @param piosPublicNumber IN: the public number
     * @param pinNpPrivateNumber IN: the numbering plan of the private numbers
     * @param pinSncode IN: the service the private number is for (it narrows nothing)
     * @param pinCustomerId IN: the customer
     * @param pinRscode IN: the resource structure of the private numbers, -1 for any
     * @param potPrivateNumbers OUT: the private numbers (an index table, at most 1000)
     * @return the parameters
     */
    public static ResultSet privateNumberList(Connection pConnection, Integer pinVpnId, Integer pinNpPublicNumber,
            String piosPublicNumber, Integer pinNpPrivateNumber, Integer pinSncode, Integer pinCustomerId, Integer pinRscode,
            String[] potPrivateNumbers) throws SQLException {
        SimpleResultSet lResult = Procedures.columns(
                new String[] { "pinVpnId", "pinNpPublicNumber", "piosPublicNumber", "pinNpPrivateNumber", "pinSncode",
                        "pinCustomerId", "pinRscode" },
                new int[] { Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER });
        lResult.addColumn("potPrivateNumbers", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        List<String> lPrivateNumbers = new ArrayList<String>();
        try (PreparedStatement lStatement = pConnection.prepareStatement("SELECT DISTINCT N.DN_NUM FROM DIRECTORY_NUMBER_VIEW N"
                + " JOIN VPN_ADDRESS_TABLE A ON A.VPN_ID = N.VPN_ID"
                + " JOIN CUSTOMER_ALL C ON C.BUSINESS_UNIT_ID = N.BUSINESS_UNIT_ID"
                + " WHERE N.VPN_ID = ? AND N.DIRNUM_NPCODE = ? AND N.DN_STATUS = 'f' AND (? = -1 OR N.RSCODE = ?)"
                + " AND A.NPCODE = ? AND A.COUNTRY_CODE || A.VPN_ADDRESS || N.DN_NUM = ?"
                + " AND C.CUSTOMER_ID = ? ORDER BY N.DN_NUM FETCH FIRST " + LIST_MAX + " ROWS ONLY")) {
            lStatement.setInt(1, pinVpnId);
            lStatement.setInt(2, pinNpPrivateNumber);
            lStatement.setInt(3, pinRscode);
            lStatement.setInt(4, pinRscode);
            lStatement.setInt(5, pinNpPublicNumber);
            lStatement.setString(6, piosPublicNumber);
            lStatement.setInt(7, pinCustomerId);
            try (ResultSet lRows = lStatement.executeQuery()) {
                while (lRows.next()) {
                    lPrivateNumbers.add(lRows.getString(1));
                }
            }
        }
        lResult.addRow(pinVpnId, pinNpPublicNumber, piosPublicNumber, pinNpPrivateNumber, pinSncode, pinCustomerId, pinRscode,
                lPrivateNumbers.toArray(new String[0]));
        return lResult;
    }
}
