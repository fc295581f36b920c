// Stands in for the Oracle database's SQL dialect over H2: the JDBC driver of the URLs
// jdbc:oracle-h2:<H2 URL without "jdbc:h2:">, which opens the H2 database and hands out its
// connections wrapped so that each statement's Oracle SQL is rewritten before H2 prepares it.
package com.welroro.stubs.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The driver of <code>jdbc:oracle-h2:</code> URLs: <code>jdbc:oracle-h2:./data/cms;MODE=Oracle</code>
 * opens <code>jdbc:h2:./data/cms;MODE=Oracle</code> and wraps the connection
 * ({@link OracleH2Jdbc}). Registered with {@link DriverManager} through
 * <code>META-INF/services/java.sql.Driver</code>.
 */
public class OracleH2Driver implements Driver {

    /** The URL prefix of this driver. */
    public static final String PREFIX = "jdbc:oracle-h2:";

    private final Driver _h2 = new org.h2.Driver();

    static {
        try {
            DriverManager.registerDriver(new OracleH2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String pUrl, Properties pInfo) throws SQLException {
        if (!acceptsURL(pUrl)) {
            return null;
        }
        return OracleH2Jdbc.wrap(_h2.connect(h2Url(pUrl), pInfo));
    }

    @Override
    public boolean acceptsURL(String pUrl) {
        return pUrl != null && pUrl.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String pUrl, Properties pInfo) throws SQLException {
        return _h2.getPropertyInfo(h2Url(pUrl), pInfo);
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    private static String h2Url(String pUrl) {
        return "jdbc:h2:" + pUrl.substring(PREFIX.length());
    }
}
