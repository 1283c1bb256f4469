package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.session.ApplicationSessionContext;
import com.sap.engine.frame.cluster.session.ApplicationSessionProcessor;
import com.sap.engine.frame.cluster.session.CommunicationConnection;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.services.rmi_p4.Message;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.Repliable;

import java.util.HashMap;
import java.util.Map;

/**
 * The session processor of the P4 service on a server node: it takes the messages of the client
 * connections that a dispatcher node passes on (the session context of the service), runs each in
 * a thread of the node and sends its reply back to the dispatcher for that client connection; and
 * it knows the client connections of the cross layer whose calls ran here, by remote host and port.
 */
public class P4SessionProcessor implements Repliable, ApplicationSessionProcessor {

  /** The session processor of this node's P4 service (the last one made). */
  public static P4SessionProcessor thisProcessor;

  private final MessageContext messenger;
  private final Map connections = new HashMap();
  private CommunicationConnection communication;
  ThreadSystem threads;

  public P4SessionProcessor(MessageContext messenger) {
    this.messenger = messenger;
    thisProcessor = this;
  }

  public static P4SessionProcessor getSessionProcessor() {
    return thisProcessor;
  }

  /**
   * Takes the messages that the dispatchers pass on to the session context of the service; they
   * run in threads of the thread system.
   */
  public void register(ApplicationSessionContext sessions, ThreadSystem threads) throws ListenerAlreadyRegisteredException {
    this.threads = threads;
    communication = sessions.getConnection();
    sessions.registerProcessor(this);
  }

  /** A message (header and body) of the client connection connectionId of the dispatcher clusterId. */
  public void request(int clusterId, int connectionId, byte[] data, int offset, int length) {
    byte[] message = new byte[length];
    System.arraycopy(data, offset, message, 0, length);
    threads.startThread(new ServerDispatchImpl(new Message(clusterId, clusterId, connectionId, message, length), P4ObjectBroker.init(), this, this), false, true);
  }

  /** The dispatcher passes each message on whole (its pack size is the message's size). */
  public void getRequestPart(int clusterId, int connectionId) {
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
   * Sends the message (header and body) to the dispatcher dispatcherId, which writes it to its client
   * connection clientId.
   */
  public void send(int elementId, int dispatcherId, int clientId, byte[] message) throws P4IOException {
    if (communication == null) {
      throw new P4IOException("No session context: a message for the client connection " + clientId + " cannot be sent");
    }
    try {
      communication.send(dispatcherId, clientId, message, 0, message.length);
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
