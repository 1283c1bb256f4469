package com.sap.engine.lib.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hash map from <code>long</code> keys to object values.
 * A missing key reads as <code>null</code>.
 */
public class HashMapLongObject extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	protected HashMap map;

	public HashMapLongObject() {
		map = new HashMap();
	}

	public HashMapLongObject(int initialCapacity) {
		map = new HashMap(initialCapacity);
	}

	/**
	 * Maps the key to the value and returns the previous value, or null if there was none.
	 */
	public Object put(long key, Object value) {
		return map.put(Long.valueOf(key), value);
	}

	public Object get(long key) {
		return map.get(Long.valueOf(key));
	}

	public Object remove(long key) {
		return map.remove(Long.valueOf(key));
	}

	public boolean containsKey(long key) {
		return map.containsKey(Long.valueOf(key));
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
	public long[] getAllKeys() {
		long[] result = new long[map.size()];
		int i = 0;
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			result[i++] = ((Long) it.next()).longValue();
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
	public EnumerationLong keys() {
		final long[] all = getAllKeys();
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
		HashMapLongObject result = (HashMapLongObject) super.clone();
		result.map = (HashMap) map.clone();
		return result;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof HashMapLongObject)) {
			return false;
		}
		return snapshot().equals(((HashMapLongObject) o).snapshot());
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
