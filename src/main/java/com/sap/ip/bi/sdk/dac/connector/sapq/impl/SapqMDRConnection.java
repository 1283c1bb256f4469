/*
 * Presents an SAP Query source as relational metadata: one fixed catalog and one fixed schema, the
 * query functional areas as tables, and their fields as columns. All of it is cached in one
 * MetaStore that the assert methods fill lazily, each level first ensuring the level above it
 * (catalogs, then schemas, then tables, then columns). Tables and columns come from two remote
 * functions called through a proxy bound to the JCo client passed to the constructor. A flag fixed
 * at construction tells both calls whether to read the global or the standard query area.
 * assertFindTable then filters the cached tables by catalog, schema, name pattern and table type.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl;

import com.sap.aii.proxy.framework.core.AbstractProxy;
import com.sap.aii.proxy.framework.core.ApplicationFaultException;
import com.sap.aii.proxy.framework.core.SystemFaultException;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.relational.BIRelationalMetaDataConstants;
import com.sap.ip.bi.sdk.dac.connector.relational.MetaStore;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalPersistenceMetaData;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.CatalogObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.ColumnObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.SchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.dac.connector.sapq.SapqConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Catalog_Output;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Fieldlist_Output;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrfcatType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrflistType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrglistType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqspnameType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.SAPQ_PortType;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BISqlAbapType;
import com.sap.ip.bi.sdk.util.impl.BISqlSchemaNameMatcher;
import com.sap.ip.bi.sdk.util.impl.BIStringMatcher;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.bi.sdk.util.impl.ServerRTCounter;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p/>This class implements the interface for metadata access of an SAP Query
 * data source.</p>
 */
class SapqMDRConnection extends RelationalMDRConnection
                      implements RelationalPersistenceMetaData
{
    private static final boolean tracePrivateMethods = false;
    /**
     * Trace location for the public methods; each one pairs entering with exiting in a finally
     * block, so the trace is closed even when an exception leaves the method.
     */
    private static final Location loggingLoc = Location
            .getLocation(SapqMDRConnection.class.getName());
    /**
     * Shared singleton counter, incremented after the proxy is bound, after the liveness check and
     * after each remote function call that returns without a fault.
     */
    private ServerRTCounter serverRTCounters = ServerRTCounter.getInstance();

    private static final Category loggingCat = BILoggingSetup.CONNECTION.getCategory();
    private IBIMonitor monitor = null;
    /**
     * The meta data store for this SAPQ source.
     */
    private MetaStore metaStore = new MetaStore();

    /**
     * The JCo client if applicable.
     */
    private JCO.Client client = null;

    /**
     * The SAP Query proxy.
     */
    
    private SAPQ_PortType sapq = null;
    
    /**
     * The qualified name of the table class.
     */
    private static final String QUALIFIED_TABLE_NAME = "org.omg.cwm.resource.relational.Table";

    /**
     * Dummy catalog and schema name.
     */
    static final String DUMMY_CATALOG = "SAPQUERY";
    /**
     * Catalog and schema share this fixed name; assertSchemasLoaded(CatalogObject) and
     * assertTablesLoaded(SchemaObject) compare exactly against it and reject anything else.
     */
    static final String DUMMY_SCHEMA = "SAPQUERY";

    /**
     * The dummy table name used for SAPQ queries.
     */
    static final String TABLE_NAME = "TABLE-NAME";

    /**
     * The parameter and select option indicators.
     */
    private static final String PARAMETER = "P";
    /**
     * Selection kinds reported for selection fields: kind P gets a single-value selection tag and
     * kind S a select-option tag; any other kind gets no selection tag at all.
     */
    private static final String SELECT_OPTION = "S";
    
    /**
     * Whether the global query area is used instead of the standard one.
     */
    private final boolean useGlobalqueryArea;

    /**
     * Constructor SapqMDRConnection
     * 
     * @param client
     * @param connectionInfo
     * @throws BIResourceException 
     */
    public SapqMDRConnection(JCO.Client client, IBIConnectionInfo connectionInfo) throws BIResourceException
    {
        // The superclass keeps connectionInfo, whose locale is used for every BIResourceException
        // raised below.
        super(connectionInfo);

        this.client = client;
        // All metadata calls of this connection go through this one proxy, so it must be bound to
        // the client before any assert method reaches the server.
        sapq = new SAPQ_PortType();
        // A JCo failure while binding the client is wrapped in a BIResourceException whose message
        // arguments carry the client.
        try
        {
            ((AbstractProxy) sapq).messageSpecifier.setJcoClient(client);
            serverRTCounters.incrementCounter();
        }
        catch (JCO.Exception ex)
        {
            throw new BIResourceException(connectionInfo.getLocale(),
                                          "sdk.dac.connector.sapq_1001",
                                          new Object[] { client }, ex);
        }

        // The global area is used only when the client is non-null and the query-area property
        // equals exactly "X"; a missing property, any other value or a null client selects the
        // standard area. The flag is later sent as workspace "X" or a single blank.
        if ((client != null) && ("X".equals(((JCO.Connection) client).getProperty(SapqConnectionConstants.QUERYAREA.toString()))))
        {
        	useGlobalqueryArea = true;
        }
        else
        {
        	useGlobalqueryArea = false;
        }
        
    }

    /**
     * @see IBIMDRConnection#assertMetaDataLoaded()
     */
    public void assertMetaDataLoaded() throws BIResourceException
    {
        final String method = "assertMetaDataLoaded()";
        // Loads no metadata itself; it only touches the client and counts a round trip, while the
        // real loading happens lazily in the per-level assert methods below.
        loggingLoc.entering(method);
        try
        {
            this.client.isAlive();
            
            serverRTCounters.incrementCounter();

        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertCatalogsLoaded()
     */
    public void assertCatalogsLoaded() throws BIResourceException
    {
        final String method = "assertCatalogsLoaded()";
        loggingLoc.entering(method);
        try
        {
            // Adds the single catalog only on an empty store, so repeated calls change nothing.
            if (this.metaStore.getCatalog().isEmpty())
            {
                // we only have one catalog called "SAPQUERY"
                this.metaStore.addCatalog(new CatalogObject(DUMMY_CATALOG));
            }
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertSchemasLoaded()
     */
    public void assertSchemasLoaded() throws BIResourceException
    {
        final String method = "assertSchemasLoaded()";
        loggingLoc.entering(method);
        try
        {
            // The catalog is ensured before the schema is added, so the store never holds the
            // schema without its parent catalog.
            if (this.metaStore.getSchema().isEmpty())
            {
                // we only have one schema called "SAPQUERY"
                assertCatalogsLoaded();
                this.metaStore.addSchema(new SchemaObject(DUMMY_CATALOG,
                                                          DUMMY_SCHEMA));
            }
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertSchemasLoaded(CatalogObject)
     */
    public void assertSchemasLoaded(CatalogObject catalog)
            throws BIResourceException
    {
        final String method = "assertSchemasLoaded(CatalogObject)";
        loggingLoc.entering(method);
        try
        {
            // A null catalog or any name other than SAPQUERY is rejected with message
            // sdk.dac.connector_2018; this is an exact comparison, not a pattern match.
            if (catalog == null || !DUMMY_CATALOG.equals(catalog.getCatalogName()))
            {
                throw new BIResourceException(this.connectionInfo.getLocale(),
                                              "sdk.dac.connector_2018",
                                              new Object[] { catalog });
            }
            assertSchemasLoaded();
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertTablesLoaded()
     */
    public void assertTablesLoaded() throws BIResourceException
    {
        final String method = "assertTablesLoaded()";
        loggingLoc.entering(method);
        try
        {
            assertSchemasLoaded();
            // Tables are fetched only while the store has none; if the server returns an empty
            // catalog the store stays empty and the next call asks the server again.
            if (this.metaStore.getTable().isEmpty())//检查功能区有没有加载
            {
                com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Catalog_Input input = new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Catalog_Input();
                // Workspace "X" asks the server for the global query area and a single blank for
                // the standard one.
                input.setWorkspace(useGlobalqueryArea?"X":" ");
                
                try
                {
                    com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Catalog_Output output = sapq.rsaq_Remote_Funcarea_Catalog(input);
                    
                    // The counter is incremented only when the call returns; a fault skips it and
                    // goes straight to the catch blocks.
                    serverRTCounters.incrementCounter();
                    processRsaqRemoteFuncareaCatalogOutput(output);
                }
                catch (ApplicationFaultException ex)
                {
                    // Application and system faults are mapped to the same message key sapq_2000,
                    // logged as thrown and then rethrown to the caller.
                    BIResourceException rex =new BIResourceException(connectionInfo.getLocale(),
                            "sdk.dac.connector.sapq_2000", ex);
                    loggingLoc.throwing("assertTablesLoaded()", rex);
                    throw rex;
                }
                catch (SystemFaultException ex)
                {
                    BIResourceException rex =new BIResourceException(connectionInfo.getLocale(),
                            "sdk.dac.connector.sapq_2000", ex);
                    loggingLoc.throwing("assertTablesLoaded()", rex);
                    throw rex;
                }
            }
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertTablesLoaded(SchemaObject)
     */
    public void assertTablesLoaded(SchemaObject schema)
            throws BIResourceException
    {
        final String method = "assertTablesLoaded(SchemaObject)";
        loggingLoc.entering(method);
        try
        {
            // Same exact-name rule as for catalogs: null or any name other than SAPQUERY fails
            // with sdk.dac.connector_2018.
            if (schema == null || !DUMMY_SCHEMA.equals(schema.getSchemaName()))
            {
                throw new BIResourceException(this.connectionInfo.getLocale(),
                                              "sdk.dac.connector_2018",
                                              new Object[] { schema });
            }
            assertTablesLoaded();
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertColumnsLoaded(TableObject)
     */
    public void assertColumnsLoaded(TableObject table)
            throws BIResourceException
    {
        final String method = "assertColumnsLoaded(TableObject)";
        loggingLoc.entering(method);
        try
        {
            // Ensures catalog, schema and tables first; the given table is not looked up in the
            // store, only its name is sent to the server.
            assertTablesLoaded();
            // A null table returns quietly once the tables are loaded. Columns are fetched once
            // per table; if the field list comes back empty, the next call fetches it again.
            if (table != null && this.metaStore.getColumn(table).isEmpty())
            {
            	com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Fieldlist_Input input = new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Fieldlist_Input();
                input.setWorkspace(useGlobalqueryArea?"X":" ");
                // The table name is the functional area identifier, because catalog processing
                // builds each table from the catalog entry's getClas value.
                input.setFuncarea(table.getTableName());
                try
                {
                	com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Fieldlist_Output output = sapq.rsaq_Remote_Funcarea_Fieldlist(input);
                    
                	serverRTCounters.incrementCounter();
                    processRsaqRemoteFuncareaFieldlistOutput(output,table);
                }
                catch (ApplicationFaultException ex)
                {
                    BIResourceException rex =new BIResourceException(connectionInfo.getLocale(),
                            "sdk.dac.connector.sapq_2000", ex);
                    loggingLoc.throwing("assertColumnsLoaded(TableObject)", rex);
                    throw rex;
                }
                catch (SystemFaultException ex)
                {
                    BIResourceException rex =new BIResourceException(connectionInfo.getLocale(),
                            "sdk.dac.connector.sapq_2000", ex);
                    loggingLoc.throwing("assertColumnsLoaded(TableObject)", rex);
                    throw rex;
                }
            }
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertTableColumnAssocLoaded(GenericSchemaObject)
     */
    public void assertTableColumnAssocLoaded(GenericSchemaObject obj)
            throws BIResourceException
    {
        final String method = "assertTableColumnAssocLoaded(GenericSchemaObject)";
        loggingLoc.entering(method);
        try
        {
            // Only table objects have column associations; null or any other schema object is
            // rejected with sdk.dac.connector_2018.
            if (obj != null && obj instanceof TableObject)
            {
                assertColumnsLoaded((TableObject) obj);
            } else
            {
                throw new BIResourceException(this.connectionInfo.getLocale(),
                                              "sdk.dac.connector_2018",
                                              new Object[] { obj });
            }
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertCatalogSchemaAssocLoaded(GenericSchemaObject)
     */
    public void assertCatalogSchemaAssocLoaded(GenericSchemaObject obj)
            throws BIResourceException
    {
        final String method = "assertCatalogSchemaAssocLoaded(GenericSchemaObject)";
        loggingLoc.entering(method);
        try
        {
            // The argument is not examined: with a single catalog and schema, loading the schemas
            // covers every catalog-schema association.
            assertSchemasLoaded();
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertSchemaTableAssocLoaded(GenericSchemaObject)
     */
    public void assertSchemaTableAssocLoaded(GenericSchemaObject obj)
            throws BIResourceException
    {
        final String method = "assertSchemaTableAssocLoaded(GenericSchemaObject)";
        loggingLoc.entering(method);
        try
        {
            // The argument is not examined; loading all tables covers the association of the
            // single schema with its tables.
            assertTablesLoaded();
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#assertFindTable(String, String,
     *      String, TableType[])
     */
    public List assertFindTable(String catalog, String schemaPattern,
                                String tableNamePattern, TableType[] type)
            throws BIResourceException
    {
        final String method = "assertFindTable(String, String, String, TableType[])";
        loggingLoc.entering(method);
        try
        {
            assertTablesLoaded();

            // A null catalog or schema argument means no restriction; a value that fails to match
            // the fixed name returns an empty list before any table is examined.
            if ((catalog != null) && !patternMatches(catalog, DUMMY_CATALOG))
            {
                return Collections.EMPTY_LIST;
            }

            if ((schemaPattern != null) && !patternMatches(schemaPattern, DUMMY_SCHEMA))
            {
                return Collections.EMPTY_LIST;
            }

            // The table-name pattern is passed unchanged to the same matcher class that
            // patternMatches uses for the catalog and schema.
            BIStringMatcher m = new BISqlSchemaNameMatcher(tableNamePattern, false);

            Set typeSet = null;
            List resultList = null;
            TableObject t = null;

            // A null type array disables type filtering. An empty array yields an empty set that
            // no table type is in, so the result is an empty list.
            if (type != null)
            {
                typeSet = new HashSet();
                for (int i = 0; i < type.length; i++)
                {
                    typeSet.add(type[i]);
                }
            }

            resultList = new ArrayList();
            boolean found = false;
            for (Iterator i = this.metaStore.getTable().entrySet().iterator(); i
                    .hasNext();)
            {
                t = (TableObject) ((Map.Entry) i.next()).getValue();
                // Tables are first filtered by type and then matched by name against the pattern.
                if (t != null
                        && (typeSet == null || typeSet != null
                                && typeSet.contains(t.getType())))
                {
                    if (m.match(t.getTableName()))
                    {
                        resultList.add(t);
                        found = true;
                    }
                }
            }
            
            // With no hits the shared immutable Collections.EMPTY_LIST is returned, otherwise a
            // new ArrayList; callers must not try to add to the empty result.
            return found ? resultList : Collections.EMPTY_LIST;
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * @see RelationalPersistenceMetaData#getMetaStore()
     */
    public MetaStore getMetaStore()
    {
        final String method = "getMetaStore()";
        loggingLoc.entering(method);
        try
        {
            // Returns the same MetaStore instance the assert methods fill, so callers see later
            // loads and share its state.
            return this.metaStore;
        } finally
        {
            loggingLoc.exiting();
        }
    }

    /**
     * Utility method to check a pattern against a string.
     * 
     * @see BISqlSchemaNameMatcher
     * @param pattern
     * @param match
     * @return boolean - the match result
     */
    private boolean patternMatches(String pattern, String match)
    {
        final String method = "patternMatches(String, String)";

        // A new matcher is built per call: the first argument is the pattern and the second the
        // fixed name tested against it.
        BISqlSchemaNameMatcher nameMatcher = new BISqlSchemaNameMatcher(pattern, false);
        BIStringMatcher matcher = (BIStringMatcher) nameMatcher;
        
        return matcher.match(match);
    }
    

    /**
     * Method processRsaqRemoteFuncareaFieldlistOutput
     * 
     * @param output
     * @param table
     */
    private void processRsaqRemoteFuncareaFieldlistOutput(
                                                          Rsaq_Remote_Funcarea_Fieldlist_Output output,TableObject table) throws BIResourceException
    {
        final String method = "processRsaqRemoteFuncareaFieldlistOutput(Rsaq_Remote_Funcarea_Fieldlist_Output, TableObject)";
      
        if (output == null)
            return;

        // Every field of the field list becomes a column of the given table, stored as
        // display-only under the COLUMN_DISPLAY_TAG.
        for(Iterator iterfl = output.getFieldlist().iterator(); iterfl.hasNext();)
        {
        	RsaqrflistType rsaqrfList = (RsaqrflistType)iterfl.next();
        	 ColumnObject column = new ColumnObject(table, rsaqrfList.getName());
             // Display-only is provisional; the selection-field loop below clears it for any field
             // that also appears as a selection field.
             column.setDisplayOnly(true);
             column.setSelectOnly(false);
             
             try
             {
                 // Oleng is used for both octet length and column size, so an Oleng of "10" gives
                 // 10 for both. A non-numeric Oleng or Decimals raises sapq_2000; columns added
                 // for earlier fields stay in the store, so the next assertColumnsLoaded for this
                 // table finds it non-empty and does not call the server again.
                 column.setCharOctetLength(Integer.parseInt(rsaqrfList.getOleng()));
                 column.setColumnSize(Integer.parseInt(rsaqrfList.getOleng()));
                 column.setDataType((short) BISqlAbapType
                         .getSqlTypeFromAbap(rsaqrfList.getType()));
                 column.setDecimalDigits(Integer
                         .parseInt(rsaqrfList.getDecimals()));
                 column.setNumPrecRadix(10);
                 // Every field-list column is declared non-nullable; columns created only from
                 // selection fields get no nullable setting here.
                 column.setNullable(DatabaseMetaData.columnNoNulls);
                 column.setTypeName(BISqlAbapType
                         .getSQLTypeNameFromAbap(rsaqrfList.getType()));
             }
             catch (NumberFormatException ex)
             {
                 BIResourceException rex =new BIResourceException(connectionInfo.getLocale(),
                         "sdk.dac.connector.sapq_2000", ex);
                 loggingLoc.throwing("processRsaqRemoteFuncareaFieldlistOutput(Rsaq_Remote_Funcarea_Fieldlist_Output, TableObject)", rex);
                 throw rex;
             }
             // The column is stored first and then tagged, since the tag is attached to the column
             // object already in the store.
             this.metaStore.addColumn(column);
             this.metaStore.putTaggedValue(column,
                     BIRelationalMetaDataConstants.COLUMN_DISPLAY_TAG
                             .toString(),
                     BIRelationalMetaDataConstants.DISPLAY_ONLY.toString());
        }

        // group entries are read but not used
        for(Iterator itergl = output.getGroup_List().iterator(); itergl.hasNext();)
        {
        	RsaqrglistType rsaqrg = (RsaqrglistType)itergl.next();
        }

        // Selection fields run after the field list so that containsColumn can find a display
        // column with the same field name.
        for(Iterator itersl = output.getSel_Fields().iterator(); itersl.hasNext();)
        {
        	RsaqspnameType rsaqrf = (RsaqspnameType)itersl.next();
        	
        	// This column object is built only to look up an existing column; the stored one is
        	// fetched from the column map by its toString key and then changed in place.
        	ColumnObject column = new ColumnObject(table, rsaqrf.getFname());
            if (this.metaStore.containsColumn(column))
            {
                // the column is also selectable, so it is no longer display only
                ColumnObject cTemp = (ColumnObject) this.metaStore.getColumn()
                        .get(column.toString());
                // The column is now both displayable and selectable; selectOnly stays false as set
                // in the field-list loop.
                cTemp.setDisplayOnly(false);
                // drop the DISPLAY_ONLY display tag
                this.metaStore.getTaggedValues(cTemp)
                        .remove(BIRelationalMetaDataConstants.COLUMN_DISPLAY_TAG
                                .toString());
            }
            else
            {
                // Selection fields without a field name fall back to the selection name, so a
                // parameter with an empty Fname still gets a named column.
                column = new ColumnObject(table, (rsaqrf.getFname().length()>0)? rsaqrf.getFname():rsaqrf.getSpname());
                // This Length parse is outside any try block, so a non-numeric length reaches the
                // caller as a NumberFormatException, not as a BIResourceException.
                column.setCharOctetLength(Integer
                        .parseInt(rsaqrf.getLength()));
                column.setColumnSize(Integer.parseInt(rsaqrf.getLength()));
                column.setDataType((short) BISqlAbapType
                        .getSqlTypeFromAbap(rsaqrf.getType()));
                // Selection-only columns always report zero decimal digits, whatever their ABAP
                // type.
                column.setDecimalDigits(0);
                column.setDescription(rsaqrf.getFtext());
                column.setDisplayOnly(false);
                column.setSelectOnly(true);
                column.setNumPrecRadix(10);
                column.setTypeName(BISqlAbapType
                        .getSQLTypeNameFromAbap(rsaqrf.getType()));
                this.metaStore.addColumn(column);
                this.metaStore.putTaggedValue(column,
                        BIRelationalMetaDataConstants.COLUMN_DISPLAY_TAG
                                .toString(),
                        BIRelationalMetaDataConstants.SELECT_ONLY.toString());

                // Kind P tags the column for single-value selection and kind S for select-option
                // selection; the comparison is exact and case-sensitive.
                if (PARAMETER.equals(rsaqrf.getKind()))
                {
                    this.metaStore.putTaggedValue(column,
                            BIRelationalMetaDataConstants.COLUMN_SELECTION_TAG
                                    .toString(),
                            BIRelationalMetaDataConstants.SINGLE_VALUE_SELECTION
                                    .toString());
                } else if (SELECT_OPTION.equals(rsaqrf.getKind()))
                    this.metaStore.putTaggedValue(column,
                            BIRelationalMetaDataConstants.COLUMN_SELECTION_TAG
                                    .toString(),
                            BIRelationalMetaDataConstants.SELECT_OPTION_SELECTION
                                    .toString());
            }
        	
        }

       

    }

    /**
     * Method processRsaqRemoteFuncareaCatalogOutput
     * 
     * @param output
     */
    private void processRsaqRemoteFuncareaCatalogOutput(
            Rsaq_Remote_Funcarea_Catalog_Output output)
    {
        final String method = "processRsaqRemoteFuncareaCatalogOutput(Rsaq_Remote_Funcarea_Catalog_Output)";
       
        if (output == null)
            return;

       
        // One schema object is the parent of every table. assertTablesLoaded has already added the
        // schema, so containsSchema normally finds it; the check covers a store without it.
        SchemaObject schema = new SchemaObject(DUMMY_CATALOG, DUMMY_SCHEMA);

        for(Iterator itercl =output.getFuncareacatalog().iterator(); itercl.hasNext();)
        {
        	RsaqrfcatType rsaqrf = (RsaqrfcatType)itercl.next();
        	  // Each catalog entry becomes a table of type TABLE named by its getClas value, which
        	  // assertColumnsLoaded later sends as the functional area.
        	  TableObject table = new TableObject(schema, rsaqrf
                      .getClas(), TableType.TABLE);
              if (!this.metaStore.containsSchema(schema))
              {
                  this.metaStore.addSchema(schema);
              }
              this.metaStore.addTable(table);
        }

    }

   
}
