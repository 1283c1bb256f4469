/*
 * Provides persistence services for the CMP entity beans of one abstract schema. Either
 * constructor picks the lock system, then loads each bean's persistent class, runs its static
 * initPersistent hook with this manager, and keeps one static instance per type; all are indexed
 * by persistent type id. Before any connection is requested, the matching initDataSource overload
 * must run to obtain the transactional and non-transactional data sources. getTransactionContext
 * maps the current JTA transaction, or the current thread when none is active, to a
 * TransactionContext that holds the per-type and per-relation caches. The finder helpers share
 * that map, so a finder in a transaction uses the context's connection. After
 * applicationIsStopped, getConfigurationHandler refuses.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.entity.SynchronizationList;
import com.sap.engine.services.ejb.entity.pm.lock.DbLockSystemImpl;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.entity.pm.lock.TableLockingSystem;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Location;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class PersistenceManager 
                        implements EntityExceptionConstants
{
    private static final Location LOCATION = Location.getLocation(PersistenceManager.class);

    /**
     * JNDI prefix of the transactional data source; initDataSource(boolean) appends the
     * application name, a slash and the data source name.
     */
    public static final String TX_DS_NAME_PREFIX = "ejbContainer/cmp/tx/";

    /**
     * JNDI prefix of the non-transactional data source that backs getLocalConnection.
     */
    public static final String NO_TX_DS_NAME_PREFIX = "ejbContainer/cmp/notx/";

    public static final int TRANSACTION_REPEATABLE_READ = 1;
    public static final int TRANSACTION_READ_COMMITTED  = 4;

    /**
     * Transactional data source behind getConnection; it stays null until an initDataSource
     * overload succeeds.
     */
    private DataSource ds;
    /**
     * Non-transactional data source behind getLocalConnection; it is set together with ds.
     */
    private DataSource localds;
    private boolean optimistic;

    private ThreadSystem threadSystem   = null;
    private TransactionManager transactionManager = null;

    private DataBaseProperties dbProperties;
    
    /**
     * One-way flag set by applicationIsStopped; once true, getConfigurationHandler throws even if
     * a handler is already cached.
     */
    private boolean applicationIsStopped = false;
    
    /**
     * Chosen by initLocking from the schema's locking type and returned by getLockSystem.
     */
    private LockSystem lockSystem;
 
    /**
     * A new DbLockSystemImpl is created whatever the locking type is.
     */
    private LockSystem dbLockSystem;

    /**
     * True only for locking type 2; useDistributedLocking returns its negation.
     */
    private boolean localLocking = false;
    
    private AbstractSchemaID schemaId;
    
    /**
     * Created on the first getConfigurationHandler call and reused afterwards.
     */
    private ConfigurationHandler handler = null;
    
    private String appName = null;
    
    /**
     * Position in this array serves as the persistent type id in getCMPDescriptor,
     * persistentClasses and staticPersistentInstances.
     */
    private CMPEntityDescriptor[] components;
    /**
     * Indexed by relation id in getRelDescriptor; only the AbstractSchema constructor assigns it.
     */
    private RelationDescriptor[] relations;
    
    /**
     * Parallel to components: element i is the loaded class of type i.
     */
    private Class[] persistentClasses;
    /**
     * Parallel to components; each element is built with the boolean constructor and used by
     * PersistentCache.supplyPersistent to extract primary keys.
     */
    private Persistent[] staticPersistentInstances;
    
    /**
     * Contexts for calls made with no active transaction, keyed by the calling Thread.
     */
    private Hashtable txContexts = new Hashtable();
    /**
     * Contexts keyed by Transaction; entries leave through removeTransactionContext.
     */
    private Hashtable transactionalTxContexts = new Hashtable(); 
    
    private Environment env;
    
    public ClassLoader cLoader;

    private com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor jarDescr = null;
    private String dsName;
    private com.sap.engine.services.ejb.deploy.descriptors.M2MRelationDescriptor m2mRelations[];
    /**
     * Compared with the actual data source by initDataSource(SchemaModelImpl).
     */
    private int expectedSQLVendor;
    private int expectedSQLType;
    /**
     * Name of the class loader through which the connector's object factory class is loaded.
     */
    private static final String SERVICE_CONNECTOR_LOADER = "service:connector";
    private static final String RESOURCE_OBJECT_FACTORY = "com.sap.engine.services.connector.ResourceObjectFactory";

    /**
     * The persistence manager of a jar's CMP beans deployed by the EJB 3 container's CMP adapter:
     * the beans and their data source come from the jar's OR mapping model.
     */
    public PersistenceManager(Environment environment, com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor _jarDescr, ClassLoader cLoader,
            String applicationName, com.sap.engine.services.ejb.deploy.descriptors.M2MRelationDescriptor[] _m2mRelations,
            int sql_vendor, int sql_type) throws EJBException {
      env = environment;
      this.appName = applicationName;
      this.jarDescr = _jarDescr;
      // The schema id pairs the application name with the jar's index; getAbstractSchemaIndex
      // returns that index.
      schemaId = new AbstractSchemaID(appName, jarDescr.getJarIndex());
      applicationIsStopped = false;
      // env must already be assigned, because initLocking reads its lock systems from env.
      initLocking(jarDescr.getSchemaModel().getLockingType());
      java.util.Collection cmpDescriptors = jarDescr.getCMPEntityDescriptors();
      // The collection's order fixes each bean's type id, since every per-type array is indexed in
      // that same order.
      components = (CMPEntityDescriptor[]) cmpDescriptors.toArray(new CMPEntityDescriptor[cmpDescriptors.size()]);
      dsName = jarDescr.getSchemaModel().getDSName();
      m2mRelations = _m2mRelations;
      this.cLoader = cLoader;
      // This call needs components and jarDescr, so it must follow them. It hands this manager to
      // each initPersistent before threadSystem and transactionManager are set.
      initStaticPersistentInstances(cLoader);
      threadSystem = env.getThreadSystem();
      transactionManager = env.getTransactionManager();
      expectedSQLVendor = sql_vendor;
      expectedSQLType = sql_type;
    }

    /**
     * The persistent class of a bean: named by the OR mapping model for the CMP adapter's jars,
     * else by the bean's descriptor.
     */
    private String getPersistentClassName(int i) {
      // Without a jar descriptor, as after the AbstractSchema constructor, the bean's own
      // descriptor names the class.
      if (jarDescr == null) {
        return components[i].getPersistentClassName();
      }
      return ((com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl) jarDescr.getSchemaModel()
          .getPersistentObjectByEjbName(components[i].getEjbName())).getPersistentClassName();
    }
    
    /**
     * Builds the manager from a deployed abstract schema, which supplies the DB properties and the
     * many-to-many relations; initDataSource(boolean) depends on those DB properties.
     */
    public PersistenceManager(Environment environment, AbstractSchema asd, ClassLoader cLoader, String applicationName) throws EJBException
  {
    env = environment;
    appName = applicationName;
    schemaId = new AbstractSchemaID(appName, asd.getIndex());

    applicationIsStopped = false;
    
    // As in the other constructor, env is set first because initLocking reads from it.
    initLocking(asd.getLockingType());

    dbProperties = asd.getDBProperties();

    components = asd.getDescriptors();

    relations = asd.getM2MRelationDescriptors();
    
    this.cLoader = cLoader;
    
    initStaticPersistentInstances(cLoader);

    // lock strategy 0 is optimistic
    optimistic = (asd.getLockStrategy() == 0) ? true : false;

    threadSystem = env.getThreadSystem();

    transactionManager = env.getTransactionManager();
    
  }

    /**
     * For each type i, loads the class, invokes its static initPersistent(PersistenceManager) with
     * this manager, then builds the static instance through the public (boolean) constructor with
     * true. The first failure aborts the loop with a BaseEJBException, leaving the later slots
     * null.
     */
    private void initStaticPersistentInstances(ClassLoader cLoader) {
        staticPersistentInstances = new Persistent[components.length];
        persistentClasses = new Class[components.length];
        for(int i = 0; i < staticPersistentInstances.length; i++) {
            try {
                persistentClasses[i] = cLoader.loadClass(getPersistentClassName(i));
            }
            catch(ClassNotFoundException cnfe) {
                throw new BaseEJBException("ejb_0998", 
                                           new Object[] {getPersistentClassName(i)},
                                           cnfe);
            }
            try {
                Method initPersistent = persistentClasses[i].getMethod("initPersistent", 
                                                                       new Class[] {getClass()});
                // The target is null because initPersistent is static.
                initPersistent.invoke(null, new Object[] {this});
            }
            catch(Exception e) {
                Throwable t = e;
                // Reflection wraps the hook's own exception; the cause is unwrapped so the real
                // failure is reported, falling back to the wrapper if the cause is null.
                if(e instanceof InvocationTargetException) {
                    //get exception actually thrown by initPersistent()
                    t = ((InvocationTargetException) e).getTargetException();
                    if(t == null) {
                        t = e;
                    }
                }
                throw new BaseEJBException("ejb_0997", 
                                           new Object[] {"initPersistent()"}, 
                                           t);
            }
            try {
                Class[] booleanArg = { boolean.class };
                Object[] booleanPar =  { Boolean.TRUE };
                Constructor constr = persistentClasses[i].getConstructor(booleanArg);
                staticPersistentInstances[i] = (Persistent) constr.newInstance(booleanPar);
            } catch(InstantiationException ie) {
                throw new BaseEJBException("ejb_0072", new Object[] {persistentClasses[i].getName()}, ie);
            } catch(IllegalAccessException ia) {
                throw new BaseEJBException("ejb_0073", new Object[] {persistentClasses[i].getName()}, ia);
            } catch(Exception e) {
                throw new BaseEJBException("ejb_0074", new Object[] {persistentClasses[i].getName()}, e);
            }
        }
    }
    
    public Class getPersistentClass(int ptypeId) {
        return persistentClasses[ptypeId];
    }
    
    public Persistent getStaticInstance(int ptypeId) {
        return staticPersistentInstances[ptypeId];
    }
    
    //gets called from constructor
    private void initLocking(int lockType) {
        // Type 0 uses the environment's lock system, type 1 wraps the environment's table locking,
        // and type 2 uses the local lock system; any other value fails construction.
        switch(lockType) {
            case 0:
                lockSystem = env.getLockSystem();
                break;
            case 1:
                lockSystem = new TableLockingSystem(env.getTableLocking());
                break;
            case 2:
                lockSystem = env.getLocalLockingSystem();
                localLocking = true;
                break;
            default:
                throw new BaseIllegalArgumentException("ejb_2186"); 
        }
        dbLockSystem = new DbLockSystemImpl();
    }

  boolean useDistributedLocking() {
    return !localLocking;
  }

    /**
     * Looks up both data sources from a domain-scoped JNDI context. For example, application
     * "shop" with data source "DS1" gives "ejbContainer/cmp/tx/shop/DS1" and
     * "ejbContainer/cmp/notx/shop/DS1". With select-for-update, it also opens one transactional
     * connection to check its class.
     */
    public void initDataSource(boolean useSelectForUpdate) throws EJBDeploymentException {
        final String method = "initDataSource(boolean useSelectForUpdate)";
        // This local shadows the field, and it stays null in the error message if the lookup fails
        // before the name is read.
        String dsName = null;
        try {
            Properties p = new Properties();
            p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
            p.put("domain", "true");
            Context naming = new InitialContext(p);
            dsName = dbProperties.getDataSourceName();
            ds = (DataSource) naming.lookup(TX_DS_NAME_PREFIX + appName + "/" + dsName);
            localds = (DataSource) naming.lookup(NO_TX_DS_NAME_PREFIX + appName + "/" + dsName);
            if(useSelectForUpdate) {
                Connection conn = null;
                try {
                    conn = getConnection();
                    // Select-for-update is refused when the pool hands out this connection handle
                    // class.
                    if(conn.getClass().getName().equals("com.sap.engine.services.dbpool.cci.CommonConnectionHandle")) {
                        throw new EJBDeploymentException("ejb_2013", 
                                                         new Object[] {dsName});
                    }
                }
                catch(SQLException sql) {
                    throw new EJBDeploymentException("ejb_2014", 
                                                     new Object[] {dsName},
                                                     sql);
                }
                finally {
                    // A close failure is only traced, so it never replaces an exception already
                    // thrown from the try block.
                    try {
                        if(conn != null) {
                            conn.close();
                        }
                    }
                    catch(SQLException sql) {
                        String message = "ejb_2015";
                        try {
                            message = new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), 
                                                                   message,
                                                                   new Object[] {"Connection.close()"}).format();
                        }
                        catch(LocalizationException le) {
                            //ignore, the message key is traced instead
                        }
                        // Traced at severity 500 with either the localized text or, if formatting
                        // failed, the raw message key.
                        LOCATION.traceThrowableT(500, method, message, sql);
                    }
                }
            }
        }
        catch(NamingException ne) {
            // Any naming failure, for either data source, becomes a deployment error carrying the
            // data source name.
            throw new EJBDeploymentException("ejb_0994", 
                                             new Object[] {dsName},
                                             ne);
        }
    }
    
  /**
   * The data sources of the CMP adapter's jar, made by the connector service's object factory;
   * a data source whose SQL type or vendor differs from the deployed one is refused.
   */
  public void initDataSource(com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl schema) throws EJBDeploymentException {
    try {
      com.sap.engine.services.ejb3.facades.internal.FRMWFacade frmw = com.sap.engine.services.ejb3.svc.ServiceFrame.getService()
          .getProvidedInterface(com.sap.engine.services.ejb3.facades.internal.Facades.class).getFRMWFacade();
      // The factory class is loaded and initialized through the connector service's loader rather
      // than this class's loader.
      ClassLoader factoryLoader = frmw.getClassLoader(SERVICE_CONNECTOR_LOADER);
      javax.naming.spi.ObjectFactory objectFactory = null;
      try {
        Class factoryClass = Class.forName(RESOURCE_OBJECT_FACTORY, true, factoryLoader);
        objectFactory = (javax.naming.spi.ObjectFactory) factoryClass.newInstance();
      } catch (ClassNotFoundException cnfe) {
        throw new EJBDeploymentException("Cannot load object factory class " + RESOURCE_OBJECT_FACTORY + " using loader " + factoryLoader, cnfe);
      } catch (InstantiationException ie) {
        throw new EJBDeploymentException("Cannot create instance of " + RESOURCE_OBJECT_FACTORY, ie);
      } catch (IllegalAccessException iae) {
        throw new EJBDeploymentException("Cannot create instance of " + RESOURCE_OBJECT_FACTORY, iae);
      }
      // The two references are identical except for tx-support: index 0 ("true") becomes ds, and
      // index 1 ("false") becomes localds.
      javax.naming.Reference[] refs = new javax.naming.Reference[2];
      for (int i = 0; i < refs.length; i++) {
        refs[i] = new javax.naming.Reference("", RESOURCE_OBJECT_FACTORY, "service:connector");
        refs[i].add(new javax.naming.StringRefAddr("res-type", "javax.sql.DataSource"));
        refs[i].add(new javax.naming.StringRefAddr("res-auth", "Application"));
        refs[i].add(new javax.naming.StringRefAddr("sharing-scope", "Shareable"));
        refs[i].add(new javax.naming.StringRefAddr("res-name", dsName));
        refs[i].add(new javax.naming.StringRefAddr("tx-support", i == 0 ? "true" : "false"));
      }
      ds = (DataSource) objectFactory.getObjectInstance(refs[0], null, null, new Hashtable());
      localds = (DataSource) objectFactory.getObjectInstance(refs[1], null, null, new Hashtable());
    } catch (Exception ne) {
      throw new EJBDeploymentException("ejb_0994", new Object[] { dsName }, ne);
    }
    // Compatibility is checked only on the transactional data source, after both have been
    // created.
    if (!com.sap.engine.services.ejb.util.DatabaseUtils.isDSCompatible(expectedSQLType, expectedSQLVendor, ds)) {
      // The actual type is only for the message, so if it cannot be read the default is reported.
      int realSQLType = 2;
      try {
        realSQLType = com.sap.engine.services.ejb.util.DatabaseUtils.determineDataSourceType(ds);
      } catch (SQLException sql) {
        EJBResourceAccessor.location.traceThrowableT(com.sap.tc.logging.Severity.INFO, "Database connection cannot be obtained", sql);
      }
      throw new EJBDeploymentException("ejb_2013", new Object[] {dsName,
          com.sap.engine.services.ejb.util.DatabaseUtils.getReadableDatasourceType(realSQLType),
          com.sap.engine.services.ejb.util.DatabaseUtils.getReadableDatasourceType(expectedSQLType) });
    }
  }

  public int getIsolationLevel() {
    // The isolation level comes from the environment's execution context, not from the data
    // source.
    return env.getExecutionContext().getIsolationLevel();
  }

  public void startThread(Runnable work) {
    threadSystem.startThread(work, true);
  }
  
  public PersistentCache getPersistentCache(int pTypeId) {
    // This goes through getTransactionContext, so it creates and registers a context if the
    // current transaction or thread has none.
    return getTransactionContext().getPersistentCache(pTypeId);
  }
  
  public CMPEntityDescriptor getCMPDescriptor(int pTypeId) {
    return components[pTypeId];
  }

  public RelationDescriptor getRelDescriptor(int relId) {
    return relations[relId];
  }

  public int getAbstractSchemaIndex() {
    return schemaId.getIndex();
  }
  
  public PersistentCacheM2M getRelationCache(int relId) {
    return getTransactionContext().getRelationCache(relId);
  }

  protected Connection getConnection() throws SQLException {
    // Connections from ds take part in the current transaction; callers must close them.
    return ds.getConnection();
  }
  
  public Connection getLocalConnection() throws SQLException {
    return localds.getConnection();
  }

  public LockSystem getLockSystem() {
    return lockSystem;
  }
  
  public LockSystem getDbLockSystem() {
    return dbLockSystem;
  }
  
  //gets called from this
  private Transaction getTransaction() {
    // SystemException is turned into the unchecked BaseEJBException, so callers need no checked
    // handling.
    try {
      return transactionManager.getTransaction();
    }
    catch(SystemException s) {
      throw new BaseEJBException("ejb_0076", s);
    }
  }
  
  public TransactionContext getTransactionContext() {
    // With no transaction, the context is keyed by thread and reused across that thread's calls.
    // Otherwise it is keyed by transaction, and the first call per transaction also registers the
    // context as a PM listener on that transaction's synchronization list.
    Transaction transaction = getTransaction();
    if(transaction == null) {
      final boolean isTx = false;
      Thread currentThread = Thread.currentThread();
      TransactionContext txCtx = (TransactionContext) txContexts.get(currentThread);
      if(txCtx == null) {
        // Only the current thread creates its own entry, because the key is the calling thread.
        txCtx = new TransactionContext(currentThread, this, isTx, components.length, relations.length);
        txContexts.put(currentThread, txCtx);
      }
      return txCtx;
    }
    else {
      final boolean isTx = true;
      TransactionContext txCtx = (TransactionContext) transactionalTxContexts.get(transaction);
      if(txCtx == null) {
        txCtx = new TransactionContext(transaction, this, isTx, components.length, relations.length);    
        transactionalTxContexts.put(transaction, txCtx);
        // Get the transaction list and register the TransactionContext implementation as a
        // PM Transaction Listener.
        SynchronizationList list = env.getSynchronizationList(transaction);
        // Registration happens only when the context is created, so each context is added to the
        // list once.
        list.addPMListener(txCtx);
      }
      return txCtx;
    }
  }
  
  public void removeTransactionContext(Object transaction) {
      // An unknown key is ignored by Hashtable.remove.
      transactionalTxContexts.remove(transaction);
  }
  
  /**
   * With no transaction, this returns a fresh transactional connection that
   * releaseConnectionForFindMethod closes. Inside a transaction, it notifies the synchronization
   * list, creates and registers the context if needed, takes the context's connection and then
   * flushes the context's pending state before the finder's query runs.
   */
  public Connection getConnectionForFindMethod() throws SQLException {
    final String methodSign = "getConnectionForFindMethod()";
    LOCATION.entering(methodSign);
    Connection result = null;
    try {
      Transaction transaction = getTransaction();
      if(transaction == null) {
        result = getConnection();
      }
      else {
        SynchronizationList list = env.getSynchronizationList(transaction);
        // This runs before the context lookup, so the list is notified even when the context
        // already exists.
        list.beforeFindMethod();
        TransactionContext txCtx = (TransactionContext) transactionalTxContexts.get(transaction);
        if(txCtx == null) {
          final boolean isTx = true;
          txCtx = new TransactionContext(transaction, this, isTx, components.length, relations.length);
          transactionalTxContexts.put(transaction, txCtx);
          // Get the transaction list and register the TransactionContext implementation as a
          // PM Transaction Listener.
          list.addPMListener(txCtx);
        }
        result = txCtx.getConnection();
        txCtx.flushAllBeforeFindMethod();  
      }
    }
    finally {
      LOCATION.exiting(result);
    }
    return result;
  }
  
  public void releaseConnectionForFindMethod(Connection con, int status)
                                                                  throws SQLException {
    final String methodSign = "releaseConnectionForFindMethod(Connection con, int status)";
    if(LOCATION.bePath()) {
      LOCATION.entering(methodSign, new Object[] {con, new Integer(status)});
    }
    try {
      Transaction transaction = getTransaction();
      if(transaction == null) {
        // A null connection is accepted, for instance when getting the connection failed.
        if(con != null) {
          con.close();
        }
      }
      else {
        TransactionContext txCtx = (TransactionContext) transactionalTxContexts.get(transaction);
        txCtx.releaseConnection(status);
      }
    }
    finally {
      LOCATION.exiting();
    }
  }

  public void applicationIsStopped() {
    applicationIsStopped = true;
  }

  public ConfigurationHandler getConfigurationHandler() throws ConfigurationException {
    // Checked before the cached handler, so a stop also blocks reuse of an existing handler.
    if(applicationIsStopped) {
      throw new BaseEJBException("ejb_0075", new Object[] {appName});
    }
    if(handler == null) {
      handler = env.getConfigurationFactory().getConfigurationHandler();
    }
    return handler;
  }

  public String getApplicationName() {
    return appName;
  }
 
  public void logInfo(Throwable t) {
    // Traced at severity 300, lower than logError's 500.
    LOCATION.traceThrowableT(300, null, t);
  }
  
  public void logError(Throwable t) {
    LOCATION.traceThrowableT(500, null, t);
  }
  
}
