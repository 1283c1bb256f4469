package com.sap.ip.bi.sdk.dac.result.impl;

import com.sap.ip.bi.sdk.dac.result.IBIDimensionCursor;

import java.sql.SQLException;

/**
 * The columns of one dimension in the rows of an axis cursor. It stands on the row of its axis
 * cursor (moving it moves the axis cursor); its column 1 is the first column of the dimension. A
 * column is found by its name, or by the part of its name after the last dot (the member columns
 * of a dimension are named after the dimension, such as <code>Time.MEMBER_NAME</code>).
 */
class BIDimensionCursor extends BIResultSet implements IBIDimensionCursor
{
    private final BIAxisCursor axis;

    private final String name;

    private final int offset;

    private final int length;

    BIDimensionCursor(BIAxisCursor axis, String name, int offset, int length)
    {
        super(axis.connectionInfo, null, null, IBIResultSet.Type.ACCESS, false);
        this.axis = axis;
        this.name = name;
        this.offset = offset;
        this.length = length;
    }

    public String getName() throws SQLException
    {
        return name;
    }

    protected IBIColumnMetaData[] columns() throws SQLException
    {
        IBIColumnMetaData[] all = axis.columns();
        IBIColumnMetaData[] own = new IBIColumnMetaData[length];
        System.arraycopy(all, offset, own, 0, length);
        return own;
    }

    protected int rowCount()
    {
        return axis.rowCount();
    }

    protected int getRow0()
    {
        return axis.getRow0();
    }

    protected boolean setRow(int position)
    {
        return axis.setRow(position);
    }

    protected int currentRowIndex() throws SQLException
    {
        return axis.currentRowIndex();
    }

    protected Object[] currentRow() throws SQLException
    {
        return axis.currentRow();
    }

    protected int valueIndex(int columnIndex)
    {
        return offset + columnIndex - 1;
    }

    public int findColumn(String columnLabel) throws SQLException
    {
        IBIColumnMetaData[] own = columns();
        for (int i = 0; i < own.length; i++) {
            String n = own[i].getColumnName();
            if (n != null && (n.equalsIgnoreCase(columnLabel) || n.toUpperCase().endsWith("." + columnLabel.toUpperCase()))) {
                return i + 1;
            }
        }
        return super.findColumn(columnLabel);
    }
}
