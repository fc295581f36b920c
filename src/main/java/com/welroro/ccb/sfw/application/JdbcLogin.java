package com.welroro.ccb.sfw.application;

import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.persistence.H2OraclePlatform;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.expressions.ExpressionOperator;
import org.eclipse.persistence.internal.databaseaccess.DatabasePlatform;
import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.foundation.AbstractDirectMapping;
import org.eclipse.persistence.platform.database.OraclePlatform;
import org.eclipse.persistence.sessions.DatabaseLogin;
import org.eclipse.persistence.sessions.DefaultConnector;
import org.eclipse.persistence.sessions.Session;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.util.ClassUtils;

/**
 * The database login of the server, from the settings entries /Server Settings/Database/URL,
 * User and Password. The database platform follows from the URL (H2, also behind the stand-in for
 * the Oracle SQL dialect <code>jdbc:oracle-h2:</code>, or Oracle). All connections
 * it opens, and those of its {@link DataSource}, hand out {@link DelegatingCallableStatement}s.
 */
public final class JdbcLogin {

    /** Settings node of the database login. */
    public static final String DATABASE_NODE = "/Server Settings/Database/";

    /**
     * Selector of the operator the domain code reaches with <code>getFunction(-1)</code>: the
     * row number pseudo column ROWNUM.
     */
    public static final int ROWNUM_SELECTOR = -1;

    /** Error code: a login entry is missing; argument: the entry path. */
    public static final String RC_ENTRY_MISSING = "FUNC_FRMWK_SRV.DatabaseSettingMissing";

    private static volatile JdbcLogin _instance;

    private final String _url;

    private final String _user;

    private final String _password;

    private JdbcLogin(String pUrl, String pUser, String pPassword) {
        _url = pUrl;
        _user = pUser;
        _password = pPassword;
    }

    /**
     * @return the login, read from the settings on the first call
     * @throws SystemException if an entry is missing
     */
    public static JdbcLogin getInstance() {
        if (_instance == null) {
            synchronized (JdbcLogin.class) {
                if (_instance == null) {
                    _instance = new JdbcLogin(entry("URL"), entry("User"), entry("Password"));
                }
            }
        }
        return _instance;
    }

    /**
     * @return the JDBC URL of the database
     */
    public String getDatabaseName() {
        return _url;
    }

    /**
     * @return the database user
     */
    public String getDatabaseUserName() {
        return _user;
    }

    /**
     * @return the password of the database user
     */
    public String getDatabasePassword() {
        return _password;
    }

    /**
     * @return an EclipseLink login for this database, with the matching platform
     */
    public DatabaseLogin createDatabaseLogin() {
        DatabaseLogin lLogin = new DatabaseLogin();
        DatabasePlatform lPlatform = _url.matches("jdbc:(oracle-)?h2:.*") ? new H2OraclePlatform() : new OraclePlatform();
        // ROWNUM, printed without arguments (the base of getFunction(-1) is the builder).
        ExpressionOperator lRowNum = new ExpressionOperator(ROWNUM_SELECTOR, new Vector<String>(List.of("ROWNUM")));
        lRowNum.bePrefix();
        lRowNum.setArgumentIndices(new int[0]);
        lPlatform.getPlatformOperators().put(Integer.valueOf(ROWNUM_SELECTOR), lRowNum);
        lLogin.setPlatform(lPlatform);
        lLogin.setUserName(_user);
        lLogin.setPassword(_password);
        // Without driver class the driver is found by DriverManager from the URL.
        lLogin.setConnector(new DefaultConnector(null, "", _url) {
            private static final long serialVersionUID = 1L;

            @Override
            public Connection connect(Properties pProperties, Session pSession) {
                return wrap(super.connect(pProperties, pSession));
            }
        });
        return lLogin;
    }

    /**
     * H2 reads the column name INTERVAL as a keyword in a select list even where the URL lists it
     * under NON_KEYWORDS; on H2 the descriptor's fields of that name are written quoted.
     *
     * @param pDescriptor a descriptor, before the login
     */
    public void delimitKeywordColumns(ClassDescriptor pDescriptor) {
        if (!_url.matches("jdbc:(oracle-)?h2:.*")) {
            return;
        }
        for (DatabaseMapping lMapping : pDescriptor.getMappings()) {
            if (lMapping instanceof AbstractDirectMapping
                    && "INTERVAL".equalsIgnoreCase(((AbstractDirectMapping) lMapping).getFieldName())) {
                ((AbstractDirectMapping) lMapping).getField().setUseDelimiters(true);
            }
        }
    }

    /**
     * Opens a new connection of its own (auto-commit), to be closed by the caller.
     *
     * @return the connection
     * @throws SQLException if the database refuses
     */
    public Connection connect() throws SQLException {
        return wrap(DriverManager.getConnection(_url, _user, _password));
    }

    /**
     * Wraps a connection so that its callable statements are {@link DelegatingCallableStatement}s;
     * the wrapper has the driver's interfaces of the connection, for driver-specific calls.
     *
     * @param pConnection the driver's connection
     * @return the wrapped connection
     */
    public static Connection wrap(final Connection pConnection) {
        InvocationHandler lHandler = (pProxy, pMethod, pArguments) -> {
            try {
                Object lResult = pMethod.invoke(pConnection, pArguments);
                if (lResult instanceof CallableStatement && "prepareCall".equals(pMethod.getName())) {
                    return new DelegatingCallableStatement((CallableStatement) lResult);
                }
                return lResult;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        };
        return (Connection) Proxy.newProxyInstance(JdbcLogin.class.getClassLoader(), ClassUtils.getAllInterfaces(pConnection),
                                                   lHandler);
    }

    /**
     * The data source of the JDBC DAOs (cms-context.xml): the driver's connections, wrapped as
     * {@link JdbcLogin#wrap(Connection)} does.
     */
    public static class DataSource extends DriverManagerDataSource {

        @Override
        protected Connection getConnectionFromDriverManager(String pUrl, Properties pProperties) throws SQLException {
            return wrap(super.getConnectionFromDriverManager(pUrl, pProperties));
        }
    }

    private static String entry(String pName) {
        RegistryEntry lEntry = Registry.getInstance().getEntry(DATABASE_NODE + pName);
        if (lEntry == null) {
            throw new SystemException(RC_ENTRY_MISSING, DATABASE_NODE + pName);
        }
        return lEntry.getValue();
    }
}
