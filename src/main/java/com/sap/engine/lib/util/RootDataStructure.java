package com.sap.engine.lib.util;

import java.io.Serializable;

/**
 * What every data structure of this package offers: its size and emptying it.
 */
public interface RootDataStructure extends Cloneable, Serializable {

	/**
	 * Returns the number of elements.
	 */
	public int size();

	/**
	 * Checks if there are no elements.
	 */
	public boolean isEmpty();

	/**
	 * Removes all elements.
	 */
	public void clear();
}
