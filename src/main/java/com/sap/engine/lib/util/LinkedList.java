package com.sap.engine.lib.util;

import com.sap.engine.lib.util.iterators.ArrayEnumeration;
import com.sap.engine.lib.util.iterators.RootIterator;
import com.sap.engine.lib.util.iterators.SnapShotEnumeration;

/**
 * Linked list of objects; duplicates are allowed.
 */
public class LinkedList extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	protected java.util.LinkedList list = new java.util.LinkedList();

	public void add(Object element) {
		list.addLast(element);
	}

	public void addLast(Object element) {
		list.addLast(element);
	}

	public void addFirst(Object element) {
		list.addFirst(element);
	}

	/**
	 * Returns the first element, or <code>null</code> if the list is empty.
	 */
	public Object getFirst() {
		return list.isEmpty() ? null : list.getFirst();
	}

	/**
	 * Returns the last element, or <code>null</code> if the list is empty.
	 */
	public Object getLast() {
		return list.isEmpty() ? null : list.getLast();
	}

	/**
	 * Removes and returns the first element, or returns <code>null</code> if the list is empty.
	 */
	public Object removeFirst() {
		return list.isEmpty() ? null : list.removeFirst();
	}

	public Object get(int index) {
		return list.get(index);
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

	public Object[] toArray() {
		return list.toArray();
	}

	public SnapShotEnumeration elementsEnumeration() {
		return new ArrayEnumeration(toArray());
	}

	public RootIterator elementsIterator() {
		return new SnapShotIterator(toArray(), this);
	}

	public Object clone() {
		LinkedList result = (LinkedList) super.clone();
		result.list = (java.util.LinkedList) list.clone();
		return result;
	}

	public boolean equals(Object o) {
		return o instanceof LinkedList && list.equals(((LinkedList) o).list);
	}

	public int hashCode() {
		return list.hashCode();
	}

	public String toString() {
		return list.toString();
	}
}
