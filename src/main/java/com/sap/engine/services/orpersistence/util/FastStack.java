package com.sap.engine.services.orpersistence.util;

import java.util.ArrayList;

/**
 * A stack without synchronization, kept in an array list; for use by one thread at a time.
 */
public class FastStack<T> {

	private final ArrayList<T> elements = new ArrayList<T>();

	public void push(T element) {
		elements.add(element);
	}

	/**
	 * Removes and returns the top element.
	 * 
	 * @throws java.util.EmptyStackException
	 *             if the stack is empty
	 */
	public T pop() {
		if (elements.isEmpty()) {
			throw new java.util.EmptyStackException();
		}
		return elements.remove(elements.size() - 1);
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public int size() {
		return elements.size();
	}

	public void clear() {
		elements.clear();
	}
}
