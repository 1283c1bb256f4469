package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * Lets a service exchange messages with the same service on other cluster elements. Messages are
 * sent to one element (by its cluster id) or to a group of elements of one type.
 */
public interface MessageContext {

  /**
   * Registers the listener that receives the messages sent to this service.
   *
   * @throws ListenerAlreadyRegisteredException if a listener is registered already
   */
  public void registerListener(MessageListener listener) throws ListenerAlreadyRegisteredException;

  /**
   * Removes the registered listener.
   */
  public void unregisterListener();

  /**
   * Sends a message to one cluster element.
   */
  public void send(int clusterId, int messageType, byte[] body, int offset, int length) throws ClusterException;

  /**
   * Sends a message to the elements of a group that are of the given type.
   */
  public void send(int groupId, byte nodeType, int messageType, byte[] body, int offset, int length) throws ClusterException;

  /**
   * Sends a message to one cluster element and waits at most timeout for its answer.
   */
  public MessageAnswer sendAndWaitForAnswer(int clusterId, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException;

  /**
   * Sends a message to the elements of a group of the given type and waits at most timeout for
   * their answers.
   */
  public MultipleAnswer sendAndWaitForAnswer(int groupId, byte nodeType, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException;
}
