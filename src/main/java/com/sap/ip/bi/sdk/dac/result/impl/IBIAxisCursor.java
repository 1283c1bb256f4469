package com.sap.ip.bi.sdk.dac.result.impl;

import java.sql.SQLException;

/**
 * The connectors' side of an axis cursor: its dimension cursors are made from column ranges of
 * its rows.
 */
public interface IBIAxisCursor extends com.sap.ip.bi.sdk.dac.result.IBIAxisCursor, IBIResultSet
{
    /**
     * Adds the cursor of a dimension whose columns are the <code>length</code> columns starting
     * at <code>offset</code> (from 0) in the rows of this axis.
     */
    com.sap.ip.bi.sdk.dac.result.IBIDimensionCursor createDimensionCursor(String name, int offset, int length) throws SQLException;
}
