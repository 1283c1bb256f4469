/*
 * Brings up the application client container as an engine service and ties it to the deploy
 * service once that becomes reachable. start() builds the logger, the container and its runtime,
 * links the two, listens for the "container", "ejbmonitor" and "deploy" interfaces, and publishes
 * the runtime in the object registry. Registration with the deploy service waits until
 * interfaceAvailable receives "container". That callback starts the container's applications and
 * hands the communicator to the container and the runtime. stop() reverses the deploy
 * registration, if one happened, and removes the listener.
 */
package com.sap.engine.services.appclient.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.engine.services.appclient.exceptions.BaseRemoteException;
import com.sap.engine.services.appclient.exceptions.BaseRuntimeException;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class ApplicationClientFrame implements ApplicationServiceFrame, ContainerEventListener {

  private static final Location LOCATION = Location.getLocation(ApplicationClientFrame.class);

  /**
   * Stays null until the "container" interface arrives in interfaceAvailable.
   */
  public DeployCommunicator communicator;

  // the interface to the ejb monitoring component
  protected EJBManager ejbManager = null;

  /**
   * Event mask passed with the listener registration in start().
   */
  static final int mask = 192;
  ApplicationServiceContext sc;
  ApplicationClientContainer appContainer;
  AppclientRuntimeImpl appRuntime = null;
  LoadContext lc = null;
  ObjectRegistry clientContext;
  /**
   * Null until interfaceAvailable sees "container"; stop() checks it before unregistering.
   */
  ContainerManagement deployService;
  
  /**
   * Read from the service state in start() and handed to the runtime's constructor.
   */
  private Properties appclientProperties = null;

  Log appLogger = null;

  public void start(ApplicationServiceContext sc) throws ServiceException {
    try {
      this.sc = sc;

      // init appclient resource loading
      appLogger = new Log(AppClientResourceAccessor.DEFAULT_LOCATION, AppClientResourceAccessor.DEFAULT_CATEGORY);
      AppClientResourceAccessor resourceAccessor = new AppClientResourceAccessor();
      resourceAccessor.init(AppClientResourceAccessor.DEFAULT_CATEGORY, AppClientResourceAccessor.DEFAULT_LOCATION);
      // Assumes the given context also implements ServiceContext; a ClassCastException here is
      // caught by the outer Throwable handler and wrapped.
      this.appclientProperties = ((ServiceContext)sc).getServiceState().getProperties();

      // The container is built before the runtime because the runtime's constructor takes it;
      // setRuntimeImpl below then links the container back to the runtime.
      appContainer = new ApplicationClientContainer(this, appLogger);

      clientContext = ((ServiceContainerContext)sc.getContainerContext()).getObjectRegistry();

      try {
        lc = ((ServiceContext)sc).getCoreContext().getLoadContext();

        appRuntime = new AppclientRuntimeImpl(this, appContainer, appLogger, ((ServiceContext)sc).getCoreContext().getLoadContext(), appclientProperties);
        appContainer.setRuntimeImpl(appRuntime);
        // Only three names are added, so the initial capacity of 5 is enough.
        Set names = new HashSet(5);
        names.add("container");
        names.add("ejbmonitor");
        names.add("deploy");
        ((ServiceContext)sc).getServiceState().registerContainerEventListener(mask, names, this);

        // The runtime is published in the registry only after the listener is registered.
        clientContext.registerInterface(appRuntime);

      } catch (RemoteException e) {
        // This ServiceException is also caught by the outer Throwable handler, so callers receive
        // it wrapped in a BaseRuntimeException.
        ServiceException se = new ServiceException(AppClientResourceAccessor.getLocalizableText("appclient_0300", new Object[]{"application client container"}), e);
        AppClientResourceAccessor.CATEGORY_SYS_SERVER.logT(500, LOCATION, AppClientResourceAccessor.getLocalizableText("appclient_0300", new Object[]{"application client container"}).format());
        LOCATION.logT(500, AppClientResourceAccessor.CATEGORY_SYS_SERVER, "Can not create application client runtime object");
        AppClientResourceAccessor.CATEGORY_SYS_SERVER.logThrowableT(500, LOCATION, null, e);
        throw se;

      }

    } catch (Throwable t) {
      // Any failure in start(), checked or not, leaves as this unchecked wrapper after being
      // logged.
      BaseRuntimeException bre = new BaseRuntimeException("appclient_0300", "application client container", t);
      AppClientResourceAccessor.CATEGORY_SYS_SERVER.logThrowableT(500, LOCATION, null, bre);

      // throw the wrapped exception
      throw bre;
    }

    return;
  }

  public ContainerInterface getContainerInterface() {
    return appContainer;
  }

  public void stop() throws ServiceRuntimeException {
    // The container reference is dropped first; unregistering goes by the fixed name "appclient",
    // not by the container object.
    appContainer = null;

    // unregister from the deploy service
    if (deployService != null) {
      deployService.unregisterContainer("appclient");
    }

    ((ServiceContext)sc).getServiceState().unregisterContainerEventListener();
  }

  /**
   * Reports every property change as accepted without applying any of it.
   */
  public boolean changeProperties(Properties properties) {
    return true;
  }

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

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {

    if (interfaceName.equals("ejbmonitor")) {
      ejbManager = (EJBManager)interfaceImpl;
    }

    if (interfaceName.equals("container")) {
      // The deploy interface is fetched from the registry rather than taken from interfaceImpl.
      deployService = (ContainerManagement) clientContext.getProvidedInterface("container");
      communicator = deployService.registerContainer(appContainer.getContainerInfo().getName(), appContainer);
      // start the applications of this container after registering it
      try {
        // A failure to start the applications is only logged, and only when severity 500 is
        // enabled; the communicator is still handed on below.
        communicator.startMyApplications(communicator.getMyApplications());
      } catch (RemoteException rex) {
        BaseRemoteException bre = new BaseRemoteException("appclient_0407", rex);
        if (((LogController) AppClientResourceAccessor.DEFAULT_CATEGORY).beLogged(500)) {
          AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(500, LOCATION, null, bre);
        }
      }
      // Done after the start attempt, so the container gets the communicator whether or not its
      // applications started.
      appContainer.setDeployCommunicator(communicator);
      appRuntime.setAppClientContainer(appContainer);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    // Only the EJB monitor reference is cleared; losing "container" leaves deployService and
    // communicator in place.
    if (interfaceName.equals("ejbmonitor")) {
      ejbManager = null;
    }
  }

  public void markForShutdown(long timeout) {
  }

  /**
   * Returns false for every key, so no property is changed at runtime.
   */
  public boolean setServiceProperty(String key, String value) {
    return false;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    return false;
  }
}
