/*
 * Declares the operations the cluster layer uses on a message-server connection. These cover
 * attaching and detaching, registering services and their listeners, and sending one-way messages,
 * requests and replies, either to one cluster id or to a group and node type. It also covers
 * publishing a node state and reaching the cluster monitor and connection monitor. Services are
 * named by string at registration and addressed afterwards by the int id that registerService
 * returns.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;

public interface MSConnection {
  public void attachToCluster() throws ClusterException;
  public void detachFromCluster();
  /**
   * The returned int is the serviceId that the listener and send methods take afterwards.
   */
  public int registerService(String serviceName) throws ClusterException;
  public void registerMessageListener(int serviceId, InternalMessageListener listener) throws ListenerAlreadyRegisteredException;
  public void unregisterMessageListener(int ServiceId);
  public void sendMessage(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length) throws ClusterException;
  public MessageAnswer sendRequest(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException;
  public void sendResponse(MessageObject messageObject, byte[] body, int offset, int length) throws ClusterException;

  /**
   * These group overloads address every node of a group and node type instead of one cluster id;
   * this one-way form declares no ClusterException.
   */
  public void sendMessage(int serviceId, int group, byte nodeType, int messageType, byte[] body, int offset, int length);
  public MultipleAnswer sendRequest(int serviceId, int group, byte nodeType, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException;

  public InternalClusterMonitor getClusterMonitor();

  public void registerClusterListener(ClusterEventListener clusterListener) throws ListenerAlreadyRegisteredException;
  public void unregisterClusterListener();

  public void stateChanged(byte newState);

  public void registerServiceListener(String serviceName, ServiceEventListener listener) throws ListenerAlreadyRegisteredException;
  public void unregisterServiceListener(String string);
  public MSMonitor getMonitor();
  public void putLogonInfo(int counter, int cluster, int nodeId) throws ClusterException;
}
