/*
 * Builds CWM OLAP model elements and their association objects in the repository from schema
 * objects held in a metadata store, and answers association and selection requests by MOF id. Get
 * methods call a subclass load hook, walk the store and pass each object with a target Class to
 * createM1Instance, whose dispatcher picks a factory that creates the element, copies its MOF id
 * back onto the object and registers it. selectM1Assoc routes requests by association name and
 * stored object type to select methods that first build both ends, then link their MOF ids. All
 * state lives in getMetaStore's store.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRPersistence;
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
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIMonitor;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.bi.sdk.util.impl.ServerRTCounter;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Association;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.CubeDimensionAssociation;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.HierarchyLevelAssociation;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.analysis.olap.Measure;
import org.omg.cwm.analysis.olap.Schema;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;
import org.omg.cwm.objectmodel.core.VisibilityKindEnum;

/**
 * Base for OLAP connections that turn the schema objects held in an OlapMetaStore into M1 model
 * elements in the repository, and answer association lookups by MOF id. Subclasses load metadata
 * through the assert methods, keep the store and make the tagged values.
 */
public abstract class OlapMDRConnection extends BIMDRConnection {


	private BIOlapDataSourceType dataSourceType = null;
	protected IBIConnectionInfo connectionInfo = null;
	/**
	 * Process-wide counter from ServerRTCounter.getInstance. Most repository creations in this
	 * class add 4 to it, and so does each link built by the dimension, cube, hierarchy, level,
	 * measure and association select methods. The attribute factory, the numeric default values,
	 * and the schema, tagged-value and variable links leave it unchanged.
	 */
	private ServerRTCounter rtcounter = ServerRTCounter.getInstance();
	/**
	 * Static tracing location shared by all instances. Methods pair loc.entering with loc.exiting
	 * so the trace shows call nesting, and several paths call exiting before they delegate to
	 * another traced method.
	 */
	private static final Location loc = Location.getLocation(CommonConnection.class.getName());
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
	/**
	 * Created once per connection, for metadata requests, by both constructors.
	 */
	private IBIMonitor monitor = null;

	private static final String SCHEMA_EMPTY_NAME = "";

	private static final char SCHEMA_SEP = '#';

	private static final char SCHEMA_ESCAPE = '\\';

	// Association Names
	public static final String ASSOC_CLASSIFIER_FEATURE = "org.omg.cwm.objectmodel.Core.ClassifierFeature";
	/**
	 * Association ids that selectM1Assoc and the select methods compare with the incoming
	 * associationId. Most checks use equalsIgnoreCase. ASSOC_TAGGEDELEMENT, ASSOC_CUBE_SAPVARIABLE
	 * and, in the fallback branch, ASSOC_SCHEMA_DIMENSION, ASSOC_DIMENSION_MEMBERSELECTION and
	 * ASSOC_DIMENSION_MEMBER are compared with equals, so for those the case must match exactly.
	 */
	public static final String ASSOC_ELEMENT_OWNERSHIP = "org.omg.cwm.objectmodel.Core.ElementOwnership";

	public static final String ASSOC_CATALOG_SCHEMA = "org.omg.cwm.analysis.olap.CatalogOwnsSchemas";
	public static final String ASSOC_SCHEMA_CUBE = "org.omg.cwm.analysis.olap.SchemaOwnsCubes";
	public static final String ASSOC_CUBE_CUBEDIMENSIONASSOCIATION = "org.omg.cwm.analysis.olap.CubeOwnsCubeDimensionAssociations";
	public static final String ASSOC_CUBEDIMENSIONASSOCIATION_DIMENSION = "org.omg.cwm.analysis.olap.CubeDimensionAssociationsReferenceDimension";
	public static final String ASSOC_SCHEMA_DIMENSION = "org.omg.cwm.analysis.olap.SchemaOwnsDimensions";
	public static final String ASSOC_DIMENSION_HIERARCHY = "org.omg.cwm.analysis.olap.DimensionOwnsHierarchies";
	public static final String ASSOC_DIMENSION_MEMBERSELECTION = "org.omg.cwm.analysis.olap.DimensionOwnsMemberSelections";
	public static final String ASSOC_DIMENSION_MEMBER = "org.omg.cwm.analysis.olap.DimensionOwnsMembers";
	public static final String ASSOC_LEVELBASEDHIERARCHY_HIERARCHYLEVELASSOCIATION = "org.omg.cwm.analysis.olap.LevelBasedHierarchyOwnsHierarchyLevelAssociations";
	public static final String ASSOC_LEVEL_LEVELMEMBERASSOCIATION = "org.omg.cwm.analysis.olap.LevelOwnsLevelMemberAssociations";	
	public static final String ASSOC_HIERARCHYLEVELASSOCIATION_LEVEL = "org.omg.cwm.analysis.olap.HierarchyLevelAssocsReferenceLevel";
	public static final String ASSOC_LEVELMEMBERASSOCIATION_MEMBER = "org.omg.cwm.analysis.olap.LevelMemberAssociationReferenceMember";
	public static final String ASSOC_CUBEDIMENSIONASSOCIATION_CALCHIERARCHY = "org.omg.cwm.analysis.olap.CubeDimensionAssociationsReferenceCalcHierarchy";
	public static final String ASSOC_TAGGEDELEMENT = "org.omg.cwm.objectmodel.Core.TaggedElement";
	public static final String ASSOC_CUBE_SAPVARIABLE = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICubeOwnsSapVariable";

	// package name
	public static final String PACKAGE_QUERY = "com.sap.ip.bi.sdk.dac.olap.query";

	// Classes Names
	public static final String CATALOG_CLASSNAME = "org.omg.cwm.analysis.olap.Catalog";
	/**
	 * Fully qualified model class names handed to Instantiator.createInstance to choose the
	 * element type. The schema, cube, dimension, hierarchy, level, association, measure and
	 * attribute factories each pass the matching one. MEASURE_CLASSNAME, ATTRIBUTE_CLASSNAME and
	 * the field groups after them are static but not final, so an assignment anywhere changes what
	 * later calls create or match.
	 */
	public static final String SCHEMA_CLASSNAME = "org.omg.cwm.analysis.olap.Schema";
	public static final String CUBE_CLASSNAME = "org.omg.cwm.analysis.olap.Cube";
	public static final String DIMENSION_CLASSNAME = "org.omg.cwm.analysis.olap.Dimension";
	public static final String CUBEDIMENSIONASSOC_CLASSNAME = "org.omg.cwm.analysis.olap.CubeDimensionAssociation";
	public static final String HERARCHY_CLASSNAME = "org.omg.cwm.analysis.olap.Hierarchy";
	public static final String LEVELBASEDHERARCHY_CLASSNAME = "org.omg.cwm.analysis.olap.LevelBasedHierarchy";
	public static final String LEVEL_CLASSNAME = "org.omg.cwm.analysis.olap.Level";
	public static final String MEMBER_CLASSNAME = "org.omg.cwm.analysis.olap.Member";
	public static final String HIERARCHYLEVELASSOC_CLASSNAME = "org.omg.cwm.analysis.olap.HierarchyLevelAssociation";
	public static final String LEVELMEMBERASSOC_CLASSNAME = "org.omg.cwm.analysis.olap.LevelMemberAssociation";
	public static String MEASURE_CLASSNAME = "org.omg.cwm.analysis.olap.Measure";
	public static String ATTRIBUTE_CLASSNAME = "org.omg.cwm.objectmodel.core.Attribute";
	public static String IBISAPMEMBERVARIABLE_CLASSNAME = "com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable";

	// Sap Variable
	public static String MEMBERVARIABLE_HIERARCHY = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceHierarchy";
	/**
	 * Association ids for links from a SAP variable. selectSAPVariableAssoc checks them only after
	 * the variable's type. Member ids are accepted only for member variables, hierarchy ids only
	 * for hierarchy variables and numeric ids only for numeric variables. Any other pairing raises
	 * sdk.dac.connector_1004.
	 */
	public static String MEMBERVARIABLE_DEFAULTHIGH = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultHigh";
	public static String MEMBERVARIABLE_DEFAULTLOW = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapMemberVariableReferenceDefaultLow";
	public static String HIERARCHYVARIABLE_DIMENSION = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDimension";
	public static String HIERARCHYVARIABLE_DEFAULTVALUE = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDefaultValue";
	public static String NUMERICVARIABLE_DEFAULTHIGH = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultHigh";
	public static String NUMERICVARIABLE_DEFAULTLOW = "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultLow";

	// variable definitions
	protected final boolean AUTOCOMMIT = true;
	/**
	 * These are instance fields rather than static constants. Every Instantiator.createInstance
	 * call in this class passes AUTOCOMMIT.
	 */
	protected final boolean NOCOMMIT = false;

	/**
	 * Root package returned by connect(). corePack and, in the first constructor, assocPackage are
	 * taken from it. getOuterMostPackage hands it out, getTaggedValue reads corePack and
	 * getSapVariable reads assocPackage.
	 */
	protected RefPackage outerMost = null;
	protected CorePackage corePack = null;
	protected AssocPackage assocPackage = null;
	/**
	 * Model packages registered for every connection made with the first constructor.
	 */
	static private List packageNames = new ArrayList();
	/**
	 * Static and shared by every instance. The first constructor passes these same list objects to
	 * the superclass, so anything added to them changes what later connections register.
	 */
	static private List modelPaths;

	static {
		// The CWM OLAP and Core packages plus the SAP variable package. The Core name is the same
		// one the constructors later pass to refPackage.
		packageNames.add("org.omg.cwm.analysis.Olap");
		packageNames.add("org.omg.cwm.objectmodel.Core");
		packageNames.add("com.sap.ip.bi.sdk.dac.olap.query.var");

		// Left empty, so the first constructor registers no model paths.
		modelPaths = new Vector();
	}

	/**
	 * The assoc package is looked up only here. The constructor with package and model paths
	 * leaves assocPackage and connectionInfo null, so getSapVariable then fails, and getLocale
	 * falls back to the default locale.
	 */
	public OlapMDRConnection(IBIConnectionInfo connectionInfo, BIOlapDataSourceType dataSourceType) throws BIResourceException {
		// Instance field initializers run only after this super call returns. So connectionInfo
		// and dataSourceType are still null during the superclass constructor and get their values
		// on the next lines.
		super(connectionInfo, packageNames, modelPaths);
		this.connectionInfo = connectionInfo;
		this.dataSourceType = dataSourceType;
		monitor = BIMonitor.createMonitor(IBIMonitor.Request.METADATA);
		loc.entering("OlapMDRConnection()");
		// connect() comes from the superclass and must run before any package lookup, because both
		// the Core and the assoc packages are reached from the package it returns. If the Core
		// package is not a CorePackage, the cast throws ClassCastException.
		outerMost = this.connect();
		corePack = (CorePackage)outerMost.refPackage("org.omg.cwm.objectmodel.Core");
		// query association package
		assocPackage = (AssocPackage)outerMost.refOutermostPackage().refPackage(OlapMDRConnection.PACKAGE_QUERY + ".assoc");
		loc.exiting();
	}

	/**
	 * Lets a subclass register its own model packages and paths in place of the three static
	 * defaults. Apart from that it does the same connect and Core lookup as the first constructor.
	 */
	public OlapMDRConnection(IBIConnectionInfo connectionInfo, BIOlapDataSourceType dataSourceType, List packageNames, List modelPaths)
		throws BIResourceException {
		super(connectionInfo, packageNames, modelPaths);
		monitor = BIMonitor.createMonitor(IBIMonitor.Request.METADATA);
		this.dataSourceType = dataSourceType;
		loc.entering("OlapMDRConnection(List packageNames, List modelPaths)");
		outerMost = this.connect();
		corePack = (CorePackage)outerMost.refPackage("org.omg.cwm.objectmodel.Core");
		loc.exiting();

	}

	/**
	 * Without connection info, messages use the JVM default locale.
	 */
	protected Locale getLocale() {
		return (connectionInfo == null ? Locale.getDefault() : connectionInfo.getLocale());
	}

	public LocalTransaction getLocalTransaction() throws javax.resource.ResourceException {

		// mdr comes from the superclass. When it is not set, the failure is an unchecked
		// BIRuntimeException with a connector message key, not the declared ResourceException.
		if (mdr != null)
			return mdr.getLocalTransaction();
		else
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector.mmr_1001");
	}

	/**
	 * Loads the schemas if needed, then materializes one M1 Schema per stored schema object. The
	 * schemas already built come back from the store.
	 */
	public List getSchema() throws BIResourceException {

		loc.entering("getSchema()");
		assertLoadSchemas();
		List schemaList = new ArrayList();
		// Walks all schemas in the store, not only new ones. The result order follows the
		// iteration order of the map behind getSchema().
		Iterator i = getMetaStore().getSchema().values().iterator();
		while (i.hasNext()) {
			SchemaObject s = (SchemaObject)i.next();
			// The first call resolves and caches the Schema class in the static schemaClass.
			// createM1InstanceInternal compares the class passed here with that same cached object
			// to choose createModelElementSchema.
			Schema schema =
				(Schema)createM1Instance(s, schemaClass == null ? (schemaClass = classForName("org.omg.cwm.analysis.olap.Schema")) : schemaClass, false);
			schemaList.add(schema);
		}
		submitM1Instance();
		loc.exiting();

		return schemaList;

	}

	private ModelElement createModelElementSchema(SchemaObject schemaObj) throws BIResourceException {

		loc.entering("createModelElementSchema(SchemaObject schemaObj)");

		// Each createModelElement* method first checks the store, so an element is built only once
		// per schema object. The MOF id goes back onto the schema object before the tagged values
		// are made, because the tagged values are keyed by the element's MOF id.
		Schema schema = (Schema)getMetaStore().getInstance(schemaObj);
		if (schema == null) {
			List args = new ArrayList(2);

			// The Schema element takes its name from getCatalogName(); no other name from the
			// schema object is used for it.
			String lSchemaName = schemaObj.getCatalogName();
			args.add(lSchemaName);
			args.add(VisibilityKindEnum.VK_PUBLIC);
			schema = (Schema)Instantiator.getInstantiator().createInstance(mdr.getRepository(), SCHEMA_CLASSNAME, args, AUTOCOMMIT);
			rtcounter.incrementCounter(4);
			((IMMRObject)schema).set___State(StateEnum.STATE_UNCHANGED);
			schemaObj.setMofId(schema.refMofId());
			createTaggedValueSchema(schema, schemaObj);
			submitM1Instance();
			// putInstance pairs the object with its element, so the getInstance check at the top
			// returns this element on later calls for the same object instead of creating another.
			getMetaStore().putInstance(schemaObj, (ModelElement)schema);
		}

		loc.exiting();
		return (ModelElement)schema;

	}

	/**
	 * The schemas are built first so that cube elements exist beside their owning schemas. Unlike
	 * the other getters, it does not call submitM1Instance at the end.
	 */
	public List getCube() throws BIResourceException {

		loc.entering("getCube()");
		// obtain schemas to be able to get cubes
		this.getSchema();

		assertLoadCubes();
		List cubeList = new ArrayList();
		Iterator i = getMetaStore().getCube().values().iterator();
		while (i.hasNext()) {
			CubeObject c = (CubeObject)i.next();
			Cube cube =
				(Cube)createM1Instance(c, cubeClass == null ? (cubeClass = classForName("org.omg.cwm.analysis.olap.Cube")) : cubeClass, false);
			cubeList.add(cube);
		}
		loc.exiting();

		return cubeList;
	}

	protected List getCube(SchemaObject schemaObj) throws BIResourceException {
		loc.entering("getCube(SchemaObject schemaObj)");

		assertLoadCubes(schemaObj);
		List cubeList = new ArrayList();
		Iterator i = getMetaStore().getCube(schemaObj).iterator();
		while (i.hasNext()) {
			CubeObject c = (CubeObject)i.next();
			Cube cube =
				(Cube)createM1Instance(c, cubeClass == null ? (cubeClass = classForName("org.omg.cwm.analysis.olap.Cube")) : cubeClass, false);
			cubeList.add(cube);
		}
		submitM1Instance();
		loc.exiting();

		return cubeList;

	}

	private ModelElement createModelElementCube(CubeObject cubeObj) throws BIResourceException {
		loc.entering("createModelElementCube(CubeObject cubeObj)");

		Cube cube = (Cube)getMetaStore().getInstance(cubeObj);
		if (cube == null) {
			List args = new ArrayList(4);

			// name
			args.add(cubeObj.getCubeName());

			args.add(VisibilityKindEnum.VK_PUBLIC);

			args.add(Boolean.FALSE);

			args.add(Boolean.FALSE);

			cube = (Cube)Instantiator.getInstantiator().createInstance(mdr.getRepository(), CUBE_CLASSNAME, args, AUTOCOMMIT);
			((IMMRObject)cube).set___State(StateEnum.STATE_UNCHANGED);
			rtcounter.incrementCounter(4);
			cubeObj.setMofId(cube.refMofId());
			// The cube type column holds "CUBE", "VIRTUAL CUBE" or "DIMENSION"; only a virtual
			// cube sets the virtual flag.
			cube.setVirtual("VIRTUAL CUBE".equalsIgnoreCase(cubeObj.getCubeType()));
			createTaggedValueCube(cube, cubeObj);
			// Here the instance is stored before submitM1Instance, the reverse of the schema
			// factory. With the empty base submitM1Instance the order has no effect.
			getMetaStore().putInstance(cubeObj, (ModelElement)cube);
			submitM1Instance();
		}
		loc.exiting();
		return (ModelElement)cube;
	}

	/**
	 * Returns null when the dimension element does not exist yet, so getDimension must create the
	 * Dimension before this call. The association goes into the store by MOF id only, not under
	 * the dimension object; an association already recorded on the dimension object is returned.
	 */
	private ModelElement createModelElementCubeDimensionAssociation(DimensionObject dimensionObj) throws BIResourceException {
		loc.entering("createModelElementCubeDimensionAssociation(DimensionObject dimensionObj)");
		Dimension dimension = (Dimension)getMetaStore().getInstance(dimensionObj);
		if (dimension != null) {
			String existingMofId = dimensionObj.getCubeDimensionAssocMofId();
			if (existingMofId != null && getMetaStore().getInstanceByMofId(existingMofId) != null) {
				loc.exiting();
				return (ModelElement)getMetaStore().getInstanceByMofId(existingMofId);
			}
			// The three arguments are the joined name, public visibility and FALSE. The name puts
			// cube name and dimension unique name together with nothing between, so cube Sales and
			// dimension [Time] give Sales[Time]. setName below writes the same string again after
			// creation.
			List args = new ArrayList(3);
			// name = cube name + dimension unique name
			args.add(dimensionObj.getCubeName() + dimensionObj.getDimensionUniqueName());
			args.add(VisibilityKindEnum.VK_PUBLIC);
			args.add(Boolean.FALSE);

			CubeDimensionAssociation cda =
				(CubeDimensionAssociation)Instantiator.getInstantiator().createInstance(
					mdr.getRepository(),
					CUBEDIMENSIONASSOC_CLASSNAME,
					args,
					AUTOCOMMIT);
			rtcounter.incrementCounter(4);
			// for searching
			cda.setName(dimensionObj.getCubeName() + dimensionObj.getDimensionUniqueName());
			((IMMRObject)cda).set___State(StateEnum.STATE_UNCHANGED);
			submitM1Instance();
			// Stored only under its MOF id, so getInstance(dimensionObj) keeps returning the
			// Dimension. The dimension object learns this id only when getDimension calls
			// setCubeDimensionAssocMofId.
			getMetaStore().putInstanceByMofId(cda.refMofId(), (ModelElement)cda);
			loc.exiting();

			return (ModelElement)cda;
		}
		loc.exiting();

		return null;
	}

	/**
	 * Maps an M1 Cube back to its CubeObject through the store's MOF id index, then delegates. It
	 * works only for cubes whose MOF id the store already knows.
	 */
	private List getDimension(org.omg.cwm.analysis.olap.Cube cube) throws BIResourceException {
		loc.entering("getDimension(Cube cube)");

		if (cube == null) {
			// A null cube raises the checked BIResourceException. An unknown MOF id below raises
			// the unchecked BIRuntimeException, so callers see two kinds of exception.
			throw new BIResourceException(getLocale(), "sdk.dac.connector_2009", new Object[] { "Cube" });
		}
		CubeObject cubeObj = (CubeObject)getMetaStore().getObjectByMofId(cube.refMofId());
		if (cubeObj == null) {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_2017", new Object[] { cube.refMofId()});
		}
		loc.exiting();

		return this.getDimension(cubeObj);
	}

	/**
	 * For each dimension this creates both the Dimension and a new CubeDimensionAssociation. The
	 * order matters: the association factory returns null unless the Dimension already exists.
	 */
	protected List getDimension(CubeObject cubeObj) throws BIResourceException {
		loc.entering("getDimension(CubeObject cubeObj)");

		// The subclass hook fills the store with this cube's dimensions before the store is read.
		// getDimension(cubeObj) on the store then yields only this cube's dimensions, unlike
		// getMeasure, which walks every stored measure.
		assertDimensionsLoaded(cubeObj);
		List dimensionList = new ArrayList();
		Iterator i = getMetaStore().getDimension(cubeObj).iterator();
		while (i.hasNext()) {
			DimensionObject dimObj = (DimensionObject)i.next();
			Dimension dimension =
				(Dimension)createM1Instance(
					dimObj,
					(dimensionClass == null ? (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass),
					false);
			// create the CubeDimensionAssociation here
			CubeDimensionAssociation cda =
				(CubeDimensionAssociation)createM1Instance(
					dimObj,
					(cubeDimensionAssociationClass == null ? (cubeDimensionAssociationClass = classForName("org.omg.cwm.analysis.olap.CubeDimensionAssociation")): cubeDimensionAssociationClass),
					false);
			// The association's MOF id is stored on the dimension object because the association
			// has no schema object of its own. selectCubeDimensionAssociationAssoc finds the
			// dimension again by scanning for this id.
			dimObj.setCubeDimensionAssocMofId(cda.refMofId());
			dimensionList.add(dimension);
		}
		loc.exiting();
		return dimensionList;
	}

	private ModelElement createModelElementDimension(DimensionObject dimensionObj) throws BIResourceException {
		loc.entering("createModelElementDimension(DimensionObject dimensionObj)");

		Dimension dimension = (Dimension)getMetaStore().getInstance(dimensionObj);
		if (dimension == null) {
			List args = new ArrayList(7);

			// name
			args.add(dimensionObj.getDimensionName());

			args.add(VisibilityKindEnum.VK_PUBLIC);

			args.add(Boolean.FALSE);

			args.add(Boolean.FALSE);

			args.add(Boolean.FALSE);

			dimension =
				(Dimension)Instantiator.getInstantiator().createInstance(mdr.getRepository(), DIMENSION_CLASSNAME, args, AUTOCOMMIT);
			rtcounter.incrementCounter(4);
			((IMMRObject)dimension).set___State(StateEnum.STATE_UNCHANGED);
			dimensionObj.setMofId(dimension.refMofId());
			String dt = dimensionObj.getDimensionType();
			// Type "1" marks a time dimension and "2" a measure dimension. Any other value, or
			// null, leaves both flags as the instantiator set them.
			if (dt != null) {
				// For type "1" this gives time true and measure false; for "2", time false and
				// measure true. Any other non-null type, such as "0", still runs both setters and
				// sets both flags to false. Only a null type leaves the flags untouched.
				dimension.setTime(dt.equals("1"));
				dimension.setMeasure(dt.equals("2"));
			}
			createTaggedValueDimension(dimension, dimensionObj);
			submitM1Instance();
			getMetaStore().putInstance(dimensionObj, (ModelElement)dimension);
		}
		loc.exiting();
		return (ModelElement)dimension;
	}

	/**
	 * Same pattern as getDimension(Cube). A null dimension is a checked error, and a dimension
	 * missing from the store's MOF id index is an unchecked one.
	 */
	private List getLevelBasedHierarchy(Dimension dimension) throws BIResourceException {
		loc.entering("getLevelBasedHierarchy(Dimension dimension)");

		if (dimension == null) {
			throw new BIResourceException(getLocale(), "sdk.dac.connector_2009", new Object[] { "Dimension" });
		}

		DimensionObject dimensionObj = (DimensionObject)getMetaStore().getObjectByMofId(dimension.refMofId());
		if (dimensionObj == null) {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_2017", new Object[] { dimension.refMofId()});
		}

		loc.exiting();

		return this.getLevelBasedHierarchy(dimensionObj);
	}

	protected List getLevelBasedHierarchy(DimensionObject dimensionObj) throws BIResourceException {
		loc.entering("getLevelBasedHierarchy(DimensionObject dimensionObj)");
		// The subclass loads the dimension's hierarchies first. The loop then creates or reuses
		// one element per stored hierarchy and flushes once at the end.
		assertLoadLevelBasedHierarchies(dimensionObj);
		List levelBasedHerarchyList = new ArrayList();
		Iterator i = getMetaStore().getHierarchy(dimensionObj).iterator();
		while (i.hasNext()) {
			LevelBasedHierarchyObject s = (LevelBasedHierarchyObject)i.next();
			LevelBasedHierarchy levelBasedHerarchy =
				(LevelBasedHierarchy)createM1Instance(
					s,
					(levelBasedHierarchyClass == null ?(levelBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.LevelBasedHierarchy")) : levelBasedHierarchyClass),
					false);
			levelBasedHerarchyList.add(levelBasedHerarchy);
		}
		submitM1Instance();
		loc.exiting();

		return levelBasedHerarchyList;
	}

	private ModelElement createModelElementLevelBasedHierarchy(LevelBasedHierarchyObject levelBasedHierarchyObj) throws BIResourceException {
		loc.entering("createModelElementLevelBasedHierarchy(LevelBasedHierarchyObject levelBasedHierarchyObj)");

		LevelBasedHierarchy levelBasedHierarchy = (LevelBasedHierarchy)getMetaStore().getInstance(levelBasedHierarchyObj);
		if (levelBasedHierarchy == null) {
			List args = new ArrayList(5);
			String hierarchyName = levelBasedHierarchyObj.getHierarchyName();
			// A hierarchy with no name of its own is named after its dimension, as derived from
			// the dimension unique name by MetadataNameConverter.
			if (hierarchyName == null) {

				args.add(MetadataNameConverter.dimensionUniqueNametoDimensionName(levelBasedHierarchyObj.getDimensionUniqueName()));

			}
			else {
				args.add(hierarchyName);
			}
			args.add(VisibilityKindEnum.VK_PUBLIC);

			args.add(Boolean.FALSE);

			levelBasedHierarchy =
				(LevelBasedHierarchy)Instantiator.getInstantiator().createInstance(
					mdr.getRepository(),
					LEVELBASEDHERARCHY_CLASSNAME,
					args,
					AUTOCOMMIT);
			rtcounter.incrementCounter(4);
			((IMMRObject)levelBasedHierarchy).set___State(StateEnum.STATE_UNCHANGED);

			levelBasedHierarchyObj.setMofId(levelBasedHierarchy.refMofId());
			createTaggedValueLevelBasedHierarchy(levelBasedHierarchy, levelBasedHierarchyObj);
			submitM1Instance();
			getMetaStore().putInstance(levelBasedHierarchyObj, levelBasedHierarchy);
		}
		loc.exiting();

		return (ModelElement)levelBasedHierarchy;
	}

	/**
	 * Resolves an M1 hierarchy to its store object, then builds its levels. Unlike the private
	 * Cube and Dimension forms it is protected, so subclasses can call it.
	 */
	protected List getLevel(LevelBasedHierarchy levelBasedHierarchy) throws BIResourceException {

		loc.entering("getLevel(LevelBasedHierarchy levelBasedHierarchy)");

		if (levelBasedHierarchy == null) {
			throw new BIResourceException(getLocale(), "sdk.dac.connector_2009", new Object[] { "LevelBasedHierarchy" });
		}

		LevelBasedHierarchyObject levelBasedHierarchyObj =
			(LevelBasedHierarchyObject)getMetaStore().getObjectByMofId(levelBasedHierarchy.refMofId());
		if (levelBasedHierarchyObj == null) {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_2017", new Object[] { levelBasedHierarchy.refMofId()});
		}

		loc.exiting();

		return this.getLevel(levelBasedHierarchyObj);
	}

	/**
	 * Same order as for dimensions: the Level must exist before its HierarchyLevelAssociation is
	 * built.
	 */
	protected List getLevel(LevelBasedHierarchyObject levelBasedHierarchyObj) throws BIResourceException {
		loc.entering("getLevel(LevelBasedHierarchyObject levelBasedHierarchyObj)");
		// Loads the hierarchy's levels into the store before reading them. Each level yields a
		// Level and a new HierarchyLevelAssociation. Unlike getLevelBasedHierarchy, no
		// submitM1Instance follows the loop.
		assertLevelsLoaded(levelBasedHierarchyObj);
		List levelList = new ArrayList();
		Iterator i = getMetaStore().getLevel(levelBasedHierarchyObj).iterator();
		while (i.hasNext()) {
			LevelObject levelObj = (LevelObject)i.next();
			Level level =
				(Level)createM1Instance(
					levelObj,
					(levelClass == null ?(levelClass = classForName("org.omg.cwm.analysis.olap.Level")):levelClass), false);
			// create the HierarchyLevelAssociation here
			HierarchyLevelAssociation hla =
				(HierarchyLevelAssociation)createM1Instance(
					levelObj,
					(hierarchyLevelAssociationClass == null ? (hierarchyLevelAssociationClass = classForName( "org.omg.cwm.analysis.olap.HierarchyLevelAssociation")) : hierarchyLevelAssociationClass),
					false);
			// The association's MOF id is kept on the level so
			// selectHierarchyLevelAssociationAssoc and selectLevelBasedHierarchyAssoc can go from
			// a level to its association and back.
			levelObj.setHierarchyLevelAssocMofId(hla.refMofId());
			levelList.add(level);
		}
		loc.exiting();
		return levelList;
	}

	private ModelElement createModelElementLevel(LevelObject levelObj) throws BIResourceException {
		loc.entering("createModelElementLevel(LevelObject levelObj)");

		Level level = (Level)getMetaStore().getInstance(levelObj);
		if (level == null) {
			List args = new ArrayList(5);
			// A Level gets the level name, public visibility and FALSE. The level unique name is
			// used only in association names.
			args.add(levelObj.getLevelName());
			args.add(VisibilityKindEnum.VK_PUBLIC);
			args.add(Boolean.FALSE);

			level = (Level)Instantiator.getInstantiator().createInstance(mdr.getRepository(), LEVEL_CLASSNAME, args, AUTOCOMMIT);
			((IMMRObject)level).set___State(StateEnum.STATE_UNCHANGED);
			levelObj.setMofId(level.refMofId());
			rtcounter.incrementCounter(4);
			createTaggedValueLevel(level, levelObj);
			submitM1Instance();
			getMetaStore().putInstance(levelObj, (ModelElement)level);
		}
		loc.exiting();
		return (ModelElement)level;
	}

	/**
	 * Returns null when the level element does not exist yet, so callers must create the Level
	 * first. As with the cube-dimension association, every call creates a new instance that is
	 * stored only by MOF id.
	 */
	private ModelElement createModelElementHierarchyLevelAssociation(LevelObject levelObj) throws BIResourceException {
		loc.entering("createModelElementHierarchyLevelAssociation(LevelObject levelObj)");
		// There is no store check for an existing association, so each call builds a new one.
		// getLevel then points the level object at the latest one through
		// setHierarchyLevelAssocMofId.
		Level level = (Level)getMetaStore().getInstance(levelObj);
		if (level != null) {
			// The constructor name joins hierarchy unique name and level unique name, and setName
			// below replaces it with hierarchy unique name plus level name. For example, hierarchy
			// [Geo], level unique name [Geo].[City] and level name City first give
			// [Geo][Geo].[City] and end as [Geo]City.
			List args = new ArrayList(3);
			// name = hierarchy.uniquename + level.uniquname
			args.add(levelObj.getHierarchyUniqueName() + levelObj.getLevelUniqueName());

			args.add(VisibilityKindEnum.VK_PUBLIC);
			args.add(Boolean.FALSE);

			HierarchyLevelAssociation hla =
				(HierarchyLevelAssociation)Instantiator.getInstantiator().createInstance(
					mdr.getRepository(),
					HIERARCHYLEVELASSOC_CLASSNAME,
					args,
					AUTOCOMMIT);
			rtcounter.incrementCounter(4);
			// so it can be found upon search
			hla.setName(levelObj.getHierarchyUniqueName() + levelObj.getLevelName());
			((IMMRObject)hla).set___State(StateEnum.STATE_UNCHANGED);
			submitM1Instance();
			// Stored only under its MOF id, so getInstance(levelObj) keeps returning the Level.
			// The id reaches the level object through getLevel.
			getMetaStore().putInstanceByMofId(hla.refMofId(), (ModelElement)hla);
			loc.exiting();
			return (ModelElement)hla;
		}

		loc.exiting();
		return null;
	}

	/**
	 * Same pattern as getDimension(Cube): a null cube is a checked error and an unknown MOF id an
	 * unchecked one.
	 */
	private List getMeasure(Cube cube) throws BIResourceException {
		loc.entering("getMeasure(Cube cube)");
		if (cube == null) {
			throw new BIResourceException(getLocale(), "sdk.dac.connector_2009", new Object[] { "Cube" });
		}
		CubeObject cubeObj = (CubeObject)getMetaStore().getObjectByMofId(cube.refMofId());
		if (cubeObj == null) {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_2017", new Object[] { cube.refMofId()});
		}
		loc.exiting();
		return this.getMeasure(cubeObj);
	}

	/**
	 * Goes through every measure in the store, not only those of cubeObj. The caller uses the
	 * store's per-cube set for the links, so the list returned here is used only for its side
	 * effect of creating the elements.
	 */
	private List getMeasure(CubeObject cubeObj) throws BIResourceException {
		loc.entering("getMeasure(CubeObject cubeObj)");
		assertLoadMeasures(cubeObj);
		List measureList = new ArrayList();
		// Measures that already have an element get their stored element back from
		// createM1Instance, so repeating the walk creates nothing new for them.
		Iterator i = getMetaStore().getMeasure().values().iterator();
		while (i.hasNext()) {
			MeasureObject s = (MeasureObject)i.next();
			Measure measure =
				(Measure)createM1Instance(
					s,
					(measureClass == null ?(measureClass = classForName( "org.omg.cwm.analysis.olap.Measure")): measureClass), 
					false);
			measureList.add(measure);
		}
		loc.exiting();
		return measureList;
	}

	/**
	 * Like getMeasure, this iterates all SAP variables in the store, not just the cube's.
	 */
	private List getSAPVariable(CubeObject cubeObj) throws BIResourceException {
		loc.entering("getSAPVariable(CubeObject cubeObj)");
		assertLoadSAPVariables(cubeObj);
		List variableList = new ArrayList();
		// Variables already built come back from the store. A variable whose type matches none of
		// the three known kinds yields null, and that null is still added to the list.
		Iterator i = getMetaStore().getSAPVariable().values().iterator();
		while (i.hasNext()) {
			BISAPVariableObject s = (BISAPVariableObject)i.next();
			IBISapVariable variable =
				(IBISapVariable)createM1Instance(
					s,
					(sapVariableClass == null ?(sapVariableClass = classForName( "com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable")): sapVariableClass),
					false);
			variableList.add(variable);
		}
		loc.exiting();
		return variableList;
	}

	private ModelElement createModelElementMeasure(MeasureObject measureObj) throws BIResourceException {

		loc.entering("createMeasure(MeasureObject measureObj)");
		Measure measure = (Measure)getMetaStore().getInstance(measureObj);

		if (measure == null) {
			// Eight arguments: the measure name, public visibility and six nulls, matching the
			// list capacity.
			List args = new ArrayList(8);
			args.add(measureObj.getMeasureName());
			args.add(VisibilityKindEnum.VK_PUBLIC);
			args.add(null);
			args.add(null);
			args.add(null);
			args.add(null);
			args.add(null);
			args.add(null);
			measure =
				(Measure)Instantiator.getInstantiator().createInstance(mdr.getRepository(), MEASURE_CLASSNAME, args, AUTOCOMMIT);
			rtcounter.incrementCounter(4);
			((IMMRObject)measure).set___State(StateEnum.STATE_UNCHANGED);
			measureObj.setMofId(measure.refMofId());
			createTaggedValueMeasure(measure, measureObj);
			submitM1Instance();
			getMetaStore().putInstance(measureObj, (ModelElement)measure);
		}
		loc.exiting();
		return (ModelElement)measure;
	}

	private List getAttribute(DimensionObject dimObj) throws BIResourceException {
		loc.entering("getAttribute(DimensionObject dimObj)");
		// Only this dimension's attributes are read, unlike measures and variables. The list is
		// flushed once at the end, because the attribute factory itself never flushes.
		assertLoadAttributes(dimObj);
		List attributeList = new ArrayList();
		Iterator i = getMetaStore().getAttribute(dimObj).iterator();
		while (i.hasNext()) {
			AttributeObject attrObj = (AttributeObject)i.next();
			Attribute attribute =
				(Attribute)createM1Instance(
					attrObj,
					(attributeClass == null ?(attributeClass = classForName("org.omg.cwm.objectmodel.core.Attribute")):attributeClass), false);
			attributeList.add(attribute);
		}
		submitM1Instance();
		loc.exiting();
		return attributeList;
	}

	/**
	 * Unlike the other factories, this one neither calls submitM1Instance nor increments the
	 * round-trip counter.
	 */
	private ModelElement createModelElementAttribute(AttributeObject attributeObj) throws BIResourceException {

		loc.entering("createModelElementAttribute(AttributeObject attributeObj)");
		Attribute attribute = (Attribute)getMetaStore().getInstance(attributeObj);
		if (attribute == null) {
			List args = new ArrayList(8);
			// Attributes are named by the attribute object's property name and use the same
			// eight-slot layout as a measure.
			args.add(attributeObj.getPropertyName());
			args.add(VisibilityKindEnum.VK_PUBLIC);
			args.add(null);
			args.add(null);
			args.add(null);
			args.add(null);
			args.add(null);
			args.add(null);
			attribute =
				(Attribute)Instantiator.getInstantiator().createInstance(mdr.getRepository(), ATTRIBUTE_CLASSNAME, args, AUTOCOMMIT);
			((IMMRObject)attribute).set___State(StateEnum.STATE_UNCHANGED);
			attributeObj.setMofId(attribute.refMofId());
			createTaggedValueAttribute(attribute, attributeObj);
			getMetaStore().putInstance(attributeObj, (ModelElement)attribute);
		}
		loc.exiting();

		return (ModelElement)attribute;
	}

	/**
	 * The argument lists differ by variable type. Only the member variable passes the GUID as a
	 * constructor argument; the hierarchy and numeric variables get it through setId after
	 * creation. addSelectionType and addEntryType add one and two further arguments. If the stored
	 * instance exists it is returned; if the type is none of the three, the method returns null.
	 */
	private ModelElement createModelElementSAPVariable(BISAPVariableObject variableObj) throws BIResourceException {
		IBISapVariable variable = (IBISapVariable)getMetaStore().getInstance(variableObj);
		if (variable == null) {
			// The variable type picks one of three argument layouts and model classes. The
			// branches differ only in the class, the handling of the GUID and the list length.
			if (variableObj.getVariableType() == BISAPVariableConstants.SAPVariableType.SAP_VAR_TYPE_MEMBER) {
				List args = new ArrayList(14);
				// Member layout: name, public visibility, six nulls, GUID, caption, description,
				// then one selection value and two entry flags, for 14 items when the selection
				// type is known. For example, an interval, optional variable ends description,
				// INTERVAL, TRUE, FALSE.
				args.add(variableObj.getVariableName());
				args.add(VisibilityKindEnum.VK_PUBLIC);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);

				args.add(variableObj.getVariableGUID());
				args.add(variableObj.getVariableCaption());
				args.add(variableObj.getDescription());
				addSelectionType(variableObj, args);
				addEntryType(variableObj, args);

				// The model class name comes from the cached Class object, resolved on first use,
				// instead of a string constant as in the other factories.
				IBISapMemberVariable memberVariable =
					(IBISapMemberVariable)Instantiator.getInstantiator().createInstance(
						mdr.getRepository(),
						(memberVariableClass == null ? (memberVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable")): memberVariableClass).getName(),
						args,
						AUTOCOMMIT);
				rtcounter.incrementCounter(4);
				
				((IMMRObject)memberVariable).set___State(StateEnum.STATE_UNCHANGED);
				// None of the three variable branches calls submitM1Instance. Each returns right
				// after storing its element.
				variableObj.setMofId(memberVariable.refMofId());
				createTaggedValueSAPVariable(memberVariable, variableObj);
				getMetaStore().putInstance(variableObj,(ModelElement)memberVariable);
				return (ModelElement) memberVariable;
			}
			if (variableObj.getVariableType() == BISAPVariableConstants.SAPVariableType.SAP_VAR_TYPE_HIERARCHY) {
				// Hierarchy layout: the member layout without the GUID, so 13 items for a known
				// selection type. The GUID is applied with setId once the instance exists.
				List args = new ArrayList(13);
				args.add(variableObj.getVariableName());
				args.add(VisibilityKindEnum.VK_PUBLIC);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(variableObj.getVariableCaption());
				args.add(variableObj.getDescription());
				addSelectionType(variableObj, args);
				addEntryType(variableObj, args);

				IBISapHierarchyVariable hierarchyVariable =
					(IBISapHierarchyVariable)Instantiator.getInstantiator().createInstance(
						mdr.getRepository(),
						(hierarchyVariableClass == null? (hierarchyVariableClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable") ): hierarchyVariableClass).getName(),
						args,
						AUTOCOMMIT);
				rtcounter.incrementCounter(4);
				
				((IBIIdentifiable)hierarchyVariable).setId(variableObj.getVariableGUID());
				((IMMRObject)hierarchyVariable).set___State(StateEnum.STATE_UNCHANGED);
				variableObj.setMofId(hierarchyVariable.refMofId());
				createTaggedValueSAPVariable(hierarchyVariable, variableObj);
				getMetaStore().putInstance(variableObj, (ModelElement) hierarchyVariable);
				return (ModelElement) hierarchyVariable;
			}
			if (variableObj.getVariableType() == BISAPVariableConstants.SAPVariableType.SAP_VAR_TYPE_NUMERIC) {
				// Same 13-item layout as the hierarchy variable. The list capacity of 14 is only a
				// sizing hint.
				List args = new ArrayList(14);
				args.add(variableObj.getVariableName());
				args.add(VisibilityKindEnum.VK_PUBLIC);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(null);
				args.add(variableObj.getVariableCaption());
				args.add(variableObj.getDescription());
				addSelectionType(variableObj, args);
				addEntryType(variableObj, args);

				IBISapNumericVariable numericVariable =
					(IBISapNumericVariable)Instantiator.getInstantiator().createInstance(
						mdr.getRepository(),
						(numericVariableClass == null ? (numericVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable")) : numericVariableClass).getName(),
						args,
						AUTOCOMMIT);
				rtcounter.incrementCounter(4);
				((IBIIdentifiable)numericVariable).setId(variableObj.getVariableGUID());
				((IMMRObject)numericVariable).set___State(StateEnum.STATE_UNCHANGED);
				variableObj.setMofId(numericVariable.refMofId());
				createTaggedValueSAPVariable(numericVariable, variableObj);
				getMetaStore().putInstance(variableObj, (ModelElement) numericVariable);
				return (ModelElement) numericVariable;
			}
		}
		loc.exiting();
		return (ModelElement)variable;
	}

	/**
	 * Gives the hierarchy a variable refers to. selectSAPVariableAssoc calls it both for a member
	 * variable's hierarchy link and for a hierarchy variable's default-value link.
	 */
	protected abstract LevelBasedHierarchy findHierarchyFirst(BISAPVariableObject variableObj) throws BIResourceException;

	/**
	 * Gives the dimension of a hierarchy variable, for the HIERARCHYVARIABLE_DIMENSION link.
	 */
	protected abstract Dimension findDimensionFirst(BISAPVariableObject variableObj) throws BIResourceException;

	/**
	 * These two give the high and low default members of a member variable, for the
	 * MEMBERVARIABLE_DEFAULTHIGH and MEMBERVARIABLE_DEFAULTLOW links. Numeric variable defaults do
	 * not use them.
	 */
	protected abstract IBIMember findMemberHigh(BISAPVariableObject variableObj) throws BIResourceException;

	protected abstract IBIMember findMemberLow(BISAPVariableObject variableObj) throws BIResourceException;

	/**
	 * Adds exactly one argument for interval, single value or complex, and none for any other
	 * selection type. That shifts the entry-type flags that follow into the wrong place.
	 */
	private void addSelectionType(BISAPVariableObject variableObj, List args) {
		// For a single-value variable the list gains SINGLEVALUE. For a member variable it becomes
		// item 12, after GUID, caption and description; for the other two types it becomes item
		// 11.
		if (variableObj.getVariableSelectionType() == BISAPVariableConstants.SAPVariableSelectionType.SAP_VAR_SEL_TYPE_INTERVAL) {
			args.add(IBISapVariableSelectionTypeEnum.INTERVAL);
		}
		else if (variableObj.getVariableSelectionType() == BISAPVariableConstants.SAPVariableSelectionType.SAP_VAR_SEL_TYPE_VALUE) {
			args.add(IBISapVariableSelectionTypeEnum.SINGLEVALUE);
		}
		else if (variableObj.getVariableSelectionType() == BISAPVariableConstants.SAPVariableSelectionType.SAP_VAR_SEL_TYPE_COMPLEX) {
			args.add(IBISapVariableSelectionTypeEnum.COMPLEX);
		}
	}

	/**
	 * Always adds two flags. Optional gives TRUE,FALSE; mandatory gives TRUE,TRUE;
	 * mandatory-not-initial gives FALSE,TRUE; anything else gives FALSE,FALSE.
	 */
	private void addEntryType(BISAPVariableObject variableObj, List args) {
		if (variableObj.getVariableEntryType() == BISAPVariableConstants.SAPVariableEntryType.SAP_VAR_INPUT_TYPE_OPTIONAL) {
			args.add(Boolean.TRUE);
			args.add(Boolean.FALSE);
		}
		else if (variableObj.getVariableEntryType() == BISAPVariableConstants.SAPVariableEntryType.SAP_VAR_INPUT_TYPE_MANDATORY) {
			args.add(Boolean.TRUE);
			args.add(Boolean.TRUE);
		}
		else if (variableObj.getVariableEntryType() == BISAPVariableConstants.SAPVariableEntryType.SAP_VAR_INPUT_TYPE_MANDATORY_NOT_INITIAL) {
			args.add(Boolean.FALSE);
			args.add(Boolean.TRUE);
		}
		else {
			args.add(Boolean.FALSE);
			args.add(Boolean.FALSE);
		}
	}

	/**
	 * Left empty here. Callers invoke it after each creation so a subclass can flush pending
	 * instances.
	 */
	public void submitM1Instance() throws BIResourceException {
	}

	/**
	 * Any ResourceException is wrapped as a BIResourceException. The autoCommit flag is not read
	 * here; every factory passes AUTOCOMMIT to the instantiator.
	 */
	public ModelElement createM1Instance(OlapSchemaObject olapSchemaObject, Class instance, boolean autoCommit)
		throws BIResourceException {

		// The finally block closes the trace on every exit, including when a factory throws or a
		// ResourceException is wrapped.
		loc.entering("createM1Instance()");

		try {
			return createM1InstanceInternal(olapSchemaObject, instance);

		}
		catch (ResourceException e) {
			throw new BIResourceException(getLocale(), "sdk.dac.connector.mmr_2000", e);
		}
		finally {
			loc.exiting();
		}
	}

	/**
	 * Picks the element factory by comparing the requested class with each cached model class.
	 * Dimension and Level objects appear twice here, once for the element and once for its
	 * association object, so the class passed in, not the object type, decides what gets built. A
	 * class that matches none of these raises sdk_1000.
	 */
	private ModelElement createM1InstanceInternal(OlapSchemaObject olapSchemaObject, Class instance) throws BIResourceException {

		// The class is compared with equals against each cached Class, and the first match wins.
		// The cast to the expected schema object type throws ClassCastException when the object
		// does not fit, for example a CubeObject passed with the Dimension class.
		if (instance.equals(schemaClass == null ? (schemaClass = classForName("org.omg.cwm.analysis.olap.Schema")) : schemaClass)) {
			return createModelElementSchema((SchemaObject)olapSchemaObject);
		}
		else if (instance.equals(cubeClass == null ?(cubeClass = classForName("org.omg.cwm.analysis.olap.Cube")) : cubeClass)) {
			return createModelElementCube((CubeObject)olapSchemaObject);
		}
		else if (
			instance.equals(cubeDimensionAssociationClass == null ? (cubeDimensionAssociationClass = classForName("org.omg.cwm.analysis.olap.CubeDimensionAssociation")) : cubeDimensionAssociationClass)) {
			return createModelElementCubeDimensionAssociation((DimensionObject)olapSchemaObject);
		}
		else if (
			instance.equals(dimensionClass == null ?(dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")) : dimensionClass)) {
			return createModelElementDimension((DimensionObject)olapSchemaObject);
		}
		else if (
			instance.equals(levelBasedHierarchyClass == null?(levelBasedHierarchyClass = classForName("org.omg.cwm.analysis.olap.LevelBasedHierarchy")): levelBasedHierarchyClass)) {
			return createModelElementLevelBasedHierarchy((LevelBasedHierarchyObject)olapSchemaObject);
		}
		else if (instance.equals(levelClass == null ?(levelClass = classForName("org.omg.cwm.analysis.olap.Level")): levelClass)) {
			return createModelElementLevel((LevelObject)olapSchemaObject);
		}
		else if (
			instance.equals(hierarchyLevelAssociationClass == null ? (hierarchyLevelAssociationClass = classForName("org.omg.cwm.analysis.olap.HierarchyLevelAssociation")) : hierarchyLevelAssociationClass)) {
			return createModelElementHierarchyLevelAssociation((LevelObject)olapSchemaObject);
		}
		else if (instance.equals(measureClass == null ? (measureClass = classForName("org.omg.cwm.analysis.olap.Measure")): measureClass)) {
			return createModelElementMeasure((MeasureObject)olapSchemaObject);
		}
		else if (
			instance.equals(attributeClass == null ? (attributeClass = classForName("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass)) {
			return createModelElementAttribute((AttributeObject)olapSchemaObject);
		}
		else if (
			instance.equals(sapVariableClass == null ? (sapVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable")) : sapVariableClass)) {
			return createModelElementSAPVariable((BISAPVariableObject)olapSchemaObject);
		}
		else
			throw new BIResourceException(getLocale(), "sdk_1000", new Object[] { instance.getName() });
	}

	public Collection insertM1(IConnection m, Collection mofIds) {
		return null;

	}

	public List queryM1(IConnection m, List qualifiedNameOfType, QueryFilters queryFilterExpression) {
		return null;

	}

	/**
	 * Routes an association request. Tagged-value and cube-owns-variable requests are answered for
	 * any MOF id. Otherwise the type of the stored object chooses the handler. MOF ids with no
	 * schema object, namely the association instances, go by association name. A few associations
	 * that are not supported give null, and anything else is an error.
	 */
	public AssociationsOfObject selectM1Assoc(IConnection connection, String associationId, String mofId) {

		loc.entering("selectM1Assoc()");
		loc.debugT("associationId" + associationId + "   mofId::" + mofId);

		// assertConnection comes from the superclass. When it rejects the connection, the request
		// gets null without any lookup.
		if (assertConnection(connection)) {

			if (associationId == null) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004");
			}

			OlapSchemaObject object = getMetaStore().getObjectByMofId(mofId);

			if (associationId.equals(ASSOC_TAGGEDELEMENT)) {
				loc.exiting();
				return selectTaggedValueAssoc(associationId, mofId);
			}
			else if (associationId.equals(ASSOC_CUBE_SAPVARIABLE)) {
				// This branch returns without calling loc.exiting.
				return selectCubeOwnsSapVariableAssoc(associationId, mofId);
			}
			else {

				// instanceof is false for null, so an unknown MOF id skips every type branch and
				// reaches the name-based checks below.
				if (object instanceof SchemaObject) {
					loc.exiting();
					return selectSchemaAssoc(connection, associationId, (SchemaObject)object);
				}
				else if (object instanceof CubeObject) {
					loc.exiting();
					return selectCubeAssoc(connection, associationId, (CubeObject)object);
				}
				else if (object instanceof DimensionObject) {
					loc.exiting();
					return selectDimensionAssoc(connection, associationId, (DimensionObject)object);
				}
				else if (object instanceof LevelBasedHierarchyObject) {
					loc.exiting();
					return selectLevelBasedHierarchyAssoc(connection, associationId, (LevelBasedHierarchyObject)object);
				}
				else if (object instanceof LevelObject) {
					loc.exiting();
					return selectLevelAssoc(connection, associationId, (LevelObject)object);
				}
				else if (object instanceof MeasureObject) {
					loc.exiting();
					return selectMeasureAssoc(connection, associationId, (MeasureObject)object);
				}
				else if (object instanceof BISAPVariableObject) {
					loc.exiting();
					return selectSAPVariableAssoc(connection, associationId, (BISAPVariableObject)object);
				}
				else {

					// Both cube-dimension association names go to one handler, which finds the
					// dimension holding this association id and answers for either end. The
					// hierarchy-level pair below works the same way with levels.
					if (associationId.equalsIgnoreCase(ASSOC_CUBEDIMENSIONASSOCIATION_DIMENSION)) {
						loc.exiting();
						return selectCubeDimensionAssociationAssoc(connection, associationId, mofId);
					}
					else if (associationId.equalsIgnoreCase(ASSOC_CUBE_CUBEDIMENSIONASSOCIATION)) {
						loc.exiting();
						return selectCubeDimensionAssociationAssoc(connection, associationId, mofId);
					}
					else if (associationId.equalsIgnoreCase(ASSOC_HIERARCHYLEVELASSOCIATION_LEVEL)) {
						loc.exiting();
						return selectHierarchyLevelAssociationAssoc(connection, associationId, mofId);
					}
					else if (associationId.equalsIgnoreCase(ASSOC_LEVELBASEDHIERARCHY_HIERARCHYLEVELASSOCIATION)) {
						loc.exiting();
						return selectHierarchyLevelAssociationAssoc(connection, associationId, mofId);
					}
					else if(associationId.equals(ASSOC_SCHEMA_DIMENSION)) {
						loc.exiting();
						return null;
					}
					else if(associationId.equals(ASSOC_DIMENSION_MEMBERSELECTION)&!(object instanceof Dimension)) {
						loc.exiting();
						return null;
					}
					else if (associationId.equals(ASSOC_DIMENSION_MEMBER)) {
					    loc.exiting();
						return null;
					}
					else if (associationId.startsWith(PACKAGE_QUERY)) {
					    loc.exiting();
						return null;
					}
					else {
					    // An unknown MOF id raises sdk.dac.connector_2009. A stored object whose
					    // type has no handler raises sdk.dac.connector_2010 with its class name.
					    if(object==null){
					    	loc.exiting();
							throw new BIRuntimeException(getLocale(), "sdk.dac.connector_2009", new Object[]{mofId});
						}
					    loc.exiting();
						throw new BIRuntimeException(getLocale(), "sdk.dac.connector_2010", new Object[]{object.getClass().toString(), mofId} );
						
					}
				}
			}
		}
		else {
			return null;
		}

	}

	/**
	 * Takes MOF id strings or ModelElements and silently skips ids that have no stored instance.
	 * It returns null, not an empty collection, when nothing matches.
	 */
	public Collection selectM1(IConnection connection, Collection mofIdsOrObjects, boolean forUpdate) {

		loc.entering("selectM1()");

		ArrayList selected = new ArrayList();
		Iterator iter = mofIdsOrObjects.iterator();

		while (iter.hasNext()) {
			Object item = iter.next();
			Object stored = null;
			String mofId;
			// A String is taken as a MOF id. Any other item must be a ModelElement, or the cast
			// throws ClassCastException.
			if (item instanceof String) {
				mofId = (String)item;
				stored = getMetaStore().getInstanceByMofId(mofId);
			}
			else {
				ModelElement elem = (ModelElement)item;
				mofId = elem.refMofId();
				stored = getMetaStore().getInstanceByMofId(mofId);
			}

			// No duplicate check is made, so an id given twice puts its instance in the result
			// twice.
			if (stored != null) {
				selected.add(stored);

			}
		}

		loc.exiting();
		return selected.size() > 0 ? (Collection)selected : null;
	}

	private AssociationsOfObject selectSchemaAssoc(
		IConnection connection,
		String associationId,
		SchemaObject schema) {

		loc.entering("selectSchemaAssoc()");
		String schemaMofID = schema.getMofId();
		// Links are collected on the backward list, each from the schema MOF id to a child MOF id.
		AssociationsOfObject assocObj = new AssociationsOfObject(schemaMofID);
		String cubeMofId = null;

		// The cube list is fetched so that the M1 cubes, and so their MOF ids, exist before the
		// store is read. The links are added backward from schema to cube.
		if (associationId.equalsIgnoreCase(ASSOC_SCHEMA_CUBE)) {
			try {
				// The assert hook runs before getCube, so the subclass has loaded the schema-cube
				// relationship before the cube elements are built.
				assertSchemaCubeAssocLoaded(schema);
				List cubes = getCube(schema);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object[] { ASSOC_SCHEMA_CUBE }, ex);
			}
			// Read after getCube has run, so these cube objects carry the MOF ids set when their
			// elements were created.
			Iterator i = getMetaStore().getCube(schema).iterator();
			while (i.hasNext()) {
				CubeObject cubeObj = (CubeObject)i.next();
				// The cast to LinkedList, used for every link list in this class, needs
				// AssociationsOfObject to hand out LinkedList instances. Any other List type
				// throws ClassCastException.
				cubeMofId = cubeObj.getMofId();
				((LinkedList)assocObj.getMofIdsBackward()).add(
					new Association(schemaMofID, cubeMofId, associationId));
			}
		}
		else if (associationId.equalsIgnoreCase(ASSOC_SCHEMA_DIMENSION)) {
			// Dimensions are made through every cube of the schema, because dimensions are only
			// created per cube.
			try {
				// Besides building each cube's dimensions, getDimension records the cube-dimension
				// association id on each dimension object.
				assertSchemaDimensionAssocLoaded(schema);
				List cubes= getCube(schema);
				Iterator i=cubes.iterator();
				while (i.hasNext()) {
					Cube cube=(Cube) i.next();
					List dimensions=getDimension(cube);
				}
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object[] { ASSOC_SCHEMA_DIMENSION }, ex);
			}
			Iterator i = getMetaStore().getDimension(schema).iterator();
			while (i.hasNext()) {
				DimensionObject dimObj = (DimensionObject)i.next();

				((LinkedList)assocObj.getMofIdsBackward()).add(
					new Association(schemaMofID, dimObj.getMofId(), associationId));
			}
		}
		else {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004", new Object [] {associationId});
		}
		loc.exiting();
		return assocObj;
	}

	private AssociationsOfObject selectCubeAssoc(
		IConnection connection,
		String associationId,
		CubeObject cube) {

		loc.entering("selectCubeAssoc()");

		// measureObjs comes from the store, but getMeasure must still run so that each measure has
		// a MOF id before the links are built.
		if (associationId.equalsIgnoreCase(ASSOC_CLASSIFIER_FEATURE)) {
			String cubeMofID = cube.getMofId();
			// get measure meta objects
			Set measureObjs = Collections.EMPTY_SET;
			AssociationsOfObject assocObj = new AssociationsOfObject(cubeMofID);

			try {
				assertClassifierFeatureAssocLoaded(cube);
				measureObjs = getMetaStore().getMeasure(cube);
				List result = getMeasure(cube);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_CLASSIFIER_FEATURE},ex);
			}
			Iterator i = measureObjs.iterator();
			while (i.hasNext()) {
				MeasureObject measureObj = (MeasureObject)i.next();
				((LinkedList)assocObj.getMofIdsForward()).add(new Association(cubeMofID, measureObj.getMofId(), associationId));
				// The counter is raised once per link built.
				rtcounter.incrementCounter(4);
			}

			loc.exiting();
			return assocObj;
		}
		else if (associationId.equalsIgnoreCase(ASSOC_CUBE_CUBEDIMENSIONASSOCIATION)) {
			String cubeMofID = cube.getMofId();
			// get dimension meta objects
			Set dimObjs = Collections.EMPTY_SET;
			AssociationsOfObject assocObj = new AssociationsOfObject(cubeMofID);
			try {
				// getDimension sets the association MOF id on each dimension object. The loop
				// below reads that id, so the call must come before the loop.
				assertLoadCubeDimensionAssoc(cube);
				dimObjs = getMetaStore().getDimension(cube);
				List result = getDimension(cube);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_CUBE_CUBEDIMENSIONASSOCIATION},ex);
			}
			// Each link built here targets the association instance's MOF id taken from the
			// dimension object, not the dimension. A later request on that id is answered by
			// selectCubeDimensionAssociationAssoc.
			Iterator i = dimObjs.iterator();
			while (i.hasNext()) {
				DimensionObject dimObj = (DimensionObject)i.next();
				((LinkedList)assocObj.getMofIdsForward()).add(new
					Association(cubeMofID, dimObj.getCubeDimensionAssocMofId(), associationId));
				rtcounter.incrementCounter(4);
			}

			loc.exiting();
			return assocObj;
		}
		else if (associationId.equalsIgnoreCase(ASSOC_SCHEMA_CUBE)) {
			// From a cube, the schema-cube association yields one forward link to the owning
			// schema. From a schema it yields backward links to all its cubes.
			String cubeMofID = cube.getMofId();
			try {
				assertSchemaCubeAssocLoaded(cube);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_SCHEMA_CUBE},ex);
			}
			SchemaObject schemaObj = getMetaStore().getSchema(cube);
			// Falls back to loading every schema when the cube's schema has no element yet. If the
			// schema is still missing after the reload, the link creation fails with a
			// NullPointerException.
			if (schemaObj == null || schemaObj.getMofId() == null) {
				try {
					this.getSchema();
				}
				catch (BIResourceException ex) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_MEMBERSELECTION} ,ex);
				}
				schemaObj = getMetaStore().getSchema(cube);
			}

			AssociationsOfObject assocObj = new AssociationsOfObject(cubeMofID);
			((LinkedList)assocObj.getMofIdsForward()).add(
				new Association(cubeMofID, schemaObj.getMofId(), associationId));
			loc.exiting();
			return assocObj;
		}
		else {
			loc.exiting();
			throw new BIRuntimeException(getLocale(),"sdk.dac.connector_1004", new Object [] {associationId});
		}
	}

	private AssociationsOfObject selectDimensionAssoc(
		IConnection connection,
		String associationId,
		DimensionObject dimension) {

		loc.entering("selectDimensionAssoc()");

		String dimensionMofID = dimension.getMofId();
		AssociationsOfObject assocObj = new AssociationsOfObject(dimensionMofID);

		if (associationId.equalsIgnoreCase(ASSOC_CLASSIFIER_FEATURE)) {
			// get attribute meta objects
			Set attrObjs = Collections.EMPTY_SET;

			try {

				// Attributes are read per dimension from the store. getAttribute then makes sure
				// each has an element and MOF id, which the link loop reads.
				assertClassifierFeatureAssocLoaded(dimension);
				attrObjs = getMetaStore().getAttribute(dimension);
				List result = getAttribute(dimension);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_CLASSIFIER_FEATURE},ex);
			}

			Iterator i = attrObjs.iterator();
			while (i.hasNext()) {
				AttributeObject attrObj = (AttributeObject)i.next();
				((LinkedList)assocObj.getMofIdsForward()).add(new Association(dimensionMofID, attrObj.getMofId(), associationId));
				rtcounter.incrementCounter(4);
			}
			loc.exiting();
			return assocObj;
		}
		else if (associationId.equalsIgnoreCase(ASSOC_SCHEMA_DIMENSION)) {
			try {
				assertSchemaDimensionAssocLoaded(dimension);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_SCHEMA_DIMENSION},ex);
			}
			// A dimension links to one schema read from the store, so this branch yields a single
			// forward link.
			SchemaObject schemaObj = getMetaStore().getSchema(dimension);

			// Same fallback as for cubes: load all schemas, then read the store again.
			if (schemaObj == null || schemaObj.getMofId() == null) {
				try {
					this.getSchema();
				}
				catch (BIResourceException ex) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_MEMBERSELECTION} ,ex);
				}
				schemaObj = getMetaStore().getSchema(dimension);
			}

			((LinkedList)assocObj.getMofIdsForward()).add(
				new Association(dimensionMofID, schemaObj.getMofId(), associationId));
			rtcounter.incrementCounter(4);
		}
		else if (associationId.equalsIgnoreCase(ASSOC_CUBEDIMENSIONASSOCIATION_DIMENSION)) {
			((LinkedList)assocObj.getMofIdsForward()).add(
				new Association(dimensionMofID, dimension.getCubeDimensionAssocMofId(), associationId));
			// The association id comes from getDimension. This branch loads nothing, so it reports
			// whatever id the dimension object holds at this point.
			rtcounter.incrementCounter(4);
		}
		else if (associationId.equalsIgnoreCase(ASSOC_DIMENSION_HIERARCHY)) {
			try {
				// Hierarchies are built first, so each hierarchy object read from the store below
				// already has its MOF id.
				assertDimensionHierarchyAssocLoaded(dimension);
				List result = getLevelBasedHierarchy(dimension);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_HIERARCHY},ex);
			}
			Iterator hieObjs = getMetaStore().getHierarchy(dimension).iterator();
			while (hieObjs.hasNext()) {
				LevelBasedHierarchyObject hieObj = (LevelBasedHierarchyObject)hieObjs.next();
				((LinkedList)assocObj.getMofIdsForward()).add(
					new Association(dimensionMofID, hieObj.getMofId(), associationId));
				rtcounter.incrementCounter(4);
			}
		}
		else if (associationId.equalsIgnoreCase(ASSOC_DIMENSION_MEMBERSELECTION)) {
			// If any hierarchy comes back without levels, the levels of the dimension are loaded
			// directly. Then the links below, read per dimension, also cover levels that belong to
			// no hierarchy.
			boolean hierarchyHasLevel = true;
			// For example, with hierarchies H1 of three levels and H2 of none, the flag ends false
			// and the dimension's levels are also loaded directly. With every hierarchy holding
			// levels, the direct load is skipped.
			try {
				assertDimensionHierarchyAssocLoaded(dimension);
				List hies = getLevelBasedHierarchy(dimension);
				Iterator i = hies.iterator();
				while(i.hasNext()) {
					java.util.List levels= getLevel((LevelBasedHierarchy) i.next());
					if (levels == null || levels.size() == 0 )
					{
					 	hierarchyHasLevel = false;	
					}
				}
				// some hierarchy has no levels: load the levels of the dimension directly
				if (!hierarchyHasLevel)
				{
				 assertLevelsLoaded(dimension);
				 List result = getLevel(dimension);
				}
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_MEMBERSELECTION} ,ex);
			}
			// Links come from the store per dimension, so they cover levels loaded by either the
			// per-hierarchy or the per-dimension path.
			Iterator levelObjs = getMetaStore().getLevel(dimension).iterator();
			while (levelObjs.hasNext()) {
				LevelObject levelObj = (LevelObject)levelObjs.next();
				((LinkedList)assocObj.getMofIdsForward()).add(new Association(dimensionMofID, levelObj.getMofId(), associationId));
				rtcounter.incrementCounter(4);
			}
		}
		else if (associationId.equals(ASSOC_TAGGEDELEMENT)) {
			loc.exiting();
			return null;
		}
		else {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004", new Object [] {associationId});
		}
		loc.exiting();

		return assocObj;
	}

	/**
	 * The same as the hierarchy form but takes the levels straight from the dimension. It is used
	 * when some hierarchy has no levels.
	 */
	protected List getLevel(DimensionObject dimensionObj) throws BIResourceException {
	
			loc.entering("getLevel(DimensionObject dimensionObj)");
			// As in the hierarchy form, nothing is flushed after the loop. Each
			// HierarchyLevelAssociation made here replaces the id on its level object, so a level
			// reached both ways points at the newer association.
			assertLevelsLoaded(dimensionObj);
			List levelList = new ArrayList();
			Iterator i = getMetaStore().getLevel(dimensionObj).iterator();
			while (i.hasNext()) {
				LevelObject levelObj = (LevelObject)i.next();
				Level level =
					(Level)createM1Instance(
						levelObj,
						(levelClass == null? (levelClass = classForName( "org.omg.cwm.analysis.olap.Level")):levelClass), false);
				// create the HierarchyLevelAssociation here
				HierarchyLevelAssociation hla =
					(HierarchyLevelAssociation)createM1Instance(
						levelObj,
						(hierarchyLevelAssociationClass == null?(hierarchyLevelAssociationClass = classForName( "org.omg.cwm.analysis.olap.HierarchyLevelAssociation")): hierarchyLevelAssociationClass),
						false);
				levelObj.setHierarchyLevelAssocMofId(hla.refMofId());
				levelList.add(level);
			}
			loc.exiting();
			return levelList;
		}

	private AssociationsOfObject selectCubeDimensionAssociationAssoc(
		IConnection connection,
		String associationId,
		String cdaMofId) {

		loc.entering("selectCubeDimensionAssociationAssoc()");
		String dimensionMofId = null;
		DimensionObject dim = null;

		// find the dimension instance
		Iterator dims = getMetaStore().getDimension().values().iterator();
		// A linear scan of every dimension in the store, whose cost grows with the dimension
		// count. The first dimension whose recorded association id equals cdaMofId is taken.
		while (dims.hasNext()) {
			DimensionObject candidate = (DimensionObject)dims.next();
			String dimCdaMofId = candidate.getCubeDimensionAssocMofId();
			if (dimCdaMofId != null && dimCdaMofId.equals(cdaMofId)) {
				dim = candidate;
				dimensionMofId = dim.getMofId();
				break;
			}
		}

		// The result is built for the association's own MOF id, and its links go on the backward
		// list.
		AssociationsOfObject assocObj = new AssociationsOfObject(cdaMofId);

		if (associationId.equalsIgnoreCase(ASSOC_CUBEDIMENSIONASSOCIATION_DIMENSION)) {
			// When the scan found no dimension, the request gets null rather than an error.
			if (dimensionMofId == null) {
				return null;
			}
			((LinkedList)assocObj.getMofIdsBackward()).add(
				new Association(cdaMofId, dimensionMofId, associationId));
			rtcounter.incrementCounter(4);
		}
		else if (associationId.equalsIgnoreCase(ASSOC_CUBE_CUBEDIMENSIONASSOCIATION)) {
			if (dim == null) {
				loc.exiting();
				return null;
			}
			CubeObject cubeObj = getMetaStore().getCube(dim);
			String cubeMofId = null;

			if (cubeObj != null) {

				cubeMofId = getMetaStore().getCube(dim).getMofId();
			}
			// When the cube element is missing, all cubes are loaded and the lookup is tried once
			// more.
			if (cubeMofId == null) {
				// getCube first loads all schemas, then all cubes, which creates every cube
				// element the store knows before the lookup is repeated.
				try {
					this.getCube();
				}
				catch (BIResourceException ex) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_MEMBERSELECTION} ,ex);
				}
				cubeMofId = getMetaStore().getCube(dim).getMofId();
			}
			((LinkedList)assocObj.getMofIdsBackward()).add(new Association(cdaMofId, cubeMofId, associationId));
			rtcounter.incrementCounter(4);

		}
		else if (associationId.equalsIgnoreCase(ASSOC_CUBEDIMENSIONASSOCIATION_CALCHIERARCHY)) {
			loc.exiting();
			return null;
		}
		else {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004", new Object [] {associationId});
		}

		loc.exiting();
		return assocObj;
	}

	private AssociationsOfObject selectLevelBasedHierarchyAssoc(
		IConnection connection,
		String associationId,
		LevelBasedHierarchyObject hierarchy) {

		loc.entering("selectLevelBasedHierarchyAssoc()");
		String hieMofID = hierarchy.getMofId();
		AssociationsOfObject assocObj = new AssociationsOfObject(hieMofID);

		if (associationId.equalsIgnoreCase(ASSOC_DIMENSION_HIERARCHY)) {
			DimensionObject dimensionObj;

			try {
				assertDimensionHierarchyAssocLoaded(hierarchy);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_HIERARCHY},ex);
			}
			// The owning dimension comes from the store. The link below needs its MOF id, which
			// exists only once getDimension has built the element.
			dimensionObj = getMetaStore().getDimension(hierarchy);

			// The dimension element may not exist yet. A CubeObject key is rebuilt from the
			// hierarchy's catalog, schema and cube names, and that cube's dimensions are loaded.
			if (dimensionObj == null || dimensionObj.getMofId() == null) {
				try {
					// The CubeObject built here is a new key holding only catalog, schema and cube
					// names. getDimension passes it to the assert hook and the store, and relies
					// on them matching it to the stored cube by those names.
					CubeObject cube =
						new CubeObject(
							hierarchy.getCatalogName(),
							hierarchy.getSchemaName(),
							hierarchy.getCubeName());
					this.getDimension(cube);
				}
				catch (BIResourceException ex) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_MEMBERSELECTION} ,ex);
				}
				dimensionObj = getMetaStore().getDimension(hierarchy);
			}

			((LinkedList)assocObj.getMofIdsBackward()).add(
				new Association(hieMofID, dimensionObj.getMofId(), associationId));
			rtcounter.incrementCounter(4);
		}
		else if (associationId.equalsIgnoreCase(ASSOC_LEVELBASEDHIERARCHY_HIERARCHYLEVELASSOCIATION)) {

			try {
				// getLevel builds a new HierarchyLevelAssociation for each level of this hierarchy
				// and records its id on the level, which the loop below reads.
				assertLoadHierarchyLevelAssoc(hierarchy);
				List list = this.getLevel(hierarchy);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_LEVELBASEDHIERARCHY_HIERARCHYLEVELASSOCIATION},ex);
			}
			Iterator levelObjs = getMetaStore().getLevel(hierarchy).iterator();
			while (levelObjs.hasNext()) {
				LevelObject levelObj = (LevelObject)levelObjs.next();
				((LinkedList)assocObj.getMofIdsForward()).add(
					new Association(hieMofID, levelObj.getHierarchyLevelAssocMofId(), associationId));
				rtcounter.incrementCounter(4);
			}
		}
		else {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004", new Object [] {associationId});
		}
		loc.exiting();
		return assocObj;
	}

	private AssociationsOfObject selectHierarchyLevelAssociationAssoc(
		IConnection connection,
		String associationId,
		String hlaMofId) {

		loc.entering("selectHierarchyLevelAssociationAssoc()");
		LevelObject level = null;
		String levelMofId = null;

		// find the level instance
		Iterator levels = getMetaStore().getLevel().values().iterator();
		// A linear scan of every level in the store. The first level whose recorded association id
		// equals hlaMofId is taken.
		while (levels.hasNext()) {
			LevelObject candidate = (LevelObject)levels.next();
			if (candidate.getHierarchyLevelAssocMofId() != null && candidate.getHierarchyLevelAssocMofId().equals(hlaMofId)) {
				level = candidate;
				levelMofId = level.getMofId();
				break;
			}
		}

		AssociationsOfObject assocObj = new AssociationsOfObject(hlaMofId);

		if (associationId.equalsIgnoreCase(ASSOC_HIERARCHYLEVELASSOCIATION_LEVEL)) {
			if (levelMofId == null) {
				loc.exiting();
				return null;
			}
			((LinkedList)assocObj.getMofIdsBackward()).add(
				new Association(hlaMofId, levelMofId, associationId));
			rtcounter.incrementCounter(4);
		}
		else if (associationId.equalsIgnoreCase(ASSOC_LEVELBASEDHIERARCHY_HIERARCHYLEVELASSOCIATION)) {
			if (level == null) {
				loc.exiting();
				return null;
			}
			// The owning hierarchy comes from the store by level; the link needs its MOF id.
			LevelBasedHierarchyObject hieObj = getMetaStore().getHierarchy(level);
			String hieMofId = null;

			if (hieObj != null) {
				hieMofId = getMetaStore().getHierarchy(level).getMofId();
			}
			// Rebuilds a DimensionObject key from the level's names to load its hierarchies, then
			// reads the store again.
			if (hieMofId == null) {
				// A new DimensionObject key built from the level's catalog, schema, cube and
				// dimension unique names. Loading its hierarchies creates their elements, after
				// which the store is read again.
				DimensionObject dim =
					new DimensionObject(
						level.getCatalogName(),
						level.getSchemaName(),
						level.getCubeName(),
						level.getDimensionUniqueName());
				try {
						getLevelBasedHierarchy(dim);
				}
				catch (BIResourceException ex) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_MEMBERSELECTION} ,ex);
				}

				hieMofId = getMetaStore().getHierarchy(level).getMofId();
			}
			((LinkedList)assocObj.getMofIdsBackward()).add(
				new Association(hlaMofId, hieMofId, associationId));
			rtcounter.incrementCounter(4);
		}
		else {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004", new Object [] {associationId});
		}

		loc.exiting();
		return assocObj;
	}

	private AssociationsOfObject selectLevelAssoc(IConnection connection, String associationId, LevelObject level) {

		loc.entering("selectLevelAssoc()");
		String levelMofID = level.getMofId();
		AssociationsOfObject assocObj = new AssociationsOfObject(levelMofID);

		if (associationId.equalsIgnoreCase(ASSOC_DIMENSION_MEMBERSELECTION)) {
			try {
				assertDimensionMemberSelectionAssocLoaded(level);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_MEMBERSELECTION} ,ex);
			}
			// A level links backward to its dimension under the member-selection association.
			DimensionObject dimensionObj = getMetaStore().getDimension(level);

			// Loads the cube's dimensions when the level's dimension has no element yet.
			if (dimensionObj == null || dimensionObj.getMofId() == null) {
				CubeObject cube =
					new CubeObject(
						level.getCatalogName(),
						level.getSchemaName(),
						level.getCubeName());

				try {
					this.getDimension(cube);
				}
				catch (BIResourceException ex) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_DIMENSION_MEMBERSELECTION} ,ex);
				}
				dimensionObj = getMetaStore().getDimension(level);
			}

			((LinkedList)assocObj.getMofIdsBackward()).add(
				new Association(levelMofID, dimensionObj.getMofId(), associationId));
			rtcounter.incrementCounter(4);
		}
		else if (associationId.equalsIgnoreCase(ASSOC_HIERARCHYLEVELASSOCIATION_LEVEL)) {
			// The level's association id is reported as getLevel recorded it; nothing is loaded
			// here.
			String hlMofID = level.getHierarchyLevelAssocMofId();
			((LinkedList)assocObj.getMofIdsForward()).add(
				new Association(levelMofID, level.getHierarchyLevelAssocMofId(), associationId));
			rtcounter.incrementCounter(4);
		}
		else {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004", new Object [] {associationId} );
		}
		loc.exiting();
		return assocObj;
	}

	private AssociationsOfObject selectMeasureAssoc(IConnection connection, String associationId, MeasureObject measure) {

		loc.entering("selectMeasureAssoc()");
		if (associationId.equalsIgnoreCase(ASSOC_CLASSIFIER_FEATURE)) {
			String measureMofID = measure.getMofId();
			try {
				assertClassifierFeatureAssocLoaded(measure);
			}
			catch (BIResourceException ex) {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_CLASSIFIER_FEATURE} ,ex);
			}
			// A measure links backward to its cube through the classifier-feature association.
			// There is no reload fallback, so the cube object and its MOF id come straight from
			// the store.
			CubeObject cubeObj = getMetaStore().getCube(measure);
			AssociationsOfObject assocObj = new AssociationsOfObject(measureMofID);
			((LinkedList)assocObj.getMofIdsBackward()).add(
				new Association(measureMofID, cubeObj.getMofId(), associationId));
			rtcounter.incrementCounter(4);
			loc.exiting();
			return assocObj;
		}
		else {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004", new Object [] {associationId});
		}
	}

	/**
	 * Member and hierarchy variable targets come from the abstract find methods, and a null result
	 * gives an empty association. Numeric defaults are built as new IBIAnyDataValue instances on
	 * each call, from the caption, visibility and value.
	 */
	private AssociationsOfObject selectSAPVariableAssoc(IConnection connection, String associationId, BISAPVariableObject variable) {
		String variableMofID = variable.getMofId();
		AssociationsOfObject assocObj = new AssociationsOfObject(variableMofID);
		// Dispatches on variable type first, then on association name. Every link from a variable
		// goes on the forward list.
		if (variable.getVariableType() == BISAPVariableConstants.SAPVariableType.SAP_VAR_TYPE_MEMBER) {

			if (associationId.equalsIgnoreCase(MEMBERVARIABLE_HIERARCHY)) {
				LevelBasedHierarchy hie = null;
				try {
					hie = findHierarchyFirst(variable);
				}
				catch (BIResourceException e) {
					// The original exception is not chained here, so its cause is lost.
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1001", new Object [] {"Hierarchy"});
				}

				if (hie != null) {
					((LinkedList)assocObj.getMofIdsForward()).add(
						new Association(variableMofID, hie.refMofId(), associationId));
				}
				return assocObj;
			}
			// Each earlier check returns at once, so the else below belongs only to the
			// default-low check. An unknown name for a member variable reaches it after all three
			// checks.
			if (associationId.equalsIgnoreCase(MEMBERVARIABLE_DEFAULTHIGH)) {
				IBIMember member = null;
				try {
					member = findMemberHigh(variable);
				}
				catch (BIResourceException e) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1001", new Object [] {"Member"});
				}

				if (member != null) {
					((LinkedList)assocObj.getMofIdsForward()).add(
						new Association(variableMofID, member.refMofId(), associationId));
				}
				return assocObj;
			}
			if (associationId.equalsIgnoreCase(MEMBERVARIABLE_DEFAULTLOW)) {
				IBIMember member = null;
				try {
					member = findMemberLow(variable);
				}
				catch (BIResourceException e) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1001", new Object [] {"Member"});
				}

				if (member != null) {
					((LinkedList)assocObj.getMofIdsForward()).add(
						new Association(variableMofID, member.refMofId(), associationId));
				}
				return assocObj;
			}
			else {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004",new Object[] {associationId});
			}
		}
		else if (variable.getVariableType() == BISAPVariableConstants.SAPVariableType.SAP_VAR_TYPE_HIERARCHY) {
			if (associationId.equalsIgnoreCase(HIERARCHYVARIABLE_DIMENSION)) {
				Dimension dimension = null;
				try {
					dimension = findDimensionFirst(variable);
				}
				catch (BIResourceException e) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1001", new Object [] {"Dimension"});
				}

				if (dimension != null) {
					((LinkedList)assocObj.getMofIdsForward()).add(
						new Association(variableMofID, dimension.refMofId(), associationId));
				}
				return assocObj;
			}
			// A hierarchy variable's default value is resolved with findHierarchyFirst, the same
			// call used for a member variable's hierarchy link.
			if (associationId.equalsIgnoreCase(HIERARCHYVARIABLE_DEFAULTVALUE)) {
				LevelBasedHierarchy hierarchy = null;
				try {
					hierarchy = findHierarchyFirst(variable);
				}
				catch (BIResourceException e) {
					throw new BIRuntimeException(getLocale(), "sdk.dac.connector.olap_1001", new Object [] {"Dimension"});
				}

				if (hierarchy != null) {
					((LinkedList)assocObj.getMofIdsForward()).add(
						new Association(variableMofID, hierarchy.refMofId(), associationId));
				}
				return assocObj;
			}
			else {
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004",new Object[] {associationId});
			}
		}
		else if (variable.getVariableType() == BISAPVariableConstants.SAPVariableType.SAP_VAR_TYPE_NUMERIC) {
			if (associationId.equalsIgnoreCase(NUMERICVARIABLE_DEFAULTHIGH)) {
				List valueArgs = new ArrayList(3);
				valueArgs = new ArrayList(3);
				// Arguments for the value element: the high default caption, public visibility and
				// the high default value. The low branch uses the low caption and value in the
				// same positions.
				valueArgs.add(variable.getDefaultHighCap());
				valueArgs.add(VisibilityKindEnum.VK_PUBLIC);
				valueArgs.add(variable.getDefaultHigh());
				IBIAnyDataValue defaultHigh =
					(IBIAnyDataValue)Instantiator.getInstantiator().createInstance(
						mdr.getRepository(),
						(anyDataValueClass == null ? (anyDataValueClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")): anyDataValueClass).getName(),
						valueArgs,
						AUTOCOMMIT);
				if (defaultHigh != null) {
					((LinkedList)assocObj.getMofIdsForward()).add(
						new Association(variableMofID, defaultHigh.refMofId(), associationId));
				}
				return assocObj;
			}
			if (associationId.equalsIgnoreCase(NUMERICVARIABLE_DEFAULTLOW)) {
				List valueArgs = new ArrayList(3);
				valueArgs.add(variable.getDefaultLowCap());
				valueArgs.add(VisibilityKindEnum.VK_PUBLIC);
				valueArgs.add(variable.getDefaultLow());
				IBIAnyDataValue defaultLow =
					(IBIAnyDataValue)Instantiator.getInstantiator().createInstance(
						mdr.getRepository(),
						(anyDataValueClass == null?(anyDataValueClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue")): anyDataValueClass).getName(),
						valueArgs,
						AUTOCOMMIT);
				// The low default is added to the forward list, like the high default.
				if (defaultLow != null) {
					((LinkedList)assocObj.getMofIdsForward()).add(
						new Association(variableMofID, defaultLow.refMofId(), associationId));
				}
				return assocObj;
			}
			else
				throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004",new Object[] {associationId});
		}
		else
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_1004",new Object[] {associationId});
	}

	private AssociationsOfObject selectTaggedValueAssoc(String associationId, String mofId) {
		AssociationsOfObject assocObj = new AssociationsOfObject(mofId);
		// The tagged values listed for this MOF id by createTaggedValue. The links keep the list's
		// order.
		List tvs = getMetaStore().getTaggedValue(mofId);
		Iterator i = tvs.iterator();
		while (i.hasNext()) {
			TaggedValue tv = (TaggedValue)i.next();
			((LinkedList)assocObj.getMofIdsForward()).add(
				new Association(mofId, tv.refMofId(), associationId));
		}
		return assocObj;
	}

	/**
	 * The cast expects mofId to name a cube. The variables are loaded first, so each one has a MOF
	 * id before the links are built.
	 */
	private AssociationsOfObject selectCubeOwnsSapVariableAssoc(String associationId, String mofId) {
		AssociationsOfObject assocObj = new AssociationsOfObject(mofId);
		CubeObject cube = (CubeObject)getMetaStore().getObjectByMofId(mofId);
		try {
			assertCubeOwnsSapVariableAssocLoaded(cube);
			List list = getSAPVariable(cube);
		}
		catch (BIResourceException ex) {
			throw new BIRuntimeException(getLocale(), "sdk.dac.connector_3002", new Object [] {ASSOC_CLASSIFIER_FEATURE},ex);
		}
		// Read after getSAPVariable has given each variable its element, so the MOF ids in the
		// links are set.
		Set variables = getMetaStore().getSAPVariable(cube);
		Iterator i = variables.iterator();
		while (i.hasNext()) {
			BISAPVariableObject variable = (BISAPVariableObject)i.next();
			((LinkedList)assocObj.getMofIdsForward()).add(
				new Association(mofId, variable.getMofId(), associationId));
		}

		return assocObj;
	}

	/**
	 * Makes the tagged value with null arguments and sets tag and value afterwards. It is stored
	 * by its own MOF id and listed under the owning element's MOF id, which is what
	 * selectTaggedValueAssoc reads.
	 */
	protected TaggedValue createTaggedValue(ModelElement modelElement, String tag, String value)
		throws BIResourceException {
		// Two null constructor arguments. Tag and value are filled in by the setters below, after
		// the element is marked unchanged.
		List args = new ArrayList(2);
		args.add(null);
		args.add(null);
		TaggedValue tv =
			(TaggedValue)Instantiator.getInstantiator().createInstance(
				mdr.getRepository(),
				"org.omg.cwm.objectmodel.core.TaggedValue",
				args,
				AUTOCOMMIT);
		((IMMRObject)tv).set___State(StateEnum.STATE_UNCHANGED);
		rtcounter.incrementCounter(4);
		tv.setTag(tag);
		tv.setValue(value);
		submitM1Instance();
		// for searching
		getMetaStore().putInstanceByMofId(tv.refMofId(), tv);
		getMetaStore().AddTaggedValue(modelElement.refMofId(), tv);

		return tv;
	}

	public Collection getTaggedValue(ModelElement element) throws BIResourceException {

		// Asks the repository's TaggedElement association in the Core package rather than the
		// store. corePack is set by both constructors.
		return corePack.getTaggedElement().getTaggedValue(element);
	}

	public Collection getSapVariable(Cube cube) throws BIResourceException {

		// Goes through the IBICubeOwnsSapVariable association of the query assoc package.
		return assocPackage.getIBICubeOwnsSapVariable().getSapVariable(cube);
	}
	public RefPackage getOuterMostPackage() {	
	    return this.outerMost;}

	/**
	 * The methods here rely on getting the same store on each call. An element registered by one
	 * call is looked up by the next, and association ids recorded on objects are read back later.
	 */
	public abstract OlapMetaStore getMetaStore();

	/**
	 * Loading hooks. Each is called right before the store is read for the named objects, so the
	 * subclass must have put them into the store by the time it returns.
	 */
	public abstract void assertLoadSAPVariables(CubeObject cubeObj) throws BIResourceException;

	public abstract void assertLoadSchemas() throws BIResourceException;

	public abstract void assertLoadCubes() throws BIResourceException;

	public abstract void assertLoadCubes(SchemaObject schemaObj) throws BIResourceException;

	public abstract void assertDimensionsLoaded(SchemaObject schemaObj) throws BIResourceException;

	public abstract void assertDimensionsLoaded(CubeObject cubeObj) throws BIResourceException;

	public abstract void assertDimensionsLoaded() throws BIResourceException;

	public abstract void assertLoadLevelBasedHierarchies(DimensionObject dimensionObj) throws BIResourceException;

	public abstract void assertLevelsLoaded(DimensionObject dimensionObj) throws BIResourceException;

	public abstract void assertLevelsLoaded(LevelBasedHierarchyObject levelBasedHierarchyObj) throws BIResourceException;

	public abstract void assertLoadMeasures(CubeObject cubeObj) throws BIResourceException;

	public abstract void assertLoadAttributes(DimensionObject dimensionObj) throws BIResourceException;


	/**
	 * The association hooks take any schema object, because the same association is asked for from
	 * either end. For example, schema-cube is asked with a SchemaObject or a CubeObject.
	 */
	public abstract void assertSchemaCubeAssocLoaded(OlapSchemaObject olapSchemaObj)
		throws BIResourceException;

	public abstract void assertLoadCubeDimensionAssoc(OlapSchemaObject olapSchemaObj)
		throws BIResourceException;

	public abstract void assertSchemaDimensionAssocLoaded(OlapSchemaObject olapSchemaObj)
		throws BIResourceException;

	public abstract void assertDimensionHierarchyAssocLoaded(OlapSchemaObject olapSchemaObj)
		throws BIResourceException;

	public abstract void assertDimensionMemberSelectionAssocLoaded(OlapSchemaObject olapSchemaObj)
		throws BIResourceException;

	public abstract void assertLoadHierarchyLevelAssoc(OlapSchemaObject olapSchemaObj)
		throws BIResourceException;

	public abstract void assertClassifierFeatureAssocLoaded(OlapSchemaObject olapSchemaObj)
		throws BIResourceException;

	public abstract void assertCubeOwnsSapVariableAssocLoaded(OlapSchemaObject olapSchemaObj)
		throws BIResourceException;
	/**
	 * Search hooks keyed by names from the catalog downward. Each adds one name, ending with
	 * dimension unique name and hierarchy unique name for levels.
	 */
	public abstract List assertFindSchema(String schemaName) throws BIResourceException;

	public abstract List assertFindCube(String catalogName, String schemaName) throws BIResourceException;

	public abstract List assertFindDimension(String catalogName, String schemaName, String cubeName) throws BIResourceException;

	public abstract List assertFindMeasure(String catalogName, String schemaName, String cubeName) throws BIResourceException;

	public abstract List assertFindSAPVariable(String catalogName, String schemaName, String cubeName) throws BIResourceException;

	public abstract List assertFindHierarchy(String catalogName, String schemaName, String cubeName, String dimensionUniqueName) throws BIResourceException;

	public abstract List assertFindLevel(String catalogName, String schemaName, String cubeName, String dimensionUniqueName, String hierarchyUniqueName) throws BIResourceException;
	/**
	 * Each factory calls the matching hook after the element's MOF id has been copied onto the
	 * schema object and before the element is registered in the store.
	 */
	public abstract void createTaggedValueLevelBasedHierarchy(LevelBasedHierarchy levelBasedHierarchy, LevelBasedHierarchyObject levelBasedHierarchyObj) throws BIResourceException;

	public abstract void createTaggedValueCube(Cube cube, CubeObject cubeObj) throws BIResourceException;

	public abstract void createTaggedValueDimension(Dimension dimension, DimensionObject dimensionObj) throws BIResourceException;

	public abstract void createTaggedValueLevel(Level level, LevelObject levelObj) throws BIResourceException;

	public abstract void createTaggedValueMeasure(Measure measure, MeasureObject measureObj) throws BIResourceException;

	public abstract void createTaggedValueSchema(Schema schema, SchemaObject schemaObj) throws BIResourceException;
	
	public abstract void createTaggedValueAttribute(Attribute attribute, AttributeObject attributeObj) throws BIResourceException;
	
	public abstract void createTaggedValueSAPVariable(IBISapVariable variable, BISAPVariableObject variableObj) throws BIResourceException;



	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so a
	 * missing model class fails as an Error and not as a checked exception. The static Class
	 * fields below are filled lazily through this method and keep the result.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Lazy caches filled on first use by the ternaries in the getters and factories.
	 * createM1InstanceInternal matches requests against these same objects, so a getter and the
	 * dispatcher agree on the Class for each type.
	 */
	static Class schemaClass;
	static Class cubeClass;
	static Class dimensionClass;
	static Class cubeDimensionAssociationClass;
	static Class levelBasedHierarchyClass;
	static Class levelClass;
	static Class hierarchyLevelAssociationClass;
	static Class measureClass;
	static Class sapVariableClass;
	static Class attributeClass;
	static Class memberVariableClass;
	static Class hierarchyVariableClass;
	static Class numericVariableClass;
	static Class anyDataValueClass;
}
