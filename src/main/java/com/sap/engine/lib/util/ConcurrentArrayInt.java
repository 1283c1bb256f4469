package com.sap.engine.lib.util;

/**
 * {@link ArrayInt} whose operations are synchronized on the array, so it can be shared between
 * threads.
 */
public class ConcurrentArrayInt extends ArrayInt {

	static final long serialVersionUID = 1L;

	public ConcurrentArrayInt(int initialCapacity) {
		super(initialCapacity);
	}

	public ConcurrentArrayInt() {
		super();
	}

	public synchronized int size() {
		return super.size();
	}

	public synchronized void add(int element) {
		super.add(element);
	}

	public synchronized void addAll(int[] array, int offset, int length) {
		super.addAll(array, offset, length);
	}

	public synchronized int indexOf(int element) {
		return super.indexOf(element);
	}

	public synchronized boolean contains(int element) {
		return super.contains(element);
	}

	public synchronized int removeAt(int index) {
		return super.removeAt(index);
	}

	public synchronized boolean remove(int element) {
		return super.remove(element);
	}

	public synchronized void clear() {
		super.clear();
	}

	public synchronized int[] toArray() {
		return super.toArray();
	}

	public synchronized Object clone() {
		return super.clone();
	}
}
