package com.sap.engine.messaging.impl.util;

import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Set;

/**
 * A queue that holds each element at most once and answers <code>contains</code>
 * through a hash set. Elements are kept in insertion order; they can be put at
 * either end and taken from the head, and single elements can be removed.
 * The queue is not synchronized; callers lock it themselves.
 */
public class HashQueue<E> extends AbstractCollection<E> {

	private final LinkedList<E> list = new LinkedList<E>();
	private final Set<E> members;

	public HashQueue() {
		members = new HashSet<E>();
	}

	public HashQueue(int initialCapacity, float loadFactor) {
		members = new HashSet<E>(initialCapacity, loadFactor);
	}

	/**
	 * Appends the element at the tail.
	 * @return <code>false</code> if the element was queued already
	 */
	public boolean add(E e) {
		return addLast(e);
	}

	/**
	 * Appends the element at the tail.
	 * @return <code>false</code> if the element was queued already
	 */
	public boolean addLast(E e) {
		if (!members.add(e)) {
			return false;
		}
		list.addLast(e);
		return true;
	}

	/**
	 * Puts the element at the head.
	 * @return <code>false</code> if the element was queued already
	 */
	public boolean addFirst(E e) {
		if (!members.add(e)) {
			return false;
		}
		list.addFirst(e);
		return true;
	}

	/**
	 * Takes the head element.
	 * @return the head element, or <code>null</code> if the queue is empty
	 */
	public E removeFirst() {
		if (list.isEmpty()) {
			return null;
		}
		E e = list.removeFirst();
		members.remove(e);
		return e;
	}

	public boolean contains(Object o) {
		return members.contains(o);
	}

	public boolean remove(Object o) {
		return removeReturn(o) != null;
	}

	/**
	 * Removes the queued element equal to the given one.
	 * @return the element that was queued, or <code>null</code> if there was none
	 */
	public E removeReturn(Object o) {
		if (!members.remove(o)) {
			return null;
		}
		for (Iterator<E> it = list.iterator(); it.hasNext();) {
			E e = it.next();
			if (o == null ? e == null : o.equals(e)) {
				it.remove();
				return e;
			}
		}
		return null;
	}

	public int size() {
		return list.size();
	}

	public void clear() {
		list.clear();
		members.clear();
	}

	public Iterator<E> iterator() {
		return listIterator();
	}

	/**
	 * Iterates from the head; elements removed through the iterator leave the queue.
	 * Adding or replacing through the iterator is not supported.
	 */
	public ListIterator<E> listIterator() {
		final ListIterator<E> it = list.listIterator();
		return new ListIterator<E>() {
			private E last;
			public boolean hasNext() { return it.hasNext(); }
			public E next() { return last = it.next(); }
			public boolean hasPrevious() { return it.hasPrevious(); }
			public E previous() { return last = it.previous(); }
			public int nextIndex() { return it.nextIndex(); }
			public int previousIndex() { return it.previousIndex(); }
			public void remove() {
				it.remove();
				members.remove(last);
			}
			public void set(E e) { throw new UnsupportedOperationException(); }
			public void add(E e) { throw new UnsupportedOperationException(); }
		};
	}
}
