// Stands in for the Oracle database's SQL dialect over H2: calls of stored procedures and
// functions with output parameters, which H2 has not, run as an H2 CALL of the alias of the same
// name whose result row carries the output values.
package com.welroro.stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A call <code>{call P(?, ?)}</code>, <code>{? = call F(?)}</code>, <code>CALL P(?, ?)</code>,
 * <code>CALL ? = F(?)</code> or <code>BEGIN [? :=] P(?, ?); END;</code> is prepared as the H2
 * statement <code>CALL P(?, ?)</code> (<code>CALL F(?)</code>): every parameter of the call in its
 * place, an output parameter the caller does not set bound to NULL, argument names
 * (<code>NAME =&gt; ?</code>, <code>NAME = ?</code>) dropped but still naming the parameter of
 * their place for the calls by name, and of a three-part name <code>OWNER.PACKAGE.PROC</code> the
 * owner dropped (H2 reads <code>PACKAGE.PROC</code> as the alias PROC of the schema PACKAGE).
 * <p>
 * The alias answers the output values as its result: its first row's columns are, in this order,
 * the function's return value (for <code>? = call</code>), then the values of the output and
 * in-out parameters in the order of their places. A scalar result is the one column of that row.
 * The k-th registered output parameter (in the order of the parameter indexes) reads column k.
 */
final class OracleH2Call {

    private static final Pattern CALL = Pattern.compile(
            "(?is)\\s*(?:\\{\\s*(\\?\\s*=\\s*)?call\\s+|call\\s+(\\?\\s*=\\s*)?|begin\\s+(\\?\\s*:=\\s*)?)"
            + "([\\w$#.\"]+)\\s*(?:\\((.*)\\))?\\s*(?:;\\s*end\\s*;?|\\})?\\s*;?\\s*");

    private static final Pattern ARGUMENT_NAME = Pattern.compile("(?s)^\\s*([A-Za-z_][\\w$#]*)\\s*=>?\\s*(?=\\?)");

    private OracleH2Call() {
    }

    /**
     * @param pConnection the H2 connection
     * @param pSql the call's text
     * @param pArguments the arguments of <code>prepareCall</code> (the text first)
     * @return the call, or null if the text is no call
     */
    static CallableStatement prepare(Connection pConnection, String pSql, Object[] pArguments) throws Throwable {
        Matcher lMatcher = CALL.matcher(pSql);
        if (!lMatcher.matches()) {
            return null;
        }
        boolean lFunction = lMatcher.group(1) != null || lMatcher.group(2) != null || lMatcher.group(3) != null;
        String[] lParts = lMatcher.group(4).split("\\.");
        String lName = lParts.length == 3 ? lParts[1] + "." + lParts[2] : lMatcher.group(4);
        StringBuilder lSql = new StringBuilder("CALL ").append(lName).append('(');
        Map<String, Integer> lNames = new HashMap<>();
        if (lMatcher.group(5) != null) {
            List<String> lArguments = split(lMatcher.group(5));
            int lIndex = lFunction ? 1 : 0;
            for (int i = 0; i < lArguments.size(); i++) {
                Matcher lArgumentName = ARGUMENT_NAME.matcher(lArguments.get(i));
                String lValue = lArgumentName.replaceFirst("").trim();
                if (lArgumentName.find(0) && lValue.equals("?")) {
                    lNames.put(lArgumentName.group(1).toUpperCase(Locale.ROOT), lIndex + 1);
                }
                lIndex += lValue.length() - lValue.replace("?", "").length();
                lSql.append(i == 0 ? "" : ", ").append(lValue);
            }
        }
        lSql.append(')');
        Object[] lPrepare = pArguments.clone();
        lPrepare[0] = lSql.toString();
        Class<?>[] lTypes = new Class<?>[lPrepare.length];
        lTypes[0] = String.class;
        for (int i = 1; i < lTypes.length; i++) {
            lTypes[i] = int.class;
        }
        PreparedStatement lStatement = (PreparedStatement) OracleH2Jdbc.invoke(pConnection,
                Connection.class.getMethod("prepareStatement", lTypes), lPrepare);
        return (CallableStatement) Proxy.newProxyInstance(OracleH2Call.class.getClassLoader(),
                new Class<?>[] { CallableStatement.class }, new Handler(lStatement, lFunction ? 1 : 0, lNames));
    }

    private static List<String> split(String pArguments) {
        List<String> lOut = new ArrayList<>();
        int lDepth = 0;
        boolean lQuoted = false;
        int lStart = 0;
        for (int i = 0; i < pArguments.length(); i++) {
            char c = pArguments.charAt(i);
            if (c == '\'') {
                lQuoted = !lQuoted;
            } else if (!lQuoted && c == '(') {
                lDepth++;
            } else if (!lQuoted && c == ')') {
                lDepth--;
            } else if (!lQuoted && lDepth == 0 && c == ',') {
                lOut.add(pArguments.substring(lStart, i));
                lStart = i + 1;
            }
        }
        if (!pArguments.substring(lStart).isBlank() || !lOut.isEmpty()) {
            lOut.add(pArguments.substring(lStart));
        }
        return lOut;
    }

    /** The callable statement over H2's prepared CALL. */
    private static final class Handler implements InvocationHandler {

        private final PreparedStatement _statement;

        /** 1 if the call's first parameter is a function's return value, else 0. */
        private final int _shift;

        private final TreeSet<Integer> _out = new TreeSet<>();

        private final TreeSet<Integer> _set = new TreeSet<>();

        private ResultSet _result;

        /** The parameter index of each argument name of the call (NAME =&gt; ?). */
        private final Map<String, Integer> _names;

        Handler(PreparedStatement pStatement, int pShift, Map<String, Integer> pNames) {
            _statement = pStatement;
            _shift = pShift;
            _names = pNames;
        }

        @Override
        public Object invoke(Object pProxy, Method pMethod, Object[] pArguments) throws Throwable {
            String lName = pMethod.getName();
            if (pArguments != null && pArguments.length > 0 && pArguments[0] instanceof String
                    && _names.containsKey(((String) pArguments[0]).toUpperCase(Locale.ROOT))) {
                // a parameter given by its argument name is the one of its place
                Class<?>[] lTypes = pMethod.getParameterTypes().clone();
                lTypes[0] = int.class;
                pMethod = CallableStatement.class.getMethod(lName, lTypes);
                pArguments[0] = _names.get(((String) pArguments[0]).toUpperCase(Locale.ROOT));
            }
            boolean lIndexed = pArguments != null && pArguments.length > 0 && pArguments[0] instanceof Integer;
            switch (lName) {
            case "equals":
                return pProxy == pArguments[0];
            case "hashCode":
                return System.identityHashCode(pProxy);
            case "registerOutParameter":
                if (lIndexed) {
                    _out.add((Integer) pArguments[0]);
                    return null;
                }
                break;
            case "clearParameters":
                _set.clear();
                break;
            case "wasNull":
                return _result != null && _result.wasNull();
            case "execute":
            case "executeUpdate":
            case "executeLargeUpdate":
            case "executeQuery":
                if (pArguments == null) {
                    return execute(lName);
                }
                break;
            case "close":
                if (_result != null) {
                    _result.close();
                }
                break;
            default:
                if (lIndexed && lName.startsWith("set")) {
                    int lIndex = (Integer) pArguments[0];
                    if (lIndex <= _shift) {
                        return null;
                    }
                    _set.add(lIndex);
                    pArguments[0] = lIndex - _shift;
                } else if (lIndexed && lName.startsWith("get") && _out.contains(pArguments[0])) {
                    Object[] lColumn = pArguments.clone();
                    lColumn[0] = _out.headSet((Integer) pArguments[0]).size() + 1;
                    if (_result == null) {
                        return null;
                    }
                    return OracleH2Jdbc.invoke(_result, ResultSet.class.getMethod(lName, pMethod.getParameterTypes()), lColumn);
                }
            }
            return OracleH2Jdbc.invoke(_statement, pMethod, pArguments);
        }

        private Object execute(String pName) throws SQLException {
            for (int lIndex : _out) {
                if (lIndex > _shift && !_set.contains(lIndex)) {
                    _statement.setObject(lIndex - _shift, null);
                }
            }
            if (_result != null) {
                _result.close();
                _result = null;
            }
            boolean lRows = _statement.execute();
            ResultSet lResult = lRows ? _statement.getResultSet() : null;
            if (_out.isEmpty()) {
                switch (pName) {
                case "execute":
                    return lRows;
                case "executeUpdate":
                    return lRows ? 0 : _statement.getUpdateCount();
                case "executeLargeUpdate":
                    return lRows ? 0L : _statement.getLargeUpdateCount();
                default:
                    return lResult;
                }
            }
            if (lResult != null && lResult.next()) {
                _result = lResult;
            }
            switch (pName) {
            case "execute":
                return Boolean.FALSE;
            case "executeUpdate":
                return 0;
            case "executeLargeUpdate":
                return 0L;
            default:
                return lResult;
            }
        }
    }
}
