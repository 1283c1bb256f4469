package com.sap.ip.bi.sdk.dac.result.impl;

import java.sql.SQLException;

/**
 * Meta data of one column of a result set.
 */
public interface IBIColumnMetaData
{
    String getColumnName() throws SQLException;

    /**
     * @return the label of the column; its name unless a label was set.
     */
    String getColumnLabel() throws SQLException;

    /**
     * @return the SQL type of the column ({@link java.sql.Types}).
     */
    int getColumnType() throws SQLException;

    String getColumnTypeName() throws SQLException;

    String getCatalogName() throws SQLException;

    String getSchemaName() throws SQLException;

    int getPrecision() throws SQLException;

    int getScale() throws SQLException;
}
