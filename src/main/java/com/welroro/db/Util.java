package com.welroro.db;

import java.sql.Connection;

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
}
