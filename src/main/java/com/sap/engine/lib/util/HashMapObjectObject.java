package com.sap.engine.lib.util;

import com.sap.engine.lib.util.iterators.RootIterator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hash map from object keys to object values.
 * A missing key reads as <code>null</code>.
 * Keys are compared with <code>equals()</code>.
 */
public class HashMapObjectObject extends AbstractDataStructure {

	static final long serialVersionUID = 1L;

	protected HashMap map;

	public HashMapObjectObject() {
		map = new HashMap();
	}

	public HashMapObjectObject(int initialCapacity) {
		map = new HashMap(initialCapacity);
	}

	/**
	 * The growth step and the hash holder are sizing and spreading hints; the table grows
	 * and spreads keys by itself.
	 */
	public HashMapObjectObject(int initialCapacity, int growStep, float loadFactor, IntHashHolder hasher) {
		map = new HashMap(initialCapacity, loadFactor);
	}

	/**
	 * Maps the key to the value and returns the previous value, or null if there was none.
	 */
	public Object put(Object key, Object value) {
		return map.put(key, value);
	}

	public Object get(Object key) {
		return map.get(key);
	}

	public Object remove(Object key) {
		return map.remove(key);
	}

	public boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	/**
	 * Same as {@link #containsKey(Object)}.
	 */
	public boolean contains(Object key) {
		return map.containsKey(key);
	}

	public int size() {
		return map.size();
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}

	public void clear() {
		map.clear();
	}

	/**
	 * Returns a new array with all keys.
	 */
	public Object[] getAllKeys() {
		return map.keySet().toArray();
	}

	/**
	 * Returns the keys in the given array if it is large enough, else in a new array
	 * of the same component type.
	 */
	public Object[] getAllKeys(Object[] result) {
		return map.keySet().toArray(result);
	}

	/**
	 * Copies the keys into the given array from <code>offset</code> on and returns it; if it
	 * is too small, a new array of the same component type is used.
	 */
	public Object[] getAllKeys(Object[] result, int offset) {
		int size = map.size();
		if (result.length < offset + size) {
			Object[] bigger = (Object[]) java.lang.reflect.Array.newInstance(result.getClass().getComponentType(), offset + size);
			System.arraycopy(result, 0, bigger, 0, Math.min(offset, result.length));
			result = bigger;
		}
		int i = offset;
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			result[i++] = it.next();
		}
		return result;
	}

	/**
	 * Returns a new array with all values.
	 */
	public Object[] getAllValues() {
		return map.values().toArray();
	}

	/**
	 * Returns the values in the given array if it is large enough, else in a new array
	 * of the same component type.
	 */
	public Object[] getAllValues(Object[] result) {
		return map.values().toArray(result);
	}

	/**
	 * Copies the values into the given array from <code>offset</code> on and returns it; if it
	 * is too small, a new array of the same component type is used.
	 */
	public Object[] getAllValues(Object[] result, int offset) {
		int size = map.size();
		if (result.length < offset + size) {
			Object[] bigger = (Object[]) java.lang.reflect.Array.newInstance(result.getClass().getComponentType(), offset + size);
			System.arraycopy(result, 0, bigger, 0, Math.min(offset, result.length));
			result = bigger;
		}
		int i = offset;
		for (Iterator it = map.values().iterator(); it.hasNext();) {
			result[i++] = it.next();
		}
		return result;
	}

	/**
	 * Enumerates the keys present when it is called.
	 */
	public Enumeration keys() {
		final Object[] all = getAllKeys();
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

	/**
	 * Enumerates the values present when it is called.
	 */
	public Enumeration elements() {
		final Object[] all = getAllValues();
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

	/**
	 * Same as {@link #getAllValues()}.
	 */
	public Object[] toArray() {
		return getAllValues();
	}

	public RootIterator keysIterator() {
		return new SnapShotIterator(getAllKeys(), this);
	}

	public RootIterator elementsIterator() {
		return new SnapShotIterator(getAllValues(), this);
	}

	/**
	 * Returns a copy holding the same keys and values.
	 */
	public Object clone() {
		HashMapObjectObject result = (HashMapObjectObject) super.clone();
		result.map = (HashMap) map.clone();
		return result;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof HashMapObjectObject)) {
			return false;
		}
		return snapshot().equals(((HashMapObjectObject) o).snapshot());
	}

	public int hashCode() {
		return snapshot().hashCode();
	}

	public String toString() {
		return snapshot().toString();
	}

	private Map snapshot() {
		return new HashMap(map);
	}
}
