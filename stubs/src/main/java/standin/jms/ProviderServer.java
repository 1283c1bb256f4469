/*
 * Part of the JMS provider stand-in (standin.jms.JMSProviderFrame): the provider's server side over the embedded
 * broker. Its configuration (com.sap.jms.configuration.impl: the service jms_provider/DEFAULT in the
 * configuration database with the instance "default") is given to the server container stand-in
 * (com.sap.jms.server.JMSServerContainer), which runs a server instance for each configured instance, and to the
 * provider's management interface (com.sap.jms.gui.JMSManagementInterfaceImpl), the runtime of the admin
 * console's JMS panels (the runtime editor com.sap.jms.gui.JMSRuntimeLogical of provider.xml). A destination the
 * broker makes is added to the configuration (BrokerFilter.addDestination). The security service's context, whose
 * policy configurations hold the instances' and destinations' resources, is looked up in the naming as
 * "security": it is bound there when missing, and the policy configurations the instances name are registered in
 * it again at each start (the security service stand-in keeps them in memory).
 */
package standin.jms;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.configuration.impl.JMSConfigurationManager;
import com.sap.jms.configuration.impl.JMSRemoteSecurity;
import com.sap.jms.configuration.impl.JMSServiceImpl;
import com.sap.jms.gui.JMSManagementInterfaceImpl;
import com.sap.jms.server.JMSServerContainer;
import com.sap.jms.server.JMSServerFrame;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.command.ActiveMQDestination;

class ProviderServer implements BrokerPlugin {
  private final ApplicationServiceContext context;
  private volatile JMSServerContainer container;

  ProviderServer(ApplicationServiceContext context) {
    this.context = context;
  }

  public Broker installPlugin(Broker next) {
    return new BrokerFilter(next) {
      public Destination addDestination(ConnectionContext at, ActiveMQDestination destination, boolean create) throws Exception {
        Destination added = super.addDestination(at, destination, create);
        JMSServerContainer server = container;
        if (server != null) {
          server.addDestination(destination);
        }
        return added;
      }
    };
  }

  /** Opens the configuration (the lock owner is this node when none of the cluster is), starts the server instances, registers the management interface. */
  void start(BrokerService broker) throws Exception {
    // the server instances' security resources are of the security context the provider looks up in the naming
    javax.naming.Context naming = new javax.naming.InitialContext();
    try {
      naming.lookup("security");
    } catch (javax.naming.NameNotFoundException e) {
      naming.bind("security", context.getContainerContext().getObjectRegistry().getProvidedInterface("security"));
    }
    JMSConfigurationManager.setConfigFactory(context.getCoreContext().getConfigurationHandlerFactory());
    JMSServiceMBean service;
    try {
      service = new JMSServiceImpl(false);
    } catch (com.sap.jms.server.exception.JMSServerException e) {
      // another server node of the cluster made the provider's root configuration at the same time: it is read
      service = new JMSServiceImpl(false);
    }
    if (service.getDefaultServerInstance() == null) {
      try {
        service.createServerInstance("default", true, "", 0L);
      } catch (com.sap.jms.server.exception.JMSServerException e) {
        // another server node of the cluster made it at the same time: its configuration is read
        service = new JMSServiceImpl(false);
        if (service.getDefaultServerInstance() == null) {
          throw e;
        }
      }
    }
    // the security service (stand-in) keeps the policy configurations of the instances' resources in memory only:
    // those the instances' security configurations name are registered again
    com.sap.engine.frame.core.configuration.ConfigurationHandler handler = context.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
    try {
      for (String instance : service.getServerInstanceNames()) {
        Object policy = handler.openConfiguration("jms_provider/DEFAULT/" + instance + "/@SecurityInfo@", 0).getConfigEntry("policyConfiguration");
        ((com.sap.engine.interfaces.security.SecurityContext) naming.lookup("security")).registerPolicyConfiguration((String) policy);
      }
    } finally {
      handler.closeAllConfigurations();
    }
    int node = context.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    boolean owner = true;
    try {
      int current = service.getLockOwnerClusterId();
      for (ClusterElement element : context.getClusterContext().getClusterMonitor().getParticipants()) {
        owner &= current == node || element.getClusterId() != current;
      }
    } catch (Exception e) {
      // no owner yet
    }
    if (owner) {
      try {
        service.setLockOwnerClusterId(node);
      } catch (com.sap.jms.server.exception.JMSServerException e) {
        // another server node of the cluster took the lock at the same time: it owns it
        service = new JMSServiceImpl(false);
        owner = false;
        int current = -1;
        try {
          current = service.getLockOwnerClusterId();
        } catch (com.sap.jms.server.exception.JMSServerException notYet) {
          // its entry is not committed yet
        }
        if (current == node) {
          throw e;
        }
      }
    }
    JMSServerContainer server = new JMSServerContainer(new JMSServerFrame(context, owner), broker, service);
    server.start();
    container = server;
    JMSManagementInterfaceImpl management = new JMSManagementInterfaceImpl();
    management.setJMSServiceMBean((JMSServiceMBean) RemoteConfiguration.view(service));
    management.setJMSServerContainer(server);
    management.setClusterNodeId(node);
    management.setLockOwner(owner);
    management.setJMSRemoteSecurity(new JMSRemoteSecurity(context.getCoreContext().getConfigurationHandlerFactory(), node, ""));
    context.getServiceState().registerManagementInterface(management);
  }

  void stop() throws Exception {
    context.getServiceState().unregisterManagementInterface();
    JMSServerContainer server = container;
    container = null;
    if (server != null) {
      server.stop();
    }
  }
}
