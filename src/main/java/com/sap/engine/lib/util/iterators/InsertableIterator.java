package com.sap.engine.lib.util.iterators;

/**
 * Capability of inserting so that the new element becomes current; contrast with add(), which
 * leaves position on the old element.
 */
public interface InsertableIterator extends RootIterator {
	/**
	 * Inserts a new element, after which get() will return obj
	 */
	Object insert(Object obj);
}
