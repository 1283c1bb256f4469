package com.sap.ip.bi.sdk.dac.result;

import java.sql.SQLException;
import java.util.List;

/**
 * The cursor of one axis of a data set: one row per tuple of the axis. Its dimension cursors read
 * the members of the current tuple.
 */
public interface IBIAxisCursor extends IBIResultSet
{
    /**
     * @return the dimension cursors of this axis, in the order of the dimensions in a tuple.
     */
    List getDimensionCursor() throws SQLException;
}
