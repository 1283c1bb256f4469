package com.sap.engine.lib.util.cache;

/**
 * A value that a {@link Cache} keeps only in its strong (LRU) part: when the cache evicts
 * it, the value is dropped instead of being kept weakly, and is told so.
 */
public interface StableCacheObject {

	/**
	 * Called by the cache when it no longer keeps the object.
	 */
	public void cacheFinalization();
}
