package com.sap.ip.bi.sdk.dac.relational.sql.model.schema;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Data definition of a database schema in an SQL statement.
 */
public interface IBISQLSchema
    extends IBISQLBaseObject
{
    /**
     * This method sets the catalog of the class.
     *
     * @param catalog The catalog to set.
     */
	public void setCatalog(IBISQLCatalog catalog);

    /**
     * This method returns the catalog of the class.
     *
     * @return The catalog.
     */
	public IBISQLCatalog getCatalog();


    /**
     * This method sets the schema of the class.
     *
     * @param schema The schema to set.
     */
	public void setSchema(String schema);

    /**
     * This method returns the schema of the class.
     *
     * @return The schema.
     */
	public String getSchema();
}
