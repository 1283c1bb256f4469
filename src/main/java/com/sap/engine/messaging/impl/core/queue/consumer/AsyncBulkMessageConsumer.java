package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.messaging.impl.core.queue.QueueMessage;

/**
 * Bulked queue message handler which hands every bulked message over to the
 * asynchronous consumer it was created for.
 */
public class AsyncBulkMessageConsumer implements BulkedQueueMessageHandler {

  /**
   * The original consumer object
   */
  private AsyncConsumer originalConsumer;

  /**
   * The constructor for the bulk message consumer
   * @param original The original consumer
   */
  public AsyncBulkMessageConsumer(AsyncConsumer original) {
    // The wrapped consumer receives every bulked message, and no null check is made here.
    this.originalConsumer = original;
  }

  /**
   * Passes a bulked message on to the original consumer.
   * @param qmsg The message which is handled
   * @param error The error reported for the message.
   */
  public void handleBulkedQueueMessage(QueueMessage qmsg, Exception error) {
    // The message and its error are forwarded unchanged, so the consumer decides whether the error
    // marks a failure.
    this.originalConsumer.handleBulkedQueueMessage(qmsg, error);
  }

}
