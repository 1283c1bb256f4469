package com.sap.engine.cache.spi.policy.impl;

/**
 * Defines a method to get the value of ascending counter.
 * 
 * It is used to register CacheItemImpl's access data.
 * 
 */
public interface AscendingCounter {

	/**
	 * Values must only grow, since the LRU queue order relies on later accesses getting larger
	 * counts.
	 */
	public long getCount();
	
}
