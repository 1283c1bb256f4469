package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.RemoteObjectInfo;
import com.sap.engine.services.rmi_p4.StubBaseInfo;
import com.sap.engine.services.rmi_p4.all.ConnectionProfile;

import java.util.Properties;

/**
 * The P4 broker of a server node: the broker with the node's session processor, and the HTTP
 * addresses ("host:port") of the dispatcher nodes, through which clients tunnel their P4 calls. A
 * client whose message a dispatcher passed on gets references that name the dispatcher's profile of
 * the client's transport (from the cluster organizer) and this node, so that its calls go through
 * the dispatcher too.
 */
public class P4ObjectBrokerServerImpl extends P4ObjectBroker {

  public P4SessionProcessor sessionProcessor;
  private String[] http = new String[0];
  /** The profiles of the dispatchers of the node's group; null while the service has none. */
  ClusterOrganizer organizer;
  /** The transport type of the client whose message a dispatcher passed on, while this thread runs it. */
  static final ThreadLocal clientTransport = new ThreadLocal();

  protected P4ObjectBrokerServerImpl(Properties properties, P4SessionProcessor sessionProcessor) {
    super(properties);
    this.sessionProcessor = sessionProcessor;
  }

  /**
   * Makes the broker of this VM a server broker with the session processor (when there is no
   * broker yet) and gives the broker of this VM.
   */
  public static P4ObjectBroker init(Properties properties, P4SessionProcessor sessionProcessor) {
    return init(new P4ObjectBrokerServerImpl(properties, sessionProcessor));
  }

  public synchronized void setHttp(String[] hosts) {
    http = (hosts == null) ? new String[0] : hosts;
  }

  public synchronized String[] getHttp() {
    return http;
  }

  /**
   * A client's connection is answered in a thread of the node's thread system (a clean application
   * thread, as the calls the dispatcher passes on), where the services' context objects (DSR) are.
   */
  protected void serveIn(Runnable task, String name) {
    if (sessionProcessor == null || sessionProcessor.threads == null) {
      super.serveIn(task, name);
    } else {
      sessionProcessor.threads.startCleanThread(task, false, true);
    }
  }

  protected StubBaseInfo reference(RemoteObjectInfo info) {
    StubBaseInfo reference = StubBaseInfo.copy(info);
    Object transport = clientTransport.get();
    ConnectionProfile[] profiles = (organizer == null || transport == null) ? new ConnectionProfile[0] : organizer.getAllProfiles();
    // an IPv6 host stands as '#' and the address with dots for colons: an IPv4 one is taken first
    for (int i = 0; i < profiles.length; i++) {
      if (profiles[i].getType().equalsIgnoreCase((String) transport) && (reference.server_id == 0 || !profiles[i].getHost().startsWith("#"))) {
        reference.host = profiles[i].getHost().startsWith("#") ? profiles[i].getHost().substring(1).replace('.', ':') : profiles[i].getHost();
        reference.port = profiles[i].getPort();
        reference.server_id = organizer.clusterContext.getClusterMonitor().getCurrentParticipant().getClusterId();
        reference.connectionType = profiles[i].getType();
        if (!profiles[i].getHost().startsWith("#")) {
          break;
        }
      }
    }
    return reference;
  }

}
