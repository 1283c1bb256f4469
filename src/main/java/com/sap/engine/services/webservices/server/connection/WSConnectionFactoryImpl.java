/*
 * Opens outbound sockets through a dispatcher node of the cluster and moves bytes between those
 * sockets and the dispatcher. getConnection picks a participant with getDispatcher, sends it an
 * OpenSocketRequest through sendRequest and waits for the reply, which holds the new connection
 * id. The resulting WSConnectionImpl is stored in the shared WSContainer registry, and receive
 * later looks it up there to deliver incoming bytes. Outgoing data and close signals go through
 * the two send overloads, which copy the payload into a pooled buffer first. closeConnection sends
 * an empty message with flag 1 and then removes the registry entry.
 */
package com.sap.engine.services.webservices.server.connection;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.interfaces.webservices.client.WSConnection;
import com.sap.engine.interfaces.webservices.client.WSConnectionFactory;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.webservices.common.OpenSocketRequest;
import com.sap.engine.services.webservices.common.Request;
import com.sap.engine.services.webservices.exceptions.RegistryException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.exceptions.lib.WSConnectionException;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.tc.logging.Location;

import java.io.IOException;

/**
 * This class provides all functionality to create connections between client
 * made with <code>WSConnection</code> object and server.
 *
 * @see com.sap.engine.interfaces.webservices.client.WSConnectionFactory
 * @see com.sap.engine.interfaces.webservices.client.WSConnection
 */

public class WSConnectionFactoryImpl implements WSConnectionFactory, WSConnectionManipulator {

  /**
   * Set once by the constructor; every method reads its cluster, message and buffer-pool contexts
   * from it.
   */
  private ApplicationServiceContext serviceCtx = null;

  public WSConnectionFactoryImpl(ApplicationServiceContext serviceCtx) {
    this.serviceCtx = serviceCtx;
  }

  /**
   * Both public openers share the private getConnection and differ only in the secure flag handed
   * to OpenSocketRequest.
   */
  public WSConnection getConnection(String host, int port, String proxyHost, int proxyPort) throws IOException {
    return getConnection(host, port, proxyHost, proxyPort, false);
  }

  public WSConnection getSSLConnection(String host, int port, String proxyHost, int proxyPort) throws IOException {
    return getConnection(host, port, proxyHost, proxyPort, true);
  }

  /**
   * Creates a new <code>WSConnection</code> object on the basis of a host, port, proxy host and proxy port.
   * The proxy host and proxy port can be null and 0 respectively.
   *
   * @param host       the host name of the destination server.
   * @param port       the port of the destination server.
   * @param proxyHost  the host name of the proxy server.
   * @param proxyPort  the port of the proxy server.
   * @param secure     specifies whether the connection is secure or not.
   * @return a new <code>WSConnection</code> object.
   * @throws WSConnectionException if an exception occurs during connection creation.
   * @see com.sap.engine.interfaces.webservices.client.WSConnectionFactory
   * @see com.sap.engine.interfaces.webservices.client.WSConnection
   */
  private WSConnection getConnection(String host, int port, String proxyHost, int proxyPort, boolean secure) throws WSConnectionException {
    int dispatcherId = 0;
    int connectionId = 0;
    try {
      OpenSocketRequest openSocketRequest = new OpenSocketRequest(host, port, secure);
      openSocketRequest.setProxyHost(proxyHost);
      openSocketRequest.setProxyPort(proxyPort);
      // getDispatcher returns -1 when no participant qualifies; that value is passed on unchanged,
      // and sendRequest rejects it before anything is sent.
      dispatcherId = getDispatcher(serviceCtx.getClusterContext().getClusterMonitor().getParticipants());
      // Uses message id 0 and blocks inside sendAndWaitForAnswer until the chosen node replies.
      MessageAnswer messageAnswer = sendRequest(dispatcherId, 0, openSocketRequest);
      // The reply is decoded as an int starting at its own offset, not at index 0; for example, a
      // reply that decodes to -1 means refusal and leads to the exception below.
      connectionId = Convert.byteArrToInt(messageAnswer.getMessage(), messageAnswer.getOffset());

      if (connectionId == -1) {
      	Object[] args = new Object[2];
        args[0] = "Connection refused by dispatcher!";
        args[1] = "trying to open socket - host " + host + ", port: " + port;
        throw new WSConnectionException("webservices_5030", args);
      }

      // The factory passes itself as the connection's WSConnectionManipulator, which this class
      // implements.
      WSConnection wsConnection = new WSConnectionImpl(dispatcherId, connectionId, this);

      // registerConnection only logs a registry failure, so the connection is returned even when
      // another connection already holds the same identifier. In that case receive keeps routing
      // to the earlier entry.
      registerConnection(wsConnection);

      return wsConnection;
    } catch (WSConnectionException e) {
      // Rethrown as is, so the refusal above and the webservices_5031 from sendRequest are not
      // wrapped a second time by the generic handler below.
      throw e;
    } catch (Exception e) {
      // Any other failure, such as a runtime exception during the cluster lookup or while decoding
      // the reply, is logged and wrapped under webservices_5030 with the cause attached.
      Location wsLocation = Location.getLocation(WSLogging.CONNECTION_LOCATION);
      wsLocation.catching(e);
      Object[] args = new Object[2];
      args[0] = "An exception occurred in attempt to create ws connection";
      args[1] = "trying to open socket - host " + host + ", port: " + port;
      throw new WSConnectionException("webservices_5030", args, e);
    }
  }

  /**
   * The method provides a correct receive of byte[] request between the communication container and the service.
   *
   * @param containerId the communication container ID.
   * @param connectionId the connection ID.
   * @param request the byte[].
   * @param offset the offset.
   * @param length the length.
   * @throws WSConnectionException if an exception occurs during the receive process.
   */
  public void receive(int containerId, int connectionId, byte[] request, int offset, int length) throws WSConnectionException {
    // Finds the connection by the (containerId, connectionId) pair. An I/O failure or a missing
    // entry sends the dispatcher the same empty flag-1 message that closeConnection sends, but
    // leaves any registry entry in place. A connection that is not a WSConnectionImpl fails with
    // ClassCastException, which is not caught here.
    try {
      WSConnection wsConnection = WSContainer.getWsConnectionRegistry().getConnection(new ConnectionIdentifier(containerId, connectionId));
      ((WSConnectionImpl) wsConnection).receive(request, offset, length);

      // Reached only when the delivery returns normally, so the request buffer goes back to the
      // pool only on the success path.
      serviceCtx.getCoreContext().getPoolContext().release(request);
    } catch (IOException ioe) {
      Location location = Location.getLocation(WSLogging.CONNECTION_LOCATION);
      location.catching(ioe);
      send(containerId, connectionId, new byte[0], (byte) 1);
    } catch (RegistryException e) {
      Location location = Location.getLocation(WSLogging.CONNECTION_LOCATION);
      location.logT(200, "ConnectionID[" + connectionId + "]");
      e.setLogSettings(null, 200, location);
      e.log();
      send(containerId, connectionId, new byte[0], (byte) 1);
    }
  }

  /**
   * Asks the pool for a buffer of data.length bytes and sends only that many bytes from it, so the
   * caller's array is never handed to the cluster connection. An empty array sends a zero-length
   * message, and a null array throws NullPointerException, which this method does not wrap.
   */
  public void send(int containerId, int connectionId, byte[] data) throws WSConnectionException {
    try {
      int realDataSize = data.length;
      byte[] buf = serviceCtx.getCoreContext().getPoolContext().get(realDataSize);
      System.arraycopy(data, 0, buf, 0, realDataSize);
      serviceCtx.getClusterContext().getApplicationSessionContext().getConnection().send(containerId, connectionId, buf, 0, realDataSize);
    } catch (ClusterException e) {
      Location wsLocation = Location.getLocation(WSLogging.CONNECTION_LOCATION);
      wsLocation.catching(e);
      int currentParticipantId = serviceCtx.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
      Object[] args = new Object[4];
      args[0] = currentParticipantId;
      args[1] = containerId;
      args[2] = "Unable to send data from server to dispatcher, because an exception occurred.";
      args[3] = connectionId;
      throw new WSConnectionException("webservices_5036", args, e);
    }
  }

   /**
    * Same copy-and-send steps as the three-argument overload, but the flags byte is passed through
    * to the cluster connection. closeConnection and both error paths of receive call it with an
    * empty array and flag 1.
    */
   public void send(int containerId, int connectionId, byte[] data, byte flags) throws WSConnectionException {
    try {
      int realDataSize = data.length;
      byte[] buf = serviceCtx.getCoreContext().getPoolContext().get(realDataSize);
      System.arraycopy(data, 0, buf, 0, realDataSize);
      serviceCtx.getClusterContext().getApplicationSessionContext().getConnection().send(containerId, connectionId, buf, 0, realDataSize, flags);
    } catch (ClusterException e) {
      Location wsLocation = Location.getLocation(WSLogging.CONNECTION_LOCATION);
      wsLocation.catching(e);
      int currentParticipantId = serviceCtx.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
      Object[] args = new Object[4];
      args[0] = currentParticipantId;
      args[1] = containerId;
      args[2] = "Unable to send data from server to dispatcher, because an exception occurred.";
      args[3] = connectionId;
      throw new WSConnectionException("webservices_5036", args, e);
    }
  }

  public void closeConnection(ConnectionIdentifier connectionIdentifier) throws WSConnectionException {
    // The flagged message goes out before the entry is removed, so if send throws, the connection
    // stays registered.
    send(connectionIdentifier.getContainerId(), connectionIdentifier.getConnectionId(), new byte[0], (byte) 1);
    WSContainer.getWsConnectionRegistry().unregisterConnection(connectionIdentifier);
  }

  /**
   * Provides correct OpenSocket request.
   *
   * @return MessageAnswer object.
   * @throws WSConnectionException if there is no dispatcher or the request fails.
   */
  private MessageAnswer sendRequest(int containerId, int messageId, Request request) throws WSConnectionException {
    MessageAnswer messageAnswer = null;

    // The cast comes before the try block, so a Request of any other type fails with
    // ClassCastException instead of the wrapped webservices_5031.
    OpenSocketRequest openSocketRequest = (OpenSocketRequest) request;

    try {
      MessageContext messageCtx = serviceCtx.getClusterContext().getMessageContext();
      PoolContext poolCtx = serviceCtx.getCoreContext().getPoolContext();
      byte[] messageRequestBytes = request.getBytes();
      int realMessageSize = messageRequestBytes.length;
      byte[] buf = poolCtx.get(realMessageSize);
      System.arraycopy(messageRequestBytes, 0, buf, 0, realMessageSize);
      // -1 is the no-dispatcher result from getDispatcher. The exception thrown here is itself
      // caught by one of the handlers below, so the caller receives webservices_5031 with the
      // generic message text in place of this one.
      if (containerId == -1) {
        int currentParticipantId = serviceCtx.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
        Object[] args = new Object[5];
        args[0] = currentParticipantId;
        args[1] = containerId;
        args[2] = "Server error! The current server node is participant in cluster with no dispatcher nodes";
        args[3] = openSocketRequest.getRequestName();
        args[4] = "trying to open socket -  host: " + openSocketRequest.getHost() + ", port " + openSocketRequest.getPort();
        throw new WSConnectionException("webservices_5031", args);
      }
      // Sends the copied request bytes to the chosen node under the caller's message id and waits
      // for its reply.
      messageAnswer = messageCtx.sendAndWaitForAnswer(containerId, messageId, buf, 0, realMessageSize, 0L);
    } catch (ClusterException e) {
      // Both handlers build the same five arguments, with the request name and target host and
      // port, and do not attach the cause, so the cause is kept only in the log.
      Location wsLocation = Location.getLocation(WSLogging.CONNECTION_LOCATION);
      wsLocation.catching(e);
      int currentParticipantId = serviceCtx.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
      Object[] args = new Object[5];
      args[0] = currentParticipantId;
      args[1] = containerId;
      args[2] = "An exception occurred";
      args[3] = openSocketRequest.getRequestName();
      args[4] = "trying to open socket -  host: " + openSocketRequest.getHost() + ", port " + openSocketRequest.getPort();
      throw new WSConnectionException("webservices_5031", args);
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.CONNECTION_LOCATION);
      wsLocation.catching(e);
      int currentParticipantId = serviceCtx.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
      Object[] args = new Object[5];
      args[0] = currentParticipantId;
      args[1] = containerId;
      args[2] = "An exception occurred";
      args[3] = openSocketRequest.getRequestName();
      args[4] = "trying to open socket -  host: " + openSocketRequest.getHost() + ", port " + openSocketRequest.getPort();
      throw new WSConnectionException("webservices_5031", args);
    }

    return messageAnswer;
  }

  /**
   * A registry failure is logged with the connection id and then swallowed, so the caller
   * continues as if registration had succeeded.
   */
  private void registerConnection(WSConnection wsConnection) {
    try {
      WSContainer.getWsConnectionRegistry().registerConnection(wsConnection);
    } catch (RegistryException e) {
      Location location = Location.getLocation(WSLogging.CONNECTION_LOCATION);
      location.logT(200, "ConnectionID[" + ((WSConnectionImpl) wsConnection).getConnectionIdentifier().getConnectionId() + "]");
      e.setLogSettings(null, 200, location);
      e.log();
    }
  }

  // Returns the cluster id of the first running dispatcher, or -1 if there is none.
  private int getDispatcher(ClusterElement[] clusterParticipants) {
    int dispatcherId = -1;
    int clusterParticipantsSize = clusterParticipants.length;
    // Participants are checked in array order and the first one that passes the test wins; an
    // empty array gives -1.
    for (int i = 0; i < clusterParticipantsSize; i++) {
      ClusterElement currentClusterElement = clusterParticipants[i];
      if ((currentClusterElement.getType() == 1) && (currentClusterElement.getState() == 3)) {
        return currentClusterElement.getClusterId();
      }
    }
    return dispatcherId;
  }

}
