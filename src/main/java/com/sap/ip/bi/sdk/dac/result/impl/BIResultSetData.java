package com.sap.ip.bi.sdk.dac.result.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;

import java.util.List;

/**
 * The rows of a result set over a list of value arrays. The list is kept, not copied, so rows
 * added to it later belong to the data.
 */
public class BIResultSetData implements IBIResultSetData
{
    private final IBIConnectionInfo connectionInfo;

    private final List rows;

    /**
     * @param connectionInfo the connection the data comes from, or null.
     * @param rows the rows, each an <code>Object[]</code> of the column values.
     */
    public BIResultSetData(IBIConnectionInfo connectionInfo, List rows)
    {
        this.connectionInfo = connectionInfo;
        this.rows = rows;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public Object[] getRow(int index)
    {
        return (Object[]) rows.get(index);
    }
}
