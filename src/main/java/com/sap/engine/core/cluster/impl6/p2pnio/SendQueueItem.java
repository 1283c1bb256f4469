/*
 * Links items into a singly linked send queue, each item pointing to the next.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

public interface SendQueueItem {
  void setNextSendQueueItem(SendQueueItem item);
  SendQueueItem getNextSendQueueItem();
}
