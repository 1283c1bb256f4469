/*
 * Gathers the framework contexts and service interfaces the EJB service needs into one shared
 * instance, which is reachable through the static getEnvironment, and hands them out through
 * getters. The constructor fetches the required ones at once. It fails with a ServiceException if
 * the internal lock cannot be created or no security context object id exists. Optional interfaces
 * and services arrive later through the container event callbacks, which set the matching fields
 * and clear them when they go away, so those getters can return null in between. setEJBAdmin has
 * to run before the deploy container interface arrives, because registration reads the admin's
 * container name. Timeout listeners start either on registration or when the timeout service
 * starts, whichever comes later.
 */
package com.sap.engine.services.ejb;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.ApplicationContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.cross.CrossInterface;
import com.sap.engine.interfaces.csiv2.EJBIORGeneratorInterface;
import com.sap.engine.interfaces.endpoint.EndpointActivation;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.ejb.command.ContainerInfo;
import com.sap.engine.services.ejb.command.ContainerList;
import com.sap.engine.services.ejb.command.CreateTables;
import com.sap.engine.services.ejb.command.DropTables;
import com.sap.engine.services.ejb.command.GeneratePersistentXML;
import com.sap.engine.services.ejb.command.StartMDB;
import com.sap.engine.services.ejb.command.StopMDB;
import com.sap.engine.services.ejb.entity.SynchronizationList;
import com.sap.engine.services.ejb.entity.pm.lock.LocalLockSystem;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystemImpl;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.failover.storage.PersistentStorage;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class Environment extends ContainerEventListenerAdapter {

  public static final String EJB_CATEGORY_SERVER = "/System/Server";
  public static final String EJB_LOCATION = "com.sap.engine.services.ejb";
  /**
   * Namespace under which the constructor creates the server-internal lock.
   */
  public static final String EJB_LOCKING_NAMESPACE = "$service.ejb";

  /**
   * Trace location named after this class and used for the exceptions traced here; it is separate
   * from the package-wide location that initLog hands to the resource accessor.
   */
  private static final com.sap.tc.logging.Location LOCATION = com.sap.tc.logging.Location.getLocation(Environment.class);
  
  /**
   * Set by the constructor, so getEnvironment returns the last constructed instance, or null
   * before any instance is built.
   */
  private static Environment environment = null;

  private ApplicationServiceContext serviceContext = null;
  private CoreContext                    coreContext = null;
  private Properties              serviceProperties = null;
  private SecurityContext                     secCtx = null;
  private Command[]                         commands = null;
  /**
   * Id the shell returns when the commands are registered; -1 means they are not registered, and
   * unregister and interfaceNotAvailable check for that before unregistering.
   */
  private int                             commandsId = -1;
  private ShellInterface                      shell  = null;
  /**
   * Containers that wait on the timeout service; registerContainerListener fills it, and
   * serviceStarted and serviceStopped walk it.
   */
  private Vector                    timeoutServiceListeners = null;
  /**
   * Non-null only between the timeout service starting and stopping; registerContainerListener
   * uses it to start a late listener at once.
   */
  private Object                         timeoutInterface = null;
  private CrossInterface                        cross = null;
  /**
   * Maps each Transaction to its SynchronizationList; see getSynchronizationList.
   */
  private Hashtable                         synchTable = null;
  private TransactionManager              tManager = null;
  private EJBIORGeneratorInterface       iorGenerator = null; 
  private boolean                  iiopServiceStarted = false;
  private ContainerManagement        deployService = null;
  private DeployCommunicator         deployCommunicator = null;
  private ObjectRegistry                     objRegistry = null;  
  private ThreadSystem                     threadSystem = null;
  /**
   * Thread-system id of the security context object; the constructor throws when it would be -1,
   * so a built instance never holds -1.
   */
  private int             securityContextObjectId = -1;
  private ConfigurationHandlerFactory configurationFactory = null;
  private SystemMonitor                 systemMonitor = null;
  private ComponentExecutionContext       executionCtx = null;
  private EJBAdmin                           ejbAdmin = null;
  private RuntimeControls           managementInterface = null;
  private EndpointActivation           endpointActivation = null;
  private ResourceContextFactory   resourceContextFactory = null;
  private PersistentStorage   failoverPersistentStorage = null;
  private LockingContext                        lockCtx = null;
  private ServerInternalLocking             internalLock = null;
  private LockSystem                          lockSystem = null;
  private TableLocking                      tableLocking = null;
  private LocalLockSystem                localLockSystem = null;
  
  
  public Environment(ApplicationServiceContext _serviceContext) throws ServiceException {
    environment = this;
    serviceContext = _serviceContext;

    // Runs first because the resource accessor it initializes builds the messages of the
    // ServiceExceptions thrown below.
    initLog();
    
    ApplicationContainerContext containerCtx = serviceContext.getContainerContext();

    coreContext = serviceContext.getCoreContext();
    serviceProperties = serviceContext.getServiceState().getProperties();
    systemMonitor = containerCtx.getSystemMonitor();
    objRegistry = containerCtx.getObjectRegistry();
    // Both interfaces are looked up by service name in the object registry and cast to the
    // expected type.
    tManager = (TransactionManager) objRegistry.getServiceInterface(J2EEComponents.SERVICE_TS);
    secCtx = (SecurityContext) objRegistry.getServiceInterface(J2EEComponents.SERVICE_SECURITY);
    lockCtx = coreContext.getLockingContext();

    try {
      // A failure is wrapped in a ServiceException, traced and rethrown, which aborts
      // construction.
      internalLock = lockCtx.createServerInternalLocking(Environment.EJB_LOCKING_NAMESPACE, "Synchronization For Registering Topic Listeners In Message-Driven Beans.");
    } catch (TechnicalLockException tle) {
      ServiceException toThrow = new ServiceException(new LocalizableTextFormatter(
      	EJBResourceAccessor.getResourceAccessor(), "ejb_9062"), tle);

      LOCATION.traceThrowableT(500, null, toThrow);
      throw toThrow; 
    }
    // Stores the pool context in a static field of AdminUtils rather than on this instance.
    AdminUtils.poolContext = coreContext.getPoolContext();
    configurationFactory = coreContext.getConfigurationHandlerFactory(); 
    threadSystem = this.coreContext.getThreadSystem();
    securityContextObjectId = threadSystem.getContextObjectId(J2EEComponents.SERVICE_SECURITY);
    // -1 means the thread system has no context object for the security service, and construction
    // stops with a ServiceException.
    if (securityContextObjectId == -1) {
      ServiceException toThrow = new ServiceException(new LocalizableTextFormatter(
      	EJBResourceAccessor.getResourceAccessor(), "ejb_9057"));

      LOCATION.traceThrowableT(500, null, toThrow);
      throw toThrow; 
    }
    synchTable = new Hashtable();
    lockSystem = new LockSystemImpl(lockCtx);
    timeoutServiceListeners = new Vector();
    // Seven shell commands, created now but registered only when the shell interface arrives in
    // interfaceAvailable.
    commands = new Command[] {
      new ContainerList(), new ContainerInfo(), new CreateTables(), new DropTables(), 
      new GeneratePersistentXML(), new StopMDB(), new StartMDB()
    };
  }

  /**
   * Binds the resource accessor to the server category and the package-wide location.
   */
  private void initLog() {
    Category category = Category.getCategory(EJB_CATEGORY_SERVER);
    Location location = Location.getLocation(EJB_LOCATION);
    EJBResourceAccessor.init(category, location);
  }
  
  /**
   * Undoes the registrations made in interfaceAvailable and the listener registration. The deploy
   * container is unregistered only while the deploy service is present, and the commands only
   * while commandsId is not -1. Resetting commandsId to -1 keeps a later interfaceNotAvailable for
   * the shell from unregistering them twice.
   */
  public void unregister() {
    if (deployService != null) {
      deployService.unregisterContainer(ejbAdmin.getContainerInfo().getName());
    }
    if (commandsId != -1) {
      shell.unregisterCommands(commandsId);
      commandsId = -1;
    }    
    serviceContext.getServiceState().unregisterContainerEventListener();
  }
  
  public static Environment getEnvironment() {
    return environment;
  }
  
  public ApplicationServiceContext getServiceContext() {
    return serviceContext;
  }
  
  public EJBAdmin getEJBAdmin() {
    return ejbAdmin;
  }

  public CoreContext getCoreContext() {
    return coreContext;
  }

  public Properties getServiceProperties() {
    return serviceProperties;
  }
  
  public RuntimeControls getManagementInterface() {
    return managementInterface;
  }

  public void setManagementInterface(RuntimeControls managementInterface) {
    this.managementInterface = managementInterface;
  }

  public void setEJBAdmin(EJBAdmin ejbAdmin) {
    this.ejbAdmin = ejbAdmin;
  }
  
  
  public TransactionManager getTransactionManager() {
    return tManager;
  }  
  
  public PersistentStorage getFailoverPersistentStorage() {
    return failoverPersistentStorage;
  }  
  
  /**
   * Builds a fresh naming context on every call from the JNDI factory class name and a domain
   * flag; the caller owns it and should close it, as getTableLocking does.
   */
  public Context getNewNamingContext() throws NamingException {
    Properties p = new Properties();
      
    p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    p.put("domain", "true");
    return new InitialDirContext(p);
  }

  
  public SystemMonitor getSystemMonitor() {
    return systemMonitor;
  }

  /**
   * Returns the single SynchronizationList for transaction t, creating and registering it on first
   * use. The check-then-put is not atomic, so two threads racing on the same transaction each
   * create one. If registerSynchronization fails, the new list is removed from synchTable
   * again before the exception propagates.
   */
  public SynchronizationList getSynchronizationList(Transaction t) {
    // Keyed by the transaction object itself, so lookups rely on the Transaction's equals and
    // hashCode.
    SynchronizationList list = (SynchronizationList) synchTable.get(t);
    
    if (list == null) {
      list = new SynchronizationList(t, this);
      synchTable.put(t, list);
      try {
        t.registerSynchronization(list);
      }
      catch (Exception e) {
        synchTable.remove(t);
        BaseEJBException toThrow = new BaseEJBException("ejb_9056", e);
        toThrow.trace(this.LOCATION);
        throw toThrow;
      } 
    }
    return list;
  }

  public Hashtable getSynchronizationTable() {
    return synchTable;
  }
  
  public CrossInterface getCrossInterface() {
    return cross;
  }  
  
  /**
   * The generator is set only while the csiv2 interface is available; at other times this throws a
   * traced BaseEJBException instead of returning null.
   */
  public EJBIORGeneratorInterface getIORGenerator() {
    if (iorGenerator == null) {
      BaseEJBException toThrow = new BaseEJBException("ejb_9054");
      toThrow.trace(this.LOCATION);
      throw toThrow;
    }
    return iorGenerator;
  }
                                                                   
  
  public boolean isIIOPServiceStarted() {
    return iiopServiceStarted;
  }
  

  /**
   * Set when the deploy container interface arrives and cleared when it leaves; in between, the
   * caller gets a traced BaseEJBException.
   */
  public DeployCommunicator getDeployCommunicator() {
    if (deployCommunicator == null) {
      BaseEJBException toThrow = new BaseEJBException("ejb_9055");
      toThrow.trace(this.LOCATION);
      throw toThrow;
    }
    return deployCommunicator;
  }
  

  public SecurityContext getSecurityContext() {
    return secCtx;
  }
  

  public ObjectRegistry getObjectRegistry() {
    return objRegistry;
  }
  
  
  public ThreadSystem getThreadSystem() {
    return threadSystem;
  }
  

  public int getSecurityContextObjectId() {
    return securityContextObjectId;
  }
  

  public ComponentExecutionContext getExecutionContext() {
    return executionCtx;
  }


  public ConfigurationHandlerFactory getConfigurationFactory() {
    return configurationFactory;
  }


  public LockingContext getLockingContext() {
    return lockCtx;
  }
  

  public ServerInternalLocking getInternalLock() {
    return internalLock;
  }
  

  public LockSystem getLockSystem() {
    return lockSystem;
  }
  
  /**
   * Created on the first call and reused afterwards; unlike lockSystem, it is not built in the
   * constructor.
   */
  public LocalLockSystem getLocalLockingSystem() {
    if(localLockSystem == null) {
      localLockSystem = new LocalLockSystem();      
    }
    return localLockSystem;
  }
  

  /**
   * Looks the table locking interface up in JNDI once and caches it. A failed lookup throws a
   * BaseEJBException and leaves the field null, so the next call tries again. The temporary
   * context is closed in either case, and an error while closing is only traced.
   */
  public TableLocking getTableLocking() {
    
    if ( tableLocking == null ) {
      Context ctx = null;
      try {
        ctx = getNewNamingContext();
        tableLocking = (TableLocking) ctx.lookup( "TableLocking" );
      }
      catch ( NamingException ne ) {
        BaseEJBException toThrow = new BaseEJBException("ejb_9059",ne);
        toThrow.trace( LOCATION );
        throw toThrow;
      }
      finally {
        if ( ctx != null ) {
          try {
            ctx.close();
          } catch ( NamingException ignore ) {
            LOCATION.traceThrowableT(500, null, ignore);
          }
        }
      }

    }

    return tableLocking;
  }

  // ContainerEventListener methods
  
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    // Names are matched against the J2EEComponents interface constants; any other name is ignored.
    if (interfaceName.equals(J2EEComponents.INTERFACE_SHELL)) {
      shell = (ShellInterface) interfaceImpl;
      // The returned id is kept so that these commands can be unregistered later.
      commandsId = shell.registerCommands(commands);
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_CROSS)) {
      cross = (CrossInterface) interfaceImpl;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_APPCONTEXT)) {
      executionCtx = (ComponentExecutionContext) interfaceImpl;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_CSIV2)) {
      iorGenerator = (EJBIORGeneratorInterface) interfaceImpl;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_CONTAINER)) {
      deployService = (ContainerManagement) interfaceImpl;
      // Needs setEJBAdmin to have run, since the container is registered under the admin's
      // container name with the admin as handler; the returned communicator is what
      // getDeployCommunicator hands out.
      deployCommunicator = deployService.registerContainer(ejbAdmin.getContainerInfo().getName(), ejbAdmin);
      try {
        // Starts the applications this container already owns; a RemoteException is only logged,
        // so the interface stays recorded.
        deployCommunicator.startMyApplications(deployCommunicator.getMyApplications());
      } catch (RemoteException rex) {
        (new ExceptionWrapperException(500, rex)).log();
      }
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_ENDPOINT)) {
      endpointActivation = (EndpointActivation) interfaceImpl;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_RESOURCECONTEXT)) {
      resourceContextFactory = (ResourceContextFactory) interfaceImpl;
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (interfaceName.equals(J2EEComponents.INTERFACE_SHELL)) {
      // The commands are unregistered before the shell reference is dropped, because unregistering
      // needs the shell.
      if (commandsId != -1) {
        shell.unregisterCommands(commandsId);
        commandsId = -1;
      }
      shell = null;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_CROSS)) {
      cross = null;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_CSIV2)) {
      iorGenerator = null;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_CONTAINER)) {
      // Unregisters under the same container name used at registration, before both references are
      // cleared.
      deployService.unregisterContainer(ejbAdmin.getContainerInfo().getName());
      deployCommunicator = null;
      deployService = null;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_ENDPOINT)) {
      endpointActivation = null;
    } else if (interfaceName.equals(J2EEComponents.INTERFACE_RESOURCECONTEXT)) {
      resourceContextFactory = null;
    }
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
    if (serviceName.equals(J2EEComponents.SERVICE_TIMEOUT)) {
      // The interface is stored first and then passed to every listener already registered;
      // listeners registered later get it from registerContainerListener.
      timeoutInterface = serviceInterface;
      for (int i = 0; i < timeoutServiceListeners.size(); i++) {
        ((EJBContainerEventListener) timeoutServiceListeners.elementAt(i)).startFunctionalityRelatedToService(timeoutInterface);
      }
    } else if (serviceName.equals(J2EEComponents.SERVICE_FAILOVER)) {                       
      // Returned by getFailoverPersistentStorage; null while the failover service is stopped.
      failoverPersistentStorage = (PersistentStorage)serviceInterface;                      
    } else if (serviceName.equals(J2EEComponents.SERVICE_IIOP)) {
      // Only a flag is kept for IIOP; the service interface object is not stored.
      iiopServiceStarted = true;
    }
  }

  public void serviceStopped(String serviceName) {
    if (serviceName.equals(J2EEComponents.SERVICE_TIMEOUT)) {
      // Listeners are stopped before the interface is cleared, and each receives the service name
      // rather than the interface.
      for (int i = 0; i < timeoutServiceListeners.size(); i++) {
        ((EJBContainerEventListener) timeoutServiceListeners.elementAt(i)).stopFunctionalityRelatedToService(J2EEComponents.SERVICE_TIMEOUT);
      }
      timeoutInterface = null;
    } else if (serviceName.equals(J2EEComponents.SERVICE_FAILOVER)) {                       
      failoverPersistentStorage = null;             
    } else if (serviceName.equals(J2EEComponents.SERVICE_IIOP)) {
      iiopServiceStarted = false;
    }
  }

  public boolean setServiceProperty(String key, String value) {
    return true;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    return true;
  }

  public void registerContainerListener(EJBContainerEventListener container, String serviceName) {
    // Only the timeout service name is handled, and listeners for other names are ignored. A
    // listener added after the timeout service started is started at once, so it does not wait for
    // a serviceStarted that already happened.
    if (serviceName.equals(J2EEComponents.SERVICE_TIMEOUT)) {
      timeoutServiceListeners.addElement(container);
      if (timeoutInterface != null) {
        container.startFunctionalityRelatedToService(timeoutInterface);
      }
    }
  }

  public void unregisterContainerListener(EJBContainerEventListener container, String serviceName) {
    if (serviceName.equals(J2EEComponents.SERVICE_TIMEOUT)) {
      // Removes the listener without calling its stop method.
      timeoutServiceListeners.remove(container);
    }
  }    
  
  public EndpointActivation getEndpointActivation() {
    return endpointActivation;
  }         
  
  public ResourceContextFactory getResourceContextFactory() {
    return resourceContextFactory;
  }
  
  public boolean changeContextClassLoaderForLocalBeans() {
    // Reads ChangeContextClassLoaderForLocalBeans and defaults to true when it is unset; the match
    // ignores case, so "TRUE" gives true while "false" or "no" give false.
    String result = getServiceProperties().getProperty("ChangeContextClassLoaderForLocalBeans", "true");
    if (result.equalsIgnoreCase("true")) {
      return true;
    } else {
      return false;
    }                              
  }
}
