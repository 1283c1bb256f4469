package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.servlets_jsp.server.container.WebContainer;

import java.util.HashSet;
import java.util.Set;

/**
 * The frame of the web container service (servlet_jsp) on a server node: it takes the node's
 * systems into SBasic and its ServiceContext, and registers the web container with the deploy
 * service as the container servlet_jsp of the web archives while the interface container is
 * there.
 */
public class ServletsAndJspServerFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame {
  /** Interface available and not available. */
  private static final int MASK = 196;
  private static final String CONTAINER_INTERFACE = "container";

  private ApplicationServiceContext context;
  private ContainerManagement containerManagement;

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
    Set<String> names = new HashSet<String>();
    names.add(CONTAINER_INTERFACE);
    context.getServiceState().registerContainerEventListener(MASK, names, this);
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if (CONTAINER_INTERFACE.equals(interfaceName)) {
      containerManagement = (ContainerManagement) interfaceImpl;
      SBasic.deployCommunicator = containerManagement.registerContainer(WebContainer.CONTAINER_NAME, SBasic.webContainer);
      ServiceContext.getServiceContext().getDeployContext().setDeployCommunicator(SBasic.deployCommunicator);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (CONTAINER_INTERFACE.equals(interfaceName)) {
      containerManagement = null;
      SBasic.deployCommunicator = null;
      ServiceContext.getServiceContext().getDeployContext().setDeployCommunicator(null);
    }
  }

  public void stop() {
    context.getServiceState().unregisterContainerEventListener();
    if (containerManagement != null) {
      containerManagement.unregisterContainer(WebContainer.CONTAINER_NAME);
      interfaceNotAvailable(CONTAINER_INTERFACE);
    }
  }
}
