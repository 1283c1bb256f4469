/*
 * Adds expiry on read to the base cache: a timed lookup that finds a value reporting itself too
 * old at the given time removes that key and returns null, as if it were absent.
 */
package com.sap.engine.services.orpersistence.cache;

import com.sap.engine.services.orpersistence.monitor.MonitorableCache;

public class CacheWithLifetime<K, V extends TimedValue> extends GenericCacheImpl<K, V> {

	public CacheWithLifetime(MonitorableCache.CacheType cacheType, int cacheSize) {
		super(cacheType, cacheSize);
	}

	@Override
	public V getEntry(K key, long time) {
		V value = super.getEntry(key);
		if (value != null) {
			if (value.isTooOld(time)) {
				super.removeEntry(key);
				return null;
			}
			
			return value;
		} 
		return null;
	}
}
