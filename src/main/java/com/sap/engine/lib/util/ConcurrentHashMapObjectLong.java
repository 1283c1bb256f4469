package com.sap.engine.lib.util;

import java.util.Enumeration;

/**
 * {@link HashMapObjectLongPositive} whose operations are synchronized on the map, so it can be
 * shared between threads. A missing key reads as -1.
 */
public class ConcurrentHashMapObjectLong extends HashMapObjectLongPositive {

	static final long serialVersionUID = 1L;

	public ConcurrentHashMapObjectLong() {
		super();
	}

	public synchronized long put(Object key, long value) {
		return super.put(key, value);
	}

	public synchronized long get(Object key) {
		return super.get(key);
	}

	public synchronized long remove(Object key) {
		return super.remove(key);
	}

	public synchronized int size() {
		return super.size();
	}

	public synchronized void clear() {
		super.clear();
	}

	public synchronized Object[] getAllKeys() {
		return super.getAllKeys();
	}

	public synchronized Enumeration keys() {
		return super.keys();
	}
}
