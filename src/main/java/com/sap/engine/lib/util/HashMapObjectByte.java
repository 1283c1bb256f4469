package com.sap.engine.lib.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hash map from object keys to <code>byte</code> values.
 * A missing key reads as 0.
 * Keys are compared with <code>equals()</code>.
 */
public class HashMapObjectByte extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	protected HashMap map;

	public HashMapObjectByte() {
		map = new HashMap();
	}

	public HashMapObjectByte(int initialCapacity) {
		map = new HashMap(initialCapacity);
	}

	/**
	 * Maps the key to the value and returns the previous value, or 0 if there was none.
	 */
	public byte put(Object key, byte value) {
		Object old = map.put(key, Byte.valueOf(value));
		return old == null ? (byte) 0 : ((Byte) old).byteValue();
	}

	public byte get(Object key) {
		Object value = map.get(key);
		return value == null ? (byte) 0 : ((Byte) value).byteValue();
	}

	/**
	 * Removes the key and tells whether it was there.
	 */
	public boolean remove(Object key) {
		return map.remove(key) != null;
	}

	public boolean containsKey(Object key) {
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
	public byte[] getAllValues() {
		byte[] result = new byte[map.size()];
		int i = 0;
		for (Iterator it = map.values().iterator(); it.hasNext();) {
			result[i++] = ((Byte) it.next()).byteValue();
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
	 * Returns a copy holding the same keys and values.
	 */
	public Object clone() {
		HashMapObjectByte result = (HashMapObjectByte) super.clone();
		result.map = (HashMap) map.clone();
		return result;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof HashMapObjectByte)) {
			return false;
		}
		return snapshot().equals(((HashMapObjectByte) o).snapshot());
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
