/*
 * Sends data from an application service back to a communication container as cluster session
 * messages. Each message uses the serviceId that the owning ApplicationSessionContextImpl received
 * at registration. The message type carries a flag byte, and long-data parts also set bit 0x100,
 * which CommunicationSessionMessageListener tests to mark queued data as long.
 * callBackToDispatcher sends an empty queued message whose type field holds a result, 0 by
 * default.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.session.CommunicationConnection;
import com.sap.tc.logging.Location;

public class CommunicationConnectionImpl implements CommunicationConnection {

  /**
   * This value differs from the LONG_DATA of 1 used in the other direction; the bit is checked by
   * CommunicationSessionMessageListener.
   */
  private static final int LONG_DATA = 0x100;

  private static final byte[] EMPTY_ARR = new byte[0];

  protected String serviceName = null;
  private ClusterManager clusterManager = null;
  private ApplicationSessionContextImpl sessionCtx = null;

  private final static Location location = Location.getLocation(CommunicationConnectionImpl.class);

  public CommunicationConnectionImpl(String serviceName, ApplicationSessionContextImpl sessionCtx) {
    this.sessionCtx = sessionCtx;
    this.serviceName = serviceName;
    this.clusterManager = (ClusterManager) Framework.getManager("ClusterManager");
    this.clusterManager = clusterManager.getClusterManager(true);
  }

  //short data
  public void send(int communicationContainerId, int connectionId, byte[] data, int offset, int length) throws ClusterException {
    send(communicationContainerId, connectionId, data, offset, length, (byte) 0);
  }

  public void send(int communicationContainerId, int connectionId, byte[] data, int offset, int length, byte flag)
      throws ClusterException {
    int type = 0;
    // The flag byte is masked to its unsigned value, so a negative flag never sets 0x100.
    type = type | (flag & 0xFF);
    clusterManager.ss_send(sessionCtx.serviceId, communicationContainerId, type, connectionId, data, offset, length, false);
  }

  // Long data
  public void sendPart(int communicationContainerId, int connectionId, byte[] data, int offset, int length)
      throws ClusterException {
    sendPart(communicationContainerId, connectionId, data, offset, length, (byte) 0);
  }

  public void sendPart(int communicationContainerId, int connectionId, byte[] data, int offset, int length, byte flag)
      throws ClusterException {
    int type = LONG_DATA;
    // Here the flag is not masked: flag 0x05 gives type 0x105, and a negative flag sign-extends
    // and fills every bit above the low byte.
    type = type | flag;
    clusterManager.ss_send(sessionCtx.serviceId, communicationContainerId, type, connectionId, data, offset, length, false);
  }

  // callback to request dispatcher
  protected void callBackToDispatcher(int communicationContainerId, int clientId) {
    // The default result of 0 becomes the type of the callback message.
    callBackToDispatcher(communicationContainerId, clientId, 0);
  }

  protected void callBackToDispatcher(int communicationContainerId, int clientId, int result) {
    try {
      clusterManager.ss_send(sessionCtx.serviceId, communicationContainerId, result, clientId, EMPTY_ARR, 0, 0, true);
    } catch (ClusterException e) {
      // Failures are logged and swallowed, so the request that was just processed by the queue
      // listener is not affected.
      location.catching(e);
    }
  }

}
