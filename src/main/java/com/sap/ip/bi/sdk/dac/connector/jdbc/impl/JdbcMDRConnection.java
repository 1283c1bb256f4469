package com.sap.ip.bi.sdk.dac.connector.jdbc.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.relational.MetaStore;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalPersistenceMetaData;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.CatalogObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.ColumnObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.SchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.tc.logging.Location;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The relational meta data of a JDBC data source: catalogs, schemas, tables and columns are read
 * from the driver's database meta data into the meta store when they are first asked for,
 * narrowed to the fixed catalog and schema of the connection if it has them.
 */
class JdbcMDRConnection extends RelationalMDRConnection
                       implements RelationalPersistenceMetaData
{
    private static final Location loggingLoc = Location.getLocation(JdbcMDRConnection.class.getName());

    /**
     * Key of the message of a failure to read the meta data of the data source.
     */
    private static final String META_DATA_FAILED = "sdk.dac.connector.jdbc_2000";

    /**
     * The meta data store for this JDBC source.
     */
    private MetaStore metaStore = new MetaStore();

    /**
     * The database meta data of the JDBC connection.
     */
    private final DatabaseMetaData jdbcMeta;

    /**
     * @param connectionInfo the connection the meta data belongs to.
     * @param jdbcMeta the database meta data of its JDBC connection.
     */
    JdbcMDRConnection(IBIConnectionInfo connectionInfo, DatabaseMetaData jdbcMeta)
    {
        super(connectionInfo);
        this.jdbcMeta = jdbcMeta;
    }

    private BIResourceException failed(SQLException ex)
    {
        return new BIResourceException(connectionInfo.getLocale(), META_DATA_FAILED, ex);
    }

    /**
     * Nothing is read ahead; the assert methods read the meta data when it is first needed.
     */
    public void assertMetaDataLoaded() throws BIResourceException
    {
    }

    /**
     * Reads the catalogs of the data source, or takes the fixed catalog alone.
     */
    public void assertCatalogsLoaded() throws BIResourceException
    {
        final String method = "assertCatalogsLoaded()";
        loggingLoc.entering(method);
        try
        {
            if (this.metaStore.getCatalog().isEmpty())
            {
                if (getFixedCatalog() != null)
                {
                    this.metaStore.addCatalog(new CatalogObject(getFixedCatalog()));
                    return;
                }
                ResultSet rs = jdbcMeta.getCatalogs();
                try
                {
                    while (rs.next())
                    {
                        this.metaStore.addCatalog(new CatalogObject(rs.getString("TABLE_CAT")));
                    }
                } finally
                {
                    rs.close();
                }
            }
        } catch (SQLException ex)
        {
            throw failed(ex);
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * Reads the schemas of the data source, keeping those of the fixed catalog and schema.
     */
    public void assertSchemasLoaded() throws BIResourceException
    {
        final String method = "assertSchemasLoaded()";
        loggingLoc.entering(method);
        try
        {
            assertCatalogsLoaded();
            if (this.metaStore.getSchema().isEmpty())
            {
                ResultSet rs = jdbcMeta.getSchemas();
                try
                {
                    while (rs.next())
                    {
                        String schemaName = rs.getString("TABLE_SCHEM");
                        String catalogName = rs.getString("TABLE_CATALOG");
                        if (getFixedCatalog() != null && catalogName != null && !getFixedCatalog().equals(catalogName))
                        {
                            continue;
                        }
                        if (getFixedSchema() != null && !getFixedSchema().equals(schemaName))
                        {
                            continue;
                        }
                        this.metaStore.addSchema(new SchemaObject(catalogName, schemaName));
                    }
                } finally
                {
                    rs.close();
                }
            }
        } catch (SQLException ex)
        {
            throw failed(ex);
        } finally
        {
            loggingLoc.exiting();
        }
    }

    public void assertSchemasLoaded(CatalogObject catalog) throws BIResourceException
    {
        assertSchemasLoaded();
    }

    /**
     * Reads the tables of the data source (of the fixed catalog and schema, if set).
     */
    public void assertTablesLoaded() throws BIResourceException
    {
        final String method = "assertTablesLoaded()";
        loggingLoc.entering(method);
        try
        {
            assertSchemasLoaded();
            if (this.metaStore.getTable().isEmpty())
            {
                List tables = readTables(getFixedCatalog(), getFixedSchema(), "%", null);
                for (int i = 0; i < tables.size(); i++)
                {
                    this.metaStore.addTable((TableObject) tables.get(i));
                }
            }
        } finally
        {
            loggingLoc.exiting();
        }
    }

    public void assertTablesLoaded(SchemaObject schema) throws BIResourceException
    {
        assertTablesLoaded();
    }

    /**
     * Reads the columns of the table.
     */
    public void assertColumnsLoaded(TableObject table) throws BIResourceException
    {
        final String method = "assertColumnsLoaded(TableObject)";
        loggingLoc.entering(method);
        try
        {
            assertTablesLoaded();
            if (table != null && this.metaStore.getColumn(table).isEmpty())
            {
                ResultSet rs = jdbcMeta.getColumns(table.getCatalogName(), table.getSchemaName(), table.getTableName(), "%");
                try
                {
                    while (rs.next())
                    {
                        ColumnObject column = new ColumnObject(table, rs.getString("COLUMN_NAME"));
                        column.setDataType(rs.getShort("DATA_TYPE"));
                        column.setTypeName(rs.getString("TYPE_NAME"));
                        column.setColumnSize(rs.getInt("COLUMN_SIZE"));
                        column.setDecimalDigits(rs.getInt("DECIMAL_DIGITS"));
                        column.setNumPrecRadix(rs.getInt("NUM_PREC_RADIX"));
                        column.setNullable(rs.getInt("NULLABLE"));
                        column.setCharOctetLength(rs.getInt("CHAR_OCTET_LENGTH"));
                        column.setDescription(rs.getString("REMARKS"));
                        this.metaStore.addColumn(column);
                    }
                } finally
                {
                    rs.close();
                }
            }
        } catch (SQLException ex)
        {
            throw failed(ex);
        } finally
        {
            loggingLoc.exiting();
        }
    }

    public void assertTableColumnAssocLoaded(GenericSchemaObject obj) throws BIResourceException
    {
        if (obj != null && obj instanceof TableObject)
        {
            assertColumnsLoaded((TableObject) obj);
        } else
        {
            throw new BIResourceException(this.connectionInfo.getLocale(),
                                          "sdk.dac.connector_2018",
                                          new Object[] { obj });
        }
    }

    public void assertCatalogSchemaAssocLoaded(GenericSchemaObject obj) throws BIResourceException
    {
        assertSchemasLoaded();
    }

    public void assertSchemaTableAssocLoaded(GenericSchemaObject obj) throws BIResourceException
    {
        assertTablesLoaded();
    }

    /**
     * Asks the data source for the tables that match; a table already in the store is returned as
     * stored. A null catalog or schema pattern means the fixed one, if set.
     */
    public List assertFindTable(String catalog, String schemaPattern, String tableNamePattern, TableType[] type)
        throws BIResourceException
    {
        final String method = "assertFindTable(String, String, String, TableType[])";
        loggingLoc.entering(method);
        try
        {
            assertSchemasLoaded();
            List found = readTables(catalog != null ? catalog : getFixedCatalog(),
                                    schemaPattern != null ? schemaPattern : getFixedSchema(),
                                    tableNamePattern != null ? tableNamePattern : "%",
                                    type);
            List result = new ArrayList(found.size());
            for (int i = 0; i < found.size(); i++)
            {
                TableObject t = (TableObject) found.get(i);
                TableObject stored = (TableObject) this.metaStore.getTable().get(t.toString());
                if (stored == null)
                {
                    this.metaStore.addTable(t);
                    stored = t;
                }
                result.add(stored);
            }
            return result;
        } finally
        {
            loggingLoc.exiting();
        }
    }

    private List readTables(String catalog, String schemaPattern, String tableNamePattern, TableType[] type)
        throws BIResourceException
    {
        String[] types = {TableType.TABLE.toString(), TableType.VIEW.toString()};
        if (type != null)
        {
            types = new String[type.length];
            for (int i = 0; i < type.length; i++)
            {
                types[i] = type[i].toString();
            }
        }
        List tables = new ArrayList();
        try
        {
            ResultSet rs = jdbcMeta.getTables(catalog, schemaPattern, tableNamePattern, types);
            try
            {
                while (rs.next())
                {
                    TableObject table = new TableObject(rs.getString("TABLE_CAT"), rs.getString("TABLE_SCHEM"),
                                                        rs.getString("TABLE_NAME"), rs.getString("TABLE_TYPE"));
                    table.setDescription(rs.getString("REMARKS"));
                    tables.add(table);
                }
            } finally
            {
                rs.close();
            }
        } catch (SQLException ex)
        {
            throw failed(ex);
        }
        return tables;
    }

    public MetaStore getMetaStore()
    {
        return this.metaStore;
    }
}
