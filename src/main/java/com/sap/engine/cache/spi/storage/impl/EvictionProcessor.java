package com.sap.engine.cache.spi.storage.impl;

/**
 * This interface defines methods to be implemented by evictors
 * Evictors can use several different eviction algorithms.
 * 
 * 
 */
public interface EvictionProcessor {
    
	/**
	 * Switches the eviction algorithm to do "active" eviction, the counterpart of
	 * goToPassiveEvictionMode.
	 */
	public void goToActiveEvictionMode();

	/**
	 * Switches eviction algo to do "passive" eviction.
	 */
	public void goToPassiveEvictionMode();

	/**
	 * Do the actual eviction.
	 */
	public void evictUnderLock();
	
    /**
     * Performs eviction.
     */
	public void evict();

	
	
}
