/*
 * Hosts one entity bean type: init reads the bean's deployment descriptor, sets up its security
 * policy context, an optional run-as subject and an optional IIOP security profile, builds the
 * remote and local home objects reflectively around this container, loads the bean class, and
 * creates the instance pool and the table of active contexts. At run time getActive finds a
 * context by primary key and transaction, or by primary key and thread when there is none, and
 * otherwise takes one from the pool through createActive, which locks it, records it and enlists
 * it in the transaction's synchronization list. afterRemove and releaseActive unlock contexts and
 * hand them back through unregister and releasePooled. Calls must go init, then initPools, then
 * the runtime methods, and destroy last, since destroy nulls the fields they all use.
 */
package com.sap.engine.services.ejb.entity;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.csiv2.EJBIORGeneratorInterface;
import com.sap.engine.interfaces.csiv2.SimpleProfileInterface;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.util.base.BaseDoublyLinkedList;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.RunAsPrivilegedAction;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.IORDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchObjectException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.engine.services.ejb.runtime.ContainerRuntime;
import com.sap.engine.services.ejb.util.EJBHashtable;
import com.sap.engine.services.ejb.util.EJBHashtableItem;
import com.sap.engine.services.ejb.util.MonitoringInfo;
import com.sap.engine.services.ejb.util.NoConnectionResourceSetImpl;
import com.sap.engine.services.ejb.util.ObjectToStringHashing;
import com.sap.engine.services.ejb.util.pool.ContainerPool;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.engine.services.ejb.util.pool.StackException;
import com.sap.tc.logging.Location;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.Principal;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * As PoolUser it supplies the pool with new contexts through createObject and tears them down
 * through destroyObject; as ContainerRuntime it reports pool sizes and lifecycle counters.
 */
public class Container extends PortableRemoteObject implements PoolUser, ContainerRuntime, ContainerBoot, EntityExceptionConstants {

  /**
   * Shared by logInfo (severity 300), logError (severity 500) and the unknown-property report in
   * getPoolProperty.
   */
  public static final Location LOCATION = Location.getLocation(Container.class);

  /**
   * Passed as the third argument of the no-connection resource set that init builds.
   */
  private static final String SYSTEM_METHODS = "System_methods_not_allowed_to_use_resources";
  private static final String _EJBHOME_ = "EJBHome";
  private static final String _EJBLOCALHOME_ = "EJBLocalHome";

  private boolean reentrant;
  private boolean containerPersistence;
  protected Class beanClass = null;
  protected String beanName = null;
  /**
   * Stays null unless the descriptor declares a run-as identity rather than the caller identity.
   */
  private Subject runAsSubject = null;
  protected String applicationName = null;
  /**
   * Installed as the thread's current resource set while setEntityContext runs in createContext.
   */
  private ResourceSet noConnectionResourceSet = null;
  /**
   * Set, together with iiopSimpleProfile, only when the descriptor has IOR descriptors;
   * addIIOPSimpleProfile reads both, so it depends on that case.
   */
  private EJBIORGeneratorInterface iorGenerator = null;
  private SecurityContext myApplicationSecContext = null;
  private SimpleProfileInterface iiopSimpleProfile = null;
  private MonitoringInfo monitoringInfo = null;

  protected boolean remoteView;
  protected boolean localView;

  protected Environment env = null;
  protected ContainerPool pool = null;
  protected ClassLoader loader = null;
  /**
   * Holds contexts keyed by primary key plus owner, the owner being the transaction or, outside a
   * transaction, the calling thread.
   */
  protected EJBHashtable activeTable = null;
  protected EntityDescriptor descriptor = null;

  /**
   * Each home stays null when the descriptor names no implementation class for it.
   */
  public EntityHome remoteHome = null;
  public EntityLocalHome localHome = null;

  public Container() throws RemoteException {
  }

  public void init(Environment _env, String _applicationName, DeploymentDescriptor _descriptor, ClassLoader _loader) throws ContainerInitializationException {

    env = _env;
    applicationName = _applicationName;
    descriptor = (EntityDescriptor) _descriptor;
    beanName = descriptor.getEjbName();
    loader = _loader;
    // The policy configuration name joins application and jar name with an asterisk, e.g.
    // application "shop" and jar "orders.jar" give "shop*orders.jar"; it must be resolved before
    // initSecurityRunAs, which reads myApplicationSecContext.
    String policyConfiguration = applicationName + "*" + descriptor.getEJBJarDescriptor().getJarName();
    myApplicationSecContext = env.getSecurityContext().getPolicyConfigurationContext(policyConfiguration);
    initSecurityRunAs(descriptor);
    initIIOPSimpleProfile(descriptor);
    remoteView = descriptor.hasRemoteInterfaces();
    localView = descriptor.hasLocalInterfaces();
    reentrant = descriptor.isReentrant();
    // persistence type 1 is container managed persistence
    containerPersistence = descriptor.getPersistenceType() == 1;
    monitoringInfo = new MonitoringInfo(0);
    String ejbHomeName = descriptor.getEjbHomeImpl();
    String ejbLocalHomeName = descriptor.getEjbLocalHomeImpl();
    // A bean needs at least one home implementation, remote or local, or initialization fails.
    if (ejbHomeName == null && ejbLocalHomeName == null) {
      throw new ContainerInitializationException("ejb_0017", new Object[]{beanName});
    }
    // E.g. application "shop" and JNDI name "OrderBean" give "ejbContexts/shop/OrderBean".
    String componentName = "ejbContexts/" + applicationName + "/" + descriptor.getJndiName();
    noConnectionResourceSet = new NoConnectionResourceSetImpl(applicationName, componentName, SYSTEM_METHODS);
    if (ejbHomeName != null) {
      try {
        // The home implementation is loaded through the bean's class loader and must have a public
        // constructor taking a Container; it receives this container before the bean class and
        // pool exist.
        Class ejbHomeClass = loader.loadClass(ejbHomeName);
        Constructor constr = ejbHomeClass.getConstructor(new Class[]{Container.class});
        remoteHome = (EntityHome) constr.newInstance(new Object[]{this});
      } catch (NoClassDefFoundError ncdfe) {
        throw new ContainerInitializationException("ejb_0018", new Object[]{ejbHomeName}, ncdfe);
      } catch (ClassNotFoundException cnfe) {
        throw new ContainerInitializationException("ejb_0018", new Object[]{ejbHomeName}, cnfe);
      } catch (NoSuchMethodException nsme) {
        throw new ContainerInitializationException("ejb_0019", new Object[]{ejbHomeName}, nsme);
      } catch (InstantiationException inste) {
        throw new ContainerInitializationException("ejb_0020", new Object[]{ejbHomeName}, inste);
      } catch (IllegalAccessException illAccEx) {
        throw new ContainerInitializationException("ejb_0021", new Object[]{ejbHomeName}, illAccEx);
      } catch (InvocationTargetException ite) {
        // Reports the exception thrown inside the home constructor, falling back to the wrapper
        // when no target is recorded.
        Throwable toThrow = ite.getTargetException();
        toThrow = (toThrow == null) ? ite : toThrow;
        throw new ContainerInitializationException("ejb_0022", new Object[]{ejbHomeName}, toThrow);
      }
    }
    if (ejbLocalHomeName != null) {
      try {
        Class ejbLocalHomeClass = loader.loadClass(ejbLocalHomeName);
        Constructor constr = ejbLocalHomeClass.getConstructor(new Class[]{Container.class});
        localHome = (EntityLocalHome) constr.newInstance(new Object[]{this});
      } catch (NoClassDefFoundError ncdfe) {
        throw new ContainerInitializationException("ejb_0018", new Object[]{ejbLocalHomeName}, ncdfe);
      } catch (ClassNotFoundException cnfe) {
        throw new ContainerInitializationException("ejb_0018", new Object[]{ejbLocalHomeName}, cnfe);
      } catch (NoSuchMethodException nsme) {
        throw new ContainerInitializationException("ejb_0019", new Object[]{ejbLocalHomeName}, nsme);
      } catch (InstantiationException inste) {
        throw new ContainerInitializationException("ejb_0020", new Object[]{ejbLocalHomeName}, inste);
      } catch (IllegalAccessException illAccEx) {
        throw new ContainerInitializationException("ejb_0021", new Object[]{ejbLocalHomeName}, illAccEx);
      } catch (InvocationTargetException ite) {
        Throwable toThrow = ite.getTargetException();
        toThrow = (toThrow == null) ? ite : toThrow;
        throw new ContainerInitializationException("ejb_0022", new Object[]{ejbLocalHomeName}, toThrow);
      }
    }
    try {
      // The class loaded is the descriptor's runtime class name, which createContext later
      // instantiates for every pooled context.
      beanClass = loader.loadClass(descriptor.getRuntimeClassName());
    } catch (ClassNotFoundException cnfe) {
      throw new ContainerInitializationException("ejb_0023", new Object[]{beanName}, cnfe);
    }
    String poolClassName = null;
    Properties beanProps = descriptor.getBeanProperties();
    try {
      //POOL INITIALISATION
      try {
        // The PoolClass bean property picks the pool implementation, falling back to
        // ContainerPoolImpl when reading it fails.
        poolClassName = beanProps.getProperty("PoolClass", "com.sap.engine.services.ejb.util.pool.ContainerPoolImpl");
      } catch (Exception ex) {
        logInfo(ex);
        poolClassName = "com.sap.engine.services.ejb.util.pool.ContainerPoolImpl";
      }
      // Class.forName resolves the pool class through this class's own loader, not the bean
      // loader.
      Class poolClass = Class.forName(poolClassName);
      // A pool implementation must offer a constructor taking (PoolUser, Environment, Properties);
      // it receives this container and the raw bean properties.
      Constructor c = poolClass.getConstructor(new Class[] {PoolUser.class, Environment.class, Properties.class});
      pool = (ContainerPool) c.newInstance(new Object[] {this, env, beanProps});
    } catch (Exception ex) {
      // Any Exception, unwrapped to its target when it is an InvocationTargetException, becomes
      // ejb_0024; NoClassDefFoundError is an Error and needs its own catch.
      Throwable t = ex;
      if (ex instanceof InvocationTargetException) {
        if (((InvocationTargetException) ex).getTargetException() != null) {
          t = ((InvocationTargetException) ex).getTargetException();
        }
      }
      throw new ContainerInitializationException("ejb_0024", new Object[]{beanName}, t);
    } catch (NoClassDefFoundError ncdfer) {
      throw new ContainerInitializationException("ejb_0025", new Object[]{poolClassName, beanName}, ncdfer);
    }
    // A container size of 0 means the table gets its default capacity.
    if (descriptor.getContainerSize() != 0) {
      activeTable = new EJBHashtable(descriptor.getContainerSize());
    } else {
      activeTable = new EJBHashtable();
    }
  }

  /**
   * The pool is only constructed in init and filled here, so this must run after init; a
   * StackException is rethrown with its target as cause.
   */
  public void initPools() throws ContainerInitializationException {
    //POOL INITIALISATION
    try {
      pool.init();
    } catch (StackException sex) {
      throw new ContainerInitializationException("ejb_0026", new Object[]{beanName}, sex.getTarget());
    }
  }

  public EJBHome getEJBHome() {
    return (EJBHome) remoteHome;
  }

  public EJBLocalHome getEJBLocalHome() {
    return (EJBLocalHome) localHome;
  }

  /**
   * The pool is destroyed before the active contexts are told to destroy their entities;
   * afterwards every field used by the runtime methods is null, so the container cannot be reused.
   */
  public void destroy() {
    //POOL DESTRUCTION
    pool.destroy();
    pool = null;
    EJBHashtableItem[] activeContexts = activeTable.getAllContexts();
    for (int i = 0; i < activeContexts.length; i++) {
      ((Context) activeContexts[i]).destroyEntity();
    }
    activeTable = null;
    //EJBOBJECT DESTRUCTION
    if (remoteHome != null) {
      // Only the remote home is unexported; the local home is just dropped.
      remoteHome.unexportEntityHome();
      remoteHome = null;
    }
    localHome = null;

    beanClass = null;
    loader = null;
    descriptor = null;
  }

  /**
   * Initializes the iiop simple profile.
   */
  private void initIIOPSimpleProfile(DeploymentDescriptor descriptor) {
    // Without IOR descriptors neither the generator nor the profile is set.
    IORDescriptor[] iorDescriptors = descriptor.getIORDescriptors();
    if (iorDescriptors != null) {
      iorGenerator = env.getIORGenerator();
      iiopSimpleProfile = iorGenerator.generateSecurityTaggedComponent(iorDescriptors);
    }
  }

  /**
   * Registers the iiop simple profile.
   */
  public void addIIOPSimpleProfile(PortableRemoteObject pro) throws ContainerInitializationException {
    iorGenerator.addTaggedComponent((java.rmi.Remote) pro, iiopSimpleProfile);
  }

  /**
   * Init security identity. If identity is not null and it is RUN-AS type, the container gets
   * the username of the bean, taking it from the run-as role when no username is given.
   *
   * @param descriptor EJB Descriptor of the bean
   * @exception ContainerInitializationException Thrown when fails to initialise the container.
   */
  private void initSecurityRunAs(DeploymentDescriptor descriptor) throws ContainerInitializationException {

    SecurityIdentity secIdentity = descriptor.getSecurityIdentity();

    if ((secIdentity == null) || (secIdentity.isCallerIdentity() == true)) {
      return;
    } else {
      RunAsIdentity runAsIdentity = secIdentity.getRunAsIdentity();
      UserStoreFactory userStoreFactory = myApplicationSecContext.getUserStoreContext();
      UserStore userStore = userStoreFactory.getActiveUserStore();
      UserContext userCtx = userStore.getUserContext();
      UserInfo user = null;
      String userName = runAsIdentity.getUserName();

      // With no explicit user name, the user comes from the run-as security role, after setting
      // its run-as account generation policy; a null result aborts initialization with ejb_0027.
      if (userName == null) {
        String runAsRoleName = runAsIdentity.getSecurityRoleName();
        SecurityRole runAsRole = getSecurityRoleContext().getSecurityRole(runAsRoleName);
        runAsRole.setRunAsAccountGenerationPolicy((byte) 2);
        userName = runAsRole.getRunAsIdentity(true);
        if (userName == null) {
          throw new ContainerInitializationException("ejb_0027", new Object[]{runAsRoleName});
        }
      }

      // The subject is filled by RunAsPrivilegedAction for the resolved user, run through
      // AccessController.doPrivileged.
      user = userCtx.getUserInfo(userName);
      runAsSubject = new Subject();
      RunAsPrivilegedAction runAsAction = new RunAsPrivilegedAction(userCtx, user, runAsSubject);
      AccessController.doPrivileged(runAsAction);
    }
  }

  /**
   * Reached through the application's policy configuration context, so it needs init to have set
   * myApplicationSecContext.
   */
  protected SecurityRoleContext getSecurityRoleContext() {
    return myApplicationSecContext.getAuthorizationContext().getSecurityRoleContext();
  }

  /**
   * Reads the security context attached to the current thread, found by the environment's context
   * object id, so the answer depends on the calling thread.
   */
  public com.sap.engine.lib.security.SecurityContext getSecurityContext() {
    ThreadContext currentThread = env.getThreadSystem().getThreadContext();
    int secId = env.getSecurityContextObjectId();
    return (com.sap.engine.lib.security.SecurityContext) currentThread.getContextObject(secId);
  }

  public Subject getRunAsSubject() {
    return runAsSubject;
  }

  public ResourceContext getResourceContext() {
    return myApplicationSecContext.getAuthorizationContext().getSecurityResourceContext();
  }

  public TransactionManager getTransactionManager() {
    return env.getTransactionManager();
  }

  public String getApplicationName() {
    return applicationName;
  }

  public boolean isReentrant() {
    return reentrant;
  }

  public boolean isCMP() {
    return containerPersistence;
  }

  public Class getBeanClass() {
    return beanClass;
  }

  public EntityDescriptor getDescriptor() {
    return descriptor;
  }

  //EJBOBJECT CREATION METHOD
  public EJBLocalObject createEJBLocalObject(Object key) {
    return localHome.createEJBLocalObject(key);
  }

  public EJBObject createEJBObject(Object key) throws RemoteException {
    return remoteHome.createEJBObject(key);
  }

  //BEAN LOAD METHOD FROM ACTIVE TABLE
  public Context getActive(Object pk, Object t) throws ContainerException {
    Context ctx = null;
    if (t == null) {
      // Without a transaction the current thread is the second part of the lookup key, matching
      // what createActive stores.
      ctx = (Context) activeTable.get(pk, Thread.currentThread());
    } else {
      ctx = (Context) activeTable.get(pk, t);
    }
    if (ctx == null) {
      ctx = createActive(getPooled(), pk, t);
    } else {
      if (ctx.isRemoved()) {
        throw new ContainerException("ejb_0015", new BaseNoSuchObjectException("ejb_0028", new Object[]{ObjectToStringHashing.getCompoundHashNoError(pk)}));
      } else {
        ctx.lock();
      }
    }
    return ctx;
  }

  //BEAN CREATION METHODS FROM OBJECT CREATION WITH create METHOD
  public Context createActive(Object pk, Object t) throws ContainerException {
    return createActive(getPooled(), pk, t);
  }

  /**
   * A null t means no transaction, so the current thread becomes the owner; identify gets true
   * only in the transactional case, and only then is the context enlisted in the transaction's
   * synchronization list.
   */
  public Context createActive(Context c, Object pk, Object t) throws ContainerException {
    boolean local = t == null;
    if (local) {
      t = Thread.currentThread();
    }
    c.identify(pk, t, !local);
    c.lock();
    activeTable.put(c);
    if (!local) {
      addToTransaction(c, (Transaction) t);
    }
    return c;
  }

  //AFTER REMOVE METHOD
  public void afterRemove(Context c, Throwable error) throws ContainerException {
    if (c.isActive() || c.isPassive() || c.isRemoved()) {
      c.unlock();
    }
    boolean success = (!c.isDiscarded() && error == null);
    int flag = success ? XAResource.TMSUCCESS : XAResource.TMFAIL;
    try {
      c.delist(flag);
    } catch (SystemException se) {
      c.discard();
    }
    // A context in a global transaction was appended to that transaction's synchronization list by
    // addToTransaction and must be taken off before unregistering.
    if (c.inGlobalTransaction()) {
      Transaction t = (Transaction) c.transaction;
      SynchronizationList list = env.getSynchronizationList(t);
      ((BaseDoublyLinkedList) list).removeElement(c);
    }
    unregister(c, error);
  }

  /**
   * Contexts in a global transaction remain in the active table after unlocking; only those
   * outside one are unregistered and pooled at once.
   */
  public void releaseActive(Context c, Throwable error) throws ContainerException {
    if (c.isActive() || c.isPassive() || c.isRemoved()) {
      c.unlock();
    }
    if (!c.inGlobalTransaction()) {
      unregister(c, error);
    }
  }

  /**
   * Removes the context from the active table, cleans it up and offers it back to the pool, in
   * that order.
   */
  protected void unregister(Context c, Throwable error) throws ContainerException {
    activeTable.remove(c);
    c.cleanup();
    releasePooled(c, error);
  }

  /**
   * A StackException from the pool is rethrown as BaseEJBException ejb_0029 carrying its target as
   * cause.
   */
  public Context getPooled() throws ContainerException {
    Context c = null;
    try {
      c = (Context) pool.pop();
      return c;
    } catch (StackException ese) {
      throw new BaseEJBException("ejb_0029", new Object[]{beanName}, ese.getTarget());
    }
  }

  /**
   * A removed context is given status 5 first, the same status createContext gives new contexts;
   * only contexts that then report passive are handled further, being pushed back on success and
   * discarded when error is non-null.
   */
  public void releasePooled(Context c, Throwable error) throws ContainerException {
    if (c.isRemoved()) {
      c.status = 5;
    }
    if (!c.isPassive()) {
      return;
    }
    if (error == null) {
      pool.push(c);
    } else {
      c.discard();
    }
  }

  /**
   * The bean class needs an accessible no-argument constructor; setEntityContext runs with the
   * no-connection resource set installed, and the previous resource set is restored in finally
   * even when it throws.
   */
  protected Context createContext() throws ContainerException {
    EntityBean bean = null;
    ResourceSet rsOut = null;
    try {
      bean = (EntityBean) beanClass.newInstance();
    } catch (IllegalAccessException iaex) {
      throw new ContainerException("ejb_0030", new Object[]{beanClass.getName(), beanName}, iaex);
    } catch (InstantiationException iex) {
      throw new ContainerException("ejb_0030", new Object[]{beanClass.getName(), beanName}, iex);
    }
    Context ctx = new Context(this, bean);
    try {
      rsOut = ResourceSetContextObject.replaceCurrentResourceSet(noConnectionResourceSet);
      bean.setEntityContext(ctx);
    } catch (Exception e) {
      throw new ContainerException("ejb_0031", new Object[]{beanClass.getName(), beanName}, e);
    } finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
    }
    // New contexts start with status 5, the status releasePooled also assigns before pooling.
    ctx.status = 5;
    return ctx;
  }

  /**
   * Appends the context to the tail of the transaction's synchronization list; afterRemove takes
   * it out again.
   */
  private void addToTransaction(Context ctx, Transaction t) {
    SynchronizationList list = env.getSynchronizationList(t);
    ((BaseDoublyLinkedList) list).addLastItem(ctx);
  }

  //ERROR AND INFO LOGGING METHOD
  public void logInfo(Throwable t) {
    LOCATION.traceThrowableT(300, null, t);
  }

  //ERROR AND INFO LOGGING METHOD
  public void logError(Throwable t) {
    LOCATION.traceThrowableT(500, null, t);
  }

  /**
   * Returns resource set which is passed in bean methods and in commit
   * and rollback methods.
   *
   * @return ResourceSet passed in bean methods.
   */
  public ResourceSet getNoConnectionResourceSet() {
    return noConnectionResourceSet;
  }

  /**
   * Returns "UNKNOWN" when the thread's security context holds no principal.
   */
  public String getCurrentUser() {
    Principal p = getSecurityContext().getPrincipal();
    if (p == null) {
      return "UNKNOWN";
    }
    return p.getName();
  }

  public MonitoringInfo getMonitoringInfo() {
    return monitoringInfo;
  }

  /**
   * Implementation of the PoolUser interface.
   */
  public void destroyObject(Object obj) {
    //Called by the pool when it destroys an object.
    ((Context) obj).unsetContext();
  }

  /**
   * Pool factory callback; each pooled object is a fresh Context built by createContext.
   */
  public Object createObject() {
    return createContext();
  }

  public int getSessionProperty(int property) {
    //No session properties for entities
    return -1;
  }

  /**
   * Codes map to pool figures: 1 size, 2 maximum size, 3 initial capacity, 4 resize step, 5
   * objects in use; any other code is logged as ejb_0033 and gives -1.
   */
  public int getPoolProperty(int property) {
    switch (property) {
      case 1:
        return pool.size();
      case 2:
        return pool.getMaxSize();
      case 3:
        return pool.getInitialCapacity();
      case 4:
        return pool.getResizeStep();
      case 5:
        return pool.used();
    }
    LOCATION.errorT(EJBResourceAccessor.category, "ejb_0033", new Object[]{new Integer(property)});
    return -1;
  }

  /**
   * The lifecycle counters all read the MonitoringInfo created in init.
   */
  public int getCreationsNumber() {
    return monitoringInfo.getCreations();
  }

  public int getRemovalsNumber() {
    return monitoringInfo.getRemovals();
  }

  public int getPassivationsNumber() {
    return monitoringInfo.getPassivations();
  }

  public int getActivationsNumber() {
    return monitoringInfo.getActivations();
  }

  public int getLoadsNumber() {
    return monitoringInfo.getLoads();
  }

  public int getStoresNumber() {
    return monitoringInfo.getStores();
  }

  public int getType() {
    // 3 for container managed, 2 for bean managed persistence
    if (isCMP()) {
      return 3;
    } else {
      return 2;
    }
  }
}
