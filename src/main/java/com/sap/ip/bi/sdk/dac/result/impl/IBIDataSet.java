package com.sap.ip.bi.sdk.dac.result.impl;

import java.sql.SQLException;

/**
 * The connectors' side of a data set: its axis cursors are made from the rows of each axis.
 */
public interface IBIDataSet extends com.sap.ip.bi.sdk.dac.result.IBIDataSet, IBIResultSet
{
    /**
     * Makes the cursor of an axis and puts it before the axes made so far, so that axes made from
     * the highest axis down end up as axis 0, 1, ...
     *
     * @param data one row per tuple of the axis.
     * @param metaData the columns of the rows: for each dimension of the tuple, its member columns.
     */
    IBIAxisCursor createAxisCursor(IBIResultSetData data, IBIColumnMetaData[] metaData) throws SQLException;

    /**
     * As {@link #createAxisCursor(IBIResultSetData, IBIColumnMetaData[])}, with the flag that the
     * cursor's result set takes as its second flag.
     */
    IBIAxisCursor createAxisCursor(IBIResultSetData data, IBIColumnMetaData[] metaData, boolean flag) throws SQLException;
}
