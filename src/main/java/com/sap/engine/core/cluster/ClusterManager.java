package com.sap.engine.core.cluster;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.session.PortNamePair;

import java.net.InetSocketAddress;

public interface ClusterManager extends Manager {

  public void prepareShutdown();

  public String getClusterName();

  /**
   * The parameter is a boolean despite its name.
   */
  public ClusterManager getClusterManager(boolean clusterName);
  
  public MessageContext getMessageContext(String applicationName);

  /**
   * @return all ports that are used for communication
   */
  PortNamePair[] getUsedPorts();

  public void startShutdown();

  /**
   * @param serviceName unique service name
   * @return unique id for this service in the cluster
   */
  public int ms_registerService(String serviceName) throws ClusterException;

  public void ms_registerMessageListener(int serviceId,
      InternalMessageListener messageListener)
      throws ListenerAlreadyRegisteredException;

  public void ms_unregisterMessageListener(int serviceId);

  /**
   * @param nodeId - cluster id of destination node. if -1 the destination is all nodes odf the cluster.
   * @param serviceId - id of the service that send this message.
   * @param messageType
   * @param body
   * @param offset
   * @param length
   * @throws com.sap.engine.frame.cluster.ClusterException
   */
  public void ms_sendMessage(int nodeId, int serviceId, int messageType, byte[] body, int offset, int length) throws ClusterException;

  /**
   * Overload without a declared ClusterException; destType selects the kind of destination set.
   */
  public void ms_sendMessage(int nodeId, int serviceId, byte destType, int messageType, byte[] body, int offset, int length);

  /**
   * Blocks up to timeout for a single answer from nodeId.
   */
  public MessageAnswer ms_sendRequest(int nodeId, int serviceId, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException;

  /**
   * Answers a message received as a request, using the original message to address the reply.
   */
  public void ms_sendResponse(MessageObject originalMessage, byte[] body, int offset, int length) throws ClusterException;

  /**
   * Like the single-answer request but addressed by destType, collecting answers from several
   * nodes.
   */
  public MultipleAnswer ms_sendRequest(int nodeId, int serviceId, byte destType, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException;

  public void registerClusterListener(ClusterEventListener clusterEventListener, String listenerId) throws ListenerAlreadyRegisteredException;

  /**
   * Same contract as registerClusterListener, but the listener is registered with higher priority.
   */
  public void registerClusterListenerHighPriority(ClusterEventListener clusterEventListener, String listenerId) throws ListenerAlreadyRegisteredException;

  public void unregisterClusterListener(String service);

  InternalClusterMonitor getClusterMonitor();

  /**
   * @return the address at which the instance takes requests of the protocol, or null if it is not
   *         known
   */
  public InetSocketAddress getAccessPoint(int instanceId, String protocol);
  
  public void registerServiceListener(String serviceName, ServiceEventListener serviceEventListener) throws ListenerAlreadyRegisteredException;

  public void unregisterServiceListener(String serviceName);

  /**
   * Returns the id later passed as applicationId to ss_send; the dispatcher listener is registered
   * alongside the message listener.
   */
  public int ss_registerMessageListener(String applicationName, MessageListener messageListener, MessageListener dispatcherListener) throws ListenerAlreadyRegisteredException;

  public void ss_unregisterMessageListener(String applicationId);

  /**
   * When lazy is true the message is marked lazy, which MessageObject.isLazy reports on the
   * receiving side.
   */
  public void ss_send(int destination, int destinationType,
                      int applicationId, int messageType,
                      byte[] body, int offset, int length,
                      boolean lazy) throws ClusterException;

  /**
   * To be able to work with correct sessionId you have to
   * ask the cluster manager weather this log on operation will suceced.
   * You shold registere +auth prefix to read it.
   * 
   * @param clusterElementId - messages containing this logon info should always go to this node.
   * @param sessionId
   * @param backupsCount
   * @throws ClusterException
   */
  public void putLogonInfo(int clusterElementId, int sessionId, int backupsCount) throws ClusterException;
  
  /**
   * Notification that application startup has completed.
   */
  public void applicationsStarted();
}
