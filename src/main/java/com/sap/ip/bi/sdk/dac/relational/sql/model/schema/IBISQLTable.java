package com.sap.ip.bi.sdk.dac.relational.sql.model.schema;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Data definition of a database table in an SQL statement.
 */
public interface IBISQLTable
    extends IBISQLBaseObject, IBISQLColumnQuantifier
{
    /**
     * This method sets the schema of the class.
     *
     * @param schema The schema to set.
     */
	public void setSchema(IBISQLSchema schema);

    /**
     * This method returns the schema of the class.
     *
     * @return The schema.
     */
	public IBISQLSchema getSchema();


    /**
     * This method sets the table of the class.
     *
     * @param table The table to set.
     */
	public void setTable(String table);

    /**
     * This method returns the table of the class.
     *
     * @return The table.
     */
	public String getTable();
}
