package com.welroro.ccb.sfw.persistence;

import org.eclipse.persistence.internal.sessions.AbstractRecord;
import org.eclipse.persistence.internal.sessions.AbstractSession;
import org.eclipse.persistence.queries.DatabaseQuery;
import org.eclipse.persistence.queries.QueryRedirector;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.sessions.Record;
import org.eclipse.persistence.sessions.Session;

/**
 * Makes a paged read (first result and maximum rows set on the query) fetch only the rows of the
 * page: the query is run with its row limits printed into the SQL by the database platform
 * (ROWNUM on Oracle, LIMIT/OFFSET on H2) instead of reading and skipping the leading rows.
 */
public class OracleRowNumRedirector implements QueryRedirector {

    private static final long serialVersionUID = 1L;

    private static final OracleRowNumRedirector INSTANCE = new OracleRowNumRedirector();

    /**
     * Installs the redirector on a query.
     *
     * @param pQuery the paged query
     */
    public static void setRedirector(ReadAllQuery pQuery) {
        pQuery.setRedirector(INSTANCE);
    }

    @Override
    public Object invokeQuery(DatabaseQuery pQuery, Record pArguments, Session pSession) {
        // EclipseLink hands over a copy without redirector; the platforms used here print the
        // first result and the maximum rows as part of the SELECT statement.
        AbstractSession lSession = (AbstractSession) pSession;
        return lSession.executeQuery(pQuery, (AbstractRecord) pArguments);
    }
}
