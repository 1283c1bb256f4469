package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.core.cluster.impl6.DataCenter;
import com.sap.engine.frame.cluster.ClusterException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public interface ServerFramework {

  /**
   *
   * @param sid id of the service
   * @param ds destination of the service
   * @throws ClusterException if this service is not running on the specified destination (when called on a client)
   */
  void isServiceRunning(int sid, int ds) throws ClusterException;

  /**
   * Checks if the specified destination is available
   *
   * @param destination the destination
   * @return true if available
   */
  boolean isDestinationAvailable(int destination);

  /**
   * Timeout in milliseconds.
   *
   * @return timeout
   */
  long getShutdownTimeout();

  /**
   * Number of milliseconds to wait until next reconnection attempt
   *
   * @return number of mlsecs
   */
  long getReconnectRetryTimeDelay();

  /**
   * A proper thread group should be prepared for short living threads.
   *
   * @param task task to run
   * @param taskName debug info
   */
  void startShortLivingThread(Runnable task, String taskName);

  /**
   * A proper thread group should be prepared for this long living dedicated thread.
   *
   * @param task task to run
   * @param taskName debug info
   */
  void startDedicatedThread(Runnable task, String taskName);

  /**
   * Queue the task and initialize it as soon as possible.
   *
   * @param task payload
   * @param name task name
   */
  void enqueueTask(Runnable task, String name);

  /**
   * Returns physical address of the destination.
   *
   * @param dest destination
   * @return physical address of the destination.
   */
  InetSocketAddress getSocketAddress(int dest);

  /**
   * Time out in milliseconds.
   *
   * @return timeout
   */
  long getMaxConnectTimeDelay();

  /**
   * If this method is called the server can decide to run some its health check procedure.
   *
   * @param throwable that indicates the problem.
   */
  void healthCheckFailed(Throwable throwable);

  /**
   * If this method is called the server can decide to run some its health check procedure.
   *
   * @param msg message.
   */
  void healthCheckFailed(String msg);

  /**
   * Returns the maximal number of different sequence numbers of messages received.     
   *
   * @return the maximal number of messages.
   */
  int getAcknowledgeGapLength();

  /**
   * Returns maximum connection inactivity time in mls.
   *
   * @return the timeout mls.
   */
  int getAutoCloseTimeout();

  /**
   * Returns number of remembered acknowledgements.
   *
   * @return the acknowledgements' number.
   */
  int getAcknowledgeBackupQueueSize();

  /**
   * Checks whether the client will use ordered channel.
   *
   * @param destination that identifies the channel.
   * @return true if use ordered channel, false otherwise.                    
   */
  boolean isOrdered(int destination);

  /**
   * Registers and initializes the socket.
   *
   * @param socket that will be registered.
   * @throws IOException if the registration is impossible.
   */
  void registerAndInitSocket(Socket socket) throws IOException;

  /**
   * Registers and initializes the server socket.
   *
   * @param serverSocket that will be registered.
   * @throws IOException if the registration is impossible.
   */
  void registerAndInitSocket(ServerSocket serverSocket) throws IOException;
  /**
   *
   * @param serverSocket to unregister
   */
  void unregisterSocket(ServerSocket serverSocket);

  /**
   * DataCenter instance.
   *
   * @return DataCenter instance.
   */
  DataCenter getDataCenter();

  /**
   * Maximal permissible connect handshake time in mls.
   *
   * @return the time.
   */
  int getMaxConnectHandshakeTime();

  /**
   * Indicates whether the threads listening on remote data should reside in a thread group for auto-timeout
   *
   * @return true if auto-timeout
   */
  boolean isAutoSeparatedThread();

  /**
   * Gets the time after the reading thread for ordered will exit
   * so that a new one would create
   */
  int getOrderedQueueTimeout();

  /**
   * Gets the maximum number of ordered message that can be sent
   * before a warning is inserted in the log
   *
   */
  int getOrderedQueueMaxSize();
  
  /**
   * Checks whether the client with the specified cluster element name is allowed to connect.
   * @param clientName
   * @return true if the client is allowed to communicate
   */
  boolean isClientAllowed(String clientName);

  /**
   *
   * @param socket to unregister
   */
  void unregisterSocket(Socket socket);

  /**
   * Channels per extra selector; 0 keeps all channels on the main selector.
   */
  int getSocketsPerSelector();

  /**
   * Meaning not given by the code here.
   */
  boolean willPushTasks();

  int getDirectBufferSize();

  boolean willSendTransactionID();
}
