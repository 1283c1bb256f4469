/*
 * Manages persistence for the CMP entity beans of one EJB jar. The constructor chooses a lock
 * system from the schema's locking type. For each bean it loads the persistent class, calls its
 * static initPersistent with this manager and builds a prototype instance; for beans with
 * read-only data it also opens an external cache. All these per-bean arrays share the position of
 * the descriptor in components, which is the persistent type id the getters take. initDataSource
 * must run before any connection is requested: it builds a transactional and a non-transactional
 * data source and checks the first against the expected SQL vendor and type. Per-transaction state
 * lives in TransactionContext objects, bound to the JTA transaction under schemaId or, when no
 * transaction is active, to the current thread.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.cacheimpl.EJBCacheControlImpl;
import com.sap.engine.services.ejb.cacheimpl.EJBCacheFactoryImpl;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.M2MRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl;
import com.sap.engine.services.ejb.entity.pm.lock.DbLockSystemImpl;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.entity.pm.lock.TableLockingSystem;
import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.util.DatabaseUtils;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.sql.DataSource;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class PersistenceManager implements EntityExceptionConstants {

  private final static Location LOCATION = Location.getLocation(PersistenceManager.class);

  public static final String TX_DS_NAME_PREFIX = "ejbContainer/cmp/tx/";

  public static final String NO_TX_DS_NAME_PREFIX = "ejbContainer/cmp/notx/";

  public static final int TRANSACTION_REPEATABLE_READ = 1;

  public static final int TRANSACTION_READ_COMMITTED = 4;
  
  /**
   * Data source built with tx-support true by initDataSource; getConnection and the vendor check
   * both use it, so it is null until initDataSource succeeds.
   */
  private DataSource ds;

  /**
   * Data source built by initDataSource from the same resource name as ds but with tx-support
   * false.
   */
  private DataSource localds;

  private boolean optimistic;

  private ThreadSystem threadSystem = null;

  private TransactionManager transactionManager = null;

  private Environment env;

  /**
   * Set by applicationIsStopped(); once true, getConfigurationHandler throws even if a handler was
   * already created.
   */
  private boolean applicationIsStopped = false;

  /**
   * Chosen by initLocking: the environment's lock system for type 0, table locking for type 1, the
   * local locking system for type 2.
   */
  private LockSystem lockSystem;
  
  // Used for locking in the database
  private LockSystem dbLockSystem;
  
  /**
   * True only for locking type 2; useDistributedLocking returns its negation.
   */
  private boolean localLocking = false;

  /**
   * Built from the application name and jar index, and used as the key under which a transaction
   * holds this manager's TransactionContext, so every bean of this jar in one transaction shares
   * one context.
   */
  private AbstractSchemaID schemaId;

  /**
   * Created lazily on the first getConfigurationHandler call and reused afterwards.
   */
  private ConfigurationHandler handler = null;

  private String appName = null;

  private EJBJarDescriptor jarDescr = null;

  /**
   * CMP entity descriptors in the order the jar descriptor returns them; a bean's position here is
   * its persistent type id for every per-type array below.
   */
  private EntityDescriptor components[];

  private String dsName;

  /**
   * Indexed by relation id; its length sizes the relation caches of each new TransactionContext.
   */
  private M2MRelationDescriptor m2mRelations[];

  // contains Class objects for persistent objects
  private Class persistentClasses[];

  /**
   * One prototype per type, made through the class's boolean constructor with true;
   * PersistentCache uses it to extract primary keys from result sets.
   */
  private Persistent staticPersistentInstances[];

  /**
   * External cache per type, left null for beans whose persistent object has no read-only data.
   */
  private EJBCacheControlImpl caches[];

  /**
   * Thread-keyed contexts for work outside a transaction; Hashtable's synchronized methods let
   * concurrent threads add their own entries safely.
   */
  private Hashtable txContexts = new Hashtable();

  public ClassLoader cLoader;

  /**
   * Expected vendor and type from the constructor, compared with the real data source in
   * initDataSource.
   */
  private int expectedSQLVendor;

  private int expectedSQLType;

  private static final String SERVICE_CONNECTOR_LOADER = "service:connector";

  /**
   * Class of the connector's JNDI object factory, loaded through the loader named by
   * SERVICE_CONNECTOR_LOADER.
   */
  private static final String RESOURCE_OBJECT_FACTORY = "com.sap.engine.services.connector.ResourceObjectFactory";

  /**
   * Creates the persistence manager for the CMP entity beans of an EJB jar.
   */
  public PersistenceManager(Environment environment, EJBJarDescriptor _jarDescr, ClassLoader cLoader,
          String applicationName, M2MRelationDescriptor[] _m2mRelations, 
          int sql_vendor, int sql_type) throws EJBException {

    env = environment;

    this.appName = applicationName;

    this.jarDescr = _jarDescr;
    // Needs appName and jarDescr, so it must follow the two assignments above.
    schemaId = new AbstractSchemaID(appName, jarDescr.getJarIndex());
    applicationIsStopped = false;

    // Must come after env is set, because types 0 and 2 read their lock system from the
    // environment; an unknown type aborts construction here.
    initLocking(jarDescr.getSchemaModel().getLockingType());

    Collection cmpDescriptors = jarDescr.getCMPEntityDescriptors();

    components = (EntityDescriptor[]) cmpDescriptors
            .toArray(new EntityDescriptor[cmpDescriptors.size()]);

    dsName = jarDescr.getSchemaModel().getDSName();

    m2mRelations = _m2mRelations;

    this.cLoader = cLoader;

    // Relies on components for the array sizes. initPersistent receives this manager while
    // threadSystem, transactionManager and the expected SQL values are still unassigned.
    initStaticPersistentInstances(cLoader);

    initEJBCaches(cLoader);

    threadSystem = env.getThreadSystem();
    transactionManager = env.getTransactionManager();

    expectedSQLVendor = sql_vendor;
    expectedSQLType = sql_type;

  }

  /**
   * Creates an external cache per bean with read-only data and leaves other slots null. The region
   * id joins the schema id text and the persistent object's use index with an underscore, e.g. "S"
   * and 3 give "S_3". The bean's deployment properties configure the cache.
   */
  private void initEJBCaches(ClassLoader loader) {
    caches = new EJBCacheControlImpl[components.length];
    for (int i = 0; i < caches.length; i++) {
      String ejbName = components[i].getEjbName();
      PersistentObjectImpl persistentDescr = (PersistentObjectImpl) jarDescr.getSchemaModel()
              .getPersistentObjectByEjbName(ejbName);
      if (persistentDescr.haveReadOnly()) {
        if (LOCATION.beDebug()) {
          LOCATION.logT(Severity.DEBUG, "initEJBCaches", "init cache for bean {0}",
                  new Object[] { ejbName });
        }
        String regionId = schemaId.toString() + "_" + persistentDescr.getUseIndex();
        ContainerIdentity containerIdentity = persistentDescr.getContainerIdentity();
        Properties props = jarDescr.getDeploymentDescriptor(ejbName).getBeanProperties();
        caches[i] = EJBCacheFactoryImpl.createEJBCache(regionId, containerIdentity, props);
      }
    }
  }

  public String getDataSourceName() {
    return dsName;
  }

  /**
   * Fills persistentClasses and staticPersistentInstances in the same order as components. A
   * failure for any bean ends construction with a BaseEJBException naming that class.
   */
  private void initStaticPersistentInstances(ClassLoader cLoader) {
    staticPersistentInstances = new Persistent[components.length];
    persistentClasses = new Class[components.length];

    for (int i = 0; i < staticPersistentInstances.length; i++) {
      String ejbName = components[i].getEjbName();
      PersistentObjectImpl persistentDescr = (PersistentObjectImpl) jarDescr.getSchemaModel()
              .getPersistentObjectByEjbName(ejbName);

      // Load the persistent object class by its name.
      try {
        persistentClasses[i] = cLoader.loadClass(persistentDescr.getPersistentClassName());
      } catch (ClassNotFoundException cnfe) {
        throw new BaseEJBException("ejb_0998", new Object[] { persistentDescr
                .getPersistentClassName() }, cnfe); //$JL-EXC$
      }

      // initPersistent must be a public static method whose single parameter type is exactly the
      // runtime class of this manager, since getMethod matches on this.getClass().
      try {
        // Look up the static initPersistent method of the class.
        Method initPersistent = persistentClasses[i].getMethod("initPersistent",
                new Class[] { this.getClass() });
        // Invoke the static method with this manager.
        initPersistent.invoke(null, new Object[] { this });
      } catch (Exception e) {
        // Unwraps InvocationTargetException so the error reports what initPersistent itself threw;
        // it falls back to the wrapper if no target is set.
        Throwable t = e;
        if (e instanceof InvocationTargetException) {
          t = ((InvocationTargetException) e).getTargetException();

          if (t == null) {
            t = e;
          }
        }

        throw new BaseEJBException("ejb_0000",
                new Object[] { persistentClasses[i].getName() }, t);
      }

      // Needs a public constructor taking a primitive boolean; getConstructor does not match a
      // Boolean parameter.
      try {
        Class booleanArg[] = { Boolean.TYPE };
        Object booleanPar[] = { Boolean.TRUE };

        Constructor constr = persistentClasses[i].getConstructor(booleanArg);
        staticPersistentInstances[i] = (Persistent) constr.newInstance(booleanPar);
      } catch (InstantiationException ie) {
        throw new BaseEJBException("ejb_0068", new Object[] { persistentClasses[i].getName() }, ie); //$JL-EXC$
      } catch (IllegalAccessException ia) {
        throw new BaseEJBException("ejb_0068", new Object[] { persistentClasses[i].getName() }, ia); //$JL-EXC$
      } catch (Exception e) {
        throw new BaseEJBException("ejb_0068", new Object[] { persistentClasses[i].getName() }, e); //$JL-EXC$
      }
    }

  }

  /**
   * ptypeId must be a valid index into components; a value outside that range throws
   * ArrayIndexOutOfBoundsException here and in the other per-type getters.
   */
  public boolean hasExternalCache(int ptypeId) {
    return caches[ptypeId] != null;
  }

  public EJBCacheControlImpl getExternalCache(int ptypeId) {
    return caches[ptypeId];
  }

  public Class getPersistentClass(int ptypeId) {
    return persistentClasses[ptypeId];
  }

  public Persistent getStaticInstance(int ptypeId) {
    return staticPersistentInstances[ptypeId];
  }

  /**
   * Maps the schema's locking type to a lock system; any value other than 0, 1 or 2 throws.
   */
  private void initLocking(int lockType) {
    switch (lockType) {
    case 0: {
      lockSystem = env.getLockSystem();
      break;
    }
    case 1: {
      lockSystem = new TableLockingSystem(env.getTableLocking());
      break;
    }
    case 2: {
      lockSystem = env.getLocalLockingSystem();
      localLocking = true;
      break;
    }
    default: {
      throw new BaseIllegalArgumentException("ejb_2186"); //$JL-EXC$
    }
    }
    
    // Reached only for a valid type, so every constructed manager has a database lock system
    // besides the chosen one.
    dbLockSystem = new DbLockSystemImpl();
  }

  boolean useDistributedLocking() {
    return !localLocking;
  }

  public void initDataSource(SchemaModelImpl schema) throws EJBDeploymentException {

    try {
      Properties p = new Properties();
      p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      p.put("domain", "true");

      // The factory class is loaded through the connector service's class loader, because this
      // code's own loader need not see it.
      FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();

      ClassLoader factoryLoader = frmw.getClassLoader(SERVICE_CONNECTOR_LOADER);

      ObjectFactory objectFactory = null;
      try {
        Class factoryClass = Class.forName(RESOURCE_OBJECT_FACTORY, true, factoryLoader);
        objectFactory = (ObjectFactory) factoryClass.newInstance();
      } catch (ClassNotFoundException cnfe) {
        throw new EJBDeploymentException("Cannot load object factory class "
                + RESOURCE_OBJECT_FACTORY + " using loader " + factoryLoader,
                cnfe); //$JL-EXC$
      } catch (InstantiationException ie) {
        throw new EJBDeploymentException("Cannot create instance of " + RESOURCE_OBJECT_FACTORY,
                ie); //$JL-EXC$
      } catch (IllegalAccessException iae) {
        throw new EJBDeploymentException("Cannot create instance of " + RESOURCE_OBJECT_FACTORY,
                iae); //$JL-EXC$
      }

      // The two references differ only in tx-support, so both data sources point at the same
      // resource name dsName.
      Reference dsTxRef = new Reference("", "com.sap.engine.services.connector.ResourceObjectFactory",
              "service:connector");
      dsTxRef.add(new StringRefAddr("res-type", "javax.sql.DataSource"));
      dsTxRef.add(new StringRefAddr("res-auth", "Application"));
      dsTxRef.add(new StringRefAddr("sharing-scope", "Shareable"));
      dsTxRef.add(new StringRefAddr("res-name", dsName));
      dsTxRef.add(new StringRefAddr("tx-support", "true"));

      Reference dsNoTxRef = new Reference("", "com.sap.engine.services.connector.ResourceObjectFactory",
              "service:connector");
      dsNoTxRef.add(new StringRefAddr("res-type", "javax.sql.DataSource"));
      dsNoTxRef.add(new StringRefAddr("res-auth", "Application"));
      dsNoTxRef.add(new StringRefAddr("sharing-scope", "Shareable"));
      dsNoTxRef.add(new StringRefAddr("res-name", dsName));
      dsNoTxRef.add(new StringRefAddr("tx-support", "false"));

      // The factory gets no name or context, only the reference and an empty environment.
      ds = (DataSource) objectFactory.getObjectInstance(dsTxRef, null, null, new Hashtable());
      localds = (DataSource) objectFactory.getObjectInstance(dsNoTxRef, null, null, new Hashtable());

    } catch (Exception ne) {
      // Also catches the EJBDeploymentExceptions thrown above for the factory class, so every
      // failure here surfaces as ejb_0994 with the data source name.
      throw new EJBDeploymentException("ejb_0994", new Object[] { dsName }, ne); //$JL-EXC$
    }
    if (!DatabaseUtils.isDSCompatible(
            expectedSQLType, expectedSQLVendor, ds)) {
      // Keeps 2 when the real type cannot be determined; the SQLException is only traced at INFO,
      // and the mismatch error is still thrown.
      int realSQLType = 2;
      try {
        realSQLType = DatabaseUtils.determineDataSourceType(ds);
      } catch (SQLException sql) {
        EJBResourceAccessor.location.traceThrowableT(Severity.INFO, "Database connection cannot be obtained",
                sql);
      }
      throw new EJBDeploymentException(
              "ejb_2013",
              new Object[] {dsName, DatabaseUtils.getReadableDatasourceType(realSQLType),
              DatabaseUtils.getReadableDatasourceType(expectedSQLType) });
    }
  }

  /**
   * Read from the environment's current execution context on each call, not cached.
   */
  public int getIsolationLevel() {
    return env.getExecutionContext().getIsolationLevel();
  }

  /**
   * Goes through getTransactionContext, so it creates and binds a context if the current
   * transaction or thread has none yet.
   */
  public PersistentCache getPersistentCache(int pTypeId) {
    return getTransactionContext().getPersistentCache(pTypeId);
  }

  public CMPEntityDescriptor getCMPDescriptor(int pTypeId) {
    return (CMPEntityDescriptor)components[pTypeId];
  }

  public M2MRelationDescriptor getM2MRelDescriptor(int relId) {
    return m2mRelations[relId];
  }

  public int getAbstractSchemaIndex() {
    return schemaId.getIndex();
  }

  public PersistentCacheM2M getRelationCache(int relId) {
    return getTransactionContext().getRelationCache(relId);
  }

  /**
   * Always uses the transactional data source, so initDataSource must have succeeded first.
   */
  protected Connection getConnection() throws SQLException {
    return ds.getConnection();
  }

  public LockSystem getLockSystem() {
    return lockSystem;
  }
  
  public LockSystem getDbLockSystem() {
    return dbLockSystem;
  }

  /**
   * Returns null when the thread has no transaction; a SystemException becomes an unchecked
   * ejb_0076.
   */
  private Transaction getTransaction() {
    try {
      return transactionManager.getTransaction();
    } catch (SystemException s) {
      throw new BaseEJBException("ejb_0076", s); //$JL-EXC$
    }
  }

  public TransactionContext getTransactionContext() {
    Transaction transaction = getTransaction();

    if (transaction == null) {
      // without a transaction the context is kept per thread and never removed
      Thread currentThread = Thread.currentThread();

      TransactionContext txCtx = (TransactionContext) txContexts.get(currentThread);

      if (txCtx == null) {
        txCtx = new TransactionContext(currentThread, this, false, components.length,
                m2mRelations.length);
        txContexts.put(currentThread, txCtx);
      }
      return txCtx;
    }

    // The transaction manager's transactions must implement TransactionExtension, or this cast
    // fails.
    TransactionExtension tex = (TransactionExtension) transaction;

    TransactionContext txCtx = (TransactionContext) tex.getAssociatedObjectWithTransaction(schemaId);
    if (txCtx == null) {
      // The context is registered as a synchronization before it is associated. If registration
      // throws, nothing is associated, and the next call builds a fresh context.
      txCtx = new TransactionContext(transaction, this, true, components.length, m2mRelations.length);

      registerSynchronization(txCtx, transaction);
      
      try {
        tex.associateObjectWithTransaction(schemaId, txCtx);
      } catch (SystemException sex) {
        SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, sex, "ASJ.ejb.000013", "getTransactionContext",
                new Object[0]);
        throw new EJBException(sex);
      }
      
    }

    return txCtx;
  }

  /**
   * Has no effect on either the thread map or the transaction association.
   */
  public void removeTransactionContext(Object transaction) {
  }

  /**
   * Registers the context for the transaction's completion callbacks; all three checked failures
   * become ejb_0010.
   */
  private void registerSynchronization(TransactionContext txCtx, Transaction transaction) {
    final String METHOD = "TransactionContext.registerSynchronization()";
    try {
      transaction.registerSynchronization(txCtx);
    } catch (javax.transaction.SystemException ex) {
      throw new BaseEJBException("ejb_0010", new String[] { METHOD }, ex); //$JL-EXC$
    } catch (IllegalStateException ex) {
      throw new BaseEJBException("ejb_0010", new String[] { METHOD }, ex); //$JL-EXC$
    } catch (RollbackException ex) {
      throw new BaseEJBException("ejb_0010", new String[] { METHOD }, ex); //$JL-EXC$
    }
  }

  /**
   * Outside a transaction this returns a new connection, which the caller must hand back through
   * releaseConnectionForFindMethod. Inside one, it first flushes the transaction's entity
   * association. It then gets or creates the context as getTransactionContext does, takes the
   * context's connection, and flushes all pending state, so the find query sees earlier changes.
   */
  public Connection getConnectionForFindMethod() throws SQLException {
    final String METHOD = "TransactionContext.getConnectionForFindMethod()";

    Transaction transaction = getTransaction();
    if (transaction == null) {
      return getConnection();
    }

    EntityTransactionAssociation transactionAssociation = EntityTransactionAssociation
            .getAssociation(transactionManager, transaction);
    transactionAssociation.flush();

    TransactionExtension tex = (TransactionExtension) transaction;

    TransactionContext txCtx = (TransactionContext) tex.getAssociatedObjectWithTransaction(schemaId);
    if (txCtx == null) {
      txCtx = new TransactionContext(transaction, this, true, components.length, m2mRelations.length);

      registerSynchronization(txCtx, transaction);
      
      try {
        tex.associateObjectWithTransaction(schemaId, txCtx);
      } catch (SystemException sex) {
        SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, sex, "ASJ.ejb.000014", "getConnectionForFindMethod",
                new Object[0]);
        throw new EJBException(sex);
      }
    }

    Connection result = txCtx.getConnection();
    txCtx.flushAllBeforeFindMethod();

    return result;
  }

  /**
   * Inside a transaction this expects a context bound by an earlier getConnectionForFindMethod in
   * the same transaction, and it leaves closing to that context. Outside one it closes the given
   * connection, ignoring null.
   */
  public void releaseConnectionForFindMethod(Connection con, int status) throws SQLException {
    Transaction transaction = getTransaction();

    if (transaction == null) {
      if (con != null) {
        con.close();
      }
    } else {
      TransactionExtension tex = (TransactionExtension) transaction;
      TransactionContext txCtx = (TransactionContext) tex.getAssociatedObjectWithTransaction(schemaId);
      txCtx.releaseConnection(status);
    }

  }

  /**
   * Closes every external cache that was opened; null slots are skipped.
   */
  public void applicationIsStopped() {
    applicationIsStopped = true;
    if (caches != null) {
      for (int i = 0; i < caches.length; i++) {
        if (caches[i] != null) {
          caches[i].close();
        }
      }
    }
  }

  /**
   * Throws ejb_0075 once the application is stopped; otherwise it creates the handler on first use
   * and returns the same one afterwards.
   */
  public ConfigurationHandler getConfigurationHandler() throws ConfigurationException {

    if (applicationIsStopped) {
      throw new BaseEJBException("ejb_0075",
              new Object[] { appName });
    }

    if (handler == null) {
      handler = env.getConfigurationFactory().getConfigurationHandler();
    }

    return handler;
  }

  public String getApplicationName() {
    return appName;
  }

  public void logInfo(Throwable t) {
    LOCATION.traceThrowableT(Severity.INFO, t.getMessage(), t);
  }

  public void logError(Throwable t) {
    SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, t, "ASJ.ejb.000015", "{0}", new Object[] {t.getMessage()});
  }

}
