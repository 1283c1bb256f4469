package com.sap.ip.bi.sdk.dac.result;

import java.sql.SQLException;

/**
 * The columns of one dimension in the rows of an axis cursor: it stands on the row of its axis
 * cursor and reads the member of that dimension ({@link IBICursorColumn}), column 1 being the
 * first column of the dimension.
 */
public interface IBIDimensionCursor extends IBIResultSet
{
    /**
     * @return the name of the dimension.
     */
    String getName() throws SQLException;
}
