package com.sap.engine.frame.cluster.session;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;

import java.io.IOException;

/**
 * The session context of a dispatcher service: opens the ports its clients connect to, and hands
 * their connections to the registered processor.
 */
public interface CommunicationSessionContext {

  /**
   * Opens a connection to host:port through the given transport layer queue.
   *
   * @return the id of the connection
   */
  public int openSocket(String host, int port, String transportLayerQueue) throws IOException;

  public int openServerSocket(int port, String transportLayerQueue) throws IOException;

  public int openServerSocket(int port, String transportLayerQueue, int acceptSize, int acceptThreadCount) throws IOException;

  public int openServerSocket(String bindAddr, int port, String transportLayerQueue, int acceptSize, int acceptThreadCount) throws IOException;

  public void closeServerSocket(int port);

  public void registerProcessor(CommunicationSessionProcessor processor) throws ListenerAlreadyRegisteredException;

  public void unregisterProcessor();

  /**
   * @return the ports opened on this dispatcher
   */
  public PortNamePair[] getUsedPorts();

  /**
   * Publishes the ports under which the application side of this instance is reached.
   */
  public void putLogonInfo(int applicationPort, int applicationSSLPort, int processNumber) throws ClusterException;

  /**
   * Closes the client connections accepted on the given listen port.
   */
  public void closeClientConnections(int listenPort);
}
