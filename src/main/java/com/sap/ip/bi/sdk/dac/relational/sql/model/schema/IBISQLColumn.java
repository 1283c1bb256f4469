package com.sap.ip.bi.sdk.dac.relational.sql.model.schema;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Data definition of a column in an SQL statement.
 */
public interface IBISQLColumn
    extends IBISQLBaseObject
{
    /**
     * This method sets the column of the class.
     *
     * @param column The column to set.
     */
    public void setColumn(String column);

    /**
     * This method returns the column of the class.
     *
     * @return The column.
     */
    public String getColumn();
}
