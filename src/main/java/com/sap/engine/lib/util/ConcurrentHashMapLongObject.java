package com.sap.engine.lib.util;

import java.util.Enumeration;

/**
 * {@link HashMapLongObject} whose operations are synchronized on the map, so it can be shared
 * between threads.
 */
public class ConcurrentHashMapLongObject extends HashMapLongObject {

	static final long serialVersionUID = 1L;

	public ConcurrentHashMapLongObject() {
		super();
	}

	public ConcurrentHashMapLongObject(int initialCapacity) {
		super(initialCapacity);
	}

	public synchronized Object put(long key, Object value) {
		return super.put(key, value);
	}

	public synchronized Object get(long key) {
		return super.get(key);
	}

	public synchronized Object remove(long key) {
		return super.remove(key);
	}

	public synchronized boolean containsKey(long key) {
		return super.containsKey(key);
	}

	public synchronized int size() {
		return super.size();
	}

	public synchronized boolean isEmpty() {
		return super.isEmpty();
	}

	public synchronized void clear() {
		super.clear();
	}

	public synchronized long[] getAllKeys() {
		return super.getAllKeys();
	}

	public synchronized Object[] getAllValues() {
		return super.getAllValues();
	}

	public synchronized Object[] getAllValues(Object[] result) {
		return super.getAllValues(result);
	}

	public synchronized Object[] getAllValues(Object[] result, int offset) {
		return super.getAllValues(result, offset);
	}

	public synchronized EnumerationLong keys() {
		return super.keys();
	}

	public synchronized Enumeration elements() {
		return super.elements();
	}

	public synchronized Object clone() {
		return super.clone();
	}

	public synchronized boolean equals(Object o) {
		return super.equals(o);
	}

	public synchronized int hashCode() {
		return super.hashCode();
	}

	public synchronized String toString() {
		return super.toString();
	}
}
