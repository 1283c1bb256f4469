package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.interfaces.cross.Connection;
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

  /** Runs the message; the references in its reply name the dispatcher's profile of the client's transport. */
  public void run() {
    P4ObjectBrokerServerImpl.clientTransport.set(connection == null ? "None" : "httptunneling");
    try {
      super.run();
    } finally {
      P4ObjectBrokerServerImpl.clientTransport.remove();
    }
  }

  protected void sendReply(byte[] reply) throws IOException {
    if (connection != null) {
      byte[] all = Message.withHeader(reply, message.sender_id, message.own_id);
      connection.sendReply(all, all.length, message.call_id);
    } else {
      repliable.reply(message, reply);
    }
  }

}
