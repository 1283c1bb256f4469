package com.sap.engine.lib.util.base;

import java.io.Serializable;

/**
 * An element of the linked structures and pools of this package.
 */
public interface Item extends Cloneable, Serializable {

	/**
	 * Returns a copy of the item; never throws CloneNotSupportedException.
	 */
	public Object clone();

	/**
	 * Resets the item (its links included) so it can be reused.
	 */
	public void clearItem();
}
