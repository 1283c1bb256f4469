/*
 * Loads OLAP metadata on demand by sending XMLA discover requests for schema rowsets (catalogs,
 * cubes, dimensions, hierarchies, levels, measures, member properties and SAP variables) through
 * the wrapped connection. Each returned row is a map from column name to string, and it becomes a
 * metadata object held in the inherited metaStore. The assertLoad methods first ask the store
 * whether children of the given object are already present and skip the request if so. The
 * assertFind methods split a combined schema name into catalog and schema restrictions, issue the
 * request, and usually filter the rows by name without regard to case. The private factories
 * deduplicate: a row whose object is already stored yields the stored instance, looked up by its
 * toString key, so repeated discovery neither duplicates objects nor overwrites their attributes.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIRestriction;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.olap.MetadataNameConverter;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.AttributeObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.BISAPVariableObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.CubeObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.DimensionObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.LevelBasedHierarchyObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.LevelObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.MeasureObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.OlapSchemaObject;
import com.sap.ip.bi.sdk.dac.connector.olap.schema.SchemaObject;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;

/**
 * Builds on CommonMDRConnection, which supplies the metaStore that every method here reads and
 * fills, as well as the protected find...First hooks overridden at the end of the class.
 */
public class XmlaMDRConnection extends CommonMDRConnection {
    /**
     * Source of every discover request and of the object finder used by the find...First methods;
     * assigned once in the constructor and never replaced.
     */
    private Connection connection = null;
    /**
     * Trace location; every public method opens an entry with it and, on the normal path, closes
     * it, and each received row is written as a debug line.
     */
    private static final Location loc =
            Location.getLocation(XmlaMDRConnection.class.getName());
    private static final Category cat =
            BILoggingSetup.CONNECTION.getCategory();

    /**
     * Locale handed to MetadataNameConverter when splitting schema names and to BIRuntimeException
     * so error texts are localized.
     */
    private Locale locale;
    /**
     * Member properties added to every dimension's attributes. Columns: property name,
     * property type, character maximum length, character octet length, data type,
     * description, numeric precision, numeric scale, property caption.
     */
    private static String MANDATORY_PROPERTY[][] = new String[][] {
        {"MEMBER_CAPTION", "1", "0", "0", "DATA_TYPE", "A label or caption associated with the member",
         null, null, "Member caption"},
        {"MEMBER_NAME", "1", "0", "0", "DATA_TYPE", "Name of the member",
         null, null, "Member name"},
        {"MEMBER_UNIQUE_NAME", "1", "0", "0", "DATA_TYPE", "Unique name of the member",
         null, null, "Member unique name"},
    };

    /**
     * @param connection
     *            the XMLA connection used to discover the metadata
     * @param dataSourceType
     *            type of datasource accessed by connection
     * @throws BIResourceException
     *             unrecoverable error
     */
    public XmlaMDRConnection(final Connection connection,
            final BIOlapDataSourceType dataSourceType) throws BIResourceException {
        // Connection info and data source type go to the base class before this class keeps its
        // own reference to the connection.
        super(connection.getConnectionInfo(), dataSourceType);

        // All later discover calls and object-finder lookups go through this reference.
        this.connection = connection;
        // The locale follows the connection; the platform default is the fallback.
        if (connection != null) {
            this.locale = connection.getLocale();
        }
        else {
            this.locale = Locale.getDefault();
        }

    }

    /**
     * Fills the schema level of the store once: a null name goes to assertFindSchema, whose
     * converter result decides whether any catalog or schema restriction is sent.
     */
    public void assertLoadSchemas() throws BIResourceException {
        loc.entering("assertSchemasLoaded()");
        // The check is store-wide, so after any schema is held no further catalog discovery
        // happens through this method, even for catalogs the server adds later.
        if (this.metaStore.getSchema().isEmpty()) {
            // populate it with values from XMLA
            assertFindSchema(null);
        }
        loc.exiting();
    }

    /**
     * Loads the dimensions of a cube, given either the cube or one of its dimensions, into the
     * store; the loop discards the returned objects because the store is the result.
     */
    public void assertLoadCubeDimensionAssoc(final OlapSchemaObject obj) throws BIResourceException {
        loc.entering("assertCubeDimensionAssocLoaded(" + obj + ")");
        String catalogName = null;
        String schemaName = null;
        String cubeName = null;
        String dimensionUName = null;
        // With a null object there is no early return, and the three restrictions below carry null
        // values for catalog, schema and cube.
        if (obj != null) {
            if (obj instanceof CubeObject) {
                // A cube that already has dimensions in the store needs no request.
                if (!this.metaStore.getDimension((CubeObject)obj).isEmpty()) {
                    return;
                }
                catalogName = ((CubeObject)obj).getCatalogName();
                schemaName = ((CubeObject)obj).getSchemaName();
                cubeName = ((CubeObject)obj).getCubeName();
            }
            else if (obj instanceof DimensionObject) {
                // For a dimension the check looks at the dimensions of its cube, so one loaded
                // sibling dimension is enough to skip the request.
                if (!this.metaStore.getDimensionofCube((DimensionObject)obj).isEmpty()) {
                    return;
                }
                catalogName = ((DimensionObject)obj).getCatalogName();
                schemaName = ((DimensionObject)obj).getSchemaName();
                cubeName = ((DimensionObject)obj).getCubeName();
            }
            else {
                // Any other schema object type is logged and rejected with a runtime exception
                // with status 500 and the shared unsupported-object message key.
                cat.errorT(loc, "assertLoadCubeDimensionAssoc: Unsupported Metadata schema object: " + obj.getClass().getName());
                throw new BIRuntimeException(this.locale, cat, 500, loc,
                        "sdk.dac.connector_1021", null);
            }
        }

        @SuppressWarnings("unchecked")
        List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();
        restrictions.add(new BIRestriction("CATALOG_NAME", catalogName));
        restrictions.add(new BIRestriction("SCHEMA_NAME",schemaName) );
        restrictions.add(new BIRestriction("CUBE_NAME",cubeName) );

        // All three restrictions are always sent, and every returned dimension row is stored
        // through newDimensionObject, which reuses instances already present.
        restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_DIMENSIONS", restrictions);
        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"dimensions from XMLA:"+rowset.toString());
            newDimensionObject(rowset);
        }
        loc.exiting();
    }

    /**
     * Loads every hierarchy of a dimension into the store unless the store already holds at least
     * one hierarchy for it.
     */
    public void assertLoadLevelBasedHierarchies(final DimensionObject dimension) throws BIResourceException {
        loc.entering("assertLevelBasedHierarchiesLoaded(" + dimension + ")");
        if (!this.metaStore.getHierarchy(dimension).isEmpty()) {
            return;
        }
        // Catalog and schema are joined into one name here and split again inside
        // assertFindHierarchy. The plain dimension name is passed because that method wraps it in
        // brackets to build the unique-name restriction, for example "Time" becomes "[Time]". The
        // null hierarchy name turns off filtering.
        assertFindHierarchy(
                MetadataNameConverter.schemaNameFromSchemaAndCatalogName(
                        dimension.getCatalogName(), dimension.getSchemaName()),
                dimension.getCubeName(), dimension.getDimensionName(), null);

        loc.exiting();
    }

    /**
     * For a hierarchy or level the request is narrowed down to its dimension unique name; with a
     * null object the request is skipped as soon as any level is stored.
     */
    public void assertLoadHierarchyLevelAssoc(final OlapSchemaObject obj) throws BIResourceException {
        // Opens the trace entry before the early returns below, which leave without closing it.
        loc.entering("assertHierarchyLevelAssocLoaded(" + obj + ")");
        String catalogName = null;
        String schemaName = null;
        String cubeName = null;
        String dimensionUName = null;
        String hierarchyUName = null;
        if (obj != null) {
            // A hierarchy that already has levels stored needs no request.
            if (obj instanceof LevelBasedHierarchyObject) {
                if (!this.metaStore.getLevel((LevelBasedHierarchyObject)obj).isEmpty()) {
                    return;
                }
                catalogName = ((LevelBasedHierarchyObject)obj).getCatalogName();
                schemaName = ((LevelBasedHierarchyObject)obj).getSchemaName();
                cubeName = ((LevelBasedHierarchyObject)obj).getCubeName();
                dimensionUName = ((LevelBasedHierarchyObject)obj).getDimensionUniqueName();
            }
            else if (obj instanceof LevelObject) {
                // For a level the check looks at the levels of its hierarchy, so any stored
                // sibling level skips the request.
                if (!this.metaStore.getLevelofHierarchy((LevelObject)obj).isEmpty()) {
                    return;
                }
                catalogName = ((LevelObject)obj).getCatalogName();
                schemaName = ((LevelObject)obj).getSchemaName();
                cubeName = ((LevelObject)obj).getCubeName();
                dimensionUName = ((LevelObject)obj).getDimensionUniqueName();

            }
            else {
                // Unsupported object types are logged and rejected with status 400 under the same
                // message key as the dimension variant.
                cat.errorT(loc, "assertLoadHierarchyLevelAssoc: Unsupported Metadata schema object: " + obj.getClass().getName());
                throw new BIRuntimeException(this.locale, cat, 400, loc,
                        "sdk.dac.connector_1021", null);
            }
        }
        else {
            // With no object the request is skipped as soon as the store holds any level at all;
            // otherwise it runs with all restrictions null.
            if (!this.metaStore.getLevel().isEmpty()) {
                return;
            }
        }

        @SuppressWarnings("unchecked")
        List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();
        restrictions.add(new BIRestriction("CATALOG_NAME", catalogName));
        restrictions.add(new BIRestriction("SCHEMA_NAME",schemaName) );
        restrictions.add(new BIRestriction("CUBE_NAME",cubeName) );
        // No hierarchy restriction is sent, so the request returns the levels of every hierarchy
        // of the dimension. Loading the levels of one hierarchy therefore also stores the levels
        // of its sibling hierarchies.
        restrictions.add(new BIRestriction("DIMENSION_UNIQUE_NAME",dimensionUName) );

        restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_LEVELS", restrictions);

        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"Level from XMLA:"+rowset.toString());
            // newLevelObject parses LEVEL_NUMBER as an int; a row with a missing or non-numeric
            // value throws NumberFormatException and stops the loop, leaving the earlier rows
            // stored.
            newLevelObject(rowset);
        }
        loc.exiting();
    }

    /**
     * Loads all measures of a cube unless at least one is already stored for it; the null measure
     * name passed on disables name filtering.
     */
    public void assertLoadMeasures(final CubeObject cube) throws BIResourceException {
        loc.entering("assertMeasuresLoaded(" + cube + ")");
        // This early return does not close the trace entry opened above.
        if (!this.metaStore.getMeasure(cube).isEmpty()) {
            return;
        }
        assertFindMeasure(
                MetadataNameConverter.schemaNameFromSchemaAndCatalogName(
                        cube.getCatalogName(), cube.getSchemaName()),
                        cube.getCubeName(), null);
        loc.exiting();
    }

    /**
     * Returns the catalogs matching a combined schema name, each as the stored SchemaObject
     * instance, and adds any new ones to the store.
     */
    public List assertFindSchema(final String schemaName) throws BIResourceException  {
        loc.entering("assertFindSchema(" + schemaName + ")");

        @SuppressWarnings("unchecked")
        List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
        List<SchemaObject> schemas = new ArrayList<SchemaObject>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();

        // The converter splits the combined name. Here a part is added whenever it is non-null, so
        // an empty string still becomes a restriction, unlike the cube and dimension finders,
        // which also require a non-empty value.
        String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(this.locale, schemaName);
        String lSchemaName = MetadataNameConverter.schemaNameToSchemaName(this.locale, schemaName);
        if (lCatalogName != null) {
            restrictions.add(new BIRestriction("CATALOG_NAME", lCatalogName));
        }
        if (lSchemaName != null) {
            restrictions.add(new BIRestriction("SCHEMA_NAME",lSchemaName) );
        }

        // Catalog rows carry no schema part; newSchemaObject builds each SchemaObject with an
        // empty schema name.
        restrictionResultSet = this.connection.discoverSchemaRowsetasList("DBSCHEMA_CATALOGS", restrictions);
        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"Catalog from XMLA:"+rowset.toString());
            SchemaObject schema = this.newSchemaObject(rowset);
            schemas.add(schema);
        }
        loc.exiting();
        return schemas;
    }

    /**
     * Requests cubes for each stored schema that has none yet. Schemas must be loaded first (for
     * example with assertLoadSchemas), because with an empty schema map the loop does nothing.
     */
    public void assertLoadCubes() throws BIResourceException {
        loc.entering("assertLoadCubes()");
        for (Iterator<SchemaObject> iterator = this.metaStore.getSchema().values().iterator(); iterator.hasNext();) {
            SchemaObject schema = iterator.next();
            if(this.metaStore.getCube(schema).isEmpty()){
                // The catalog and schema are joined into the combined form that assertFindCube
                // expects and splits again; the null cube name asks for every cube of the schema.
                String schemaName = MetadataNameConverter.schemaNameFromSchemaAndCatalogName(schema.getCatalogName(), schema.getSchemaName());
                assertFindCube(schemaName,null);
            }
        }
        loc.exiting();
    }

    /**
     * Single-schema variant: it loads the cubes of one schema only when the store has none for it.
     */
    public void assertLoadCubes(final SchemaObject schema) throws BIResourceException {
        loc.entering("assertLoadCubes(SchemaObject schema)");
        if(!this.metaStore.getCube(schema).isEmpty()){
            // This early return closes the trace entry before leaving.
            loc.exiting();
            return;
        }
        assertFindCube(MetadataNameConverter.schemaNameFromSchemaAndCatalogName(schema.getCatalogName(), schema.getSchemaName()),null);
        loc.exiting();
    }

    /**
     * Returns the cubes matching a combined schema name and an optional cube name, as stored
     * instances, adding any new ones to the store.
     */
    public List assertFindCube(final String schemaName, final String cubeName) throws
            BIResourceException {
        loc.entering("assertFindCube(" + schemaName + "," + cubeName + ")");

        @SuppressWarnings("unchecked")
        List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
        List<CubeObject> cubes = new ArrayList<CubeObject>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();
        String lCatalogName = null;
        String lSchemaName = null;

        // A null or empty schema name sends no catalog or schema restriction, so the request spans
        // every catalog.
        if(schemaName!=null && schemaName.length()>0){
            lCatalogName = MetadataNameConverter.schemaNameToCatalogName(this.locale, schemaName);
            lSchemaName = MetadataNameConverter.schemaNameToSchemaName(this.locale, schemaName);
        }
        if(lCatalogName != null && lCatalogName.length()>0){
            restrictions.add(new BIRestriction("CATALOG_NAME", lCatalogName));
        }
        if(lSchemaName != null && lSchemaName.length()>0){
            restrictions.add(new BIRestriction("SCHEMA_NAME",lSchemaName));
        }
        // CUBE_NAME is always sent, with a null value when no cube name is given. There is no
        // client-side filtering below, so narrowing by cube name rests entirely on this
        // restriction.
        restrictions.add(new BIRestriction("CUBE_NAME",cubeName) );

        // Every returned row is stored and returned; a row for a cube already held returns the
        // stored instance unchanged.
        restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_CUBES", restrictions);

        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"Cube from XMLA:"+rowset.toString());
            CubeObject cube = newCubeObject(rowset);
            cubes.add(cube);
        }

        loc.exiting();
        return cubes;
    }

    /**
     * Returns the dimensions matching the given names. Catalog, schema and cube restrictions are
     * sent only when non-empty, and the dimension name is filtered client-side.
     */
    public List assertFindDimension(final String schemaName, final String cubeName, final String dimensionName) throws
            BIResourceException  {
        loc.entering("assertFindDimension(" + schemaName + "," + cubeName + ")");

        @SuppressWarnings("unchecked")
        List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
        List<DimensionObject> dimensions = new ArrayList<DimensionObject>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();
        String lCatalogName = null;
        String lSchemaName = null;

        if(schemaName!=null && schemaName.length()>0){
            lCatalogName = MetadataNameConverter.schemaNameToCatalogName(this.locale, schemaName);
            lSchemaName = MetadataNameConverter.schemaNameToSchemaName(this.locale, schemaName);
        }
        if(lCatalogName != null && lCatalogName.length()>0){
            restrictions.add(new BIRestriction("CATALOG_NAME", lCatalogName));
        }
        if(lSchemaName != null && lSchemaName.length()>0){
            restrictions.add(new BIRestriction("SCHEMA_NAME",lSchemaName));
        }
        if(cubeName != null && cubeName.length()>0){
            restrictions.add(new BIRestriction("CUBE_NAME",cubeName) );
        }
        // A null or empty dimension name disables the name filter, so every dimension of the
        // restricted scope is returned.
        boolean checkDimensionNam = false;
        if (dimensionName != null && dimensionName.length() > 0) {
            checkDimensionNam = true;
        }

        restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_DIMENSIONS", restrictions);

        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"Dimension from XMLA:"+rowset.toString());
            // Every row is stored, including rows the filter below drops from the returned list,
            // so a lookup by name also caches the other dimensions of the cube.
            DimensionObject dimension = newDimensionObject(rowset);
            // The comparison uses the name on the stored object and ignores case, for example
            // "time" matches a dimension named "Time".
            if ((checkDimensionNam == false)
                    || dimensionName.equalsIgnoreCase(dimension
                            .getDimensionName())) {
                dimensions.add(dimension);
            }
        }

        loc.exiting();
        return dimensions;
    }

    /**
     * Returns the hierarchies matching the given names; the dimension is restricted by bracketed
     * unique name and the hierarchy is filtered client-side.
     */
    public List assertFindHierarchy(final String schemaName, final String cubeName,
            final String dimensionName, final String hierarchyName) throws
            BIResourceException {
        loc.entering("assertFindHierarchy(" + schemaName + "," + cubeName + ","
                + dimensionName + ")");
        @SuppressWarnings("unchecked")
        List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
        List<LevelBasedHierarchyObject> hierarchies = new ArrayList<LevelBasedHierarchyObject>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();
        String lCatalogName = null;
        String lSchemaName = null;
        if (schemaName != null && schemaName.length() > 0) {
            lCatalogName = MetadataNameConverter.schemaNameToCatalogName(
                    this.locale, schemaName);
            lSchemaName = MetadataNameConverter.schemaNameToSchemaName(
                    this.locale, schemaName);
        }
        if (lCatalogName != null && lCatalogName.length() > 0) {
            restrictions.add(new BIRestriction("CATALOG_NAME", lCatalogName));
        }
        if (lSchemaName != null && lSchemaName.length() > 0) {
            restrictions.add(new BIRestriction("SCHEMA_NAME", lSchemaName));
        }
        // The bracketed form is built even for a null name (giving "[null]"), but it is only sent
        // when the dimension name is non-empty; it matches only where the server's unique name is
        // the bracketed dimension name.
        String dimensionUName = "[" + dimensionName+"]";
        if (cubeName != null && cubeName.length() > 0) {
            restrictions.add(new BIRestriction("CUBE_NAME", cubeName));
        }
        if (dimensionName != null && dimensionName.length() > 0) {
            restrictions.add(new BIRestriction("DIMENSION_UNIQUE_NAME",
                    dimensionUName));
        }
        boolean checkHryNam = false;
        if (hierarchyName != null && hierarchyName.length() > 0) {
            checkHryNam = true;
        }

        // MDSCHEMA_HIERARCHIES is queried with whatever subset of catalog, schema, cube and
        // dimension restrictions was added above.
        restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_HIERARCHIES", restrictions);

        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"Hierarchy from XMLA:"+rowset.toString());
            // Every hierarchy row is stored, whether or not it passes the name filter.
            LevelBasedHierarchyObject hierarchy = newHierarchyObject(rowset);
            // The filter compares the raw HIERARCHY_NAME column of the row, ignoring case; with no
            // hierarchy name every row is returned.
            if ((checkHryNam == false)
                    || hierarchyName.equalsIgnoreCase(rowset
                            .get("HIERARCHY_NAME"))) {
                hierarchies.add(hierarchy);
            }
        }
        loc.exiting();
        return hierarchies;
    }

    /**
     * Returns the levels matching the given names. When a hierarchy name is given, it is first
     * resolved to a unique name with a separate hierarchy request so the level request can be
     * narrowed.
     */
    public List assertFindLevel(final String schemaName, final String cubeName, final String dimensionName,
            final String hierarchyName, final String levelName) throws BIResourceException {
        loc.entering("assertFindLevel(" + schemaName + "," + cubeName + ","
                + dimensionName + "," + hierarchyName + "," + levelName + ")");
        @SuppressWarnings("unchecked")
        List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
        List<LevelObject> levels = new ArrayList<LevelObject>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();
        String lCatalogName = null;
        String lSchemaName = null;
        if (schemaName != null && schemaName.length() > 0) {
            lCatalogName = MetadataNameConverter.schemaNameToCatalogName(
                    this.locale, schemaName);
            lSchemaName = MetadataNameConverter.schemaNameToSchemaName(
                    this.locale, schemaName);
        }
        if (lCatalogName != null && lCatalogName.length() > 0) {
            restrictions.add(new BIRestriction("CATALOG_NAME", lCatalogName));
        }
        if (lSchemaName != null && lSchemaName.length() > 0) {
            restrictions.add(new BIRestriction("SCHEMA_NAME", lSchemaName));
        }
        String dimensionUName = "[" + dimensionName + "]";
        if (cubeName != null && cubeName.length() > 0) {
            restrictions.add(new BIRestriction("CUBE_NAME", cubeName));
        }
        if (dimensionName != null && dimensionName.length() > 0) {
            restrictions.add(new BIRestriction("DIMENSION_UNIQUE_NAME",
                    dimensionUName));
        }
        boolean checkHryNam = false;
        if (hierarchyName != null && hierarchyName.length() > 0) {
            checkHryNam = true;
        }
        // Stays null when no hierarchy name is given or when no returned hierarchy has that name.
        String hierarchyUName = null;
        if (checkHryNam) {
            // The hierarchy request reuses the restriction list unchanged; its rows are only read
            // here and are not turned into stored hierarchy objects.
            restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_HIERARCHIES", restrictions);

            for (int i = 0; i < restrictionResultSet.size(); i++) {
                HashMap<String, String> rowset = restrictionResultSet.get(i);
                loc.debugT(cat,"Hierarchy from XMLA:"+rowset.toString());
                // If several rows share the name (ignoring case), the last one wins. If none
                // match, no hierarchy restriction is added and the levels of the whole dimension
                // are returned.
                if (hierarchyName.equalsIgnoreCase(rowset
                        .get("HIERARCHY_NAME"))) {
                    hierarchyUName = rowset.get("HIERARCHY_UNIQUE_NAME");
                }
            }
        }
        if (hierarchyUName != null) {
            // Added to the same list, so the level request carries the catalog, schema, cube and
            // dimension restrictions plus the resolved hierarchy unique name.
            restrictions.add(new BIRestriction("HIERARCHY_UNIQUE_NAME",
                    hierarchyUName));
        }
        boolean checkLvlNam = false;
        if (levelName != null && levelName.length() > 0) {
            checkLvlNam = true;
        }

        // Each level row is stored through newLevelObject, which throws NumberFormatException on a
        // missing or non-numeric LEVEL_NUMBER.
        restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_LEVELS", restrictions);

        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"Level from XMLA:"+rowset.toString());
            LevelObject level = newLevelObject(rowset);
            // Only the returned list is filtered by LEVEL_NAME, ignoring case; every row was
            // already stored above.
            if ((checkLvlNam == false)
                    || levelName.equalsIgnoreCase(rowset.get("LEVEL_NAME"))) {
                levels.add(level);
            }
        }

        loc.exiting();
        return levels;
    }

    /**
     * Returns the measures of the restricted scope, optionally filtered by measure name, adding
     * any new ones to the store.
     */
    public List assertFindMeasure(final String schemaName, final String cubeName, final String measureName) throws
            BIResourceException {
        loc.entering(cat, "assertFindMeasure(" + schemaName + ", " + cubeName
                + ", " + measureName + ")");
        @SuppressWarnings("unchecked")
        List measures = new ArrayList<MeasureObject>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();
        String lCatalogName = null;
        String lSchemaName = null;

        if (schemaName != null && schemaName.length() > 0) {
            lCatalogName = MetadataNameConverter.schemaNameToCatalogName(
                    this.locale, schemaName);
            lSchemaName = MetadataNameConverter.schemaNameToSchemaName(
                    this.locale, schemaName);
        }
        if (lCatalogName != null && lCatalogName.length() > 0) {
            restrictions.add(new BIRestriction("CATALOG_NAME", lCatalogName));
        }
        if (lSchemaName != null && lSchemaName.length() > 0) {
            restrictions.add(new BIRestriction("SCHEMA_NAME", lSchemaName));
        }
        if (cubeName != null && cubeName.length() > 0) {
            restrictions.add(new BIRestriction("CUBE_NAME", cubeName));
        }
        boolean checkMeasureNam = false;
        if (measureName != null && measureName.length() > 0) {
            checkMeasureNam = true;
        }

        // The list comes straight from the connection; catalog, schema and cube restrictions are
        // sent only when non-empty.
        List<HashMap> restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_MEASURES", restrictions);

        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"measures from XMLA:"+rowset.toString());
            // Every measure row is stored before the name filter, so a single-measure lookup
            // caches all measures of the cube.
            MeasureObject measure = newMeasureObject(rowset);
            // A null or empty measure name keeps every row; otherwise MEASURE_NAME must match,
            // ignoring case.
            if ((checkMeasureNam == false)
                    || measureName.equalsIgnoreCase(rowset.get("MEASURE_NAME"))) {
                measures.add(measure);
            }
        }
        loc.exiting();

        return measures;
    }

    /**
     * Loads the member properties of one dimension and then adds the fixed MANDATORY_PROPERTY
     * entries, all only while the store holds no attribute for that dimension.
     */
    public void assertLoadAttributes(final DimensionObject dimension) throws BIResourceException {
        loc.entering(cat, "assertAttributeLoaded(" + dimension
                + ")");
        // Because the fixed properties are always added below, the store is non-empty afterwards
        // even when the server reports no properties, so later calls skip the request.
        if(this.metaStore.getAttribute(dimension).isEmpty()) {

            @SuppressWarnings("unchecked")
            List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
            ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();

            // Unlike the finders, all four restrictions are taken straight from the dimension
            // object and sent even if one of them is null.
            restrictions.add(new BIRestriction("CATALOG_NAME", dimension.getCatalogName()));
            restrictions.add(new BIRestriction("SCHEMA_NAME",dimension.getSchemaName()) );
            restrictions.add(new BIRestriction("CUBE_NAME",dimension.getCubeName()) );
            restrictions.add(new BIRestriction("DIMENSION_UNIQUE_NAME",dimension.getDimensionUniqueName()) );

            restrictionResultSet = this.connection.discoverSchemaRowsetasList("MDSCHEMA_PROPERTIES", restrictions);
            for (int i = 0; i < restrictionResultSet.size(); i++) {
                HashMap<String, String> rowset = restrictionResultSet.get(i);
                loc.debugT(cat,"Propertiesl from XMLA:"+rowset.toString());
                // Each property row is stored against the given dimension rather than against the
                // dimension named in the row.
                newAttributeObject(rowset, dimension);
            }
            // Builds one attribute per row of MANDATORY_PROPERTY. Hierarchy, level and member
            // unique names are null, and columns 1 to 8 map in order onto type, lengths, data
            // type, description, precision, scale and caption.
            for (int i = 0; i < MANDATORY_PROPERTY.length; i++) {
                AttributeObject attrObj = new AttributeObject (dimension.getCatalogName(),
                        dimension.getSchemaName(),dimension.getCubeName(),dimension.getDimensionUniqueName(),
                        null,null,null,MANDATORY_PROPERTY[i][0],MANDATORY_PROPERTY[i][1]);
                attrObj.setCharacterMaximumLength(MANDATORY_PROPERTY[i][2]);
                attrObj.setCharacterOctetLength(MANDATORY_PROPERTY[i][3]);
                attrObj.setDataType(MANDATORY_PROPERTY[i][4]);
                attrObj.setDescription(MANDATORY_PROPERTY[i][5]);
                attrObj.setNumericPrecision(MANDATORY_PROPERTY[i][6]);
                attrObj.setNumericScale(MANDATORY_PROPERTY[i][7]);
                attrObj.setPropertyCaption(MANDATORY_PROPERTY[i][8]);
                // Checks the store before adding, so an equal fixed property already held for the
                // dimension is not added twice.
                if(!this.metaStore.containsAttribute(attrObj)) {
                    this.metaStore.addAttribute(attrObj, dimension);
                }
            }
        }
        loc.exiting();
    }

    /**
     * Maps a catalog row to a schema object whose schema part is always the empty string, so the
     * catalog name alone identifies it.
     */
    private SchemaObject newSchemaObject(final HashMap row) {
        SchemaObject schema = new SchemaObject((String) row.get("CATALOG_NAME"), "");
        if(!this.metaStore.containsSchema(schema)){
            this.metaStore.addSchema(schema);
            return schema;
        }
        else {
            // An already stored schema is looked up in the schema map by the toString key of the
            // new object, and that stored instance is returned instead.
            return (SchemaObject) this.metaStore.getSchema().get(schema.toString());
        }
    }

    /**
     * Creates a cube from a row, keyed by catalog, schema and cube name. The descriptive columns
     * are copied only when the cube is new, so later rows never refresh an existing cube.
     */
    private CubeObject newCubeObject(final HashMap row) {
        CubeObject cube = new CubeObject((String) row.get("CATALOG_NAME"),
                (String)row.get("SCHEMA_NAME"), (String)row.get("CUBE_NAME"));
        if(!this.metaStore.containsCube(cube)){
            cube.setCreatedOn((String)row.get("CREATED_ON"));
            cube.setCubeGuid((String)row.get("CUBE_GUID"));
            cube.setCubeType((String)row.get("CUBE_TYPE"));
            cube.setDataUpdatedBy((String)row.get("DATA_UPDATED_BY"));
            cube.setDescription((String)row.get("DESCRIPTION"));
            cube.setLastDataUpdate((String)row.get("LAST_DATA_UPDATE"));
            cube.setLastSchemaUpdate((String)row.get("LAST_SCHEMA_UPDATE"));
            cube.setSchemaUpdatedBy((String)row.get("SCHEMA_UPDATED_BY"));

            this.metaStore.addCube(cube);
            return cube;
        }
        else {
            // Returns the stored instance with the same toString key; the object built above is
            // discarded.
            return (CubeObject) this.metaStore.getCube().get(cube.toString());
        }
    }

    /**
     * Creates a dimension keyed by catalog, schema, cube and dimension unique name, setting name,
     * caption, cardinality and the other columns only when it is new.
     */
    private DimensionObject newDimensionObject(final HashMap row) {
        DimensionObject dimension = new DimensionObject((String) row.get("CATALOG_NAME"), (String)row.get("SCHEMA_NAME"),
                (String)row.get("CUBE_NAME"), (String)row.get("DIMENSION_UNIQUE_NAME"));
        if(!this.metaStore.containsDimension(dimension)){
            dimension.setDimensionName((String)row.get("DIMENSION_NAME"));
            dimension.setDefaultHierarchy((String)row.get("DEFAULT_HIERARCHY"));
            dimension.setDimensionCaption((String)row.get("DIMENSION_CAPTION"));
            dimension.setDimensionCardinality((String)row.get("DIMENSION_CARDINALITY"));
            dimension.setDimensionGuid((String)row.get("DIMENSION_GUID"));
            dimension.setDimensionOrdinal((String)row.get("DIMENSION_ORDINAL"));
            dimension.setDimensionType((String)row.get("DIMENSION_TYPE"));

            this.metaStore.addDimension(dimension);
            return dimension;
        }
        else {
            // The stored instance keeps the attributes from the first row that created it;
            // assertFindDimension filters on that instance's name.
            return (DimensionObject) this.metaStore.getDimension().get(dimension.toString());
        }
    }

    /**
     * Creates a hierarchy keyed by catalog, schema, cube, dimension and hierarchy unique names;
     * the row's columns are applied only to a new object, otherwise the stored one is returned.
     */
    private LevelBasedHierarchyObject newHierarchyObject (final HashMap row) {
        LevelBasedHierarchyObject hierarchy = new LevelBasedHierarchyObject((String) row.get("CATALOG_NAME"), (String)row.get("SCHEMA_NAME"),
                (String)row.get("CUBE_NAME"), (String)row.get("DIMENSION_UNIQUE_NAME"),(String)row.get("HIERARCHY_UNIQUE_NAME"));
        if(!this.metaStore.containsHierarchy(hierarchy)){
            hierarchy.setAllMember((String)row.get("ALL_MEMBER"));
            hierarchy.setDefaultMember((String)row.get("DEFAULT_MEMBER"));
            hierarchy.setDimensionType((String)row.get("DIMENSION_TYPE"));
            hierarchy.setHierarchyCaption((String)row.get("HIERARCHY_CAPTION"));
            hierarchy.setHierarchyCardinality((String)row.get("HIERARCHY_CARDINALITY"));
            hierarchy.setHierarchyGuid((String)row.get("HIERARCHY_GUID"));
            hierarchy.setHierarchyName((String)row.get("HIERARCHY_NAME"));
            this.metaStore.addHierarchy(hierarchy);
            return hierarchy;
        }
        else {
            return (LevelBasedHierarchyObject) this.metaStore.getHierarchy().get(hierarchy.toString());
        }
    }


    /**
     * The level number is parsed from its string column for the constructor and again for the
     * setter. A null or non-numeric value throws NumberFormatException before the store is
     * touched.
     */
    private LevelObject newLevelObject(final HashMap row) {
        LevelObject level = new LevelObject((String) row.get("CATALOG_NAME"), (String)row.get("SCHEMA_NAME"),
                (String)row.get("CUBE_NAME"), (String)row.get("DIMENSION_UNIQUE_NAME"),(String)row.get("HIERARCHY_UNIQUE_NAME"),
                (String)row.get("LEVEL_UNIQUE_NAME"),Integer.parseInt((String)row.get("LEVEL_NUMBER")));
        // Only a level not yet contained gets the caption, name, cardinality and type from the row
        // and is added to the store.
        if(!this.metaStore.containsLevel(level)){
            level.setLevelCadinality((String)row.get("LEVEL_CARDINALITY"));
            level.setLevelCaption((String)row.get("LEVEL_CAPTION"));
            level.setLevelGuid((String)row.get("LEVEL_GUID"));
            level.setLevelName((String)row.get("LEVEL_NAME"));
            level.setLevelNumber(Integer.parseInt((String)row.get("LEVEL_NUMBER")));
            level.setLevelType((String)row.get("LEVEL_TYPE"));
            this.metaStore.addLevel(level);
            return level;
        }
        else {
            return (LevelObject) this.metaStore.getLevel().get(level.toString());
        }
    }

    /**
     * Creates a measure keyed by catalog, schema, cube and measure unique name. The descriptive
     * and numeric-format columns are copied as strings only for a new measure.
     */
    private MeasureObject newMeasureObject(final HashMap row) {
        MeasureObject measure = new MeasureObject((String) row.get("CATALOG_NAME"),
                (String)row.get("SCHEMA_NAME"),(String)row.get("CUBE_NAME"),(String)row.get("MEASURE_UNIQUE_NAME"));
        if(!this.metaStore.containsMeasure(measure)){
            measure.setMeasureName((String)row.get("MEASURE_NAME"));
            measure.setMeasureCaption((String)row.get("MEASURE_CAPTION"));
            measure.setMeasureGuid((String)row.get("MEASURE_GUID"));
            measure.setMeasureAggregator((String)row.get("MEASURE_AGGREGATOR"));
            measure.setDataType((String)row.get("DATA_TYPE"));
            measure.setNumericPrecision((String)row.get("NUMERIC_PRECISION"));
            measure.setNumericScale((String)row.get("NUMERIC_SCALE"));
            measure.setMeasureUnits((String)row.get("MEASURE_UNITS"));
            measure.setDescription((String)row.get("DESCRIPTION"));
            this.metaStore.addMeasure(measure);
            return measure;
        }
        else {
            return (MeasureObject) this.metaStore.getMeasure().get(measure.toString());
        }
    }

    /**
     * Creates a property attribute from a row, keyed by the full path down to member unique name
     * plus property name and type, and links a new one to the given dimension.
     */
    private AttributeObject newAttributeObject(final HashMap row, final DimensionObject dimension) {
        AttributeObject attribute = new AttributeObject((String) row.get("CATALOG_NAME"), (String)row.get("SCHEMA_NAME"),
                (String)row.get("CUBE_NAME"), (String)row.get("DIMENSION_UNIQUE_NAME"),
                (String)row.get("HIERARCHY_UNIQUE_NAME"), (String)row.get("LEVEL_UNIQUE_NAME"),
                (String)row.get("MEMBER_UNIQUE_NAME"), (String)row.get("PROPERTY_NAME"),
                (String)row.get("PROPERTY_TYPE"));
        if(!this.metaStore.containsAttribute(attribute)){
            attribute.setCharacterMaximumLength((String)row.get("CHARACTER_MAXIMUM_LENGTH"));
            attribute.setCharacterOctetLength((String)row.get("CHARACTER_OCTET_LENGTH"));
            attribute.setDataType((String)row.get("DATA_TYPE"));
            attribute.setDescription((String)row.get("DESCRIPTION"));
            attribute.setPropertyCaption((String)row.get("PROPERTY_CAPTION"));
            this.metaStore.addAttribute(attribute, dimension);
            return attribute;
        }
        else {
            // An attribute already contained is returned from the global attribute map by its
            // toString key.
            return (AttributeObject) this.metaStore.getAttribute().get(attribute.toString());
        }
    }

    /**
     * Loads all SAP variables of a cube unless at least one is already stored for it; the null
     * variable name disables filtering.
     */
    public void assertLoadSAPVariables(CubeObject cube) throws BIResourceException {
        loc.entering(cat, "assertLoadSAPVariables(" + cube+")");
        // This early return does not close the trace entry opened above.
        if(!this.metaStore.getSAPVariable(cube).isEmpty()) {
            return;
        }
        assertFindSAPVariable(
                MetadataNameConverter.schemaNameFromSchemaAndCatalogName(
                        cube.getCatalogName(), cube.getSchemaName()),
                        cube.getCubeName(), null);
        loc.exiting();
    }

    /**
     * Builds a variable keyed by catalog, schema, cube and variable name. VARIABLE_ORDINAL,
     * VARIABLE_TYPE, MAX_LENGTH, VARIABLE_SELECTION_TYPE and VARIABLE_ENTRY_TYPE are parsed as
     * numbers, so a missing or non-numeric value throws NumberFormatException before anything is
     * stored.
     */
    private BISAPVariableObject newSAPVariableObject(final HashMap row) {
        BISAPVariableObject variableObj = new BISAPVariableObject((String) row.get("CATALOG_NAME"), (String)row.get("SCHEMA_NAME"),
                (String)row.get("CUBE_NAME"),  (String)row.get("VARIABLE_NAME"));
        if(!this.metaStore.containsSAPVariable(variableObj)){
            variableObj.setVariableGUID((String)row.get("VARIABLE_UID"));
            variableObj.setVariableCaption((String)row.get("VARIABLE_CAPTION"));
            variableObj.setVariableOrdinal(Integer.parseInt((String)row.get("VARIABLE_ORDINAL")));
            variableObj.setVariableType(Short.parseShort((String)row.get("VARIABLE_TYPE")));
            variableObj.setDataType((String)row.get("DATA_TYPE"));
            variableObj.setCharacterMaximumLength(Long.parseLong((String)row.get("MAX_LENGTH")));
            // The processing type is set to 1 for every variable, regardless of the row's content.
            variableObj.setVariableProcessingType(Integer.parseInt("1"));
            variableObj.setVariableSelectionType(Integer.parseInt((String)row.get("VARIABLE_SELECTION_TYPE")));
            variableObj.setVariableEntryType(Integer.parseInt((String)row.get("VARIABLE_ENTRY_TYPE")));
            variableObj.setReferenceDimension((String)row.get("REFERENCE_DIMENSION"));
            variableObj.setReferenceHierarchy((String)row.get("REFERENCE_HIERARCHY"));
            // The default low and high values are wrapped as variants from their string columns;
            // their captions are kept as plain strings.
            variableObj.setDefaultLow(new BIVariant((String)row.get("DEFAULT_LOW")));
            variableObj.setDefaultHigh(new BIVariant((String)row.get("DEFAULT_HIGH")));
            variableObj.setDefaultLowCap((String)row.get("DEFAULT_LOW_CAPTION"));
            variableObj.setDefaultHighCap((String)row.get("DEFAULT_HIGH_CAPTION"));
            variableObj.setDescription((String)row.get("DESCRIPTION"));
            this.metaStore.addSAPVariable(variableObj);
            return variableObj;
        }
        else {
        return (BISAPVariableObject) this.metaStore.getSAPVariable().get(variableObj.toString());
        }
    }

    /**
     * Returns the SAP variables of a cube, optionally only the one with the given name, and stores
     * only the rows that are returned.
     */
    public List assertFindSAPVariable(final String schemaName, final String cubeName, final String variableName) throws
            BIResourceException{
        loc.entering(cat, "assertFindSAPVariables("+schemaName+", "+
                cubeName+")");
        boolean checkVariableNam = false;
        if(variableName != null && variableName.length() != 0) {
            checkVariableNam = true;
        }

        @SuppressWarnings("unchecked")
        List<HashMap> restrictionResultSet = new ArrayList<HashMap>();
        List<BISAPVariableObject> variables = new ArrayList<BISAPVariableObject>();
        ArrayList<BIRestriction> restrictions = new ArrayList<BIRestriction>();
        // The converter is called even for a null or empty schema name, and a part is sent
        // whenever it is non-null, unlike assertFindCube, which skips the conversion for empty
        // names.
        String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(this.locale, schemaName);
        String lSchemaName = MetadataNameConverter.schemaNameToSchemaName(this.locale, schemaName);

        if(lCatalogName != null)  {
            restrictions.add(new BIRestriction("CATALOG_NAME", lCatalogName));
        }
        if(lSchemaName != null){
            restrictions.add(new BIRestriction("SCHEMA_NAME",lSchemaName));
        }
        // CUBE_NAME is always sent, with a null value when no cube name is given.
        restrictions.add(new BIRestriction("CUBE_NAME",cubeName) );
        restrictionResultSet = this.connection.discoverSchemaRowsetasList("SAP_VARIABLES", restrictions);

        for (int i = 0; i < restrictionResultSet.size(); i++) {
            HashMap<String, String> rowset = restrictionResultSet.get(i);
            loc.debugT(cat,"variables from XMLA:"+rowset.toString());
            // The name check runs before the object is built, so unlike the dimension, hierarchy,
            // level and measure finders, non-matching variables are neither returned nor stored.
            if ((checkVariableNam == false)
                    || variableName.equalsIgnoreCase(rowset.get("VARIABLE_NAME"))) {
                BISAPVariableObject variable = newSAPVariableObject(rowset);
                variables.add(variable);
            }
        }
        loc.exiting();
        return variables;
    }

    /**
     * Delegates to the connection's object finder, converting catalog and schema to the combined
     * schema name and the unique names back to plain dimension and hierarchy names.
     */
    protected LevelBasedHierarchy findHierarchyFirst(final String catalogName,
            final String schemaName, final String cubeName, final String dimensionUName, final String hierarchyUName)
            throws BIResourceException {
        return this.connection.getObjectFinder().findHierarchyFirst(MetadataNameConverter.schemaNameFromSchemaAndCatalogName(
                catalogName, schemaName), cubeName, MetadataNameConverter.dimensionUniqueNametoDimensionName(dimensionUName),
                MetadataNameConverter.hierarchyUniqueNametoHierarchyName(hierarchyUName));
    }

    /**
     * Returns the first member the object finder yields for the converted schema, cube, dimension
     * and hierarchy names, with the finder's last three arguments left null.
     */
    protected IBIMember findMember(final String catalogName, final String schemaName,
            final String cubeName, final String dimensionUName, final String hierarchyUName,
            final String memberCaption, final BIVariant defaultValue) throws BIResourceException {
        return this.connection.getObjectFinder().findMemberFirst(MetadataNameConverter.schemaNameFromSchemaAndCatalogName(
                catalogName, schemaName), cubeName, MetadataNameConverter.dimensionUniqueNametoDimensionName(dimensionUName),
                MetadataNameConverter.hierarchyUniqueNametoHierarchyName(hierarchyUName), null, null, null);
    }

    /**
     * Delegates to the object finder with the combined schema name and the plain dimension name
     * derived from the unique name.
     */
    protected Dimension findDimensionFirst(final String catalogName, final String schemaName,
            final String cubeName, final java.lang.String dimensionUName)
            throws BIResourceException {
        return this.connection.getObjectFinder()
                .findDimensionFirst(
                        MetadataNameConverter
                                .schemaNameFromSchemaAndCatalogName(catalogName,
                                        schemaName), cubeName,
                        MetadataNameConverter
                                .dimensionUniqueNametoDimensionName(dimensionUName));
    }
}
