package com.sap.engine.lib.util;

/**
 * Base of the data structures: keeps the element count.
 */
public abstract class AbstractDataStructure implements RootDataStructure {

	static final long serialVersionUID = 1L;

	/**
	 * Number of elements held.
	 */
	protected int count;

	public int size() {
		return count;
	}

	public boolean isEmpty() {
		return count == 0;
	}

	public abstract void clear();

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// RootDataStructure extends Cloneable, so this does not happen.
			throw new InternalError(e.toString());
		}
	}
}
