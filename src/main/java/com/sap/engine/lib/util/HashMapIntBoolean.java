package com.sap.engine.lib.util;

import java.util.HashMap;

/**
 * Hash map from <code>int</code> keys to <code>boolean</code> values.
 * A missing key reads as false.
 */
public class HashMapIntBoolean extends PrimitiveTypeDataStructure {

	static final long serialVersionUID = 1L;

	protected HashMap map;

	public HashMapIntBoolean() {
		map = new HashMap();
	}

	/**
	 * Maps the key to the value and returns the previous value, or false if there was none.
	 */
	public boolean put(int key, boolean value) {
		Object old = map.put(Integer.valueOf(key), Boolean.valueOf(value));
		return old == null ? false : ((Boolean) old).booleanValue();
	}

	public boolean get(int key) {
		Object value = map.get(Integer.valueOf(key));
		return value == null ? false : ((Boolean) value).booleanValue();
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
}
