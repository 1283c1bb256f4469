package com.sap.engine.lib.util;

import com.sap.engine.lib.util.iterators.RootIterator;
import java.util.Enumeration;

/**
 * {@link HashMapObjectObject} whose operations are synchronized on the map, so it can be shared
 * between threads.
 */
public class ConcurrentHashMapObjectObject extends HashMapObjectObject {

	static final long serialVersionUID = 1L;

	public ConcurrentHashMapObjectObject() {
		super();
	}

	public ConcurrentHashMapObjectObject(int initialCapacity) {
		super(initialCapacity);
	}

	public ConcurrentHashMapObjectObject(int initialCapacity, int growStep, float loadFactor, IntHashHolder hasher) {
		super(initialCapacity, growStep, loadFactor, hasher);
	}

	public synchronized Object put(Object key, Object value) {
		return super.put(key, value);
	}

	public synchronized Object get(Object key) {
		return super.get(key);
	}

	public synchronized Object remove(Object key) {
		return super.remove(key);
	}

	public synchronized boolean containsKey(Object key) {
		return super.containsKey(key);
	}

	public synchronized boolean contains(Object key) {
		return super.contains(key);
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

	public synchronized Object[] getAllValues() {
		return super.getAllValues();
	}

	public synchronized Object[] getAllValues(Object[] result) {
		return super.getAllValues(result);
	}

	public synchronized Object[] getAllValues(Object[] result, int offset) {
		return super.getAllValues(result, offset);
	}

	public synchronized Enumeration keys() {
		return super.keys();
	}

	public synchronized Enumeration elements() {
		return super.elements();
	}

	public synchronized Object[] toArray() {
		return super.toArray();
	}

	public synchronized RootIterator keysIterator() {
		return super.keysIterator();
	}

	public synchronized RootIterator elementsIterator() {
		return super.elementsIterator();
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
