package com.sap.engine.services.orpersistence.client;

/**
 * Cache operations available through {@link SapEntityManagerFactory#getCache()}.
 */
public interface SapCache 
{
	/**
     * Check if the instance is contained in the cache.
     */
	public boolean contains( Class entityClass, Object primaryKey );
	
    /**
     * Remove the data for the instance from the cache.
     */
	public void evict( Class entityClass, Object primaryKey );
	
    /**
     * Remove the data for instances of the class from the cache.
     */
	public void evict( java.lang.Class entityClass );
    
    /** 
     * Remove all data from the cache. 
     */
	public void evictAll();
}
