package com.sap.engine.frame.client;

import com.sap.engine.frame.core.thread.ContextObjectNameIterator;

/**
 * <code>ContextObjectNameIteratorImpl</code> is a helper class <br/> to represent the name objects
 * of a <code>ThreadContextObject</code>.
 * 
 *
 */
public class ContextObjectNameIteratorImpl implements ContextObjectNameIterator {

	Object[] names = null;
	int count;

	int index = 0;

	/**
	 * The public constructor method to create a new <code>ContextObjectNameIteratorImpl</code> instance.<br/>
	 *
	 * @param nms the names to iterate over.
	 */
	public ContextObjectNameIteratorImpl(Object[] nms) {
		// Throws NullPointerException when nms is null; iterates over the whole array.
		this(nms, nms.length);
	}

	/**
	 * Public constructor method to create instance of the <code>ContextObjectNameIteratorImpl</code> class.
	 * 
	 * @param nms the names to iterate over.
	 * @param count the number of names to iterate over.
	 */
	public ContextObjectNameIteratorImpl(Object[] nms, int count) {
		// The array is not copied, so later changes to it are visible while iterating.
		names = nms;
		// count may be below nms.length to iterate over only a prefix; a larger count makes
		// nextName fail past the array end.
		this.count = count;
	}

	public boolean hasNext() {
		return (index < count);
	}

	public String nextName() {
		// Each element must be a String or the cast fails; calling this after hasNext() returns
		// false fails with an index error.
		return (String) names[index++];
	}

	public void releaseIterator() {
		// After release hasNext() may still return true, but nextName() then throws
		// NullPointerException.
		names = null;
	}

}
