package com.sap.ip.bi.sdk.dac.connector.relational;

import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.List;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;

/**
 * The relational meta data a connection offers from its repository: catalogs, schemas, tables
 * and table types, the current catalog and schema, and tables found by name patterns.
 */
public interface RelationalConnectionPersistence
{
    /**
     * Opens the repository of the meta data.
     *
     * @return its outermost package.
     */
    RefPackage connect() throws BIResourceException;

    void setCurrentCatalog(Catalog current) throws BIResourceException;

    Catalog getCurrentCatalog() throws BIResourceException;

    void setCurrentSchema(Schema current) throws BIResourceException;

    Schema getCurrentSchema() throws BIResourceException;

    List getCatalog() throws BIResourceException;

    List getSchema() throws BIResourceException;

    List getTable() throws BIResourceException;

    List getTableTypes() throws BIResourceException;

    List findTable(String catalog, String schemaPattern, String tableNamePattern, TableType[] type) throws BIResourceException;
}
