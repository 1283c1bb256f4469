package com.sap.ip.bi.sdk.dac.result.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data set of an OLAP query: its rows are the cells, in the order of their ordinals (the
 * position on axis 0 varies fastest, then axis 1, ...). The values are read from the cell at the
 * current positions of the axis cursors; a data set without axes has one cell.
 */
public class BIDataSet extends BIResultSet implements IBIDataSet
{
    /** The axis cursors, axis 0 first. */
    private final List axes = new ArrayList();

    /**
     * @param connectionInfo the connection the cells come from, or null.
     * @param cellData one row per cell (value, data type, status, formatted value).
     * @param cellMetaData the columns of the cells.
     * @param type the kind of the data set.
     * @param flag1 a flag the connectors give; no reader of it exists.
     * @param flag2 the flag of its result set.
     */
    public BIDataSet(IBIConnectionInfo connectionInfo, IBIResultSetData cellData, IBIColumnMetaData[] cellMetaData,
        IBIResultSet.Type type, boolean flag1, boolean flag2)
    {
        super(connectionInfo, cellData, cellMetaData, type, flag2);
    }

    public List getAxisCursor() throws SQLException
    {
        return Collections.unmodifiableList(axes);
    }

    public com.sap.ip.bi.sdk.dac.result.IBIAxisCursor getAxisCursor(int axis) throws SQLException
    {
        if (axis < 0 || axis >= axes.size()) {
            throw new SQLException("no axis " + axis);
        }
        return (com.sap.ip.bi.sdk.dac.result.IBIAxisCursor) axes.get(axis);
    }

    public IBIAxisCursor createAxisCursor(IBIResultSetData data, IBIColumnMetaData[] metaData) throws SQLException
    {
        return createAxisCursor(data, metaData, false);
    }

    public IBIAxisCursor createAxisCursor(IBIResultSetData data, IBIColumnMetaData[] metaData, boolean flag)
        throws SQLException
    {
        BIAxisCursor cursor = new BIAxisCursor(connectionInfo, data, metaData, flag);
        axes.add(0, cursor);
        return cursor;
    }

    /**
     * @return the ordinal of the cell at the current positions of the axis cursors.
     */
    protected int currentRowIndex() throws SQLException
    {
        int ordinal = 0;
        int factor = 1;
        for (int i = 0; i < axes.size(); i++) {
            BIAxisCursor axis = (BIAxisCursor) axes.get(i);
            ordinal += axis.currentRowIndex() * factor;
            factor *= axis.rowCount();
        }
        if (ordinal >= rowCount()) {
            throw new SQLException("no cell " + ordinal);
        }
        return ordinal;
    }
}
