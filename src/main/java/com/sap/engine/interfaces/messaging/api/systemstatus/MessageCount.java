package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 * Provides information about number of inbound and outbound messages for
 * sender and receiver.
 *
 *
 */
public interface MessageCount {

  /**
   * Request the nodes for the new values.
   * @param nodeId node ID
   */
  public void refresh(int nodeId);

  /**
   * Clear cache of information for this class.
   * @param nodeId node ID
   */
  public void clearCache(int nodeId);

  /**
   * Get numbers for all living cluster nodes.
   * Subsequent getSenderXXX() and getReceiverXXX() should use that
   * numbers as a node number.
   * @return array with node numbers
   */
  public int[] getLivingClusterNodes();

  /**
   * Get names of sender services for which some kind of statistical numbers
   * are collected for processing mode
   * @param nodeId number of cluster node
   * @param processingMode processing mode
   * @return service names or null in case of error.
   * @throws a MessagingException
   */
  public String[] getSenderServices(int nodeId, ProcessingMode processingMode)
  throws MessagingException;

  /**
   * Get names of receiver services for which some kind of statistical numbers
   * are collected.
   * @param nodeId number of cluster node
   * @param processingMode processing mode
   * @return service names or null in case of error.
   * @throws a MessagingException
   */
  public String[] getReceiverServices(int nodeId, ProcessingMode processingMode)
  throws MessagingException;

  /**
   * Get number of active synchronous messages for sender service. This is a
   * rough value as we do not implement a fix synchronisation between request
   * and response message.
   * @param nodeId number of cluster node
   * @param service sender service
   * @return number of synchronous messages for the service
   */
  public int getSenderEOIOProcessingCount(int nodeId, String service);

  /**
   * Get number of active synchronous messages for receiver service. This is a
   * rough value as we do not implement a fix synchronisation between request
   * and response message.
   * @param nodeId number of cluster node
   * @param service receiver service
   * @return number of synchronous messages for the service
   */
  public int getReceiverEOIOProcessingCount(int nodeId, String service);

  /**
   * Get number of not yet successfully delivered synchronous messages
   * for sender service. This is a rough value as we do not implement a fix
   * synchronisation between request and response message.
   * @param nodeId number of cluster node
   * @param service sender service
   * @return number of synchronous messages with errors for the service
   */
  public int getSenderProcessingCountWithErrors(int nodeId, String service);

  /**
   * Get number of not yet successfully delivered synchronous messages for
   * receiver service. This is a rough value as we do not implement a fix
   * synchronisation between request and response message.
   * @param nodeId number of cluster node
   * @param service receiver service
   * @return number of synchronous messages with errors for the service
   */
  public int getReceiverProcessingCountWithErrors(int nodeId, String service);

  /**
   * Get number of messages for processing mode and sender service
   * @param nodeId number of cluster node
   * @param service sender service
   * @param processingMode processing mode
   * @return number of messages for the service
   */
  public int getSenderProcessingCount(int nodeId, String service, ProcessingMode processingMode);

  /**
   * Get number of messages for processing mode and receiver service
   * @param nodeId number of cluster node
   * @param service receiver service
   * @param processingMode processing mode
   * @return number of messages for the service
   */
  public int getReceiverProcessingCount(int nodeId, String service, ProcessingMode processingMode);

  /**
   * Get the number of erroneous messages for sender service
   * @param nodeId number of cluster node
   * @param service sender service
   * @return number of asynchronous messages with errors for the service
   */
  public int getSenderErrorCount(int nodeId, String service);

  /**
   * Get the number of erroneous messages for receiver service
   * @param nodeId number of cluster node
   * @param service receiver service
   * @return number of asynchronous messages with errors for the service
   */
  public int getReceiverErrorCount(int nodeId, String service);
}
