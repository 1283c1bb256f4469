package com.sap.ip.bi.sdk.dac.connector.relational;

import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.mmr.search.QueryFilter;
import com.sap.ip.mmr.search.QueryFilters;

import java.util.List;


import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;

/**
 * Finds tables by catalog, schema, table name and table types: each way of naming them becomes
 * one repository query for {@link IBIObjectFinder#QUALIFIED_TABLE_NAME} with a filter per name
 * given (<tt>CATALOG</tt>, <tt>SCHEMA</tt>, <tt>TABLE</tt>) and per table type
 * (<tt>TABLE_TYPE</tt>). A null name or type array restricts nothing. Subclasses run the query.
 */
public abstract class RelationalObjectFinder implements IBIObjectFinder
{
    /**
     * Runs the query for the type with the filters.
     *
     * @return the tables found.
     */
    protected abstract List findTable(List qualifiedName, QueryFilters filters) throws BIResourceException;

    public List findTable(String catalogName, String schemaName, String tableName, TableType[] tableTypes)
        throws BIResourceException
    {
        QueryFilters filters = new QueryFilters();
        if (catalogName != null) {
            filters.add(new QueryFilter("CATALOG", 0, catalogName));
        }
        if (schemaName != null) {
            filters.add(new QueryFilter("SCHEMA", 0, schemaName));
        }
        if (tableName != null) {
            filters.add(new QueryFilter("TABLE", 0, tableName));
        }
        if (tableTypes != null) {
            for (int i = 0; i < tableTypes.length; i++) {
                filters.add(new QueryFilter("TABLE_TYPE", 0, tableTypes[i].toString()));
            }
        }
        return findTable(QUALIFIED_TABLE_NAME, filters);
    }

    public List findTable(String catalogName, String schemaName, String tableName) throws BIResourceException
    {
        return findTable(catalogName, schemaName, tableName, null);
    }

    public List findTable(Catalog catalog, String schemaName, String tableName, TableType[] tableTypes)
        throws BIResourceException
    {
        return findTable(catalog == null ? null : catalog.getName(), schemaName, tableName, tableTypes);
    }

    public List findTable(Catalog catalog, String schemaName, String tableName) throws BIResourceException
    {
        return findTable(catalog, schemaName, tableName, null);
    }

    /**
     * The catalog is the namespace the schema belongs to, if it is a catalog.
     */
    public List findTable(Schema schema, String tableName, TableType[] tableTypes) throws BIResourceException
    {
        if (schema == null) {
            return findTable((String) null, null, tableName, tableTypes);
        }
        Namespace namespace = schema.getNamespace();
        String catalogName = (namespace instanceof Catalog) ? ((Catalog) namespace).getName() : null;
        return findTable(catalogName, schema.getName(), tableName, tableTypes);
    }

    public List findTable(Schema schema, String tableName) throws BIResourceException
    {
        return findTable(schema, tableName, null);
    }
}
