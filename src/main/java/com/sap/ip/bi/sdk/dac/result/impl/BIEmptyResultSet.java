package com.sap.ip.bi.sdk.dac.result.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A result set without rows, with the columns of the given meta data (none if it is null).
 */
public class BIEmptyResultSet extends BIResultSet
{
    private final ResultSetMetaData metaData;

    public BIEmptyResultSet(IBIConnectionInfo connectionInfo, ResultSetMetaData metaData)
    {
        super(connectionInfo, null, null, IBIResultSet.Type.UNRESTRICTED, false);
        this.metaData = metaData;
    }

    protected IBIColumnMetaData[] columns() throws SQLException
    {
        int count = (metaData == null) ? 0 : metaData.getColumnCount();
        IBIColumnMetaData[] columns = new IBIColumnMetaData[count];
        for (int i = 0; i < count; i++) {
            BIColumnMetaData column = new BIColumnMetaData(connectionInfo, metaData.getColumnType(i + 1),
                metaData.getColumnName(i + 1));
            column.setModifiable(true);
            column.setColumnLabel(metaData.getColumnLabel(i + 1));
            column.setModifiable(false);
            columns[i] = column;
        }
        return columns;
    }

    public ResultSetMetaData getMetaData() throws SQLException
    {
        return (metaData != null) ? metaData : super.getMetaData();
    }
}
