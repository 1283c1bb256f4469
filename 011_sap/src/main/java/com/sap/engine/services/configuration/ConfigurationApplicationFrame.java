/*
 * Starts and stops the configuration service within the server container. start wraps the core
 * configuration handler factory in a runtime interface, binds two factories into the naming
 * context, and then registers for container events. When the "shell" interface appears, it
 * registers the shell commands; when that interface goes away or the service stops, it unregisters
 * them using the stored command id. The static service context is set by start and read by
 * getAppContext, so getAppContext returns null until start has run.
 */
package com.sap.engine.services.configuration;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.configuration.appconfiguration.ApplicationConfigHandlerFactory;
import com.sap.engine.services.configuration.appconfiguration.impl.ApplicationConfigHandlerFactoryImpl;
import com.sap.engine.services.configuration.command.ShellCommand;
import com.sap.engine.services.configuration.command.configcommands.CacheCommand;
import com.sap.engine.services.configuration.command.configcommands.CallTraceCommand;
import com.sap.engine.services.configuration.command.configcommands.ConfigurationStatisticCommand;
import com.sap.engine.services.configuration.command.configcommands.DBConsistencyTestCommand;
import com.sap.engine.services.configuration.command.configcommands.DistributedHandlersCommand;
import com.sap.engine.services.configuration.command.configcommands.GetConfigFileCommand;
import com.sap.engine.services.configuration.command.configcommands.GetConfigValueCommand;
import com.sap.engine.services.configuration.command.configcommands.InternalLocksCommand;
import com.sap.engine.services.configuration.command.configcommands.ListConfigCommand;
import com.sap.engine.services.configuration.command.configcommands.MonitorEventCommand;
import com.sap.engine.services.configuration.command.configcommands.OpenConfigsCommand;
import com.sap.engine.services.configuration.command.configcommands.RecursivConfigReaderCommand;
import com.sap.engine.services.configuration.command.configcommands.SearchCommand;
import com.sap.engine.services.configuration.command.configcommands.StorageStatisticsCommand;
import com.sap.engine.services.configuration.command.configcommands.UpgradeModeAccessControllerCommand;
import com.sap.engine.services.configuration.jta.DistributedConfigurationHandlerFactory;
import com.sap.engine.services.configuration.jta.impl.DistributedConfigurationHandlerFactoryImpl;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;

public class ConfigurationApplicationFrame implements ApplicationServiceFrame, ContainerEventListener {

  static private final Location LOCATION = Location.getLocation(ConfigurationApplicationFrame.class);
  static private final Category CATEGORY = LoggingHelper.SYS_SERVER;
    
  private static final String OWN_NAME = "configuration-service";

  /**
   * Static so that getAppContext can reach it without an instance; start assigns it before
   * anything else.
   */
  private static ServiceContext _serviceContext;
  private ObjectRegistry _objectRegistry;
  private ConfigurationRuntimeInterface _configurationRuntimeInterface;
  private ShellInterface _shellInterface;
  /**
   * Package-private; set in start and later wrapped by the DistributedHandlersCommand shell
   * command.
   */
  DistributedConfigurationHandlerFactory jtaExtensionFactory;
  /**
   * Id returned by registerCommands and passed back to unregisterCommands; it only has meaning
   * while _shellInterface is non-null.
   */
  private int _commandId;
  
  public ConfigurationRuntimeInterface getRuntimeInterface() {
    return _configurationRuntimeInterface;
  }

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    String METHOD = "<init>(applicationServiceContext)";
    _serviceContext = serviceContext;
    try {
      _objectRegistry = serviceContext.getContainerContext().getObjectRegistry();
      ConfigurationHandlerFactory cfgHandlerFactory = _serviceContext.getCoreContext().getConfigurationHandlerFactory();
      // The core factory is cast to ConfigurationContext; if it is any other type, the
      // ClassCastException falls into the catch below and the start fails.
      ConfigurationContext configurationContext = (ConfigurationContext)cfgHandlerFactory;
      _configurationRuntimeInterface = new ConfigurationRuntimeInterfaceImpl(configurationContext);
      
      // Bind the application configuration factory into the naming context
      ApplicationConfigHandlerFactory appconfig = new ApplicationConfigHandlerFactoryImpl(configurationContext, serviceContext);
      Context ctx = new InitialContext();
      // rebind replaces any object already bound under this name, so binding again after an
      // earlier start does not fail on an existing name.
      ctx.rebind("ApplicationConfiguration", appconfig);
      
      // Bind the distributed configuration handler factory into the naming context
      jtaExtensionFactory = new DistributedConfigurationHandlerFactoryImpl(configurationContext);
      ctx.rebind("DistributedConfigurationsFactory", jtaExtensionFactory);
      
      // Runs last so that the runtime interface and jtaExtensionFactory, which setShellInterface
      // hands to the commands, are already set when shell events can first arrive.
      startIndependent();
    } catch (Exception e) {
      CATEGORY.fatalT(LOCATION, METHOD, "Can not start {0}. Can not initialize environment. See stacktrace for details.", new Object[]{OWN_NAME});
      LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
      // Undoes whatever was registered before the failure. stop may itself fail, for example when
      // _objectRegistry was never assigned, and that error is dropped so the caller sees the
      // ServiceException below.
      try {
        stop();
      } catch (Exception x) {
      }
      throw new ServiceException("kernel_6000", new Object[]{OWN_NAME}, null);
    }
  }
 
  /**
   * Unregisters in order: the runtime interface, then the container listener, then the shell
   * commands. Any failure is logged and rethrown as ServiceRuntimeException, and the "stopped"
   * info message is written only when all three steps succeed.
   */
  public void stop() {
    String METHOD = "stop()";
    try {
      LOCATION.pathT(METHOD, "begin");
      _objectRegistry.unregisterInterface();
      _serviceContext.getServiceState().unregisterContainerEventListener();
      unsetShellInterface();
      LOCATION.pathT(METHOD, "success");
    } catch (Exception e) {
      CATEGORY.errorT(LOCATION, METHOD, "Can not cleanup {0} correctly when trying to stop it. See stacktrace for details.", new Object[]{OWN_NAME});
      LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
      throw new ServiceRuntimeException("kernel_6050", new Object[]{OWN_NAME}, null);
    }
    CATEGORY.infoT(LOCATION, METHOD, "{0} stopped successfully", new Object[]{OWN_NAME});
  }

  /**
   * These container callbacks do nothing; they exist only to satisfy ContainerEventListener.
   */
  public void containerStarted() {
  }

  public void beginContainerStop() {
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  public boolean setServiceProperty(String key, String value) {
    Properties currentProperties = _serviceContext.getServiceState().getProperties();
    Properties properties = (Properties) currentProperties.clone();
    properties.put(key, value);
    return true;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    return true;
  }

  /**
   * Only the "shell" interface is handled; notifications for any other name are ignored.
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if (interfaceName.equals("shell")) {
      setShellInterface((ShellInterface) interfaceImpl);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (interfaceName.equals("shell")) {
      unsetShellInterface();
    }
  }

  /**
   * Builds fifteen ShellCommand wrappers. Fourteen of them share the runtime interface and the
   * last uses jtaExtensionFactory. They are registered as one batch under a single id, which
   * unsetShellInterface later needs.
   */
  private void setShellInterface(ShellInterface shellInterface) {
    _shellInterface = shellInterface;

    Command [] shellcommands = new Command[] { 
        new ShellCommand(new ListConfigCommand(_configurationRuntimeInterface)),
        new ShellCommand(new GetConfigValueCommand(_configurationRuntimeInterface)),
        new ShellCommand(new GetConfigFileCommand(_configurationRuntimeInterface)),
        new ShellCommand(new OpenConfigsCommand(_configurationRuntimeInterface)),
        new ShellCommand(new InternalLocksCommand(_configurationRuntimeInterface)),
        new ShellCommand(new CacheCommand(_configurationRuntimeInterface)),
        new ShellCommand(new StorageStatisticsCommand(_configurationRuntimeInterface)),
        new ShellCommand(new MonitorEventCommand(_configurationRuntimeInterface)),
        new ShellCommand(new ConfigurationStatisticCommand(_configurationRuntimeInterface)),
        new ShellCommand(new CallTraceCommand(_configurationRuntimeInterface)),
        new ShellCommand(new UpgradeModeAccessControllerCommand(_configurationRuntimeInterface)),
        new ShellCommand(new RecursivConfigReaderCommand(_configurationRuntimeInterface)),
        new ShellCommand(new DBConsistencyTestCommand(_configurationRuntimeInterface)),
        new ShellCommand(new SearchCommand(_configurationRuntimeInterface)),
        new ShellCommand(new DistributedHandlersCommand(jtaExtensionFactory))};

    _commandId = _shellInterface.registerCommands(shellcommands);
  }

  private void unsetShellInterface() {
    // The null check lets stop call this when no shell was ever set. Clearing the field afterwards
    // turns any further call into a no-op.
    if (_shellInterface != null) _shellInterface.unregisterCommands(_commandId);
    _shellInterface = null;
  }

  private void startIndependent() throws Exception {
    String METHOD = "startIndependent()";
    LOCATION.pathT(METHOD, "begin");
    // container event mask
    int mask = 192;
    // Limits the container events to the "shell" interface, which interfaceAvailable and
    // interfaceNotAvailable react to.
    Set<String> names = new HashSet<String>(1);
    names.add("shell");
    _serviceContext.getServiceState().registerContainerEventListener(mask, names , this);
    // The same runtime interface object is registered both in the object registry and as the
    // management interface; stop only unregisters the object registry entry.
    _objectRegistry.registerInterface(_configurationRuntimeInterface);
    _serviceContext.getServiceState().registerManagementInterface(_configurationRuntimeInterface);
    LOCATION.pathT(METHOD, "registered in server");
  }

  /**
   * Gives static access to the context captured by start, cast to ApplicationServiceContext.
   */
  public static ApplicationServiceContext getAppContext() {
    return (ApplicationServiceContext)_serviceContext;
  }
}
