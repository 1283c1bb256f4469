package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ApplicationClusterContext;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.core.thread.execution.Executor;
import com.sap.engine.interfaces.cross.CrossInterface;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

import java.util.Properties;

/**
 * Service frame of the P4 service on a server node that also serves P4 calls tunnelled over HTTP:
 * the node's broker is a P4ObjectBrokerServerImpl with the node's session processor (over the
 * cluster's message context; it takes the P4 messages that dispatcher nodes pass on to the
 * service's session context; its cluster organizer learns the dispatchers' profiles for the
 * references of their clients), the service properties give the tunnelling settings
 * (P4RuntimeConfiguration), and the messages that HTTP requests bring
 * (HttpTunnelingP4MessageHandler) run in the threads of an executor of the node's thread system
 * ("tunnelingExecutorThreads", 10 when unset). Where the cross service runs, P4 is registered
 * there as its protocol "p4" (P4ProtocolProvider). The rest is the start and stop of P4Provider.
 */
public class P4ServiceFrame extends P4Provider {

  /** The running frame of this node's P4 service (null while it is stopped). */
  public static P4ServiceFrame frame;

  private static Executor tunnelingExecutor;

  private ApplicationServiceContext context;
  private P4RuntimeConfiguration runtimeConfiguration;
  private ClusterOrganizer organizer;

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    Properties sp = serviceContext.getServiceState().getProperties();
    Properties props = new Properties();
    props.setProperty("port", sp.getProperty(PORT_PROPERTY, Integer.toString(DEFAULT_PORT)).trim());
    String bindHost = sp.getProperty(HOST_TO_BIND_PROPERTY);
    if (bindHost != null && bindHost.trim().length() > 0) {
      props.setProperty("host", bindHost.trim());
    }
    runtimeConfiguration = new P4RuntimeConfiguration(sp);
    ApplicationClusterContext cluster = serviceContext.getClusterContext();
    P4SessionProcessor sessionProcessor = new P4SessionProcessor(cluster == null ? null : cluster.getMessageContext());
    try {
      P4ObjectBrokerServerImpl.init(props, sessionProcessor);
      if (cluster != null) {
        sessionProcessor.register(cluster.getApplicationSessionContext(), serviceContext.getCoreContext().getThreadSystem());
        if (P4ObjectBroker.getBroker() instanceof P4ObjectBrokerServerImpl) {
          organizer = new ClusterOrganizer(cluster.getMessageContext(), serviceContext);
          ((P4ObjectBrokerServerImpl) P4ObjectBroker.getBroker()).organizer = organizer;
        }
      }
    } catch (NumberFormatException e) {
      throw new ServiceException(e);
    } catch (P4RuntimeException e) {
      throw new ServiceException(e);
    } catch (ListenerAlreadyRegisteredException e) {
      throw new ServiceException(e);
    }
    super.start(serviceContext);
    Object cross = serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("cross");
    P4ObjectBroker.getBroker().setCrossInterface(cross);
    if (cross != null) {
      ((CrossInterface) cross).registerProtocolProvider(new P4ProtocolProvider());
    }
    int threads = Integer.parseInt(sp.getProperty("tunnelingExecutorThreads", "10").trim());
    tunnelingExecutor = serviceContext.getCoreContext().getThreadSystem().createExecutor("P4 HTTP tunneling", 60000, threads);
    context = serviceContext;
    frame = this;
  }

  public void stop() {
    frame = null;
    if (P4ObjectBroker.getBroker() != null && P4ObjectBroker.getBroker().getCrossInterface() != null) {
      ((CrossInterface) P4ObjectBroker.getBroker().getCrossInterface()).unregisterProtocolProvider(P4ProtocolProvider.NAME);
    }
    if (context != null && context.getClusterContext() != null) {
      context.getClusterContext().getApplicationSessionContext().unregisterProcessor();
    }
    if (organizer != null) {
      organizer.unregister();
      organizer = null;
    }
    if (tunnelingExecutor != null) {
      context.getCoreContext().getThreadSystem().destroyExecutor(tunnelingExecutor);
      tunnelingExecutor = null;
    }
    super.stop();
  }

  /** The tunnelling settings of the service properties. */
  public P4RuntimeConfiguration getRuntimeConfigurations() {
    return runtimeConfiguration;
  }

  /** The executor of the tunnelled messages; null while the service is stopped. */
  public static Executor getP4HttpTunnelingExecutor() {
    return tunnelingExecutor;
  }

}
