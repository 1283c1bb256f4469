package com.sap.engine.tools.library;

import java.io.IOException;

/**
 * Interface represents ternaries set (key-value)
 *
 */
interface Ternaries {

	/**
	 * Get cursor points on next ternary line
	 * @return /
	 */
	boolean hasNext();

	/**
	 * Get next ternary line and seek cursor
	 * @return /
	 */
	TernaryTuple next();

	/**
	 * Get ternary tuple on specified index
	 * @param index  /
	 * @return       /
	 * @throws OutOfBoundsException on invalid index
	 */
	TernaryTuple get(int index) throws OutOfBoundsException;

	/**
	 * Remove current pointed line
	 * @throws OutOfBoundsException on invalid current index
	 */
	void remove() throws OutOfBoundsException;

	/**
	 * Remove specified line
	 * @param index /
	 * @throws OutOfBoundsException on invalid index
	 */
	void remove(int index) throws OutOfBoundsException;

	/**
	 * Get present ternaries set count
	 * @return /
	 */
	int size();

	/**
	 * Reset cursor to first line
	 */
	void reset();

	/**
	 * True when current set loaded
	 * @return /
	 */
	boolean loaded();

	/**
	 * Load and parse ternaries set
	 * @throws IOException
	 * @throws FormatException when encountered invalid line-entry
	 */
	void load() throws IOException, FormatException;

	/**
	 * Store it
	 * @throws IOException
	 */
	void save() throws IOException;

	/**
	 * Append ternary tuple to set
	 * @param tuple /
	 * @throws OverwriteException
	 */
	void insert(TernaryTuple tuple) throws OverwriteException;

	/**
	 * Returns true when conflict occurred on insertion of newTuple when appendable ternary exists
	 * @param oldTuple appendable ternary tuple in set
	 * @param newTuple candidate tuple for insertion
	 * @return         /
	 */
	boolean hasConflict(TernaryTuple oldTuple, TernaryTuple newTuple);

	/**
	 * Returns true when conflicting tuple could be overwriten by new tuple,
	 * @return         /
	 */
	boolean canOverwrite();

}
