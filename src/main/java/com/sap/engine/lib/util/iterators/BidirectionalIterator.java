package com.sap.engine.lib.util.iterators;

/**
 * Adds backward movement to ForwardIterator, so every bidirectional iterator also carries all the
 * mutation capabilities.
 */
public interface BidirectionalIterator extends ForwardIterator {
	/**
	 * Jumps one step back, and returns the element that it is positioned on
	 * Returned object is null if begin is reached
	 */
	Object prev();
	/**
	 * Jumps i steps back
	 */
	Object prev(int i);
}
