/*
 * Declares one callback that receives a queue message together with an exception.
 */
package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.messaging.impl.core.queue.QueueMessage;

public interface BulkedQueueMessageHandler {

  public void handleBulkedQueueMessage(QueueMessage qmsg, Exception error);
}
