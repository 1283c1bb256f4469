package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.SetInt;

import java.util.HashMap;

/**
 * The messaging of a node over direct socket connections to the other nodes (P2P). For each
 * service there is a {@link P2PGroup}: the connections to the other nodes, by their cluster id,
 * and the service's message listener. A connection to a node is opened on the first message to
 * it; connections that other nodes open are put in by their handshake ({@link #putP2PConnection}).
 * A request gets a channel id and a {@link ReplyHandler} that counts the responses of the channel;
 * the requester waits on it up to the timeout. The message server connection gives the service ids
 * and the destinations of the messages to several nodes. The listeners run on the shared
 * {@link #threadPool}.
 */
public class SocketConnection {

  public static P2PThreadPool threadPool = new P2PThreadPool();

  /**
   * P2PGroup by service id.
   */
  private static HashMapIntObject groups = new HashMapIntObject();

  /**
   * ReplyHandler by channel id, while its request waits.
   */
  private static HashMapIntObject replyListeners = new HashMapIntObject();

  private P2PMSConnectionImpl msConnection;

  /**
   * Service id by service name, for the listeners registered here.
   */
  private HashMap serviceIds = new HashMap();

  public SocketConnection(P2PMSConnectionImpl msConnection) {
    this.msConnection = msConnection;
  }

  private static P2PGroup getGroup(int serviceId) {
    synchronized (groups) {
      P2PGroup group = (P2PGroup) groups.get(serviceId);
      if (group == null) {
        group = new P2PGroup();
        groups.put(serviceId, group);
      }
      return group;
    }
  }

  /**
   * Keeps a connection that finished its handshake, under its service and the node at the other
   * end.
   */
  public static void putP2PConnection(P2PConnection connection) {
    getGroup(connection.getServiceId()).add(connection);
  }

  /**
   * The listener of the service, or null if it has none.
   */
  public static InternalMessageListener getMessageListener(int serviceId) {
    synchronized (groups) {
      P2PGroup group = (P2PGroup) groups.get(serviceId);
      return (group == null) ? null : group.getInternalMessageListener();
    }
  }

  /**
   * The handler that waits for the responses of the channel, or null if none waits.
   */
  public static ReplyHandler getReplyListener(int channelId) {
    synchronized (replyListeners) {
      return (ReplyHandler) replyListeners.get(channelId);
    }
  }

  public void registerMessageListener(String serviceName, InternalMessageListener listener) throws ClusterException {
    int serviceId = msConnection.registerService(serviceName);
    P2PGroup group = getGroup(serviceId);
    synchronized (group) {
      if (group.listenerRegistered()) {
        throw new ListenerAlreadyRegisteredException(serviceName, group.getInternalMessageListener());
      }
      group.setInternalMessageListener(listener);
    }
    synchronized (serviceIds) {
      serviceIds.put(serviceName, new Integer(serviceId));
    }
  }

  public void unregisterMessageListener(String serviceName) {
    Integer serviceId;
    synchronized (serviceIds) {
      serviceId = (Integer) serviceIds.remove(serviceName);
    }
    if (serviceId != null) {
      getGroup(serviceId.intValue()).setInternalMessageListener(null);
    }
  }

  /**
   * The connection of the service to the node; opened (with its handshake) when there is none.
   */
  private P2PConnection getConnection(int serviceId, int clusterId) {
    P2PGroup group = getGroup(serviceId);
    synchronized (group) {
      P2PConnection connection = group.get(clusterId);
      if (connection == null) {
        connection = new P2PConnection(serviceId, clusterId);
        group.add(connection);
      }
      return connection;
    }
  }

  private SetInt getDestinations(int serviceId, int messagingType, byte notifyType) {
    SetInt destinations = msConnection.getBroadcastDestinations(serviceId, messagingType, notifyType);
    return (destinations == null) ? new SetInt() : destinations;
  }

  public void sendMessage(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length) throws ClusterException {
    getConnection(serviceId, clusterId).sendMessage(messageType, body, offset, length);
  }

  /**
   * Sends to each node that the message server names for the messaging and notify type.
   */
  public void sendMessage(int serviceId, int messagingType, byte notifyType, int messageType, byte[] body, int offset, int length) throws ClusterException {
    int[] destinations = getDestinations(serviceId, messagingType, notifyType).toArray();
    for (int i = 0; i < destinations.length; i++) {
      sendMessage(serviceId, destinations[i], messageType, body, offset, length);
    }
  }

  /**
   * Sends the request and waits up to the timeout for the response; null when the request could
   * not be sent.
   */
  public MessageAnswer sendRequest(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException {
    int channelId = P2PUtility.getUniqueId();
    ReplyHandler handler = new ReplyHandler(serviceId, channelId, 1);
    synchronized (replyListeners) {
      replyListeners.put(channelId, handler);
    }
    try {
      try {
        getConnection(serviceId, clusterId).sendRequest(channelId, messageType, body, offset, length, timeout);
      } catch (ClusterException e) {
        return null;
      }
      handler.waitForAllAnswers(timeout);
      return (MessageAnswer) handler.getAnswers().get(clusterId);
    } catch (InterruptedException e) {
      throw new ClusterException("Interrupted while waiting for the response of node " + clusterId);
    } finally {
      synchronized (replyListeners) {
        replyListeners.remove(channelId);
      }
    }
  }

  /**
   * Sends the request to each node that the message server names, side by side, and waits up to
   * the timeout for all responses.
   *
   * @throws PartialResponseException with the responses that came, when not every node answered
   */
  public MultipleAnswer sendRequest(int serviceId, int messagingType, byte notifyType, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException {
    int[] destinations = getDestinations(serviceId, messagingType, notifyType).toArray();
    P2PMultipleAnswerImpl result = new P2PMultipleAnswerImpl();
    if (destinations.length == 0) {
      return result;
    }
    int channelId = P2PUtility.getUniqueId();
    ReplyHandler handler = new ReplyHandler(serviceId, channelId, destinations.length);
    synchronized (replyListeners) {
      replyListeners.put(channelId, handler);
    }
    boolean timedOut = false;
    try {
      for (int i = 0; i < destinations.length; i++) {
        P2PConnection connection = getConnection(serviceId, destinations[i]);
        threadPool.invoke(new P2PCSendRequestAsync(this, connection, serviceId, destinations[i], channelId, messageType, body, offset, length, timeout));
      }
      try {
        handler.waitForAllAnswers(timeout);
      } catch (ClusterException e) {
        timedOut = true;
      } catch (InterruptedException e) {
        timedOut = true;
      }
    } finally {
      synchronized (replyListeners) {
        replyListeners.remove(channelId);
      }
    }
    HashMapIntObject answers = handler.getAnswers();
    synchronized (handler) {
      int[] ids = answers.getAllKeys();
      for (int i = 0; i < ids.length; i++) {
        result.addAnswer(ids[i], (MessageAnswer) answers.get(ids[i]));
      }
    }
    if (timedOut || result.answerMap.size() < destinations.length) {
      throw new PartialResponseException(result);
    }
    return result;
  }

  /**
   * Answers a request on the connection it came by.
   */
  public void sendResponse(MessageObject request, byte[] body, int offset, int length) throws ClusterException {
    P2PMessageObject message = (P2PMessageObject) request;
    P2PConnection connection = getGroup(message.getServiceId()).get(message.getClusterId());
    if (connection == null) {
      throw new ClusterException("No connection to node " + message.getClusterId() + " for the response");
    }
    connection.sendResponse(message.getChannelId(), message.getMessageType(), body, offset, length);
  }
}
