package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.services.rmi_p4.Message;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.Repliable;
import com.sap.engine.lib.lang.Convert;

import java.util.HashMap;
import java.util.Map;

/**
 * The session processor of the P4 service on a server node: it sends the replies to the messages
 * that a dispatcher node passed on (through the cluster's message context, message id 18 with the
 * dispatcher's id and the client connection's id before the message), and it knows the client
 * connections of the cross layer whose calls ran here, by remote host and port.
 */
public class P4SessionProcessor implements Repliable {

  /** Id of the cluster messages that carry a P4 message of a client connection of a dispatcher. */
  public static final int REDIRECTED = 18;

  /** The session processor of this node's P4 service (the last one made). */
  public static P4SessionProcessor thisProcessor;

  private final MessageContext messenger;
  private final Map connections = new HashMap();

  public P4SessionProcessor(MessageContext messenger) {
    this.messenger = messenger;
    thisProcessor = this;
  }

  public static P4SessionProcessor getSessionProcessor() {
    return thisProcessor;
  }

  /** The cluster's message context, through which the P4 messages of the nodes go. */
  public MessageContext getMessenger() {
    return messenger;
  }

  /** What finds the client connections (this session processor). */
  public P4SessionProcessor getMessageProcessor() {
    return this;
  }

  /** A dispatcher node's connections have no profile of their own here. */
  public Object getConnectionProfile() {
    return null;
  }

  /** Sends the reply to the dispatcher that passed the message on, for its client connection. */
  public void reply(Message msg, byte[] reply) throws P4IOException {
    send(msg.clusterEl_id, msg.dispatcher_id, msg.client_id, Message.withHeader(reply, msg.sender_id, msg.own_id));
  }

  /**
   * Sends the message (header and body) to the cluster element elementId, for the client connection
   * clientId of the dispatcher dispatcherId.
   */
  public void send(int elementId, int dispatcherId, int clientId, byte[] message) throws P4IOException {
    if (messenger == null) {
      throw new P4IOException("No cluster messages: a message for the client connection " + clientId + " cannot be sent");
    }
    byte[] toSend = new byte[8 + message.length];
    Convert.writeIntToByteArr(toSend, 0, dispatcherId);
    Convert.writeIntToByteArr(toSend, 4, clientId);
    System.arraycopy(message, 0, toSend, 8, message.length);
    try {
      messenger.send(elementId, REDIRECTED, toSend, 0, toSend.length);
    } catch (Exception e) {
      throw new P4IOException("Cannot send a message to the client connection " + clientId + " of the dispatcher " + dispatcherId, e);
    }
  }

  /** Notes the client connection whose message runs here. */
  synchronized void connectionUsed(Connection connection) {
    ConnectionProperties props = connection.getProperties();
    if (props != null) {
      connections.put(props.getRemoteAddress() + ":" + props.getRemotePort(), connection);
    }
  }

  /**
   * The open client connection from host:port whose calls ran here; with create a new one is not
   * opened (a server node makes no connections to its clients), so null or an exception says there
   * is none.
   */
  public synchronized Connection getConnection(String type, String host, int port, boolean create) throws P4IOException {
    Connection c = (Connection) connections.get(host + ":" + port);
    if (c != null && c.isClosed()) {
      connections.remove(host + ":" + port);
      c = null;
    }
    if (c == null && create) {
      throw new P4IOException("No " + type + " connection of a client at " + host + ":" + port);
    }
    return c;
  }

}
