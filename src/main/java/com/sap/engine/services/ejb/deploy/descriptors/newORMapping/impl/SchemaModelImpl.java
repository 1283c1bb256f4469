/*
 * Builds the deployment-time object-relational schema model for the CMP entity beans of one
 * module. The constructor does all the work. It wraps each CMP bean in a PersistentObjectImpl and
 * indexes it by bean name and by abstract schema name. It then works out the target SQL type and
 * database vendor and maps the module locking mode. Last, it has each persistent object process
 * its relations and links fields that map to the same column. The many-to-many descriptors, the
 * lazily built arrays and the SQL mapper are cached in fields and returned by the SchemaModel
 * getters.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.ejb.ql.sqlmapper.SQLMapper;
import com.sap.ejb.ql.sqlmapper.SQLMapperFactory;
import com.sap.ejb.ql.sqlmapper.SQLMappingException;
import com.sap.engine.interfaces.ejb.orMapping.DisplayObject;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.MultiplePersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentObject;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SchemaModel;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SideOfRelationship;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SinglePersistentField;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.M2MRelationDescriptor;
import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;
import com.sap.engine.services.ejb.util.DatabaseUtils;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.LockingMode;
import com.sap.sql.NativeSQLAccess;
import com.sap.tc.logging.Location;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Also serves as the Comparator that orders beans by bean name, so the IDs handed out in init
 * follow a stable alphabetical order.
 */
public class SchemaModelImpl
    implements SchemaModel, Comparator
{
    /**
     * Possible values of lockingType; init derives one of them from the module's LockingMode.
     */
    public static final int ADMINISTRATIVE_LOCKING = 0;   

    public static final int TABLE_LOCKING = 1; 

    public static final int LOCAL_LOCKING = 2;  
    private static final String CONTAINER = "Container";
    private ClassLoader loader;
    private PersistenceManager pm;
    private String appName;
    private EJBJarDescriptor jarDescr;
    private M2MRelationDescriptor m2mRelations[];
    private Hashtable ejbNameToPersistentObject;
    private Hashtable abstractNameToPersistentObject;
    /**
     * Filled on the first call to getAllPersistentObjects from the abstract-name table and then
     * reused, so it reflects that table at the time of the first call.
     */
    private PersistentObjectImpl persistentObjects[];
    private boolean switchOffVer = false;
    private boolean noEmptyTables;
    /**
     * Vendor ID stays -1 until a target SQL name or a data source lookup supplies one.
     */
    private int targetSQLVendor;
    /**
     * Type 0 is set for native queries and type 1 for "OpenSQL"; 2 is the starting value and the
     * fallback when no connection can be obtained.
     */
    private int targetSQLType;
    private static final String ONE = "One";
    private static final String MANY = "Many";
    private Hashtable<String, CMPEntityBean> cmpBeans;
    private SQLMapper sqlMapper;
    private Vector warnings;
    private Vector vM2MRelations;
    private int lockingType = ADMINISTRATIVE_LOCKING;
    /**
     * Running total of many-to-many relations, passed to each persistent object as its starting
     * number.
     */
    private int countOfM2M;
    private Location ejbLocation = null;
    private Module module;
    private String dsName;

    public static final String DEFAULT_DS_NAME = "SAP/BC_EJB";
    /**
     * Set in the static block and put in front of dsName to form the JNDI name of the data source.
     */
    private static String JNDI_DS_PREFIX;

    /**
     * The whole model is built by init() inside the constructor, and the same warnings vector is
     * handed to every persistent object it creates.
     */
    public SchemaModelImpl(Module  _module,  ClassLoader _loader, String _appName, Vector _warnings, EJBJarDescriptor _jarDescr) throws DeploymentException {
        noEmptyTables = false;
        targetSQLVendor = -1;
        targetSQLType = 2;
        countOfM2M = 0;
        module = _module;
        loader = _loader;
        appName = _appName;
        jarDescr = _jarDescr;
        warnings = _warnings;
        ejbLocation = EJBResourceAccessor.location;
        vM2MRelations = new Vector();
        init();
    }

    /**
     * Lazily cached; init already triggers this through hasNativeQueryInTheSchema, so later
     * callers get that same array.
     */
    public PersistentObject[] getAllPersistentObjects() {
        if(persistentObjects == null)
            persistentObjects = (PersistentObjectImpl[])abstractNameToPersistentObject.values().toArray(new PersistentObjectImpl[abstractNameToPersistentObject.size()]);
        return persistentObjects;
    }

    public PersistentObject getPersistentObject(String abstractSchemaName) {
        return (PersistentObject)abstractNameToPersistentObject.get(abstractSchemaName);
    }

    public int getDBVendorId() {
        return targetSQLVendor;
    }

    public int getDSType() {
        return targetSQLType;
    }

    public ClassLoader getSchemaModelClassLoader() {
        return loader;
    }

    public String display() {
        StringBuffer strBuff = new StringBuffer("SchemaModel");
        strBuff.append(DumpUtils.lSeparator);
        strBuff.append("    ********Beans****: ");
        strBuff.append(DumpUtils.arrayOfObjectsToString((DisplayObject[])getAllPersistentObjects()));
        strBuff.append(DumpUtils.lSeparator);
        return strBuff.toString();
    }

    public int getLockingType() {
        return lockingType;
    }

    public int getJarIndex() {
        return jarDescr.getJarIndex();
    }

    public String getJarName() {
        return jarDescr.getJarName();
    }

    public PersistentObject getPersistentObjectByEjbName(String ejbName) {
        return (PersistentObject)ejbNameToPersistentObject.get(ejbName);
    }

    public boolean isVerificationSwitchedOff() {
        return switchOffVer;
    }

    public boolean areTablesNotEmpty() {
        return noEmptyTables;
    }

    /**
     * Creates the mapper once and returns the cached one afterwards; type 0 puts it in native mode
     * for the vendor, type 2 wraps it in SQLMapperProxy, and type 1 uses it unchanged.
     */
    public SQLMapper getSQLMapper() throws DeploymentException {
        if(sqlMapper == null) {
            try
            {
                sqlMapper = SQLMapperFactory.createSQLMapper(this);
                if(targetSQLType == 0)
                {
                    sqlMapper.setNativeMode(targetSQLVendor);
                } else
                if(targetSQLType == 2)
                    sqlMapper = new SQLMapperProxy(sqlMapper, true, targetSQLVendor);
            }
            catch(SQLMappingException mapp)
            {
                // A mapping failure is rethrown as a deployment error that carries the mapper's
                // detailed message and error label.
                throw new EJBXMLGeneratorException("ejb_2315", new String[] {
                    " DetailedMessage: " + mapp.getDetailedMessage() + " errorLabel:" + mapp.getErrorLable()
                }, mapp);
            }
            return sqlMapper;
        } else
        {
            return sqlMapper;
        }
    }

    public Vector getWarnings() {
        return warnings;
    }

    /**
     * Copies the beans out of the hashtable and sorts them with compare, so the result does not
     * depend on hash order.
     */
    private Collection getSortedCmpBeans() {
        ArrayList result = new ArrayList();
        result.addAll(cmpBeans.values());
        Collections.sort(result, this);
        return result;
    }

    /**
     * Both arguments must be EntityBean instances, or the casts throw ClassCastException; ordering
     * is by plain String comparison of bean names.
     */
    public int compare(Object first, Object second) {
        EntityBean dfirst = (EntityBean)first;
        EntityBean dsecond = (EntityBean)second;
        return dfirst.getBeanName().compareTo(dsecond.getBeanName());
    }

    /**
     * Converted from vM2MRelations once; relations added after the first call would not appear in
     * the cached array.
     */
    public M2MRelationDescriptor[] getM2MRelations() {
        if(m2mRelations == null)
            m2mRelations = (M2MRelationDescriptor[])vM2MRelations.toArray(new M2MRelationDescriptor[vM2MRelations.size()]);
        return m2mRelations;
    }

    /**
     * The objects must be registered before initDataSourceType, because that step scans them for
     * native queries through getAllPersistentObjects. Relationships and shared fields are
     * processed last.
     */
    private void init()
        throws DeploymentException
    {
        initCmpBeansTable();
        ejbNameToPersistentObject = new Hashtable();
        abstractNameToPersistentObject = new Hashtable();
        int idCounter = 0;
        // IDs are sequential in sorted name order; beans "Order" and "Item" get Item = 0 and Order
        // = 1.
        for(Iterator valuesCmpBeansTable = getSortedCmpBeans().iterator(); valuesCmpBeansTable.hasNext();)
        {
            CMPEntityBean entityBean = (CMPEntityBean)valuesCmpBeansTable.next();
            String ejbName = entityBean.getBeanName();
            // Without a jar descriptor no container identity is passed on.
            ContainerIdentity cid = jarDescr == null ? null : jarDescr.getDeploymentDescriptor(ejbName).getContainerIdentity();
            PersistentObjectImpl persistentObj = new PersistentObjectImpl(entityBean, loader, warnings, cid, this);
            persistentObj.setID(idCounter++);
            ejbNameToPersistentObject.put(ejbName, persistentObj);
            // A bean with no abstract schema name is indexed under its bean name instead.
            String abstractBeanName = entityBean.getAbstractSchemaName()==null?entityBean.getBeanName():entityBean.getAbstractSchemaName();
            abstractNameToPersistentObject.put(abstractBeanName, persistentObj);
        }
        initDataSourceType();
        // With no locking mode, the default ADMINISTRATIVE_LOCKING stays; any mode other than
        // Administrative or Table becomes LOCAL_LOCKING.
        if(module.getLockingMode() != null)
        {
            LockingMode lockingTypeEnum = module.getLockingMode();
            if(lockingTypeEnum.equals(LockingMode.Administrative))
                lockingType = 0;
            else
            if(lockingTypeEnum.equals(LockingMode.Table))
                lockingType = 1;
            else
                lockingType = 2;
        }
        processRelationships();
        processSharedFields();
    }

    private void processRelationships()
        throws DeploymentException
    {
        // Each object numbers its new relations from the running count; if the first object
        // returns two relations, the next one starts at 2.
        Collection<PersistentObjectImpl> persistentObjects = ejbNameToPersistentObject.values();
        for(PersistentObjectImpl po : persistentObjects) {
            Collection<M2MRelationDescriptor> relations = po.processRelations(countOfM2M);
            countOfM2M += relations.size();
            vM2MRelations.addAll(relations);
        }
        
    }

    public String getDSName() {
        return dsName;
    }

    /**
     * An unset data source name, or the default placeholder, falls back to the default name and a
     * runtime lookup. Otherwise an explicit target SQL name sets the vendor ID, and "OpenSQL" also
     * sets type 1. A native query forces type 0. A runtime lookup runs when no target SQL name is
     * given, and also when there is no native query and the jar descriptor exists with an EJB
     * version that is not the "2.1" string.
     */
    private void initDataSourceType()
        throws DeploymentException
    {
        dsName = module.getDataSourceName();
        if(dsName != null && !dsName.equals("${com.sap.datasource.default}"))
        {
            boolean hasNativeQuery = hasNativeQueryInTheSchema();
            String targetSQL = null;
            if(module.getTargetSQL() != null) {
                targetSQL = module.getTargetSQL().name();
                if(ejbLocation != null)
                    ejbLocation.pathT("The target SQL specified in the persistent.xml in " + jarDescr.getJarName() + " is " + targetSQL);
                // Giving both a target SQL and a database vendor in the module is rejected.
                if(module.getDataBaseVendor() != null)
                    throw new EJBDeploymentException("ejb_7014");
            }
            if(targetSQL != null)
            {
                targetSQLVendor = NativeSQLAccess.getVendorID(targetSQL);
                if(targetSQL.equals("OpenSQL"))
                    targetSQLType = 1;
            }
            if(hasNativeQuery)
            {
                // Native queries cannot be combined with an OpenSQL target, so that pairing fails
                // deployment.
                if(targetSQLType == 1)
                    throw new EJBDeploymentException("ejb_7014");
                targetSQLType = 0;
                if(ejbLocation != null)
                    ejbLocation.pathT((new StringBuilder()).append("The target SQL for CMP entity beans in ").append(jarDescr.getJarName()).append(" is ").append(0).append(" as a native query string").append(", that is criteria element is specified in the persistent.xml").toString());
            } else
            if(jarDescr != null && jarDescr.getEjbVersion() != "2.1")
                determineDataSourceTypeAtRuntime();
            if(targetSQL == null)
                determineDataSourceTypeAtRuntime();
        } else
        {
            dsName = "SAP/BC_EJB";
            determineDataSourceTypeAtRuntime();
        }
    }

    /**
     * Looks up JNDI_DS_PREFIX + dsName through the engine's JNDI factory; for the default this is
     * "/jdbc/SAP/BC_EJB". A NamingException is only traced and keeps the earlier type and vendor.
     * A SQLException resets them to type 2 and vendor -1.
     */
    private void determineDataSourceTypeAtRuntime()
    {
        try
        {
            Properties p = new Properties();
            p.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
            p.put("domain", "true");
            Context naming = new InitialContext(p);
            DataSource ds = (DataSource)naming.lookup((new StringBuilder()).append(JNDI_DS_PREFIX).append(dsName).toString());
            targetSQLType = DatabaseUtils.determineDataSourceType(ds);
            targetSQLVendor = DatabaseUtils.determineDataBaseVendor(ds);
        }
        catch(NamingException ex)
        {
            EJBResourceAccessor.location.traceThrowableT(300, "DataSource is not available", ex);
        }
        catch (SQLException sql) {
            EJBResourceAccessor.location.traceThrowableT(300, "Database connection cannot be obtained", sql);
            targetSQLType = 2;
            targetSQLVendor = -1;
        }
        if(ejbLocation != null)
            ejbLocation.pathT("The target SQL type for CMP entity beans in " + jarDescr.getJarName() + " is " + DatabaseUtils.getReadableDatasourceType(targetSQLType) + " and the vendor is" + targetSQLVendor + ". This is determined according to the datasource " + dsName + " which is either the default data source or is specified in the persistent.xml");
    }

    /**
     * Stops at the first query method with a native query string; objects with no query methods
     * are skipped.
     */
    private boolean hasNativeQueryInTheSchema()
    {
        PersistentObject persistentObjects[] = getAllPersistentObjects();
        for(int i = 0; i < persistentObjects.length; i++)
        {
            QueryMethodImpl queries[] = ((PersistentObjectImpl)persistentObjects[i]).getQueryMethods();
            if(queries == null)
                continue;
            for(int j = 0; j < queries.length; j++)
                if(queries[j].getNativeQuery() != null)
                    return true;

        }

        return false;
    }

    /**
     * Keyed by bean name, so a second bean with the same name would replace the first.
     */
    private void initCmpBeansTable() throws DeploymentException{
        cmpBeans = new Hashtable<String, CMPEntityBean>();
        Set entityBeans = module.getCMPEntityBeans();
        Iterator i = entityBeans.iterator();
        while(i.hasNext())
        {
            CMPEntityBean entityBean = (CMPEntityBean)i.next();
            cmpBeans.put(entityBean.getBeanName(), entityBean);
        }
    }

    /**
     * Gathers, per persistent object, every field and relationship side under the column names it
     * uses. Each group of two or more then becomes mutually linked: if fields a and b both use
     * column X, a gets b as shared and b gets a. A group of one adds nothing. The labelled loop
     * moves to the next object once the column groups are used up.
     */
    private void processSharedFields()
    {
        PersistentObject po[] = getAllPersistentObjects();
label0:
        for(int i = 0; i < po.length; i++)
        {
            // A new table for each object, so sharing is found only within one bean's own fields.
            Hashtable temp = new Hashtable();
            SinglePersistentField pkFields[] = po[i].getSinglePKFields();
            processSingleSharedField(temp, pkFields);
            SinglePersistentField nonPKFields[] = po[i].getSingleNonPKFields();
            processSingleSharedField(temp, nonPKFields);
            MultiplePersistentField multipleFields[] = po[i].getMultipleFields();
            processMultipleSharedField(temp, multipleFields);
            SideOfRelationship sideOfRel[] = po[i].getRelationships();
            processSharedSideOfRel(temp, sideOfRel);
            Iterator hashSets = temp.values().iterator();
            do
            {
                if(!hashSets.hasNext())
                    continue label0;
                HashSet s = (HashSet)hashSets.next();
                PersistentField sharedFields[] = (PersistentField[])s.toArray(new PersistentField[s.size()]);
                for(int j = 0; j < sharedFields.length; j++)
                {
                    PersistentField currentField = sharedFields[j];
                    // Skipping k == j keeps a field from being listed as shared with itself.
                    for(int k = 0; k < sharedFields.length; k++)
                        if(k != j)
                            if(sharedFields[k] instanceof CMPPersistentFieldImpl)
                                ((CMPPersistentFieldImpl)sharedFields[k]).addSharedFiled(currentField);
                            else
                                ((SideOfRelationshipImpl)sharedFields[k]).addSharedFiled(currentField);

                }

            } while(true);
        }

    }

    /**
     * A relationship side is entered under each of its columns, so a multi-column side can join
     * several groups.
     */
    private void processSharedSideOfRel(Hashtable h, SideOfRelationship fields[])
    {
        for(int j = 0; j < fields.length; j++)
        {
            String columns[] = fields[j].getColumnNames();
            for(int k = 0; k < columns.length; k++)
                addPersistentField(h, columns[k], fields[j]);

        }

    }

    private void processSingleSharedField(Hashtable h, SinglePersistentField fields[])
    {
        for(int j = 0; j < fields.length; j++)
        {
            String columnName = fields[j].getColumnName();
            addPersistentField(h, columnName, fields[j]);
        }

    }

    /**
     * The whole multiple field, not the subfield, is entered under each subfield's column.
     */
    private void processMultipleSharedField(Hashtable h, MultiplePersistentField fields[])
    {
        for(int j = 0; j < fields.length; j++)
        {
            SinglePersistentField subFields[] = fields[j].getSubFields();
            for(int k = 0; k < subFields.length; k++)
                addPersistentField(h, subFields[k].getColumnName(), fields[j]);

        }

    }

    /**
     * The set ignores a field added twice under the same column, so it appears once per group.
     */
    private void addPersistentField(Hashtable h, String columnName, PersistentField pfield)
    {
        HashSet setOfPersistentFields = (HashSet)h.get(columnName);
        if(setOfPersistentFields == null)
        {
            setOfPersistentFields = new HashSet();
            h.put(columnName, setOfPersistentFields);
        }
        setOfPersistentFields.add(pfield);
    }

    public PersistenceManager getPersistenceManager()
    {
        return pm;
    }

    public void setPersistenceManager(PersistenceManager pm)
    {
        this.pm = pm;
    }

    /**
     * The call fills the cached array before it is read directly; true if any object has a
     * for-update query.
     */
    public boolean useSelectForUpdate()
    {
        getAllPersistentObjects();
        for(int i = 0; i < persistentObjects.length; i++)
            if(persistentObjects[i].haveForUpdate())
                return true;

        return false;
    }

    /**
     * Gives JNDI_DS_PREFIX its value when the class is loaded.
     */
    static
    {
        JNDI_DS_PREFIX = "/jdbc/";
    }
}
