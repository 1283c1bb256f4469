/*
 * Turns an int key into a non-negative hash.
 */
package com.sap.engine.lib.xml.parser.binary.util;

/**
 * <code>int</code> hash holder.
 */
public class IntHashHolderImpl implements IntHashHolder {

	public int hash(int key) {
	    return key & 0x7FFFFFFF;
	}
}
