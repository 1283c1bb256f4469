package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.services.rmi_p4.DispatchImpl;
import com.sap.engine.services.rmi_p4.Message;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.Repliable;

import java.io.IOException;

/**
 * Runs a message of a client of this server node: one that arrived over a connection of the cross
 * layer (an HTTP tunnel's HttpTunnelingServerConnection), whose reply, header and body, is sent
 * back over it; or one that a dispatcher node passed on, whose reply goes back through the
 * session processor.
 */
public class ServerDispatchImpl extends DispatchImpl {

  private final P4SessionProcessor process;
  private final Connection connection;
  private final Repliable repliable;
  private String client;
  private SecurityContextObject security;

  public ServerDispatchImpl(Message message, P4ObjectBroker broker, P4SessionProcessor process, Connection connection) {
    super(message, broker);
    this.process = process;
    this.connection = connection;
    this.repliable = null;
    if (process != null) {
      process.connectionUsed(connection);
    }
  }

  public ServerDispatchImpl(Message message, P4ObjectBroker broker, P4SessionProcessor process, Repliable repliable) {
    super(message, broker);
    this.process = process;
    this.connection = null;
    this.repliable = repliable;
  }

  /**
   * Runs the message; the references in its reply name the dispatcher's profile of the client's
   * transport. A message a dispatcher passed on runs in the security session of its client
   * connection, and the session its call leaves (a login's) is the connection's for its next ones.
   */
  public void run() {
    P4ObjectBrokerServerImpl.clientTransport.set(connection == null ? transport() : "httptunneling");
    client = message.dispatcher_id + ":" + message.client_id;
    security = repliable == null ? null : broker.enterClient(client);
    try {
      super.run();
    } finally {
      P4ObjectBrokerServerImpl.clientTransport.remove();
      leaveClient();
    }
  }

  /** Keeps the session the call left for the connection, once: before its reply lets the client's next call start. */
  private void leaveClient() {
    if (security != null) {
      broker.leaveClient(client, security);
      security = null;
    }
  }

  /**
   * The transport of the client connection of the dispatcher that passed the message on, as the
   * dispatcher knows its profile ("None" when it is not known).
   */
  private String transport() {
    ClusterOrganizer organizer = broker instanceof P4ObjectBrokerServerImpl ? ((P4ObjectBrokerServerImpl) broker).organizer : null;
    Repliable client = organizer == null || message.client_id < 0 ? null : organizer.getRepliable(message.client_id);
    return client == null ? "None" : ((ConnectionProxy) client).getConnectionProfile().getType();
  }

  protected void sendReply(byte[] reply) throws IOException {
    leaveClient();
    if (connection != null) {
      byte[] all = Message.withHeader(reply, message.sender_id, message.own_id);
      connection.sendReply(all, all.length, message.call_id);
    } else {
      repliable.reply(message, reply);
    }
  }

}
