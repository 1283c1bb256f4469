package com.sap.engine.lib.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Hash map from <code>int</code> keys to <code>long</code> values.
 * Getting a missing key throws <code>NoSuchElementException</code>.
 */
public class HashMapIntLong extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	protected HashMap map;

	public HashMapIntLong() {
		map = new HashMap();
	}

	public HashMapIntLong(int initialCapacity) {
		map = new HashMap(initialCapacity);
	}

	/**
	 * Maps the key to the value and returns the previous value, or 0 if there was none.
	 */
	public long put(int key, long value) {
		Object old = map.put(Integer.valueOf(key), Long.valueOf(value));
		return old == null ? 0L : ((Long) old).longValue();
	}

	public long get(int key) {
		Object value = map.get(Integer.valueOf(key));
		if (value == null) {
			throw new NoSuchElementException(String.valueOf(key));
		}
		return ((Long) value).longValue();
	}

	public long remove(int key) {
		Object value = map.remove(Integer.valueOf(key));
		return value == null ? 0L : ((Long) value).longValue();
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
	public long[] getAllValues() {
		long[] result = new long[map.size()];
		int i = 0;
		for (Iterator it = map.values().iterator(); it.hasNext();) {
			result[i++] = ((Long) it.next()).longValue();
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
	public EnumerationLong elements() {
		final long[] all = getAllValues();
		return new EnumerationLong() {
			private int pos = 0;

			public boolean hasMoreElements() {
				return pos < all.length;
			}

			public long nextElement() {
				return all[pos++];
			}
		};
	}

	/**
	 * Returns a copy holding the same keys and values.
	 */
	public Object clone() {
		HashMapIntLong result = (HashMapIntLong) super.clone();
		result.map = (HashMap) map.clone();
		return result;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof HashMapIntLong)) {
			return false;
		}
		return snapshot().equals(((HashMapIntLong) o).snapshot());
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
