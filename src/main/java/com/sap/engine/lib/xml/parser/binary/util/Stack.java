package com.sap.engine.lib.xml.parser.binary.util;

/**
 * This class is like a Linked List, which has 3 aditional operations - it provides methods for getting
 * the top of the stack and the two basic ones - push and pop.
 */
public class Stack extends LinkedList {

	public Stack() { super(); }

	public Stack(int limit) { super(limit); }

	/**
	 * Pushes an element on top of the stack.
	 *
	 * @param item   the item to be pushed onto this stack.
	 * @return returns if something is pushed or not. It won't be pushed if the stack size is already
	 * equals to its limit.
	 */
	public boolean push(Object item) {
		// False means the limit was reached; a null item still throws NullPointerException.
		return addFirst(item) != null;
	}

	/**
	 * Removes the object at the top of the stack and returns that object as the value of this function.
	 */
	public Object pop(){
		// Returns null on an empty stack.
		return removeFirst();
	}

	/**
	 * Returns the object at the top of the stack.
	 */
	public Object top(){
		return getFirst();
	}

}
