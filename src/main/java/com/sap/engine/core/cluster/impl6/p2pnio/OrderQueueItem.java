/*
 * Link contract that lets OrderedChannel chain messages into its queue.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

public interface OrderQueueItem {

  public void setNextOrderQueueItem(OrderQueueItem orderQueueItem);

  public OrderQueueItem getNextOrderQueueItem();

}
