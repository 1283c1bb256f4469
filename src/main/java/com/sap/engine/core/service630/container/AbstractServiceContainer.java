package com.sap.engine.core.service630.container;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.Framework;
import com.sap.engine.core.classload.ClassLoaderManager;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.licensing.LicensingManager;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.core.service630.ServiceContainer;
import com.sap.engine.core.service630.context.ServiceContextImpl;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.DescriptorContainer;
import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.reflect.ReflectContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Shared base for both node kinds. Subclasses supply directories, the context type and manager
 * lookup; this class owns the lifecycle and the monitor queries.
 */
public abstract class AbstractServiceContainer implements ServiceContainer, SystemMonitor, ReflectContext {
  /**
   * Built once in the static block from InterfaceMonitor's paired name arrays; they are not
   * changed afterwards.
   */
  static final Set INTERFACE_NAMES_API_SET = new HashSet();
  static final Set INTERFACE_NAMES_SET = new HashSet();
  private static final Category category = Category.SYS_SERVER;
  static Class class$com$sap$engine$core$service630$container$AbstractServiceContainer;
  private static final Location location = Location.getLocation(class$com$sap$engine$core$service630$container$AbstractServiceContainer == null ? (class$com$sap$engine$core$service630$container$AbstractServiceContainer = class$("com.sap.engine.core.service630.container.AbstractServiceContainer")) : class$com$sap$engine$core$service630$container$AbstractServiceContainer);

  static final String INTERFACE_DIR;
  static final String LIBRARY_DIR;
  static final String SERVICE_DIR;
  protected Properties properties;
  protected ClusterManager clusterManager;
  protected ClassLoaderManager classLoaderManager;
  protected PoolManager poolManager;
  protected LockingContext lockingContext;
  protected ConfigurationHandlerFactory configurationHandlerFactory;
  protected ThreadManager threadManager;
  protected LicensingManager licensingManager;
  private LoadContextWrapper loadContextWrapper;
  private MemoryContainer memoryContainer;
  private ContainerObjectRegistry containerObjectRegistry;
  private ContainerEventRegistry containerEventRegistry;
  private InternalStateListener internalClusterConnection;
  private byte containerState;
  private byte containerType;


  /**
   * Drops the four-character "_api" suffix, but only for names in the known API set. For example
   * "x_api" becomes "x" when it is listed, and any other name is returned unchanged.
   */
  static public final String transformINameApiToIName(String name) {
    return INTERFACE_NAMES_API_SET.contains(name) ? name.substring(0, (name.length() - 4)) : name;
  }

  /**
   * Inverse of transformINameApiToIName, limited to names in the known interface set.
   */
  static public final String transformINameToINameApi(String name) {
    return INTERFACE_NAMES_SET.contains(name) ? (name + "_api") : name;
  }


  static {
    // Index i is read from both arrays, so INTERFACE_NAMES must be at least as long as
    // INTERFACE_NAMES_API.
    for (int i = 0; i < InterfaceMonitor.INTERFACE_NAMES_API.length; ++i) {
      AbstractServiceContainer.INTERFACE_NAMES_API_SET.add(InterfaceMonitor.INTERFACE_NAMES_API[i]);
      AbstractServiceContainer.INTERFACE_NAMES_SET.add(InterfaceMonitor.INTERFACE_NAMES[i]);
    }
    INTERFACE_DIR = "interfaces" + File.separator;
    LIBRARY_DIR = "ext" + File.separator;
    SERVICE_DIR = "services" + File.separator;
  }

  /**
   * State goes to 1 on entry and to 4 on failure. Managers must be resolved before the registries
   * and memory container are built, because they read them.
   */
  public boolean init(Properties properties) {
    this.containerState = 1;
    this.properties = properties;
    if (this.isApplication()) {
      this.containerType = 2;
      SystemProperties.setProperty("server", "true");
    } else {
      this.containerType = 1;
    }

    // When a subclass reports failure, no registries are created, so the getters for them stay
    // null.
    if (!this.getManagers()) {
      this.containerState = 4;
      return false;
    } else {
      this.loadContextWrapper = new LoadContextWrapper(this);
      this.containerObjectRegistry = new ContainerObjectRegistry(this);
      this.containerEventRegistry = new ContainerEventRegistry(this);
      this.memoryContainer = new MemoryContainer(this);

      // A listener that is already registered aborts init, and containerState is left at 1 rather
      // than 4.
      try {
        this.internalClusterConnection = new InternalStateListener(this.clusterManager, this);
      } catch (ListenerAlreadyRegisteredException e) {
        category.fatalT(location, ResourceUtils.getString(3));
        category.logThrowableT(600, location, "init(Properties)", e);
        return false;
      }

      // The cluster is told this node is suspended while components start; it is resumed only
      // after a successful start.
      this.internalClusterConnection.sendSuspend();
      if (!this.memoryContainer.start()) {
        // If the start fails, the suspend is never undone here.
        this.containerState = 4;
        return false;
      } else {
        // Resume is skipped when modifier bit 1 is set on the current participant, so that node
        // stays suspended.
        if ((this.clusterManager.getClusterMonitor().getCurrentParticipant().getModifiers() & 1) == 0) {
          this.internalClusterConnection.sendResume();
        }

        return true;
      }
    }

  }

  /**
   * Queues a wait event and then the method-1 event with this container as argument, then releases
   * the jar resources.
   */
  public void loadAdditional() {
    ContainerEvent wait_event = new ContainerEvent();
    wait_event.isBefore = true;
    wait_event.method = 16711935;
    this.containerEventRegistry.addContainerEvent(wait_event);
    ContainerEvent event = new ContainerEvent();
    event.method = 1;
    this.containerEventRegistry.addContainerEvent(event, this);
    this.memoryContainer.closeJarResources();
    location.pathT(ResourceUtils.getString(4));
  }

  /**
   * Order matters: the events queued so far are handed on, the before-event is sent, the cluster
   * shutdown begins, components stop, and then the wait event drains the queue before the state
   * becomes 4.
   */
  public void shutDown(Properties properties) {
    // the start's events (a listener's containerStarted still at work) end before the stop
    ContainerEvent started = new ContainerEvent();
    started.isBefore = true;
    started.method = 16711935;
    this.containerEventRegistry.addContainerEvent(started);
    ContainerEvent event = new ContainerEvent();
    event.method = 2;
    event.isBefore = true;
    this.containerEventRegistry.addContainerEvent(event);
    this.clusterManager.startShutdown();
    this.memoryContainer.stop(properties);
    ContainerEvent wait_event = new ContainerEvent();
    wait_event.isBefore = true;
    wait_event.method = 16711935;
    this.containerEventRegistry.addContainerEvent(wait_event);
    this.containerState = 4;
    location.pathT(ResourceUtils.getString(5));
  }

  public Properties getCurrentProperties() {
    return this.properties;
  }

  public String getCurrentProperty(String key) {
    return this.properties.getProperty(key);
  }

  /**
   * Stores the value but always reports false, so setProperties always returns false for any
   * non-empty input.
   */
  public boolean setProperty(String key, String value) throws IllegalArgumentException {
    this.properties.setProperty(key, value);
    return false;
  }

  /**
   * Keys and values are walked in parallel, relying on Properties enumerating both in the same
   * order. Non-String entries throw ClassCastException.
   */
  public boolean setProperties(Properties properties) throws IllegalArgumentException {
    boolean flag = true;
    Enumeration myKeys = properties.keys();
    Enumeration myValues = properties.elements();
    while (myKeys.hasMoreElements()) {
      String key = (String) myKeys.nextElement();
      String value = (String) myValues.nextElement();
      boolean propertySet = this.setProperty(key, value);
      if (!propertySet) {
        flag = false;
      }
    }
    return flag;
  }

  public String getDebugInfo(int threadsNumber) {
    return "";
  }

  public byte getStatus() {
    return 0;
  }

  public byte getContainerType() {
    return this.containerType;
  }

  public byte getContainerState() {
    return this.containerState;
  }

  /**
   * Copies the table under its own lock so the size and the enumeration agree; the returned array
   * is a snapshot.
   */
  public ServiceMonitor[] getServices() {
    ServiceMonitor[] monitors = null;
    int i = 0;
    Hashtable servises = this.memoryContainer.getServices();
    synchronized (servises) {
      monitors = new ServiceMonitor[servises.size()];
      Enumeration _monitors = servises.elements();
      while (_monitors.hasMoreElements()) {
        monitors[i++] = (ServiceMonitor) _monitors.nextElement();
      }
      return monitors;
    }
  }

  public LibraryMonitor[] getLibraries() {
    LibraryMonitor[] monitors = null;
    int i = 0;
    Hashtable libraries = this.memoryContainer.getLibraries();
    synchronized (libraries) {
      monitors = new LibraryMonitor[libraries.size()];
      Enumeration _monitors = libraries.elements();
      while (_monitors.hasMoreElements()) {
        monitors[i++] = (LibraryMonitor) _monitors.nextElement();
      }
      return monitors;
    }
  }

  public InterfaceMonitor[] getInterfaces() {
    InterfaceMonitor[] monitors = null;
    int i = 0;
    Hashtable interfaces = this.memoryContainer.getInterfaces();
    synchronized (interfaces) {
      monitors = new InterfaceMonitor[interfaces.size()];
      Enumeration _monitors = interfaces.elements();
      while (_monitors.hasMoreElements()) {
        monitors[i++] = (InterfaceMonitor) _monitors.nextElement();
      }
      return monitors;
    }
  }

  public ServiceMonitor getService(String name) {
    return (ServiceMonitor)this.memoryContainer.getServices().get(this.convertName(name));
  }

  public LibraryMonitor getLibrary(String name) {
    return (LibraryMonitor)this.memoryContainer.getLibraries().get(this.convertName(name));
  }

  /**
   * An "_api" alias is first mapped to the base name, because the table holds only base names.
   */
  public InterfaceMonitor getInterface(String name) {
    name = AbstractServiceContainer.transformINameApiToIName(name);
    return (InterfaceMonitor)this.memoryContainer.getInterfaces().get(this.convertName(name));
  }

  public ComponentMonitor getComponent(String name) {
    ComponentMonitor result = getService(name);
    if (result == null) {
      result = getLibrary(name);
    }
    if (result == null) {
      result = getInterface(name);
    }
    return result;
  }

  /**
   * Looks in the global persistent entries of every service, library and interface.
   */
  public ComponentMonitor[] getComponentDescriptorsContainingFile(String fileName) throws ServiceException {
    List<ComponentMonitor> result = new ArrayList<ComponentMonitor>();
    ComponentMonitor[][] groups = {getServices(), getLibraries(), getInterfaces()};
    for (int g = 0; g < groups.length; g++) {
      for (int i = 0; i < groups[g].length; i++) {
        DescriptorContainer descriptors = groups[g][i].getDescriptorContainer();
        InputStream entry = descriptors == null ? null : descriptors.getPersistentEntryStream(fileName, true);
        if (entry != null) {
          result.add(groups[g][i]);
          try {
            entry.close();
          } catch (IOException e) {
            location.traceThrowableT(com.sap.tc.logging.Severity.WARNING, "getComponentDescriptorsContainingFile(" + fileName + ")", e);
          }
        }
      }
    }
    return result.toArray(new ComponentMonitor[result.size()]);
  }

  // strips a known vendor prefix and maps "vendor/name" to the internal "vendor~name" form
  private String convertName(String name) {
    // 47 is '/'. For example "sap.com/foo" becomes "foo" and "acme/foo" becomes "acme~foo"; names
    // without '/' are returned unchanged.
    if (name.indexOf(47) != -1) {
      if (name.startsWith("engine.sap.com/")) {
        name = name.substring("engine.sap.com/".length());
      } else if (name.startsWith("sap.com/")) {
        name = name.substring("sap.com/".length());
      }

      name = name.replace('/', '~');
    }

    return name;
  }

  public ClassLoaderManager getClassLoaderManager() {
    return this.classLoaderManager;
  }

  public PoolManager getPoolManager() {
    return this.poolManager;
  }

  public LicensingManager getLicensingManager() {
    return this.licensingManager;
  }

  public LockingContext getLockingManager() {
    return this.lockingContext;
  }

  public ConfigurationHandlerFactory getConfigurationManager() {
    return this.configurationHandlerFactory;
  }

  public ThreadManager getThreadManager() {
    return this.threadManager;
  }

  public ClusterManager getClusterManager() {
    return this.clusterManager;
  }

  public abstract ThreadManager getApplicationThreadManager();

  public Object getCoreComponent(String name) {
    return Framework.getManager(name);
  }

  public MemoryContainer getMemoryContainer() {
    return this.memoryContainer;
  }

  public ContainerObjectRegistry getContainerObjectRegistry() {
    return this.containerObjectRegistry;
  }

  public ContainerEventRegistry getContainerEventRegistry() {
    return this.containerEventRegistry;
  }

  public InternalStateListener getInternalClusterConnection() {
    return this.internalClusterConnection;
  }

  public LoadContextWrapper getLoadContext() {
    return this.loadContextWrapper;
  }

  /**
   * The delay is only queued as a method-256 event; the shutdown itself happens elsewhere.
   */
  public void markForShutdown(long millis) {
    ContainerEvent event = new ContainerEvent();
    event.method = 256;
    event.time = millis;
    this.containerEventRegistry.addContainerEvent(event);
  }

  void setContainerState(byte state) {
    this.containerState = state;
  }

  Properties getProperties() {
    return this.properties;
  }

  ClassLoader getFrameLoader() {
    return Framework.getFrameLoader();
  }

  public abstract File getWorkDirectory();

  public abstract File getPersistentDirectory();

  protected abstract File getBinDirectory();

  protected abstract File getConfigDirectory();

  protected abstract ServiceContextImpl createServiceContext(ServiceWrapper serviceWrapper);

  protected abstract boolean isApplication();

  /**
   * Checks each manager in turn and stops at the first missing one, so later fields stay null.
   */
  protected boolean getManagers() {
    this.classLoaderManager = (ClassLoaderManager) Framework.getManager("ClassLoaderManager");
    if (this.classLoaderManager == null) {
      category.errorT(location, ResourceUtils.formatString(0, new Object[]{new String("ClassLoaderManager")}));
      return false;
    }
    this.poolManager = (PoolManager) Framework.getManager("PoolManager");
    if (this.poolManager == null) {
      category.errorT(location, ResourceUtils.formatString(0, new Object[]{new String("PoolManager")}));
      return false;
    }
    this.lockingContext = (LockingContext) Framework.getManager("LockingManager");
    if (this.lockingContext == null) {
      category.errorT(location, ResourceUtils.formatString(0, new Object[]{new String("LockingContext")}));
      return false;
    }
    this.configurationHandlerFactory = (ConfigurationHandlerFactory) Framework.getManager("ConfigurationManager");
    if (this.configurationHandlerFactory == null) {
      category.errorT(location, ResourceUtils.formatString(0, new Object[]{new String("ConfigurationManager")}));
      return false;
    }
    this.licensingManager = (LicensingManager) Framework.getManager("LicensingManager");
    if (this.licensingManager == null) {
      category.errorT(location, ResourceUtils.formatString(0, new Object[]{new String("LicensingManager")}));
      return false;
    }

    return true;
  }

  public ManagementInterface getManagementInterface() {
    return null;
  }

  public String[] getConfigurationFilesList() throws ConfigurationException {
    return this.memoryContainer.getPersistentContainer().getConfigurationFilesList();
  }

  public InputStream getConfigurationFile(String name) throws ConfigurationException, IOException {
    return this.memoryContainer.getPersistentContainer().getConfigurationFile(name);
  }

  /**
   * Global properties are read for type 1 here and type 2 in the next method, the same codes as
   * containerType.
   */
  public Map[] getGlobalDispatcherProperties() throws ConfigurationException, IOException {
    return this.memoryContainer.getPersistentContainer().getGlobalProperties((byte) 1);
  }

  public Map[] getGlobalServerProperties() throws ConfigurationException, IOException {
    return this.memoryContainer.getPersistentContainer().getGlobalProperties((byte) 2);
  }

  static Class class$(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  public void updateProperties(Properties properties) { setProperties(properties); }
}
