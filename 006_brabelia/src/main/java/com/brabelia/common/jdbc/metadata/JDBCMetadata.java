package com.brabelia.common.jdbc.metadata;

import com.brabelia.api.core.message.DefaultMessage;
import com.brabelia.api.core.message.DefaultProgressMonitor;
import com.brabelia.api.core.message.MessageList;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.proxy.ProxyFactory;
import com.brabelia.common.util.ArgCheck;
import com.brabelia.common.util.Assertion;
import com.brabelia.common.util.HashCodeUtil;
import com.brabelia.common.util.StringUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JDBCMetadata {

    // ===========================================================================================================================
    // Static Variables and Methods

    private static final String DEFAULT_CATALOG_TERM = "catalog"; //$NON-NLS-1$
    private static final String DEFAULT_SCHEMA_TERM = "schema"; //$NON-NLS-1$
    private static final String DEFAULT_MATCH_PATTERN = null;

    // ===========================================================================================================================
    // Instance Variables

    private Connection connection; // reference
    private DatabaseMetaData metadata; // cache
    private List catalogNames; // deferred load
    private List schemaNames; // deferred load
    private List selectedCatalogNames;
    private List selectedSchemaNames;
    private String catalogSeparator; // deferred load
    private String catalogTerm; // deferred load
    private String schemaTerm; // deferred load
    private Boolean catalogAtStart; // cache
    private List supportedTableTypes; // deferred load
    private List selectedTableTypes;
    private String[] selectedTableTypesArray;
    private boolean includeTables;
    private boolean includePrimaryKeys;
    private boolean includeForeignKeys;
    private boolean includeProcedures;
    private boolean includeIndexes;
    private boolean includeTableCardinality;
    private boolean includeViewCardinality;
    private boolean includeVersionColumns;
    private boolean skipTableContents;
    private boolean approximateIndexes;
    private boolean uniqueIndexes;
    private boolean loaded;
    private boolean sortCatalogs;
    private boolean sortSchemas;

    // Flag used to force the linkage to unavailable referenced tables when processing foreign keys
    private boolean inclUnresolvableForeignKeyRefs;

    // Flag used to force the linkage to unavailable referenced tables when processing primary keys
    private boolean inclUnresolvablePrimaryKeyRefs;

    private List tables;
    private List selectedTables;
    private List importingTables;
    private List fullyLoadedTables;
    private List procedures;
    private List primaryKeys;
    private List foreignKeys;
    private List uniqueKeys;
    private List indexes;
    private Map tablesByFullName;

    // The overrides is a map of methodName to replacement methodName
    private Map overrides;

    private JDBCMetadataQueries queries;

    // ===========================================================================================================================
    // Constructors

    public JDBCMetadata() {
        // All collections exist before resetDefaults runs. The selections it sets are empty
        // because no connection has been set yet.
        super();
        tables = new LinkedList();
        procedures = new LinkedList();
        primaryKeys = new LinkedList();
        foreignKeys = new LinkedList();
        uniqueKeys = new LinkedList();
        indexes = new LinkedList();
        tablesByFullName = new HashMap();
        overrides = new HashMap();
        queries = new JDBCMetadataQueries();
        selectedTables = new LinkedList();
        importingTables = new LinkedList();
        fullyLoadedTables = new LinkedList();
        resetDefaults();
    }

    // ===========================================================================================================================
    // Methods

    // ---------------------------------------------------------------------------------------------------------------------------
    // Connection Handling
    // ---------------------------------------------------------------------------------------------------------------------------

    /**
     * Set the JDBC connection to the database that contains the metadata to be loaded. This method clears any overrides registered
     * with the {@link JDBCMetadataInvocationHandler metadata invocation handler}.
     * 
     * @param con the database connection; may not be null
     */
    public void setConnection( Connection con ) {
        setConnection(con, null);
    }

    /**
     * Set the JDBC connection to the database that contains the metadata to be loaded. If no overrides are supplied, any
     * overrides previously registered with the {@link JDBCMetadataInvocationHandler metadata invocation handler} are cleared.
     * 
     * @param con the database connection; may not be null
     * @param overrides the map of methodNames and the overriding method names; may be null if no overrides are to be used
     */
    public void setConnection( Connection con,
                               Map overrides ) {
        ArgCheck.isNotNull(con, "The Connection reference may not be null"); //$NON-NLS-1$

        // Setting a connection marks metadata as not loaded, but loaded results stay until
        // clearResults or loadMetadata runs.
        this.connection = con;
        this.loaded = false;
        this.metadata = null;
        this.catalogNames = null;
        this.schemaNames = null;
        this.catalogSeparator = null;
        this.catalogTerm = null;
        this.schemaTerm = null;
        this.catalogAtStart = null;
        this.supportedTableTypes = null;

        // A supplied map is kept by reference, not copied, and its entries are registered. On this
        // path, overrides registered earlier on queries are not cleared.
        if (overrides == null) {
            // Clear the overrides ...
            this.overrides.clear();
            this.queries.unregisterAllOverrides();
        } else {
            this.overrides = overrides;
        }

        // Register the overrides ...
        Iterator iter = this.overrides.keySet().iterator();
        // Entries with a null key or value are skipped. A name for which registerOverride throws
        // NoSuchMethodException is dropped without a message.
        while (iter.hasNext()) {
            String key = (String)iter.next();
            if (key != null) {
                String value = (String)this.overrides.get(key);
                if (value != null) {
                    try {
                        this.queries.registerOverride(key, value);
                    } catch (NoSuchMethodException e) {
                        // ignored
                    }
                }
            }
        }

        // Handle the type of driver in use ...
        if (con.getClass().getName().startsWith("redbrick.jdbc")) { //$NON-NLS-1$
            // The driver is recognized by the prefix of the connection's class name. RED_BRICK
            // makes the loaders trim names read from result sets.
            this.driverType = RED_BRICK;
        }
    }

    private int driverType = ANY_DRIVER;
    private static final int ANY_DRIVER = 0;
    private static final int RED_BRICK = 100;

    /**
     * Reset to the default values. This has no affect on any already-loaded metadata queries, but changes the instance fields.
     */
    public void resetDefaults() {
        // When this runs from the constructor there is no connection yet. getUsername returns
        // null, so both defaults are empty and the database is not touched. Schemas are set after
        // catalogs because a non-empty catalog selection clears the schemas. The
        // unresolvable-reference flags and skipTableContents are not reset here.
        setSelectedCatalogNames(getDefaultCatalogNames());
        setSelectedSchemaNames(getDefaultSchemaNames());
        setSelectedTableTypes(null);

        this.includeTables = Default.INCLUDE_TABLES;
        this.includePrimaryKeys = Default.INCLUDE_PRIMARY_KEYS;
        this.includeForeignKeys = Default.INCLUDE_FOREIGN_KEYS;
        this.includeProcedures = Default.INCLUDE_PROCEDURES;
        this.includeIndexes = Default.INCLUDE_INDEXES;
        this.includeTableCardinality = Default.INCLUDE_TABLE_CARDINALITY;
        this.includeViewCardinality = Default.INCLUDE_VIEW_CARDINALITY;
        this.includeVersionColumns = Default.INCLUDE_VERSION_COLUMNS;
        this.approximateIndexes = Default.APPROXIMATE_INDEXES;
        this.uniqueIndexes = Default.UNIQUE_INDEXES;
        this.sortCatalogs = Default.SORT_CATALOGS;
        this.sortSchemas = Default.SORT_SCHEMAS;
    }

    /**
     * Clears any results and cached information. This is called by the {@link #loadMetadata(MessageList, DefaultProgressMonitor)}
     * method, prior to the loading of any metadata.
     */
    public void clearResults() {
        // This also empties the overrides map, which is the caller's own map when one was passed
        // to setConnection. Registrations already made on queries are not touched here.
        tables.clear();
        procedures.clear();
        primaryKeys.clear();
        foreignKeys.clear();
        uniqueKeys.clear();
        indexes.clear();
        tablesByFullName.clear();
        overrides.clear();

        // Only table import tracking is reset; the selected catalogs, schemas and table types are
        // kept.
        selectedTables.clear();
        importingTables.clear();
        fullyLoadedTables.clear();
        this.loaded = false;
    }

    // ---------------------------------------------------------------------------------------------------------------------------
    // Accessor and controller methods
    // ---------------------------------------------------------------------------------------------------------------------------

    public boolean isSortCatalogs() {
        return sortCatalogs;
    }

    public boolean isSortSchemas() {
        return sortSchemas;
    }

    public void setSortCatalogs( boolean sort ) {
        this.sortCatalogs = sort;
        // Clearing the cache makes the next getCatalogNames query the database again, which also
        // resets the selected catalogs to the defaults.
        this.catalogNames = null; // force sorting
    }

    public void setSortSchemas( boolean sort ) {
        this.sortSchemas = sort;
        // Clearing the cache makes the next getSchemaNames query the database again, which also
        // resets the selected schemas to the defaults.
        this.schemaNames = null; // force sorting
    }

    /**
     * Get the term used by the database for "catalog". If the database does not supply a term, a default term is returned.
     * 
     * @return the term actually used by the database for "catalog".
     * @throws IllegalStateException if the connection has not been {@link #setConnection(Connection) set}.
     * @see DatabaseMetaData#getCatalogTerm()
     */
    public String getCatalogTerm() {
        checkConnection();
        // The term is cached after the first call. An SQLException, or a null or blank term, falls
        // back to "catalog", and that fallback is cached too, so the database is not asked again.
        if (catalogTerm == null) {
            try {
                logMethod("getCatalogTerm", new Object[] {}); //$NON-NLS-1$
                catalogTerm = getMetadata().getCatalogTerm();
            } catch (SQLException e) {
                catalogTerm = DEFAULT_CATALOG_TERM;
            }
            if (catalogTerm == null || catalogTerm.trim().length() == 0) catalogTerm = DEFAULT_CATALOG_TERM;
        }
        return catalogTerm;
    }

    /**
     * Get the term used by the database for "schema". If the database does not supply a term, a default term is returned.
     * 
     * @return the term actually used by the database for "schema".
     * @throws IllegalStateException if the connection has not been {@link #setConnection(Connection) set}.
     * @see DatabaseMetaData#getSchemaTerm()
     */
    public String getSchemaTerm() {
        checkConnection();
        // The term is cached after the first call. An SQLException, or a null or blank term, falls
        // back to "schema", and that fallback is cached as well.
        if (schemaTerm == null) {
            try {
                logMethod("getSchemaTerm", new Object[] {}); //$NON-NLS-1$
                schemaTerm = getMetadata().getSchemaTerm();
            } catch (SQLException e) {
                schemaTerm = DEFAULT_SCHEMA_TERM;
            }
            if (schemaTerm == null || schemaTerm.trim().length() == 0) schemaTerm = DEFAULT_SCHEMA_TERM;
        }
        return schemaTerm;
    }

    /**
     * Get the list of catalog names. This method must be called after the connection has been {@link #setConnection(Connection)
     * set}.
     * 
     * @return the list of catalog names.
     * @throws SQLException
     * @see DatabaseMetaData#getCatalogs()
     */
    public List getCatalogNames() throws SQLException {
        checkConnection();
        checkConnectionState();
        if (catalogNames == null) {
            // The list is assigned before it is filled. The reentrant call through
            // getDefaultCatalogNames below then sees a non-null cache and returns it instead of
            // querying again. If none of the three catalog capabilities is reported, the cache
            // stays empty and the database is not asked again until setSortCatalogs clears it.
            catalogNames = new LinkedList();
            logMethod("supportsCatalogsInTableDefinitions", new Object[] {}); //$NON-NLS-1$
            boolean catalogsInTableDefns = getMetadata().supportsCatalogsInTableDefinitions();
            logMethod("supportsCatalogsInIndexDefinitions", new Object[] {}); //$NON-NLS-1$
            boolean catalogsInIndexDefns = getMetadata().supportsCatalogsInIndexDefinitions();
            logMethod("supportsCatalogsInProcedureCalls", new Object[] {}); //$NON-NLS-1$
            boolean catalogsInProcCalls = getMetadata().supportsCatalogsInProcedureCalls();
            if (catalogsInTableDefns || catalogsInIndexDefns || catalogsInProcCalls) {
                logMethod("getCatalogs", new Object[] {}); //$NON-NLS-1$
                ResultSet rs = getMetadata().getCatalogs();
                try {
                    while (rs.next()) {
                        String name = rs.getString(1);
                        // Blank names and duplicates are skipped. The order follows the driver unless
                        // sortCatalogs is set.
                        if (name.trim().length() != 0 && !catalogNames.contains(name)) {
                            catalogNames.add(name);
                        }
                    }
                } finally {
                    rs.close();
                }
                // Loading the separator here caches it for getTableRowCount. After loading, the
                // selection is replaced by the defaults: catalogs whose name equals the user name,
                // ignoring case. A non-empty default also clears the selected schemas, through
                // setSelectedCatalogNames.
                getCatalogSeparator(); // load the catalog separator

                // Sort the catalog names
                if (sortCatalogs) Collections.sort(catalogNames, String.CASE_INSENSITIVE_ORDER);

                // Reset the selected catalog names to the default ...
                setSelectedCatalogNames(getDefaultCatalogNames());
            } else {
                LogManager.logDetail("JDBC", "Catalogs not supported in Table definitions, Index definitions, or Procedure calls"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return catalogNames;
    }

    protected String getCatalogSeparator() {
        // Errors and blank values both fall back to Default.CATALOG_SEPARATOR, which is ".", and
        // the result is cached. No connection check is made here.
        if (catalogSeparator == null) {
            try {
                logMethod("getCatalogSeparator", new Object[] {}); //$NON-NLS-1$
                catalogSeparator = getMetadata().getCatalogSeparator();
            } catch (SQLException e) {
                if (catalogSeparator == null || catalogSeparator.trim().length() == 0) catalogSeparator = Default.CATALOG_SEPARATOR;
            } finally {
                if (catalogSeparator == null || catalogSeparator.trim().length() == 0) catalogSeparator = Default.CATALOG_SEPARATOR;
            }
        }
        return catalogSeparator;
    }

    /**
     * Get the list of schema names. This method must be called after the connection has been {@link #setConnection(Connection)
     * set}.
     * 
     * @return the list of schema names.
     * @throws SQLException
     * @see DatabaseMetaData#getSchemas()
     */
    public List getSchemaNames() throws SQLException {
        checkConnection();
        checkConnectionState();
        if (schemaNames == null) {
            // The list is assigned before filling for the same reentrancy reason as in
            // getCatalogNames. Loading schemas replaces the selected schemas with the defaults but
            // leaves the selected catalogs as they are.
            schemaNames = new LinkedList();
            logMethod("supportsSchemasInTableDefinitions", new Object[] {}); //$NON-NLS-1$
            boolean schemasInTableDefns = getMetadata().supportsSchemasInTableDefinitions();
            logMethod("supportsSchemasInIndexDefinitions", new Object[] {}); //$NON-NLS-1$
            boolean schemasInIndexDefns = getMetadata().supportsSchemasInIndexDefinitions();
            logMethod("supportsSchemasInProcedureCalls", new Object[] {}); //$NON-NLS-1$
            boolean schemasInProcCalls = getMetadata().supportsSchemasInProcedureCalls();
            if (schemasInTableDefns || schemasInIndexDefns || schemasInProcCalls) {
                logMethod("getSchemas", new Object[] {}); //$NON-NLS-1$
                ResultSet rs = getMetadata().getSchemas();
                while (rs.next()) {
                    String name = rs.getString(1);
                    if (name.trim().length() != 0 && !schemaNames.contains(name)) {
                        schemaNames.add(name);
                    }
                }
                rs.close();

                // Sort the schema names
                if (sortSchemas) Collections.sort(schemaNames, String.CASE_INSENSITIVE_ORDER);

                // Reset the selected schema names to the default ...
                setSelectedSchemaNames(getDefaultSchemaNames());
            } else {
                LogManager.logDetail("JDBC", "Schemas not supported in Table definitions, Index definitions, or Procedure calls"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return schemaNames;
    }

    /**
     * Set the selected catalogs. Note that setting the selected catalogs clears the selected schemas.
     * 
     * @param selectedNames the subset of catalog names that will be imported.
     * @see #getDefaultCatalogNames()
     * @see #getDefaultSchemaNames()
     */
    public void setSelectedCatalogNames( List selectedNames ) {
        // Null and empty both become the shared Collections.EMPTY_LIST, which cannot be modified.
        // A non-empty list is kept by reference and clears the selected schemas, so schemas must
        // be set after catalogs.
        if (selectedNames == null || selectedNames.isEmpty()) {
            selectedCatalogNames = Collections.EMPTY_LIST; // unmodifiable
        } else {
            selectedCatalogNames = selectedNames;
            setSelectedSchemaNames(null); // clear the selected schemas
        }
    }

    /**
     * Get the selected catalogs. This will be the list as last set, or if not set, the {@link #getDefaultCatalogNames() default
     * catalogs}.
     * 
     * @return the subset of catalog names that will be imported.
     * @see #getDefaultCatalogNames()
     * @see #getDefaultSchemaNames()
     */
    public List getSelectedCatalogNames() {
        return selectedCatalogNames;
    }

    /**
     * Return the list of catalog names that match the current user name, ignoring case. If there are no such catalog names, then
     * an empty list is returned.
     * 
     * @return the list of catalogs that should be selected by default.
     * @see #getSelectedCatalogNames()
     * @see #getSelectedSchemaNames()
     */
    public List getDefaultCatalogNames() {
        // An SQLException while loading names gives an empty list. An unset connection also gives
        // an empty list, because getUsername returns null.
        List result = new ArrayList();
        try {
            String username = getUsername();
            if (username != null) {
                Iterator iter = getCatalogNames().iterator();
                while (iter.hasNext()) {
                    String name = (String)iter.next();
                    if (username.equalsIgnoreCase(name)) result.add(name);
                }
            }
        } catch (SQLException err) {
            // ignore - we just won't have any ...
        }
        return result;

    }

    /**
     * Return the list of schema names that match the current user name, ignoring case. If there are no such schema names, then an
     * empty list is returned.
     * 
     * @return the list of schemas that should be selected by default.
     * @see #getSelectedCatalogNames()
     * @see #getSelectedSchemaNames()
     */
    public List getDefaultSchemaNames() {
        List result = new ArrayList();
        try {
            String username = getUsername();
            if (username != null) {
                Iterator iter = getSchemaNames().iterator();
                while (iter.hasNext()) {
                    String name = (String)iter.next();
                    if (username.equalsIgnoreCase(name)) result.add(name);
                }
            }
        } catch (SQLException err) {
            // ignore - we just won't have any ...
        }
        return result;
    }

    /**
     * Get the username used by the current connection.
     * 
     * @return the username, or null if the username could not be found
     */
    protected String getUsername() {
        String result = null;
        if (connection != null) {
            try {
                // This uses the connection's own DatabaseMetaData rather than getMetadata, so
                // registered overrides do not apply here.
                result = this.connection.getMetaData().getUserName();
            } catch (SQLException err) {
                // ignore - this isn't required
            }
        }
        return result;
    }

    /**
     * Set the selected schemas.
     * 
     * @param selectedNames the subset of schema names that will be imported.
     * @see #getDefaultCatalogNames()
     * @see #getDefaultSchemaNames()
     */
    public void setSelectedSchemaNames( List selectedNames ) {
        // Null and empty both become the shared Collections.EMPTY_LIST, which cannot be modified.
        // A non-empty list is kept by reference.
        if (selectedNames == null || selectedNames.isEmpty()) {
            selectedSchemaNames = Collections.EMPTY_LIST; // unmodifiable
        } else {
            selectedSchemaNames = selectedNames;
        }
    }

    /**
     * Get the selected schemas. This will be the list as last set, or if not set, the {@link #getDefaultSchemaNames() default
     * schemas}.
     * 
     * @return the subset of schema names that will be imported.
     * @see #getDefaultCatalogNames()
     * @see #getDefaultSchemaNames()
     */
    public List getSelectedSchemaNames() {
        return selectedSchemaNames;
    }

    /**
     * Get whether the database is cataloged at the start. This method must be called after the connection has been
     * {@link #setConnection(Connection) set}.
     * 
     * @return true if the catalogs are the first entry in the full identifier of the entities, or false otherwise.
     * @throws SQLException
     * @see DatabaseMetaData#isCatalogAtStart()
     */
    public boolean isCatalogAtStart() throws SQLException {
        checkConnection();
        checkConnectionState();
        // The Boolean is cached after the first query, but the connection checks above still run
        // on every call.
        if (catalogAtStart == null) {
            logMethod("isCatalogAtStart", new Object[] {}); //$NON-NLS-1$
            boolean atStart = getMetadata().isCatalogAtStart();
            catalogAtStart = new Boolean(atStart);
        }
        return catalogAtStart.booleanValue();
    }

    /**
     * Get the list of table types. This method must be called after the connection has been {@link #setConnection(Connection)
     * set}.
     * 
     * @return the list of table types.
     * @throws SQLException
     * @see DatabaseMetaData#getTableTypes()
     */
    public List getSupportedTableTypes() throws SQLException {
        checkConnection();
        checkConnectionState();
        if (supportedTableTypes == null) {
            supportedTableTypes = new LinkedList();
            logMethod("getTableTypes", new Object[] {}); //$NON-NLS-1$
            ResultSet rs = getMetadata().getTableTypes();
            while (rs.next()) {
                String type = rs.getString(1);
                // Blank types are skipped, and the rest are stored trimmed.
                if (type.trim().length() != 0 && !supportedTableTypes.contains(type)) {
                    supportedTableTypes.add(type.trim());
                }
            }
            rs.close();
        }
        return supportedTableTypes;
    }

    /**
     * Set the selected table types.
     * 
     * @param selectedTypes the subset of table types that will be imported.
     * @see #getSupportedTableTypes()
     */
    public void setSelectedTableTypes( List selectedTypes ) {
        // The list is copied into selectedTableTypesArray, and that array is what getTables
        // receives. Later changes to the list are not seen by getTables until this method is
        // called again.
        this.selectedTableTypes = selectedTypes;
        if (this.selectedTableTypes != null) {
            this.selectedTableTypesArray = new String[this.selectedTableTypes.size()];
            for (int i = 0; i != this.selectedTableTypes.size(); ++i) {
                this.selectedTableTypesArray[i] = (String)this.selectedTableTypes.get(i);
            }
        } else {
            this.selectedTableTypesArray = null;
        }
    }

    /**
     * Get the selected table types. This will be the list as last set, or null if not set.
     * 
     * @return the subset of table types that will be imported.
     * @see #getSupportedTableTypes()
     */
    public List getSelectedTableTypes() {
        return selectedTableTypes;
    }

    /**
     * Determine whether foreign keys should be included when loading the database metadata.
     * 
     * @return true if foreign keys should be included, or false otherwise. The default value is
     *         {@link Default#INCLUDE_FOREIGN_KEYS}.
     */
    public boolean includeForeignKeys() {
        return this.includeForeignKeys;
    }

    /**
     * Set whether foreign keys should be included when loading the database metadata.
     * 
     * @param include true if foreign keys should be included, or false otherwise.
     */
    public void setIncludeForeignKeys( boolean include ) {
        this.includeForeignKeys = include;
    }

    /**
     * Determine whether primary keys should be included when loading the database metadata.
     * 
     * @return true if primary keys should be included, or false otherwise. The default value is
     *         {@link Default#INCLUDE_PRIMARY_KEYS}.
     */
    public boolean includePrimaryKeys() {
        return this.includePrimaryKeys;
    }

    /**
     * Set whether primary keys should be included when loading the database metadata.
     * 
     * @param include true if primary keys should be included, or false otherwise.
     */
    public void setIncludePrimaryKeys( boolean include ) {
        this.includePrimaryKeys = include;
    }

    /**
     * Determine whether stored procedures should be included when loading the database metadata.
     * 
     * @return true if store procedures should be included, or false otherwise. The default value is
     *         {@link Default#INCLUDE_PROCEDURES}.
     */
    public boolean includeProcedures() {
        return this.includeProcedures;
    }

    /**
     * Set whether stored procedures should be included when loading the database metadata.
     * 
     * @param include true if stored procedures should be included, or false otherwise.
     */
    public void setIncludeProcedures( boolean include ) {
        this.includeProcedures = include;
    }

    /**
     * Determine whether table should be included when loading the database metadata.
     * 
     * @return true if tables should be included, or false otherwise. The default value is {@link Default#INCLUDE_TABLES}.
     */
    public boolean includeTables() {
        return this.includeTables;
    }

    /**
     * Set whether table should be included when loading the database metadata. Unsetting this property also clears the
     * {@link #setSelectedTableTypes(List) selected table types}; setting this property does not change the selected table types.
     * 
     * @param include true if tables should be included, or false otherwise.
     */
    public void setIncludeTables( boolean include ) {
        this.includeTables = include;
        if (!include) this.setSelectedTableTypes(null);
    }

    /**
     * Determine whether indexes should be included when loading the database metadata.
     * 
     * @return true if indexes should be included, or false otherwise. The default value is {@link Default#INCLUDE_INDEXES}.
     */
    public boolean includeIndexes() {
        return this.includeIndexes;
    }

    /**
     * Set whether indexes should be included when loading the database metadata.
     * 
     * @param include true if indexes should be included, or false otherwise.
     */
    public void setIncludeIndexes( boolean include ) {
        this.includeIndexes = include;
    }

    /**
     * Determine whether indexes should be computed using approximations when loading the database metadata.
     * 
     * @return true if indexes should be approximated, or false otherwise. The default value is
     *         {@link Default#APPROXIMATE_INDEXES}.
     */
    public boolean getApproximateIndexes() {
        return this.approximateIndexes;
    }

    /**
     * Set whether indexes should be approximated when loading the database metadata.
     * 
     * @param approximate true if indexes should be approximate, or false if they should be accurate.
     */
    public void setApproximateIndexes( boolean approximate ) {
        this.approximateIndexes = approximate;
    }

    /**
     * Determine whether indexes should be restricted to unique index when loading the database metadata.
     * 
     * @return true if indexes should be restricted to unique ones only, or false if all indexes should be included
     */
    public boolean getUniqueIndexes() {
        return this.uniqueIndexes;
    }

    /**
     * Set whether indexes should be restricted to unique index when loading the database metadata.
     * 
     * @param uniqueOnly true if indexes should be restricted to unique ones only, or false if all indexes should be included
     */
    public void setUniqueIndexes( boolean uniqueOnly ) {
        this.uniqueIndexes = uniqueOnly;
    }

    /**
     * Determine whether table cardinality (row counts) should be included when loading the database metadata.
     * 
     * @return true if table cardinality should be included, or false otherwise. The default value is
     *         {@link Default#INCLUDE_TABLE_CARDINALITY}.
     */
    public boolean includeTableCardinality() {
        return this.includeTableCardinality;
    }

    /**
     * Set whether table cardinality (row counts) should be included when loading the database metadata.
     * 
     * @param includeCardinality true if table cardinality should be included, or false otherwise.
     */
    public void setIncludeTableCardinality( boolean includeCardinality ) {
        this.includeTableCardinality = includeCardinality;
    }

    /**
     * Determine whether view cardinality (row counts) should be included when loading the database metadata.
     * 
     * @return true if view cardinality should be included, or false otherwise. The default value is
     *         {@link Default#INCLUDE_VIEW_CARDINALITY}.
     */
    public boolean includeViewCardinality() {
        return this.includeViewCardinality;
    }

    /**
     * Set whether view cardinality (row counts) should be included when loading the database metadata.
     * 
     * @param includeCardinality true if view cardinality should be included, or false otherwise.
     */
    public void setIncludeViewCardinality( boolean includeCardinality ) {
        this.includeViewCardinality = includeCardinality;
    }

    /**
     * Get whether columns expected to contain version information are to be included.
     * 
     * @return true if version information should be included, or false otherwise. The default value is
     *         {@link Default#INCLUDE_VERSION_COLUMNS}.
     */
    public boolean includeVersionColumns() {
        return this.includeVersionColumns;
    }

    /**
     * Set whether version columns should be included when loading the database metadata.
     * 
     * @param includeVersionColumns true if version columns should be included, or false otherwise.
     */
    public void setIncludeVersionColumns( boolean includeVersionColumns ) {
        this.includeVersionColumns = includeVersionColumns;
    }

    /**
     * Determine whether metadata objects should be created for foreign keys in tables that are being imported, where the primary
     * key columns are not available because the primary key's table is not available.
     * 
     * @return the boolean flag indicating whether unresolvable foreign keys should be included
     */
    public boolean includeUnresolvableForeignKeyReferences() {
        return this.inclUnresolvableForeignKeyRefs;
    }

    /**
     * Set whether metadata objects should be created for foreign keys in tables that are being imported, where the primary key
     * columns are not available because the primary key's table is not available. Note that if this flag is set to false, the
     * foreign keys to the unavailable tables will not be created, which also means that the primary key's table will not be
     * imported either.
     * 
     * @param include the boolean flag indicating whether unresolvable foreign keys should be included
     * @see #includeUnresolvableForeignKeyReferences()
     */
    public void setIncludeUnresolvableForeignKeyReferences( boolean include ) {
        this.inclUnresolvableForeignKeyRefs = include;
    }

    /**
     * Determine whether metadata objects should be created for primary keys in tables that are being imported, where the foreign
     * key columns are not available because the foreign key's table is not available.
     * 
     * @return the boolean flag indicating whether unresolvable primary keys should be included
     */
    public boolean includeUnresolvablePrimaryKeyReferences() {
        return this.inclUnresolvablePrimaryKeyRefs;
    }

    /**
     * Set whether metadata objects should be created for primary keys in tables that are being imported, where the foreign key
     * columns are not available because the foreign key's table is not available. Note that if this flag is set to false, the
     * primary keys to the unavailable tables will not be created, which also means that the foreign key's table will not be
     * imported either.
     * 
     * @param include the boolean flag indicating whether unresolvable primary keys should be included
     * @see #includeUnresolvablePrimaryKeyReferences()
     */
    public void setIncludeUnresolvablePrimaryKeyReferences( boolean include ) {
        this.inclUnresolvablePrimaryKeyRefs = include;
    }

    /**
     * Determine whether table contents should be skipped when loading the database metadata.
     * 
     * @return true if tables contents should be skipped, or false otherwise.
     */
    public boolean skipTableContents() {
        return this.skipTableContents;
    }

    /**
     * Set whether table contents should be skipped when loading the database metadata.
     * 
     * @param skip true if only the table and procedure headers should be included, or false if tables contents should be
     *        included.
     */
    public void setSkipTableContents( boolean skip ) {
        this.skipTableContents = skip;
    }

    /**
     * Determine whether the metadata has already been loaded.
     * 
     * @return true if the metadata is loaded, or false otherwise.
     */
    public boolean isMetadataLoaded() {
        return this.loaded;
    }

    /**
     * Load the metadata associated with the database reached by the {@link #setConnection current connection}.
     * 
     * @param messages the list to which any messages are added
     * @param monitor the progress monitor that can be checked periodically for cancellation status and updating, and which is
     *        updated by the actual work done
     * @throws IllegalStateException if the connection has not been {@link #setConnection(Connection) set}.
     */
    public void loadMetadata( MessageList messages,
                              DefaultProgressMonitor monitor ) {
        checkConnection();
        clearResults();
        LogManager.logDetail("JDBC", "Loading metadata from connection"); //$NON-NLS-1$ //$NON-NLS-2$

        // Patterns are built after clearResults. Clearing removes loaded results, but not the
        // catalog, schema or table type selections.
        List tableAndProcedurePatterns = generateTableAndProcedureMatchPatterns();

        // Figure out how much work we have ...
        if (monitor != null) {
            int tableWork = 0;
            if (includeTables()) {
                tableWork += 2; // for tables
                tableWork += 2; // for columns
                ++tableWork; // for the table contents
            }
            int procedureWork = 0;
            if (includeProcedures()) {
                procedureWork += 2; // for procedures
                procedureWork += 2; // for procedure parameters
            }
            // Each pattern costs 5 units for tables and 4 for procedures. Example: with tables and
            // procedures included and 3 selected catalogs, the total is (5 + 4) * 3 = 27.
            int totalWork = (tableWork + procedureWork) * tableAndProcedurePatterns.size();
            monitor.setTotalWork(totalWork);
            // Returning on cancellation leaves loaded false and keeps whatever was loaded so far.
            if (monitor.isCancelled()) return;
        }

        String scanDesc = null;
        Iterator iter = tableAndProcedurePatterns.iterator();
        while (iter.hasNext()) {
            MatchPattern pattern = (MatchPattern)iter.next();
            scanDesc = createScanDescription(pattern);

            // Load the tables ...
            if (includeTables()) {
                if (monitor != null) {
                    monitor.setTaskName(scanDesc + "tables"); //$NON-NLS-1$
                    if (monitor.isCancelled()) return;
                }
                loadTables(messages, monitor, pattern, scanDesc);
            }

            // Load the procedures ...
            if (includeProcedures()) {
                if (monitor != null) {
                    monitor.setTaskName(scanDesc + "procedures"); //$NON-NLS-1$
                    if (monitor.isCancelled()) return;
                }
                loadProcedures(messages, monitor, pattern, scanDesc);
            }
        }

        if (monitor != null) monitor.setComplete();
        this.loaded = true;

    }

    /**
     * Create a scan description message of the form: "Scanning [catalog-type] x" or
     * "Scanning [schema-type] x" or
     * "Scanning database"
     * 
     * @param pattern the pattern being scanned; may be null
     * @return string
     */
    private String createScanDescription( MatchPattern pattern ) {
        String scanDesc = "Scanning database - loading "; //$NON-NLS-1$
        // DEFAULT_MATCH_PATTERN is null, so the reference comparisons below test for a non-null
        // pattern, and a catalog pattern wins over a schema pattern. With the term "catalog",
        // catalog "SALES" gives 'Scanning catalog "SALES" - loading '. A blank catalog uses the
        // plural of the term. The caller appends what is being loaded, such as "tables".
        if (pattern == null) return scanDesc;
        if (pattern.catalogPattern != DEFAULT_MATCH_PATTERN) {
            if (pattern.catalogPattern == null || pattern.catalogPattern.trim().length() == 0) {
                String pluralTerm = StringUtil.computePluralForm(getCatalogTerm());
                scanDesc = "Scanning " + pluralTerm + " - loading "; //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                scanDesc = "Scanning " + getCatalogTerm() + " " + "\"" + pattern.catalogPattern + "\"" + " - loading "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
        } else if (pattern.schemaPattern != DEFAULT_MATCH_PATTERN) {
            scanDesc = "Scanning " + getSchemaTerm() + " " + "\"" + pattern.schemaPattern + "\"" + " - loading "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            if (pattern.schemaPattern == null || pattern.schemaPattern.trim().length() == 0) {
                String pluralTerm = StringUtil.computePluralForm(getSchemaTerm());
                scanDesc = "Scanning " + pluralTerm + " - loading "; //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                scanDesc = "Scanning " + getSchemaTerm() + " " + "\"" + pattern.schemaPattern + "\"" + " - loading "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
        }
        return scanDesc;
    }

    /**
     * Find all of the schemas that have been found in the currently loaded metadata.
     * 
     * @return the set of schema names
     */
    protected Set findSchemaNames() {
        // The set may contain null when an object has no schema.
        Set result = new HashSet();
        Iterator iter = getTables().iterator();
        while (iter.hasNext()) {
            Table table = (Table)iter.next();
            result.add(table.getSchemaName());
        }
        iter = getIndexes().iterator();
        while (iter.hasNext()) {
            Index index = (Index)iter.next();
            result.add(index.getSchemaName());
        }
        iter = getProcedures().iterator();
        while (iter.hasNext()) {
            Procedure procedure = (Procedure)iter.next();
            result.add(procedure.getSchemaName());
        }
        return result;
    }

    /**
     * Find all of the catalogs that have been found in the currently loaded metadata.
     * 
     * @return the set of catalog names
     */
    protected Set findCatalogNames() {
        // The set may contain null when an object has no catalog.
        Set result = new HashSet();
        Iterator iter = getTables().iterator();
        while (iter.hasNext()) {
            Table table = (Table)iter.next();
            result.add(table.getCatalogName());
        }
        iter = getIndexes().iterator();
        while (iter.hasNext()) {
            Index index = (Index)iter.next();
            result.add(index.getCatalogName());
        }
        iter = getProcedures().iterator();
        while (iter.hasNext()) {
            Procedure procedure = (Procedure)iter.next();
            result.add(procedure.getCatalogName());
        }
        return result;
    }

    public List getTables() {
        // The copy protects the internal list; the Table objects in it are shared.
        return new ArrayList(this.tables); // copy
    }

    public List getSelectedTables() {
        return new ArrayList(this.selectedTables); // copy
    }

    public List getTablesToBeImported() {
        return new ArrayList(this.importingTables); // copy
    }

    /**
     * Set the Tables to be imported. This should be set only after loading only the table headers
     * 
     * @param tables the Tables that will be imported
     */
    public void setSelectedTables( List tables ) {
        // This replaces the selection and the import list with the same tables, and forgets which
        // tables were fully loaded, so loadTablesOnlyPartiallyLoaded starts from these tables.
        // Null leaves all three lists empty.
        this.selectedTables.clear();
        this.importingTables.clear();
        this.fullyLoadedTables.clear();

        if (tables != null) {
            this.selectedTables.addAll(tables);
            this.importingTables.addAll(tables);
        }
    }

    /**
     * Find the number of the rows that are to be found in the supplied table.
     * 
     * @param messages
     * @return value > 0 if number of rows was found; value == 0 if table contains no rows; -1 if the number of rows is unknown.
     */
    public int getTableRowCount( MessageList messages,
                                 Table table ) {
        // The result stays -1 until some attempt returns a count. Example: attempt 1 throws,
        // attempt 2 returns 0 and attempt 3 throws. The result is 0 with a warning, and the two
        // errors are not reported, because errors are logged only when no attempt produced a
        // count.
        int bestCardinality = -1;
        boolean submitQuery = true;
        ResultSet results = null;
        String sql = null;

        // Keep track of any problems encountered - but attempt each query
        // in case one of them succeeds after another fails
        List problems = new ArrayList();
        List tableNameForProblem = new ArrayList();

        // Run each query up to worst case of three times:
        // 1) minimum table name
        // 2) catalog.schema.table
        // 3) user name + catalog name + table name
        // Once a query returns a value greater than zero, no further queries are submitted.
        // If the result is zero the value is stored and the remaining queries get
        // executed. If, after all three queries, the zero value is the only non-negative
        // number, then 0 is returned.
        for (int i = 0; i != 3; ++i) {
            // Once a positive count is found, submitQuery is false and the remaining iterations do
            // nothing.
            if (submitQuery) {
                String tableName = table.getName();
                Statement statement = null;
                try {
                    if (i == 0) {
                        sql = "SELECT COUNT(*) FROM " + table.getName(); //$NON-NLS-1$
                    } else
                        if (i == 1) {
                            // Attempt a count using catalog.schema.table.
                            StringBuffer sb = new StringBuffer();
                            boolean requiresDelim = false;
                            if (table.getCatalogName() != null && table.getCatalogName().trim().length() != 0) {
                                sb.append(table.getCatalogName());
                                requiresDelim = true;
                            }
                            if (table.getSchemaName() != null && table.getSchemaName().trim().length() != 0) {
                                if (requiresDelim) {
                                    sb.append(getCatalogSeparator());
                                    requiresDelim = false;
                                }
                                sb.append(table.getSchemaName());
                                requiresDelim = true;
                            }
                            // Example: catalog "C", schema "S", table "T" and separator "." give
                            // "C.S.T". With no catalog the name is "S.T", and with neither it is
                            // just "T". The catalog separator is also used between schema and
                            // table.
                            if (requiresDelim) sb.append(getCatalogSeparator());
                            sb.append(table.getName());
                            tableName = sb.toString();
                            sql = "SELECT COUNT(*) FROM " + tableName; //$NON-NLS-1$
                        } else {
                            // Attempt a count using the user name, the catalog name and
                            // the table name.
                            String username = getUsername();
                            StringBuffer sb = new StringBuffer(username != null ? username : ""); //$NON-NLS-1$
                            sb.append(table.getCatalogName());
                            sb.append(table.getName());
                            tableName = sb.toString();
                            sql = "SELECT COUNT(*) FROM " + tableName; //$NON-NLS-1$
                        }
    
                    statement = connection.createStatement();
                    results = statement.executeQuery(sql);
                    int cardinality = -1;
                    // Only the last row's count is kept; COUNT(*) returns a single row.
                    while (results.next()) {
                        cardinality = results.getInt(1);
                    }
                    if (cardinality > 0) {
                        bestCardinality = cardinality;
                        submitQuery = false; // we have found the best value possible
                    } else
                        if (cardinality == 0 && bestCardinality == -1) {
                            // Cardinality is zero, but may not be confirmed so don't
                            // quit yet - just store it as the best
                            // cardinality
                            bestCardinality = cardinality;
                        }
                } catch (SQLException e) {
                    problems.add(e);
                    tableNameForProblem.add(tableName);
                } finally {
                    if (results != null) {
                        try {
                            results.close();
                        } catch (SQLException e) {
                            logException(messages,
                                         e,
                                         TextManager.INSTANCE.getText("ERR.003.015.0026", table.getFullName())); //$NON-NLS-1$
                        }
                    }
                    if (statement != null) {
                        try {
                            statement.close();
                        } catch (SQLException e) {
                            logException(messages,
                                         e,
                                         TextManager.INSTANCE.getText("ERR.003.015.0026", table.getFullName())); //$NON-NLS-1$
                        }
                    }
                }
            }
        }
        if (bestCardinality > -1) {
            if (bestCardinality == 0) logWarning(messages,
                                                 TextManager.INSTANCE.getText("ERR.003.015.0065", table.getFullName())); //$NON-NLS-1$
            return bestCardinality;
        }
        // All queries came up empty handed, report the problems.
        if (problems.size() != 0) {
            // Each stored error is reported with the table name its attempt used.
            for (int i = 0; i != problems.size(); ++i) {
                java.lang.Exception exception = (Exception)problems.get(i);
                String tableName = table.getFullName(); // set to minimum name as safety valve
                if (tableNameForProblem.size() > i) tableName = (String)tableNameForProblem.get(i);
                logException(messages,
                             exception,
                             TextManager.INSTANCE.getText("ERR.003.015.0025", tableName)); //$NON-NLS-1$
            }
            return bestCardinality;
        }
        return bestCardinality;
    }

    /**
     * Unlike getTables, this getter and the key and index getters return the live lists. Changes
     * made by callers affect this object, and clearResults discards them.
     */
    public List getProcedures() {
        return procedures;
    }

    public List getPrimaryKeys() {
        return primaryKeys;
    }

    public List getForeignKeys() {
        return foreignKeys;
    }

    public List getUniqueKeys() {
        return uniqueKeys;
    }

    public List getIndexes() {
        return indexes;
    }

    public Statistics getStatistics() {
        // Each call builds a new snapshot, and its counts do not follow later loads.
        return new Statistics();
    }

    protected void checkConnection() {
        if (this.connection == null) {
            throw new IllegalStateException(TextManager.INSTANCE.getText("ERR.003.015.0027")); //$NON-NLS-1$
        }
    }

    protected void checkConnectionState() throws SQLException {
        // This must follow checkConnection, because it dereferences connection. A closed
        // connection raises IllegalStateException, while a failure of isClosed itself propagates
        // as SQLException.
        if (this.connection.isClosed()) {
            throw new IllegalStateException(TextManager.INSTANCE.getText("ERR.003.015.0028")); //$NON-NLS-1$
        }
    }

    protected DatabaseMetaData getMetadata() throws SQLException {
        // The instance is created once and cached. Whether the proxy is used depends on the
        // overrides registered at the time of the first call.
        if (this.metadata == null) {
            this.metadata = connection.getMetaData();
            // If there are overrides, create the proxy ...
            if (queries.hasOverriddenMethods()) {
                JDBCMetadataInvocationHandler handler = new JDBCMetadataInvocationHandler(this.metadata, this.queries);
                // The DatabaseMetaData class is resolved once and kept in the static field for
                // later proxies.
                this.metadata = (DatabaseMetaData)ProxyFactory.createProxy(this.metadata, handler, cachedDatabaseMetaDataClass == null ? (cachedDatabaseMetaDataClass = JDBCMetadata.loadClass("java.sql.DatabaseMetaData")) : cachedDatabaseMetaDataClass); //$NON-NLS-1$
            }
        }
        return this.metadata;
    }

    static Class cachedDatabaseMetaDataClass;

    // ---------------------------------------------------------------------------------------------------------------------------
    // JDBC-side communications methods
    // ---------------------------------------------------------------------------------------------------------------------------

    protected List generateTableAndProcedureMatchPatterns() {
        // Catalogs take precedence: when any catalog is selected, the selected schemas are
        // ignored. Blank names are skipped, and if every selected name is blank, one pattern with
        // all three fields null is used. Example: catalogs ["A", " ", "B"] give two patterns, for
        // A and B, each with null schema and object patterns.
        List patterns = new ArrayList();
        // Use the selected catalogs
        if (!this.selectedCatalogNames.isEmpty()) {
            Iterator iter = this.selectedCatalogNames.iterator();
            while (iter.hasNext()) {
                String catalogName = (String)iter.next();
                if (catalogName == null || catalogName.trim().length() == 0) continue;
                MatchPattern pattern = new MatchPattern();
                pattern.catalogPattern = catalogName;
                patterns.add(pattern);
            }
            if (patterns.size() == 0) patterns.add(new MatchPattern());
            return patterns;
        }

        // There are no selected catalogs, so try the schemas ...
        if (!this.selectedSchemaNames.isEmpty()) {
            Iterator iter = this.selectedSchemaNames.iterator();
            while (iter.hasNext()) {
                String schemaName = (String)iter.next();
                if (schemaName != null && schemaName.trim().length() != 0) {
                    MatchPattern pattern = new MatchPattern();
                    pattern.schemaPattern = schemaName;
                    patterns.add(pattern);
                }
            }
            if (patterns.size() == 0) patterns.add(new MatchPattern());
            return patterns;
        }

        // Then there are no selected catalogs or schemas ...
        patterns.add(new MatchPattern());
        return patterns;
    }

    public void loadTablesOnlyPartiallyLoaded( DefaultProgressMonitor monitor,
                                               MessageList messages ) {
        // In most relational schema this should be very few iterations, because it should reach
        // a point when no new columns or constraints references tables not already loaded.
        int MAX_REACHABILITY_DEPTH = 50;
        // The loop repeats until a pass adds no tables to the import list, for at most 50 passes.
        // Loading a table's keys and indexes calls findTable, which can add referenced tables, and
        // the next pass loads those. Example: importing A, whose foreign key references B, adds B
        // in the first pass. B loads in the second pass, and the third pass stops if B referenced
        // nothing new. An empty import list stops at once, since 0 equals 0.
        int numTablesLastTime = 0;
        for (int i = 0; i < MAX_REACHABILITY_DEPTH; i++) {
            List tablesToBeImported = getTablesToBeImported();
            int numTablesThisTime = tablesToBeImported.size();
            if (numTablesLastTime == numTablesThisTime) break; // no new tables encountered

            // Iterate over the import tables and load the columns definitions
            numTablesLastTime = numTablesThisTime;
            Iterator iter = tablesToBeImported.iterator();
            while (iter.hasNext()) {
                Table table = (Table)iter.next();
                // loadTableContents fills fullyLoadedTables, so a table handled earlier, in this
                // pass or a previous one, is not loaded again.
                if (!fullyLoadedTables.contains(table)) {
                    // Get all the tables referenced by constraints in importingTables
                    MatchPattern pattern = new MatchPattern(table.getCatalogName(), table.getSchemaName(), table.getName());
                    String scanDesc = createScanDescription(pattern);
                    // Call the loadTables ...
                    this.loadTables(messages, monitor, pattern, scanDesc);

                    // Iterate over the import tables and load the columns definitions
                    List tableList = new ArrayList(1);
                    tableList.add(table);
                    // Add any new references to referenced tables by the selected tables
                    this.loadTableContents(tableList, monitor, messages);
                }
            }
        }
    }

    /**
     * Load any tables matching the supplied pattern, and add the tables to the appropriate instance variables.
     * 
     * @param messages the list to which any messages are added; may not be null
     * @param monitor the progress monitor that can be checked periodically for cancellation status and updating, and which is
     *        updated by the actual work done; may be null
     * @param pattern the object that specifies the catalog, schema, and table patterns to use
     * @param scanDesc the description of the metadata objects being scanned; may be null
     * @throws IllegalStateException if the connection has not been {@link #setConnection(Connection) set}.
     */
    protected void loadTables( MessageList messages,
                               DefaultProgressMonitor monitor,
                               MatchPattern pattern,
                               String scanDesc ) {
        // Every matched table is created or marked importing through findTable with
        // createIfMissing true. Unless skipTableContents is set, contents are then loaded for
        // every table known so far, not only those this pattern matched.
        Map tablesByName = new HashMap();
        ResultSet results = null;
        String errorMsg = null;
        final String methodMsg = "[DatabaseMetaData.getTables(" + pattern.catalogPattern + "," + pattern.schemaPattern + "," + pattern.objectPattern + "," + StringUtil.join(this.selectedTableTypes, ",") + ")]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
        try {
            //
            // Get the tables that match the supplied pattern ...
            //
            // TABLE_CAT string catalog name; may be null; case-sensitivity depends on DBMS (case-sensitive for SQLServer
            // databases; case insensitive for Oracle,...)
            // TABLE_SCHEM string schema name, may be null; case-sensitivity depends on DBMS
            // TABLE_NAME string table name; case-sensitivity depends on DBMS
            // TABLE_TYPE string table type as reported by vendor ('TABLE','VIEW','SYSTEM TABLE','ALIAS','SYNONYM', etc.)
            // REMARKS string comment describing the table
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0031", methodMsg); //$NON-NLS-1$
            logMethod("getTables", //$NON-NLS-1$
                      new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern, StringUtil.join(this.selectedTableTypes, ",")}); //$NON-NLS-1$
            results = getMetadata().getTables(pattern.catalogPattern,
                                              pattern.schemaPattern,
                                              pattern.objectPattern,
                                              this.selectedTableTypesArray);
            if (monitor != null) monitor.addWork(1);
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0031", methodMsg); //$NON-NLS-1$
            while (results.next()) {
                String catalog = results.getString(1);
                String schema = results.getString(2);
                String tableName = results.getString(3);
                String tableType = results.getString(4);
                String remarks = results.getString(5);
                Table table = findTable(messages, catalog, schema, tableName, true);
                table.setType(tableType);
                table.setRemarks(remarks);
                tablesByName.put(tableName, table);
            }
            if (monitor != null) monitor.addWork(1);
        } catch (SQLException e) {
            // A failure here is logged, and the contents step below still runs.
            logException(messages, e, errorMsg);
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (SQLException e) {
                    logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0029", pattern)); //$NON-NLS-1$
                }
            }
        }

        //
        // Get all the columns with types and sizes ...
        //
        if (!skipTableContents) loadTableContents(getTables(), monitor, messages);
    }

    /**
     * Get the Columns for the supplied Collection of Tables
     * 
     * @param tables the tables to be loaded
     * @param monitor the progress monitor that can be checked periodically for cancellation status and updating, and which is
     *        updated by the actual work done; may be null
     * @param messages the list to which any messages are added; may not be null
     */
    public void loadTableContents( Collection tables,
                                   DefaultProgressMonitor monitor,
                                   MessageList messages ) {
        final String methodMsg = "[DatabaseMetaData.getColumns(" + tables + ")]"; //$NON-NLS-1$  //$NON-NLS-2$
        Iterator iter = tables.iterator();
        while (iter.hasNext()) {
            Table table = (Table)iter.next();
            ResultSet results = null;
            // errorMsg changes once getColumns has returned, so a failure is reported either as
            // the query itself or as reading its rows. The other loaders follow the same pattern.
            String errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0032", //$NON-NLS-1$
                                                           methodMsg);
            try {
                // TABLE_CAT string catalog name; may be null; case-sensitivity depends on DBMS
                // TABLE_SCHEM string schema name, may be null; case-sensitivity depends on DBMS
                // TABLE_NAME string table name; case-sensitivity depends on DBMS
                // COLUMN_NAME string column name; case-sensitivity depends on DBMS
                // DATA_TYPE short SQL type from java.sql.Types
                // TYPE_NAME string Data source dependent type name, e.g. VARCHAR
                // COLUMN_SIZE int column size. For char or date types this the maximum number of characters, for numeric or
                // decimal types this is precision.
                // BUFFER_LENGTH not used
                // DECIMAL_DIGITS int the number of fractional digits
                // NUM_PREC_RADIX int Radix (typically either 10 or 2)
                // NULLABLE int is NULL allowed?
                // columnNoNulls - might not allow NULL values
                // columnNullable - definitely allows NULL values
                // columnNullableUnknown - nullability unknown
                // REMARKS string comment describing column (may be null)
                // COLUMN_DEF string default value (may be null)
                // SQL_DATA_TYPE int unused
                // SQL_DATETIME_SUB int unused
                // CHAR_OCTET_LENGTH int for char types the maximum number of bytes in the column
                // ORDINAL_POSITION int index of column in table (starting at 1)
                // IS_NULLABLE string "NO" means column definitely does not allow NULL values; "YES" means the column might allow
                // NULL values. An empty string means nobody knows.
                LogManager.logDetail("JDBC", "Loading columns for table " + table.getCatalogName() + "." + table.getSchemaName() + "." + table.getName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                logMethod("getColumns", //$NON-NLS-1$
                          new Object[] {table.getCatalogName(), table.getSchemaName(), table.getName(), DEFAULT_MATCH_PATTERN});
                results = getMetadata().getColumns(table.getCatalogName(),
                                                   table.getSchemaName(),
                                                   table.getName(),
                                                   DEFAULT_MATCH_PATTERN);
                // Each table adds two units of work here, and the collection adds one more at the
                // end.
                if (monitor != null) monitor.addWork(1);
                errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0033", methodMsg); //$NON-NLS-1$
                // Values are read by position in the getColumns layout. BUFFER_LENGTH at 8 and the
                // unused fields at 14 and 15 are skipped. getInt and getShort return 0 for SQL
                // NULL, so a missing size, radix or digit count is stored as 0.
                while (results.next()) {
                    String columnName = results.getString(4);
                    short dataType = results.getShort(5);
                    String dataTypeName = results.getString(6);
                    int size = results.getInt(7);
                    int decimalDigits = results.getInt(9);
                    int radix = results.getInt(10);
                    int nullability = results.getInt(11);
                    String remarks = results.getString(12);
                    String defaultValue = results.getString(13);
                    int charOctetLen = results.getInt(16);
                    int position = results.getInt(17);

                    // When driverType is RED_BRICK, names are trimmed the same way in every
                    // loader. Names read here and names read later for keys and indexes then
                    // compare equal in lookupColumn.
                    if (this.driverType == RED_BRICK) {
                        columnName = columnName != null ? columnName.trim() : columnName;
                    }

                    // The column may already exist as a placeholder made by findColumn for an
                    // index or key. It is reused, and every attribute, including its remarks, is
                    // overwritten from this row.
                    Column column = table.lookupColumn(columnName);
                    if (column == null) {
                        column = new Column(columnName);
                        table.add(column);
                    }
                    column.setDataType(dataType);
                    column.setDataTypeName(dataTypeName);
                    column.setSize(size);
                    column.setDecimalDigits(decimalDigits);
                    column.setRadix(radix);
                    column.setNullability(Nullability.getInstance(nullability));
                    column.setRemarks(remarks);
                    column.setDefaultValue(defaultValue);
                    column.setCharOctetLength(charOctetLen);
                    column.setPosition(position);

                }
                if (monitor != null) monitor.addWork(1);
            } catch (SQLException e) {
                logException(messages, e, errorMsg);
            } finally {
                if (results != null) {
                    try {
                        results.close();
                    } catch (SQLException e) {
                        logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0030", table)); //$NON-NLS-1$
                    }
                }
            }

            // Add the Table to the fullyLoadedTables List
            if (!this.fullyLoadedTables.contains(table)) {
                // A table is marked fully loaded even when its getColumns call failed, so
                // loadTablesOnlyPartiallyLoaded will not try it again.
                this.fullyLoadedTables.add(table);
            }
        }

        if (monitor != null) {
            if (monitor.isCancelled()) return;
        }

        // Keys, indexes and version columns are loaded only after the loop above has read the
        // columns of every table in the collection. Done table by table, findColumn would create
        // placeholder columns for a referenced table in the same batch whose columns had not been
        // read yet. The first loop does reuse a placeholder, but loadVersionColumns only updates
        // columns that already exist.
        iter = tables.iterator();
        while (iter.hasNext()) {
            Table table = (Table)iter.next();
            MatchPattern tablePattern = new MatchPattern(table.getCatalogName(), table.getSchemaName(), table.getName());

            if (monitor != null) {
                // Example: with the term "catalog", a table "T" in catalog "C" shows 'Scanning
                // catalog "C" - loading table "T"'.
                monitor.setTaskName(createScanDescription(tablePattern) + "table \"" + tablePattern.objectPattern + "\"");  // show object being loaded //$NON-NLS-1$//$NON-NLS-2$
                if (monitor.isCancelled()) return;
            }

            // get the pseudo/version column (optional, but under certain circumstances, a very good thing to have!)
            if (includeVersionColumns) loadVersionColumns(messages, monitor, tablePattern, table); // sets column types
            if (monitor != null && monitor.isCancelled()) return;

            // get the privileges on the table ...
            loadTablePermissions(messages, monitor, tablePattern, table); // sets privileges
            if (monitor != null && monitor.isCancelled()) return;

            // get the primary key(s) ...
            if (includePrimaryKeys) loadPrimaryKeys(messages, monitor, tablePattern, table); // sets primary/unique keys and indexes
            if (monitor != null && monitor.isCancelled()) return;

            // get the indexes ...
            if (includeIndexes) loadIndexes(messages, monitor, tablePattern, table);
            if (monitor != null && monitor.isCancelled()) return;

            // get any foreign keys ...
            if (includeForeignKeys) loadForeignKeys(messages, monitor, tablePattern, table); // sets foreign/unique keys and indexes
            if (monitor != null && monitor.isCancelled()) return;
        }

        // Complete the work for this table set, now that we loaded the columns, PKs, FKs, permissions ...
        // this loadTableContents() method may be called by itself, so only complete work if the monitor is not null...
        if (monitor != null) monitor.addWork(1);

    }

    private static void logMethod( String method,
                                   Object[] args ) {
        // Building the message is skipped unless the JDBC context records level 6. Example:
        // getTables with arguments null, "S", null, "" logs "Calling
        // java.sql.DatabaseMetaData.getTables(null,S,null,)".
        if (!LogManager.isMessageToBeRecorded("JDBC", 6)) return; //$NON-NLS-1$

        // Log the result
        StringBuffer sb = new StringBuffer();
        sb.append("Calling java.sql.DatabaseMetaData."); //$NON-NLS-1$
        sb.append(method);
        sb.append("("); //$NON-NLS-1$
        for (int i = 0; i != args.length; ++i) {
            if (i != 0) sb.append(","); //$NON-NLS-1$
            sb.append(args[i]);
        }
        sb.append(")"); //$NON-NLS-1$
        LogManager.logTrace("JDBC", sb.toString()); //$NON-NLS-1$
    }

    protected void loadTablePermissions( MessageList messages,
                                         DefaultProgressMonitor monitor,
                                         MatchPattern pattern,
                                         Table table ) {
        ResultSet results = null;
        String errorMsg = null;
        try {
            LogManager.logDetail("JDBC", "Loading permissions for table " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
            // TABLE_CAT string catalog name; may be null; case-sensitivity depends on DBMS
            // TABLE_SCHEM string schema name, may be null; case-sensitivity depends on DBMS
            // TABLE_NAME string table name; case-sensitivity depends on DBMS
            // GRANTOR string grantor of access (may be null)
            // GRANTEE string grantee of access
            // PRIVILEGE string name of the access granted (SELECT, INSERT, UPDATE, REFERENCES)
            // IS_GRANTABLE string YES means grantee is permitted to grant privileges to others; NO means grantee cannot grant
            // privileges; and NULL means its unknown whether grantee can grant privileges
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0034", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            logMethod("getTablePrivileges", //$NON-NLS-1$
                      new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            results = getMetadata().getTablePrivileges(pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern);
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0035", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            while (results.next()) {
                // The privilege is read by column label, not by position. Only PRIVILEGE is kept;
                // grantor, grantee and grantability are not.
                String privilege = results.getString("PRIVILEGE"); //$NON-NLS-1$
                table.addPrivilege(privilege);
            }

        } catch (SQLException e) {
            logException(messages, e, errorMsg, table.getFullName());
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (SQLException e) {
                    logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0036"), table.getFullName()); //$NON-NLS-1$
                }
            }
        }

    }

    protected void loadVersionColumns( MessageList messages,
                                       DefaultProgressMonitor monitor,
                                       MatchPattern pattern,
                                       Table table ) {
        ResultSet results = null;
        String errorMsg = null;
        try {
            LogManager.logDetail("JDBC", "Loading version columns for table " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
            // SCOPE short actual scope of result: (bestRowTemporary,0), (bestRowTransaction,1), (bestRowSession,2)
            // COLUMN_NAME string column name
            // DATA_TYPE short SQL data type from java.sql.Types
            // TYPE_NAME string Data source dependent type name
            // COLUMN_SIZE int precision
            // BUFFER_LENGTH int not used
            // DECIMAL_DIGITS short scale
            // PSEUDO_COLUMN short whether this is a pseudo column, e.g. Oracle ROWID: (versionColumnUnknown,0),
            // (versionColumnNotPseudo,1), (versionColumnPseudo,2),
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0038", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            logMethod("getVersionColumns", //$NON-NLS-1$
                      new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            results = getMetadata().getVersionColumns(pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern);
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0037", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            // Only columns already loaded for the table are updated. A name that lookupColumn does
            // not find is ignored rather than becoming a placeholder. Every returned column is
            // flagged auto-incremented, and its kind comes from PSEUDO_COLUMN in position 8.
            while (results.next()) {
                String columnName = results.getString(2);
                short pseudoColumn = results.getShort(8);
                ColumnType columnType = ColumnType.getInstance(pseudoColumn);
                Column column = table.lookupColumn(columnName);
                if (column != null) {
                    column.setAutoIncremented(true);
                    column.setColumnType(columnType);
                }
            }
        } catch (SQLException e) {
            logException(messages, e, errorMsg, table.getFullName());
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (SQLException e) {
                    logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0039"), table.getFullName()); //$NON-NLS-1$
                }
            }
        }

    }

    protected void loadPrimaryKeys( MessageList messages,
                                    DefaultProgressMonitor monitor,
                                    MatchPattern pattern,
                                    Table table ) {
        ResultSet results = null;
        String errorMsg = null;
        try {
            ColumnList columnList = null;
            String columnName = null;
            String pkName = null;
            short position = 1;
            LogManager.logDetail("JDBC", "Loading primary keys for table " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
            // TABLE_CAT string catalog name; may be null; case-sensitivity depends on DBMS
            // TABLE_SCHEM string schema name, may be null; case-sensitivity depends on DBMS
            // TABLE_NAME string table name; case-sensitivity depends on DBMS
            // COLUMN_NAME string column name; case-sensitivity depends on DBMS
            // KEY_SEQ short sequence number within primary key (a value of 1 represents the first column in the primary key)
            // PK_NAME string primary keys identifier; may be null
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0040", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            logMethod("getPrimaryKeys", //$NON-NLS-1$
                      new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            results = getMetadata().getPrimaryKeys(pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern);
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0041", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            while (results.next()) {
                columnName = results.getString(4);
                // KEY_SEQ is kept for each column because getPrimaryKeys rows are ordered by
                // column name, not by sequence.
                position = results.getShort(5);
                pkName = results.getString(6);
                if (this.driverType == RED_BRICK) {
                    columnName = columnName != null ? columnName.trim() : columnName;
                    pkName = pkName != null ? pkName.trim() : pkName;
                }

                // All rows belong to this table's single primary key. The list is created once and
                // named from the first row's PK_NAME, and later PK_NAME values are ignored.
                if (columnList == null) {
                    columnList = new ColumnList(pkName);
                }
                columnList.add(columnName, position);
            }
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0042", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            // No rows means the table has no primary key, and nothing is created. Otherwise the
            // key is matched against existing unique keys by columns, so a key already made for a
            // foreign key reference is reused.
            if (columnList != null) {
                String key = columnList.getName();
                findUniqueKey(messages, table, key, columnList, true);
            }
        } catch (SQLException e) {
            logException(messages, e, errorMsg, table.getFullName());
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (SQLException e) {
                    logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0043"), table.getFullName()); //$NON-NLS-1$
                }
            }
        }

    }

    protected void loadIndexes( MessageList messages,
                                DefaultProgressMonitor monitor,
                                MatchPattern pattern,
                                Table table ) {
        String errorMsg = null;
        // Only a type equal to "View", ignoring case, is skipped. Any other type string is still
        // passed to getIndexInfo.
        if ("View".equalsIgnoreCase(table.getType())) return; //$NON-NLS-1$
        ResultSet results = null;

        boolean uniqueOnly = getUniqueIndexes();
        boolean approximate = getApproximateIndexes();
        try {
            LogManager.logDetail("JDBC", "Loading indexes for table " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
            // TABLE_CAT string table catalog (may be null)
            // TABLE_SCHEM string table schema (may be null)
            // TABLE_NAME string table name
            // NON_UNIQUE boolean Can index values be non-unique? false when TYPE is tableIndexStatistic
            // INDEX_QUALIFIER string index catalog (may be null); null when TYPE is tableIndexStatistic
            // INDEX_NAME string index name; null when TYPE is tableIndexStatistic
            // TYPE short index type:
            // tableIndexStatistic - this identifies table statistics that are returned in conjuction with a table's index
            // descriptions
            // tableIndexClustered - this is a clustered index
            // tableIndexHashed - this is a hashed index
            // tableIndexOther- this is some other style of index
            // ORDINAL_POSITION short column sequence number within index; zero when TYPE is tableIndexStatistic
            // COLUMN_NAME string column name; null when TYPE is tableIndexStatistic
            // ASC_OR_DESC string column sort sequence, "A" => ascending, "D" => descending, may be null if sort sequence is not
            // supported; null when TYPE is tableIndexStatistic
            // CARDINALITY int When TYPE is tableIndexStatistic, then this is the number of rows in the table; otherwise, it is
            // the number of unique values in the index.
            // PAGES int When TYPE is tableIndexStatisic then this is the number of pages used for the table, otherwise it is the
            // number of pages used for the current index.
            // FILTER_CONDITION string Filter condition, if any. (may be null)
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0044", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern, new Boolean(uniqueOnly), new Boolean(approximate)});
            logMethod("getIndexInfo", //$NON-NLS-1$
                      new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern, new Boolean(uniqueOnly), new Boolean(approximate)});
            results = getMetadata().getIndexInfo(pattern.catalogPattern,
                                                 pattern.schemaPattern,
                                                 pattern.objectPattern,
                                                 uniqueOnly,
                                                 approximate);
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0045", //$NON-NLS-1$
                                                    new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern, new Boolean(uniqueOnly), new Boolean(approximate)});
            Index index = null;
            while (results.next()) {
                String tableCatalogName = results.getString(1);
                String tableSchemaName = results.getString(2);
                String tableName = results.getString(3);
                boolean nonUnique = results.getBoolean(4);
                String indexQualifier = results.getString(5);
                String indexName = results.getString(6);
                short indexType = results.getShort(7);
                short position = results.getShort(8);
                String columnName = results.getString(9);
                String ascOrDesc = results.getString(10);
                int cardinality = results.getInt(11);
                int pages = results.getInt(12);
                String filterCondition = results.getString(13);

                if (this.driverType == RED_BRICK) {
                    indexName = indexName != null ? indexName.trim() : indexName;
                    columnName = columnName != null ? columnName.trim() : columnName;
                    tableName = tableName != null ? tableName.trim() : tableName;
                    tableSchemaName = tableSchemaName != null ? tableSchemaName.trim() : tableSchemaName;
                    tableCatalogName = tableCatalogName != null ? tableCatalogName.trim() : tableCatalogName;
                }

                IndexType type = IndexType.getInstance(indexType);
                // Statistic rows describe the table, not an index, and carry a null index name and
                // column name. They are dropped before findIndex.
                if (type.equals(IndexType.STATISTIC)) continue;

                // See if the index was already known ...
                // Note: We're assuming the columns are all together in the result set, so we can just
                // keep track of the index across the results
                if (position <= 1) index = findIndex(table, indexName);
                index.setApproximation(approximate);
                index.setCardinality(cardinality);
                index.setFilterCondition(filterCondition);
                index.setPages(pages);
                index.setQualifier(indexQualifier);
                index.setUnique(!nonUnique);
                index.setType(type);
                if (columnName != null) {

                    IndexColumn column = findIndexColumn(index, columnName);
                    // findColumn goes through findTable with createIfMissing true. The table named
                    // in the row therefore goes on the import list, and a placeholder column is
                    // made if its columns have not been read.
                    Column tableColumn = findColumn(messages, tableCatalogName, tableSchemaName, tableName, columnName);
                    column.setReferencedColumn(tableColumn);
                    // A null ASC_OR_DESC means the driver does not report sort order. It is stored
                    // as not ascending, the same as "D".
                    if (ascOrDesc == null) {
                        column.setAscending(false);
                    } else {
                        if (ascOrDesc.trim().equalsIgnoreCase("a")) //$NON-NLS-1$
                            column.setAscending(true);
                        else
                            column.setAscending(false);
                    }
                }

                // Finish up the index by generating a name (if required) for it ...
                if (!index.hasName()) index.generateName();
            }

        } catch (SQLException e) {
            logException(messages, e, errorMsg, table.getFullName());
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (SQLException e) {
                    logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0046"), table.getFullName()); //$NON-NLS-1$
                }
            }
        }

    }

    protected void loadForeignKeys( MessageList messages,
                                    DefaultProgressMonitor monitor,
                                    MatchPattern pattern,
                                    Table table ) {
        LogManager.logDetail("JDBC", "Loading foreign keys for table " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
        String errorMsg = null;
        ResultSet results = null;
        // There are two passes. Pass 0 reads getImportedKeys, where this table holds the foreign
        // key. Pass 1 reads getExportedKeys, where this table holds the referenced key. Both
        // result sets share one column layout, so a single row loop serves both. An error in one
        // pass is logged and the other pass still runs.
        for (int i = 0; i != 2; ++i) {
            try {
                ColumnList fkColumnList = null;
                ColumnList pkColumnList = null;
                String fkName = null;
                String pkName = null;
                // TABLE_CAT string catalog name; may be null; case-sensitivity depends on DBMS
                // TABLE_SCHEM string schema name, may be null; case-sensitivity depends on DBMS
                // TABLE_NAME string table name; case-sensitivity depends on DBMS
                // COLUMN_NAME string column name; case-sensitivity depends on DBMS
                // KEY_SEQ short sequence number within primary key (a value of 1 represents the first column in the primary key)
                // PK_NAME string primary keys identifier; may be null
                //
                // FK_CAT string catalog name; may be null; case-sensitivity depends on DBMS
                // FK_SCHEM string schema name, may be null; case-sensitivity depends on DBMS
                // FK_TABLE string table name; case-sensitivity depends on DBMS
                // FK_COLUMN_NAME string foreign-key column name; case-sensitivity depends on DBMS
                // KEY_SEQ short sequence number within foriegn key (a value of 1 represents the first column in the foreign key)
                // UPDATE_RULE short update rule constant
                // DELETE_RULE short delete rule constant
                // FK_NAME string foreign key identifier; may be null
                // PK_NAME string primary key identifier; may be null
                boolean createFKTableIfMissing = true;
                boolean createPKTableIfMissing = true;
                if (i == 0) {
                    // Imported Foreign Keys ...
                    createFKTableIfMissing = true; // always create the FK Table
                    // The referenced table joins the import list only when unresolvable primary
                    // key references are allowed. Otherwise findTable returns null for a table
                    // that is not already being imported, and the foreign key is created with no
                    // unique key.
                    createPKTableIfMissing = inclUnresolvablePrimaryKeyRefs; // pre-assertion
                    LogManager.logDetail("JDBC", "Loading (imported) foreign keys for table " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
                    errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0047", //$NON-NLS-1$
                                                            new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
                    logMethod("getImportedKeys", //$NON-NLS-1$
                              new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
                    results = getMetadata().getImportedKeys(pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern);
                } else {
                    // Exported foreign keys ...
                    createFKTableIfMissing = inclUnresolvableForeignKeyRefs; // post-assertion
                    // In the exported pass this table is the referenced side and is always kept. A
                    // referencing table that is not already being imported is added only when
                    // unresolvable foreign key references are allowed. Without that flag
                    // findForeignKey gets a null table and records nothing.
                    createPKTableIfMissing = true; // always create the PK Table
                    LogManager.logDetail("JDBC", "Loading (exported) foreign keys for table " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
                    errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0048", //$NON-NLS-1$
                                                            new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
                    logMethod("getExportedKeys", //$NON-NLS-1$
                              new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
                    results = getMetadata().getExportedKeys(pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern);
                }
                errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0049", //$NON-NLS-1$
                                                        new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
                Table fkTable = null;
                Table pkTable = null;
                // Row layout: 1 to 4 describe the referenced column, 5 to 8 the referencing
                // column, 9 is KEY_SEQ, 12 is FK_NAME and 13 is PK_NAME. The update and delete
                // rules in 10 and 11 are not read.
                while (results.next()) {
                    String pkCatalogName = results.getString(1);
                    String pkSchemaName = results.getString(2);
                    String pkTableName = results.getString(3);
                    String pkColumnName = results.getString(4);
                    String fkCatalogName = results.getString(5);
                    String fkSchemaName = results.getString(6);
                    String fkTableName = results.getString(7);
                    String fkColumnName = results.getString(8);
                    short position = results.getShort(9);
                    fkName = results.getString(12);
                    pkName = results.getString(13);

                    if (this.driverType == RED_BRICK) {
                        pkCatalogName = pkCatalogName != null ? pkCatalogName.trim() : pkCatalogName;
                        pkSchemaName = pkSchemaName != null ? pkSchemaName.trim() : pkSchemaName;
                        pkTableName = pkTableName != null ? pkTableName.trim() : pkTableName;
                        pkColumnName = pkColumnName != null ? pkColumnName.trim() : pkColumnName;
                        fkCatalogName = fkCatalogName != null ? fkCatalogName.trim() : fkCatalogName;
                        fkSchemaName = fkSchemaName != null ? fkSchemaName.trim() : fkSchemaName;
                        fkTableName = fkTableName != null ? fkTableName.trim() : fkTableName;
                        fkColumnName = fkColumnName != null ? fkColumnName.trim() : fkColumnName;
                        fkName = fkName != null ? fkName.trim() : fkName;
                        pkName = pkName != null ? pkName.trim() : pkName;
                    }

                    // Find the PK and FK references ...
                    if (position == 1) {
                        // This is the first of a (possibly) multivalued referential constraint, so handle the currently
                        // referential constraint ...
                        if (fkColumnList != null && pkColumnList != null) {
                            // A KEY_SEQ of 1 starts another constraint, so the columns gathered so
                            // far are written out as one foreign key. This requires the rows of
                            // each constraint to arrive together, starting with KEY_SEQ 1.
                            // Example: rows (1, A to X) and (2, B to Y) give fkColumnList [A, B]
                            // and pkColumnList [X, Y], and the next KEY_SEQ 1 row writes them out.
                            findForeignKey(messages, fkTable, pkTable, fkColumnList, pkColumnList);
                        }
                        fkColumnList = new ColumnList(fkName);
                        pkColumnList = new ColumnList(pkName);
                    }
                    // findTable runs on every row. This is how referenced tables reach the import
                    // list for loadTablesOnlyPartiallyLoaded. The write-out uses the pair from the
                    // constraint's last row, and every row of one constraint names the same two
                    // tables.
                    fkTable = findTable(messages, fkCatalogName, fkSchemaName, fkTableName, createFKTableIfMissing);
                    pkTable = findTable(messages, pkCatalogName, pkSchemaName, pkTableName, createPKTableIfMissing);
                    fkColumnList.add(fkColumnName, position);
                    pkColumnList.add(pkColumnName, position);

                }

                // Now process the last referential constraint
                if (fkColumnList != null && pkColumnList != null) {
                    // The loop writes a constraint only when the next one begins, so the final
                    // constraint is written here. With no rows both lists stay null and nothing is
                    // written.
                    findForeignKey(messages, fkTable, pkTable, fkColumnList, pkColumnList);
                }

            } catch (SQLException e) {
                logException(messages, e, errorMsg, table.getFullName());
            } finally {
                if (results != null) {
                    try {
                        results.close();
                    } catch (SQLException e) {
                        logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0050"), table.getFullName()); //$NON-NLS-1$
                    }
                }
            }
        }

    }

    protected void loadProcedures( MessageList messages,
                                   DefaultProgressMonitor monitor,
                                   MatchPattern pattern,
                                   String scanDesc ) {
        // Procedures are grouped by bare name, in the order getProcedures returns them, so the
        // getProcedureColumns pass can attach parameters by name and by index within the group.
        // Same-named procedures from different schemas or overloads share one list.
        Map procListByName = new HashMap();
        ResultSet results = null;
        String errorMsg = null;
        String methodMsg = "[DatabaseMetaData.getProcedures(" + pattern.catalogPattern + "," + pattern.schemaPattern + "," + pattern.objectPattern + ")]"; //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
        try {
            // PROCEDURE_CAT string procedure catalog (may be null)
            // PROCEDURE_SCHEM string procedure schema (may be null)
            // PROCEDURE_NAME string procedure name
            // reserved for future use
            // reserved for future use
            // reserved for future use
            // REMARKS string explanatory comment on the procedure
            // PROCEDURE_TYPE short kind of procedure:
            // procedureResultUnknown - May return a result
            // procedureNoResult - Does not return a result
            // procedureReturnsResult - Returns a result
            //
            LogManager.logDetail("JDBC", "Loading procedures for table " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0051", methodMsg); //$NON-NLS-1$
            logMethod("getProcedures", //$NON-NLS-1$
                      new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            results = getMetadata().getProcedures(pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern);
            if (monitor != null) monitor.addWork(1);
            // Without any procedures there are no procedure columns to load
            if (results == null) return;
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0052", methodMsg); //$NON-NLS-1$
            while (results.next()) {
                String catalog = results.getString(1);
                String schema = results.getString(2);
                String procName = results.getString(3);
                String remarks = results.getString(7);
                // Columns 4 to 6 of the getProcedures layout are reserved and are not read.
                short procType = results.getShort(8);
                if (this.driverType == RED_BRICK) {
                    catalog = catalog != null ? catalog.trim() : catalog;
                    schema = schema != null ? schema.trim() : schema;
                    procName = procName != null ? procName.trim() : procName;
                }
                // add the procedure to the list of procedures
                Procedure proc = new Procedure(catalog, schema, procName);
                // Each row creates a new Procedure even if one with the same name already exists.
                // The procedures list is emptied only by clearResults.
                procedures.add(proc);
                ProcedureType procTypeObj = ProcedureType.getInstance(procType);
                proc.setRemarks(remarks);
                proc.setType(procTypeObj);
                proc.setCallable(true);

                List procList = (List)procListByName.get(procName);
                if (procList == null) {
                    procList = new ArrayList(3);
                    procListByName.put(procName, procList);
                }
                procList.add(proc);
            }
            if (monitor != null) monitor.addWork(1);
        } catch (SQLException e) {
            logException(messages, e, errorMsg);
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (SQLException e) {
                    logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0053", pattern)); //$NON-NLS-1$
                }
            }
        }

        // Load all the parameters for the procedures ...
        // Now fill out each Procedure and add them to the inputs/outputs/res_cols list ...
        // PROCEDURE_CAT string procedure catalog (may be null)
        // PROCEDURE_SCHEM string procedure schema (may be null)
        // PROCEDURE_NAME string procedure name
        // COLUMN_NAME string column/parameter name
        // COLUMN_TYPE Short kind of column/parameter:
        // procedureColumnUnknown - nobody knows
        // procedureColumnIn - IN parameter
        // procedureColumnInOut - INOUT parameter
        // procedureColumnOut - OUT parameter
        // procedureColumnReturn - procedure return value
        // procedureColumnResult - result column in ResultSet
        // DATA_TYPE short SQL type from java.sql.Types
        // TYPE_NAME string SQL type name, for a UDT type the type name is fully qualified
        // PRECISION int precision
        // LENGTH int length in bytes of data
        // SCALE short scale
        // RADIX short radix
        // NULLABLE short can it contain NULL? procedureNoNulls - does not allow NULL values; procedureNullable - allows NULL
        // values; procedureNullableUnknown - nullability unknown
        // REMARKS string comment describing parameter/column
        //
        // SEQUENCE ordinal position: starts at 1; procedure itself is at position 0.
        // OVERLOAD string procedure identifier; relates to the following parameters and the procedure in the next line.
        if (monitor != null) {
            // Cancelling here keeps the procedures already found, but without their parameters.
            if (monitor.isCancelled()) return;
        }

        methodMsg = "[DatabaseMetaData.getProcedureColumns(" + pattern.catalogPattern + "," + pattern.schemaPattern + "," + pattern.objectPattern + "," + DEFAULT_MATCH_PATTERN + ")]"; //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$  //$NON-NLS-7$  //$NON-NLS-8$  //$NON-NLS-9$  //$NON-NLS-10$
        List procList = null;
        String procName = null;
        String lastProcName = null;
        String overload = null;
        String lastOverload = null;
        int procIndex = 0;
        Procedure proc = null;
        try {
            LogManager.logDetail("JDBC", "Loading procedure columns for procedure " + pattern); //$NON-NLS-1$ //$NON-NLS-2$
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0054", methodMsg); //$NON-NLS-1$
            logMethod("getProcedureColumns", //$NON-NLS-1$
                      new Object[] {pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern});
            results = getMetadata().getProcedureColumns(pattern.catalogPattern, pattern.schemaPattern, pattern.objectPattern, DEFAULT_MATCH_PATTERN);
            if (monitor != null) monitor.addWork(1);
            boolean useSequenceAndOverload = false;
            ResultSetMetaData rsmd = results.getMetaData();
            // SEQUENCE and OVERLOAD are used only when the result set has them as columns 14 and
            // 15, typed NUMERIC and VARCHAR. With any other layout, every row for a name goes to
            // the first procedure in its group.
            if (rsmd.getColumnCount() >= 15 && //
                "SEQUENCE".equals(rsmd.getColumnName(14)) && //$NON-NLS-1$
                "OVERLOAD".equals(rsmd.getColumnName(15)) && //$NON-NLS-1$
                rsmd.getColumnType(14) == Types.NUMERIC && rsmd.getColumnType(15) == Types.VARCHAR) {
                useSequenceAndOverload = true;
            }
            errorMsg = TextManager.INSTANCE.getText("ERR.003.015.0055", methodMsg); //$NON-NLS-1$
            while (results.next()) {
                procName = results.getString(3);
                String columnName = results.getString(4);
                short columnType = results.getShort(5);
                short dataType = results.getShort(6);
                String dataTypeName = results.getString(7);
                int precision = results.getInt(8);
                int length = results.getInt(9);
                int scale = results.getInt(10);
                int radix = results.getInt(11);
                int nullability = results.getInt(12);
                String remarks = results.getString(13);

                if (this.driverType == RED_BRICK) {
                    procName = procName != null ? procName.trim() : procName;
                    columnName = columnName != null ? columnName.trim() : columnName;
                    dataTypeName = dataTypeName != null ? dataTypeName.trim() : dataTypeName;
                }

                // A row with no procedure name cannot be matched, so it is skipped.
                if (procName == null) continue;
                // A change of name starts a new group and resets procIndex to 0, so rows are
                // expected grouped by procedure name. The first row of a name always goes to
                // procedure 0, and its OVERLOAD is kept for comparison with later rows.
                if (!procName.equals(lastProcName)) {
                    // This is a new procedure
                    procList = (List)procListByName.get(procName);
                    if (procList == null) {
                        // Could not find the procedure by name, but there may be one with an overload ...
                        int index = procName.indexOf(';');
                        // A name with a ';' suffix is retried with the part before it. For
                        // example, "GETDATA;1" is looked up as "GETDATA".
                        if (index != -1 && index < procName.length()) {
                            String modProcName = procName.substring(0, index);
                            procList = (List)procListByName.get(modProcName);
                        }
                    }
                    lastProcName = procName;
                    procIndex = 0;
                    lastOverload = useSequenceAndOverload ? results.getString(15) : null;
                } else {
                    if (useSequenceAndOverload) {
                        overload = results.getString(15);
                        if (overload != null && !overload.equals(lastOverload)) {
                            ++procIndex;
                            lastOverload = overload;
                        }
                    }
                }

                // A row whose name has no group, or whose index runs past the end of its group, is
                // dropped without a message. Matching is by name only; the catalog and schema in
                // the row are not compared.
                if (procList != null && procIndex < procList.size()) {
                    proc = (Procedure)procList.get(procIndex);
                    if (proc != null) {
                        ProcedureColumnType columnTypeObj = ProcedureColumnType.getInstance(columnType);
                        Nullability nullabilityObj = Nullability.getInstance(nullability);
                        ProcedureColumn column = new ProcedureColumn(columnName);
                        column.setColumnType(columnTypeObj);
                        column.setDataType(dataType);
                        column.setDataTypeName(dataTypeName);
                        column.setPrecision(precision);
                        column.setSize(length);
                        column.setDecimalDigits(scale);
                        column.setRadix(radix);
                        column.setNullability(nullabilityObj);
                        column.setRemarks(remarks);
                        proc.add(column);
                    }
                }

                // Cancellation is checked on every row. Returning here still runs the finally
                // block that closes the result set, but skips the last unit of work.
                if (monitor != null) {
                    if (monitor.isCancelled()) return;
                }
            }

            if (monitor != null) monitor.addWork(1);
        } catch (SQLException e) {
            logException(messages, e, errorMsg);
        } finally {
            if (results != null) {
                try {
                    results.close();
                } catch (SQLException e) {
                    logException(messages, e, TextManager.INSTANCE.getText("ERR.003.015.0056", pattern)); //$NON-NLS-1$
                }
            }
        }
    }

    // ===========================================================================================================================
    // Model-side Communication Methods

    protected Table findTable( MessageList messages,
                               String catalogName,
                               String schemaName,
                               String tableName,
                               boolean createIfMissing ) {

        MatchPattern pattern = new MatchPattern(catalogName, schemaName, tableName);
        // Lookups use MatchPattern equality, so catalog, schema and table name must match exactly,
        // with null equal only to null. A table reported under a different case is treated as a
        // different table.
        Table table = (Table)this.tablesByFullName.get(pattern);

        // If the table is found and is already being imported, return it; otherwise add it to the importingTables
        // only if createIfMissing is true
        if (table != null) {
        	// A known table is returned only if it is already on the import list, or if
        	// createIfMissing lets it be added there. Otherwise null comes back even though the
        	// table is known, and findForeignKey then leaves out that side of the constraint.
        	if ( this.importingTables.contains(table)) {
        		return table;
        	}
        	if ( createIfMissing ) {
                // Add the table to the importingTables ...
                this.importingTables.add(table);
                return table;
            }
            return null;
        }

        // If the table was not found and we are to create the table if missing, then create it ...
        if (table == null) {
            // A new table is registered in four places: tables, selectedTables, importingTables
            // and tablesByFullName. The placeholder remarks stay only if no getTables row later
            // describes the table, because loadTables overwrites the remarks of every table it
            // reads.
            if (createIfMissing) {
                // Create a table ...
                table = new Table(catalogName, schemaName, tableName);
                table.setRemarks("Placeholder table created to represent table unavailable during import"); //$NON-NLS-1$
                this.tables.add(table);
                this.selectedTables.add(table);

                // Add the table to the importingTables ...
                this.importingTables.add(table);

                this.tablesByFullName.put(pattern, table);
            }
        }
        return table;
    }

    protected Column findColumn( MessageList messages,
                                 String catalogName,
                                 String schemaName,
                                 String tableName,
                                 String columnName ) {
        // Locate the table (will be created if required); create the column if required
        Table table = findTable(messages, catalogName, schemaName, tableName, true);
        return findColumn(table, columnName);
    }

    /**
     * A missing column is created as a placeholder with explanatory remarks and added to the
     * table. loadTableContents fills its attributes if the real column is read later. A null table
     * gives null.
     */
    protected Column findColumn( Table table,
                                 String columnName ) {
        Column column = null;
        if (table != null) {

            column = table.lookupColumn(columnName);
            if (column == null) {
                column = new Column(columnName);
                column.setRemarks("Placeholder column created to represent column unavailable during import"); //$NON-NLS-1$
                table.add(column);
            }
        }
        return column;
    }

    protected ForeignKey findForeignKey( MessageList messages,
                                         Table fkTable,
                                         Table pkTable,
                                         ColumnList fkColumnList,
                                         ColumnList pkColumnList ) {
        // Find or create the FK ...
        if (fkTable == null) return null;
        // An existing foreign key is matched by its columns, not its name. Rows seen in both the
        // imported and the exported pass therefore resolve to the same ForeignKey instead of a
        // duplicate.
        String key = fkColumnList.getName();
        ForeignKey fk = null;
        Iterator iter = fkTable.getForeignKeys().iterator();
        while (iter.hasNext()) {
            ForeignKey key2 = (ForeignKey)iter.next();
            if (fkColumnList.hasMatchingColumns(key2)) {
                fk = key2;
                break;
            }
        }
        if (fk == null) {
            // This is a new foreign key ...
            fk = new ForeignKey(fkTable.getCatalogName(), fkTable.getSchemaName(), fkTable.getName(), key);
            // Add the columns ...
            fkColumnList.applyColumns(fkTable, fk);
            // Add the FK to the table ...
            fkTable.add(fk);
            // Add to all of the foreignKeys ...
            foreignKeys.add(fk);
            // Now create the FK's name, if unnamed ...
            fk.generateName();
        }

        // Set the Unique key (PK) for the FK ...
        if (pkTable != null) {
            // The referenced key is also matched by columns. If none exists, it is created with a
            // null name and the primary flag set, and then generateName is called.
            UniqueKey pk = findUniqueKey(messages, pkTable, null, pkColumnList, true);
            fk.setUniqueKey(pk);
        }
        return fk;
    }

    protected UniqueKey findUniqueKey( MessageList messages,
                                       Table table,
                                       String uniqueKeyName,
                                       ColumnList columnList,
                                       boolean isPrimary ) {
        // A null table gives null; this happens when findTable declined to create the table. On a
        // match by columns, the existing key keeps its name and primary flag, so uniqueKeyName and
        // isPrimary apply only to a newly created key.
        if (table == null) return null;
        UniqueKey uk = null;
        Iterator iter = table.getUniqueKeys().iterator();
        while (iter.hasNext()) {
            UniqueKey key2 = (UniqueKey)iter.next();
            if (columnList.hasMatchingColumns(key2)) {
                uk = key2;
                break;
            }
        }
        if (uk == null) {
            // This is a new unique key ...
            uk = new UniqueKey(table.getCatalogName(), table.getSchemaName(), table.getName(), uniqueKeyName);
            uk.setPrimary(isPrimary);
            // Add the columns to each ...
            columnList.applyColumns(table, uk);
            // Add the UK to the table ...
            table.add(uk);
            // Add to all the primaryKeys or uniqueKeys
            if (isPrimary)
                primaryKeys.add(uk);
            else
                uniqueKeys.add(uk);
            // Now create the UK's name, if required ..
            uk.generateName();
        }
        return uk;
    }

    /**
     * A null table gives null. Indexes are matched by exact name, and a new index is registered on
     * both the table and the indexes list.
     */
    protected Index findIndex( Table table,
                               String indexName ) {
        if (table == null) return null;
        Index index = null;
        Iterator iter = table.getIndexes().iterator();
        while (iter.hasNext()) {
            Index anIndex = (Index)iter.next();
            if (anIndex.getName().equals(indexName)) {
                index = anIndex;
                break;
            }
        }
        if (index == null) {
            index = new Index(table.getCatalogName(), table.getSchemaName(), table.getName(), indexName);
            table.add(index);
            indexes.add(index);
            if (!index.hasName()) index.generateName();
        }
        return index;
    }

    protected IndexColumn findIndexColumn( Index index,
                                           String columnName ) {
        // Matching is by name, so a column listed twice in one index is stored only once.
        IndexColumn column = null;
        Iterator iter = index.getColumns().iterator();
        while (iter.hasNext()) {
            IndexColumn aColumn = (IndexColumn)iter.next();
            if (aColumn.getName().equals(columnName)) {
                column = aColumn;
                break;
            }
        }
        if (column == null) {
            column = new IndexColumn(columnName);
            index.add(column);
        }
        return column;
    }

    // ===========================================================================================================================
    // Helper Methods

    protected void logWarning( MessageList messages,
                               String message ) {
        messages.add(new DefaultMessage(message, 2));
    }

    protected void logWarning( MessageList messages,
                               String message,
                               Object target ) {
        if (target != null)
            messages.add(new DefaultMessage(message, 2, target));
        else
            messages.add(new DefaultMessage(message, 2));
    }

    protected void logException( MessageList messages,
                                 Throwable t,
                                 String message ) {
        // The driver's message is appended after a colon. Messages here use level 3, and
        // logWarning uses level 2.
        String msg = message + ":" + t.getMessage(); //$NON-NLS-1$
        messages.add(new DefaultMessage(msg, 3));
    }

    protected void logException( MessageList messages,
                                 Throwable t,
                                 String message,
                                 Object target ) {
        String msg = message + ":" + t.getMessage(); //$NON-NLS-1$
        // Without a target, the message is added with no target attached.
        if (target != null)
            messages.add(new DefaultMessage(msg, 3, target.toString()));
        else
            messages.add(new DefaultMessage(msg, 3));
    }

    static Class loadClass( String className ) {
        try {
            // The checked ClassNotFoundException becomes NoClassDefFoundError, so getMetadata does
            // not have to declare it.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // ===========================================================================================================================
    // Inner Classes

    protected class ColumnList {

        /**
         * This collects one key's columns as (name, KEY_SEQ) pairs while result rows are read.
         * Rows may arrive in any position order, because sorting happens only in applyColumns and
         * hasMatchingColumns.
         */
        private String name;
        private LinkedList columnPositions;

        public ColumnList( String name ) {
            this.name = name;
            this.columnPositions = new LinkedList();
        }

        public String getName() {
            return this.name;
        }

        public int size() {
            return columnPositions.size();
        }

        public void clear() {
            columnPositions.clear();
        }

        public void add( String name,
                         short position ) {
            columnPositions.add(new ColumnPosition(name, position));
        }

        public void applyColumns( Table columnContainer,
                                  ColumnSet columnReferencer ) {
            // Columns are added in sorted position order. findColumn creates a placeholder column
            // for any name the table has not loaded, so the key receives every column it lists.
            Collections.sort(columnPositions);
            Iterator iter = columnPositions.iterator();
            while (iter.hasNext()) {
                ColumnPosition info = (ColumnPosition)iter.next();
                Column column = JDBCMetadata.this.findColumn(columnContainer, info.getName());
                if (column != null) {
                    columnReferencer.add(column);
                }
            }
        }

        public boolean hasMatchingColumns( ColumnSet columnSet ) {
            // After the positions are sorted, names are compared pair by pair against the key's
            // column order. The same columns in a different order do not match. The sort also
            // reorders this list in place.
            Collections.sort(columnPositions);
            if (columnSet.getColumns().size() != columnPositions.size()) return false;
            Column column = null;
            ColumnPosition colPosition = null;
            Iterator columnIter = columnSet.getColumns().iterator();
            Iterator positionIter = columnPositions.iterator();
            while (columnIter.hasNext()) {
                column = (Column)columnIter.next();
                colPosition = (ColumnPosition)positionIter.next();
                if (!column.getName().equals(colPosition.getName())) return false;
            }
            return true;
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            Iterator iter = columnPositions.iterator();
            if (iter.hasNext()) {
                ColumnPosition info = (ColumnPosition)iter.next();
                sb.append(info.getName());
            }
            while (iter.hasNext()) {
                ColumnPosition info = (ColumnPosition)iter.next();
                sb.append(","); //$NON-NLS-1$
                sb.append(info.getName());
            }
            return sb.toString();
        }

        class ColumnPosition implements Comparable {
            private String name;
            private short position;

            public ColumnPosition( String name,
                                   short position ) {
                this.name = name;
                this.position = position;
            }

            public String getName() {
                return this.name;
            }

            public short getPosition() {
                return this.position;
            }

            public boolean equals( Object obj ) {
                if (this == obj) return true;
                if (obj instanceof ColumnPosition) {
                    ColumnPosition that = (ColumnPosition)obj;
                    return this.name.equals(that.name) && this.position == that.position;
                }
                return false;
            }

            /**
             * Pairs are ordered by position, and pairs with equal positions by name, so the order
             * stays deterministic.
             */
            public int compareTo( Object obj ) {
                ColumnPosition that = (ColumnPosition)obj;
                Assertion.isNotNull(obj, "Attempt to compare null"); //$NON-NLS-1$
                if (obj == this) return 0;
                int diff = this.position - that.position;
                if (diff == 0) diff = this.name.compareTo(that.name);
                return diff;
            }
        }
    }

    protected class MatchPattern {
        /**
         * A MatchPattern serves both as a getTables-style pattern and, holding exact names, as the
         * key of tablesByFullName. equals and hashCode cover all three public fields, so a pattern
         * stored as a key must not be changed afterwards, or it can no longer be found.
         */
        public String catalogPattern = DEFAULT_MATCH_PATTERN;
        public String schemaPattern = DEFAULT_MATCH_PATTERN;
        public String objectPattern = DEFAULT_MATCH_PATTERN;

        public MatchPattern() {
            super();
        }

        public MatchPattern( MatchPattern orig ) {
            super();
            this.catalogPattern = orig.catalogPattern;
            this.schemaPattern = orig.schemaPattern;
            this.objectPattern = orig.objectPattern;
        }

        public MatchPattern( String catalogPattern,
                             String schemaPattern,
                             String objectPattern ) {
            super();
            this.catalogPattern = catalogPattern;
            this.schemaPattern = schemaPattern;
            this.objectPattern = objectPattern;
        }

        public String toString() {
            // Null parts print as "null"; for example, schema "S" and table "T" with no catalog
            // give "null.S.T".
            return this.catalogPattern + "." + this.schemaPattern + "." + this.objectPattern; //$NON-NLS-1$ //$NON-NLS-2$
        }

        public int hashCode() {
            int result = 0;
            result = HashCodeUtil.hashCode(result, this.catalogPattern);
            result = HashCodeUtil.hashCode(result, this.schemaPattern);
            result = HashCodeUtil.hashCode(result, this.objectPattern);
            return result;
        }

        public boolean equals( Object obj ) {
            if (obj == this) return true;
            if (obj instanceof MatchPattern) {
                MatchPattern that = (MatchPattern)obj;
                // Compare null-safe catalog, schema and object patterns ...
                if (that.catalogPattern != null) {
                    if (!that.catalogPattern.equals(this.catalogPattern)) return false;
                } else {
                    if (this.catalogPattern != null) return false;
                }
                if (that.schemaPattern != null) {
                    if (!that.schemaPattern.equals(this.schemaPattern)) return false;
                } else {
                    if (this.schemaPattern != null) return false;
                }
                if (that.objectPattern != null) {
                    if (!that.objectPattern.equals(this.objectPattern)) return false;
                } else {
                    if (this.objectPattern != null) return false;
                }
                return true;
            }
            return false;
        }
    }

    // ===========================================================================================================================
    // Statistics Accessor

    public class Statistics {

        private Set schemaNames;

        private Set catalogNames = new HashSet();

        private int schemaCount;

        private int catalogCount;

        private int tableCount;

        private int columnCount;

        private int primaryKeyCount;

        private int uniqueKeyCount;

        private int foreignKeyCount;

        private int indexCount;

        private int procedureCount;

        /**
         * Only categories enabled by the include flags are counted, so disabled ones report 0 even
         * if results exist. Catalog and schema counts come from tables and procedures only.
         */
        protected Statistics() {
            schemaNames = new HashSet();
            if (includeTables()) {
                tableCount = getTables().size();
                Iterator iter = getTables().iterator();
                while (iter.hasNext()) {
                    Table table = (Table)iter.next();
                    columnCount += table.getColumns().size();
                    add(table.getCatalogName(), table.getSchemaName());
                }
            }
            if (includePrimaryKeys()) {
                primaryKeyCount = getPrimaryKeys().size();
                uniqueKeyCount = getUniqueKeys().size();
            }
            if (includeForeignKeys()) {
                foreignKeyCount = getForeignKeys().size();
            }
            if (includeIndexes()) {
                indexCount = getIndexes().size();
            }
            if (includeProcedures()) {
                procedureCount = getProcedures().size();
                Iterator iter = getProcedures().iterator();
                while (iter.hasNext()) {
                    Procedure proc = (Procedure)iter.next();
                    add(proc.getCatalogName(), proc.getSchemaName());
                }
            }
        }

        // Counts each distinct catalog and schema name once
        private void add( String catalogName,
                          String schemaName ) {
            // Null names are not counted, and HashSet.add returns false for a name already seen.
            if (catalogName != null && catalogNames.add(catalogName)) ++catalogCount;
            if (schemaName != null && schemaNames.add(schemaName)) ++schemaCount;
        }

        public int getCatalogCount() {
            return this.catalogCount;
        }

        public int getColumnCount() {
            return this.columnCount;
        }

        public int getForeignKeyCount() {
            return this.foreignKeyCount;
        }

        public int getIndexCount() {
            return this.indexCount;
        }

        public int getPrimaryKeyCount() {
            return this.primaryKeyCount;
        }

        public int getProcedureCount() {
            return this.procedureCount;
        }

        public int getSchemaCount() {
            return this.schemaCount;
        }

        public int getTableCount() {
            return this.tableCount;
        }

        public int getUniqueKeyCount() {
            return this.uniqueKeyCount;
        }
    }

    // ===========================================================================================================================
    // Default Accessor

    public static final class Default {
        /**
         * resetDefaults applies these values; CATALOG_SEPARATOR is also the fallback in
         * getCatalogSeparator.
         */
        public static final boolean INCLUDE_TABLES = true;
        public static final boolean INCLUDE_PRIMARY_KEYS = true;
        public static final boolean INCLUDE_FOREIGN_KEYS = true;
        public static final boolean INCLUDE_PROCEDURES = false;
        public static final boolean INCLUDE_INDEXES = true;
        public static final boolean INCLUDE_TABLE_CARDINALITY = false;
        public static final boolean INCLUDE_VIEW_CARDINALITY = false;
        public static final boolean INCLUDE_VERSION_COLUMNS = true;
        public static final boolean APPROXIMATE_INDEXES = true;
        public static final boolean UNIQUE_INDEXES = false;
        public static final String CATALOG_SEPARATOR = "."; //$NON-NLS-1$
        public static final boolean SORT_CATALOGS = true;
        public static final boolean SORT_SCHEMAS = true;
    }

}
