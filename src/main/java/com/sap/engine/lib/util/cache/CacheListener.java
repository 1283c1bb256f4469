package com.sap.engine.lib.util.cache;

/**
 * Told by a {@link Cache} when the garbage collector has taken a weakly kept value.
 */
public interface CacheListener {

	/**
	 * @param key the key whose value was collected; the entry is gone from the cache
	 */
	public void removedByGarbageCollector(Object key);
}
