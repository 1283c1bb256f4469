/*
 * Runs the JMS connector service's lifecycle and wires it to the server interfaces and services it
 * depends on. start puts the service context into static SPI classes and creates the JMS
 * container, its management object and eight shell commands once. It then registers this object as
 * a container event listener and starts applications described by jms-resources.xml files found in
 * server components. The interfaceAvailable, interfaceNotAvailable, serviceStarted and
 * serviceStopped callbacks attach or detach each dependency as it appears or goes away. Shell
 * commands are registered only when both the shell and the deploy container interface are present,
 * whichever arrives first. stop undoes this registration and clears the shared fields that the
 * callbacks rely on.
 */
package com.sap.engine.services.jmsconnector;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.interfaces.transaction.RMContainerRegistry;
import com.sap.engine.services.dc.api.ClientFactory;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.jmsconnector.command.DefineLibrary;
import com.sap.engine.services.jmsconnector.command.DeployDestination;
import com.sap.engine.services.jmsconnector.command.DeployJmsResource;
import com.sap.engine.services.jmsconnector.command.DeployLibrary;
import com.sap.engine.services.jmsconnector.command.Migrate;
import com.sap.engine.services.jmsconnector.command.UndefineLibrary;
import com.sap.engine.services.jmsconnector.command.UndeployJmsResource;
import com.sap.engine.services.jmsconnector.command.UndeployLibrary;
import com.sap.engine.services.jmsconnector.container.ContainerInfoExtension;
import com.sap.engine.services.jmsconnector.container.JmsContainerImpl;
import com.sap.engine.services.jmsconnector.container.UpgradeMigrator;
import com.sap.engine.services.jmsconnector.container.Utils;
import com.sap.engine.services.jmsconnector.container.jmx.ITSAMJmsManager;
import com.sap.engine.services.jmsconnector.container.jmx.JMSConnectorLazyMBeanProvider;
import com.sap.engine.services.jmsconnector.deploy.ContainerImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionImpl;
import com.sap.engine.services.jmsconnector.spi.XidImpl;
import com.sap.engine.services.jmsconnector.txrecovery.RMContainerImpl;
import com.sap.jms.interfaces.JMSProviderInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Extends the listener adapter, so only the callbacks overridden here react to events. Most
 * instance fields stay null until start or the matching availability callback fills them.
 */
public class JMSConnectorFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame {

  private static final Location LOCATION = JMSConnectorResourceAccessor.location;
  // container event mask
  private static final int MASK = 229;

  /**
   * Set in start and cleared at the end of stop; every availability callback reads it.
   */
  private ApplicationServiceContext serviceContext = null;
  private JmsContainerImpl containerImpl = null;
  private ITSAMJmsManager jmsManager = null;
  private ContainerManagement containerManagment = null;
  private ShellInterface shell = null;
  /**
   * Handle returned by shell.registerCommands and later passed to unregisterCommands; it holds a
   * valid value only after a registration.
   */
  private int commandsId;
  /**
   * Obtained when this container is registered with deploy container management. It is passed on
   * to ContainerInfoExtension, the Migrate command and jmsManager, and it is used to start and
   * stop this container's applications.
   */
  private DeployCommunicator deployCommunicator;
  private RMContainerRegistry rmContainerRegistry = null;
  /**
   * Built once in start; the same array is registered with each new shell interface.
   */
  private Command[] commands;
  /**
   * Interface and service names passed to the container event listener registration; the callbacks
   * below compare incoming names with these same constants.
   */
  private Set<String> interestingNames;
  private static final String INTERFACE_SHELL = "shell";
  private static final String INTERFACE_CONTAINER = "container";
  private static final String INTERFACE_APPCONTEXT = "appcontext";
  /**
   * The same name is also looked up directly in start, so a provider that is already running is
   * picked up without waiting for a callback.
   */
  private static final String INTERFACE_JMS_PROVIDER = "com.sap~tc~je~jmsapi";
  private static final String INTERFACE_DEPLOY = "tc~bl~deploy_api";
  private static final String INTERFACE_RMCONTAINER_REGISTRY = "txrmcontainerregistry_api";
  private static final String SERVICE_DEPLOY = "deploy";
  private static final String SERVICE_JMX = "jmx";
  /**
   * Names returned by startSDAApplications in start and handed back to stopSDAApplications in
   * stop.
   */
  private List<String> serviceDeployedApplications;
  /**
   * Non-null only from the JMX serviceStarted callback until serviceStopped or stop clears it.
   */
  private JMSConnectorLazyMBeanProvider lazyMBeanProvider = null;

  /**
   * Fills the subscription set with all eight dependency names before start registers the listener
   * with it.
   */
  public JMSConnectorFrame() {
    interestingNames = new HashSet<String>();
    interestingNames.add(INTERFACE_SHELL);
    interestingNames.add(INTERFACE_CONTAINER);
    interestingNames.add(INTERFACE_APPCONTEXT);
    interestingNames.add(INTERFACE_JMS_PROVIDER);
    interestingNames.add(INTERFACE_DEPLOY);
    interestingNames.add(INTERFACE_RMCONTAINER_REGISTRY);
    interestingNames.add(SERVICE_DEPLOY);
    interestingNames.add(SERVICE_JMX);
  }

  /**
   * The container, manager and commands are created only while containerImpl is null, so a second
   * start reuses them. Properties are reapplied and the listener and provider are re-registered on
   * every call. Static SPI setup comes first so that connection classes have the context before
   * any application starts.
   */
  public void start(ApplicationServiceContext appServiceContext) throws ServiceException {
    boolean isDebug = LOCATION.beDebug();
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.start()....");
    }
    // initialize SPI layer
    ManagedConnectionFactoryImpl.setServiceContext(appServiceContext);
    // get context
    serviceContext = appServiceContext;
    // initialize container destination threads
    ContainerImpl.DestinationWrapper.setThreadSystem(appServiceContext.getCoreContext().getThreadSystem());
    // Initialize XidImpl class
    XidImpl.init(serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId());

    // get properties
    Properties props = serviceContext.getServiceState().getProperties();
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.start() Properties -> " + props);
    }
    // create an instance of the JMS container
    if (containerImpl == null) {
      try {
        // Exceptions thrown while building the container, manager or commands are traced at ERROR
        // level and not rethrown.
        containerImpl = new JmsContainerImpl(serviceContext);
        // The manager reads the service's working directory and configuration handler factory, and
        // it wraps containerImpl; all shell commands except Migrate operate through it.
        jmsManager = new ITSAMJmsManager(serviceContext.getServiceState().getWorkingDirectoryName(),
                serviceContext.getCoreContext().getConfigurationHandlerFactory(),
                containerImpl);
        // init the shell commands array
        commands = new Command[8];
        commands[0] = new DeployLibrary(jmsManager);
        commands[1] = new UndeployLibrary(jmsManager);
        commands[2] = new DeployJmsResource(jmsManager);
        commands[3] = new UndeployJmsResource(jmsManager);
        commands[4] = new DeployDestination(jmsManager);
        //DEFINE_LIBRARY
        commands[5] = new DefineLibrary(jmsManager);
        //UNDEFINE_LIBRARY
        commands[6] = new UndefineLibrary(jmsManager);
        // Migrate starts without a deploy communicator; interfaceAvailable for the container finds
        // it by type and injects one later.
        commands[7] = new Migrate(appServiceContext, null);
      } catch (Exception e) {
        LOCATION.traceThrowableT(Severity.ERROR, "Can not register init classes.", e);
      }
    }

    // Applied on each start, including when an existing container is reused.
    containerImpl.setProperties(props);
    // register container event listener for various events
    serviceContext.getServiceState().registerContainerEventListener(MASK, interestingNames, this);
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.start() Container event listener registered."); 
    }
    // set JMS Provider interface
    JMSProviderInterface jmsProviderInterface =
      (com.sap.jms.interfaces.JMSProviderInterface)serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface(INTERFACE_JMS_PROVIDER);
    // The lookup may return null when the provider is not yet running; in that case
    // interfaceAvailable supplies it later.
    ManagedConnectionImpl.setJMSProviderInterface(jmsProviderInterface);
    // set JMSDeploy interface; a provider that starts later is handed on by interfaceAvailable
    containerImpl.setJmsProviderDeployHandler(jmsProviderInterface == null ? null : jmsProviderInterface.getDeployHandler());
    // start the service deployment applications
    serviceDeployedApplications = containerImpl.startSDAApplications(getServiceAndLibraryPersistentFiles());
    if (isDebug) { 
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.start() Done."); 
    }
  }

  /**
   * Builds a map from each component monitor that has a jms-resources.xml descriptor to that
   * file's raw bytes. If the component lookup throws, an empty map is returned. If one component's
   * read fails, it is logged, left out of the map, and the loop goes on with the rest.
   */
  private Map<ComponentMonitor, byte[]> getServiceAndLibraryPersistentFiles() {
    boolean isDebug = LOCATION.beDebug();
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.getServiceAndLibraryPersistentFiles()");
    }
    Map<ComponentMonitor, byte[]> files = new HashMap();
    SystemMonitor systemMonitor = serviceContext.getContainerContext().getSystemMonitor();
    ComponentMonitor[] componentMonitors;
    try {
      // Asks the system monitor for only those components whose descriptors contain this file
      // name.
      componentMonitors = systemMonitor.getComponentDescriptorsContainingFile("jms-resources.xml");
    } catch (ServiceException sex) {
      LOCATION.traceThrowableT(Severity.ERROR, "Can not read jms-resources.xml from server components", sex);
      return files;
    }
    InputStream xml;
    for (int i = 0; i < componentMonitors.length; i++) {
      xml = componentMonitors[i].getDescriptorContainer().getPersistentEntryStream("jms-resources.xml", true);
      String name = componentMonitors[i].getComponentName();
      if (isDebug) {
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.getServiceAndLibraryPersistentFiles() -> Adding jms resources for component: " + name);
      } 
      try {
        // The entry is added only after a full read, so a component whose stream fails leaves no
        // partial entry.
        files.put(componentMonitors[i], Utils.readInputStream(xml));
      } catch (IOException e) {
        LOCATION.traceThrowableT(Severity.ERROR, "Can not read jms-resources.xml from component : " + name , e);
      } finally {
        try {
          // Closed in finally so each stream is released whether or not the read succeeded; a
          // close error is only traced.
          xml.close();
        } catch (IOException io) {
          LOCATION.traceThrowableT(Severity.ERROR, "Can not read jms-resources.xml from component : " + name , io);
        }
      }
    }
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.getServiceAndLibraryPersistentFiles() -> " + 
                                    files.size() + " service and library jms resources gotten");
    }
    return files;
  }

  /**
   * Teardown runs in roughly the reverse order of setup. The JMX provider and the event listener
   * go first, then container-bound registrations, the static provider and the service context. The
   * service-deployed applications are stopped last.
   */
  public void stop() {
    boolean isDebug = LOCATION.beDebug();
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop()...");
    }
    // The provider is cleared only when jmsManager exists to unregister it; otherwise the
    // reference stays set after invalidation.
    if (lazyMBeanProvider != null) {
      lazyMBeanProvider.invalidateManagementService();
      if (jmsManager != null) {
        jmsManager.unregisterLazyMBeanProvider();
        lazyMBeanProvider = null;
      }
    }
    // unregister container management listener
    serviceContext.getServiceState().unregisterContainerEventListener();
    if (isDebug) { 
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop() Container event listener unregistered."); 
    }
    // unregister container interface
    if (containerManagment != null) {
      try {
              // Applications are stopped before the container is unregistered; a RemoteException
              // is traced and teardown continues.
              String[] myApplications=deployCommunicator.getMyApplications();
        if(LOCATION.beDebug()) {
                LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stoping Applications -> " + Arrays.asList(myApplications) );
                }
              deployCommunicator.stopMyApplications(myApplications);
      } catch (RemoteException re) {
         LOCATION.traceThrowableT(Severity.ERROR, "JMSConnectorFrame.stop()", re);
      }
      // Unregisters by the literal name "JMSConnector", whereas registration used the name from
      // the container info.
      containerManagment.unregisterContainer("JMSConnector");
      if (isDebug) { 
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop() Container unregistered."); 
      }
      // Commands can only have been registered while both shell and container were present, so the
      // shell check inside this block matches that rule.
      if (shell != null) {
      // unregister commands if any
      shell.unregisterCommands(commandsId);
        if (isDebug) { 
          LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop() Commands unregistered."); 
        }
      }
      if (rmContainerRegistry != null) {
        rmContainerRegistry.unregisterRMContainer("JMSConnector");
        if (isDebug) { 
          LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop() RM Container interface unregistered."); 
        } 
      }
      serviceContext.getServiceState().unregisterManagementInterface();
      if (isDebug) { 
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop() Management interface unregistered."); 
      } 
      // Removes the jmsManager instance that interfaceAvailable registered in the object registry.
      serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
      if (isDebug) {
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop() Remote interface unregistered.");
      }
    }
    
    // Clears the static provider reference so connection objects no longer reach the provider
    // after stop.
    ManagedConnectionImpl.setJMSProviderInterface(null);
    
    shell = null;
    containerManagment = null;
    // After this point, code that reads serviceContext would see null.
    serviceContext = null;
    
    //stop the service deploy applications
    containerImpl.stopSDAApplications(serviceDeployedApplications);
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop() SDA Applications stopped.");
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.stop() Done.");
    }
  }

  /**
   * Dispatches on the interface name; shell and container may arrive in either order. Example: if
   * the container arrives first, nothing is registered with the shell yet, and the later shell
   * branch registers the commands. If the shell arrives first, it only logs, and the container
   * branch registers them.
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    boolean isDebug = LOCATION.beDebug();
    if (isDebug) { 
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable -> " + interfaceName); 
    }
        
    if (interfaceName.equals(INTERFACE_SHELL)) {
      shell = (ShellInterface) interfaceImpl;
      // register commands if the container interface is already available
      if (containerManagment != null) {
        // Records the returned id so stop or interfaceNotAvailable can unregister exactly this
        // set.
        commandsId = shell.registerCommands(commands);
        if (isDebug) { 
          LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable. Commands registered."); 
        }
      } else {
        LOCATION.logT(Severity.INFO, "JMSConnectorFrame.interfaceAvailable. Will not register shell commands because the Deploy container interface is not available.");
      }
    } else if (interfaceName.equals(INTERFACE_CONTAINER)) {
      containerManagment = (ContainerManagement) interfaceImpl;
      
        // Registers containerImpl under its own container info name; the returned communicator
        // must exist before migration setup, the manager and application start below.
        deployCommunicator=containerManagment.registerContainer(containerImpl.getContainerInfo().getName() , containerImpl);
      ContainerInfoExtension.setDeployCommunicator(deployCommunicator);
      if (isDebug) { 
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable. Container registered."); 
      }
      
      // give deploycommunicator instance
      for(int i = 0; i < commands.length; i++) {
        if(commands[i] instanceof Migrate) {
          ((Migrate)commands[i]).setDeployCommunicator(deployCommunicator);
        }
      }      
      // Needs deployCommunicator, because an upgrade migrator is installed on it.
      initializeMigration();    
     
      jmsManager.setDeployCommunicator(deployCommunicator);
      try {
        // A failure here is traced only; the remote interface registration and application start
        // still follow.
        serviceContext.getServiceState().registerManagementInterface(jmsManager);
        if (isDebug) { 
          LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable. Management interface registered."); 
        }
      } catch (ServiceException e) {
        LOCATION.traceThrowableT(Severity.ERROR, "Can not register management interface of the JMSConnector service.", e);
      }
      serviceContext.getContainerContext().getObjectRegistry().registerInterface(jmsManager);
      if (isDebug) { 
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable. Remote interface registered."); 
      }
      try {
              // Starts the applications already deployed to this container once it is registered.
              String[] myApplications=deployCommunicator.getMyApplications();
        if(LOCATION.beDebug()) {
                LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable starting Applications -> " + Arrays.asList(myApplications) );
                }
              deployCommunicator.startMyApplications(myApplications);
      } catch (RemoteException re) {
         LOCATION.traceThrowableT(Severity.ERROR, "JMSConnectorFrame.interfaceAvailable()", re);
      }
      // Covers the case where the shell arrived before the container.
      if (shell != null) {
        commandsId = shell.registerCommands(commands);
        if (isDebug) {
          LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable. Commands registered."); 
        } 
      }
    } else if (interfaceName.equals(INTERFACE_APPCONTEXT)) {
      // The component execution context is held statically by the destination wrapper for use by
      // container destination threads.
      ContainerImpl.DestinationWrapper.setComponentExecutionContext((ComponentExecutionContext) interfaceImpl);
    } else if (interfaceName.equals(INTERFACE_JMS_PROVIDER)) {
      ManagedConnectionImpl.setJMSProviderInterface((JMSProviderInterface) interfaceImpl);
      // Supplies both the connection-level provider and its deploy handler, mirroring what start
      // does for a provider that is already running.
      containerImpl.setJmsProviderDeployHandler(((JMSProviderInterface)interfaceImpl).getDeployHandler());
    } else if (interfaceName.equals(INTERFACE_DEPLOY)) {
      jmsManager.setClientFactory((ClientFactory)interfaceImpl);
    } else if (interfaceName.equals(INTERFACE_RMCONTAINER_REGISTRY)) {
      rmContainerRegistry = (RMContainerRegistry) interfaceImpl;
      // The recovery container is built from the current service context and containerImpl, and it
      // is registered under "JMSConnector".
      rmContainerRegistry.registerRMContainer("JMSConnector", new RMContainerImpl(serviceContext, containerImpl));
      if (isDebug) {
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable. RM Container interface registered.");
      }
    } 
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable Done.");
    } 
  }

  /**
   * Releases only what the matching available branch set up; the application-context branch keeps
   * its static value.
   */
  public void interfaceNotAvailable(String interfaceName) {
    boolean isDebug = LOCATION.beDebug();
    if (isDebug) { 
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceNotAvailable -> " + interfaceName); 
    }
    if (interfaceName.equals(INTERFACE_SHELL)) {
      // Commands are not unregistered here because the shell itself is gone.
      shell = null;
    } else if (interfaceName.equals(INTERFACE_CONTAINER)) {
      // unregister the commands from shell
      if (shell != null) {
        // Uses the id from the most recent registration.
        shell.unregisterCommands(commandsId);
        if (isDebug) { 
          LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceNotAvailable -> Commands unregistered."); 
        }
      }
      // unregister the management interface
      serviceContext.getServiceState().unregisterManagementInterface();
      if (isDebug) { 
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceNotAvailable. Management interface unregistered."); 
      } 
      // unregister remote interface
      serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
      if (isDebug) {
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceNotAvailable. Remote interface unregistered."); 
      } 
      // make the container interface null
      containerManagment = null;
    } else if (interfaceName.equals(INTERFACE_APPCONTEXT)) {
      // nothing to release
    } else if (interfaceName.equals(INTERFACE_JMS_PROVIDER)) {
      // Only the deploy handler is cleared; the static provider on ManagedConnectionImpl stays
      // until stop.
      containerImpl.setJmsProviderDeployHandler(null);
    } else if (interfaceName.equals(INTERFACE_DEPLOY)) {
      jmsManager.setClientFactory(null);
    } else if (interfaceName.equals(INTERFACE_RMCONTAINER_REGISTRY)) {
      // Guarded because the registry may never have been delivered before it disappears.
      if (rmContainerRegistry != null) rmContainerRegistry.unregisterRMContainer("JMSConnector");
      rmContainerRegistry = null;
      if (isDebug) {
        LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable. RM Container interface registered."); 
      }
    } 
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceNotAvailable Done."); 
    }
  }

  /**
   * A started deploy service is handed to the manager; a started JMX service creates the lazy
   * MBean provider, which is shared with the container.
   */
  public void serviceStarted(String serviceName, Object serviceInterface) {
    if (LOCATION.beDebug()) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.serviceStarted -> " + serviceName);
    }
    if (SERVICE_DEPLOY.equals(serviceName)) {
      jmsManager.setDeploy((DeployService) serviceInterface);
    } else if (SERVICE_JMX.equals(serviceName)) {
      lazyMBeanProvider = jmsManager.registerLazyMBeanProvider();
      containerImpl.setLazyMBeanProvider(lazyMBeanProvider);
    }
  }

  /**
   * Only the JMX service is handled; the deploy service handed over earlier stays set on the
   * manager.
   */
  public void serviceStopped(String serviceName) {
    if (LOCATION.beDebug()) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.serviceStarted -> " + serviceName);
    }
    if (SERVICE_JMX.equals(serviceName)) {
      jmsManager.unregisterLazyMBeanProvider();
      containerImpl.setLazyMBeanProvider(null);
      lazyMBeanProvider = null;
    }
  }

  /**
   * Only traces the list of service-deployed applications; it changes no state.
   */
  public void containerStarted() {
    boolean isDebug = LOCATION.beDebug();
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.containerStarted()");
    }
    if (isDebug) {
      LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.containerStarted() serviceDeployedApplications -> "
              + serviceDeployedApplications);
    }

  }
  
  /**
   * Installs an upgrade migrator only while the runtime reports that a migration is being applied
   * and the persistent migration version is negative. Migration exceptions and service exceptions
   * are traced, and container registration continues.
   */
  private void initializeMigration() {
    try {
      if(isMigrating()) {
        PersistentContainer pc = serviceContext.getServiceState().getPersistentContainer();
        int migrationLevel = pc.getMigrationVersion();
        if(migrationLevel < 0) { // apply upgrade migration
          // set upgrade migrator to deploy communicator
          deployCommunicator.setMigrator(new UpgradeMigrator(serviceContext));
          if(LOCATION.beDebug()) {
            LOCATION.logT(Severity.DEBUG, "JMSConnectorFrame.interfaceAvailable. Upgrade migrator set.");
          }
        }  
      }
    } catch (CMigrationException | ServiceException cmx) {
      LOCATION.traceThrowableT(Severity.ERROR, "Can not register set migrator.", cmx);
    }
  }
  
  /**
   * Checks migration status.
   */
  private boolean isMigrating() {
    boolean isMigrating = false;
    CoreMonitor cm = serviceContext.getCoreContext().getCoreMonitor();
    // runtime mode and action both 1: migration is being applied
    if(cm.getRuntimeMode() == 1 && cm.getRuntimeAction() == 1) {
      isMigrating = true;
    }
    return isMigrating;
  }
}
