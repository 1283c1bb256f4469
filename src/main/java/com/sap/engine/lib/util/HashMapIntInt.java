package com.sap.engine.lib.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Hash map from <code>int</code> keys to <code>int</code> values.
 * Getting a missing key throws <code>NoSuchElementException</code>.
 */
public class HashMapIntInt extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	protected HashMap map;

	public HashMapIntInt() {
		map = new HashMap();
	}

	public HashMapIntInt(int initialCapacity) {
		map = new HashMap(initialCapacity);
	}

	/**
	 * Maps the key to the value and returns the previous value, or 0 if there was none.
	 */
	public int put(int key, int value) {
		Object old = map.put(Integer.valueOf(key), Integer.valueOf(value));
		return old == null ? 0 : ((Integer) old).intValue();
	}

	public int get(int key) {
		Object value = map.get(Integer.valueOf(key));
		if (value == null) {
			throw new NoSuchElementException(String.valueOf(key));
		}
		return ((Integer) value).intValue();
	}

	public int remove(int key) {
		Object value = map.remove(Integer.valueOf(key));
		return value == null ? 0 : ((Integer) value).intValue();
	}

	public boolean containsKey(int key) {
		return map.containsKey(Integer.valueOf(key));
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
	public int[] getAllKeys() {
		int[] result = new int[map.size()];
		int i = 0;
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			result[i++] = ((Integer) it.next()).intValue();
		}
		return result;
	}

	/**
	 * Returns a new array with all values.
	 */
	public int[] getAllValues() {
		int[] result = new int[map.size()];
		int i = 0;
		for (Iterator it = map.values().iterator(); it.hasNext();) {
			result[i++] = ((Integer) it.next()).intValue();
		}
		return result;
	}

	/**
	 * Enumerates the keys present when it is called.
	 */
	public EnumerationInt keys() {
		final int[] all = getAllKeys();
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

	/**
	 * Enumerates the values present when it is called.
	 */
	public EnumerationInt elements() {
		final int[] all = getAllValues();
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

	/**
	 * Returns a copy holding the same keys and values.
	 */
	public Object clone() {
		HashMapIntInt result = (HashMapIntInt) super.clone();
		result.map = (HashMap) map.clone();
		return result;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof HashMapIntInt)) {
			return false;
		}
		return snapshot().equals(((HashMapIntInt) o).snapshot());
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
