package com.sap.engine.messaging.impl.util;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A set that counts how often each element was added. An element stays in the
 * set until it has been removed as often as it was added, so that several
 * users sharing the set (the queues of one dispatcher) each keep their entry.
 * The set is not synchronized; callers lock it themselves.
 */
public class CountedHashSet<E> extends AbstractSet<E> {

	private final Map<E, Integer> counts = new HashMap<E, Integer>();

	/**
	 * Adds the element or raises its count.
	 * @return <code>true</code> if the element was not in the set before
	 */
	public boolean add(E e) {
		Integer count = counts.get(e);
		counts.put(e, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
		return count == null;
	}

	/**
	 * Lowers the count of the element; it leaves the set when the count reaches zero.
	 * @return <code>true</code> if the element was in the set
	 */
	public boolean remove(Object o) {
		Integer count = counts.get(o);
		if (count == null) {
			return false;
		}
		if (count.intValue() <= 1) {
			counts.remove(o);
		} else {
			@SuppressWarnings("unchecked")
			E e = (E) o;
			counts.put(e, Integer.valueOf(count.intValue() - 1));
		}
		return true;
	}

	public boolean contains(Object o) {
		return counts.containsKey(o);
	}

	/** @return the number of distinct elements */
	public int size() {
		return counts.size();
	}

	public Iterator<E> iterator() {
		return counts.keySet().iterator();
	}
}
