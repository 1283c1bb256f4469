package com.sap.ip.bi.sdk.dac.result;

/**
 * Status of a cell of a data set, held in its status column: a cell with a value, or an empty
 * cell.
 */
public final class IBICellStatus
{
    /** The cell has a value. */
    public static final IBICellStatus OK = new IBICellStatus("OK");

    /** The cell is empty. */
    public static final IBICellStatus NULL = new IBICellStatus("NULL");

    private final String name;

    private IBICellStatus(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
