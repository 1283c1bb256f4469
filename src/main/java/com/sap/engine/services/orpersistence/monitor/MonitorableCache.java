package com.sap.engine.services.orpersistence.monitor;

/**
 * ORPersistence internal caches can implement this interface in order to provide information for ORPersistenceMonitor.
 *
 */
public interface MonitorableCache {
    /**
     * Represents the possible TYPE of caches
     *
     */
    public static enum CacheType {
        /**
         * Identifies which internal cache a MonitorableCache instance reports on.
         */
        OBJECT_CACHE,
        QUERY_RESULT_CACHE,
        SQL_STATEMENT_CACHE,
        SQL_MAPPING_METADATA
    };

    /**
     * Gets the number of items currently held in the cache.
     *
     * @return the number of items held in cache
     */
    public int getCurrentCacheSize();

    /**
     * Gets maximum size of the cache set by the user.
     *
     * @return the maximum size of the cache
     */
    public int getMaxCacheSize();

    /**
     * Sets maximum size of the cache.
     *
     * @param maxSize the maximum size of the cache
     */
    public void setMaxCacheSize(int maxSize);

    /**
     * Gets the ratio between successful and total searches in this cache.
     *
     * @return the ratio between successful and total searches in this cache
     */
    public float getHitRatio();

    /**
     * Gets the number of successfully used objects from this cache.
     *
     * @return the number of successfully used objects from this cache
     */
    public long getHitCount();

    /**
     * Gets the number of all searches in this cache.
     *
     * @return the number of all searches in this cache
     */
    public long getAccessCount();

    /**
     * Gets the cache type.
     *
     * @return the cache type
     */
    public CacheType getCacheType();

    /**
     * Resets cache neccessary monitoring data.
     *
     * @param flush true if the cache needs to be flushed (all items dropped), false otherwise
     */
    public void reset(boolean flush);
    
    /**
     * Gets the default maximum size of the cache
     *
     * @return the default maximum size of the cache
     */
    public int getDefaultMaxCacheSize();
}
