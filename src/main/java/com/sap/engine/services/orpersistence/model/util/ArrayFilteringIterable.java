package com.sap.engine.services.orpersistence.model.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>
 * This class represents an Itarable object that uses an array as a data
 * source and only elements satisfying the filter interface are exposed
 * back to iterator method callers, effectevly filtering the underlying
 * data.
 * </p>
 */

public class ArrayFilteringIterable<T, U> implements Iterable<U> {
	private final Filter<T> filter;
	private final T[] array;

	public ArrayFilteringIterable(T[] anArray, Filter<T> aFilter) {
		filter = aFilter;
		array = anArray;
	}

	public Iterator<U> iterator() {
		return new ArrayFilteringIterator();
	}
	
	private class ArrayFilteringIterator implements Iterator<U> {
		private int pos = 0;
		/**
		 * The first match is looked up as soon as the iterator is created, so the filter runs
		 * before hasNext is first called.
		 */
		private T next = getNext();

		/**
		 * Advances pos past the next accepted element and returns it, or null at the end of the
		 * array. A null element that the filter accepts therefore looks like the end of iteration.
		 */
		private T getNext() {
			while (pos < array.length) {
				T t = array[pos++];

				if (filter.accept(t)) {
					return t;
				}
			}
			return null;
		}

		public boolean hasNext() {
			return next != null;
		}

		public U next() {
			if (next == null) {
				throw new NoSuchElementException();
			}

			T t = next;

			// Prefetches the following match before returning, so hasNext stays a simple null
			// test.
			if (next != null) {
				next = getNext();
			}

			return (U) t;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
