package com.sap.engine.lib.util;

/**
 * {@link LinkedList} whose operations are synchronized on the list, so it can be shared
 * between threads.
 */
public class ConcurrentLinkedList extends LinkedList {

	static final long serialVersionUID = 1L;

	public synchronized void add(Object element) {
		super.add(element);
	}

	public synchronized void addLast(Object element) {
		super.addLast(element);
	}

	public synchronized Object removeFirst() {
		return super.removeFirst();
	}

	public synchronized int size() {
		return super.size();
	}
}
