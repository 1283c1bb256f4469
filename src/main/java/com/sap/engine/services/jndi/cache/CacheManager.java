/*
 * Caches values under HName keys in three kinds: objects, byte arrays and JNDIHandle values. Each
 * kind has its own replacement queue and its own static pool of reusable items. One map from name
 * to item serves all three kinds, and an item's cacheType (1, 2 or 3) picks the queue used on
 * lookup and removal. Adding takes an item from a pool and puts it in both the map and the queue.
 * When the queue evicts an item, its name leaves the map and the item goes back to its pool.
 */
package com.sap.engine.services.jndi.cache;

import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.services.jndi.persistent.JNDIHandle;
import com.sap.engine.services.jndi.pool.ByteArrItemPool;
import com.sap.engine.services.jndi.pool.HandleItemPool;
import com.sap.engine.services.jndi.pool.ObjectItemPool;

import java.util.Enumeration;

public class CacheManager {

  /**
   * Shared by all three kinds, so a name is cached in at most one kind, and each addCache returns
   * early if the name is already present.
   */
  private ConcurrentHashMapObjectObject chash = new ConcurrentHashMapObjectObject();
  private CacheQueue asObject;
  private CacheQueue asByteArr;
  private CacheQueue asHandle;

  static private ObjectItemPool objItemPool = new ObjectItemPool(10, 2);
  static private HandleItemPool hanItemPool = new HandleItemPool(10, 2);
  static private ByteArrItemPool barItemPool = new ByteArrItemPool(10, 2);

  // default LRU
  public CacheManager(ConcurrentHashMapObjectObject properties) {
    this(properties, new CacheQueueLRUVector(), new CacheQueueLRUVector(), new CacheQueueLRUVector());
  }

  // default LRU with user specific min/max
  public CacheManager(ConcurrentHashMapObjectObject properties, int min, int max) {
    this(properties, new CacheQueueLRUVector(min, max), new CacheQueueLRUVector(min, max), new CacheQueueLRUVector(min, max));
  }

  // queue replacement control
  public CacheManager(ConcurrentHashMapObjectObject properties, CacheQueue asObject, CacheQueue asByteArr, CacheQueue asHandle) {
    this.asObject = asObject;
    this.asByteArr = asByteArr;
    this.asHandle = asHandle;
  }

  // cache types: 1 = object, 2 = byte array, 3 = handle
  public synchronized CacheQueueItem lookupCache(HName name){
    // A hit also updates the item's position in its queue. An item whose cacheType is not 1, 2 or
    // 3 falls through and returns null, like a miss.
    CacheQueueItem cItem = (CacheQueueItem)chash.get(name);
    if (cItem != null) {
      switch (cItem.cacheType) {
        case 1: asObject.update(cItem); return cItem;
        case 2: asByteArr.update(cItem); return cItem;
        case 3: asHandle.update(cItem); return cItem;
      }
    }
    return null;
  }

  public synchronized void addCache(HName name, Object object, int accessSpeed){
    if (chash.containsKey(name)) return;
    ObjectItem oi = (ObjectItem)objItemPool.getObject();
    oi.reuse(name, object);
    oi.cacheType = 1;
    chash.put(name, oi);
    CacheQueueItem c = asObject.add(oi);
    if (c != null) {
      chash.remove(c.name);
      objItemPool.releaseObject((ObjectItem)c);
    }
  }

  public void addCache(HName name, byte[] object, int accessSpeed){
    // Locks the name first, then the byte-array queue, which is the monitor its synchronized
    // methods use, so the map entry and queue insertion happen together under that lock. Unlike
    // the object variant, this does not lock the manager.
    synchronized (name) {
      if (chash.containsKey(name)) return;
      ByteArrItem bi = (ByteArrItem)barItemPool.getObject();
      bi.reuse(name, object);  
      bi.cacheType = 2;

      synchronized (asByteArr) {
        chash.put(name, bi);
        CacheQueueItem c = asByteArr.add(bi);
        if (c != null) {
          chash.remove(c.name);
          barItemPool.releaseObject((ByteArrItem)c);
        }
      }
    }
  }

  public void addCache(HName name, JNDIHandle object, int accessSpeed){
    synchronized (name) {
      if (chash.containsKey(name)) return;
      HandleItem hi = (HandleItem)hanItemPool.getObject();
      hi.data = object;
      hi.cacheType = 3;
      hi.name = name;
      synchronized (asHandle) {
        chash.put(name, hi);
        CacheQueueItem c = asHandle.add(hi);
        if (c != null) {
          chash.remove(c.name);
          hanItemPool.releaseObject((HandleItem)c);
        }
      }
    }
  }

  public synchronized void removeCache(HName name) {
    // Taking the item out of the map first means a lookup can no longer find it once it is back in
    // its pool. In cases 2 and 3 the break sits inside the synchronized block and still ends the
    // switch.
    CacheQueueItem cItem = (CacheQueueItem)chash.remove(name);
    if (cItem != null) {
      switch (cItem.cacheType) {
        case 1: asObject.remove(cItem); objItemPool.releaseObject((ObjectItem)cItem); break;
        case 2: synchronized (asByteArr) {
                  asByteArr.remove(cItem); barItemPool.releaseObject((ByteArrItem)cItem); break;
                }
        case 3: synchronized (asHandle) {
                  asHandle.remove(cItem); hanItemPool.releaseObject((HandleItem)cItem); break;
                }
      }
    }
  }

  //------------------------------------------------------
  // debug stuff
  //------------------------------------------------------

  public void printCaches(){
    asHandle.print();
  }

  public void forceShrink() {
    synchronized (asObject) {
      // Trims each queue from its tail down to its minimum size, removing each name from the map
      // and returning the item to its pool, then asks the pool to shrink. For example, a queue of
      // 40 with a minimum of 10 gives up its 30 last-positioned items.
      while (asObject.getSize() > asObject.getMinSize())
        objItemPool.releaseObject((ObjectItem)removeName(asObject.removeLast()));
      objItemPool.forceShrink();
    }
    synchronized (asHandle) {
      while (asHandle.getSize() > asHandle.getMinSize())
        hanItemPool.releaseObject((HandleItem)removeName(asHandle.removeLast()));
      hanItemPool.forceShrink();
    }
    synchronized (asByteArr) {
      while (asByteArr.getSize() > asByteArr.getMinSize())
        barItemPool.releaseObject((ByteArrItem)removeName(asByteArr.removeLast()));
      barItemPool.forceShrink();
    }
  }

  /**
   * A trimmed item leaves the map too, so a lookup of its name misses instead of finding the item
   * after the pool gave it to another name.
   */
  private CacheQueueItem removeName(CacheQueueItem item) {
    chash.remove(item.name);
    return item;
  }

  public void printCacheHash() {
    System.out.println("******* Cache Hashtable ****************");
    Enumeration e = chash.keys();
    while (e.hasMoreElements())
      System.out.println(e.nextElement());
  }

}
