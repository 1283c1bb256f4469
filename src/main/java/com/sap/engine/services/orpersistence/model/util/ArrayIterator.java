package com.sap.engine.services.orpersistence.model.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of an array in their order; the array is not copied and cannot be
 * changed through the iterator.
 */
public class ArrayIterator<T> implements Iterator<T> {
	private final T[] array;
	private int pos = 0;

	public ArrayIterator(T[] anArray) {
		array = anArray;
	}

	public boolean hasNext() {
		return pos < array.length;
	}

	public T next() {
		if (pos >= array.length) {
			throw new NoSuchElementException();
		}
		return array[pos++];
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
