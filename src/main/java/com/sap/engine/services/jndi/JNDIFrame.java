package com.sap.engine.services.jndi;

import java.rmi.Remote;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.jndi.persistent.JNDIPersistentRepository;
import com.sap.engine.services.jndi.persistentimpl.memory.JNDIMemoryImpl;
import com.sap.engine.services.jndi.shellcmd.JNDIUnbindServ;
import com.sap.engine.services.jndi.shellcmd.ListNamingServ;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.system.naming.provider.LogHelper;
import com.sap.engine.system.naming.provider.ResolverManager;
import com.sap.tc.logging.Location;

/**
 * Frame of the naming service: keeps the node's naming tree in memory and makes it the default of
 * the node's initial contexts (the naming provider's ResolverManager installs its initial context
 * factory builder, whose default factory is InitialContextFactoryImpl), so that a
 * new InitialContext() of any service binds and looks up in it. Where the P4 service runs, the
 * proxy is published on its port (once it has started) as the initial object "naming", which the
 * initial contexts of clients in other processes resolve (InitialContextFactoryImpl). A started
 * service whose interface is a remote object is bound under its name as a reference to that
 * interface (NamingCommunicatorImpl), which lookups give as the interface, until it stops. While
 * the shell's interface is there, its commands (group NAMING: LSN, UNBIND) are registered with it.
 */
public class JNDIFrame implements ApplicationServiceFrame {

  private static final Location location = Location.getLocation(JNDIFrame.class);

  /**
   * The naming service's log.
   */
  public static final LogHelper log = new LogHelper() {
    public boolean toLogPathInLocation() {
      return location.bePath();
    }

    public boolean toLogInfoInLocation() {
      return location.beInfo();
    }

    public void logCatching(Throwable t) {
      location.catching(t);
    }

    public void logStringInPath(String message) {
      location.pathT(message);
    }

    public void logStringInInfo(String message) {
      location.infoT(message);
    }
  };

  private static ApplicationServiceContext serviceContext;
  private static JNDIProxy proxy;

  private NamingCommunicatorImpl communicator;
  private final java.util.Set<String> boundServices = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

  private final ContainerEventListenerAdapter containerEvents = new ContainerEventListenerAdapter() {
    private ShellInterface shell;
    private int id;

    public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
      if ("shell".equals(interfaceName)) {
        shell = (ShellInterface) interfaceImpl;
        id = shell.registerCommands(new Command[] {new ListNamingServ(), new JNDIUnbindServ()});
      }
    }

    public void interfaceNotAvailable(String interfaceName) {
      if ("shell".equals(interfaceName) && shell != null) {
        shell.unregisterCommands(id);
        shell = null;
      }
    }

    public void serviceStarted(String serviceName, Object serviceInterface) {
      synchronized (boundServices) {
        if ("p4".equals(serviceName)) {
          publish();
          // a service bound before P4 listened carries no P4 reference for other processes: bound again
          for (String bound : boundServices) {
            communicator.bindComponent(bound, (byte) 2);
          }
        }
        if (serviceInterface instanceof Remote && boundServices.add(serviceName)) {
          communicator.bindComponent(serviceName, (byte) 2);
        }
      }
    }

    public void serviceStopped(String serviceName) {
      if (boundServices.remove(serviceName)) {
        communicator.unbindComponent(serviceName);
      }
    }
  };

  public void start(ApplicationServiceContext context) throws ServiceException {
    serviceContext = context;
    JNDIPersistentRepository db = new JNDIMemoryImpl(context.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId());
    try {
      proxy = new JNDIProxyImpl(db, db.createContainer(), db.createContainer());
      ResolverManager.init();
      ((ResolverManager) ResolverManager.getInstance()).setLogger(log);
      communicator = new NamingCommunicatorImpl();
      // shell: 64 and 128 (its interface comes and goes); services: 4 and 32 (started, stopped)
      context.getServiceState().registerContainerEventListener(228, null, containerEvents);
      publish();
    } catch (Exception e) {
      proxy = null;
      throw new ServiceException(e);
    }
  }

  /**
   * Publishes the proxy as the P4 initial object naming, once the P4 service's broker takes calls
   * (the P4 service may start after this one or before it).
   */
  private static void publish() {
    P4ObjectBroker broker = P4ObjectBroker.getBroker();
    JNDIProxy published = proxy;
    if (broker != null && broker.isServerBroker() && published != null) {
      try {
        broker.setInitialObject("naming", broker.loadObject(published));
      } catch (ClassNotFoundException e) {
        log.logCatching(e);
      }
    }
  }

  public void stop() {
    serviceContext.getServiceState().unregisterContainerEventListener();
    containerEvents.interfaceNotAvailable("shell");
    boundServices.clear();
    P4ObjectBroker broker = P4ObjectBroker.getBroker();
    if (broker != null) {
      broker.disconnect(proxy);
    }
    proxy = null;
    serviceContext = null;
  }

  /**
   * The proxy of the running naming service, or null when it does not run in this process.
   */
  public static JNDIProxy getProxy() {
    return proxy;
  }

  /**
   * The interface of the service (service) or the provided interface of the name in the
   * container's object registry; null when the naming service does not run or there is none.
   */
  public static Object getContainerInterface(String name, boolean service) {
    ApplicationServiceContext context = serviceContext;
    if (context == null) {
      return null;
    }
    return service ? context.getContainerContext().getObjectRegistry().getServiceInterface(name)
        : context.getContainerContext().getObjectRegistry().getProvidedInterface(name);
  }

  /**
   * The class loader of the given name in the node's load context (null if there is none).
   */
  public static ClassLoader getClassLoader(String loaderName) {
    ApplicationServiceContext context = serviceContext;
    return context == null || loaderName == null ? null : context.getCoreContext().getLoadContext().getClassLoader(loaderName);
  }

  /**
   * The name of the class loader in the node's load context (null if it has none).
   */
  public static String getLoaderName(ClassLoader loader) {
    ApplicationServiceContext context = serviceContext;
    return context == null || loader == null ? null : context.getCoreContext().getLoadContext().getName(loader);
  }
}
