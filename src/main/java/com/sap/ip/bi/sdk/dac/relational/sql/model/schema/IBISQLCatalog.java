package com.sap.ip.bi.sdk.dac.relational.sql.model.schema;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Data definition of a database catalog in an SQL statement.
 */
public interface IBISQLCatalog
    extends IBISQLBaseObject
{
    /**
     * This method sets the catalog of the class.
     *
     * @param catalog The catalog to set.
     */
    public void setCatalog(String catalog);

    /**
     * This method returns the catalog of the class.
     *
     * @return The catalog.
     */
    public String getCatalog();
}
