package com.sap.engine.services.ejb3.administraton.impl;

/**
 * Signals that an administration operation is not successful because
 * the arguments passed into the method have invalid values.
 */
class InvalidValuesCollection extends Exception {

    /**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Constructor with detailed message argument
     * @param message   A message with details about the problem
     */
    InvalidValuesCollection(String message) {
        // The message should name the values that were rejected.
        super(message);
    }
}
