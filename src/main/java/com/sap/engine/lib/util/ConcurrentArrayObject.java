package com.sap.engine.lib.util;

/**
 * {@link ArrayObject} whose operations are synchronized on the array, so it can be
 * shared between threads.
 */
public class ConcurrentArrayObject extends ArrayObject {

	static final long serialVersionUID = 1L;

	public ConcurrentArrayObject(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}

	public ConcurrentArrayObject() {
		super();
	}

	public synchronized int size() {
		return super.size();
	}

	public synchronized void add(Object element) {
		super.add(element);
	}

	public synchronized void insertElementAt(Object element, int index) {
		super.insertElementAt(element, index);
	}

	public synchronized Object elementAt(int index) {
		return super.elementAt(index);
	}

	public synchronized Object get(int index) {
		return super.get(index);
	}

	public synchronized void setElementAt(Object element, int index) {
		super.setElementAt(element, index);
	}

	public synchronized int indexOf(Object element) {
		return super.indexOf(element);
	}

	public synchronized Object removeAt(int index) {
		return super.removeAt(index);
	}

	public synchronized void removeElementAt(int index) {
		super.removeElementAt(index);
	}

	public synchronized boolean remove(Object element) {
		return super.remove(element);
	}

	public synchronized void removeAllElements() {
		super.removeAllElements();
	}

	public synchronized void clear() {
		super.clear();
	}

	public synchronized Object[] toArray() {
		return super.toArray();
	}
}
