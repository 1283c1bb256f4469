/*
 * Loads OLAP metadata into a per-connection OlapMetaStore on demand and exposes it as CWM M1
 * repository objects. The assert* methods reduce a schema object to the schema, cube, dimension or
 * hierarchy that owns it and call the inherited assertLoad* loaders, parents before children, so
 * the store can then be walked. queryM1 picks a per-type helper from the first qualified type
 * name. Each helper turns QueryFilters into name arguments, finds matching store objects, reuses
 * their MofIds or creates M1 instances, and sets m1InstanceCreated so queryM1 submits the new
 * instances once at the end. The createTaggedValue* methods copy object properties onto CWM
 * elements as tagged values, and the SAP variable lookups pass the variable's reference names to
 * abstract methods that subclasses implement.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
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
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.ResourceException;
import com.sap.ip.mmr.search.QueryFilter;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.jmi.reflect.RefBaseObject;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.CubeDimensionAssociation;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.HierarchyLevelAssociation;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.analysis.olap.Measure;
import org.omg.cwm.analysis.olap.Schema;
import org.omg.cwm.objectmodel.core.Attribute;

/**
 * Subclasses supply the lookups of a first hierarchy, a first dimension and a member by unique
 * name. The rest relies on inherited OlapMDRConnection methods such as assertLoadCubes,
 * createM1Instance, createTaggedValue and submitM1Instance.
 */
public abstract class CommonMDRConnection extends OlapMDRConnection {

	/**
	 * Kept here as well as passed to the superclass. Only SAP_BW makes cube-level loads also fetch
	 * SAP variables; a null value skips that step.
	 */
	private BIOlapDataSourceType dataSourceType = null;

	/**
	 * The logging location is named after the class loaded as
	 * com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection, not after this class. The class
	 * object is cached in commonConnectionClass during this static initialization. That field is
	 * declared further down without an initializer, so nothing resets it after this assignment.
	 */
	private static final Location loc = Location
			.getLocation((CommonMDRConnection.commonConnectionClass == null ? CommonMDRConnection.commonConnectionClass = loadClass(
					"com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection")
					: CommonMDRConnection.commonConnectionClass).getName());
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

	private IBIMonitor monitor;

	/**
	 * Set by the query helpers whenever they create an M1 instance, and read and cleared by
	 * queryM1's finally block. This field, not the helpers' boolean parameter, carries that signal
	 * back to queryM1, because a parameter assignment stays local to the helper call.
	 */
	private boolean m1InstanceCreated = false;

	/**
	 * The qualified type names queryM1 compares, with exact string equality, against the first
	 * entry of its type list to choose a helper.
	 */
	private static final String QUALIFIED_SCHEMA_NAME = "org.omg.cwm.analysis.olap.Schema";
	private static final String QUALIFIED_CUBE_NAME = "org.omg.cwm.analysis.olap.Cube";
	private static final String QUALIFIED_DIMENSION_NAME = "org.omg.cwm.analysis.olap.Dimension";
	private static final String QUALIFIED_HIERARCHY_NAME = "org.omg.cwm.analysis.olap.LevelBasedHierarchy";
	private static final String QUALIFIED_LEVEL_NAME = "org.omg.cwm.analysis.olap.Level";
	private static final String QUALIFIED_MEASURE_NAME = "org.omg.cwm.analysis.olap.Measure";
	private static final String QUALIFIED_SAPVARIABLE_NAME = "com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable";

	/**
	 * Created with each connection and shared by every assert and query method. Entries added here
	 * stay for the life of the connection.
	 */
	protected OlapMetaStore metaStore = new OlapMetaStore();

	/**
	 * Passes both arguments on and keeps the data source type for the SAP_BW checks below.
	 */
	public CommonMDRConnection(IBIConnectionInfo connectionInfo,
			BIOlapDataSourceType dataSourceType) throws BIResourceException {
		super(connectionInfo, dataSourceType);
		this.dataSourceType = dataSourceType;
	}

	/**
	 * Makes sure the cubes of one schema are in the store. A CubeObject is reduced to a
	 * SchemaObject built from its catalog and schema names, so every cube of that schema is
	 * loaded, not only the given cube. Any other non-null type raises BIRuntimeException with key
	 * sdk.dac.connector_1021. A null object loads nothing.
	 */
	public void assertSchemaCubeAssocLoaded(OlapSchemaObject obj)
			throws BIResourceException {
		loc.entering("assertSchemaCubeAssocLoaded(OlapSchemaObject obj)");

		String catalogName = null;
		String schemaName = null;
		String cubeName = null;

		if (obj != null) {
			if (obj instanceof SchemaObject) {
				assertLoadCubes((SchemaObject) obj);
			} else if (obj instanceof CubeObject) {
				catalogName = ((CubeObject) obj).getCatalogName();
				schemaName = ((CubeObject) obj).getSchemaName();
				cubeName = ((CubeObject) obj).getCubeName();
				// Used only as a lookup key for assertLoadCubes. Unlike the dimension path below,
				// it is not added to the store here.
				SchemaObject schemaObject = new SchemaObject(catalogName,
						schemaName);
				assertLoadCubes(schemaObject);
			} else {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1021");
			}
		} else {
			if (!metaStore.getCube().isEmpty()) {
				loc.exiting();
				return;
			}
		}
	}

	/**
	 * Makes sure the dimensions of a schema are loaded. A DimensionObject is reduced to its
	 * schema, so the dimensions of all cubes in that schema are loaded. Types other than schema
	 * and dimension raise BIRuntimeException with key sdk.dac.connector_1021.
	 */
	public void assertSchemaDimensionAssocLoaded(OlapSchemaObject obj)
			throws BIResourceException {
		loc.entering("assertSchemaDimensionAssocLoaded(OlapSchemaObject obj)");

		// Runs on every path, the null one included, before any type check.
		assertLoadSchemas();

		String catalogName = null;
		String schemaName = null;
		String cubeName = null;
		String dimensionUName = null;

		if (obj != null) {
			if (obj instanceof SchemaObject) {
				assertDimensionsLoaded((SchemaObject) obj);
			} else if (obj instanceof DimensionObject) {
				catalogName = ((DimensionObject) obj).getCatalogName();
				schemaName = ((DimensionObject) obj).getSchemaName();
				SchemaObject schemaObject = new SchemaObject(catalogName,
						schemaName);
				// Adds the schema key only when the store lacks it, so the same schema is not
				// added twice before its cubes and dimensions are loaded.
				if (!metaStore.containsSchema(schemaObject))
					metaStore.addSchema(schemaObject);
				assertDimensionsLoaded(schemaObject);
			} else
				throw new BIRuntimeException(getLocale(),
						"sdk.dac.connector_1021");
		} else {
			if (!metaStore.getDimension().isEmpty()) {
				loc.exiting();
				return;
			}
		}
		loc.exiting();
		return;
	}

	/**
	 * Loads the dimensions of every cube in one schema.
	 */
	public void assertDimensionsLoaded(SchemaObject schema)
			throws BIResourceException {
		loc.entering("assertDimensionsLoaded(SchemaObject schema)");

		// Cubes must be loaded before metaStore.getCube(schema) is iterated. Without this step the
		// loop could see no cubes and would load no dimensions.
		assertLoadCubes(schema);

		Iterator cubeSet = metaStore.getCube(schema).iterator();
		while (cubeSet.hasNext()) {
			CubeObject cubeObj = (CubeObject) cubeSet.next();
			assertDimensionsLoaded(cubeObj);
		}

		loc.exiting();
		return;
	}

	/**
	 * Same as the schema variant, but covers the cubes of all schemas.
	 */
	public void assertDimensionsLoaded() throws BIResourceException {
		loc.entering("assertDimensionsLoaded()");

		assertLoadCubes();

		// Without an argument getCube returns a map-like collection whose values are the cube
		// objects of all loaded schemas.
		Iterator cubeSet = metaStore.getCube().values().iterator();
		while (cubeSet.hasNext()) {
			CubeObject cubeObj = (CubeObject) cubeSet.next();
			assertDimensionsLoaded(cubeObj);
		}
		loc.exiting();
		return;
	}

	/**
	 * A cube's dimensions come from its cube-dimension association, so loading that association is
	 * all this step needs.
	 */
	public void assertDimensionsLoaded(CubeObject cube)
			throws BIResourceException {
		assertLoadCubeDimensionAssoc(cube);
	}

	/**
	 * Makes sure hierarchies are loaded. A DimensionObject loads its own hierarchies. A
	 * LevelBasedHierarchyObject is reduced to its dimension, so every hierarchy of that dimension
	 * is loaded. Other types raise BIRuntimeException with key sdk.dac.connector_1021, and a null
	 * object loads nothing.
	 */
	public void assertDimensionHierarchyAssocLoaded(OlapSchemaObject obj)
			throws BIResourceException {
		loc.entering("assertDimensionHierarchyAssocLoaded(OlapSchemaObject obj)");

		String catalogName = null;
		String schemaName = null;
		String cubeName = null;
		String dimensionUName = null;

		if (obj != null) {
			if (obj instanceof DimensionObject) {
				assertLoadLevelBasedHierarchies((DimensionObject) obj);
			} else if (obj instanceof LevelBasedHierarchyObject) {
				catalogName = ((LevelBasedHierarchyObject) obj)
						.getCatalogName();
				schemaName = ((LevelBasedHierarchyObject) obj).getSchemaName();
				cubeName = ((LevelBasedHierarchyObject) obj).getCubeName();
				dimensionUName = ((LevelBasedHierarchyObject) obj)
						.getDimensionUniqueName();
				// Catalog, schema, cube and dimension unique name together identify the owning
				// dimension that is passed to the loader.
				DimensionObject dimensionObject = new DimensionObject(
						catalogName, schemaName, cubeName, dimensionUName);
				assertLoadLevelBasedHierarchies(dimensionObject);
			} else
				throw new BIRuntimeException(getLocale(),
						"sdk.dac.connector_1021");
		} else {
			if (!metaStore.getDimension().isEmpty()) {
				loc.exiting();
				return;
			}
		}
		loc.exiting();
		return;
	}

	/**
	 * Loads the hierarchies of a dimension, then the levels of each of those hierarchies.
	 */
	public void assertLevelsLoaded(DimensionObject dimension)
			throws BIResourceException {
		loc.entering("assertLevelsLoaded(DimensionObject dimension)");

		assertLoadLevelBasedHierarchies(dimension);

		// Walks the hierarchies the previous call made available for this dimension. Reversing the
		// two steps could leave the loop with nothing to visit.
		Iterator hierarchySet = metaStore.getHierarchy(dimension).iterator();
		while (hierarchySet.hasNext()) {
			LevelBasedHierarchyObject hierarchyObj = (LevelBasedHierarchyObject) hierarchySet.next();
			assertLevelsLoaded(hierarchyObj);
		}
		loc.exiting();
		return;
	}

	/**
	 * A hierarchy's levels come from its hierarchy-level association.
	 */
	public void assertLevelsLoaded(LevelBasedHierarchyObject hierarchy)
			throws BIResourceException {
		assertLoadHierarchyLevelAssoc(hierarchy);
	}

	/**
	 * Loads the features of a classifier after making sure schemas are loaded. A cube's features
	 * are its measures, plus SAP variables on SAP_BW sources. A dimension's features are its
	 * attributes. A measure or a variable is reduced to its cube. Other types raise
	 * BIRuntimeException with key sdk.dac.connector_1021.
	 */
	public void assertClassifierFeatureAssocLoaded(OlapSchemaObject obj)
			throws BIResourceException {
		loc.entering("assertClassifierFeatureAssocLoaded(OlapSchemaObject obj)");

		assertLoadSchemas();

		String catalogName = null;
		String schemaName = null;
		String cubeName = null;
		String dimensionUName = null;

		if (obj != null) {
			if (obj instanceof CubeObject) {
				assertLoadMeasures((CubeObject) obj);
				// The type check guards against a null data source type. For any source other than
				// SAP_BW, only measures are loaded for a cube.
				if (dataSourceType != null
						&& dataSourceType.equals(BIOlapDataSourceType.SAP_BW))
					assertLoadSAPVariables((CubeObject) obj);
			} else if (obj instanceof MeasureObject) {
				catalogName = ((MeasureObject) obj).getCatalogName();
				schemaName = ((MeasureObject) obj).getSchemaName();
				cubeName = ((MeasureObject) obj).getCubeName();
				// The cube key is added to the store only when missing, before its measures are
				// loaded.
				CubeObject cubeObject = new CubeObject(catalogName, schemaName,
						cubeName);
				if (!metaStore.containsCube(cubeObject))
					metaStore.addCube(cubeObject);
				assertLoadMeasures(cubeObject);
			} else if (obj instanceof DimensionObject) {
				assertLoadAttributes((DimensionObject) obj);
			} else if (obj instanceof BISAPVariableObject) {
				// Unlike the CubeObject branch, this path loads variables without checking the
				// data source type.
				catalogName = ((BISAPVariableObject) obj).getCatalogName();
				schemaName = ((BISAPVariableObject) obj).getSchemaName();
				cubeName = ((BISAPVariableObject) obj).getCubeName();
				CubeObject cubeObject = new CubeObject(catalogName, schemaName,
						cubeName);
				if (!metaStore.containsCube(cubeObject))
					metaStore.addCube(cubeObject);
				assertLoadSAPVariables(cubeObject);
			} else
				throw new BIRuntimeException(getLocale(),
						"sdk.dac.connector_1021");
		} else {
			if (!metaStore.getDimension().isEmpty()) {
				loc.exiting();
				return;
			}
		}
		loc.exiting();
		return;
	}

	/**
	 * Makes sure the SAP variables of a cube are loaded, after loading schemas. Nothing is logged
	 * here, and a null object loads nothing beyond the schemas.
	 */
	public void assertCubeOwnsSapVariableAssocLoaded(OlapSchemaObject obj)
			throws BIResourceException {

		assertLoadSchemas();

		String catalogName = null;
		String schemaName = null;
		String cubeName = null;

		if (obj != null) {
			// A CubeObject loads variables only on SAP_BW sources and then returns at once. On
			// other sources only the schemas end up loaded.
			if (obj instanceof CubeObject) {
				if (dataSourceType != null
						&& dataSourceType.equals(BIOlapDataSourceType.SAP_BW))
					assertLoadSAPVariables((CubeObject) obj);
				return;
			} else if (obj instanceof BISAPVariableObject) {
				catalogName = ((BISAPVariableObject) obj).getCatalogName();
				schemaName = ((BISAPVariableObject) obj).getSchemaName();
				cubeName = ((BISAPVariableObject) obj).getCubeName();
				CubeObject cubeObject = new CubeObject(catalogName, schemaName,
						cubeName);
				if (!metaStore.containsCube(cubeObject))
					metaStore.addCube(cubeObject);
				assertLoadSAPVariables(cubeObject);
			} else
				throw new BIRuntimeException(getLocale(),
						"sdk.dac.connector_1021");
		}
	}

	public void assertCubeDimensionAssocCalcHierarchyAssocLoaded(
			OlapSchemaObject obj) throws BIResourceException {
	}

	/**
	 * Returns the field itself, so callers read and change the same store that the assert methods
	 * fill.
	 */
	public OlapMetaStore getMetaStore() {
		return metaStore;
	}

	/**
	 * Makes sure the levels under a dimension are loaded, since member selections need them. A
	 * LevelObject is reduced to its dimension, so the levels of all hierarchies of that dimension
	 * are loaded. Other types raise BIRuntimeException with key sdk.dac.connector_1021.
	 */
	public void assertDimensionMemberSelectionAssocLoaded(OlapSchemaObject obj)
			throws BIResourceException {
		loc.entering("assertDimensionMemberSelectionAssocLoaded(OlapSchemaObject obj)");

		String catalogName = null;
		String schemaName = null;
		String cubeName = null;
		String dimensionUName = null;

		if (obj != null) {
			if (obj instanceof DimensionObject) {
				assertLevelsLoaded((DimensionObject) obj);
			} else if (obj instanceof LevelObject) {
				catalogName = ((LevelObject) obj).getCatalogName();
				schemaName = ((LevelObject) obj).getSchemaName();
				cubeName = ((LevelObject) obj).getCubeName();
				dimensionUName = ((LevelObject) obj).getDimensionUniqueName();
				DimensionObject dimensionObject = new DimensionObject(
						catalogName, schemaName, cubeName, dimensionUName);
				assertLevelsLoaded(dimensionObject);
			} else
				throw new BIRuntimeException(getLocale(),
						"sdk.dac.connector_1021");
		} else {
			if (!metaStore.getDimension().isEmpty()) {
				loc.exiting();
				return;
			}
		}
		loc.exiting();
		return;
	}

	/**
	 * Answers a repository query for one OLAP metadata type. The return value is a list of MofIds,
	 * or null when nothing matches, the connection check fails, or a lookup throws
	 * BIResourceException. M1 instances created during the query are submitted in the finally
	 * block. A failing submit is rethrown unchecked with key sdk.dac.connector.mmr_2000, and it
	 * replaces any return value.
	 */
	public List queryM1(IConnection connection, List qualifiedNameOfType,
			QueryFilters filters, boolean includeSubTypes) {

		loc.entering("queryM1()");
		boolean instanceCreated = false;
		// Only the first entry of the type list counts. An empty list throws
		// IndexOutOfBoundsException and a null list throws NullPointerException, both before the
		// try block, so the finally block does not run for them.
		Object qualifiedName = qualifiedNameOfType.get(0);
		try {
			// When the connection check fails, the method returns null without querying.
			if (!assertConnection(connection)) {
				loc.exiting();
				return null;
			}

			// Each type name is compared exactly, for example a list that starts with
			// org.omg.cwm.analysis.olap.Cube goes to queryM1Cube. The local flag passed here stays
			// false, because each helper changes only its own copy.
			if (QUALIFIED_SCHEMA_NAME.equals(qualifiedName))
				return queryM1Schema(filters, instanceCreated);

			if (QUALIFIED_CUBE_NAME.equals(qualifiedName))
				return queryM1Cube(filters, instanceCreated);

			if (QUALIFIED_DIMENSION_NAME.equals(qualifiedName))
				return queryM1Dimension(filters, instanceCreated);

			if (QUALIFIED_HIERARCHY_NAME.equals(qualifiedName))
				return queryM1Hierarchy(filters, instanceCreated);

			if (QUALIFIED_LEVEL_NAME.equals(qualifiedName))
				return queryM1Level(filters, instanceCreated);

			if (QUALIFIED_MEASURE_NAME.equals(qualifiedName))
				return queryM1Measure(filters, instanceCreated);

			if (QUALIFIED_SAPVARIABLE_NAME.equals(qualifiedName))
				return queryM1SAPVariable(filters, instanceCreated);

			// An unknown type name raises BIRuntimeException with key sdk.dac.connector.olap_1003
			// and the name. The exception is unchecked, so the catch below does not turn it into
			// null.
			throw new BIRuntimeException(getLocale(),
					"sdk.dac.connector.olap_1003",
					new Object[] { qualifiedName });
		} catch (BIResourceException ex) {
			loc.exiting();
			return null;
		} finally {
			// Pending M1 instances are submitted only when a query helper created one. A
			// BIResourceException during submit is rethrown unchecked and carries the original
			// message and cause.
			if (instanceCreated || m1InstanceCreated) {
				// The flag is cleared before submitting, so a failing submit does not leave it set
				// for the next query on this connection.
				m1InstanceCreated = false;
				try {
					submitM1Instance();
					loc.exiting();
				} catch (BIResourceException ex) {
					throw new BIRuntimeException(getLocale(),
							"sdk.dac.connector.mmr_2000",
							new Object[] { ex.getMessage() }, ex);
				}
			}
		}
	}

	/**
	 * Returns the MofIds of the schemas matching the SCHEMA_NAME filter, creating M1 instances for
	 * any that have none yet. With null filters it returns getSchema() unchanged.
	 */
	private List queryM1Schema(QueryFilters filters, boolean instanceCreated)
			throws BIResourceException {
		loc.entering("queryM1Schema()");

		List schemaMofids;
		if (filters == null) {
			loc.exiting();
			// without filters all schemas are returned
			return getSchema();
		}

		String schemaName = null;
		Iterator filterIterator = filters.iterator();
		// Null filters and other attributes are skipped. If SCHEMA_NAME appears twice, the later
		// filter wins, for example values A then B search for B. With no such filter, schemaName
		// stays null when it reaches the lookup.
		while (filterIterator.hasNext()) {
			QueryFilter filter = (QueryFilter) filterIterator.next();
			if (filter != null) {
				if ("SCHEMA_NAME".equals(filter
						.getAttribute()))
					schemaName = filter.getValue();
			}
		}
		List schemaObjs = assertFindSchema(schemaName);

		if (schemaObjs != null && schemaObjs.size() > 0) {
			schemaMofids = new ArrayList();
			SchemaObject schemaObj;
			for (Iterator objIterator = schemaObjs.iterator(); objIterator
					.hasNext();) {
				schemaObj = (SchemaObject) objIterator.next();
				// An object that already carries a MofId is reused as it is. Only objects without
				// one get a new M1 instance, so repeated queries do not create duplicates. Null
				// entries are skipped entirely.
				if (schemaObj != null && schemaObj.getMofId() != null) {
					schemaMofids.add(schemaObj.getMofId());
					continue;
				}
				if (schemaObj != null) {
					// The Class object is loaded on first use and cached in the static field, so
					// later calls skip Class.forName.
					createM1Instance(
							schemaObj,
							schemaClass == null ? schemaClass = loadClass("org.omg.cwm.analysis.olap.Schema")
									: schemaClass, false);
					// The field assignment is what tells queryM1 to submit. The parameter
					// assignment has no effect outside this call.
					instanceCreated = m1InstanceCreated = true;
					// The MofId is read only after createM1Instance returns, so it reflects the
					// object's state after the instance was created.
					schemaMofids.add(schemaObj.getMofId());
				}
			}

			loc.exiting();
			return schemaMofids;
		}
		// An empty or null lookup result gives null, not an empty list.
		loc.exiting();
		return null;
	}

	/**
	 * Same pattern as queryM1Schema, for cubes. With null filters it returns getCube() unchanged.
	 */
	private List queryM1Cube(QueryFilters filters, boolean instanceCreated)
			throws BIResourceException {
		loc.entering("queryM1Cube()");

		List cubeMofids;
		if (filters == null) {
			loc.exiting();
			// without filters all cubes are returned
			return getCube();
		}
		String catalogName = null;
		String schemaName = null;
		String cubeName = null;
		Iterator filterIterator = filters.iterator();
		while (filterIterator.hasNext()) {
			QueryFilter filter = (QueryFilter) filterIterator.next();
			if (filter != null) {
				// CATALOG_NAME is parsed, but only the schema and cube names are passed to the
				// lookup. For a repeated attribute the later filter wins.
				if ("CATALOG_NAME".equals(filter
						.getAttribute()))
					catalogName = filter.getValue();
				else if ("SCHEMA_NAME".equals(filter
						.getAttribute()))
					schemaName = filter.getValue();
				else if ("CUBE_NAME".equals(filter
						.getAttribute()))
					cubeName = filter.getValue();
			}
		}
		List cubeObjs = assertFindCube(schemaName, cubeName);
		if (cubeObjs != null && cubeObjs.size() > 0) {
			cubeMofids = new ArrayList();
			CubeObject cubeObj;
			for (Iterator objIterator = cubeObjs.iterator(); objIterator
					.hasNext();) {
				cubeObj = (CubeObject) objIterator.next();
				if (cubeObj != null && cubeObj.getMofId() != null) {
					cubeMofids.add(cubeObj.getMofId());
					continue;
				}
				if (cubeObj != null) {
					createM1Instance(
							cubeObj,
							cubeClass == null ? cubeClass = loadClass("org.omg.cwm.analysis.olap.Cube")
									: cubeClass, false);
					instanceCreated = m1InstanceCreated = true;
					cubeMofids.add(cubeObj.getMofId());
				}
			}

			loc.exiting();
			return cubeMofids;
		}
		loc.exiting();
		return null;
	}

	/**
	 * Same pattern for dimensions. A new dimension gets two M1 instances: the Dimension itself and
	 * the CubeDimensionAssociation that ties it to its cube.
	 */
	private List queryM1Dimension(QueryFilters filters, boolean instanceCreated)
			throws BIResourceException {
		loc.entering("queryM1Dimension()");

		List dimensionMofids;
		// Filters are mandatory for dimensions. The exception, key sdk.dac.connector.olap_1002, is
		// unchecked, so it passes through queryM1's catch to the caller after the finally block
		// runs.
		if (filters == null) {
			// filters are mandatory when querying dimensions
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1002");
		}
		String catalogName = null;
		String schemaName = null;
		String cubeName = null;
		String dimensionName = null;
		String dimensionUName = null;
		Iterator filterIterator = filters.iterator();
		while (filterIterator.hasNext()) {
			QueryFilter filter = (QueryFilter) filterIterator.next();
			if (filter != null) {
				if ("CATALOG_NAME".equals(filter
						.getAttribute()))
					catalogName = filter.getValue();
				else if ("SCHEMA_NAME".equals(filter
						.getAttribute()))
					schemaName = filter.getValue();
				else if ("CUBE_NAME".equals(filter
						.getAttribute()))
					cubeName = filter.getValue();
				else if ("DIMENSION_NAME".equals(filter
						.getAttribute()))
					dimensionName = filter.getValue();
				else if ("DIMENSION_UNIQUE_NAME"
						.equals(filter.getAttribute()))
					dimensionUName = filter.getValue();
			}
		}
		// The lookup uses schema, cube and dimension name. CATALOG_NAME and DIMENSION_UNIQUE_NAME
		// are read from the filters but not passed on.
		List dimensionObjs = assertFindDimension(schemaName, cubeName,
				dimensionName);

		if (dimensionObjs != null && dimensionObjs.size() > 0) {
			dimensionMofids = new ArrayList();
			DimensionObject dimObj;
			for (Iterator objIterator = dimensionObjs.iterator(); objIterator
					.hasNext();) {
				dimObj = (DimensionObject) objIterator.next();
				if (dimObj != null && dimObj.getMofId() != null) {
					dimensionMofids.add(dimObj.getMofId());
					continue;
				}
				if (dimObj != null) {
					createM1Instance(
							dimObj,
							dimensionClass == null ? dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension")
									: dimensionClass, false);
					// A second instance built from the same object is cast to
					// CubeDimensionAssociation. Its MofId, taken through the JMI refMofId call, is
					// stored on the dimension object next to the dimension's own MofId.
					CubeDimensionAssociation cda = (CubeDimensionAssociation) createM1Instance(dimObj,
							cubeDimensionAssociationClass == null ? cubeDimensionAssociationClass = loadClass("org.omg.cwm.analysis.olap.CubeDimensionAssociation")
									: cubeDimensionAssociationClass, false);

					dimObj.setCubeDimensionAssocMofId(((RefBaseObject) cda).refMofId());
					instanceCreated = m1InstanceCreated = true;
					dimensionMofids.add(dimObj.getMofId());
				}
			}

			loc.exiting();
			return dimensionMofids;
		}
		loc.exiting();
		return null;
	}

	/**
	 * Same pattern for hierarchies, matched by schema, cube, dimension and hierarchy name. It is
	 * public, unlike the other helpers, and iterates filters without a null check, so callers must
	 * pass a non-null filter set.
	 */
	public List queryM1Hierarchy(QueryFilters filters, boolean instanceCreated)
			throws BIResourceException {
		loc.entering("queryM1Hierarchy()");

		List hierarchyMofids;
		String schemaName = null;
		String cubeName = null;
		String dimensionName = null;
		String hierarchyName = null;

		Iterator filterIterator = filters.iterator();
		while (filterIterator.hasNext()) {
			QueryFilter filter = (QueryFilter) filterIterator.next();
			if (filter != null) {
				if ("SCHEMA_NAME".equals(filter
						.getAttribute()))
					schemaName = filter.getValue();
				else if ("CUBE_NAME".equals(filter
						.getAttribute()))
					cubeName = filter.getValue();
				else if ("DIMENSION_NAME".equals(filter
						.getAttribute()))
					dimensionName = filter.getValue();
				else if ("HIERARCHY_NAME".equals(filter
						.getAttribute()))
					hierarchyName = filter.getValue();
			}
		}

		// Catalog and unique names play no part here; only the four plain names reach the lookup.
		List hierarchyObjs = assertFindHierarchy(schemaName, cubeName,
				dimensionName, hierarchyName);
		if (hierarchyObjs != null && hierarchyObjs.size() > 0) {
			hierarchyMofids = new ArrayList();
			LevelBasedHierarchyObject hierarchyObj;
			for (Iterator objIterator = hierarchyObjs.iterator(); objIterator
					.hasNext();) {
				hierarchyObj = (LevelBasedHierarchyObject) objIterator.next();
				if (hierarchyObj != null && hierarchyObj.getMofId() != null) {
					hierarchyMofids.add(hierarchyObj.getMofId());
					continue;
				}
				if (hierarchyObj != null) {
					createM1Instance(
							hierarchyObj,
							levelBasedHierarchyClass == null ? levelBasedHierarchyClass = loadClass("org.omg.cwm.analysis.olap.LevelBasedHierarchy")
									: levelBasedHierarchyClass, false);
					instanceCreated = m1InstanceCreated = true;
					hierarchyMofids.add(hierarchyObj.getMofId());
				}
			}

			loc.exiting();
			return hierarchyMofids;
		}
		loc.exiting();
		return null;
	}

	/**
	 * Same pattern for levels, with mandatory filters matched by schema, cube, dimension,
	 * hierarchy and level name. A new level gets a Level instance and a HierarchyLevelAssociation
	 * instance.
	 */
	private List queryM1Level(QueryFilters filters, boolean instanceCreated)
			throws BIResourceException {
		loc.entering("queryM1Level()");

		List levelMofids;
		if (filters == null) {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1002");
		}
		String schemaName = null;
		String cubeName = null;
		String dimensionName = null;
		String hierarchyName = null;
		String levelName = null;
		Iterator filterIterator = filters.iterator();
		while (filterIterator.hasNext()) {
			QueryFilter filter = (QueryFilter) filterIterator.next();
			if (filter != null) {
				if ("SCHEMA_NAME".equals(filter
						.getAttribute()))
					schemaName = filter.getValue();
				else if ("CUBE_NAME".equals(filter
						.getAttribute()))
					cubeName = filter.getValue();
				else if ("DIMENSION_NAME".equals(filter
						.getAttribute()))
					dimensionName = filter.getValue();
				else if ("HIERARCHY_NAME".equals(filter
						.getAttribute()))
					hierarchyName = filter.getValue();
				else if ("LEVEL_NAME".equals(filter
						.getAttribute()))
					levelName = filter.getValue();
			}
		}
		// A null or empty lookup result leads to null, not an empty list.
		List levelObjs = assertFindLevel(schemaName, cubeName, dimensionName,
				hierarchyName, levelName);
		if (levelObjs != null && levelObjs.size() > 0) {
			levelMofids = new ArrayList();

			LevelObject levelObj;
			for (Iterator objIterator = levelObjs.iterator(); objIterator
					.hasNext();) {
				levelObj = (LevelObject) objIterator.next();

				if (levelObj != null && levelObj.getMofId() != null) {
					levelMofids.add(levelObj.getMofId());
					continue;
				}

				if (levelObj != null) {
					createM1Instance(
							levelObj,
							levelClass == null ? levelClass = loadClass("org.omg.cwm.analysis.olap.Level")
									: levelClass, false);

					// The association instance is built from the same level object. Its MofId is
					// stored on the level so that both repository objects are recorded on it.
					HierarchyLevelAssociation hla = (HierarchyLevelAssociation) createM1Instance(levelObj,
							hierarchyLevelAssociationClass == null ? hierarchyLevelAssociationClass = loadClass("org.omg.cwm.analysis.olap.HierarchyLevelAssociation")
									: hierarchyLevelAssociationClass, false);

					levelObj.setHierarchyLevelAssocMofId(((RefBaseObject) hla).refMofId());
					instanceCreated = m1InstanceCreated = true;
					levelMofids.add(levelObj.getMofId());
				}
			}

			loc.exiting();
			return levelMofids;
		}
		loc.exiting();
		return null;
	}

	/**
	 * Same pattern for measures, with mandatory filters. Only SCHEMA_NAME, CUBE_NAME and
	 * MEASURE_NAME are read, and those three reach the lookup.
	 */
	private List queryM1Measure(QueryFilters filters, boolean instanceCreated)
			throws BIResourceException {
		loc.entering("queryM1Measure()");

		List measureMofids;
		if (filters == null) {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1002");
		}
		String catalogName = null;
		String schemaName = null;
		String cubeName = null;
		String measureName = null;
		String measureUName = null;
		Iterator filterIterator = filters.iterator();
		while (filterIterator.hasNext()) {
			QueryFilter filter = (QueryFilter) filterIterator.next();
			if (filter != null) {
				if ("SCHEMA_NAME".equals(filter
						.getAttribute()))
					schemaName = filter.getValue();
				else if ("CUBE_NAME".equals(filter
						.getAttribute()))
					cubeName = filter.getValue();
				else if ("MEASURE_NAME".equals(filter
						.getAttribute()))
					measureName = filter.getValue();
			}
		}
		List measureObjs = assertFindMeasure(schemaName, cubeName, measureName);
		if (measureObjs != null && measureObjs.size() > 0) {
			measureMofids = new ArrayList();
			MeasureObject measureObj;
			for (Iterator objIterator = measureObjs.iterator(); objIterator
					.hasNext();) {
				measureObj = (MeasureObject) objIterator.next();
				if (measureObj != null && measureObj.getMofId() != null) {
					measureMofids.add(measureObj.getMofId());
					continue;
				}
				if (measureObj != null) {
					createM1Instance(
							measureObj,
							measureClass == null ? measureClass = loadClass("org.omg.cwm.analysis.olap.Measure")
									: measureClass, false);
					instanceCreated = m1InstanceCreated = true;
					measureMofids.add(measureObj.getMofId());
				}
			}

			loc.exiting();
			return measureMofids;
		}
		loc.exiting();
		return null;
	}

	/**
	 * Same pattern for SAP variables, with mandatory filters. The variable name is read under the
	 * attribute key BISAPVariableConstants.VARIABLE_NAME rather than a literal.
	 */
	private List queryM1SAPVariable(QueryFilters filters,
			boolean instanceCreated) throws BIResourceException {
		loc.entering("queryM1SAPVariable()");

		List variableMofids;
		if (filters == null) {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1002");
		}

		String catalogName = null;
		String schemaName = null;
		String cubeName = null;
		String variableName = null;
		Iterator filterIterator = filters.iterator();
		while (filterIterator.hasNext()) {
			QueryFilter filter = (QueryFilter) filterIterator.next();
			if (filter != null) {
				if ("SCHEMA_NAME".equals(filter
						.getAttribute()))
					schemaName = filter.getValue();
				else if ("CUBE_NAME".equals(filter
						.getAttribute()))
					cubeName = filter.getValue();
				else if (BISAPVariableConstants.VARIABLE_NAME
						.equals(filter.getAttribute()))
					variableName = filter.getValue();
			}
		}

		// A lookup without a VARIABLE_NAME filter passes null as the variable name.
		List variableObjs = assertFindSAPVariable(schemaName, cubeName,
				variableName);

		if (variableObjs != null && variableObjs.size() > 0) {
			variableMofids = new ArrayList();

			BISAPVariableObject variableObj;
			for (Iterator objIterator = variableObjs.iterator(); objIterator
					.hasNext();) {
				variableObj = (BISAPVariableObject) objIterator.next();

				if (variableObj != null && variableObj.getMofId() != null) {
					variableMofids.add(variableObj.getMofId());
					continue;
				}

				if (variableObj != null) {
					// The instances are typed by the SAP variable interface class, which is cached
					// in ibiSapVariableClass like the CWM classes above.
					createM1Instance(
							variableObj,
							ibiSapVariableClass == null ? ibiSapVariableClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable")
									: ibiSapVariableClass, false);
					instanceCreated = m1InstanceCreated = true;
					variableMofids.add(variableObj.getMofId());
				}
			}

			loc.exiting();

			return variableMofids;
		}

		loc.exiting();
		return null;
	}

	/**
	 * Copies thirteen hierarchy properties onto the CWM hierarchy, one createTaggedValue call per
	 * key. The keys match the filter attribute names the query helpers read, for example
	 * HIERARCHY_NAME.
	 */
	public void createTaggedValueLevelBasedHierarchy(
			LevelBasedHierarchy levelBasedHierarchy,
			LevelBasedHierarchyObject levelBasedHierarchyObj)
			throws BIResourceException {

		createTaggedValue(levelBasedHierarchy, "CATALOG_NAME",
				levelBasedHierarchyObj.getCatalogName());

		createTaggedValue(levelBasedHierarchy, "SCHEMA_NAME",
				levelBasedHierarchyObj.getSchemaName());

		createTaggedValue(levelBasedHierarchy, "CUBE_NAME",
				levelBasedHierarchyObj.getCubeName());

		createTaggedValue(levelBasedHierarchy, "DIMENSION_UNIQUE_NAME",
				levelBasedHierarchyObj.getDimensionUniqueName());

		createTaggedValue(levelBasedHierarchy, "DIMENSION_TYPE",
				levelBasedHierarchyObj.getDimensionType());

		createTaggedValue(levelBasedHierarchy, "HIERARCHY_NAME",
				levelBasedHierarchyObj.getHierarchyName());

		createTaggedValue(levelBasedHierarchy, "HIERARCHY_UNIQUE_NAME",
				levelBasedHierarchyObj.getHierarchyUniqueName());

		createTaggedValue(levelBasedHierarchy, "HIERARCHY_GUID",
				levelBasedHierarchyObj.getHierarchyGuid());

		createTaggedValue(levelBasedHierarchy, "HIERARCHY_CAPTION",
				levelBasedHierarchyObj.getHierarchyCaption());

		createTaggedValue(levelBasedHierarchy,
				"HIERARCHY_CARDINALITY",
				levelBasedHierarchyObj.getHierarchyCardinality());

		createTaggedValue(levelBasedHierarchy, "DEFAULT_MEMBER",
				levelBasedHierarchyObj.getDefaultMember());

		createTaggedValue(levelBasedHierarchy, "ALL_MEMBER",
				levelBasedHierarchyObj.getAllMember());

		createTaggedValue(levelBasedHierarchy, "DESCRIPTION",
				levelBasedHierarchyObj.getDescription());
	}

	/**
	 * Copies eleven cube properties onto the CWM cube as tagged values, including the update
	 * timestamps and the users who made them.
	 */
	public void createTaggedValueCube(Cube cube, CubeObject cubeObj)
			throws BIResourceException {

		createTaggedValue(cube, "CATALOG_NAME", cubeObj.getCatalogName());

		createTaggedValue(cube, "SCHEMA_NAME", cubeObj.getSchemaName());

		createTaggedValue(cube, "CUBE_NAME", cubeObj.getCubeName());

		createTaggedValue(cube, "CUBE_TYPE", cubeObj.getCubeType());

		createTaggedValue(cube, "CUBE_GUID", cubeObj.getCubeGuid());

		createTaggedValue(cube, "CREATED_ON", cubeObj.getCreatedOn());

		createTaggedValue(cube, "LAST_SCHEMA_UPDATE",
				cubeObj.getLastSchemaUpdate());

		createTaggedValue(cube, "SCHEMA_UPDATED_BY",
				cubeObj.getSchemaUpdatedBy());

		createTaggedValue(cube, "LAST_DATA_UPDATE", cubeObj.getLastDataUpdate());

		createTaggedValue(cube, "DATA_UPDATED_BY", cubeObj.getDataUpdatedBy());

		createTaggedValue(cube, "DESCRIPTION", cubeObj.getDescription());
	}

	/**
	 * Copies twelve dimension properties onto the CWM dimension as tagged values, including both
	 * DIMENSION_NAME and DIMENSION_UNIQUE_NAME.
	 */
	public void createTaggedValueDimension(Dimension dimension, DimensionObject dimensionObj)
			throws BIResourceException {

		createTaggedValue(dimension, "CATALOG_NAME",
				dimensionObj.getCatalogName());

		createTaggedValue(dimension, "SCHEMA_NAME",
				dimensionObj.getSchemaName());

		createTaggedValue(dimension, "CUBE_NAME", dimensionObj.getCubeName());

		createTaggedValue(dimension, "DIMENSION_NAME",
				dimensionObj.getDimensionName());

		createTaggedValue(dimension, "DIMENSION_CARDINALITY",
				dimensionObj.getDimensionCardinality());

		createTaggedValue(dimension, "DIMENSION_GUID",
				dimensionObj.getDimensionGuid());

		createTaggedValue(dimension, "DIMENSION_ORDINAL",
				dimensionObj.getDimensionOrdinal());

		createTaggedValue(dimension, "DIMENSION_TYPE",
				dimensionObj.getDimensionType());

		createTaggedValue(dimension, "DIMENSION_CAPTION",
				dimensionObj.getDimensionCaption());

		createTaggedValue(dimension, "DIMENSION_UNIQUE_NAME",
				dimensionObj.getDimensionUniqueName());

		createTaggedValue(dimension, "DEFAULT_HIERARCHY",
				dimensionObj.getDefaultHierarchy());

		createTaggedValue(dimension, "DESCRIPTION", dimensionObj.getDescription());
	}

	/**
	 * Copies thirteen level properties onto the CWM level as tagged values.
	 */
	public void createTaggedValueLevel(Level level, LevelObject levelObj)
			throws BIResourceException {
		createTaggedValue(level, "CATALOG_NAME", levelObj.getCatalogName());

		createTaggedValue(level, "SCHEMA_NAME", levelObj.getSchemaName());

		createTaggedValue(level, "CUBE_NAME", levelObj.getCubeName());

		createTaggedValue(level, "DIMENSION_UNIQUE_NAME",
				levelObj.getDimensionUniqueName());

		createTaggedValue(level, "HIERARCHY_UNIQUE_NAME",
				levelObj.getHierarchyUniqueName());

		createTaggedValue(level, "LEVEL_NAME", levelObj.getLevelName());

		createTaggedValue(level, "LEVEL_UNIQUE_NAME",
				levelObj.getLevelUniqueName());

		createTaggedValue(level, "LEVEL_GUID", levelObj.getLevelGuid());

		createTaggedValue(level, "LEVEL_CAPTION", levelObj.getLevelCaption());

		// The level number is converted to text with String.valueOf before it is stored.
		createTaggedValue(level, "LEVEL_NUMBER",
				String.valueOf(levelObj.getLevelNumber()));

		createTaggedValue(level, "LEVEL_CARDINALITY",
				levelObj.getLevelCadinality());

		createTaggedValue(level, "LEVEL_TYPE", levelObj.getLevelType());

		createTaggedValue(level, "DESCRIPTION", levelObj.getDescription());
	}

	/**
	 * Copies thirteen measure properties onto the CWM measure as tagged values, among them the
	 * aggregator, data type, precision, scale and units.
	 */
	public void createTaggedValueMeasure(Measure measure, MeasureObject measureObj)
			throws BIResourceException {

		createTaggedValue(measure, "CATALOG_NAME", measureObj.getCatalogName());

		createTaggedValue(measure, "SCHEMA_NAME", measureObj.getSchemaName());

		createTaggedValue(measure, "CUBE_NAME", measureObj.getCubeName());

		createTaggedValue(measure, "MEASURE_NAME", measureObj.getMeasureName());

		createTaggedValue(measure, "MEASURE_UNIQUE_NAME",
				measureObj.getMeasureUniqueName());

		createTaggedValue(measure, "MEASURE_CAPTION",
				measureObj.getMeasureCaption());

		createTaggedValue(measure, "MEASURE_GUID", measureObj.getMeasureGuid());

		createTaggedValue(measure, "MEASURE_AGGREGATOR",
				measureObj.getMeasureAggregator());

		createTaggedValue(measure, "DATA_TYPE", measureObj.getDataType());

		createTaggedValue(measure, "NUMERIC_PRECISION",
				measureObj.getNumericPrecision());

		createTaggedValue(measure, "NUMERIC_SCALE", measureObj.getNumericScale());

		createTaggedValue(measure, "MEASURE_UNITS", measureObj.getMeasureUnits());

		createTaggedValue(measure, "DESCRIPTION", measureObj.getDescription());
	}

	/**
	 * Copies catalog name, schema name and description onto the CWM schema.
	 */
	public void createTaggedValueSchema(Schema schema, SchemaObject schemaObj)
			throws BIResourceException {

		createTaggedValue(schema, "CATALOG_NAME", schemaObj.getCatalogName());

		createTaggedValue(schema, "SCHEMA_NAME", schemaObj.getSchemaName());

		createTaggedValue(schema, "DESCRIPTION", schemaObj.getDescription());
	}

	/**
	 * Copies sixteen attribute properties, from the property type through the member unique name
	 * to the numeric scale, onto the CWM attribute as tagged values.
	 */
	public void createTaggedValueAttribute(Attribute attribute,
			AttributeObject attributeObj) throws BIResourceException {

		createTaggedValue(attribute, "PROPERTY_TYPE",
				attributeObj.getPropertyType());

		createTaggedValue(attribute, "CATALOG_NAME",
				attributeObj.getCatalogName());

		createTaggedValue(attribute, "SCHEMA_NAME",
				attributeObj.getSchemaName());

		createTaggedValue(attribute, "CUBE_NAME", attributeObj.getCubeName());

		createTaggedValue(attribute, "DIMENSION_UNIQUE_NAME",
				attributeObj.getDimensionUniqueName());

		createTaggedValue(attribute, "HIERARCHY_UNIQUE_NAME",
				attributeObj.getHierarchyUniqueName());

		createTaggedValue(attribute, "LEVEL_UNIQUE_NAME",
				attributeObj.getLevelUniqueName());

		createTaggedValue(attribute, "MEMBER_UNIQUE_NAME",
				attributeObj.getMemberUniqueName());

		createTaggedValue(attribute, "PROPERTY_NAME",
				attributeObj.getPropertyName());

		createTaggedValue(attribute, "PROPERTY_CAPTION",
				attributeObj.getPropertyCaption());

		createTaggedValue(attribute, "DATA_TYPE", attributeObj.getDataType());

		createTaggedValue(attribute, "CHARACTER_MAXIMUM_LENGTH",
				attributeObj.getCharacterMaximumLength());

		createTaggedValue(attribute, "CHARACTER_OCTET_LENGTH",
				attributeObj.getCharacterOctetLength());

		createTaggedValue(attribute, "NUMERIC_PRECISION",
				attributeObj.getNumericPrecision());

		createTaggedValue(attribute, "NUMERIC_SCALE",
				attributeObj.getNumericScale());

		createTaggedValue(attribute, "DESCRIPTION", attributeObj.getDescription());
	}

	/**
	 * Copies twenty variable properties onto the SAP variable as tagged values, using
	 * BISAPVariableConstants for most keys. Ordinal, type codes, data type and length are turned
	 * into text with String.valueOf before they are stored.
	 */
	public void createTaggedValueSAPVariable(IBISapVariable variable,
			BISAPVariableObject variableObj) throws BIResourceException {

		createTaggedValue(variable, "CATALOG_NAME",
				variableObj.getCatalogName());

		createTaggedValue(variable, "SCHEMA_NAME",
				variableObj.getSchemaName());

		createTaggedValue(variable, "CUBE_NAME", variableObj.getCubeName());

		createTaggedValue(variable, BISAPVariableConstants.VARIABLE_NAME,
				variableObj.getVariableName());

		createTaggedValue(variable, BISAPVariableConstants.VARIABLE_CAPTION,
				variableObj.getVariableCaption());

		createTaggedValue(variable, BISAPVariableConstants.VARIABLE_UID,
				variableObj.getVariableGUID());

		createTaggedValue(variable, BISAPVariableConstants.VARIABLE_ORDINAL,
				String.valueOf(variableObj.getVariableOrdinal()));

		createTaggedValue(variable, BISAPVariableConstants.VARIABLE_TYPE,
				String.valueOf(variableObj.getVariableType()));

		createTaggedValue(variable, BISAPVariableConstants.DATA_TYPE,
				String.valueOf(variableObj.getDataType()));

		createTaggedValue(variable, BISAPVariableConstants.CHARACTER_MAXIMUM_LENGTH,
				String.valueOf(variableObj.getCharacterMaximumLength()));

		createTaggedValue(variable, BISAPVariableConstants.VARIABLE_PROCESSING_TYPE,
				String.valueOf(variableObj.getVariableProcessingType()));

		createTaggedValue(variable, BISAPVariableConstants.VARIABLE_SELECTION_TYPE,
				String.valueOf(variableObj.getVariableSelectionType()));

		createTaggedValue(variable, BISAPVariableConstants.VARIABLE_ENTRY_TYPE,
				String.valueOf(variableObj.getVariableEntryType()));

		createTaggedValue(variable, BISAPVariableConstants.REFERENCE_DIMENSION,
				variableObj.getReferenceDimension());

		createTaggedValue(variable, BISAPVariableConstants.REFERENCE_HIERARCHY,
				variableObj.getReferenceHierarchy());

		// The BIVariant default low is stored as its toString text, and a null value stays null
		// rather than becoming text. The default high below is handled the same way.
		createTaggedValue(variable, BISAPVariableConstants.DEFAULT_LOW,
				variableObj.getDefaultLow() == null ? null : variableObj
						.getDefaultLow().toString());

		createTaggedValue(variable, BISAPVariableConstants.DEFAULT_LOW_CAP,
				String.valueOf(variableObj.getDefaultLowCap()));

		createTaggedValue(variable, BISAPVariableConstants.DEFAULT_HIGH, variableObj
				.getDefaultHigh() == null ? null : variableObj
				.getDefaultHigh().toString());

		createTaggedValue(variable, BISAPVariableConstants.DEFAULT_HIGH_CAP,
				variableObj.getDefaultHighCap());

		createTaggedValue(variable, "DESCRIPTION",
				variableObj.getDescription());
	}

	/**
	 * Wraps a plain name in square brackets, for example Sales becomes [Sales]. StringBuffer
	 * appends a null name as the text null.
	 */
	protected String dimensionNameToDimensionUniqueName(String dimensionName) {
		return new StringBuffer().append("[").append(dimensionName).append("]")
				.toString();
	}

	/**
	 * Finds the hierarchy that a SAP variable refers to by building hierarchy filters from the
	 * variable's names and querying the repository through mdr.queryM1. Without a connection it
	 * throws BIResourceException in the connection locale, or in the JVM default locale when there
	 * is no connection info.
	 */
	public List findHierarchy(BISAPVariableObject variableObj)
			throws BIResourceException {
		IConnection c = getConnection();
		if (c != null) {
			try {
				QueryFilters filters = new QueryFilters();
				// The schema filter value combines the catalog and schema names. The reference
				// dimension and hierarchy unique names are converted to the plain names that the
				// hierarchy filters match.
				String schemaName = MetadataNameConverter
						.schemaNameFromSchemaAndCatalogName(
								variableObj.getCatalogName(),
								variableObj.getSchemaName());
				String cubeName = variableObj.getCubeName();
				String dimensionName = MetadataNameConverter
						.dimensionUniqueNametoDimensionName(variableObj
								.getReferenceDimension());
				String hierarchyName = MetadataNameConverter
						.hierarchyUniqueNametoHierarchyName(variableObj
								.getReferenceHierarchy());

				// Only non-null names become filters, so a missing name widens the search instead
				// of matching a null value.
				if (schemaName != null) {
					filters.add(new QueryFilter(
							"SCHEMA_NAME",
							0, schemaName));
				}
				if (cubeName != null) {
					filters.add(new QueryFilter(
							"CUBE_NAME",
							0, cubeName));
				}
				if (dimensionName != null) {
					filters
							.add(new QueryFilter(
									"DIMENSION_NAME",
									0,
									dimensionName));
				}
				if (hierarchyName != null) {
					filters
							.add(new QueryFilter(
									"HIERARCHY_NAME",
									0,
									hierarchyName));
				}
				return mdr.queryM1(BIOlapQualifiedNameList.QUALIFIED_HIERARCHY_NAME, filters, false);
			} catch (ResourceException ex) {
				loc.errorT("sdk.dac.connector.olap_1001",
						new Object[] { "Hierarchy" });
				throw new BIResourceException(
						(connectionInfo == null) ? Locale.getDefault()
								: connectionInfo.getLocale(),
						"sdk.dac.connector.olap_1001",
						new Object[] { "Hierarchy" }, ex);
			}
		}
		// Reached only when getConnection returned null.
		loc.exiting();
		throw new BIResourceException((connectionInfo == null) ? Locale
				.getDefault() : connectionInfo.getLocale());
	}

	/**
	 * Chooses the hierarchy unique name by variable type. A member variable uses its reference
	 * hierarchy. A hierarchy variable uses the string of its default low value. Any other type
	 * raises BIResourceException.
	 */
	public LevelBasedHierarchy findHierarchyFirst(
			BISAPVariableObject variableObj) throws BIResourceException {
		if (variableObj.getVariableType() == BISAPVariableConstants.SAPVariableType.SAP_VAR_TYPE_MEMBER) {
			return findHierarchyFirst(variableObj.getCatalogName(),
					variableObj.getSchemaName(), variableObj.getCubeName(),
					variableObj.getReferenceDimension(), variableObj
							.getReferenceHierarchy());
		} else if (variableObj.getVariableType() == BISAPVariableConstants.SAPVariableType.SAP_VAR_TYPE_HIERARCHY) {
			return findHierarchyFirst(variableObj.getCatalogName(),
					variableObj.getSchemaName(), variableObj.getCubeName(),
					variableObj.getReferenceDimension(), variableObj
							.getDefaultLow().getString());
		} else
			throw new BIResourceException(
					(connectionInfo == null) ? Locale.getDefault()
							: connectionInfo.getLocale());
	}

	protected abstract LevelBasedHierarchy findHierarchyFirst(
			String catalogName, String schemaName, String cubeName,
			String dimensionUniqueName, String hierarchyUniqueName)
			throws BIResourceException;

	/**
	 * Looks up the member given by the variable's default high value and its high cap, within the
	 * reference dimension and hierarchy.
	 */
	public IBIMember findMemberHigh(BISAPVariableObject variableObj)
			throws BIResourceException {
		return findMember(variableObj.getCatalogName(), variableObj
				.getSchemaName(), variableObj.getCubeName(), variableObj
				.getReferenceDimension(), variableObj.getReferenceHierarchy(),
				variableObj.getDefaultHighCap(), variableObj.getDefaultHigh());
	}

	/**
	 * Same as findMemberHigh, but uses the default low value and low cap.
	 */
	public IBIMember findMemberLow(BISAPVariableObject variableObj)
			throws BIResourceException {
		return findMember(variableObj.getCatalogName(), variableObj
				.getSchemaName(), variableObj.getCubeName(), variableObj
				.getReferenceDimension(), variableObj.getReferenceHierarchy(),
				variableObj.getDefaultLowCap(), variableObj.getDefaultLow());
	}

	protected abstract IBIMember findMember(String catalogName,
			String schemaName, String cubeName, String dimensionUniqueName,
			String hierarchyUniqueName, String defaultCap, BIVariant defaultValue)
			throws BIResourceException;

	/**
	 * Hands the variable's catalog, schema, cube and reference dimension to the subclass lookup.
	 */
	public Dimension findDimensionFirst(BISAPVariableObject variableObj)
			throws BIResourceException {
		return findDimensionFirst(variableObj.getCatalogName(), variableObj
				.getSchemaName(), variableObj.getCubeName(), variableObj
				.getReferenceDimension());
	}

	protected abstract Dimension findDimensionFirst(String catalogName,
			String schemaName, String cubeName, String dimensionUniqueName)
			throws BIResourceException;

	/**
	 * Wraps Class.forName. A missing class becomes NoClassDefFoundError carrying the original
	 * message, so the static initializer and the inline lazy loads need no checked exception
	 * handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Set while the static logger field is initialized, and kept because this declaration has no
	 * initializer of its own.
	 */
	static Class commonConnectionClass;

	/**
	 * Class caches for the M1 types, each filled on first use by its query helper and null until
	 * then.
	 */
	static Class schemaClass;

	static Class cubeClass;

	static Class dimensionClass;

	static Class cubeDimensionAssociationClass;

	static Class levelBasedHierarchyClass;

	static Class levelClass;

	static Class hierarchyLevelAssociationClass;

	static Class measureClass;

	static Class ibiSapVariableClass;
}
