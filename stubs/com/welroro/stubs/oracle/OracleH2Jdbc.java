// Stands in for the Oracle database's SQL dialect over H2: the wrappers of H2's connections and
// statements that hand each statement's text to OracleSqlRewriter before H2 prepares or executes
// it. Calls go to H2 as they are (its aliases give their output parameters themselves), or as
// OracleH2Types makes them; the connections answer the Oracle driver's own calls there.
package com.welroro.stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;

/**
 * Wraps an H2 connection: <code>prepareStatement</code>, <code>nativeSQL</code> and the
 * <code>execute…</code> and <code>addBatch</code> calls of its statements take the statement text
 * rewritten by {@link OracleSqlRewriter}; <code>prepareCall</code> hands the call to H2 unchanged
 * (see db/15-procedures.sql for how the aliases answer output parameters) but for what
 * {@link OracleH2Types} answers, as it does the calls of the Oracle driver's connection interfaces.
 */
public final class OracleH2Jdbc {

    private OracleH2Jdbc() {
    }

    /**
     * @param pConnection an H2 connection
     * @return the connection taking Oracle SQL
     */
    public static Connection wrap(Connection pConnection) {
        Connection[] lSelf = new Connection[1];
        OracleH2Types.State lState = new OracleH2Types.State();
        InvocationHandler lHandler = (pProxy, pMethod, pArguments) -> {
            String lName = pMethod.getName();
            if (lName.equals("equals")) {
                return pProxy == pArguments[0];
            }
            if (lName.equals("hashCode")) {
                return System.identityHashCode(pProxy);
            }
            if (pArguments != null && pArguments.length > 0 && pArguments[0] instanceof String) {
                String lSql = (String) pArguments[0];
                if (lName.equals("prepareStatement") || lName.equals("nativeSQL")) {
                    pArguments[0] = OracleSqlRewriter.rewrite(lSql, pConnection);
                }
                if (lName.equals("prepareCall")) {
                    return OracleH2Types.prepareCall(pConnection, lSelf[0], lSql, pArguments);
                }
            }
            if (!pMethod.getDeclaringClass().getName().startsWith("java.")) {
                return OracleH2Types.connection(pConnection, lSelf[0], lState, pMethod, pArguments);
            }
            Object lResult = invoke(pConnection, pMethod, pArguments);
            if (lName.equals("createStatement")) {
                return statement((Statement) lResult, lSelf[0], pConnection);
            }
            return lResult;
        };
        lSelf[0] = (Connection) Proxy.newProxyInstance(OracleH2Jdbc.class.getClassLoader(),
                                                       new Class<?>[] { Connection.class, oracle.jdbc.internal.OracleConnection.class }, lHandler);
        return lSelf[0];
    }

    private static Statement statement(Statement pStatement, Connection pProxy, Connection pConnection) {
        InvocationHandler lHandler = (pSelf, pMethod, pArguments) -> {
            String lName = pMethod.getName();
            if (lName.equals("equals")) {
                return pSelf == pArguments[0];
            }
            if (lName.equals("hashCode")) {
                return System.identityHashCode(pSelf);
            }
            if (lName.equals("getConnection")) {
                return pProxy;
            }
            if (pArguments != null && pArguments.length > 0 && pArguments[0] instanceof String
                    && (lName.startsWith("execute") || lName.equals("addBatch"))) {
                pArguments[0] = OracleSqlRewriter.rewrite((String) pArguments[0], pConnection);
            }
            return invoke(pStatement, pMethod, pArguments);
        };
        return (Statement) Proxy.newProxyInstance(OracleH2Jdbc.class.getClassLoader(), new Class<?>[] { Statement.class }, lHandler);
    }

    static Object invoke(Object pTarget, Method pMethod, Object[] pArguments) throws Throwable {
        try {
            return pMethod.invoke(pTarget, pArguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
