package com.sap.engine.lib.util;

import java.util.Enumeration;
import java.util.HashMap;

/**
 * Hash map from object keys to <code>long</code> values.
 * The values are meant to be non-negative: a missing key reads as -1.
 * Keys are compared with <code>equals()</code>.
 */
public class HashMapObjectLongPositive extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	protected HashMap map;

	public HashMapObjectLongPositive() {
		map = new HashMap();
	}

	/**
	 * Maps the key to the value and returns the previous value, or -1 if there was none.
	 */
	public long put(Object key, long value) {
		Object old = map.put(key, Long.valueOf(value));
		return old == null ? -1 : ((Long) old).longValue();
	}

	public long get(Object key) {
		Object value = map.get(key);
		return value == null ? -1 : ((Long) value).longValue();
	}

	/**
	 * Removes the key and returns its value, or -1 if there was none.
	 */
	public long remove(Object key) {
		Object value = map.remove(key);
		return value == null ? -1 : ((Long) value).longValue();
	}

	public int size() {
		return map.size();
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
}
