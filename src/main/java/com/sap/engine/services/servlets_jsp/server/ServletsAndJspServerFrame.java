package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.servlets_jsp.server.container.WebContainer;
import com.sap.engine.services.servlets_jsp.server.container.WebContainerProvider;
import com.sap.engine.services.servlets_jsp.server.jsp.JspFactoryImpl;
import com.sap.engine.services.servlets_jsp.server.runtime.context.NamingEnvironment;
import com.sap.engine.services.servlets_jsp.server.shellcommands.ListPolicyDomains;
import com.sap.engine.system.naming.provider.ResolverManager;
import com.sap.engine.services.timeout.TimeoutManager;

import java.util.HashSet;
import java.util.Set;

import javax.naming.NamingException;
import javax.servlet.jsp.JspFactory;

/**
 * The frame of the web container service (servlet_jsp) on a server node: it takes the node's
 * systems into SBasic and its ServiceContext, and registers the web container with the deploy
 * service as the container servlet_jsp of the web archives while the interface container is
 * there.
 */
public class ServletsAndJspServerFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame {
  /** Service started and stopped, interface available and not available. */
  private static final int MASK = 228;
  private static final String CONTAINER_INTERFACE = "container";
  private static final String HTTP_SERVICE = "http";
  private static final String SHELL_INTERFACE = "shell";
  private static final String SECURITY_INTERFACE = "security";
  private static final String TIMEOUT_SERVICE = "timeout";
  private static final String WEB_CONTAINER_PROVIDER = "tc~je~webcontainer~api";
  /** How often (ms) the session invalidate listener removes the expired sessions from the started applications. */
  private static final long SESSIONS_CHECK_PERIOD = 60000;

  private ApplicationServiceContext context;
  private ContainerManagement containerManagement;
  private ShellInterface shell;
  private int commandsId;
  private final SessionInvalidateListener sessionInvalidateListener = new SessionInvalidateListener();
  private TimeoutManager timeoutManager;
  private final NamingEnvironment namingEnvironment = new NamingEnvironment();

  public void start(ApplicationServiceContext context) throws ServiceException {
    this.context = context;
    ServiceContext serviceContext = new ServiceContext(context);
    SBasic.initVersion("6.40", "6.40");
    SBasic.clusterContext = context.getClusterContext();
    SBasic.serverId = context.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    SBasic.loadContext = context.getCoreContext().getLoadContext();
    SBasic.threadSystem = context.getCoreContext().getThreadSystem();
    SBasic.poolContext = context.getCoreContext().getPoolContext();
    SBasic.tempDir = context.getServiceState().getWorkingDirectoryName();
    SBasic.webContainer = new WebContainer();
    try {
      SBasic.servletAndJspLock = new ServletAndJspLock(context.getCoreContext().getLockingContext().createServerInternalLocking("$service.servlet_jsp", "Web Container"));
      SBasic.persistentStorage = new PersistentStorage(context.getCoreContext().getConfigurationHandlerFactory());
    } catch (Exception e) {
      throw new ServiceException(e);
    }
    JspFactory.setDefaultFactory(new JspFactoryImpl());
    context.getServiceState().registerManagementInterface(SBasic.webContainer.getRuntimeInterface());
    Set<String> names = new HashSet<String>();
    names.add(CONTAINER_INTERFACE);
    names.add(HTTP_SERVICE);
    names.add(SHELL_INTERFACE);
    names.add(SECURITY_INTERFACE);
    names.add(TIMEOUT_SERVICE);
    context.getServiceState().registerContainerEventListener(MASK, names, this);
    // the interface of the web container's extensions (the OR persistence container's)
    context.getContainerContext().getObjectRegistry().registerInterfaceProvider(WEB_CONTAINER_PROVIDER, new WebContainerProvider(SBasic.webContainer));
    try {
      // the java: names of the web applications' components resolve in their naming environment
      ResolverManager.getInstance().registerResolver(namingEnvironment);
    } catch (NamingException e) {
      Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot register the java: naming context of the web applications.", e, "");
    }
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if (SECURITY_INTERFACE.equals(interfaceName)) {
      SBasic.securityContext = (SecurityContext) interfaceImpl;
    }
    if (SHELL_INTERFACE.equals(interfaceName)) {
      // the command group servlet_jsp
      shell = (ShellInterface) interfaceImpl;
      commandsId = shell.registerCommands(new Command[] {new ListPolicyDomains()});
    }
    if (CONTAINER_INTERFACE.equals(interfaceName)) {
      containerManagement = (ContainerManagement) interfaceImpl;
      SBasic.deployCommunicator = containerManagement.registerContainer(WebContainer.CONTAINER_NAME, SBasic.webContainer);
      ServiceContext.getServiceContext().getDeployContext().setDeployCommunicator(SBasic.deployCommunicator);
      // the HTTP provider, where it came first, serves the aliases of the applications deployed already
      SBasic.webContainer.setHttpProvider(SBasic.webContainer.getHttpProvider());
      try {
        SBasic.deployCommunicator.startMyApplications(SBasic.deployCommunicator.getMyApplications());
      } catch (java.rmi.RemoteException e) {
        Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot start the web applications.", e, "");
      }
    }
  }

  /** The HTTP provider hands the requests to the aliases of the web applications to the container's handler. */
  public void serviceStarted(String serviceName, Object serviceInterface) {
    if (HTTP_SERVICE.equals(serviceName) && serviceInterface instanceof HttpProvider) {
      HttpProvider httpProvider = (HttpProvider) serviceInterface;
      httpProvider.registerHttpHandler(new HttpHandlerImpl());
      SBasic.webContainer.setHttpProvider(httpProvider);
    }
    if (TIMEOUT_SERVICE.equals(serviceName) && serviceInterface instanceof TimeoutManager) {
      // the expired sessions leave their applications' session maps
      timeoutManager = (TimeoutManager) serviceInterface;
      sessionInvalidateListener.started();
      timeoutManager.registerTimeoutListener(sessionInvalidateListener, SESSIONS_CHECK_PERIOD, SESSIONS_CHECK_PERIOD);
    }
  }

  public void serviceStopped(String serviceName) {
    if (HTTP_SERVICE.equals(serviceName)) {
      SBasic.webContainer.setHttpProvider(null);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (SECURITY_INTERFACE.equals(interfaceName)) {
      SBasic.securityContext = null;
    }
    if (SHELL_INTERFACE.equals(interfaceName)) {
      shell = null;
    }
    if (CONTAINER_INTERFACE.equals(interfaceName)) {
      containerManagement = null;
      SBasic.deployCommunicator = null;
      ServiceContext.getServiceContext().getDeployContext().setDeployCommunicator(null);
    }
  }

  public void stop() {
    context.getContainerContext().getObjectRegistry().unregisterInterfaceProvider(WEB_CONTAINER_PROVIDER);
    try {
      ResolverManager.getInstance().unregisterResolver(namingEnvironment);
    } catch (NamingException e) {
      // the naming service stopped first
    }
    sessionInvalidateListener.stopped(this);
    context.getServiceState().unregisterContainerEventListener();
    context.getServiceState().unregisterManagementInterface();
    if (shell != null) {
      shell.unregisterCommands(commandsId);
    }
    if (containerManagement != null) {
      containerManagement.unregisterContainer(WebContainer.CONTAINER_NAME);
      interfaceNotAvailable(CONTAINER_INTERFACE);
    }
    if (SBasic.startedWebApplications.isEmpty()) {
      stopInternal();
    }
  }

  /** Once the service stops and no application is started any more: the session invalidate listener leaves the timeout service. */
  void stopInternal() {
    if (timeoutManager != null) {
      timeoutManager.unregisterTimeoutListener(sessionInvalidateListener);
    }
  }
}
