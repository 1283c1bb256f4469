/*
 * Runs the connector service inside the engine. start() registers a thread context object,
 * interface providers, a runtime configuration listener and a container event listener, and builds
 * the shell commands. interfaceAvailable/interfaceNotAvailable and serviceStarted/serviceStopped
 * wire in or drop other services as they come and go. Many references live in static fields, so
 * ConnectorAccessFacade and other connector code read and replace the same state. The container
 * registers with deploy only when the container interface arrives, and migration, resource adapter
 * start and management registration follow. The MBean provider is registered once the deploy
 * communicator, jmx and basicadmin are all present, triggered by whichever of the three comes
 * last.
 */
package com.sap.engine.services.connector;

import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.interfaces.transaction.RMContainerRegistry;
import com.sap.engine.interfaces.transaction.RMRepository;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.connector.cluster.ClusterCommunicator;
import com.sap.engine.services.connector.command.GetDebugMode;
import com.sap.engine.services.connector.command.IsAlive;
import com.sap.engine.services.connector.command.ListConnections;
import com.sap.engine.services.connector.command.SwitchDebugMode;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.jmx.ConnectorLazyMBeanProvider;
import com.sap.engine.services.connector.deploy.util.DeployUtils;
import com.sap.engine.services.connector.deploy.util.Migrator;
import com.sap.engine.services.connector.deploy.util.security.HollowSecurityService;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseServiceException;
import com.sap.engine.services.connector.facades.timer.ServerTimeoutManager;
import com.sap.engine.services.connector.facades.timer.TimeoutManager;
import com.sap.engine.services.connector.jca.ComponentExecutionContextImpl;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.jca15.EndpointActivationImpl;
import com.sap.engine.services.connector.jca15.work.HollowTimeoutManager;
import com.sap.engine.services.connector.recovery.RMContainerImpl;
import com.sap.engine.services.connector.resource.impl.ResourceContextFactoryImpl;
import com.sap.engine.services.connector.resource.impl.ResourceSetFactoryImpl;
import com.sap.engine.services.dc.api.ClientFactory;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.jms.interfaces.JMSProviderInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;

public class ConnectorServiceFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame
{

  /**
   * This constant determines the location on which Connector service is logging.
   */
  private final static Location location = Location.getLocation(ConnectorServiceFrame.class);

  // container event mask used when registering the container event listener
  private final static int MASK = 228;

  /**
   * Placeholder implementations used while the timeout or security service is absent, so readers
   * get an object instead of null.
   */
  private final static TimeoutManager STOPPED_TIMEOUT_SERVICE = new HollowTimeoutManager();
  private final static SecurityContext STOPPED_SECURITY_SERVICE = new HollowSecurityService();

  /**
   * Becomes a ServerTimeoutManager when the timeout service starts and goes back to the
   * placeholder when it stops; ConnectorAccessFacade.init sets a SimpleTimeoutManager instead.
   */
  public static TimeoutManager timeoutManager = STOPPED_TIMEOUT_SERVICE;
  public static TransactionManagerExtension transactionManager = null;
  /**
   * Set when the security interface arrives and also handed to ResourceObjectFactory; reset to the
   * placeholder when that interface goes away.
   */
  public static SecurityContext securityContext = STOPPED_SECURITY_SERVICE;

  public static final String SECURITY_NAME = "security";

  public static ThreadSystem threadSystem = null;

  /**
   * Id returned when start registers the resource set context object; -1 means not registered, and
   * stop resets it to -1 only when it runs the container teardown.
   */
  public static int resSetContextID = -1;

  public static boolean dissociateAfterLocalTx = true;
  public static boolean dissociateAfterJTATx   = true;
  /**
   * In milliseconds, so the default is 480 seconds; the RAStartupTimeout property is given in
   * seconds and multiplied by 1000.
   */
  public static int raStartupTimeout    = 480000;
  
  /**
   * Set from the DeployUtils.SAP_NZDM property and read through isNZDMMode().
   */
  private static boolean isNZDMMode = false; // Zero-Downtime-Mode.

  private ApplicationServiceContext serviceContext = null;
  private ComponentExecutionContextImpl componentExecutionContext = null;
  private ConnectorContainerImpl containerImpl;
  private ConnectorLazyMBeanProvider lazyMBeanProvider; 
  private ManagementModelManager mModelManager;
  private EndpointActivationImpl endpointActivationImpl = null;

  /**
   * Static so that ConnectorAccessFacade can set these through the static setters without a frame
   * instance; the interface callbacks also set and clear them.
   */
  private static RMRepository rmRepository = null;
  private static RMContainerRegistry rmContainerRegistry = null;

  /**
   * Non-null only from the container interface arriving until it goes away or stop runs; stop does
   * its container teardown only while this is set.
   */
  private ContainerManagement containerManagment;
  private ShellInterface shell;

  private Command[] commands = null;
  /**
   * Id returned by shell.registerCommands, needed to unregister the same commands later.
   */
  private int commandsId;

  /**
   * Names of the services and interfaces this frame wants events for, passed with MASK when start
   * registers the container event listener.
   */
  private Set<String> interestingNames;

  /**
   * Created in start and unregistered in stop; getClusterCommunicator returns null before the
   * first start.
   */
  private static ClusterCommunicator clusterCommunicator;

  /**
   * Creates a new instance of ConnectorServiceFrame.
   */
  public ConnectorServiceFrame()
  {
    // Sized for the twelve names added below.
    interestingNames = new HashSet<String>(12);
    interestingNames.add("container");
    interestingNames.add("deploy");
    interestingNames.add("tc~bl~deploy_api");
    interestingNames.add("security");
    interestingNames.add("shell");
    interestingNames.add("transactionext");
    interestingNames.add("timeout");
    interestingNames.add("com.sap~tc~je~jmsapi");
    interestingNames.add("jmx");
    interestingNames.add("basicadmin");
    interestingNames.add("txrmcontainerregistry_api");
    interestingNames.add("txrmrepository_api");
  }

  /**
   * The method invoked by J2EE engine to indicate, that service should start
   * 
   * @param applicationServiceContext -
   *          context of application container
   */
  @Override
  public void start(ApplicationServiceContext applicationServiceContext) throws ServiceException
  {
    // Kept in a field because stop, the event callbacks and migration all reach the service state
    // and registries through it.
    serviceContext = applicationServiceContext;
    threadSystem = serviceContext.getCoreContext().getThreadSystem();
    clusterCommunicator = new ClusterCommunicator(serviceContext);

    componentExecutionContext = new ComponentExecutionContextImpl(serviceContext);
    serviceContext.getContainerContext().getObjectRegistry().registerInterfaceProvider("appcontext", componentExecutionContext);

    ResourceSetContextObject worker = new ResourceSetContextObject(null);
    // The returned id is published in resSetContextID, and stop unregisters by the same name.
    resSetContextID = threadSystem.registerContextObject("RESOURCE_SET_CONTEXT_OBJECT", worker);
    
    // Initialize Service properities
    Properties props = serviceContext.getServiceState().getProperties();
    
    // False means startup: unsupported or unparsable properties are only traced and the other
    // entries still apply, and any exception that escapes is logged below while start carries on.
    boolean isRuntimeChange = false;
    try{
      initializeServiceProperties(props, isRuntimeChange); 
    }
    catch (Exception exc)
    {
      SimpleLogger.traceThrowable(Severity.ERROR, location, "Connector service properties are not correctly set.", exc);
    }
    PropertyChangeListener propertyChangeListener = new PropertyChangeListener(); 
    // Runtime configuration changes go to this listener from now on; stop unregisters it.
    serviceContext.getServiceState().registerRuntimeConfiguration(propertyChangeListener);

    try
    {
      containerImpl = new ConnectorContainerImpl(serviceContext);
    }
    catch (ConfigurationException confExc)
    {
      // A configuration failure while building the container is wrapped, logged and thrown, so
      // start ends here and nothing below is registered.
      BaseServiceException bsExc = new BaseServiceException("connector_1000", confExc);
      bsExc.log();
      throw bsExc;
    }

    // Open ResourceObject factory
    ResourceObjectFactory.openFactory();

    // list of commands.
    commands = new Command[4];
    // The commands are only built here; they are registered when the shell interface arrives in
    // interfaceAvailable.
    commands[0] = new GetDebugMode();
    commands[1] = new SwitchDebugMode();
    commands[2] = new ListConnections();
    commands[3] = new IsAlive();

    // Must exist before the event listener is registered, because the txrmcontainerregistry_api
    // branch wraps it in an RMContainerImpl.
    endpointActivationImpl = new EndpointActivationImpl(containerImpl);
    serviceContext.getContainerContext().getObjectRegistry().registerInterfaceProvider("endpoint_api", endpointActivationImpl);

    // Each provider gets its own new factory instance, separate from the ones
    // ConnectorAccessFacade.init creates.
    serviceContext.getContainerContext().getObjectRegistry().registerInterfaceProvider("resourcecontext_api", new ResourceContextFactoryImpl());
    serviceContext.getContainerContext().getObjectRegistry().registerInterfaceProvider("resourceset_api", new ResourceSetFactoryImpl());

    // Registered last, so when events for interestingNames arrive, containerImpl, commands and
    // endpointActivationImpl are already set.
    this.serviceContext.getServiceState().registerContainerEventListener(MASK, interestingNames, this);
  }

  /**
   * The method, invoked by J2EE engine to indicate, that service should stop
   */
  @Override
  public void stop()
  {
    clusterCommunicator.unregister();
    serviceContext.getServiceState().unregisterManagementInterface();   
    // Applications are stopped and the container unregistered only while the container interface
    // is still held; if it left earlier, interfaceNotAvailable already did part of this work.
    if (containerManagment != null)
    {
      try
      {
        // Stops every application the deploy communicator reports for this container, the reverse
        // of startMyApplications in interfaceAvailable.
        containerImpl.getDeployCommunicator().stopMyApplications(containerImpl.getDeployCommunicator().getMyApplications());
      }
      catch (RemoteException rExc)
      {
        // A remote failure is logged and shutdown continues; the finally block closes the
        // ResourceObject factory in either case.
        new BaseDeploymentException("connector_0049", "new version", rExc).log();
      }
      finally
      {
        // Close ResourceObject factory
        ResourceObjectFactory.closeFactory();
      }

      // Unregister RESOURCE SET CONTEXT OBJECT
      threadSystem.unregisterContextObject("RESOURCE_SET_CONTEXT_OBJECT");
      resSetContextID = -1;

      // Unregister an MBean provider of the service
      ConnectorLazyMBeanProvider myLazyMBeanProvider = lazyMBeanProvider;
      // The field is copied to a local first, so the null check and unregister act on the same
      // reference even if serviceStopped clears the field meanwhile.
      if (myLazyMBeanProvider != null) {
        myLazyMBeanProvider.unregister();
      }
      try
      {
        // A NullPointerException here is caught, so stop continues to the shell cleanup and the
        // unregistrations below.
        containerManagment.unregisterContainer("connector");
      }
      catch (NullPointerException npExc)
      {
        new BaseDeploymentException("connector_0030", new String[]
        { "container", "deploy service" });
      }

      if (shell != null)
      {
        try
        {
          // Uses the id saved when the commands were registered; a NullPointerException is logged
          // and shutdown goes on.
          shell.unregisterCommands(commandsId);
        }
        catch (NullPointerException npExc)
        {
          new BaseServiceException("connector_0030", new String[]
          { "shell", "shell service" }).log();
        }
      }
    }

    // These run whether or not the container was held, undoing the providers and listeners start
    // registered.
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("appcontext");
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("endpoint_api");
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("resourcecontext_api");
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("resourceset_api");
    serviceContext.getServiceState().unregisterContainerEventListener();
    serviceContext.getServiceState().unregisterRuntimeConfiguration();

    // References are cleared so a later start begins fresh; threadSystem is static, so other
    // readers see null too.
    shell = null;
    containerManagment = null;
    serviceContext = null;
    threadSystem = null;
    lazyMBeanProvider = null;
  }

  /**
   * The method is invoked when J2EE engine wants this service to be run with
   * different configuration. If service could change its configuration without
   * being restarted, it should return false otherwise true. If service returns
   * true, it should be stopped.
   * 
   * @param properties -
   *          new properties of service
   * @return boolean flag - if true, service should be stopped, else it may run
   *         with new configuration
   */
  public boolean changeProperties(java.util.Properties properties) throws IllegalArgumentException
  {
    // The properties are only logged; the method returns true for any input, which per the
    // contract above asks for the service to be stopped.
    if (location.beDebug())
    {
      location.logT(Severity.DEBUG, "ConnectorServiceFrame.changeProperties(): " + properties);
    }

    return true;
  }

  /**
   * The method is invoked to indicate that some interface from name space is
   * now available. If service wants it, it should remember the interface for
   * using it.
   * 
   * @param interfaceName -
   *          name of interface pending
   * @param interfaceReference -
   *          interface object of available interface
   */
  @Override
  public void interfaceAvailable(String interfaceName, Object interfaceReference)
  {
    location.logT(Severity.DEBUG, "ConnectorServiceFrame.interfaceAvailable(): " + interfaceName + ", " + interfaceReference);

    // Names are compared exactly; a name that matches no branch is only logged.
    if (interfaceName.equals("container"))
    {
      containerManagment = (ContainerManagement) interfaceReference;
      //registering itself
      DeployCommunicator deployCommunicator = containerManagment.registerContainer("connector", containerImpl);
      // Later checks of getDeployCommunicator() != null rely on this to know the container is
      // registered with deploy.
      containerImpl.setDeployCommunicator(deployCommunicator);

      // migrate service data. 
      try
      {
        // Migration runs before the resource adapters start, and a failure is only logged, so the
        // applications are still started.
        initializeMigration(deployCommunicator);
      }
      catch (ServiceException sExc)
      {
        SimpleLogger.traceThrowable(Severity.ERROR, location, sExc, "ASJ.conn.000024", "Error occurred during migration of ConnectorContainer components, error: ", new Object[]
        {});
      } // end of try

      
      // Start RAs.
      try
      {
        deployCommunicator.startMyApplications(deployCommunicator.getMyApplications());
      }
      catch (RemoteException rExc)
      {
        new BaseDeploymentException("connector_0048", "new version", rExc).log();
      }

      // A failure here is logged as an error plus a warning that configuration and monitoring
      // tools may not work; startup is not aborted.
      try
      {
        //registering Management interface:
        serviceContext.getServiceState().registerManagementInterface(containerImpl);
      }
      catch (ServiceException exc)
      {
        SimpleLogger.traceThrowable(Severity.ERROR, location, exc, "ASJ.conn.000025", "Cannot register management interface.", new Object[]
        {});
        SimpleLogger.log(Severity.WARNING, ConnectorResourceAccessor.category, ConnectorResourceAccessor.location, "ASJ.conn.000003", "UI tools for configuration and monitoring of deployed "
            + "resource adapters may not work properly. Check traces for more information.");
      }
      // Registers the MBean provider only if jmx and basicadmin have already started; otherwise
      // serviceStarted registers it when the later of the two arrives.
      if(lazyMBeanProvider != null && mModelManager != null) {
        containerImpl.setLazyMBeanProvider(lazyMBeanProvider);
        lazyMBeanProvider.register(mModelManager, containerImpl);
      }
    }
    else if (interfaceName.equals(SECURITY_NAME))
    {
      securityContext = (SecurityContext) interfaceReference;
      ResourceObjectFactory.setSecurityContext(securityContext);
    }
    else if (interfaceName.equals("shell"))
    {
      shell = (ShellInterface) interfaceReference;
      // Registers the commands built in start and keeps the id for unregistering.
      commandsId = shell.registerCommands(commands);
    }
    else if (interfaceName.equals("transactionext"))
    {
      transactionManager = (TransactionManagerExtension) interfaceReference;
    }
    else if (interfaceName.equals("txrmrepository_api"))
    {
      rmRepository = (RMRepository) interfaceReference;
    }
    else if (interfaceName.equals("txrmcontainerregistry_api"))
    {
      rmContainerRegistry = (RMContainerRegistry) interfaceReference;
      
      if (rmContainerRegistry != null)
      {
        // The RM container wraps the endpointActivationImpl created in start and is registered
        // under the name connector.
        rmContainerRegistry.registerRMContainer("connector", new RMContainerImpl(endpointActivationImpl));
      }
    }
    else if(interfaceName.equals("com.sap~tc~je~jmsapi")) {
      // containerImpl always exists here, because start creates it before registering this
      // listener.
      containerImpl.startJMSAdapter((JMSProviderInterface) interfaceReference); 
    }
    else if(interfaceName.equals("tc~bl~deploy_api")) {
      containerImpl.setClientFactory((ClientFactory)interfaceReference);
    }
  }

  /**
   * The method is invoked to indicate that some interface from name space is no
   * longer available. The reference to interface should be removed from service
   * 
   * @param interfaceName -
   *          name of interface, which is no longer available
   */
  @Override
  public void interfaceNotAvailable(String interfaceName)
  {
    location.logT(Severity.DEBUG, "ConnectorServiceFrame.interfaceAvailable(): " + interfaceName);

    // Undoes the container branch of interfaceAvailable except that applications are not stopped;
    // clearing the deploy communicator makes the MBean checks in serviceStarted fail until the
    // container returns.
    if (interfaceName.equals("container"))
    {
      if (shell != null)
      {
        shell.unregisterCommands(commandsId);
      }
      serviceContext.getServiceState().unregisterManagementInterface();
      serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();  
      if(lazyMBeanProvider != null) {
        containerImpl.setLazyMBeanProvider(null);
        lazyMBeanProvider.unregister();
      }
      containerImpl.setDeployCommunicator(null);
      containerManagment = null;
    }
    else if (interfaceName.equals(SECURITY_NAME))
    {
      ResourceObjectFactory.setSecurityContext(null);
      // Reset to the placeholder, not null, so users of securityContext still get an object.
      securityContext = STOPPED_SECURITY_SERVICE;
    }
    else if (interfaceName.equals("shell"))
    {
      shell = null;
    }
    else if (interfaceName.equals("transactionext"))
    {
      transactionManager = null;
    }
    else if (interfaceName.equals("txrmrepository_api"))
    {
      rmRepository = null;
    }
    else if (interfaceName.equals("txrmcontainerregistry_api"))
    {
      // Unregisters the RM container registered under connector, and clears the field only when it
      // was set.
      if (rmContainerRegistry != null)
      {
        rmContainerRegistry.unregisterRMContainer("connector");
        rmContainerRegistry = null;
      }

    }else if(interfaceName.equals("com.sap~tc~je~jmsapi")) {
      containerImpl.stopJMSAdapter(); 
    }
    else if(interfaceName.equals("tc~bl~deploy_api")) {
      containerImpl.setClientFactory(null);
    }
    
   
  }

  /**
   * The method, invoked by J2EE engine to indicate, that used service has
   * started
   * 
   * @param name -
   *          name of service started
   * @param service -
   *          interface of service started
   */
  @Override
  public void serviceStarted(String name, Object service)
  {
    location.logT(Severity.DEBUG, "ConnectorServiceFrame.serviceStarted(): " + name + ", " + service);

    if ("timeout".equals(name))
    {
      // Wraps the started service; serviceStopped puts the placeholder back.
      timeoutManager = new ServerTimeoutManager(service);
    }
    else if ("jmx".equals(name))
    {
      // A new provider is built on every jmx start; it is registered now only if the container is
      // registered with deploy and basicadmin is up.
      lazyMBeanProvider = new ConnectorLazyMBeanProvider((MBeanServer) service);
      if (containerImpl.getDeployCommunicator() != null  && mModelManager != null)
      {
        containerImpl.setLazyMBeanProvider(lazyMBeanProvider);
        lazyMBeanProvider.register(mModelManager, containerImpl);
      }
    }
    else if ("basicadmin".equals(name))
    {
      mModelManager = (ManagementModelManager) service;
      // Same three-way condition as the jmx branch, checked from the basicadmin side.
      if(lazyMBeanProvider != null && containerImpl.getDeployCommunicator() != null) {
        containerImpl.setLazyMBeanProvider(lazyMBeanProvider);
        lazyMBeanProvider.register(mModelManager, containerImpl);
      }
    }
  }

  /**
   * The method, invoked by J2EE engine to indicate, that used service has
   * stopped
   * 
   * @param name -
   *          name of service stopped
   */
  @Override
  public void serviceStopped(String name)
  {
    // timeout is tested on its own and jmx/basicadmin as a pair; each name matches at most one
    // branch.
    if ("timeout".equals(name))
    {
      timeoutManager = STOPPED_TIMEOUT_SERVICE;
    }
    if ("jmx".equals(name))
    {
      // Drops the provider and clears the container's reference to it.
      lazyMBeanProvider = null;
      containerImpl.setLazyMBeanProvider(lazyMBeanProvider);
    }
    else if ("basicadmin".equals(name))
    {
      mModelManager = null;
      // The provider is unregistered but kept, so a later basicadmin start can register it again
      // as long as jmx is still up.
      containerImpl.setLazyMBeanProvider(null);
      if (lazyMBeanProvider != null)
      {
        lazyMBeanProvider.unregister();
      }
    }
  }

  /**
   * Null before start has run; stop unregisters the communicator but keeps the reference.
   */
  public static ClusterCommunicator getClusterCommunicator()
  {
    return clusterCommunicator;
  }

  /** private methods */
  private void initializeMigration(DeployCommunicator deployCommunicator) throws ServiceException
  { // start
    // get the migration level of the service should be migrated.
    PersistentContainer pc = serviceContext.getServiceState().getPersistentContainer();
    // The migration version comes from the persistent container. For example, 2 throws whatever
    // the runtime mode, 1 in migrate mode returns early, 0 in migrate mode installs a Migrator,
    // and 0 otherwise only logs at debug level.
    int migrationLevel = pc.getMigrationVersion();
    serviceContext.getCoreContext().getCoreMonitor();

    // perform migration from migrationLevel 0 to migrationLevel 1.
    if (migrationLevel > 1)
    { // if up-wards compatibility is needed.
      // The exception reaches interfaceAvailable, which logs it and still starts the applications.
      throw new ServiceException("Up-wards compatibility of components is not supported");
    }
    else if (isMigrating())
    { // if down-wards compatibility is needed.
      if (migrationLevel == 1)
      {
        if (location.beInfo())
        {
          location.logT(Severity.INFO, "Application data of Connector Container has already been migrated. No online migration will be performed.");
        } // end if
        return;
      } // end if      
      try
      {
        // Migration is done by a Migrator set on the deploy communicator; its checked exceptions
        // are wrapped in ServiceException.
        deployCommunicator.setMigrator(new Migrator(serviceContext, containerImpl));
      }
      catch (CMigrationException cme)
      {
        throw new ServiceException(cme);
      }
      catch (ConfigurationException cfgExc)
      {
        throw new ServiceException(cfgExc);
      }
    }
    else if (location.beDebug())
    { // log for migration not performed.
      location.logT(Severity.DEBUG, "Migration not performed for Connector Container. Please run the engine in Switch/Migrate mode.");
    } // end if
  } // end method

  /**
   * Checks whether the engine runs in Switch/Migrate mode with the migrate action.
   */
  private boolean isMigrating()
  { // start
    CoreMonitor cm = serviceContext.getCoreContext().getCoreMonitor();
    // Only the exact pair runtime mode 1 and runtime action 7 counts as migrating; any other pair,
    // for example mode 1 with action 6, returns false.
    if (cm.getRuntimeMode() != 1 || cm.getRuntimeAction() != 7)
    { // if false.
      if (location.beDebug())
      {
        location.logT(Severity.DEBUG, "ConnectorServiceFrame.isMigrating(), No onlilne migration will be performed for Connector Container. In order to run the online migration "
            + "the engine should be run in Switch/Migrate mode. Current Runtime Mode: " + cm.getRuntimeMode() + ", Runtime Action: " + cm.getRuntimeAction());
      } // end if false
      return false;
    } // end if

    if (location.beInfo())
    { // true.
      location.logT(Severity.INFO, "ConnectorServiceFrame.isMigrating(), Migration is Enabled, Current Runtime Mode: " + cm.getRuntimeMode() + ", Runtime Action: " + cm.getRuntimeAction());
    } // end if
    return true;
  } // end method

  /**
   * Used by ConnectorAccessFacade; unlike the interfaceAvailable branch, setting the registry this
   * way registers no RM container.
   */
  public static void setRMRepository(RMRepository rmRepository)
  {
    ConnectorServiceFrame.rmRepository = rmRepository;
  }

  public static void setRmContainerRegistry(RMContainerRegistry rmContainerRegistry)
  {
    ConnectorServiceFrame.rmContainerRegistry = rmContainerRegistry;
  }

  /**
   * Null until set through the setter or the txrmrepository_api interface, and again after that
   * interface goes away.
   */
  public static RMRepository getRMRepository()
  {
    return rmRepository;
  }

  public static RMContainerRegistry getRmContainerRegistry()
  {
    return rmContainerRegistry;
  }
  
  /**
   * Sets the properties of the service.
   * 
   * @param props :
   *          Properties of the service. 
   * @param isRuntimeChange :
   *          true if the properties are changed at runtime.
   * @throws ServiceException ;
   *           Thrown when a property cannot be applied at runtime.
   */

  protected static void initializeServiceProperties(Properties props, boolean isRuntimeChange) throws ServiceException
  { // Start.
    // Load the Service Runtime Data.
    for (Iterator<Map.Entry<Object, Object>> iterProperties = props.entrySet().iterator(); iterProperties.hasNext();)
    { // for each property.
      // Entries are applied one at a time in the iteration order of the properties, so an
      // exception during a runtime change leaves entries processed earlier already applied.
      Map.Entry<Object, Object> entryProperties = iterProperties.next();
      // Keys and values are cast to String and trimmed, so surrounding spaces are ignored: " on "
      // counts as on.
      String key = ((String) entryProperties.getKey()).trim();
      String value = ((String) entryProperties.getValue()).trim();

      if (value == null)
      {
        value = "";
      }
      // --- dissociateAfterLocalTx ---
      if (key.equals("DissociateConnectionsAfterLocalTransaction"))
      {
        // At runtime this key is rejected before its value is read, so both dissociate flags
        // change only at startup.
        if (isRuntimeChange)
        {
            throw new ServiceException("DissociateConnectionsAfterLocalTransaction property can be modified only offline.");
        }
        // True only for true, enable, on or yes in any letter case; any other value, such as off
        // or 1, gives false.
        dissociateAfterLocalTx = "true".equalsIgnoreCase(value) || "enable".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value) 
          || "yes".equalsIgnoreCase(value) ? true : false;
      }

      // --- dissociateAfterJTATx   ---
      else if (key.equals("DissociateConnectionsAfterJTATransaction"))
      {
        if (isRuntimeChange)
        {
            throw new ServiceException("DissociateConnectionsAfterJTATransaction property can be modified only offline.");
        }
        dissociateAfterJTATx = "true".equalsIgnoreCase(value) || "enable".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value) 
          || "yes".equalsIgnoreCase(value) ? true : false;
      }
      // --- raStartupTimeout   ---
      else if (key.equals("RAStartupTimeout"))
      {
        try
        { // start
          // Seconds become milliseconds, so for example 300 is stored as 300000.
          raStartupTimeout = 1000 * Integer.parseInt(value);

        }
        catch (NumberFormatException e)
        {
          // A non-number keeps the previous value: a runtime change throws a ServiceException,
          // while startup only traces the error and continues.
          if (isRuntimeChange)
          {
            throw new ServiceException("raStartupTimeout was not set correctly and default value " + (raStartupTimeout / 1000) + " seconds will be used. Reason for the exception :" + e.toString(), e);
          }
          SimpleLogger.trace(Severity.ERROR, location, "raStartupTimeout for transaction logs was not set correctly and default value {0} seconds will be used." + " Reason for the exception :{1}",
              new Object[]
          { (raStartupTimeout / 1000), e.toString() });
        }
      }
      else if(DeployUtils.SAP_NZDM.equals(key)) {
        // Only true, in any letter case, enables the mode; any other value disables it.
        isNZDMMode = "true".equalsIgnoreCase(value);
            
        if(location.beDebug()) {
          location.logT(Severity.DEBUG, "nZDM mode for connector service is set to: " + isNZDMMode);
        }
        if(isNZDMMode && location.beInfo()) {
          location.logT(Severity.INFO, "nZDM mode for connector service is enabled. Thus all ResourceAdapter-s "
             + "and/or ConnectionFactories will be stopped.  This mode can be overridden for each ResourceAdapter and/or ConnectionFactory."
             + "  For more details please check SAP note 2361383.");
        }
      }
      else
      {
        // An unknown key fails a runtime change with the key in the message, but at startup it is
        // only traced and skipped.
        if (isRuntimeChange)
        {
            throw new ServiceException("Property " + key + " is not supported from connector service.");
        }
        SimpleLogger.trace(Severity.ERROR, location, "Property " + key + " is not supported from connector service and will be ignored.");
      }
    } // end for each property.
    
} // end method

  /**
   * Holds the last processed DeployUtils.SAP_NZDM value and is false until such a property is
   * seen.
   */
  public static boolean isNZDMMode() {
    return isNZDMMode;
  }

  /**
   * Traces the exception at the connector's location (Log.logThrowable, nothing before the service
   * has set it); the older connector code (descriptor documents, deploy admin, descriptor GUI)
   * reports the exceptions it catches here.
   */
  public static void logException(Exception exc) {
    Log.logThrowable(exc);
  }
}
