package com.sap.engine.services.configuration;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigHandlerFactory;
import com.sap.engine.services.configuration.appconfiguration.impl.ApplicationConfigHandlerFactoryImpl;
import com.sap.engine.services.configuration.command.CacheCommand;
import com.sap.engine.services.configuration.command.CallTraceCommand;
import com.sap.engine.services.configuration.command.ConfigurationStatisticCommand;
import com.sap.engine.services.configuration.command.GetConfigFileCommand;
import com.sap.engine.services.configuration.command.GetConfigValueCommand;
import com.sap.engine.services.configuration.command.InternalLocksCommand;
import com.sap.engine.services.configuration.command.ListConfigCommand;
import com.sap.engine.services.configuration.command.MonitorEventCommand;
import com.sap.engine.services.configuration.command.OpenConfigsCommand;
import com.sap.engine.services.configuration.command.StorageStatisticsCommand;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.naming.InitialContext;

/**
 * The main class of the configuration service. It is responsible for handling
 * operations such as starting and stopping the service.
 */
public class ConfigurationApplicationFrame implements CommunicationServiceFrame, ApplicationServiceFrame, ContainerEventListener {

  /**
   * Logger location.
   */
  private static final Location LOCATION = Location.getLocation(
      ConfigurationApplicationFrame.class);

  /**
   * Log category.
   */
  private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

  /**
   * Own service name.
   */
  private static final String OWN_NAME = "configuration-service";

  /**
   * Property tracelevel name.
   */
  private static final String PROPERTY_TRACELEVEL = "tracelevel";

  /**
   * Locking utility.
   */
  private static final Util UTIL = new Util();
  
  /**
   * The service context of this service.
   */
  private ServiceContext _serviceContext;

  /**
   * The object registry which is used to register the configuration runtime
   * interface.
   */
  private ObjectRegistry _objectRegistry;

  /**
   * The configuration runtime interface is the facade which is used to access
   * the configuration context from other servers and services.
   */
  private ConfigurationRuntimeInterface _configurationRuntimeInterface;

  /**
   * The shell interface.
   */
  private ShellInterface _shellInterface;

  /**
   * the ID of the registered commands.
   */
  private int _commandId;

  /**
   * @return the configuration runtime interface.
   */
  public ConfigurationRuntimeInterface getRuntimeInterface() {
    return _configurationRuntimeInterface;
  }

  /**
   * Used for starting configuration-service. It obtains references to the
   * object registry and the configuration context. These references are kept
   * in data members for later use in other methods. After that it invokes the
   * method {@link #startIndependent()}.
   *
   * @param serviceContext communication service's context.
   * @throws ServiceException this exception "kills" the service.
   */
  public void start(CommunicationServiceContext serviceContext) throws ServiceException {
    final String METHOD = "<init>(communicationServiceContext)";
    _serviceContext = serviceContext;
    try {
      _objectRegistry = serviceContext.getContainerContext().getObjectRegistry();
      // The core configuration handler factory is cast to ConfigurationContext; if the object has
      // another type, the cast fails and start aborts.
      ConfigurationContext configurationContext = (ConfigurationContext) _serviceContext.getCoreContext()
        .getConfigurationHandlerFactory();
      _configurationRuntimeInterface = new ConfigurationRuntimeInterfaceImpl(configurationContext);
      startIndependent();
    } catch (Exception e) {
      // Any failure is logged, then stop() undoes whatever was already registered. Errors from
      // stop() are ignored so the ServiceException below is still thrown.
      CATEGORY.fatalT(LOCATION, METHOD, Messages.$1_CAN_NOT_START,
          new Object[]{OWN_NAME});
      LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
      try {
        stop();
      } catch (Exception x) {
        //$JL-EXC$
      }
      throw new ServiceException("kernel_6000", new Object[]{OWN_NAME}, null);
    }
  }
  
  public void start(ApplicationServiceContext serviceContext) throws ServiceException { 
	    final String METHOD = "<init>(applicationServiceContext)";
	    _serviceContext = serviceContext;
	    // The security context must be set before the runtime interface can be used, because
	    // checkAuthorization reads this static field. Only this start variant sets it.
	    security = (SecurityContext) serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("security");
	    
	    try {
	      _objectRegistry = serviceContext.getContainerContext().getObjectRegistry();
	      ConfigurationContext configurationContext = (ConfigurationContext) _serviceContext.getCoreContext()
	        .getConfigurationHandlerFactory();
	      _configurationRuntimeInterface = new ConfigurationRuntimeInterfaceImpl(configurationContext);
	      ApplicationConfigHandlerFactory appconfig = new ApplicationConfigHandlerFactoryImpl(configurationContext, serviceContext);   
	      // A binding left over from an earlier start would make bind fail, so it is removed
	      // first. Failures here are ignored because usually nothing is bound yet.
	      try {new InitialContext().unbind("ApplicationConfiguration"); } catch (Exception e) { }
	      // The JNDI name "ApplicationConfiguration" is only bound when the service starts as an
	      // application service.
	      new InitialContext().bind("ApplicationConfiguration", appconfig);
	      startIndependent();
	    } catch (Exception e) {
	      CATEGORY.fatalT(LOCATION, METHOD, Messages.$1_CAN_NOT_START,
	          new Object[]{OWN_NAME});
	      LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
	      try {
	        stop();
	      } catch (Exception x) {
	        //$JL-EXC$
	      }
	      throw new ServiceException("kernel_6000", new Object[]{OWN_NAME}, null);
	    }
	  }

  /**
   * Stops the configuration service.
   */
  public void stop() {
    String METHOD = "stop()";
    try {
      LOCATION.pathT(METHOD, "begin");

      // stop() also runs after a failed start, so any of these fields may still be null. The
      // NullPointerException that follows is caught and turned into a ServiceRuntimeException.
      _objectRegistry.unregisterInterface();

      _serviceContext.getServiceState().unregisterContainerEventListener();

      // This unregisters the shell commands only if the shell interface had registered them; that
      // method does nothing when no shell is set.
      unsetShellInterface();

      LOCATION.pathT(METHOD, "success");
    } catch (Exception e) {
      CATEGORY.errorT(LOCATION, METHOD, Messages.$1_CAN_NOT_CLEANUP, new Object[]{OWN_NAME});
      LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
      throw new ServiceRuntimeException("kernel_6050", new Object[]{OWN_NAME}, null);
    }
      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD, Messages.$1_STOPPED, new Object[]{OWN_NAME});    
      }
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.engine.frame.container.event.ContainerEventListener#containerStarted()
   */
  public void containerStarted() {
    //nothing to do
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.engine.frame.container.event.ContainerEventListener#beginContainerStop()
   */
  public void beginContainerStop() {
    //nothing to do
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceStarted(java.lang.String,
   *      java.lang.Object)
   */
  public void serviceStarted(String serviceName, Object serviceInterface) {
    //nothing to do
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceNotStarted(java.lang.String)
   */
  public void serviceNotStarted(String serviceName) {
    //nothing to do
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.engine.frame.container.event.ContainerEventListener#beginServiceStop(java.lang.String)
   */
  public void beginServiceStop(String serviceName) {
    //nothing to do
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceStopped(java.lang.String)
   */
  public void serviceStopped(String serviceName) {
    //nothing to do
  }

  /**
   * Parses the current service properties with the given property changed.
   */
  public boolean setServiceProperty(String key, String value) {
    Properties currentProperties = _serviceContext.getServiceState().getProperties();
    // The service's live properties are cloned, so the proposed value is applied only to the copy.
    Properties properties = (Properties) currentProperties.clone();
    properties.put(key, value);
    return parseProperties(properties);
  }

  /**
   * Parses the given service properties.
   */
  public boolean setServiceProperties(Properties serviceProperties) {
    return parseProperties(serviceProperties);
  }

  /**
   * Registers the shell commands when the shell interface becomes available.
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    // Only the "shell" interface matters; it is the sole name registered with the listener in
    // startIndependent.
    if (interfaceName.equals("shell")) {
      this.setShellInterface((ShellInterface) interfaceImpl);
    }
  }

  /**
   * Unregisters the shell commands when the shell interface goes away.
   */
  public void interfaceNotAvailable(String interfaceName) {
    if (interfaceName.equals("shell")) {
      this.unsetShellInterface();
    }
  }

  public void markForShutdown(long timeout) {
    //nothing to do
  }

  /**
   * Registers the shell commands of the configuration service on the Shell
   * interface.
   *
   * @param shellInterface the shell interface.
   */
  private void setShellInterface(ShellInterface shellInterface) {
    _shellInterface = shellInterface;

    Command[] shellcommands =
            {
              new ListConfigCommand(_configurationRuntimeInterface),
              new GetConfigValueCommand(_configurationRuntimeInterface),
              new GetConfigFileCommand(_configurationRuntimeInterface),
              new OpenConfigsCommand(_configurationRuntimeInterface),
              new InternalLocksCommand(_configurationRuntimeInterface),
              new CacheCommand(_configurationRuntimeInterface),
              new StorageStatisticsCommand(_configurationRuntimeInterface),
              new MonitorEventCommand(_configurationRuntimeInterface),
              new ConfigurationStatisticCommand(_configurationRuntimeInterface),
              new CallTraceCommand(_configurationRuntimeInterface),
            };
    // This id is the only handle for unregistering the commands later, so it must be kept until
    // unsetShellInterface runs.
    _commandId = _shellInterface.registerCommands(shellcommands);
  }

  /**
   * Removes the configuration shell commands from the shell interface.
   */
  private void unsetShellInterface() {
    if (_shellInterface != null) {
      _shellInterface.unregisterCommands(_commandId);
    }
    // The field is cleared even when it is already null, so calling this twice, from stop and from
    // interfaceNotAvailable, is harmless.
    _shellInterface = null;
  }

  /**
   * Parses the input service properties. No property is evaluated.
   *
   * @param properties the input properties.
   * @return always true; the properties are active without restart.
   */
  private boolean parseProperties(Properties properties) throws IllegalArgumentException { 
    // No property is read. The true return reports every change as active without a restart.
    boolean propertiesActiveWithoutRestart = true;

    return propertiesActiveWithoutRestart;
  }

  /**
   * Starts the configuration service.
   *
   * @throws Exception
   */
  private void startIndependent() throws Exception {
    final String METHOD = "startIndependent()";

    LOCATION.pathT(METHOD, "begin");
    Properties properties;
    properties = _serviceContext.getServiceState().getProperties();

    parseProperties(properties);
    // container event mask for the listener
    int mask = 192;
    Set names = new HashSet(1);
    names.add("shell");
    _serviceContext.getServiceState().registerContainerEventListener(mask, names, this);
    // The runtime interface is registered only after the listener. stop() unregisters it again in
    // the opposite direction.
    _objectRegistry.registerInterface(_configurationRuntimeInterface);
    _serviceContext.getServiceState().registerManagementInterface(_configurationRuntimeInterface);
    LOCATION.pathT(METHOD, "registered in server");

    if (LOCATION.bePath()) {
      LOCATION.pathT(CATEGORY, METHOD, Messages.$1_STARTED, new Object[]{OWN_NAME});
    }
  }

	/**
	 * This stays null unless start(ApplicationServiceContext) has run.
	 */
	public static SecurityContext security = null;
	
}
