package com.sap.ip.bi.sdk.dac.connector.relational;

import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.CatalogObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.ColumnObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.DataTypeObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.SchemaObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableObject;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Association;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.search.QueryFilter;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

import org.omg.cwm.foundation.keysindexes.KeysIndexesPackage;
import org.omg.cwm.objectmodel.core.ChangeableKindEnum;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.MultiplicityRange;
import org.omg.cwm.objectmodel.core.OrderingKindEnum;
import org.omg.cwm.objectmodel.core.ScopeKindEnum;
import org.omg.cwm.objectmodel.core.TaggedValue;
import org.omg.cwm.objectmodel.core.VisibilityKindEnum;
import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.RelationalPackage;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.SqlsimpleType;
import org.omg.cwm.resource.relational.Table;
import org.omg.cwm.resource.relational.enumerations.NullableTypeEnum;

public abstract class RelationalMDRConnection extends BIMDRConnection
                                              implements RelationalConnectionPersistence,
                                                         RelationalPersistenceMetaData {
    
    private static final boolean tracePrivateMethods = false;
    
    
    /**
     * Public entry points bracket their work with entering and exiting on this location, mostly
     * with exiting inside a finally block so it is logged even when an exception leaves the
     * method.
     */
    private final static Location loggingLoc = Location.getLocation(RelationalMDRConnection.class.getName());
        
    private final static Category loggingCat = BILoggingSetup.METADATA.getCategory();
    
    private IBIMonitor monitor = null;
    
    /**
     * Qualified names of the two repository packages this connection needs. The same list goes to
     * both superclass constructors, and connect() reads index 0 as the relational package and
     * index 1 as the keys-and-indexes package, so the order of the adds below must stay as it is.
     */
    private static java.util.List packageName = null;

    static {
        // Filled once when the class loads, before any constructor can pass the list to the
        // superclass.
        packageName = new ArrayList();
        packageName.add("org.omg.cwm.resource.Relational");
        packageName.add("org.omg.cwm.foundation.KeysIndexes");
    }
    
    //
    // MMR packages for relational and keysIndexes 
    //
    private RelationalPackage relPack = null;
    /**
     * Set together with relPack by connect(); both stay null until a connection has been opened.
     */
    private KeysIndexesPackage keyPack = null;
        
    
    private static final String SCHEMA_EMPTY_NAME = "";
    private static final char SCHEMA_SEP = '#';
    private static final char SCHEMA_ESCAPE = '\\';

    private static final String ASSOC_CLASSIFIER_FEATURE =
        "org.omg.cwm.objectmodel.Core.ClassifierFeature";
    private static final String ASSOC_ELEMENT_OWNERSHIP =
        "org.omg.cwm.objectmodel.Core.ElementOwnership";
    private static final String ASSOC_STRUCTURAL_FEATURE_TYPE =
        "org.omg.cwm.objectmodel.Core.StructuralFeatureType";
    private static final String ASSOC_TAGGEDELEMENT =
        "org.omg.cwm.objectmodel.Core.TaggedElement";
    private static final String ASSOC_RANGE_MULTIPLICITY =
        "org.omg.cwm.objectmodel.Core.RangeMultiplicity";
    
    private static final String CATALOG_CLASSNAME = "org.omg.cwm.resource.relational.Catalog";    
    private static final String SCHEMA_CLASSNAME = "org.omg.cwm.resource.relational.Schema";
    private static final String TABLE_CLASSNAME = "org.omg.cwm.resource.relational.Table";
    private static final String COLUMN_CLASSNAME = "org.omg.cwm.resource.relational.Column";
    private static final String SQLSIMPLETYPE_CLASSNAME = "org.omg.cwm.resource.relational.SqlsimpleType";
    private static final String TAGGED_VALUE_CLASSNAME = "org.omg.cwm.objectmodel.core.TaggedValue";    
    private static final String MULTIPLICITY_CLASSNAME = "org.omg.cwm.objectmodel.core.Multiplicity";
    private static final String MULTIPLICITY_RANGE_CLASSNAME = "org.omg.cwm.objectmodel.core.MultiplicityRange";
    
    /**
     * Values for the autocommit flag of the private list builders: AUTOCOMMIT makes
     * getCatalog(boolean) and getSchema(boolean) call submitM1Instance() after their loop, while
     * NOCOMMIT is what they pass to createM1Instance(), which does not evaluate it.
     */
    private final boolean AUTOCOMMIT = true;
    private final boolean NOCOMMIT = false;
    
    /**
     * The current catalog and schema are plain holders set and read through the accessors below;
     * null means none is set, and the name getters then return null.
     */
    private Catalog currentCatalog = null;

    private Schema currentSchema = null;

    /**
     * MOF ids of the shared 1..1 multiplicity and its 1..1 range. Both stay null until
     * setupDefaults() runs inside connect(), and each later call to connect() replaces them with
     * the ids of newly created objects.
     */
    private String MULTIPLICITY_1_1 = null;
    private String MULTIPLICITY_RANGE_1_1 = null;
    
    /**
     * Within this class the fixed catalog and schema are only stored and returned by their
     * accessors; no other method here reads them.
     */
    private String fixedCatalog = null;
    private String fixedSchema = null;
    
    /**
     * Passes only the package list; this constructor gives the superclass no connection info.
     */
    public RelationalMDRConnection() {

        super(packageName, null);
    }
    
    
    /**
     * The connection info supplies the locale used for the message keys of every exception raised
     * in this class.
     */
    public RelationalMDRConnection(
        IBIConnectionInfo connectionInfo) {

        super(connectionInfo, packageName, null);
    }
    
    
    public RefPackage connect() throws BIResourceException {
        
        final String method = "connect()";
        loggingLoc.entering(method);

        try {
        
            // The superclass opens the repository connection and returns its outermost package;
            // the two sub-packages are then looked up on it by the names held in packageName.
            RefPackage ref = super.connect();
        
            // The casts assume the repository knows both packages under these names; index 0 must
            // name the relational package and index 1 the keys-and-indexes package.
            relPack = (RelationalPackage)ref.refPackage((String)packageName.get(0));
            keyPack = (KeysIndexesPackage)ref.refPackage((String)packageName.get(1));
            
            // Runs only after the superclass connect has returned, because it creates instances in
            // the repository reached through mdr; if super.connect() throws, neither the packages
            // nor the defaults are set.
            this.setupDefaults();
            
            return ref;
        }
        finally {
            
            loggingLoc.exiting();
        }
    }


    /**
     * Creates the one 1..1 multiplicity and the one 1..1 range that all columns share, registers
     * both in the meta store under their MOF ids and keeps those ids in fields, so later code
     * fetches them by id instead of creating a new pair per column.
     */
    private void setupDefaults() throws BIResourceException {
        
        // Built with an empty argument list and then marked STATE_UNCHANGED; every create method
        // in this class repeats this instantiate, mark and register sequence.
        Multiplicity oneToOne =  ((Multiplicity)Instantiator.getInstantiator().createInstance(mdr.getRepository(), MULTIPLICITY_CLASSNAME, java.util.Collections.EMPTY_LIST, true));
        ((IMMRObject)oneToOne).set___State(StateEnum.STATE_UNCHANGED);
        
        // createColumn() reads the multiplicity back by this id and passes it as the multiplicity
        // argument of each new column.
        MULTIPLICITY_1_1 = ((RefBaseObject)oneToOne).refMofId();
        
        
        // Registering it by MOF id lets selectM1() and getInstanceByMofId() find it like any other
        // instance.
        getMetaStore().putInstance(MULTIPLICITY_1_1, oneToOne);

        ArrayList args = new ArrayList(2);
        args.add(new Integer(1));
        args.add(new Integer(1));
        
        // The range is created with the args list holding bounds 1 and 1 built above, and is put
        // into the meta store under its MOF id.
        MultiplicityRange oneToOneRange = ((MultiplicityRange)Instantiator.getInstantiator().createInstance(mdr.getRepository(), MULTIPLICITY_RANGE_CLASSNAME, args, true));
        ((IMMRObject)oneToOneRange).set___State(StateEnum.STATE_UNCHANGED);
        
        // selectRangeMultiplicityAssoc() links the multiplicity id to this id, which is how a
        // caller reaches the range from the multiplicity.
        MULTIPLICITY_RANGE_1_1 = ((RefBaseObject)oneToOneRange).refMofId();
        
        getMetaStore().putInstance(MULTIPLICITY_RANGE_1_1, oneToOneRange);
        
    }
    
    
    /**
     * Sets the current catalog.
     *
     * @param current The current catalog to use
     * @throws BIResourceException
     */
    public void setCurrentCatalog(Catalog current) throws BIResourceException {
        
        final String method = "setCurrentCatalog(Catalog)";
        loggingLoc.entering(method);

        try {
            
            // The reference is stored as given; passing null clears the current catalog.
            currentCatalog = current;
        }
        finally {
            
            loggingLoc.exiting();
        }
    }
    
    
    /**
     * Returns the current catalog.
     *
     * @return the current catalog, or <code>null</code> if none is set
     */
    public Catalog getCurrentCatalog() throws BIResourceException {
        
        final String method = "getCurrentCatalog()";
        loggingLoc.entering(method);

        try {
            
            return currentCatalog;
        }
        finally {
            
            loggingLoc.exiting();
        }
     }

    
    /**
     * Returns the name of the current catalog.
     *
     * @return the catalog name, or <code>null</code> if no catalog is set
     */
    public String getCurrentCatalogName() {
        
        if (currentCatalog != null) {
            
            // The name is read through the CWM ModelElement view of the catalog.
            return ((ModelElement)currentCatalog).getName();
        }
        else {
            
            return null;
        }
    }

    
    /**
     * Sets the current schema.
     *
     * @param current The current schema to use
     * @throws BIResourceException
     */
    public void setCurrentSchema(Schema current) throws BIResourceException {
        
        final String method = "setCurrentSchema(Schema)";
        loggingLoc.entering(method);

        try {
            
            // Same rule as for the catalog: stored as given, and null clears the current schema.
            currentSchema = current;
        }
        finally {
            
            loggingLoc.exiting();
        }
    }

    
    /**
     * Returns the current schema.
     *
     * @return the current schema, or <code>null</code> if none is set
     */
    public Schema getCurrentSchema() throws BIResourceException {
        
        final String method = "getCurrentSchema()";
        loggingLoc.entering(method);

        try {
            
            return currentSchema;
        }
        finally {
            
            loggingLoc.exiting();
        }
     }

    
    /**
     * Returns the name of the current schema.
     *
     * @return the schema name, or <code>null</code> if no schema is set
     */
    public String getCurrentSchemaName() {
        
        if (currentSchema != null) {
            
            return ((ModelElement)currentSchema).getName();
        }
        else {
            
            return null;
        }
    }

    
    public LocalTransaction getLocalTransaction() throws ResourceException {
        
        // mdr is null until a repository connection exists; without one no transaction can be
        // handed out, and the failure is raised as the unchecked BIRuntimeException with key
        // mmr_1001 rather than as a ResourceException.
        if (mdr != null) {
            return mdr.getLocalTransaction();
        }
        else {
            throw new BIRuntimeException(connectionInfo.getLocale(),
                                         "sdk.dac.connector.mmr_1001");
        }
     }

    
    /**
     * Creates an M1 layer instance for the given schema object.
     *
     * @param   meta          <code>GenericSchemaObject</code> Schema object from which the M1 object
     *                          has to be created.
     * @param   instance      <code>Class</code>  Class representing the type of the M1 layer object.
     * @param   autoCommit    <code>boolean</code>    Not evaluated.
     * @return                <code>ModelElement</code>    M1 layer instance.
     * @throws  BIResourceException
     */
    public ModelElement createM1Instance(GenericSchemaObject meta, Class instance, boolean autoCommit)
        throws BIResourceException
    {
        final String method = "createM1Instance(GenericSchemaObject, Class, boolean)";
        loggingLoc.entering(method);
        
        try {
            
            try {
            
                // Dispatches to the typed create method; a schema object that already has a cached
                // instance gets that instance back rather than a new one.
                ModelElement element = createM1InstanceInternal(meta, instance);

                return element;
            }
            catch (ResourceException e) {
                
                // This catch compiles because BIResourceException is a ResourceException, so any
                // failure of the typed create method is rewrapped here under rel_2001 with the
                // requested class as argument and the original as cause; unchecked exceptions such
                // as a failed cast pass through unchanged.
                throw new BIResourceException(connectionInfo.getLocale(),
                                              "sdk.dac.connector.rel_2001",
                                              new Object[] {instance},
                                              e);
            }
        }
        finally {
            
            loggingLoc.exiting();
        }
    }
    
    
    public void submitM1Instance() throws BIResourceException {
        
        final String method = "submitM1Instance()";
        
        loggingLoc.entering(method);
        
        loggingLoc.exiting();
    }


    private ModelElement createM1InstanceInternal(GenericSchemaObject schemaObj, Class instance)
        throws BIResourceException
    {
        final String method = "createM1InstanceInternal(GenericSchemaObject, Class)";
        try {
            
            ModelElement me = null;
            
            // The create method is chosen by exact equality with one of four CWM interfaces, so
            // only Catalog, Schema, Table and Column classes are accepted. The schema object is
            // then cast to the matching subtype, so a mismatched pair, for example Table.class
            // with a ColumnObject, fails with ClassCastException.
            if (instance.equals(Catalog.class)) {
                
                me = createCatalog((CatalogObject)schemaObj);
            }
            else if (instance.equals(Schema.class)) {

                me = createSchema((SchemaObject)schemaObj);
            }
            else if (instance.equals(Table.class)) {
                
                me = createTable((TableObject)schemaObj);
            }
            else if (instance.equals(Column.class)) {
                
                me = createColumn((ColumnObject)schemaObj);
            }
            else {
                
                // Any other class, including a subinterface of one of the four, is rejected with
                // rel_2002 naming the class.
                throw new BIResourceException(connectionInfo.getLocale(),
                                              "sdk.dac.connector.rel_2002",
                                              new Object[] {instance.getName()});
            }
            
            return me;
        }
        finally {
        }
    }
    
    
    public AssociationsOfObject selectM1Assoc(IConnection connection, String associationId, String mofId)
        throws BIException
    {
        final String method = "selectM1Assoc(IConnection, String, String)";
        
        loggingLoc.entering(method);
    
        try {
            
            // Stays null when assertConnection() reports false, in which case neither the
            // association id nor the MOF id is examined.
            AssociationsOfObject assocObj = null;
        
            if (assertConnection(connection)) {
                
                // A null association id is rejected before any dispatch, since every branch below
                // compares against it.
                if (associationId == null) {
            
                    throw new BIRuntimeException(connectionInfo.getLocale(),
                                                 "sdk.dac.connector_1003");
                }

                // Tagged-element and range-multiplicity requests are answered from the association
                // id alone and never consult getObjectByMofId(); every other association is routed
                // by the kind of schema object stored for the MOF id.
                if (ASSOC_TAGGEDELEMENT.equals(associationId)) {
                    
                    assocObj = selectTaggedValueAssoc(associationId, mofId);
                }
                else if (ASSOC_RANGE_MULTIPLICITY.equals(associationId)) {
                
                    assocObj = selectRangeMultiplicityAssoc(associationId, mofId);
                }
                else {
                    
                    // The lookup is on schema objects, not on M1 instances, so it only finds
                    // objects whose MOF id was recorded by a create method.
                    GenericSchemaObject metaObject = getMetaStore().getObjectByMofId(mofId);

                    if (metaObject instanceof CatalogObject) {
                
                        assocObj = selectCatalogAssoc(connection, associationId, (CatalogObject)metaObject);
                    }
                    else if (metaObject instanceof SchemaObject) {
                
                        assocObj = selectSchemaAssoc(connection, associationId, (SchemaObject)metaObject);
                    }
                    else if (metaObject instanceof TableObject) {
                
                        assocObj = selectTableAssoc(connection, associationId, (TableObject)metaObject);
                    }
                    else if (metaObject instanceof ColumnObject) {
                
                        assocObj = selectColumnAssoc(connection, associationId, (ColumnObject)metaObject);
                    }
                    else if (metaObject instanceof SqlsimpleType) {
                        
                    }
                    else {
                        
                        // A MOF id unknown to the meta store raises connector_2009; a known object
                        // of an unsupported kind raises connector_2010 with its class name and id.
                        if (metaObject == null) {
                                        
                            throw new BIRuntimeException(connectionInfo.getLocale(),
                                                         "sdk.dac.connector_2009",
                                                         new Object[] {mofId});
                        }
                        else {
                                        
                            throw new BIRuntimeException(connectionInfo.getLocale(),
                                                         "sdk.dac.connector_2010",
                                                         new Object[] {metaObject.getClass().toString(), mofId});
                        }
                    }
                }
            }
        
            return assocObj;
        
        }
        finally {
            
            loggingLoc.exiting();
        }
    }

    
    public List queryM1(IConnection connection,
                        List        qualifiedNameOfType,
                        QueryFilters filters,
                        boolean     includeSubTypes)
    {
        final String method = "queryM1(IConnection, List, QueryFilters, boolean)";
        
        loggingLoc.entering(method);

        // Set when at least one table instance is created during the query, so the finally block
        // submits the new instances once at the end.
        boolean instanceCreated = false;
        
        try {
            
            List tableMofIds = null;
            
            // With a failed connection check the method returns null without looking at the type
            // list or the filters.
            if (assertConnection(connection)) {

                // Rejects any type list other than the table type; the resulting
                // BIResourceException is caught below, so the caller sees null rather than an
                // exception.
                assertQueryM1QualifiedNameOfType(qualifiedNameOfType);
            
                String schema = null;
                String table = null;
                String catalog = null;
                List   type = null;
                                    
                // Without filters every table is loaded and the list built by getTable() is
                // returned as it is, without the MOF id collection done on the filtered path.
                if (filters == null) {
                    
                    tableMofIds = getTable();
                }
                else {

                    // Each non-null filter sets one criterion by its attribute name: TABLE, SCHEMA
                    // and CATALOG keep the value of the last such filter, TABLE_TYPE adds to a
                    // list, and any other attribute is ignored. For example filters CATALOG=A,
                    // TABLE_TYPE=TABLE and TABLE_TYPE=VIEW give catalog "A", schema and table
                    // null, and two table types.
                    Iterator i = filters.iterator();
                    while (i.hasNext()) {
                        
                        QueryFilter filter = (QueryFilter)i.next();
                        
                        if (filter != null) {
                            
                            if ("TABLE".equals(filter.getAttribute())) {
                                table = filter.getValue();
                            }
                            else if ("SCHEMA".equals(filter.getAttribute())) {
                                schema = filter.getValue();
                            }
                            else if ("CATALOG".equals(filter.getAttribute())) {
                                catalog = filter.getValue();
                            }
                            else if ("TABLE_TYPE".equals(filter.getAttribute())) {
                                if (type == null) {
                                    type = new ArrayList();
                                }
                                type.add(TableType.getType(filter.getValue()));
                            }
                        }
                    }
                    
                    // Absent criteria are passed as null, and the type array is null rather than
                    // empty when no TABLE_TYPE filter was given; how nulls are treated is up to
                    // the subclass.
                    List tableObjs = assertFindTable(catalog,
                                                     schema, 
                                                     table,
                                                     type == null ? null : (TableType[])type.toArray(new TableType[0]));
                    
                    // A null or empty search result leaves tableMofIds null, so the caller gets
                    // null rather than an empty list.
                    if (tableObjs != null && tableObjs.size() > 0) {
                        
                        List tableMofidList = new ArrayList();
                        
                        Iterator i1 = tableObjs.iterator();
                        while (i1.hasNext()) {
                            
                            TableObject t = (TableObject)i1.next();
                            
                            if (t != null) {
                                
                                // Tables that already have an M1 instance contribute their MOF id
                                // directly; for the others createM1Instance() builds the instance,
                                // and createTable() writes the new MOF id back into the
                                // TableObject, which the following add then reads.
                                if (t.getMofId() != null) {

                                    tableMofidList.add(t.getMofId());
                                }
                                else {
                                    createM1Instance(t, Table.class, NOCOMMIT);
                                    
                                    instanceCreated = true;

                                    tableMofidList.add(t.getMofId());
                                }
                            }
                        }
                        
                        tableMofIds = tableMofidList;
                    }
                }
            }
            
            return tableMofIds;
        }
        catch (BIResourceException e) {

            // Errors from the type check, the search, getTable() or instance creation are logged
            // and turned into a null result; unchecked exceptions are not caught here and
            // propagate.
            e.log();
            
            loggingLoc.debugT(method, "sdk.dac.connector.rel_2000");
            
            return null;
        }
        finally {

            // Runs on every exit, including the null return after an error, so instances created
            // before a failure are still submitted.
            if (instanceCreated) {

                try {
                    
                    submitM1Instance();
                }
                catch (BIResourceException e) {
                    
                    // A failing submit replaces any result with this unchecked exception; exiting
                    // is logged here because throwing skips the final exiting call below.
                    BIRuntimeException ex = new BIRuntimeException(connectionInfo.getLocale(),
                                                                   "sdk.dac.connector.mmr_2000",
                                                                   e);

                    loggingLoc.throwing(method, ex);

                    loggingLoc.exiting();

                    throw ex;
                }
            }
            
            loggingLoc.exiting();
        }
    }
    

    public Collection insertM1(IConnection connection, Collection objects) throws BIException {

        final String method = "insertM1(IConnection, Collection)";
        
        loggingLoc.entering(method);

        Collection result = null;
        
        try {
        }
        finally {
            
            loggingLoc.exiting();
        }
        
        return result;
    }
    
    
    public Collection deleteM1(IConnection connection, Collection objects) throws BIException {

        final String method = "deleteM1(IConnection, Collection)";
        
        loggingLoc.entering(method);

        Collection result = null;
        
        try {
        }
        finally {
            
            loggingLoc.exiting();
        }
        
        return result;
    }
    
    
    public void deleteM1All(IConnection connection) throws BIException  {
        
        final String method = "deleteM1All(IConnection)";
        
        loggingLoc.entering(method);
        
        try {
        }
        finally {
            
            loggingLoc.exiting();
        }
    }
    
    
    public Collection selectM1(IConnection connection, Collection mofIdsOrObjects, boolean forUpdate) throws BIException {

        final String method = "selectM1(IConnection, Collection, boolean)";
        
        loggingLoc.entering(method);

        try {
            
            // Results keep the input order; input items that have no instance in the meta store
            // are dropped.
            ArrayList selected = new ArrayList();
                
            Iterator iter = mofIdsOrObjects.iterator();
            while (iter.hasNext()) {
                
                Object item = iter.next();
                
                RefBaseObject stored = null;
                             
                java.lang.String mofId = null;
                
                // An item is either a MOF id string or a repository object. Objects are reduced to
                // their MOF id, so the instance returned is the one cached in the meta store, not
                // the object passed in; any other item type fails the RefBaseObject cast.
                if (item instanceof java.lang.String) {
                    
                    mofId = (String)item;
                    stored = (RefBaseObject)getMetaStore().getInstanceByMofId(mofId);
                }
                else {
                    
                    mofId = ((RefBaseObject)item).refMofId();
                    stored = (RefBaseObject)getMetaStore().getInstanceByMofId(mofId);
                }
                                
                if (stored != null) {
                    
                    selected.add(stored);
                }
            }
            
            // An input with no known ids yields null rather than an empty list.
            return selected.size() > 0 ? selected : null;
        }
        finally {
            
            loggingLoc.exiting();
        }
    }
    
    
    /**
     * Builds a forward link from the shared 1..1 multiplicity to its 1..1 range only when mofId is
     * that multiplicity's MOF id and setupDefaults() has run, and returns the built object.
     */
    private AssociationsOfObject selectRangeMultiplicityAssoc(String associationId, String mofId) {
        final String method = "selectTaggedValueAssoc(String, String)";
        
        // The result always names mofId as its object, even when no link is added, so a caller
        // gets an empty forward list for any id other than the shared multiplicity, or for every
        // id before connect() has run.
        AssociationsOfObject assocObj = new AssociationsOfObject(mofId);
        
        if (mofId != null && MULTIPLICITY_1_1 != null && MULTIPLICITY_RANGE_1_1 != null) {
            
            if (mofId.equals(MULTIPLICITY_1_1)) {
        
                ((LinkedList)assocObj.getMofIdsForward()).add(new Association(MULTIPLICITY_1_1, 
                                                                              MULTIPLICITY_RANGE_1_1,
                                                                              associationId));
            }
        }
        
        return assocObj;
    }
    
    
    /**
     * Creates or reuses one TaggedValue instance per tag of the schema object behind mofId and
     * links the element forward to each. Both the schema object and its M1 instance must be in the
     * meta store; if either is missing the result has no links. A failure while creating a tagged
     * value is logged and rethrown as rel_3002 with the association id and the cause.
     */
    private AssociationsOfObject selectTaggedValueAssoc(String associationId, String mofId) {
        
        final String method = "selectTaggedValueAssoc(String, String)";
        
        AssociationsOfObject assocObj = new AssociationsOfObject(mofId);
        
        GenericSchemaObject sObj = getMetaStore().getObjectByMofId(mofId);
        
        ModelElement mObj = (ModelElement)getMetaStore().getInstanceByMofId(mofId);

        try {
            
            if (sObj != null && mObj != null) {
                
                // getTaggedValues() yields a map from tag to value; a null or empty map gives an
                // empty result, and links follow the key iteration order of the map.
                Map tv = getMetaStore().getTaggedValues(sObj);
                
                if (tv != null && tv.size() > 0) {
                    
                    Iterator i = tv.keySet().iterator();
                    
                    while (i.hasNext()) {
                        
                        String tag = (String)i.next();
                        String value = (String)tv.get(tag);
                        
                        // Returns the instance already cached for this element and tag when there
                        // is one, so repeated requests produce the same tagged-value MOF ids.
                        TaggedValue t = createTaggedElement(mObj, tag, value);
                        
                        ((LinkedList)assocObj.getMofIdsForward()).add(new Association(mofId, 
                                                                                      ((RefBaseObject)t).refMofId(),
                                                                                      associationId));
                    }
                }
            }
        }
        catch (BIResourceException e) {
            
            e.log();
            
            throw new BIRuntimeException(connectionInfo.getLocale(),
                                         "sdk.dac.connector.rel_3002",
                                         new Object[] {associationId},
                                         e);
        }
        
        return assocObj;
    }
    
    /**
     * Answers only ElementOwnership for a catalog: it makes sure the catalog-schema links are
     * loaded and returns one backward link from the catalog to each schema it owns. Any other
     * association id raises connector_1004.
     */
    private AssociationsOfObject selectCatalogAssoc(IConnection connection, String associationId, CatalogObject catalog) {
        
        final String method = "selectCatalogAssoc(IConnection, String, CatalogObject)";
        
        if (associationId.equals(ASSOC_ELEMENT_OWNERSHIP)) {

            try {
            
                // Load failures are logged and rethrown as the unchecked rel_3002, since the
                // select helpers declare no checked exceptions.
                assertCatalogSchemaAssocLoaded(catalog);
            }
            catch (BIResourceException e) {
                
                e.log();
                
                throw new BIRuntimeException(connectionInfo.getLocale(),
                                             "sdk.dac.connector.rel_3002",
                                             new Object[] {associationId});
            }
        
            AssociationsOfObject assoc = new AssociationsOfObject(catalog.getMofId());
            
            // getSchema(catalog) lists the schemas owned by this catalog; each link is stored
            // owner first, catalog then schema, although it sits in the backward list.
            Iterator i = getMetaStore().getSchema(catalog).iterator();
            while (i.hasNext()) {
                
                SchemaObject schema = (SchemaObject)i.next();
                               
                String sMofId = schema.getMofId();
                
                // A schema reached here for the first time has no MOF id yet; creating its
                // instance gives it one, so the link has a real target.
                if (schema.getMofId() == null) {
                    
                    try {
                        
                        Schema s = (Schema)createSchema(schema);
                        schema.setMofId(((RefBaseObject)s).refMofId());
                    }
                    catch (BIResourceException e) {
            
                        e.log();
            
                        throw new BIRuntimeException(connectionInfo.getLocale(),
                                                     "sdk.dac.connector.rel_3002",
                                                     new Object[] {associationId});
                    }
                }
                
                ((LinkedList)assoc.getMofIdsBackward()).add(new Association(catalog.getMofId(),
                                                                            schema.getMofId(),
                                                                            associationId));
            }
            
            return assoc;
        }
        else {
            
            throw new BIRuntimeException(connectionInfo.getLocale(),
                                         "sdk.dac.connector_1004",
                                         new Object[] {associationId});
        }
    }

    
    /**
     * For ElementOwnership a schema is both owned and owner: the forward list gets one link to its
     * catalog, the backward list one link to each of its tables. The schema's own MOF id is used
     * as is, which holds because selectM1Assoc() found it by that id; other association ids raise
     * connector_1004.
     */
    private AssociationsOfObject selectSchemaAssoc(IConnection connection, String associationId, SchemaObject schema) {
        
        final String method = "selectSchemaAssoc(IConnection, String, SchemaObject)";
        
        if (associationId.equals(ASSOC_ELEMENT_OWNERSHIP)) {

            CatalogObject catalog = null;
            try {
            
                // Table links are loaded before catalog links; a failure in either step is logged
                // and rethrown as rel_3002.
                assertSchemaTableAssocLoaded(schema);
            }
            catch (BIResourceException e) {
                
                e.log();
                
                throw new BIRuntimeException(connectionInfo.getLocale(),
                                             "sdk.dac.connector.rel_3002",
                                             new Object[] {associationId});
            }

            try {
                
                assertCatalogSchemaAssocLoaded(schema);
                
                catalog = getMetaStore().getCatalog(schema);
                
                // The owning catalog may not have an instance yet; creating one gives it the MOF
                // id that the forward link needs.
                if (catalog.getMofId() == null) {
            
                    Catalog c = (Catalog)createCatalog(catalog);
                    catalog.setMofId(((RefBaseObject)c).refMofId());
                }
            }
            catch (BIResourceException e) {
                
                e.log();
                
                throw new BIRuntimeException(connectionInfo.getLocale(),
                                             "sdk.dac.connector.rel_3002",
                                             new Object[] {associationId});
            }

            AssociationsOfObject assoc = new AssociationsOfObject(schema.getMofId());
            List forwards = assoc.getMofIdsForward();
            List backwards = assoc.getMofIdsBackward();

            forwards.add(new Association(schema.getMofId(),
                                         catalog.getMofId(),
                                         associationId));
            
            // A schema with no table list in the meta store returns with only the link to its
            // catalog.
            if (getMetaStore().getTable(schema) == null) {
                
                return assoc;
            }

            Iterator i = getMetaStore().getTable(schema).iterator();
            while (i.hasNext()) {
                
                TableObject table = (TableObject)i.next();
                               
                if (table.getMofId() == null) {
                    
                    try {
                        
                        Table t = (Table)createTable(table);
                        table.setMofId(((RefBaseObject)t).refMofId());
                    }
                    catch (BIResourceException e) {
                        
                        e.log();
                        
                        throw new BIRuntimeException(connectionInfo.getLocale(),
                                                     "sdk.dac.connector.rel_3002",
                                                     new Object[] {associationId});
                    }
                }
                
                // Each backward link starts at the schema and ends at a table whose instance
                // exists by now, created above when it was missing.
                backwards.add(new Association(schema.getMofId(),
                                              table.getMofId(),
                                              associationId));
            }
            
            return assoc;
        }
        else {
            
            throw new BIRuntimeException(connectionInfo.getLocale(),
                                         "sdk.dac.connector_1004",
                                         new Object[] {associationId});
        }
    }

    
    /**
     * Two associations are answered for a table: ElementOwnership gives one forward link to the
     * owning schema, ClassifierFeature one forward link to each column in the order the meta store
     * lists them. Missing schema or column instances are created first so every link has a target
     * id; any other association id raises connector_1004.
     */
    private AssociationsOfObject selectTableAssoc(IConnection connection, String associationId, TableObject table) {
        
        final String method = "selectTableAssoc(IConnection, String, TableObject)";
        
        if (associationId.equals(ASSOC_ELEMENT_OWNERSHIP)) {

            SchemaObject schema = null;

            try {
            
                assertSchemaTableAssocLoaded(table);
                
                // getSchema(table) returns the owning schema; its instance is created here when it
                // has none yet.
                schema = getMetaStore().getSchema(table);
                
                if (schema.getMofId() == null) {
                    
                    Schema s = (Schema)createSchema(schema);
                    schema.setMofId(((RefBaseObject)s).refMofId());
                }
            }
            catch (BIResourceException e) {
                
                e.log();
                
                throw new BIRuntimeException(connectionInfo.getLocale(),
                                             "sdk.dac.connector.rel_3002",
                                             new Object[] {associationId});
            }

            AssociationsOfObject assoc = new AssociationsOfObject(table.getMofId());
            ((LinkedList)assoc.getMofIdsForward()).add(new Association(table.getMofId(),
                                                                       schema.getMofId(),
                                                                       associationId));
            
            return assoc;
        }
        else if (associationId.equals(ASSOC_CLASSIFIER_FEATURE)) {
            
            try {
            
                // Columns are loaded before getColumn(table) is read, so the list walked below is
                // the full one.
                assertTableColumnAssocLoaded(table);
            }
            catch (BIResourceException e) {
                
                e.log();
                
                throw new BIRuntimeException(connectionInfo.getLocale(),
                                             "sdk.dac.connector.rel_3002",
                                             new Object[] {associationId});
            }
        
            AssociationsOfObject assoc = new AssociationsOfObject(table.getMofId());
            List forwards = assoc.getMofIdsForward();
            
            Iterator i = getMetaStore().getColumn(table).iterator();
            while (i.hasNext()) {
                
                ColumnObject column = (ColumnObject)i.next();
                               
                if (column.getMofId() == null) {
                    
                    try {
                                            
                        Column c = (Column)createColumn(column);
                        column.setMofId(((RefBaseObject)c).refMofId());
                    }
                    catch (BIResourceException e) {
                        
                        e.log();
                        
                        // Column creation failures use rel_2001 naming Column.class, the same key
                        // createM1Instance() uses, rather than rel_3002.
                        throw new BIRuntimeException(connectionInfo.getLocale(),
                                                     "sdk.dac.connector.rel_2001",
                                                     new Object[] {Column.class});
                    }
                }
                
                forwards.add(new Association(table.getMofId(), 
                                             column.getMofId(),
                                             associationId));
            }
            
            return assoc;
        }
        else {
            
            throw new BIRuntimeException(connectionInfo.getLocale(),
                                         "sdk.dac.connector_1004",
                                         new Object[] {associationId});
        }
    }

    
    private AssociationsOfObject selectColumnAssoc(IConnection connection, String associationId, ColumnObject column) {
        
        final String method = "selectColumnAssoc(IConnection, String, ColumnObject)";
        
        // StructuralFeatureType gives one forward link from the column to its SQL simple type,
        // ClassifierFeature one backward link to the owning table; any other id raises
        // connector_1004.
        if (associationId.equals(ASSOC_STRUCTURAL_FEATURE_TYPE)) {
            
            String columnMofId = column.getMofId();
            
            DataTypeObject type = getMetaStore().getDataType(column);
            
            // When the meta store has no data type for the column yet, the type instance is built
            // or reused through createSimpleType(), and a DataTypeObject carrying its MOF id is
            // registered, so the next request for this column finds it directly.
            if (type == null) {

                try {
                    
                    SqlsimpleType t = (SqlsimpleType)createSimpleType(column);
                    
                    type = new DataTypeObject(column);
                    type.setMofId(((RefBaseObject)t).refMofId());
                    
                    getMetaStore().addDataType(type);
                }
                catch (BIResourceException e) {
                    
                    e.log();
                    
                    throw new BIRuntimeException(connectionInfo.getLocale(),
                                                 "sdk.dac.connector.rel_2001",
                                                 new Object[] {SqlsimpleType.class});
                }
            }
            
            // typeId comes either from the data type already registered or from the one created
            // just above.
            String typeId = type.getMofId();

            AssociationsOfObject assoc = new AssociationsOfObject(columnMofId);
            ((LinkedList)assoc.getMofIdsForward()).add(new Association(columnMofId, typeId, associationId));
            
            return assoc;
        } 
        else if (associationId.equals(ASSOC_CLASSIFIER_FEATURE)) {
            
            String columnMofId = column.getMofId();
            
            // we assume that a column is part of exactly one table
            String tableId = null;
            
            tableId = getMetaStore().getTable(column).getMofId();
                        
            AssociationsOfObject assoc = new AssociationsOfObject(columnMofId);
            ((LinkedList)assoc.getMofIdsBackward()).add(new Association(columnMofId, tableId, associationId));
            
            return assoc;
        }
        else {
            
            throw new BIRuntimeException(connectionInfo.getLocale(),
                                         "sdk.dac.connector_1004",
                                         new Object[] {associationId});
        }
    }
    
    
    /**
     * Returns a list of available catalogs.
     * <p>
     * 
     * @return a list of Catalog objects
     * @throws BIResourceException 
     */
    public List getCatalog() throws BIResourceException {
        
        final String method = "getCatalog()";
        
        loggingLoc.entering(method);
        
        try {

            // AUTOCOMMIT makes the private overload submit once, after all catalogs have been
            // built.
            return getCatalog(AUTOCOMMIT);
        }
        finally { 
        	
            loggingLoc.exiting();
        }
    }
    
    
    /**
     * 
     * @return a list of Catalog objects
     */
    private List getCatalog(boolean autocommit) throws BIResourceException {
        
        final String method = "getCatalog(boolean)";
        
        try {
        
            // Metadata and the catalog list must be loaded before the catalog map of the meta
            // store is read; both loads are left to the subclass.
            assertMetaDataLoaded();
            assertCatalogsLoaded();
            
            List catalogList = new ArrayList();
            
            // One Catalog instance per catalog object, in the value order of the map; objects that
            // already have an instance return the cached one, so repeated calls give the same
            // instances.
            Iterator i = getMetaStore().getCatalog().values().iterator();
            
            while(i.hasNext()) {
            
                CatalogObject c = (CatalogObject)i.next();
                Catalog catalog = (Catalog)createM1Instance(c, Catalog.class, NOCOMMIT);
            
                catalogList.add(catalog);
            }
        
            // Only AUTOCOMMIT triggers a submit here; with NOCOMMIT the built instances are
            // returned without one.
            if (autocommit) {
            	
                submitM1Instance();
            }
        
            return catalogList;
        }
        finally {
        }
    }
    
    
    /**
     * Returns the TaggedValue for one tag of one element, creating it only on the first request.
     * The cache is keyed by the element's MOF id and the tag, so the value argument is used only
     * at creation: tag A with value x and later with value y yields one instance that holds x.
     */
    private TaggedValue createTaggedElement(ModelElement obj, String tag, String value)
                            throws BIResourceException {

        final String method = "createTaggedElement(ModelElement, String, String)";
                                    
        try {
        
            TaggedValue tv = 
                (TaggedValue)getMetaStore().getTaggedValueInstances(((RefBaseObject)obj).refMofId()).get(tag);
            
            if (tv == null) {
            
                // Constructor arguments are the tag and then the value.
                List args = new ArrayList(2);
            
                args.add(tag);
                args.add(value);
        
                tv = (TaggedValue)Instantiator.getInstantiator()
                    .createInstance(mdr.getRepository(),
                                    TAGGED_VALUE_CLASSNAME,
                                    args,
                                    true);
            
                ((IMMRObject)tv).set___State(StateEnum.STATE_UNCHANGED);
            
                // The new instance is registered twice: by its own MOF id so selectM1() can return
                // it, and under the element id plus tag so the next call for this tag finds it.
                getMetaStore().putInstance(((RefBaseObject)tv).refMofId(), tv);
            
                getMetaStore().putTaggedValueInstance(((RefBaseObject)obj).refMofId(), tag, ((RefBaseObject)tv).refMofId());
            }
            
            return tv;
        }
        finally {
        }
    }
    

    /**
     * Builds the Catalog instance for a catalog schema object once and caches it; the parameter is
     * typed GenericSchemaObject but must be a CatalogObject, since its name is read through that
     * cast.
     */
    private ModelElement createCatalog(GenericSchemaObject catalogObj) throws BIResourceException {

        final String method = "createCatalog(GenericSchemaObject)";

        try {
            
            Catalog cat = (Catalog)getMetaStore().getInstance(catalogObj);
            
            if (cat == null) {
            
                // Four constructor arguments: the catalog name, public visibility and two nulls.
                List args = new ArrayList(4);
        
                args.add(((CatalogObject)catalogObj).getCatalogName());
                args.add(VisibilityKindEnum.VK_PUBLIC);
                args.add(null);
                args.add(null);
        
                cat = (Catalog)Instantiator.getInstantiator()
                    .createInstance(mdr.getRepository(),
                                    CATALOG_CLASSNAME,
                                    args,
                                    true);

                ((IMMRObject)cat).set___State(StateEnum.STATE_UNCHANGED);
            
                // The MOF id is written to the schema object before caching, so code that tests
                // getMofId() for null, such as the select helpers and queryM1(), treats this
                // catalog as created from now on.
                catalogObj.setMofId(((RefBaseObject)cat).refMofId());

                getMetaStore().putInstance(catalogObj, cat);
            }


            return cat;
        }
        finally {
        }
    }
    
    
    public List getSchema() throws BIResourceException {
        
        final String method = "getSchema()";
        
        loggingLoc.entering(method);

        try {
            
            // AUTOCOMMIT lets the private overload submit once, after all schemas have been built.
            return getSchema(AUTOCOMMIT);
        }
        finally {
            
            loggingLoc.exiting();
        }
    }
    
    
    /**
     * 
     * @return a list of Schema objects
     */
    private List getSchema(boolean autocommit) throws BIResourceException {
        
        final String method = "getSchema(boolean)";
        
        try {
            
            // Metadata and every schema are loaded before the schema map is read; the list follows
            // the value order of the map and reuses cached instances.
            assertMetaDataLoaded();
            assertSchemasLoaded();

            List schemaList = new ArrayList();
            Iterator i = getMetaStore().getSchema().values().iterator();

            while (i.hasNext()) {
                
                SchemaObject s = (SchemaObject)i.next();
                Schema schema = (Schema)createM1Instance(s, Schema.class, NOCOMMIT);
                
                schemaList.add(schema);
            }
            
            if (autocommit) {
                submitM1Instance();
            }
            
            return schemaList;
        }
        finally {
            
        }
    }

    
    /**
     * Builds the Schema instance for a schema object once, with the schema name and public
     * visibility as arguments, writes the new MOF id back to the schema object and caches the
     * instance under it; later calls return the cached instance.
     */
    private ModelElement createSchema(SchemaObject schemaObj) throws BIResourceException {
        
        final String method = "createSchema(SchemaObject)";
        
        try {
            
            Schema schema = (Schema)getMetaStore().getInstance(schemaObj);
        
            if (schema == null) {
            
                List args = new ArrayList(2);
        
                args.add(schemaObj.getSchemaName());
                args.add(VisibilityKindEnum.VK_PUBLIC);
        
                schema = (Schema)Instantiator.getInstantiator()
                    .createInstance(mdr.getRepository(),
                                    SCHEMA_CLASSNAME,
                                    args,
                                    true);
            
                ((IMMRObject)schema).set___State(StateEnum.STATE_UNCHANGED);
            
                schemaObj.setMofId(((RefBaseObject)schema).refMofId());

                getMetaStore().putInstance(schemaObj, schema);
            }
            
            return schema;
        }
        finally {
        }
    }
  
    
    /**
     * 
     * @return a list of Table objects
     */
    public List getTable() throws BIResourceException {
        
        final String method = "getTable()";
        
        loggingLoc.entering(method);

        try {
        
            // Unlike getCatalog() and getSchema() there is no private overload here: all tables
            // are loaded, turned into instances in map order and then submitted.
            assertMetaDataLoaded();
            assertTablesLoaded();
        
            List tableList = new ArrayList();
            Iterator i = getMetaStore().getTable().values().iterator();
            
            while (i.hasNext()) {
                
                TableObject t = (TableObject)i.next();
                Table table = (Table)createM1Instance(t, Table.class, NOCOMMIT);
            
                tableList.add(table);
            }

            // Submitted once after the loop, not once per table.
            submitM1Instance();
            
            return tableList;
        }
        finally {
            
            loggingLoc.exiting();
        }
    }
    

    
    public List getTableTypes() throws BIResourceException {
        
        final String method = "getTableTypes()";
        
        loggingLoc.entering(method);
        
        try {
        	throw new BIResourceException(connectionInfo.getLocale(), "sdk_1000");
        }
        finally { 
        	
            loggingLoc.exiting();
        }
    }
    
    
    /**
     * Subclasses supply the loading: each assert method is called before the matching meta store
     * collection is read, and getMetaStore() must hand back the same store on every call, since
     * the instances, MOF ids and tagged values cached here are read back from it later.
     */
    public abstract void assertMetaDataLoaded() throws BIResourceException;
    public abstract void assertCatalogsLoaded() throws BIResourceException;
    public abstract void assertSchemasLoaded() throws BIResourceException;
    public abstract void assertSchemasLoaded(CatalogObject catalog) throws BIResourceException;
    public abstract void assertTablesLoaded() throws BIResourceException;
    public abstract void assertTablesLoaded(SchemaObject schema) throws BIResourceException;
    public abstract void assertColumnsLoaded(TableObject table) throws BIResourceException;
    
    /**
     * The association asserts take the object at one end of the link; the select helpers call them
     * before reading getSchema(), getTable() or getColumn() from the meta store.
     */
    public abstract void assertTableColumnAssocLoaded(GenericSchemaObject table) throws BIResourceException;
    public abstract void assertCatalogSchemaAssocLoaded(GenericSchemaObject table) throws BIResourceException;
    public abstract void assertSchemaTableAssocLoaded(GenericSchemaObject table) throws BIResourceException;
    
    /**
     * Must return TableObject elements: queryM1() and findTable() cast every element to that type,
     * and findTable() iterates the result without a null check.
     */
    public abstract List assertFindTable(String catalog, String schemaPattern, String tableNamePattern, TableType[] type) throws BIResourceException;
    
    public abstract MetaStore getMetaStore();
    
   
    /**
     * 
     * @return a list of Table objects
     */
    public List findTable(String catalog, String schemaPattern, String tableNamePattern, TableType[] type) throws BIResourceException {
        
        final String method = "findTable(String, String, String, TableType[])";
        
        loggingLoc.entering(method);
        
        try {
            // Same search as the filtered path of queryM1(), but this returns Table instances
            // rather than MOF ids and submits once after the loop.
            List tables = assertFindTable(catalog, schemaPattern, tableNamePattern, type);
            
            List tableList = new ArrayList();
            Iterator i = tables.iterator();
                
            while (i.hasNext()) {
                
                TableObject t = (TableObject)i.next();
                Table table = (Table)createM1Instance(t, Table.class, NOCOMMIT);
                t.setMofId(((RefBaseObject)table).refMofId());
            
                tableList.add(table);
            }

            submitM1Instance();
            
            return tableList;
        }
        finally {
            
            loggingLoc.exiting();
        }
    }
    
    
    /**
     * Builds the Table instance for a table object once and caches it. The table type sets two
     * flags: SYSTEM_TABLE sets isSystem, GLOBAL_TEMPORARY or LOCAL_TEMPORARY set isTemporary, and
     * any other type, for example a view, leaves both FALSE.
     */
    private ModelElement createTable(TableObject tableObj) throws BIResourceException {
        
        final String method = "createTable(TableObject)";
        
        try {
        
            Table table = (Table)getMetaStore().getInstance(tableObj);
            
            if (table == null) {
                
                Boolean isTemporary = Boolean.FALSE;
                Boolean isSystem = Boolean.FALSE;
                
                if (tableObj.getType() == TableType.SYSTEM_TABLE) {
                    
                    isSystem = Boolean.TRUE;
                }
                
                if (tableObj.getType() == TableType.GLOBAL_TEMPORARY || 
                    tableObj.getType() == TableType.LOCAL_TEMPORARY) {
                    
                    isTemporary = Boolean.TRUE;
                }
            
                // Six arguments in a fixed order: name, public visibility, FALSE, isTemporary,
                // null and isSystem; swapping the positions of isTemporary and isSystem would set
                // the wrong property.
                List args = new ArrayList(6);
        
                args.add(tableObj.getTableName());
                args.add(VisibilityKindEnum.VK_PUBLIC);
                args.add(Boolean.FALSE);
                args.add(isTemporary);
                args.add(null);
                args.add(isSystem);
        
                table = (Table)Instantiator.getInstantiator()
                    .createInstance(mdr.getRepository(),
                                    TABLE_CLASSNAME,
                                    args,
                                    true);
            
                ((IMMRObject)table).set___State(StateEnum.STATE_UNCHANGED);
            
                // Writing the MOF id back before caching is what lets queryM1() read it right
                // after createM1Instance() returns.
                tableObj.setMofId(((RefBaseObject)table).refMofId());

                getMetaStore().putInstance(tableObj, table);
            }
            
            return table;
        }
        finally {
        }
    }
    
    
    private List getColumn(Table table) throws BIResourceException {
        
        final String method = "getColumn(Table)";
        
        if (table == null) {

            throw new BIResourceException(connectionInfo.getLocale(),
                                          "sdk.dac.connector_2016");
        }

        try {
            
            TableObject tableObj = 
                (TableObject)getMetaStore().getObjectByMofId(((RefBaseObject)table).refMofId());
            
            if (tableObj == null) {
                
                throw new BIRuntimeException(connectionInfo.getLocale(),
                                             "sdk.dac.connector_2017",
                                             new Object[] {((RefBaseObject)table).refMofId()});
            }
            
            return getColumn(tableObj);
        }
        finally {
        }
    }
    
    
    private List getColumn(TableObject tableObj) throws BIResourceException {

        final String method = "getColumn(TableObject)";
    
        try {
        
            assertMetaDataLoaded();
            assertColumnsLoaded(tableObj);
    
            List columnList = new ArrayList();
            Iterator i = getMetaStore().getColumn(tableObj).iterator();
                
            while (i.hasNext()) {
                
                ColumnObject c = (ColumnObject)i.next();
                Column column = (Column)createM1Instance(c, Column.class, NOCOMMIT);
            
                columnList.add(column);
            }

            submitM1Instance();
            
            return columnList;
        }
        finally {
        }
    }
    
    
    /**
     * Builds the Column instance for a column object once and caches it. Every column gets the
     * shared 1..1 multiplicity created by setupDefaults(), so connect() must have run before any
     * column is built.
     */
    private ModelElement createColumn(ColumnObject columnObj) throws BIResourceException {
        
        final String method = "createColumn(ColumnObject)";
        
        try {

            Column column = (Column)getMetaStore().getInstance(columnObj);
            
            if (column == null) {
                
                Multiplicity oneToOne = (Multiplicity)getMetaStore().getInstanceByMofId(MULTIPLICITY_1_1);
                
                NullableTypeEnum nullableType = NullableTypeEnum.COLUMN_NULLABLE_UNKNOWN;
        
                // Maps the JDBC nullability codes: columnNoNulls (0) to COLUMN_NO_NULLS,
                // columnNullable (1) to COLUMN_NULLABLE, and columnNullableUnknown (2) or any
                // other value to COLUMN_NULLABLE_UNKNOWN.
                switch (columnObj.getNullable()) {
                    case DatabaseMetaData.columnNoNulls:
                        nullableType = NullableTypeEnum.COLUMN_NO_NULLS;
                        break;
                    case DatabaseMetaData.columnNullable:
                        nullableType = NullableTypeEnum.COLUMN_NULLABLE;
                        break;
                    case DatabaseMetaData.columnNullableUnknown:
                    default:
                        nullableType = NullableTypeEnum.COLUMN_NULLABLE_UNKNOWN;
                }
        
                // Fourteen arguments in constructor order; the column size is passed twice, at the
                // ninth and twelfth positions, with the decimal digits and the nullability between
                // them.
                List args = new ArrayList(14);
        
                args.add(columnObj.getColumnName());
                args.add(VisibilityKindEnum.VK_PUBLIC);
                args.add(ScopeKindEnum.SK_INSTANCE);
                args.add(ChangeableKindEnum.CK_FROZEN);
                args.add(oneToOne);
                args.add(OrderingKindEnum.OK_ORDERED);
                args.add(ScopeKindEnum.SK_INSTANCE);
                args.add(null);
                args.add(new Integer(columnObj.getColumnSize()));
                args.add(new Integer(columnObj.getDecimalDigits()));
                args.add(nullableType);
                args.add(new Integer(columnObj.getColumnSize()));
                args.add(null);
                args.add(null);
        
                column = (Column)Instantiator.getInstantiator()
                    .createInstance(mdr.getRepository(),
                                    COLUMN_CLASSNAME,
                                    args,
                                    true);
                
                ((IMMRObject)column).set___State(StateEnum.STATE_UNCHANGED);
            
                // As with the other create methods, the MOF id is written back before the instance
                // is cached under the column object.
                columnObj.setMofId(((RefBaseObject)column).refMofId());

                getMetaStore().putInstance(columnObj, column);
            }
            
            return column;
        }
        finally {
        }
    }
    
    
    /**
     * Returns the SQL simple type for a column, looked up by the column's type name, so all
     * columns with the same type name share one instance built from the first column seen. For
     * example, if a VARCHAR column of size 10 is handled before one of size 200, both link to the
     * type created with size 10.
     */
    private ModelElement createSimpleType(ColumnObject columnObj) throws BIResourceException {
        
        final String method = "createSimpleType(ColumnObject)";
        
        try {
        
            SqlsimpleType type = 
                (SqlsimpleType)getMetaStore().getInstanceByName(columnObj.getColumnTypeName());
                        
            if (type == null) {
            
                // The DataTypeObject made from the column supplies the type name and, once the
                // instance exists, carries its MOF id into the meta store.
                DataTypeObject t = new DataTypeObject(columnObj);
                
                // Ten arguments: type name, public visibility, FALSE, the JDBC data type code,
                // column size, character octet length, column size again, numeric radix, decimal
                // digits and 0.
                List args = new ArrayList(10);
        
                args.add(t.getTypeName());
                args.add(VisibilityKindEnum.VK_PUBLIC);
                args.add(Boolean.FALSE);
                args.add(new Integer(columnObj.getDataType()));
                args.add(new Integer(columnObj.getColumnSize()));
                args.add(new Integer(columnObj.getCharOctetLength()));
                args.add(new Integer(columnObj.getColumnSize()));
                args.add(new Integer(columnObj.getNumPrecRadix()));
                args.add(new Integer(columnObj.getDecimalDigits()));
                args.add(new Integer(0));
        
                type = (SqlsimpleType)Instantiator.getInstantiator()
                    .createInstance(mdr.getRepository(),
                                    SQLSIMPLETYPE_CLASSNAME,
                                    args,
                                    true);
            
                ((IMMRObject)type).set___State(StateEnum.STATE_UNCHANGED);
            
                t.setMofId(((RefBaseObject)type).refMofId());

                // Registered both as a data type and as the instance for that data type, so
                // selectColumnAssoc() and later lookups can reach it.
                getMetaStore().addDataType(t);
                getMetaStore().putInstance(t, type);
            }
            
            return type;
        }
        finally {
        }
    }
        
    
    private void assertNotNull(Object obj) throws BIResourceException {
        
        final String method = "assertNotNull(Object)";
        
        try {
        
            if (obj == null) {

                throw new BIResourceException(connectionInfo.getLocale(),
                                              "sdk.dac.connector_2018",
                                              new Object[] {obj});
            }
        }
        finally {
        }
    }

    
    private void assertQueryM1QualifiedNameOfType(List qualifiedNameOfType) throws BIResourceException {
        
        final String method = "assertQueryM1QualifiedNameOfType(List)";
        
        try {
        
            // The comparison uses !=, so only the very list object
            // IBIObjectFinder.QUALIFIED_TABLE_NAME passes; an equal list built elsewhere is
            // rejected with rel_2000.
            if (qualifiedNameOfType != IBIObjectFinder.QUALIFIED_TABLE_NAME) {
                
                throw new BIResourceException(connectionInfo.getLocale(),
                                              "sdk.dac.connector.rel_2000");
            }
        }
        finally {
        }
    }


	/**
	 * @param fixedCatalog The fixedCatalog to set.
	 */
	public void setFixedCatalog(String fixedCatalog) {
	    
	    this.fixedCatalog = fixedCatalog;
	}


	/**
	 * @return Returns the fixedCatalog.
	 */
	public String getFixedCatalog() {
	    
	    return fixedCatalog;
	}


	/**
	 * @param fixedSchema The fixedSchema to set.
	 */
	public void setFixedSchema(String fixedSchema) {
	    
	    this.fixedSchema = fixedSchema;
	}


	/**
	 * @return Returns the fixedSchema.
	 */
	public String getFixedSchema() {
	    
	    return fixedSchema;
	}
}
