/*
 * Sends the request bytes of a connection to an application server through the cluster manager's
 * session send. A request is either fire-and-forget or blocks until a callback arrives. The
 * variants that take no buffer copy the request data into a pooled array, pass it to the matching
 * buffer variant and then null the connection's data. Every send targets the connection's
 * destination id and is tagged with the session context's serviceId and the connection id. That
 * serviceId is assigned only by CommunicationSessionContextImpl.registerProcessor, so the
 * processor must be registered before anything is sent here.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.manipulator.TCPRunnableConnection;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.frame.cluster.session.ApplicationConnection;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.core.pool.PoolContext;

import java.io.IOException;

public class ApplicationConnectionImpl implements ApplicationConnection {

  /**
   * ApplicationSessionMessageListener treats type 1 (LONG_DATA) as a request for the next part,
   * and any other type, such as SHORT_DATA -1, as a request carrying data.
   */
  private static final int SHORT_DATA = -1;
  private static final int LONG_DATA = 1;

  private static final byte[] EMPTY_ARR = new byte[0];

  protected CommunicationSessionContextImpl sessionCtx = null;

  private ClusterManager clusterManager = null;

  private PoolContext poolContext;

  public ApplicationConnectionImpl(CommunicationSessionContextImpl sessionCtx) {
    this.sessionCtx = sessionCtx;
    this.clusterManager = (ClusterManager) Framework.getManager("ClusterManager");
    // The manager from the framework is replaced by the one from getClusterManager(false), while
    // the application session side asks for getClusterManager(true).
    this.clusterManager = clusterManager.getClusterManager(false);
    this.poolContext = (PoolContext) Framework.getManager("PoolManager");
  }

  /**
   * @see com.sap.engine.frame.cluster.session.ApplicationConnection#send(Connection)
   */
  @Override
  public void send(Connection connection) throws ClusterException {
    // Offset is added to length because the copy starts at index 0, so the bytes before the offset
    // travel too; for example, offset 4 and length 10 copy 14 bytes, which are sent with offset 0
    // and length 14.
    int requestDataLength = connection.getRequestData().getLength() + connection.getRequestData().getOffset();
    byte[] sendData = poolContext.get(requestDataLength);
    System.arraycopy(connection.getRequestData().getBytes(), 0, sendData, 0, requestDataLength);
    send(connection, sendData, 0, requestDataLength);
    // The data is nulled only after the send returns, so it is still on the connection if ss_send
    // throws.
    connection.nullData();
  }

  /**
   * @see com.sap.engine.frame.cluster.session.ApplicationConnection#send(Connection, byte[], int, int)
   */
  @Override
  public void send(Connection connection, byte[] data, int offset, int length) throws ClusterException {
    int serverId = connection.getDestinationId();
    int clientId = connection.getConnectionId();

    // This passes false for the last ss_send argument, while sendInQueue and longDataRequest pass
    // true.
    clusterManager.ss_send(sessionCtx.serviceId, serverId, SHORT_DATA, clientId, data, offset, length, false);
  }

  /**
   * @see com.sap.engine.frame.cluster.session.ApplicationConnection#sendInQueue(Connection, long)
   */
  @Override
  public int sendInQueue(Connection connection, long timeout) throws ClusterException {
    int requestDataLength = connection.getRequestData().getLength() + connection.getRequestData().getOffset();
    byte[] sendData = poolContext.get(requestDataLength);
    System.arraycopy(connection.getRequestData().getBytes(), 0, sendData, 0, requestDataLength);
    int result = sendInQueue(connection, sendData, 0, requestDataLength, timeout);
    connection.nullData();
    return result;
  }

  /**
   * @see com.sap.engine.frame.cluster.session.ApplicationConnection#sendInQueue(Connection, byte[], int, int, long)
   */
  @Override
  public int sendInQueue(Connection connection, byte[] data, int offset, int length, long timeout) throws ClusterException {
    int serverId = connection.getDestinationId();
    int clientId = connection.getConnectionId();
    // The cast means a queued send only works for connections that are TCPRunnableConnection
    // instances; any other kind throws ClassCastException.
    TCPRunnableConnection cm = (TCPRunnableConnection) connection;

    // The send and the wait happen under the connection's input stream lock, so concurrent queued
    // sends on one connection run one after another and each waits for its own callback.
    synchronized (cm.getInputStream()) {
      clusterManager.ss_send(sessionCtx.serviceId, serverId, SHORT_DATA, clientId, data, offset, length, true);

      try {
        // CommunicationSessionCallBack hands the type of an incoming callback message to
        // notifyCallBack on the connection found by its id, and callBackToDispatcher sends type 0
        // unless it is given a result.
        return cm.waitCallBack(timeout);
      } catch (InterruptedException e) {
        // An interrupt surfaces only as a ClusterException carrying the interrupt's message; the
        // interrupted exception itself is not chained.
        throw new ClusterException(e.getMessage());
      } catch (IOException e) {
        // Any IOException from the wait is reported to the caller as a timeout on this server with
        // the given timeout value.
        throw new ResponseTimedOutException(serverId, timeout);
      }
    }
  }

  /**
   * @see com.sap.engine.frame.cluster.session.ApplicationConnection#longDataRequest(Connection)
   */
  @Override
  public void longDataRequest(Connection connection) throws ClusterException {
    int serverId = connection.getDestinationId();
    int clientId = connection.getConnectionId();

    // A long-data request has no payload; the receiving listener only asks its processor for the
    // next part of the request.
    clusterManager.ss_send(sessionCtx.serviceId, serverId, LONG_DATA, clientId, EMPTY_ARR, 0, 0, true);
  }

}
