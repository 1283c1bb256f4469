package com.sap.engine.services.connector;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.dsr.ejb.StatisticContextEJB;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.connector.cluster.ClusterCommunicator;
import com.sap.engine.services.connector.command.GetDebugMode;
import com.sap.engine.services.connector.command.IsAlive;
import com.sap.engine.services.connector.command.ListConnections;
import com.sap.engine.services.connector.command.ListConnectors;
import com.sap.engine.services.connector.command.SwitchDebugMode;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseServiceException;
import com.sap.engine.services.connector.jca.ComponentExecutionContextImpl;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.jca.deploy.ContainerImpl;
import com.sap.engine.services.connector.jca15.deploy.Container15Impl;
import com.sap.engine.services.connector.jca15.endpoint.EndpointActivationImpl;
import com.sap.engine.services.connector.jca15.gui.RuntimeControlsImpl;
import com.sap.engine.services.connector.jca15.startup.Connector15Startup;
import com.sap.engine.services.connector.jca15.work.HollowTimeoutManager;
import com.sap.engine.services.connector.jca15.work.HollowTransactionManager;
import com.sap.engine.services.connector.resource.impl.ResourceContextFactoryImpl;
import com.sap.engine.services.connector.resource.impl.ResourceSetFactoryImpl;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.timeout.TimeoutManager;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * The Service Frame class of the synchronous and asinchronous models
 * implementation.
 */
public class ConnectorServiceFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame {

  // this mask is used to select the services provided by the J2ee Engine that are
  // interesting for this Service Frame.
  private static final int MASK = 228;
  /**
   * Hollow managers stand in while the real services are absent, so the static fields below are
   * never null.
   */
  private static final TransactionManagerExtension STOPPED_TRANSACTION_SERVICE = new HollowTransactionManager();
  private static final TimeoutManager STOPPED_TIMEOUT_SERVICE = new HollowTimeoutManager();
  /*
   * provides timeoutService. If the TimeoutService is not started yet this flag contains
   * STOPPED_TIMEOUT_SERVICE
   */
  public static TimeoutManager timeoutManager = STOPPED_TIMEOUT_SERVICE;

  /*
   * provides transactionService. If TransactionService is not started yet this flag contains
   * STOPPED_TRANSACTION_SERVICE
   */
  public static TransactionManagerExtension transactionManager = STOPPED_TRANSACTION_SERVICE;
  static final public String SECURITY_NAME = "security";


  /**
   *  Holds the ThreadSystem instance, of the J2EE engine.
   */
  static public com.sap.engine.frame.core.thread.ThreadSystem threadSystem = null;

  /**
   * Holds the context id for resource set in the context object stack.
   */
  static public int resSetContextID = -1;

  /**
   * The application service context for the connector container.
   */
  private ApplicationServiceContext serviceContext = null;

  /**
   * Set in the constructor; the static log helpers at the bottom of the class do nothing until a
   * frame has been constructed.
   */
  private static Log logger = null;

  /**
   * The component execution context implementation.
   */
  private ComponentExecutionContextImpl componentExecutionContext = null;

  /**
   * The container implementation for the old connectors.
   */
  private ContainerImpl containerImpl;

  // manage the old and new connectors together in one container
  private Container15Impl container15Impl;
  
  /**
   * The endpoint activation interface that will be provided to other containers
   */
  private EndpointActivationImpl endpointActivation = null;

  /**
   * This is a 1.5 special singleton used to start asinchronous components that
   * could be accessed from the management interface.
   */
  private Connector15Startup connector15Startup = null;


  /**
   * The interface that shell uses to manage the container.
   */
  private RuntimeControlsImpl managementInterface = null;
  
  /**
   * The service providing statistics information
   */
  private static StatisticContextEJB dsrInterface = null;

  /**
   * The container management interface.
   */
  private ContainerManagement containerManagment;

  /**
   * The <code>ShellInterface</code> reference.
   */
  private ShellInterface shell;

  /**
   * This array incapsulates the shell commands, implemented by the framework.
   */
  private Command[] commands;

  /**
   * Handle returned by the shell on registration. It is needed to unregister the same command set
   * later.
   */
  private int commandsId;

  /**
   * Names of services, running concurently, that are interesting for this frame.
   */
  private Set interestingNames;


  /**
   * Static so other classes can reach it through getClusterCommunicator(); it is null before
   * start() runs.
   */
  private static ClusterCommunicator clusterCommunicator;

  /**
   * The constructor.
   * It initialises the logger and the names of the interesting services.
   */
  public ConnectorServiceFrame() {

    // initialises the logger.
    logger = new Log(ConnectorResourceAccessor.location);

    // initialization of the interesting services names.
    interestingNames = new HashSet(5);
    // Only these names are passed to the container event listener registration, together with
    // MASK.
    interestingNames.add("container");
    interestingNames.add(SECURITY_NAME);
    interestingNames.add("shell");
    interestingNames.add("transactionext");
    interestingNames.add("timeout");
    interestingNames.add("dsr_ejbcontext_api");

  } // end of constructor "ConnectorServiceFrame()"


  /**
   * Method to start the framework.
   *
   * @param service_context   the application servicecontext interface reference.
   */
  public void start(ApplicationServiceContext service_context) throws ServiceException {

    // saves the service context reference.
    this.serviceContext = service_context;
    // Must be set before the context object registration below, which uses it.
    threadSystem = serviceContext.getCoreContext().getThreadSystem();
    clusterCommunicator = new ClusterCommunicator(serviceContext);

    // initialises the component execution context implementation.
    componentExecutionContext = new ComponentExecutionContextImpl();

    // registers the component execution context implementation in the object registry.
    serviceContext.getContainerContext().getObjectRegistry().registerInterfaceProvider("appcontext", componentExecutionContext);

    // registers the context object for the connector instance in the J2EE engine.
    ResourceSetContextObject worker = new ResourceSetContextObject(null);
    // The returned id is kept statically so other code can look up the resource set context object
    // on a thread.
    resSetContextID = threadSystem.registerContextObject("RESOURCE_SET_CONTEXT_OBJECT", worker);

    // The containers are created only on the first start. A later start after stop() restarts the
    // existing instances and keeps the command array.
    if (containerImpl == null) {

      // initialises a ContainerImpl instance.
      try {
        containerImpl = new ContainerImpl(serviceContext);
      } catch (ConfigurationException confExc) {
        // Without a container the service cannot run, so this failure is logged and start() is
        // aborted.
        BaseServiceException bsExc = new BaseServiceException("connector_1000", confExc);
        bsExc.log();
        throw bsExc;
      }

      // new version for jca 1.5
      container15Impl = new Container15Impl(service_context);

      // Slot 3 stays null until ListConnectors is created, once the management interface exists in
      // interfaceAvailable().
      commands = new Command[5];
      commands[0] = new GetDebugMode(containerImpl);
      commands[1] = new SwitchDebugMode(containerImpl);
      commands[2] = new ListConnections(containerImpl);
      // commands[3] ListConnectors is defined later.
      //  This is not init here because is not certain that the managementInterface is already set
      commands[4] = new IsAlive();

    } else {
      // the container is already created.
      // we are recovering from a stop state.
      containerImpl.start();
      // Assumes container15Impl was created together with containerImpl on an earlier start.
      container15Impl.start();
    }

    // Recreated on each start, so it always wraps the current container15Impl.
    endpointActivation = new EndpointActivationImpl(container15Impl);

    // register endpointActivation as provider of endpoint_api
    serviceContext.getContainerContext().getObjectRegistry().
      registerInterfaceProvider("endpoint_api", endpointActivation);

    // register factories needed by the JCA 1.5 RA with EJB
    serviceContext.getContainerContext().getObjectRegistry().registerInterfaceProvider(
        "resourcecontext_api", new ResourceContextFactoryImpl());

    serviceContext.getContainerContext().getObjectRegistry().registerInterfaceProvider(
        "resourceset_api", new ResourceSetFactoryImpl());

    // connector15Startup is initialized here and started with the service context.
    connector15Startup = new Connector15Startup();
    // Started after the interface providers above are registered.
    connector15Startup.start(service_context);

    // subscribes the frame to the interesting event for it.
    serviceContext.getServiceState().registerContainerEventListener(MASK, interestingNames, this);
  } // end of method "start()"


  /**
   * Stops the framework.
   */
  public void stop() {

    // unregisters the thread system context object.
    threadSystem.unregisterContextObject("RESOURCE_SET_CONTEXT_OBJECT");
    // Assumes start() ran, because clusterCommunicator and threadSystem are set only there.
    clusterCommunicator.unregister();

    // stop the my applications and unregister the container, together with my applications.
    if (containerManagment != null) {

      try {
        // Applications are stopped before the containers are unregistered and stopped, so the
        // later stop() calls find empty application lists.
        containerImpl.getDeployCommunicator().stopMyApplications(containerImpl.getDeployCommunicator().getMyApplications());
      } catch (RemoteException rExc) {
        // just log the exception.
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0049", "1.0", rExc);
        bdExc.log();
      }

      //  just stop the applications
      try {
        container15Impl.getDeployCommunicator().stopMyApplications(container15Impl.getDeployCommunicator().getMyApplications());
      } catch (RemoteException rExc) {
        // just log the exception.
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0049", "new version", rExc);
        bdExc.log();
      }
      try {
        // A NullPointerException here is only logged. The finally block still stops both
        // containers.
        containerManagment.unregisterContainer("connector");
        containerManagment.unregisterContainer("connector15");
      } catch (NullPointerException npExc) {
        // just log the exception.
        new BaseDeploymentException("connector_0030", new String[] {"container"}).log();
      } finally {
        // We should normally come here, stop the container implementation.
        // We have stopped the application before in this method, so the stop() will
        // find empty applications list.
        containerImpl.stop();
        // stop the both containers
        container15Impl.stop();
      }

      // Commands are unregistered here because the shell release path does not unregister them.
      if (shell != null) {
        // remove the shell commands, that we've registered before.
        shell.unregisterCommands(commandsId);
      }
    }

    // unsets the component execution context into the object registry.
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("appcontext");
    // appcontext, endpoint_api, resourcecontext_api and resourceset_api are all unregistered here.
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("endpoint_api");
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("resourcecontext_api");
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("resourceset_api");

    // unregisters the management interface
    serviceContext.getServiceState().unregisterManagementInterface();

    // unsets the container interface(s)
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();

    // unregisters the container event listener
    serviceContext.getServiceState().unregisterContainerEventListener();

    // Dereferences the container(s) managemment interface
    shell = null;
    containerManagment = null;
    serviceContext = null;
    // A later stop() without a new start() would fail on this null threadSystem.
    threadSystem = null;
  } // end of method "stop()"


  /**
   * This method is called when configuration properties were modified.
   * The properties are accepted without a restart.
   *
   * @param   properties   new value of the properties to be set
   * @return  always true, no restart is needed
   * @throws  IllegalArgumentException   this exception is thrown when told properties cannot be
   *          changed;
   */
  public boolean changeProperties(Properties properties) throws IllegalArgumentException {
    // Every property change is accepted and no restart is requested.
    return true;
  } // end of method "changeProperties()"


  /**
   * Only the JCA 1.5 container is exposed as this service's interface.
   */
  public Object getServiceInterface() {
    return container15Impl;
  }


  /**
   * Receives the reference to the interface of one of the needed services,
   * once it is created.
   *
   * @param   interfaceName   the name of the provided interface (container, security...)
   * @param   interfaceImpl   the reference itself
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {

    // getting the container as service
    if (interfaceName.equals("container")) {

      // takes the remote management interface of the instance of the class
      // Container, provided by the container service.
      containerManagment = (ContainerManagement) interfaceImpl;
      // Both containers are registered before either deploy communicator is attached or any
      // application is started.
      DeployCommunicator deployCommunicator = containerManagment.registerContainer("connector", containerImpl);
      DeployCommunicator deployCommunicator15 = containerManagment.registerContainer("connector15", container15Impl);
      // attach the instances of the impl class with the registered container services
      containerImpl.setDeployCommunicator(deployCommunicator);
      container15Impl.setDeployCommunicator(deployCommunicator15);

      //  initializes the managment interface instance
      try {
        // Needs both communicators in place, so it follows the registrations above.
        managementInterface = new RuntimeControlsImpl(container15Impl, containerImpl);
        // attach the instances of the RuntimeControlsImpl class with the registered container services
        managementInterface.setDeployCommunicator(deployCommunicator15);
        // register the management interface.
        serviceContext.getServiceState().registerManagementInterface(managementInterface);

      } catch (ServiceException e) {
        // Management interface failures are only logged; container registration and application
        // start continue.
        BaseServiceException bsExc = new BaseServiceException("connector_1001", e);
        bsExc.log();
      } catch (RemoteException rExc) {
        // just log the exception.
        logException(rExc);
      }
      // sets the 15 container
      serviceContext.getContainerContext().getObjectRegistry().registerInterface(container15Impl);

      // start the applications.
      try {
        // A failure starting 1.0 applications does not stop the 1.5 ones from starting below.
        deployCommunicator.startMyApplications(deployCommunicator.getMyApplications());
      } catch (RemoteException rExc) {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0048", "1.0", rExc);
        // there isn't any rollback mechanism. So the exception is just logged.
        bdExc.log();
      }

      // start the 15 applications.
      try {
        deployCommunicator15.startMyApplications(deployCommunicator15.getMyApplications());
      } catch (RemoteException rExc) {
        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0048", "new version", rExc);
        // there isn't any rollback mechanism. So the exception is just logged.
        bdExc.log();
      }

      // registers the shell part.
      if (shell != null) {
        // The shell was available before the container, so the commands are registered now. The
        // shell branch below covers the opposite order.
        commands[3] = new ListConnectors(managementInterface);
        commandsId = shell.registerCommands(commands);
      }
    } else if (interfaceName.equals(SECURITY_NAME)) { // getting security as service

      // Security may arrive before start(); this assumes both containers already exist.
      SecurityContext securityContext = (SecurityContext) interfaceImpl;

      // provides the security container interface to the JCA related classes.
      ResourceObjectFactory.setSecurityContext(securityContext);
      containerImpl.setSecurityContext(securityContext);
      container15Impl.setSecurityContext(securityContext);

    } else if (interfaceName.equals("shell")) { // getting shell as service

      // takes the reference to the shell
      shell = (ShellInterface) interfaceImpl;

      // tries to register shell commands
      if (containerManagment != null) {
        // we've the container management interface, but may be not the shell one.
        // register commands when acquire the shell
        // and do not unregister when the shell is released.
        // It will be unregistered automatically during the stop() logic.
        commands[3] = new ListConnectors(managementInterface);
        // Covers the case where the container arrived first. If neither branch ran, the commands
        // are never registered.
        commandsId = shell.registerCommands(commands);
      }
    } else if (interfaceName.equals("transactionext")) {
      // Replaces the hollow transaction manager until "transactionext" goes away.
      transactionManager = (TransactionManagerExtension) interfaceImpl;
    } else if (interfaceName.equals("dsr_ejbcontext_api")) {
        // Stays null until this arrives, and sendEventToDsr ignores calls while it is null.
        dsrInterface = (StatisticContextEJB) interfaceImpl;
    }
  } // end of method "interfaceAvailable()"


  /**
   * Releases the reference to the interface of one of the needed services,
   * once it is no longer available.
   *
   * @param   interfaceName   the name of the provided interface (container, security...).
   */
  public void interfaceNotAvailable(String interfaceName) {

    if (interfaceName.equals("container")) {

      // unregister the shell part
      if (shell != null) {
        // Each path that registers commands has a matching unregistration here or in stop().
        shell.unregisterCommands(commandsId);
      }

      // unregisters the management interface
      serviceContext.getServiceState().unregisterManagementInterface();
      // unsets the container interface
      serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();


      // The containers stay registered objects; only the management handle is dropped, so stop()
      // will skip application shutdown.
      containerManagment = null;
    } else if (interfaceName.equals(SECURITY_NAME)) {
      // The security context of both containers is cleared here.
      ResourceObjectFactory.setSecurityContext(null);
      this.containerImpl.setSecurityContext(null);
      this.container15Impl.setSecurityContext(null);
    } else if (interfaceName.equals("shell")) {
      shell = null;
    } else if (interfaceName.equals("transactionext")) {
      transactionManager = STOPPED_TRANSACTION_SERVICE;
    } else if (interfaceName.equals("dsr_ejbcontext_api")) {
        // After a release, events go to a hollow implementation that only traces them instead of
        // being dropped.
        dsrInterface = new HollowDsrStatisticContextImpl();
    }
  } // end of method "interfaceNotAvailable()"
  
  /**
   * Sends information to the DSR service about the deployment descriptor of the application
   * which is calling a component from the resource adapter
   * @param componentName
   * @param applicationName
   * @param methodName
   */
  public static void sendEventToDsr(String componentName, String applicationName, String methodName) {
	// Null only before the DSR interface has ever been provided.
	if (dsrInterface != null) {
	    dsrInterface.setApplicationContext(componentName, applicationName, methodName);
	}
  }

  /**
   * Reacts on the successful start of any service running concurently with this one.
   *
   * @param   serviceName        the service name.
   * @param   serviceInterface   the service reference itself.
   */
  public void serviceStarted(String serviceName, Object serviceInterface) {
    // Other services are ignored; only the timeout service is tracked through these events.
    if ("timeout".equals(serviceName)) {
      timeoutManager = (TimeoutManager)serviceInterface;
    }
  } // end of method "serviceStarted()"


  /**
   * Reacts on the successful stop of any service running concurently with this one.
   *
   * @param   serviceName   the name of the stopped service.
   */
  public void serviceStopped(String serviceName) {
    if ("timeout".equals(serviceName)) {
      // Reverts to the hollow manager so timeoutManager is never null.
      timeoutManager = STOPPED_TIMEOUT_SERVICE;
    }
  } // end of method "serviceStopped()"


  /**
   * Returns null before the first start().
   */
  public static ClusterCommunicator getClusterCommunicator() {
    return clusterCommunicator;
  } // end of method "getClusterCommunicator()"


  public static void logDebug(String message) {
    if (logger != null) {
      Log.logDebug(message);
    }
  } // end of method "logDebug()"


  public static void logInfo(String message) {
    if (logger != null) {
      Log.logInfo(message);
    }
  } // end of method "logInfo()"


  public static void logException(Exception exc) {
    if (logger != null) {
      Log.logThrowable(exc);
    }
  } // end of method "logException()"

} // end of class "ConnectorServiceFrame"
