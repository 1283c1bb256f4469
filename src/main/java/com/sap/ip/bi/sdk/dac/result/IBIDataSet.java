package com.sap.ip.bi.sdk.dac.result;

import java.sql.SQLException;
import java.util.List;

/**
 * The result of an OLAP query: a cell cursor with one axis cursor per query axis. The current
 * cell is the one at the current positions of all axis cursors; its columns are listed in
 * {@link IBICursorColumn} (value, data type, status, formatted value).
 */
public interface IBIDataSet extends IBIResultSet
{
    /**
     * @return the axis cursors, axis 0 (columns) first.
     */
    List getAxisCursor() throws SQLException;

    /**
     * @return the cursor of the given axis (0 for columns, 1 for rows).
     */
    IBIAxisCursor getAxisCursor(int axis) throws SQLException;
}
