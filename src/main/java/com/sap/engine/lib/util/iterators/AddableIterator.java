package com.sap.engine.lib.util.iterators;

/**
 * Capability of inserting after the current element while staying in place; implementations report
 * support through ForwardIterator.isAddable().
 */
public interface AddableIterator extends RootIterator {
	/**
	 * Adds an element after current. The position will not be modified.
	 */
	Object add(Object obj);
}
