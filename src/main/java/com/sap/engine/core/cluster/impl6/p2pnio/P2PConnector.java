/*
 * Declares the operations of a peer-to-peer cluster messaging endpoint: one-way sends and requests
 * to a destination cluster ID, responses to received requests, registration of message listeners
 * by service ID, and two ways to stop, a shutdown bounded by a timeout and an immediate kill.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;

public interface P2PConnector {

  public void sendMessage(int dstClusterID, int serviceID, int group, byte[] message,
      int offset, int length) throws ClusterException;

  /**
   * Unlike sendMessage, this returns a MessageAnswer and takes a request timeout.
   */
  public MessageAnswer sendRequest(int dstClusterID, int serviceID, int group, byte[] message,
      int offset, int length, long requestTimeout) throws ClusterException;

  public void sendResponse(MessageObject request, byte[] message,
      int offset, int length) throws ClusterException;

  public void registerMessageListener(int serviceID, InternalMessageListener listener)
      throws ListenerAlreadyRegisteredException;

  public void unregisterMessageListener(int messageType);

  public void shutdown(long timeoutMillis);

  public void kill();

  /**
   * This method is for administration and debug purpose only.
   *
   * @return {@link String} containing information about the p2p connector.
   */
  public abstract String getDebugInfo();
}
