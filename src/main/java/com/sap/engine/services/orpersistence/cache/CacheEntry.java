/*
 * Holds a value together with an absolute expiry time in milliseconds, computed once at
 * construction from a time-to-live given in seconds.
 */
package com.sap.engine.services.orpersistence.cache;

public class CacheEntry<T> implements TimedValue {

	private final long endOfLifetime;
	
	private final T value;
	
	public CacheEntry(T aValue, long timeToLiveInSeconds) {
		endOfLifetime = System.currentTimeMillis() + timeToLiveInSeconds * 1000;
		value = aValue;
	}
	
	public CacheEntry(T aValue) {
		this(aValue, 20*60); // default: 20min 
	}

	public T getValue() {
		return value;
	}
	
	public boolean isTooOld(long time) {
		// The comparison is strictly greater, so a time exactly equal to the end of lifetime still
		// counts as fresh.
		return time > endOfLifetime;
	}
}
