package com.sap.engine.lib.util;

/**
 * Default hash: the key with its sign bit cleared, so it can be used as an index.
 */
public class LongHashHolderImpl implements LongHashHolder {

	static final long serialVersionUID = 1L;

	public long hash(long key) {
		return key & 0x7FFFFFFFFFFFFFFFL;
	}
}
