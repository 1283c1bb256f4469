package com.sap.engine.core.cluster;

/**
 * Implement this interface, and register it on given node with specifed service name.
 * Threads which deliver messages should provide one implementation of the interface per node.
 */
public interface MessageListener {
  /**
   * @param sender                     cluster id of node sender
   * @param localApplicationId local application id on this cluster element
   * @param body                       message body
   * @param offset                     body offset
   * @param length                     body lenght
   * @param messageType                is ignored
   */
  void process(int sender, int localApplicationId, byte[] body, int offset, int length, int messageType);
}
