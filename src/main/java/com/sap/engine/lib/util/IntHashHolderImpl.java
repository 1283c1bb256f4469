package com.sap.engine.lib.util;

/**
 * Default hash: the key with its sign bit cleared, so it can be used as an index.
 */
public class IntHashHolderImpl implements IntHashHolder {

	static final long serialVersionUID = 1L;

	public int hash(int key) {
		return key & 0x7FFFFFFF;
	}
}
