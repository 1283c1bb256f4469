/*
 * Contract of a node's session layer: it accepts new and reconnecting sockets, binds a plain
 * listener and a queue listener to each service name, and sends a byte range to a cluster node by
 * numeric service and cluster id. It also reports per-service queue sizes and byte counts, plus an
 * average send time.
 */
package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;

import java.io.IOException;
import java.net.Socket;

public interface SessionConnector {
  
  public void receiveConnection(Socket socket) throws IOException;

  public void receiveReconnection(Socket socket) throws IOException;

  public int registerMessageListener(String serviceName, MessageListener l, MessageListener lq) throws ListenerAlreadyRegisteredException;

  public void unregisterMessageListener(String serviceName);

  /**
   * When inQueue is true, the receiving side hands the message to the queue listener, not the
   * plain one.
   */
  public void send(int serviceId, int clusterId, int msgType, int msgId, byte[] body, int offset, int length, boolean inQueue) throws ClusterException;

  public void shutdown();

  public String[] getRegisteredServices();

  public int getCurrentQueueSize(String serviceName);

  public void setMaxQueueSize(int size);

  public void setBufferSize(int size);

  public long getTotalBytesSent(String serviceName);

  public long getTotalBytesReceived(String serviceName);
  
  public int getAverageProcessTime();

}
