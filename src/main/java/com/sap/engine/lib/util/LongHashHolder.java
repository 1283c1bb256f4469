package com.sap.engine.lib.util;

import java.io.Serializable;

/**
 * Computes the hash used to place a <code>long</code> key in a hash table, as IntHashHolder does
 * for <code>int</code> keys. The result must not be negative.
 */
public interface LongHashHolder extends Serializable {

	public long hash(long key);
}
