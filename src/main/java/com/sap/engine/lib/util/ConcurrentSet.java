package com.sap.engine.lib.util;

import com.sap.engine.lib.util.iterators.SnapShotEnumeration;
import java.util.Enumeration;

/**
 * {@link Set} whose operations are synchronized on the set, so it can be shared between
 * threads. Subclasses that read the table synchronize on the set too.
 */
public class ConcurrentSet extends Set {

	static final long serialVersionUID = 1L;

	public ConcurrentSet() {
		super();
	}

	public ConcurrentSet(int initialSize) {
		super(initialSize);
	}

	public ConcurrentSet(int initialSize, int capacity, float loadFactor, IntHashHolder hasher) {
		super(initialSize, capacity, loadFactor, hasher);
	}

	public synchronized int size() {
		return super.size();
	}

	public synchronized boolean isEmpty() {
		return super.isEmpty();
	}

	public synchronized boolean add(Object key) {
		return super.add(key);
	}

	public synchronized void addAll(Object[] elements) {
		super.addAll(elements);
	}

	public synchronized boolean contains(Object key) {
		return super.contains(key);
	}

	public synchronized boolean remove(Object key) {
		return super.remove(key);
	}

	public synchronized void clear() {
		super.clear();
	}

	public synchronized Object[] toArray() {
		return super.toArray();
	}

	public synchronized Object[] toArray(Object[] result) {
		return super.toArray(result);
	}

	public synchronized Enumeration elements() {
		return super.elements();
	}

	public synchronized SnapShotEnumeration elementsEnumeration() {
		return super.elementsEnumeration();
	}

	public synchronized Object clone() {
		return super.clone();
	}
}
