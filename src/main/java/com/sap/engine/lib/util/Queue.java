package com.sap.engine.lib.util;

/**
 * First-in first-out queue of objects. A limit, if set, bounds the number of elements: an
 * element offered to a full queue is refused. Not synchronized.
 */
public class Queue extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	protected java.util.LinkedList list = new java.util.LinkedList();

	/**
	 * Maximum number of elements.
	 */
	protected int limit = Integer.MAX_VALUE;

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Appends the element; returns <code>false</code> (element refused) if the queue is full.
	 */
	public boolean enqueue(Object element) {
		if (list.size() >= limit) {
			return false;
		}
		list.addLast(element);
		return true;
	}

	/**
	 * Same as {@link #enqueue(Object)}.
	 */
	public boolean add(Object element) {
		return enqueue(element);
	}

	/**
	 * Removes and returns the oldest element, or returns <code>null</code> if the queue is empty.
	 */
	public Object dequeue() {
		return list.isEmpty() ? null : list.removeFirst();
	}

	/**
	 * Removes the first element equal to <code>element</code>; returns whether there was one.
	 */
	public boolean remove(Object element) {
		return list.remove(element);
	}

	public int size() {
		return list.size();
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public void clear() {
		list.clear();
	}

	/**
	 * The elements from the oldest to the newest.
	 */
	public Object[] toArray() {
		return list.toArray();
	}

	public Object clone() {
		Queue result = (Queue) super.clone();
		result.list = (java.util.LinkedList) list.clone();
		return result;
	}
}
