package com.sap.engine.lib.util;

import java.util.Enumeration;

/**
 * {@link HashMapObjectInt} whose operations are synchronized on the map, so it can be shared
 * between threads.
 */
public class ConcurrentHashMapObjectInt extends HashMapObjectInt {

	static final long serialVersionUID = 1L;

	public ConcurrentHashMapObjectInt() {
		super();
	}

	public ConcurrentHashMapObjectInt(int initialCapacity) {
		super(initialCapacity);
	}

	public synchronized int put(Object key, int value) {
		return super.put(key, value);
	}

	public synchronized int get(Object key) {
		return super.get(key);
	}

	public synchronized int remove(Object key) {
		return super.remove(key);
	}

	public synchronized boolean containsKey(Object key) {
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

	public synchronized Object[] getAllKeys() {
		return super.getAllKeys();
	}

	public synchronized Object[] getAllKeys(Object[] result) {
		return super.getAllKeys(result);
	}

	public synchronized Object[] getAllKeys(Object[] result, int offset) {
		return super.getAllKeys(result, offset);
	}

	public synchronized int[] getAllValues() {
		return super.getAllValues();
	}

	public synchronized Enumeration keys() {
		return super.keys();
	}

	public synchronized EnumerationInt elements() {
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
