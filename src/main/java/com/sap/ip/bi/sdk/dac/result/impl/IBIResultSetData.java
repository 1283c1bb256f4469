package com.sap.ip.bi.sdk.dac.result.impl;

/**
 * The rows of a result set, each an array of column values.
 */
public interface IBIResultSetData
{
    /**
     * @return the number of rows.
     */
    int getRowCount();

    /**
     * @param index the index of the row, from 0.
     * @return the values of the row, column 1 at index 0.
     */
    Object[] getRow(int index);
}
