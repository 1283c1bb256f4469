package com.sap.engine.services.log_configurator;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.DescriptorContainer;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.logging.LogConfigurationUpdater;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorImpl;
import com.sap.engine.services.log_configurator.admin.LogXMLParser;
import com.sap.engine.services.log_configurator.admin.PersistenceAdapterExt;
import com.sap.engine.services.log_configurator.admin.shell.LogCreateCommand;
import com.sap.engine.services.log_configurator.admin.shell.LogEditCommand;
import com.sap.engine.services.log_configurator.archive.Archivator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The core of the log configurator service, under its frame: it merges the log configurations of
 * the kernel and of every deployed component (log-configuration.xml of their descriptor
 * containers, with their custom changes; its own service's last, where its changes are stored),
 * puts them into the logging library, and offers them as LogConfiguratorImpl: the service
 * interface and management interface, bound as "log_configurator", with the shell commands of the
 * group LOG once the interface shell is there. Its archivator keeps the files that rotating file
 * logs write over.
 */
public abstract class LogConfiguratorServiceFrameImpl extends ContainerEventListenerAdapter {

  protected static final Location TRACER = Location.getLocation(LogConfiguratorServiceFrameImpl.class);

  public static final String NAME = "log_configurator";

  protected ServiceContext serviceContext;
  protected ClusterContext clusterContext;
  protected ObjectRegistry objectRegistry;
  protected SystemMonitor systemMonitor;
  protected LogConfiguratorImpl logConfigurator;

  /** The configuration in force, and the one of the defaults alone. */
  private final LogConfiguration configuration = new LogConfiguration();
  private final LogConfiguration defaults = new LogConfiguration();
  private PersistenceAdapterExt ownAdapter;
  private Archivator archivator;
  private ShellInterface shell;
  private int commandsId;

  /** The storage of the kernel's and each component's log configuration; the service's own last. */
  private List<PersistenceAdapterExt> adapters(ServiceContext context, SystemMonitor monitor) {
    List<PersistenceAdapterExt> result = new ArrayList<PersistenceAdapterExt>();
    result.add(new PersistenceAdapterExt(context.getCoreContext().getCoreMonitor().getDescriptorContainer(), true));
    List<ComponentMonitor> components = new ArrayList<ComponentMonitor>();
    components.addAll(Arrays.asList(monitor.getInterfaces()));
    components.addAll(Arrays.asList(monitor.getLibraries()));
    components.addAll(Arrays.asList(monitor.getServices()));
    String own = context.getServiceState().getServiceName();
    DescriptorContainer ownContainer = null;
    for (ComponentMonitor component : components) {
      DescriptorContainer container = component.getDescriptorContainer();
      if (own.equals(component.getComponentName())) {
        ownContainer = container;
      } else if (container != null) {
        result.add(new PersistenceAdapterExt(container));
      }
    }
    ownAdapter = new PersistenceAdapterExt(ownContainer);
    result.add(ownAdapter);
    return result;
  }

  /** Merges the default configurations (log-configuration.xml) of the kernel and the components. */
  protected void mergeGlobalConfigs(ServiceContext context, SystemMonitor monitor, boolean apply) {
    for (PersistenceAdapterExt adapter : adapters(context, monitor)) {
      LogXMLParser.extractConfiguration(adapter.getDefaultPersistentEntryStream(), null, adapter, "", defaults);
      LogXMLParser.extractConfiguration(adapter.getDefaultPersistentEntryStream(), null, adapter, "", configuration);
    }
    if (apply) {
      LogConfigurationUpdater.updateLoggingAPI(configuration, true);
    }
  }

  /** Merges the custom changes (this node's own, else those common to all nodes) over the configuration. */
  protected void mergeLocalConfigs(ServiceContext context, SystemMonitor monitor, boolean apply) {
    for (PersistenceAdapterExt adapter : adapters(context, monitor)) {
      LogXMLParser.extractConfigurationOnlyFromCustomPersistentStream(adapter, "", configuration);
    }
    if (apply) {
      LogConfigurationUpdater.updateLoggingAPI(configuration, true);
    }
  }

  /**
   * Puts the merged configuration into the logging library and offers the runtime: service and
   * management interface, naming, the archivator, the shell commands once the shell is there.
   */
  protected void init() throws ServiceException {
    try {
      LogConfigurationUpdater.init("");
    } catch (UnsupportedOperationException e) {
      // initialized by an earlier start of the service
    }
    LogConfigurationUpdater.updateLoggingAPI(configuration, true);
    archivator = new Archivator(serviceContext);
    LoggingManager.getLoggingManager().addOverwriteLogfileListener(archivator);
    logConfigurator = new LogConfiguratorImpl(configuration, defaults, ownAdapter, archivator,
        clusterContext.getClusterMonitor().getCurrentParticipant().getType());
    objectRegistry.registerInterface(logConfigurator);
    serviceContext.getServiceState().registerManagementInterface(logConfigurator);
    try {
      new InitialContext().rebind(NAME, logConfigurator);
    } catch (NamingException e) {
      TRACER.traceThrowableT(Severity.INFO, "init()", "The log configurator is not bound in the naming", e);
    }
    serviceContext.getServiceState().registerContainerEventListener(64, new HashSet<String>(Arrays.asList("shell", "container")), this);
  }

  public void stop() throws ServiceRuntimeException {
    serviceContext.getServiceState().unregisterContainerEventListener();
    if (shell != null) {
      shell.unregisterCommands(commandsId);
      shell = null;
    }
    LoggingManager.getLoggingManager().removeOverwriteLogfileListener(archivator);
    try {
      new InitialContext().unbind(NAME);
    } catch (NamingException e) {
      TRACER.traceThrowableT(Severity.INFO, "stop()", "The log configurator is not unbound from the naming", e);
    }
    serviceContext.getServiceState().unregisterManagementInterface();
    objectRegistry.unregisterInterface();
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if ("shell".equals(interfaceName)) {
      shell = (ShellInterface) interfaceImpl;
      commandsId = shell.registerCommands(new Command[] {new LogCreateCommand(logConfigurator), new LogEditCommand(logConfigurator)});
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if ("shell".equals(interfaceName)) {
      shell = null;
    }
  }
}
