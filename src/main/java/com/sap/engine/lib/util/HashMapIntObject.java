package com.sap.engine.lib.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hash map from <code>int</code> keys to object values.
 * A missing key reads as <code>null</code>.
 */
public class HashMapIntObject extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	protected HashMap map;

	public HashMapIntObject() {
		map = new HashMap();
	}

	public HashMapIntObject(int initialCapacity) {
		map = new HashMap(initialCapacity);
	}

	/**
	 * Maps the key to the value and returns the previous value, or null if there was none.
	 */
	public Object put(int key, Object value) {
		return map.put(Integer.valueOf(key), value);
	}

	public Object get(int key) {
		return map.get(Integer.valueOf(key));
	}

	public Object remove(int key) {
		return map.remove(Integer.valueOf(key));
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
	 * Copies the values into <code>result</code>, which must hold <code>size()</code> elements.
	 */
	public void copyAllValues(Object[] result) {
		int i = 0;
		for (Iterator it = map.values().iterator(); it.hasNext();) {
			result[i++] = it.next();
		}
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
	 * Returns a copy holding the same keys and values.
	 */
	public Object clone() {
		HashMapIntObject result = (HashMapIntObject) super.clone();
		result.map = (HashMap) map.clone();
		return result;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof HashMapIntObject)) {
			return false;
		}
		return snapshot().equals(((HashMapIntObject) o).snapshot());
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
