package com.sap.engine.services.jndi.pool;

import com.sap.engine.lib.util.PoolObject;
import com.sap.engine.services.jndi.cache.HandleItem;

/**
 * The naming lookup cache's pool of its HandleItem entries (cached handles): the cache manager takes an
 * entry from it for each new name and gives back the entries its queues push out.
 */
public class HandleItemPool extends PoolObject {

  private int initialSize;

  public HandleItemPool(int initialSize, int growStep) {
    super(initialSize, growStep, Integer.MAX_VALUE);
    this.initialSize = initialSize;
    fill(initialSize);
  }

  public Object newInstance() {
    return new HandleItem();
  }

  /**
   * Drops the free entries above the initial size.
   */
  public synchronized void forceShrink() {
    while (freeCount > initialSize) {
      free[--freeCount] = null;
    }
  }

  public synchronized Object getObject() {
    return super.getObject();
  }

  public synchronized void releaseObject(Object object) {
    super.releaseObject(object);
  }
}
