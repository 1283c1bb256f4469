package com.sap.s2x.xslt;

import java.util.Vector;

/**
 * This class represents the Exception, which is to be thrown by the
 * InfoToS2XConverter class during import or export conversions of S2X files.
 */
public class S2XTransformException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Collected error messages
	 */
	private Vector _errorLists = new Vector();

	/**
	 * Constructor    
	 */
	public S2XTransformException() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 * @param cause
	 */
	public S2XTransformException(String message, Throwable cause) {
		// The message and the cause text are joined without a separator. The cause must not be
		// null, or this throws a NullPointerException.
		super(message + cause.getMessage());
		_errorLists.add(message + cause.toString());
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 */

	public S2XTransformException(String message) {
		super(message);
		_errorLists.add(message);
	}

	/**
	 * Returns the live list, so callers can change it.
	 */
	public Vector getErrorLists() {
		return _errorLists;
	}

}
