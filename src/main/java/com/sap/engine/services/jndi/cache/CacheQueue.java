package com.sap.engine.services.jndi.cache;

/**
 * A bounded queue of cached items, most used first: a new item goes to the end, and when the queue
 * is full it replaces the last one.
 */
public interface CacheQueue {

  /**
   * Counts a use of the item and moves it ahead of the less used ones.
   */
  public void update(CacheQueueItem node);

  /**
   * Appends the item; gives the item it pushed out of a full queue, or null.
   */
  public CacheQueueItem add(CacheQueueItem node);

  public CacheQueueItem remove(CacheQueueItem node);

  public CacheQueueItem removeLast();

  public int getMinSize();

  /**
   * The number of items in the queue; the cache manager shrinks a queue down to its minimum size.
   */
  public int getSize();

  public void print();
}
