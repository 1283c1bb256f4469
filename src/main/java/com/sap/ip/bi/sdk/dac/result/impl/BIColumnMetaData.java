package com.sap.ip.bi.sdk.dac.result.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.result.IBICursorColumn;

import java.sql.SQLException;
import java.sql.Types;

/**
 * Meta data of one column: name, label, SQL type, type name, catalog, schema, precision and
 * scale. The setters may only be called between <code>setModifiable(true)</code> and
 * <code>setModifiable(false)</code>; otherwise they throw an SQLException.
 */
public class BIColumnMetaData implements IBIColumnMetaData
{
    private boolean modifiable = false;

    private String columnName;

    private String columnLabel;

    private int columnType;

    private String columnTypeName;

    private String catalogName = "";

    private String schemaName = "";

    private int precision;

    private int scale;

    /**
     * @param connectionInfo the connection the column comes from, or null.
     * @param columnType the SQL type ({@link Types}).
     * @param columnName the name of the column.
     */
    public BIColumnMetaData(IBIConnectionInfo connectionInfo, int columnType, String columnName)
    {
        this.columnType = columnType;
        this.columnName = columnName;
    }

    public BIColumnMetaData(int columnType, String columnName)
    {
        this(null, columnType, columnName);
    }

    /**
     * A column of a data set's cursor, named after it; its values are of any type.
     */
    public BIColumnMetaData(IBICursorColumn column)
    {
        this(null, Types.OTHER, column.toString());
    }

    public void setModifiable(boolean modifiable)
    {
        this.modifiable = modifiable;
    }

    private void assertModifiable() throws SQLException
    {
        if (!modifiable) {
            throw new SQLException("column meta data of " + columnName + " is not modifiable");
        }
    }

    public String getColumnName() throws SQLException
    {
        return columnName;
    }

    public void setColumnName(String columnName) throws SQLException
    {
        assertModifiable();
        this.columnName = columnName;
    }

    public String getColumnLabel() throws SQLException
    {
        return (columnLabel != null) ? columnLabel : columnName;
    }

    public void setColumnLabel(String columnLabel) throws SQLException
    {
        assertModifiable();
        this.columnLabel = columnLabel;
    }

    public int getColumnType() throws SQLException
    {
        return columnType;
    }

    public void setColumnType(int columnType) throws SQLException
    {
        assertModifiable();
        this.columnType = columnType;
    }

    public String getColumnTypeName() throws SQLException
    {
        return columnTypeName;
    }

    public void setColumnTypeName(String columnTypeName) throws SQLException
    {
        assertModifiable();
        this.columnTypeName = columnTypeName;
    }

    public String getCatalogName() throws SQLException
    {
        return catalogName;
    }

    public void setCatalogName(String catalogName) throws SQLException
    {
        assertModifiable();
        this.catalogName = catalogName;
    }

    public String getSchemaName() throws SQLException
    {
        return schemaName;
    }

    public void setSchemaName(String schemaName) throws SQLException
    {
        assertModifiable();
        this.schemaName = schemaName;
    }

    public int getPrecision() throws SQLException
    {
        return precision;
    }

    public void setPrecision(int precision) throws SQLException
    {
        assertModifiable();
        this.precision = precision;
    }

    public int getScale() throws SQLException
    {
        return scale;
    }

    public void setScale(int scale) throws SQLException
    {
        assertModifiable();
        this.scale = scale;
    }
}
