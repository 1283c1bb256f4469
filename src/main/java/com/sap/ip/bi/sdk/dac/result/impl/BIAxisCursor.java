package com.sap.ip.bi.sdk.dac.result.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.result.IBIDimensionCursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cursor of one axis of a data set: one row per tuple, with the member columns of each
 * dimension of the tuple side by side. Moving it moves its dimension cursors and selects the
 * cells of the data set.
 */
class BIAxisCursor extends BIResultSet implements IBIAxisCursor
{
    private final List dimensions = new ArrayList();

    BIAxisCursor(IBIConnectionInfo connectionInfo, IBIResultSetData data, IBIColumnMetaData[] metaData, boolean flag)
    {
        super(connectionInfo, data, metaData, IBIResultSet.Type.ACCESS, flag);
    }

    public List getDimensionCursor() throws SQLException
    {
        return Collections.unmodifiableList(dimensions);
    }

    public IBIDimensionCursor createDimensionCursor(String name, int offset, int length) throws SQLException
    {
        if (offset < 0 || length < 0 || offset + length > columns().length) {
            throw new SQLException("columns " + offset + " to " + (offset + length) + " are not in the axis");
        }
        BIDimensionCursor cursor = new BIDimensionCursor(this, name, offset, length);
        dimensions.add(cursor);
        return cursor;
    }
}
