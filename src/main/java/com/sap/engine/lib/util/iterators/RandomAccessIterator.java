package com.sap.engine.lib.util.iterators;

/**
 * Positions are zero-based; jumpTo(i) expects i to match what currentPosition() would then return.
 */
public interface RandomAccessIterator extends BidirectionalIterator {
	/**
	 * Current position. First position is 0
	 */
	int currentPosition();
	/**
	 * Jumps to ith position
	 */
	Object jumpTo(int i);
}
