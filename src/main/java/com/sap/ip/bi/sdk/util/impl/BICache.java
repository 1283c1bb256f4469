/*
 * Bounded map cache that evicts the least-used entries when it is full. Each value is wrapped in a
 * CacheObject whose hit count rises on every get. put refuses keys that are already present.
 * Before an insert into a full cache, entries are sorted by hit count and only the
 * numberOfObjectsToRetain most-hit ones are kept.
 */
package com.sap.ip.bi.sdk.util.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BICache
{
  private static final int DEFAULT_CACHE_SIZE = 100;
  private static final int DEFAULT_FILL_PERCENTAGE = 90;
  private final int cacheSize;
  private Map objectsMap;
  private final int fillPercentage;
  private final int numberOfObjectsToRetain;

  /**
   * Out-of-range arguments fall back to 100 entries and 90 percent. The kept count is
   * round(fill/100 × size), capped at size−1 so eviction always frees a slot. Example: size 10,
   * fill 90 keeps 9. Size 1, fill 90 rounds 0.9 to 1, which is capped to 0, so the map is cleared.
   */
  public BICache(int cacheSize, int fillPercentage)
  {
    this.objectsMap = null;
    if (cacheSize <= 0)
      this.cacheSize = DEFAULT_CACHE_SIZE;
    else {
      this.cacheSize = cacheSize;
    }

    if ((0 >= fillPercentage) || (fillPercentage > 100))
      this.fillPercentage = DEFAULT_FILL_PERCENTAGE;
    else {
      this.fillPercentage = fillPercentage;
    }

    double retain = this.fillPercentage;
    retain /= 100.0D;
    retain *= this.cacheSize;
    int retainNo = (int)Math.round(retain);
    if (retainNo >= this.cacheSize)
      this.numberOfObjectsToRetain = (this.cacheSize - 1);
    else {
      this.numberOfObjectsToRetain = retainNo;
    }

    this.objectsMap = new HashMap(this.cacheSize);
  }

  public Object get(Object key)
  {
    if (this.objectsMap.containsKey(key)) {
      BICache.CacheObject cacheObject = (BICache.CacheObject)this.objectsMap.get(key);
      cacheObject.incHitCount();
      return cacheObject.getObject();
    }
    // A stored null value also comes back as null, so a null result does not show whether the key
    // exists.
    return null;
  }

  public boolean put(Object key, Object object)
  {
    // An existing key keeps its value and its hit count, and the caller gets false.
    if (this.objectsMap.containsKey(key)) {
      return false;
    }

    BICache.CacheObject cacheObject = new BICache.CacheObject(object);
    addToCache(key, cacheObject);

    return true;
  }

  public Object remove(Object key)
  {
    // Returns the stored value, or null if the key is absent.
    BICache.CacheObject cacheObject = (BICache.CacheObject)this.objectsMap.remove(key);
    return (cacheObject == null) ? null : cacheObject.getObject();
  }

  private void addToCache(Object key, BICache.CacheObject cacheObject)
  {
    // Eviction runs before the insert, so after a put the map holds at most
    // numberOfObjectsToRetain + 1 entries.
    handleLifeTimeOfCachedObjects();
    this.objectsMap.put(key, cacheObject);
  }

  // when the cache is full, keep only the most frequently hit objects
  private void handleLifeTimeOfCachedObjects()
  {
    if (this.objectsMap.size() >= this.cacheSize) {
      List list = new ArrayList(this.objectsMap.values());
      Collections.sort(list);
      // retainAll on the values view removes each map entry whose value is not in the tail of the
      // sorted list. CacheObject does not override equals, so exactly those wrapper objects
      // survive. Ties at the cut-off follow the HashMap's iteration order.
      this.objectsMap.values().retainAll(list.subList(list.size() - this.numberOfObjectsToRetain, list.size()));
    }
  }

  private class CacheObject
    implements Comparable
  {
    private int hitCount;
    private final Object object;

    public CacheObject(Object object)
    {
      this.hitCount = 0;
      this.object = object;
    }

    public Object getObject() {
      return this.object;
    }

    public int getHitCount() {
      return this.hitCount;
    }

    public void incHitCount()
    {
      this.hitCount += 1;
    }

    public int compareTo(Object o)
    {
      // Ascending by hit count, so after sorting the most-hit entries sit at the end of the list.
      return getHitCount() - ((BICache.CacheObject)o).getHitCount();
    }
  }
}
