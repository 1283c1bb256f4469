package com.sap.engine.lib.util.iterators;

/**
 * Capability of removing the current element; support is reported through
 * ForwardIterator.isRemoveable().
 */
public interface RemoveableIterator extends RootIterator {
	/**
	 * Removes current element
	 */
	Object remove();
}
