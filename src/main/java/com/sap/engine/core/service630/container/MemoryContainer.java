package com.sap.engine.core.service630.container;

import com.sap.engine.frame.container.monitor.Reference;
import com.sap.engine.frame.core.load.UnknownClassLoaderException;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The components of the container in memory: the interfaces, libraries and services that the
 * persistent container reads from the configuration (by their register names), their class
 * loaders, and the start and stop of the services. At start the core services (group "core") are
 * started first and all of them must start; then the other services with the startup mode always.
 * The services start side by side, each in a thread of the thread manager; a service waits there
 * for the services and interfaces it refers to hard. They stop in the reverse order of their start.
 */
public class MemoryContainer {

  private static final Category category = Category.SYS_SERVER;
  private static final Location location = Location.getLocation(MemoryContainer.class);

  private AbstractServiceContainer serviceContainer;
  private PersistentContainer persistentContainer;
  Hashtable interfaces = new Hashtable();
  private Hashtable libraries = new Hashtable();
  private Hashtable services = new Hashtable();
  /**
   * Started services in the order of their start.
   */
  private ArrayList started = new ArrayList();
  private int pendingStarts = 0;

  MemoryContainer(AbstractServiceContainer serviceContainer) {
    this.serviceContainer = serviceContainer;
  }

  AbstractServiceContainer getServiceContainer() {
    return serviceContainer;
  }

  PersistentContainer getPersistentContainer() {
    return persistentContainer;
  }

  Hashtable getInterfaces() {
    return interfaces;
  }

  Hashtable getLibraries() {
    return libraries;
  }

  Hashtable getServices() {
    return services;
  }

  /**
   * Whether the provider is the kernel's own vendor, whose component names carry no provider
   * prefix.
   */
  static boolean isSapProvider(String providerName) {
    return providerName.equals("sap.com") || providerName.equals("engine.sap.com");
  }

  /**
   * The register name of a component: without the own vendor's prefix, '/' as '~', and another
   * provider's name in front ("provider~name").
   */
  String modifyComponentName(String componentName, String providerName) {
    if (componentName.startsWith("engine.sap.com/")) {
      componentName = componentName.substring("engine.sap.com/".length());
    } else if (componentName.startsWith("sap.com/")) {
      componentName = componentName.substring("sap.com/".length());
    }
    componentName = componentName.replace('/', '~');
    if (providerName != null && !providerName.equals("") && !isSapProvider(providerName)) {
      componentName = providerName + "~" + componentName;
    }
    return componentName;
  }

  /**
   * Reads the components, builds the services' class loaders and starts the services. False when
   * a core service does not start.
   */
  boolean start() {
    persistentContainer = new PersistentContainer(serviceContainer.getConfigDirectory(), serviceContainer.getBinDirectory(), this);
    interfaces = persistentContainer.createInterfaces();
    libraries = persistentContainer.createLibraries();
    services = persistentContainer.createServices();

    Enumeration e = services.elements();
    while (e.hasMoreElements()) {
      ServiceWrapper service = (ServiceWrapper) e.nextElement();
      persistentContainer.loadServiceProperties(service);
      for (int i = 0; i < service.getProvidedInterfaces().size(); i++) {
        InterfaceWrapper provided = (InterfaceWrapper) interfaces.get(service.getProvidedInterfaces().get(i));
        if (provided != null) {
          provided.setProvider(service);
        }
      }
      service.setResourceLoader(createLoader(service));
    }
    setStatus(interfaces, ComponentWrapper.STATUS_LOADED);
    setStatus(libraries, ComponentWrapper.STATUS_LOADED);
    setStatus(services, ComponentWrapper.STATUS_LOADED);
    SystemEnvironment.STD_OUT.println("  " + interfaces.size() + " interfaces, " + libraries.size() + " libraries and " + services.size() + " services found");

    ArrayList core = new ArrayList();
    ArrayList additional = new ArrayList();
    e = services.elements();
    while (e.hasMoreElements()) {
      ServiceWrapper service = (ServiceWrapper) e.nextElement();
      if (service.isCore()) {
        core.add(service);
      } else if (service.getStartupMode() == ServiceWrapper.MODE_ALWAYS) {
        additional.add(service);
      }
    }
    startServices(core);
    for (int i = 0; i < core.size(); i++) {
      ServiceWrapper service = (ServiceWrapper) core.get(i);
      if (service.getStatus() != ComponentWrapper.STATUS_STARTED) {
        category.fatalT(location, "Core service " + service.getComponentName() + " did not start");
        return false;
      }
    }
    startServices(additional);
    return true;
  }

  private void setStatus(Hashtable components, byte status) {
    Enumeration e = components.elements();
    while (e.hasMoreElements()) {
      ((ComponentWrapper) e.nextElement()).setStatus(status);
    }
  }

  /**
   * The class loader manager's loader of the service (service:&lt;name&gt;): its jars from the bin
   * directory (bin/&lt;kind&gt;/&lt;name&gt;/&lt;jar&gt;), over the frame loader and the loaders of the
   * interfaces and libraries it refers to (interface:&lt;name&gt;, library:&lt;name&gt;, made once).
   */
  private ClassLoader createLoader(ServiceWrapper service) {
    ArrayList parents = new ArrayList();
    parents.add(serviceContainer.getFrameLoader());
    Reference[] references = service.getReferences();
    for (int i = 0; i < references.length; i++) {
      ComponentWrapper referenced = null;
      if (references[i].getReferentType() == 0) {
        referenced = (ComponentWrapper) interfaces.get(references[i].getName());
      } else if (references[i].getReferentType() == 1) {
        referenced = (ComponentWrapper) libraries.get(references[i].getName());
      } else {
        referenced = (ComponentWrapper) services.get(references[i].getName());
      }
      if (referenced == null) {
        continue;
      }
      if (references[i].getType() == ComponentWrapper.REFERENCE_HARD) {
        referenced.addHardReferers(service);
      }
      if (references[i].getReferentType() != 2) {
        ArrayList frame = new ArrayList();
        frame.add(serviceContainer.getFrameLoader());
        ClassLoader loader = createLoader(referenced, references[i].getReferentType() == 0 ? "interface:" : "library:",
            references[i].getReferentType() == 0 ? 1 : 2, frame);
        if (!parents.contains(loader)) {
          parents.add(loader);
        }
      }
    }
    ClassLoader old = serviceContainer.getClassLoaderManager().getClassLoader("service:" + service.getComponentName());
    try {
      if (old != null) {
        serviceContainer.getClassLoaderManager().unregister(old);
      }
    } catch (Exception e) {
      location.warningT("The former loader of " + service.getComponentName() + " is not unregistered: " + e);
    }
    return createLoader(service, "service:", 3, parents);
  }

  private ClassLoader createLoader(ComponentWrapper component, String prefix, int type, ArrayList parents) {
    ClassLoader loader = serviceContainer.getClassLoaderManager().getClassLoader(prefix + component.getComponentName());
    if (loader != null) {
      return loader;
    }
    ArrayList urls = new ArrayList();
    addJars(urls, component);
    try {
      return serviceContainer.getClassLoaderManager().createClassLoader((ClassLoader[]) parents.toArray(new ClassLoader[parents.size()]),
          (URL[]) urls.toArray(new URL[urls.size()]), prefix + component.getComponentName(), component.getComponentName(), type);
    } catch (UnknownClassLoaderException e) {
      throw new IllegalStateException("The loader of " + component.getComponentName() + " is not made: " + e, e);
    }
  }

  private void addJars(ArrayList urls, ComponentWrapper component) {
    String[] jars = component.getJars();
    for (int i = 0; jars != null && i < jars.length; i++) {
      try {
        urls.add(new File(jars[i]).toURI().toURL());
      } catch (MalformedURLException e) {
        location.warningT("Jar " + jars[i] + " of " + component.getComponentName() + " is skipped: " + e);
      }
    }
  }

  /**
   * Starts the services side by side and returns when each has started, failed or been left.
   */
  private void startServices(ArrayList list) {
    synchronized (this) {
      pendingStarts += list.size();
    }
    for (int i = 0; i < list.size(); i++) {
      ServiceWrapper service = (ServiceWrapper) list.get(i);
      serviceContainer.getThreadManager().startThread(new ServiceRunner(service, serviceContainer, null, false), true);
    }
    synchronized (this) {
      while (pendingStarts > 0) {
        try {
          wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }

  /**
   * Starts one service in the calling thread (an administrator's start, also of a manual one).
   */
  void startService(ServiceWrapper service, boolean forceManualStart) {
    if (service.getStatus() == ComponentWrapper.STATUS_STARTED) {
      return;
    }
    synchronized (this) {
      pendingStarts++;
    }
    new ServiceRunner(service, serviceContainer, null, forceManualStart).run();
  }

  /**
   * Called by the ServiceRunner when a start is over; a frame whose start failed leaves its error
   * message.
   */
  void serviceStarted(ServiceWrapper service) {
    if (!service.isStartFailed() && service.getErrorMessage() == null && service.getFrameClass() != null) {
      service.setStatus(ComponentWrapper.STATUS_STARTED);
      synchronized (started) {
        started.add(service);
      }
    } else if (service.getInternalStatus() != 80) {
      // not a manual service that was left
      service.setStartFailed(true);
    }
    // the runner woke the service's waiters before this state was set: a runner that checked in
    // between waits for it
    synchronized (service) {
      service.notifyAll();
    }
    synchronized (this) {
      pendingStarts--;
      notifyAll();
    }
  }

  /**
   * Stops a started service: its listeners are told before and after, its objects are
   * unregistered.
   */
  void stopService(ServiceWrapper service) {
    synchronized (started) {
      if (!started.remove(service)) {
        return;
      }
    }
    ContainerEvent event = new ContainerEvent();
    event.method = 16;
    event.name = service.getComponentName();
    event.isBefore = true;
    serviceContainer.getContainerEventRegistry().addContainerEvent(event, service);
    // the frame stops on a system thread, as it started, while this thread waits for it
    ServiceStopper stopper = new ServiceStopper(service, serviceContainer);
    synchronized (stopper) {
      serviceContainer.getThreadManager().startThread(stopper, true);
      while (stopper.getStopTimeout()) {
        try {
          stopper.wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          break;
        }
      }
    }
    service.setStatus(ComponentWrapper.STATUS_LOADED);
    ContainerObjectRegistry objects = serviceContainer.getContainerObjectRegistry();
    objects.unregisterServiceInterface(service.getComponentName());
    for (int i = 0; i < service.getProvidedInterfaces().size(); i++) {
      String name = (String) service.getProvidedInterfaces().get(i);
      if (objects.getProvidedInterface(name) != null) {
        objects.unregisterInterfaceProvider(name);
        ContainerEvent gone = new ContainerEvent();
        gone.method = 128;
        gone.name = name;
        serviceContainer.getContainerEventRegistry().addContainerEvent(gone);
      }
    }
    serviceContainer.getContainerEventRegistry().unregisterListener(service.getComponentName());
    event = new ContainerEvent();
    event.method = 32;
    event.name = service.getComponentName();
    serviceContainer.getContainerEventRegistry().addContainerEvent(event, service);
    SystemEnvironment.STD_OUT.println("  Service " + service.getComponentName() + " stopped. (" + stopper.getBenchResult() + " ms)");
  }

  /**
   * Stops the started services in the reverse order of their start.
   */
  void stop(Properties properties) {
    while (true) {
      ServiceWrapper service;
      synchronized (started) {
        if (started.isEmpty()) {
          return;
        }
        service = (ServiceWrapper) started.get(started.size() - 1);
      }
      stopService(service);
    }
  }

  /**
   * The table of the components of the type (100 interface, 101 library, 102 service).
   */
  private Hashtable getComponents(byte type) throws ContainerException {
    switch (type) {
      case 100:
        return interfaces;
      case 101:
        return libraries;
      case 102:
        return services;
      default:
        throw new ContainerException(400, "Unknown component type " + type);
    }
  }

  /**
   * Copies the files of a component that another node deployed from the configuration to this
   * node's disk (DeployDistributor).
   */
  void startDownload(String name, byte type) throws ContainerException {
    persistentContainer.downloadComponent(name, type);
  }

  /**
   * Takes a component that another node deployed into this container, loaded but not started; a
   * service gets its class loader and becomes the provider of its interfaces. A started component
   * of the name must be stopped first.
   */
  void startDeploy(String name, byte type) throws ContainerException {
    Hashtable components = getComponents(type);
    ComponentWrapper old = (ComponentWrapper) components.get(name);
    if (old != null && old.getStatus() == ComponentWrapper.STATUS_STARTED) {
      throw new ContainerException(400, "Component " + name + " is started; it cannot be deployed again");
    }
    ComponentWrapper component = persistentContainer.createComponentWrapper(name, type);
    if (component instanceof ServiceWrapper) {
      ServiceWrapper service = (ServiceWrapper) component;
      for (int i = 0; i < service.getProvidedInterfaces().size(); i++) {
        InterfaceWrapper provided = (InterfaceWrapper) interfaces.get(service.getProvidedInterfaces().get(i));
        if (provided != null) {
          provided.setProvider(service);
        }
      }
      service.setResourceLoader(createLoader(service));
    }
    component.setStatus(ComponentWrapper.STATUS_LOADED);
    components.put(name, component);
  }

  /**
   * Drops a component that another node removed from this container and deletes its files from
   * this node's disk. A started component must be stopped first.
   */
  void startDelete(String name, byte type) throws ContainerException {
    Hashtable components = getComponents(type);
    ComponentWrapper component = (ComponentWrapper) components.get(name);
    if (component == null) {
      return;
    }
    if (component.getStatus() == ComponentWrapper.STATUS_STARTED) {
      throw new ContainerException(400, "Component " + name + " is started; it cannot be deleted");
    }
    components.remove(name);
    // out of memory, the component is only deployed again
    component.setStatus(ComponentWrapper.STATUS_DEPLOYED);
    persistentContainer.deleteComponent(component);
  }

  /**
   * The services' loaders open their jars when they load from them and keep nothing else open
   * after the start, so there is nothing to release here.
   */
  void closeJarResources() {
  }

}
