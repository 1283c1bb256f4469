/*
 * Runs entity beans for one bean model. It maps home and component interface methods to bean
 * implementation methods, exposes remote and local home proxies, and sends calls through one of
 * six transactional fragments chosen by call kind: find, home, create, remove, business or
 * timeout. Each call starts a transaction association from the method's tx attribute, runs the
 * fragment, then either reports the error to the tx handler or calls ok and ends the association.
 * Bean instances come from a pool through BeanFactory and are kept in an active table keyed by
 * primary key, one table per transaction or per thread when there is none. start must run before
 * the instance methods, because it creates the pool, the active tables and the tx handler and
 * publishes the container in the static registry.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.base.ApplicationException;
import com.sap.engine.services.ejb.base.BeanActivationException;
import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.BeanRuntime;
import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.ComponentInterfaceFactory;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.engine.services.ejb.base.MethodInvocations;
import com.sap.engine.services.ejb.base.RemoteInterfaceImplementationHandler;
import com.sap.engine.services.ejb.base.ServerException;
import com.sap.engine.services.ejb.baseimpl.BaseContainer;
import com.sap.engine.services.ejb.baseimpl.BaseContext;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.entity70.tx.EntityTxHandler;
import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.engine.services.ejb.util.TxAttributesUtils;
import com.sap.engine.services.ejb.util.pool.PoolException;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.jacc.JACCException;
import com.sap.engine.services.ejb3.jacc.SecurityRuntimeManager;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionRolledbackException;

public class EntityContainer extends BaseContainer implements BeanRuntime{

  private static final Location LOCATION = Location.getLocation(EntityContainer.class);
  
  /**
   * Index into fragments; the six constants 0..5 match the array length and the slots filled by
   * the constructor.
   */
  private static final int TX_FRAGMENT_FIND     = 0;
  private static final int TX_FRAGMENT_HOME     = 1;
  private static final int TX_FRAGMENT_CREATE   = 2;
  private static final int TX_FRAGMENT_REMOVE   = 3;
  private static final int TX_FRAGMENT_BUSINESS = 4;
  private static final int TX_FRAGMENT_TIMEOUT = 5;

  /**
   * Static registry from container identity to running container, shared by all instances; start
   * adds the entry, stop removes it, and getContainer reads it.
   */
  private static Hashtable entityContainers = new Hashtable();
  
  /**
   * One fragment per call kind, indexed by the TX_FRAGMENT constants; the size must stay equal to
   * the number of constants.
   */
  private TransactionalFragment fragments[] = new TransactionalFragment[6];

  /**
   * Copied from the descriptor in initPrivateBooleans; when false, getActiveEntityBean rejects a
   * call on an instance whose context reports reentry.
   */
  private boolean reentrant;
  /**
   * True when the descriptor's bean type is 0; getIdentityType derives its result from it.
   */
  private boolean containerPersistence;
  
  protected boolean remoteView;
  protected boolean localView;
  /**
   * Maps a Thread to that thread's active table for calls outside a transaction; tables for
   * transactional calls are attached to the transaction itself in getActiveTable, not kept here.
   * Created in start and set to null in stop.
   */
  private Hashtable activeTables;
  private BeanFactory beanFactory;
  /**
   * Component interface class to factory; the infrastructure init methods fill it for EJBObject
   * and EJBLocalObject, and removeActiveEntityBean also looks up TimerService here.
   */
  private HashMap cifs = new HashMap();
  private HashMap cifras = new HashMap();
  private HashMap methodInvocations = new HashMap();
  
  /**
   * Assigned in start from the container's transaction manager; every transactional wrapper uses
   * it through getTxHandler.
   */
  private EntityTxHandler txHandler;

  private Bean beanModel;

  /**
   * Throws EntityAssertionException instead of returning null, so callers fail when the container
   * was never started or has already been stopped.
   */
  static EntityContainer getContainer (ContainerIdentity containerIdentity){
    EntityContainer container = (EntityContainer) entityContainers.get(containerIdentity);
    if (container == null){
      throw new EntityAssertionException("container == null");
    } 
    return container;
  } 
  
  /**
   * Only the model and the fragments are set here; the pool, active tables and tx handler wait
   * until start.
   */
  public EntityContainer(Bean _beanModel) throws RemoteException {
    beanModel = _beanModel;
    fragments[TX_FRAGMENT_FIND] = new FinderMethodTransactionalFragment(this);   
    fragments[TX_FRAGMENT_HOME] = new HomeMethodTransactionalFragment(this);   
    fragments[TX_FRAGMENT_CREATE] = new CreateMethodTransactionalFragment(this);
    fragments[TX_FRAGMENT_REMOVE] = new RemoveMethodTransactionalFragment(this);
    fragments[TX_FRAGMENT_BUSINESS] = new BusinessMethodTransactionalFragment(this);
    fragments[TX_FRAGMENT_TIMEOUT] = new TimeoutMethodTransactionalFragment(this);
  } 
  
  /**
   * The pool must exist, which start ensures; a StackException from init is rethrown as
   * ContainerInitializationException.
   */
  public void initPools() throws ContainerInitializationException {
    try {
      getContainerPool().init();
    } catch(com.sap.engine.services.ejb.util.pool.StackException pe) {
      throw new ContainerInitializationException(pe);
    }
  }

  public int getSessionProperty(int property) {
    throw new UnsupportedOperationException("Entity container does not support sessions");
  }

  /**
   * Returns 0 for container persistence and 1 otherwise; this value goes into every BeanIdentity
   * built by getEJBObject and getEJBLocalObject.
   */
  public int getIdentityType() {
    assertActive();
    return containerPersistence? 0:1;
  } 

  /**
   * Builds the invocation table for one interface. With doEjbMethods (home interfaces) names are
   * rewritten: createX needs both ejbCreateX and ejbPostCreateX, findX maps to ejbFindX, and any
   * other name maps to ejbHome plus the name with its first letter in upper case. Without
   * doEjbMethods the bean method has the same name. Parameter types must match exactly; a missing
   * bean method throws AssertionError. Example: createByName(String) resolves
   * ejbCreateByName(String) and ejbPostCreateByName(String).
   */
  public MethodInvocations createIntfMethodInvocations(Class intf, boolean doEjbMethods, String intfType){
    List methods = BeanMethods.getBusinessMethods(intf);
    Iterator i = methods.iterator();
    MethodInvocations mis = new MethodInvocations();
    
    while (i.hasNext()){
      Method m = (Method) i.next();
      String beanMethodName = m.getName();
      if (doEjbMethods){
        if (m.getName().startsWith("create")){
          beanMethodName= "ejbCreate" + m.getName().substring("create".length());
          String beanPostMethodName = "ejbPostCreate" + m.getName().substring("create".length());
          Method cm, pcm;
          try {
            cm = getBeanImplClass().getMethod(beanMethodName, m.getParameterTypes());
            pcm = getBeanImplClass().getMethod(beanPostMethodName, m.getParameterTypes());
          } catch(NoSuchMethodException nsme){
            throw new AssertionError(nsme);
          }
          int txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
          MethodInvocation invocation = new CreateMethodInvocation (cm, pcm, txAttribute);
          mis.registerMethodInvocation(m, invocation);
        }else if (m.getName().startsWith("find")){
          beanMethodName = "ejbFind" + m.getName().substring("find".length());
          Method bm; 	      
          try{
            bm = getBeanImplClass().getMethod(beanMethodName, m.getParameterTypes());
          }catch(NoSuchMethodException nsme){
            throw new AssertionError(nsme);
          }
          int txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
          // The flag is false only for the remote home ("Home") and true for the other types
          // passed here, such as "LocalHome".
          MethodInvocation invocation = new FindMethodInvocation(!intfType.equals("Home"),
            bm, txAttribute);
          mis.registerMethodInvocation(m, invocation);
        }else{ 
          // Example: a home method countAll resolves to ejbHomeCountAll with the same parameter
          // types.
          beanMethodName = "ejbHome" + Character.toUpperCase(m.getName().charAt(0)) + m.getName().substring(1);
          Method bm;
          try{
            bm = getBeanImplClass().getMethod(beanMethodName, m.getParameterTypes());
          }catch(NoSuchMethodException nsme){
            throw new AssertionError(nsme);
          }
          int txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
          MethodInvocation invocation = new MethodInvocation(bm, txAttribute);
          mis.registerMethodInvocation(m, invocation);
        }
      }else{
          Method bm;
          try{
            bm = getBeanImplClass().getMethod(beanMethodName, m.getParameterTypes());
          }catch(NoSuchMethodException nsme){
            throw new AssertionError(nsme);
          }
          int txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
          MethodInvocation invocation = new MethodInvocation(bm, txAttribute);
          mis.registerMethodInvocation(m, invocation);
      } 
    }
        
    // Remove methods belong to the EJB interfaces, not to the bean's business methods, so they are
    // registered here; each one maps to ejbRemove with its own tx attribute. A null intfType adds
    // nothing.
    if (intfType != null){
      if (intfType.equals("LocalHome")){
        Method m = BeanMethods.METHOD_LOCAL_HOME_remove;
        int txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
        MethodInvocation invocation = new MethodInvocation(BeanMethods.METHOD_ENTITY_BEAN_ejbRemove,
          txAttribute);
        mis.registerMethodInvocation(m, invocation);
      } else if (intfType.equals("Local")){
        Method m = BeanMethods.METHOD_LOCAL_remove;
        int txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
        MethodInvocation invocation = new MethodInvocation(BeanMethods.METHOD_ENTITY_BEAN_ejbRemove,
          txAttribute);
        mis.registerMethodInvocation(m, invocation);
      }else if (intfType.equals("Home")){
        Method m = BeanMethods.METHOD_REMOTE_HOME_removeHandle;
        int txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
        MethodInvocation invocation = new MethodInvocation(BeanMethods.METHOD_ENTITY_BEAN_ejbRemove,
          txAttribute);
        mis.registerMethodInvocation(m, invocation);
        // The remote home has two remove methods, so both the removeHandle and removeObject
        // variants get an entry.
        m = BeanMethods.METHOD_REMOTE_HOME_removeObject;
        txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
        invocation = new MethodInvocation(BeanMethods.METHOD_ENTITY_BEAN_ejbRemove,
          txAttribute);
        mis.registerMethodInvocation(m, invocation);
      }else if (intfType.equals("Remote")){
        Method m = BeanMethods.METHOD_REMOTE_remove;
        int txAttribute = TxAttributesUtils.getTxAttribute(m, getDescriptor(), intfType);
        MethodInvocation invocation = new MethodInvocation(BeanMethods.METHOD_ENTITY_BEAN_ejbRemove,
          txAttribute);
        mis.registerMethodInvocation(m, invocation);
      } 
    } 
    return mis;
  }
  
	
	protected int getMonitorType() {
		assertActive();
		return 0;
	}

	
	/**
	 * Order matters: descriptor flags are read first, the factory must exist before the pool is
	 * built from it, and registration comes last, so getContainer finds the container only after
	 * its pool, active table and tx handler exist.
	 */
	protected void start() throws Throwable {
    super.start();
    initPrivateBooleans();
    beanFactory = new BeanFactory(this);
    createContainerPool(beanFactory);
    createActiveTable();
    txHandler = EntityTxHandler.getDefaultEntityHandler(getTransactionManager());
    entityContainers.put(getContainerIdentity(), this);
	}
  
  /**
   * Pooled and active instances are torn down before the container leaves the registry and before
   * the base class stops.
   */
  public void stop (){
    destroyContainerPool();
    destoyActiveTable();
    entityContainers.remove(getContainerIdentity());
    super.stop();
  } 

	
	/**
	 * Returns without doing anything when there are no remote interfaces. Otherwise it registers
	 * invocation tables for the remote home and remote interface, wraps the home in a dynamic
	 * proxy backed by EntityHomeHandler, and exports it over RMI under the application name. IIOP
	 * is added only when IOR descriptors exist. The handler then becomes the factory for EJBObject
	 * instances, and the narrowed proxy is stored as the EJB home.
	 */
	protected void initRemoteInterfacesInfrastructure() throws Exception {
    if (!getDescriptor().hasRemoteInterfaces()){
      return;
    }
    Class homeClass = getClassLoader().loadClass(getDescriptor().getRemoteHomeInterface());
    MethodInvocations homeInvocations = createIntfMethodInvocations(homeClass, true, "Home");
    int homeInvocationsHandle = registerMethodInvocations(homeInvocations); 
    Class ciClass = getClassLoader().loadClass(getDescriptor().getRemoteInterface());
    MethodInvocations ciInvocations = createIntfMethodInvocations(ciClass, false,"Remote");
    int ciInvocationsHandle = registerMethodInvocations(ciInvocations);
    EntityHomeHandler ph = new EntityHomeHandler(homeInvocationsHandle, getContainerIdentity(),
      ciInvocationsHandle, this);
    EJBHome home = (EJBHome) Proxy.newProxyInstance(getClassLoader(), new Class[]{homeClass}, ph);
    // Gives the handler a reference to the proxy that wraps it.
    ph.setProxy((Proxy) home);
    ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade().exportObject(getAppName(), home);
    if (getEntityDescriptor().getIORDescriptors().length > 0){
      addIIOPSimpleProfile(home);
    }
    registerComponentInterfaceFactory(EJBObject.class, ph);
    setEJBHome((EJBHome) ph.narrowRemoteProxy(homeClass));
  }

	
	/**
	 * Unexports only when a remote home was set; a NoSuchObjectException is traced and not
	 * rethrown.
	 */
	protected void destroyRemoteInterfacesInfrastructure() {
    try{
      if (getEJBHome() != null){
        ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade().
          unexportObject(getAppName(),getEJBHome());
      } 
    }catch (NoSuchObjectException nsoe){
      traceError(nsoe); 
    } 
	}

	
	/**
	 * Same steps as the remote setup for the local home and local interface, with no RMI export;
	 * the handler becomes the factory for EJBLocalObject.
	 */
	protected void initLocalInterfacesInfrastructre() throws Exception {
    if (!getDescriptor().hasLocalInterfaces()){
      return;
    }
    Class homeClass = getClassLoader().loadClass(getDescriptor().getLocalHomeInterface());
    MethodInvocations homeInvocations = createIntfMethodInvocations(homeClass, true, "LocalHome");
    int homeInvocationsHandle = registerMethodInvocations(homeInvocations); 
    Class ciClass = getClassLoader().loadClass(getDescriptor().getLocalInterface());
    MethodInvocations ciInvocations = createIntfMethodInvocations(ciClass, false,"Local");
    int ciInvocationsHandle = registerMethodInvocations(ciInvocations);
    EntityLocalHomeHandler ph = new EntityLocalHomeHandler(homeInvocationsHandle, getContainerIdentity(),
      ciInvocationsHandle, this);
    EJBLocalHome home = (EJBLocalHome) Proxy.newProxyInstance(getClassLoader(), new Class[]{homeClass}, ph);
    registerComponentInterfaceFactory(EJBLocalObject.class, ph);
    setEJBLocalHome(home);
	}

	
	/**
	 * Every failure comes out as BeanActivationException; ApplicationException and ServerException
	 * are unwrapped to their cause, and any other exception is wrapped whole.
	 */
	public BaseContext getActiveBean(BeanIdentity beanIdentity)
			throws BeanActivationException {
    assertActive();
    try{
      EntityTransactionAssociation eta = EntityTransactionAssociation.getAssociation(getTransactionManager());
      return getActiveEntityBean(eta, beanIdentity.getPrimaryKey());
    }catch(BeanActivationException baex){
      throw baex;
    }catch(ApplicationException e){
      throw new BeanActivationException(e.getCause());
    }catch(ServerException e){
      throw new BeanActivationException(e.getCause());
    }catch(Exception e){
      throw new BeanActivationException(e);
    } 
	}

	
	/**
	 * The context must be an EntityContext; any other BaseContext fails the cast.
	 */
	public void releaseActiveBean(BaseContext beanContext) {
    assertActive();
    releaseActiveEntityBean((EntityContext) beanContext);
	}

	
	public void destroyInstance(BaseContext beanContext) {
    assertActive();
    destroyEntityBean((EntityContext) beanContext);
	}

	
	/**
	 * Create calls carry no primary key; the create fragment gets null as its key.
	 */
	public ComponentInterface createBeanInstance(MethodInvocation mi,
			Object[] args, ComponentInterfaceFactory cif) {
    return (ComponentInterface)
      execWithTransactionAssociation(
        mi, 
        args, 
        cif,
        null, 
        fragments[TX_FRAGMENT_CREATE]);
	}

	
	public void destroyComponentInterfaces(BeanIdentity bi) throws Exception {
    throw new AssertionError("Not implemented.");
		
	}

	
	/**
	 * The primary key comes from the caller's bean identity, so the business fragment works on the
	 * instance for that key.
	 */
	public Object executeCIMethod(MethodInvocation mi, Object[] args,
			ComponentInterface caller) throws BeanActivationException, Exception {
    return execWithTransactionAssociation(
      mi, 
      args, 
      caller, 
      caller.ejb_getBeanIdentity().getPrimaryKey(),
      fragments[TX_FRAGMENT_BUSINESS]);
	}

	
	/**
	 * Chooses the fragment by invocation class: create and find invocations get their own
	 * fragments, and a plain MethodInvocation (such as an ejbHome method) goes to the home
	 * fragment.
	 */
	public Object executeNCIMethod(MethodInvocation mi, Object[] args,
			ComponentInterfaceFactory caller) throws Exception {
    if (mi instanceof CreateMethodInvocation){
      return execWithTransactionAssociation(
        mi, 
        args, 
        caller,
        null, 
        fragments[TX_FRAGMENT_CREATE]);
    }else if (mi instanceof FindMethodInvocation){
      return execWithTransactionAssociation(
        mi, 
        args, 
        caller,
        null, 
        fragments[TX_FRAGMENT_FIND]);
    }else{
      return execWithTransactionAssociation(
        mi, 
        args, 
        caller,
        null,
        fragments[TX_FRAGMENT_HOME]);
    }
	}

	
	/**
	 * Returns null when no factory is registered for the class.
	 */
	public ComponentInterfaceFactory getComponentInterfaceFactory(Class ciClass) {
    return (ComponentInterfaceFactory) cifs.get(ciClass);
	}

	
	/**
	 * Returns the factory previously registered for the class, or null if there was none.
	 */
	public ComponentInterfaceFactory registerComponentInterfaceFactory(Class ciClass,
			ComponentInterfaceFactory cif) {
    return (ComponentInterfaceFactory) cifs.put(ciClass, cif);
	}
  
  /**
   * Follows the same start, exec, error-or-ok, end pattern as execWithTransactionAssociation, with
   * the timer as the only argument. In addition, if the associated transaction was marked for
   * rollback, a ServerException wrapping TransactionRolledbackException is thrown after the
   * association has been handled.
   */
  public void timeout(Timer timer, int txAttribute, BeanIdentity bi) throws Throwable{
    MethodInvocation mi = new MethodInvocation(BeanMethods.METHOD_BEAN_ejbTimeout, txAttribute);
    EntityTransactionAssociation eta = getTxHandler().start(txAttribute);
    FragmentContext context = new FragmentContext();
    RuntimeException error = null;
    try{
      try{
        fragments[TX_FRAGMENT_TIMEOUT].exec(eta, context, mi, 
          new Object[] {timer}, bi.getPrimaryKey(),null);
      }catch (Throwable t) {
        throw error = translateThrowable(t);
      }
    }finally{
      try{
        // The status is read before error or end is called on the association; with no associated
        // transaction it counts as not marked.
        boolean marked = eta.getAssociatedTransaction() == null?false : 
          (eta.getAssociatedTransaction().getStatus() == Status.STATUS_MARKED_ROLLBACK);
        // Only errors that are not ApplicationException go to the tx handler's error path;
        // application errors still take the ok and end path.
        if ((error != null) && !(error instanceof ApplicationException)){
          getTxHandler().error(eta, mi.getTxAttribute(), error);
        }else{
          try{
            fragments[TX_FRAGMENT_TIMEOUT].ok(context);
          }finally{
            getTxHandler().end(eta, mi.getTxAttribute());
          } 
        } 
        if (marked){
          throw new ServerException("Marked for rollback", new TransactionRolledbackException());
        }
      } catch (Throwable t){
        throw error = translateThrowable(t);
      }
    }  
  }

  protected EntityDescriptor getEntityDescriptor(){
    return (EntityDescriptor) getDescriptor();
  } 

	
	public void remove(BeanIdentity bi) {
	}
  
  /**
   * Remove calls, unlike create calls, pass the primary key so the remove fragment can target the
   * instance.
   */
  protected Object executeRemoveMethod(MethodInvocation mi, Object[] args, 
    ComponentInterface ci, Serializable key) throws ApplicationException, ServerException{
    return execWithTransactionAssociation(
      mi, 
      args, 
      ci, 
      key,
      fragments[TX_FRAGMENT_REMOVE]);
  } 
  
  /**
   * Invokes one method on a bean instance under its resource context and with the security
   * identity from the context's principal association. If enterMethod fails, the method never
   * runs. Afterwards exitMethod reports success when there was no error or only an
   * ApplicationException. Any other failure discards the instance through destroyEntityBean. The
   * discard sits in the innermost finally, so it still runs when exitMethod throws.
   */
  protected Object executeInstanceMethod(
    EntityContext entityContext, Method method, Object[] args) 
    throws ApplicationException, ServerException{
    ResourceContext context = entityContext.getResourceContext();
    RuntimeException error;
    boolean discard;
    try{
      context.enterMethod(method.getName());
      error = null;
      discard = false;
    } catch (ResourceContextException rcex){
      throw new ServerException(rcex);
    } 
    try{
      entityContext.enter();
      return getContainerJ2EESecurityProvider().doAs(entityContext.getBeanInstance(),
        method, args, entityContext.getContextPrincipalAssociation());
    } catch (Throwable t){
      // The method is passed along so that exceptions it declares become ApplicationException and
      // all others become ServerException.
      error = translateThrowable(t, method);
      discard = !(error instanceof ApplicationException);
      throw error;
    }finally{
      entityContext.exit();
      try{
        context.exitMethod(method.getName(), error == null || (error instanceof ApplicationException));
      } catch (ResourceContextException rcex){
        throw new ServerException(rcex);
      }finally{
        if (discard){
          destroyEntityBean(entityContext);
        }
      } 
    }
  }

  /**
   * Runs ejbStore between two state changes. If ejbStore throws, the second state is never set,
   * and for errors other than ApplicationException executeInstanceMethod has already discarded the
   * instance.
   */
  protected void storeEntityBean(EntityContext bean) throws ServerException{
    bean.setState(268443647);
    getMonitoringInfo().updateStores();
    executeInstanceMethod(bean, BeanMethods.METHOD_ENTITY_BEAN_ejbStore, null /* no args */);
    if (LOCATION.beDebug()){
      LOCATION.logT(100, "storeEntityBean", "ejbStore {0}", new Object[]{new Integer(System.identityHashCode(bean))});
    } 
    bean.setState(402661375);
  } 
  
  /**
   * A Thread key selects a table in activeTables, created on first use. Any other key is cast to
   * TransactionExtension, and the table is stored on the transaction under this container's
   * identity, so each transaction has its own table per container. A failure to attach the table
   * becomes a ServerException.
   */
  protected HashMap getActiveTable(Object transaction){
    if (transaction instanceof Thread){
      HashMap map = (HashMap) activeTables.get(transaction);
      if (map == null){
        map = new HashMap();
        activeTables.put(transaction, map);
      }
      return map;
    }else{ 
      TransactionExtension tex = (TransactionExtension) transaction;
      HashMap map = (HashMap) tex.getAssociatedObjectWithTransaction(getContainerIdentity());
      if (map == null){
        map = new HashMap();
        try{
          tex.associateObjectWithTransaction(getContainerIdentity(), map);
        }catch(SystemException sex){
          throw new ServerException(sex);
        } 
      } 
      return map;
    }
  } 

  /**
   * Calls ejbPassivate, then removes the instance from the active table of its association. A
   * missing entry is tolerated, but an entry under the same key that belongs to a different
   * context raises EntityAssertionException.
   */
  protected void passivateEntityBean(EntityContext bean) throws ServerException{
    bean.setState(268443158);
    getMonitoringInfo().updatePassivations();
    executeInstanceMethod(bean, BeanMethods.METHOD_ENTITY_BEAN_ejbPassivate, null /* no args */);
    if (LOCATION.beDebug()){
      LOCATION.logT(100, "passivateEntityBean", "ejbPassivate {0}", new Object[]{new Integer(System.identityHashCode(bean))});
    } 
    HashMap map = getActiveTable(bean.getTransactionAssociation().getObject());
    ContextItem removed = (ContextItem) map.remove(bean.getPrimaryKey());
    if (removed !=null && removed != bean.getItem()){
      throw new EntityAssertionException("Bean instance " + System.identityHashCode(bean) +
        " not removed from the active table but " +System.identityHashCode(removed.getContext()));
    } 
    if (LOCATION.beDebug()){
      LOCATION.logT(100, "passivateEntityBean", "remove_active {0}", new Object[]{new Integer(System.identityHashCode(bean))});
    } 
    bean.setState(1073741824);
  } 

  /**
   * Throws IllegalStateException when the bean has no local interfaces; any failure while creating
   * the local object is wrapped in an EJBException.
   */
  public EJBLocalObject getEJBLocalObject(Serializable key){
    if (getDescriptor().hasLocalInterfaces()){
      ComponentInterfaceFactory cif = getComponentInterfaceFactory(EJBLocalObject.class);
      if (cif == null){
        throw new EntityAssertionException("cif == null");
      }
      try{
        return (EJBLocalObject) cif.newInstance(new BeanIdentity(
          getContainerIdentity(), getIdentityType(), key), null);
      }catch(Throwable t) {
        throw new EJBException(new Exception(t));
      } 
    }
    throw new IllegalStateException();
  }

  /**
   * Builds the component interface through the EJBObject factory, then narrows it to a stub of the
   * remote interface loaded by the container's class loader; failures are wrapped in EJBException.
   */
  public EJBObject getEJBObject(Serializable key){
    if (getDescriptor().hasRemoteInterfaces()) { 
      ComponentInterfaceFactory cif = getComponentInterfaceFactory(EJBObject.class);
      if (cif == null){  
        throw new EntityAssertionException("cif == null"); 
      }
      try{
        Class riClass = getClassLoader().loadClass(getEntityDescriptor().getRemoteInterface());
        ComponentInterface ci = cif.newInstance(new
          BeanIdentity(getContainerIdentity(), getIdentityType(), key), null);
        return (EJBObject) RemoteInterfaceImplementationHandler.narrowStub(ci, riClass);
      } catch(Throwable t){
        throw new EJBException(new Exception(t));
      } 
    }
    throw new IllegalStateException();
  }

  protected BeanFactory getBeanFactory(){
    return beanFactory;
  } 

  private void createActiveTable(){
    activeTables = new Hashtable();
  } 
  
  /**
   * Destroys each context held in the thread-keyed tables; tables attached to transactions are not
   * held in activeTables and are not reached here.
   */
  private void destoyActiveTable(){
    // if container is undeployed, then desactivate all
    // the active instances.
    for (Iterator iter = activeTables.values().iterator(); iter.hasNext();){
      HashMap map = (HashMap)iter.next();
      for (Iterator activeContexts = map.values().iterator(); activeContexts.hasNext();){
        destroyInstance(((ContextItem)activeContexts.next()).getContext());
      }      
    }
    activeTables = null;
  } 
  
  /**
   * Caches descriptor values at start so that later calls do not read the descriptor again.
   */
  private void initPrivateBooleans(){
    remoteView = getEntityDescriptor().hasRemoteInterfaces();
    localView = getEntityDescriptor().hasLocalInterfaces();
    reentrant = getEntityDescriptor().isReentrant();
    containerPersistence = (getEntityDescriptor().getBeanType() == 0);
  } 

  /**
   * Looks up the instance for key in the active table of the current transaction, or of the
   * current thread when there is none. On a hit the same context is returned again, subject to the
   * reentrance check. On a miss a pooled instance is bound to eta and key, added to the table, and
   * then run through ejbActivate and ejbLoad with state changes between steps. Example: two calls
   * for key K in one transaction share one context; if reentrant is false and checkReentrant
   * reports true, the second call gets IllegalStateException.
   */
  protected EntityContext getActiveEntityBean(EntityTransactionAssociation eta,
    Serializable key) throws BeanActivationException{
    EntityContext entityContext = null;
    Object transaction = null;
    try{
      transaction = getTransactionManager().getTransaction();
      if (transaction == null){
        transaction = Thread.currentThread();
      } 
      HashMap map = getActiveTable(transaction);
      ContextItem item = (ContextItem) map.get(key);
      if (item != null){
        entityContext = item.getContext();
        if (LOCATION.beDebug()){
          LOCATION.logT(100, "getActiveEntityBean", "from_active_table {0}", new Object[]{new Integer(System.identityHashCode(entityContext))});
        } 
      } 
    }catch(SystemException sex){
      throw new BeanActivationException(sex);
    }
    if (entityContext == null){ // the instance is not in the active table
      entityContext = beanFactory.getPooledBean();
      if (LOCATION.beDebug()){
        LOCATION.logT(100, "getActiveEntityBean", "from_pool {0}", new Object[]{new Integer(System.identityHashCode(entityContext))});
      } 
      entityContext.associateWith(eta, key);
      entityContext.setState(268443158);
      HashMap map = getActiveTable(transaction);
      // The entry is added before the callbacks. If ejbActivate or ejbLoad fails with a
      // non-application error, the instance is destroyed, and destroyEntityBean takes it out of
      // this table when the context reports active.
      map.put(entityContext.getPrimaryKey(), entityContext.getItem());
      if (LOCATION.beDebug()){
        LOCATION.logT(100, "getActiveEntityBean", "put_active {0}", new Object[]{new Integer(System.identityHashCode(entityContext))});
      } 
      getMonitoringInfo().updateActivations();
      executeInstanceMethod(entityContext, BeanMethods.METHOD_ENTITY_BEAN_ejbActivate, null /* no arguments */);
      if (LOCATION.beDebug()){
        LOCATION.logT(100, "getActiveEntityBean", "ejbActive {0}", new Object[]{new Integer(System.identityHashCode(entityContext))});
      } 
      entityContext.setState(268443647);
      getMonitoringInfo().updateLoads();
      executeInstanceMethod(entityContext, BeanMethods.METHOD_ENTITY_BEAN_ejbLoad, null /* no arguments */);
      if (LOCATION.beDebug()){
        LOCATION.logT(100, "getActiveEntityBean", "ejbLoad {0}", new Object[]{new Integer(System.identityHashCode(entityContext))});
      } 
      entityContext.setState(402661375);
    } else if(!reentrant && entityContext.checkReentrant()){
      throw new IllegalStateException("Reentrance is not allowed for bean instances from this container " +
        getContainerIdentity().toString());
    } 
    return entityContext;
  } 
  
  /**
   * Without an association the instance must already be in state 536875423 and goes straight back
   * to the pool. Under a non-global association it is stored, passivated and pooled. Under a
   * global association nothing happens here, and the instance stays in the transaction's active
   * table.
   */
  protected void releaseActiveEntityBean(EntityContext beanContext){
    EntityTransactionAssociation eta = beanContext.getTransactionAssociation();
    if (eta == null){
			if (beanContext.getState() != 536875423){
        throw new EntityAssertionException("Bean has no transactional association but it is marked for passivation."+
          "It state should be 536875423" +
          " but it is " + beanContext.getState());
      } 
      beanFactory.releasePooledBean(beanContext);
    }else if (!eta.isGlobal()){
      storeEntityBean(beanContext);
      passivateEntityBean(beanContext);
      beanFactory.releasePooledBean(beanContext);
    } 
  } 
  
  /**
   * Timer component interfaces for the bean are destroyed first; failures there are only traced,
   * so removal still continues. The instance then leaves the active table and returns to the pool.
   */
  protected void removeActiveEntityBean(EntityContext beanContext){
    try {
      ComponentInterfaceFactory cif = getComponentInterfaceFactory(TimerService.class);
      if (cif!=null){
        cif.destroyComponentInterface ( beanContext.getBeanIdentity ( ) );
      } 
    } catch ( Exception ex ) {
      SimpleLogger.traceThrowable(500, LOCATION, ex,"ASJ.ejb.000023", "removeActiveEntityBean", new Object[0]);
    } 
    HashMap map = getActiveTable(beanContext.getTransactionAssociation().getObject());
    map.remove(beanContext.getPrimaryKey());
    if (LOCATION.beDebug()){
      LOCATION.logT(100, "removeActiveEntityBean", "remove_active {0}", new Object[]{new Integer(System.identityHashCode(beanContext))});
    } 
    beanContext.setState(1073741824);
    beanFactory.releasePooledBean(beanContext);
  } 
  
  /**
   * Only inactive contexts may return to the pool this way; an active one raises
   * EntityAssertionException.
   */
  protected void releasePassiveEntityBean(EntityContext beanContext){
    if (beanContext.isActive()){
      throw new EntityAssertionException("Bean " + beanContext + "is still active");
    } 
    beanFactory.releasePooledBean(beanContext);
  } 

  /**
   * The provider is built from the bean model and the container's class loader, and all instance
   * methods later run through it in executeInstanceMethod.
   */
  protected void initJ2EESecurity() throws JACCException {
    SecurityRuntimeManager srm = ServiceFrame.getService().getProvidedInterface(SecurityRuntimeManager.class);
    ContainerJ2EESecurityProvider containerJ2EESecurityProvider = 
      srm.getContainerJ2EESecurityProvider(beanModel, getClassLoader(), false);
    setContainerJ2EESecurityProvider(containerJ2EESecurityProvider);
  }

  /**
   * Returns at once when the state is 0, so a second call on the same context does nothing.
   * Otherwise it detaches the transactional item, removes an active instance from its table while
   * checking that the entry is this context's item, and discards the instance through the factory
   * instead of pooling it.
   */
  protected void destroyEntityBean(EntityContext beanContext){
    if (beanContext.getState() == 0){
      return;
    } 
    EntityTransactionAssociation eta = beanContext.getTransactionAssociation();
    if (eta != null){ 
      eta.removeItem(beanContext.getTransactionalItem());
      if (beanContext.isActive()){
        HashMap map = getActiveTable(eta.getObject());
        ContextItem removed = (ContextItem) map.remove(beanContext.getPrimaryKey());
        if (removed != beanContext.getItem()){
          throw new EntityAssertionException("Bean instance " + System.identityHashCode(beanContext) +
            " not removed from the active table");
        } 
        if (LOCATION.beDebug()){
          LOCATION.logT(100, "destroyEntityBean", "remove_active {0}", new Object[]{new Integer(System.identityHashCode(beanContext))});
        } 
      } 
    } 
    beanFactory.discardObject(beanContext);
  } 
  
  private EntityTxHandler getTxHandler(){
    return txHandler;
  } 
  
  /**
   * ThreadDeath and OutOfMemoryError are rethrown as they are. Anything else becomes
   * ApplicationException when BeanMethods counts it as an application exception of m, and
   * ServerException otherwise.
   */
  private RuntimeException translateThrowable(Throwable t, Method m){
    Throwable ex_t = t;
    if (t instanceof ThreadDeath){
      throw (ThreadDeath) t;
    }else if (t instanceof OutOfMemoryError){
      throw (OutOfMemoryError) t;
    } 
    if (BeanMethods.isApplicationException(m, ex_t)){
      return new ApplicationException ( ex_t );
    } 
    return new ServerException(ex_t);
  } 
  
  /**
   * Keeps exceptions that are already ApplicationException or ServerException, rethrows
   * ThreadDeath and OutOfMemoryError, and wraps everything else in ServerException.
   */
  private RuntimeException translateThrowable(Throwable t){
    if (t instanceof Exception) {
      if (t instanceof ApplicationException){
        return (ApplicationException) t;
      }else if (t instanceof ServerException){
        return (ServerException) t;
      }
      return new ServerException(t);
    } else if (t instanceof ThreadDeath){
      throw (ThreadDeath) t;
    }else if (t instanceof OutOfMemoryError){
      throw (OutOfMemoryError) t;
    } 
    return new ServerException(t);
  } 

  /**
   * Shared wrapper for every fragment call except timeout. The fragment's result is returned
   * unless the finally block throws. A non-application error is passed to the tx handler, and the
   * handler's result is thrown, translated. Otherwise ok runs and end always follows in the inner
   * finally. Any throwable from this cleanup replaces the result or the earlier error. Example: a
   * fragment throwing ApplicationException still gets ok and end, and then that
   * ApplicationException reaches the caller.
   */
  private Object execWithTransactionAssociation(MethodInvocation mi, Object[] args,
    Object handler, Serializable key, TransactionalFragment exec)
    throws ApplicationException, ServerException{
    EntityTransactionAssociation eta = getTxHandler().start(mi.getTxAttribute());
    FragmentContext context = new FragmentContext();
    RuntimeException error = null;
    try{
      try{
        return exec.exec(eta, context, mi, args, key, handler);
      }catch (Throwable t) {
        throw error = translateThrowable(t);
      }
    }finally{
      try{
        if ((error != null) && !(error instanceof ApplicationException)){
          throw error = getTxHandler().error(eta, mi.getTxAttribute(), error);
        } else {
          try{
            exec.ok(context);
          }finally{
            getTxHandler().end(eta, mi.getTxAttribute());
          } 
        } 
      }catch (Throwable t){
        throw error = translateThrowable(t);
      } 
    } 
  }

  protected Class getBeanImplClass() {
    return super.getBeanImplClass();
  }
  
}
