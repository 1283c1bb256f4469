package com.sap.engine.lib.util.iterators;

import com.sap.engine.lib.util.RootDataStructure;

import java.io.Serializable;

/**
 * Base of the iterator hierarchy; Cloneable and Serializable let an iterator's position be copied
 * or stored independently of traversal.
 */
public interface RootIterator extends Cloneable, Serializable {
	/**
	 * Returns the current element to which iterator points
	 */	
	Object get();
	/**
	 * Is begin of list reached 
	 */
	boolean isAtBegin();
	/**
	 * Is end of list reached
	 */
	boolean isAtEnd();
	/**
	 * Return DataStructure which is iterator over
	 * If iterator is basic abstract (like sequence of ints 0, 1, 2, 3..... etc) or is 
	 * result of a set of operations of other iterators then it could return null
	 */
	RootDataStructure getDataStructure();
	/**
	 * Jumps one step forward and return the element which it points
	 * Returned object is null if end is reached
	 */
	Object next();
	/**
	 * Jumps step steps forward, and return the element that it is positioned on
	 */
	Object next(int steps);
	/**
	 * Sets start index to some iterator's position
	 * If iterator cannot be start of this iterator - some IteratorException must be thrown
	 */
	void setStartFromIterator(RootIterator it);
	/**
	 * Sets end index to some iterator's position
	 * If iterator cannot be end of this iterator - some IteratorException must be thrown
	 */
	void setEndFromIterator(RootIterator it);
	
}
