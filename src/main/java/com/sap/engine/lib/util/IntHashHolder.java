package com.sap.engine.lib.util;

import java.io.Serializable;

/**
 * Computes the hash used to place an <code>int</code> key (or an object's hash code)
 * in a hash table. The result must not be negative.
 */
public interface IntHashHolder extends Serializable {

	public int hash(int key);
}
