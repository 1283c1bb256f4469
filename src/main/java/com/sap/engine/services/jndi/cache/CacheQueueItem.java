package com.sap.engine.services.jndi.cache;

/**
 * An item of the lookup cache's queues: the name it is cached under, its access count and its
 * links in a queue. The queues order their items by access count (most used first).
 */
public class CacheQueueItem {

  protected HName name;

  /**
   * How often the item was used since it was put in the cache.
   */
  protected int accessFreq;

  /**
   * Which of the cache manager's queues holds the item: 1 object, 2 byte array, 3 handle.
   */
  protected int cacheType;

  protected CacheQueueItem next;

  protected CacheQueueItem prev;

  /**
   * Makes the item (a pooled one) the cache entry of another name: unused and in no queue.
   */
  public void reuse(HName name) {
    this.name = name;
    accessFreq = 0;
    next = null;
    prev = null;
  }

  /**
   * Called by a queue when the item's access count has grown, before it compares the item with
   * the one ahead; the count is all the queues compare, so there is nothing else to reckon.
   */
  public void preCalcPriority() {
  }
}
