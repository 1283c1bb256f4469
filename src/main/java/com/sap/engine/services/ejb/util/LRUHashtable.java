/*
 * A long-keyed map whose items also sit in a recency queue capped at lruMaxSize. access moves an
 * item to the front, and remove takes it out of both map and queue. Values must be
 * LRUHashtableItem instances, as the casts require.
 */
package com.sap.engine.services.ejb.util;

import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.lib.util.base.BaseDoublyLinkedList;
import com.sap.engine.lib.util.base.LinearItem;

public class LRUHashtable extends HashMapLongObject
{
  private static final int DEFAULT_INITIAL_CAPACITY=101;
  private static final int DEFAULT_MAX_LRU_SIZE=1000;

  private BaseDoublyLinkedList queue;

  public LRUHashtable()
  {
    this(DEFAULT_INITIAL_CAPACITY, DEFAULT_MAX_LRU_SIZE);
  }

  public LRUHashtable(int initialCapacity, int lruMaxSize)
  {
    super(initialCapacity);

    queue=new BaseDoublyLinkedList(lruMaxSize);
  }

  public void access(LRUHashtableItem value)
  {
    queue.removeItem(value);
    queue.addFirstItem(value);
  }

  /**
   * When the queue refuses the new item, the last item is evicted from both queue and map and
   * returned; otherwise null is returned. The map removal uses the evicted item's session key,
   * which therefore must equal its map key.
   */
  public Object put(long key, Object value)
  {
    super.put(key,(LinearItem) value);

    if(!queue.addFirstItem((LinearItem) value))
    {
      LRUHashtableItem removed=(LRUHashtableItem) queue.removeLastItem();

      queue.addFirstItem((LinearItem) value);

      super.remove(removed.getSessionKey());

      return removed;
    }
    else
      return null;
  }

  public Object remove(long key)
  {
    LRUHashtableItem value=(LRUHashtableItem) super.remove(key);
    queue.removeItem(value);
    return value;
  }
}
