package com.sap.engine.lib.util.iterators;

/**
 * Declares every mutation interface, so callers should check the is...() flags before calling
 * insert, remove, change or add.
 */
public interface ForwardIterator extends InsertableIterator, RemoveableIterator, ChangeableIterator, AddableIterator {
	/**
	 * Returns size of sequence
	 */
	int size();
	/**
	 * insert() supported
	 */
	boolean isInsertable();
	/**
	 * remove() supported
	 */
	boolean isRemoveable();
	/**
	 * change() supported
	 */
	boolean isChangeable();
	/**
	 * add() supported
	 */
	boolean isAddable();
}
