package com.sap.ip.bi.sdk.dac.result.impl.filter;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.result.IBIResultSet;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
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
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A result set that shows the columns of another in a different order. The remapping index gives
 * for each column of the underlying result set (index 1 and up) the position it is shown at;
 * column <code>p</code> of this result set is the underlying column whose index entry is
 * <code>p</code> (a column no entry names is shown at its own position). Everything else is the
 * underlying result set's.
 */
public class BIRemappingResultSetFilter implements IBIResultSet
{
    private final IBIConnectionInfo connectionInfo;

    private final ResultSet resultSet;

    private final String name;

    /** Shown position to underlying column. */
    private final int[] columnOf;

    /** Underlying column to shown position. */
    private final int[] inverse;

    /**
     * @param connectionInfo the connection the result comes from, or null.
     * @param resultSet the underlying result set.
     * @param name a name the connectors give; no reader of it exists.
     * @param indexMap for each underlying column (index 1 and up) its shown position; index 0 is not
     *        used.
     */
    public BIRemappingResultSetFilter(IBIConnectionInfo connectionInfo, ResultSet resultSet, String name, int[] indexMap)
    {
        this.connectionInfo = connectionInfo;
        this.resultSet = resultSet;
        this.name = name;
        this.inverse = (indexMap == null) ? new int[0] : indexMap.clone();
        int max = 0;
        for (int k = 1; k < inverse.length; k++) {
            max = Math.max(max, inverse[k]);
        }
        this.columnOf = new int[max + 1];
        for (int k = 1; k < inverse.length; k++) {
            if (inverse[k] > 0) {
                columnOf[inverse[k]] = k;
            }
        }
    }

    /**
     * @return the underlying column shown at the position.
     */
    private int map(int column)
    {
        return (column > 0 && column < columnOf.length && columnOf[column] > 0) ? columnOf[column] : column;
    }

    /**
     * The meta data of the underlying result set, in the shown order.
     */
    private class RemappedMetaData implements ResultSetMetaData
    {
        private final ResultSetMetaData metaData;

        RemappedMetaData(ResultSetMetaData metaData)
        {
            this.metaData = metaData;
        }

        public int getColumnCount() throws SQLException
        {
            return metaData.getColumnCount();
        }

        public boolean isAutoIncrement(int column) throws SQLException
        {
            return metaData.isAutoIncrement(map(column));
        }

        public boolean isCaseSensitive(int column) throws SQLException
        {
            return metaData.isCaseSensitive(map(column));
        }

        public boolean isSearchable(int column) throws SQLException
        {
            return metaData.isSearchable(map(column));
        }

        public boolean isCurrency(int column) throws SQLException
        {
            return metaData.isCurrency(map(column));
        }

        public int isNullable(int column) throws SQLException
        {
            return metaData.isNullable(map(column));
        }

        public boolean isSigned(int column) throws SQLException
        {
            return metaData.isSigned(map(column));
        }

        public int getColumnDisplaySize(int column) throws SQLException
        {
            return metaData.getColumnDisplaySize(map(column));
        }

        public String getColumnLabel(int column) throws SQLException
        {
            return metaData.getColumnLabel(map(column));
        }

        public String getColumnName(int column) throws SQLException
        {
            return metaData.getColumnName(map(column));
        }

        public String getSchemaName(int column) throws SQLException
        {
            return metaData.getSchemaName(map(column));
        }

        public int getPrecision(int column) throws SQLException
        {
            return metaData.getPrecision(map(column));
        }

        public int getScale(int column) throws SQLException
        {
            return metaData.getScale(map(column));
        }

        public String getTableName(int column) throws SQLException
        {
            return metaData.getTableName(map(column));
        }

        public String getCatalogName(int column) throws SQLException
        {
            return metaData.getCatalogName(map(column));
        }

        public int getColumnType(int column) throws SQLException
        {
            return metaData.getColumnType(map(column));
        }

        public String getColumnTypeName(int column) throws SQLException
        {
            return metaData.getColumnTypeName(map(column));
        }

        public boolean isReadOnly(int column) throws SQLException
        {
            return metaData.isReadOnly(map(column));
        }

        public boolean isWritable(int column) throws SQLException
        {
            return metaData.isWritable(map(column));
        }

        public boolean isDefinitelyWritable(int column) throws SQLException
        {
            return metaData.isDefinitelyWritable(map(column));
        }

        public String getColumnClassName(int column) throws SQLException
        {
            return metaData.getColumnClassName(map(column));
        }

        public <T> T unwrap(Class<T> iface) throws SQLException
        {
            return iface.isInstance(this) ? iface.cast(this) : metaData.unwrap(iface);
        }

        public boolean isWrapperFor(Class<?> iface) throws SQLException
        {
            return iface.isInstance(this) || metaData.isWrapperFor(iface);
        }
    }

    public boolean next() throws SQLException
    {
        return resultSet.next();
    }

    public void close() throws SQLException
    {
        resultSet.close();
    }

    public boolean wasNull() throws SQLException
    {
        return resultSet.wasNull();
    }

    public String getString(int columnIndex) throws SQLException
    {
        return resultSet.getString(map(columnIndex));
    }

    public boolean getBoolean(int columnIndex) throws SQLException
    {
        return resultSet.getBoolean(map(columnIndex));
    }

    public byte getByte(int columnIndex) throws SQLException
    {
        return resultSet.getByte(map(columnIndex));
    }

    public short getShort(int columnIndex) throws SQLException
    {
        return resultSet.getShort(map(columnIndex));
    }

    public int getInt(int columnIndex) throws SQLException
    {
        return resultSet.getInt(map(columnIndex));
    }

    public long getLong(int columnIndex) throws SQLException
    {
        return resultSet.getLong(map(columnIndex));
    }

    public float getFloat(int columnIndex) throws SQLException
    {
        return resultSet.getFloat(map(columnIndex));
    }

    public double getDouble(int columnIndex) throws SQLException
    {
        return resultSet.getDouble(map(columnIndex));
    }

    public BigDecimal getBigDecimal(int columnIndex, int a1) throws SQLException
    {
        return resultSet.getBigDecimal(map(columnIndex), a1);
    }

    public byte[] getBytes(int columnIndex) throws SQLException
    {
        return resultSet.getBytes(map(columnIndex));
    }

    public Date getDate(int columnIndex) throws SQLException
    {
        return resultSet.getDate(map(columnIndex));
    }

    public Time getTime(int columnIndex) throws SQLException
    {
        return resultSet.getTime(map(columnIndex));
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException
    {
        return resultSet.getTimestamp(map(columnIndex));
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException
    {
        return resultSet.getAsciiStream(map(columnIndex));
    }

    public InputStream getUnicodeStream(int columnIndex) throws SQLException
    {
        return resultSet.getUnicodeStream(map(columnIndex));
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException
    {
        return resultSet.getBinaryStream(map(columnIndex));
    }

    public String getString(String columnLabel) throws SQLException
    {
        return resultSet.getString(columnLabel);
    }

    public boolean getBoolean(String columnLabel) throws SQLException
    {
        return resultSet.getBoolean(columnLabel);
    }

    public byte getByte(String columnLabel) throws SQLException
    {
        return resultSet.getByte(columnLabel);
    }

    public short getShort(String columnLabel) throws SQLException
    {
        return resultSet.getShort(columnLabel);
    }

    public int getInt(String columnLabel) throws SQLException
    {
        return resultSet.getInt(columnLabel);
    }

    public long getLong(String columnLabel) throws SQLException
    {
        return resultSet.getLong(columnLabel);
    }

    public float getFloat(String columnLabel) throws SQLException
    {
        return resultSet.getFloat(columnLabel);
    }

    public double getDouble(String columnLabel) throws SQLException
    {
        return resultSet.getDouble(columnLabel);
    }

    public BigDecimal getBigDecimal(String columnLabel, int a1) throws SQLException
    {
        return resultSet.getBigDecimal(columnLabel, a1);
    }

    public byte[] getBytes(String columnLabel) throws SQLException
    {
        return resultSet.getBytes(columnLabel);
    }

    public Date getDate(String columnLabel) throws SQLException
    {
        return resultSet.getDate(columnLabel);
    }

    public Time getTime(String columnLabel) throws SQLException
    {
        return resultSet.getTime(columnLabel);
    }

    public Timestamp getTimestamp(String columnLabel) throws SQLException
    {
        return resultSet.getTimestamp(columnLabel);
    }

    public InputStream getAsciiStream(String columnLabel) throws SQLException
    {
        return resultSet.getAsciiStream(columnLabel);
    }

    public InputStream getUnicodeStream(String columnLabel) throws SQLException
    {
        return resultSet.getUnicodeStream(columnLabel);
    }

    public InputStream getBinaryStream(String columnLabel) throws SQLException
    {
        return resultSet.getBinaryStream(columnLabel);
    }

    public SQLWarning getWarnings() throws SQLException
    {
        return resultSet.getWarnings();
    }

    public void clearWarnings() throws SQLException
    {
        resultSet.clearWarnings();
    }

    public String getCursorName() throws SQLException
    {
        return resultSet.getCursorName();
    }

    public ResultSetMetaData getMetaData() throws SQLException
    {
        return new RemappedMetaData(resultSet.getMetaData());
    }

    public Object getObject(int columnIndex) throws SQLException
    {
        return resultSet.getObject(map(columnIndex));
    }

    public Object getObject(String columnLabel) throws SQLException
    {
        return resultSet.getObject(columnLabel);
    }

    public int findColumn(String columnLabel) throws SQLException
    {
        int column = resultSet.findColumn(columnLabel);
        return (column < inverse.length && inverse[column] > 0) ? inverse[column] : column;
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException
    {
        return resultSet.getCharacterStream(map(columnIndex));
    }

    public Reader getCharacterStream(String columnLabel) throws SQLException
    {
        return resultSet.getCharacterStream(columnLabel);
    }

    public BigDecimal getBigDecimal(int columnIndex) throws SQLException
    {
        return resultSet.getBigDecimal(map(columnIndex));
    }

    public BigDecimal getBigDecimal(String columnLabel) throws SQLException
    {
        return resultSet.getBigDecimal(columnLabel);
    }

    public boolean isBeforeFirst() throws SQLException
    {
        return resultSet.isBeforeFirst();
    }

    public boolean isAfterLast() throws SQLException
    {
        return resultSet.isAfterLast();
    }

    public boolean isFirst() throws SQLException
    {
        return resultSet.isFirst();
    }

    public boolean isLast() throws SQLException
    {
        return resultSet.isLast();
    }

    public void beforeFirst() throws SQLException
    {
        resultSet.beforeFirst();
    }

    public void afterLast() throws SQLException
    {
        resultSet.afterLast();
    }

    public boolean first() throws SQLException
    {
        return resultSet.first();
    }

    public boolean last() throws SQLException
    {
        return resultSet.last();
    }

    public int getRow() throws SQLException
    {
        return resultSet.getRow();
    }

    public boolean absolute(int a0) throws SQLException
    {
        return resultSet.absolute(a0);
    }

    public boolean relative(int a0) throws SQLException
    {
        return resultSet.relative(a0);
    }

    public boolean previous() throws SQLException
    {
        return resultSet.previous();
    }

    public void setFetchDirection(int a0) throws SQLException
    {
        resultSet.setFetchDirection(a0);
    }

    public int getFetchDirection() throws SQLException
    {
        return resultSet.getFetchDirection();
    }

    public void setFetchSize(int a0) throws SQLException
    {
        resultSet.setFetchSize(a0);
    }

    public int getFetchSize() throws SQLException
    {
        return resultSet.getFetchSize();
    }

    public int getType() throws SQLException
    {
        return resultSet.getType();
    }

    public int getConcurrency() throws SQLException
    {
        return resultSet.getConcurrency();
    }

    public boolean rowUpdated() throws SQLException
    {
        return resultSet.rowUpdated();
    }

    public boolean rowInserted() throws SQLException
    {
        return resultSet.rowInserted();
    }

    public boolean rowDeleted() throws SQLException
    {
        return resultSet.rowDeleted();
    }

    public void updateNull(int columnIndex) throws SQLException
    {
        resultSet.updateNull(map(columnIndex));
    }

    public void updateBoolean(int columnIndex, boolean a1) throws SQLException
    {
        resultSet.updateBoolean(map(columnIndex), a1);
    }

    public void updateByte(int columnIndex, byte a1) throws SQLException
    {
        resultSet.updateByte(map(columnIndex), a1);
    }

    public void updateShort(int columnIndex, short a1) throws SQLException
    {
        resultSet.updateShort(map(columnIndex), a1);
    }

    public void updateInt(int columnIndex, int a1) throws SQLException
    {
        resultSet.updateInt(map(columnIndex), a1);
    }

    public void updateLong(int columnIndex, long a1) throws SQLException
    {
        resultSet.updateLong(map(columnIndex), a1);
    }

    public void updateFloat(int columnIndex, float a1) throws SQLException
    {
        resultSet.updateFloat(map(columnIndex), a1);
    }

    public void updateDouble(int columnIndex, double a1) throws SQLException
    {
        resultSet.updateDouble(map(columnIndex), a1);
    }

    public void updateBigDecimal(int columnIndex, BigDecimal a1) throws SQLException
    {
        resultSet.updateBigDecimal(map(columnIndex), a1);
    }

    public void updateString(int columnIndex, String a1) throws SQLException
    {
        resultSet.updateString(map(columnIndex), a1);
    }

    public void updateBytes(int columnIndex, byte[] a1) throws SQLException
    {
        resultSet.updateBytes(map(columnIndex), a1);
    }

    public void updateDate(int columnIndex, Date a1) throws SQLException
    {
        resultSet.updateDate(map(columnIndex), a1);
    }

    public void updateTime(int columnIndex, Time a1) throws SQLException
    {
        resultSet.updateTime(map(columnIndex), a1);
    }

    public void updateTimestamp(int columnIndex, Timestamp a1) throws SQLException
    {
        resultSet.updateTimestamp(map(columnIndex), a1);
    }

    public void updateAsciiStream(int columnIndex, InputStream a1, int a2) throws SQLException
    {
        resultSet.updateAsciiStream(map(columnIndex), a1, a2);
    }

    public void updateBinaryStream(int columnIndex, InputStream a1, int a2) throws SQLException
    {
        resultSet.updateBinaryStream(map(columnIndex), a1, a2);
    }

    public void updateCharacterStream(int columnIndex, Reader a1, int a2) throws SQLException
    {
        resultSet.updateCharacterStream(map(columnIndex), a1, a2);
    }

    public void updateObject(int columnIndex, Object a1, int a2) throws SQLException
    {
        resultSet.updateObject(map(columnIndex), a1, a2);
    }

    public void updateObject(int columnIndex, Object a1) throws SQLException
    {
        resultSet.updateObject(map(columnIndex), a1);
    }

    public void updateNull(String columnLabel) throws SQLException
    {
        resultSet.updateNull(columnLabel);
    }

    public void updateBoolean(String columnLabel, boolean a1) throws SQLException
    {
        resultSet.updateBoolean(columnLabel, a1);
    }

    public void updateByte(String columnLabel, byte a1) throws SQLException
    {
        resultSet.updateByte(columnLabel, a1);
    }

    public void updateShort(String columnLabel, short a1) throws SQLException
    {
        resultSet.updateShort(columnLabel, a1);
    }

    public void updateInt(String columnLabel, int a1) throws SQLException
    {
        resultSet.updateInt(columnLabel, a1);
    }

    public void updateLong(String columnLabel, long a1) throws SQLException
    {
        resultSet.updateLong(columnLabel, a1);
    }

    public void updateFloat(String columnLabel, float a1) throws SQLException
    {
        resultSet.updateFloat(columnLabel, a1);
    }

    public void updateDouble(String columnLabel, double a1) throws SQLException
    {
        resultSet.updateDouble(columnLabel, a1);
    }

    public void updateBigDecimal(String columnLabel, BigDecimal a1) throws SQLException
    {
        resultSet.updateBigDecimal(columnLabel, a1);
    }

    public void updateString(String columnLabel, String a1) throws SQLException
    {
        resultSet.updateString(columnLabel, a1);
    }

    public void updateBytes(String columnLabel, byte[] a1) throws SQLException
    {
        resultSet.updateBytes(columnLabel, a1);
    }

    public void updateDate(String columnLabel, Date a1) throws SQLException
    {
        resultSet.updateDate(columnLabel, a1);
    }

    public void updateTime(String columnLabel, Time a1) throws SQLException
    {
        resultSet.updateTime(columnLabel, a1);
    }

    public void updateTimestamp(String columnLabel, Timestamp a1) throws SQLException
    {
        resultSet.updateTimestamp(columnLabel, a1);
    }

    public void updateAsciiStream(String columnLabel, InputStream a1, int a2) throws SQLException
    {
        resultSet.updateAsciiStream(columnLabel, a1, a2);
    }

    public void updateBinaryStream(String columnLabel, InputStream a1, int a2) throws SQLException
    {
        resultSet.updateBinaryStream(columnLabel, a1, a2);
    }

    public void updateCharacterStream(String columnLabel, Reader a1, int a2) throws SQLException
    {
        resultSet.updateCharacterStream(columnLabel, a1, a2);
    }

    public void updateObject(String columnLabel, Object a1, int a2) throws SQLException
    {
        resultSet.updateObject(columnLabel, a1, a2);
    }

    public void updateObject(String columnLabel, Object a1) throws SQLException
    {
        resultSet.updateObject(columnLabel, a1);
    }

    public void insertRow() throws SQLException
    {
        resultSet.insertRow();
    }

    public void updateRow() throws SQLException
    {
        resultSet.updateRow();
    }

    public void deleteRow() throws SQLException
    {
        resultSet.deleteRow();
    }

    public void refreshRow() throws SQLException
    {
        resultSet.refreshRow();
    }

    public void cancelRowUpdates() throws SQLException
    {
        resultSet.cancelRowUpdates();
    }

    public void moveToInsertRow() throws SQLException
    {
        resultSet.moveToInsertRow();
    }

    public void moveToCurrentRow() throws SQLException
    {
        resultSet.moveToCurrentRow();
    }

    public Statement getStatement() throws SQLException
    {
        return resultSet.getStatement();
    }

    public Object getObject(int columnIndex, Map<String, Class<?>> a1) throws SQLException
    {
        return resultSet.getObject(map(columnIndex), a1);
    }

    public Ref getRef(int columnIndex) throws SQLException
    {
        return resultSet.getRef(map(columnIndex));
    }

    public Blob getBlob(int columnIndex) throws SQLException
    {
        return resultSet.getBlob(map(columnIndex));
    }

    public Clob getClob(int columnIndex) throws SQLException
    {
        return resultSet.getClob(map(columnIndex));
    }

    public Array getArray(int columnIndex) throws SQLException
    {
        return resultSet.getArray(map(columnIndex));
    }

    public Object getObject(String columnLabel, Map<String, Class<?>> a1) throws SQLException
    {
        return resultSet.getObject(columnLabel, a1);
    }

    public Ref getRef(String columnLabel) throws SQLException
    {
        return resultSet.getRef(columnLabel);
    }

    public Blob getBlob(String columnLabel) throws SQLException
    {
        return resultSet.getBlob(columnLabel);
    }

    public Clob getClob(String columnLabel) throws SQLException
    {
        return resultSet.getClob(columnLabel);
    }

    public Array getArray(String columnLabel) throws SQLException
    {
        return resultSet.getArray(columnLabel);
    }

    public Date getDate(int columnIndex, Calendar a1) throws SQLException
    {
        return resultSet.getDate(map(columnIndex), a1);
    }

    public Date getDate(String columnLabel, Calendar a1) throws SQLException
    {
        return resultSet.getDate(columnLabel, a1);
    }

    public Time getTime(int columnIndex, Calendar a1) throws SQLException
    {
        return resultSet.getTime(map(columnIndex), a1);
    }

    public Time getTime(String columnLabel, Calendar a1) throws SQLException
    {
        return resultSet.getTime(columnLabel, a1);
    }

    public Timestamp getTimestamp(int columnIndex, Calendar a1) throws SQLException
    {
        return resultSet.getTimestamp(map(columnIndex), a1);
    }

    public Timestamp getTimestamp(String columnLabel, Calendar a1) throws SQLException
    {
        return resultSet.getTimestamp(columnLabel, a1);
    }

    public URL getURL(int columnIndex) throws SQLException
    {
        return resultSet.getURL(map(columnIndex));
    }

    public URL getURL(String columnLabel) throws SQLException
    {
        return resultSet.getURL(columnLabel);
    }

    public void updateRef(int columnIndex, Ref a1) throws SQLException
    {
        resultSet.updateRef(map(columnIndex), a1);
    }

    public void updateRef(String columnLabel, Ref a1) throws SQLException
    {
        resultSet.updateRef(columnLabel, a1);
    }

    public void updateBlob(int columnIndex, Blob a1) throws SQLException
    {
        resultSet.updateBlob(map(columnIndex), a1);
    }

    public void updateBlob(String columnLabel, Blob a1) throws SQLException
    {
        resultSet.updateBlob(columnLabel, a1);
    }

    public void updateClob(int columnIndex, Clob a1) throws SQLException
    {
        resultSet.updateClob(map(columnIndex), a1);
    }

    public void updateClob(String columnLabel, Clob a1) throws SQLException
    {
        resultSet.updateClob(columnLabel, a1);
    }

    public void updateArray(int columnIndex, Array a1) throws SQLException
    {
        resultSet.updateArray(map(columnIndex), a1);
    }

    public void updateArray(String columnLabel, Array a1) throws SQLException
    {
        resultSet.updateArray(columnLabel, a1);
    }

    public RowId getRowId(int columnIndex) throws SQLException
    {
        return resultSet.getRowId(map(columnIndex));
    }

    public RowId getRowId(String columnLabel) throws SQLException
    {
        return resultSet.getRowId(columnLabel);
    }

    public void updateRowId(int columnIndex, RowId a1) throws SQLException
    {
        resultSet.updateRowId(map(columnIndex), a1);
    }

    public void updateRowId(String columnLabel, RowId a1) throws SQLException
    {
        resultSet.updateRowId(columnLabel, a1);
    }

    public int getHoldability() throws SQLException
    {
        return resultSet.getHoldability();
    }

    public boolean isClosed() throws SQLException
    {
        return resultSet.isClosed();
    }

    public void updateNString(int columnIndex, String a1) throws SQLException
    {
        resultSet.updateNString(map(columnIndex), a1);
    }

    public void updateNString(String columnLabel, String a1) throws SQLException
    {
        resultSet.updateNString(columnLabel, a1);
    }

    public void updateNClob(int columnIndex, NClob a1) throws SQLException
    {
        resultSet.updateNClob(map(columnIndex), a1);
    }

    public void updateNClob(String columnLabel, NClob a1) throws SQLException
    {
        resultSet.updateNClob(columnLabel, a1);
    }

    public NClob getNClob(int columnIndex) throws SQLException
    {
        return resultSet.getNClob(map(columnIndex));
    }

    public NClob getNClob(String columnLabel) throws SQLException
    {
        return resultSet.getNClob(columnLabel);
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException
    {
        return resultSet.getSQLXML(map(columnIndex));
    }

    public SQLXML getSQLXML(String columnLabel) throws SQLException
    {
        return resultSet.getSQLXML(columnLabel);
    }

    public void updateSQLXML(int columnIndex, SQLXML a1) throws SQLException
    {
        resultSet.updateSQLXML(map(columnIndex), a1);
    }

    public void updateSQLXML(String columnLabel, SQLXML a1) throws SQLException
    {
        resultSet.updateSQLXML(columnLabel, a1);
    }

    public String getNString(int columnIndex) throws SQLException
    {
        return resultSet.getNString(map(columnIndex));
    }

    public String getNString(String columnLabel) throws SQLException
    {
        return resultSet.getNString(columnLabel);
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException
    {
        return resultSet.getNCharacterStream(map(columnIndex));
    }

    public Reader getNCharacterStream(String columnLabel) throws SQLException
    {
        return resultSet.getNCharacterStream(columnLabel);
    }

    public void updateNCharacterStream(int columnIndex, Reader a1, long a2) throws SQLException
    {
        resultSet.updateNCharacterStream(map(columnIndex), a1, a2);
    }

    public void updateNCharacterStream(String columnLabel, Reader a1, long a2) throws SQLException
    {
        resultSet.updateNCharacterStream(columnLabel, a1, a2);
    }

    public void updateAsciiStream(int columnIndex, InputStream a1, long a2) throws SQLException
    {
        resultSet.updateAsciiStream(map(columnIndex), a1, a2);
    }

    public void updateBinaryStream(int columnIndex, InputStream a1, long a2) throws SQLException
    {
        resultSet.updateBinaryStream(map(columnIndex), a1, a2);
    }

    public void updateCharacterStream(int columnIndex, Reader a1, long a2) throws SQLException
    {
        resultSet.updateCharacterStream(map(columnIndex), a1, a2);
    }

    public void updateAsciiStream(String columnLabel, InputStream a1, long a2) throws SQLException
    {
        resultSet.updateAsciiStream(columnLabel, a1, a2);
    }

    public void updateBinaryStream(String columnLabel, InputStream a1, long a2) throws SQLException
    {
        resultSet.updateBinaryStream(columnLabel, a1, a2);
    }

    public void updateCharacterStream(String columnLabel, Reader a1, long a2) throws SQLException
    {
        resultSet.updateCharacterStream(columnLabel, a1, a2);
    }

    public void updateBlob(int columnIndex, InputStream a1, long a2) throws SQLException
    {
        resultSet.updateBlob(map(columnIndex), a1, a2);
    }

    public void updateBlob(String columnLabel, InputStream a1, long a2) throws SQLException
    {
        resultSet.updateBlob(columnLabel, a1, a2);
    }

    public void updateClob(int columnIndex, Reader a1, long a2) throws SQLException
    {
        resultSet.updateClob(map(columnIndex), a1, a2);
    }

    public void updateClob(String columnLabel, Reader a1, long a2) throws SQLException
    {
        resultSet.updateClob(columnLabel, a1, a2);
    }

    public void updateNClob(int columnIndex, Reader a1, long a2) throws SQLException
    {
        resultSet.updateNClob(map(columnIndex), a1, a2);
    }

    public void updateNClob(String columnLabel, Reader a1, long a2) throws SQLException
    {
        resultSet.updateNClob(columnLabel, a1, a2);
    }

    public void updateNCharacterStream(int columnIndex, Reader a1) throws SQLException
    {
        resultSet.updateNCharacterStream(map(columnIndex), a1);
    }

    public void updateNCharacterStream(String columnLabel, Reader a1) throws SQLException
    {
        resultSet.updateNCharacterStream(columnLabel, a1);
    }

    public void updateAsciiStream(int columnIndex, InputStream a1) throws SQLException
    {
        resultSet.updateAsciiStream(map(columnIndex), a1);
    }

    public void updateBinaryStream(int columnIndex, InputStream a1) throws SQLException
    {
        resultSet.updateBinaryStream(map(columnIndex), a1);
    }

    public void updateCharacterStream(int columnIndex, Reader a1) throws SQLException
    {
        resultSet.updateCharacterStream(map(columnIndex), a1);
    }

    public void updateAsciiStream(String columnLabel, InputStream a1) throws SQLException
    {
        resultSet.updateAsciiStream(columnLabel, a1);
    }

    public void updateBinaryStream(String columnLabel, InputStream a1) throws SQLException
    {
        resultSet.updateBinaryStream(columnLabel, a1);
    }

    public void updateCharacterStream(String columnLabel, Reader a1) throws SQLException
    {
        resultSet.updateCharacterStream(columnLabel, a1);
    }

    public void updateBlob(int columnIndex, InputStream a1) throws SQLException
    {
        resultSet.updateBlob(map(columnIndex), a1);
    }

    public void updateBlob(String columnLabel, InputStream a1) throws SQLException
    {
        resultSet.updateBlob(columnLabel, a1);
    }

    public void updateClob(int columnIndex, Reader a1) throws SQLException
    {
        resultSet.updateClob(map(columnIndex), a1);
    }

    public void updateClob(String columnLabel, Reader a1) throws SQLException
    {
        resultSet.updateClob(columnLabel, a1);
    }

    public void updateNClob(int columnIndex, Reader a1) throws SQLException
    {
        resultSet.updateNClob(map(columnIndex), a1);
    }

    public void updateNClob(String columnLabel, Reader a1) throws SQLException
    {
        resultSet.updateNClob(columnLabel, a1);
    }

    public <T> T getObject(int columnIndex, Class<T> a1) throws SQLException
    {
        return resultSet.getObject(map(columnIndex), a1);
    }

    public <T> T getObject(String columnLabel, Class<T> a1) throws SQLException
    {
        return resultSet.getObject(columnLabel, a1);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        return iface.isInstance(this) ? iface.cast(this) : resultSet.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this) || resultSet.isWrapperFor(iface);
    }
}
