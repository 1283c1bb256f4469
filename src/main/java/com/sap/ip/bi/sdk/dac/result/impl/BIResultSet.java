package com.sap.ip.bi.sdk.dac.result.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A read-only, scrollable result set over rows of values ({@link IBIResultSetData}) described by
 * column meta data. Values are converted on reading: numbers from their text, dates from the
 * JDBC escape forms, strings from any value. Rows cannot be changed.
 */
public class BIResultSet implements IBIResultSet
{
    protected final IBIConnectionInfo connectionInfo;

    private final IBIResultSetData data;

    private final IBIColumnMetaData[] columns;

    private final IBIResultSet.Type type;

    /** 0 before the first row, 1 to the row count on a row, row count + 1 after the last row. */
    private int row = 0;

    private boolean wasNull = false;

    private boolean closed = false;

    private int fetchDirection = ResultSet.FETCH_FORWARD;

    private int fetchSize = 0;

    /**
     * A result set of the kind {@link IBIResultSet.Type#UNRESTRICTED}.
     */
    public BIResultSet(IBIConnectionInfo connectionInfo, IBIResultSetData data, IBIColumnMetaData[] columns)
        throws SQLException
    {
        this(connectionInfo, data, columns, IBIResultSet.Type.UNRESTRICTED, false);
    }

    /**
     * @param connectionInfo the connection the rows come from, or null.
     * @param data the rows.
     * @param columns the columns of the rows.
     * @param type the kind of the result set.
     * @param flag a flag the connectors give with the kind; no reader of it exists.
     */
    public BIResultSet(IBIConnectionInfo connectionInfo, IBIResultSetData data, IBIColumnMetaData[] columns,
        IBIResultSet.Type type, boolean flag)
    {
        this.connectionInfo = connectionInfo;
        this.data = data;
        this.columns = columns;
        this.type = type;
    }

    /**
     * @return the columns of this result set.
     */
    protected IBIColumnMetaData[] columns() throws SQLException
    {
        return (columns == null) ? new IBIColumnMetaData[0] : columns;
    }

    /**
     * @return the number of rows.
     */
    protected int rowCount()
    {
        return (data == null) ? 0 : data.getRowCount();
    }

    /**
     * @return the cursor position: 0 before the first row, the row count + 1 after the last.
     */
    protected int getRow0()
    {
        return row;
    }

    /**
     * Moves the cursor to the position, kept between before the first and after the last row.
     *
     * @return whether the cursor stands on a row.
     */
    protected boolean setRow(int position)
    {
        int count = rowCount();
        row = Math.max(0, Math.min(position, count + 1));
        return row >= 1 && row <= count;
    }

    /**
     * @return the index (from 0) of the row the values are read from.
     */
    protected int currentRowIndex() throws SQLException
    {
        if (closed) {
            throw new SQLException("result set is closed");
        }
        int position = getRow0();
        if (position < 1 || position > rowCount()) {
            throw new SQLException("result set is not on a row");
        }
        return position - 1;
    }

    /**
     * @return the values of the row the cursor stands on.
     */
    protected Object[] currentRow() throws SQLException
    {
        return data.getRow(currentRowIndex());
    }

    /**
     * @return the index (from 0) of the column in a row's values.
     */
    protected int valueIndex(int columnIndex)
    {
        return columnIndex - 1;
    }

    /**
     * Reads the value of a column of the current row and remembers whether it was null.
     */
    protected Object value(int columnIndex) throws SQLException
    {
        if (columnIndex < 1 || columnIndex > columns().length) {
            throw new SQLException("no column " + columnIndex);
        }
        Object[] values = currentRow();
        int index = valueIndex(columnIndex);
        Object v = (values != null && index < values.length) ? values[index] : null;
        wasNull = (v == null);
        return v;
    }

    private Number number(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (v == null || v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return new Integer(((Boolean) v).booleanValue() ? 1 : 0);
        }
        String s = v.toString().trim();
        if (s.length() == 0) {
            wasNull = true;
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new SQLException("column " + columnIndex + " is no number: " + s, e);
        }
    }

    private static SQLException readOnly()
    {
        return new SQLFeatureNotSupportedException("result sets of the BI connectors are read-only");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("not a wrapper of " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this);
    }

    public boolean next() throws SQLException
    {
        return setRow(getRow0() + 1);
    }

    public void close() throws SQLException
    {
        closed = true;
    }

    public boolean wasNull() throws SQLException
    {
        return wasNull;
    }

    public String getString(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        return (v == null) ? null : v.toString();
    }

    public boolean getBoolean(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (v == null) {
            return false;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue();
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        String s = v.toString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("X");
    }

    public byte getByte(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex);
        return (n == null) ? 0 : n.byteValue();
    }

    public short getShort(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex);
        return (n == null) ? 0 : n.shortValue();
    }

    public int getInt(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex);
        return (n == null) ? 0 : n.intValue();
    }

    public long getLong(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex);
        return (n == null) ? 0 : n.longValue();
    }

    public float getFloat(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex);
        return (n == null) ? 0 : n.floatValue();
    }

    public double getDouble(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex);
        return (n == null) ? 0 : n.doubleValue();
    }

    public BigDecimal getBigDecimal(int columnIndex, int a1) throws SQLException
    {
        BigDecimal d = getBigDecimal(columnIndex);
        return (d == null) ? null : d.setScale(a1, RoundingMode.HALF_UP);
    }

    public byte[] getBytes(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (v == null || v instanceof byte[]) {
            return (byte[]) v;
        }
        return v.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Date getDate(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (v == null || v instanceof Date) {
            return (Date) v;
        }
        if (v instanceof java.util.Date) {
            return new Date(((java.util.Date) v).getTime());
        }
        try {
            return Date.valueOf(v.toString().trim());
        } catch (IllegalArgumentException e) {
            throw new SQLException("column " + columnIndex + " is no date: " + v, e);
        }
    }

    public Time getTime(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (v == null || v instanceof Time) {
            return (Time) v;
        }
        if (v instanceof java.util.Date) {
            return new Time(((java.util.Date) v).getTime());
        }
        try {
            return Time.valueOf(v.toString().trim());
        } catch (IllegalArgumentException e) {
            throw new SQLException("column " + columnIndex + " is no time: " + v, e);
        }
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException
    {
        Object v = value(columnIndex);
        if (v == null || v instanceof Timestamp) {
            return (Timestamp) v;
        }
        if (v instanceof java.util.Date) {
            return new Timestamp(((java.util.Date) v).getTime());
        }
        try {
            return Timestamp.valueOf(v.toString().trim());
        } catch (IllegalArgumentException e) {
            throw new SQLException("column " + columnIndex + " is no timestamp: " + v, e);
        }
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException
    {
        String s = getString(columnIndex);
        return (s == null) ? null : new ByteArrayInputStream(s.getBytes(StandardCharsets.US_ASCII));
    }

    public InputStream getUnicodeStream(int columnIndex) throws SQLException
    {
        String s = getString(columnIndex);
        return (s == null) ? null : new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_16BE));
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException
    {
        byte[] b = getBytes(columnIndex);
        return (b == null) ? null : new ByteArrayInputStream(b);
    }

    public String getString(String columnLabel) throws SQLException
    {
        return getString(findColumn(columnLabel));
    }

    public boolean getBoolean(String columnLabel) throws SQLException
    {
        return getBoolean(findColumn(columnLabel));
    }

    public byte getByte(String columnLabel) throws SQLException
    {
        return getByte(findColumn(columnLabel));
    }

    public short getShort(String columnLabel) throws SQLException
    {
        return getShort(findColumn(columnLabel));
    }

    public int getInt(String columnLabel) throws SQLException
    {
        return getInt(findColumn(columnLabel));
    }

    public long getLong(String columnLabel) throws SQLException
    {
        return getLong(findColumn(columnLabel));
    }

    public float getFloat(String columnLabel) throws SQLException
    {
        return getFloat(findColumn(columnLabel));
    }

    public double getDouble(String columnLabel) throws SQLException
    {
        return getDouble(findColumn(columnLabel));
    }

    public BigDecimal getBigDecimal(String columnLabel, int a1) throws SQLException
    {
        return getBigDecimal(findColumn(columnLabel), a1);
    }

    public byte[] getBytes(String columnLabel) throws SQLException
    {
        return getBytes(findColumn(columnLabel));
    }

    public Date getDate(String columnLabel) throws SQLException
    {
        return getDate(findColumn(columnLabel));
    }

    public Time getTime(String columnLabel) throws SQLException
    {
        return getTime(findColumn(columnLabel));
    }

    public Timestamp getTimestamp(String columnLabel) throws SQLException
    {
        return getTimestamp(findColumn(columnLabel));
    }

    public InputStream getAsciiStream(String columnLabel) throws SQLException
    {
        return getAsciiStream(findColumn(columnLabel));
    }

    public InputStream getUnicodeStream(String columnLabel) throws SQLException
    {
        return getUnicodeStream(findColumn(columnLabel));
    }

    public InputStream getBinaryStream(String columnLabel) throws SQLException
    {
        return getBinaryStream(findColumn(columnLabel));
    }

    public SQLWarning getWarnings() throws SQLException
    {
        return null;
    }

    public void clearWarnings() throws SQLException
    {
    }

    public String getCursorName() throws SQLException
    {
        throw new SQLFeatureNotSupportedException("result sets of the BI connectors have no cursor name");
    }

    public ResultSetMetaData getMetaData() throws SQLException
    {
        return new BIResultSetMetaData(connectionInfo, columns());
    }

    public Object getObject(int columnIndex) throws SQLException
    {
        return value(columnIndex);
    }

    public Object getObject(String columnLabel) throws SQLException
    {
        return getObject(findColumn(columnLabel));
    }

    public int findColumn(String columnLabel) throws SQLException
    {
        IBIColumnMetaData[] columns = columns();
        for (int i = 0; i < columns.length; i++) {
            if (columnLabel.equalsIgnoreCase(columns[i].getColumnLabel()) || columnLabel.equalsIgnoreCase(columns[i].getColumnName())) {
                return i + 1;
            }
        }
        throw new SQLException("no column " + columnLabel);
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException
    {
        String s = getString(columnIndex);
        return (s == null) ? null : new StringReader(s);
    }

    public Reader getCharacterStream(String columnLabel) throws SQLException
    {
        return getCharacterStream(findColumn(columnLabel));
    }

    public BigDecimal getBigDecimal(int columnIndex) throws SQLException
    {
        Number n = number(columnIndex);
        if (n == null || n instanceof BigDecimal) {
            return (BigDecimal) n;
        }
        return new BigDecimal(n.toString());
    }

    public BigDecimal getBigDecimal(String columnLabel) throws SQLException
    {
        return getBigDecimal(findColumn(columnLabel));
    }

    public boolean isBeforeFirst() throws SQLException
    {
        return rowCount() > 0 && getRow0() == 0;
    }

    public boolean isAfterLast() throws SQLException
    {
        return rowCount() > 0 && getRow0() > rowCount();
    }

    public boolean isFirst() throws SQLException
    {
        return rowCount() > 0 && getRow0() == 1;
    }

    public boolean isLast() throws SQLException
    {
        return rowCount() > 0 && getRow0() == rowCount();
    }

    public void beforeFirst() throws SQLException
    {
        setRow(0);
    }

    public void afterLast() throws SQLException
    {
        setRow(rowCount() + 1);
    }

    public boolean first() throws SQLException
    {
        return setRow(1);
    }

    public boolean last() throws SQLException
    {
        return setRow(rowCount());
    }

    public int getRow() throws SQLException
    {
        int row = getRow0();
        return (row >= 1 && row <= rowCount()) ? row : 0;
    }

    public boolean absolute(int a0) throws SQLException
    {
        return setRow(a0 >= 0 ? a0 : rowCount() + 1 + a0);
    }

    public boolean relative(int a0) throws SQLException
    {
        return setRow(getRow0() + a0);
    }

    public boolean previous() throws SQLException
    {
        return setRow(getRow0() - 1);
    }

    public void setFetchDirection(int a0) throws SQLException
    {
        fetchDirection = a0;
    }

    public int getFetchDirection() throws SQLException
    {
        return fetchDirection;
    }

    public void setFetchSize(int a0) throws SQLException
    {
        fetchSize = a0;
    }

    public int getFetchSize() throws SQLException
    {
        return fetchSize;
    }

    public int getType() throws SQLException
    {
        return ResultSet.TYPE_SCROLL_INSENSITIVE;
    }

    public int getConcurrency() throws SQLException
    {
        return ResultSet.CONCUR_READ_ONLY;
    }

    public boolean rowUpdated() throws SQLException
    {
        return false;
    }

    public boolean rowInserted() throws SQLException
    {
        return false;
    }

    public boolean rowDeleted() throws SQLException
    {
        return false;
    }

    public void updateNull(int columnIndex) throws SQLException
    {
        throw readOnly();
    }

    public void updateBoolean(int columnIndex, boolean a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateByte(int columnIndex, byte a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateShort(int columnIndex, short a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateInt(int columnIndex, int a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateLong(int columnIndex, long a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateFloat(int columnIndex, float a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateDouble(int columnIndex, double a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateBigDecimal(int columnIndex, BigDecimal a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateString(int columnIndex, String a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateBytes(int columnIndex, byte[] a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateDate(int columnIndex, Date a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateTime(int columnIndex, Time a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateTimestamp(int columnIndex, Timestamp a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateAsciiStream(int columnIndex, InputStream a1, int a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateBinaryStream(int columnIndex, InputStream a1, int a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateCharacterStream(int columnIndex, Reader a1, int a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateObject(int columnIndex, Object a1, int a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateObject(int columnIndex, Object a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateNull(String columnLabel) throws SQLException
    {
        updateNull(findColumn(columnLabel));
    }

    public void updateBoolean(String columnLabel, boolean a1) throws SQLException
    {
        updateBoolean(findColumn(columnLabel), a1);
    }

    public void updateByte(String columnLabel, byte a1) throws SQLException
    {
        updateByte(findColumn(columnLabel), a1);
    }

    public void updateShort(String columnLabel, short a1) throws SQLException
    {
        updateShort(findColumn(columnLabel), a1);
    }

    public void updateInt(String columnLabel, int a1) throws SQLException
    {
        updateInt(findColumn(columnLabel), a1);
    }

    public void updateLong(String columnLabel, long a1) throws SQLException
    {
        updateLong(findColumn(columnLabel), a1);
    }

    public void updateFloat(String columnLabel, float a1) throws SQLException
    {
        updateFloat(findColumn(columnLabel), a1);
    }

    public void updateDouble(String columnLabel, double a1) throws SQLException
    {
        updateDouble(findColumn(columnLabel), a1);
    }

    public void updateBigDecimal(String columnLabel, BigDecimal a1) throws SQLException
    {
        updateBigDecimal(findColumn(columnLabel), a1);
    }

    public void updateString(String columnLabel, String a1) throws SQLException
    {
        updateString(findColumn(columnLabel), a1);
    }

    public void updateBytes(String columnLabel, byte[] a1) throws SQLException
    {
        updateBytes(findColumn(columnLabel), a1);
    }

    public void updateDate(String columnLabel, Date a1) throws SQLException
    {
        updateDate(findColumn(columnLabel), a1);
    }

    public void updateTime(String columnLabel, Time a1) throws SQLException
    {
        updateTime(findColumn(columnLabel), a1);
    }

    public void updateTimestamp(String columnLabel, Timestamp a1) throws SQLException
    {
        updateTimestamp(findColumn(columnLabel), a1);
    }

    public void updateAsciiStream(String columnLabel, InputStream a1, int a2) throws SQLException
    {
        updateAsciiStream(findColumn(columnLabel), a1, a2);
    }

    public void updateBinaryStream(String columnLabel, InputStream a1, int a2) throws SQLException
    {
        updateBinaryStream(findColumn(columnLabel), a1, a2);
    }

    public void updateCharacterStream(String columnLabel, Reader a1, int a2) throws SQLException
    {
        updateCharacterStream(findColumn(columnLabel), a1, a2);
    }

    public void updateObject(String columnLabel, Object a1, int a2) throws SQLException
    {
        updateObject(findColumn(columnLabel), a1, a2);
    }

    public void updateObject(String columnLabel, Object a1) throws SQLException
    {
        updateObject(findColumn(columnLabel), a1);
    }

    public void insertRow() throws SQLException
    {
        throw readOnly();
    }

    public void updateRow() throws SQLException
    {
        throw readOnly();
    }

    public void deleteRow() throws SQLException
    {
        throw readOnly();
    }

    public void refreshRow() throws SQLException
    {
    }

    public void cancelRowUpdates() throws SQLException
    {
        throw readOnly();
    }

    public void moveToInsertRow() throws SQLException
    {
        throw readOnly();
    }

    public void moveToCurrentRow() throws SQLException
    {
    }

    public Statement getStatement() throws SQLException
    {
        return null;
    }

    public Object getObject(int columnIndex, Map<String, Class<?>> a1) throws SQLException
    {
        return value(columnIndex);
    }

    public Ref getRef(int columnIndex) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("Ref values are not held by result sets of the BI connectors");
    }

    public Blob getBlob(int columnIndex) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("Blob values are not held by result sets of the BI connectors");
    }

    public Clob getClob(int columnIndex) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("Clob values are not held by result sets of the BI connectors");
    }

    public Array getArray(int columnIndex) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("Array values are not held by result sets of the BI connectors");
    }

    public Object getObject(String columnLabel, Map<String, Class<?>> a1) throws SQLException
    {
        return getObject(findColumn(columnLabel), a1);
    }

    public Ref getRef(String columnLabel) throws SQLException
    {
        return getRef(findColumn(columnLabel));
    }

    public Blob getBlob(String columnLabel) throws SQLException
    {
        return getBlob(findColumn(columnLabel));
    }

    public Clob getClob(String columnLabel) throws SQLException
    {
        return getClob(findColumn(columnLabel));
    }

    public Array getArray(String columnLabel) throws SQLException
    {
        return getArray(findColumn(columnLabel));
    }

    public Date getDate(int columnIndex, Calendar a1) throws SQLException
    {
        return getDate(columnIndex);
    }

    public Date getDate(String columnLabel, Calendar a1) throws SQLException
    {
        return getDate(findColumn(columnLabel), a1);
    }

    public Time getTime(int columnIndex, Calendar a1) throws SQLException
    {
        return getTime(columnIndex);
    }

    public Time getTime(String columnLabel, Calendar a1) throws SQLException
    {
        return getTime(findColumn(columnLabel), a1);
    }

    public Timestamp getTimestamp(int columnIndex, Calendar a1) throws SQLException
    {
        return getTimestamp(columnIndex);
    }

    public Timestamp getTimestamp(String columnLabel, Calendar a1) throws SQLException
    {
        return getTimestamp(findColumn(columnLabel), a1);
    }

    public URL getURL(int columnIndex) throws SQLException
    {
        String s = getString(columnIndex);
        try {
            return (s == null) ? null : new URL(s);
        } catch (MalformedURLException e) {
            throw new SQLException("column " + columnIndex + " is no URL: " + s, e);
        }
    }

    public URL getURL(String columnLabel) throws SQLException
    {
        return getURL(findColumn(columnLabel));
    }

    public void updateRef(int columnIndex, Ref a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateRef(String columnLabel, Ref a1) throws SQLException
    {
        updateRef(findColumn(columnLabel), a1);
    }

    public void updateBlob(int columnIndex, Blob a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateBlob(String columnLabel, Blob a1) throws SQLException
    {
        updateBlob(findColumn(columnLabel), a1);
    }

    public void updateClob(int columnIndex, Clob a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateClob(String columnLabel, Clob a1) throws SQLException
    {
        updateClob(findColumn(columnLabel), a1);
    }

    public void updateArray(int columnIndex, Array a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateArray(String columnLabel, Array a1) throws SQLException
    {
        updateArray(findColumn(columnLabel), a1);
    }

    public RowId getRowId(int columnIndex) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("RowId values are not held by result sets of the BI connectors");
    }

    public RowId getRowId(String columnLabel) throws SQLException
    {
        return getRowId(findColumn(columnLabel));
    }

    public void updateRowId(int columnIndex, RowId a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateRowId(String columnLabel, RowId a1) throws SQLException
    {
        updateRowId(findColumn(columnLabel), a1);
    }

    public int getHoldability() throws SQLException
    {
        return ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }

    public boolean isClosed() throws SQLException
    {
        return closed;
    }

    public void updateNString(int columnIndex, String a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateNString(String columnLabel, String a1) throws SQLException
    {
        updateNString(findColumn(columnLabel), a1);
    }

    public void updateNClob(int columnIndex, NClob a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateNClob(String columnLabel, NClob a1) throws SQLException
    {
        updateNClob(findColumn(columnLabel), a1);
    }

    public NClob getNClob(int columnIndex) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("NClob values are not held by result sets of the BI connectors");
    }

    public NClob getNClob(String columnLabel) throws SQLException
    {
        return getNClob(findColumn(columnLabel));
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("SQLXML values are not held by result sets of the BI connectors");
    }

    public SQLXML getSQLXML(String columnLabel) throws SQLException
    {
        return getSQLXML(findColumn(columnLabel));
    }

    public void updateSQLXML(int columnIndex, SQLXML a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateSQLXML(String columnLabel, SQLXML a1) throws SQLException
    {
        updateSQLXML(findColumn(columnLabel), a1);
    }

    public String getNString(int columnIndex) throws SQLException
    {
        return getString(columnIndex);
    }

    public String getNString(String columnLabel) throws SQLException
    {
        return getNString(findColumn(columnLabel));
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException
    {
        return getCharacterStream(columnIndex);
    }

    public Reader getNCharacterStream(String columnLabel) throws SQLException
    {
        return getNCharacterStream(findColumn(columnLabel));
    }

    public void updateNCharacterStream(int columnIndex, Reader a1, long a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateNCharacterStream(String columnLabel, Reader a1, long a2) throws SQLException
    {
        updateNCharacterStream(findColumn(columnLabel), a1, a2);
    }

    public void updateAsciiStream(int columnIndex, InputStream a1, long a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateBinaryStream(int columnIndex, InputStream a1, long a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateCharacterStream(int columnIndex, Reader a1, long a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateAsciiStream(String columnLabel, InputStream a1, long a2) throws SQLException
    {
        updateAsciiStream(findColumn(columnLabel), a1, a2);
    }

    public void updateBinaryStream(String columnLabel, InputStream a1, long a2) throws SQLException
    {
        updateBinaryStream(findColumn(columnLabel), a1, a2);
    }

    public void updateCharacterStream(String columnLabel, Reader a1, long a2) throws SQLException
    {
        updateCharacterStream(findColumn(columnLabel), a1, a2);
    }

    public void updateBlob(int columnIndex, InputStream a1, long a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateBlob(String columnLabel, InputStream a1, long a2) throws SQLException
    {
        updateBlob(findColumn(columnLabel), a1, a2);
    }

    public void updateClob(int columnIndex, Reader a1, long a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateClob(String columnLabel, Reader a1, long a2) throws SQLException
    {
        updateClob(findColumn(columnLabel), a1, a2);
    }

    public void updateNClob(int columnIndex, Reader a1, long a2) throws SQLException
    {
        throw readOnly();
    }

    public void updateNClob(String columnLabel, Reader a1, long a2) throws SQLException
    {
        updateNClob(findColumn(columnLabel), a1, a2);
    }

    public void updateNCharacterStream(int columnIndex, Reader a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateNCharacterStream(String columnLabel, Reader a1) throws SQLException
    {
        updateNCharacterStream(findColumn(columnLabel), a1);
    }

    public void updateAsciiStream(int columnIndex, InputStream a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateBinaryStream(int columnIndex, InputStream a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateCharacterStream(int columnIndex, Reader a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateAsciiStream(String columnLabel, InputStream a1) throws SQLException
    {
        updateAsciiStream(findColumn(columnLabel), a1);
    }

    public void updateBinaryStream(String columnLabel, InputStream a1) throws SQLException
    {
        updateBinaryStream(findColumn(columnLabel), a1);
    }

    public void updateCharacterStream(String columnLabel, Reader a1) throws SQLException
    {
        updateCharacterStream(findColumn(columnLabel), a1);
    }

    public void updateBlob(int columnIndex, InputStream a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateBlob(String columnLabel, InputStream a1) throws SQLException
    {
        updateBlob(findColumn(columnLabel), a1);
    }

    public void updateClob(int columnIndex, Reader a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateClob(String columnLabel, Reader a1) throws SQLException
    {
        updateClob(findColumn(columnLabel), a1);
    }

    public void updateNClob(int columnIndex, Reader a1) throws SQLException
    {
        throw readOnly();
    }

    public void updateNClob(String columnLabel, Reader a1) throws SQLException
    {
        updateNClob(findColumn(columnLabel), a1);
    }

    public <T> T getObject(int columnIndex, Class<T> a1) throws SQLException
    {
        Object v = value(columnIndex);
        if (v == null || a1.isInstance(v)) {
            return a1.cast(v);
        }
        if (a1 == String.class) {
            return a1.cast(v.toString());
        }
        throw new SQLException("column " + columnIndex + " is no " + a1.getName());
    }

    public <T> T getObject(String columnLabel, Class<T> a1) throws SQLException
    {
        return getObject(findColumn(columnLabel), a1);
    }

}
