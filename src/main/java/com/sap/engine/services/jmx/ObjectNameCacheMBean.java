/*
 * Read-only management view of an object-name cache, reporting its capacity, current usage, hit
 * and read totals, replaced entries and fill rate.
 */
package com.sap.engine.services.jmx;

public interface ObjectNameCacheMBean {

    public int getObjectNameCacheMaxSize();

    public int getObjectNameCacheCurrentUsage();

    public long getObjectNameCacheTotalHits();

    public long getObjectNameCacheTotalReads();

    public int getObjectNameCacheReplacedObjects();

    public int getObjectNameCacheFillRate();
}
