package com.welroro.ccb.sfw.persistence;

import org.eclipse.persistence.internal.databaseaccess.DatabaseCall;
import org.eclipse.persistence.internal.expressions.ExpressionSQLPrinter;
import org.eclipse.persistence.internal.expressions.SQLSelectStatement;
import org.eclipse.persistence.platform.database.H2Platform;

/**
 * The H2 platform for a database in Oracle mode, which rejects <code>LIMIT … OFFSET …</code>: a
 * read limited to a page of rows ends with the standard
 * <code>OFFSET ? ROWS FETCH NEXT ? ROWS ONLY</code> instead. Stored procedures and functions are
 * called in the JDBC escape syntax (<code>{CALL p(?)}</code>, <code>{? = CALL f(?)}</code>) with
 * their arguments by position: H2 knows no argument names in a call.
 */
public class H2OraclePlatform extends H2Platform {

    private static final long serialVersionUID = 1L;

    @Override
    public void printSQLSelectStatement(DatabaseCall pCall, ExpressionSQLPrinter pPrinter, SQLSelectStatement pStatement) {
        int lMax = pStatement.getQuery() == null ? 0 : pStatement.getQuery().getMaxRows();
        if (lMax <= 0 || !shouldUseRownumFiltering()) {
            super.printSQLSelectStatement(pCall, pPrinter, pStatement);
            return;
        }
        pStatement.setUseUniqueFieldAliases(true);
        pCall.setFields(pStatement.printSQL(pPrinter));
        pPrinter.printString(" OFFSET ");
        pPrinter.printParameter(DatabaseCall.FIRSTRESULT_FIELD);
        pPrinter.printString(" ROWS FETCH NEXT ");
        pPrinter.printParameter(DatabaseCall.MAXROW_FIELD);
        pPrinter.printString(" ROWS ONLY");
        pCall.setIgnoreFirstRowSetting(true);
        pCall.setIgnoreMaxResultsSetting(true);
    }

    @Override
    public String getProcedureCallHeader() {
        return "{CALL ";
    }

    @Override
    public String getFunctionCallHeader() {
        return "{? = CALL ";
    }

    @Override
    public String getProcedureCallTail() {
        return "}";
    }

    @Override
    public boolean shouldPrintStoredProcedureArgumentNameInCall() {
        return false;
    }
}
