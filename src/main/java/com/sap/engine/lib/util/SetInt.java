package com.sap.engine.lib.util;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Hash set of primitive <code>int</code> elements.
 */
public class SetInt extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	protected HashSet set = new HashSet();

	/**
	 * Adds the element; returns <code>false</code> if it is already held.
	 */
	public boolean add(int element) {
		return set.add(Integer.valueOf(element));
	}

	public boolean contains(int element) {
		return set.contains(Integer.valueOf(element));
	}

	/**
	 * Removes the element; returns whether it was held.
	 */
	public boolean remove(int element) {
		return set.remove(Integer.valueOf(element));
	}

	public int size() {
		return set.size();
	}

	public boolean isEmpty() {
		return set.isEmpty();
	}

	public void clear() {
		set.clear();
	}

	public int[] toArray() {
		int[] result = new int[set.size()];
		int i = 0;
		for (Iterator it = set.iterator(); it.hasNext();) {
			result[i++] = ((Integer) it.next()).intValue();
		}
		return result;
	}

	/**
	 * Enumerates the elements held when it is called.
	 */
	public EnumerationInt elements() {
		final int[] all = toArray();
		return new EnumerationInt() {
			private int pos = 0;

			public boolean hasMoreElements() {
				return pos < all.length;
			}

			public int nextElement() {
				return all[pos++];
			}
		};
	}

	public Object clone() {
		SetInt result = (SetInt) super.clone();
		result.set = (HashSet) set.clone();
		return result;
	}
}
