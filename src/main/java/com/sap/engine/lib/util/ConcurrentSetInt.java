package com.sap.engine.lib.util;

/**
 * {@link SetInt} whose operations are synchronized on the set, so it can be shared
 * between threads.
 */
public class ConcurrentSetInt extends SetInt {

	static final long serialVersionUID = 1L;

	public synchronized boolean add(int element) {
		return super.add(element);
	}

	public synchronized boolean contains(int element) {
		return super.contains(element);
	}

	public synchronized boolean remove(int element) {
		return super.remove(element);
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

	public synchronized int[] toArray() {
		return super.toArray();
	}

	public synchronized EnumerationInt elements() {
		return super.elements();
	}

	public synchronized Object clone() {
		return super.clone();
	}
}
