package com.sap.engine.lib.util;

import com.sap.engine.lib.util.iterators.ArrayEnumeration;
import com.sap.engine.lib.util.iterators.SnapShotEnumeration;
import java.util.Enumeration;

/**
 * Hash set of objects (compared with <code>equals()</code>).
 * <p>
 * Layout: <code>keys</code> holds the elements in slots 0 .. limit - 1. <code>nextPtr</code>
 * has <code>capacity</code> bucket heads followed by one link per slot. A link or head
 * holds <code>capacity + slot</code> of the next element of the chain, or -1 at its end;
 * so the element a link <code>pos</code> points at is <code>keys[pos - capacity]</code>,
 * and the link after it is <code>nextPtr[pos]</code>. Free slots are chained the same way
 * from <code>freePtr</code>. The bucket of a key is
 * <code>hasher.hash(key.hashCode()) % capacity</code>. When all slots are used the set
 * doubles them and rehashes.
 */
public class Set extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	/**
	 * Number of buckets.
	 */
	protected int capacity;

	/**
	 * Number of element slots.
	 */
	protected int limit;

	protected float loadFactor;

	protected IntHashHolder hasher;

	protected Object[] keys;

	protected int[] nextPtr;

	/**
	 * First free slot (as <code>capacity + slot</code>), or -1.
	 */
	protected int freePtr;

	public Set() {
		this(11);
	}

	public Set(int initialSize) {
		this(initialSize, 0, 0.75f, new IntHashHolderImpl());
	}

	/**
	 * @param initialSize number of elements the set holds before it grows
	 * @param capacity number of buckets; 0 or less derives it from the size and the load factor
	 * @param loadFactor elements per bucket
	 * @param hasher hash of the elements' hash codes
	 */
	public Set(int initialSize, int capacity, float loadFactor, IntHashHolder hasher) {
		if (initialSize < 1) {
			initialSize = 1;
		}
		if (loadFactor <= 0) {
			throw new IllegalArgumentException("Illegal load factor: " + loadFactor);
		}
		this.loadFactor = loadFactor;
		this.hasher = hasher;
		init(initialSize, capacity > 0 ? capacity : bucketsFor(initialSize));
	}

	private int bucketsFor(int size) {
		return Math.max(1, (int) (size / loadFactor)) | 1;
	}

	private void init(int newLimit, int newCapacity) {
		limit = newLimit;
		capacity = newCapacity;
		keys = new Object[limit];
		nextPtr = new int[capacity + limit];
		for (int i = 0; i < capacity; i++) {
			nextPtr[i] = -1;
		}
		for (int i = 0; i < limit; i++) {
			nextPtr[capacity + i] = (i + 1 < limit) ? capacity + i + 1 : -1;
		}
		freePtr = capacity;
		count = 0;
	}

	private int bucket(Object key) {
		return hasher.hash(key.hashCode()) % capacity;
	}

	private void grow() {
		Object[] old = toArray();
		init(limit * 2, bucketsFor(limit * 2));
		for (int i = 0; i < old.length; i++) {
			add(old[i]);
		}
	}

	/**
	 * Adds the element; returns <code>false</code> if an equal one is already held.
	 */
	public boolean add(Object key) {
		if (contains(key)) {
			return false;
		}
		if (freePtr == -1) {
			grow();
		}
		int pos = freePtr;
		freePtr = nextPtr[pos];
		int b = bucket(key);
		keys[pos - capacity] = key;
		nextPtr[pos] = nextPtr[b];
		nextPtr[b] = pos;
		count++;
		return true;
	}

	/**
	 * Adds each element of the array.
	 */
	public void addAll(Object[] elements) {
		for (int i = 0; i < elements.length; i++) {
			add(elements[i]);
		}
	}

	public boolean contains(Object key) {
		int pos = nextPtr[bucket(key)];
		while (pos != -1) {
			if (keys[pos - capacity].equals(key)) {
				return true;
			}
			pos = nextPtr[pos];
		}
		return false;
	}

	/**
	 * Removes the element equal to <code>key</code>; returns whether there was one.
	 */
	public boolean remove(Object key) {
		int prevPos = bucket(key);
		int pos = nextPtr[prevPos];
		while (pos != -1) {
			if (keys[pos - capacity].equals(key)) {
				nextPtr[prevPos] = nextPtr[pos];
				keys[pos - capacity] = null;
				nextPtr[pos] = freePtr;
				freePtr = pos;
				count--;
				return true;
			}
			prevPos = pos;
			pos = nextPtr[pos];
		}
		return false;
	}

	public void clear() {
		init(limit, capacity);
	}

	public Object[] toArray() {
		return toArray(new Object[count]);
	}

	/**
	 * Returns the elements in the given array if it is large enough, else in a new array
	 * of the same component type.
	 */
	public Object[] toArray(Object[] result) {
		if (result.length < count) {
			result = (Object[]) java.lang.reflect.Array.newInstance(result.getClass().getComponentType(), count);
		}
		int j = 0;
		for (int b = 0; b < capacity; b++) {
			for (int pos = nextPtr[b]; pos != -1; pos = nextPtr[pos]) {
				result[j++] = keys[pos - capacity];
			}
		}
		if (result.length > count) {
			result[count] = null;
		}
		return result;
	}

	/**
	 * Enumerates the elements held when it is called.
	 */
	public Enumeration elements() {
		final Object[] all = toArray();
		return new Enumeration() {
			private int pos = 0;

			public boolean hasMoreElements() {
				return pos < all.length;
			}

			public Object nextElement() {
				return all[pos++];
			}
		};
	}

	public SnapShotEnumeration elementsEnumeration() {
		return new ArrayEnumeration(toArray());
	}

	public Object clone() {
		Set result = (Set) super.clone();
		result.keys = keys.clone();
		result.nextPtr = nextPtr.clone();
		return result;
	}
}
