/*
 * Loads OLAP metadata (catalogs, cubes, dimensions, hierarchies, levels, measures, member
 * properties and SAP variables) from the schema rowsets of a Connection into the inherited
 * metaStore, and answers filtered lookups over the same rowsets. The assertLoad methods first
 * check whether the store already holds entries for a given parent. Only when it holds none do
 * they open the matching rowset, either directly or through an assertFind method. Every row passes
 * through a newXxxObject helper, which builds a key object, adds it to metaStore unless an equal
 * one is already stored, and returns the stored instance, so repeated loads reuse the first
 * object. Name filters in the assertFind methods compare case-insensitively and only narrow the
 * returned list; every row that is read is still cached.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.connector.olap.BISAPVariableConstants;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;

/**
 * Extends CommonMDRConnection, which supplies the metaStore and connectionInfo used throughout;
 * the three find methods at the end go to the connection's object finder instead of the store.
 */
class OdboMDRConnection extends CommonMDRConnection {

	/**
	 * Source of every rowset opened through openSchema and of the object finder used by the find
	 * methods; assigned once in the constructor.
	 */
	private Connection connection = null;
	/**
	 * Passed to every exception raised here and to each MetadataNameConverter call that splits a
	 * combined schema name into catalog and schema parts.
	 */
	private Locale locale;

	/**
	 * Trace location for the entering/exiting calls around the loaders and row converters.
	 */
	private static final Location loc = Location.getLocation(OdboMDRConnection.class.getName());
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
	
	// member properties that are always added to the attributes of a dimension
	private static String MANDATORY_PROPERTY[][] = {
		{
				"MEMBER_CAPTION",   //PROPERTY_NAME
				"1",  //PROPERTY_TYPE
				"0",  //CHARACTER_MAXIMUM_LENGTH
				"0",  //CHARACTER_OCTET_LENGTH
				"DATA_TYPE",  //DATA_TYPE  
				"A label or caption associated with the member",  //DESCRIPTION
				null,  //NUMERIC_PRECISION 
				null,  //NUMERIC_SCALE 
				"Member caption"  //PROPERTY_CAPTION
		}, {
				"MEMBER_NAME",   //PROPERTY_NAME
				"1",  //PROPERTY_TYPE  
				"0",  //CHARACTER_MAXIMUM_LENGTH
				"0",  //CHARACTER_OCTET_LENGTH
				"DATA_TYPE",  //DATA_TYPE  
				"Name of the member",  //DESCRIPTION
				null,  //NUMERIC_PRECISION 
				null,  //NUMERIC_SCALE 
				"Member name"  //PROPERTY_CAPTION
		}, {
				"MEMBER_UNIQUE_NAME",   //PROPERTY_NAME
				"1",  //PROPERTY_TYPE  
				"0",  //CHARACTER_MAXIMUM_LENGTH
				"0",  //CHARACTER_OCTET_LENGTH
				"DATA_TYPE",  //DATA_TYPE  
				"Unique name of the member",  //DESCRIPTION
				null,  //NUMERIC_PRECISION 
				null,  //NUMERIC_SCALE 
				"Member unique name"  //PROPERTY_CAPTION
		}};
	
	/**
	 * 	Create an OdboMDRConnection.
	 *
	 * 	@param	connection				Connection to be used to load metadata
	 * 	@param	dataSourceType			DataSourceType for this connection
	 * 
	 * @throws BIResourceException
	 */
	public OdboMDRConnection(Connection connection, BIOlapDataSourceType dataSourceType) 							
			throws BIResourceException {

		// The connection info is read from the connection before any field is set, so a null
		// connection fails here with a NullPointerException.
		super(connection.getConnectionInfo(), dataSourceType);
		loc.entering("OdboMDRConnection()");
		this.connection = connection;
		super.connectionInfo = connection.getConnectionInfo();
		// The locale is copied once at construction; a later change to the locale held by the
		// connection info does not reach this field.
		this.locale = super.connectionInfo.getLocale();
		loc.exiting();
	}


	/**
	 * Assert that all schemas have been loaded in this connection.
	 * 
	 * @throws BIResourceException
	 */
	public void assertLoadSchemas() throws BIResourceException {
		loc.entering("assertLoadSchemas()");

		// Only an empty schema map triggers the catalog load, with a null name filter. Once any
		// schema is cached, this method never opens the catalogs rowset again.
		if (super.metaStore.getSchema().isEmpty()) {
			assertFindSchema(null);
		}

		loc.exiting();
	}

	/**
	 * Assert that all cubes have been loaded for all schemas in this connection.
	 * 
	 * @throws BIResourceException
	 */
	public void assertLoadCubes() throws BIResourceException {
		loc.entering("assertLoadCubes()");

		// Reads only schemas already in the store and does not call assertLoadSchemas itself, so
		// with no cached schemas the loop does nothing.
		Iterator i = super.metaStore.getSchema().values().iterator();
		while(i.hasNext()){
			SchemaObject schema = (SchemaObject)i.next();
			if(super.metaStore.getCube(schema).isEmpty()){
				// Recombines catalog and schema into the single name form that assertFindCube
				// splits again; the returned list is discarded because only the caching matters
				// here.
				String schemaName = MetadataNameConverter.schemaNameFromSchemaAndCatalogName(schema.getCatalogName(),schema.getSchemaName());
				assertFindCube(schemaName, null);
			}
		}
		
		loc.exiting();
	}

	/**
	 * Assert that all cubes have been loaded for schemas in this connection.
	 * 
	 * @param schema				Schema
	 * 
	 * @throws BIResourceException
	 */
	public void assertLoadCubes(SchemaObject schema) throws BIResourceException {
		loc.entering("assertLoadCubes(SchemaObject schema)");

		// Any cached cube for the schema counts as loaded; otherwise every cube of the schema is
		// read through assertFindCube with no cube filter.
		if(!super.metaStore.getCube(schema).isEmpty()){
			loc.exiting();
			return;
		}
		assertFindCube(MetadataNameConverter.schemaNameFromSchemaAndCatalogName(schema.getCatalogName(),schema.getSchemaName()), null);

		loc.exiting();
	}
	
	/**
	 * Assert that all dimensions have been loaded for cubes that belong to a schema in this connection.
	 * 
	 * @param obj					Cube or Dimension Object
	 * 
	 * @throws BIResourceException
	 */
	public void assertLoadCubeDimensionAssoc(OlapSchemaObject obj) throws BIResourceException {
		loc.entering("assertLoadCubeDimensionAssoc(OlapSchemaObject obj)");
		// These restrictions stay null when obj is null, so the dimensions rowset is then opened
		// without a catalog or cube restriction.
		String catalogName = null;
        String schemaName = null;
        String cubeName = null;
        String dimensionUName = null;
        
        if(obj!=null){
        	if(obj instanceof CubeObject){
	        	// Both branches return before any query when the store already reports dimensions
	        	// for the object, so a second call costs only a map lookup.
	        	if(!super.metaStore.getDimension((CubeObject)obj).isEmpty()){
					return;
				}
	        	catalogName = ((CubeObject)obj).getCatalogName();
	        	schemaName = ((CubeObject)obj).getSchemaName();
	        	cubeName = ((CubeObject)obj).getCubeName();
	        }else if(obj instanceof DimensionObject){
	        	if(!super.metaStore.getDimensionofCube((DimensionObject)obj).isEmpty()){
					return;
				}
	        	catalogName = ((DimensionObject)obj).getCatalogName();
	        	schemaName = ((DimensionObject)obj).getSchemaName();
	        	cubeName = ((DimensionObject)obj).getCubeName();
	        } else {
				// Any other OlapSchemaObject subtype is rejected with an unchecked exception
				// before a rowset is opened.
				throw new BIRuntimeException(locale, "sdk.dac.connector_1021");
			}
        }
        // Only the catalog and cube restriction slots are filled; the schema slot of the
        // dimensions rowset is passed as null.
        try {
        	// dimensions rowset
        	Recordset rs = connection.openSchema(33, 
        			new String[] {catalogName, null, cubeName, null, null});
        	// An empty rowset is EOF right after moveFirst, so no dimension is added and the
        	// method returns normally.
        	rs.moveFirst();
			while (!rs.isEOF()) {
				newDimensionObject(rs);
				rs.moveNext();
			}
			
		} catch (Exception ex) {
			// Every failure inside the try, including a runtime exception from newDimensionObject,
			// is rethrown as a BIResourceException that carries the original message as an
			// argument and the original exception as its cause.
			throw new BIResourceException(locale, "sdk.dac.connector_1104", new Object[] { ex.getMessage() }, ex);
		}
		loc.exiting();
	}
	
	/**
	 * Skips the load when the store already has hierarchies for the dimension. Otherwise it passes
	 * the plain dimension name, which assertFindHierarchy converts back to a unique name, and
	 * applies no hierarchy filter.
	 */
	public void assertLoadLevelBasedHierarchies(DimensionObject dimension) throws BIResourceException {
		if(!super.metaStore.getHierarchy(dimension).isEmpty()){
			return;
		}
		assertFindHierarchy(MetadataNameConverter.schemaNameFromSchemaAndCatalogName(dimension.getCatalogName(), dimension.getSchemaName()), dimension.getCubeName(), dimension.getDimensionName(), null);
	}
	
	/**
	 * Reads the levels rowset for a hierarchy, restricted by catalog, schema, cube and dimension
	 * unique name, or for a LevelObject by catalog, schema and dimension only, with the cube left
	 * null. The hierarchy slot is a literal null, so every level of the dimension is stored, not
	 * only those of one hierarchy.
	 */
	public void assertLoadHierarchyLevelAssoc(OlapSchemaObject obj) throws BIResourceException {
		loc.entering("assertLoadHierarchyLevelAssoc(OlapSchemaObject obj)");
		
		String catalogName = null;
        String schemaName = null;
        String cubeName = null;
        String dimensionUName = null;
        String hierarchyUName = null;
        
        if(obj!=null){
        	if(obj instanceof LevelBasedHierarchyObject){
        		if(!super.metaStore.getLevel((LevelBasedHierarchyObject)obj).isEmpty()){
        			return;
        		}
        		catalogName = ((LevelBasedHierarchyObject)obj).getCatalogName();
        		schemaName = ((LevelBasedHierarchyObject)obj).getSchemaName();
        		cubeName = ((LevelBasedHierarchyObject)obj).getCubeName();
        		dimensionUName = ((LevelBasedHierarchyObject)obj).getDimensionUniqueName();
        	}else if(obj instanceof LevelObject){
        		if(!super.metaStore.getLevelofHierarchy((LevelObject)obj).isEmpty()){
        			loc.exiting();
        			return;
        		}
        		catalogName = ((LevelObject)obj).getCatalogName();
        		schemaName = ((LevelObject)obj).getSchemaName();
        		dimensionUName = ((LevelObject)obj).getDimensionUniqueName();
        	}else{
        		// Same rejection of unsupported object types as in assertLoadCubeDimensionAssoc,
        		// raised before the try block and therefore not wrapped.
        		throw new BIRuntimeException(locale, "sdk.dac.connector_1021");
        	}
        }else{
        	// With obj null, the level load is skipped once any level is stored.
        	if(!super.metaStore.getLevel().isEmpty()){
    			loc.exiting();
    			return;
    		}
        }
        
        try {
        	// levels rowset
        	Recordset rs = connection.openSchema(35, 
        			new String[] {catalogName, schemaName, cubeName, dimensionUName, null, null});
        	rs.moveFirst();
			while (!rs.isEOF()) {
				newLevelObject(rs);
				rs.moveNext();
			}
		} catch (Exception ex) {
			// Rowset and conversion failures are wrapped in the same way as in the dimension
			// loader.
			throw new BIResourceException(locale, "sdk.dac.connector_1104", new Object[] { ex.getMessage() }, ex);
		}
		
		loc.exiting();
	}
	
	/**
	 * Assert that all measures have been loaded for cubes that belong to a schema in this connection.
	 * 
	 * @param cube					Cube 
	 * 
	 * @throws BIResourceException
	 */
	public void assertLoadMeasures(CubeObject cube) throws BIResourceException {
		// Loads every measure of the cube, with no measure filter, only when none is cached; the
		// list that assertFindMeasure returns is unused.
		if(!super.metaStore.getMeasure(cube).isEmpty()){
			return;
		}
		assertFindMeasure(MetadataNameConverter.schemaNameFromSchemaAndCatalogName(cube.getCatalogName(), cube.getSchemaName()), cube.getCubeName(), null);
	}
	
	/**
	 * Assert that all SAP variables have been loaded for cubes that belong to a schema in this connection.
	 * 
	 * @param cube					Cube 
	 * 
	 * @throws BIResourceException
	 */
	public void assertLoadSAPVariables(CubeObject cube) throws BIResourceException {
		// Loads every SAP variable of the cube, with no name filter, only when none is cached for
		// it.
		if(!super.metaStore.getSAPVariable(cube).isEmpty()){
			return;
		}
		assertFindSAPVariable(MetadataNameConverter.schemaNameFromSchemaAndCatalogName(cube.getCatalogName(), cube.getSchemaName()), cube.getCubeName(), null);
	}

	/**
	 * Copies each SAP variable column into the object, using the accessor that matches how the
	 * value is stored: ordinal, processing, selection and entry type as int, variable type as
	 * short, maximum length as long, and the default low value as a variant. It is called only for
	 * variables not yet in the store.
	 */
	private void setVariable(BISAPVariableObject sapVariableObject, Fields fields) {
		sapVariableObject.setVariableGUID(fields.getItem(BISAPVariableConstants.VARIABLE_UID).getString());
		sapVariableObject.setVariableCaption(fields.getItem(BISAPVariableConstants.VARIABLE_CAPTION).getString());
		sapVariableObject.setVariableOrdinal(fields.getItem(BISAPVariableConstants.VARIABLE_ORDINAL).getInt());
		sapVariableObject.setVariableType(fields.getItem(BISAPVariableConstants.VARIABLE_TYPE).getShort());
		sapVariableObject.setDataType(fields.getItem(BISAPVariableConstants.DATA_TYPE).getString());
		sapVariableObject.setCharacterMaximumLength(fields.getItem(BISAPVariableConstants.CHARACTER_MAXIMUM_LENGTH).getLong());
		sapVariableObject.setVariableProcessingType(fields.getItem(BISAPVariableConstants.VARIABLE_PROCESSING_TYPE).getInt());
		sapVariableObject.setVariableSelectionType(fields.getItem(BISAPVariableConstants.VARIABLE_SELECTION_TYPE).getInt());
		sapVariableObject.setVariableEntryType(fields.getItem(BISAPVariableConstants.VARIABLE_ENTRY_TYPE).getInt());
		sapVariableObject.setReferenceDimension(fields.getItem(BISAPVariableConstants.REFERENCE_DIMENSION).getString());
		sapVariableObject.setReferenceHierarchy(fields.getItem(BISAPVariableConstants.REFERENCE_HIERARCHY).getString());
		sapVariableObject.setDefaultLow(fields.getItem(BISAPVariableConstants.DEFAULT_LOW).getVariant());
		sapVariableObject.setDefaultLowCap(fields.getItem(BISAPVariableConstants.DEFAULT_LOW_CAP).getString());
		sapVariableObject.setDefaultHighCap(fields.getItem(BISAPVariableConstants.DEFAULT_HIGH_CAP).getString());
		// The description column is addressed by its literal name rather than through
		// BISAPVariableConstants.
		sapVariableObject.setDescription(fields.getItem("DESCRIPTION").getString());
	}	


	/**
	 * Assert that all attributes have been loaded for Level that belong to a dimension in this connection.
	 * 
	 * @param dimension					Dimension 
	 * 
	 * @throws BIResourceException
	 */
	public void assertLoadAttributes(DimensionObject dimension) throws BIResourceException {
		loc.entering("assertLoadAttributes(DimensionObject dimension)");
		// Attributes are loaded only for a dimension without cached ones; the member properties
		// rowset is restricted by catalog, schema, cube and dimension unique name, and any failure
		// here is not wrapped.
		if(super.metaStore.getAttribute(dimension).isEmpty()){
			// member properties rowset
			Recordset rs = connection.openSchema(37, 
					new String[]{dimension.getCatalogName(), dimension.getSchemaName(), dimension.getCubeName(), dimension.getDimensionUniqueName(), null, null, null, null, null});
			rs.moveFirst();
			// Iterates by the rowset's record count instead of testing EOF, advancing once per
			// counted record.
			for(int i=0;i<rs.getRecordCount();i++){
				newAttributeObject(rs, dimension);
				rs.moveNext();
			}
			
			
			// Each row of MANDATORY_PROPERTY becomes an attribute with null hierarchy, level and
			// member unique names. Columns 0 and 1 go to the constructor, and columns 2 to 8 go to
			// the setters in the order of the array's inline comments. A row is skipped when
			// containsAttribute reports an equal attribute already stored.
			for(int i=0;i<MANDATORY_PROPERTY.length;i++){
				AttributeObject attrObj = new AttributeObject(dimension.getCatalogName(), dimension.getSchemaName(), dimension.getCubeName(), dimension.getDimensionUniqueName(), null, null, null, MANDATORY_PROPERTY[i][0],MANDATORY_PROPERTY[i][1]);
				attrObj.setCharacterMaximumLength(MANDATORY_PROPERTY[i][2]);
				attrObj.setCharacterOctetLength(MANDATORY_PROPERTY[i][3]);
				attrObj.setDataType(MANDATORY_PROPERTY[i][4]);
				attrObj.setDescription(MANDATORY_PROPERTY[i][5]);
				attrObj.setNumericPrecision(MANDATORY_PROPERTY[i][6]);
				attrObj.setNumericScale(MANDATORY_PROPERTY[i][7]);
				attrObj.setPropertyCaption(MANDATORY_PROPERTY[i][8]);
				if(!super.metaStore.containsAttribute(attrObj)){
					super.metaStore.addAttribute(attrObj, dimension);
				}
			}
		}
		loc.exiting();
	}

	/**
	 * Find matching schemas using an optional name filter.
	 * 
	 * @param schemaName				name filter (optional)
	 * 
	 * @return							List of matching Objects
	 * 
	 * @throws BIResourceException
	 */
	public List assertFindSchema(String schemaName) throws BIResourceException {
		loc.entering("assertFindSchema(String schemaName)");

		List schemas = new ArrayList();
		// The catalog part of the combined schema name is the only restriction passed to the
		// catalogs rowset.
		String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(locale, schemaName);
        // catalogs rowset
        Recordset rs = connection.openSchema(1, 
        		new String[] {lCatalogName});
		rs.moveFirst();
        while (!rs.isEOF()) {
        	// newSchemaObject returns the cached instance, so a catalog seen before appears in the
        	// list as the object first stored.
        	SchemaObject schema = newSchemaObject(rs);
        	schemas.add(schema);
			rs.moveNext();
		}
        loc.exiting();
		return schemas; 
				
	}
	/**
	 * Find matching cubes using optional name filter
	 * 
	 * @param schemaName		schemaName filter (optional)
	 * @param cubeName			cubeName filter (optional)
	 * 
	 * @return							List of matching Objects
	 * 
	 * @throws BIResourceException
	 */
	public List assertFindCube(String schemaName, String cubeName) throws BIResourceException {
		loc.entering("assertFindCube(String schemaName, String cubeName)");
		// Ensures schemas are cached before any cube rows are read.
		assertLoadSchemas();
		List cubes = new ArrayList();
		String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(locale, schemaName);
		// The combined schema name is split into the catalog and schema restrictions; the cube
		// slot stays null, and cube names are filtered below.
		String lSchemaName = MetadataNameConverter.schemaNameToSchemaName(locale, schemaName);
		// cubes rowset
		Recordset rs = connection.openSchema(32, 
				new String[] {lCatalogName, lSchemaName, null});
		
        boolean chkCubeName = false;
		
        // A null or empty cubeName turns filtering off, so every cube row is returned.
        if (cubeName != null && cubeName.length() != 0) {
			chkCubeName = true;
		}

		rs.moveFirst();
        while (!rs.isEOF()) {
        	// Conversion happens before the filter, so cubes that fail the filter are still
        	// cached. For example, with cubeName "sales", rows SALES and COSTS are both stored but
        	// only SALES is returned.
        	CubeObject cube = newCubeObject(rs);
        	if (chkCubeName && !cubeName.equalsIgnoreCase(rs.getFields().getItem("CUBE_NAME").getString())){
        		rs.moveNext();	
        		continue;
        	}
        	cubes.add(cube);
			rs.moveNext();
		}
		loc.exiting();
		return cubes;
	}

	/**
	 * Find matching dimensions using optional name filters
	 * 
	 * @param schemaName			schemaName filter (optional)
	 * @param cubeName				cubeName filter (optional)
	 * @param dimensionName			dimensionName filter (optional)
	 * 
	 * @return						List of Dimension Objects
	 * @throws BIResourceException
	 */
	public List assertFindDimension(String schemaName, String cubeName,
			String dimensionName) throws BIResourceException {
		loc.entering("assertFindDimension()");
		List dimensions = new ArrayList();
		String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(locale, schemaName);
		// The cube name goes straight into the rowset restriction, while the dimension name is
		// checked in the loop below.
		String lSchemaName =  MetadataNameConverter.schemaNameToSchemaName(locale, schemaName);
		// dimensions rowset
		Recordset rs = connection.openSchema(33, 
				new String[] {lCatalogName, lSchemaName, cubeName, null, null});
		boolean checkDimensionNam = false;
		if (dimensionName != null && dimensionName.length() != 0) {
			checkDimensionNam = true;
		}
        rs.moveFirst();
        while (!rs.isEOF()) {
            DimensionObject dimension = newDimensionObject(rs);
            // Compares against the name on the returned object, which is the cached instance, so
            // its name comes from the row that first stored it.
            if (checkDimensionNam && !dimensionName.equalsIgnoreCase(dimension.getDimensionName())){
            	rs.moveNext();	
            	continue;
            }
            dimensions.add(dimension);
            rs.moveNext();
        }
		loc.exiting();
		return dimensions;
	}

	/**
	 * Find matching measures using optional name filters
	 * 
	 * @param schemaName					schemaName filter (optional)
	 * @param cubeName						cubeName filter (optional)
	 * @param measureName					measureName filter (optional)
	 * 
	 * @return								List of Measure Objects
	 * @throws BIResourceException
	 */
	public List assertFindMeasure(String schemaName, String cubeName, String measureName)
			throws BIResourceException {
		loc.entering("assertFindMeasure()");
		boolean checkMeasureNam = false;
		// A null or empty measureName returns every measure of the rowset; all rows are cached
		// either way.
		if (measureName != null && measureName.length() != 0) {
			checkMeasureNam = true;
		}
		List measures = new ArrayList();
		String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(locale, schemaName);
		String lSchemaName = MetadataNameConverter.schemaNameToSchemaName(locale, schemaName);
		// measures rowset
		Recordset rs = connection.openSchema(36, 
				new String[] {lCatalogName, lSchemaName, cubeName,null, null});
		rs.moveFirst();
        while (!rs.isEOF()) {
        	MeasureObject measure = newMeasureObject(rs);
        	// Matches the raw MEASURE_NAME column case-insensitively; the measure itself was
        	// already stored by newMeasureObject.
        	if(checkMeasureNam && !measureName.equalsIgnoreCase(rs.getFields().getItem("MEASURE_NAME").getString())){
        		rs.moveNext();	
        		continue;
			}
			measures.add(measure);
            rs.moveNext();
		}
		loc.exiting();
		return measures;
	}

	/**
	 * Find matching variables using optional name filters
	 * 
	 * @param schemaName					schemaName filter (optional)
	 * @param cubeName						cubeName filter (optional)
	 * @param variableName					variableName filter (optional)
	 * 
	 * @return								List of SAP Variable Objects
	 * @throws BIResourceException
	 */
	public List assertFindSAPVariable(String schemaName, String cubeName, String variableName)
			throws BIResourceException {
		loc.entering("assertFindSAPVariable()");
		boolean checkVariableNam = false;
		if (variableName != null && variableName.length() != 0) {
			checkVariableNam = true;
		}
		List variables = new ArrayList();
		String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(locale, schemaName);
		String lSchemaName = MetadataNameConverter.schemaNameToSchemaName(locale, schemaName);
		// The variables rowset is addressed through a named rowset constant from
		// BISAPVariableConstants, with catalog, schema and cube restrictions.
		Recordset rs = connection.openSchema(-1, 
				new String[] {lCatalogName, lSchemaName, cubeName},BISAPVariableConstants.MDSCHEMA_SAP_VARIABLES);
		
		rs.moveFirst();
        while (!rs.isEOF()) {
        	BISAPVariableObject variable = newSAPVariableObject(rs);
        	// Matches the VARIABLE_NAME column case-insensitively after the variable has already
        	// been cached.
        	if(checkVariableNam && !variableName.equalsIgnoreCase(rs.getFields().getItem(BISAPVariableConstants.VARIABLE_NAME).getString())){
        		rs.moveNext();	
        		continue;
			}
        	variables.add(variable);
            rs.moveNext();
		}
		loc.exiting();
		return variables;
	}
	
	/**
	 * Find matching hierarchies using optional name filters. 
	 * 
	 * @param schemaName				schemaName filter (optional)
	 * @param cubeName					cubeName filter (optional)
	 * @param dimensionName				dimensionName filter (optional)
	 * @param hierarchyName				hierarchyName filter (optional)
	 * @return							List of LevelBasedHierarchy Objects
	 * @throws BIResourceException
	 */
	public List assertFindHierarchy(String schemaName, String cubeName,
			String dimensionName, String hierarchyName) throws BIResourceException {
		loc.entering("assertFindHierarchy()");
		List hierarchies = new ArrayList();
		String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(locale, schemaName);
		String lSchemaName = MetadataNameConverter.schemaNameToSchemaName(locale, schemaName);
		// The plain dimension name is converted to a unique name for the dimension restriction
		// slot.
		String dimensionUName = MetadataNameConverter.dimensionNameToDimensionUniqueName(dimensionName);
		boolean checkHryNam = false;
		if (hierarchyName != null && hierarchyName.length() != 0) {
			checkHryNam = true;
		}
		// hierarchies rowset
		Recordset rs = connection.openSchema(34, 
				new String[] {lCatalogName, lSchemaName, cubeName, dimensionUName, null, null});
		rs.moveFirst();
        while (!rs.isEOF()) {
        	LevelBasedHierarchyObject hierarchy = newLevelBasedHierarchyObject(rs);
            // A row is kept when filtering is off, when HIERARCHY_NAME matches, or when
            // HIERARCHY_UNIQUE_NAME equals the dimension's unique name. For example, with
            // hierarchyName "H2", both the row named H2 and the hierarchy whose unique name equals
            // the dimension's are returned.
            if (checkHryNam && !hierarchyName.equalsIgnoreCase(rs.getFields().getItem("HIERARCHY_NAME").getString()) &&
            		!MetadataNameConverter.dimensionNameToDimensionUniqueName(dimensionName).equalsIgnoreCase(rs.getFields().getItem("HIERARCHY_UNIQUE_NAME").getString())){
				rs.moveNext();	
        		continue;
        	}
            hierarchies.add(hierarchy);
            rs.moveNext();
		}
        loc.exiting();
		return hierarchies;
	}

	/**
	 * Find matching levels using optional name filters
	 * 
	 * @param schemaName							schemaName filter (optional)
	 * @param cubeName								cubeName filter (optional)
	 * @param dimensionName						dimensionName filter (optional)
	 * @param hierarchyName						hierarchyName filter (optional)
	 * @param levelName									levelName filter (optional)
	 * 
	 * @return 									List of Level Objects
	 * @throws BIResourceException
	 */
	public List assertFindLevel(String schemaName, String cubeName, String dimensionName,
			String hierarchyName, String levelName) throws BIResourceException {
		loc.entering("assertFindLevel()");
		boolean checkLvlNam = false;
		if (levelName != null && levelName.length() != 0) {
			checkLvlNam = true;
		}
		List levels = new ArrayList();
		String lCatalogName = MetadataNameConverter.schemaNameToCatalogName(locale, schemaName);
		String lSchemaName = MetadataNameConverter.schemaNameToSchemaName(locale, schemaName);
		// Uses the inherited conversion rather than the MetadataNameConverter call used in
		// assertFindHierarchy.
		String dimensionUName = this.dimensionNameToDimensionUniqueName(dimensionName);
		// Resolves the hierarchy name to a unique name first, which may open the hierarchies
		// rowset once before the levels rowset is opened.
		String hierarchyUName = hierarchyNameToHierarchyUniqueName(lCatalogName, lSchemaName, cubeName, dimensionUName, hierarchyName);
        // levels rowset
        Recordset rs = connection.openSchema(35, 
                new String[] {lCatalogName, lSchemaName, cubeName, dimensionUName, hierarchyUName, levelName, null});
        rs.moveFirst();
        while (!rs.isEOF()) {
            LevelObject level = newLevelObject(rs);
            // levelName is also passed as a restriction of the levels rowset; this check applies
            // it again, case-insensitively, to the LEVEL_NAME column.
            if (checkLvlNam && !levelName.equalsIgnoreCase(rs.getFields().getItem("LEVEL_NAME").getString())){
            	rs.moveNext();
				continue;
            }
            levels.add(level);
            rs.moveNext();
		}
		loc.exiting();
		return levels;
	}

	/**
	 * Create new DimensionObject 
	 * 
	 * @param rs			Recordset
	 * 
	 * @return dimension
	 */
	private DimensionObject newDimensionObject(Recordset rs) {
		loc.entering("newDimensionObject(Recordset rs)");
		// The key always uses an empty schema part, with catalog, cube and dimension unique name
		// taken from the row.
		DimensionObject dimension = new DimensionObject(rs.getFields().getItem("CATALOG_NAME").getString(), "",
				rs.getFields().getItem("CUBE_NAME").getString(), rs.getFields().getItem("DIMENSION_UNIQUE_NAME").getString());
		if(!super.metaStore.containsDimension(dimension)){
        	dimension.setDimensionName(rs.getFields().getItem("DIMENSION_NAME").getString());
        	dimension.setDefaultHierarchy(rs.getFields().getItem("DEFAULT_HIERARCHY").getString());
        	dimension.setDimensionCaption(rs.getFields().getItem("DIMENSION_CAPTION").getString());
        	// Cardinality and ordinal are read as doubles and cast to int. For example, 1500.0
        	// becomes "1500"; fractions are truncated toward zero, and values outside the int
        	// range clamp to the int limits.
        	dimension.setDimensionCardinality(String.valueOf((int)rs.getFields().getItem("DIMENSION_CARDINALITY").getDouble()));
        	dimension.setDimensionGuid(rs.getFields().getItem("DIMENSION_GUID").getString());
        	dimension.setDimensionOrdinal(String.valueOf((int)rs.getFields().getItem("DIMENSION_ORDINAL").getDouble()));
        	dimension.setDimensionType(String.valueOf(rs.getFields().getItem("DIMENSION_TYPE").getShort()));
        	dimension.setDescription(rs.getFields().getItem("DESCRIPTION").getString());
        	super.metaStore.addDimension(dimension);
        }
		loc.exiting();
		// The result is looked up by toString() in the store's dimension map, so for a row that
		// matches a stored dimension, the first instance and its earlier values are returned.
		return (DimensionObject)super.metaStore.getDimension().get(dimension.toString());
	}

	/**
	 * Create new CubeObject 
	 * 
	 * @param rs			Recordset
	 * 
	 * @return cube
	 */
	private CubeObject newCubeObject(Recordset rs) {
		loc.entering("newCubeObject(Recordset rs)");
        // Keyed by catalog name, an empty schema part and cube name; the remaining columns are
        // copied only when the cube is new.
        CubeObject cube = new CubeObject(rs.getFields().getItem("CATALOG_NAME").getString(), "",
                	rs.getFields().getItem("CUBE_NAME").getString());
        
		if(!super.metaStore.containsCube(cube)){
        	cube.setCreatedOn(rs.getFields().getItem("CREATED_ON").getString());
        	cube.setCubeGuid(rs.getFields().getItem("CUBE_GUID").getString());
        	cube.setCubeType(rs.getFields().getItem("CUBE_TYPE").getString());
        	cube.setDataUpdatedBy(rs.getFields().getItem("DATA_UPDATED_BY").getString());
        	cube.setDescription(rs.getFields().getItem("DESCRIPTION").getString());
        	// A null date leaves the update field unset; otherwise the Date.toString() text is
        	// stored.
        	Date date = rs.getFields().getItem("LAST_DATA_UPDATE").getDate();
        	if(date != null){
        		cube.setLastDataUpdate(date.toString());
        	}
        	date = rs.getFields().getItem("LAST_SCHEMA_UPDATE").getDate();
        	if(date != null){
        		cube.setLastSchemaUpdate(date.toString());
        	}
            super.metaStore.addCube(cube);
        }
		loc.exiting();
		return (CubeObject)super.metaStore.getCube().get(cube.toString());		
	}
	
	/**
	 * Create new SchemaObject 
	 * 
	 * @param rs			Recordset
	 * 
	 * @return schema
	 */
	private SchemaObject newSchemaObject(Recordset rs) {
		loc.entering("newSchemaObject(Recordset rs)");
        // A schema is keyed by catalog name with an empty schema part, and only its description is
        // copied.
        SchemaObject schema = new SchemaObject(rs.getFields().getItem("CATALOG_NAME").getString(), "");
        
		if(!super.metaStore.containsSchema(schema)){
			schema.setDescription(rs.getFields().getItem("DESCRIPTION").getString());
            super.metaStore.addSchema(schema);
        }
		loc.exiting();
		return (SchemaObject)super.metaStore.getSchema().get(schema.toString());		
	}
	
	/**
	 * Create new LevelBasedHierarchyObject 
	 * 
	 * @param rs			Recordset
	 * 
	 * @return hierarchy
	 */
	private LevelBasedHierarchyObject newLevelBasedHierarchyObject(Recordset rs) {
		loc.entering("newLevelBasedHierarchyObject(Recordset rs)");
        // Unlike the other converters, the key takes its schema part from the SCHEMA_NAME column
        // instead of an empty string.
        LevelBasedHierarchyObject hierarchy = new LevelBasedHierarchyObject(rs.getFields().getItem("CATALOG_NAME").getString(), rs.getFields().getItem("SCHEMA_NAME").getString(),
        					rs.getFields().getItem("CUBE_NAME").getString(), rs.getFields().getItem("DIMENSION_UNIQUE_NAME").getString(), rs.getFields().getItem("HIERARCHY_UNIQUE_NAME").getString());
        if(!super.metaStore.containsHierarchy(hierarchy)){
        	hierarchy.setCubeName(rs.getFields().getItem("CUBE_NAME").getString());
        	hierarchy.setAllMember(rs.getFields().getItem("ALL_MEMBER").getString());
        	hierarchy.setDefaultMember(rs.getFields().getItem("DEFAULT_MEMBER").getString());
        	hierarchy.setDimensionType(String.valueOf(rs.getFields().getItem("DIMENSION_TYPE").getShort()));
        	hierarchy.setHierarchyCaption(rs.getFields().getItem("HIERARCHY_CAPTION").getString());
        	// Hierarchy cardinality follows the same double-to-int conversion as dimension
        	// cardinality.
        	hierarchy.setHierarchyCardinality(String.valueOf((int)rs.getFields().getItem("HIERARCHY_CARDINALITY").getDouble()));
        	hierarchy.setHierarchyGuid(rs.getFields().getItem("HIERARCHY_GUID").getString());
        	hierarchy.setHierarchyName(rs.getFields().getItem("HIERARCHY_NAME").getString());
        	hierarchy.setDescription(rs.getFields().getItem("DESCRIPTION").getString());
            super.metaStore.addHierarchy(hierarchy);
        }
		loc.exiting();
		return (LevelBasedHierarchyObject)super.metaStore.getHierarchy().get(hierarchy.toString());
	}
	
	/**
	 * Create new LevelObject 
	 * 
	 * @param rs			Recordset
	 * 
	 * @return level
	 */
	private LevelObject newLevelObject(Recordset rs) {
		loc.entering("newLevelObject(Recordset rs)");
		Fields fields = rs.getFields();
        // LEVEL_NUMBER is read as a double and truncated to int, both for the key and again for
        // setLevelNumber.
        LevelObject level = new LevelObject(fields.getItem("CATALOG_NAME").getString(), "", fields.getItem("CUBE_NAME").getString(), 
        				fields.getItem("DIMENSION_UNIQUE_NAME").getString(), fields.getItem("HIERARCHY_UNIQUE_NAME").getString(), fields.getItem("LEVEL_UNIQUE_NAME").getString(), (int)fields.getItem("LEVEL_NUMBER").getDouble());
        if(!super.metaStore.containsLevel(level)){
        	level.setCubeName(fields.getItem("CUBE_NAME").getString());
        	level.setLevelCadinality(String.valueOf((int)fields.getItem("LEVEL_CARDINALITY").getDouble()));
        	level.setLevelCaption(fields.getItem("LEVEL_CAPTION").getString());
        	level.setLevelGuid(fields.getItem("LEVEL_GUID").getString());
        	level.setLevelName(fields.getItem("LEVEL_NAME").getString());
        	level.setLevelNumber((int)fields.getItem("LEVEL_NUMBER").getDouble());
        	level.setLevelType(String.valueOf(fields.getItem("LEVEL_TYPE").getInt()));
        	level.setDescription(fields.getItem("DESCRIPTION").getString());
		    super.metaStore.addLevel(level);
        }
		loc.exiting();
		return (LevelObject)super.metaStore.getLevel().get(level.toString());
	}
	
	/**
	 * Create new AttributeObject
	 * 
	 * @param rs						Recordset
	 * @param dimension					Dimension Object
	 * 
	 * @return attribute
	 */
	private AttributeObject newAttributeObject(Recordset rs, DimensionObject dimension) {
		loc.entering("newAttributeObject(Recordset rs,  \t" +
				"DimensionObject dimension)");
		Fields fields = rs.getFields();
        // The key spans catalog, cube, dimension, hierarchy, level and member unique names plus
        // the property name, and the short PROPERTY_TYPE is rendered as a string.
        AttributeObject attrObj = new AttributeObject(fields.getItem("CATALOG_NAME").getString(), "", 
        				fields.getItem("CUBE_NAME").getString(), fields.getItem("DIMENSION_UNIQUE_NAME").getString(), fields.getItem("HIERARCHY_UNIQUE_NAME").getString()
						, fields.getItem("LEVEL_UNIQUE_NAME").getString(), fields.getItem("MEMBER_UNIQUE_NAME").getString(), fields.getItem("PROPERTY_NAME").getString(), String.valueOf(fields.getItem("PROPERTY_TYPE").getShort()));
        if(!super.metaStore.containsAttribute(attrObj)){
        	// Numeric columns are stored as decimal strings, for example an int 255 as "255".
        	attrObj.setCharacterMaximumLength(String.valueOf((fields.getItem("CHARACTER_MAXIMUM_LENGTH").getInt())));
        	attrObj.setCharacterOctetLength(String.valueOf(fields.getItem("CHARACTER_OCTET_LENGTH").getInt()));
        	attrObj.setDataType(String.valueOf(fields.getItem("DATA_TYPE").getInt()));
        	attrObj.setDescription(fields.getItem("DESCRIPTION").getString());
        	attrObj.setNumericPrecision(String.valueOf(fields.getItem("NUMERIC_PRECISION").getInt()));
        	attrObj.setNumericScale(String.valueOf(fields.getItem("NUMERIC_SCALE").getShort()));
        	attrObj.setPropertyCaption(fields.getItem("PROPERTY_CAPTION").getString());
            super.metaStore.addAttribute(attrObj, dimension);
        }
		loc.exiting();
		return (AttributeObject)super.metaStore.getAttribute().get(attrObj.toString());
	}
	
	/**
	 * Create new MeasureObject
	 * 
	 * @param rs						Recordset
	 * 
	 * @return measure
	 */
	private MeasureObject newMeasureObject(Recordset rs) {
		loc.entering("newMeasureObject(Recordset rs)");
		Fields fields = rs.getFields();
		// Measures are keyed by catalog, an empty schema part, cube and measure unique name.
		MeasureObject measure = new MeasureObject(fields.getItem("CATALOG_NAME").getString(), "",
		fields.getItem("CUBE_NAME").getString(), fields.getItem("MEASURE_UNIQUE_NAME").getString());
        if(!super.metaStore.containsMeasure(measure)){
        	measure.setMeasureName(fields.getItem("MEASURE_NAME").getString());
        	measure.setMeasureCaption(fields.getItem("MEASURE_CAPTION").getString());
        	measure.setMeasureGuid(fields.getItem("MEASURE_GUID").getString());
        	// The aggregator and data type are stored as decimal strings of their int values.
        	measure.setMeasureAggregator(String.valueOf(fields.getItem("MEASURE_AGGREGATOR").getInt()));
        	measure.setDataType(String.valueOf(fields.getItem("DATA_TYPE").getInt()));
        	measure.setNumericPrecision(String.valueOf(fields.getItem("NUMERIC_PRECISION").getInt()));
        	measure.setNumericScale(String.valueOf(fields.getItem("NUMERIC_SCALE").getShort()));
        	measure.setMeasureUnits(fields.getItem("MEASURE_UNITS").getString());
        	measure.setDescription(fields.getItem("DESCRIPTION").getString());
            super.metaStore.addMeasure(measure);
        }
		loc.exiting();
		return (MeasureObject)super.metaStore.getMeasure().get(measure.toString());
	}
	
	/**
	 * Create new SAPVariableObject
	 * 
	 * @param rs						Recordset
	 * 
	 * @return variable
	 */
	private BISAPVariableObject newSAPVariableObject(Recordset rs) {
		loc.entering("newSAPVariableObject(Recordset rs)");
		Fields fields = rs.getFields();
		// The first key argument comes from the SCHEMA_NAME column, not CATALOG_NAME as in most
		// other converters.
		BISAPVariableObject variable = new BISAPVariableObject(fields.getItem("SCHEMA_NAME").getString(), "",
		fields.getItem("CUBE_NAME").getString(), fields.getItem(BISAPVariableConstants.VARIABLE_NAME).getString());
		if(!super.metaStore.containsSAPVariable(variable)){
			setVariable(variable, fields);
			super.metaStore.addSAPVariable(variable);
        }
		loc.exiting();
		return (BISAPVariableObject)super.metaStore.getSAPVariable().get(variable.toString());
	}
	
	/**
	 * Turns a plain hierarchy name into its unique name for the levels restriction in
	 * assertFindLevel.
	 */
	private String hierarchyNameToHierarchyUniqueName(String catalog, String schema, String cube, String dimensionUName, String hierarchy) {
		String hierarchyUName = null;
		// When the hierarchy name equals the dimension's plain name, the dimension unique name is
		// returned with no query; for example, hierarchy "Time" in a dimension whose plain name is
		// "Time".
		if(MetadataNameConverter.dimensionUniqueNametoDimensionName(dimensionUName).equals(hierarchy)){
			return dimensionUName;
		}
		// Otherwise the hierarchies rowset is queried by name and the first row's unique name is
		// used; the result stays null when either input is null or no row matches.
		if(hierarchy != null && dimensionUName != null){
			// hierarchies rowset
			Recordset rshie = connection.openSchema(34, 
				new String[] {catalog, schema, cube, dimensionUName, hierarchy, null});
			rshie.moveFirst();
			if(!rshie.isEOF()){
				hierarchyUName = rshie.getFields().getItem("HIERARCHY_UNIQUE_NAME").getString();
			}
		}
		return hierarchyUName;
	}
	
	protected IBIMember findMember(String catalogName, String schemaName,
			String cubeName, String dimensionUName, String hierarchyUName, String memberCaption, BIVariant defaultValue)
			throws BIResourceException {
		// Converts the catalog/schema pair to a combined schema name and the unique names to plain
		// names, then returns the finder's first member, passing null for the last three criteria.
		return connection.getObjectFinder().findMemberFirst(
				MetadataNameConverter.schemaNameFromSchemaAndCatalogName(catalogName, schemaName),
				cubeName,
				MetadataNameConverter.dimensionUniqueNametoDimensionName(dimensionUName),
				MetadataNameConverter.hierarchyUniqueNametoHierarchyName(hierarchyUName),
				null,
				null,
				null);
	}
	
	protected LevelBasedHierarchy findHierarchyFirst(String catalogName, String schemaName, String cubeName, String dimensionUName, String hierarchyUName) throws BIResourceException {
		// Same name conversions as findMember; the hierarchy comes from the object finder, not
		// from metaStore.
		return connection.getObjectFinder().findHierarchyFirst(
				MetadataNameConverter.schemaNameFromSchemaAndCatalogName(catalogName, schemaName), 
				cubeName, 
				MetadataNameConverter.dimensionUniqueNametoDimensionName(dimensionUName), 
				MetadataNameConverter.hierarchyUniqueNametoHierarchyName(hierarchyUName));
	}
	
	protected Dimension findDimensionFirst(String catalogName, String schemaName, String cubeName, String dimensionUName) throws BIResourceException {
		// Converts names the same way and returns the object finder's first matching dimension.
		return connection.getObjectFinder().findDimensionFirst(
				MetadataNameConverter.schemaNameFromSchemaAndCatalogName(catalogName, schemaName), 
				cubeName, 
				MetadataNameConverter.dimensionUniqueNametoDimensionName(dimensionUName));
	}

}
