/*
 * Decides whether a monitored cache matches criteria sent as composite data. createInstance
 * returns null when cacheFilterSet reports that no cache filter is present in the input. Otherwise
 * the constructor copies each criterion into a field, and match compares those fields with the
 * cache's live statistics, stopping at the first failed check.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.engine.services.orpersistence.monitor.MonitorableCache;

import javax.management.openmbean.CompositeData;

public class CacheFilter extends AbstractFilter {

    private TextFilter type;
    private int size;
    private int maxSize;
    private int defaultMaxSize;
    private long hits;
    private long requests;
    private float hitRatio;

    private CacheFilter(CompositeData filter) {
        // The inherited filter field is set before any getCache* call below.
        this.filter = filter;

        type = extractFilter(getCacheType());

        size = getCacheSize();
        maxSize = getCacheMaxSize();
        defaultMaxSize = getCacheDefaultMaxSize();
        hitRatio = getCacheHitRatio();
        hits = getCacheHits();
        requests = getCacheRequests();
    }

    public static CacheFilter createInstance(CompositeData filter) {
        if (!cacheFilterSet(filter)) {
            return null;
        }
        return new CacheFilter(filter);
    }

    public boolean match(MonitorableCache cacheInfo) {
        // Hit ratio alone is checked with matchLess rather than match.
        if (!matchLess(hitRatio, cacheInfo.getHitRatio())) {
            return false;
        }
        // The cache type enum is compared by its name() string against the text criterion.
        if (!match(type, cacheInfo.getCacheType().name())) {
            return false;
        }
        if (!match(size, cacheInfo.getCurrentCacheSize())) {
            return false;
        }
        if (!match(maxSize, cacheInfo.getMaxCacheSize())) {
            return false;
        }
        if (!match(defaultMaxSize, cacheInfo.getDefaultMaxCacheSize())) {
            return false;
        }
        if (!match(hits, cacheInfo.getHitCount())) {
            return false;
        }
        if (!match(requests, cacheInfo.getAccessCount())) {
            return false;
        }
        return true;
    }
}
