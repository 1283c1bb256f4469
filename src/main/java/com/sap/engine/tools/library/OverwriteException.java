package com.sap.engine.tools.library;

/**
 * Exception thrown when conflict occurred in insertion operation
 *
 */
public class OverwriteException extends Exception {

	private TernaryTuple newTuple = null;
	private TernaryTuple originalTuple = null;
	/**
	 * Stays -1 until the caller sets the source position with setErrorIndex.
	 */
	private int errorIndex = -1;

	/**
	 * Constructor
	 * @param message string to be shown as exception message
	 * @param originalTuple /
	 * @param newTuple      /
	 */
	OverwriteException(String message, TernaryTuple originalTuple, TernaryTuple newTuple) {
		super(message);
		this.newTuple = newTuple;
		this.originalTuple = originalTuple;
	}

	/**
	 * Get ternary representing in insertion line from which exceprion is thrown
	 * @return /
	 */
	public TernaryTuple getNewTuple() {
		return newTuple;
	}

	/**
	 * Set new tuple
	 * @param tuple /
	 */
	void setNewTuple(TernaryTuple tuple) {
		newTuple = tuple;
	}

	/**
	 * Get original conflicting ternary
	 * @return /
	 */
	public TernaryTuple getOriginalTuple() {
		return originalTuple;
	}

	/**
	 * Set original conflicting tuple
	 * @param tuple /
	 */
	void setOriginalTuple(TernaryTuple tuple) {
		originalTuple = tuple;
	}

	/**
	 * Get new ternary index in source file (File currently being include-processed
	 * @return /
	 */
	int getErrorIndex() {
		return errorIndex;
	}

	/**
	 * Set error index (line index of new tuple in source-processed file
	 * @param index
	 */
	void setErrorIndex(int index) {
		this.errorIndex = index;
	}

}
