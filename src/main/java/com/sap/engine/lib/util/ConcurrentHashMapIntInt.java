package com.sap.engine.lib.util;

/**
 * {@link HashMapIntInt} whose operations are synchronized on the map, so it can be shared
 * between threads.
 */
public class ConcurrentHashMapIntInt extends HashMapIntInt {

	static final long serialVersionUID = 1L;

	public ConcurrentHashMapIntInt() {
		super();
	}

	public ConcurrentHashMapIntInt(int initialCapacity) {
		super(initialCapacity);
	}

	public synchronized int put(int key, int value) {
		return super.put(key, value);
	}

	public synchronized int get(int key) {
		return super.get(key);
	}

	public synchronized int remove(int key) {
		return super.remove(key);
	}

	public synchronized boolean containsKey(int key) {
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

	public synchronized int[] getAllKeys() {
		return super.getAllKeys();
	}

	public synchronized int[] getAllValues() {
		return super.getAllValues();
	}

	public synchronized EnumerationInt keys() {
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
