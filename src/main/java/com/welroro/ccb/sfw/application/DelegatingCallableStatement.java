package com.welroro.ccb.sfw.application;

import java.sql.CallableStatement;
import java.sql.SQLException;

/**
 * The callable statements handed out by the framework's connections ({@link JdbcLogin}): a
 * wrapper that passes every call to the driver's statement, which {@link #getDelegate()} returns
 * for driver-specific calls (e.g. binding Oracle arrays).
 */
@SuppressWarnings("deprecation")
public class DelegatingCallableStatement implements CallableStatement {

    private final CallableStatement _delegate;

    /**
     * @param pDelegate the driver's statement
     */
    public DelegatingCallableStatement(CallableStatement pDelegate) {
        _delegate = pDelegate;
    }

    /**
     * @return the driver's statement
     */
    public CallableStatement getDelegate() {
        return _delegate;
    }

    @Override
    public void addBatch() throws SQLException {
        _delegate.addBatch();
    }

    @Override
    public void addBatch(String p0) throws SQLException {
        _delegate.addBatch(p0);
    }

    @Override
    public void cancel() throws SQLException {
        _delegate.cancel();
    }

    @Override
    public void clearBatch() throws SQLException {
        _delegate.clearBatch();
    }

    @Override
    public void clearParameters() throws SQLException {
        _delegate.clearParameters();
    }

    @Override
    public void clearWarnings() throws SQLException {
        _delegate.clearWarnings();
    }

    @Override
    public void closeOnCompletion() throws SQLException {
        _delegate.closeOnCompletion();
    }

    @Override
    public void close() throws SQLException {
        _delegate.close();
    }

    @Override
    public int[] executeBatch() throws SQLException {
        return _delegate.executeBatch();
    }

    @Override
    public java.sql.ResultSet executeQuery() throws SQLException {
        return _delegate.executeQuery();
    }

    @Override
    public java.sql.ResultSet executeQuery(String p0) throws SQLException {
        return _delegate.executeQuery(p0);
    }

    @Override
    public int executeUpdate() throws SQLException {
        return _delegate.executeUpdate();
    }

    @Override
    public int executeUpdate(String p0, int[] p1) throws SQLException {
        return _delegate.executeUpdate(p0, p1);
    }

    @Override
    public int executeUpdate(String p0, String[] p1) throws SQLException {
        return _delegate.executeUpdate(p0, p1);
    }

    @Override
    public int executeUpdate(String p0, int p1) throws SQLException {
        return _delegate.executeUpdate(p0, p1);
    }

    @Override
    public int executeUpdate(String p0) throws SQLException {
        return _delegate.executeUpdate(p0);
    }

    @Override
    public boolean execute() throws SQLException {
        return _delegate.execute();
    }

    @Override
    public boolean execute(String p0, int[] p1) throws SQLException {
        return _delegate.execute(p0, p1);
    }

    @Override
    public boolean execute(String p0, String[] p1) throws SQLException {
        return _delegate.execute(p0, p1);
    }

    @Override
    public boolean execute(String p0, int p1) throws SQLException {
        return _delegate.execute(p0, p1);
    }

    @Override
    public boolean execute(String p0) throws SQLException {
        return _delegate.execute(p0);
    }

    @Override
    public java.sql.Array getArray(String p0) throws SQLException {
        return _delegate.getArray(p0);
    }

    @Override
    public java.sql.Array getArray(int p0) throws SQLException {
        return _delegate.getArray(p0);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(String p0) throws SQLException {
        return _delegate.getBigDecimal(p0);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int p0, int p1) throws SQLException {
        return _delegate.getBigDecimal(p0, p1);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int p0) throws SQLException {
        return _delegate.getBigDecimal(p0);
    }

    @Override
    public java.sql.Blob getBlob(String p0) throws SQLException {
        return _delegate.getBlob(p0);
    }

    @Override
    public java.sql.Blob getBlob(int p0) throws SQLException {
        return _delegate.getBlob(p0);
    }

    @Override
    public boolean getBoolean(String p0) throws SQLException {
        return _delegate.getBoolean(p0);
    }

    @Override
    public boolean getBoolean(int p0) throws SQLException {
        return _delegate.getBoolean(p0);
    }

    @Override
    public byte getByte(String p0) throws SQLException {
        return _delegate.getByte(p0);
    }

    @Override
    public byte getByte(int p0) throws SQLException {
        return _delegate.getByte(p0);
    }

    @Override
    public byte[] getBytes(String p0) throws SQLException {
        return _delegate.getBytes(p0);
    }

    @Override
    public byte[] getBytes(int p0) throws SQLException {
        return _delegate.getBytes(p0);
    }

    @Override
    public java.io.Reader getCharacterStream(String p0) throws SQLException {
        return _delegate.getCharacterStream(p0);
    }

    @Override
    public java.io.Reader getCharacterStream(int p0) throws SQLException {
        return _delegate.getCharacterStream(p0);
    }

    @Override
    public java.sql.Clob getClob(String p0) throws SQLException {
        return _delegate.getClob(p0);
    }

    @Override
    public java.sql.Clob getClob(int p0) throws SQLException {
        return _delegate.getClob(p0);
    }

    @Override
    public java.sql.Connection getConnection() throws SQLException {
        return _delegate.getConnection();
    }

    @Override
    public java.sql.Date getDate(String p0, java.util.Calendar p1) throws SQLException {
        return _delegate.getDate(p0, p1);
    }

    @Override
    public java.sql.Date getDate(String p0) throws SQLException {
        return _delegate.getDate(p0);
    }

    @Override
    public java.sql.Date getDate(int p0, java.util.Calendar p1) throws SQLException {
        return _delegate.getDate(p0, p1);
    }

    @Override
    public java.sql.Date getDate(int p0) throws SQLException {
        return _delegate.getDate(p0);
    }

    @Override
    public double getDouble(String p0) throws SQLException {
        return _delegate.getDouble(p0);
    }

    @Override
    public double getDouble(int p0) throws SQLException {
        return _delegate.getDouble(p0);
    }

    @Override
    public int getFetchDirection() throws SQLException {
        return _delegate.getFetchDirection();
    }

    @Override
    public int getFetchSize() throws SQLException {
        return _delegate.getFetchSize();
    }

    @Override
    public float getFloat(String p0) throws SQLException {
        return _delegate.getFloat(p0);
    }

    @Override
    public float getFloat(int p0) throws SQLException {
        return _delegate.getFloat(p0);
    }

    @Override
    public java.sql.ResultSet getGeneratedKeys() throws SQLException {
        return _delegate.getGeneratedKeys();
    }

    @Override
    public int getInt(String p0) throws SQLException {
        return _delegate.getInt(p0);
    }

    @Override
    public int getInt(int p0) throws SQLException {
        return _delegate.getInt(p0);
    }

    @Override
    public long getLong(String p0) throws SQLException {
        return _delegate.getLong(p0);
    }

    @Override
    public long getLong(int p0) throws SQLException {
        return _delegate.getLong(p0);
    }

    @Override
    public int getMaxFieldSize() throws SQLException {
        return _delegate.getMaxFieldSize();
    }

    @Override
    public int getMaxRows() throws SQLException {
        return _delegate.getMaxRows();
    }

    @Override
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        return _delegate.getMetaData();
    }

    @Override
    public boolean getMoreResults() throws SQLException {
        return _delegate.getMoreResults();
    }

    @Override
    public boolean getMoreResults(int p0) throws SQLException {
        return _delegate.getMoreResults(p0);
    }

    @Override
    public java.io.Reader getNCharacterStream(String p0) throws SQLException {
        return _delegate.getNCharacterStream(p0);
    }

    @Override
    public java.io.Reader getNCharacterStream(int p0) throws SQLException {
        return _delegate.getNCharacterStream(p0);
    }

    @Override
    public java.sql.NClob getNClob(String p0) throws SQLException {
        return _delegate.getNClob(p0);
    }

    @Override
    public java.sql.NClob getNClob(int p0) throws SQLException {
        return _delegate.getNClob(p0);
    }

    @Override
    public String getNString(String p0) throws SQLException {
        return _delegate.getNString(p0);
    }

    @Override
    public String getNString(int p0) throws SQLException {
        return _delegate.getNString(p0);
    }

    @Override
    public <T> T getObject(String p0, Class<T> p1) throws SQLException {
        return _delegate.getObject(p0, p1);
    }

    @Override
    public Object getObject(String p0, java.util.Map<String, Class<?>> p1) throws SQLException {
        return _delegate.getObject(p0, p1);
    }

    @Override
    public Object getObject(String p0) throws SQLException {
        return _delegate.getObject(p0);
    }

    @Override
    public <T> T getObject(int p0, Class<T> p1) throws SQLException {
        return _delegate.getObject(p0, p1);
    }

    @Override
    public Object getObject(int p0, java.util.Map<String, Class<?>> p1) throws SQLException {
        return _delegate.getObject(p0, p1);
    }

    @Override
    public Object getObject(int p0) throws SQLException {
        return _delegate.getObject(p0);
    }

    @Override
    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
        return _delegate.getParameterMetaData();
    }

    @Override
    public int getQueryTimeout() throws SQLException {
        return _delegate.getQueryTimeout();
    }

    @Override
    public java.sql.Ref getRef(String p0) throws SQLException {
        return _delegate.getRef(p0);
    }

    @Override
    public java.sql.Ref getRef(int p0) throws SQLException {
        return _delegate.getRef(p0);
    }

    @Override
    public int getResultSetConcurrency() throws SQLException {
        return _delegate.getResultSetConcurrency();
    }

    @Override
    public int getResultSetHoldability() throws SQLException {
        return _delegate.getResultSetHoldability();
    }

    @Override
    public int getResultSetType() throws SQLException {
        return _delegate.getResultSetType();
    }

    @Override
    public java.sql.ResultSet getResultSet() throws SQLException {
        return _delegate.getResultSet();
    }

    @Override
    public java.sql.RowId getRowId(String p0) throws SQLException {
        return _delegate.getRowId(p0);
    }

    @Override
    public java.sql.RowId getRowId(int p0) throws SQLException {
        return _delegate.getRowId(p0);
    }

    @Override
    public java.sql.SQLXML getSQLXML(String p0) throws SQLException {
        return _delegate.getSQLXML(p0);
    }

    @Override
    public java.sql.SQLXML getSQLXML(int p0) throws SQLException {
        return _delegate.getSQLXML(p0);
    }

    @Override
    public short getShort(String p0) throws SQLException {
        return _delegate.getShort(p0);
    }

    @Override
    public short getShort(int p0) throws SQLException {
        return _delegate.getShort(p0);
    }

    @Override
    public String getString(String p0) throws SQLException {
        return _delegate.getString(p0);
    }

    @Override
    public String getString(int p0) throws SQLException {
        return _delegate.getString(p0);
    }

    @Override
    public java.sql.Time getTime(String p0, java.util.Calendar p1) throws SQLException {
        return _delegate.getTime(p0, p1);
    }

    @Override
    public java.sql.Time getTime(String p0) throws SQLException {
        return _delegate.getTime(p0);
    }

    @Override
    public java.sql.Time getTime(int p0, java.util.Calendar p1) throws SQLException {
        return _delegate.getTime(p0, p1);
    }

    @Override
    public java.sql.Time getTime(int p0) throws SQLException {
        return _delegate.getTime(p0);
    }

    @Override
    public java.sql.Timestamp getTimestamp(String p0, java.util.Calendar p1) throws SQLException {
        return _delegate.getTimestamp(p0, p1);
    }

    @Override
    public java.sql.Timestamp getTimestamp(String p0) throws SQLException {
        return _delegate.getTimestamp(p0);
    }

    @Override
    public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws SQLException {
        return _delegate.getTimestamp(p0, p1);
    }

    @Override
    public java.sql.Timestamp getTimestamp(int p0) throws SQLException {
        return _delegate.getTimestamp(p0);
    }

    @Override
    public java.net.URL getURL(String p0) throws SQLException {
        return _delegate.getURL(p0);
    }

    @Override
    public java.net.URL getURL(int p0) throws SQLException {
        return _delegate.getURL(p0);
    }

    @Override
    public int getUpdateCount() throws SQLException {
        return _delegate.getUpdateCount();
    }

    @Override
    public java.sql.SQLWarning getWarnings() throws SQLException {
        return _delegate.getWarnings();
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException {
        return _delegate.isCloseOnCompletion();
    }

    @Override
    public boolean isClosed() throws SQLException {
        return _delegate.isClosed();
    }

    @Override
    public boolean isPoolable() throws SQLException {
        return _delegate.isPoolable();
    }

    @Override
    public boolean isWrapperFor(Class<?> p0) throws SQLException {
        return _delegate.isWrapperFor(p0);
    }

    @Override
    public void registerOutParameter(String p0, int p1, String p2) throws SQLException {
        _delegate.registerOutParameter(p0, p1, p2);
    }

    @Override
    public void registerOutParameter(String p0, int p1, int p2) throws SQLException {
        _delegate.registerOutParameter(p0, p1, p2);
    }

    @Override
    public void registerOutParameter(String p0, int p1) throws SQLException {
        _delegate.registerOutParameter(p0, p1);
    }

    @Override
    public void registerOutParameter(int p0, int p1, String p2) throws SQLException {
        _delegate.registerOutParameter(p0, p1, p2);
    }

    @Override
    public void registerOutParameter(int p0, int p1, int p2) throws SQLException {
        _delegate.registerOutParameter(p0, p1, p2);
    }

    @Override
    public void registerOutParameter(int p0, int p1) throws SQLException {
        _delegate.registerOutParameter(p0, p1);
    }

    @Override
    public void setArray(int p0, java.sql.Array p1) throws SQLException {
        _delegate.setArray(p0, p1);
    }

    @Override
    public void setAsciiStream(String p0, java.io.InputStream p1, int p2) throws SQLException {
        _delegate.setAsciiStream(p0, p1, p2);
    }

    @Override
    public void setAsciiStream(String p0, java.io.InputStream p1, long p2) throws SQLException {
        _delegate.setAsciiStream(p0, p1, p2);
    }

    @Override
    public void setAsciiStream(String p0, java.io.InputStream p1) throws SQLException {
        _delegate.setAsciiStream(p0, p1);
    }

    @Override
    public void setAsciiStream(int p0, java.io.InputStream p1, int p2) throws SQLException {
        _delegate.setAsciiStream(p0, p1, p2);
    }

    @Override
    public void setAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException {
        _delegate.setAsciiStream(p0, p1, p2);
    }

    @Override
    public void setAsciiStream(int p0, java.io.InputStream p1) throws SQLException {
        _delegate.setAsciiStream(p0, p1);
    }

    @Override
    public void setBigDecimal(String p0, java.math.BigDecimal p1) throws SQLException {
        _delegate.setBigDecimal(p0, p1);
    }

    @Override
    public void setBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException {
        _delegate.setBigDecimal(p0, p1);
    }

    @Override
    public void setBinaryStream(String p0, java.io.InputStream p1, int p2) throws SQLException {
        _delegate.setBinaryStream(p0, p1, p2);
    }

    @Override
    public void setBinaryStream(String p0, java.io.InputStream p1, long p2) throws SQLException {
        _delegate.setBinaryStream(p0, p1, p2);
    }

    @Override
    public void setBinaryStream(String p0, java.io.InputStream p1) throws SQLException {
        _delegate.setBinaryStream(p0, p1);
    }

    @Override
    public void setBinaryStream(int p0, java.io.InputStream p1, int p2) throws SQLException {
        _delegate.setBinaryStream(p0, p1, p2);
    }

    @Override
    public void setBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException {
        _delegate.setBinaryStream(p0, p1, p2);
    }

    @Override
    public void setBinaryStream(int p0, java.io.InputStream p1) throws SQLException {
        _delegate.setBinaryStream(p0, p1);
    }

    @Override
    public void setBlob(String p0, java.io.InputStream p1, long p2) throws SQLException {
        _delegate.setBlob(p0, p1, p2);
    }

    @Override
    public void setBlob(String p0, java.io.InputStream p1) throws SQLException {
        _delegate.setBlob(p0, p1);
    }

    @Override
    public void setBlob(String p0, java.sql.Blob p1) throws SQLException {
        _delegate.setBlob(p0, p1);
    }

    @Override
    public void setBlob(int p0, java.io.InputStream p1, long p2) throws SQLException {
        _delegate.setBlob(p0, p1, p2);
    }

    @Override
    public void setBlob(int p0, java.io.InputStream p1) throws SQLException {
        _delegate.setBlob(p0, p1);
    }

    @Override
    public void setBlob(int p0, java.sql.Blob p1) throws SQLException {
        _delegate.setBlob(p0, p1);
    }

    @Override
    public void setBoolean(String p0, boolean p1) throws SQLException {
        _delegate.setBoolean(p0, p1);
    }

    @Override
    public void setBoolean(int p0, boolean p1) throws SQLException {
        _delegate.setBoolean(p0, p1);
    }

    @Override
    public void setByte(String p0, byte p1) throws SQLException {
        _delegate.setByte(p0, p1);
    }

    @Override
    public void setByte(int p0, byte p1) throws SQLException {
        _delegate.setByte(p0, p1);
    }

    @Override
    public void setBytes(String p0, byte[] p1) throws SQLException {
        _delegate.setBytes(p0, p1);
    }

    @Override
    public void setBytes(int p0, byte[] p1) throws SQLException {
        _delegate.setBytes(p0, p1);
    }

    @Override
    public void setCharacterStream(String p0, java.io.Reader p1, int p2) throws SQLException {
        _delegate.setCharacterStream(p0, p1, p2);
    }

    @Override
    public void setCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException {
        _delegate.setCharacterStream(p0, p1, p2);
    }

    @Override
    public void setCharacterStream(String p0, java.io.Reader p1) throws SQLException {
        _delegate.setCharacterStream(p0, p1);
    }

    @Override
    public void setCharacterStream(int p0, java.io.Reader p1, int p2) throws SQLException {
        _delegate.setCharacterStream(p0, p1, p2);
    }

    @Override
    public void setCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException {
        _delegate.setCharacterStream(p0, p1, p2);
    }

    @Override
    public void setCharacterStream(int p0, java.io.Reader p1) throws SQLException {
        _delegate.setCharacterStream(p0, p1);
    }

    @Override
    public void setClob(String p0, java.io.Reader p1, long p2) throws SQLException {
        _delegate.setClob(p0, p1, p2);
    }

    @Override
    public void setClob(String p0, java.io.Reader p1) throws SQLException {
        _delegate.setClob(p0, p1);
    }

    @Override
    public void setClob(String p0, java.sql.Clob p1) throws SQLException {
        _delegate.setClob(p0, p1);
    }

    @Override
    public void setClob(int p0, java.io.Reader p1, long p2) throws SQLException {
        _delegate.setClob(p0, p1, p2);
    }

    @Override
    public void setClob(int p0, java.io.Reader p1) throws SQLException {
        _delegate.setClob(p0, p1);
    }

    @Override
    public void setClob(int p0, java.sql.Clob p1) throws SQLException {
        _delegate.setClob(p0, p1);
    }

    @Override
    public void setCursorName(String p0) throws SQLException {
        _delegate.setCursorName(p0);
    }

    @Override
    public void setDate(String p0, java.sql.Date p1, java.util.Calendar p2) throws SQLException {
        _delegate.setDate(p0, p1, p2);
    }

    @Override
    public void setDate(String p0, java.sql.Date p1) throws SQLException {
        _delegate.setDate(p0, p1);
    }

    @Override
    public void setDate(int p0, java.sql.Date p1, java.util.Calendar p2) throws SQLException {
        _delegate.setDate(p0, p1, p2);
    }

    @Override
    public void setDate(int p0, java.sql.Date p1) throws SQLException {
        _delegate.setDate(p0, p1);
    }

    @Override
    public void setDouble(String p0, double p1) throws SQLException {
        _delegate.setDouble(p0, p1);
    }

    @Override
    public void setDouble(int p0, double p1) throws SQLException {
        _delegate.setDouble(p0, p1);
    }

    @Override
    public void setEscapeProcessing(boolean p0) throws SQLException {
        _delegate.setEscapeProcessing(p0);
    }

    @Override
    public void setFetchDirection(int p0) throws SQLException {
        _delegate.setFetchDirection(p0);
    }

    @Override
    public void setFetchSize(int p0) throws SQLException {
        _delegate.setFetchSize(p0);
    }

    @Override
    public void setFloat(String p0, float p1) throws SQLException {
        _delegate.setFloat(p0, p1);
    }

    @Override
    public void setFloat(int p0, float p1) throws SQLException {
        _delegate.setFloat(p0, p1);
    }

    @Override
    public void setInt(String p0, int p1) throws SQLException {
        _delegate.setInt(p0, p1);
    }

    @Override
    public void setInt(int p0, int p1) throws SQLException {
        _delegate.setInt(p0, p1);
    }

    @Override
    public void setLong(String p0, long p1) throws SQLException {
        _delegate.setLong(p0, p1);
    }

    @Override
    public void setLong(int p0, long p1) throws SQLException {
        _delegate.setLong(p0, p1);
    }

    @Override
    public void setMaxFieldSize(int p0) throws SQLException {
        _delegate.setMaxFieldSize(p0);
    }

    @Override
    public void setMaxRows(int p0) throws SQLException {
        _delegate.setMaxRows(p0);
    }

    @Override
    public void setNCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException {
        _delegate.setNCharacterStream(p0, p1, p2);
    }

    @Override
    public void setNCharacterStream(String p0, java.io.Reader p1) throws SQLException {
        _delegate.setNCharacterStream(p0, p1);
    }

    @Override
    public void setNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException {
        _delegate.setNCharacterStream(p0, p1, p2);
    }

    @Override
    public void setNCharacterStream(int p0, java.io.Reader p1) throws SQLException {
        _delegate.setNCharacterStream(p0, p1);
    }

    @Override
    public void setNClob(String p0, java.io.Reader p1, long p2) throws SQLException {
        _delegate.setNClob(p0, p1, p2);
    }

    @Override
    public void setNClob(String p0, java.io.Reader p1) throws SQLException {
        _delegate.setNClob(p0, p1);
    }

    @Override
    public void setNClob(String p0, java.sql.NClob p1) throws SQLException {
        _delegate.setNClob(p0, p1);
    }

    @Override
    public void setNClob(int p0, java.io.Reader p1, long p2) throws SQLException {
        _delegate.setNClob(p0, p1, p2);
    }

    @Override
    public void setNClob(int p0, java.io.Reader p1) throws SQLException {
        _delegate.setNClob(p0, p1);
    }

    @Override
    public void setNClob(int p0, java.sql.NClob p1) throws SQLException {
        _delegate.setNClob(p0, p1);
    }

    @Override
    public void setNString(String p0, String p1) throws SQLException {
        _delegate.setNString(p0, p1);
    }

    @Override
    public void setNString(int p0, String p1) throws SQLException {
        _delegate.setNString(p0, p1);
    }

    @Override
    public void setNull(String p0, int p1, String p2) throws SQLException {
        _delegate.setNull(p0, p1, p2);
    }

    @Override
    public void setNull(String p0, int p1) throws SQLException {
        _delegate.setNull(p0, p1);
    }

    @Override
    public void setNull(int p0, int p1, String p2) throws SQLException {
        _delegate.setNull(p0, p1, p2);
    }

    @Override
    public void setNull(int p0, int p1) throws SQLException {
        _delegate.setNull(p0, p1);
    }

    @Override
    public void setObject(String p0, Object p1, int p2, int p3) throws SQLException {
        _delegate.setObject(p0, p1, p2, p3);
    }

    @Override
    public void setObject(String p0, Object p1, int p2) throws SQLException {
        _delegate.setObject(p0, p1, p2);
    }

    @Override
    public void setObject(String p0, Object p1) throws SQLException {
        _delegate.setObject(p0, p1);
    }

    @Override
    public void setObject(int p0, Object p1, int p2, int p3) throws SQLException {
        _delegate.setObject(p0, p1, p2, p3);
    }

    @Override
    public void setObject(int p0, Object p1, int p2) throws SQLException {
        _delegate.setObject(p0, p1, p2);
    }

    @Override
    public void setObject(int p0, Object p1) throws SQLException {
        _delegate.setObject(p0, p1);
    }

    @Override
    public void setPoolable(boolean p0) throws SQLException {
        _delegate.setPoolable(p0);
    }

    @Override
    public void setQueryTimeout(int p0) throws SQLException {
        _delegate.setQueryTimeout(p0);
    }

    @Override
    public void setRef(int p0, java.sql.Ref p1) throws SQLException {
        _delegate.setRef(p0, p1);
    }

    @Override
    public void setRowId(String p0, java.sql.RowId p1) throws SQLException {
        _delegate.setRowId(p0, p1);
    }

    @Override
    public void setRowId(int p0, java.sql.RowId p1) throws SQLException {
        _delegate.setRowId(p0, p1);
    }

    @Override
    public void setSQLXML(String p0, java.sql.SQLXML p1) throws SQLException {
        _delegate.setSQLXML(p0, p1);
    }

    @Override
    public void setSQLXML(int p0, java.sql.SQLXML p1) throws SQLException {
        _delegate.setSQLXML(p0, p1);
    }

    @Override
    public void setShort(String p0, short p1) throws SQLException {
        _delegate.setShort(p0, p1);
    }

    @Override
    public void setShort(int p0, short p1) throws SQLException {
        _delegate.setShort(p0, p1);
    }

    @Override
    public void setString(String p0, String p1) throws SQLException {
        _delegate.setString(p0, p1);
    }

    @Override
    public void setString(int p0, String p1) throws SQLException {
        _delegate.setString(p0, p1);
    }

    @Override
    public void setTime(String p0, java.sql.Time p1, java.util.Calendar p2) throws SQLException {
        _delegate.setTime(p0, p1, p2);
    }

    @Override
    public void setTime(String p0, java.sql.Time p1) throws SQLException {
        _delegate.setTime(p0, p1);
    }

    @Override
    public void setTime(int p0, java.sql.Time p1, java.util.Calendar p2) throws SQLException {
        _delegate.setTime(p0, p1, p2);
    }

    @Override
    public void setTime(int p0, java.sql.Time p1) throws SQLException {
        _delegate.setTime(p0, p1);
    }

    @Override
    public void setTimestamp(String p0, java.sql.Timestamp p1, java.util.Calendar p2) throws SQLException {
        _delegate.setTimestamp(p0, p1, p2);
    }

    @Override
    public void setTimestamp(String p0, java.sql.Timestamp p1) throws SQLException {
        _delegate.setTimestamp(p0, p1);
    }

    @Override
    public void setTimestamp(int p0, java.sql.Timestamp p1, java.util.Calendar p2) throws SQLException {
        _delegate.setTimestamp(p0, p1, p2);
    }

    @Override
    public void setTimestamp(int p0, java.sql.Timestamp p1) throws SQLException {
        _delegate.setTimestamp(p0, p1);
    }

    @Override
    public void setURL(String p0, java.net.URL p1) throws SQLException {
        _delegate.setURL(p0, p1);
    }

    @Override
    public void setURL(int p0, java.net.URL p1) throws SQLException {
        _delegate.setURL(p0, p1);
    }

    @Override
    public void setUnicodeStream(int p0, java.io.InputStream p1, int p2) throws SQLException {
        _delegate.setUnicodeStream(p0, p1, p2);
    }

    @Override
    public <T> T unwrap(Class<T> p0) throws SQLException {
        return _delegate.unwrap(p0);
    }

    @Override
    public boolean wasNull() throws SQLException {
        return _delegate.wasNull();
    }
}
