/*
 * Gives a communication service its socket operations, its two outbound connections and its
 * registration with the cluster manager. Opening and closing sockets, and listing the ports in
 * use, are delegated to the ports manager, with the service name and this context as owner.
 * registerProcessor registers a CommunicationSessionMessageListener for incoming data and a
 * CommunicationSessionCallBack for callbacks, and stores the returned serviceId. The
 * ApplicationConnectionImpl created in the constructor reads that id on every send, so the
 * processor must be registered before the application connection is used. getProcessor reads the
 * processor back out of the registered listener.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.core.manipulator.ConnectionsManipulator;
import com.sap.engine.core.port.PortsManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.session.ApplicationConnection;
import com.sap.engine.frame.cluster.session.ClientConnection;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.session.CommunicationSessionProcessor;
import com.sap.engine.frame.cluster.session.PortNamePair;

import java.io.IOException;
import java.util.HashSet;

public class CommunicationSessionContextImpl implements CommunicationSessionContext {

  protected String serviceName = null;
  private ClusterManager clusterManager = null;
  private PortsManager portsManager = null;

  private ApplicationConnectionImpl applicationConnection = null;
  private ClientConnection clientConnection = null;
  protected static HashSet messageListeners = new HashSet();
  protected static HashSet messageQueueListeners = new HashSet();
  private MessageListener messageListener = null;
  private MessageListener messageQueueListener = null;
  private ThreadManager threadManager = null;

  /**
   * Package-private so ApplicationConnectionImpl can read it; it stays 0 until registerProcessor
   * returns.
   */
  int serviceId;

  public CommunicationSessionContextImpl(String serviceName, ThreadManager threadManager) {
    this.serviceName = serviceName;
    this.clusterManager = (ClusterManager) Framework.getManager("ClusterManager");
    // The communication side asks for getClusterManager(false), while the application side uses
    // true; the result can be null, which putLogonInfo allows for.
    this.clusterManager = clusterManager.getClusterManager(false);

    this.portsManager = (PortsManager) Framework.getManager("PortsManager");
    // The application connection keeps this context, so it sees the serviceId that a later
    // registerProcessor assigns.
    this.applicationConnection = new ApplicationConnectionImpl(this);
    // The client connection starts with no application connection and a callback size of 0, so its
    // sends write without chunking or callbacks until those are set.
    this.clientConnection = new ClientConnectionImpl();
    this.threadManager = threadManager;
  }

  /**
   * Opens a client socket to the given host and port.
   * @param host
   * @param port
   * @param transportLayerQueue 
   */
  public int openSocket(String host, int port, String transportLayerQueue) throws IOException {
    // The ports manager's return value is passed back to the caller unchanged.
    return portsManager.getClientSocket(serviceName, this, host, port, transportLayerQueue);
  }

  /**
   * This overload registers the listener without a bind address and with accept size and accept
   * thread count.
   */
  public int openServerSocket(int port, String securityLayerQueue, int acceptSize, int acceptThreadCount) throws IOException {
    return portsManager.registerTCPListener(port, serviceName, this, securityLayerQueue, acceptSize, acceptThreadCount);

  }

  /**
   * Opens a server socket on the given bind address and port.
   * @param bindAddr
   * @param port
   * @param securityLayerQueue
   * @param acceptSize
   * @param acceptThreadCount
   */
  public int openServerSocket(String bindAddr, int port, String securityLayerQueue, int acceptSize, int acceptThreadCount)
      throws IOException {
    return portsManager.registerTCPListener(bindAddr, port, serviceName, this, securityLayerQueue, acceptSize, acceptThreadCount);

  }

  /**
   * This overload passes only the port and the queue name to the ports manager.
   */
  public int openServerSocket(int port, String transportLayerQueue) throws IOException {
    return portsManager.registerTCPListener(port, serviceName, this, transportLayerQueue);
  }

  /**
   * @see com.sap.engine.frame.cluster.session.CommunicationSessionContext#closeServerSocket(int)
   */
  public void closeServerSocket(int port) {
    // This only unregisters the listener on the port; the connections already accepted there are
    // handled by closeClientConnections.
    portsManager.unregisterTCPListener(port);
  }

  /**
   * @see com.sap.engine.frame.cluster.session.CommunicationSessionContext#closeClientConnections(int)
   */
  public void closeClientConnections(int listenPort) {
    // The manipulator is looked up on every call instead of being held in a field.
    ConnectionsManipulator manipulator = (ConnectionsManipulator) Framework.getManager("ConnectionsManipulator");
    manipulator.unregisterConnections(listenPort);
  }

  /**
   * @see com.sap.engine.frame.cluster.session.CommunicationSessionContext#registerProcessor(com.sap.engine.frame.cluster.session.CommunicationSessionProcessor) 
   */
  public void registerProcessor(CommunicationSessionProcessor processor) throws ListenerAlreadyRegisteredException {
    messageListener = new CommunicationSessionMessageListener(processor, threadManager);
    messageQueueListener = new CommunicationSessionCallBack();
    // Both listener fields are set before this call, so they stay set if it throws
    // ListenerAlreadyRegisteredException, and serviceId keeps its old value.
    serviceId = clusterManager.ss_registerMessageListener(serviceName, messageListener, messageQueueListener);
  }

  public void unregisterProcessor() {
    // Unregistering runs only once after a registration; repeated calls, or calls without a
    // registration, do nothing.
    if (messageListener != null) {
      clusterManager.ss_unregisterMessageListener(serviceName);
      messageListener = null;
      messageQueueListener = null;
    }
  }

  public ClientConnection getClientConnection() {
    return clientConnection;
  }

  public ApplicationConnection getApplicationConnection() {
    return applicationConnection;
  }

  public CommunicationSessionProcessor getProcessor() {
    // The cast holds because registerProcessor only ever assigns a
    // CommunicationSessionMessageListener; the result is null before registration and after
    // unregisterProcessor.
    return (messageListener == null) ? null : ((CommunicationSessionMessageListener) messageListener).communicationSessionProcessor;
  }

  /**
   * Returns all used ports.
   * @return All used ports
   * @see com.sap.engine.frame.cluster.session.CommunicationSessionContext#getUsedPorts()
   */
  public PortNamePair[] getUsedPorts() {
    return portsManager.getUsedPorts();
  }

  /**
   * Passes logon information to the cluster manager, if one is available.
   * @param applicationPort
   * @param applicationSSLPort
   * @param processNumber
   * @throws ClusterException
   */
  public void putLogonInfo(int applicationPort, int applicationSSLPort, int processNumber) throws ClusterException {
    // A null manager from getClusterManager(false) means the logon information is dropped without
    // an error.
    if (clusterManager != null) {
      clusterManager.putLogonInfo(applicationPort, applicationSSLPort, processNumber);
    }
  }

}
