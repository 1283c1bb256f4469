/*
 * Service frame that creates and wires the application client container and its runtime. start
 * builds the logger, the container and the runtime and links them in both directions. It then
 * subscribes to events for the container, ejbmonitor and deploy interfaces and publishes the
 * runtime in the object registry. The deploy service is reached only when the container interface
 * is reported available: the container is registered there, its applications are started, and the
 * resulting communicator is passed to the container and runtime. stop relies on deployService,
 * which is assigned only in that callback.
 */
package com.sap.engine.services.appclient.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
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
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class ApplicationClientFrame implements ApplicationServiceFrame ,ContainerEventListener{

    private static final Location LOCATION = Location.getLocation(ApplicationClientFrame.class);
    public DeployCommunicator communicator;
    protected EJBManager ejbManager = null;
    /**
     * Event mask passed together with the interface names when subscribing to container events.
     */
    final static int mask = 192;
    ApplicationServiceContext sc;
    ApplicationClientContainer appContainer;
    AppclientRuntimeImpl appRuntime = null;
    LoadContext lc = null;
    ObjectRegistry clientContext;
    ContainerManagement deployService;
    private Properties appclientProperties = null;
    Log appLogger = null;

    /**
     * Any failure, including the ServiceException built for a RemoteException below, is caught by
     * the outer Throwable handler and rethrown as BaseRuntimeException appclient_0300. Callers
     * therefore see that runtime exception rather than ServiceException.
     */
    public void start(ApplicationServiceContext sc) throws ServiceException {
	try {
	    this.sc = sc;
	    Location location = AppClientResourceAccessor.DEFAULT_LOCATION;
	    Category category = AppClientResourceAccessor.DEFAULT_CATEGORY;
	    appLogger = new Log(location, category);
	    new AppClientResourceAccessor().init(category, location);
	    // The service's configured properties are passed to the runtime at construction;
	    // changeProperties below does not forward later changes.
	    appclientProperties = sc.getServiceState().getProperties();
	    appContainer = new ApplicationClientContainer(this, appLogger);
	    clientContext = sc.getContainerContext().getObjectRegistry();
	    try {
		lc = sc.getCoreContext().getLoadContext();
		// The container must exist before the runtime, because the runtime is built with it and
		// then set back on the container, giving each a reference to the other.
		appRuntime = new AppclientRuntimeImpl(this, appContainer, appLogger, sc.getCoreContext().getLoadContext(), appclientProperties);
		appContainer.setRuntimeImpl(appRuntime);
		Set names = new HashSet(5);
		names.add("container");
		names.add("ejbmonitor");
		names.add("deploy");
		// Subscribes before the runtime is published, so the listener is in place before the
		// interface becomes reachable.
		sc.getServiceState().registerContainerEventListener(mask, names, this);
		clientContext.registerInterface(appRuntime);
	    } catch (RemoteException e) {
		// On this path the failure is logged three times (localized text, plain message, stack
		// trace) before being thrown.
		ServiceException se = new ServiceException(AppClientResourceAccessor.getLocalizableText("appclient_0300", new Object[]{"application client container"}), e);
		AppClientResourceAccessor.CATEGORY_SYS_SERVER.logT(500,
								      LOCATION,
								      AppClientResourceAccessor.getLocalizableText("appclient_0300", new Object[]{"application client container"}).format());
		String msg = "Can not create application client runtime object";
		LOCATION.logT(500,
				AppClientResourceAccessor.CATEGORY_SYS_SERVER,
				msg);
		AppClientResourceAccessor.CATEGORY_SYS_SERVER.logThrowableT(500,
								      LOCATION,
								      null, e);
		throw se;
	    }
	} catch (Throwable t) {
	    BaseRuntimeException bre = new BaseRuntimeException("appclient_0300", "application client container", t);
	    AppClientResourceAccessor.CATEGORY_SYS_SERVER.logThrowableT(500,
								      LOCATION,
								      null, bre);
	    throw bre;
	}
    }

    public ContainerInterface getContainerInterface() {
	return appContainer;
    }

    public void stop() throws ServiceRuntimeException {
	appContainer = null;

	// Unregisters under the literal name "appclient" and then removes the event listener.
	deployService.unregisterContainer("appclient");

	sc.getServiceState().unregisterContainerEventListener();
    }

    /**
     * Reports success for any properties without reading them.
     */
    public boolean changeProperties(Properties properties) {
	return true;
    }

    /**
     * Both single and bulk property changes are refused by returning false.
     */
    public boolean setServiceProperty(String name, String value) {
	return false;
    }

    public boolean setServiceProperties(Properties props) {
	return false;
    }

  public void containerStarted() {
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  /**
   * Keeps an EJBManager while ejbmonitor is available; for container, registers with the deploy
   * service and starts the applications it reports as belonging to this container.
   */
  public void interfaceAvailable(String interfaceName, Object serviceInterface) {
      if (interfaceName.equals("ejbmonitor")) {
	  ejbManager = (EJBManager)serviceInterface;
      }
      if (interfaceName.equals("container")) {
	  // The ContainerManagement is fetched from the object registry by name, not taken from the
	  // serviceInterface argument.
	  deployService = (ContainerManagement)clientContext.getProvidedInterface("container");
	  communicator = deployService.registerContainer(appContainer.getContainerInfo().getName(), appContainer);
	  try {
	      // A RemoteException while starting applications is logged at severity 500 only if that
	      // severity is enabled and is not rethrown. Registration stays in place and the
	      // communicator is still handed on below.
	      communicator.startMyApplications(communicator.getMyApplications());
	  } catch (RemoteException rex) { // do logging, application cannot be started
	      BaseRemoteException bre = new BaseRemoteException("appclient_0407", rex);
	      if (AppClientResourceAccessor.DEFAULT_CATEGORY.beLogged(500)) {
		  AppClientResourceAccessor.DEFAULT_CATEGORY.logThrowableT(500,
								    LOCATION,
								    null, bre);
	      }
	  }
	    appContainer.setDeployCommunicator(communicator);
	    appRuntime.setAppClientContainer(appContainer);
      }
  }

  public void serviceStopped(String serviceName) {
  }

  /**
   * Only ejbmonitor is reset; losing the container interface leaves deployService and communicator
   * as they were.
   */
  public void interfaceNotAvailable(String interfaceName) {
      if (interfaceName.equals("ejbmonitor")) {
	  ejbManager = null;
      }
  }

  public void beginContainerStop() {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void markForShutdown(long timeout) {
  }

}
