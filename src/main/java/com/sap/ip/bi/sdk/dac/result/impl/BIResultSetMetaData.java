package com.sap.ip.bi.sdk.dac.result.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The JDBC meta data of a result set of the BI connectors, read from its column meta data. The
 * columns are read-only; whether they may hold null is not known.
 */
public class BIResultSetMetaData implements ResultSetMetaData
{
    private final IBIConnectionInfo connectionInfo;

    private final IBIColumnMetaData[] columns;

    /**
     * @param connectionInfo the connection the result comes from, or null.
     * @param columns the columns, column 1 at index 0.
     */
    public BIResultSetMetaData(IBIConnectionInfo connectionInfo, IBIColumnMetaData[] columns)
    {
        this.connectionInfo = connectionInfo;
        this.columns = (columns == null) ? new IBIColumnMetaData[0] : columns;
    }

    private IBIColumnMetaData column(int column) throws SQLException
    {
        if (column < 1 || column > columns.length) {
            throw new SQLException("no column " + column);
        }
        return columns[column - 1];
    }

    public int getColumnCount() throws SQLException
    {
        return columns.length;
    }

    public boolean isAutoIncrement(int column) throws SQLException
    {
        column(column);
        return false;
    }

    public boolean isCaseSensitive(int column) throws SQLException
    {
        switch (column(column).getColumnType()) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
                return true;
            default:
                return false;
        }
    }

    public boolean isSearchable(int column) throws SQLException
    {
        column(column);
        return true;
    }

    public boolean isCurrency(int column) throws SQLException
    {
        column(column);
        return false;
    }

    public int isNullable(int column) throws SQLException
    {
        column(column);
        return ResultSetMetaData.columnNullableUnknown;
    }

    public boolean isSigned(int column) throws SQLException
    {
        switch (column(column).getColumnType()) {
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
            case Types.NUMERIC:
            case Types.DECIMAL:
                return true;
            default:
                return false;
        }
    }

    public int getColumnDisplaySize(int column) throws SQLException
    {
        return column(column).getPrecision();
    }

    public String getColumnLabel(int column) throws SQLException
    {
        return column(column).getColumnLabel();
    }

    public String getColumnName(int column) throws SQLException
    {
        return column(column).getColumnName();
    }

    public String getSchemaName(int column) throws SQLException
    {
        return column(column).getSchemaName();
    }

    public int getPrecision(int column) throws SQLException
    {
        return column(column).getPrecision();
    }

    public int getScale(int column) throws SQLException
    {
        return column(column).getScale();
    }

    public String getTableName(int column) throws SQLException
    {
        column(column);
        return "";
    }

    public String getCatalogName(int column) throws SQLException
    {
        return column(column).getCatalogName();
    }

    public int getColumnType(int column) throws SQLException
    {
        return column(column).getColumnType();
    }

    /**
     * @return the type name set for the column, else the JDBC name of its SQL type.
     */
    public String getColumnTypeName(int column) throws SQLException
    {
        IBIColumnMetaData c = column(column);
        if (c.getColumnTypeName() != null) {
            return c.getColumnTypeName();
        }
        try {
            return JDBCType.valueOf(c.getColumnType()).getName();
        } catch (IllegalArgumentException e) {
            return JDBCType.OTHER.getName();
        }
    }

    public boolean isReadOnly(int column) throws SQLException
    {
        column(column);
        return true;
    }

    public boolean isWritable(int column) throws SQLException
    {
        column(column);
        return false;
    }

    public boolean isDefinitelyWritable(int column) throws SQLException
    {
        column(column);
        return false;
    }

    /**
     * @return the class of the values of the column's SQL type, as the result set returns them.
     */
    public String getColumnClassName(int column) throws SQLException
    {
        switch (column(column).getColumnType()) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
                return String.class.getName();
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return Integer.class.getName();
            case Types.BIGINT:
                return Long.class.getName();
            case Types.REAL:
                return Float.class.getName();
            case Types.FLOAT:
            case Types.DOUBLE:
                return Double.class.getName();
            case Types.NUMERIC:
            case Types.DECIMAL:
                return java.math.BigDecimal.class.getName();
            case Types.BIT:
            case Types.BOOLEAN:
                return Boolean.class.getName();
            case Types.DATE:
                return java.sql.Date.class.getName();
            case Types.TIME:
                return java.sql.Time.class.getName();
            case Types.TIMESTAMP:
                return java.sql.Timestamp.class.getName();
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
                return byte[].class.getName();
            default:
                return Object.class.getName();
        }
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
}
