/*
 * Keeps one SessionConnection per remote cluster id and routes sends to it, while a ChannelManager
 * tracks which service channels exist locally and on each peer. The constructor registers the
 * object as a cluster event listener and tries to connect to every current participant; later
 * joins and losses add or close connections. registerConnection stores each new connection, marks
 * the internal channel as present on the peer and announces local channels to it. process handles
 * the listener-registered and listener-unregistered messages and updates the remote-channel table.
 * The connections map and the two byte-counter maps are each guarded by locking on the map itself.
 */
package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.HashMapIntLong;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.tc.logging.Location;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SessionConnectorImpl implements SessionConnector, ClusterEventListener, MessageListener {

  protected static final Location loc = Location.getLocation(SessionConnectorImpl.sessionConnectorImplClass == null ? (sessionConnectorImplClass = classForName("com.sap.engine.core.cluster.impl6.session.SessionConnectorImpl")) : SessionConnectorImpl.sessionConnectorImplClass);

  /**
   * The header holds the sender id at 0, channel id at 4, type at 8, message id at 12, the
   * in-queue flag byte at 16 and the body length at 17, so 4 * 5 + 1 = 21 bytes.
   */
  static final int MESSAGE_HEADER_SIZE = 21;
  static final String INTERNAL_CHANNEL_NAME = "{internal}";
  /**
   * Id of the channel that carries listener registration messages between nodes; it is derived
   * from its name like every service id.
   */
  static final int INTERNAL_CHANNEL = getServiceId(INTERNAL_CHANNEL_NAME);
  /**
   * Message types on the internal channel; the body of each is a 4-byte channel id.
   */
  static final int MSG_LISTENER_REGISTERED = 1;
  static final int MSG_LISTENER_UNREGISTERED = 2;

  private ClusterManagerImpl clusterManager;
  private ThreadManager threadManager;
  private ThreadManager appThreadManager;
  private PoolManager poolManager;
  private SocketRepository socketRepository;
  private HashMapIntObject connections;
  private ChannelManager channelManager;
  private InternalClusterMonitor clusterMonitor;
  private ClusterElement thisElement;
  private int msgQueueSize;
  /**
   * Each Writer reads this value when it builds its stream, so setBufferSize affects only streams
   * created after the call.
   */
  private int bufferSize;
  private HashMapIntLong serviceIdToSentBytes;
  private HashMapIntLong serviceIdToReceivedBytes;
  /**
   * Sum and count of the send times Writer reports in microseconds; getAverageProcessTime divides
   * one by the other.
   */
  private long aptTotal;
  private long aptCount;

  /**
   * Both Integer-cast keys must be present, because unboxing a missing value throws
   * NullPointerException.
   */
  public SessionConnectorImpl(HashMapObjectObject properties) {
    String method = "<init>(HashMapObjectObject)";

    msgQueueSize = (Integer) properties.get("session.message.queue.size");
    bufferSize = (Integer) properties.get("session.buffer.size");
    clusterManager = (ClusterManagerImpl) properties.get("manager.cluster");
    threadManager = (ThreadManager) properties.get("manager.thread.system");
    appThreadManager = (ThreadManager) properties.get("manager.thread.application");
    poolManager = (PoolManager) properties.get("manager.pool");
    socketRepository = (SocketRepository) properties.get("socket.repository");

    connections = new HashMapIntObject();
    serviceIdToSentBytes = new HashMapIntLong();
    serviceIdToReceivedBytes = new HashMapIntLong();
    aptTotal = 0;
    aptCount = 0;

    clusterMonitor = clusterManager.getClusterMonitor();
    thisElement = clusterMonitor.getCurrentParticipant();
    // Created before the cluster listener is registered and before any connection is tried, since
    // elementLoss and registerConnection use it.
    channelManager = new ChannelManager(this);

    try {
      // If the listener is already registered, the error is only logged and construction goes on
      // to connect.
      clusterManager.registerClusterListenerRealtimePriority(this, "ClusterManager__session_connector");
    } catch (ListenerAlreadyRegisteredException e) {
      if (loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, method, e);
      }
    }

    ClusterElement[] participants = clusterMonitor.getParticipants();

    // tryToCreateConnection filters by element type and group, so only matching participants get a
    // connection; a failure is logged per element and does not stop the loop.
    for (int i = 0; i < participants.length; i++) {
      tryToCreateConnection(participants[i]);
    }

  }

  public void receiveConnection(Socket socket) throws IOException {
    SessionConnection connection = new SessionConnection(this);
    connection.acceptConnect(socket);
  }

  /**
   * The peer sends its 4-byte cluster id first (see writeRawClusterId). A known id reuses the
   * existing connection object; an unknown id gets a new connection bound to that id.
   */
  public void receiveReconnection(Socket socket) throws IOException {
    int destinationId = readRawClusterId(socket);
    SessionConnection connection;

    synchronized (connections) {
      connection = (SessionConnection) connections.get(destinationId);
    }

    if (connection != null) {
      connection.acceptReconnect(socket);
    } else {
      connection = new SessionConnection(this);
      connection.acceptConnect(socket, destinationId);
    }

  }

  public int registerMessageListener(String serviceName, MessageListener l, MessageListener lq) throws ListenerAlreadyRegisteredException {
    return channelManager.addChannel(serviceName, l, lq);
  }

  public void unregisterMessageListener(String serviceName) {
    channelManager.removeChannel(serviceName);
  }

  /**
   * Bounds are checked before the lookup; for example, body.length 10, offset 8 and length 4 fails
   * because 8 + 4 > 10.
   */
  public void send(int serviceId, int clusterId, int msgType, int msgId, byte[] body, int offset, int length, boolean inQueue) throws ClusterException {

    if (body == null) {
      throw new NullPointerException("body cannot be null");
    }

    if (offset < 0) {
      throw new IndexOutOfBoundsException("offset cannot be negative");
    }

    if (length < 0) {
      throw new IndexOutOfBoundsException("length cannot be negative");
    }

    if (offset + length > body.length) {
      throw new IndexOutOfBoundsException("offset + length cannot be greater than body.length");
    }

    SessionConnection connection;

    // The map lock is held only for the lookup, so a send that blocks in Writer does not block
    // other threads that use the map.
    synchronized (connections) {
      connection = (SessionConnection) connections.get(clusterId);
    }

    if (connection == null) {
      throw new DestinationNotAvailableException(clusterId);
    }

    connection.sendMessage(serviceId, msgType, msgId, body, offset, length, inQueue);

    // Only the body length is counted, not the 21 header bytes: two sends of 100 and 50 bytes to
    // one service give 150. The counter changes only if sendMessage returned without throwing.
    synchronized (serviceIdToSentBytes) {
      if (serviceIdToSentBytes.containsKey(serviceId)) {
        long value = serviceIdToSentBytes.get(serviceId);
        value += length;
        serviceIdToSentBytes.put(serviceId, value);
      } else {
        serviceIdToSentBytes.put(serviceId, (long) length);
      }
    }

  }

  public void shutdown() {

    SessionConnection connection;

    // Cluster events are unregistered first. Then every connection is closed under the map lock
    // and the map is emptied, and the channel manager is closed last.
    clusterManager.unregisterClusterListener("ClusterManager__session_connector");

    synchronized (connections) {
      Enumeration enumeration = connections.elements();
  
      while (enumeration.hasMoreElements()) {
        connection = (SessionConnection) enumeration.nextElement();
        connection.close();
      }
  
      connections.clear();
    }

    channelManager.close();
    
  }

  public String[] getRegisteredServices() {
    return channelManager.getChannelNames();
  }

  public int getCurrentQueueSize(String serviceName) {
    return channelManager.getCurrentQueueSize(serviceName);
  }

  public void setMaxQueueSize(int maxSize) {
    channelManager.setMaxQueueSize(maxSize);
  }

  public int getBufferSize() {
    return this.bufferSize;
  }

  public void setBufferSize(int size) {
    this.bufferSize = size;
  }

  public long getTotalBytesSent(String serviceName) {

    int serviceId = getServiceId(serviceName);
    long result;

    synchronized (serviceIdToSentBytes) {
      try {
        // For a service that never sent anything, get throws NoSuchElementException, which reads
        // here as 0.
        result = serviceIdToSentBytes.get(serviceId);
      } catch (NoSuchElementException e) {
        result = 0;
      }
    }

    return result;
  }

  public long getTotalBytesReceived(String serviceName) {

    int serviceId = getServiceId(serviceName);
    long result;

    synchronized (serviceIdToReceivedBytes) {
      try {
        result = serviceIdToReceivedBytes.get(serviceId);
      } catch (NoSuchElementException e) {
        result = 0;
      }
    }

    return result;
  }
  
  /**
   * Truncated integer mean in microseconds: a total of 250 over 3 sends gives 83, and before any
   * send the result is 0.
   */
  public int getAverageProcessTime() {
    int result = 0;
    
    if (aptCount != 0) {
      result = (int) (aptTotal / aptCount);
    }
    
    return result;
  }

  /**
   * The same name yields the same id on every node because String.hashCode is defined by the
   * language; channels and statistics are keyed by this id.
   */
  public static int getServiceId(String serviceName) {
    return serviceName.hashCode();
  }

  /**
   * Connects only when no connection for that cluster id exists yet, so a join for an
   * already-connected node does nothing.
   */
  public void elementJoin(ClusterElement element) {
    boolean known;

    synchronized (connections) {
      known = connections.containsKey(element.getClusterId());
    }

    if (!known) {
      tryToCreateConnection(element);
    }
  }

  /**
   * Removes the connection and the peer's remote channels, then closes the connection; an element
   * with no connection is ignored.
   */
  public void elementLoss(ClusterElement element) {
    closeConnection(element);
  }

  public void elementStateChanged(ClusterElement element, byte oldState) {
    // does nothing
  }

  /**
   * The channel id is a 4-byte int at offset. The body array goes back to the pool right after
   * that int is read, so nothing may use it later. Other message types are ignored, and runtime
   * errors are logged, not thrown.
   */
  public void process(int msgType, int msgId, byte[] body, int offset, int length, int clusterId) {
    String method = "process(int, int, byte[], int, int, int)";

    try {
      switch (msgType) {
        case MSG_LISTENER_REGISTERED : {
          int channelId = Convert.byteArrToInt(body, offset);
          ((PoolContext) poolManager).release(body);
          channelManager.addRemote(channelId, clusterId);
          break;
        }
        case MSG_LISTENER_UNREGISTERED : {
          int channelId = Convert.byteArrToInt(body, offset);
          ((PoolContext) poolManager).release(body);
          channelManager.removeRemote(channelId, clusterId);
          break;
        }

      }
    } catch (RuntimeException e) {
      if (loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, method, e);
      }
    }
  }

  ClusterManagerImpl getClusterManager() {
    return this.clusterManager;
  }

  ThreadManager getThreadManager() {
    return this.threadManager;
  }
  
  ThreadManager getAppThreadManager() {
    return this.appThreadManager;
  }

  PoolManager getPoolManager() {
    return this.poolManager;
  }

  int getMsgQueueSize() {
    return this.msgQueueSize;
  }

  SocketRepository getSocketRepository() {
    return socketRepository;
  }

  ClusterElement getThisElement() {
    return this.thisElement;
  }

  ChannelManager getChannelManager() {
    return this.channelManager;
  }

  void tryToCreateConnection(ClusterElement destination) {
    String method = "tryToCreateConnection(ClusterElement)";

    // only an element of type 1 opens connections, and only to type 2 elements of its own group
    if (thisElement.getType() == 1 &&
        destination.getType() == 2 &&
        thisElement.getGroupId() == destination.getGroupId()) {
      // Connect failures are only logged, so a caller looping over elements goes on with the next
      // one.
      try {
        SessionConnection session = new SessionConnection(this);
        session.connect(destination);
      } catch (IOException e) {
        if (loc.beError()) {
          LoggingHelper.traceThrowable(500, loc, method, e);
        }
      }
    }

  }

  /**
   * An existing entry for the same cluster id is replaced by this connection.
   */
  void registerConnection(SessionConnection connection) {
    int destinationId = connection.getDestination().getClusterId();

    synchronized (connections) {
      connections.put(destinationId, connection);
    }

    // Messages on the internal channel, such as those from sendListenerRegistered, pass Writer's
    // checkRemote test for this destination only after this call.
    channelManager.addRemote(INTERNAL_CHANNEL, destinationId);
    channelManager.sendChannelsRegistration(connection);
  }

  /**
   * Returns the removed connection, or null when the id had none; the remote channel table is
   * cleared for the id in both cases.
   */
  private SessionConnection unregisterConnection(int clusterId) {
    SessionConnection connection;

    synchronized (connections) {
      connection = (SessionConnection) connections.remove(clusterId);
    }
    
    channelManager.removeRemoteChannels(clusterId);

    return connection;
  }

  void increaseReceivedBytes(int serviceId, int length) {

    synchronized (serviceIdToReceivedBytes) {
      if (serviceIdToReceivedBytes.containsKey(serviceId)) {
        long value = serviceIdToReceivedBytes.get(serviceId);
        value += length;
        serviceIdToReceivedBytes.put(serviceId, value);
      } else {
        serviceIdToReceivedBytes.put(serviceId, (long) length);
      }
    }

  }
  
  /**
   * Called by Writer after each send with the elapsed microseconds.
   */
  void updateAverageProcessTime(long time) {
    aptTotal += time;
    aptCount++;
  }

  private void closeConnection(ClusterElement destination) {
    SessionConnection connection = unregisterConnection(destination.getClusterId());

    if (connection != null) {
      connection.close();
    }

  }

  /**
   * Each send runs while the connections lock is held, so no connection can be added or removed
   * during the broadcast.
   */
  void sendListenerRegisteredToAll(int channelId) {

    synchronized (connections) {
      Enumeration enumeration = connections.elements();
  
      while (enumeration.hasMoreElements()) {
        SessionConnection connection = (SessionConnection) enumeration.nextElement();
        sendListenerRegistered(connection, channelId);
      }

    }

  }

  void sendListenerRegistered(SessionConnection connection, int channelId) {
    String method = "sendListenerRegistered(SessionConnection, int)";

    // A 4-byte pool buffer holds the channel id; Writer returns it to the pool after a successful
    // write.
    byte[] body = ((PoolContext) poolManager).get(4);
    Convert.writeIntToByteArr(body, 0, channelId);

    try {
      // A send failure is only logged, so one unreachable peer does not stop a broadcast.
      connection.sendMessage(INTERNAL_CHANNEL, MSG_LISTENER_REGISTERED, 0, body, 0, 4, false);
    } catch (ClusterException e) {
      if (loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, method, e);
      }
    }

  }

  void sendListenerUnregisteredToAll(int channelId) {

    synchronized (connections) {
      Enumeration enumeration = connections.elements();
  
      while (enumeration.hasMoreElements()) {
        SessionConnection connection = (SessionConnection) enumeration.nextElement();
        sendListenerUnregistered(connection, channelId);
      }

    }

  }

  void sendListenerUnregistered(SessionConnection connection, int channelId) {
    String method = "sendListenerUnregistered(SessionConnection, int)";

    byte[] body = ((PoolContext) poolManager).get(4);
    Convert.writeIntToByteArr(body, 0, channelId);

    try {
      connection.sendMessage(INTERNAL_CHANNEL, MSG_LISTENER_UNREGISTERED, 0, body, 0, 4, false);
    } catch (ClusterException e) {
      if (loc.beError()) {
        LoggingHelper.traceThrowable(500, loc, method, e);
      }
    }

  }

  /**
   * Counterpart of readRawClusterId: writes the id as four bytes directly to the socket's output
   * stream.
   */
  void writeRawClusterId(Socket socket, int clusterId) throws IOException {
    int len = 4;
    byte[] raw = ((PoolContext) poolManager).get(len);
    Convert.writeIntToByteArr(raw, 0, clusterId);
    socket.getOutputStream().write(raw, 0, len);
    ((PoolContext) poolManager).release(raw);
  }

  int readRawClusterId(Socket socket) throws IOException {
    InputStream in = socket.getInputStream();
    int len = 4;
    byte[] raw = ((PoolContext) poolManager).get(len);

    int offset = 0;

    // read may return fewer bytes than asked, so the loop fills the four bytes in steps, such as 3
    // and then 1. A negative return means the stream ended.
    do {
      int bytesRead = in.read(raw, offset, len - offset);
      if (bytesRead < 0) {
        ((PoolContext) poolManager).release(raw);
        throw new EOFException("Stream closed before the cluster id was read");
      }
      offset += bytesRead;
    } while (offset < len);

    int clusterId = Convert.byteArrToInt(raw, 0);
    ((PoolContext) poolManager).release(raw);
    return clusterId;
  }

  /**
   * Cache for the Class object used to build loc; classForName turns a missing class into
   * NoClassDefFoundError.
   */
  static Class sessionConnectorImplClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
