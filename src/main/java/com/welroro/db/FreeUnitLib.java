package com.welroro.db;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The database package FREEUNITLIB: the free unit accounts of contracts (FUP_ACCOUNTS_HEAD, one
 * per contract and free unit package element, with its history FUP_ACCOUNTS_HIST).
 */
public final class FreeUnitLib {

    private FreeUnitLib() {
    }

    /**
     * FREEUNITLIB.CREATEFUACCOUNT: makes sure a contract has the free unit account of a package
     * element: a contract without one gets it, active from the effective date, with a first final
     * ('F') history entry from that date granting the free units.
     *
     * @param pConnection the caller's connection
     * @param pionContractId IN: the contract
     * @param piodEffectiveDate IN: the effective date
     * @param pionFUPId IN: the free unit package
     * @param pionFUPVersion IN: its version
     * @param pionFUPElement IN: the package element
     * @param pionFUPElementVersion IN: its version
     * @param pionFUGrantInterval IN: the number of free units granted
     * @return the parameters
     */
    public static ResultSet createFUAccount(Connection pConnection, Long pionContractId, Date piodEffectiveDate, Integer pionFUPId,
            Integer pionFUPVersion, Integer pionFUPElement, Integer pionFUPElementVersion, Integer pionFUGrantInterval)
            throws SQLException {
        SimpleResultSet lResult = Procedures.columns(
                new String[] { "pionContractId", "piodEffectiveDate", "pionFUPId", "pionFUPVersion", "pionFUPElement",
                        "pionFUPElementVersion", "pionFUGrantInterval" },
                new int[] { Types.BIGINT, Types.DATE, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER });
        if (Procedures.describesOnly(pConnection)) {
            return lResult;
        }
        if (!Procedures.exists(pConnection, "SELECT 1 FROM FUP_ACCOUNTS_HEAD WHERE CO_ID = ? AND FU_PACK_ID = ? AND FUP_VERSION = ?"
                + " AND FUP_SEQ = ?", pionContractId, pionFUPId, pionFUPVersion, pionFUPElement)) {
            Procedures.update(pConnection, "INSERT INTO FUP_ACCOUNTS_HEAD (CO_ID, ACCOUNT_KEY, ACTIVATION_DATE, FU_PACK_ID, FUP_VERSION,"
                    + " FUP_SEQ, VERSION, MAX_ACCOUNT_HIST_ID, REC_VERSION) SELECT ?, COALESCE(MAX(ACCOUNT_KEY), 0) + 1, ?, ?, ?, ?, ?, 1, 1"
                    + " FROM FUP_ACCOUNTS_HEAD WHERE CO_ID = ?", pionContractId, piodEffectiveDate, pionFUPId, pionFUPVersion,
                    pionFUPElement, pionFUPElementVersion, pionContractId);
            Procedures.update(pConnection, "INSERT INTO FUP_ACCOUNTS_HIST (CO_ID, ACCOUNT_KEY, BALANCE_TYPE, ACCOUNT_HIST_ID,"
                    + " ACCOUNT_START_DATE, ACCOUNT_BALANCE_DATE, FU_GRANT_INTERVAL, FU_APPL_INTERVAL, FU_CARRYOVER_GRANTED,"
                    + " FU_CARRYOVER_APPLIED, CURRENCY) SELECT H.CO_ID, H.ACCOUNT_KEY, 'F', 1, ?, ?, ?, 0, 0, 0, D.CURRENCY"
                    + " FROM FUP_ACCOUNTS_HEAD H LEFT JOIN FUP_ELEMENT_DEFINITION D ON D.FU_PACK_ID = H.FU_PACK_ID"
                    + " AND D.FUP_VERSION = H.FUP_VERSION AND D.FUP_SEQ = H.FUP_SEQ AND D.VERSION = H.VERSION"
                    + " WHERE H.CO_ID = ? AND H.FU_PACK_ID = ? AND H.FUP_VERSION = ? AND H.FUP_SEQ = ?", piodEffectiveDate,
                    piodEffectiveDate, pionFUGrantInterval, pionContractId, pionFUPId, pionFUPVersion, pionFUPElement);
        }
        lResult.addRow(pionContractId, piodEffectiveDate, pionFUPId, pionFUPVersion, pionFUPElement, pionFUPElementVersion,
                pionFUGrantInterval);
        return lResult;
    }
}
