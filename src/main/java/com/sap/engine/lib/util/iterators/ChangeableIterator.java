package com.sap.engine.lib.util.iterators;

/**
 * Capability of replacing the current element in place; support is reported through
 * ForwardIterator.isChangeable().
 */
public interface ChangeableIterator extends RootIterator {
	/**
	 * Changes the current element to obj.
	 * The current position is unchanged (it points to obj, not the following element)
	 */
	Object change(Object obj);
}
