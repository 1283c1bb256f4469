package com.sap.engine.frame.cluster.message;

/**
 * Receives the messages that other cluster elements send to a service through its
 * MessageContext.
 */
public interface MessageListener {

  /**
   * A message that needs no answer.
   *
   * @param clusterId the sender
   * @param messageType the type the sender gave the message
   * @param body the buffer holding the message
   * @param offset where the message starts in body
   * @param length the length of the message
   */
  public void receive(int clusterId, int messageType, byte[] body, int offset, int length) throws Exception;

  /**
   * A message whose sender waits for the answer returned here.
   *
   * @return the answer sent back to the sender
   */
  public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) throws Exception;
}
