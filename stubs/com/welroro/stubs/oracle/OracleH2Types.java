// Stands in for the Oracle database's named collection types and anonymous PL/SQL blocks over H2,
// as the Oracle driver's own classes (oracle.sql.ArrayDescriptor, oracle.sql.ARRAY) use them: a
// collection type is an H2 domain of an array of strings (CREATE DOMAIN T AS VARCHAR(n) ARRAY),
// which the driver learns through the database's type shape call (answered here from H2's
// INFORMATION_SCHEMA, in the driver's type descriptor format); the connections answer the driver's
// own calls, and the callable statements bind and answer oracle.sql.ARRAY values and PL/SQL index
// tables as H2 arrays.
package com.welroro.stubs.oracle;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.math.BigDecimal;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.internal.Monitor;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;

/**
 * The Oracle driver's calls on the connections and callable statements of {@link OracleH2Jdbc}.
 * An anonymous block that calls one procedure with as many arguments as it has placeholders, in
 * their order (its other statements only copy values between its variables), runs as the call of
 * that procedure.
 */
final class OracleH2Types {

    /** The type shape call of the driver's type descriptors. */
    private static final String TYPE_SHAPE = "sys.dbms_pickler.get_type_shape";

    /** An anonymous block: its first statement after BEGIN, a procedure call. */
    private static final Pattern BLOCK = Pattern.compile("(?is)\\s*(?:DECLARE\\b.*?)?\\bBEGIN\\s+([\\w.$#]+)\\s*\\(([^;]*)\\)\\s*;.*\\bEND\\s*;?\\s*");

    /** The charset of character data in the driver's images (AL32UTF8). */
    private static final short CHARSET = 873;

    /** The national charset (AL16UTF16). */
    private static final short NCHARSET = 2000;

    private OracleH2Types() {
    }

    /**
     * What the driver keeps on a connection, for as long as the connection lives: its lock and the
     * type descriptors it has made.
     */
    static final class State {

        private final Monitor.CloseableLock _lock = Monitor.newDefaultLock();

        private final Map<String, Object> _descriptors = new ConcurrentHashMap<>();
    }

    /**
     * Answers a call of the driver's own connection interfaces.
     *
     * @param pConnection the H2 connection
     * @param pProxy the wrapped connection the driver holds
     * @param pState what the driver keeps on the connection
     * @param pMethod the method of oracle.jdbc.OracleConnection or oracle.jdbc.internal.OracleConnection
     * @param pArguments its arguments
     * @return the answer
     * @throws Throwable when the call fails or H2 can't answer it
     */
    static Object connection(Connection pConnection, Connection pProxy, State pState, Method pMethod, Object[] pArguments) throws Throwable {
        switch (pMethod.getName()) {
        case "physicalConnectionWithin":
            return pProxy;
        case "getMonitorLock":
            return pState._lock;
        case "getDefaultSchemaNameForNamedTypes":
            return pConnection.getSchema();
        case "doGetDescriptor":
            return pState._descriptors.get(pArguments[0]);
        case "putDescriptor":
            pState._descriptors.put((String) pArguments[0], pArguments[1]);
            return null;
        case "getVersionNumber":
            // the release whose type shape call is answered here
            return (short) 11200;
        case "getTdoCState":
            return 0L;
        case "isDescriptorSharable":
            return true;
        case "beginNonRequestCalls":
        case "endNonRequestCalls":
            return null;
        case "getDbCsId":
        case "getJdbcCsId":
        case "getStructAttrCsId":
            return CHARSET;
        case "getNCharSet":
        case "getStructAttrNCsId":
            return NCHARSET;
        default:
            if (pMethod.isDefault()) {
                return InvocationHandler.invokeDefault(pProxy, pMethod, pArguments);
            }
            throw new SQLFeatureNotSupportedException(pMethod.getName());
        }
    }

    /**
     * @param pConnection the H2 connection
     * @param pProxy the wrapped connection the driver holds
     * @param pSql the call's text: a type shape call, an anonymous block or a call H2 takes
     * @param pArguments the arguments of <code>prepareCall</code>, the call's text first
     * @return the callable statement
     * @throws SQLException if H2 refuses the call
     */
    static CallableStatement prepareCall(Connection pConnection, Connection pProxy, String pSql, Object[] pArguments) throws SQLException {
        if (pSql.contains(TYPE_SHAPE)) {
            return typeShape(pConnection);
        }
        String lSql = pSql;
        Matcher lBlock = BLOCK.matcher(pSql);
        if (lBlock.matches()) {
            int lPlaceholders = pSql.replaceAll("'[^']*'", "").replaceAll("[^?]", "").length();
            if (lPlaceholders == lBlock.group(2).split(",", -1).length) {
                lSql = "{CALL " + lBlock.group(1) + "(" + "?,".repeat(lPlaceholders - 1) + "?)}";
            }
        }
        CallableStatement lCall = pArguments.length == 3 ? pConnection.prepareCall(lSql, (Integer) pArguments[1], (Integer) pArguments[2])
                : pArguments.length == 4 ? pConnection.prepareCall(lSql, (Integer) pArguments[1], (Integer) pArguments[2], (Integer) pArguments[3])
                : pConnection.prepareCall(lSql);
        return statement(lCall, pProxy);
    }

    /**
     * Wraps an H2 callable statement: the Oracle array and PL/SQL index table binds and reads of
     * <code>OracleCallableStatement</code> go through H2 arrays; the named type of an array output
     * parameter, and the element type of an index table, are kept for its read.
     */
    private static CallableStatement statement(CallableStatement pCall, Connection pProxy) {
        Map<Integer, String> lTypeNames = new HashMap<>();
        Map<Integer, Integer> lElementTypes = new HashMap<>();
        InvocationHandler lHandler = (pSelf, pMethod, pArguments) -> {
            switch (pMethod.getName()) {
            case "equals":
                return pSelf == pArguments[0];
            case "hashCode":
                return System.identityHashCode(pSelf);
            case "getConnection":
                return pProxy;
            case "registerOutParameter":
                if (pArguments.length == 3 && pArguments[0] instanceof Integer && pArguments[2] instanceof String) {
                    lTypeNames.put((Integer) pArguments[0], (String) pArguments[2]);
                }
                break;
            case "setARRAY":
                pCall.setObject((Integer) pArguments[0], ((ARRAY) pArguments[1]).getArray());
                return null;
            case "setPlsqlIndexTable":
                Object lElements = pArguments[1];
                Object[] lValues = new Object[Math.min(java.lang.reflect.Array.getLength(lElements), (Integer) pArguments[3])];
                for (int i = 0; i < lValues.length; i++) {
                    lValues[i] = java.lang.reflect.Array.get(lElements, i);
                }
                pCall.setObject((Integer) pArguments[0], lValues);
                return null;
            case "registerIndexTableOutParameter":
                lElementTypes.put((Integer) pArguments[0], (Integer) pArguments[2]);
                pCall.registerOutParameter((Integer) pArguments[0], Types.ARRAY);
                return null;
            case "getPlsqlIndexTable":
                java.sql.Array lTable = pCall.getArray((Integer) pArguments[0]);
                if (lTable == null) {
                    return null;
                }
                Object[] lRead = (Object[]) lTable.getArray();
                boolean lText = lElementTypes.get(pArguments[0]) == Types.VARCHAR || lElementTypes.get(pArguments[0]) == Types.CHAR;
                Object[] lTyped = lText ? new String[lRead.length] : new BigDecimal[lRead.length];
                for (int i = 0; i < lRead.length; i++) {
                    lTyped[i] = lRead[i] == null ? null : lText ? lRead[i].toString() : new BigDecimal(lRead[i].toString());
                }
                return lTyped;
            case "getARRAY":
                java.sql.Array lArray = pCall.getArray((Integer) pArguments[0]);
                return lArray == null ? null
                        : new ARRAY(ArrayDescriptor.createDescriptor(lTypeNames.get(pArguments[0]), pProxy), pProxy, lArray.getArray());
            default:
                break;
            }
            if (!pMethod.getDeclaringClass().getName().startsWith("java.")) {
                throw new SQLFeatureNotSupportedException(pMethod.getName());
            }
            return OracleH2Jdbc.invoke(pCall, pMethod, pArguments);
        };
        return (CallableStatement) Proxy.newProxyInstance(OracleH2Types.class.getClassLoader(),
                                                          new Class<?>[] { CallableStatement.class, OracleCallableStatement.class }, lHandler);
    }

    /**
     * The type shape call <code>begin :1 := get_type_shape(:2 schema, :3 name, :4 type id, :5
     * version, :6 descriptor, :7 attribute names); end;</code>, for the domains of string arrays: 0
     * and the type descriptor of a nested table of its element, or the code of an unknown type.
     */
    private static CallableStatement typeShape(Connection pConnection) {
        Map<Integer, Object> lIn = new HashMap<>();
        Map<Integer, Object> lOut = new HashMap<>();
        InvocationHandler lHandler = (pSelf, pMethod, pArguments) -> {
            switch (pMethod.getName()) {
            case "setString":
                lIn.put((Integer) pArguments[0], pArguments[1]);
                return null;
            case "execute":
                lOut.putAll(describe(pConnection, (String) lIn.get(2), (String) lIn.get(3)));
                return false;
            case "getInt":
                return lOut.get(1);
            case "getBytes":
                return lOut.get(pArguments[0]);
            case "registerOutParameter":
            case "close":
                return null;
            case "equals":
                return pSelf == pArguments[0];
            case "hashCode":
                return System.identityHashCode(pSelf);
            default:
                throw new SQLFeatureNotSupportedException(pMethod.getName());
            }
        };
        return (CallableStatement) Proxy.newProxyInstance(OracleH2Types.class.getClassLoader(), new Class<?>[] { CallableStatement.class },
                                                          lHandler);
    }

    private static Map<Integer, Object> describe(Connection pConnection, String pSchema, String pName) throws SQLException {
        String lSql = "SELECT E.DATA_TYPE, E.CHARACTER_MAXIMUM_LENGTH FROM INFORMATION_SCHEMA.DOMAINS D"
                + " JOIN INFORMATION_SCHEMA.ELEMENT_TYPES E ON E.OBJECT_CATALOG = D.DOMAIN_CATALOG AND E.OBJECT_SCHEMA = D.DOMAIN_SCHEMA"
                + " AND E.OBJECT_NAME = D.DOMAIN_NAME AND E.OBJECT_TYPE = 'DOMAIN'"
                + " WHERE D.DOMAIN_SCHEMA = ? AND D.DOMAIN_NAME = ? AND D.DATA_TYPE = 'ARRAY'";
        Map<Integer, Object> lOut = new HashMap<>();
        try (PreparedStatement lQuery = pConnection.prepareStatement(lSql)) {
            lQuery.setString(1, pSchema);
            lQuery.setString(2, pName);
            try (ResultSet lRow = lQuery.executeQuery()) {
                if (!lRow.next() || !lRow.getString(1).contains("CHAR")) {
                    // ORA-04043: object does not exist
                    lOut.put(1, 4043);
                    return lOut;
                }
                lOut.put(1, 0);
                lOut.put(4, UUID.nameUUIDFromBytes((pSchema + "." + pName).getBytes(StandardCharsets.UTF_8)).toString()
                        .replace("-", "").getBytes(StandardCharsets.US_ASCII));
                lOut.put(5, new NUMBER(1).toBytes());
                lOut.put(6, tableOfVarchar((int) Math.min(lRow.getLong(2), 32767)));
                lOut.put(7, new byte[0]);
            }
        }
        return lOut;
    }

    /**
     * The type descriptor of a nested table of VARCHAR2(pLength): header (its length, marker 38,
     * version 1, one attribute), the collection (opcode 28: position of its element, no maximum
     * size, user code 2 for a nested table), end (42), then the element (opcode 7: length, form 1
     * for the database charset, charset 0).
     */
    private static byte[] tableOfVarchar(int pLength) {
        ByteArrayOutputStream lTds = new ByteArrayOutputStream();
        int[] lBody = { 38, 1, 0, 0, 0, 1, 0, 41, 0, 0, 0, 0, 0, 0, 28, 0, 0, 0, 29, 0, 0, 0, 0, 2, 42,
                7, pLength >> 8, pLength & 0xFF, 1, 0, 0 };
        int lLength = lBody.length;
        for (int lByte : new int[] { lLength >>> 24, (lLength >> 16) & 0xFF, (lLength >> 8) & 0xFF, lLength & 0xFF }) {
            lTds.write(lByte);
        }
        for (int lByte : lBody) {
            lTds.write(lByte);
        }
        return lTds.toByteArray();
    }
}
