package com.sap.ip.bi.sdk.dac.connector.relational;

import com.sap.ip.bi.sdk.dac.connector.relational.schema.CatalogObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.SchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.List;

/**
 * How a relational connection loads its meta data into its {@link MetaStore}: each assert method
 * makes sure the objects named are in the store, reading them from the data source if needed.
 */
public interface RelationalPersistenceMetaData
{
    void assertMetaDataLoaded() throws BIResourceException;

    void assertCatalogsLoaded() throws BIResourceException;

    void assertSchemasLoaded() throws BIResourceException;

    void assertSchemasLoaded(CatalogObject catalog) throws BIResourceException;

    void assertTablesLoaded() throws BIResourceException;

    void assertTablesLoaded(SchemaObject schema) throws BIResourceException;

    void assertColumnsLoaded(TableObject table) throws BIResourceException;

    void assertTableColumnAssocLoaded(GenericSchemaObject table) throws BIResourceException;

    void assertCatalogSchemaAssocLoaded(GenericSchemaObject table) throws BIResourceException;

    void assertSchemaTableAssocLoaded(GenericSchemaObject table) throws BIResourceException;

    /**
     * @return the tables (TableObject) that match the catalog, schema pattern, table name pattern
     *         and types (null for any).
     */
    List assertFindTable(String catalog, String schemaPattern, String tableNamePattern, TableType[] type) throws BIResourceException;

    MetaStore getMetaStore();
}
