package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.services.rmi_p4.Message;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.Repliable;
import com.sap.engine.services.rmi_p4.all.ConnectionProfile;

/**
 * A client connection that a dispatcher node holds, as a server node reaches it: its messages go
 * through the cluster to the dispatcher (the session processor's send), which passes them on to the
 * client. It equals its profile, so that a connection is found by the profile it was opened with.
 */
public class ConnectionProxy implements Repliable {

  private final ConnectionProfile profile;
  private final int clientId;
  private final int dispatcherId;
  private final P4SessionProcessor sessionProcessor;

  public ConnectionProxy(ConnectionProfile profile, int clientId, int dispatcherId, P4SessionProcessor sessionProcessor) {
    this.profile = profile;
    this.clientId = clientId;
    this.dispatcherId = dispatcherId;
    this.sessionProcessor = sessionProcessor;
  }

  public ConnectionProfile getConnectionProfile() {
    return profile;
  }

  public void reply(Message msg, byte[] reply) throws P4IOException {
    sessionProcessor.send(dispatcherId, dispatcherId, clientId, Message.withHeader(reply, msg.sender_id, msg.own_id));
  }

  public boolean equals(Object o) {
    if (o instanceof ConnectionProxy) {
      return profile.equals(((ConnectionProxy) o).profile);
    }
    return profile.equals(o);
  }

  public int hashCode() {
    return profile.hashCode();
  }

  public String toString() {
    return "connection " + clientId + " of the dispatcher " + dispatcherId + " (" + profile + ")";
  }

}
