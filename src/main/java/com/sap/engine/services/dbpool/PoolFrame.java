/*
 * Runs the lifecycle of the database pool service. start reads the service properties, loads
 * optional system DataSource descriptors, creates the DataSourceManagerImpl and ContainerImpl, and
 * registers them with the deploy container, object registry and management interface. It then
 * creates the default and component DataSources and starts the applications that depend on them,
 * and stop undoes these steps. Interfaces and services that appear later are wired in or out
 * through the container event callbacks, which rely on the manager and container built in start.
 * Static fields expose the context, manager, transaction manager and MBean provider to other
 * classes through static getters.
 */
package com.sap.engine.services.dbpool;

import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.interfaces.transaction.RMContainerRegistry;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.dbpool.command.CloseConnection;
import com.sap.engine.services.dbpool.command.DeployAliases;
import com.sap.engine.services.dbpool.command.DeployJDBCDriver;
import com.sap.engine.services.dbpool.command.GetDS;
import com.sap.engine.services.dbpool.command.GetDSProps;
import com.sap.engine.services.dbpool.command.GetDrivers;
import com.sap.engine.services.dbpool.command.GetFreeConnectionsCount;
import com.sap.engine.services.dbpool.command.GetUsedConnectionsCount;
import com.sap.engine.services.dbpool.command.ListConnections;
import com.sap.engine.services.dbpool.command.MakeDataSource;
import com.sap.engine.services.dbpool.command.RemoveDataSource;
import com.sap.engine.services.dbpool.command.TestDS;
import com.sap.engine.services.dbpool.command.UndeployJDBCDriver;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.DataSourceManagerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.dbpool.deploy.jmx.DBPoolLazyMBeanProvider;
import com.sap.engine.services.dbpool.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.dbpool.exceptions.BaseSQLException;
import com.sap.engine.services.dbpool.txrecovery.RMContainerImpl;
import com.sap.engine.services.dc.api.ClientFactory;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.transaction.Status;
import javax.transaction.SystemException;

public class PoolFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame {

  private static final Location location = Location
      .getLocation(PoolFrame.class);
  private static final Category category = DBPoolResourceAccessor.category;
  /**
   * Created in start and set to null in stop. Shell commands, the MBean provider and
   * getDataSourceManager all use this one instance.
   */
  private static DataSourceManagerImpl manager;
  private ContainerImpl containerImpl;
  private ManagementModelManager mModelManager;
  private ContainerManagement deployService;
  private DeployCommunicator deployCommunicator;

  private ShellInterface shell = null;
  /**
   * Set at the beginning of start and never cleared, so the static helpers keep using the last
   * context even after stop.
   */
  private static ApplicationServiceContext serviceContext = null;
  /**
   * Monitor of this service, looked up in start; _setServiceProperties writes through it.
   */
  private static ServiceMonitor serviceMonitor = null;
  /**
   * Static so that getLazyMBeanProvider can hand it out. It is built when jmx starts and
   * registered only once a ManagementModelManager is also known.
   */
  private static DBPoolLazyMBeanProvider lazyMBeanProvider;

  private RMContainerRegistry rmContainerRegistry = null;

  /**
   * Handle returned by shell.registerCommands, needed to unregister the same command set later.
   */
  private int commandsID = 0;

  Command[] commands = null;

  private static final TransactionManagerExtension STOPPED_TRANSACTION_SERVICE = new HollowTransactionManager();
  /**
   * Starts as the hollow manager. interfaceAvailable swaps in the real extension, and
   * interfaceNotAvailable puts the hollow one back.
   */
  private static TransactionManagerExtension transactionService = STOPPED_TRANSACTION_SERVICE;

  public static String SAP_DEFAULT_NATIVE_DS_SUFFIX = "_NATIVE";
  /**
   * Evaluates to SAP/JPA_DEFAULT_NATIVE.
   */
  public static String SAP_DEFAULT_NATIVE_DS_ALIAS_PREFIX = "SAP/JPA_DEFAULT"
      + SAP_DEFAULT_NATIVE_DS_SUFFIX;
  private static String MAX_CONNS_PER_ALIAS_IN_PERCENTS = "maxConnsPerAliasInPercents";
  private static String MAX_CONNS_PER_ALIAS_IN_PERCENTS_DEFAULT = "80";
  private static int MAX_CONNS_PER_ALIAS_IN_PERCENTS_AS_NUMBER_DEFAULT = 80;
  /**
   * Stays -1 until start parses the sysNativeDS quota, and remains -1 if the service has no
   * properties at all.
   */
  private static int maxConnsPerAliasInPercentsAsNumber = -1;

  public PoolFrame() {
  }

  public void start(ApplicationServiceContext _serviceContext)
      throws ServiceException {
    serviceContext = _serviceContext;
    serviceMonitor = serviceContext.getContainerContext().getSystemMonitor()
        .getService(serviceContext.getServiceState().getServiceName());

    Properties serviceProperties = serviceMonitor.getProperties();
    JDBCDescriptor sysDSDescr = null;
    JDBCDescriptor sysNativeDSDescr = null;
    // With no service properties, no system descriptors are loaded, both stay null and the quota
    // is left at -1.
    if (!serviceProperties.isEmpty()) {
      String sysDSNamePrefix = "sysDS";
      String sysNativeDSNamePrefix = "sysNativeDS";

      // read quota for native sys datasource:
      String propName = sysNativeDSNamePrefix + "."
          + MAX_CONNS_PER_ALIAS_IN_PERCENTS;
      String maxConnsPerAliasInPercents = serviceProperties.getProperty(
          propName, MAX_CONNS_PER_ALIAS_IN_PERCENTS_DEFAULT);

      try {
        try {
          // Integer.valueOf fails on text such as "80%" or an empty value. The failure is wrapped
          // together with the property name and the raw text.
          maxConnsPerAliasInPercentsAsNumber = Integer
              .valueOf(maxConnsPerAliasInPercents);
        } catch (Exception exc) {
          throw new BaseIllegalArgumentException("dbpool_0605", new Object[] {
              propName, maxConnsPerAliasInPercents }, exc);
        }
        // The accepted range is 1 to 80. For example, 50 passes, while 0 or 100 are rejected with
        // the parsed number.
        if (maxConnsPerAliasInPercentsAsNumber <= 0
            || maxConnsPerAliasInPercentsAsNumber > MAX_CONNS_PER_ALIAS_IN_PERCENTS_AS_NUMBER_DEFAULT) {
          throw new BaseIllegalArgumentException("dbpool_0605", new Object[] {
              propName, maxConnsPerAliasInPercentsAsNumber });

        }

        // The first call passes null as the second prefix. The native descriptor reuses the sysDS
        // prefix together with sysNativeDS.
        sysDSDescr = XMLUtils.loadJdbcDescriptor(serviceProperties,
            serviceContext, sysDSNamePrefix, null);
        sysNativeDSDescr = XMLUtils.loadJdbcDescriptor(serviceProperties,
            serviceContext, sysDSNamePrefix, sysNativeDSNamePrefix);

      } catch (IllegalArgumentException biae) {
        // An IllegalArgumentException from the block above is traced and logged, then start is
        // aborted with a ServiceException, so the service never runs without its system
        // DataSources.
        location.traceThrowableT(500,
            "Cannot create the System DataSources", biae);
        final String msg = "Server is not able to start because some of the DataSources which are used "
            + "to connect to the system database are not created. Check traces for more information.";
        SimpleLogger.log(500, category, location, "ASJ.dbpool.000000", msg);
        throw new ServiceException(location, new LocalizableTextFormatter(
            DBPoolResourceAccessor.getResourceAccessor(),
            "dbpool_1200"
            ), biae);
      }
    }

    // DataSource Manager creation
    try {
      // The manager is created even when both descriptors are null. A RemoteException during
      // construction aborts start.
      manager = new DataSourceManagerImpl(serviceContext, sysDSDescr,
          sysNativeDSDescr);
    } catch (RemoteException rex) {
      throw new ServiceException(location, new LocalizableTextFormatter(
          DBPoolResourceAccessor.getResourceAccessor(),
          "dbpool_1201"
          ), rex);

    }
    // Container creation
    containerImpl = new ContainerImpl(serviceContext, manager);
    // Listeners registration
    final int mask = 228;
    // These six names, together with the event mask above, select the events that reach
    // interfaceAvailable, interfaceNotAvailable, serviceStarted and serviceStopped. The manager
    // and container must already exist here because those callbacks use them.
    Set<String> names = new HashSet<String>(6);
    names.add("shell");
    names.add("tc~bl~deploy_api");
    names.add("jmx");
    names.add("basicadmin");
    names.add("txrmcontainerregistry_api");
    names.add("transactionext");
    serviceContext.getServiceState().registerContainerEventListener(mask,
        names, this);

    // Takes the deploy service's container interface. The communicator it returns goes to the
    // container and is used later to start and stop applications.
    deployService = (ContainerManagement) serviceContext.getContainerContext()
        .getObjectRegistry().getProvidedInterface("container");
    deployCommunicator = deployService.registerContainer(containerImpl
        .getContainerInfo().getName(), containerImpl);
    containerImpl.setDeployCommunicator(deployCommunicator);
    // Manager and container reference each other. Both links are set before the manager is exposed
    // through the object registry and the management interface.
    manager.setContainerImpl(containerImpl);
    serviceContext.getContainerContext().getObjectRegistry()
        .registerInterface(manager);
    serviceContext.getServiceState().registerManagementInterface(manager);
    // Creating and registering the default DataSource
    if (!serviceProperties.isEmpty()) {
      // The system DataSource is created with alreadyExists true, and the native one with false.
      boolean alreadyExists = true;
      if (sysDSDescr != null)
        containerImpl.createDefaultDataSource(sysDSDescr, alreadyExists);
      if (sysNativeDSDescr != null) {
        alreadyExists = false;
        containerImpl.createDefaultDataSource(sysNativeDSDescr, alreadyExists);
      }
    }
    
    // Next, DataSources and aliases persisted by services and libraries are created. DataSources
    // come first with flag true, then aliases with flag false.
    containerImpl.createServAndLibComponents(getComponentsPersistentFiles("data-sources.xml"), true);
    containerImpl.createServAndLibComponents(getComponentsPersistentFiles("data-source-aliases.xml"), false);
    try {
      // A failure to start dependent applications is only logged at level 500, and start still
      // completes.
      deployCommunicator.startMyApplications(deployCommunicator.getMyApplications());
    } catch (RemoteException rex) {
      if (location.beLogged(500))
        location.logT(500,
            "Cannot start the applications which are using DataSources, reason:" + rex);
    }
  }

  public void stop() {
    // Applications are stopped first so that nothing still uses the DataSources destroyed below.
    try {
      deployCommunicator.stopMyApplications(deployCommunicator.getMyApplications());
    } catch (RemoteException rex) {
      location.traceThrowableT(500,
          "Cannot stop the applications which are using DataSources", rex);
    }
   
    
    JDBCDescriptor sysDSDescr = manager.getSystemDataSourceDescriptorWithoutExc();
    JDBCDescriptor sysNativeDSDescr = manager.getSystemNativeDataSourceDescriptorWithoutExc();
    // These descriptors are null when no system DataSources were configured: start created none.
    if (sysDSDescr != null)
      containerImpl.destroyDefaultDataSource(sysDSDescr);
    if (sysNativeDSDescr != null)
      containerImpl.destroyDefaultDataSource(sysNativeDSDescr);
    // Component DataSources are destroyed before the registrations made in start are removed.
    containerImpl.destroyServAndLibComponents();

    serviceContext.getContainerContext().getObjectRegistry()
        .unregisterInterface();
    serviceContext.getServiceState().unregisterManagementInterface();
    serviceContext.getServiceState().unregisterContainerEventListener();
    deployService.unregisterContainer("JDBCConnector");

    // Shell, MBean provider and RM container registrations exist only if their interfaces or
    // services appeared, hence the null checks.
    if (shell != null) {
      shell.unregisterCommands(commandsID);
      shell = null;
    }

    if (lazyMBeanProvider != null) {
      lazyMBeanProvider.unregister();
      lazyMBeanProvider = null;
    }

    if (rmContainerRegistry != null) {
      rmContainerRegistry.unregisterRMContainer("JDBCConnector");
    }

    // After this, getDataSourceManager returns null.
    manager = null;
    containerImpl = null;
  }

  public static ApplicationServiceContext getAppContext() {
    return serviceContext;
  }

  /**
   * Returns the message and full stack trace as printStackTrace writes them. The text is taken
   * before the finally block closes the writers, and a failed close is only traced at level 100.
   */
  public static String getMessageAndStackTrace(Throwable th) {
    final StringWriter sw = new StringWriter();
    final PrintWriter pw = new PrintWriter(sw);
    try {
      th.printStackTrace(pw);
      return sw.toString();
    } finally {
      pw.close();
      try {
        sw.close();
      } catch (IOException ioex) {
        if (location.beLogged(100)) {
          location.traceThrowableT(100,
              "StringWriter cannot be closed after generating a stack trace. "
                  + "Full stacktrace: ", ioex);
        }
      }
    }
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    // Commands are built against the current manager. The returned ID is kept so stop or
    // interfaceNotAvailable can unregister the set.
    if (interfaceName.equals("shell")) {
      shell = (ShellInterface) interfaceImpl;
      // The array size must match the thirteen commands assigned below; CloseConnection is the
      // only one built without the manager.
      commands = new Command[13];
      commands[0] = new GetDrivers(manager);
      commands[1] = new GetDS(manager);
      commands[2] = new MakeDataSource(manager);
      commands[3] = new DeployJDBCDriver(manager);
      commands[4] = new RemoveDataSource(manager);
      commands[5] = new TestDS(manager);
      commands[6] = new UndeployJDBCDriver(manager);
      commands[7] = new GetDSProps(manager);
      commands[8] = new GetFreeConnectionsCount(manager);
      commands[9] = new GetUsedConnectionsCount(manager);
      commands[10] = new ListConnections(manager);
      commands[11] = new DeployAliases(manager);
      commands[12] = new CloseConnection();

      commandsID = shell.registerCommands(commands);
    } else if (interfaceName.equals("transactionext")) {
      // From now on, getTransactionExt and all transaction calls go to the real transaction
      // manager.
      transactionService = (TransactionManagerExtension) interfaceImpl;
    } else if (interfaceName.equals("tc~bl~deploy_api")) {
      // interface registration on the manager
      manager.setClientFactory((ClientFactory) interfaceImpl);
    } else if (interfaceName.equals("txrmcontainerregistry_api")) {
      rmContainerRegistry = (RMContainerRegistry) interfaceImpl;
      // Registers the recovery container under JDBCConnector, the same name later used to
      // unregister it.
      if (rmContainerRegistry != null) {
        rmContainerRegistry.registerRMContainer("JDBCConnector",
            new RMContainerImpl(serviceContext, containerImpl));
      }
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (interfaceName.equals("shell")) {
      shell.unregisterCommands(commandsID);
      shell = null;
    } else if (interfaceName.equals("transactionext")) {
      // Back to the hollow manager: getTransactionExt then returns null and getTxStatus reports no
      // transaction.
      transactionService = STOPPED_TRANSACTION_SERVICE;
    } else if (interfaceName.equals("tc~bl~deploy_api")) {
      // interface unregistration from the manager
      manager.setClientFactory(null);
    } else if (interfaceName.equals("txrmcontainerregistry_api")
        && rmContainerRegistry != null) {
      rmContainerRegistry.unregisterRMContainer("JDBCConnector");
      rmContainerRegistry = null;
    }
  }

  /**
   * Single property changes are never applied here; the method always answers false.
   */
  public boolean setServiceProperty(String key, String value) {
    return false;
  }
  
  // To start DBPool.lazyMBeanProvider.
  public void serviceStarted(String serviceName, Object serviceInterface) {
    location.logT(100, "PoolFrame.serviceStarted(): " + serviceName);
    
      // jmx and basicadmin can start in either order. Whichever arrives second registers the
      // provider, since registration needs both the provider and the ManagementModelManager.
      if("jmx".equals(serviceName)){
        lazyMBeanProvider = new DBPoolLazyMBeanProvider(manager, containerImpl);
        if(mModelManager != null) {
          lazyMBeanProvider.register(mModelManager);
        }
      }
      else if ("basicadmin".equals(serviceName)){
        mModelManager = (ManagementModelManager)serviceInterface;
        if(lazyMBeanProvider != null) {
          lazyMBeanProvider.register(mModelManager);
        }
      }    
    
  }

  // To stop DBPool.lazyMBeanProvider.
  public void serviceStopped(String serviceName) {
    location.logT(100, "PoolFrame.serviceStopped(): " + serviceName);
    // When jmx stops, the provider reference is dropped without unregistering. When basicadmin
    // stops, the provider is unregistered but kept, so serviceStarted registers it again when
    // basicadmin returns.
    if ("jmx".equals(serviceName)) {
      lazyMBeanProvider = null;
      containerImpl.setLazyMBeanProvider(null);
    } else if (serviceName.equals("basicadmin")) {
      mModelManager = null;
      containerImpl.setLazyMBeanProvider(null);
      if (lazyMBeanProvider != null) {
        lazyMBeanProvider.unregister();
      }
    }
  }
  
  /**
   * Rejects with dbpool_0610 any change to sysDS.DBConnectInfo, dataSourceName, aliases or
   * SQLEngine when that key already had a value. It also rejects any sysDS.isolationLevel other
   * than empty, TRANSACTION_READ_UNCOMMITTED or TRANSACTION_READ_COMMITTED. For example, old
   * aliases A with new aliases B is refused, while a key with no old value may be set freely.
   * Otherwise it returns false.
   */
  public boolean setServiceProperties(Properties serviceProperties) {
      Properties oldProps = this.getServiceProperties();
        String isoLvl = serviceProperties.getProperty("sysDS.isolationLevel","");
        if(((oldProps.get("sysDS.DBConnectInfo")!=null&&!oldProps.get("sysDS.DBConnectInfo").equals(serviceProperties.get("sysDS.DBConnectInfo")))
            || (oldProps.get("sysDS.dataSourceName")!=null&&!oldProps.get("sysDS.dataSourceName").equals(serviceProperties.get("sysDS.dataSourceName")))
            || (oldProps.get("sysDS.aliases")!=null&&!oldProps.get("sysDS.aliases").equals(serviceProperties.get("sysDS.aliases")))
            || (oldProps.get("sysDS.SQLEngine")!=null&&!oldProps.get("sysDS.SQLEngine").equals(serviceProperties.get("sysDS.SQLEngine"))))
            ||(!"".equals(isoLvl)&&
                (!"TRANSACTION_READ_UNCOMMITTED".equals(isoLvl)
                    && !"TRANSACTION_READ_COMMITTED".equals(isoLvl)))){
          throw new BaseIllegalArgumentException("dbpool_0610");
        }
   return false;
  }

  /**
   * Global custom properties are always replaced. Local custom ones are replaced only when this
   * node already has local custom or local default properties.
   */
  public static void _setServiceProperties(Properties serviceProperties) throws ServiceException {
    serviceMonitor.setGlobalCustomProperties(serviceProperties);
    if(!serviceMonitor.getLocalCustomProperties().isEmpty()|| !serviceMonitor.getLocalDefaultProperties().isEmpty()){
      serviceMonitor.setLocalCustomProperties(serviceProperties);
    }
  }

  
  public static Properties getServiceProperties() {
    return serviceContext.getServiceState().getProperties();
  }
  
  /**
   * A null file removes the entry for the named service; otherwise the file is stored.
   * data-sources.xml goes through the secured entry methods, and data-source-aliases.xml through
   * the plain ones.
   */
  public static void setServicePersistentFile(String serviceName, File file, boolean isDataSource) throws ServiceException {
    SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
    // This local monitor belongs to serviceName and hides the static field of this service.
    ServiceMonitor serviceMonitor = systemMonitor.getService(serviceName);
    if(file == null){
      if(isDataSource){
        serviceMonitor.getDescriptorContainer().removeSecuredPersistentEntry("data-sources.xml", true);
      } else {
        serviceMonitor.getDescriptorContainer().removePersistentEntry("data-source-aliases.xml", true);
      }
    } else {
      if(isDataSource){
        serviceMonitor.getDescriptorContainer().setSecuredPersistentEntryFile("data-sources.xml", file, true);
      } else {
        serviceMonitor.getDescriptorContainer().setPersistentEntryFile("data-source-aliases.xml", file, true);
      }
    }
  }
  
  /**
   * Works like setServicePersistentFile, but on a library's descriptor container instead of a
   * service's.
   */
  public static void setLibraryPersistentFile(String libraryName, File file, boolean isDataSource) throws ServiceException {
    SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
    LibraryMonitor libraryMonitor = systemMonitor.getLibrary(libraryName);
    if(file == null){
      if(isDataSource){
        libraryMonitor.getDescriptorContainer().removeSecuredPersistentEntry("data-sources.xml", true);
      } else {
        libraryMonitor.getDescriptorContainer().removePersistentEntry("data-source-aliases.xml", true);
      }
    } else {
      if(isDataSource){
        libraryMonitor.getDescriptorContainer().setSecuredPersistentEntryFile("data-sources.xml", file, true);
      } else {
        libraryMonitor.getDescriptorContainer().setPersistentEntryFile("data-source-aliases.xml", file, true);
      }
    }
  }

  public static DataSourceManagerImpl getDataSourceManager() {
    return manager;
  }

  public static DBPoolLazyMBeanProvider getLazyMBeanProvider() {
    return lazyMBeanProvider;
  }

  /**
   * Casts whatever the current manager returns, which is null with the hollow manager. A
   * SystemException is traced and rethrown as BaseSQLException.
   */
  public static TransactionExtension getTransactionExt() throws SQLException {
    try {
      return (TransactionExtension) transactionService.getTransaction();
    } catch (SystemException sysExc) {
      BaseSQLException sqlExc = new BaseSQLException(
          "It is not possible to get transaction from TransactionManager, due to: ", sysExc);
      location.traceThrowableT(500, "", sqlExc);
      throw sqlExc;
    }
  }

  public static int getTxStatus(TransactionExtension transactionExt) throws BaseSQLException {
    // A null transaction, as returned while the transaction service is stopped, counts as
    // STATUS_NO_TRANSACTION rather than an error.
    if (transactionExt == null) {
     return Status.STATUS_NO_TRANSACTION; 
    }
    try {
      return transactionExt.getStatus();
    } catch (SystemException sysExc) {
      BaseSQLException sqlExc = new BaseSQLException(
          "It is not possible to get transaction from TransactionManager, due to: ", sysExc);
      location.traceThrowableT(500, "", sqlExc);
      throw sqlExc;
    }
  }
  
  private Map<ComponentMonitor, InputStream> getComponentsPersistentFiles(String filename) throws ServiceException{
    // Keys are the component monitors whose descriptor containers hold the file, and values are
    // their persistent entry streams; Hashtable accepts no null keys or values.
    Map<ComponentMonitor, InputStream> result = new Hashtable<ComponentMonitor, InputStream>();
    SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
    ComponentMonitor[] componentMonitors = systemMonitor.getComponentDescriptorsContainingFile(filename);
    for(int i=0; i<componentMonitors.length; i++) {
      InputStream ds_xml = componentMonitors[i].getDescriptorContainer().getPersistentEntryStream(filename, true);
      result.put(componentMonitors[i], ds_xml);
    }
    return result;
  }

  /**
   * Returns the validated quota between 1 and 80. It returns -1 before start has read the quota,
   * or when the service has no properties.
   */
  public static int getSystemNativeDSMaxConnsPerAliasInPercents() {
    return maxConnsPerAliasInPercentsAsNumber;
  }
}
