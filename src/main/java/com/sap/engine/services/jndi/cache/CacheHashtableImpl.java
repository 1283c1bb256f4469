/*
 * Caches values in two static maps, one for referencable entries and one for the rest, so every
 * instance shares the same contents and byte count. Byte arrays below the limit are totalled in
 * cacheMemory, and an insert that would push that total past the limit first empties both maps.
 * removeLocalCache drops an entry from both maps along with referencable entries whose keys end
 * with it, and removeClusterCache also tells the communicator.
 */
package com.sap.engine.services.jndi.cache;

import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.services.jndi.JNDIFrame;

import java.util.Enumeration;

public class CacheHashtableImpl implements Cache {
  private static ConcurrentHashMapObjectObject hashtable = new ConcurrentHashMapObjectObject();
  private static ConcurrentHashMapObjectObject referencableCache = new ConcurrentHashMapObjectObject();
  private static CacheCommunicator cacheCommunicator;
  private static int cacheMemory = 0;
  private static final int CACHE_LIMIT = 4096 * 1024; //4 MB

  /**
   * The communicator field is static, so the most recently constructed instance replaces any
   * earlier one.
   */
  public CacheHashtableImpl(CacheCommunicator communicator) {
    cacheCommunicator = communicator;
    cacheCommunicator.setCache(this);
  }

  public synchronized void addCache(String key, Object value, boolean referencable) {
    // Subtracts the bytes of any value already stored under this key before the new value is
    // counted.
    uncount(referencable ? referencableCache.get(key) : hashtable.get(key));
    if (value instanceof byte[]) {
      byte[] byteArray = (byte[]) value;
      // arrays at or above the limit are stored but not counted
      if (byteArray.length < CACHE_LIMIT) {
        // With 4,000,000 counted and a 200,000-byte array, 4,200,000 exceeds 4,194,304, so both
        // maps are emptied and the count restarts at 200,000.
        if (cacheMemory + byteArray.length > CACHE_LIMIT) {
          referencableCache.clear();
          hashtable.clear();
          cacheMemory = 0;
        }
        cacheMemory += byteArray.length;
      }
    }
    if (referencable) {
      referencableCache.put(key, value);
    } else {
      hashtable.put(key, value);
    }
  }

  public synchronized Object lookupCache(String key, boolean referencable) {
    if (referencable) {
      return referencableCache.get(key);
    } else {
      return hashtable.get(key);
    }
  }

  public void removeClusterCache(String key) {
    removeLocalCache(key);
    cacheCommunicator.notifyCluster(key);
  }

  public synchronized void removeLocalCache(String key) {
    Object value = hashtable.remove(key);
    if (value instanceof byte[]) {
      byte[] array = (byte[]) value;
      // Mirrors the addCache rule so only arrays that were counted are subtracted; arrays in
      // the referencable map are subtracted as they are removed below.
      if (array.length < CACHE_LIMIT) {
        cacheMemory -= array.length;
      }
    }
    uncount(referencableCache.remove(key));
    try {
      //iterate over the whole cache to find keys ending with the given name
      String current = null;
      Enumeration keys = referencableCache.keys();
      while (keys.hasMoreElements()) {
        current = (String)keys.nextElement();
        // This is a suffix match, so removing "b" also drops "a/b" and "ab".
        if (current.endsWith(key)) {
          uncount(referencableCache.remove(current));
        }
      }
    } catch (Exception ex) {
      JNDIFrame.log.logCatching(ex);
    }
  }

  public synchronized void emptyReferencableCache() {
    referencableCache.clear();
    hashtable.clear();
    cacheMemory = 0;
  }

  private static void uncount(Object value) {
    if (value instanceof byte[] && ((byte[]) value).length < CACHE_LIMIT) {
      cacheMemory -= ((byte[]) value).length;
    }
  }

  public void releaseSession(String sessionId) {
  }

  public int getByteArrayCacheSize() {
    // Converts to kilobytes, rounding up only from a fraction of 0.51: 1536 bytes gives 1, and
    // 1587 bytes gives 2.
    return (int) ((float) cacheMemory / 1024 + 0.49F);
  }

  public void printCache() {
    System.out.println("Cache: ");
    System.out.println("---------------------------------------------");
    // Lists only the non-referencable map.
    Enumeration e = hashtable.keys();
    Object key = null;
    while (e.hasMoreElements()) {
      key = e.nextElement();
      System.out.println(key);
    }
    System.out.println("---------------------------------------------");
  }
}
