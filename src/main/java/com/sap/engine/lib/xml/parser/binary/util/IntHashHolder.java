package com.sap.engine.lib.xml.parser.binary.util;

import java.io.Serializable;

/**
 * Hash holder for <code>int</code> type.
 */
public interface IntHashHolder extends Serializable {

	/**
	 * Uses the specified <code>int</code> key to
	 * generate a hash code.
	 *
	 * @param <code>key</code> is used for calculating hashCode.
	 */
	public int hash(int key);
}
